/*
 * Shows a list of student leave records that staff can filter, search and change the status of,
 * using Volley requests to the school's REST service. On start it posts a history request with
 * every filter set to "0" and a second request for the class and status dropdowns. The history
 * response builds the list adapter, and that adapter's edit callback opens a status dialog that
 * loads its own status list and then posts the change. Filter choices, picked dates and the chosen
 * edit status live in activity fields that the dialogs write and the submit handlers read. Every
 * successful status change re-runs the unfiltered history fetch.
 */
package com.alledor.entab.staff_module.parentleavereview;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.new_dashboard.leavereview.model.LeaveReviewHistoryResponse;
import com.alledor.entab.new_dashboard.leavereview.model.MainEntity;
import com.alledor.entab.staff_module.parentleavereview.dataclasss.ClassesName;
import com.alledor.entab.staff_module.parentleavereview.dataclasss.LvStatus;
import com.alledor.entab.staff_module.parentleavereview.dataclasss.StudentLeave;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the leave history screen; Volley delivers responses on the main thread, so the callbacks
 * below touch views and list fields directly.
 */
public class StudentLeveHistoryActivity extends AppCompatActivity {

    RelativeLayout headerlayou, footer;
    private LinearLayoutCompat llDayWiseLayout;
    Typeface typeface1, typefaces;
    private AppCompatImageView cancel;
    TextView donesearch, search_icon;
    EditText edittextsearch;
    /**
     * Image shown in place of the list when there are no rows to display, either because the
     * history came back empty or because the search matched nothing.
     */
    ImageView tvResult;
    private ImageView opendialogfillter;
    /**
     * Adapter for the status choices inside the edit dialog; it is rebuilt on every popup-data
     * response.
     */
    StudentLeaveStatusEditAdapter mLeaveStatusEditAdapter;
    RecyclerView statusleave;
    private AppCompatTextView selectLeaveFilterClassSection, tvDayPrinSttAttendanceFromDate, tvDayPrinSttAttendanceToDate, selectLeaveFilterStatus, btnSelected;
    private RecyclerView leaverecy;
    /**
     * Null when the last history response had no rows; the search handlers check for null before
     * filtering.
     */
    private StudentLeaveReviewHistory_Adapter mReviewHistoryAdapter;
    private UtilInterface utilObj;
    /**
     * Shared queue, created lazily by getRequestQueue and stopped in onDestroy; the three fetch
     * methods use it, while the two status posts build their own queues.
     */
    private RequestQueue mRequestQueue;

    private ArrayList<StudentLeave> mLstHisAppLvs;
    private ArrayList<LeaveReviewHistoryResponse> mReviewHistoryResponses;
    MainEntity mainEntity = new MainEntity();
    /**
     * Class dropdown entries, refilled from the "Classes" array of each filter-data response and
     * read by the filter dialog's class popup.
     */
    List<ClassesName> classesNameList = new ArrayList<>();
    /**
     * Status entries for the filter dialog, refilled from the "LvStatus" array of the same
     * response.
     */
    List<LvStatus> leavestatus = new ArrayList<>();
    /**
     * Status entries for the edit dialog, refilled from the "LvStatus" array of the popup-data
     * response.
     */
    List<LvStatus> popupleavestatus = new ArrayList<>();
    List<MainEntity> mainEntityList = new ArrayList<>();
    /**
     * selectleavid holds the DDLID of the class picked in the filter dialog and is sent as
     * ClassID; openDialog resets it to an empty string each time.
     */
    String selectleavid = "", slectedleavename = "";
    /**
     * leavestatusid holds the DDLID of the status picked in the filter dialog; it becomes "100"
     * when the apply button runs without a picked status.
     */
    String leavestatusid = "", leavestatusname = "";
    String employeetypid = "", employeetypename = "";
    /**
     * editstsuid is the status picked in the edit dialog. It is cleared before each edit dialog
     * opens, so a choice made for an earlier leave cannot be submitted for the next one.
     */
    String editleavid = "", editleavename = "", editstsuid = "", mremark = "";
    /**
     * Picked dates in year/month/day form. They start null and openDialog does not reset them, so
     * a date picked earlier is sent again by later filter submissions until it is replaced.
     */
    String fromdateforserver, todateforserver;

