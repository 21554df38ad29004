/*
 * Shows one student's record to a principal user. onCreate reads the Student_Id extra, loads the
 * photo and posts one JGetStudentDetails request; its response fills the header, a horizontal
 * module bar, a year spinner and the list fields that each module's fragment later receives as
 * arguments. Tapping a module runs setFragmentView, which raises at most one of five flags and
 * swaps a fragment into frm_cntnr. Picking a year reads those flags: exam, discipline, fee and
 * assignment post a year-specific request whose callback clears and refills the matching lists
 * before showing a new fragment, while attendance is rebuilt without a request. State is shared
 * through Singlton, Universal's static setters and the "login" preferences, and modules can be
 * opened only after the details response has built the bar's adapter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.health.AllergyModel;
import com.alledor.entab.principal_Module.health.DiseaseModel;
import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.principal_Module.health.StudentHealth;
import com.alledor.entab.principal_Module.principalAdapters.StudentProfile_Adapter;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.principal_Module.principalModels.DisciplineModel;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.RecyclerModel;
import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mortbay.util.QuotedStringTokenizer;

/**
 * Volley delivers the callbacks below on the main thread, so the list and flag fields are written
 * and read on one thread. A module shows whatever its lists hold when it is opened, so after a
 * year-specific fetch those lists carry that year's rows until they are refilled.
 */
public class Student_Container extends AppCompatActivity implements View.OnClickListener {

