/*
 * Fetches per-class student strength rows for the signed-in school from a JSON web service and
 * shows them in a vertical list. Each run of rows with the same class gets one background colour.
 * onCreate builds an 18-colour palette and calls init, which starts the request through load_url
 * before it wires the views. The Volley response is delivered later on the main thread, so the
 * list, header and extras are in place by the time it is parsed. Each parsed row becomes a
 * Student_Total_Strength_Modal in ttl_stdnt_strngth, and tapping a row that is not a total row
 * opens StudentStrengthDetails, whose result code 111 closes this screen as well.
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
import com.alledor.entab.principal_Module.principalAdapters.Student_Total_Strength_Adapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Student_Total_Strength_Class extends Activity implements android.view.View.OnClickListener {

    /**
     * Fill colours indexed by the group counter p; onCreate fills it with 18 entries before any
     * response can be parsed.
     */
    ArrayList<Integer> clrs;
    private UtilInterface utilObj;
    RecyclerView lst_vw_;
    TextView btn_bck;
    /**
     * Class name of the last row that started or joined a group; it starts empty, so a first row
     * with a non-empty class always takes the new-group branch.
     */
    String asset = "";
    TextView btn_home;
    RelativeLayout hdr;
    Student_Total_Strength_Adapter strengthAdapter;
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    /**
     * Index of the current class group into clrs; it only grows and is never reset, and load_url
     * is called only from init.
     */
    int p = 0;
    /**
     * Intent extras, read in init and again in the response for totalcount; null when the screen
     * was started without extras.
     */
    Bundle b;
    TextView num_details;
    public String strAssgnType = "";
    public String studentcount = "";
    TextView hdr_topic;
    /**
     * Class name of the last row that repeated the previous row's class; a class change steps p
     * only when the new name differs from this ignoring case.
     */
    String ss = "";
    /**
     * Held in a field so onDestroy can stop it; it stays null when load_url sends no request.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emplyee_active_prin);
        // Status bar colouring needs API 21; older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        ttl_stdnt_strngth = new ArrayList<>();
        clrs = new ArrayList<>();
        // Eighteen fill colours, one per class group in response order; groups past the eighteenth
        // reuse the first.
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


        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 111 from the details screen means its home button was pressed, so this screen
        // closes too and control goes back one more level.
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
                // Result 111 tells a caller that waits for it to close as well, the same rule
                // onActivityResult applies here.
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
        super.onDestroy();
        // Null when no request was made, for example with no login token or no network.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


    private void init() {

        // The request starts before views and extras are set; this works because Volley posts the
        // response to the main thread, which runs it only after onCreate returns.
        load_url();


        Bundle bundle = getIntent().getExtras();


        b = getIntent().getExtras();
        // Extras are optional; without them strAssgnType stays empty and the header keeps its
        // layout text and colours.
        if (bundle != null) {


            strAssgnType = b.getString("AssgnType");

        }

        num_details = (TextView) findViewById(R.id.num_details);
        // Hidden here, though the response still writes the totalcount extra into it.
        num_details.setVisibility(View.GONE);
        hdr = (RelativeLayout) findViewById(R.id.hdr);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        lst_vw_ = (RecyclerView) findViewById(R.id.lst_vw_fr_emplyee);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        lst_vw_.setLayoutManager(linearLayoutManager);

        lst_vw_.addOnItemTouchListener(new RecyclerItemClickListener(Student_Total_Strength_Class.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows whose section is TOTAL CLASS, in any case, are summary rows and do not open
                // details.
                if (!ttl_stdnt_strngth.get(position).getSection_name().equalsIgnoreCase("TOTAL CLASS") || ttl_stdnt_strngth.get(position).getSection_name() == "NULL") {
                    String details = ttl_stdnt_strngth.get(position).getDetails();
                    String adm = ttl_stdnt_strngth.get(position).getNew_Adm();
                    // For example class X with section A gives the CLASS extra "X A".
                    String klass = ttl_stdnt_strngth.get(position).getClass_name() + " " + ttl_stdnt_strngth.get(position).getSection_name();
                    Intent simple = new Intent(Student_Total_Strength_Class.this, StudentStrengthDetails.class);
                    simple.putExtra("IDSS", details);
                    simple.putExtra("adm", adm);
                    simple.putExtra("IDS", "S");
                    simple.putExtra("CLASS", klass);
                    // Request code 100 is the one onActivityResult checks for the 111 result.
                    startActivityForResult(simple, 100);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        }));
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface1);
        btn_bck.setTypeface(typeface);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);

        // Only the S type retitles the header and turns it white; any other value leaves it as
        // laid out.
        if (strAssgnType.equalsIgnoreCase("S")) {
            hdr_topic.setText("Total Strength");
            hdr_topic.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            btn_home.setTextColor(Color.WHITE);
        }

    }

    private void load_url() {

        // With no token the user gets the session alert, and no request or progress dialog is
        // made.
        if (Singlton.getInstance().logintoken != null) {
            // Only a result of 1 sends the request; any other value shows the internet alert.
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
        // The same five values sent in the body, joined with "|" in this order with the flag S in
        // the middle, are encrypted into Hashvalue, so the hash matches the body only while both
        // use the same values.
        String val1 = Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "|S|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID;
        String Token_id = utilObj.encrypt(val1);

        final JSONObject AllStudentJson = new JSONObject();
        try {
            AllStudentJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStudentJson.put("UID", Singlton.getInstance().UID);
            AllStudentJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStudentJson.put("Flag", "S");
            AllStudentJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStudentJson.put("Hashvalue",Token_id);
            Log.d("TAG", "AllStudentJson: " + AllStudentJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentStrengthDetails");
        } catch (Exception e) {
        }

        // Shown before the request; each branch of both listeners hides it again.
        utilObj.showProgressDialog(Student_Total_Strength_Class.this, "Loading Data...");

        StringRequest queue = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentStrengthDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("VOLLEY", " Student_total_strength_class =======>" + response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();

                        JSONObject jsonObj = new JSONObject(response);
                        String RsponceCode = jsonObj.getString("ResponseCode");
                        // The value is ignored, but getString throws when Error is missing, so
                        // such a response ends in the catch with no message.
                        jsonObj.getString("Error");
                        String Result = jsonObj.getString("Result");
                        // matches takes a regex, and the pattern OK accepts only the exact text
                        // OK.
                        if (RsponceCode.matches("OK")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("StrenghtDetails");
                            // An OK response with an empty array still installs an empty adapter
                            // below.
                            if (jsonArray != null && jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject onject = jsonArray.getJSONObject(i);
                                    Student_Total_Strength_Modal model = new Student_Total_Strength_Modal();
                                    model.setClass_name(onject.getString("CLASS"));
                                    model.setSection_name(onject.getString("SECTION"));
                                    model.setBoys_count(onject.getString("BOYS"));
                                    model.setGirls_count(onject.getString("GIRLS"));
                                    model.setTtl_stdnt(onject.getString("CURRENTTOTAL"));
                                    model.setTc_count(onject.getString("TC"));
                                    model.setDropout_count(onject.getString("DROPOUT"));
                                    model.setNew_Adm(onject.getString("NEW"));
                                    model.setDetails(onject.getString("ACTION"));
                                    // Runs once per row with the same value; without extras the
                                    // text is left as it was.
                                    if (b != null) {
                                        studentcount = b.getString("totalcount");
                                        num_details.setText(studentcount);
                                    }

                                    // asset is compared by equality, so only the same class name
                                    // counts as the same group.
                                    // Example: classes I, I, II, II, III give p = 0, 0, 1, 1, 2.
                                    // At the first II, "I" is not "II" and ss is "I", so
                                    // p steps once.
                                    if (!asset.equals(onject.getString("CLASS"))) {
                                        asset = onject.getString("CLASS");
                                        if (i > 0) {
                                            // ss lets a name that differs only in case from the
                                            // last repeated class keep its colour: rows I, I, i
                                            // give p = 0, 0, 0, because at i the equals check
                                            // fails but i matches ss ignoring case.
                                            if (!asset.equalsIgnoreCase(ss)) {
                                                p = p + 1;
                                            }
                                        }

                                        // Groups past the palette fall back to clrs[0]: with 18
                                        // colours, the 19th and 20th class groups (p 18 and 19)
                                        // both take the first colour.
                                        if (p < clrs.size()) {
                                            model.setClrs(clrs.get(p));
                                        } else {
                                            model.setClrs(clrs.get(0));
                                        }


                                    } else if (asset.equals(onject.getString("CLASS"))) {
                                        if (p < clrs.size()) {
                                            model.setClrs(clrs.get(p));
                                        } else {
                                            model.setClrs(clrs.get(0));
                                        }
                                        ss = onject.getString("CLASS");

                                    }
                                    ttl_stdnt_strngth.add(model);

                                }

                            }
                            // A new adapter over the shared list replaces any earlier one; the
                            // notify call after setAdapter only redraws.
                            strengthAdapter = new Student_Total_Strength_Adapter(Student_Total_Strength_Class.this, ttl_stdnt_strngth);
                            lst_vw_.setAdapter(strengthAdapter);

                            strengthAdapter.notifyDataSetChanged();

                        } else {

                            // A non-OK code shows the service's Result text, and the button only
                            // closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Student_Total_Strength_Class.this);
                            builder.setTitle("");
                            builder.setMessage(Result);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();

                        }


                    } else {
                        // An empty body only hides the dialog, and the list stays empty.
                        utilObj.hideProgressDialog();

                    }


                } catch (Exception E) {
                    // Parse errors, missing keys included, end here with no message to the user.
                    utilObj.hideProgressDialog();
                    E.printStackTrace();
                    Log.e("Exception", "---- >>" + E);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                utilObj.hideProgressDialog();
                // No connection gets the internet alert; any other failure, including a timeout
                // after the retries, gets the generic message.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Total_Strength_Class.this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Student_Total_Strength_Class.this);
                    builder.setTitle("");
                    builder.setMessage("Unable to load the strength. Please try again.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                return params;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = new byte[0];
                body = AllStudentJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        // Volley's default initial timeout, retry count and backoff multiplier.
        queue.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh queue for this one request, stored for onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(queue);


    }


}
