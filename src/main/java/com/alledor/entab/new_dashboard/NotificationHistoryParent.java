/*
 * Shows the signed-in user's notification history in a list, with a filter spinner (all, today,
 * last seven days, one picked day) and a sort spinner (server order or reversed). onCreate styles
 * the window, initialize wires the views and listeners, and loadData starts AsyncTaskRoadies,
 * which fetches a JSON array, fills the full, today and seven-day lists and shows the full list.
 * The spinner listeners and the date callback then swap adapters over those shared lists, with
 * FilteredValue telling the sort listener which list is on screen. Dates are compared as
 * dd-MM-yyyy strings parsed back to midnight in the device's time zone.
 */
package com.alledor.entab.new_dashboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.adaptors.NotificationHistoryAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.DatePickerFragment;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHistoryParent extends FragmentActivity {
    private SharedPreferences login;
    private UtilInterface utilObj;
    /**
     * ttl_stdnt_strngth holds every fetched item in server order; list_Todays and list_Seven_Days
     * are subsets filled in onPostExecute; list_Custom is rebuilt per picked day; list_copy is a
     * reversed copy built only for descending sort, so the source lists are never reordered.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth = new ArrayList<>(),list_Todays = new ArrayList<>(),list_Seven_Days = new ArrayList<>(),list_Custom = new ArrayList<>(),list_copy;
    private NotificationHistoryAdapter historyAdapter;
    private ListView lst_vw_;
    private ImageView tvStatusMsg;
    /**
     * Written by the sort listener with the label of the last chosen sort.
     */
    private String SortedValue = "Sort";
    /**
     * Label of the active filter; the sort listener switches on it to pick its source list, and
     * any value other than Today, 7 Days or Custom (including the initial "Filter") means the full
     * list.
     */
    private String FilteredValue = "Filter";

    /**
     * Styling must run before initialize and loadData so the views exist with their final look
     * when the list arrives; user type 3 gets its own status bar colour and a white background,
     * all others the default status bar colour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_history_parent);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        login = getSharedPreferences("login", MODE_PRIVATE);

        // The status bar colour calls need API 21 or later, so older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Singlton.getInstance().UserTypeID==3) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
                RelativeLayout background = findViewById(R.id.background);
                background.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }
        }


        initialize();
        loadData();
    }

    /**
     * Requests the history only when a login token exists and the network check returns 1;
     * otherwise the internet alert or session-expired alert is shown and the list stays empty.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // The encrypted token covers the same username (with "/" turned into "-" so it stays
            // one path segment) and the same fixed 0 that go into the URL path, joined by "|".
            String encryptString=utilObj.encrypt(login.getString("LoginUserName","").replace("/","-") + "|" + 0);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JNotifyHistory/" + login.getString("LoginUserName","").replace("/","-") + "/0/" + encryptString;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                (new AsyncTaskRoadies(url)).execute();
            } else {
                utilObj.intenetAlert(this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }


    /**
     * Looks up the header, list and spinner views, colours them by user type, fills both spinners
     * and attaches the click and selection listeners that drive all later list changes.
     */
    private void initialize() {
        Typeface roborFont = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface iconFont2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface iconFont4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface iconFont6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        RelativeLayout hdr = (RelativeLayout) findViewById(R.id.hdr);
        hdr.setVisibility(View.VISIBLE);
        TextView bck = (TextView) findViewById(R.id.btn_bck);
        TextView hme = (TextView) findViewById(R.id.btn_home);
        TextView dsrpt = (TextView) findViewById(R.id.hdr_topic);
        TextView icon = (TextView) findViewById(R.id.icon1);
        RelativeLayout prncplRl = (RelativeLayout) findViewById(R.id.relBottom);
        ImageView inst_logo = (ImageView) findViewById(R.id.headerTextLogin11);
        RelativeLayout spnnr_lyt0 =  findViewById(R.id.spnnr_lyt0);
        RelativeLayout spnnr_lyt =  findViewById(R.id.spnnr_lyt);

        // User type 3 gets a green header and footer; every other type gets a blue one plus black
        // borders around both spinner layouts.
        if (Singlton.getInstance().UserTypeID==3) {

            hdr.setBackgroundColor(Color.parseColor("#018740"));
            dsrpt.setTextColor(Color.WHITE);
            hme.setTextColor(Color.parseColor("#FFFFFF"));
            bck.setTextColor(Color.parseColor("#FFFFFF"));
            icon.setTextColor(Color.WHITE);
            prncplRl.setBackgroundColor(Color.parseColor("#018740"));
            inst_logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));



        } else {

            hdr.setBackgroundColor(Color.parseColor("#35719E"));
            prncplRl.setBackgroundColor(Color.parseColor("#35719E"));
            inst_logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            dsrpt.setTextColor(Color.WHITE);
            hme.setTextColor(Color.WHITE);
            bck.setTextColor(Color.WHITE);
            icon.setTextColor(Color.WHITE);
            spnnr_lyt0.setBackground(getResources().getDrawable(R.drawable.black_border));
            spnnr_lyt.setBackground(getResources().getDrawable(R.drawable.black_border));
        }

        icon.setTypeface(iconFont6);
        hme.setTypeface(iconFont4);
        bck.setTypeface(iconFont2);
        dsrpt.setText("My Notifications");
        dsrpt.setTypeface(roborFont);
        // spinner (spnnr0) becomes the sort spinner and spinner0 (spnnr) the filter spinner, as
        // the adapters below show.
        Spinner spinner = (Spinner) findViewById(R.id.spnnr0);
        Spinner spinner0 = findViewById(R.id.spnnr);
        // Filter spinner entries pair a label with an icon string by index, so position 0
        // "Filter", 1 "Today", 2 "7 Days" and 3 "Custom" must stay aligned with the position
        // checks in its listener.
        ArrayList<String> link0 = new ArrayList<>(5);
        ArrayList<String> link = new ArrayList<>(5);
        link.add("F");
        link.add("\ue0da");
        link.add("\ue0c2");
        link.add("X");
        link0.add("Filter");
        link0.add("Today");
        link0.add("7 Days");
        link0.add("Custom");


        // Sort spinner entries: position 0 "Sort" does nothing, 1 shows the filtered list in
        // server order, 2 shows it reversed.
        ArrayList<String> link01 = new ArrayList<>(4);
        ArrayList<String> link1 = new ArrayList<>(4);
        link1.add("S");
        link1.add("c");
        link1.add("d");
        link01.add("Sort");
        link01.add("Ascending Order");
        link01.add("Descending Order");


        spinner.setAdapter(new Filter_Adapter(this,link01,link1));
        spinner0.setAdapter(new Filter_Adapter(this, link0,link));

        TextView headerTextLogin1=findViewById(R.id.headerTextLogin1);
        headerTextLogin1.setVisibility(View.GONE);

        // Tapping the institute logo opens a fixed web address in the device browser.
        inst_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        /* Application URL */
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(browserIntent);
            }
        });

        // Back and home both just close this activity and return to whatever started it.
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Position 0 matches neither branch, so the initial selection and the reset done by the
        // filter listener leave the list untouched.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 2) {
                    SortedValue = "Descending Order";
                    // A fresh copy is reversed, so picking Ascending later can show the original
                    // list in server order again.
                    list_copy = new ArrayList<>();

                    // Same list choice as the ascending branch; for example with FilteredValue "7
                    // Days" and three items A, B, C, the list shows C, B, A.
                    switch (FilteredValue) {
                        case "Today":
                            list_copy.addAll(list_Todays);
                            break;
                        case "7 Days":
                            list_copy.addAll(list_Seven_Days);
                            break;
                        case "Custom":
                            list_copy.addAll(list_Custom);
                            break;
                        default:
                            list_copy.addAll(ttl_stdnt_strngth);
                            break;
                    }
                    Collections.reverse(list_copy);
                    historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_copy);
                    if(list_copy.size()!=0 && !list_copy.get(0).equals("No Record Found")){
                        lst_vw_.setAdapter(historyAdapter);
                        lst_vw_.setVisibility(View.VISIBLE);
                        tvStatusMsg.setVisibility(View.GONE);
                    }else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }
                }else if (position == 1) {
                    // Ascending means the order the server returned, so the chosen list is shown
                    // as it is without any sorting.
                    SortedValue = "Ascending Order";
                    switch (FilteredValue) {
                        case "Today":
                            historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_Todays);
                            if(list_Todays.size()!=0 && !list_Todays.get(0).equals("No Record Found")){
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            }else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        case "7 Days":
                            historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_Seven_Days);
                            if(list_Seven_Days.size()!=0 && !list_Seven_Days.get(0).equals("No Record Found")){
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            }else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        case "Custom":
                            historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_Custom);
                            if(list_Custom.size()!=0 && !list_Custom.get(0).equals("No Record Found")){
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            }else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        // Covers the initial "Filter" value, so sorting before any filter acts on
                        // the full list.
                        default:
                            historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,ttl_stdnt_strngth);
                            if(ttl_stdnt_strngth.size()!=0 && !ttl_stdnt_strngth.get(0).equals("No Record Found")){
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            }else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each filter choice replaces the adapter with the matching precomputed list; position 0
        // leaves both the list and FilteredValue as they were.
        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Resets the sort spinner to "Sort" so a newly filtered list always starts in
                // server order and the sort label matches what is shown.
                spinner.setSelection(0);
                if(position==1) {
                    FilteredValue="Today";
                    historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_Todays);
                    if(list_Todays.size()!=0 && !list_Todays.get(0).equals("No Record Found")){
                        lst_vw_.setAdapter(historyAdapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                    }else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }
                } else if(position==2){
                    FilteredValue="7 Days";
                    historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_Seven_Days);
                    if(list_Seven_Days.size()!=0 && !list_Seven_Days.get(0).equals("No Record Found")){
                        lst_vw_.setAdapter(historyAdapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                    }else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }
                } else if(position==3){
                    // FilteredValue becomes Custom before a day is picked; if the picker is closed
                    // without a choice, list_Custom keeps its previous contents (empty at first)
                    // and the shown list is unchanged.
                    FilteredValue="Custom";
                    showDatePicker();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Receives the picked day, builds a dd-MM-yyyy string and passes it to getCustomData; a
     * ParseException from there is only printed, leaving the list as it was.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int month, int dayOfMonth) {
            Log.d("Year", "" + year);
            Log.d("Month", "" + month);
            Log.d("Day", "" + dayOfMonth);


            String day = String.valueOf(dayOfMonth);
            // DatePicker months are zero-based, so one is added before formatting.
            String month0 = String.valueOf(month+1);
            String dateString = "";
            // Day and month are zero-padded to two digits; for example day 5 with month index 2
            // gives "05-03" before the year is appended.
            if (day.length() == 1) {
                dateString = "0"+day;
            } else {
                dateString = day;
            }
            if (month0.length() == 1) {
                dateString = dateString+ "-"+"0" + month0;
            } else {
                dateString = dateString+ "-"+month0;
            }
            dateString = dateString+"-"+String.valueOf(year);
            try {
                getCustomData(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Opens the date picker on today's date and routes the chosen date to ondate.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();

        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        // The callback must be set before show, or a chosen date would reach nothing.
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Rebuilds list_Custom from the full list, keeping items whose getTitle() date falls on the
     * chosen day. Both sides are parsed as dd-MM-yyyy, so they compare as midnight of that day. If
     * an item's date cannot be read, ActualDate returns "" and that item is skipped.
     */
    private void getCustomData(String dateString) throws ParseException {
        list_Custom = new ArrayList<>();
        // Scans the full list, not the currently filtered one, so Custom always picks from every
        // fetched item.
        for(int h=0;h<ttl_stdnt_strngth.size();h++){
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date db;
            try {
                db=sdf.parse(ActualDate(ttl_stdnt_strngth.get(h).getTitle()));
            } catch (ParseException e) {
                continue;
            }
            // The picked date is re-parsed on each pass; a ParseException here is not caught and
            // ends the whole method, reaching the catch in ondate.
            Date checkDate=sdf.parse(SelectedDate(dateString));

            // Both dates are midnight of their day in the same zone, so equality means the same
            // calendar day.
            if(db.equals(checkDate)){
                list_Custom.add(ttl_stdnt_strngth.get(h));
            }
        }
        historyAdapter=new NotificationHistoryAdapter(NotificationHistoryParent.this,list_Custom);
        if(list_Custom.size()!=0 && !list_Custom.get(0).equals("No Record Found")){
            lst_vw_.setAdapter(historyAdapter);
            tvStatusMsg.setVisibility(View.GONE);
            lst_vw_.setVisibility(View.VISIBLE);
        }else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            lst_vw_.setVisibility(View.GONE);
        }
    }

    /**
     * Expects text holding a millisecond count between "(" and "+", such as
     * "/Date(86400000+0000)/" giving 86400000, and formats that instant as dd-MM-yyyy in the
     * device's default time zone.
     */
    private String ActualDate(String activityDate) {
        try {
            // Without a "(" the index access throws, and without a "+" the trailing text stays
            // attached so parseLong throws; both cases end in the catch and return "".
            String activityDateTrim = activityDate.split("\\(")[1].split("\\+")[0];
            long d = Long.parseLong(activityDateTrim);
            Date date = new Date(d);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateString = sdf.format(date);
            return dateString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }

    /**
     * Parses the string and formats it again with the same pattern; the result is the parse
     * normalised back to dd-MM-yyyy, or "" when it cannot be parsed.
     */
    private String SelectedDate(String Choosen_Date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date = sdf.parse(Choosen_Date);
            SimpleDateFormat rdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateString = rdf.format(date);
            return dateString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }

    /**
     * Returns the date seven days before today as dd-MM-yyyy; today is first reduced to midnight
     * by formatting and parsing, so for day 10 of a month the result is day 3.
     */
    private String CurrentSevenDays() throws ParseException {
        Calendar calendar =Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date db=formatter.parse(CurrentTime());
        calendar.setTime(db);
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        return formatter.format(calendar.getTime());
    }

    /**
     * Today's date as dd-MM-yyyy in the device's default time zone.
     */
    private String CurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String dateString = sdf.format(date);
        return dateString;
    }


    /* AsyncTask implementation for retrieving the data from service */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

        /**
         * Request service from InstanceFactory; when it is null the result stays "" and
         * onPostExecute shows nothing.
         */
        Connection con;
        String result = "";
        String url;
        ProgressDialog dialog;


        /**
         * Runs on the main thread when loadData creates the task, so the full, today and seven-day
         * lists are emptied before new data arrives; list_Custom is not reset here.
         */
        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            ttl_stdnt_strngth = new ArrayList<>();
            list_Todays = new ArrayList<>();
            list_Seven_Days = new ArrayList<>();
        }

        /**
         * The spinner dialog is cancelable, but cancelling only hides it; the request and
         * onPostExecute still run and dismiss it again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ContextThemeWrapper cw = new ContextThemeWrapper(NotificationHistoryParent.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(cw);

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        /**
         * Only the network call runs off the main thread; the raw response is kept in result for
         * onPostExecute.
         */
        @Override
        protected Void  doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        /**
         * Parses the response into the lists on the main thread, shows the full list, and
         * dismisses the dialog in every case, including an empty response.
         */
        @Override
        protected void onPostExecute(Void v) {
            if (result.length() != 0) {
                try {

                    JSONArray clg_details_ = new JSONArray(result);
                    // Each array element becomes one item; if parsing fails partway, the items
                    // added so far are kept and still shown.
                    for (int i = 0; i < clg_details_.length(); i++) {// notifications

                        JSONObject j_obj = (JSONObject) clg_details_.get(i);
                        // Every parsed item goes into the full list, even one whose date cannot be
                        // read below; the today and seven-day lists get their own separate model
                        // objects.
                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(j_obj.optString("EntryDate"), j_obj.optString("Content"), j_obj.optString("NotifyDate"), j_obj.optString("NotifyBy"),j_obj.optString("Uploadby")));
                        try {
                            // A NotifyDate that ActualDate turns into "" makes parse throw, so
                            // that item is silently left out of the today and seven-day lists.
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

                            Date startDate = format.parse(ActualDate(j_obj.optString("NotifyDate")));
                            Date endDate = format.parse(CurrentSevenDays());
                            Date todayDate = format.parse(CurrentTime());

                            // endDate is midnight seven days ago and after is strict, so an item
                            // dated exactly seven days ago is excluded while six days ago through
                            // today (and any later date) is included.
                            if(startDate.after(endDate)) {
                                list_Seven_Days.add(new Student_Total_Strength_Modal(j_obj.optString("EntryDate"), j_obj.optString("Content"), j_obj.optString("NotifyDate"), j_obj.optString("NotifyBy"),j_obj.optString("Uploadby")));
                            }
                            // Today's bucket needs the same midnight value, so only items dated on
                            // the current calendar day match.
                            if(startDate.equals(todayDate)){
                                list_Todays.add(new Student_Total_Strength_Modal(j_obj.optString("EntryDate"), j_obj.optString("Content"), j_obj.optString("NotifyDate"), j_obj.optString("NotifyBy"),j_obj.optString("Uploadby")));
                            }
                        } catch(Exception ex) {

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Whatever the filter spinner shows, a fresh load displays the full list.
                if (ttl_stdnt_strngth.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    historyAdapter = new NotificationHistoryAdapter(NotificationHistoryParent.this, ttl_stdnt_strngth);
                    lst_vw_.setAdapter(historyAdapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }
            }

            // Dismissed outside the length check so the dialog closes even when the response was
            // empty.
            dialog.dismiss();




            super.onPostExecute(v);
        }

    }

}
