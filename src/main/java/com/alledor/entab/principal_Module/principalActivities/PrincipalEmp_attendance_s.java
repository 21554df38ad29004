/*
 * Shows a principal the staff attendance for one day and lets them narrow, search and page through
 * it. onCreateView wires the views in initialize and, when a login token exists, calls
 * loadDataPrincipalAchievemnts. That method posts a JSON body through Volley, parses the returned
 * rows into AchivmntModel objects, counts the Present, Absent and HalfDay totals, and installs a
 * PrincipalEmpAttendance_adapter. The status spinner and the search box then filter that loaded
 * list on the device without another request. Dates picked in CustomCalenderActivity come back
 * through onActivityResult, which rewrites the static selctionFromdate and reloads. The filter
 * popup fetches the class list with CalltheClassData and lets the user pick a class in
 * popupShowsec.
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
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalAdapters.PrincipalEmpAttendance_adapter;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrincipalEmp_attendance_s extends Fragment implements OnClickListener,OnItemSelectedListener{

    /**
     * Request body for the attendance call. loadDataPrincipalAchievemnts replaces it on each call,
     * and getBody reads this field when Volley sends the request, so a newer load replaces the
     * body that a still-queued earlier request sends.
     */
    JSONObject jsonObject;
    
    /**
     * Set to false when a load yields no rows and to true otherwise; the Next click raises page
     * only while this is true.
     */
    boolean isDataAvailable = true;
    /**
     * Request codes for CustomCalenderActivity: 1 marks a from-date pick and 2 a to-date pick,
     * which onActivityResult uses to decide which label and field to update.
     */
    int REQUEST_CODE = 1,REQUEST_CODESECOND = 2;
    /**
     * ClassID is set by a pick in the class popup and TotalRecord by the three count buttons in
     * the filter popup (50, 100 or 200); both keep these defaults until then.
     */
    String ClassID = "0",TotalRecord = "100";
    private TextView tvStartDate;
    TextView donesearch;
    private TextView next;
    TextView icon,latearrivalTotal,absentToal,presntToal;
    private ImageView tvMsg;
    RelativeLayout shortlay;
    private ProgressBar progressBar1;
    public ArrayList<String> ClassIdList;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the yyyy-MM-dd date
     * that the next load sends as FromDate, starts as today, and is set to empty by
     * onActivityResult.
     */
    public static String selctionFromdate;
    SharedPreferences loginRetrieve;
    private TextView listcount;
    TextView halfdayTotal;
    private UtilInterface utilObj;
    private RecyclerView listEvent;
    PrincipalEmpAttendance_adapter adapte;
    private RequestQueue requestQueue;
    /**
     * page is 0 on the first screen; Prev lowers it only when it is above 0, and Next raises it
     * only while isDataAvailable is true.
     */
    private int recNo=0,page = 0;
    EditText edittextsearch;
    TextView prebutton,nxtbutton,search_icon;
    ArrayList<String> list_filter;
    ArrayList<String> list_filter_icons;
    ArrayList<String> list_sorting;
    ArrayList<String> list_sorting_icons;
    Spinner sFillter;
    /**
     * Holds the rows matching the spinner choice; onItemSelected clears it and refills it on each
     * selection after the first.
     */
    private final ArrayList<AchivmntModel> list_inb=new ArrayList<>() ;
    /**
     * The first onItemSelected call is ignored through this flag, so the status filter only
     * applies once the user actually picks an entry.
     */
    private boolean isSpinnerInitial = true;

    private PopupWindow filterpopup;
    private PopupWindow classfilterpopup;
    private TextView prev;
    private ArrayList<String> listSLNo;
    /**
     * Rows of the latest attendance response. A new list is assigned at the start of each load,
     * and the spinner filter reads from it.
     */
    private ArrayList<AchivmntModel> principalAchievements;
    private TextView tcLastDate;
    public ArrayList<String> ClassNameList;
    /**
     * Raw JSON array text from the last OK response. It keeps its previous value when a later
     * reply is not OK, and the "[]" check at the end of the response handler reads it.
     */
    String Attendancedetails;
    private static final String TAG = "PrincipalEmp_attendance_s";
    @Override

    //***** onCreateView of the fragment.
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first load needs both a login token and a network check that returns 1; otherwise
        // only an alert is shown and the list stays empty. The class lists are created after
        // initialize, which wires their users only into click handlers, so they exist before any
        // click can reach them.
        View v = inflater.inflate(R.layout.activity_principal_empattendacne, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize(v);
        ClassNameList = new ArrayList<>();
        ClassIdList = new ArrayList<>();
        if(Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadDataPrincipalAchievemnts();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        }
        else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
        return v;
    }

    //***** initialization of xml variables.
    private void initialize(View v) {


        // The three total labels are written by the response handler of each load.
        presntToal =(TextView)v.findViewById(R.id.present_total);
        absentToal=(TextView)v.findViewById(R.id.absent_total);
        halfdayTotal=(TextView)v.findViewById(R.id.halfday_total);
        sFillter=(Spinner)v.findViewById(R.id.spnnr) ;
        listcount=(TextView)v.findViewById(R.id.item_count);

        // The entry text is what onItemSelected compares against each row's status, ignoring case,
        // so renaming an entry changes which rows match. "Other" and "All" also have their own
        // branches there.
        list_filter =new ArrayList<>();
        list_filter_icons=new ArrayList<>();
        list_filter.add("Select Status");
        list_filter.add("Present");
        list_filter.add("Absent");
        list_filter.add("Other");
        list_filter.add("All");


        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,list_filter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sFillter.setPrompt("Select Status");
        sFillter.setAdapter(adapter);
        sFillter.setOnItemSelectedListener(this);
        // Passing false selects position 0 without animating the change.
        sFillter.setSelection(0,false);

        // Today's date in yyyy-MM-dd, which is the form the request sends and the form getMonth
        // parses.
        selctionFromdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        tvStartDate = (TextView) v.findViewById(R.id.tvStartDate);

        try {
            // The string built just above always matches getMonth's pattern, but the checked
            // ParseException still has to be caught.
            tvStartDate.setText(getMonth(selctionFromdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The icon labels draw their glyphs from this font asset, so each icon TextView gets the
        // typeface before it is shown.
        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        TextView imgfromdate = (TextView) v.findViewById(R.id.imageView1);
        imgfromdate.setTypeface(font1);
        imgfromdate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // startActivityForResult returns at once, so the load below runs straight away
                // with the date already in selctionFromdate and does not wait for the pick. The
                // picked date is loaded later by onActivityResult.
                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                loadDataPrincipalAchievemnts();
            }
        });

        loginRetrieve = getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);

        progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);


        final TextView tvNoData = (TextView) v.findViewById(R.id.tvWelcome);

        icon = (TextView) v.findViewById(R.id.btnHome);

        font1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        search_icon = (TextView) v.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(font1);

        edittextsearch=(EditText) v.findViewById((R.id.edittextsearch));

        donesearch = (TextView) v.findViewById(R.id.donesearch);
        donesearch.setTypeface(font1);
        donesearch.setVisibility(View.GONE);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        icon.setTypeface(font);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);

        TextView back = (TextView) v.findViewById(R.id.btnback);
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        back.setTypeface(face);
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(this);

        // Vertical list of attendance rows; its adapter is installed only when a response has been
        // parsed.
        listEvent = (RecyclerView) v.findViewById(R.id.listNewArriawal);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(mLayoutManager);
        tvMsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        tvNoData.setText("News List");
        tvMsg.setVisibility(View.GONE);


        // One tap starts the asynchronous class-list request and opens the filter popup together.
        // The class lists may still be empty when the popup appears and fill in once the response
        // arrives.
        shortlay =(RelativeLayout)v.findViewById(R.id.shortlay);
        shortlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CalltheClassData();
                showPopupFilter();


            }
        });

        // Typing swaps the search icon for the done icon and refilters the adapter on every
        // change.
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int s1, int s3, final int count) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                // The listener is replaced on every text change. With the box empty it only
                // restores the icons; with text in it, it clears the search and resets the filter.
                donesearch.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (edittextsearch.getText().length() == 0) {
                            listEvent.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                        } else if (edittextsearch.getText().length() > 0) {
                            if (adapte != null) {
                                adapte.filter_empty(" ");
                            }
                            // Clearing the text fires afterTextChanged again with an empty string,
                            // which runs the adapter filter once more with nothing typed.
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

                // adapte is set only after a load has parsed successfully.
                if (adapte == null) {
                    return;
                }
                // The adapter's filter decides which rows stay. The count label and the
                // list/message visibility follow its new item count: if 3 rows are left, the label
                // shows 3 and the list is visible; if 0 are left, the no-data image shows and the
                // list is hidden.
                adapte.filter(text);

                int cct = adapte.getItemCount();

                Log.d("countvalue", ""+cct);

                listcount.setText(""+adapte.getItemCount());

                if(adapte.getItemCount() == 0){
                    tvMsg.setVisibility(View.VISIBLE);
                    listEvent.setVisibility(View.GONE);
                }

                else if(adapte.getItemCount() > 0){
                    tvMsg.setVisibility(View.GONE);
                    listEvent.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
            {

            }
        });


    }

    //***** load staff attendance for the selected date.
    private void loadDataPrincipalAchievemnts() {
        // The response handler clears and fills whichever list this field holds when the response
        // arrives.
        principalAchievements = new ArrayList<AchivmntModel>();
        String requestUrl = "";
        // The progress dialog is hidden in every branch of the response and error listeners.
        utilObj.showProgressDialog(getActivity(), "Loading ...");

            Log.d("From",""+selctionFromdate+",,,,"+selctionTodate);

            requestUrl = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetStaffAttandancedtl";


            try {
                //* json body for the staff attendance request
                jsonObject = new JSONObject();
                // Academic start, school and user come from the Singlton session. FromDate is
                // copied from selctionFromdate now, so changing that field afterwards does not
                // change this request's date.
                jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
                jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
                jsonObject.put("FromDate", selctionFromdate);
                jsonObject.put("UID", Singlton.getInstance().UID);
                jsonObject.put("Type", "Single");

                Log.d(TAG, "attendance: " + jsonObject);


            } catch (Exception e) {

            }



        // Runs on the main thread once Volley has a reply.
        StringRequest sr = new StringRequest(Request.Method.POST, requestUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilObj.hideProgressDialog();
                Log.d("URL",Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetStaffAttandancedtl");
                Log.d("VOLLEY_RESPONSE", response);
                boolean detailsLoaded = false;
                try {
                    // An empty reply only hides the dialog; the list and totals on screen stay as
                    // they were.
                    if (response != null && response.length() > 0) {

                        principalAchievements.clear();
                        JSONObject json = new JSONObject(response);
                        // getString throws when ResponseCode, Error or Result is absent, so a
                        // reply missing any of them falls into the catch and nothing is shown.
                        String responseCode = json.getString("ResponseCode");
                        String Error = json.getString("Error");

                        String Result=json.getString("Result");
                        // The comparison ignores case, so "ok" is accepted as well. Any other code
                        // shows the server's Result text in a dialog whose OK button only closes
                        // it.
                        if (responseCode.equalsIgnoreCase("OK")) {

                            // optString gives an empty string when the key is absent. Parsing that
                            // below throws, and the second catch ends that block before the
                            // adapter is rebuilt.
                            Attendancedetails=json.optString("Attendancedetails");
                            detailsLoaded = true;



                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setTitle("");
                            dialogBuilder.setMessage(Result);
                            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialogBuilder.show();
                        }
                    }
                    else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                }

                // The list is only rebuilt after a successful response
                if (detailsLoaded) {
                    try {


                        // Totals are reset to 0 before counting, so a status with no rows for this
                        // day never shows the previous day's number.
                        JSONArray jeventdtl = new JSONArray(Attendancedetails);
                        presntToal.setText("0");
                        absentToal.setText("0");
                        halfdayTotal.setText("0");

                        if (jeventdtl.length() > 0) {
                            int pCount=0;
                            int aCount=0;
                            int hCount=0;
                            // getString throws on a row missing any of the eight keys, and the
                            // catch then skips the rest of this block, so the adapter is not
                            // rebuilt.
                            for (int ebk = 0; ebk < jeventdtl.length(); ebk++) {

                                JSONObject jsonObject = jeventdtl.getJSONObject(ebk);

                                principalAchievements.add(new AchivmntModel(jsonObject.getString("Absent"), jsonObject.getString("EmpID"),
                                        jsonObject.getString("EmpName"), jsonObject.getString("HalfDay"), jsonObject.getString("Present"),
                                        jsonObject.getString("Status"),jsonObject.getString("LateArrival"),jsonObject.getString("EmpCode")));
                                // matches is a whole-string, case-sensitive regex match, so only
                                // the exact strings "Present", "Absent" and "HalfDay" are counted.
                                // For example, rows with statuses Present, HalfDay, Present give a
                                // present total of 2, absent 0 and half day 1. A row can equal
                                // only one of these strings, so each row adds to at most one
                                // total.
                                if (principalAchievements.get(ebk).getStatus().matches("Present")) {
                                    pCount++;
                                   // A total label is written when its count goes up. A status
                                   // with no rows in this response shows the 0 set above.
                                   presntToal.setText(String.valueOf(pCount));
                                } else if (principalAchievements.get(ebk).getStatus().matches("Absent")) {
                                    aCount++;
                                    absentToal.setText(String.valueOf(aCount));
                                }if (principalAchievements.get(ebk).getStatus().matches("HalfDay")) {
                                    hCount++;
                                    halfdayTotal.setText(String.valueOf(hCount));
                                }
                            }

                        }

                        // The adapter covers every parsed row, and listcount shows their number
                        // before the empty check below.
                        adapte = new PrincipalEmpAttendance_adapter(getActivity(), principalAchievements);

                        listEvent.setVisibility(View.VISIBLE);
                        listcount.setText(""+adapte.getItemCount());
                        listEvent.setAdapter(adapte);

                        if (principalAchievements.size() == 0 || principalAchievements.get(0).equals("Invalid Request") || principalAchievements.get(0).equals("No Record Found")) {

                            isDataAvailable = false;

                            tvMsg.setVisibility(View.VISIBLE);
                            listEvent.setVisibility(View.GONE);

                            // On the first page Prev is hidden; on later pages it stays visible,
                            // so the user can step back from an empty page.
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
                            // Next appears only when exactly 30 rows came back, which is treated
                            // as a full page. For example, 29 or 31 rows leave it hidden.
                            if (principalAchievements.size() == 30) {
                                next.setVisibility(View.VISIBLE);
                            }

                            tvMsg.setVisibility(View.GONE);
                            listEvent.setVisibility(View.VISIBLE);
                            listEvent.setAdapter(adapte);
                        }


                    } catch (Exception e) {
                    }
                }

                // This check runs whether or not the parse succeeded, so an empty array from the
                // server always shows the no-data image.
                if("[]".equals(Attendancedetails)){
                    tvMsg.setVisibility(View.VISIBLE);


                }
                Log.d("sizeeee",principalAchievements.size()+"");


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // getActivity returns null once the fragment is detached, so the toast is only
                // shown while it is attached.
                utilObj.hideProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load attendance. Please try again.", Toast.LENGTH_LONG).show();
                }
                if (error instanceof NoConnectionError) {

                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Params and headers are left empty. Because getBody is overridden below, Volley
                // sends the body it returns.
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }


            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Reads the jsonObject field when Volley builds the request, not when this
                // StringRequest was created. getBytes with no argument uses the platform default
                // charset, which is UTF-8 on Android.
                String btt= jsonObject.toString();
                byte[] body = new byte[0];

                body = btt.getBytes();
                Log.d("TAG", "getBody: "+body);

                return body;
            }
        };

        // Volley passes this zero to the connection, where zero means waiting with no time limit.
        // The retry count and backoff are Volley's defaults. One RequestQueue is created on first
        // use and reused by later calls.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(sr);

    }

    //***** onclick listener.
    @Override
    public void onClick(View v) {
        // The home and back icons are the views registered in initialize. Prev and Next reload the
        // current date with the updated page value.
        switch (v.getId()) {



            case R.id.assignmentBtnPrev:
                //*To check for session expire
                if(Singlton.getInstance().logintoken != null) {

                    // At page 0 a Prev click does nothing.
                    if (page != 0) {

                        page = page - 1;

                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadDataPrincipalAchievemnts();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }

                    } else {

                    }
                }
                else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }

                break;

            case R.id.assignmentbtnNext:
                //*To check for session expire
                if(Singlton.getInstance().logintoken != null) {
                    // Next moves on only after a load that returned rows.
                    if (isDataAvailable) {
                        page = page + 1;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadDataPrincipalAchievemnts();
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    } else {

                    }
                }
                else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;

            case R.id.btnHome:

                // The flags start the principal main page in a fresh task with the old activities
                // cleared. Afterwards the same App.close_TempReferece call runs that the back
                // button makes on its own.
                Intent mainPage = new Intent(getActivity(),PrincipalMainPage.class);
                mainPage.addCategory(Intent.CATEGORY_HOME);
                mainPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainPage);
                App.close_TempReferece();
                break;


            case R.id.btnback:

                App.close_TempReferece();
                break;

        }
    }
    //***** onItemSelect of spinner.
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Skips the first call, which comes from the spinner's initial selection.
        if(isSpinnerInitial) {
            isSpinnerInitial = false;
        } else {
            list_inb.clear();
            String selected = adapterView.getItemAtPosition(position).toString();

            // Each row's status is compared with the chosen label, ignoring case. The adapter is
            // rebuilt after each match, so it ends up holding all the matches. If nothing matches,
            // the adapter is not replaced and the earlier list stays on screen. For example,
            // choosing "Absent" with rows Present, Absent, absent shows 2 rows.
            for (AchivmntModel a : principalAchievements) {
                if (a.getStatus().equalsIgnoreCase(selected)) {
                    list_inb.add(a);
                    System.out.println(a);
                    adapte = new PrincipalEmpAttendance_adapter(getActivity(), list_inb);
                    listEvent.setAdapter(adapte);
                    listcount.setText("" + adapte.getItemCount());
                    Log.e("count==>>", "" + adapte.getItemCount());
                    adapte.notifyDataSetChanged();

                }

            }
            // "Other" adds every row whose status, ignoring case, is neither Present nor Absent,
            // such as HalfDay rows.
            if(selected.equalsIgnoreCase("Other")){
                for (AchivmntModel a : principalAchievements) {
                    if ((!a.getStatus().equalsIgnoreCase("Present")) && (!a.getStatus().equalsIgnoreCase("Absent"))){
                        list_inb.add(a);
                        System.out.println(a);
                        adapte = new PrincipalEmpAttendance_adapter(getActivity(), list_inb);
                        listEvent.setAdapter(adapte);
                        listcount.setText("" + adapte.getItemCount());
                        Log.e("count==>>", "" + adapte.getItemCount());
                        adapte.notifyDataSetChanged();

                    }

                }
            }
            // "All" puts back the full loaded list.
            if(selected.equalsIgnoreCase("All")){
                    adapte = new PrincipalEmpAttendance_adapter(getActivity(), principalAchievements);
                    listEvent.setAdapter(adapte);
                    listcount.setText("" + adapte.getItemCount());
                    adapte.notifyDataSetChanged();

                }
            }

        }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    //Filter popup for sorting and filtering.
    private void showPopupFilter() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.news_circular_filterpopup, null);
        // The popup fills the whole screen and is shown anchored to the top.
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        TextView imgfromdate = (TextView) popupView.findViewById(R.id.imageView1);
        imgfromdate.setTypeface(font);
        TextView tvImgToDate = (TextView) popupView.findViewById(R.id.imageView2);
        tvImgToDate.setTypeface(font);


        final LinearLayout layoutFromDate = (LinearLayout) popupView.findViewById(R.id.layone);
        final LinearLayout layoutToDate = (LinearLayout) popupView.findViewById(R.id.laytwo);

        final TextView tcfilterselect1 = (TextView) popupView.findViewById(R.id.tcfilterselect1);
        final TextView tcfilterselect2 = (TextView) popupView.findViewById(R.id.tcfilterselect2);
        final TextView tcfilterselect3 = (TextView) popupView.findViewById(R.id.tcfilterselect3);


        final Button btnSelct_class = (Button) popupView.findViewById(R.id.btnSelct_class);

        tcfilterselect1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The three count buttons behave as one choice: the picked button gets the darker
                // background and white text, the other two reset, and TotalRecord takes 50, 100 or
                // 200.
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackground);


                tcfilterselect1.setTextColor(getResources().getColor(R.color.white));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.black));


                TotalRecord = "50";

            }
        });

        tcfilterselect2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackground);


                tcfilterselect1.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.white));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.black));


                TotalRecord = "100";

            }
        });

        tcfilterselect3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackgroundd);

                tcfilterselect1.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.white));

                TotalRecord = "200";

            }
        });
        btnSelct_class.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupShowsec(ClassNameList,ClassIdList,btnSelct_class,v);
            }
        });

        final TextView popupClose = (TextView) popupView.findViewById(R.id.btnFeePopup);
        popupClose.setTextColor(Color.WHITE);
        popupClose.setTypeface(font);
        popupClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A 1x1 bitmap background lets touches outside the window dismiss it on platform versions
        // that need a background for that.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // Both popup date labels start as today in dd-MM-yyyy form.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        final String currentDateandTime = sdf.format(new Date());
        TextView showHomeWork = (TextView) popupView.findViewById(R.id.btshowHomeWOrk);

        // The tvStartDate field is repointed to the popup's label here. From now on,
        // onActivityResult writes the picked from-date into the popup instead of the main screen
        // label.
        tvStartDate = (TextView) popupView.findViewById(R.id.tvStartDate);
        tvStartDate.setText(currentDateandTime);
        tcLastDate = (TextView) popupView.findViewById(R.id.tcLastDate);
        tcLastDate.setText(currentDateandTime);



        layoutFromDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        layoutToDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(intent, REQUEST_CODESECOND);
            }
        });


        showHomeWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels must be non-empty. The reload then uses whatever selctionFromdate
                // currently holds.
                if (tcLastDate.getText().toString().trim().length() == 0 || tvStartDate.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please select the dates", Toast.LENGTH_LONG).show();
                } else {
                    popupWindow.dismiss();
                    if(Singlton.getInstance().logintoken != null) {
                        loadDataPrincipalAchievemnts();
                    }
                    else {
                        ApplicationUtils.alertSessionExpire(getActivity());
                    }
                }

            }
        });

        popupWindow.showAtLocation(popupView,Gravity.TOP, 0, 0);
    }

    //Class filter
    private void popupShowsec(ArrayList<String> classNameList, ArrayList<String> classIdList,Button classFilter, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);

        // The popup is as wide as the class button and 500 pixels tall. Passing true makes it
        // focusable so it takes touches first.
        classfilterpopup = new PopupWindow(popupView, classFilter.getWidth(), 500, true);
        classfilterpopup.setOutsideTouchable(true);
        classfilterpopup.setFocusable(true);
        classfilterpopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // On API 24 and above it drops down under the button; on older versions it is placed at
        // the top right of the screen with fixed offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            classfilterpopup.showAsDropDown(classFilter);

        } else {
            classfilterpopup.showAtLocation(popupView, Gravity.TOP | Gravity.RIGHT, 30, 500);
        }

        ListView list = (ListView) popupView.findViewById(R.id.list_PopUp);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dropdown_item_text, classNameList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Odd and even rows get different background colours so neighbouring entries are
                // easy to tell apart.
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#eef2f1"));

                } else {
                    view.setBackgroundColor(Color.parseColor("#e6f4fd"));

                }

                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The id and name lists are filled in the same loop in CalltheClassData, so the
                // same index gives a matching id and name.
                ClassID = classIdList.get(position);
                classFilter.setText(classNameList.get(position));

                classfilterpopup.dismiss();
            }
        });

    }


    //Class data.
    public void CalltheClassData(){

        // Clearing first means that reopening the popup does not append the classes a second time.
        ClassIdList.clear();
        ClassNameList.clear();

        Log.d("URL",Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetClassList");

        utilObj.showProgressDialog(getActivity(), "Loading Classes...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetClassList", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.i("VOLLEY", response);

                try {
                    if (response != null && response.length() > 0) {

                        utilObj.hideProgressDialog();
                        JSONObject json = new JSONObject(response);
                        String responseCode = json.getString("ResponseCode");
                        String Error = json.getString("Error");
                        String Result = json.getString("Result");
                        // matches needs the whole code to be exactly "OK", with the same case,
                        // unlike the attendance call.
                        if (responseCode.matches("OK")) {

                            JSONArray alclass = json.getJSONArray("Classes");

                            if (alclass != null && alclass.length() > 0) {

                                for (int j = 0; j < alclass.length(); j++) {
                                    JSONObject jsonObject = alclass.getJSONObject(j);

                                    // The lists are only appended to here; a reply with no classes
                                    // leaves them empty, and the class popup then shows nothing.
                                    ClassIdList.add(alclass.getJSONObject(j).getString("DDLID"));
                                    ClassNameList.add(alclass.getJSONObject(j).getString("DDLName"));

                                }

                            }
                        }
                        else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setTitle("");
                            dialogBuilder.setMessage(Result);
                            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialogBuilder.show();
                        }
                    }
                    else {

                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {

                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Returning null sends the POST with no body.
                return null;
            }
        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(sr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads and drops the reference, so any later load would
        // create a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }


    //***** result for request called.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reset before the result is checked, so after a cancelled pick selctionFromdate stays
        // empty until a date is chosen.
        selctionFromdate = "";

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The calendar's result is expected as day-month-year split by "-", with at least
                // three characters in the middle part; the first three letters of that part go to
                // utilObj.month.
                String date = data.getStringExtra("data");
                String[] splited = date.split("-");

                String month = utilObj.month(splited[1].substring(0, 3)) + "";
                // Single digits are padded for both fields: a day of "7" becomes "07", and a month
                // of "3" becomes "03".
                if (splited[0].length() == 1) {
                    splited[0] = "0" + splited[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }

                tvStartDate.setText(splited[0] + "-" + month + "-" + splited[2]);
                // The day-first parts are reordered into year-month-day, the form the request body
                // sends.
                selctionFromdate = splited[2] + "-" + month + "-" + splited[0];
                Log.e("datevalue==", selctionFromdate);
                // The load copies selctionFromdate into its body before it returns, so clearing
                // the field on the next line does not change this request.
                loadDataPrincipalAchievemnts();
                selctionFromdate = "";
                Log.e("datevalueafter==", selctionFromdate);
            }

        } else if (requestCode == REQUEST_CODESECOND) {
            if (resultCode == Activity.RESULT_OK) {
                String date = data.getStringExtra("data");
                String[] splited = date.split("-");

                String month = utilObj.month(splited[1].substring(0, 3)) + "";
                if (splited[0].length() == 1) {
                    splited[0] = "0" + splited[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }

                tcLastDate.setText(splited[0] + "-" + month + "-" + splited[2]);
                // The to-date goes into the static selctionTodate in year-month-day order, while
                // the popup label shows it day-first.
                selctionTodate = splited[2] + "-" + month + "-" + splited[0];
                Log.d("selectionTodate", selctionTodate);


            }

        }
    }


    /**
     * Static, so it is shared by every instance of this fragment, like selctionFromdate.
     */
    public static String selctionTodate;

    //Converts a yyyy-MM-dd date to dd/MM/yyyy.
    private String getMonth(String date) throws ParseException {
        // Throws ParseException for input that does not match yyyy-MM-dd. The same day, month and
        // year are then written day-first with slashes.
        final java.text.DateFormat docDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date docDate = docDateFormat.parse(date);
        final java.text.DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        return df.format(docDate);
    }
}
