/*
 * Renders a list of labels, each beside either an icon-font glyph or a drawable, for a filter or
 * settings menu. Row i pairs the text list[i] with the code list_icn[i]. The codes "S" and "F"
 * swap the glyph for a fixed drawable and turn the label white; any other code is shown as glyph
 * text in an icon font. getCount uses the size of list, so list_icn must have at least as many
 * entries, because both are read at the same index.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FilterAdapter_principal extends BaseAdapter {

    /**
     * Label text for each row, read by position in getView.
     */
    ArrayList<String> list;
    /**
     * Per-row code that picks the icon style; it is also shown as text in the icon font when it is
     * neither "S" nor "F".
     */
    ArrayList<String> list_icn;
    private Context mContext;
    Typeface typeface;

    public FilterAdapter_principal(Context mContext, ArrayList<String> list,ArrayList<String> list_icn) {
        this.list = list;
        this.list_icn=list_icn;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No per-row object or stable ID is exposed; rows are built straight from the two lists by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.inflate_notificationprincipal, null);
            holder.textView_icn = (TextView) view.findViewById(R.id.textView_icn);
            holder.textView1 = (TextView) view.findViewById(R.id.textView1);
            holder.textView_imgn= (ImageView) view.findViewById(R.id.textView_imgn);
            // Captures the layout's own label colors once per inflated row, so the fallback branch
            // can restore them on a recycled row that an "S" or "F" row turned white.
            holder.txtColors = holder.textView1.getTextColors();

            // Both typefaces are loaded only when a row is first inflated and are kept in the
            // holder, so recycled rows reuse them.
            holder.typfc = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");

            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");



            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.textView1.setText(list.get(position));
        holder.textView_icn.setText(list_icn.get(position));

        // The comparison ignores case, so "s" and "f" pick the drawables as well.
        if (list_icn.get(position).equalsIgnoreCase("S")) {
            holder.textView_icn.setVisibility(View.GONE);
            holder.textView_imgn.setVisibility(View.VISIBLE);
            holder.textView1.setTextColor(Color.WHITE);
            holder.textView_imgn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srtngs));
        } else  if (list_icn.get(position).equalsIgnoreCase("F")) {
            holder.textView_icn.setVisibility(View.GONE);
            holder.textView_imgn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fltrs));

            holder.textView_imgn.setVisibility(View.VISIBLE);
            holder.textView1.setTextColor(Color.WHITE);

        }
        else {
            // This branch resets visibility and color in both directions, because a recycled view
            // may arrive from an "S" or "F" row with the glyph hidden and the label white.
            holder.textView_icn.setVisibility(View.VISIBLE);
            holder.textView_imgn.setVisibility(View.GONE);
            holder.textView1.setTextColor(holder.txtColors);
        }

        holder.textView1.setTypeface(holder.font_txt);
        holder.textView_icn.setTypeface(holder.typfc);
        return view;
    }

    /**
     * Cached child views, typefaces and default colors for one inflated row, stored in the view's
     * tag.
     */
    private class ViewHolder {
        TextView textView1;
        TextView textView_icn;
        ImageView textView_imgn;
        private Typeface typfc;
        private Typeface font_txt;
        private ColorStateList txtColors;

    }
}
