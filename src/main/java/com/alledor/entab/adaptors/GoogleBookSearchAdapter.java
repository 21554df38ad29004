/*
 * Shows book search results, each row filled from the Book the ArrayAdapter holds at that
 * position. A row shows the title, author, publisher, published date and a cover image loaded by
 * Picasso. Its view-more link opens BookDetails, passing the book's fields as intent extras.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.model.Book;
import com.alledor.entab.new_dashboard.onlineLibrary.BookDetails;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

public class GoogleBookSearchAdapter extends ArrayAdapter<Book> {


    public GoogleBookSearchAdapter(Context context) {
        // Passes -1 as the layout resource because getView inflates google_book_listitems itself
        // instead of using ArrayAdapter's resource-based rows.
        super(context, -1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Book book = getItem(position);
        // A recycled row is reused, but its child views are looked up again on every bind because
        // no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.google_book_listitems, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView author = (TextView) convertView.findViewById(R.id.tvAuthor);
        TextView tvPublisher = (TextView) convertView.findViewById(R.id.tvPublisher);
        TextView tvPublishedDate = (TextView) convertView.findViewById(R.id.tvPublishedDate);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.ivBookCover);
        TextView tvrating = (TextView) convertView.findViewById(R.id.tvRating);
        TextView viewMore = (TextView) convertView.findViewById(R.id.viewMore);
        View view = convertView.findViewById(R.id.view);
        // Only when the singleton's UserTypeID equals 1 are the divider view and link recoloured;
        // other values set no colour here.
        if (Singlton.getInstance().UserTypeID == 1) {
            view.setBackgroundColor(Color.parseColor("#35719E"));
            viewMore.setTextColor(Color.parseColor("#35719E"));
        }

        title.setText(book.getTitle());
        // Author, publisher and date are prefixed with fixed labels; a null field is shown as the
        // text "null".
        author.setText("AUTHOR:       " + book.getAuthor());
        tvPublisher.setText("PUBLISHER:       " + book.getmPublisher());
        tvPublishedDate.setText("PUBLISHED DATE:       " + book.getmPublishedDate());
        // Picasso loads the cover asynchronously into thumb and shows the launcher icon if loading
        // fails.
        Picasso.with(getContext()).load(Uri.parse(book.getmImageUrl())).error(R.drawable.ic_launcher).into(thumb);

        // A new listener is set on each bind, so a recycled row opens the book now at this
        // position; bookRating is always sent as "NA".
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BookDetails.class);
                intent.putExtra("bookTitle", book.getTitle());
                intent.putExtra("bookRating", "NA");
                intent.putExtra("bookReadLink", book.getmReadLink());
                intent.putExtra("bookThumbNail", book.getmImageUrl());
                intent.putExtra("bookLanguage", book.getmLanguage());
                intent.putExtra("bookDescription", book.getmDescription());
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }


}
