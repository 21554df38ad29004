/*
 * Lists the stops of one route, loaded from the GetTransportDetails service, in a RecyclerView
 * with a search box. onCreate reads the header title, has initialise wire the views and read the
 * RouteID extra, and then calls loadTransportDetails only when there is a login token and the
 * network check returns 1. That method posts a RouteDetails query. Its response listener turns
 * each element of the Transport array into a TransportModel holding the stop name, pick-up and
 * drop times, id and travel type, and hands the list with routeID to a TransportMidAdapter. The
 * search watcher filters that adapter once it exists, and onDestroy stops the request queue.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.TransportMidAdapter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.TransportModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransportPrincipalMid extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView listEvent;
    /**
     * Rows from the reply; a new empty list on each load, passed to the adapter when parsing ends.
     */
    private ArrayList<TransportModel> Route_Array;
    /**
     * Request body; must be built before the request is queued because getBody reads this field
     * when Volley sends.
     */
    private JSONObject jsonObject;
    private UtilInterface utilObj;
    /**
     * Reassigned for every element in the response loop, so after parsing it holds the last one.
     */
    JSONObject json;
    /**
     * Raw text of the reply's Transport member, set only when ResponseCode is OK.
     */
    private String Transport;
    /**
     * Null until a reply has been parsed; the search listeners check it first.
     */
    private TransportMidAdapter adapte;
    private RequestQueue requestQueue;
    private TextView routeName;
    /**
     * Overwritten for each element, so after parsing it holds the BusRouteName of the last stop.
     */
    private String routeName_value;
    private EditText edittextsearch;
    private TextView donesearch;
    RelativeLayout footer;
    private TextView search_icon;
    private ImageView tvMsg;
    /**
     * From the starting intent; sent in the request body and also given to the adapter.
     */
    private String routeID;
    String moduleTittle;
    private static final String TAG = "Transport_FragmentPrinc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_principal_mid);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The starting intent must carry extras, since getExtras() returns null otherwise; the
        // title is read before initialise because initialise writes it into the header.
        moduleTittle = getIntent().getExtras().getString("moduleTittle");

        initialise();

        // No token shows the session-expired alert; with a token, a network check result of 1
        // loads the stops and any other value shows the internet alert.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(TransportPrincipalMid.this) == 1) {
                loadTransportDetails();

            } else {
                utilObj.intenetAlert(TransportPrincipalMid.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(TransportPrincipalMid.this);
        }
    }

    public void initialise() {
        // Status bar colouring needs API 21; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));

        }
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        TextView backbutton = (TextView) findViewById(R.id.btn_bck);
        TextView homebutton = (TextView) findViewById(R.id.btn_home);
        homebutton.setTypeface(font4);
        backbutton.setTypeface(font);
        backbutton.setOnClickListener(this);
        homebutton.setOnClickListener(this);

        TextView txtHead = (TextView) findViewById(R.id.hdr_topic);
        txtHead.setText(moduleTittle);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        Typeface font6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(font6);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(font6);
        donesearch.setVisibility(View.GONE);
        Intent i=getIntent();
        // A missing extra gives null, and JSONObject.put with null leaves RouteID out of the body.
        routeID = i.getStringExtra("RouteID");
        listEvent=(RecyclerView)findViewById(R.id.lst_vw_fr_emplyee);
        footer=(RelativeLayout)findViewById(R.id.relBottom);
        footer.setVisibility(View.VISIBLE);
        footer.setBackgroundColor(Color.parseColor("#0aadb2"));
        // Vertical list in natural order, not reversed.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        listEvent.setLayoutManager(layoutManager);
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, deletions included, swaps the search icon for the done button and
                // installs a new click listener capturing that edit's count.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // count is the number of characters the latest edit inserted; 0 means it
                        // only removed text, so the query stays and only the icons are reset.
                        if(count==0){
                            listEvent.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);

                        }else if(count>0) {
                            if (adapte != null) {
                                adapte.filter_empty(" ");
                            }
                            edittextsearch.clearComposingText();
                            // clear() fires onTextChanged with count 0, which shows the done
                            // button again, and afterTextChanged, which filters with an empty
                            // query; the visibility calls below run afterwards and override both.
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            // Runs after the empty-query filter, so the empty image is hidden even
                            // when that filter found no stops.
                            tvMsg.setVisibility(View.GONE);
                            edittextsearch.invalidate();
                            listEvent.setVisibility(View.VISIBLE);
                        }else{
                            Log.d("inelse","inelse");
                        }
                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits made while loading are skipped, so the list first appears unfiltered even
                // if the box already holds text.
                if (adapte == null) {
                    return;
                }
                String quert = edittextsearch.getText().toString();
                // Once the adapter exists, the list is filtered on every edit, including the clear
                // done by the done button.
                // An empty result swaps the list for the tvMsg image.
                adapte.filter(quert);
                int value = adapte.getItemCount();
                Log.d("countvalue", "" + value);
                if (value == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    listEvent.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    listEvent.setVisibility(View.VISIBLE);

                }

            }
        });

    }

    /*Method for call webservice and for getting route details*/
    private void loadTransportDetails() {
        // A fresh list per call, so earlier rows are not kept.
        Route_Array = new ArrayList<TransportModel>();
        // Stays up until one of the callbacks hides it.
        utilObj.showProgressDialog(TransportPrincipalMid.this, "Loading Transport Details...");

        try {
            jsonObject = new JSONObject();
            // Acastart, SchoolID and UID come from the Singlton session fields; Type and RouteID
            // scope the query.
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("Type", "RouteDetails");
            jsonObject.put("RouteID", routeID);
            Log.d(TAG, "RouteDetails: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetTransportDetails");
        } catch (Exception e) {

        }

        // Volley delivers both callbacks on the main thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetTransportDetails", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hidden first, so the dialog closes whatever the reply holds.
                utilObj.hideProgressDialog();
                Log.d("VOLLEY_RESPONSE", response);
                try {
                    if (response != null && response.length() > 0) {

                        JSONObject json = new JSONObject(response);
                        // ResponseCode, Error and Result must all exist; a missing one throws, the
                        // catch swallows it, and Transport is not assigned.
                        String errorCode = json.getString("ResponseCode");
                        String errorMsg = json.getString("Error");
                        String responseMessage = json.getString("Result");
                        // Any code other than OK, ignoring case, shows Result in a dialog whose OK
                        // button only closes it; Transport stays unassigned, so the parse below
                        // throws and the empty image shows.
                        if (!errorCode.equalsIgnoreCase("OK")) {
                            AlertDialog.Builder builder;
                            builder = new AlertDialog.Builder(TransportPrincipalMid.this);
                            builder.setTitle("");
                            builder.setMessage(responseMessage)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        } else {

                            // optString gives an empty string when Transport is absent, which is
                            // not an array, so the parse below throws.
                            Transport = json.optString("Transport");
                            Log.d(TAG, Transport);

                        }
                    } else {

                        utilObj.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    utilObj.hideProgressDialog();
                }
                try {
                    // Transport must be an array written as text; anything else throws here, the
                    // failure is logged, only tvMsg is shown and no adapter is set.
                    JSONArray jsonArray = new JSONArray(Transport);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);
                            routeName_value = json.getString("BusRouteName");

                            // Each element needs StopName, PickUpTime, DropTime, ID, TravelType
                            // and BusRouteName; one missing key aborts the loop, so none of the
                            // rows are shown.
                            Route_Array.add(new TransportModel(json.getString("StopName"), json.getString("PickUpTime"), json.getString("DropTime"), json.getString("ID"), json.getString("TravelType")));
                        }
                    }
                    // An empty array still gets an adapter over the empty list, so the search
                    // listeners can run.
                    adapte = new TransportMidAdapter(TransportPrincipalMid.this, Route_Array,routeID);
                    listEvent.setVisibility(View.VISIBLE);
                    listEvent.setAdapter(adapte);

                } catch (Exception ex) {
                    Log.e(TAG, "Transport details could not be read", ex);
                    tvMsg.setVisibility(View.VISIBLE);
                }

                // The literal [] means no stops; the image then shows beside the visible but empty
                // list.
                if ("[]".equals(Transport)) {
                    tvMsg.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors dismiss the progress dialog, show a message and the empty image.
                utilObj.hideProgressDialog();
                // NoConnectionError gets the shared internet alert; any other failure, a timeout
                // included, gets a dialog with its own OK button.
                if (volleyError instanceof NoConnectionError) {
                    utilObj.intenetAlert(TransportPrincipalMid.this);
                } else {
                    new AlertDialog.Builder(TransportPrincipalMid.this)
                            .setMessage("Unable to load transport details. Please try again.")
                            .setPositiveButton("OK", null)
                            .show();
                }
                tvMsg.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // No form parameters; the body comes from getBody.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, UTF-8 on Android.
                byte uniBytes[] = (jsonObject.toString()).getBytes();
                Log.d("TAG", "getBody: " + uniBytes);
                return uniBytes;
            }
        };

        // Volley's default stack passes this timeout to HttpURLConnection, which treats 0 as no
        // limit; the one retry keeps it at 0, since 0 + 0 × 1.0 = 0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // The request queue is built once and stopped when the screen is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Adding the request starts it; the reply comes back through the listeners above.
        requestQueue.add(stringRequest);
    }
    /***********************************Methods for onclick of header******************************************************/
    @Override
    public void onClick(View v) {
        // Only the back and home header buttons are registered here; other ids fall through.
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                // NEW_TASK lets the application context start the activity, and CLEAR_TOP removes
                // activities above an existing PrincipalMainPage in its task; this screen is then
                // finished.
                Intent nI = new Intent(getApplicationContext(), PrincipalMainPage.class);
                nI.addCategory(Intent.CATEGORY_HOME);
                nI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nI);
                finish();
                break;
        }
    }
    /***********************************************Methods for hardware back key pressed********************************************************************************/
    @Override
    public void onBackPressed() {
        // Finishing and setting the animation before super.onBackPressed makes the pull_in and
        // pull_out transition apply to this exit.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Null if no load ran, as without a token or network; stopping halts the dispatchers so
        // queued work is not processed after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


}
