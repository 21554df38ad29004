/*
 * Two-column ListView adapter pairing entry1 and entry2 by index as the left and right cells.
 * getCount uses entry1 only, so entry2 must be at least as long. Views are inflated once and
 * reused through a ViewHolder in the view tag, which also carries the typeface loaded from assets.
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

public class SalaryDetailAdapter extends BaseAdapter {
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private Context mContext;


    public SalaryDetailAdapter(Context context, ArrayList<String> entry1, ArrayList<String> entry2){
        this.mContext	=	context;
        this.entry1  =   entry1;
        this.entry2 = entry2;

    }

    @Override
    public int getCount() {
        return entry1.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so row data is read only from the two lists.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The typeface is loaded only when a new row is inflated; recycled rows reuse the holder's
        // copy.
        if(view==null){
            holder=new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.listrowitem2column, null);
            holder.viewLeft=(TextView)view.findViewById(R.id.tvLeft);
            holder.ViewRight=(TextView)view.findViewById(R.id.tvRight);
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "hwa_hwai_font.ttf");
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Both cells are set on every call, so a recycled row never keeps an earlier row's text.
        holder.viewLeft.setText(entry1.get(i));
        holder.ViewRight.setText(entry2.get(i));
        holder.viewLeft.setTypeface(holder.font_txt);
        holder.ViewRight.setTypeface(holder.font_txt);
        return view;
    }

    private class ViewHolder
    {

        TextView viewLeft;
        TextView ViewRight;
        Typeface font_txt;
    }
}
