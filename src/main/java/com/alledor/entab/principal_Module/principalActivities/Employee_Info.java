/*
 * An Android screen that lists the employees for an ID built from the "IDSS" and "IDS" extras,
 * with a name search and a tap-through to a profile. init reads the extras and starts the load
 * before it binds the search box, buttons and list. load_class_details checks the login token and
 * the network, then CallTheStaffStrengthInfo posts to JGetStaffInfo. The response handler fills
 * ttl_stdnt_strngth, builds an EmployeeDetailsAdapter, and either shows the list with a count or
 * shows the status image. Typing in the search box filters the adapter. Tapping a row opens
 * Employee_Profile with request code 100.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalAdapters.EmployeeDetailsAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public  class Employee_Info extends Activity implements View.OnClickListener {
    SharedPreferences login;
    /**
     * Appended to by the response handler. The row click listener also reads it by position.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    ListView lst_vw_;
    EmployeeDetailsAdapter strengthAdapter;
    TextView btn_bck, btn_home, hdr_topic;
    /**
     * strAssgnType comes from "IDSS" and Type from "IDS". They are joined as "IDSS-IDS" for the
     * request ID and the hash.
     */
    String strAssgnType, Type;
    Typeface typefaces;
    Typeface typeface1;
    /**
     * Made visible when the list is empty, the response cannot be parsed, or the request fails.
     */
    ImageView tvMsg;
    /**
     * Shows how many rows were loaded.
     */
    TextView num_details;
    LinearLayout searchlayout, seacrhswictherLayout;
    TextView search_icon;
    TextView donesearch;
    EditText edittextsearch;
    private UtilInterface utilObj;
    /**
     * Replaced by a new queue on each request. Only the last one is stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail_llayout);
        // The status bar calls need API 21 or later, so older devices keep the default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        login = getApplication().getSharedPreferences("login", MODE_PRIVATE);
        ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
        // init also starts the network load, so utilObj and the list must already be set at this
        // point.
        init();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_bck:

                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btn_home:
                // A user type of 4 starts ManagementMainPage in a cleared new task, which drops
                // the whole back stack at once. Any other user returns result 111 so the caller
                // can close as well.
                if (Singlton.getInstance().UserTypeID == 4) {

                    Intent main = new Intent(getApplicationContext(), ManagementMainPage.class);
                    main.putExtra("nullvalue", "nomessage");
                    main.putExtra("MSG", "MSGSAVE");
                    main.addCategory(Intent.CATEGORY_HOME);
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(main);
                    finish();
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                } else {
                    setResult(111);
                    finish();
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                }
                break;
        }

    }

    private void init() {
        Bundle bundle1 = getIntent().getExtras();
        // The screen must be started with extras. If getExtras returns null, getString throws
        // here.
        strAssgnType = bundle1.getString("IDSS");
        Type = bundle1.getString("IDS");

        tvMsg = findViewById(R.id.tvStatusMsg);
        num_details = findViewById(R.id.num_details);
        typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        final Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        final Typeface typeface3 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        // The load starts before lst_vw_ and the search views are looked up. Volley posts its
        // callbacks to the main thread, so they cannot run until init has returned and those
        // fields are assigned.
        load_class_details(strAssgnType, Type);

        searchlayout = findViewById(R.id.layoutsearch);
        edittextsearch = findViewById(R.id.edittextsearch);

        edittextsearch.setHint("Search by Employee Name");
        search_icon = findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface1);
        // Any edit shows the done button, and afterTextChanged then filters the adapter with the
        // full current text.
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher is attached before donesearch is assigned, but it only fires on text
                // changes, and those come after init has finished. The done listener is set again
                // on every keystroke.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes a single space to filter_empty, then clears the box. Clearing
                        // fires afterTextChanged again with "", which calls filter("").
                        if (strengthAdapter != null) strengthAdapter.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        lst_vw_.setVisibility(View.VISIBLE);


                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Until a response has built the adapter, typing has no effect on the list.
                if (strengthAdapter == null) return;
                String text = edittextsearch.getText().toString();
                strengthAdapter.filter(text);


                // For example, a search that matches no rows hides the list, and any match shows
                // it again. The status image is not touched here.
                if (strengthAdapter.getCount() == 0) {
                    lst_vw_.setVisibility(View.GONE);
                } else {
                    lst_vw_.setVisibility(View.VISIBLE);
                }
            }
        });

        seacrhswictherLayout = findViewById(R.id.seacrhswictherLayout);


        donesearch = findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface1);
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface3);
        btn_bck.setTypeface(typeface2);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText("Employee List");


        lst_vw_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The employee id and name are read from ttl_stdnt_strngth at the tapped position.
                // They are sent with "IDS"="S" to Employee_Profile.
                String EMPID = ttl_stdnt_strngth.get(position).getEmp_id();
                Intent profile = new Intent(Employee_Info.this, Employee_Profile.class);
                profile.putExtra("IDS", "S");
                profile.putExtra("EMPID", EMPID);
                profile.putExtra("EMPNAME", ttl_stdnt_strngth.get(position).getEmp_name());
                startActivityForResult(profile, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


            }
        });

    }

    /**
     * There are three outcomes: with no login token, a session-expired alert; with a network
     * status other than 1, an internet alert; otherwise the request is sent.
     */
    private void load_class_details(String strAssgnType, String Type) {
        if (Singlton.getInstance().logintoken != null) {
            int status = utilObj.checkingNetworkConncetion(Employee_Info.this.getApplication());
            if (status == 1) {
                CallTheStaffStrengthInfo(strAssgnType, Type);


            } else {

                utilObj.intenetAlert(this.getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(Employee_Info.this.getApplication());
        }

    }

    private void CallTheStaffStrengthInfo(String strAssgnType, String Type) {


        // The hash order differs from the body order. For example, IDSS "3", IDS "A", AcaStart 10,
        // SchooliD 7, UID 9 and SchoolId 5 give "3-A|10|7|9|5" before encrypt.
        final String hashvalue = utilObj.encrypt(strAssgnType + "-" + Type + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID + "|" + Singlton.getInstance().SchoolId);
        JSONObject AllStaffJson = new JSONObject();


        try {
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("UID", Singlton.getInstance().UID);

            AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
            // The two extras joined by "-". For example, "3" and "A" are sent as "3-A".
            AllStaffJson.put("ID", strAssgnType + "-" + Type);
            AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStaffJson.put("Hashvalue", hashvalue);
            Log.d("TAG", "AllStaffJson: " + AllStaffJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffInfo");

        } catch (Exception e) {
        }


        // Opened before the request is queued. The response, error and catch paths all hide it.
        utilObj.showProgressDialog(Employee_Info.this, "Loading Data...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffInfo",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("VOLLEY", response);
                        try {


                            // An empty body only hides the dialog. Neither the list nor the status
                            // image changes.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject respobj = new JSONObject(response);
                                String ResponseCode = respobj.getString("ResponseCode");
                                respobj.getString("Error");
                                String Result = respobj.getString("Result");
                                // matches requires the whole string to be exactly "OK",
                                // case-sensitive.
                                if (ResponseCode.matches("OK")) {
                                    // A missing "lstStafflist" throws into the catch, which hides
                                    // the dialog and shows the status image.
                                    JSONArray jarry = respobj.getJSONArray("lstStafflist");


                                    // optString returns "" for a missing key, so an incomplete
                                    // entry still becomes a row instead of aborting the parse.
                                    for (int i = 0; i < jarry.length(); i++) {

                                        JSONObject jobjct = (JSONObject) jarry.get(i);

                                        Student_Total_Strength_Modal SMTS = new Student_Total_Strength_Modal();
                                        SMTS.setEmp_code(jobjct.optString("EmpCode"));
                                        SMTS.setEmp_name(jobjct.optString("Name"));
                                        SMTS.setEmp_designation(jobjct.optString("DName"));
                                        SMTS.setEmp_eml_address(jobjct.optString("EmailID"));
                                        SMTS.setEmp_phn_no(jobjct.optString("MobileNo"));
                                        SMTS.setEmp_id(jobjct.optString("EmpID"));
                                        ttl_stdnt_strngth.add(SMTS);
                                    }
                                    // The adapter is built even when no rows came back, so the
                                    // search box can still call filter on it.
                                    strengthAdapter = new EmployeeDetailsAdapter(Employee_Info.this, ttl_stdnt_strngth, typefaces);

                                    // With zero rows, the status image is shown and the list and
                                    // count are hidden. The adapter is not attached to the list in
                                    // that case.
                                    if (ttl_stdnt_strngth.size() == 0 || ttl_stdnt_strngth.get(0).equals("Invalid Request") || ttl_stdnt_strngth.get(0).equals("No Record Found")) {

                                        tvMsg.setVisibility(View.VISIBLE);
                                        lst_vw_.setVisibility(View.GONE);
                                        num_details.setVisibility(View.GONE);

                                    } else {
                                        lst_vw_.setAdapter(strengthAdapter);
                                        num_details.setVisibility(View.VISIBLE);
                                        // The count is the total number of rows in the list. For
                                        // example, 12 rows show "12".
                                        String count = String.valueOf(ttl_stdnt_strngth.size());
                                        num_details.setText(count);
                                    }
                                } else {
                                    // On any code other than OK, the server's Result text is
                                    // shown. The OK button only dismisses the dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Employee_Info.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    return;
                                                }
                                            });
                                    builder.show();
                                }


                            } else {
                                utilObj.hideProgressDialog();

                            }
                        } catch (Exception e) {

                            // A parse failure shows the status image and leaves any earlier rows
                            // in place.
                            utilObj.hideProgressDialog();
                            tvMsg.setVisibility(View.VISIBLE);
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Every Volley error is treated the same way: the dialog is hidden and the
                        // status image is shown.
                        utilObj.hideProgressDialog();
                        tvMsg.setVisibility(View.VISIBLE);

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = AllStaffJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);

                return body;
            }
        };

        // The initial timeout is 0 ms, with one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // A new queue is created on every call and replaces the field.
        requestQueue = Volley.newRequestQueue(Employee_Info.this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the most recently created queue when the screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {


        // The default back handling finishes the screen, and the pull animation then replaces the
        // default transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

    }

}
