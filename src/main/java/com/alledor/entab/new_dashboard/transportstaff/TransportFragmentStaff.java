/*
 * Loads the signed-in staff member's bus routes from the server and shows up to two of them, with
 * a detail view for the chosen one. onCreate reads the intent, wires every view in inistilaize and
 * then calls loadData, which posts a slash-separated path built from Singlton session values
 * through AsyncTaskHelper. The task's onPostExecute parses the JSON reply, keeps the first two
 * route objects in route1Object and route2Object, and fills the shared detail TextViews through
 * populateUI. Tapping a route label refills those views from its stored object and shows the
 * detail scroll view, with busIcon acting as the way back to the route list.
 */
package com.alledor.entab.new_dashboard.transportstaff;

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
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportFragmentStaff extends Activity {
    LinearLayout linlayout_transport_load, linlayout_transport_load1,layout;
    TextView busIcon,tvProClass,text_transport_busno,picktime,droptime,busno, incharge, inchargemobno, drivername, driver_mbno, helpername, helpermobno;
    private UtilInterface utilObj;
    String routeID;
    JSONArray jArray;
    boolean isVisible;
    TextView text_transport_pick_no,text_transport_drop_no,stop_no,stopename,route_no,route,btnback ;
    private ImageView text_transport_result;
    RelativeLayout parentRelative, relative1, relative2;
    ScrollView scrolview_transport_load, scrollView;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv100,tv99,tv101,tv102;

    TextView route1, route2;
    JSONObject route1Object, route2Object;

    SharedPreferences loginRetrieve;
    ImageView tvStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transport_layout);

        // Must be assigned before loadData runs, because loadData uses it for the network check
        // and the offline alert.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        routeID=getIntent().getStringExtra("routeID");
        // Views are bound before loadData starts the request, since onPostExecute writes straight
        // into these fields.
        inistilaize();
        loadData();
    }

    /**
     * Binds the layout's views to fields, applies fonts and header colours, and installs the click
     * handlers for navigation and route selection.
     */
    private void inistilaize() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface mFont1 = Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
        Typeface mFont2 = Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");

        Typeface mFont3 = Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");

        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        RelativeLayout homelayout = findViewById(R.id.background);
        homelayout.setBackgroundColor(Color.WHITE);
        linlayout_transport_load = (LinearLayout)findViewById(R.id.linlayout_transport_load);
        linlayout_transport_load1 = (LinearLayout)findViewById(R.id.layoutPImage);
        busno = (TextView)findViewById(R.id.text_transport_busnumber);
        layout=(LinearLayout)findViewById(R.id.layout);
        incharge = (TextView)findViewById(R.id.text_transport_incharge);
        inchargemobno = (TextView)findViewById(R.id.text_transport_inchargemobile);
        drivername = (TextView)findViewById(R.id.text_transport_drivername);
        driver_mbno = (TextView)findViewById(R.id.text_transport_drivermobile);
        helpername = (TextView)findViewById(R.id.text_transport_helpername);
        helpermobno = (TextView)findViewById(R.id.text_transport_helpermobile);
        picktime = (TextView)findViewById(R.id.text_transport_picktime);
        droptime = (TextView)findViewById(R.id.text_transport_droptime);
        route = (TextView)findViewById(R.id.text_transport_routename);
        route_no = (TextView)findViewById(R.id.text_transport_routeno);
        stopename = (TextView)findViewById(R.id.text_transport_stopename);
        stop_no = (TextView)findViewById(R.id.text_transport_stopeno);
        tvProClass=(TextView)findViewById(R.id.tvProClass);

        parentRelative = (RelativeLayout)findViewById(R.id.parentRelative);
        relative1 = (RelativeLayout)findViewById(R.id.relative1);
        relative2 = (RelativeLayout)findViewById(R.id.relative2);


        route1 = (TextView)findViewById(R.id.route1);
        route2 = (TextView)findViewById(R.id.route2);

        busIcon = (TextView)findViewById(R.id.btnBus);

        text_transport_pick_no = (TextView)findViewById(R.id.text_transport_pick_no);
        text_transport_drop_no = (TextView)findViewById(R.id.text_transport_drop_no);

        scrolview_transport_load = (ScrollView)findViewById(R.id.scrolview_transport_load);
        text_transport_result = (ImageView) findViewById(R.id.tvStatusMsg);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // The loading container is made visible here; the route list and the detail view are
        // switched later by onPostExecute and the route click handlers.
        scrolview_transport_load.setVisibility(View.VISIBLE);

        tvProClass.setTypeface(tf);
        busno.setTypeface(tf);
        incharge.setTypeface(tf);
        inchargemobno.setTypeface(tf);
        drivername.setTypeface(tf);
        driver_mbno.setTypeface(tf);
        helpername.setTypeface(tf);
        helpermobno.setTypeface(tf);
        picktime.setTypeface(tf);
        droptime.setTypeface(tf);
        route.setTypeface(tf);
        route_no.setTypeface(tf);
        stopename.setTypeface(tf);
        stop_no.setTypeface(tf);
        text_transport_pick_no.setTypeface(tf);
        text_transport_drop_no.setTypeface(tf);

        // setStatusBarColor only exists from API 21, and it takes effect only when the window
        // draws the system bar backgrounds and the translucent status flag is cleared, hence the
        // two flag calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colors));
        }

        RelativeLayout relHeader = findViewById(R.id.header);
        relHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));
        ImageView tvHeaderLogo = findViewById(R.id.headerTextLogin11);
        tvHeaderLogo.setImageDrawable(this.getResources().getDrawable(R.drawable.logo222));

        TextView tvHeaderLogoTitle = findViewById(R.id.headerTextLogin1);
        tvHeaderLogoTitle.setVisibility(View.GONE);
        LinearLayout relBottom = findViewById(R.id.relBottom);
        relBottom.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));


        btnback = (TextView) findViewById(R.id.btnback);
        TextView tvBack = (TextView)findViewById(R.id.btnHome);
        TextView tvWelcome = (TextView)findViewById(R.id.tvWelcome);
        TextView tvDummy = (TextView)findViewById(R.id.icon);
        tvBack.setTypeface(mFont3);
        tvBack.setTextColor(Color.WHITE);

        btnback.setTypeface(mFont2);
        btnback.setTextColor(Color.WHITE);

        tvWelcome.setTextColor(Color.WHITE);
        tvWelcome.setTypeface(tf2);
        tvDummy.setTextColor(Color.WHITE);
        tvDummy.setTypeface(mFont1);

        tvBack.setTypeface(mFont3);
        btnback.setTypeface(mFont2);
        tvWelcome.setText("Transport");

        busIcon.setTypeface(mFont1);
        busIcon.setTextColor(Color.WHITE);
        tvWelcome.setTypeface(tf);

        // The header back button just closes this activity and returns to whatever started it.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The home button opens Staff_Mainpage with CLEAR_TOP, so any activities above an existing
        // instance in the task are removed, and then closes this one.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Staff_Mainpage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        tvHeaderLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse("http://www.schoolportal.example"));
                startActivity(openURL);
            }
        });

        // route1Object is only assigned in onPostExecute, so this handler depends on a successful
        // response that listed at least one route. It shows the detail view, hides the header back
        // button and refills the shared fields from the first route.
        route1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setVisibility(View.VISIBLE);
                busIcon.setVisibility(View.VISIBLE);
                btnback.setVisibility(View.GONE);
                populateUI(route1Object, route1);
                // A new listener replaces the previous one on each tap; it hides the details,
                // brings back the route list and the back button, and hides busIcon again.
                busIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollView.setVisibility(View.GONE);
                        parentRelative.setVisibility(View.VISIBLE);
                        btnback.setVisibility(View.VISIBLE);
                        busIcon.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Mirrors the first route's handler using route2Object. The label is hidden when the
        // server returns a single route, so it is only tappable with two or more.
        route2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setVisibility(View.VISIBLE);
                busIcon.setVisibility(View.VISIBLE);
                btnback.setVisibility(View.GONE);
                populateUI(route2Object, route2);
                busIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollView.setVisibility(View.GONE);
                        parentRelative.setVisibility(View.VISIBLE);
                        btnback.setVisibility(View.VISIBLE);
                        busIcon.setVisibility(View.GONE);
                    }
                });

            }
        });



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }





    /**
     * Sends nothing if Singlton has no login token and shows the session-expiry alert instead.
     * With a token, StudentID 57 and AcaStart 4 give the path data "57/4/0". A network check
     * result other than 1 shows the no-internet alert instead of starting the task.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String data = Singlton.getInstance().StudentID  + "/" + Singlton.getInstance().AcaStart + "/" + "0";
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffRouteDetails";
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                AsyncTaskHelper helper = new AsyncTaskHelper(url, this, data);
                helper.execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else
            ApplicationUtils.alertSessionExpire(this);
    }
    /**
     * Writes one route's fields into the shared detail views and uses TravelType as the label of
     * the tapped route view. optString returns an empty string for a missing key, so absent fields
     * show blank text instead of throwing. PickTime and DropTime each fill two views.
     */
    private void populateUI(JSONObject route, TextView routeView) {
        routeView.setText(route.optString("TravelType"));
        busno.setText(route.optString("BusNo"));
        incharge.setText(route.optString("Incharge"));
        inchargemobno.setText(route.optString("InchargeContact"));
        drivername.setText(route.optString("Driver"));
        driver_mbno.setText(route.optString("DriverContact"));
        helpername.setText(route.optString("Helper"));
        helpermobno.setText(route.optString("HelperContact"));
        picktime.setText(route.optString("PickTime"));
        droptime.setText(route.optString("DropTime"));
        this.route.setText(route.optString("RouteName"));
        route_no.setText(route.optString("RouteNo"));
        stopename.setText(route.optString("StopName"));
        stop_no.setText(route.optString("StopNo"));
        text_transport_pick_no.setText(route.optString("PickTime"));
        text_transport_drop_no.setText(route.optString("DropTime"));


    }


    /**
     * A non-static inner task, so its callbacks can reach the activity's fields. doInBackground
     * stores the reply in the result field, and onPostExecute reads it on the UI thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        /**
         * result starts empty, so when no connection object is available onPostExecute finds
         * nothing to parse and only dismisses the dialog.
         */
        String url = "", result = "";
        String postdata;
        Context ctx;
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url, Context ctx, String data) {
            this.url = url;
            postdata = data;
            // The request service comes from the shared InstanceFactory under the "request" key.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.ctx = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner can be cancelled by the user, but that only closes the dialog; the
            // request keeps running and onPostExecute still fills the screen.
            dialog = new ProgressDialog(new ContextThemeWrapper(TransportFragmentStaff.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                result =con.commonPost(url, postdata,1);
            }
            // The raw response is logged at error level whether or not the request returned
            // anything.
            Log.e("TransportFragmentStaff","StaffSide"+result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            try {
                // An empty reply skips parsing entirely, so the screen keeps its loading layout
                // with no message and the dialog is still dismissed below.
                if (result.length() != 0 && result != null) {
                    JSONObject jResult = new JSONObject(result);
                    String resultCode = jResult.optString("ResponseCode");
                    // Any ResponseCode other than "OK" shows a toast built from the reply's Error
                    // field and leaves the views unchanged.
                    if (resultCode.equals("OK")) {
                        JSONArray jArray = jResult.optJSONArray("Routes");
                        if (jArray != null && jArray.length() > 0) {
                            // Only the first two entries are used: a reply with three routes shows
                            // routes 0 and 1. A reply with one route fills route1 and hides
                            // route2.
                            if (jArray.length() >= 2) {
                                route1Object = jArray.getJSONObject(0);
                                route2Object = jArray.getJSONObject(1);
                                populateUI(route1Object, route1);
                                // Both calls write to the same detail views, so after this the
                                // details hold the second route's data until the user taps a
                                // label, which reruns populateUI for that route.
                                populateUI(route2Object, route2);
                            } else {
                                JSONObject route = jArray.getJSONObject(0);
                                // kept so that tapping the first route can show it again
                                route1Object = route;
                                populateUI(route, route1);
                                route2.setVisibility(View.GONE);

                            }


                            // The route list is shown and the detail view is made INVISIBLE, which
                            // keeps its layout space, unlike the GONE used by busIcon's handler.
                            parentRelative.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.INVISIBLE);
                        } else {
                            // An OK reply with a missing or empty Routes array shows the status
                            // image instead of the list.
                            text_transport_result.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Toast.makeText(ctx, "Error: " + jResult.optString("Error"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // Reached when the reply is not valid JSON or when a Routes entry is not an
                // object; the user gets a generic failure toast.
                e.printStackTrace();
                Toast.makeText(ctx, "Unable to load the Transport info.", Toast.LENGTH_SHORT).show();
            }

            // Runs after every outcome handled above, whether the reply was empty, rejected,
            // unparseable or successful, so the spinner always closes.
            dialog.dismiss();
            super.onPostExecute(result1);
        }

    }
}
