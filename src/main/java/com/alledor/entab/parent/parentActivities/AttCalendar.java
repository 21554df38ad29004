/*
 * Shows a month of attendance as a seven-column calendar grid with coloured day cells, status
 * counters, a holiday list and a count list. loadData and setGridCellAdapterToDate turn the
 * 1-based month and year into an MMddyyyy date, pass it with idpost and AcaStart through
 * utilObj.encrypt, and post to jgetattcal2 through Volley. On success the shared att list is
 * filled and GridCellAdapter colours cells from the text after "^". On HTTP 404, responsecode
 * becomes 404 and AsyncTaskHelper fetches jgetattcal1, whose letter-coded cells the adapter
 * counts. Arrows and month dialogs change month and year and reload, while clickStatus holds the
 * arrows until a navigation load ends.
 */
package com.alledor.entab.parent.parentActivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.parent.parentModels.HolidayListArray;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.attendance.AttandanceCountAdapter;
import com.alledor.entab.staff_module.attendance.AttendanceCountModel;
import com.alledor.entab.ui.Attgraph;
import com.alledor.entab.ui.ExpandableHieghtGridView;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttCalendar extends Activity implements View.OnClickListener {
    private TextView currentMonth;
    private ExpandableHieghtGridView calendarView;
    SharedPreferences loginRetrieve;
    /**
     * Starts at 0 and loadData never raises it, so only loads started by setGridCellAdapterToDate
     * hold the arrows back.
     */
    int clickStatus = 0;
    /**
     * Per-status totals that only the letter-code branch of GridCellAdapter increments; the
     * celenderlay click passes all of them except totalnoexam to the graph screen.
     */
    int totalPresent = 0, totalAbsent = 0, totalHalfDay = 0, totalLeave = 0, totalholyday=0,totalnoexam=0;
    TextView text_totalpresent, text_totalabsent, text_totalhalfday, text_totalleave, text_totalholyday,tvnoexam;
    private LinearLayout noExamlayout;
    private String url1;
    private UtilInterface utilObj;
    /**
     * month runs 1 to 12, one more than Calendar.MONTH; together with year it names the month that
     * every request, dialog and arrow step works from.
     */
    private int month, year;
    /**
     * att holds the grid cells in display order: the seven weekday names, then seven cells for
     * each MyAttCal element after the first, so six elements give 7 + 5 × 7 = 42 cells. monthList
     * holds the Mon-yyyy labels of the last opened month dialog.
     */
    private ArrayList<String> monthList, att;

    /**
     * Moved to day 1 of the shown month by setGridCellAdapterToDate; the graph screen takes its
     * day total from this calendar's actual maximum.
     */
    private Calendar _calendar;
    private LinearLayout oldlayout_p;
    /**
     * DateFormat pattern for the full month name, such as March.
     */
    private final String dateTemplate = "MMMM";
    Dialog calenderDialog;
    RelativeLayout celenderlay;
    TextView btngraph;
    private RecyclerView attcountrecy;
    /**
     * Rebuilt from AttCounts on each jgetattcal2 success and shown through attcountrecy; the
     * jgetattcal1 path leaves it as it was.
     */
    private ArrayList<AttendanceCountModel> attlist=new ArrayList<>();
    private int ttldays;
    /**
     * 0 after a jgetattcal2 success, 404 after that service answered 404; GridCellAdapter reads it
     * to choose between the "^" colour format and the letter-code format, and it keeps its value
     * until the next response.
     */
    int responsecode = 0;
    /**
     * Created on the first request and reused for every later month; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    TextView holidayicon,tvholiday;
    /**
     * Holidays of the last loaded month, parsed by Gson from HolidayList and handed to
     * HolidayList_Parent by the holiday icon and label.
     */
    private ArrayList<HolidayListArray> holidayList;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_calendar_view);
        // utilObj supplies encrypt, the network check and the offline alert used by both loaders.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        holidayList = new ArrayList<>();
        // initialize must come first: it sets month, year and every view that loadData's response
        // handlers write to.
        initialize();
        loadData();

    }


    /**
     * Returns the text before the first "^", or the whole input when there is none; for a cell
     * "7^#336699" it gives "7", the day number the grid shows.
     */
    public String getStringBeforeSymbol(String input) {
        int symbolIndex = input.indexOf("^");
        if (symbolIndex != -1) {
            return input.substring(0, symbolIndex);
        } else {
            return input; // If the symbol is not found, return the original string
        }
    }


    /**
     * Returns the text after the first "^", e.g. "#336699" for "7^#336699". It is empty when "^"
     * is missing or last, as in "7^", and the grid then keeps the drawable's own colour because
     * parsing the empty string fails inside a try.
     */
    public String getStringAfterSymbol(String input) {
        int symbolIndex = input.indexOf("^");
        if (symbolIndex != -1 && symbolIndex < input.length() - 1) {
            return input.substring(symbolIndex + 1);
        } else {
            return ""; // If the symbol is not found or it's at the end of the string, return an empty string.
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue halts its dispatchers, so queued attendance requests are not
        // processed after the screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    //method for initialize the view
    @SuppressLint("WrongViewCast")
    private void initialize() {

        // Fonts loaded from the app's assets; tf6 draws the icon glyphs on the arrow, graph and
        // holiday views, tfpt the labels and counters.
        Typeface tf6 = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        Typeface.createFromAsset(this.getAssets(), "hwa_hwai_font.ttf");
        Typeface tf4 = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");
        Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        Typeface tfpt = Typeface.createFromAsset(this.getAssets(), "pt_semibold.ttf");
        Typeface calibr = Typeface.createFromAsset(this.getAssets(), "calibri.ttf");


        // oldlayout_p is shown only while the jgetattcal1 fallback is in use and hidden again
        // after a jgetattcal2 success.
        oldlayout_p = (LinearLayout) findViewById(R.id.oldlayout_p);
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);

        // Receives an AttandanceCountAdapter with the AttCounts entries on each jgetattcal2
        // success.
        attcountrecy = ((RecyclerView) findViewById(R.id.attendace_recy));
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);

        TextView titleTX = (TextView) findViewById(R.id.tvWelcome);

        celenderlay = (RelativeLayout) findViewById(R.id.celenderlay);
        // Tapping this layout reaches the activity's onClick, which opens the graph screen with
        // the current counters.
        celenderlay.setOnClickListener(this);


        tvnoexam = (TextView) findViewById(R.id.tv_noexam);
        text_totalpresent = (TextView) findViewById(R.id.attcalender_totalpresent);
        text_totalleave = (TextView) findViewById(R.id.attcalender_totalpresent4);
        text_totalholyday = (TextView) findViewById(R.id.attcalender_totalpresent5);
        text_totalabsent = (TextView) findViewById(R.id.attcalender_totalabsent);
        text_totalhalfday = (TextView) findViewById(R.id.attcalendar_totalhalfday);

        noExamlayout=(LinearLayout)findViewById(R.id.noExamlayout);
        TextView prsnt = (TextView) findViewById(R.id.prsnt);
        TextView hf_dy = (TextView) findViewById(R.id.hf_dy);
        TextView absnt = (TextView) findViewById(R.id.absnt);
        TextView lv = (TextView) findViewById(R.id.lv);
        TextView hldy = (TextView) findViewById(R.id.hldy);

        holidayicon = (TextView) findViewById(R.id.holidayicon);
        tvholiday = (TextView) findViewById(R.id.tvholiday);
        holidayicon.setTypeface(tf6);
        titleTX.setText("Attendance");
        titleTX.setTypeface(calibr);
        prsnt.setTypeface(tfpt);
        hf_dy.setTypeface(tfpt);
        absnt.setTypeface(tfpt);
        lv.setTypeface(tfpt);
        hldy.setTypeface(tfpt);

        tvnoexam.setTypeface(tfpt);

        text_totalpresent.setTypeface(tfpt);
        text_totalleave.setTypeface(tfpt);
        text_totalholyday.setTypeface(tfpt);
        text_totalabsent.setTypeface(tfpt);
        text_totalhalfday.setTypeface(tfpt);

        //set the status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
        // Calendar in the default locale at the current moment, so month and year start from
        // today's month.
        _calendar = Calendar.getInstance(Locale.getDefault());
        CharSequence day = DateFormat.format("EEEE", new Date().getTime());
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        TextView edit1 = (TextView) findViewById(androidx.media.R.id.icon);
        edit1.setTypeface(tf6);
        edit1.setTextColor(Color.WHITE);

        Log.d("MyCalendarActivity", "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);

        currentMonth = (TextView) findViewById(R.id.currentMonth);
        currentMonth.setTypeface(tfpt);
        String s = Integer.toString(year);
        // Header label such as "March 2024", rewritten by setGridCellAdapterToDate on every
        // navigation.
        currentMonth.setText(DateFormat.format(dateTemplate, _calendar.getTime()) + " " + s);
        calendarView = (ExpandableHieghtGridView) findViewById(R.id.GcalenderView);

        TextView nextMonth = (TextView) findViewById(R.id.nextMonth);
        TextView prevMonth = (TextView) findViewById(R.id.prevMonth);
        TextView calendarOption = (TextView) findViewById(R.id.prevMonthPopUP);
        TextView calendarOption1 = (TextView) findViewById(R.id.nextMonthPopup);
        calendarOption.setTypeface(tf6);
        calendarOption1.setTypeface(tf6);
        prevMonth.setTypeface(tf6);
        nextMonth.setTypeface(tf6);
        TextView calendarr = (TextView) findViewById(R.id.iconed);
        calendarr.setTypeface(tf6);

        //todayCalendar
        TextView td = (TextView) findViewById(R.id.date_text);
        TextView tdd = (TextView) findViewById(R.id.dayss);
        TextView tddd = (TextView) findViewById(R.id.monthss);

        //setting data to todayCalendar
        int dates = _calendar.get(Calendar.DAY_OF_MONTH);
        ttldays = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Today's card: day of month, weekday name and month-year label, set once here and not
        // changed by navigation.
        td.setText(dates + "");
        tddd.setText(DateFormat.format(dateTemplate, _calendar.getTime()) + " " + s);
        tdd.setText(day);
        tddd.setTypeface(tfpt);
        tdd.setTypeface(tfpt);

        //header
        TextView btnback = (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
         btngraph= (TextView) findViewById(R.id.btnattch);
         btngraph.setTypeface(tf6);
         btngraph.setTextColor(Color.WHITE);

        //Header
        btnHome.setTypeface(tf4);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTypeface(tf2);
        btnback.setTextColor(Color.WHITE);
        titleTX.setTextColor(Color.WHITE);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#018740"));

        //footer
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        footer.setBackgroundColor(Color.parseColor("#018740"));
        ImageView hLogo = (ImageView) findViewById(R.id.headerTextLogin11);
        hLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView tv_hedaer_text1 = (TextView) findViewById(R.id.headerTextLogin1);
        tv_hedaer_text1.setVisibility(View.GONE);
        // Opens the logo's web address in whichever app handles ACTION_VIEW for it.
        hLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(intent);

            }
        });

        // Runs after the white text colours above, so user types 4 and 7 end up with black header
        // text; moving it earlier would let the white calls win.
        if (Singlton.getInstance().UserTypeID == 4|| Singlton.getInstance().UserTypeID == 7) {
            btnHome.setTextColor(Color.BLACK);
            btnback.setTextColor(Color.BLACK);
            titleTX.setTextColor(Color.BLACK);
            btngraph.setTextColor(Color.BLACK);
        }

        // Sends the holidays of the last loaded month; before any response arrives it is the empty
        // list made in onCreate.
        holidayicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "SendList: "+holidayList);
                Intent intent=new Intent(AttCalendar.this, HolidayList_Parent.class);
                intent.putExtra("HOLIDAY_LIST", holidayList);
                startActivity(intent);
            }
        });

        tvholiday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "SendList: "+holidayList.toString());
                Intent intent=new Intent(AttCalendar.this, HolidayList_Parent.class);
                intent.putExtra("HOLIDAY_LIST", holidayList);
                startActivity(intent);
            }
        });

    }

    private void loadData() {

        // Emptied before the request so the holiday screen does not offer old entries while this
        // load runs.
        holidayList.clear();
        String setMonth = "";
        String setDate = "01";
        // Pads to two digits: month 3 becomes "03", so March 2024 is sent as 03012024 (month, day
        // 01, year).
        setMonth = String.valueOf(month);
        if (setMonth.length() == 1) {
            setMonth = '0' + setMonth;
        }

        if (Singlton.getInstance().logintoken != null) {

            // The encrypted value covers the same three parts as the path, joined with "|", e.g.
            // idpost|03012024|AcaStart, and travels as the last path segment.
            String hashCode = utilObj.encrypt(Singlton.getInstance().idpost + "|" + setMonth + setDate + year + "|" + Singlton.getInstance().AcaStart);

            // url1 holds the jgetattcal1 address for the fallback, and the error handler builds it
            // again from the current month; only the jgetattcal2 url is requested here.
            url1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetattcal1/" + Singlton.getInstance().idpost + "/" + setMonth + setDate + year + "/" + Singlton.getInstance().AcaStart + "/" + hashCode;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetattcal2/" + Singlton.getInstance().idpost + "/" + setMonth + setDate + year + "/" + Singlton.getInstance().AcaStart + "/" + hashCode;

            // checkingNetworkConncetion returning 1 means connected; otherwise only the offline
            // alert shows and no grid adapter is set.
            if (utilObj.checkingNetworkConncetion(AttCalendar.this) == 1) {
                connectionResult(url);
            } else {
                utilObj.intenetAlert(AttCalendar.this);
            }
        } else {
            // A null logintoken skips the request and shows the session-expired alert.
            ApplicationUtils.alertSessionExpire(AttCalendar.this);
        }

    }

    //Method to set up the calendar using adapter layout
    private void setGridCellAdapterToDate(int month, int year) {
        // Zeroes the counters and their labels before the new month loads, so totals from the
        // previous month do not show while the request runs.
        totalPresent = 0;
        totalHalfDay = 0;
        totalAbsent = 0;
        totalLeave = 0;
        totalholyday=0;
        text_totalabsent.setText("0");
        text_totalhalfday.setText("0");
        text_totalpresent.setText("0");
        text_totalleave.setText("0");
        text_totalholyday.setText("0");
        tvnoexam.setText("0");
        // clickStatus 1 blocks the prev/next arrows. The response and error handlers, the fallback
        // task or the no-network branch set it back to 0.
        clickStatus = 1;
        // The month argument is 1-based while Calendar months are 0-based, hence month - 1. The
        // day is set to 1 so a shorter month cannot roll over into the next one.
        _calendar.set(year, month - 1, 1);
        // currentCalender is the full name of the new month, e.g. "February", and each branch
        // writes it with the year, giving "February 2025".
        String currentCalender = ""
                + DateFormat.format(dateTemplate, _calendar.getTime());
        if(currentCalender.equalsIgnoreCase("January")){
            currentMonth.setText(currentCalender + " " + year);
        }else if(currentCalender.equalsIgnoreCase("February")){
            currentMonth.setText(currentCalender + " " + year);
        }else if(currentCalender.equalsIgnoreCase("March")){
            currentMonth.setText(currentCalender + " " + year);
        }else{
        currentMonth.setText(currentCalender + " " + year);
        }
        String setMonth = "";
        String setDate = "01";
        setMonth = String.valueOf(month);
        if (setMonth.length() == 1) {
            setMonth = '0' + setMonth;
        }

        // Same request as loadData, with the date built from the new month and year.
        if (Singlton.getInstance().logintoken != null) {

            String hashCode = utilObj.encrypt(Singlton.getInstance().idpost + "|" + setMonth + setDate + year + "|" + Singlton.getInstance().AcaStart);

            url1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetattcal1/" + Singlton.getInstance().idpost + "/" + setMonth + setDate + year + "/" + Singlton.getInstance().AcaStart + "/" + hashCode;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetattcal2/" + Singlton.getInstance().idpost + "/" + setMonth + setDate + year + "/" + Singlton.getInstance().AcaStart + "/" + hashCode;

            if (utilObj.checkingNetworkConncetion(AttCalendar.this) == 1) {
                connectionResult(url);
            } else {
                utilObj.intenetAlert(AttCalendar.this);
                // Offline, no request will reach the handlers that release the arrows, so they are
                // released here.
                clickStatus = 0;
            }
        } else {
            ApplicationUtils.alertSessionExpire(AttCalendar.this);
        }

    }

    @Override
    public void onClick(View v) {
        // Branches on the tapped view's id; the month branches only change month and year and
        // leave the loading to setGridCellAdapterToDate.
        switch (v.getId()) {

            // Hands the current counters to the graph screen. They grow only in the letter-code
            // branch of GridCellAdapter, and the day total is that of the displayed month.
            case R.id.celenderlay:
                Intent i=new Intent(AttCalendar.this,Attgraph.class);
                i.putExtra("TotalPresent",totalPresent);
                i.putExtra("TotalAbsent",totalAbsent);
                i.putExtra("TotalHolyday",totalholyday);
                i.putExtra("TotalLeave",totalLeave);
                i.putExtra("TotalDays",_calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                i.putExtra("TotalHalfday",totalHalfDay);
                i.putExtra("currentMonth",currentMonth.getText().toString());
                startActivity(i);
                break;
            // Steps back one month, wrapping January to December of the previous year: 1/2024
            // becomes 12/2023. Ignored while clickStatus is 1.
            case R.id.prevMonth:
                if (clickStatus == 0) {
                    if (month <= 1) {
                        month = 12;
                        year--;
                    } else {
                        month--;
                    }
                    setGridCellAdapterToDate(month, year);
                }
                break;
            // Steps forward, wrapping December to January of the next year: 12/2024 becomes
            // 1/2025. Ignored while clickStatus is 1.
            case R.id.nextMonth:
                if (clickStatus == 0) {
                    if (month > 11) {
                        month = 1;
                        year++;
                    } else {
                        month++;
                    }
                    setGridCellAdapterToDate(month, year);
                }
                break;

            case R.id.prevMonthPopUP:
                // Builds the twelve months before the current one, nearest first; from March this
                // gives Feb, Jan, then Dec of the previous year and so on. The loop steps the
                // month and year fields themselves and then restores them, so they still name
                // the month shown when the dialog opens.
                monthList = new ArrayList<>();
                int count = 0;
                int savedMonth = month, savedYear = year;
                do {
                    if (month <= 1) {
                        month = 12;
                        year--;
                        count++;
                        addMonthList(month, year);
                    } else {
                        month--;
                        count++;
                        addMonthList(month, year);
                    }
                } while (count < 12);
                month = savedMonth;
                year = savedYear;
                if (count == 12) {
                    showDialog(monthList, "Select Month");
                }
                break;

            // Mirror of the previous-months dialog: twelve months after the current one, nearest
            // first, so from November 2024 the list runs Dec-2024, Jan-2025 through Oct-2025, with
            // month and year restored afterwards.
            case R.id.nextMonthPopup:
                monthList = new ArrayList<>();
                int Ncount = 0;
                int nSavedMonth = month, nSavedYear = year;
                do {
                    if (month > 11) {
                        month = 1;
                        year++;
                        Ncount++;
                        addMonthList(month, year);
                    } else {
                        month++;
                        Ncount++;
                        addMonthList(month, year);
                    }
                } while (Ncount < 12);
                month = nSavedMonth;
                year = nSavedYear;
                if (Ncount == 12) {
                    showDialog(monthList, "Select Month");
                }
                break;

            case R.id.btnHome:
                // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task, so back from
                // there does not return to this calendar; finish closes this screen as well.
                Intent intent = new Intent(this, Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnback:
                // overridePendingTransition right after onBackPressed sets the animation used
                // while this activity closes.
                onBackPressed();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }

    }

    //method for adding a "Mon-yyyy" label to the month list
    private void addMonthList(int month, int year) {

        // Labels are a three-letter month, a dash and the year, e.g. "Mar-2025", which showDialog
        // slices by position; a month outside 1 to 12 adds nothing.
        switch (month) {
            case 1:
                monthList.add("Jan-" + year);
                break;
            case 2:
                monthList.add("Feb-" + year);
                break;
            case 3:
                monthList.add("Mar-" + year);
                break;
            case 4:
                monthList.add("Apr-" + year);
                break;
            case 5:
                monthList.add("May-" + year);
                break;
            case 6:
                monthList.add("Jun-" + year);
                break;
            case 7:
                monthList.add("Jul-" + year);
                break;
            case 8:
                monthList.add("Aug-" + year);
                break;
            case 9:
                monthList.add("Sep-" + year);
                break;
            case 10:
                monthList.add("Oct-" + year);
                break;
            case 11:
                monthList.add("Nov-" + year);
                break;
            case 12:
                monthList.add("Dec-" + year);
                break;
        }
    }

    //method to show the dilaog with dates
    private void showDialog(final ArrayList<String> dateArray, String title) {
        // Lists the labels as dialog items; a tap reloads the chosen month through
        // setGridCellAdapterToDate, which locks the arrows until the load ends.
        AlertDialog.Builder builder = new AlertDialog.Builder(AttCalendar.this, 5);

        builder.setTitle(title);

        builder.setItems(dateArray.toArray(new CharSequence[dateArray.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Parses the label back: "Feb-2025" gives month("Feb") = 2 and year 2025 from
                // characters 4 to 7, which assumes a four-digit year.
                month = month(dateArray.get(which).substring(0, 3));
                year = Integer.valueOf(dateArray.get(which).substring(4, 8));
                setGridCellAdapterToDate(month, year);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    //Method to map a three-letter month abbreviation to its number
    private int month(String mon) {

        // 01 to 07 are octal literals equal to 1 to 7; 8 and 9 are written plainly because 08 and
        // 09 are not valid octal in Java.
        switch (mon) {
            case "Jan":
                return 01;
            case "Feb":
                return 02;
            case "Mar":
                return 03;
            case "Apr":
                return 04;
            case "May":
                return 05;
            case "Jun":
                return 06;
            case "Jul":
                return 07;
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
        // Any other text, including another case such as "feb", maps to 0 because the string
        // switch is case-sensitive.
        return 0;
    }

    // adapter for adding the colors and status to the dates in the calendar
    private class GridCellAdapter extends BaseAdapter {

        /**
         * Each new adapter zeroes totalholyday; in letter-code mode the other counters are reset
         * when position 0 is bound.
         */
        public GridCellAdapter() {
            totalholyday=0;
        }

        /**
         * One grid cell per att entry, headers included; att is assigned before any adapter is
         * created.
         */
        public int getCount() {
            return att.size();
        }

        /**
         * Returns the position itself; the cell text is read straight from att in getView.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one cell: the day text first, then either the letter-code styling (responsecode
         * 404) or the "^" colour styling, and finally grey styling for the Mon to Sat headers.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // Inflates only when the grid offers no recycled view; recycled views bring their
            // ViewHolder through the tag.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.screen_gridcells, parent, false);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The holder's views are looked up on every bind, so a recycled cell points at its own
            // TextView and ImageView.
            holder.gridcell = (TextView) view.findViewById(R.id.calendar_day_gridcell);
            holder.status = (ImageView) view.findViewById(R.id.ivPres);

            holder.gridcell.setText(att.get(position));
            // Shows the part before "^", so "7^#336699" displays as 7.
            holder.gridcell.setText(getStringBeforeSymbol(att.get(position)));
            // 404 means att came from jgetattcal1, whose cells carry a status code after the day,
            // such as P in "12P".
            if(responsecode==404){
                // Each layout pass binds the cells again from position 0, so the counts start over
                // there instead of adding up across passes.
                if (position == 0) {
                    totalPresent = totalAbsent = totalHalfDay = totalLeave = totalholyday = totalnoexam = 0;
                }

                // Tests run in the order A, O, H, P, L, NE and the first match wins, so a cell is
                // counted under one status only. Matching is case-sensitive, so the headers Sun to
                // Sat reach the plain-text branch. For "12P" totalPresent rises, its label updates
                // and the cell shows 12 in a circle.
                if (att.get(position).contains("A")) {
                    totalAbsent++;

                    android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(params);
                    // Removes the code letter so only the day number remains, e.g. "5A" shows 5.
                    holder.gridcell.setText(att.get(position).replace("A", ""));

                    holder.gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_cal));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.absent);
                    text_totalabsent.setText(totalAbsent + "");

                } else if (att.get(position).contains("O")) {
                    totalholyday++;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(params);
                    holder.gridcell.setText(att.get(position).replace("O", ""));
                    holder.gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_holiday));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.leavedss);
                    Log.d("totalHoliday", totalholyday+ "");
                    text_totalholyday.setVisibility(View.VISIBLE);
                    text_totalholyday.setText(totalholyday + "");

                } else if (att.get(position).contains("H")) {
                    totalHalfDay++;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(params);
                    Log.d("totalHalfDay", totalHalfDay + "");
                    holder.gridcell.setText(att.get(position).replace("H", ""));
                    holder.gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_halfday));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.halfday);
                    text_totalhalfday.setText(totalHalfDay + "");

                } else if (att.get(position).contains("P")) {
                    totalPresent++;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(params);
                    Log.d("totalPresent", totalPresent + "");
                    holder.gridcell.setText(att.get(position).replace("P", ""));
                    holder.gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_present));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.present);
                    text_totalpresent.setVisibility(View.VISIBLE);
                    text_totalpresent.setText(totalPresent + "");

                } else if (att.get(position).contains("L")) {
                    totalLeave++;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(params);
                    Log.d("totalPresent", totalLeave + "");
                    holder.gridcell.setText(att.get(position).replace("L", ""));
                    holder.gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_leave));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.leavedss);
                    text_totalleave.setText(totalLeave + "");

                }else if (att.get(position).contains("NE")) {

                    // Reached only when none of the single-letter codes above occur; "NE" is
                    // stripped and counted in totalnoexam, which tvnoexam shows.
                    Log.e("NE"," ======called");

                    totalnoexam++;

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                    holder.gridcell.setLayoutParams(params);
                    Log.d("totalPresent", totalLeave + "");
                    holder.gridcell.setText(att.get(position).replace("NE", ""));
                    holder.gridcell.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_green));
                    holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                    holder.status.setImageResource(R.drawable.leavedss);
                    tvnoexam.setText(totalnoexam + "");

                } else {
                    // Headers and any other uncoded cell keep their raw text.
                    holder.gridcell.setText(att.get(position));
                }
                // Makes the grid bind its cells again after this one, so the shown counts come
                // from the latest complete pass.
                notifyDataSetChanged();

            }else{

                // mutate gives this cell its own drawable state, so setting one cell's colour does
                // not tint every other cell that uses circle_cal.
                Drawable holidayCircle = getResources().getDrawable(R.drawable.circle_cal).mutate();
                if (holidayCircle instanceof GradientDrawable) {
                    // Empty cells skip the colour step.
                    if (!att.get(position).isEmpty()) {
                        try{
                            GradientDrawable circle = (GradientDrawable) holidayCircle;
                            // The text after "^" must be a colour that Color.parseColor accepts,
                            // such as "#336699"; any other text throws and the catch leaves the
                            // resource colour.
                            circle.setColor(Color.parseColor(getStringAfterSymbol(att.get(position))));
                        }catch(Exception e){

                        }
                    }
                }
                // Only cells with "^" get the circle and white text; other cells keep the default
                // cell look.
                if (att.get(position).contains("^")) {
                    holder.gridcell.setBackgroundDrawable(holidayCircle);
                    holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridcell.getLayoutParams();
                    params.width = 75;
                    params.height = 75;
                    params.setMargins(0, 5, 0, 14);
                }

                // Position 0 and every seventh cell after it form the Sunday column, since att
                // starts with "Sun"; plain Sunday text gets the accent colour, while a coloured
                // circle keeps white text.
                if (position % 7 == 0) {
                    if(att.get(position).contains("^")) {
                        holder.gridcell.setTextColor(Color.parseColor("#FFFFFF"));
                    }else{
                        holder.gridcell.setTextColor(Color.parseColor("#fa714c"));
                    }

                }
            }

            // Runs after either branch: the Mon to Sat headers get white text on grey. "Sun" is
            // not in the list, so in colour mode it keeps the accent text from the Sunday column
            // rule.
            if (holder.gridcell.getText().toString().equalsIgnoreCase("Mon")||holder.gridcell.getText().toString().equalsIgnoreCase("Tue")||holder.gridcell.getText().toString().equalsIgnoreCase("Wed")||holder.gridcell.getText().toString().equalsIgnoreCase("Thu")||holder.gridcell.getText().toString().equalsIgnoreCase("Fri")||holder.gridcell.getText().toString().equalsIgnoreCase("Sat")) {
                holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
                holder.gridcell.setBackgroundColor(Color.parseColor("#717171"));
            }
            return view;
        }
        /**
         * Holds one cell's day text and status icon, stored in the view's tag for reuse.
         */
        private class ViewHolder {

            TextView gridcell;
            ImageView status;

        }
    }

    //Method for fetching the attendance data from the server and storing it in the list shown on the calendar grid
    public void connectionResult(String urlParam) {

        // Cancelable, so the user can dismiss the spinner while the request keeps running; both
        // handlers dismiss it too.
        final ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading Attendance...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // att is emptied before the request, so an empty response leaves the grid with no cells at
        // all.
        att = new ArrayList<>();
        /**
         * The response values are stored in the arraylist used by the gridview.
         * getHeaders() sets the Content-Language header of the request.
         */


        StringRequest postrequest = new StringRequest(Request.Method.POST, urlParam,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        // A jgetattcal2 answer switches the adapter to the "^" colour format even
                        // after an earlier 404.
                        responsecode = 0;

                        if (!(response == null || response.length() == 0)) {
                            // Weekday headers first, so each following row of seven lines up under
                            // Sun to Sat.
                            att = new ArrayList<>();
                            att.add("Sun");
                            att.add("Mon");
                            att.add("Tue");
                            att.add("Wed");
                            att.add("Thu");
                            att.add("Fri");
                            att.add("Sat");
                            try {

                                JSONObject jo=new JSONObject(response);

                                // getString throws when Result is missing, which lands in the
                                // catch with only the headers in att.
                                String val = jo.getString("Result");
                                // matches with "OK" as the pattern requires the whole value to be
                                // exactly OK; any other Result text is shown to the user as an
                                // alert.
                                if (val.matches("OK")) {

                                    JSONArray jsonAtt=jo.getJSONArray("MyAttCal");
                                    JSONArray jsonAtt2=jo.getJSONArray("HolidayList");
                                    JSONArray jsonAtt3=jo.getJSONArray("AttCounts");
                                    // attlist is shared with the new AttandanceCountAdapter;
                                    // clearing first keeps the previous month's counts out.
                                    attlist.clear();

                                    for (int a=0;a<jsonAtt3.length();a++){
                                        JSONObject ab = jsonAtt3.getJSONObject(a);

                                        // Each AttCounts entry needs Caption, ColorValue and
                                        // Value; a missing key throws JSONException and stops the
                                        // parsing there.
                                        AttendanceCountModel model=new AttendanceCountModel(ab.getString("Caption"),ab.getString("ColorValue"),ab.getString("Value"));


                                        attlist.add(model);
                                    }
                                    attcountrecy.setAdapter(new AttandanceCountAdapter(AttCalendar.this,attlist));

                                    // An empty HolidayList clears the stored list and hides the
                                    // icon.
                                    if(jsonAtt2!=null && jsonAtt2.length()>0) {
                                        holidayicon.setVisibility(View.VISIBLE);
                                        tvholiday.setVisibility(View.VISIBLE);
                                        holidayList.clear();
                                        for (int j = 0; j < jsonAtt2.length(); j++) {

                                            HolidayListArray cl_res = new Gson().fromJson(jsonAtt2.getJSONObject(j).toString(), HolidayListArray.class);
                                            holidayList.add(cl_res);
                                        }
                                    } else {
                                        holidayList.clear();
                                        holidayicon.setVisibility(View.GONE);
                                        tvholiday.setVisibility(View.GONE);
                                    }

                                    JSONObject jo2;

                                    // Element 0 of MyAttCal is skipped; each later element adds
                                    // its Cal1 to Cal7 fields as one grid row.
                                    for (int i = 1; i < jsonAtt.length(); i++) {
                                        jo2 = jsonAtt.getJSONObject(i);
                                        att.add(jo2.getString("Cal1"));
                                        att.add(jo2.getString("Cal2"));
                                        att.add(jo2.getString("Cal3"));
                                        att.add(jo2.getString("Cal4"));
                                        att.add(jo2.getString("Cal5"));
                                        att.add(jo2.getString("Cal6"));
                                        att.add(jo2.getString("Cal7"));
                                    }
                                } else {
                                    // A non-OK Result leaves att with only the seven headers, so
                                    // the grid shows just the header row beside this message.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AttCalendar.this);
                                    builder.setTitle("");
                                    builder.setMessage(val);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                                    builder.show();
                                }


                            } catch (JSONException e) {
                                // A parse failure keeps whatever cells were appended before it;
                                // the grid below is still created and the arrows released.
                                e.printStackTrace();
                            }
                        }
                        progressDialog.dismiss();
                        // A fresh adapter each time rebinds the grid from the new att list and
                        // zeroes totalholyday.
                        calendarView.setAdapter(new GridCellAdapter());
                        calendarView.setExpanded(true);

                        clickStatus = 0;
                        // Success on jgetattcal2 hides the fallback layout.
                        oldlayout_p.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();

                        // Rebuilds the padded date from the current month, which is still the
                        // month of the failed request.
                        String setMonth = "";
                        String setDate = "01";
                        setMonth = String.valueOf(month);
                        if (setMonth.length() == 1) {
                            setMonth = '0' + setMonth;
                        }

                        // Only an HTTP 404 switches to jgetattcal1. Timeouts, connection errors and
                        // other statuses get an empty grid and release the arrows.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                            String hashCode = utilObj.encrypt(Singlton.getInstance().idpost + "|" + setMonth + setDate + year + "|" + Singlton.getInstance().AcaStart);
                            url1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetattcal1/" + Singlton.getInstance().idpost + "/" + setMonth + setDate + year + "/" + Singlton.getInstance().AcaStart + "/" + hashCode;
                            // Setting 404 before the fallback runs makes the next adapter use the
                            // letter-code branch.
                            responsecode = error.networkResponse.statusCode;
                            oldlayout_p.setVisibility(View.VISIBLE);
                            // Created on the main thread; the helper's constructor resets att to
                            // the headers, and clickStatus stays 1 until its onPostExecute.
                            AsyncTaskHelper helper = new AsyncTaskHelper(url1);
                            helper.execute();
                        } else {
                            // Shows the empty att list set before the request, so the grid is
                            // blank.
                            calendarView.setAdapter(new GridCellAdapter());
                            calendarView.setExpanded(true);
                            clickStatus = 0;
                        }

                        error.printStackTrace();
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Only Content-Language is sent as a header; all request data sits in the URL
                // path.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Language", "en-US");
                return params;
            }

            @Override
            public byte[] getBody() {
                // No body: the POST carries nothing beyond the URL.
                return null;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // One queue per activity instance, created lazily so repeated month changes reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AttCalendar.this);
        }
        requestQueue.add(postrequest);


    }


    //loads the attendance from the older endpoint when the newer one returns 404
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        /**
         * dialog is this task's spinner, result the raw response text, con the blocking client
         * from InstanceFactory.
         */
        ProgressDialog dialog;
        String url = "", result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;
            // Resets att at construction time, on the main thread, so the helper appends rows
            // after the seven weekday headers.
            att = new ArrayList<>();
            att.add("Sun");
            att.add("Mon");
            att.add("Tue");
            att.add("Wed");
            att.add("Thu");
            att.add("Fri");
            att.add("Sat");
            // The "request" service object is cast to ConnectionImpl; doInBackground skips the
            // call when it is null.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(AttCalendar.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading Attendance...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null) {
                // Blocking request off the main thread; with no client, result stays empty and the
                // grid shows only the headers.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

                // Parsed on the main thread, where the views can be updated; an empty result skips
                // parsing.
                if (!(result == null || result.length()==0)) {
                    Log.e("resposne", "" + new Gson().toJson(result));
                    try {
                        JSONObject jo=new JSONObject(result);

                        String val = jo.getString("Result");
                        if (val.matches("OK")) {

                            // Unlike the jgetattcal2 path, AttCounts is not read, so attcountrecy
                            // keeps the list from the last success.
                            JSONArray jsonAtt=jo.getJSONArray("MyAttCal");
                            JSONArray jsonAtt2=jo.getJSONArray("HolidayList");

                            if(jsonAtt2 != null && jsonAtt2.length()>0) {
                                holidayicon.setVisibility(View.VISIBLE);
                                tvholiday.setVisibility(View.VISIBLE);
                                holidayList.clear();
                                for (int j = 0; j < jsonAtt2.length(); j++) {

                                    HolidayListArray cl_res = new Gson().fromJson(jsonAtt2.getJSONObject(j).toString(), HolidayListArray.class);
                                    holidayList.add(cl_res);
                                }
                            } else {
                                holidayList.clear();
                                holidayicon.setVisibility(View.GONE);
                                tvholiday.setVisibility(View.GONE);
                            }

                            JSONObject jo2;
                            // Same row layout as the jgetattcal2 path: element 0 skipped, seven
                            // cells per later element.
                            for (int i = 1; i < jsonAtt.length(); i++) {
                                jo2 = jsonAtt.getJSONObject(i);
                                att.add(jo2.getString("Cal1"));
                                att.add(jo2.getString("Cal2"));
                                att.add(jo2.getString("Cal3"));
                                att.add(jo2.getString("Cal4"));
                                att.add(jo2.getString("Cal5"));
                                att.add(jo2.getString("Cal6"));
                                att.add(jo2.getString("Cal7"));
                            }
                        } else {
                            // A non-OK Result shows its text and leaves att with the headers only.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AttCalendar.this);
                            builder.setTitle("");
                            builder.setMessage(val);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            builder.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                }
            }

            // Reached after a JSON error as well, so the spinner closes and the grid is rebuilt in
            // every case.
            dialog.dismiss();
            // responsecode is still 404 here, so this adapter uses the letter-code branch and
            // fills the counters.
            calendarView.setAdapter(new GridCellAdapter());
            calendarView.setExpanded(true);

            // Releases the arrows for the next navigation.
            clickStatus = 0;
            super.onPostExecute(aVoid);


        }
    }


}
