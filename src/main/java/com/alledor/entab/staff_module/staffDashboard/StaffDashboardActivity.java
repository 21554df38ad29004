/*
 * Shows the staff home screen as a four-column grid of module tiles that can be dragged, searched
 * by text or voice, and narrowed to two fixed tab subsets. onCreateView starts AsyncTaskRoadies,
 * which posts the user's ids to the JMenuList service. originalList turns the reply into tiles,
 * keeping only tags it has an icon for, and ToAdapter then chooses between the server order and a
 * saved order read back from shared preferences. The lifecycle hooks and several clicks save
 * Constants.listCloneforstaff under "List_Clone_", the same key ToAdapter reads on the next build.
 * Spoken phrases can open module screens directly.
 */
package com.alledor.entab.staff_module.staffDashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.OnListChangedListener;
import com.alledor.entab.interfaces.OnStartDragListener;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Login;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.new_dashboard.Diary_Assigner_Fragment;
import com.alledor.entab.new_dashboard.Payroll;
import com.alledor.entab.new_dashboard.StaffMessages;
import com.alledor.entab.new_dashboard.StaffWorkSummary;
import com.alledor.entab.new_dashboard.assignment.AssignmentHistory;
import com.alledor.entab.new_dashboard.birthdayList.MyBirthdayClass;
import com.alledor.entab.new_dashboard.event_News.StaffEventMenu;
import com.alledor.entab.new_dashboard.holidayList.MyHolidayClass;
import com.alledor.entab.new_dashboard.leave.LeaveFragment;
import com.alledor.entab.new_dashboard.myclass.MyClassMain;
import com.alledor.entab.new_dashboard.myclass.MyClassSubject;
import com.alledor.entab.new_dashboard.notification.NotificationModel;
import com.alledor.entab.new_dashboard.onlineLibrary.Online_Library;
import com.alledor.entab.new_dashboard.time_table.TimeTable_Syllabus;
import com.alledor.entab.new_dashboard.youtubegallery.YoutubeGalleryActivity;
import com.alledor.entab.parent.parentActivities.LibSearchBook;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.attendance.AttendanceChecker;
import com.alledor.entab.staff_module.attendance.AttendanceRevise;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staff_module.library_staff.LibTransactionHistoryTab;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.staff_module.staffActivities.NewsActivity;
import com.alledor.entab.transport.Pick_N_Drop;
import com.alledor.entab.ui.BirthdayGifActivity;
import com.alledor.entab.ui.LibNewArrival;
import com.alledor.entab.ui.LibRequestBook;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.Discussion_Board;
import com.alledor.entab.ui.fragment.FragmentStaffProfileActivity;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.ui.staff.StaffDirect;
import com.alledor.entab.ui.staff.StudentInfo;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.SimpleItemTouchHelperCallback;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.alledor.entab.visitorModule.VisitorsList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnListChangedListener so onNoteListChanged can rebuild the home grid from a reordered
 * list, and OnStartDragListener so onStartDrag can pass a holder to the current ItemTouchHelper.
 */
public class StaffDashboardActivity extends Fragment implements OnListChangedListener, OnStartDragListener{

