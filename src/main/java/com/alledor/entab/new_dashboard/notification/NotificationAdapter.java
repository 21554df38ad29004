/*
 * Shows a list of NotificationModel items as rows, each displaying that item's message in a single
 * TextView. Rows are inflated from item_text and reused through a ViewHolder kept in each row's
 * tag.
 */
package com.alledor.entab.new_dashboard.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so getCount and getView read whatever it contains at
     * the time they are called; it must not be null.
     */
    private ArrayList<NotificationModel> listAttachment;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> listAttachment) {
        this.listAttachment = listAttachment;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return listAttachment.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        final ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and store its TextView in
        // a holder set as the tag, so reused rows skip findViewById.
        if(convertView==null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.item_text, null);
            holder.tvInboxDate = (TextView) vi.findViewById(R.id.textView1);
            vi.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        // position indexes straight into the list, so it must be below the list's current size.
        holder.tvInboxDate.setText(listAttachment.get(position).getMessage());


        return vi;
    }

    private class ViewHolder {
        TextView tvInboxDate;
    }
}
