/*
 * Shows notification history rows built from Student_Total_Strength_Modal items, with its getters
 * reused for this screen. getTitle holds the raw date, getQPUrl a "&&&"-joined header, title and
 * message, getSubName the notifier and getDevicename the uploader. getView recycles rows through a
 * holder kept in the view tag, which also holds the fonts loaded and the strip color picked when
 * the row was inflated. ActualDate turns the raw date into dd-MM-yyyy text before it is shown.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationHistoryAdapter extends BaseAdapter {

    private SimpleDateFormat sdf = new SimpleDateFormat(
            "dd/MM/yyyy  HH:mm a");

    Context context;
    NotifySettingAdapter adapter;
    private ArrayList<Student_Total_Strength_Modal> list;

    public NotificationHistoryAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element, and getItemId uses it as the id too.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = ((LayoutInflater) context
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(
                            R.layout.inflate_notification_history,
                            null);


            holder.notifyby_history = (TextView) convertView
                    .findViewById(R.id.notifyby_history);
            holder.title_history = (TextView) convertView
                    .findViewById(R.id.title_history);
            holder.message_history = (TextView) convertView
                    .findViewById(R.id.message_history);
            holder.uploadby_history = (TextView) convertView
                    .findViewById(R.id.uploadby_history);
            holder.date_history = (TextView) convertView
                    .findViewById(R.id.date_history);
            holder.header_history = (TextView) convertView
                    .findViewById(R.id.header_history);
            holder.view = convertView
                    .findViewById(R.id.view);

            // The strip color is chosen only when a row is inflated, from the shared UserTypeID;
            // for types other than 1, 4 and 7 the layout's own background stays.
            if (Singlton.getInstance().UserTypeID == 1) {
                holder.view.setBackgroundColor(Color.parseColor("#0A95AE"));
            } else if (Singlton.getInstance().UserTypeID == 4 || Singlton.getInstance().UserTypeID==7) {
                holder.view.setBackgroundColor(Color.parseColor("#FFC94412"));
            }

            holder.typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            holder.pt_semibold = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            holder.pt_bold = Typeface.createFromAsset(context.getAssets(), "pt_bold.ttf");

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView
                    .getTag();
        }
        // ActualDate runs outside the try block below, so a date it cannot parse throws out of
        // getView.
        holder.date_history.setText(ActualDate(list.get(position).getTitle()));
        // Parts: header, title, message
        String[] words = list.get(position).getQPUrl().split("&&&");

        // An exception here silently skips the remaining parts, which then keep the text the row
        // showed before.
        try {
            // Each part is read as ISO-8859-1 bytes and decoded again as UTF-8, which turns UTF-8
            // text that was read as Latin-1 back into the right characters; Html.fromHtml then
            // renders any HTML tags in it.
            if (words[0] != null)
                holder.header_history.setText(Html.fromHtml(new String((String.valueOf(words[0]).getBytes("ISO-8859-1")), "utf-8")));
            else
                holder.header_history.setText(" ");
            // The message is checked before the title. A part that is missing, as in "A&&&B",
            // is shown blank so no text from a recycled row remains.
            if (words.length > 2 && words[2] != null)
                holder.message_history.setText(Html.fromHtml(new String((String.valueOf(words[2]).getBytes("ISO-8859-1")), "utf-8")));
            else
                holder.message_history.setText(" ");
            // A part can also be present but empty: "H&&&&&&M" splits into "H", "" and "M", so the
            // title shows empty text rather than a blank.
            if (words.length > 1 && words[1] != null)
                holder.title_history.setText(Html.fromHtml(new String((String.valueOf(words[1]).getBytes("ISO-8859-1")), "utf-8")));
            else
                holder.title_history.setText(" ");
        } catch (Exception ex) {
        }


        // The labels are added here, and string concatenation shows a null value as "null".
        holder.notifyby_history.setText("Notify By  :   " + list.get(position).getSubName());
        holder.uploadby_history.setText("Uploaded By :   " + list.get(position).getDevicename());

        holder.notifyby_history.setTypeface(holder.pt_semibold);
        holder.uploadby_history.setTypeface(holder.pt_semibold);
        holder.title_history.setTypeface(holder.pt_bold);
        holder.message_history.setTypeface(holder.pt_semibold);
        holder.header_history.setTypeface(holder.pt_semibold);
        holder.date_history.setTypeface(holder.pt_semibold);
        return convertView;
    }

    // Converts a "/Date(millis+zone)/" value to dd-MM-yyyy
    private String ActualDate(String title) {
        // "/Date(86400000+0000)/" becomes "86400000", which is one day after the epoch and formats
        // in the device time zone, for example "02-01-1970" under UTC. Input with no "(" throws
        // ArrayIndexOutOfBoundsException. A "+" or "-" offset after the digits is cut off.
        String dateString= title.split("\\(")[1].split("(?<=\\d)[+-]")[0];
        // Without an offset, as in "/Date(86400000)/", the piece keeps ")/" and Long.parseLong
        // throws NumberFormatException; the split needs a sign right after a digit to cut the
        // text.
        Date date = new Date(Long.parseLong(dateString));
        // A new formatter is made on each call and uses the device's default time zone and locale.
        SimpleDateFormat s=new SimpleDateFormat("dd-MM-yyyy");
        return s.format(date);
    }

    private class ViewHolder {
        View view;
        TextView date_history, header_history, message_history, title_history, uploadby_history, notifyby_history, assgnmnt_type;
        Typeface typeface, pt_semibold, pt_bold, font_txt;

    }

}
