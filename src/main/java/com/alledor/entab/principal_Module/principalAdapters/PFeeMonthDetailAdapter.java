/*
 * Lists FeeMonthArray entries in rows of the pfee_detail_list layout. Each row puts the entry's
 * class in the title and its pay value in the amount. Views are looked up once per inflated row
 * and cached in a ViewHolder tag. Each bind then only sets the icon typeface and the two texts.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.FeeMonthArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class PFeeMonthDetailAdapter extends BaseAdapter {
    String ActualDate;

    Context context;
    ArrayList<FeeMonthArray> list;
    Context mContext;
    Typeface typefacedd, typeface;


    public PFeeMonthDetailAdapter(Context context, ArrayList<FeeMonthArray> list, Typeface typeface) {
        this.context = context;
        this.list = list;
        // Only this typeface is stored, and it is applied to the forward icon on each bind.
        this.typeface = typeface;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pfee_detail_list, null);
            holder.tvfeeTittle = (TextView) convertView.findViewById(R.id.tvfeeTittle);
            holder.tvfeeamount = (TextView) convertView.findViewById(R.id.tvfeeamount);
            holder.tvforwrdicon = (TextView) convertView.findViewById(R.id.tvforwrdicon);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon's visibility is never set here, so it keeps whatever the layout declares.
        holder.tvforwrdicon.setTypeface(typeface);
        {
            holder.tvfeeTittle.setText(list.get(position).getPClass());

            holder.tvfeeamount.setText(list.get(position).getPay());

        }


        return convertView;
    }

    private class ViewHolder {
        private TextView tvfeeTittle, tvfeeamount, tvforwrdicon;

    }


}
