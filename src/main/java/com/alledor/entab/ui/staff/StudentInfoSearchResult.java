/*
 * Shows a searchable list of students fetched from the school REST service. onCreate reads the
 * search criteria from the launching Intent and sets up the views. Every onResume posts those
 * criteria through Volley to jpostStudentList1, which fills studentUID1 and adapter1. If that
 * request comes back with an HTTP error status, the same path data is posted to jpostStudentList
 * through AsyncTaskHelper, which fills studentUID and adapter instead. The field responsecode
 * records which of the two loads ran last, and the search box's watcher uses it to pick the
 * adapter to filter and to decide whether to show the empty message.
 */
package com.alledor.entab.ui.staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.adaptors.StudentInfoAdapter;
import com.alledor.entab.adaptors.StudentInfoAdapter1;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.LstOfAttr;
import com.alledor.entab.model.StudentInfoModel;
import com.alledor.entab.model.StudentInfoModel1;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the back and home buttons only; the search clear button gets its
 * own anonymous listener.
 */
public class StudentInfoSearchResult extends Activity implements View.OnClickListener {
    EditText edittextsearch;

    boolean isDataAvailable = true;
    SharedPreferences loginRetrieve;
    /**
     * Title becomes the last path segment of each request. ClassId and SectionId start at "0", but
     * initializeValue overwrites them with Intent extras, and a missing extra gives null, which
     * string concatenation writes into the path as the text null.
     */
    String Title, ClassId = "0", SectionId = "0", directsearchtittle;
     /**
      * Rows from the fallback endpoint, replaced by each AsyncTaskHelper and shown through
      * adapter.
      */
     private ArrayList<StudentInfoModel> studentUID;
     /**
      * Rows from jpostStudentList1, replaced on each fatcdata_1 call and shown through adapter1.
      */
     private ArrayList<StudentInfoModel1> studentUID1;
    private RecyclerView resultList;
     /**
      * Sent as the second path segment; onCreate sets it to 0 and nothing in this class changes it
      * afterwards.
      */
     private int recNo = 0;
     /**
      * Image shown in place of the list whenever a load or a filter leaves no rows.
      */
     private ImageView tvMsg;
    private UtilInterface utilObj;
    StudentInfoAdapter adapter;
    StudentInfoAdapter1 adapter1;
    /**
     * responsecode is empty after a jpostStudentList1 load and holds the HTTP status of the failed
     * call after a fallback; directsearch holds the flag extra.
     */
    private String responsecode = "",directsearch ="";
    private TextView donesearch,search_icon;
    /**
     * Created on the first fatcdata_1 call, reused by later calls, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentinforesult);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
                "util");
        // Keeps the keyboard hidden when the screen opens, even though the layout has a search
        // box.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        recNo = 0;
        // The extras must be read here, because loadData, run from onResume after onCreate, builds
        // its path from them.
        initializeValue();
        intialize();
    }

    private void initializeValue() {
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        Intent intent = getIntent();
        Title = intent.getStringExtra("Title");
        ClassId = intent.getStringExtra("ClassIdinfo");
        SectionId = intent.getStringExtra("SectionIDinfo");
        directsearch = intent.getStringExtra("flag");
        // With flag "1" the incoming Title is a direct search term. It moves to
        // directsearchtittle, which travels as the third pipe-separated part of the request body,
        // and the path segment becomes "0". For any other flag directsearchtittle stays null, so
        // the body ends in the text null.
        if(directsearch!=null && !directsearch.isEmpty()) {
            if (directsearch.equalsIgnoreCase("1")) {
                directsearchtittle = Title;
                Title = "0";
            }
        }


    }

    private void intialize() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typefaceSemibold = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        TextView hw = findViewById(R.id.section_class);
        TextView nn = findViewById(R.id.name_student);
        TextView sl = findViewById(R.id.serial_number);
        ImageView imageView = findViewById(R.id.headerTextLogin11);
        Drawable drawable11 = getResources().getDrawable(R.drawable.logo222);
        imageView.setImageDrawable(drawable11);
        sl.setTypeface(typefaceSemibold);
        nn.setTypeface(typefaceSemibold);
        hw.setTypeface(typefaceSemibold);
         TextView icon = findViewById(R.id.icon);
        icon.setText("\ue0a1");
        icon.setTypeface(typeface6);
        LinearLayout headerLay = (LinearLayout) findViewById(R.id.header_lay);
        // The normal header is hidden and the search bar shown in its place; donesearch stays
        // hidden until the user types.
        headerLay.setVisibility(View.GONE);
        LinearLayout headersearch = (LinearLayout) findViewById(R.id.layoutsearch);
        headersearch.setVisibility(View.VISIBLE);
        donesearch = findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface6);
        donesearch.setVisibility(View.GONE);
        search_icon = findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface1);

        RelativeLayout mainLay =  findViewById(R.id.main);
        mainLay.setBackgroundColor(Color.WHITE);
        RelativeLayout linearLayout =  findViewById(R.id.kkk);
        linearLayout.setVisibility(View.GONE);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = StudentInfoSearchResult.this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(StudentInfoSearchResult.this, R.color.Statusbar));

        }

        edittextsearch = findViewById(R.id.edittextsearch);
        edittextsearch.setTypeface(typefaceSemibold);
        edittextsearch.addTextChangedListener(new TextWatcher() {

            // Runs after every edit, including the clear done by donesearch. Example: after a
            // jpostStudentList1 load responsecode is empty, so the text goes to adapter1.filter;
            // if get_counts() then returns 0, the list is hidden and tvMsg shown.
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                // Filtering goes to adapter when the last load came from the fallback endpoint,
                // and to adapter1 otherwise. Nothing is filtered until that adapter is built.
                if (!responsecode.isEmpty()) {
                   if (adapter == null) return;
                   adapter.filter(text);
                   if( adapter.get_counts()==0){
                        tvMsg.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    }else {
                        tvMsg.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                   }
                }else {
                    if (adapter1 == null) return;
                    adapter1.filter(text);
                    if( adapter1.get_counts()==0){
                        tvMsg.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    }else {
                        tvMsg.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Each change swaps the search icon for donesearch and installs a fresh click listener
            // on it, replacing the one set by the previous keystroke.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                 search_icon.setVisibility(View.GONE);
                 donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // filter_empty gets a single space before the text is cleared. Clearing
                        // then fires afterTextChanged with an empty string, which filters the same
                        // adapter again.
                        if (!responsecode.isEmpty()) {

                            if (adapter != null) adapter.filter_empty(" ");
                        }else if (adapter1 != null) {
                            adapter1.filter_empty(" ");
                        }

                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();

                        // Clearing the text re-runs onTextChanged, which shows donesearch and
                        // hides search_icon again, so these visibility changes have to come after
                        // the clear.
                        donesearch.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        resultList.setVisibility(View.VISIBLE);

                    }
                });
            }

        });



         TextView txtTitle = findViewById(R.id.btnback);
        txtTitle.setTypeface(typeface2);
        txtTitle.setTextColor(Color.WHITE);

        TextView circlemail = findViewById(R.id.circle_mail);
        circlemail.setVisibility(View.GONE);

        // The RecyclerView gets adapter1 or adapter only after a load returns at least one row.
        resultList = findViewById(R.id.gvfee);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(linearLayoutManager);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setTypeface(typeface);
        btnHome.setTextColor(Color.WHITE);
        tvMsg = findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);
         TextView txtWelcome = findViewById(R.id.tvWelcome);
        txtWelcome.setText("Student Info");
        txtWelcome.setTypeface(typefaceSemibold);
         btnHome.setOnClickListener(this);
         txtTitle.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again every time the screen
        // returns to the foreground, and each load shows its own progress dialog.
        loadData();
    }

    private void loadData() {
        // A null logintoken is treated as an expired session, and no request is sent.
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStudentList1";
            // Example with StudentID 12, ClassId 5, SectionId 3 and a direct search:
            // 12/0/5/3/<AcaStart>/0.
            String postdata = (Singlton.getInstance().StudentID + "/"
                    + recNo + "/" + ClassId + "/" + SectionId+"/"+ Singlton.getInstance().AcaStart+"/"+ Title);
            // A request goes out only when checkingNetworkConncetion returns 1; any other value
            // just shows the internet alert.
            if (utilObj.checkingNetworkConncetion(StudentInfoSearchResult.this) == 1) {
                // tokenAddCheck 1 makes getBody use encrypt rather than encryptWithoutLoginToken.
                fatcdata_1(url, postdata, 1,directsearchtittle);
            } else {
                utilObj.intenetAlert(StudentInfoSearchResult.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(StudentInfoSearchResult.this);
        }
    }

    /**
     * Queues one POST on the shared queue and returns straight away. The list is filled later, in
     * the response callback on the main thread, and the returned string is read from stsclr right
     * after queuing, before any reply can arrive.
     */
    public String fatcdata_1(final String url, final String post, final int tokenAddCheck,String resultsearch) {

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue obj = requestQueue;
        final AtomicReference<String> stsclr = new AtomicReference<>("");
        final ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(StudentInfoSearchResult.this,android.R.style.Theme_DeviceDefault));
        // Cancelling the dialog only closes it; the request keeps running, and its callback still
        // builds the list.
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // A new list is made before queuing, so an adapter1 from an earlier load keeps its own
        // list untouched.
        studentUID1 = new ArrayList<>();
        obj.add(new StringRequest(Request.Method.POST, url,
                response -> {
                    if (response.length() == 0 || response == null) {


                    } else {
                        Log.e("  ", "URL    :" + url);
                        Log.e("  ", "StudentInfo  :" + response);
                        studentUID1.clear();
                        try {
                            // Expects a JSON array of student objects, each with AdmissionNo,
                            // GenderName, Name, UID, integer SLNO and StudentID, and a LstOfAttr
                            // array of DisplayKey/DisplayValue pairs. A missing key or a wrong
                            // type throws JSONException, which stops parsing but keeps the
                            // students already added.
                            JSONArray deals = new JSONArray(response);
                            for (int i = 0; i < deals.length(); i++) {
                                JSONObject dealObject = deals.getJSONObject(i);
                                String AdmissionNo = dealObject.getString("AdmissionNo");
                                String GenderName = dealObject.getString("GenderName");
                                JSONArray array = dealObject.getJSONArray("LstOfAttr");

                                String name = dealObject.getString("Name");
                                int slno = dealObject.getInt("SLNO");
                                int Stuid = dealObject.getInt("StudentID");
                                String UID = dealObject.getString("UID");

                                ArrayList<LstOfAttr> arr = new ArrayList<LstOfAttr>();

                                // Attributes keep the order in which the server sends them.
                                for (int j = 0; j < array.length(); j++) {
                                     JSONObject attrObject = array.getJSONObject(j);
                                    String displaykey = attrObject.getString("DisplayKey");
                                    String displayvalue = attrObject.getString("DisplayValue");
                                    arr.add(new LstOfAttr(displaykey,displayvalue));

                                }
                                studentUID1.add(new StudentInfoModel1(AdmissionNo, GenderName,arr,name,slno,Stuid,UID));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                    // adapter1 is rebuilt and responsecode reset even when the body is empty or
                    // could not be parsed, so typing afterwards filters this list, which may be
                    // empty.
                    adapter1 = new StudentInfoAdapter1(this,studentUID1);
                    responsecode = "";

                // An empty list hides the RecyclerView and shows tvMsg instead.
                if (studentUID1.size() == 0 || studentUID1.get(0).equals("Invalid Request") || studentUID1.get(0).equals("No Record Found")) {
                    isDataAvailable = false;
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    isDataAvailable = true;
                    resultList.setVisibility(View.VISIBLE);

                    resultList.setAdapter(adapter1);
                    ((TextView) findViewById(R.id.section_class)).setText("Adm. No.");
                    tvMsg.setVisibility(View.GONE);
                }
                dialog.dismiss();

                }, error -> {
                    // Only errors that carry an HTTP response trigger the fallback. Timeouts and
                    // connection failures have no networkResponse, so they just close the dialog.
                    if (error.networkResponse != null) {
                        Log.d("Error", "Response_code: " + error.networkResponse.statusCode);
                        // Storing the status makes responsecode non-empty, which sends later
                        // filtering to adapter instead of adapter1, even before the fallback has
                        // answered.
                        responsecode=String.valueOf(error.networkResponse.statusCode);
                        // On an error response, load the list from the older endpoint instead
                        String fallbackUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStudentList";
                        // The fallback sends the same path data and search text as the first
                        // request.
                        String postdata = (Singlton.getInstance().StudentID + "/"
                                + recNo + "/" + ClassId + "/" + SectionId+"/"+ Singlton.getInstance().AcaStart+"/"+ Title);
                        if (utilObj.checkingNetworkConncetion(StudentInfoSearchResult.this) == 1) {
                            new AsyncTaskHelper(
                                    fallbackUrl, postdata, directsearchtittle).execute();
                        } else {
                            utilObj.intenetAlert(StudentInfoSearchResult.this);
                        }
                    }

                    error.printStackTrace();
                    dialog.dismiss();

                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // With loadData's value 1 the token comes from utilObj.encrypt. The body is the
                // path data, the token and the search text joined by pipes, for example
                // 12/0/5/3/<AcaStart>/0|<token>|term.
                String token = tokenAddCheck == 0 ? utilObj.encryptWithoutLoginToken(post) : utilObj
                        .encrypt(post);
                String finalData = post + "|" + token + "|" + resultsearch;
                return finalData.getBytes();

            }

            @Override
            public String getBodyContentType() {
                String boundary = "*****";
                return "multipart/form-data;boundary=" + boundary;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("postDataKey", post);

                return params;
            }


        });

        String result = stsclr.get();
        Log.e("Response_from_server", " Volley" + result);
        return result;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so queued requests do not keep running
        // after the Activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnback: {
                // overridePendingTransition is called right after finish so that the
                // pull_in/pull_out animation applies to this exit.
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            }


            case R.id.btnHome: {
                // UserTypeID 3 goes to the parent dashboard and any other value to the staff
                // dashboard. NEW_TASK with CLEAR_TOP brings that dashboard to the top and removes
                // activities above it, and this screen also finishes.
                if (Singlton.getInstance().UserTypeID == 3) {
                    Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else
                 {
                    Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }



                break;

            }
        }
    }

    /**
     * Runs the fallback jpostStudentList request off the main thread through the Connection
     * service, then fills studentUID and adapter from the reply.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String postdata;
        ProgressBar progressBar1;
        Connection con;
        String url = "", adm_searchrsult,result = "";

        public AsyncTaskHelper(String url, String postdata, String adm_searchrsult) {
            this.url = url;
            this.postdata = postdata;
            this.adm_searchrsult =adm_searchrsult;

            // The constructor shows the layout's pBar and replaces studentUID before execute, so
            // it must be created on the main thread, as the Volley error callback does.
            progressBar1 =  findViewById(R.id.pBar);
            progressBar1.setVisibility(View.VISIBLE);
            studentUID = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(StudentInfoSearchResult.this,android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the factory returns no connection, result stays empty and onPostExecute shows the
            // no-data state.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                // The search text is passed on as the last argument, matching the pipe-joined body
                // used by fatcdata_1.
                result = con.commonPost_studentifo(url, postdata,1,adm_searchrsult);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            String res = result;

            // An empty reply or the literal [] skips parsing and leaves studentUID empty, so the
            // no-data branch below runs.
            if (res.length() == 0 || res == null || res.equalsIgnoreCase("[]")) {

            } else {
                try {
                    // Unlike jpostStudentList1, every field is read as a string here, SLNO and
                    // StudentID included. Name is trimmed, and each object also needs MobileNo,
                    // FatherName, ClassName and SectionName, or the JSONException ends the loop.
                    JSONArray deals = new JSONArray(res);
                    for (int i = 0; i < deals.length(); i++) {
                        JSONObject dealObject = deals.getJSONObject(i);
                        String UID = dealObject.getString("UID");
                        String Name = (dealObject.getString("Name")).trim();
                        String AdmissionNo = dealObject.getString("AdmissionNo");
                        String GenderName = dealObject.getString("GenderName");
                        String MobileNo = dealObject.getString("MobileNo");
                        String FatherName = dealObject.getString("FatherName");
                        String SLNO = dealObject.getString("SLNO");
                        String ClassName = dealObject.getString("ClassName");
                        String SectionName = dealObject.getString("SectionName");
                        String StudentID = dealObject.getString("StudentID");
                        studentUID.add(new StudentInfoModel(UID,Name,AdmissionNo,GenderName,MobileNo,FatherName,SLNO,ClassName,SectionName,StudentID));
                     }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            progressBar1.setVisibility(View.GONE);
            dialog.dismiss();
            // adapter is replaced on every fallback run, even when there are no rows, so filtering
            // after an empty result works against an empty list.
            adapter = new StudentInfoAdapter(StudentInfoSearchResult.this,studentUID);
            // With no rows, the list is hidden and tvMsg shown, the same rule the Volley path
            // uses.
            if (studentUID.size() == 0 || studentUID.get(0).equals("Invalid Request") || studentUID.get(0).equals("No Record Found")) {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            } else {
                isDataAvailable = true;
                resultList.setVisibility(View.VISIBLE);
                resultList.setAdapter(adapter);
                ((TextView) findViewById(R.id.section_class)).setText("Class");
                tvMsg.setVisibility(View.GONE);
                dialog.dismiss();
                super.onPostExecute(params);
            }

        }
    }

}
