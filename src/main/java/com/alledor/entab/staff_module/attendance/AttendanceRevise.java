/*
 * Drives a staff attendance screen: the user picks a school, then a class-section and a date, and
 * the code loads that class's students, lets their attendance be edited in a list, submits it, and
 * asks the server to send SMS for the students that are selected. onCreate loads the attendance
 * remark types and the school list. With one school the classes load at once; with several, a
 * spinner popup asks first. Picking a class or a non-Sunday date calls
 * ListOfStudentForAttendance_2, and its error listener falls back to ListOfStudentForAttendance.
 * The fields clssID, sectionID, callStatusId, apply_Date, layoutArrayList and remarksArrayList
 * carry state between these steps, and every request goes through one Volley queue that is created
 * lazily and stopped in onDestroy.
 */
package com.alledor.entab.staff_module.attendance;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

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
 * onClick dispatches on the id of the tapped view for back, home, save, SMS, the class bar and the
 * date bar. chng_schl is registered here but gets its own anonymous listener at the end of
 * onCreate. A View keeps only its last OnClickListener, so that later listener is the one that
 * runs, and the switch has no case for chng_schl anyway.
 */
public class AttendanceRevise  extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TAG";

    /**
     * These are icon and text fonts loaded from the app's assets in onCreate and applied to the
     * header and action views.
     */
    Typeface typeface2, typeface4, typeface6, font_txt;
    TextView tvWelcome, sms_area, scan_visitor_txt, home, back, att_Date, sbmt_area, clndr1, dropdown, chng_schl,
            at_class_section, present_Text, halfday_Text, leave_Text, absent_Text;
    LinearLayout attandance_percentlay;

    RelativeLayout save_layout, topLayout, topLayout2;
    Calendar cal;
    private String callStatusId;
    /**
     * AttandanceValue holds the first character of the last student's remark type that was parsed.
     * finalDay holds the three-letter English weekday of the picked date. It stays null until the
     * user picks a date, and popupShow uses that null to decide whether to run the Sunday check.
     */
    String AttandanceValue,finalDay;
    /**
     * This is the school spinner. It is created inside ShowSchools each time the school popup
     * opens.
     */
    Spinner spnnr1;
    /**
     * mYear, mMonth and mDay hold today's date, taken once in onCreate, and are the date the
     * picker opens on. The start fields keep the last picked date with a 0-based month, the same
     * as DatePicker reports it.
     */
    private int mYear, mMonth, mDay, startYear, startDay, startMonth;
    /**
     * These are parallel lists filled by LoadClasses. The same index gives the "classId^sectionId"
     * key in class_Section_Id and its display name in clss_Section_Name. popupShow shows the names
     * and reads the key at the tapped position, so both lists must be filled and cleared together.
     */
    ArrayList<String> class_Section_Id, clss_Section_Name;
    /**
     * hashcode holds the "plain|encrypted" body of the last remark or class request built. Each
     * request sends its own body, not this field.
     */
    String class_Id, clssID, sectionID, hashcode, recordDate,month,date;
    /**
     * classpopup is the class dropdown. popupShow replaces it on every open, and the item click
     * listener dismisses it.
     */
    private PopupWindow classpopup;
    /**
     * isclassSectionClicked gates both saving and opening the date picker. Only a tap on a class
     * row sets it to true. Opening the popup sets it from whether class_Id already holds a choice.
     */
    boolean isclassSectionClicked = false;
    /**
     * listcountlist is a raw list of LstCount rows built from the lstCounts array of
     * jgetstudentforatt2. It is cleared when each response arrives and handed to
     * StudentAttCountShowAdapter.
     */
    private final ArrayList listcountlist = new ArrayList();
    RecyclerView studdentList;
    ListView list;
    String[] classSectionParts;
    boolean isdateclicked = false;
    /**
     * nameModelArrayList always has the "-Select School-" placeholder at index 0, and the schools
     * follow in response order. The spinner labels are built in the same order, so spinner
     * position i maps straight to index i here. It is public static and is replaced on every
     * schoolName call.
     */
    public static ArrayList<SchoolNameModel> nameModelArrayList;
    /**
     * SmsattendaceRecord is the SMS payload. send_SMS builds it and the getBody of SendSMSToServer
     * reads it when the request is sent.
     */
    JSONArray SmsattendaceRecord;
    ArrayAdapter<String> arrayAdapter;
    private int mHour, mMinute;
    /**
     * These are two alternative count panels. static_layout holds the four fixed P/A/HD/L totals
     * that ListOfStudentForAttendance fills. dynamic_layout holds the server-defined count list
     * that ListOfStudentForAttendance_2 fills. Each load shows one panel and hides the other.
     */
    private LinearLayout static_layout;
    private RelativeLayout dynamic_layout;

    /**
     * remarksArrayList stays null until a remark response arrives, and each response replaces it
     * with a new list. Every AttendanceLayout and adapter receives the reference that exists when
     * it is built. Students loaded before the remark response arrives are therefore built with
     * null, and the adapter built in onCreate is too.
     */
    ArrayList<AttendanceRemarks> remarksArrayList;
    /**
     * obj is a scratch object that is reassigned for each row in submit_Attendannce and send_SMS,
     * then appended to the payload array.
     */
    JSONObject obj;
    /**
     * attendaceRecord is the save payload. submit_Attendannce builds it, and the getBody of
     * SendAttandance serializes it when the request is sent.
     */
    JSONArray attendaceRecord;
    /**
     * These totals are reset and counted only by ListOfStudentForAttendance, which checks the full
     * AttRemarktype text against P, A, HD and L.
     */
    int Total_P, Total_A, Total_HD, Total_L;
    /**
     * responseerror_code is the HTTP status of the last failed remark or student request, or -1
     * when the failure had no network response. It is 0 until a failure occurs. Each new
     * AttandanceReviseAdapter receives the current value.
     */
    private int responseerror_code;

    /**
     * value collects a true entry for each selected student row. The SMS click uses only its size.
     */
    ArrayList<Boolean> value;

    private RecyclerView.LayoutManager layoutManager;
    AttandanceReviseAdapter reviseAdapter;


    /**
     * layoutArrayList holds one AttendanceLayout per student row, in response order. Both student
     * loads clear it before sending their request and refill it from the response.
     * submit_Attendannce and send_SMS then walk it, and the same list object is passed to every
     * adapter.
     */
    ArrayList<AttendanceLayout> layoutArrayList = new ArrayList<>();
    ArrayList<AttendanceRemarks1> remarksArrayList_1;

    /**
     * AttandanceRemarkCheck is "", "true" or "false". It is set from the remark text of the
     * students in a response, so the last matching row wins, and the OK button of the status
     * dialog resets it to "". apply_Date is the dd-MM-yyyy date sent as Attdate. apply_Date1 keeps
     * the date the screen opened with.
     */
    String RemarksAttandanceValue, AttandanceRemarkCheck = "", apply_Date, apply_Date1;
    private UtilInterface utilObj;
    /**
     * volleyQueue is the one request queue for this activity. getVolleyQueue creates it on first
     * use and onDestroy stops it.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_revise);

        //set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        // The shared utility service handles network checks, parameter encryption, progress
        // dialogs and the no-internet alert for every request in this screen.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        font_txt = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        tvWelcome = findViewById(R.id.tvWelcome);
        static_layout = findViewById(R.id.static_layout);
        dynamic_layout = findViewById(R.id.dynemic_layout_recy);
        tvWelcome.setText("Attendance");
        topLayout = findViewById(R.id.topLayout);
        topLayout2 = findViewById(R.id.topLayout2);
        save_layout = findViewById(R.id.save_layout);
        at_class_section = findViewById(R.id.at_class_section);
        at_class_section.setText("Select Class");
        at_class_section.setTypeface(font_txt);



        studdentList = (RecyclerView) findViewById(R.id.studdentList);
        layoutManager = new LinearLayoutManager(this);
        studdentList.setHasFixedSize(true);
        studdentList.setLayoutManager(layoutManager);
        // At this point the adapter gets the empty row list, a null remark list and an error code
        // of 0.
        reviseAdapter = new AttandanceReviseAdapter(AttendanceRevise.this, layoutArrayList, remarksArrayList, responseerror_code);
        studdentList.setAdapter(reviseAdapter);


        back = findViewById(R.id.back);
        back.setTypeface(typeface2);
        back.setTextColor(Color.WHITE);
        sms_area = findViewById(R.id.sms_area);
        sms_area.setTypeface(typeface6);
        scan_visitor_txt = findViewById(R.id.scan_visitor_txt);
        // This home view is looked up by the appcompat id, and the onClick case matches that same
        // id.
        home = findViewById(androidx.appcompat.R.id.home);
        home.setTypeface(typeface4);
        home.setTextColor(Color.WHITE);
        chng_schl = findViewById(R.id.chng_schl);
        chng_schl.setTypeface(typeface6);

        dropdown = findViewById(R.id.dropdown);
        dropdown.setTypeface(typeface6);

        clndr1 = findViewById(R.id.clndr1);
        clndr1.setTypeface(typeface6);

        sbmt_area = findViewById(R.id.sbmt_area);
        sbmt_area.setTypeface(typeface6);

        /*load School Name*/
        schoolName();

        att_Date = findViewById(R.id.at_Date);
        att_Date.setTypeface(font_txt);
        cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is 0-based, so 1 is added, and both parts are padded to two digits. For
        // example, month index 2 gives "03" and day 5 gives "05", so the label reads "05-03-"
        // followed by the four-digit year.
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (date.length() == 1) {
            date = "0" + date;
        }
        att_Date.setText(date + "-" + month + "-" + cal.get(Calendar.YEAR));
        // Both copies start as today's label. Only apply_Date changes when a date is picked, and
        // it is the date every student, save and SMS request uses.
        apply_Date1 = att_Date.getText().toString();
        apply_Date=att_Date.getText().toString();

        leave_Text = findViewById(R.id.leave_Text);
        halfday_Text = findViewById(R.id.halfday_Text);
        absent_Text = findViewById(R.id.absent_Text);
        present_Text = findViewById(R.id.present_Text);
        attandance_percentlay = (LinearLayout) findViewById(R.id.attandance_percentlay);

        home.setOnClickListener(this);
        back.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        topLayout2.setOnClickListener(this);
        save_layout.setOnClickListener(this);
        sms_area.setOnClickListener(this);
        chng_schl.setOnClickListener(this);

        // This request loads the remark types at startup, so remarksArrayList is usually filled
        // before the first student rows are built.
        LoadAttandanceRemarks_1();

        class_Section_Id = new ArrayList<>();
        clss_Section_Name = new ArrayList<>();

        // Tapping change school reruns schoolName, which rebuilds the school list and, for a
        // single school, reloads the classes.
        chng_schl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolName();
            }
        });
    }
    /**
     * LoadAttandanceRemarks is the fallback remark loader for the jpostAttRemark endpoint. It is
     * called only from the error listener of LoadAttandanceRemarks_1. The body is
     * "StudentID/AcaStart/UID" followed by "|" and the encrypted form of that same text. A
     * successful response replaces remarksArrayList. Errors are logged nowhere and leave the list
     * as it was.
     */
    private void LoadAttandanceRemarks() {

        if (utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1) {
            String param = Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID;
            String encryptparam = utilObj.encrypt(Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID);
            hashcode = param + "|" + encryptparam;

            Log.d(TAG, "LoadAttandanceRemarks: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostAttRemark");

            StringRequest jobreq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostAttRemark", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEY_remarkresponse1 ", response);
                    // The list is replaced before parsing starts. A response that fails to parse
                    // therefore leaves an empty list, or only the entries parsed before the
                    // failure. Entries missing AttRemarkID or AttRemarks are skipped without
                    // error.
                    remarksArrayList = new ArrayList<>();
                    if (response != null) {


                        try {


                            JSONArray jsonarry = new JSONArray(response);

                            for (int i=0;i<jsonarry.length();i++){

                                JSONObject jsonObject = (JSONObject) jsonarry.get(i);

                                if (jsonObject.has("AttRemarkID") && jsonObject.has("AttRemarks")) {
                                    int attRemarkID2 = jsonObject.getInt("AttRemarkID");
                                    String attRemarks2 = jsonObject.getString("AttRemarks");

                                    // An empty AttRemarks string makes charAt(0) throw. The catch
                                    // below then ends the loop, and the remarks already added are
                                    // kept.
                                    char AttendanceValue2 = attRemarks2.charAt(0);
                                    RemarksAttandanceValue = String.valueOf(AttendanceValue2);

                                    // Extract other fields with fallback values if not present
                                    String typeAtte2 = jsonObject.optString("TypeAtte", "");
                                    String colorValue2 = jsonObject.optString("ColorValue", "");
                                    String isShow2 = jsonObject.optString("IsShow", "");

                                    AttendanceRemarks remarks = new AttendanceRemarks(
                                            attRemarkID2,
                                            attRemarks2,
                                            typeAtte2,
                                            colorValue2,  // This will be "" if not present
                                            isShow2,
                                            false  // isSelected
                                    );
                                    remarksArrayList.add(remarks);
                                }

                            }



                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {

                            }
                        }
                    }
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (error instanceof NoConnectionError) {
                    }

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                // Volley's default getBody encodes getParams as form data. Because getBody is
                // overridden below, these empty params are never sent. The same holds for every
                // request in this class.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    // getBody runs when the request is sent, not when it is built. It uses the
                    // body built for this request, not the shared hashcode field that
                    // LoadAttandanceRemarks_1, LoadAttandanceRemarks and LoadClasses all overwrite.
                    byte[] b = (param + "|" + encryptparam).getBytes();
                    Log.d(TAG, "getBody: " + b);
                    return b;
                }
            };
            // Every request here uses a 0 ms timeout, which the default HttpURLConnection-based
            // stack passes through as no timeout, plus at most one retry with a backoff multiplier
            // of 1.
            jobreq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            RequestQueue queue = getVolleyQueue();

            queue.add(jobreq);
        } else {
            utilObj.intenetAlert(AttendanceRevise.this);
        }

    }
    /**
     * LoadAttandanceRemarks_1 is the primary remark loader, using jpostAttRemark1 with the same
     * body as LoadAttandanceRemarks. AttRemarkID, AttRemarks, ColorValue and IsShow are all
     * required, because getInt and getString throw when a key is missing and that ends the loop.
     * TypeAtte defaults to "". Any Volley error records the status code and retries on the older
     * endpoint.
     */
    private void LoadAttandanceRemarks_1() {

        if (utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1) {
            String param = Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID;
            String encryptparam = utilObj.encrypt(Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID);
            hashcode = param + "|" + encryptparam;

            Log.d(TAG, "LoadAttandanceRemarks_1: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostAttRemark1");

            StringRequest jobreq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostAttRemark1", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEY", "LoadAttandanceRemarks_1" + response);
                    remarksArrayList = new ArrayList<>();
                    if (response != null) {

                        try {

                            JSONArray jsonarry = new JSONArray(response);
                            //parse
                            for (int i=0;i<jsonarry.length();i++){
                                JSONObject jo = (JSONObject)jsonarry.get(i);
                                // getString throws on a missing key instead of returning null. An
                                // empty label only skips the RemarksAttandanceValue update, and
                                // the remark is still added on the next line.
                                if (jo.getString("AttRemarks") != null && jo.getString("AttRemarks").length() > 0) {
                                    String AttendanceValue = jo.getString("AttRemarks");
                                    char Value = AttendanceValue.charAt(0);
                                    RemarksAttandanceValue = String.valueOf(Value);
                                }
                                remarksArrayList.add(new AttendanceRemarks(jo.getInt("AttRemarkID"), jo.getString("AttRemarks"),jo.optString("TypeAtte", ""), jo.getString("ColorValue"), jo.getString("IsShow"), false));

                            }

                        } catch (Exception e) {
                            try {e.printStackTrace();}catch (Exception e1){}
                        }
                    }
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // For example, an HTTP 404 stores 404, and a failure with no HTTP response,
                    // such as no connection, stores -1.
                    responseerror_code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    Log.d(TAG, "Error_Code_1: " + responseerror_code);

                    // The fallback runs for every kind of Volley error, including a missing
                    // connection.
                    LoadAttandanceRemarks();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }



                @Override
                public byte[] getBody() throws AuthFailureError {

                    byte[] b = (param + "|" + encryptparam).getBytes();
                    Log.d(TAG, "getBody: " + b);
                    return b;
                }
            };
            jobreq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            RequestQueue queue = getVolleyQueue();

            queue.add(jobreq);
        } else {
            utilObj.intenetAlert(AttendanceRevise.this);
        }

    }
    /**
     * schoolName shows a progress dialog and requests jGetPrincipalSchoolName/UID, with the user
     * id in the path and no body. It appends each returned Name and ID to a fresh
     * nameModelArrayList and to a parallel label list, both with a placeholder at index 0. The
     * count that results decides whether the spinner popup opens, the single school's classes
     * load, or "School Not Found" appears.
     */
    public void schoolName() {


        if (utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1) {
            utilObj.showProgressDialog(AttendanceRevise.this, "Loading...");

            // Both lists are rebuilt on each call, so changing school never keeps entries from an
            // earlier response.
            nameModelArrayList = new ArrayList<>();
            nameModelArrayList.add(new SchoolNameModel("0", "-Select School-", true));
            final ArrayList<String> arraylist = new ArrayList<>();
            arraylist.add("-Select School-");

            Log.d(TAG, "LoadAttandanceClass: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName");

            // Nothing is requested without a login token, and the progress dialog shown above
            // is hidden in that case.
            if (Singlton.getInstance().logintoken != null) {
                if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                    StringRequest reqst = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);
                            try {
                                if (response != null) {

                                    try {
                                        JSONArray jsonarry = new JSONArray(response);

                                        for (int i = 0; i < jsonarry.length(); i++) {
                                            JSONObject jo = jsonarry.getJSONObject(i);
                                            nameModelArrayList.add(new SchoolNameModel(jo.getString("Name"), jo.getString("ID"), false));
                                            arraylist.add(jo.getString("Name"));

                                        }


                                    } catch (JSONException e) {
                                        // After this toast, the size check below still runs over
                                        // the schools parsed before the bad entry.
                                        Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }

                                    // More than two entries means at least two schools besides the
                                    // placeholder, so the user picks one. With exactly one school,
                                    // that school at index 1 becomes the current school and its
                                    // classes load directly.
                                    if (nameModelArrayList.size() > 2) {
                                        utilObj.hideProgressDialog();
                                        ShowSchools(arraylist);
                                    }else if (nameModelArrayList.size() == 2) {
                                        utilObj.hideProgressDialog();
                                        callStatusId = nameModelArrayList.get(1).getId();
                                        LoadClasses(nameModelArrayList.get(1).getId());
                                    } else {
                                        utilObj.hideProgressDialog();
                                        Toast.makeText(AttendanceRevise.this, "School Not Found", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    utilObj.hideProgressDialog();
                                }

                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On any error the dialog is hidden, and the school list keeps only
                            // its placeholder.
                            utilObj.hideProgressDialog();
                            if (error instanceof NoConnectionError) {

                            }
                        }
                    }) {

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("Content-Type", "application/json");
                            return headers;
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            return params;
                        }
                    };

                    reqst.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
                    RequestQueue queue = getVolleyQueue();
                    queue.add(reqst);
                }
            } else {
                utilObj.hideProgressDialog();
            }
        } else {
            utilObj.intenetAlert(AttendanceRevise.this);
        }


    }
    /**
     * LoadClasses posts "StudentID/AcaStart/UID/schoolGroupId|encrypted" to
     * jpostStaffClasssection. It refills the two class lists from ClassSection and
     * ClassSectionName. Both lists are cleared first, so choosing another school replaces the
     * previous school's classes instead of adding to them. An empty array shows "Classes Not
     * Found" and leaves the lists empty.
     */
    private void LoadClasses(final String schoolGroupId) {


        if (utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1) {

            utilObj.showProgressDialog(AttendanceRevise.this, "Loading Classes...");

            String param = Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID + "/" + schoolGroupId;
            String encryptparam = utilObj.encrypt(Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID + "/" + schoolGroupId);

            Log.d(TAG, "LoadClasses: " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID + "/" + schoolGroupId + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffClasssection");

            hashcode = param + "|" + encryptparam;

            StringRequest reqst = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffClasssection", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEYC", response);
                    try {
                        if (response != null) {
                            utilObj.hideProgressDialog();
                            class_Section_Id.clear();
                            clss_Section_Name.clear();

                            try {
                                JSONArray jsonarry = new JSONArray(response);

                                if (jsonarry.length() > 0) {
                                    for (int i = 0; i < jsonarry.length(); i++) {
                                        JSONObject jo = (JSONObject) jsonarry.get(i);
                                        class_Section_Id.add(jo.getString("ClassSection"));
                                        clss_Section_Name.add(jo.getString("ClassSectionName"));


                                    }
                                } else {
                                    Toast.makeText(AttendanceRevise.this, "Classes  Not Found", Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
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

                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    byte[] b = (param + "|" + encryptparam).getBytes();
                    Log.d(TAG, "getBody: " + b);
                    return b;
                }
            };

            reqst.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            RequestQueue queue = getVolleyQueue();
            queue.add(reqst);
        } else {
            utilObj.intenetAlert(AttendanceRevise.this);
        }
    }

    @Override
    public void onClick(View view) {

        // Matching the switch on R.id values needs them to be compile-time constants, which they
        // are in an application module.
        switch (view.getId()) {

            case R.id.back:
                // overridePendingTransition is applied right after the back press, so the closing
                // screen uses the pull animations.
                onBackPressed();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


            case androidx.appcompat.R.id.home:
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard instance to the front and
                // finishes the activities above it in the task, this one included.
                Intent home = new Intent(getApplication(), Staff_Mainpage.class);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.save_layout:
                // Saving needs a chosen class, because submit_Attendannce sends clssID and
                // sectionID. The network check comes before any payload is built.
                if (isclassSectionClicked) {
                    Boolean internetChecker = utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1 ? true : false;
                    if (internetChecker) {
                    submit_Attendannce();
                    } else {
                        utilObj.intenetAlert(AttendanceRevise.this);
                }

                } else {

                    Toast.makeText(AttendanceRevise.this, "Please Select class", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sms_area:
                // Only the size of value matters. For example, with 30 rows of which 3 are
                // selected, the size is 3 and send_SMS runs, but it still sends all 30 rows, each
                // with its own SMS flag.
                value = new ArrayList<Boolean>();
                for (int i = 0; i < layoutArrayList.size(); i++) {
                    switch (layoutArrayList.get(i).isSelected() == true ? 1 : 0) {
                        case 1:
                            value.add(Boolean.valueOf(layoutArrayList.get(i).isSelected()));
                            break;
                    }
                }

                if (value.size() == 0) {
                    Toast.makeText(AttendanceRevise.this, "Select Students for SMS", Toast.LENGTH_SHORT).show();
                } else {

                    Boolean internetChecker = utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1 ? true : false;
                    if (internetChecker) {
                        send_SMS();
                    } else {
                        utilObj.intenetAlert(AttendanceRevise.this);
                    }

                }
                break;
            case R.id.topLayout:
                // The dropdown shows whatever class names the last LoadClasses response left,
                // which may be none.
                popupShow(clss_Section_Name, at_class_section,topLayout);
                break;
            case R.id.topLayout2:
                // The date picker opens only after a class has been picked. Otherwise a plain
                // dialog asks for one.
                isdateclicked = true;
                if (isclassSectionClicked) {
                    showDatePicker();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AttendanceRevise.this);
                    alertDialog.setTitle("");
                    alertDialog.setMessage("Please Select Class");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
                break;
        }
    }


    /**
     * ShowSchools opens a full-screen, focusable popup with a spinner of school names. Spinner
     * position i reads nameModelArrayList at index i, so both lists must stay in the same order.
     * Each choice of a real school loads that school's classes right away, and the popup stays
     * open until the user taps cross or shw.
     */
    public void ShowSchools(ArrayList<String> arraylist) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ppp_select_school,
                null);
        final PopupWindow pw = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView cross, shw, txticats;
        cross = (TextView) layout.findViewById(R.id.cross);
        shw = (TextView) layout.findViewById(R.id.shw);
        txticats = (TextView) layout.findViewById(R.id.txticats1);
        txticats.setTypeface(typeface6);
        txticats.setVisibility(View.GONE);
        cross.setTypeface(typeface6);

        arrayAdapter = new ArrayAdapter<String>(AttendanceRevise.this, R.layout.item_text, arraylist);
        spnnr1 = (Spinner) layout.findViewById(R.id.spnnr1);
        spnnr1.setAdapter(arrayAdapter);

        // Outside touches don't dismiss the popup. Being focusable lets the spinner take input and
        // the back key close the popup.
        pw.setOutsideTouchable(false);
        pw.setFocusable(true);
        pw.update();
        pw.setWindowLayoutMode(400, 400);

        pw.setContentView(layout);
        pw.showAtLocation(layout, Gravity.CENTER, 1, 1);

        spnnr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A Spinner reports position 0 once when it is first laid out, and that case lands
                // here just like choosing the placeholder, so no classes load for it.
                if (i == 0) {
                    return;
                }
                callStatusId = nameModelArrayList.get(i).getId();
                Log.d(TAG, "onItemSelected: " + callStatusId);

                LoadClasses(callStatusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        shw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // shw resets the class label and shows the change-school control. It leaves
                // class_Id, clssID, sectionID and the selection flag as they were.
                at_class_section.setText("Select Class");
                chng_schl.setVisibility(View.VISIBLE);
                pw.dismiss();
            }
        });


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pw.dismiss();
            }
        });
    }

    /**
     * popupShow opens the class dropdown at the width of the class bar. Tapping a row stores the
     * class and section ids and then loads the students, unless the picked date is a Sunday.
     */
    private void popupShow(final ArrayList<String> item, final TextView category,RelativeLayout topLayout) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(AttendanceRevise.this.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        classpopup = new PopupWindow(popupView, topLayout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        classpopup.setOutsideTouchable(true);
        classpopup.setFocusable(true);
        // On older platforms a PopupWindow needs a background drawable before outside touches can
        // dismiss it. The new 1x1 ARGB_8888 bitmap is fully transparent, so nothing visible is
        // drawn.
        classpopup.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        classpopup.showAsDropDown(topLayout);


        // The flag is set once a class is picked. Opening the popup alone keeps the current
        // choice, so save and the date picker still ask for a class until one is picked.
        isclassSectionClicked = class_Id != null;
        list = (ListView) popupView.findViewById(R.id.list_PopUp);
        //noinspection unchecked
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.dropdown_item_text, item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Rows alternate background colors: positions 0, 2 and 4 get the blue tint, and
                // positions 1, 3 and 5 get the grey one.
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#eef2f1"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#e6f4fd"));
                }
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classpopup.dismiss();
                isclassSectionClicked = true;
                category.setText((CharSequence) item.get(position));

                class_Id = class_Section_Id.get(position);
                // String.split takes a regex, and a bare ^ would be an anchor, so it is escaped.
                // For example, "5^2" gives clssID "5" and sectionID "2". A key with no ^ gives a
                // one-element array, and reading index 1 then throws.
                classSectionParts = class_Id.split("\\^");
                clssID = classSectionParts[0];
                sectionID = classSectionParts[1];
                // Before any date is picked, finalDay is null, so today's date loads with no
                // weekday check. After a Sunday was picked, every list and count view is hidden
                // instead.
                if (finalDay != null && finalDay.length() > 0) {
                    if (finalDay.matches("Sun")) {
                        studdentList.setVisibility(View.GONE);
                        sms_area.setVisibility(View.GONE);
                        scan_visitor_txt.setVisibility(View.GONE);
                        attandance_percentlay.setVisibility(View.GONE);
                        static_layout.setVisibility(View.GONE);
                        dynamic_layout.setVisibility(View.GONE);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AttendanceRevise.this);
                        alertDialog.setTitle("");
                        alertDialog.setMessage("Its Sunday");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                studdentList.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Both branches call ListOfStudentForAttendance_2, so the number of
                        // schools doesn't change what loads.
                        if (nameModelArrayList.size() > 2) {
                            ListOfStudentForAttendance_2();
                        }else {
                            ListOfStudentForAttendance_2();
                        }
                    }
                } else {
                    if (nameModelArrayList.size() > 2) {
                        ListOfStudentForAttendance_2();
                    }else {
                        ListOfStudentForAttendance_2();
                    }
                }
            }
        });


    }


    /**
     * The picker opens on today's date, because mYear, mMonth and mDay are never updated. Its
     * maximum date is the current time plus one second, so future days can't be chosen.
     */
    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            /**
             * Called when the user is done setting a new date and the dialog has
             * closed.
             *
             * @param view        the picker associated with the dialog
             * @param year        the selected year
             * @param monthOfYear the selected month (0-11 for compatibility with
             *                    {@link Calendar#MONTH})
             * @param dayOfMonth  the selected day of the month (1-31, depending on
             */
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startYear = year;
                startMonth = monthOfYear;
                startDay = dayOfMonth;
                // DatePicker months are 0-based. The start fields keep the raw value, and
                // showDateStart receives the month in the 1-12 range.
                monthOfYear += 1;
                showDateStart(view, year, monthOfYear, dayOfMonth);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, -1, date, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 1000);
        datePickerDialog.show();
    }

    /**
     * showDateStart pads the picked day and month to two digits, stores the result as apply_Date
     * in dd-MM-yyyy, and shows it in the date label. It parses the text back to a Date only to
     * find the weekday. On a Sunday it hides the student views and warns the user; on any other
     * day it reloads the students and shows the submit area.
     */
    private void showDateStart(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String ms = String.valueOf(monthOfYear);
        String ds = String.valueOf(dayOfMonth);
        if (ms.length() == 1) {
            ms = "0" + monthOfYear;
        }
        if (ds.length() == 1) {
            ds = "0" + dayOfMonth;
        }

        apply_Date = ds + "-" + ms + "-" + year;

        att_Date.setText(new StringBuilder().append(ds).append("-")
                .append(ms).append("-").append(year));
        // apply_Date is built in this same pattern just above, so parsing it back gives the picked
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date dt = null;
        {
            try {
                dt = sdf.parse(apply_Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // now we will get the day from the date in below line

        finalDay = new SimpleDateFormat("EEE", Locale.ENGLISH).format(dt);
        Log.d(TAG, "finalDay: "+finalDay);

        // matches with a pattern of plain letters behaves like equals, so only an exact "Sun"
        // takes this branch.
        if (finalDay.matches("Sun")) {
            studdentList.setVisibility(View.GONE);
            sms_area.setVisibility(View.GONE);
            scan_visitor_txt.setVisibility(View.GONE);
            attandance_percentlay.setVisibility(View.GONE);
            static_layout.setVisibility(View.GONE);
            dynamic_layout.setVisibility(View.GONE);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AttendanceRevise.this);
            alertDialog.setTitle("");
            alertDialog.setMessage("Its Sunday");
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    studdentList.setVisibility(View.GONE);
                }
            });
            alertDialog.show();
        } else {
            if (nameModelArrayList.size() > 2) {
                ListOfStudentForAttendance_2();
            }else {
                ListOfStudentForAttendance_2();
            }
            sbmt_area.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ListOfStudentForAttendance is the fallback student loader for jgetstudentforatt1, called
     * only from the error listener of ListOfStudentForAttendance_2. It counts P, A, HD and L
     * totals into the static panel. A Result of "OK" fills the rows from StudList, and any other
     * Result text is shown as a dialog.
     */
    private void ListOfStudentForAttendance() {
        if (utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1) {
            // studentselected is only logged. The request body is the single sharefriendJson
            // object.
            JSONArray studentselected = new JSONArray();
            JSONObject sharefriendJson = new JSONObject();
            try {
                sharefriendJson.put("UID", Singlton.getInstance().UID);
                sharefriendJson.put("Acastart", Singlton.getInstance().AcaStart);
                sharefriendJson.put("ClassID", clssID);
                sharefriendJson.put("SectionID", sectionID);
                sharefriendJson.put("Attdate", apply_Date);
                sharefriendJson.put("SchoolID", callStatusId);

                studentselected.put(sharefriendJson);

                Log.d(TAG, "studentselected: " + studentselected);
                Log.d(TAG, "sharefriendJson: " + sharefriendJson);

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetstudentforatt1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            utilObj.showProgressDialog(AttendanceRevise.this, "Loading Students...");
            // The rows and totals are reset before the request is sent, so a failed request leaves
            // the row list empty.
            layoutArrayList.clear();
            Total_P = 0;
            Total_A = 0;
            Total_HD = 0;
            Total_L = 0;
            StringRequest stringRequest = new StringRequest(

                    Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetstudentforatt1",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strincode) {
                            Log.i("VOLLEYS", strincode);
                            try {


                                if (strincode != null && strincode.length() > 0) {
                                    utilObj.hideProgressDialog();
                                    JSONObject jsonObject = new JSONObject(strincode);
                                    String Result = jsonObject.getString("Result");
                                    if (Result.matches("OK")) {

                                        save_layout.setVisibility(View.VISIBLE);
                                        JSONArray jsonarry = jsonObject.getJSONArray("StudList");
                                        //parse
                                        if (jsonarry != null) {
                                            if (jsonarry.length() > 0) {
                                                for (int i = 0; i < jsonarry.length(); i++) {

                                                    // a malformed student entry is skipped, the rest are still listed
                                                    try {
                                                    // A missing AttRemarktype or Remarks key throws, and
                                                    // the per-row catch skips just that student. The
                                                    // whole type string is compared, so "HD" adds to
                                                    // Total_HD while AttandanceValue keeps only "H".
                                                    if (jsonarry.getJSONObject(i).getString("AttRemarktype") != null && jsonarry.getJSONObject(i).getString("AttRemarktype").length() > 0) {
                                                        String AttendanceValue = jsonarry.getJSONObject(i).getString("AttRemarktype");
                                                        Log.e("Value==>>", AttendanceValue);

                                                        String remarkvalue = jsonarry.getJSONObject(i).getString("Remarks");
                                                        Log.e("remarkvalue==>>", remarkvalue);
                                                        char Value = AttendanceValue.charAt(0);

                                                        AttandanceValue = String.valueOf(Value);

                                                        if (AttendanceValue.matches("P")) {
                                                            Total_P++;
                                                        } else if (AttendanceValue.matches("A")) {
                                                            Total_A++;
                                                        } else if (AttendanceValue.matches("HD")) {
                                                            Total_HD++;
                                                        } else if (AttendanceValue.matches("L")) {
                                                            Total_L++;
                                                        }
                                                        // Each row with one of these texts overwrites the
                                                        // flag, so the last matching student decides which
                                                        // dialog appears.
                                                        if (remarkvalue.matches("Attendance Entry Done")) {
                                                            AttandanceRemarkCheck = "true";

                                                            Log.e("remarkvalue", " 01 ==========>>>" + remarkvalue);
                                                        } else if (remarkvalue.matches("Attendance Entry Not Done")) {
                                                            AttandanceRemarkCheck = "false";

                                                            Log.e("remarkvalue", " 02 ==========>>>" + remarkvalue);
                                                        }
                                                    }

                                                    // The ninth argument is true for any remark type
                                                    // other than P, ignoring case. For example, "A" or
                                                    // "L" gives true and "p" gives false.
                                                    layoutArrayList.add(new AttendanceLayout(
                                                            jsonarry.getJSONObject(i).optString("AdmissionNo"),
                                                            jsonarry.getJSONObject(i).optString("StudentName"),
                                                            jsonarry.getJSONObject(i).optInt("AttRemarks"),
                                                            jsonarry.getJSONObject(i).optString("Slno"),
                                                            jsonarry.getJSONObject(i).optInt("StudentID"),
                                                            jsonarry.getJSONObject(i).getString("AttRemarktype"),
                                                            jsonarry.getJSONObject(i).optString("Remarks"),
                                                            jsonarry.getJSONObject(i).optString("ClassRollNo"),
                                                            !jsonarry.getJSONObject(i).optString("AttRemarktype").equalsIgnoreCase("P"),
                                                            remarksArrayList));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                                // The adapter is rebuilt so it holds the current
                                                // remarksArrayList reference and error code. The
                                                // list becomes visible only when at least one row
                                                // was parsed.
                                                reviseAdapter = new AttandanceReviseAdapter(AttendanceRevise.this, layoutArrayList, remarksArrayList, responseerror_code);
                                                studdentList.setAdapter(reviseAdapter);

                                                if (layoutArrayList.size() > 0) {
                                                    studdentList.setVisibility(View.VISIBLE);
                                                    reviseAdapter = new AttandanceReviseAdapter(AttendanceRevise.this, layoutArrayList, remarksArrayList, responseerror_code);
                                                    studdentList.setAdapter(reviseAdapter);
                                                }
                                                Log.d(TAG, "onResponse: " + Total_P + "....." + Total_A + "....." + Total_HD + "....." + Total_L);
                                                String a = String.valueOf(Total_P);
                                                String b = String.valueOf(Total_A);
                                                String c = String.valueOf(Total_HD);
                                                String d = String.valueOf(Total_L);

                                                present_Text.setText("P - " + a);
                                                absent_Text.setText("A - " + b);
                                                halfday_Text.setText("HD - " + c);
                                                leave_Text.setText("L - " + d);

                                                // "true" shows the static totals and a done notice.
                                                // Pressing OK resets the flag to "", so the next
                                                // load starts from no status.
                                                if (AttandanceRemarkCheck.matches("true")) {
                                                    attandance_percentlay.setVisibility(View.VISIBLE);
                                                    static_layout.setVisibility(View.VISIBLE);
                                                    AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                                    alertDialog5.setTitle("");
                                                    alertDialog5.setMessage("Attendance Entry Done");
                                                    alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            AttandanceRemarkCheck = "";
                                                        }
                                                    });
                                                    alertDialog5.show();
                                                    sms_area.setVisibility(View.VISIBLE);
                                                    scan_visitor_txt.setVisibility(View.VISIBLE);
                                                } else if (AttandanceRemarkCheck.matches("false")) {
                                                    AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                                    alertDialog5.setTitle("");
                                                    alertDialog5.setMessage("Attendance Entry Not Done");
                                                    alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            AttandanceRemarkCheck = "";
                                                        }
                                                    });
                                                    alertDialog5.show();
                                                    sms_area.setVisibility(View.VISIBLE);
                                                    scan_visitor_txt.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    } else {
                                        utilObj.hideProgressDialog();
                                        attandance_percentlay.setVisibility(View.GONE);
                                        static_layout.setVisibility(View.GONE);
                                        AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                        alertDialog5.setTitle("");
                                        alertDialog5.setMessage(Result);
                                        alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        alertDialog5.show();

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

                            }
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    byte[] b = sharefriendJson.toString().getBytes();
                    Log.d(TAG, "getBody: " + b);
                    return b;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            RequestQueue requestQueue = getVolleyQueue();
            requestQueue.add(stringRequest);
        } else {
            utilObj.intenetAlert(AttendanceRevise.this);
        }
    }

    /**
     * ListOfStudentForAttendance_2 is the primary student loader for jgetstudentforatt2, and it
     * also runs again after a successful save. Besides StudList, its response carries lstCounts
     * rows of caption, color and value, which fill the dynamic count panel. It does not compute
     * totals itself. Any Volley error records the status code and retries with
     * ListOfStudentForAttendance.
     */
    private void ListOfStudentForAttendance_2() {

        if (utilObj.checkingNetworkConncetion(AttendanceRevise.this) == 1) {
            JSONArray studentselected = new JSONArray();
            JSONObject sharefriendJson = new JSONObject();
            try {
                sharefriendJson.put("UID", Singlton.getInstance().UID);
                sharefriendJson.put("Acastart", Singlton.getInstance().AcaStart);
                sharefriendJson.put("ClassID", clssID);
                sharefriendJson.put("SectionID", sectionID);
                sharefriendJson.put("Attdate", apply_Date);
                sharefriendJson.put("SchoolID", callStatusId);

                studentselected.put(sharefriendJson);

                Log.d(TAG, "studentselected: " + studentselected);
                Log.d(TAG, "sharefriendJson: " + sharefriendJson);

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetstudentforatt2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            utilObj.showProgressDialog(AttendanceRevise.this, "Loading Students...");
            layoutArrayList.clear();
            StringRequest stringRequest = new StringRequest(

                    Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetstudentforatt2",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strincode) {
                            Log.i("VOLLEYS_remark", "  --------- :" + strincode);
                            // The counts are cleared when the response arrives, not when the
                            // request is sent, so the previous counts stay on screen while
                            // loading.
                            listcountlist.clear();
                            try {


                                if (strincode != null && strincode.length() > 0) {
                                    utilObj.hideProgressDialog();
                                    JSONObject jsonObject = new JSONObject(strincode);
                                    String Result = jsonObject.getString("Result");
                                    if (Result.matches("OK")) {

                                        save_layout.setVisibility(View.VISIBLE);

                                        // getJSONArray throws when a key is missing, so a response
                                        // without lstCounts or StudList goes to the outer catch,
                                        // which only hides the dialog. The null checks below never
                                        // see null.
                                        JSONArray jaonlstCountsarry = jsonObject.getJSONArray("lstCounts");

                                        JSONArray jsonarry = jsonObject.getJSONArray("StudList");
                                        //parse
                                        if (jaonlstCountsarry != null) {
                                            if (jaonlstCountsarry.length() > 0) {
                                                for (int i = 0; i < jaonlstCountsarry.length(); i++) {
                                                        JSONObject jo = jaonlstCountsarry.getJSONObject(i);
                                                        String caption = jo.getString("Caption");
                                                        String colorvalue = jo.getString("ColorValue");
                                                        String value = jo.getString("Value");

                                                        // This local variable shadows the field of the same
                                                        // name inside the loop. The add goes to
                                                        // listcountlist, and the student rows are not
                                                        // touched here.
                                                        LstCount layoutArrayList =new LstCount(caption,colorvalue,value);

                                                        listcountlist.add(layoutArrayList);
                                                }
                                            }
                                        }

                                        if (jsonarry != null) {
                                            if (jsonarry.length() > 0) {
                                                for (int i = 0; i < jsonarry.length(); i++) {
                                                    // a malformed student entry is skipped, the rest are still listed
                                                    try {
                                                        if (jsonarry.getJSONObject(i).getString("AttRemarktype") != null && jsonarry.getJSONObject(i).getString("AttRemarktype").length() > 0) {
                                                            String AttendanceValue = jsonarry.getJSONObject(i).getString("AttRemarktype");
                                                            String remarkvalue = jsonarry.getJSONObject(i).getString("Remarks");
                                                            char Value = AttendanceValue.charAt(0);

                                                            AttandanceValue = String.valueOf(Value);

                                                            // Slno is required here: if it is missing, getString
                                                            // throws and the per-row catch skips that student.
                                                            String Color_firsttime = jsonarry.getJSONObject(i).getString("Slno");
                                                            Log.e("sNo", "Color_firsttime ----- : " + Color_firsttime);

                                                            if (remarkvalue.matches("Attendance Entry Done")) {
                                                                AttandanceRemarkCheck = "true";
                                                            } else if (remarkvalue.matches("Attendance Entry Not Done")) {
                                                                AttandanceRemarkCheck = "false";
                                                            }
                                                        }

                                                        layoutArrayList.add(new AttendanceLayout(
                                                                jsonarry.getJSONObject(i).optString("AdmissionNo"),
                                                                jsonarry.getJSONObject(i).optString("StudentName"),
                                                                jsonarry.getJSONObject(i).optInt("AttRemarks"),
                                                                jsonarry.getJSONObject(i).optString("Slno"),
                                                                jsonarry.getJSONObject(i).optInt("StudentID"),
                                                                jsonarry.getJSONObject(i).getString("AttRemarktype"),
                                                                jsonarry.getJSONObject(i).optString("Remarks"),
                                                                jsonarry.getJSONObject(i).optString("ClassRollNo"),
                                                                !jsonarry.getJSONObject(i).optString("AttRemarktype").equalsIgnoreCase("P"),
                                                                remarksArrayList));
                                                        Log.e("Completelistdata", " Complete_layoutArrayList : " + new Gson().toJson(layoutArrayList));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }

                                                reviseAdapter = new AttandanceReviseAdapter(AttendanceRevise.this, layoutArrayList, remarksArrayList, responseerror_code);
                                                studdentList.setAdapter(reviseAdapter);

                                                if (layoutArrayList.size() > 0) {
                                                    studdentList.setVisibility(View.VISIBLE);
                                                    reviseAdapter = new AttandanceReviseAdapter(AttendanceRevise.this, layoutArrayList,remarksArrayList, responseerror_code);
                                                    studdentList.setAdapter(reviseAdapter);
                                                }
                                                // The count list gets a new adapter on every
                                                // successful load, built over listcountlist.
                                                RecyclerView showattandace = (RecyclerView) findViewById(R.id.showattandacestatus_recy);
                                                showattandace.setAdapter(new StudentAttCountShowAdapter(AttendanceRevise.this, listcountlist));

                                                // Either status shows the dynamic counts and hides
                                                // the static panel before the notice appears.
                                                if (AttandanceRemarkCheck.matches("true")) {
                                                    dynamic_layout.setVisibility(View.VISIBLE);
                                                    static_layout.setVisibility(View.GONE);
                                                    AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                                    alertDialog5.setTitle("");
                                                    alertDialog5.setMessage("Attendance Entry Done");
                                                    alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            AttandanceRemarkCheck = "";
                                                        }
                                                    });
                                                    alertDialog5.show();
                                                    sms_area.setVisibility(View.VISIBLE);
                                                    scan_visitor_txt.setVisibility(View.VISIBLE);
                                                } else if (AttandanceRemarkCheck.matches("false")) {
                                                    dynamic_layout.setVisibility(View.VISIBLE);
                                                    static_layout.setVisibility(View.GONE);
                                                    AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                                    alertDialog5.setTitle("");
                                                    alertDialog5.setMessage("Attendance Entry Not Done");
                                                    alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            AttandanceRemarkCheck = "";
                                                        }
                                                    });
                                                    alertDialog5.show();
                                                    sms_area.setVisibility(View.VISIBLE);
                                                    scan_visitor_txt.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    } else {
                                        utilObj.hideProgressDialog();
                                        // On a Result other than "OK", the count panel is hidden
                                        // and the server's Result text is shown as is.
                                        dynamic_layout.setVisibility(View.GONE);
                                        AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                        alertDialog5.setTitle("");
                                        alertDialog5.setMessage(Result);
                                        alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        alertDialog5.show();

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
                            // A failure with no HTTP response records -1, and the older endpoint
                            // is then tried with the same class, section, date and school.
                            responseerror_code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                            Log.d(TAG, "Error_Code: " + responseerror_code);
                            ListOfStudentForAttendance();

                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();

                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    byte[] b = sharefriendJson.toString().getBytes();
                    Log.d(TAG, "getBody: " + b);
                    return b;
                }

            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
            RequestQueue requestQueue = getVolleyQueue();
            requestQueue.add(stringRequest);
        } else {
            utilObj.intenetAlert(AttendanceRevise.this);
        }
    }

    /**
     * @description Below method is used for sharing the attendance
     */
    private void submit_Attendannce() {

        // apply_Date splits into [dd, MM, yyyy] and is rejoined in reverse as yyyy-MM-dd. For
        // example, the parts "07", "09" and the year become the year followed by "-09-07".
        String[] currentDate = apply_Date.split("-");
        recordDate = currentDate[2] + "-" + currentDate[1] + "-" + currentDate[0];

        attendaceRecord = new JSONArray();
        for (int i = 0; i < layoutArrayList.size(); i++) {
            try {
             String cehckValue = layoutArrayList.get(i).getAttRemarktype();

             // This loop copies the id of the first remark whose label equals the row's type,
             // ignoring case. For example, type "a" with remarks [P:1, A:2] gives id 2. If no
             // label matches, the row keeps the id it already had.
             for(int j=0;j < layoutArrayList.get(i).getRemarksArrayList().size();j++){
                 if(cehckValue.equalsIgnoreCase(layoutArrayList.get(i).getRemarksArrayList().get(j).getAttRemarks())){
                     layoutArrayList.get(i).setAttRemarkId(layoutArrayList.get(i).getRemarksArrayList().get(j).getAttRemarkID());

                     break;
                 }
             }

                obj = new JSONObject();

                // Each value is joined to "", so every field is sent as a JSON string, and a null
                // field is sent as the text "null".
                obj.put("UID", "" + Singlton.getInstance().UID);
                obj.put("Acastart", "" + Singlton.getInstance().AcaStart);
                obj.put("ClassID", "" + clssID);
                obj.put("SectionID", "" + sectionID);
                obj.put("Attdate", "" + recordDate);
                obj.put("SchoolID", "" +callStatusId);
                obj.put("Studentid", "" + layoutArrayList.get(i).getStudentID());
                obj.put("AttRemarkId", "" + layoutArrayList.get(i).getAttRemarkId());
                // The status text "Attendance Entry Not Done" is replaced by a single space before
                // sending. Other remark text passes through unchanged.
                obj.put("AttRemarks", "" + layoutArrayList.get(i).getRemarks().replace("Attendance Entry Not Done", " "));

                attendaceRecord.put(obj);
                Log.d(TAG, "submit_Attendannce: "+obj.toString());

            } catch (Exception e) {
                // An exception for one row drops only that row from the payload. The other rows
                // are still sent.
                e.printStackTrace();
            }
        }
        // Nothing is sent when no rows were built. The URL is only logged here, because
        // SendAttandance builds the same URL itself.
        if (attendaceRecord.length() > 0) {
            System.out.println("" + attendaceRecord.toString());
            String methodPost = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jinsertstudentattendance1";
            Log.e("submit_Attendance", "=======================================================url  :  " + methodPost);
            SendAttandance();
        }
    }

    /**
     * @description Below method is used for sending the attendance to server
     */
    private void SendAttandance() {
        // SendAttandance posts the attendaceRecord array as the raw body. It expects a JSON object
        // with ResponseCode, Error and Result, and all three are required, because a missing key
        // throws into the catch, which only hides the dialog. On "OK", dismissing the result
        // dialog reloads the students so the screen shows what the server stored.
        utilObj.showProgressDialog(AttendanceRevise.this, "Uploading Attandance...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jinsertstudentattendance1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {


                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        at_class_section.setVisibility(View.VISIBLE);
                        sbmt_area.setVisibility(View.VISIBLE);
                        sms_area.setVisibility(View.VISIBLE);
                        scan_visitor_txt.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response);
                        String ResponseCode = jsonObject.getString("ResponseCode");
                        String error = jsonObject.getString("Error");
                        String result = jsonObject.getString("Result");

                        if (ResponseCode.matches("OK")) {
                            AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                            alertDialog5.setTitle("");
                            alertDialog5.setMessage(result);
                            alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ListOfStudentForAttendance_2();
                                }
                            });
                            alertDialog5.show();

                        } else {
                            AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                            alertDialog5.setTitle("");
                            alertDialog5.setMessage(result);
                            alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog5.show();
                        }
                    } else {
                        utilObj.hideProgressDialog();
                        // An empty response hides the class label, submit area and SMS controls.
                        at_class_section.setVisibility(View.GONE);
                        sbmt_area.setVisibility(View.GONE);
                        sms_area.setVisibility(View.GONE);
                        scan_visitor_txt.setVisibility(View.GONE);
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

                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                byte[] b = attendaceRecord.toString().getBytes();
                Log.d(TAG, "getBody: " + b);
                return b;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        RequestQueue queue = getVolleyQueue();
        queue.add(sr);
    }

    /**
     * @description This method is used for sending SMS
     */
    private void send_SMS() {

        // send_SMS converts the date the same way as submit_Attendannce and sends one entry for
        // every row, not only the selected ones. The SMS field is the text "true" or "false" from
        // each row's selection. AttRemarkId here comes from getAttRemarks, the integer read from
        // AttRemarks when the row was loaded.
        String[] currentDate = apply_Date.split("-");
        recordDate = currentDate[2] + "-" + currentDate[1] + "-" + currentDate[0];

        SmsattendaceRecord = new JSONArray();
        for (int i = 0; i < layoutArrayList.size(); i++) {
            try {
                obj = new JSONObject();

                obj.put("Acastart", "" + Singlton.getInstance().AcaStart);
                obj.put("Attdate", "" + recordDate);
                obj.put("Studentid", "" + layoutArrayList.get(i).getStudentID());
                obj.put("AttRemarkId", "" + layoutArrayList.get(i).getAttRemarks());
                obj.put("SMS", "" + layoutArrayList.get(i).isSelected());
                obj.put("UID", "" + Singlton.getInstance().UID);
                SmsattendaceRecord.put(obj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (SmsattendaceRecord.length() > 0) {
            System.out.println("" + SmsattendaceRecord.toString());
            String url = Singlton.getInstance().BaseUrl;
            SendSMSToServer();
        }
    }

    /**
     * @description This method is used for sending the SMS in server
     */
    private void SendSMSToServer() {
        // SendSMSToServer reads the response as plain text. A response containing either success
        // phrase is shown in full in a dialog. Any other non-empty response shows nothing, and an
        // empty one shows a toast.
        utilObj.showProgressDialog(AttendanceRevise.this, "Sending Message...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSMSstudentattendance", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {

                    if (response != null) {
                        utilObj.hideProgressDialog();
                        if (response.length() != 0) {
                            if (response.contains("Message Send Successfully")) {
                                AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                alertDialog5.setTitle("");
                                alertDialog5.setMessage(response);
                                alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog5.show();
                            } else if (response.contains("Save Successfully")) {
                                AlertDialog.Builder alertDialog5 = new AlertDialog.Builder(AttendanceRevise.this);
                                alertDialog5.setTitle("");
                                alertDialog5.setMessage(response);
                                alertDialog5.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog5.show();
                            }
                        } else {
                            Toast.makeText(AttendanceRevise.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();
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

                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                byte[] b = SmsattendaceRecord.toString().getBytes();
                Log.d(TAG, "getBody: " + b);
                return b;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        RequestQueue queue = getVolleyQueue();
        queue.add(sr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
    }

    /**
     * getVolleyQueue creates the queue lazily on first use, so the same queue carries every
     * request from this activity instance.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }
}
