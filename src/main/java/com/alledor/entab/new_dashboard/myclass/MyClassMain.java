/*
 * Displays the signed-in user's class list from the jEmpClassTimeTable service. onCreate styles
 * the header and status bar, then loadData checks the session token and the network before
 * starting AsyncTaskHelper, which posts a path built from Singlton values and ending in "C". Back
 * on the UI thread, the task turns the JSON array into six parallel lists that feed MyclassAdapter
 * on the RecyclerView, or reveals the status image when no usable rows arrive. The header home and
 * back buttons, wired in initialize, leave the screen with the pull animation.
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

public class MyClassMain extends Activity implements View.OnClickListener {
    /**
     * Keys read from every element of the response array; ClassID, SectionID and AssiPermission
     * are read by literal strings in onPostExecute.
     */
    private static final String JSONTAG_CLASSSNAME = "ClassSection";
    private static final String JSONTAG_SUJBECTNAME = "SubjectName";
    private static final String JSONTAG_TOYOTALSTODENTS = "TotalStudents";
    private UtilInterface utilObj;
    private RecyclerView resultList;
    private ProgressBar mprogressBar1;
    private ImageView tvStatusMsg;

    /**
     * Parallel lists: index i in each holds one field of the i-th parsed JSON object, so all six
     * must keep equal length for the adapter to line rows up. They are replaced with new lists on
     * every non-empty response.
     */
    ArrayList<String> listclassname, listSubjectName, listtotalstudent, classid, sectionid, asspermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass);
        // loadData's network check needs utilObj. initialize must finish before loadData because
        // the task's callbacks use resultList, tvStatusMsg and mprogressBar1.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize();
        loadData();
    }

    private void initialize() {
        Typeface face_house_icon = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface face_left_icon = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");

        Typeface face = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");

        TextView common_icon = (TextView) findViewById(R.id.icon);
        // The text is a single glyph that only renders as an icon with the face typeface set
        // below.
        common_icon.setText("\ue0a2");
        common_icon.setTypeface(face);

        TextView tvLeft = (TextView) findViewById(R.id.btnback);
        tvLeft.setTypeface(face_left_icon);
        tvLeft.setTextColor(Color.WHITE);
        TextView tvhouse = (TextView) findViewById(R.id.btnHome);
        tvhouse.setTypeface(face_house_icon);
        tvhouse.setTextColor(Color.WHITE);

        resultList = (RecyclerView) findViewById(R.id.gvfee);
        Typeface topbar_heading = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");
        TextView textheading = (TextView) findViewById(R.id.tvWelcome);
        // A non-empty trimmed ClSec is appended in brackets, e.g. " 5A " gives "My Class(5A)". An
        // empty one leaves plain "My Class".
        String ClassName = Singlton.getInstance().ClSec.trim();
        if (!ClassName.equalsIgnoreCase("")) {
            textheading.setText("My Class" + "(" + Singlton.getInstance().ClSec.trim() + ")");
        } else if (ClassName.equalsIgnoreCase("")) {

            textheading.setText("My Class");
        }
        textheading.setTypeface(topbar_heading);

        // setStatusBarColor exists from API 21 on. The system-bar-background flag must be on and
        // translucent status off for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        mprogressBar1 = (ProgressBar) findViewById(R.id.pBar);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        tvStatusMsg.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(llm);
        tvhouse.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);
    }

    private void loadData() {
        // Without a login token no request is made, and the session-expired alert is shown
        // instead.
        if (Singlton.getInstance().logintoken != null) {

            // Path-style body with a leading space, e.g. StudentID "45" and AcaStart "7" give "
            // 45/7/C". The "C" suffix is the only difference from the subject screen's request.
            String postdata = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/C";
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jEmpClassTimeTable";
            // Only a return value of 1 sends the request. Any other value shows the internet alert
            // and leaves the list empty.
            if (utilObj.checkingNetworkConncetion(MyClassMain.this)
                    == 1) {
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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnHome:
                Intent login = new Intent(getApplication(),
                        Staff_Mainpage.class);
                // CLEAR_TOP finishes any activities above an existing Staff_Mainpage in the task
                // and brings that instance forward instead of stacking another copy.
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
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The result field carries the response from the worker to onPostExecute.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        String result = "";
        ProgressDialog dialog;
        String url;
        String postdata;
        Connection con;

        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            // If the factory yields null, doInBackground skips the post and result stays "".
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(MyClassMain.this, android.R.style.Theme_DeviceDefault));
            // The user can cancel the dialog, but the task keeps running and onPostExecute still
            // fills the list.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            System.out.println("time_load" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response builds nothing: neither the adapter nor the status image is shown,
            // and only the loading indicators are cleared.
            if (result.length() != 0) {
                listclassname = new ArrayList<>();
                listSubjectName = new ArrayList<>();
                listtotalstudent = new ArrayList<>();
                classid = new ArrayList<>();
                sectionid = new ArrayList<>();
                asspermission = new ArrayList<>();
                try {
                    JSONArray studentArray = new JSONArray(result);
                    for (int i = 0; i < studentArray.length(); i++) {
                        // All required keys are read before any add, so a missing key throws
                        // before the lists grow and they stay equal in length. For example, a
                        // three-element array whose third object lacks SectionID leaves two rows.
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
                        // AssiPermission is optional. Adding "" when it is absent keeps
                        // asspermission aligned with the other lists.
                        if (jsonObject.has("AssiPermission")) {
                            asspermission.add(jsonObject.getString("AssiPermission"));
                        } else {
                            asspermission.add("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A first SubjectName of "No Record Found" is treated as no data. That case, or an
                // array that yielded no rows, shows the status image instead of a list.
                if (listSubjectName.size() != 0 && !listSubjectName.get(0).equals("No Record Found")) {
                    resultList.setAdapter(new MyclassAdapter(MyClassMain.this, listSubjectName, listclassname, listtotalstudent, classid, sectionid, asspermission));
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }
            }
            // Runs whatever the response, so both loading indicators are cleared once the request
            // ends.
            mprogressBar1.setVisibility(View.GONE);
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
