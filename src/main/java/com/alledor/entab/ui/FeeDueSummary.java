/*
 * Shows the fee instalments still due for a student. onCreate styles the shared layout, and
 * loadData builds a jfeedue URL from idpost and AcaStart with their encrypted pipe-joined form.
 * The inner AsyncTaskHelper fetches the text in the background, fills parallel lists with each
 * record's InstallmentName, Amt and InstallmentID, and binds them to a DueFeeSummaryAdapter. A
 * first name of No Record Found, or no parsed rows, shows the no-result image instead. feeTask
 * holds the running task so onDestroy can cancel it and close its spinner.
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

import com.alledor.entab.adaptors.DueFeeSummaryAdapter;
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

public class FeeDueSummary extends Activity implements View.OnClickListener {
    Typeface font_txt;
    private UtilInterface utilObj;
    SharedPreferences loginRetrieve;
    private RecyclerView resultList;
    private ImageView tvResult;
    /**
     * Icon font used for the header icon and passed to DueFeeSummaryAdapter.
     */
    Typeface typeface1;
    /**
     * Parallel lists with instalment names in entry1, amounts in entry2 and ids in entry3; the
     * same index means the same instalment.
     */
    ArrayList<String> entry1;
    ArrayList<String> entry2;
    ArrayList<String> entry3;
    ArrayList<String> entry4;
    /**
     * Last task started by loadData. It stays null when the session has expired or there was no
     * network, which onDestroy checks.
     */
    private AsyncTaskHelper feeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_due_summary);

        // Looked up before loadData, which needs it to encrypt the key and to test connectivity.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Must run first so resultList and tvResult exist when the task's onPostExecute uses them.
        initialize();
        loadData();
    }

    private void initialize() {
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        resultList = (RecyclerView) findViewById(R.id.gvfee);
        // Vertical, non-reversed list, so instalments keep their response order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        RelativeLayout backagroundColor = (RelativeLayout) findViewById(R.id.background);
        backagroundColor.setBackgroundColor(Color.WHITE);
        typeface1 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        TextView btnback = (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setTypeface(typeface);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTypeface(typeface2);
        btnback.setTextColor(Color.WHITE);

        tvWelcome.setText("Due Details");
        tvWelcome.setTypeface(font_txt);
        TextView icon = (TextView) findViewById(R.id.icon);
        // Private-use character that is drawn with the icon font set on the next line.
        icon.setText("\ue12b");
        icon.setTypeface(typeface1);


        // Status bar colour can only be set from API 21. The system bar background flag must be on
        // and translucency off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        // Header and footer are painted the same green.
        RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.header);
        top_layout.setBackgroundColor(Color.parseColor("#018740"));
        ImageView image = (ImageView) findViewById(R.id.headerTextLogin11);
        image.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        TextView title_name = (TextView) findViewById(R.id.headerTextLogin1);
        title_name.setVisibility(View.GONE);
        LinearLayout ll_footer = (LinearLayout) findViewById(R.id.footer);
        ll_footer.setBackgroundColor(Color.parseColor("#018740"));
        btnHome.setTextColor(Color.WHITE);
        btnback.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        icon.setTextColor(Color.WHITE);

        // Tapping the logo opens a fixed web address through ACTION_VIEW.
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

        // Without a login token no request is sent, and the session-expired alert is shown.
        if (Singlton.getInstance().logintoken != null) {
            // Example: idpost S7 and AcaStart Y1 give "S7|Y1". The URL ends jfeedue/S7/Y1/ plus
            // the encrypted form of that string.
            String pas = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;
            String encrypt = utilObj.encrypt(pas);
            String sub = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jfeedue/" + Singlton.getInstance().idpost
                    + "/" + Singlton.getInstance().AcaStart + "/" + encrypt;

            // Only a return value of 1 counts as connected; anything else shows the no-internet
            // alert.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                // Kept in a field so onDestroy can reach the task.
                feeTask = new AsyncTaskHelper(sub);
                feeTask.execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }


    @Override
    protected void onDestroy() {
        // cancel(false) lets a running fetch finish but makes AsyncTask skip onPostExecute, so
        // views of the destroyed activity are not touched.
        if (feeTask != null) {
            feeTask.cancel(false);
            // Because onPostExecute will not run after cancel, the spinner is closed here so it
            // does not outlive the activity.
            if (feeTask.dialog != null && feeTask.dialog.isShowing()) {
                feeTask.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Back just finishes this screen. Home restarts Parent_MainPage in a cleared task.
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent intent3D = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                intent3D.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK with NEW_TASK removes this screen and the rest of the task before the
                // dashboard starts.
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
     * One due-fee request: a spinner before, the fetch in the background, then parsing and view
     * updates on the main thread. Results go straight into the activity's lists.
     */
    private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        ProgressDialog dialog;
        String result = "";
        Connection con;

        /**
         * Resets the activity's lists, so each new task begins with empty data.
         */
        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            entry1 = new ArrayList<String>();
            entry2 = new ArrayList<String>();
            entry3 = new ArrayList<String>();
            entry4 = new ArrayList<String>();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(FeeDueSummary.this,
                    android.R.style.Theme_DeviceDefault));
            // The spinner can be dismissed with back, but the fetch still continues and
            // onPostExecute still runs.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                // When con is null, result stays empty and onPostExecute changes no views.
                this.result = con.connectionResult(url);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null or empty result skips parsing and leaves the views as they were.
            if (this.result != null && this.result.length() != 0) {
                try {

                    // A JSONException on any record stops the loop but keeps the rows already
                    // added, so a partly parsed response still shows its earlier records.
                    JSONArray jsonArray = new JSONArray(this.result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        entry1.add(jsonObject.getString("InstallmentName"));
                        entry2.add(jsonObject.getString("Amt"));
                        entry3.add(jsonObject.getString("InstallmentID"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (entry1.size() > 0) {
                    // Only the first entry is checked: a first InstallmentName of No Record Found
                    // is treated as no data.
                    if (entry1.get(0).equals("No Record Found")) {
                        tvResult.setVisibility(View.VISIBLE);
                    } else {
                        tvResult.setVisibility(View.GONE);
                        // The adapter receives the name, amount and id lists together with the
                        // icon font.
                        resultList.setAdapter(new DueFeeSummaryAdapter(typeface1, FeeDueSummary.this, resultList, entry1, entry2, entry3));
                    }
                } else {
                    // Nothing parsed, for example from an empty array or text that is not JSON,
                    // shows the no-result image.
                    tvResult.setVisibility(View.VISIBLE);
                }
            }
            // Reached on every path through onPostExecute, so the spinner always closes once
            // results arrive.
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }
}
