package com.alledor.entab.login.temp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.commanfiles_Internalmsg.Discussion_Comments_new;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.database_storage.UserDetailsArray;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.microsoft.AuthenticationHelper;
import com.alledor.entab.login.Login;
import com.alledor.entab.model.Permission;
import com.alledor.entab.new_dashboard.StaffWorkSummary;
import com.alledor.entab.parent.parentActivities.ParentDiary;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenNotification extends Activity {
    /**
     * Delay in milliseconds between the end of the fade-in animation and the decision to log in
     * from the notification or open the login screen.
     */
    private static final int SPLASH_TIME_OUT = 2500;
    /**
     * Set to a fixed string in onCreate and sent as the app-version segment of the login post in
     * LoginProcedure.
     */
    public static String appversion;
    /**
     * Holds the random number from pickRandom as a decimal string, written once per initialize
     * call.
     */
    public static String currentDate;
    /**
     * Set to "true" once the student-profile task has finished saving the account lists.
     */
    public static String homeCount;
    /**
     * Set to true in initialize when a school name longer than two characters is already saved in
     * login_copy.
     */
    public static boolean isFirstTime;
    /**
     * Dialog id handled by onCreateDialog; any other id gets no dialog.
     */
    public static final int progress_bar_type = 0;
    /**
     * Trimmed PayGatewayFlag from the latest authorized login response.
     */
    public static String s;
    /**
     * Password value most recently sent by LoginProcedure, which is passOk on the notification
     * path.
     */
    public static String strPass;

    /**
     * The ListLogin lists below are filled in step during a login, one entry per account or
     * student, and SaveToTheDataBase turns each non-empty list into a JSON string before inserting
     * a row.
     */
    ArrayList<String> ListLoginUrl;
    ArrayList<String> ListLoginAdmNo;
    ArrayList<String> ListLoginClass;
    ArrayList<String> ListLoginStudentName;
    ArrayList<String> ListLoginstudentID;
    ArrayList<String> ListLoginuserTypeID;
    ArrayList<String> ListLoginacstart;
    ArrayList<String> ListLoginmainUID;
    ArrayList<String> ListLoginUserName;
    ArrayList<String> ListLoginUserPassword;
    ArrayList<String> ListLoginWrittenUrl;
    ArrayList<String> ListLoginSchoolName;
    ArrayList<String> ListLoginSchoolId;
    String fullymsg = "";
    Typeface font_txt, ttf_txt;
    ProgressBar progressBar1;
    TextView resultView, rv;
    ImageView imageView1, jkfirst;
    /**
     * Preferences file "login_copy", the same file as login_copy, read during initialize for the
     * saved user name, verified URL, school name, logo URL and stored credentials.
     */
    SharedPreferences loginRetrieve;
    String[] split;

    UtilInterface util;
    List<UserDetailsArray> userDetailsArrayList;
    DBHelper Squlite;
    private UtilInterface utilObj;
    /**
     * Notification id read from "notification_data" in onCreate; a non-empty value is one of the
     * conditions for the notification login, and it is reset to empty as soon as the server
     * answers.
     */
    String nid = "";
    String PayUrl = "";
    String uid = "";
    String p_workd = "";
    /**
     * Plain stored password from the last LISTLOGINUSERPASSWORD entry examined; after a match it
     * is the entry whose encrypted form equals the server token, and it is what gets saved as
     * LoginPassword.
     */
    String extractedValue = "";
    String modulename = "";
    String PDGroupID = "";
    String FromUID = "";
    String ToUID = "";
    String Caption = "";
    String StudentID_ = "";
    String UNamw = "";
    /**
     * Password token sent to the login service; on a match it is set to the server's own
     * UserPassword value rather than the plain stored entry.
     */
    String passOk = "";
    String schoolurl = "";
    /**
     * Host part of the school URL returned with the notification details, stored with whitespace
     * removed in ListLoginWrittenUrl.
     */
    String savedulr = "";
    String uid_saved = "";
    String pass_saved = "";
    String regId;
    String refresh;
    /**
     * login holds the active session (UID, StudentID, AcaStart, token, user names); FingerPref and
     * AutoStart are only opened here.
     */
    SharedPreferences login, FingerPref, AutoStart;
    /**
     * Second preferences file, passed to Constants.setLoginDefault, used for the registration id,
     * pay URL, mobile info and the profile fields that the student-profile task copies in.
     */
    SharedPreferences login_copy;
    ArrayList<UserDetailsArray> allUserdata;
    String device_id;
    String phonemodel;
    /**
     * Value stored under NOTIURL with the push data; it must equal savedurl, ignoring case, for
     * the notification login to run.
     */
    String urlnotification = "";
    /**
     * Verified service root loaded from login_copy in initialize; it is reused as the Singlton
     * base URL after login for user types 1 and 3.
     */
    private String base_url = "";
    private int responseerror_code;
    private final String userPassword = "";
    String SchoolName, STUDENTNAME, FATHERNAME, ADMISSIONNO, STUDENTCLASS, STUDENTSECTION, STUDENTID, hashcode,
            userTypeID, LOGINUSERNAME, USERNAME, PROFILEBITMAP, BASEURL,
            LOGINUSERPASSWORD, Value, DESIGNATION, acaStart, ID, SchoolId, USERTYPEID, USERID, AdmNumber, StudentID, DateOfBirth, Section, Class,
            clSec, StudentNames, SCHOOLNAME, MenuPermission, location, loginuserName;
    //concatnate string for contains list of adnumber,student id,studentclass,Class,studentname
    String ACASTART;
    String SCHOOLID;
    String LISTSTUDENTNAME;
    String LISTADMISSIONNO;
    String LISTSTUDENTID;
    String LISTCLASS;
    String LISTUSERTYPEID;
    String LISTBASEURL;
    String YoutubeChannel;
    String LoginMainUrlhttp;
    String WrittenUrl;
    /**
     * App version code from the package manager; stays 0 if the package lookup fails.
     */
    protected int OLD_VERSION = 0;
    private String UserName;
    String mainUID;
    String studentID;
    private String txtverifiedUrl;
    private String savedurl = "";
    TextView tvSName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Registration only starts when the helper reports a connection (return value 1);
        // otherwise an alert is shown and setup continues offline.
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            fcmRegistrationProcess();
        } else {
            utilObj.alert(this, "Check Your Internet Connection.");
        }
        Squlite = new DBHelper(this);
        allUserdata = new ArrayList<UserDetailsArray>();
        ListLoginAdmNo = new ArrayList<String>();
        ListLoginClass = new ArrayList<String>();
        ListLoginStudentName = new ArrayList<String>();
        ListLoginstudentID = new ArrayList<String>();
        ListLoginuserTypeID = new ArrayList<String>();
        ListLoginUrl = new ArrayList<String>();
        ListLoginacstart = new ArrayList<String>();
        ListLoginmainUID = new ArrayList<String>();
        ListLoginUserName = new ArrayList<String>();
        ListLoginUserPassword = new ArrayList<String>();
        ListLoginWrittenUrl = new ArrayList<String>();
        ListLoginSchoolName = new ArrayList<String>();
        ListLoginSchoolId = new ArrayList<String>();
        //For Notifications
        login = getSharedPreferences("login", MODE_PRIVATE);
        login_copy = getSharedPreferences("login_copy", MODE_PRIVATE);
        // Hands the login_copy preferences to Constants before any other code reads them through
        // that class.
        Constants.setLoginDefault(login_copy);

        try {
            // The push handler leaves the header, title, URL and id of the last notification here;
            // they are copied into fields and the file is cleared, so the same notification cannot
            // start a second automatic login on a later launch.
            SharedPreferences prefs = getSharedPreferences("notification_data", MODE_PRIVATE);
            String headr = prefs.getString("push_header", "");
            String push_title = prefs.getString("push_title", "");
            urlnotification = prefs.getString("NOTIURL", "");
            nid = prefs.getString("push_noti_id", "");
            Log.d("SplashScreenN", "Header: " + headr);
            Log.d("SplashScreenN", "Title: " + push_title);
            Log.d("SplashScreenN", "Message: " + urlnotification);
            Log.d("SplashScreenN", "Noti_id: " + nid);
            prefs.edit().clear().apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears any token from an earlier session so that only a login made from this screen can
        // set a new one.
        Singlton.getInstance().logintoken = null;
        deviceResolution();
        initialize();
        // Lifts the StrictMode thread rules on every device newer than API 9, so disk or network
        // work on the main thread is not flagged or penalised.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            OLD_VERSION = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Starts the fade-in whose end triggers the routing decision, so every field that decision
        // reads must already be set above.
        startAnimating();
        login = getSharedPreferences("login", MODE_PRIVATE);
        FingerPref = getSharedPreferences("FingerPref", MODE_PRIVATE);
        AutoStart = getSharedPreferences("AutoStart", MODE_PRIVATE);

        appversion = "11.9";
        // Device identifier that LoginProcedure sends as one segment of the login post.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Returns a string between 22 and 120 inclusive: nextInt(99) yields 0..98, and adding 22
     * shifts that range, so 0 gives "22" and 98 gives "120".
     */
    private String pickRandom() {
        Random random = new Random();
        int value1 = 22;
        int value2 = 121;
        int randomValue = random.nextInt(value2 - value1) + value1;
        return String.valueOf(randomValue);
    }

    /**
     * Loads the saved user name and verified URL, shows the school logo and name when known, and
     * derives savedurl from the verified URL's host.
     */
    private void initialize() {
        currentDate = pickRandom();
        loginRetrieve = getSharedPreferences("login_copy", MODE_PRIVATE);
        util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        ttf_txt = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        UserName = loginRetrieve.getString("UserName", "");
        base_url = loginRetrieve.getString("VerifiedUrl", "");
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        tvSName = (TextView) findViewById(R.id.tvSName);
        tvSName.setTypeface(font_txt);
        // A stored school name longer than two characters means a school was set up before, so its
        // logo is loaded and its name shown; otherwise the bundled default logo is used.
        if (loginRetrieve.getString("SchoolName", "") != null && loginRetrieve.getString("SchoolName", "").length() > 2) {
            imageView1.setVisibility(View.VISIBLE);
            String imurl = loginRetrieve.getString("image_logo", "");
            if (imurl != null) {
                // Both cache policies are set to NO_CACHE, so Picasso fetches the logo from the
                // network on each launch instead of reusing a stored copy.
                Picasso.with(SplashScreenNotification.this).load(imurl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageView1);
            }
            isFirstTime = true;
            tvSName.setText("" + loginRetrieve.getString("SchoolName", ""));
        } else {
            imageView1.setImageDrawable(getResources().getDrawable(R.drawable.entb_lg));
        }
        try {
            final URL url = new URL(base_url);
            savedurl = url.getHost();
            System.out.println(savedurl);
            savedurl = removeWww(url.getHost());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    // screen resolution
    private void deviceResolution() {
        // Stores the screen size in pixels in Constants.dw and Constants.dh for use elsewhere in
        // the app.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Constants.dw = width;
        Constants.dh = height;
    }

    /**
     * Fades in the school-name view and, once the fade ends, waits SPLASH_TIME_OUT before deciding
     * where to go.
     */
    private void startAnimating() {
        TextView textView = (TextView) findViewById(R.id.tvSName);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        textView.startAnimation(fadeIn);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The Handler is created on the main thread inside the animation callback, so the
                // routing Runnable below also runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Silent login needs all three conditions: a notification id, and a
                        // notification URL that matches the verified host ignoring case; otherwise
                        // both remaining branches open Login.
                        if(nid != null && !nid.isEmpty() && savedurl.equalsIgnoreCase(urlnotification)) {
                            if (utilObj.checkingNetworkConncetion(SplashScreenNotification.this) == 1) {
                                NotificationLogin();
                            } else {
                                utilObj.intenetAlert(SplashScreenNotification.this);
                            }
                        }else if (UserName != null && UserName.length() > 1) {
                            // A saved user name only changes this flag before Login opens; without
                            // a saved name Login opens without touching it.
                            Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
                            startActivity(new Intent(SplashScreenNotification.this, Login.class));
                            Log.e("san_2","TestCondition");
                        } else {
                            startActivity(new Intent(SplashScreenNotification.this, Login.class));
                            Log.e("san_2","TestCondition");
                        }
                    }
                }, SPLASH_TIME_OUT);
            }
        });
    }

    private String removeWww(String in) {
        return in.replace("www.", "");
    }

    @Override
    protected void onPause() {
        // Stops the school-name fade while the activity is paused.
        super.onPause();
        TextView textView = (TextView) findViewById(R.id.tvSName);
        textView.clearAnimation();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Creates a horizontal progress dialog ranging from 0 to 100 for progress_bar_type, shows
        // it and returns it; any other id returns null.
        switch (id) {
            case progress_bar_type: // we set this to 0
                ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading AlleDor Update. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * First network step of the notification login: posts the notification id with its hash and,
     * on an OK reply, finds the matching saved account and passes its credentials to
     * LoginProcedure.
     */
    private void NotificationLogin() {
        if (utilObj.checkingNetworkConncetion(SplashScreenNotification.this) == 1) {
            JSONObject obj1 = new JSONObject();

            try {
                // The request body pairs the raw id with the value from encrypt_new, so the
                // service can check that the two belong together.
                String hashValue = utilObj.encrypt_new(nid);
                obj1.put("Nid", nid);
                obj1.put("HashValue", hashValue);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            Log.d("SplashScreenN", "DataSend : " + obj1);
            Log.d("SplashScreenN", "show_notifaction: " + base_url + "restserviceimpl.svc/JGetNotfInfoDetails");

            // Volley delivers both the success and the error callbacks on the main thread, so UI
            // alerts and field writes inside them happen there.
            StringRequest req1 = new StringRequest(com.android.volley.Request.Method.POST, base_url + "restserviceimpl.svc/JGetNotfInfoDetails",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("SplashScreenN", "show_notifaction  : " + response);
                            // Clears nid on any reply, even a failed one, so this notification is
                            // not used again from this instance.
                            nid = "";
                            if (response != null) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // Only a ResponseCode of "OK" (any case) continues; any other
                                    // code ends the flow without a message.
                                    if (obj.optString("ResponseCode").equalsIgnoreCase("OK")) {
                                        String result = obj.optString("Result");
                                        uid = obj.optString("UserID");
                                        p_workd = obj.optString("UserPassword");
                                        schoolurl = obj.optString("Url");
                                        modulename = obj.optString("ModuleName");
                                        PDGroupID = obj.optString("PDGroupID");
                                        FromUID = obj.optString("FromUID");
                                        ToUID = obj.optString("ToUID");
                                        Caption = obj.optString("Caption");
                                        StudentID_ = obj.optString("StudentID");
                                        // These values are only logged; matching below is done
                                        // against the account rows in the database.
                                        uid_saved = loginRetrieve.getString("LoginUserName", "");
                                        pass_saved = loginRetrieve.getString("LoginPassword", "");
                                        Log.e("UID + PASWORD", " : " + uid_saved);

                                        // Each database row holds its user names and passwords as
                                        // JSON strings of the form {"LISTLOGINUSERPASSWORD":[...]}
                                        // and {"LISTLOGINUSERNAME":[...]}, the format
                                        // SaveToTheDataBase writes.
                                        Squlite = new DBHelper(SplashScreenNotification.this);
                                        userDetailsArrayList = Squlite.getAllUserDetails();
                                        boolean found = false;
                                        // Rows are scanned in database order, and the first row
                                        // with a password match stops the scan; the user-name
                                        // lookup and host extraction still run for every row
                                        // examined before that.
                                        for (UserDetailsArray cn : userDetailsArrayList) {
                                            String log = cn.getID();
                                            Log.e("ID", log);
                                            Log.e("LOGINUSERNAME", "" + cn.getLOGINUSERNAME());
                                            String loginUserPassword = cn.getLOGINUSERPASSWORD();
                                            String loginUserName = cn.getLOGINUSERNAME();
                                            cn.getBASEURL();
                                            JSONObject js_StudentWise_Array = null;
                                            try {
                                                // A row whose password or user-name text is not
                                                // valid JSON, or lacks the expected key, is logged
                                                // and skipped, leaving found unchanged.
                                                js_StudentWise_Array = new JSONObject(loginUserPassword);
                                                JSONArray array1 = js_StudentWise_Array.getJSONArray("LISTLOGINUSERPASSWORD");
                                                for (int i = 0; i < array1.length(); i++) {
                                                    String JGroupName_Aarray_Data = array1.getString(i);
                                                    extractedValue = JGroupName_Aarray_Data.trim();
                                                    // The server returns the password in encrypted form,
                                                    // so each stored plain password is encrypted the
                                                    // same way and compared ignoring case;
                                                    // extractedValue keeps the plain text for saving
                                                    // later.
                                                    String sTokenn = util.encryptWithoutLoginToken(extractedValue.trim());
                                                    if (p_workd.equalsIgnoreCase(sTokenn)) {
                                                        passOk = array1.getString(i);
                                                        // The server token replaces the stored entry, so
                                                        // LoginProcedure sends the encrypted form. If no row
                                                        // matches, passOk keeps its previous value, "" at
                                                        // first.
                                                        passOk = p_workd;
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                // UNamw starts as the server's UserID and is
                                                // replaced by the stored entry that equals it
                                                // ignoring case, so the stored spelling is used:
                                                // server "ABC" with stored "abc" gives "abc".
                                                JSONArray array2 = new JSONObject(loginUserName).getJSONArray("LISTLOGINUSERNAME");
                                                Log.e("UID_LISTLOGINUSERNAME", " :" + uid);
                                                UNamw = uid;
                                                for (int j = 0; j < array2.length(); j++) {
                                                    if (array2.getString(j).equalsIgnoreCase(uid)) {
                                                        UNamw = array2.getString(j);
                                                        Log.e("PrintPassword01", " --------------------->>" + UNamw);
                                                        break;
                                                    }
                                                }
                                                try {
                                                    // Only the host of the school URL is kept; a
                                                    // malformed URL leaves savedulr as it was.
                                                    URL url = new URL(schoolurl);
                                                    System.out.println(url.getHost());
                                                    savedulr = url.getHost();
                                                } catch (MalformedURLException e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (found) {
                                                break;
                                            }
                                        }
                                        // Login continues even when no saved password matched; in
                                        // that case it uses whatever passOk and UNamw hold.
                                        if (utilObj.checkingNetworkConncetion(SplashScreenNotification.this) == 1) {
                                            LoginProcedure(UNamw, passOk);
                                        } else {
                                            utilObj.intenetAlert(SplashScreenNotification.this);
                                        }
                                    }

                                } catch (Exception e) {
                                    try {

                                        e.printStackTrace();
                                        utilObj.alert(SplashScreenNotification.this, "Please try again later.");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A timeout or connection failure has no network response, so the code is -1;
                    // any HTTP error code is kept in responseerror_code.
                    responseerror_code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    Log.e("TAG", "Error_Code_1: " + responseerror_code);
                    utilObj.alert(SplashScreenNotification.this, "Please try again later.");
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
                    // Sends the JSON text of obj1 encoded with the platform default charset.
                    byte[] body = obj1.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };


            // A zero initial timeout is passed with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 0;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            req1.setRetryPolicy(policy);
            // A new request queue is created for each call to this method.
            RequestQueue requestQueue = Volley.newRequestQueue(SplashScreenNotification.this);
            requestQueue.add(req1);
        } else {
            utilObj.intenetAlert(SplashScreenNotification.this);
        }
    }

    /**
     * Points the Singlton at the school URL from the notification, then posts the credentials and
     * device details to the jauthnew1 service through AsyncTaskHelper1.
     */
    public void LoginProcedure(String UID, String password) {
        Log.e("UID_PASS", "-------- : " + UID);
        Log.e("cloneee", login_copy.getString("vrfd_url", ""));
        // Both base URL fields are set before the network check, so they hold the notification's
        // school URL even if the post is never sent.
        Singlton.getInstance().BaseUrlNew = schoolurl;
        Singlton.getInstance().BaseUrl = schoolurl;
        if (utilObj.checkingNetworkConncetion(SplashScreenNotification.this) == 1) {
            strPass = password;
            PayUrl = login_copy.getString("Pay_Url", "");
            Log.d("payurl", PayUrl);
            // The login service path is appended directly to BaseUrlNew, so that URL is expected
            // to end with a slash.
            String posturl = Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jauthnew1";
            Log.e("Login", "Url: " + posturl);
            location = "No LocationAtt";
            // getRegistrationId never returns null and returns either the FCM token or its fixed
            // fallback string, so this check depends only on the length of that value.
            if (getRegistrationId() != null && getRegistrationId().length() > 5) {
                // The server reads the post as slash-separated positional segments: user,
                // password, mobile info, location, registration id, device id, app version and
                // model. A value containing "/" would move every later segment.
                String datatobePosted = UID + "/" + strPass + "/" + ApplicationUtils.mobileInfo(login_copy, SplashScreenNotification.this) + "/" + location + "/" + getRegistrationId() + "/" + device_id + "/" + appversion + "/" + android.os.Build.MODEL;

                new AsyncTaskHelper1(posturl, datatobePosted).execute();
            } else {
                utilObj.alert(SplashScreenNotification.this, "Device has not Registered Yet. Please login after some time.");
            }
        } else {
            utilObj.alert(SplashScreenNotification.this, "Check Your Internet Connection.");
        }
    }

    /**
     * Writes the collected ListLogin lists as one account row unless the database already reports
     * mainUID; each non-empty list becomes a JSON string, e.g. ["abc"] becomes
     * {"LISTLOGINUSERNAME":["abc"]}.
     */
    private void SaveToTheDataBase() {
        // The duplicate check uses mainUID alone, so later calls for the same UID, such as one per
        // student in the profile task, insert nothing new whenever the helper reports that UID
        // present.
        if (Squlite.CheckIsDataAlreadyInDBorNot(mainUID)) {
            Log.d("TAG", "AlreadyExixtUID: " + mainUID);
        } else {
            // Empty lists are skipped, so their target fields keep whatever they held before, null
            // if never set.
            if (ListLoginWrittenUrl != null && ListLoginWrittenUrl.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    // The written-URL list is stored in the USERNAME field, which is the slot it
                    // occupies in the UserDetailsArray constructor below.
                    obj.put("LISTLOGINWRITTENURL", new JSONArray(ListLoginWrittenUrl));
                    USERNAME = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginSchoolName != null && ListLoginSchoolName.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTLOGINSCHOOLNAME", new JSONArray(ListLoginSchoolName));
                    SCHOOLNAME = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginSchoolId != null && ListLoginSchoolId.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTLOGINSCHOOLID", new JSONArray(ListLoginSchoolId));
                    SCHOOLID = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginAdmNo != null && ListLoginAdmNo.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTADMISSIONNO", new JSONArray(ListLoginAdmNo));
                    LISTADMISSIONNO = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginClass != null && ListLoginClass.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTCLASS", new JSONArray(ListLoginClass));
                    LISTCLASS = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginStudentName != null && ListLoginStudentName.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTSTUDENTNAME", new JSONArray(ListLoginStudentName));
                    LISTSTUDENTNAME = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginstudentID != null && ListLoginstudentID.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTSTUDENTID", new JSONArray(ListLoginstudentID));
                    LISTSTUDENTID = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginuserTypeID != null && ListLoginuserTypeID.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTUSERTYPEID", new JSONArray(ListLoginuserTypeID));
                    LISTUSERTYPEID = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginUrl != null && ListLoginUrl.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTBASEURL", new JSONArray(ListLoginUrl));
                    LISTBASEURL = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginacstart != null && ListLoginacstart.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTACASTART", new JSONArray(ListLoginacstart));
                    ACASTART = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginmainUID != null && ListLoginmainUID.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTUSERID", new JSONArray(ListLoginmainUID));
                    USERID = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginUserName != null && ListLoginUserName.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTLOGINUSERNAME", new JSONArray(ListLoginUserName));
                    LOGINUSERNAME = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (ListLoginUserPassword != null && ListLoginUserPassword.size() > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("LISTLOGINUSERPASSWORD", new JSONArray(ListLoginUserPassword));
                    LOGINUSERPASSWORD = obj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The constructor takes its fields in this fixed order, so changing a position stores
            // a value in the wrong column.
            Squlite.insertloginCradentials(new UserDetailsArray(mainUID, LOGINUSERNAME, LOGINUSERPASSWORD, USERID, USERNAME, USERTYPEID, STUDENTID, PROFILEBITMAP, DESIGNATION, BASEURL, SCHOOLNAME, ACASTART, STUDENTNAME, FATHERNAME, ADMISSIONNO, STUDENTCLASS, STUDENTSECTION, LISTADMISSIONNO, LISTCLASS, LISTSTUDENTNAME, LISTSTUDENTID, LISTUSERTYPEID, LISTBASEURL));
            Log.d("TAG", "FinallySquliteSavedData: " + USERID + "..." + LISTADMISSIONNO + "..." + LISTCLASS + "..." + LISTSTUDENTNAME + "..." + LISTSTUDENTID + "..." + LISTUSERTYPEID + "..." + LISTBASEURL);
        }
        Log.d("TAG", "SquliteSavedData: " + USERID + "..." + LISTADMISSIONNO + "..." + LISTCLASS + "..." + LISTSTUDENTNAME + "..." + LISTSTUDENTID + "..." + LISTUSERTYPEID + "..." + LISTBASEURL);

    }

    /**
     * Runs the login post off the main thread and, on success, saves the session, records the
     * account, and picks the next screen from the user type and module name.
     */
    private class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url;
        String postdate;
        Connection con;
        String result = "";

        /**
         * Despite its name, the first argument is the endpoint URL; the connection service is
         * obtained from the factory by the key "request".
         */
        public AsyncTaskHelper1(String context, String postdate) {
            this.url = context;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.postdate = postdate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cancelable spinner stays up while the post runs; it is dismissed on every path of
            // onPostExecute, and for type 3 users it is also handed to the profile task.
            dialog = new ProgressDialog(SplashScreenNotification.this);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // Mode 0 is passed to commonPost; if the factory returns no connection, result
                // stays "" and the generic retry alert is shown.
                result = con.commonPost(url, postdate, 0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The reply is a JSON array of login records; each element is handled separately, so a
            // reply with two authorized records runs the whole save-and-route sequence twice.
            if ((result != null) && (result.length() != 0)) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        // Only an Authorized value of "1" (ignoring case) logs in; any other value
                        // shows the credential alert for that element.
                        if (jsonData.getString("Authorized").equalsIgnoreCase("1")) {
                            // The session token is carried in the StreetAddress field and stored
                            // both in the Singlton here and in the login preferences below.
                            Singlton.getInstance().logintoken = "" + jsonData.getString("StreetAddress");
                            // Signs out any previous Microsoft account session before this login's
                            // data is stored.
                            AuthenticationHelper.signOut_New(SplashScreenNotification.this);
                            Log.e("Team", "Signout: called add acount");
                            acaStart = jsonData.optString("AcaStart");
                            clSec = jsonData.optString("ClSec");
                            clSec = clSec.replace(" ", "");
                            String ErrorMsg = jsonData.optString("ErrorMsg");
                            String PayFlag = jsonData.optString("PayGatewayFlag");
                            Log.e("valueof_1", "--------> : " + PayFlag);
                            try {
                                // The condition is true whenever the flag is anything other than
                                // "Y" in any case, so only a non-Y flag is written to MyPrefs; a
                                // "Y" reply leaves the earlier stored value.
                                if (!PayFlag.equalsIgnoreCase("Y") || PayFlag.equalsIgnoreCase("N") || PayFlag.equalsIgnoreCase("null")) {
                                    Log.e("valueof_2", "--------> : " + PayFlag);
                                    SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("PayGatewayFlag", PayFlag);
                                    editor.apply();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // These locals hide the PayUrl field and are not used further here.
                            String PayUrl = jsonData.optString("PayUrl");
                            String StreetAddress = jsonData.optString("StreetAddress");

                            studentID = jsonData.optString("StudentID");
                            mainUID = jsonData.optString("UID");
                            // opt returns null only when the key is absent, so a JSON null value
                            // or an empty name is still taken from the reply; only a missing key
                            // falls back to the matched user name.
                            if (jsonData.opt("UserName") != null) {
                                loginuserName = jsonData.optString("UserName");
                            } else {
                                loginuserName = UNamw.trim();
                            }
                            userTypeID = jsonData.optString("UserTypeID");

                            // getString throws if PayGatewayFlag is absent, which sends control to
                            // the outer catch and its alert.
                            s = jsonData.getString("PayGatewayFlag");
                            s = s.trim();
                            Log.d("value", s);

                            SharedPreferences.Editor editor = login.edit();
                            // getInt throws unless AcaStart is numeric or a numeric string,
                            // aborting the login with an alert before anything is committed.
                            editor.putInt("AcaStart", jsonData.getInt("AcaStart"));
                            Singlton.getInstance().AcaStart = jsonData.getInt("AcaStart");

                            // An empty StudentID is stored as 0, because getInt would throw on "".
                            if (jsonData.getString("StudentID").equalsIgnoreCase("")) {
                                editor.putInt("StudentID", 0);

                            } else {
                                editor.putInt("StudentID", jsonData.getInt("StudentID"));
                            }
                            editor.putInt("UID", jsonData.getInt("UID"));
                            editor.putInt("UserTypeID", jsonData.getInt("UserTypeID"));
                            editor.putString("UserName", jsonData.getString("UserName"));
                            editor.putString("StudentNames", jsonData.getString("UserName"));
                            editor.putString("logintoken", jsonData.getString("StreetAddress"));
                            editor.putString("payMentToken", jsonData.getString("PayGatewayFlag"));
                            if (jsonData.has("ClSec")) {
                                editor.putString("ClSec", jsonData.getString("ClSec"));
                            }
                            // commit writes synchronously, so the values are on disk before the
                            // branches below read UID, StudentNames and LoginUserName back from
                            // the login preferences.
                            editor.putBoolean("isLoggedIn", true);
                            editor.putString("LoginUserName", UNamw.trim());
                            // The plain stored password is saved here, while the encrypted form
                            // was what the server received.
                            editor.putString("LoginPassword", extractedValue.trim());
                            editor.commit();
                            if (jsonData.has("ClSec")) {
                                Singlton.getInstance().ClSec = "" + jsonData.getString("ClSec");
                            }
                            // User type 3 is the only type that fetches profiles before routing;
                            // this is a separate if, so a type-3 record also goes on to be tested
                            // against types 1, 7 and 4 below.
                            if (jsonData.getString("UserTypeID").equalsIgnoreCase("3")) {
                                Constants.flag = true;
                                if (utilObj.checkingNetworkConncetion(SplashScreenNotification.this) == 1) {
                                    String Profile_Url, Hash_Values;
                                    // Hashes "StudentID|AcaStart" and appends it to the profile
                                    // path; for StudentID 512 and AcaStart 7 the hashed text is
                                    // "512|7" and the path ends in "/512/7/" plus the hash.
                                    Hash_Values = utilObj.encrypt(jsonData.getInt("StudentID") + "|" + jsonData.getInt("AcaStart"));
                                    Profile_Url = Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jgetsiprofile/" + jsonData.getInt("StudentID") + "/" + jsonData.getInt("AcaStart") + "/" + Hash_Values;
                                    // Name, admission number and class are not added here; the
                                    // profile task adds them per student before it calls
                                    // SaveToTheDataBase.
                                    ListLoginacstart.add(jsonData.getString("AcaStart"));
                                    ListLoginstudentID.add(jsonData.getString("StudentID"));
                                    ListLoginmainUID.add(jsonData.getString("UID"));
                                    ListLoginuserTypeID.add(jsonData.getString("UserTypeID"));
                                    ListLoginUserName.add(UNamw.trim());
                                    ListLoginUserPassword.add(extractedValue.trim());
                                    ListLoginUrl.add(LoginMainUrlhttp);
                                    ListLoginWrittenUrl.add(savedulr.trim().replaceAll("\\s", ""));
                                    Singlton.getInstance().UID = Integer.parseInt(jsonData.getString("UID"));
                                    Singlton.getInstance().idpost = jsonData.getInt("StudentID");
                                    Singlton.getInstance().AcaStart = jsonData.getInt("AcaStart");
                                    Singlton.getInstance().UserTypeID = 3;
                                    // The same progress dialog is passed on, and the profile task
                                    // dismisses it when it finishes.
                                    new AsyncTaskHelperStudentDefaultProfile(Profile_Url, dialog).execute();
                                } else {
                                    utilObj.intenetAlert(SplashScreenNotification.this);
                                }
                            }

                            // For type 1, class and section have their spaces removed before
                            // storing, and the admission number is stored as an empty string.
                            if (jsonData.optString("UserTypeID").equalsIgnoreCase("1")) {

                                ListLoginacstart.add(jsonData.getString("AcaStart"));
                                ListLoginClass.add(jsonData.getString("ClSec").replace(" ", ""));
                                ListLoginstudentID.add(jsonData.getString("StudentID"));
                                ListLoginmainUID.add(jsonData.getString("UID"));
                                ListLoginUserName.add(UNamw.trim());
                                ListLoginuserTypeID.add(jsonData.getString("UserTypeID"));
                                Singlton.getInstance().UID = Integer.parseInt(jsonData.getString("UID"));
                                Singlton.getInstance().BaseUrl = base_url;
                                Singlton.getInstance().StudentID = jsonData.getInt("StudentID");
                                Singlton.getInstance().AcaStart = Integer.parseInt(jsonData.getString("AcaStart"));
                                Singlton.getInstance().UserTypeID = Integer.parseInt(jsonData.getString("UserTypeID"));
                                ListLoginUrl.add(LoginMainUrlhttp);
                                ListLoginUserPassword.add(extractedValue.trim());
                                ListLoginStudentName.add(loginuserName);
                                ListLoginAdmNo.add("");
                                ListLoginWrittenUrl.add(savedulr.trim().replaceAll("\\s", ""));
                                // Saves before the Constants lists are updated, so the database
                                // row is written even if a later step throws.
                                SaveToTheDataBase();

                                // The Constants lists are kept parallel, one entry per saved
                                // account, and the current account from the login preferences is
                                // appended only if no entry carries its UID.
                                if (Constants.listUID.size() != 0) {
                                    int count_ = 0;
                                    // Counts every list entry whose UID equals the logged-in UID;
                                    // any count above zero means the account is already present
                                    // and nothing is appended.
                                    for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                        if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                            count_++;
                                        }
                                    }
                                    if (count_ == 0) {
                                        {
                                            Constants.listAdno.add(login.getString("AdmNumber", ""));
                                            Constants.listClass.add(login.getString("Class", "") + "-" + login.getString("Section", ""));
                                            Constants.listSName.add(login.getString("StudentNames", ""));
                                            Constants.listStudentID.add(String.valueOf(login.getInt("StudentID", 0)));
                                            Constants.listUID.add(String.valueOf(login.getInt("UID", 0)));
                                            Constants.listUserTypeID.add(String.valueOf(login.getInt("UserTypeID", 0)));
                                            Constants.listACA.add(String.valueOf(login.getInt("AcaStart", 0)));
                                            Constants.listBaseUrl.add(login.getString("VerifiedUrl", ""));
                                            Constants.listUserID.add(login.getString("LoginUserName", ""));
                                            Constants.listUserPassword.add(login.getString("LoginPassword", ""));
                                        }
                                    }
                                } else {
                                    Constants.listAdno.add(login.getString("AdmNumber", ""));
                                    Constants.listClass.add(login.getString("Class", "") + "-" + login.getString("Section", ""));
                                    Constants.listSName.add(login.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login.getString("LoginPassword", ""));
                                }

                                // Each of the ten lists is persisted under its own key, and the
                                // profile task later reads them back by these names, so keys and
                                // list order must stay in step.
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listClass, "ListClass");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUID, "ListUId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listACA, "ListACA");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserPassword, "ListUserPassword");
                                // Signals that the menu is to be rebuilt with the new account.
                                Constants.reLoadMenu = true;
                                // Type 1 routes by the notification module: Messages opens the
                                // discussion screen and Circular, Homework and Activity open the
                                // work summary with assignment type "C", "H" or "P,A"; any other
                                // module only logs.
                                if (modulename.equalsIgnoreCase("Messages")) {
                                    Intent z = new Intent(SplashScreenNotification.this, Discussion_Comments_new.class);
                                    z.putExtra("TOUID", ToUID);
                                    z.putExtra("sender", Caption);
                                    z.putExtra("sid", StudentID_);
                                    z.putExtra("flag", "true");
                                    Log.e("modulename", "====>> " + modulename);
                                    startActivity(z);
                                } else if (modulename.equalsIgnoreCase("Circular")) {
                                    String AssgnType = "C";
                                    String FromDate_TEMP = "NULL";
                                    String ToDate_TEMP = "NULL";
                                    Intent z = new Intent(SplashScreenNotification.this, StaffWorkSummary.class);
                                    z.putExtra("AssgnType", AssgnType);
                                    z.putExtra("ICON", "\ue03e");
                                    z.putExtra("AssgnFromDate", FromDate_TEMP);
                                    z.putExtra("AssgnToDate", ToDate_TEMP);
                                    Log.e("modulename", "====>> " + modulename);
                                    startActivity(z);
                                } else if (modulename.equalsIgnoreCase("Homework")) {
                                    String AssgnType = "H";
                                    String FromDate_TEMP = "NULL";
                                    String ToDate_TEMP = "NULL";
                                    Intent z = new Intent(SplashScreenNotification.this, StaffWorkSummary.class);
                                    z.putExtra("AssgnType", AssgnType);
                                    z.putExtra("ICON", "\ue03e");
                                    z.putExtra("AssgnFromDate", FromDate_TEMP);
                                    z.putExtra("AssgnToDate", ToDate_TEMP);
                                    Log.e("modulename", "====>> " + modulename);
                                    startActivity(z);
                                } else if (modulename.equalsIgnoreCase("Activity")) {
                                    String AssgnType = "P,A";
                                    String FromDate_TEMP = "NULL";
                                    String ToDate_TEMP = "NULL";
                                    Intent z = new Intent(SplashScreenNotification.this, StaffWorkSummary.class);
                                    z.putExtra("AssgnType", AssgnType);
                                    z.putExtra("ICON", "\ue05f");
                                    z.putExtra("AssgnFromDate", FromDate_TEMP);
                                    z.putExtra("AssgnToDate", ToDate_TEMP);
                                    Log.e("modulename", "====>> " + modulename);
                                    startActivity(z);
                                } else {
                                    Log.e("modulename", "====>> ");
                                }
                            }
                            else if (jsonData.optString("UserTypeID").equalsIgnoreCase("7")) {
                                ListLoginacstart.add(jsonData.getString("AcaStart"));
                                // Unlike type 1, type 7 stores ClSec with its spaces kept.
                                ListLoginClass.add(jsonData.getString("ClSec"));
                                ListLoginstudentID.add(jsonData.getString("StudentID"));
                                ListLoginmainUID.add(jsonData.getString("UID"));
                                ListLoginUserName.add(UNamw.trim());
                                ListLoginuserTypeID.add(jsonData.getString("UserTypeID"));
                                Singlton.getInstance().UID = jsonData.getInt("UID");
                                Singlton.getInstance().UserTypeID = Integer.parseInt(jsonData.getString("UserTypeID"));
                                ListLoginUrl.add(LoginMainUrlhttp);
                                ListLoginUserPassword.add(extractedValue.trim());
                                ListLoginStudentName.add(loginuserName);
                                ListLoginAdmNo.add("");
                                ListLoginWrittenUrl.add(savedulr.trim().replaceAll("\\s", ""));
                                // Type 7 then follows the same save, de-duplicate and persist
                                // steps as type 1.
                                SaveToTheDataBase();
                                if (Constants.listUID.size() != 0) {
                                    int count_ = 0;
                                    for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                        if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                            count_++;
                                        }
                                    }

                                    if (count_ == 0) {
                                        {
                                            Constants.listAdno.add(login.getString("AdmNumber", ""));
                                            Constants.listClass.add(login.getString("Class", "") + "-" + login.getString("Section", ""));
                                            Constants.listSName.add(login.getString("StudentNames", ""));
                                            Constants.listStudentID.add(String.valueOf(login.getInt("StudentID", 0)));
                                            Constants.listUID.add(String.valueOf(login.getInt("UID", 0)));
                                            Constants.listUserTypeID.add(String.valueOf(login.getInt("UserTypeID", 0)));
                                            Constants.listACA.add(String.valueOf(login.getInt("AcaStart", 0)));
                                            Constants.listBaseUrl.add(login.getString("VerifiedUrl", ""));
                                            Constants.listUserID.add(login.getString("LoginUserName", ""));
                                            Constants.listUserPassword.add(login.getString("LoginPassword", ""));
                                        }
                                    }
                                } else {
                                    Constants.listAdno.add(login.getString("AdmNumber", ""));
                                    Constants.listClass.add(login.getString("Class", "") + "-" + login.getString("Section", ""));
                                    Constants.listSName.add(login.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login.getString("LoginPassword", ""));
                                }
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listClass, "ListClass");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUID, "ListUId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listACA, "ListACA");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserPassword, "ListUserPassword");
                                try {
                                    String value = jsonData.optString("ClSec");
                                    // Store the value in a SharedPreferences variable
                                    SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = preferences.edit();
                                    // MyPreferences is cleared before ClSec is written, so any
                                    // other key stored in that file is removed.
                                    editor1.clear();
                                    editor1.putString("ClSec", value);
                                    editor1.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Types 7 and 4 always open the discussion screen with the
                                // notification's recipient, caption and student id, whatever the
                                // module name is.
                                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), Discussion_Comments_new.class);
                                z.putExtra("TOUID", ToUID);
                                z.putExtra("sender", Caption);
                                z.putExtra("sid", StudentID_);
                                z.putExtra("flag", "true");
                                startActivity(z);
                            } else if (jsonData.optString("UserTypeID").equalsIgnoreCase("4")) {
                                // Type 4 repeats the type 7 steps except for the ClSec preference,
                                // and does not set the Singlton base URL.
                                ListLoginacstart.add(jsonData.getString("AcaStart"));
                                ListLoginClass.add(jsonData.getString("ClSec"));
                                ListLoginstudentID.add(jsonData.getString("StudentID"));
                                ListLoginmainUID.add(jsonData.getString("UID"));
                                ListLoginUserName.add(UNamw.trim());
                                ListLoginuserTypeID.add(jsonData.getString("UserTypeID"));
                                Singlton.getInstance().UserTypeID = Integer.parseInt(jsonData.getString("UserTypeID"));
                                Singlton.getInstance().UID = Integer.parseInt(jsonData.getString("UID"));
                                ListLoginUrl.add(LoginMainUrlhttp);
                                ListLoginUserPassword.add(extractedValue.trim());
                                ListLoginStudentName.add(loginuserName);
                                ListLoginAdmNo.add("");
                                ListLoginWrittenUrl.add(savedulr.trim().replaceAll("\\s", ""));
                                SaveToTheDataBase();

                                if (Constants.listUID.size() != 0) {
                                    int count_ = 0;
                                    for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                        if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                            count_++;
                                        }
                                    }
                                    if (count_ == 0) {
                                        {
                                            Constants.listAdno.add(login.getString("AdmNumber", ""));
                                            Constants.listClass.add(login.getString("Class", "") + "-" + login.getString("Section", ""));
                                            Constants.listSName.add(login.getString("StudentNames", ""));
                                            Constants.listStudentID.add(String.valueOf(login.getInt("StudentID", 0)));
                                            Constants.listUID.add(String.valueOf(login.getInt("UID", 0)));
                                            Constants.listUserTypeID.add(String.valueOf(login.getInt("UserTypeID", 0)));
                                            Constants.listACA.add(String.valueOf(login.getInt("AcaStart", 0)));
                                            Constants.listBaseUrl.add(login.getString("VerifiedUrl", ""));
                                            Constants.listUserID.add(login.getString("LoginUserName", ""));
                                            Constants.listUserPassword.add(login.getString("LoginPassword", ""));
                                        }
                                    }
                                } else {
                                    Constants.listAdno.add(login.getString("AdmNumber", ""));
                                    Constants.listClass.add(login.getString("Class", "") + "-" + login.getString("Section", ""));
                                    Constants.listSName.add(login.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login.getString("LoginPassword", ""));
                                }
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listClass, "ListClass");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUID, "ListUId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listACA, "ListACA");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(SplashScreenNotification.this, Constants.listUserPassword, "ListUserPassword");
                                // The application context starts the discussion screen here.
                                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), Discussion_Comments_new.class);
                                z.putExtra("TOUID", ToUID);
                                z.putExtra("sender", Caption);
                                z.putExtra("sid", StudentID_);
                                z.putExtra("flag", "true");
                                startActivity(z);
                            }

                            // Reset after any authorized element, whatever the user type.
                            Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
                            // Called before the dialog is dismissed, after the next screen has
                            // been started.
                            App.close_TempReferece();
                            dialog.dismiss();
                        } else {
                            // An element with any Authorized value other than "1" shows this
                            // alert, once for each such element.
                            utilObj.alert(SplashScreenNotification.this, "Incorrect User Credential.");
                            dialog.dismiss();
                        }
                    }
                    // Only an empty array reaches this alert, because any element already led to a
                    // success or failure branch inside the loop.
                    if (jsonArray.length() == 0) {
                        utilObj.alert(SplashScreenNotification.this, "Incorrect User Credential.");
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    // Any JSON or parse failure, such as a non-numeric UID, shows the retry alert
                    // with the exception message appended.
                    utilObj.alert(SplashScreenNotification.this, "Please try again later." + e.getMessage());
                    dialog.dismiss();
                }
            } else {
                // A null or empty reply from the connection service ends here.
                utilObj.alert(SplashScreenNotification.this, "Please try again later.");
                dialog.dismiss();
            }
            super.onPostExecute(aVoid);
            // Runs on every path, after any branch-specific dismiss.
            dialog.dismiss();
        }
    }

    /**
     * Fetches the student profiles of a type-3 login, saves each into the account row and both
     * preference files, rebuilds the Constants account lists, and then routes by module name.
     */
    public class AsyncTaskHelperStudentDefaultProfile extends AsyncTask<Void, Void, Void> {
        String url;
        ProgressDialog dialog;
        Connection con;
        String result = "";

        /**
         * As in the login task, the first argument is the URL; the dialog comes from the login
         * task so that this task can close it.
         */
        AsyncTaskHelperStudentDefaultProfile(String context, ProgressDialog dialog_) {

            this.url = context;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.dialog = dialog_;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // Plain request to the profile URL, which carries the ids and their hash in its
                // path.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply skips parsing, but the Constants lists are still persisted and
            // routing still happens below.
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // With several students, each element overwrites the same fields and
                    // preference keys, so the last student's details remain in login and
                    // login_copy.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        StudentNames = jsonData.optString("StName");
                        AdmNumber = jsonData.optString("AdmNo");
                        Section = jsonData.optString("Section");
                        StudentID = jsonData.optString("StudentID");
                        Class = jsonData.optString("Class");
                        DateOfBirth = jsonData.optString("DateOfBirth");
                        // These entries complete the lists that AsyncTaskHelper1 started, giving
                        // SaveToTheDataBase a full set of student data.
                        ListLoginStudentName.add(jsonData.getString("StName"));
                        ListLoginAdmNo.add(jsonData.getString("AdmNo"));
                        ListLoginClass.add(jsonData.getString("Class") + " " + jsonData.optString("Section"));
                        // Called once per student; whether a second call inserts anything depends
                        // on the duplicate check for mainUID.
                        SaveToTheDataBase();
                        Singlton.getInstance().StudentName = jsonData.optString("StName");

                        // Both files receive the same profile values so that the list rebuild
                        // below, which reads login_copy, sees the current student.
                        SharedPreferences.Editor editor = login.edit();
                        SharedPreferences.Editor editor_Login_copy = login_copy.edit();
                        editor.putString("StudentNames", "" + jsonData.optString("StName"));
                        editor_Login_copy.putString("StudentNames", "" + jsonData.optString("StName"));
                        editor.putString("AdmNumber", "" + jsonData.optString("AdmNo"));
                        editor_Login_copy.putString("AdmNumber", "" + jsonData.optString("AdmNo"));
                        editor.putString("Section", "" + jsonData.optString("Section"));
                        editor_Login_copy.putString("Section", "" + jsonData.optString("Section"));
                        editor.putInt("StudentID", jsonData.optInt("StudentID"));
                        editor_Login_copy.putInt("StudentID", jsonData.optInt("StudentID"));
                        editor.putString("Class", "" + jsonData.optString("Class"));
                        editor_Login_copy.putString("Class", "" + jsonData.optString("Class"));
                        editor_Login_copy.putString("DateOfBirth", "" + jsonData.optString("DateOfBirth"));
                        editor.putString("DateOfBirth", "" + jsonData.optString("DateOfBirth"));
                        editor.commit();
                        editor_Login_copy.commit();
                    }
                    // rebuild the stored account lists, putting the current student's data in its own slot
                    if (Constants.getArrayList(getApplication(), "ListUId").size() != 0) {
                        Constants.listACA.clear();
                        Constants.listUID.clear();
                        Constants.listBaseUrl.clear();
                        Constants.listAdno.clear();
                        Constants.listSName.clear();
                        Constants.listStudentID.clear();
                        Constants.listClass.clear();
                        Constants.listUserTypeID.clear();
                        Constants.listUserID.clear();
                        Constants.listUserPassword.clear();
                        int count_ = 0;
                        // Example: stored UIDs ["10","10"] and student ids ["5","6"] with current
                        // UID 10 and StudentID 6 copy entry 0 from storage, replace entry 1 with
                        // login_copy values, and leave count_ at 2, so nothing is appended.
                        for (int i1 = 0; i1 < Constants.getArrayList(getApplication(), "ListUId").size(); i1++) {
                            if (String.valueOf(login_copy.getInt("UID", 0)).equalsIgnoreCase(Constants.getArrayList(getApplication(), "ListUId").get(i1))) {
                                count_++;
                            }
                            // A stored entry for the current student id is replaced by the fresh
                            // values in login_copy; entries for any other student are copied over
                            // unchanged.
                            if (Constants.getArrayList(getApplication(), "ListStudentId").get(i1).equalsIgnoreCase(String.valueOf(login_copy.getInt("StudentID", 0)))) {
                                // The lists are rebuilt in order, so index i1 equals the current
                                // list size and this insert lands at the end.
                                Constants.listAdno.add(i1, login_copy.getString("AdmNumber", ""));
                                Constants.listClass.add(i1, login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                Constants.listSName.add(i1, login_copy.getString("StudentNames", ""));
                                Constants.listStudentID.add(i1, String.valueOf(login_copy.getInt("StudentID", 0)));
                                Constants.listUID.add(i1, String.valueOf(login_copy.getInt("UID", 0)));
                                Constants.listUserTypeID.add(i1, String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                Constants.listACA.add(i1, String.valueOf(login_copy.getInt("AcaStart", 0)));
                                Constants.listBaseUrl.add(i1, login_copy.getString("VerifiedUrl", ""));
                                Constants.listUserID.add(i1, login_copy.getString("LoginUserName", ""));
                                Constants.listUserPassword.add(i1, login_copy.getString("LoginPassword", ""));
                            } else {
                                // Each value is read from its stored list at the same index, so
                                // all ten stored lists must be the same length.
                                Constants.listAdno.add(Constants.getArrayList(getApplication(), "ListAdmissionNo").get(i1));
                                Constants.listClass.add(Constants.getArrayList(getApplication(), "ListClass").get(i1));
                                Constants.listSName.add(Constants.getArrayList(getApplication(), "ListStudentNames").get(i1));
                                Constants.listStudentID.add(Constants.getArrayList(getApplication(), "ListStudentId").get(i1));
                                Constants.listUID.add(Constants.getArrayList(getApplication(), "ListUId").get(i1));
                                Constants.listUserTypeID.add(Constants.getArrayList(getApplication(), "ListUserTypeId").get(i1));
                                Constants.listACA.add(Constants.getArrayList(getApplication(), "ListACA").get(i1));
                                Constants.listBaseUrl.add(Constants.getArrayList(getApplication(), "ListBaseUrl").get(i1));
                                Constants.listUserID.add(Constants.getArrayList(getApplication(), "ListUserId").get(i1));
                                Constants.listUserPassword.add(Constants.getArrayList(getApplication(), "ListUserPassword").get(i1));
                            }
                        }
                        // No stored entry had the current UID, so the current account is appended
                        // as a new entry.
                        if (count_ == 0) {
                            Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                            Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                            Constants.listSName.add(login_copy.getString("StudentNames", ""));
                            Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                            Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                            Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                            Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                            Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                            Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                            Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                        }
                    } else {
                        // Without stored lists the current account from login_copy is appended to
                        // the in-memory lists.
                        Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                        Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                        Constants.listSName.add(login_copy.getString("StudentNames", ""));
                        Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                        Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                        Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                        Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                        Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                        Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                        Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The lists are persisted on every path, including an empty reply or a JSON error.
            Constants.saveArrayList(getBaseContext(), Constants.listAdno, "ListAdmissionNo");
            Constants.saveArrayList(getBaseContext(), Constants.listSName, "ListStudentNames");
            Constants.saveArrayList(getBaseContext(), Constants.listClass, "ListClass");
            Constants.saveArrayList(getBaseContext(), Constants.listStudentID, "ListStudentId");
            Constants.saveArrayList(getBaseContext(), Constants.listUID, "ListUId");
            Constants.saveArrayList(getBaseContext(), Constants.listUserTypeID, "ListUserTypeId");
            Constants.saveArrayList(getBaseContext(), Constants.listACA, "ListACA");
            Constants.saveArrayList(getBaseContext(), Constants.listBaseUrl, "ListBaseUrl");
            Constants.saveArrayList(getBaseContext(), Constants.listUserID, "ListUserId");
            Constants.saveArrayList(getBaseContext(), Constants.listUserPassword, "ListUserPassword");
            homeCount = "true";
            // After the profile step, the base URL is switched from the notification's school URL
            // back to the verified URL loaded in initialize.
            Singlton.getInstance().BaseUrl = base_url;

            // Student routing covers more modules than the type-1 path and opens the homework
            // summary screen; only Messages and Personal Diary open other screens, and an unlisted
            // module opens nothing.
            if (modulename.equalsIgnoreCase("Messages")) {

                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), Discussion_Comments_new.class);
                z.putExtra("TOUID", ToUID);
                z.putExtra("sender", Caption);
                z.putExtra("sid", StudentID_);
                z.putExtra("flag", "true");
                startActivity(z);
            } else if (modulename.equalsIgnoreCase("HomeWork")) {

                Intent gotoPostSummary = new Intent(SplashScreenNotification.this.getApplicationContext(), HomeWorkSummary.class);
                gotoPostSummary.putExtra("AssgnTypeHeader", "HomeWork");
                gotoPostSummary.putExtra("AssgnType", "H");
                gotoPostSummary.putExtra("ICON", "\ue03e");
                gotoPostSummary.putExtra("AssgnFromDate", "NULL");
                gotoPostSummary.putExtra("AssgnToDate", "NULL");
                startActivity(gotoPostSummary);
            } else if (modulename.equalsIgnoreCase("Activity")) {

                Intent gotoPostSummary = new Intent(SplashScreenNotification.this.getApplicationContext(), HomeWorkSummary.class);
                gotoPostSummary.putExtra("AssgnTypeHeader", "Activity");
                gotoPostSummary.putExtra("AssgnType", "A");
                gotoPostSummary.putExtra("ICON", "\ue05f");
                gotoPostSummary.putExtra("AssgnFromDate", "NULL");
                gotoPostSummary.putExtra("AssgnToDate", "NULL");
                startActivity(gotoPostSummary);
            } else if (modulename.equalsIgnoreCase("Circular")) {
                Intent gotoPostSummary = new Intent(SplashScreenNotification.this, HomeWorkSummary.class);
                gotoPostSummary.putExtra("AssgnTypeHeader", "Circular");
                gotoPostSummary.putExtra("AssgnType", "C");
                gotoPostSummary.putExtra("ICON", "\ue03e");
                gotoPostSummary.putExtra("AssgnFromDate", "NULL");
                gotoPostSummary.putExtra("AssgnToDate", "NULL");
                startActivity(gotoPostSummary);
            } else if (modulename.equalsIgnoreCase("Project")) {
                Intent gotoPostSummary = new Intent(SplashScreenNotification.this, HomeWorkSummary.class);
                gotoPostSummary.putExtra("AssgnTypeHeader", "Project");
                gotoPostSummary.putExtra("AssgnType", "P");
                gotoPostSummary.putExtra("ICON", "\ue0a7");
                gotoPostSummary.putExtra("AssgnFromDate", "NULL");
                gotoPostSummary.putExtra("AssgnToDate", "NULL");
                startActivity(gotoPostSummary);
            } else if (modulename.equalsIgnoreCase("Assignment")) {
                Intent gotoPostSummary = new Intent(SplashScreenNotification.this, HomeWorkSummary.class);
                gotoPostSummary.putExtra("AssgnTypeHeader", "Assignment");
                // Assignment uses a lowercase "a", while Activity uses an uppercase "A", so the
                // two must not be swapped.
                gotoPostSummary.putExtra("AssgnType", "a");
                gotoPostSummary.putExtra("ICON", "\ue05f");
                gotoPostSummary.putExtra("AssgnFromDate", "NULL");
                gotoPostSummary.putExtra("AssgnToDate", "NULL");
                startActivity(gotoPostSummary);
            } else if (modulename.equalsIgnoreCase("Personal Diary")) {
                // Personal Diary passes the notification's PDGroupID to the diary screen as ID.
                Intent ss = new Intent(SplashScreenNotification.this, ParentDiary.class);
                ss.putExtra("ID", PDGroupID);
                startActivity(ss);
            }
            // Closes the dialog inherited from the login task.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts a request and rebuilds Constants.permissionArrayList from the reply's module names and
     * flags, then routes by module name to the discussion or work-summary screens.
     */
    private class AsyncTaskHelperDefaultPermission extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url;
        String postdate;
        Connection con;
        String result = "";

        /**
         * Replaces the shared permission list as soon as the task is created, before any request
         * is made.
         */
        AsyncTaskHelperDefaultPermission(String context, String datatobePosted) {
            this.url = context;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.postdate = datatobePosted;
            // Anything reading Constants.permissionArrayList sees an empty list from this point
            // until the reply is parsed.
            Constants.permissionArrayList = new ArrayList<Permission>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built but not shown here; it is only dismissed on the empty, failed or
            // error paths.
            dialog = new ProgressDialog(SplashScreenNotification.this);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // Mode 1 is passed to commonPost.
                result = con.commonPost(url, postdate, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if ((result != null) && (result.length() != 0))
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Cleared again before filling, so each reply fully replaces the list.
                    Constants.permissionArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        Permission objectPermission = new Permission();
                        objectPermission.setModulename("" + jsonData.getString("AppModuleName").trim());
                        // The Flag value is stored through setInstallmen_id, alongside the trimmed
                        // module name.
                        objectPermission.setInstallmen_id("" + jsonData.getString("Flag").trim());
                        Constants.permissionArrayList.add(objectPermission);
                    }
                    // An empty array leaves the permission list empty and shows the credential
                    // alert.
                    if (jsonArray.length() == 0) {
                        dialog.dismiss();
                        utilObj.alert(SplashScreenNotification.this, "Incorrect User Credential.");
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    utilObj.alert(SplashScreenNotification.this, "Please try again later. ");
                    dialog.dismiss();
                }
            else {
                utilObj.alert(SplashScreenNotification.this, "Please try again later.");
                dialog.dismiss();
            }

            // Routing happens whether or not the permission reply was usable, and an unlisted
            // module name starts nothing.
            if (modulename.equalsIgnoreCase("Messages")) {
                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), Discussion_Comments_new.class);
                z.putExtra("TOUID", ToUID);
                z.putExtra("sender", Caption);
                z.putExtra("sid", StudentID_);
                z.putExtra("flag", "true");
                startActivity(z);
            } else if (modulename.equalsIgnoreCase("Circular")) {
                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), StaffWorkSummary.class);
                z.putExtra("AssgnType", "C");
                z.putExtra("ICON", "\ue03e");
                z.putExtra("AssgnFromDate", "NULL");
                z.putExtra("AssgnToDate", "NULL");
                // This Circular branch, like Homework and Activity, starts its screen from the
                // application context.
                getApplicationContext().startActivity(z);
            } else if (modulename.equalsIgnoreCase("Homework")) {
                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), StaffWorkSummary.class);
                z.putExtra("AssgnType", "H");
                z.putExtra("ICON", "\ue03e");
                z.putExtra("AssgnFromDate", "NULL");
                z.putExtra("AssgnToDate", "NULL");
                getApplicationContext().startActivity(z);
            } else if (modulename.equalsIgnoreCase("Activity")) {
                Intent z = new Intent(SplashScreenNotification.this.getApplicationContext(), StaffWorkSummary.class);
                z.putExtra("AssgnType", "P,A");
                z.putExtra("ICON", "\ue05f");
                z.putExtra("AssgnFromDate", "NULL");
                z.putExtra("AssgnToDate", "NULL");
                getApplicationContext().startActivity(z);
                super.onPostExecute(aVoid);
            }
        }
    }

    /**
     * Takes the current FCM token into refresh when it is available, then reads the registration
     * id and stores the token into login_copy when that id is missing or shorter than five
     * characters; returns the id read.
     */
    public String registerFCM() {
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            refresh = FirebaseInstanceId.getInstance().getToken();
            Log.i("refresh", refresh);
        }
        // getRegistrationId reads the token again and returns its fixed fallback text when the
        // token is missing.
        regId = getRegistrationId();
        if (regId == null || regId.length() < 5) {
            registerInBackground(refresh);
        }
        return regId;
    }

    /**
     * Registers only while regId has not been set to a value of at least five characters on this
     * instance.
     */
    private void fcmRegistrationProcess() {
        if (regId == null || regId.length() < 5) {
            regId = registerFCM();
        }
    }

    /**
     * Returns the current FCM token, or the fixed text "registrationId" when the token is null or
     * shorter than five characters.
     */
    private String getRegistrationId() {
        String registrationId = FirebaseInstanceId.getInstance().getToken();

        if (registrationId == null || registrationId.length() < 5) {
            return "registrationId";
        }

        return registrationId;
    }

    /**
     * Stores the given token directly, on the calling thread, through storeRegistrationId.
     */
    private void registerInBackground(final String refresh) {
        storeRegistrationId(SplashScreenNotification.this, refresh);
    }

    /**
     * Records the token together with the app version code, so a later check can tell whether the
     * token was saved under an older version.
     */
    private void storeRegistrationId(Context context, String regId) {
        int appVersion = ApplicationUtils.getApplicationVersionCode(context);

        SharedPreferences.Editor editor = login_copy.edit();
        editor.putString("Reg_id", regId);
        editor.putInt("Reg_Version", appVersion);
        // Marks the token as not yet sent to the server; commit writes it synchronously.
        editor.putString("Reg_ServerPost", "false");
        editor.commit();
    }

}
