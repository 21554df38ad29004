/*
 * Binds staff spinner rows from the inflate_spinnerstaff layout, pairing each label in list with a
 * code in list_icn at the same position. A code of "S" or "F", ignoring case, replaces the code
 * text with a drawable and turns the label black. Any other code stays visible as text in the icon
 * font next to a gray label. Row count comes from list, so list_icn needs at least as many
 * entries.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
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

public class Filter_AdapterStaff extends BaseAdapter {
    private Context mContext;

    ArrayList<String> list;
    ArrayList<String> list_icn;


    Typeface typeface;

    public Filter_AdapterStaff(Context context, ArrayList<String> list,ArrayList<String> list_icns) {

        this.list = list;
        this.list_icn = list_icns;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;

        // The layout is inflated and the two fonts are loaded from assets only for a new row;
        // recycled rows get the same holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.inflate_spinnerstaff, null);
            holder.textView_icn=(TextView)convertView.findViewById(R.id.textView_icn);
            holder.textView1=(TextView)convertView.findViewById(R.id.textView1);
            holder.textView_imgn= (ImageView)convertView.findViewById(R.id.textView_imgn);
            holder.typfc = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView1.setText(list.get(position));
        // The code text is written first and stays in the text view even on rows that hide it.
        holder.textView_icn.setText(list_icn.get(position));
        // Each branch resets both visibilities and the text colour, since a recycled row may come
        // from a different case.
        if(list_icn.get(position).equalsIgnoreCase("S")){
            holder.textView_icn.setVisibility(View.GONE);
            holder.textView_imgn.setVisibility(View.VISIBLE);
            holder.textView1.setTextColor(Color.BLACK);
            holder.textView_imgn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.srtngs));
        }
        else  if(list_icn.get(position).equalsIgnoreCase("F")){
            holder.textView_icn.setVisibility(View.GONE);
            holder.textView_imgn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fltrs));
            holder.textView_imgn.setVisibility(View.VISIBLE);
            holder.textView1.setTextColor(Color.BLACK);
        }
        else{
            // Any code other than S or F: gray label, visible code text, image hidden.
            holder.textView1.setTextColor(Color.parseColor("#666666"));
            holder.textView_icn.setVisibility(View.VISIBLE);
            holder.textView_imgn.setVisibility(View.GONE);
        }


        // Both fonts are reapplied every time a row is bound.
        holder.textView1.setTypeface(holder.font_txt);
        holder.textView_icn.setTypeface(holder.typfc);


        return convertView;
    }

    /**
     * Holds the row's two text views, its image and its two fonts.
     */
    private class ViewHolder {
        TextView textView_icn,textView1;
        ImageView textView_imgn;
        private Typeface typfc,font_txt;

    }
}
