/*
 * Shows a staff member's list of circulars, homework or activities. It fetches the list from a
 * REST endpoint and lets the user filter it by date, reverse its order, search it and page through
 * it. onCreate reads the intent extras, initialize wires the views and listeners, and loadData
 * posts the request through AsyncTaskHelper. onPostExecute parses the JSON into the full list and
 * into the Today, 7 Days, 30 Days and Custom buckets, then binds an adapter and sets Prev/Next
 * visibility. The filter spinner records its choice in FilteredValue, and the sort spinner reads
 * it to pick which list to show. The Custom popup gathers two dates from CustomCalenderActivity
 * results and reposts with that range, which strDateRange keeps for paging. asynccheck blocks
 * paging while a request is pending.
 */
package com.alledor.entab.new_dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.Filter_AdapterStaff;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.staff_module.staffModel.StaffWorkSummaryArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffWorkSummary extends FragmentActivity implements OnClickListener {


    /**
     * Filled after each response with every parsed row, so after a custom-range request it holds
     * that range's full result.
     */
    public ArrayList<StaffWorkSummaryArray> list_Custom;
    /**
     * Rows dated strictly after the midnight 30 days back, so today and the 29 days before it,
     * plus any later dates.
     */
    public ArrayList<StaffWorkSummaryArray> list_One_Month;
    /**
     * Rows dated strictly after the midnight 7 days back, so today and the 6 days before it, plus
     * any later dates.
     */
    public ArrayList<StaffWorkSummaryArray> list_Seven_Days;
    /**
     * Rows whose parsed date equals today's date at midnight.
     */
    public ArrayList<StaffWorkSummaryArray> list_Todays;
    /**
     * Scratch list rebuilt on each descending sort, so reversing it never reorders the bucket it
     * was copied from.
     */
    public ArrayList<StaffWorkSummaryArray> list_copy;
    /**
     * Adapter currently bound to resultList; the search box filters through this one, so search
     * acts on whichever list was bound last.
     */
    public StaffWorkSummaryAdapter staffWorkSummaryAdapter;
    SharedPreferences loginRetrieve;
    TextView prev, next;
    GridView calendarView;
    Button selectedDayMonthYearButton;
    Calendar _calendar;
    RelativeLayout headrLayout;
    DisplayMetrics dm;
    TextView donesearch;
    TextView search_icon;
    /**
     * Type code from the intent: "C" and "H" pick the Circular and Homework titles, and any other
     * non-null value picks Activity.
     */
    String strAssgnType, strAssgnFromDate, strAssgnToDate;
    /**
     * Date segments of the last list request, reused by Prev and Next.
     */
    String strDateRange = "/" + null + "/" + null;
    /**
     * Every row of the latest response; shown on load and used by sorting when no date bucket is
     * chosen.
     */
    ArrayList<StaffWorkSummaryArray> staffWorkSummaryArrays;
    /**
     * Paging offset moved in steps of 20 by Prev and Next; a value of 0 hides Prev when the
     * response arrives.
     */
    int recNo = 0;
    /**
     * True only when the last response had 20 or more rows; Next does nothing while it is false.
     */
    boolean isDataAvailable = false;
    ImageView tvResult;
    Spinner sorting, filter;
    /**
     * Request codes that tell onActivityResult whether the picked date is the range start or the
     * range end.
     */
    int REQUEST_CODE = 1, REQUEST_CODESECOND = 2;
    TextView tvUser, currentMonth;
    private int month, year;
    final String dateTemplate = "MMMM yyyy";
    private UtilInterface utilObj;
    private RecyclerView resultList;
    private TextView tvStartDate, tcLastDate;
    private EditText edittextsearch;
    private PopupWindow ppWindow;
    /**
     * Label of the last sort choice; set by the sort listener but not read elsewhere in this
     * class.
     */
    public String SortedValue = "Sort";
    /**
     * Label of the active date bucket; "Filter" or any unmatched value makes sorting fall back to
     * the full list.
     */
    public String FilteredValue = "Filter";
    /**
     * Set to 1 while a calendar picker is open so a second tap can't launch another; reset in
     * onActivityResult.
     */
    private int checkCalenderActivityCall = 0;
    /**
     * 1 from the moment an AsyncTaskHelper is built until its onPostExecute ends; Prev and Next
     * ignore taps while it is 1.
     */
    private int asynccheck = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window styling below only applies on Lollipop and later, where setStatusBarColor exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.satff_activity);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        loginRetrieve = getSharedPreferences("login", Activity.MODE_PRIVATE);

        // getExtras returns null when the launching intent carries no extras, so this activity
        // must be started with them.
        Bundle b2 = getIntent().getExtras();
        strAssgnType = b2.getString("AssgnType");
        strAssgnFromDate = b2.getString("AssgnFromDate");
        strAssgnToDate = b2.getString("AssgnToDate");
        // The lists are created before initialize and loadData because both the spinner listeners
        // and the response handler read them.
        staffWorkSummaryArrays = new ArrayList<>();
        list_copy = new ArrayList<>();
        list_Seven_Days = new ArrayList<>();
        list_One_Month = new ArrayList<>();
        list_Custom = new ArrayList<>();
        list_Todays = new ArrayList<>();
        // initialize must run first: AsyncTaskHelper and onPostExecute use the progress bar, list,
        // placeholder and Prev/Next views it looks up.
        initialize();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, including a cancelled pick, so the date rows can open the
        // picker again.
        checkCalenderActivityCall = 0;
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Splits the returned text on "-" and passes the first three letters of the middle
                // part to utilObj.month. The day and that month number are padded to two digits,
                // so "5-Apr-yyyy" with month giving 4 becomes "05-04-yyyy".
                String s = data.getStringExtra("data");
                String[] test = s.split("-");
                String s1 = "" + utilObj.month(test[1].substring(0, 3));
                if (test[0].length() == 1) {
                    test[0] = "0" + test[0];
                }
                if (s1.length() == 1) {
                    s1 = "0" + s1;
                }

                // Writes into the popup's start-date view; the Show button reads this text later.
                tvStartDate.setText(test[0] + "-" + s1 + "-" + test[2]);
            }
        } else {
            if (requestCode == REQUEST_CODESECOND) {
                if (resultCode == RESULT_OK) {
                    String s = data.getStringExtra("data");
                    String[] test = s.split("-");
                    String s1 = "" + utilObj.month(test[1].substring(0, 3));
                    if (test[0].length() == 1) {
                        test[0] = "0" + test[0];
                    }
                    if (s1.length() == 1) {
                        s1 = "0" + s1;
                    }
                    // Same conversion as above, written to the end-date view.
                    tcLastDate.setText(test[0] + "-" + s1 + "-" + test[2]);
                }
            }
        }

    }

    /**
     * Looks up views, applies the asset fonts and installs the sort, filter and search listeners;
     * the activity's extras must be present.
     */
    private void initialize() {
        Typeface tf = Typeface.createFromAsset(getAssets(),
                "untitled-font-1.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface tf10 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface iconFont = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface iPortalLogin = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");
        headrLayout = (RelativeLayout) findViewById(R.id.headrLayout);
        resultList = findViewById(R.id.gvfee);
        TextView home = findViewById(R.id.btnHome);
        home.setTypeface(iconFont);
        home.setTextColor(Color.WHITE);
        TextView btnback = findViewById(R.id.btnback);
        btnback.setTypeface(tf10);
        btnback.setTextColor(Color.WHITE);

        TextView option = (TextView) findViewById(R.id.circul);
        option.setTypeface(tf1);


        next = (TextView) findViewById(R.id.assignmentbtnNext);
        prev = (TextView) findViewById(R.id.assignmentBtnPrev);
        prev.setTypeface(tf10);
        prev.setTextColor(Color.WHITE);
        next.setTypeface(tf10);
        next.setTextColor(Color.WHITE);

        next.setOnClickListener(this);
        prev.setOnClickListener(this);

        // Vertical, non-reversed layout, so rows appear in the list order the adapter is given.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        tvUser = (TextView) findViewById(R.id.tvWelcome);
        tvUser.setTypeface(iPortalLogin);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        edittextsearch = findViewById(R.id.edittextsearch);
        donesearch = findViewById(R.id.donesearch);
        donesearch.setTypeface(tf1);
        donesearch.setVisibility(View.GONE);
        search_icon = findViewById(R.id.search_icon);
        search_icon.setTypeface(tf1);
        search_icon.setVisibility(View.VISIBLE);
        sorting = findViewById(R.id.spnnr0);
        filter = findViewById(R.id.spnnr);

        Bundle b2 = getIntent().getExtras();
        strAssgnType = b2.getString("AssgnType");
        // A null type leaves the title text as the layout defines it.
        if (strAssgnType != null) {
            if (strAssgnType.equalsIgnoreCase("C")) {
                tvUser.setText("Circular");
            } else if (strAssgnType.equalsIgnoreCase("H")) {
                tvUser.setText("Homework");
            } else {
                tvUser.setText("Activity");
            }
        }
        // Filter spinner positions 0 to 4 are Filter, Today, 7 Days, 30 Days and Custom; the
        // filter listener matches on these indexes. Each label has a glyph key at the same index.
        ArrayList<String> objects = new ArrayList<>(5);
        ArrayList<String> keys = new ArrayList<>(5);
        keys.add("F");
        keys.add("\uE0DA");
        keys.add("\uE0C2");
        keys.add("\uE0C2");
        keys.add("X");
        objects.add("Filter");
        objects.add("Today");
        objects.add("7 Days");
        objects.add("30 Days");
        objects.add("Custom");

        // Sort spinner positions 0 to 2 are Sort, Ascending Order and Descending Order.
        ArrayList<String> objects1 = new ArrayList<>(4);
        ArrayList<String> keys1 = new ArrayList<>(4);
        keys1.add("S");
        keys1.add("c");
        keys1.add("d");
        objects1.add("Sort");
        objects1.add("Ascending Order");
        objects1.add("Descending Order");
        Filter_AdapterStaff filterAdapter1 = new Filter_AdapterStaff(StaffWorkSummary.this, objects1, keys1);
        sorting.setAdapter(filterAdapter1);
        Filter_AdapterStaff filterAdapter = new Filter_AdapterStaff(StaffWorkSummary.this, objects, keys);
        filter.setAdapter(filterAdapter);
        sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Descending copies the bucket named by FilteredValue into a fresh list_copy and
                // reverses it. A bucket [A, B, C] is shown as [C, B, A] while the bucket keeps its
                // order. Position 0 changes nothing.
                if (i == 2) {
                    SortedValue = "Descending Order";
                    list_copy = new ArrayList<>();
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
                            list_copy.addAll(staffWorkSummaryArrays);
                    }
                    Collections.reverse(list_copy);
                    staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_copy, strAssgnType);
                    // An empty list shows the tvResult placeholder image instead of the list.
                    if (list_copy.size() != 0 && !list_copy.get(0).equals("No Record Found")) {
                        resultList.setAdapter(staffWorkSummaryAdapter);
                        resultList.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    // Ascending binds the chosen bucket directly, in the order the response
                    // delivered it.
                    SortedValue = "Ascending Order";
                    if (FilteredValue.equals("Today")) {
                        staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_Todays, strAssgnType);
                        if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
                            resultList.setAdapter(staffWorkSummaryAdapter);
                            resultList.setVisibility(View.VISIBLE);
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        }
                    } else if (FilteredValue.equals("7 Days")) {
                        staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_Seven_Days, strAssgnType);
                        if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                            resultList.setAdapter(staffWorkSummaryAdapter);
                            resultList.setVisibility(View.VISIBLE);
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        }
                    } else if (FilteredValue.equals("30 Days")) {
                        staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_One_Month, strAssgnType);
                        if (list_One_Month.size() != 0 && !list_One_Month.get(0).equals("No Record Found")) {
                            resultList.setAdapter(staffWorkSummaryAdapter);
                            resultList.setVisibility(View.VISIBLE);
                            tvResult.setVisibility(View.GONE);

                        } else {
                            tvResult.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        }
                    } else if (FilteredValue.equals("Custom")) {
                        staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_Custom, strAssgnType);
                        if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
                            resultList.setAdapter(staffWorkSummaryAdapter);
                            resultList.setVisibility(View.VISIBLE);
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        }
                    } else {
                        // FilteredValue still "Filter" (no bucket chosen) lands here and shows the
                        // full response.
                        staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, staffWorkSummaryArrays, strAssgnType);
                        if (staffWorkSummaryArrays.size() != 0 && !staffWorkSummaryArrays.get(0).equals("No Record Found")) {
                            resultList.setAdapter(staffWorkSummaryAdapter);
                            resultList.setVisibility(View.VISIBLE);
                            tvResult.setVisibility(View.GONE);
                        } else {
                            tvResult.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Resets the sort spinner to position 0, which the sort listener ignores, so a
                // freshly chosen bucket starts in response order.
                sorting.setSelection(0);
                // Position 0 leaves the current list and FilteredValue as they are.
                if (i == 1) {
                    staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_Todays, strAssgnType);
                    // FilteredValue follows the chosen bucket even when it is empty, so a later
                    // sort works on that same bucket.
                    FilteredValue = "Today";
                    if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
                        resultList.setAdapter(staffWorkSummaryAdapter);
                        tvResult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                    } else {

                        tvResult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_Seven_Days, strAssgnType);
                    FilteredValue = "7 Days";
                    if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
                        resultList.setAdapter(staffWorkSummaryAdapter);
                        tvResult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    }
                } else if (i == 3) {
                    staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, list_One_Month, strAssgnType);
                    FilteredValue = "30 Days";
                    if (list_One_Month.size() != 0 && !list_One_Month.get(0).equals("No Record Found")) {
                        resultList.setAdapter(staffWorkSummaryAdapter);
                        tvResult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    }
                } else if (i == 4) {
                    showPopUp();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        edittextsearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Typing before the first response has bound an adapter does nothing.
                if (staffWorkSummaryAdapter == null) {
                    return;
                }
                String searchString = edittextsearch.getText().toString();
                // A filter result with zero matches hides the list, shows the placeholder and
                // restores the search icon in place of the done button.
                staffWorkSummaryAdapter.filter(searchString);
                if (staffWorkSummaryAdapter.get_counts() == 0) {
                    donesearch.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);

                    tvResult.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    tvResult.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every keystroke swaps the search icon for the done button and attaches a fresh clear
            // handler to it.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String s1 = " ";
                        // Clearing the text on the next lines fires this watcher again, which
                        // briefly shows the done button. The visibility calls after it therefore
                        // run last and settle the final state.
                        staffWorkSummaryAdapter.filter_empty(s1);
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        resultList.setVisibility(View.VISIBLE);
                    }
                });
            }


        });
    }

    /**
     * Loads the first page for the whole period. The payload is "
     * <StudentID>/<AcaStart>/<type>/null/null", because concatenating null writes the text "null",
     * and it replaces any custom range.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {

            String user_data = " " + Singlton.getInstance().StudentID + "/"
                    + Singlton.getInstance().AcaStart + "/" + strAssgnType
                    + "/" + null + "/"
                    + null;
            // Resets the saved range so Prev and Next after a full load repeat the unranged
            // request.
            strDateRange = "/" + null + "/" + null;
            String url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jpostStaffAssignt";
            // The request starts only when the connection check returns 1; otherwise an offline
            // alert is shown.
            if (utilObj
                    .checkingNetworkConncetion(StaffWorkSummary.this) == 1) {
                new AsyncTaskHelper(url, user_data, strAssgnType).execute();
            } else {
                utilObj.intenetAlert(StaffWorkSummary.this);
            }
        } else {
            // No login token means the session alert is shown and nothing is fetched.
            ApplicationUtils.alertSessionExpire(StaffWorkSummary.this);
        }
    }

    /**
     * Builds a full-screen popup where the user picks a start and end date and requests the list
     * for that range.
     */
    private void showPopUp() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.inflate_search_layout, null);
        TextView tvTitle = popupView.findViewById(R.id.entab);
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        tvTitle.setTypeface(tf1);
        tvTitle.setTextColor(Color.parseColor("#0A95AE"));
        TextView entab = popupView.findViewById(R.id.entab1);

        entab.setTypeface(tf1);
        entab.setTextColor(Color.parseColor("#0A95AE"));
        LinearLayout linearLayout = popupView.findViewById(R.id.lnr);
        // The no-op handler makes this layout clickable, so taps on its empty area stop at it.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ppWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView btnBack = popupView.findViewById(R.id.btnFeePopup);
        btnBack.setTextColor(Color.WHITE);
        btnBack.setTypeface(tf1);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });

        // Outside taps and the back key dismiss the popup; the 1x1 bitmap gives it the background
        // PopupWindow uses for that handling.
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        ppWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDateandTime = sdf.format(new Date());
        tvStartDate = popupView.findViewById(R.id.tvStartDate);
        // The default start is 1 April of the academic start year, and the default end below is
        // today, both in dd-MM-yyyy.
        tvStartDate.setText("01-04-" + Singlton.getInstance().AcaStart);

        tcLastDate = popupView.findViewById(R.id.tcLastDate);
        tcLastDate.setText(currentDateandTime);
        LinearLayout fm = popupView.findViewById(R.id.layoutFirstdate);
        LinearLayout fmsecondDate = popupView.findViewById(R.id.layoutSecondate);
        Button show = popupView.findViewById(R.id.btshowHomeWOrk);
        Button btCancel = popupView.findViewById(R.id.btCancel);
        tvStartDate = popupView.findViewById(R.id.tvStartDate);

        tcLastDate = popupView.findViewById(R.id.tcLastDate);

        fm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap sets the guard, so repeated taps before the picker returns open
                // only one calendar.
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intC = new Intent(StaffWorkSummary.this, CustomCalenderActivity.class);
                    startActivityForResult(intC, REQUEST_CODE);
                }
            }
        });

        fmsecondDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intC = new Intent(StaffWorkSummary.this, CustomCalenderActivity.class);
                    startActivityForResult(intC, REQUEST_CODESECOND);
                }
            }
        });

        btCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });
        show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates must be non-blank; otherwise a toast asks for them and the popup
                // stays open.
                if (tcLastDate.getText().toString().trim().length() != 0 && tvStartDate.getText().toString().trim().length() != 0) {
                    ppWindow.dismiss();
                    if (Singlton.getInstance().logintoken != null) {
                        // A new range restarts paging at offset 0, so Prev is hidden when its
                        // response arrives.
                        recNo = 0;
                        // Dates travel without dashes, so dd-MM-yyyy becomes ddMMyyyy in the
                        // fourth and fifth payload segments.
                        String user_data1 = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/"
                                + strAssgnType + "/"
                                + tvStartDate.getText().toString().replaceAll("-", "") + "/" + tcLastDate.getText().toString().replaceAll("-", "");
                        // Keeps the range so Prev and Next resend the same dates.
                        strDateRange = "/" + tvStartDate.getText().toString().replaceAll("-", "") + "/" + tcLastDate.getText().toString().replaceAll("-", "");
                        // Makes later sorts read list_Custom, which the response handler fills
                        // with every row of this ranged reply.
                        FilteredValue = "Custom";
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAssignt";
                        new AsyncTaskHelper(url, user_data1, strAssgnType).execute();
                    } else {
                        ApplicationUtils.alertSessionExpire(StaffWorkSummary.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select the dates", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The popup is MATCH_PARENT in both directions, so it covers the screen from offset 0,0.
        ppWindow.showAtLocation(popupView, Gravity.START | Gravity.END, 0, 0);
    }


    /**
     * Prev and Next resend the last type and date range, and both are ignored while a request is
     * pending. Home and back return to Staff_Mainpage.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    if (asynccheck == 0) {
                        // Prev needs a non-zero offset: from 20 it moves to 0, and that response
                        // then hides Prev.
                        if (recNo != 0) {
                            recNo = recNo - 20;
                            String user_data2 = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/"
                                    + strAssgnType + strDateRange;
                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAssignt";
                            new AsyncTaskHelper(url, user_data2, strAssgnType).execute();
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(StaffWorkSummary.this);
                }
                break;
            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {
                    if (asynccheck == 0) {
                        // Next needs the previous response to have filled a page of 20 rows.
                        if (isDataAvailable) {
                            recNo = recNo + 20;
                            String user_data1 = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/"
                                    + strAssgnType + strDateRange;
                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAssignt";
                            new AsyncTaskHelper(url, user_data1, strAssgnType).execute();
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(StaffWorkSummary.this);
                }
                break;
            case R.id.btnHome:
                Intent eighth = new Intent(getApplicationContext(), Staff_Mainpage.class);
                eighth.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP removes activities above an existing Staff_Mainpage, and finish drops
                // this screen from the stack.
                eighth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(eighth);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnback:
                Intent eighth1 = new Intent(getApplicationContext(), Staff_Mainpage.class);
                eighth1.addCategory(Intent.CATEGORY_HOME);
                eighth1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(eighth1);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            default:
                break;
        }
    }

    /**
     * Converts a "dd/MM/yyyy" server date to "dd-MM-yyyy"; any parse failure prints the trace and
     * returns "". The caller then fails to parse "" and leaves that row out of the date buckets.
     */
    public static String ActualDate(String time) {
        SimpleDateFormat sdfActual;
        try {
            Date parsed;
            sdfActual = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            parsed = sdfActual.parse(time);
            sdfActual = new SimpleDateFormat("dd-MM-yyyy");
            return sdfActual.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formatting today and parsing it back drops the time, so the result is midnight 30 days back.
     * With strict after() in the caller, a row dated exactly 30 days back is excluded and one from
     * 29 days back is kept.
     */
    public static String CurrentThirtyDays() throws ParseException {

        final Calendar cal = Calendar.getInstance();
        String inputFormat = "dd-MM-yyyy";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
        cal.setTime(inputParser.parse(CurrentTime()));
        cal.add(Calendar.DAY_OF_YEAR, -30);
        return inputParser.format(cal.getTime());
    }


    /**
     * Same midnight trick with 7 days, so the 7 Days bucket covers today and the 6 days before it.
     */
    private static String CurrentSevenDays() throws ParseException {

        final Calendar cal = Calendar.getInstance();
        String inputFormat = "dd-MM-yyyy";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.US);
        cal.setTime(inputParser.parse(CurrentTime()));
        cal.add(Calendar.DAY_OF_YEAR, -7);
        return inputParser.format(cal.getTime());

    }

    /**
     * Today's date as dd-MM-yyyy; Locale.US keeps the digits ASCII so it parses back with the same
     * pattern.
     */
    private static String CurrentTime() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        return sdf.format(new Date());
    }


    /**
     * Posts one request off the UI thread and rebuilds every list and the paging controls from the
     * reply. Build it on the UI thread, because the constructor touches views and sets asynccheck
     * before execute runs.
     */
    private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressBar progressBar1;
        String result = "";
        /**
         * Shadows the activity's field with the type the request was made for, and that type is
         * passed to each adapter built from the reply.
         */
        String strAssgnType;
        String url, postdata;
        Connection con;

        public AsyncTaskHelper(String uRl, String postData, String strAssgnType) {
            this.url = uRl;
            this.postdata = postData;
            this.strAssgnType = strAssgnType;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            progressBar1 = findViewById(R.id.progressBar1);
            progressBar1.setVisibility(View.VISIBLE);
            // Set here rather than in onPreExecute, so the paging guard is up as soon as the task
            // object exists.
            asynccheck = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Holds the raw response text for onPostExecute; the Void return value is unused.
            result = con.commonPost(url, postdata, 1);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            Log.d("TAG", "onPostExecute: " + result1);
            // An empty reply skips parsing and shows the placeholder, leaving the previous lists
            // untouched.
            if (!result.isEmpty() && result.length() > 0) {
                progressBar1.setVisibility(View.GONE);
                // All lists are emptied before refilling, so buckets never mix rows from two
                // replies.
                staffWorkSummaryArrays.clear();
                list_copy.clear();
                list_Seven_Days.clear();
                list_One_Month.clear();
                list_Custom.clear();
                list_Todays.clear();

                try {
                    JSONArray arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject jsonObj = (JSONObject) arr
                                .get(i);
                        // Rows whose date field is the "No Record Found" marker are dropped, so a
                        // reply of only that marker yields an empty list.
                        if (!jsonObj.getString("AssignmentDate").equals("No Record Found")) {
                            // Added to the full list before date parsing, so a row with an
                            // unreadable date still appears in the full and Custom lists.
                            staffWorkSummaryArrays.add(new StaffWorkSummaryArray(jsonObj.getString("Assignment"), jsonObj.getString("AssignmentDate"),
                                    jsonObj.getString("AssignmentTitle"), jsonObj.getString("AssignmentType"), jsonObj.getString("AssignmentID"),
                                    jsonObj.getString("EAssignmentPath"), jsonObj.getString("EAssignmentPath1"), jsonObj.getString("EAssignmentPath2")));
                            try {
                                Log.d("TAG", "all the value: all the value");
                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                Date resultdate = sdf.parse(ActualDate(jsonObj.getString("AssignmentDate")));
                                Date sevenDays = sdf.parse(CurrentSevenDays());
                                Date thirtyDays = sdf.parse(CurrentThirtyDays());
                                Date Todaydate = sdf.parse(CurrentTime());

                                // The checks are independent: a row from today lands in Today, 7
                                // Days and 30 Days at once.
                                if (resultdate.after(sevenDays)) {
                                    list_Seven_Days.add(new StaffWorkSummaryArray(jsonObj.getString("Assignment"), jsonObj.getString("AssignmentDate"),
                                            jsonObj.getString("AssignmentTitle"), jsonObj.getString("AssignmentType"), jsonObj.getString("AssignmentID"),
                                            jsonObj.getString("EAssignmentPath"), jsonObj.getString("EAssignmentPath1"), jsonObj.getString("EAssignmentPath2")));
                                }
                                if (resultdate.after(thirtyDays)) {
                                    list_One_Month.add(new StaffWorkSummaryArray(jsonObj.getString("Assignment"), jsonObj.getString("AssignmentDate"),
                                            jsonObj.getString("AssignmentTitle"), jsonObj.getString("AssignmentType"), jsonObj.getString("AssignmentID"),
                                            jsonObj.getString("EAssignmentPath"), jsonObj.getString("EAssignmentPath1"), jsonObj.getString("EAssignmentPath2")));
                                }

                                // Both sides come from date-only strings, so equals compares
                                // calendar days at midnight.
                                if (resultdate.equals(Todaydate)) {
                                    list_Todays.add(new StaffWorkSummaryArray(jsonObj.getString("Assignment"), jsonObj.getString("AssignmentDate"),
                                            jsonObj.getString("AssignmentTitle"), jsonObj.getString("AssignmentType"), jsonObj.getString("AssignmentID"),
                                            jsonObj.getString("EAssignmentPath"), jsonObj.getString("EAssignmentPath1"), jsonObj.getString("EAssignmentPath2")));
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    list_Custom.addAll(staffWorkSummaryArrays);
                    if (staffWorkSummaryArrays.size() != 0) {
                        resultList.setVisibility(View.VISIBLE);
                        staffWorkSummaryAdapter = new StaffWorkSummaryAdapter(StaffWorkSummary.this, staffWorkSummaryArrays,
                                strAssgnType);
                        resultList.setAdapter(staffWorkSummaryAdapter);
                        tvResult.setVisibility(View.GONE);
                        // Prev is shown only away from the first page.
                        if (recNo == 0) {
                            prev.setVisibility(View.GONE);
                        } else {
                            prev.setVisibility(View.VISIBLE);
                        }
                        // A full page of 20 or more rows is taken to mean another page exists: 20
                        // rows show Next, 13 rows hide it.
                        if (staffWorkSummaryArrays.size() >= 20) {
                            isDataAvailable = true;
                            next.setVisibility(View.VISIBLE);
                        } else {
                            isDataAvailable = false;
                            next.setVisibility(View.GONE);
                        }
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                        isDataAvailable = false;
                        // An empty page still keeps Prev when recNo is past 0, so the user can
                        // step back.
                        if (recNo == 0) {
                            prev.setVisibility(View.GONE);
                            next.setVisibility(View.GONE);
                        } else {
                            prev.setVisibility(View.VISIBLE);
                            next.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvResult.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    isDataAvailable = false;
                }
            } else {
                tvResult.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                isDataAvailable = false;
            }
            // Runs on every path, so paging is re-enabled however the reply was handled.
            asynccheck = 0;
            progressBar1.setVisibility(View.GONE);
            super.onPostExecute(result1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to Staff_Mainpage the same way the header back button does.
        Intent eighth1 = new Intent(getApplicationContext(), Staff_Mainpage.class);
        eighth1.addCategory(Intent.CATEGORY_HOME);
        eighth1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(eighth1);
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reloads the full, unranged list every time the activity comes to the foreground, right
        // after the onCreate load on first start. It also drops any custom range.
        loadData();
        // Returns the filter spinner to "Filter"; its listener ignores position 0, so
        // FilteredValue keeps its last value.
        filter.setSelection(0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Also starts an unranged reload when leaving the foreground; its reply updates the views
        // whenever it arrives.
        loadData();
        filter.setSelection(0);
        super.onPause();
    }

}
