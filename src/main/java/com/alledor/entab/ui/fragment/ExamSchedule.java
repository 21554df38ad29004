/*
 * Shows a school's exam schedule as a list. onCreate styles the header and footer, then loadData
 * builds a REST URL from session values held in Singlton and, when the network is up, starts
 * LoadExamScheduleTask. The task shows a spinner and fetches the response off the UI thread. Back
 * on the UI thread it parses the JSON array into two index-aligned lists, one of rows and one of
 * first-row-of-exam flags, and hands both to ExamScheduleAdapter, or shows the status image when
 * there are no rows. onDestroy closes the task's dialog if it is still showing.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.ExamScheduleAdapter;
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

public class ExamSchedule extends Activity {
    private ImageView tvStatusMsg;
    private ListView lst_vw_;
    /**
     * One entry per JSON row, kept index-aligned with newExamFlags; both lists are replaced each
     * time a LoadExamScheduleTask is constructed.
     */
    private ArrayList<Student_Total_Strength_Modal> examSchedules;
    // true for the first row of each exam, false for the following rows of the same exam
    private ArrayList<Boolean> newExamFlags;
    FrameLayout fab_1;
    private UtilInterface utilObj;
    private LoadExamScheduleTask task;

    /**
     * Holds the ExamName of the last row flagged as starting a new exam, so each row can be
     * compared with the one before it; it is never reset between loads.
     */
    private String lastExamName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xam_schdl);
        // Service looked up by the key "util"; loadData uses it for the network check and the
        // no-internet alert.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");

        fab_1 = (FrameLayout) findViewById(R.id.fab_1);
        fab_1.setVisibility(View.GONE);
        // initialize must run before loadData, because the task's onPostExecute uses lst_vw_ and
        // tvStatusMsg, which are found there.
        initialize();
        loadData();

    }

    private void initialize() {
        // Glyph-based buttons and the title icon depend on these asset fonts; a missing asset
        // makes createFromAsset throw and onCreate fail.
        Typeface typface = Typeface.createFromAsset(getAssets(),
                "calibri.ttf");
        Typeface icon = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface back = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface home = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        RelativeLayout relativeLayout = (RelativeLayout) this
                .findViewById(R.id.relative_main_layout);
        relativeLayout.setBackgroundColor(Color.WHITE);
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_);
        // A zero divider height leaves the row layouts to do any visual separation.
        lst_vw_.setDividerHeight(0);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView btnback = (TextView) findViewById(R.id.btnback);
        TextView icon_view = (TextView) findViewById(R.id.icon);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        icon_view.setText("\ue0e3");
        icon_view.setTypeface(icon);

        btnHome.setTypeface(home);
        btnback.setTypeface(back);
        tvWelcome.setText("Exam Schedule");
        tvWelcome.setTypeface(typface);

        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(ExamSchedule.this, R.color.stts_prnt));
        }


        RelativeLayout relativeLayout_title = (RelativeLayout) this.findViewById(R.id.tppr);
        relativeLayout_title.setBackgroundColor(Color.parseColor("#018740"));
        ImageView imageHeader = (ImageView) findViewById(R.id.headerTextLogin11);


        Drawable d = getResources().getDrawable(R.drawable.logo222);
        imageHeader.setImageDrawable(d);

        LinearLayout buttonLayout_last = (LinearLayout) findViewById(R.id.relBottom);
        buttonLayout_last.setBackgroundColor(Color.parseColor("#018740"));
        btnHome.setTextColor(Color.WHITE);
        btnback.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        icon_view.setTextColor(Color.WHITE);
        tvWelcome.setTypeface(typface);


        imageHeader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(i);
            }
        });

        btnback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();

            }
        });

        btnHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // NEW_TASK together with CLEAR_TOP brings Parent_MainPage forward and clears
                // activities above it when it is already in the task; finish then drops this
                // screen.
                Intent i = new Intent(ExamSchedule.this.getApplicationContext(), Parent_MainPage.class);

                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog still showing from outliving its activity window when the
        // screen closes mid-load.
        if (task != null && task.dialog != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void loadData() {
        // Without a login token no request is made and only the session-expired alert is shown.
        if (Singlton.getInstance().logintoken != null) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(Singlton.getInstance().BaseUrl);
            // The path segments are idpost, AcaStart and SchoolId in that order; for example
            // idpost 12, AcaStart 7 and SchoolId 3 give BaseUrl +
            // "restserviceimpl.svc/jExamSchedule/12/7/3".
            urlBuilder.append("restserviceimpl.svc/jExamSchedule/");
            urlBuilder.append(Singlton.getInstance().idpost);
            urlBuilder.append("/");
            urlBuilder.append(Singlton.getInstance().AcaStart);
            urlBuilder.append("/");
            urlBuilder.append(Singlton.getInstance().SchoolId);

            String url = urlBuilder.toString();

            // Only a return value of 1 starts the task; any other value shows the internet alert
            // instead.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                task = new LoadExamScheduleTask(url);
                task.execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private class LoadExamScheduleTask extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;
        ProgressDialog dialog;

        public LoadExamScheduleTask(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
            // The constructor runs on the UI thread before execute, so every load starts from
            // empty lists rather than appending to earlier results.
            examSchedules = new ArrayList<Student_Total_Strength_Modal>();
            newExamFlags = new ArrayList<Boolean>();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(ExamSchedule.this, android.R.style.Theme_DeviceDefault));
            // Cancelling the dialog only hides it; the task keeps running and onPostExecute still
            // fills the list.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // If no connection service is found, result stays empty and onPostExecute skips
            // parsing.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null or empty response skips parsing and leaves the list and status image as the
            // layout set them; the dialog is still dismissed below.
            if (this.result != null && this.result.length() != 0) {
                try {
                    // Expects a top-level array of objects, each with EXAMDATE, NOTE, ExamName and
                    // SubjectName.
                    JSONArray jsonArray = new JSONArray(this.result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);

                        // ExamName is read here before the row is added, so a row missing it
                        // throws before either list grows, and the two lists stay the same length.
                        examSchedules.add(new Student_Total_Strength_Modal(jsonObj.getString("EXAMDATE"),
                                jsonObj.getString("NOTE"), jsonObj
                                .getString("ExamName"), jsonObj
                                .getString("SubjectName")));

                        // The case-insensitive comparison is made only against the previous
                        // group's name. For example, names Term1, term1, Term2 give flags true,
                        // false, true, while A, B, A give true, true, true.
                        if (!jsonObj.getString("ExamName").equalsIgnoreCase(
                                lastExamName)) {
                            newExamFlags.add(Boolean.valueOf(true));
                            lastExamName = jsonObj.getString("ExamName");
                        } else {
                            newExamFlags.add(Boolean.valueOf(false));
                        }
                    }
                } catch (JSONException je) {
                    // On a parse error the loop stops, but rows added before it stay and are still
                    // shown.
                    je.printStackTrace();
                }

                // With at least one row the adapter gets both lists; with none, the status image
                // replaces the list.
                if (examSchedules.size() != 0
                        && !examSchedules.get(0).equals("")) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    ExamScheduleAdapter mExamScheduleAdapter = new ExamScheduleAdapter(
                            ExamSchedule.this, examSchedules, newExamFlags);
                    lst_vw_.setAdapter(mExamScheduleAdapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }

            }
            // Runs on every path, whether or not anything was parsed.
            dialog.dismiss();
            super.onPostExecute(result);
        }

    }

}
