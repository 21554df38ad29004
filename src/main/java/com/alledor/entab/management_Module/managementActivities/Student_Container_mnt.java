/*
 * An Android activity that shows one student's record. On create it posts a single student-details
 * request and fills a set of in-memory lists (fees, assignments, achievements, discipline,
 * library, health, exams) and the list of session years, adds a profile fragment, and builds a
 * horizontal tab strip from the returned module list. Tapping a tab swaps the fragment in the
 * container and hands it the matching lists in a Bundle; it also sets five boolean flags, at most
 * one of them true, that tell the year spinner which tab is showing. Changing the year writes
 * Singlton's TemAcaStart and, for the flagged tab, either posts a fresh request (exam, discipline,
 * fee, assignment) or rebuilds the attendance fragment. Every request shares one lazily built
 * Volley queue, which onDestroy stops.
 */
package com.alledor.entab.management_Module.managementActivities;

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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.StudentProfile_Adapter_mnt;
import com.alledor.entab.principal_Module.health.AllergyModel;
import com.alledor.entab.principal_Module.health.DiseaseModel;
import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener;
import com.alledor.entab.principal_Module.principalActivities.Requisition;
import com.alledor.entab.principal_Module.principalActivities.StudentAttendanceRevise;
import com.alledor.entab.principal_Module.principalActivities.Universal;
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
 * Screen for one student, opened with a "Student_Id" extra. All network work runs on Volley
 * callbacks that write back into the fields below and then replace the fragment in frm_cntnr.
 */
public class Student_Container_mnt extends AppCompatActivity implements View.OnClickListener {

    TextView title;
    /**
     * Year selector whose items are the strings in acastart; its listener turns the chosen entry
     * into Singlton's TemAcaStart.
     */
    Spinner spnnr;
    Toolbar toolbar;
    /**
     * Built only inside the details callback, and only when the module list is non-empty; the tab
     * touch listener calls setSelected on it.
     */
    private StudentProfile_Adapter_mnt adapter;
    /**
     * Horizontal tab strip, one item per RecyclerModel in recyclerModelArrayList.
     */
    private RecyclerView hrz_vw_opsns;
    private LinearLayoutManager layoutManager;
    /**
     * Header text that receives the student's name once the details arrive.
     */
    private TextView hdr_topic;
    TextView fullcalender;
    /**
     * clss receives the class part of ClassSection and s_name the student's name; both are set in
     * the details callback.
     */
    private TextView clss, s_name,roll_no,admission_no;
    private TextView rght_arrw;
    /**
     * Layout that wraps the year spinner. It is shown only for the tabs whose data depends on the
     * year (assignment, attendance, exam, discipline, fee).
     */
    private RelativeLayout spineer;
    private TextView lft_arrw;
    ImageView bchcha_pic, image_header;
    /**
     * Filled from the profile's "ParentID" and passed on to Universal.setParentID.
     */
    String ParentID;



    /**
     * Panel visible only while the profile tab is showing; every other tab branch hides it.
     */
    RelativeLayout portfolio;
    TextView btn_bck;
    Typeface typeface4,typeface6;
    private UtilInterface utilObj;
    /**
     * Student id from the launching intent. It goes into the details request and to the attendance
     * screens, while the photo URL and the per-year requests use Singlton's StudentID.
     */
    String Student_Id;
    /**
     * The "login" preferences, where the spinner listener stores the chosen year under
     * "TemAcaStart" for the assignment and attendance tabs.
     */
    SharedPreferences login;
    /**
     * Profile fragment created in init and added, not replaced, by the details callback under the
     * tag "StdntFrgmntTg".
     */
    StudentProfile_mnt stdnt_prfl_frgmnt;
    FrameLayout frm_Cntnr;
    /**
     * Tab models in server order. setFragmentView indexes this list by the tapped position and
     * picks a tab by searching its id for a digit.
     */
    ArrayList<RecyclerModel> recyclerModelArrayList;
    /**
     * Assignment-type and fee lists. The details response fills them first; later year-specific
     * responses clear them and fill them again before each new fragment is built.
     */
    ArrayList<Sttc_Modal> studentfee,studentcurcular,studentactivity,
            studentproject,studenthomework;
    /**
     * Filled only by the details response; the achievement tab never fetches again.
     */
    ArrayList<AchivmntModel> studentachivment;
    ArrayList<DisciplineModel> studentdiscipline;
    ArrayList<LibHistoryModel> studentissuebook;
    ArrayList<ReservationModel> studentreservebook;
    ArrayList<Requisition> studentreqbook;
    ArrayList<DiseaseModel> studentdisease;
    ArrayList<AllergyModel> stduentallergy;
    ArrayList<ImmunizationModel> studentimmunization,studentinjury;
    /**
     * Parallel lists in which index i of studentexamid pairs with index i of studentexamname.
     * Index 0 always holds the placeholder pair "0"/"Select Exam".
     */
    ArrayList<String> studentexamid,studentexamname;
    /**
     * Profile values copied from the "Profile" object. formattedDate also serves as scratch space
     * for immunization dates.
     */
    String BloodGroupName,ClassRollNo,DateOfAdmission,FMobileNo,
            MMobileNo,MEmailID,FEmailID,PermFlatNo,PermStateName,
            PermCityName,PermPinCode,PermCountryName,GRelation,
            PresFlatNo,PresPinCode,preCityName,preStateName,GuardianName,GMobileNo
            ,GEmailID,AdmissionNo,Sname,DateOfJoin,ClassSection,MotherName,
            DateOfBirth,FFatherName,ReligionName,Foccupation,Moccupation,formattedDate;



    /**
     * Index in acastart of the session's AcaStart. It stays -1 when no year id matches, and every
     * tab branch resets the spinner to it.
     */
    int pssn=-1;
    /**
     * Session-year ids as the server sent them; they are also the spinner's items and are parsed
     * to int on selection.
     */
    ArrayList<String> acastart;


    Sttc_Modal mdl;

