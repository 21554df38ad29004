/*
 * Lists student strength per class and section, with a grand total shown in a count view. The
 * selection comes from the extras AssgnType, Type and Name. load_url builds a GET URL whose last
 * path segment is an encrypted hash of the other segments, and runs it on AsyncTaskHelper. The
 * background step fetches the text through the "request" connection service. onPostExecute then
 * parses a JSON array on the main thread into ttl_stdnt_strngth and binds
 * StudentTotalStrengthAdapter, which also receives Type. Back finishes the screen, and home always
 * clears the stack to ManagementMainPage.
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
import com.alledor.entab.management_Module.managementAdapters.StudentTotalStrengthAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentTotalStrength extends Activity implements View.OnClickListener {
   String strAssgnType;
    String Type,name;
    TextView btn_bck,btn_home;
    ListView lst_vw_;
    /**
     * Replaced with a fresh list each time an AsyncTaskHelper is constructed, so every fetch
     * starts from empty.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    StudentTotalStrengthAdapter strengthAdapter;
    ImageView tvStatusMsg;
    TextView num_details,hdr_topic;
    private UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emplyee_active_strngth);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent intent = getIntent();
        strAssgnType = intent.getStringExtra("AssgnType");
        Type = intent.getStringExtra("Type");
        name=intent.getStringExtra("Name");
        init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_bck:
                finish();
                break;
            case R.id.btn_home:
                Intent intent = new Intent(getApplicationContext(),ManagementMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void init() {
        Typeface typeface = Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        // Started before the views are looked up. onPostExecute runs later on the main thread,
        // after init has assigned num_details, lst_vw_ and tvStatusMsg.
        load_url();
        Typeface typeface2 = Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
        num_details = (TextView) findViewById(R.id.num_details);
        num_details.setVisibility(View.GONE);
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.hdr);
        relativeLayout.setBackgroundColor(Color.parseColor("#dfc75d"));

        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relBottom);
        relativeLayout1.setBackgroundColor(Color.parseColor("#dfc75d"));
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_bck.setTextColor(Color.BLACK);
        btn_home.setTextColor(Color.BLACK);
        btn_home.setTypeface(typeface4);
        btn_bck.setTypeface(typeface2);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);


        hdr_topic=(TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setText(name);
        hdr_topic.setTextColor(Color.BLACK);
        hdr_topic.setTypeface(typeface);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(StudentTotalStrength.this, R.color.new_colorz_nv));
        }
        ImageView imageView = (ImageView) findViewById(R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
    }
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {
            String hashString;
            // The hash covers the same four values that form the path. With AcaStart 5, SchoolId
            // 3, AssgnType "10" and SchooliD "S1", "5|3|10|S1" is encrypted, and the URL ends in
            // /5/3/10/S1/ followed by that value.
            hashString = Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchoolId+"|"+strAssgnType+"|"+Singlton.getInstance().SchooliD;
            String hashvalue =  utilObj.encrypt(hashString);
            String url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/JGetStudentStrengthDetails/" + Singlton.getInstance().AcaStart+ "/" +Singlton.getInstance().SchoolId+"/"+strAssgnType+"/"+Singlton.getInstance().SchooliD + "/"+hashvalue;

            // Without a network the task is never started, and the list keeps its initial layout
            // state.
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {

                new AsyncTaskHelper(url).execute();


            } else {
                utilObj.intenetAlert(getApplication());
            }

        }else{
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }


    /**
     * Runs one GET: a spinner in onPreExecute, the fetch in doInBackground, then parsing and
     * binding in onPostExecute.
     */
    public class AsyncTaskHelper extends AsyncTask<Void,Void,Void>{
        Connection con;
        ProgressDialog dialog ;
        String url="";
        public AsyncTaskHelper(String url){
            this.url=url;
            ttl_stdnt_strngth =new ArrayList<>();
        }
        String result="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(StudentTotalStrength.this,
                            android.R.style.Theme_DeviceDefault));
            // Cancelling closes only the dialog; no cancel listener stops the task, so results
            // still arrive and bind.
            dialog.setCancelable(true);
            dialog.setMessage("Loading..."); // it inform to user that content is loading
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If the "request" service is null, result stays "" and the empty-state image is
            // shown.
            con =(ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            if(con!=null){
                result= con.connectionResult(url);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty result skips parsing and falls through to the empty-state branch.
            if(result!=null && result.length()!=0) {
                try {

                        // The body must be a top-level JSON array. If parsing fails partway, the
                        // rows added before the failure are still shown.
                        JSONArray jarr = new JSONArray(result);

                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject json = (JSONObject) jarr.get(i);
                            Student_Total_Strength_Modal tr_report = new Student_Total_Strength_Modal();
                            tr_report.setClass_name(json.getString("CLASS"));
                            tr_report.setSection_name(json.getString("SECTION"));
                            tr_report.setBoys_count(json.getString("BOYS"));
                            tr_report.setGirls_count(json.getString("GIRLS"));
                            tr_report.setTtl_stdnt(json.getString("CURRENTTOTAL"));
                            tr_report.setTc_count(json.getString("TC"));
                            tr_report.setDropout_count(json.getString("DROPOUT"));
                            tr_report.setNew_Adm(json.getString("NEW"));
                            tr_report.setDetails(json.getString("ACTION"));
                            ttl_stdnt_strngth.add(tr_report);
                            // The "Grand Total" row is listed like any other and also sets the
                            // count view. CURRENTTOTAL "1250" shows "1250", while a non-integer
                            // throws and ends parsing.
                            if (json.getString("SECTION").equalsIgnoreCase("Grand Total")){
                                int strngth_value = Integer.parseInt(json.getString("CURRENTTOTAL"));
                                num_details.setText("" + strngth_value);
                                num_details.setVisibility(View.VISIBLE);
                            }
                        }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Dismissed on every path, whether or not any rows were parsed.
            dialog.dismiss();
            // Any parsed row binds the list and hides the status image; none shows the image and
            // hides the list.
            if (ttl_stdnt_strngth.size() != 0) {
                strengthAdapter = new StudentTotalStrengthAdapter(StudentTotalStrength.this, ttl_stdnt_strngth,Type);
                lst_vw_.setAdapter(strengthAdapter);
                tvStatusMsg.setVisibility(View.GONE);
                lst_vw_.setVisibility(View.VISIBLE);
            } else {
                tvStatusMsg.setVisibility(View.VISIBLE);
                lst_vw_.setVisibility(View.GONE);
            }

            super.onPostExecute(aVoid);
        }

    }

}
