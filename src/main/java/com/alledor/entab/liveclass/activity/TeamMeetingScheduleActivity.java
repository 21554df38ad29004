/*
 * Lets a staff user schedule a class meeting. It loads subjects, then the class sections of the
 * chosen subject, fetches recipient email addresses for the checked sections, and collects a
 * title, description, start and end date, and times. Control runs onCreate → uploadSubjectSpinner
 * → spinner selection → uploadClassSpinner → Done (fatchemail) → Save → CreateEventOnTeam, which
 * hands the event to GraphHelper.CalltheEventLog; saveDataFormTeam then posts the schedule to the
 * server and closes the screen. Most form state lives in static fields (dates, times, selected
 * sections, emails, the request JSON, the running activity), so it is shared across instances and
 * lasts until the Clear button nulls it. Every network call is a Volley POST with a hand-built
 * JSON body on one lazily created static queue.
 */
package com.alledor.entab.liveclass.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.alledor.entab.liveclass.adapter.ZoomClassSelectionAdapter;
import com.alledor.entab.liveclass.microsoft.GraphHelper;
import com.alledor.entab.liveclass.model.StudentDetailsModel;
import com.alledor.entab.liveclass.model.ZoomClassArray;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and onClick dispatches on the view id for dates, times,
 * Done, Save and Clear. The back button and the select-all checkbox also get their own listeners
 * in init.
 */
