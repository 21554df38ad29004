/*
 * Runs the parent-side main screen: a navigation drawer whose items swap fragments into
 * frame_container, and a toolbar header showing the student's name, academic session and photo.
 * onCreate first copies the saved login values into the Singlton through initializeValue and
 * starts the last-login request; drawer_initialize then binds the views and starts the request
 * that fills up to five web-link drawer items. Nearly every action first checks Singlton's
 * logintoken and calls ApplicationUtils.alertSessionExpire when it is null. The fragment field,
 * modelArrayList1 and Session are shared between click handlers, itemSelection and the background
 * tasks, whose results are applied on the main thread in onPostExecute. Picking another academic
 * session runs acadamicCall, then AsyncTaskAcadmic, then showDialog, then setTitle, and the
 * lifecycle callbacks keep saving the Constants lists.
 */
package com.alledor.entab.parent.parentDashbord;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.adaptors.Rfrsh_Strng_Mdl;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Add_Account;
import com.alledor.entab.login.Login;
import com.alledor.entab.login.Other_Account;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.settings.SettingsForApp;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.FragmentProfileActivity;
import com.alledor.entab.ui.fragment.NeedHelpFragment;
import com.alledor.entab.ui.fragment.NotificationSetting;
import com.alledor.entab.ui.fragment.RateUs;
import com.alledor.entab.ui.fragment.RateUsParent;
import com.alledor.entab.ui.fragment.Sibling_Fragment;
import com.alledor.entab.ui.fragment.WebViewFragment;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the NavigationView item listener in drawer_initialize, so drawer taps and the
 * performIdentifierAction calls from staff_select both arrive in onNavigationItemSelected.
 */
public class Parent_MainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    String DeviceDetails;
    /**
     * Set by the rate-us Later button to the day two days ahead, in dd/MM/yyyy form, and also
     * saved under "nxtdate" in the login preferences.
     */
    private static String nxtdate;
    /**
     * Formatted last-login text written by AsyncTask_Roadies_Granted; being static, it keeps the
     * value from an earlier instance when a later reply cannot be parsed.
     */
    public static String tym;
    /**
     * Trimmed old and new passwords from the change-password popup, with their
     * encryptWithoutLoginToken forms below; they are set only after the form passes its emptiness
     * checks.
     */
    private String oldy;
    private String nwly;
    private String encrpt_oldy;
    private String encrpt_nwly;
    Typeface typefaced6;
    public Parent_MainPage() {
    }
    Typeface typeface6;
    Toolbar toolbar;
    NavigationView mNavigation;
    DrawerLayout mDrawerLayout;
    EditText txtoldy_pass;
    EditText txtnwly_pass;
    EditText cnfrm_pass;

    private ActionBarDrawerToggle mDrawerToggle;
    private ProgressBar progressBar1;
    private ArrayList<String> listAcadmic;
    private ArrayList<String> listAcadmics;
    private ArrayList<String> PayFlage;
    /**
     * Parsed from the "INSTANCE" string extra in onCreate; stays 0 when the extra is absent.
     */
    int instance = 0;


    TextView title_text;
    private ImageView title_smbl;
    TextView icn_sgnIn;
    TextView usr_id_icn;
    TextView usr_pass_icn;
    TextView instrcsn_icn;
    /**
     * logoutCall removes myrunnable from this handler, and only when myrunnable is non-null.
     */
    private Handler handle;
    private Runnable myrunnable;
    TextView student_name;
    TextView academic_name;
    TextView sessn;
    ImageView right_arrow;
    ImageView left_arrow;
    private SharedPreferences loginRetrieve;
    LinearLayout headerlayout;
    private ImageView imageView_header;
    TextView class_name;
    private UtilInterface utilObj;
    String FingerAuth;
    Pattern pattern;
    Matcher matcher;
    RelativeLayout main;
    /**
     * Full-match rule for a new password: at least one digit, one lowercase letter, one uppercase
     * letter and one of @ # $ % ^ _ -, with 6 to 20 characters in total; "Abcde1@" passes while
     * "abcde1@" fails for lack of an uppercase letter.
     */
    final String password_pattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^_-]).{6,20})";
    PopupWindow pw;
    TextView lastLogin;
    /**
     * Header text of the form "start-YY" shown in sessn; built in drawer_initialize and rebuilt by
     * showDialog when another session is picked.
     */
    String Session;
    RelativeLayout sesseion_relative;
    /**
     * Shared by the change-password and rate-us popups; AsyncTaskRoadies dismisses it after a
     * successful change, so it must still refer to the change-password popup at that point.
     */
    protected PopupWindow ppwndw;
    /**
     * The value "true" under FingerPrintAuth_id marks fingerprint login as enabled; disabling
     * clears this whole preference file.
     */
    SharedPreferences FingerPref;
    /**
     * Web-link entries from AsyncTaskSubMenus; indexes 0 to 4 back the drawer items one to five,
     * and itemSelection reads them by those fixed indexes.
     */
    private ArrayList<Rfrsh_Strng_Mdl> modelArrayList1;
    /**
     * Id of the drawer item last passed to onNavigationItemSelected.
     */
    int mSelectedId;
    LinearLayout layout_above;
    LinearLayout layout_below;
Typeface pt_regular;
Typeface pt_bold;
    Typeface amarnath;
/**
 * Parsed dates and the stored text used by showrateuspopup when a next-prompt date has been saved.
 */
