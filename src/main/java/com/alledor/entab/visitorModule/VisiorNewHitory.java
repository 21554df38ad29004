/*
 * Shows a filterable list of visitor records fetched from a server and lets the user change a
 * visitor's status. onCreate queues two filter-option loads (the "Filter" and "Edit" variants of
 * one endpoint), then an unfiltered history load that sends "0" for status and purpose. The filter
 * dialog from openDialog stores its picks in activity fields, and its Save button normalizes them
 * and calls ApointmentHistory again. Tapping edit on a row opens openEditLeaveDialog, whose status
 * list comes from the Edit load; picking a status calls submitappointstaus. Every request goes
 * through one lazily created Volley queue that onDestroy stops.
 */
package com.alledor.entab.visitorModule;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.leavereview.adapter.LeaveStatusEditAdapter;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemEmp;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.new_dashboard.meetingappointment.MeetingAppointmentDetails;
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
 * Filter choices and dropdown data live in fields shared by the dialogs and network callbacks, all
 * of which run on the main thread.
 */
public class VisiorNewHitory extends AppCompatActivity {

    RelativeLayout footer;
    /**
     * Sent for status and purpose on the first load, and on Save for purpose, dates and employee
     * type when nothing was picked.
     */
    private static final String DEFAULT_VALUE = "0";
    /**
     * Put in place of the status on Save whenever no status was picked, so the status key is never
     * "0" after a filtered reload.
     */
    private static final String SPECIAL_STATUS = "100";
    private UtilInterface utilObj;
    /**
     * The filter-dialog views are reassigned each time openDialog inflates its layout;
     * openEditLeaveDialog uses local views with the same names instead.
     */
    private AppCompatTextView btnSelected, savedata;
    private AppCompatTextView appointwiht;
    private AppCompatImageView cancel;
    private AppCompatTextView selectLeaveFilterStatus;
    private AppCompatTextView selectLeaveFilterEmployee;
    private AppCompatTextView selectLeaveFilterClassSection;
    /**
     * tvResult is shown in place of the list when a history response holds no rows.
     */
    ImageView img_addappointdetails, tvResult;
    private RecyclerView sAppointmentHistoryRecy;
    private LinearLayoutCompat llDayWiseLayout;
    private AppCompatTextView tvDayPrinSttAttendanceFromDate, tvDayPrinSttAttendanceToDate;
    /**
     * Rebuilt from scratch on every successful history response, so a filtered reload replaces the
     * earlier rows rather than adding to them.
     */
    private ArrayList<VisitorNewObject> mAppointmentDetails;
    private VisitorNewAdapter mHistoryAdapter;
    String edittextremark;
    PopupWindow ppwndw;

    /**
     * Source for the employee popup in openDialog, whose view that dialog hides.
     */
    List<DDLItemEmp> appoinmentwithlsit = new ArrayList<>();
    /**
     * Source for the purpose popup; makePostRequest clears it and fills it from LstPurpose, and
     * getstausrequest also adds its LstPurpose entries.
     */
    List<DDLItemType> purposelist = new ArrayList<>();
    /**
     * LstStatus entries from the "Filter" load; source for the status popup in the filter dialog.
     */
    List<DDLItem> emplyeeTypes = new ArrayList<>();
    /**
     * LstStatus entries from the "Edit" load; these are the status choices offered in the edit
     * dialog.
     */
    List<DDLItem> s_emplyeeTypes = new ArrayList<>();

    /**
     * Current picks of the filter dialog, reset each time it opens; selectleavid holds the purpose
     * ID and leavestatusid the status ID.
     */
    String selectleavid = "";
    String slectedleavename = "";
    String leavestatusid = "";
    String leavestatusname = "";
    String employeetypid = "";
    String employeetypename = "";

    String editleavid = "", editleavename = "";

    LeaveStatusEditAdapter mLeaveStatusEditAdapter;
    List<DDLItem> statusTypes = new ArrayList<>();

    /**
     * Status ID picked in the edit dialog; it becomes the status segment of the submit URL.
     */
    String editstsuid = "";
    /**
     * Dates in year/month/day form with two-digit month and day, set by the date pickers;
     * openDialog does not reset them, so a later dialog sends the earlier dates unless new ones
     * are picked.
     */
    String fromdateforserver, todateforserver;
    RelativeLayout headerlayou;

