/*
 * Shows staff payroll rows in a ListView from StaffPayrollModel entries, each with a date label
 * and the gross, deduction and net pay figures. getView reuses recycled rows through a ViewHolder
 * kept in the view tag. It gives the first row a distinct header background and date text color
 * from the rest.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.StaffPayrollModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffPayrollAdapter extends BaseAdapter {
    Context context;
    ArrayList<StaffPayrollModel> list;
    ListView list1;
    Context mContext;

    /**
     * Keeps the caller's list by reference, and getCount and getView read it directly.
     */
    public StaffPayrollAdapter(Context context, ArrayList<StaffPayrollModel> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.list1 = listView;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_staffpayroll, (ViewGroup) null);
            viewHolder.date_slry = (TextView) view.findViewById(R.id.date_slry);
            viewHolder.tvGross = (TextView) view.findViewById(R.id.tvGross);
            viewHolder.deduction = (TextView) view.findViewById(R.id.deduction);
            viewHolder.netpay = (TextView) view.findViewById(R.id.netpay);
            viewHolder.date_header = (RelativeLayout) view.findViewById(R.id.date_header);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Log.d("TAG", "getView: " + i);
        // Both branches set the background and text color because a recycled view may have been
        // the first row before; setting them only for row 0 would leave its styling on other rows.
        if (i == 0) {
            viewHolder.date_header.setBackgroundResource(R.drawable.diagonal_rectangle);
            viewHolder.date_slry.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            viewHolder.date_header.setBackgroundResource(R.drawable.p_payrollbacground);
            viewHolder.date_slry.setTextColor(Color.parseColor("#000000"));

        }
        // Model fields map as follows: getXaxis to the date, getYaxis1 to gross, getYaxis2 to
        // deduction, and getYaxis3 to net pay.
        viewHolder.date_slry.setText(this.list.get(i).getXaxis());
        // Only gross turns the text "null" into a blank, and a null gross throws; deduction and
        // net pay show whatever text arrives.
        if (!this.list.get(i).getYaxis1().equalsIgnoreCase("null")) {
            viewHolder.tvGross.setText(this.list.get(i).getYaxis1());
        } else {
            viewHolder.tvGross.setText("");
        }
        viewHolder.deduction.setText(this.list.get(i).getYaxis2());
        viewHolder.netpay.setText(this.list.get(i).getYaxis3());

        return view;
    }

    private class ViewHolder {
        private TextView tvGross, date_slry, deduction, netpay;
        RelativeLayout date_header;


        private ViewHolder() {
        }
    }
}
