/*
 * Shows question papers for the current academic start and the id held in Singlton, listed through
 * QuestionBankAdapter, or a status image when the server returns none. onCreate sets the layout.
 * initialize styles the header with asset fonts, wires the back, home and logo taps, and colours
 * the status bar. loadData checks the session token and network before it starts AsyncTaskRoadies.
 * The task is kept in a field so that onDestroy can close its progress dialog if the activity goes
 * away mid-request.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.alledor.entab.adaptors.QuestionBankAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionBank extends Activity {
    private ImageView tvStatusMsg;
    private ListView lst_vw_;
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    private UtilInterface utilObj;
    /**
     * Kept after loadData starts the task; onDestroy reads its dialog.
     */
    private AsyncTaskRoadies task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // Must precede loadData, because the task's onPostExecute uses lst_vw_ and tvStatusMsg.
        initialize();
        loadData();


    }

    private void initialize() {
        Typeface font = Typeface.createFromAsset(QuestionBank.this
                .getAssets(), "calibri.ttf");
        // The three "untitled-font" files are icon fonts, so the home, back and logout text views
        // render glyphs from them rather than plain text.
        Typeface btnIcon = Typeface.createFromAsset(QuestionBank.this
                .getAssets(), "untitled-font-2.ttf");
        Typeface homeicon = Typeface.createFromAsset(QuestionBank.this
                .getAssets(), "untitled-font-4.ttf");
        Typeface iconheader = Typeface.createFromAsset(QuestionBank.this
                .getAssets(), "untitled-font-6.ttf");
        lst_vw_ = (ListView) findViewById(com.alledor.entab.ui.R.id.lst_vw_fr_emplyee);
        tvStatusMsg = (ImageView) findViewById(com.alledor.entab.ui.R.id.tvStatusMsg);
        TextView homeebutton = (TextView) findViewById(com.alledor.entab.ui.R.id.btn_home);
        TextView backButton = (TextView) findViewById(com.alledor.entab.ui.R.id.btn_bck);
        TextView titletxt = (TextView) findViewById(com.alledor.entab.ui.R.id.hdr_topic);
        homeebutton.setTypeface(homeicon);
        backButton.setTypeface(btnIcon);
        titletxt.setText("Question Paper");

        titletxt.setTypeface(font);

        titletxt.setTextColor(Color.WHITE);

        TextView logoutsymbl = (TextView) findViewById(com.alledor.entab.ui.R.id.icon1);

        logoutsymbl.setTextColor(Color.WHITE);

        logoutsymbl.setTypeface(iconheader);

        ((RelativeLayout) findViewById(com.alledor.entab.ui.R.id.background)).setBackgroundColor(Color.WHITE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping back behaves the same as the system back key.
                onBackPressed();
            }
        });
        homeebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Home starts Parent_MainPage with NEW_TASK and CLEAR_TOP, then finishes this
                // screen so it does not stay beneath the dashboard.
                Intent I = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                I.addCategory(Intent.CATEGORY_HOME);
                I.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(I);
                finish();
            }
        });
        // setStatusBarColor exists only from API 21. Translucency is cleared and system bar
        // backgrounds are enabled so that the colour is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(this, com.alledor.entab.ui.R.color.stts_prnt));
        }

        ((RelativeLayout) findViewById(com.alledor.entab.ui.R.id.hdr)).setBackgroundColor(Color.parseColor("#018740"));
        ImageView imageView = (ImageView) findViewById(com.alledor.entab.ui.R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(com.alledor.entab.ui.R.drawable.logo222));
        ((TextView) findViewById(com.alledor.entab.ui.R.id.headerTextLogin1)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(com.alledor.entab.ui.R.id.relBottom)).setBackgroundColor(Color.parseColor("#018740"));
        homeebutton.setTextColor(Color.WHITE);
        backButton.setTextColor(Color.WHITE);
        // Tapping the logo opens a fixed web address in the browser.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Uses the default behaviour, which finishes this activity.
        super.onBackPressed();


    }

    @Override
    protected void onDestroy() {
        // A dialog still showing after its activity is destroyed causes a leaked-window error, so
        // it is dismissed here first.
        if (task != null && task.dialog != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        super.onDestroy();
    }

    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {


            // For example, with AcaStart "2020" and idpost "45", the URL ends in
            // "restserviceimpl.svc/jQuestionPapers/2020/45".
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jQuestionPapers/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost;
            // Only a return value of 1 starts the request; any other value shows the no-internet
            // alert.
            if (utilObj.checkingNetworkConncetion(this) == 1) {

                task = new AsyncTaskRoadies(url);
                task.execute();

            } else {

                utilObj.intenetAlert(this);

            }
        } else {


            // A null login token means the session has expired, so no request is made.
            ApplicationUtils.alertSessionExpire(QuestionBank.this);

        }
    }

    /**
     * Same three-stage AsyncTask flow: a spinner on the UI thread, the HTTP call in the
     * background, then parsing and list binding back on the UI thread.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url;
        String result = "";
        Connection con;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // A fresh list for every task keeps a reload from appending to earlier rows.
            ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(QuestionBank.this, android.R.style.Theme_DeviceDefault));
            // Cancelling only closes the dialog; the request continues and onPostExecute still
            // runs.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null) {
                // With no connection object, result keeps its initial "" and parsing is skipped.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty reply leaves the views unchanged; the dialog is still dismissed below.
            if (result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jObject = (JSONObject) jArray.get(i);
                        // getString throws JSONException when a key is missing, which ends the
                        // loop at that entry. The arguments are year, QPUrl, Title and SubName, in
                        // that order.
                        Student_Total_Strength_Modal obj = new Student_Total_Strength_Modal(
                                jObject.getString("year"), jObject.getString("QPUrl"),
                                jObject.getString("Title"), jObject.getString("SubName"));
                        ttl_stdnt_strngth.add(obj);
                    }
                } catch (JSONException e) {
                    // The error is only logged, so any rows added before the failing entry remain
                    // in the list and are still shown by the check below.
                    e.printStackTrace();
                }
                // If nothing parsed, including for a reply of "[]", the status image replaces the
                // list.
                if (ttl_stdnt_strngth.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    QuestionBankAdapter attendance = new QuestionBankAdapter(QuestionBank.this, ttl_stdnt_strngth);
                    lst_vw_.setAdapter(attendance);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }
            }
            // Closes the spinner after both parsed and empty replies.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