    Button NO;

    /**
     * Created on first use by getVolleyQueue and shared by every request in this activity.
     */
    private RequestQueue volleyQueue;

    /**
     * utilObj has to be set before ApointmentHistory runs, since that method shows its progress
     * dialog through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitorlistnewt);

        // Looked up by the key "util" from the shared factory; the progress dialogs, network check
        // and internet alert all go through this object.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        headerlayou = (RelativeLayout) findViewById(R.id.header_lay);
        footer = findViewById(R.id.footer);
        // The responses arrive later on the main thread, so a filter popup opened before then
        // lists only what the lists hold at that moment, at first nothing.
        makePostRequest();
        // Fills the status choices for the edit dialog; it is queued at once so the list is
        // usually ready before a row is tapped.
        getstausrequest();
        // status bar colour

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
        }

        headerlayou.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));
        footer.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));

        // The back TextView draws its text with this font from the assets folder.
        Typeface t = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView b_back = (TextView) findViewById(R.id.btnback);
        b_back.setTypeface(t);
        b_back.setTextColor(Color.WHITE);
        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisiorNewHitory.this.finish();
            }
        });
        sAppointmentHistoryRecy = findViewById(R.id.meetinghistory_recy);
        tvResult = findViewById(R.id.tvResult);
        img_addappointdetails = findViewById(R.id.img_addappointdetails);

        img_addappointdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current screen finishes after starting the add screen, so it leaves the back
                // stack and its list is reloaded only when it is created again.
                Intent ssd = new Intent(VisiorNewHitory.this, MeetingAppointmentDetails.class);
                startActivity(ssd);
                finish();
            }
        });

        // Initial unfiltered load: "0" for employee type, status and purpose, empty dates, and "0"
        // as visitor number. The "" + prefix turns each Singlton value into a String, and a null
        // reference would become the text "null".
        ApointmentHistory("" + Singlton.getInstance().UID, "" + Singlton.getInstance().StudentID, "" + Singlton.getInstance().AcaStart,
                "" + Singlton.getInstance().SchoolId, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, "", "", "", "0");

        // This image opens the filter dialog; its Save button is what reloads the list with
        // filters.
        ImageView addImage = findViewById(R.id.csstt_add_img);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });
    }

    /**
     * Stopping the queue ends its dispatcher threads so no queued request outlives the activity;
     * it runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Lazily creates the single queue with this activity as context; each later call returns the
     * same instance.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    /**
     * Builds a JSON filter object, POSTs it as the raw body to JGetVisDetails, binds each element
     * of the returned array to a VisitorNewObject with Gson and shows either the list or the empty
     * view. The body holds EmpID, Status, PurposeID, VisitorNo, FromDate, ToDate, SchoolID and
     * AcaStart. Callers pass StudentID as empId, and both callers pass "0" as the visitor number.
     */
    private void ApointmentHistory(String uid, String empId, String acaStart, String schoolId, String employeeTypeId,
                                   String leaveStatusId, String purposeId, String fromDate, String toDate, String extra, String visitorNo) {

        // Both the response listener, on its success and JSONException paths, and the error
        // listener hide this dialog again.
        utilObj.showProgressDialog(this, "Please wait ...");
        // The array wraps the object only for the log line below; the body sent is sharefriendJson
        // itself.
        JSONArray jsonArray = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("EmpID", empId);
            sharefriendJson.put("Status", leaveStatusId);
            sharefriendJson.put("PurposeID", purposeId);
            sharefriendJson.put("VisitorNo", visitorNo);
            sharefriendJson.put("FromDate", fromDate);
            sharefriendJson.put("ToDate", toDate);
            sharefriendJson.put("SchoolID", schoolId);
            sharefriendJson.put("AcaStart", acaStart);
            jsonArray.put(sharefriendJson);
            Log.e("TAG", "studentselected: " + jsonArray);
        } catch (JSONException we) {
            we.printStackTrace();
        }

