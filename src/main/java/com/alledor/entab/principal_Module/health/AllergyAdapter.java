/*
 * Feeds a ListView with one row per AllergyModel, using the immunization_layout row layout.
 * getView inflates a row only when the ListView offers no recycled view. At that point it looks up
 * the row's text views once, sets the fixed column labels and stores the views in a ViewHolder
 * tag. On every call it then writes the three value fields for the item at that position, so
 * recycled rows only need their values replaced.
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

public class AllergyAdapter extends BaseAdapter {

    Context context;
    ArrayList<AllergyModel> list;
    ListView list1;
    Typeface typefacedd;

    public AllergyAdapter(Context con, Typeface typefacedd, ArrayList<AllergyModel> list, ListView list1) {
        this.context = con;
        this.list = list;
        this.list1 = list1;
        this.typefacedd = typefacedd;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor, and ListView asks getView for
        // positions 0 to size minus 1.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null when no recycled row is available. Otherwise the row already carries
        // a holder set by an earlier inflate.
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
            // The column labels are the same on every row, so they are written only when a row is
            // first inflated.
            holder.tvtxt1.setText("Allergy");
            holder.tvtxt2.setText("Medicine");

            holder.tvremarks = (TextView) convertView
                    .findViewById(R.id.remarks);
            holder.tvremarks.setText("Remarks");
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // The values are rewritten on every call so a recycled row never shows the previous item's
        // text. The medicine goes in tvAccountNo, the remarks in tvIssuiDate and the allergy name
        // in tvTitle.
        holder.tvAccountNo.setText(list.get(position).getMedicne());
        holder.tvIssuiDate.setText(list.get(position).getAllergyRemarks());
        holder.tvTitle.setText(list.get(position).getAllergyName());

        return convertView;
    }

    /**
     * Caches a row's text views so findViewById runs once per inflated row instead of once per
     * bind.
     */
    private class ViewHolder {
        private TextView tvAccountNo;
        private TextView tvIssuiDate, tvtxt1, tvtxt2;
        private TextView tvTitle;
        private TextView tvremarks;
    }
}
