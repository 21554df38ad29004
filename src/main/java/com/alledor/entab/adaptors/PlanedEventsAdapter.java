/*
 * Binds planned events from five parallel string lists into a RecyclerView, reading subject, time,
 * date, venue and description at one shared index. Each bind upper-cases the subject, hides the
 * time view when it is empty, and turns a dd/MM/yyyy date into a short month name and a day number
 * through getMonth and getDay. Each ViewHolder loads its own typeface and refills the color list
 * that pickRandom draws from.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PlanedEventsAdapter extends RecyclerView.Adapter<PlanedEventsAdapter.ViewHolder> {

    /**
     * entry1 to entry5 are subject, time, date as dd/MM/yyyy, venue and description; getItemCount
     * uses entry1 only, so the other four must be at least as long.
     */
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;

    String m;
    int ddd;
    private Context mContext;
    private Random random;
    ArrayList<String> strings;


    public PlanedEventsAdapter(Context mContext, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;

    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public PlanedEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached (false), so RecyclerView adds the view
        // itself while the parent's layout params still apply.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_planed_event,
                viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder ViewHolder, int i) {

        ViewHolder.tvPEventSubject.setText(entry1.get(i).toUpperCase(Locale.ENGLISH));
        // The else sets VISIBLE again because a recycled holder may have been hidden for an
        // earlier row with no time.
        if (entry2.get(i).equalsIgnoreCase("")) {
            ViewHolder.tvPEventTime.setVisibility(View.GONE);
        } else {
            ViewHolder.tvPEventTime.setVisibility(View.VISIBLE);
            ViewHolder.tvPEventTime.setText(entry2.get(i));
        }
        ViewHolder.tvPVenue.setText(entry4.get(i));
        ViewHolder.tvPDiscription.setText(entry5.get(i));

        // m and ddd are fields. If the date fails to parse, the month and day views are cleared.
        try {
            // Example: for a date string with day 05 and month 03, getMonth gives the short name
            // of March and getDay gives 5.
            m = getMonth(entry3.get(i)).trim().replaceAll(" ", "%20");
            ddd = getDay(entry3.get(i).trim().replaceAll(" ", "%20"));

            ViewHolder.evnt_mnth.setText(m);
            ViewHolder.evnt_day.setText(ddd + "");
        } catch (Exception e) {
            e.printStackTrace();
            ViewHolder.evnt_mnth.setText("");
            ViewHolder.evnt_day.setText("");
        }

        ViewHolder.tvPEventSubject.setTypeface(ViewHolder.font_txt);
        ViewHolder.evnt_mnth.setTypeface(ViewHolder.font_txt);
        ViewHolder.evnt_day.setTypeface(ViewHolder.font_txt);
        ViewHolder.tvPEventTime.setTypeface(ViewHolder.font_txt);
        ViewHolder.tvPVenue.setTypeface(ViewHolder.font_txt);
        ViewHolder.tvPDiscription.setTypeface(ViewHolder.font_txt);
        ViewHolder.vnu.setTypeface(ViewHolder.font_txt);
        ViewHolder.dtls.setTypeface(ViewHolder.font_txt);


    }

    /**
     * Parses with a fixed English dd/MM/yyyy pattern and formats the month with Android
     * DateFormat's MMM pattern as a short name; throws ParseException when the text does not begin
     * with that pattern.
     */
    private static String getMonth(String dateStr) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date = inputFormat.parse(dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String monthName = (String) DateFormat.format("MMM", date);
        return monthName;
    }

    /**
     * Same parse as getMonth, then reads the day of month through a Calendar in the default time
     * zone; SimpleDateFormat is lenient by default, so a day such as 32 rolls into the next month.
     */
    private static int getDay(String dateStr) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date = inputFormat.parse(dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day_of = cal.get(Calendar.DATE);
        return day_of;
    }

    //////............RANDOM COLOR............/////////
    public String pickRandom() {
        // Picks one entry uniformly; random and strings are filled by the ViewHolder constructor,
        // so this needs at least one holder built first.
        int index = random.nextInt(strings.size());
        return strings.get(index);
    }

    /**
     * Looks up each row's views once per holder; RecyclerView reuses holders across positions.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPEventSubject, evnt_mnth, evnt_day, tvPEventTime, tvPVenue, tvPDiscription, vnu, dtls;
LinearLayout bth_f;
        private Typeface font_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPEventSubject = (TextView) itemView.findViewById(R.id.tvPEventSubject);
            evnt_mnth = (TextView) itemView.findViewById(R.id.evnt_mnth);
            bth_f=itemView.findViewById(R.id.bth_f);
            evnt_day = (TextView) itemView.findViewById(R.id.evnt_day);
            tvPEventTime = (TextView) itemView.findViewById(R.id.tvPEventTime);
            tvPVenue = (TextView) itemView.findViewById(R.id.tvPVenue);
            tvPDiscription = (TextView) itemView.findViewById(R.id.tvPDiscription);
            vnu = (TextView) itemView.findViewById(R.id.vnu);
            dtls = (TextView) itemView.findViewById(R.id.dtls);
            tvPDiscription = (TextView) itemView.findViewById(R.id.tvPDiscription);

            // Loaded from assets once per holder, not once per bind.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

            /////Random Colour//////
            random = new Random();
            // Each new holder replaces the adapter-level random and strings with fresh objects
            // holding the same five color strings.
            strings = new ArrayList<String>();
            strings.add("#845984");
            strings.add("#5a8058");
            strings.add("#665d8a");
            strings.add("#5a7588");
            strings.add("#b39b18");

        }
    }

}
