/*
 * An Android screen that loads staff strength rows for one flag value and shows them in a list.
 * onCreate styles the status bar, gets the util service, then calls init, which reads the flag and
 * binds the views, and then load_url. load_url checks the login token and the network before
 * CallTheStaffStrength posts a JSON body with a hash to JGetStaffStrengthDetails. The Volley
 * callbacks turn the lstStaffStrength array into Student_Total_Strength_Modal rows for
 * EmplyeeActDepAdapter. The home button and onActivityResult both use result 111, so a home press
 * closes screens one after another.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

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
import com.alledor.entab.principal_Module.principalAdapters.EmplyeeActDepAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public  class EmployeeStrAtcDepClass extends Activity implements View.OnClickListener {

    ListView lst_vw_;
    EmplyeeActDepAdapter strengthAdapter;
    /**
     * Rows are only ever appended, by the response handler. The list is never cleared, so each
     * successful load adds to what is already there.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    TextView btn_bck, btn_home, hdr_topic;
    SharedPreferences login;
    Typeface typefaces;
    Intent intent;
    /**
     * Read from the "AssgnType" extra. It picks the header text, is sent as "Flag", and is part of
     * the hash input.
     */
    String strAssgnType;

    /**
     * Looked up under the "util" key. It supplies the network check, the alerts, the progress
     * dialog and encrypt.
     */
    private UtilInterface utilObj;
    /**
     * Created lazily on the first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employ_strengthdetails);

        // The status bar calls need API 21 or later. Below that, the default colors stay and the
        // soft input mode is not set either, because that call is also inside this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // This must be assigned before load_url, which uses it right away.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        login = getApplication().getSharedPreferences("login", MODE_PRIVATE);
        ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
        // init must run before load_url because the request and the adapter use strAssgnType and
        // lst_vw_, which init assigns.
        init();
        load_url();


    }

    private void init() {
        Bundle bundle2 = getIntent().getExtras();
        // The screen must be started with extras that include "AssgnType". If getExtras returns
        // null, or the value is null, a NullPointerException is thrown here or at the
        // equalsIgnoreCase checks below.
        strAssgnType = bundle2.getString("AssgnType");

        typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        final Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        final Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");


        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface2);
        btn_bck.setTypeface(typeface1);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        // The match ignores case, so "a" also counts as "A". A value other than A, D or S leaves
        // the header text unchanged.
        if (strAssgnType.equalsIgnoreCase("A")) {
            hdr_topic.setText("Active Employee");
        } else if (strAssgnType.equalsIgnoreCase("D")) {
            hdr_topic.setText("Departed Employee");
        } else if (strAssgnType.equalsIgnoreCase("S")) {

            hdr_topic.setText("Total Employee");
        }

    }

    /**
     * There are three outcomes: with no login token, a session-expired alert; with a token but a
     * network status other than 1, an internet alert; otherwise the request is sent.
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {
            int status = utilObj.checkingNetworkConncetion(EmployeeStrAtcDepClass.this.getApplication());
            if (status == 1) {
                CallTheStaffStrength();


            } else {

                utilObj.intenetAlert(this.getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(EmployeeStrAtcDepClass.this.getApplication());
        }

    }

    private void CallTheStaffStrength() {


        // The hash input is the same five values as the body, joined with "|" in this order. For
        // example, AcaStart 10, SchoolId 5, flag A, SchooliD 7 and UID 9 give "10|5|A|7|9" before
        // encrypt.
        final String hashvalue = utilObj.encrypt(Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "|" + strAssgnType + "|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID);
        JSONObject AllStaffJson = new JSONObject();


        try {
            // These key names and their case form the body that getBody sends.
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("UID", Singlton.getInstance().UID);

            AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStaffJson.put("Flag", strAssgnType);
            AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStaffJson.put("Hashvalue", hashvalue);


            Log.d("TAG", "AllStaffJson: " + AllStaffJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffStrengthDetails");

        } catch (Exception e) {
        }


        // The dialog opens before the request is queued. Each path through both listeners hides it
        // again.
        utilObj.showProgressDialog(EmployeeStrAtcDepClass.this, "Loading Data...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffStrengthDetails",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("VOLLEY", response);
                        try {


                            // An empty body only hides the dialog and leaves the list untouched.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject respobj = new JSONObject(response);
                                // getString throws when a key is missing, which sends control to
                                // the catch. The "Error" value is read but discarded, so its only
                                // effect is that an absent "Error" key also fails.
                                String ResponseCode = respobj.getString("ResponseCode");
                                respobj.getString("Error");
                                String Result = respobj.getString("Result");
                                // matches tests the whole string as a regex, so only an exact,
                                // case-sensitive "OK" passes.
                                if (ResponseCode.matches("OK")) {
                                    // A missing "lstStaffStrength" key throws and ends up in the
                                    // catch, which shows a short message.
                                    JSONArray jarry = respobj.getJSONArray("lstStaffStrength");
                                    // An empty array skips the loop, but the adapter is still
                                    // rebuilt below from the current list.
                                    if (jarry != null && jarry.length() > 0) {
                                        JSONObject jobjct = null;
                                        for (int i = 0; i < jarry.length(); i++) {
                                            jobjct = jarry.getJSONObject(i);

                                            Student_Total_Strength_Modal SMTS = new Student_Total_Strength_Modal();
                                            // The staff fields go into the model's class, section,
                                            // boys, girls and details setters. For example,
                                            // {"StaffCategory":"Teaching","Department":"Science","Active":"12","Departed":"3",...}
                                            // becomes one row. A missing key throws partway
                                            // through, and rows added before that stay in the
                                            // list.
                                            SMTS.setClass_name(jobjct.getString("StaffCategory"));
                                            SMTS.setSection_name(jobjct.getString("Department"));
                                            SMTS.setBoys_count(jobjct.getString("Active"));
                                            SMTS.setGirls_count(jobjct.getString("Departed"));
                                            SMTS.setDetails(jobjct.getString("Action"));
                                            ttl_stdnt_strngth.add(SMTS);
                                        }
                                    }


                                    // A new adapter is built on each success and is given the flag
                                    // and the typeface as well as the rows.
                                    strengthAdapter = new EmplyeeActDepAdapter(EmployeeStrAtcDepClass.this, ttl_stdnt_strngth, strAssgnType, typefaces);
                                    lst_vw_.setAdapter(strengthAdapter);
                                    strengthAdapter.notifyDataSetChanged();

                                } else {
                                    // On any code other than OK, the server's Result text is
                                    // shown. The OK button only dismisses the dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EmployeeStrAtcDepClass.this);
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

                            // JSON parse errors and missing keys end here. The error is logged and
                            // a short toast is shown.
                            utilObj.hideProgressDialog();
                            Log.e("TAG", "JGetStaffStrengthDetails response", e);
                            Toast.makeText(EmployeeStrAtcDepClass.this, "Unable to load data.", Toast.LENGTH_LONG).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        utilObj.hideProgressDialog();
                        // A lost connection gets the internet alert. Every other Volley error gets
                        // the toast.
                        if (volleyError instanceof NoConnectionError) {
                            utilObj.intenetAlert(EmployeeStrAtcDepClass.this);
                        } else {
                            Toast.makeText(EmployeeStrAtcDepClass.this, "Unable to load data.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Left empty, so no extra headers are added.
                HashMap<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Left empty, because getBody below supplies the whole body.
                HashMap<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON text is encoded with the platform default charset.
                byte[] body = AllStaffJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);

                return body;
            }
        };

        // The initial timeout is 0 ms, with at most one retry. A backoff multiplier of 1.0 means
        // the retry keeps the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // One queue is kept for this screen and stopped in onDestroy.
        if (requestQueue == null) {
            // Later calls reuse this queue instead of creating a new one.
            requestQueue = Volley.newRequestQueue(EmployeeStrAtcDepClass.this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers when the screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started for result with request code 100 returns 111, this screen finishes
        // too, passing the home press further down the stack.
        if (requestCode == 100) {
            if (resultCode == 111) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btn_home:
                // Result 111 tells the caller that home was pressed, which pairs with the check in
                // onActivityResult.
                setResult(111);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }


    }
}