public class TeamMeetingScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout meet_lay, Discriptionlay, email;
    LinearLayout resetlay, linearlayout;
    SharedPreferences sharedPreferences;
    /**
     * These are static so that saveDataFormTeam and the delayed Save runnable can reach the
     * helper, the running activity and its progress bar without an instance. Each onCreate
     * overwrites activity, so it refers to the most recently created screen.
     */
    public static UtilInterface utilObj;
    public static Activity activity;
    public static ProgressBar mProgress;
    /**
     * Static views read by saveDataFormTeam and CreateEventOnTeam; they keep referring to the
     * views of the most recently created instance.
     */
    static EditText MDescription, meetingTitle;
    public ZoomClassSelectionAdapter classSelectionAdapter;
    ArrayList<String> subjectId, subjectName;
    TextView tvDone;
    /**
     * Set to 1 once Done finds at least one flagged class row. Save refuses to schedule unless it
     * is 1, and fatchemail puts it back to 0 when the email response cannot be parsed.
     */
    int selectclass_Status = 0;
    /**
     * Comma-separated recipient list exactly as returned by jGetEmailIDs. saveDataFormTeam sends
     * it back as EmailID, and Clear nulls it.
     */
    static String allemails;
    /**
     * Reused buffer for the comma-joined class section ids; CheckedTheClassSection empties it
     * before each build.
     */
    StringBuffer addClassselected = new StringBuffer();
    StringBuffer addemail = new StringBuffer();
    /**
     * Id of the subject picked in the spinner. "0" marks the placeholder entry and never starts a
     * class load.
     */
    static String Subject_id;
    Spinner subject_spin;
    ArrayList<ZoomClassArray> zoomClassArrays;
    private RecyclerView recyclerView_sections;
    Typeface typefaced1;
    /**
     * Holds 1 while the calendar picker is open, so a second tap on any date view cannot stack
     * another picker. onActivityResult puts it back to 0 whatever the result code.
     */
    private int checkCalenderActivityCall = 0;
    /**
     * Tells onActivityResult whether the picked date is the start date (code 1) or the end date
     * (code 2).
     */
    int REQUEST_CODE = 1;
    int REQUEST_CODESECOND = 2;
    String date, month, date1, month1;
    ProgressDialog progressDialog;
    String selected_date_from, selected_date_to;
    String meetingTile_st, meetingDisplayName_st, meetingEmail_st;
    private CheckBox checkbox_all;
    TextView to_date, from_date, clr, save, cal, att_Date, txt_fromdate, txt_todate, fromtime, totime;
    ImageView txt_totime, txt_fromtime;
    /**
     * ConferenceType and ConferenceEmailId are filled from the ConferenceType and EmailID keys of
     * the subject response.
     */
    static String sectionID, classID, ConferenceEmailId, ConferenceId, ConferenceType, ConferenceLink;
    static JSONObject jsonObject;
    /**
     * dis_fromdate and dis_todate hold yyyy-MM-dd, and dis_fromtime and dis_totime hold 24-hour
     * HH:mm. Save checks each one for null, and CreateEventOnTeam joins them into timestamps.
     * encodedurl holds the URL-encoded meeting id.
     */
    static String encodedurl, dis_fromdate, dis_todate, dis_fromtime, dis_totime;
    /**
     * Nothing in this class assigns these, so as int fields they stay 0 and every time picker
     * opens at midnight.
     */
    private int CalendarHour, CalendarMinute;
    TimePickerDialog timepickerdialog;
    /**
     * meetStart and meetEnd are the timestamps built by CreateEventOnTeam. format holds the " am"
     * or " pm" suffix set by the last time picker callback.
     */
    static String meetStart, meetEnd, format;
    RelativeLayout checkbox_layout;
    ArrayList<String> HostId,HostKey;
    /**
     * Comma-separated DDLID values of the checked class sections, with no trailing comma. Both
     * fatchemail and saveDataFormTeam send it as ClassSection.
     */
    static String SelectedClassSection;
    /**
     * Event recipients, one model per address from the latest email fetch; passed to
     * CalltheEventLog.
     */
    ArrayList<StudentDetailsModel> studentDetailsModelArrayList = new ArrayList<>();
    /**
     * One queue for every request from any instance, created on first use by getRequestQueue.
     */
    private static RequestQueue requestQueue;


    /**
     * Sets up the window, views and shared helpers, then starts the subject load. The class load
     * follows only from a spinner selection.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_team);
        sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        // Looks up the utility service under the "util" key. It is stored statically because
        // network callbacks and saveDataFormTeam use it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // setStatusBarColor takes effect only when the window draws system bar backgrounds and
            // the status bar is not translucent, so both flag changes come before the colour is
            // set.
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        // The lists must exist before init and before the first network response, because the
        // callbacks clear and refill them.
        subjectId = new ArrayList<String>();
        subjectName = new ArrayList<String>();
        zoomClassArrays = new ArrayList<ZoomClassArray>();

        init();
        // This only warns when calendar permission is missing. Save repeats the same check and
        // does nothing if it still fails.
        boolean a = Utility.calenderpermission(TeamMeetingScheduleActivity.this);
        if (a != true) {
            Toast.makeText(this, "Permission is Required", Toast.LENGTH_LONG).show();
        }

        // The request is asynchronous, and Volley delivers its response on the main thread after
        // onCreate returns, so the spinner listener below is already attached when the adapter is
        // set.
        uploadSubjectSpinner();

        subject_spin.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // position indexes subjectId in step with subjectName, because both lists
                        // are filled together with the placeholder at index 0. Picking the
                        // placeholder (id "0") loads nothing, so the class grid keeps whatever it
                        // showed before.
                        Subject_id = subjectId.get(position);
                        if (!Subject_id.matches("0")) {
                            uploadClassSpinner(Subject_id);
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


    }


    /**
     * Rebuilds SelectedClassSection from the adapter's static mCheckStates, not from isFlag, which
     * Done checks. The trailing comma is cut inside the loop on every pass. On passes before the
     * first checked row the buffer is empty, substring(0, -1) throws, and the catch leaves
     * SelectedClassSection unchanged; with no row checked it keeps its previous value. Example:
     * rows 0 and 2 checked with ids 11 and 14 give "11,14".
     */
    private void CheckedTheClassSection() {
        addClassselected.setLength(0);
        for (int i = 0; i < zoomClassArrays.size(); i++) {
            try {
                if (ZoomClassSelectionAdapter.mCheckStates.get(i)) {
                    String class_name = zoomClassArrays.get(i).getDDLID();
                    addClassselected.append(class_name);
                    addClassselected.append(",");
                }
                SelectedClassSection = "" + addClassselected.substring(0, addClassselected.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Creates the shared queue lazily with the application context, so the queue holds no
     * reference to whichever activity asked first.
     */
    private static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Binds views, fonts and listeners. It must run before any network response arrives, because
     * the callbacks use subject_spin, recyclerView_sections and checkbox_layout.
     */
    public void init() {
        Typeface type = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        linearlayout = (LinearLayout) findViewById(R.id.layout);
        mProgress = (ProgressBar) findViewById(R.id.mProgress);

        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(this);

        resetlay = findViewById(R.id.resetlay);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText("Live Class");
        tvWelcome.setTypeface(type);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnHome.setTypeface(typeface);
        btnHome.setTextColor(Color.WHITE);

        TextView btnback = (TextView) findViewById(R.id.btnback);
        Typeface typeface_1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnback.setTypeface(typeface_1);
        btnback.setOnClickListener(this);
        btnback.setTextColor(Color.WHITE);
        // This replaces the earlier setOnClickListener(this) on btnback, so back-button taps open
        // the history screen with the slide animation and do not go through onClick.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(TeamMeetingScheduleActivity.this, MettingHistory_Staff.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        TextView icon = (TextView) findViewById(R.id.icon);
        Typeface typefaced = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaced1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        icon.setTypeface(typefaced);
        icon.setTextColor(Color.WHITE);


        meetingTitle = (EditText) findViewById(R.id.meetingTitle);

        checkbox_layout = (RelativeLayout) findViewById(R.id.checkbox_layout);
        txt_fromdate = (TextView) findViewById(R.id.txt_fromdate);
        txt_fromdate.setTypeface(typefaced1);
        txt_todate = (TextView) findViewById(R.id.txt_todate);
        txt_todate.setTypeface(typefaced1);
        meet_lay = (RelativeLayout) findViewById(R.id.meet_lay);
        Discriptionlay = (RelativeLayout) findViewById(R.id.Discriptionlay);
        MDescription = (EditText) findViewById(R.id.MDescription);
        email = (RelativeLayout) findViewById(R.id.email);
        fromtime = (TextView) findViewById(R.id.fromtime);
        totime = (TextView) findViewById(R.id.totime);
        txt_fromtime = (ImageView) findViewById(R.id.txt_fromtime);
        txt_totime = (ImageView) findViewById(R.id.txt_totime);
        txt_fromdate.setTextColor(Color.parseColor("#0A95AE"));
        txt_todate.setTextColor(Color.parseColor("#0A95AE"));
        txt_todate.setOnClickListener(this);
        txt_fromdate.setOnClickListener(this);

        txt_totime.setOnClickListener(this);
        txt_fromtime.setOnClickListener(this);
        fromtime.setOnClickListener(this);
        totime.setOnClickListener(this);


        from_date = (TextView) findViewById(R.id.from_date);
        from_date.setOnClickListener(this);
        from_date.setTypeface(type);
        to_date = (TextView) findViewById(R.id.to_date);
        to_date.setOnClickListener(this);
        to_date.setTypeface(type);

        // This is read during setup, before the user types, so it holds the layout's initial text.
        // The title that gets sent is read again from meetingTitle later.
        meetingTile_st = meetingTitle.getText().toString();

        recyclerView_sections = (RecyclerView) findViewById(R.id.recyclerview_sections);
        // Two-column grid for the class-section checkboxes.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView_sections.setLayoutManager(mLayoutManager);
        recyclerView_sections.setHasFixedSize(true);

        save = findViewById(R.id.save);
        clr = findViewById(R.id.clear);

        save.setOnClickListener(this);
        clr.setOnClickListener(this);

        subject_spin = (Spinner) findViewById(R.id.subject_spin);

        TextView subject_ticon = (TextView) findViewById(R.id.Subject_sicon);
        subject_ticon.setTypeface(typefaced1);

        checkbox_all = (CheckBox) findViewById(R.id.checkBox_all);
        // No case in onClick matches this checkbox's id, so its effect comes only from the
        // checked-change listener below.
        checkbox_all.setOnClickListener(this);
        checkbox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // classSelectionAdapter is null until uploadClassSpinner first loads a class list,
                // so this listener depends on that load having happened.
                if (b) {
                    classSelectionAdapter.setAllSelected();
                } else {
                    classSelectionAdapter.setAllDeselected();
                }
            }
        });
        // att_Date and from_date are the same view (both R.id.from_date), and cal is the same view
        // as txt_fromdate. onActivityResult writes the start date through att_Date.
        att_Date = (TextView) findViewById(R.id.from_date);
        att_Date.setOnClickListener(this);
        att_Date.setTypeface(type);
        cal = (TextView) findViewById(R.id.txt_fromdate);
        cal.setTypeface(typefaced1);
        cal.setTextColor(Color.parseColor("#0A95AE"));

        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        Log.d("final_date", att_Date.getText().toString());
        // Calendar.MONTH is zero-based, hence the +1. Single digits are padded, so month index 2
        // becomes "03" and day 7 becomes "07".
        int month_next = c.get(Calendar.MONTH) + 1;
        month = String.valueOf(month_next);
        date = String.valueOf(c.get(Calendar.DATE));

        if (month.length() == 1) {
            month = "0" + month;
        }
        if (date.length() == 1) {
            date = "0" + date;
        }

        // Takes the view's text as laid out, before any date is picked. The values Save checks
        // come from onActivityResult instead.
        selected_date_from = att_Date.getText().toString();
        Log.d("selected_date", selected_date_from);

        final Calendar d = Calendar.getInstance();
        int mDay1 = d.get(Calendar.DAY_OF_MONTH);
        int mMonth1 = d.get(Calendar.MONTH);
        int mYear1 = d.get(Calendar.YEAR);

        Log.d("to_date", to_date.getText().toString());

        // Reads calendar c again, so month1 and date1 end up equal to month and date.
        int month_next1 = c.get(Calendar.MONTH) + 1;
        month1 = String.valueOf(month_next1);
        date1 = String.valueOf(c.get(Calendar.DATE));

        if (month1.length() == 1) {
            month1 = "0" + month1;
        }
        if (date1.length() == 1) {
            date1 = "0" + date1;
        }

        selected_date_to = from_date.getText().toString();
        Log.d("selected_date_to", selected_date_to);


    }

    /**
     * Loads the subject list for the spinner. It needs checkingNetworkConncetion to return 1;
     * otherwise it only shows the no-internet alert. The body carries AcaStart, Schoolid and
     * studentid from the Singlton session.
     */
    private void uploadSubjectSpinner() {
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            utilObj.showProgressDialog(TeamMeetingScheduleActivity.this, "Loading Subject...");
            JSONObject subobjectJson = new JSONObject();
            try {
                subobjectJson.put("AcaStart", Singlton.getInstance().AcaStart);
                subobjectJson.put("Schoolid", Singlton.getInstance().SchoolId);
                subobjectJson.put("studentid", Singlton.getInstance().StudentID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("TAG", "LoadSubject: " + subobjectJson + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveSubject");

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveSubject", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEYS", response);
                    if (response != null) {
                        try {
                            // Every non-empty response resets both lists and puts the "Select
                            // Subject"/"0" placeholder first, so indexes from 1 on hold server
                            // subjects.
                            if (response.length() > 0) {
                                utilObj.hideProgressDialog();
                                subjectId.clear();
                                subjectName.clear();
                                subjectName.add("Select Subject");
                                subjectId.add("0");

                                JSONObject jsonObject = new JSONObject(response);
                                String Result = jsonObject.getString("Result");
                                String OK = jsonObject.getString("ResponseCode");
                                // These two keys are read before the ResponseCode check, so if
                                // either is missing, getString throws into the catch below even
                                // for a non-OK response.
                                ConferenceType = jsonObject.getString("ConferenceType");
                                ConferenceEmailId = jsonObject.getString("EmailID");
                                // matches is a full regex match, so only the exact text OK passes.
                                // Any other code is shown as the alert message.
                                if (OK.matches("OK")) {
                                    JSONArray jsonArrayDate = jsonObject.getJSONArray("SubjectList");
                                    Log.d("TAG", "onResponse: " + jsonArrayDate);
                                    if (jsonArrayDate != null && jsonArrayDate.length() > 0) {
                                        // The adapter is rebuilt and set on every pass, and the
                                        // spinner ends with one adapter over the full list.
                                        // subjectId.get(1) is safe inside the loop because at
                                        // least one subject follows the placeholder there.
                                        for (int j = 0; j < jsonArrayDate.length(); ++j) {
                                            subjectName.add(jsonArrayDate.getJSONObject(j).getString("DDLName"));
                                            subjectId.add(jsonArrayDate.getJSONObject(j).getString("DDLID"));
                                            Log.d("TAG", "onResponse: " + subjectId.get(0));
                                            final ArrayAdapter classadapter;

                                            classadapter = new ArrayAdapter(getApplicationContext(), R.layout.item_texts, subjectName);
                                            classadapter.setDropDownViewResource(R.layout.spinner_dropdown);
                                            subject_spin.setAdapter(classadapter);
                                            Log.d("TAG", "onResponse: " + subjectId.get(1));
                                        }
                                    } else {
                                        // An OK response with an empty SubjectList leaves only the
                                        // placeholder, so no class load can start.
                                        Toast.makeText(TeamMeetingScheduleActivity.this, "Classes  Not Found", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // The alert body is the raw ResponseCode text, and its OK
                                    // button only closes the dialog.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(TeamMeetingScheduleActivity.this);
                                    alert.setTitle("");
                                    alert.setMessage(OK);
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alert.show();

                                }

                            }
                        } catch (Exception e) {
                            // A parse failure only closes the progress dialog; no message is
                            // shown.
                            utilObj.hideProgressDialog();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utilObj.hideProgressDialog();
                    if (error instanceof NoConnectionError) {
                    }
                }
            }) {
                // Header and parameter maps are empty; the real payload is the raw JSON returned
                // by getBody. getBodyContentType is not overridden, so the request keeps Volley's
                // default content type.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // String.getBytes uses the platform default charset, which is UTF-8 on
                    // Android.
                    String s = subobjectJson.toString();
                    byte[] temp = s.getBytes();
                    Log.d("TAG", "getBody: " + temp);

                    return temp;
                }
            };

            // Passes 0 as the initial timeout, with Volley's default retry count and backoff
            // multiplier.
            jsArrayRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    0,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // All calls share one application-wide request queue.
            getRequestQueue(TeamMeetingScheduleActivity.this).add(jsArrayRequest);
        } else {
            utilObj.intenetAlert(TeamMeetingScheduleActivity.this);
        }
    }

    /**
     * Loads the class sections of the chosen subject into the checkbox grid and, unlike the
     * subject load, shows no progress dialog. The parameter hides the static Subject_id but
     * carries the same value from the spinner listener.
     */
    private void uploadClassSpinner(String Subject_id) {
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            JSONObject classobjectJson = new JSONObject();
            try {
                classobjectJson.put("Acastart", Singlton.getInstance().AcaStart);
                classobjectJson.put("Schoolid", Singlton.getInstance().SchoolId);
                classobjectJson.put("studentid", Singlton.getInstance().StudentID);
                classobjectJson.put("SubjectID", Subject_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("TAG", "LoadClasses: " + classobjectJson + "..restserviceimpl.svc/JGetClassSection");

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassSection", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEYC", response);
                    if (response != null) {
                        try {

                            // The list is cleared before parsing, even when the response then
                            // turns out non-OK or empty.
                            zoomClassArrays.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            String Result = jsonObject.getString("Result");
                            String OK = jsonObject.getString("ResponseCode");
                            if (OK.matches("OK")) {
                                JSONArray jsonArrayDate = jsonObject.getJSONArray("ClassSection");
                                Log.d("TAG", "onResponse: " + jsonArrayDate);
                                if (jsonArrayDate != null && jsonArrayDate.length() > 0) {
                                    for (int j = 0; j < jsonArrayDate.length(); ++j) {
                                        // Gson maps each JSON item onto ZoomClassArray by field
                                        // name. Later, getDDLID and isFlag read from these
                                        // objects.
                                        ZoomClassArray data = new Gson().fromJson(jsonArrayDate.getJSONObject(j).toString(), ZoomClassArray.class);
                                        zoomClassArrays.add(data);
                                    }
                                    // Each load builds a new adapter over the shared
                                    // zoomClassArrays list. The select-all row becomes visible
                                    // only once classes exist.
                                    classSelectionAdapter = new ZoomClassSelectionAdapter(TeamMeetingScheduleActivity.this, zoomClassArrays);
                                    classSelectionAdapter.notifyDataSetChanged();
                                    recyclerView_sections.setAdapter(classSelectionAdapter);
                                    checkbox_layout.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(TeamMeetingScheduleActivity.this, "Classes  Not Found", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(TeamMeetingScheduleActivity.this);
                                alert.setTitle("");
                                alert.setMessage(OK);
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing Result or ClassSection key,
                            // ends in this toast.
                            Toast.makeText(TeamMeetingScheduleActivity.this, "Unable to load classes.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error instanceof NoConnectionError) {
                    }
                    // Every Volley error, including no connection, shows the same toast.
                    Toast.makeText(TeamMeetingScheduleActivity.this, "Unable to load classes.", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    String s = classobjectJson.toString();
                    byte[] temp = s.getBytes();
                    Log.d("TAG", "getBody: " + temp);

                    return temp;
                }
            };

            jsArrayRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    0,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            getRequestQueue(TeamMeetingScheduleActivity.this).add(jsArrayRequest);

        } else {
            utilObj.intenetAlert(TeamMeetingScheduleActivity.this);
        }
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Ids with no case, such as the select-all checkbox,
        // fall through without effect.
        switch (v.getId()) {

            // Returns to the staff dashboard with CLEAR_TOP in a new task and finishes this
            // screen.
            case R.id.btnHome:
                Intent mens = new Intent(getApplicationContext(), Staff_Mainpage.class);
                mens.addCategory(Intent.CATEGORY_HOME);
                mens.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mens);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnback:
                Intent intent = new Intent(TeamMeetingScheduleActivity.this, MettingHistory_Staff.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            // Checks the isFlag value of every class row; one flagged row is enough to fetch
            // emails.
            case R.id.tv_done:
                selectclass_Status = 0;
                for (int i = 0; i < zoomClassArrays.size(); i++) {
                    if (zoomClassArrays.get(i).isFlag()) {
                        selectclass_Status = 1;
                    }
                }
                if (selectclass_Status == 1) {
                    fatchemail();
                } else {
                    Toast.makeText(this, "Please Select Class First.", Toast.LENGTH_SHORT).show();
                }
                break;

            // Runs only when a login token exists; otherwise the tap does nothing. The checks run
            // in order (title, from date, to date, from time, to time) and stop at the first
            // failure.
            case R.id.save:
                if (Singlton.getInstance().logintoken != null) {
                    if (meetingTitle.getText().toString().trim().length() == 0) {
                        utilObj.alert(TeamMeetingScheduleActivity.this, "Please enter the Tittle.");
                    } else if (dis_fromdate == null) {
                        utilObj.alert(TeamMeetingScheduleActivity.this, "Select From Date.");
                    } else if (dis_todate == null) {
                        utilObj.alert(TeamMeetingScheduleActivity.this, "Select To Date.");
                    } else if (dis_fromtime == null) {
                        utilObj.alert(TeamMeetingScheduleActivity.this, "Select From Time.");
                    } else if (dis_totime == null) {
                        utilObj.alert(TeamMeetingScheduleActivity.this, "Select To Time.");
                    } else {

                        // When calendar permission is still missing, this branch ends without any
                        // message.
                        boolean a = Utility.calenderpermission(TeamMeetingScheduleActivity.this);
                        if (a == true) {
                            if (utilObj.checkingNetworkConncetion(TeamMeetingScheduleActivity.this) == 1) {
                                // selectclass_Status is set by the Done button and cleared when
                                // the email fetch fails. Changing the class checkboxes afterwards
                                // does not reset it, and it does not refetch the emails.
                                if (selectclass_Status == 1) {
                                    // The event is created after a fixed 3000 ms delay behind a
                                    // progress dialog. The runnable calls CreateEventOnTeam, which
                                    // reads the static form values at that moment.
                                    Handler mHandler = new Handler();
                                    utilObj.showProgressDialog(TeamMeetingScheduleActivity.activity, "please wait...");
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            utilObj.hideProgressDialog();
                                            CreateEventOnTeam();
                                        }
                                    }, 3000);


                                } else {
                                    Toast.makeText(TeamMeetingScheduleActivity.this, "Please Select Class First And Click on Done Button", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                utilObj.intenetAlert(TeamMeetingScheduleActivity.this);
                            }
                        }
                    }
                }
                break;

            // This restarts the screen as a new instance. Static fields such as dis_fromdate,
            // dis_fromtime, allemails and SelectedClassSection are reset first.
            case R.id.clear:
                // Nulling these before the restart matters because static fields outlive finish(),
                // and the new instance would otherwise pass Save's null checks with the old
                // values.
                dis_fromdate = null;
                dis_todate = null;
                dis_fromtime = null;
                dis_totime = null;
                allemails = null;
                SelectedClassSection = null;
                Intent intent1 = new Intent(TeamMeetingScheduleActivity.this, TeamMeetingScheduleActivity.class);
                startActivity(intent1);
                finish();
                break;


            // All four date views open the same picker. from_date and txt_fromdate use code 1
            // (start), and to_date and txt_todate use code 2 (end).
            case R.id.from_date:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intentcal = new Intent(TeamMeetingScheduleActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intentcal, REQUEST_CODE);
                }
                break;

            case R.id.to_date:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intentcal = new Intent(TeamMeetingScheduleActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intentcal, REQUEST_CODESECOND);
                }
                break;

            case R.id.txt_fromdate:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intentcal = new Intent(TeamMeetingScheduleActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intentcal, REQUEST_CODE);
                }
                break;

            case R.id.txt_todate:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intentcal = new Intent(TeamMeetingScheduleActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intentcal, REQUEST_CODESECOND);
                }
                break;

            // Turns the picker's 24-hour value into 12-hour text, then parses it back to get both
            // forms. Example: 14:05 gives hour 2 and " pm", so the text is "2:5 pm". "hh:mm a"
            // parses that to a time that formats as "14:05" for dis_fromtime and "02:05 PM" on
            // screen.
            case R.id.txt_fromtime:
                timepickerdialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // The branches map hour 0 to 12 am, 12 to 12 pm, 13–23 to 1–11 pm,
                                // and leave 1–11 as am. With "hh", 12 am parses back to hour 00.
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                    format = " am";
                                } else if (hourOfDay == 12) {
                                    format = " pm";
                                } else if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                    format = " pm";
                                } else {
                                    format = " am";
                                }


                                // The minute is not padded, but SimpleDateFormat reads "5" in an
                                // mm field as 5, so the parse still works.
                                String time1 = hourOfDay + ":" + minute + format;
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat displaySdf = new SimpleDateFormat("hh:mm a", Locale.US); // 10:15 AM => 10:15
                                try {
                                    //Parsing the String
                                    Date dateObj = displaySdf.parse(time1);
                                    dis_fromtime = sdf.format(dateObj);
                                    System.out.println(displaySdf.format(dateObj) + " = " + sdf.format(dateObj));
                                    fromtime.setText(displaySdf.format(dateObj));
                                    Log.d("TAG", "dis_fromtime " + dis_fromtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            // Same conversion as the txt_fromtime case; the icon and the text view both write
            // dis_fromtime.
            case R.id.fromtime:
                timepickerdialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                if (hourOfDay == 0) {

                                    hourOfDay += 12;

                                    format = " am";
                                } else if (hourOfDay == 12) {

                                    format = " pm";

                                } else if (hourOfDay > 12) {

                                    hourOfDay -= 12;

                                    format = " pm";

                                } else {

                                    format = " am";
                                }
                                String time1 = hourOfDay + ":" + minute + format;
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat displaySdf = new SimpleDateFormat("hh:mm a", Locale.US); // 10:15 AM => 10:15
                                try {
                                    //Parsing the String
                                    Date dateObj = displaySdf.parse(time1);
                                    dis_fromtime = sdf.format(dateObj);
                                    System.out.println(displaySdf.format(dateObj) + " = " + sdf.format(dateObj));
                                    fromtime.setText(displaySdf.format(dateObj));
                                    Log.d("TAG", "dis_fromtime " + dis_fromtime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            // Same conversion, stored as the end time in dis_totime and shown on the totime view.
            case R.id.txt_totime:
                timepickerdialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                if (hourOfDay == 0) {

                                    hourOfDay += 12;

                                    format = " am";
                                } else if (hourOfDay == 12) {

                                    format = " pm";

                                } else if (hourOfDay > 12) {

                                    hourOfDay -= 12;

                                    format = " pm";

                                } else {

                                    format = " am";
                                }
                                String time1 = hourOfDay + ":" + minute + format;
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat displaySdf = new SimpleDateFormat("hh:mm a", Locale.US); // 10:15 AM => 10:15
                                try {
                                    //Parsing the String
                                    Date dateObj = displaySdf.parse(time1);
                                    dis_totime = sdf.format(dateObj);
                                    System.out.println(displaySdf.format(dateObj) + " = " + sdf.format(dateObj));
                                    totime.setText(displaySdf.format(dateObj));
                                    Log.d("TAG", "dis_totime " + dis_totime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            // Same behaviour as the txt_totime case, without the log line.
            case R.id.totime:
                timepickerdialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {

                                if (hourOfDay == 0) {

                                    hourOfDay += 12;

                                    format = " am";
                                } else if (hourOfDay == 12) {

                                    format = " pm";

                                } else if (hourOfDay > 12) {

                                    hourOfDay -= 12;

                                    format = " pm";

                                } else {

                                    format = " am";
                                }
                                String time1 = hourOfDay + ":" + minute + format;
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat displaySdf = new SimpleDateFormat("hh:mm a", Locale.US); // 10:15 AM => 10:15
                                try {
                                    //Parsing the String
                                    Date dateObj = displaySdf.parse(time1);
                                    dis_totime = sdf.format(dateObj);
                                    System.out.println(displaySdf.format(dateObj) + " = " + sdf.format(dateObj));
                                    totime.setText(displaySdf.format(dateObj));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

        }

    }


    /**
     * Joins the stored date and time into "yyyy-MM-dd HH:mm", reformats each as
     * "yyyy-MM-dd'T'HH:mm:ss.SSS" and appends the literal "+05:30". Example: a start date of
     * <year>-03-07 at 14:05 becomes "<year>-03-07T14:05:00.000+05:30". The suffix is text only,
     * and the clock value the user picked is not shifted.
     */
    private void CreateEventOnTeam() {
        String Displaydate_from, Displaydate_to;

        // Save has already checked that all four parts are non-null, so these strings contain no
        // "null".
        Displaydate_from = dis_fromdate + " " + dis_fromtime;
        Displaydate_to = dis_todate + " " + dis_totime;
        Log.d("TAG", "displayy" + Displaydate_from + "...." + Displaydate_to);

        /**
         *convert Start Time of the meeting
         */
        SimpleDateFormat sfd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat output1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date d = null;
        try {
            d = sfd1.parse(Displaydate_from);
            String formattedDate = output1.format(d);
            Log.d("TAG", "formattedDate" + formattedDate);
            meetStart = formattedDate + "+05:30";
        } catch (ParseException e) {
            // On a parse failure, meetStart keeps its previous value (null on first use), and that
            // value is passed on.
            e.printStackTrace();
        }

        /**
         *convert End Time of the meeting
         */
        SimpleDateFormat sfd11 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat output11 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        Date d1 = null;
        try {
            d1 = sfd11.parse(Displaydate_to);
            String formattedDate = output11.format(d1);
            Log.d("TAG", "formattedDate" + formattedDate);
            meetEnd = formattedDate + "+05:30";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Title and description are read from the static EditTexts at call time, after the 3000 ms
        // delay.
        String oserver_subject_state = meetingTitle.getText().toString();
        String oserver_discription_state = MDescription.getText().toString();

        Log.d("TAG", "Server" + oserver_subject_state + ".." + oserver_discription_state + ".." + meetStart + ".." + meetEnd);

        // Passes title, description, both timestamps and the recipient list to GraphHelper,
        // together with the access token held statically by MettingHistory_Staff.
        GraphHelper
                .getInstance()
                .CalltheEventLog(TeamMeetingScheduleActivity.this, MettingHistory_Staff.accessToken,
                        oserver_subject_state,
                        oserver_discription_state, meetStart, meetEnd, studentDetailsModelArrayList);

    }

    /**
     * Posts the finished schedule to JPostClassSchedule. meetingId is URL-encoded as UTF-8 and
     * sent as ConferenceLink, and mEmailId is appended to "Team#" as ConferenceType. Except for
     * context, which supplies the queue and the error toast, every value comes from static fields,
     * so it sends whatever the current screen last stored.
     */
    public void saveDataFormTeam(final Context context, String meetingId, final String mEmailId) {
        try {
            Log.d("TESTencodedurl001", "--" + meetingId);
            // URLEncoder turns spaces into "+" and percent-escapes reserved characters such as ":"
            // and "/".
            encodedurl = URLEncoder.encode(meetingId, "UTF-8");
            Log.d("TESTencodedurl002", "--" + encodedurl);
            try {
                jsonObject = new JSONObject();
                jsonObject.put("ConferenceType", "Team#" + mEmailId);
                jsonObject.put("ConferenceLink", encodedurl);
                jsonObject.put("ClassSection", SelectedClassSection);
                jsonObject.put("SubjectID", Subject_id);
                jsonObject.put("TeacherID", Singlton.getInstance().StudentID);
                jsonObject.put("UID", Singlton.getInstance().UID);
                jsonObject.put("Title", meetingTitle.getText().toString());
                jsonObject.put("DisplayName", meetingTitle.getText().toString());
                jsonObject.put("FromDate", dis_fromdate);
                jsonObject.put("ToDate", dis_todate);
                jsonObject.put("FromTime", dis_fromtime);
                jsonObject.put("ToTime", dis_totime);
                jsonObject.put("EmailID", allemails);
                // HostID is sent as "0" from here, and DisplayName repeats the title.
                jsonObject.put("HostID", "0");

                Log.e("Send", "TeamData " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostClassSchedule");
            } catch (Exception e) {
            }
            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostClassSchedule", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println("adsjffsdadwfd000");
                    Log.e("Response", "JPostClassSchedule--" + response);
                    if (response != null) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // On success it shows the server's Result text (optString gives an
                            // empty string if the key is missing), sets GraphHelper.status back to
                            // "false", and finishes the screen held in the static activity field.
                            Toast.makeText(TeamMeetingScheduleActivity.activity, json.optString("Result"), Toast.LENGTH_SHORT).show();
                            GraphHelper.status = "false";
                            activity.finish();

                        } catch (Exception e) {
                            System.out.println("adsjffsdadwfd001");
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("adsjffsdadwfd002");
                    if (error instanceof NoConnectionError) {
                    }
                    // The error toast uses the passed context, not the static activity.
                    Toast.makeText(context, "Schedule could not be saved.", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return new HashMap<String, String>();
                }

                @Override
                protected Map<String, String> getParams() {
                    return new HashMap<String, String>();
                }

                // getBody reads the static jsonObject when Volley builds the request body, not
                // when the request is queued. fatchemail writes the same field, so it must not run
                // between this call and the send.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return jsonObject.toString().getBytes();
                }
            };
            // Allows an initial timeout of 180000 ms (three minutes) before a retry.
            jsArrayRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(180000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            getRequestQueue(context).add(jsArrayRequest);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("adsjffsdadwfd003");
        }
    }

    /**
     * Both codes expect the "data" extra to be day-month-year separated by "-", with at least
     * three characters in the month part, which utilObj.month turns into a number. Day 7 and month
     * 3 become "07" and "03", so the view shows 07/03/<year> and the stored value is <year>-03-07.
     * Result codes other than RESULT_OK leave the dates unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result, including cancel, so the date views can open the picker again.
        checkCalenderActivityCall = 0;
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The text is split on "-", so index 0 is the day, index 1 the month name and
                // index 2 the year.
                String date = data.getStringExtra("data");
                String[] dateSplit = date.split("\\-");
                String strMonthNo = "" + utilObj.month(dateSplit[1].substring(0, 3));
                if (dateSplit[0].length() == 1) {
                    dateSplit[0] = "0" + dateSplit[0];
                }
                if (strMonthNo.length() == 1) {
                    strMonthNo = "0" + strMonthNo;
                }
                // The screen shows dd/MM/yyyy, while dis_fromdate stores yyyy-MM-dd to match the
                // "yyyy-MM-dd HH:mm" parse in CreateEventOnTeam.
                att_Date.setText(dateSplit[0] + "/" + strMonthNo + "/" + dateSplit[2]);
                dis_fromdate = dateSplit[2] + "-" + strMonthNo + "-" + dateSplit[0];

            }
        } else if (requestCode == REQUEST_CODESECOND) {
            if (resultCode == RESULT_OK) {
                String date = data.getStringExtra("data");
                String[] dateSplit = date.split("\\-");
                String strMonthNo = "" + utilObj.month(dateSplit[1].substring(0, 3));
                if (dateSplit[0].length() == 1) {
                    dateSplit[0] = "0" + dateSplit[0];
                }
                if (strMonthNo.length() == 1) {
                    strMonthNo = "0" + strMonthNo;
                }
                // Same conversion for the end date, shown on to_date and stored in dis_todate.
                to_date.setText(dateSplit[0] + "/" + strMonthNo + "/" + dateSplit[2]);
                dis_todate = dateSplit[2] + "-" + strMonthNo + "-" + dateSplit[0];
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the history screen is then started
        // explicitly with the slide animation.
        super.onBackPressed();
        Intent intent = new Intent(TeamMeetingScheduleActivity.this, MettingHistory_Staff.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Builds SelectedClassSection from the checked rows, posts it with Acastart to jGetEmailIDs,
     * and turns the comma-separated Emailid reply into the recipient list. It runs only from Done,
     * after at least one flagged class. The JSON goes into the static jsonObject, which getBody
     * reads at send time.
     */
    public void fatchemail() {
        this.CheckedTheClassSection();
        utilObj.showProgressDialog(TeamMeetingScheduleActivity.activity, "please wait...");
        try {
            jsonObject = new JSONObject();
            jsonObject.put("ClassSection", SelectedClassSection);
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            Log.e("TAG", "GetEmailIDs: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetEmailIDs");
        } catch (Exception e) {
        }
        StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetEmailIDs", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilObj.hideProgressDialog();
                if (response != null) {
                    try {
                        Log.e("response", "email" + response);
                        // The list is cleared only after a response arrives, so a Volley error
                        // leaves the previous recipients in place.
                        studentDetailsModelArrayList.clear();
                        JSONObject json = new JSONObject(response);
                        // Two addresses separated by a comma give two models, each with the same
                        // fixed name string. An empty Emailid gives one model with an empty email,
                        // because split returns the whole string when there is no separator.
                        allemails = json.getString("Emailid");
                        String[] mContactsList = allemails.split(",");
                        for (int i = 0; i < mContactsList.length; i++) {
                            StudentDetailsModel studentDetailsModel = new StudentDetailsModel();
                            studentDetailsModel.setStu_name("Example School");
                            studentDetailsModel.setStu_email(mContactsList[i]);
                            // studentDetailsModelArrayList is cleared at the start of each
                            // response, so it holds only the latest recipients.
                            studentDetailsModelArrayList.add(studentDetailsModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a parse failure clears selectclass_Status, so Done must be tapped
                        // again before Save. A Volley error leaves it at 1.
                        selectclass_Status = 0;
                        Toast.makeText(TeamMeetingScheduleActivity.this, "Unable to fetch email IDs. Please click on Done again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error only hides the dialog; allemails and the recipient list keep
                // their earlier values.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String, String>();
            }

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonObject.toString().getBytes();
            }
        };
        jsArrayRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is fetched through the static activity, which is the current screen once
        // onCreate has run.
        getRequestQueue(activity).add(jsArrayRequest);
    }
}
