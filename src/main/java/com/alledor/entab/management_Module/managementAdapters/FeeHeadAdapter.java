/*
 * Lists fee heads with their amounts in the head_list row layout, leaving out any head whose name
 * contains "Grand Total". The constructor builds a filtered private copy of the caller's list, and
 * getCount and getView work only on that copy. Each row shows the head name and amount in an asset
 * font, and the row's tviiii view is hidden on every bind.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alledor.entab.management_Module.managementActivities.FeeGeadDetail;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeHeadAdapter extends BaseAdapter {
    Context context, mContext;
    ArrayList<FeeGeadDetail> list;
    Typeface Typeface, typefacedd;

    public FeeHeadAdapter(Context context, ArrayList<FeeGeadDetail> list,Typeface Typeface) {
        this.context = context;
        // The "Grand Total" row is left out of the rows listed; the caller's list keeps it
        this.list = new ArrayList<>();
        // The match is a case-sensitive substring test. For example, "Grand Total" and "Grand
        // Total (Fee)" are both dropped, while "grand total" is kept. The copy is built once, so
        // later changes to the caller's list are not seen.
        for (FeeGeadDetail head : list) {
            if (!head.getHeadName().contains("Grand Total")) {
                this.list.add(head);
            }
        }
        this.Typeface = Typeface;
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
            convertView = mInflater.inflate(R.layout.head_list, null);
            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
            holder.tvDetails = (TextView) convertView.findViewById(R.id.tviiii);
            holder.card_view = (CardView) convertView.findViewById(R.id.card_view);


            // This adapter uses a different asset font from the fee detail adapters, loaded once
            // per inflated row and kept in the holder.
            holder.font_txt = android.graphics.Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The head name fills the first value field and the amount fills the second, and both are
        // refreshed on every bind.
        holder.tvIssuiDate.setText(list.get(position).getHeadName());
        holder.tvtc.setText(list.get(position).getAmount());

        holder.tvDetails.setTypeface(Typeface);
        // tvDetails is hidden on every row in this adapter.
        holder.tvDetails.setVisibility(View.GONE);
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvIssuiDate,tvDetails,tvtc;
        private Typeface font_txt;
        CardView card_view;
    }
}
