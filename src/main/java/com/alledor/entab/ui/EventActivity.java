/*
 * Shows a paged news list for the current user, fetched from the server 25 records at a time.
 * onCreate registers the activity with App, clears Login.messages, obtains the util service,
 * builds the screen, and then requests the first page at offset 0. Each request builds a URL from
 * Singlton fields, the offset and an encrypted copy of "idpost|AcaStart|offset". An
 * AsyncTaskHelper fetches that URL in the background, parses the JSON array into the shared
 * parallel lists, and hands them to an EventListAdapter. The Next and Prev buttons move the
 * offset. currentTask makes sure that only the most recently created task's reply is shown.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.EventListAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Login;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends Activity implements OnClickListener {
    private UtilInterface utilObj;
    /**
     * These are parallel lists, where index i in each describes one event. Every AsyncTaskHelper
     * constructor replaces them with empty lists, and onPostExecute fills them.
     */
    private ArrayList<String> listMsg, listDate, listfilename, listImagIcon, listSLNo, listMsgTitle, listfromdate;
    private Typeface typeface6;
    private RecyclerView listEvent;
    SharedPreferences loginRetrieve;
    TextView count;
    private ImageView tvMsg;
    /**
     * Gates the Next button. It becomes false when a page comes back with no rows and true again
     * once a page has rows.
     */
    boolean isDataAvailable = true;
    /**
     * The record offset sent to the server. It starts at 0 and moves in steps of 25.
     */
    private int recNo = 0;
    /**
     * Holds the task created last. An older task compares itself against this field and discards
     * its own result if it is no longer current.
     */
    private AsyncTaskHelper currentTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        App.setevent_TempReferences(this);
        Login.messages.clear();
        this.utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize();
        loadData();
    }

    private void initialize() {

        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface9 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        // The launching intent must carry extras with "ICON". If there are no extras, getExtras
        // returns null and the next call throws.
        Bundle bundle1 = getIntent().getExtras();
        TextView icon1 = (TextView) findViewById(R.id.icon);
        String iconCode = bundle1.getString("ICON");
        icon1.setText(iconCode);
        icon1.setTypeface(typeface6);

        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.background);
        mainLayout.setBackgroundColor(Color.WHITE);
        TextView msgHeader = (TextView) findViewById(R.id.tvWelcome);
        count = (TextView) findViewById(R.id.num_details);

        listEvent = (RecyclerView) findViewById(R.id.listNewArriawal);
        // A vertical, non-reversed layout lists the events top to bottom.
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(llm);


        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        Typeface typeface7 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface8 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        TextView btnBack = (TextView) findViewById(R.id.btnback);

        TextView btnhome = (TextView) findViewById(R.id.btnHome);
        btnhome.setTypeface(typeface7);

        btnBack.setTypeface(typeface8);
        msgHeader.setText("News");
        msgHeader.setTypeface(typeface9);
        //Status Bar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#018740"));

        final ImageView nxt = (ImageView) findViewById(R.id.headerTextLogin11);
        nxt.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        TextView nxt1 = (TextView) findViewById(R.id.headerTextLogin1);
        // The text header view is hidden so only the logo image shows. The logo opens a web page
        // in a browser.
        nxt1.setVisibility(View.GONE);
        LinearLayout relBottom = (LinearLayout) findViewById(R.id.relBottom);
        relBottom.setBackgroundColor(Color.parseColor("#018740"));

        btnhome.setTextColor(Color.WHITE);
        btnBack.setTextColor(Color.WHITE);
        msgHeader.setTextColor(Color.WHITE);
        icon1.setTextColor(Color.WHITE);

        nxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolapp.example"));
                startActivity(intent);
            }
        });


        // The record count view stays hidden, and nothing in this activity fills it.
        count.setVisibility(View.GONE);
    }

    private void loadData() {
        // Without a login token no request is made and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {

            // For example, idpost 12, AcaStart 5 and recNo 0 give "12|5|0". Its encrypted form
            // becomes the last path segment, after the plain ".../12/5/0".
            String combineString = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart + "|" + recNo ;
            String data = this.utilObj.encrypt(combineString);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetevents/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart +"/"+ recNo  + "/" + data;
            // The first page is fetched only when the network check returns 1. Otherwise the
            // internet alert is shown.
            if (utilObj.checkingNetworkConncetion(this) == 1)
                new AsyncTaskHelper(url).execute();
            else
                utilObj.intenetAlert(this);
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnback:
                App.close_TempReferece();
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent HomePage = new Intent(getApplicationContext(), Parent_MainPage.class);
                HomePage.addCategory(Intent.CATEGORY_HOME);
                HomePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(HomePage);
                App.close_TempReferece();
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;



            // Next advances the offset before fetching, for example from 0 to 25. If that page is
            // empty, isDataAvailable turns false and recNo stays 25, so further Next taps do
            // nothing while Prev can still return to 0.
            case R.id.btnNext:
                if (isDataAvailable) {
                    recNo +=25;
                    String combineString = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart + "|" + recNo ;
                    String data = this.utilObj.encrypt(combineString);

                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetevents/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + recNo + "/" + data;
                    new AsyncTaskHelper(url).execute();
                }
                break;
            case R.id.btnPrev:
                // The guard keeps the offset from going below 0. From 25 it goes to 0, and at 0
                // the tap is ignored.
                if (recNo != 0) {
                    recNo = recNo - 25 ;
                    String combineString = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart + "|" + recNo ;
                    String data = this.utilObj.encrypt(combineString);

                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetevents/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + recNo + "/" + data;
                    new AsyncTaskHelper(url).execute();
                }
                break;
        }
    }

    /**
     * Fetches one page off the UI thread and then rebuilds the list on the UI thread in
     * onPostExecute.
     */
    private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "", result = "";
        Connection con;

        /**
         * Runs on the UI thread when the task is created. Marking itself current and resetting the
         * lists here means any older task still running will discard its reply.
         */
        public AsyncTaskHelper(String url) {
            this.url = url;
            currentTask = this;

            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            listSLNo = new ArrayList<String>();
            listMsgTitle = new ArrayList<String>();
            listMsg = new ArrayList<String>();
            listImagIcon = new ArrayList<String>();
            listfilename = new ArrayList<String>();
            listDate = new ArrayList<String>();
            listfromdate = new ArrayList<String>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so a back tap can dismiss it while the request keeps
            // running.
            dialog = new ProgressDialog(new ContextThemeWrapper(EventActivity.this, android.R.style.Theme_DeviceDefault));
            // set message of the dialog
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // show dialog
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // With no connection object the result stays "", which skips parsing and leads to the
            // empty-page branch.
            if (this.con != null) {
                this.result = con.connectionResult(this.url);
            }
            Log.d("Events result", this.result);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // A newer task now owns the shared lists, so this one only closes its own dialog.
            if (currentTask != this) {
                dialog.dismiss();
                return;
            }
            // An empty reply skips parsing. The lists stay empty, and the no-data image is shown.
            if (this.result.length() != 0 && this.result != null) {
                try {
                    JSONArray parentObject = new JSONArray(this.result);
                    JSONObject finalObject = parentObject.getJSONObject(0);
                    // If the first element's "Msg" is "No Record Found", no rows are added, so a
                    // reply like [{"Msg":"No Record Found"}] counts as an empty page.
                    if (!finalObject.getString("Msg").equalsIgnoreCase("No Record Found")) {
                        for (int i = 0; i < parentObject.length(); i++) {
                            JSONObject listObject = parentObject.getJSONObject(i);

                            // Labels are numbered from 1 within each page, so the first row of the
                            // offset-25 page is also "SLNo.1".
                            listSLNo.add("SLNo." + (i + 1));
                            listMsgTitle.add(listObject.getString("MsgTitle"));
                            listMsg.add(listObject.getString("Msg"));
                            // The same "FileName" value fills both the icon list and the file name
                            // list.
                            listImagIcon.add(listObject.getString("FileName"));
                            listfilename.add(listObject.getString("FileName"));
                            listDate.add(listObject.getString("Date"));
                            // "FromDate" is optional, so listfromdate can end up shorter than the
                            // other lists.
                            if (listObject.has("FromDate"))
                                listfromdate.add(listObject.getString("FromDate"));


                        }
                    }

                } catch (JSONException e) {
                    // A reply that cannot be read hides the list and keeps isDataAvailable as is.
                    e.printStackTrace();
                    // A reply that cannot be parsed closes the dialog and returns early, so
                    // isDataAvailable keeps its earlier value.
                    Toast.makeText(EventActivity.this, "Unable to load news.", Toast.LENGTH_SHORT).show();
                    listEvent.setVisibility(View.GONE);
                    dialog.dismiss();
                    return;
                }
            }
            Log.d("size", String.valueOf(listImagIcon.size()));
            for (int i = 0; i < listImagIcon.size(); i++) {
                Log.d("Value", listImagIcon.get(i));

            }

            // The adapter is rebuilt on every reply, including empty ones, using the lists this
            // task's constructor created.
            EventListAdapter adap = new EventListAdapter(typeface6, EventActivity.this, listSLNo, listMsgTitle, listMsg, listImagIcon, listfilename, listDate, listfromdate);
            listEvent.setAdapter(adap);
            // A page with rows shows the list and hides the no-data image. An empty page does the
            // reverse and sets isDataAvailable to false, which disables Next.
            if (listSLNo.size() != 0 && !listSLNo.get(0).equals("No Record Found")) {

                isDataAvailable = true;
                listEvent.setVisibility(View.VISIBLE);
                listEvent.setAdapter(adap);
                super.onPostExecute(result);
                tvMsg.setVisibility(View.GONE);
            } else {
                isDataAvailable = false;

                tvMsg.setVisibility(View.VISIBLE);
                listEvent.setVisibility(View.GONE);

            }
            // Reached on every non-error path, so the dialog shown in onPreExecute is always
            // dismissed.
            dialog.dismiss();
            super.onPostExecute(result);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls App.close_TempReferece on every destroy, even when a button handler has already
        // called it.
        App.close_TempReferece();

    }

    @Override
    public void onBackPressed() {
        // Closes the references, finishes with the pull animation, and then lets the default back
        // handling run.
        App.close_TempReferece();
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

}
