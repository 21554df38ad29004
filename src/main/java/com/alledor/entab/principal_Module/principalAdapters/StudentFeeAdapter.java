/*
 * Fills ListView rows with per-month fee figures from Sttc_Modal items: month name, monthly
 * amount, amount paid, fine and net balance. Rows are recycled through a ViewHolder kept as the
 * view's tag, and each figure is shown as the text the model holds, without any arithmetic.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentFeeAdapter extends BaseAdapter{

    Context context;
    ArrayList<Sttc_Modal> list;
    Typeface typeface;

    public StudentFeeAdapter(Context context, ArrayList<Sttc_Modal> list, Typeface typeface) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes to it appear once the
        // ListView redraws.
        this.list = list;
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
        // Inflates inflt_ttl_stdnt_fee only for a new row and caches its text views in the holder,
        // so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.inflt_ttl_stdnt_fee, null);
            holder.mnth_name = (TextView) convertView.findViewById(R.id.mnth_name);
            holder.paid_amnt = (TextView) convertView.findViewById(R.id.paid_amnt);
            holder.fine_amount = (TextView) convertView.findViewById(R.id.fine_amount);
            holder.net_blnc = (TextView) convertView.findViewById(R.id.net_blnc);
            holder.mnthly_amount = (TextView) convertView.findViewById(R.id.mnthly_amount);
            holder.blnc_txt = (TextView) convertView.findViewById(R.id.blnc_txt);
            holder.fn_txt = (TextView) convertView.findViewById(R.id.fn_txt);
            holder.pd_txt = (TextView) convertView.findViewById(R.id.pd_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.net_blnc.setText(list.get(position).getNet_blnc());
        holder.paid_amnt.setText(list.get(position).getPaid());
        // The monthly amount gets a "/-" suffix, so "1500" is shown as "1500/-"; the other amounts
        // are shown exactly as stored.
        holder.mnthly_amount.setText(list.get(position).getAmount() + "/-");
        holder.mnth_name.setText(list.get(position).getMnth_name());
        if (list.get(position).getMnth_name().equalsIgnoreCase("Total")){

        }
        holder.fine_amount.setText(list.get(position).getFine());
        holder.net_blnc.setText(list.get(position).getNet_blnc());

        return convertView;
    }

    /**
     * Holds the row's text views, including the label views blnc_txt, fn_txt and pd_txt, which are
     * looked up but not assigned any text in getView.
     */
    private class ViewHolder {
        TextView fine_amount, net_blnc, paid_amnt, mnth_name,mnthly_amount,blnc_txt,fn_txt,pd_txt;
    }


}
