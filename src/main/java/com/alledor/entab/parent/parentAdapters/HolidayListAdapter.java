/*
 * Binds holiday entries to RecyclerView rows that show each entry's remark, month name, day of
 * month and weekday name on alternating background colours. A row's raw date goes through
 * ActualEnrtyDate, which turns the "/Date(millis+offset)/" form into a "dd-MM-yyyy hh:mm:ss"
 * string, and sdf then parses that string back into a Date. The three calendar fields are derived
 * from that Date. They are stored in adapter fields shared by every bind, so a row whose date
 * fails to parse shows the values left by the last row that parsed.
 */
package com.alledor.entab.parent.parentAdapters;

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

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentModels.HolidayListArray;
import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.CustomVholder> {
    private List<HolidayListArray> lists;
    private Context mcontext;
    String []split;
    /**
     * Parses the string built by ActualEnrtyDate, so its day, month and year order must match that
     * method's pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private String monthName;
    private int dayOfMonth;
    private String weekdays;
    public HolidayListAdapter(Context mcontext, List<HolidayListArray> data) {
        this.lists = data;
        this.mcontext = mcontext;
    }
    @Override
    public CustomVholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_parentholiday_list, null);

        CustomVholder vholder = new CustomVholder(v);
        return vholder;
    }
    @Override
    public void onBindViewHolder(CustomVholder vholder, final int position) {
        try {
            // The remark is set first, so it still shows when a later step throws and the outer
            // catch skips the rest of the bind.
            vholder.CalenderRemark.setText(lists.get(position).CalendarRemarks);
            try {
                // A date without "(" or with a non-numeric millis part throws a runtime exception
                // here rather than ParseException, so the outer catch leaves the month, day and
                // weekday views holding whatever the recycled view showed.
                Date value = sdf.parse(ActualEnrtyDate(lists.get(position).getCalendarDate()));
                monthName = getMonth(value);
                dayOfMonth = getDay(value);
                weekdays = weekdays(value);
                Log.d("TAG", "onBindViewHolder: " + value+weekdays);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // These fields keep the last successfully parsed values, because a ParseException
            // above does not reset them.
            vholder.weekname.setText(weekdays);
            vholder.CalenderDate.setText(monthName);
            vholder.serial_number.setText(dayOfMonth+"");
            // Odd positions use one shade and even positions the other, e.g. position 0 gets
            // #e6f4fd and position 1 gets #eef2f1.
            if (position % 2 == 1) {

                vholder.main_layout.setBackgroundColor(Color.parseColor("#eef2f1"));

            } else {

                vholder.main_layout.setBackgroundColor(Color.parseColor("#e6f4fd"));

            }
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    public int getItemCount() {
        return lists.size();
    }
    /**
     * Inner (non-static) so the constructor can read the adapter's mcontext for the font asset.
     */
    public class CustomVholder extends RecyclerView.ViewHolder {
        private Typeface font_txt;
        private TextView CalenderDate, CalenderRemark,serial_number,weekname;
        RelativeLayout main_layout;
        public CustomVholder(View v) {
            super(v);
            CalenderRemark = (TextView) v.findViewById(R.id.list_row_timensyllabus_titlename);
            CalenderDate   = (TextView) v.findViewById(R.id.tt_mnth);
            serial_number   = (TextView) v.findViewById(R.id.tt_day);
            weekname   = (TextView) v.findViewById(R.id.day_txt);
            main_layout =  v.findViewById(R.id.main);
            this.font_txt = Typeface.createFromAsset(mcontext.getAssets(),
                    "pt_semibold.ttf");

        }
    }
    private static String getMonth(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Full month name in the default locale, e.g. "January".
        return (String) DateFormat.format("MMMM", date);
    }

    private static int getDay(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Day of month in the default time zone, in the range 1 to 31.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    private static String weekdays(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Full weekday name in the default locale, e.g. "Monday".
        return (String) DateFormat.format("EEEE", date);
    }
    // Extracts the epoch millis from a "/Date(millis+offset)/" value and formats it
    private String ActualEnrtyDate(String abc)
    {
        // Example: "/Date(1500000000000+0530)/" splits on "(" to "1500000000000+0530)/", then on
        // "+" to "1500000000000". An offset starting with "-" is split off the same way.
        String[] split = abc.split("\\(");
        // The lookbehind requires a digit before the sign, so a leading minus on the millis, as in
        // "-1000+0000)/", stays with the number and only the offset sign splits.
        String[] split2 = split[1].split("(?<=\\d)[+\\-]");
        // The offset is dropped, and the millis are read as epoch time that the formatter below
        // renders in the device's default time zone.
        long val = Long.parseLong(split2[0]);
        Date d=new Date(val);
        SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        String date = sf.format(d);
        return date;
    }
}
