/*
 * Runs the management dashboard screen. On creation it copies stored session values into Singlton,
 * then requests the school list and the academic sessions in the background. The school-list
 * result builds the school sheet, sets Singlton.SchooliD, rebuilds the drawer menu and selects
 * home. Home then requests the dashboard JSON, fills the public static lists and shows
 * ManagementDashBoardMenu. Drawer taps and programmatic selections both go through
 * onNavigationItemSelected into itemSelection, which swaps a fragment into frame_container, opens
 * a popup or dialog, or toggles the fingerprint preference. These paths share the Singlton fields,
 * the static lists and the ppwndw popup field, and home loads only once SchooliD is non-empty.
 */
package com.alledor.entab.management_Module.managementDashbord;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Add_Account;
import com.alledor.entab.login.Login;
import com.alledor.entab.login.Other_Account;
import com.alledor.entab.management_Module.managementActivities.AssignmentClass_mnt;
import com.alledor.entab.management_Module.managementActivities.ClassteacherList;
import com.alledor.entab.management_Module.managementActivities.DatanalysisFragment;
import com.alledor.entab.management_Module.managementActivities.FeeGeadDetail;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.management_Module.managementActivities.TimeSyllabusTab;
import com.alledor.entab.management_Module.managementActivities.UserDetailFragment;
import com.alledor.entab.management_Module.managementAdapters.SchoolSelectAdapter;
import com.alledor.entab.management_Module.managementAdapters.StrengthAnalysisAdapter;
import com.alledor.entab.management_Module.managementModel.DataAnalysisModel;
import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.management_Module.managementModel.MessageUserModel;
import com.alledor.entab.management_Module.managementModel.PayrollModel;
import com.alledor.entab.management_Module.managementModel.StaffDetailModel;
import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.management_Module.managementModel.StudentDetailModel;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.settings.SettingsForApp;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.RateUs;
import com.alledor.entab.ui.fragment.RateUsManagement;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.visitorModule.VisitorsList;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the drawer's item listener in drawer_initialize. onNavigationItemSelected is
 * therefore the one entry point for user taps and for the selections that staff_select triggers
 * through performIdentifierAction.
 */
