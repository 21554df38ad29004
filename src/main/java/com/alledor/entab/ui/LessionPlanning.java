/*
 * Shows a student's lesson-plan rows in a list and lets the user narrow them by subject and term.
 * On creation the screen is styled by Singlton's UserTypeID and its views are wired up. A single
 * POST request then fetches the subject list, the term list and the initial rows together, and the
 * refresh view repeats that request. Choosing an item in either spinner posts the selected subject
 * and term IDs for filtered rows; these replace the shared row list, and a fresh adapter is set on
 * the RecyclerView. Every request goes through one lazily created Volley queue, which is stopped
 * when the activity is destroyed.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alledor.entab.adaptors.LessionPlanningAdapter;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.LessionPlanninglist;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as its own click listener; onClick dispatches on the clicked view's ID.
 */
public class LessionPlanning extends Activity implements View.OnClickListener {


    private EditText EtTitleName, etAuthorName, etRemark;
    private RecyclerView lessionPlanning;
    /**
     * Currently selected subject and term IDs as sent to the filter request; both start empty.
     * Each load resets term_Id to "0" but leaves subID as it was, so a subject chosen before a
     * refresh is still sent until the subject spinner reports a new selection.
     */
    private String subID = "", term_Id = "";
    private UtilInterface utilObj;
    DisplayMetrics dm;
    SharedPreferences loginRetrieve;
    LessionPlanningAdapter mLessionPlanningAdapter;
    /**
     * Rows behind the RecyclerView. Each load response creates this list afresh, and filter
     * responses then clear and refill the same object. Spinner items exist only after a load
     * response has built this list, so spinner-driven filters always find it created.
     */
    ArrayList<LessionPlanninglist> mPlanninglists;
    Spinner sub_Spinner, termSpinner;
    ImageView tv_subSpinner, tv_termSpinner;
    RelativeLayout subjectSpinnerlayout, termSpinnerlayout;
    private ImageView tvResult;
    private RequestQueue mRequestQueue;
    /**
     * Spinner labels and their IDs are kept as parallel lists: position i of subname matches
     * subjectId, and position i of termName matches termId. Index 0 of each holds the placeholder
     * label and the ID "0".
     */
    private ArrayList<String> listTitle, termId,
            listAuthor, listACCNO, listRequestDate, listLanguageID, listLanguage, listlanguagename, termName, subname, subjectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessionplanning);
        // The progress dialog and no-connection alert used below both go through this service
        // object, looked up by the "util" key.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // Status bar colouring needs API 21, so older devices keep the default window look.
        // UserTypeID 3 gets one colour resource; every other type gets another, and the visibility
        // of two views is swapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Singlton.getInstance().UserTypeID == 3) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
                RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
                background.setBackgroundColor(Color.parseColor("#ffffffff"));
            } else {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
                RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
                background.setBackgroundColor(Color.parseColor("#ffffffff"));
                View viw = findViewById(R.id.view);
                View view2 = findViewById(R.id.view_staff);
                viw.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
            }
        }

        // initialize must run first, because the load response writes into the spinner and
        // RecyclerView fields that it assigns.
        initialize();
        loadAdata();

    }

    private void initialize() {
        // Fonts are loaded from assets on every creation; iconTV below takes its glyph from
        // iconFont1.
        Typeface font = Typeface.createFromAsset(getAssets(), "calibri.ttf");

        Typeface iconFont5 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface iconFont7 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface iconFont1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        TextView btnBack = (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);

        btnHome.setTypeface(iconFont5);
        btnBack.setTypeface(iconFont7);
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        TextView tv_refersh = (TextView) findViewById(R.id.tv_refersh);
        tv_refersh.setTypeface(iconFont1);
        tv_refersh.setTextColor(Color.parseColor("#ffffffff"));
        // Tapping refresh reruns the full load through onClick, which rebuilds both spinners and
        // the list.
        tv_refersh.setOnClickListener(this);

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText("Lession Planning");
        TextView iconTV = (TextView) findViewById(R.id.icon);
        iconTV.setText("\ue081");
        iconTV.setTypeface(iconFont1);

        sub_Spinner = (Spinner) findViewById(R.id.spin_sub);
        termSpinner = (Spinner) findViewById(R.id.spin_term);
        lessionPlanning = (RecyclerView) findViewById(R.id.rcy_lessionPlanning);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        lessionPlanning.setLayoutManager(mLinearLayoutManager);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        ImageView headerLogo = (ImageView) findViewById(R.id.headerTextLogin11);
        TextView headerTV = (TextView) findViewById(R.id.headerTextLogin1);
        headerTV.setVisibility(View.GONE);

        LinearLayout relBottom = (LinearLayout) findViewById(R.id.relBottom);
        tvWelcome.setTypeface(font);

        // Header and bottom bar colours follow the same user-type split as the status bar in
        // onCreate; the text colours and the logo come out the same in both branches.
        if (Singlton.getInstance().UserTypeID == 3) {
            header.setBackgroundColor(Color.parseColor("#018740"));
            relBottom.setBackgroundColor(Color.parseColor("#018740"));
            btnHome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            btnHome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.WHITE);
            iconTV.setTextColor(Color.WHITE);
            headerLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        } else {
            header.setBackgroundColor(Color.parseColor("#35719E"));
            relBottom.setBackgroundColor(Color.parseColor("#35719E"));
            headerLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            btnHome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            btnHome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.WHITE);
            iconTV.setTextColor(Color.WHITE);
        }


        // Tapping the header logo opens an external web page through ACTION_VIEW.
        headerLogo.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                                              startActivity(intent);
                                          }
                                      }
        );

        sub_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes subjectId directly because the spinner's labels were built in
                // step with it, so position 0 maps to the placeholder ID "0".
                subID = subjectId.get(i);
                // A subject change keeps the term shown in the term spinner.
                subJectFillter(subID, term_Id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        termSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                adapterView.getItemAtPosition(i).toString();
                // Terms use the same position mapping; with the placeholder selected, term_Id
                // becomes "0". A term change keeps the last selected subject ID.
                term_Id = termId.get(i);
                subJectFillter(subID, term_Id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the spinner options and the unfiltered rows in one request. The progress dialog
     * opened here is closed on success, on a parse failure and in the error listener.
     */
    private void loadAdata() {
        utilObj.showProgressDialog(LessionPlanning.this, "Please wait ...");
        JSONArray mArray = new JSONArray();
        JSONObject shareJsonObj = new JSONObject();
        try {
            shareJsonObj.put("AcaStart", Singlton.getInstance().AcaStart);
            shareJsonObj.put("StudentID", Singlton.getInstance().StudentID);
            shareJsonObj.put("UID", Singlton.getInstance().UID);
            // mArray only wraps the object for the log line; the request body below is the bare
            // object, not the array.
            mArray.put(shareJsonObj);
            Log.d("TAG", ": " + mArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers these callbacks on the main thread by default, so they can touch views
        // directly.
        StringRequest mStringRequest = new StringRequest(
                Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetLessonSubjectTerm", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("loadAll url", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetLessonSubjectTerm");
                Log.e("spin_subjectresponse=>>", response);
                // Every list is replaced rather than cleared, so a refresh never appends to the
                // previous options. Each list starts with its placeholder: if the Subject array
                // holds entries with DDLID 5 and 7, subjectId becomes ["0","5","7"], and spinner
                // position 2 yields subID "7".
                mPlanninglists = new ArrayList<LessionPlanninglist>();
                subname = new ArrayList<>();
                subname.add("Subject");
                termName = new ArrayList<>();
                termName.add("Term");
                subjectId = new ArrayList<>();
                subjectId.add("0");
                termId = new ArrayList<>();
                termId.add("0");
                // The term spinner is rebuilt showing its placeholder, so the stored term ID is
                // reset to match.
                term_Id = "0";
                try {
                    JSONObject obj = new JSONObject(response);
                    // getJSONArray throws when the key is absent, which jumps to the catch.
                    // Anything assigned before that point stays on screen; for example, if only
                    // Term is missing, the subject spinner is still set.
                    JSONArray mArray = obj.getJSONArray("Subject");
                    for (int i = 0; i < mArray.length(); i++) {
                        JSONObject o = (JSONObject) mArray.getJSONObject(i);
                        subname.add(o.getString("DDLName"));
                        subjectId.add(o.getString("DDLID"));

                    }

                    // Each spinner gets a new ArrayAdapter over its freshly built label list,
                    // using item_texts for the closed view and spinner_dropdown for the open list.
                    ArrayAdapter dtTypeAdapter = new ArrayAdapter(getApplicationContext(), R.layout.item_texts, subname);
                    dtTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    sub_Spinner.setAdapter(dtTypeAdapter);

                    JSONArray mArrayterm = obj.getJSONArray("Term");
                    for (int i = 0; i < mArrayterm.length(); i++) {
                        JSONObject o = (JSONObject) mArrayterm.getJSONObject(i);
                        termName.add(o.getString("DDLName"));
                        termId.add(o.getString("DDLID"));
                    }

                    ArrayAdapter dttermAdapter = new ArrayAdapter(getApplicationContext(), R.layout.item_texts, termName);
                    dttermAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    termSpinner.setAdapter(dttermAdapter);


                    // Each Data entry needs all six string keys; one missing key aborts the loop,
                    // and no adapter is set for this load.
                    JSONArray mArrayData = obj.getJSONArray("Data");
                    for (int i = 0; i < mArrayData.length(); i++) {
                        JSONObject robj = (JSONObject) mArrayData.getJSONObject(i);
                        LessionPlanninglist planninglist = new LessionPlanninglist();
                        planninglist.setTopic(robj.getString("Topic"));
                        planninglist.setSubtopic(robj.getString("Subtopic"));
                        planninglist.setTerm(robj.getString("Term"));
                        planninglist.setUnit(robj.getString("Unit"));
                        planninglist.setSubject(robj.getString("Subject"));
                        planninglist.setCoid(robj.getString("ID"));
                        mPlanninglists.add(planninglist);
                    }
                    // A new adapter over the fresh list is built and swapped in on every load.
                    mLessionPlanningAdapter = new LessionPlanningAdapter(LessionPlanning.this, mPlanninglists);
                    mLessionPlanningAdapter.notifyDataSetChanged();
                    lessionPlanning.setAdapter(mLessionPlanningAdapter);

                    utilObj.hideProgressDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                    utilObj.hideProgressDialog();
                    Toast.makeText(LessionPlanning.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // No connection shows the util alert; any other failure, including a timeout after
                // the one retry, shows a toast.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(LessionPlanning.this);
                } else {
                    Toast.makeText(LessionPlanning.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text of shareJsonObj, encoded with the platform default
                // charset, which is UTF-8 on Android.
                String httpPostBody = shareJsonObj.toString();
                byte[] body = httpPostBody.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // Volley's default timeout, one retry, backoff multiplier 1, so the retry uses the same
        // timeout.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1f));
        getRequestQueue().add(mStringRequest);
    }


    /**
     * Asks the server for rows matching a subject ID and a term ID, where "0" is what the
     * placeholder entries send. Earlier requests are not cancelled when a new selection follows,
     * so each response overwrites the list in the order it arrives.
     */
    private void subJectFillter(String id, String tId) {

        JSONArray mArray = new JSONArray();
        JSONObject shareJsonObj = new JSONObject();
        try {
            shareJsonObj.put("AcaStart", Singlton.getInstance().AcaStart);
            shareJsonObj.put("StudentID", Singlton.getInstance().StudentID);
            shareJsonObj.put("UID", Singlton.getInstance().UID);
            // The body is the same as the load request's, plus the two filter IDs.
            shareJsonObj.put("SubjectId", id);
            shareJsonObj.put("Term", tId);
            mArray.put(shareJsonObj);
            Log.e("data subject==>>", ": " + mArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest mStringRequest = new StringRequest(
                Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetLessonData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("filterUrl", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetLessonData");
                Log.e("filter data sub==>>", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray mRArray = obj.getJSONArray("Data");

                    // An empty Data array shows "No Record Found" and empties the list, so rows
                    // from a previous filter are not left on screen.
                    if (mRArray.length() > 0) {
                        // Clearing in place reuses the list object that the load response created.
                        mPlanninglists.clear();
                        for (int i = 0; i < mRArray.length(); i++) {
                            JSONObject robj = (JSONObject) mRArray.getJSONObject(i);
                            LessionPlanninglist planninglist = new LessionPlanninglist();
                            planninglist.setTopic(robj.getString("Topic"));
                            planninglist.setSubtopic(robj.getString("Subtopic"));
                            planninglist.setTerm(robj.getString("Term"));
                            planninglist.setUnit(robj.getString("Unit"));
                            planninglist.setSubject(robj.getString("Subject"));
                            planninglist.setCoid(robj.getString("ID"));
                            mPlanninglists.add(planninglist);
                        }
                        mLessionPlanningAdapter = new LessionPlanningAdapter(LessionPlanning.this, mPlanninglists);
                        mLessionPlanningAdapter.notifyDataSetChanged();
                        lessionPlanning.setAdapter(mLessionPlanningAdapter);
                    } else {
                        Toast.makeText(LessionPlanning.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        mPlanninglists.clear();
                        mLessionPlanningAdapter = new LessionPlanningAdapter(LessionPlanning.this, mPlanninglists);
                        mLessionPlanningAdapter.notifyDataSetChanged();
                        lessionPlanning.setAdapter(mLessionPlanningAdapter);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                    Toast.makeText(LessionPlanning.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the load request.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(LessionPlanning.this);
                } else {
                    Toast.makeText(LessionPlanning.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Same body encoding as the load request.
                String httpPostBody = shareJsonObj.toString();
                byte[] body = httpPostBody.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // Same single-retry policy as the load request.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1f));
        getRequestQueue().add(mStringRequest);
    }

    /**
     * One queue per activity instance, created on first use and reused by every later load and
     * filter request.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }


    @Override
    protected void onDestroy() {
        // The queue exists only if a request was made; stopping it halts its dispatchers, so
        // queued requests are not started after the activity is gone.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnback:
                finish();
                // Back uses the same pull animation pair as home and onBackPressed.
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnHome:
                // Home returns to Parent_MainPage; CLEAR_TOP removes activities above an existing
                // instance of it in the task, and this screen finishes itself as well.
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnGoForSearch:
                findViewById(R.id.bookrequestold).setVisibility(View.GONE);
                findViewById(R.id.scrollBReqNew).setVisibility(View.VISIBLE);
                break;
            case R.id.tv_refersh:
                // Refresh reloads the options too, so both spinners fall back to their
                // placeholders.
                loadAdata();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the transition call after it replaces the
        // default exit animation with the pull pair.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

    }

}
