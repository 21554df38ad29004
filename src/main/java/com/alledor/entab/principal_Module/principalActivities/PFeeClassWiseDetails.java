/*
 * Lists the class-wise fee defaulter totals for one fee entry and opens a student-wise view for a
 * tapped row. onCreate reads the ID and ID_NAME extras, wires the header buttons and the list,
 * then calls loadData with the ID, which builds a signed request URL and starts AsyncTaskReturn.
 * The task fetches the reply off the main thread, parses it into feeDetailModelArrayList and fills
 * the list back on the main thread. onDestroy cancels any running task and closes its progress
 * dialog.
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
import android.widget.AdapterView;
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

public class PFeeClassWiseDetails extends AppCompatActivity implements View.OnClickListener {

    TextView btn_bck, btn_home, hdr_topic;
    private ListView listNewArriawal;
    /**
     * Replaced with a new list by each AsyncTaskReturn constructor and filled in its
     * onPostExecute; the item click listener indexes into it by list position.
     */
    private ArrayList<FeeDetailModel> feeDetailModelArrayList;
    String feeId;
    String feeTittle;
    private UtilInterface utilObj;
    Typeface typeface6;
    private ImageView tvStatusMsg;
    private AsyncTaskReturn feeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_p_fee_class_wise_details);
        // The status bar color can only be set from API 21 on, so older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        feeId = getIntent().getStringExtra("ID");
        feeTittle = getIntent().getStringExtra("ID_NAME");
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        btn_home.setTypeface(typeface2);

        btn_bck.setTypeface(typeface1);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText("Fee Class Wise ("+ feeTittle +")");
        listNewArriawal = (ListView) findViewById(R.id.listNewArriawal);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        listNewArriawal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's getPay, getClassID, getSectionID and getID values go to
                // PFeeStudentWiseDetails as the ID, class_Id, section_Id and ID_NAME extras.
                String installmentId = feeDetailModelArrayList.get(position).getPay();
                Intent intent = new Intent(PFeeClassWiseDetails.this, PFeeStudentWiseDetails.class);
                intent.putExtra("ID", installmentId);
                intent.putExtra("class_Id", feeDetailModelArrayList.get(position).getClassID());
                intent.putExtra("section_Id", feeDetailModelArrayList.get(position).getSectionID());
                intent.putExtra("ID_NAME", feeDetailModelArrayList.get(position).getID());
                startActivity(intent);
            }
        });

        loadData(feeId);
    }

    @Override
    public void onClick(View view) {
        int viewid = view.getId();
        switch (viewid) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            // Home opens PrincipalMainPage and finishes this screen so it is removed from the back
            // stack.
            case R.id.btn_home:
                startActivity(new Intent(PFeeClassWiseDetails.this, PrincipalMainPage.class));
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, where the dialog is normally dismissed, so it
        // is closed here to avoid leaving a window attached to a destroyed activity.
        if (feeRequest != null) {
            feeRequest.cancel(true);
            if (feeRequest.dialog != null && feeRequest.dialog.isShowing()) {
                feeRequest.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Uses the same pull_in and pull_out animation as the back and home buttons.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    /**
     * The request is only sent when a login token exists and the network check returns 1;
     * otherwise the user sees the session-expire alert or the internet alert and no task starts.
     */
    private void loadData(String orderId){
        String url = "";
        if(Singlton.getInstance().logintoken != null) {
            // For example, SchoolId S1, AcaStart A1 and orderId 7 give the plain string
            // S1|A1|0|7|ClassWise, and the URL carries the same values as path segments, ending
            // S1/A1/0/7/ClassWise, followed by the encrypted form of that string.
            String checkList = Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart + "|0" + "|" + orderId + "|ClassWise";
            String encryptedStr = utilObj.encrypt(checkList);
            url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jFeeDefaulterDetails/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + "0" + "/" + orderId + "/ClassWise/" + encryptedStr;
            int val = utilObj.checkingNetworkConncetion(this);
            if (val == 1) {
                feeRequest = new PFeeClassWiseDetails.AsyncTaskReturn(url);
                feeRequest.execute();
            } else
                utilObj.intenetAlert(this);
        }else{
            AlertTokenExpire();
        }
    }

    private void AlertTokenExpire() {
        ApplicationUtils.alertSessionExpire(PFeeClassWiseDetails.this);
    }

    /**
     * Loads the class-wise fee defaulter data and fills the list
     */
    private class AsyncTaskReturn extends AsyncTask<Void, Void, Void> {
        String url;
        Connection con;
        String result = "";
        /**
         * Kept in a field so onDestroy can dismiss it if the activity goes away while the task
         * runs.
         */
        ProgressDialog dialog = null;

        AsyncTaskReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Creating a task resets the outer list, so a reload never appends to rows from an
            // earlier request.
            feeDetailModelArrayList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(PFeeClassWiseDetails.this,
                    android.R.style.Theme_DeviceDefault));
            // Back can dismiss the dialog, but that does not cancel the task; its onPostExecute
            // still fills the list.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the connection service is missing, result stays empty and onPostExecute changes
            // nothing but the dialog.
            if (con != null) {
                result = con.connectionResult(this.url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply leaves the list and the status image as they were and only closes the
            // dialog.
            if (result.length() != 0) {
                try {
                    FeeDetailModel feeDetailModel;
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectSpec = (JSONObject) jsonArray.get(i);
                        // getLong throws when Amount is missing or not numeric, which ends the
                        // loop; rows parsed before it stay, so if the third object lacks Amount
                        // the first two are still shown. The other fields use optString and fall
                        // back to an empty string.
                        Long amt = jsonObjectSpec.getLong("Amount");
                        feeDetailModel = new FeeDetailModel(amt.toString(), jsonObjectSpec.optString("FeeInstallmentID"), jsonObjectSpec.optString("ClassName"), jsonObjectSpec.optString("SectionID"),jsonObjectSpec.optString("ClassID"));
                        feeDetailModelArrayList.add(feeDetailModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exactly one of the ListView and the status image is shown, depending on whether
                // any row was parsed.
                if (feeDetailModelArrayList.size() != 0) {
                    listNewArriawal.setVisibility(View.VISIBLE);
                    Log.e("lst sz", "" + feeDetailModelArrayList.size());
                    PFeeDefaulterAdapter pFeeDefaulterAdapter = new PFeeDefaulterAdapter(PFeeClassWiseDetails.this, feeDetailModelArrayList, "yes");
                    listNewArriawal.setAdapter(pFeeDefaulterAdapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    listNewArriawal.setVisibility(View.GONE);
                }
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
