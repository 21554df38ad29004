/*
 * Runs the staff home screen: a navigation drawer whose menu picks which fragment fills
 * frame_container, plus popups for notifications, rating and password change. onCreate copies
 * session values from the "login" preferences into Singlton through initializeValue, fills the
 * header in drawer_initialize, inflates staff_menu, selects Home and requests the school list.
 * Drawer taps pass through onNavigationItemSelected, removeColor and itemSelection, which set the
 * shared fragment field and commit it; onBackPressed branches on that same field. Server calls
 * build URLs from Singlton.BaseUrl plus a token from utilObj.encrypt and run in AsyncTask
 * subclasses whose onPostExecute updates the UI. Pause, stop and destroy each write the Constants
 * lists to storage.
 */
package com.alledor.entab.staff_module.staffDashboard;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Add_Account;
import com.alledor.entab.login.Login;
import com.alledor.entab.login.Other_Account;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.new_dashboard.assignment.AssignmentHistory;
import com.alledor.entab.new_dashboard.notification.NotificationAdapter;
import com.alledor.entab.new_dashboard.notification.NotificationModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.settings.SettingsForApp;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.FragmentStaffProfileActivity;
import com.alledor.entab.ui.fragment.RateUs;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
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
 * Implementing the drawer listener lets drawer_initialize register this activity, so every drawer
 * tap and every performIdentifierAction from staff_select arrives at onNavigationItemSelected.
 */
