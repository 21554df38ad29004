/*
 * Builds the parent dashboard: a grid of module tiles fetched from the server, kept in
 * Constants.listClone and saved to shared preferences under "List_Clone" so later visits can
 * rebuild the grid without a network call. A load runs through AsyncTaskRoadies, then originalList
 * gives each row an icon, and ToAdapter moves badged tiles to the front of the saved order before
 * showing them in a drag-sortable grid. Footer tabs swap in a filtered subset from the saved list,
 * the search box filters the main adapter, and voice input opens screens by spoken phrase. The
 * same load also fills the notification popup, feeds text-to-speech through onInit, and can open
 * the birthday screen when the stored date matches today. Login.homeCount, Constants.reLoadMenu
 * and SplashScreen.isFirstTime are static flags shared with other screens, and they decide whether
 * the menu reloads, whether the popup opens and speaks, and how the grid is ordered.
 */
package com.alledor.entab.parent.parentDashbord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.OnListChangedListener;
import com.alledor.entab.interfaces.OnStartDragListener;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Login;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.new_dashboard.birthdayList.MyBirthdayClass;
import com.alledor.entab.new_dashboard.onlineLibrary.Online_Library;
import com.alledor.entab.parent.message_parent.Inbox_parent;
import com.alledor.entab.parent.parentActivities.AttCalendar;
import com.alledor.entab.parent.parentActivities.LibSearchBook;
import com.alledor.entab.parent.parentActivities.ParentDiaryMenu;
import com.alledor.entab.parent.parentAdapters.Dashboard_Adapter;
import com.alledor.entab.parent.parentAdapters.Dashboard_Adapter_other;
import com.alledor.entab.parent.parentAdapters.NotificationListPopupAdapter;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.transport.Pick_N_Drop_Parent;
import com.alledor.entab.transport.SMS_Detailss;
import com.alledor.entab.ui.BirthdayGifActivity;
import com.alledor.entab.ui.EventActivity;
import com.alledor.entab.ui.ExamActivity;
import com.alledor.entab.ui.Facebook_Class;
import com.alledor.entab.ui.FeeDetails;
import com.alledor.entab.ui.FeeDueSummary;
import com.alledor.entab.ui.FeeSummary;
import com.alledor.entab.ui.Gallery_Class;
import com.alledor.entab.ui.Help_Class;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.LibHistroyTab;
import com.alledor.entab.ui.LibNewArrival;
import com.alledor.entab.ui.LibRequestBook;
import com.alledor.entab.ui.PlanedEventActivity;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.TransportFragment;
import com.alledor.entab.ui.WebParent;
import com.alledor.entab.ui.Webfee;
import com.alledor.entab.ui.Website_Class;
import com.alledor.entab.ui.fragment.Alert_Notifications;
import com.alledor.entab.ui.fragment.Discussion_Board;
import com.alledor.entab.ui.fragment.ExamSchedule;
import com.alledor.entab.ui.fragment.FragmentProfileActivity;
import com.alledor.entab.ui.fragment.LeaveFragment;
import com.alledor.entab.ui.fragment.More_Class_Menu;
import com.alledor.entab.ui.fragment.MyTeacherTabs;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.ui.fragment.QuestionBank;
import com.alledor.entab.ui.fragment.SyllabusFragment;
import com.alledor.entab.ui.fragment.TimeTableFragment;
import com.alledor.entab.ui.fragment.YoutubeCateogryListParent;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.SimpleItemTouchHelperCallback;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment that also acts as the grid's list-change and drag-start listener and as the init
 * callback for its own text-to-speech engine, so the adapters and the engine call straight back
 * into it.
 */
public class ParentDashboardActivity extends Fragment implements OnListChangedListener, OnStartDragListener, TextToSpeech.OnInitListener {
    /**
     * Passed to startActivityForResult in getSpeechInput and matched in onActivityResult, so this
     * one value links each recognizer launch to its result.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    Context context;
    ArrayList<DashboardModal> ReloadlistToCollect;
    /**
     * listToCollect holds raw server rows, listToAttach the same rows with icons (after a load
     * listOriginal points to this same list), list_Temporary and list_Temporary_final hold a
     * footer tab's subset, and listBTW is the working copy used to reorder badged tiles.
     */
    ArrayList<DashboardModal> listToCollect, listToAttach, listOriginal, list_Temporary, list_Temporary_final, listBTW;
    /**
     * Filled only by the menu task, in step with notificationtypeList, so index n of each list
     * describes the same notification when both are given to the popup adapter.
     */
    ArrayList<String> notificationList;
    ArrayList<String> notificationtypeList;
    /**
     * Toggled by each tap on the popup's sound icon; as a field it keeps its value across popups,
     * so the next tap acts on whatever state the last popup left.
     */
    boolean isPressed = false;
    /**
     * Numbered notification text built during the load and read out by the speech engine; the task
     * only ever appends to it.
     */
    StringBuilder stringBuilder = new StringBuilder();
    ItemTouchHelper itemTouchHelper;
    ProgressDialog dialog, dialog_notificaion;
    RecyclerView lst_vw_;
    /**
     * Static copy of the response's LastLogin value; optString gives an empty string when the key
     * is missing.
     */
    public static String Logout;
    Dashboard_Adapter adapter;
    Dashboard_Adapter_other adapter_other;
    JSONArray jArray;
    /**
     * String form of the MyNotification array; being non-null and non-empty is the test used to
     * decide whether the popup opens and whether speech starts.
     */
    String jarraystr;
    /**
     * Voice recognizer results; inside AsyncTaskRoadies the name result means that task's own
     * String field instead.
     */
    ArrayList<String> result;
    private EditText edittextsearch;
    private TextView search_icon, donesearch;
    ImageView voice_search_icon;
    UtilInterface utilObj;
    SharedPreferences login;
    /**
     * current_date holds today as "dd-MM", and is set only when the stored date of birth parses
     * first.
     */
    String bday_st, current_date;
    ImageView home_icon, library_icon, fees_icon, assignment_icon;
    OnStartDragListener listener;
    RelativeLayout main;
    private Handler handle;
    private Runnable myrunnable;
    Timer timer;
    TextView notification_bellcount;
    SharedPreferences Notification_preferences;
    String notificountSting;
    /**
     * Count of notifications in the last load; notificountSting is its text and stays null when
     * there were none, which hides the bell count.
     */
    int notificount;
    /**
     * Static, so the birthday check survives new instances of this fragment; the task clears it
     * once the birthday screen is scheduled.
     */
    public static boolean ibirthdayshow=true;
    String speak_notification;
    RelativeLayout relative_layout_item_count1;
    ImageView notification_bell, soundicon;
    /**
     * Static speech engine created in initialise and shut down in onDestroyView; every instance of
     * this fragment writes to the same field.
     */
    public static TextToSpeech textToSpeech;
    Integer[] imageId = {R.drawable.emoj1, R.drawable.emo4, R.drawable.emo3, R.drawable.emo2};
    String[] imagesName = {"image1", "image2", "image3", "image4"};
    int currentPage = 0;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;


