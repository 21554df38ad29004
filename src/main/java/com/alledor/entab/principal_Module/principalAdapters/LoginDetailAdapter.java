/*
 * Shows login session rows (user ID, name, IP, login and logout times, device type) and filters
 * them in place. The constructor copies every row into totalStrengthModalArrayList, while list
 * stays the caller's own list object. filter and filter_empty clear list and refill it from that
 * copy, so the caller's list changes with them. Each filter ends with notifyDataSetChanged so the
 * view redraws.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.model.LoginDetailsArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class LoginDetailAdapter extends BaseAdapter {
    Context context;
    ArrayList<LoginDetailsArray> list;
     /**
      * Master copy of all rows, filled once in the constructor; every filter rebuilds list from
      * it.
      */
     ArrayList<LoginDetailsArray> totalStrengthModalArrayList = new ArrayList<>();



    public LoginDetailAdapter(Context context, ArrayList<LoginDetailsArray> arrayList1) {

        this.context = context;
        this.list = arrayList1;
        totalStrengthModalArrayList.addAll(arrayList1);



    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the row model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(totalStrengthModalArrayList);
        }
        else
        {
            for (LoginDetailsArray wp : totalStrengthModalArrayList)
            {
                if (wp.getUserName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getIPAddress().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * After a filter this is the number of rows left, the same value getCount returns.
     */
    public int get_counts() {
        return list.size();
    }
    /**
     * Only a lone space or the text "null" (in any case) restores all rows; any other input leaves
     * the list empty, e.g. "abc" gives a count of 0.
     */
    public void filter_empty(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null") ) {
            list.addAll(totalStrengthModalArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.login_detail_adapter, null);

            holder.tv_UserID = (TextView) view.findViewById(R.id.tv_UserID);
            holder.tvUsername = (TextView) view.findViewById(R.id.tvUsername);
            holder.ip_Address = (TextView) view.findViewById(R.id.ip_Address);
            holder.login_time = (TextView) view.findViewById(R.id.login_time);
            holder.logout_time = (TextView) view.findViewById(R.id.logout_time);
            holder.tvDeviceType = (TextView) view.findViewById(R.id.tvDeviceType);




            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // All six fields are set on every bind, so a recycled row shows none of its previous
        // values.
        holder.ip_Address.setText(list.get(i).getIPAddress());
        holder.login_time.setText(list.get(i).getLoginTime());
        holder.logout_time.setText(list.get(i).getLoggedOutTime());
        holder.tv_UserID.setText(list.get(i).getUserID());
        holder.tvUsername.setText(list.get(i).getUserName());
        holder.tvDeviceType.setText(list.get(i).getDeviceType());

        return view;
    }

    private class ViewHolder {

        TextView tv_UserID, tvUsername, ip_Address,login_time,logout_time,tvDeviceType;



    }
}