public class Staff_Mainpage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static boolean isfrstClick;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    /**
     * The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
     * one of @ # $ % ^ _ - anywhere in the string, with a total length of 6 to 20. isValidPassword
     * uses matches(), so the whole string must fit. For example, Abc1@x passes, while abc1@x fails
     * because it has no uppercase letter.
     */
    private static final String password_pattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^_-]).{6,20})";
    Button rateus, later;
    ImageView imageView_header;
    /**
     * Shared by the notification, rate-us and change-password popups. Each open reassigns it, so
     * every dismiss() reaches whichever popup was opened last. AsyncTaskRoadies also dismisses it
     * after a successful password change.
     */
    protected PopupWindow ppwndw = null;
    TextView student_name, class_name, icn_sgnIn, usr_pass_icn, instrcsn_icn, usr_id_icn, academic_name, title_smbl;
    EditText txtoldy_pass, txtnwly_pass, cnfrm_pass;
    /**
     * Filled in step by AsyncTaskAcadmic: listAcadmic gets AcaYear, listAcadmics gets AcaYears and
     * PayFlage gets PayGatewayFlag, so index i in each list refers to the same session.
     * acadamicCall makes fresh lists before every request, so results never pile up across
     * requests.
     */
    private ArrayList<String> listAcadmic, PayFlage, listAcadmics;
    private UtilInterface utilObj;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigation;
    private ProgressBar progressBar1;
    Typeface font_txt, typefaced6;
    String Session;
    /**
     * loginRetrieve holds the saved session fields that initializeValue reads, and also the
     * "nxtdate" key that the rate-us prompt reads and writes.
     */
    private SharedPreferences loginRetrieve, login_copy;
    private ActionBarDrawerToggle mDrawerToggle;
    TextView title_text, sssn_yr, sessn, notification, notification_number;
    /**
     * Both stay null until showrateuspopup schedules a delayed runnable. That is why logoutCall
     * checks myrunnable before calling removeCallbacks on handle.
     */
    private Handler handle;
    private Runnable myrunnable;
    Toolbar toolbar;
    /**
     * Set from the "INSTANCE" intent extra. When it is 2 or 3, onResume reinflates the menu and
     * calls staff_select with it; it is then reset to 0 so later resumes do not repeat the action.
     */
    int instance = 0;
    LinearLayout headerlayout;
    PopupWindow pw;
    RelativeLayout main_dash;
    /**
     * The fragment most recently chosen by itemSelection, the session dialog or the school dialog.
     * Nothing clears it, so a branch that does not assign it, such as change password or
     * fingerprint, commits the previously chosen fragment again. onBackPressed decides what to do
     * from its type.
     */
    Fragment fragment = null;
    private String oldy, nwly, encrpt_oldy, encrpt_nwly;
    ArrayList<String> list_fragment = new ArrayList<>();
    String nxttdate;
    Date currentdate11;
    Date nextdate;
    /**
     * Static copy of the "remind later" date, written as dd/MM/yyyy when the rate-us Later button
     * is pressed.
     */
    private static String nxtdate;
    int targetWidth;
    /**
     * Index-aligned names and IDs from AsyncTaskName: schoolName.get(i) is the label for
     * schoolId.get(i). showschoolname receives both lists.
     */
    private ArrayList<String> schoolName, schoolId;
    /**
     * Item id of the last drawer selection, recorded by onNavigationItemSelected and written to
     * the saved state under "SELECTED_ID".
     */
    int mSelectedId;
    /**
     * The "FingerPref" preferences. The key FingerPrintAuth_id holds "true" while fingerprint
     * login is enabled; disabling clears the whole file, not just that key.
     */
    SharedPreferences FingerPref;
    String FingerAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainpages);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Opened before the menu is built, because the fingerprint item's title and icon are
        // chosen from this preference further down.
        FingerPref = getSharedPreferences("FingerPref", Context.MODE_PRIVATE);

        // The object registered under "util" supplies encryption, the network check, the snackbar
        // and the logout dialog used throughout this activity.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        //if create from notification content will have value
        Bundle bundle = getIntent().getExtras();
        // Extras exist when a notification, or popupShowStatus via putExtra("INSTANCE", "2"),
        // started this activity. The string is parsed to an int, so a non-numeric value would
        // throw NumberFormatException here.
        if (bundle != null) {
            String string = bundle.getString("INSTANCE");
            if (string != null) {
                this.instance = Integer.parseInt(string);
            }
        }

        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // FingerprintManager exists only from API 23 (M). On older devices fingerprintManager
        // stays null, and the fingerprint item is hidden below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        }

        //custom font init
        font_txt = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        //basics
        initializeValue();

        //Add the code lines for set the toolbar
        this.drawer_initialize();

        //set the actionBarDrawerToggle in the drawerLayout
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // By this point initializeValue has put the session values into Singlton and
        // drawer_initialize has read them, together with font_txt, to fill the header. That is why
        // those calls come first. The stock drawer indicator is turned off and replaced by a menu
        // icon, so the click listener below opens and closes the drawer itself.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable yourdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_white_24dp, getTheme());
        mDrawerToggle.setHomeAsUpIndicator(yourdrawable);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the drawer: close it if any part of the start drawer is visible,
                // otherwise open it.
                if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        // Registering the toggle as the drawer listener keeps its state in step with drawer
        // slides, and syncState matches the icon to the drawer's current state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Clearing before inflating keeps staff_menu items from being added twice if the view
        // already holds a menu. onResume repeats the same pair for the same reason.
        mNavigation.getMenu().clear();
        mNavigation.inflateMenu(R.menu.staff_menu);

        // The settings item is shown only when the manufacturer string contains one maker's name
        // or the brand equals another (ignoring case). On all other devices it keeps the
        // visibility set in the menu resource.
        if (Build.MANUFACTURER.contains("vivo")) {
            mNavigation.getMenu().findItem(R.id.enable_settings).setVisible(true);
        } else if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            mNavigation.getMenu().findItem(R.id.enable_settings).setVisible(true);
        }
        //for fingerprint
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fingerprintManager != null) {
                    if (!fingerprintManager.isHardwareDetected()) {
                        mNavigation.getMenu().findItem(R.id.enable_finger).setVisible(false);

                    } else {
                        // String.matches treats "true" as a full-string regex, so only the exact
                        // text true counts. A missing key defaults to "" and gives the Enable
                        // label.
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


        // Checks the first menu item and asks the menu to perform the home id. NavigationView
        // passes that to onNavigationItemSelected, so itemSelection can commit the dashboard and
        // run the rate-us check on first launch.
        staff_select(0);


        // Called after staff_menu is inflated because AsyncTaskName's result shows or hides the
        // change_school item in that menu.
        schoolName();

    }

    @Override
    protected void onResume() {
        // Deletes the top-level files in the app cache directory each time the screen comes back;
        // the boolean result is ignored.
        clearCache();

        // After the first run in the process the static flag stops initializeValue from copying
        // preferences again. On later resumes it only reopens the preferences and shows the
        // session alert if logintoken is gone.
        initializeValue();
        // If open by notification content will have value
        if (instance == 3) {


            mNavigation.getMenu().clear();
            mNavigation.inflateMenu(R.menu.staff_menu);

            staff_select(instance);
        } else if (instance == 2) {


            mNavigation.getMenu().clear();
            mNavigation.inflateMenu(R.menu.staff_menu);

            staff_select(instance);
        }
        // Reset so that a later return to this activity does not repeat the notification
        // navigation.
        instance = 0;

        super.onResume();
    }

    /**
     * Builds and shows the notification popup from Login.modelArrayList, then routes a tapped row
     * to the screen for its type.
     */
    private void popupShowStatus() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.noitification_popup, null);
        ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 1, 1);
        TextView cancel = (TextView) popupView.findViewById(R.id.cancel);

        cancel.setTypeface(typefaced6);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });

        ArrayList<NotificationModel> arrayList = new ArrayList<NotificationModel>();
        final ListView listViewPopUp = (ListView) popupView.findViewById(R.id.list_PopUp);
        // Rows whose type is TotalCount or Message (ignoring case) are left out. Every other entry
        // is copied into a new NotificationModel for the adapter, in its original order.
        for (int i = 0; i < Login.modelArrayList.size(); i++) {
            if (!Login.modelArrayList.get(i).getType().equalsIgnoreCase("TotalCount") && !Login.modelArrayList.get(i).getType().equalsIgnoreCase("Message"))
                arrayList.add(new NotificationModel(Login.modelArrayList.get(i).getType(), Login.modelArrayList.get(i).getMessage()));
        }
        listViewPopUp.setAdapter(new NotificationAdapter(getApplicationContext(), arrayList));
        final ArrayList<NotificationModel> finalArrayList = arrayList;
        listViewPopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // URMessage opens the staff inbox and PAssignment opens assignment history. Event
                // and News both start this activity again with INSTANCE "2", which onResume turns
                // into staff_select(2). A row of any other type does nothing and the popup stays
                // open.
                if (finalArrayList.get(position).getType().equalsIgnoreCase("URMessage")) {
                    Intent intent = new Intent(Staff_Mainpage.this, Inbox_staff.class);
                    startActivity(intent);
                    ppwndw.dismiss();

                } else if (finalArrayList.get(position).getType().equalsIgnoreCase("PAssignment")) {
                    Intent intent = new Intent(Staff_Mainpage.this, AssignmentHistory.class);
                    startActivity(intent);
                    ppwndw.dismiss();

                } else if (finalArrayList.get(position).getType().equalsIgnoreCase("Event")) {
                    Intent intent = new Intent(Staff_Mainpage.this, Staff_Mainpage.class);
                    intent.putExtra("INSTANCE", "2");
                    startActivity(intent);
                    ppwndw.dismiss();

                } else if (finalArrayList.get(position).getType().equalsIgnoreCase("News")) {
                    Intent intent = new Intent(Staff_Mainpage.this, Staff_Mainpage.class);
                    intent.putExtra("INSTANCE", "2");
                    startActivity(intent);
                    ppwndw.dismiss();

                }
            }
        });
    }

    /**
     * Copies the login session from the "login" preferences into Singlton, at most once per
     * process. The static lauchingTimeMainpagelandingInitializeOnly flag moves from 0 to 1 after
     * the copy. A missing int defaults to 0 and a missing string to "".
     */
    private void initializeValue() {
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        login_copy = getSharedPreferences("login_copy", MODE_PRIVATE);
        if (Singlton.getInstance().logintoken != null) {
            //Initialize the session value
            if (Singlton.lauchingTimeMainpagelandingInitializeOnly == 0) {
                Singlton.getInstance().UserTypeID = loginRetrieve.getInt("UserTypeID", 0);
                Singlton.getInstance().UID = loginRetrieve.getInt("UID", 0);
                Singlton.getInstance().AcaStart = loginRetrieve.getInt("AcaStart", 0);
                Log.d("acastart", String.valueOf(Singlton.getInstance().AcaStart));
                Singlton.getInstance().StudentID = loginRetrieve.getInt("StudentID", 0);
                Singlton.getInstance().UserName = loginRetrieve.getString("UserName", "");
                Singlton.getInstance().StudentName = loginRetrieve.getString("StudentNames", "");
                Singlton.getInstance().BaseUrl = loginRetrieve.getString("VerifiedUrl", "");
                // idpost is the id sent to the academic-year service. User types 1 and 4 use UID;
                // every other type uses StudentID. For example, UserTypeID 4 with UID 57 gives
                // idpost 57.
                if (Singlton.getInstance().UserTypeID != 1 && Singlton.getInstance().UserTypeID != 4) {
                    Singlton.getInstance().idpost = Singlton.getInstance().StudentID;
                } else {
                    Singlton.getInstance().idpost = Singlton.getInstance().UID;
                }

                // SchoolID is stored as text and parsed only when it is non-empty, so an empty
                // value leaves SchoolId and SchoolName as they were. A non-numeric value would
                // throw NumberFormatException.
                if (loginRetrieve.getString("SchoolID", "").length() > 0) {
                    Singlton.getInstance().SchoolId = Integer.parseInt(loginRetrieve.getString("SchoolID", ""));
                    Singlton.getInstance().SchoolName = loginRetrieve.getString("SchoolName", "");
                }
                // Set only inside the token branch. Without a logintoken the flag stays 0, so a
                // later call made with a token still copies the values.
                Singlton.lauchingTimeMainpagelandingInitializeOnly = 1;
            }
        } else {
            //alert for session expired and for relogin
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    /**
     * Formats epoch milliseconds as a dd/MM/yyyy string in the device's default time zone.
     */
    private String ActualNumericDate(Long date) {
        Date netDate = (new Date(date));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(netDate);

    }

    /**
     * Parses a dd/MM/yyyy string, adds 10 days with Calendar and formats it back. Because Calendar
     * rolls over, day 25 of a 31-day month becomes day 4 of the next month, and the year advances
     * from December. A string in another format throws ParseException to the caller.
     */
    private String CurrentTenDays(String passeddate) throws ParseException {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date d = df.parse(passeddate);
        c.setTime(d);
        c.add(Calendar.DATE, 10);
        String output = df.format(c.getTime());
        return output;
    }

    /**
     * Decides whether to schedule the rate-us reminder. It compares today with either the install
     * date plus 10 days or the stored "nxtdate".
     */
    protected void showrateuspopup() {
        Constants.flag = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentdate = simpleDateFormat.format(new Date());
        // Stays 0 if the package lookup below fails, in which case the install date used later
        // becomes the epoch day.
        long time = 0;
        nxttdate = loginRetrieve.getString("nxtdate", "");
        SimpleDateFormat simpleDateForma = new SimpleDateFormat("dd/MM/yyyy");
        Log.d("nxttdate---", nxttdate);
        Log.d("nextdate---", String.valueOf(nextdate));
        try {
            final PackageManager manager = getApplication().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            time = info.firstInstallTime;
            Log.d("installes...---", String.valueOf(time));
            Log.d("installed...---", ActualNumericDate(time));

            try {
                Log.d("installed...--wow-", CurrentTenDays(ActualNumericDate(time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An empty nxttdate means Later has never been pressed, so the install date is the
        // reference.
        if (nxttdate.length() == 0 && nxttdate.equalsIgnoreCase("")) {
            try {
                Log.d("gfhyjytjd...---", currentdate + "---" + CurrentTenDays(ActualNumericDate(time)));
                // The comparison is exact string equality, so it matches only on the tenth day
                // after install, not on any later day.
                if (currentdate.equals(CurrentTenDays(ActualNumericDate(time)))) {
                    Log.d("gfhyjytjd...---", currentdate + "---" + CurrentTenDays(ActualNumericDate(time)));
                    handle = new Handler();
                    myrunnable = new Runnable() {
                        public void run() {
                        }
                    };
                    // Schedules the runnable 10000 ms (10 s) later. logoutCall removes it through
                    // the same handle.
                    handle.postDelayed(myrunnable, 10000);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // With a stored date, both strings are parsed with the same dd/MM/yyyy pattern. A
                // parse failure is only logged.
                currentdate11 = simpleDateFormat.parse(currentdate);
                nextdate = simpleDateForma.parse(nxttdate);

            } catch (Exception te) {
                te.printStackTrace();
            }
            currentdate11.compareTo(nextdate);
        }
    }

    /**
     * Shows the full-screen rate-us popup, which offers rate now, remind later, or dismiss by
     * tapping outside.
     */
    protected void open_window_rateus() {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.rateuspopup, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        rateus = (Button) popupView.findViewById(R.id.rateing);
        later = (Button) popupView.findViewById(R.id.later);
        TextView tv = (TextView) popupView.findViewById(R.id.tv1);
        rateus.setTextColor(Color.parseColor("#35719E"));
        later.setTextColor(Color.parseColor("#35719E"));
        tv.setTextColor(Color.parseColor("#35719E"));
        RelativeLayout outsit = (RelativeLayout) popupView.findViewById(R.id.outsidescreen);

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // staff_select has no case for 14, so it does nothing. The explicit replace below
                // is what shows RateUs. That transaction is not added to the back stack and does
                // not update the fragment field.
                staff_select(14);

                FragmentManager fragmentmanager = getSupportFragmentManager();
                FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                RateUs fm_staff = new RateUs();
                fragmenttransaction.replace(R.id.frame_container, fm_staff);
                title_text.setText("Rate us");
                fragmenttransaction.commit();
                ppwndw.dismiss();
            }
        });


        // Stores today plus 2 days as dd/MM/yyyy under "nxtdate". commit() writes synchronously,
        // and from then on showrateuspopup takes its stored-date branch.
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 2);
                nxtdate = dateFormat.format(cal.getTime());
                loginRetrieve.edit().putString("nxtdate", nxtdate).commit();
                ppwndw.dismiss();

            }
        });

        // The outsidescreen layout fills the popup, so a tap on its empty area closes the popup
        // without saving a date.
        outsit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });

    }

    /**
     * Binds the toolbar, drawer and header views and fills them from Singlton. initializeValue
     * must run before this method or it shows defaults.
     */
    private void drawer_initialize() {
        // Find id for Status Bar icon and Button
        // Status Bar
        main_dash = (RelativeLayout) findViewById(R.id.main_dash);//instance layout
        notification_number = (TextView) findViewById(R.id.notification_number);
        // An icon font. Views such as sssn_yr show single characters like "s" in this font, so
        // those characters must keep this typeface.
        typefaced6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        // Tool Bar with_in Hamburger icon
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        notification = (TextView) findViewById(R.id.notification);
        notification.setTypeface(typefaced6);
        title_text = (TextView) findViewById(R.id.title_text);
        title_smbl = (TextView) findViewById(R.id.title_smbl);

        sessn = (TextView) findViewById(R.id.sessn);
        sessn.setTypeface(font_txt);
        sssn_yr = (TextView) findViewById(R.id.sssn_yr);
        sssn_yr.setTypeface(font_txt);

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowStatus();
            }
        });

        title_text = (TextView) findViewById(R.id.title_text);
        // Header
        headerlayout = (LinearLayout) findViewById(R.id.headerlayout);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        // Navigation Drawer Layout With_in Header

        // Any view can be set in here
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigation = (NavigationView) findViewById(R.id.list_slidermenu);
        // Routes drawer item taps to onNavigationItemSelected on this activity.
        mNavigation.setNavigationItemSelectedListener(this);
        imageView_header = (ImageView) findViewById(R.id.image_header);
        student_name = (TextView) findViewById(R.id.student_name);
        class_name = (TextView) findViewById(R.id.class_name);
        // ClSec is trimmed inside a try: if it is null, trim throws and the exception is
        // swallowed, leaving class_name unchanged. A blank section hides the view instead of
        // showing empty text.
        try {
            String sec = Singlton.getInstance().ClSec.trim();
            if (sec.equals("")) {
                class_name.setVisibility(View.GONE);
            } else {
                class_name.setText(sec);
            }
        } catch (Exception e) {

        }

        academic_name = (TextView) findViewById(R.id.academic_name);
        // Set All Values
        student_name.setText(Singlton.getInstance().StudentName);
        String title = Singlton.getInstance().StudentName;
        title_text.setText(title + " ");
        student_name.setTypeface(font_txt);
        class_name.setTypeface(font_txt);
        academic_name.setTypeface(font_txt);

        // AcaStart with fewer than 4 digits (such as the default 0) gets the placeholder "0".
        // Otherwise Session is AcaStart plus "-" plus the last two digits of AcaStart+1, so 1999
        // gives 1999-00, while academic_name shows the full years 1999-2000.
        if (String.valueOf(Singlton.getInstance().AcaStart).length() < 4) {
            sessn.setText("0");
            sssn_yr.setText("s");
            sssn_yr.setTypeface(typefaced6);

        } else {
            int val2 = Singlton.getInstance().AcaStart + 1;
            Session = Singlton.getInstance().AcaStart + "-" + String.valueOf(val2).substring(2);
            Log.d("Session", Session);
            sssn_yr.setText("s");
            sssn_yr.setTypeface(typefaced6);

            int AcaEnd = Singlton.getInstance().AcaStart + 1;
            academic_name.setText(Singlton.getInstance().AcaStart + "-" + AcaEnd);
        }

        // Header
        //setting image
        String url = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + Singlton.getInstance().StudentID + ".jpg?id=" + SplashScreen.currentDate;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A quarter of the screen width, capped at 200 px: 1080 px gives 270 and is capped to 200,
        // while 720 px gives 180.
        int logoSize = (metrics.widthPixels / 4);
        targetWidth = (logoSize > 200) ? 200 : logoSize;
        Glide.with(getApplicationContext())
                .load(url)
                .into(imageView_header);
        // Tapping either the header block or the photo opens the staff profile screen.
        headerlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Staff_Mainpage.this, FragmentStaffProfileActivity.class);
                startActivity(intent);
            }
        });
        imageView_header.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Staff_Mainpage.this, FragmentStaffProfileActivity.class);
                startActivity(intent);
            }
        });
        TextView lgt_btn = (TextView) findViewById(R.id.lgt_btn);
        TextView lgt_icn = (TextView) findViewById(R.id.lgt_icn);
        TextView version = (TextView) findViewById(R.id.version);
        // Shows Login.appversion below the logout control.
        version.setText("Ver " + Login.appversion);
        lgt_btn.setTypeface(font_txt);
        lgt_icn.setTypeface(typefaced6);
        lgt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutCall();


            }
        });

        // Tapping the session icon starts the academic-year request and commits a fresh dashboard
        // at once. When the user picks a year, showDialog commits another dashboard. Without a
        // token, fragment keeps its previous value and that fragment is committed again.
        sssn_yr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Singlton.getInstance().logintoken != null) {
                    fragment = new StaffDashboardActivity();
                    acadamicCall();
                } else {
                    //alert for session expired and for relogin
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }

                if (fragment != null) {
                    FragmentManager fragmentmanager = getSupportFragmentManager();
                    FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                    fragmenttransaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                    fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmenttransaction.commit();
                }

            }
        });
    }

    /**
     * Maps a position from 0 to 5 to a menu id, checks that item and performs its action through
     * the menu, which reaches onNavigationItemSelected. getItem checks by index while
     * setCheckedItem uses the id, so both assume staff_menu's order matches these positions. Any
     * other value does nothing.
     */
    private void staff_select(int position) {
        switch (position) {
            //Home Screen
            case 0:
                mNavigation.getMenu().getItem(position).setChecked(true);
                mNavigation.setCheckedItem(androidx.appcompat.R.id.home);
                mNavigation.getMenu().performIdentifierAction(androidx.appcompat.R.id.home, position);
                break;
            case 1:
                mNavigation.getMenu().getItem(position).setChecked(true);
                mNavigation.setCheckedItem(R.id.other_account);
                mNavigation.getMenu().performIdentifierAction(R.id.other_account, position);
                break;
            case 2:
                mNavigation.getMenu().getItem(position).setChecked(true);
                mNavigation.setCheckedItem(R.id.add_account);
                mNavigation.getMenu().performIdentifierAction(R.id.add_account, position);
                break;
            case 3:
                mNavigation.getMenu().getItem(position).setChecked(true);
                mNavigation.setCheckedItem(R.id.rateus);
                mNavigation.getMenu().performIdentifierAction(R.id.rateus, position);
                break;
            case 4:
                mNavigation.getMenu().getItem(position).setChecked(true);
                mNavigation.setCheckedItem(R.id.chng_psswrd);
                mNavigation.getMenu().performIdentifierAction(R.id.chng_psswrd, position);
                break;
            case 5:
                mNavigation.getMenu().getItem(position).setChecked(true);
                mNavigation.setCheckedItem(R.id.enable_finger);
                mNavigation.getMenu().performIdentifierAction(R.id.enable_finger, position);
                break;

        }


    }

    /**
     * Records the selected id, leaves only that id checked through removeColor, then runs the
     * action. Returning false tells NavigationView not to mark the item itself; removeColor has
     * already done that.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        menuItem.setChecked(true);
        mSelectedId = menuItem.getItemId();
        removeColor(mNavigation, menuItem.getItemId());
        itemSelection(mSelectedId);
        return false;
    }

    /**
     * Despite its name, position is a menu item id. Only the top-level item with a matching id
     * ends up checked; all others are unchecked, and submenus are not visited.
     */
    private void removeColor(NavigationView mNavigation, int position) {
        for (int i = 0; i < mNavigation.getMenu().size(); i++) {
            mNavigation.getMenu().getItem(i).setChecked(mNavigation.getMenu().getItem(i).getItemId() == position);
        }
    }

    /**
     * Every branch first requires a logintoken, otherwise it shows the session-expired alert.
     * Branches that choose a screen assign fragment, and the shared block below commits it with
     * replace plus back-stack entry "back". The drawer closes whichever branch ran.
     */
    private void itemSelection(int selectedItemId) {

        switch (selectedItemId) {

            //Home Screen
            case androidx.appcompat.R.id.home:
                // Home clears the cache, rewrites the title and session text with a "   |   "
                // prefix, reloads the header photo and then runs the rate-us date check.
                clearCache();
                if (Singlton.getInstance().logintoken != null) {
                    fragment = new StaffDashboardActivity();
                    String title = Singlton.getInstance().StudentName;
                    title_text.setText(title);
                    title_text.setTypeface(font_txt);

                    if (String.valueOf(Singlton.getInstance().AcaStart).length() < 4) {
                        sessn.setText("   |   0 ");
                        sssn_yr.setText("s");
                        sssn_yr.setTypeface(typefaced6);

                    } else {
                        int val2 = Singlton.getInstance().AcaStart + 1;
                        Session = Singlton.getInstance().AcaStart + "-" + String.valueOf(val2).substring(2);
                        sessn.setText("   |   " + Session + " ");
                        sssn_yr.setText("s");
                        sssn_yr.setTypeface(typefaced6);
                    }

                    //for pager init
                    list_fragment.clear();
                    list_fragment.add("0");

                    //setting image
                    String url = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + Singlton.getInstance().StudentID + ".jpg?=id" + SplashScreen.currentDate;

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int logoSize = (metrics.widthPixels / 4);
                    targetWidth = (logoSize > 200) ? 200 : logoSize;
                    Glide.with(getApplicationContext())
                            .load(url)
                            .into(imageView_header);
                    showrateuspopup();
                } else {
                    //alert for session expired and for relogin
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }


                break;
            // Academic
            case R.id.acedamicsession:
                if (Singlton.getInstance().logintoken != null) {
                    acadamicCall();
                    fragment = new StaffDashboardActivity();
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }
                break;

            case R.id.other_account:

                if (Singlton.getInstance().logintoken != null) {


                    title_text.setText("Other Account");
                    fragment = new Other_Account();
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }

                break;
            // Add Account hides the title symbol and both session views; nothing in this class
            // makes them visible again.
            case R.id.add_account:
                if (Singlton.getInstance().logintoken != null) {
                    title_smbl.setVisibility(View.INVISIBLE);
                    sessn.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    title_text.setText("Add Account");
                    fragment = new Add_Account();
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }
                break;
            case R.id.enable_settings:
                if (Singlton.getInstance().logintoken != null) {
                    sessn.setVisibility(View.INVISIBLE);
                    sssn_yr.setVisibility(View.INVISIBLE);
                    title_text.setText("Settings");
                    fragment = new SettingsForApp();
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }
                break;
            // The fingerprint item opens a confirm dialog that cannot be cancelled by tapping
            // outside. Yes on disable clears all of FingerPref; Yes on enable stores "true" and
            // relabels the item. fragment is not assigned here, so the previous fragment is
            // committed again below.
            case R.id.enable_finger:
                if (Singlton.getInstance().logintoken != null) {
                    if (FingerPref.getString("FingerPrintAuth_id", "").matches("true")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Staff_Mainpage.this, android.R.style.Theme_DeviceDefault));
                        builder.setMessage("Are you sure want to Disable");
                        builder.setCancelable(false);

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
                                mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
                                SharedPreferences.Editor edt2 = FingerPref.edit();
                                edt2.clear();
                                edt2.commit();
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

                        builder.show();

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Staff_Mainpage.this, android.R.style.Theme_DeviceDefault));
                        builder.setMessage("Are you sure want to Enable");
                        builder.setCancelable(false);

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Disable Fingerprint");
                                mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_green);
                                FingerAuth = "true";
                                SharedPreferences.Editor edit = FingerPref.edit();
                                edit.putString("FingerPrintAuth_id", FingerAuth);
                                edit.commit();
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });

                        builder.show();
                    }
                } else {

                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }

                break;

            // Opens the school picker with the lists from AsyncTaskName and commits a dashboard at
            // once; picking a school commits another dashboard with the new SchoolId.
            case R.id.change_school:
                if (Singlton.getInstance().logintoken != null) {
                    showschoolname(schoolName, schoolId);
                    fragment = new StaffDashboardActivity();
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }
                break;


            case R.id.rateus:
                if (Singlton.getInstance().logintoken != null) {
                    fragment = new RateUs();
                    title_text.setText("Rate Us");
                    title_text.setTypeface(font_txt);
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }
                break;


            // Change password
            case R.id.chng_psswrd:
                // Change password opens its popup only and assigns no fragment.
                if (Singlton.getInstance().logintoken != null) {
                    open_window_();
                } else {
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }
                break;


        }
        // Runs for any branch that leaves fragment non-null, including branches that did not
        // assign it during this call.
        if (fragment != null) {
            FragmentManager fragmentmanager = getSupportFragmentManager();
            FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
            fragmenttransaction.replace(R.id.frame_container, fragment).addToBackStack("back");
            fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmenttransaction.commit();
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }


    /**
     * Clears the cache, then writes eight Constants lists through Constants.saveArrayList under
     * fixed keys. onStop and onDestroy repeat the same writes, so the lists are stored again at
     * each of these lifecycle steps.
     */
    @Override
    public void onPause() {
        clearCache();
        //List Stings
        Constants.saveArrayList(getApplicationContext(), Constants.listAdno, "ListAdmissionNo");
        Constants.saveArrayList(getApplicationContext(), Constants.listSName, "ListStudentNames");
        Constants.saveArrayList(getApplicationContext(), Constants.listClass, "ListClass");

        Constants.saveArrayList(getApplicationContext(), Constants.listStudentID, "ListStudentId");

        Constants.saveArrayList(getApplicationContext(), Constants.listUID, "ListUId");

        Constants.saveArrayList(getApplicationContext(), Constants.listUserTypeID, "ListUserTypeId");

        Constants.saveArrayList(getApplicationContext(), Constants.listACA, "ListACA");
        Constants.saveArrayList(getApplicationContext(), Constants.listBaseUrl, "ListBaseUrl");

        // Logs only the admission-number, name and class lists, not all eight that were saved.
        Log.d("TAG", "SaveAllreadylist: " + Constants.listAdno + ".." + Constants.listSName + "..." + Constants.listClass);
        super.onPause();
    }

    @Override
    public void onStop() {

        //List Stings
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
     * Clears the cache once more and stores the same eight lists under the same keys used in
     * onPause.
     */
    @Override
    protected void onDestroy() {
        clearCache();

        //List Stings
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
     * Deletes each direct child of the cache directory. File.delete fails on a non-empty
     * subdirectory, and the loop then returns false and leaves the remaining entries. A null from
     * listFiles throws inside the try and also returns false.
     */
    private boolean clearCache() {
        try {
            File dir = getCacheDir();
            for (File child : dir.listFiles()) {
                if (!child.delete()) { // this will delete each file and return if it cannot delete a cache file
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Does not call super, so the fragment back stack is never popped here. Account, settings and
     * RateUs screens relaunch this activity with NEW_TASK and CLEAR_TOP. The dashboard asks before
     * closing the app. With any other fragment, or none, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (fragment instanceof Other_Account || fragment instanceof Add_Account || fragment instanceof SettingsForApp) {
            Intent i = new Intent(getApplicationContext(), Staff_Mainpage.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (fragment instanceof RateUs) {
            Intent i = new Intent(getApplicationContext(), Staff_Mainpage.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (fragment instanceof StaffDashboardActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
            builder.setMessage("Are you sure want to exit?")
                    .setCancelable(true)
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // finishAffinity closes every activity in this task, and
                            // System.exit(0) then ends the process.
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Builds the full-screen change-password popup and checks its three fields before sending the
     * request.
     */
    protected void open_window_() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.chng_psswrd, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ppwndw = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true
        );
        usr_pass_icn = (TextView) popupView.findViewById(R.id.usr_pass_icn);
        instrcsn_icn = (TextView) popupView.findViewById(R.id.instrcsn_icn);
        icn_sgnIn = (TextView) popupView.findViewById(R.id.icn_sgnIn);
        usr_id_icn = (TextView) popupView.findViewById(R.id.usr_id_icn);
        TextView crss_icn = (TextView) popupView.findViewById(R.id.crss_icn);
        final TextView warning = (TextView) popupView.findViewById(R.id.warning);
        TextView chng_pss_btn = (TextView) popupView.findViewById(R.id.chng_pss_btn);
        TextView cnfrm_pass_icn = (TextView) popupView.findViewById(R.id.cnfrm_pass_icn);
        TextView tv = (TextView) popupView.findViewById(R.id.tv);
        cnfrm_pass = (EditText) popupView.findViewById(R.id.cnfrm_pass);
        crss_icn.setTypeface(typefaced6);
        instrcsn_icn.setTypeface(typefaced6);
        cnfrm_pass_icn.setTypeface(typefaced6);
        icn_sgnIn.setTypeface(typefaced6);
        usr_id_icn.setTypeface(typefaced6);
        usr_pass_icn.setTypeface(typefaced6);
        txtoldy_pass = (EditText) popupView.findViewById(R.id.txtoldy_pass);
        txtoldy_pass.clearFocus();
        txtnwly_pass = (EditText) popupView.findViewById(R.id.txtnwly_pass);
        txtnwly_pass.clearFocus();
        LinearLayout btnLogin = (LinearLayout) popupView.findViewById(R.id.btnLogin);
        txtnwly_pass.setTypeface(font_txt);
        txtoldy_pass.setTypeface(font_txt);
        cnfrm_pass.setTypeface(font_txt);
        chng_pss_btn.setTypeface(font_txt);
        warning.setTypeface(font_txt);
        tv.setTypeface(font_txt);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        ppwndw.setOutsideTouchable(true);
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        crss_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
        instrcsn_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info icon only reveals the warning text, which stays visible until the popup
                // closes.
                warning.setVisibility(View.VISIBLE);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order on trimmed text: old, new and confirm must each be
                // non-empty. The old password is then encrypted, and the new one must be longer
                // than 5 characters, match password_pattern and equal the confirmation before the
                // request is sent. Each failed check shows a toast and stops.
                if (txtoldy_pass.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplication(), "Please enter old password.", Toast.LENGTH_SHORT).show();
                } else if (txtnwly_pass.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplication(), "Please enter new password.", Toast.LENGTH_SHORT).show();
                } else if (cnfrm_pass.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplication(), "Please enter confirmed password.", Toast.LENGTH_SHORT).show();
                } else {
                    oldy = txtoldy_pass.getText().toString().trim();
                    encrpt_oldy = utilObj.encryptWithoutLoginToken(oldy);
                    // Length above 5 means at least 6 characters, the same lower bound the pattern
                    // enforces. The pattern also caps the length at 20.
                    if (txtnwly_pass.getText().toString().trim().length() > 5) {
                        if (isValidPassword(txtnwly_pass.getText().toString().trim())) {
                            if (txtnwly_pass.getText().toString().trim().equals(cnfrm_pass.getText().toString().trim())) {

                                nwly = txtnwly_pass.getText().toString().trim();

                                encrpt_nwly = utilObj.encryptWithoutLoginToken(nwly);
                                load_to_chng_psswrd(encrpt_oldy, encrpt_nwly);
                            } else {
                                Toast.makeText(getApplication(), "New password and confirmed password do not match.", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplication(), "New password must have atleast one symbol out of @,#,$,%,^,&,*,-,_", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplication(), "New password must have atleast one symbol out of @,#,$,%,^,&,*,-,_", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Compiles the pattern on every call. matches() must consume the entire password, unlike
     * find().
     */
    private boolean isValidPassword(String password) {
        Pattern pattern = Pattern.compile(password_pattern);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }


    /**
     * Both arguments arrive already encrypted by encryptWithoutLoginToken. sss is a token from
     * utilObj.encrypt over "old|new|UID", and the URL path carries old, new, UID and that token as
     * separate segments. The request is sent only when the network check returns 1; otherwise a
     * snackbar appears on main_dash.
     */
    private void load_to_chng_psswrd(String oldy, String nwly) {
        if (Singlton.getInstance().logintoken != null) {
            String sss = utilObj.encrypt(oldy + "|" + nwly + "|" + Singlton.getInstance().UID);
            String url_cngs = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetchangepassword/" + oldy + "/" + nwly + "/" + Singlton.getInstance().UID + "/" + sss;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskRoadies(url_cngs, this).execute();
            } else {
                utilObj.showSnackBar(main_dash);
            }
        } else {
            //alert for session expired and for relogin
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    /**
     * Sends the password-change URL off the main thread and reports the server's reply as a toast.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog mProgressDialog;
        String result = "", url;
        Connection con;

        public AsyncTaskRoadies(String url_cngs, Context context) {
            this.url = url_cngs;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
            mProgressDialog.setMessage("Loading...");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread. If the "request" service object is missing, result stays ""
         * and onPostExecute shows nothing.
         */
        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The reply is matched by substring. Only "Changed Successfully" closes the popup,
            // while "Invalid Request" and "Incorrect Password" only show a toast. Any other text
            // is ignored, and the popup stays open for another attempt.
            if (result.length() != 0) {
                if (result.contains("Changed Successfully")) {
                    ppwndw.dismiss();
                    Toast.makeText(getApplication(), "Your Password has changed successfully", Toast.LENGTH_LONG).show();

                } else if (result.contains("Invalid Request")) {
                    Toast.makeText(getApplication(), "Invalid Request", Toast.LENGTH_SHORT).show();

                } else if (result.contains("Incorrect Password")) {
                    Toast.makeText(getApplication(), "Incorrect Password", Toast.LENGTH_SHORT).show();

                }


            }
            mProgressDialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Forwards configuration changes to the drawer toggle so its indicator stays in step after
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Logout requires network. It first saves Constants.listCloneforstaff under the "List_Clone_"
     * prefix, then shows the util logout confirmation with loginRetrieve, the Login class and a
     * runnable that calls disablefinger. Any pending rate-us runnable is removed. Without network
     * only a snackbar appears, and the drawer closes in both cases.
     */
    private void logoutCall() {
        // call util class
        if (utilObj.checkingNetworkConncetion(this) == 1) {

            Constants.saveSharedPreferencesLogListforstaff(getApplication(), Constants.listCloneforstaff, "List_Clone_");
            utilObj.alertLogout(this, "Are you sure want to logout ?", loginRetrieve, Login.class, new Runnable() {
                @Override
                public void run() {
                    disablefinger();
                }
            }); // alert call
            if (myrunnable != null) {
                handle.removeCallbacks(myrunnable);
            }
        } else {
            // alert for no network
            utilObj.showSnackBar(main_dash);
        }

        mDrawerLayout.closeDrawer(Gravity.START);


    }

    /**
     * Acts only when the stored flag is exactly "true". It relabels the item to Enable and clears
     * the whole FingerPref file.
     */
    public void disablefinger() {
        if (FingerPref.getString("FingerPrintAuth_id", "").matches("true")) {
            mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
            mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
            SharedPreferences.Editor edt2 = FingerPref.edit();
            edt2.clear();
            edt2.commit();
        }
    }

    /**
     * Requests the academic years available for this user. The token is
     * encrypt("idpost|AcaStart|UserTypeID"), so idpost 57, AcaStart 2021 and UserTypeID 4 are
     * encrypted as 57|2021|4 and sent in the path after the same three values.
     */
    private void acadamicCall() {
        // call util class
        if (Singlton.getInstance().logintoken != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
            }

            // Fresh lists for every request, so the picker never shows years left over from a
            // previous request.
            listAcadmics = new ArrayList<>();
            listAcadmic = new ArrayList<>();
            PayFlage = new ArrayList<>();
            String token = utilObj.encrypt(Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UserTypeID);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetacayear/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UserTypeID + "/" + token;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskAcadmic(url, this).execute();
            } else {
                utilObj.showSnackBar(main_dash);
            }

        } else {
            //alert for session expired and for relogin
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * act holds the labels shown in the list (AcaYears), acad the AcaYear values and payflage the
     * gateway flags; position i indexes all three.
     */
    private void showDialog(ArrayList<String> act, ArrayList<String> acad
                , ArrayList<String> payflage){
                AlertDialog.Builder builder1 = new AlertDialog.Builder(Staff_Mainpage.this);

                LayoutInflater layoutInflater = getLayoutInflater();
                View view1 = layoutInflater.inflate(R.layout.title_bar, null);
                LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.linear_background);
                View vi=view1.findViewById(R.id.view);
                TextView title1=(TextView)view1.findViewById(R.id.sub);
                linearLayout.setBackgroundColor(Color.parseColor("#add8ec"));
                vi.setBackgroundColor(Color.parseColor("#35719E"));
                title1.setTextColor(Color.parseColor("#35719E"));
                builder1.setCustomTitle(view1);

                builder1.setTitle("Select Academic Session");

                final CharSequence[] A = act.toArray(new CharSequence[act.size()]);
                // A pick stores its pay flag in Login.s, sets Constants.reLoadMenu and commits a
                // dashboard, then sets AcaStart and the header text. commit() only schedules the
                // transaction, so the new fragment is built after this handler has stored the new
                // AcaStart. A non-numeric AcaYear is caught, and AcaStart and the header stay
                // unchanged.
                builder1.setItems(A, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                        String akk = acad.get(i).trim();
                        Login.s = payflage.get(i).trim();
                        if (Singlton.getInstance().logintoken != null) {
                        Constants.reLoadMenu = true;
                        fragment = new StaffDashboardActivity();
                        } else {
                        //alert for session expired and for relogin
                        ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                        }

                    if (fragment != null) {
                        FragmentManager fragmentmanager = getSupportFragmentManager();
                        FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                        fragmenttransaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                        fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmenttransaction.commit();
                    }

                            try {
                        Singlton.getInstance().AcaStart = Integer.parseInt(akk);
                        int AcaEnd = Singlton.getInstance().AcaStart + 1;
                        academic_name.setText(Singlton.getInstance().AcaStart + "-" + AcaEnd);
                        String title = Singlton.getInstance().StudentName;
                        title_text.setText(title);
                        int val2 = Singlton.getInstance().AcaStart + 1;
                        // Same session format as in drawer_initialize: AcaStart, a dash, then the
                        // last two digits of the following year.
                        Session = Singlton.getInstance().AcaStart + "-" + String.valueOf(val2).substring(2);
                        sessn.setText("   |   " + Session + " ");
                        sssn_yr.setText("s");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    }

            });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }

    /**
     * Stores mSelectedId under "SELECTED_ID". The framework calls this two-argument form only for
     * activities that are persistable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("SELECTED_ID", mSelectedId);
    }

    /**
     * Requests the schools for UID; the result decides whether the change_school item is shown.
     */
    private void schoolName() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskName(url, this).execute();
            } else {
                utilObj.showSnackBar(main_dash);
            }
        } else {
            //alert for session expired and for relogin
            ApplicationUtils.alertSessionExpire(this);
        }


    }

    private class AsyncTaskName extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        Connection con;
        private ProgressDialog mProgressDialog;

        /**
         * Built on the main thread. It replaces schoolName and schoolId with new empty lists, so
         * results from a previous request are dropped.
         */
        AsyncTaskName(String url1, Context context) {
            url = url1;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            schoolName = new ArrayList<>();
            schoolId = new ArrayList<>();
        }

        @Override

        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(Staff_Mainpage.this, android.R.style.Theme_DeviceDefault));
            mProgressDialog.setMessage("Wait...");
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

        protected void onPostExecute(Void unused) {

            // An empty reply or a bare "[]" leaves the lists empty and the menu unchanged.
            if (result.length() != 0 && !result.equalsIgnoreCase("[]")) {

                try {
                    // optString returns "" for a missing Name or ID, so every element still adds
                    // one entry to each list and the two lists stay aligned.
                    for (int i = 0; i < new JSONArray(result).length(); i++) {
                        final JSONArray jsonArray = new JSONArray(result);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        schoolName.add(jsonObject.optString("Name"));
                        schoolId.add(jsonObject.optString("ID"));
                    }
                    // The first school's ID becomes the active SchoolId.
                    Singlton.getInstance().SchoolId = Integer.parseInt(schoolId.get(0));

                    // Change school appears only when more than one school came back; a single
                    // school hides it.
                    mNavigation.getMenu().findItem(R.id.change_school).setVisible(schoolName.size() > 1);

                } catch (JSONException e) {
                    Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();

                }
            }
            mProgressDialog.dismiss();
            super.onPostExecute(unused);
        }
    }

    /**
     * Lists the school names; picking one stores the matching ID from Id as SchoolId and commits a
     * new dashboard.
     */
    private void showschoolname(ArrayList<String> Name, ArrayList<String> Id) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(Staff_Mainpage.this);

        LayoutInflater layoutInflater = getLayoutInflater();
        View view1 = layoutInflater.inflate(R.layout.title_bar_staff, null);
        LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.linear_background);
        View vi=view1.findViewById(R.id.view);
        TextView title1=(TextView)view1.findViewById(R.id.sub);
        linearLayout.setBackgroundColor(Color.parseColor("#add8ec"));
        vi.setBackgroundColor(Color.parseColor("#35719E"));
        title1.setTextColor(Color.parseColor("#35719E"));
        builder1.setCustomTitle(view1);

        builder1.setTitle("Select School");

        final CharSequence[] Names = Name.toArray(new CharSequence[Name.size()]);
        builder1.setItems(Names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String ID = Id.get(i).trim();
                Log.e("ID", ID);
                if (Singlton.getInstance().logintoken != null) {
                    try {
                        // A non-numeric ID is caught, and SchoolId and fragment stay as they were;
                        // the previous fragment is still committed below.
                        Singlton.getInstance().SchoolId = Integer.parseInt(ID);
                        Log.e("chekid", String.valueOf(Singlton.getInstance().SchoolId = Integer.parseInt(ID)));

                        fragment = new StaffDashboardActivity();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    //alert for session expired and for relogin
                    ApplicationUtils.alertSessionExpire(Staff_Mainpage.this);
                }

                if (fragment != null) {
                    FragmentManager fragmentmanager = getSupportFragmentManager();
                    FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
                    fragmenttransaction.replace(R.id.frame_container, fragment).addToBackStack("back");
                    fragmenttransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmenttransaction.commit();
                }


            }

        });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }

    /**
     * Fetches academic years and opens the picker. The spinner appears in the constructor and the
     * dialog in onPreExecute; onPostExecute hides both whatever the reply.
     */
    private class AsyncTaskAcadmic extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        Connection con;
        private final ProgressDialog mProgressDialog;

        AsyncTaskAcadmic(String url1, Context context) {
            this.url = url1;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            progressBar1.setVisibility(View.VISIBLE);
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
            mProgressDialog.setMessage("Loading");
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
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
        protected void onPostExecute(Void unused) {
            if (result.length() != 0) {
                try {
                    // getString throws JSONException when a key is missing. That skips showDialog
                    // and shows the server-error toast, and any rows already added stay in the
                    // lists.
                    for (int i = 0; i < new JSONArray(result).length(); i++) {
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        listAcadmic.add(jsonObject.getString("AcaYear"));
                        listAcadmics.add(jsonObject.getString("AcaYears"));
                        PayFlage.add(jsonObject.getString("PayGatewayFlag"));
                    }
                    // Labels from AcaYears go first and AcaYear values second, matching
                    // showDialog's act and acad parameters.
                    showDialog(listAcadmics,listAcadmic,PayFlage);

                } catch (JSONException e) {
                    Toast.makeText(Staff_Mainpage.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();

                }

            }
            progressBar1.setVisibility(View.GONE);
            mProgressDialog.dismiss();

            super.onPostExecute(unused);
        }
    }

    private void createJsonFile(){
        try {
            System.out.println("avhsdbvadvsdhvhhsdv001");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("client_id","YOUR_CLIENT_ID");
            jsonObject.put("authorization_user_agent","DEFAULT");
            jsonObject.put("redirect_uri","msauth://com.alledor.entab.ui/YOUR_SIGNATURE_HASH");
            jsonObject.put("account_mode","SINGLE");
            jsonObject.put("broker_redirect_uri_registered",true);
            JSONArray jsonArray= new JSONArray();
            {
                JSONObject Authorities = new JSONObject();
                Authorities.put("type","AAD");
                Authorities.put("authority_url","https://login.microsoftonline.com/common");
                JSONObject audienceobject= new JSONObject();
                audienceobject.put("type","AzureADandPersonalMicrosoftAccount");
                audienceobject.put("tenant_id","common");
                Authorities.put("audience",audienceobject);
                jsonArray.put(Authorities);
            }
            jsonObject.put("authorities",jsonArray);
            System.out.println("jsonData001:-"+jsonObject);
            createImageFile(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private File createImageFile(JSONObject jsonObject) throws IOException {
        String imageFileName = "campuscarejson";
        System.out.println("jsonData101:-"+"Path is:-"+imageFileName);
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        System.out.println("jsonData102:-"+"Path is:-"+storageDir.getAbsolutePath());
        File image = new File(storageDir, imageFileName + ".json");
        System.out.println("jsonData104:-"+"Path is:-"+image);
        if (image.exists()) {
            image.delete();
        }
        FileWriter jsonFile = new FileWriter(image);
        jsonFile.write(String.valueOf(jsonObject));
        jsonFile.close();
        System.out.println("jsonData002:-"+"Path is:-"+image.getAbsolutePath());
        System.out.println("jsonData003:-"+"Successfully Write");
        return image;
    }

}
