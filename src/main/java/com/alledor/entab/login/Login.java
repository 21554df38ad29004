/*
 * Runs the two-step sign-in. First, verify_call strips the typed address and starts
 * AsyncTaskHelperVerified; on a good reply, schoolVerified fills Singlton and both prefs files.
 * Then sign_in posts the credentials to Singlton's BaseUrlNew, and signedIn records the account.
 * Fields written during verification (count, string_txtverifiedUrl, LoginMainUrlhttp) are read
 * again during sign-in, so the sign-in step relies on verification having run in the same activity
 * instance. For UserTypeID 3, the database save, the account-list update and navigation wait for
 * AsyncTaskHelperStudentDefaultProfile; other types do them at once inside signedIn.
 */
package com.alledor.entab.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.database_storage.UserDetailsArray;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.microsoft.AuthenticationHelper;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.new_dashboard.notification.NotificationModel;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.NeedHelpVerify;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen, opened by SplashScreen, the session-expired alert and logout. First the typed
 * school address is verified (JgetInstitutenamenew, retried over https on a 301/303/404 reply),
 * then the user id and password are sent (jauthnew1). On success the account is written to the
 * prefs "login" and "login_copy", the Constants account lists and DBHelper, and the dashboard of
 * its UserTypeID opens (3 after jgetsiprofile).
 */
public class Login extends Activity {

    /**
     * Set in init and appended as the last path segment of both the verify and the sign-in
     * requests.
     */
    public static String appversion;
    /**
     * Set to "true" after every successful sign-in.
     */
    public static String homeCount;
    /**
     * True when a stored SchoolName is longer than 2 characters, or once the verify button is
     * pressed, whatever the result.
     */
    public static boolean isvrfy = false;
    /**
     * Trimmed PayGatewayFlag from the last successful sign-in reply.
     */
    public static String s;
    public static ArrayList<String> messages = new ArrayList<String>();
    public static ArrayList<NotificationModel> modelArrayList = new ArrayList<NotificationModel>();

    LinearLayout verifiedlayout, loginlayout;
    EditText txtverifiedUrl, UserView, PassView;
    TextView resultView, headerTextLogin;
    ImageView loginimage;

    SharedPreferences login, login_copy;
    private UtilInterface utilObj;
    DBHelper Squlite;

    String device_id;
    String string_txtverifiedUrl = "";
    /**
     * Base URL with scheme and trailing slash, set by schoolVerified. signedIn adds it to
     * ListLoginUrl, so it stays null until a verification succeeds.
     */
    String LoginMainUrlhttp;
    public int count = 0;

