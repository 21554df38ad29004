/*
 * Loads one student's personal diary entries from the server and lists them in a RecyclerView, or
 * shows a status image when there are none. onCreate reads the "ID" extra. loadData then starts
 * AsyncTaskHelper, which posts a slash-joined key built from Singlton session values and that
 * extra, and initialize binds and styles the views. The task shows a spinner dialog and runs the
 * POST off the main thread. It then parses the JSON array into Rfrsh_Strng_Mdl items in the shared
 * modelArrayList1 and switches between the list and the status image.
 */
package com.alledor.entab.parent.parentActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.DiaryAdapter;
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

public class ParentDiary extends Activity implements View.OnClickListener{
    private UtilInterface utilObj;
    private RecyclerView resultList;
    /**
     * Shared between the activity and the task; each new AsyncTaskHelper replaces it with an empty
     * list, so a repeated load does not append to older entries.
     */
    private ArrayList<Rfrsh_Strng_Mdl> modelArrayList1;
    DiaryAdapter adapter;
   TextView texticon;
   private ImageView tvMsg;
    SharedPreferences loginRetrieve;
    ProgressBar progressBar1;
    RelativeLayout header;
    /**
     * Holds the "ID" extra, which becomes the last segment of the POST body, e.g. idpost "45",
     * AcaStart "7" and ID "3" give "45/7/3"; a missing extra leaves null, which concatenates as
     * the text "null".
     */
    String strprojecttype="";
    private String heardid = "";
    /**
     * Kept so onDestroy can reach the running task's progress dialog.
     */
    private AsyncTaskHelper diaryTask;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        strprojecttype = getIntent().getStringExtra("ID");

        try
        {
                    // Reads the same "ID" key as the line above, so both paths give the same
                    // value; the bundle read only overwrites it when extras exist.
                    Bundle bundle = getIntent().getExtras();
                    if(bundle!=null)
                    {
                        strprojecttype= bundle.getString("ID");
                    }

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // loadData runs before the views are bound. This works because execute only shows the
        // dialog synchronously, and onPostExecute is posted to the main thread, so it cannot run
        // before onCreate returns and initialize has set resultList and tvMsg.
        loadData();
        initialize();

    }

    private void initialize() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        Typeface face1 = Typeface.createFromAsset(this.getAssets(),
                "untitled-font-4.ttf");
        Typeface face2 = Typeface.createFromAsset(this.getAssets(),
                "untitled-font-2.ttf");
        Typeface tfaceicon = Typeface.createFromAsset(this.getAssets(),
                "untitled-font-6.ttf");
        Typeface font = Typeface.createFromAsset(this.getAssets(), "pt_semibold.ttf");



        // The RecyclerView needs a layout manager before it can lay out rows; this one stacks
        // items vertically in normal order.
        resultList = (RecyclerView) findViewById(R.id.listNewArriawal);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(ParentDiary.this, LinearLayoutManager.VERTICAL, false);

        resultList.setLayoutManager(layoutManager);
        ((RelativeLayout) findViewById(R.id.background)).setBackgroundColor(Color.WHITE);

