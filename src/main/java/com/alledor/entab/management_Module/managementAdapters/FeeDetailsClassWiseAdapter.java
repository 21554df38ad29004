/*
 * Shows one row per FeeCollectionModel, covering a head name, two identifying texts and three
 * amounts, in the fee_cllct_adptr_clss_wise layout. getView finds fourteen TextViews once per
 * inflated row and keeps them with an asset font in a ViewHolder tagged on the view. Each bind
 * then restyles the rows and rewrites six texts from the model at that position. Two typefaces are
 * in play: the one passed in styles the three rupee views, and the asset font styles everything
 * else.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeDetailsClassWiseAdapter extends BaseAdapter {
    Context context, mContext;
    ArrayList<FeeCollectionModel> list;
    Typeface typeface;
    String ActualDate;

    /**
     * The typeface comes first in this constructor, unlike the sibling adapters. feeDuesAll is
     * kept by reference, so later changes to the caller's list show up in getCount and getView.
     */
    public FeeDetailsClassWiseAdapter(Typeface typeface, Context context, ArrayList<FeeCollectionModel> feeDuesAll) {
        this.context = context;
        this.list = feeDuesAll;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fee_cllct_adptr_clss_wise, null);
            holder.instal = (TextView) convertView.findViewById(R.id.Instal);
            holder.balence = (TextView) convertView.findViewById(R.id.Balance);
            holder.HeadName = (TextView) convertView.findViewById(R.id.HeadName);
            holder.tvdiductionrupee = (TextView) convertView.findViewById(R.id.tvdiductionrupee);
            holder.tvgrossrupee = (TextView) convertView.findViewById(R.id.tvgrossrupee);
            holder.tvnetpayrupee = (TextView) convertView.findViewById(R.id.tvnetpayrupee);
            holder.paid_amnt = (TextView) convertView.findViewById(R.id.paid_amnt);
            holder.fine_amount = (TextView) convertView.findViewById(R.id.fine_amount);
            holder.net_blnc = (TextView) convertView.findViewById(R.id.net_blnc);
            holder.Installment = (TextView) convertView.findViewById(R.id.Installment);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.pd_txt = (TextView) convertView.findViewById(R.id.pd_txt);
            holder.fn_txt = (TextView) convertView.findViewById(R.id.fn_txt);
            holder.blnc_txt = (TextView) convertView.findViewById(R.id.blnc_txt);


            // The font is read from assets only when a row is inflated; recycled rows reuse the
            // instance held in their holder.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The three rupee TextViews take the caller's typeface and receive no text here, so their
        // content comes from the layout.
        holder.tvdiductionrupee.setTypeface(typeface);
        holder.tvnetpayrupee.setTypeface(typeface);
        holder.tvgrossrupee.setTypeface(typeface);

        // Getters map to views by the code, not by the view names: Balance goes to net_blnc,
        // Amount to paid_amnt, DueAmount to fine_amount, ADmissionNo to instal, SName to balence
        // and HeadName to HeadName. All six are rewritten on each bind, which keeps recycled rows
        // from showing stale values.
        holder.net_blnc.setText(list.get(position).getBalance());
        holder.paid_amnt.setText(list.get(position).getAmount());
        holder.fine_amount.setText(list.get(position).getDueAmount());
        holder.instal.setText(list.get(position).getADmissionNo());
        holder.balence.setText(list.get(position).getSName());
        holder.HeadName.setText(list.get(position).getHeadName());
        holder.balence.setTypeface(holder.font_txt);
        holder.instal.setTypeface(holder.font_txt);
        holder.HeadName.setTypeface(holder.font_txt);
        holder.paid_amnt.setTypeface(holder.font_txt);
        holder.fine_amount.setTypeface(holder.font_txt);
        holder.net_blnc.setTypeface(holder.font_txt);
        // Installment, amount, pd_txt, fn_txt and blnc_txt are only restyled; their text is
        // whatever the layout supplies.
        holder.Installment.setTypeface(holder.font_txt);
        holder.amount.setTypeface(holder.font_txt);
        holder.pd_txt.setTypeface(holder.font_txt);
        holder.fn_txt.setTypeface(holder.font_txt);
        holder.blnc_txt.setTypeface(holder.font_txt);
        return convertView;
    }

    private class ViewHolder {
        private TextView HeadName, amount, paid_amnt, fine_amount, net_blnc, Installment, instal, balence, pd_txt, fn_txt, blnc_txt;


        private Typeface font_txt;
        TextView tvdiductionrupee;
        TextView tvgrossrupee;
        TextView tvnetpayrupee;
    }
}
