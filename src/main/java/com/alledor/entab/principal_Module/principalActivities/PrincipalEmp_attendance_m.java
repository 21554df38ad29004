/*
 * Loads per-employee staff attendance counts for a date range and shows them in a list, with
 * running totals for present, absent, half-day and late-arrival days. Opening the view sets the
 * default range and calls loadDataPrincipalAchievemnts, which posts a JSON body to the
 * GetStaffAttandancedtl service. The response fills principalAchievements, sums the four totals
 * and builds a new PrincipalEmpAttendance_adapter_m. A filter popup lets the user pick new start
 * and end dates; the calendar screen returns them through onActivityResult. Its show button then
 * reloads with the new range. Typing in the search box filters the current adapter and updates the
 * visible count.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalAdapters.PrincipalEmpAttendanceAdapter;
import com.alledor.entab.principal_Module.principalAdapters.PrincipalEmpAttendance_adapter_m;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State is shared across callbacks: selctionFromdate and selctionTodate feed both the request body
 * and the adapter, jsonObject holds the body read later by getBody, and adapte is replaced on
 * every successful load and then used by the search watcher.
 */
public class PrincipalEmp_attendance_m extends Fragment implements View.OnClickListener{
    private static final String TAG = "PrincipalEmp_attendance_s";
    SharedPreferences loginRetrieve;
    private UtilInterface utilObj;
    private RecyclerView listEvent;
    private ProgressBar progressBar1;
    TextView icon, donesearch, prebutton, nxtbutton;
    private TextView totalcount;
    private ImageView tvMsg;
    RelativeLayout shortlay;
    RelativeLayout footer;
    private TextView txt_from, txt_to;
    EditText edittextsearch;
    TextView presntToal,absentToal,halfdayTotal,latearrivalTotal;
    JSONObject jsonObject;
    String Attendancedetails;
    TextView search_icon;
    /**
     * Set to false when a load returns no rows; the Next button only advances the page while this
     * is true.
     */
    boolean isDataAvailable = true;
    private PopupWindow filterpopup,classfilterpopup;
    private TextView tvStartDate, tcLastDate;
    /**
     * Request codes for the calendar screen: 1 fills the start date and 2 fills the end date in
     * onActivityResult.
     */
    int REQUEST_CODE = 1, REQUEST_CODESECOND = 2;
    /**
     * Both dates are held as yyyy-MM-dd, the form sent as FromDate and ToDate and passed to the
     * adapter; the labels on screen use other formats.
     */
    String selctionFromdate = "",selctionTodate = "";
    private TextView next,prev;
    PrincipalEmpAttendance_adapter_m adapte;
    PrincipalEmpAttendanceAdapter assignmentSeenAdapter;
    private ArrayList<AchivmntModel> principalAchievements;
    public ArrayList<String> ClassNameList;
    public ArrayList<String> ClassIdList;
    private ArrayList<String> listSLNo;
    /**
     * Set to 1 while the calendar screen is open so a second tap on either date icon cannot launch
     * it again; onActivityResult resets it to 0 for any result.
     */
    private int checkCalenderActivityCall = 0;
    /**
     * Zero-based page index changed by the Next and Prev buttons; it only decides which paging
     * buttons are shown after a load.
     */
    private int page = 0;
    ArrayList<String> list_name=new ArrayList<>();
    /**
     * Created lazily in loadDataPrincipalAchievemnts and stopped and cleared in onDestroy, so a
     * load after destruction builds a fresh queue.
     */
    private RequestQueue requestQueue;

