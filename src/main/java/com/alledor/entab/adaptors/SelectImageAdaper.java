/*
 * Binds a list of SelectImageBean entries to rows that show either the entry's bitmap or, for
 * paths containing .pdf, .doc, .mp4 or .mp3, a matching icon. Each row has a delete control whose
 * click removes the entry from the same list object the caller passed in and tells the
 * RecyclerView which rows changed. Because the adapter keeps that list by reference, the caller's
 * list shrinks with each removal.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class SelectImageAdaper extends RecyclerView.Adapter<SelectImageAdaper.ViewHolder> {

    private ArrayList<SelectImageBean> androidVersions;
    private Context context;
    /**
     * Overwritten on every bind with the current row's URL; it only carries a value between the
     * two checks inside onBindViewHolder.
     */
    String path = "";

    public SelectImageAdaper(Context c, ArrayList<SelectImageBean> android) {
        this.androidVersions = android;
        this.androidVersions = android;
        this.context = c;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup v, int viewType) {

        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.rowview_selectedimage, v, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        // The assignment keeps the URL for the icon checks below; a non-null URL first shows the
        // bean's bitmap, which a matching icon then replaces.
        if ((path = androidVersions.get(i).getaImageURl()) != null) {
            vh.imageView.setImageBitmap(androidVersions.get(i).getBtMap());
        } else {
            vh.imageView.setImageDrawable(null);
        }

        if (path != null) {
            // The checks run in this order and use contains, so report.docx matches .doc and a
            // name holding both .pdf and .mp4 gets the PDF icon; a path that matches none keeps
            // the bitmap.
            if (path.contains(".pdf")) {
                Drawable drawable = vh.imageView.getContext().getResources().getDrawable(R.drawable.pdf);
                vh.imageView.setImageDrawable(drawable);
            } else if (path.contains(".doc")) {
                Drawable drawable = vh.imageView.getContext().getResources().getDrawable(R.drawable.doc);
                vh.imageView.setImageDrawable(drawable);
            } else if (path.contains(".mp4")) {
                Drawable drawable = vh.imageView.getContext().getResources().getDrawable(R.drawable.video);
                vh.imageView.setImageDrawable(drawable);
            } else if (path.contains(".mp3")) {
                Drawable drawable = vh.imageView.getContext().getResources().getDrawable(R.drawable.voice);
                vh.imageView.setImageDrawable(drawable);
            }
        } else {
            // Shown on each bind of a row whose URL is null, including every time that row scrolls
            // back into view.
            Toast.makeText(context, "Please select file from other place", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return androidVersions.size();
    }

    /**
     * The shared list is trimmed first, so the notifications below describe the new size.
     */
    public void removeIteam(int position) {
        androidVersions.remove(position);
        notifyItemRemoved(position);
        // Marks the rows from the removed position onward as changed, so they rebind with their
        // shifted indices.
        notifyItemRangeChanged(position, androidVersions.size());


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        TextView imageDelete;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_Image);
            imageDelete = (TextView) view.findViewById(R.id.img_delete);
            // Each new holder loads this font from the app assets and applies it to the delete
            // control.
            Typeface typeface6 = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            imageDelete.setTypeface(typeface6);
            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current index, which can differ from the
                    // index it was bound at after earlier removals; NO_POSITION means the holder
                    // is no longer tied to a row, so the click is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        removeIteam(position);
                    }

                }
            });
        }
    }
}
