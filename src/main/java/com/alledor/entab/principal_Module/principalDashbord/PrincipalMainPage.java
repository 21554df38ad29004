/*
 * Switches the principal between screens and runs a spoken question-and-answer loop. onCreate
 * restores the session into Singlton, builds the drawer and the assistant, starts a background
 * school-list load and picks the first screen through selectItem, which every screen change goes
 * through. The static assistant members point at the latest instance, so the static helpers and
 * the adapters can add talk rows, post to the server and speak. Each instance keeps its own
 * recogniser, speech engine and queue in parallel fields, so onDestroy releases only those. The
 * four dashboard panels wait for a chained load (schools, then counts) that caches a Bundle and
 * re-enters selectItem.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.assistant.AllTalkInfoArray;
import com.alledor.entab.assistant.AssistantSuggestAdapter;
import com.alledor.entab.assistant.AssistantTalkListAdapter;
import com.alledor.entab.assistant.Indicator;
import com.alledor.entab.assistant.LineScalePulseOutRapidIndicator;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Add_Account;
import com.alledor.entab.login.Login;
import com.alledor.entab.login.Other_Account;
import com.alledor.entab.principal_Module.lessionplan.LessionPlanActivity;
import com.alledor.entab.principal_Module.principalActivities.AnalysisReport;
import com.alledor.entab.principal_Module.principalActivities.AssignmentClass;
import com.alledor.entab.principal_Module.principalActivities.ExamSheetFragment;
import com.alledor.entab.principal_Module.principalActivities.PEmpAttendance;
import com.alledor.entab.principal_Module.principalActivities.PendingTask_Fragment;
import com.alledor.entab.principal_Module.principalActivities.PrincipalAchievements;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetailsList;
import com.alledor.entab.principal_Module.principalActivities.StaffDirectoryFragment;
import com.alledor.entab.principal_Module.principalActivities.StaffEventActivity;
import com.alledor.entab.principal_Module.principalActivities.StaffNewsActivity;
import com.alledor.entab.principal_Module.principalActivities.StaffReports;
import com.alledor.entab.principal_Module.principalActivities.StudentReports;
import com.alledor.entab.principal_Module.principalActivities.Transport_FragmentPrincipal;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.RateUsPrincipal;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen for the principal role (UserTypeID 7). It hosts a navigation drawer whose items
 * open the principal screens in the fragment container, and, on the home screen (the school
 * module summary), the voice assistant: a talk list of questions and answers, tappable
 * suggestions and an "Ask" button that listens. A spoken or suggested question is sent to
 * jVoiceResponse; the answer is added to the talk list and read aloud, and listening starts
 * again when reading ends. The assistant adapters reach this screen through the static members.
 * An extra "Y" (sent by the message screens) opens the messages screen.
 * The drawer's four dashboard panels (students, staff, communication, logins) take their counts
 * from JGetHODDashboard as fragment arguments.
 */