    /**
     * Sets up theme colours, starts the unfiltered history fetch, then binds views and the filter
     * and search controls. The history call comes before findbyID and the leaverecy lookup. That
     * order works only because the response is delivered later on the main thread, after onCreate
     * has assigned those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityleaveapprovalparent);
        // Keeps the keyboard closed on entry even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        headerlayou = (RelativeLayout) findViewById(R.id.header_lay);
        footer = (RelativeLayout) findViewById(R.id.footer);
        // A UserTypeID of 7 selects the principal_statusbar and principal_toolbar colours; any
        // other value uses Statusbar and new_colors. The status-bar colour is set only from
        // Lollipop on, since setStatusBarColor does not exist earlier. The header and footer
        // colours apply on all versions.
        if (Singlton.getInstance().UserTypeID == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
            }
            headerlayou.setBackgroundColor(ContextCompat.getColor(StudentLeveHistoryActivity.this, R.color.principal_toolbar));
            footer.setBackgroundColor(ContextCompat.getColor(StudentLeveHistoryActivity.this, R.color.principal_toolbar));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }
            headerlayou.setBackgroundColor(ContextCompat.getColor(StudentLeveHistoryActivity.this, R.color.new_colors));
            footer.setBackgroundColor(ContextCompat.getColor(StudentLeveHistoryActivity.this, R.color.new_colors));
        }
        // A result of 1 from the network check is the only case that sends a request; otherwise
        // only the alert is shown and the list stays empty.
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            // Sends "0" for class, status, from-date and to-date, which is the unfiltered history
            // request that is also repeated after every status change. The session's StudentID is
            // passed in the StaffID slot.
            StudentLeveHistoryActivity.this.fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", "0", "0", "0");

        } else {
            utilObj.intenetAlert(this);
        }
        findbyID();
        leaverecy = (RecyclerView) findViewById(R.id.leaverecyclerView);
        TextView btnback = (TextView) findViewById(R.id.btnback);
        btnback.setTypeface(typeface);
        btnback.setTextColor(Color.WHITE);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StudentLeveHistoryActivity.this.finish();

            }
        });


    }

    /**
     * Creates the queue on first use so all three fetch methods share it. After onDestroy sets it
     * to null, a later call would build a fresh one.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(StudentLeveHistoryActivity.this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers so no further queued requests are processed once
        // the activity is gone. The queues made inside sumiteditleave and approved are not stopped
        // here.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Binds the filter button and the search bar, and starts the dropdown fetch. The fetch runs
     * only when a login token exists; with a null token the session-expired alert is shown and the
     * filter dialog's popups stay empty.
     */
    public void findbyID() {
        opendialogfillter = (ImageView) findViewById(R.id.imgBtnfilterPopup);
        tvResult = (ImageView) findViewById(R.id.tvResult);

        opendialogfillter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                fatchfilterdata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", "0", "0", "0");
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
        donesearch = (TextView) findViewById(R.id.donesearch);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        donesearch.setTypeface(typefaces);
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface1);
        // The watcher drives the search: each change shows the done button in place of the search
        // icon, and each edit filters the current adapter.
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                // The click listener is replaced on every keystroke; only the latest one is
                // attached, and each one does the same reset.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // filter_empty(" ") runs before the text is cleared. Clearing the text
                        // then fires afterTextChanged with an empty string, so the adapter is
                        // filtered twice during one reset.
                        if (mReviewHistoryAdapter != null) {
                            mReviewHistoryAdapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        // Clearing fires onTextChanged again, which shows the done button. The
                        // visibility lines below run afterwards and so take effect, leaving the
                        // search icon showing.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        // Set again here because afterTextChanged may have changed these views
                        // during the clear. With no adapter, the empty image stays up and the list
                        // stays hidden.
                        tvResult.setVisibility(mReviewHistoryAdapter == null ? View.VISIBLE : View.GONE);
                        edittextsearch.invalidate();
                        leaverecy.setVisibility(mReviewHistoryAdapter == null ? View.GONE : View.VISIBLE);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Without an adapter there is nothing to filter, and the visibility set by the
                // last history response is left as it is.
                if (mReviewHistoryAdapter == null) {
                    return;
                }
                String enteredText = edittextsearch.getText().toString();
                mReviewHistoryAdapter.filter(enteredText);
                // get_counts() is read after filtering. Zero matches swaps the list for the empty
                // image, and any match brings the list back.
                if (mReviewHistoryAdapter.get_counts() == 0) {

                    tvResult.setVisibility(View.VISIBLE);
                    leaverecy.setVisibility(View.GONE);


                } else {
                    tvResult.setVisibility(View.GONE);
                    leaverecy.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


        });
    }

    /**
     * Posts the history query and rebuilds the list from the response's "StudentLeaves" array. The
     * parameters go into a JSON object with Flag "GetStudentsLeaveHis", and getBody sends that
     * object as the raw request body. A progress dialog is shown here and hidden on every response
     * path: success, parse failure or network error.
     */
    private void fatchleavedata(String Acadamicstartdate, String SchoolIDs, String StaffIDs, String ClassID, String StatusID, String FromDate, String ToDate) {
        utilObj.showProgressDialog(StudentLeveHistoryActivity.this, "Please wait ...");
        JSONArray finalresult = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            // org.json removes a key when put is given null. So when no dates were picked, the
            // FromDate and ToDate keys are absent from the body rather than sent as null.
            sharefriendJson.put("AcaStart", Acadamicstartdate);
            sharefriendJson.put("SchoolID", SchoolIDs);
            sharefriendJson.put("StaffID", StaffIDs);
            sharefriendJson.put("Flag", "GetStudentsLeaveHis");
            sharefriendJson.put("ClassID", ClassID);
            sharefriendJson.put("StatusID", StatusID);
            sharefriendJson.put("FromDate", FromDate);
            sharefriendJson.put("ToDate", ToDate);
            finalresult.put(sharefriendJson);
            Log.e("StudentLeaveHistory ", " ---------------------------> : " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudentLeaveDetails");
            Log.e("TAG", "LeaveReviewHistory_dataSent" + sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers this listener on the main thread, so it can update the views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudentLeaveDetails", new Response.Listener<String>() {

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(String response) {
                Log.e("LeaveReviewHistory ", " Response ---------------------------> : " + response);
                // A new list is built for each response, so the adapter made below never shares
                // its list with an earlier adapter.
                mLstHisAppLvs = new ArrayList<>();
                mainEntityList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    utilObj.hideProgressDialog();
                    // A response without "StudentLeaves" throws here and goes to the catch, which
                    // only hides the progress dialog; the previous adapter and visibility stay in
                    // place.
                    JSONArray jsonArray = jsonObject.getJSONArray("StudentLeaves");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Gson maps each element to StudentLeave; an element that comes back as
                        // null is logged and skipped instead of being added.
                        StudentLeave lstHisAppLv = gson.fromJson(jsonArray.getJSONObject(i).toString(), StudentLeave.class);
                        if (lstHisAppLv != null) {
                            mLstHisAppLvs.add(lstHisAppLv);
                        } else {
                            Log.e("onResponse", "lstHisAppLv is null at index: " + i);
                        }
                    }
                    // A new adapter is made only when rows came back. On an empty result the
                    // previous adapter is dropped and the list view is hidden.
                    if (!mLstHisAppLvs.isEmpty()) {
                        leaverecy.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                        // The edit callback empties the chosen status before opening the dialog
                        // for the row's LvID, so the dialog's submit sees no status until one is
                        // picked there.
                        mReviewHistoryAdapter = new StudentLeaveReviewHistory_Adapter(StudentLeveHistoryActivity.this, mLstHisAppLvs, new StudentLeaveReviewHistory_Adapter.OnItemEditListener() {
                            @Override
                            public void onItemEdit(String LvID) {
                                editstsuid = "";
                                openEditLeaveDialog(LvID);
                            }
                        });
                        leaverecy.setAdapter(mReviewHistoryAdapter);
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        leaverecy.setVisibility(View.GONE);
                        // The search handlers check this null, so searching does nothing while the
                        // history is empty.
                        mReviewHistoryAdapter = null;
                        leaverecy.setAdapter(null);
                        Log.e("onResponse", "mLstHisAppLvs list is empty");
                    }
                    utilObj.hideProgressDialog();
                } catch (JSONException e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                }
            }
        },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        // Only a NoConnectionError is logged; other failures just dismiss the
                        // progress dialog and leave the list as it was.
                        if (error instanceof NoConnectionError) {
                            Log.e(" ", " LeaveReviewHistory show error" + error);
                        }
                    }
                }
        ) {
            // No extra headers are added; the content type comes from the request's default body
            // content type.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            // The body is produced by getBody below, which does not read these params, so this
            // empty map does not shape what is sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("all param", params.toString());
                return params;

            }

            // Sends the JSON object as text in the platform default charset, which is UTF-8 on
            // Android. The log line prints the array reference, not its contents.
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }
        };

        // Sets a zero-millisecond initial timeout, one retry and a backoff multiplier of 1; all
        // three fetches use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Builds and shows the filter dialog. A class popup, a status popup and two date pickers write
     * the selection fields, and the apply button sends the history request with them. A new view
     * is inflated on each call and the class and status selections are cleared, but the picked
     * dates are kept.
     */
    public void openDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.row_classsection_studentleave, null);
        cancel = dialogView.findViewById(R.id.cancel);
        selectLeaveFilterClassSection = dialogView.findViewById(R.id.selectLeaveFilterClassSection);
        selectLeaveFilterStatus = dialogView.findViewById(R.id.tv_leavestatus);
        llDayWiseLayout = dialogView.findViewById(R.id.llDayWiseLayout);
        tvDayPrinSttAttendanceFromDate = dialogView.findViewById(R.id.tvDayPrinSttAttendanceFromDate);
        tvDayPrinSttAttendanceToDate = dialogView.findViewById(R.id.tvDayPrinSttAttendanceToDate);
        btnSelected = dialogView.findViewById(R.id.btnSelected);
        selectleavid = "";
        slectedleavename = "";
        leavestatusid = "";
        leavestatusname = "";
        employeetypid = "";
        employeetypename = "";
        // The popup lists whatever classesNameList holds when it is tapped, so it opens empty if
        // the dropdown response has not arrived yet.
        selectLeaveFilterClassSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(StudentLeveHistoryActivity.this, selectLeaveFilterClassSection);
                // Titles map back to their entries by display name. If two classes share a name,
                // the later one overwrites the earlier, and picking either title yields the later
                // entry's DDLID.
                Map<String, ClassesName> ddlItemTypeMap = new HashMap<>();
                for (ClassesName classesName : classesNameList) {
                    popupMenu.getMenu().add(classesName.getDDLName());
                    ddlItemTypeMap.put(classesName.getDDLName(), classesName);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        selectLeaveFilterClassSection.setText(menuItem.getTitle());
                        ClassesName selectedItem = ddlItemTypeMap.get(menuItem.getTitle().toString());
                        // Starts from null so that a title with no map entry leaves no stale id
                        // from the previous pick.
                        selectleavid = null;
                        if (selectedItem != null) {
                            selectleavid = selectedItem.getDDLID();
                        }
                        Log.d("Selected DDLID", selectleavid);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        selectLeaveFilterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(StudentLeveHistoryActivity.this, selectLeaveFilterStatus);
                Map<String, LvStatus> ddlItemTypeMap = new HashMap<>();
                for (LvStatus lvStatus : leavestatus) {
                    popupMenu.getMenu().add(lvStatus.getDDLName());
                    ddlItemTypeMap.put(lvStatus.getDDLName(), lvStatus);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        selectLeaveFilterStatus.setText(menuItem.getTitle());
                        LvStatus selectedItem = ddlItemTypeMap.get(menuItem.getTitle().toString());
                        // Unlike the class popup, this resets to an empty string, so a title not
                        // found in the map counts as no status at the apply button.
                        leavestatusid = "";
                        if (selectedItem != null) {
                            leavestatusid = selectedItem.getDDLID();
                        }
                        Log.d("leavestatusid", " -------- >" + leavestatusid);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        tvDayPrinSttAttendanceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date each time, not on a date picked earlier.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(StudentLeveHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so one is added, and day and month are
                        // padded to two digits. For month index 2 and day 5, the parts become "03"
                        // and "05". The screen shows "05-03-" followed by the year, and the server
                        // gets the year followed by "/03/05".
                        String getdayselected = String.format("%02d", dayOfMonth);
                        int getmonthselected = month + 1;
                        String formmonth = String.format("%02d", getmonthselected);
                        String dayMonthYear = getdayselected + "-" + formmonth + "-" + year;
                        Log.d("fromdate", dayMonthYear);
                        fromdateforserver = year + "/" + formmonth + "/" + getdayselected;
                        tvDayPrinSttAttendanceFromDate.setText(dayMonthYear);

                    }
                }, year, month, day);
                dpd.show();

            }
        });
        tvDayPrinSttAttendanceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(StudentLeveHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker v, int year, int month, int dayOfMonth) {
                        // Same formatting as the from-date picker, with the result stored in
                        // todateforserver.
                        String getdayselected = String.format("%02d", dayOfMonth);
                        int getmonthselected = month + 1;
                        String formmonth = String.format("%02d", getmonthselected);
                        String dayMonthYear = getdayselected + "-" + formmonth + "-" + year;
                        Log.d("Todate", dayMonthYear);
                        todateforserver = year + "/" + formmonth + "/" + getdayselected;
                        tvDayPrinSttAttendanceToDate.setText(dayMonthYear);

                    }
                }, year, month, day);
                dpd.show();

            }
        });
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The cancel button sits inside the dialog's view, so its listener is attached once the
        // dialog exists and can be dismissed.
        cancel.setOnClickListener(view -> alertDialog.dismiss());
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network, the alert is shown and nothing is sent, but the dialog still
                // closes below.
                if (utilObj.checkingNetworkConncetion(StudentLeveHistoryActivity.this) == 1) {
                    if (((selectleavid != null && !selectleavid.isEmpty()) || (fromdateforserver != null && !fromdateforserver.isEmpty()) || (todateforserver != null && !todateforserver.isEmpty()) || (employeetypid != null && !employeetypid.isEmpty()) || (leavestatusid != null)) && !leavestatusid.isEmpty()) {
                        StudentLeveHistoryActivity.this.fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", selectleavid, leavestatusid,
                                fromdateforserver, todateforserver);
                    } else {
                        // no status chosen: request with status id 100
                        leavestatusid="100";
                        // The "100" stays in the field after the dialog closes, until the next
                        // openDialog clears it.
                        StudentLeveHistoryActivity.this.fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", selectleavid, leavestatusid,
                                fromdateforserver, todateforserver);
                    }
                } else {
                    utilObj.intenetAlert(StudentLeveHistoryActivity.this);
                }
                // The dialog closes in every branch, including after the no-network alert.
                alertDialog.dismiss();

            }
        });
    }


    /**
     * Opens the status-change dialog for one leave id. It starts the popup-data fetch for the
     * dialog's status list before showing it, and picking a status in that list sets editstsuid.
     * The submit button checks the session, the network and the chosen status, in that order,
     * before posting the change.
     */
    public void openEditLeaveDialog(String Leaveid) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.row_edit_dialog, null);
        EditText edleaveremark = (EditText) dialogView.findViewById(R.id.ed_leaveremark);
        // The request starts before the dialog is shown; when its response arrives, it fills the
        // dialog's status list through the dialogView passed in.
        fatchpopupdata(dialogView, Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", "0", "0", "0");
        TextView btnSelected = (TextView) dialogView.findViewById(R.id.btnSelected);
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed, so a remark made only of spaces counts as empty.
                mremark = edleaveremark.getText().toString().trim();
                if (Singlton.getInstance().logintoken != null) {
                    if (utilObj.checkingNetworkConncetion(StudentLeveHistoryActivity.this) == 1) {
                        if (mremark == null || mremark.isEmpty()) {
                            // An empty remark is replaced by the same fixed remark string that
                            // approved() sends, so the URL never has an empty remark segment.
                            mremark = "SSSSSSSSSS";
                        }
                        // Without a picked status, a notice is shown and the edit dialog stays
                        // open so a status can still be chosen.
                        if (editstsuid != null && !editstsuid.isEmpty()) {
                            sumiteditleave(Singlton.getInstance().UID + "", Leaveid, editstsuid, mremark, alertDialog);
                        } else {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(StudentLeveHistoryActivity.this, android.R.style.Theme_DeviceDefault));
                            builder.setMessage("Please Select any Status")
                                    .setCancelable(true)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.app.AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        utilObj.intenetAlert(StudentLeveHistoryActivity.this);
                    }
                } else {
                    // A null login token shows the session-expired alert instead of sending
                    // anything.
                    ApplicationUtils.alertSessionExpire(StudentLeveHistoryActivity.this);
                }

            }
        });
    }

    /**
     * Loads the class and status entries for the filter dialog, using Flag "DdlFilter" against the
     * same endpoint as the history fetch. It shows no progress dialog of its own; the lists fill
     * in whenever the response arrives.
     */
    @SuppressLint("LongLogTag")
    private void fatchfilterdata(String Acadamicstartdate, String SchoolIDs, String StaffIDs, String ClassID, String StatusID, String FromDate, String ToDate) {
        JSONArray finalresult = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("AcaStart", Acadamicstartdate);
            sharefriendJson.put("SchoolID", SchoolIDs);
            sharefriendJson.put("StaffID", StaffIDs);
            sharefriendJson.put("Flag", "DdlFilter");
            sharefriendJson.put("ClassID", ClassID);
            sharefriendJson.put("StatusID", StatusID);
            sharefriendJson.put("FromDate", FromDate);
            sharefriendJson.put("ToDate", ToDate);
            finalresult.put(sharefriendJson);
            Log.e("Filterdata", " ---------------------------> : " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudentLeaveDetails");
            Log.e("TAG", "Filterdata_dataSent" + sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudentLeaveDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Filterdata", "filterUrl_response ------> :" + response);
                    // Both lists are cleared before parsing. If "Classes" parses but "LvStatus" is
                    // missing, the catch leaves the class list filled and the status list empty.
                    classesNameList.clear();
                    leavestatus.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray ddlArray = jsonObject.getJSONArray("Classes");
                    for (int i = 0; i < ddlArray.length(); i++) {
                        JSONObject ddlItemObject = ddlArray.getJSONObject(i);
                        ClassesName classesName = new ClassesName();
                        // getString throws when an entry lacks DDLID or DDLName, which stops the
                        // rest of the parse with the lists only partly filled.
                        classesName.setDDLID(ddlItemObject.getString("DDLID"));
                        classesName.setDDLName(ddlItemObject.getString("DDLName"));
                        classesNameList.add(classesName);
                    }
                    JSONArray ddlArrayStatus = jsonObject.getJSONArray("LvStatus");
                    for (int i = 0; i < ddlArrayStatus.length(); i++) {
                        JSONObject ddlItemObject = ddlArrayStatus.getJSONObject(i);
                        LvStatus lvStatus = new LvStatus();
                        lvStatus.setDDLID(ddlItemObject.getString("DDLID"));
                        lvStatus.setDDLName(ddlItemObject.getString("DDLName"));
                        leavestatus.add(lvStatus);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, only a NoConnectionError is logged, and the dropdown lists keep
                // whatever they held before.
                if (error instanceof NoConnectionError) {
                    Log.e(" ", " LeaveReviewHistory show error" + error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("all param", params.toString());
                return params;

            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the status choices for one edit dialog with Flag "ApprvFilter" and attaches a fresh
     * StudentLeaveStatusEditAdapter to that dialog's recy_statustype list. The dialog view is
     * passed in because the caller builds the dialog and does not store it in a field.
     */
    private void fatchpopupdata(View dialogView, String Acadamicstartdate, String SchoolIDs, String StaffIDs, String ClassID, String StatusID, String FromDate, String ToDate) {
        utilObj.showProgressDialog(StudentLeveHistoryActivity.this, "Please wait ...");
        JSONArray finalresult = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("AcaStart", Acadamicstartdate);
            sharefriendJson.put("SchoolID", SchoolIDs);
            sharefriendJson.put("StaffID", StaffIDs);
            sharefriendJson.put("Flag", "ApprvFilter");
            sharefriendJson.put("ClassID", ClassID);
            sharefriendJson.put("StatusID", StatusID);
            sharefriendJson.put("FromDate", FromDate);
            sharefriendJson.put("ToDate", ToDate);
            finalresult.put(sharefriendJson);
            Log.e("Popupdata", " ---------------------------> : " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudentLeaveDetails");
            Log.e("TAG", "Popupdata_dataSent" + sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudentLeaveDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Filterdata", "filterUrl_response ------> :" + response);
                    utilObj.hideProgressDialog();
                    // The shared popup list is cleared and refilled on each response, and the new
                    // adapter is given that same list.
                    popupleavestatus.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray ddlArrayStatus = jsonObject.getJSONArray("LvStatus");
                    for (int i = 0; i < ddlArrayStatus.length(); i++) {
                        JSONObject ddlItemObject = ddlArrayStatus.getJSONObject(i);
                        LvStatus lvStatus = new LvStatus();
                        lvStatus.setDDLID(ddlItemObject.getString("DDLID"));
                        lvStatus.setDDLName(ddlItemObject.getString("DDLName"));
                        popupleavestatus.add(lvStatus);

                    }
                    mLeaveStatusEditAdapter = new StudentLeaveStatusEditAdapter(StudentLeveHistoryActivity.this, popupleavestatus);
                    ((RecyclerView) dialogView.findViewById(R.id.recy_statustype)).setAdapter(mLeaveStatusEditAdapter);
                    // Selecting an entry stores its DDLID in editstsuid, the value the edit
                    // dialog's submit button requires, and its name in employeetypename.
                    mLeaveStatusEditAdapter.setOnItemSelectListener(new StudentLeaveStatusEditAdapter.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(LvStatus selectedItem) {
                            editstsuid = selectedItem.getDDLID();
                            employeetypename = selectedItem.getDDLName();
                            Log.e("SelectedItem", "ID: ------------------ " + employeetypid + ", Name:------------------ " + employeetypename);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                    // On a parse failure the dialog stays open with no status list, so submit
                    // shows the select-a-status notice.
                    utilObj.hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                    Log.e(" ", " LeaveReviewHistory show error" + error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("all param", params.toString());
                return params;

            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a status change for one leave, with every value in the URL path and an empty JSON
     * object as the body. On success it shows the server's reply as a toast, starts the unfiltered
     * history fetch and closes the edit dialog. On failure it shows the error and leaves the
     * dialog open.
     */
    private void sumiteditleave(String UserID, String LvID, String StatusID, String Remarks, AlertDialog alertDialog) {
        // Uses its own new queue rather than the shared one, so onDestroy does not stop this
        // request.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Only the remark is percent-encoded, so a remark such as "ok / fine" becomes
        // "ok%20%2F%20fine" and cannot split the path; the ids are inserted as given.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostStudentLeaveStatus/" + UserID + "/" + LvID + "/" + StatusID + "/" + Uri.encode(Remarks);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Server_Response", " " + response);
                Log.e("Submitleave_url", " " + url);
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                StudentLeveHistoryActivity.this.fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", "0", "0", "0");
                // The refetch above is asynchronous, so this refresh acts on the adapter that
                // exists now; the replacement adapter is set when the history response arrives.
                mReviewHistoryAdapter.notifyDataSetChanged();
                alertDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Toast.makeText(getApplicationContext(), "Error: " + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The endpoint takes its values from the path; the body is an empty JSON object
                // encoded as UTF-8, matching the JSON content type set above.
                String requestBody = "{}";
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Posts status segment 1 for the given leave id, with the logged-in UID and the fixed remark,
     * then refetches the unfiltered history. Unlike sumiteditleave, it shows a progress dialog and
     * does not depend on an edit dialog.
     */
    public void approved(String AuuID) {
        RequestQueue queue = Volley.newRequestQueue(this);
        // The remark segment is the same fixed string used for empty remarks in the edit dialog,
        // and it is inserted without encoding.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostStudentLeaveStatus/" + Singlton.getInstance().UID + "/" + AuuID + "/1" + "/SSSSSSSSSS";
        utilObj.showProgressDialog(StudentLeveHistoryActivity.this, "Please wait ...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilObj.hideProgressDialog();
                Log.e(" ", "LeaveChangeStatus_Url from adapter : " + url);
                Log.e("Server_Response", " " + response);
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", "0", "0", "0");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is hidden on both paths, so a failed post does not leave the
                // screen blocked.
                utilObj.hideProgressDialog();
                Log.e("Error", error.toString());
                Toast.makeText(getApplicationContext(), "Error: " + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = "{}";
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }

}