public class ManagementMainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "ManagementMainPage";
    /**
     * Id of the drawer item last passed to onNavigationItemSelected. It is written there before
     * removeColor and itemSelection run, and nothing else in this class reads it back.
     */
    int mSelectedId;
    DrawerLayout mDrawerLayout;
    TextView title_text, academic_name, principal_name;
    Toolbar toolbar;
    ProgressBar progressBar1;
    TextView notification, notification_number;
    protected Matcher matcher;
    protected Pattern pattern;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Public static lists that AsyncTaskHelper1 replaces with new empty lists each time a
     * dashboard load starts, then fills from the response. Because they are static, they outlive
     * this activity instance and can be read from other classes while a reload is in flight.
     */
    public static ArrayList<StudentDetailModel> studentDetailModelArrayList;
    public static ArrayList<DataAnalysisModel> analysisModelArrayList;
    public static ArrayList<StaffDetailModel> staffDetailModelArrayList;
    public static ArrayList<FeeDetailModel> feeDetailModelArrayList;
    public static ArrayList<PayrollModel> payrollModelArrayList;
    public static ArrayList<MessageUserModel> messageUserModelArrayList;
    public static ArrayList<FeeGeadDetail> feeGeadDetailArrayList;
    public static ArrayList<StudentDetailModel> loginDetailModelArrayList;
    /**
     * Shared school list, replaced by whichever school-name task ran last. AsyncTaskName fills it
     * with every school flagged true. AsyncTaskNamePopup puts a "-Select School-" placeholder with
     * id "0" at index 0, followed by schools flagged false. Code that indexes it by position, such
     * as get_checked_admin, the sheet removal and the ShowSchools spinner, sees whichever layout
     * was written most recently.
     */
    public static ArrayList<SchoolNameModel> nameModelArrayList;
    /**
     * Rebuilt as a new empty list at the start of each strength load and filled inside the Volley
     * response. ShowYearlyStrength then hands it to StrengthAnalysisAdapter, so it must be filled
     * before that call.
     */
    private ArrayList<StrengthAnalysisModel> StrengthAnalysis_list;
    public static ArrayList<DataAnalysisModel> dataModelArrayList;
    NavigationView mNavigation;
    LinearLayout radio2;
    RelativeLayout topper, layout_school;
    /**
     * One popup field shared by the rate-us, school-selection and password popups, so it always
     * holds the most recently opened one. AsyncTaskRoadies dismisses whatever it holds when a
     * password change succeeds.
     */
    protected PopupWindow ppwndw;
    /**
     * Fragment picked by itemSelection for the current selection. It is committed and reset to
     * null at the end of that method, so a non-null value never carries over to the next
     * selection.
     */
    Fragment fragment = null;
    TextView icn_sgnIn, usr_pass_icn;
    TextView usr_id_icn, instrcsn_icn;
    Typeface typefaced6, font_txt;
    SharedPreferences login;
    Button cancel;
    LinearLayout layout_below;
    /**
     * Three-state flag read by onBackPressed. It is null before anything is shown, true once the
     * dashboard fragment is on screen (set by AsyncTaskHelper1), and false after itemSelection
     * picks another fragment.
     */
    Boolean DashBordSelection;
    SchoolSelectAdapter adapter;
    /**
     * Working copy of the selected schools from which the school sheet is inflated. Removing a
     * school from the sheet edits this list in place.
     */
    ArrayList<SchoolNameModel> list;
    Spinner spnnr;
    EditText txtoldy_pass, txtnwly_pass, cnfrm_pass;
    ImageView right_arrow, left_arrow;
    Button NO, rateus, later;
    private String oldy, nwly, encrpt_oldy, encrpt_nwly, AcademicAnalysis;
    /**
     * School id to request strength for. The ShowSchools spinner sets it on each selection, and
     * AsyncTaskNamePopup sets it directly when exactly one real school exists. FingerAuth only
     * ever holds "true" before being written to FingerPref.
     */
    String callStatusId, FingerAuth;
    /**
     * Comma-joined school ids, built by appending each id and then a comma; readers drop the last
     * character. It is reset to length 0 only in get_checked_admin; AsyncTaskName appends to
     * whatever it already holds.
     */
    StringBuffer strSctionIDs = new StringBuffer();
    /**
     * Staff totals read from the StaffStrength object of the last strength response, as strings.
     * ShowYearlyStrength copies them straight into its two total labels.
     */
    private String dprtd_Staff, actv_Staff;
    View headerView = null;
    /**
     * Same "login" preferences file as the login field, opened through a different call. It holds
     * the session values read by initializeValue and the rate-us next date.
     */
    private SharedPreferences loginRetrieve;
    SharedPreferences FingerPref;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    String nxttdate;
    Date currentdate11;
    Date nextdate;
    /**
     * Parallel lists filled by AsyncTaskAcadmic: listAcadmic holds session names and PayFlage
     * holds the matching IDs, at the same index. Both exist only after acadamicCall ran with a
     * login token.
     */
    ArrayList<String> PayFlage, listAcadmic;
    /**
     * Created together in showrateuspopup when no next date is stored. So whenever myrunnable is
     * non-null, handle is too, which logoutCall relies on when it removes the pending callback.
     */
    private Handler handle;
    private Runnable myrunnable;
    /**
     * Static holder for the date two days ahead that the Later button of the rate-us popup formats
     * and stores under "mngmtnxtdate".
     */
    private static String nxtdate;
    /**
     * Request body for the strength POST. It is built by load_StrengthAnalysis or
     * load_StrengthAnalysisReport and read again in getBody when Volley sends the request, so it
     * carries whatever the latest load built.
     */
    JSONObject jsonObject_strength;
    /**
     * A full match needs a digit, a lowercase letter, an uppercase letter and one of @ # $ % ^ _ -
     * (the dash is literal at the end of the class), with a total length of 6 to 20. For example,
     * "Abc1@x" matches, while "abc123" fails for lacking an uppercase letter and a symbol.
     */
    private static final String password_pattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^_-]).{6,20})";
    private PopupWindow strengthPopupWindow;
    /**
     * Volley queue used only for strength requests. getStrengthRequestQueue creates it on first
     * use and onDestroy stops it.
     */
    private RequestQueue strengthRequestQueue;
    /**
     * Static amount taken from the fee head row named "Grand Total". AsyncTaskHelper1's
     * constructor does not reset it, so it keeps its previous value when a response has no such
     * row.
     */
    public static String amount;
    /**
     * Looked up by the key "util" in onCreate. All network checks, encrypt calls, progress dialogs
     * and the logout and internet alerts in this class go through it, so it must be set before any
     * of them run.
     */
    private UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.managemanet_main_layout);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // FingerPref is the preferences file for the fingerprint toggle. In this class it holds
        // only the key "FingerPrintAuth_id", and the value "true" marks fingerprint login as
        // enabled.
        FingerPref = getSharedPreferences("FingerPref", MODE_PRIVATE);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // FingerprintManager is only available from API 23. Below that the field stays null, and
        // AsyncTaskName then hides the fingerprint drawer item.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getApplication().getSharedPreferences("login", MODE_PRIVATE);
        // The order matters. initializeValue fills Singlton before drawer_initialize reads
        // StudentName and AcaStart for the header and title labels. schoolName and acadamicCall
        // then start background requests whose results arrive later on the main thread, after
        // onCreate has returned.
        initializeValue();
        drawer_initialize();
        schoolName();
        acadamicCall();
        font_txt = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // With the built-in indicator turned off and a custom drawable set as the home indicator,
        // the toggle no longer opens the drawer by itself. The click listener below opens or
        // closes the drawer depending on whether it is currently visible.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu_blackmgmt_24dp, getTheme());
        mDrawerToggle.setHomeAsUpIndicator(drawable);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
        // The toggle also listens to drawer events. syncState aligns the indicator with the
        // drawer's restored open or closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Lists the PayFlage values, meaning the session IDs and not the names, as dialog items in
     * AsyncTaskAcadmic's reversed order. Picking one changes the academic year and reloads the
     * dashboard. It needs PayFlage to have been created by acadamicCall.
     */
    private void showDialog() {
        final AlertDialog.Builder builders = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.title_bar, null);
        LinearLayout linearBackground = (LinearLayout) view.findViewById(R.id.linear_background);
        View viewSess = view.findViewById(R.id.view);
        TextView sub = (TextView) view.findViewById(R.id.sub);
        linearBackground.setBackgroundColor(Color.parseColor("#fbf4cc"));
        viewSess.setBackgroundColor(Color.parseColor("#be9d11"));
        sub.setTextColor(Color.parseColor("#dfc75d"));
        builders.setTitle("Select Academic Session");
        builders.setCustomTitle(view);
        final CharSequence[] builderItem = PayFlage.toArray(new CharSequence[PayFlage.size()]);
        builders.setItems(builderItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // The chosen ID is trimmed and committed to the "AcaStart" preference as a
                    // string, and only then parsed back to an int into Singlton. A non-numeric ID
                    // throws and is caught below; in that case the preference is already written,
                    // but the title is not updated and no reload happens.
                    String AcadamicStart = PayFlage.get(whichButton).trim();
                    SharedPreferences.Editor editor = login.edit();
                    editor.putString("AcaStart", "" + AcadamicStart.trim());
                    editor.commit();
                    Singlton.getInstance().AcaStart = Integer.parseInt(login.getString("AcaStart", ""));
                    int myYear = Singlton.getInstance().AcaStart;
                    // Title text is the name, two spaces, a bar, two spaces and the start year,
                    // the same format drawer_initialize and the home case build.
                    String Studentname = "" + Singlton.getInstance().StudentName + "  |  " + Singlton.getInstance().AcaStart;
                    title_text.setText(Studentname);
                    title_text.setTypeface(font_txt);
                    // The drawer's academic label is rewritten for every start year except the
                    // literal checked here. A start of N shows "N-(N+1)", so 7 would show "7-8".
                    if (!Integer.toString(myYear).equalsIgnoreCase("2017")) {
                        int nxtyear = Singlton.getInstance().AcaStart + 1;
                        academic_name.setText(Singlton.getInstance().AcaStart + "-" + nxtyear);
                    }
                    // Reloads the dashboard for the new year with the schools currently held in
                    // Singlton.SchooliD.
                    load_url();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AlertDialog AlrtDialog = builders.create();
        AlrtDialog.show();
    }

    /**
     * Creates both session lists before the request starts so AsyncTaskAcadmic can append into
     * them. Without a login token, the session-expired alert is shown and the lists stay unset.
     */
    private void acadamicCall() {
        if (Singlton.getInstance().logintoken != null) {
            listAcadmic = new ArrayList<String>();
            PayFlage = new ArrayList<String>();
            String AcademicCall = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalAcaStart";
            // The session request is sent only when the connection check returns 1; any other
            // value shows the internet alert instead.
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTaskAcadmic(AcademicCall).execute();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Requests the dashboard for SchoolId, AcaStart and the selected school ids. It silently does
     * nothing while SchooliD is empty, which stays true until a school-name task stores ids.
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {
            if (!Singlton.getInstance().SchooliD.equalsIgnoreCase("")) {
                // The hash input joins the three values with bars. For example, SchoolId 3, start
                // N and SchooliD "5,9" give "3|N|5,9". The URL carries the same three values as
                // path segments, followed by the encrypt result.
                String str = (Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD);
                String hashKey = utilObj.encrypt(str);
                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetHODDashboard/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart +
                        "/" + Singlton.getInstance().SchooliD + "/" + hashKey;
                if (utilObj.checkingNetworkConncetion(this) == 1) {
                    new AsyncTaskHelper1(url).execute();
                } else {
                    utilObj.intenetAlert(this);
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Reads the next prompt date stored by the rate-us Later button.
     */
    protected void showrateuspopup() {
        String str_date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        nxttdate = loginRetrieve.getString("mngmtnxtdate", "");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // When no date is stored, a runnable is posted on a new Handler with a 10-second delay.
        // Both are kept in fields so logoutCall can remove the callback.
        if (nxttdate.length() == 0 && nxttdate.equalsIgnoreCase("")) {
            handle = new Handler();
            myrunnable = new Runnable() {
                @Override
                public void run() {
                }
            };
            handle.postDelayed(myrunnable, 10000);
        } else {
            try {
                // Today and the stored date are both parsed with the same dd/MM/yyyy pattern. A
                // parse failure is only printed.
                currentdate11 = sdf.parse(str_date);
                nextdate = sdf.parse(nxttdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentdate11.compareTo(nextdate);
        }
    }

    /**
     * Shows the rate-us popup full screen and centred, and wires its two buttons and the outside
     * area. Any exception thrown while building it is swallowed, so nothing is shown in that case.
     */
    protected void open_window_rateus() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.rateuspopup, null);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ppwndw = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            ppwndw.setOutsideTouchable(true);
            ppwndw.setFocusable(true);
            ppwndw.update();
            ppwndw.setWindowLayoutMode(400, 400);
            ppwndw.setContentView(customView);
            ppwndw.showAtLocation(customView, Gravity.CENTER, 1, 1);
            TextView headline = (TextView) customView.findViewById(R.id.tv1);
            TextView subline = (TextView) customView.findViewById(R.id.tv2);
            rateus = (Button) customView.findViewById(R.id.rateing);
            later = (Button) customView.findViewById(R.id.later);
            headline.setTypeface(font_txt);
            subline.setTypeface(font_txt);
            headline.setTextColor(Color.parseColor("#dfc75d"));
            rateus.setTypeface(font_txt);
            later.setTypeface(font_txt);
            rateus.setTextColor(Color.parseColor("#dfc75d"));
            later.setTextColor(Color.parseColor("#dfc75d"));
            RelativeLayout outsideScreen = (RelativeLayout) customView.findViewById(R.id.outsidescreen);
            // Replaces frame_container with RateUs without adding it to the back stack. It also
            // hides topper, sets the title and toolbar colour, and closes the popup.
            rateus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager NfManager = getSupportFragmentManager();
                    FragmentTransaction NfTransaction = NfManager.beginTransaction();
                    Fragment fragment = new RateUs();
                    NfTransaction.replace(R.id.frame_container, fragment);
                    topper.setVisibility(View.GONE);
                    title_text.setText("Rate Us");
                    title_text.setTypeface(font_txt);
                    toolbar.setBackgroundColor(Color.parseColor("#dfc75d"));
                    NfTransaction.commit();
                    ppwndw.dismiss();
                }
            });
            // Stores today plus two calendar days, in dd/MM/yyyy, under "mngmtnxtdate" in the
            // login preferences. showrateuspopup reads that key on the next dashboard load, and
            // the date is also kept in the static nxtdate.
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date date = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    c.add(Calendar.DATE, 2);
                    nxtdate = dateFormat.format(c.getTime());
                    SharedPreferences.Editor editor = loginRetrieve.edit();
                    editor.putString("mngmtnxtdate", nxtdate);
                    editor.commit();
                    ppwndw.dismiss();
                }
            });
            // A tap on the popup's outer layout only dismisses it; no date is stored.
            outsideScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ppwndw.dismiss();
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Requests the schools for Singlton.UID and hands the result to AsyncTaskName. That task
     * drives the first dashboard load through the sheet, SchooliD and the home selection.
     */
    private void schoolName() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID;
            Log.d("TAG", "schoolName: " + url);
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTaskName(url, this).execute();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Same school-name request as schoolName, but its result goes to AsyncTaskNamePopup. That task
     * either asks which school to show strength for or loads the only one directly.
     */
    private void schoolNamePopup() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID;
            Log.d("TAG", "schoolName: " + url);
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTaskNamePopup(url, this).execute();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Copies the stored session values into Singlton only while the static flag is 0, then sets it
     * to 1. Later instances of this activity in the same process therefore keep whatever Singlton
     * already holds.
     */
    private void initializeValue() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        if (Singlton.getInstance().logintoken != null) {
            if (Singlton.lauchingTimeMainpagelandingInitializeOnly == 0) {
                Singlton.getInstance().UserTypeID = loginRetrieve.getInt("UserTypeID", 0);
                Singlton.getInstance().UID = loginRetrieve.getInt("UID", 0);
                Singlton.getInstance().AcaStart = loginRetrieve.getInt("AcaStart", 0);
                Singlton.getInstance().StudentID = loginRetrieve.getInt("StudentID", 0);
                Singlton.getInstance().UserName = loginRetrieve.getString("UserName", "");
                Singlton.getInstance().StudentName = loginRetrieve.getString("StudentNames", "");
                Singlton.getInstance().BaseUrl = loginRetrieve.getString("VerifiedUrl", "");
                Singlton.getInstance().SchooliD = loginRetrieve.getString("SchooliD", "");
                // UserTypeID 1 or 4 makes idpost the UID; any other type makes it the StudentID.
                if (Singlton.getInstance().UserTypeID == 1 || Singlton.getInstance().UserTypeID == 4)
                    Singlton.getInstance().idpost = Singlton.getInstance().UID;
                else
                    Singlton.getInstance().idpost = Singlton.getInstance().StudentID;
                // SchoolID is stored as a string. It is parsed into the int Singlton.SchoolId only
                // when non-empty, and SchoolName is copied only in that case as well.
                if (loginRetrieve.getString("SchoolID", "").length() > 0) {
                    Singlton.getInstance().SchoolId = Integer.parseInt(loginRetrieve.getString("SchoolID", ""));
                    Singlton.getInstance().SchoolName = loginRetrieve.getString("SchoolName", "");
                }
                Singlton.lauchingTimeMainpagelandingInitializeOnly = 1;
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Opens a full-screen popup listing nameModelArrayList through SchoolSelectAdapter. OK applies
     * the checked schools through get_checked_admin before closing the popup; Cancel only closes
     * it.
     */
    public void showDatesChart() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.management_checkbox, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ppwndw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView schoolListView = (ListView) v.findViewById(R.id.showserialnumbers);
        NO = (Button) v.findViewById(R.id.btn_No);
        NO.setTypeface(font_txt);
        NO.setBackgroundColor(Color.parseColor("#dfc75d"));
        cancel = (Button) v.findViewById(R.id.btn_Cancel);
        cancel.setTypeface(font_txt);
        cancel.setBackgroundColor(Color.parseColor("#dfc75d"));
        cancel.setTextColor(Color.BLACK);
        TextView tv = (TextView) v.findViewById(R.id.abv);
        tv.setTypeface(font_txt);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.parseColor("#dfc75d"));
        // The button held in the NO field is relabelled "OK" and is the one that applies the
        // selection.
        NO.setText("OK");
        NO.setTextColor(Color.BLACK);
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(v);
        ppwndw.showAtLocation(v, Gravity.CENTER, 1, 1);
        adapter = new SchoolSelectAdapter(this,
                nameModelArrayList);
        schoolListView.setAdapter(adapter);
        NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_checked_admin();
                ppwndw.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
    }

    /**
     * Adds one row per school in arr to linear_layout, with the school's name and two tap targets:
     * one for a strength report and one for removal. Every caller in this class passes radio2 as
     * linear_layout.
     */
    private void inflate_sheet(LinearLayout linear_layout, final ArrayList<SchoolNameModel> arr) {
        LayoutInflater nf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Typeface font_second = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        for (int i = 0; i < arr.size(); i++) {
            final ArrayList<SchoolNameModel> tmp_arr = arr;
            headerView = nf.inflate(R.layout.inflate_school_box, null);
            final LinearLayout school_name_lay = (LinearLayout) headerView.findViewById(R.id.school_name_lay);
            // The row layout, the report label and, when shown, the remove icon all get id i. Each
            // click handler therefore finds its row index by comparing its own view's id with the
            // layout's id.
            school_name_lay.setId(i);
            TextView selected_name = (TextView) headerView.findViewById(R.id.selected_name);
            final TextView shw_reprt = (TextView) headerView.findViewById(R.id.shw_reprt);
            shw_reprt.setId(i);
            final TextView search_icon = (TextView) headerView.findViewById(R.id.search_icon);
            search_icon.setTypeface(font_second);
            // A single-school sheet hides the remove icon, so the last remaining school cannot be
            // removed from the sheet.
            if (arr.size() == 1) {
                search_icon.setVisibility(View.GONE);
            } else {
                search_icon.setId(i);
                search_icon.setVisibility(View.VISIBLE);
            }
            shw_reprt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // a and b are both i for this row, so the check passes. The row's school id is
                    // sent to load_StrengthAnalysisReport, provided there is a login token and the
                    // connection check returns 1.
                    int a = shw_reprt.getId();
                    int b = school_name_lay.getId();
                    final String schoolId = tmp_arr.get(a).getId();
                    Log.d("iDDD", "" + a + ",," + b + ",," + schoolId);
                    if (a == b) {
                        if (Singlton.getInstance().logintoken != null) {
                            if (utilObj.checkingNetworkConncetion(ManagementMainPage.this) == 1) {
                                load_StrengthAnalysisReport(schoolId);
                            } else {
                                utilObj.intenetAlert(ManagementMainPage.this);
                            }
                        } else {
                            ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                        }
                    }
                }
            });

            search_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer buffer = new StringBuffer();
                    int a = search_icon.getId();
                    int b = school_name_lay.getId();
                    // Removing school b, for example B from [A,B,C] with b equal to 1, runs these
                    // steps. B's model is unflagged in nameModelArrayList, row 1 and entry 1 are
                    // removed, every row is cleared, and the sheet is rebuilt from [A,C]. SchooliD
                    // becomes "idA,idC", the drawer menu is rebuilt and home is selected, which
                    // reloads the dashboard for the two schools.
                    if (a == b) {
                        // The school at index b of arr is matched in nameModelArrayList by id, so
                        // the two lists need not share positions here.
                        for (SchoolNameModel model : nameModelArrayList) {
                            if (arr.get(b).getId().equals(model.getId())) {
                                model.setFlag(false);
                            }
                        }
                        search_icon.setVisibility(View.GONE);
                        linear_layout.removeViewAt(b);
                        arr.remove(b);
                        // The remaining rows are cleared because their ids still hold the old
                        // indexes. Re-inflating from arr gives each row its new position as id.
                        linear_layout.removeAllViews();
                        if (nameModelArrayList.size() != 1) {
                            inflate_sheet(radio2, arr);
                            for (int t = 0; t < arr.size(); t++) {
                                buffer.append(arr.get(t).getId());
                                buffer.append(",");
                            }
                        }
                        // The trailing comma is dropped. For example, "4,7," becomes "4,7".
                        Singlton.getInstance().SchooliD = "" + buffer.substring(0, buffer.length() - 1);
                        if (Singlton.getInstance().logintoken != null) {
                            if (utilObj.checkingNetworkConncetion(ManagementMainPage.this) == 1) {
                                mNavigation.getMenu().clear(); //clear old inflated menu
                                mNavigation.inflateMenu(R.menu.management_menu);
                                // Both branches show the strength item and select home through
                                // staff_select(0).
                                if (nameModelArrayList.size() > 1) {
                                    mNavigation.getMenu().findItem(R.id.stdnt_strngth).setVisible(true);
                                    staff_select(0);
                                } else {
                                    mNavigation.getMenu().findItem(R.id.stdnt_strngth).setVisible(true);
                                    staff_select(0);
                                }
                            } else {
                                utilObj.intenetAlert(ManagementMainPage.this);
                            }
                        } else {
                            ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                        }
                    }
                }
            });
            selected_name.setText(arr.get(i).getName());
            linear_layout.addView(headerView);
        }
    }

    /**
     * Shows a popup with a spinner of school names. Spinner positions match nameModelArrayList
     * positions because AsyncTaskNamePopup builds both lists in the same loop with the placeholder
     * first. Show closes the popup and loads strength for the last selected id.
     */
    public void ShowSchools(ArrayList<String> arr, Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ppp_select_school, null);
        final PopupWindow cutsomDailog = new PopupWindow(
                v,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        TextView cross = (TextView) v.findViewById(R.id.cross);
        TextView shw = (TextView) v.findViewById(R.id.shw);
        TextView txticatss = (TextView) v.findViewById(R.id.txticats1);
        txticatss.setTypeface(typefaced6);
        txticatss.setVisibility(View.GONE);
        cross.setTypeface(typefaced6);
        RelativeLayout hdr = (RelativeLayout) v.findViewById(R.id.hdr);
        LinearLayout showLinear = (LinearLayout) v.findViewById(R.id.showLinear);
        hdr.setBackgroundColor(Color.parseColor("#dfc75d"));
        showLinear.setBackgroundColor(Color.parseColor("#dfc75d"));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.item_text, arr);
        Spinner spnnr = (Spinner) v.findViewById(R.id.spnnr1);
        spnnr.setAdapter(adapter);
        cutsomDailog.setOutsideTouchable(false);
        cutsomDailog.setFocusable(true);
        cutsomDailog.update();
        cutsomDailog.setWindowLayoutMode(400, 400);
        cutsomDailog.setContentView(v);
        cutsomDailog.showAtLocation(v, Gravity.CENTER, 1, 1);
        spnnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                // The spinner reports position 0 when it first
                                                // shows, so callStatusId starts as the placeholder
                                                // id "0" until the user picks a school.
                                                callStatusId = nameModelArrayList.get(position).getId();
                                                Log.d("schoolid", callStatusId);
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        }
        );
        shw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutsomDailog.dismiss();
                load_StrengthAnalysis(callStatusId);
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutsomDailog.dismiss();
            }
        });
    }

    /**
     * Loads strength for one school chosen in ShowSchools or by AsyncTaskNamePopup. It shows the
     * progress dialog first, and every response or error path hides it again.
     */
    private void load_StrengthAnalysis(String callStatusId) {
        utilObj.showProgressDialog(this, "Loading School Strength...");
        StrengthAnalysis_list = new ArrayList<StrengthAnalysisModel>();
        String schoolIds = Singlton.getInstance().SchooliD;
        // The hash input is all selected ids, then the start year, fields, group and module. For
        // example, "5,9|N|Active,TC,DropOut,NewAdmission|AcademicSession|3". The body's SchoolID,
        // however, is only the one chosen school.
        String strValue = (Singlton.getInstance().AcaStart + "|Active,TC,DropOut,NewAdmission|AcademicSession|3");
        String hashKey = utilObj.encrypt(schoolIds + "|" + strValue);
        if (!schoolIds.equalsIgnoreCase("")) {
            try {
                jsonObject_strength = new JSONObject();
                jsonObject_strength.put("Acastart", Singlton.getInstance().AcaStart);
                jsonObject_strength.put("SchoolID", callStatusId);
                jsonObject_strength.put("Group", "AcademicSession");
                jsonObject_strength.put("Fields", "Active,TC,DropOut,NewAdmission");
                jsonObject_strength.put("ModuleID", "3");
                jsonObject_strength.put("hashvalue", hashKey);
                jsonObject_strength.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "School Strength: " + jsonObject_strength);
            } catch (Exception e) {
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
        // POSTs to jGetAnalysisChart with the JSON built above as the body. The empty header and
        // parameter maps add nothing to the request.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY_RESPONSESIDEBAR", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jobj = new JSONObject(response);
                                String responseCode = jobj.getString("ResponseCode");
                                String Error = jobj.getString("Error");
                                String Result = jobj.getString("Result");
                                // Only ResponseCode "OK" shows the strength popup; any other code
                                // shows the server's Result text in a plain dialog. A response
                                // missing ResponseCode, Error or Result throws before this check,
                                // and the outer catch only hides the progress dialog.
                                if (responseCode.equalsIgnoreCase("OK")) {
                                    // The raw AcademicAnalysis value is kept only for the log
                                    // line. The list is built by parsing the response a second
                                    // time.
                                    AcademicAnalysis = jobj.optString("AcademicAnalysis");
                                    Log.d("ManagementMainPage", AcademicAnalysis);
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        JSONArray jsonArray = obj.getJSONArray("AcademicAnalysis");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj1 = jsonArray.getJSONObject(i);
                                            StrengthAnalysisModel model = new StrengthAnalysisModel();
                                            model.setActive(obj1.getString("Active"));
                                            model.setDropout(obj1.getString("Dropout"));
                                            model.setGroupName(obj1.getString("GroupName"));
                                            model.setNEW(obj1.getString("NEW"));
                                            model.setTC(obj1.getString("TC"));
                                            StrengthAnalysis_list.add(model);
                                        }
                                        JSONObject jobj2 = obj.getJSONObject("StaffStrength");
                                        actv_Staff = jobj2.getString("Active");
                                        dprtd_Staff = jobj2.getString("Departed");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even when the inner parse failed part-way.
                                    // ShowYearlyStrength then shows the rows parsed so far and any
                                    // staff totals from an earlier response.
                                    utilObj.hideProgressDialog();
                                    ShowYearlyStrength();
                                } else {
                                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ManagementMainPage.this);
                                    alertDialogBuilder.setTitle("");
                                    alertDialogBuilder.setMessage(Result);
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialogBuilder.show();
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
            public void onErrorResponse(VolleyError errors) {
                utilObj.hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Reads jsonObject_strength when Volley sends the request, not when it was queued,
                // and encodes it with the platform default charset.
                byte[] body = jsonObject_strength.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // Volley's default timeout is passed to the connection. A backoff of 1.0 doubles it for
        // the single retry.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getStrengthRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Strength request started from the report label of a sheet row, for that row's school. The
     * response handling matches load_StrengthAnalysis.
     */
    private void load_StrengthAnalysisReport(String callStatusId) {
        Log.d("fabclick", "fabclick");
        utilObj.showProgressDialog(this, "Loading School Strength...");
        StrengthAnalysis_list = new ArrayList<StrengthAnalysisModel>();
        String schoolIds = Singlton.getInstance().SchooliD;
        // This variant puts the UID into the hash input and leads with the single school id
        // instead of all selected ids. With school "7" and UID 42, the input is
        // "7|N|42|Active,TC,DropOut,NewAdmission|AcademicSession|3".
        String strValue = (Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UID + "|Active,TC,DropOut,NewAdmission|AcademicSession|3");
        String hashKey = utilObj.encrypt(callStatusId + "|" + strValue);
        // An empty school id shows the session-expired alert instead of building a new body, but
        // the request below is still queued with the previous body.
        if (!callStatusId.equalsIgnoreCase("")) {
            try {
                jsonObject_strength = new JSONObject();
                jsonObject_strength.put("Acastart", Singlton.getInstance().AcaStart);
                jsonObject_strength.put("Group", "AcademicSession");
                jsonObject_strength.put("Fields", "Active,TC,DropOut,NewAdmission");
                jsonObject_strength.put("ModuleID", "3");
                jsonObject_strength.put("hashvalue", hashKey);
                jsonObject_strength.put("UID", Singlton.getInstance().UID);
                jsonObject_strength.put("SchoolID", callStatusId);
                Log.d("TAG", "School Strength: " + jsonObject_strength);
            } catch (Exception e) {
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY_RESPONSE", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");
                        try {
                            if (response != null && response.length() > 0) {
                                JSONObject jobj = new JSONObject(response);
                                String responseCode = jobj.getString("ResponseCode");
                                String Error = jobj.getString("Error");
                                String Result = jobj.getString("Result");
                                if (responseCode.equalsIgnoreCase("OK")) {
                                    AcademicAnalysis = jobj.optString("AcademicAnalysis");
                                    Log.d("ManagementMainPage", AcademicAnalysis);
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        JSONArray jsonArray = obj.getJSONArray("AcademicAnalysis");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj1 = jsonArray.getJSONObject(i);
                                            StrengthAnalysisModel model = new StrengthAnalysisModel();
                                            model.setActive(obj1.getString("Active"));
                                            model.setDropout(obj1.getString("Dropout"));
                                            model.setGroupName(obj1.getString("GroupName"));
                                            model.setNEW(obj1.getString("NEW"));
                                            model.setTC(obj1.getString("TC"));
                                            StrengthAnalysis_list.add(model);
                                        }
                                        JSONObject jobj2 = obj.getJSONObject("StaffStrength");
                                        actv_Staff = jobj2.getString("Active");
                                        dprtd_Staff = jobj2.getString("Departed");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    utilObj.hideProgressDialog();
                                    ShowYearlyStrength();
                                } else {
                                    androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ManagementMainPage.this);
                                    alertDialogBuilder.setTitle("");
                                    alertDialogBuilder.setMessage(Result);
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialogBuilder.show();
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
            public void onErrorResponse(VolleyError errors) {
                utilObj.hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = jsonObject_strength.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getStrengthRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the strength popup: full width, wrapped height, centred. It shows the staff Active
     * and Departed totals and the per-group rows from StrengthAnalysis_list; the cross icon closes
     * it.
     */
    private void ShowYearlyStrength() {
        LayoutInflater inflaters = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View vv = inflaters.inflate(R.layout.schl_strngth_lst, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        strengthPopupWindow = new PopupWindow(vv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView schoolListViews = (ListView) vv.findViewById(R.id.showserialnumbers);
        TextView textViews = (TextView) vv.findViewById(R.id.abv);
        LinearLayout titleBar = (LinearLayout) vv.findViewById(R.id.aaaaa);
        titleBar.setBackgroundColor(Color.parseColor("#dfc75d"));
        TextView cross = (TextView) vv.findViewById(R.id.cross);
        TextView tvActiveLabel = (TextView) vv.findViewById(R.id.tvsalary1);
        TextView tvDepartedLabel = (TextView) vv.findViewById(R.id.tvsalary111);
        TextView tv_Total_Active = (TextView) vv.findViewById(R.id.tv_Total_Active);
        TextView tv_Total_tc = (TextView) vv.findViewById(R.id.tv_Total_tc);
        tv_Total_Active.setText(actv_Staff);
        tv_Total_tc.setText(dprtd_Staff);
        cross.setTypeface(typefaced6);
        cross.setTextColor(Color.BLACK);
        textViews.setText("School Strength (Staff/Students)");
        textViews.setTextColor(Color.BLACK);
        tv_Total_tc.setTypeface(font_txt);
        tv_Total_Active.setTypeface(font_txt);
        textViews.setTypeface(font_txt);
        tvDepartedLabel.setTypeface(font_txt);
        tvActiveLabel.setTypeface(font_txt);
        strengthPopupWindow.setOutsideTouchable(true);
        strengthPopupWindow.setFocusable(true);
        strengthPopupWindow.setWindowLayoutMode(400, 400);
        strengthPopupWindow.setContentView(vv);
        strengthPopupWindow.setOutsideTouchable(true);
        strengthPopupWindow.showAtLocation(vv, Gravity.CENTER, 1, 1);
        strengthPopupWindow.update();
        StrengthAnalysisAdapter adapter = new StrengthAnalysisAdapter(this, StrengthAnalysis_list);
        schoolListViews.setAdapter(adapter);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strengthPopupWindow.dismiss();
            }
        });
    }

    /**
     * Applies the selection made in showDatesChart. It rebuilds the sheet and SchooliD from the
     * checked schools, then rebuilds the drawer menu and selects home, which reloads the
     * dashboard. Nothing happens when nameModelArrayList is empty.
     */
    public void get_checked_admin() {
        if (nameModelArrayList.size() != 0) {
            list = new ArrayList<>();
            list.clear();
            // The sheet, the id buffer and list are all reset first, so the result reflects only
            // the current checks and not earlier selections.
            radio2.removeAllViews();
            strSctionIDs.setLength(0);
            radio2.setVisibility(View.VISIBLE);
            for (int i = 0; i < nameModelArrayList.size(); i++) {
                try {
                    // Check states are read from the adapter's static mCheckStates by position.
                    // Any exception for a position is caught, and that school is simply left out.
                    if (SchoolSelectAdapter.mCheckStates.get(i)) {
                        String flag = nameModelArrayList.get(i).getId();
                        String nmm = nameModelArrayList.get(i).getName();
                        list.add(new SchoolNameModel(nmm, flag, true));
                        strSctionIDs.append(flag);
                        strSctionIDs.append(",");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // With nothing checked, only a toast appears. The sheet has already been cleared, and
            // SchooliD keeps its previous value.
            if (list.size() != 0) {
                // A sheet is drawn only when more than one school exists in total. SchooliD is
                // still set from the checked ids; for example, checked ids 5 and 9 give "5,9".
                if (nameModelArrayList.size() != 1) {
                    inflate_sheet(radio2, list);
                }
                Singlton.getInstance().SchooliD = "" + strSctionIDs.substring(0, strSctionIDs.length() - 1);
                if (Singlton.getInstance().logintoken != null) {
                    if (utilObj.checkingNetworkConncetion(this) == 1) {
                        mNavigation.getMenu().clear(); //clear old inflated menu
                        mNavigation.inflateMenu(R.menu.management_menu);
                        if (nameModelArrayList.size() > 1) {
                            mNavigation.getMenu().findItem(R.id.stdnt_strngth).setVisible(true);
                            staff_select(0);
                        } else {
                            mNavigation.getMenu().findItem(R.id.stdnt_strngth).setVisible(true);
                            staff_select(0);
                        }
                    } else {
                        utilObj.intenetAlert(this);
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(this);
                }
            } else {
                Toast.makeText(ManagementMainPage.this, "Please select school first", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Swaps frame_container to the given fragment and pushes the transaction on the back stack
     * with no name, using the open transition.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Binds the toolbar, drawer, header and sheet views and sets the header texts from Singlton.
     * It must run after initializeValue, because it reads StudentName and AcaStart.
     */
    private void drawer_initialize() {
        typefaced6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        notification_number = (TextView) findViewById(R.id.notification_number);
        notification = findViewById(R.id.notification);
        topper = (RelativeLayout) findViewById(R.id.topper);
        radio2 = (LinearLayout) findViewById(R.id.radio2);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setTypeface(font_txt);
        layout_below = (LinearLayout) findViewById(R.id.layout_below);
        layout_school = (RelativeLayout) findViewById(R.id.layout_school);
        spnnr = (Spinner) findViewById(R.id.spnnr);
        TextView txticatss = (TextView) findViewById(R.id.txticatss);
        TextView txticats = (TextView) findViewById(R.id.txticats);
        txticatss.setTypeface(typefaced6);
        txticats.setTypeface(typefaced6);
        toolbar = findViewById(R.id.toolbar);
        notification.setTypeface(typefaced6);
        progressBar1 = findViewById(R.id.progressBar1);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigation = (NavigationView) findViewById(R.id.list_slidermenu);
        mNavigation.setNavigationItemSelectedListener(this);
        TextView student_name = findViewById(R.id.student_name);
        student_name.setText("Management");
        principal_name = (TextView) findViewById(R.id.principal_name);
        principal_name.setText(Singlton.getInstance().StudentName);
        academic_name = findViewById(R.id.academic_name);
        // The drawer's academic label shows the start year and the following year. A start of N
        // shows "N-(N+1)".
        int nxtyear = Singlton.getInstance().AcaStart + 1;
        academic_name.setText(Singlton.getInstance().AcaStart + "-" + nxtyear);
        String Studentname = "" + Singlton.getInstance().StudentName + "  |  " + Singlton.getInstance().AcaStart;
        title_text.setText(Studentname);
        title_text.setTypeface(font_txt);
        TextView lgt_btn = (TextView) findViewById(R.id.lgt_btn);
        TextView lgt_icn = (TextView) findViewById(R.id.lgt_icn);
        TextView version = (TextView) findViewById(R.id.version);
        version.setText("Ver " + Login.appversion);
        lgt_btn.setTypeface(font_txt);
        lgt_icn.setTypeface(typefaced6);
        // The drawer's logout label uses the same logoutCall path as the logout menu item.
        lgt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutCall();
            }
        });
    }

    /**
     * Marks a drawer entry by menu position and by id, then runs it with performIdentifierAction.
     * That call reaches the listener set in drawer_initialize, so the matching itemSelection case
     * runs as if the item had been tapped. The index is used both as the getItem position and as
     * the flags argument. Every caller in this class passes 0, which checks the first item and
     * runs home; values without a case do nothing.
     */
    private void staff_select(int DashBoardMenuIndicator) {
        int itemSelection = DashBoardMenuIndicator;
        switch (itemSelection) {
            case 0:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.home);
                mNavigation.getMenu().performIdentifierAction(R.id.home, itemSelection);
                break;
            case 12:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.add_account);
                mNavigation.getMenu().performIdentifierAction(R.id.add_account, itemSelection);
                break;
            case 13:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.vistiory_his);
                mNavigation.getMenu().performIdentifierAction(R.id.vistiory_his, itemSelection);
                break;
            case 1:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.school_change);
                mNavigation.getMenu().performIdentifierAction(R.id.school_change, itemSelection);
                break;
            case 2:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.acedamicsession);
                mNavigation.getMenu().performIdentifierAction(R.id.acedamicsession, itemSelection);
                break;
            case 7:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.other_account);
                mNavigation.getMenu().performIdentifierAction(R.id.other_account, itemSelection);
                break;
            case 3:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.stdnt_strngth);
                mNavigation.getMenu().performIdentifierAction(R.id.inbox, itemSelection);
                break;
            case 4:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.inbox);
                mNavigation.getMenu().performIdentifierAction(R.id.inbox, itemSelection);
                break;
            case 8:
                mNavigation.getMenu().getItem(itemSelection).setChecked(true);
                mNavigation.setCheckedItem(R.id.add_account);
                mNavigation.getMenu().performIdentifierAction(R.id.add_account, itemSelection);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The id is stored, the check marks are reset to this item alone, and the action runs.
        // Returning false tells NavigationView not to mark the item itself; removeColor has
        // already set the check marks by hand.
        mSelectedId = menuItem.getItemId();
        removeColor(mNavigation, menuItem.getItemId());
        itemSelection(mSelectedId);
        return false;
    }

    /**
     * Walks every top-level menu item, checking the one whose id matches and unchecking all the
     * others, so at most one top-level item stays checked.
     */
    private void removeColor(NavigationView navigationView, int mSelectedId) {
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            MenuItem item = navigationView.getMenu().getItem(i);
            if (navigationView.getMenu().getItem(i).getItemId() == mSelectedId) {
                item.setChecked(true);
            } else
                item.setChecked(false);
        }
    }

    /**
     * fragment is a field that is cleared once committed. The block after the switch therefore
     * commits only a fragment chosen by this call; cases that set none themselves, such as home,
     * logout or the session dialog, commit nothing. Most entries act only for UserTypeID 4.
     */
    private void itemSelection(int mSelectedId) {
        // Every case that picks a fragment copies this false into DashBordSelection, so Back from
        // those screens starts the dashboard again instead of offering to exit.
        Boolean fragmentFlage = false;
        switch (mSelectedId) {
            // Home clears the cache and, for UserTypeID 4, resets the title and calls load_url.
            // That request's result replaces frame_container with the dashboard fragment later, so
            // no fragment is set here.
            case R.id.home:
                clearCache();
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        String Header = "" + Singlton.getInstance().StudentName + "  |  " + Singlton.getInstance().AcaStart;
                        title_text.setText(Header);
                        title_text.setTypeface(font_txt);
                        load_url();
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.userdetail:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        topper.setVisibility(View.GONE);
                        title_text.setText("User Details");
                        title_text.setTypeface(font_txt);
                        Fragment fragment1 = new UserDetailFragment();
                        fragment = fragment1;
                        DashBordSelection = fragmentFlage;
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.logout:
                logoutCall();
                break;
            case R.id.acedamicsession:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        showDialog();
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.add_account:
                clearCache();
                if (Singlton.getInstance().logintoken != null) {
                    topper.setVisibility(View.GONE);
                    title_text.setText("Add Account");
                    Fragment fragment1 = new Add_Account();
                    fragment = fragment1;
                    DashBordSelection = fragmentFlage;
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.other_account:
                clearCache();
                if (Singlton.getInstance().logintoken != null) {
                    topper.setVisibility(View.GONE);
                    title_text.setText("Other Account");
                    Fragment fragment1 = new Other_Account();
                    fragment = fragment1;
                    DashBordSelection = fragmentFlage;
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.chng_psswrd:
                if (Singlton.getInstance().logintoken != null) {
                    open_window_();
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.inbox:
                // Messages opens only when a login token exists and UserTypeID is 4. Unlike the
                // other cases, it shows no session alert otherwise.
                if (Singlton.getInstance().logintoken != null && Singlton.getInstance().UserTypeID == 4) {
                    title_text.setText("Messages");
                    title_text.setTypeface(font_txt);
                    topper.setVisibility(View.GONE);
                    Fragment fragment1 = new ReceivedFragment();
                    fragment = fragment1;
                    DashBordSelection = fragmentFlage;
                }
                break;
            case R.id.analysis:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        topper.setVisibility(View.GONE);
                        title_text.setText("Data Analysis");
                        title_text.setTypeface(font_txt);
                        Fragment fragment1 = new DatanalysisFragment();
                        fragment = fragment1;
                        DashBordSelection = fragmentFlage;
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.vistiory_his:
                clearCache();
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        Intent intent=new Intent(ManagementMainPage.this, VisitorsList.class);
                        startActivity(intent);
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.timesyllabus:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        topper.setVisibility(View.GONE);
                        title_text.setText("TT/Syllabus");
                        title_text.setTypeface(font_txt);
                        Fragment fragment1 = new TimeSyllabusTab();
                        fragment = fragment1;
                        DashBordSelection = fragmentFlage;
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.rateus:
                if (Singlton.getInstance().logintoken != null) {
                    topper.setVisibility(View.GONE);
                    title_text.setText("Rate us");
                    title_text.setTypeface(font_txt);
                    toolbar.setBackgroundColor(Color.parseColor("#dfc75d"));
                    Fragment fragment1 = new RateUsManagement();
                    fragment = fragment1;
                    DashBordSelection = fragmentFlage;
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.school_change:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        showDatesChart();
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            // The strength item re-fetches the school list through schoolNamePopup, provided the
            // connection check returns 1. This replaces nameModelArrayList with the
            // placeholder-led list.
            case R.id.stdnt_strngth:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        if (Singlton.getInstance().logintoken != null) {
                            if (utilObj.checkingNetworkConncetion(this) == 1) {
                                schoolNamePopup();
                            } else {
                                utilObj.intenetAlert(this);
                            }
                        } else {
                            ApplicationUtils.alertSessionExpire(this);
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.classteacher:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        topper.setVisibility(View.GONE);
                        title_text.setText("Class teacher List");
                        title_text.setTypeface(font_txt);
                        Fragment fragment1 = new ClassteacherList();
                        fragment = fragment1;
                        DashBordSelection = fragmentFlage;
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.assignmnet:
                if (Singlton.getInstance().logintoken != null) {
                    if (Singlton.getInstance().UserTypeID == 4) {
                        topper.setVisibility(View.GONE);
                        title_text.setText("Assignment");
                        title_text.setTypeface(font_txt);
                        toolbar.setBackgroundColor(Color.parseColor("#dfc75d"));
                        Fragment fragment1 = new AssignmentClass_mnt();
                        fragment = fragment1;
                        DashBordSelection = fragmentFlage;
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.enable_settings:
                if (Singlton.getInstance().logintoken != null) {
                    topper.setVisibility(View.GONE);
                    title_text.setTypeface(font_txt);
                    toolbar.setBackgroundColor(Color.parseColor("#dfc75d"));
                    title_text.setText("Settings");
                    Fragment fragment2 = new SettingsForApp();
                    fragment = fragment2;
                    DashBordSelection = fragmentFlage;
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
            case R.id.enable_finger:
                if (Singlton.getInstance().logintoken != null) {
                    // The stored value "true" leads to the disable dialog; anything else,
                    // including a missing key, leads to the enable dialog. Both dialogs are
                    // non-cancelable, so the user must choose Yes or No.
                    if (FingerPref.getString("FingerPrintAuth_id", "").matches("true")) {
                        ContextThemeWrapper cw = new ContextThemeWrapper(ManagementMainPage.this, android.R.style.Theme_DeviceDefault);
                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(cw);
                        alertDialogBuilder.setMessage("Are you sure want to Disable");

                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
                                mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
                                SharedPreferences.Editor finger = FingerPref.edit();
                                // Disabling clears the whole FingerPref file rather than one key.
                                // The drawer item's title and icon are changed to match first.
                                finger.clear();
                                finger.commit();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    } else {
                        ContextThemeWrapper cw = new ContextThemeWrapper(ManagementMainPage.this, android.R.style.Theme_DeviceDefault);
                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(cw);
                        alertDialogBuilder.setMessage("Are you sure want to Enable");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Disable Fingerprint");
                                mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_green);
                                FingerAuth = "true";
                                SharedPreferences.Editor finger = FingerPref.edit();
                                finger.putString("FingerPrintAuth_id", FingerAuth);
                                finger.commit();
                            }
                        });
                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        alertDialogBuilder.show();
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
                }
                break;
        }
        // Commits the chosen fragment with the back-stack name "back" and clears the field. Cases
        // that only open a dialog, start an activity or reload leave it null and commit nothing.
        // The drawer closes in every case.
        if (fragment != null) {
            FragmentManager NfManager = getSupportFragmentManager();
            FragmentTransaction NfTransaction = NfManager.beginTransaction();
            NfTransaction.replace(R.id.frame_container, fragment).addToBackStack("back");
            NfTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            NfTransaction.commit();
            fragment = null;
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // A null flag means no screen has been chosen or loaded yet, so Back simply finishes. True
        // is the dashboard, where the user confirms an exit that finishes all activities in the
        // task and then ends the process. False is any other screen, where ManagementMainPage is
        // started again with CLEAR_TOP and NEW_TASK.
        if (DashBordSelection != null) {
            if (DashBordSelection == true) {
                ContextThemeWrapper cw = new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault);
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(cw);
                alertDialogBuilder.setMessage("Are you sure want to exit?")
                        .setCancelable(true)
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishAffinity();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else if (DashBordSelection == false) {
                Intent a = new Intent(getApplicationContext(), ManagementMainPage.class);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the drawer toggle can update its indicator; the
        // activity itself is not recreated through this path.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Password change popup. The checks run in order: old, new and confirmation must be non-empty.
     * Then the new password must pass the length and pattern test. Then the confirmation must
     * equal the new one exactly; if it differs, a message is shown and nothing is sent.
     */
    protected void open_window_() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.chng_psswrd, null);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ppwndw = new PopupWindow(
                v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        usr_pass_icn = (TextView) v.findViewById(R.id.usr_pass_icn);
        instrcsn_icn = (TextView) v.findViewById(R.id.instrcsn_icn);
        instrcsn_icn.setTextColor(Color.BLACK);
        icn_sgnIn = (TextView) v.findViewById(R.id.icn_sgnIn);
        usr_id_icn = (TextView) v.findViewById(R.id.usr_id_icn);
        TextView cross = (TextView) v.findViewById(R.id.crss_icn);
        final TextView warning = (TextView) v.findViewById(R.id.warning);
        TextView cnfrm_pass_icn = (TextView) v.findViewById(R.id.cnfrm_pass_icn);
        TextView chng_pss_btn = (TextView) v.findViewById(R.id.chng_pss_btn);
        cross.setTypeface(typefaced6);
        cross.setTextColor(Color.BLACK);
        instrcsn_icn.setTypeface(typefaced6);
        cnfrm_pass_icn.setTypeface(typefaced6);
        icn_sgnIn.setTypeface(typefaced6);
        icn_sgnIn.setTextColor(Color.BLACK);
        usr_id_icn.setTypeface(typefaced6);
        usr_pass_icn.setTypeface(typefaced6);
        usr_id_icn.setTextColor(Color.parseColor("#be9d11"));
        usr_pass_icn.setTextColor(Color.parseColor("#be9d11"));
        cnfrm_pass_icn.setTextColor(Color.parseColor("#be9d11"));
        cnfrm_pass = (EditText) v.findViewById(R.id.cnfrm_pass);
        // The three password fields start without focus, and the window's soft input mode from
        // onCreate keeps the keyboard hidden until a field is tapped.
        cnfrm_pass.clearFocus();
        txtoldy_pass = (EditText) v.findViewById(R.id.txtoldy_pass);
        txtoldy_pass.clearFocus();
        txtnwly_pass = (EditText) v.findViewById(R.id.txtnwly_pass);
        txtnwly_pass.clearFocus();
        tv.setTypeface(font_txt);
        tv.setTextColor(Color.BLACK);
        warning.setTypeface(font_txt);
        txtnwly_pass.setTypeface(font_txt);
        txtoldy_pass.setTypeface(font_txt);
        cnfrm_pass.setTypeface(font_txt);
        chng_pss_btn.setTypeface(font_txt);
        LinearLayout btnLonlay = (LinearLayout) v.findViewById(R.id.btnLogin);
        RelativeLayout tppr = (RelativeLayout) v.findViewById(R.id.tppr);
        btnLonlay.setBackgroundColor(Color.parseColor("#dfc75d"));
        chng_pss_btn.setTextColor(Color.parseColor("#000000"));
        tppr.setBackgroundColor(Color.parseColor("#dfc75d"));
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(v);
        ppwndw.setOutsideTouchable(true);
        ppwndw.showAtLocation(v, Gravity.CENTER, 1, 1);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
        // The info icon only reveals the warning text; nothing hides it again while the popup is
        // open.
        instrcsn_icn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warning.setVisibility(View.VISIBLE);

            }
        });

        btnLonlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtoldy_pass.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplication(), "Please enter old password.", Toast.LENGTH_SHORT).show();
                } else if (txtnwly_pass.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplication(), "Please enter new password.", Toast.LENGTH_SHORT).show();
                } else if (cnfrm_pass.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplication(), "Please enter confirmed password.", Toast.LENGTH_SHORT).show();
                } else {
                    oldy = txtoldy_pass.getText().toString().trim();
                    // The old password's value is computed as soon as all three fields are filled,
                    // before the new password is checked.
                    encrpt_oldy = utilObj.encryptWithoutLoginToken(oldy);
                    // The new password must have more than five characters and fully match
                    // password_pattern. For example, "Abc1@x" passes both and goes on to the
                    // confirmation check. "abcdef" fails the pattern and gets the symbol message,
                    // even though a digit and an uppercase letter are missing too.
                    if (txtnwly_pass.getText().toString().trim().length() > 5 && isValidPassword(txtnwly_pass.getText().toString().trim())) {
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
                }
            }
        });
    }

    /**
     * Compiles password_pattern on every call and keeps the Pattern and Matcher in the protected
     * fields. matches() requires the whole string to fit, so 21 or more characters fail even when
     * every required class is present.
     */
    private boolean isValidPassword(String password) {
        pattern = Pattern.compile(password_pattern);
        matcher = pattern.matcher(password);
        return (matcher.matches());
    }

    /**
     * Sends the old and new values, the UID and a hash of the three joined with bars as URL path
     * segments. It runs only with a login token and when the connection check returns 1; the
     * answer is handled by AsyncTaskRoadies.
     */
    private void load_to_chng_psswrd(String encrpt_oldy, String encrpt_nwly) {

        if (Singlton.getInstance().logintoken != null) {
            final String str = encrpt_oldy + "|" + encrpt_nwly + "|" + Singlton.getInstance().UID;
            String password_hash = utilObj.encrypt(str);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetchangepassword/" + encrpt_oldy + "/" + encrpt_nwly + "/" + Singlton.getInstance().UID + "/" + password_hash;
            if (utilObj.checkingNetworkConncetion(ManagementMainPage.this) == 1) {
                new AsyncTaskRoadies(url, ManagementMainPage.this).execute();
            } else {
                utilObj.intenetAlert(ManagementMainPage.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(ManagementMainPage.this);
        }
    }

    /**
     * Runs one password-change GET off the main thread and turns the plain-text answer into a
     * toast.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

        String result = "";
        String url;
        Connection con;
        private ProgressDialog mProgressDialog;

        AsyncTaskRoadies(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
            mProgressDialog.setMessage("Loading...");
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
            // The result is matched by substring, in this order. An empty result, or one
            // containing none of the three phrases, shows nothing and leaves the popup open. Only
            // success dismisses ppwndw, which is the password popup unless another popup has
            // replaced the field in the meantime.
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
     * Fetches schools for the strength flow. It either offers a chooser or loads the single school
     * directly.
     */
    private class AsyncTaskNamePopup extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        private ProgressDialog dialog;
        ArrayList<String> schoolNames;
        Context context;

        /**
         * The shared nameModelArrayList and the spinner name list both start with the same
         * placeholder here, in the constructor, on the calling thread. That keeps the two lists
         * aligned by position.
         */
        AsyncTaskNamePopup(String url, Context ctx) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            nameModelArrayList = new ArrayList<>();
            nameModelArrayList.add(new SchoolNameModel("-Select School-", "0", false));
            schoolNames = new ArrayList<>();
            schoolNames.add("-Select School-");
            context = ctx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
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
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        // Schools are added with flag false, and each name goes into schoolNames
                        // in the same iteration, so position i means the same school in both
                        // lists.
                        nameModelArrayList.add(new SchoolNameModel(jsonObject.getString("Name"), jsonObject.getString("ID"), false));
                        schoolNames.add(jsonObject.getString("Name"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(ManagementMainPage.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // More than two entries means at least two real schools besides the placeholder, so
            // the chooser opens. An empty or unparseable response leaves only the placeholder, and
            // nothing further happens after the progress dialog closes.
            if (nameModelArrayList.size() > 2) {
                ShowSchools(schoolNames, context);
            } else if (nameModelArrayList.size() > 1) {
                // Only one school besides the placeholder entry: load it directly
                callStatusId = nameModelArrayList.get(1).getId();
                Log.d("inelse", "inelse" + callStatusId);
                load_StrengthAnalysis(callStatusId);
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches the school list on startup. Every school becomes selected, SchooliD is set to all of
     * their ids, and the drawer is rebuilt with home selected, which starts the first dashboard
     * load.
     */
    private class AsyncTaskName extends AsyncTask<Void, Void, Void> {
        String result = "";
        Context context;
        String url;
        Connection con;
        private ProgressDialog dialog;
        ArrayList<String> schoolNames;

        AsyncTaskName(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The shared list is replaced here, before the request, so the sheet and school-change
            // popup work from this task's result once it arrives.
            nameModelArrayList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(ManagementMainPage.this, android.R.style.Theme_DeviceDefault));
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
                Log.d("TAG", "onPostExecute: " + result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        // Each school enters as flagged true, meaning selected. Its id is appended
                        // to strSctionIDs followed by a comma.
                        nameModelArrayList.add(new SchoolNameModel(jsonObject.getString("Name"), jsonObject.getString("ID"), true));
                        strSctionIDs.append(jsonObject.getString("ID"));
                        strSctionIDs.append(",");
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // The list is never null here, since the constructor creates it. A size of 0, from an
            // empty or failed response, skips the whole block, so SchooliD keeps its value and the
            // menu is neither rebuilt nor used to load home.
            if (nameModelArrayList != null && nameModelArrayList.size() > 0) {
                // The final comma is cut off. For example, ids 5 and 9 give "5,9," and then "5,9".
                Singlton.getInstance().SchooliD = "" + strSctionIDs.substring(0, strSctionIDs.length() - 1);
                list = new ArrayList<>();
                list.addAll(nameModelArrayList);
                // A sheet is drawn only for two or more schools; with one school there are no rows
                // to report on or remove.
                if (nameModelArrayList.size() != 1) {
                    inflate_sheet(radio2, list);
                }
                mNavigation.getMenu().clear(); //clear old inflated menu
                mNavigation.inflateMenu(R.menu.management_menu);
                if (nameModelArrayList.size() > 1) {
                    mNavigation.getMenu().findItem(R.id.stdnt_strngth).setVisible(true);
                    staff_select(0);
                } else {
                    mNavigation.getMenu().findItem(R.id.stdnt_strngth).setVisible(true);
                    staff_select(0);
                }
                // The settings item is shown only for two device makers: one matched by a
                // substring of MANUFACTURER, the other by BRAND ignoring case. On every other
                // device it keeps the visibility it has in the inflated menu.
                if (android.os.Build.MANUFACTURER.contains("vivo")) {
                    // just add menu item
                    mNavigation.getMenu().findItem(R.id.enable_settings).setVisible(true);

                } else if (android.os.Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    // just add menu item
                    mNavigation.getMenu().findItem(R.id.enable_settings).setVisible(true);
                }
                // The fingerprint item stays visible only on API 23 or later, with a
                // FingerprintManager obtained in onCreate and hardware detected. Its title and
                // icon then reflect whether the stored value is "true"; in every other case it is
                // hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (fingerprintManager != null) {
                            if (!fingerprintManager.isHardwareDetected()) {
                                mNavigation.getMenu().findItem(R.id.enable_finger).setVisible(false);
                            } else {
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
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads the dashboard JSON for the current schools and year into the static lists, then shows
     * the dashboard fragment.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String result = "";
        Connection con;
        String url;
        ProgressDialog dialog;

        /**
         * All nine static lists are replaced here, on the calling thread, before the request
         * starts. Readers see them empty until onPostExecute fills them.
         */
        AsyncTaskHelper1(String url) {
            this.url = url;
            staffDetailModelArrayList = new ArrayList<>();
            studentDetailModelArrayList = new ArrayList<>();
            feeDetailModelArrayList = new ArrayList<>();
            payrollModelArrayList = new ArrayList<>();
            feeGeadDetailArrayList = new ArrayList<>();
            loginDetailModelArrayList = new ArrayList<>();
            analysisModelArrayList = new ArrayList<>();
            dataModelArrayList = new ArrayList<>();
            messageUserModelArrayList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(ManagementMainPage.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This task obtains the connection on the background thread, unlike the others, which
            // get it in their constructors. A null connection leaves result empty.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Sections are parsed in a fixed order: StudentInfo, GetMessageUserID, DataAnalysis,
            // GetUserID, LoginDetail, FeeHeadDetail, Payroll, StaffInfo, FeeCollection. A missing
            // key throws and the single catch ends parsing there, so lists for earlier sections
            // stay filled and later ones stay empty.
            if (result.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    StudentDetailModel studentDetailModel;
                    JSONObject jsonStudent;
                    JSONArray jsonArray = jsonObject.getJSONArray("StudentInfo");
                    for (int a = 0; a < jsonArray.length(); a++) {
                        jsonStudent = (JSONObject) jsonArray.get(a);
                        studentDetailModel = new StudentDetailModel(
                                jsonStudent.getString("Active"),
                                jsonStudent.getString("Class"),
                                jsonStudent.getString("New"),
                                jsonStudent.getString("TC"),
                                jsonStudent.getString("ClassID"));
                        studentDetailModelArrayList.add(studentDetailModel);
                    }
                    JSONArray jsonArray_two = jsonObject.getJSONArray("GetMessageUserID");
                    for (int i = 0; i < jsonArray_two.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray_two.get(i);
                        // Message users enter with the boolean set to false; the UID, UserID and
                        // Username values come straight from each array entry.
                        messageUserModelArrayList.add(new MessageUserModel(jsonObject1.getString("UID"), jsonObject1.getString("UserID"), false, jsonObject1.getString("Username")));
                    }
                    JSONArray jsonArray_three = jsonObject.getJSONArray("DataAnalysis");
                    for (int b = 0; b < jsonArray_three.length(); b++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray_three.get(b);
                        analysisModelArrayList.add(new DataAnalysisModel(jsonObject1.getString("ID"), jsonObject1.getString("Name")));
                    }
                    JSONArray jsonArray_one = jsonObject.getJSONArray("GetUserID");
                    for (int d = 0; d < jsonArray_one.length(); d++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray_one.get(d);
                        dataModelArrayList.add(new DataAnalysisModel(jsonObject2.getString("ID"), jsonObject2.getString("Name")));
                    }
                    JSONArray jsonArray_fouRefresh = jsonObject.getJSONArray("LoginDetail");
                    for (int c = 0; c < jsonArray_fouRefresh.length(); c++) {
                        JSONObject jsonLoginDetail = (JSONObject) jsonArray_fouRefresh.get(c);
                        // LoginDetail rows reuse StudentDetailModel through its seven-argument
                        // constructor: the name, three counts and three flags, all as strings.
                        loginDetailModelArrayList.add(new StudentDetailModel(
                                jsonLoginDetail.getString("Name"),
                                jsonLoginDetail.getString("Today"),
                                jsonLoginDetail.getString("Week"),
                                jsonLoginDetail.getString("Month"),
                                jsonLoginDetail.getString("MFlag"),
                                jsonLoginDetail.getString("TFlag"),
                                jsonLoginDetail.getString("WFlag")));
                    }
                    JSONArray jsonArray1 = jsonObject.getJSONArray("FeeHeadDetail");
                    Log.d("ManagementMainPage", "FeeHeadDetail: " + jsonArray1);
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                        feeGeadDetailArrayList.add(new FeeGeadDetail(
                                jsonObject1.getString("HeadName"),
                                jsonObject1.getString("Amount"),
                                jsonObject1.getString("FeeHeadID")));
                        // The "Grand Total" match ignores case. If several rows match, the last
                        // one's Amount wins.
                        if (jsonObject1.getString("HeadName").equalsIgnoreCase("Grand Total")) {
                            amount = jsonObject1.getString("Amount");
                        }
                    }
                    JSONArray jsonArray4 = jsonObject.getJSONArray("Payroll");
                    for (int d = 0; d < jsonArray4.length(); d++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray4.get(d);
                        payrollModelArrayList.add(new PayrollModel(
                                jsonObject2.getString("Action"),
                                jsonObject2.getString("Gross"),
                                jsonObject2.getString("Month"),
                                jsonObject2.getString("Net"),
                                jsonObject2.getString("TotalDed")));
                    }
                    JSONArray jsonArray5 = jsonObject.getJSONArray("StaffInfo");
                    for (int m = 0; m < jsonArray5.length(); m++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray5.get(m);
                        staffDetailModelArrayList.add(new StaffDetailModel(
                                jsonObject2.getString("Active"),
                                jsonObject2.getString("Category"),
                                jsonObject2.getString("Depart"),
                                jsonObject2.getString("CategoryID")));
                    }
                    JSONArray jsonArray6 = jsonObject.getJSONArray("FeeCollection");
                    Log.d("ManagementMainPage", "FeeCollection: " + jsonArray6);
                    for (int k = 0; k < jsonArray6.length(); k++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray6.get(k);
                        feeDetailModelArrayList.add(new FeeDetailModel(
                                jsonObject2.getString("Class"),
                                jsonObject2.getString("Pay"),
                                jsonObject2.getString("FeeHeadID")));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
            // This runs whether or not parsing succeeded, and even for an empty result. It shows
            // topper, puts ManagementDashBoardMenu on the back stack and sets DashBordSelection to
            // true, so Back now asks to exit. Then it checks the rate-us date.
            dialog.dismiss();
            topper.setVisibility(View.VISIBLE);
            Fragment stud_nm   = new ManagementDashBoardMenu();
            replaceFragment(stud_nm);
            DashBordSelection=true;
            showrateuspopup();
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Fetches the academic sessions into listAcadmic and PayFlage and fills the toolbar spinner
     * with the names.
     */
    private class AsyncTaskAcadmic extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        private ProgressDialog dialog;

        AsyncTaskAcadmic(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(ManagementMainPage.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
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
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject;
                    // The array is walked from the end, so the lists hold the server's entries in
                    // reverse. For example, server order [A,B,C] becomes [C,B,A]. Names and IDs
                    // are added in the same iteration, so index i refers to the same session in
                    // both lists.
                    for (int i = jsonArray.length() - 1; i >= 0; i--) {
                        jsonObject = jsonArray.getJSONObject(i);
                        listAcadmic.add(jsonObject.getString("Name"));
                        PayFlage.add(jsonObject.getString("ID"));
                    }
                    // The spinner shows names from listAcadmic, while showDialog lists PayFlage,
                    // the IDs.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplication(), R.layout.item_texts, listAcadmic);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    spnnr.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }

    }

    /**
     * The cache directory is emptied on every resume, including the first one right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        clearCache();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stopping the strength queue halts its dispatchers, so queued strength requests are not
        // processed after the activity is gone.
        clearCache();
        if (strengthRequestQueue != null) {
            strengthRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Created lazily with the application context, so the queue does not hold a reference to this
     * activity.
     */
    private RequestQueue getStrengthRequestQueue() {
        if (strengthRequestQueue == null) {
            strengthRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return strengthRequestQueue;
    }

    /**
     * Deletes each entry directly under the cache directory and stops at the first failure,
     * returning false. File.delete fails on a non-empty directory, so one such directory ends the
     * loop. If listFiles returns null, the resulting exception is caught and also gives false. No
     * caller here uses the result.
     */
    private boolean clearCache() {
        try {
            File[] filesList = getBaseContext().getCacheDir().listFiles();
            for (File file : filesList) {
                if (false == file.delete()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Turns fingerprint login off and clears its stored preference
    public void disablefinger() {
        // Acts only when the stored value is "true". It then resets the drawer item to the enable
        // title and icon and clears every key in FingerPref.
        if (FingerPref.getString("FingerPrintAuth_id", "").matches("true")) {
            mNavigation.getMenu().findItem(R.id.enable_finger).setTitle("Enable Fingerprint");
            mNavigation.getMenu().findItem(R.id.enable_finger).setIcon(R.mipmap.finger_black);
            SharedPreferences.Editor finger = FingerPref.edit();
            finger.clear();
            finger.commit();
        }
    }

    /**
     * Without a connection, logout is not offered at all. disablefinger runs when the user answers
     * Yes; the callback removal runs as soon as alertLogout returns, without waiting for the answer.
     */
    private void logoutCall() {
        if (utilObj.checkingNetworkConncetion(this)== 1) {
            utilObj.alertLogout(ManagementMainPage.this, "Are you sure want to logout ?", loginRetrieve, Login.class, new Runnable() {
                @Override
                public void run() {
                    disablefinger();
                }
            });
            // myrunnable exists only if showrateuspopup found no stored next date. In that case
            // any delayed callback still pending is removed.
            if(myrunnable!=null){
                handle.removeCallbacks(myrunnable);
            }
        } else {
            utilObj.intenetAlert(ManagementMainPage.this);
        }
        // The drawer closes in both branches, whether the logout prompt or the internet alert was
        // shown.
        mDrawerLayout.closeDrawer(GravityCompat.START);

    }
}
