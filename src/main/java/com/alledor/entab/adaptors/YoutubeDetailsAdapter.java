/*
 * Lists YouTube entries in a ListView with a title, a description and a thumbnail, and filters
 * them by text. The constructor keeps the caller's list as the displayed list and copies its items
 * into list_ as the unfiltered set. filter and filter_empty clear the displayed list and refill it
 * from list_, so the caller's list changes as well. getView recycles rows through a tagged
 * ViewHolder and builds each thumbnail from the video id found in the entry's URL query.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.model.YoutubeModel;
import com.alledor.entab.ui.R;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public class YoutubeDetailsAdapter extends BaseAdapter {
    Context context;
    private ArrayList<YoutubeModel> cateogrylist;
    /**
     * Snapshot taken in the constructor and used as the source for every filter. Items added to
     * the caller's list later are lost after the next filter.
     */
    private ArrayList<YoutubeModel> list_ = new ArrayList<>();
    /**
     * Shared scratch value, overwritten for each row in getView.
     */
    String videoId;
    public YoutubeDetailsAdapter(Context context, ArrayList<YoutubeModel> cateogrylist) {
        this.context = context;
        this.cateogrylist = cateogrylist;
        this.list_.addAll(cateogrylist);

    }
    @Override
    public int getCount() {
        return cateogrylist.size();
    }
    @Override
    public Object getItem(int i) {
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        final View row;
        // A new row inflates the layout and loads its typefaces once. A recycled row gets them
        // back through the view tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.cateogrydetailslist, null);
            holder.youtube_title = (TextView) row.findViewById(R.id.titleYoutube);
            holder.youtube_description = (TextView) row.findViewById(R.id.descriptionYoutube);
            holder.img = (ImageView) row.findViewById(R.id.img);
            holder.typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            holder.pt_regular = Typeface.createFromAsset(context.getAssets(), "pt_regular.ttf");
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            row.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            row = view;
        }
        holder.youtube_title.setText(cateogrylist.get(position).getYoutubeTitle());
        holder.youtube_description.setText(cateogrylist.get(position).getYoutubeDescription());
        holder.youtube_description.setTypeface(holder.font_txt);
        holder.youtube_title.setTypeface(holder.font_txt);
        // Any failure while extracting the id is swallowed. Picasso is then not called, and the
        // image view is reset to the placeholder.
        try{
            videoId = extractYoutubeId(cateogrylist.get(position).getYoutubeUrl());
            Log.d("videoIdadapter",videoId);
            String img_url = "http://img.youtube.com/vi/"+videoId+"/0.jpg"; // thumbnail image of the video
            Log.d("imgurllll",img_url);
            Picasso.with(context).load(img_url).placeholder(R.drawable.img_nt).into(holder.img);

        }catch (Exception e){
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.img_nt);
        }

        return row;
    }
    /**
     * Splits the query on "&", then each pair on "=", and keeps the value of the last "v" key. For
     * example, "v=abc&list=x" gives "abc". With no "v" key the result is null. A URL without a
     * query makes getQuery return null, and the split then throws, which getView catches.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }
    private class ViewHolder
    {
        TextView youtube_title,youtube_description;
        ImageView img;
        ImageView imgInboxAttachment, image_default;
        Typeface typeface, pt_regular, font_txt, pt_bold1;
    }
    /**
     * Matching is a case-insensitive substring test in the default locale against the title or the
     * description. For example, "math" keeps an entry titled "Maths Class". An empty string
     * restores every item.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        cateogrylist.clear();
        if (charText.length() == 0) {
            cateogrylist.addAll(list_);
        } else {
            for (YoutubeModel s : list_)
            {
                if (s.getYoutubeTitle().toLowerCase(Locale.getDefault()).contains(charText)||(s.getYoutubeDescription().toLowerCase(Locale.getDefault()).contains(charText)))
                {
                    cateogrylist.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the full list only when the text is a single space or "null" in any case. Any other
     * input leaves the displayed list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        cateogrylist.clear();
        if (charText.equalsIgnoreCase(" ")) {
            cateogrylist.addAll(list_);
        } else if (charText.equalsIgnoreCase("null")) {
            cateogrylist.addAll(list_);
        }
        notifyDataSetChanged();
    }
}