Date nextdate;
Date currentdate11;
String nxttdate;
    /**
     * Pixel width for the header photo, a quarter of the screen width capped at 200; the Picasso
     * transformations read it when the image arrives, so both loaders set it before loading.
     */
    int targetWidth;
    private ImageView sssn_yr;
    String studentName;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    Button rateus;
    Button later;

    /**
     * Clears the cache directory and reruns initializeValue before super, so idpost is recomputed
     * from UserTypeID each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        clearCache();
        initializeValue();
        super.onResume();

    }
    /**
     * Order matters here: utilObj must exist before Load_Data uses it for the network check,
     * initializeValue must fill the Singlton before Load_Data builds its URL from it, and
     * drawer_initialize must assign mDrawerLayout and toolbar before the drawer toggle is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pages);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        FingerPref = getSharedPreferences("FingerPref",Context.MODE_PRIVATE);
        keyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);
        // FingerprintManager exists only from API 23; below that the field stays null and
        // drawer_initialize hides the fingerprint item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager)       this.getSystemService(FINGERPRINT_SERVICE);
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        // Device model, app version and ANDROID_ID joined with spaces; the same text is logged on
        // the next line.
        DeviceDetails = Build.MODEL + "  " + com.alledor.entab.login.Login.appversion + " " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("complete", Build.MODEL + "  " + com.alledor.entab.login.Login.appversion + " " + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            String instances = bundleObject.getString("INSTANCE");
            if (instances != null) {
                // Integer.parseInt throws NumberFormatException if the extra is not a whole
                // number.
                instance = Integer.parseInt(instances);
            }
        }

        initializeValue();
        Load_Data();

        drawer_initialize();
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,toolbar, R.string.drawer_open,R.string.drawer_close);
        // The default indicator is turned off so the menu drawable set below is shown, and its own
        // click listener opens or closes the START drawer.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_black_24dp, getTheme());
        mDrawerToggle.setHomeAsUpIndicator(drawable);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDrawerLayout.isDrawerVisible(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Registering the toggle keeps it in step with drawer slides; syncState here, in
        // onPostCreate and in onConfigurationChanged keeps the icon right after restore or
        // rotation.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

    }

    /**
     * Requests the last login time from JGetLastLogin with idpost, UID and AcaStart as path
     * segments; online it starts AsyncTask_Roadies_Granted, offline it shows the snackbar on main,
     * and with no login token it calls alertSessionExpire instead.
     */
    private void Load_Data() {
        if(Singlton.getInstance().logintoken != null) {
            String sendPayload = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLastLogin/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().UID+ "/"+Singlton.getInstance().AcaStart;
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTask_Roadies_Granted(sendPayload).execute();

            } else {
                utilObj.showSnackBar(main);
            }
        }
        else
        {
            ApplicationUtils.alertSessionExpire(this);
        }
    }
    /**
     * Pulls the millisecond count out of a server value shaped like "/Date(1000+0530)/": the text
     * after the first "(" is cut at the first "+", giving "1000", which is then formatted in the
     * device time zone. Input without "(" throws ArrayIndexOutOfBoundsException, and input without
     * "+" leaves ")/" in the number so parseLong throws; the caller catches both.
     */
    private String ActualDate(String posteddate) {
        String pdate= posteddate.split("\\(")[1].split("\\+")[0];
        Date d = new Date(Long.parseLong(pdate));
        return new SimpleDateFormat("dd/MM/yyyy  hh:mm a").format(d);
    }

    @Override
    public void onBackPressed() {
        // Speech started by the dashboard is stopped before any back handling so it does not keep
        // talking after navigation.
        if(ParentDashboardActivity.textToSpeech !=null){
            ParentDashboardActivity.textToSpeech.stop();
        }
        // Other_Account, Add_Account, SettingsForApp and RateUs restart this activity on top of a
        // cleared stack. The dashboard asks before exiting. For any other fragment the press is
        // consumed, because super.onBackPressed is not called.
        if(this.fragment instanceof Other_Account || this.fragment instanceof Add_Account || this.fragment instanceof SettingsForApp){
            Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
            // CLEAR_TOP relaunches Parent_MainPage with the activities above it removed from the
            // task; the same intent is built in the RateUs branch.
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if(this.fragment instanceof RateUs) {
            Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if(this.fragment instanceof ParentDashboardActivity){
            // The dialog is cancelable, so Back closes it with the same effect as No.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Parent_MainPage.this,android.R.style.Theme_DeviceDefault));
            // set dialog message
            alertDialogBuilder.setMessage("Are you sure want to exit?").setCancelable(true).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // if this button is clicked, close
                    // current activity
                    Parent_MainPage.this.finishAffinity();
                    System.exit(0);
                }
            }).setNegativeButton("No",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    // if this button is clicked, just close
                    // the dialog box and do nothing
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    /**
     * Persists the eight Constants lists under fixed preference keys; onPause and onDestroy repeat
     * the same writes, so the lists are stored from whichever of these callbacks runs.
     */
    @Override
    protected void onStop() {
        Constants.saveArrayList(getApplicationContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getApplicationContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getApplicationContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getApplicationContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getApplicationContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getApplicationContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getApplicationContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getApplicationContext(), Constants.listBaseUrl, "ListBaseUrl");
        super.onStop();
    }
    /**
     * Clears the cache directory first, then saves the same eight lists as onPause and onStop.
     */
    @Override
    protected void onDestroy() {
        clearCache();
        Constants.saveArrayList(getApplicationContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getApplicationContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getApplicationContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getApplicationContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getApplicationContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getApplicationContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getApplicationContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getApplicationContext(), Constants.listBaseUrl, "ListBaseUrl");


        super.onDestroy();
    }

     /**
      * Copies the stored login fields from the "login" preferences into the Singlton once per
      * process, guarded by the static lauchingTimeMainpagelandingInitializeOnly flag; every call
      * then sets idpost, so UserTypeID 1 or 4 posts the UID and any other type posts the
      * StudentID. Example: UserTypeID 4 with UID 77 and StudentID 12 gives idpost 77.
      */
     private void initializeValue() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
         if(Singlton.getInstance().logintoken != null) {
             if (Singlton.lauchingTimeMainpagelandingInitializeOnly == 0) {
                 // Missing int keys read as 0 and missing strings as "", so a launch without saved
                 // values leaves AcaStart at 0 and BaseUrl empty.
                 Singlton.getInstance().UserTypeID = loginRetrieve.getInt("UserTypeID", 0);
                 Singlton.getInstance().UID = loginRetrieve.getInt("UID", 0);

                 Singlton.getInstance().AcaStart = loginRetrieve.getInt("AcaStart", 0);
                 Singlton.getInstance().StudentID = loginRetrieve.getInt("StudentID", 0);

                 Singlton.getInstance().UserName = loginRetrieve.getString("UserName", "");
                 Singlton.getInstance().StudentName = loginRetrieve.getString("StudentNames", "");

                 // BaseUrl and BaseUrl_Copy both start from VerifiedUrl; BaseUrl is the one every
                 // request URL in this activity is built on.
                 Singlton.getInstance().BaseUrl_Copy = loginRetrieve.getString("VerifiedUrl", "");
                 Singlton.getInstance().BaseUrl = loginRetrieve.getString("VerifiedUrl", "");

                 Singlton.getInstance().idpost = Singlton.getInstance().StudentID;
                 // SchoolID is stored as text and parsed only when non-empty; a non-numeric value
                 // makes parseInt throw NumberFormatException.
                 if (loginRetrieve.getString("SchoolID", "") != null && loginRetrieve.getString("SchoolID", "").length() > 0) {
                     Singlton.getInstance().SchoolId = Integer.parseInt(loginRetrieve.getString("SchoolID", ""));
                     Singlton.getInstance().SchoolName = loginRetrieve.getString("SchoolName", "");
                 }

                 // Setting the flag stops later resumes from rereading preferences, so in-memory
                 // changes such as the AcaStart picked in showDialog survive onResume.
                 Singlton.lauchingTimeMainpagelandingInitializeOnly = 1;
             }
             if(Singlton.getInstance().UserTypeID == 1 || Singlton.getInstance().UserTypeID==4) {
                 Singlton.getInstance().idpost = Singlton.getInstance().UID;
             }
             else
                 Singlton.getInstance().idpost = Singlton.getInstance().StudentID;
         }
         else {
             ApplicationUtils.alertSessionExpire(this);
         }
    }
    /**
     * Asks JWebsiteUrl for the school's link list using UID and StudentID, not idpost;
     * AsyncTaskSubMenus turns the reply into drawer items one to five.
     */
    private void loadData_Submenu()
    {
        if(Singlton.getInstance().logintoken != null) {
            String sendPayload = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JWebsiteUrl/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().StudentID;
            Log.e("SendPayload : ", " :  " + sendPayload);
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskSubMenus(sendPayload).execute();
            } else {
                utilObj.showSnackBar(main);
            }
        }
        else{
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Binds the header and drawer views, sets fonts and header text, loads the student photo and
     * wires the click listeners. loadData_Submenu is started first, but its onPostExecute runs on
     * this same main thread only after this method returns, so mNavigation is bound and
     * parent_menu inflated by the time the results touch the menu.
     */
    private void drawer_initialize() {
        // main is assigned before loadData_Submenu because its offline path shows the snackbar on
        // this layout.
        main = (RelativeLayout)findViewById(R.id.main);
        loadData_Submenu();

        pt_regular = Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        pt_bold = Typeface.createFromAsset(getAssets(),"pt_bold.ttf");
        typefaced6 =  Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
        amarnath = Typeface.createFromAsset(getAssets(),"calibri.ttf");
        toolbar =(Toolbar) findViewById(R.id.toolbar);

        title_text =(TextView) findViewById(R.id.title_text);
        title_text.setTypeface(amarnath);
        sesseion_relative = (RelativeLayout)findViewById(R.id.sesseion_relative);
        sesseion_relative.setVisibility(View.VISIBLE);
        title_smbl = (ImageView) findViewById(R.id.title_smbl);

        lastLogin =  (TextView) findViewById(R.id.logout);

        TextView lastLoginLabel = (TextView) findViewById(R.id.ttt);
        lastLogin.setTypeface(amarnath);
        lastLoginLabel.setTypeface(pt_regular);
        sessn = (TextView) findViewById(R.id.sessn);
        sssn_yr = (ImageView)findViewById(R.id.sssn_yr);

        title_text.setTypeface(amarnath);
        sessn.setTypeface(amarnath);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        headerlayout = (LinearLayout) findViewById(R.id.headerlayout);
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mNavigation = (NavigationView)findViewById(R.id.list_slidermenu);
        mNavigation.setNavigationItemSelectedListener(this);
        studentName =  Singlton.getInstance().StudentName;
        title_text.setText(studentName+" ");
        title_text.setTypeface(amarnath);
        // "2023" gives String.valueOf(2024).substring(2) = "24", so Session is "2023-24".
        // When AcaStart + 1 has fewer than three digits, as with the default AcaStart of 0, the
        // suffix is empty.
        String y =String.valueOf(Singlton.getInstance().AcaStart+1).substring(Math.min(2, String.valueOf(Singlton.getInstance().AcaStart+1).length()));
        Session = Singlton.getInstance().AcaStart + "-" + y;
        sessn.setText(Session);
        String.valueOf(Singlton.getInstance().AcaStart).length();
        imageView_header = (ImageView) findViewById(R.id.image_header);
        student_name = (TextView) findViewById(R.id.student_name);

        academic_name = (TextView) findViewById(R.id.academic_name);
        class_name = (TextView) findViewById(R.id.class_name);
        student_name.setTypeface(amarnath);
        academic_name.setTypeface(pt_regular);
        student_name.setText(Singlton.getInstance().StudentName);
        // academic_name shows both years in full, so AcaStart N appears as N followed by N+1,
        // unlike the two-digit suffix in sessn.
        int f = Singlton.getInstance().AcaStart+1;
        academic_name.setText(Singlton.getInstance().AcaStart+"-"+f);
        // With idpost 12 the path ends in "studentphoto/s12.jpg" under BaseUrl; the id query
        // carries SplashScreen.currentDate, so a new value makes the URL differ from earlier
        // cached ones.
        String path = Singlton.getInstance().BaseUrl + "studentphoto/s" + Singlton.getInstance().idpost +".jpg?id="+ SplashScreen.currentDate;
        Log.d("pathghfgf",""+path);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A 720-pixel wide screen gives 180; a 1080-pixel screen gives 270, which is capped to
        // 200.
        targetWidth = displayMetrics.widthPixels / 4;
        if(targetWidth>200)
            targetWidth=200;
        // Trigger the download of the URL asynchronously into the image view.
        Picasso.with(this)
                .load(path)
                .skipMemoryCache()
                .resize(170,170)
                .centerCrop()
                .error(ApplicationUtils.scaleImage(this))
                .transform(new Transformation() {
                    // The image is first resized and center-cropped to 170 by 170 with the memory
                    // cache skipped, and this transform then scales it to targetWidth wide keeping
                    // the aspect ratio; on load failure the image from ApplicationUtils.scaleImage
                    // is shown instead.
                    @Override public Bitmap transform(Bitmap source) {
                        // The 170 by 170 input has a ratio of 1, so targetWidth 180 gives a 180 by
                        // 180 bitmap.
                        int targetHeight = (int) (targetWidth * ((double) source.getHeight() / (double) source.getWidth()));
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso expects the input bitmap to be recycled whenever the transform
                        // hands back a different one.
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }
                    // Picasso folds this key into the request's cache key; setTitle's
                    // transformation uses the same string.
                    @Override public String key() { return "cropPosterTransformation"; }
                })
                .into(imageView_header);

        // The header row and the photo both open FragmentProfileActivity.
        headerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Parent_MainPage.this,FragmentProfileActivity.class);
                startActivity(intent);
            }
        });

        imageView_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Parent_MainPage.this,FragmentProfileActivity.class);
                startActivity(intent);
            }
        });
        TextView lgt_btn = (TextView)findViewById(R.id.lgt_btn);

        TextView lgt_icn = (TextView)findViewById(R.id.lgt_icn);
        TextView app_version = (TextView) findViewById(R.id.version);
        app_version.setText("Ver " + Login.appversion);
        lgt_btn.setTypeface(pt_regular);
        lgt_icn.setTypeface(typefaced6);
        lgt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutCall();
            }
        });
        // The menu is cleared and reinflated from parent_menu so the web-link items and the
        // visibility changes below start from the XML state.
        mNavigation.getMenu().clear();
        mNavigation.inflateMenu(R.menu.parent_menu);
        // staff_select(0) marks position 0 checked and asks the menu to perform the item with id
        // androidx.appcompat.R.id.home; a performed item reaches onNavigationItemSelected through
        // the listener set above.
        staff_select(0);


        // Tapping the session icon commits a fresh dashboard at once and starts the session
        // request; the choice dialog appears later, from AsyncTaskAcadmic.
        sssn_yr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Singlton.getInstance().logintoken != null) {
                    fragment = new ParentDashboardActivity();
                    acadamicCall();
                }
                else {
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
            }
        });

        // Same handling as the session icon above, for taps on the session text.
        sessn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Singlton.getInstance().logintoken != null) {
                    fragment = new ParentDashboardActivity();
                    acadamicCall();
                }

                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
            }
        });

        // The student symbol and the title text both open Sibling_Fragment on the back stack.
        title_smbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Singlton.getInstance().logintoken != null) {
                    fragment = new Sibling_Fragment();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
            }
        });
        title_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Singlton.getInstance().logintoken != null) {
                    fragment = new Sibling_Fragment();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
            }
        });

        // The app-settings item is made visible only when the manufacturer contains "vivo" or the
        // brand is "xiaomi"; on other devices it keeps the visibility from parent_menu.
        if(Build.MANUFACTURER.contains("vivo"))
        {
            mNavigation.getMenu().findItem(R.id.enable_settings).setVisible(true);
        }
        else if(Build.BRAND.equalsIgnoreCase("xiaomi"))
        {
            mNavigation.getMenu().findItem(R.id.enable_settings).setVisible(true);
        }

        // The fingerprint item stays visible only on API 23 or later with a FingerprintManager
        // that reports hardware; its title and icon then reflect whether FingerPref holds "true".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (fingerprintManager != null) {
                    if (!fingerprintManager.isHardwareDetected()) {
                        mNavigation.getMenu().findItem(R.id.enable_finger).setVisible(false);

                    } else {

                        // String.matches with "true" needs the whole stored value to equal true,
                        // and a missing key reads as "", so the Enable label is the default.
                        if (FingerPref.getString("FingerPrintAuth_id", "").matches("true")) {
                            mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Disable Fingerprint");
                            mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_green);
                        } else {
                            mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
                            mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
                        }
                    }
                } else {
                    mNavigation.getMenu().findItem(R.id.enable_finger).setVisible(false);
                }
            } else {

                mNavigation.getMenu().findItem(R.id.enable_finger).setVisible(false);
            }
        } else {

            mNavigation.getMenu().findItem(R.id.enable_finger).setVisible(false);
        }

    }

    /**
     * Marks a drawer entry checked and performs the item id tied to that position, for positions 0
     * to 11; any other value, such as the 14 sent from the rate-us popup, matches no case and does
     * nothing. getItem(posi) picks by menu position, while setCheckedItem and
     * performIdentifierAction pick by id.
     */
    public void staff_select(int posi) {
        switch (posi) {
            case 0:
                mNavigation.getMenu().getItem(posi).setChecked(true);

                mNavigation.setCheckedItem(androidx.appcompat.R.id.home);
                mNavigation.getMenu().performIdentifierAction(androidx.appcompat.R.id.home, posi);
                break;
            case 1:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.sibling);
                mNavigation.getMenu().performIdentifierAction(R.id.sibling, posi);

                break;
            case 2:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.acedamicsession);
                mNavigation.getMenu().performIdentifierAction(R.id.acedamicsession, posi);
                break;
            case 3:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.notification);
                mNavigation.getMenu().performIdentifierAction(R.id.notification, posi);
                break;
            case 4:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.other_account);
                mNavigation.getMenu().performIdentifierAction(R.id.other_account, posi);
                break;

            case 5:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.add_account);
                mNavigation.getMenu().performIdentifierAction(R.id.add_account, posi);
                break;
            case 6:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.rateus);
                mNavigation.getMenu().performIdentifierAction(R.id.rateus, posi);
                break;

            case 7:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.three);
                mNavigation.getMenu().performIdentifierAction(R.id.three,posi);
                break;

            case 8:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.one);
                mNavigation.getMenu().performIdentifierAction(R.id.one,posi);
                break;

            case 9:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.two);
                mNavigation.getMenu().performIdentifierAction(R.id.two,posi);
                break;

            case 10:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.chng_psswrd);
                mNavigation.getMenu().performIdentifierAction(R.id.chng_psswrd,posi);
                break;

            case 11:
                mNavigation.getMenu().getItem(posi).setChecked(true);
                mNavigation.setCheckedItem(R.id.logout);
                mNavigation.getMenu().performIdentifierAction(R.id.logout,posi);
                break;
        }
    }
    /**
     * Clears the cache directory and saves the eight Constants lists before the activity leaves
     * the foreground.
     */
    @Override
    protected void onPause() {
        clearCache();

        Constants.saveArrayList(getApplicationContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getApplicationContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getApplicationContext(), Constants.listClass, "ListClass");
        Constants.saveArrayList(getApplicationContext(), Constants.listStudentID, "ListStudentId");
        Constants.saveArrayList(getApplicationContext(), Constants.listUID, "ListUId");
        Constants.saveArrayList(getApplicationContext(), Constants.listUserTypeID, "ListUserTypeId");
        Constants.saveArrayList(getApplicationContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getApplicationContext(), Constants.listBaseUrl, "ListBaseUrl");
        super.onPause();
    }
    /**
     * Deletes the direct entries of the app cache directory and stops at the first one that cannot
     * be deleted, returning false; File.delete fails on a non-empty subdirectory, and a null
     * listing throws inside the try, which also gives false.
     */
    private boolean clearCache() {

        try {
            File[] files = getBaseContext().getCacheDir().listFiles();
            for(File file:files){
                if (!file.delete()) { return false; }
            }
            return true;
        } catch (Exception e) { e.printStackTrace(); return false; }
    }

    /**
     * Refreshes the header after a session change: name, Session with a trailing space, both years
     * and the photo. The photo is fetched with memory and network caching turned off and resized
     * to 120 by 120 before the same width-based transform, so with targetWidth 180 the bitmap
     * shown is 180 by 180.
     */
    public void setTitle() {

        title_text.setText(Singlton.getInstance().StudentName+" ");
        title_text.setTypeface(amarnath);
        sessn.setText(this.Session + " ");
        int f = Singlton.getInstance().AcaStart+1;
        academic_name.setText(Singlton.getInstance().AcaStart+"-"+f);
        student_name.setText(Singlton.getInstance().StudentName);
        String path = Singlton.getInstance().BaseUrl + "studentphoto/s" + Singlton.getInstance().idpost +".jpg?id="+ SplashScreen.currentDate;
        Log.d("pathghfgf",""+path);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        targetWidth = displayMetrics.widthPixels / 4;
        if(targetWidth>200)
            targetWidth=200;
        // Trigger the download of the URL asynchronously into the image view.
        Picasso.with(this)
                .load(path)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .resize(120,120)
                .centerCrop()
                .error(ApplicationUtils.scaleImage(this))
                .transform(new Transformation() {
                    @Override public Bitmap transform(Bitmap source) {
                        int targetHeight = (int) (targetWidth * ((double) source.getHeight() / (double) source.getWidth()));
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                            source.recycle();
                        }
                        return result;
                    }
                    @Override public String key() { return "cropPosterTransformation"; }
                })
                .into(imageView_header);
    }

    /**
     * Checks the tapped item, unchecks the others through removeColor and runs itemSelection.
     * Returning false tells NavigationView not to mark the item selected on its own; the checks
     * set here do that instead.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        mSelectedId=menuItem.getItemId();
        removeColor(mNavigation,menuItem.getItemId());
        itemSelection(mSelectedId);
        return false;
    }
    /**
     * Checks only the top-level item whose id equals itemId and unchecks every other top-level
     * item; items inside submenus are not visited.
     */
    private void removeColor(NavigationView mNavigation, int itemId) {

        for (int s=0;s<mNavigation.getMenu().size();s++){
            MenuItem menuItems=mNavigation.getMenu().getItem(s);
            if(mNavigation.getMenu().getItem(s).getItemId()==itemId){
                menuItems.setChecked(true);
            }
            else {
                menuItems.setChecked(false);
            }

        }

    }

    /**
     * Each case checks the login token, adjusts the toolbar title and header visibility, and may
     * assign a new fragment; after the switch the fragment field is committed to frame_container
     * and the drawer is closed. Because fragment is a field, a case that does not assign it, such
     * as chng_psswrd or enable_finger, leaves the previous value in place for that commit.
     */
    public void itemSelection(int selectedId) {

        switch(selectedId){
            // Home restores the name captured as studentName in drawer_initialize, not the current
            // Singlton name, and shows the session controls again.
            case androidx.appcompat.R.id.home:
                clearCache();
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText(studentName + " ");
                    title_text.setTypeface(amarnath);
                    sessn.setText(Session);
                    title_smbl.setVisibility(View.VISIBLE);
                    sessn.setVisibility(View.VISIBLE);
                    sssn_yr.setVisibility(View.VISIBLE);
                    sesseion_relative.setVisibility(View.VISIBLE);
                    fragment = new ParentDashboardActivity();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.sibling:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Siblings");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new Sibling_Fragment();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            // The dashboard is committed at once and the session choice arrives later through
            // acadamicCall; the title is left as it is.
            case R.id.acedamicsession:
                if(Singlton.getInstance().logintoken != null) {
                    fragment = new ParentDashboardActivity();
                    acadamicCall();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }
                break;
            case R.id.contact_us:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Need Help");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new NeedHelpFragment();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.notification:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Login Devices");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new NotificationSetting();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.other_account:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Other Account");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new Other_Account();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.add_account:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Add Account");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new Add_Account();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.rateus:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Rate us");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new RateUsParent();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            // Only opens the change-password popup; no fragment is assigned in this case.
            case R.id.chng_psswrd:
                if(Singlton.getInstance().logintoken != null) {
                    open_window_();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            // Asks for confirmation before toggling: disabling clears the whole FingerPref file
            // and enabling writes "true" under FingerPrintAuth_id; the menu title and icon change
            // only after Yes, and the dialog cannot be cancelled with Back.
            case R.id.enable_finger:
                if(Singlton.getInstance().logintoken != null) {

                    if (Singlton.getInstance().logintoken != null) {
                        if (FingerPref.getString("FingerPrintAuth_id","").matches("true")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Parent_MainPage.this,android.R.style.Theme_DeviceDefault));
                            builder.setMessage("Are you sure want to Disable");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
                                    mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
                                    SharedPreferences.Editor edtS = FingerPref.edit();
                                    // clear removes every key in FingerPref, not only
                                    // FingerPrintAuth_id, and commit writes synchronously.
                                    edtS.clear();
                                    edtS.commit();
                                }
                            });
                            builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });


                            builder.show();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Parent_MainPage.this,android.R.style.Theme_DeviceDefault));

                            builder.setMessage("Are you sure want to Enable");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Disable Fingerprint");
                                    mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_green);
                                    FingerAuth ="true";
                                    SharedPreferences.Editor editorlogin = FingerPref.edit();
                                    editorlogin.putString("FingerPrintAuth_id", FingerAuth);
                                    editorlogin.commit();

                                }
                            });
                            builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }
                else
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);

                break;
            case R.id.enable_settings:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText("Settings");
                    title_text.setTypeface(amarnath);
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sesseion_relative.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    fragment = new SettingsForApp();
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            // Items one to five read modelArrayList1 at indexes 0 to 4; once AsyncTaskSubMenus has
            // finished, items past the list size are hidden. The Bundle passes the entry's
            // get_remark value as ID and its get_assignmentid value as Caption to WebViewFragment.
            case R.id.one:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText(modelArrayList1.get(0).get_assignmentid());
                    title_smbl.setVisibility(View.INVISIBLE);
                    Bundle bnd =new Bundle();
                    bnd.putString("ID", modelArrayList1.get(0).get_remark());
                    bnd.putString("Caption", modelArrayList1.get(0).get_assignmentid());
                    fragment = new WebViewFragment();
                    fragment.setArguments(bnd);
                    Log.e("PrintID"," one : "+modelArrayList1.get(0).get_remark());
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.two:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText(modelArrayList1.get(1).get_assignmentid());
                    title_smbl.setVisibility(View.INVISIBLE);
                    Bundle bnd1 =new Bundle();
                    bnd1.putString("ID", modelArrayList1.get(1).get_remark());
                    bnd1.putString("Caption", modelArrayList1.get(1).get_assignmentid());
                    fragment = new WebViewFragment();
                    fragment.setArguments(bnd1);
                    Log.e("PrintID"," two : "+modelArrayList1.get(1).get_remark());
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.three:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText(modelArrayList1.get(2).get_assignmentid());
                    title_smbl.setVisibility(View.INVISIBLE);
                    Bundle bnd2 =new Bundle();
                    bnd2.putString("ID", modelArrayList1.get(2).get_remark());
                    bnd2.putString("Caption", modelArrayList1.get(2).get_assignmentid());
                    fragment = new WebViewFragment();
                    fragment.setArguments(bnd2);
                    Log.e("PrintID"," three : "+modelArrayList1.get(2).get_remark());
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.four:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText(modelArrayList1.get(3).get_assignmentid());
                    title_smbl.setVisibility(View.INVISIBLE);
                    Bundle bnd3 =new Bundle();
                    bnd3.putString("ID", modelArrayList1.get(3).get_remark());
                    bnd3.putString("Caption", modelArrayList1.get(3).get_assignmentid());
                    fragment = new WebViewFragment();
                    fragment.setArguments(bnd3);
                    Log.e("PrintID"," four : "+modelArrayList1.get(3).get_remark());
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;
            case R.id.five:
                if(Singlton.getInstance().logintoken != null) {
                    title_text.setText(modelArrayList1.get(4).get_assignmentid());
                    title_smbl.setVisibility(View.INVISIBLE);
                    Bundle bnd4 =new Bundle();
                    bnd4.putString("ID", modelArrayList1.get(4).get_remark());
                    bnd4.putString("Caption", modelArrayList1.get(4).get_assignmentid());
                    fragment = new WebViewFragment();
                    fragment.setArguments(bnd4);
                    Log.e("PrintID"," five : "+modelArrayList1.get(4).get_remark());
                }
                else{
                    ApplicationUtils.alertSessionExpire(Parent_MainPage.this);
                }

                break;

        }

        // Replace leaves one fragment in frame_container; each commit is added to the back stack
        // under the name "back" with a fade transition.
        if(fragment!=null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment).addToBackStack("back");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Shows the change-password form in a full-screen focusable popup, where -1 for width and
     * height means MATCH_PARENT. The button checks the three fields, encrypts old and new
     * passwords with encryptWithoutLoginToken and hands them to load_to_chng_psswrd.
     */
    protected void open_window_() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.chng_psswrd,
                null);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ppwndw = new PopupWindow(layout, -1, -1, true);
        Typeface pt_regular =  Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        Typeface amarnath =  Typeface.createFromAsset(getAssets(),"calibri.ttf");
        RelativeLayout popup = (RelativeLayout) layout.findViewById(R.id.tppr);
        popup.setBackgroundColor(Color.parseColor("#018740"));
        usr_pass_icn =(TextView) layout.findViewById(R.id.usr_pass_icn);
        instrcsn_icn =(TextView) layout.findViewById(R.id.instrcsn_icn);

        icn_sgnIn =(TextView) layout.findViewById(R.id.icn_sgnIn);
        usr_id_icn =(TextView) layout.findViewById(R.id.usr_id_icn);
        final TextView crss_icn =(TextView) layout.findViewById(R.id.crss_icn);
        final TextView warning = (TextView) layout.findViewById(R.id.warning);
        TextView cnfrm_pass_icn =(TextView) layout.findViewById(R.id.cnfrm_pass_icn);
        cnfrm_pass =(EditText) layout.findViewById(R.id.cnfrm_pass);
        icn_sgnIn.setTextColor(Color.parseColor("#ffffff"));

        crss_icn.setTypeface(typefaced6);
        instrcsn_icn.setTypeface(typefaced6);
        cnfrm_pass_icn.setTypeface(typefaced6);
        icn_sgnIn.setTypeface(typefaced6);
        usr_id_icn.setTypeface(typefaced6);
        usr_pass_icn.setTypeface(typefaced6);
        txtoldy_pass = (EditText) layout.findViewById(R.id.txtoldy_pass);
        txtoldy_pass.clearFocus();
        txtnwly_pass =(EditText) layout.findViewById(R.id.txtnwly_pass);
        TextView chng_pss_btn = (TextView)layout.findViewById(R.id.chng_pss_btn);
        TextView tv = (TextView) layout.findViewById(R.id.tv);
        txtnwly_pass.clearFocus();
        txtoldy_pass.setTypeface(pt_regular);
        txtoldy_pass.setTypeface(pt_regular);
        cnfrm_pass.setTypeface(pt_regular);
        chng_pss_btn.setTypeface(pt_regular);
        tv.setTypeface(amarnath);
        tv.setTextColor(Color.parseColor("#ffffff"));
        usr_id_icn.setTextColor(Color.parseColor("#018740"));
        usr_pass_icn.setTextColor(Color.parseColor("#018740"));
        cnfrm_pass_icn.setTextColor(Color.parseColor("#018740"));
        chng_pss_btn.setTextColor(Color.parseColor("#ffffff"));
        icn_sgnIn.setTextColor(Color.parseColor("#ffffff"));
        instrcsn_icn.setTextColor(Color.parseColor("#ffffff"));
        crss_icn .setTextColor(Color.parseColor("#ffffff"));
        LinearLayout btnLogin_verify = (LinearLayout) layout.findViewById(R.id.btnLogin);
        btnLogin_verify.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.home_drawable_parent_green));
        ppwndw.setOutsideTouchable(true);
        // Closes the popup window when touch outside of it - when looses
        // focus
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(layout);

        ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
        crss_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ppwndw.dismiss();

            }
        });

        // The instruction icon only reveals the warning text; nothing hides it again while the
        // popup stays open.
        instrcsn_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warning.setVisibility(View.VISIBLE);
            }
        });


        // Fields are checked in the order old, new, confirm, each after trimming, and the first
        // empty one gets a toast. The new password must be longer than five characters and match
        // password_pattern; when it also equals the confirmation both encrypted values go to
        // load_to_chng_psswrd, and when it differs the click ends without a message or request.
        btnLogin_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(txtoldy_pass.getText().toString().trim().equals("")){
                    Toast.makeText(getApplication(),"Please enter old password.",Toast.LENGTH_SHORT).show();
                }else if(txtnwly_pass.getText().toString().trim().equals("")){
                    Toast.makeText(getApplication(),"Please enter new password.",Toast.LENGTH_SHORT).show();
                }else if(cnfrm_pass.getText().toString().trim().equals("")){
                    Toast.makeText(getApplication(),"Please enter confirmed password.",Toast.LENGTH_SHORT).show();
                }
                else {
                    oldy =txtoldy_pass.getText().toString().trim();
                    encrpt_oldy =utilObj.encryptWithoutLoginToken(oldy);
                    // Example: "Abcde1@" passes both checks, while "abcde1@" fails the pattern and
                    // gets the symbol toast.
                    if((txtnwly_pass.getText().toString().trim().length()>5) && (isValidPassword(txtnwly_pass.getText().toString().trim()) == true)){
                        if(txtnwly_pass.getText().toString().trim().equals(cnfrm_pass.getText().toString().trim())){
                            nwly = txtnwly_pass.getText().toString().trim();
                            encrpt_nwly=utilObj.encryptWithoutLoginToken(nwly);
                            load_to_chng_psswrd(encrpt_oldy, encrpt_nwly);
                        }

                    }
                    else{
                        Toast.makeText(getApplication(), "New password must have atleast one symbol out of @,#,$,%,^,&,*,_", Toast.LENGTH_SHORT).show();
                    }


                }

            }

        });

    }
    /**
     * Formats epoch milliseconds as dd/MM/yyyy in the device time zone.
     */
    private String ActualNumericDate(Long posteddate) {

        Date d = new Date(posteddate);
        return new SimpleDateFormat("dd/MM/yyyy").format(d);
    }

    /**
     * Parses a dd/MM/yyyy string, adds ten days and formats it back; Calendar.add rolls over month
     * and year, so day 25 of a 30-day month becomes day 5 of the next. A string not in that form
     * throws ParseException to the caller.
     */
    private String CurrentTenDays(String date) throws ParseException {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        c.setTime(sdf.parse(date));
        c.add(Calendar.DATE,10);
        return sdf.format(c.getTime());    }
    /**
     * Resets Constants.flag, reads the stored next-prompt date and works out the install time;
     * with no stored date it compares today with ten days after install, otherwise it parses today
     * and the stored date.
     */
    protected void showrateuspopup() {
        Constants.flag=false;
        String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        nxttdate=loginRetrieve.getString("nxtdate","");
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        Log.d("nxttdate---",""+nxttdate);
        Log.d("nextdate---",""+nextdate);
        // x stays 0 if the package lookup fails, so the ten-day date below is then counted from
        // epoch millisecond 0.
        long x=0;
        try {
            x = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).firstInstallTime;
            Log.d("installes...---",""+x);
            Log.d("installed...---",""+ActualNumericDate(x));
            try {
                Log.d("installed...--wow-",""+CurrentTenDays(ActualNumericDate(x)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing "nxtdate" key reads as "", which selects the install-date path.
        if(nxttdate.length()==0 && nxttdate.equalsIgnoreCase("")) {
            try {
                Log.d("ten_days...---", "" + currentDate + "---" + CurrentTenDays(ActualNumericDate(x)));
                if(currentDate.equals(CurrentTenDays(ActualNumericDate(x)))) {
                    Log.d("gfhyjytjd...---", "" + currentDate + "---" + CurrentTenDays(ActualNumericDate(x)));
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else
        {
            try {
                currentdate11=formatter1.parse(currentDate);
                nextdate=formatter1.parse(nxttdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentdate11.compareTo(nextdate);
        }
    }

    /**
     * Shows the rate-us popup full screen: Rate replaces the content with RateUsParent, Later
     * stores the date two days ahead under "nxtdate" in the login preferences, and a tap on the
     * outer area just closes it.
     */
    protected void open_window_rateus() {

        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.rateuspopup,
                null);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);


        ppwndw = new PopupWindow(layout, -1, -1, true);
        ppwndw.setOutsideTouchable(true);
        // Closes the popup window when touch outside of it - when looses
        // focus
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(layout);
        ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
        rateus =(Button) layout.findViewById(R.id.rateing);
        later = (Button)layout.findViewById(R.id.later);
        TextView hey_rate =(TextView) layout.findViewById(R.id.tv1);
        rateus.setTextColor(Color.parseColor("#018740"));
        later.setTextColor(Color.parseColor("#018740"));
        hey_rate.setTextColor(Color.parseColor("#018740"));
        RelativeLayout onRateusOut = (RelativeLayout) layout.findViewById(R.id.outsidescreen);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 14 matches no case in staff_select, so the drawer selection is unchanged and
                // only the transaction below switches the screen.
                staff_select(14);
                FragmentTransaction fragmentTran = getSupportFragmentManager().beginTransaction();
                // This replace is not added to the back stack, unlike the commits in
                // itemSelection.
                fragmentTran.replace(R.id.frame_container, new RateUsParent());
                title_text.setText("Rate us");
                fragmentTran.commit();
                ppwndw.dismiss();


            }
        });

        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date currentdate = new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(currentdate);
                // Today plus two days, formatted as dd/MM/yyyy and committed synchronously to the
                // login preferences.
                c.add(Calendar.DATE,2);
                nxtdate = dateFormat.format(c.getTime());
                loginRetrieve.edit().putString("nxtdate",nxtdate).commit();
                ppwndw.dismiss();


            }
        });

        onRateusOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();

            }
        });
    }


    /**
     * Compiles password_pattern on each call and requires the whole string to match, not just part
     * of it.
     */
    private boolean isValidPassword(final String adharnumber) {

        pattern = Pattern.compile(password_pattern);
        matcher = pattern.matcher(adharnumber);
        return matcher.matches();

    }


    /**
     * The fragment most recently chosen by a header click, a drawer item or showDialog;
     * onBackPressed tests its type to decide what Back does.
     */
    Fragment fragment=null;
    /**
     * Builds the jgetchangepassword URL from the two encrypted passwords and UID, followed by
     * utilObj.encrypt of the same three values joined with "|"; with UID 77 the text encrypted is
     * E1|E2|77, where E1 and E2 are the encrypted passwords. AsyncTaskRoadies handles the reply.
     */
    private void load_to_chng_psswrd(String colonPasswrd,String colonRnPwd) {
        if (Singlton.getInstance().logintoken != null) {
            String encStr = utilObj.encrypt( colonPasswrd + "|" + colonRnPwd + "|" + Singlton.getInstance().UID);
            String sendPayload = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetchangepassword/" + colonPasswrd + "/" + colonRnPwd + "/" + Singlton.getInstance().UID + "/" + encStr;
            if (utilObj.checkingNetworkConncetion(this) == 1) {

                new AsyncTaskRoadies(sendPayload, this).execute();

            } else {
                utilObj.showSnackBar(main);
            }
        }
        else
        {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Lists the AcaYears labels; a tap parses the AcaYear at the same index as the new session
     * start and stores the PayGatewayFlag at that index in Login.s. It then sets
     * Constants.reLoadMenu, commits a new dashboard, updates AcaStart and Session, and refreshes
     * the header through setTitle.
     */
    private void showDialog(final ArrayList<String> list, final ArrayList<String> listacasesn, final ArrayList<String> listpayflag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Parent_MainPage.this);
        View title = getLayoutInflater().inflate(R.layout.title_bar, null);
        builder.setTitle("Select Academic Session");
        builder.setCustomTitle(title);

        builder.setItems(list.toArray(new CharSequence[list.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Parsed before the try block, so a non-numeric AcaYear throws here rather than
                // reaching the catch below.
                int sessn = Integer.parseInt(listacasesn.get(which).trim());

                Login.s = listpayflag.get(which).trim();
                try {
                    if(Singlton.getInstance().logintoken != null) {
                        Constants.reLoadMenu=true;
                        fragment = new ParentDashboardActivity();
                    }
                    else
                        ApplicationUtils.alertSessionExpire(Parent_MainPage.this);

                    // commit only schedules the transaction, so the new dashboard is built after
                    // this handler returns, by which time AcaStart has been set below.
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.commit();
                    }

                    Singlton.getInstance().AcaStart = sessn;
                    // Example: 1999 gives "2000".substring(2), so Session becomes "1999-00". If
                    // sessn + 1 has a single digit, substring(2) throws; the catch then leaves
                    // Session and the header unchanged although AcaStart was already updated.
                    Parent_MainPage.this.Session = sessn + "-" + String.valueOf(sessn + 1).substring(2);
                    Parent_MainPage.this.setTitle();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Syncs the toggle indicator once the activity state has been restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
    /**
     * Closes pw if it is showing, starts three empty lists for the reply, and requests jgetacayear
     * with idpost, AcaStart and UserTypeID plus utilObj.encrypt of the same values joined with
     * "|", such as "77|2023|4".
     */
    private void acadamicCall(){
        if(Singlton.getInstance().logintoken != null) {
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
            }
            listAcadmic = new ArrayList<>();
            listAcadmics = new ArrayList<>();
            PayFlage = new ArrayList<>();

            String UId = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UserTypeID;

            String encStr = utilObj.encrypt(UId);
            String storeCalssUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetacayear/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UserTypeID + "/" + encStr;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskAcadmic(storeCalssUrl, this).execute();

            } else {
                utilObj.showSnackBar(main);
            }
        }else {
            ApplicationUtils.alertSessionExpire(this);

        }
    }

    /**
     * Sends the change-password request and reads the plain reply: text containing "Changed
     * Successfully" closes ppwndw and confirms with a toast, "Invalid Request" or "Incorrect
     * Password" is shown as a toast, and any other reply, or an empty one, shows nothing.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, java.lang.Void, java.lang.Void> {
        String url, result="";
        Connection con;
        private ProgressDialog mProgressDialog;
        public AsyncTaskRoadies(String url, Context activty){
            this.url=url;
            con =(ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(activty,android.R.style.Theme_DeviceDefault));
            mProgressDialog.setMessage("Loading...");

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected java.lang.Void doInBackground(Void... voids) {
            if(con!=null){
                // Runs off the main thread; when con is null, result stays "" and onPostExecute
                // only dismisses the dialog.
                result=con.connectionResult(url);
            }
            return null;
        }
        @Override
        protected void onPostExecute(java.lang.Void aVoid) {
            if(result.length()!=0){
                if(result.contains("Changed Successfully")) {
                    ppwndw.dismiss();
                    Toast.makeText(getApplication(),"Your Password has changed successfully",Toast.LENGTH_LONG).show();
                }
                else if(result.contains("Invalid Request")) {
                    Toast.makeText(getApplication(),"Invalid Request",Toast.LENGTH_SHORT).show();
                }
                else if(result.contains("Incorrect Password")) {
                    Toast.makeText(getApplication(),"Incorrect Password",Toast.LENGTH_SHORT).show();
                }
            }

            mProgressDialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches the academic sessions and opens showDialog with them. The constructor runs on the
     * calling main thread and shows progressBar1, onPreExecute adds a "Wait..." dialog, and
     * onPostExecute hides both whether or not the reply parsed.
     */
    private class AsyncTaskAcadmic extends AsyncTask<Void, java.lang.Void, java.lang.Void> {
        String url;
        String result="";

        Connection con;
        private ProgressDialog mProgressDialog;

        AsyncTaskAcadmic(String url, Context context){

            this.url=url;
            con =(ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            progressBar1.setVisibility(View.VISIBLE);
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(context,android.R.style.Theme_DeviceDefault));

            mProgressDialog.setMessage("Wait...");
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected java.lang.Void doInBackground(Void... voids) {
            if(con!=null){
                result=con.connectionResult(url);
            }
            return null;
        }
        @Override
        protected void onPostExecute(java.lang.Void aVoid) {
            if(result.length()!=0){
                try {
                    // The reply must be a JSON array of objects, each with AcaYears, AcaYear and
                    // PayGatewayFlag; the three lists grow together, so index k refers to the same
                    // object in each. A missing key throws JSONException and shows the toast, and
                    // showDialog is then not reached.
                    JSONArray jarray = new JSONArray(result);
                    for (int k = 0; k < jarray.length(); k++) {
                        JSONObject J1 = jarray.getJSONObject(k);
                        listAcadmics.add(J1.getString("AcaYears"));
                        listAcadmic.add(J1.getString("AcaYear"));
                        PayFlage.add(J1.getString("PayGatewayFlag"));
                    }
                    // Labels come from AcaYears and session numbers from AcaYear, matching
                    // showDialog's parameter order.
                    showDialog(listAcadmics,listAcadmic,PayFlage);
                } catch (JSONException e) {
                    Toast.makeText(Parent_MainPage.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            progressBar1.setVisibility(View.GONE);
            mProgressDialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Saves the clone list and asks to log out; Yes clears the fingerprint flag. The drawer is closed.
     * Offline, only the snackbar is shown and the drawer is closed.
     */
    private void logoutCall() {
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            Constants.saveSharedPreferencesLogList(getApplication(), Constants.listClone, "List_Clone");
            // disablefinger runs when the user answers Yes, and both run only when
            // checkingNetworkConncetion reports 1.
            utilObj.alertLogout(Parent_MainPage.this, "Are you sure want to logout ?", loginRetrieve, Login.class, new Runnable() {
                @Override
                public void run() {
                    disablefinger();
                }
            });
            // Removes the pending runnable from handle only when one has been stored.
            if (myrunnable != null)
                handle.removeCallbacks(myrunnable);
        } else {
            utilObj.showSnackBar(main);
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Builds two color state lists for the drawer: checked items take menuColor and unchecked
     * items take grey; the first list colors item text and the second tints item icons.
     */
    public void setNavMenucolor(int menuColor) {

        int[][] state = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] { -android.R.attr.state_checked } // unchecked
        };

        int[] color = new int[] {
                menuColor,
                Color.parseColor("#696969"),
                Color.parseColor("#808080")
        };


        int[] colors = new int[] {
                menuColor,
                Color.parseColor("#696969")

        };

        ColorStateList myList = new ColorStateList(state, color);
        ColorStateList myList1 = new ColorStateList(state, colors);
        mNavigation.setItemTextColor(myList);
        mNavigation.setItemIconTintList(myList1);
    }
    /**
     * Loads the school's web links and turns up to five of them into drawer items one to five.
     */
    private class AsyncTaskSubMenus extends AsyncTask<Void, java.lang.Void, java.lang.Void> {
        String url, result = "";
        Connection con;
        ProgressDialog dialog;

        AsyncTaskSubMenus(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The list is replaced before each request, so links from an earlier call are dropped
            // even if this one fails.
            modelArrayList1 = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Parent_MainPage.this,android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected java.lang.Void doInBackground(Void... voids) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(java.lang.Void aVoid) {
            if (result.length() != 0) {
                try {

                    JSONArray jarray = new JSONArray(result);
                    Log.e("SubMenu", " Parent_MainPage :  " + result);
                    for (int j = 0; j < jarray.length(); j++) {
                        // The cast needs every array element to be an object; any other type
                        // throws ClassCastException, which the JSONException catch does not
                        // handle.
                        JSONObject jsonObject = (JSONObject) jarray.get(j);
                        // Entries captioned Facebook, Website, Gallery or Help, in any letter
                        // case, are skipped; optString gives "" for a missing key, so an entry
                        // without Caption is kept with an empty title.
                        if (!jsonObject.optString("Caption").equalsIgnoreCase("Facebook") && !jsonObject.optString("Caption").equalsIgnoreCase("Website") && !jsonObject.optString("Caption").equalsIgnoreCase("Gallery") && !jsonObject.optString("Caption").equalsIgnoreCase("Help")) {
                            modelArrayList1.add(new Rfrsh_Strng_Mdl(jsonObject.optString("Caption"), jsonObject.optString("Url")));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The dialog closes even when the reply was empty or failed to parse; entries parsed
            // before a JSON error stay in the list.
            dialog.dismiss();
            Menu m = mNavigation.getMenu();
            // Items one to N are shown and the rest hidden for N from 0 to 5, so 2 entries show
            // one and two and hide three to five; with more than five entries no branch matches
            // and visibility stays as in parent_menu.
            if(modelArrayList1.size()==0) {
                m.findItem(R.id.one).setVisible(false);
                m.findItem(R.id.two).setVisible(false);
                m.findItem(R.id.three).setVisible(false);
                m.findItem(R.id.four).setVisible(false);
                m.findItem(R.id.five).setVisible(false);



            }
            else if(modelArrayList1.size()==1) {
                m.findItem(R.id.one).setVisible(true);
                m.findItem(R.id.two).setVisible(false);
                m.findItem(R.id.three).setVisible(false);
                m.findItem(R.id.four).setVisible(false);
                m.findItem(R.id.five).setVisible(false);
            }
          else if(modelArrayList1.size()==2) {
                m.findItem(R.id.one).setVisible(true);
                m.findItem(R.id.two).setVisible(true);
                m.findItem(R.id.three).setVisible(false);
                m.findItem(R.id.four).setVisible(false);
                m.findItem(R.id.five).setVisible(false);

            }
            else if(modelArrayList1.size()==3) {
                m.findItem(R.id.one).setVisible(true);
                m.findItem(R.id.two).setVisible(true);
                m.findItem(R.id.three).setVisible(true);
                m.findItem(R.id.four).setVisible(false);
                m.findItem(R.id.five).setVisible(false);

            }
            else if(modelArrayList1.size()==4) {
                m.findItem(R.id.one).setVisible(true);
                m.findItem(R.id.two).setVisible(true);
                m.findItem(R.id.three).setVisible(true);
                m.findItem(R.id.four).setVisible(true);
                m.findItem(R.id.five).setVisible(false);
            }
         else if(modelArrayList1.size()==5) {
                m.findItem(R.id.one).setVisible(true);
                m.findItem(R.id.two).setVisible(true);
                m.findItem(R.id.three).setVisible(true);
                m.findItem(R.id.four).setVisible(true);
                m.findItem(R.id.five).setVisible(true);
            }
            // Only the first five entries get a title and the common icon; index 0 titles item
            // one, index 1 item two, and so on.
            if(modelArrayList1.size()!=0) {
                for (int k = 0; k < modelArrayList1.size(); k++) {

                    if (k == 0) {
                        m.findItem(R.id.one).setTitle(modelArrayList1.get(k).get_assignmentid());
                        m.findItem(R.id.one).setIcon(R.drawable.common);
                    } else if (k == 1) {
                        m.findItem(R.id.two).setTitle(modelArrayList1.get(1).get_assignmentid());
                        m.findItem(R.id.two).setIcon(R.drawable.common);

                    }
                else if (k == 2) {
                        m.findItem(R.id.three).setTitle(modelArrayList1.get(2).get_assignmentid());
                        m.findItem(R.id.three).setIcon(R.drawable.common);
                    }
                else if (k == 3) {
                        m.findItem(R.id.four).setTitle(modelArrayList1.get(3).get_assignmentid());
                        m.findItem(R.id.four).setIcon(R.drawable.common);
                    }
                else if (k == 4) {
                        m.findItem(R.id.five).setTitle(modelArrayList1.get(4).get_assignmentid());
                        m.findItem(R.id.five).setIcon(R.drawable.common);
                    }

                }
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Used as the logout Yes action: when fingerprint login is on, it resets the drawer label and
     * icon and clears the whole FingerPref file.
     */
    public void disablefinger(){
        if (FingerPref.getString("FingerPrintAuth_id","").matches("true")){
            mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
            mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
            SharedPreferences.Editor edtS = FingerPref.edit();
            edtS.clear();
            edtS.commit();
        }
    }
    /**
     * Fetches the last login time, shows it in lastLogin and then runs showrateuspopup.
     */
    private class AsyncTask_Roadies_Granted extends AsyncTask<Void, java.lang.Void, java.lang.Void> {
        String url, result="";
        Connection con;
        ProgressDialog dialog;
        String postdate;
        AsyncTask_Roadies_Granted(String url){
            this.url=url;
            con =(ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            postdate=postdate;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Parent_MainPage.this,android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }
        @Override
        protected java.lang.Void doInBackground(Void... voids) {

            // Exceptions from the request are caught here, so result stays "" and onPostExecute
            // skips parsing.
            if(con!=null){
                try {
                    result=con.connectionResult(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(java.lang.Void aVoid) {
            if(result.length()!=0){
                try {
                    // The reply must be a JSON object; its Lastlogin value goes through
                    // ActualDate, and any failure there leaves tym as it was.
                    JSONObject jsonObject = new JSONObject(result);

                    try {

                        tym =ActualDate(jsonObject.optString("Lastlogin"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // tym is shown even when nothing was parsed, so the value from an earlier request can
            // appear; showrateuspopup runs after the dialog closes in every case.
            lastLogin.setText(tym);
            dialog.dismiss();
            showrateuspopup();

            super.onPostExecute(aVoid);
        }
    }
}
