/*
 * Shows a staff member's scheduled online classes in a list, filled from the school server's
 * JClassScheduleHistory endpoint and, for conference types other than Google, Zoom or WebEx, from
 * Microsoft calendar events read through Graph. onResume posts the history request, and its
 * response sets ConferenceLink, which decides between two paths. On the first, the server's
 * ClassSchedules rows are shown directly. On the second, the Microsoft sign-in chain runs:
 * getMicrosoftauthLogin, doSilentSignIn, getAuthCallback, GraphHelper.getEvents, then
 * addEventsToList. addEventsToList turns today's events into rows, stores the first event's join
 * URL and id, and may save them and request the history again.
 */
package com.alledor.entab.liveclass.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.adapter.ZoomHistoryAdapter;
import com.alledor.entab.liveclass.microsoft.AuthenticationHelper;
import com.alledor.entab.liveclass.microsoft.GraphHelper;
import com.alledor.entab.liveclass.microsoft.IAuthenticationHelperCreatedListener;
import com.alledor.entab.liveclass.model.ZoomHistoryArray;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Constants;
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

public class MettingHistory_Staff extends AppCompatActivity implements View.OnClickListener {

    /**
     * Vertical list of class rows; initalize gives it a LinearLayoutManager, and each method that
     * shows rows replaces its adapter.
     */
    private RecyclerView listZoommetting;

    ZoomHistoryAdapter zoomHistoryAdapter;
    /**
     * Rows parsed from the server's ClassSchedules array, cleared whenever a history response
     * arrives. Every ZoomHistoryArray adapter built in this class reads this same list.
     */
    ArrayList<ZoomHistoryArray> zoomHistoryArrays;
    /**
     * Rows built from Graph events by addEventsToList, which clears the list at the start of each
     * call so that repeated sign-ins do not add the same events twice.
     */
    ArrayList<ZoomHistoryArray> zoomHistoryArrays_microsoft = new ArrayList<>();

    /**
     * JSON body built by loadMeetingHistory and read later by the request's getBody, so it must be
     * filled before the request is queued.
     */
    JSONObject objectJson;

    RelativeLayout create_layout;
    TextView create_area;
    /**
     * Each of these holds the last string produced by its matching date or time helper. The helper
     * returns the field, so a parse failure yields the previous call's value, or null if no
     * earlier call succeeded.
     */
    String EventDates, EventFromDate, EventToDate, EventFromTime, EventToTime;
    /**
     * ConferenceLink holds ConferenceType from the last OK history response, and is "" when that
     * key is absent because optString is used. androidclientid is passed to
     * Constants.callmicrosoft before sign-in.
     */
    String ConferenceLink, androidclientid;

    ArrayList<ZoomHistoryArray> zoomHistoryArrays_new = new ArrayList<>();
    /**
     * Only the current page of events returned by Graph; later pages are never requested here.
     */
    private List<Event> mEventList = null;
    /**
     * Set only inside the AuthenticationHelper creation callback, so both sign-in methods depend
     * on getMicrosoftauthLogin having succeeded first.
     */
    private AuthenticationHelper mAuthHelper = null;
    /**
     * Static, so the token from the latest successful sign-in stays reachable through the class
     * after this activity is gone.
     */
    public static String accessToken = "accessToken";
    /**
     * joinurl, sendWebID and mId are filled from the first event of the Graph page and are handed
     * to saveDataFormTeam.
     */
    public String joinurl = "";
    public String sendWebID = "";

    public String mId = "";
    /**
     * Read from the "login" preferences in onCreate; "0" when the key is missing.
     */
    public String sendconferenceID = "0";
    SharedPreferences sharedPreferences;

