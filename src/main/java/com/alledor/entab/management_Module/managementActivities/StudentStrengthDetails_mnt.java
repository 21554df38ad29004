/*
 * Shows the students of one class section, searchable by text, and opens a chosen student's
 * details. The class selection arrives in the launching intent's extras, and a hashed JSON body is
 * POSTed through Volley to JGetClassInfo, but only for user type IDs 4 or 7. Each entry of the
 * lstClassDetails response becomes one model in ttl_stdnt_strngth, which backs the list and is
 * read by position when a row is tapped. Result code 111 unwinds the stack. The home button
 * returns 111 for non-type-4 users, and receiving 111 from a child closes this screen as well.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.alledor.entab.management_Module.managementAdapters.StudentDetailsAdapter_mnt;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentStrengthDetails_mnt extends AppCompatActivity implements View.OnClickListener {

    /**
     * The "login" preferences file; a tapped row's StudentID is written here before it is copied
     * into the Singlton.
     */
    SharedPreferences login;
    /**
     * Type, strAssgnType and clss come from the extras "IDS", "IDSS" and "CLASS"; the first two
     * form the request's Flag as "IDSS-IDS".
     */
    String Type;
    String strAssgnType;
    String clss;
    TextView hdr_topic;
    TextView btn_bck, btn_home;
    ListView lst_vw_;
    /**
     * Filled only by a successful response; the row click handler indexes it by list position.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    /**
     * Stays null until the first OK response, and the search watcher checks it to decide between
     * filtering and showing the status image.
     */
    StudentDetailsAdapter_mnt strengthAdapter;
    TextView num_details;
    String total;
    ImageView tvMsg;
    EditText edittextsearch;
    LinearLayout searchlayout, seacrhswictherLayout;
    TextView donesearch;
    /**
     * Kept as a field, unlike the other typefaces, because the response callback passes it to the
     * adapter after init has returned.
     */
    Typeface typeface6;

    private UtilInterface utilObj;
    /**
     * Created per request in CallTheClassInfo, so it is null if no request was sent; onDestroy
     * checks for that.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_strength_details_mnt);
        // Utility service looked up under the key "util"; it supplies the network check,
        // encryption, progress dialog and alerts used below.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Must exist before init(), because init starts the request and the response appends to
        // this list.
        ttl_stdnt_strngth = new ArrayList<>();
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child finishing with 111 also closes
        // this screen and passes the unwinding on.
        switch (resultCode) {
            case 111:
                finish();
                break;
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
                // Type 4 goes straight to ManagementMainPage. Every other type returns 111 so the
                // caller, if it also handles 111, finishes in turn.
                if (Singlton.getInstance().UserTypeID == 4) {
                    Intent intent = new Intent(getApplicationContext(), ManagementMainPage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // NEW_TASK together with CLEAR_TASK drops the whole back stack, leaving the
                    // main page as the only activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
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

        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.hdr);
        relativeLayout.setBackgroundColor(Color.parseColor("#dfc75d"));

        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relBottom);
        relativeLayout1.setBackgroundColor(Color.parseColor("#dfc75d"));

        ImageView imageView = (ImageView) findViewById(R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(StudentStrengthDetails_mnt.this, R.color.new_colorz_nv));
        }

        // The launching intent must carry extras with IDSS, IDS, adm and CLASS; adm is only shown
        // in the hidden count view.
        Bundle bundle = getIntent().getExtras();
        strAssgnType = bundle.getString("IDSS");
        Log.d("a", strAssgnType);
        Type = bundle.getString("IDS");
        Log.d("b", Type);
        total = bundle.getString("adm");
        clss = bundle.getString("CLASS");
        Log.d("d", clss);

        // Sent before the list view is looked up. Volley delivers the response on the main thread
        // after onCreate returns, so lst_vw_ is assigned by then.
        load_class_details(strAssgnType, Type);
        num_details = (TextView) findViewById(R.id.num_details);

        searchlayout = (LinearLayout) findViewById(R.id.layoutsearch);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        // The cursor stays hidden until the field is tapped, and the click listener below shows
        // it.
        edittextsearch.setCursorVisible(false);
        edittextsearch.setTypeface(typeface);
        edittextsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittextsearch.setCursorVisible(true);

            }
        });
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit passes the whole lowercased text, using the default locale, to the
                // adapter's filter. If no data has loaded yet, the status image is shown instead.
                if (strengthAdapter != null) {
                    String text = edittextsearch.
                            getText().toString().toLowerCase(Locale.getDefault());
                    strengthAdapter.filter(text);
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.INVISIBLE);
                }

            }
        });
        seacrhswictherLayout = (LinearLayout) findViewById(R.id.seacrhswictherLayout);
        donesearch = (TextView) findViewById(R.id.search_icon);
        donesearch.setTypeface(typeface2);


        // Holds the "adm" total from the extras but is hidden, so the count is not displayed on
        // this screen.
        num_details = (TextView) findViewById(R.id.num_details);
        num_details.setText("" + total);
        num_details.setVisibility(View.GONE);


        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface4);
        btn_bck.setTypeface(typeface3);
        btn_home.setTextColor(Color.BLACK);
        btn_bck.setTextColor(Color.BLACK);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);


        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        // Header reads e.g. "Class (VII-A)" when CLASS is "VII-A".
        hdr_topic.setText("Class (" + clss + ")");
        hdr_topic.setTypeface(typeface);
        hdr_topic.setTextColor(Color.BLACK);

        lst_vw_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child screen receives this row's details value as IDSS, a fixed "S" as IDS,
                // and the student ID as Student_Id. The tc_count slot holds the StudentID parsed
                // from the response.
                String details = ttl_stdnt_strngth.get(position).getDetails();
                Log.d("TAG", "onItemClick: " + details + "..." + ttl_stdnt_strngth.get(position).getTc_count());
                Intent intent = new Intent(StudentStrengthDetails_mnt.this, Student_Container_mnt.class);
                intent.putExtra("IDSS", details);
                intent.putExtra("IDS", "S");

                intent.putExtra("Student_Id", ttl_stdnt_strngth.get(position).getTc_count());

                // Request code 100 is not checked on return; only the result code matters in
                // onActivityResult.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                // The ID is trimmed and committed synchronously, then read back and parsed. " 1502
                // " is stored as "1502" and set as 1502, while a non-numeric value throws
                // NumberFormatException.
                String tc_count = ttl_stdnt_strngth.get(position).getTc_count();
                SharedPreferences.Editor log = login.edit();
                log.putString("StudentID", tc_count.trim());
                log.commit();
                Singlton.getInstance().StudentID = Integer.parseInt(login.getString("StudentID", ""));
            }
        });


    }


    /**
     * Plays the same pull animation as the back button before the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts dispatch of any request still pending when the screen goes
        // away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Types 4 and 7 take the same path. Any other user type sends no request and leaves the list
     * empty with no message. A missing login token shows the session-expired alert instead.
     */
    private void load_class_details(String strAssgnType, String Type) {
        if (Singlton.getInstance().logintoken != null) {

            if (Singlton.getInstance().UserTypeID == 7) {
                if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                    CallTheClassInfo(strAssgnType,Type);
                } else {
                    utilObj.intenetAlert(getApplication());
                }
            } else if (Singlton.getInstance().UserTypeID == 4) {

                if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                    CallTheClassInfo(strAssgnType,Type);
                } else {
                    utilObj.intenetAlert(getApplication());
                }
            }
        }else{
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Builds the request body and the hash. With AcaStart 5, SchooliD "S1", UID 42, SchoolId 3 and
     * Flag "10-A", the string encrypted into Hashvalue is "10-A|5|S1|42|3".
     */
    private void CallTheClassInfo(String strAssgnType, String Type) {
        int AcaStart = Singlton.getInstance().AcaStart;
        String schooliD=Singlton.getInstance().SchooliD;
        int UID=Singlton.getInstance().UID;
        int SchoolID=Singlton.getInstance().SchoolId;
        String hashstring= AcaStart+"|"+schooliD+"|"+UID+"|"+SchoolID;
        String Flag=strAssgnType+"-"+Type;
        String enFlag="";
        enFlag=utilObj.encrypt(Flag+"|"+hashstring);
        // JSON put errors are swallowed, so the request is still sent with whatever fields were
        // added.
        JSONObject AllStaffJson = new JSONObject();
        try {
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("UID", Singlton.getInstance().UID);
            AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStaffJson.put("Flag", Flag);
            AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStaffJson.put("Hashvalue", enFlag);
            Log.d("TAG", "AllStaffJson: " + AllStaffJson+"..."+Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/JGetClassInfo");
        }catch (Exception e){

        }

        // Every branch of both listeners hides this dialog: success, non-OK, empty body, parse
        // failure and network error.
        utilObj.showProgressDialog(StudentStrengthDetails_mnt.this, "Loading Data...");
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl
                        + "restserviceimpl.svc/JGetClassInfo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // An empty body only hides the dialog and leaves the list as it was.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject jsonObj = new JSONObject(response);
                                // getString throws if ResponseCode, Error or Result is absent. The
                                // catch below then hides the dialog and nothing is shown.
                                String ResponseCode = jsonObj.getString("ResponseCode");
                                String Error = jsonObj.getString("Error");
                                String Result = jsonObj.getString("Result");
                                // matches() is a whole-string regex match here, so only exactly
                                // "OK" counts as success.
                                if (ResponseCode.matches("OK")) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("lstClassDetails");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject Obj = jsonArray.getJSONObject(i);
                                            // Response fields go into model setters with other
                                            // names: AdmNo to class name, Name to section, Father
                                            // to boys, Mother to girls, EmerghoneNo to total, and
                                            // StudentID to tc_count. The adapter and the click
                                            // handler rely on this mapping.
                                            Student_Total_Strength_Modal tr_report = new Student_Total_Strength_Modal();
                                            tr_report.setClass_name(Obj.getString("AdmNo"));
                                            tr_report.setSection_name(Obj.getString("Name"));
                                            tr_report.setBoys_count(Obj.getString("Father"));
                                            tr_report.setGirls_count(Obj.getString("Mother"));
                                            tr_report.setTtl_stdnt(Obj.getString("EmerghoneNo"));
                                            tr_report.setTc_count(Obj.getString("StudentID"));
                                            ttl_stdnt_strngth.add(tr_report);
                                        }
                                    }
                                    // Built even when the array is empty, so the search watcher
                                    // then filters an empty adapter rather than showing the status
                                    // image.
                                    strengthAdapter = new StudentDetailsAdapter_mnt(StudentStrengthDetails_mnt.this, ttl_stdnt_strngth,typeface6);
                                    lst_vw_.setAdapter(strengthAdapter);
                                    strengthAdapter.notifyDataSetChanged();

                                } else {
                                    // A non-OK code shows the server's Result text. The OK button
                                    // only dismisses it, and the list stays empty.
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(StudentStrengthDetails_mnt.this);
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(Result);
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }

                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        // Only NoConnectionError gets the internet alert. Timeouts and server
                        // errors show the status image and hide the list.
                        boolean noNetwork = error instanceof NoConnectionError;
                        if (noNetwork) {
                            utilObj.intenetAlert(StudentStrengthDetails_mnt.this);
                        } else {
                            tvMsg.setVisibility(View.VISIBLE);
                            lst_vw_.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        ) {

            // No extra headers and no form params are added. The JSON from getBody is the whole
            // payload.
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
                // The JSON is encoded with the platform default charset, which is UTF-8 on
                // Android.
                String requestBody = AllStaffJson.toString();
                byte[] bytes = requestBody.getBytes();
                Log.d("TAG", "getBody: "+bytes);
                return bytes;
            }
        };

        // Default initial timeout. The request is retried once.
        postRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        );

        // A new queue is made for each call, and the field keeps only the latest one for onDestroy
        // to stop.
        requestQueue = Volley.newRequestQueue(StudentStrengthDetails_mnt.this);
        requestQueue.add(postRequest);


    }

}
