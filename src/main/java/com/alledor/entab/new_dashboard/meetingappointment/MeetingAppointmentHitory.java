/*
 * Shows a list of meeting appointments fetched from a REST service and lets the user filter it and
 * change an appointment's status. On creation the activity requests the filter options (contact,
 * purpose and status lists) and, separately, an appointment list with default filter values. Both
 * arrive through Volley callbacks that write into the activity's fields. The filter dialog stores
 * the user's picks in string fields, replaces missing ones with defaults and runs the list request
 * again with them. Tapping edit on a row opens a dialog whose status list sends an update request,
 * after which the list is loaded again with default values.
 */
package com.alledor.entab.new_dashboard.meetingappointment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.alledor.entab.new_dashboard.leavereview.adapter.LeaveStatusEditAdapter;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemEmp;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.new_dashboard.meetingappointment.appontmentmodel.AppointmentDetail;
import com.alledor.entab.ui.R;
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
 * Filter choices and server option lists live in fields, so the popup menus, dialogs and Volley
 * callbacks all read and write the same state on the main thread.
 */
public class MeetingAppointmentHitory extends AppCompatActivity {
    private RecyclerView sAppointmentHistoryRecy;
    ImageView tvResult;
    /**
     * Views of the filter dialog; openDialog reassigns them from each new inflation, so they point
     * at the most recently opened dialog.
     */
    private AppCompatTextView selectLeaveFilterClassSection,selectLeaveFilterEmployee,selectLeaveFilterStatus, savedata, tvDayPrinSttAttendanceFromDate, tvDayPrinSttAttendanceToDate, btnSelected, appointwiht;
    RelativeLayout headerlayou, footer;
    private LinearLayoutCompat llDayWiseLayout;
    private com.alledor.entab.interfaces.UtilInterface utilObj;
    /**
     * Contact options from the ContactTypes array, filled by makePostRequest; listed in the
     * filter's tv_employeetype popup, whose pick is sent as ContactPID.
     */
    List<DDLItemEmp> appoinmentwithlsit = new ArrayList<>();
    /**
     * Purpose options from the PurposeTypes array; listed in the selectLeaveFilterClassSection
     * popup, whose pick is sent as PurposeID.
     */
    List<DDLItemType> purposelist = new ArrayList<>();
    /**
     * Holds the status options from the StatusTypes array; used by the filter's status popup and
     * as the choice list in the edit dialog.
     */
    List<DDLItem> emplyeeTypes = new ArrayList<>();
    ImageView img_addappointdetails;
    /**
     * Purpose ID picked in the filter dialog; reset to empty on each openDialog and turned into
     * "0" at submit if still empty.
     */
    String selectleavid = "";
    String slectedleavename = "";
    private static final String DEFAULT_VALUE = "0"; // Default value for replacement
    private static final String SPECIAL_STATUS = "100"; // Special status to check

