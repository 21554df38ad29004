/*
 * Lets a staff user schedule a live class. It loads subjects, then the class sections for the
 * chosen subject, collects a title, dates and times, and posts the schedule to the school's REST
 * service through one lazily created Volley queue. The subject response's ConferenceType chooses
 * the path. For "Google", save first creates a Calendar event with a Meet conference in a
 * background task, then posts the returned link and event id. For any other type, the user checks
 * key availability, picks a host key, and the schedule is posted directly. Dates, account choice,
 * consent and Play Services repair all return through onActivityResult under separate request
 * codes.
 */
package com.alledor.entab.liveclass.activity;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.adapter.ZoomClassSelectionAdapter;
import com.alledor.entab.liveclass.model.ZoomClassArray;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.ConferenceData;
import com.google.api.services.calendar.model.ConferenceSolutionKey;
import com.google.api.services.calendar.model.CreateConferenceRequest;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one switch in onClick handles the date, time, availability, save
 * and clear views. The back view gets its own listener in init, which replaces this one for that
 * view.
 */
public class MeetingScheduleActivity extends AppCompatActivity implements View.OnClickListener {
    EditText meetingTitle, meetingEmail, meetingDisplayName,MDescription;
    Spinner subject_spin, key_spin;
    TextView cal, from_date, to_date, att_Date, save, clr,txt_fromdate,txt_todate,fromtime,totime;
    ImageView txt_fromtime,txt_totime;
    /**
     * Starting hour and minute for every time picker. Nothing in this class assigns them, so each
     * picker opens at their default of 0:00.
     */
    private int CalendarHour,CalendarMinute;
    public UtilInterface utilObj;
    private CheckBox checkbox_all;
    /**
     * meetStart and meetEnd hold timestamp strings with a fixed +05:30 offset, built by
     * CreateEvent and handed to the calendar task.
     */
    String meetingTile_st, meetingEmail_st, meetingDisplayName_st,meetStart,meetEnd;
    /**
     * hostkey holds the DDLID from HostId at the key spinner's selected position, sent as HostID
     * by saveData. month/date and month1/date1 are zero-padded current month and day strings set
     * in init.
     */
    String classID, sectionID, month, date, month1, date1, selected_date_from, selected_date_to, hostkey;
    /**
     * dis_fromdate and dis_todate are yyyy-MM-dd strings set in onActivityResult. dis_fromtime and
     * dis_totime are 24-hour HH:mm strings set by the time pickers. Null means not chosen yet,
     * which is what every validation below tests. format is scratch space for the am/pm suffix in
     * onTimeSet.
     */
    String SelectedClassSection, Subject_id,format,dis_fromdate,dis_todate,dis_fromtime,dis_totime;
    /**
     * Sections whose visibility the subject response switches between the Google layout and the
     * host-key layout.
     */
    RelativeLayout avai_layout, checkbox_layout, meet_lay,Discriptionlay;
    LinearLayout linearlayout;
    /**
     * Request body shared by saveData and saveDataGoogleData. Each rebuilds it before queueing,
     * and getBody reads the field at the moment Volley sends, so the most recent assignment is
     * what goes out.
     */
    JSONObject jsonObject;
    public ZoomClassSelectionAdapter classSelectionAdapter;
    private RecyclerView recyclerView_sections;
    RelativeLayout credentials_lay,email;
    TimePickerDialog timepickerdialog;
    /**
     * Set to 1 while a CustomCalenderActivity started from here is open, so repeated taps launch
     * only one picker. onActivityResult sets it back to 0 for any returning request.
     */
    private int checkCalenderActivityCall = 0;
    /**
     * Request codes for the from-date and to-date pickers. They differ from the 1000-range codes
     * below, so the date branches and the switch in onActivityResult never both match.
     */
    int REQUEST_CODE = 1, REQUEST_CODESECOND = 2;
    /**
     * Reused buffer for the comma-joined section ids. CheckedTheClassSection empties it before
     * every rebuild.
     */
    StringBuffer addClassselected = new StringBuffer();
    Typeface typefaced1;
    LinearLayout layoutkey;
    /**
     * Class sections of the current subject in adapter row order, so element i and row i's check
     * state describe the same section.
     */
    ArrayList<ZoomClassArray> zoomClassArrays;
    /**
     * OAuth2 credential for the calendar scopes. Its selected account comes from activity
     * preferences in onCreate and is replaced after the account picker returns.
     */
    GoogleAccountCredential credential;
    /**
     * Calendar API client built on credential. CreateEventOncalenderTask uses it for the event
     * insert.
     */
    public Calendar mService;
    /**
     * Preference key for the chosen account name. onCreate reads it and onActivityResult writes
     * it.
     */
    private static final String PREF_ACCOUNT_NAME = "calendar.account@mail.example";
    /**
     * Request codes for the account picker, the consent screen raised by
     * UserRecoverableAuthIOException, and the Play Services repair dialog.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000,REQUEST_AUTHORIZATION = 1001,REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    /**
     * Scopes requested on the credential. The full CALENDAR scope is the one that permits
     * inserting events.
     */
    private static final String[] SCOPES = {
            CalendarScopes.CALENDAR_READONLY,
            CalendarScopes.CALENDAR
    };
    /**
     * Transport and JSON factory for the Calendar client. They also give returned Event objects
     * their JSON string form.
     */
    final HttpTransport transport = AndroidHttp.newCompatibleTransport();
    final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    /**
     * Parallel lists. HostId[i] and HostKey[i] describe one host key, and subjectId[i] and
     * subjectName[i] describe one subject row, so a spinner position indexes both lists of a pair.
     */
    ArrayList<String>  HostId,HostKey,subjectId,subjectName;
    /**
     * ConferenceType and ConferenceEmailId come from the subject response. ConferenceLink and
     * ConferenceId are set from the created calendar event.
     */
    String ConferenceLink,ConferenceId,ConferenceEmailId,ConferenceType;
    /**
     * Volley queue created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Builds the Calendar client before reading the intent, so a "Google" ConferenceLink extra can
     * go straight to the account check. It then binds views, allocates the lists and starts the
     * subject request. The spinner listeners are attached last, and they read lists that already
     * exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_schedule);
        // Colors the status bar. These window calls need API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        // Activity-private preferences keep the last chosen account across launches of this
        // screen.
        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
        // ExponentialBackOff lets the credential retry token fetches on transient failures. A
        // stored name of null leaves no account selected, which refreshResults turns into the
        // account picker.
        credential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff()).setSelectedAccountName(settings.getString(PREF_ACCOUNT_NAME, null));
        mService = new Calendar.Builder(transport, jsonFactory, credential).setApplicationName("AlleDor").build();
        Bundle bundle = getIntent().getExtras();
        // On a plain launch there are no extras and the value is null. saveDataGoogleData sends
        // "Google" and saveData sends an empty string under the same key when they open the
        // history screen.
        String conferenceLink = bundle != null ? bundle.getString("ConferenceLink") : null;
            if (conferenceLink != null && conferenceLink.length() > 0) {
                // matches is a whole-string regex match, so only the exact text Google passes.
                // Play Services must be usable before any account work starts.
                if (conferenceLink.matches("Google")) {
                    if (isGooglePlayServicesAvailable()) {
                        refreshResults();
                    }
                }
            }
        // utilObj supplies alerts, progress dialogs, the network check and month-name parsing. The
        // click handlers and every request below call it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init();

        // The lists must exist before any response arrives, because the response listeners clear
        // and fill them.
        subjectId = new ArrayList<String>();
        subjectName = new ArrayList<String>();
        HostId = new ArrayList<String>();
        HostKey = new ArrayList<String>();
        zoomClassArrays = new ArrayList<>();
        // Starts the subject request. Its response fills subjectName and subjectId, sets
        // ConferenceType and ConferenceEmailId, and switches the layout.
        uploadSubjectSpinner();
        subject_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position maps straight into subjectId because the spinner adapter is built
                // from subjectName, which is filled in the same order.
                Subject_id = subjectId.get(position);
                // Id "0" belongs to the Select Subject placeholder at index 0, so choosing it
                // loads no classes.
                if (!Subject_id.matches("0")) {
                    uploadClassSpinner(Subject_id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        key_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // HostId runs parallel to HostKey, the list backing this spinner, so the position
                // picks the matching id.
                hostkey = HostId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }




    /**
     * Binds views and fonts, registers this activity as click listener for the date, time,
     * availability, save and clear views, and works out zero-padded current month and day strings.
     */
    public void init() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        linearlayout = (LinearLayout) findViewById(R.id.layout);

