/*
 * Shows one employee's leave details: onCreate reads an "EmpID" extra, themes the header and
 * status bar, and starts a single POST to the JEmpLeaveStatus service. The JSON reply fills the
 * name, code, category and designation labels, a photo or a coloured initial badge, and two
 * RecyclerViews: leave history rows and per-type leave counts. The progress dialog shown before
 * the request is hidden on every success, parse failure or network error. The activity owns one
 * Volley queue, created lazily on the first fetch and stopped in onDestroy.
 */
package com.alledor.entab.new_dashboard.leavereview;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.new_dashboard.leavereview.adapter.LeaveEmpDetailsAdapter;
import com.alledor.entab.new_dashboard.leavereview.adapter.LeaveEmpcountAdapter;
import com.alledor.entab.new_dashboard.leavereview.model.EmpDetailsInfo;
import com.alledor.entab.new_dashboard.leavereview.model.EmpLvCounts;
import com.alledor.entab.new_dashboard.leavereview.model.HisAppLv;
import com.alledor.entab.new_dashboard.leavereview.model.LeaveCounts;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is held in fields because the Volley callbacks run after onCreate has returned and
 * write into these views and lists.
 */
public class EmpInformationActivity extends AppCompatActivity {

    private RecyclerView mEmpoinfo, mleaveCount;
    TextView EmpIdcode, Empcategory, empdes, empName;
    /**
     * Created in onCreate; the response handler fills the two lists below instead of this one.
     */
    private ArrayList<EmpDetailsInfo> mRootArrayList;
    /**
     * Replaced with a fresh list on each response, so a repeated fetch never appends to older
     * rows.
     */
    private ArrayList<HisAppLv> mLstHisAppLvs;
    private ArrayList<LeaveCounts> mLeaveCountslsit;
    private LeaveEmpDetailsAdapter empDetailsAdapter;
    private LeaveEmpcountAdapter mEmpcountAdapter;
    private UtilInterface utilObj;
    private ImageView image_default, image_header;
    TextView image_by_default;
    private String pickrandomcolor;
    RelativeLayout headerlayou,footer,image_default_layout;
    /**
     * Static, yet rebuilt on every onCreate, so each new instance resets the palette and
     * generator.
     */
    private static ArrayList<String> rstrings;
    private static Random random;
    private RequestQueue mRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_information);

        // The util service supplies the progress dialog used around the request, so it must be
        // looked up before fatchempdetails runs.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // The back button is a text glyph drawn from a bundled icon font, so it takes this
        // typeface rather than an image.
        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView back = (TextView) findViewById(R.id.btnback);
        back.setTypeface(tf);
        back.setTextColor(Color.WHITE);

        mRootArrayList = new ArrayList<>();
        mEmpoinfo = (RecyclerView) findViewById(R.id.empinfo_recyclerView);
        mleaveCount = (RecyclerView) findViewById(R.id.recy_studentinfo);

        empName = (TextView) findViewById(R.id.empName);
        image_header = (ImageView) findViewById(R.id.image_header);
        image_by_default = (TextView) findViewById(R.id.image_by_default);
        image_default = (ImageView) findViewById(R.id.image_default);
        EmpIdcode = (TextView) findViewById(R.id.empId);
        Empcategory = (TextView) findViewById(R.id.empcategory);
        empdes = (TextView) findViewById(R.id.empdesignation);
        headerlayou = (RelativeLayout) findViewById(R.id.header_lay);
        footer=(RelativeLayout) findViewById(R.id.footer);

        // A missing "EmpID" extra gives null, which JSONObject.put drops, so the request then goes
        // out without an EmpID key.
        String Empid = getIntent().getStringExtra("EmpID");
        // The request starts before the colour palette below is filled; Volley posts its callbacks
        // to the main thread, so they run only after onCreate finishes and the palette is ready
        // for pickRandom.
        fatchempdetails( Singlton.getInstance().StudentID + "", Empid, Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", "", "0", "0", "0", "0");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // User type 7 gets the principal_* status bar and toolbar colours; every other type gets
        // the default ones.
        if (Singlton.getInstance().UserTypeID ==7){
            // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
            }
            headerlayou.setBackgroundColor(ContextCompat.getColor(this,R.color.principal_toolbar));
            footer.setBackgroundColor(ContextCompat.getColor(this,R.color.principal_toolbar));

        }else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
         headerlayou.setBackgroundColor(ContextCompat.getColor(this,R.color.new_colors));
        footer.setBackgroundColor(ContextCompat.getColor(this,R.color.new_colors));

        }

        random = new Random();
        rstrings = new ArrayList<>();
        rstrings.add("#c58bc5");
        rstrings.add("#97c794");
        rstrings.add("#958abf");
        rstrings.add("#839db1");
        rstrings.add("#b7af71");
        rstrings.add("#6fb1bb");
        rstrings.add("#a97171");
        rstrings.add("#b3969e");
        rstrings.add("#73b3ad");
    }

    /**
     * Sends one JSON object holding all the given values plus the fixed Flag "EmpLeaveHistory".
     * The caller's first argument goes out under the key "ReportID", not under a field named after
     * the parameter.
     */
    private void fatchempdetails(final String AY_RID, final String EmpID, final String AcaStart, final String SchoolID, final String StatusID, final String Param1, final String Param2, final String Param3, final String Param4) {

        utilObj.showProgressDialog(this, "Please wait ...");
        final JSONArray selected_array = new JSONArray();
        final JSONObject sharefriendJson = new JSONObject();
        // A JSONException here only prints a trace; the request is still sent with whatever keys
        // were put before the failure.
        try {
            sharefriendJson.put("ReportID", AY_RID);
            sharefriendJson.put("EmpID", EmpID);
            sharefriendJson.put("AcaStart", AcaStart);
            sharefriendJson.put("SchoolID", SchoolID);
            sharefriendJson.put("StatusID", StatusID);
            sharefriendJson.put("Param1", Param1);
            sharefriendJson.put("Param2", Param2);
            sharefriendJson.put("Param3", Param3);
            sharefriendJson.put("Param4", Param4);
            sharefriendJson.put("Flag", "EmpLeaveHistory");

            selected_array.put(sharefriendJson);
            Log.d("TAG", "studentselected: " + selected_array);
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JEmpLeaveStatus";
        // The response parsing below depends on the reply carrying both the "lstHisAppLv" array
        // and the "EmpLvCounts" object.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JEmpLeaveStatus", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("LeaveEmpDetails  ", " ---------------------------> : " + response);
                Log.e("LeaveEmpDetailsURL  ", " ---------------------------> : " + url);
                mLstHisAppLvs = new ArrayList<>();
                mLeaveCountslsit = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(response);

                    // getJSONArray and getJSONObject throw JSONException if a key is missing. The
                    // catch below logs it, and any labels or lists not yet filled are left as they
                    // were.
                    JSONArray lstHisAppLvArray = jsonObject.getJSONArray("lstHisAppLv");
                    JSONObject leaveCountsObj = jsonObject.getJSONObject("EmpLvCounts");
                    EmpLvCounts empLvCounts = gson.fromJson(leaveCountsObj.toString(), EmpLvCounts.class);
                    empName.setText(empLvCounts.getEmplName());
                    // Worked example: with an EmplID of 42 the photo URL is BaseUrl +
                    // "EmployeePhotos/E42.jpg".
                    final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + empLvCounts.getEmplID() + ".jpg";

                    final String frstLetter;
                    // Holds the fallback initial for the badge: "ravi" gives "R", and an empty
                    // name gives an empty badge instead of failing on charAt(0).
                    if (!empLvCounts.getEmplName().equalsIgnoreCase("")) {
                        frstLetter = String.valueOf(empLvCounts.getEmplName().charAt(0)).toUpperCase();
                    }else {
                        frstLetter = "";
                    }

                    // The first load only checks that the photo exists. On success it loads again
                    // resized to 110 by 110 and hides the initial badge. On failure it shows the
                    // badge and hides the photo.
                    Picasso.with(EmpInformationActivity.this).load(path).into(image_header, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            Picasso.with(EmpInformationActivity.this).load(path).resize(110,110).into(image_header);
                            image_by_default.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            // The cast requires image_default's background to be a shape drawable.
                            // Recolouring it fills the circle behind the initial.
                            GradientDrawable bgShape = (GradientDrawable) image_default.getBackground();
                            bgShape.setColor(Color.parseColor(pickRandom()));
                            image_by_default.setText(frstLetter);
                            image_header.setVisibility(View.INVISIBLE);
                            image_by_default.setVisibility(View.VISIBLE);
                        }
                    });

                    EmpIdcode.setText(empLvCounts.getEmplCode());
                    Empcategory.setText(empLvCounts.getEmplCat());
                    empdes.setText(empLvCounts.getEmpDesg());

                    // Counts come already parsed inside EmpLvCounts, unlike the history rows,
                    // which are turned into objects one at a time.
                    mLeaveCountslsit.addAll(empLvCounts.getLeaveCounts());


                    for (int i = 0; i < lstHisAppLvArray.length(); i++) {
                        HisAppLv hisAppLv = gson.fromJson(lstHisAppLvArray.getJSONObject(i).toString(), HisAppLv.class);

                        // A row that Gson maps to null is logged by index and skipped, so the
                        // adapter only receives non-null rows.
                        if (hisAppLv != null) {
                            mLstHisAppLvs.add(hisAppLv);
                        } else {
                            Log.e("onResponse", "lstHisAppLv is null at index: " + i);
                        }
                    }

                    // Check if the list is not empty before setting the adapter
                    if (!mLstHisAppLvs.isEmpty()) {
                        // Adapters are attached only for non-empty lists, so an employee with no
                        // history leaves that RecyclerView without an adapter.
                        empDetailsAdapter = new LeaveEmpDetailsAdapter(EmpInformationActivity.this, mLstHisAppLvs);
                        mEmpoinfo.setAdapter(empDetailsAdapter);
                    } else {
                        Log.e("onResponse", "mLstHisAppLvs list is empty");
                    }

                    if (!mLeaveCountslsit.isEmpty()) {
                        mEmpcountAdapter = new LeaveEmpcountAdapter(EmpInformationActivity.this, mLeaveCountslsit);
                        mleaveCount.setAdapter(mEmpcountAdapter);
                        Log.e("show", " mLeaveCountslsit  === :  " + mLeaveCountslsit.size());
                    } else {
                        Log.e("onResponse", "mLeaveCountslsit list is empty");
                    }

                } catch (JSONException e) {
                    Log.e("exception", String.valueOf(e));
                    e.printStackTrace();
                } finally {
                    // Runs after success and after a JSONException alike, and also when another
                    // exception escapes, so the dialog is never left open by this callback.
                    utilObj.hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // NoConnectionError gets its own message; every other Volley failure, such as a
                // timeout or a server error, shares the generic one.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(EmpInformationActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EmpInformationActivity.this, "Unable to load details. Please try again.", Toast.LENGTH_LONG).show();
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

                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }

        };

        // The initial timeout, retry count and backoff keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built once and stopped in onDestroy.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue queue = mRequestQueue;
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // after the screen closes. Nulling it lets a later fetch build a fresh queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    private String pickRandom() {
        // nextInt(size) gives an index from 0 to size − 1, so with the nine colours it picks one
        // of indexes 0 through 8 with equal chance.
        int rnd = random.nextInt(rstrings.size());
        return rstrings.get(rnd);
    }

}
