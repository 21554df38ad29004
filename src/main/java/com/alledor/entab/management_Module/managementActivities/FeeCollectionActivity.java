/*
 * Loads one fee record's collection data from the REST service and shows it under two tabs.
 * onCreate reads the intent extras, starts load_url and then binds the header widgets. load_url
 * builds the request URL and runs AsyncTaskHelper1, whose onPostExecute fills the static
 * feeModelArrayList, monthlyCollectModelArrayList and Dogra_Lines and then rebuilds the tabs.
 * Selecting a tab swaps FeeCollectFragment or MonthCollectionFragment into the frame container.
 * FeeCollectFragment reads its list from the static field here rather than receiving it. onDestroy
 * cancels pending tab work and clears the static instance.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.management_Module.managementModel.MonthlyCollectModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeCollectionActivity extends FragmentActivity implements View.OnClickListener{


    TextView tvUser;
    TextView icon;
    String displayName;
    String classNscsn_ID = "";

    /**
     * Fee record ID from the "ID" extra. It appears both as a URL path segment and inside the
     * encrypted value.
     */
    String feeid = null;
    /**
     * Holds the most recently created activity until it is destroyed; getInstance returns null
     * after that.
     */
    public static FeeCollectionActivity instance;
    private UtilInterface utilObj;
    /**
     * Runs the delayed dismiss of the Monthly Collect loading dialog. onDestroy drops anything
     * still queued on it.
     */
    private final Handler tabHandler = new Handler();
    /**
     * Latest dialog shown when the second tab is selected. It is kept so onDestroy can dismiss it
     * if it is still showing.
     */
    private ProgressDialog tabLoading;

    /**
     * Static so the fragments can read it. AsyncTaskHelper1's constructor replaces both lists with
     * empty ones before each load.
     */
    public static ArrayList<FeeCollectionModel> feeModelArrayList;
    public static ArrayList<MonthlyCollectModel> monthlyCollectModelArrayList;
    /**
     * One flag per monthly row: true where the month name differs from the row before, false for a
     * repeat. It is filled in the same order as monthlyCollectModelArrayList.
     */
    public static ArrayList<Boolean> Dogra_Lines;

    private TabLayout allTabs;
    private FeeCollectFragment receivedFragment;
    private MonthCollectionFragment sentFragment;
    private TextView next,prev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_tab1);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        //---Getting the values from Previous Class---
        Intent intent = getIntent();
        feeid = intent.getStringExtra("ID");
        classNscsn_ID = intent.getStringExtra("IDSS");
        displayName = intent.getStringExtra("IDnm");

        // Created here so that onPostExecute can clear and refill it.
        Dogra_Lines = new ArrayList<>();

        //--To Get the Instance of FeeCollection Acitivity
        instance = this;

        //--Calling The Url Method --
        load_url();

        //--Calling getAllWidgets Method--
        getAllWidgets();

    }

    //---Method Defination----
    private void load_url() {
        //--Checking for Token--
        if (Singlton.getInstance().logintoken != null) {
            //--Encyption Code--
            String enc = utilObj.encrypt(feeid + "|0" + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD);
            //--Fee Collection Url--
            String rtnMontly = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeCollection/" + feeid  + "/0" + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchooliD+ "/" + enc;
            // The request runs only when a login token exists and the network check returns 1.
            // Otherwise the user gets the session-expired or no-internet alert, no task starts and
            // the tabs are never built. The URL carries feeid, a literal 0, AcaStart and SchooliD
            // as path segments, followed by the encrypted pipe-joined form of the same four
            // values. For example, feeid 5 gives .../JGetFeeCollection/5/0/AcaStart/SchooliD/enc.
            if (utilObj.checkingNetworkConncetion(FeeCollectionActivity.this)==1) {
                AsyncTaskHelper1 obj1 = new AsyncTaskHelper1(rtnMontly);
                obj1.execute();
            } else {
                utilObj.intenetAlert(FeeCollectionActivity.this);
            }

        } else {
            //--Calling the Alert Method--
            ApplicationUtils.alertSessionExpire(FeeCollectionActivity.this);
        }
    }

    /**
     * Fetches the fee response off the main thread and parses it on the main thread. Constructing
     * it resets the shared lists, so a new task discards the previous results even before it runs.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        /**
         * result stays empty when no connection service is returned, and onPostExecute treats that
         * as no data.
         */
        String url = "", result = "",installmentName;
        String MName = "";
        Connection con;
        ProgressDialog dialog;
        View view;
        public AsyncTaskHelper1(String url) {
            super();
            this.url = url;
            feeModelArrayList = new ArrayList<>();
            monthlyCollectModelArrayList = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is cancelable, so the user can dismiss it while the request carries on
            // in the background.
            dialog = new ProgressDialog(new android.view.ContextThemeWrapper(FeeCollectionActivity.this, android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null or empty response skips parsing. The tabs are still rebuilt below, showing
            // the empty lists made in the constructor.
            if (this.result != null && this.result.length() != 0) {
                Dogra_Lines.clear();
                try {

                    // A missing key or malformed JSON throws into the catch, which leaves the
                    // lists holding whatever rows were added before the failure.
                    JSONObject rootJsonObject = new JSONObject(this.result);

                    //----Fee Collection Array Parsed---
                    JSONArray JSONStudentArray = rootJsonObject.getJSONArray("FeeCollect");

                    for (int i = 0; i < JSONStudentArray.length(); i++) {
                        //--Getting Json Object one by one--
                        JSONObject jobj = (JSONObject) JSONStudentArray.get(i);

                        //--Sending values to Model --
                        FeeCollectionModel obj = new FeeCollectionModel(jobj.getString("ADmissionNo")
                                , jobj.getString("Amount")
                                , jobj.getString("ClassID")
                                , jobj.getString("SectionID")
                                , jobj.getString("Class")
                                , jobj.getString("StudentID")
                                , jobj.getString("InstallmentName")
                                , jobj.getString("InstallmentID")
                                , jobj.getString("PayMode")
                                , jobj.getString("RecDate")
                                , jobj.getString("ReceiptNo")
                                , jobj.getString("SName")
                                , jobj.getString("UserName")
                        );
                        //--Setting the Array from Model Values--
                        installmentName = jobj.getString("InstallmentName");
                        feeModelArrayList.add(obj);
                    }

                    //---MonthlyCollectionArray Parsed--

                    JSONArray JSONArray1 = rootJsonObject.getJSONArray("MonthyCollect");
                    //--Dogra_Lines is Used for setting the Lines in the ListView--
                    for (int i = 0; i < JSONArray1.length(); i++) {
                        //--Getting Json Object one by one--
                        JSONObject jobj = (JSONObject) JSONArray1.get(i);
                        String mname = jobj.getString("MName");
                        // Each name is compared with the previous row's name, ignoring case, so
                        // names Apr, apr, May give true, false, true. The first row with a
                        // non-empty name is marked true.
                        if (!MName.equalsIgnoreCase(mname)) {
                            Dogra_Lines.add(true);
                            MName = mname;
                        }
                        else if (MName.equalsIgnoreCase(mname)){
                            Dogra_Lines.add(false);
                            MName = mname;
                        }
                        //--Sending values to Model --
                        MonthlyCollectModel obj1 = new MonthlyCollectModel(jobj.getString("Amount")
                                , jobj.getString("PayMode")
                                , jobj.getString("MName")
                        );

                        //--Setting the Array from Model Values--
                        monthlyCollectModelArrayList.add(obj1);
                    }

                    dialog.dismiss();
                    // tvUser and allTabs are bound in getAllWidgets, which onCreate calls after
                    // load_url. onPostExecute runs on the main thread only after onCreate has
                    // returned, so both are set by now.
                    tvUser.setText(" Fee Details"+" ( "+displayName+" )");

                    allTabs.removeAllTabs();
                    setupTabLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs whether or not parsing succeeded. removeAllTabs clears any tabs added
            // above before setupTabLayout adds the two again, so the tab bar never holds
            // duplicates.
            dialog.dismiss();
            allTabs.removeAllTabs();
            setupTabLayout();

            super.onPostExecute(result);
        }
    }
    //---To Get Instance Of FeeCollection Acitivty---
    public static FeeCollectionActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 2222 ms dismiss so it cannot run after the activity is gone, then
        // dismisses any tab dialog that is still visible.
        tabHandler.removeCallbacksAndMessages(null);
        if (tabLoading != null && tabLoading.isShowing()) {
            tabLoading.dismiss();
        }
        super.onDestroy();
        // Cleared only when it still points at this activity, since a newer FeeCollectionActivity
        // may already have replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    //---Getting all the widgets in the page---
    private void getAllWidgets() {

        //--Getting Typeface for the Fonts--
        Typeface headerfontFamily = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface headerfontFamilyIcon = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        tvUser = (TextView) findViewById(R.id.tvWelcome);
        tvUser.setTypeface(headerfontFamily);
        tvUser.setTextColor(Color.BLACK);

        icon = (TextView) findViewById(androidx.media.R.id.icon);
        icon.setTypeface(headerfontFamilyIcon);
        icon.setTextColor(Color.BLACK);

        TextView back = (TextView) findViewById(R.id.btnback);
        back.setTypeface(bold);
        back.setTextColor(Color.BLACK);

        TextView tvHome = (TextView) findViewById(R.id.btnHome);
        tvHome.setTypeface(headerfontFamilyIcon);
        tvHome.setTextColor(Color.BLACK);

        next = (TextView) findViewById(R.id.assignmentbtnNext);

        allTabs = findViewById(R.id.tabs);

        //---Changing Colour And Logo In New UI---
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_colorz_nv));

        }
        ImageView imageView = (ImageView) findViewById(R.id.headerTextLogin11);
        Drawable myDrawable = getResources().getDrawable(R.drawable.logo);
        imageView.setImageDrawable(myDrawable);
    }

    //---Setting the Tablayout--
    private void setupTabLayout()
    {
        //--Resetting the Tabs--
        receivedFragment = new FeeCollectFragment();
        sentFragment = new MonthCollectionFragment();
        // The listener is attached before the tabs are added, so selecting the first tab below
        // reaches setCurrentTabFragment.
        allTabs.setOnTabSelectedListener(tab_clicked);
        // Passing true selects this tab as it is added, which shows the fee list straight away.
        allTabs.addTab(allTabs.newTab().setText("Fee Collect"),true);
        allTabs.addTab(allTabs.newTab().setText("Monthly Collect"));
    }

    //---To Check which Tab is Clicked and Redirecting to the Page---
    TabLayout.OnTabSelectedListener tab_clicked = new   TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setCurrentTabFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Tab position 0 shows the fee list and position 1 shows the monthly list. Any other position
     * does nothing.
     */
    private void setCurrentTabFragment(int tabPosition)
    {
        switch (tabPosition)
        {
            case 0 :
                replaceFragment(receivedFragment);
                break;
            case 1 :
                final ProgressDialog loading = new ProgressDialog(new ContextThemeWrapper(FeeCollectionActivity.this, android.R.style.Theme_DeviceDefault));
                loading.setCancelable(true);
                loading.setMessage("Loading...");
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
                tabLoading = loading;
                // The spinner is time-based: it closes after 2222 ms regardless of when the
                // fragment finishes loading. Only the most recent dialog is kept in tabLoading.
                tabHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        loading.dismiss();
                    }
                }, 2222);

                replaceFragment(sentFragment);
                break;
        }
    }

    //---Replacing the Fragments
    public void replaceFragment(Fragment fragment)
    {
        // commit() is queued rather than run at once, and it throws IllegalStateException if
        // called after the activity's state has been saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_containered, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    //--Click Event Listener--
    @Override
    public void onClick(View view) {
        // Only the back and home IDs are handled. Clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.btnback:
                finish();
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(),ManagementMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP closes activities above an existing ManagementMainPage in the task.
                // This activity also finishes, so Back does not return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                break;

        }
    }
}