    ViewPager viewPager;

    LinearLayout sliderDotspanel;

    private int dotscount;

    private ImageView[] dots;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated before initialise, which looks up all views from it.
        View view = inflater.inflate(R.layout.othrs_page, container, false);

        // Keeps the soft keyboard hidden when the dashboard appears, even though the layout holds
        // a search field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // On Lollipop and later, setStatusBarColor only takes effect when the window draws system
        // bar backgrounds and the translucent status flag is cleared, hence both flag changes
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.stts_grrenstatusbar));

        }
        listener = this;
        context = getContext();

        // Must run before Load_Data or ToAdapter, which use main for the snackbar and lst_vw_ for
        // the grid; the lists below are used only by later callbacks and the task.
        initialise(view);

        listToCollect = new ArrayList<>();
        listToAttach = new ArrayList<>();
        listOriginal = new ArrayList<>();
        notificationList = new ArrayList<>();
        notificationtypeList = new ArrayList<>();
        listBTW = new ArrayList<>();
        ReloadlistToCollect = new ArrayList<>();


        // Fetched before any load because Load_Data uses it for the network check and the
        // snackbar.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM");

        try {

            // An empty default makes parse throw, and the catch below swallows it, so current_date
            // stays unset when no date of birth is stored.
            String dateOfBirth=login.getString("DateOfBirth", "");

            Date pr = df.parse(dateOfBirth);

            Log.d("dateeeeeeee", pr.toString());

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd-MM", Locale.getDefault());

            // Today's day and month, e.g. 7 March gives "07-03"; the task compares this with the
            // swapped stored date.
            current_date = dateFormat.format(new Date());

            Log.d("currentdate", current_date);

        } catch (Exception e) {
        }


        System.out.println("reLoadMenureLoadMenu001=====" + Constants.reLoadMenu);


        // Three paths: a forced reload fetches from the server; otherwise a non-empty saved list
        // rebuilds the grid offline; otherwise it falls back to a fetch.
        if (Constants.reLoadMenu) {
            Log.d("TAG", "fresh");
            Load_Data();
        } else {
            //clone list store

            if (Constants.getSharedPreferencesLogList(getContext(), "List_Clone") != null && Constants.getSharedPreferencesLogList(getContext(), "List_Clone").size() > 0) {
                ReloadlistToCollect.clear();
                ReloadlistToCollect.addAll(Constants.getSharedPreferencesLogList(getContext(), "List_Clone"));
                Log.d("TAG", "FromUP");
                ToAdapter(getContext(), ReloadlistToCollect, listener);

            } else {
                Log.d("TAG", "Fromdown");
                Log.d("TAG", "nnnnnn" + Constants.listClone.size());
                ReloadlistToCollect.clear();
                Load_Data();
            }
        }

        return view;
    }

    /**
     * Starts a menu fetch only when a login token exists and the device is online; otherwise it
     * shows a session-expired alert or a snackbar and leaves the grid as it is.
     */
    private void Load_Data() {

        if (Singlton.getInstance().logintoken != null) {

            // Path-style post data joined with slashes, e.g. UserTypeID 2, UID 15, AcaStart 7 and
            // idpost 9 give "2/15/7/9".
            String postdate = Singlton.getInstance().UserTypeID + "/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JMenuList";
            // A result of 1 from the utility is treated as connected; any other value shows the
            // snackbar on main.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                new AsyncTaskRoadies(url, getActivity(), this, postdate).execute();
            } else {
                utilObj.showSnackBar(main);
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Saves the current tile order on resume unless the static Login.isvrfy flag is set; the save
     * happens before super.onResume.
     */
    @Override
    public void onResume() {
        if (!Login.isvrfy) {
            Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d("TAG", "onPause: me");
        Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");

        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d("TAG", "onPause: me");
        Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");

        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("TAG", "onPause: me");

        Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
        super.onDestroy();
    }


    /**
     * Adds one iconed row to listToAttach for each input row whose tag it recognises, keeping
     * input order; rows with any other tag are dropped, so the grid only shows modules that have
     * an icon here.
     */
    private ArrayList<DashboardModal> originalList(ArrayList<DashboardModal> temporyList_) {

            // Tags are tested in branch order and the first match wins; all tests ignore case
            // except the Pick/Drop one, which uses a case-sensitive contains.
            for (int i=0;i<temporyList_.size();i++)
            {
                if(temporyList_.get(i).getTag().equalsIgnoreCase("Summary"))
                {
                    // The new row takes tag1 first and tag second, with the badge copied
                    // unchanged; e.g. a row tagged "summary" with badge 2 gets feesummary_n and
                    // still carries 2.
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.feesummary_n,temporyList_.get(i).getBadge()));

                }else if(temporyList_.get(i).getTag().equalsIgnoreCase("Online Payment"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.feepayment_n,temporyList_.get(i).getBadge()));

                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Paid Details"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.paidfees_n,temporyList_.get(i).getBadge()));
                }else if(temporyList_.get(i).getTag().equalsIgnoreCase("Due Details"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.duefees_n,temporyList_.get(i).getBadge()));
                }else if(temporyList_.get(i).getTag().equalsIgnoreCase("Search Book"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.book_search_n,temporyList_.get(i).getBadge()));
                }else if(temporyList_.get(i).getTag().equalsIgnoreCase("My Transactions"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.bookhistory_n,temporyList_.get(i).getBadge()));
                }else if(temporyList_.get(i).getTag().equalsIgnoreCase("Request Book"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.book_request_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("New Arrivals"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.newbooks_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Exam Report"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.examreport_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Attendance"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.attendance_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Leaves"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.leave_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Birthday"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.birthdays_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("SMS"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.smshistory_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Messages"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.message_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Exam Schedule"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.examschedule_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Syllabus"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.syllabus_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Time Table"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.timetable_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Teachers"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.myteacher_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Transport"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.transport_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Question Paper"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.questionpaper_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Personal Diary"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.mydiary_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Planned Event"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.events_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("News Event"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.newsevent_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Profile"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.myprofile_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Discussion Board"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.discussion_board_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().contains("Pick/Drop Status"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.routetracking_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Circular"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.circular_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Homework"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.homework_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Assignment"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.mapsassingment_icon,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Project"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.projects_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Activity"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.activity_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Parent Portal"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.webportal_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Consent Alert"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.conset_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Utility"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.utility_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Facebook"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.fb_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Gallery"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.gallery_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Help"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.help_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("WebSite"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.website_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("NotificationHistory"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.notification_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Video"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.video_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("OnlineLibrary"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.onlinelibrary_n,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Live Class"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.pliveclass,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("LessonPlanning"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.lesson_p,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("iLearn"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.practice_paper,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("OnlineAssesment"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.onlineassessment1,temporyList_.get(i).getBadge()));
                }
                else if(temporyList_.get(i).getTag().equalsIgnoreCase("Assesment"))
                {
                    listToAttach.add(new DashboardModal(temporyList_.get(i).getTag1(),temporyList_.get(i).getTag(),R.drawable.assissment_module,temporyList_.get(i).getBadge()));
                }
            }

        // Returns listToAttach itself, not a copy, so whoever stores the result shares it with
        // this field and with any later edits to it.
        return listToAttach;
    }


    /**
     * Takes five tags, despite the name, and returns the saved rows whose tag equals any of them,
     * ignoring case, in saved order; a row with no match is left out.
     */
    private ArrayList<DashboardModal> TemporyList_4sets(String tag_string, String tag_string_1, String tag_string_2, String tag_string_3,String tag_string_4) {
        // A fresh list is made on each call, so a subset already handed out is not changed by the
        // next tab click.
        list_Temporary = new ArrayList<>();
        list_Temporary.clear();
        System.out.println("list_Temporary_final003===" + listOriginal.size());
        // After a load, listOriginal may be the same object as listToAttach, so clearing and
        // refilling it here also rewrites that list.
        listOriginal.clear();
        // Reads the saved copy, not the in-memory list, which is why each tab click saves
        // listClone just before calling this.
        listOriginal.addAll(Constants.getSharedPreferencesLogList(context, "List_Clone"));

        for (int i = 0; i < listOriginal.size(); i++) {
            // Passing "" as a tag matches only rows whose tag is empty, which is how the library
            // and fee tabs use four real tags.
            if (listOriginal.get(i).getTag().equalsIgnoreCase(tag_string) || listOriginal.get(i).getTag().equalsIgnoreCase(tag_string_1) || listOriginal.get(i).getTag().equalsIgnoreCase(tag_string_2) || listOriginal.get(i).getTag().equalsIgnoreCase(tag_string_3) || listOriginal.get(i).getTag().equalsIgnoreCase(tag_string_4)) {
                list_Temporary.add(listOriginal.get(i));
            }
        }
        System.out.println("list_Temporary_final000===" + list_Temporary.size());

        return list_Temporary;
    }


    /**
     * Chooses which list the main adapter shows, then wires the grid and drag support; the static
     * SplashScreen.isFirstTime flag makes the first call after it is cleared show the given list
     * unchanged.
     */
    private void ToAdapter(Context context, ArrayList<DashboardModal> listToCollect, OnStartDragListener list) {
        if (!SplashScreen.isFirstTime) {
            adapter = new Dashboard_Adapter(context, listToCollect, list);
            // Set after the first build, so every later call in the process goes through the
            // saved-order branch below.
            SplashScreen.isFirstTime = true;
        } else {
            Log.d("list",Constants.getSharedPreferencesLogList(getContext(), "List_Clone").size()+"");
            Log.d("list",Constants.listClone.size()+"");
            // The reorder only runs when the given list is no longer than the saved one; e.g. 12
            // fresh rows against 10 saved ones skips it and shows the fresh list as given.
            if (listToCollect.size()<=Constants.getSharedPreferencesLogList(getContext(), "List_Clone").size()) {
                // move the items that carry a badge to the top of the stored order
                listBTW.clear();
                listBTW.addAll(Constants.getSharedPreferencesLogList(context, "List_Clone"));
                // The loop stops at the first badged row, so flag ends as 0 or 1 and only says
                // whether any badge is present.
                int flag = 0;
                for (int n = 0; n < listToCollect.size(); n++) {
                    if (listToCollect.get(n).getBadge() >= 1) {
                        flag++;
                    }
                    if (flag >= 1) {
                        break;
                    }
                }
                if (flag != 0) {

                    // Every badged item is moved; items with no badge are skipped and keep their
                    // stored place.
                    for (int a = 0; a < listToCollect.size(); a++) {
                        if (listToCollect.get(a).getBadge() >= 1) {
                            String tag__ = listToCollect.get(a).getTag();
                            for (int j = 0; j < listBTW.size(); j++) {
                                // Matching is by tag with case ignored; after a match the moved
                                // row sits at index 0, behind the loop, so that same row is not
                                // found again in this pass.
                                if (listBTW.get(j).getTag().equalsIgnoreCase(tag__)) {

                                    // The stored entry is swapped for the one from listToCollect,
                                    // so that entry's badge is what shows. Each match goes to
                                    // index 0, so the badged items come out reversed: with A and B
                                    // badged, A moves first and B then lands above it, giving B,
                                    // A, and then the rest.
                                    listBTW.remove(j);
                                    listBTW.add(0, listToCollect.get(a));
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                    // The reordered list becomes listClone, so the next lifecycle save persists
                    // the badged-first order.
                    Constants.listClone.clear();
                    Constants.listClone.addAll(listBTW);
                    Log.d("listBTW.size()",listBTW.size()+"");
                    adapter = new Dashboard_Adapter(context, listBTW, list);

                } else {

                    // With no badged item, every stored badge that is zero or more is reset to
                    // 0; negative values are left as they are.
                    for (int j = 0; j < listBTW.size(); j++) {
                        // Badges are cleared on the rows in listBTW only; listClone is not
                        // replaced in this branch, so the saved data keeps its old values.
                        if (listBTW.get(j).getBadge() >= 0) {
                            listBTW.get(j).setBadge(0);
                        }
                        Log.d("listBTW.size()",listBTW.size()+"");
                    }

                    adapter = new Dashboard_Adapter(context, listBTW, list);


                }
            } else {
                adapter = new Dashboard_Adapter(context, listToCollect, list);
            }
        }
        // The main grid uses five columns, while tab subsets and list changes from the adapter use
        // four.
        lst_vw_.setHasFixedSize(true);
        lst_vw_.setAdapter(adapter);
        lst_vw_.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        adapter.notifyDataSetChanged();

        // A new touch helper is made for each adapter, since the callback is bound to that
        // adapter; onStartDrag relies on this field.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(lst_vw_);
    }

    /**
     * Called back with the adapter's new order; listToAttach may be the same object as
     * listOriginal after a load, so both show the new order, and the grid is rebuilt with four
     * columns and a fresh drag helper.
     */
    @Override
    public void onNoteListChanged(List<DashboardModal> dashboardModals) {
        listToAttach.clear();
        listToAttach.addAll(dashboardModals);
        adapter = new Dashboard_Adapter(getActivity(), listToAttach, this);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(lst_vw_);
        lst_vw_.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        lst_vw_.setAdapter(adapter);

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Needs itemTouchHelper to have been built by ToAdapter or onNoteListChanged; a drag
        // before either has run has no helper to start.
        itemTouchHelper.startDrag(viewHolder);
    }

    // **************Webservice Call for Menu and Notification List ******************************


    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        String url, result = "", postdate;
        Connection con;

        /**
         * Runs on the calling thread before execute, clearing the shared lists so each load starts
         * from empty rather than adding to the last one.
         */
        public AsyncTaskRoadies(String rul, Context con, OnStartDragListener listener, String postdate) {
            this.url = rul;
            this.con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            this.postdate = postdate;
            ReloadlistToCollect.clear();
            listToCollect.clear();
            listToAttach.clear();
            listBTW.clear();
            listOriginal.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner is cancelable, so the user can close it while the request is still
            // running.
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // Left as "" when no connection object was found, so onPostExecute skips parsing.
                result = con.commonPost(url, postdate, 1);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // With an empty response no rows are added, so the steps after this block save and
            // show an empty menu, replacing the saved one.
            if (result.length() != 0) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONArray jsonArray = null, jsonArray_Notification = null;

                    Logout = jsonObject.optString("LastLogin");

                    // MenuItem is required: if it is missing, getJSONArray throws and the outer
                    // catch skips the rest of parsing, including notifications.
                    jsonArray = jsonObject.getJSONArray("MenuItem");

                    // MyNotification is optional; its own catch leaves jsonArray_Notification null
                    // so menu parsing goes on.
                    try {
                        jsonArray_Notification = jsonObject.getJSONArray("MyNotification");
                    } catch (Exception e) {

                    }
                    //json of modules
                    for (int n = 0; n < jsonArray.length(); n++) {
                        JSONObject object = (JSONObject) jsonArray.get(n);
                        // optInt gives a badge of 0 when the key is missing, which ToAdapter
                        // treats as not badged.
                        listToCollect.add(new DashboardModal(object.optString("AppModuleName"), object.optString("AppModuleName1"),object.optInt("Badge")));
                    }


                    //json notification list
                    if (jsonArray_Notification != null && jsonArray_Notification.length() > 0) {
                        jarraystr = jsonArray_Notification + "";
                        notificount = jsonArray_Notification.length();
                        notificountSting = String.valueOf(notificount);
                        Log.d("TAG", "jsonArray_Notification: " + jsonArray_Notification.length());
                        for (int n = 0; n < jsonArray_Notification.length(); n++) {
                            JSONObject object = (JSONObject) jsonArray_Notification.get(n);
                            // Builds numbered spoken text, e.g. details "Fee due" and "Holiday"
                            // add "1   Fee due 2   Holiday ".
                            stringBuilder.append(n + 1 + "   " + object.optString("Details") + " ");
                            Log.d("printallactiviry", object.optString("Details"));

                            notificationList.add(object.optString("Details"));
                            notificationtypeList.add(object.optString("NotificationType"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With two notifications the bell shows "2"; with none notificountSting stays null
                // and the count is hidden.
                if (notificountSting != null) {
                    notification_bellcount.setText(notificountSting);
                    notification_bellcount.setVisibility(View.VISIBLE);
                } else {

                    notification_bellcount.setVisibility(View.INVISIBLE);
                }

                // A missing or empty flag counts as "true", so on the first load the popup opens
                // whenever notifications exist.
                if (Login.homeCount == null || Login.homeCount.isEmpty()) {
                    Login.homeCount = "true";
                }

                if (Login.homeCount.length() > 0) {
                    // matches needs the whole string to equal "true"; once the popup's close
                    // button or sound icon stores "false", later loads do not open it while the
                    // flag stays that way.
                    if (Login.homeCount.matches("true")) {

                        if (jarraystr != null && jarraystr.length() > 0) {
                            openNotificationDialog("SoundOn");
                        }


                    }
                }

            }

            // Clears the old list before listOriginal is pointed at listToAttach, which
            // originalList filled and returned.
            listOriginal.clear();
            Log.d("listToCollect ....", listToCollect.size() + "");
            listOriginal = originalList(listToCollect);
            Log.d("listOriginal ....", listOriginal.size() + "");
            Constants.listClone.clear();
            // listClone takes the iconed rows and is saved at once, so a later visit with
            // reLoadMenu false can build the grid from storage.
            Constants.listClone.addAll(listOriginal);
            Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
            ToAdapter(context, listOriginal, listener);


            // Cleared only after a load completes, so the next creation of this fragment reads the
            // saved menu instead of fetching.
            Constants.reLoadMenu = false;

            dialog.dismiss();
            super.onPostExecute(aVoid);
            // Birthday check: the stored date's first two dash-separated parts are swapped and
            // compared with today's "dd-MM"; a ParseException from either parse skips the check.
            try {
                java.text.DateFormat df = new SimpleDateFormat("dd-MM");
                // Today's day and month, parsed back only for logging; the comparison uses
                // current_date from onCreateView.
                String year = df.format(Calendar.getInstance().getTime());

                Date date = df.parse(year);
                String dstr = date.toString();

                Log.d("dateeee", dstr + " saveddate" + " " + login.getString("DateOfBirth", ""));

                String getdate=login.getString("DateOfBirth", "");
                Log.d("getdate",getdate);

                Date pr = df.parse(login.getString("DateOfBirth", ""));

                Log.d("date7",pr.toString());

                // E.g. a stored "03-07-2010" gives tokens "03" and "07", so finaldate is "07-03",
                // which matches when today formats as "07-03".
                StringTokenizer tkn = new StringTokenizer(getdate, "-");

                // the first two tokens are swapped to build the compared date
                String day = tkn.nextToken();
                String daytwo = tkn.nextToken();

                Log.d("day",day);
                Log.d("daytwo",daytwo);
                String finaldate=daytwo+"-"+day;
                Log.d("finaldate",finaldate);


                // Needs current_date set in onCreateView and the static flag still true, so the
                // screen is launched at most once while the flag stays false.
                if (current_date.equalsIgnoreCase(finaldate) && ibirthdayshow) {

                    // The activity is captured now because the launch runs a second later, by
                    // which time the fragment may no longer be attached.
                    final Activity hostActivity = getActivity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(hostActivity, BirthdayGifActivity.class);
                            hostActivity.startActivity(intent);
                        }
                    }, 1000);
                    // Cleared right after scheduling, so a second load in the same process does
                    // not schedule the screen again.
                    ibirthdayshow = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up views, creates the speech engine and attaches the click, tab and search listeners;
     * it runs once per view, before any data is loaded.
     */
    private void initialise(View view) {
        sliderDotspanel = view.findViewById(R.id.SliderDots);
        viewPager = view.findViewById(R.id.viewpager);
        main = view.findViewById(R.id.main);
        notification_bellcount = view.findViewById(R.id.notification_bellcount);
        notification_bell = view.findViewById(R.id.notification_bell);
        relative_layout_item_count1 = view.findViewById(R.id.relative_layout_item_count1);

        // onInit is called later, not during this constructor, so anything spoken on init depends
        // on what the menu load has set by then.
        textToSpeech = new TextToSpeech(getActivity(), this);
        textToSpeech.setSpeechRate(0.9f);


        lst_vw_ = view.findViewById(R.id.lst_vw_);
        LinearLayout hm_clk = view.findViewById(R.id.hm_clk);
        LinearLayout evnt_clk = view.findViewById(R.id.evnt_clk);
        LinearLayout lib_clk = view.findViewById(R.id.lib_clk);
        LinearLayout fee_clk = view.findViewById(R.id.fee_clk);

        // Both fonts are loaded from the app's assets; createFromAsset throws if a file is
        // missing.
        Typeface myfont = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "untitled-font-6.ttf");
        Typeface Text_Body = Typeface.createFromAsset(getActivity().getAssets(), "pt_regular.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "pt_bold.ttf");


        search_icon = (TextView) view.findViewById(R.id.search_icon);
        donesearch = (TextView) view.findViewById(R.id.donesearch);
        voice_search_icon = (ImageView) view.findViewById(R.id.search_voice);
        TextView tv1 = view.findViewById(R.id.tv1);

        TextView tv2 = view.findViewById(R.id.tv2);

        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        library_icon = view.findViewById(R.id.library_icon);
        fees_icon = view.findViewById(R.id.fees_icon);
        assignment_icon = view.findViewById(R.id.assignment_icon);
        home_icon = view.findViewById(R.id.home_icn);

        tv1.setTypeface(Text_Body);
        tv2.setTextColor(Color.WHITE);
        tv2.setTypeface(Text_Body);
        tv3.setTextColor(Color.WHITE);
        tv3.setTypeface(Text_Body);
        tv4.setTextColor(Color.WHITE);
        tv4.setTypeface(Text_Body);

        search_icon.setTypeface(myfont);
        donesearch.setTypeface(myfont);
        donesearch.setVisibility(View.GONE);
        search_icon.setVisibility(View.VISIBLE);
        edittextsearch = (EditText) view.findViewById(R.id.edittextsearch);


        // Tapping the count area or the bell count opens the popup with sound shown as off, so
        // opening it by hand never starts speech.
        relative_layout_item_count1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationDialog("SoundOff");
            }
        });

        notification_bellcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationDialog("SoundOff");
            }
        });

        // Saves the current order before leaving for the recognizer, then starts it only when the
        // audio permission check passes.
        voice_search_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Fetch voice input into the search field
                Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
                if (Utility.checkPermissionAudio(getActivity())) {


                    getSpeechInput();
                }
            }
        });

        // Made here because the tab listeners below fill it and BigA shows it; it must exist
        // before any tab is tapped.
        list_Temporary_final = new ArrayList<>();

        // Home tab: resets the other tabs' colours and icons, then swaps in a new instance of this
        // fragment, which rebuilds the grid by the three-path choice in onCreateView.
        hm_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A colour of 0 is fully transparent, which clears any tab highlight.
                fee_clk.setBackgroundColor(0);
                evnt_clk.setBackgroundColor(0);
                lib_clk.setBackgroundColor(0);
                tv1.setTextColor(Color.parseColor("#86fc6f"));
                tv2.setTextColor(Color.WHITE);
                tv3.setTextColor(Color.WHITE);
                tv4.setTextColor(Color.WHITE);
                assignment_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_assignment));
                library_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_library));
                fees_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_fees));
                ParentDashboardActivity dashboard = new ParentDashboardActivity();
                again(dashboard);


            }
        });
        // Events tab: saves the order, then shows only the circular, homework, project, activity
        // and assignment tiles through BigA.
        evnt_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fee_clk.setBackgroundColor(0);

                hm_clk.setBackgroundColor(0);
                lib_clk.setBackgroundColor(0);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.parseColor("#86fc6f"));
                tv3.setTextColor(Color.WHITE);
                tv4.setTextColor(Color.WHITE);
                assignment_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_assignment_green));
                home_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_home));
                library_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_library));
                fees_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_fees));
                // The save must come before TemporyList_4sets, which reads the saved copy, so the
                // subset follows the latest order.
                Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
                list_Temporary_final.clear();
                list_Temporary_final.addAll(TemporyList_4sets("Circular", "Homework", "Project", "Activity","Assignment"));
                System.out.println("list_Temporary_final001===" + list_Temporary_final.size());
                BigA();

            }
        });
        // Library tab: shows the four book tiles; the empty fifth tag matches nothing real.
        lib_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fee_clk.setBackgroundColor(0);
                evnt_clk.setBackgroundColor(0);
                hm_clk.setBackgroundColor(0);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.WHITE);
                tv3.setTextColor(Color.WHITE);
                tv4.setTextColor(Color.parseColor("#86fc6f"));
                assignment_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_assignment));
                home_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_home));
                library_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_library_green));
                fees_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_fees));
                Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
                list_Temporary_final.clear();
                list_Temporary_final.addAll(TemporyList_4sets("Search Book", "My Transactions", "Request Book", "New Arrivals",""));
                BigA();


            }
        });
        // Fee tab: shows the summary, online payment, paid and due tiles, in saved order.
        fee_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hm_clk.setBackgroundColor(0);
                evnt_clk.setBackgroundColor(0);
                lib_clk.setBackgroundColor(0);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.WHITE);
                tv3.setTextColor(Color.parseColor("#86fc6f"));
                tv4.setTextColor(Color.WHITE);
                assignment_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_assignment));
                home_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_home));
                library_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_library));
                fees_icon.setImageDrawable(getResources().getDrawable(R.drawable.footer_fees_green));
                Constants.saveSharedPreferencesLogList(getContext(), Constants.listClone, "List_Clone");
                list_Temporary_final.clear();
                list_Temporary_final.addAll(TemporyList_4sets("Summary", "Online Payment", "Paid Details", "Due Details",""));
                BigA();

            }
        });


        // Text changes filter the main adapter; the first change swaps the search icon for the
        // done button.
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                // The done listener is set again on every text change; each set replaces the one
                // before, so only one listener is active.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clearing the text triggers afterTextChanged once more with an empty
                        // string, which filters the main adapter again before the fragment is
                        // replaced.
                        adapter.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();

                        // A new fragment instance replaces this one so the grid is rebuilt from
                        // the saved order rather than from the filtered adapter.
                        ParentDashboardActivity dashboard = new ParentDashboardActivity();
                        again(dashboard);


                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Runs after each edit, including setText calls from voice results, so spoken commands
            // also filter the grid.
            @Override
            public void afterTextChanged(final Editable s) {
                String text = edittextsearch.getText().toString();
                try {
                    // Before a load has built the adapter this throws, and the catch only logs it,
                    // so typing early does nothing.
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                    Log.d("exceptionnn", e.getMessage());

                }
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);

            }

        });
        edittextsearch.setTypeface(Text_Body);
    }

    /**
     * Shows a footer tab's subset in a four-column grid with a separate adapter; the main adapter
     * and its drag helper are not replaced.
     */
    private void BigA() {
        System.out.println("list_Temporary_final002===" + list_Temporary_final.size());
        adapter_other = new Dashboard_Adapter_other(getContext(), list_Temporary_final);
        lst_vw_.setAdapter(adapter_other);
        lst_vw_.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter_other.notifyDataSetChanged();
    }

    /**
     * Replaces whatever is in frame_container of the host activity with the given fragment; it
     * needs the fragment to be attached, since getActivity is used.
     */
    private void again(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();

        }
    }

    /**
     * Launches the system speech recognizer in free-form mode; when no app handles the intent, a
     * short toast is shown instead.
     */
    public void getSpeechInput() {


        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Asks for the device's default locale, so the phrase tests below match only when the
        // recognizer returns English text.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Please Speak");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), "speech not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only the speech request code; any other request code falls through the switch with
     * no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {

                    // The first entry is taken as the best match; it is put in the search box,
                    // which runs the filter, before phrase matching begins.
                    result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edittextsearch.setText(result.get(0));
                    Log.d("openhomeworkk", result.get(0));
                    if (!result.isEmpty()) {

                        // Phrases are case-sensitive substring tests checked in order, and only
                        // the first match acts; e.g. "please open homework now" opens
                        // HomeWorkSummary with type "H".
                        if (result.get(0).contains("open homework")||result.get(0).contains("go to home work")) {
                            Log.d("openhomeworkk", result.get(0));
                            edittextsearch.setText("homework");
                            // HomeWorkSummary is reused for several modules; AssgnType "H", "C",
                            // "P" or "A" selects which, and both dates are passed as the text
                            // "NULL".
                            Intent intent = new Intent(getActivity(), HomeWorkSummary.class);

                            intent.putExtra("AssgnType", "H");
                            intent.putExtra("ICON", "\uE03E");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);


                        } else if (result.get(0).contains("open news")||result.get(0).contains("open news events")) {
                            edittextsearch.setText("news");
                            Intent intent = new Intent(getActivity(), EventActivity.class);
                            intent.putExtra("ICON", "8");
                            startActivity(intent);


                        } else if (result.get(0).contains("open circular")) {
                            edittextsearch.setText("circular");
                            Intent intent = new Intent(getActivity(), HomeWorkSummary.class);

                            intent.putExtra("AssgnType", "C");
                            intent.putExtra("ICON", "\uE03E");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);


                        } else if (result.get(0).contains("open events")) {
                            edittextsearch.setText("events");
                            Intent intent = new Intent(getActivity(), PlanedEventActivity.class);
                            intent.putExtra("ICON", "E");
                            startActivity(intent);


                        }
                        else if (result.get(0).contains("open fee summary"))
                        {

                            edittextsearch.setText("fee summary");
                            Intent intent = new Intent(getActivity(), FeeSummary.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open online payment"))
                        {

                            edittextsearch.setText("online payment");
                            // Only this branch catches failures when starting the screen; in the
                            // others an exception from startActivity is not caught here.
                            try {
                                Intent intent = new Intent(getActivity(), Webfee.class);
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                        else if (result.get(0).contains("open fee paid details"))
                        {
                            edittextsearch.setText("fee paid details");
                            Intent intent = new Intent(getActivity(), FeeDetails.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open planned event"))
                        {

                            edittextsearch.setText("planned event");
                            Intent intent = new Intent(getActivity(), PlanedEventActivity.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open fee due details"))
                        {

                            edittextsearch.setText("fee due details");
                            Intent intent = new Intent(getActivity(), FeeDueSummary.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open book search"))
                        {
                            edittextsearch.setText("book search");
                            Intent intent = new Intent(getActivity(), LibSearchBook.class);
                            startActivity(intent);


                        }
                        else if (result.get(0).contains("open book history"))
                        {

                            edittextsearch.setText("book history");
                            Intent intent = new Intent(getActivity(), LibHistroyTab.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open book request"))
                        {
                            edittextsearch.setText("book request");
                            Intent intent = new Intent(getActivity(), LibRequestBook.class);
                            startActivity(intent);


                        }
                        else if (result.get(0).contains("open new books"))
                        {
                            edittextsearch.setText("new books");
                            Intent intent = new Intent(getActivity(), LibNewArrival.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open exam schedule"))
                        {
                            edittextsearch.setText("exam schedule");
                            Intent intent = new Intent(getActivity(), ExamSchedule.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open exam report"))
                        {
                            edittextsearch.setText("exam report");
                            Intent intent = new Intent(getActivity(), ExamActivity.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open route tracking"))
                        {
                            edittextsearch.setText("route tracking");
                            Intent intent = new Intent(getActivity(), Pick_N_Drop_Parent.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open transport"))
                        {
                            edittextsearch.setText("transport");
                            Intent intent = new Intent(getActivity(), TransportFragment.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open attendance"))
                        {
                            edittextsearch.setText("attendance");
                            Intent intent = new Intent(getActivity(), AttCalendar.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open leaves"))
                        {
                            edittextsearch.setText("leaves");
                            Intent intent = new Intent(getActivity(), LeaveFragment.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open birthdays"))
                        {
                            edittextsearch.setText("birthdays");
                            Intent intent = new Intent(getActivity(), MyBirthdayClass.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open my profile"))
                        {
                            edittextsearch.setText("my profile");
                            Intent intent = new Intent(getActivity(), FragmentProfileActivity.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open messages"))
                        {
                            edittextsearch.setText("messages");
                            Intent intent = new Intent(getActivity(), Inbox_parent.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open sms history"))
                        {
                            edittextsearch.setText("sms history");
                            Intent intent = new Intent(getActivity(), SMS_Detailss.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open question paper"))
                        {
                            edittextsearch.setText("question Paper");
                            Intent intent = new Intent(getActivity(), QuestionBank.class);
                            startActivity(intent);

                        }
                        else if (result.get(0).contains("open my diary"))
                        {
                            edittextsearch.setText("my diary");
                            Intent intent = new Intent(getActivity(), ParentDiaryMenu.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open syllabus"))
                        {
                            edittextsearch.setText("syllabus");
                            Intent intent = new Intent(getActivity(), SyllabusFragment.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open time table"))
                        {
                            edittextsearch.setText("time table");
                            Intent intent = new Intent(getActivity(), TimeTableFragment.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open my teachers"))
                        {
                            edittextsearch.setText("my teachers");
                            Intent intent = new Intent(getActivity(), MyTeacherTabs.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open discussion board"))
                        {
                            edittextsearch.setText("discussion board");
                            Intent intent = new Intent(getActivity(), Discussion_Board.class);
                            startActivity(intent);
                        }

                        else if (result.get(0).contains("open project"))
                        {
                            edittextsearch.setText("project");
                            Intent intent = new Intent(getActivity(), HomeWorkSummary.class);
                            intent.putExtra("AssgnType", "P");
                            intent.putExtra("ICON", "\uE0A7");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);
                        }

                        else if (result.get(0).contains("open activity"))
                             {
                            edittextsearch.setText("activity");
                            Intent intent = new Intent(getActivity(), HomeWorkSummary.class);
                            intent.putExtra("AssgnType", "A");
                            intent.putExtra("ICON", "\uE05F");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open web portal"))
                        {
                            edittextsearch.setText("web portal");
                            Intent intent = new Intent(getActivity(), WebParent.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open consent"))
                        {
                            edittextsearch.setText("consent");
                            Intent intent = new Intent(getActivity(), Alert_Notifications.class);
                            startActivity(intent);
                        }

                        else if (result.get(0).contains("open facebook"))
                        {
                            edittextsearch.setText("facebook");
                            Intent intent = new Intent(getActivity(), Facebook_Class.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open gallery"))
                        {
                            edittextsearch.setText("gallery");
                            Intent intent = new Intent(getActivity(), Gallery_Class.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open help"))
                        {
                            edittextsearch.setText("help");
                            Intent intent = new Intent(getActivity(), Help_Class.class);
                            startActivity(intent);
                        }

                        else if (result.get(0).contains("open notification history"))
                        {
                            edittextsearch.setText("NotificationHistory");
                            Intent intent = new Intent(getActivity(), NotificationHistory.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open website"))
                        {
                            edittextsearch.setText("website");
                            Intent intent = new Intent(getActivity(), Website_Class.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open more"))
                        {
                            edittextsearch.setText("more");
                            Intent intent = new Intent(getActivity(), More_Class_Menu.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open online library"))
                        {
                            edittextsearch.setText("OnlineLibrary");
                            Intent intent = new Intent(getActivity(), Online_Library.class);
                            startActivity(intent);
                        }
                        else if (result.get(0).contains("open video gallery"))
                        {
                            edittextsearch.setText("VideoGallery");
                            Intent intent = new Intent(getActivity(), YoutubeCateogryListParent.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            }

        }
    }


    /**
     * Builds and shows a full-screen popup listing the loaded notifications; soundStatus must be
     * exactly "SoundOn" or "SoundOff" for the icon to be set, and speech itself starts only from
     * onInit or a tap on the icon.
     */
    public void openNotificationDialog(String soundStatus) {
        //open popup window
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.notification_popupdashboard, null);
        RelativeLayout rl_popup = layout.findViewById(R.id.ll1);
        rl_popup.setBackgroundColor(Color.parseColor("#008245"));

        soundicon = layout.findViewById(R.id.sound_icon);

        if (soundStatus.matches("SoundOff")) {
            soundicon.setBackgroundResource(R.mipmap.sound_off);
        } else if (soundStatus.matches("SoundOn")) {
            soundicon.setBackgroundResource(R.mipmap.sound_on);
        }
        // With isPressed false, the first tap shows sound off, stops speech and stores "false";
        // the next tap shows sound on and reads the notifications again, and so on in turn.
        soundicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPressed) {
                    soundicon.setBackgroundResource(R.mipmap.sound_on);

                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(3));
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
                    // With a count of 2 and details "A" and "B", the text is "Hi          You
                    // have2Notifications1   A 2   B             Thank You"; QUEUE_FLUSH drops any
                    // speech already queued.
                    textToSpeech.speak("Hi          You have" + notificount + "Notifications" + stringBuilder.toString() + "            Thank You", TextToSpeech.QUEUE_FLUSH, params);

                } else {
                    soundicon.setBackgroundResource(R.mipmap.sound_off);
                    textToSpeech.stop();
                    // Storing "false" stops later menu loads and engine inits from opening the
                    // popup or speaking by themselves.
                    Login.homeCount = "false";
                }
                isPressed = !isPressed;
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Created not focusable, then made focusable below so it can take input and key events.
        final PopupWindow popWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false);
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable(this.getActivity().getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ListView lvpopup = layout.findViewById(R.id.lvFeePopup);
        Typeface myfont = Typeface.createFromAsset(ParentDashboardActivity.this.getActivity().getAssets(), "untitled-font-6.ttf");

        Typeface myfont_semibold = Typeface.createFromAsset(ParentDashboardActivity.this.getActivity().getAssets(), "pt_semibold.ttf");
        TextView btnpopup = layout.findViewById(R.id.btnFeePopup);
        TextView tv1 = layout.findViewById(R.id.tv1);
        tv1.setText("New Notifications");

        btnpopup.setTextColor(Color.RED);
        btnpopup.setTypeface(myfont);

        tv1.setTypeface(myfont_semibold);
        // The close button stops speech before dismissing and stores "false", so the popup does
        // not open again on the next load.
        btnpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeech.stop();
                popWindow.dismiss();

                Login.homeCount = "false";
            }
        });

        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(true);
        popWindow.update();
        popWindow.setWindowLayoutMode(400, 400);
        popWindow.setContentView(layout);
        // Shown centred over the inflated layout itself; the list adapter is set after showing,
        // from the two parallel notification lists.
        popWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

        lvpopup.setAdapter(new NotificationListPopupAdapter(ParentDashboardActivity.this.getActivity(), notificationList, notificationtypeList));

    }

    /**
     * Called by the engine once it is ready; it attaches a progress listener and then speaks the
     * notifications only if the menu load has already set jarraystr, so if init finishes first
     * nothing is spoken from here.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {


                }

                @Override
                public void onDone(String utteranceId) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // soundicon is the icon of the last popup opened, which the SoundOn
                            // path creates before this speech can end.
                            soundicon.setBackgroundResource(R.mipmap.sound_off);
                            textToSpeech.stop();
                            Login.homeCount = "false";


                        }
                    });

                }

                @Override
                public void onError(String utteranceId) {


                }
            });

            // Same default as in the task: a missing or empty flag counts as "true" before the
            // check below.
            if (Login.homeCount == null || Login.homeCount.isEmpty()) {
                Login.homeCount = "true";
            }


            if (Login.homeCount.matches("true")) {


                if (jarraystr != null && jarraystr.length() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(3));
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
                    textToSpeech.speak("Hi          You have" + notificount + "Notifications" + stringBuilder.toString() + "            Thank You", TextToSpeech.QUEUE_FLUSH, params);

                }

            }

            // The default locale is applied after the speak call above; an unsupported language is
            // only logged and speech is not blocked here.
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }


        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }


   /**
    * Releases the engine held in the static field when the view goes away; a fragment created
    * later makes its own in initialise.
    */
   @Override
    public void onDestroyView() {
       Log.d("TAG", "onPause: me");
       textToSpeech.shutdown();
        Log.d("TAG", "onDestroyView: dfd");
        super.onDestroyView();
    }


}