    /**
     * Dates in yyyy/MM/dd form for the request body; null until a date is picked in the current
     * filter dialog, and "0" at submit if none was picked.
     */
    String fromdateforserver,todateforserver;
    /**
     * Status ID picked in the filter; an empty value is sent as SPECIAL_STATUS.
     */
    String leavestatusid = "";
    String leavestatusname = "";
    /**
     * Contact ID picked in the filter, sent as ContactPID.
     */
    String employeetypid = "";
    /**
     * Cleared in openDialog, and overwritten with the chosen status name when a status is tapped
     * in the edit dialog.
     */
    String employeetypename = "";
    String editleavid = "";
    String editleavename = "";
    List<DDLItem> statusTypes = new ArrayList<>();
    private AppCompatImageView cancel;
    /**
     * Rebuilt from scratch on every list response and handed to a new adapter.
     */
    private ArrayList<AppointmentDetail> mAppointmentDetails;
    private AppointmentHistoryHistoryAdapter mHistoryAdapter;
    LeaveStatusEditAdapter mLeaveStatusEditAdapter;
    /**
     * Status ID and remark from the edit dialog; both are read at the moment a status is tapped
     * and passed straight to submitappointstaus.
     */
    String editstsuid = "";
    String edittextremark;
    /**
     * Shared queue created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;
    /**
     * Builds the screen, starts both network loads and wires the back, add and filter buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_appointment);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        headerlayou = findViewById(R.id.header_lay);
        footer = findViewById(R.id.footer);
        // Starts loading the filter options early so the popup menus have entries when the filter
        // dialog opens; until the response arrives the lists are empty and the popups show no
        // items.
        makePostRequest();
        // A UserTypeID of 7 selects the principal_* colors for status bar, header and footer; any
        // other value uses the Statusbar and new_colors resources.
        if (Singlton.getInstance().UserTypeID == 7) {
            // The status bar color can only be set from Lollipop on; on older versions only the
            // header and footer are recolored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(MeetingAppointmentHitory.this, R.color.principal_statusbar));

            }
            headerlayou.setBackgroundColor(ContextCompat.getColor(MeetingAppointmentHitory.this, R.color.principal_toolbar));
            footer.setBackgroundColor(ContextCompat.getColor(MeetingAppointmentHitory.this, R.color.principal_toolbar));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(MeetingAppointmentHitory.this, R.color.Statusbar));

            }

            headerlayou.setBackgroundColor(ContextCompat.getColor(MeetingAppointmentHitory.this, R.color.new_colors));
            footer.setBackgroundColor(ContextCompat.getColor(MeetingAppointmentHitory.this, R.color.new_colors));
        }
        // The back arrow is a glyph from a font in the app's assets, so the TextView needs this
        // typeface to draw it.
        Typeface iconsFont = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView backarroww = (TextView) findViewById(R.id.btnback);
        backarroww.setTypeface(iconsFont);
        backarroww.setTextColor(Color.WHITE);
        backarroww.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sAppointmentHistoryRecy = findViewById(R.id.meetinghistory_recy);
        tvResult = findViewById(R.id.tvResult);
        img_addappointdetails = findViewById(R.id.img_addappointdetails);
        // Opening the details screen also finishes this activity, so this list is not on the back
        // stack behind it.
        img_addappointdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeetingAppointmentHitory.this, MeetingAppointmentDetails.class);
                startActivity(intent);
                finish();
            }
        });
        // The first load uses "0" for the contact, status and purpose IDs and empty dates, the
        // same values used to reload after a status update.
        ApointmentHistory("" + Singlton.getInstance().UID,
                "" + Singlton.getInstance().StudentID,
                "" + Singlton.getInstance().AcaStart,
                "" + Singlton.getInstance().SchoolId,
                "0","0","0","","","","0");
        ImageView imgOpenPopup = findViewById(R.id.csstt_add_img);
        // The filter icon opens openDialog, whose submit reloads the list with the chosen filters.
        imgOpenPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
    }
    /**
     * Posts the filter values as one JSON object to jgetAppointmentDetails and, on reply, replaces
     * the shown list or shows the empty-result image. Each call adds a new request to the shared
     * queue and no earlier request is cancelled, so replies are applied in the order they arrive.
     */
    private void ApointmentHistory(String mUid, String mUeId, String aCADEMICYEAR, String mJdSchoolId, String ContactPid, String StatusID, String PurposeID,
                                   String FromDate,String Todat,String Flag,String VisitorNo) {
        // The dialog is hidden in each listener path below: after parsing, in the JSON error
        // branch and in the network error branch.
        utilObj.showProgressDialog(this, "Please wait ...");
        // Only sharefriendJson is sent as the body; jsonArray wraps it for the log line alone.
        JSONArray jsonArray = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            // Key names and case must match what the service reads; EmpID carries the mUeId
            // argument, which every caller fills from StudentID.
            sharefriendJson.put("uid", mUid);
            sharefriendJson.put("EmpID", mUeId);
            sharefriendJson.put("AcaStart", aCADEMICYEAR);
            sharefriendJson.put("SchoolID", mJdSchoolId);
            sharefriendJson.put("ContactPID", ContactPid);
            sharefriendJson.put("StatusID", StatusID);
            sharefriendJson.put("PurposeID", PurposeID);
            sharefriendJson.put("fromdate", FromDate);
            sharefriendJson.put("todate", Todat);
            sharefriendJson.put("todate", Todat);
            sharefriendJson.put("Flag", "");
            sharefriendJson.put("VisitorNo", "0");
            jsonArray.put(sharefriendJson);
            Log.e("TAG", "studentselected: " + jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST to the base URL plus the service path; the reply is expected to be a JSON object
        // holding an lstappointdetails array.
        StringRequest request = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jgetAppointmentDetails",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        Log.e("MeetingAppointment","AppointHistory_sendata: "+sharefriendJson);
                        Log.d("AppointHistory", " ---------------------------> : " + response);
                        // A fresh list per reply, so rows from an earlier filter never mix with
                        // the new ones.
                        mAppointmentDetails = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Hidden right after the top-level object parses; if lstappointdetails
                            // is missing, the catch below runs with the dialog already hidden.
                            utilObj.hideProgressDialog();
                            JSONArray lstHisAppLvArray = jsonObject.getJSONArray("lstappointdetails");
                            Gson gson = new Gson();
                            // Each element is turned back into text and mapped to
                            // AppointmentDetail by Gson; null results are logged and skipped
                            // instead of added.
                            for (int i = 0; i < lstHisAppLvArray.length(); i++) {
                                AppointmentDetail lvHisAppLv = gson.fromJson(lstHisAppLvArray.getJSONObject(i).toString(), AppointmentDetail.class);
                                if (lvHisAppLv != null) {
                                    mAppointmentDetails.add(lvHisAppLv); // Add to the list
                                } else {
                                    // Handle the case where the object is null
                                    Log.e("onResponse", "lstHisAppLv is null at index: " + i);
                                }
                            }
                            // Verify the list has been populated
                            if (!mAppointmentDetails.isEmpty()) {
                                // Non-empty result: the list is shown, the no-result image hidden,
                                // and a new adapter is built over the new rows.
                                sAppointmentHistoryRecy.setVisibility(View.VISIBLE);
                                tvResult.setVisibility(View.GONE);
                                // The adapter's edit callback hands the tapped AppointmentDetail
                                // to openEditLeaveDialog.
                                mHistoryAdapter = new AppointmentHistoryHistoryAdapter(MeetingAppointmentHitory.this, mAppointmentDetails,
                                        new AppointmentHistoryHistoryAdapter.OnItemEditListener() {
                                            @Override
                                            public void onItemEdit(AppointmentDetail leaveModule) {
                                                // Handle the edit button click here
                                                openEditLeaveDialog(leaveModule);
                                            }
                                        });
                                sAppointmentHistoryRecy.setAdapter(mHistoryAdapter);
                            } else {
                                // Empty result: the tvResult image takes the list's place.
                                tvResult.setVisibility(View.VISIBLE);
                                sAppointmentHistoryRecy.setVisibility(View.GONE);
                                Log.e("onResponse", "mLstHisAppLvs list is empty");
                            }
                        } catch (JSONException e) {
                            // On a parse failure the views keep what they showed before.
                            utilObj.hideProgressDialog();
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // On a network error the progress dialog is closed and a message is shown; the
                // list on screen stays as it was.
                utilObj.hideProgressDialog();
                boolean b = e instanceof NoConnectionError;
                Toast.makeText(MeetingAppointmentHitory.this, b ? "No internet connection" : "Unable to load appointments", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON object's text, encoded with the platform default charset,
                // which is UTF-8 on Android.
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        // Initial timeout of 0 ms with one retry and the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Goes through the shared queue so that onDestroy can stop it.
        RequestQueue queue2 = getRequestQueue();
        queue2.add(request);
    }
    /**
     * Shows one appointment's details with a status list; tapping a status submits the update at
     * once, using the remark typed so far. The dialog instance is passed to submitappointstaus,
     * which dismisses it only after a successful reply.
     */
    public void openEditLeaveDialog(AppointmentDetail lvHisAppLv) {
        // Initialize your dialog here
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View dialogView = inflater.inflate(R.layout.popup_upateappoinmet, null);
        EditText leaveremark = dialogView.findViewById(R.id.ed_leaveremark);

        // A new adapter over emplyeeTypes, the status options from the filter request; if that
        // request has not answered yet the list is empty.
        mLeaveStatusEditAdapter = new LeaveStatusEditAdapter(this, emplyeeTypes);
        RecyclerView recyStatustype = dialogView.findViewById(R.id.recy_statustype);
        recyStatustype.setAdapter(mLeaveStatusEditAdapter);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show(); taps are delivered later on the same main thread, so the listener is
        // in place before any can arrive.
        mLeaveStatusEditAdapter.setOnItemSelectListener(new LeaveStatusEditAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(DDLItem ddlItem) {
                editstsuid = ddlItem.getDDLID();
                employeetypename = ddlItem.getDDLName();
                // Read at tap time, so the remark must be entered before a status is chosen.
                edittextremark = leaveremark.getText().toString().trim();
                Log.e("SelectedItem", "ID: ------------------ " + editstsuid + ", Name:------------------ " + employeetypename);
                if (edittextremark == null || edittextremark.isEmpty()) {
                    // An empty remark is replaced by this fixed text, so the last URL segment is
                    // never empty.
                    edittextremark = "SSSSSSSSSS";
                }
                // A status without an ID stops here with a message and the dialog stays open.
                if (editstsuid == null || editstsuid.isEmpty()){
                    Toast.makeText(MeetingAppointmentHitory.this, "Please Select Status", Toast.LENGTH_SHORT).show();

                } else {
                    // The visitor number from the tapped row plus the current user's UID identify
                    // the update.
                    submitappointstaus(lvHisAppLv.getVisitorno(),""+Singlton.getInstance().UID,editstsuid,edittextremark,dialog);
                }
            }
        });
        TextView btnSelected = dialogView.findViewById(R.id.btnSelected);
        ImageView tvcancel = dialogView.findViewById(R.id.cancel);
        TextView tvvisitorname = dialogView.findViewById(R.id.tvvisitorname);
        TextView tv_date = dialogView.findViewById(R.id.tv_date);
        TextView tv_time = dialogView.findViewById(R.id.tv_time);
        TextView tv_visitorno = dialogView.findViewById(R.id.tv_visitorno);
        TextView tvnoofperson = dialogView.findViewById(R.id.tvnoofperson);
        TextView tvphoneno = dialogView.findViewById(R.id.tvphoneno);
        TextView tvemail = dialogView.findViewById(R.id.tvemail);
        TextView tvpersoncontatss = dialogView.findViewById(R.id.tvpersonnae);
        TextView tvperpose = dialogView.findViewById(R.id.tvperponse);
        // Fields are copied from the AppointmentDetail as they are; only the visitor number and
        // person count get text prefixes.
        tvvisitorname.setText(lvHisAppLv.getVisitorname());
        tv_date.setText(lvHisAppLv.getVisitdate());
        tv_time.setText(lvHisAppLv.getVisittime());
        tv_visitorno.setText("Visito no "+lvHisAppLv.getVisitorno());
        tvnoofperson.setText("No Of Person "+lvHisAppLv.getNoofpersons());
        tvphoneno.setText(lvHisAppLv.getContactno());
        tvemail.setText(lvHisAppLv.getEmailid());
        tvpersoncontatss.setText(lvHisAppLv.getPersoncontact());
        tvperpose.setText(lvHisAppLv.getPurpose());
        // Closing here sends nothing.
        tvcancel.setOnClickListener(v -> dialog.dismiss());
        // This button only reads the remark and closes the dialog; no update is sent from here,
        // only from a status tap.
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String CancollarNo = leaveremark.getText().toString().trim();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a new filter dialog each time, with popups fed from the three option lists and two
     * date pickers; its submit button turns the picks into request values and reloads the list.
     */
    public void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.row_classsection_status_dialog_appointment, null);
        // These fields are reassigned to this inflation's views, so the listeners below refer to
        // the newest dialog.
        cancel = dialogView.findViewById(R.id.cancel);
        selectLeaveFilterClassSection = dialogView.findViewById(R.id.selectLeaveFilterClassSection);
        selectLeaveFilterEmployee = dialogView.findViewById(R.id.tv_employeetype);
        selectLeaveFilterStatus = dialogView.findViewById(R.id.tv_leavestatus);
        llDayWiseLayout = dialogView.findViewById(R.id.llDayWiseLayout);
        tvDayPrinSttAttendanceFromDate = dialogView.findViewById(R.id.tvDayPrinSttAttendanceFromDate);
        tvDayPrinSttAttendanceToDate = dialogView.findViewById(R.id.tvDayPrinSttAttendanceToDate);
        btnSelected = dialogView.findViewById(R.id.btnSelected);
        // The three selections and the two server dates are cleared each time the dialog opens,
        // so a date is sent only if it is picked in this opening.
        selectleavid = ""; // Reset leave type ID
        slectedleavename = "";
        leavestatusid = ""; // Reset leave status ID
        leavestatusname = "";
        employeetypid = ""; // Reset employee type ID
        employeetypename = "";
        fromdateforserver = null;
        todateforserver = null;
        // Purpose popup: lists purposelist names; the pick's ID goes to selectleavid and is sent
        // as PurposeID.
        selectLeaveFilterClassSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(MeetingAppointmentHitory.this, selectLeaveFilterClassSection);
                // Menu titles are mapped back to items by name; if two items share a DDLName the
                // later one wins, so both titles resolve to its ID.
                Map<String, DDLItemType> ddlItemTypeMap = new HashMap<>();
                for (DDLItemType ddlItemType : purposelist) {
                    popupMenu.getMenu().add(ddlItemType.getDDLName());
                    ddlItemTypeMap.put(ddlItemType.getDDLName(), ddlItemType); // Map name to DDLItemType
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        selectLeaveFilterClassSection.setText(menuItem.getTitle());
                        // A title with no match leaves selectleavid null, which the submit button
                        // later turns into "0".
                        DDLItemType selectedItem = ddlItemTypeMap.get(menuItem.getTitle().toString());

                        // Get the DDLID for the selected item
                        selectleavid = null;
                        if (selectedItem != null) {
                            selectleavid = selectedItem.getDDLID(); // Get the DDLID
                        }

                        Log.d("Selected DDLID", selectleavid);

                        return true; // Return true to indicate that the item click is handled
                    }

                });
                popupMenu.show();
            }
        });
        // Status popup over emplyeeTypes; unlike the other two popups, a missing match keeps the
        // earlier leavestatusid instead of clearing it.
        selectLeaveFilterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(MeetingAppointmentHitory.this, selectLeaveFilterStatus);
                Map<String, DDLItem> ddlItemTypeMap = new HashMap<>();
                for (DDLItem ddlItemType : emplyeeTypes) {
                    popupMenu.getMenu().add(ddlItemType.getDDLName());
                    ddlItemTypeMap.put(ddlItemType.getDDLName(), ddlItemType);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        selectLeaveFilterStatus.setText(menuItem.getTitle());
                        DDLItem selectedItem = ddlItemTypeMap.get(menuItem.getTitle().toString());
                        if (selectedItem != null) {
                            leavestatusid = selectedItem.getDDLID();
                        }
                        Log.d("leavestatusid", leavestatusid);

                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // Contact popup over appoinmentwithlsit; the pick's ID goes to employeetypid and is sent
        // as ContactPID.
        selectLeaveFilterEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(MeetingAppointmentHitory.this, selectLeaveFilterEmployee);
                Map<String, DDLItemEmp> ddlItemTypeMap = new HashMap<>();
                for (DDLItemEmp ddlItemType : appoinmentwithlsit) {
                    popupMenu.getMenu().add(ddlItemType.getDDLName());
                    ddlItemTypeMap.put(ddlItemType.getDDLName(), ddlItemType);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        selectLeaveFilterEmployee.setText(menuItem.getTitle());
                        DDLItemEmp selectedItem = ddlItemTypeMap.get(menuItem.getTitle().toString());
                        employeetypid = null;

                        if (selectedItem != null) {
                            employeetypid = selectedItem.getDDLID();
                        }
                        Log.d("employeetypid", employeetypid);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        tvDayPrinSttAttendanceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MeetingAppointmentHitory.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                // Get the selected date
                                String selectedFromDate = String.format("%02d", selectedDay) + "-" +
                                        String.format("%02d", (selectedMonth + 1)) + "-" + selectedYear;
                                Log.d("fromdate", selectedFromDate);
                                // The label shows dd-MM-yyyy while the server value is yyyy/MM/dd;
                                // DatePicker months are zero-based, hence the +1, e.g. day 5 with
                                // month index 2 gives "05-03-yyyy" on screen and "yyyy/03/05" for
                                // the server.
                                fromdateforserver = selectedYear + "/" + String.format("%02d", (selectedMonth + 1)) + "/" +
                                        String.format("%02d", selectedDay);
                                // Update the TextView with the selected date
                                tvDayPrinSttAttendanceFromDate.setText(selectedFromDate);
                            }
                        }, year, month, day);
                // Show the date picker dialog
                datePickerDialog.show();
            }
        });
        // To Date Calendar DatePickerDialog
        tvDayPrinSttAttendanceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MeetingAppointmentHitory.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                // Get the selected date
                                String selectedToDate = String.format("%02d", selectedDay) + "-" +
                                        String.format("%02d", (selectedMonth + 1)) + "-" + selectedYear;
                                Log.d("Todate", selectedToDate);

                                // Same conversion as the from date, written to todateforserver.
                                todateforserver =  selectedYear+"/"+String.format("%02d", (selectedMonth + 1))+"/"+ String.format("%02d", selectedDay);
                                // Update the TextView with the selected date
                                tvDayPrinSttAttendanceToDate.setText(selectedToDate);
                            }
                        }, year, month, day);
                // Show the date picker dialog
                datePickerDialog.show();
            }
        });

        // Created after the field listeners are set; cancel and submit need this dialog instance,
        // so they are wired after create.
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        cancel.setOnClickListener(v -> dialog.dismiss());
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload runs only when the network check returns 1; otherwise an alert is
                // shown. The dialog closes in both cases.
                if (utilObj.checkingNetworkConncetion(MeetingAppointmentHitory.this) == 1) {
                    // Picks not made in this opening are still empty or null and become "0"; e.g.
                    // with only a from date picked the request sends PurposeID "0", fromdate
                    // "yyyy/MM/dd", todate "0" and ContactPID "0".
                    selectleavid = getDefaultValueIfEmptyOrNull(selectleavid, DEFAULT_VALUE);
                    fromdateforserver = getDefaultValueIfEmptyOrNull(fromdateforserver, DEFAULT_VALUE);
                    todateforserver = getDefaultValueIfEmptyOrNull(todateforserver, DEFAULT_VALUE);
                    employeetypid = getDefaultValueIfEmptyOrNull(employeetypid, DEFAULT_VALUE);

                    // An unpicked status is sent as SPECIAL_STATUS rather than DEFAULT_VALUE; a
                    // value already equal to it stays as it is.
                    if (leavestatusid == null || leavestatusid.isEmpty() || leavestatusid.equals(SPECIAL_STATUS)) {
                        leavestatusid = SPECIAL_STATUS;
                    }

                    // The argument order maps employeetypid to ContactPID, leavestatusid to
                    // StatusID and selectleavid to PurposeID.
                    ApointmentHistory("" + Singlton.getInstance().UID,
                            "" + Singlton.getInstance().StudentID,
                            "" + Singlton.getInstance().AcaStart,
                            "" + Singlton.getInstance().SchoolId,
                            employeetypid,
                            leavestatusid,selectleavid,fromdateforserver,todateforserver,"","0");
                } else {
                    utilObj.intenetAlert(MeetingAppointmentHitory.this);
                }
                dialog.dismiss();
            }
        });

    }
    // Helper method to replace empty or null values with the default value
    private String getDefaultValueIfEmptyOrNull(String value, String defaultValue) {
        // Null and "" both give the default; any other text, even spaces only, is returned
        // unchanged.
        return (value == null || value.isEmpty()) ? defaultValue : value;
    }
    /**
     * Creates the queue on the first call and reuses it until onDestroy clears it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop halts the queue's dispatchers; the field is cleared so any later getRequestQueue
        // call makes a new queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }
    /**
     * Loads the three filter option lists with one POST whose IDs travel in the URL path; it uses
     * a queue of its own rather than the shared one.
     */
    private void makePostRequest() {
        RequestQueue queue = Volley.newRequestQueue(this);
        String apiUrl = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jgetAppointmentFilter";
        // The path is base/jgetAppointmentFilter/StudentID/AcaStart.
        String filterUrl = apiUrl + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;
        Log.e("MeetingAppointment","filterUrl ============>> :"+ Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jgetAppointmentFilter"+"/"+Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart);
        StringRequest postRequest = new StringRequest(Request.Method.POST, filterUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Lists are cleared first so a repeated response does not append
                            // duplicates.
                            appoinmentwithlsit.clear();
                            purposelist.clear();
                            emplyeeTypes.clear();
                            // Parse the JSON response
                            JSONObject jsonObject = new JSONObject(response);
                            // ContactTypes feed the contact popup; each entry needs DDLID and
                            // DDLName, or parsing stops here and the later lists stay empty.
                            JSONArray contactTypes = jsonObject.getJSONArray("ContactTypes");
                            for (int i = 0; i < contactTypes.length(); i++) {
                                JSONObject contactType = contactTypes.getJSONObject(i);
                                DDLItemEmp ddlItem = new DDLItemEmp();
                                ddlItem.setDDLID(contactType.getString("DDLID"));
                                ddlItem.setDDLName(contactType.getString("DDLName"));
                                appoinmentwithlsit.add(ddlItem);
                            }
                            // PurposeTypes feed the purpose popup.
                            JSONArray purposeTypes = jsonObject.getJSONArray("PurposeTypes");
                            for (int i = 0; i < purposeTypes.length(); i++) {
                                JSONObject purposeType = purposeTypes.getJSONObject(i);
                                DDLItemType ddlItemType = new DDLItemType();
                                ddlItemType.setDDLID(purposeType.getString("DDLID"));
                                ddlItemType.setDDLName(purposeType.getString("DDLName"));
                                purposelist.add(ddlItemType);
                            }
                            // StatusTypes go into emplyeeTypes, which backs both the filter's
                            // status popup and the edit dialog's list.
                            JSONArray statusTypes = jsonObject.getJSONArray("StatusTypes");
                            for (int i = 0; i < statusTypes.length(); i++) {
                                JSONObject statusType = statusTypes.getJSONObject(i);
                                DDLItem ddlItemType = new DDLItem();
                                ddlItemType.setDDLID(statusType.getString("DDLID"));
                                ddlItemType.setDDLName(statusType.getString("DDLName"));
                                emplyeeTypes.add(ddlItemType);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the user sees no message and the
                            // popups list whatever was added before the error.
                            Log.e("Error", String.valueOf(e));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        Log.e("Error", error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Declares the body as JSON for the empty object sent below.
                headers.put("Content-Type", "application/json");
                return headers;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sending an empty JSON body or any required parameters
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
        };

        // Add the request to the queue
        queue.add(postRequest);
    }
    /**
     * Posts a status change with every value in the URL path; on success it shows the server's
     * reply text, reloads the list with default filters and closes the edit dialog.
     */
    private void submitappointstaus(String visitorno, String uid, String editstsuid,String edittextremark,AlertDialog dialog){
        RequestQueue queue = getRequestQueue();
        String baseurl = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JAppointmentStatusupdate";
        // The remark is free text, so it is encoded to stay a single path segment
        String filterUrl = baseurl + "/" + visitorno + "/" + uid +"/"+editstsuid+"/"+ Uri.encode(edittextremark);
        Log.e("submitappointstaus","filterUrl ============>> :"+ filterUrl);
        // Hidden in both the success and the error listener.
        utilObj.showProgressDialog(this, "Please wait ...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, filterUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.e("submitappointment"," satus "+response);
                        Toast.makeText(MeetingAppointmentHitory.this, response, Toast.LENGTH_SHORT).show();
                        // The reload ignores any filter chosen earlier and uses the same defaults
                        // as onCreate.
                        ApointmentHistory("" + Singlton.getInstance().UID,
                                "" + Singlton.getInstance().StudentID,
                                "" + Singlton.getInstance().AcaStart,
                                "" + Singlton.getInstance().SchoolId,
                                "0","0","0","","","","0");
                        // Dismissed only here, so after a network error the edit dialog stays open
                        // for another try.
                        dialog.dismiss();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is only logged; the user sees the progress dialog close while
                        // the edit dialog remains.
                        utilObj.hideProgressDialog();
                        // Handle error
                        Log.e("Error", error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sending an empty JSON body or any required parameters
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
        };
        // Add the request to the queue
        queue.add(postRequest);
    }

    /**
     * Posts a delete for one visitor number with the StudentID in the path and shows the server's
     * reply text as a toast. It uses the shared queue and the same progress dialog handling as the
     * status update.
     */
    public void deleteappoint(String visitoNo){

        RequestQueue queue = getRequestQueue();
        String baseurl = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JDeleteAppnHistory";
        // The path is base/JDeleteAppnHistory/visitoNo/StudentID; visitoNo is not encoded, so it
        // must already be a single path segment.
        String filterUrl = baseurl + "/" + visitoNo + "/" + Singlton.getInstance().StudentID ;
        Log.e("submitappointstaus","filterUrl ============>> :"+ filterUrl);
        utilObj.showProgressDialog(this, "Please wait ...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, filterUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.e("submitappointment"," satus "+response);
                        // The reply text is shown as it is, whatever it says.
                        Toast.makeText(MeetingAppointmentHitory.this, response, Toast.LENGTH_SHORT).show();
                        if (response.equalsIgnoreCase("Deleted Successfully")){

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        // Handle error
                        Log.e("Error", error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sending an empty JSON body or any required parameters
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
        };
        // Add the request to the queue
        queue.add(postRequest);
    }

}
