/*
 * Binds StrengthAnalysisModel records to rows of the strenth_analysis layout. Each row shows a
 * group name and the values from getDropout, getTC, getNEW and getActive, all in one asset font,
 * above a divider in a fixed colour. getView reuses a recycled row through a ViewHolder stored as
 * the view's tag, so views are looked up and the font is loaded only when a row is first inflated.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StrengthAnalysisAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it are seen by the next
     * getCount and getView calls.
     */
    ArrayList<StrengthAnalysisModel> list;
    Context context;

    Context mContext;

    String ActualDate;
    Typeface typefacedd;

    public StrengthAnalysisAdapter(Context context, ArrayList<StrengthAnalysisModel> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the model at that position;
        // getItemId likewise uses the position as the id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {


        final ViewHolder holder;
        View rowView;

        // A null convertView means no recycled row is offered, so a new row is inflated and its
        // holder is cached in the tag. Otherwise the tag is read back, which works only because
        // every row was built in this branch.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.strenth_analysis, null);
            holder.drpt_vlu = (TextView) rowView.findViewById(R.id.drpt_vlu);
            holder.tc_vlu = (TextView) rowView.findViewById(R.id.tc_vlu);
            holder.nw_vlu = (TextView) rowView.findViewById(R.id.nw_vlu);
            holder.actv_vlu = (TextView) rowView.findViewById(R.id.actv_vlu);
            holder.yrs = (TextView) rowView.findViewById(R.id.yrs);
            holder.tv1 = (TextView) rowView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) rowView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) rowView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) rowView.findViewById(R.id.tv4);
            holder.divider=rowView.findViewById(R.id.vwww);
            holder.font_txt = Typeface.createFromAsset(context.getAssets(),
                    "pt_semibold.ttf");
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Text is set on every call, recycled rows included, so a reused row never shows the
        // previous position's values.
        holder.drpt_vlu.setText( list.get(position).getDropout());

        holder.tc_vlu.setText( list.get(position).getTC());

        holder.nw_vlu.setText(list.get(position).getNEW());

        holder.yrs.setText(list.get(position).getGroupName());
        holder.actv_vlu.setText(list.get(position).getActive());
        holder.nw_vlu.setTypeface(holder.font_txt);
        holder.actv_vlu.setTypeface(holder.font_txt);
        holder.yrs.setTypeface(holder.font_txt);
        holder.tc_vlu.setTypeface(holder.font_txt);
        holder.drpt_vlu.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        holder.tv2.setTypeface(holder.font_txt);
        holder.tv3.setTypeface(holder.font_txt);
        holder.tv4.setTypeface(holder.font_txt);

        // The string is read as #AARRGGBB, so the leading FF makes the divider fully opaque. It is
        // parsed again on every getView call.
        int ColorCode= Color.parseColor("#FFC94412");

        holder.divider.setBackgroundColor(ColorCode);




        return rowView;
    }

    private class ViewHolder {
        private TextView drpt_vlu, tc_vlu, nw_vlu, actv_vlu,yrs,tv1,tv2,tv3,tv4;
        private Typeface font_txt;
        View divider;



    }
}