    public String teamlist = "false";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metting_historyzoom);
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        // Reads the "login" preferences, falling back to "0" when the key has not been stored yet.
        sendconferenceID = sharedPreferences.getString("sendconferenceID", "0");

        // utilObj must be set here because onResume, which runs after onCreate, uses it at once
        // for the network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


        // setStatusBarColor exists only from API 21, hence the version guard; on older devices the
        // default status bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        // Created before any request is sent, so the response handler can clear it and every
        // adapter gets a non-null list.
        zoomHistoryArrays = new ArrayList<>();
        initalize();

    }

    /**
     * Runs each time the screen returns to the foreground, so the history is fetched again on each
     * return. A network check result of 1 sends the request; any other value shows the internet
     * alert instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (utilObj.checkingNetworkConncetion(MettingHistory_Staff.this) == 1) {
            loadMeetingHistory();
        } else {
            utilObj.intenetAlert(MettingHistory_Staff.this);
        }
    }

    /**
     * Binds the header views, applies the icon fonts from assets, and wires the create button.
     */
    private void initalize() {

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        listZoommetting = (RecyclerView) findViewById(R.id.listZoommetting);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        listZoommetting.setLayoutManager(mLayoutManager);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        final Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnHome.setTypeface(face);
        btnHome.setTextColor(Color.WHITE);

        TextView btnback = (TextView) findViewById(R.id.btnback);
        final Typeface faceback = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnback.setTypeface(faceback);
        btnback.setTextColor(Color.WHITE);

        TextView create = (TextView) findViewById(R.id.icon);
        final Typeface face_create = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        create.setTypeface(face_create);

        create_area = (TextView) findViewById(R.id.create_area);
        create_area.setTypeface(face_create);
        create_area.setTextColor(Color.WHITE);

        create_layout = (RelativeLayout) findViewById(R.id.create_layout);

        tvWelcome.setText("Scheduled Classes");
        Typeface tf = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        tvWelcome.setTypeface(tf);

        // Nothing happens on click until a history response has set ConferenceLink to a non-empty
        // value.
        create_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConferenceLink != null && ConferenceLink.length() > 0) {
                    // matches tests the whole string as a regex, and "Google" contains no special
                    // characters, so this is an exact comparison: "Google Meet" would fall through
                    // to the last branch.
                    if (ConferenceLink.matches("Google")) {
                        // Google needs the permission checked by checkPermissioncontacts, while
                        // Team uses checkPermission. Without it, only a toast is shown.
                        boolean perm = Utility.checkPermissioncontacts(MettingHistory_Staff.this);
                        if (perm == true) {
                            Intent intent = new Intent(MettingHistory_Staff.this, MeetingScheduleActivity.class);
                            intent.putExtra("ConferenceLink", ConferenceLink);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            Log.e("Google", "--" + ConferenceLink);
                        } else {
                            Toast.makeText(MettingHistory_Staff.this, "Permission is Required", Toast.LENGTH_LONG).show();
                        }

                    } else if (ConferenceLink.matches("Team")) {
                        boolean perm = Utility.checkPermission(MettingHistory_Staff.this);
                        if (perm == true) {
                            Intent intent = new Intent(MettingHistory_Staff.this, TeamMeetingScheduleActivity.class);
                            intent.putExtra("ConferenceLink", "Team");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            Log.e("Team", "--" + ConferenceLink);
                            // Only the Team branch finishes this activity. The other branches
                            // leave it on the stack, where onResume reloads the history when the
                            // user comes back.
                            finish();
                        } else {
                            Toast.makeText(MettingHistory_Staff.this, "Permission is Required", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any other type, such as Zoom or WebEx, opens the schedule screen with an
                        // empty ConferenceLink extra and no permission check.
                        Intent intent = new Intent(MettingHistory_Staff.this, MeetingScheduleActivity.class);
                        intent.putExtra("ConferenceLink", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                }
            }
        });

    }

    /**
     * Asks MSAL for a token from the cached account without showing UI. Results go to
     * getAuthCallback, whose onError switches to interactive sign-in when UI is required.
     */
    private void doSilentSignIn(boolean b) {
        mAuthHelper.acquireTokenSilently(getAuthCallback());

    }

    private void doInteractiveSignIn() {

        // Shows the Microsoft sign-in UI on top of this activity and reuses the same callback, so
        // success leads to the same event loading.
        mAuthHelper.acquireTokenInteractively(this, getAuthCallback());
    }

    /**
     * Returns a new callback for each sign-in attempt; the callback holds no state of its own.
     */
    public AuthenticationCallback getAuthCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                // The token is stored in the static field before events are requested, so it is
                // already set when the Graph callbacks run.
                accessToken = authenticationResult.getAccessToken();
                Log.d("AUTH", "Access token acquired");

                // The create button is shown only once sign-in succeeds; the error paths below
                // hide it.
                create_layout.setVisibility(View.VISIBLE);
                GraphHelper.getInstance().getEvents(MettingHistory_Staff.this, authenticationResult.getAccessToken(), getEventsCallback());
            }

            private ICallback<IEventCollectionPage> getEventsCallback() {
                return new ICallback<IEventCollectionPage>() {
                    @Override
                    public void success(IEventCollectionPage iEventCollectionPage) {
                        // Only the first page is used; the raw object is logged for inspection.
                        mEventList = iEventCollectionPage.getCurrentPage();
                        Log.e("Event", String.valueOf(iEventCollectionPage.getRawObject()));
                        Log.e("Event", iEventCollectionPage.getCurrentPage().toString());
                        // addEventsToList posts its own work with runOnUiThread, so this callback
                        // needs no thread switch.
                        addEventsToList(mEventList);
                    }

                    @Override
                    public void failure(ClientException ex) {
                        Log.e("GRAPH", "Error getting events", ex);
                        // Falls back to showing the server rows already in zoomHistoryArrays; this
                        // runs on the UI thread because it replaces the list adapter.
                        MettingHistory_Staff.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDataFromServer();
                                Toast.makeText(MettingHistory_Staff.this, "Unable to load calendar events", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                };
            }

            @Override
            public void onError(MsalException exception) {
                // MSAL reports with this exception that no silent token is possible, so the
                // interactive flow starts with the same callback.
                if (exception instanceof MsalUiRequiredException) {
                    Log.d("AUTH", "Interactive login required");

                    // Begin interactive authentication
                    doInteractiveSignIn();
                } else if (exception instanceof MsalClientException) {
                    if (exception.getErrorCode() == "no_current_account" ||
                            exception.getErrorCode() == "no_account_found") {
                        Log.d("AUTH", "No current account, interactive login required");
                        doInteractiveSignIn();
                    } else {
                        // When the error-code test fails, the create button is hidden and a dialog
                        // is shown whose OK closes the screen.
                        create_layout.setVisibility(View.GONE);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MettingHistory_Staff.this);
                        dialog.setTitle("");
                        dialog.setMessage("Authentication With MicroSoft Is Failed");
                        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        dialog.show();
                        Log.e("AUTH", "Client error authenticating", exception);
                    }
                } else if (exception instanceof MsalServiceException) {
                    // Service errors get the same hidden button and closing dialog. Any other
                    // MsalException subtype matches no branch and leads to no action.
                    create_layout.setVisibility(View.GONE);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MettingHistory_Staff.this);
                    dialog.setTitle("");
                    dialog.setMessage("Authentication With MicroSoft Is Failed");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialog.show();
                    Log.e("AUTH", "Service error authenticating", exception);
                }
            }

            @Override
            public void onCancel() {
                //This is executed if the user cancels the authentication
                Log.d("AUTH", "Authentication canceled");

                // Cancelling sign-in closes the screen entirely rather than leaving the server
                // rows in view.
                MettingHistory_Staff.this.finish();
            }
        };
    }

    /**
     * Turns a Graph event page into list rows. The whole body runs on the UI thread because it
     * replaces adapters and may start another history request.
     */
    private void addEventsToList(final List<Event> mEventList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                zoomHistoryArrays_microsoft.clear();
                // A null or empty page skips all conversion and shows the server rows with the
                // "Team" adapter mode.
                if (mEventList != null && mEventList.size() > 0) {
                    for (int i = 0; i < mEventList.size(); i++) {
                        Log.d("TAG", "addEventsToList: " + mEventList.get(i).start.dateTime + "...." + mEventList.get(i).end.dateTime + "...." + mEventList.get(i).subject);
                        // This guard covers only the join-URL capture below; the date parsing
                        // after it runs for every event in the page.
                        if (mEventList.get(i).start.dateTime != null && mEventList.get(i).end.dateTime.length() > 0) {
                            if (mEventList.get(i).isOnlineMeeting == true) {
                                if (mEventList.get(i).onlineMeeting.joinUrl != null && mEventList.get(0).onlineMeeting != null) {
                                    Log.d("TAG", "setConferenceLink: " + mEventList.get(i).onlineMeeting.joinUrl + ".." + mEventList.get(i).subject + ",sendWebID=:>=" + mEventList.get(0).id);
                                    // These three fields are always read from the first event in
                                    // the page (index 0), not from event i. They are set whenever
                                    // any event is an online meeting with a join URL and the first
                                    // event is an online meeting too.
                                    joinurl = mEventList.get(0).onlineMeeting.joinUrl;
                                    sendWebID = mEventList.get(0).id;
                                    mId = mEventList.get(0).id;

                                }
                            }
                        }

                        String dateToStr, dateToStr1;
                        // The "MMM dd yyyy" pattern drops the time, so after the round trip dateTo
                        // and dateTo1 are midnight of the start and end days.
                        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.US);
                        // Each helper reuses a shared field, so an unparsable dateTime yields the
                        // text left by the previous event.
                        dateToStr = getEventDate(mEventList.get(i).start.dateTime);
                        dateToStr1 = getEventDate(mEventList.get(i).end.dateTime);

                        Date dateTo, dateTo1;
                        try {
                            dateTo = format.parse(dateToStr);
                            dateTo1 = format.parse(dateToStr1);
                            Date date = new Date();
                            String strDate = format.format(date);
                            format.parse(strDate);
                            Log.d("TAG", "printcurrentdate: " + strDate + "...." + date + "..." + dateTo + ".." + dateTo1);
                            // only events running today are listed
                            if ((date.after(dateTo) && date.before(dateTo1)) || strDate.equals(format.format(dateTo)) || strDate.equals(format.format(dateTo1))) {
                                Log.d("TAG", "addEventsToList111: " + mEventList.get(i).start.dateTime + "...." + mEventList.get(i).end.dateTime + "...." + mEventList.get(i).subject);
                                // Dates are stored in "MMM dd yyyy hh:mma" form and times in
                                // "HH:mm:ss.SSS" form, for both the start and the end.
                                ZoomHistoryArray zoomHistoryArray_new = new ZoomHistoryArray();
                                zoomHistoryArray_new.setDisplayName(mEventList.get(i).subject);
                                zoomHistoryArray_new.setFromDate(getEventSaveFromDate(mEventList.get(i).start.dateTime));
                                zoomHistoryArray_new.setToDate(getEventSaveToDate(mEventList.get(i).end.dateTime));
                                zoomHistoryArray_new.setFromTime(getEventSaveFromTime(mEventList.get(i).start.dateTime));
                                zoomHistoryArray_new.setToTime(getEventSaveToTime(mEventList.get(i).end.dateTime));
                                zoomHistoryArray_new.setScheduleID(mEventList.get(i).id);
                                zoomHistoryArray_new.setSectionName("");
                                zoomHistoryArray_new.setSubjectName("");
                                zoomHistoryArray_new.setTitle(mEventList.get(i).subject);
                                // Events that are not online meetings are kept with an empty link.
                                // Online meetings without a join URL are dropped.
                                if (mEventList.get(i).isOnlineMeeting == false) {
                                    zoomHistoryArray_new.setConferenceLink("");
                                    zoomHistoryArrays_microsoft.add(zoomHistoryArray_new);
                                } else {
                                    if (mEventList.get(i).onlineMeeting.joinUrl != null) {
                                        zoomHistoryArray_new.setConferenceLink(mEventList.get(i).onlineMeeting.joinUrl);
                                        zoomHistoryArrays_microsoft.add(zoomHistoryArray_new);
                                    }
                                }
                            } else {
                                System.out.println("Curent false");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // GraphHelper.status is a shared static string. When it is "true", the first
                    // event's join URL and id are saved through saveDataFormTeam on an instance
                    // created with new rather than launched. The history is then requested again,
                    // and its response rebuilds zoomHistoryArrays.
                    if (GraphHelper.status.matches("true")) {
                        Log.e("Graphstaus", "----" + GraphHelper.status);
                        Log.e("zoomHistoryArrays_microsoft001", "----" + zoomHistoryArrays_microsoft.size());
                        TeamMeetingScheduleActivity obj = new TeamMeetingScheduleActivity();
                        obj.saveDataFormTeam(MettingHistory_Staff.this, joinurl, sendWebID);
                        loadMeetingHistory();
                    } else {
                        Log.e("zoomHistoryArrays_microsoft002", "----" + zoomHistoryArrays_microsoft.size());
                        Log.e("Graphstaus", "----" + GraphHelper.status);
                        // Otherwise only the server rows are shown.
                        getDataFromServer();
                    }
                }
                else {

                    System.out.println("Event list is empty");
                    // An empty event page still rebinds the list, so the server rows appear in the
                    // "Team" adapter mode.
                    zoomHistoryAdapter = new ZoomHistoryAdapter(MettingHistory_Staff.this, zoomHistoryArrays, "Team");
                    listZoommetting.setAdapter(zoomHistoryAdapter);
                    zoomHistoryAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Parses a Graph dateTime such as "...T14:30:00.000" in the device's default time zone,
     * because no zone is set. It returns only the day part in "MMM dd yyyy" form, which
     * addEventsToList compares with today.
     */
    private String getEventDate(String getStart) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy", Locale.US);

        try {
            date = formatter.parse(getStart);
            EventDates = format.format(date);
            Log.d("TAG", "formattedDate " + EventDates);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return EventDates;
    }

    /**
     * Same parse as getEventDate, but keeps the time in 12-hour form: a time part of 14:30 becomes
     * "02:30PM" after the date.
     */
    private String getEventSaveFromDate(String getStart) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);

        try {
            date = formatter.parse(getStart);
            EventFromDate = format.format(date);
            Log.d("TAG", "EventFromDate " + EventFromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return EventFromDate;
    }

    /**
     * End counterpart of getEventSaveFromDate, with the same pattern and the same fallback to the
     * previous value on a parse failure.
     */
    private String getEventSaveToDate(String getEnd) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);

        try {
            date = formatter.parse(getEnd);
            EventToDate = format.format(date);
            Log.d("TAG", "EventToDate " + EventToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return EventToDate;
    }

    /**
     * Extracts the 24-hour time with milliseconds: a time part of 14:30 gives "14:30:00.000".
     */
    private String getEventSaveFromTime(String getStart) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

        try {
            date = formatter.parse(getStart);
            EventFromTime = format.format(date);
            Log.d("TAG", "EventFromTime " + EventFromTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return EventFromTime;
    }

    /**
     * End counterpart of getEventSaveFromTime, returning the shared EventToTime field.
     */
    private String getEventSaveToTime(String getEnd) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

        try {
            date = formatter.parse(getEnd);
            EventToTime = format.format(date);
            Log.d("TAG", "EventToTime " + EventToTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return EventToTime;
    }

    /**
     * Both buttons lead to Staff_Mainpage with the same flags and close animation.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnback:
                Intent intent1 = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent1.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP removes any activities above an existing Staff_Mainpage so it comes to
                // the front instead of stacking a second copy.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    /**
     * Set in onCreate; the network check in onResume uses it.
     */
    private UtilInterface utilObj;
    /**
     * Created on the first request and stopped and cleared in onDestroy.
     */
    private com.android.volley.RequestQueue mRequestQueue;

    /**
     * Posts the staff member's identifiers from Singlton as a JSON body. The response decides the
     * conference type, which rows are shown and whether Microsoft sign-in starts.
     */
    public void loadMeetingHistory() {

        objectJson = new JSONObject();
        try {
            objectJson.put("UID", Singlton.getInstance().UID);
            objectJson.put("Acastart", Singlton.getInstance().AcaStart);
            objectJson.put("SchoolID", Singlton.getInstance().SchoolId);
            objectJson.put("StudentID", Singlton.getInstance().StudentID);
            // "S" is the type value this screen sends; the other fields come from the shared
            // Singlton session values.
            objectJson.put("Type", "S");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("TAG", "MettingHistory_Staff: " + objectJson + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JClassScheduleHistory");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JClassScheduleHistory",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("meeting", "history---->>:" + response);

                        if (response != null) {
                            try {
                                // Clearing before parsing makes each reload replace the rows
                                // instead of appending to them.
                                zoomHistoryArrays.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject.optString("Result");
                                String responseCode = jsonObject.optString("ResponseCode");
                                // Stored for the Microsoft setup call below; optString gives ""
                                // when the key is absent.
                                androidclientid = jsonObject.optString("Android_Client_Id");

                                // Any code other than "OK" leaves zoomHistoryArrays empty and does
                                // not touch the adapter or the create button.
                                if (responseCode.matches("OK")) {
                                    // getJSONArray throws when ClassSchedules is missing; the
                                    // outer catch then stops all further handling of this
                                    // response.
                                    JSONArray jArray = jsonObject.getJSONArray("ClassSchedules");
                                    ConferenceLink = jsonObject.optString("ConferenceType");

                                    // Google, Zoom and WebEx only show the create button here;
                                    // their rows are added in the block further down.
                                    if (ConferenceLink != null && ConferenceLink.length() > 0) {
                                        if (ConferenceLink.matches("Google")) {
                                            create_layout.setVisibility(View.VISIBLE);
                                        } else if (ConferenceLink.matches("Zoom")) {
                                            create_layout.setVisibility(View.VISIBLE);
                                        } else if (ConferenceLink.matches("WebEx")) {
                                            create_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            // Every other non-empty type, including "Team", parses
                                            // the rows here and then starts Microsoft sign-in.
                                            // getDataFromServer rebinds the adapter after each
                                            // row, so three rows cause three rebinds.
                                            create_layout.setVisibility(View.VISIBLE);
                                            if (jArray != null && jArray.length() > 0) {
                                                for (int i = 0; i < jArray.length(); i++) {
                                                    ZoomHistoryArray dataObj = new Gson().fromJson(jArray.getJSONObject(i).toString(), ZoomHistoryArray.class);
                                                    zoomHistoryArrays.add(dataObj);
                                                    getDataFromServer();
                                                }
                                            }

                                            // Runs before getMicrosoftauthLogin so the client id
                                            // is passed on before sign-in starts.
                                            Constants.callmicrosoft(MettingHistory_Staff.this, androidclientid);
                                            getMicrosoftauthLogin();
                                            Log.e("team", "teamlogin");

                                        }
                                    } else {
                                        // An empty type hides the create button. It also fails
                                        // every match below, so no rows are shown.
                                        create_layout.setVisibility(View.GONE);
                                    }

                                    // Second parse, used only for the three named types, with the
                                    // adapter given the conference type as its mode. When the
                                    // array is empty, the existing adapter is kept.
                                    if (ConferenceLink.matches("Google") || ConferenceLink.matches("Zoom") || ConferenceLink.matches("WebEx")) {
                                        Log.e("teamlist", "staus" + teamlist);
                                        if (jArray != null && jArray.length() > 0) {
                                            for (int i = 0; i < jArray.length(); i++) {

                                                ZoomHistoryArray dataObj = new Gson().fromJson(jArray.getJSONObject(i).toString(), ZoomHistoryArray.class);
                                                zoomHistoryArrays.add(dataObj);
                                            }
                                            zoomHistoryAdapter = new ZoomHistoryAdapter(MettingHistory_Staff.this, zoomHistoryArrays, ConferenceLink);
                                            zoomHistoryAdapter.notifyDataSetChanged();
                                            listZoommetting.setAdapter(zoomHistoryAdapter);
                                        }

                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                , new com.android.volley.Response.ErrorListener() {
            // Every Volley error, including a lost connection, ends in the same toast; the list
            // keeps its previous content.
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NoConnectionError) {
                }
                Toast.makeText(MettingHistory_Staff.this, "Unable to load scheduled classes", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent; Volley's default body content type applies because
                // getBodyContentType is not overridden.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Overriding getBody below means these params are never encoded into the request.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                body = objectJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };

        // Arguments are an initial timeout of 0 ms, at most one retry and a backoff multiplier of
        // 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // The request queue is created once and reused.
        if (mRequestQueue == null) {
            // Created lazily so that repeated onResume calls share one queue.
            mRequestQueue = Volley.newRequestQueue(MettingHistory_Staff.this);
        }
        com.android.volley.RequestQueue requestQueue = mRequestQueue;
        // Add Requests to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Makes no network call: it rebinds the list to the rows already in zoomHistoryArrays, in the
     * "Team" adapter mode.
     */
    public void getDataFromServer() {
        zoomHistoryAdapter = new ZoomHistoryAdapter(MettingHistory_Staff.this, zoomHistoryArrays, "Team");
        listZoommetting.setAdapter(zoomHistoryAdapter);
        zoomHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Needs the calendar permission first. If it is denied, only a toast appears and the server
     * rows stay as they are.
     */
    private void getMicrosoftauthLogin() {

        boolean perm = Utility.calenderpermission(this);
        if (perm == true) {
            // The helper is created asynchronously, and mAuthHelper is assigned before silent
            // sign-in starts, which both sign-in methods rely on.
            AuthenticationHelper.getInstance(getApplicationContext(), new IAuthenticationHelperCreatedListener() {
                @Override
                public void onCreated(AuthenticationHelper authenticationHelper) {
                    mAuthHelper = authenticationHelper;
                    doSilentSignIn(true);
                }

                @Override
                public void onError(MsalException exception) {
                    exception.printStackTrace();
                    Log.e("AUTH", "Error creating auth helper", exception);
                    // A failure to create the helper ends the same way as an authentication
                    // failure: the button is hidden and the dialog's OK closes the screen.
                    create_layout.setVisibility(View.GONE);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MettingHistory_Staff.this);
                    dialog.setTitle("");
                    dialog.setMessage("Authentication With MicroSoft Is Failed");
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            Toast.makeText(MettingHistory_Staff.this, "Permission is Required", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Stops the queue and nulls the field, so any later loadMeetingHistory call would build a new
     * queue.
     */
    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * After the default back handling, the user is sent to Staff_Mainpage with the same flags as
     * the home and back buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent1 = new Intent(getApplicationContext(), Staff_Mainpage.class);
        intent1.addCategory(Intent.CATEGORY_HOME);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

}
