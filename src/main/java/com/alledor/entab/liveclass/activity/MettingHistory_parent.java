/*
 * Shows a list of scheduled classes loaded from the school server, and can merge that list with
 * today's Microsoft Graph calendar events. onCreate sets up the screen and the search box. It then
 * calls loadWithAllpermission, which checks permission and network before loadMeetingHistory posts
 * the identifiers held in Singlton and fills a RecyclerView through ZoomHistoryAdapter_parent. The
 * Graph path runs getMicrosoftauthLogin, then a silent token request, then an interactive one if
 * needed, and then a Graph events request. addEventsToList keeps the events that touch today, and
 * getDataFromServer pairs them with server rows whose ConferenceType carries a matching id. Shared
 * list fields hold the server rows, the Graph rows and the merged rows, and the search watcher
 * filters whichever adapter was assigned last.
 */
package com.alledor.entab.liveclass.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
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
import com.alledor.entab.liveclass.adapter.ZoomHistoryAdapter_parent;
import com.alledor.entab.liveclass.microsoft.AuthenticationHelper;
import com.alledor.entab.liveclass.microsoft.GraphHelper;
import com.alledor.entab.liveclass.microsoft.IAuthenticationHelperCreatedListener;
import com.alledor.entab.liveclass.model.ZoomHistoryArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.google.gson.Gson;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.models.extensions.Event;
import com.microsoft.graph.requests.extensions.IEventCollectionPage;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements View.OnClickListener so that onClick can route the header buttons by view id. The
 * network, auth and Graph callbacks below all write back into this activity's fields.
 */
public class MettingHistory_parent extends AppCompatActivity implements View.OnClickListener {

    ZoomHistoryAdapter_parent zoomHistoryAdapter;
    /**
     * Rows parsed from the server reply. The list is cleared at the start of every
     * loadMeetingHistory call and is also the source list for the id match in getDataFromServer.
     */
    ArrayList<ZoomHistoryArray> zoomHistoryArrays;
    /**
     * Today's Graph events, converted to rows by addEventsToList. The list is created once with
     * the activity and never cleared in this class, so each Graph pass appends to the rows left by
     * earlier passes.
     */
    ArrayList<ZoomHistoryArray> zoomHistoryArrays_microsoft=new ArrayList<>();
    /**
     * Merged result built by getDataFromServer. Like the Graph list, it only grows for the life of
     * the activity.
     */
    ArrayList<ZoomHistoryArray> zoomHistoryArrays_new=new ArrayList<>();
    /**
     * Request body for the schedule call. loadMeetingHistory builds it and the request's getBody
     * reads it later, so it must be assigned before the request is queued.
     */
    JSONObject objectJson;
    private RecyclerView listZoommetting;
    LinearLayout footer_layout;
    private TextView donesearch, search_icon;
    RelativeLayout header;
    RelativeLayout create_layout;
    TextView create_area;
    private EditText edittextsearch;

