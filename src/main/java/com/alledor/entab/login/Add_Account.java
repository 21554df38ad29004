/*
 * Lets a user add another school account in two steps: first verify a school portal address, then
 * sign in to that portal with a user ID and password. verify_call builds a plain-http address and
 * starts AsyncTaskHelperVerified, which hands over to AsyncTaskHelperVerifiedhttp for an https
 * retry when the reply looks like a redirect or not-found page. A verified school fills Singlton
 * and the "login" preferences with its base URL and module flags, and the login buttons read them
 * to build their request. AsyncTaskHelper1 posts the credentials, records the account in this
 * fragment's lists, in DBHelper and in the shared Constants lists, and then opens the dashboard
 * for the returned user type; type 3 accounts first load the student profile through
 * AsyncTaskHelperStudentDefaultProfile. The ten Constants lists act as parallel columns and are
 * written back to storage in onPause, onStop, onDestroyView, onDestroy and onDetach.
 */
package com.alledor.entab.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.database_storage.UserDetailsArray;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.microsoft.AuthenticationHelper;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment that is also its own click listener; its onClick reacts to the btnback and btnHome
 * ids.
 */
public class Add_Account extends Fragment implements View.OnClickListener {

    Button btnverified;
    EditText txtverifiedUrl;
    /**
     * verifiedlayout holds the portal-address step and loginlayout holds the credential step. init
     * shows the first and hides the second, and both verification tasks pass both layouts to
     * utilObj.alertVerify_.
     */
    LinearLayout verifiedlayout, loginlayout;
    RelativeLayout middlelayout;
    Button lgn_btn, btnverifiedpost;
    /**
     * Copied from the "Pay_Url" preference on each login click and written to the log.
     */
    String PayUrl = "";

    TextView txtverifiedhelp;

    EditText UserView;
    EditText PassView;
    TextView resultView, icn_sgnIn, headerTextLogin;
    ImageView loginimage;

    /**
     * login holds the active account's data, written by the verification and login tasks and read
     * back when the Constants lists are built; the other two preference files are opened in init.
     */
    SharedPreferences login, login_copy;
    /**
     * strPass holds the encrypted password from the most recent login click and is public static,
     * so it outlives this fragment. old_pass holds the trimmed field text and is set only by
     * lgn_btn.
     */
    public static String strPass;
    public static String old_pass;
    private UtilInterface utilObj;

    String refresh;

    /**
     * Set in init and sent as a path segment in both the verification payload and the login
     * payload.
     */
    public static String appversion;

    SharedPreferences otherAccount;

    String regId;
    String phonemodel;
    String device_id;
    /**
     * Column values passed to DBHelper.insertloginCradentials; SaveToTheDataBase fills the
     * list-derived ones with JSON text before the insert.
     */
    String PROFILEBITMAP, DESIGNATION, BASEURL, SCHOOLNAME, STUDENTNAME, FATHERNAME, ADMISSIONNO, STUDENTCLASS,
            STUDENTSECTION, STUDENTID, USERTYPEID, LOGINUSERNAME, LOGINUSERPASSWORD, USERID, ACASTART, USERNAME;
    String LISTADMISSIONNO, LISTCLASS, LISTSTUDENTNAME, LISTSTUDENTID, LISTUSERTYPEID, LISTBASEURL;

    /**
     * Set from the login reply in AsyncTaskHelper1; mainUID is also the key SaveToTheDataBase uses
     * to check for an existing row.
     */
    String studentID;
    String mainUID;
    String loginuserName;
    String userTypeID;
    String location;

    DBHelper Squlite;
    ArrayList<UserDetailsArray> allUserdata;
    public static ArrayList<String> messages = new ArrayList<String>();

    /**
     * Per-fragment lists with one entry added for each successful login. They keep growing across
     * logins made on the same fragment instance, so each database save serialises every account
     * added so far.
     */
    ArrayList<String> ListLoginUserName, ListLoginUserPassword, ListLoginWrittenUrl;

    /**
     * These lists are kept index-aligned: the type 1, 4 and 7 branches add an empty admission
     * number so that ListLoginAdmNo keeps the same length as the others.
     */
    ArrayList<String> ListLoginStudentName, ListLoginacstart, ListLoginAdmNo,
            ListLoginClass, ListLoginstudentID, ListLoginmainUID, ListLoginuserTypeID, ListLoginUrl;

    public static boolean isadded = false;
    /**
     * The cleaned portal address from verify_call. Both verification tasks build their URLs and
     * payloads from it, so it must stay unchanged until they finish.
     */
    String
            string_txtverifiedUrl = "";
    String clSec,
            acaStart,
            Value,
            WrittenUrl;
    Boolean isActive = true;
    /**
     * Static; set from the trimmed PayGatewayFlag of the most recent authorised login reply.
     */
    static String payGatewayFlag;
    String LoginMainUrlhttp;
    public int count = 0;

    String ID, DateOfBirth, StudentNames, AdmNumber, Class, Section, StudentID;