    ImageView student_profile;
    /**
     * Profile strings read from the Profile object of the details response and copied into
     * Universal there; they stay null until that response arrives.
     */
    String ParentID, Foccupation, GRelation, DateOfBirth, FFatherName, MotherName;
    String GEmailID, PermCityName, PermCountryName, PermStateName, PermPinCode, preCityName, preStateName;
    String ReligionName, BloodGroupName, ClassRollNo, DateOfJoin, ClassSection;
    String DateOfAdmission, FMobileNo, MMobileNo, MEmailID, FEmailID, PermFlatNo, PresFlatNo, PresPinCode, GuardianName, GMobileNo, Moccupation, Fdesignation, Mdesignation;
    private RecyclerView hrz_vw_opsns;
    private LinearLayoutManager layoutManager;
    /**
     * Created only when the details response lists at least one module; each item tap calls its
     * setSelected before the module opens.
     */
    private StudentProfile_Adapter adapter;
    /**
     * Added to frm_cntnr as the first view once the details response succeeds. Opening Profile
     * later replaces the container with a fresh StudentProfile instead of reusing this one.
     */
    StudentProfile stdnt_prfl_frgmnt;
    private TextView hdr_topic, lft_arrw, rght_arrw, clss, admission_no, roll_no;
    TextView btn_bck, fullcalender;
    FrameLayout frm_Cntnr;
    Spinner spnnr;
    /**
     * Lists handed to module fragments through Bundle arguments. The details response appends to
     * them once, and the year-specific fetches clear and refill studentfee, studentdiscipline and
     * the four assignment lists.
     */
    ArrayList<Sttc_Modal> studenthomework, studentactivity, studentcurcular, studentproject, studentfee;
    ArrayList<AchivmntModel> studentachivment;
    ArrayList<DisciplineModel> studentdiscipline;
    ArrayList<LibHistoryModel> studentissuebook;
    ArrayList<ReservationModel> studentreservebook;
    ArrayList<Requisition> studentreqbook;
    ArrayList<RecyclerModel> recyclerModelArrayList;
    /**
     * studentinjury reuses ImmunizationModel through its four-argument constructor, which also
     * carries the medications.
     */
    ArrayList<ImmunizationModel> studentimmunization, studentinjury;
    ArrayList<DiseaseModel> studentdisease;
    ArrayList<AllergyModel> stduentallergy;
    /**
     * acastart holds the spinner's year IDs in server order. studentexamid and studentexamname are
     * parallel lists whose index 0 is the "0" / "Select Exam" placeholder, so an exam's ID and
     * name always share one index.
     */
    ArrayList<String> acastart, studentexamname, studentexamid;
    /**
     * Index in acastart of the year equal to Singlton AcaStart, or -1 when no listed year matches;
     * every module tap resets the spinner to this index.
     */
    int pssn = -1;
    String test = "Y", test1 = "N";
    Toolbar toolbar;
    String AdmissionNo;
    Typeface typeface4, typeface6;
    /**
     * At most one flag is true at a time: setFragmentView sets them and the spinner listener uses
     * the true one to choose what to reload. All start false, so a year selection made before any
     * module is opened only updates TemAcaStart.
     */
    boolean isExamClicked = false, isDisciplineClicked = false, isFeeClicked = false, isAssignmnetClicked = false, isAttendnceclicked = false;
    /**
     * Student_Id comes from the launching intent and keys the photo URL, the details request and
     * the attendance screens; the year-specific fetches use Singlton StudentID instead.
     * formattedDate is reused across immunization rows.
     */
    String Student_Id = "", Sname, formattedDate;
    SharedPreferences login;
    DisplayMetrics dm;
    Universal universal;
    int targetWidth;
    TextView title;
    RelativeLayout hdr, portfolio;
    /**
     * Being public and static, this refers to the spinner layout of the most recently created
     * Student_Container and is reachable without an instance.
     */
    public static RelativeLayout spineer;
    /**
     * Resolved from InstanceFactory in onCreate; it supplies the network check, the progress
     * dialog, the alerts and the encrypt call that builds each Hashvalue.
     */
    private UtilInterface utilObj;
    private boolean isSpinnerInitial = true;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stdnt_cntnr);

        // From API 21 the status bar can take a solid color, so the translucent flag is cleared
        // and the bar is painted principal_statusbar; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(Student_Container.this, R.color.principal_statusbar));
        }

        // The "login" preferences file also stores the chosen year under TemAcaStart when the
        // assignment or attendance module reloads.
        login = getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        try {
            Intent intent = getIntent();

            // getStringExtra returns null when the extra is missing, which replaces the ""
            // default; string concatenation then puts the text null into the photo URL and the
            // details hash.
            Student_Id = intent.getStringExtra("Student_Id");

            Log.e("Student_Id : ", "Student_Id_StudentContainer ===========>>: " + Student_Id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        studentfee = new ArrayList<>();
        studenthomework = new ArrayList<>();
        studentachivment = new ArrayList<>();
        studentdiscipline = new ArrayList<>();
        studentactivity = new ArrayList<>();
        studentcurcular = new ArrayList<>();
        studentproject = new ArrayList<>();
        studentissuebook = new ArrayList<>();
        studentreservebook = new ArrayList<>();
        studentexamname = new ArrayList<>();
        // Seeding index 0 with a placeholder keeps exam names and IDs aligned: the details
        // response and CallTheStudentExam both append after it, the latter after seeding it again.
        studentexamname.add("Select Exam");
        studentexamid = new ArrayList<>();
        studentexamid.add("0");
        studentreqbook = new ArrayList<>();
        studentimmunization = new ArrayList<>();
        studentinjury = new ArrayList<>();
        studentdisease = new ArrayList<>();
        stduentallergy = new ArrayList<>();
        recyclerModelArrayList = new ArrayList<>();
        acastart = new ArrayList<>();

        universal = new Universal();

        typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        // Created now, but added to the container only when the details response succeeds, after
        // the Universal values have been set.
        stdnt_prfl_frgmnt = new StudentProfile();

        spnnr = findViewById(R.id.spnnr);
        fullcalender = findViewById(R.id.fullcalender);
        fullcalender.setTypeface(typeface6);

        // Opens the full attendance screen for the same student; every module branch except
        // attendance hides this button.
        fullcalender.setOnClickListener(view -> {
            Intent intent = new Intent(Student_Container.this, StudentAttendanceRevise.class);
            intent.putExtra("Student_Id", Student_Id);
            startActivity(intent);
        });

        frm_Cntnr = findViewById(R.id.frm_cntnr);
        hdr_topic = findViewById(R.id.hdr_topic);
        TextView txticats = findViewById(R.id.txticats);

        btn_bck = findViewById(R.id.btn_bck);
        btn_bck.setTypeface(typeface4);

        txticats.setTypeface(typeface6);
        portfolio = findViewById(R.id.portfolio);

        hdr = findViewById(R.id.hdr);

        // Hidden until a module that depends on the year is opened; assignment, attendance, exam,
        // discipline and fee show it, and the other modules hide it again.
        spineer = findViewById(R.id.spnnr_lyt);
        spineer.setVisibility(View.GONE);

        lft_arrw = findViewById(R.id.lft_arrw);
        title = findViewById(R.id.title_text);

        student_profile = findViewById(R.id.student_profile);
        rght_arrw = findViewById(R.id.rght_arrw);
        toolbar = findViewById(R.id.toolbar);
        clss = findViewById(R.id.clss);
        admission_no = findViewById(R.id.admission_no);
        roll_no = findViewById(R.id.roll_no);
        lft_arrw.setTypeface(typeface6);
        rght_arrw.setTypeface(typeface6);
        hrz_vw_opsns = findViewById(R.id.opsns);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Horizontal, non-reversed layout for the module bar; its adapter is attached only by the
        // details response.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hrz_vw_opsns.setLayoutManager(layoutManager);

        // Photo URL built from BaseUrl and the intent's student ID; an ID of 42, for example,
        // gives BaseUrl followed by studentphoto/s42.jpg.
        String path = Singlton.getInstance().BaseUrl+"studentphoto/s"+Student_Id+".jpg";

        Log.e("StudentPath","StudentPath : "+path);

        // Glide crops the photo to a circle and shows p_student both while loading and when the
        // load fails.
        RequestOptions requestOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.p_student).error(R.mipmap.p_student);
        Glide.with(this).load(path).apply(requestOptions).into(student_profile);


        // The URL is built ending in .jpg, so both checks pass and any tap hands the URL to
        // Util.zoomthepicture.
        student_profile.setOnClickListener(v -> {
            if (path != null && path.length() > 0) {
                if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png")) {
                    Util.zoomthepicture(Student_Container.this, path);
                }
            }
        });

        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every acastart entry must be an integer string, because parseInt runs here
                // without a catch. TemAcaStart is the value the year-specific requests send as
                // Acastart.
                Singlton.getInstance().TemAcaStart = Integer.parseInt(acastart.get(position));

                // acastart holds server years with no placeholder, so every position, index 0
                // included, is a real year and reloads the open module.
                if (position >= 0) {
                    if (isExamClicked) {
                        // load_exam only queues the request. CallTheStudentExam clears and
                        // refills the exam lists and builds the StudentExamTab when the response
                        // arrives.
                        load_exam();
                        isExamClicked = true;
                    } else if (isDisciplineClicked) {
                        // Only the flagged module reloads. Achievement, library, health and
                        // profile keep no flag, so a year change while one of them is showing only
                        // updates TemAcaStart.
                        load_discipline();
                    } else if (isFeeClicked) {
                        load_fee();
                    } else if (isAssignmnetClicked) {
                        String selectedyr = acastart.get(position);
                        // The trimmed year is saved to the login preferences and TemAcaStart is
                        // read back from there, so the stored text and the Singlton value agree;
                        // commit writes synchronously before the read.
                        SharedPreferences.Editor editor = login.edit();
                        editor.putString("TemAcaStart", selectedyr.trim());
                        editor.commit();
                        Singlton.getInstance().TemAcaStart = Integer.parseInt(login.getString("TemAcaStart", ""));
                        load_assignment();
                    } else if (isAttendnceclicked) {
                        String selectedyr = acastart.get(position);
                        SharedPreferences.Editor editor = login.edit();
                        editor.putString("TemAcaStart", selectedyr.trim());
                        editor.commit();
                        Singlton.getInstance().TemAcaStart = Integer.parseInt(login.getString("TemAcaStart", ""));

                        // Attendance sends no request here: a new Student_Attandace_Fragment
                        // receives the student and the selected year and replaces the current
                        // fragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("TYPE", "Student");
                        bundle.putString("YEAR", selectedyr);
                        bundle.putString("Student_Id", Student_Id);

                        Student_Attandace_Fragment student_attandace_fragment = new Student_Attandace_Fragment();
                        student_attandace_fragment.setArguments(bundle);

                        replaceFragment(student_attandace_fragment);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // A tap first marks the item selected in the adapter, then opens its module. Taps can only
        // occur once the adapter exists, because the bar has no items before the details response.
        hrz_vw_opsns.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                adapter.setSelected(i);

                setFragmentView(i);
            }
        }));

        hrz_vw_opsns.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bar counts as scrolled to its end when the visible count plus the first
                // visible index reaches the total; 4 visible starting at index 4 of 8 modules
                // gives 8 >= 8. At the end the left arrow gets the light translucent tint and the
                // right arrow the dark one; otherwise the tints are reversed.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                } else {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                }

            }
        });

        lft_arrw.setOnClickListener(view -> {
            // Scrolls back to the first module and applies the same tints the scroll listener uses
            // for the start of the bar.
            hrz_vw_opsns.smoothScrollToPosition(0);

            lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
            rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
        });

        rght_arrw.setOnClickListener(view -> {
            // Scrolls toward the last module, passing the list size as the target, and applies the
            // end-of-bar tints.
            hrz_vw_opsns.smoothScrollToPosition(recyclerModelArrayList.size());

            lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
            rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));

        });

        btn_bck.setOnClickListener(view -> {
            // Closes the activity with the same pull_in and pull_out animation that onBackPressed
            // uses.
            Student_Container.this.finish();
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        });

        load_url();
    }

    @Override
    public void onClick(View view) {
        // Closes the activity only for a view whose id is the media library's title id.
        if (view.getId() == androidx.media.R.id.title) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity, and the transition is overridden after it so
        // the closing animation uses pull_in and pull_out.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    private void init() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One Volley queue serves every request from this activity; it is created lazily on first use.
     */
    private RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not started after the
        // activity is gone. Clearing the field makes any later getRequestQueue call build a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void load_exam() {
        // Each load method uses the same guard. A null login token shows the session-expired
        // alert, a network check result other than 1 shows the internet alert, and only otherwise
        // is the request sent. Both alerts receive the application context.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStudentExam();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    private void load_discipline() {
        // Same guard as load_exam, leading to the discipline fetch for TemAcaStart.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStudentDiscipline();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    private void load_fee() {
        // Same guard as load_exam, leading to the fee fetch for TemAcaStart.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStudentFee();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    private void load_assignment() {
        // Same guard as load_exam, leading to the assignment fetch for TemAcaStart.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStudentAssignment();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    private void CallTheStudentAssignment() {
        // Hashvalue is the encrypted text of StudentID and TemAcaStart joined by |, in that order.
        // The order of the hash input differs from one endpoint to another, so keep each one as
        // written when editing a request.
        final String Hashvalue = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().TemAcaStart);
        JSONObject AllAssignmentJson = new JSONObject();
        // JSONObject.put can throw only JSONException, and it is swallowed here; the body is still
        // sent with whatever fields were set.
        try {
            AllAssignmentJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllAssignmentJson.put("StudentID", Singlton.getInstance().StudentID);
            AllAssignmentJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllAssignmentJson: " + AllAssignmentJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentByAcaYear");
        } catch (Exception e) {
        }

        // Every path in both listeners below hides this dialog: success, a non-OK code, an empty
        // response, a parse failure and a Volley error.
        utilObj.showProgressDialog(Student_Container.this, "Loading Data...");
        StringRequest jsonRequest = new StringRequest(com.android.volley.Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentByAcaYear",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // An empty response only hides the dialog; nothing is cleared and no
                            // fragment is shown.
                            if (null != response && response.length() > 0) {
                                // The four lists are cleared before the response code is checked,
                                // so a non-OK reply leaves them empty. A JSONException partway
                                // through leaves them partly filled, and the catch only hides the
                                // dialog without replacing the fragment.
                                studentactivity.clear();
                                studentcurcular.clear();
                                studentproject.clear();
                                studenthomework.clear();
                                utilObj.hideProgressDialog();
                                JSONObject reader = new JSONObject(response);
                                String H2OLifeStatus = reader.getString("ResponseCode");
                                // The Error value is not used, but getString throws when the key
                                // is absent, which sends the whole response to the catch.
                                reader.getString("Error");
                                String Result = reader.getString("Result");
                                // matches takes a regular expression; with the pattern OK it
                                // succeeds only when the code is exactly OK.
                                if (H2OLifeStatus.matches("OK")) {

                                    JSONArray jsonarrayHomework = reader.getJSONArray("Homework");

                                    for (int j = 0; j < jsonarrayHomework.length(); j++) {
                                        JSONObject reader2 = (JSONObject) jsonarrayHomework.get(j);

                                        String date = reader2.getString("Date");

                                        // Dateconversion expects the server's bracketed
                                        // millisecond form and returns day-month-year text; a Date
                                        // in any other form throws and ends the parse.
                                        String formattedDate1 = Dateconversion(date);

                                        studenthomework.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDate1, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                    }
                                    // Homework, Activity, Project and Circular must all be
                                    // present, because getJSONArray throws on a missing key and
                                    // the fragment is then not replaced.
                                    JSONArray jsonarrayActivity = reader.getJSONArray("Activity");

                                    for (int k = 0; k < jsonarrayActivity.length(); k++) {
                                        JSONObject reader2 = (JSONObject) jsonarrayActivity.get(k);

                                        String date = reader2.getString("Date");

                                        String formattedDate2 = Dateconversion(date);

                                        studentactivity.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDate2, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                    }
                                    JSONArray jsonarrayProject = reader.getJSONArray("Project");

                                    for (int l = 0; l < jsonarrayProject.length(); l++) {
                                        JSONObject reader2 = (JSONObject) jsonarrayProject.get(l);

                                        String date = reader2.getString("Date");

                                        String formattedDate3 = Dateconversion(date);

                                        studentproject.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDate3, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                    }
                                    JSONArray jsonarrayCircular = reader.getJSONArray("Circular");

                                    for (int i = 0; i < jsonarrayCircular.length(); i++) {
                                        JSONObject reader2 = (JSONObject) jsonarrayCircular.get(i);

                                        String date = reader2.getString("Date");

                                        String formattedDate4 = Dateconversion(date);

                                        studentcurcular.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDate4, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                    }
                                    // A new StudentAssignment receives the refilled list fields,
                                    // which setFragmentView also passes when the module is
                                    // reopened from the bar.
                                    StudentAssignment assgt = new StudentAssignment();
                                    Bundle b = new Bundle();

                                    b.putSerializable("ACTIVITY", studentactivity);
                                    b.putSerializable("CIRCULAR", studentcurcular);
                                    b.putSerializable("HOMEWORK", studenthomework);
                                    b.putSerializable("PROJECT", studentproject);
                                    assgt.setArguments(b);

                                    replaceFragment(assgt);

                                } else {
                                    // A response whose code is not OK shows its Result text in a
                                    // dialog whose OK button only dismisses it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Student_Container.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container.this);
                } else {
                    utilObj.alert(Student_Container.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added. getParams is left empty because the overridden
                // getBody sends the JSON instead of form parameters.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes uses the platform default charset, which on Android is UTF-8.
                byte[] body = AllAssignmentJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The retry policy arguments are an initial timeout of 0 ms, one retry and a backoff
        // multiplier of 1; with Volley's HttpURLConnection stack a 0 ms timeout sets no time
        // limit.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // Adding request to request queue
        getRequestQueue().add(jsonRequest);
    }

    private void CallTheStudentFee() {
        // The fee hash input order is SchoolId, TemAcaStart, StudentID, unlike the assignment
        // hash.
        final String Hashvalue = utilObj.encrypt(Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().TemAcaStart + "|" + Singlton.getInstance().StudentID);
        JSONObject AllFeeJson = new JSONObject();
        try {
            AllFeeJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllFeeJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllFeeJson.put("StudentID", Singlton.getInstance().StudentID);
            AllFeeJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllFeeJson: " + AllFeeJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeDetailsAcademicyearwise");
        } catch (Exception e) {
        }

        utilObj.showProgressDialog(Student_Container.this, "Loading Data...");
        StringRequest jsonRequest = new StringRequest(com.android.volley.Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeDetailsAcademicyearwise",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (null != response && response.length() > 0) {
                                utilObj.hideProgressDialog();

                                // studentfee is cleared for any non-empty response, before the
                                // code is checked, so a non-OK reply leaves the fee module empty
                                // until the next fetch.
                                studentfee.clear();

                                JSONObject reader = new JSONObject(response);
                                String H2OLifeStatus = reader.getString("ResponseCode");
                                reader.getString("Error");
                                String Result = reader.getString("Result");
                                if (H2OLifeStatus.matches("OK")) {

                                    JSONArray jsonArray2 = reader.getJSONArray("lstFeeSummary");

                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject reader2 = (JSONObject) jsonArray2.get(i);

                                        // optString gives an empty string for a missing key, so a
                                        // row with absent fields still loads. The details response
                                        // reads the same keys with getString, which throws
                                        // instead.
                                        studentfee.add(new Sttc_Modal(reader2.optString("Installment"), reader2.optString("Paid"), reader2.optString("Balance"), reader2.optString("FineExcess"), reader2.optString("Amount")));
                                    }
                                    Bundle b = new Bundle();

                                    b.putSerializable("Fee", studentfee);

                                    StudentFee fe = new StudentFee();
                                    fe.setArguments(b);

                                    replaceFragment(fe);

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Student_Container.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container.this);
                } else {
                    utilObj.alert(Student_Container.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = AllFeeJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // Adding request to request queue
        getRequestQueue().add(jsonRequest);
    }

    private void load_url() {
        // Same guard as load_exam. load_url is called only from onCreate, and the details lists
        // are appended to rather than cleared, so this single call is their only fill.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheAllStudentDetails();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    private void CallTheAllStudentDetails() {
        // The hash input is Student_Id, AcaStart, SchoolId, SchooliD and UID joined by |. SchoolId
        // and SchooliD are two distinct Singlton fields, sent as SchoolID and HodSchoolID. This
        // request uses AcaStart, not the spinner's TemAcaStart.
        final String Hashvalue = utilObj.encrypt(Student_Id + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID);
        JSONObject AllStudentJson = new JSONObject();
        try {
            AllStudentJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStudentJson.put("UID", Singlton.getInstance().UID);
            AllStudentJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStudentJson.put("ID", Student_Id);
            AllStudentJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStudentJson.put("Hashvalue", Hashvalue);
            Log.e("TAG", "AllStudentJson: " + AllStudentJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentDetails");
        } catch (Exception e) {
        }


        utilObj.showProgressDialog(Student_Container.this, "Loading Data...");
        StringRequest jsonRequest = new StringRequest(com.android.volley.Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY","VOLLEY_Response Student_Container :  "+response);
                        try {
                            if (null != response && response.length() > 0) {
                                // The dialog is hidden as soon as a non-empty response arrives,
                                // before the long parse below.
                                utilObj.hideProgressDialog();

                                JSONObject reader = new JSONObject(response);

                                String H2OLifeStatus = reader.getString("ResponseCode");
                                reader.getString("Error");
                                String Result = reader.getString("Result");
                                if (H2OLifeStatus.matches("OK")) {
                                    // getJSONObject throws when Profile is absent, so the check
                                    // below only skips an empty object. The profile strings then
                                    // stay null, and the ClassSection step at the end throws and
                                    // falls to the catch.
                                    JSONObject jsonObjectProfile = reader.getJSONObject("Profile");
                                    Log.d("TAG", "Profile: " + jsonObjectProfile);
                                    if (jsonObjectProfile != null && jsonObjectProfile.length() > 0){
                                        // Each profile key is read with getString, so every one
                                        // must be present or the rest of the response, including
                                        // the module bar and the spinner, is skipped.
                                        Sname = jsonObjectProfile.getString("Sname");
                                        AdmissionNo = jsonObjectProfile.getString("AdmissionNo");
                                        DateOfBirth = jsonObjectProfile.getString("DateOfBirth");
                                        DateOfJoin = jsonObjectProfile.getString("DateOfJoin");
                                        ClassSection = jsonObjectProfile.getString("ClassSection");
                                        MotherName = jsonObjectProfile.getString("MotherName");
                                        FFatherName = jsonObjectProfile.getString("FFatherName");
                                        PermCityName = jsonObjectProfile.getString("PermCityName");
                                        PermCountryName = jsonObjectProfile.getString("PermCountryName");
                                        PermStateName = jsonObjectProfile.getString("PermStateName");
                                        PermPinCode = jsonObjectProfile.getString("PermPinCode");
                                        ReligionName = jsonObjectProfile.getString("ReligionName");
                                        BloodGroupName = jsonObjectProfile.getString("BloodGroupName");
                                        ClassRollNo = jsonObjectProfile.getString("ClassRollNo");
                                        DateOfAdmission = jsonObjectProfile.getString("DateOfAdmission");
                                        FMobileNo = jsonObjectProfile.getString("FMobileNo");
                                        MMobileNo = jsonObjectProfile.getString("MMobileNo");
                                        MEmailID = jsonObjectProfile.getString("MEmailID");
                                        FEmailID = jsonObjectProfile.getString("FEmailID");
                                        PermFlatNo = jsonObjectProfile.getString("PermFlatNo");
                                        PresFlatNo = jsonObjectProfile.getString("PresFlatNo");
                                        PresPinCode = jsonObjectProfile.getString("PresPinCode");
                                        preCityName = jsonObjectProfile.getString("preCityName");
                                        preStateName = jsonObjectProfile.getString("preStateName");
                                        GuardianName = jsonObjectProfile.getString("GuardianName");
                                        GMobileNo = jsonObjectProfile.getString("GMobileNo");
                                        GEmailID = jsonObjectProfile.getString("GEmailID");
                                        GRelation = jsonObjectProfile.getString("GRelation");
                                        Foccupation = jsonObjectProfile.getString("FOccupationName");
                                        Moccupation = jsonObjectProfile.getString("MOccupationName");
                                        ParentID = jsonObjectProfile.getString("ParentID");
                                        Fdesignation = jsonObjectProfile.getString("FDesignationName");
                                        Mdesignation = jsonObjectProfile.getString("MDesignationName");

                                        // Static setters on Universal receive each value before
                                        // the profile fragment is added at the end of this
                                        // response.
                                        Universal.setAdmissionNo(AdmissionNo);
                                        Universal.setDateOfBirth(DateOfBirth);
                                        Universal.setDateOfJoin(DateOfJoin);
                                        Universal.setMotherName(MotherName);
                                        Universal.setFFatherName(FFatherName);
                                        Universal.setReligionName(ReligionName);
                                        Universal.setBloodGroupName(BloodGroupName);
                                        Universal.setClassRollNo(ClassRollNo);
                                        Universal.setDateOfAdmission(DateOfAdmission);
                                        Universal.setFMobileNo(FMobileNo);
                                        Universal.setMMobileNo(MMobileNo);
                                        Universal.setMEmailID(MEmailID);
                                        Universal.setFEmailID(FEmailID);
                                        Universal.setPermFlatNo(PermFlatNo);
                                        Universal.setPermStateName(PermStateName);
                                        Universal.setPermCityName(PermCityName);
                                        Universal.setPermPinCode(PermPinCode);
                                        Universal.setPermCountryName(PermCountryName);
                                        Universal.setPresFlatNo(PresFlatNo);
                                        Universal.setPresPinCode(PresPinCode);
                                        Universal.setpreCityName(preCityName);
                                        Universal.setpreStateName(preStateName);
                                        Universal.setGuardianName(GuardianName);
                                        Universal.setGMobileNo(GMobileNo);
                                        Universal.setGEmailID(GEmailID);
                                        Universal.setGRelation(GRelation);
                                        Universal.setFoccupation(Foccupation);
                                        Universal.setMoccupation(Moccupation);
                                        Universal.setParentID(ParentID);
                                        Universal.setFdesignation(Fdesignation);
                                        Universal.setMdesignation(Mdesignation);
                                    }

                                    JSONArray jsonArrayModuleList = reader.getJSONArray("ModuleList");
                                    Log.d("TAG", "jsonArrayModuleList: ---" + jsonArrayModuleList);
                                    if (jsonArrayModuleList != null && jsonArrayModuleList.length() > 0){
                                        for (int i = 0; i < jsonArrayModuleList.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonArrayModuleList.get(i);

                                            // The module named Profile, matched ignoring case, is
                                            // the only entry built with true as its third
                                            // argument; all others get false.
                                            if (reader2.getString("Name").equalsIgnoreCase("Profile")) {
                                                recyclerModelArrayList.add(new RecyclerModel(reader2.getString("ID"), reader2.getString("Name"), true));
                                            } else {
                                                recyclerModelArrayList.add(new RecyclerModel(reader2.getString("ID"), reader2.getString("Name"), false));
                                            }
                                        }

                                        // The adapter is created only when at least one module
                                        // arrived; otherwise the bar stays empty and no module can
                                        // be opened.
                                        if (recyclerModelArrayList.size() != 0) {
                                            adapter = new StudentProfile_Adapter(Student_Container.this, recyclerModelArrayList, typeface6);
                                            hrz_vw_opsns.setAdapter(adapter);
                                        }
                                    }

                                    JSONArray jsonarrayAcaStart = reader.getJSONArray("Acastart");
                                    Log.d("TAG", "Acastart: " + jsonarrayAcaStart);
                                    if (jsonarrayAcaStart != null && jsonarrayAcaStart.length() > 0){
                                        for (int i = 0; i < jsonarrayAcaStart.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayAcaStart.get(i);

                                            // Years are added in server order, and pssn ends as
                                            // the index of the entry equal to Singlton AcaStart;
                                            // IDs 10, 11, 12 with AcaStart 11 give pssn 1. When
                                            // none match, pssn stays -1.
                                            acastart.add(reader2.getString("ID"));

                                            String AcaST = String.valueOf(Singlton.getInstance().AcaStart);
                                            if (reader2.getString("ID").equalsIgnoreCase(AcaST)) {
                                                pssn = acastart.indexOf(reader2.getString("ID"));
                                            }
                                        }

                                        // The adapter uses the application context, item_texts for
                                        // the closed view and spinner_dropdown for the open list.
                                        // No module can have been tapped yet, so any selection
                                        // event fired now finds every flag false and only sets
                                        // TemAcaStart.
                                        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(Student_Container.this.getApplication(), R.layout.item_texts, acastart);  // A NEW ARRAY ADAPTOR IS CREATED
                                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                                        spnnr.setAdapter(spinnerArrayAdapter);
                                        spnnr.setSelection(pssn);
                                    }

                                    // Fee rows here use getString, so each key must be present.
                                    // studentfee is later cleared and refilled by
                                    // CallTheStudentFee when the fee module changes year.
                                    JSONArray jsonArrayFee = reader.getJSONArray("feeStructure");
                                    Log.d("TAG", "onResponseFEEE: "+jsonArrayFee);
                                    if (jsonArrayFee != null && jsonArrayFee.length() > 0){
                                        for (int i = 0; i < jsonArrayFee.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonArrayFee.get(i);

                                            studentfee.add(new Sttc_Modal(reader2.getString("Installment"), reader2.getString("Paid"), reader2.getString("Balance"), reader2.getString("FineExcess"), reader2.getString("Amount")));
                                        }
                                    }

                                    // getJSONArray throws rather than returning null, so every
                                    // named array below must be present in the response; an empty
                                    // array simply adds nothing to its list.
                                    JSONArray jsonarrayHomework = reader.getJSONArray("Homework");
                                    Log.d("TAG", "Homework: " + jsonarrayHomework);
                                    if (jsonarrayHomework != null && jsonarrayHomework.length() > 0){
                                        for (int j = 0; j < jsonarrayHomework.length(); j++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayHomework.get(j);

                                            String date = reader2.getString("Date");

                                            String formattedDatehm = Dateconversion(date);

                                            studenthomework.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDatehm, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                        }
                                    }

                                    JSONArray jsonarrayActivity = reader.getJSONArray("Activity");
                                    Log.d("TAG", "Activity: " + jsonarrayActivity);
                                    if (jsonarrayActivity != null && jsonarrayActivity.length() > 0){
                                        for (int k = 0; k < jsonarrayActivity.length(); k++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayActivity.get(k);

                                            String date = reader2.getString("Date");

                                            String formattedDateak = Dateconversion(date);

                                            studentactivity.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDateak, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                        }
                                    }

                                    JSONArray jsonarrayProject = reader.getJSONArray("Project");
                                    Log.d("TAG", "Project: " + jsonarrayProject);
                                    if (jsonarrayProject != null && jsonarrayProject.length() > 0){
                                        for (int l = 0; l < jsonarrayProject.length(); l++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayProject.get(l);

                                            String date = reader2.getString("Date");

                                            String formattedDatep = Dateconversion(date);

                                            studentproject.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDatep, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                        }
                                    }
                                    JSONArray jsonarrayCircular = reader.getJSONArray("Circular");
                                    Log.d("TAG", "Circular: " + jsonarrayCircular);
                                    if (jsonarrayCircular != null && jsonarrayCircular.length() > 0){
                                        for (int i = 0; i < jsonarrayCircular.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayCircular.get(i);

                                            String date = reader2.getString("Date");

                                            String formattedDatec = Dateconversion(date);

                                            studentcurcular.add(new Sttc_Modal(reader2.getString("AssignmentTitle"), reader2.getString("SubjectName"), formattedDatec, reader2.getString("Assignment"), reader2.getString("EAssignmentPath"), reader2.getString("EAssignmentPath1"), reader2.getString("EAssignmentPath2")));
                                        }
                                    }

                                    JSONArray jsonarrayAchiv = reader.getJSONArray("Achievement");
                                    Log.d("TAG", "onResponseACHIV: " + jsonarrayAchiv);
                                    if (jsonarrayAchiv != null && jsonarrayAchiv.length() > 0){
                                        for (int i = 0; i < jsonarrayAchiv.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayAchiv.get(i);

                                            // Achievement dates are stored as sent, unlike the
                                            // assignment and discipline dates, which go through
                                            // Dateconversion.
                                            studentachivment.add(new AchivmntModel(reader2.getString("Date"), reader2.getString("HeadName"), reader2.getString("Remarks"), reader2.getString("Comment")));
                                        }
                                    }

                                    JSONArray jsonarrayDisc = reader.getJSONArray("Discipline");
                                    Log.d("TAG", "Discipline" + jsonarrayDisc);
                                    if (jsonarrayDisc != null && jsonarrayDisc.length() > 0){
                                        for (int i = 0; i < jsonarrayDisc.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayDisc.get(i);

                                            String date = reader2.getString("ActionDate");

                                            String formattedDatedc = Dateconversion(date);

                                            // Discipline rows store the converted ActionDate
                                            // first, then the Name and ActionTakenBy values.
                                            studentdiscipline.add(new DisciplineModel(formattedDatedc, reader2.getString("Name"), reader2.getString("ActionTakenBy")));
                                        }
                                    }

                                    JSONArray jsonarrayIssueBook = reader.getJSONArray("libHistory");
                                    Log.d("TAG", "libHistory" + jsonarrayIssueBook);
                                    if (jsonarrayIssueBook != null && jsonarrayIssueBook.length() > 0){
                                        for (int i = 0; i < jsonarrayIssueBook.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayIssueBook.get(i);


                                            // Library dates are kept in the server's form; no
                                            // conversion is applied to them.
                                            studentissuebook.add(new LibHistoryModel(reader2.getString("AccNo"), reader2.getString("DueDate"), reader2.getString("IssueDate"), reader2.getString("ReturnDate"), reader2.getString("Title")));
                                        }
                                    }

                                    JSONArray jsonarrayReservebook = reader.getJSONArray("GetReservation");
                                    Log.d("TAG", "jsonArrayReservebook" + jsonarrayReservebook);
                                    if (jsonarrayReservebook != null && jsonarrayReservebook.length() > 0){
                                        for (int i = 0; i < jsonarrayReservebook.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayReservebook.get(i);

                                            studentreservebook.add(new ReservationModel(reader2.getString("ReservationSuccessful"), reader2.getString("Title"), reader2.getString("ReservationDate")));
                                        }
                                    }

                                    JSONArray jsonarrayRequisition = reader.getJSONArray("Requisition");
                                    Log.d("TAG", "jsonArrayRequisition" + jsonarrayRequisition);
                                    if (jsonarrayRequisition != null && jsonarrayRequisition.length() > 0){
                                        for (int i = 0; i < jsonarrayRequisition.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayRequisition.get(i);

                                            studentreqbook.add(new Requisition(reader2.getString("Author"), reader2.getString("Publisher"), reader2.getString("Title"), reader2.getString("RequestDate")));
                                        }
                                    }

                                    JSONArray jsonarrayAllergy = reader.getJSONArray("Allergy");
                                    Log.d("TAG", "jsonArrayAllergy" + jsonarrayAllergy);
                                    if (jsonarrayAllergy != null && jsonarrayAllergy.length() > 0){
                                        for (int i = 0; i < jsonarrayAllergy.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayAllergy.get(i);

                                            stduentallergy.add(new AllergyModel(reader2.getString("AllergyName"), reader2.getString("Medicines"), reader2.getString("Remark")));
                                        }
                                    }
                                    JSONArray jsonarrayImmunization = reader.getJSONArray("Immunization");
                                    Log.d("TAG", "jsonArrayImmunization" + jsonarrayImmunization);
                                    if (jsonarrayImmunization != null && jsonarrayImmunization.length() > 0){
                                        for (int i = 0; i < jsonarrayImmunization.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayImmunization.get(i);

                                            String date = reader2.getString("ImmunDates");
                                            // A JSON null reads back through getString as the text
                                            // null, which is stored as an empty date instead of
                                            // being converted.
                                            if (!date.equalsIgnoreCase("null")) {
                                                formattedDate = Dateconversion(date);
                                            } else {
                                                formattedDate = "";
                                            }

                                            studentimmunization.add(new ImmunizationModel(reader2.getString("ImmunizationName"), formattedDate, reader2.getString("Remarks")));
                                        }
                                    }
                                    JSONArray jsonarrayInjury = reader.getJSONArray("InjuryOrOperation");
                                    Log.d("TAG", "jsonArrayInjury" + jsonarrayInjury);
                                    if (jsonarrayInjury != null && jsonarrayInjury.length() > 0){
                                        for (int i = 0; i < jsonarrayInjury.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayInjury.get(i);

                                            String date = reader2.getString("InjuryDate");

                                            String formattedDatein = Dateconversion(date);

                                            // Injury rows use the four-argument ImmunizationModel
                                            // with Remark and then Medications. InjuryDate has no
                                            // null check, so it must be a bracketed timestamp.
                                            studentinjury.add(new ImmunizationModel(reader2.getString("Injurys"), formattedDatein, reader2.getString("Remark"), reader2.getString("Medications")));
                                        }
                                    }
                                    JSONArray jsonarrayDisease = reader.getJSONArray("Disease");
                                    Log.d("TAG", "jsonArrayDisease" + jsonarrayDisease);
                                    if (jsonarrayDisease != null && jsonarrayDisease.length() > 0){
                                        for (int i = 0; i < jsonarrayDisease.length(); i++) {
                                            JSONObject reader2 = (JSONObject) jsonarrayDisease.get(i);


                                            studentdisease.add(new DiseaseModel(reader2.getString("DiseaseNames"), reader2.getString("DiseaseYears"), reader2.getString("Remark")));
                                        }
                                    }

                                    // Exam IDs and names are appended after the placeholder seeded
                                    // in onCreate, which keeps the two lists index-aligned.
                                    JSONArray ddlExam = reader.getJSONArray("ddlExam");
                                    Log.d("TAG", "ddlExam" + ddlExam);
                                    if (ddlExam != null && ddlExam.length() > 0){
                                        for (int i = 0; i < ddlExam.length(); i++) {
                                            JSONObject reader2 = (JSONObject) ddlExam.get(i);
                                            studentexamid.add(reader2.getString("DDLID"));
                                            studentexamname.add(reader2.getString("DDLName"));
                                        }
                                    }

                                    // add, not replace: the first profile view goes into an empty
                                    // container, and later module taps swap it out through
                                    // replaceFragment.
                                    getSupportFragmentManager().beginTransaction().add(R.id.frm_cntnr, stdnt_prfl_frgmnt, "StdntFrgmntTg").commit();

                                    frm_Cntnr.invalidate();

                                    // The header uses the Profile strings read above.
                                    hdr_topic.setText(Sname);
                                    roll_no.setText(ClassRollNo);
                                    admission_no.setText(AdmissionNo);

                                    // StringTokenizer treats its delimiter string as a set of
                                    // characters, so "^^^" splits on every ^ and a run of ^ counts
                                    // as one break; QuotedStringTokenizer splits the second part
                                    // on the & characters in the same way. For example,
                                    // "VI-A^^^Admitted In&&&V" shows VI-A as the class and stores
                                    // the label "Admitted In" with the value "V". With fewer
                                    // tokens than expected, nextToken throws and the response
                                    // falls to the catch.
                                    if (ClassSection.contains("^^^")) {
                                        StringTokenizer stringTokenizer = new StringTokenizer(ClassSection, "^^^");

                                        clss.setText(stringTokenizer.nextToken());

                                        String txth = stringTokenizer.nextToken();

                                        StringTokenizer stringToken = new QuotedStringTokenizer(txth, "&&&");

                                        String admitedclass_lbl = stringToken.nextToken();
                                        String admitedclass_data = stringToken.nextToken();

                                        Universal.setAdmitedclass_lbl(admitedclass_lbl);
                                        Universal.setAdmitedclass_data(admitedclass_data);
                                    } else {
                                        clss.setText(ClassSection);
                                    }
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            Student_Container.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container.this);
                } else {
                    utilObj.alert(Student_Container.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = AllStudentJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // Adding request to request queue
        getRequestQueue().add(jsonRequest);
    }

    private void setFragmentView(int i) {
        // The branch is chosen by testing the module's ID with contains, in the order written, so
        // the first match wins. An ID of 10 takes the profile branch, and an ID-1 module whose
        // name contains neither Assignment nor Achievement opens nothing.
        if (recyclerModelArrayList.get(i).getId().contains("0")) {
            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = false;
            isDisciplineClicked = false;
            isAssignmnetClicked = false;
            isAttendnceclicked = false;
            spnnr.setSelection(pssn);
            portfolio.setVisibility(View.VISIBLE);
            // Profile restores the plain principal_toolbar color and shows portfolio; every other
            // branch uses the principal_toolbar image and hides portfolio.
            hdr.setBackgroundResource(R.color.principal_toolbar);

            // A fresh StudentProfile replaces whatever is showing, including the instance added by
            // the details response.
            replaceFragment(new StudentProfile());
        } else if (recyclerModelArrayList.get(i).getId().contains("1") && recyclerModelArrayList.get(i).getName().contains("Assignment")) {
            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isExamClicked = false;
            isDisciplineClicked = false;
            isFeeClicked = false;
            isAttendnceclicked = false;
            portfolio.setVisibility(View.GONE);
            isAssignmnetClicked = true;
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            StudentAssignment assgt = new StudentAssignment();
            Bundle b = new Bundle();

            b.putSerializable("ACTIVITY", studentactivity);
            b.putSerializable("CIRCULAR", studentcurcular);
            b.putSerializable("HOMEWORK", studenthomework);
            b.putSerializable("PROJECT", studentproject);
            assgt.setArguments(b);
            // The flag is raised before the spinner is reset to pssn. If that changes the shown
            // year, the spinner listener runs with the assignment flag set, fetches that year and
            // replaces this fragment again when the response arrives.
            spnnr.setSelection(pssn);
            replaceFragment(assgt);
        } else if (recyclerModelArrayList.get(i).getId().contains("1") && recyclerModelArrayList.get(i).getName().contains("Achievement")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = false;
            isDisciplineClicked = false;
            portfolio.setVisibility(View.GONE);
            isAssignmnetClicked = false;
            isAttendnceclicked = false;
            spnnr.setSelection(pssn);
            Bundle b = new Bundle();
            b.putSerializable("Achivment", studentachivment);
            StudentAchivement sac = new StudentAchivement();
            sac.setArguments(b);
            // Achievement uses no spinner and no flag; its list comes only from the details
            // response, so a year change never alters it.
            replaceFragment(sac);
        } else if (recyclerModelArrayList.get(i).getId().contains("2")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.VISIBLE);
            isFeeClicked = false;
            isExamClicked = false;
            isAssignmnetClicked = false;
            isDisciplineClicked = false;
            portfolio.setVisibility(View.GONE);
            isAttendnceclicked = true;

            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "Student");
            // YEAR is the current year at pssn, not the year the spinner last showed. When Singlton
            // AcaStart was not found among the server's years, pssn is -1 and AcaStart is passed
            // instead. This branch leaves fullcalender as it was; the other branches hide it.
            bundle.putString("YEAR", pssn >= 0 ? acastart.get(pssn) : String.valueOf(Singlton.getInstance().AcaStart));
            bundle.putString("Student_Id", Student_Id);

            Student_Attandace_Fragment student_attandace_fragment = new Student_Attandace_Fragment();
            student_attandace_fragment.setArguments(bundle);
            spnnr.setSelection(pssn);
            replaceFragment(student_attandace_fragment);
        } else if (recyclerModelArrayList.get(i).getId().contains("3")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = true;
            isDisciplineClicked = false;
            isAssignmnetClicked = false;
            portfolio.setVisibility(View.GONE);
            isAttendnceclicked = false;
            // The exam tab gets the current contents of the exam lists: the details response's
            // exams at first, or those of the last year fetched by CallTheStudentExam.
            spnnr.setSelection(pssn);
            Bundle b = new Bundle();
            b.putStringArrayList("ExamID", studentexamid);
            b.putStringArrayList("Examname", studentexamname);
            // From the module bar the flag is test1 ("N"). After a year change
            // CallTheStudentExam passes test ("Y").
            b.putString("flag", test1);
            StudentExamTab studentexmtab = new StudentExamTab();
            studentexmtab.setArguments(b);
            replaceFragment(studentexmtab);
        } else if (recyclerModelArrayList.get(i).getId().contains("4")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = false;
            isAssignmnetClicked = false;
            isDisciplineClicked = false;
            isAttendnceclicked = false;
            spnnr.setSelection(pssn);
            portfolio.setVisibility(View.GONE);
            Bundle b = new Bundle();
            b.putSerializable("LIBHISTORY", studentissuebook);
            b.putSerializable("Reservation", studentreservebook);
            b.putSerializable("Requisition", studentreqbook);
            StudentLibrary sl = new StudentLibrary();
            sl.setArguments(b);
            // Library and health, like achievement, use lists filled only by the details response,
            // so their content does not follow the spinner.
            replaceFragment(sl);
        } else if (recyclerModelArrayList.get(i).getId().contains("6")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = false;
            isAssignmnetClicked = false;
            isDisciplineClicked = false;
            isAttendnceclicked = false;
            portfolio.setVisibility(View.GONE);
            spnnr.setSelection(pssn);
            Bundle b = new Bundle();
            b.putSerializable("Immunization", studentimmunization);
            b.putSerializable("Injury", studentinjury);
            b.putSerializable("Disease", studentdisease);
            b.putSerializable("Allergy", stduentallergy);
            StudentHealth st = new StudentHealth();
            st.setArguments(b);
            replaceFragment(st);
        } else if (recyclerModelArrayList.get(i).getId().contains("5")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = false;
            isDisciplineClicked = true;
            isAssignmnetClicked = false;
            isAttendnceclicked = false;
            spnnr.setSelection(pssn);
            portfolio.setVisibility(View.GONE);
            Bundle b = new Bundle();
            // After a discipline fetch this list holds that year's rows, so reopening the module
            // from the bar shows them.
            b.putSerializable("Discipline", studentdiscipline);
            StudentDiscipline sd = new StudentDiscipline();
            sd.setArguments(b);
            replaceFragment(sd);
        } else if (recyclerModelArrayList.get(i).getId().contains("7")) {
            hdr.setBackgroundResource(R.mipmap.principal_toolbar);
            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = true;
            isExamClicked = false;
            isDisciplineClicked = false;
            isAssignmnetClicked = false;
            isAttendnceclicked = false;
            portfolio.setVisibility(View.GONE);
            spnnr.setSelection(pssn);
            Bundle b = new Bundle();
            // studentfee holds the details response's fee rows until a year change in this module
            // clears and refills it.
            b.putSerializable("Fee", studentfee);
            StudentFee sfee = new StudentFee();
            sfee.setArguments(b);
            replaceFragment(sfee);
        }

    }

    public void replaceFragment(Fragment someFragment) {
        // Replaces whatever occupies frm_cntnr, using the open transition. commit schedules the
        // change on the main thread, and FragmentManager throws IllegalStateException if commit
        // runs after the activity has saved its state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    public String Dateconversion(String date) {
        SimpleDateFormat spf = null;
        Date newDate = null;
        if (date != null && date.length() > 0) {
            // Takes the text between the first ( and the following + as milliseconds since the
            // epoch, dropping the offset; /Date(123+0530)/ yields 123. Input without ( throws
            // ArrayIndexOutOfBoundsException, and input without + leaves )/ on the number, so
            // parseLong throws NumberFormatException.
            String dateStr = date.split("\\(")[1].split("\\+")[0];

            newDate = new Date(Long.parseLong(dateStr));
            // Formats as dd-MM-yyyy in the device's default time zone. For null or empty input spf
            // stays null, so format throws NullPointerException; every caller in this class runs
            // inside a response try block.
            spf = new SimpleDateFormat("dd-MM-yyyy");
        }
        String formattedDate = spf.format(newDate);
        return formattedDate;
    }

    /**
     * Fetches exam names for TemAcaStart and shows them in a new StudentExamTab.
     */
    private void CallTheStudentExam() {
        // The hash input here is TemAcaStart and then StudentID, the reverse of the order used by
        // the assignment and discipline requests.
        final String Hashvalue = utilObj.encrypt(Singlton.getInstance().TemAcaStart + "|" + Singlton.getInstance().StudentID);
        JSONObject AllExamJson = new JSONObject();
        try {
            AllExamJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllExamJson.put("StudentID", Singlton.getInstance().StudentID);
            AllExamJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllExamJson: " + AllExamJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamNameFill");
        } catch (Exception e) {
        }
        utilObj.showProgressDialog(Student_Container.this, "Loading Data...");
        StringRequest jsonRequest = new StringRequest(com.android.volley.Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamNameFill",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (null != response && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                // Both exam lists are emptied and given the placeholder again
                                // before the code is checked, so index 0 stays "0" / "Select Exam"
                                // and a non-OK reply leaves only the placeholder.
                                studentexamid.clear();
                                studentexamname.clear();
                                studentexamname.add("Select Exam");
                                studentexamid.add("0");

                                JSONObject reader = new JSONObject(response);
                                String H2OLifeStatus = reader.getString("ResponseCode");
                                reader.getString("Error");
                                String Result = reader.getString("Result");
                                if (H2OLifeStatus.matches("OK")) {
                                    // lstExamNames must be present; its entries are appended after
                                    // the placeholder with DDLID and DDLName kept at the same
                                    // index.
                                    JSONArray jsonArray1 = reader.getJSONArray("lstExamNames");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject reader2 = jsonArray1.getJSONObject(i);

                                        studentexamid.add(reader2.getString("DDLID"));
                                        studentexamname.add(reader2.getString("DDLName"));
                                    }
                                    Bundle b = new Bundle();
                                    b.putStringArrayList("ExamID", studentexamid);
                                    b.putStringArrayList("Examname", studentexamname);
                                    b.putString("flag", test);

                                    StudentExamTab studentexmtab = new StudentExamTab();
                                    studentexmtab.setArguments(b);
                                    replaceFragment(studentexmtab);

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Student_Container.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        if (error instanceof NoConnectionError) {
                            utilObj.intenetAlert(Student_Container.this);
                        } else {
                            utilObj.alert(Student_Container.this, "Unable to load data. Please try again.");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = AllExamJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // Adding request to request queue
        getRequestQueue().add(jsonRequest);
    }

    private void CallTheStudentDiscipline() {
        // The discipline hash uses StudentID and then TemAcaStart, the same order as the
        // assignment request.
        final String Hashvalue = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().TemAcaStart);
        JSONObject AllDisciplineJson = new JSONObject();
        try {
            AllDisciplineJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllDisciplineJson.put("StudentID", Singlton.getInstance().StudentID);
            AllDisciplineJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllDisciplineJson: " + AllDisciplineJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetDiscipline");
        } catch (Exception e) {
        }

        utilObj.showProgressDialog(Student_Container.this, "Loading Data...");
        StringRequest jsonRequest = new StringRequest(com.android.volley.Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetDiscipline",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (null != response && response.length() > 0) {
                                utilObj.hideProgressDialog();

                                // Cleared for any non-empty response, before the code is checked,
                                // so a non-OK reply leaves the discipline module empty until the
                                // next fetch.
                                studentdiscipline.clear();

                                JSONObject reader = new JSONObject(response);
                                String H2OLifeStatus = reader.getString("ResponseCode");
                                reader.getString("Error");
                                String Result = reader.getString("Result");
                                if (H2OLifeStatus.matches("OK")) {
                                    // lstDiscipline must be present, and each ActionDate must be a
                                    // bracketed timestamp for Dateconversion, or the parse ends in
                                    // the catch without replacing the fragment.
                                    JSONArray jsonArraydiscipline = reader.getJSONArray("lstDiscipline");
                                    for (int i = 0; i < jsonArraydiscipline.length(); i++) {
                                        JSONObject reader2 = jsonArraydiscipline.getJSONObject(i);

                                        String date = reader2.getString("ActionDate");

                                        String formattedDate1 = Dateconversion(date);

                                        studentdiscipline.add(new DisciplineModel(formattedDate1, reader2.getString("Name"), reader2.getString("ActionTakenBy")));
                                    }
                                    Bundle b = new Bundle();

                                    b.putSerializable("Discipline", studentdiscipline);

                                    // A new StudentDiscipline receives the refilled list, which
                                    // setFragmentView also passes when the module is reopened.
                                    StudentDiscipline sd = new StudentDiscipline();
                                    sd.setArguments(b);

                                    replaceFragment(sd);

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Student_Container.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        if (error instanceof NoConnectionError) {
                            utilObj.intenetAlert(Student_Container.this);
                        } else {
                            utilObj.alert(Student_Container.this, "Unable to load data. Please try again.");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = AllDisciplineJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // Same retry policy as the other requests: a 0 ms initial timeout, one retry and a backoff
        // multiplier of 1.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // Adding request to request queue
        getRequestQueue().add(jsonRequest);
    }



}
