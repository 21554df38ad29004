/*
 * Lists authorised persons fetched from the server for the current user's idpost. onCreate starts
 * the request through loadData before initialize styles and binds the views. AsyncTaskHelper sends
 * the request on a worker thread. Back on the main thread, after onCreate has finished, it fills
 * modelArrayList1 from the reply's "APD" array and binds it to the RecyclerView through an
 * AuthorisedAdapter. Whether the reply is parsed at all depends on the status that ConnectionImpl
 * exposes in its static check field. Back closes the screen, while home returns to
 * Parent_MainPage.
 */
package com.alledor.entab.ui.fragment;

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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.AuthorisedAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.AuthorisedPersonbean;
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

public class AuthorisedlistActivity extends Activity implements
        View.OnClickListener {

    /**
     * Shows one row per authorised person and is hidden when none were parsed.
     */
    private RecyclerView resultList;
    /**
     * Filled by AsyncTaskHelper. Its constructor replaces this with a new empty list, so each
     * request starts with no rows.
     */
    private ArrayList<AuthorisedPersonbean> modelArrayList1;
    private UtilInterface utilObj;
    String strprojecttype="";
    RelativeLayout header;
    SharedPreferences loginRetrieve;
    /**
     * Status image shown when the request does not return 200 or yields no rows.
     */
    private ImageView tvMsg;
    ProgressBar progressBar1;
    TextView texticon;

    AuthorisedAdapter adapter;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorisedperson);
        // Must be set before loadData, which calls encrypt, the network check and the offline
        // alert on it.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // Called before initialize. onPreExecute runs at once and uses the activity only as the
        // dialog's context. onPostExecute is posted to the main thread after onCreate returns, so
        // resultList and tvMsg are assigned by then.
        loadData();
        initialize();
    }

    private void initialize() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);

        Typeface fontstyle = Typeface
                .createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface fontstyle2 = Typeface
                .createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface fontstyle3 = Typeface
                .createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface fontstyle4 = Typeface
                .createFromAsset(getAssets(), "pt_semibold.ttf");

        resultList = (RecyclerView) findViewById(R.id.listNewArriawal);

        // Vertical and not reversed, so rows appear in the order of the "APD" array.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);

        RelativeLayout rel = (RelativeLayout) findViewById(R.id.background);
        rel.setBackgroundColor(Color.WHITE);

        TextView txtback = (TextView) findViewById(R.id.btnback);
        TextView txthome = (TextView) findViewById(R.id.btnHome);
        txtback.setOnClickListener(this);
        txthome.setOnClickListener(this);

        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        texticon = (TextView) findViewById(R.id.lib_icon);
        txthome.setTypeface(fontstyle);
        txthome.setTextColor(Color.WHITE);
        texticon.setTypeface(fontstyle3);

        txtback.setTypeface(fontstyle2);
        txtback.setTextColor(Color.WHITE);
        progressBar1 =  findViewById(R.id.pBar);

        // Colour the status bar on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        RelativeLayout hdrBarProfile = (RelativeLayout) findViewById(R.id.header);
        // header keeps the same view that is recoloured below through hdrBarProfile1, since both
        // are found by R.id.header.
        header = hdrBarProfile;
        hdrBarProfile.setVisibility(View.VISIBLE);
        TextView tvLogOut = (TextView) findViewById(R.id.tvWelcome);
        TextView lblCatstic = (TextView) findViewById(R.id.txticats1);
        lblCatstic.setTypeface(fontstyle3);
        tvLogOut.setText("Authorised  Person");
        tvLogOut.setTypeface(fontstyle4);
        RelativeLayout hdrBarProfile1 = (RelativeLayout) findViewById(R.id.header);
        hdrBarProfile1.setBackgroundColor(Color.parseColor("#018740"));
        ImageView ivSplash = (ImageView) findViewById(R.id.headerTextLogin11);
        ivSplash.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        LinearLayout footer = (LinearLayout)findViewById(R.id.footer);
        footer.setBackgroundColor(Color.parseColor("#018740"));
        txthome.setTypeface(fontstyle);
        txthome.setTextColor(Color.WHITE);
        txtback.setTypeface(fontstyle2);
        txtback.setTextColor(Color.WHITE);
        tvLogOut.setTextColor(Color.WHITE);
        texticon.setTextColor(Color.WHITE);
    }



    private void loadData() {
        // A null login token means there is no session, so the session-expired alert is shown and
        // no request is made.
        if (Singlton.getInstance().logintoken != null) {
            // The id goes into the URL twice, once as is and once after utilObj.encrypt. For
            // example, idpost 42 with an encrypted form E gives BaseUrl +
            // "restserviceimpl.svc/jAuthorisedPickUpUsers/42/E".
            String encrypted=utilObj.encrypt(String.valueOf(Singlton
                    .getInstance().idpost)) ;
            String URL = Singlton
                    .getInstance().BaseUrl+ "restserviceimpl.svc/jAuthorisedPickUpUsers/"+ Singlton
                    .getInstance().idpost+"/"+encrypted;
            // Only a return of 1 counts as connected. Any other value shows the no-internet alert
            // and starts no request.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskHelper(URL).execute();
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
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                // Home brings Parent_MainPage forward. FLAG_ACTIVITY_CLEAR_TOP finishes any
                // activities above an existing instance of it in the task, and this screen is then
                // finished as well.
                Intent i = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

        super.onBackPressed();
    }

    /**
     * Sends the request on a worker thread and binds the parsed people on the main thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        String postdata;
        Connection con;
        Context ctx;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url) {
            this.url = url;
            this.postdata = postdata;
            // If the factory gives no request service, doInBackground skips the call and result
            // stays "", which leaves zero rows when check is 200.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            modelArrayList1 = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContextThemeWrapper cw = new ContextThemeWrapper(
                    AuthorisedlistActivity.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(cw);
            // The user can dismiss the spinner, but that does not stop the task, and onPostExecute
            // still runs afterwards.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs the request through commonPost with a third argument of 1. result holds the
                // raw reply text for onPostExecute.
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        @SuppressWarnings("deprecation")
        protected void onPostExecute(Void result1) {
            // ConnectionImpl.check is read after the request, and only a value of 200 leads to
            // parsing. Any other value dismisses the dialog, shows the status image and leaves the
            // list view as it was.
            if(ConnectionImpl.check==200) {
                if (result.length() != 0 && result != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or non-array "APD" throws before any row is added, so the
                        // empty state is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("APD");
                        // Each entry needs all five string keys. getString throws on a missing
                        // one, which ends the loop and keeps the rows added before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            modelArrayList1.add(new AuthorisedPersonbean(o.getString("PersonName"), o.getString("Relation"), o.getString("PhoneNo"), o.getString("Remarks"),
                                    o.getString("ImgPath")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The dialog is dismissed before the views switch, on both the rows path and the
                // empty path.
                dialog.dismiss();
                adapter = new AuthorisedAdapter(AuthorisedlistActivity.this, modelArrayList1);
                // For example, an "APD" array of two entries gives two rows and hides the image.
                // An empty array, an empty reply or a parse failure on the first entry leaves zero
                // rows and shows the image.
                if(modelArrayList1.size()==0)
                {
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                }
                else {
                    resultList.setVisibility(View.VISIBLE);
                    resultList.setAdapter(adapter);
                    tvMsg.setVisibility(View.GONE);

                    super.onPostExecute(result1);
                }

                super.onPostExecute(result1);
            }
            else
            {
                dialog.dismiss();
                tvMsg.setVisibility(View.VISIBLE);
            }


        }


    }






}
