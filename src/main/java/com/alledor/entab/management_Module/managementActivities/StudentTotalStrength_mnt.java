/*
 * Shows per-class student strength for the management module. onCreate reads the AssgnType, Type
 * and Name extras, then init sets up the header and buttons and calls load_url. load_url checks
 * the session token and the network before CallTheStudentStrength posts a JSON body to
 * JGetStudentStrengthDetails. The response listener turns each StrenghtDetails row into a
 * Student_Total_Strength_Modal, appends it to ttl_stdnt_strngth, and hands that list with Type to
 * StudentTotalStrengthAdapter_mnt; the Grand Total row also fills num_details. The RequestQueue
 * built for the call is kept in a field so onDestroy can stop it.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alledor.entab.management_Module.managementAdapters.StudentTotalStrengthAdapter_mnt;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentTotalStrength_mnt extends Activity implements View.OnClickListener{
    TextView hdr_topic,btn_bck,btn_home,num_details;
    private UtilInterface utilObj;
    ImageView tvStatusMsg;
    ListView lst_vw_;
    StudentTotalStrengthAdapter_mnt strengthAdapter;
    /**
     * Rows to display, filled only by the response listener. The list is appended to and never
     * cleared, and the Grand Total row is kept in it alongside the class rows.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth ;
    /**
     * Type is passed unchanged to the adapter, name becomes the header title, and strAssgnType is
     * sent as Flag and is also joined into the hash input.
     */
    String Type,name,strAssgnType;
    /**
     * Set in CallTheStudentStrength and read in onDestroy. It stays null unless the session and
     * network checks in load_url pass.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_total_strength_mnt);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent ij=getIntent();
        strAssgnType=ij.getStringExtra("AssgnType");
        Type=ij.getStringExtra("Type");
        name=ij.getStringExtra("Name");
        // Created before init because load_url, called from init, starts the request whose
        // listener adds to this list.
        ttl_stdnt_strngth=new ArrayList<>();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null when load_url showed the session or network alert instead of building
        // a request.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                break;
            case R.id.btn_home:
                // The home button restarts ManagementMainPage as a new task and clears the
                // existing task, so the back stack under this screen is dropped; finish then
                // closes this activity.
                Intent intent = new Intent(getApplicationContext(), ManagementMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;

        }
    }

    private void init() {
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        // load_url runs before the views below are looked up. This works because Volley delivers
        // responses on the main thread, which stays busy in onCreate until init returns, so every
        // view field the listener uses is assigned first.
        load_url();
        Typeface font_icon = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface font_icon3= Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
        num_details=(TextView) findViewById(R.id.num_details);
        // Stays hidden until a successful response contains a Grand Total row.
        num_details.setVisibility(View.GONE);
        RelativeLayout copyLayHdr = (RelativeLayout) findViewById(R.id.hdr);
        copyLayHdr.setBackgroundColor(Color.parseColor("#dfc75d"));
        RelativeLayout copyLaybottom = (RelativeLayout) findViewById(R.id.relBottom);
        copyLaybottom.setBackgroundColor(Color.parseColor("#dfc75d"));
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_bck.setTextColor(Color.BLACK);
        btn_home.setTextColor(Color.BLACK);
        btn_home.setTypeface(font_icon3);
        btn_bck.setTypeface(font_icon);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic=(TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText(name);
        hdr_topic.setTextColor(Color.BLACK);
        hdr_topic.setTypeface(typeFace);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
        }

        ImageView headerLogo= (ImageView) findViewById(R.id.headerTextLogin11);
        headerLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo));

    }
    private void load_url() {
        // A null login token shows the session-expired alert and no request is made. Otherwise
        // only a network check result of 1 starts the request, and any other value shows the
        // internet alert.
        if (Singlton.getInstance().logintoken != null) {
            int issConnected = utilObj.checkingNetworkConncetion(getApplication());
            if (issConnected == 1) {
                CallTheStudentStrength();
            } else {
                utilObj.intenetAlert(getApplication());

            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }
    private void CallTheStudentStrength( )
    {


        // The fields are joined with | in this exact order (AcaStart, SchoolId, flag, SchooliD,
        // UID) and then passed through encrypt. Reordering them changes the Hashvalue sent,
        // whatever the key order in the JSON below.
        String Hashkey= Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchoolId+"|"+strAssgnType+"|"+Singlton.getInstance().SchooliD+"|"+Singlton.getInstance().UID;

        Hashkey=utilObj.encrypt(Hashkey);
        JSONObject AllStudentJson=new JSONObject();
        // JSONObject.put with a null value removes the key instead of storing null. So if the
        // AssgnType extra was absent, the body simply has no Flag field.
        try {
            AllStudentJson.put("Acastart",Singlton.getInstance().AcaStart);
            AllStudentJson.put("UID",Singlton.getInstance().UID);
            AllStudentJson.put("SchoolID",Singlton.getInstance().SchoolId);
            AllStudentJson.put("Flag",strAssgnType);
            AllStudentJson.put("HodSchoolID",Singlton.getInstance().SchooliD);
            AllStudentJson.put("Hashvalue",Hashkey);

            Log.d("TAG", "AllStudentJson: "+AllStudentJson+"..."+Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetStudentStrengthDetails");

        } catch (Exception e) {
        }

        // The dialog is hidden again on every listener path: empty response, parse failure, OK,
        // non-OK and network error.
        utilObj.showProgressDialog(StudentTotalStrength_mnt.this,"Loading Data...");
        StringRequest request = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetStudentStrengthDetails" , new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                Log.e("VOLLEY"," StudentTotalStrength_mnt"+ response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject jsonObject= new JSONObject(response);

                        String ResponseCode=jsonObject.getString("ResponseCode");
                        // The value is discarded, but getString throws when Error is missing. A
                        // response without it therefore falls into the catch, which only hides the
                        // dialog.
                        jsonObject.getString("Error");
                        String Result=jsonObject.getString("Result");

                        // matches applies OK as a pattern to the whole string, so only exactly OK
                        // passes; a code of ok, or OK with spaces, goes to the alert branch.
                        if (ResponseCode.matches("OK")) {
                            Student_Total_Strength_Modal classlstList3;
                            JSONArray listExamChart= jsonObject.getJSONArray("StrenghtDetails");
                            if (listExamChart != null && listExamChart.length() > 0) {

                                for (int i = 0; i < listExamChart.length(); i++) {
                                    JSONObject jsonObject1= listExamChart.getJSONObject(i);
                                    classlstList3 = new Student_Total_Strength_Modal();

                                    classlstList3.setClass_name(jsonObject1.getString("CLASS"));
                                    classlstList3.setSection_name(jsonObject1.getString("SECTION"));
                                    classlstList3.setBoys_count(jsonObject1.getString("BOYS"));
                                    classlstList3.setGirls_count(jsonObject1.getString("GIRLS"));
                                    classlstList3.setTtl_stdnt(jsonObject1.getString("CURRENTTOTAL"));
                                    classlstList3.setTc_count(jsonObject1.getString("TC"));
                                    classlstList3.setDropout_count(jsonObject1.getString("DROPOUT"));
                                    classlstList3.setNew_Adm(jsonObject1.getString("NEW"));
                                    classlstList3.setDetails(jsonObject1.getString("ACTION"));

                                    ttl_stdnt_strngth.add(classlstList3);

                                    String sect_tatoal = jsonObject1.getString("SECTION");

                                    // The Grand Total row is found by its SECTION, ignoring case.
                                    // Its CURRENTTOTAL is parsed as an int, so "0125" displays as
                                    // 125. A non-numeric value throws, and the catch then abandons
                                    // the remaining rows and skips setting the adapter.
                                    if (sect_tatoal.equalsIgnoreCase("Grand Total")) {
                                        String currentTotal = jsonObject1.getString("CURRENTTOTAL");
                                        int i_currentTotal = Integer.parseInt(currentTotal);
                                        num_details.setText("" + i_currentTotal);
                                        num_details.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // An OK response with an empty StrenghtDetails array shows the status
                            // image instead of the list.
                            if (ttl_stdnt_strngth.size() != 0)
                            {

                                strengthAdapter = new StudentTotalStrengthAdapter_mnt(StudentTotalStrength_mnt.this, ttl_stdnt_strngth,Type);
                                lst_vw_.setAdapter(strengthAdapter);

                                tvStatusMsg.setVisibility(View.GONE);
                                lst_vw_.setVisibility(View.VISIBLE);
                            }
                            else {
                                tvStatusMsg.setVisibility(View.VISIBLE);
                                lst_vw_.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            // A non-OK code shows the server's Result text. The OK button only
                            // dismisses the alert, and list visibility is left as it was.
                            AlertDialog.Builder builder = new AlertDialog.Builder(StudentTotalStrength_mnt.this);
                            builder.setTitle("");
                            builder.setMessage(Result);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int arg1) {

                                }
                            });
                            builder.show();
                        }
                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            // Errors close the progress dialog and show the empty state. No message names the
            // error, including for NoConnectionError.
            @Override public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                tvStatusMsg.setVisibility(View.VISIBLE);
                lst_vw_.setVisibility(View.GONE);
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON built above is sent as the raw POST body. Because getBody is
                // overridden, Volley does not consult getParams, so the empty map there has no
                // effect.
                byte[] requestBody = AllStudentJson.toString().getBytes();
                Log.d("TAG", "getBody: "+requestBody);
                return requestBody;
            }
        };
        // Default initial timeout, one retry, default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        requestQueue = Volley.newRequestQueue(StudentTotalStrength_mnt.this);
        // A new queue is created on each call; the field keeps the latest one for onDestroy.
        requestQueue.add(request);
    }

}
