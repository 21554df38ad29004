/*
 * Lists school visitors and lets a user filter, sort, refresh and check out visitors. loadData
 * starts AsyncTaskVisitorsList, which fetches the visitor array for the current academic start and
 * school. It fills static lists (all, today, last seven days, last thirty days), and the spinners,
 * refresh button and custom-date picker then rebind the RecyclerView from those cached lists
 * without fetching again. A QR scan yields a visitor number; confirming the dialog posts an
 * out-time record through AsyncTaskHelperSave, and a successful save calls loadData again. Views,
 * lists, the adapter and the filter state are static fields shared between the activity and the
 * static fetch task.
 */
package com.alledor.entab.visitorModule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.Filter_AdapterStaff;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.DatePickerFragment;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for the visitor list; onCreate must run before onResume, because loadData needs the
 * activity and utilObj set there, and onResume needs the filter spinner that init assigns.
 */
public class VisitorsList extends AppCompatActivity {
    /**
     * Static so the static AsyncTaskVisitorsList can rebind the list after a fetch; each one is
     * assigned in init.
     */
    public static RecyclerView recyclerView;
    public static ImageView tvStatusMsg;
    static Activity activity;
    public static VisitorsListAdapter adapter;
    /**
     * Every fetched visitor record except the one whose VisitorNo is "-100"; the base list for the
     * sort default case and for the custom-date filter.
     */
    public static ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    RelativeLayout header,relBottom;
    Typeface typefaced1;
    SharedPreferences loginRetrieve;
    TextView create_visitor;
    /**
     * vistorsatus is set to "-100" when the fetched array holds a record with that VisitorNo, and
     * to null at the start of each parsed fetch; the create-visitor button picks its target screen
     * from it.
     */
    public static String colors,vistorsatus;
    /**
     * Only the filter state steers which cached list the sort spinner and refresh use; it holds
     * one of "Today", "7 Days", "30 Days", "Custom", or the initial "Filter", which falls to the
     * default cases.
     */
    public static String SortedValue = "Sort", FilteredValue = "Filter";

    /**
     * Overwritten by every element parsed in onPostExecute, so after a fetch it holds the
     * VisitorNo of the last array element.
     */
    public static String VisitorNo;

    /**
     * Records whose date equals today's date; rebuilt on every fetch and shown first after
     * loading.
     */
    public static ArrayList<Student_Total_Strength_Modal> list_Todays;
    public static ArrayList<Student_Total_Strength_Modal> list_Seven_Days;
    /**
     * Parses today's dd-MM-yyyy string back into a Calendar so the time is midnight, then steps
     * back seven days. For example, if today is day 10 of a month, the result is day 3 of that
     * month at 00:00, formatted as dd-MM-yyyy.
     */
    private static String CurrentSevenDays() throws ParseException {
        Calendar lastSevenDay = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        lastSevenDay.setTime(format.parse(CurrentTime()));
        lastSevenDay.add(Calendar.DAY_OF_YEAR, -7);
        String time = format.format(lastSevenDay.getTime());
        return time;
    }
    /**
     * Records dated strictly after the midnight thirty days ago.
     */
    public static ArrayList<Student_Total_Strength_Modal> list_One_Month;
    /**
     * Same steps as CurrentSevenDays but thirty days back; DAY_OF_YEAR arithmetic rolls across
     * month and year boundaries.
     */
    public static String CurrentThirtyDays() throws ParseException {
        Calendar lastThirtyDaysDay = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        lastThirtyDaysDay.setTime(format.parse(CurrentTime()));
        lastThirtyDaysDay.add(Calendar.DAY_OF_YEAR, -30);
        String time = format.format(lastThirtyDaysDay.getTime());
        return time;
    }
    /**
     * Holds a reversed copy for the descending sort, so the cached filter lists keep their fetched
     * order.
     */
    public static ArrayList<Student_Total_Strength_Modal> list_copy;
    /**
     * Rebuilt by getCustomData for each picked date; a fetch does not reset it.
     */
    public static ArrayList<Student_Total_Strength_Modal> list_Custom;
    Spinner filter;
    private IntentIntegrator qrScan;
    /**
     * Text form of the last zxing IntentResult; extractContentsValue reads the visitor number out
     * of it.
     */
    public static String ScanResult ;
    TextView refres;
    LinearLayout refreshlayout;
    public static UtilInterface utilObj;

