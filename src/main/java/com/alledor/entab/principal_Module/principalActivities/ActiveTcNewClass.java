/*
 * Shows a school's student strength broken down by class and section for one category, chosen by
 * the "AssgnType" extra of the launching intent. onCreate fills two parallel 18-entry color
 * palettes and calls init, which reads the extras, starts the network load and wires the views.
 * load_url checks the session token and connectivity before CallTheStudentStrength posts a hashed
 * JSON request. The response listener turns each kept row into a Student_Total_Strength_Modal,
 * gives it a color pair by class, and hands the list to ActiveTcNewAdapter. The back and home
 * buttons only finish the activity; home also returns result code 111.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.principal_Module.principalAdapters.ActiveTcNewAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveTcNewClass extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity; onDestroy clears it only when
     * the view belongs to the instance being destroyed.
     */
    public static RecyclerView lst_vw_;
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    TextView btn_bck, num_details, btn_home, hdr_topic;
    ActiveTcNewAdapter strengthAdapter;
    private UtilInterface utilObj;
    private RequestQueue requestQueue;

    /**
     * strAssgnType is the category flag sent to the server and to the adapter. activestudent is
     * copied into num_details. asset holds the class name of the last row that started a new color
     * group.
     */
    String strAssgnType = "", activestudent = "",asset="";
    /**
     * Index into clrs and subclrs for the current class group. It only ever grows and is never
     * reset, and rows fall back to index 0 once it passes the end of the palette.
     */
    int p=0;
    /**
     * clrs and subclrs are read with the same index, giving each row a main color and a lighter
     * sub color, so both lists must keep the same length.
     */
    ArrayList<Integer> clrs;
    ArrayList<Integer> subclrs;
    /**
     * Class name of the last row whose class matched the row before it; a new class advances p
     * only when it differs from this value.
     */
    String ss="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emplyee_active_strngth);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");

        ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();

        clrs=new ArrayList<Integer>();
        subclrs = new ArrayList<Integer>();
        clrs.add(Color.parseColor("#e1dfa5"));
        clrs.add(Color.parseColor("#bed0e5"));
        clrs.add(Color.parseColor("#dcc28b"));
        clrs.add(Color.parseColor("#c8a4b1"));
        clrs.add(Color.parseColor("#d7e3b7"));
        clrs.add(Color.parseColor("#e3b8ac"));
        clrs.add(Color.parseColor("#b5bcd9"));
        clrs.add(Color.parseColor("#f1c9ae"));
        clrs.add(Color.parseColor("#e3c99b"));
        clrs.add(Color.parseColor("#c5d3c7"));
        clrs.add(Color.parseColor("#dac2c2"));
        clrs.add(Color.parseColor("#ebe1ac"));
        clrs.add(Color.parseColor("#c7d0bc"));
        clrs.add(Color.parseColor("#dcc5ac"));
        clrs.add(Color.parseColor("#cbb7cd"));
        clrs.add(Color.parseColor("#e9bd9b"));
        clrs.add(Color.parseColor("#afd3a7"));
        clrs.add(Color.parseColor("#c2dade"));

        subclrs.add(Color.parseColor("#fbfacb"));
        subclrs.add(Color.parseColor("#e2f0fd"));
        subclrs.add(Color.parseColor("#f8e5af"));
        subclrs.add(Color.parseColor("#eacad7"));
        subclrs.add(Color.parseColor("#f5fcdc"));
        subclrs.add(Color.parseColor("#fcddd3"));
        subclrs.add(Color.parseColor("#dbe1f6"));
        subclrs.add(Color.parseColor("#ffebd4"));
        subclrs.add(Color.parseColor("#fcebc1"));
        subclrs.add(Color.parseColor("#e8f3e9"));
        subclrs.add(Color.parseColor("#f7e5e5"));
        subclrs.add(Color.parseColor("#fffbd3"));
        subclrs.add(Color.parseColor("#e9f0e1"));
        subclrs.add(Color.parseColor("#f8e8d3"));
        subclrs.add(Color.parseColor("#ecdcee"));
        subclrs.add(Color.parseColor("#fcebc1"));
        subclrs.add(Color.parseColor("#d5f3cd"));
        subclrs.add(Color.parseColor("#e5f7f9"));
        // init runs after both palettes are filled, because the response handler it starts indexes
        // into them.
        init();
    }

    private void init() {

        // The launching intent must carry extras with "AssgnType"; without them getExtras() or the
        // equalsIgnoreCase calls below throw.
        Bundle extras = getIntent().getExtras();
        strAssgnType = extras.getString("AssgnType");
        activestudent=extras.getString("activestudent");
        // The request starts before the views are looked up. Volley delivers the response on the
        // main thread after onCreate has returned, so lst_vw_ and num_details are assigned by
        // then.
        load_url();
        num_details=(TextView)findViewById(R.id.num_details);
        num_details.setVisibility(View.GONE);

        Typeface fontLight = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface fontAwesome = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");

        lst_vw_ = (RecyclerView) findViewById(R.id.lst_vw_fr_emplyee);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        lst_vw_.setLayoutManager(layoutManager);

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);

        RelativeLayout bckCircle = (RelativeLayout) findViewById(R.id.relBottom);
        bckCircle.setBackgroundColor(Color.parseColor("#0aadb2"));
        RelativeLayout hdr=(RelativeLayout) findViewById(R.id.hdr);

        btn_home.setTypeface(fontAwesome);
        btn_bck.setTypeface(fontLight);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView)findViewById(R.id.hdr_topic);
        // Any flag other than S, T or N leaves the header text as the layout sets it.
        if(strAssgnType.equalsIgnoreCase("S")){
            hdr_topic.setText("Active Student");
        }else if(strAssgnType.equalsIgnoreCase("T")){
            hdr_topic.setText("Tc/Drop Student");
        }else if(strAssgnType.equalsIgnoreCase("N")){
            hdr_topic.setText("New Admission");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the same result code btn_home sets, so a home press in a child started with
        // request code 100 also closes this screen.
        if (resultCode == 111 && requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btn_home:
                // Result 111 tells the calling activity that home was pressed rather than back.
                setResult(111);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


        }
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps queued requests from being dispatched after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // The context check stops an older instance, destroyed late, from clearing the list view
        // of a newer instance that reassigned the static field.
        if (lst_vw_ != null && lst_vw_.getContext() == this) {
            lst_vw_ = null;
        }
        super.onDestroy();
    }
    private void load_url() {
        // Order of checks: a missing login token shows the session-expired alert, then a
        // connectivity result other than 1 shows the internet alert; only when both pass is the
        // request sent.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStudentStrength();
            } else {
                utilObj.intenetAlert(getApplication());

            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }
    private void CallTheStudentStrength() {
        // Hash input is the pipe-joined AcaStart, SchoolId, flag, SchooliD and UID in that order.
        // The same values go into the JSON body, so the two must be changed together.
        String frst_val = Singlton.getInstance().AcaStart + "|"
                + Singlton.getInstance().SchoolId + "|" + strAssgnType + "|"
                + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID + "";

        String encrptdVal = utilObj.encrypt(frst_val);
        JSONObject AllStudentJson = new JSONObject();
        try {
            AllStudentJson.put("Acastart",
                    Singlton.getInstance().AcaStart);
            AllStudentJson.put("UID", Singlton.getInstance().UID);
            AllStudentJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStudentJson.put("Flag", strAssgnType);

            // SchooliD, a separate field from SchoolId, is sent under the HodSchoolID key.
            AllStudentJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStudentJson.put("Hashvalue", encrptdVal);
            Log.d("TAG", "AllStudentJson: "+AllStudentJson+"..."+ Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentStrengthDetails");
        } catch (Exception e) {
        }

        // Every path below (empty or null response, parse failure, server error, Volley error)
        // hides this dialog, except a non-empty response whose hide runs before parsing.
        utilObj.showProgressDialog(ActiveTcNewClass.this, "Loading Data...");
        StringRequest AllStudentReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentStrengthDetails", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("VOLLEY", " ActiveTcNewClass " + response);
                try {
                    if (response != null) {
                        if (response.length() > 0) {
                            utilObj.hideProgressDialog();
                            JSONObject jObj_root = new JSONObject(response);
                            String responseCode = jObj_root.getString("ResponseCode");
                            // The value is discarded, but a response without an "Error" key makes
                            // getString throw and drops into the catch, so no rows are shown.
                            jObj_root.getString("Error");
                            String Result = jObj_root.getString("Result");
                            // matches() compares against the whole string, so only an exact "OK"
                            // counts as success; anything else shows Result in a dialog.
                            if (responseCode.matches("OK")) {
                                JSONArray studentArray = jObj_root.getJSONArray("StrenghtDetails");
                                if (studentArray!=null){
                                    if(studentArray.length() > 0){
                                        for (int i = 0; i < studentArray.length(); i++) {
                                            JSONObject stdntObj = studentArray.getJSONObject(i);
                                            String vlu = stdntObj.getString("CURRENTTOTAL");
                                            Log.d("TAG", "onResponse: "+vlu);
                                            // Rows whose CURRENTTOTAL is exactly "0" are skipped.
                                            // The text "null" is kept, because it is not "0" and
                                            // also matches the second test.
                                            if (!vlu.matches("0")||vlu.equalsIgnoreCase("null")){
                                                Student_Total_Strength_Modal student_total_strength_modal = new Student_Total_Strength_Modal();
                                                student_total_strength_modal.setBoys_count(stdntObj.getString("CURRENTTOTAL"));
                                                student_total_strength_modal.setClass_name(stdntObj.getString("CLASS"));
                                                student_total_strength_modal.setSection_name(stdntObj.getString("SECTION"));
                                                student_total_strength_modal.setDetails(stdntObj.getString("ACTION"));

                                                // Set on every kept row, although init hid
                                                // num_details with GONE.
                                                num_details.setText(""+activestudent);
                                                // Consecutive rows of one class share a color pair;
                                                // a change of class may advance p. Trace: classes I,
                                                // I, II give row 0 p=0 (no increase at i=0) and row
                                                // 1 p=0 with ss="I"; at row 2, asset becomes "II",
                                                // which differs from ss, so p=1.
                                                if(!asset.equalsIgnoreCase(stdntObj.getString("CLASS"))) {
                                                    asset = stdntObj.getString("CLASS");
                                                    // i is the JSON index and still counts skipped zero
                                                    // rows. A first kept row that is not at index 0 can
                                                    // therefore advance p when ss is still empty.
                                                    if(i>0) {
                                                        if (!asset.equalsIgnoreCase(ss)){
                                                            p=p+1;
                                                        }
                                                    }
                                                    // Past the 18 palette entries every new group reuses
                                                    // the first color pair instead of wrapping round.
                                                    if (p<clrs.size()) {
                                                        student_total_strength_modal.setClrs(clrs.get(p));
                                                        student_total_strength_modal.setSubColour(subclrs.get(p));
                                                    } else {
                                                        student_total_strength_modal.setClrs(clrs.get(0));
                                                        student_total_strength_modal.setSubColour(subclrs.get(0));
                                                    }
                                                } else if(asset.equalsIgnoreCase(stdntObj.getString("CLASS"))) {

                                                    if (p<clrs.size()) {
                                                        student_total_strength_modal.setClrs(clrs.get(p));
                                                        student_total_strength_modal.setSubColour(subclrs.get(p));
                                                    } else {
                                                        student_total_strength_modal.setClrs(clrs.get(0));
                                                        student_total_strength_modal.setSubColour(subclrs.get(0));
                                                    }

                                                    // Only rows that repeat the previous class update
                                                    // ss, so a single-row class leaves ss pointing at an
                                                    // earlier class.
                                                    ss = stdntObj.getString("CLASS");
                                                }

                                                ttl_stdnt_strngth.add(student_total_strength_modal);
                                            }

                                        }

                                        // The adapter is rebuilt once after the loop. When
                                        // StrenghtDetails is empty no adapter is set, and the list
                                        // stays blank.
                                        strengthAdapter = new ActiveTcNewAdapter(ActiveTcNewClass.this, ttl_stdnt_strngth,strAssgnType);
                                        lst_vw_.setAdapter(strengthAdapter);
                                        strengthAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                // The server's Result text is shown as the message; the OK button
                                // only dismisses the dialog.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActiveTcNewClass.this);
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder
                                        .setMessage(Result)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                // show it
                                alertDialogBuilder.show();
                            }


                        }else {
                            utilObj.hideProgressDialog();
                        }
                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    utilObj.hideProgressDialog();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A NoConnectionError gets no handling beyond hiding the dialog.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;

            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] postData = AllStudentJson.toString().getBytes();
                Log.d("TAG", "getBody: "+postData);
                return postData;
            }
        };
        // Initial timeout of 0 ms and one retry, with Volley's default backoff multiplier.
        AllStudentReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is created for every call to this method and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(ActiveTcNewClass.this);
        requestQueue.add(AllStudentReq);
    }

}
