/*
 * Shows a list of assessment attempts for one subject and lets the user leave through the back or
 * home button. onCreate reads the intent extras. init builds the header, fonts and an empty list
 * bound to an adapter. loadSetsValue posts the request only when a login token exists and the
 * network check passes. The reply refills two parallel lists, the attempt models and the obtained
 * marks, which the adapter receives together with the subject ID. The request body is read from
 * the jsonObject field, so loadSetsValue must fill it before queueing, and one request queue is
 * created on first load and stopped when the activity is destroyed.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamCateogry_assesment extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request body built by loadSetsValue and read later by the request's getBody; a later call
     * replaces it for any request whose body has not yet been read.
     */
    JSONObject jsonObject;
    ExamCateogryAdapter setsExamAdapter;
/**
 * Holds the ObtainMarks value of each attempt at the same index as its model in setExamArray; both
 * lists are cleared and refilled together.
 */
ArrayList<String> marksObtained_array;

    ArrayList<AssesmentModal> setExamArray;
    /**
     * Raw text of the TestPaperSets field from the last parsed reply; it stays null until a reply
     * sets it, and the "[]" check after parsing reads it.
     */
    String objPracticeSet;
    private static final String TAG = "SetsExamActivity";
    String setKey, subjectId, setName, topicName;
    UtilInterface utilObj;
    TextView icon;
    TextView btnHome, headerText,btnBack;
    RecyclerView recyclerView;
    ImageView noRecordImage;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets_exam);
        // The util service supplies the network check, the alerts and the progress dialog used
        // below.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent gintent = getIntent();
        subjectId=gintent.getStringExtra("subjectId");
        topicName=gintent.getStringExtra("TopicName");



        // init reads the same extras again, so subjectId and topicName keep the same values; it
        // must run before loading because it creates the lists and views that the reply handler
        // fills.
        init();
        // A missing login token shows the session-expired alert and sends no request; a network
        // check result other than 1 shows the connection alert instead.
        if (Singlton.getInstance().logintoken != null) {

            if (utilObj.checkingNetworkConncetion(ExamCateogry_assesment.this)==1) {
                loadSetsValue();
            }
            else  utilObj.intenetAlert(ExamCateogry_assesment.this);
        }else ApplicationUtils.alertSessionExpire(ExamCateogry_assesment.this);
    }

    public void init() {
        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ExamCateogry_assesment.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(ExamCateogry_assesment.this, R.color.stts_prnt));
        }
        Intent intent = getIntent();
        setKey = intent.getStringExtra("SetKey");
        subjectId = intent.getStringExtra("subjectId");
        setName = intent.getStringExtra("setName");
        topicName = intent.getStringExtra("TopicName");





        Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface face1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface face2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        btnHome = (TextView) findViewById(R.id.btnHome);
        btnBack = (TextView) findViewById(R.id.btnback);
        icon = (TextView) findViewById(R.id.icon);
        headerText=(TextView)findViewById(R.id.tvWelcome);
        headerText.setText("Attempts");
        btnHome.setTypeface(face);
        btnBack.setTypeface(face1);
        icon.setTypeface(face2);

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

        noRecordImage=findViewById(R.id.tvStatusMsg);
        recyclerView = (RecyclerView)findViewById(R.id.subjectListSelection);
        setExamArray = new ArrayList<>();
        marksObtained_array=new ArrayList<>();


        // Until the first reply the list uses reverseLayout true; the reply handler swaps in a
        // non-reversed manager.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(ExamCateogry_assesment.this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        // The adapter gets the same list instances that the reply handler clears and refills.
        setsExamAdapter = new ExamCateogryAdapter(ExamCateogry_assesment.this, setExamArray,marksObtained_array,subjectId);
        recyclerView.setAdapter(setsExamAdapter);
        setsExamAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btnHome:
                Intent intent0 = new Intent(getApplicationContext(),Parent_MainPage.class);
                intent0.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task
                // before the dashboard starts, so pressing back there does not return here.
                intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent0);
                finish();
                // Called after finish so the pull animations replace the default exit transition.
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


        }

    }

    /**
     * Sends the academic start, student, subject and user IDs as a JSON body and rebuilds the list
     * from the reply. The progress dialog shown here is hidden in both the success path and the
     * error listener.
     */
    public void loadSetsValue() {
        utilObj.showProgressDialog(ExamCateogry_assesment.this,"Loading...");
        jsonObject = new JSONObject();
        try {
            // Values come from the shared Singlton session; if a put throws, the remaining keys
            // are left out and the request is still sent.
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("StudentID", Singlton.getInstance().idpost);
            jsonObject.put("SubjectID", subjectId);
            jsonObject.put("UID", Singlton.getInstance().UID);


            Log.d("TAG", "LoadsetExam: " + jsonObject);
        } catch (Exception e) {
        }


        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JfunsGetSetData",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEYRESPONSE", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JfunsGetSetData");
                        // Both lists are emptied before parsing, so a reply that fails to parse
                        // leaves an empty list.
                        setExamArray.clear();
                        marksObtained_array.clear();

                        JSONObject jsonObject;
                        AssesmentModal om;
                        try {

                            if (response != null) {

                                jsonObject = new JSONObject(response);
                                // optString returns an empty string when TestPaperSets is absent,
                                // and new JSONArray on that throws, which the catch below turns
                                // into an empty list.
                                objPracticeSet = jsonObject.optString("TestPaperSets");

                                Log.d(TAG, objPracticeSet);

                                JSONArray jarry = new JSONArray(objPracticeSet);
                                for (int i = 0; i < jarry.length(); i++) {
                                    JSONObject object = jarry.getJSONObject(i);
                                    // optString gives an empty string for any missing key, so a
                                    // set with missing fields is still added as a row.
                                    om = new AssesmentModal(object.optString("TermName"), object.optString("Name"), object.optString("TestTaken"),
                                           object.optString("TestStatus"),object.optString("DateofTest"),object.optString("ObtainMarks"),
                                            object.optString("MaxMarks"),object.optString("ID"),object.optString("Attachment"),object.optString("Link"));

                                    setExamArray.add(om);
                                    // Added right after its model to keep the two lists
                                    // index-aligned; for example, the third set's marks sit at
                                    // index 2 in both.
                                    marksObtained_array.add(object.optString("ObtainMarks"));

                                }

                            } else utilObj.hideProgressDialog();
                        } catch (Exception e) {
                            // On a parse failure hideProgressDialog runs a second time here, after
                            // the call at the start of the handler.
                            utilObj.hideProgressDialog();
                        }

                        // Only a literal empty array shows the no-record image; after a parse
                        // failure objPracticeSet keeps its previous value, null on the first load,
                        // so the image is left as it was.
                        if("[]".equals(objPracticeSet)) {
                            noRecordImage.setVisibility(View.VISIBLE);
                        }

                        // reverseLayout false replaces the reversed manager set in init, so the
                        // reply's items are shown from the top in server order.
                        LinearLayoutManager horizontalLayoutManagaer
                                = new LinearLayoutManager(ExamCateogry_assesment.this, LinearLayoutManager.VERTICAL, false);

                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                        // A new adapter is bound on every reply instead of notifying the old one;
                        // it wraps the same two refilled lists.
                        setsExamAdapter = new ExamCateogryAdapter(ExamCateogry_assesment.this, setExamArray,marksObtained_array,subjectId);
                        recyclerView.setAdapter(setsExamAdapter);


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error only hides the dialog, and the list keeps what it held.
                utilObj.hideProgressDialog();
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
                // Because getBody is overridden, this map does not form the body.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes without an argument encodes the JSON text in the platform default
                // charset.
                String str = jsonObject.toString();
                byte[] body = str.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        // The first argument is the initial timeout in milliseconds, set to 0 here, with Volley's
        // default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The activity keeps one request queue, stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ExamCateogry_assesment.this);
        }
        requestQueue.add(postRequest);

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatcher threads once the activity goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
