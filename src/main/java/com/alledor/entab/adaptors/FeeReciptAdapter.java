/*
 * Shows fee-receipt lines from four parallel string lists indexed by row position. The row count
 * comes from listPaid. Each row shows a 1-based serial number, the due amount, the description,
 * and an amount worked out as the due value minus the concession value. Views and one asset
 * typeface are cached per inflated row in a holder.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeReciptAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String>  listPaid;
    private ArrayList<String> listDue;
    private ArrayList<String> listDisCrip;
    private ArrayList<String> listCon;

    public FeeReciptAdapter(Context context, ArrayList<String>  listPaid, ArrayList<String> listCon, ArrayList<String>  listDue, ArrayList<String> listDisCrip) {
        mContext = context;
        this.listPaid = listPaid;
        this.listCon = listCon;
        this.listDue = listDue;
        this.listDisCrip = listDisCrip;
    }

    @Override
    public int getCount() {
        // Only the size of listPaid is used; listCon, listDue and listDisCrip need at least that
        // many entries.
        return listPaid.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers cannot get row data through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The holder is filled once per inflation and kept in the tag, so recycled views reuse
            // the views and the typeface.
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.inflate_recipt, null);

            viewHolder.inflayPaid = (TextView) convertView.findViewById(R.id.inflayPaid);
            viewHolder.inlfyDue = (TextView) convertView.findViewById(R.id.inlfyDue);
            viewHolder.infleDisCription = (TextView) convertView.findViewById(R.id.infleDisCription);
            viewHolder.inflateSLNO = (TextView) convertView.findViewById(R.id.inflateSLNO);
            viewHolder.fnt_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // paid amount is the due amount minus the concession
        int paidAmount = Integer.parseInt(listDue.get(i)) - Integer.parseInt(listCon.get(i));
        System.out.println(paidAmount);
        // Both values must be whole-number strings: due "500" and concession "50" show 450, while
        // a value such as "500.00" or an empty string throws NumberFormatException while the row
        // is bound.
        viewHolder.inflayPaid.setText("" + ((paidAmount)));
        viewHolder.inlfyDue.setText(listDue.get(i));
        viewHolder.infleDisCription.setText(listDisCrip.get(i));
        // Position 0 is shown as "1.".
        viewHolder.inflateSLNO.setText((i + 1) + ".");


        viewHolder.inflateSLNO.setTypeface(viewHolder.fnt_txt);
        viewHolder.inflayPaid.setTypeface(viewHolder.fnt_txt);
        viewHolder.inlfyDue.setTypeface(viewHolder.fnt_txt);
        viewHolder.infleDisCription.setTypeface(viewHolder.fnt_txt);
        viewHolder.inflateSLNO.setTypeface(viewHolder.fnt_txt);
        viewHolder.inflateSLNO.setTypeface(viewHolder.fnt_txt);
        viewHolder.inflateSLNO.setTypeface(viewHolder.fnt_txt);



        return convertView;
    }

    private class ViewHolder {
        TextView inflayPaid,inflyCon, inlfyDue, infleDisCription, inflateSLNO;
        private Typeface fnt_txt;
    }
}
