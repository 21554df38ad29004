/*
 * Binds holiday rows in a RecyclerView from two parallel string lists, dates and remarks, read at
 * the same index. Each bind turns the date string into a Date through ActualEnrtyDate and sdf,
 * then shows the full month name, the day of the month and the full weekday name. The background
 * colour alternates with the row position. The month, weekdays and dayOfMonth fields are shared
 * across binds, so if parsing throws ParseException they keep the values from the previous bind.
 */
package com.alledor.entab.new_dashboard.holidayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private String month, weekdays;
    private int dayOfMonth;
    /**
     * Parses the "dd-MM-yyyy hh:mm:ss" text that ActualEnrtyDate produces; after that, only the
     * day, month and weekday are read from the result.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    /**
     * The lists are stored by reference. The item count comes from the dates list, so the remarks
     * list must be at least as long.
     */
    HolidayAdapter(Context mContext, ArrayList<String> listCalenderDate, ArrayList<String> listCalenderRemarks) {
        this.mContext = mContext;
        entry1 = listCalenderDate;
        entry2 = listCalenderRemarks;
    }

    @NonNull
    @Override
    public HolidayAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_holiday_list, parent, false);

        return new HolidayAdapter.MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView CalenderRemark;
        private TextView CalenderDate, serial_number,weekname;
        RelativeLayout main_layout;
        private Typeface font_txt;

        public MyViewHolder(View view) {
            super(view);

            CalenderRemark = view.findViewById(R.id.list_row_timensyllabus_titlename);
            CalenderDate = view.findViewById(R.id.tt_mnth);
            serial_number = view.findViewById(R.id.tt_day);
            weekname = view.findViewById(R.id.day_txt);
            main_layout = view.findViewById(R.id.main);
            // The typeface is read from assets once for each view holder that is created.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

        }
    }

    @Override
    public void onBindViewHolder(HolidayAdapter.MyViewHolder holder, int position) {
        holder.CalenderRemark.setText(entry2.get(position));
        // The raw date string shown here is replaced by the month name further down in this
        // method.
        holder.CalenderDate.setText(entry1.get(position));
        try {
            // For example, "/Date(86400000+0530)/" yields "86400000". That is turned into a Date,
            // formatted to text, and parsed back here.
            Date date = sdf.parse(ActualEnrtyDate(entry1.get(position)));
            month = getMonth(date);
            dayOfMonth = getDay(date);
            weekdays = weekdays(date);
            Log.d("TAG", "onBindViewHolder: " +date+weekdays);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.weekname.setText(weekdays);
        holder.CalenderDate.setText(month);
        holder.serial_number.setText(dayOfMonth + "");

        // Odd positions get one colour and even positions another, so rows 0, 1, 2 alternate.
        if (position % 2 == 1) {
            holder.main_layout.setBackgroundColor(Color.parseColor("#eef2f1"));
        } else {
            holder.main_layout.setBackgroundColor(Color.parseColor("#e6f4fd"));
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the dates list only.
        return entry1.size();
    }

    private static String getMonth(Date date) throws ParseException {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // "MMMM" gives the full month name in the device's default locale.
        return (String) DateFormat.format("MMMM", date);
    }

    private static int getDay(Date date) throws ParseException {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Returns the day of the month, 1 to 31, in the device's default time zone.
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    private static String weekdays(Date date) throws ParseException {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // "EEEE" gives the full weekday name in the device's default locale.
        return (String) DateFormat.format("EEEE", date);
    }

    // Extracts the epoch millis from a "/Date(...+zone)/" value and formats it
    private String ActualEnrtyDate(String values) {


        // Takes the text between the first "(" and the zone sign or ")" that follows the number.
        // Input without a "(", or without a number there, throws an unchecked exception.
        // onBindViewHolder catches only ParseException, so that exception is not caught there.
        String datestm = values.split("\\(")[1].split("(?<=\\d)[+\\-)]")[0];
        // Long.parseLong throws NumberFormatException if the extracted text is not a plain
        // integer.
        long timestamp = Long.parseLong(datestm);
        Date d = new java.util.Date(timestamp);
        // The millis are formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        return format.format(d);
    }
}
