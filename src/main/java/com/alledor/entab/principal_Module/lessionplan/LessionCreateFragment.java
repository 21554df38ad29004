/*
 * Lets the user review one lesson plan, choose a status for it and post remarks back to the
 * server. On creation, initialize reads LPID and SUBID from the launching intent, asks for the
 * plan's detail rows through fatchleavedata and, alongside, for the filter lists through
 * makePostRequest. The detail rows feed a PLessionPlanCreaterAdapter that collects typed remarks,
 * while the status list feeds a LeavePlanCreateStatusAdapter whose selection is stored in
 * editstsuid. The save button needs a selected status, then postdata sends the adapter's remark
 * map with LPID and the status in the URL and closes the screen when the server returns a Result.
 * All three requests go through one lazily created Volley queue that onDestroy cancels and stops.
 */
package com.alledor.entab.principal_Module.lessionplan;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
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
import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemEmp;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.new_dashboard.leavereview.model.TeacherType;
import com.alledor.entab.principal_Module.lessionplan.modellession.LPApprovalRemark;
import com.alledor.entab.principal_Module.lessionplan.modellession.Remark;
import com.alledor.entab.principal_Module.lessionplan.planadapter.LeavePlanCreateStatusAdapter;
import com.alledor.entab.principal_Module.lessionplan.planadapter.PLessionPlanCreaterAdapter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity despite its name; it holds the parsed filter lists, the two adapters and the ids
 * that the save request needs.
 */
