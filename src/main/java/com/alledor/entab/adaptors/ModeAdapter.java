/*
 * Fills a list of payment modes from an array of ModeModel, one row per element, showing its mode
 * and its total. getView follows the view holder pattern. A new row is inflated and its two
 * TextViews are looked up once, then the holder is kept in the view's tag and reused when the list
 * passes back a recycled view.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.quavevan.navigationdrawer.model.ModeModel;

public class ModeAdapter extends BaseAdapter {
    private ModeModel[] modemodel;
    private Context mContext;
    UtilInterface util;


    public ModeAdapter(Context mContext,  ModeModel[] modemodel) {
        this.modemodel = modemodel;
        this.mContext = mContext;
        util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

    }




    @Override
    public int getCount() {

        return modemodel.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 as the id for every position; row data comes only from the
        // modemodel array inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModeAdapter.ViewHolder holder;

        if (convertView == null) {

            holder = new ModeAdapter.ViewHolder();

            // Inflating with a null parent means the root layout params of list_pay_modeselection
            // are not applied.
            convertView = ((LayoutInflater) mContext
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(
                            R.layout.list_pay_modeselection,
                            null);

            holder.paymode = (TextView) convertView
                    .findViewById(R.id.modetype);

            holder.total_pay = (TextView) convertView
                    .findViewById(R.id.modeamount);


            convertView.setTag(holder);
        } else {

            holder = (ModeAdapter.ViewHolder) convertView
                    .getTag();
          }

        Log.d("modemodel[pos]getPymd()",  "" + modemodel[position].getPaymode());
        // Concatenating with "" turns any value into text, so a null mode or total shows as "null"
        // instead of throwing.
        holder.paymode.setText(""+ modemodel[position].getPaymode());
        holder.total_pay.setText("" + modemodel[position].getTotalpay());



        return convertView;
    }

    private class ViewHolder {
        TextView paymode, total_pay;

    }
}