    /**
     * Turns a server Datetime in the "MMM dd yyyy hh:mma" pattern (month abbreviation in English,
     * 12-hour time with AM/PM) into a dd-MM-yyyy day string, dropping the time. On unparsable
     * input it prints the stack trace and returns "", and a later parse of "" throws
     * ParseException.
     */
    public static String ActualDate(String date) {
        String isoDate = date;
        SimpleDateFormat isoParser = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        try {
            Date ds = isoParser.parse(isoDate);
            SimpleDateFormat shortFormatter = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = shortFormatter.format(ds);
            return formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses and reformats a dd-MM-yyyy string. Leading zeros come back padded (day 5 becomes
     * "05"), and the default lenient parsing rolls values that are out of range into the next
     * month or year, not rejecting them.
     */
    public static String SelectedDate(String date) {
        String isoDate = date;
        SimpleDateFormat isoParser = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            Date ds = isoParser.parse(isoDate);
            SimpleDateFormat shortFormatter = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = shortFormatter.format(ds);
            return formattedDate;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Today's date as dd-MM-yyyy in the device time zone; all day comparisons use this
     * midnight-based form.
     */
    private static String CurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        Date date = new Date();
        String strDate = sdf.format(date);
        return strDate;
    }

    /**
     * Spinner index that onResume and onPause select, the first "Filter" entry.
     */
    final int i = 0;

    /**
     * Sets the layout and theme colours by user type, stores this activity in the static field,
     * gets the util service and then builds the views in init; the first fetch happens in
     * onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitorlist);
        header = (RelativeLayout) findViewById(R.id.header);
        relBottom = (RelativeLayout) findViewById(R.id.relBottom);
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        TextView create_visitor_txt = (TextView)findViewById(R.id.create_visitor_txt);
        create_visitor_txt.setVisibility(View.VISIBLE);
        create_visitor = (TextView) findViewById(R.id.create_visitor);
        create_visitor.setVisibility(View.VISIBLE);
        create_visitor.setTypeface(font);

        // For UserTypeID 7 and 4 the header, bottom bar and status bar get a fixed colour and the
        // create-visitor controls are hidden; any other type keeps them and gets only the status
        // bar colour from resources.
        if (Singlton.getInstance().UserTypeID == 7) {
            header.setBackgroundColor(Color.parseColor("#0aadb2"));
            relBottom.setBackgroundColor(Color.parseColor("#0aadb2"));
            // Window.setStatusBarColor exists only from API 21, so older devices keep their
            // default status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor("#0aadb2"));
            }
            create_visitor_txt.setVisibility(View.GONE);
            create_visitor.setVisibility(View.GONE);
        }

        else if (Singlton.getInstance().UserTypeID == 4){
            header.setBackgroundColor(Color.parseColor("#dfc75d"));
            relBottom.setBackgroundColor(Color.parseColor("#dfc75d"));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor("#dfc75d"));
            }
            create_visitor_txt.setVisibility(View.GONE);
            create_visitor.setVisibility(View.GONE);
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
        }
        // The static reference lets loadData and the static fetch task reach a Context for network
        // checks, alerts and adapters.
        activity = this;

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        init();
        Log.d("onCreate--VisitorsList", "---///---onCreate...");
    }

    @Override
    protected void onResume() {
        FilteredValue = "Today";
        loadData();
        filter.setSelection(i);
        super.onResume();
    }

    /**
     * Leaving the screen also starts a fetch and resets the filter spinner, just as onResume does.
     */
    @Override
    protected void onPause() {
        loadData();
        filter.setSelection(i);
        super.onPause();
    }

    /**
     * Fetches only when a login token exists and the util check returns 1; otherwise it shows the
     * internet alert or the session-expired alert and leaves the current lists as they are.
     */
    public static void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // Endpoint path plus the academic start and school id from the singleton, e.g. BaseUrl
            // + "restserviceimpl.svc/jVisitorMaster/" + AcaStart + "/" + SchoolId.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVisitorMaster/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId;
            if (utilObj.checkingNetworkConncetion(activity) == 1) {
                AsyncTaskVisitorsList ctr = new AsyncTaskVisitorsList(url);
                ctr.execute();
            } else {
                utilObj.intenetAlert(activity);
            }
        } else {
            ApplicationUtils.alertSessionExpire(activity);
        }
    }

