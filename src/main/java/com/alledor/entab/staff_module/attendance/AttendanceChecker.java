/*
 * Shows one staff member's attendance as a month calendar grid, with a strip of per-status counts
 * above it. A month change resets the counters and posts a request for that month. A successful
 * reply fills the att list of cell strings and the attlist count models, then attaches fresh
 * adapters. When that request fails with an HTTP status, the error listener runs AsyncTaskHelper
 * against a second endpoint, and GridCellAdapter switches to letter-code parsing if the status was
 * 404. The field clickStatus blocks the month arrows while a load is pending.
 */
package com.alledor.entab.staff_module.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.holidayList.MyHolidayClass;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.ExpandableHieghtGridView;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the shown month and year, the cell strings and the running status counters that
 * GridCellAdapter updates as it binds cells. The network listeners and AsyncTaskHelper share these
 * fields on the main thread.
 */
public class AttendanceChecker extends Activity implements OnClickListener {
    TextView txt_totalod;
    TextView attcalender_totalpresent4;
    LinearLayout newlayout;
    private RecyclerView attcountrecy;
    private LinearLayout oldlayout;
    private AttandanceCountAdapter atcountAdapter;
    private ExpandableHieghtGridView calendarView;
    private Calendar calendar;
    /**
     * The month is 1-based (1 to 12), unlike Calendar.MONTH. The arrows, the popups and the month
     * picker change both fields, and every request body is built from them.
     */
    int month, year;
    private int totalHalfDay = 0;
    private int totalholyday = 0, totalLeave = 0, totallatearrival = 0, totaled = 0, totalod = 0;
    TextView currentMonth;
    private ArrayList<String> monthList;
    RelativeLayout backLayout;
    final String tag = "MyCalendarActivity";
    /**
     * 1 while a month load is pending and 0 once it ends. The prev and next arrows in onClick do
     * nothing unless this is 0.
     */
    int clickStatus = 0;
    float totalHalfLeave = 0;
    private UtilInterface utilObj;
    TextView nextMonthPopup1, prevMonthPopUP1, txt_totaled;
    private final String dateTemplate = "MMMM yyyy";

    private int totalPresent = 0;
    private int totalAbsent = 0;

    /**
     * Cell strings for the grid in row order: seven weekday labels, then seven values per week
     * row. GridCellAdapter reads this field on every call, so replacing it changes what a new
     * adapter shows.
     */
    private ArrayList<String> att;
    /**
     * Count models for the recycler strip. The list is cleared and refilled on each successful
     * primary response.
     */
    private ArrayList<AttendanceCountModel> attlist = new ArrayList<AttendanceCountModel>();
    /**
     * Status code of the last failed primary request, or empty once a primary request succeeds.
     * "404" turns on letter-code parsing in GridCellAdapter.
     */
    private String networkcode = "";
    /**
     * Created on the first commonPost and reused by later calls; onDestroy stops it and sets it
     * back to null.
     */
    private RequestQueue requestQueue;
    TextView text_totalpresent, text_totalabsent, text_totalhalfday, text_totalholyday, text_totalleave, text_latearrival;
    TextView iconed, date_text, dayss, monthss;
    int day;

