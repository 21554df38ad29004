/*
 * Shows a history of sent notifications, one row per Student_Total_Strength_Modal entry. Each
 * entry packs its header, title and message into one "&&&"-separated string from getQPUrl, which
 * getView splits, re-decodes and renders as HTML. The entry's getTitle holds a date string that
 * ActualDate reduces to a day-month-year label. The sender and uploader names are shown
 * lower-cased after fixed labels.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.adaptors.NotifySettingAdapter;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PNotificationHistoryAdapter extends BaseAdapter {

    Context context;
    private ArrayList<Student_Total_Strength_Modal> list;
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy  HH:mm a");
    NotifySettingAdapter adapter;

    public PNotificationHistoryAdapter(Context context, ArrayList<Student_Total_Strength_Modal> lst) {
        this.context = context;
        list = lst;

    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.p_notification_history, null);
            holder.notifyby_history = (TextView) convertView.findViewById(R.id.notifyby_history);
            holder.title_history = (TextView) convertView.findViewById(R.id.title_history);
            holder.message_history = (TextView) convertView.findViewById(R.id.message_history);
            holder.uploadby_history = (TextView) convertView.findViewById(R.id.uploadby_history);
            holder.date_history = (TextView) convertView.findViewById(R.id.date_history);
            holder.header_history = (TextView) convertView.findViewById(R.id.header_history);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // ActualDate runs on every bind. The entry's title must have the form that method expects,
        // because any exception it throws is not caught here.
        holder.date_history.setText(ActualDate(list.get(position).getTitle()));

        // The parts are ordered header, title, message. With fewer than three parts, the index
        // error is caught below. Views set before the failure show the new text; the rest are left
        // blank.
        String[] ecc = list.get(position).getQPUrl().split("&&&");
        holder.header_history.setText(" ");
        holder.message_history.setText(" ");
        holder.title_history.setText(" ");
        try {
             if (!(ecc[0]==null)) {
                // The text's characters are turned back into bytes as ISO-8859-1 and then decoded
                // as UTF-8, which restores UTF-8 text that had been read as Latin-1. Plain ASCII
                // text comes out unchanged.
                String qcontent_dec = new String(String.valueOf(ecc[0]).getBytes("ISO-8859-1"), "utf-8");
                holder.header_history.setText(Html.fromHtml(qcontent_dec));
            } else
                holder.header_history.setText(" ");


            // The message (index 2) is set before the title (index 1). An entry with exactly two
            // parts therefore fails here and leaves the title blank too, even though its part
            // exists.
            if (!(ecc[2]==null)) {
                String qcontent_dec1 = new String(String.valueOf(ecc[2]).getBytes("ISO-8859-1"), "utf-8");
                holder.message_history.setText(Html.fromHtml(qcontent_dec1));
            } else
                holder.message_history.setText(" ");


            if (!(ecc[1]==null)) {
                String qcontent_dec2 = new String(String.valueOf(ecc[1]).getBytes("ISO-8859-1"), "utf-8");
                holder.title_history.setText(Html.fromHtml(qcontent_dec2));
            } else
                holder.title_history.setText(" ");
        } catch (Exception e) {

        }
        // getSubName and getDevicename must be non-null, because no exception is caught here,
        // unlike in the parsing above.
        holder.notifyby_history.setText("Notify By    :   "+list.get(position).getSubName().toLowerCase());
        holder.uploadby_history.setText("Uploaded By :   "+list.get(position).getDevicename().toLowerCase());
        return convertView;
    }

    /**
     * Takes the characters between the first "(" and the next "+" as milliseconds since the epoch,
     * then formats them in the device's default time zone. Example: "x(86400000+0000)" yields
     * 86400000, one day after the epoch. Input without "(" throws ArrayIndexOutOfBoundsException.
     * If no "+" follows, the trailing characters reach parseLong, which throws
     * NumberFormatException unless only digits remain.
     */
    private String ActualDate(String dat) {
        String frst = dat.split("\\(")[1];
        String secr = frst.split("\\+")[0];
        Date date = new Date(Long.parseLong(secr));
        // A new formatter is created on each call, so rows share no formatter state.
        SimpleDateFormat sdfs = new SimpleDateFormat("dd-MMM-yyyy");
        String dt = sdfs.format(date);
        return dt;
    }


    private class ViewHolder {
        TextView notifyby_history, title_history, message_history, uploadby_history, date_history,header_history;
        TextView assgnmnt_type;

    }

}
