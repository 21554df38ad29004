/*
 * Lets a parent choose which bus stop triggers notifications for one student, and whether those
 * alerts come by app notification, by SMS, or both. The student id comes from the launching
 * intent. The stop list is fetched and filtered first. Once the stop spinner is filled, the saved
 * permission is fetched and applied to the checkboxes and spinner. The save button sends the
 * current choices and closes the screen when the server reports success.
 */
package com.alledor.entab.transport;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each handler runs on the main thread, so `list`, `listID`, `stopID` and the fetched permission
 * fields are shared between the activity and its inner tasks without locking.
 */
public class RouteTrackingSettings extends AppCompatActivity implements View.OnClickListener {
    private UtilInterface utilObj ;
    /**
     * `list` holds the spinner labels and `listID` the matching stop ids at the same index; both
     * start with a placeholder whose id is "0".
     */
    private ArrayList<String> list ;
    private ArrayList<String> listID ;
    private Spinner notificationAlertSpinner;
    private CheckBox checkBoxNotification,checkBoxSms;
    private String BusStudentID,stopID;
    /**
     * Filled from the saved-permission response; `StopID` here is the stored stop, unlike
     * `stopID`, which tracks the current spinner choice.
     */
    private String MNotification,SMS,StopID,StudentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_tracking_settings);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // `getExtras()` is called with no null check, so this screen must be started with a
        // "BusStudentID" extra.
        BusStudentID = getIntent().getExtras().getString("BusStudentID");
        notificationAlertSpinner = (Spinner) findViewById(R.id.notificationAlert);
        // This comes before `initialize()`, yet the checkboxes it later touches are still set up
        // in time. The task's `onPostExecute` is posted to the main thread and cannot run until
        // `onCreate` returns.
        loadDataStopName();
        initialize();
    }

    /**
     * Only called from the stop-list task's `onPostExecute`, after the stop list is complete. That
     * way the later `listID.indexOf` lookup finds the fetched stops.
     */
    private void loadDataBackup() {
        if (Singlton.getInstance().logintoken != null) {
            // The request token is the encrypted student id, and the same id is also a plain path
            // segment.
            String f_token = utilObj.encrypt("" + BusStudentID);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetNotificationPermission/" + BusStudentID + "/" + f_token;
            int value = utilObj.checkingNetworkConncetion(getApplication());
            // Any value other than 1 from the network check shows the offline alert, and no
            // request is made.
            if (value == 1)
                new AsyncTaskBackup(url).execute();
            else
                utilObj.intenetAlert(getApplication());
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Requests every student linked to the logged-in parent `UID`. Filtering to the current
     * student happens when the response is parsed.
     */
    private void loadDataStopName() {
        if (Singlton.getInstance().logintoken != null) {
            String f_token = utilObj.encrypt("" + Singlton.getInstance().UID);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStudentListforParents/" + Singlton.getInstance().UID + "/" + f_token;
            int value = utilObj.checkingNetworkConncetion(getApplication());
            if (value == 1)
                new AsyncTaskRoadies(url).execute();
            else
                utilObj.intenetAlert(getApplication());
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }


    /**
     * Both flags become "Y" or "N" from the checkboxes at the moment of saving. `stopID` is
     * whatever the spinner last reported, which is "0" for the placeholder row.
     */
    private void loadData() {
        String check1 = "N",check2 ="N";
        if (checkBoxNotification.isChecked()) {
            check1 = "Y";
        } else {
            check1 = "N";
        }
        if (checkBoxSms.isChecked()) {
            check2 = "Y";
        } else {
            check2 = "N";
        }
        if (Singlton.getInstance().logintoken != null) {
            // The token covers the same five values, in the same order as the URL path, joined by
            // "|". For example, notification on and SMS off gives "Y|N|" followed by the stop id,
            // the parent UID and the student id.
            String toEncrypt = check1+"|"+check2+"|" + stopID + "|" + Singlton.getInstance().UID + "|" + BusStudentID ;
            String f_token = utilObj.encrypt(toEncrypt);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jNotificationPermission/" + check1 + "/" + check2 + "/" + stopID + "/" + Singlton.getInstance().UID + "/" + BusStudentID +"/"+ f_token;
            // Unlike the two load methods, this one passes the activity itself as the context for
            // the network check and the alerts.
            int value = utilObj.checkingNetworkConncetion(this);
            if (value == 1)
                new AsyncTaskHelper(url).execute();
            else
                utilObj.intenetAlert(this);

        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    public void initialize() {
        Typeface tf_bck = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface tf_home = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        final Typeface tf2 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface tf2_1 = Typeface.createFromAsset(getAssets(), "calibri.ttf");

        TextView txtback = (TextView) findViewById(R.id.btn_bck);
        TextView img = (TextView) findViewById(R.id.icon1);
        TextView txthome = (TextView) findViewById(R.id.btn_home);
        Button save_button = (Button) findViewById(R.id.btn_save);
        checkBoxSms = (CheckBox) findViewById(R.id.checkBoxSms);
        checkBoxNotification = (CheckBox) findViewById(R.id.checkBoxNotification);


        // The status bar color is set only on API 21 and above; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        img.setTypeface(tf1);
        txthome.setTypeface(tf_bck);
        txtback.setTypeface(tf_home);

        // Back and home share the activity's own `onClick`, which tells them apart by view id.
        txthome.setOnClickListener(this);
        txtback.setOnClickListener(this);

        TextView txt_noticalender = (TextView) findViewById(R.id.hdr_topic);
        txt_noticalender.setText("Settings");
        txt_noticalender.setTextColor(Color.WHITE);
        txt_noticalender.setTypeface(tf2_1);

        TextView icon = (TextView) findViewById(R.id.txticat);
        icon.setTypeface(tf1);


        notificationAlertSpinner = (Spinner) findViewById(R.id.notificationAlert);
        notificationAlertSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // `position` indexes `listID` directly, because the two lists are built in step.
                // Position 0 maps to the placeholder id "0".
                stopID = listID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ImageView headerImage=(ImageView) findViewById(R.id.headerTextLogin11);
        Drawable drawable= getResources().getDrawable(R.drawable.logo222);
        headerImage.setImageDrawable(drawable);

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(browserIntent);
                }
            });

        // Saving always starts a new request; the screen closes only after the server confirms.
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });


    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;

            // The three flags clear the current task, so the parent main page starts as the new
            // root. Back then does not return here.
            case R.id.btn_home:
                Intent myIntent = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                myIntent.addCategory(Intent.CATEGORY_HOME);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;
        }

    }

    /**
     * Posts the chosen settings and closes the activity when the reply says the save worked.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url;
        Connection con;
        String result = "";

        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected Void doInBackground(Void... arg0) {
            // If no connection object is returned, `result` stays empty and `onPostExecute` does
            // nothing.
            if (con != null)
                result = con.connectionResult(url);
            Log.d("Message result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // The activity closes only when the "Result" text contains "Save Successfully". Any
            // other reply, or a parse failure, leaves the screen open with no message.
            if (result.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(result);

                    String  Status = jsonObj.optString("Result");
                    if (Status.contains("Save Successfully")) {
                        Toast.makeText(RouteTrackingSettings.this, jsonObj.optString("Result"), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            super.onPostExecute(result1);
        }
    }

    /**
     * Loads the stop names for the current student into the spinner. It then chains the
     * saved-permission request.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url;
        String result = "";
        ProgressDialog dialog;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            // The lists are rebuilt with only the placeholder each time a task is created, so a
            // repeated load does not duplicate stops. The 11 is just an initial capacity.
            list = new ArrayList<String>(11);
            list.add("Notification for Stop Name");

            listID = new ArrayList<String>(11);
            listID.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(RouteTrackingSettings.this,
                    android.R.style.Theme_DeviceDefault));
            // The dialog is cancelable, and cancelling it does not stop the request.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null)
                result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(j);
                        // Only rows whose "StudentID" equals the intent's student id are kept. For
                        // a parent with two children in the response, only this child's stop rows
                        // are added.
                        if (BusStudentID.equals(jsonObj.optString("StudentID"))) {
                            list.add(jsonObj.optString("BusStopName"));
                            listID.add(jsonObj.optString("StopID"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The permission request starts before the adapter is attached. Its own
            // `onPostExecute` can only run after this method finishes, so the spinner is populated
            // by then.
            loadDataBackup();

            // This runs even when the response was empty or unparsable, leaving the spinner with
            // only the placeholder.
            ArrayAdapter<String> stopNameAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, list);
            stopNameAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            notificationAlertSpinner.setAdapter(stopNameAdapter);


            super.onPostExecute(result1);
            dialog.dismiss();
        }
    }

    /**
     * Reads the stored notification permission for the student and reflects it in the checkboxes
     * and spinner.
     */
    private class AsyncTaskBackup extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url;
        String result = "";
        ProgressDialog dialog;

        AsyncTaskBackup(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(RouteTrackingSettings.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null)
                result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            if (result.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // `optString` returns an empty string for a missing key, so these fields are
                    // empty rather than null when the key is absent.
                    MNotification = jsonObj.optString("MNotification");
                    SMS = jsonObj.optString("SMS");
                    StopID = jsonObj.optString("StopID");
                    StudentId = jsonObj.optString("StudentId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // `StudentId` is null when nothing was parsed and "0" when the server has no saved
            // setting. Both cases reset to the placeholder with both boxes unchecked.
            if (StudentId == null || StudentId.equalsIgnoreCase("0")){
                notificationAlertSpinner.setSelection(0);
                checkBoxNotification.setChecked(false);
                checkBoxSms.setChecked(false);
            }else {
                // Only "Y", in any letter case, checks a box; every other value unchecks it.
                if (MNotification.equalsIgnoreCase("Y")){
                    checkBoxNotification.setChecked(true);
                }else {
                    checkBoxNotification.setChecked(false);
                }
                if (SMS.equalsIgnoreCase("Y")){
                    checkBoxSms.setChecked(true);
                }else {
                    checkBoxSms.setChecked(false);
                }
                // Selects the stored stop by finding its id in `listID`. This depends on the stop
                // list having been filled earlier in the chain.
                notificationAlertSpinner.setSelection(listID.indexOf(StopID));
            }
            super.onPostExecute(result1);
            dialog.dismiss();
        }
    }
}
