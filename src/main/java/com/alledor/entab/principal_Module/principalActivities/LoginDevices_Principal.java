/*
 * Lists the devices registered to the signed-in user. onCreate reads the "login" preferences, this
 * device's ANDROID_ID and the title extra, then builds the header. loadData checks the session and
 * network and starts AsyncTaskRoadies, which fetches the list on a background thread. The task
 * parses the JSON array into Student_Total_Strength_Modal rows and shows them through
 * NotifySettingAdapter, which also receives this device's id. The back and home header buttons and
 * the system back key leave the screen.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.NotifySettingAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDevices_Principal extends AppCompatActivity implements View.OnClickListener {
    String moduleTittle;
    SharedPreferences login;
    /**
     * Holds the parsed device rows; each new task replaces it with an empty list.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    private UtilInterface utilObj;

    private ListView lst_vw_;
    /**
     * This device's ANDROID_ID, used both as the last URL segment and by the adapter.
     */
    String device_id;
    private ImageView tvStatusMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_devices__principal);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getSharedPreferences("login", Context.MODE_PRIVATE);
        device_id = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The launching intent must carry extras; getExtras returns null when there are none, and
        // this call would then throw.
        moduleTittle = getIntent().getExtras().getString("moduleTittle");
        // initialize must come first, because the task's onPostExecute uses lst_vw_ and
        // tvStatusMsg.
        initialize();
        loadData();
    }
    private void initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }

        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg = findViewById(R.id.tvStatusMsg);
        /** Header Toolbar menu **/
        ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        TextView btn_bk = (TextView) findViewById(R.id.btn_bck);
        TextView btn_home = (TextView) findViewById(R.id.btn_home);
        TextView tvtitle = (TextView) findViewById(R.id.hdr_topic);
        tvtitle.setText(moduleTittle);
        btn_home.setTypeface(typeface2);
        btn_bk.setTypeface(typeface1);
        btn_bk.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.headerTextLogin1);
        /*Opens the website in a browser*/
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(intent);
            }
        });
    }

    // JsonArray Loading
    private void loadData() {

        if (Singlton.getInstance().logintoken != null) {

            // With no stored user name the segment is empty, giving
            // ".../JGetRegisteredDevicesList//" followed by the device id.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetRegisteredDevicesList/" +
                    login.getString("LoginUserName", "") + "/" + device_id;
            int chkInternetConn = utilObj.checkingNetworkConncetion(this);
            // Only a return value of 1 starts the task; any other value shows the network alert.
            if (chkInternetConn == 1) {
                AsyncTaskRoadies myTask = new AsyncTaskRoadies(url);
                myTask.execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    //AsyncTask connecting the url and displaying the data
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            // If the factory returns null, con stays null, no fetch happens, result stays "" and
            // only the dialog is dismissed.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            ttl_stdnt_strngth = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(LoginDevices_Principal.this,
                    android.R.style.Theme_DeviceDefault));
            // Cancelling only closes the dialog; the task keeps running and still updates the
            // list.
            dialog.setCancelable(true);
            // set message of the dialog
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // show dialog
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                // Runs off the main thread, so the blocking network call does not freeze the UI.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            // A null or empty result leaves the list and the status image as they were.
            if (result == null || result.length() == 0) {

            } else {
                try {
                    JSONArray jarry = new JSONArray(result);
                    if (jarry.length() > 0) {
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject jorder = (JSONObject) jarry.get(i);
                            // optString returns "" for an absent key, so rows with missing fields
                            // are still added.
                            ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jorder.optString("AppVersion"),
                                    jorder.optString("Devicetype"),
                                    jorder.optString("MobileID"),
                                    jorder.optString("AutoRegID"),
                                    jorder.optString("DeviceName")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    utilObj.alert(LoginDevices_Principal.this, "Unable to load data. Please try again.");
                    dialog.dismiss();
                    // Returning early keeps a half-parsed list from being shown, so the dialog has
                    // to be dismissed here as well.
                    return;
                }
                if (ttl_stdnt_strngth.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    NotifySettingAdapter adp_ = new NotifySettingAdapter(LoginDevices_Principal.this, ttl_stdnt_strngth, device_id);
                    lst_vw_.setAdapter(adp_);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }
            }
            dialog.dismiss();
            super.onPostExecute(result2);
        }
    }

    @Override
    public void onClick(View v_btn) {
        // click event implementation
        int id_ = v_btn.getId();
        if (id_ == R.id.btn_bck) {
            finish();
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        } else if (id_ == R.id.btn_home) {
            // NEW_TASK with CLEAR_TOP brings back an existing PrincipalMainPage and clears the
            // activities above it; this screen then finishes.
            Intent pnotify_intent = new Intent(getApplicationContext(), PrincipalMainPage.class);
            pnotify_intent.addCategory(Intent.CATEGORY_HOME);
            pnotify_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(pnotify_intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
}
