/*
 * Shows the students of one class to principal and management users and opens a chosen student's
 * details. onCreate reads the class keys from the launching intent. init wires the views and calls
 * load_class_details, which checks the session, user type and network before CallTheClassInfo
 * posts a JSON body to the JGetClassInfo service through Volley. The response fills
 * ttl_stdnt_strngth, which backs the StudentDetailsAdapter, and the row click handler reads the
 * model at the clicked position from that same list. Search text is lower-cased and passed to the
 * adapter's filter, and a result code of 111 closes this screen together with its caller.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalAdapters.StudentDetailsAdapter;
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

public class StudentStrengthDetails extends AppCompatActivity implements View.OnClickListener {
    ListView lst_vw_;
    TextView btn_bck, btn_home, hdr_topic, donesearch, num_details;
    ImageView tvMsg;
    StudentDetailsAdapter strengthAdapter;
    /**
     * Values read from the launching intent: strAssgnType and Type together form the request flag,
     * clss is shown in the header and total holds the "adm" extra.
     */
    String strAssgnType, Type, clss, total;
    /**
     * Rows parsed from the service response; the list is created empty in onCreate, filled by the
     * response and read by both the adapter and the row click handler.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    Typeface typeface6;
    /**
     * Helper from InstanceFactory's "util" service, used for the network check, the alerts, the
     * progress dialog and the encryption of the hash value.
     */
    private UtilInterface utilObj;
    RelativeLayout main_Layout;
    LinearLayout seacrhswictherLayout, searchlayout;
    EditText edittextsearch;
    SharedPreferences login;
    /**
     * Queue made for the class request and kept so that onDestroy can stop it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_detail_llayout);

        // The status bar colour call exists only from Lollipop on, so older devices keep the
        // theme's default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(), R.color.principal_statusbar));
        }

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getApplication().getSharedPreferences("login", MODE_PRIVATE);
        ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
        // init must run after utilObj and the empty list exist, because it starts the load that
        // uses both.
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started for a result that returns 111 closes this screen too, passing 111 on
        // to this screen's caller.
        if (resultCode == 111) {
            setResult(111);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            // Management users (UserTypeID 4) restart ManagementMainPage in a fresh task that
            // clears the back stack; every other user returns 111, so a caller that handles 111
            // the way onActivityResult does here also closes.
            case R.id.btn_home:
                if (Singlton.getInstance().UserTypeID == 4) {
                    Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
                    i.putExtra("nullvalue", "nomessage");
                    i.putExtra("MSG", "MSGSAVE");
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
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

    /**
     * Loads four asset fonts, reads the extras, starts the class request and only then binds the
     * views and listeners. Volley delivers its callbacks on the main thread after onCreate
     * returns, so views bound after the load_class_details call, such as lst_vw_, are already set
     * when the response is applied.
     */
    private void init() {
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        num_details = (TextView) findViewById(R.id.num_details);

        // The extras "IDSS", "IDS" and "CLASS" are expected here; for example, IDSS "12" and IDS
        // "B" make the request flag "12-B".
        Bundle b = getIntent().getExtras();
        strAssgnType = b.getString("IDSS");
        Log.d("a", strAssgnType);
        Type = b.getString("IDS");
        Log.d("b", Type);
        total = b.getString("adm");
        clss = b.getString("CLASS");
        Log.d("d", clss);
        load_class_details(strAssgnType, Type);

        main_Layout = (RelativeLayout) findViewById(R.id.main_Layout);
        searchlayout = (LinearLayout) findViewById(R.id.layoutsearch);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);

        // The cursor stays hidden until the field is tapped, so the search box does not look
        // active when the screen opens.
        edittextsearch.setCursorVisible(false);
        edittextsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (StudentStrengthDetails.this.edittextsearch).setCursorVisible(true);
            }
        });
        edittextsearch.addTextChangedListener(new TextWatcher() {
            // Each edit lower-cases the whole text in the default locale and passes it to the
            // adapter's filter. Until a successful response creates the adapter, typing instead
            // shows the status image and hides the list.
            public void afterTextChanged(Editable paramAnonymousEditable) {

                if (strengthAdapter != null) {
                    String text = StudentStrengthDetails.this.edittextsearch.getText().toString().toLowerCase(Locale.getDefault());
                    strengthAdapter.filter(text);
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
            }

            public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
            }
        });

        seacrhswictherLayout = (LinearLayout) findViewById(R.id.seacrhswictherLayout);
        donesearch = (TextView) findViewById(R.id.search_icon);
        donesearch.setTypeface(typeface2);

        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface);
        btn_bck.setTypeface(typeface1);

        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        // For example, a CLASS extra of "VII-A" shows "Class (VII-A)".
        hdr_topic.setText("Class (" + clss + ")");
        lst_vw_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String studentID = ttl_stdnt_strngth.get(position).getDetails();
                Log.e("TAG", "onItemClick: " + studentID + "..." + ttl_stdnt_strngth.get(position).getTc_count());
                Intent intent = new Intent(StudentStrengthDetails.this, Student_Container.class);
                intent.putExtra("IDSS", studentID);
                intent.putExtra("IDS", "S");
                intent.putExtra("Student_Id", ttl_stdnt_strngth.get(position).getTc_count());
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                // The id is trimmed, committed synchronously to the "login" preferences, then read
                // back and parsed into Singlton.StudentID. The stored text must be an integer: "
                // 1045 " becomes 1045, while any non-numeric text makes parseInt throw.
                String st_id = ttl_stdnt_strngth.get(position).getTc_count();
                SharedPreferences.Editor editor = login.edit();
                editor.putString("StudentID", st_id.trim());
                editor.commit();
                Singlton.getInstance().StudentID = Integer.parseInt(login.getString("StudentID", ""));

            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers once the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Only user types 7 and 4 send the request, and only when the network check returns 1. Other
     * user types do nothing, and a missing login token shows the session-expired alert instead.
     */
    private void load_class_details(String strAssgnType, String type) {
        if (Singlton.getInstance().logintoken != null) {
            if (Singlton.getInstance().UserTypeID == 7) {
                if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                    CallTheClassInfo(strAssgnType, type);
                } else {
                    utilObj.intenetAlert(getApplication());
                }
            } else if (Singlton.getInstance().UserTypeID == 4) {
                if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                    CallTheClassInfo(strAssgnType, type);
                } else {
                    utilObj.intenetAlert(getApplication());
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Builds the request JSON, shows the progress dialog and posts to BaseUrl +
     * "restserviceimpl.svc/JGetClassInfo". Every path through both listeners hides the dialog
     * again.
     */
    private void CallTheClassInfo(String strassgntypes, String type) {
        // The hash input joins the flag with AcaStart, SchooliD, UID and SchoolId using "|", e.g.
        // "12-B|<AcaStart>|<SchooliD>|<UID>|<SchoolId>". The JSON fields carry the same values in
        // a different order, with SchooliD sent as HodSchoolID.
        final String values = strassgntypes + "-" + type + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID + "|" + Singlton.getInstance().SchoolId;
        String valuesEnc = utilObj.encrypt(values);
        JSONObject AllStaffJson = new JSONObject();
        // If a put fails, the fields added so far remain and the request is still sent with that
        // partial body.
        try {
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("UID", Singlton.getInstance().UID);
            AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStaffJson.put("Flag", strassgntypes + "-" + type);
            AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStaffJson.put("Hashvalue", valuesEnc);
            Log.d("TAG", "AllStaffJson: " + AllStaffJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassInfo");
        } catch (Exception e) {
        }

        utilObj.showProgressDialog(StudentStrengthDetails.this, "Loading Data...");
        String urls = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassInfo";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    // The dialog is hidden before parsing, so it closes even if a later read
                    // throws. ResponseCode, Error and Result must all be present, otherwise
                    // getString throws and the catch only hides the dialog.
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject obj1 = new JSONObject(response);
                        String responsecode = obj1.getString("ResponseCode");
                        String Error = obj1.getString("Error");
                        String result = obj1.getString("Result");

                        // matches needs the whole code to equal "OK", because the pattern has no
                        // special characters; "ok" or "OK " go to the alert branch that shows
                        // Result.
                        if (responsecode.matches("OK")) {
                            JSONArray eventsarray = obj1.getJSONArray("lstClassDetails");
                            if (eventsarray != null && eventsarray.length() > 0) {
                                // Each row is mapped into the strength model: AdmNo to class_name,
                                // Name to section_name, Father to boys_count, Mother to
                                // girls_count, EmerghoneNo to ttl_stdnt and StudentID to tc_count.
                                // A missing key throws and stops the loop.
                                for (int i = 0; i < eventsarray.length(); i++) {
                                    JSONObject obj = eventsarray.getJSONObject(i);
                                    Student_Total_Strength_Modal obs = new Student_Total_Strength_Modal();
                                    obs.setClass_name(obj.getString("AdmNo"));
                                    obs.setSection_name(obj.getString("Name"));
                                    obs.setBoys_count(obj.getString("Father"));
                                    obs.setGirls_count(obj.getString("Mother"));
                                    obs.setTtl_stdnt(obj.getString("EmerghoneNo"));
                                    obs.setTc_count(obj.getString("StudentID"));
                                    ttl_stdnt_strngth.add(obs);
                                }
                            }
                            // The adapter is set even when the array is empty, so search filtering
                            // has an adapter to use. The count label appears only for a non-empty
                            // list; for example, 38 rows show "38".
                            strengthAdapter = new StudentDetailsAdapter(StudentStrengthDetails.this, ttl_stdnt_strngth, typeface6);
                            lst_vw_.setAdapter(strengthAdapter);
                            strengthAdapter.notifyDataSetChanged();
                            if (ttl_stdnt_strngth.size() > 0) {
                                String num = String.valueOf(ttl_stdnt_strngth.size());
                                num_details.setVisibility(View.VISIBLE);
                                num_details.setText(num);
                            }
                        } else {
                            // The server's Result text becomes the dialog message, and the OK
                            // button only dismisses it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(StudentStrengthDetails.this);
                            builder.setTitle("");
                            builder.setMessage(result);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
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
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // A missing connection raises the internet alert; any other failure, such as a
                // timeout or a server error, shows the status image and hides the list.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(StudentStrengthDetails.this);
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.INVISIBLE);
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
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String postData = "";
                try {
                    postData = AllStaffJson.toString();
                } catch (Exception ex) {
                }
                byte[] bytes = null;
                try {
                    bytes = postData.getBytes();
                } catch (Exception e) {
                }
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }
        };
        // These are Volley's default timeout, retry count and backoff multiplier.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // A new queue is created on each call and stored in requestQueue for onDestroy.
        requestQueue = Volley.newRequestQueue(StudentStrengthDetails.this);
        requestQueue.add(stringRequest);
    }
}
