/*
 * Shows a principal a head-wise list of fee defaulter totals and opens a class-wise screen for a
 * tapped row. onCreate sets up the screen and calls loadData, which builds a signed request URL
 * from the Singlton session values. It starts AsyncTaskReturn only when a login token exists and
 * the network check passes. The task replaces feeDetailModelArrayList in its constructor, fetches
 * on a background thread, then parses the JSON array on the UI thread and binds it through
 * PFeeDefaulterAdapter. The item click listener reads that same list, so row positions match the
 * adapter's order.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.principal_Module.principalAdapters.PFeeDefaulterAdapter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PFeeDefaulterReport extends AppCompatActivity implements View.OnClickListener {
    TextView btn_bck, btn_home, hdr_topic;
    Typeface typeface6;
    private ImageView tvStatusMsg;
    private UtilInterface utilObj;
    /**
     * Holds the rows shown in the list; each AsyncTaskReturn creates it anew, and the item click
     * listener reads it by position, so it stays null if no load was ever started.
     */
    private ArrayList<FeeDetailModel> feeDetailModelArrayList;
    private ListView listNewArriawal;
    public ArrayList<SchoolNameModel> nameModelArrayList;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_fee_defaulter_report);
        // Setting a status bar colour needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and the
        // translucent flag cleared, and setStatusBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Typeface font = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);
        btn_home.setTypeface(font2);
        btn_bck.setTypeface(font);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText("Fee Details");
        listNewArriawal = (ListView) findViewById(R.id.listNewArriawal);
        tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);

        // Position indexes feeDetailModelArrayList directly, which holds because the adapter was
        // built from that same list in the same order; the row's getPay value goes out as ID and
        // its getID value as ID_NAME.
        listNewArriawal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(PFeeDefaulterReport.this, PFeeClassWiseDetails.class);
                intent.putExtra("ID", feeDetailModelArrayList.get(position).getPay());
                intent.putExtra("ID_NAME", feeDetailModelArrayList.get(position).getID());
                startActivity(intent);
            }
        });
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_bck: {
                finish();
                // Called right after finish so the closing screen uses the pull animations instead
                // of the default transition.
                overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
                break;
            }
            case R.id.btn_home: {
                // Starts the dashboard and finishes this screen so it is not left behind on the
                // back stack.
                Intent iHome = new Intent(PFeeDefaulterReport.this, PrincipalMainPage.class);
                startActivity(iHome);
                finish();
                overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
                break;

            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
    }
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // The hash joins school, academic start, two zeros and the HeadWise mode with pipes,
            // in the same order as the URL path; e.g. school 12 and start 3 give
            // 12|3|0|0|HeadWise, and only its encrypted form is appended as the last segment.
            String hashValue = Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart + "|" + 0 + "|" + 0+ "|" + "HeadWise";
            String requrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jFeeDefaulterDetails/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + 0 + "/" + 0 + "/" + "HeadWise" + "/" + utilObj.encrypt(hashValue);
            // Only a return of 1 counts as online; any other value shows the internet alert, loads
            // nothing and leaves the list and status image untouched.
            if (utilObj.checkingNetworkConncetion(PFeeDefaulterReport.this) == 1) {
                new AsyncTaskReturn(requrl).execute();
            } else {
                utilObj.intenetAlert(PFeeDefaulterReport.this);
            }

        } else {
            // With no login token no request is built at all.
            ApplicationUtils.alertSessionExpire(this);

        }

    }

    /**
     * AsyncTask allows execute only once per instance, so loadData builds a new task for every
     * load.
     */
    private class AsyncTaskReturn extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        Connection con;
 String url;
        private AsyncTaskReturn(String urll) {
            url = urll;

            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Resetting the list here, on the UI thread before execute, keeps rows from an earlier
            // load from mixing with the new response.
            feeDetailModelArrayList = new ArrayList<FeeDetailModel>();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(PFeeDefaulterReport.this, android.R.style.Theme_DeviceDefault));
            // Cancelable, so back can hide the spinner without stopping the request; onPostExecute
            // still runs and dismisses it.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the connection service is missing, result stays empty and onPostExecute skips
            // parsing.
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;


        }

        @Override
        protected void onPostExecute(Void result2) {

            // An empty body skips both parsing and the visibility switch below, so the list and
            // status image keep whatever state they had; only the dialog is dismissed.
            if (result.length()!=0){
            try {
                JSONArray obj = new JSONArray(result);

                for (int i = 0; i < obj.length(); i++) {
                    JSONObject json3 = null;
                    json3 = (JSONObject) obj.get(i);
                    // getLong throws if Amount is missing or not numeric, and the catch then ends
                    // the loop while keeping rows already added; Amount 2500 becomes the string
                    // "2500".
                    Long amt=json3.getLong("Amount");
                    String amount = amt.toString();

                    // optString yields "" for a missing installment ID or name instead of
                    // throwing.
                    feeDetailModelArrayList.add(new FeeDetailModel(amount,json3.optString("FeeInstallmentID"),json3.optString("FeeInstallmentName")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(feeDetailModelArrayList.size()!=0) {
                listNewArriawal.setVisibility(View.VISIBLE);
                // Passes "yes" where PFeeStudentWiseDetails passes "no" to the same adapter.
                PFeeDefaulterAdapter adapter = new PFeeDefaulterAdapter(PFeeDefaulterReport.this,feeDetailModelArrayList,"yes");
                listNewArriawal.setAdapter(adapter);

                tvStatusMsg.setVisibility(View.GONE);
            }
            else{
                tvStatusMsg.setVisibility(View.VISIBLE);
                listNewArriawal.setVisibility(View.GONE);

            }
        }
            // Reached on every path, including an empty body or a parse failure.
            dialog.dismiss();
            super.onPostExecute(result2);
        }

    }
}