    DisplayMetrics dm;
    /**
     * Passed as "flag" to the exam fragment: "Y" from the spinner path, "N" (tabExamFlag) from the tab
     * path.
     */
    String spinnerExamFlag="Y";
    String tabExamFlag="N";
    int targetWidth;
    Universal universal;
    /**
     * Sets up the window and the shared objects, creates every list before any view or callback
     * can touch it, then wires the views and starts the details request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__container_mnt);;
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_colorz_nv));
        }

        // Preferences are read through the Application context, so they are the same file other
        // screens see under the name "login".
        login = getApplication().getSharedPreferences("login",
                Context.MODE_PRIVATE);
        // Utility service from InstanceFactory under the key "util". It supplies the hash
        // (encrypt), the network check, the alerts and the progress dialog that every request
        // below uses.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");

        Intent intent = getIntent();
        Student_Id = intent.getStringExtra("Student_Id");

        // The lists must exist before init registers the listeners and before load_url queues the
        // request whose callback appends to them.
        studentfee=new ArrayList<>();
        studenthomework=new ArrayList<>();
        studentachivment=new ArrayList<>();
        studentdiscipline=new ArrayList<>();
        studentactivity=new ArrayList<>();
        studentcurcular=new ArrayList<>();
        studentproject=new ArrayList<>();
        studentissuebook=new ArrayList<>();
        studentreservebook=new ArrayList<>();
        studentexamname=new ArrayList<>();
        // The placeholder is seeded here so the exam tab has a "Select Exam" entry even if the
        // details response lists no exams.
        studentexamname.add("Select Exam");
        studentexamid=new ArrayList<>();
        // Id "0" pairs with the "Select Exam" name at index 0.
        studentexamid.add("0");
        studentreqbook=new ArrayList<>();
        studentimmunization=new ArrayList<>();
        studentinjury=new ArrayList<>();
        studentdisease=new ArrayList<>();
        stduentallergy=new ArrayList<>();
        recyclerModelArrayList=new ArrayList<>();
        acastart=new ArrayList<>();

        universal=new Universal();
        // init must run first, because load_url's callback writes to views and to the spinner that
        // init looks up.
        init();
        load_url();


    }

    /**
     * Finishes only for a view whose id equals androidx.media.R.id.title; clicks from any other
     * view do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == androidx.media.R.id.title) {
            finish();
        }
    }

    /**
     * Looks up views, applies fonts and colours, starts the photo load and registers the spinner,
     * tab, scroll and arrow listeners. Nothing here waits for network data.
     */
    private void init() {

        // Typeface.createFromAsset throws a RuntimeException if the named asset is absent from the
        // APK.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        // Kept as a field so the details callback can add this exact instance to the container.
        stdnt_prfl_frgmnt=new StudentProfile_mnt();
        mdl=new Sttc_Modal();

        spnnr=(Spinner)findViewById(R.id.spnnr);

        // Opens the full attendance screen. It is made visible only by the attendance branch of
        // setFragmentView.
        fullcalender=(TextView)findViewById(R.id.fullcalender);
        fullcalender.setTypeface(typeface6);
        fullcalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StudentAttendanceRevise receives the intent's Student_Id, not Singlton's
                // StudentID.
                Intent intent = new Intent(Student_Container_mnt.this, StudentAttendanceRevise.class);
                intent.putExtra("Student_Id", Student_Id);
                startActivity(intent);
            }
        });
        frm_Cntnr=(FrameLayout)findViewById(R.id.frm_cntnr);

        hdr_topic=(TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setTypeface(typeface);

        TextView txticats = (TextView)findViewById(R.id.txticats);

        btn_bck=(TextView)findViewById(R.id.btn_bck);
        btn_bck.setTypeface(typeface4);
        txticats.setTypeface(typeface6);
        portfolio=(RelativeLayout)findViewById(R.id.portfolio);
        // The portfolio panel and the header share one colour.
        portfolio.setBackgroundColor(Color.parseColor("#dfc75d"));
        RelativeLayout hdr=(RelativeLayout)findViewById(R.id.hdr);
        hdr.setBackgroundColor(Color.parseColor("#dfc75d"));
        spineer=(RelativeLayout)findViewById(R.id.spnnr_lyt);

        // Hidden at start because the first fragment is the profile, which has no year selector.
        spineer.setVisibility(View.GONE);

        lft_arrw=(TextView)findViewById(R.id.lft_arrw);
        title=(TextView)findViewById(R.id.title_text);

        bchcha_pic =(ImageView)findViewById(R.id.bchcha_pic);
        rght_arrw =(TextView)findViewById(R.id.rght_arrw);
        toolbar=(Toolbar)findViewById(R.id.toolbar);

        clss=(TextView)findViewById(R.id.clss);
        s_name =(TextView)findViewById(R.id.s_name);
        clss.setTypeface(typeface);
        s_name.setTypeface(typeface);

        lft_arrw.setTypeface(typeface6);
        rght_arrw.setTypeface(typeface6);

        hrz_vw_opsns=(RecyclerView)findViewById(R.id.opsns);
        // Horizontal and not reversed; the scroll listener below reads this manager's child and
        // item counts.
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hrz_vw_opsns.setLayoutManager(layoutManager);

        image_header=(ImageView)findViewById(R.id.image_header);

        //************************* STUDENT PHOTO **************************

        String image_url = Singlton.getInstance().BaseUrl + "studentphoto/s" + Singlton.getInstance().StudentID + ".jpg";
        // circleCrop clips the photo to a circle, and the same p_student image shows while loading
        // and on any load failure.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.p_student)
                .error(R.mipmap.p_student);


        Glide.with(this).load(image_url).apply(requestOptions).into(bchcha_pic);


        // Handles both user picks and programmatic setSelection calls that change the selection.
        // The flags tested below were set by setFragmentView before it called setSelection, so a
        // change it causes is handled for the new tab.
        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Runs before any flag is checked, so every selection, even on the profile tab,
                // updates Singlton's TemAcaStart. A non-numeric year id would throw
                // NumberFormatException here.
                Singlton.getInstance().TemAcaStart= Integer.parseInt(acastart.get(position));

                if(position>=0){

                    // load_exam only queues a request. CallTheStudentExam refills studentexamid
                    // and studentexamname and builds the exam tab when the response arrives.
                    if (isExamClicked) {
                        load_exam();
                        isExamClicked = true;
                    }
                    // Discipline tab: refetch the discipline list for the year just stored.
                    if(isDisciplineClicked){
                        load_discipline();
                    }

                    // Fee tab: refetch the fee summary for the new year.
                    if(isFeeClicked){
                        load_fee();
                    }

                    // Assignment tab: the trimmed year is committed to preferences and read back
                    // into TemAcaStart before the request is built, because
                    // CallTheStudentAssignment reads TemAcaStart.
                    if(isAssignmnetClicked){
                        String acdyrval =acastart.get(position);
                        SharedPreferences.Editor editor = login.edit();
                        editor.putString("TemAcaStart", acdyrval.trim());
                        // commit writes synchronously, so the getString on the next line already
                        // sees the new value.
                        editor.commit();
                        Singlton.getInstance().TemAcaStart = Integer.parseInt(login.getString("TemAcaStart", ""));
                        load_assignment();
                    }
                    // Attendance tab: there is no request; a new attendance fragment is built for
                    // the chosen year.
                    if(isAttendnceclicked){
                        String acdyrval =acastart.get(position);
                        SharedPreferences.Editor editor = login.edit();
                        editor.putString("TemAcaStart", acdyrval.trim());
                        editor.commit();
                        Singlton.getInstance().TemAcaStart = Integer.parseInt(login.getString("TemAcaStart", ""));
                        // Unlike the tab-tap path, this bundle also carries Student_Id.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("TYPE", "Student");
                        bundle1.putString("YEAR",acdyrval);
                        bundle1.putString("Student_Id",Student_Id);
                        StudentAttendance_mnt studentAttendance_fragment= new StudentAttendance_mnt();

                        studentAttendance_fragment.setArguments(bundle1);
                        replaceFragment(studentAttendance_fragment);
                    }



                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap first moves the adapter's highlight, then swaps the fragment. adapter is set only
        // when the module list had entries, so taps reach only items that exist.
        hrz_vw_opsns.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelected(position);
                setFragmentView(position);

            }
        }));

        // Shades the arrows by whether the strip has reached its end. A lighter "#66ffffff"
        // background marks the side you can still scroll toward, and a darker "#66000000" marks
        // the side already reached.
        this.hrz_vw_opsns.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int n_cnt = layoutManager.getChildCount();
                int nmbt_itm = layoutManager.getItemCount();
                // With 8 items, 5 visible and the first visible at index 3, 5 + 3 = 8 >= 8, so the
                // end is reached: the left arrow turns light and the right arrow dark.
                if ((n_cnt + layoutManager.findFirstVisibleItemPosition()) >= nmbt_itm) {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                } else {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                }
            }
        });
        lft_arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first tab and sets the colours for the at-start state
                // without waiting for onScrolled.
                hrz_vw_opsns.smoothScrollToPosition(0);

                lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
            }
        });


        rght_arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls toward the end of the strip and sets the at-end colours straight away.
                hrz_vw_opsns.smoothScrollToPosition(recyclerModelArrayList.size());
                lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
            }
        });



        // Back in the toolbar behaves like the system back key below: it finishes and plays the
        // pull_in/pull_out animation.
        btn_bck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });

    }
    /**
     * Which year-dependent tab is showing. Every branch of setFragmentView assigns all five, so
     * after any recognised tab tap at most one is true; they start false, so the first spinner
     * selection only sets TemAcaStart.
     */
    boolean isExamClicked=false,isDisciplineClicked=false,isFeeClicked=false,isAssignmnetClicked=false,isAttendnceclicked=false;

    /**
     * The animation is applied after super, which has already started finishing the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private RequestQueue requestQueue;

    /**
     * Built on first use with this activity as context; every request in this class goes through
     * this one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Stops the dispatcher threads and drops the queue, so a later getRequestQueue call would
     * build a new one.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    /**
     * Chooses a tab by searching the id string at position for a digit, in a fixed order. Because
     * contains is used and "0" is tested first, an id such as "10" opens the profile. An id "12"
     * whose name mentions neither Assignment nor Achievement falls through to the "2" test and
     * opens attendance.
     */
    private void setFragmentView(int position) {
        // Profile tab: every flag is cleared, so the setSelection below can only change
        // TemAcaStart, and a new profile fragment takes the container.
        if(recyclerModelArrayList.get(position).getId().contains("0")){
            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked = false;
            isDisciplineClicked = false;
            isAssignmnetClicked = false;
            isAttendnceclicked=false;
            // Moves the spinner back to the session year; if that changes the selection, the
            // listener resets TemAcaStart.
            spnnr.setSelection(pssn);
            portfolio.setVisibility(View.VISIBLE);
            // A new instance is created here; the field stdnt_prfl_frgmnt is used only for the
            // first add.
            StudentProfile_mnt studentProfile_mnt = new StudentProfile_mnt();
            replaceFragment(studentProfile_mnt);
        }
        else if(recyclerModelArrayList.get(position).getId().contains("1") &&
                recyclerModelArrayList.get(position).getName().contains("Assignment")){

            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isExamClicked=false;
            isDisciplineClicked=false;
            isFeeClicked = false;
            isAttendnceclicked=false;
            portfolio.setVisibility(View.GONE);
            // The flag is set before setSelection, so a year change it causes reloads assignments
            // for the session year.
            isAssignmnetClicked = true;

            StudentAssignment_mnt studentAssignment_fragment = new StudentAssignment_mnt();
            Bundle bundle1 = new Bundle();
            // Passes whatever the lists hold now: the details data, or the last assignment
            // response if one has refilled them.
            bundle1.putSerializable("ACTIVITY", studentactivity);
            bundle1.putSerializable("CIRCULAR", studentcurcular);
            bundle1.putSerializable("HOMEWORK",studenthomework);
            bundle1.putSerializable("PROJECT",studentproject);
            studentAssignment_fragment.setArguments(bundle1);
            spnnr.setSelection(pssn);

            replaceFragment(studentAssignment_fragment);

        }
        else if(recyclerModelArrayList.get(position).getId().contains("1") &&
                recyclerModelArrayList.get(position).getName().contains("Achievement")){



            // Achievement tab: spinner hidden, since this data comes only from the details
            // response.
            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked=false;
            isDisciplineClicked=false;
            portfolio.setVisibility(View.GONE);
            isAssignmnetClicked = false;
            isAttendnceclicked=false;
            spnnr.setSelection(pssn);
            Bundle bundle=new Bundle();

            bundle.putSerializable("Achivment",studentachivment);

            StudentAchivement_mnt studentAchivement_fragment = new StudentAchivement_mnt();
            studentAchivement_fragment.setArguments(bundle);
            replaceFragment(studentAchivement_fragment);
        }
        else if(recyclerModelArrayList.get(position).getId().contains("2")){

            spineer.setVisibility(View.VISIBLE);
            isFeeClicked = false;
            isExamClicked=false;
            isAssignmnetClicked = false;
            isDisciplineClicked=false;
            portfolio.setVisibility(View.GONE);
            fullcalender.setVisibility(View.VISIBLE);
            // Set before setSelection, so a selection change rebuilds attendance through the
            // spinner listener as well.
            isAttendnceclicked=true;

            Bundle bundle=new Bundle();
            bundle.putString("TYPE","Student");
            // If the session year was not in the Acastart list, pssn is -1 and the session's
            // AcaStart is passed instead.
            bundle.putString("YEAR",pssn >= 0 ? acastart.get(pssn) : String.valueOf(Singlton.getInstance().AcaStart));
            StudentAttendance_mnt studentAttendance_fragment= new StudentAttendance_mnt();
            studentAttendance_fragment.setArguments(bundle);
            spnnr.setSelection(pssn);
            replaceFragment(studentAttendance_fragment);
        }
        else if(recyclerModelArrayList.get(position).getId().contains("3")){

            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            // With this flag on, a later year change queues CallTheStudentExam, which rebuilds the
            // tab with the spinner flag.
            isExamClicked=true;
            isDisciplineClicked=false;
            isAssignmnetClicked = false;
            portfolio.setVisibility(View.GONE);
            isAttendnceclicked=false;
            spnnr.setSelection(pssn);
            Bundle bundle=new Bundle();
            bundle.putStringArrayList("ExamID", studentexamid);
            bundle.putStringArrayList("Examname",studentexamname);
            bundle.putString("flag", tabExamFlag);
            StudentExamTab_mnt studentExamTab_fragment= new StudentExamTab_mnt();
            studentExamTab_fragment.setArguments(bundle);
            replaceFragment(studentExamTab_fragment);
        }
        else if(recyclerModelArrayList.get(position).getId().contains("4")){

            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked=false;
            isAssignmnetClicked = false;
            isDisciplineClicked=false;
            isAttendnceclicked=false;
            spnnr.setSelection(pssn);
            portfolio.setVisibility(View.GONE);
            Bundle bundle=new Bundle();
            bundle.putSerializable("LIBHISTORY", studentissuebook);
            bundle.putSerializable("Reservation",studentreservebook);
            bundle.putSerializable("Requisition",studentreqbook);

            StudentLibrary_mngt studentLibrary_fragment = new StudentLibrary_mngt();
            studentLibrary_fragment.setArguments(bundle);
            replaceFragment(studentLibrary_fragment);
        }
        else if(recyclerModelArrayList.get(position).getId().contains("6")){

            spineer.setVisibility(View.GONE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked=false;
            isAssignmnetClicked = false;
            isDisciplineClicked=false;
            isAttendnceclicked=false;
            portfolio.setVisibility(View.GONE);
            spnnr.setSelection(pssn);
            Bundle bundle=new Bundle();
            // Immunization and injury lists share the ImmunizationModel type.
            bundle.putSerializable("Immunization", studentimmunization);
            bundle.putSerializable("Injury", studentinjury);
            bundle.putSerializable("Disease",studentdisease);
            bundle.putSerializable("Allergy",stduentallergy);
            StudentHealth_mnt studentHealth_fragment = new StudentHealth_mnt();
            studentHealth_fragment.setArguments(bundle);
            replaceFragment(studentHealth_fragment);

        }
        else if(recyclerModelArrayList.get(position).getId().contains("5")){

            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = false;
            isExamClicked=false;
            isDisciplineClicked=true;
            isAssignmnetClicked = false;
            isAttendnceclicked=false;
            spnnr.setSelection(pssn);
            portfolio.setVisibility(View.GONE);
            Bundle bundle=new Bundle();
            bundle.putSerializable("Discipline", studentdiscipline);
            StudentDiscipline_mnt studentDiscipline_fragment = new StudentDiscipline_mnt();
            studentDiscipline_fragment.setArguments(bundle);
            replaceFragment(studentDiscipline_fragment);
        }
        else if(recyclerModelArrayList.get(position).getId().contains("7")){

            spineer.setVisibility(View.VISIBLE);
            fullcalender.setVisibility(View.GONE);
            isFeeClicked = true;
            isExamClicked=false;
            isDisciplineClicked=false;
            isAssignmnetClicked = false;
            isAttendnceclicked=false;
            portfolio.setVisibility(View.GONE);
            spnnr.setSelection(pssn);
            Bundle bundle=new Bundle();
            bundle.putSerializable("Fee", studentfee);
            StudentFee_mnt spfee_fragment = new StudentFee_mnt();
            spfee_fragment.setArguments(bundle);
            replaceFragment(spfee_fragment);
        }
    }

    /**
     * Replaces whatever occupies frm_cntnr and commits. commit is asynchronous, so the new
     * fragment appears on a later main-thread pass.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Turns a date string of the form "/Date(millis+offset)/" into dd-MM-yyyy in the device's
     * default time zone, dropping the offset. Example: "/Date(86400000+0000)/" splits on "(" into
     * "86400000+0000)/", on "+" into "86400000", and formats as "02-01-1970" when the device zone
     * is UTC.
     */
    public String Dateconversion(String sdates) {
        // Input without "(" leaves a one-element array, so the next line throws
        // ArrayIndexOutOfBoundsException.
        String[] strDates = sdates.split("\\(");
        String strdats = strDates[1];
        // Only "+" is split on. A value such as "86400000-0500)/" passes through whole and
        // parseLong throws NumberFormatException; callers catch that in their response handlers.
        String[] strDtls = strdats.split("\\+");
        String strdtls = strDtls[0];

        Date myDate = new Date(Long.parseLong(strdtls));
        // A new formatter per call; it uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        return sdf.format(myDate);
    }

    //*************************** THIS LINE WILL LOAD THE DATA **************************
    private void load_exam(){
        // Shared guard for every loader: with no login token it shows the session-expired alert,
        // and when the network check does not return 1 it shows the internet alert; only otherwise
        // is a request queued.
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
    private void load_discipline(){
        // Same guard as load_exam, then queues the discipline request for the current TemAcaStart.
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
    private void load_fee(){
        // Same guard, then queues the fee request for the current TemAcaStart.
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
    private void load_assignment(){
        // Same guard, then queues the assignment request. The spinner listener has already stored
        // the chosen year in TemAcaStart.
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
    //*********************************** THIS LINE WILL CALL THE ASSIGNMENT *****************************************
    private void CallTheStudentAssignment() {
        // The hash input is StudentID and TemAcaStart joined by "|", in that order; with StudentID
        // 42 and TemAcaStart 7 the text passed to encrypt is "42|7".
        String Hashvalue = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().TemAcaStart);

        // The body is built once and held final because the anonymous request reads it in getBody.
        final JSONObject AllAssignmentJson = new JSONObject();
        try {
            AllAssignmentJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllAssignmentJson.put("StudentID", Singlton.getInstance().StudentID);
            AllAssignmentJson.put("Hashvalue",Hashvalue);
            Log.d("TAG", "AllAssignmentJson: "+AllAssignmentJson+"..."+Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentByAcaYear");
        } catch (Exception e) {
        }
        // Shown before queueing. Every path out of the callbacks below hides it, including the
        // empty-response and exception paths.
        utilObj.showProgressDialog(this, "Loading Data...");
        StringRequest AllAssignmentreq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentByAcaYear",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null && response.length() > 0) {

                                // All four lists are cleared before parsing so the new year
                                // replaces the old one. If parsing throws partway, the lists stay
                                // partly filled.
                                studentactivity.clear();
                                studentcurcular.clear();
                                studentproject.clear();
                                studenthomework.clear();
                                utilObj.hideProgressDialog();
                                JSONObject resultObject = new JSONObject(response);
                                // getString throws when a key is missing, which drops into the
                                // catch below and ends the handler with only the dialog hidden.
                                String resultresponse = resultObject.getString("ResponseCode");
                                String reason = resultObject.getString("Error");
                                String result = resultObject.getString("Result");
                                // matches compiles "OK" as a regex over the whole string, so only
                                // the exact text "OK" succeeds.
                                if (resultresponse.matches("OK")) {
                                    // All four arrays must be present: a missing one throws and
                                    // stops the parsing, leaving the remaining lists empty.
                                    JSONArray jsonArrayhomework = resultObject.getJSONArray("Homework");
                                    for (int i = 0; i < jsonArrayhomework.length(); i++) {
                                        JSONObject jsonObjecthm = (JSONObject) jsonArrayhomework.get(i);
                                        String date = jsonObjecthm.getString("Date");
                                        String ddate = Dateconversion(date);
                                        // Sttc_Modal's seven-argument form takes title, subject,
                                        // converted date, assignment text and the three path
                                        // fields, in that order.
                                        studenthomework.add(new Sttc_Modal(jsonObjecthm.getString("AssignmentTitle"), jsonObjecthm.getString("SubjectName"),
                                                ddate, jsonObjecthm.getString("Assignment"), jsonObjecthm.getString("EAssignmentPath"),jsonObjecthm.getString("EAssignmentPath1"),
                                                jsonObjecthm.getString("EAssignmentPath2")));
                                    }
                                    JSONArray jsonArrayactivity = resultObject.getJSONArray("Activity");
                                    for (int i = 0; i < jsonArrayactivity.length(); i++) {
                                        JSONObject jsonObjectact = (JSONObject) jsonArrayactivity.get(i);
                                        String date1 = jsonObjectact.getString("Date");
                                        String ddate1 = Dateconversion(date1);
                                        studentactivity.add(new Sttc_Modal(jsonObjectact.getString("AssignmentTitle"), jsonObjectact.getString("SubjectName"),
                                                ddate1, jsonObjectact.getString("Assignment"), jsonObjectact.getString("EAssignmentPath"),jsonObjectact.getString("EAssignmentPath1"),
                                                jsonObjectact.getString("EAssignmentPath2")));
                                    }

                                    JSONArray jsonArrayproject = resultObject.getJSONArray("Project");
                                    for (int i = 0; i < jsonArrayproject.length(); i++) {
                                        JSONObject jsonObjectpro = (JSONObject) jsonArrayproject.get(i);
                                        String date2 = jsonObjectpro.getString("Date");
                                        String ddate2 = Dateconversion(date2);
                                        studentproject.add(new Sttc_Modal(jsonObjectpro.getString("AssignmentTitle"), jsonObjectpro.getString("SubjectName"),
                                                ddate2, jsonObjectpro.getString("Assignment"), jsonObjectpro.getString("EAssignmentPath"),jsonObjectpro.getString("EAssignmentPath1"),
                                                jsonObjectpro.getString("EAssignmentPath2")));
                                    }
                                    JSONArray jsonArraycicular = resultObject.getJSONArray("Circular");
                                    for (int i = 0; i < jsonArraycicular.length(); i++) {
                                        JSONObject jsonObjectcium = (JSONObject) jsonArraycicular.get(i);
                                        String date3 = jsonObjectcium.getString("Date");
                                        String ddate3 = Dateconversion(date3);
                                        studentcurcular.add(new Sttc_Modal(jsonObjectcium.getString("AssignmentTitle"), jsonObjectcium.getString("SubjectName"),
                                                ddate3, jsonObjectcium.getString("Assignment"), jsonObjectcium.getString("EAssignmentPath"),jsonObjectcium.getString("EAssignmentPath1"),
                                                jsonObjectcium.getString("EAssignmentPath2")));
                                    }

                                    // A new fragment is built from the refilled lists, replacing
                                    // whatever the container held.
                                    StudentAssignment_mnt studentAssignment_fragment = new StudentAssignment_mnt();
                                    Bundle bundle1 = new Bundle();

                                    bundle1.putSerializable("ACTIVITY", studentactivity);
                                    bundle1.putSerializable("CIRCULAR", studentcurcular);
                                    bundle1.putSerializable("HOMEWORK",studenthomework);
                                    bundle1.putSerializable("PROJECT",studentproject);

                                    studentAssignment_fragment.setArguments(bundle1);
                                    replaceFragment(studentAssignment_fragment);
                                } else {
                                    // Any code other than "OK" shows the server's Result text in a
                                    // dialog whose OK button only dismisses it; the lists stay
                                    // cleared.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Student_Container_mnt.this);
                                    alert.setTitle("");
                                    alert.setMessage(result);
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    });
                                    alert.show();


                                }
                            } else {
                                // An empty body changes nothing on screen except hiding the
                                // dialog.
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Parse errors, including Dateconversion failures, only hide the
                            // dialog; no message reaches the user.
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A NoConnectionError gets the internet alert; every other Volley error gets one
                // generic message.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container_mnt.this);
                } else {
                    utilObj.alert(Student_Container_mnt.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hm = new HashMap<>();
                return hm;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hm1 = new HashMap<>();

                return hm1;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text as bytes in the platform default charset, which is
                // UTF-8 on Android.
                byte[] body = AllAssignmentJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }
        };
        // Same policy as the details request: initial timeout 0, one retry, backoff multiplier
        // 1.0.
        AllAssignmentreq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0));
        // Adding String request to request queue

        getRequestQueue().add(AllAssignmentreq);

    }

    //*********************************** THIS LINE WILL CALL THE FEE DATA *****************************************
    private void CallTheStudentFee() {
        // Hash over SchoolId, TemAcaStart and StudentID joined by "|"; with 3, 7 and 42 the text
        // is "3|7|42".
        String Hashvalue = utilObj.encrypt(Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().TemAcaStart + "|" + Singlton.getInstance().StudentID);

        final JSONObject AllFeeJson = new JSONObject();
        try {
            AllFeeJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllFeeJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllFeeJson.put("StudentID", Singlton.getInstance().StudentID);
            AllFeeJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllFeeJson: " + AllFeeJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeDetailsAcademicyearwise");
        } catch (Exception e) {
        }
        utilObj.showProgressDialog(this, "Loading Data...");
        StringRequest AllFeereq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFeeDetailsAcademicyearwise",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null && response.length() > 0) {
                                // The dialog is hidden before the fee list is cleared and
                                // reparsed.
                                utilObj.hideProgressDialog();
                                studentfee.clear();

                                JSONObject resultObject = new JSONObject(response);
                                String resultresponse = resultObject.getString("ResponseCode");
                                String reason = resultObject.getString("Error");
                                String result = resultObject.getString("Result");
                                // Only on "OK" is lstFeeSummary read; other codes show the Result
                                // text and leave the list empty.
                                if (resultresponse.matches("OK")) {
                                    JSONArray jsonArrayfee = resultObject.getJSONArray("lstFeeSummary");

                                    for (int i = 0; i < jsonArrayfee.length(); i++) {
                                        JSONObject jsonObjectfe = (JSONObject) jsonArrayfee.get(i);

                                        // optString turns a missing field into "", so a partial
                                        // row still becomes an entry. The details response's
                                        // feeStructure uses getString and would throw instead.
                                        studentfee.add(new Sttc_Modal(jsonObjectfe.optString("Installment"), jsonObjectfe.optString("Paid"),
                                                jsonObjectfe.optString("Balance"), jsonObjectfe.optString("FineExcess"), jsonObjectfe.optString("Amount")));
                                    }
                                    // The fee fragment is rebuilt with the list just filled.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("Fee", studentfee);
                                    StudentFee_mnt spfee_fragment = new StudentFee_mnt();
                                    spfee_fragment.setArguments(bundle);
                                    replaceFragment(spfee_fragment);
                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Student_Container_mnt.this);
                                    alert.setTitle("");
                                    alert.setMessage(result);
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    });
                                    alert.show();


                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // A missing lstFeeSummary or a malformed body ends here with only the
                            // dialog hidden.
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the other requests.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container_mnt.this);
                } else {
                    utilObj.alert(Student_Container_mnt.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hm = new HashMap<>();
                return hm;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hm1 = new HashMap<>();

                return hm1;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The request body is the fee JSON, not the empty params map.
                byte[] body = AllFeeJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }
        };
        // Same retry policy as every other request in this class.
        AllFeereq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0));
        // Adding String request to request queue

        getRequestQueue().add(AllFeereq);

    }

    //*********************************** THIS LINE WILL CALL THE PROFILE DATA *****************************************
    private void load_url() {
        // Called once from onCreate; the same guard as the other loaders protects the details
        // request.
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

    /**
     * Fetches everything the screen needs for the session year. The callback fills every list, the
     * spinner and the tab strip, adds the profile fragment and writes the profile values into
     * Universal.
     */
    private void CallTheAllStudentDetails() {
        // Hash over Student_Id, AcaStart, SchoolId, SchooliD and UID joined by "|", in that order;
        // SchoolId and SchooliD are separate members, and the second goes out as HodSchoolID.
        String Hashvalue = utilObj.encrypt(Student_Id + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().UID);

        final JSONObject AllStudentJson = new JSONObject();
        try {
            // This request uses the session's AcaStart, not TemAcaStart, so the first load always
            // targets the session year.
            AllStudentJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStudentJson.put("UID", Singlton.getInstance().UID);
            AllStudentJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStudentJson.put("ID", Student_Id);
            AllStudentJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStudentJson.put("Hashvalue", Hashvalue);
            Log.e("TAG", "AllStudentJson: " + AllStudentJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentDetails");
        } catch (Exception e) {
        }
        // Stays up until the callback or the error listener hides it.
        utilObj.showProgressDialog(this, "Loading Data...");
        StringRequest AllSturequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("VOLLEY", " ==========================================================>>" + response);
                        try {
                            if (response != null && response.length() > 0) {
                                // Hidden as soon as any non-empty body arrives, before parsing
                                // starts.
                                utilObj.hideProgressDialog();
                                JSONObject resultObject = new JSONObject(response);
                                String resultresponse = resultObject.getString("ResponseCode");
                                String reason = resultObject.getString("Error");
                                String result = resultObject.getString("Result");
                                if (resultresponse.matches("OK")) {
                                    // getJSONObject throws when "Profile" is absent, and the whole
                                    // callback ends in the catch without building tabs or the
                                    // spinner.
                                    JSONObject jsonObject = resultObject.getJSONObject("Profile");
                                    Log.d("TAG", "Profile: " + jsonObject);
                                    // An empty Profile object skips these copies, leaving the
                                    // fields null. Sname then shows as empty text, and the
                                    // ClassSection test further down throws NullPointerException,
                                    // which skips the tab adapter.
                                    if (jsonObject != null && jsonObject.length() > 0) {
                                        // Every key must be present, because getString throws on a
                                        // missing key. A JSON null comes back as the text "null".
                                        Sname = jsonObject.getString("Sname");
                                        AdmissionNo = jsonObject.getString("AdmissionNo");
                                        DateOfBirth = jsonObject.getString("DateOfBirth");
                                        DateOfJoin = jsonObject.getString("DateOfJoin");
                                        ClassSection = jsonObject.getString("ClassSection");
                                        MotherName = jsonObject.getString("MotherName");
                                        FFatherName = jsonObject.getString("FFatherName");
                                        PermCityName = jsonObject.getString("PermCityName");
                                        PermCountryName = jsonObject.getString("PermCountryName");
                                        PermStateName = jsonObject.getString("PermStateName");
                                        PermPinCode = jsonObject.getString("PermPinCode");
                                        ReligionName = jsonObject.getString("ReligionName");
                                        BloodGroupName = jsonObject.getString("BloodGroupName");
                                        ClassRollNo = jsonObject.getString("ClassRollNo");
                                        DateOfAdmission = jsonObject.getString("DateOfAdmission");
                                        FMobileNo = jsonObject.getString("FMobileNo");
                                        MMobileNo = jsonObject.getString("MMobileNo");
                                        MEmailID = jsonObject.getString("MEmailID");
                                        FEmailID = jsonObject.getString("FEmailID");
                                        PermFlatNo = jsonObject.getString("PermFlatNo");
                                        PresFlatNo = jsonObject.getString("PresFlatNo");
                                        PresPinCode = jsonObject.getString("PresPinCode");
                                        preCityName = jsonObject.getString("preCityName");
                                        preStateName = jsonObject.getString("preStateName");
                                        GuardianName = jsonObject.getString("GuardianName");
                                        GMobileNo = jsonObject.getString("GMobileNo");
                                        GEmailID = jsonObject.getString("GEmailID");
                                        GRelation = jsonObject.getString("GRelation");
                                        Foccupation = jsonObject.getString("FOccupationName");
                                        Moccupation = jsonObject.getString("MOccupationName");
                                        ParentID = jsonObject.getString("ParentID");


                                        // The profile values go to Universal's static setters. The
                                        // profile fragment added below is given no arguments of
                                        // its own.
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

                                    }
                                    // Each module becomes one tab; the list is not cleared first
                                    // because this request runs once per onCreate.
                                    JSONArray jsonArrayModuleList = resultObject.getJSONArray("ModuleList");
                                    Log.e("TAG", "jsonArrayModuleList: " + jsonArrayModuleList);
                                    if (jsonArrayModuleList != null && jsonArrayModuleList.length() > 0) {
                                        for (int i = 0; i < jsonArrayModuleList.length(); i++) {
                                            JSONObject jsonObjectMCats = (JSONObject) jsonArrayModuleList.get(i);

                                            // Only an entry named Profile, in any letter case,
                                            // gets true as its third argument; all others get
                                            // false.
                                            if (jsonObjectMCats.getString("Name").equalsIgnoreCase("Profile")) {
                                                recyclerModelArrayList.add(new RecyclerModel(jsonObjectMCats.getString("ID"), jsonObjectMCats.getString("Name"), true));
                                            } else {
                                                recyclerModelArrayList.add(new RecyclerModel(jsonObjectMCats.getString("ID"), jsonObjectMCats.getString("Name"), false));
                                            }

                                        }

                                    }
                                    // Year ids are appended in server order. pssn becomes the
                                    // index of the one equal to the session AcaStart as text: with
                                    // AcaStart 7 and ids "5", "6", "7", pssn is 2.
                                    JSONArray jsonArrayAll = resultObject.getJSONArray("Acastart");
                                    Log.d("TAG", "Acastart: " + jsonArrayAll);
                                    if (jsonArrayAll != null && jsonArrayAll.length() > 0) {

                                        for (int i = 0; i < jsonArrayAll.length(); i++) {
                                            JSONObject jsonObjectacast = (JSONObject) jsonArrayAll.get(i);
                                            acastart.add(jsonObjectacast.getString("ID"));

                                            String layoutcategories = String.valueOf(Singlton.getInstance().AcaStart);

                                            if (jsonObjectacast.getString("ID").equalsIgnoreCase(layoutcategories)) {
                                                // indexOf returns the first match, so a repeated id
                                                // resolves to its earliest position.
                                                pssn = acastart.indexOf(jsonObjectacast.getString("ID"));
                                            }
                                        }

                                        // The adapter uses the Application context and the
                                        // item_texts layout for the closed spinner, with
                                        // spinner_dropdown for the list.
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplication(),
                                                R.layout.item_texts, acastart);
                                        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                                        spnnr.setAdapter(dataAdapter);
                                        // When the spinner reports this selection, all five flags
                                        // are still false, so the listener only sets TemAcaStart.
                                        spnnr.setSelection(pssn);
                                    }


                                    // Fee rows here use getString, so any row missing a field
                                    // aborts every later step of this callback.
                                    JSONArray jsonArrayfee = resultObject.getJSONArray("feeStructure");
                                    Log.d("TAG", "onResponseFEEE: " + jsonArrayfee);
                                    if (jsonArrayfee != null && jsonArrayfee.length() > 0) {
                                        for (int i = 0; i < jsonArrayfee.length(); i++) {
                                            JSONObject jsonObjectfe = (JSONObject) jsonArrayfee.get(i);
                                            studentfee.add(new Sttc_Modal(jsonObjectfe.getString("Installment"), jsonObjectfe.getString("Paid"),
                                                    jsonObjectfe.getString("Balance"), jsonObjectfe.getString("FineExcess"), jsonObjectfe.getString("Amount")));
                                        }


                                    }
                                    // The four assignment-type arrays have the same row shape as
                                    // in CallTheStudentAssignment and are converted the same way.
                                    JSONArray jsonArrayhomework = resultObject.getJSONArray("Homework");
                                    Log.d("TAG", "Homework: " + jsonArrayhomework);
                                    if (jsonArrayhomework != null && jsonArrayhomework.length() > 0) {
                                        for (int i = 0; i < jsonArrayhomework.length(); i++) {
                                            JSONObject jsonObjecthm = (JSONObject) jsonArrayhomework.get(i);
                                            String date = jsonObjecthm.getString("Date");
                                            // A Date value not in the "/Date(...)/" form throws in
                                            // Dateconversion and ends the callback before the
                                            // fragment is added.
                                            String ddate = Dateconversion(date);
                                            studenthomework.add(new Sttc_Modal(jsonObjecthm.getString("AssignmentTitle"), jsonObjecthm.getString("SubjectName"),
                                                    ddate, jsonObjecthm.getString("Assignment"), jsonObjecthm.getString("EAssignmentPath"),jsonObjecthm.getString("EAssignmentPath1"),
                                                    jsonObjecthm.getString("EAssignmentPath2")));

                                        }


                                    }

                                    JSONArray jsonArrayactivity = resultObject.getJSONArray("Activity");
                                    Log.d("TAG", "Activity: " + jsonArrayactivity);

                                    if (jsonArrayactivity != null && jsonArrayactivity.length() > 0) {
                                        for (int i = 0; i < jsonArrayactivity.length(); i++) {
                                            JSONObject jsonObjectact = (JSONObject) jsonArrayactivity.get(i);
                                            String date1 = jsonObjectact.getString("Date");
                                            String ddate1 = Dateconversion(date1);
                                            studentactivity.add(new Sttc_Modal(jsonObjectact.getString("AssignmentTitle"), jsonObjectact.getString("SubjectName"),
                                                    ddate1, jsonObjectact.getString("Assignment"), jsonObjectact.getString("EAssignmentPath"),jsonObjectact.getString("EAssignmentPath1"),
                                                    jsonObjectact.getString("EAssignmentPath2")));
                                        }


                                    }
                                    JSONArray jsonArrayproject = resultObject.getJSONArray("Project");
                                    Log.d("TAG", "Project: " + jsonArrayproject);

                                    if (jsonArrayproject != null && jsonArrayproject.length() > 0) {
                                        for (int i = 0; i < jsonArrayproject.length(); i++) {
                                            JSONObject jsonObjectpro = (JSONObject) jsonArrayproject.get(i);
                                            String date2 = jsonObjectpro.getString("Date");
                                            String ddate2 = Dateconversion(date2);
                                            studentproject.add(new Sttc_Modal(jsonObjectpro.getString("AssignmentTitle"), jsonObjectpro.getString("SubjectName"),
                                                    ddate2, jsonObjectpro.getString("Assignment"), jsonObjectpro.getString("EAssignmentPath"),jsonObjectpro.getString("EAssignmentPath1"),
                                                    jsonObjectpro.getString("EAssignmentPath2")));
                                        }


                                    }

                                    JSONArray jsonArraycicular = resultObject.getJSONArray("Circular");
                                    Log.d("TAG", "Circular: " + jsonArraycicular);

                                    if (jsonArraycicular != null && jsonArraycicular.length() > 0) {
                                        for (int i = 0; i < jsonArraycicular.length(); i++) {
                                            JSONObject jsonObjectcium = (JSONObject) jsonArraycicular.get(i);
                                            String date3 = jsonObjectcium.getString("Date");
                                            String ddate3 = Dateconversion(date3);
                                            studentcurcular.add(new Sttc_Modal(jsonObjectcium.getString("AssignmentTitle"), jsonObjectcium.getString("SubjectName"),
                                                    ddate3, jsonObjectcium.getString("Assignment"), jsonObjectcium.getString("EAssignmentPath"),jsonObjectcium.getString("EAssignmentPath1"),
                                                    jsonObjectcium.getString("EAssignmentPath2")));
                                        }


                                    }

                                    // Achievement dates are stored exactly as received; they are
                                    // not passed through Dateconversion.
                                    JSONArray jsonArrayachive = resultObject.getJSONArray("Achievement");
                                    Log.d("TAG", "onResponseACHIV: " + jsonArrayachive);
                                    if (jsonArrayachive != null && jsonArrayachive.length() > 0) {
                                        for (int i = 0; i < jsonArrayachive.length(); i++) {
                                            JSONObject jsonObjectach = (JSONObject) jsonArrayachive.get(i);
                                            studentachivment.add(new AchivmntModel(jsonObjectach.getString("Date"), jsonObjectach.getString("HeadName"),
                                                    jsonObjectach.getString("Remarks"), jsonObjectach.getString("Comment")));
                                        }

                                    }

                                    JSONArray jsonArraydisc = resultObject.getJSONArray("Discipline");
                                    Log.d("TAG", "Discipline" + jsonArraydisc);
                                    if (jsonArraydisc != null && jsonArraydisc.length() > 0) {

                                        for (int i = 0; i < jsonArraydisc.length(); i++) {
                                            JSONObject jsonObjectdisc = (JSONObject) jsonArraydisc.get(i);
                                            // Discipline rows, unlike achievements, store the
                                            // ActionDate converted to dd-MM-yyyy.
                                            String Date = jsonObjectdisc.getString("ActionDate");
                                            String mdate = Dateconversion(Date);
                                            studentdiscipline.add(new DisciplineModel(mdate, jsonObjectdisc.getString("Name"),
                                                    jsonObjectdisc.getString("ActionTakenBy")));
                                        }

                                    }


                                    // Library dates (due, issue, return) are stored as raw
                                    // strings.
                                    JSONArray jsonArrayissueBook = resultObject.getJSONArray("libHistory");
                                    Log.d("TAG", "libHistory" + jsonArrayissueBook);
                                    if (jsonArrayissueBook != null && jsonArrayissueBook.length() > 0) {

                                        for (int i = 0; i < jsonArrayissueBook.length(); i++) {
                                            JSONObject jsonObjectissueBook = (JSONObject) jsonArrayissueBook.get(i);
                                            studentissuebook.add(new LibHistoryModel(jsonObjectissueBook.getString("AccNo"), jsonObjectissueBook.getString("DueDate"),
                                                    jsonObjectissueBook.getString("IssueDate"), jsonObjectissueBook.getString("ReturnDate"), jsonObjectissueBook.getString("Title")));
                                        }

                                    }
                                    // Reservation rows hold the success field, the title and the
                                    // reservation date, in that order.
                                    JSONArray jsonArrayReservebook = resultObject.getJSONArray("GetReservation");
                                    Log.e("TAG", "jsonArrayReservebook" + jsonArrayReservebook);
                                    if (jsonArrayReservebook != null && jsonArrayReservebook.length() > 0) {
                                        for (int i = 0; i < jsonArrayReservebook.length(); i++) {
                                            JSONObject jsonObjectReservebook = (JSONObject) jsonArrayReservebook.get(i);
                                            studentreservebook.add(new ReservationModel(jsonObjectReservebook.getString("ReservationSuccessful"),
                                                    jsonObjectReservebook.getString("Title"), jsonObjectReservebook.getString("ReservationDate")));
                                        }

                                    }

                                    // Requisition rows hold author, publisher, title and request
                                    // date.
                                    JSONArray jsonArrayRequisition = resultObject.getJSONArray("Requisition");
                                    Log.d("TAG", "jsonArrayRequisition" + jsonArrayRequisition);
                                    if (jsonArrayRequisition != null && jsonArrayRequisition.length() > 0) {
                                        for (int i = 0; i < jsonArrayRequisition.length(); i++) {
                                            JSONObject jsonObjectRequisition = (JSONObject) jsonArrayRequisition.get(i);
                                            studentreqbook.add(new Requisition(jsonObjectRequisition.getString("Author"), jsonObjectRequisition.getString("Publisher"),
                                                    jsonObjectRequisition.getString("Title"),jsonObjectRequisition.getString("RequestDate")));
                                        }

                                    }

                                    // Allergy rows hold the allergy name, the medicines and the
                                    // remark.
                                    JSONArray jsonArrayAllergy = resultObject.getJSONArray("Allergy");
                                    Log.d("TAG", "jsonArrayAllergy" + jsonArrayAllergy);
                                    if (jsonArrayAllergy != null && jsonArrayAllergy.length() > 0) {
                                        for (int i = 0; i < jsonArrayAllergy.length(); i++) {
                                            JSONObject jsonObjectAllergy = (JSONObject) jsonArrayAllergy.get(i);
                                            stduentallergy.add(new AllergyModel(jsonObjectAllergy.getString("AllergyName"), jsonObjectAllergy.getString("Medicines"),
                                                    jsonObjectAllergy.getString("Remark")));
                                        }

                                    }

                                    // Immunization dates of the text "null", in any case, become
                                    // "" instead of reaching Dateconversion, which would throw on
                                    // them.
                                    JSONArray jsonArrayImmunization = resultObject.getJSONArray("Immunization");
                                    Log.d("TAG", "jsonArrayImmunization" + jsonArrayImmunization);
                                    if (jsonArrayImmunization != null && jsonArrayImmunization.length() > 0) {
                                        for (int i = 0; i < jsonArrayImmunization.length(); i++) {
                                            JSONObject jsonObjectImmunization = (JSONObject) jsonArrayImmunization.get(i);
                                            String date = jsonObjectImmunization.getString("ImmunDates");
                                            if(!date.equalsIgnoreCase("null")){
                                            formattedDate=Dateconversion(date);
                                            } else {
                                            formattedDate="";
                                            }
                                            studentimmunization.add(new ImmunizationModel(jsonObjectImmunization.getString("ImmunizationName"), formattedDate,
                                                    jsonObjectImmunization.getString("Remarks")));
                                        }

                                    }

                                    // Injury dates get no null check. An "InjuryDate" of "null"
                                    // has no "(", so Dateconversion throws and the disease, exam
                                    // and fragment steps are skipped.
                                    JSONArray jsonArrayinjury = resultObject.getJSONArray("InjuryOrOperation");
                                    Log.d("TAG", "jsonArrayInjury" + jsonArrayinjury);
                                    if (jsonArrayinjury != null && jsonArrayinjury.length() > 0) {
                                        for (int i = 0; i < jsonArrayinjury.length(); i++) {
                                            JSONObject jsonObjectInjury = (JSONObject) jsonArrayinjury.get(i);
                                            String date = jsonObjectInjury.getString("InjuryDate");
                                            String mdate = Dateconversion(date);
                                            // Injuries reuse ImmunizationModel through its
                                            // four-argument form, with Medications as the extra
                                            // value.
                                            studentinjury.add(new ImmunizationModel(jsonObjectInjury.getString("Injurys"), mdate,
                                                    jsonObjectInjury.getString("Remark"), jsonObjectInjury.getString("Medications")));
                                        }

                                    }

                                    // DiseaseYears is stored as received; it is not converted like
                                    // a date.
                                    JSONArray jsonArrayDisease = resultObject.getJSONArray("Disease");
                                    Log.d("TAG", "jsonArrayDisease" + jsonArrayDisease);
                                    if (jsonArrayDisease != null && jsonArrayDisease.length() > 0) {
                                        for (int i = 0; i < jsonArrayDisease.length(); i++) {
                                            JSONObject jsonObjectDisease = (JSONObject) jsonArrayDisease.get(i);
                                            studentdisease.add(new DiseaseModel(jsonObjectDisease.getString("DiseaseNames"), jsonObjectDisease.getString("DiseaseYears"),
                                                    jsonObjectDisease.getString("Remark")));
                                        }

                                    }

                                    // Exams are appended after the placeholder seeded in onCreate.
                                    // Two exams give lists of size 3, with the placeholder pair
                                    // "0"/"Select Exam" at index 0.
                                    JSONArray jsonArrayddlExam = resultObject.getJSONArray("ddlExam");
                                    Log.d("TAG", "ddlExam" + jsonArrayddlExam);
                                    if (jsonArrayddlExam != null && jsonArrayddlExam.length() > 0) {
                                        for (int i = 0; i < jsonArrayddlExam.length(); i++) {
                                            JSONObject jsonObjectddlExam = (JSONObject) jsonArrayddlExam.get(i);
                                            studentexamid.add(jsonObjectddlExam.getString("DDLID"));
                                            studentexamname.add(jsonObjectddlExam.getString("DDLName"));
                                        }

                                    }


                                    // The profile fragment is added, not replaced, because the
                                    // container is still empty on first load; later tab taps
                                    // replace it.
                                    getSupportFragmentManager().beginTransaction()
                                            .add(R.id.frm_cntnr, stdnt_prfl_frgmnt, "StdntFrgmntTg")
                                            .commit();
                                    frm_Cntnr.invalidate();
                                    // The name goes both to the header text and to the name label.
                                    s_name.setText(Sname);
                                    hdr_topic.setText(Sname);


                                    // ClassSection may carry "class^^^label&&&value"
                                    if (ClassSection.contains("^^^")) {

                                        // StringTokenizer treats each character of "^^^" as a
                                        // delimiter, so any run of '^' separates tokens. For
                                        // "VII-A^^^Roll No&&&12" the tokens are "VII-A" and "Roll
                                        // No&&&12".
                                        StringTokenizer st = new StringTokenizer(ClassSection, "^^^");

                                        String class_ = st.nextToken();
                                        clss.setText(class_);

                                        // A ClassSection with "^^^" but nothing after it makes
                                        // this nextToken throw NoSuchElementException, which skips
                                        // the tab adapter.
                                        String rolnumber_sect = st.nextToken();

                                        // The second part is split on '&' characters. "Roll
                                        // No&&&12" gives the label "Roll No" and the value "12";
                                        // without a second token, nextToken throws.
                                        StringTokenizer stt = new QuotedStringTokenizer(rolnumber_sect, "&&&");

                                        String roll_lbl = stt.nextToken();
                                        String roll_val = stt.nextToken();

                                        // The label and value are kept in Universal; this screen
                                        // does not display them itself.
                                        Universal.setAdmitedclass_lbl(roll_lbl);
                                        Universal.setAdmitedclass_data(roll_val);
                                    } else {
                                        clss.setText(ClassSection);
                                    }
                                    // With no modules the adapter is never set, so the strip stays
                                    // empty and no tab tap can reach setFragmentView.
                                    if (recyclerModelArrayList.size() != 0) {
                                        adapter = new StudentProfile_Adapter_mnt(Student_Container_mnt.this, recyclerModelArrayList,typeface6);
                                        hrz_vw_opsns.setAdapter(adapter);
                                    }
                                } else {

                                    // A non-OK response shows the server's Result text; none of
                                    // the lists, the spinner or the tabs are filled.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Student_Container_mnt.this);
                                    alert.setTitle("");
                                    alert.setMessage(result);
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    });
                                    alert.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Any throw in the steps above stops the remaining ones at that point.
                            // Parts already done, such as the fragment add, stay in place.
                            utilObj.hideProgressDialog();
                            e.printStackTrace();
                            e.getMessage();
                            Log.e("Print", " Exception =====>>" + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both error branches hide the dialog first and leave the screen without a
                // fragment or tabs.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container_mnt.this);
                } else {
                    utilObj.alert(Student_Container_mnt.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added.
                HashMap<String, String> hm = new HashMap<>();
                return hm;

            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hm1 = new HashMap<>();

                return hm1;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the details JSON built above as the body.
                byte[] body = AllStudentJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }
        };

        // An initial timeout of 0 ms reaches HttpURLConnection under Volley's HurlStack as "no
        // limit". The 1.0 backoff multiplies zero, so the single allowed retry also has no limit.
        // All calls share one RequestQueue, which is stopped in onDestroy.
        AllSturequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0));
        // Adding String request to request queue

        getRequestQueue().add(AllSturequest);

    }

    //*********************************** THIS LINE WILL CALL THE EXAM DATA *****************************************
    private void CallTheStudentExam() {
        // The hash input here puts TemAcaStart first, then StudentID: with 7 and 42 it is "7|42",
        // the reverse of the assignment and discipline order.
        String Hashvalue = utilObj.encrypt(Singlton.getInstance().TemAcaStart + "|" + Singlton.getInstance().StudentID);

        final JSONObject AllExamJson = new JSONObject();
        try {
            AllExamJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllExamJson.put("StudentID", Singlton.getInstance().StudentID);
            AllExamJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllExamJson: " + AllExamJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamNameFill");
        } catch (Exception e) {
        }
        utilObj.showProgressDialog(this, "Loading Data...");
        StringRequest AllExamreq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamNameFill",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null && response.length() > 0) {
                                // Both lists are cleared and the placeholder is restored first, so
                                // index 0 stays "0"/"Select Exam" and the new exams start at index
                                // 1.
                                utilObj.hideProgressDialog();
                                studentexamid.clear();
                                studentexamname.clear();
                                studentexamname.add("Select Exam");
                                studentexamid.add("0");

                                JSONObject resultObject = new JSONObject(response);
                                String resultresponse = resultObject.getString("ResponseCode");
                                String reason = resultObject.getString("Error");
                                String result = resultObject.getString("Result");
                                // An OK response refills the lists and shows them in a new exam
                                // tab; "Y" in flag marks this as the spinner-driven path.
                                if (resultresponse.matches("OK")) {
                                    // A missing lstExamNames throws, leaving the lists holding
                                    // only the placeholder and the previous tab on screen.
                                    JSONArray jsonArray = resultObject.getJSONArray("lstExamNames");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectex = jsonArray.getJSONObject(i);

                                        // ids and names are appended together so index i of each
                                        // list refers to the same exam.
                                        studentexamid.add(jsonObjectex.getString("DDLID"));
                                        studentexamname.add(jsonObjectex.getString("DDLName"));
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ExamID", studentexamid);
                                    bundle.putStringArrayList("Examname", studentexamname);
                                    bundle.putString("flag", spinnerExamFlag);
                                    StudentExamTab_mnt studentExamTab_mnt = new StudentExamTab_mnt();
                                    studentExamTab_mnt.setArguments(bundle);
                                    // The existing exam fragment is replaced, not updated, so it
                                    // reads the new lists from its arguments.
                                    replaceFragment(studentExamTab_mnt);

                                }
                                else {
                                    // Non-OK responses show Result, and the lists keep only the
                                    // placeholder pair.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Student_Container_mnt.this);
                                    alert.setTitle("");
                                    alert.setMessage(result);
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    });
                                    alert.show();


                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Parse failures only hide the dialog, with no message.
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the other requests.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container_mnt.this);
                } else {
                    utilObj.alert(Student_Container_mnt.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hm = new HashMap<>();
                return hm;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hm1 = new HashMap<>();

                return hm1;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the exam JSON built above.
                byte[] body = AllExamJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }
        };
        // Same retry policy as every other request here.
        AllExamreq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0));
        // Adding String request to request queue

        getRequestQueue().add(AllExamreq);

    }

    //*********************************** THIS LINE WILL CALL THE DISCIPLINE DATA *****************************************
    private void CallTheStudentDiscipline() {
        // Hash over StudentID then TemAcaStart, the same order as the assignment request: "42|7"
        // for 42 and 7.
        String Hashvalue = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().TemAcaStart);

        final JSONObject AllDisciplineJson = new JSONObject();
        try {
            AllDisciplineJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllDisciplineJson.put("StudentID", Singlton.getInstance().StudentID);
            AllDisciplineJson.put("Hashvalue", Hashvalue);
            Log.d("TAG", "AllDisciplineJson: " + AllDisciplineJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetDiscipline");
        } catch (Exception e) {
        }
        utilObj.showProgressDialog(this, "Loading Data...");
        StringRequest AllDisciplinereq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetDiscipline",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", "========>> " + response);
                        try {
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                // The dialog is hidden and the list cleared before parsing, so the
                                // previous year's entries never stay on screen after an OK
                                // response.
                                studentdiscipline.clear();

                                JSONObject resultObject = new JSONObject(response);
                                String resultresponse = resultObject.getString("ResponseCode");
                                String reason = resultObject.getString("Error");
                                String result = resultObject.getString("Result");
                                if (resultresponse.matches("OK")) {
                                    // lstDiscipline replaces the details response's "Discipline"
                                    // array as the source for this tab.
                                    JSONArray jsonArraydiscip = resultObject.getJSONArray("lstDiscipline");
                                    for (int i = 0; i < jsonArraydiscip.length(); i++) {
                                        JSONObject jsonObjectdiscip = jsonArraydiscip.getJSONObject(i);

                                        String Date = jsonObjectdiscip.getString("ActionDate");
                                        // Each ActionDate goes through Dateconversion; one bad
                                        // date aborts the loop and leaves the list partly filled.
                                        String mdate = Dateconversion(Date);
                                        studentdiscipline.add(new DisciplineModel(mdate, jsonObjectdiscip.getString("Name"), jsonObjectdiscip.getString("ActionTakenBy")));
                                    }
                                    Bundle bundle = new Bundle();
                                    // The refilled list goes to a new discipline fragment that
                                    // replaces the current one.
                                    bundle.putSerializable("Discipline", studentdiscipline);
                                    StudentDiscipline_mnt studentDiscipline_fragment = new StudentDiscipline_mnt();
                                    studentDiscipline_fragment.setArguments(bundle);
                                    replaceFragment(studentDiscipline_fragment);
                                } else {
                                    // Any other code shows Result and leaves the list empty.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Student_Container_mnt.this);
                                    alert.setTitle("");
                                    alert.setMessage(result);
                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    });
                                    alert.show();


                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Exceptions end here with the dialog hidden and no message.
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the other requests.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(Student_Container_mnt.this);
                } else {
                    utilObj.alert(Student_Container_mnt.this, "Unable to load data. Please try again.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hm = new HashMap<>();
                return hm;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hm1 = new HashMap<>();

                return hm1;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the discipline JSON built above.
                byte[] body = AllDisciplineJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }
        };
        // Same retry policy as every other request here.
        AllDisciplinereq.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0));
        // Adding String request to request queue

        getRequestQueue().add(AllDisciplinereq);

    }


}
