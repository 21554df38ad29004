/*
 * Shows each category string in its own ListView row in the semibold font, recycling rows through
 * a tagged ViewHolder.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class youtubecateogrylistAdapter extends BaseAdapter {
    Context context;
    private ArrayList<String> cateogrylist;
    NotifySettingAdapter adapter;

    public youtubecateogrylistAdapter(Context context, ArrayList<String> cateogrylist) {
        this.context = context;
        this.cateogrylist = cateogrylist;
    }
    @Override
    public int getCount() {
        return cateogrylist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the category string.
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
        // Only a new row is inflated and gets its three typefaces from assets. A recycled row
        // reuses its holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.cateogrylist, null);
            holder.cateogry_name = (TextView) row.findViewById(R.id.cateogry_name);
            holder.typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            holder.pt_regular = Typeface.createFromAsset(context.getAssets(), "pt_regular.ttf");
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            row.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            row = view;
        }
        holder.cateogry_name.setText(cateogrylist.get(position));
        // Of the typefaces loaded into the holder, only this one is applied to the text.
        holder.cateogry_name.setTypeface(holder.font_txt);

        return row;
    }

    private class ViewHolder
    {
        TextView tv1,cateogry_name;
        Typeface typeface,pt_bold1,pt_regular,font_txt;
    }

}
