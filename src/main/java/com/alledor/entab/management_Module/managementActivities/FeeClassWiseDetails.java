/*
 * Shows fee amounts per class for one fee ID and lets the user drill down to students in a class.
 * onCreate reads the "ID" extra, and loadData checks the session and the network, then runs
 * AsyncTaskReturn on a jFeeDefaulterDetails GET URL. The task fetches a JSON array in the
 * background and, on the main thread, turns it into FeeDetailModel rows for FeeDefaulterAdapter.
 * init wires the header, the footer buttons and the row click that opens FeeStudentWiseDetails
 * with that row's values.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.FeeDefaulterAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//displaying fee details according by class.
public class FeeClassWiseDetails extends AppCompatActivity {
    /**
     * Set in init. onPostExecute fills it later, after onCreate has finished.
     */
    private ListView listNewArriawal;
    private ImageView tvStatusMsg;
    /**
     * Read from the "ID" extra; it fills both the hash and the URL path.
     */
    String feeId;
    /**
     * Created again by each AsyncTaskReturn constructor and filled in onPostExecute. The row click
     * indexes it by position.
     */
    private ArrayList<FeeDetailModel> feeDetailModelArrayList;
    private UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_layouts);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        Intent i = getIntent();
        feeId = i.getStringExtra("ID");
        // loadData runs before init, which is fine here: AsyncTask runs onPostExecute on the main
        // thread after onCreate returns, so the views from init exist by then.
        loadData();
        init();
    }

    private void loadData() {

        if (Singlton.getInstance().logintoken != null) 
        {
            String hassh;
           
            // Hash input is SchoolId|AcaStart|0|feeId|ClassWise. The URL's first segment is
            // FeeDefaulterFlow.callStatusId, not SchoolId.
            hassh = utilObj.encrypt(Singlton.getInstance().SchoolId+"|"
            		+Singlton.getInstance().AcaStart+"|"+0+"|"+feeId+"|ClassWise");


            // Each value becomes a path segment. For feeId "7" the path ends in
            // /jFeeDefaulterDetails/{callStatusId}/{AcaStart}/0/7/ClassWise/{hash}.
            String strURLGetOverAllRecives = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jFeeDefaulterDetails/"
                    + FeeDefaulterFlow.callStatusId +
                    "/" + Singlton.getInstance().AcaStart +
                    "/" + "0" +
                    "/" + feeId +
                    "/ClassWise"
                    + "/" + hassh;

          // A network check result other than 1 shows the internet alert and starts no task.
          if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskReturn(strURLGetOverAllRecives).execute();
            } else {
                utilObj.intenetAlert(FeeClassWiseDetails.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    private void init() {
        Typeface mplusMedium = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.header);
        listNewArriawal = (ListView) findViewById(R.id.listNewArriawal);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        toolbar.setVisibility(View.VISIBLE);
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        footer.setVisibility(View.VISIBLE);
        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        toolbar.setBackgroundColor(Color.parseColor("#dfc75d"));
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        TextView homeandbackicon = (TextView) findViewById(R.id.icon);
        TextView textView10 = (TextView) findViewById(R.id.btnHome);
        TextView txtViewBack = (TextView) findViewById(R.id.btnback);
        TextView tvtxtClassLeft = (TextView) findViewById(R.id.tvIssuiDate);
        TextView tvIssuiClassRight = (TextView) findViewById(R.id.tvtc);
        tvWelcome.setText("Fee Class Wise");
        tvWelcome.setTextColor(Color.BLACK);
        tvWelcome.setTypeface(mplusMedium);
        homeandbackicon.setTypeface(typefaces);
        textView10.setTypeface(typeface1);

        txtViewBack.setTypeface(typeface2);

        CardView cardview = (CardView) findViewById(R.id.card_view);
        cardview.setVisibility(View.VISIBLE);
        tvtxtClassLeft.setText("Class Name");
        tvIssuiClassRight.setText("Amount");

        homeandbackicon.setTextColor(Color.BLACK);
        txtViewBack.setTextColor(Color.BLACK);
        textView10.setTextColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this.getApplication(), R.color.new_colorz_nv));
        }

        ((ImageView) findViewById(R.id.headerTextLogin11)).setImageDrawable(getResources().getDrawable(R.drawable.logo));

        RelativeLayout backbtn = (RelativeLayout) findViewById(R.id.back);

        txtViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_std = new Intent(getApplicationContext(), ManagementMainPage.class);
                intent_std.addCategory(Intent.CATEGORY_HOME);
                // Unlike the staff list screen, the home button here omits
                // FLAG_ACTIVITY_CLEAR_TASK, so only the screens above ManagementMainPage in its
                // task are cleared.
                intent_std.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_std);
                finish();
            }
        });

        listNewArriawal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's getPay value is sent as "ID", along with its ClassID and the value
                // stored from the SectionID field.
                String ID = feeDetailModelArrayList.get(position).getPay();
                Intent toFeeDetails = new Intent(FeeClassWiseDetails.this, FeeStudentWiseDetails.class);
                toFeeDetails.putExtra("ID", ID);
                toFeeDetails.putExtra("class_Id", feeDetailModelArrayList.get(position).getClassID());
                toFeeDetails.putExtra("section_Id", feeDetailModelArrayList.get(position).getSectionID());
                startActivity(toFeeDetails);
            }
        });
    }

    /**
     * GETs the URL on a background thread and builds the list on the main thread. A progress
     * dialog stays up from onPreExecute to onPostExecute.
     */
    private class AsyncTaskReturn extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "";
        String url;
        Connection con;

        AsyncTaskReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The shared list is reset here, so a new task starts from an empty list.
            feeDetailModelArrayList = new ArrayList<FeeDetailModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled, but cancelling it does not stop the task.
            dialog = new ProgressDialog(new ContextThemeWrapper(FeeClassWiseDetails.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If no connection object is available, result stays "" and onPostExecute skips
            // parsing.
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty result leaves both the list and the status image as they are and only
            // dismisses the dialog.
            if (result.length() != 0) {

                try {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        // getLong throws when Amount is missing. The catch keeps the rows parsed
                        // before that entry and drops the rest.
                        Long longAmount = jsonObject.getLong("Amount");

                        String className = jsonObject.optString("ClassName");
                        String sectionName = jsonObject.optString("SectionID");
                        String classId = jsonObject.optString("ClassID");

                        String strFee = jsonObject.optString("FeeInstallmentID");

                        // The amount is stored as text, for example Amount 1500 becomes "1500".
                        feeDetailModelArrayList.add(new FeeDetailModel(longAmount.toString(), strFee, className, sectionName, classId));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any parsed rows show the list and hide the status image. No rows, including a
                // parse failure on the first entry, shows the image instead.
                if (feeDetailModelArrayList.size() != 0) {
                    listNewArriawal.setVisibility(View.VISIBLE);
                    Log.e("lst sz", "" + feeDetailModelArrayList.size());
                    FeeDefaulterAdapter feeDefaulterAdapter = new FeeDefaulterAdapter(FeeClassWiseDetails.this, feeDetailModelArrayList, "yes");
                    listNewArriawal.setAdapter(feeDefaulterAdapter);
                    tvStatusMsg.setVisibility(View.GONE);

                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    listNewArriawal.setVisibility(View.GONE);

                }
            }
            // The dialog is dismissed on every path, including an empty result.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
