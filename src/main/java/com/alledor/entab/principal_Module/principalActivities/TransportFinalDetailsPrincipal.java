/*
 * Shows one student's transport details to the principal: bus number, incharge, driver and helper
 * contacts, route, stop, and pick and drop times. onCreate reads the student id from the launching
 * intent and binds the views in inistilaize. loadData then checks the session token and the
 * network before starting AsyncTaskHelper, which posts a UID/academic-start/student string to the
 * jgettransport service off the main thread. onPostExecute parses the reply as a JSON array and
 * acts on its size. An empty array shows a status image and a single entry fills the detail scroll
 * view directly. More entries show a chooser with the first two route names, and tapping one fills
 * the details from entry 0 or 1.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportFinalDetailsPrincipal extends AppCompatActivity {
    private UtilInterface utilObj;
    String moduleTittle, StudentId;

    TextView drivername, driver_mbno, inchargemobno, helpername, helpermobno,
            picktime, droptime, incharge, busno, route, route_no, stopename,
            stop_no;
    String routeID;
    /**
     * Parsed server reply, kept as a field rather than a local because the route1 and route2 click
     * listeners read entries 0 and 1 from it long after onPostExecute has returned.
     */
    JSONArray jArray;
    TextView tvProClass, route1, route2, busIcon, text_transport_pick_no,text_transport_drop_no;
    TextView text_transport_busno;
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv99, tv100, tv101, tv102;
    ImageView tvStatus;
    LinearLayout linlayout_transport_load,linlayout_transport_load1;
    private ImageView text_transport_result;
    SharedPreferences loginRetrieve;
    RelativeLayout relative1, relative2;
    ScrollView scrolview_transport_load;
    RelativeLayout parentRelative;
    /**
     * Set to true only in the branch where more than one route comes back; in this class it is
     * only written to the log.
     */
    boolean isVisible;
    TextView btnback;

    ScrollView scrollView;
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_final);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent intent = getIntent();
        // routeID is read here, but the request in loadData is built from StudentId alone.
        routeID = intent.getStringExtra("routeID");
        StudentId = intent.getStringExtra("StudentId");
        // getExtras() returns null when the intent carries no extras, so the caller must always
        // supply at least one extra or this line throws.
        moduleTittle = getIntent().getExtras().getString("moduleTittle");
        // inistilaize must run before loadData, because the async callback writes into the view
        // fields that inistilaize looks up; reversing the calls would leave them null.
        inistilaize();
        loadData();


    }


    /**
     * Loads the icon and text fonts from assets, looks up every view the result handler fills,
     * colours the status bar and wires the header buttons; it performs no network work.
     */
    private void inistilaize() {
        Typeface signInTypeface = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");
        Typeface CalibriTypeface = Typeface.createFromAsset(getAssets(),
                "calibri.ttf");
        Typeface fontBUSIcon = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface fontBack = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");

        Typeface fontHome = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");


        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);

        RelativeLayout relative = (RelativeLayout) findViewById(R.id.background);
        relative.setBackgroundColor(Color.WHITE);


        TextView tvUserClass = (TextView) findViewById(R.id.hdr_topic);


        linlayout_transport_load = (LinearLayout) findViewById(R.id.linlayout_transport_load);
        linlayout_transport_load1 = (LinearLayout) findViewById(R.id.layoutPImage);



        busno = (TextView) findViewById(R.id.text_transport_busnumber);
        layout = findViewById(R.id.layout);


        incharge = (TextView) findViewById(R.id.text_transport_incharge);
        inchargemobno = (TextView) findViewById(R.id.text_transport_inchargemobile);
        drivername = (TextView) findViewById(R.id.text_transport_drivername);
        driver_mbno = (TextView) findViewById(R.id.text_transport_drivermobile);
        helpername = (TextView) findViewById(R.id.text_transport_helpername);
        helpermobno = (TextView) findViewById(R.id.text_transport_helpermobile);
        picktime = (TextView) findViewById(R.id.text_transport_picktime);
        droptime = (TextView) findViewById(R.id.text_transport_droptime);
        route = (TextView) findViewById(R.id.text_transport_routename);
        route_no = (TextView) findViewById(R.id.text_transport_routeno);
        stopename = (TextView) findViewById(R.id.text_transport_stopename);
        stop_no = (TextView) findViewById(R.id.text_transport_stopeno);
        tvProClass = (TextView) findViewById(R.id.tvProClass);
        parentRelative = (RelativeLayout) findViewById(R.id.parentRelative);
        relative1 = (RelativeLayout) findViewById(R.id.relative1);
        relative2 = (RelativeLayout) findViewById(R.id.relative2);
        route1 = (TextView) findViewById(R.id.route1);
        route2 = (TextView) findViewById(R.id.route2);
        busIcon = (TextView) findViewById(R.id.btnBus);
        text_transport_pick_no = (TextView) findViewById(R.id.text_transport_pick_no);
        text_transport_drop_no = (TextView) findViewById(R.id.text_transport_drop_no);
        scrolview_transport_load = (ScrollView) findViewById(R.id.scrolview_transport_load);
        text_transport_result = (ImageView) findViewById(R.id.tvStatusMsg);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The outer scroll view is made visible up front; which inner panel (detail scroll view or
        // route chooser) shows is decided later by the response size.
        scrolview_transport_load.setVisibility(View.VISIBLE);

        // setStatusBarColor exists only from API 21. The window must draw system bar backgrounds
        // and must not be translucent for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }



        ImageView iv = (ImageView) findViewById(R.id.headerTextLogin11);
        Drawable myDrawable1 = getResources().getDrawable(R.drawable.logo222);
        iv.setImageDrawable(myDrawable1);

        btnback = findViewById (R.id.btnback);
        TextView btnHome = findViewById(R.id.btnHome);
        TextView tvName = findViewById(R.id.tvWelcome);

        btnHome.setTypeface(fontHome);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTypeface(fontBack);
        btnback.setTextColor(Color.WHITE);
        btnHome.setTypeface(fontHome);
        btnback.setTypeface(fontBack);
        busIcon.setTypeface(fontBUSIcon);
        busIcon.setTextColor(Color.WHITE);

        // Back simply closes this screen and returns to whichever activity launched it.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intenthome = new Intent(getApplicationContext(),
                        PrincipalMainPage.class);
                // CLEAR_TOP with NEW_TASK brings the dashboard forward and drops any screens
                // stacked above an existing instance of it. The finish() that follows also removes
                // this screen if it sits in a different task.
                intenthome.addCategory(Intent.CATEGORY_HOME);
                intenthome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intenthome);
                finish();
            }
        });

        // Tapping the logo hands a fixed web address to whatever app handles ACTION_VIEW, normally
        // a browser, outside this app.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.schoolvendor.example"));
                startActivity(i);

            }
        });

    }

    /**
     * Behaves exactly like the default back handling; finishing here does not stop an
     * AsyncTaskHelper that is already running.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Nothing is requested without a login token; the user gets the session-expired alert instead.
     * With UID u, AcaStart a and StudentId s the body sent is "u/a/s", so a null StudentId is sent
     * as the text "null".
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String data = Singlton.getInstance().UID + "/"
                    + Singlton.getInstance().AcaStart + "/" + StudentId;
            String strURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgettransport";

            // Only a return value of 1 from the connectivity check starts the request; any other
            // value shows the internet alert and the screen stays empty.
            if (utilObj.checkingNetworkConncetion(TransportFinalDetailsPrincipal.this) == 1) {

                new AsyncTaskHelper(strURL, TransportFinalDetailsPrincipal.this, data).execute();

            } else {
                utilObj.intenetAlert(TransportFinalDetailsPrincipal.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(TransportFinalDetailsPrincipal.this);
        }
    }

    /**
     * One-shot background request. An AsyncTask can be executed only once, so every load builds a
     * new helper; the result is passed from doInBackground to onPostExecute through the result
     * field rather than through the generic types.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        Connection con;

        Context ctx;
        String url = "";
        String postdata = "";
        String result = "";
        ProgressDialog dialog;


        public AsyncTaskHelper(String url,Context ctx,String data){
            this.url=url;
            this.postdata=data;
            // The factory object for "request" is cast to ConnectionImpl, so if it returns any
            // other type this constructor throws ClassCastException. If it returns null,
            // doInBackground skips the call.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            this.ctx=ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is wrapped in the device-default theme. Because it is cancelable the user
            // can dismiss it, but the request keeps running and onPostExecute still fills the
            // views.
            dialog = new ProgressDialog(new android.view.ContextThemeWrapper(TransportFinalDetailsPrincipal.this, android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // With no connection object, result stays the empty string, so onPostExecute skips
            // parsing and only dismisses the dialog.
            if (con != null)
            {
                // Runs on the worker thread because Android throws NetworkOnMainThreadException
                // for network calls on the UI thread.
                result = con.commonPost(url, postdata, 1);
            }
            Log.e("Transport_result","TransportFinalDetailsPrincipal principalActivities"+result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty reply leaves every panel as it is and does not show the status
            // image; only the dialog is dismissed.
            if(result != null && result.length() != 0) {

                try {
                    jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                    }

                    // Three cases by array size: 0 shows the no-data image, more than 1 shows the
                    // route chooser, and exactly 1 fills the details at once.
                    if (jArray.length() == 0) {
                        text_transport_result.setVisibility(View.VISIBLE);
                    } else if(jArray.length() > 1){
                        isVisible = true;
                        Log.d("isvisible",""+isVisible);
                        parentRelative.setVisibility(View.VISIBLE);
                        // INVISIBLE, unlike GONE, keeps the detail panel's space in the layout
                        // while the chooser is shown.
                        scrollView.setVisibility(View.INVISIBLE);
                        Log.d("isvisible",""+isVisible);
                        Log.d("inIF","inIF");
                        route1.setText(jArray.getJSONObject(0).optString("RouteName"));
                        route2.setText(jArray.getJSONObject(1).optString("RouteName"));

                        // Choosing the first route shows its details and swaps the back button for
                        // the bus icon. The icon's listener is set again on every tap, replacing
                        // the earlier one, and it returns the user to the chooser.
                        route1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                scrollView.setVisibility(View.VISIBLE);
                                busIcon.setVisibility(View.VISIBLE);
                                btnback.setVisibility(View.GONE);

                                busIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        scrollView.setVisibility(View.GONE);
                                        parentRelative.setVisibility(View.VISIBLE);
                                        btnback.setVisibility(View.VISIBLE);
                                        busIcon.setVisibility(View.GONE);
                                    }
                                });
                                // Any exception while reading entry 0 is swallowed, so a failure
                                // partway through leaves the fields written so far and older text
                                // in the rest.
                                try {
                                    busno.setText(jArray.getJSONObject(0).optString("BusNo"));
                                    incharge.setText(jArray.getJSONObject(0).optString("Incharge"));
                                    inchargemobno.setText(jArray.getJSONObject(0).optString("InchargeContact"));
                                    drivername.setText(jArray.getJSONObject(0).optString("Driver"));
                                    driver_mbno.setText(jArray.getJSONObject(0).optString("DriverContact"));
                                    helpername.setText(jArray.getJSONObject(0).optString("Helper"));
                                    helpermobno.setText(jArray.getJSONObject(0).optString("HelperContact"));
                                    picktime.setText(jArray.getJSONObject(0).optString("PickTime"));
                                    droptime.setText(jArray.getJSONObject(0).optString("DropTime"));
                                    route.setText(jArray.getJSONObject(0).optString("RouteName"));
                                    route_no.setText(jArray.getJSONObject(0).optString("RouteNo"));
                                    stopename.setText(jArray.getJSONObject(0).optString("StopName"));
                                    stop_no.setText(jArray.getJSONObject(0).optString("StopNo"));
                                    // Pick and drop times are each written to two views: the
                                    // detail rows and the pick/drop number labels.
                                    text_transport_pick_no.setText(jArray.getJSONObject(0).optString("PickTime"));
                                    text_transport_drop_no.setText(jArray.getJSONObject(0).optString("DropTime"));
                                } catch (Exception e) {

                                }
                            }
                        });
                        // Mirrors the route1 handler, reading every field from entry 1 instead of
                        // entry 0.
                        route2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                scrollView.setVisibility(View.VISIBLE);
                                busIcon.setVisibility(View.VISIBLE);
                                btnback.setVisibility(View.GONE);

                                busIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        scrollView.setVisibility(View.GONE);
                                        parentRelative.setVisibility(View.VISIBLE);
                                        btnback.setVisibility(View.VISIBLE);
                                        busIcon.setVisibility(View.GONE);
                                    }
                                });
                                try {
                                    busno.setText(jArray.getJSONObject(1).optString("BusNo"));
                                    incharge.setText(jArray.getJSONObject(1).optString("Incharge"));
                                    inchargemobno.setText(jArray.getJSONObject(1).optString("InchargeContact"));
                                    drivername.setText(jArray.getJSONObject(1).optString("Driver"));
                                    driver_mbno.setText(jArray.getJSONObject(1).optString("DriverContact"));
                                    helpername.setText(jArray.getJSONObject(1).optString("Helper"));
                                    helpermobno.setText(jArray.getJSONObject(1).optString("HelperContact"));
                                    picktime.setText(jArray.getJSONObject(1).optString("PickTime"));
                                    droptime.setText(jArray.getJSONObject(1).optString("DropTime"));
                                    route.setText(jArray.getJSONObject(1).optString("RouteName"));
                                    route_no.setText(jArray.getJSONObject(1).optString("RouteNo"));
                                    stopename.setText(jArray.getJSONObject(1).optString("StopName"));
                                    stop_no.setText(jArray.getJSONObject(1).optString("StopNo"));
                                    text_transport_pick_no.setText(jArray.getJSONObject(1).optString("PickTime"));
                                    text_transport_drop_no.setText(jArray.getJSONObject(1).optString("DropTime"));
                                } catch (Exception e) {

                                }
                            }
                        });

                    }else{
                        // Exactly one entry: the chooser is hidden and entry 0 is written straight
                        // into the detail views.
                        Log.d("inelse","inelse");
                        parentRelative.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        busno.setText(jArray.getJSONObject(0).optString("BusNo"));
                        incharge.setText(jArray.getJSONObject(0).optString("Incharge"));
                        inchargemobno.setText(jArray.getJSONObject(0).optString("InchargeContact"));
                        drivername.setText(jArray.getJSONObject(0).optString("Driver"));
                        driver_mbno.setText(jArray.getJSONObject(0).optString("DriverContact"));
                        helpername.setText(jArray.getJSONObject(0).optString("Helper"));
                        helpermobno.setText(jArray.getJSONObject(0).optString("HelperContact"));
                        picktime.setText(jArray.getJSONObject(0).optString("PickTime"));
                        droptime.setText(jArray.getJSONObject(0).optString("DropTime"));
                        route.setText(jArray.getJSONObject(0).optString("RouteName"));
                        route_no.setText(jArray.getJSONObject(0).optString("RouteNo"));
                        stopename.setText(jArray.getJSONObject(0).optString("StopName"));
                        stop_no.setText(jArray.getJSONObject(0).optString("StopNo"));
                        text_transport_pick_no.setText(jArray.getJSONObject(0).optString("PickTime"));
                        text_transport_drop_no.setText(jArray.getJSONObject(0).optString("DropTime"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    text_transport_result.setVisibility(View.VISIBLE);
                }



            }

            // dismiss() is attempted whatever the outcome. It can throw IllegalArgumentException
            // when the dialog's window is no longer attached, for example after the activity has
            // been finished, so that case is caught.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }


    }
}
