/*
 * Lists newsletters in a RecyclerView, one row per NewsLettersArray item, with its description as
 * the title. Tapping a row's main layout opens EdWebViews and passes the item's URL in the "URL"
 * extra. Each holder looks up its views and sets the icon font on btndetail once, when it is
 * created. Binding changes only the title text and the click listener.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.login.EdWebViews;
import com.alledor.entab.model.NewsLettersArray;
import com.alledor.entab.ui.R;

import java.util.List;

public class NewsLettersAdapters extends RecyclerView.Adapter<NewsLettersAdapters.CustomVholder> {
    private Context mcontext;

    private List<NewsLettersArray> lists;

    public NewsLettersAdapters(Context mcontext, List<NewsLettersArray> lists) {
        this.lists = lists;
        this.mcontext = mcontext;
    }


    @NonNull
    @Override
    public CustomVholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root layout params from list_newsletters are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_newsletters, null);
        return new CustomVholder(view);
    }

    @Override
    public void onBindViewHolder(CustomVholder vholder, final int position) {
        // Any exception while binding is printed and swallowed, so that row keeps what its holder
        // showed before and the list goes on.
        try {
            vholder.title.setText(lists.get(position).getDescription());

            // The listener is replaced on each bind and captures this position, so a recycled row
            // opens its current item.
            vholder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the newsletter only when it has a URL
                    if(lists.get(position).getUrl() != null && lists.get(position).getUrl().length() > 0){
                        Intent view = new Intent(mcontext, EdWebViews.class);
                        view.putExtra("URL", lists.get(position).getUrl());
                        mcontext.startActivity(view);
                    }
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class CustomVholder extends RecyclerView.ViewHolder {

        private TextView  title;
            Typeface typrfacemore;
                RelativeLayout main;
                LinearLayout laydetail;
                private TextView btndetail;
                private TextView id;

        public CustomVholder(View itemView) {
            super(itemView);

            id = itemView.findViewById(R.id.id);

            title = itemView.findViewById(androidx.media.R.id.title);

            main=(RelativeLayout)itemView.findViewById(R.id.main);
            btndetail=(TextView)itemView.findViewById(R.id.btndetail);

            typrfacemore = Typeface.createFromAsset(mcontext.getAssets(), "untitled-font-6.ttf");
            // Set once here because btndetail looks the same on every row.
            btndetail.setTypeface(typrfacemore);


        }
    }
}