        // Target is BaseUrl followed by "restserviceimpl.svc/JGetVisDetails".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetVisDetails",

                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("VisiorListNew", "VisitorLitNew ===>>: " + String.valueOf(sharefriendJson));
                        Log.e("VisiorListNew", " ---------------------------> : " + response);
                        // A new list per response; the adapter below is built on this instance.
                        mAppointmentDetails = new ArrayList<>();
                        try {
                            // Hidden before parsing, so a parse failure below does not leave the
                            // spinner up.
                            utilObj.hideProgressDialog();
                            // The response must be a JSON array. An object or plain text throws
                            // JSONException, which is logged, and the views keep showing the
                            // previous result.
                            JSONArray jsonresponse = new JSONArray(response);
                            Gson gson = new Gson();

                            // Parse the JSON array
                            for (int i = 0; i < jsonresponse.length(); i++) {
                                // Each element is turned back into text and bound by Gson to
                                // VisitorNewObject by field name.
                                VisitorNewObject visitorObject = gson.fromJson(jsonresponse.getJSONObject(i).toString(), VisitorNewObject.class);

                                // Check if visitorObject is not null
                                if (visitorObject != null) {
                                    mAppointmentDetails.add(visitorObject);
                                } else {
                                    // Log a message if visitorObject is null
                                    Log.e("onResponse", "visitorObject is null at index: " + i);
                                }
                            }
                            // Non-empty: the recycler is shown with a new adapter whose edit
                            // callback opens the edit dialog for that row. Empty array: the
                            // tvResult view is shown instead.
                            if (!mAppointmentDetails.isEmpty()) {
                                sAppointmentHistoryRecy.setVisibility(View.VISIBLE);
                                tvResult.setVisibility(View.GONE);
                                // A fresh adapter per load rather than updating the old one, so
                                // the list always matches mAppointmentDetails.
                                mHistoryAdapter = new VisitorNewAdapter(VisiorNewHitory.this, mAppointmentDetails, new VisitorNewAdapter.OnItemEditListener() {
                                    @Override
                                    public void onItemEdit(VisitorNewObject appointmentList) {
                                        openEditLeaveDialog(appointmentList);
                                    }
                                });
                                sAppointmentHistoryRecy.setAdapter(mHistoryAdapter);
                            } else {
                                tvResult.setVisibility(View.VISIBLE);
                                sAppointmentHistoryRecy.setVisibility(View.GONE);
                                Log.e("onResponse", "mLstHisAppLvs list is empty");
                            }
                        } catch (JSONException e) {
                            utilObj.hideProgressDialog();
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // NoConnectionError leads to the internet alert; any other failure, such as a
                // timeout or an error status, shows a short toast.
                boolean isNoConnection = error instanceof NoConnectionError;
                if (isNoConnection) {
                    utilObj.intenetAlert(VisiorNewHitory.this);
                } else {
                    Toast.makeText(VisiorNewHitory.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            // No extra headers are added, so the body's content type is the StringRequest default.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params1 = new HashMap<>();
                Log.d("all param", params1.toString());
                return params1;
            }

            // The JSON text is encoded with the platform default charset, which on Android is
            // UTF-8.
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] mybyte = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + mybyte);
                return mybyte;
            }
        };

        // Default initial timeout with one retry and multiplier 1, so a server that never answers
        // ends in the error listener and the progress dialog is hidden.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1f));

        // The activity's single queue is reused for every call and stopped in onDestroy.
        RequestQueue requestQueue = getVolleyQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Shows one visitor's details and a list of status choices from s_emplyeeTypes. Picking a
     * status at once submits it with the remark typed so far; on success submitappointstaus
     * dismisses this dialog. The list is not reloaded afterwards.
     */
    public void openEditLeaveDialog(VisitorNewObject appointmentList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_upateappoinmet, null);

        EditText ed_leaveremark = dialogView.findViewById(R.id.ed_leaveremark);

        // Initialize RecyclerView
        mLeaveStatusEditAdapter = new LeaveStatusEditAdapter(this, s_emplyeeTypes);
        // If the Edit load has not yet filled s_emplyeeTypes, this list offers nothing to pick.
        RecyclerView recyStatustype = dialogView.findViewById(R.id.recy_statustype);
        recyStatustype.setAdapter(mLeaveStatusEditAdapter);

        builder.setView(dialogView);
        // The dialog is created before the selection listener so the listener can pass it on for
        // dismissal after a successful submit.
        AlertDialog dialog = builder.create();
        dialog.show();

        // Selecting an item is itself the submit action; there is no separate confirm step.
        mLeaveStatusEditAdapter.setOnItemSelectListener(new LeaveStatusEditAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(DDLItem selectedItem) {
                editstsuid = selectedItem.getDDLID();
                // This writes employeetypename, a field the filter dialog also uses; openDialog
                // clears it again when it opens.
                employeetypename = selectedItem.getDDLName();
                // The remark is read at selection time, so text typed after picking a status is
                // not sent.
                edittextremark = ed_leaveremark.getText().toString().trim();
                Log.e("SelectedItem", "ID: " + "------------------ " + editstsuid + ", Name:" + "------------------ " + employeetypename);
                // A blank remark is replaced by a fixed non-empty string, so the remark segment of
                // the submit URL is never empty.
                if (edittextremark == null || edittextremark.isEmpty()) {
                    edittextremark = "SSSSSSSSSS";
                }
                // An item with an empty or null ID shows a toast instead of sending.
                if (editstsuid != null && !editstsuid.isEmpty()) {
                    // The visitor number is made a String with "" +, and the remark goes on as the
                    // last URL segment.
                    submitappointstaus("" + appointmentList.getVisitorNumber(), "" + Singlton.getInstance().UID, editstsuid, edittextremark, dialog);
                } else {
                    Toast.makeText(VisiorNewHitory.this, "Please Select Status", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView btnSelected = dialogView.findViewById(R.id.btnSelected);
        ImageView cancel = dialogView.findViewById(R.id.cancel);
        TextView tvvisitorname = dialogView.findViewById(R.id.tvvisitorname);
        TextView tvdate = dialogView.findViewById(R.id.tv_date);
        TextView tvt = dialogView.findViewById(R.id.tv_time);
        TextView tvno = dialogView.findViewById(R.id.tv_visitorno);
        TextView tvnoofpwr = dialogView.findViewById(R.id.tvnoofperson);
        TextView tvphnno = dialogView.findViewById(R.id.tvphoneno);
        TextView tvemail = dialogView.findViewById(R.id.tvemail);
        TextView tvpname = dialogView.findViewById(R.id.tvpersonnae);
        TextView purpname = dialogView.findViewById(R.id.tvperponse);

        // The detail views are filled from getters on the tapped row.
        tvvisitorname.setText(appointmentList.getVisitorName());
        tvdate.setText(appointmentList.getVisitDate());
        tvt.setText(appointmentList.getVisitorInTime());
        tvno.setText("Visito no " + appointmentList.getVisitorNumber());
        tvphnno.setText(appointmentList.getContactNumber());
        tvemail.setText(appointmentList.getVisitorEmail());
        tvpname.setText(appointmentList.getPersonMeet());
        purpname.setText(appointmentList.getPurpose());
        cancel.setOnClickListener(v -> {
            dialog.dismiss(); // Dismiss the dialog when Cancel button is clicked
        });

        // Set click listener for the save data button in the dialog
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_leaveremark.getText().toString().trim();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the filter dialog: three popup selectors (purpose, status, and a hidden employee
     * selector), two date pickers and a Save button. Picks are stored in activity fields. On Save,
     * empty values are replaced by defaults and the history is reloaded. Each call inflates a new
     * view and reassigns the view fields.
     */
    public void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.row_classsection_status_dialog_appointment, null);

        cancel = dialogView.findViewById(R.id.cancel);
        selectLeaveFilterClassSection = dialogView.findViewById(R.id.selectLeaveFilterClassSection);
        selectLeaveFilterEmployee = dialogView.findViewById(R.id.tv_employeetype);
        // With this selector hidden, employeetypid stays "" and is turned into "0" on Save.
        selectLeaveFilterEmployee.setVisibility(View.GONE);
        selectLeaveFilterStatus = dialogView.findViewById(R.id.tv_leavestatus);
        llDayWiseLayout = dialogView.findViewById(R.id.llDayWiseLayout);
        tvDayPrinSttAttendanceFromDate = dialogView.findViewById(R.id.tvDayPrinSttAttendanceFromDate);
        tvDayPrinSttAttendanceToDate = dialogView.findViewById(R.id.tvDayPrinSttAttendanceToDate);
        btnSelected = dialogView.findViewById(R.id.btnSelected);
        // Clears earlier picks so a new dialog starts unfiltered; the date fields are not part of
        // this reset.
        selectleavid = "";
        slectedleavename = "";
        leavestatusid = "";
        leavestatusname = "";
        employeetypid = "";
        employeetypename = "";

        // The menu is rebuilt from purposelist on every tap, so it reflects whichever load last
        // changed that list.
        selectLeaveFilterClassSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(VisiorNewHitory.this, selectLeaveFilterClassSection);
                // Titles map back to items. Two items with the same name keep only the later one,
                // so that name resolves to the later ID.
                Map<String, DDLItemType> ddlItemTypeMap = new HashMap<>();

                for (DDLItemType item : purposelist) {
                    popupMenu.getMenu().add(item.getDDLName());
                    ddlItemTypeMap.put(item.getDDLName(), item);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterClassSection.setText(item.getTitle());
                        // The lookup is by title; a miss leaves selectleavid null, which Save
                        // turns into "0".
                        DDLItemType selectedItem = ddlItemTypeMap.get(item.getTitle().toString());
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


        // Status choices come from emplyeeTypes, the LstStatus of the "Filter" load.
        selectLeaveFilterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create the PopupMenu
                PopupMenu popupMenu = new PopupMenu(VisiorNewHitory.this, selectLeaveFilterStatus);
                Map<String, DDLItem> ddlItemTypeMap = new HashMap<>();

                for (DDLItem item : emplyeeTypes) {
                    popupMenu.getMenu().add(item.getDDLName());
                    ddlItemTypeMap.put(item.getDDLName(), item);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterStatus.setText(item.getTitle());
                        // On a missed lookup leavestatusid keeps its previous value, unlike the
                        // purpose and employee handlers, which set theirs to null.
                        DDLItem selectedItem = ddlItemTypeMap.get(item.getTitle().toString());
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

        // Same pattern as the purpose popup, over appoinmentwithlsit, storing the picked ID in
        // employeetypid.
        selectLeaveFilterEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(VisiorNewHitory.this, selectLeaveFilterEmployee);
                Map<String, DDLItemEmp> ddlItemTypeMap = new HashMap<>();

                for (DDLItemEmp employee : appoinmentwithlsit) {
                    popupMenu.getMenu().add(employee.getDDLName());
                    ddlItemTypeMap.put(employee.getDDLName(), employee);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterEmployee.setText(item.getTitle());
                        DDLItemEmp selectedEmployee = ddlItemTypeMap.get(item.getTitle().toString());
                        employeetypid = null;
                        if (selectedEmployee != null) {
                            employeetypid = selectedEmployee.getDDLID();
                        }
                        Log.d("employeetypid", employeetypid);
                        return true;
                    }
                });
                // Show the popup menu
                popupMenu.show();
            }
        });

        // The picker opens on today's date.
        tvDayPrinSttAttendanceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get current date
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Create a DatePickerDialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(VisiorNewHitory.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Format the selected date to "dd-MM-yyyy"
                                String formattedDay = String.format("%02d", dayOfMonth);
                                String formattedMonth = String.format("%02d", monthOfYear + 1); // Month is 0-based
                                String selectedDate = formattedDay + "-" + formattedMonth + "-" + year;
                                Log.d("fromdate", selectedDate);
                                // The displayed text is day-month-year, while the server value is
                                // year/month/day. For example, dayOfMonth 7 and monthOfYear 8
                                // display "07-09-" plus the year and send the year plus "/09/07".
                                fromdateforserver = year + "/" + formattedMonth + "/" + formattedDay;
                                // Set the formatted date to the TextView
                                tvDayPrinSttAttendanceFromDate.setText(selectedDate);
                            }
                        }, year, month, day);

                // Show the DatePickerDialog
                datePickerDialog.show();
            }
        });

        // Mirrors the from-date picker and stores into todateforserver; the two dates are picked
        // independently and sent as chosen.
        tvDayPrinSttAttendanceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get current date
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Create a DatePickerDialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(VisiorNewHitory.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Format the selected date to "dd-MM-yyyy"
                                String formattedDay = String.format("%02d", dayOfMonth);
                                String formattedMonth = String.format("%02d", monthOfYear + 1); // Month is 0-based
                                String selectedDate = formattedDay + "-" + formattedMonth + "-" + year;
                                Log.d("Todate", selectedDate);
                                todateforserver = year + "/" + formattedMonth + "/" + formattedDay;
                                // Set the formatted date to the TextView
                                tvDayPrinSttAttendanceToDate.setText(selectedDate);
                            }
                        }, year, month, day);

                // Show the DatePickerDialog
                datePickerDialog.show();
            }
        });

        // Created after the view's listeners are wired; the cancel and Save handlers below capture
        // this dialog to close it.
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        cancel.setOnClickListener(v -> {
            dialog.dismiss(); // Dismiss the dialog when Cancel button is clicked
        });

        // Only a network-check result of 1 proceeds; any other value shows the internet alert. The
        // dialog closes in both cases. The normalized values are written back into the fields, so
        // they hold "0" or "100" afterwards. For example, picking only a purpose sends that ID,
        // "0" for both dates, "0" for employee type and "100" for status.
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utilObj.checkingNetworkConncetion(VisiorNewHitory.this) == 1) {
                    selectleavid = getDefaultValueIfEmptyOrNull(selectleavid, DEFAULT_VALUE);
                    fromdateforserver = getDefaultValueIfEmptyOrNull(fromdateforserver, DEFAULT_VALUE);
                    todateforserver = getDefaultValueIfEmptyOrNull(todateforserver, DEFAULT_VALUE);
                    employeetypid = getDefaultValueIfEmptyOrNull(employeetypid, DEFAULT_VALUE);
                    // Empty, null or already "100" all end as "100".
                    if (leavestatusid == null || leavestatusid.isEmpty() || leavestatusid.equals(SPECIAL_STATUS)) {
                        leavestatusid = SPECIAL_STATUS;
                    }
                    ApointmentHistory("" + Singlton.getInstance().UID, "" + Singlton.getInstance().StudentID,
                            "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId,
                            employeetypid, leavestatusid, selectleavid, fromdateforserver, todateforserver, "", "0");
                } else {
                    utilObj.intenetAlert(VisiorNewHitory.this);
                }
                dialog.dismiss(); // Dismiss the dialog when Save button is clicked
            }
        });

    }

    /**
     * Returns defaultValue for null or "" and the value otherwise; whitespace counts as content,
     * so " " is returned unchanged.
     */
    private String getDefaultValueIfEmptyOrNull(String value, String defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        return value;
    }

    /**
     * POSTs an empty JSON object to JGetVisitorFilter with StudentID, AcaStart, SchoolId and
     * "Filter" as path segments. The reply must be a JSON object: its LstPurpose fills purposelist
     * and its LstStatus fills emplyeeTypes. Failures are only logged, so the filter popups then
     * have no entries.
     */
    private void makePostRequest() {
        RequestQueue queue = getVolleyQueue();
        String filterUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetVisitorFilter/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/" + "Filter";
        Log.e("NewVisitor", "filterUrl ============>> :" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetVisitorFilter/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + "Filter");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, filterUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("NewVisitor", " filtter_response " + response);

                            //consume post data
                            appoinmentwithlsit.clear();
                            purposelist.clear();
                            emplyeeTypes.clear();

                            JSONObject json = new JSONObject(response);
                            // Both LstPurpose and LstStatus must be present, and each entry must
                            // have DDLID and DDLName. Otherwise parsing stops and the error is
                            // logged.
                            JSONArray jsonArrayPurpose = json.getJSONArray("LstPurpose");
                            for (int i = 0; i < jsonArrayPurpose.length(); i++) {
                                JSONObject purposeObject = jsonArrayPurpose.getJSONObject(i);
                                DDLItemType purposeItem = new DDLItemType();
                                purposeItem.setDDLID(purposeObject.getString("DDLID"));
                                purposeItem.setDDLName(purposeObject.getString("DDLName"));
                                purposelist.add(purposeItem);
                            }
                            JSONArray jsonArrayStatus = json.getJSONArray("LstStatus");
                            for (int i = 0; i < jsonArrayStatus.length(); i++) {
                                JSONObject statusObject = jsonArrayStatus.getJSONObject(i);
                                DDLItem statusItem = new DDLItem();
                                statusItem.setDDLID(statusObject.getString("DDLID"));
                                statusItem.setDDLName(statusObject.getString("DDLName"));
                                emplyeeTypes.add(statusItem);
                            }
                        } catch (JSONException e) {
                            Log.e("NewVisitor", "filter parse failed", e);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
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
                // All filter parameters travel in the URL path; the body is a fixed empty JSON
                // object.
                String body = "{}";
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Same endpoint with "Edit" as the last segment. LstStatus fills s_emplyeeTypes for the edit
     * dialog, and LstPurpose entries are added to the shared purposelist. Failures are only
     * logged.
     */
    private void getstausrequest() {
        RequestQueue queue = getVolleyQueue();
        String filterUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetVisitorFilter/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/" + "Edit";
        Log.e("NewVisitor", "filterUrl ============>> :" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetVisitorFilter/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + "Edit");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, filterUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("NewVisitor", " filtter_response " + response);

                            //consume post data
                            s_emplyeeTypes.clear();

                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArrayPurpose = json.getJSONArray("LstPurpose");
                            for (int i = 0; i < jsonArrayPurpose.length(); i++) {
                                JSONObject purposeObject = jsonArrayPurpose.getJSONObject(i);
                                DDLItemType purposeItem = new DDLItemType();
                                purposeItem.setDDLID(purposeObject.getString("DDLID"));
                                purposeItem.setDDLName(purposeObject.getString("DDLName"));
                                // If the "Filter" reply arrives after this one, its clear removes
                                // these entries again.
                                purposelist.add(purposeItem);
                            }
                            JSONArray jsonArrayStatus = json.getJSONArray("LstStatus");
                            for (int i = 0; i < jsonArrayStatus.length(); i++) {
                                JSONObject statusObject = jsonArrayStatus.getJSONObject(i);
                                DDLItem statusItem = new DDLItem();
                                statusItem.setDDLID(statusObject.getString("DDLID"));
                                statusItem.setDDLName(statusObject.getString("DDLName"));
                                s_emplyeeTypes.add(statusItem);
                            }


                        } catch (JSONException e) {
                            Log.e("NewVisitor", "edit parse failed", e);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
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
                String body = "{}";
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }

    /**
     * POSTs a status change for one visitor to JPostApprvDisapprvStatus, with StudentID, visitor
     * number, status ID and encoded remark as path segments. On success it toasts the reply and
     * dismisses the edit dialog. On error it only hides the progress dialog and logs, leaving the
     * edit dialog open.
     */
    public void submitappointstaus(String visitorNumber, String studentId, String status, String remarks, AlertDialog dialog) {
        RequestQueue queue = getVolleyQueue();
        // the remark is free text, so it is encoded before going into the URL path
        String filterUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostApprvDisapprvStatus/" + Singlton.getInstance().StudentID + "/"
                + visitorNumber + "/" + status + "/" + Uri.encode(remarks);
        // For a remark "came late" the last segment is "came%20late", so spaces and slashes in the
        // remark cannot split the path.
        Log.e("submitappointstaus", "filterUrl ============>> :" + filterUrl);
        utilObj.showProgressDialog(this, "Please wait ...");
        // JsonObjectRequest parses the reply as a JSON object; a plain-text or array reply is
        // delivered to the error listener instead.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, filterUrl, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        utilObj.hideProgressDialog();
                        Log.e("submitappointment", " status " + response);

                        // The whole JSON reply is shown as text in the toast.
                        Toast.makeText(VisiorNewHitory.this, response.toString(), Toast.LENGTH_SHORT).show();
                        // Dismiss the dialog
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                Log.e("Error", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                String body = "{}";
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };

        // Same policy as the history load: default timeout, so a server that never answers ends
        // in the error listener and the progress dialog is hidden, and one retry that repeats
        // this POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                1f));

        queue.add(stringRequest);
    }

    /**
     * POSTs an empty JSON body to JDelVisDetails with StudentID and the given id as path segments,
     * then shows the server's reply text in a toast. The progress dialog is hidden on both success
     * and error, and the list is not reloaded.
     */
    public void deleteappoint(String id) {

        RequestQueue queue = getVolleyQueue();
        String filterUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JDelVisDetails/" + Singlton.getInstance().StudentID + "/" + id;
        Log.e("Visitor", "filterUrl ============>> :" + filterUrl);
        utilObj.showProgressDialog(this, "Please wait ...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, filterUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.e("submitappointment", " satus " + response);

                        Toast.makeText(VisiorNewHitory.this, response, Toast.LENGTH_SHORT).show();
                        if (response.equalsIgnoreCase("Deleted Successfully")) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                Log.e("Error", error.toString());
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
                String body = "{}";
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }

}