public class LessionCreateFragment extends FragmentActivity implements View.OnClickListener {
    List<DDLItemType> ClassesTypes = new ArrayList<>();
    /**
     * Of the four filter lists, only this one is shown; its entries back the status selector and
     * supply editstsuid.
     */
    List<DDLItem> StatusIDs = new ArrayList<>();
    List<DDLItemEmp> Subjects = new ArrayList<>();
    List<TeacherType> mTeacherTypes = new ArrayList<>();
    private RecyclerView lpstatusrEcy;
    TextView txtIcon, txtBack, tvtittle, txthome, tv_welocme;
    ImageView tvResult;
    private PLessionPlanCreaterAdapter mLessionPlanHisAdapter;
    private LeavePlanCreateStatusAdapter mPlanCreateStatusAdapter;
    private ArrayList<LPApprovalRemark> mLessionplandetail;
    private ArrayList<Remark> remarkArrayList;
    RecyclerView prcy_createlessionPlanning;
    /**
     * editstsuid stays empty until a status row is chosen, and save is refused while it is empty;
     * employeetypename holds the chosen status's name and is only logged.
     */
    String editstsuid = "", employeetypename;
    /**
     * Nothing in the shown code fills this map; save falls back to it when no detail adapter
     * exists, which posts an empty array.
     */
    private HashMap<String, String> editTextDataMap = new HashMap<>();
    private UtilInterface utilObj;
    /**
     * Created on first use by getRequestQueue and reset to null in onDestroy.
     */
    private RequestQueue mRequestQueue;
    /**
     * Left empty when the launching intent has no extras; if extras exist but lack a key,
     * getStringExtra yields null and the string concatenation in postdata writes "null" into the
     * URL.
     */
    String LPID = "", SUBID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initialize, which looks up its views by id.
        setContentView(R.layout.create_lessonplan);
        initialize();
    }

    public void initialize() {
        // utilObj supplies the progress dialog used by the detail and save requests, so it must be
        // set before fatchleavedata runs below.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // Enable to change color of status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the status bar is not translucent, hence this flag and the clear that follows.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(), R.color.principal_statusbar));
        }

        Typeface iconFonts = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        Typeface iconFonts1 = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");

        prcy_createlessionPlanning = findViewById(R.id.prcy_createlesstionplan);
        lpstatusrEcy = findViewById(R.id.recy_createlession);
        tvResult = findViewById(R.id.tvResult);
        txtIcon = findViewById(R.id.tv_icon);
        txtBack = findViewById(R.id.tv_back);
        tv_welocme = findViewById(R.id.tvWelcome);
        tvtittle = findViewById(R.id.tvtittle);

        // Of the three typefaces loaded above, only tf is applied; it renders the icon and back
        // glyphs.
        txtIcon.setTypeface(tf);
        txtBack.setTypeface(tf);

        // This listener is replaced by the one set further down, since a view keeps only its last
        // click listener.
        txtBack.setOnClickListener(this);

        txtIcon.setTextColor(Color.WHITE);
        txtBack.setTextColor(Color.WHITE);
        tv_welocme.setTextColor(Color.WHITE);

        Intent intent = getIntent();
        // The detail request is sent only when the activity was started with extras; without them
        // the detail list and its adapter are never created.
        if (intent != null && intent.getExtras() != null) {
            LPID = intent.getStringExtra("LPID");
            SUBID = intent.getStringExtra("SUBID");

            // Arguments bind by position, so the user's UID goes in as EmpID, SUBID as SubID, and
            // "0" fills EmpUID, StatusID, ClassID, FromDate and ToDate.
            fatchleavedata("" + Singlton.getInstance().AcaStart, String.valueOf(Singlton.getInstance().SchoolId),
                    "" + Singlton.getInstance().UID, LPID, "0", "0", "0", SUBID, "0", "0");
        }

        // Sent whether or not extras exist and without a progress dialog, so it runs alongside the
        // detail request and either response may arrive first.
        makePostRequest();

        TextView saveButton = findViewById(R.id.btnsave_lp);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local map hides the field of the same name. The adapter's map holds the
                // remarks typed into the rows, and that is what gets posted. The adapter exists
                // only after a detail response that produced at least one row; until then the
                // field's empty map is posted.
                HashMap<String, String> editTextDataMap = mLessionPlanHisAdapter != null ? mLessionPlanHisAdapter.getEditTextDataMap() : LessionCreateFragment.this.editTextDataMap;
                JSONArray currentpost = new JSONArray();
                for (Map.Entry<String, String> entry : editTextDataMap.entrySet()) {
                    Log.d("EditTextData", "Key: " + entry.getKey() + ", Value: " + entry.getValue());

                }

                // The check is on the chosen status, not on the typed text; with a status chosen,
                // an empty remark map still reaches postdata and posts "[]".
                if (editstsuid.isEmpty()) {
                    Toast.makeText(LessionCreateFragment.this, "Please give remarks", Toast.LENGTH_SHORT).show();

                } else {
                    postdata(editTextDataMap);
                }

            }
        });


        // Replaces the activity-level listener set earlier. Opens the dashboard activity as the
        // root of a fresh task: CLEAR_TASK together with NEW_TASK removes the activities already
        // in the task, and finish closes this one.
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Posts a single JSON object, with Flag set to LessonPlanDetail, to JGetLPlanDetails and fills
     * the detail list from the response's LPApprovalRemarks array. The progress dialog shown here
     * is hidden on success, on a parse error and on a network error.
     */
    private void fatchleavedata(String acaStart, String schoolId, String empId, String lpId, String uId, String s, String s1, String subId, String s3, String s4) {
        utilObj.showProgressDialog(this, "Please wait ...");
        JSONArray currentpost = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("AcaStart", acaStart);
            sharefriendJson.put("SchoolID", schoolId);
            sharefriendJson.put("EmpID", empId);
            sharefriendJson.put("LPID", lpId);
            sharefriendJson.put("EmpUID", uId);
            sharefriendJson.put("StatusID", s);
            sharefriendJson.put("ClassID", s1);
            sharefriendJson.put("SubID", subId);
            sharefriendJson.put("FromDate", s3);
            sharefriendJson.put("ToDate", s4);
            sharefriendJson.put("Flag", "LessonPlanDetail");
            currentpost.put(sharefriendJson);

            Log.e("TAG", "sharefriendJson: " + sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The service path is appended directly to BaseUrl, with no separator added.
        String BaseUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLPlanDetails";

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BaseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("LessionPlanHistory", " ---------------------------> : " + response);
                // A fresh list is built on every response, so a repeated call replaces the rows
                // rather than appending to them.
                mLessionplandetail = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The dialog is hidden as soon as the response parses as JSON; a missing
                    // LPApprovalRemarks key then throws into the catch below, which hides it
                    // again.
                    utilObj.hideProgressDialog();
                    //get json array
                    JSONArray jsonArray = jsonObj.getJSONArray("LPApprovalRemarks");
                    Gson gson = new Gson();
                    // Iterate through the jsonArray and convert each jsonObject to a LPApprovalRemark object

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Gson maps each object's fields onto LPApprovalRemark by name; null
                        // results are skipped and logged, so the list can be shorter than the
                        // array.
                        LPApprovalRemark lstHisAppLv = gson.fromJson(jsonObject.toString(), LPApprovalRemark.class);
                        if (lstHisAppLv != null) {
                            mLessionplandetail.add(lstHisAppLv);
                        } else {
                            Log.e("onResponse", "lstHisAppLv is null at index: " + i);
                        }
                    }

                    // Update the adapter and UI
                    if (!mLessionplandetail.isEmpty()) {
                        prcy_createlessionPlanning.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                        // Initialize your adapter with the list
                        mLessionPlanHisAdapter = new PLessionPlanCreaterAdapter(LessionCreateFragment.this, mLessionplandetail, new PLessionPlanCreaterAdapter.OnItemEditListener() {
                            @Override
                            public void onItemEdit(String editedText) {
                            }
                        });

                        // Set adapter to RecyclerView
                        prcy_createlessionPlanning.setAdapter(mLessionPlanHisAdapter);
                    } else {
                        // No rows: tvResult is shown instead and mLessionPlanHisAdapter keeps its
                        // previous value, which is null on the first response.
                        tvResult.setVisibility(View.VISIBLE);
                        prcy_createlessionPlanning.setVisibility(View.GONE);
                        Log.e("onResponse", "mLessionplandetail list is empty");
                    }

                    utilObj.hideProgressDialog();
                } catch (final JSONException e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));

                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only hide the dialog; both branches below are empty, so the
                // user sees no message.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                } else {
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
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
                // getBytes() with no charset uses the platform default, which is UTF-8 on Android.
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };

        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy above passes an initial timeout of 0 ms, and Volley hands it to the
        // connection as its timeout. All calls share the activity's request queue.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Fetches the filter lists with an empty JSON POST and builds the status selector from the
     * StatusIDs array. The URL takes StudentID, AcaStart and SchoolId as path segments; for
     * example, values 10, 4 and 3 give .../JGetLessonPlanFilters/10/4/3/ReviewLessonPlan.
     */
    private void makePostRequest() {
        RequestQueue queue = getRequestQueue();

        String filterUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLessonPlanFilters/" +
                "" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "" +
                "/ReviewLessonPlan";

        Log.e("LeaveReviewActivity", "filterUrl ============>> :" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLessonPlanFilters/" +
                "" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "" +
                "/ReviewLessonPlan");


        StringRequest stringRequest = new StringRequest(Request.Method.POST, filterUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String filterREsponse = response;

                            Log.e("LeaveReviewActivity", "filterREsponse ============>> :" + filterREsponse);

                            // Clear previous data
                            ClassesTypes.clear();
                            StatusIDs.clear();
                            Subjects.clear();
                            mTeacherTypes.clear();

                            // Parse JSON response
                            JSONObject jsonResponse = new JSONObject(filterREsponse);

                            // Parse classes
                            JSONArray jsonArrayDivisions = jsonResponse.getJSONArray("Classes");
                            // Every entry must carry both DDLID and DDLName, otherwise getString
                            // throws. Any JSONException here is logged and parsing stops.
                            for (int i = 0; i < jsonArrayDivisions.length(); i++) {
                                JSONObject jsonObjectClass = jsonArrayDivisions.getJSONObject(i);
                                DDLItemType mClasstype = new DDLItemType();

                                mClasstype.setDDLID(jsonObjectClass.getString("DDLID"));
                                mClasstype.setDDLName(jsonObjectClass.getString("DDLName"));
                                ClassesTypes.add(mClasstype);
                            }

                            // Parse statuses
                            JSONArray jsonArrayStatus = jsonResponse.getJSONArray("StatusIDs");
                            for (int j = 0; j < jsonArrayStatus.length(); j++) {
                                JSONObject jsonObjectStatus = jsonArrayStatus.getJSONObject(j);
                                DDLItem status = new DDLItem();

                                status.setDDLID(jsonObjectStatus.getString("DDLID"));
                                status.setDDLName(jsonObjectStatus.getString("DDLName"));
                                StatusIDs.add(status);
                            }

                            // Parse subjects
                            JSONArray jsonArraySubjects = jsonResponse.getJSONArray("Subjects");
                            for (int k = 0; k < jsonArraySubjects.length(); k++) {
                                JSONObject jsonObjectSubject = jsonArraySubjects.getJSONObject(k);
                                DDLItemEmp subject = new DDLItemEmp();

                                subject.setDDLID(jsonObjectSubject.getString("DDLID"));
                                subject.setDDLName(jsonObjectSubject.getString("DDLName"));
                                Subjects.add(subject);
                            }

                            // A missing array here, or in any section above, aborts parsing before
                            // the status adapter is built, so no status can be picked and save
                            // stays blocked even if StatusIDs itself parsed.
                            JSONArray jsonArrayTeacherTypes = jsonResponse.getJSONArray("TeacherTypes");
                            for (int l = 0; l < jsonArrayTeacherTypes.length(); l++) {
                                JSONObject jsonObjectTeacher = jsonArrayTeacherTypes.getJSONObject(l);
                                TeacherType mTeacher = new TeacherType();

                                mTeacher.setDDLID(jsonObjectTeacher.getString("DDLID"));
                                mTeacher.setDDLName(jsonObjectTeacher.getString("DDLName"));

                                mTeacherTypes.add(mTeacher);
                            }

                            // The adapter is rebuilt from StatusIDs on each successful response,
                            // while editstsuid keeps whatever value it last received.
                            mPlanCreateStatusAdapter = new LeavePlanCreateStatusAdapter(LessionCreateFragment.this, StatusIDs);
                            lpstatusrEcy.setAdapter(mPlanCreateStatusAdapter);

                            mPlanCreateStatusAdapter.setOnItemSelectListener(new LeavePlanCreateStatusAdapter.OnItemSelectListener() {
                                @Override
                                public void onItemSelected(DDLItem selectedItem) {
                                    // The chosen row's DDLID becomes the status segment of the
                                    // save URL and lets the save button pass its check.
                                    editstsuid = selectedItem.getDDLID();
                                    employeetypename = selectedItem.getDDLName();

                                    Log.e("SelectedItem", "ID: ------------------ "+ editstsuid + ", Name:------------------ "+ employeetypename);
                                }
                            });

                        } catch (JSONException e) {
                            Log.e("LeaveReviewActivity", "filter parse failed", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed filter request is only logged; the status list stays empty and
                        // save cannot pass its status check.
                        Log.e("Error", error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Only this request declares a JSON Content-Type; the other two return empty
                // header maps.
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Empty JSON body for the POST request
                JSONObject jsonBody = new JSONObject();
                // The body is the two-character text {} encoded as UTF-8.
                return jsonBody.toString().getBytes(StandardCharsets.UTF_8);
            }
        };

        queue.add(stringRequest);
    }

    /**
     * Registered on txtBack early in initialize, but the listener set later replaces it, so this
     * empty body is not reached through txtBack.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * One queue per activity, built with the application context on first use and shared by all
     * three requests.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            // The filter accepts every request, so all pending calls are cancelled and Volley
            // delivers none of their callbacks after this point.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue.stop();
            // Nulling the field lets getRequestQueue build a new queue if a request is made
            // afterwards.
            mRequestQueue = null;
        }
    }

    /**
     * Turns each remark entry into a JSON object and posts the resulting array to
     * JPostLPApprvRemarks, with UID, LPID and the chosen status as path segments. A JSON reply
     * with a Result string is shown as a toast and closes the screen; a reply that is not such
     * JSON leaves the screen open with no message.
     */
    private void postdata(HashMap<String, String> editTextDataMap) {
        utilObj.showProgressDialog(this, "Please wait ...");
        JSONArray currentpost = new JSONArray();

        for (Map.Entry<String, String> entry : editTextDataMap.entrySet()) {
            JSONObject sharefriendJson1 = new JSONObject();
            try {
                // Example: an entry with key "12" and value "Done" becomes
                // {"Key":"12","OtherRemarks":"Done","Flag":"JPostLPApprvRemarks"}; entries follow
                // HashMap iteration order, so the array order is not fixed.
                sharefriendJson1.put("Key", entry.getKey());
                sharefriendJson1.put("OtherRemarks", entry.getValue());
                sharefriendJson1.put("Flag", "JPostLPApprvRemarks");
                currentpost.put(sharefriendJson1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.e("TAG", "JSONArray: " + currentpost);
        // Example: UID 5, LPID "40" and status "2" give .../JPostLPApprvRemarks/5/40/2, with the
        // status read from editstsuid at the moment save calls this method.
        String BaseUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostLPApprvRemarks/" + Singlton.getInstance().UID +
                "/" + LPID + "/" + editstsuid;

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BaseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("CreateLessionPlan", " ---------------------------> : " + response);
                Log.d("CreateLessionPlan", " ---------------------------> : " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostLPApprvRemarks/" + Singlton.getInstance().UID +
                        "/" + LPID + "/" + editstsuid);


                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String result = jsonObj.getString("Result");
                    Toast.makeText(LessionCreateFragment.this, result, Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();

                    // The screen closes only after a reply that parses and holds Result, returning
                    // to the activity beneath it.
                    finish();

                } catch (final JSONException e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the detail request, a failed save tells the user; the activity stays
                // open, so save can be pressed again with the same remarks.
                utilObj.hideProgressDialog();
                Toast.makeText(LessionCreateFragment.this, "Remarks could not be saved", Toast.LENGTH_SHORT).show();
                if (error instanceof NoConnectionError) {
                } else {
                }

            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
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
                // The body is the array built above, captured by this anonymous class and read
                // when Volley sends the request.
                byte[] body = currentpost.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };

        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the same zero initial timeout and the same shared queue as the detail request.
        getRequestQueue().add(stringRequest);
    }
}
