/*
 * Shows a staff member's assignment history for a date range, loaded page by page from a REST
 * service, and shows or hides a create button based on a permissions call. onCreate sets up the
 * views with a default range of yesterday to today, loads the first page and starts the permission
 * check. The date buttons open a calendar activity, and its result rewrites one end of the range
 * and reloads from offset 0. Each history request goes through AsyncTaskHelper2, which shares the
 * list fields, the async busy flag and isDataAvailable with the Next and Prev handlers.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.staff_module.staffModel.AssignmentModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentHistory extends Activity implements View.OnClickListener{
    private RecyclerView libNewArr;
    private ProgressBar progressBar1;
    private UtilInterface utilObj;
    /**
     * Holds the parsed rows. Each AsyncTaskHelper2 constructor replaces it with a new list, and
     * the adapter built in onPostExecute is given this instance.
     */
    private ArrayList<AssignmentModel> Assignment_Array;
    /**
     * Holds the AssignmentDate of each parsed row. Its first entry is compared with "No Record
     * Found" to decide whether the response had real data.
     */
    private ArrayList<String> assignmentDate;
    AssignmentHistoryDetailAdapter adapter;
    private ImageView tvMsg;
    /**
     * Record offset sent to the service, moved in steps of 25 by Next and Prev.
     * loadAssignmentHistory sends a literal 0 instead of this field.
     */
    private int recNo = 0;
    /**
     * Set to false after a response with no usable rows. Next does nothing while it is false.
     */
    boolean isDataAvailable=true;
    private String strDate="";
    /**
     * Equals 1 while a history request is running: it is set in the AsyncTaskHelper2 constructor
     * and cleared in onPostExecute. Next and Prev act only when it is 0.
     */
    private int async = 0;
    LinearLayout layoutChangeWidth,layoutChangeWidth1;
    private static int strMonth;
    DisplayMetrics dm;
    Button btnLibLanguage_from,btnLibLanguage_to;
    SharedPreferences loginRetrieve;
    private ArrayList<String> listMonth;
    RelativeLayout save_layout;
    private String strYear;
    TextView submit_area,leavefromdate_from,leavefromdate_to;
    /**
     * Set to 1 when the calendar is launched and reset in onActivityResult, so a second tap cannot
     * open another calendar first.
     */
    private int checkCalenderActivityCall = 0;

    /**
     * Request codes that tell onActivityResult which end of the range the calendar result belongs
     * to.
     */
    int REQUEST_CODE = 1;
    int REQUEST_CODESECOND = 2;
    /**
     * Range ends in dd-MM-yyyy with the dashes removed; for example day 5 of month 3 becomes
     * "0503" followed by the four-digit year. Both are sent as path segments.
     */
    String FromfinalDate,ToFinalDate;
    String date;
    String month;
    String date1;
    String month1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignmenthistory);
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // initalize must run before loadAssignmentHistory because it sets FromfinalDate and
        // ToFinalDate. Without it, string concatenation would put the text "null" into the request
        // path.
        initalize();
        loadAssignmentHistory();
        CreateButton();
    }

    private void initalize() {

        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);

        TextView tvTitle = (TextView) findViewById(R.id.tvWelcome);
        libNewArr = (RecyclerView) findViewById(R.id.listNewArriawal);
        // Vertical, non-reversed list for the assignment rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        libNewArr.setLayoutManager(layoutManager);


        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        // Icon fonts loaded from assets, so the text of these views is drawn as glyphs.
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnHome.setTypeface(font);
        btnHome.setTextColor(Color.WHITE);

        TextView btnBack = (TextView) findViewById(R.id.btnback);
        font = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnBack.setTypeface(font);
        btnBack.setTextColor(Color.WHITE);


        tvMsg.setVisibility(View.GONE);

        TextView icon = (TextView) findViewById(R.id.icon);
        font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        icon.setTypeface(font);

        submit_area = (TextView) findViewById(R.id.sbmt_area);
        submit_area.setTypeface(font);
        submit_area.setTextColor(Color.WHITE);

        save_layout = (RelativeLayout) findViewById(R.id.save_layout);


        TextView  calenderImg_from=(TextView) findViewById(R.id.calender_icon_from);
        calenderImg_from.setTypeface(font);
        calenderImg_from.setOnClickListener(this);

        TextView  calenderImg_to=(TextView) findViewById(R.id.calender_icon_to);
        calenderImg_to.setTypeface(font);
        calenderImg_to.setOnClickListener(this);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutChangeWidth=(LinearLayout)findViewById(R.id.layoutChangeWidth);
        layoutChangeWidth1=(LinearLayout)findViewById(R.id.layoutChangeWidth1);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        tvTitle.setText("Assignment");
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "pt_semibold.ttf"));
        Typeface font1 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "pt_bold.ttf");
        btnLibLanguage_from=(Button)findViewById(R.id.btnLibLanguage_from);
        btnLibLanguage_from.setTypeface(font1);
        btnLibLanguage_from.setOnClickListener(this);

        // default "from" date is yesterday
        DateFormat dfDefaultDOB_from = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal_OneWeekBefore_from = Calendar.getInstance();

        // Steps back one day. Calendar carries the change across month and year ends, so the first
        // day of a month becomes the last day of the previous month.
        cal_OneWeekBefore_from.add(Calendar.DAY_OF_MONTH, -1);

        Log.d("returnnn",dfDefaultDOB_from.format(cal_OneWeekBefore_from.getTime()));
        int leaveSelectedDay_from=cal_OneWeekBefore_from.get(Calendar.DAY_OF_MONTH);
        int leaveSelectedMonth_from=cal_OneWeekBefore_from.get(Calendar.MONTH);
        int leaveSelectedYear_from=cal_OneWeekBefore_from.get(Calendar.YEAR);

        btnLibLanguage_from.setText(dfDefaultDOB_from.format(cal_OneWeekBefore_from.getTime()));
        // Stored without dashes for the request path, while the button keeps the dashed form.
        FromfinalDate=dfDefaultDOB_from.format(cal_OneWeekBefore_from.getTime()).replace("-","");
        Log.d("final_date",btnLibLanguage_from.getText().toString());
        // Calendar.MONTH is zero-based, hence the +1. Month index 2 gives "3", which the padding
        // below turns into "03".
        month = String.valueOf(cal_OneWeekBefore_from.get(Calendar.MONTH)+1);
        date = String.valueOf(cal_OneWeekBefore_from.get(Calendar.DATE));

        if(month.length()==1)
        {
            month = "0"+month;
        }

        if(date.length()==1)
        {
            date = "0"+date;
        }
        Log.d("selected_date",btnLibLanguage_from.getText().toString());

        btnLibLanguage_to=(Button)findViewById(R.id.btnLibLanguage_to);
        btnLibLanguage_to.setTypeface(font1);
        btnLibLanguage_to.setOnClickListener(this);

        // default "to" date is today
        DateFormat dfDefaultDOB_to = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal_OneWeekBefore_to = Calendar.getInstance();
        Log.d("returnnntooo",dfDefaultDOB_to.format(cal_OneWeekBefore_to.getTime()));
        int leaveSelectedDay_to=cal_OneWeekBefore_to.get(Calendar.DAY_OF_MONTH);
        int leaveSelectedMonth_to=cal_OneWeekBefore_to.get(Calendar.MONTH);
        int leaveSelectedYear_to=cal_OneWeekBefore_to.get(Calendar.YEAR);

        btnLibLanguage_to.setText(dfDefaultDOB_to.format(cal_OneWeekBefore_to.getTime()));
        Log.d("leavefromdate_to",btnLibLanguage_to.getText().toString());
        // The "to" end defaults to the current day, formatted and stripped the same way as the
        // "from" end.
        ToFinalDate=dfDefaultDOB_to.format(cal_OneWeekBefore_to.getTime()).replace("-","");
        month1 = String.valueOf(cal_OneWeekBefore_from.get(Calendar.MONTH)+1);
        date1 = String.valueOf(cal_OneWeekBefore_from.get(Calendar.DATE));

        if(month1.length()==1)
        {
            month1 = "0"+month1;
        }

        if(date1.length()==1)
        {
            date1 = "0"+date1;
        }
        Log.d("selected_date_to",btnLibLanguage_to.getText().toString());

        // Setting the status bar color needs API 21 or later. The system bar background flag must
        // be on for the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //set your desired color
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
        }

        // Opens Assignmenttype. Whether this layout is visible at all is decided later by the
        // hideshow response.
        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssignmentHistory.this, Assignmenttype.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }
    /**
     * Formats the moment one day before now with the given SimpleDateFormat pattern, moving the
     * calendar back by one day of the year.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Log.d("calculated_date",s.format(new Date(cal.getTimeInMillis())));
        return s.format(new Date(cal.getTimeInMillis()));
    }




    @Override
    public void onResume() {
        // Runs each time the activity comes to the foreground, including right after onCreate and
        // after a launched screen closes, so the list is fetched again each time.
        super.onResume();
        loadAssignmentHistory();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; ids with no case fall through to default and do
        // nothing.
        switch(v.getId())
        {



            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(),Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP brings an existing Staff_Mainpage to the front and removes the
                // activities above it in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnNext:
                // A null login token means the session is gone, so an expiry alert is shown
                // instead of a request.
                if(Singlton.getInstance().logintoken != null){
                    if(async == 0 && isDataAvailable) {
                        // The offset is advanced before the request, so from 0 the request asks
                        // for records starting at 25.
                        recNo += 25;

                        // Path segments in order: StudentID, AcaStart, UID, offset, from date, to
                        // date.
                        String postdata = Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().UID +"/"+recNo+"/"+FromfinalDate+"/"+ToFinalDate ;
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAssigntHistory1 ";

                        AsyncTaskHelper2 getLatestDetails = new AsyncTaskHelper2(url,postdata);
                        getLatestDetails.execute();
                    }
                }
                else{
                    ApplicationUtils.alertSessionExpire(this);
                }

                break;
            case R.id.btnPrev:
                if(Singlton.getInstance().logintoken != null){
                    // Requiring recNo to be nonzero keeps this path from making the offset
                    // negative; from 25 it goes back to 0.
                    if (async == 0 && recNo != 0) {
                        recNo -= 25;
                        String postdata1 = Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().UID +"/"+recNo+"/"+FromfinalDate+"/"+ToFinalDate ;
                        String url1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAssigntHistory1 ";
                        AsyncTaskHelper2 getLatestDetails1 = new AsyncTaskHelper2(url1, postdata1);
                        getLatestDetails1.execute();
                    }
                }
                else{
                    ApplicationUtils.alertSessionExpire(this);
                }


                break;
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.calender_icon_from:
                // Both calendar icons share one guard, so only one calendar can be pending at a
                // time.
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intentdate = new Intent(this, CustomCalenderActivity.class);
                    startActivityForResult(intentdate, REQUEST_CODE);
                }
                break;
            case R.id.calender_icon_to:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intentdate1 = new Intent(this, CustomCalenderActivity.class);
                    startActivityForResult(intentdate1, REQUEST_CODESECOND);
                }
                break;
            default:
                break;

        }

    }

    public void loadAssignmentHistory() {

        // Always requests the first page for the current range. This is the entry used by
        // onCreate, onResume and both date results.
        String postdata = Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart +"/"+Singlton.getInstance().UID+"/0/"+FromfinalDate+"/"+ToFinalDate ;
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffAssigntHistory1";

        AsyncTaskHelper2 getLatestDetails = new AsyncTaskHelper2(url,postdata);
        getLatestDetails.execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before checking the result, so the calendar can be opened again even when the
        // user cancels it.
        checkCalenderActivityCall = 0;
        if(requestCode == REQUEST_CODE) {

            if(resultCode == RESULT_OK) {
                String response = data.getStringExtra("data");
                // The result is split on dashes into day, month text and year. The first three
                // characters of the month text go through utilObj.month, and that result is padded
                // to two digits like the day. The input needs at least three parts and a month
                // field of at least three characters, or indexing throws.
                String[] responseSplitDate = response.split("\\-");
                String strCurrentDate = utilObj.month(responseSplitDate[1].substring(0, 3))+"";

                if(responseSplitDate[0].length() == 1)
                {
                    // Pads a one-digit day, so "7" becomes "07", keeping the stored date at eight
                    // digits.
                    responseSplitDate[0] = "0" + responseSplitDate[0];
                }

                if(strCurrentDate.length() == 1)
                {
                    strCurrentDate = "0"+strCurrentDate;
                }
                btnLibLanguage_from.setText(responseSplitDate[0] + "-" + strCurrentDate + "-" + responseSplitDate[2]);

                // The dashes are removed again for the request, and the list reloads from offset 0
                // with the new start date.
                FromfinalDate=(responseSplitDate[0] + "-" + strCurrentDate + "-" + responseSplitDate[2]).replace("-","");
                loadAssignmentHistory();
            }
        }
        else if(requestCode == REQUEST_CODESECOND) {
            if(resultCode == RESULT_OK)
            {
                String response = data.getStringExtra("data");
                String[] responseSplitDate = response.split("\\-");
                String strCurrentDate = utilObj.month(responseSplitDate[1].substring(0, 3))+"";

                if(responseSplitDate[0].length() == 1)
                {
                    responseSplitDate[0] = "0" + responseSplitDate[0];
                }

                if(strCurrentDate.length() == 1)
                {
                    strCurrentDate = "0"+strCurrentDate;
                }

                btnLibLanguage_to.setText(responseSplitDate[0] + "-" + strCurrentDate + "-" + responseSplitDate[2]);
                // Same conversion as the start date, applied to the end of the range, followed by
                // a reload.
                ToFinalDate=(responseSplitDate[0] + "-" + strCurrentDate + "-"  + responseSplitDate[2]).replace("-","");
                loadAssignmentHistory();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Ends this screen with the same pull animation used by the back button.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();

    }


    //Hide button
    private void CreateButton() {
        // The last path segment is utilObj.encrypt applied to UID, "assignment", AcaStart and UID
        // joined by "|". The same plain values also appear as separate segments. Any exception is
        // printed and leaves the create button at its layout default.
        try {
            String myString = utilObj.encrypt(Singlton.getInstance().UID+"|assignment|"+Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().UID);
            String urlFrag = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/JGetPermissions"
                    + "/" + Singlton.getInstance().UID
                    + "/assignment" + "/"
                    + Singlton.getInstance().AcaStart
                    + "/" + Singlton.getInstance().UID + "/" + myString;

                hideshow AT = new hideshow(urlFrag.trim());
                AT.execute();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the permission flags with connectionResult and sets the visibility of save_layout
     * from the IsCreateBtnShow field.
     */
    public class hideshow extends AsyncTask<Void, Void, Void> {

        String url;
        String postdata;
        String result = "";
        Connection con;
        ProgressDialog dialog;


        hideshow(String urlFin) {
            url = urlFin;
            // The "request" service object is cast to ConnectionImpl, so a service of another type
            // would throw here.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContextThemeWrapper ctw = new ContextThemeWrapper(AssignmentHistory.this, android.R.style.Theme_DeviceDefault);
            // A themed spinner dialog stays up until onPostExecute dismisses it. Being cancelable,
            // the user can close it early.
            dialog = new ProgressDialog(ctw);

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Runs off the UI thread; views are only changed in onPostExecute.
            result=con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            // finding response code
            if(ConnectionImpl.check==200)
            {
                if (result.length() != 0){
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        Log.e("JGetPermissions","LeaveFragment"+result);
                        String s = jsonObj.getString("IsCreateBtnShow");
                        // Only "Y", in any letter case, shows the create button; any other value
                        // hides it.
                        if(s !=null && s.equalsIgnoreCase("Y")){
                            save_layout.setVisibility(View.VISIBLE);
                        }
                        else{
                            save_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else{
                save_layout.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(v);
            dialog.dismiss();
        }
    }

    /**
     * Fetches one page of history with commonPost and fills the list. It also clears the async
     * flag so paging can resume.
     */
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
        String url;
        String postdata;
        String result = "";
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper2(String url, String postdata) {
            this.postdata = postdata;
            this.url = url;
            // The constructor runs on the calling UI thread. It resets the shared lists before any
            // response arrives, so a later response starts from empty lists.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            Assignment_Array = new ArrayList<AssignmentModel>();
            assignmentDate = new ArrayList<String>();
            progressBar1.setVisibility(View.GONE);
            // The busy flag is set here, when the task object is created, and not when it starts
            // executing.
            async = 1;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContextThemeWrapper ctw = new ContextThemeWrapper(AssignmentHistory.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(ctw);

            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }
        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                // If no connection object was obtained, result stays empty and the response is
                // treated as having no rows.
                result = con.commonPost(url,postdata,1);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            Assignment_Array.clear();
            Log.e("resulttt", " ---------------------------------------------------------> :" + result);

            if (result.length() != 0) {
                JSONObject job;
                try {
                    // The body must be a JSON array of objects. Missing fields become empty
                    // strings through optString.
                    JSONArray mainArray = new JSONArray(result);

                    for (int i = 0; i < mainArray.length(); i++) {
                        job = (JSONObject) mainArray.getJSONObject(i);
                        String AssignmentDate = job.optString("AssignmentDate");
                        String AssignmentTitle = job.optString("AssignmentTitle");
                                String Type = job.optString("Type");
                            String Assignment = job.optString("Assignment");
                                String SubjectName = job.optString("SubjectName");
                                String Classsection = job.optString("Classsection");
                                // An empty Attachments value is stored as "0".
                                String Attach = job.optString("Attachments").length() == 0 ? "0" : job.optString("Attachments");
                                String AssignmentID = job.optString("AssignmentID");
                               String video = job.optString("VideoLink");
                            String ReadCount = job.optString("ReadCount");

                        AssignmentModel newsobj = new AssignmentModel(AssignmentDate,AssignmentTitle,Type,Assignment,SubjectName,Classsection,Attach,AssignmentID,video,ReadCount);
                        Assignment_Array.add(newsobj);
                        // Kept in step with Assignment_Array, one date per row in the same order.
                        assignmentDate.add(job.optString("AssignmentDate"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter = new AssignmentHistoryDetailAdapter(AssignmentHistory.this, utilObj,Assignment_Array);
                libNewArr.setAdapter(adapter);
            }
            // No rows, or a first row whose date reads "No Record Found", counts as no data. For
            // example, if Next moves to offset 50 and gets an empty array, the message image is
            // shown and further Next taps are ignored. recNo stays at 50, so Prev still goes back
            // to 25.
            if (assignmentDate.size() != 0 && !assignmentDate.get(0).equals("No Record Found")) {
                isDataAvailable=true;

                libNewArr.setVisibility(View.VISIBLE);
                libNewArr.setAdapter(adapter);
                super.onPostExecute(v);
                tvMsg.setVisibility(View.GONE);
            } else {
                isDataAvailable=false;
                tvMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);
                Log.d("recNo", recNo + "");
            }
            progressBar1.setVisibility(View.GONE);

            // Cleared only after the views are updated, so Next and Prev are accepted again from
            // this point.
            async = 0;
            dialog.dismiss();

            super.onPostExecute(v);
        }
    }
}
