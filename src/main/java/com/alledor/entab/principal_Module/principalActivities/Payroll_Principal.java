/*
 * Shows a payroll list in the principal module. onCreate sets up the header and buttons, then
 * loadPayrollUrl builds a signed dashboard URL from session values in Singlton and starts
 * AsyncTaskHelper1. The task fetches the body off the UI thread through the "request" service.
 * Back on the UI thread it parses the "Payroll" array into payrollModelArrayList, a field it
 * shares with the activity, and either binds a PayrollAdapter or shows the status image.
 * initialise must run before the fetch, because onPostExecute writes to the list view and status
 * image that initialise looks up.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.PayrollAdapter;
import com.alledor.entab.management_Module.managementModel.PayrollModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Payroll_Principal extends AppCompatActivity implements View.OnClickListener {
    String moduleTittle;
    ImageView tvStatusMsg;
    /**
     * Replaced with an empty list by each AsyncTaskHelper1 constructor and filled in its
     * onPostExecute.
     */
    ArrayList<PayrollModel> payrollModelArrayList;
    ListView libNewArr;
    UtilInterface utilObj;
    /**
     * Loaded in initialise and handed to PayrollAdapter, so it must be set before a fetch
     * completes.
     */
    Typeface typeface1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll__principal);
        // loadPayrollUrl needs utilObj for encryption and the network check, so it is resolved
        // before initialise and loadPayrollUrl run.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise();
        loadPayrollUrl();

    }

    private void initialise() {

        // The status-bar colour can only be set from API 21; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
// draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView) findViewById(R.id.listNewArriawal);
        Typeface fontawesome = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface fontawesome2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        // The launching Intent must carry extras holding "moduleTittle"; without extras
        // getExtras() returns null and this line throws.
        moduleTittle = getIntent().getExtras().getString("moduleTittle");
        ((TextView) findViewById(R.id.hdr_topic)).setText(moduleTittle);
        TextView btn_backicon = (TextView) findViewById(R.id.btn_bck);
        TextView btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(fontawesome2);
        btn_backicon.setTypeface(fontawesome);
        btn_backicon.setOnClickListener(this);
        btn_home.setOnClickListener(this);
    }

    public void loadPayrollUrl() {
        Log.d("here", "here");
        // A null login token means there is no session, so the session-expired alert is shown and
        // no request is made.
        if (Singlton.getInstance().logintoken != null) {
            // With an empty SchooliD, neither a request nor an alert is made, and the screen keeps
            // its layout state.
            if (!Singlton.getInstance().SchooliD.equalsIgnoreCase("")) {
                // For example, SchoolId "S1", AcaStart "Y1" and SchooliD "E9" give the key
                // "S1|Y1|E9". The encrypted key becomes the last path segment after
                // ".../JGetHODDashboard/S1/Y1/E9/".
                String secuirtyKey = Singlton.getInstance().SchoolId+"|"+Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchooliD;
                String encKey=utilObj.encrypt(secuirtyKey);
                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "JGetHODDashboard" + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchooliD+ "/"+encKey;
                // A return of 1 from the network check starts the fetch; any other value shows the
                // internet alert instead.
                if (utilObj.checkingNetworkConncetion(Payroll_Principal.this) == 1) {
                    new Payroll_Principal.AsyncTaskHelper1(url).execute();
                }
                else
                {
                    utilObj.intenetAlert(Payroll_Principal.this);
                }
            }

        }
        else{
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                // CLEAR_TOP with NEW_TASK brings PrincipalMainPage forward and removes the
                // activities stacked above it in its task; this activity then finishes.
                Intent intent = new Intent(getApplicationContext(), PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Runs one fetch. The constructor clears the shared list, onPreExecute shows a cancelable
     * spinner, doInBackground stores the raw body in result, and onPostExecute parses and binds
     * it.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {

        String result = "";
        ProgressDialog dialog;
        String url = "";
        Connection con;
        AsyncTaskHelper1(String url) {
            this.url = url;
            payrollModelArrayList = new ArrayList<PayrollModel>();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Payroll_Principal.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The service is looked up on the background thread. If it is null, result stays ""
            // and onPostExecute only dismisses the dialog.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty body leaves both the list and the status image as they were.
            if (result.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jArray = jsonObject.getJSONArray("Payroll");
                    // Each row needs all five keys. A missing key throws, the catch logs it, and
                    // rows read before it are still shown; for example, a failure on the third row
                    // leaves two rows.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = (JSONObject) jArray.get(i);
                        payrollModelArrayList.add(new PayrollModel(
                                json_data.getString("Action"),
                                json_data.getString("Gross"),
                                json_data.getString("Month"),
                                json_data.getString("Net"),
                                json_data.getString("TotalDed")
                        ));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty "Payroll" array and a failure on the first row both end here with the
                // status image.
                if (payrollModelArrayList.size() != 0) {
                    PayrollAdapter adapter=new PayrollAdapter(typeface1,Payroll_Principal.this,payrollModelArrayList);
                    libNewArr.setAdapter(adapter);
                    tvStatusMsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
                else{
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    libNewArr.setVisibility(View.GONE);
                }
            }
            // The dialog is dismissed for every outcome, including an empty body.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