    /**
     * Draggable adapter of the home grid, rebuilt by ToAdapter and onNoteListChanged, and the one
     * the search box filters. It stays null until the first menu reply has been handled.
     */
    private Dashboard_Adapter_Staff adapter;
    private EditText edittextsearch;
    private RecyclerView lst_vw_;
    private TextView search_icon, donesearch;
    /**
     * Replaced each time a new adapter is bound; onStartDrag uses whichever helper was made last.
     */
    ItemTouchHelper itemTouchHelper;
    private UtilInterface utilObj;
    /**
     * listOriginal holds the icon-bearing tiles of the latest reply, and the Dossier and Academic
     * tabs pick from it. list_Temporary_final is the single list both tabs refill and show.
     */
    private ArrayList<DashboardModal> listOriginal = new ArrayList<>(),list_Temporary_final;
    /**
     * Collects the output of originalList; after a load, it is the same object as listOriginal.
     */
    private ArrayList<DashboardModal> listToAttach;
    /**
     * Raw entries parsed from the MenuItem array, before icons are attached.
     */
    private ArrayList<DashboardModal> listToCollect;
    /**
     * The saved order that ToAdapter reads back and reorders when it does not use the server
     * order.
     */
    private ArrayList<DashboardModal> listBTW;
    /**
     * Ties the recognizer's reply in onActivityResult to the request made by getSpeechInput.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Kept so onDestroy can cancel the pending load and close its spinner.
     */
    private AsyncTaskRoadies menuRequest;
    /**
     * Static, so once the birthday screen has been shown it stays suppressed for every later
     * instance of this fragment while the process lives, including the instance the home tab
     * creates.
     */
    public static boolean isshow=true;
    /**
     * originalList sets this to "true" when the reply contains an E-Notes entry.
     */
    public static String enotes_check="false";
    /**
     * Overwritten on each parsed reply with the LastLogin value; it is empty when that key is
     * absent.
     */
    public static String Logout;
    public String staffdob="";
    /**
     * Today's day and month as "dd/MM", compared with the day/month taken from PayGatewayFlag.
     */
    String current_date="";
    /**
     * Inflates the layout, starts the menu load, wires the views, then checks the stored day/month
     * for the birthday screen. Load_Data can run before initialise because the task's
     * onPostExecute is posted to the main thread, so it runs only after this method has returned
     * and lst_vw_ has been set. onPreExecute, however, runs at once inside execute() and shows the
     * spinner here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.staff_dashboard_other, container, false);
        // Fetched before Load_Data, which uses it for the network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requireNonNull fails fast if the fragment is not attached to an activity.
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.Statusbar));
            // Keeps the keyboard hidden when the screen opens, even though the search box is on
            // it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        enotes_check="false";
        Load_Data();
        initialise(v);
        try {
            SharedPreferences sp = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // The flag holds Y, N or a date-like value, and only the last kind is parsed. A
            // missing key gives null, so the first equalsIgnoreCase throws and the catch below
            // ends the check without showing anything.
            String PayGatewayFlag = sp.getString("PayGatewayFlag", null);
            if (!PayGatewayFlag.equalsIgnoreCase("Y") && !PayGatewayFlag.equalsIgnoreCase("N")
                    && !PayGatewayFlag.equalsIgnoreCase(null)){
                Log.e("savedPayGatewayFlag -> ", "savedPayGatewayFlag : " + PayGatewayFlag);
                // Splits on "/" and keeps the first two parts, so a value of the form
                // day/month/year becomes day/month, the same shape as current_date. A value with
                // fewer than two parts makes nextToken throw NoSuchElementException, which the
                // catch absorbs.
                StringTokenizer tokens = new StringTokenizer(PayGatewayFlag, "/");
                final String day = tokens.nextToken();
                String daytwo = tokens.nextToken();
                Log.d("day ---> ", "day : " + day);
                Log.d("daytwo", "" + daytwo);
                String finaldate =day+"/"+daytwo;
                Log.d("finaldate", "" + finaldate);

                SimpleDateFormat s = new SimpleDateFormat("dd/MM", Locale.getDefault());
                current_date = s.format(new Date());
                Log.e("currentdate  ", "currentdate : " + current_date);
                // This is a plain text comparison, so the stored parts must be zero-padded like
                // the format: a stored single-digit day such as "5" never equals the padded "05"
                // that dd produces.
                if (current_date.equalsIgnoreCase(finaldate) && isshow) {
                    // Waits one second before opening the birthday screen. isshow is cleared at
                    // once rather than after the delay, so another onCreateView within that second
                    // does not post a second launch.
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    Intent i=new Intent(getActivity(), BirthdayGifActivity.class);
                                    startActivity(i);
                                }
                            },1000);
                    isshow=false;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return v;
    }
    /**
     * Builds the JMenuList request from the login singleton, with a post body of UserTypeID, UID,
     * AcaStart and StudentID joined by "/". Without a login token, no request is made and the
     * session-expired alert shows instead.
     */
    private void Load_Data() {
        if (Singlton.getInstance().logintoken != null) {
            final String baseUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/";
            String mypostData = Singlton.getInstance().UserTypeID + "/" + Singlton.getInstance().UID + "/" +
                    Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID;
            final String url = baseUrl + "JMenuList";
                Log.e("StaffDashBoard"," ----------------- > :"+url);
                // Only a return of 1 starts the request. Otherwise the no-internet alert shows, no
                // load starts and the working lists stay null, but for listOriginal, which stays
                // empty, so the Dossier and Academic tabs show no tiles.
                if (utilObj.checkingNetworkConncetion(getActivity())==1) {
                    // The fragment is passed as the listener that ToAdapter later hands to the
                    // grid adapter; the task is stored so onDestroy can cancel it.
                    AsyncTaskRoadies asyn = new StaffDashboardActivity.AsyncTaskRoadies(url, getActivity(), StaffDashboardActivity.this, mypostData);
                    menuRequest = asyn;
                    asyn.execute();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * onStop, onPause and onDestroy each save the current tile order under "List_Clone_", the key
     * ToAdapter reads back on the next build.
     */
    @Override
    public void onStop() {
        Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");
        super.onStop();
    }

    /**
     * Saves only when Login.isvrfy is false; otherwise the stored order is left as it is.
     */
    @Override
    public void onResume() {
        if (!Login.isvrfy) {
            Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");
        super.onPause();
    }

    /**
     * Saves the order before cancelling the pending load.
     */
    @Override
    public void onDestroy() {
        Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");
        // A menu reply that comes after the screen is gone (turned, or replaced by the home tab)
        // is dropped; a new instance loads the menu again.
        if (menuRequest != null) {
            // cancel(true) makes AsyncTask skip onPostExecute, so ToAdapter never runs against a
            // destroyed view. The spinner is closed here because the skipped method is where it
            // would otherwise be dismissed.
            menuRequest.cancel(true);
            if (menuRequest.dialog != null && menuRequest.dialog.isShowing()) {
                menuRequest.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Picks the tile order and binds it to the grid. While SplashScreen.isFirstTime is false, the
     * server order is used and the flag is then set. After that, the server order is used only
     * when the server list has more tiles than the saved list. Otherwise the saved list is shown,
     * with badged tiles moved to the front or, when the server reports no badges, with every saved
     * badge zeroed. In every case, the grid is rebound with four columns and a new drag helper.
     */
    private void ToAdapter(Context context, ArrayList<DashboardModal> list, OnStartDragListener listener) {
        if(!SplashScreen.isFirstTime){
            adapter = new Dashboard_Adapter_Staff(context, list, listener);
            SplashScreen.isFirstTime = true;
        }else {
            Log.d("list",""+Constants.getSharedPreferencesLogListforstaff(getContext(), "List_Clone_").size());
            Log.d("list",""+Constants.listClone.size());
            // Example: 20 tiles from the server against 18 saved means the server order is shown.
            // With 18 against 18, the saved order wins, and any server tile whose tag is missing
            // from it does not appear.
            if( (list.size() > Constants.getSharedPreferencesLogListforstaff(getContext(), "List_Clone_").size())){
                adapter = new Dashboard_Adapter_Staff(context, list, listener);
            }else {
                // listBTW was created by the task's constructor, and ToAdapter runs only from
                // onPostExecute, so it is set by this point.
                listBTW.clear();
                listBTW.addAll(Constants.getSharedPreferencesLogListforstaff(context, "List_Clone_"));

                // Only needs to know whether any tile has a badge of one or more, so the loop
                // stops at the first such tile and ct ends as 0 or 1.
                int ct = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getBadge() >= 1) {
                        ct = ct + 1;
                    }
                    if (ct >= 1)
                        break;
                }
                if (ct != 0) {
                    // Walks the server list from its start, moving each badged tile's server
                    // entry, with its current badge, to index 0. Because each tile goes to the
                    // front, the run ends up reversed: server order A(2), B(1), C(0) puts B before
                    // A, and C keeps its saved place.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getBadge() >= 1) {
                            String str = list.get(i).getTag();
                            for (int j = 0; j < listBTW.size(); j++) {
                                // Tags match without regard to case. After remove(j) and add(0,
                                // …), the entries before j shift up by one, so the loop never
                                // meets the moved entry again.
                                if (listBTW.get(j).getTag().equalsIgnoreCase(str)) {
                                    listBTW.remove(j);
                                    listBTW.add(0, list.get(i));
                                }
                            }
                        } else {
                            // Stops at the first tile without a badge, so only the leading run of
                            // badged tiles moves. When the first server tile has no badge, nothing
                            // moves, even though ct found a badge further on.
                            break;
                        }
                    }
                    // Putting the reordered list into Constants.listCloneforstaff makes it what
                    // the next lifecycle save stores, so the new order persists.
                    Constants.listClone.clear();
                    Constants.listCloneforstaff.clear();
                    Constants.listCloneforstaff.addAll(listBTW);
                    Log.d("listBTW.size()",""+listBTW.size());
                    adapter = new Dashboard_Adapter_Staff(context, listBTW, listener);
                } else {
                    // No tile in the reply has a badge, so counts kept in the saved list are set
                    // to zero before display.
                    for(int i=0;i<listBTW.size();i++){
                        if(listBTW.get(i).getBadge() >= 0){
                            listBTW.get(i).setBadge(0);
                        }
                    }adapter = new Dashboard_Adapter_Staff(context, listBTW, listener);
                }
            }
        }
        // setHasFixedSize lets the RecyclerView skip re-measuring itself when its items change.
        lst_vw_.setHasFixedSize(true);
        lst_vw_.setAdapter(adapter);
        lst_vw_.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter.notifyDataSetChanged();

        // The callback is built on the adapter just chosen, so the gestures it handles act on that
        // adapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(lst_vw_);

    }
    /**
     * Returns the tiles of listOriginal whose tags appear in listpassed, in listpassed's order
     * rather than the server's. Only the first case-insensitive match is taken for each wanted
     * tag, and a tag with no tile is skipped. Example: wanting "Profile" and "Payroll" when
     * listOriginal has only a Payroll tile gives a one-entry list. The entries are the same
     * objects as in listOriginal.
     */
    private ArrayList<DashboardModal> TemporyList_4sets(ArrayList<String> listpassed) {
        ArrayList<DashboardModal> tmpList = new ArrayList<>();
        tmpList.clear();
        for (int i = 0; i < listpassed.size(); i++) {
            String str = listpassed.get(i);
            int ct = 0;
            for (int j = 0; j < listOriginal.size(); j++) {
                if (listOriginal.get(j).getTag().equalsIgnoreCase(str)) {
                    ct = ct + 1;
                    tmpList.add(listOriginal.get(j));
                }
                // ct becomes non-zero only on a match, so this break ends the scan at the first
                // matching tile.
                if (ct != 0)
                    break;
            }
        }
        return tmpList;
    }
    /**
     * Replaces the home grid with the given order. The tiles are copied into listToAttach, which
     * after a load is also listOriginal, and a new adapter and drag helper are built on it and
     * bound to lst_vw_.
     */
    @Override
    public void onNoteListChanged(List<DashboardModal> notes) {
        listToAttach.clear();
        listToAttach.addAll(notes);
        adapter = new Dashboard_Adapter_Staff(getActivity(),listToAttach, this);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(lst_vw_);
        lst_vw_.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        lst_vw_.setAdapter(adapter);
    }
    /**
     * Starts a drag with the helper made most recently by ToAdapter or onNoteListChanged; before
     * either has run, itemTouchHelper is null.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }
    /**
     * Loads the menu. onPreExecute shows a spinner, doInBackground posts the request off the main
     * thread, and onPostExecute parses the reply, builds tiles and hands them to ToAdapter before
     * closing the spinner. It writes the fragment's list fields directly rather than returning a
     * result.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when no connection object was obtained, and onPostExecute then skips
         * parsing.
         */
        String result = "";
        String url ;
        ProgressDialog dialog;
        Connection con ;
        String  postdate;
        Context context;
        OnStartDragListener listener;

        public AsyncTaskRoadies(String p_url,
                                Context context, OnStartDragListener listener, String mPostData) {
            this.url = p_url;
            // The connection comes from the shared factory under the "request" key; when it is
            // null, doInBackground sends nothing.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            postdate = mPostData;
            this.context=context;
            this.listener=listener;
            // The constructor replaces the fragment's four working lists with new empty ones, so
            // each load starts from empty. Until a load is started, these fields stay null, but for
            // listOriginal, which starts empty.
            listToCollect = new ArrayList<>();
            listToAttach = new ArrayList<>();
            listOriginal = new ArrayList<>();
            listBTW = new ArrayList<>();
            listToCollect.clear();
            listToAttach.clear();
            listBTW.clear();
            listOriginal.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner takes the device default theme wrapped around the host activity,
            // whatever the app's own theme is.
            ContextThemeWrapper ctw = new ContextThemeWrapper( getActivity(), android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(ctw);
            // A cancelable dialog means back closes only the spinner; the task keeps running and
            // still builds the grid.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // The network call runs here, off the main thread, and the reply text is kept in
                // result for onPostExecute.
                result = con.commonPost(url, postdate, 1);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply skips parsing, but the rest of the method still runs. With nothing
            // collected, ToAdapter shows an empty grid on the first build, or afterwards the saved
            // order with its badges zeroed.
            if (result.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // LastLogin is read before MenuItem, so it is set even when the menu array is
                    // missing and getJSONArray throws.
                    Logout = jsonObj.optString("LastLogin");
                    JSONArray jArray = jsonObj.getJSONArray("MenuItem");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject child = (JSONObject) jArray.get(i);
                        // optInt makes a missing Badge count as 0, which ToAdapter treats as no
                        // badge.
                        listToCollect.add(new DashboardModal(child.optString("AppModuleName"),
                                child.optString("AppModuleName1"), child.optInt("Badge")));
                    }
                    // The bell popup of Staff_Mainpage lists these
                    Login.modelArrayList.clear();
                    // MyNotification is optional; when it is absent, the loop does not run and the
                    // list stays empty after the clear. Because the clear comes after the menu
                    // parsing, a reply without MenuItem leaves the earlier notifications in place.
                    JSONArray notes = jsonObj.optJSONArray("MyNotification");
                    for (int i = 0; notes != null && i < notes.length(); i++) {
                        Login.modelArrayList.add(new NotificationModel(notes.getJSONObject(i).optString("NotificationType"),
                                notes.getJSONObject(i).optString("Details")));
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // After this clear and reassignment, listOriginal points at listToAttach, the list
            // that originalList fills and returns.
            listOriginal.clear();
            Log.d("listToCollect ....",""+listToCollect.size());
            listOriginal = originalList(listToCollect);
            Log.d("listOriginal ....",""+listOriginal.size());
            // Uses the context captured when the task was built, and the spinner closes only after
            // the grid is bound.
            ToAdapter(context,listOriginal,listener);
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Adds a tile to listToAttach, in reply order, for each reply entry whose tag matches a known
     * module without regard to case; the tile carries that module's icon and the entry's badge.
     * Entries with any other tag are dropped, so a module the server sends that has no branch here
     * never shows. It returns listToAttach itself, not a copy, and appends to it, so it relies on
     * the task's constructor having emptied that list.
     */
    private ArrayList<DashboardModal> originalList(ArrayList<DashboardModal> tmpList){
        for (int i = 0; i < tmpList.size(); i++) {
            if (tmpList.get(i).getTag().equalsIgnoreCase("SMS")) {
                // Every branch builds the tile the same way, passing getTag1() before getTag();
                // only the icon differs.
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.ssms,tmpList.get(i).getBadge()));
            } else if (tmpList.get(i).getTag().equalsIgnoreCase("NotificationHistory")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.snotification,tmpList.get(i).getBadge()));
            } else if (tmpList.get(i).getTag().equalsIgnoreCase("Profile")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sprofile,tmpList.get(i).getBadge()));
            } else if (tmpList.get(i).getTag().equalsIgnoreCase("Event/News")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.seventnews,tmpList.get(i).getBadge()));
            } else if (tmpList.get(i).getTag().equalsIgnoreCase("HolidayList")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sholiday,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("StudentAttendance")){
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(),tmpList.get(i).getTag(),
                        R.drawable.sstudentattendance,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("MyAttendance")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.smyattandance,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Leave")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sleave,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("MyClass")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.smyclass,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("SubjectClass")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.ssubjectclass,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Birthday")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sbirthday,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("DiaryAssigner")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sdiaryassiner,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Assignment")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sassignment,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Messages")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.smessage,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("StudentInformation")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sstudentinfo,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Payroll")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.spayroll,tmpList.get(i).getBadge()));
            } else if (tmpList.get(i).getTag().equalsIgnoreCase("Directory")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sdirectory,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Pick/Drop")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.spickdrop,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Discussion")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sdiscussion,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Homework")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.shomework,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Activity")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sactivity,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Circular")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.csircular,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("MyTransactions")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.smytransaction,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("SearchBook")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.ssearchbook,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("RequestBook")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.srequestbook,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("NewArrivals")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.snewarrivalbook,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Visitor")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.sschoolvisitor,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("AssignmentReview")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.assignment_review,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Video")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.video_gallery,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("OnlineLibrary")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.online_library,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("E-Notes")) {
                // Besides adding the tile, an E-Notes entry records in the static enotes_check
                // that the reply contained it.
                enotes_check="true";
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.mipmap.e_note,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("TimeTable")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.mipmap.timetable,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("News")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.mipmap.newsform,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("LiveClass")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.staffliveclass,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("LeaveReview")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.leave_review,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Appointment")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.appointment_meeting,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("MarkAttendance")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.mark_attendance,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("iLearn")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.practice_paper,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Utility")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.utility_n_staff,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("MarksEntry")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.mipmap.mark_entry,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Parent Portal")) {
                // Matching is on the whole tag, so spaces and slashes count: "Parent Portal",
                // "Event/News" and "Pick/Drop" must arrive exactly so, apart from case.
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.webportal_n,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("TransportAttendance")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.transport_attendance,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("StudLeaveApprove")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.studentleave_apporval,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("VisitorApproval")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.visitor_approval,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("ExamAttendance")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.exam_attendance,tmpList.get(i).getBadge()));
            }else if (tmpList.get(i).getTag().equalsIgnoreCase("Transport")) {
                listToAttach.add(new DashboardModal(tmpList.get(i).getTag1(), tmpList.get(i).getTag(),
                        R.drawable.transport_n,tmpList.get(i).getBadge()));
            }
        }return listToAttach;
    }
    /**
     * Replaces the content of the host's frame_container with the given fragment, using an open
     * transition; a null fragment does nothing. The home tab passes a new instance of this class,
     * which destroys this one and starts a fresh menu load.
     */
    private void again(Fragment fragment) {
           if (fragment != null) {
                FragmentManager fm1 = getActivity().getSupportFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.replace(R.id.frame_container, fragment);
                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft1.commit();
        }
    }
    /**
     * Shows a tab subset with Dashboard_Adapter_Staff_other, which is built without a drag
     * listener. The adapter field and the drag helper still belong to the home grid.
     */
    private void BigA() {
        Dashboard_Adapter_Staff_other bigA = new Dashboard_Adapter_Staff_other(getContext(),list_Temporary_final);
        lst_vw_.setAdapter(bigA);
        lst_vw_.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        bigA.notifyDataSetChanged();
    }
    /**
     * Finds the views, styles the tab bar with home selected, and wires the voice button, the
     * three visible tabs and the search box. The library tab is hidden, and the fee tab view
     * serves as the Academic tab, labelled through tv3.
     */
    private void initialise(View v) {
        v.clearFocus();
        lst_vw_ = v.findViewById(R.id.lst_vw_);


        final LinearLayout hm_clk = v.findViewById(R.id.hm_clk);
        // Home starts highlighted; each tab handler gives its own view this colour and sets the
        // other three to transparent.
        hm_clk.setBackgroundColor(Color.parseColor("#0A95AE"));
        final LinearLayout evnt_clk = v.findViewById(R.id.evnt_clk);
        final LinearLayout lib_clk = v.findViewById(R.id.lib_clk);

        lib_clk.setVisibility(View.GONE);
        final LinearLayout lib_clk1 = v.findViewById(R.id.fee_clk);
        // Both typefaces are loaded from assets on each call; the first is used for the search and
        // done views, the second for the text.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        final Typeface tf3 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        search_icon = v.findViewById(R.id.search_icon);
        donesearch = v.findViewById(R.id.donesearch);
        ImageView dr_vic1 = v.findViewById(R.id.search_voice);
        final TextView tv3 = v.findViewById(R.id.tv3);
        final TextView tv4 = v.findViewById(R.id.tv4);
        final TextView tv2 = v.findViewById(R.id.tv2);
        final TextView tv1 = v.findViewById(R.id.tv1);
        ImageView evnt_icn = v.findViewById(R.id.evnts_icn);
        ImageView fee_icn = v.findViewById(R.id.fee_icn);


        evnt_icn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.library11));
        fee_icn.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.fees11));
        tv3.setText("ACADEMIC");
        tv2.setText("DOSSIER");
        tv1.setTextColor(Color.WHITE);
        tv2.setTextColor(Color.BLACK);
        tv3.setTextColor(Color.BLACK);
        tv4.setTextColor(Color.BLACK);

        search_icon.setTypeface(font);
        donesearch.setTypeface(font);
        donesearch.setVisibility(View.GONE);
        search_icon.setVisibility(View.VISIBLE);
        edittextsearch = v.findViewById(R.id.edittextsearch);
        edittextsearch.setTypeface(tf3);
        tv1.setTypeface(tf3);
        tv2.setTypeface(tf3);
        tv3.setTypeface(tf3);
        dr_vic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the order first, then opens the recognizer only when the audio permission
                // check returns true.
                Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");
                if (Utility.checkPermissionAudio(getActivity())) {
                    getSpeechInput();
                }
            }
        });
        // A single list shared by both tab handlers; each clears and refills it, so the grid shows
        // only the last tab chosen.
        list_Temporary_final = new ArrayList<>();

        hm_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm_clk.setBackgroundColor(Color.parseColor("#0A95AE"));
                lib_clk.setBackgroundColor(Color.TRANSPARENT);
                evnt_clk.setBackgroundColor(Color.TRANSPARENT);
                lib_clk1.setBackgroundColor(Color.TRANSPARENT);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(Color.BLACK);
                tv4.setTextColor(Color.BLACK);
                // Home does not rebuild in place; it swaps in a new instance, which reloads the
                // menu and reapplies the saved order.
                StaffDashboardActivity fragment_staff = new StaffDashboardActivity();
                again(fragment_staff);
            }
        });
        evnt_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evnt_clk.setBackgroundColor(Color.parseColor("#0A95AE"));
                lib_clk.setBackgroundColor(Color.TRANSPARENT);
                hm_clk.setBackgroundColor(Color.TRANSPARENT);
                lib_clk1.setBackgroundColor(Color.TRANSPARENT);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.WHITE);
                tv3.setTextColor(Color.BLACK);
                tv4.setTextColor(Color.BLACK);
                // Saving first stores the order left on the home grid before the grid switches to
                // the subset.
                Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");

                //Defining list for 'Dosier'
                list_Temporary_final.clear();
                ArrayList<String> listpassed = new ArrayList<>();
                listpassed.add("NotificationHistory");
                listpassed.add("Profile");
                listpassed.add("MyAttendance");
                listpassed.add("Leave");
                listpassed.add("Payroll");
                listpassed.add("Directory");
                listpassed.add("Discussion");
                listpassed.add("Homework");
                listpassed.add("Activity");
                listpassed.add("Circular");
                listpassed.add("MyTransactions");
                listpassed.add("SearchBook");
                listpassed.add("RequestBook");
                listpassed.add("NewArrivals");
                listpassed.add("OnlineLibrary");
                // Tiles appear in the order listed here, and tags the reply lacks are left out.
                // Tapping before the reply arrives gives an empty grid, since listOriginal is
                // still empty.
                list_Temporary_final.addAll(TemporyList_4sets(listpassed));
                BigA();

            }
        });

        lib_clk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lib_clk1.setBackgroundColor(Color.parseColor("#0A95AE"));
                lib_clk.setBackgroundColor(Color.TRANSPARENT);
                evnt_clk.setBackgroundColor(Color.TRANSPARENT);
                hm_clk.setBackgroundColor(Color.TRANSPARENT);

                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(Color.WHITE);
                tv4.setTextColor(Color.BLACK);
                Constants.saveSharedPreferencesLogListforstaff(getContext(), Constants.listCloneforstaff, "List_Clone_");
                //Defining list for 'Academic'
                list_Temporary_final.clear();
                ArrayList<String> listpassed1 = new ArrayList<>();
                listpassed1.add("SMS");
                listpassed1.add("Event/News");
                listpassed1.add("HolidayList");
                listpassed1.add("StudentAttendance");
                listpassed1.add("MyClass");
                listpassed1.add("SubjectClass");
                listpassed1.add("Birthday");
                listpassed1.add("DiaryAssigner");
                listpassed1.add("Assignment");
                listpassed1.add("Messages");
                listpassed1.add("StudentInformation");
                listpassed1.add("Pick/Drop");
                listpassed1.add("AssignmentReview");
                listpassed1.add("Visitor");
                listpassed1.add("Video");
                // E-Notes, TimeTable and News are in neither tab list, so those tiles are
                // reachable only from the home grid.
                list_Temporary_final.addAll(TemporyList_4sets(listpassed1));
                BigA();

            }
        });

        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke shows the done button and sets a fresh click listener on it,
                // replacing the previous one.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // adapter is null until the first reply, hence the check; filter_empty
                        // runs before the text is cleared.
                        if (adapter != null) adapter.filter_empty(" ");
                        edittextsearch.clearComposingText();
                       // Clearing the text fires this watcher again, which runs filter("") and
                       // makes done visible. The two visibility calls below come after it, so done
                       // ends hidden and the search icon shown.
                       edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        lst_vw_.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the home adapter by the current text. Any exception from filter,
                // including the one thrown while adapter is still null, is caught here, so typing
                // before the reply changes nothing in the grid.
                String text = edittextsearch.getText().toString();
                try {
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                    Log.d("printerror", e.getMessage());
                }
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                lst_vw_.setVisibility(View.VISIBLE);
            }
        });
        edittextsearch.setTypeface(tf3);
    }


    /**
     * Showing speech input dialog
     */
    public void getSpeechInput() {
        // Asks for free-form speech in the device locale. Because the fragment starts it, the
        // result comes back to this fragment's onActivityResult with REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Please Speak");

        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), "speech not found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Receiving speech input
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the recognizer's request code is handled, and a cancelled result or one without
        // data does nothing.
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Every setText runs the search watcher, so the grid is filtered first by the
                    // spoken phrase and then by the short name each branch writes, before the
                    // chosen screen opens.
                    edittextsearch.setText(result.get(0));
                    if (!result.isEmpty()) {
                        // Only the top result is tested, with case-sensitive contains, and the
                        // first matching branch wins. Order matters: "open news event" reaches the
                        // event screen because that branch comes before the plain "open news" one.
                        // Phrases written with capitals here, such as "open SMS" or "open My
                        // class", match only if the recognizer returns the same capitals.
                        if (result.get(0).contains("open homework") ||
                                result.get(0).contains("go to home work")) {
                            edittextsearch.setText("homework");
                            // Homework, circular and activity all open StaffWorkSummary. They
                            // differ only in the AssgnType and ICON extras, and each passes "NULL"
                            // for both dates.
                            Intent intent = new Intent(getActivity(), StaffWorkSummary.class);
                            intent.putExtra("AssgnType", "H");
                            intent.putExtra("ICON", "\uE03E");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);
                        } else if (result.get(0).contains("open circular") ) {
                            edittextsearch.setText("circular");
                            Intent intent = new Intent(getActivity(), StaffWorkSummary.class);
                            intent.putExtra("AssgnType", "C");
                            intent.putExtra("ICON", "\uE03E");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);

                        } else if (result.get(0).contains("open activity") ) {
                            edittextsearch.setText("activity");
                            Intent intent = new Intent(getActivity(), StaffWorkSummary.class);
                            intent.putExtra("AssgnType", "P,A");
                            intent.putExtra("ICON", "\uE05F");
                            intent.putExtra("AssgnFromDate", "NULL");
                            intent.putExtra("AssgnToDate", "NULL");
                            startActivity(intent);

                        } else if (result.get(0).contains("open book search") || result.get(0).contains("open search book")) {
                            edittextsearch.setText("book search");
                            Intent intent = new Intent(getActivity(), LibSearchBook.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open book history")) {
                            edittextsearch.setText("book history");
                            Intent intent = new Intent(getActivity(), LibTransactionHistoryTab.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open book request")) {
                            edittextsearch.setText("book request");
                            Intent intent = new Intent(getActivity(), LibRequestBook.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open new books") || result.get(0).contains("open new arrivals")) {
                            edittextsearch.setText("new books");
                            Intent intent = new Intent(getActivity(), LibNewArrival.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open my attendance") ) {
                            edittextsearch.setText("my attendance");
                            Intent intent = new Intent(getActivity(), AttendanceChecker.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open leave") ) {
                            edittextsearch.setText("leave");
                            Intent intent = new Intent(getActivity(), LeaveFragment.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open birthday") || result.get(0).contains("open birthdays")) {
                            edittextsearch.setText("birthdays");
                            Intent intent = new Intent(getActivity(), MyBirthdayClass.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open messages") || result.get(0).contains("open message")) {
                            edittextsearch.setText("messages");
                            Intent intent = new Intent(getActivity(), Inbox_staff.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open discussion board") || result.get(0).contains("open discussion")) {
                            edittextsearch.setText("discussion board");
                            Intent intent = new Intent(getActivity(), Discussion_Board.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open assignment") ) {
                            edittextsearch.setText("assignment");
                            Intent intent = new Intent(getActivity(), AssignmentHistory.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open student attendance") ) {
                            edittextsearch.setText("StudentAttendance");
                            Intent intent = new Intent(getActivity(), AttendanceRevise.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open profile") ) {
                            edittextsearch.setText("profile");
                            Intent intent = new Intent(getActivity(), FragmentStaffProfileActivity.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open holiday") ) {
                            edittextsearch.setText("holiday");
                            Intent intent = new Intent(getActivity(), MyHolidayClass.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open news event") || result.get(0).contains("open event news")
                                || result.get(0).contains("news/event")) {
                            edittextsearch.setText("news/event");
                            Intent intent = new Intent(getActivity(), StaffEventMenu.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open pick n drop") || result.get(0).contains("open pick and drop")) {
                            edittextsearch.setText("pick/drop");
                            Intent intent = new Intent(getActivity(), Pick_N_Drop.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open visitors login") || result.get(0).contains("visitor")) {
                            edittextsearch.setText("Visitor");
                            Intent intent = new Intent(getActivity(), VisitorsList.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open Directory") ) {
                            edittextsearch.setText("Directory");
                            Intent intent = new Intent(getActivity(), StaffDirect.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open payroll") ) {
                            edittextsearch.setText("Payroll");
                            Intent intent = new Intent(getActivity(), Payroll.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open student information") ) {
                            edittextsearch.setText("StudentInformation");
                            Intent intent = new Intent(getActivity(), StudentInfo.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open Diary assignor") || result.get(0).contains("open Diary")) {
                            edittextsearch.setText("DiaryAssigner");
                            Intent intent = new Intent(getActivity(), Diary_Assigner_Fragment.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open SMS") || result.get(0).contains("open SMS module")) {
                            edittextsearch.setText("SMS");
                            Intent intent = new Intent(getActivity(), StaffMessages.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open notification history")) {
                            edittextsearch.setText("NotificationHistory");
                            Intent intent = new Intent(getActivity(), NotificationHistory.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open My class")) {
                            edittextsearch.setText("MyClass");
                            Intent intent = new Intent(getActivity(), MyClassMain.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open subject class")) {
                            edittextsearch.setText("SubjectClass");
                            Intent intent = new Intent(getActivity(), MyClassSubject.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open online library")) {
                            edittextsearch.setText("OnlineLibrary");
                            Intent intent = new Intent(getActivity(), Online_Library.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open video gallery")) {
                            edittextsearch.setText("VideoGallery");
                            Intent intent = new Intent(getActivity(), YoutubeGalleryActivity.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open news")) {
                            edittextsearch.setText("News");
                            Intent intent = new Intent(getActivity(), NewsActivity.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open time table")) {
                            edittextsearch.setText("Time Table");
                            Intent intent = new Intent(getActivity(), TimeTable_Syllabus.class);
                            startActivity(intent);

                        } else if (result.get(0).contains("open E notes")) {
                            edittextsearch.setText("E Notes");
                            Intent intent = new Intent(getActivity(), E_notesList.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(getActivity(), "speech not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