    /**
     * mainUID is the UID from the sign-in reply, and SaveToTheDataBase uses it as the database
     * key; loginuserName falls back to the typed user id.
     */
    String mainUID, loginuserName;
    /**
     * JSON strings built by jsonList from the per-sign-in lists, one for each list, and handed to
     * UserDetailsArray.
     */
    String USERNAME, USERID, ACASTART, LOGINUSERNAME, LOGINUSERPASSWORD, LISTADMISSIONNO, LISTCLASS,
            LISTSTUDENTNAME, LISTSTUDENTID, LISTUSERTYPEID, LISTBASEURL;
    /**
     * Per-sign-in account lists, recreated by newAccountLists. Each normally holds a single entry
     * before SaveToTheDataBase turns it into JSON.
     */
    ArrayList<String> ListLoginWrittenUrl, ListLoginAdmNo, ListLoginClass, ListLoginStudentName,
            ListLoginstudentID, ListLoginuserTypeID, ListLoginUrl, ListLoginacstart, ListLoginmainUID,
            ListLoginUserName, ListLoginUserPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Paired with App.close_TempReferece at the end of signedIn.
        App.setLogin_TempReferences(this);
        init();
    }

    private void init() {
        login = getSharedPreferences("login", Context.MODE_PRIVATE);
        login_copy = getSharedPreferences("login_copy", Context.MODE_PRIVATE);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // The device's ANDROID_ID, sent as a path segment with both verify and sign-in.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        appversion = "11.9";
        Squlite = new DBHelper(this);

        verifiedlayout = findViewById(R.id.verifiedlayout);
        loginlayout = findViewById(R.id.loginlayout);
        txtverifiedUrl = findViewById(R.id.txtverifiedUrl);
        UserView = findViewById(R.id.txtUser);
        PassView = findViewById(R.id.txtPass);
        resultView = findViewById(R.id.result);
        headerTextLogin = findViewById(R.id.headerTextLogin);
        loginimage = findViewById(R.id.imgProfile);
        Button btnverifiedpost = findViewById(R.id.btnverifiedpost);
        Button lgn_btn = findViewById(R.id.lgn_btn);
        TextView txtverifiedhelp = findViewById(R.id.txtverifiedhelp);
        TextView needhelp_verify = findViewById(R.id.needhelp_verify);
        TextView needhelp = findViewById(R.id.needhelp);

        Constants.setLoginDefault(login);
        // getString with a "" default, so an empty or missing name leaves isvrfy false. The verify
        // step is still shown below either way.
        if (login.getString("SchoolName", "") != null && login.getString("SchoolName", "").length() > 2) {
            isvrfy = true;
        }
        verifiedlayout.setVisibility(View.VISIBLE);
        loginlayout.setVisibility(View.GONE);

        txtverifiedhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilObj.alert(Login.this, "Please enter the portal URL (xyzschool.example) without the usage of 'www' or 'http://'. \n\nParent Portal : you are requested to use the same URL (ex:xyzschool.example) that is given by child/ward's school for viewing student details, online payments, daily assignment etc.");
            }
        });
        needhelp_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, NeedHelpVerify.class));
            }
        });
        needhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, NeedHelp.class));
            }
        });
        btnverifiedpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the request runs, so it stays true even if verification then fails.
                isvrfy = true;
                verify_call();
            }
        });
        lgn_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sign_in();
            }
        });
    }

    private void verify_call() {
        count = 0;
        resultView.setText("");
        utilObj.hideKeyboardBasedOnView(this, txtverifiedUrl);
        // Whitespace is removed from anywhere in the input, not only from the ends.
        String urlInput_ = txtverifiedUrl.getText().toString().trim().replaceAll("\\s", "");
        string_txtverifiedUrl = urlInput_.replaceAll("www.", "");
        for (int i = 0; i < string_txtverifiedUrl.length(); i++) {
            if (string_txtverifiedUrl.charAt(i) == '.') {
                count++;
            }
        }
        // Checks run in order: empty input, then network state, then registration token. Only the
        // first failing check shows its alert.
        if (string_txtverifiedUrl.length() == 0) {
            utilObj.alert(this, "Please enter Url to verify.");
        } else if (utilObj.checkingNetworkConncetion(this) != 1) {
            utilObj.intenetAlert(this);
        } else if (getRegistrationId().length() > 5) {
            String scheme = count > 1 ? "http://" : "http://www.";
            // Path segments: address, push token, device id, app version. The task sends this
            // string both as given and encrypted.
            String newPost = string_txtverifiedUrl + "/" + getRegistrationId() + "/" + device_id + "/" + appversion;
            new AsyncTaskHelperVerified(scheme, newPost).execute();
        } else {
            utilObj.alert(this, "Device has not Registered Yet. Please verify the url after some time.");
        }
    }

    private void sign_in() {
        utilObj.hideKeyboardBasedOnView(this, PassView);
        resultView.setText("");
        String UserName = UserView.getText().toString().trim();
        String Password = PassView.getText().toString().trim();
        if (UserName.length() == 0) {
            Toast tst = Toast.makeText(this, "Please Enter User ID", Toast.LENGTH_LONG);
            tst.setGravity(Gravity.CENTER, 0, 0);
            tst.show();
        } else if (Password.length() == 0) {
            Toast tst = Toast.makeText(this, "Please Enter the Password", Toast.LENGTH_LONG);
            tst.setGravity(Gravity.CENTER, 0, 0);
            tst.show();
        } else if (utilObj.checkingNetworkConncetion(this) != 1) {
            utilObj.intenetAlert(this);
        } else if (getRegistrationId().length() > 5) {
            // The password is encrypted before it goes into the path, but the prefs below keep the
            // typed form.
            String strPass = utilObj.encryptWithoutLoginToken(Password);
            // Slash-separated fields in the order the jauthnew1 path expects: user id, encrypted
            // password, mobile info, a fixed location text, token, device id, app version, device
            // model.
            String final_post = UserName + "/" + strPass + "/" + ApplicationUtils.mobileInfo(login, this) + "/"
                    + "No LocationAtt" + "/" + getRegistrationId() + "/" + device_id + "/" + appversion + "/" + Build.MODEL;
            // BaseUrlNew is the scheme-qualified address that schoolVerified stored.
            new AsyncTaskHelper1(Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jauthnew1", final_post).execute();
        } else {
            utilObj.alert(this, "Device has not Registered Yet. Please login after some time.");
        }
    }

    /**
     * Returns the Firebase token, or the literal "registrationId" when the token is null or
     * shorter than 5 characters.
     */
    private String getRegistrationId() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken == null || refreshedToken.length() < 5) {
            return "registrationId";
        }
        return refreshedToken;
    }

    /*******************************************************
     * WEB SERVICE CALL --- VERIFY THE SCHOOL ADDRESS
     *******************************************************/
    private class AsyncTaskHelperVerified extends AsyncTask<Void, Void, Void> {
        /**
         * The connection service comes from InstanceFactory; if it is null, result stays "" and
         * the empty-reply alert shows.
         */
        Connection con;
        String scheme;
        String urlPost;
        /**
         * Cancelable, so the user can dismiss the spinner while the request continues.
         */
        ProgressDialog dialog;
        String result = "";

        AsyncTaskHelperVerified(String scheme, String urlPost) {
            this.scheme = scheme;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.urlPost = urlPost;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Login.this);
            dialog.setCancelable(true);
            dialog.setMessage("Verifying URL...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String url = scheme + string_txtverifiedUrl + "/restserviceimpl.svc/JgetInstitutenamenew";
            Log.d("Verifing process", "running " + url);
            if (con != null) {
                // Receives the URL, the plain path and its encrypted form, and returns the reply
                // body as a string.
                result = con.connectionVerifiedSecond(url, urlPost, utilObj.encryptWithoutLoginToken(urlPost));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // Empty reply: over http this reads as a wrong address, over https as an unauthorized
            // one.
            if (result == null || result.length() == 0) {
                utilObj.alert(Login.this, scheme.startsWith("http:") ? "you have entered Incorrect url." : "you have entered Unauthorized url.");
            } else if (scheme.startsWith("http:") && !result.trim().startsWith("[") && (result.contains("301") || result.contains("404") || result.contains("303"))) {
                // Plain http failed; retry the verification over https
                new AsyncTaskHelperVerified(scheme.replace("http:", "https:"), urlPost).execute();
            } else {
                try {
                    // Only the first array element is read; an empty array gives null and the
                    // unauthorized alert.
                    JSONArray jArray = new JSONArray(result);
                    JSONObject jObject = jArray.length() > 0 ? jArray.getJSONObject(0) : null;
                    // A SchoolID of 0 means not authorized. A non-numeric or missing value throws
                    // and ends in the catch below.
                    if (jObject != null && Integer.parseInt(jObject.getString("SchoolID").trim()) != 0) {
                        // The base URL passed on ends with "/", so paths such as "images/Logo.png"
                        // can be appended directly.
                        schoolVerified(jObject, scheme + string_txtverifiedUrl + "/");
                    } else {
                        utilObj.alert(Login.this, "you have entered Unauthorized url.");
                    }
                } catch (Exception e) {
                    // Any parse or field error is shown as its raw message.
                    utilObj.alert(Login.this, "" + e.getMessage());
                }
            }
            super.onPostExecute(unused);
        }
    }

    private void schoolVerified(JSONObject jObject, String baseUrl) throws JSONException {
        // Kept for signedIn, which stores it in ListLoginUrl.
        LoginMainUrlhttp = baseUrl;
        Singlton.getInstance().vrfd_url = string_txtverifiedUrl;
        Singlton.getInstance().BaseUrlNew = baseUrl;
        if (count <= 1) {
            Singlton.getInstance().BaseUrl = baseUrl;
        }
        Singlton.getInstance().SchoolId = Integer.parseInt(jObject.getString("SchoolID").trim());
        Singlton.getInstance().SchoolName = jObject.getString("SchoolName").trim();
        Singlton.getInstance().attandace_module = "" + jObject.getString("Attendance").trim();
        Singlton.getInstance().fee_module = "" + jObject.getString("Fees").trim();
        Singlton.getInstance().exam_module = "" + jObject.getString("Examination").trim();
        Singlton.getInstance().libarary_module = "" + jObject.getString("Library").trim();
        // optString gives "" for a missing key, and the text "null" is treated as missing too. For
        // example, "null" means no Pay_URL and Flag "false".
        String Value = jObject.optString("PayUrl").trim();
        boolean hasPayUrl = !Value.isEmpty() && !Value.equals("null");
        if (hasPayUrl) {
            Singlton.getInstance().Pay_URL = Value;
        }

        // Both prefs files get the same keys. When PayUrl is missing, any Pay_Url stored before
        // stays in place while Flag becomes "false".
        for (SharedPreferences prefs : new SharedPreferences[]{login, login_copy}) {
            SharedPreferences.Editor editor = prefs.edit();
            if (hasPayUrl) {
                editor.putString("Pay_Url", Value);
            }
            editor.putString("Flag", hasPayUrl ? "true" : "false");
            editor.putString("VerifiedUrl", baseUrl);
            editor.putString("vrfd_url", string_txtverifiedUrl);
            editor.putString("SchoolID", jObject.getString("SchoolID").trim());
            editor.putString("SchoolName", jObject.getString("SchoolName").trim());
            editor.putString("att_module", jObject.getString("Attendance").trim());
            editor.putString("fee_module", jObject.getString("Fees").trim());
            editor.putString("exa_module", jObject.getString("Examination").trim());
            editor.putString("lib_module", jObject.getString("Library").trim());
            editor.putString("image_logo", baseUrl + "images/Logo.png");
            // commit writes synchronously, so the values are on disk before the alert below opens.
            editor.commit();
        }

        String InternetAlert = "You have chosen the " + Singlton.getInstance().SchoolName + ", as your ward's school. Shall we continue?";
        // The confirmation alert is handed both layouts and the header view together with the
        // school name.
        utilObj.alertVerify_(this, InternetAlert, Singlton.getInstance().SchoolName, loginlayout, verifiedlayout, headerTextLogin);
        // Both caches are skipped, so the logo is downloaded again from the just-verified base URL
        // each time.
        Picasso.with(this).load(baseUrl + "images/Logo.png").memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(loginimage);
    }

    /*******************************************************
     * WEB SERVICE CALL --- SIGN IN
     *******************************************************/
    private class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url;
        String postdate;
        ProgressDialog dialog;
        String result = "";

        /**
         * request is the full jauthnew1 URL, and postdate is the slash-joined path built in
         * sign_in.
         */
        AsyncTaskHelper1(String request, String postdate) {
            this.url = request;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.postdate = postdate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Login.this);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                // The reply body comes back as a string; it stays "" if there is no connection
                // service.
                result = con.commonPost(url, postdate, 0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            // Returns before parsing, so nothing is written for an empty reply.
            if (result == null || result.length() == 0) {
                utilObj.alert(Login.this, "Please try again later.");
                return;
            }
            try {
                JSONArray jArray = new JSONArray(result);
                JSONObject jObject = jArray.length() > 0 ? jArray.getJSONObject(0) : null;
                // Only an Authorized value of "1" in the first element counts as success; a
                // missing key throws and lands in the catch.
                if (jObject != null && jObject.getString("Authorized").equalsIgnoreCase("1")) {
                    signedIn(jObject);
                } else {
                    utilObj.alert(Login.this, "Incorrect User Credential.");
                }
            } catch (Exception e) {
                utilObj.alert(Login.this, "Please try again later." + e.getMessage());
            }
            super.onPostExecute(unused);
        }
    }

    private void signedIn(JSONObject jObject) throws JSONException {
        // The login token is the StreetAddress field of the reply.
        Singlton.getInstance().logintoken = "" + jObject.getString("StreetAddress");
        // Runs before the prefs are rewritten. The sign-out finishes asynchronously once the
        // helper's client exists.
        AuthenticationHelper.signOut_New(this);
        String gatewayFlag = jObject.optString("PayGatewayFlag");
        // The flag is written to MyPrefs whenever it is anything other than "Y", ignoring case.
        // For example, "N", "" and "null" are written; "y" is not.
        if (!gatewayFlag.equalsIgnoreCase("Y") || gatewayFlag.equalsIgnoreCase("N") || gatewayFlag.equalsIgnoreCase("null")) {
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
            editor.putString("PayGatewayFlag", gatewayFlag);
            editor.apply();
        }
        s = gatewayFlag.trim();
        // optString keeps these from throwing; a missing UserTypeID gives "", which matches none
        // of the dashboard branches below.
        mainUID = jObject.optString("UID");
        loginuserName = jObject.optString("UserName", UserView.getText().toString().trim());
        String userTypeID = jObject.optString("UserTypeID");

        for (SharedPreferences prefs : new SharedPreferences[]{login, login_copy}) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("AcaStart", jObject.getInt("AcaStart"));
            // An empty StudentID is stored as 0; any other value must parse as an int or the whole
            // sign-in fails into the catch.
            editor.putInt("StudentID", jObject.getString("StudentID").equalsIgnoreCase("") ? 0 : jObject.getInt("StudentID"));
            editor.putInt("UID", jObject.getInt("UID"));
            editor.putInt("UserTypeID", jObject.getInt("UserTypeID"));
            editor.putString("UserName", jObject.getString("UserName"));
            editor.putString("StudentNames", jObject.getString("UserName"));
            editor.putString("logintoken", jObject.getString("StreetAddress"));
            editor.putString("payMentToken", jObject.getString("PayGatewayFlag"));
            // ClSec is written only when present, so a value from an earlier account stays in
            // place otherwise.
            if (jObject.has("ClSec")) {
                editor.putString("ClSec", jObject.getString("ClSec"));
            }
            editor.putBoolean("isLoggedIn", true);
            // The typed id and password are kept as entered; addToAccountLists reads them back
            // into the Constants lists.
            editor.putString("LoginUserName", UserView.getText().toString().trim());
            editor.putString("LoginPassword", PassView.getText().toString().trim());
            editor.commit();
        }
        // The home screens read the signed-in user from these preferences once per sign-in.
        Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
        // Singlton.ClSec is likewise left unchanged when the reply has no ClSec.
        if (jObject.has("ClSec")) {
            Singlton.getInstance().ClSec = "" + jObject.getString("ClSec");
        }

        // Must run before the adds below. Each sign-in starts with fresh lists, so each list holds
        // only this account.
        newAccountLists();
        ListLoginacstart.add(jObject.getString("AcaStart"));
        ListLoginstudentID.add(jObject.getString("StudentID"));
        ListLoginmainUID.add(jObject.getString("UID"));
        ListLoginuserTypeID.add(userTypeID);
        ListLoginUserName.add(UserView.getText().toString().trim());
        ListLoginUserPassword.add(PassView.getText().toString().trim());
        ListLoginUrl.add(LoginMainUrlhttp);
        ListLoginWrittenUrl.add(txtverifiedUrl.getText().toString().trim().replaceAll("\\s", ""));
        homeCount = "true";
        Constants.reLoadMenu = true;

        // Parent accounts (type 3) still lack name, admission number and class. The profile task
        // adds them, then saves and navigates, so none of that happens in this method.
        if (userTypeID.equalsIgnoreCase("3")) {
            Constants.flag = true;
            // The path is signed with the encrypted "StudentID|AcaStart" pair; for example,
            // StudentID 12 and AcaStart 5 give "12|5".
            String studentIdPlusAca = jObject.getInt("StudentID") + "|" + jObject.getInt("AcaStart");
            String imageUrl = Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jgetsiprofile/" + jObject.getInt("StudentID")
                    + "/" + jObject.getInt("AcaStart") + "/" + utilObj.encrypt(studentIdPlusAca);
            new AsyncTaskHelperStudentDefaultProfile(imageUrl).execute();
        } else {
            // Spaces are removed from ClSec, and a missing ClSec gives "".
            ListLoginClass.add(jObject.optString("ClSec").replace(" ", ""));
            ListLoginStudentName.add(loginuserName);
            // An empty admission number keeps this list the same length as the others.
            ListLoginAdmNo.add("");
            // The database save comes before the Constants lists and navigation; both read the
            // prefs written above.
            SaveToTheDataBase();
            addToAccountLists();
            // Type 1 opens the staff dashboard, 7 the principal one and 4 management; any other
            // type opens nothing.
            if (userTypeID.equalsIgnoreCase("1")) {
                startActivity(new Intent(this, Staff_Mainpage.class));
            } else if (userTypeID.equalsIgnoreCase("7")) {
                // MyPreferences is wiped, then only ClSec is kept for the principal screens.
                SharedPreferences.Editor editorss = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                editorss.clear();
                editorss.putString("ClSec", jObject.optString("ClSec"));
                editorss.apply();
                startActivity(new Intent(this, PrincipalMainPage.class));
            } else if (userTypeID.equalsIgnoreCase("4")) {
                startActivity(new Intent(this, ManagementMainPage.class));
            }
        }
        // Reset again after navigation starts. For parents, this runs before the profile reply
        // arrives.
        Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
        App.close_TempReferece();
    }

    /*******************************************************
     * WEB SERVICE CALL --- STUDENT PROFILE OF A PARENT LOGIN
     *******************************************************/
    private class AsyncTaskHelperStudentDefaultProfile extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url;
        String result = "";

        AsyncTaskHelperStudentDefaultProfile(String url) {
            this.url = url;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // The profile URL already carries its parameters, so no body is posted.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    // Each element is appended to the lists, but the prefs and
                    // Singlton.StudentName are overwritten, so the last element's values remain.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        ListLoginStudentName.add(jObject.getString("StName"));
                        ListLoginAdmNo.add(jObject.getString("AdmNo"));
                        // Class and Section are joined with a space here. optString allows a
                        // missing Section in the list, while the prefs below need it present.
                        ListLoginClass.add(jObject.getString("Class") + " " + jObject.optString("Section"));
                        Singlton.getInstance().StudentName = jObject.getString("StName");
                        for (SharedPreferences prefs : new SharedPreferences[]{login, login_copy}) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("StudentNames", "" + jObject.getString("StName"));
                            editor.putString("AdmNumber", jObject.getString("AdmNo") + "");
                            editor.putString("Class", "" + jObject.getString("Class"));
                            editor.putString("Section", "" + jObject.getString("Section"));
                            // Overwrites the StudentID stored from the sign-in reply.
                            editor.putInt("StudentID", jObject.getInt("StudentID"));
                            editor.putString("DateOfBirth", "" + jObject.optString("DateOfBirth"));
                            editor.commit();
                        }
                    }
                } catch (JSONException e) {
                    // Returns before saving or navigating, but prefs already committed for earlier
                    // elements stay.
                    e.printStackTrace();
                    utilObj.alert(Login.this, "Please try again later.");
                    return;
                }
            } else {
                utilObj.alert(Login.this, "Please try again later.");
                return;
            }
            // Reached only after a non-empty reply parsed without error.
            SaveToTheDataBase();
            addToAccountLists();
            startActivity(new Intent(Login.this, Parent_MainPage.class));
            super.onPostExecute(aVoid);
        }
    }

    private void newAccountLists() {
        ListLoginWrittenUrl = new ArrayList<>();
        ListLoginAdmNo = new ArrayList<>();
        ListLoginClass = new ArrayList<>();
        ListLoginStudentName = new ArrayList<>();
        ListLoginstudentID = new ArrayList<>();
        ListLoginuserTypeID = new ArrayList<>();
        ListLoginUrl = new ArrayList<>();
        ListLoginacstart = new ArrayList<>();
        ListLoginmainUID = new ArrayList<>();
        ListLoginUserName = new ArrayList<>();
        ListLoginUserPassword = new ArrayList<>();
    }

    /**
     * Appends the signed-in account to the Constants account lists unless its UID is there, and
     * saves them in the default prefs (Other_Account and the sibling list read them).
     */
    private void addToAccountLists() {
        // Deduplicated by UID; all ten lists are appended together so one index refers to one
        // account. For example, signing in again with UID 40 adds nothing.
        if (!Constants.listUID.contains(String.valueOf(login.getInt("UID", 0)))) {
            Constants.listAdno.add(login.getString("AdmNumber", ""));
            // Class and section are joined with "-", unlike the space used in ListLoginClass.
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
        // Every list is saved on each call, even when nothing was appended.
        Constants.saveArrayList(this, Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(this, Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(this, Constants.listClass, "ListClass");
        Constants.saveArrayList(this, Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(this, Constants.listUID, "ListUId");
        Constants.saveArrayList(this, Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(this, Constants.listACA, "ListACA");
        Constants.saveArrayList(this, Constants.listBaseUrl, "ListBaseUrl");
        Constants.saveArrayList(this, Constants.listUserID, "ListUserId");
        Constants.saveArrayList(this, Constants.listUserPassword, "ListUserPassword");
    }

    /**
     * Wraps a list as a one-key JSON object; for example, "LISTCLASS" with ["5A"] gives
     * {"LISTCLASS":["5A"]}. A null or empty list gives null.
     */
    private String jsonList(String key, ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        try {
            return new JSONObject().put(key, new JSONArray(list)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*******************************************************
     * SAVING DATA TO THE DATABASE
     *******************************************************/
    private void SaveToTheDataBase() {
        // An account whose UID is already stored is not inserted again. A reply without a UID
        // gives mainUID "".
        if (Squlite.CheckIsDataAlreadyInDBorNot(mainUID)) {
            Log.d("TAG", "AlreadyExixtUID: " + mainUID);
            return;
        }
        // Holds the list of typed addresses despite its name.
        USERNAME = jsonList("LISTLOGINWRITTENURL", ListLoginWrittenUrl);
        LISTADMISSIONNO = jsonList("LISTADMISSIONNO", ListLoginAdmNo);
        LISTCLASS = jsonList("LISTCLASS", ListLoginClass);
        LISTSTUDENTNAME = jsonList("LISTSTUDENTNAME", ListLoginStudentName);
        LISTSTUDENTID = jsonList("LISTSTUDENTID", ListLoginstudentID);
        LISTUSERTYPEID = jsonList("LISTUSERTYPEID", ListLoginuserTypeID);
        LISTBASEURL = jsonList("LISTBASEURL", ListLoginUrl);
        ACASTART = jsonList("LISTACASTART", ListLoginacstart);
        USERID = jsonList("LISTUSERID", ListLoginmainUID);
        LOGINUSERNAME = jsonList("LISTLOGINUSERNAME", ListLoginUserName);
        LOGINUSERPASSWORD = jsonList("LISTLOGINUSERPASSWORD", ListLoginUserPassword);
        // The arguments are positional and must follow the UserDetailsArray constructor order; the
        // nulls fill the positions this screen has no data for.
        Squlite.insertloginCradentials(new UserDetailsArray(mainUID, LOGINUSERNAME,
                LOGINUSERPASSWORD, USERID, USERNAME, null,
                null, null, null, null,
                null, ACASTART, null, null,
                null, null, null,
                LISTADMISSIONNO, LISTCLASS, LISTSTUDENTNAME,
                LISTSTUDENTID, LISTUSERTYPEID, LISTBASEURL));
    }
}
