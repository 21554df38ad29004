/*
 * Shows student-wise fee defaulter rows for the fee ID, class and section passed in by the caller.
 * onCreate reads the ID, class_Id, section_Id and ID_NAME extras and titles the screen with
 * ID_NAME. It then calls loadData, which signs a jFeeDefaulterDetails request in StudentWise mode
 * and starts AsyncTaskReturn when logged in and online. The task resets feeDetailModelArrayList,
 * fetches in the background, and turns each array element into a FeeDetailModel whose label joins
 * student name and ID. It binds the rows through PFeeDefaulterAdapter with "no" as the flag.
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

public class PFeeStudentWiseDetails extends AppCompatActivity implements View.OnClickListener {
    TextView btn_bck, btn_home, hdr_topic;
    Typeface typeface6;
    private ImageView tvStatusMsg;
    private UtilInterface utilObj;
    /**
     * Created anew by each AsyncTaskReturn and filled only in its onPostExecute.
     */
    private ArrayList<FeeDetailModel> feeDetailModelArrayList;
    private ListView listNewArriawal;
    /**
     * FeeId, ClassId and SectionId go into the request; feeTittle is used only in the header.
     */
    String FeeId;
    String feeTittle, ClassId, SectionId;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_fee_student_wise_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        Intent intent = getIntent();
        FeeId = intent.getStringExtra("ID");
        ClassId = intent.getStringExtra("class_Id");
        SectionId = intent.getStringExtra("section_Id");
        feeTittle = intent.getStringExtra("ID_NAME");
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Typeface font = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        btn_home.setTypeface(font2);
        btn_bck.setTypeface(font);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        // A missing ID_NAME extra is concatenated as "null", giving "Fee Student Wise (null)".
        hdr_topic.setText("Fee Student Wise (" + feeTittle + ")");
        listNewArriawal = (ListView) findViewById(R.id.listNewArriawal);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        loadData();

    }

    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // The hash has the literal 0 third and FeeId fourth, e.g. school 12, start 3 and fee 9
            // give 12|3|0|9|StudentWise, while the URL's third path segment carries ClassId and
            // SectionId joined by a dash, such as 5-2.
            String hashValue = Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart + "|" + 0 + "|" + FeeId + "|" + "StudentWise";
            String requrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jFeeDefaulterDetails/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" +ClassId+"-"+SectionId+ "/" + FeeId + "/" + "StudentWise" + "/" + utilObj.encrypt(hashValue);
            // Only a return of 1 counts as online; otherwise the internet alert is shown and
            // nothing loads.
            if (utilObj.checkingNetworkConncetion(PFeeStudentWiseDetails.this) == 1) {
                new AsyncTaskReturn(requrl).execute();
            } else {
                utilObj.intenetAlert(PFeeStudentWiseDetails.this);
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
                Intent iHome = new Intent(PFeeStudentWiseDetails.this, PrincipalMainPage.class);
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

    private class AsyncTaskReturn extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        Connection con;
        String url;

        private AsyncTaskReturn(String urll) {
            url = urll;

            // The connection service is looked up on the UI thread here, and the list is reset
            // before execute so an earlier load's rows never remain.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            feeDetailModelArrayList = new ArrayList<FeeDetailModel>();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(PFeeStudentWiseDetails.this, android.R.style.Theme_DeviceDefault));
            // Cancelable, so back can hide the spinner without stopping the request; onPostExecute
            // still dismisses it.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A missing connection service leaves result empty, so parsing and the visibility
            // switch are both skipped.
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;


        }

        @Override
        protected void onPostExecute(Void result2) {

            // An empty body leaves the list and status image in their current state; only the
            // dialog is dismissed.
            if (result.length() != 0) {
                try {
                    JSONArray obj = new JSONArray(result);

                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject json3 = null;
                        json3 = (JSONObject) obj.get(i);
                        // getString makes Studname required, while optString lets StudentId fall
                        // back to ""; e.g. Studname X and StudentId 101 give the label "X # 101".
                        String amount = json3.getString("Studname")+" # "+json3.optString("StudentId");
                        // Amount is kept as the response's string, whereas PFeeDefaulterReport
                        // reads it as a long first; a parse error ends the loop but keeps rows
                        // already added.
                        feeDetailModelArrayList.add(new FeeDetailModel(json3.optString("Amount"),json3.optString("StudentId"), amount));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (feeDetailModelArrayList.size() != 0) {
                    listNewArriawal.setVisibility(View.VISIBLE);
                    // Passes "no" where PFeeDefaulterReport passes "yes" to the same adapter.
                    PFeeDefaulterAdapter adapter = new PFeeDefaulterAdapter(PFeeStudentWiseDetails.this, feeDetailModelArrayList,"no");
                    listNewArriawal.setAdapter(adapter);

                    tvStatusMsg.setVisibility(View.GONE);
                } else {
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