        TextView home_icon = (TextView) findViewById(R.id.tvWelcome);
        home_icon.setText("Live Class");
        home_icon.setTypeface(typeface);

        TextView btnHomeIcon = (TextView) findViewById(R.id.btnHome);
        Typeface tfu = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnHomeIcon.setTypeface(tfu);
        btnHomeIcon.setTextColor(Color.WHITE);

        TextView btnBackIcon = (TextView) findViewById(R.id.btnback);
        Typeface backtfu = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnBackIcon.setTypeface(backtfu);
        btnBackIcon.setOnClickListener(this);
        btnBackIcon.setTextColor(Color.WHITE);

        // Replaces the activity-wide listener set just above, so a tap on the back view opens the
        // meeting history and finishes this screen instead of reaching the btnback case in
        // onClick.
        btnBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(MeetingScheduleActivity.this, MettingHistory_Staff.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        TextView Mainicon = (TextView) findViewById(R.id.icon);
        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaced1 = tf;
        Mainicon.setTypeface(typefaced1);
        Mainicon.setTextColor(Color.WHITE);

        meetingTitle = (EditText)findViewById(R.id.meetingTitle);
        meetingEmail = (EditText)findViewById(R.id.meetingEmail);
        checkbox_layout = (RelativeLayout)findViewById(R.id.checkbox_layout);
        meetingDisplayName = (EditText)findViewById(R.id.meetingDisplayName);
        txt_fromdate =(TextView) findViewById(R.id.txt_fromdate);
        txt_fromdate.setTypeface(typefaced1);
        txt_todate =(TextView)findViewById(R.id.txt_todate);
        txt_todate.setTypeface(typefaced1);
        avai_layout =(RelativeLayout) findViewById(R.id.avai_layout);
        credentials_lay =(RelativeLayout) findViewById(R.id.credentials_lay);
        layoutkey=(LinearLayout) findViewById(R.id.layoutkey);
        meet_lay =(RelativeLayout) findViewById(R.id.meet_lay);
        Discriptionlay =(RelativeLayout) findViewById(R.id.Discriptionlay);
        MDescription =(EditText)findViewById(R.id.MDescription);
        email =(RelativeLayout)findViewById(R.id.email);
        fromtime =(TextView) findViewById(R.id.fromtime);
        totime =(TextView)findViewById(R.id.totime);
        txt_fromtime =(ImageView) findViewById(R.id.txt_fromtime);
        txt_totime =(ImageView)findViewById(R.id.txt_totime);
        txt_fromdate.setTextColor(Color.parseColor("#0A95AE"));
        txt_todate.setTextColor(Color.parseColor("#0A95AE"));

        // Each date or time field has both an icon and a label, and both are routed to the same
        // onClick case pair.
        txt_todate.setOnClickListener(this);
        txt_fromdate.setOnClickListener(this);
        txt_totime.setOnClickListener(this);
        txt_fromtime.setOnClickListener(this);
        fromtime.setOnClickListener(this);
        totime.setOnClickListener(this);
        avai_layout.setOnClickListener(this);

        from_date = (TextView) findViewById(R.id.from_date);
        from_date.setOnClickListener(this);
        from_date.setTypeface(typeface);
        to_date = (TextView) findViewById(R.id.to_date);
        to_date.setOnClickListener(this);
        to_date.setTypeface(typeface);

        // These read the inputs once, while they are still empty. Later code reads the EditTexts
        // directly.
        meetingTile_st = meetingTitle.getText().toString();
        meetingEmail_st = meetingEmail.getText().toString();
        meetingDisplayName_st = meetingDisplayName.getText().toString();
        recyclerView_sections = (RecyclerView)findViewById(R.id.recyclerview_sections);
        // Section checkboxes are laid out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView_sections.setLayoutManager(layoutManager);
        recyclerView_sections.setHasFixedSize(true);
        save =(TextView) findViewById(R.id.save);
        clr =(TextView) findViewById(R.id.clear);
        save.setOnClickListener(this);
        clr.setOnClickListener(this);
        subject_spin = (Spinner)findViewById(R.id.subject_spin);
        TextView Subjecticon = (TextView) findViewById(R.id.Subject_sicon);
        Subjecticon.setTypeface(typefaced1);

        key_spin = (Spinner)findViewById(R.id.key_spin);
        TextView key_sicon = (TextView) findViewById(R.id.key_sicon);
        key_sicon.setTypeface(typefaced1);

        checkbox_all = (CheckBox)findViewById(R.id.checkBox_all);
        checkbox_all.setOnClickListener(this);
        // Checking or unchecking select-all sets every row through the adapter.
        // classSelectionAdapter is assigned only when a class list loads, and that is also when
        // checkbox_layout becomes visible.
        checkbox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    classSelectionAdapter.setAllSelected();
                } else {
                    classSelectionAdapter.setAllDeselected();
                }
            }
        });

        // att_Date is the same from_date view, and cal is the same txt_fromdate view, so
        // onActivityResult sets the from-date label through att_Date.
        att_Date = (TextView) findViewById(R.id.from_date);
        att_Date.setOnClickListener(this);
        att_Date.setTypeface(typeface);
        cal =(TextView)findViewById(R.id.txt_fromdate);
        cal.setTypeface(typefaced1);
        cal.setTextColor(Color.parseColor("#0A95AE"));

        java.util.Calendar now = java.util.Calendar.getInstance();
        int day = now.get(java.util.Calendar.DAY_OF_MONTH);
        int month = now.get(java.util.Calendar.MONTH);
        int year = now.get(java.util.Calendar.YEAR);
        Log.d("final_date", att_Date.getText().toString());

        // Calendar.MONTH counts from 0, so 1 is added. Single digits get a leading zero: month
        // index 2 gives "3" and then "03", and day 7 gives "07".
        this.month = String.valueOf(now.get(java.util.Calendar.MONTH) + 1);
        this.date = String.valueOf(now.get(java.util.Calendar.DAY_OF_MONTH));
        if (this.month.length() == 1) {
            this.month = "0" + this.month;
        }
        if (this.date.length() == 1) {
            this.date = "0" + date;
        }
        // Captures the text the from-date view shows at startup, before any date is picked.
        selected_date_from = att_Date.getText().toString();
        Log.d("selected_date", selected_date_from);


        java.util.Calendar now1 = java.util.Calendar.getInstance();
        int day1 = now1.get(java.util.Calendar.DAY_OF_MONTH);
        int month1 = now1.get(java.util.Calendar.MONTH);
        int year1 = now1.get(java.util.Calendar.YEAR);
        Log.d("to_date", to_date.getText().toString());

        // Repeats the same padding for month1 and date1, reading from now, which holds the same
        // current time as now1.
        this.month1 = String.valueOf(now.get(java.util.Calendar.MONTH) + 1);
        this.date1 = String.valueOf(now.get(java.util.Calendar.DAY_OF_MONTH));
        if (this.month1.length() == 1) {
            this.month1 = "0" + this.month1;
        }
        if (this.date1.length() == 1) {
            this.date1 = "0" + date1;
        }
        selected_date_to = from_date.getText().toString();
        Log.d("selected_date_to", selected_date_to);
    }


    /**
     * Dispatches every registered view by id. Date views open the calendar screen, time views open
     * 12-hour pickers whose result is stored as 24-hour text, avai_layout fetches host keys, save
     * validates and submits, and clear restarts this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                // CLEAR_TOP with NEW_TASK starts the staff dashboard and removes activities above
                // an existing dashboard instance in the task.
                Intent start = new Intent(getApplicationContext(), Staff_Mainpage.class);
                start.addCategory(Intent.CATEGORY_HOME);
                start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(start);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            // txt_fromdate and from_date both use REQUEST_CODE, and txt_todate and to_date both
            // use REQUEST_CODESECOND, so the icon and the label behave the same.
            case R.id.txt_fromdate:
                // The flag blocks a second picker launch until onActivityResult resets it.
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    startActivityForResult(new Intent(MeetingScheduleActivity.this, CustomCalenderActivity.class), REQUEST_CODE);
                }
                break;

            case R.id.txt_todate:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    startActivityForResult(new Intent(MeetingScheduleActivity.this, CustomCalenderActivity.class), REQUEST_CODESECOND);
                }
                break;

            case R.id.from_date:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    startActivityForResult(new Intent(MeetingScheduleActivity.this, CustomCalenderActivity.class), REQUEST_CODE);
                }
                break;

            case R.id.to_date:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    startActivityForResult(new Intent(MeetingScheduleActivity.this, CustomCalenderActivity.class), REQUEST_CODESECOND);
                }
                break;

            case R.id.clear:
                // Relaunches a fresh instance and finishes this one. That drops every entered
                // value, check state and host key, and reloads the subjects.
                startActivity(new Intent(MeetingScheduleActivity.this, MeetingScheduleActivity.class));
                finish();
                break;


            case R.id.txt_fromtime:
                // The last argument false opens the picker in 12-hour mode. onTimeSet builds a
                // 12-hour string and parses it back to get both forms. For example, hourOfDay 13
                // and minute 5 become 1 and " pm", the text "1:5 pm" parses under hh:mm a, and
                // that Date formats as 01:05 PM for the label and 13:05 for dis_fromtime.
                timepickerdialog = new TimePickerDialog(MeetingScheduleActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Hour 0 becomes 12 am (midnight) and hour 12 stays 12 pm (noon).
                                // This follows the hh convention, where 12 comes before 1 in each
                                // half of the day.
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

                                // Minutes are not padded here. The lenient parse still reads "5"
                                // as five minutes, and both formatters pad on output.
                                String time = String.valueOf(hourOfDay) +":"+ String.valueOf(minute)+format;

                                // The names run opposite to their use. outputFormat parses the
                                // picker text and formats the label, and inputFormat formats the
                                // 24-hour value sent to the server.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                                try {
                                    Date date = outputFormat.parse(time);
                                    dis_fromtime=inputFormat.format(date);
                                    System.out.println(outputFormat.format(date) + " = " + inputFormat.format(date));
                                    fromtime.setText(outputFormat.format(date));
                                    Log.d("TAG", "dis_fromtime"+" "+dis_fromtime);
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            case R.id.fromtime:
                // Same conversion as the txt_fromtime case. The label and the icon both set the
                // start time.
                timepickerdialog = new TimePickerDialog(MeetingScheduleActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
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

                                String time = String.valueOf(hourOfDay) +":"+ String.valueOf(minute)+format;

                                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                                try {
                                    Date date = outputFormat.parse(time);
                                    dis_fromtime=inputFormat.format(date);
                                    System.out.println(outputFormat.format(date) + " = " + inputFormat.format(date));
                                    fromtime.setText(outputFormat.format(date));
                                    Log.d("TAG", "dis_fromtime"+" "+dis_fromtime);
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            case R.id.txt_totime:
                // Same conversion, writing the 24-hour value to dis_totime and the 12-hour text to
                // the totime label.
                timepickerdialog = new TimePickerDialog(MeetingScheduleActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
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

                                String time = String.valueOf(hourOfDay) +":"+ String.valueOf(minute)+format;

                                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                                try {
                                    Date date = outputFormat.parse(time);
                                    dis_totime=inputFormat.format(date);
                                    System.out.println(outputFormat.format(date) + " = " + inputFormat.format(date));
                                    totime.setText(outputFormat.format(date));
                                    Log.d("TAG", "dis_totime"+" "+dis_totime);
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            case R.id.totime:
                // Same end-time conversion as txt_totime, without the debug log.
                timepickerdialog = new TimePickerDialog(MeetingScheduleActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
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

                                String time = String.valueOf(hourOfDay) +":"+ String.valueOf(minute)+format;

                                SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.US);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                                try {
                                    Date date = outputFormat.parse(time);
                                    dis_totime=inputFormat.format(date);
                                    System.out.println(outputFormat.format(date) + " = " + inputFormat.format(date));
                                    totime.setText(outputFormat.format(date));
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
                break;

            case R.id.avai_layout:
                // Host keys depend on the chosen window, so all four dis values must be set before
                // asking for availability. The first missing one is the one reported.
                if ( dis_fromdate== null) {
                    utilObj.alert(this, "Select From Date.");
                }else  if ( dis_todate== null) {
                    utilObj.alert(this, "Select To Date.");
                } else if ( dis_fromtime== null) {
                    utilObj.alert(this, "Select From Time.");
                }else  if ( dis_totime== null) {
                    utilObj.alert(this, "Select To Time.");
                }else {
                    // checkingNetworkConncetion returns 1 when connected. Any other value shows
                    // the offline alert and sends nothing.
                    int val = utilObj.checkingNetworkConncetion(MeetingScheduleActivity.this);
                    if (val == 1) {
                        CalltheKeyAvilable();
                    } else {
                        utilObj.intenetAlert(MeetingScheduleActivity.this);
                    }
                }
                break;

            case R.id.save:
                // Without a login token or a loaded conference type, save does nothing.
                if (Singlton.getInstance().logintoken != null && ConferenceType != null) {
                    // Rebuilds SelectedClassSection from the current check states before the
                    // validation below reads it.
                    CheckedTheClassSection();
                    // For "Google", the description takes the place of the display name among the
                    // required fields. No host key is checked because the calendar event supplies
                    // the meeting.
                    if ( ConferenceType.matches("Google")) {
                        if (meetingTitle.getText().toString().trim().length() == 0) {
                            utilObj.alert(MeetingScheduleActivity.this, "Please enter the Tittle.");
                        }else  if (MDescription.getText().toString().trim().length() == 0) {
                            utilObj.alert(MeetingScheduleActivity.this, "Please enter the Description.");
                        }else if ( dis_fromdate== null) {
                            utilObj.alert(this, "Select From Date.");
                        }else  if ( dis_todate== null) {
                            utilObj.alert(this, "Select To Date.");
                        } else if ( dis_fromtime== null) {
                            utilObj.alert(this, "Select From Time.");
                        }else  if ( dis_totime== null) {
                            utilObj.alert(this, "Select To Time.");
                        }else if (SelectedClassSection == null) {
                            utilObj.alert(this, "Select Class.");
                        } else {
                            // With calendar permission granted, refreshResults runs first and
                            // opens the account picker if no account is selected. CreateEvent then
                            // runs in the same tap whether or not the picker opened.
                            if (Utility.calenderpermission(MeetingScheduleActivity.this)) {
                                refreshResults();
                                int val = utilObj.checkingNetworkConncetion(MeetingScheduleActivity.this);
                                if (val == 1) {
                                    CreateEvent();
                                } else {
                                    utilObj.intenetAlert(MeetingScheduleActivity.this);
                                }
                            }
                        }
                    }
                    else {
                        // The non-Google path requires a display name and sends, through saveData,
                        // the host key chosen after the availability check.
                        if (meetingTitle.getText().toString().trim().length() == 0) {
                            utilObj.alert(MeetingScheduleActivity.this, "Please enter the Tittle.");
                        }
                        else if (meetingDisplayName.getText().toString().trim().length() == 0) {
                            utilObj.alert(MeetingScheduleActivity.this, "Please enter the DisplayName.");
                        }
                        else if ( dis_fromdate== null) {
                            utilObj.alert(this, "Select From Date.");
                        }else  if ( dis_todate== null) {
                            utilObj.alert(this, "Select To Date.");
                        } else if ( dis_fromtime== null) {
                            utilObj.alert(this, "Select From Time.");
                        }else  if ( dis_totime== null) {
                            utilObj.alert(this, "Select To Time.");
                        }else if (SelectedClassSection == null) {
                            utilObj.alert(this, "Select Class.");
                        }else {
                            int val = utilObj.checkingNetworkConncetion(MeetingScheduleActivity.this);
                            if (val == 1) {
                                saveData();
                            } else {
                                utilObj.intenetAlert(MeetingScheduleActivity.this);
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Joins the DDLIDs of checked rows in row order. Rows 0 and 2 checked with ids 11 and 13 leave
     * the buffer at "11,13," and SelectedClassSection at "11,13". The check states live in static
     * state on the adapter, looked up by row index.
     */
    private void CheckedTheClassSection() {
        addClassselected.setLength(0);
        SelectedClassSection = null;
        for (int i = 0; i < zoomClassArrays.size(); i++) {
            try {
                if (ZoomClassSelectionAdapter.mCheckStates.get(i)) {
                    String oldSection = zoomClassArrays.get(i).getDDLID();
                    addClassselected.append(oldSection);
                    addClassselected.append(",");
                }
                // Drops the trailing comma. This runs inside the loop, so before any row is
                // checked substring(0, -1) throws and is caught. With no checked rows at all,
                // SelectedClassSection stays null.
                SelectedClassSection = "" +addClassselected.substring(0, addClassselected.length() - 1);
                Log.d("SelectedClassSection", SelectedClassSection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Posts the chosen window and the teacher id to JCheckKeyAvailability. With ResponseCode OK
     * and a non-empty HostKey array, it fills HostKey and HostId, binds key_spin and shows the
     * credentials section. An empty array shows Result in a dialog, and any other code shows the
     * code itself.
     */
    private void CalltheKeyAvilable() {
        utilObj.showProgressDialog(MeetingScheduleActivity.this, "Loading Key...");

        final JSONObject subobjectJson = new JSONObject();
        try {
            subobjectJson.put("FromDate",  dis_fromdate);
            subobjectJson.put("ToDate", dis_todate);
            subobjectJson.put("FromTime",  dis_fromtime);
            subobjectJson.put("ToTime", dis_totime);
            // TeacherID is filled from the singleton's StudentID field, as in the other requests
            // here.
            subobjectJson.put("TeacherID", Singlton.getInstance().StudentID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "JCheckKeyAvailability: " + subobjectJson + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JCheckKeyAvailability");
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JCheckKeyAvailability",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEYS", response);
                        if (response != null) {
                            try {
                                if (response != null && response.length() > 0) {
                                    // The progress dialog is hidden here for non-empty replies,
                                    // and in the error listener for failed requests.
                                    utilObj.hideProgressDialog();
                                    // Clearing first keeps the two lists parallel and drops keys
                                    // left from an earlier window.
                                    HostId.clear();
                                    HostKey.clear();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws when Result or ResponseCode is missing. The
                                    // catch then ends handling without an alert.
                                    String result = jsonObject.getString("Result");
                                    String Responsecode = jsonObject.getString("ResponseCode");
                                    if (Responsecode.matches("OK")) {
                                        JSONArray SectionJsonArray = jsonObject.getJSONArray("HostKey");
                                        Log.d("TAG", "onResponse: " + SectionJsonArray);
                                        if (SectionJsonArray != null && SectionJsonArray.length() > 0) {
                                            for (int i = 0; i < SectionJsonArray.length(); i++) {
                                                HostKey.add(SectionJsonArray.getJSONObject(i).getString("DDLName"));
                                                HostId.add(SectionJsonArray.getJSONObject(i).getString("DDLID"));
                                                // The adapter is rebuilt and reattached on every
                                                // pass. The one attached after the last row holds
                                                // every key.
                                                ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, HostKey);
                                                subjectAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                                                key_spin.setAdapter(subjectAdapter);
                                                credentials_lay.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            AlertDialog.Builder alert = new AlertDialog.Builder(MeetingScheduleActivity.this);
                                            alert.setTitle("");
                                            alert.setMessage(result);
                                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            });
                                            alert.show();
                                        }
                                    } else {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MeetingScheduleActivity.this);
                                        alert.setTitle("");
                                        alert.setMessage(Responsecode);
                                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        });
                                        alert.show();
                                    }

                                }

                            } catch (Exception e) {
                                utilObj.hideProgressDialog();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                    }
                }

        ) {

            // No extra headers are sent. Because getBodyContentType is not overridden, Volley's
            // default form content type still applies to the JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            // Not used for the payload, because getBody is overridden.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the JSON text as bytes in the platform default charset. The logged value
                // is the array reference, not its contents.
                byte[] body = subobjectJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // Timeout 0 is handed to the HTTP stack, where HttpURLConnection treats 0 as no time
        // limit. One retry, backoff multiplier 1. The shared RequestQueue is created on first use.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        // Every request goes through the one queue, so onDestroy can stop them together.
        RequestQueue mRequestQueue = getRequestQueue();
        mRequestQueue.add(jsonObjectRequest);
    }


    /**
     * Fetches the subject list together with the school's conference settings. Offline, it alerts
     * and returns without sending, and ConferenceType stays null.
     */
    private void uploadSubjectSpinner() {
        int val = utilObj.checkingNetworkConncetion(MeetingScheduleActivity.this);
        if (val == 1) {
            utilObj.showProgressDialog(MeetingScheduleActivity.this, "Loading Subject...");
        } else {
            utilObj.intenetAlert(MeetingScheduleActivity.this);
            return;
        }
        final JSONObject subobjectJson = new JSONObject();
        try {
            // Key casing differs between requests (AcaStart here, Acastart in uploadClassSpinner).
            // Each is sent exactly as written.
            subobjectJson.put("AcaStart", Singlton.getInstance().AcaStart);
            subobjectJson.put("Schoolid", Singlton.getInstance().SchoolId);
            subobjectJson.put("studentid", Singlton.getInstance().StudentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "LoadSubject: " + subobjectJson + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveSubject");
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveSubject",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEYS", response);
                        if (response != null) {
                            try {
                                if (response != null && response.length() > 0) {
                                    utilObj.hideProgressDialog();
                                    // Resets both lists and puts the placeholder back at index 0
                                    // with id "0", so spinner positions line up with subjectId.
                                    subjectId.clear();
                                    subjectName.clear();
                                    subjectName.add("Select Subject");
                                    subjectId.add("0");
                                    JSONObject jsonObject = new JSONObject(response);
                                    String result = jsonObject.getString("Result");
                                    String Responsecode = jsonObject.getString("ResponseCode");
                                    // ConferenceType and EmailID are read before ResponseCode is
                                    // checked, so they are set even when the code is not OK. A
                                    // missing key throws into the catch, which only hides the
                                    // dialog.
                                    ConferenceType = jsonObject.getString("ConferenceType");
                                    ConferenceEmailId = jsonObject.getString("EmailID");
                                    // The Google layout hides the availability, key, meeting and
                                    // email sections and shows the description. Every other type
                                    // shows the availability button, which leads to the host-key
                                    // flow.
                                    if ( ConferenceType.matches("Google")) {
                                        avai_layout.setVisibility(View.GONE);
                                        credentials_lay.setVisibility(View.VISIBLE);
                                        layoutkey.setVisibility(View.GONE);
                                        meet_lay.setVisibility(View.GONE);
                                        email.setVisibility(View.GONE);
                                        Discriptionlay.setVisibility(View.VISIBLE);
                                    }else {
                                        avai_layout.setVisibility(View.VISIBLE);
                                    }
                                    if (Responsecode.matches("OK")) {
                                        JSONArray SectionJsonArray = jsonObject.getJSONArray("SubjectList");
                                        Log.d("TAG", "onResponse: " + SectionJsonArray);
                                        if (SectionJsonArray != null && SectionJsonArray.length() > 0) {
                                            for (int i = 0; i < SectionJsonArray.length(); i++) {
                                                subjectName.add(SectionJsonArray.getJSONObject(i).getString("DDLName"));
                                                subjectId.add(SectionJsonArray.getJSONObject(i).getString("DDLID"));
                                                Log.d("TAG", "onResponse: " + subjectId.get(0));
                                                // The adapter is rebuilt on each pass, and the final
                                                // one holds the placeholder plus every subject.
                                                ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, subjectName);
                                                subjectAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                                                subject_spin.setAdapter(subjectAdapter);
                                                Log.d("TAG", "onResponse: " + subjectId.get(1));
                                            }
                                        } else {
                                            // Shown when the subject array is empty. The spinner
                                            // then keeps whatever adapter it had before.
                                            Toast.makeText(MeetingScheduleActivity.this, "Classes " + " Not Found", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MeetingScheduleActivity.this);
                                        alert.setTitle("");
                                        alert.setMessage(Responsecode);
                                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        });
                                        alert.show();
                                    }

                                }

                            } catch (Exception e) {
                                utilObj.hideProgressDialog();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = subobjectJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue mRequestQueue = getRequestQueue();
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Loads the sections for the chosen subject into zoomClassArrays and binds a new
     * ZoomClassSelectionAdapter over them. No progress dialog is shown. Both a failed request and
     * an unparseable reply show the same toast.
     */
    private void uploadClassSpinner(String SubjectId) {
        int val = utilObj.checkingNetworkConncetion(MeetingScheduleActivity.this);
        // Only the offline branch does anything. When online, the method goes on to build the
        // request.
        if (val == 1) {
        } else {
            utilObj.intenetAlert(MeetingScheduleActivity.this);
            return;
        }
        final JSONObject classobjectJson = new JSONObject();
        try {
            classobjectJson.put("Acastart", Singlton.getInstance().AcaStart);
            classobjectJson.put("Schoolid", Singlton.getInstance().SchoolId);
            classobjectJson.put("studentid", Singlton.getInstance().StudentID);
            classobjectJson.put("SubjectID", SubjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "LoadClasses: " + classobjectJson + ".." + "restserviceimpl.svc/JGetClassSection");
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassSection",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEYC", response);
                        if (response != null) {
                            try {
                                // Cleared before parsing, so a failed or empty reply leaves no
                                // sections from an earlier subject for CheckedTheClassSection to
                                // walk.
                                zoomClassArrays.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                String Result = jsonObject.getString("Result");
                                String responseCode = jsonObject.getString("ResponseCode");

                                if (responseCode.matches("OK")) {
                                    JSONArray classSectionArray = jsonObject.getJSONArray("ClassSection");
                                    Log.d("TAG", "onResponse: " + classSectionArray);
                                    if (classSectionArray != null && classSectionArray.length() > 0) {
                                        for (int i = 0; i < classSectionArray.length(); i++) {
                                            Gson gson = new Gson();
                                            // Gson maps each section object onto ZoomClassArray.
                                            // Its getDDLID gives the id that is joined into
                                            // SelectedClassSection.
                                            ZoomClassArray zoomClassArray = gson.fromJson(classSectionArray.getJSONObject(i).toString(), ZoomClassArray.class);
                                            zoomClassArrays.add(zoomClassArray);
                                        }
                                        // The adapter is built over zoomClassArrays, and
                                        // CheckedTheClassSection walks that list by index against
                                        // the adapter's check states.
                                        classSelectionAdapter = new ZoomClassSelectionAdapter(MeetingScheduleActivity.this, zoomClassArrays);
                                        classSelectionAdapter.notifyDataSetChanged();
                                        recyclerView_sections.setAdapter(classSelectionAdapter);
                                        checkbox_layout.setVisibility(View.VISIBLE);

                                    } else {
                                        Toast.makeText(MeetingScheduleActivity.this, "Classes " + " Not Found", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Any code other than OK is shown as the dialog message.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MeetingScheduleActivity.this);
                                    builder.setTitle("");
                                    builder.setMessage(responseCode);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    builder.show();
                                }

                            } catch (Exception e) {
                                Toast.makeText(MeetingScheduleActivity.this, "Unable to load classes.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MeetingScheduleActivity.this, "Unable to load classes.", Toast.LENGTH_SHORT).show();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = classobjectJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue mRequestQueue = getRequestQueue();
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the non-Google schedule to JPostClassSchedule: sections, subject, host key, user ids,
     * title, email, display name and the date-time window. Any reply that parses as JSON toasts
     * its Result and opens the meeting history with an empty ConferenceLink.
     */
    private void saveData() {
        utilObj.showProgressDialog(MeetingScheduleActivity.this, "please wait...");
        try {
            jsonObject = new JSONObject();
            jsonObject.put("ClassSection", SelectedClassSection);
            jsonObject.put("SubjectID", Subject_id);
            jsonObject.put("TeacherID", Singlton.getInstance().StudentID);
            jsonObject.put("HostID", hostkey);
            // UID and TeacherID both come from the login singleton.
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("Title", meetingTitle.getText().toString());
            jsonObject.put("EmailID", meetingEmail.getText().toString());
            jsonObject.put("DisplayName", meetingDisplayName.getText().toString());
            jsonObject.put("FromDate",dis_fromdate);
            jsonObject.put("ToDate",dis_todate);
            jsonObject.put("FromTime",dis_fromtime);
            jsonObject.put("ToTime",dis_totime);
            Log.d("TAG", "LoadMeetingDetails: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostClassSchedule");
        } catch (Exception je) {
        }
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostClassSchedule",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden before parsing, so it also closes when the reply is
                        // not JSON. In that case this screen stays open.
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY", response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Toast.makeText(getApplicationContext(), jsonObject.optString("Result"), Toast.LENGTH_SHORT).show();
                                // Opens the history screen and finishes this one, so back from
                                // history does not return to the filled form.
                                Intent in=new Intent(MeetingScheduleActivity.this, MettingHistory_Staff.class);
                                in.putExtra("ConferenceLink","");
                                startActivity(in);
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue mRequestQueue = getRequestQueue();
        mRequestQueue.add(jsonObjectRequest);
    }
    /**
     * Posts the Google schedule once the calendar event is confirmed. The Meet link goes in
     * ConferenceLink, the event id in DisplayName, and HostID is "0" because no host key is used.
     * It is reached through a main-looper post from addCalendarEvent, and its listeners close the
     * progress dialog that CreateEvent opened.
     */
    private void saveDataGoogleData( String ConferenceLink,String ConferenceId ) {
        try {
            jsonObject = new JSONObject();
            jsonObject.put("ConferenceType",  ConferenceType);
            jsonObject.put("ConferenceLink", ConferenceLink);
            jsonObject.put("ClassSection", SelectedClassSection);
            jsonObject.put("SubjectID", Subject_id);
            jsonObject.put("TeacherID", Singlton.getInstance().StudentID);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("Title", meetingTitle.getText().toString());
            jsonObject.put("DisplayName", ConferenceId);
            jsonObject.put("FromDate",dis_fromdate);
            jsonObject.put("ToDate",dis_todate);
            jsonObject.put("FromTime",dis_fromtime);
            jsonObject.put("ToTime",dis_totime);
            jsonObject.put("HostID", "0");
            Log.d("TAG", "LoadMeetingDetails: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostClassSchedule");
        } catch (Exception je) {
        }
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostClassSchedule",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY", response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Toast.makeText(getApplicationContext(), jsonObject.optString("Result"), Toast.LENGTH_SHORT).show();
                                Intent in=new Intent(MeetingScheduleActivity.this, MettingHistory_Staff.class);
                                // Passes "Google" as ConferenceLink where saveData passes an empty
                                // string.
                                in.putExtra("ConferenceLink","Google");
                                startActivity(in);
                                finish();
                            } catch (Exception e) {
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                    }
                }

        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue mRequestQueue = getRequestQueue();
        mRequestQueue.add(jsonObjectRequest);
    }



    /**
     * Turns the chosen dates and 24-hour times into offset timestamps and starts the background
     * insert. For example, dis_fromdate YYYY-MM-DD and dis_fromtime 13:05 give "YYYY-MM-DD 13:05",
     * which is parsed and reformatted to "YYYY-MM-DDT13:05:00.000", and meetStart then becomes
     * that text plus "+05:30".
     */
    private void CreateEvent(){

        String startValue =dis_fromdate+" "+dis_fromtime;
        String endValue =dis_todate+" "+dis_totime;

        Log.d("TAG", "displayy"+startValue+"...."+endValue);

        SimpleDateFormat inputDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat outputDateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        try {
            String formattedDate = outputDateformat.format(inputDateformat.parse(startValue));
            Log.d("TAG", "formattedDate"+formattedDate);
            // The offset is added as plain text. Parsing and formatting in the same default zone
            // give back the same wall time, so the device zone does not shift the value.
            meetStart=formattedDate+"+05:30";

        } catch (ParseException e) {
            // On a parse failure meetStart keeps its earlier value, which is null on the first
            // attempt.
            e.printStackTrace();
        }

        SimpleDateFormat inputDateformatto = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat outputDateformatto = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        try {
            String formattedDate = outputDateformatto.format(inputDateformatto.parse(endValue));
            Log.d("TAG", "formattedDate"+formattedDate);
            // Same conversion for the end, built from dis_todate and dis_totime.
            meetEnd=formattedDate+"+05:30";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String MSummary = meetingTitle.getText().toString();
        String MDescriptiont = MDescription.getText().toString();
        Log.d("TAG", "Server"+MSummary+".."+MDescriptiont+".."+meetStart+".."+meetEnd);
        // The dialog is closed by saveDataGoogleData's listeners or by the failure branches in
        // addCalendarEvent.
        utilObj.showProgressDialog(MeetingScheduleActivity.this, "please wait...");
        // The insert runs on AsyncTask's background thread because the Calendar client makes
        // blocking network calls.
        new CreateEventOncalenderTask(mService,MeetingScheduleActivity.this,MSummary,MDescriptiont,meetStart,meetEnd).execute();
    }

    /**
     * Inserts the event off the main thread. Its fields copy the values passed from CreateEvent,
     * while the attendee email and the result fields ConferenceLink and ConferenceId belong to the
     * outer activity.
     */
    public class CreateEventOncalenderTask extends AsyncTask<Void, Void, Void> {
        com.google.api.services.calendar.Calendar mService;
        Context mcontext;
        String mtittle,mdiscription,meetStart,meetEnd;
        CreateEventOncalenderTask(com.google.api.services.calendar.Calendar mService,Context context, String mtittle,
                                  String mdiscription,String meetStart,String meetEnd) {
            this.mService = mService;
            this.mcontext = context;
            this.mtittle = mtittle;
            this.mdiscription = mdiscription;
            this.meetStart = meetStart;
            this.meetEnd = meetEnd;
        }

        /**
         * Holds the message of the last entry in the API error list, shown in the error dialog.
         */
        String MessageError;
        @Override
        protected Void doInBackground(Void... voids) {
            Log.e("TAG", "doInBackground: "+voids.toString() );
            addCalendarEvent();
            return null;
        }

        @Override
        protected void onPostExecute(Void poid) {
            Log.e("TAG", "onPostExecute: "+poid );
            super.onPostExecute(poid);

        }


        /**
         * Builds a timed event with one attendee, custom reminders and a Meet conference request,
         * and inserts it into the account's primary calendar. When the status is confirmed, it
         * hands the hangoutLink and event id to saveDataGoogleData on the main thread.
         */
        public void addCalendarEvent() {
            Event event = new Event()
                    .setSummary(mtittle)
                    .setLocation("campus office")
                    .setDescription(mdiscription);
            // DateTime parses the timestamp text, offset included, built in CreateEvent.
            DateTime startDateTime = new DateTime(meetStart);
            // The named zone sits next to the explicit offset. It also sets the zone in which the
            // recurrence rule below is expanded.
            EventDateTime start = new EventDateTime()
                    .setDateTime(startDateTime)
                    .setTimeZone("Asia/Kolkata");
            event.setStart(start);
            DateTime endDateTime = new DateTime(meetEnd);
            EventDateTime end = new EventDateTime()
                    .setDateTime(endDateTime)
                    .setTimeZone("Asia/Kolkata");
            event.setEnd(end);
            // FREQ=DAILY with COUNT=1 produces exactly one occurrence.
            event.setRecurrence(Arrays.asList("RRULE:FREQ=DAILY;COUNT=1"));
            // The only attendee is ConferenceEmailId from the subject response.
            EventAttendee[] attendees = new EventAttendee[] {
                   new EventAttendee().setEmail(ConferenceEmailId)
            };
            event.setAttendees(Arrays.asList(attendees));
            // An email reminder 24*60 = 1440 minutes (one day) before and a popup 10 minutes
            // before. setUseDefault(false) makes these replace the calendar's default reminders.
            EventReminder[] reminderOverrides = new EventReminder[] {
                    new EventReminder().setMethod("email").setMinutes(24 * 60),
                    new EventReminder().setMethod("popup").setMinutes(10),
            };
            Event.Reminders reminders = new Event.Reminders()
                    .setUseDefault(false)
                    .setOverrides(Arrays.asList(reminderOverrides));
            event.setReminders(reminders);
            // Ask the Calendar API to attach a new Meet conference to the event
            ConferenceData conferenceData = new ConferenceData();
            ConferenceSolutionKey conferenceSolutionKey = new ConferenceSolutionKey();
            // hangoutsMeet asks the Calendar API to attach a new Meet conference to the event.
            conferenceSolutionKey.setType("hangoutsMeet");
            CreateConferenceRequest createConferenceRequest = new CreateConferenceRequest();
            createConferenceRequest.setRequestId("meettmeondse");
            createConferenceRequest.setConferenceSolutionKey(conferenceSolutionKey);
            conferenceData.setCreateRequest(createConferenceRequest);
            event.setConferenceData(conferenceData);
            Log.e("TAG", "addCalendarEvent: "+event );
            try {
                String calendarId = "primary";
                // conferenceDataVersion 1 lets the API act on the conference create request. The
                // returned Event's string form is its JSON, which is parsed below.
                String result = String.valueOf(mService.events().insert(calendarId, event).setConferenceDataVersion(1).execute());
                Log.d("TAG", "result"+result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // getString throws when hangoutLink or id is absent, which lands in the
                        // JSONException branch and only closes the dialog.
                        ConferenceLink = jsonObject.getString("hangoutLink");
                        ConferenceId = jsonObject.getString("id");
                        Log.d("TAG", "status: "+status);
                        // saveDataGoogleData touches views and the Volley queue, so it is posted
                        // to the main looper rather than called from this thread.
                        if(status.contains("confirmed")) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    saveDataGoogleData(ConferenceLink,ConferenceId);
                                }
                            });
                        }else {
                            utilObj.hideProgressDialog();
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        utilObj.hideProgressDialog();
                    }
                }
            } catch (final UserRecoverableAuthIOException e) {
                    utilObj.hideProgressDialog();
                Log.d("TAG", "UserRecoverableAuthIOException: "+e );
                startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
            } catch (GoogleAuthIOException e) {
                e.printStackTrace();
                utilObj.hideProgressDialog();
                // Toasts need the main thread, so the message is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mcontext, "Error has been occurred during create this event", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                utilObj.hideProgressDialog();
                Log.d("TAG", "addCalendarEvent: "+e.getLocalizedMessage() );
                // Any other IOException whose message text carries a JSON body after a status line
                // is handled here. Removing "400 Bad Request" leaves JSON with a numeric code and
                // an errors array.
                if(e.getLocalizedMessage()!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(e.getMessage().replace("400 Bad Request",""));
                        String ResultCode = String.valueOf(jsonObject.getInt("code"));
                        Log.d("TAG", "ResultCode: "+ResultCode);
                        JSONArray SectionJsonArray = jsonObject.getJSONArray("errors");
                        Log.d("TAG", "onResponse: " + SectionJsonArray);
                        if (SectionJsonArray != null && SectionJsonArray.length() > 0) {
                            // Each pass overwrites MessageError, so only the last error's message
                            // is shown.
                            for (int i = 0; i < SectionJsonArray.length(); i++) {
                                MessageError=SectionJsonArray.getJSONObject(i).getString("message");
                                Log.d("TAG", "onResponseM: " + MessageError);
                            }
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog uses the task's context, which is this activity, and
                                // is posted because it must be shown on the main thread.
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mcontext);
                                builder.setTitle("");
                                builder.setMessage(MessageError);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                builder.show();
                            }
                        });
                    } catch (JSONException ex) {
                        // A message that is not JSON falls back to a generic dialog.
                        ex.printStackTrace();
                        Log.d("TAG", "insideEx: "+ex );
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mcontext);
                                builder.setTitle("");
                                builder.setMessage("Error has been occurred during create this event");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                builder.show();
                            }
                        });
                    }
                }
            }
        }
    }



    /**
     * Handles the two date pickers by request code, then the account, consent and Play Services
     * results in the switch. Resetting the flag at the top lets the date pickers open again after
     * any result.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkCalenderActivityCall = 0;
        if (requestCode == REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                // The code reads the returned text as day-month-year split on hyphens and passes
                // the month's first three letters to utilObj.month. If that returns 3 for day 7,
                // the label becomes 07/03/<year> and dis_fromdate becomes <year>-03-07, the
                // yyyy-MM-dd form that CreateEvent parses.
                String fromDate = data.getStringExtra("data");
                String dateArray[] = fromDate.split("\\-");
                String monthInNumber = utilObj.month(dateArray[1].substring(0, 3)) + "";
                if (dateArray[0].length() == 1) {
                    dateArray[0] = "0" + dateArray[0];
                }
                if (monthInNumber.length() == 1) {
                    monthInNumber = "0" + monthInNumber;
                }
                // att_Date is the from_date view, so this updates the visible from-date label.
                att_Date.setText(dateArray[0] + "/" + monthInNumber + "/" + dateArray[2]);
                dis_fromdate = "" + dateArray[2] + "-" + monthInNumber + "-" + dateArray[0];
            }
            
        }
        else if (requestCode == REQUEST_CODESECOND) {
            if(resultCode == RESULT_OK){
                // Same conversion for the end date, written to to_date and dis_todate.
                String toDate = data.getStringExtra("data");
                String dateArray[] = toDate.split("\\-");
                String monthInNumber = utilObj.month(dateArray[1].substring(0, 3)) + "";
                if (dateArray[0].length() == 1) {
                    dateArray[0] = "0" + dateArray[0];
                }
                if (monthInNumber.length() == 1) {
                    monthInNumber = "0" + monthInNumber;
                }
                to_date.setText(dateArray[0] + "/" + monthInNumber + "/" + dateArray[2]);
                dis_todate = "" + dateArray[2] + "-" + monthInNumber + "-" + dateArray[0];
            }
        }

        switch (requestCode) {
            case REQUEST_ACCOUNT_PICKER:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    // KEY_ACCOUNT_NAME is the standard extra that carries the chosen account name.
                    String accountName = data.getStringExtra(
                            AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        SharedPreferences settings =
                                getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        // commit writes synchronously, so the name is already stored when onCreate
                        // reads it on the next launch.
                        editor.commit();
                    }
                }
                break;
            case REQUEST_AUTHORIZATION:
                // Declined consent sends the user back to the account picker.
                if (resultCode != RESULT_OK) {
                    chooseAccount();
                }
                break;
                case REQUEST_GOOGLE_PLAY_SERVICES:
                // If the repair dialog did not succeed, the check runs again and can show the
                // dialog once more.
                if (resultCode != RESULT_OK) {
                    isGooglePlayServicesAvailable();
                }
                break;
        }

    }


    /**
     * super.onBackPressed finishes this screen, and the history screen is then started, so back
     * leads to the meeting history.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent in=new Intent(MeetingScheduleActivity.this, MettingHistory_Staff.class);
        startActivity(in);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Creates the queue on first use from the application context. All four request methods call
     * this.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Stopping the queue halts its dispatchers, so queued requests are no longer sent after the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * With no account selected it opens the account picker. Otherwise it calls isDeviceOnline.
     */
    private void refreshResults() {
        if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else {
                isDeviceOnline();

        }
    }

    /**
     * The credential builds the picker intent, and its result arrives as REQUEST_ACCOUNT_PICKER.
     */
    private void chooseAccount() {
        startActivityForResult
                (credential.newChooseAccountIntent(),REQUEST_ACCOUNT_PICKER);
    }

    /**
     * No active network returns false. Otherwise the active network's connected state is returned.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return  (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Returns true only on SUCCESS. A user-recoverable status also shows the repair dialog before
     * returning false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int connectionStatusCode = GooglePlayServicesUtil.
                isGooglePlayServicesAvailable(this);
        if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
            return false;
        } else if (connectionStatusCode != ConnectionResult.SUCCESS ) {
            return false;
        }
        return true;
    }

    /**
     * Posts to the UI thread so it can be called from any thread. The dialog's outcome returns as
     * REQUEST_GOOGLE_PLAY_SERVICES.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(
            final int connectionStatusCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                        connectionStatusCode,
                        MeetingScheduleActivity.this,
                        REQUEST_GOOGLE_PLAY_SERVICES);
                dialog.show();
            }
        });
    }


}
