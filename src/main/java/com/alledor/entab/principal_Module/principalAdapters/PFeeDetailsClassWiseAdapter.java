/*
 * Fills rows of the p_fee_cllct_adptr_clss_wise layout from FeeCollectionModel entries, one row
 * per entry, through a cached view holder. The constructor takes one Typeface, and getView applies
 * it to the three rupee labels of each row on every bind. All six text values come straight from
 * the model's getters with no formatting. The list is kept by reference and its size drives
 * getCount.
 */
package com.alledor.entab.principal_Module.principalAdapters;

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

public class PFeeDetailsClassWiseAdapter extends BaseAdapter {

    String ActualDate;
    Context context;
    ArrayList<FeeCollectionModel> list;
    Context mContext;
    /**
     * Shared by every row and applied to the three rupee labels in getView.
     */
    Typeface typeface;




    public PFeeDetailsClassWiseAdapter(Typeface typeface, Context context, ArrayList<FeeCollectionModel> list) {
        this.context=context;
        this.list=list;

        this.typeface=typeface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the FeeCollectionModel at that index.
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
            holder=new ViewHolder();

            // Runs only when the ListView has no row to recycle. Every findViewById lookup happens
            // here once, and the results are cached in the holder stored as the view's tag.
            convertView=mInflater.inflate(R.layout.p_fee_cllct_adptr_clss_wise,null);

            holder.instal=(TextView)convertView.findViewById(R.id.Instal);
            holder.balence=(TextView)convertView.findViewById(R.id.Balance);
            holder.HeadName = (TextView)convertView.findViewById(R.id.HeadName);
            holder.tvdiductionrupee = (TextView)convertView.findViewById(R.id.tvdiductionrupee);
            holder.tvgrossrupee = (TextView)convertView.findViewById(R.id.tvgrossrupee);
            holder.tvnetpayrupee = (TextView)convertView.findViewById(R.id.tvnetpayrupee);
            holder.paid_amnt = (TextView)convertView.findViewById(R.id.paid_amnt);
            holder.fine_amount = (TextView)convertView.findViewById(R.id.fine_amount);
            holder.net_blnc = (TextView)convertView.findViewById(R.id.net_blnc);
            holder.Installment = (TextView)convertView.findViewById(R.id.Installment);
            holder.amount = (TextView)convertView.findViewById(R.id.amount);
            holder.pd_txt = (TextView)convertView.findViewById(R.id.pd_txt);
            holder.fn_txt = (TextView)convertView.findViewById(R.id.fn_txt);
            holder.blnc_txt = (TextView)convertView.findViewById(R.id.blnc_txt);


            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Reapplied on each bind, not only at inflation, so a recycled row always carries the
        // adapter's typeface.
        holder.tvdiductionrupee.setTypeface(typeface);
        holder.tvnetpayrupee.setTypeface(typeface);
        holder.tvgrossrupee.setTypeface(typeface);

        // Each bind overwrites all six texts, so a recycled row shows none of its previous entry's
        // values. The pairing of getters to views is fixed here: the Instal view receives
        // getADmissionNo and the Balance view receives getSName. When changing a column, go by
        // these lines rather than by the view ids.
        holder.net_blnc.setText(list.get(position).getBalance());
        holder.paid_amnt.setText(list.get(position).getAmount());
        holder.fine_amount.setText(list.get(position).getDueAmount());
        holder.instal.setText(list.get(position).getADmissionNo());
        holder.balence.setText(list.get(position).getSName());
        holder.HeadName.setText(list.get(position).getHeadName());

        return convertView;
    }

    private class ViewHolder {
        private TextView instal,balence,HeadName,Installment,amount,pd_txt,fn_txt,blnc_txt;
        TextView tvdiductionrupee,tvgrossrupee,tvnetpayrupee,paid_amnt,fine_amount,net_blnc;

    }


}