    /**
     * Links the result delivered to onRequestPermissionsResult with the request made in
     * requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * These fields hold the last value each date helper formatted. A helper whose parse fails
     * returns this stored value, which is null if no earlier call succeeded.
     */
    String EventDates;
    /**
     * Static, so the last token saved by getAuthCallback outlives this activity instance. The
     * Graph call itself takes the token directly from the result.
     */
    public static String accessToken = "accessToken";
    private AuthenticationHelper mAuthHelper = null;
    /**
     * Current page of events from the last successful Graph response.
     */
    private List<Event> mEventList = null;
    String EventFromDate,EventToDate,EventFromTime,EventToTime;
    private UtilInterface utilObj;
    private RequestQueue mRequestQueue;
    /**
     * addEventsToList overwrites joinurl, sendWebID and mId for each online event that has a join
     * URL. They therefore end up holding the last such event in the list, whether or not that
     * event passes the today filter.
     */
    public String steamlist="false",joinurl="",sendWebID="",mId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metting_historyzoom);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Status bar colouring needs API 21. The system-bar-backgrounds flag must be set and the
        // translucent flag cleared for setStatusBarColor to take effect. The hidden-keyboard mode
        // is also set inside this block, so below API 21 the keyboard keeps its default state.
        if (currentapiVersion >= 21) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Created before any request, so the search, load and merge code always find a non-null
        // list.
        zoomHistoryArrays = new ArrayList<>();

        TextView textViewHeadTitle = findViewById(R.id.tvWelcome);

        listZoommetting = findViewById(R.id.listZoommetting);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        listZoommetting.setLayoutManager(mLayoutManager);


        TextView btnhome = findViewById(R.id.btnHome);
        // Each Typeface is loaded from the app's assets; if an asset is missing, createFromAsset
        // throws while the screen is being created.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnhome.setTypeface(typeface);
        btnhome.setTextColor(Color.WHITE);

        TextView btnback = findViewById(R.id.btnback);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnback.setTypeface(typeface1);
        btnback.setTextColor(Color.WHITE);

        TextView icon_notification = (TextView) findViewById(androidx.media.R.id.icon);
        Typeface typeface11 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        icon_notification.setTypeface(typeface11);
        footer_layout = findViewById(R.id.footer_layout);
        footer_layout.setBackgroundColor(Color.parseColor("#018740"));

        header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#018740"));

        create_area = (TextView) findViewById(R.id.create_area);
        create_area.setTypeface(typeface11);
        create_area.setTextColor(Color.WHITE);

        create_layout = (RelativeLayout) findViewById(R.id.create_layout);
        // The create area stays hidden on this screen, and the auth error paths hide it again
        // before showing their dialog.
        create_layout.setVisibility(View.GONE);

        textViewHeadTitle.setText("Scheduled Classes");
        textViewHeadTitle.setTypeface(Typeface.createFromAsset(getAssets(), "pt_semibold.ttf"));

        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface11);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface11);
        donesearch.setVisibility(View.GONE);
        edittextsearch.setHint("Search by Classes.");
        // Search flow: each change to the text swaps the search icon for the done button, and
        // afterTextChanged then filters the current adapter by the whole text of the field.
        edittextsearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String data_new = edittextsearch.getText().toString();
                // Nothing to filter before an adapter exists. The adapter is assigned only when
                // the server returns at least one schedule or a Graph path sets one.
                if (zoomHistoryAdapter == null) {
                    return;
                }
                zoomHistoryAdapter.filter(data_new);
                int count = zoomHistoryAdapter.getItemCount();
                Log.d("countvalue", "" + count);
                // When no rows match, the list is hidden and the search icon returns, so the done
                // button is hidden until the next edit.
                if (count == 0) {
                    listZoommetting.setVisibility(View.GONE);
                    donesearch.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);
                } else {

                    listZoommetting.setVisibility(View.VISIBLE);
                }

            }


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, final int count) {

                // Runs on every change, including the programmatic clear inside the done handler
                // below.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);

                // A fresh listener is installed on every change and captures that change's count,
                // which is the number of characters just inserted. Example: typing one letter
                // gives count 1, so a later tap on done clears the search. Deleting a letter gives
                // count 0, so a tap only restores the list and the icons.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (count == 0) {
                            listZoommetting.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);

                        } else if (count > 0) {
                            if (zoomHistoryAdapter != null) {
                                // Resets the adapter's filter before the text is emptied.
                                zoomHistoryAdapter.filter_empty(" ");
                            }
                            edittextsearch.clearComposingText();
                            // Clearing fires this watcher again. That makes donesearch visible and
                            // installs a new listener with count 0, so the visibility calls that
                            // follow must stay after this line to hide the button again.
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            edittextsearch.invalidate();
                            listZoommetting.setVisibility(View.VISIBLE);

                        } else {
                            Log.d("inelse", "inelse");
                        }
                    }
                });

            }
        });

        // The first load runs straight from onCreate. onRequestPermissionsResult calls the same
        // method again once both permissions are granted.
        loadWithAllpermission();


    }
    /**
     * Loads from the server only when Utility.checkPermission passes and utilObj reports a
     * connection (result 1). Otherwise it shows a toast or the network alert and loads nothing.
     */
    private void loadWithAllpermission() {
        if (!Utility.checkPermission(MettingHistory_parent.this)) {
            Toast.makeText(MettingHistory_parent.this, "Permission is Required", Toast.LENGTH_LONG).show();
        } else {
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                loadMeetingHistory();
            } else {
                utilObj.intenetAlert(this);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Both header ids close the screen with the same pull_in/pull_out transition; any other id
        // is ignored.
        switch (v.getId()) {

            case R.id.btnHome:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }

    }

    /**
     * Posts the identifiers from Singlton as a JSON body. On an OK reply it turns each entry of
     * ClassSchedules into a ZoomHistoryArray and shows the rows through a new adapter.
     */
    public void loadMeetingHistory() {


        objectJson = new JSONObject();
        // Clearing first makes a repeated load replace the earlier server rows instead of
        // appending to them.
        zoomHistoryArrays.clear();
        try {
            // Type is sent as the literal P; the other four values are read from the shared
            // Singlton at call time.
            objectJson.put("UID", Singlton.getInstance().UID);
            objectJson.put("Acastart", Singlton.getInstance().AcaStart);
            objectJson.put("SchoolID", Singlton.getInstance().SchoolId);
            objectJson.put("StudentID", Singlton.getInstance().StudentID);
            objectJson.put("Type", "P");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d("TAG", "MettingHistoryparent: "+objectJson+".."+Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JClassScheduleHistory");
        // Both the success listener and the error listener close this progress dialog as their
        // first step.
        utilObj.showProgressDialog(MettingHistory_parent.this, "Please wait ...");
        StringRequest localStringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JClassScheduleHistory", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                utilObj.hideProgressDialog();
                try {
                    // Handle volley response
                    if (response != null) {
                        JSONObject object = new JSONObject(response);
                        // Result is read, but only ResponseCode decides the outcome. getString
                        // throws if either key is missing, which lands in the catch below and
                        // shows the retry alert.
                        String Result = object.getString("Result");
                        String ResponseCode = object.getString("ResponseCode");
                        // matches requires the whole code to equal OK, case-sensitive. Any other
                        // code leaves the list as it was with no message, because the dialog is
                        // already hidden.
                        if (ResponseCode.matches("OK")) {
                            JSONArray ClassSchedules = object.getJSONArray("ClassSchedules");
                            // ConferenceType comes from the top level of the reply and is passed
                            // to the adapter for all rows.
                            String conferenceType = object.getString("ConferenceType");
                            Log.d("TAG", "onResponse: "+ClassSchedules);

                            if (ClassSchedules != null && ClassSchedules.length() > 0) {
                                for (int i = 0; i < ClassSchedules.length(); i++) {
                                    JSONObject studentObj = ClassSchedules.getJSONObject(i);
                                    Gson gson = new Gson();
                                    // Each entry is turned back into JSON text and mapped onto a
                                    // ZoomHistoryArray by Gson.
                                    ZoomHistoryArray projectCollection = gson.fromJson(studentObj.toString(), ZoomHistoryArray.class);

                                    zoomHistoryArrays.add(projectCollection);
                                }
                                // The adapter is only replaced when at least one row exists, so an
                                // empty ClassSchedules array leaves zoomHistoryAdapter as it was.
                                zoomHistoryAdapter = new ZoomHistoryAdapter_parent(MettingHistory_parent.this, zoomHistoryArrays,conferenceType);
                                listZoommetting.setAdapter(zoomHistoryAdapter);
                                zoomHistoryAdapter.notifyDataSetChanged();
                            }  else {
                                utilObj.alert(MettingHistory_parent.this, "Meeting Not Available .");
                            }
                        }
                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any JSON failure here, including a missing ClassSchedules or ConferenceType
                    // key, shows the same message the error listener uses for failures other than
                    // a lost connection.
                    utilObj.alert(MettingHistory_parent.this, "Unable to load meetings. Please try again.");
                }            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // A NoConnectionError gets the shared network alert. Every other Volley error,
                // such as a timeout or an error status from the server, gets the retry message.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(MettingHistory_parent.this);
                } else {
                    utilObj.alert(MettingHistory_parent.this, "Unable to load meetings. Please try again.");
                }
            }


        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // No extra headers are added to the request.
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Left empty because getBody below supplies the whole body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // Replaces the form body Volley would build from getParams with the JSON text of
            // objectJson. getBytes uses the platform's default charset.
            @Override
            public byte[] getBody() throws AuthFailureError {


                byte[] myByte = objectJson.toString().getBytes();
                Log.d("TAG", "getBody: "+myByte);
                return myByte;




            }
        };
        // Sets an initial timeout of zero milliseconds, one retry and a backoff multiplier of 1.0.
        localStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0F));
        // The request queue is created on the first load and reused by later loads.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(MettingHistory_parent.this);
        }
        mRequestQueue.add(localStringRequest);

    }
    /*--------------------------------------------------------------------------------------------------
       * called when leave this view.
       ---------------------------------------------------------------------------------------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // screen is gone. Setting the field to null makes loadMeetingHistory build a new queue if
        // it is called again.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }

    }

    /*--------------------------------------------------------------------------------------------------
          * called when leave this view.
          ---------------------------------------------------------------------------------------------------*/
    @Override
    public void onBackPressed() {
        // Closes the screen with the same pull_in/pull_out transition as the header buttons before
        // the default back handling runs.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }


    private void getMicrosoftauthLogin() {
        // Starts the Graph path only when Utility.calenderpermission passes. It obtains the shared
        // AuthenticationHelper, stores it in mAuthHelper and tries a silent token first. If the
        // helper cannot be created, the OK button of the failure dialog closes the screen.
        if (Utility.calenderpermission(MettingHistory_parent.this)) {
            AuthenticationHelper.getInstance(
                    getApplicationContext(),
                    new IAuthenticationHelperCreatedListener() {
                        @Override
                        public void onCreated(AuthenticationHelper authHelper) {
                            // mAuthHelper must be set before doSilentSignIn, which calls it
                            // directly. The interactive retry started from getAuthCallback uses
                            // the same instance.
                            mAuthHelper = authHelper;
                            doSilentSignIn(true);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            Log.e("AUTH", "Error creating auth helper", exception);
                            create_layout.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MettingHistory_parent.this);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder
                                    .setMessage("Authentication With MicroSoft Is Failed")
                                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            finish();
                                        }
                                    });
                            alertDialogBuilder.show();

                        }
                    });
        } else {
            Toast.makeText(MettingHistory_parent.this, "Permission is Required", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Tries to acquire a token without user interaction.
     */
    private void doSilentSignIn(final boolean shouldAttemptInteractive) {
        // The switch to interactive sign-in is made in getAuthCallback's onError, based on the
        // exception type.
        mAuthHelper.acquireTokenSilently(getAuthCallback());
    }

    private void doInteractiveSignIn() {
        // Opens the account prompt with this activity as parent. The result goes to the same
        // callback as the silent attempt, so a success continues into the Graph events request
        // either way.
        mAuthHelper.acquireTokenInteractively(MettingHistory_parent.this, getAuthCallback());
    }
    /**
     * Callback used for acquireToken calls.
     */
    public AuthenticationCallback getAuthCallback() {
        // One callback serves both the silent and the interactive attempts. On success it saves
        // the token, opens a progress dialog and requests events; the events callback closes that
        // dialog.
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult result) {
                accessToken = result.getAccessToken();
                Log.d("AUTH", "Access token acquired");
                utilObj.showProgressDialog(MettingHistory_parent.this,"Loading From Team...");


                GraphHelper.getInstance().getEvents(MettingHistory_parent.this, result.getAccessToken(), getEventsCallback());

            }

            @Override
            public void onError(MsalException exception) {
                // Check the type of exception and handle appropriately
                if (exception instanceof MsalUiRequiredException) {
                    Log.d("AUTH", "Interactive login required");
                    doInteractiveSignIn();
                } else if (exception instanceof MsalClientException) {
                    if (exception.getErrorCode() == "no_current_account" ||
                            exception.getErrorCode() == "no_account_found") {
                        Log.d("AUTH", "No current account, interactive login required");
                        doInteractiveSignIn();
                    } else {

                        create_layout.setVisibility(View.GONE);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MettingHistory_parent.this);
                        alertDialogBuilder.setTitle("");
                        alertDialogBuilder
                                .setMessage("Authentication With MicroSoft Is Failed")
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        finish();
                                    }
                                });
                        alertDialogBuilder.show();

                        Log.e("AUTH", "Client error authenticating", exception);
                    }
                } else if (exception instanceof MsalServiceException) {
                    // Exception when communicating with the STS

                    create_layout.setVisibility(View.GONE);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MettingHistory_parent.this);
                    alertDialogBuilder.setTitle("");
                    alertDialogBuilder
                            .setMessage("Authentication With MicroSoft Is Failed")
                            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    finish();
                                }
                            });
                    alertDialogBuilder.show();

                    Log.e("AUTH", "Service error authenticating", exception);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the prompt closes the screen without a message.
                Log.d("AUTH", "Authentication canceled");
                finish();
            }
        };
    }

    /**
     * Callback for the request of events from Graph.
     */
    private ICallback<IEventCollectionPage> getEventsCallback() {
        // success keeps only the page that getCurrentPage returns; no further pages are requested
        // here.
        return new ICallback<IEventCollectionPage>() {
            @Override
            public void success(final IEventCollectionPage result) {

                mEventList = result.getCurrentPage();
                Log.d("Event", String.valueOf(result.getRawObject()));
                Log.d("Event", result.getCurrentPage().toString());
                // addEventsToList posts its own work to the UI thread, so this call does not
                // depend on which thread the Graph client uses to deliver the result.
                addEventsToList(mEventList);
                utilObj.hideProgressDialog();

            }

            @Override
            public void failure(ClientException ex) {
                Log.e("GRAPH", "Error getting events", ex);

                // The dialog is built on the UI thread. Its OK button falls back to the server
                // rows alone and passes Team as the adapter's conference type.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        utilObj.hideProgressDialog();

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MettingHistory_parent.this);
                        alertDialogBuilder.setTitle("");
                        alertDialogBuilder
                                .setMessage("Meetings from Team Not Available")
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                        zoomHistoryAdapter = new ZoomHistoryAdapter_parent(MettingHistory_parent.this, zoomHistoryArrays, "Team");
                                        listZoommetting.setAdapter(zoomHistoryAdapter);
                                        zoomHistoryAdapter.notifyDataSetChanged();

                                    }
                                });
                        alertDialogBuilder.show();

                    }
                });
            }
        };
    }

    /**
     * Updates the UI with returned event data.
     */
    private void addEventsToList(final List<Event> eventList) {


        // Walks the events on the UI thread and turns each event that touches today into a row in
        // zoomHistoryArrays_microsoft, then merges through getDataFromServer. When there are no
        // events at all, the server rows are shown alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                utilObj.hideProgressDialog();
                if (eventList != null && eventList.size() > 0) {

                    for (int i = 0; i < eventList.size(); i++) {
                        Log.d("TAG", "addEventsToList: "+eventList.get(i).start.dateTime+"...."+eventList.get(i).end.dateTime+"...."+eventList.get(i).subject);

                        // Online events with a join URL update the shared join fields before the
                        // date check, so events on other days can also set them.
                        if (eventList.get(i).start.dateTime != null && (eventList.get(i).end.dateTime.length() > 0)) {
                            if (eventList.get(i).isOnlineMeeting && eventList.get(i).onlineMeeting.joinUrl != null){
                                joinurl = eventList.get(i).onlineMeeting.joinUrl;
                                sendWebID = eventList.get(i).id;
                                mId = eventList.get(i).id;
                            }
                        }
                        // Both ends of the event are cut down to their day at midnight in the
                        // device's time zone, so the test below compares whole days.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd yyyy", Locale.US);

                        String checkstartdate = getEventDate(eventList.get(i).start.dateTime);
                        String checkendate = getEventDate(eventList.get(i).end.dateTime);


                        Date date1 = null, date2 = null;
                        try {
                            date1 = sdf1.parse(checkstartdate);
                            date2 = sdf1.parse(checkendate);


                            Date today = new Date();
                            String day = sdf1.format(today);
                            Date currentdate = sdf1.parse(day);

                            String currentdatecheck = sdf1.format(today);

                            Log.e("Printcurrent", "---->>" + currentdatecheck + "...." + today + "..." + date1 + ".." + date2);


                            // && binds tighter than ||, so an event passes if now lies after its
                            // start day and before its end day, or if today's text equals the
                            // start day or the end day. Example: an event from two days ago to
                            // tomorrow passes the first test. An event ending today fails
                            // before(date2) once midnight has passed, but it still passes the
                            // end-day text test.
                            if (today.after(date1) && today.before(date2) || currentdatecheck.equals(sdf1.format(date1)) || currentdatecheck.equals(sdf1.format(date2))) {
                                System.out.println("Curenttrue" + currentdatecheck + "....." + eventList.get(i).subject);

                                // Graph rows get a fixed class name and an empty section and
                                // subject. No schedule ID is assigned to these rows.
                                ZoomHistoryArray zoomHistoryArray = new ZoomHistoryArray();
                                zoomHistoryArray.setClassName("Meeting From Team");
                                zoomHistoryArray.setDisplayName(eventList.get(i).subject);
                                zoomHistoryArray.setFromDate(getEventSaveFromDate(eventList.get(i).start.dateTime));
                                zoomHistoryArray.setToDate(getEventSaveToDate(eventList.get(i).end.dateTime));
                                zoomHistoryArray.setFromTime(getEventSaveFromTime(eventList.get(i).start.dateTime));
                                zoomHistoryArray.setToTime(getEventSaveToTime(eventList.get(i).end.dateTime));
                                zoomHistoryArray.setSectionName("");
                                zoomHistoryArray.setSubjectName("");
                                zoomHistoryArray.setTitle(eventList.get(i).subject);

                                // Events that are not online meetings are kept with an empty link.
                                // Online events are kept only when they carry a join URL, and
                                // online events without one are dropped.
                                if(!eventList.get(i).isOnlineMeeting)
                                {
                                    zoomHistoryArray.setConferenceLink("");
                                    zoomHistoryArrays_microsoft.add(zoomHistoryArray);

                                }
                                else if(eventList.get(i).isOnlineMeeting && eventList.get(i).onlineMeeting.joinUrl!=null){
                                    zoomHistoryArray.setConferenceLink(eventList.get(i).onlineMeeting.joinUrl);
                                    Log.e("joinURL------>", ":" + eventList.get(i).onlineMeeting.joinUrl);
                                    zoomHistoryArrays_microsoft.add(zoomHistoryArray);
                                }


                            } else {
                                System.out.println("Curent false");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    // Merging runs once after the loop, even when no event passed the today
                    // filter. If zoomHistoryArrays_microsoft is still empty, getDataFromServer
                    // leaves the current adapter in place.
                    getDataFromServer();
                } else {
                    System.out.println("Event list is empty");
                    zoomHistoryAdapter = new ZoomHistoryAdapter_parent(MettingHistory_parent.this, zoomHistoryArrays, "Team");
                    listZoommetting.setAdapter(zoomHistoryAdapter);
                    zoomHistoryAdapter.notifyDataSetChanged();

                }


            }
        });
    }
    /**
     * For each Graph row, copies every server row whose ConferenceType id matches into
     * zoomHistoryArrays_new. A Graph row that matches nothing is copied in itself, with class name
     * Team/Microsoft. The merged list then replaces the adapter.
     */
    public void getDataFromServer(){
        Log.e("teamlist","jsonArrayData002="+zoomHistoryArrays_microsoft.size());
        Log.e("teamlist","jsonArrayData003="+zoomHistoryArrays.size());

        if (zoomHistoryArrays_microsoft.size()>0){
            for (int k=0;k<zoomHistoryArrays_microsoft.size();k++)
            {
                String eventScheduleID;
                eventScheduleID=zoomHistoryArrays_microsoft.get(k).getScheduleID();

                boolean checker=false;
                for (int p=0;p<zoomHistoryArrays.size();p++)
                {
                    Log.e("teamlist","getConferenceType001="+zoomHistoryArrays.get(p).getConferenceType());

                    String conferencetype123=zoomHistoryArrays.get(p).getConferenceType();
                    // ConferenceType is split on #, and part 1, the text between the first # and
                    // the next # if there is one, is the id compared. Each server ConferenceType
                    // must therefore contain # followed by text. Example: X#abc12 gives part 0 X
                    // and part 1 abc12.
                    String[] separated123= conferencetype123.split("#");
                    String conferencetype2=separated123[1];
                    String conferencetype1=separated123[0];
                    System.out.println("-------------------------------------------------------------------------");
                    System.out.println("checkasdfadfsd001="+eventScheduleID);
                    System.out.println("checkasdfadfsd002="+conferencetype2);
                    System.out.println("-------------------------------------------------------------------------");
                    // equalsIgnoreCase makes the match case-insensitive. A server row that matches
                    // several Graph rows is copied once per match, so duplicates are possible.
                    if (eventScheduleID.equalsIgnoreCase(conferencetype2)){
                        ZoomHistoryArray zoomHistoryArrays3 = new ZoomHistoryArray();
                        zoomHistoryArrays3.setClassName(zoomHistoryArrays.get(p).getClassName());
                        zoomHistoryArrays3.setDisplayName(zoomHistoryArrays.get(p).getDisplayName());
                        zoomHistoryArrays3.setFromDate( zoomHistoryArrays.get(p).getFromDate() );
                        zoomHistoryArrays3.setToDate(zoomHistoryArrays.get(p).getToDate());
                        zoomHistoryArrays3.setFromTime(zoomHistoryArrays.get(p).getFromTime());
                        zoomHistoryArrays3.setToTime(zoomHistoryArrays.get(p).getToTime());
                        zoomHistoryArrays3.setScheduleID(zoomHistoryArrays.get(p).getScheduleID());
                        zoomHistoryArrays3.setSectionName(zoomHistoryArrays.get(p).getSectionName());
                        zoomHistoryArrays3.setSubjectName(zoomHistoryArrays.get(p).getSubjectName());
                        zoomHistoryArrays3.setTitle(zoomHistoryArrays.get(p).getTitle());
                        zoomHistoryArrays3.setConferenceType(zoomHistoryArrays.get(p).getConferenceType());
                        zoomHistoryArrays3.setConferenceLink( zoomHistoryArrays.get(p).getConferenceLink());
                        zoomHistoryArrays_new.add(zoomHistoryArrays3);
                        checker=true;
                    }
                }
                // Only Graph rows that matched no server row are added under Team/Microsoft. Their
                // schedule ID and conference type are copied from the Graph row as they stand.
                if (checker==false){
                    ZoomHistoryArray zoomHistoryArrays3 = new ZoomHistoryArray();
                    zoomHistoryArrays3.setClassName("Team/Microsoft");
                    zoomHistoryArrays3.setDisplayName(zoomHistoryArrays_microsoft.get(k).getDisplayName());
                    zoomHistoryArrays3.setFromDate(zoomHistoryArrays_microsoft.get(k).getFromDate() );
                    zoomHistoryArrays3.setToDate(zoomHistoryArrays_microsoft.get(k).getToDate());
                    zoomHistoryArrays3.setFromTime(zoomHistoryArrays_microsoft.get(k).getFromTime());
                    zoomHistoryArrays3.setToTime(zoomHistoryArrays_microsoft.get(k).getToTime());
                    zoomHistoryArrays3.setScheduleID(zoomHistoryArrays_microsoft.get(k).getScheduleID());
                    zoomHistoryArrays3.setSectionName(zoomHistoryArrays_microsoft.get(k).getSectionName());
                    zoomHistoryArrays3.setSubjectName(zoomHistoryArrays_microsoft.get(k).getSubjectName());
                    zoomHistoryArrays3.setTitle(zoomHistoryArrays_microsoft.get(k).getTitle());
                    zoomHistoryArrays3.setConferenceType(zoomHistoryArrays_microsoft.get(k).getConferenceType());
                    zoomHistoryArrays3.setConferenceLink( zoomHistoryArrays_microsoft.get(k).getConferenceLink());

                    zoomHistoryArrays_new.add(zoomHistoryArrays3);
                }
            }

            // Every Graph row adds at least one entry above, so inside this branch the merged list
            // is non-empty.
            if(zoomHistoryArrays_new.size()>0)
            {
                zoomHistoryAdapter = new ZoomHistoryAdapter_parent(MettingHistory_parent.this, zoomHistoryArrays_new, "Team");
                listZoommetting.setAdapter(zoomHistoryAdapter);
                zoomHistoryAdapter.notifyDataSetChanged();
            }
            else{
                zoomHistoryAdapter = new ZoomHistoryAdapter_parent(MettingHistory_parent.this, zoomHistoryArrays, "Team");
                listZoommetting.setAdapter(zoomHistoryAdapter);
                zoomHistoryAdapter.notifyDataSetChanged();
            }

        }

    }
    /**
     * Gets the date portion of an event date-time (drops the time portion).
     */
    private String getEventDate(String dateStr) {
        // Expects Graph event times in the yyyy-MM-dd'T'HH:mm:ss.SSS pattern and reformats them to
        // month, day and year only. addEventsToList then parses that text back into a midnight
        // Date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.US);
        try {
            EventDates = format.format(dateFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return EventDates;
    }
    private String getEventSaveFromDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        // Keeps the day plus a 12-hour time with AM/PM; for example, a 14:30 start ends in
        // 02:30PM.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        try {
            EventFromDate = format.format(dateFormat.parse(dateStr));
            Log.d("TAG", "EventFromDate "+EventFromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return EventFromDate;
    }

    private String getEventSaveToDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        // Same conversion as the start-date helper, applied to the end time and stored in
        // EventToDate.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        try {
            EventToDate = format.format(dateFormat.parse(dateStr));
            Log.d("TAG", "EventToDate "+EventToDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return EventToDate;
    }
    private String getEventSaveFromTime(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        // Keeps only the 24-hour time with milliseconds; for example, 14:30 gives 14:30:00.000.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        try {
            EventFromTime = format.format(dateFormat.parse(dateStr));
            Log.d("TAG", "EventFromTime "+EventFromTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return EventFromTime;
    }

    private String getEventSaveToTime(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

        // End-time twin of the start-time helper, stored in EventToTime.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        try {
            EventToTime = format.format(dateFormat.parse(dateStr));
            Log.d("TAG", "EventToTime "+EventToTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return EventToTime;
    }

    private boolean checkPermission() {
        // True only when both storage write and calendar write permissions are granted.
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_CALENDAR);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The order here fixes the order of grantResults: index 0 is storage and index 1 is
        // calendar.
        ActivityCompat.requestPermissions(MettingHistory_parent.this, new String[]{WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Whatever their names say, these two booleans read the storage result and the
                    // calendar result, in the order requestPermission asks for them.
                    boolean locationAccessAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccessAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // When both are granted, the full load path runs again and re-checks
                    // permission and network itself.
                    if (locationAccessAccepted && cameraAccessAccepted) {
                        loadWithAllpermission();
                    } else {

                        // On API 23 and above, if the system says a rationale should be shown for
                        // storage, an OK/Cancel dialog explains it and OK asks for both
                        // permissions again. Otherwise a denial ends here with nothing shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Uses the AndroidX dialog builder. Cancel has no listener, so it only dismisses the
        // dialog.
        new androidx.appcompat.app.AlertDialog.Builder(MettingHistory_parent.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
