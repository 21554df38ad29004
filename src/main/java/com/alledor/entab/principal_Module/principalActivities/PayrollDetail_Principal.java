/*
 * Shows one month's salary rows (employee code, name, gross pay, net pay and total deductions) and
 * filters them as the user types in a search box. onCreate colours the status bar and reads the
 * month from the "MONTH" extra. It then calls init to wire the views and the search watcher, and
 * calls load_url to start AsyncTaskHelper. That task parses the response into ttl_stdnt_strngth
 * and sets strengthAdapter. The search handlers do nothing until strengthAdapter exists. Back and
 * home buttons close the screen or return to PrincipalMainPage.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.ManagementPayAdapter;
import com.alledor.entab.management_Module.managementModel.ManagementPayModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayrollDetail_Principal extends AppCompatActivity implements View.OnClickListener {
    TextView btn_bck, donesearch, search_icon, hdr_topic,btn_home;
    private EditText edittextsearch;
    String strAssgnType;
    ManagementPayAdapter strengthAdapter;
    /**
     * Every AsyncTaskHelper constructor replaces this list with a new one, so each load starts
     * empty and the adapter built afterwards holds the new list.
     */
    ArrayList<ManagementPayModel> ttl_stdnt_strngth;
    ListView lst_vw_;
    private ImageView tvMsg;
    private UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_detail__principal);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        /*for status bar*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(), R.color.principal_toolbar));
        }
        // The month is sent both as a path segment and inside the encrypted token, and it is
        // joined as text even if the extra is missing.
        strAssgnType = getIntent().getStringExtra("MONTH");
        init();
        load_url();
    }

    private void init() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface2);
        // The done icon stays hidden until text changes, and the search icon shows in its place.
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setTypeface(typeface2);
        search_icon.setVisibility(View.VISIBLE);

        btn_home.setTypeface(typeface1);
        btn_bck.setTypeface(typeface);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        RelativeLayout hdr = (RelativeLayout) findViewById(R.id.hdr);
        RelativeLayout footer = (RelativeLayout) findViewById(R.id.relBottom);
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke swaps the icons and registers the done listener again, which
                // replaces the previous one.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter is notified before the text is cleared. Clearing then fires
                        // onTextChanged and afterTextChanged with "", and the lines that follow
                        // override whatever visibility those callbacks set, ending with the list
                        // shown and the message hidden.
                        if (strengthAdapter != null) {
                            strengthAdapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        lst_vw_.setVisibility(View.VISIBLE);

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text typed before the load finishes is not filtered until the user types again.
                if (strengthAdapter == null) {
                    return;
                }
                String text = edittextsearch.getText().toString();
                strengthAdapter.filter(text);
                // With zero matches, the list is hidden, the tvStatusMsg image is shown and the
                // search icon returns.
                if (strengthAdapter.get_counts() == 0) {
                    donesearch.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);
                    tvMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    lst_vw_.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void load_url() {
        // A null login token shows the session-expiry alert and no request is made.
        if (Singlton.getInstance().logintoken != null) {
            // The three path values are joined with '|' and encrypted, and the token is appended
            // as the last URL segment.
            String encrypteddata = utilObj.encrypt(strAssgnType + "|" + Singlton.getInstance().SchooliD
                    + "|" + Singlton.getInstance().AcaStart);
            String gettmphstlrulecont = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetSalaryDetails/"
                    + strAssgnType + "/" + Singlton.getInstance().SchooliD + "/" + Singlton.getInstance().AcaStart
                    + "/" + encrypteddata;
            // The request starts only when the network check returns 1. Any other value shows the
            // internet alert and leaves the list unset.
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTaskHelper(gettmphstlrulecont).execute();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 closes this screen whatever the result code is.
        if (requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_bck) {
            finish();
            // The pull_in and pull_out transition is the same one onBackPressed uses.
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        } else if (id == R.id.btn_home) {
            Intent homeIntent = new Intent(getApplicationContext(), PrincipalMainPage.class);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK with CLEAR_TOP brings an existing PrincipalMainPage forward and clears the
            // activities above it, and this screen then finishes.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // finish and the transition run before super.onBackPressed, so the exit animation is set
        // first.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;
            // The constructor runs on the calling thread, which is the UI thread here, so the list
            // is reset before the adapter could see a partial result.
            ttl_stdnt_strngth = new ArrayList<ManagementPayModel>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(PayrollDetail_Principal.this, android.R.style.Theme_DeviceDefault));
            // A cancelable dialog can be dismissed with back, but the task keeps running and
            // onPostExecute still sets the adapter.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The connection is taken from the factory on the background thread. A null connection
            // leaves result as "", and the list stays empty.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // The response must be a top-level JSON array whose elements each have five string
            // fields. An exception stops parsing, and rows added before it are kept.
            if (result.length() != 0 && result != null) {
                try {
                    JSONArray jsonMainNode = new JSONArray(result);
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = (JSONObject) jsonMainNode.get(i);
                        ManagementPayModel model = new ManagementPayModel();
                        model.setEmployeeCode(jsonChildNode.getString("EmployeeCode"));
                        model.setEName(jsonChildNode.getString("EName"));
                        model.setGrossPay(jsonChildNode.getString("GrossPay"));
                        model.setNetPay(jsonChildNode.getString("NetPay"));
                        model.setTotDed(jsonChildNode.getString("TotDed"));
                        ttl_stdnt_strngth.add(model);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // The adapter is created even when the load fails or returns nothing, so from this
            // point the search watcher filters against whatever list was loaded.
            strengthAdapter = new ManagementPayAdapter(PayrollDetail_Principal.this, ttl_stdnt_strngth);
            lst_vw_.setAdapter(strengthAdapter);
            super.onPostExecute(v);

        }
    }

}
