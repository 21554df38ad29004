/*
 * Binds a list of TimeTbaleSyllabusModel entries to rows of the timetable_bashadh layout, one row
 * per entry. getView inflates a row once and caches its views and a semibold typeface in a
 * ViewHolder. On each bind it fills the class name, the title, and a day number and month
 * abbreviation parsed from the entry's date, then shows up to three attachment links. Tapping a
 * visible link joins the shared base URL, "TimeTable/" and that path and passes the URL to a
 * DownloadFile service object. pickRandom depends on random and strings, which getView rebuilds,
 * so it only works after a bind.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TimeSyllabusAdapter extends BaseAdapter {
    /**
     * Entries shown by the adapter, held by reference rather than copied.
     */
    ArrayList<TimeTbaleSyllabusModel> list;
    /**
     * Typeface given to each visible attachment link; the title, class, day and month views use
     * the holder's font instead.
     */
    Typeface typefacedd;
    private Context mContext;
    private Random random;
    ArrayList<String> strings;

    // Gets the context so it can be used later
    public TimeSyllabusAdapter(Context c, Typeface typefacedd, ArrayList<TimeTbaleSyllabusModel> list) {
        mContext = c;
        this.list = list;
        this.typefacedd = typefacedd;
    }


    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0, so code that needs the row data
     * reads it from list by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.timetable_bashadh, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.list_row_timensyllabus_titlename);
            holder.tt_day = (TextView) convertView.findViewById(R.id.tt_day);
            holder.tt_mnth = (TextView) convertView.findViewById(R.id.tt_mnth);
            holder.classsec = (TextView) convertView.findViewById(R.id.classsec);
        holder.path1 = (TextView) convertView.findViewById(R.id.list_row_timensyllabus_path1);
        holder.path2 = (TextView) convertView.findViewById(R.id.list_row_timensyllabus_path2);
        holder.path3 = (TextView) convertView.findViewById(R.id.list_row_timensyllabus_path3);
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
 			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The generator and five-colour palette are recreated each bind, so a row's badge colour
        // is drawn again every time it is rebound.
        random = new Random();
        strings = new ArrayList<>();
        strings.add("#c58bc5");
        strings.add("#97c794");
        strings.add("#958abf");
        strings.add("#839db1");
        strings.add("#b7af71");

        // Final copies of the three paths let each click listener download the files of the row it
        // was bound for, even after the view is recycled.
        final String attachment11=list.get(position).getTimeTablePath();
        final String attachment12=list.get(position).getTimeTablePath2();
        final String attachment13=list.get(position).getTimeTablePath3();

        // The class name goes to its own classsec view and the title to the title view, not
        // combined into one string.
        holder.classsec.setText(list.get(position).getClassName());
        holder.title.setText(list.get(position).getTimeTableTitle());
        holder.tt_mnth.setBackgroundColor(Color.parseColor(pickRandom()));
        // tt_mnth shows the day-of-month number and tt_day the month abbreviation, both parsed
        // from the same date string.
        holder.tt_mnth.setText(ActualDate_day(list.get(position).getDate()));
        holder.tt_day.setText(ActualDate(list.get(position).getDate()));

        // A link shows only when its path is non-null and has text after trimming. Two spaces hide
        // it, while the literal text "null" shows it.
        if (list.get(position).getTimeTablePath()!=null &&list.get(position).getTimeTablePath().trim().length()>0) {
            holder.path1.setVisibility(View.VISIBLE);
            holder.path1.setTypeface(typefacedd);
        }
        else{
            holder.path1.setVisibility(View.GONE);
        }

        if (list.get(position).getTimeTablePath2()!=null &&list.get(position).getTimeTablePath2().trim().length()>0) {
            holder.path2.setVisibility(View.VISIBLE);
            holder.path2.setTypeface(typefacedd);
        }else{
            holder.path2.setVisibility(View.GONE);
        }

        if (list.get(position).getTimeTablePath3()!=null &&list.get(position).getTimeTablePath3().trim().length()>0) {
            holder.path3.setVisibility(View.VISIBLE);
            holder.path3.setTypeface(typefacedd);
        }else{
            holder.path3.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled view never keeps an earlier row's
        // listener.
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The download is skipped unless Utility.checkPermission returns true for this
                // context.
                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory
                            .getInstance().getServiceObject("downloadFile");
                    // For a path "b.pdf" the URL is BaseUrl followed by "TimeTable/b.pdf"; the
                    // path is appended as is.
                    String encodedUrl = Singlton.getInstance().BaseUrl
                            + "TimeTable/" + attachment11;
                    Log.d("path",encodedUrl);
                    if (downloadFile != null) {
                        downloadFile.setParameters(encodedUrl, mContext);
                    }
                    downloadFile.execute();
                }
            }
        });

        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory
                            .getInstance().getServiceObject("downloadFile");
                    String encodedUrl = Singlton.getInstance().BaseUrl
                            + "TimeTable/" + attachment12;
                    Log.d("path",encodedUrl);
                    if (downloadFile != null) {
                        downloadFile.setParameters(encodedUrl, mContext);
                    }
                    downloadFile.execute();
                }
            }
        });

        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.checkPermission(mContext)) {
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory
                            .getInstance().getServiceObject("downloadFile");
                    String encodedUrl = Singlton.getInstance().BaseUrl
                            + "TimeTable/" + attachment13;
                    Log.d("path",encodedUrl);
                    if (downloadFile != null) {
                        downloadFile.setParameters(encodedUrl, mContext);
                    }
                    downloadFile.execute();
                }
            }
        });

        // Fonts are applied from the holder on each bind, so the asset font is created once per
        // inflated row.
        holder.title.setTypeface(holder.font_txt);
        holder.classsec.setTypeface(holder.font_txt);
        holder.tt_mnth.setTypeface(holder.font_txt);
        holder.tt_day.setTypeface(holder.font_txt);
        return convertView;
    }

    /**
     * Returns one of the five palette colours chosen uniformly. random and strings are null before
     * the first getView, so an earlier call throws NullPointerException.
     */
    public String pickRandom() {
        int rnd = random.nextInt(strings.size());
        return strings.get(rnd);
    }

    private class ViewHolder {
        TextView id, title,tt_day,tt_mnth,classsec,path1,path2,path3;
        private Typeface font_txt;

    }

    /**
     * Reads the digits between the first "(" and the following "+" as epoch milliseconds; for
     * example "X(1700000000000+0530)" gives 1700000000000. It returns the short month name in the
     * default locale. Missing "(" fails on parts[1], and a missing "+" leaves extra characters in
     * the number, so parseLong throws.
     */
    private String ActualDate(String jsonDate) {
        String[] parts = jsonDate.split("\\(");
        String[] parts1 = parts[1].split("\\+");
        String milliseconds = parts1[0];
        long millis = Long.parseLong(milliseconds);
        Date date = new Date(millis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        CharSequence MonthYear = DateFormat.format("MMM", date);
        return (String) MonthYear;
    }
    /**
     * Uses the same parsing and returns the day of the month as text. Calendar.getInstance applies
     * the device's default time zone, so one instant can map to different days in different zones.
     */
    private String ActualDate_day(String jsonDate) {
        String[] parts = jsonDate.split("\\(");
        String[] parts1 = parts[1].split("\\+");
        String milliseconds = parts1[0];
        long millis = Long.parseLong(milliseconds);
        Date date = new Date(millis);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        CharSequence Days= String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        return (String) Days;
    }

}
