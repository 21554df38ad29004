/*
 * Shows the logged-in user's notification history and lets the user narrow it by date and reverse
 * its order. onCreate styles the screen, then initialize wires two spinners before loadData builds
 * a signed REST URL and starts AsyncTaskRoadies. That task's onPostExecute parses the JSON array
 * into ttl_stdnt_strngth and also copies each entry into list_Todays or list_Seven_Days when its
 * notify date matches. The spinners and the date-picker callback then only swap which of these
 * shared lists backs the ListView. The tvStatusMsg image shows whenever the chosen list is empty.
 */
package com.alledor.entab.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.alledor.entab.adaptors.Filter_AdapterStaff;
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

public class NotificationHistory extends FragmentActivity {
    private SharedPreferences login;
    /**
     * ttl_stdnt_strngth holds every parsed entry in the order received, list_Todays and
     * list_Seven_Days hold date-matched copies, and list_Custom holds the entries for a picked
     * day. list_copy is a reversed copy built only for descending sort, so the source lists keep
     * their order.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth = new ArrayList<>(), list_Todays = new ArrayList<>(), list_Seven_Days = new ArrayList<>(), list_Custom = new ArrayList<>(),list_copy;
    private NotificationHistoryAdapter historyAdapter;
    private UtilInterface utilObj;
    private ListView lst_vw_;
    /**
     * Both hold the label of the last spinner choice; FilteredValue decides which list the sort
     * spinner reorders, and stays "Filter" until a filter is picked, which makes sorting use the
     * full list.
     */
    private String SortedValue="Sort";
    private String FilteredValue="Filter";
    private ImageView tvStatusMsg;
    /**
     * initialize must run before loadData because the network callback writes into lst_vw_ and
     * tvStatusMsg, which initialize looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_history_list);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getSharedPreferences("login", Context.MODE_PRIVATE);
        // setStatusBarColor only works on API 21 and up, and only once translucent status is
        // cleared and the window is allowed to draw the system bar background, so all three calls
        // go together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // User type 3 gets its own status bar color and a white root background; every other
            // type gets the default status bar color.
            if (Singlton.getInstance().UserTypeID == 3){
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));

                RelativeLayout r1 = (RelativeLayout) findViewById(R.id.background);
                r1.setBackgroundColor(Color.WHITE);
            }else{
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }
        }
        initialize();
        loadData();
    }

    /**
     * Sends no request and shows the session-expired alert when there is no login token, and shows
     * the no-internet alert unless the connectivity check returns exactly 1.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String date = "0";
            String logindetails = login.getString("LoginUserName", "");
            // A "/" in the user name would split the URL path into extra segments, so it is
            // replaced with "-" before being used in both the URL and the value to be encrypted.
            logindetails = logindetails.replace("/", "-");
            // The encrypted string covers the same name and date segments that appear in the URL,
            // joined with "|", and is appended as the last path segment.
            String value = logindetails + '|' + date;
            String key = utilObj.encrypt(value);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JNotifyHistory/" + logindetails + "/" + date
                    + '/' + key;
            if (utilObj.checkingNetworkConncetion(NotificationHistory.this) == 1) {
                new AsyncTaskRoadies(url).execute();
            } else {
                utilObj.intenetAlert(NotificationHistory.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(NotificationHistory.this);
        }
    }

    private void initialize() {
        Typeface tfCalibri = Typeface.createFromAsset(getAssets(),
                "calibri.ttf");
        Typeface tfBack = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface tfHome = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface tffilticon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        lst_vw_ = findViewById(R.id.lst_vw_fr_emplyee);
        this.tvStatusMsg =  findViewById(R.id.tvStatusMsg);
        RelativeLayout topTabBar = findViewById(R.id.hdr);
        topTabBar.setVisibility(View.VISIBLE);
        TextView btn_Home = findViewById(R.id.btn_home);
        TextView btn_Back = findViewById(R.id.btn_bck);
        TextView heaTopic = findViewById(R.id.hdr_topic);
        TextView iconfont1 = findViewById(R.id.icon1);
        RelativeLayout layout = findViewById(R.id.relBottom);
        ImageView entablogo = findViewById(R.id.headerTextLogin11);
        final RelativeLayout spnnr_lyt0=findViewById(R.id.spnnr_lyt0);
        final RelativeLayout spnnr_lyt=findViewById(R.id.spnnr_lyt);
        // Picks one of two header and footer palettes by user type; only the non-3 branch also
        // gives both spinner containers a black border.
        if (Singlton.getInstance().UserTypeID == 3){
            topTabBar.setBackgroundColor(Color.parseColor("#018740"));
            heaTopic.setTextColor(Color.WHITE);
            btn_Home.setTextColor((Color.WHITE));
            btn_Back.setTextColor(Color.WHITE);
            iconfont1.setTextColor(Color.WHITE);
            layout.setBackgroundColor(Color.parseColor("#018740"));
            entablogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        }else {
            topTabBar.setBackgroundColor(Color.parseColor("#35719E"));
            layout.setBackgroundColor(Color.parseColor("#35719E"));
            entablogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            heaTopic.setTextColor(Color.WHITE);
            btn_Home.setTextColor((Color.WHITE));
            btn_Back.setTextColor(Color.WHITE);
            iconfont1.setTextColor(Color.WHITE);
            spnnr_lyt0.setBackground(getResources().getDrawable(R.drawable.black_border));
            spnnr_lyt.setBackground(getResources().getDrawable(R.drawable.black_border));        }
        iconfont1.setTypeface(tffilticon);
        btn_Home.setTypeface(tfHome);
        btn_Back.setTypeface(tfBack);
        heaTopic.setText("My Notifications");
        heaTopic.setTypeface(tfCalibri);
        final Spinner spnnr0  = findViewById(R.id.spnnr0);
        final Spinner spnnr  = findViewById(R.id.spnnr);
        // The filter and sort label lists each have an icon list of matching order, so index n of
        // an icon list sits beside index n of its label list when both are given to
        // Filter_AdapterStaff.
        final ArrayList<String> filter = new ArrayList<String>(5);
        final ArrayList<String> icon1 = new ArrayList<String>(5);
        icon1.add(0, "F");
        icon1.add(1, "\ue0da");
        icon1.add(2, "\ue0c2");
        icon1.add(3, "X");
        // Position 0 of each spinner is a placeholder label, and both listeners ignore position 0;
        // the initial selection event fired when the spinner is first laid out therefore leaves
        // the list as loaded.
        filter.add(0, "Filter");
        filter.add(1, "Today");
        filter.add(2, "7 Days");
        filter.add(3, "Custom");
        final ArrayList<String> sorting= new ArrayList<String>(4);
        final ArrayList<String> icon2 = new ArrayList<String>(4);
        icon2.add(0,"S");
        icon2.add(1,"c");
        icon2.add(2,"d");
        sorting.add(0,"Sort");
        sorting.add(1,"Ascending Order");
        sorting.add(2,"Descending Order");
        Filter_AdapterStaff adapter1 = new Filter_AdapterStaff(NotificationHistory.this, sorting,icon2);
        spnnr0.setAdapter(adapter1);
        Filter_AdapterStaff adapter = new Filter_AdapterStaff(NotificationHistory.this, filter, icon1);
        spnnr.setAdapter(adapter);

        TextView logoText = findViewById(R.id.headerTextLogin1);
        logoText.setVisibility(View.GONE);
        entablogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-erp.example"));
                startActivity(intent);
            }
        });
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sort spinner: it works on whichever list FilteredValue names, falling back to the full
        // list for "Filter".
        spnnr0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {

                // Descending copies the chosen list and reverses the copy. For example, entries A,
                // B, C received in that order are shown C, B, A, while the source list still holds
                // A, B, C for later filters.
                if (position == 2) {
                    SortedValue="Descending Order";

                    list_copy=new ArrayList<>();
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
                    }
                    Collections.reverse(list_copy);
                    historyAdapter = new NotificationHistoryAdapter(
                            NotificationHistory.this, list_copy);

                    // The list is shown only when it has entries; otherwise the status image
                    // replaces it.
                    if (list_copy.size() != 0 && !list_copy.get(0).equals("No Record Found")) {
                        lst_vw_.setAdapter(historyAdapter);
                        lst_vw_.setVisibility(View.VISIBLE);
                        tvStatusMsg.setVisibility(View.GONE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    SortedValue="Ascending Order";
                    switch (FilteredValue) {
                        case "Today":
                            historyAdapter = new NotificationHistoryAdapter(
                                    NotificationHistory.this, list_Todays);

                            if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }

                            break;
                        case "7 Days":
                            historyAdapter = new NotificationHistoryAdapter(
                                    NotificationHistory.this, list_Seven_Days);

                            if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        case "Custom":
                            historyAdapter = new NotificationHistoryAdapter(
                                    NotificationHistory.this, list_Custom);

                            if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            historyAdapter = new NotificationHistoryAdapter(
                                    NotificationHistory.this, ttl_stdnt_strngth);

                            if (ttl_stdnt_strngth.size() != 0 && !ttl_stdnt_strngth.get(0).equals("No Record Found")) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Filter spinner: it records the filter label and points the adapter at the matching list.
        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {
                // Resetting the sort spinner to its placeholder makes a sort chosen earlier no
                // longer appear active once a new filter is shown; position 0 does nothing in the
                // sort listener.
                spnnr0.setSelection(0);

                if (position == 1) {
                    FilteredValue="Today";
                    historyAdapter = new NotificationHistoryAdapter(
                            NotificationHistory.this, list_Todays);

                    if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
                        lst_vw_.setAdapter(historyAdapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    FilteredValue="7 Days";
                    historyAdapter = new NotificationHistoryAdapter(
                            NotificationHistory.this, list_Seven_Days);

                    if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                        lst_vw_.setAdapter(historyAdapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }
                } else if (position == 3) {
                    FilteredValue="Custom";
                    showDatePicker();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Fetches the history off the UI thread and fills the shared lists on the UI thread once the
     * request finishes.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        private Connection con;
        private String result = "";
        String url;
        ProgressDialog dialog;

        public AsyncTaskRoadies(String searchedUrl) {
            this.url = searchedUrl;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            // The lists are replaced when the task is constructed, on the UI thread, so a repeated
            // load starts from empty lists and entries are not added twice; list_Custom is not
            // touched here.
            ttl_stdnt_strngth = new ArrayList<>();
            list_Todays= new ArrayList<>();
            list_Seven_Days= new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before sending http request
            dialog = new ProgressDialog(new ContextThemeWrapper(NotificationHistory.this, android.R.style.Theme_DeviceDefault));
            // The dialog can be dismissed by the user, but the request keeps running and
            // onPostExecute still updates the list.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // When no connection object is obtained, result stays empty and onPostExecute skips
            // parsing and only dismisses the dialog.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An empty response leaves the current list and status views as they were.
            if (this.result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(this.result);
                    // Each object is always added to the full list first; the date checks below
                    // then decide whether copies also go into the today and seven-day lists.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(
                                object.optString("EntryDate"),
                                object.optString("Content"),
                                object.optString("NotifyDate"),
                                object.optString("NotifyBy"),
                                object.optString("Uploadby")));
                        // A notify date that ActualDate cannot read becomes "", so parse throws
                        // and the entry stays only in the full list.
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                    "dd-MM-yyyy");
                            Date date1 = dateFormat.parse(ActualDate(object.optString("NotifyDate")));
                            Date date2 = dateFormat.parse(CurrentSevenDays());
                            Date date3 = dateFormat.parse(CurrentTime());

                            // date2 is midnight seven days before today and the check is strictly
                            // after it. For example, when today is day 15 of a month, entries
                            // dated days 9 through 15 pass, but day 8 does not.
                            if (date1.after(date2)) {
                                list_Seven_Days.add(new Student_Total_Strength_Modal(
                                        object.optString("EntryDate"),
                                        object.optString("Content"),
                                        object.optString("NotifyDate"),
                                        object.optString("NotifyBy"),
                                        object.optString("Uploadby")));
                            }
                            // Both sides are day-precision dates parsed from the same pattern, so
                            // equals matches any notify time on the current day.
                            if (date1.equals(date3)) {
                                list_Todays.add(new Student_Total_Strength_Modal(
                                        object.optString("EntryDate"),
                                        object.optString("Content"),
                                        object.optString("NotifyDate"),
                                        object.optString("NotifyBy"),
                                        object.optString("Uploadby")));
                            }
                        } catch (Exception e) {
                            // entries whose date cannot be read stay out of the date filters
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shows the full, unfiltered list after each load, whatever the spinners currently
                // display.
                if (ttl_stdnt_strngth.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    historyAdapter = new NotificationHistoryAdapter(
                            NotificationHistory.this, ttl_stdnt_strngth);

                    lst_vw_.setAdapter(historyAdapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);

                }

            }
            // Dismissed on every path, including an empty response, so the spinner never stays on
            // screen after the task ends.
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Opens a date picker preset to today, passing year, zero-based month and day as arguments,
     * with ondate as the callback that receives the choice.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();

        /** Getting a reference to the System Date**/
        Calendar calendar = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        /**Set Call back to capture selected date**/
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Builds a dd-MM-yyyy string from the picked date and filters the full list by it.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Log.d("Year", String.valueOf(year));
            Log.d("Month", String.valueOf(monthOfYear));
            Log.d("Day", String.valueOf(dayOfMonth));