    /**
     * The views and the default date range must be set up before the first load, because the
     * request body reads selctionFromdate and selctionTodate. Loading happens only with a login
     * token and a network connection; otherwise the session-expired or no-internet alert is shown
     * instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_principal_empattendacne_m, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize(view);
        ClassNameList = new ArrayList<>();
        ClassIdList = new ArrayList<>();
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadDataPrincipalAchievemnts();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }

        return view;
    }

    /**
     * Binds the header, totals, paging and search views and wires the click handlers to this
     * fragment's onClick. It then computes the default range of the first day of the current month
     * to today. Last, it attaches the filter-popup opener and the search text watcher.
     */
    private void initialize(View view) {
        presntToal = view.findViewById(R.id.present_total);
        absentToal = view.findViewById(R.id.absent_total);
        halfdayTotal = view.findViewById(R.id.halfday_total);
        latearrivalTotal = view.findViewById(R.id.late_total);
        Typeface font17 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        Typeface pop_font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        TextView filtertxt = view.findViewById(R.id.dropdowntxt);
        filtertxt.setTypeface(font17);
        totalcount = (TextView) view.findViewById(R.id.item_count);
        txt_from = (TextView) view.findViewById(R.id.tv_from);
        txt_to = (TextView) view.findViewById(R.id.tv_todate);
        // Several text views use custom typefaces loaded from asset font files, so these assets
        // must be present or createFromAsset fails.
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        progressBar1 = view.findViewById(R.id.progressBar1);
        TextView tvWelcome = (TextView) view.findViewById(R.id.tvWelcome);
        icon = view.findViewById(R.id.btnHome);
        search_icon = view.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(font17);
        edittextsearch = view.findViewById(R.id.edittextsearch);
        donesearch = view.findViewById(R.id.donesearch);
        donesearch.setTypeface(font17);
        donesearch.setVisibility(View.GONE);
        ImageView headerTextLogin11 = (ImageView) view.findViewById(R.id.headerTextLogin11);
        Drawable drawable = getResources().getDrawable(
                R.drawable.logo222);
        headerTextLogin11.setImageDrawable(drawable);
        icon.setTypeface(font);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);
        TextView btnBack = view.findViewById(R.id.btnback);
        btnBack.setTypeface(pop_font);
        btnBack.setTextColor(Color.WHITE);
        btnBack.setOnClickListener(this);
        listEvent = view.findViewById(R.id.listNewArriawal);
        footer = (RelativeLayout) view.findViewById(R.id.relBottom);
        footer.setBackgroundColor(Color.parseColor("#0aadb2"));
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(linerLayoutManager);
        next = view.findViewById(R.id.assignmentbtnNext);
        prev = view.findViewById(R.id.assignmentBtnPrev);
        prev.setTypeface(pop_font);
        prev.setTextColor(Color.WHITE);
        next.setTypeface(pop_font);
        next.setTextColor(Color.WHITE);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        tvMsg = view.findViewById(R.id.tvStatusMsg);
        tvWelcome.setText("News List");
        tvMsg.setVisibility(View.GONE);
        shortlay = view.findViewById(R.id.shortlay);
        // Default range: first day of the current month up to today
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String datefrom = df.format(c.getTime());
        // Formatting today and parsing it back gives a Date at midnight with the time of day
        // dropped. If the parse failed, date1 would stay null and cal.setTime below would throw.
        Date date1 = null;
        try {
            date1 = df.parse(datefrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        cal.add(Calendar.DATE, 0);
        Date date = cal.getTime();
        Calendar calPrev = Calendar.getInstance();
        calPrev.setTime(date1);
        calPrev.add(Calendar.DAY_OF_YEAR, 0);
        Date newDate = calPrev.getTime();
        Log.d("TAG", "newDate: " + date + "...." + newDate);
        // The end date is today, stored as yyyy-MM-dd; getMonth converts it to dd/MM/yyyy for the
        // label.
        selctionTodate = df.format(newDate);
        try {
            txt_to.setText(getMonth(selctionTodate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cal.add(Calendar.MONTH, 0);
        // Moving cal to the smallest day of its month gives the start of the range. The start date
        // is today's month with the day set to 01.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date firstDate = cal.getTime();
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDate = cal.getTime();
        selctionFromdate = df.format(firstDate);
        try {
            txt_from.setText(getMonth(selctionFromdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "onCreateView: " + selctionFromdate + "..." + selctionTodate);
        // Tapping the sort and filter area opens the date-range popup; changing dates there only
        // takes effect when its show button reloads.
        shortlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupFilter();

            }
        });

        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke swaps the search icon for the done button and attaches a fresh
                // click listener to it.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty box the done button only restores the icons and the list.
                        // With text it clears the filter and the box.
                        if (edittextsearch.getText().length() == 0) {
                            listEvent.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                        } else if (edittextsearch.getText().length() > 0) {
                            if (adapte != null) {
                                // filter_empty runs before the text is cleared. Clearing then
                                // fires afterTextChanged with an empty string, which filters again
                                // and refreshes the count and the empty message.
                                adapte.filter_empty(" ");
                            }
                            edittextsearch.clearComposingText();
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                            edittextsearch.invalidate();
                            listEvent.setVisibility(View.VISIBLE);
                        } else {
                            Log.d("inelse", "inelse");
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                if (adapte == null) {
                    return;
                }
                adapte.filter(text);
                int count = adapte.getItemCount();
                Log.d("countvalue", String.valueOf(count));
                totalcount.setText("" + adapte.getItemCount());
                if (count == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    listEvent.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    listEvent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

    }

    /**
     * Every call starts a new list and shows the progress dialog; every response path below hides
     * it. The body is built into the jsonObject field before the request is queued, because
     * getBody reads that field when Volley sends the request. Type is fixed to Multiple, and the
     * dates come from the current selection fields.
     */
    private void loadDataPrincipalAchievemnts() {
        this.principalAchievements = new ArrayList<>();
        utilObj.showProgressDialog(getActivity(), "Loading ...");
        Log.d("From",selctionFromdate+",,,,"+selctionTodate);
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("FromDate", selctionFromdate);
            jsonObject.put("ToDate", selctionTodate);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("Type","Multiple");
            Log.d(TAG, "attendance: " + jsonObject);
        } catch (Exception e) {

        }

        // The service URL is the shared base URL from Singlton plus the service path. The success
        // and error listeners run on the main thread, so they can update views directly.
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetStaffAttandancedtl",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetStaffAttandancedtl");
                        Log.d("VOLLEY_RESPONSE", response);
                        try {
                            // An empty or null response skips parsing and only hides the dialog.
                            // Otherwise the list is cleared before new rows are added, so a reload
                            // replaces the previous rows.
                            if (response != null && response.length() > 0) {
                                principalAchievements.clear();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws when ResponseCode, Error or Result is
                                    // missing. The catch below then only hides the dialog and
                                    // leaves the previous adapter on screen.
                                    String responceResult = jsonObject.getString("ResponseCode");
                                    String error = jsonObject.getString("Error");
                                    String result = jsonObject.getString("Result");
                                    // Only a ResponseCode of OK, in any letter case, is parsed as
                                    // data; any other code shows the Result text in a dialog.
                                    if (responceResult.equalsIgnoreCase("OK")) {
                                        Attendancedetails = jsonObject.optString("Attendancedetails");

                                        try {
                                            // Attendancedetails is a string holding a JSON array.
                                            // optString gives an empty string when the key is
                                            // absent, so this constructor throws, and the inner
                                            // catch leaves the totals and adapter unchanged.
                                            JSONArray AssignmentDetailsArray = new JSONArray(Attendancedetails);
                                            // When the array is empty the loop is skipped, and the
                                            // four total views show 0.
                                            presntToal.setText("0");
                                            absentToal.setText("0");
                                            halfdayTotal.setText("0");
                                            latearrivalTotal.setText("0");
                                            if (AssignmentDetailsArray.length() > 0) {
                                                int Present = 0;
                                                int Absent = 0;
                                                int HalfDay = 0;
                                                int LateArrival = 0;

                                                // Each element becomes one AchivmntModel row and
                                                // adds its four counts to the running totals. The
                                                // total views are rewritten on each pass, so after
                                                // the loop they hold the sums. For example, Present
                                                // values 20 and 18 show 38.
                                                for (int i = 0; i < AssignmentDetailsArray.length(); i++) {
                                                    JSONObject c = AssignmentDetailsArray.getJSONObject(i);

                                                    principalAchievements.add(new AchivmntModel(
                                                            (c.getString("Absent")),
                                                            (c.getString("EmpID")),
                                                            (c.getString("EmpName")),
                                                            (c.getString("HalfDay")),
                                                            (c.getString("Present")),
                                                            (c.getString("Status")),
                                                            (c.getString("LateArrival")),
                                                            (c.getString("EmpCode"))
                                                    ));

                                                    // Each count must parse as an integer. A non-numeric
                                                    // value throws NumberFormatException, which the
                                                    // catch below absorbs, so the adapter is not rebuilt
                                                    // and the totals keep the partial sums.
                                                    String Pre = c.getString("Present");
                                                    int Pres_tot = Integer.parseInt(Pre);
                                                    Present = Present + Pres_tot;
                                                    presntToal.setText(String.valueOf(Present));
                                                    String Abst = c.getString("Absent");
                                                    int Abst_tot = Integer.parseInt(Abst);
                                                    Absent = Absent + Abst_tot;
                                                    absentToal.setText(String.valueOf(Absent));
                                                    String haldy = c.getString("HalfDay");
                                                    int haldy_tot = Integer.parseInt(haldy);
                                                    HalfDay = HalfDay + haldy_tot;
                                                    halfdayTotal.setText(String.valueOf(HalfDay));
                                                    String larr = c.getString("LateArrival");
                                                    int larr_tot = Integer.parseInt(larr);
                                                    LateArrival = LateArrival + larr_tot;
                                                    latearrivalTotal.setText(String.valueOf(LateArrival));
                                                }
                                            }
                                            // A new adapter is built on each successful parse,
                                            // with the current range, and replaces the search
                                            // target used by the text watcher.
                                            adapte = new PrincipalEmpAttendance_adapter_m(getActivity(), principalAchievements,selctionFromdate,selctionTodate);
                                            listEvent.setVisibility(View.VISIBLE);
                                            totalcount.setText("" + adapte.getItemCount());
                                            listEvent.setAdapter(adapte);
                                            // With no rows, the status message replaces the list.
                                            // Next is hidden and Prev stays visible only on a page
                                            // past the first.
                                            if (principalAchievements.size() == 0 || principalAchievements.get(0).equals("Invalid Request") || principalAchievements.get(0).equals("No Record Found")) {
                                                isDataAvailable = false;
                                                tvMsg.setVisibility(View.VISIBLE);
                                                listEvent.setVisibility(View.GONE);
                                                if (page == 0) {
                                                    prev.setVisibility(View.GONE);
                                                    next.setVisibility(View.GONE);
                                                } else {
                                                    prev.setVisibility(View.VISIBLE);
                                                    next.setVisibility(View.GONE);
                                                }
                                            } else {
                                                isDataAvailable = true;
                                                next.setVisibility(View.GONE);
                                                if (page == 0) {
                                                    prev.setVisibility(View.GONE);
                                                } else {
                                                    prev.setVisibility(View.VISIBLE);
                                                }
                                                // Next appears only when exactly 30 rows came back,
                                                // taken as a full page that may have more after it.
                                                if (principalAchievements.size() == 30) {
                                                    next.setVisibility(View.VISIBLE);
                                                }
                                                tvMsg.setVisibility(View.GONE);
                                                listEvent.setVisibility(View.VISIBLE);
                                                listEvent.setAdapter(adapte);
                                            }
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        // Non-OK responses show the server's Result text with an
                                        // OK button that only closes the dialog.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("");
                                        builder.setMessage(result);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        builder.show();
                                    }

                                } catch (Exception e) {
                                    utilObj.hideProgressDialog();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }

                        // Attendancedetails is a field, so it still holds an earlier response's
                        // value when this one failed before the details were read. An empty JSON
                        // array text shows the status message.
                        if ("[]".equals(Attendancedetails)) {
                            tvMsg.setVisibility(View.VISIBLE);
                        }

                        Log.d("sizeeee", String.valueOf(principalAchievements.size()));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server failure hides the dialog and shows a toast if the fragment
                // is still attached; getActivity is null after detaching.
                utilObj.hideProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load attendance. Please try again.", Toast.LENGTH_LONG).show();
                }
                if (error instanceof NoConnectionError) {

                }
            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added, so only Volley's defaults go with the request.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramV = new HashMap<>();
                return paramV;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The posted body is the JSON built just before queuing, encoded with
                // String.getBytes and so with the platform default charset.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;

            }

        };

        // Sets the timeout to 0 ms with one retry and the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue is created on first use and reused by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(request);
    }


    /**
     * Builds a full-screen popup with start and end date fields and two calendar icons. Both
     * fields show today's date as dd-MM-yyyy each time it opens, but selctionFromdate and
     * selctionTodate keep their values until a calendar result changes them.
     */
    private void showPopupFilter() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.empattendance_filterpopup, null);

        final PopupWindow ppWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        Typeface font =Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");
        TextView imageView1 = (TextView) popupView.findViewById(R.id.imageView1);
        imageView1.setTypeface(font);
        TextView imageView2 = (TextView) popupView.findViewById(R.id.imageView2);
        imageView2.setTypeface(font);
        TextView txtHeader = (TextView) popupView.findViewById(R.id.btnFeePopup);
        txtHeader.setTextColor(Color.WHITE);
        txtHeader.setTypeface(font );
        // The header text works as a close button and dismisses the popup without reloading.
        txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ppWindow.dismiss();

            }
        });
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        // A one-pixel transparent bitmap background, together with outside-touchable and
        // focusable, lets taps outside the popup dismiss it.
        ppWindow
                .setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap
                        .createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(new Date());
        TextView showHomeWork = (TextView) popupView.findViewById(R.id.btshowHomeWOrk);
        tvStartDate = (TextView) popupView.findViewById(R.id.tvStartDate);
        tvStartDate.setText(date);
        tcLastDate = popupView.findViewById(R.id.tcLastDate);
        tcLastDate.setText(date);
        // The start icon opens the calendar with REQUEST_CODE, so its result is handled as the
        // start date.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });

        // The end icon opens the calendar with REQUEST_CODESECOND, so its result is handled as the
        // end date.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODESECOND);
                }

            }
        });
        showHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are filled with today's date when the popup opens, so this check only
                // fails if they were emptied. A valid pick dismisses the popup and reloads with
                // the stored selection dates; the network check is skipped here.
                if (tcLastDate.getText().toString().trim().length() == 0 || tvStartDate.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please select the dates", Toast.LENGTH_LONG).show();
                } else {
                    ppWindow.dismiss();
                    if (Singlton.getInstance().logintoken != null) {
                        loadDataPrincipalAchievemnts();
                    } else {
                        ApplicationUtils.alertSessionExpire(getActivity());
                    }
                }
            }
        });
        ppWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is cleared before the request code is checked, so a cancelled pick also allows
        // the calendar to be opened again.
        checkCalenderActivityCall = 0;
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Calendar returns day-Month-year, e.g. "5-January-2020"
                String[] results = data.getStringExtra("data").split("-");
                // results holds day, month name and year. The first three letters of the month
                // name go to utilObj.month, and its result is padded to two digits. The day 5
                // becomes 05, and if month gives 1 it becomes 01.
                String selectedMonth = "" + utilObj.month(results[1].substring(0, 3));
                if (results[0].length() == 1) {
                    results[0] = "0" + results[0];
                }
                if (selectedMonth.length() == 1) {
                    selectedMonth = "0" + selectedMonth;
                }
                txt_from.setText(results[0] + "-" + selectedMonth + "-" + results[2]);
                tvStartDate.setText(results[0] + "-" + selectedMonth + "-" + results[2]);
                // The labels show dd-MM-yyyy, while the stored start date is rebuilt as yyyy-MM-dd
                // for the request.
                selctionFromdate = results[2] + "-" + selectedMonth + "-" + results[0];
                Log.e("datevalue==",selctionFromdate);
                Log.e("datevalueafter==",selctionFromdate);
            }
        } else if (requestCode == REQUEST_CODESECOND) {
            if (resultCode == Activity.RESULT_OK) {
                // Parses the end date the same way as the start date, with day and month padded to
                // two digits.
                String[] results = data.getStringExtra("data").split("-");
                String selectedMonth = "" + utilObj.month(results[1].substring(0, 3));
                if (results[0].length() == 1) {
                    results[0] = "0" + results[0];
                }
                if (selectedMonth.length() == 1) {
                    selectedMonth = "0" + selectedMonth;
                }
                tcLastDate.setText(results[0] + "-" + selectedMonth + "-" + results[2]);
                txt_to.setText(results[0] + "-" + selectedMonth + "-" + results[2]);
                // Stored in year-month-day order, like selctionFromdate; no reload happens until
                // the popup's show button is pressed.
                selctionTodate = results[2] + "-" + selectedMonth + "-" + results[0];
                Log.d("selectionTodate", selctionTodate);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnback:
                App.close_TempReferece();
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getActivity(), PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                App.close_TempReferece();
                break;
            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {
                    // The page index rises only while the last load returned data, and the reload
                    // needs a network connection; with no connection the page has still advanced.
                    if (isDataAvailable == true) {
                        this.page++;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadDataPrincipalAchievemnts();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }

                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;
            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    // Prev never takes the page below zero; like Next, it changes the page before
                    // the network check.
                    if (page != 0) {
                        this.page--;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadDataPrincipalAchievemnts();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Converts a yyyy-MM-dd string into dd/MM/yyyy for display and throws ParseException when the
     * input does not match the pattern.
     */
    private String getMonth(String dateStr) throws ParseException {
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = inFormat.parse(dateStr);
        SimpleDateFormat outFormat = new SimpleDateFormat("dd/MM/yyyy");
        return outFormat.format(date);
    }

}
