/*
 * Lets the user choose a date range and then narrow it through three spinners (class, subject,
 * assignment title) before listing matching assignment submissions in a RecyclerView. Dates come
 * back from CustomCalenderActivity through onActivityResult; once both dates are set and in order,
 * loadData_Classes starts the chain. Each spinner's selection listener stores the chosen id in a
 * field and calls the next loader, so fromD, toD, class_section_ID, subject_ID and title_ID are
 * filled in that order and read by every later URL. Each request runs in its own AsyncTask and
 * carries a key made by encrypting its path values joined with "|".
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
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

public class AssignmentReview extends Activity {

    /**
     * Hint labels above the three spinners; each is hidden once its spinner reports a selection
     * and is never shown again here.
     */
    private TextView tvclass, tvsub, tvtitles;

    private Spinner classSpinner,subjectSpinner,titleSpinner;

    /**
     * Parallel lists: list_Classes.get(i) is shown in the spinner and list_ClassID.get(i) is the
     * id sent for it. Index 0 is always the placeholder "- Classes -" with id "0", because each
     * task starts its lists from that pair.
     */
    private ArrayList<String> list_Classes, list_ClassID;
    /**
     * Class id from the class spinner with every "#" replaced by "-", used as a URL path segment
     * by the subject, title and review requests.
     */
    private String class_section_ID;

    /**
     * Same pairing as the class lists: index 0 is "- Subjects -" with id "0", and later entries
     * follow the server's order.
     */
    private ArrayList<String> list_SubjectName, list_SubjectID;
    private String subject_ID;

    /**
     * Same pairing again, for assignment titles, with "- Titles -" and "0" at index 0.
     */
    private ArrayList<String> list_SubjectTitles, list_SubjecttitleID;
    /**
     * Set by the title spinner and read by loadData_Review when it builds both the URL and its
     * key.
     */
    public static String title_ID;

    private UtilInterface utilObj;

    private RecyclerView recyclerView;
    private ImageView tvResult;
    /**
     * Rows for the review list; each AsyncTaskAssignmentReview constructor replaces it with a new
     * empty list before the request runs.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;


    private TextView leavefromdate, leavetodate;

    /**
     * Dates in yyyy-MM-dd form, built in onActivityResult. The class, subject, title and review
     * requests all put them in their URLs, so both must be set before loadData_Classes runs.
     */
    private String fromD, toD;

    /**
     * month_in_numberFrom is the number utilObj.month returns for the accepted from-date's month;
     * fromDay is that date's day of month.
     */
    private int fromDay, fromWeekday, month_in_numberFrom;

    /**
     * Set to 1 while the calendar screen is open, so a second tap on either date layout does not
     * launch it again. It goes back to 0 at the start of onActivityResult.
     */
    private int checkCalenderActivityCall=0;
    /**
     * Request codes that tell onActivityResult whether the returned date is the from-date (1) or
     * the to-date (2).
     */
    private int REQUEST_CODE=1,REQUEST_CODESECOND=2;
    /**
     * Becomes true once a from-date is accepted. The to-date branch needs it, and nothing in this
     * class sets it back to false.
     */
    private boolean isfrmdtclicked=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_review);

        // Window.setStatusBarColor exists only from API 21, so the status bar colouring and the
        // hidden soft keyboard are applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = AssignmentReview.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(AssignmentReview.this, R.color.Statusbar));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Fetched before init(), because the listeners wired there and every loader call methods
        // on utilObj.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        init();
    }

    /**
     * Requests the classes that fall in the chosen date range. The shown code calls it only from
     * onActivityResult, once both dates are set and the to-date is not earlier. With no login
     * token it shows the session-expired alert and sends nothing. Without a network connection
     * (any check result other than 1) it shows the internet alert instead.
     */
    private void loadData_Classes(){
        if (Singlton.getInstance().logintoken != null) {
            // The key encrypts the same five values the URL carries, in the same order, joined
            // with "|".
            String key = utilObj.encrypt(fromD + "|" + toD + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart+"|"
                    + Singlton.getInstance().UID);
            String endurl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetClassesByDate/"
                    + fromD + "/" + toD + "/"+ Singlton.getInstance().SchoolId+ "/"+ Singlton.getInstance().AcaStart+"/"+ Singlton.getInstance().UID+ "/" + key;

            if(utilObj.checkingNetworkConncetion(this)==1) {
                // A new task is created for each load because an AsyncTask instance can be
                // executed only once.
                new AsyncTaskClassReturn(endurl).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Each task builds its own lists, starting from the placeholder alone, and puts them in the
     * fields just before its adapter is set.
     */
    private class AsyncTaskClassReturn extends AsyncTask<Void, Void, Void> {

        String url;
        Connection con;
        /**
         * Starts empty, so if no connection object is available, onPostExecute skips the spinner
         * update and only dismisses the dialog.
         */
        String result = "";
        ProgressDialog dialog;

        ArrayList<String> names, ids;

        AsyncTaskClassReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            names = new ArrayList<>();
            names.add("- Classes -");

            ids = new ArrayList<>();
            ids.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built with a ContextThemeWrapper so the dialog uses the device default theme.
            // Because it is cancelable, the user can dismiss it with back while the request is
            // still running.
            dialog = new ProgressDialog(new ContextThemeWrapper(AssignmentReview.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response leaves the class spinner and its lists as they were.
            if (result.length() != 0) {
                try {
                    // The response is expected to be a JSON array of objects. If parsing fails or
                    // an item is not an object, the exception is caught and the items added before
                    // it are kept. optString gives "" for a missing key, so a row with no name
                    // still keeps its place beside its id.
                    JSONArray jsn = new JSONArray(result);
                    for (int i = 0; i < jsn.length(); i++) {
                        JSONObject jsnobj = (JSONObject) jsn.get(i);
                        names.add(jsnobj.optString("ClassAndSection"));
                        ids.add(jsnobj.optString("ClassId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The lists are swapped into the fields before the adapter is set, so the
                // selection listener, which indexes list_ClassID by spinner position, always sees
                // ids that line up with the names shown. Any selection callback for the
                // placeholder position passes the id "0" on to the subject request.
                list_Classes = names;
                list_ClassID = ids;
                ArrayAdapter<String> adp = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, list_Classes);
                adp.setDropDownViewResource(R.layout.spinner_dropdown);
                classSpinner.setAdapter(adp);
            }
            // Dismissed whether or not the response was empty.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Requests the subjects of the selected class within the date range, so class_section_ID,
     * fromD and toD must already be set. The key encrypts the URL path values in the same order.
     * Session and network handling match loadData_Classes.
     */
    private void loadData_Subjects(){
        if (Singlton.getInstance().logintoken != null) {
            String key = utilObj.encrypt(class_section_ID + "|" + Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart
                    + "|" + Singlton.getInstance().SchoolId+ "|" + fromD + "|" + toD);
            String endurl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSubjectsByClassId/" + class_section_ID
                    + "/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/" + fromD + "/" + toD + "/" + key;
            if(utilObj.checkingNetworkConncetion(this)==1) {
                new AsyncTaskSubjectReturn(endurl).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private class AsyncTaskSubjectReturn extends AsyncTask<Void, Void, Void> {

        String url;
        Connection con;
        String result = "";
        ProgressDialog dialog;

        ArrayList<String> names, ids;

        AsyncTaskSubjectReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            names = new ArrayList<>();
            names.add("- Subjects -");

            ids = new ArrayList<>();
            ids.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(AssignmentReview.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                try {
                    JSONArray jsn = new JSONArray(result);
                    for (int i = 0; i < jsn.length(); i++) {
                        JSONObject jsnobj = (JSONObject) jsn.get(i);
                        // The id and the name are both appended for every item, so the name at
                        // index i+1 still pairs with its id even though the ids are added first.
                        ids.add(jsnobj.optString("SubjectId"));
                        names.add(jsnobj.optString("SubjectName"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                list_SubjectName = names;
                list_SubjectID = ids;
                ArrayAdapter<String> adp = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, list_SubjectName);
                adp.setDropDownViewResource(R.layout.spinner_dropdown);
                // A new adapter replaces the old subject list, so a title request can follow the
                // new subjects without stale entries.
                subjectSpinner.setAdapter(adp);
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Needs both class_section_ID and subject_ID. The key and the URL carry class, subject,
     * school, academic start, both dates and UID in the same order.
     */
    private void loadData_SubjectTitles(){
        if (Singlton.getInstance().logintoken != null) {
            String key = utilObj.encrypt(class_section_ID  + "|" + subject_ID + "|" + Singlton.getInstance().SchoolId+ "|" + Singlton.getInstance().AcaStart
                    +"|" + fromD + "|" + toD + "|" + Singlton.getInstance().UID);
            String endurl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAssignmentTitles/"+ class_section_ID
                    +"/" + subject_ID + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart +"/"
                    + fromD + "/" + toD+"/"+ Singlton.getInstance().UID+ "/" + key;

            if(utilObj.checkingNetworkConncetion(this)==1) {
                new AsyncTaskSubjectTitlesReturn(endurl).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Same flow as the other list tasks, except that no progress dialog is shown, so onPreExecute
     * and onPostExecute do no dialog work.
     */
    private class AsyncTaskSubjectTitlesReturn extends AsyncTask<Void, Void, Void> {

        String url;
        Connection con;
        String result = "";

        ArrayList<String> names, ids;

        AsyncTaskSubjectTitlesReturn(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            names = new ArrayList<>();
            names.add("- Titles -");

            ids = new ArrayList<>();
            ids.add("0");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response keeps the previous titles and the previous title_ID.
            if (result.length() != 0) {
                try {
                    JSONArray jsn = new JSONArray(result);
                    for (int i = 0; i < jsn.length(); i++) {
                        JSONObject jsnobj = (JSONObject) jsn.get(i);
                        ids.add(jsnobj.optString("AssignmentId"));
                        names.add(jsnobj.optString("AssignmentTitle"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                list_SubjectTitles = names;
                list_SubjecttitleID = ids;
                ArrayAdapter<String> adp = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, list_SubjectTitles);
                adp.setDropDownViewResource(R.layout.spinner_dropdown);
                titleSpinner.setAdapter(adp);
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The last step of the chain: it needs class, subject and title ids plus the date range. The
     * key and the URL carry those values with school, academic start and UID in the same order.
     */
    private void loadData_Review(){
        if (Singlton.getInstance().logintoken != null) {
            String key = utilObj.encrypt(class_section_ID + "|" + subject_ID + "|" + title_ID + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart
                    + "|" + fromD+"|" + toD+"|" + Singlton.getInstance().UID);
            String endurl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAssignmentsForReviews/"
                    + class_section_ID + "/" + subject_ID+ "/" + title_ID + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart+ "/" +
                    fromD + "/" + toD+"/" + Singlton.getInstance().UID+ "/" + key;

            if(utilObj.checkingNetworkConncetion(this)==1) {
                new AsyncTaskAssignmentReview(endurl).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private class AsyncTaskAssignmentReview extends AsyncTask<Void, Void, Void> {

        String url;
        Connection con;
        String result = "";
        ProgressDialog dialog;

        AsyncTaskAssignmentReview(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Created here rather than in onPostExecute, so the rows of a previous review are
            // dropped as soon as the next request is built.
            ttl_stdnt_strngth = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(AssignmentReview.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response leaves both the list and the no-result image as they were.
            if (result.length() != 0) {
                try {
                    JSONArray jsn = new JSONArray(result);
                    for (int i = 0; i < jsn.length(); i++) {
                        JSONObject jsnobj = (JSONObject) jsn.get(i);
                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsnobj.optString("AdmissionNo"),
                                jsnobj.optString("AssignmentDate"), jsnobj.optString("AssignmentTitle"),
                                jsnobj.optString("AssignmentId"), jsnobj.optString("StudentName"),
                                jsnobj.optString("TeacherSubmittedReview"),jsnobj.optString("StudentId"),
                                jsnobj.optString("Remark")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is shown only when at least one row arrived and the first row's
                // getSection_name() does not contain "null"; in every other case the no-result
                // image is shown. The size check comes first, so get(0) is never called on an
                // empty list.
                if ((ttl_stdnt_strngth.size()) != 0 && !ttl_stdnt_strngth.get(0).getSection_name().contains("null")) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter receives the activity, the rows, the current class id and
                    // utilObj.
                    AssignmentReviewAdapter noticeadapter = new AssignmentReviewAdapter(AssignmentReview.this,
                            ttl_stdnt_strngth,class_section_ID, utilObj);
                    recyclerView.setAdapter(noticeadapter);
                    tvResult.setVisibility(View.GONE);
                } else {
                    tvResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Must run after setContentView, because it looks up every view from that layout. It loads the
     * icon and header fonts from assets, binds the date layouts and spinners, and attaches the
     * listeners that drive the load chain.
     */
    private void init() {
        Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface fonthome = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface fonthead = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        TextView tv1 = (TextView) findViewById(R.id.icon);
        TextView tv2 = (TextView) findViewById(R.id.clndr2);
        TextView tv3 = (TextView) findViewById(R.id.clndr1);

        tvclass = (TextView)findViewById(R.id.tvclass);
        tvsub = (TextView)findViewById(R.id.tvsub);
        tvtitles = (TextView)findViewById(R.id.tvtitles);

        tv1.setTypeface(font);
        tv3.setTypeface(font);
        tv2.setTypeface(font);

        tv1.setTextColor(Color.WHITE);

        TextView head_title = (TextView) findViewById(R.id.tvWelcome);
        head_title.setText("Assignment Review");
        head_title.setTypeface(fonthead);

        TextView home = (TextView) findViewById(R.id.home);
        home.setTypeface(fonthome);
        home.setTextColor(Color.WHITE);

        TextView back = (TextView) findViewById(R.id.back);

        back.setTypeface(face);
        back.setTextColor(Color.WHITE);
        back.setTypeface(face);
        back.setTextColor(Color.WHITE);

        ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
        headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        TextView tvcat = (TextView)findViewById(R.id.txticat);
        TextView tvcat1 = (TextView)findViewById(R.id.txticat1);
        TextView tvcat2 = (TextView)findViewById(R.id.txticat2);

        tvcat.setTypeface(font);
        tvcat1.setTypeface(font);
        tvcat2.setTypeface(font);

        // Tapping the header logo opens a web page through an ACTION_VIEW intent, which leaves the
        // choice of handler to the system.
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(intent);
            }
        });

        LinearLayout leavefromdateLayout= (LinearLayout) findViewById(R.id.leavefromdateLayout);
        LinearLayout leavetodateLayout= (LinearLayout) findViewById(R.id.leavetodateLayout);

        leavefromdate= (TextView) findViewById(R.id.leavefromdate);
        leavetodate= (TextView) findViewById(R.id.leavetodate);

        // Opens the calendar screen for the from-date. Its result comes back to onActivityResult
        // under REQUEST_CODE.
        leavefromdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkCalenderActivityCall==0) {
                    checkCalenderActivityCall = 1;
                    startActivityForResult(new Intent(AssignmentReview.this,
                            CustomCalenderActivity.class), REQUEST_CODE);
                }
            }
        });

        // Opens the calendar screen for the to-date under REQUEST_CODESECOND. The result is used
        // only if a from-date was accepted first.
        leavetodateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkCalenderActivityCall==0) {
                    checkCalenderActivityCall = 1;
                    startActivityForResult(new Intent(AssignmentReview.this,
                            CustomCalenderActivity.class), REQUEST_CODESECOND);
                }
            }
        });

        subjectSpinner = findViewById(R.id.spnnr);
        titleSpinner = findViewById(R.id.spnnr1);
        classSpinner = findViewById(R.id.spnnr0);

        recyclerView = findViewById(R.id.recyclerView);
        // A vertical, non-reversed linear layout, so review rows stack top to bottom in server
        // order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AssignmentReview.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvResult = (ImageView) findViewById(R.id.tvResult);

        // Back and home both just close this screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(intent);
            }
        });
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_ClassID, which was filled together with the adapter's
                // names. For example, an id "12#3" becomes "12-3", and the placeholder gives "0".
                // Each selection triggers a new subject request.
                class_section_ID = list_ClassID.get(position).replace("#", "-");
                tvclass.setVisibility(View.GONE);
                loadData_Subjects();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the subject id at the same position and then loads titles for it. The
                // class id selected earlier is reused.
                subject_ID = list_SubjectID.get(position);
                tvsub.setVisibility(View.GONE);
                loadData_SubjectTitles();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the title id and immediately requests the review rows for class, subject
                // and title together.
                title_ID = list_SubjecttitleID.get(position);
                tvtitles.setVisibility(View.GONE);
                loadData_Review();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Handles both date pickers. Only a RESULT_OK result is parsed, and a valid pair of dates
     * starts the class load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset before any other check, so cancelled or failed picks also make the date layouts
        // clickable again.
        checkCalenderActivityCall=0;
        Calendar mcurrentDate = Calendar.getInstance();
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The returned text is split on "-" and pieces 0, 1 and 2 are read as day, month
                // name and year. The first three characters of the trimmed month name go to
                // utilObj.month, so the text needs at least three dash-separated parts and a month
                // part of three or more characters.
                String dateString = data.getStringExtra("data");
                String[] finalDate = dateString.split("-");
                month_in_numberFrom = utilObj.month(finalDate[1].trim().substring(0, 3));

                fromDay = Integer.parseInt(finalDate[0].trim());
                String month = "" + month_in_numberFrom;

                // Day and month are zero-padded so the stored string has fixed widths. For
                // example, day "5" with month 3 becomes "05" and "03".
                if (finalDate[0].length() == 1) {
                    finalDate[0] = "0" + finalDate[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }

                leavefromdate.setText(finalDate[0] + "-" + month + "-" + finalDate[2]);
                // The field shows dd-MM-yyyy, while fromD stores yyyy-MM-dd for the URLs and the
                // date comparison. The pieces "5", "March" and "2024", if month gives 3, produce
                // "05-03-2024" and "2024-03-05".
                fromD = finalDate[2] + "-" + month + "-" + finalDate[0];

                mcurrentDate.set(Integer.parseInt(finalDate[2].trim()),month_in_numberFrom, fromDay);

                // fromWeekday is Calendar.DAY_OF_WEEK (1 for Sunday through 7 for Saturday) minus
                // an offset chosen by month: 0 for month 2, 3 for months 1, 3, 5, 7, 8, 10 and 12,
                // and 2 for months 4, 6, 9 and 11. A DAY_OF_WEEK of 2 in month 5 gives -1.
                if (month_in_numberFrom == 2) {
                    fromWeekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
                } else if (month_in_numberFrom == 1 || month_in_numberFrom == 3
                        || month_in_numberFrom == 5 || month_in_numberFrom == 7
                        || month_in_numberFrom == 8 || month_in_numberFrom == 10
                        || month_in_numberFrom == 12) {
                    fromWeekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
                    fromWeekday = fromWeekday - 3;
                } else if (month_in_numberFrom == 4 || month_in_numberFrom == 6
                        || month_in_numberFrom == 9 || month_in_numberFrom == 11) {
                    fromWeekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
                    fromWeekday = fromWeekday - 2;
                }
                isfrmdtclicked=true;
                // When a to-date is already shown, changing the from-date re-checks the order. An
                // earlier to-date is cleared and the user must pick it again; otherwise classes
                // reload for the new range. With no to-date yet, nothing is loaded.
                if (leavetodate.getText().length() != 0) {
                    // For example, "2024-03-05" compared with "2024-11-01" is negative because '0'
                    // sorts before '1' at the first month digit.
                    if (toD.compareTo(fromD) < 0) {
                        Toast.makeText(getApplication(), "To Date should be greater than or equal to From Date", Toast.LENGTH_SHORT).show();
                        leavetodate.setText("");
                    } else {
                        loadData_Classes();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODESECOND) {
            // The to-date is taken only after a from-date has been accepted. Without a from-date,
            // the "fill fromDate first" toast is shown.
            if (resultCode == RESULT_OK && isfrmdtclicked == true) {
                String dateString = data.getStringExtra("data");
                String[] finalDate = dateString.split("-");
                // Parsed with the same piece layout and padding as the from-date.
                int toDay = Integer.parseInt(finalDate[0].trim());
                int month_in_number = utilObj.month(finalDate[1].trim().substring(0, 3));
                String month = "" + month_in_number;

                if (finalDate[0].length() == 1) {
                    finalDate[0] = "0" + finalDate[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }

                leavetodate.setText(finalDate[0] + "-" + month + "-" + finalDate[2]);
                // toD uses the same yyyy-MM-dd layout as fromD, so the comparison below stays a
                // plain string compare.
                toD = finalDate[2] + "-" + month + "-" + finalDate[0];

                mcurrentDate.set(Integer.parseInt(finalDate[2].trim()), month_in_numberFrom, toDay);

                // Recomputes fromWeekday from the calendar set just above, with the same month
                // offsets as the from-date branch.
                if (month_in_numberFrom == 2) {
                    fromWeekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
                } else if (month_in_numberFrom == 1 || month_in_numberFrom == 3
                        || month_in_numberFrom == 5 || month_in_numberFrom == 7
                        || month_in_numberFrom == 8 || month_in_numberFrom == 10
                        || month_in_numberFrom == 12) {
                    fromWeekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
                    fromWeekday = fromWeekday - 3;
                } else if (month_in_numberFrom == 4 || month_in_numberFrom == 6
                        || month_in_numberFrom == 9 || month_in_numberFrom == 11) {
                    fromWeekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
                    fromWeekday = fromWeekday - 2;
                }

                // The zero-padded yyyy-MM-dd strings order the same way as the dates, so a to-date
                // before the from-date is rejected.
                if (toD.compareTo(fromD) < 0) {
                    Toast.makeText(getApplication(), "To Date should be greater than or equal to From Date", Toast.LENGTH_SHORT).show();
                    leavetodate.setText("");
                }else{
                    // Restarts the chain from classes. Each later list is rebuilt only when the
                    // spinner above it reports a selection.
                    loadData_Classes();
                }
            } else if (!isfrmdtclicked) {
                Toast.makeText(getApplication(), "Please fill fromDate first", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
