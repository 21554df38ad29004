/*
 * Shows fee collection details for the id passed in the launching Intent, with two tabs over the
 * same loaded data. onCreate reads the extras, wires the header and tab views, then calls
 * load_url, which builds a hashed GET address and starts AsyncTaskHelper1. The task fetches the
 * reply on a worker thread. Back on the main thread it fills three shared lists (receipt rows,
 * month rows and their month-start flags) and puts PFeeCollectFragment in the frame. Later tab
 * clicks hand those same lists to a new fragment through a Bundle, so the lists are empty until
 * the first load finishes.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.management_Module.managementModel.MonthlyCollectModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PFeeCollectionActivity extends AppCompatActivity implements View.OnClickListener {

    TextView btn_bck, btn_home;
    LinearLayout first_layout, second_layout;
    TextView first_layout1, second_layout1,hdr_topic;
    FrameLayout frm_Cntnr;
    ImageView tvResult;
    /**
     * feeid, from the "ID" extra, is the first value of both the request hash and the URL path;
     * displayName, from "IDnm", goes into the header after a successful parse.
     */
    String feeid,feeidName;
    String classNscsn_ID,displayName;
    private UtilInterface utilObj;
    public ArrayList<FeeCollectionModel> feeModelArrayList;
    public ArrayList<MonthlyCollectModel> monthlyCollectModelArrayList;
    /**
     * One flag per row of monthlyCollectModelArrayList, at the same index; true where the row's
     * month name differs from the previous row's. It is handed to PMonthCollectionFragment
     * together with the month rows.
     */
    private ArrayList<Boolean> Dogra_Lines;
    /**
     * Month name of the last month row seen, compared case-insensitively to set Dogra_Lines; it is
     * not reset between loads.
     */
    String MName="";
    /**
     * The running fetch, kept so onDestroy can cancel it and close its dialog.
     */
    private AsyncTaskHelper1 feeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_fee_collection);

        // Status bar colouring needs API 21, hence the check; setStatusBarColor only takes effect
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }

        Intent intent = getIntent();
        feeid = intent.getStringExtra("ID");
        feeidName = intent.getStringExtra("ID_NAME");
        classNscsn_ID = intent.getStringExtra("IDSS");
        displayName = intent.getStringExtra("IDnm");
        // The util service supplies the hash encryption, the network check and the alerts used by
        // load_url.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


        Typeface typeface_one = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface_two = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typeface_two);
        btn_bck.setTypeface(typeface_one);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setText("Fee Details");

        frm_Cntnr = (FrameLayout) findViewById(R.id.frm_cntnr);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        first_layout = (LinearLayout) findViewById(R.id.first_layout);
        second_layout = (LinearLayout) findViewById(R.id.second_layout);
        first_layout1 = (TextView) findViewById(R.id.first_layout1);
        second_layout1 = (TextView) findViewById(R.id.second_layout2);
        // Only the first tab label starts white, matching the first tab, which is the one the load
        // shows.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);

        // The lists are created before load_url, so a tab tap before the reply arrives passes
        // empty lists rather than null.
        feeModelArrayList=new ArrayList<>();
        monthlyCollectModelArrayList=new ArrayList<>();
        Dogra_Lines =new ArrayList<>();

        load_url();

    }

    /**
     * Swaps the frame's content for the given fragment on tab clicks; commit() schedules the
     * change instead of running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frm_cntnr, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btn_home:
                startActivity(new Intent(PFeeCollectionActivity.this, PrincipalMainPage.class));
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


            case R.id.first_layout:

                // Net effect of these calls, where the later setTextColor on each view wins: the
                // tapped tab's label is white on p_assignmentbackgroundd, and the other label is
                // #037075 on p_assignmentbackground.
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);

                Bundle bundle = new Bundle();
                // The bundle gets the activity's own list instance, holding the rows from the last
                // completed parse.
                bundle.putSerializable("FeeHeadDetailArray", feeModelArrayList);

                PFeeCollectFragment feeCollectFragment = new PFeeCollectFragment();
                feeCollectFragment.setArguments(bundle);
                replaceFragment(feeCollectFragment);

                break;

            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("FeeDetailMonthArray", monthlyCollectModelArrayList);
                // Month rows and their flags travel together, so index i of one lines up with
                // index i of the other.
                bundle1.putSerializable("Dogra_Lines", Dogra_Lines);

                PMonthCollectionFragment feeMonthWise = new PMonthCollectionFragment();
                feeMonthWise.setArguments(bundle1);
                replaceFragment(feeMonthWise);


                break;

        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the worker thread and makes AsyncTask call onCancelled instead
        // of onPostExecute. Because onPostExecute then never runs, the dialog has to be dismissed
        // here.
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
        // Uses the same pull_in/pull_out exit animation as the back button.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

    }

    /**
     * Builds the request only when a login token exists; otherwise it shows the session-expired
     * alert. The hash input is feeid|0|AcaStart|SchoolId, so feeid 12, AcaStart 7 and SchoolId 5
     * give "12|0|7|5". The URL path repeats those four values in the same order and ends with the
     * encrypted hash.
     */
    private void load_url() {

        if (Singlton.getInstance().logintoken != null) {
            String HashValue = feeid + "|" + "0" + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "";
            String hashFinal = utilObj.encrypt(HashValue);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeCollection/" + feeid + "/" + "0" + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/" + hashFinal;

            // The task runs only when checkingNetworkConncetion returns 1; any other value shows
            // the no-internet alert and nothing loads.
            if (utilObj.checkingNetworkConncetion(PFeeCollectionActivity.this) == 1) {
                PFeeCollectionActivity.AsyncTaskHelper1 asyncTaskHelper = new PFeeCollectionActivity.AsyncTaskHelper1(url);
                feeRequest = asyncTaskHelper;
                asyncTaskHelper.execute();
            } else {
                utilObj.intenetAlert(PFeeCollectionActivity.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }




    /**
     * An AsyncTask instance can be executed only once, so each load needs a new helper.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;
        ProgressDialog dialog;
        View view;
        String installmentName;


        public AsyncTaskHelper1(String url) {

            this.url = url;

        }


        @Override
        protected void onPreExecute() {

            super.onPreExecute();


            // The dialog is themed through a ContextThemeWrapper and is cancelable, so the user
            // can close it while the request keeps running.
            dialog = new ProgressDialog(new ContextThemeWrapper(PFeeCollectionActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();


        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread. If the request service is null, result keeps its initial
            // zero-length value, so onPostExecute skips parsing but still shows the first tab.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Parsing runs only for a non-null, non-empty reply. The three lists are cleared first
            // so that a repeat load does not append to the old rows.
            if (result != null && result.length() != 0) {
                try {
                    feeModelArrayList.clear();
                    monthlyCollectModelArrayList.clear();
                    Dogra_Lines.clear();
                    // A missing key or wrong type throws JSONException. The catch logs it, leaves
                    // any rows already added in the lists, skips the header update, and control
                    // continues to the fragment swap below.
                    JSONObject jsonObjt_login = new JSONObject(result);

                    JSONArray jsonArray_login = jsonObjt_login.getJSONArray("FeeCollect");
                    for (int i = 0; i < jsonArray_login.length(); i++) {

                        JSONObject user_obj = (JSONObject) jsonArray_login.get(i);
                        // Each FeeCollect element must carry all thirteen keys read here;
                        // getString turns numeric values into text.
                        feeModelArrayList.add(new FeeCollectionModel(user_obj.getString("ADmissionNo"),
                                user_obj.getString("Amount"),
                                user_obj.getString("ClassID"),
                                user_obj.getString("SectionID"),
                                user_obj.getString("Class"),
                                user_obj.getString("StudentID"),
                                user_obj.getString("InstallmentName"),
                                user_obj.getString("InstallmentID"),
                                user_obj.getString("PayMode"),
                                user_obj.getString("RecDate"),
                                user_obj.getString("ReceiptNo"),
                                user_obj.getString("SName"),
                                user_obj.getString("UserName")));
                         installmentName=user_obj.getString("InstallmentName");

                    }

                    JSONArray MonthFeedata = jsonObjt_login.getJSONArray("MonthyCollect");

                    Log.d("TAG", "jsonObjt_login: "+MonthFeedata);
                    for (int i = 0; i < MonthFeedata.length(); i++) {

                        JSONObject user_obj = (JSONObject) MonthFeedata.get(i);
                        // Example: month names Jan, jan, Feb give flags true, false, true, because
                        // the comparison ignores case. The first row's flag depends on any month
                        // left in MName from an earlier load.
                        String month_Name = user_obj.getString("MName");
                        // true marks the first row of a new month
                        if(!MName.equalsIgnoreCase(month_Name)){
                            Dogra_Lines.add(true);
                            MName = month_Name;
                        }
                        else if(MName.equalsIgnoreCase(month_Name))
                        {
                            Dogra_Lines.add(false);
                            MName = month_Name;
                        }
                        monthlyCollectModelArrayList.add(new MonthlyCollectModel(user_obj.getString("Amount"),
                                user_obj.getString("PayMode"),
                                user_obj.getString("MName")));

                    }

                    Log.d("TAG", "Dogra_Lines.size()111: "+Dogra_Lines.size());
                    Log.d("TAG", "onPostExecute: "+monthlyCollectModelArrayList.size());

                    dialog.dismiss();

                    // The header shows displayName only when the whole reply parsed without an
                    // exception.
                    hdr_topic.setText(" Fee Details ( "+displayName+" )");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Replaces whatever the frame holds (a fragment restored after rotation, too) after
            // every load whatever the parse outcome, also when the reply arrives after the state
            // was saved. It matches the first tab, which onCreate styles as selected.
            PFeeCollectFragment feeCollectFragment = new PFeeCollectFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("FeeHeadDetailArray", feeModelArrayList);
            feeCollectFragment.setArguments(bundle);


            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frm_cntnr, feeCollectFragment)
                    .commitAllowingStateLoss();

            frm_Cntnr.invalidate();
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }


    }
}