    /**
     * Inflates the shared login layout and wires all of its views through init before returning
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_main_new, container, false);

        init(view);


        return view;
    }

    /**
     * Looks up and styles the views, restores saved module flags, requests an FCM token and
     * attaches every click handler. All later code relies on the views and lists created here, so
     * this must finish before any click is handled.
     */
    public void init(View view) {
        login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        login_copy = getActivity().getSharedPreferences("login_copy", Context.MODE_PRIVATE);
        otherAccount = getActivity().getSharedPreferences("otherAccount", Context.MODE_PRIVATE);
        // Joins manufacturer, model and OS release with a fixed suffix, for example
        // "Maker-ModelX-13-11.9".
        phonemodel = Build.MANUFACTURER
                + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE + "-11.9";
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // ANDROID_ID, sent as the device identifier in both the verification payload and the login
        // payload.
        device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        appversion = "11.9";
        Squlite = new DBHelper(getActivity());
        // Fresh lists for each fragment instance, so they only ever hold accounts added through
        // this screen while it exists.
        allUserdata = new ArrayList<>();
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
        ListLoginWrittenUrl = new ArrayList<>();
        icn_sgnIn = view.findViewById(R.id.icn_sgnIn);

        TextView icn_pass = view.findViewById(R.id.usr_pass_icn);
        TextView icn_1 = view.findViewById(R.id.usr_id_icn);
        TextView verifyicon = view.findViewById(R.id.icn_verifyIn);
        // Fonts are loaded from the assets folder; createFromAsset throws if a named file is
        // missing, which would stop init here.
        Typeface myfontme_1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface myfontme4 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        Typeface myfontme12 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        Typeface HomeValue = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        icn_pass.setTypeface(myfontme_1);
        verifyicon.setTypeface(myfontme_1);
        icn_sgnIn.setTypeface(myfontme_1);
        icn_1.setTypeface(myfontme_1);

        resultView = view.findViewById(R.id.result);


        headerTextLogin = view.findViewById(R.id.headerTextLogin);




        headerTextLogin.setTypeface(myfontme4);


        loginview = view.findViewById(R.id.btnLogin);
        // The green drawable is the starting background. The type 1, 4 and 7 branches below
        // replace it with a flat colour, and type 3 keeps it.
        loginview.setBackground(getResources().getDrawable(R.drawable.home_drawable_parent_green));


        btnverified = view.findViewById(R.id.btnverified);
        lgn_btn = view.findViewById(R.id.lgn_btn);
        lgn_btn.setTypeface(myfontme4);

        btnverifiedpost = view.findViewById(R.id.btnverifiedpost);
        middlelayout = view.findViewById(R.id.main_layouttt);

        loginlayout = view.findViewById(R.id.loginlayout);



        TextView tv = view.findViewById(R.id.tv);

        btnverifiedpost.setTypeface(myfontme4);


        tv.setTypeface(myfontme4);


        txtverifiedhelp = view.findViewById(R.id.txtverifiedhelp);
        verifiedlayout = view.findViewById(R.id.verifiedlayout);
        txtverifiedUrl = view.findViewById(R.id.txtverifiedUrl);

        LinearLayout main_submit = view.findViewById(R.id.verify_layout);
        txtverifiedUrl.clearFocus();


        txtverifiedUrl.setTypeface(myfontme4);


        loginimage = view.findViewById(R.id.imgProfile);
        loginimage.setVisibility(View.VISIBLE);
        UserView = view.findViewById(R.id.txtUser);
        UserView.clearFocus();


        UserView.setTypeface(myfontme4);


        PassView = view.findViewById(R.id.txtPass);
        PassView.clearFocus();

        TextView navigationTool = view.findViewById(R.id.btnback),
                btnHome = view.findViewById(R.id.btnHome);
        LinearLayout footrer = view.findViewById(R.id.footer);
        ImageView imageView = view.findViewById(R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        TextView headLogin1 = view.findViewById(R.id.headerTextLogin1);
        headLogin1.setVisibility(View.GONE);

        btnHome.setTypeface(myfontme12);
        navigationTool.setTypeface(HomeValue);

        // Tapping the header logo opens a fixed web address in whatever app handles ACTION_VIEW.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(i);
            }
        });


        // Tapping the background closes the soft keyboard so that it does not cover the buttons.
        middlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilObj.hideKeyboard(getActivity());
            }
        });


        Constants.setLoginDefault(login);

        // Themes the screen by the UserTypeID already held in Singlton from the current session.
        // Each of the values 3, 1, 4 and 7 sets its own footer colour, logo and submit background,
        // and any other value keeps the layout defaults.
        if (Singlton.getInstance().UserTypeID == 3) {
            footrer.setBackgroundColor(Color.parseColor("#018740"));
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            main_submit.setBackground(getResources().getDrawable(R.drawable.home_drawable_parent_green));
            icn_1.setTextColor(Color.parseColor("#018740"));
            icn_pass.setTextColor(Color.parseColor("#018740"));


            middlelayout.setBackgroundColor(Color.WHITE);

        } else if (Singlton.getInstance().UserTypeID == 1) {
            footrer.setBackgroundColor(Color.parseColor("#35719E"));
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            main_submit.setBackground(getResources().getDrawable(R.drawable.home_drawable));
            icn_1.setTextColor(Color.parseColor("#0A95AE"));
            icn_pass.setTextColor(Color.parseColor("#0A95AE"));
            loginview.setBackgroundColor(Color.parseColor("#0A95AE"));
            middlelayout.setBackgroundColor(Color.WHITE);

        } else if (Singlton.getInstance().UserTypeID == 4) {
            footrer.setBackgroundColor(Color.parseColor("#dfc75d"));
            main_submit.setBackground(getResources().getDrawable(R.drawable.management_button_border));
            loginview.setBackgroundColor(Color.parseColor("#dc951f"));
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        } else if (Singlton.getInstance().UserTypeID == 7) {
            footrer.setBackgroundColor(Color.parseColor("#038a8e"));
            main_submit.setBackground(getResources().getDrawable(R.drawable.verify_back_xml));

            loginview.setBackgroundColor(Color.parseColor("#038a8e"));

            imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

            icn_1.setTextColor(Color.parseColor("#038a8e"));
            icn_pass.setTextColor(Color.parseColor("#038a8e"));


        }


        // Both branches show the address step and hide the credential step, so adding an account
        // always begins with verification. A stored school name longer than 2 characters only sets
        // isvrfy in addition.
        if (login.getString("SchoolName", "") != null && login.getString("SchoolName", "").length() > 2) {
            verifiedlayout.setVisibility(View.VISIBLE);
            loginlayout.setVisibility(View.GONE);
            isvrfy = true;


        } else {
            verifiedlayout.setVisibility(View.VISIBLE);
            loginlayout.setVisibility(View.GONE);
        }

        // Restores module flags, stops the keyboard opening on the user field, and starts fetching
        // the FCM token early, because verification and login both send that token.
        initializeValue();
        utilObj.hideKeyboardBasedOnView(getActivity(), UserView);
        fcmRegistrationProcess();

        // The help text explains the expected address format: the host only, with no "www" and no
        // scheme.
        txtverifiedhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilObj.alert(getActivity(), "Please enter the portal URL (xyzschool.example) without the usage of 'www' or 'http://'. \n\nParent Portal : you are requested to use the same URL (ex:xyzschool.example) that is given by child/ward's school for viewing student details, online payments, daily assignment etc.");
            }
        });


        // The submit layout, the verify icon and btnverifiedpost all run the same verify_call;
        // btnverifiedpost sets isvrfy first.
        main_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify_call();
            }
        });
        verifyicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify_call();
            }
        });

        btnverifiedpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isvrfy = true;
                verify_call();
            }
        });

        // Checks the user ID and then the password, showing a centred toast for the first one that
        // is empty, and then posts the login. The password is trimmed only at its ends, whereas
        // loginview removes every whitespace character.
        lgn_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                utilObj.hideKeyboardBasedOnView(getActivity(), PassView);

                String newUrl;

                resultView.setText("");
                String UserName = UserView.getText().toString().trim();
                String Password = PassView.getText().toString().trim();
                // Assigned before validation, so old_pass changes even when the click ends with a
                // missing-field toast.
                old_pass = PassView.getText().toString().trim();

                if (UserName.length() == 0) {
                    Toast tst = Toast.makeText(getActivity(), "Please Enter User ID", Toast.LENGTH_LONG);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                } else if (Password.length() == 0) {
                    Toast tst = Toast.makeText(getActivity(), "Please Enter the Password", Toast.LENGTH_LONG);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                } else {
                    // 1 means a network connection is available
                    int netConnectionResponse = utilObj.checkingNetworkConncetion(getActivity());
                    // Any result other than 1 ends the click without a message; verify_call, by
                    // contrast, shows the internet alert in that case.
                    if (netConnectionResponse == 1) {
                        // utilObj.encryptWithoutLoginToken produces the encrypted password that
                        // goes into the post and into the static strPass.
                        strPass = utilObj.encryptWithoutLoginToken(Password);

                        PayUrl = login.getString("Pay_Url", "");
                        Log.d("payurl", PayUrl);
                        newUrl = Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jauthnew1";
                        location = "No LocationAtt";
                        if (getRegistrationId(getActivity()) != null) {
                            if (getRegistrationId(getActivity()).length() > 5) {

                                // Builds a slash-separated payload: the user ID as typed
                                // (untrimmed), the encrypted password, mobileInfo, the fixed
                                // location text, the FCM token or placeholder, ANDROID_ID,
                                // appversion and Build.MODEL. A slash inside any of these parts
                                // would shift every segment after it.
                                String  final_post = UserView.getText().toString() + "/" + strPass + "/" +
                                        ApplicationUtils.mobileInfo(login, getActivity()) + "/" + location + "/" +
                                        getRegistrationId(getActivity()) + "/" + device_id + "/" + appversion + "/" + Build.MODEL;

                                // The task runs asynchronously; its onPostExecute reports the
                                // result and saves the account.
                                new AsyncTaskHelper1(newUrl, final_post).execute();

                            } else {

                                String DeviceIsNotRegistrd = "Device has not Registered Yet. Please login after some time.";
                                utilObj.alert(getActivity(), DeviceIsNotRegistrd);
                                fcmRegistrationProcess();

                            }
                        } else {
                            String DeviceIsNotRegistrd = "Device has not Registered Yet. Please login after some time.";
                            utilObj.alert(getActivity(), DeviceIsNotRegistrd);
                            fcmRegistrationProcess();
                        }
                    }
                }


                // clearCache runs at the end of every lgn_btn click, whether the login was sent or
                // a check stopped it.
                clearCache();

            }
        });

        // Works like lgn_btn but returns early on a missing field, strips all whitespace from the
        // password, and does not touch old_pass or the cache.
        loginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                utilObj.hideKeyboardBasedOnView(getActivity(), PassView);
                String newUrl;

                resultView.setText("");
                String UName = UserView.getText().toString().trim();
                // Removes every whitespace character, so "ab c" becomes "abc", and the encrypted
                // form of that stripped text is what gets sent.
                String Pwd = PassView.getText().toString().replaceAll("\\s","");
                if (UName.length() == 0) {
                    Toast tst = Toast.makeText(getActivity(), "Please Enter User ID", Toast.LENGTH_LONG);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                    return;
                } else if (Pwd.length() == 0) {
                    Toast tst = Toast.makeText(getActivity(), "Please Enter the Password", Toast.LENGTH_LONG);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                    return;
                }


                // As in lgn_btn, a result other than 1 ends the click silently.
                int netConnectionResponse = utilObj.checkingNetworkConncetion(getActivity());
                if (netConnectionResponse == 1) {

                    strPass = utilObj.encryptWithoutLoginToken(Pwd);
                    PayUrl = login.getString("Pay_Url", "");
                    Log.d("payurl", PayUrl);
                    newUrl = Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jauthnew1";
                    location = "No LocationAtt";
                    if (getRegistrationId(getActivity()) != null) {
                        if (getRegistrationId(getContext()).length() > 5) {


                            String final_post = UserView.getText().toString() + "/" + strPass + "/" +
                                    ApplicationUtils.mobileInfo(login, getActivity()) + "/" + location + "/" +
                                    getRegistrationId(getContext()) + "/" + device_id + "/" + appversion + "/" + Build.MODEL;
                            new AsyncTaskHelper1(newUrl, final_post).execute();

                        } else {
                            String DeviceIsNotRegistrd = "Device has not Registered Yet. Please login after some time.";
                            utilObj.alert(getContext(), DeviceIsNotRegistrd);
                            fcmRegistrationProcess();
                        }
                    } else {
                        String DeviceIsNotRegistrd = "Device has not Registered Yet. Please login after some time.";
                        utilObj.alert(getContext(), DeviceIsNotRegistrd);
                        fcmRegistrationProcess();
                    }
                }

            }
        });
    }

    boolean isvrfy = false;

    private void verify_call() {
        String newUrl;
        // count is a field that the verification tasks read later, so it is reset before
        // recounting; without the reset, a second attempt would add to the first attempt's count.
        count = 0;
        resultView.setText("");
        utilObj.hideKeyboardBasedOnView(getActivity(), txtverifiedUrl);
        String urlInput = txtverifiedUrl.getText().toString().trim();

        // Removes all whitespace, including spaces inside the text, so "xyz school.example"
        // becomes "xyzschool.example".
        String urlInput_ = urlInput.replaceAll("\\s", "");
        Log.d("TAG", "verify_call: " + urlInput_);


        WrittenUrl = string_txtverifiedUrl = "" + (urlInput_.replaceAll("www.", ""));



        // Counts every '.' in the cleaned address; "a.b.c" gives 2, and that choice is kept
        // through the https retry as well.
        for (int i = 0; i < string_txtverifiedUrl.length(); i++) {
            if (string_txtverifiedUrl.charAt(i) == '.') {
                count++;
            }
        }

        // An empty address never reaches the network and shows the "Please enter Url" alert
        // instead.
        if (string_txtverifiedUrl.length() > 0) {

            int netConnectionResponse = utilObj.checkingNetworkConncetion(getActivity());

            if (netConnectionResponse == 1) {

                if (count > 1) {
                    newUrl = "http://" + ( string_txtverifiedUrl + "/restserviceimpl.svc/JgetInstitutenamenew");
                    if (getRegistrationId(getActivity()) != null) {
                        if (getRegistrationId(getActivity()).length() > 5) {
                            // The payload is address/token/ANDROID_ID/appversion;
                            // AsyncTaskHelperVerified encrypts it on the background thread before
                            // sending.
                            String newPost = string_txtverifiedUrl + "/" + getRegistrationId(getActivity()) + "/" + device_id + "/" + appversion;
                            Log.d("data", newPost);
                            new AsyncTaskHelperVerified(newUrl, getActivity(), newPost, "post").execute();
                        } else {
                            String DeviceIsNotRegistrd = "Device has not Registered Yet. Please verify the url after some time.";
                            utilObj.alert(getActivity(), DeviceIsNotRegistrd);

                        }

                    } else {
                        String DeviceIsNotRegistrd = "Device has not Registered Yet. Please verify the url after some time.";
                        utilObj.alert(getActivity(), DeviceIsNotRegistrd);

                    }
                    // Runs after every attempt that reaches the network and fetches the token
                    // again only when the cached regId is missing or shorter than 5 characters.
                    fcmRegistrationProcess();
                } else {
                    newUrl = "http://www." + ( string_txtverifiedUrl + "/restserviceimpl.svc/JgetInstitutenamenew");
                    if (getRegistrationId(getActivity()) != null) {
                        if (getRegistrationId(getActivity()).length() > 5) {
                            String newPost = string_txtverifiedUrl + "/" + getRegistrationId(getActivity()) + "/" + device_id + "/" + appversion;
                            Log.d("data", newPost);
                            new AsyncTaskHelperVerified(newUrl, getActivity(), newPost, "post").execute();
                        } else {
                            String DeviceIsNotRegistrd = "Device has not Registered Yet. Please verify the url after some time.";
                            utilObj.alert(getActivity(), DeviceIsNotRegistrd);

                        }

                    } else {
                        String DeviceIsNotRegistrd = "Device has not Registered Yet. Please verify the url after some time.";
                        utilObj.alert(getActivity(), DeviceIsNotRegistrd);

                    }
                    fcmRegistrationProcess();
                }


            } else {
                // A connectivity check result other than 1 shows the shared internet alert and
                // starts no request.
                utilObj.intenetAlert(getActivity());

            }
        } else {
            utilObj.alert(getActivity(), "Please enter Url to verify.");
        }
    }

    /**
     * Writes the ten shared Constants account lists to storage under fixed keys. The same ten
     * calls appear in onPause, onDestroyView, onDetach, onDestroy and the login tasks, so a key or
     * list change must be made in all of them.
     */
    @Override
    public void onStop() {
        Constants.saveArrayList(getContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getContext(), Constants.listBaseUrl, "ListBaseUrl");
        Constants.saveArrayList(getContext(), Constants.listUserID, "ListUserId");
        Constants.saveArrayList(getContext(), Constants.listUserPassword, "ListUserPassword");
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Calls App.close_TempReferece before saving the lists, which the other lifecycle hooks do
        // not do.
        App.close_TempReferece();
        Constants.saveArrayList(getContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getContext(), Constants.listBaseUrl, "ListBaseUrl");
        Constants.saveArrayList(getContext(), Constants.listUserID, "ListUserId");
        Constants.saveArrayList(getContext(), Constants.listUserPassword, "ListUserPassword");
        super.onDestroy();
    }

    /**
     * Copies the module flags saved by an earlier verification from the login preferences into
     * Singlton. A key that is missing or empty leaves the matching Singlton field untouched.
     */
    private void initializeValue() {


        String vrfd_url = login.getString("vrfd_url", "");
        String VerifiedUrl = login.getString("VerifiedUrl", "");

        if (login.getString("SchoolID", "") != null && (login.getString("SchoolID", "")).length() > 0) {

            String SchoolNAME = login.getString("SchoolName", "");
            String SchoolIDvalue = login.getString("SchoolID", "");

            Integer.parseInt(SchoolIDvalue);
        }

        if (login.getString("att_module", "") != null && login.getString("att_module", "").length() > 0) {
            String att_module = login.getString("att_module", "");
            att_module = ( att_module).trim();

        }
        // Only non-empty saved values overwrite Singlton, and they are trimmed first; the exam and
        // library flags follow the same rule.
        if (login.getString("fee_module", "") != null && login.getString("fee_module", "").length() > 0) {
            String fee_module = login.getString("fee_module", "");
            Singlton.getInstance().fee_module = "" + ( fee_module).trim();

        }

        if (login.getString("exa_module", "") != null && login.getString("exa_module", "").length() > 0) {
            String exa_module = login.getString("exa_module", "");
            Singlton.getInstance().exam_module = "" + ( exa_module).trim();

        }

        if (login.getString("lib_module", "") != null && login.getString("lib_module", "").length() > 0) {
            String lib_module = login.getString("lib_module", "");
            Singlton.getInstance().libarary_module = "" + ( lib_module).trim();

        }

    }


    LinearLayout loginview;


    /**
     * Requests a token only when regId is null or shorter than 5 characters. Because the
     * placeholder returned by getRegistrationId is 14 characters long, once regId holds it this
     * method no longer calls registerFCM.
     */
    private void fcmRegistrationProcess() {
        if (regId == null) {
            regId = registerFCM();
        } else if (regId.length() < 5) {
            regId = registerFCM();
        }

    }

    /**
     * Reads the current FCM token and logs it when it exists, then stores and returns the value
     * from getRegistrationId, which is either the token or the placeholder.
     */
    public String registerFCM() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null)
            Log.i("refresh", FirebaseInstanceId.getInstance().getToken());

        regId = getRegistrationId(getActivity());

        if (regId == null) {
            registerInBackground(refresh);

        } else if (regId.length() < 5) {
            registerInBackground(refresh);

        }
        return regId;
    }

    private void registerInBackground(final String resfresh) {
    }

    /**
     * Never returns null: a null token, or one shorter than 5 characters, becomes the fixed text
     * "registrationId". Callers then send that text in place of a token, so their length-over-5
     * checks accept it.
     */
    private String getRegistrationId(Context context) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        if (refreshedToken == null) {
            return "registrationId";
        } else if (refreshedToken.length() < 5) {
            return "registrationId";
        }

        return refreshedToken;
    }

    /**
     * Stores the given token, the app version code and a "false" Reg_ServerPost marker in the
     * login preferences; commit writes synchronously before returning.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = login;
        int appVersion = ApplicationUtils.getApplicationVersionCode(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Reg_id", regId);
        editor.putInt("Reg_Version", appVersion);
        editor.putString("Reg_ServerPost", "false");
        editor.commit();

    }


    /**
     * Saves the same ten lists as onStop, so changes made in the login tasks reach storage when
     * the screen is paused.
     */
    @Override
    public void onPause() {
        Constants.saveArrayList(getContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getContext(), Constants.listBaseUrl, "ListBaseUrl");
        Constants.saveArrayList(getContext(), Constants.listUserID, "ListUserId");
        Constants.saveArrayList(getContext(), Constants.listUserPassword, "ListUserPassword");
        super.onPause();
    }

    /**
     * Same ten list saves, made before super.onDetach.
     */
    @Override
    public void onDetach() {
        Constants.saveArrayList(getContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getContext(), Constants.listBaseUrl, "ListBaseUrl");
        Constants.saveArrayList(getContext(), Constants.listUserID, "ListUserId");
        Constants.saveArrayList(getContext(), Constants.listUserPassword, "ListUserPassword");
        super.onDetach();

    }
    /**
     * Same ten list saves, made before the view hierarchy is released.
     */
    @Override
    public void onDestroyView() {
        Constants.saveArrayList(getContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getContext(), Constants.listBaseUrl, "ListBaseUrl");
        Constants.saveArrayList(getContext(), Constants.listUserID, "ListUserId");
        Constants.saveArrayList(getContext(), Constants.listUserPassword, "ListUserPassword");
        super.onDestroyView();

    }
    /**
     * btnback finishes the host activity with the pull animation. btnHome starts Parent_MainPage
     * in a new task, and the NEW_TASK and CLEAR_TASK flags together remove the existing back
     * stack.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnback:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent intentHome = new Intent(getContext(), Parent_MainPage.class);
                intentHome.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are
                // set.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentHome);
                getActivity().overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }
    }

    /*******************************************************
     * SAVING DATA TO THE DATABASE
     *******************************************************/
    private void SaveToTheDataBase() {
        // Inserts only when DBHelper reports no row for mainUID; otherwise it writes to the log
        // and leaves the database as it is.
        if (Squlite.CheckIsDataAlreadyInDBorNot(mainUID)) {
            Log.d("TAG", "AlreadyExixtUID: " + mainUID);
        } else {


            // Wraps each non-empty list as a one-key JSON object; for example, ListLoginAdmNo
            // ["A12","B7"] becomes {"LISTADMISSIONNO":["A12","B7"]}. An empty list leaves its
            // field at its previous value, which is null until first set.
            if (ListLoginWrittenUrl != null && ListLoginWrittenUrl.size() > 0) {
                JSONObject jsonObject_writtenUrl = new JSONObject();
                try {
                    jsonObject_writtenUrl.put("LISTLOGINWRITTENURL", new JSONArray(ListLoginWrittenUrl));
                    // The written-address list is stored in USERNAME, the academic-start list in
                    // ACASTART and the UID list in USERID. These pairings decide which constructor
                    // slot each list reaches, so keep them when editing the insert.
                    USERNAME = jsonObject_writtenUrl.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginAdmNo != null && ListLoginAdmNo.size() > 0) {
                JSONObject jsonObject_ListLoginAdmNo = new JSONObject();
                try {
                    jsonObject_ListLoginAdmNo.put("LISTADMISSIONNO", new JSONArray(ListLoginAdmNo));
                    LISTADMISSIONNO = jsonObject_ListLoginAdmNo.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginClass != null && ListLoginClass.size() > 0) {
                JSONObject jsonObject_ListLoginClass = new JSONObject();
                try {
                    jsonObject_ListLoginClass.put("LISTCLASS", new JSONArray(ListLoginClass));
                    LISTCLASS = jsonObject_ListLoginClass.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginStudentName != null && ListLoginStudentName.size() > 0) {
                JSONObject jsonObject_ListLoginStudentName = new JSONObject();
                try {
                    jsonObject_ListLoginStudentName.put("LISTSTUDENTNAME", new JSONArray(ListLoginStudentName));
                    LISTSTUDENTNAME = jsonObject_ListLoginStudentName.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginstudentID != null && ListLoginstudentID.size() > 0) {
                JSONObject jsonObject_ListLoginstudentID = new JSONObject();
                try {
                    jsonObject_ListLoginstudentID.put("LISTSTUDENTID", new JSONArray(ListLoginstudentID));
                    LISTSTUDENTID = jsonObject_ListLoginstudentID.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginuserTypeID != null && ListLoginuserTypeID.size() > 0) {
                JSONObject jsonObject_ListLoginuserTypeID = new JSONObject();
                try {
                    jsonObject_ListLoginuserTypeID.put("LISTUSERTYPEID", new JSONArray(ListLoginuserTypeID));
                    LISTUSERTYPEID = jsonObject_ListLoginuserTypeID.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginUrl != null && ListLoginUrl.size() > 0) {
                JSONObject jsonObject_ListLoginUrl = new JSONObject();
                try {
                    jsonObject_ListLoginUrl.put("LISTBASEURL", new JSONArray(ListLoginUrl));
                    LISTBASEURL = jsonObject_ListLoginUrl.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginacstart != null && ListLoginacstart.size() > 0) {
                JSONObject jsonObject_ListLoginacstart = new JSONObject();
                try {
                    jsonObject_ListLoginacstart.put("LISTACASTART", new JSONArray(ListLoginacstart));
                    // The JSON key here is LISTACASTART, although the target field is ACASTART.
                    ACASTART = jsonObject_ListLoginacstart.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginmainUID != null && ListLoginmainUID.size() > 0) {
                JSONObject jsonObject_ListLoginmainUID = new JSONObject();
                try {
                    jsonObject_ListLoginmainUID.put("LISTUSERID", new JSONArray(ListLoginmainUID));
                    // The UID list uses the key LISTUSERID and is stored in the USERID field.
                    USERID = jsonObject_ListLoginmainUID.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginUserName != null && ListLoginUserName.size() > 0) {
                JSONObject jsonObject_ListLoginUserName = new JSONObject();
                try {
                    jsonObject_ListLoginUserName.put("LISTLOGINUSERNAME", new JSONArray(ListLoginUserName));
                    LOGINUSERNAME = jsonObject_ListLoginUserName.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (ListLoginUserPassword != null && ListLoginUserPassword.size() > 0) {
                JSONObject jsonObject_ListLoginUserPassword = new JSONObject();
                try {
                    jsonObject_ListLoginUserPassword.put("LISTLOGINUSERPASSWORD", new JSONArray(ListLoginUserPassword));
                    LOGINUSERPASSWORD = jsonObject_ListLoginUserPassword.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Argument order must match the UserDetailsArray constructor. Fields that this method
            // does not assign are passed with whatever values they currently hold.
            Squlite.insertloginCradentials(new UserDetailsArray(mainUID, LOGINUSERNAME,
                    LOGINUSERPASSWORD, USERID, USERNAME, USERTYPEID,
                    STUDENTID, PROFILEBITMAP, DESIGNATION, BASEURL,
                    SCHOOLNAME, ACASTART, STUDENTNAME, FATHERNAME,
                    ADMISSIONNO, STUDENTCLASS, STUDENTSECTION,
                    LISTADMISSIONNO, LISTCLASS, LISTSTUDENTNAME,
                    LISTSTUDENTID, LISTUSERTYPEID, LISTBASEURL));
            Log.d("TAG", "FinallySquliteSavedData: " + USERID + "..." + LISTADMISSIONNO + "..." + LISTCLASS + "..." + LISTSTUDENTNAME + "..." + LISTSTUDENTID + "..." + LISTUSERTYPEID + "..." + LISTBASEURL);
        }
        // Written to the log whether the row was inserted or already existed.
        Log.d("TAG", "SquliteSavedData: " + USERID + "..." + LISTADMISSIONNO + "..." + LISTCLASS + "..." + LISTSTUDENTNAME + "..." + LISTSTUDENTID + "..." + LISTUSERTYPEID + "..." + LISTBASEURL);

    }

    /*******************************************************
     * WEB SERVICE CALL --- POST METHOD
     *******************************************************/


    private class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        /**
         * Posts the login payload and turns the reply into a saved account. If con is null, result
         * stays "", and onPostExecute shows "Please try again later."
         */
        Connection con;
        String url;
        String postdate;
        ProgressDialog dialog;
        String result = "";

        /**
         * Stores the URL and payload and fetches the shared "request" connection service from
         * InstanceFactory.
         */
        public AsyncTaskHelper1(String request, String postdate) {
            this.url = request;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            this.postdate = postdate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cancelable spinner for the login; for a type 3 account it is also passed to the
            // profile task.
            dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            if (con != null) {
                result = con.commonPost(url, postdate, 0);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {


            // The reply must be a JSON array, and every element in it is processed. An element
            // whose Authorized is not "1" shows "Incorrect User Credential.", and an empty array
            // shows the same message.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);

                        if (jObject.getString("Authorized").equalsIgnoreCase("1")) {
                            // StreetAddress carries the login token; it goes into
                            // Singlton.logintoken here and into the "logintoken" preference below.
                            Singlton.getInstance().logintoken = 		""+jObject.getString("StreetAddress");

                            AuthenticationHelper. signOut_New(getActivity());
                            Log.e("Team", "Signout: called add acount" );
                            // AuthenticationHelper.signOut_New is called before any of this
                            // account's data is read or written.
                            acaStart = jObject.optString("AcaStart");
                            clSec = jObject.optString("ClSec");
                            clSec = clSec.replace(" ", "");
                            String ErrorMsg = jObject.optString("ErrorMsg");
                            String gatewayFlag = jObject.optString("PayGatewayFlag");
                            Log.e("valueof_1", "--------> : "+gatewayFlag);

                            try {
                                // Since "N" and "null" are not "Y", the condition is true for
                                // every value except "Y" in any case. For example, "N", "" and
                                // "null" are stored in MyPrefs, but "y" is not.
                                if (!gatewayFlag.equalsIgnoreCase("Y") || gatewayFlag.equalsIgnoreCase("N") ||gatewayFlag.equalsIgnoreCase("null")){
                                    Log.e("valueof_2", "--------> : "+gatewayFlag);

                                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("PayGatewayFlag", gatewayFlag);
                                    editor.apply();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            String payUrl = jObject.optString("PayUrl");
                            String streetAddress = jObject.optString("StreetAddress");
                            studentID = jObject.optString("StudentID");
                            mainUID = jObject.optString("UID");
                            // opt returns null only when the key is absent, so a present UserName
                            // is used even if it is empty; otherwise the trimmed typed user ID is
                            // used.
                            if (jObject.opt("UserName") != null) {
                                loginuserName = jObject.optString("UserName");

                            } else {
                                loginuserName = UserView.getText().toString().trim();
                            }


                            userTypeID = jObject.optString("UserTypeID");

                            // getString throws when PayGatewayFlag is missing, which sends control
                            // to the outer catch before any preference below is committed.
                            payGatewayFlag = jObject.getString("PayGatewayFlag").trim();
                            Log.d("value",payGatewayFlag);

                            SharedPreferences.Editor editor = login.edit();


                            // getInt throws if AcaStart, UID or UserTypeID is missing or not
                            // numeric, and control then goes to the outer catch; numeric strings
                            // such as "12" are accepted.
                            editor.putInt("AcaStart", jObject.getInt("AcaStart"));
                            // An empty StudentID is stored as 0 instead of being parsed, because
                            // getInt on "" would throw.
                            if(jObject.getString("StudentID").equalsIgnoreCase("")) {
                                editor.putInt("StudentID", 0);
                            }
                            else{
                                editor.putInt("StudentID", jObject.getInt("StudentID"));
                            }
                            editor.putInt("UID", jObject.getInt("UID"));
                            editor.putInt("UserTypeID", jObject.getInt("UserTypeID"));
                            editor.putString("UserName", jObject.getString("UserName"));

                            // StudentNames starts as the account's UserName; for a type 3 account
                            // the profile task later overwrites it with the student's name.
                            editor.putString("StudentNames", jObject.getString("UserName"));

                            editor.putString("logintoken",jObject.getString("StreetAddress"));
                            editor.putString("payMentToken",jObject.getString("PayGatewayFlag"));

                            if (jObject.has("ClSec"))
                                editor.putString("ClSec", jObject.getString("ClSec"));
                            // Records the credentials as trimmed field text; the Constants lists
                            // later copy them through LoginUserName and LoginPassword.
                            editor.putBoolean("isLoggedIn", true);
                            editor.putString("LoginUserName", UserView.getText().toString().trim());
                            editor.putString("LoginPassword", PassView.getText().toString().trim());

                            // commit is synchronous, so the branches below read the new UID,
                            // UserTypeID and names back from the login preferences.
                            editor.commit();

                            if (jObject.has("ClSec")) {
                                Singlton.getInstance().ClSec = "" + 		(jObject.getString("ClSec"));
                            }

                            // Type 3 records the login here and then fetches the student profile.
                            // That task fills the class, name and admission-number lists and opens
                            // Parent_MainPage.
                            if (jObject.getString("UserTypeID").equalsIgnoreCase("3")) {
                                Constants.flag=true;
                                int netConnectionResponse = utilObj.checkingNetworkConncetion(getActivity());
                                if (netConnectionResponse == 1) {
                                    // For example, StudentID 105 with AcaStart 12 gives "105|12".
                                    // That text is encrypted and appended to
                                    // .../jgetsiprofile/105/12/ to form the profile URL.
                                    String studentIdPlusAca = jObject.getInt("StudentID") + "" + "|" + "" + jObject.getInt("AcaStart");
                                    String encStdPlsAcaNo = utilObj.encrypt(studentIdPlusAca);
                                    String imageUrl = Singlton.getInstance().BaseUrlNew + "restserviceimpl.svc/jgetsiprofile/" + jObject.getInt("StudentID") + "/" + jObject.getInt("AcaStart") + "/" + encStdPlsAcaNo;

                                    // ListLoginClass, ListLoginStudentName and ListLoginAdmNo are
                                    // not filled here; the profile task adds them once the profile
                                    // arrives.
                                    ListLoginacstart.add(jObject.getString("AcaStart"));
                                    ListLoginstudentID.add(jObject.getString("StudentID"));
                                    ListLoginmainUID.add(jObject.getString("UID"));
                                    ListLoginuserTypeID.add(jObject.getString("UserTypeID"));
                                    ListLoginUserName.add(UserView.getText().toString().trim());
                                    ListLoginUserPassword.add(PassView.getText().toString().trim());
                                    ListLoginUrl.add(LoginMainUrlhttp);

                                    ListLoginWrittenUrl.add((txtverifiedUrl.getText().toString().trim()).replaceAll("\\s", ""));
                                    Log.e("Url ", "ADDACCOUNT_1 : " + txtverifiedUrl.getText().toString().trim().replaceAll("\\s", ""));



                                    // The profile task runs after this method returns, and the
                                    // dismiss calls further down close the shared dialog without
                                    // waiting for it.
                                    new AsyncTaskHelperStudentDefaultProfile(imageUrl, dialog).execute();

                                } else {
                                    utilObj.intenetAlert(getActivity());
                                }

                            }

                            // Types 1, 7 and 4 follow one sequence: add to the fragment lists,
                            // save through DBHelper, add the UID to the Constants lists if it is
                            // new, save those lists, and then open Staff_Mainpage,
                            // PrincipalMainPage or ManagementMainPage respectively.
                            if (jObject.optString("UserTypeID").equalsIgnoreCase("1")) {

                                ListLoginacstart.add(jObject.getString("AcaStart"));
                                // Type 1 removes spaces from ClSec, so "V A" becomes "VA"; the
                                // type 7 and 4 branches keep it as sent.
                                ListLoginClass.add(jObject.getString("ClSec").replace(" ", ""));
                                ListLoginstudentID.add(jObject.getString("StudentID"));
                                ListLoginmainUID.add(jObject.getString("UID"));
                                ListLoginUserName.add(UserView.getText().toString().trim());
                                ListLoginuserTypeID.add(jObject.getString("UserTypeID"));
                                ListLoginUrl.add(LoginMainUrlhttp);
                                ListLoginUserPassword.add(PassView.getText().toString().trim());
                                ListLoginStudentName.add(loginuserName);
                                // The empty admission number keeps ListLoginAdmNo the same length
                                // as the other fragment lists.
                                ListLoginAdmNo.add("");
                                ListLoginWrittenUrl.add((txtverifiedUrl.getText().toString().trim()).replaceAll("\\s", ""));
                                Log.e("Url ", "ADDACCOUNT_2 : " + txtverifiedUrl.getText().toString().trim().replaceAll("\\s", ""));

                                // Runs after the lists have been filled, so the new account's
                                // values are included in the serialised JSON.
                                SaveToTheDataBase();
                                // Counts the Constants.listUID entries equal to the just-saved
                                // UID, looping up to listAdno.size(), so the ten lists must stay
                                // the same length. For example, listUID ["41","57"] with UID 57
                                // gives a count of 1, and nothing is added.
                                if (Constants.listUID.size()!=0) {
                                    int s1 = 0;
                                    for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                        if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                            s1=s1 + 1;
                                        }
                                    }
                                    if (s1 == 0) {
                                        Constants.listAdno.add(login.getString("AdmNumber", ""));
                                        // Class and Section are not written by this login, so they
                                        // hold whatever was stored before; with nothing stored,
                                        // the entry is "-".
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
                                } else {
                                    // With no accounts yet, the new one is added without a
                                    // duplicate check.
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

                                // Saved immediately, before the dashboard starts, so the new
                                // account is already in storage when the next screen reads it.
                                Constants.saveArrayList(getContext(),Constants.listAdno,"ListAdmissionNo");
                                Constants.saveArrayList(getContext(),Constants.listSName,"ListStudentNames");
                                Constants.saveArrayList(getContext(),Constants.listClass,"ListClass");
                                Constants.saveArrayList(getContext(),Constants.listStudentID,"ListStudentId");
                                Constants.saveArrayList(getContext(),Constants.listUID,"ListUId");
                                Constants.saveArrayList(getContext(),Constants.listUserTypeID,"ListUserTypeId");
                                Constants.saveArrayList(getContext(),Constants.listACA,"ListACA");
                                Constants.saveArrayList(getContext(),Constants.listBaseUrl,"ListBaseUrl");
                                Constants.saveArrayList(getContext(),Constants.listUserID,"ListUserId");
                                Constants.saveArrayList(getContext(),Constants.listUserPassword,"ListUserPassword");
                                // Among types 1, 7 and 4, only type 1 sets reLoadMenu; for type 3
                                // the profile task sets it.
                                Constants.reLoadMenu = true;
                                Intent intentLogin = new Intent(getContext(), Staff_Mainpage.class);
                                startActivity(intentLogin);
                            } else if (jObject.optString("UserTypeID").equalsIgnoreCase("7")) {
                                ListLoginacstart.add(jObject.getString("AcaStart"));
                                ListLoginClass.add(jObject.getString("ClSec"));
                                ListLoginstudentID.add(jObject.getString("StudentID"));
                                ListLoginmainUID.add(jObject.getString("UID"));
                                ListLoginUserName.add(UserView.getText().toString().trim());
                                ListLoginuserTypeID.add(jObject.getString("UserTypeID"));
                                ListLoginUrl.add(LoginMainUrlhttp);
                                ListLoginUserPassword.add(PassView.getText().toString().trim());
                                ListLoginStudentName.add(loginuserName);
                                ListLoginAdmNo.add("");
                                ListLoginWrittenUrl.add((txtverifiedUrl.getText().toString().trim()).replaceAll("\\s", ""));
                                Log.e("Url ", "ADDACCOUNT_3 : " + txtverifiedUrl.getText().toString().trim().replaceAll("\\s", ""));

                                SaveToTheDataBase();
                                if (Constants.listUID.size()!=0) {
                                    int s1 = 0;
                                    for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                        if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                            s1=s1 + 1;
                                        }
                                    }
                                    if (s1 == 0) {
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

                                Constants.saveArrayList(getContext(),Constants.listAdno,"ListAdmissionNo");
                                Constants.saveArrayList(getContext(),Constants.listSName,"ListStudentNames");
                                Constants.saveArrayList(getContext(),Constants.listClass,"ListClass");
                                Constants.saveArrayList(getContext(),Constants.listStudentID,"ListStudentId");
                                Constants.saveArrayList(getContext(),Constants.listUID,"ListUId");
                                Constants.saveArrayList(getContext(),Constants.listUserTypeID,"ListUserTypeId");
                                Constants.saveArrayList(getContext(),Constants.listACA,"ListACA");
                                Constants.saveArrayList(getContext(),Constants.listBaseUrl,"ListBaseUrl");
                                Constants.saveArrayList(getContext(),Constants.listUserID,"ListUserId");
                                Constants.saveArrayList(getContext(),Constants.listUserPassword,"ListUserPassword");
                                // PrincipalMainPage starts before MyPreferences is rewritten just
                                // below.
                                Intent intentLogin = new Intent(getContext(), PrincipalMainPage.class);
                                startActivity(intentLogin);

                                // Clears MyPreferences entirely and leaves it holding only this
                                // login's ClSec.
                                try {
                                    String clsSec = jObject.optString("ClSec");
                                    SharedPreferences prefs = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editorss = prefs.edit();
                                    editorss.clear();
                                    editorss.putString("ClSec",clsSec);
                                    editorss.apply();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else if (jObject.optString("UserTypeID").equalsIgnoreCase("4")) {
                                ListLoginacstart.add(jObject.getString("AcaStart"));
                                ListLoginClass.add(jObject.getString("ClSec"));
                                ListLoginstudentID.add(jObject.getString("StudentID"));
                                ListLoginmainUID.add(jObject.getString("UID"));
                                ListLoginUserName.add(UserView.getText().toString().trim());
                                ListLoginuserTypeID.add(jObject.getString("UserTypeID"));
                                ListLoginUrl.add(LoginMainUrlhttp);
                                ListLoginUserPassword.add(PassView.getText().toString().trim());
                                ListLoginStudentName.add(loginuserName);
                                ListLoginAdmNo.add("");
                                ListLoginWrittenUrl.add((txtverifiedUrl.getText().toString().trim()).replaceAll("\\s", ""));
                                Log.e("Url ", "ADDACCOUNT_4 : " + txtverifiedUrl.getText().toString().trim().replaceAll("\\s", ""));

                                SaveToTheDataBase();
                                if (Constants.listUID.size()!=0) {
                                    int s1 = 0;
                                    for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                        if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                            s1=s1 + 1;
                                        }
                                    }
                                    if (s1 == 0) {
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

                                Constants.saveArrayList(getContext(),Constants.listAdno,"ListAdmissionNo");
                                Constants.saveArrayList(getContext(),Constants.listSName,"ListStudentNames");
                                Constants.saveArrayList(getContext(),Constants.listClass,"ListClass");
                                Constants.saveArrayList(getContext(),Constants.listStudentID,"ListStudentId");
                                Constants.saveArrayList(getContext(),Constants.listUID,"ListUId");
                                Constants.saveArrayList(getContext(),Constants.listUserTypeID,"ListUserTypeId");
                                Constants.saveArrayList(getContext(),Constants.listACA,"ListACA");
                                Constants.saveArrayList(getContext(),Constants.listBaseUrl,"ListBaseUrl");
                                Constants.saveArrayList(getContext(),Constants.listUserID,"ListUserId");
                                Constants.saveArrayList(getContext(),Constants.listUserPassword,"ListUserPassword");
                                Intent intentLogin = new Intent(getContext(), ManagementMainPage.class);
                                startActivity(intentLogin);
                            }
                            // Reset for every authorised element, whatever its type.
                            Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;

                            // Runs for every authorised element, after the type branches have
                            // started their activity or task.
                            App.close_TempReferece();

                            dialog.dismiss();


                        } else {
                            // Any element whose Authorized is not "1" shows this alert, even when
                            // other elements in the array were accepted.
                            String IncorectUrl = "Incorrect User Credential.";
                            utilObj.alert(getActivity(), IncorectUrl);
                            dialog.dismiss();
                        }
                    }

                    if (jArray.length() == 0) {

                        String InternetAlert = "Incorrect User Credential.";
                        utilObj.alert(getActivity(), InternetAlert);
                        dialog.dismiss();

                    }
                } catch (Exception e) {
                    // Any JSON or parse failure, including a missing required key, shows this
                    // message with the exception text appended.
                    String InternetAlert = "Please try again later.";
                    utilObj.alert(getActivity(), InternetAlert + e.getMessage());
                    dialog.dismiss();


                }
            } else {
                String InternetAlert = "Please try again later.";
                utilObj.alert(getActivity(), InternetAlert);
                dialog.dismiss();

            }

            // dismiss runs again on every path; calling it on a dialog that is already dismissed
            // has no effect.
            super.onPostExecute(unused);
            dialog.dismiss();

        }

    }

    /**
     * Loads the type 3 account's student profile and completes the account: it fills the student
     * lists, saves through DBHelper, updates the login preferences and the Constants lists, and
     * then opens Parent_MainPage. It reuses the login task's dialog instead of creating its own.
     */
    public class AsyncTaskHelperStudentDefaultProfile extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        Connection con;
        String url;

        /**
         * Keeps the dialog from AsyncTaskHelper1 so that this task can close it when it finishes.
         */
        AsyncTaskHelperStudentDefaultProfile(String ur, ProgressDialog dialog) {
            this.url = ur;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.dialog = dialog;

        }

        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null) {
                // Fetches the profile URL through connectionResult; if con is null, result stays
                // "".
                this.result = this.con.connectionResult(this.url);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty result skips parsing, but the lists are still saved, Parent_MainPage opens
            // and the success toast is shown.
            if (this.result.length() != 0) {
                try {

                    JSONArray jArray = new JSONArray(this.result);
                    // s1 is declared outside the loop, so once the UID has been found or added,
                    // later elements of the same reply add nothing; each call adds at most one
                    // Constants entry.
                    int s1 = 0;

                    for (int i = 0; i < jArray.length(); i++) {


                        JSONObject jObject = jArray.getJSONObject(i);
                        StudentNames = jObject.optString("StName");
                        AdmNumber = jObject.optString("AdmNo");
                        Section = jObject.optString("Section");
                        StudentID = jObject.optString("StudentID");
                        Class = jObject.optString("Class");
                        DateOfBirth = jObject.optString("DateOfBirth");
                        ListLoginStudentName.add(jObject.getString("StName"));
                        ListLoginAdmNo.add(jObject.getString("AdmNo"));
                        // ListLoginClass gets "Class Section" joined with a space, for example "V
                        // A", while the Constants list below gets "V-A".
                        ListLoginClass.add(jObject.getString("Class") + " " + jObject.optString("Section"));
                        // Called once per element, after that element's name, admission number and
                        // class have been added to the fragment lists.
                        SaveToTheDataBase();
                        Singlton.getInstance().StudentName = jObject.getString("StName");

                        // These preference values feed the Constants entry built just below, so
                        // they are committed before it.
                        SharedPreferences.Editor editor = login.edit();
                        editor.putString("StudentNames", "" + jObject.getString("StName"));
                        editor.putString("AdmNumber", jObject.getString("AdmNo") + "");
                        editor.putString("Class", "" + jObject.getString("Class"));
                        editor.putString("Section", "" + jObject.getString("Section"));
                        editor.putInt("StudentID", jObject.getInt("StudentID"));
                        editor.commit();

                        // Uses the same duplicate rule as the login task: the UID is compared over
                        // the listAdno.size() indices of listUID.
                        if (Constants.listUID.size()!=0) {
                            for (int i1 = 0; i1 < Constants.listAdno.size(); i1++) {
                                if (String.valueOf(login.getInt("UID", 0)).equalsIgnoreCase(Constants.listUID.get(i1))) {
                                    s1 += 1;
                                }
                            }
                            if (s1 == 0) {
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
                    }

                } catch (JSONException e) {
                    // A JSON failure shows an alert, closes the dialog and returns before the
                    // lists are saved or the dashboard opens.
                    e.printStackTrace();
                    utilObj.alert(getActivity(), "Please try again later.");
                    dialog.dismiss();
                    return;
                }
            }

            // Writes the ten Constants lists before Parent_MainPage starts, so that screen reads
            // the updated accounts.
            Constants.saveArrayList(getContext(), Constants.listAdno, "ListAdmissionNo");
            Constants.saveArrayList(getContext(), Constants.listSName, "ListStudentNames");
            Constants.saveArrayList(getContext(), Constants.listClass, "ListClass");
            Constants.saveArrayList(getContext(), Constants.listStudentID, "ListStudentId");
            Constants.saveArrayList(getContext(), Constants.listUID, "ListUId");
            Constants.saveArrayList(getContext(), Constants.listUserTypeID, "ListUserTypeId");
            Constants.saveArrayList(getContext(), Constants.listACA, "ListACA");
            Constants.saveArrayList(getContext(), Constants.listBaseUrl, "ListBaseUrl");
            Constants.saveArrayList(getContext(), Constants.listUserID, "ListUserId");
            Constants.saveArrayList(getContext(), Constants.listUserPassword, "ListUserPassword");
            // Login.homeCount and reLoadMenu are set before the activity starts.
            Login.homeCount = "true";
            Constants.reLoadMenu = true;
            Intent intent = new Intent(getActivity(), Parent_MainPage.class);
            startActivity(intent);
            dialog.dismiss();
            super.onPostExecute(aVoid);
            Toast.makeText(getActivity(), "Account Add Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /*******************************************************
     * WEB SERVICE CALL --- POST METHOD
     *******************************************************/
    private class AsyncTaskHelperVerified extends AsyncTask<Void, Void, Void> {
        /**
         * Sends the encrypted verification payload to the plain-http URL, then either accepts the
         * school, retries over https, or reports a bad address.
         */
        Connection con;
        String url;
        String urlPost;
        ProgressDialog dialog;
        String result = "";

        /**
         * Only the URL and the payload are kept; the context and the last argument are not stored.
         */
        AsyncTaskHelperVerified(String request, Context con, String urls, String loademetest) {
            this.url = request;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.urlPost = urls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setMessage("Verifying URL...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.d("Verifing process", "running " + url);
            // Encrypted on the background thread; both the plain payload and its encrypted text
            // are passed to connectionVerifiedSecond.
            String encryidata = utilObj.encryptWithoutLoginToken(urlPost);
            Log.d(" process", encryidata);

            if (con != null) {
                // A null con leaves result as "", which onPostExecute reports as an incorrect
                // address.
                result = con.connectionVerifiedSecond(url, urlPost, encryidata);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {


            // Three outcomes: an empty reply is an incorrect address; text that is not a JSON
            // array and contains 301, 404 or 303 anywhere (for example a redirect page) starts the
            // https retry; anything else is parsed as JSON.
            if (result == null || result.length() == 0) {
                utilObj.alert(getActivity(), "you have entered Incorrect url.");
                dialog.dismiss();
                return;
            } else if (!result.trim().startsWith("[") && (result.contains("301") || result.contains("404") || result.contains("303"))) {
                // Plain http failed; retry the verification over https
                dialog.dismiss();
                if (string_txtverifiedUrl.length() > 0) {

                    int netConnectionResponse = utilObj.checkingNetworkConncetion(getActivity());
                    if (netConnectionResponse == 1) {


                        if (count > 1) {

                            String newUrl = "https://" + (string_txtverifiedUrl + "/restserviceimpl.svc/JgetInstitutenamenew");


                            // Sends whatever getRegistrationId returns, without the token-length
                            // checks that verify_call makes.
                            String newPost = string_txtverifiedUrl + "/" + getRegistrationId(getActivity()) + "/" + device_id + "/" + appversion;
                            Log.d("data", newPost);
                            // LoginMainUrlhttp takes the https base before the retry even starts.
                            LoginMainUrlhttp = "https://" + string_txtverifiedUrl + "" + "/";
                            new AsyncTaskHelperVerifiedhttp(newUrl, getActivity(), newPost, "post").execute();


                        } else {
                            String newUrl = "https://www." + (string_txtverifiedUrl + "/restserviceimpl.svc/JgetInstitutenamenew");


                            String newPost = string_txtverifiedUrl + "/" + getRegistrationId(getActivity()) + "/" + device_id + "/" + appversion;
                            Log.d("data", newPost);
                            LoginMainUrlhttp = "https://www." + string_txtverifiedUrl + "" + "/";
                            new AsyncTaskHelperVerifiedhttp(newUrl, getActivity(), newPost, "post").execute();

                        }
                    } else {
                        utilObj.intenetAlert(getActivity());
                    }
                } else {
                    utilObj.alert(getActivity(), "Please enter the Url to verify.");
                }
                // Returns early so that the plain-http reply is never parsed;
                // AsyncTaskHelperVerifiedhttp handles the rest.
                super.onPostExecute(unused);
                return;

            } else if (result != null && result.length() != 0 && result != null) {

                try {

                    // Every element of the array is handled in turn, and later elements overwrite
                    // the Singlton and preference values set by earlier ones.
                    JSONArray jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);


                        // A SchoolID of 0 means the address is not authorised. A non-numeric
                        // SchoolID throws, and the catch shows the exception text.
                        if (Integer.parseInt(jObject.getString("SchoolID").trim()) != 0) {


                            // Singlton.vrfd_url is set only on this plain-http path; the https
                            // task writes vrfd_url only to the preferences.
                            Singlton.getInstance().vrfd_url = string_txtverifiedUrl;
                            if (count > 1) {
                                // BaseUrlNew becomes the base for the later login URL.
                                // Singlton.BaseUrl is set only in the www case.
                                Singlton.getInstance().BaseUrlNew = "http://" + string_txtverifiedUrl + "" + "/";
                                LoginMainUrlhttp = "http://" + string_txtverifiedUrl + "" + "/";
                                Log.d("urlverification", LoginMainUrlhttp);

                            } else {
                                Singlton.getInstance().BaseUrlNew = "http://www." + string_txtverifiedUrl + "" + "/";
                                Singlton.getInstance().BaseUrl = "http://www." + string_txtverifiedUrl + "" + "/";

                                LoginMainUrlhttp = "http://www." + string_txtverifiedUrl + "" + "/";
                                Log.d("urlverification", LoginMainUrlhttp);
                            }
                            // School identity and module flags go into Singlton here and are
                            // repeated in the preferences below, so that initializeValue can
                            // restore them later.
                            Singlton.getInstance().SchoolId = Integer.parseInt(jObject.getString("SchoolID").trim());
                            Singlton.getInstance().SchoolName = jObject.getString("SchoolName").trim();
                            Singlton.getInstance().attandace_module = "" + jObject.getString("Attendance").trim();
                            Singlton.getInstance().fee_module = "" + jObject.getString("Fees").trim();
                            Singlton.getInstance().exam_module = "" + jObject.getString("Examination").trim();
                            Singlton.getInstance().libarary_module = "" + jObject.getString("Library").trim();


                            // A PayUrl that is empty or the text "null" counts as absent. "Flag"
                            // is "true" only when a real PayUrl was saved; otherwise any earlier
                            // Pay_Url value stays stored.
                            if (jObject.has("PayUrl")) {
                                Value = jObject.getString("PayUrl").trim();
                                if (Value != null && !Value.isEmpty() && !Value.equals("null")) {

                                    Singlton.getInstance().Pay_URL = "" + jObject.getString("PayUrl").trim();
                                    SharedPreferences.Editor editor = login.edit();
                                    editor.putString("Pay_Url", jObject.getString("PayUrl").trim());
                                    editor.putString("Flag", "true");
                                    editor.commit();
                                } else {
                                    SharedPreferences.Editor editor = login.edit();
                                    editor.putString("Flag", "false");
                                    editor.commit();
                                }
                            } else {
                                SharedPreferences.Editor editor = login.edit();
                                editor.putString("Flag", "false");
                                editor.commit();
                            }

                            // VerifiedUrl repeats the base chosen above, and the Constants lists
                            // later copy it as the account's base URL.
                            SharedPreferences.Editor editor = login.edit();
                            if (count > 1) {
                                editor.putString("VerifiedUrl", "http://" + string_txtverifiedUrl + "" + "/");
                            } else {
                                editor.putString("VerifiedUrl", "http://www." + string_txtverifiedUrl + "" + "/");
                            }

                            editor.putString("vrfd_url", string_txtverifiedUrl);
                            editor.putString("SchoolID", jObject.getString("SchoolID").trim());
                            editor.putString("SchoolName", jObject.getString("SchoolName").trim());
                            editor.putString("att_module", jObject.getString("Attendance").trim());
                            editor.putString("fee_module", jObject.getString("Fees").trim());
                            editor.putString("exa_module", jObject.getString("Examination").trim());
                            editor.putString("lib_module", jObject.getString("Library").trim());
                            editor.putString("image_logo", Singlton.getInstance().BaseUrlNew + "images/Logo.png");
                            editor.commit();


                            String img_logo = Singlton.getInstance().BaseUrlNew + "images/Logo.png";

                            String InternetAlert = "You have chosen the " + Singlton.getInstance().SchoolName + ", as your ward's school. Shall we continue?";
                            // Passes the confirmation text together with both layouts and the
                            // header view to utilObj.alertVerify_.
                            utilObj.alertVerify_(getActivity(), InternetAlert, Singlton.getInstance().SchoolName, loginlayout, verifiedlayout, headerTextLogin);
                            dialog.dismiss();
                            if (img_logo != null) {
                                // NO_CACHE for both memory and network makes Picasso load the logo
                                // again, so a cached logo from an earlier school is not reused.
                                Picasso.with(getActivity()).load(img_logo).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(loginimage);
                            } else {
                                loginimage.setBackgroundResource(R.drawable.entb_lg);
                            }

                        } else {
                            String ErroeUrl = "you have entered Unauthorized url.";
                            utilObj.alert(getActivity(), ErroeUrl);
                            dialog.dismiss();
                        }

                    }
                    // An empty array shows the unauthorised-address alert; the dialog is closed by
                    // the dismiss at the end of the method.
                    if (jArray.length() == 0) {
                        String ErroeUrl = "you have entered Unauthorized url.";
                        utilObj.alert(getActivity(), ErroeUrl);
                    }
                } catch (Exception e) {

                    // Shows only the exception text, for example for a missing SchoolName key or a
                    // non-numeric SchoolID.
                    String InternetAlert = "" + e.getMessage();

                    utilObj.alert(getActivity(), InternetAlert);
                    dialog.dismiss();


                }
            } else {
                dialog.dismiss();
                String ErroeUrl = "you have entered Unauthorized url.";
                utilObj.alert(getActivity(), ErroeUrl);

            }

            // Closes the dialog for every path that reaches the end of the method.
            super.onPostExecute(unused);
            dialog.dismiss();

        }
    }

    /*******************************************************
     * WEB SERVICE CALL --- POST METHOD
     *******************************************************/
    private class AsyncTaskHelperVerifiedhttp extends AsyncTask<Void, Void, Void> {
        /**
         * The https version of AsyncTaskHelperVerified, started only from its redirect branch. It
         * parses the reply directly and never retries again.
         */
        Connection con;
        String url;
        String urlPost;
        ProgressDialog dialog;
        String result = "";

        /**
         * As in the http task, only the URL and the payload are stored.
         */
        AsyncTaskHelperVerifiedhttp(String request, Context con, String urls, String loademetest) {
            this.url = request;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.urlPost = urls;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setMessage("Verifying URL...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.d("Verifing process", "running " + url);
            // The payload is encrypted again here on the background thread, in the same way as in
            // the http task.
            String encryidata = utilObj.encryptWithoutLoginToken(urlPost);
            Log.d(" process", encryidata);

            if (con != null) {
                result = con.connectionVerifiedSecond(url, urlPost, encryidata);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {

            // An empty reply here is reported as an unauthorised address rather than an incorrect
            // one.
            if (result == null || result.length() == 0) {
                dialog.dismiss();
                utilObj.alert(getActivity(), "you have entered Unauthorized url.");
                return;
            }
            try {

                // Any reply that is not a JSON array, including another redirect page, throws
                // here, and the catch shows its message.
                JSONArray jArray = new JSONArray(result);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);

                    // A SchoolID of 0 is rejected with the unauthorised alert, as in the http
                    // task.
                    if (Integer.parseInt(jObject.getString("SchoolID").trim()) != 0) {


                        if (count > 1) {
                            Singlton.getInstance().BaseUrlNew = "https://" + string_txtverifiedUrl + "" + "/";
                            LoginMainUrlhttp = "https://" + string_txtverifiedUrl + "" + "/";
                            Log.d("urlverification", LoginMainUrlhttp);
                        } else {
                            Singlton.getInstance().BaseUrlNew = "https://www." + string_txtverifiedUrl + "" + "/";
                            Singlton.getInstance().BaseUrl = "https://www." + string_txtverifiedUrl + "" + "/";
                            LoginMainUrlhttp = "https://www." + string_txtverifiedUrl + "" + "/";
                            Log.d("urlverification", LoginMainUrlhttp);
                        }

                        Singlton.getInstance().SchoolId = Integer.parseInt(jObject.getString("SchoolID").trim());
                        Singlton.getInstance().SchoolName = jObject.getString("SchoolName").trim();
                        Singlton.getInstance().attandace_module = "" + jObject.getString("Attendance").trim();
                        Singlton.getInstance().fee_module = "" + jObject.getString("Fees").trim();
                        Singlton.getInstance().exam_module = "" + jObject.getString("Examination").trim();
                        Singlton.getInstance().libarary_module = "" + jObject.getString("Library").trim();


                        // Uses the same PayUrl and "Flag" rule as the http task: an empty value or
                        // "null" sets "Flag" to "false" and keeps any older Pay_Url.
                        if (jObject.has("PayUrl")) {
                            Value = jObject.getString("PayUrl").trim();
                            if (Value != null && !Value.isEmpty() && !Value.equals("null")) {
                                Singlton.getInstance().Pay_URL = "" + jObject.getString("PayUrl").trim();

                                SharedPreferences.Editor editor = login.edit();
                                editor.putString("Pay_Url", jObject.getString("PayUrl").trim());
                                editor.putString("Flag", "true");
                                editor.commit();
                            } else {
                                SharedPreferences.Editor editor = login.edit();
                                editor.putString("Flag", "false");
                                editor.commit();
                            }

                        } else {
                            SharedPreferences.Editor editor = login.edit();
                            editor.putString("Flag", "false");
                            editor.commit();
                        }

                        // VerifiedUrl stores the https base, and the Constants lists later copy it
                        // for this account.
                        SharedPreferences.Editor editor = login.edit();
                        if (count > 1) {
                            editor.putString("VerifiedUrl", "https://" + string_txtverifiedUrl + "" + "/");
                        } else {
                            editor.putString("VerifiedUrl", "https://www." + string_txtverifiedUrl + "" + "/");
                        }
                        editor.putString("vrfd_url", string_txtverifiedUrl);
                        editor.putString("SchoolID", jObject.getString("SchoolID").trim());
                        editor.putString("SchoolName", jObject.getString("SchoolName").trim());
                        editor.putString("att_module", jObject.getString("Attendance").trim());
                        editor.putString("fee_module", jObject.getString("Fees").trim());
                        editor.putString("exa_module", jObject.getString("Examination").trim());
                        editor.putString("lib_module", jObject.getString("Library").trim());
                        editor.putString("image_logo", Singlton.getInstance().BaseUrlNew + "images/Logo.png");
                        editor.commit();

                        String img_logo = Singlton.getInstance().BaseUrlNew + "images/Logo.png";
                        Log.d("imagelogooooo", img_logo);
                        String InternetAlert = "You have chosen the " + Singlton.getInstance().SchoolName + ", as your ward's school. Shall we continue?";
                        // Shows the same confirmation as the http path, passing both layouts and
                        // the header view.
                        utilObj.alertVerify_(getActivity(), InternetAlert, Singlton.getInstance().SchoolName, loginlayout, verifiedlayout, headerTextLogin);
                        dialog.dismiss();

                        if (img_logo != null) {
                            // Loads the logo while skipping both the memory and network caches, as
                            // in the http task.
                            Picasso.with(getActivity()).load(img_logo).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(loginimage);
                        } else {
                            loginimage.setBackgroundResource(R.drawable.entb_lg);

                        }


                    } else {
                        // The unauthorised alert is shown once for each rejected element.
                        String ErroeUrl = "you have entered Unauthorized url.";
                        utilObj.alert(getActivity(), ErroeUrl);

                        dialog.dismiss();

                    }

                }
            } catch (Exception e) {
                // Any parse or missing-key failure shows only the exception text.
                String InternetAlert = "" + e.getMessage();

                utilObj.alert(getActivity(), InternetAlert);
                dialog.dismiss();
            }


            // Closes the dialog again on every path; repeated calls have no effect.
            super.onPostExecute(unused);
            dialog.dismiss();

        }
    }



    /**
     * Deletes each top-level entry of the app cache directory and returns false at the first one
     * that cannot be deleted. File.delete fails on a non-empty folder, so a cache with subfolders
     * returns false and leaves later entries in place.
     */
    private boolean clearCache() {
        try {
            File dir = getActivity().getBaseContext().getCacheDir();
            // listFiles returns null when the directory cannot be read; the loop then throws, and
            // the catch returns false.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (!file.delete()) {

                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
