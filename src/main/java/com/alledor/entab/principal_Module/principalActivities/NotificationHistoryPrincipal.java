/*
 * Shows a user's notification history fetched from a web service, lets them narrow it to today,
 * roughly the last week or one picked day, and shows it in received or reversed order. onCreate
 * wires the views and then starts a background request. Its JSON reply is parsed into one full
 * list plus today and seven-day sublists, all built once when the reply arrives. The filter popup
 * stores the chosen filter in FilteredValue and shows the matching list; the custom choice opens a
 * date picker whose callback builds the custom list. The sort popup reads FilteredValue to pick
 * the list, so a sort applies to the last chosen filter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.FilterAdapter_principal;
import com.alledor.entab.principal_Module.principalAdapters.PNotificationHistoryAdapter;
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

public class NotificationHistoryPrincipal extends FragmentActivity {

    private ListView lst_vw_;
    private ImageView tvStatusMsg;
    private PopupWindow filterpopup, shortpopup;
    ListView filter_list, short_list;
    RelativeLayout shortlayout_lyt0, filter_lyt;
    /**
     * ttl_stdnt_strngth holds every parsed record, and list_Todays and list_Seven_Days are subsets
     * built alongside it. list_Custom is rebuilt on each date pick. list_copy exists only to hold
     * a reversed view for descending order.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth = new ArrayList<>(), list_Todays = new ArrayList<>(), list_Seven_Days = new ArrayList<>(), list_Custom = new ArrayList<>(), list_copy;
    private PNotificationHistoryAdapter historyAdapter;
    private UtilInterface utilObj;
    /**
     * FilteredValue must hold exactly "Today", "7 Days" or "Custom" for the sort switches to
     * match. The initial "Filter" falls to their default branch, which shows the full list.
     */
    private String SortedValue = "Sort";
    private String FilteredValue = "Filter";
    /**
     * The numbers are only initial capacities. The lists are filled in initialize, and a label's
     * index there must match the popup position tested in the click handlers.
     */
    ArrayList<String> list_filter = new ArrayList<>(5);
    ArrayList<String> list_filter_icons = new ArrayList<>(5);
    ArrayList<String> list_sorting = new ArrayList<>(4);
    ArrayList<String> list_sorting_icons = new ArrayList<>(4);
    private SharedPreferences login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_history_principal);
        // The util service supplies encryption, the network check and the offline alert used by
        // loadData.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getSharedPreferences("login", Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
        }
        // initialize must run before loadData, because the request's result handler writes into
        // lst_vw_ and tvStatusMsg, which initialize looks up.
        initialize();
        loadData();
    }

    @SuppressLint("SetTextI18n")
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // The user name becomes a URL path segment, so any '/' is swapped for '-'. The
            // encrypted token covers the same name joined with a fixed 0 by '|', matching the two
            // path values that precede it.
            String valueCode = login.getString("LoginUserName", "").replace("/", "-") +"|"+ 0;
            String EncryptedString = utilObj.encrypt(valueCode);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JNotifyHistory/" + login.getString("LoginUserName", "").replace("/", "-") + "/" + 0+"/"+ EncryptedString;

            // A return value of 1 from the check means a connection is available; anything else
            // only shows the offline alert, and no request is made.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskRoadies(url)
                        .execute();
            } else {
                utilObj.intenetAlert(this);
            }
        }else {
            // Without a login token, no request is built and the session-expired alert is shown
            // instead.
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initialize() {
        Typeface tfaceSmall = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");//For Icons.
        Typeface tfaceSmall1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        RelativeLayout hdr = (RelativeLayout) findViewById(R.id.hdr);
        hdr.setVisibility(View.VISIBLE);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView btnBack = (TextView) findViewById(R.id.btn_bck);
        TextView tvTopic = (TextView) findViewById(R.id.hdr_topic);
        RelativeLayout footwer_btn = (RelativeLayout) findViewById(R.id.relBottom);
        btnHome.setTypeface(tfaceSmall1);
        btnBack.setTypeface(tfaceSmall);
        tvTopic.setText("My Notifications");
        shortlayout_lyt0 = (RelativeLayout) findViewById(R.id.shortlayout_lyt0);
        filter_lyt = (RelativeLayout) findViewById(R.id.filter_lyt);
        // Icons are added in the same order as the three filter labels below, so position 0 is
        // Today, 1 is 7 Days and 2 is Custom.
        list_filter_icons.add("\ue0d3");
        list_filter_icons.add("\ue0c2");
        list_filter_icons.add("X");
        list_filter.add("Today");
        list_filter.add("7 Days");
        list_filter.add("Custom");

        // These two entries line up with the sort labels, so position 0 is ascending and 1 is
        // descending in popupForShorting.
        list_sorting_icons.add("c");
        list_sorting_icons.add("d");
        list_sorting.add("Ascending Order");
        list_sorting.add("Descending Order");
        // The footer opens a fixed web page in an external viewer through an ACTION_VIEW intent.
        footwer_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The sort button switches to its active background before opening the sort popup, and the
        // filter button below resets it to the inactive one.
        shortlayout_lyt0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shortlayout_lyt0.setBackgroundResource(R.mipmap.p_short_active);
                popupForShorting();

            }
        });
        filter_lyt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shortlayout_lyt0.setBackgroundResource(R.mipmap.p_short);
                popupForFilter();
            }
        });
    }



    /**
     * The picker opens on today's date. Calendar.MONTH is zero-based, which is the form
     * DatePickerDialog expects.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Receives the picked date, builds a zero-padded dd-MM-yyyy string and hands it to
     * getCustomData. It is the only path that fills list_Custom.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            Log.d("Year", year + "");
            Log.d("Month", monthOfYear + "");
            Log.d("Day", dayOfMonth + "");
            // Despite its name, this variable holds the day of month, and day receives its padded
            // form. For example, dayOfMonth 5 becomes "05".
            String month = String.valueOf(dayOfMonth);
            String day = "";
            if (month.length() == 1) {
                day = "0" + month;
            } else {
                day = month;
            }

            // monthOfYear is zero-based, so 1 is added before padding. For example, monthOfYear 2
            // becomes "03", and with day 5 the string starts "05-03-".
            String mon = String.valueOf(monthOfYear + 1);
            String monthis = "";
            if (mon.length() == 1) {
                monthis = "0" + mon;
            } else {
                monthis = mon;
            }

            String date = day
                    + "-"
                    + monthis
                    + "-" + String.valueOf(year);

            try {
                getCustomData(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Matches each record's date against the picked day and shows the matches, or the status image
     * if nothing matched. Both sides go through a dd-MM-yyyy format and parse, so each becomes
     * local midnight and equals() compares whole days only.
     */
    private void getCustomData(String date___) throws ParseException {
        list_Custom = new ArrayList<Student_Total_Strength_Modal>();
        for (int i = 0; i < ttl_stdnt_strngth.size(); i++) {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");

            // If a title cannot be read, ActualDate returns "" and parse throws ParseException.
            // That record is skipped and the loop goes on.
            Date date1;
            try {
                date1 = myFormat.parse(ActualDate(ttl_stdnt_strngth.get(i).getTitle()));
            } catch (ParseException e) {
                continue;
            }
            // SelectedDate only re-formats the same dd-MM-yyyy string, so date2 is identical on
            // every pass.
            Date date2 = myFormat.parse(SelectedDate(date___));
            if (date1.equals(date2)) {
                list_Custom.add(ttl_stdnt_strngth.get(i));
            }
        }
        // The adapter is created even when no record matched. It is attached to the list only in
        // the non-empty branch.
        historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_Custom);
        if (list_Custom.size()!=0 &&(!(list_Custom.get(0).equals("No Record Found")))) {
            lst_vw_.setAdapter(historyAdapter);
            tvStatusMsg.setVisibility(View.GONE);
            lst_vw_.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            lst_vw_.setVisibility(View.GONE);
        }
    }

    // Turns a "/Date(millis+offset)/" value into a dd-MM-yyyy string
    private String ActualDate(String title) {
        try {
            // Example: splitting "/Date(86400000+0000)/" on '(' and then on '+' leaves "86400000",
            // read as milliseconds since the epoch. Any value without '(' or '+' in that shape
            // makes the index or parseLong throw, and "" is returned.
            String[] arrSplitStr = title.split("\\(");
            String aa = arrSplitStr[1];
            String[] arrSplitStr1 = aa.split("\\+");
            String aa1 = arrSplitStr1[0];
            Date d = new Date(Long.parseLong(aa1));
            // The result uses the device's default time zone, so the offset after '+' in the input
            // plays no part.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String date = dateFormat.format(d);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Parses and re-formats a dd-MM-yyyy string with the same pattern, returning it in canonical
     * form, or "" if it cannot be parsed.
     */
    private String SelectedDate(String title) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Date date = format.parse(title);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the date seven days before today as dd-MM-yyyy. Since CurrentTime drops the time of
     * day, the result is that day's midnight.
     */
    private String CurrentSevenDays() throws ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        cal.setTime(sdf.parse(CurrentTime()));
        // Example: if today is the 15th, this yields the 8th. The seven-day check uses after(), so
        // only records from the 9th onward pass.
        cal.add(Calendar.DAY_OF_YEAR, -7);// 7 days in the past date
        return sdf.format(cal.getTime());
    }

    private String CurrentTime() {
        try {
            Date d = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String date = dateFormat.format(d);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Fetches the history JSON off the main thread and fills the shared record lists on the main
     * thread in onPostExecute. It must be created on the main thread, because its constructor
     * resets those lists.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskRoadies(String url) {
            super();
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            // These lists are replaced, not cleared, so an adapter that still holds the old lists
            // keeps its rows until a new adapter is set. list_Custom is not reset here.
            ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
            list_Todays = new ArrayList<Student_Total_Strength_Modal>();
            list_Seven_Days = new ArrayList<Student_Total_Strength_Modal>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // setCancelable(true) only lets the user dismiss the spinner. The request itself keeps
            // running and onPostExecute still fills the lists.
            dialog = new ProgressDialog(new ContextThemeWrapper(NotificationHistoryPrincipal.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // If no request service is returned, result stays "" and onPostExecute skips parsing
            // and only dismisses the dialog.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // The field result is checked here, not the unused parameter. An empty reply leaves
            // the screen unchanged apart from closing the spinner.
            if (result.length() != 0) {
                try {
                    // If the array or one of its entries fails to parse, the JSONException ends
                    // the loop. Records added before that point stay in the lists and are still
                    // shown below.
                    JSONArray jsonMainNode = new JSONArray(result);
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonMainNode.get(i);
                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsonObject1.optString("EntryDate"), jsonObject1.optString("Content"), jsonObject1.optString("NotifyDate"), jsonObject1.optString("NotifyBy"), jsonObject1.optString("Uploadby")));
                        // Each record is always added to the full list first. A date that cannot
                        // be parsed is swallowed here, so that record only misses the today and
                        // seven-day lists.
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                            Date strDate = sdf.parse(ActualDate(jsonObject1.optString("NotifyDate")));
                            Date datenew = sdf.parse(CurrentSevenDays());
                            Date nowdate = sdf.parse(CurrentTime());
                            // Records dated after the cutoff, including future ones, count as
                            // within the last seven days.
                            if (strDate.after(datenew)) {
                                list_Seven_Days.add(new Student_Total_Strength_Modal(jsonObject1.optString("EntryDate"), jsonObject1.optString("Content"), jsonObject1.optString("NotifyDate"), jsonObject1.optString("NotifyBy"), jsonObject1.optString("Uploadby")));
                            }
                            // Both sides are local midnights from the dd-MM-yyyy format, so
                            // equality means the same calendar day.
                            if (strDate.equals(nowdate)) {
                                list_Todays.add(new Student_Total_Strength_Modal(jsonObject1.optString("EntryDate"), jsonObject1.optString("Content"), jsonObject1.optString("NotifyDate"), jsonObject1.optString("NotifyBy"), jsonObject1.optString("Uploadby")));
                            }

                        } catch (Exception tt) {

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The list is shown only when at least one record was parsed; otherwise the status
                // image is shown.
                if (ttl_stdnt_strngth.size()!=0){
                    lst_vw_.setVisibility(View.VISIBLE);
                    historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, ttl_stdnt_strngth);
                    lst_vw_.setAdapter(historyAdapter);
                    tvStatusMsg.setVisibility(View.GONE);
                }else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }


            }
            // The spinner is dismissed on every path, including an empty reply or a parse failure.
            dialog.dismiss();

            super.onPostExecute(result1);
        }
    }

    /**
     * Opens the sort menu. Choosing a row shows the list for the current FilteredValue either as
     * stored (ascending) or reversed (descending).
     */
    private void popupForShorting() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.attendance_popup, null);

        // Setting width and height of the pop up window
        shortpopup = new PopupWindow(layout, 380, LayoutParams.WRAP_CONTENT, true);

        shortpopup.setOutsideTouchable(true);
        shortpopup.setFocusable(true);
        // Setting a transparent background drawable lets the outside-touchable setting dismiss the
        // popup on outside taps.
        shortpopup.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shortpopup.showAsDropDown(shortlayout_lyt0);
        shortpopup.showAtLocation(shortlayout_lyt0, Gravity.CENTER, 10, 0);

        short_list = (ListView) (layout.findViewById(R.id.list_PopUp));
        FilterAdapter_principal pop = new FilterAdapter_principal(NotificationHistoryPrincipal.this, list_sorting, list_sorting_icons);
        short_list.setAdapter(pop);


        short_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // Descending reverses a fresh copy rather than the source list. Reversing a source
                // list in place would flip the ascending view, and picking descending twice would
                // undo itself.
                if (position == 1) {
                    SortedValue = "Descending Order";
                    list_copy = new ArrayList<>();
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

                    // Example: records stored in reply order A, B, C are shown as C, B, A.
                    Collections.reverse(list_copy);

                    historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_copy);
                    if (list_copy.size()!=0 && (!(list_copy.get(0).equals("No Record Found")))) {
                        lst_vw_.setAdapter(historyAdapter);
                        lst_vw_.setVisibility(View.VISIBLE);
                        tvStatusMsg.setVisibility(View.GONE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }

                } else if (position == 0) {
                    // Ascending shows the chosen list in the order it was built, which is the
                    // server's reply order; no sorting is done here.
                    SortedValue = "Ascending Order";

                    // The same four lists and the same fallback as the descending branch. Only the
                    // order of rows differs.
                    switch (FilteredValue) {
                        case "Today":
                            historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_Todays);
                            if (list_Todays.size()!=0&&(!(list_Todays.get(0).equals("No Record Found")))) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        case "7 Days":
                            historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_Seven_Days);
                            if (list_Seven_Days.size()!=0 && (!(list_Seven_Days.get(0).equals("No Record Found")))) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        case "Custom":
                            historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_Custom);
                            if (list_Custom.size()!=0&&(!(list_Custom.get(0).equals("No Record Found")))) {
                                lst_vw_.setAdapter(historyAdapter);
                                lst_vw_.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, ttl_stdnt_strngth);
                            if (ttl_stdnt_strngth.size()!=0&&(!(ttl_stdnt_strngth.get(0).equals("No Record Found")))) {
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

        });

    }

    /**
     * Opens the filter menu. Positions 0 and 1 show the precomputed today and seven-day lists at
     * once, while position 2 defers to the date picker.
     */
    private void popupForFilter() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.attendance_popup, null);

        // Setting width and height of the pop up window
        filterpopup = new PopupWindow(layout, 300, LayoutParams.WRAP_CONTENT, true);

        filterpopup.setOutsideTouchable(true);
        filterpopup.setFocusable(true);
        filterpopup.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        filterpopup.showAsDropDown(filter_lyt);
        filterpopup.showAtLocation(filter_lyt, Gravity.CENTER, 10, 0);

        filter_list = (ListView) (layout.findViewById(R.id.list_PopUp));
        // Labels and icons come from the lists filled in initialize, and their order sets the
        // positions tested below.
        FilterAdapter_principal pop = new FilterAdapter_principal(NotificationHistoryPrincipal.this, list_filter, list_filter_icons);
        filter_list.setAdapter(pop);


        filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // FilteredValue is updated before the list is shown, so a later sort applies to
                // this filter.
                if (position == 0) {
                    FilteredValue = "Today";
                    historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_Todays);
                    if (list_Todays.size()!=0&&(!(list_Todays.get(0).equals("No Record Found")))) {
                        lst_vw_.setAdapter(historyAdapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                        historyAdapter.notifyDataSetChanged();
                    }
                } else if (position == 1) {
                    FilteredValue = "7 Days";
                    historyAdapter = new PNotificationHistoryAdapter(NotificationHistoryPrincipal.this, list_Seven_Days);
                    if (list_Seven_Days.size()!=0&&(!(list_Seven_Days.get(0).equals("No Record Found")))) {
                        lst_vw_.setAdapter(historyAdapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                        historyAdapter.notifyDataSetChanged();
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                        historyAdapter.notifyDataSetChanged();
                    }
                } else if (position == 2) {
                    // FilteredValue changes before any date is picked. If the picker is dismissed,
                    // later sorts use whatever list_Custom already holds, which starts out empty.
                    FilteredValue = "Custom";
                    showDatePicker();
                }
            }

        });

    }
}
