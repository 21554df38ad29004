/*
 * Shows a parent the fee payments made for a student in one academic year. onCreate styles the
 * shared due-summary layout, then loadData builds a request URL from the session singleton's
 * idpost and AcaStart plus an encrypted copy of them joined by a pipe, and hands it to the inner
 * AsyncTaskHelper. That task fetches the response text off the main thread and splits each JSON
 * record into nine parallel string lists owned by the activity. It then either binds those lists
 * to a FeeDetailAdapter or shows the no-result image. onClick and onBackPressed leave the screen
 * with the same pull animation.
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.FeeDetailAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDetails extends Activity implements View.OnClickListener {

    /**
     * Calibri typeface loaded from assets in initialize and applied to the welcome title.
     */
    Typeface font_txt;
    private UtilInterface utilObj;
    SharedPreferences loginRetrieve;
    private RecyclerView resultList;
    /**
     * Icon typefaces passed to FeeDetailAdapter with the lists; typrfacemore also draws the header
     * icon.
     */
    Typeface typrfacemore, typefaceprint;
    /**
     * Parallel lists, one per JSON key, where index i of every list describes the same receipt.
     * Each AsyncTaskHelper constructor replaces them with new empty lists, so a second task would
     * discard the first task's lists.
     */
    private ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9;
    /**
     * Image shown in place of the list when there is nothing to display or the response cannot be
     * parsed.
     */
    private ImageView tvResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_due_summary);

        // Looked up before loadData runs, because loadData uses it to encrypt the key and to check
        // the network.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Must run before loadData, since the task later writes into resultList and tvResult,
        // which are looked up here.
        initialize();
        loadData();
    }

    private void initialize() {
        // Icon fonts from assets: typeface is for the home button and typeface1 is for the back
        // button.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView btnback = (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setTypeface(typeface);
        btnback.setTypeface(typeface1);
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);

        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        resultList = (RecyclerView) findViewById(R.id.gvfee);
        // Vertical, non-reversed list, so receipts appear in the order the response gives them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        tvResult = (ImageView) findViewById(R.id.tvResult);

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText("Paid Details");
        tvWelcome.setTypeface(font_txt);


        typrfacemore = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaceprint = Typeface.createFromAsset(getAssets(), "untitled-font-7.ttf");
        TextView icon = (TextView) findViewById(R.id.icon);
        icon.setTypeface(typrfacemore);

        // Status bar colouring needs API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and
        // translucency cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
        RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.header);
        // Header and footer share the same green.
        top_layout.setBackgroundColor(Color.parseColor("#018740"));

        TextView title_name = (TextView) findViewById(R.id.headerTextLogin1);
        title_name.setVisibility(View.GONE);
        LinearLayout ll_footer = (LinearLayout) findViewById(R.id.footer);
        ll_footer.setBackgroundColor(Color.parseColor("#018740"));
        btnHome.setTypeface(typeface);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTypeface(typeface1);
        btnback.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        icon.setTextColor(Color.WHITE);

        ImageView image = (ImageView) findViewById(R.id.headerTextLogin11);
        image.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        // Tapping the logo opens a fixed web address in whatever app handles ACTION_VIEW.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.vendor.example"));
                startActivity(i);
            }
        });

    }

    private void loadData() {
        // A null login token means the session has ended, so no request is made and the
        // session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            // Example: idpost S7 and AcaStart Y1 give pas "S7|Y1". The URL then ends with
            // jfeepaid/S7/Y1/ followed by the encrypted form of that string.
            String pas = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;
            String encrypt = utilObj.encrypt(pas);
            String sub = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jfeepaid/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + encrypt;
            // The task starts only when the check returns 1. Any other value shows the no-internet
            // alert and nothing loads.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskHelper(sub)
                        .execute();
            } else {

                utilObj.intenetAlert(this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Back only closes this screen. Home restarts Parent_MainPage as the root of a new task.
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent intent3D = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                intent3D.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK together with CLEAR_TASK empties the current task before
                // Parent_MainPage starts, so back from the dashboard cannot return here.
                intent3D.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3D);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the system back key the same pull transition as the back button.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }


    /**
     * Runs one fee request. onPreExecute shows a spinner on the main thread, doInBackground
     * fetches the raw text, and onPostExecute parses it and updates the views on the main thread.
     * Data goes into the activity's entry lists rather than through a return value.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url;
        Connection con;
        /**
         * Starts empty, so when con is null onPostExecute sees length 0 and skips parsing.
         */
        String result = "";


        /**
         * Resets all nine activity lists, so every new task starts from empty data.
         */
        public AsyncTaskHelper(String url) {
            this.url = url;
            // Service found under the key request. When this lookup gives null, doInBackground
            // skips the fetch.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            entry1 = new ArrayList<>();
            entry2 = new ArrayList<>();
            entry3 = new ArrayList<>();
            entry4 = new ArrayList<>();
            entry5 = new ArrayList<>();
            entry6 = new ArrayList<>();
            entry7 = new ArrayList<>();
            entry8 = new ArrayList<>();
            entry9 = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(FeeDetails.this,
                    android.R.style.Theme_DeviceDefault));
            // The user can close the spinner with back, but the task keeps running and still
            // updates the views.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // An empty response leaves the views unchanged; only the spinner is dismissed.
            if (this.result.length() != 0) {
                boolean parsed = true;
                try {
                    // Every object must carry all nine keys. The first missing key, or text that
                    // is not a JSON array, ends parsing with a JSONException, and the no-result
                    // image is shown instead of the list. The lists are read together by index,
                    // from entry1 holding Amt through entry9 holding ReceiptNo.
                    JSONArray jsonArray = new JSONArray(this.result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        entry1.add(jsonObject.getString("Amt"));
                        entry2.add(jsonObject.getString("BankName"));
                        entry3.add(jsonObject.getString("ChqDate"));
                        entry4.add(jsonObject.getString("ChqNo"));
                        entry5.add(jsonObject.getString("MaxMonth"));
                        entry6.add(jsonObject.getString("MinMonth"));
                        entry7.add(jsonObject.getString("PayMode"));
                        entry8.add(jsonObject.getString("RecDate"));
                        entry9.add(jsonObject.getString("ReceiptNo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    parsed = false;
                }
                // Any response that contains the text [], such as an empty array, also counts as
                // no result. The list is shown only when parsing succeeded and no empty array
                // appears in the text.
                if (!parsed || this.result.contains("[]")) {
                    tvResult.setVisibility(View.VISIBLE);
                } else {
                    tvResult.setVisibility(View.GONE);
                    // Besides the nine lists, the adapter receives idpost and AcaStart, read from
                    // the singleton again at this point.
                    resultList.setAdapter(new FeeDetailAdapter(FeeDetails.this, resultList,
                            typrfacemore, typefaceprint, entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9,
                            Singlton.getInstance().idpost, Singlton.getInstance().AcaStart));
                }
            }


            // Dismissed on every path, including empty responses and parse failures.
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }

}
