/*
 * Shows the fee collection rows for one class and one month picked on an earlier screen. onCreate
 * reads the two ids from the intent and calls init, which calls load_url_2 to build a token-signed
 * URL and run AsyncTaskHelper2. That task fetches JSON off the main thread. Back on the main
 * thread, it fills feeModelArrayList_clsswise, sets the header text and shows either the list or
 * the status image. The back and home buttons share the single click handler in onClick.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.FeeDetailsClassWiseAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeDetailsClassWise extends Activity implements View.OnClickListener {

    private ListView libNewArr;
    private ImageView tvStatusMsg;
    private UtilInterface utilObj;
    /**
     * Read from the intent extras "IDSS" and "ID", and placed in this order in both the URL path
     * and the encrypted token.
     */
    private String classNscsn_ID = "";
    private String mnth_ID = "";
    /**
     * Each new AsyncTaskHelper2 replaces this with an empty list, and only onPostExecute fills it,
     * on the main thread.
     */
    private ArrayList<FeeCollectionModel> feeModelArrayList_clsswise;

    TextView hdr_topic, btn_bck, btn_home,num_details;
    private Typeface typeface1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fee_details_classwise);

        // Fetched before init runs, because load_url_2 needs it for the token and for the network
        // check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent intent = getIntent();
        classNscsn_ID = intent.getStringExtra("IDSS");
        mnth_ID = intent.getStringExtra("ID");

        init();

    }//End of onCreate Method

    private void init(){

        Typeface type = Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");

        // The request starts before the views below are looked up. This works because
        // onPostExecute is posted to the main thread and cannot run until onCreate, and so init,
        // has returned.
        load_url_2();
        // Kept as a field because onPostExecute passes it to the adapter.
        typeface1 = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        num_details = (TextView) findViewById(R.id.num_details);

        num_details.setVisibility(View.GONE);

        RelativeLayout fida = (RelativeLayout) findViewById(R.id.hdr);
        RelativeLayout fidt = (RelativeLayout)findViewById(R.id.relBottom);

        fida.setBackgroundColor(Color.parseColor("#dfc75d"));
        fidt.setBackgroundColor(Color.parseColor("#dfc75d"));
        btn_bck.setTextColor(Color.BLACK);
        btn_home.setTextColor(Color.BLACK);

        libNewArr = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        btn_home.setTypeface(typeface3);
        btn_bck.setTypeface(typeface2);

        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        hdr_topic = (TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setTypeface(type);
        hdr_topic.setTextColor(Color.BLACK);
        // setStatusBarColor exists from Lollipop onward; adding the draw flag and clearing
        // translucency lets the window paint its own status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = FeeDetailsClassWise.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(FeeDetailsClassWise.this, R.color.new_colorz_nv));
        }

        // Header logo
        ImageView img = (ImageView)findViewById(R.id.headerTextLogin11);
        img.setImageDrawable(getResources().getDrawable(R.drawable.logo));
    }

    private void load_url_2(){

        // A null logintoken counts as no session: the session-expired alert is shown and no
        // request is made.
        if (Singlton.getInstance().logintoken != null) {
            // The token encrypts the same four values as the URL path, joined with "|" in the same
            // order: class/section id, month id, AcaStart and SchooliD.
            String token = utilObj.encrypt(classNscsn_ID+"|"+mnth_ID+"|"+Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchooliD);
            String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/JGetFeeCollection/"+ classNscsn_ID +"/"+mnth_ID+"/"+ Singlton.getInstance().AcaStart +"/"+Singlton.getInstance().SchooliD+"/"+token;
            // The request starts only when the check returns 1; any other value shows the internet
            // alert instead.
            if (utilObj.checkingNetworkConncetion(FeeDetailsClassWise.this) == 1) {
                new AsyncTaskHelper2(url).execute();
            } else {
                utilObj.intenetAlert(FeeDetailsClassWise.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(FeeDetailsClassWise.this);
        }
    }///End of load_url_2

    /**
     * Downloads the fee collection JSON for url and binds it to the screen. installmentName and
     * className end up holding the values of the last parsed row.
     */
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog = null;
        String url = "";
        String installmentName,className;
        String result = "";
        Connection con;
        View view;

        public AsyncTaskHelper2(String url) {
            this.url = url;
            // Resetting the activity's list here means a later run shows only the new rows and
            // never adds them to older ones.
            feeModelArrayList_clsswise = new ArrayList<FeeCollectionModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(FeeDetailsClassWise.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread. If no "request" object comes back, result stays "" and
            // onPostExecute treats it as an empty response.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // Expects an object with a "FeeCollect" array whose elements carry all fourteen keys,
            // since getString throws on a missing key. A parse error stops the loop but keeps the
            // rows already added.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray js_splash_array = object.getJSONArray("FeeCollect");
                    for (int i = 0; i < js_splash_array.length(); i++) {
                        JSONObject jobject = (JSONObject) js_splash_array.get(i);
                        feeModelArrayList_clsswise.add(new FeeCollectionModel(jobject.getString("ADmissionNo"),jobject.getString("Amount"),jobject.getString("DueAmount"),jobject.getString("Balance")
                                ,jobject.getString("ClassID"),jobject.getString("SectionID"),jobject.getString("Class"),jobject.getString("StudentID"),jobject.getString("InstallmentName"),jobject.getString("PayMode"),
                                jobject.getString("RecDate"),jobject.getString("ReceiptNo"),jobject.getString("SName"),jobject.getString("UserName")));
                        // Overwritten on every row, so the header shows the last row's installment
                        // and class.
                        installmentName = jobject.getString("InstallmentName");
                        className = jobject.getString("Class");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            dialog.dismiss();
            // Both are set only when at least one row was parsed. For example, InstallmentName
            // "Q1" and Class "VI" give the header "Q1 Class Wise (VI)".
            if (installmentName != null && className != null) {
                hdr_topic.setText(installmentName +" Class Wise" +" "+ "(" + className + ")");
            }
            // No rows means the status image replaces the list. That happens with an empty
            // response, with no array elements, or when the first element fails to parse.
            if (feeModelArrayList_clsswise.size() != 0) {
                FeeDetailsClassWiseAdapter adapter = new FeeDetailsClassWiseAdapter(typeface1,getApplication(), feeModelArrayList_clsswise);
                libNewArr.setAdapter(adapter);

                tvStatusMsg.setVisibility(View.GONE);
                libNewArr.setVisibility(View.VISIBLE);

            } else {

                tvStatusMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);
            }
            super.onPostExecute(result1);
        }
    }///End of AsyncTaskHelper2

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_bck:
                onBackPressed();
                break;

            // CLEAR_TOP removes the activities above an existing ManagementMainPage in the task;
            // onBackPressed then closes this screen as well.
            case R.id.btn_home:
                Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}//End Of Main Class
