/*
 * Shows a screen of consent alerts fetched from the server. onCreate first starts the request
 * through Load_Alerts and then styles and binds the views in init. AsyncTaskRoadies handles the
 * reply in onPostExecute, which is posted to the main thread and so runs only after onCreate has
 * returned and init has assigned the views. The task fills ttl_stdnt_strngth and Message_Undertkng
 * from the JSON reply and hands both to an Alert_Adapter, or shows the status image when nothing
 * was parsed. The back and home buttons both just close the activity.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.Alert_Adapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alert_Notifications extends Activity implements View.OnClickListener {

    /**
     * Shows one row per parsed alert and is hidden when no alert was parsed.
     */
    ListView lst_vw_;
    /**
     * Alerts parsed from the reply. Each AsyncTaskRoadies constructor replaces it with a new empty
     * list, so every request starts from zero items.
     */
    ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    UtilInterface utilObj;
    /**
     * Status image shown in place of the list when the list is empty.
     */
    ImageView tvStatusMsg;
    /**
     * Text from the reply's optional "Message" key, passed to the adapter along with the alerts.
     */
    String Message_Undertkng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consent_layout);

        // Must be set before Load_Alerts, which uses it for the network check and the offline
        // alert.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
                "util");
        // Runs before init. The task's onPreExecute runs at once and needs only the content view
        // set above. Its onPostExecute is posted to the main thread, so lst_vw_ and tvStatusMsg
        // are assigned by the time it runs.
        Load_Alerts();
        init();
    }

    private void init() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface font1 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "calibri.ttf");
        lst_vw_=(ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg =(ImageView) findViewById(R.id.tvStatusMsg);
        TextView tvHeader = (TextView) findViewById(R.id.hdr_topic);
        tvHeader.setText("Consent Alert");
        tvHeader.setTypeface(font2);
        TextView btn_bck = (TextView) findViewById(R.id.btn_bck);
        TextView btn_home=(TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(font);
        btn_home.setTextColor(Color.WHITE);
        btn_bck.setTypeface(font1);
        btn_bck.setTextColor(Color.WHITE);

        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        RelativeLayout rel=(RelativeLayout)findViewById(R.id.background);
        rel.setBackgroundColor(Color.WHITE);
        TextView txt=(TextView) findViewById(R.id.num_details);
        txt.setVisibility(View.GONE);

        // Colour the status bar on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        RelativeLayout hdrBarProfile = (RelativeLayout) findViewById(R.id.hdr);
        hdrBarProfile.setBackgroundColor(Color.parseColor("#018740"));
        ImageView ivSplash = (ImageView) findViewById(R.id.headerTextLogin11);
        ivSplash.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        RelativeLayout footer = (RelativeLayout) findViewById(R.id.relBottom);
        footer.setBackgroundColor(Color.parseColor("#018740"));
        btn_home.setTextColor(Color.WHITE);
        btn_bck.setTextColor(Color.WHITE);
        tvHeader.setTextColor(Color.WHITE);
        ivSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(i);
            }
        });

    }

    private void Load_Alerts() {
        // A null login token means there is no session, so the session-expired alert is shown and
        // no request is made.
        if (Singlton.getInstance().logintoken != null) {
            // For example, BaseUrl B, AcaStart A and idpost P give B +
            // "restserviceimpl.svc/jConsentNotify/A/P". The values are appended as they are, with
            // no encoding.
            String URL = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jConsentNotify/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().idpost;
            // Only a return of 1 counts as connected. Any other value shows the no-internet alert
            // and starts no request.
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTaskRoadies(URL).execute();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }

    }

    @Override
    public void onClick(View v) {
        // Back and home behave alike: each closes this activity with the same slide animation,
        // which returns to whatever screen is below it.
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }

    }

    /**
     * Fetches the consent list off the main thread and fills the screen when done. Each
     * Load_Alerts call makes one instance.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        String url = "";
        Connection con;
        String result = "";
        ProgressDialog dialog;
        String itemCount;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            // If the factory gives no request service, doInBackground skips the call and result
            // stays "", which leads to the empty state.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContextThemeWrapper cw = new ContextThemeWrapper(
                    Alert_Notifications.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(cw);

            // The user can dismiss the spinner, but that does not stop the task, and onPostExecute
            // still updates the views afterwards.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                // Runs on a worker thread, and result holds the raw reply text for onPostExecute.
                result = con.connectionResult(url);

            }
            return null;
        }

        @Override
        @SuppressWarnings("deprecation")
        protected void onPostExecute(Void result1) {

            // An empty reply skips parsing, so the list stays empty and the status image is shown.
            if (result.length() != 0) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // getJSONArray throws if "list" is missing or is not an array, which jumps to
                    // the catch with nothing added.
                    JSONArray jsonarray = ob.getJSONArray("list");
                    itemCount = String.valueOf(jsonarray.length());
                    // Each element becomes one Student_Total_Strength_Modal. Every field except
                    // IsPermissionGiven is read with getString, so a missing key throws and ends
                    // the loop, while items added before it stay in the list. IsPermissionGiven
                    // uses optString and becomes "" when absent.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                        Student_Total_Strength_Modal stt = new Student_Total_Strength_Modal(
                                jsonobject.getString("NofifyBody"),jsonobject.getString("Title"),
                                jsonobject.getString("TillDate"),
                                jsonobject.getString("NotificationType"),
                                jsonobject.getString("Attachment"),
                                jsonobject.getString("Nid"),
                                jsonobject.getString("IconPath"),
                                jsonobject.getString("BannerPath"),
                                jsonobject.optString("IsPermissionGiven")
                        );
                        ttl_stdnt_strngth.add(stt);

                    }
                    // optString gives "" when the key is absent. This line is reached only if the
                    // whole array parsed.
                    Message_Undertkng=ob.optString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The dialog is dismissed on both the parsed and the empty path, before the views
            // switch.
            dialog.dismiss();

            // For example, three parsed items show the list with three rows and hide the image,
            // while zero items hide the list and show the image.
            if(ttl_stdnt_strngth.size()>0) {
                lst_vw_.setVisibility(View.VISIBLE);
                Alert_Adapter Circular_Adapter= new Alert_Adapter(Alert_Notifications.this,ttl_stdnt_strngth,Message_Undertkng);
                lst_vw_.setAdapter(Circular_Adapter);
                tvStatusMsg.setVisibility(View.GONE);
            }
            else
            {
                tvStatusMsg.setVisibility(View.VISIBLE);
                lst_vw_.setVisibility(View.GONE);
            }

            super.onPostExecute(result1);

        }


    }

}
