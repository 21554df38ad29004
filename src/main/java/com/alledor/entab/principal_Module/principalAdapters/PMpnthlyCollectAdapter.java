/*
 * Binds monthly collection entries to rows showing the month name, pay mode and amount. A parallel
 * list of Boolean flags, passed in with the entries, decides for each position whether the month
 * name is visible. Entry i and flag i describe the same row. When the flag list is empty, the
 * adapter never touches month-name visibility.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.MonthlyCollectModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class PMpnthlyCollectAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<MonthlyCollectModel> list;
    Typeface typefacedd;
    /**
     * When non-empty, it is indexed by the same position as list. It therefore needs at least as
     * many elements as list, or getView throws IndexOutOfBoundsException.
     */
    ArrayList<Boolean> Dogra_Lines;

    public PMpnthlyCollectAdapter(Typeface typefacedd, Context context,
                                  ArrayList<MonthlyCollectModel> lst, ArrayList<Boolean> Dogra_Lines) {
        this.mContext = context;
        this.list = lst;
        this.typefacedd = typefacedd;
        this.Dogra_Lines = Dogra_Lines;
        // Both lists must be non-null here, since the constructor reads their sizes.
        Log.e("mnthly cllcsn lst", "" + lst.size());
        Log.e("mnthly cllcsn ls22t", "" + Dogra_Lines.size());
    }

    /**
     * Returns the same count as getCount.
     */
    public int get_counts() {
        return list.size();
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
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pmonthly_detail_adapter,
                    null);

            // set the views to be reused
            holder.monthname = (TextView) convertView
                    .findViewById(R.id.monthname);
            holder.paymode = (TextView) convertView
                    .findViewById(R.id.paymode);

            holder.Amount = (TextView) convertView.findViewById(R.id.Amount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty flag list skips visibility handling entirely, so a recycled row keeps the
        // visibility left by the position it showed before.
        if (Dogra_Lines.size() != 0) {
            if (Dogra_Lines.get(position)) {

                // convertView.VISIBLE reads the static constant View.VISIBLE through an instance.
                holder.monthname.setVisibility(convertView.VISIBLE);

            } else if (!Dogra_Lines.get(position)) {
                // INVISIBLE rather than GONE, so the month name keeps its space in the row. For
                // example, flags [true, false, false] show the month text only on the first of
                // three rows, and all three keep the same layout.
                holder.monthname.setVisibility(convertView.INVISIBLE);
            }
        }

        holder.monthname.setText(list.get(position).getMName());
        holder.paymode.setText(list.get(position).getPayMode());

        holder.Amount.setText(list.get(position).getAmount());

        return convertView;
    }

    private class ViewHolder {
        private TextView monthname, Amount, paymode;
        private Typeface font_txt;
        private LinearLayout layout;
    }
}
