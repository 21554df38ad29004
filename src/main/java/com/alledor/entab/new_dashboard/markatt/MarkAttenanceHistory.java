/*
 * A screen that loads location-based attendance history for Singlton's UID and lists it through
 * AttendanceHistoryAdapter. onCreate sets the status bar and header colours, makes the back glyph
 * finish the activity, then calls getLocationTrace. That method shows a progress dialog and posts
 * a Volley request built from Singlton's BaseUrl and UID. The response's Location array becomes
 * LocationAtt objects, and a new adapter is set only after every entry parses. onDestroy stops the
 * request queue that getLocationTrace created.
 */
package com.alledor.entab.new_dashboard.markatt;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.markatt.modelclass.LocationAtt;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkAttenanceHistory extends AppCompatActivity {

    /**
     * Shared helper fetched by the "util" key; it shows and hides the progress dialog around the
     * request.
     */
    private UtilInterface utilObj;
    private AttendanceHistoryAdapter mHistoryAdapter;
    private RecyclerView sHowattHistoryRecy;
    /**
     * Replaced with a fresh list on each successful response, so rows never accumulate across
     * loads.
     */
    private ArrayList<LocationAtt> attlist;
    /**
     * Created inside getLocationTrace and kept here only so that onDestroy can stop it.
     */
    private RequestQueue requestQueue;

    RelativeLayout headerlayou,footer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_attenancehistory);

        // Must be set before getLocationTrace runs, because that method uses it at once to show
        // the dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        headerlayou=(RelativeLayout)findViewById(R.id.header_lay);
        footer=(RelativeLayout)findViewById(R.id.footer);

        // Code for Status Bar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // set and FLAG_TRANSLUCENT_STATUS is cleared, so both flag calls come before
            // setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        //toolbar color...
        headerlayou.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));
        footer.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));

        // The back button is a TextView whose glyph is drawn with this font asset; loading the
        // asset fails if the file is absent.
        Typeface icomoon = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView btn = (TextView)findViewById(R.id.btnback);
        btn.setTypeface(icomoon);
        btn.setTextColor(Color.WHITE);

        // Code for Finish the after Tap Back button in icon...
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The list has no adapter until the response arrives, so it stays empty while the request
        // is in flight.
        sHowattHistoryRecy = (RecyclerView) findViewById(R.id.leaverecyclerView);

        // Called last, so that utilObj and the RecyclerView are both ready when the response is
        // handled.
        getLocationTrace();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue keeps its dispatchers from delivering further responses to this
        // finishing activity; the null check covers the case where no request was ever made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }




    private void getLocationTrace() {

        // The dialog is shown before the request is queued, and each response path hides it again.
        utilObj.showProgressDialog(this, "Please wait ...");

        // With a UID of 42, for example, the URL is BaseUrl +
        // "restserviceimpl.svc/jGetLocationDetails/42/GetLocationTraceHistory"; the request is a
        // POST that carries no body or parameters of its own.
        StringRequest jsObjRequest = new StringRequest(
                Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetLocationDetails/" + Singlton.getInstance().UID + "/GetLocationTraceHistory",
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEYS", response);
                        Log.e("getLocationTrace", "url ====>> " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetLocationDetails/" + Singlton.getInstance().UID + "/GetLocationTraceHistory");
                        // Hidden before parsing, so the dialog goes away on every successful
                        // response, even one that fails to parse.
                        utilObj.hideProgressDialog();
                        attlist = new ArrayList<>();

                        // A null or empty response leaves the old adapter, if any, in place and
                        // shows no message.
                        if (response != null) {
                            try {
                                if(!response.isEmpty()) {

                                    JSONObject jobject = new JSONObject(response);
                                    // The body must be an object with a "Location" array; a
                                    // missing key throws and is handled by the catch below.
                                    JSONArray json=jobject.getJSONArray("Location");

                                    for (int i = 0; i < json.length(); i++) {
                                        JSONObject jsonObject = json.getJSONObject(i);

                                        LocationAtt location = new LocationAtt();
                                        // getString throws when a key is absent, so one incomplete
                                        // entry aborts the whole loop, and none of the rows parsed
                                        // before it are shown.
                                        location.setAcaStart(jsonObject.getString("AcaStart"));
                                        location.setAddress(jsonObject.getString("Address"));
                                        location.setAttStatus(jsonObject.getString("AttStatus"));
                                        location.setCity(jsonObject.getString("City"));
                                        location.setClientMobileNo(jsonObject.getString("ClientMobileNo"));
                                        location.setClientName(jsonObject.getString("ClientName"));
                                        location.setCountry(jsonObject.getString("Country"));
                                        location.setFileNo(jsonObject.getString("FileNo"));
                                        // getInt also accepts a numeric string, but any other
                                        // value here throws and abandons the parse.
                                        location.setId(jsonObject.getInt("Id"));
                                        location.setLatLong(jsonObject.getString("LatLong"));
                                        location.setLogInDate(jsonObject.getString("LogInDate"));
                                        location.setLogInTime(jsonObject.getString("LogInTime"));
                                        location.setMediaFile(jsonObject.getString("MediaFile"));
                                        location.setPostalCode(jsonObject.getString("PostalCode"));
                                        location.setState(jsonObject.getString("State"));



                                        attlist.add(location);
                                    }

                                    // A new adapter is built only after the whole array has
                                    // parsed, and it replaces any earlier one.
                                    mHistoryAdapter = new AttendanceHistoryAdapter(MarkAttenanceHistory.this, attlist);
                                    sHowattHistoryRecy.setAdapter(mHistoryAdapter);

                                }
                            } catch (Exception e) {
                                // Every parse failure ends with the same short toast; the stack
                                // trace is only printed.
                                utilObj.hideProgressDialog();
                                e.printStackTrace();
                                Toast.makeText(MarkAttenanceHistory.this, "Unable to load location history", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and server errors only dismiss the dialog; the list stays as it
                        // was and the user sees no message.
                        utilObj.hideProgressDialog();

                        if (error instanceof NoConnectionError) {

                        }
                    }
                });
        // Arguments are an initial timeout of 0 ms, at most one retry and a backoff multiplier of
        // 1.0, so a retry would use the same timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, 1, 1.0f));

        // A new queue is created on each call, and the field keeps only the latest one for
        // onDestroy to stop.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsObjRequest);
    }
}
