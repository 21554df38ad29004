/*
 * Shows a student's online assessments in a list and lets the user narrow that list by a date
 * range and a subject. On create and on each restart, mainData posts the academic start, student
 * ID and user ID held in Singlton, then fills both the list and the subject spinner from the
 * reply. The two date boxes open CustomCalenderActivity, and onActivityResult turns each returned
 * date into a zero-padded yyyy/mm/dd string. Picking a real subject then posts those dates with
 * the subject ID to the filter service, whose reply replaces the list. Both requests share one
 * Volley queue, built on first use and stopped when the activity is destroyed.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentReview_web extends Activity {
    private UtilInterface utilObj;

    /**
     * list_SubjectName feeds the subject spinner and list_SubjectID holds the ID at the same
     * index. Each mainData reply rebuilds both, putting a placeholder at index 0 whose ID is "0".
     */
    private ArrayList<String> list_Classes, list_ClassID, list_SubjecttitleID, list_SubjectTitles, list_SubjectID, list_SubjectName;
    /**
     * fromD and toD hold the picked dates as yyyy/mm/dd strings. Each stays null until picked, and
     * toD goes back to null when it falls before fromD. subject_ID is the ID of the last real
     * subject chosen.
     */
    private String class_section_ID, subject_ID, toD, fromD;
    private RecyclerView recyclerView;
    /**
     * Each successful reply builds a new adapter and stores it here.
     */
    AssignmentReviewAdapter_web mAdapter_web;
    /**
     * Holds the ResponseCode field of the last filter reply.
     */
    String responsecode;
    /**
     * Created on the first request and reused by both services; it stays null if no request was
     * ever made.
     */
    private RequestQueue mRequestQueue;
    /**
     * checkCalenderActivityCall is 1 while a calendar is open, so a second tap cannot launch
     * another one. REQUEST_CODE (1) marks a from-date pick and REQUEST_CODESECOND (2) marks a
     * to-date pick. The other three values are kept from the from-date pick.
     */
    private int fromWeekdayOffset, month_in_numberFrom, fromDay,
            checkCalenderActivityCall = 0, REQUEST_CODE = 1, REQUEST_CODESECOND = 2;
    private ImageView  tvResult;
    private Spinner spnnr, spnnr1, spnnr0;
    private TextView leavefromdate, leavetodate, tvsub, tvclass, tvtitles;
    /**
     * Becomes true once a from-date has been picked and is never reset, so a to-date is accepted
     * only after that.
     */
    private boolean isfrmdtclicked = false;

    /**
     * These are static, so every instance shares them. pdfValue starts as an empty string and is
     * overwritten by the "Value" field of every reply.
     */
    public static String title_ID, pdfValue = "";


    /**
     * Holds the models behind the list adapter. Each reply swaps in a fresh list rather than
     * clearing the old one.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_review_web);
        // setStatusBarColor exists only from API 21 on, and it takes effect only when the window
        // draws the system bar backgrounds and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = AssignmentReview_web.this.getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_green));
            // This hides the soft keyboard only on API 21 and above, because it sits inside the
            // version check.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // The util service is looked up by the key "util" and cast. The class uses it for network
        // checks, progress dialogs, alerts and month-name parsing.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        // init must run before mainData, because the reply sets an adapter on spnnr, which init
        // looks up.
        init();
        if (utilObj.checkingNetworkConncetion(AssignmentReview_web.this) == 1) {
            mainData();
        } else {
            utilObj.intenetAlert(AssignmentReview_web.this);
        }
        // The list is created here so the field is non-null before any reply arrives.
        ttl_stdnt_strngth = new ArrayList<>();

        // This is assigned after the request is queued, which works because Volley delivers
        // replies on the main thread only after onCreate has returned.
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.e("onResume===>>", "onResume");
    }

    @Override
    protected void onRestart() {
        // Each return from a stopped state reloads the unfiltered list. When that reply has data,
        // it also replaces the spinner adapter and resets the selection to the placeholder.
        if (utilObj.checkingNetworkConncetion(AssignmentReview_web.this) == 1) {
            mainData();
            OnlineAssesmentSelectImageAdaper.count = 0;
        } else {
            utilObj.intenetAlert(AssignmentReview_web.this);
        }
        Log.e("onrestartcall===>>", "onrestart");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        Log.e("onStart===>>", "onStart");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The queue is null when the network check failed at start, because no request was built
        // then.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        // createFromAsset throws a RuntimeException if a font file is absent from the assets.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface icon_font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface home_font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface tvtitle_font = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        TextView titleImg = findViewById(R.id.icon);
        TextView clndr2 = findViewById(R.id.clndr2);
        TextView clndr1 = findViewById(R.id.clndr1);
        tvclass = findViewById(R.id.tvclass);
        tvsub = findViewById(R.id.tvsub);
        tvtitles = findViewById(R.id.tvtitles);
        titleImg.setTypeface(icon_font);
        clndr1.setTypeface(icon_font);
        clndr2.setTypeface(icon_font);
        titleImg.setTextColor(Color.WHITE);
        TextView tv_Welcome = findViewById(R.id.tvWelcome);
        tv_Welcome.setText("Online Test Review");
        tv_Welcome.setTypeface(tvtitle_font);
        TextView tvhome = findViewById(R.id.home);
        tvhome.setTypeface(home_font);
        tvhome.setTextColor(Color.WHITE);
        TextView tvBack = findViewById(R.id.back);
        tvBack.setTypeface(custom_font);
        tvBack.setTextColor(Color.WHITE);
        tvBack.setTypeface(custom_font);
        tvBack.setTextColor(Color.WHITE);
        ImageView imgVwEntab = findViewById(R.id.headerTextLogin11);
        imgVwEntab.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView txtIcat = findViewById(R.id.txticat);
        TextView txtIcat1 = findViewById(R.id.txticat1);
        TextView txtIcat2 = findViewById(R.id.txticat2);
        txtIcat.setTypeface(icon_font);
        txtIcat1.setTypeface(icon_font);
        txtIcat2.setTypeface(icon_font);

        // Opens the vendor web site in whatever browser handles ACTION_VIEW.
        imgVwEntab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-vendor.example"));
                startActivity(browserIntent);
            }
        });


        LinearLayout leavefromdateLayout = (LinearLayout) findViewById(R.id.leavefromdateLayout);
        LinearLayout leavetodateLayout = (LinearLayout) findViewById(R.id.leavetodateLayout);

        leavefromdate = (TextView) findViewById(R.id.leavefromdate);
        leavetodate = (TextView) findViewById(R.id.leavetodate);


        leavefromdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes back to 0 in onActivityResult, including when the user cancels.
                // Without that reset, neither calendar could open again.
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(AssignmentReview_web.this, CustomCalenderActivity.class);
                    // Request code 1 tells onActivityResult that the result is the from-date.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        leavetodateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the single guard flag with the from-date box, so only one calendar can be
                // open at a time.
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(AssignmentReview_web.this, CustomCalenderActivity.class);
                    // Request code 2 routes the result to the to-date branch.
                    startActivityForResult(intent, REQUEST_CODESECOND);
                }
            }
        });


        spnnr = (Spinner) findViewById(R.id.spnnr);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        // Back and home both just close this activity.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgVwEntab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-vendor.example"));
                startActivity(browserIntent);
            }
        });

        // Android calls this once when an adapter is set, at position 0, so tvsub is shown each
        // time the spinner is refilled.
        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "- Subjects -" placeholder, so no filter request is sent for
                // it.
                if (spnnr.getSelectedItemPosition() == 0) {
                    tvsub.setVisibility(View.VISIBLE);
                } else {
                    tvsub.setVisibility(View.GONE);
                    // optString returns "" when DDLID is missing, so a subject without an ID does
                    // not trigger a request.
                    if (list_SubjectID.get(position).length()>0) {
                        subject_ID = list_SubjectID.get(position);
                        if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                            // fromD and toD may still be null. org.json drops a key when it is put
                            // with a null value, so the body then leaves out frmDate or toDate.
                            Jonlineassessmentfilter(fromD,toD,subject_ID);
                        } else {
                            utilObj.intenetAlert(getApplication());
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing the guard first covers every request code and every result code, including a
        // cancelled pick.
        checkCalenderActivityCall = 0;
        Calendar calendar = Calendar.getInstance();

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The date is split on '-' into its day, month-name and year parts.
                String date = data.getStringExtra("data");/*03 - May - 2016*/
                String dataArray[] = date.split("-");/*String ary date[03,May,2016]*/
                // Only the first three letters of the month name are passed to utilObj.month.
                // substring throws if that part is shorter than three characters.
                month_in_numberFrom = utilObj.month(dataArray[1].trim().substring(0, 3));

                fromDay = Integer.parseInt(dataArray[0].trim());
                String monthInNumber = month_in_numberFrom + "";
                // Padding makes fromD and toD sort correctly as text. For example, "2016/05/03"
                // sorts before "2016/12/01", but the unpadded "2016/5/3" would sort after
                // "2016/12/1".
                if (dataArray[0].length() == 1) {
                    dataArray[0] = "0" + dataArray[0];
                }
                if (monthInNumber.length() == 1) {
                    monthInNumber = "0" + monthInNumber;
                }
                leavefromdate .setText(dataArray[0] + "-" + monthInNumber + "-" + dataArray[2]);// dd-mm-yyyy
                // The year comes first so that string order matches date order.
                fromD = dataArray[2] + "/" + monthInNumber + "/" + dataArray[0];/*2012/01/05*/
                calendar.set(Integer.parseInt(dataArray[2].trim()), month_in_numberFrom, fromDay);
                // The offset is DAY_OF_WEEK (1 for Sunday to 7 for Saturday) unchanged for month
                // 2, minus 3 for the 31-day months and minus 2 for the 30-day months. For example,
                // DAY_OF_WEEK 6 in month 5 gives 3.
                if (month_in_numberFrom == 2) {
                    fromWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK);
                } else if (month_in_numberFrom == 1 || month_in_numberFrom == 3 || month_in_numberFrom == 5 || month_in_numberFrom == 7
                        || month_in_numberFrom == 8 || month_in_numberFrom == 10 || month_in_numberFrom == 12) {
                    fromWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 3;
                } else if (month_in_numberFrom == 4 || month_in_numberFrom == 6 || month_in_numberFrom == 9 || month_in_numberFrom == 11) {
                    fromWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                }
                // From now on, a to-date pick is accepted.
                isfrmdtclicked = true;

            }
        } else if (requestCode == REQUEST_CODESECOND) {
            // The else branch below runs both when no from-date has been picked and when the
            // to-date calendar is cancelled.
            if (resultCode == RESULT_OK && isfrmdtclicked) {
                String date = data.getStringExtra("data");/*03 - May - 2016*/
                String dataArray[] = date.split("-");/*String ary date[03,May,2016]*/
                int day = Integer.parseInt(dataArray[0].trim());
                int month = utilObj.month(dataArray[1].trim().substring(0, 3));
                String monthInNumber = month + "";
                if (dataArray[0].length() == 1) {
                    dataArray[0] = "0" + dataArray[0];
                }
                if (monthInNumber.length() == 1) {
                    monthInNumber = "0" + monthInNumber;
                }
                leavetodate.setText(dataArray[0] + "-" + monthInNumber + "-" + dataArray[2]);// dd-mm-yyyy
                // Built in the same zero-padded year-first form as fromD, so the two compare
                // directly.
                toD = dataArray[2] + "/" + monthInNumber + "/" + dataArray[0];/*2012/01/05*/
                calendar.set(Integer.parseInt(dataArray[2].trim()), month_in_numberFrom, day);
                if (month_in_numberFrom == 2) {
                    fromWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK);
                } else if (month_in_numberFrom == 1 || month_in_numberFrom == 3 || month_in_numberFrom == 5 || month_in_numberFrom == 7
                        || month_in_numberFrom == 8 || month_in_numberFrom == 10 || month_in_numberFrom == 12) {
                    fromWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 3;
                } else if (month_in_numberFrom == 4 || month_in_numberFrom == 6 || month_in_numberFrom == 9 || month_in_numberFrom == 11) {
                    fromWeekdayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                }
                // both dates are zero-padded yyyy/mm/dd, so they compare as strings
                if (toD.compareTo(fromD) < 0) {
                    // Equal dates pass, because compareTo returns 0 for them and only a negative
                    // result is rejected.
                    Toast.makeText(getApplication(), "To Date should be greater than or equal to From Date", Toast.LENGTH_SHORT).show();
                    leavetodate.setText("");
                    toD = null;
                }

            } else {
                // This message also appears when the to-date calendar is cancelled after a
                // from-date was chosen.
                Toast.makeText(getApplication(), "Please fill fromDate first", Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Posts the session IDs to jOnlineAssessment and rebuilds the assessment list and subject
     * spinner from the reply. The jsonObj built here is captured by getBody, so it must not be
     * reassigned.
     */
    private void mainData() {
        JSONArray jsonarray = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("AcaStart", Singlton.getInstance().AcaStart);
            jsonObj.put("StudentID", Singlton.getInstance().StudentID);
            jsonObj.put("UID", Singlton.getInstance().UID);
            // The array is only logged; the request body is the single object.
            jsonarray.put(jsonObj);
            Log.e("subject key value=>>", ": " + jsonarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown before queueing, and both listeners hide it.
        utilObj.showProgressDialog(AssignmentReview_web.this, "Please wait ...");
        StringRequest strIntDataRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jOnlineAssessment",
          new com.android.volley.Response.Listener<String>()  {
                    @Override
                    public void onResponse(String response) {
                        Log.e("subjectUrl==>>", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jOnlineAssessment");
                        Log.e("response=>", response);
                        utilObj.hideProgressDialog();
                        ttl_stdnt_strngth = new ArrayList<>();
                        list_SubjectName = new ArrayList<>();
                        list_SubjectID = new ArrayList<>();

                        // This placeholder keeps index 0 of both subject lists aligned with the
                        // spinner's first row.
                        list_SubjectName.add("- Subjects -");
                        list_SubjectID.add("0");

                        ttl_stdnt_strngth.clear();
                        try {
                            JSONObject jresponse = new JSONObject(response);
                            // getString throws if a key is missing. In that case the catch below
                            // drops the whole reply, and rows parsed before the failure are never
                            // shown.
                            pdfValue = jresponse.getString("Value");
                            JSONArray OnlineAssessment = jresponse.getJSONArray("OnlineAssessment");
                            JSONArray SubjectList = jresponse.getJSONArray("SubjectList");
                            // When both arrays are empty, only a toast appears, and the previous
                            // list and spinner stay as they were.
                            if (OnlineAssessment.length() > 0 || SubjectList.length() > 0) {
                                for (int i = 0; i < OnlineAssessment.length(); i++) {
                                    JSONObject SubFrndObj = OnlineAssessment.getJSONObject(i);
                                    Student_Total_Strength_Modal msgItem = new Student_Total_Strength_Modal();


                                    msgItem.setAssessmentID(SubFrndObj.getString("AssessmentID"));
                                    msgItem.setAssessmentTitle(SubFrndObj.getString("AssessmentTitle"));
                                    msgItem.setEAssessmentPath(SubFrndObj.getString("EAssessmentPath"));
                                    msgItem.setEndDate(SubFrndObj.getString("EndDate"));
                                    msgItem.setExamSubjectID(SubFrndObj.getString("ExamSubjectID"));
                                    msgItem.setMark(SubFrndObj.getString("Mark"));
                                    msgItem.setReadUnread(SubFrndObj.getString("ReadUnread"));
                                    msgItem.setImageSrc(SubFrndObj.getString("ImageSrc"));
                                    msgItem.setSlNo(SubFrndObj.getString("SlNo"));
                                    msgItem.setStartDate(SubFrndObj.getString("StartDate"));
                                    msgItem.setSubjectName(SubFrndObj.getString("SubjectName"));
                                    msgItem.setTeacherRemark(SubFrndObj.getString("TeacherRemark"));
                                    msgItem.setUserName(SubFrndObj.getString("UserName"));
                                    msgItem.setIsuploadshow(String.valueOf(SubFrndObj.getString("IsUploadShow")));
                                    msgItem.setsUbmitUrl(SubFrndObj.getString("SubmitImageUrl"));

                                    ttl_stdnt_strngth.add(msgItem);
                                }
                                // A new layout manager and adapter are attached on every reply
                                // instead of updating the old adapter.
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AssignmentReview_web.this, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(mLayoutManager);
                                mAdapter_web = new AssignmentReviewAdapter_web(AssignmentReview_web.this, ttl_stdnt_strngth);
                                recyclerView.setAdapter(mAdapter_web);
                                mAdapter_web.notifyDataSetChanged();
                                // IDs and names are appended in the same iteration, so the index
                                // of a name in the spinner matches the index of its ID.
                                for (int i = 0; i < SubjectList.length(); i++) {
                                    JSONObject classListTmp = SubjectList.getJSONObject(i);
                                    list_SubjectID.add(classListTmp.optString("DDLID"));
                                    list_SubjectName.add(classListTmp.optString("DDLName"));
                                }

                                ArrayAdapter sub_adapter = new ArrayAdapter(getApplicationContext(), R.layout.item_texts, list_SubjectName);
                                sub_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                                // Setting a new adapter resets the selection to position 0, which
                                // runs the listener and shows tvsub.
                                spnnr.setAdapter(sub_adapter);
                            } else {
                                Toast.makeText(AssignmentReview_web.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog; the user sees no message.
                utilObj.hideProgressDialog();
                NetworkResponse response = error.networkResponse;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // This map is not sent, because getBody is overridden and supplies the body
                // itself.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());

                return params;
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] body = jsonObj.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        // The policy uses Volley's default timeout, retry count and backoff multiplier.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strIntDataRequest.setRetryPolicy(policy);
        // The request queue is created once and reused for every call.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(AssignmentReview_web.this);
        }
        mRequestQueue.add(strIntDataRequest);
    }
    /**
     * Posts the date range and subject to JOnlineAssessmentRecordFilter and replaces the list with
     * the reply. Unlike mainData, the body carries no UID.
     */
    private void Jonlineassessmentfilter(String fromD, String toD, String subjectID) {
        JSONArray jsonarray = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            // A null date leaves its key out of the object.
            jsonObj.put("frmDate", fromD);
            jsonObj.put("toDate", toD);
            jsonObj.put("Subject", subjectID);

            jsonObj.put("AcaStart", Singlton.getInstance().AcaStart);
            jsonObj.put("StudentID", Singlton.getInstance().StudentID);
            jsonarray.put(jsonObj);
            Log.e("subject key value=>>", ": " + jsonarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response path hides this dialog after parsing succeeds, and the catch and error
        // listener hide it otherwise.
        utilObj.showProgressDialog(AssignmentReview_web.this, "Please wait ...");

        StringRequest strIntDataRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOnlineAssessmentRecordFilter",
           new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.e("filter==>", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOnlineAssessmentRecordFilter");
                    Log.e("response=>", response);
                    ttl_stdnt_strngth = new ArrayList<>();
                    ttl_stdnt_strngth.clear();
                    try {
                        JSONObject jresponse = new JSONObject(response);
                        // The dialog is hidden before ResponseCode is checked, so a non-OK reply
                        // closes it and changes nothing else on screen.
                        utilObj.hideProgressDialog();
                        responsecode = jresponse.getString("ResponseCode");
                        // The comparison ignores case, so "ok" is accepted as well.
                        if (responsecode.equalsIgnoreCase("OK")) {
                            pdfValue = jresponse.getString("Value");
                            JSONArray OnlineAssessment = jresponse.getJSONArray("OnlineAssessment");


                            // An empty match list takes the else branch below.
                            if (OnlineAssessment.length() > 0) {
                                for (int i = 0; i < OnlineAssessment.length(); i++) {
                                    JSONObject SubFrndObj = OnlineAssessment.getJSONObject(i);
                                    Student_Total_Strength_Modal msgItem = new Student_Total_Strength_Modal();

                                    msgItem.setAssessmentID(SubFrndObj.getString("AssessmentID"));
                                    msgItem.setAssessmentTitle(SubFrndObj.getString("AssessmentTitle"));
                                    msgItem.setEAssessmentPath(SubFrndObj.getString("EAssessmentPath"));
                                    msgItem.setEndDate(SubFrndObj.getString("EndDate"));
                                    msgItem.setExamSubjectID(SubFrndObj.getString("ExamSubjectID"));
                                    msgItem.setMark(SubFrndObj.getString("Mark"));
                                    msgItem.setReadUnread(SubFrndObj.getString("ReadUnread"));
                                    msgItem.setImageSrc(SubFrndObj.getString("ImageSrc"));
                                    msgItem.setSlNo(SubFrndObj.getString("SlNo"));
                                    msgItem.setStartDate(SubFrndObj.getString("StartDate"));
                                    msgItem.setSubjectName(SubFrndObj.getString("SubjectName"));
                                    msgItem.setTeacherRemark(SubFrndObj.getString("TeacherRemark"));
                                    msgItem.setUserName(SubFrndObj.getString("UserName"));
                                    msgItem.setIsuploadshow(String.valueOf(SubFrndObj.getString("IsUploadShow")));
                                    msgItem.setsUbmitUrl(SubFrndObj.getString("SubmitImageUrl"));
                                    ttl_stdnt_strngth.add(msgItem);

                                }
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AssignmentReview_web.this, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(mLayoutManager);
                                mAdapter_web = new AssignmentReviewAdapter_web(AssignmentReview_web.this, ttl_stdnt_strngth);
                                recyclerView.setAdapter(mAdapter_web);
                                mAdapter_web.notifyDataSetChanged();
                                utilObj.hideProgressDialog();

                            } else {
                                // An adapter over the new empty list is attached so that rows from
                                // an earlier result are cleared.
                                Toast.makeText(AssignmentReview_web.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AssignmentReview_web.this, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(mLayoutManager);
                                mAdapter_web = new AssignmentReviewAdapter_web(AssignmentReview_web.this, ttl_stdnt_strngth);
                                recyclerView.setAdapter(mAdapter_web);
                                mAdapter_web.notifyDataSetChanged();
                                utilObj.hideProgressDialog();
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or that lacks a required key, ends here
                        // with the dialog hidden.
                        e.printStackTrace();
                        Log.e("exception", String.valueOf(e));
                        utilObj.hideProgressDialog();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is closed on failure, and the current list stays on screen.
                utilObj.hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());

                return params;
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                // The body is the JSON object as text, built the same way as in mainData.
                byte[] body = jsonObj.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strIntDataRequest.setRetryPolicy(policy);
        // This reuses the queue made by mainData when one exists, so both services share its
        // dispatch threads.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(AssignmentReview_web.this);
        }
        mRequestQueue.add(strIntDataRequest);
    }
}
