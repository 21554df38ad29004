/*
 * Shows the received-fee report for the current session, with a month-wise tab and a fee-head tab.
 * onCreate wires the header and tab views, then CalltheFeeData posts a JSON body with a hashed
 * value to GetFeeDetails through a Volley queue. The response listener fills two shared lists and
 * adds FeeMonthWise to the frame; later tab clicks pass one list or the other to a new fragment.
 * The progress dialog shown before the request is hidden on every response and error path, and
 * onDestroy stops the queue.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.FeeHeadArray;
import com.alledor.entab.principal_Module.principalModels.FeeMonthArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PFeeCollectionReport extends AppCompatActivity implements View.OnClickListener {

    TextView btn_bck, btn_home;
    LinearLayout first_layout, second_layout;
    TextView first_layout1, second_layout1,hdr_topic;
    FrameLayout frm_Cntnr;
    ImageView tvResult;
    private UtilInterface utilObj;
    /**
     * Created anew in each CalltheFeeData call and kept so onDestroy can stop it.
     */
    private RequestQueue requestQueue;

    /**
     * Rows from the reply's FeeCollection array, handed to FeeMonthWise.
     */
    public ArrayList<FeeMonthArray> feeDetailMonthArrayList;
    /**
     * Rows from the reply's FeeHeadDetail array, mapped by Gson and handed to FeeHeadWise.
     */
    public ArrayList<FeeHeadArray> FeeHeadArrayArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_fee_collection_report);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


        Typeface typeface_one = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface_two = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface_two);
        btn_bck.setTypeface(typeface_one);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText("Received Amount");

        frm_Cntnr = (FrameLayout) findViewById(R.id.frm_cntnr);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        first_layout = (LinearLayout) findViewById(R.id.first_layout);
        second_layout = (LinearLayout) findViewById(R.id.second_layout);
        first_layout1 = (TextView) findViewById(R.id.first_layout1);
        second_layout1 = (TextView) findViewById(R.id.second_layout2);
        // The first tab starts selected, matching FeeMonthWise, which is the fragment the load
        // puts in the frame.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);

        // The lists are created before the request, so tab taps before the reply pass empty lists
        // rather than null.
        feeDetailMonthArrayList = new ArrayList<>();
        FeeHeadArrayArrayList = new ArrayList<>();

        CalltheFeeData();

    }


    /**
     * The hash input is AcaStart|SchoolId|SchooliD|UID in that order; for example 7, 5, 9 and 42
     * give "7|5|9|42", which utilObj.encrypt turns into the Hashvalue field. The same four values
     * go into the body as Acastart, SchoolID, HodSchoolID and UID.
     */
    private void CalltheFeeData() {

        utilObj.showProgressDialog(PFeeCollectionReport.this, "Loading Fee Data...");

        String HashValue = Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID + "";
        String hashFinal = utilObj.encrypt(HashValue);

        JSONObject AllDataJson = new JSONObject();
        // The catch is empty, so a failed put leaves that field out and the request is still sent.
        try {
            AllDataJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllDataJson.put("UID", Singlton.getInstance().UID);
            AllDataJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllDataJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllDataJson.put("Hashvalue", hashFinal);
            Log.d("TAG", "AllDataJson: " + AllDataJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetFeeDetails");
        } catch (Exception e) {
        }


        // POSTs to BaseUrl plus restserviceimpl.svc/GetFeeDetails. The body comes from getBody
        // below, not from getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetFeeDetails",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("VOLLEY", response);

                        try {
                            // An empty reply only shows the tvResult image and hides the dialog. A
                            // non-empty reply hides the dialog, clears both lists and hides
                            // tvResult before parsing.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                feeDetailMonthArrayList.clear();
                                FeeHeadArrayArrayList.clear();
                                tvResult.setVisibility(View.GONE);
                                JSONObject jsonObject_response_main = new JSONObject(response);

                                // ResponseCode, Error and Result are all read with getString, so a
                                // reply missing any of them throws into the catch, which shows
                                // tvResult. matches("OK") needs the whole code to be exactly OK.
                                String Response_Code = jsonObject_response_main.getString("ResponseCode");

                                String Response_Error = jsonObject_response_main.getString("Error");

                                String Response_result = jsonObject_response_main.getString("Result");

                                if (Response_Code.matches("OK")) {

                                    // getJSONArray throws if the key is absent, so an OK reply
                                    // must carry both FeeHeadDetail and FeeCollection; an empty
                                    // array just adds no rows.
                                    JSONArray Feedata = jsonObject_response_main.getJSONArray("FeeHeadDetail");
                                    if (Feedata != null && Feedata.length() > 0) {
                                        for (int i = 0; i < Feedata.length(); i++) {


                                            // Gson maps each element by FeeHeadArray's field names
                                            // and ignores keys that match no field.
                                            Gson googleJson = new Gson();
                                            JSONObject jsonObj = Feedata.getJSONObject(i);
                                            FeeHeadArray feeHeadArray = googleJson.fromJson(jsonObj.toString(), FeeHeadArray.class);
                                            FeeHeadArrayArrayList.add(feeHeadArray);

                                        }
                                    }


                                    JSONArray MonthFeedata = jsonObject_response_main.getJSONArray("FeeCollection");

                                    if (MonthFeedata != null && MonthFeedata.length() > 0) {
                                        for (int i = 0; i < MonthFeedata.length(); i++) {

                                            JSONObject user_obj = (JSONObject) MonthFeedata.get(i);
                                            // Each FeeCollection element needs Class, Pay and
                                            // FeeHeadID, passed to FeeMonthArray in that order.
                                            feeDetailMonthArrayList.add(new FeeMonthArray(user_obj.getString("Class"),
                                                    user_obj.getString("Pay"),
                                                    user_obj.getString("FeeHeadID")));


                                        }


                                    }

                                    FeeMonthWise feeMonthWise = new FeeMonthWise();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("FeeDetailMonthArray", feeDetailMonthArrayList);
                                    feeMonthWise.setArguments(bundle);

                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    // Uses add rather than replace, so the fragment goes on top of
                                    // anything already in the frame; commit applies it
                                    // asynchronously.
                                    fragmentManager.beginTransaction()
                                            .add(R.id.frm_cntnr, feeMonthWise)
                                            .commit();

                                    frm_Cntnr.invalidate();

                                } else {

                                    // A code other than OK shows tvResult and an alert with the
                                    // server's Result text; the OK button only closes the alert.
                                    tvResult.setVisibility(View.VISIBLE);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PFeeCollectionReport.this);
                                    builder.setTitle("");
                                    builder.setMessage(Response_result);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();

                                }

                            } else {
                                tvResult.setVisibility(View.VISIBLE);
                                utilObj.hideProgressDialog();
                            }

                        } catch (Exception e) {
                            // On a parse failure the rows added before it stay in the lists, and
                            // tab clicks pass those lists on.
                            tvResult.setVisibility(View.VISIBLE);
                            utilObj.hideProgressDialog();

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error only hides the dialog; tvResult and the lists
                        // keep their current state.
                        utilObj.hideProgressDialog();

                        if (error instanceof NoConnectionError) {
                        }


                    }
                }) {

            // The request sends no extra headers or form parameters.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map headers = new HashMap();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map params = new HashMap();
                return params;
            }

            // Sends the JSON text as the raw body, encoded by getBytes() with the platform default
            // charset; the log line prints the array reference, not its content.
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = AllDataJson.toString().getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;
            }

        };

        // Sets Volley's default timeout, retry count and backoff multiplier explicitly, so a
        // timed-out POST can be sent again.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue = Volley.newRequestQueue(PFeeCollectionReport.this);
        requestQueue.add(stringRequest);


    }

    /**
     * Used by tab clicks; unlike the initial load it replaces the frame's content, so only the
     * chosen fragment remains.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frm_cntnr, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btn_home:
                startActivity(new Intent(PFeeCollectionReport.this, PrincipalMainPage.class));
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


            case R.id.first_layout:

                // Net effect, where the later setTextColor on each view wins: the tapped tab's
                // label is white on p_assignmentbackgroundd, and the other label is #037075 on
                // p_assignmentbackground.
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);

                Bundle bundle = new Bundle();
                // Passes the activity's list instance, holding whatever the last response filled
                // in.
                bundle.putSerializable("FeeDetailMonthArray", feeDetailMonthArrayList);

                FeeMonthWise feeMonthWise = new FeeMonthWise();
                feeMonthWise.setArguments(bundle);
                replaceFragment(feeMonthWise);

                break;

            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);

                Bundle bundle1 = new Bundle();
                // The fee-head tab gets the Gson-mapped FeeHeadDetail rows.
                bundle1.putSerializable("FeeHeadDetailArray", FeeHeadArrayArrayList);
                FeeHeadWise feeHeadWise = new FeeHeadWise();
                feeHeadWise.setArguments(bundle1);
                replaceFragment(feeHeadWise);

                break;

        }
    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatch threads when the screen closes; requestQueue is null
        // only if CalltheFeeData never reached queue creation.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same pull_in/pull_out exit animation as the back button.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

    }

}
