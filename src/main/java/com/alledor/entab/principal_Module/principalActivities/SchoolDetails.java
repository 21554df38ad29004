/*
 * Screen that loads the school details for one module and one date from a REST endpoint and lists
 * them in a RecyclerView. onCreate reads the module ID and title from the intent, then requests
 * today's details. Tapping the date row opens a calendar screen, and its result sets a new date
 * and sends the request again. calltheDetails builds a JSON body from values held in the Singlton
 * and module fields, POSTs it through Volley, and rebuilds the adapter from the parsed response.
 * Back and home buttons close the screen with a slide animation.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalAdapters.SchoolDetailsAdpter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.SchoolDetailsArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolDetails extends AppCompatActivity implements View.OnClickListener {
    private UtilInterface utilObj;
    TextView hdr_topic,btn_bck,btn_home,tvStartDate;
    String moduleID,moduleTittle,moduleDate;
    ImageView tvResult;
    /**
     * Stays 1 while the calendar screen is open, so repeated taps on the date row do not launch it
     * twice; onActivityResult resets it to 0.
     */
    private int checkCalenderActivityCall = 0;
    int REQUEST_CODE = 1;
    ArrayList<SchoolDetailsArray> schoolsetailsarray;
    private RecyclerView list_schooldetails;
    SchoolDetailsAdpter schoolsetailsAdpter;
    LinearLayout date_lay;
    TextView imageView_Date;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_school_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Typeface typefacemedium = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typefacebuttonn = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface  typefacedd = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        Bundle bd = getIntent().getExtras();
        // The launching intent must carry the extras "moduleID" and "moduleTittle"; both are sent
        // or shown later.
        moduleID = bd.getString("moduleID");
        moduleTittle = bd.getString("moduleTittle");


        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted as yyyy-MM-dd, parsed back and formatted again, which gives
        // the same string; this is the form the service receives as "Date".
        String formattedDate = df.format(c.getTime());
        Date d1=null;
        try {
            d1 = df.parse(formattedDate);

        }catch (ParseException e){
            e.printStackTrace();
        }
        moduleDate = df.format(d1);
        schoolsetailsarray = new ArrayList<>();
        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        btn_home.setTypeface(typefacebuttonn);
        btn_bck.setTypeface(typefacemedium);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        hdr_topic=(TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setText(moduleTittle);
        date_lay=(LinearLayout)findViewById(R.id.date_lay);
        tvStartDate = (TextView)findViewById(R.id.tvStartDate);
        imageView_Date= (TextView) findViewById(R.id.imageView_Date);
        imageView_Date.setTypeface(typefacedd);
        // The visible date uses day-month-year order, while moduleDate keeps year-month-day for
        // the request.
        SimpleDateFormat outTimeFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        String currenttime1 = outTimeFormat1.format(new Date());
        tvStartDate.setText(currenttime1);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        list_schooldetails = (RecyclerView) findViewById(R.id.list_schooldetails);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        list_schooldetails.setLayoutManager(mLayoutManager);


        calltheDetails(moduleDate);
        date_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent simpleIntent = new Intent(SchoolDetails.this, CustomCalenderActivity.class);
                    startActivityForResult(simpleIntent, REQUEST_CODE);
                }

            }
        });
    }
    private void calltheDetails(final String moduledate){

        // The progress dialog shown here is hidden again in every branch of both the response and
        // error listeners.
        utilObj.showProgressDialog(this, "Loading Data...");
        // Declared final because the anonymous request's getBody reads it when Volley sends the
        // request.
        final JSONObject AllDataJson = new JSONObject();
        try{
            AllDataJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllDataJson.put("UID",Singlton.getInstance().UID);
            AllDataJson.put("SchoolID",Singlton.getInstance().SchoolId);
            AllDataJson.put("ModuleID",moduleID);
            AllDataJson.put("Date",moduledate);

            Log.d("TAG", "AllDataJson: "+AllDataJson+"..."+Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetSchoolDetails");
        }catch(Exception e) {}

        // POSTs to the GetSchoolDetails path under the base URL held in the Singlton; both
        // listeners run on the main thread, so they may touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetSchoolDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY",response);
                        try {
                            // JSON Parsing of data
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                // The same list is reused for every date, so it is emptied before
                                // the new rows are added.
                                schoolsetailsarray.clear();
                                tvResult.setVisibility(View.GONE);
                                JSONObject parent = new JSONObject(response);
                                String status = parent.getString("ResponseCode");
                                // The "Error" value is read only so that a response without that
                                // key throws and falls into the catch below, like a missing
                                // "ResponseCode" or "Result".
                                parent.getString("Error");
                                String resultobj=parent.getString("Result");

                                // matches treats "OK" as a regular expression over the whole
                                // string, so only an exact "OK" code takes this branch.
                                if (status.matches("OK")) {
                                    JSONArray jsonArray = parent.getJSONArray("Details");
                                    if (jsonArray != null && jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonArray.getJSONObject(i);
                                            // Each array element is turned back into a JSON string
                                            // and mapped onto SchoolDetailsArray by Gson field
                                            // names.
                                            SchoolDetailsArray reservationArray = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), SchoolDetailsArray.class);
                                            schoolsetailsarray.add(reservationArray);

                                        }
                                    } else {

                                        tvResult.setVisibility(View.VISIBLE);
                                    }
                                    // A new adapter is built even when the list is empty, which
                                    // clears the rows left from an earlier date; it also gets the
                                    // module and the requested date.
                                    schoolsetailsAdpter = new SchoolDetailsAdpter(SchoolDetails.this, schoolsetailsarray,moduleID,moduleTittle,moduledate);

                                    list_schooldetails.setAdapter(schoolsetailsAdpter);

                                } else {
                                    tvResult.setVisibility(View.VISIBLE);
                                    // For any other code, the server's "Result" text is shown in a
                                    // dialog, and its OK button only dismisses it.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SchoolDetails.this);
                                    alertDialogBuilder.setTitle("");
                                    alertDialogBuilder
                                            .setMessage(resultobj)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                    alertDialogBuilder.show();
                                }
                            } else {
                                tvResult.setVisibility(View.VISIBLE);
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Any parse or key error ends here: the empty-state image is shown and
                            // the dialog is hidden.
                            tvResult.setVisibility(View.VISIBLE);
                            utilObj.hideProgressDialog();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        utilObj.hideProgressDialog();

                    }
                }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added beyond those Volley sets by default.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // The form parameters stay empty because getBody below supplies the whole body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            //Pass Your Parameters here
            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is the JSON text as bytes in the platform default charset; the log
                // prints the array reference, not its contents.
                byte[] body = AllDataJson.toString().getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;
            }
        };

        // Uses an initial timeout of 0 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            // The queue is created once and reused by later date changes; onDestroy stops it.
            requestQueue = Volley.newRequestQueue(SchoolDetails.this);
        }
        requestQueue.add(stringRequest);


    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the dispatcher threads of the queue this activity created.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                // Home opens PrincipalMainPage and closes this screen, while back only closes it.
                startActivity(new Intent(SchoolDetails.this, PrincipalMainPage.class));
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before checking the result, so a cancelled calendar still lets the date row open
        // it again.
        checkCalenderActivityCall = 0;
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

            // The calendar returns a string of day, month name and year joined by hyphens, for
            // example "7-March-" followed by the year. separated[0] is the day, separated[1] the
            // month name and separated[2] the year.
            String total = data.getStringExtra("data");
            String[] separated = total.split("-");
            // Only the first three letters of the month name are passed to utilObj.month, and its
            // int result is used as the month number.
            int i = utilObj.month(separated[1].substring(0,3));
            String month = ""+i;

            String day = separated[0];
            // Single-digit parts are zero-padded, so day "7" becomes "07" and a month value of 3
            // becomes "03", giving fixed-width dates.
            if(day.length()==1){
                day="0"+day;
            }

            if(month.length()==1){
                month="0"+month;
            }



            tvStartDate.setText(day+"-"+month+"-"+separated[2]);

            // The same parts are reordered to year-month-day to match the format sent from
            // onCreate, and the details are fetched for that date.
            moduleDate=separated[2]+"-"+month+"-"+day;
            calltheDetails(moduleDate);


        }
    }
}