        TextView txtback = (TextView) findViewById(R.id.btnback);
        TextView txthome = (TextView) findViewById(R.id.btnHome);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        texticon = (TextView) findViewById(R.id.lib_icon);
        txthome.setTypeface(face1);
        txthome.setTextColor(Color.WHITE);
        txtback.setTypeface(face2);
        txtback.setTextColor(Color.WHITE);
        texticon.setTypeface(tfaceicon);
        progressBar1 = (ProgressBar) findViewById(R.id.pBar);
        header = (RelativeLayout) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE);
        TextView txtGrid = (TextView) findViewById(R.id.tvWelcome);

        TextView iconname = (TextView) findViewById(R.id.txticats1);
        iconname.setTypeface(tfaceicon);
        txtGrid.setText("Personal Diary");
        txtGrid.setTypeface(font);



        // setStatusBarColor exists only from API 21, hence the version check. Translucent status
        // must be cleared and system bar backgrounds enabled for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
        ((RelativeLayout) findViewById(R.id.header)).setBackgroundColor(Color.parseColor("#018740"));
        ((ImageView) findViewById(R.id.headerTextLogin11)).setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        ((TextView) findViewById(R.id.headerTextLogin1)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.footer)).setBackgroundColor(Color.parseColor("#018740"));
        txthome.setTypeface(face1);
        txthome.setTextColor(Color.WHITE);
        txtback.setTypeface(face2);
        txtback.setTextColor(Color.WHITE);

        txtGrid.setTextColor(Color.WHITE);
        texticon.setTextColor(Color.WHITE);


    }

    private void loadData() {
        // A null logintoken is treated as an expired session: the alert is shown and no request is
        // sent.
        if (Singlton.getInstance().logintoken != null) {

            String postdata=Singlton.getInstance().idpost+"/"+Singlton.getInstance().AcaStart+"/"+strprojecttype;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStuPersonalDiary" ;
            // checkingNetworkConncetion returns 1 when a connection is available; any other value
            // shows the no-internet alert instead of starting the task.
            if (utilObj.checkingNetworkConncetion(ParentDiary.this) == 1) {
                diaryTask = new AsyncTaskHelper(url,ParentDiary.this,postdata);
                diaryTask.execute();
            } else {
                utilObj.intenetAlert(ParentDiary.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(ParentDiary.this);
        }

    }

    /**
     * Back returns to the diary head list in ParentDiaryMenu and home goes to the dashboard; both
     * clear activities above the target and finish this screen.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.btnback: {
                Intent intennt = new Intent(getApplicationContext(), ParentDiaryMenu.class);
                intennt.addCategory(Intent.CATEGORY_HOME);
                intennt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intennt);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

            }
            break;



            case R.id.btnHome:
                Intent intennt = new Intent(getApplicationContext(), Parent_MainPage.class);
                intennt.addCategory(Intent.CATEGORY_HOME);
                intennt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intennt);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing here keeps a dialog still shown by an unfinished task from outliving the
        // activity's window.
        if (diaryTask != null && diaryTask.dialog != null && diaryTask.dialog.isShowing()) {
            diaryTask.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The system back key goes to the dashboard, not to the diary head list that the toolbar
        // back case opens.
        Intent intennt = new Intent(getApplicationContext(), Parent_MainPage.class);
        intennt.addCategory(Intent.CATEGORY_HOME);
        intennt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intennt);
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Runs the diary POST once per instance; an AsyncTask cannot be executed twice, so loadData
     * creates a new one for each load.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void>
    {
        JSONObject json;
        String url = "", result = "",postdata;
        Connection con;
        Context ctx;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url, Context cnx, String postdata) {
            this.url = url;
            this.postdata=postdata;
            // If the factory yields null, doInBackground leaves result as the empty string and the
            // screen falls through to the empty state.
            this.con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            modelArrayList1 = new ArrayList<Rfrsh_Strng_Mdl>();
            this.ctx = cnx;

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            dialog = new ProgressDialog(
                    new ContextThemeWrapper(ParentDiary.this,
                            android.R.style.Theme_DeviceDefault));
            // The dialog is cancelable, so the user can close it with back while the request keeps
            // running; onPostExecute still runs afterwards.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            if (con != null) {
                // The response body is stored in the field result and read later on the main
                // thread; the third argument is passed to commonPost as given.
                result = con.commonPost(url,postdata, 1);
            }
            Log.d("Diary url", ""+url);
            Log.d("Diary result", ""+result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {

            // A null or empty response skips parsing and leads straight to the empty-list state.
            if (this.result != null && this.result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(this.result);

                    for (int i = 0; i < jArray.length(); i++) {
                        this.json = jArray.getJSONObject(i);
                        // The first six keys use getString, which throws JSONException when a key
                        // is absent; FilePath uses optString, so a missing file path becomes an
                        // empty string instead of aborting the loop.
                        Rfrsh_Strng_Mdl modelObj = new Rfrsh_Strng_Mdl(
                                json.getString("Comment"),
                                json.getString("Date"),
                                json.getString("GroupHead"),
                                json.getString("HeadName"),
                                json.getString("AssignmentID"),
                                json.getString("Remarks"),
                                json.optString("FilePath")
                        );
                        modelArrayList1.add(modelObj);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the failing element stay in the list, so a partial
                    // diary is still shown after the toast.
                    e.printStackTrace();
                    Toast.makeText(ctx,
                            "Unable to load the parent Diary info.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Dismissed on success, failure and empty responses alike, before the visibility
            // switch.
            dialog.dismiss();
            adapter = new DiaryAdapter(ParentDiary.this, modelArrayList1);

            // Zero entries show the status image instead of the list; this covers an empty array,
            // an empty response, or a failure on the first element.
            if(modelArrayList1.size() == 0)
            {
                tvMsg.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }

            else
            {

                resultList.setVisibility(View.VISIBLE);
                resultList.setAdapter(adapter);
                tvMsg.setVisibility(View.GONE);
                super.onPostExecute(result);
            }
            super.onPostExecute(result);
        }
    }
}
