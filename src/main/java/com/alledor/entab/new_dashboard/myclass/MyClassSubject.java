/*
 * Displays the user's subject classes using the same jEmpClassTimeTable request as the class
 * screen, but with an "S" suffix on the posted path. onCreate gets the util service and builds the
 * header with a fixed "My Subject Class" title. loadData then checks the session token and the
 * network before starting AsyncTaskHelper. The task posts in the background and, back on the UI
 * thread, parses the JSON array into six parallel lists for MySubjectAdapter, or reveals the
 * status image when there are no usable rows.
 */
package com.alledor.entab.new_dashboard.myclass;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassSubject extends Activity implements View.OnClickListener {
    private static final String JSONTAG_CLASSSNAME = "ClassSection";
    private static final String JSONTAG_SUJBECTNAME = "SubjectName";
    private static final String JSONTAG_TOYOTALSTODENTS = "TotalStudents";
    private RecyclerView resultList;
    private ProgressBar mprogressBar1;
    /**
     * One entry per parsed object sits at the same index in each list. The lists are recreated on
     * each non-empty response, so old rows are not mixed with new ones.
     */
    ArrayList<String> listclassname, listSubjectName, listtotalstudent, classid, sectionid, asspermission;
    private ImageView tvStatusMsg;
    private UtilInterface utilObj;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnHome:
                Intent login = new Intent(getApplication(),
                        Staff_Mainpage.class);
                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(login);
                overridePendingTransition(R.anim.pull_in,
                        R.anim.pull_out);
                break;

            case R.id.btnback:
                onBackPressed();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass);
        // Must be set before loadData, whose network check calls it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize();
        loadData();
    }

    private void initialize() {

        Typeface face = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        TextView common_icon = (TextView) findViewById(R.id.icon);
        // A single glyph that only appears as an icon with face as its typeface.
        common_icon.setText("w");
        common_icon.setTypeface(face);
        Typeface face_house_icon = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        TextView tvLeft = (TextView) findViewById(R.id.btnback);
        Typeface face_left_icon = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface topbar_heading = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");

        tvLeft.setTypeface(face_left_icon);
        tvLeft.setTextColor(Color.WHITE);
        TextView tvhouse = (TextView) findViewById(R.id.btnHome);
        tvhouse.setTypeface(face_house_icon);
        tvhouse.setTextColor(Color.WHITE);

        resultList = (RecyclerView) findViewById(R.id.gvfee);

        TextView textheading = (TextView) findViewById(R.id.tvWelcome);
        textheading.setTypeface(topbar_heading);

        mprogressBar1 = (ProgressBar) findViewById(R.id.pBar);
        // Hidden from the start here, so the ProgressDialog is the only visible loading indicator
        // on this screen.
        mprogressBar1.setVisibility(View.GONE);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        tvStatusMsg.setVisibility(View.GONE);

        // A fixed title; unlike the class screen, ClSec is not shown.
        textheading.setText("My Subject Class");
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);
        // Status bar coloring needs API 21. The system-bar-background flag must be on and
        // translucent status off for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(llm);
    }

    private void loadData() {
        // A missing login token means no request, only the session-expired alert.
        if (Singlton.getInstance().logintoken != null) {

            // For example, StudentID "45" and AcaStart "7" give " 45/7/S", leading space included.
            String postdata = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/S";
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jEmpClassTimeTable";
            // Any return value other than 1 shows the internet alert instead of starting the task.
            if (utilObj.checkingNetworkConncetion(MyClassSubject.this) == 1) {
                AsyncTaskHelper ASC = new AsyncTaskHelper(url, postdata);
                ASC.execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        /**
         * result starts as "" and is overwritten only when con is non-null.
         */
        String url = "", result = "";
        ProgressDialog dialog;
        String postdata;
        Connection con;

        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The themed wrapper gives the dialog the device default theme whatever the activity's
            // theme is. Cancelling dismisses only the dialog; the task still completes.
            dialog = new ProgressDialog(new ContextThemeWrapper(MyClassSubject.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs off the UI thread. The null check in onPostExecute covers a null value
                // stored here.
                result = con.commonPost(url, postdata, 1);
            }
            System.out.println("time load" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // A null or empty response skips parsing, the adapter and the status image. Only the
            // loading indicators are cleared.
            if (result != null && result.length() != 0) {
                listclassname = new ArrayList<>();
                listSubjectName = new ArrayList<>();
                listtotalstudent = new ArrayList<>();
                classid = new ArrayList<>();
                sectionid = new ArrayList<>();
                asspermission = new ArrayList<>();
                try {
                    JSONArray studentArray = new JSONArray(result);
                    for (int i = 0; i < studentArray.length(); i++) {
                        // All required keys are read before any add, so an object missing one
                        // throws before the lists change. Parsing stops there and earlier rows are
                        // kept; for example, three objects with the second missing TotalStudents
                        // give one row.
                        JSONObject jsonObject = studentArray.getJSONObject(i);
                        String className = jsonObject.getString(JSONTAG_CLASSSNAME);
                        String subjectName = jsonObject.getString(JSONTAG_SUJBECTNAME);
                        String totalStudents = jsonObject.getString(JSONTAG_TOYOTALSTODENTS);
                        String classId = jsonObject.getString("ClassID");
                        String sectionId = jsonObject.getString("SectionID");
                        listclassname.add(className);
                        listSubjectName.add(subjectName);
                        listtotalstudent.add(totalStudents);
                        classid.add(classId);
                        sectionid.add(sectionId);

                        // A missing AssiPermission becomes "" to keep the six lists the same
                        // length.
                        if (jsonObject.has("AssiPermission")) {
                            asspermission.add(jsonObject.getString("AssiPermission"));
                        } else {
                            asspermission.add("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty list, or a first SubjectName of "No Record Found", shows the status
                // image instead of setting an adapter.
                if (listSubjectName.size() != 0 && !listSubjectName.get(0).equals("No Record Found")) {
                    resultList.setAdapter(new MySubjectAdapter(MyClassSubject.this, listSubjectName, listclassname, listtotalstudent, classid, sectionid, asspermission));
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }
            }
            // Cleared on every outcome, including an empty or null response.
            mprogressBar1.setVisibility(View.GONE);
            dialog.dismiss();
            super.onPostExecute(result1);
        }
    }
}
