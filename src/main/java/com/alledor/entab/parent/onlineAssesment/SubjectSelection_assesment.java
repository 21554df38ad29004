/*
 * Lists the subjects a student has assessment tests for in a two-column grid, and opens
 * ExamCateogry_assesment for the subject tapped. onCreate first attaches an adapter over the empty
 * list. Only with a login token and a working connection does it call LoadSubject, which posts a
 * JSON body built from Singlton session values and refills the shared subjectListArray from the
 * reply. The reply handler then installs a fresh adapter over that same list. The request queue is
 * created on the first load and stopped in onDestroy, and the back key returns to Parent_MainPage.
 */
package com.alledor.entab.parent.onlineAssesment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubjectSelection_assesment extends FragmentActivity implements View.OnClickListener {
    TextView icon;
    /**
     * Holds the raw SubjectList text from the last reply that parsed. It stays null until such a
     * reply arrives, and the empty-result check compares it to "[]".
     */
    String TestPaperObj;
    UtilInterface utilObj;
    SubjectSelection_assesmentAdapter subjectListAdapter;
    ArrayList<AssesmentModal> subjectListArray;
    RecyclerView recyclerView;
    /**
     * Built in LoadSubject and read later by getBody when Volley sends the request, so it must be
     * filled before the request is queued.
     */
    JSONObject jsonObject;
    private static final String TAG = "SubjectAssesment";
    ImageView noRecordImage;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_selection_assesment);

        getAllWidgets();
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        noRecordImage = (ImageView) findViewById(R.id.tvStatusMsg);
        recyclerView = (RecyclerView) findViewById(R.id.subjectListSelection);
        subjectListArray = new ArrayList<>();
        // An adapter over the empty list is attached right away, so the grid has an adapter before
        // the network reply arrives.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        subjectListAdapter = new SubjectSelection_assesmentAdapter(SubjectSelection_assesment.this, subjectListArray);
        recyclerView.setAdapter(subjectListAdapter);
        subjectListAdapter.notifyDataSetChanged();

        if (Singlton.getInstance().logintoken != null) {
            // A code of 1 means connected. Any other value shows the internet alert, and no
            // request is made.
            int getCode = utilObj.checkingNetworkConncetion(SubjectSelection_assesment.this);
            if (getCode == 1) {
                LoadSubject();
            } else {
                utilObj.intenetAlert(SubjectSelection_assesment.this);
            }
        } else {
            // Without a login token the session-expired alert is shown instead of loading.
            ApplicationUtils.alertSessionExpire(SubjectSelection_assesment.this);
        }
            // This listener is attached whether or not loading started. The position indexes
            // subjectListArray, which only a successful reply fills.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent examCategory = new Intent(SubjectSelection_assesment.this, ExamCateogry_assesment.class);
                    examCategory.putExtra("subjectId", subjectListArray.get(position).getSubjectId());
                    startActivity(examCategory);
                }
            }));
    }
    private void getAllWidgets() {

        // Applies asset fonts and white text to the header views and sets the title. On Lollipop
        // and later it also colors the status bar.
        Typeface tfIcon = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        Typeface tfBold = Typeface.createFromAsset(this.getAssets(), "calibri.ttf");


        RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.main);
        rlMain.setBackgroundColor(Color.WHITE);

        icon = (TextView) findViewById(R.id.icon);
        Typeface CARbold = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");
        icon.setText("\uE0F2");
        icon.setTypeface(tfIcon);
        icon.setTextColor(Color.WHITE);

        Typeface CARboldback = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        RelativeLayout headerBg = (RelativeLayout) findViewById(R.id.header);
        headerBg.setBackgroundColor(Color.parseColor("#018740"));
        TextView btnBack = (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView tvWelcome = ((TextView) findViewById(R.id.tvWelcome));
        btnHome.setTypeface(CARbold);
        btnHome.setTextColor(Color.WHITE);
        btnBack.setTypeface(CARboldback);
        btnBack.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        tvWelcome.setText("Subjects");
        tvWelcome.setTypeface(tfBold);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
    }

    /**
     * Both buttons act the same way: they open Parent_MainPage with CLEAR_TOP and NEW_TASK, so
     * activities above an existing instance are removed, then finish this one with the pull
     * animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                Intent backs = new Intent(getApplicationContext(), Parent_MainPage.class);
                backs.addCategory(Intent.CATEGORY_HOME);
                backs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backs);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent homej = new Intent(getApplicationContext(), Parent_MainPage.class);
                homej.addCategory(Intent.CATEGORY_HOME);
                homej.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homej);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The dashboard is started and this activity is finished before the default back handling
        // runs.
        Intent homej = new Intent(getApplicationContext(), Parent_MainPage.class);
        homej.addCategory(Intent.CATEGORY_HOME);
        homej.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homej);
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Method to get subjects for which exam tests are taken........
     */
    private void LoadSubject() {
        // The dialog shown here is hidden in the success handler and in the error listener.
        utilObj.showProgressDialog(SubjectSelection_assesment.this, "Loading Subjects...");

        try {
            // The body fields are copied from the Singlton values AcaStart, UID and idpost. If a
            // put throws, the exception is swallowed and the partly filled object is still sent.
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("StudentID", Singlton.getInstance().idpost);
            Log.d("TAG", "LoadSubject: " + jsonObject);

        } catch (Exception e) {

        }
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetTestPaperSubjects", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilObj.hideProgressDialog();
                Log.d("VOLLEY_RESPONSE", response);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetTestPaperSubjects");
                // The list is cleared before parsing so that a repeated load does not duplicate
                // subjects. The same list object also backs the adapter.
                subjectListArray.clear();
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // SubjectList carries the array as a JSON string, so it is parsed a second
                        // time below. When the key is missing, optString yields an empty string;
                        // that parse then fails, and the list stays empty.
                        TestPaperObj = obj.optString("SubjectList");
                       Log.d(TAG, TestPaperObj);
                        // the list is only parsed when the response itself was valid JSON
                        try {
                            JSONArray jsonarray = null;
                            jsonarray = new JSONArray((TestPaperObj));

                            if (jsonarray.length() > 0) {
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject subjectObj = jsonarray.getJSONObject(i);
                                    String subcject_id = subjectObj.optString("SubjectID");
                                    String subject_name = subjectObj.optString("SubjectName");
                                    String subLogo = subjectObj.optString("IconPath");
                                    // Each array entry becomes one AssesmentModal built from
                                    // SubjectID, SubjectName and IconPath, with missing keys read
                                    // as empty strings. For example, two entries fill the two
                                    // cells of one grid row.
                                    AssesmentModal subjectLists = new AssesmentModal(subcject_id, subject_name, subLogo);
                                    subjectListArray.add(subjectLists);
                                }
                            }
                        } catch (Exception e) {

                        }
                    } catch (Exception e) {
                        utilObj.hideProgressDialog();
                    }
                } else {
                    utilObj.hideProgressDialog();
                }

                // Only the exact text "[]" shows the no-record image. An empty string from a
                // missing key does not.
                if ("[]".equals(TestPaperObj))
                    noRecordImage.setVisibility(View.VISIBLE);

                    // The if above governs only the visibility line, so these lines run on every
                    // reply. Each reply gets a new layout manager and adapter over the refilled
                    // list.
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(SubjectSelection_assesment.this, 2);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    subjectListAdapter = new SubjectSelection_assesmentAdapter(SubjectSelection_assesment.this, subjectListArray);
                    recyclerView.setAdapter(subjectListAdapter);





            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Every error, including NoConnectionError, only dismisses the progress dialog and
               // leaves the grid as it was.
               utilObj.hideProgressDialog();


                if (error instanceof NoConnectionError) {

                }

            }

        }) {

            // No extra headers or form parameters are added; the request content is the raw JSON
            // returned by getBody.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;

            }

            @Override

            public byte[] getBody() throws AuthFailureError {


                // getBytes uses the platform default charset. The jsonObject field is read here at
                // send time, not when the request was built.
                byte[] mRequestBody = jsonObject.toString().getBytes();


                Log.d("TAG", "getBody: " + mRequestBody);

                return mRequestBody;

            }


        };
        // The arguments are the Volley default initial timeout, at most one retry, and a backoff
        // multiplier of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // The queue is created once per activity and reused by later loads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(SubjectSelection_assesment.this);
        }
        requestQueue.add(sr);

    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads when the activity is destroyed. The queue exists only
        // if LoadSubject ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
