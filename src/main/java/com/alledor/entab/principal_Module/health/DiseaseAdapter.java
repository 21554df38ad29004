/*
 * Feeds a ListView with one row per DiseaseModel, using the same immunization_layout row as the
 * other health adapters. A row is inflated only when no recycled view is offered. At that point
 * its text views are found, the column labels are set and a typeface is loaded into the ViewHolder
 * tag. Each call then writes the disease values for the position and applies the holder's typeface
 * to all six text views.
 */
package com.alledor.entab.principal_Module.health;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class DiseaseAdapter extends BaseAdapter {

    Context context;
    ArrayList<DiseaseModel> list;
    ListView list1;
    Typeface typefacedd;

    public DiseaseAdapter(Context con, Typeface typefacedd, ArrayList<DiseaseModel> list, ListView list1) {
        this.context = con;
        this.list = list;
        this.list1 = list1;
        this.typefacedd = typefacedd;
    }

    @Override
    public int getCount() {
        // The row count follows the constructor's list, so the ListView asks for positions 0 to
        // size minus 1.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the DiseaseModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row must be built. A non-null one already holds a
        // ViewHolder from an earlier inflate.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.immunization_layout, null);
            holder.tvAccountNo = (TextView) convertView
                    .findViewById(R.id.tvAccountNo);
            holder.tvIssuiDate = (TextView) convertView
                    .findViewById(R.id.tvIssuiDate);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);

            holder.tvtxt1 = (TextView) convertView
                    .findViewById(R.id.tx1);
            holder.tvtxt2 = (TextView) convertView
                    .findViewById(R.id.txt2);
            // The labels are fixed for every row, so they are set only when a row is inflated.
            holder.tvtxt1.setText("Disease Name");
            holder.tvtxt2.setText("Disease Year");

            holder.tvremarks = (TextView) convertView
                    .findViewById(R.id.remarks);
            holder.tvremarks.setText("Remarks");

            // The typeface is read from assets once per inflated row and kept in the holder, so
            // recycled rows reuse it.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The year goes in tvAccountNo, the remarks in tvIssuiDate and the disease name in
        // tvTitle. All three are rewritten on each call so recycled rows drop their old values.
        holder.tvAccountNo.setText(list.get(position).getYear());
        holder.tvIssuiDate.setText(list.get(position).getDiseaseRemarks());
        holder.tvTitle.setText(list.get(position).getDiseaseName());

        // The typeface is applied on every bind to both the value fields and the label fields.
        holder.tvTitle.setTypeface(holder.font_txt);
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvAccountNo.setTypeface(holder.font_txt);
        holder.tvremarks.setTypeface(holder.font_txt);
        holder.tvtxt1.setTypeface(holder.font_txt);
        holder.tvtxt2.setTypeface(holder.font_txt);


        return convertView;
    }

    /**
     * Caches one row's views and its typeface so getView skips the lookups and the asset read on
     * recycled rows.
     */
    private class ViewHolder {
        private TextView tvAccountNo;
        private TextView tvIssuiDate, tvtxt1, tvtxt2;
        private TextView tvTitle;
        private TextView tvremarks;
        private Typeface font_txt;

    }
}
