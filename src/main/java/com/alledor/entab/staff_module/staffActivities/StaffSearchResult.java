/*
 * Shows a paged list of staff that match search filters handed over by the screen that launched
 * it. onCreate reads the filters from the Intent and sets up fonts, views and the status bar. Each
 * onResume and each Next or Prev tap calls loadData, which builds a slash-separated request path
 * and starts an AsyncTaskHelper. The task posts in the background, then on the UI thread parses
 * the JSON array into parallel per-field lists, binds them to a StaffSearchAdapter and switches
 * the list, empty message and paging buttons. recNo and isDataAvailable are shared between onClick
 * and the task and drive the paging.
 */
package com.alledor.entab.staff_module.staffActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StaffSearchAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffSearchResult extends Activity implements
        View.OnClickListener {
    /**
     * Fetched in onCreate from InstanceFactory under "util"; loadData uses it for the network
     * check and the offline alert.
     */
    private UtilInterface utilObj;
    private Typeface typeface,typefaced6;


    /**
     * Parallel lists: index i in each one holds a field of the i-th staff row. The task
     * constructor replaces every list before a request, and onPostExecute appends to all of them
     * per row in the same order.
     */
    private ArrayList<String> UserID;
    private ArrayList<String> listEmpName;
    private ArrayList<String> listEmpID;
    private ArrayList<String> listEmpCode;
    private ArrayList<String> listEmpGender;
    private ArrayList<String> listEmpMobile;
    private ArrayList<String> listEmpEmail;
    private ArrayList<String> listSLNO;
    private ArrayList<String> listEmpDesignation;
    private ArrayList<String> UID;
    private ArrayList<String> doj;

    SharedPreferences loginRetrieve;
    StaffSearchAdapter adapter;
    /**
     * Offset of the first record on the current page, sent as the second path segment. It starts
     * at 0 and only onClick changes it, in steps of 25 and never below 0, so it stays a
     * non-negative multiple of 25.
     */
    private int recNo = 0;
    private RecyclerView resultList;
    private AsyncTaskHelper asyncTaskHelper;

    private ImageView tvMsg;
    /**
     * initializeValue overwrites the "0" defaults with the Intent extras. A missing extra becomes
     * null, and string concatenation then puts the text "null" into the request path.
     */
    String Author,Title,CatgoryId = "0",DepartmentId = "0",deginationID = "0";
    /**
     * Set by onPostExecute: true after a page with real rows, false after an empty or error
     * response.
     */
    boolean isDataAvailable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffsearchresult);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // Resets the offset so a recreated activity starts again at the first page.
        recNo = 0;
        // Filters must be read here because onResume, which runs right after onCreate, calls
        // loadData at once.
        initializeValue();
        intialize();
    }

    private void initializeValue() {
        loginRetrieve = getSharedPreferences("login",
                MODE_PRIVATE);

        Intent i = getIntent();

        Title = i.getStringExtra("Title");
        deginationID = i.getStringExtra("deginationID");
        DepartmentId = i.getStringExtra("DepartmentId");
        CatgoryId = i.getStringExtra("CatgoryId");

    }


    private void intialize() {


        // Only typeface and typefaced6 are kept in fields, because the adapter needs them; the
        // other fonts are used only in this method.
        this.typeface = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");

        this.typefaced6= Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        TextView imgBack =  findViewById(R.id.btnback);
        imgBack.setTypeface(typeface2);
        imgBack.setTextColor(Color.WHITE);

        TextView iconn=findViewById(androidx.media.R.id.icon);
        iconn.setTypeface(this.typefaced6);
        iconn.setTextColor(Color.WHITE);

        TextView imgHome =  findViewById(R.id.btnHome);
        imgHome.setTypeface(typeface);
        imgHome.setTextColor(Color.WHITE);

        this.resultList =  findViewById(R.id.gvfee);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

        resultList.setLayoutManager(layoutManager);

        tvMsg =  findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        TextView txtWelcome=  findViewById(R.id.tvWelcome);
        RelativeLayout Mainn=  findViewById(R.id.mainn);
        Mainn.setBackgroundColor(Color.WHITE);
        // setStatusBarColor exists from API 21. The bar-background flag must be set and
        // translucent status cleared, or the colour does not show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        txtWelcome.setText("Staff Directory");
        txtWelcome.setTypeface(typeface3);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the page at the current
        // recNo.
        loadData();

    }

    private void loadData() {
        // Without a login token no request is made and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jpostStaffList";
            // Example: StudentID 12, recNo 25, CatgoryId "3", DepartmentId "0", deginationID "0"
            // and Title "Sam" give "12/25/3/0/0/Sam".
            String postData = Singlton.getInstance().StudentID + "/" + recNo
                    + "/" + CatgoryId + "/" + DepartmentId + "/" + deginationID + "/" + Title;

            // Only a return of 1 starts the request; any other value shows the internet alert.
            if (utilObj.checkingNetworkConncetion(this) == 1) {

                // A fresh task is needed each time because an AsyncTask runs only once; its
                // constructor also resets the row lists.
                asyncTaskHelper = new StaffSearchResult.AsyncTaskHelper(
                        url, postData);
                asyncTaskHelper.execute();
            } else
                utilObj.intenetAlert(this);
        } else
            ApplicationUtils.alertSessionExpire(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent homeIntent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP removes any activities above an existing dashboard instance, and this
                // screen then finishes itself.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnNext:
                // Pages of 25. After an empty page isDataAvailable is false and Next stays put.
                if (isDataAvailable) {
                    recNo += 25;
                    loadData();
                }
                break;
            case R.id.btnPrev:
                // On the first page Prev does nothing, which keeps recNo from going negative; from
                // 50 it goes back to 25.
                if (recNo != 0) {
                    recNo -= 25;
                    loadData();
                }
                break;
        }

    }

    /**
     * Inner class, so it writes the activity's list fields and views directly; loadData creates
     * and starts it on the UI thread.
     */
    public class AsyncTaskHelper extends
            AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so if no connection object is found, onPostExecute skips parsing and shows
         * the empty state.
         */
        String result = "";

        Connection con;
        ProgressDialog dialog;
        String url;
        String postdata;
        ProgressBar progressBar1;
        /**
         * Runs on the caller's thread, so findViewById is fine here. The bar is hidden because the
         * progress dialog is the visible indicator.
         */
        public AsyncTaskHelper(String url1, String postdata1) {
            url = url1;
            postdata = postdata1;
            progressBar1 =  findViewById(R.id.pBar);
            progressBar1.setVisibility(View.GONE);

            listSLNO = new ArrayList<String>();
            listEmpID = new ArrayList<String>();
            listEmpName = new ArrayList<String>();
            listEmpCode = new ArrayList<String>();
            listEmpGender = new ArrayList<String>();
            listEmpMobile = new ArrayList<String>();
            listEmpEmail = new ArrayList<String>();
            listEmpDesignation = new ArrayList<String>();
            UID = new ArrayList<String>();
            doj = new ArrayList<String>();
            UserID = new ArrayList<String>();


        }



        @Override
        protected void onPreExecute() {
            // display a progress dialog
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(
                    StaffSearchResult.this,
                    android.R.style.Theme_DeviceDefault)
            );
            // No cancel listener is set, so cancelling only hides the dialog; the task keeps
            // running and still updates the screen.
            dialog.setCancelable(true);
            // set a message text
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // show it
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the UI thread; the blocking post happens here, and its response text is
            // kept for onPostExecute.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            if (con != null)
                result = con.commonPost(url, postdata, 1);
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // An empty response leaves the lists empty, which leads to the no-data branch below.
            if (result.length() != 0) {
                listSLNO.clear();
                listEmpID.clear();
                listEmpName.clear();
                listEmpCode.clear();
                listEmpGender.clear();
                listEmpMobile.clear();
                listEmpEmail.clear();
                listEmpDesignation.clear();
                UID.clear();
                UserID.clear();
                try {
                    // getString throws on a missing key, which ends the loop in the catch and
                    // keeps the rows added so far. DateOfJoin uses optString, so a missing date
                    // gives "" instead of aborting.
                    JSONArray jsonArray = new JSONArray(result);
                    // looping through all staff entries
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jOb = jsonArray.getJSONObject(i);
                        // Storing each json item in variable
                        listSLNO.add(jOb.getString("SLNO"));
                        listEmpName.add(jOb.getString("Employee").trim());
                        listEmpCode.add(jOb.getString("EmployeeCode"));
                        listEmpID.add(jOb.getString("EmployeeID"));
                        listEmpGender.add(jOb.getString("Gender"));
                        listEmpMobile.add(jOb.getString("MobileNo"));
                        listEmpEmail.add(jOb.getString("EmailID"));
                        listEmpDesignation.add(jOb.getString("DesignationName"));
                        UserID.add(jOb.getString("UserID"));
                        UID.add(jOb.getString("UID"));
                        doj.add(jOb.optString("DateOfJoin"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            progressBar1.setVisibility(View.GONE);
            adapter = new StaffSearchAdapter(typeface,typefaced6,StaffSearchResult.this, UserID,
                    UID,listEmpID, listEmpName, listSLNO,listEmpDesignation,listEmpGender,listEmpCode,
                    listEmpMobile,listEmpEmail,doj);
            // The server reports errors through the first element's SLNO. For example,
            // [{"SLNO":"No Record Found"}] adds that SLNO before getString fails on "Employee", so
            // this check sends it to the no-data branch.
            if (StaffSearchResult.this.listSLNO.size() != 0
                    && !StaffSearchResult.this.listSLNO.get(0).equals(
                    "Invalid Request")
                    && !StaffSearchResult.this
                    .listSLNO.get(0).equals(
                            "No Record Found")) {
                isDataAvailable = true;
                findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
                // Prev is hidden on the first page and shown on any later one.
                if (recNo == 0)
                    findViewById(R.id.btnPrev).setVisibility(View.GONE);
                else
                    findViewById(R.id.btnPrev).setVisibility(View.VISIBLE);
                resultList.setVisibility(View.VISIBLE);
                resultList.setAdapter(adapter);
                tvMsg.setVisibility(View.GONE);
            } else {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                // An empty page after the first still shows Prev so the user can step back; from
                // recNo 50, a tap reloads offset 25.
                if (recNo == 0) {
                    findViewById(R.id.btnPrev).setVisibility(View.GONE);
                    findViewById(R.id.btnNext).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btnPrev).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnNext).setVisibility(View.GONE);
                }
            }
            // Dismisses the dialog only if it is still showing, since the user may already have
            // cancelled it.
            if (dialog.isShowing())
                dialog.dismiss();
            super.onPostExecute(param);
        }
    }


    @Override
    protected void onDestroy() {
        // Closes a still-open progress dialog so its window does not outlive the destroyed
        // activity.
        if (asyncTaskHelper != null && asyncTaskHelper.dialog != null
                && asyncTaskHelper.dialog.isShowing())
            asyncTaskHelper.dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same slide animation as the back button in onClick.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }
}
