/*
 * Shows the list of diary heads for the current student and lets the user leave for the parent
 * dashboard. onCreate colors the status bar, then loadData starts AsyncTaskHelper with a GET URL
 * built from the Singlton UID and StudentID, and initialize binds and styles the header, footer
 * and ListView. The task fetches the response off the main thread and parses each element's ID and
 * Name into Rfrsh_Strng_Mdl items in the shared modelArrayList1. It then hands them to
 * DiaryAdapterMenu, or shows the status image when none arrive.
 */
package com.alledor.entab.parent.parentActivities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.DiaryAdapterMenu;
import com.alledor.entab.adaptors.Rfrsh_Strng_Mdl;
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

public class ParentDiaryMenu extends Activity {
    SharedPreferences loginRetrieve;
    RelativeLayout header;
    ProgressBar progressBar1;
    private UtilInterface utilObj;
    /**
     * Filled by AsyncTaskHelper; each new task replaces it with an empty list before its request.
     */
    private ArrayList<Rfrsh_Strng_Mdl> modelArrayList1;
    private ListView lst_vw_;
    private ImageView tvStatusMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);
        // setStatusBarColor requires API 21; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }



        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Same order as ParentDiary: the task's onPostExecute is posted to the main thread and
        // runs only after initialize has bound lst_vw_ and tvStatusMsg.
        loadData();
        initialize();

    }

    private void initialize() {

        Typeface face1 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface face2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface face3 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface face4 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);
        TextView txthome = (TextView) findViewById(R.id.btn_home);
        TextView txtback = (TextView) findViewById(R.id.btn_bck);
        TextView headertopic = (TextView) findViewById(R.id.hdr_topic);
        TextView icon11 = (TextView) findViewById(R.id.icon1);
        // The icon is a glyph from the asset font set on the next line and renders correctly only
        // with that typeface.
        icon11.setText("\ue0d4");
        icon11.setTypeface(face4);

        txthome.setTypeface(face3);
        txtback.setTypeface(face2);
        String header = "Personal Diary";
        headertopic.setText(header);
        headertopic.setTypeface(face1);
        headertopic.setTextColor(Color.WHITE);
        icon11.setTextColor(Color.WHITE);


        ((RelativeLayout) findViewById(R.id.background)).setBackgroundColor(Color.WHITE);
        // The back and home buttons fire the same intent, so the toolbar back button always lands
        // on the dashboard and clears any activities above it.
        txtback.setOnClickListener(

                new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Intent intennt = new Intent(getApplicationContext(), Parent_MainPage.class);
                        intennt.addCategory(Intent.CATEGORY_HOME);
                        intennt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intennt);
                        finish();
                    }
                }
        );


        txthome.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intennt = new Intent(getApplicationContext(), Parent_MainPage.class);
                        intennt.addCategory(Intent.CATEGORY_HOME);
                        intennt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intennt);
                        finish();
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.hdr)).setBackgroundColor(Color.parseColor("#018740"));
        ((ImageView) findViewById(R.id.headerTextLogin11)).setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        ((TextView) findViewById(R.id.headerTextLogin1)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.relBottom)).setBackgroundColor(Color.parseColor("#018740"));
        txthome.setTextColor(Color.WHITE);
        txtback.setTextColor(Color.WHITE);
        ((ImageView) findViewById(R.id.headerTextLogin11)).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The logo hands a fixed web address to whatever app handles ACTION_VIEW;
                        // startActivity throws ActivityNotFoundException if no such app exists.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolsite.example"));
                        startActivity(intent);

                    }
                }
        );



    }

    private void loadData()
    {

        // No request is made without a login token; the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {

            // The ids are plain path segments, e.g. UID "9" and StudentID "120" end the URL with
            // "jDiaryHeads/9/120"; a null value appears as the text "null".
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jDiaryHeads/" +Singlton.getInstance().UID+"/"+Singlton.getInstance().StudentID;
            if (utilObj.checkingNetworkConncetion(ParentDiaryMenu.this) == 1) {

                new AsyncTaskHelper(url).execute();
            } else {
                utilObj.intenetAlert(ParentDiaryMenu.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(ParentDiaryMenu.this);
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition applies the animation only when called right after finish,
        // hence the order. Unlike the toolbar buttons, this returns to whatever screen lies below.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
    /**
     * No progress dialog is shown; the list and status image keep their layout defaults until
     * onPostExecute sets them.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        String url = "", result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;

            // A null con leaves result as the empty string, which leads to the empty-state image.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            modelArrayList1 = new ArrayList<Rfrsh_Strng_Mdl>();

        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                // connectionResult fetches by URL alone, whereas ParentDiary sends its key through
                // commonPost.
                result = con.connectionResult(url);
            }
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Null or empty responses skip parsing and go straight to the visibility switch.
            if (this.result != null && this.result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(this.result);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json = (JSONObject) jArray.get(i);
                        // getString throws when ID or Name is missing, which ends the loop; items
                        // added before that element are kept.
                        Rfrsh_Strng_Mdl modelObj = new Rfrsh_Strng_Mdl(json.getString("ID"), json.getString("Name"));
                        modelArrayList1.add(modelObj);
                    }

                } catch (JSONException e) {
                    // Parse failures are only logged, with no toast, so the user sees either the
                    // partial list or the status image.
                    e.printStackTrace();
                }

            }
            // A non-empty list gets a fresh adapter on every load; an empty one hides the list and
            // shows the status image.
            if (modelArrayList1.size() != 0)
            {
                lst_vw_.setVisibility(View.VISIBLE);
                DiaryAdapterMenu adapter = new DiaryAdapterMenu(ParentDiaryMenu.this, modelArrayList1);
                lst_vw_.setAdapter(adapter);
                tvStatusMsg.setVisibility(View.GONE);
            }
            else
            {
                lst_vw_.setVisibility(View.GONE);
                tvStatusMsg.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);

        }

    }
}
