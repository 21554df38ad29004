/*
 * Shows monthly fee rows in a ListView, with the month name, the amount, the paid and fine values
 * and the net balance. A row whose month name is "Total" in any letter case is treated as the
 * summary row and gets a different set of background colors. getView inflates a layout only when
 * no recycled view is given, keeps its views in a tag-held ViewHolder, and on every bind sets the
 * text, the colors and two fonts. The rupee labels use the typeface passed to the constructor,
 * while the other labels use a font loaded from assets.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentFeeAdapter_mnt extends BaseAdapter {

    Context context;
    /**
     * The caller's list is used directly and is never copied.
     */
    ArrayList<Sttc_Modal> list;
    /**
     * This typeface is applied only to the three rupee labels in getView.
     */
    Typeface typeface;

    public StudentFeeAdapter_mnt(Context context, ArrayList<Sttc_Modal> list, Typeface typeface) {

        this.context = context;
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

    private class ViewHolder {

        private Typeface font_txt;
        TextView fine_amount, mnthly_amount, paid_amnt, net_blnc, mnth_name, fn_txt,
                blnc_txt, tvgrossrupee, tvdiductionrupee, tvnetpayrupee, pd_txt;
        LinearLayout layoutHead;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.studentfeeadapter_mnt, null);

            holder.mnth_name = convertView.findViewById(R.id.mnth_name);
            holder.paid_amnt = convertView.findViewById(R.id.paid_amnt);
            holder.fine_amount = convertView.findViewById(R.id.fine_amount);
            holder.net_blnc = convertView.findViewById(R.id.net_blnc);
            holder.mnthly_amount = convertView.findViewById(R.id.mnthly_amount);
            holder.tvdiductionrupee = convertView.findViewById(R.id.tvdiductionrupee);
            holder.tvgrossrupee = convertView.findViewById(R.id.tvgrossrupee);
            holder.tvnetpayrupee = convertView.findViewById(R.id.tvnetpayrupee);
            holder.blnc_txt = convertView.findViewById(R.id.blnc_txt);
            holder.fn_txt = convertView.findViewById(R.id.fn_txt);
            holder.pd_txt = convertView.findViewById(R.id.pd_txt);
            holder.layoutHead = convertView.findViewById(R.id.layoutHead);
            // The font is loaded from assets once per inflated row; recycled rows reuse it through
            // the holder.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.net_blnc.setText(list.get(position).getNet_blnc());
        holder.paid_amnt.setText(list.get(position).getPaid());
        holder.mnthly_amount.setText(list.get(position).getAmount());
        holder.mnth_name.setText(list.get(position).getMnth_name());

        // equalsIgnoreCase matches "Total", "TOTAL" or "total", and getMnth_name must not be null.
        // Both branches set all four backgrounds, so a recycled row that last showed the summary
        // row takes on regular colors again.
        if (list.get(position).getMnth_name().equalsIgnoreCase("Total")) {
            holder.layoutHead.setBackgroundColor(Color.parseColor("#649660"));
            holder.blnc_txt.setBackgroundColor(Color.parseColor("#1fac8a"));
            holder.fn_txt.setBackgroundColor(Color.parseColor("#1fac8a"));
            holder.pd_txt.setBackgroundColor(Color.parseColor("#1fac8a"));
        } else {
            holder.layoutHead.setBackgroundColor(Color.parseColor("#35719E"));
            holder.blnc_txt.setBackgroundColor(Color.parseColor("#3aa3ce"));
            holder.fn_txt.setBackgroundColor(Color.parseColor("#3aa3ce"));
            holder.pd_txt.setBackgroundColor(Color.parseColor("#3aa3ce"));
        }
        holder.fine_amount.setText(list.get(position).getFine());
        holder.net_blnc.setText(list.get(position).getNet_blnc());
        // The rupee labels get the constructor's typeface, while the other labels get the asset
        // font below.
        holder.tvdiductionrupee.setTypeface(typeface);
        holder.tvnetpayrupee.setTypeface(typeface);
        holder.tvgrossrupee.setTypeface(typeface);
        holder.pd_txt.setTypeface(holder.font_txt);
        holder.paid_amnt.setTypeface(holder.font_txt);
        holder.fn_txt.setTypeface(holder.font_txt);
        holder.blnc_txt.setTypeface(holder.font_txt);
        holder.mnthly_amount.setTypeface(holder.font_txt);
        holder.mnth_name.setTypeface(holder.font_txt);
        return convertView;
    }

}