    /**
     * Inflates the layout, fetches the util service from InstanceFactory and hands off to init,
     * which also starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.att_checker);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        init();
    }

    /**
     * Binds views and fonts, shows today's date header, sets month and year from the device
     * calendar and calls setGridCellAdapterToDate for the current month. Month navigation
     * therefore starts from today.
     */
    private void init() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface font1 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");
        newlayout = (LinearLayout) findViewById(R.id.new_att_layout);
        attcountrecy = (RecyclerView) findViewById(R.id.attendace_recy);
        oldlayout = (LinearLayout) findViewById(R.id.oldlayout);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);

        btnHome.setTypeface(font1);
        btnHome.setTextColor(Color.WHITE);
        TextView btnback = (TextView) findViewById(R.id.btnback);

        btnback.setTypeface(font2);
        btnback.setTextColor(Color.WHITE);
        TextView icon = (TextView) findViewById(androidx.media.R.id.icon);
        final TextView holidayicon = (TextView) findViewById(R.id.holidayicon);
        final TextView tvholiday = (TextView) findViewById(R.id.tvholiday);
        holidayicon.setTypeface(font);
        icon.setTypeface(font);

        // Full weekday name of the current moment, shown in the dayss label.
        CharSequence dateInWords = DateFormat.format("EEEE", new Date().getTime());


        TextView welcome = (TextView) findViewById(R.id.tvWelcome);
        TextView t1 = (TextView) findViewById(R.id.t1);
        TextView t2 = (TextView) findViewById(R.id.t2);
        TextView t3 = (TextView) findViewById(R.id.t3);
        TextView t4 = (TextView) findViewById(R.id.t4);

        text_totalpresent = (TextView) findViewById(R.id.attcalender_totalpresent);
        text_totalabsent = (TextView) findViewById(R.id.attcalender_totalabsent);
        text_totalhalfday = (TextView) findViewById(R.id.attcalendar_totalhalfday);
        text_totalholyday = (TextView) findViewById(R.id.attcalender_totalpresent5);
        text_totalleave = (TextView) findViewById(R.id.attcalender_totalpresent4);
        text_latearrival = (TextView) findViewById(R.id.attcalender_totalpresent6);
        txt_totaled = (TextView) findViewById(R.id.attcalender_ed);
        txt_totalod = (TextView) findViewById(R.id.attcalender_od);
        prevMonthPopUP1 = (TextView) findViewById(R.id.prevMonthPopUP);
        nextMonthPopup1 = (TextView) findViewById(R.id.nextMonthPopup);

        text_totalabsent.setTypeface(font3);
        text_totalhalfday.setTypeface(font3);

        text_totalholyday.setTypeface(font3);
        text_totalpresent.setTypeface(font3);
        txt_totaled.setTypeface(font3);
        txt_totalod.setTypeface(font3);
        welcome.setText("Attendance");
        welcome.setTypeface(font3);
        t1.setTypeface(font3);
        t2.setTypeface(font3);
        t3.setTypeface(font3);
        prevMonthPopUP1.setTypeface(font);

        nextMonthPopup1.setTypeface(font);
        attcalender_totalpresent4 = (TextView) findViewById(R.id.attcalender_totalpresent4);
        calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, so 1 is added to keep the month field in 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: "
                + year);

        TextView prevMonth = (TextView) findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this);

        TextView nextMonth = (TextView) findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);
        prevMonth.setTypeface(font);
        nextMonth.setTypeface(font);
        currentMonth = (TextView) findViewById(R.id.currentMonth);
        currentMonth.setTypeface(font3);
        currentMonth.setText(DateFormat.format(dateTemplate,
                calendar.getTime()));

        calendarView = (ExpandableHieghtGridView) findViewById(R.id.GcalenderView);

        iconed = (TextView) findViewById(R.id.iconed);
        iconed.setTypeface(font);
        date_text = (TextView) findViewById(R.id.date_text);
        dayss = (TextView) findViewById(R.id.dayss);
        monthss = (TextView) findViewById(R.id.monthss);
        date_text.setTypeface(font3);
        dayss.setTypeface(font3);
        monthss.setTypeface(font3);
        // Day of the month and month-year text for the today card; these labels are not changed by
        // month navigation.
        day = calendar.get(Calendar.DATE);
        date_text.setText("" + day);
        monthss.setText(DateFormat.format(dateTemplate,
                calendar.getTime()));
        dayss.setText(dateInWords);

        // First load, which resets the counters, sets clickStatus to 1 and posts the request for
        // the current month.
        setGridCellAdapterToDate(month, year);

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(AttendanceChecker.this, R.color.Statusbar));
        }

        // The icon and the text label both open the holiday list screen.
        holidayicon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AttendanceChecker.this, MyHolidayClass.class));
            }
        });

        tvholiday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AttendanceChecker.this, MyHolidayClass.class));
            }
        });
    }

    /**
     * Builds the same request body and URL as setGridCellAdapterToDate but does not reset
     * counters, labels or clickStatus. For month 3 the body is a space, StudentID, "/", "0301" and
     * then the four year digits.
     */
    private void loadData() {
        String attendance = "";
        String Month = String.valueOf(month);
        // Zero-pads one-digit months so the month part is always two digits, e.g. 3 becomes "03"
        // while 11 stays "11".
        if (Month.length() == 1) {
            Month = "0" + Month;
        }
        // Without a login token no request is sent and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            attendance = "" + " "
                    + Singlton.getInstance().StudentID + "/" + Month + "01"
                    + String.valueOf(year);
            String AttURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAttEntry1";

            // Only a return of 1 from the network check lets the request go out; any other value
            // shows the no-internet alert.
            if (utilObj.checkingNetworkConncetion(AttendanceChecker.this) == 1) {
                commonPost(AttURL, attendance, 1);
            } else {
                utilObj.intenetAlert(AttendanceChecker.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(AttendanceChecker.this);
        }
    }

    /**
     * Closes this screen with the slide animation before the default back handling runs.
     */
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Sends a POST through the shared Volley queue and shows a spinner until a listener dismisses
     * it. On success the listener rebuilds att and attlist and attaches new adapters. On an HTTP
     * error it stores the status in networkcode and starts AsyncTaskHelper for the fallback
     * endpoint. TokenAddCheckNo picks which util encryption signs the body. The callers in this
     * class ignore the returned string.
     */
    public String commonPost(final String url, final String post,
                             final int TokenAddCheckNo) {
        // Lazy creation keeps one queue for every month change; onDestroy stops and drops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue rQueue = requestQueue;
        // Written only from the listener callbacks, which Volley runs on the main thread.
        final AtomicReference<String> result = new AtomicReference<String>("");
        // Cancelable spinner; both listeners dismiss it, so it closes on success and on any error.
        final ProgressDialog dialog = new ProgressDialog(
                new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault));

        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        try {
            StringRequest strRequest = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("ATT", " Url : " + url);
                    Log.d("Response", response);
                    result.set(response);
                    dialog.dismiss();
                    // Clearing the code sends GridCellAdapter back to the "^"-based styling for
                    // this and later renders.
                    networkcode = "";
                    if (response.length() == 0 || response == null) {


                    } else {
                        // The grid starts with the seven weekday labels so positions 0 to 6 form
                        // the header row and each later group of seven is one week.
                        att = new ArrayList<String>();
                        att.clear();
                        att.add("Sun");
                        att.add("Mon");
                        att.add("Tue");
                        att.add("Wed");
                        att.add("Thu");
                        att.add("Fri");
                        att.add("Sat");

                        try {
                            JSONObject mainJSONObject = new JSONObject(response);
                            JSONArray StaffAttDts = mainJSONObject.getJSONArray("StaffAttDts");
                            JSONArray AttCounts = mainJSONObject.getJSONArray("AttCounts");

                            // Cleared first so counts from the previously shown month are not kept
                            // alongside the new ones.
                            attlist.clear();

                            // Each AttCounts entry needs Caption, ColorValue and Value; a missing
                            // key throws JSONException and skips the rest of the parsing.
                            for (int i = 0; i < AttCounts.length(); i++) {

                                JSONObject jsonObject = AttCounts.getJSONObject(i);
                                String Caption = jsonObject.getString("Caption");
                                String ColorValue = jsonObject.getString("ColorValue");
                                String Value = jsonObject.getString("Value");

                                AttendanceCountModel model = new AttendanceCountModel(Caption, ColorValue, Value);
                                attlist.add(model);
                            }
                            // A new adapter per response keeps the strip tied to the just-filled
                            // attlist.
                            attcountrecy.setAdapter(new AttandanceCountAdapter(AttendanceChecker.this, attlist));


                            // Index 0 of StaffAttDts is skipped and each later element adds Cal1
                            // to Cal7 as one week row. With 6 elements, 5 rows are added, giving 7
                            // + 35 = 42 cells.
                            for (int j = 1; j < StaffAttDts.length(); j++) {
                                JSONObject jsonObject = StaffAttDts.getJSONObject(j);

                                String Cal1 = jsonObject.getString("Cal1");
                                String Cal2 = jsonObject.getString("Cal2");
                                String Cal3 = jsonObject.getString("Cal3");
                                String Cal4 = jsonObject.getString("Cal4");
                                String Cal5 = jsonObject.getString("Cal5");
                                String Cal6 = jsonObject.getString("Cal6");
                                String Cal7 = jsonObject.getString("Cal7");

                                att.add(Cal1);
                                att.add(Cal2);
                                att.add(Cal3);
                                att.add(Cal4);
                                att.add(Cal5);
                                att.add(Cal6);
                                att.add(Cal7);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so the grid shows whatever att holds at
                        // that point, at least the weekday header.
                        calendarView.setAdapter(new GridCellAdapter());
                        calendarView.setExpanded(true);
                    }
                    // Ends the pending load so the arrows work again, and hides oldlayout.
                    clickStatus = 0;
                    oldlayout.setVisibility(View.GONE);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Only an HTTP error that carries a status code triggers the fallback. att is
                    // emptied, the code is kept in networkcode and the jpostStaffAttEntry endpoint
                    // is tried. A timeout or connection failure has no networkResponse, so only
                    // the dialog is dismissed and clickStatus is set back to 0.
                    if (error.networkResponse != null) {
                        Log.d("Error", "Response code: " + error.networkResponse.statusCode);
                        if (att != null) {
                            att.clear();
                        }
                        result.set(String.valueOf(error.networkResponse.statusCode));
                        networkcode = String.valueOf(error.networkResponse.statusCode);

                        // Rebuilds the request body from the current month and year with the same
                        // two-digit month padding as the primary request.
                        String attendance = "";
                        String month1 = String.valueOf(month);
                        if (month1.length() == 1) {
                            month1 = "0" + month1;
                        }

                        attendance = "" + " "
                                + Singlton.getInstance().StudentID + "/" + month1 + "01"
                                + String.valueOf(year);


                        String AttURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAttEntry";

                        // oldlayout is shown only on this fallback path and hidden again by the
                        // next successful primary response.
                        oldlayout.setVisibility(View.VISIBLE);
                        // The fallback runs through AsyncTaskHelper, whose onPostExecute resets
                        // clickStatus, so arrows stay blocked until it finishes.
                        AsyncTaskHelper as = new AsyncTaskHelper(AttURL, attendance);
                        as.execute();

                    } else {
                        clickStatus = 0;
                    }
                    error.printStackTrace();
                    dialog.dismiss();
                }
            }) {

                // The body is the plain post string, a "|" and the output of one of two util
                // encryption calls. A TokenAddCheckNo of 0 uses encryptWithoutLoginToken and any
                // other value uses encrypt.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    String secret = "";
                    if (TokenAddCheckNo == 0) {
                        secret = utilObj.encryptWithoutLoginToken(post);
                    } else {
                        secret = utilObj.encrypt(post);
                    }
                    // getBytes uses the platform default charset. For post P and encrypted value S
                    // the bytes sent are P|S.
                    return (post + "|" + secret).getBytes();
                }

                // Sent as the Content-Type header value, with boundary "*****".
                @Override
                public String getBodyContentType() {
                    return "multipart/form-data;boundary=" + "*****";
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Language", "en-US");
                    return params;
                }
            };
            // Queued for Volley's background dispatch; the listeners above handle the outcome.
            rQueue.add(strRequest);
        } catch (Exception e) {
            // An exception while building or queuing the request is only logged, and the spinner
            // shown above stays open.
            e.printStackTrace();
        }

        String response = result.get();
        Log.e("Response_from_server", "" + response);
        return response;
    }

    /**
     * Appends the label "Mmm-YYYY" to monthList, e.g. month 3 gives "Mar-" and the year. A month
     * outside 1 to 12 matches no case, and nothing is added.
     */
    private void addMonthList(int month, int year) {
        switch (month) {
            case 1:
                monthList.add("Jan-" + String.valueOf(year));
                break;
            case 2:
                monthList.add("Feb-" + String.valueOf(year));
                break;
            case 3:
                monthList.add("Mar-" + String.valueOf(year));
                break;
            case 4:
                monthList.add("Apr-" + String.valueOf(year));
                break;
            case 5:
                monthList.add("May-" + String.valueOf(year));
                break;
            case 6:
                monthList.add("Jun-" + String.valueOf(year));
                break;
            case 7:
                monthList.add("Jul-" + String.valueOf(year));
                break;
            case 8:
                monthList.add("Aug-" + String.valueOf(year));
                break;
            case 9:
                monthList.add("Sep-" + String.valueOf(year));
                break;
            case 10:
                monthList.add("Oct-" + String.valueOf(year));
                break;
            case 11:
                monthList.add("Nov-" + String.valueOf(year));
                break;
            case 12:
                monthList.add("Dec-" + String.valueOf(year));
                break;
        }
    }

    /**
     * Lists the labels and, on a tap, parses the chosen one back into month and year before
     * loading. The first three characters go through month(), and characters 4 to 7 are the year,
     * so labels must keep the "Mmm-YYYY" shape from addMonthList.
     */
    private void showDialog(final ArrayList<String> list, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setTitle(title);
        builder.setItems(list.toArray(new CharSequence[list.size()]),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        month = month(list.get(which).substring(0, 3));
                        year = Integer.valueOf(list.get(which).substring(4, 8));
                        setGridCellAdapterToDate(month, year);
                    }
                });
        builder.show();
    }

    /**
     * Resets every counter and total label to zero, then moves the calendar and header to the
     * given month and posts the request for it. Counters must be zeroed here because
     * GridCellAdapter only ever increments them while binding cells.
     */
    private void setGridCellAdapterToDate(int month, int year) {
        totalPresent = 0;
        totalHalfDay = 0;
        totalAbsent = 0;
        totalholyday = 0;
        totalLeave = 0;
        totalHalfLeave = 0;
        totallatearrival = 0;
        totaled = 0;
        totalod = 0;
        text_totalabsent.setText("0");
        text_totalhalfday.setText("0");
        text_totalpresent.setText("0");
        text_totalholyday.setText("0");
        text_totalleave.setText("0");
        text_latearrival.setText("0");
        txt_totalod.setText("0");
        txt_totaled.setText("0");
        // Marks a load as pending; the response, the error listener, the fallback task or the
        // no-network branch sets it back to 0.
        clickStatus = 1;
        // Day 1 keeps the shown month from rolling over on short months
        calendar.set(year, month - 1, 1);
        currentMonth.setText(DateFormat.format(dateTemplate,
                calendar.getTime()));
        // Two-digit month so the body reads MM01YYYY, e.g. month 7 gives "0701" plus the year.
        String Month = String.valueOf(month);
        if (Month.length() == 1) {
            Month = "0" + Month;
        }

        // A missing login token shows the session-expired alert and sends no request.
        if (Singlton.getInstance().logintoken != null) {
            String year_month = "" + " "
                    + Singlton.getInstance().StudentID + "/" + Month + "01"
                    + String.valueOf(year);
            String AttURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAttEntry1";

            if (utilObj.checkingNetworkConncetion(AttendanceChecker.this) == 1) {
                commonPost(AttURL, year_month, 1);
            } else {
                // No request goes out here, so clickStatus is reset at once to keep the arrows
                // usable.
                utilObj.intenetAlert(AttendanceChecker.this);
                clickStatus = 0;
            }
        } else {
            ApplicationUtils.alertSessionExpire(AttendanceChecker.this);
        }
    }

    /**
     * Maps a three-letter English abbreviation to 1 to 12, e.g. "Sep" gives 9. Any other text
     * returns 0.
     */
    private int month(String str) {
        switch (str) {
            case "Jan":
                return 1;
            case "Feb":
                return 2;
            case "Mar":
                return 3;
            case "Apr":
                return 4;
            case "May":
                return 5;
            case "Jun":
                return 6;
            case "Jul":
                return 7;
            case "Aug":
                return 8;
            case "Sep":
                return 9;
            case "Oct":
                return 10;
            case "Nov":
                return 11;
            case "Dec":
                return 12;
        }
        return 0;
    }


    /**
     * Handles the month arrows, the twelve-month popups and the home and back buttons by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.nextMonth:
                // Taps are ignored while a load is pending, so rapid taps cannot queue several
                // month requests.
                if (clickStatus == 0) {
                    // Wraps December forward: month 12 becomes 1 and the year goes up by one.
                    if (month > 11) {
                        month = 1;
                        year++;
                    } else {
                        month++;
                    }
                    setGridCellAdapterToDate(month, year);
                }
                break;
            case R.id.prevMonth:
                if (clickStatus == 0) {
                    // Wraps January back: month 1 becomes 12 and the year goes down by one.
                    if (month <= 1) {
                        month = 12;
                        year--;
                    } else {
                        month--;
                    }
                    setGridCellAdapterToDate(month, year);
                }
                break;
            case R.id.nextMonthPopup:
                // Builds the twelve months after the current one, moving the month field itself
                // while yearTemp tracks the year. From month 11 of year Y it lists Dec-Y, then Jan
                // to Nov of Y+1.
                int countNextLoop = 0;
                int yearTemp = year;
                monthList = new ArrayList<String>();
                do {
                    if (month > 11) {
                        month = 1;
                        yearTemp++;
                        countNextLoop += 1;
                        addMonthList(month, yearTemp);
                    } else {
                        month += 1;
                        countNextLoop += 1;
                        addMonthList(month, yearTemp);
                    }
                } while (countNextLoop < 12);

                // The do-while always ends with the count at 12, so the picker is always shown.
                if (countNextLoop == 12) {
                    showDialog(monthList, "Select Month-Year");
                }
                break;
            case R.id.prevMonthPopUP:
                // Builds the twelve months before the current one in reverse order. From month 2
                // of year Y it lists Jan-Y, then Dec down to Feb of Y-1.
                int countPrevLoop = 0;
                int yearTemp1 = year;
                monthList = new ArrayList<String>();
                do {
                    if (month <= 1) {
                        month = 12;
                        yearTemp1--;
                        countPrevLoop += 1;
                        addMonthList(month, yearTemp1);
                    } else {
                        month -= 1;
                        countPrevLoop += 1;
                        addMonthList(month, yearTemp1);
                    }
                } while (countPrevLoop < 12);

                if (countPrevLoop == 12) {
                    showDialog(monthList, "Select Month-Year");
                }
                break;
            // NEW_TASK with CLEAR_TOP brings up the staff main page and drops activities above it
            // in the stack.
            case R.id.btnHome:
                Intent i = new Intent(AttendanceChecker.this, Staff_Mainpage.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            // Closes this screen with the same slide animation as the back key.
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    /**
     * Text before the first '^', or the whole input when there is none. "14^x^y" gives "14", and
     * "Mon" stays "Mon".
     */
    public String getStringBeforeSymbol(String input) {
        char symbolToFind = '^';
        // Find the index of the symbol
        int index = input.indexOf(symbolToFind);
        // Extract the substring before the symbol if the symbol exists
        return (index != -1) ? input.substring(0, index) : input;
    }

    /**
     * Text after the first '^', or "" when there is no '^' or it is the last character. "14^x"
     * gives "x", and "14^" gives "".
     */
    public String getStringAfterSymbol(String input) {
        char symbolToFind = '^';

        // Find the index of the symbol
        int index = input.indexOf(symbolToFind);

        // Extract the substring after the symbol if the symbol exists
        return (index != -1 && index < input.length() - 1) ? input.substring(index + 1) : "";
    }

    /**
     * The '^' is escaped because split takes a regex. "14^a^b" gives three parts, and String.split
     * drops trailing empties, so "14^" gives only "14".
     */
    public String[] splitString(String input) {
        String delimiter = "\\^"; // \\ is for escaping special characters
        return input.split(delimiter);
    }

    // Inner Class
    private class GridCellAdapter extends BaseAdapter {

        /**
         * Binds each string in att to one grid cell. Counts and labels are updated as cells are
         * bound, and the mode depends on networkcode.
         */
        public GridCellAdapter() {
            super();
        }

        /**
         * The count is att.size() at call time, so the grid size follows whatever list the field
         * holds when the grid asks.
         */
        @Override
        public int getCount() {
            return att.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Styles one cell. The default is an 85 px box, and "^" strings get a coloured circle with
         * an optional note dialog. After a 404, letter codes pick the drawable, strip the letter
         * and bump a counter. Weekday header cells finally get the grey header style.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View row = convertView;

            // A recycled row is reused; only a null convertView is inflated.
            if (row == null) {
                // inflate custom layout called screen_gridcells.xml
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.screen_gridcells, parent, false);
            }

            // Views are looked up again on each call; the holder is not stored on the row.
            ViewHolder holder = new ViewHolder();
            holder.gridcell = (TextView) row
                    .findViewById(R.id.calendar_day_gridcell);
            holder.status = (ImageView) row.findViewById(R.id.ivPres);


            // Parts are text, colour and note, as in "14^<colour>^<note>". A string without '^'
            // yields one part.
            final String[] splitvalue = splitString(att.get(position));


            // mutate() gives this cell its own drawable state, so setColor does not recolour other
            // cells using the same resource.
            Drawable drawable = getResources().getDrawable(R.drawable.circle_halfday).mutate();

            // For a string without '^' splitvalue[1] throws and is caught; that drawable is then
            // not applied, because the "^" branch below is skipped.
            if (drawable instanceof GradientDrawable && !att.get(position).isEmpty()) {
                try {
                    GradientDrawable shape = (GradientDrawable) drawable;
                    Log.e("SplitString ", " Splitvalue : " + splitvalue[1]);
                    shape.setColor(Color.parseColor(splitvalue[1]));
                } catch (Exception ex) {
                    Log.e("print", "Exception : " + ex.getMessage());
                }
            }
            // Positions 0, 7, 14 and so on form the first column, whose text is red, including the
            // "Sun" header.
            if (position % 7 == 0)
                holder.gridcell.setTextColor(Color.parseColor("#f44336"));

            RelativeLayout.LayoutParams llp1 = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
            llp1.width = 85;
            llp1.height = 85;
            llp1.setMargins(5, 5, 5, 14);
            holder.gridcell.setLayoutParams(llp1);


            // Shows only the day text of a "^" string, e.g. "14" from "14^<colour>^<note>".
            holder.gridcell.setText(getStringBeforeSymbol(att.get(position)));
            // Cells with '^' get the recoloured circle, white text and a smaller 75 px box.
            if (att.get(position).contains("^")) {
                holder.gridcell.setBackgroundDrawable(drawable);
                holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                llp1.width = 75;
                llp1.height = 75;
                llp1.setMargins(0, 5, 0, 14);

                holder.gridcell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A note is shown only when a third part exists and is not "NoDisplay".
                        if (splitvalue.length > 2 && !splitvalue[2].equalsIgnoreCase("NoDisplay")) {
                            dialogBox(splitvalue[2]);
                        }
                    }
                });
            }

            // networkcode is set by the error listener and cleared by each successful primary
            // response. After a 404, the letter-code rendering below applies until the primary
            // endpoint answers again. Any other status code skips this
            // block, and cells keep the "^"-based styling.
            if (networkcode.equalsIgnoreCase("404")) {
                // Checks run in the order A, O, H, P, N, L, l, D, E and the first match wins; a
                // cell holding two letters counts only once. The weekday labels contain none of
                // these letters, so they reach the final else. "12P" shows "12", adds one to
                // totalPresent and updates its label.
                if (att.get(position).contains("A")) {
                    totalAbsent++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);
                    holder.gridcell.setText(att.get(position).replace("A", ""));
                    Log.e("A ", "vlaue_of_att " + att.get(position));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_cal));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.absent);
                    text_totalabsent.setVisibility(View.VISIBLE);
                    text_totalabsent.setText(totalAbsent + "");
                } else if (att.get(position).contains("O")) {
                    totalholyday++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);
                    holder.gridcell.setText(att.get(position).replace("O", ""));
                    Log.e(" O", "vlaue_of_att " + att.get(position));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_holiday));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.leavedss);
                    Log.d("totalHoliday", totalholyday + "");
                    text_totalholyday.setVisibility(View.VISIBLE);
                    text_totalholyday.setText(totalholyday + "");
                } else if (att.get(position).contains("H")) {
                    totalHalfDay++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);
                    holder.gridcell.setText(att.get(position).replace("H", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_halfday));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.halfday);
                    text_totalhalfday.setVisibility(View.VISIBLE);
                    text_totalhalfday.setText(totalHalfDay + "");
                } else if (att.get(position).contains("P")) {
                    totalPresent++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);
                    Log.d("totalPresent", totalPresent + "");
                    holder.gridcell.setText(att.get(position).replace("P", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_present));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.present);
                    text_totalpresent.setVisibility(View.VISIBLE);
                    text_totalpresent.setText(totalPresent + "");
                } else if (att.get(position).contains("N")) {
                    totallatearrival++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);
                    holder.gridcell.setText(att.get(position).replace("N", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_latearival));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.leavedss);
                    Log.d("total_late arrival", totallatearrival + "");
                    text_latearrival.setVisibility(View.VISIBLE);
                    text_latearrival.setText(totallatearrival + "");
                } else if (att.get(position).contains("L")) {
                    totalLeave++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;

                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);
                    Log.d("totalLeave", totalLeave + "");
                    holder.gridcell.setText(att.get(position).replace("L", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_leave));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.leavedss);
                    text_totalleave.setText(totalLeave + "");
                } else if (att.get(position).contains("l")) {

                    // Each lowercase-l cell adds half a day, so two such cells make 1.0; no label
                    // is updated in this branch.
                    totalHalfLeave = (float) (totalHalfLeave + 0.5);
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);

                    Log.d("totalHalfLeave", totalHalfLeave + "");
                    holder.gridcell.setText(att.get(position).replace("l", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_leave));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.leavedss);

                } else if (att.get(position).contains("D")) {
                    totalod++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;
                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);

                    Log.e("totaltod", totalod + "");
                    holder.gridcell.setText(att.get(position).replace("D", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_od_black));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.present);
                    txt_totalod.setVisibility(View.VISIBLE);
                    txt_totalod.setText(totalod + "");
                } else if (att.get(position).contains("E")) {
                    totaled++;
                    RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) holder.gridcell
                            .getLayoutParams();
                    llp.width = 75;
                    llp.height = 75;

                    llp.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(llp);

                    Log.d("totalod", totaled + "");
                    holder.gridcell.setText(att.get(position).replace("E", ""));
                    holder.gridcell.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_ed_purpul));
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.status.setImageResource(R.drawable.present);
                    txt_totaled.setVisibility(View.VISIBLE);
                    txt_totaled.setText(totaled + "");


                } else {

                    // Unmatched strings, including the weekday header labels, are shown unchanged.
                    holder.gridcell.setText(att.get(position));
                }
            }
            // Styles the Mon to Sat header cells grey with white text. "Sun" is not in the list,
            // so it keeps the red text set for the first column.
            if (holder.gridcell.getText().toString().equalsIgnoreCase("Mon")
                    || holder.gridcell.getText().toString().equalsIgnoreCase("Tue")
                    || holder.gridcell.getText().toString().equalsIgnoreCase("Wed")
                    || holder.gridcell.getText().toString().equalsIgnoreCase("Thu")
                    || holder.gridcell.getText().toString().equalsIgnoreCase("Fri")
                    || holder.gridcell.getText().toString().equalsIgnoreCase("Sat")) {
                holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                holder.gridcell.setBackgroundColor(Color.parseColor("#717171"));

            }
            return row;
        }


        /**
         * Plain holder for the day text view and the status image of one row.
         */
        private class ViewHolder {
            TextView gridcell;
            ImageView status;

        }
    }

    /**
     * Fallback loader for the jpostStaffAttEntry endpoint, started only from the Volley error
     * listener. It posts through the Connection service off the main thread, then rebuilds att and
     * the grid on the main thread and ends the pending load.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String postdata;
        String result = "";
        ProgressDialog dialog;
        Connection con;


        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            // The Connection comes from InstanceFactory under "request" and is cast to
            // ConnectionImpl; a null result skips the post in doInBackground.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
        }

        /**
         * Shows its own cancelable spinner on the main thread before the background work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(AttendanceChecker.this,
                            android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        /**
         * Runs off the main thread and touches no views; the reply is kept in result for
         * onPostExecute. With con null, result stays "".
         */
        @Override
        protected Void doInBackground(Void... params) {
            utilObj.encryptWithoutLoginToken(url);
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }

            Log.d("Calender_result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty reply leaves att as the error listener left it and attaches no new adapter.
            if (result.length() == 0 || result == null) {
            } else {
                att = new ArrayList<String>();
                att.clear();
                att.add("Sun");
                att.add("Mon");
                att.add("Tue");
                att.add("Wed");
                att.add("Thu");
                att.add("Fri");
                att.add("Sat");
                JSONArray jarray = null;
                try {
                    // This endpoint returns a top-level JSON array; as in the primary path,
                    // element 0 is skipped and each later element adds one week row of seven
                    // cells.
                    jarray = new JSONArray(result);
                    for (int j = 1; j < jarray.length(); j++) {
                        JSONObject jsonObject = jarray.getJSONObject(j);
                        String Cal1 = jsonObject.getString("Cal1");
                        String Cal2 = jsonObject.getString("Cal2");
                        String Cal3 = jsonObject.getString("Cal3");
                        String Cal4 = jsonObject.getString("Cal4");
                        String Cal5 = jsonObject.getString("Cal5");
                        String Cal6 = jsonObject.getString("Cal6");
                        String Cal7 = jsonObject.getString("Cal7");

                        att.add(Cal1);
                        att.add(Cal2);
                        att.add(Cal3);
                        att.add(Cal4);
                        att.add(Cal5);
                        att.add(Cal6);
                        att.add(Cal7);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new GridCellAdapter is attached even after a JSONException, showing the rows
                // parsed so far; networkcode still holds the error code, so a 404 enables the
                // letter-code branch.
                calendarView.setAdapter(new GridCellAdapter());
                calendarView.setExpanded(true);


            }
            // Reached on every path, so the arrows are unlocked even when the reply was empty.
            clickStatus = 0;
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shows the given text in an alert with a single Ok button that only dismisses it.
     */
    public void dialogBox(String text) {
        AlertDialog.Builder alert = new AlertDialog.Builder(AttendanceChecker.this);
        alert.setMessage(text);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();

    }

    /**
     * Stops the shared queue's dispatchers and clears the field, so a later commonPost would build
     * a new queue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