public class PrincipalMainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "PrincipalMainPage";
    /**
     * Request code for the microphone permission; onRequestPermissionsResult starts listening only
     * when this code comes back.
     */
    private static final int REQUEST_RECORD_AUDIO = 7;

    /** True while the messages screen is the selected screen; back then returns home. */
    public static boolean MsgSelection = false;
    /**
     * Shared with the assistant adapters; it is assigned only in assistant_initialize, so it holds
     * the recogniser of the instance that last ran it.
     */
    public static SpeechRecognizer speech;
    /**
     * Free-form recognition in the device locale with at most one result, which is why onResults
     * reads only the first match.
     */
    public static Intent recognizerIntent;
    /** Bars shown while the assistant listens. */
    public static Indicator Av_indicatorLoading;
    public static RecyclerView question_list;

    /**
     * The same list object is handed to both the talk and suggestion adapters, so a row added by
     * either one shows in the talk list; assistant_initialize replaces it with a new list.
     */
    private static ArrayList<AllTalkInfoArray> talkList = new ArrayList<>();
    private static AssistantTalkListAdapter talkAdapter;
    private static TextToSpeech textToSpeech;
    private static RequestQueue requestQueue;
    /**
     * Latest created or resumed instance; the static methods test it for null to know whether a
     * screen is still alive, and run the listen-again step on its UI thread.
     */
    private static Activity activity;

    DrawerLayout mDrawerLayout;
    NavigationView mNavigation;
    Toolbar toolbar;
    TextView title_text;
    LinearLayout assistant_layout;
    /**
     * Screen currently shown; onBackPressed and onResume decide by its type.
     */
    Fragment fragment = null;
    Typeface font_txt;
    private ActionBarDrawerToggle mDrawerToggle;
    private SharedPreferences loginRetrieve;
    private UtilInterface utilObj;
    /**
     * Instance-owned counterparts of speech, textToSpeech and requestQueue, kept so onDestroy can
     * release this instance's objects even after a newer instance has replaced the statics.
     */
    private SpeechRecognizer mySpeech;
    private TextToSpeech myTextToSpeech;
    private RequestQueue myRequestQueue;
    /** The four dashboard panels' counts and flags, as their fragment arguments. */
    private Bundle dashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal_main_page);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Status bar colouring needs API 21; system bar drawing is enabled and translucent status
        // cleared before the colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
        }
        // Published before the assistant is built so the static helpers find a live screen as soon
        // as any request can be made.
        activity = this;
        // utilObj is fetched from the shared factory under the key util and is used here for
        // network checks, alerts and encryption.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        font_txt = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        // Must run before the drawer, the assistant and the first loads, which read BaseUrl, UID,
        // the token and the other Singlton values.
        initializeValue();

        drawer_initialize();
        assistant_initialize();
        // Fire-and-forget with no follow-up: it only fills SchooliD for later voice and dashboard
        // requests.
        loadSchools(null);

        // The message screens come back here with "Y" to show the messages again.
        if (getIntent().hasExtra("Y")) {
            selectItem(R.id.inbox);
        } else {
            MsgSelection = false;
            selectItem(R.id.home);
        }
    }

    /**
     * Copies the signed-in account from prefs "login" into Singlton once per process, as the other
     * main pages do; without a login token the session-expired alert is shown.
     */
    private void initializeValue() {
        // With a token present, later calls in the same process skip the copy because the static
        // flag stays 1 once set.
        if (Singlton.getInstance().logintoken == null) {
            ApplicationUtils.alertSessionExpire(this);
        } else if (Singlton.lauchingTimeMainpagelandingInitializeOnly == 0) {
            Singlton.getInstance().UserTypeID = loginRetrieve.getInt("UserTypeID", 0);
            Singlton.getInstance().UID = loginRetrieve.getInt("UID", 0);
            Singlton.getInstance().AcaStart = loginRetrieve.getInt("AcaStart", 0);
            Singlton.getInstance().StudentID = loginRetrieve.getInt("StudentID", 0);
            Singlton.getInstance().UserName = loginRetrieve.getString("UserName", "");
            Singlton.getInstance().StudentName = loginRetrieve.getString("StudentNames", "");
            Singlton.getInstance().BaseUrl = loginRetrieve.getString("VerifiedUrl", "");
            // idpost mirrors the StudentID read just above.
            Singlton.getInstance().idpost = Singlton.getInstance().StudentID;
            // SchoolId and SchoolName are overwritten only when a SchoolID string is stored; an
            // empty value leaves their earlier Singlton values.
            if (loginRetrieve.getString("SchoolID", "").length() > 0) {
                Singlton.getInstance().SchoolId = Integer.parseInt(loginRetrieve.getString("SchoolID", ""));
                Singlton.getInstance().SchoolName = loginRetrieve.getString("SchoolName", "");
            }
            Singlton.lauchingTimeMainpagelandingInitializeOnly = 1;
        }
    }

    private void drawer_initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setTypeface(font_txt);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigation = (NavigationView) findViewById(R.id.list_slidermenu);
        mNavigation.setNavigationItemSelectedListener(this);
        // Clearing first makes principal_menu's items the only ones in the drawer, whatever the
        // layout declared.
        mNavigation.getMenu().clear();
        mNavigation.inflateMenu(R.menu.principal_menu);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // The toggle's own indicator handling is turned off; the custom icon and the click
        // listener below open and close the drawer instead.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable menuIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_white_24dp, getTheme());
        mDrawerToggle.setHomeAsUpIndicator(menuIcon);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // Registered so the toggle tracks drawer slides; syncState then matches the indicator to
        // the drawer's current state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    private void assistant_initialize() {
        assistant_layout = (LinearLayout) findViewById(R.id.assistant_layout);
        question_list = (RecyclerView) findViewById(R.id.question_list);
        question_list.setLayoutManager(new LinearLayoutManager(this));
        // A fresh list per instance: the new talk adapter starts empty, while an earlier
        // instance's adapter keeps its own list.
        talkList = new ArrayList<>();
        talkAdapter = new AssistantTalkListAdapter(this, talkList, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
        question_list.setAdapter(talkAdapter);

        // The four fixed suggestions, with the feature codes the suggestion adapter knows.
        RecyclerView suggest_list = (RecyclerView) findViewById(R.id.suggest_list);
        suggest_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<String> questions = new ArrayList<>(Arrays.asList("Student Details", "Fee Details", "Login Details", "Staff Details"));
        suggest_list.setAdapter(new AssistantSuggestAdapter(this, talkList, questions, Arrays.asList("FD", "SD", "LD", "STD")));

        // One indicator object is drawn by av_indicator and shown or hidden through the static
        // field by every listen start and stop.
        Av_indicatorLoading = new LineScalePulseOutRapidIndicator();
        ((ImageView) findViewById(R.id.av_indicator)).setImageDrawable(Av_indicatorLoading);

        // Initialisation is asynchronous: the US locale is set in onInit, and only on success,
        // while the engine is already published to the static field below.
        myTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    myTextToSpeech.setLanguage(Locale.US);
                }
            }
        });
        textToSpeech = myTextToSpeech;
        myRequestQueue = Volley.newRequestQueue(this);
        requestQueue = myRequestQueue;

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // Created on the UI thread; every later startListening call also runs there (click
        // handler, permission result, runOnUiThread in speakAnswer).
        mySpeech = SpeechRecognizer.createSpeechRecognizer(this);
        mySpeech.setRecognitionListener(new SpeechListener());
        speech = mySpeech;

        findViewById(R.id.ask_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission nothing starts now; the grant arrives in
                // onRequestPermissionsResult, which starts listening itself.
                if (ContextCompat.checkSelfPermission(PrincipalMainPage.this, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PrincipalMainPage.this,
                            new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                } else {
                    // Shown before listening; SpeechListener hides it on a result or an error.
                    Av_indicatorLoading.show();
                    speech.startListening(recognizerIntent);
                }
            }
        });
    }

    /** The recognised words become a question in the talk list and are sent to the server. */
    private class SpeechListener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            // Hidden first so the bars stop even when no words came back.
            Av_indicatorLoading.hide();
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // An empty or missing match list ends the turn with no row, no request and no new
            // listening.
            if (matches != null && matches.size() > 0) {
                // The question row is added before the request is sent, so it sits above its
                // answer.
                CallTheRequestedFormAdapterResultQuestion(matches.get(0));
                CallTheRequestedSpeakResult(matches.get(0));
            }
        }

        @Override
        public void onError(int error) {
            // An error only hides the indicator: listening starts again only when Ask is tapped or
            // a later answer finishes being read.
            Log.d(TAG, "speech error " + error);
            Av_indicatorLoading.hide();
        }

        /**
         * The remaining callbacks are required by RecognitionListener and do nothing.
         */
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    /** Adds question as the user's line in the talk list. */
    public static void CallTheRequestedFormAdapterResultQuestion(String question) {
        AllTalkInfoArray row = new AllTalkInfoArray();
        row.setQuestions(question);
        addTalkRow(row);
    }

    /** Adds answer as the assistant's line in the talk list. */
    public static void CallTheRequestedFormAdapterResultAnswer(String answer) {
        AllTalkInfoArray row = new AllTalkInfoArray();
        row.setAnswers(answer);
        addTalkRow(row);
    }

    private static void addTalkRow(AllTalkInfoArray row) {
        // The list always takes the row; the view is refreshed and scrolled only while an adapter
        // exists.
        talkList.add(row);
        if (talkAdapter != null) {
            talkAdapter.notifyDataSetChanged();
            // Scrolls to the adapter's last position, for example position 3 when it reports 4
            // items.
            question_list.scrollToPosition(talkAdapter.getItemCount() - 1);
        }
    }

    /**
     * Sends a spoken or suggested request to jVoiceResponse (SelectId = the request text, with the
     * school ids and academic start), then shows the answer and reads it aloud. A JSON null answer
     * shows the same "not found" line the suggestion adapter uses.
     */
    public static void CallTheRequestedSpeakResult(String request) {
        // activity and requestQueue are cleared together in onDestroy, so this guard also keeps
        // requestQueue from being null below.
        if (activity == null) {
            return;
        }
        final JSONObject jsonObjectText = new JSONObject();
        try {
            jsonObjectText.put("SelectId", request);
            // MultipleSchoolID is the comma list filled by loadSchools; before that load finishes
            // it holds whatever SchooliD held earlier.
            jsonObjectText.put("MultipleSchoolID", Singlton.getInstance().SchooliD);
            jsonObjectText.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObjectText.put("Acastart", Singlton.getInstance().AcaStart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVoiceResponse";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString throws when AnswerResponse is absent, which leads to the catch
                        // and its not-found line; a JSON null comes back as the text null.
                        String AnswerResponse = json.getString("AnswerResponse");
                        // The reply's DDLID, DDLName and Type (a student or employee answer) or
                        // FeatureID and NewQuestionID (a follow-up) go with the answer row, whose
                        // tap the talk adapter handles.
                        AllTalkInfoArray row = new Gson().fromJson(response, AllTalkInfoArray.class);
                        // matches needs the whole string to be null, so an answer that merely
                        // contains that word is kept as it is.
                        row.setAnswers(AnswerResponse.matches("null") ? "Oops We Could not Find Anything, Please ask again." : AnswerResponse);
                        addTalkRow(row);
                        // The row's final text is what gets spoken, so the not-found line is read
                        // aloud as well.
                        speakAnswer(row.getAnswers());
                    } catch (Exception e) {
                        Log.d(TAG, "jVoiceResponse: " + e);
                        CallTheRequestedFormAdapterResultAnswer("Oops We Could not Find Anything, Please ask again.");
                        speakAnswer("Oops We Could not Find Anything, Please ask again.");
                    }
                },
                error -> {
                    Log.d(TAG, "jVoiceResponse error: " + error);
                    // Network or server failures, after the default retries, give this separate
                    // line instead of the not-found one.
                    CallTheRequestedFormAdapterResultAnswer("Something went wrong, Please ask again.");
                    speakAnswer("Something went wrong, Please ask again.");
                }) {
            @Override
            public byte[] getBody() {
                // The JSON is sent as the raw POST body; getBytes uses the platform default
                // charset, which is UTF-8 on Android.
                return jsonObjectText.toString().getBytes();
            }
        };
        // Default timeout, retry count and backoff multiplier, set explicitly on the request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    private static void speakAnswer(final String text) {
        // With no engine there is no speech, and so no automatic listen-again either.
        if (textToSpeech == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Answers play on the music stream; the utterance id must be set for the engine to report
        // onDone.
        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
        // The listener is replaced on every answer; the engine keeps only the latest one.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Listening for the next question starts once the answer has been read.
                final Activity current = activity;
                // onDone arrives off the UI thread, so the recogniser is started through
                // runOnUiThread on the instance current at that moment.
                if (current != null) {
                    current.runOnUiThread(new Runnable() {
                        public void run() {
                            // Checked again because the permission may have changed since Ask was
                            // tapped; without it the loop stops quietly.
                            if (ContextCompat.checkSelfPermission(current, Manifest.permission.RECORD_AUDIO)
                                    == PackageManager.PERMISSION_GRANTED) {
                                Av_indicatorLoading.show();
                                speech.startListening(recognizerIntent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        // QUEUE_FLUSH drops any answer still being read, so a newer answer cuts off the older one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because a single permission was requested; a denial leaves
        // the assistant idle.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Av_indicatorLoading.show();
            speech.startListening(recognizerIntent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning true lets the drawer mark the tapped item as selected.
        selectItem(menuItem.getItemId());
        return true;
    }

    /** Shows the screen of drawer item itemId; logout asks first and opens Login. */
    private void selectItem(int itemId) {
        // Closed for every item, including those that end early below.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Logout is checked before the session so it still works with no token; the logout prompt
        // needs checkingNetworkConncetion to return 1, otherwise the internet alert is shown.
        if (itemId == R.id.logout) {
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                utilObj.alertLogout(this, "Are you sure want to logout ?", loginRetrieve, Login.class);
            } else {
                utilObj.intenetAlert(this);
            }
            return;
        }
        // For any other item, a missing token shows the session alert and leaves the current
        // screen unchanged.
        if (Singlton.getInstance().logintoken == null) {
            ApplicationUtils.alertSessionExpire(this);
            return;
        }
        String title;
        Fragment selected;
        if (itemId == R.id.p_student) {
            title = "Student Search";
            selected = new Student_Class();
        } else if (itemId == R.id.p_staff) {
            title = "Staff Strength";
            selected = new Employee_Class();
        } else if (itemId == R.id.p_communication) {
            title = "Communication";
            selected = new Communication_Class();
        } else if (itemId == R.id.p_login) {
            title = "Login Overview";
            selected = new Login_Overview_Class();
        } else if (itemId == R.id.p_achievement) {
            title = "Achievements";
            selected = new PrincipalAchievements();
        } else if (itemId == R.id.p_staff_attendance) {
            title = "Staff Attendance";
            selected = new PEmpAttendance();
        } else if (itemId == R.id.p_staff_directory) {
            title = "Staff Directory";
            selected = new StaffDirectoryFragment();
        } else if (itemId == R.id.p_pending_task) {
            title = "Pending Tasks";
            selected = new PendingTask_Fragment();
        } else if (itemId == R.id.p_transport) {
            title = "Transport";
            selected = new Transport_FragmentPrincipal();
        } else if (itemId == R.id.p_assignment) {
            title = "Assignments";
            selected = new AssignmentClass();
        } else if (itemId == R.id.p_exam_sheet) {
            title = "Exam Sheets";
            selected = new ExamSheetFragment();
        } else if (itemId == R.id.p_lesson_plan) {
            title = "Lesson Plans";
            selected = new LessionPlanActivity();
        } else if (itemId == R.id.p_staff_report) {
            title = "Staff Reports";
            selected = new StaffReports();
        } else if (itemId == R.id.p_student_report) {
            title = "Student Reports";
            selected = new StudentReports();
        } else if (itemId == R.id.p_analysis_report) {
            title = "Analysis Reports";
            selected = new AnalysisReport();
        } else if (itemId == R.id.p_event) {
            title = "Events";
            selected = new StaffEventActivity();
        } else if (itemId == R.id.p_news) {
            title = "News & Circulars";
            selected = new StaffNewsActivity();
        } else if (itemId == R.id.inbox) {
            title = "Messages";
            selected = new ReceivedFragment();
        } else if (itemId == R.id.other_account) {
            title = "Other Account";
            selected = new Other_Account();
        } else if (itemId == R.id.add_account) {
            title = "Add Account";
            selected = new Add_Account();
        } else if (itemId == R.id.rateus) {
            title = "Rate us";
            selected = new RateUsPrincipal();
        } else {
            // Unknown ids, R.id.home included, fall back to the school summary; itemId is
            // rewritten so the checked item and the assistant visibility below follow home.
            itemId = R.id.home;
            // Example: StudentName X and AcaStart 5 give the title "X  |  5".
            title = Singlton.getInstance().StudentName + "  |  " + Singlton.getInstance().AcaStart;
            selected = new SchoolDetailsList();
        }
        if (selected instanceof Student_Class || selected instanceof Employee_Class
                || selected instanceof Communication_Class || selected instanceof Login_Overview_Class) {
            // First visit to a panel shows nothing yet: loadDashboard calls selectItem again with
            // the same id once counts arrive. Tapping p_staff with dashboard null starts the load,
            // and the second selectItem(p_staff) then finds dashboard set and attaches it.
            if (dashboard == null) {
                loadDashboard(itemId);
                return;
            }
            // The one cached Bundle goes to all four panels; it is loaded only while dashboard is
            // null, so it is not refreshed later in this instance.
            selected.setArguments(dashboard);
        }
        // ReceivedFragment sets MsgSelection again when it is shown.
        MsgSelection = false;
        mNavigation.setCheckedItem(itemId);
        title_text.setText(title);
        toolbar.setBackgroundColor(Color.parseColor("#038a8e"));
        // The assistant row is visible only on the home screen.
        assistant_layout.setVisibility(itemId == R.id.home ? View.VISIBLE : View.GONE);
        fragment = selected;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // commitAllowingStateLoss lets the swap go through even after state has been saved, as
        // when a dashboard reply arrives with the activity in the background; such a change may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Loads the principal's schools (jGetPrincipalSchoolName) into SchooliD, the school filter the
     * principal screens send, as the management dashboard does; then runs then, if given.
     */
    private void loadSchools(final Runnable then) {
        // Called from onCreate with no follow-up and from loadDashboard with one.
        myRequestQueue.add(new StringRequest(Request.Method.GET, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID, schools -> {
            try {
                JSONArray rows = new JSONArray(schools);
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < rows.length(); i++) {
                    // Rows with ID 3 and 5 give "3,5"; an empty array gives an empty string. A
                    // missing ID throws into the catch, leaving SchooliD unchanged.
                    ids.append(i > 0 ? "," : "").append(rows.getJSONObject(i).getString("ID"));
                }
                Singlton.getInstance().SchooliD = ids.toString();
            } catch (JSONException e) {
                Log.d(TAG, "jGetPrincipalSchoolName: " + e);
            }
            // then also runs after a parse failure, so the dashboard load goes on with the
            // previous SchooliD.
            if (then != null) {
                then.run();
            }
        }, error -> {
            Log.d(TAG, "jGetPrincipalSchoolName error: " + error);
            // On a network error then is skipped, so the dashboard path stops here with a toast.
            if (then != null) {
                Toast.makeText(this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Loads the dashboard counts as the management dashboard does: the schools, then
     * JGetHODDashboard, whose count lists become the panels' arguments; then shows panel itemId.
     */
    private void loadDashboard(final int itemId) {
        // Schools are fetched again before each dashboard load so the counts use a current
        // SchooliD.
        loadSchools(() -> {
            // The encrypted text joins SchoolId, AcaStart and SchooliD with bars, for example
            // "4|7|3,5" for SchoolId 4, AcaStart 7 and schools 3 and 5, and the result is the last
            // path segment.
            String key = utilObj.encrypt(Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetHODDashboard/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchooliD + "/" + key;
            myRequestQueue.add(new StringRequest(Request.Method.GET, url, response -> {
                try {
                    JSONObject json = new JSONObject(response);
                    Bundle counts = new Bundle();
                    // A missing array throws into the catch, so dashboard stays null and the next
                    // panel tap retries the whole chain.
                    putCounts(counts, json.getJSONArray("StudentCount"), "studentCount", "studentFlag");
                    putCounts(counts, json.getJSONArray("StaffCount"), "staffCount", "staffFlag");
                    putCounts(counts, json.getJSONArray("MessageCount"), "staffCountMessage", "staffFlagMessage");
                    putCounts(counts, json.getJSONArray("LoginCount"), "loginDetailModelArrayList", "loginDetailFlagArrayList");
                    // Set before re-entering selectItem, which would otherwise start another load.
                    dashboard = counts;
                    selectItem(itemId);
                } catch (JSONException e) {
                    Toast.makeText(this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                }
            }, error -> Toast.makeText(this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show()));
        });
    }

    /** Puts each row's Count and Flag, in order, under the two argument names. */
    private static void putCounts(Bundle args, JSONArray rows, String countKey, String flagKey) throws JSONException {
        // The two lists stay index-aligned: row i's Count and Flag sit at index i of each.
        ArrayList<String> counts = new ArrayList<>();
        ArrayList<String> flags = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            counts.add(rows.getJSONObject(i).getString("Count"));
            flags.add(rows.getJSONObject(i).getString("Flag"));
        }
        // A row missing Count or Flag throws to the caller before either list is stored, so no
        // half-filled pair is put into args.
        args.putSerializable(countKey, counts);
        args.putSerializable(flagKey, flags);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Taking back the static reference makes voice requests and the listen-again step follow
        // the screen the user is looking at.
        activity = this;
        // A message screen that closed itself (ComposeMail after sending) leaves MsgSelection
        // set: the messages screen is shown again.
        if (MsgSelection && !(fragment instanceof ReceivedFragment)) {
            selectItem(R.id.inbox);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then returns any other screen to home, and only on home
        // asks before leaving.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (!(fragment instanceof SchoolDetailsList)) {
            selectItem(R.id.home);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
            builder.setMessage("Are you sure want to exit?")
                    .setCancelable(true)
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // finishAffinity closes this activity and those below it in the task
                            // that share its affinity.
                            finishAffinity();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the shared members; only this instance's
        // own recogniser and speech engine are released.
        if (mySpeech != null) {
            mySpeech.destroy();
        }
        if (myTextToSpeech != null) {
            myTextToSpeech.shutdown();
        }
        if (myRequestQueue != null) {
            // stop halts this queue's dispatchers, so requests still waiting in it are no longer
            // processed.
            myRequestQueue.stop();
        }
        // Dropping the talk adapter shuts down its speech engine.
        ((RecyclerView) findViewById(R.id.question_list)).setAdapter(null);
        // The statics are cleared only when no newer instance has claimed them.
        if (activity == this) {
            activity = null;
            talkAdapter = null;
            textToSpeech = null;
            requestQueue = null;
        }
        super.onDestroy();
    }
}
