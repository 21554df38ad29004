/*
 * Feeds a ListView with injury rows built from ImmunizationModel records, using the shared
 * immunization_layout row. Unlike the other health adapters, it makes the txt3rd container visible
 * and fills the medication field as well. A row is inflated and labelled only when no recycled
 * view is offered. Each call then writes four values from the item at that position into the
 * holder's cached views.
 */
package com.alledor.entab.principal_Module.health;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class InjuryAdapter extends BaseAdapter {

    Context context;
    ArrayList<ImmunizationModel> list;
    ListView list1;
    Typeface typefacedd;

    public InjuryAdapter(Context con, Typeface typefacedd, ArrayList<ImmunizationModel> list, ListView list1) {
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
        // Returns the position boxed as an Integer rather than the record itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the row must be built and its views looked up. Otherwise the
        // tag holds them already.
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

            holder.tvremarks = (TextView) convertView
                    .findViewById(R.id.remarks);
            holder.tcmedication = (TextView) convertView
                    .findViewById(R.id.medication);

            holder.tvtxt1 = (TextView) convertView
                    .findViewById(R.id.tx1);
            holder.tvtxt2 = (TextView) convertView
                    .findViewById(R.id.txt2);

            holder.tvtxt3 = (LinearLayout) convertView
                    .findViewById(R.id.txt3rd);

            // Revealing this container shows the medication column, which only this adapter fills.
            holder.tvtxt3.setVisibility(View.VISIBLE);

            // The labels are the same for every row, so they are written only when a row is
            // inflated.
            holder.tvtxt1.setText("Injury Date");
            holder.tvtxt2.setText("Injury");

            holder.tvremarks.setText("Remarks");


            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The name goes in tvAccountNo, the remarks in tvIssuiDate, the title in tvTitle and the
        // medication in the medication view. All are rewritten on each call so recycled rows drop
        // old values.
        holder.tvAccountNo.setText(list.get(position).getImmunName());
        holder.tvIssuiDate.setText(list.get(position).getRemarks());
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tcmedication.setText(list.get(position).getMedication());


        return convertView;
    }

    /**
     * Caches the row's text views and the extra container so getView skips findViewById on
     * recycled rows.
     */
    private class ViewHolder {
        private TextView tvAccountNo;
        private TextView tvIssuiDate, tvtxt1, tvtxt2;
        private LinearLayout tvtxt3;
        private TextView tvTitle;
        private TextView tvremarks, tcmedication;


    }
}
