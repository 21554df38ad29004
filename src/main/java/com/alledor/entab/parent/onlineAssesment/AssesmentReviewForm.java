/*
 * Runs an assignment-review screen in which the user picks a date range and then narrows it step
 * by step through class, subject and assignment-title spinners until a list of review records
 * appears. Each step builds a REST GET URL from the chosen values and the session values held by
 * Singlton, then runs an AsyncTask that fetches JSON. On the UI thread, the task fills
 * index-aligned name and ID lists and attaches them to the next spinner. The order is enforced by
 * callbacks: a to-date is accepted only after a from-date, a valid to-date loads classes, and each
 * spinner selection loads the level below it.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity owns all the shared state. The date strings, the selected IDs and the parallel
 * name/ID lists are written by the picker result and spinner callbacks and read by the loaders and
 * their tasks.
 */
public class AssesmentReviewForm extends AppCompatActivity{


    private TextView tvWelcome,back,leavefromdate,leavetodate,tvclass,tvsub,tvtitles,clndr1,clndr2,icon;
    private ImageView headerTextLogin11,tvResult;
    private LinearLayout leavefromdateLayout,leavetodateLayout;
    private Typeface typeface1,typeface2,robotRegular;
    private Spinner spnnr0,spnnr,spnnr1;
    /**
     * Set only when a from-date is accepted; the to-date branch of onActivityResult refuses to run
     * until it is true.
     */
    private boolean isfrmdtclicked=false;
    /**
     * Month number and day parsed from the calendar picker's result string; month_in_numberFrom
     * comes from utilObj.month, given the first three letters of the month name.
     */
    private int month_in_numberFrom, fromWeekday, fromDay, toDay;
    /**
     * Both dates are kept as yyyy-MM-dd with zero-padded month and day, so plain String.compareTo
     * orders them by date; toD stays null until a to-date passes validation.
     */
    private String fromD,toD;
    /**
     * Set to 1 while a CustomCalenderActivity is open so that a second tap on either date field
     * cannot stack another picker; onActivityResult resets it.
     */
    private int checkCalenderActivityCall = 0;
    /**
     * Request codes that tell onActivityResult whether the picker result is the from-date (1) or
     * the to-date (2).
     */
    private int REQUEST_CODE = 1,REQUEST_CODESECOND = 2;
    /**
     * Each name list is index-aligned with its ID list, and index 0 holds a placeholder name
     * paired with ID "0", so a spinner position maps straight to its ID.
     */
    private ArrayList<String> list_Classes;
    private ArrayList<String> list_SubjectName;
    private ArrayList<String> list_SubjecttitleID;
    private ArrayList<String> list_SubjectID;
    private ArrayList<String> list_ClassID;
    private ArrayList<String> list_SubjectTitles;
    /**
     * Review records from the last review request; replaced by each new
     * AsyncTaskAssesmentReviewForm before it fetches.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    /**
     * IDs picked in the class and subject spinners; they feed into every URL below their own
     * level.
     */
    private String class_section_ID,subject_ID;
    private RecyclerView recyclerView;
    /**
     * Static, so the chosen assignment-title ID lives on the class rather than the instance and
     * can be read from outside it.
     */
    public static String title_ID;
    private UtilInterface utilObj;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment_review_form);
        // setStatusBarColor exists only from API 21, so the status-bar colouring is applied only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Must be set before init wires the listeners, because every loader and the date parsing
        // call through utilObj.
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        init();

    }

    /**
     * Asks for the classes that have assignments between fromD and toD; it is called only once a
     * to-date has passed validation in onActivityResult.
     */
    private void loadData_Classes() {
        // A null login token means no valid session, so the user gets the session-expired alert
        // instead of a request.
        if (Singlton.getInstance().logintoken != null) {
        // the last path segment is the encrypted form of the plain parameters
        String st_path = utilObj.encrypt(fromD+ "|" + toD+ "|" + Singlton.getInstance()
                .SchoolId + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UID);
        // Plain path order is fromD, toD, SchoolId, AcaStart, UID, and the encrypted segment packs
        // the same values in the same order, separated by "|".
        String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetClassesByDate/"+fromD+"/"+toD+"/"+Singlton
                .getInstance().SchoolId+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().UID+"/"+st_path;

            // checkingNetworkConncetion returns 1 when a connection is available; any other value
            // shows the no-internet alert and no task starts.
            if(utilObj.checkingNetworkConncetion(AssesmentReviewForm.this)==1) {
                new AssesmentReviewForm.AsyncTaskClassReturn(URL).execute();
            }else{
                utilObj.intenetAlert(AssesmentReviewForm.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Fetches the class list off the main thread and binds it to spnnr0 when the fetch finishes.
     */
    private class AsyncTaskClassReturn extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url, result = "";
        Connection con;

        AsyncTaskClassReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory
                    .getInstance().getServiceObject("request");
            // The lists are replaced in the constructor, on the calling thread, so they hold only
            // the placeholder until onPostExecute appends the rows.
            list_Classes = new ArrayList<>();
            list_Classes.add("- Classes -");
            list_ClassID = new ArrayList<>();
            list_ClassID.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(AssesmentReviewForm.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // With no connection object, result stays "" and onPostExecute leaves the spinner
            // alone.
            if (con != null) {

                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void flt) {
            // An empty response skips both parsing and rebinding, so spnnr0 keeps its previous
            // adapter even though list_Classes now holds only the placeholder.
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        list_Classes.add(jsonObj.optString("ClassAndSection"));
                        list_ClassID.add(jsonObj.optString("ClassId"));

                    }
                } catch (Exception ex) {
                    // A parse error is only logged; the adapter below is still built from whatever
                    // rows were appended before the failure.
                    ex.printStackTrace();
                }
                // Setting the adapter lets spnnr0 report a selection, and that selection goes
                // through its listener to loadData_Subjects.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, list_Classes);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                spnnr0.setAdapter(spinnerArrayAdapter);

            }
            // The dialog is dismissed on every path, including an empty result.
            dialog.dismiss();
            super.onPostExecute(flt);
        }
    }

    /**
     * Loads the subjects of class_section_ID within the current date range; it runs from the class
     * spinner's selection listener.
     */
    private void loadData_Subjects() {
        if (Singlton.getInstance().logintoken != null) {
        // Order here is class, UID, AcaStart, SchoolId, fromD, toD, matching the plain path
        // segments that follow.
        String st_path = utilObj.encrypt(class_section_ID+"|"+Singlton.getInstance()
                .UID + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId+ "|" + fromD + "|" + toD);
        String URL1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSubjectsByClassId/"+class_section_ID+
                "/"+Singlton.getInstance().UID+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().SchoolId
                +"/"+ fromD + "/"+toD+"/"+st_path;
            if(utilObj.checkingNetworkConncetion(AssesmentReviewForm.
                    this)==1) {
                new AsyncTaskSubjectReturn(URL1).execute();
            }else{
                utilObj.intenetAlert(AssesmentReviewForm.
                        this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Fetches the subject list for the selected class and binds it to spnnr.
     */
    private class AsyncTaskSubjectReturn extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url, result = "";
        Connection con;
        /**
         * Keeps a reference to the list this task created, so onPostExecute can tell whether a
         * newer subject task has replaced the shared list since.
         */
        ArrayList<String> names;

        AsyncTaskSubjectReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory
                    .getInstance().getServiceObject("request");
            list_SubjectName = new ArrayList<>();
            list_SubjectName.add("- Subjects -");
            list_SubjectID = new ArrayList<>();
            list_SubjectID.add("0");
            // If another AsyncTaskSubjectReturn is constructed before this one finishes,
            // list_SubjectName points to the newer list and names no longer equals it.
            names = list_SubjectName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(AssesmentReviewForm.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {

                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void flt) {
            // The identity check drops a stale response, so an older class selection cannot append
            // its subjects to a newer task's lists.
            if (result.length() != 0 && names == list_SubjectName) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        // ID and name are appended together, which keeps both lists aligned with
                        // the placeholder entry at index 0.
                        list_SubjectID.add(jsonObj.optString("SubjectId"));
                        list_SubjectName.add(jsonObj.optString("SubjectName"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, list_SubjectName);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                // Binding the adapter lets spnnr report a selection, which chains into
                // loadData_SubjectTitles.
                spnnr.setAdapter(spinnerArrayAdapter);

            }
            dialog.dismiss();
            super.onPostExecute(flt);
        }
    }

    /**
     * Loads assignment titles for the selected class and subject in the date range; it runs from
     * spnnr's selection listener.
     */
    private void loadData_SubjectTitles() {
        if (Singlton.getInstance().logintoken != null) {
        // Order is class, subject, SchoolId, AcaStart, fromD, toD, UID, both in the encrypted
        // segment and in the plain path.
        String st_path = utilObj.encrypt(class_section_ID+ "|" + subject_ID + "|" + Singlton.getInstance().SchoolId + "|" +
                Singlton.getInstance().AcaStart + "|" + fromD + "|" + toD + "|" +
                Singlton.getInstance().UID);
        String URL2= Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAssignmentTitles/"+class_section_ID
                +"/"+ subject_ID+"/"+ Singlton.getInstance().SchoolId+"/"+Singlton.getInstance().AcaStart +
                "/"+ fromD + "/" +toD+"/"+Singlton.getInstance().UID+"/"+st_path;
            if(utilObj.checkingNetworkConncetion(AssesmentReviewForm.
                    this)==1) {
                new AsyncTaskSubjectTitlesReturn(URL2).execute();
            }else{
                utilObj.intenetAlert(AssesmentReviewForm.
                        this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Works like the other fetch tasks but shows no progress dialog, so nothing here needs
     * dismissing.
     */
    private class AsyncTaskSubjectTitlesReturn extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        Connection con;

        AsyncTaskSubjectTitlesReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory
                    .getInstance().getServiceObject("request");
            // Each new title task resets both title lists to the "- Titles -" placeholder paired
            // with ID "0".
            list_SubjectTitles = new ArrayList<>();
            list_SubjectTitles.add("- Titles -");
            list_SubjecttitleID = new ArrayList<>();
            list_SubjecttitleID.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {

                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void flt) {
            // An empty result leaves spnnr1 bound to its old adapter.
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        // AssignmentId and AssignmentTitle go in at the same index, so a spnnr1
                        // position selects the matching ID.
                        list_SubjecttitleID.add(jsonObj.optString("AssignmentId"));
                        list_SubjectTitles.add(jsonObj.optString("AssignmentTitle"));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, list_SubjectTitles);
                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                // Binding spnnr1 lets it report a selection, which sets title_ID and calls
                // loadData_Review.
                spnnr1.setAdapter(spinnerArrayAdapter);

            }

            super.onPostExecute(flt);
        }
    }

    /**
     * Fetches the per-student review rows for the selected class, subject and assignment title; it
     * runs from spnnr1's selection listener.
     */
    private void loadData_Review() {
        if (Singlton.getInstance().logintoken != null) {
        // title_ID sits between subject and SchoolId, followed by AcaStart, fromD, toD and UID, in
        // both the encrypted and the plain form.
        String st_path = utilObj.encrypt(class_section_ID+ "|" + subject_ID + "|" + title_ID + "|" + Singlton.getInstance
                ().SchoolId + "|" + Singlton.getInstance().AcaStart + "|" + fromD + "|" + toD + "|" + Singlton.getInstance().UID);
        String URL3= Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAssignmentsForReviews/"+
                class_section_ID+"/"+subject_ID + "/" + title_ID + "/"+ Singlton
                .getInstance().SchoolId+"/"+Singlton.getInstance().AcaStart +
                "/"+ fromD + "/"+ toD+"/"+Singlton.getInstance().UID+"/"+st_path;
            if(utilObj.checkingNetworkConncetion(AssesmentReviewForm.
                    this)==1) {
                new AsyncTaskAssesmentReviewForm(URL3).execute();
            }else{
                utilObj.intenetAlert(AssesmentReviewForm.
                        this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Fetches the review rows and either shows them in the RecyclerView or shows the tvResult view
     * instead.
     */
    private class AsyncTaskAssesmentReviewForm extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url, result = "";
        Connection con;

        AsyncTaskAssesmentReviewForm(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory
                    .getInstance().getServiceObject("request");

            // The record list is replaced before fetching; rows are appended only in
            // onPostExecute.
            ttl_stdnt_strngth = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(AssesmentReviewForm.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {

                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void flt) {
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                        // Each JSON object becomes one Student_Total_Strength_Modal built from
                        // eight fields in a fixed order; the constructor's parameter order decides
                        // which getter returns which field.
                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsonObj.optString("AdmissionNo"),
                                jsonObj.optString("AssignmentDate"),
                                jsonObj.optString("AssignmentTitle"),
                                jsonObj.optString("AssignmentId"),
                                jsonObj.optString("StudentName"),
                                jsonObj.optString("TeacherSubmittedReview"),
                                jsonObj.optString("StudentId"),
                                jsonObj.optString("Remark")
                        ));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // No rows, or a first row whose getSection_name contains the text "null", counts
                // as no data: tvResult is shown and the list is hidden.
                if (ttl_stdnt_strngth.size() == 0 || ttl_stdnt_strngth.get(0).getSection_name().contains("null")) {

                    tvResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                else {

                    recyclerView.setVisibility(View.VISIBLE);

                    // The adapter gets this activity, the records, the selected class ID and
                    // utilObj, and a new adapter replaces the previous one on each load.
                    AssesmentReviewFormAdapter adapter = new AssesmentReviewFormAdapter
                            (AssesmentReviewForm.this, ttl_stdnt_strngth,class_section_ID,utilObj);
                    recyclerView.setAdapter(adapter);
                    tvResult.setVisibility(View.GONE);
                }

            }
            dialog.dismiss();
            super.onPostExecute(flt);
        }
    }

    /**
     * Loads the fonts, finds the views and attaches every listener; onCreate calls it once, after
     * utilObj is set.
     */
    private void init()
    {
        // Fonts are read from the app's assets folder, and the local typeface is applied to the
        // icon and calendar glyph views.
        typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        robotRegular = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        icon = findViewById(R.id.icon);
        clndr2 = findViewById(R.id.clndr2);
        clndr1 = findViewById(R.id.clndr1);
        tvclass =findViewById(R.id.tvclass);
        tvsub=  findViewById(R.id.tvsub);
        tvtitles= findViewById(R.id.tvtitles);
        icon.setTypeface(typeface);
        clndr1.setTypeface(typeface);
        clndr2.setTypeface(typeface);
        icon.setTextColor(Color.WHITE);

        tvWelcome = findViewById(R.id.tvWelcome);
        tvWelcome.setText("Assignment Review");
        tvWelcome.setTypeface(robotRegular);

        // The icon field is reassigned to the home view here, so the finish() listener set on icon
        // later belongs to the home view, not R.id.icon.
        icon = findViewById(R.id.home);
        icon.setTypeface(typeface2);
        icon.setTextColor(Color.WHITE);

        back = findViewById(R.id.back);
        back.setTypeface(typeface1);
        back.setTextColor(Color.WHITE);
        back.setTypeface(typeface1);
        back.setTextColor(Color.WHITE);

        headerTextLogin11 = findViewById(R.id.headerTextLogin11);


        headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        // clndr1 is reused only to apply the typeface to three more views, and afterwards it
        // refers to txticat2.
        clndr1 = findViewById(R.id.txticat);
        clndr1.setTypeface(typeface);
        clndr1 = findViewById(R.id.txticat1);
        clndr1.setTypeface(typeface);

        clndr1 = findViewById(R.id.txticat2);
        clndr1.setTypeface(typeface);

        // Tapping the logo opens an external web page through an ACTION_VIEW intent.
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-vendor.example"));
                startActivity(intent);
            }
        });

        leavefromdateLayout = findViewById(R.id.leavefromdateLayout);
        leavetodateLayout = findViewById(R.id.leavetodateLayout);
        leavefromdate = findViewById(R.id.leavefromdate);
        leavetodate = findViewById(R.id.leavetodate);


        // The guard lets only one picker open at a time; REQUEST_CODE sends the result to the
        // from-date branch.
        leavefromdateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(AssesmentReviewForm.this, CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);

                }

            }
        });

        // Same guard; REQUEST_CODESECOND sends the result to the to-date branch.
        leavetodateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(AssesmentReviewForm.this, CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODESECOND);
                }

            }
        });


        spnnr = findViewById(R.id.spnnr);
        spnnr1 = findViewById(R.id.spnnr1);
        spnnr0= findViewById(R.id.spnnr0);
        recyclerView=findViewById(R.id.recyclerView);
        // A vertical, non-reversed layout manager must be in place before the review adapter is
        // attached.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AssesmentReviewForm.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        tvResult = findViewById(R.id.tvResult);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // icon now refers to the home view, so this closes the screen just like the back button.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-vendor.example"));
                startActivity(intent);
            }
        });

        // Each class selection, the placeholder included, reloads the subjects.
        spnnr0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes list_ClassID directly; '#' becomes '-' because a '#' in a URL
                // path would start the fragment and drop the rest of the path.
                class_section_ID=list_ClassID.get(position).replace("#","-");
                tvclass.setVisibility(View.GONE);
                loadData_Subjects();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Each subject selection reloads the titles for that subject.
        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing the placeholder at position 0 sets subject_ID to "0", and that value is
                // still sent.
                subject_ID=list_SubjectID.get(position);
                tvsub.setVisibility(View.GONE);
                loadData_SubjectTitles();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Each title selection reloads the review list.
        spnnr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stored in the static field, which the review URL then reads.
                title_ID=list_SubjecttitleID.get(position);
                tvtitles.setVisibility(View.GONE);
                loadData_Review();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


    }
    /**
     * Handles results from CustomCalenderActivity and expects an extra named "data" shaped like
     * day-MonthName-year, split on '-'.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        super.onActivityResult(reqCode, resultCode, data);
        // Reset before checking the result, so a cancelled picker still re-enables both date
        // fields.
        checkCalenderActivityCall = 0;
        Calendar cal = Calendar.getInstance();
        // The from-date branch runs only for RESULT_OK, so data is read only when the picker
        // reported success.
        if(reqCode == REQUEST_CODE) {

            if (resultCode == RESULT_OK) {

                // strings[0] is the day, strings[1] the month name and strings[2] the year.
                String message = data.getStringExtra("data");
                String firstItem = "";
                String[] strings = message.split("-");
                firstItem = strings[0];
                String monthToOb = strings[1].trim();

                // Only the first three letters of the trimmed month name go to utilObj.month, so a
                // full name and its abbreviation give the same number.
                String sub = monthToOb.substring(0, 3);
                month_in_numberFrom = utilObj.month(sub);
                fromDay = Integer.parseInt(firstItem.trim());
                String str=month_in_numberFrom+"";
                // Day and month are padded to two digits, so day 5 and month 3 turn into "05" and
                // "03" and every date string has the same width.
                if(strings[0].length()==1){
                    strings[0]="0"+strings[0];
                }
                if(str.length()==1){
                    str="0"+str;
                }

                // This yields year-MM-dd, for example year-03-05, whose lexical order matches date
                // order.
                String newFrom = strings[2] + "-" + str + "-" + strings[0];
                // When a to-date exists and the new from-date comes after it, the toast is shown
                // and nothing changes: fromD, the label and isfrmdtclicked keep their old values.
                if (toD != null && newFrom.compareTo(toD) > 0) {
                    Toast.makeText(getApplication(),"To Date should be greater than or equal to From Date", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label shows the same date in dd-MM-year order, while fromD keeps the
                // sortable form.
                leavefromdate.setText(strings[0] + "-" + str + "-" + strings[2]);

                fromD=newFrom;

                cal.set(Integer.parseInt(strings[2].trim()), month_in_numberFrom, fromDay);
                if (month_in_numberFrom == 2) {
                    fromWeekday = cal.get(Calendar.DAY_OF_WEEK);
                } else if (month_in_numberFrom == 1 || month_in_numberFrom == 3 || month_in_numberFrom == 5 ||
                        month_in_numberFrom == 7 || month_in_numberFrom == 8 || month_in_numberFrom == 10 || month_in_numberFrom == 12) {
                    fromWeekday = cal.get(Calendar.DAY_OF_WEEK) - 3;
                } else if (month_in_numberFrom == 4 || month_in_numberFrom == 6 || month_in_numberFrom == 9 || month_in_numberFrom == 11) {
                    fromWeekday = cal.get(Calendar.DAY_OF_WEEK) - 2;
                }
                // Marks that a valid from-date exists, which lets the to-date branch proceed.
                isfrmdtclicked = true;
            }

        }

        else if(reqCode == REQUEST_CODESECOND)
        {
            // When no from-date has been accepted, or the picker was cancelled, control falls to
            // the else branch and its toast.
            if (resultCode == RESULT_OK &&isfrmdtclicked) {

                String message = data.getStringExtra("data");
                String firstItem = "";
                String[] strings = message.split("-");
                firstItem = strings[0];
                // Unlike the from branch, the day is parsed without trim, so the day part must
                // already be bare digits.
                toDay = Integer.parseInt(firstItem);
                String monthToOb = strings[1].substring(0, 3);

                int monObj = utilObj.month(monthToOb);
                String month = monObj + "";
                if(strings[0].length()==1){
                    strings[0]="0"+strings[0];
                }
                if(month.length()==1){
                    month="0"+month;
                }
                // The label is filled before validation and cleared again below if the date comes
                // before fromD.
                leavetodate.setText(strings[0] + "-" + month + "-" + strings[2]);

               // Same sortable year-MM-dd layout as fromD, so the compareTo below is a date
               // comparison.
               String newTo = strings[2] + "-" + month + "-" + strings[0];

                cal.set(Integer.parseInt(strings[2].trim()), month_in_numberFrom, toDay);
                if (month_in_numberFrom == 2) {
                    fromWeekday = cal.get(Calendar.DAY_OF_WEEK);
                } else if (month_in_numberFrom == 1 || month_in_numberFrom == 3 || month_in_numberFrom == 5 ||
                        month_in_numberFrom == 7 || month_in_numberFrom == 8 || month_in_numberFrom == 10 || month_in_numberFrom == 12) {
                    fromWeekday = cal.get(Calendar.DAY_OF_WEEK) - 3;
                } else if (month_in_numberFrom == 4 || month_in_numberFrom == 6 || month_in_numberFrom == 9 || month_in_numberFrom == 11) {
                    fromWeekday = cal.get(Calendar.DAY_OF_WEEK) - 2;
                }

                // A to-date equal to fromD compares as 0 and is accepted; only an earlier date is
                // rejected.
                if (newTo.compareTo(fromD) < 0) {
                    Toast.makeText(getApplication(),"To Date should be greater than or equal to From Date", Toast.LENGTH_SHORT).show();
                    leavetodate.setText("");

                }
                else {
                    // toD is stored only after it passes, and only this branch starts loading
                    // classes, so changing the from-date alone leaves the spinners unchanged.
                    toD = newTo;
                    loadData_Classes();
                }
            }
            else {
                // Also shown for a cancelled to-date picker, since resultCode is not RESULT_OK
                // there.
                Toast.makeText(getApplication(),"Please fill fromDate first", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
