/*
 * Shows the logged-in user's salary records. onCreate sets up fonts, the header, the list and the
 * status bar, then loadData checks the session token and network before starting AsyncTaskHelper2.
 * That task posts to the jpostEmpSalary endpoint in the background, then on the main thread parses
 * the JSON array into eight parallel string lists held by the activity. It hands those lists to a
 * StaffPayRollRequestDetail adapter, or shows the status image when no record was parsed. A
 * spinner dialog stays up while the request runs.
 */
package com.alledor.entab.new_dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StaffPayRollRequestDetail;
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

public class Payroll extends Activity implements View.OnClickListener {

    private RecyclerView libNewArr;
    Typeface typeface1,typefaceprint;
    int async = 0;
    SharedPreferences loginRetrieve;
    /**
     * Parallel columns: index i in every list describes the same salary record. Each
     * AsyncTaskHelper2 constructor replaces them with fresh empty lists.
     */
    private ArrayList<String> listMonth,listDay,listRupee,listdate,listgross,listdetuction,IsPrintablelst,Messagelst;
    StaffPayRollRequestDetail adapte;
    private UtilInterface utilObj;
    private ImageView tvMsg;
    DisplayMetrics dm;
    TextView icon1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll);
        // utilObj must be set before loadData, which uses it for the network check and the
        // internet alert.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // initalize must run before loading, since onPostExecute relies on libNewArr's layout
        // manager, tvMsg and typefaceprint.
        initalize();
        loadData();
    }

    private void initalize() {

        Typeface HeaderFont = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        // Icon font passed to the row adapter.
        typefaceprint = Typeface.createFromAsset(getAssets(), "untitled-font-7.ttf");

        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);

        libNewArr = findViewById(R.id.listNewArriawal);

        tvMsg = findViewById(R.id.tvStatusMsg);
        // Hidden until a load finishes without any records.
        tvMsg.setVisibility(View.GONE);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setTypeface(Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf"));
        btnHome.setTextColor(Color.WHITE);

        TextView btnBack = (TextView) findViewById(R.id.btnback);
        btnBack.setTypeface(Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf"));
        btnBack.setTextColor(Color.WHITE);

        icon1 = findViewById(androidx.media.R.id.icon);
        typeface1 = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        icon1.setTypeface(typeface1);
        icon1.setTextColor(Color.WHITE);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(layoutManager);

        tvWelcome.setText("Payroll");
        tvWelcome.setTypeface(HeaderFont);

        // setStatusBarColor exists only from API 21, hence the version check; the status bar must
        // draw its own background and not be translucent for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

    }

    /**
     * Sends the request only with a session token and a network; without a token the
     * session-expired alert is shown and nothing is loaded.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {

            // The request body is a space, the StudentID, a slash and AcaStart; for ID 12 and
            // start value 7 it is " 12/7".
            String postData = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;

            String BaseUrl = Singlton.getInstance().BaseUrl;
            String url = BaseUrl + "restserviceimpl.svc/jpostEmpSalary";
            int i = utilObj.checkingNetworkConncetion(Payroll.this);
            // Only a return of 1 starts the request; any other value shows the internet alert.
            if (i == 1) {
                AsyncTaskHelper2 task = new AsyncTaskHelper2(url, postData);
                task.execute();
            } else {
                utilObj.intenetAlert(Payroll.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(Payroll.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finish and the transition run before super, so the custom exit animation is set before
        // the activity goes.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;

            // Returns to Staff_Mainpage with the task cleared, then closes this screen.
            case R.id.btnHome:
                Intent in1 = new Intent(getApplicationContext(), Staff_Mainpage.class);
                in1.addCategory(Intent.CATEGORY_HOME);
                in1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in1);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    /**
     * Runs one payroll request; use a new instance for each load, since the constructor also
     * resets the activity's result lists.
     */
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
        String  url = "", result = "", postdata;
        Connection con;
        ProgressDialog dialog;

    public AsyncTaskHelper2(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con =(ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            listMonth = new ArrayList<>();
            listDay = new ArrayList<>();
            listRupee = new ArrayList<>();
            listdate = new ArrayList<>();
            listgross = new ArrayList<>();
            listdetuction = new ArrayList<>();
            IsPrintablelst = new ArrayList<>();
            Messagelst = new ArrayList<>();
            async = 1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Payroll.this,android.R.style.Theme_DeviceDefault));
            // Cancelable, so the user can dismiss the spinner while the request is still running.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }


        @Override
        protected Void doInBackground(Void... params) {

            // With no connection object, result stays empty and the screen ends up showing the
            // no-data image.
            if (con != null) {
                result = con.commonPost(url, postdata,1);
            }
            Log.e("Payroll","doInBackground_response :  "+result);

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // A null or empty response skips parsing and falls straight to the no-data branch.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jAct = new JSONArray(this.result);
                    for (int i = 0; i < jAct.length(); i++) {
                        JSONObject obj = jAct.getJSONObject(i);
                        // These six keys are required: a missing one makes getString throw
                        // JSONException, which stops the loop but keeps rows already added, so all
                        // lists keep the same length.
                        String fullMonth = obj.getString("FullMonth");
                        String noOfPay = obj.getString("NoOfPay");
                        String netPay = obj.getString("NetPay");
                        String grossPay = obj.getString("GrossPay");
                        String totDed = obj.getString("TotDed");
                        String salaryDate = obj.getString("SalaryDate");
                        listMonth.add(fullMonth);
                        listDay.add(noOfPay);
                        listRupee.add(netPay);
                        listgross.add(grossPay);
                        listdetuction.add(totDed);
                        listdate.add(salaryDate);
                        // optString yields an empty string for an absent key, so these two fields
                        // never abort the loop.
                        IsPrintablelst.add(obj.optString("IsPrintable"));
                        Messagelst.add(obj.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is set only when at least one record was parsed; otherwise the status
            // image is shown.
            if(listMonth.size() != 0){
                tvMsg.setVisibility(View.GONE);

                adapte = new StaffPayRollRequestDetail(Payroll.this, listMonth, listDay, listgross, listdetuction, listRupee, listdate,IsPrintablelst,Messagelst,typefaceprint);
                libNewArr.setAdapter(adapte);
            }else if(listMonth.size() == 0){
                tvMsg.setVisibility(View.VISIBLE);
            }
            // Dismissed after either branch, so the spinner closes once the list or the status
            // image is shown.
            dialog.dismiss();

            super.onPostExecute(result1);
        }
    }
}