            final String dayNo = String.valueOf(dayOfMonth);
            // Day and month are padded to two digits, and the month is shifted from the picker's
            // zero-based index. For example, day 5 with month index 2 gives "05-03-" followed by
            // the four-digit year.
            String Date = dayNo.length() == 1 ? "0" + dayNo : dayNo;
            final String MonthNo = String.valueOf((monthOfYear + 1));
            Date = Date + "-" + (MonthNo.length() == 1 ? "0" + MonthNo : MonthNo);
            Date = Date + "-" + String.valueOf((year+""));
            try {
                getCustomData(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Rebuilds list_Custom from the full list, keeping entries whose getTitle value, read through
     * ActualDate, falls on the chosen day.
     */
    private void getCustomData(String s) throws ParseException {
        list_Custom = new ArrayList<>();
        for (int i = 0; i < ttl_stdnt_strngth.size(); i++) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd-MM-yyyy");
            Date date1;
            try {
                // Entries whose date text cannot be read are skipped rather than ending the whole
                // filter.
                date1 = dateFormat.parse(ActualDate(ttl_stdnt_strngth.get(i).getTitle()));
            } catch (ParseException e) {
                continue;
            }
            // The chosen date is normalized through SelectedDate on every pass; if it cannot be
            // parsed, SelectedDate returns "" and the ParseException leaves this method and is
            // logged in ondate, leaving the list unchanged.
            Date date2 = dateFormat.parse(SelectedDate(s));

            if ((date1.equals(date2))) {
                list_Custom.add(ttl_stdnt_strngth.get(i));
            }
        }
        historyAdapter = new NotificationHistoryAdapter(
                NotificationHistory.this, list_Custom);

        // An empty result hides the list and shows the status image, the same rule the spinners
        // use.
        if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
            lst_vw_.setAdapter(historyAdapter);
            tvStatusMsg.setVisibility(View.GONE);
            lst_vw_.setVisibility(View.VISIBLE);
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            lst_vw_.setVisibility(View.GONE);
        }
    }

