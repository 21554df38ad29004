/*
 * Shows a searchable list of login records, one row per LoginDetailsArray with user ID, name, IP
 * address, login and logout times and device type. The constructor keeps the caller's list as the
 * shown rows and copies its items into a second list that serves as the full set for searching.
 * filter and filter_empty clear the shown list, refill it from that copy and call
 * notifyDataSetChanged so the attached view redraws. get_counts then reports how many rows are
 * shown.
 */
package com.alledor.entab.management_Module.managementAdapters;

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

public class LoginDetailAdapter_mnt extends BaseAdapter {

    Context context;
    ArrayList<LoginDetailsArray> list;
    /**
     * Full set of rows, copied once at construction. Every filter call rebuilds the shown list
     * from here, so rows added to list later are not part of it.
     */
    ArrayList<LoginDetailsArray> totalStrengthModalArrayList = new ArrayList<>();

    public LoginDetailAdapter_mnt(Context context, ArrayList<LoginDetailsArray> list) {
        this.context = context;
        this.list = list;
        this.totalStrengthModalArrayList.addAll(list);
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
    /**
     * Lowercases the query with the default locale and keeps rows whose user name or IP address
     * contains it. For example, "Adm" becomes "adm" and matches user name "Admin01". An empty
     * query restores every row. Because list is the caller's own ArrayList, the caller sees the
     * same changes.
     */
    public void filter(String s)
    {
        s = s.toLowerCase(Locale.getDefault());
        list.clear();
        if (s.length() == 0) {
            list.addAll(totalStrengthModalArrayList);
        }
        else {
            for (LoginDetailsArray parentInfo : totalStrengthModalArrayList)
            {
                // Each row's user name and IP address must be non-null, since toLowerCase is
                // called on them.
                if (parentInfo.getUserName().toLowerCase(Locale.getDefault()).contains(s) || parentInfo.getIPAddress().toLowerCase(Locale.getDefault()).contains(s)) {
                    list.add(parentInfo);
                }
            }
        }
        notifyDataSetChanged();
    }


    public int get_counts()
    {
        return  list.size();
    }


    /**
     * Restores all rows only when the query is a single space or "null" in any case. Any other
     * query leaves the shown list empty.
     */
    public void filter_empty(String s) {
        s = s.toLowerCase(Locale.getDefault());
        list.clear();
        if (s.equalsIgnoreCase(" ")||s.equalsIgnoreCase("null")) {
            list.addAll(totalStrengthModalArrayList);
        }
        notifyDataSetChanged();
    }


    private class ViewHolder {
        TextView tv_UserID,tvUsername,ip_Address,login_time,logout_time,tvDeviceType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginDetailAdapter_mnt.ViewHolder holder = null;
        // A new row view is inflated once and its TextViews are cached in a ViewHolder set as its
        // tag. Recycled views skip the findViewById lookups.
        if (convertView == null) {
            holder = new LoginDetailAdapter_mnt.ViewHolder();
            final LayoutInflater finalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = finalInflater.inflate(R.layout.login_detail_adapter_mnt, null);
            holder.tv_UserID = (TextView) convertView.findViewById(R.id.tv_UserID);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tvUsername);
            holder.ip_Address = (TextView) convertView.findViewById(R.id.ip_Address);
            holder.login_time = (TextView) convertView.findViewById(R.id.login_time);
            holder.logout_time = (TextView) convertView.findViewById(R.id.logout_time);
            holder.tvDeviceType = (TextView) convertView.findViewById(R.id.tvDeviceType);
            convertView.setTag(holder);
        } else {
            holder = (LoginDetailAdapter_mnt.ViewHolder) convertView.getTag();
        }

        holder.ip_Address.setText(list.get(position).getIPAddress());
        holder.login_time.setText(list.get(position).getLoginTime());
        holder.logout_time.setText(list.get(position).getLoggedOutTime());
        holder.tv_UserID.setText(list.get(position).getUserID());
        holder.tvUsername.setText(list.get(position).getUserName());
        holder.tvDeviceType.setText(list.get(position).getDeviceType());

        return convertView;
    }

}
