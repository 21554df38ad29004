/*
 * Shows the transport details returned by the server, such as bus, staff contacts, route, stop and
 * pick/drop times. onCreate binds and styles the views, then loadData checks for a session token
 * and network access before starting AsyncTaskHelper. That task posts to the transport service and
 * parses the reply into the shared jArray field. An empty array shows a status image. One entry
 * fills the detail views at once. More entries show a chooser with two route labels; tapping a
 * label fills the details from entry 0 or 1, and the bus icon returns to the chooser.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportFragment extends Activity {
    SharedPreferences loginRetrieve;
    ImageView tvStatus;
    ScrollView scrolview_transport_load;

    TextView
            incharge, inchargemobno,
            drivername,
            driver_mbno, helpername, helpermobno, picktime,
            droptime, route, route_no, stopename, stop_no,
            tvProClass,text_transport_pick_no,text_transport_drop_no,text_transport_busno;

    /**
     * Parsed server reply, assigned in onPostExecute. The route1 and route2 click listeners read
     * it later, at tap time, so it must still hold the reply after the task has finished.
     */
    JSONArray jArray;
    LinearLayout linlayout_transport_load, layout, linlayout_transport_load1;
    private ImageView text_transport_result;
    private UtilInterface utilObj;
    TextView busno;
    TextView btnback;
    ScrollView scrollView;

    String routeID;
    RelativeLayout relative1, relative2,parentRelative;
    TextView route1, route2, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8,
            tv9, tv99, tv100, tv101, tv102,busIcon;
    /**
     * Set to true only in the branch where the reply holds more than one route.
     */
    boolean isVisible;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before inistilaize runs, because every findViewById there
        // depends on it.
        setContentView((R.layout.fragment_transport_layout));
        // Looked up by the key "util" from InstanceFactory. loadData needs it for the network
        // check and the offline alert, so it has to be set before loadData is called.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // getStringExtra gives null when the launching intent carries no routeID extra.
        routeID=getIntent().getStringExtra("routeID");
        // inistilaize must come before loadData, since onPostExecute writes into the views bound
        // there.
        inistilaize();
        loadData();
    }

    /**
     * Loads five typefaces from assets and binds every view the task later fills. It colours the
     * header, footer and status bar and wires the back, home and logo clicks. Each asset name must
     * exist in the APK's assets folder, or Typeface.createFromAsset fails at startup.
     */
    private void inistilaize() {
        final Typeface typeFace1 = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");
        final Typeface typeFace2 = Typeface.createFromAsset(getAssets(),
                "calibri.ttf");
        final Typeface typeFace3 = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        final Typeface typeFace4 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        final Typeface typeFace5 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        // Opens the private preferences file named "login".
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        final RelativeLayout relUpper = (RelativeLayout) findViewById(R.id.background);
        relUpper.setBackgroundColor(Color.WHITE);
        linlayout_transport_load = (LinearLayout) findViewById(R.id.linlayout_transport_load);
        linlayout_transport_load1 = (LinearLayout) findViewById(R.id.layoutPImage);
        busno = (TextView) findViewById(R.id.text_transport_busnumber);

        layout = (LinearLayout) findViewById(R.id.layout);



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
        parentRelative=(RelativeLayout)findViewById(R.id.parentRelative);
        relative1=(RelativeLayout)findViewById(R.id.relative1);
        relative2=(RelativeLayout)findViewById(R.id.relative2);
        route1=(TextView)findViewById(R.id.route1);
        route2=(TextView)findViewById(R.id.route2);
        busIcon=(TextView) findViewById(R.id.btnBus);

        text_transport_pick_no = (TextView) findViewById(R.id.text_transport_pick_no);
        text_transport_drop_no = (TextView) findViewById(R.id.text_transport_drop_no);
        scrolview_transport_load=(ScrollView)findViewById(R.id.scrolview_transport_load);
        text_transport_result = (ImageView) findViewById(R.id.tvStatusMsg);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        // The layout-level scroll view starts visible. Switching between the route chooser and the
        // details is done through scrollView and parentRelative in onPostExecute.
        scrolview_transport_load.setVisibility(View.VISIBLE);


        tvProClass.setTypeface(typeFace1);
        busno.setTypeface(typeFace1);
        incharge.setTypeface(typeFace1);
        inchargemobno.setTypeface(typeFace1);
        drivername.setTypeface(typeFace1);
        driver_mbno.setTypeface(typeFace1);
        helpername.setTypeface(typeFace1);
        helpermobno.setTypeface(typeFace1);
        picktime.setTypeface(typeFace1);
        droptime.setTypeface(typeFace1);
        route.setTypeface(typeFace1);
        route_no.setTypeface(typeFace1);
        stopename.setTypeface(typeFace1);
        stop_no.setTypeface(typeFace1);
        text_transport_pick_no.setTypeface(typeFace1);
        text_transport_drop_no.setTypeface(typeFace1);

        // setStatusBarColor exists only from API 21. The status bar colour only takes effect once
        // the window draws system bar backgrounds and the translucent-status flag is cleared, so
        // both flag changes must come before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.stts_prnt));
        }
        final RelativeLayout headerTop = (RelativeLayout) findViewById(R.id.header);
        headerTop.setBackgroundColor(Color.parseColor("#018740"));
        ImageView headtvPageTitle11 = (ImageView) findViewById(R.id.headerTextLogin11);
        TextView headtvPageTitle1 = (TextView) findViewById(R.id.headerTextLogin1);
        headtvPageTitle11.setImageDrawable(getResources().getDrawable(
                R.drawable.logo222));
        headtvPageTitle1.setVisibility(View.GONE);
        final LinearLayout Foot = (LinearLayout) findViewById(R.id.relBottom);
        Foot.setBackgroundColor(Color.parseColor("#018740"));
        btnback= (TextView)findViewById(R.id.btnback);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView tvPageTitle = (TextView) findViewById(R.id.tvWelcome);
        TextView headericon = (TextView) findViewById(R.id.icon);
        btnHome.setTypeface(typeFace5);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTypeface(typeFace4);
        btnback.setTextColor(Color.WHITE);
        tvPageTitle.setTextColor(Color.WHITE);
        tvPageTitle.setTypeface(typeFace2);
        headericon.setTextColor(Color.WHITE);
        headericon.setTypeface(typeFace3);
        btnHome.setTypeface(typeFace5);

        btnback.setTypeface(typeFace4);
        tvPageTitle.setText("Transport");
        busIcon.setTypeface(typeFace3);
        busIcon.setTextColor(Color.WHITE);
        tvPageTitle.setTypeface(typeFace1);
        // Back simply closes this screen. While a route's details are shown in the multi-route
        // case this button is hidden, and busIcon takes its place.
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        btnHome.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
			@Override
            public void onClick(View arg0) {
                // NEW_TASK with CLEAR_TOP brings an existing Parent_MainPage to the front and
                // removes the activities above it. The following finish() also closes this screen.
                Intent i = new Intent(
                        getApplicationContext(),
                        Parent_MainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // To open the homepgae of Website
        headtvPageTitle11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the site's home page in whatever app handles ACTION_VIEW for web links.
                final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.vendor.example"));
                startActivity(webIntent);
            }
        });





            }


    /**
     * Keeps the default behaviour, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
  }

    /**
     * Sends the request only when a login token is present; without one it shows the
     * session-expired alert instead. The post body joins UID, AcaStart and idpost with slashes, so
     * the values "12", "A" and "3" give "12/A/3".
     */
    private void loadData() {
        if(Singlton.getInstance().logintoken != null)
        {
            String postData = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost;

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgettransport";

            // A return value of 1 means a connection is available. Any other value shows the
            // internet alert and no task is started.
            if(utilObj.checkingNetworkConncetion(TransportFragment.this) == 1) {
                AsyncTaskHelper async = new AsyncTaskHelper(url, TransportFragment.this,postData);
                async.execute();
            }
            else {

                utilObj.intenetAlert(TransportFragment.this);
            }
        }
        else {
            ApplicationUtils.alertSessionExpire(TransportFragment.this);
        }
         }



    /**
     * Inner, non-static class, so onPostExecute can write straight to the activity's views and to
     * jArray.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;
        Context ctx;
        String postdata;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url, Context ctx, String postData) {
            this.url = url;
            this.postdata = postData;
            // The object stored under the key "request" is cast to ConnectionImpl. Any other type
            // would throw ClassCastException here, while the task is being constructed on the UI
            // thread.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            this.ctx = ctx;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Spinner dialog in the device default theme, shown before the request starts. Because
            // it is cancelable, the user can close it while the request is still running.
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(TransportFragment.this, android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null){
                // The reply is stored in result. If no connection object was found, result stays
                // "" and onPostExecute skips all parsing.
                result = con.commonPost(url, this.postdata,1);
            }

            // Logs the whole raw reply at error level under the tag Transport_result.
            Log.e("Transport_result", "TransportFragmentStaff principalActivities" + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void res) {

            // An empty reply skips every branch below, so only the dialog is dismissed.
            if ((result.length() != 0) && (result != null)) {

                try {
                    // The JSONArray constructor throws JSONException when the reply is not a JSON
                    // array, which ends in the toast in the catch block.
                    jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                    }
                    // The number of entries picks the layout. For 0, the status image is shown.
                    // For more than 1, the two-route chooser is shown. For exactly 1, the details
                    // appear directly. With 3 entries, for example, the chooser offers only
                    // entries 0 and 1.
                    if (jArray.length() == 0) {
                        text_transport_result.setVisibility(View.VISIBLE);
                    }
                    else if(jArray.length()>1){
                        isVisible=true;
                        Log.d("isvisible",isVisible+"");
                        parentRelative.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the details until a route is tapped, but keeps their
                        // layout space.
                        scrollView.setVisibility(View.INVISIBLE);

                        Log.d("isvisible",isVisible+"");
                        Log.d("inIF","inIF");
                        // Both labels show the RouteName of the first two entries; optString
                        // returns "" when the key is missing.
                        route1.setText(jArray.getJSONObject(0).optString("RouteName"));
                        route2.setText(jArray.getJSONObject(1).optString("RouteName"));
                        // Tapping the first route shows the details, hides the back button and
                        // shows the bus icon. Each tap registers a new busIcon listener, and
                        // setOnClickListener replaces the one from any earlier tap.
                        route1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                scrollView.setVisibility(View.VISIBLE);
                                busIcon.setVisibility(View.VISIBLE);
                                btnback.setVisibility(View.GONE);
                                busIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Returns from the details to the route chooser and
                                        // restores the back button in place of the bus icon.
                                        scrollView.setVisibility(View.GONE);
                                        parentRelative.setVisibility(View.VISIBLE);
                                        btnback.setVisibility(View.VISIBLE);
                                        busIcon.setVisibility(View.GONE);
                                    }
                                });

                                try {
                                    // Every field reads entry 0. optString yields an empty string
                                    // for a missing key, so a missing field leaves its view blank
                                    // rather than failing.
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
                                catch (Exception e){

                                }
                            }
                        });


                        // Same flow as route1, except that every field is read from entry 1.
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


                                }
                                catch (Exception e){

                                }
                            }
                        });

                    }
                    else {
                        // Exactly one entry: the chooser is hidden and entry 0 fills the details
                        // directly.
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
                    // After a parse failure the views keep their layout defaults, and the user
                    // only sees the toast.
                    e.printStackTrace();
                    Toast.makeText(ctx, "Unable to load the Transpost info.", Toast.LENGTH_SHORT).show();
                }
            }
            // Reached on every path, including an empty reply, so the spinner never stays on
            // screen after the task ends.
            dialog.dismiss();
            super.onPostExecute(res);
        }
    }
}