    /**
     * Finds and styles the views, hides the unused list and pager controls, fills both spinners
     * and wires every click and selection listener.
     */
    private void init() {
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface myTypeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaced1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        refreshlayout = findViewById(R.id.layout_refresh);
        refres = (TextView)findViewById(R.id.vTvrefresh);
        refres.setTypeface(typefaced1);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // getApplication() supplies the Context here; the layout manager gives a vertical,
        // non-reversed list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        qrScan = new IntentIntegrator(this);

        Intent intent = getIntent();
        // Colour extra from the launching Intent, passed unchanged to every VisitorsListAdapter.
        colors = intent.getStringExtra("COLORS");
        ListView visitorList = (ListView) findViewById(R.id.gvfee);
        RelativeLayout totalcolect = (RelativeLayout) findViewById(R.id.idTop);
        totalcolect.setVisibility(View.GONE);
        visitorList.setVisibility(View.GONE);

        tvStatusMsg = (ImageView) findViewById(R.id.tvResult);

        TextView btnhome = (TextView) findViewById(R.id.btnHome);
        TextView qr_icon = (TextView) findViewById(R.id.icon);
        qr_icon.setText("\ue0ec");
        qr_icon.setTypeface(font);

        LinearLayout create_visitor_layout = (LinearLayout) findViewById(R.id.layoutcrt_visitor);
        create_visitor_layout.setVisibility(View.VISIBLE);

        LinearLayout layout_scan_visitor = (LinearLayout) findViewById(R.id.layout_scan_visitor);
        layout_scan_visitor.setVisibility(View.VISIBLE);

        TextView  scan_visitor_txt = (TextView) findViewById(R.id.scan_visitor_txt);
        scan_visitor_txt.setVisibility(View.VISIBLE);

        TextView scan_visitor = (TextView) findViewById(R.id.scan_visitor);
        scan_visitor.setVisibility(View.VISIBLE);
        scan_visitor.setTypeface(font);

        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);