    /**
     * Reads dates sent as text with an epoch-millisecond number in parentheses. The digits between
     * the first "(" and the following "+" are parsed as milliseconds and formatted as dd-MM-yyyy
     * in the device time zone. Any failure, including text without "(", or an offset written
     * without "+", which leaves extra characters in the number, is logged and returns "".
     */
    private String ActualDate(String dateString) {
        String str = "";
        try {
            String[] array = dateString.split("\\(");
            String[] array1 = array[1].split("\\+");
            String date = array1[0];
            long time = Long.parseLong(date);
            Date date1 = new Date(time);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            str = sdf.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Round-trips the text through the same pattern, so a parsable date comes back re-formatted as
     * dd-MM-yyyy and an unparsable one becomes "".
     */
    private String SelectedDate(String dateString) {
        String str = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date1 = sdf.parse(dateString);

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            str = sdf1.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Formatting then parsing today drops the time of day, so the result is midnight seven
     * calendar days back rather than exactly 168 hours before now.
     */
    private String CurrentSevenDays() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy");
        Date date1 = dateFormat.parse(CurrentTime());
        calendar.setTime(date1);
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        String currentDayInFormat1 = dateFormat.format(calendar.getTime());
        return currentDayInFormat1;
    }

    /**
     * Today's date in dd-MM-yyyy, the day-precision value the today filter and the seven-day
     * cutoff both start from.
     */
    private String CurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MM-yyyy");
        Date date = new Date();
        String currentDayInFormat = dateFormat.format(date);
        return currentDayInFormat;
    }
}
