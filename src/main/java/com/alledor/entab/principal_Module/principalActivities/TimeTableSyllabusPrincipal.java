/*
 * Shows a principal's timetable and syllabus as two tabs that share one frame container. onCreate
 * styles the status bar, binds the back, home and tab views, and then calls load_url. load_url
 * builds an encrypted request URL from the session values in Singlton and, when the network is
 * available, runs AsyncTaskHelper1. The task fills four public static lists from the JSON
 * response, which the hosted fragments read, and then puts the timetable fragment in the
 * container. Tab clicks restyle the two headers and replace the fragment with a new timetable or
 * syllabus fragment.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTableSyllabusPrincipal extends AppCompatActivity implements View.OnClickListener {

    private TextView search_icon, donesearch;
    private FrameLayout frm_Cntnr;
    private     LinearLayout first_layout,second_layout;
    private    TextView first_layout1,second_layout1;
    /**
     * Timetable fragment committed once loading ends; tab clicks build new fragment instances
     * instead of reusing this one.
     */
    TimeTableClass_Principal ttc_principal;
    private     String Student_Id,flag,year;
    private TextView btn_bck, btn_home,hdr_topic,num_details;
    private UtilInterface utilObj;
    /**
     * Static, so the fragments in this activity can read them without holding this activity; staff
     * entries come from the response's "Syllabus" array and student entries from its "TimeTable"
     * array, and every new AsyncTaskHelper1 swaps in empty lists, dropping data from an earlier
     * load.
     */
    public static ArrayList<TimeTbaleSyllabusModel> staffDetailModelArrayList,studentDetailModelArrayList;
    /**
     * Filled from the "Class" array as ID and Name pairs.
     */
    public static ArrayList<TeacherModel> teacherModelArrayList;
    /**
     * Filled from the "Section" array, each entry keeping its own ID, its ClassID and its
     * SectionName.
     */
    public static  ArrayList<SectionModel> secModelArrayList;



    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_syllabus_principal);
        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(TimeTableSyllabusPrincipal.this,R.color.principal_toolbar));

        }
        // The "util" service supplies the encryption, the network check and the internet alert
        // used by load_url.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        Typeface  btnshare1 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface  btnshare2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        btn_bck = (TextView) findViewById(R.id.btnback);
        btn_home = (TextView) findViewById(R.id.btnHome);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_home.setTypeface(btnshare2);
        btn_bck.setTypeface(btnshare1);
        RelativeLayout idTop = (RelativeLayout) findViewById(R.id.header);
        LinearLayout idFoot = (LinearLayout) findViewById(R.id.footer);
        idFoot.setVisibility(View.VISIBLE);
        ImageView idHTop = (ImageView) findViewById(R.id.headerTextLogin11);

        ttc_principal=new TimeTableClass_Principal();
        frm_Cntnr=(FrameLayout)findViewById(R.id.frame_containered);
        first_layout=(LinearLayout)findViewById(R.id.first_layout);
        second_layout=(LinearLayout)findViewById(R.id.second_layout);
        first_layout1=(TextView)findViewById(R.id.first_layout1);
        second_layout1=(TextView)findViewById(R.id.second_layout2);
        // The first tab's label starts white, matching the timetable fragment that appears after
        // loading.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));

        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        // The request starts last because onPostExecute uses frm_Cntnr and ttc_principal, which
        // must be bound by then.
        load_url();

    }


    /**
     * Without a login token in Singlton, the session-expired alert shows and nothing loads.
     * Otherwise SchooliD and AcaStart go into the path in plain form, followed by the encryption
     * of both joined with "|". For example, S1 and A1 give ".../jGetTimetableSyallabus/S1/A1/"
     * plus the encryption of "S1|A1".
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {
            //Encryption
            String st_ult = Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().AcaStart;
            String sbcdsjson = utilObj.encrypt(st_ult);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetTimetableSyallabus/" + Singlton.getInstance().SchooliD + "/" + Singlton.getInstance().AcaStart + "/" + sbcdsjson;

            // A value of 1 means a connection is available; any other value shows the internet
            // alert and sends no request.
            if(utilObj.checkingNetworkConncetion(TimeTableSyllabusPrincipal.this)==1){
                new AsyncTaskHelper1(url).execute();
            }else{

                utilObj.intenetAlert(TimeTableSyllabusPrincipal.this);
            }

        } else {

            ApplicationUtils.alertSessionExpire(TimeTableSyllabusPrincipal.this);

        }
    }

    /**
     * The replace is not added to the back stack, so Back leaves the activity instead of returning
     * to the previous tab; commit runs the change asynchronously.
     */
    public void replaceFragment(Fragment someFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_containered, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }
    @Override
    public void onClick(View view) {

        // In each tab case the chosen tab ends with white text and the p_assignmentbackgroundd
        // drawable, and the other tab ends with teal (#037075) text and p_assignmentbackground. A
        // new fragment for the chosen tab then replaces the current one.
        switch (view.getId()) {
            case R.id.btnback:

                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;
            case R.id.first_layout:
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                replaceFragment(new TimeTableClass_Principal());
                break;
            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));

                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                replaceFragment(new SyllabusClass_Principal());
                break;
            case R.id.btnHome:
                // CLEAR_TOP removes the activities above an existing PrincipalMainPage in the
                // task, and finish also closes this one.
                Intent intent = new Intent(getApplicationContext(), PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Uses the same pull_in/pull_out exit animation as the back button.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Fetches the response on a background thread and parses it on the UI thread in onPostExecute.
     * The constructor resets the shared static lists, so creating a task already clears the old
     * data, even before execute is called.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        View view;
        String url = "", result = "";
        ProgressDialog dialog;
        Connection con;


        public AsyncTaskHelper1(String url) {

            this.url = url;
            staffDetailModelArrayList= new ArrayList<>();
            studentDetailModelArrayList= new ArrayList<>();
            teacherModelArrayList= new ArrayList<>();
            secModelArrayList= new ArrayList<>();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog can be cancelled by the user, but the task keeps running; onPostExecute
            // dismisses it only if it is still showing.
            dialog = new ProgressDialog(new ContextThemeWrapper(TimeTableSyllabusPrincipal.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();


        }

        @Override
        protected Void doInBackground(Void... params) {

            // If the "request" service lookup returns null, result stays "" and onPostExecute
            // skips parsing.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void dat) {
            // An empty result skips parsing, but the fragment is still committed below, so the tab
            // shows with empty lists.
            if (result.length() != 0 && result != null){
                try {

                    JSONObject jsonobject = new JSONObject(result);
                    // getJSONArray and getString throw on a missing key. Parsing therefore stops
                    // at the first missing array or field, and lists already filled keep the
                    // entries added so far.
                    JSONArray jArray  = jsonobject.getJSONArray("Syllabus");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = (JSONObject) jArray.get(i);
                        // Syllabus entries are built from the same ten fields as the timetable
                        // entries further down.
                        staffDetailModelArrayList.add(new TimeTbaleSyllabusModel(json_data.getString("ClassSectionName"),json_data.getString("Date"),
                                json_data.getString("TimeTableID"),json_data.getString("TimeTablePath"),json_data.getString("TimeTablePath2"),json_data.getString("TimeTablePath3"),
                                json_data.getString("TimeTableTitle"),json_data.getString("UserType"),json_data.getString("ClassID"),json_data.getString("SectionID")));

                    }

                    JSONArray jArray1  = jsonobject.getJSONArray("Class");

                    for (int i = 0; i < jArray1.length(); i++) {
                        JSONObject json_data = (JSONObject) jArray1.get(i);
                        teacherModelArrayList.add(new TeacherModel(json_data.getString("ID"),json_data.getString("Name")));

                    }

                    JSONArray jArray3  = jsonobject.getJSONArray("Section");

                    for (int i = 0; i < jArray3.length(); i++) {
                        JSONObject json_data = (JSONObject) jArray3.get(i);
                        secModelArrayList.add(new SectionModel(json_data.getString("ID"),json_data.getString("ClassID"),json_data.getString("SectionName")));

                    }
                    JSONArray jArray2 = jsonobject.getJSONArray("TimeTable");
                    if (jArray2!=null&&jArray2.length()>0)
                    {
                        for (int i = 0; i < jArray2.length(); i++) {
                            JSONObject json_data = (JSONObject) jArray2.get(i);
                            studentDetailModelArrayList.add(new TimeTbaleSyllabusModel(json_data.getString("ClassSectionName"),json_data.getString("Date"),
                                    json_data.getString("TimeTableID"),json_data.getString("TimeTablePath"),json_data.getString("TimeTablePath2"),json_data.getString("TimeTablePath3"),
                                    json_data.getString("TimeTableTitle"),json_data.getString("UserType"),json_data.getString("ClassID"),json_data.getString("SectionID")));
                        }
                    }

                }catch (Exception e){
                    // After a parse error the toast shows, and the fragment is still committed
                    // below with whatever entries were parsed.
                    e.printStackTrace();
                    Toast.makeText(TimeTableSyllabusPrincipal.this, "Unable to load data", Toast.LENGTH_SHORT).show();
                }

            }
            // Uses replace rather than add. Committing after parsing means the first tab finds its
            // lists already filled. A syllabus tab picked while loading stays; it reads the lists
            // when a class is picked.
            if (!getSupportFragmentManager().isDestroyed()) {
                // commitAllowingStateLoss lets the commit go through even if the activity's state
                // has already been saved while the request was running, where a plain commit would
                // throw.
                if (!(getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof SyllabusClass_Principal)) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.frame_containered,ttc_principal).commitAllowingStateLoss();
                }
                frm_Cntnr.invalidate();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }


            super.onPostExecute(dat);
        }
    }

}