        // Starts the zxing scanner; its result comes back through onActivityResult.
        scan_visitor.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                qrScan.setPrompt("Place a QR Code inside the rectangle to scan it.");
                qrScan.initiateScan();
            }
        });

        TextView txtTitleUrl = (TextView) findViewById(R.id.tvWelcome);

        TextView assignmentBtnPrev = (TextView) findViewById(R.id.assignmentBtnPrev);
        TextView assignmentbtnNext = (TextView) findViewById(R.id.assignmentbtnNext);
        assignmentBtnPrev.setVisibility(View.GONE);
        assignmentbtnNext.setVisibility(View.GONE);

        btnhome.setTypeface(myTypeface2);
        txtTitleUrl.setText("Visitor's List");
        txtTitleUrl.setTypeface(myTypeface);
        Spinner spnnr0 = (Spinner) findViewById(R.id.spnnr0);
        filter = (Spinner) findViewById(R.id.spnnr);

        // displayList and val are parallel lists given to Filter_AdapterStaff; displayList index i
        // matches the index i handled in the filter listener (1 Today, 2 seven days, 3 thirty
        // days, 4 custom date).
        ArrayList<String> displayList = new ArrayList<>(5);
        ArrayList<String> val = new ArrayList<>(5);

        ArrayList<String> sortList = new ArrayList<>(4);
        ArrayList<String> sort_val = new ArrayList<>(4);

        val.add("F");
        val.add("\ue0da");
        val.add("\ue0c2");
        val.add("\ue0c2");
        val.add("X");

        displayList.add("Filter");
        displayList.add("Today");
        displayList.add("7 Days");
        displayList.add("30 Days");
        displayList.add("Custom");

        // The sort spinner uses the same parallel pattern: index 1 is ascending, 2 descending, and
        // 0 is the "Sort" placeholder, which the listener ignores.
        sort_val.add("S");
        sort_val.add("c");
        sort_val.add("d");

        sortList.add("Sort");
        sortList.add("Ascending Order");
        sortList.add("Descending Order");

        spnnr0.setAdapter(new Filter_AdapterStaff(VisitorsList.this, sortList, sort_val));

        Filter_AdapterStaff filterAdapter = new Filter_AdapterStaff(VisitorsList.this, displayList, val);
        filter.setAdapter(filterAdapter);

        // Opens Visitor_Login_new when vistorsatus is "-100" and Visitor_Login when it is null or
        // empty; any other non-empty value opens nothing.
        create_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(vistorsatus != null && !vistorsatus.isEmpty() ){
                    if(vistorsatus.equalsIgnoreCase("-100")) {
                        Intent intent = new Intent(VisitorsList.this, Visitor_Login_new.class);
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(VisitorsList.this, Visitor_Login.class);
                    startActivity(intent);
                }
            }
        });

        // Rebinds from the cached lists for the current filter without a new fetch.
        refreshlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshListBasedOnFilter();
            }
        });

        // Goes to one of three main pages chosen by UserTypeID (7, 4 or other), clearing the
        // activities above it, and finishes this one.
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Singlton.getInstance().UserTypeID == 7) {
                    Intent act = new Intent(getApplicationContext(), PrincipalMainPage.class);
                    act.addCategory(Intent.CATEGORY_HOME);
                    act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(act);
                    finish();
                }
                else if(Singlton.getInstance().UserTypeID == 4){
                    Intent act = new Intent(getApplicationContext(), ManagementMainPage.class);
                    act.addCategory(Intent.CATEGORY_HOME);
                    act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(act);
                    finish();
                }
                 else {
                    Intent act = new Intent(getApplicationContext(), Staff_Mainpage.class);
                    act.addCategory(Intent.CATEGORY_HOME);
                    act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(act);
                    finish();
                }

            }
        });

            // Tapping the logo opens a fixed web address in a browser through ACTION_VIEW.
            ImageView img = (ImageView) findViewById(R.id.headerTextLogin11);
            Drawable logoDrawable = getResources().getDrawable(R.drawable.logo222);
            img.setImageDrawable(logoDrawable);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                    startActivity(browserIntent);
                }
            });


        // Sorting works on whichever cached list FilteredValue names; ascending shows that list in
        // its fetched order, descending a reversed copy of it.
        spnnr0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Descending copies the list first so that Collections.reverse does not reorder
                // the shared cached list; e.g. a today list [A, B, C] is shown as [C, B, A] while
                // list_Todays stays [A, B, C].
                if (i == 2) {
                    SortedValue = "Descending Order";
                    list_copy = new ArrayList<Student_Total_Strength_Modal>();
                    switch (FilteredValue) {
                        case "Today":
                            list_copy.addAll(list_Todays);
                            break;
                        case "7 Days":
                            list_copy.addAll(list_Seven_Days);
                            break;
                        case "30 Days":
                            list_copy.addAll(list_One_Month);
                            break;
                        case "Custom":
                            list_copy.addAll(list_Custom);
                            break;
                        default:
                            list_copy.addAll(ttl_stdnt_strngth);
                            break;
                    }
                    Collections.reverse(list_copy);
                    adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_copy);
                    // Shows the list only when it is non-empty and its first item does not equal
                    // "No Record Found"; otherwise it shows the status image and hides the list.
                    if (list_copy.size() != 0 && !list_copy.get(0).equals("No Record Found")) {
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        tvStatusMsg.setVisibility(View.GONE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }else if (i == 1) {
                    // No copy is made here, so the adapter shows the cached list itself, in the
                    // order the fetch added the records.
                    SortedValue = "Ascending Order";
                    switch (FilteredValue) {
                        case "Today":
                            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Todays);
                            if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            break;
                        case "7 Days":
                            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Seven_Days);
                            if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            break;
                        case "30 Days":
                            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_One_Month);
                            if (list_One_Month.size() != 0 && !list_One_Month.get(0).equals("No Record Found")) {
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            break;
                        case "Custom":
                            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Custom);
                            if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            adapter = new VisitorsListAdapter(VisitorsList.this, colors, ttl_stdnt_strngth);
                            if (ttl_stdnt_strngth.size() != 0 && !ttl_stdnt_strngth.get(0).equals("No Record Found")) {
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                tvStatusMsg.setVisibility(View.GONE);
                            } else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a filter resets the sort spinner to its placeholder, so the new list always
        // appears in fetched order first.
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                spnnr0.setSelection(0);
                // FilteredValue changes only when the chosen list passes the display check; with
                // an empty list the status image shows, but the previous filter value stays for
                // later sort and refresh actions.
                if (i == 1) {
                    adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Todays);
                    if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
                        FilteredValue = "Today";
                        recyclerView.setAdapter(adapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Seven_Days);
                    if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                        FilteredValue = "7 Days";
                        recyclerView.setAdapter(adapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else if (i == 3) {
                    adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_One_Month);
                    if (list_One_Month.size() != 0 && !list_One_Month.get(0).equals("No Record Found")) {
                        FilteredValue = "30 Days";
                        recyclerView.setAdapter(adapter);
                        tvStatusMsg.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tvStatusMsg.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                else if (i == 4) {
                    // The custom filter shows nothing until a date is picked; onDateSet then calls
                    // getCustomData.
                    showDatePicker();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a dd-MM-yyyy string from the picked date; yr holds the day despite its name.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year_i, int month_i, int day_i) {
            Log.d("Year",""+year_i);
            Log.d("Month",""+month_i);
            Log.d("Day",""+day_i);
            // Pads one-digit values, e.g. day 5 with month_i 0 gives "05" and, after the +1 for
            // the zero-based month, "01".
            String yr = String.valueOf(day_i);
            if (yr.length() == 1) {
                yr = "0" + yr;
            }
            String moo = String.valueOf(month_i + 1);
            if (moo.length() == 1) {
                moo = "0" + moo;
            }
            String yy = "" + year_i;
            String custom_Date = yr + "-" + moo + "-" + yy ;
            // A ParseException from getCustomData is only printed, so the display then stays as it
            // was.
            try {
                getCustomData(custom_Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the date picker on today's date and registers ondate as its callback.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        // Year, zero-based month and day of the current date are passed under the keys "year",
        // "month" and "day".
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);

        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Keeps every record from the full list whose date, cut to its day, equals the picked day,
     * then shows the result and sets FilteredValue to "Custom" only when it passes the display
     * check.
     */
    private void getCustomData(String custom_Date) throws ParseException {
        list_Custom = new ArrayList<>();
        for (int i = 0; i < ttl_stdnt_strngth.size(); i++) {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = "";
            // Reads the value returned by getQPUrl as the record's date text; it must be in the
            // ActualDate input pattern.
            if(ttl_stdnt_strngth.get(i).getQPUrl() != ""){
                formattedDate = ttl_stdnt_strngth.get(i).getQPUrl();
            }
            // When ActualDate returns "" for a record, parsing it throws ParseException, which
            // stops the loop and leaves list_Custom holding only the matches found so far.
            Date d1 = format.parse(ActualDate(formattedDate));
            Date d2 = format.parse(SelectedDate(custom_Date));
            // Both sides are midnight Dates from the same format, so equals compares whole days
            // only.
            if (d1.equals(d2)) {
                list_Custom.add(ttl_stdnt_strngth.get(i));
            }
        }
        adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Custom);
        if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
            FilteredValue = "Custom";
            recyclerView.setAdapter(adapter);
            tvStatusMsg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Static so it can be started from the static loadData; it reads and writes the activity's
     * static lists and views.
     */
    public static class AsyncTaskVisitorsList extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        ProgressDialog dialog;

        /**
         * Replaces the shared lists with new empty ones before the request runs, so anything
         * holding the old list objects keeps its earlier contents.
         */
        AsyncTaskVisitorsList(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            ttl_stdnt_strngth = new ArrayList<>();
            list_Todays = new ArrayList<>();
            list_Seven_Days = new ArrayList<>();
            list_One_Month = new ArrayList<>();
        }

        /**
         * The progress dialog is themed with the static activity and dismissed in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        /**
         * Runs the GET off the UI thread; when no connection service is returned, result stays "".
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        /**
         * Parses the response on the UI thread, fills the lists and then shows today's list; an
         * empty result leaves the lists empty and the views untouched.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                ttl_stdnt_strngth.clear();
                list_Todays.clear();
                list_Seven_Days.clear();
                list_One_Month.clear();
                // Cleared first, so a later fetch without a "-100" record switches the
                // create-visitor button back to Visitor_Login.
                vistorsatus = null;
                JSONArray array = null;
                try {
                    array = new JSONArray(result);
                    Log.e("","VistorLogin_lsit  : ======= > "+result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ST_Total_Strength = (JSONObject) array.get(i);

                        VisitorNo = ST_Total_Strength.optString("VisitorNo");
                        Log.d(" "," visitorNo : ====> "+VisitorNo);
                        // A record with VisitorNo "-100" is not shown; it only sets vistorsatus.
                        if(VisitorNo.equals("-100")){
                            vistorsatus = ST_Total_Strength.optString("VisitorNo");
                            Log.d(" "," vistorsatus : ====> "+VisitorNo);
                        }
                        else {
                            // The record goes into the full list before its date is parsed, so it
                            // appears there even if the date parsing below fails.
                            ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(ST_Total_Strength.optString("VisitorNo"),
                                    ST_Total_Strength.optString("Datetime"), ST_Total_Strength.optString("VisitorName"),
                                    ST_Total_Strength.optString("OutTime"), ST_Total_Strength.optString("InTime"),
                                    ST_Total_Strength.optString("Contact"),ST_Total_Strength.optString("status"),
                                    ST_Total_Strength.optString("Other"),ST_Total_Strength.optString("statusColor")));


                            // d2 and d3 are midnight seven and thirty days ago, and d4 is today at
                            // midnight; d1 is the record's day at midnight.
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                            Date d1 = format.parse(ActualDate(ST_Total_Strength.optString("Datetime")));
                            Date d2 = format.parse(CurrentSevenDays());
                            Date d3 = format.parse(CurrentThirtyDays());
                            Date d4 = format.parse(CurrentTime());

                            // after is strict, so a visit exactly seven days ago is left out; the
                            // list holds the last six days, today, and any later date.
                            if (d1.after(d2)) {
                                list_Seven_Days.add(new Student_Total_Strength_Modal(ST_Total_Strength.optString("VisitorNo"),
                                        ST_Total_Strength.optString("Datetime"), ST_Total_Strength.optString("VisitorName"),
                                        ST_Total_Strength.optString("OutTime"), ST_Total_Strength.optString("InTime"),
                                        ST_Total_Strength.optString("Contact"),ST_Total_Strength.optString("status"),
                                        ST_Total_Strength.optString("Other"),ST_Total_Strength.optString("statusColor")));
                            }

                            // The same strict test against thirty days ago; every record in the
                            // seven-day list is also in this one.
                            if (d1.after(d3)) {
                                list_One_Month.add(new Student_Total_Strength_Modal(ST_Total_Strength.optString("VisitorNo"),
                                        ST_Total_Strength.optString("Datetime"), ST_Total_Strength.optString("VisitorName"),
                                        ST_Total_Strength.optString("OutTime"), ST_Total_Strength.optString("InTime"),
                                        ST_Total_Strength.optString("Contact"),ST_Total_Strength.optString("status"),
                                        ST_Total_Strength.optString("Other"),ST_Total_Strength.optString("statusColor")));
                            }
                            // Only records dated exactly today, compared by whole day.
                            if (d1.equals(d4)) {
                                list_Todays.add(new Student_Total_Strength_Modal(ST_Total_Strength.optString("VisitorNo"),
                                        ST_Total_Strength.optString("Datetime"), ST_Total_Strength.optString("VisitorName"),
                                        ST_Total_Strength.optString("OutTime"), ST_Total_Strength.optString("InTime"),
                                        ST_Total_Strength.optString("Contact"),ST_Total_Strength.optString("status"),
                                        ST_Total_Strength.optString("Other"),ST_Total_Strength.optString("statusColor")));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or JSON failure ends the loop here, keeping records added before
                    // it and skipping the rest of the array.
                    e.printStackTrace();
                }
                Log.d("today list", "" + list_Todays.size());
                Log.d("7 days list", "" + list_Seven_Days.size());
                Log.d("ttl_stdnt_strngth list", "" + ttl_stdnt_strngth.size());
                // After a fetch the today list is shown whatever the filter spinner says; an empty
                // list hides the RecyclerView and shows the status image.
                if (list_Todays.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new VisitorsListAdapter(activity, colors, list_Todays);
                    recyclerView.setAdapter(adapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else if (list_Todays.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    adapter = new VisitorsListAdapter(activity, colors, list_Todays);
                    recyclerView.setAdapter(adapter);
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }
                else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
            }
            // Dismissed in every case, including an empty response.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }


    // Scan QR Code

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Reads the zxing result from the activity result; getContents is null when the scan gave
        // no data.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result.getContents() != null) {
            // IntentResult.toString gives a multi-line description; its "Contents:" line carries
            // the scanned text.
            ScanResult = result.toString();
            Log.e("scanresultt", ScanResult);


            // Digits-only form of the description, used only for logging.
            String onlyDigits = ScanResult.replaceAll("[^0-9]", "");
            Log.e("digitsssss",onlyDigits);


            String contentsValue = extractContentsValue(ScanResult);
            Log.e("replacedstring",contentsValue);

            Log.d("visitornoooo",""+contentsValue);

            // The extracted value is used as the visitor number in the confirmation dialog.
            showCustomDialog(this,contentsValue);

        }

    }

    // Returns the text after "Contents:" in the scan result description
    private String extractContentsValue(String input) {
        // Returns the trimmed text between the first and second colon of the first line containing
        // "Contents:", so scanned text with a colon is cut at it; returns null when no line
        // matches.
        String[] lines = input.split("\n");
        for (String line : lines) {
            if (line.contains("Contents:")) {
                String[] parts = line.split(":");
                return parts[1].trim();
            }
        }
        return null;
    }


    /**
     * Confirmation dialog for checking out a visitor; Yes posts the out-time through outVisitor
     * and closes, No only closes.
     */
    public void showCustomDialog(Context context,String visitorno) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_layout);

        TextView tv_visitorno = dialog.findViewById(R.id.tv_visitorno);
        TextView tv_visitorname = dialog.findViewById(R.id.tv_visitorname);


        RelativeLayout yesButton = dialog.findViewById(R.id.yes_layut);
        RelativeLayout noButton = dialog.findViewById(R.id.cancel_layout);

        tv_visitorno.setText("Visitor No. "+visitorno);
        tv_visitorname.setText("Do you want to Exit?");


        // The dialog closes right after the save task starts; the task reports the outcome through
        // its own toast.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outVisitor(visitorno);
                // Dismiss the dialog
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds a one-element JSON array for the save endpoint with only the ids, the "Y" edit flag,
     * the out-time and the visitor number filled; the other fields are sent as empty strings.
     */
    public void outVisitor(String visitorno) {
        JSONArray jsonArray = new JSONArray();
        String url = "";
        // Out-time is the device's local clock in 24-hour HH:mm:ss, e.g. 14:05:09.
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("VisitorName", "" );
            jsonObject.put("AcaStart", "" + Singlton.getInstance().AcaStart);
            jsonObject.put("UID", "" + Singlton.getInstance().UID);
            jsonObject.put("AdmNo","" );
            jsonObject.put("ContactNo", "" );
            jsonObject.put("SchoolID", "" + Singlton.getInstance().SchoolId);
            jsonObject.put("VisitorICardNo", "" );
            jsonObject.put("PurposeID",  "");
            jsonObject.put("Address", "");
            jsonObject.put("PersonContactID", "");
            jsonObject.put("Gender", "");
            jsonObject.put("EmailNo", "");
            jsonObject.put("Remarks", "");
            jsonObject.put("Edit", "Y");
            jsonObject.put("OutTime", time);
            jsonObject.put("VisitorNo", visitorno);

            jsonArray.put(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The array is empty only if building the object threw, and then no request is sent.
        if (jsonArray.length() > 0) {
            Log.d("records","");
            url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveVisitorDetails";
            AsyncTaskHelperSave ctr = new AsyncTaskHelperSave(url, jsonArray, "Hello World");
            ctr.execute();
        }

    }


    /**
     * Inner, not static, so it uses VisitorsList.this for the dialog and toasts; the activity must
     * still be alive when it finishes.
     */
    public class AsyncTaskHelperSave extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        JSONArray arraySubmit = null;
        ProgressDialog dialog;
        String fullyMessage;

        /**
         * The third argument is stored in fullyMessage.
         */
        AsyncTaskHelperSave(String url, JSONArray arraySubmit, String fullymsg) {
            this.url = url;
            this.arraySubmit = arraySubmit;

            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.fullyMessage = fullymsg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(VisitorsList.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }

            Log.d("Save Result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Success needs a JSON object whose "Response" text contains "Successfully"; any other
            // reply, or JSON that fails to parse, shows nothing.
            if (result.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.optString("Response").contains("Successfully")) {

                        Toast.makeText(VisitorsList.this, "Save Successfully", Toast.LENGTH_SHORT).show();
                        // Refetches so the checked-out visitor's new state appears; the refreshed
                        // view is the today list.
                        loadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply, from a failed request or a missing connection service, is
                // reported with this toast.
                Toast.makeText(VisitorsList.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Finishes this activity without going to a main page, unlike the home button.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }

    /**
     * Rebinds from the cached lists for the active filter, with no network request; "Custom" asks
     * for a date again, and any other value, such as the initial "Filter", does nothing.
     */
    private void refreshListBasedOnFilter() {
        if (FilteredValue.equals("Today")) {
            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Todays);
            updateViewVisibility(list_Todays);
        } else if (FilteredValue.equals("7 Days")) {
            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_Seven_Days);
            updateViewVisibility(list_Seven_Days);
        } else if (FilteredValue.equals("30 Days")) {
            adapter = new VisitorsListAdapter(VisitorsList.this, colors, list_One_Month);
            updateViewVisibility(list_One_Month);
        } else if (FilteredValue.equals("Custom")) {
            showDatePicker();
        }
    }

    /**
     * Binds the adapter field, so each caller must assign adapter for the same list first; the
     * check matches the one the spinner listeners use.
     */
    private void updateViewVisibility(ArrayList<?> list) {
        if (list.size() != 0 && !list.get(0).equals("No Record Found")) {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvStatusMsg.setVisibility(View.GONE);
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
