/*
 * Lists fee collection records for the two IDs passed in as the IDSS and ID extras, titled with
 * the installment and class names from the response. onCreate reads the extras, then load_url_2
 * signs a JGetFeeCollection request with them plus the session's academic start and school.
 * AsyncTaskHelper2 runs only when a login token exists and the network check passes. The task
 * resets feeModelArrayList_clsswise, fetches in the background, and on the UI thread parses the
 * FeeCollect array into FeeCollectionModel rows. It then sets the header and either binds the list
 * or shows the status image.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.principal_Module.principalAdapters.PFeeDetailsClassWiseAdapter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PFeeDetailsClassWise extends AppCompatActivity implements View.OnClickListener {
    TextView btn_bck, btn_home, hdr_topic;
    private ListView libNewArr;
    private Typeface typeface1;
    /**
     * Filled only by AsyncTaskHelper2 and replaced in its constructor, so each load starts empty.
     */
    private ArrayList<FeeCollectionModel> feeModelArrayList_clsswise;
    /**
     * Both IDs come straight from the launching Intent; an absent extra gives null, which string
     * concatenation writes as "null" into the URL and hash.
     */
    private String classNscsn_ID = "";
    private String mnth_ID = "";
    private UtilInterface utilObj;
    private ImageView tvStatusMsg;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_fee_details_class_wise);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        Intent intent = getIntent();
        classNscsn_ID = intent.getStringExtra("IDSS");
        mnth_ID = intent.getStringExtra("ID");
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        Typeface font = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        // Handed to PFeeDetailsClassWiseAdapter along with the rows.
        typeface1 = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(font2);
        btn_bck.setTypeface(font);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        libNewArr = (ListView) findViewById(R.id.libNewArr);
        load_url_2();
    }

    private void load_url_2() {
        if (Singlton.getInstance().logintoken != null) {
            // The hash lists class-section, ID, academic start and school in the same order as the
            // URL path; e.g. IDSS 7, ID 4, start 3 and school 12 give 7|4|3|12, and its encrypted
            // form is the last path segment.
            String hashValue = classNscsn_ID + "|" + mnth_ID + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId;
            String requrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeCollection/" + classNscsn_ID + "/" + mnth_ID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/" + utilObj.encrypt(hashValue);
            // Only a return of 1 counts as online; otherwise the internet alert is shown and
            // nothing loads.
            if (utilObj.checkingNetworkConncetion(PFeeDetailsClassWise.this) == 1) {
                new AsyncTaskHelper2(requrl).execute();

            } else {
                utilObj.intenetAlert(PFeeDetailsClassWise.this);
            }
        } else {
            // With no login token no request is built.
            ApplicationUtils.alertSessionExpire(this);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_bck: {
                finish();
                overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
                break;
            }
            case R.id.btn_home: {
                Intent iHome = new Intent(PFeeDetailsClassWise.this, PrincipalMainPage.class);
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

    /**
     * Inner, non-static, so it can write the activity's list and views directly; the lint warning
     * about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";

        Connection con;
        View view;
        ProgressDialog dialog;
        /**
         * Keep the last parsed row's Class and InstallmentName for the header.
         */
        String className,installmentName;

        public AsyncTaskHelper2(String pocketurl) {
            url = pocketurl;
            feeModelArrayList_clsswise = new ArrayList<FeeCollectionModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(PFeeDetailsClassWise.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The connection service is looked up on the background thread; if it is null, result
            // stays empty and nothing is parsed.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {

                result = con.connectionResult(url);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The body must be a JSON object with a FeeCollect array; anything else throws, is
            // only logged, and leaves the list empty.
            if (result.length() != 0 && result != null) {
                try {
                    JSONObject jsnobject = new JSONObject(result);
                    JSONArray array = jsnobject.getJSONArray("FeeCollect");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json3 = null;
                        json3 = (JSONObject) array.get(i);
                        // getString is used for all fourteen keys, so one missing key throws,
                        // stops the loop and keeps only the earlier rows; key spellings such as
                        // ADmissionNo must match the response exactly.
                        feeModelArrayList_clsswise.add(new FeeCollectionModel(json3.getString("ADmissionNo"), json3.getString("Amount"), json3.getString("DueAmount"), json3.getString("Balance"), json3.getString("ClassID"), json3.getString("SectionID"), json3.getString("Class"), json3.getString("StudentID"), json3.getString("InstallmentName"), json3.getString("PayMode"), json3.getString("RecDate"), json3.getString("ReceiptNo"), json3.getString("SName"), json3.getString("UserName")));
                        // Overwritten on each pass, so the header shows the last row's values;
                        // both are set only after that row was added.
                        className = json3.getString("Class");
                        installmentName=json3.getString("InstallmentName");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // Both stay null when no row parsed, and the header is then left unchanged; e.g.
            // InstallmentName April and Class V give "April Class Wise (V)".
            if (className != null && installmentName != null) {
                hdr_topic.setText(installmentName+" Class Wise ("+className+")");
            }


            // Runs even when the body was empty, so an empty or failed fetch shows the status
            // image and hides the list.
            if (feeModelArrayList_clsswise.size() != 0) {
                // The application context, not the activity, is given to the adapter.
                PFeeDetailsClassWiseAdapter adapter = new PFeeDetailsClassWiseAdapter(typeface1, getApplication(), feeModelArrayList_clsswise);
                libNewArr.setAdapter(adapter);
                tvStatusMsg.setVisibility(View.GONE);
                libNewArr.setVisibility(View.VISIBLE);
            } else {
                tvStatusMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);

            }
            super.onPostExecute(aVoid);
        }
    }
}
