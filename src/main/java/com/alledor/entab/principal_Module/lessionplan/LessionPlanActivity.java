/*
 * Loads lesson plan records from the JGetLPlanDetails service into a RecyclerView when the view is
 * created, but only if a login token exists and the network check passes. The search box filters
 * whatever adapter the last non-empty load created. The filter dialog first fetches its four
 * choice lists from JGetLessonPlanFilters and keeps the picked ids in fields. Its confirm button
 * then runs the same list request again with those ids. Tapping edit on a row opens a popup whose
 * remarks come from a second call to the same endpoint with a different Flag. All requests share
 * one lazily built queue, and the picked filters live in fields that the dialog's callbacks and
 * the confirm handler both read and write.
 */
package com.alledor.entab.principal_Module.lessionplan;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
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
import com.alledor.entab.new_dashboard.leavereview.model.TeacherType;
import com.alledor.entab.principal_Module.lessionplan.modellession.LessonPlanDetail;
import com.alledor.entab.principal_Module.lessionplan.modellession.Remark;
import com.alledor.entab.principal_Module.lessionplan.planadapter.LessionPlanPopUpAdapter;
import com.alledor.entab.principal_Module.lessionplan.planadapter.PLessionPlanHisAdapter;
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
 * Fragment that shows the lesson plan list from JGetLPlanDetails, narrows it with a search box and
 * a filter dialog, and opens a remark history popup for one plan. Every request goes through the
 * fragment's one Volley queue, stopped when the fragment is destroyed, and reports to utilObj's
 * shared progress dialog.
 */
public class LessionPlanActivity extends Fragment implements View.OnClickListener {
    /**
     * Fetched in onCreateView from InstanceFactory under the key "util". It must be set before
     * initialize or any request runs, because every network check and every progress dialog goes
     * through it.
     */
    private UtilInterface utilObj;
    RecyclerView prcy_lessionPlanning;
    ImageView tvResult;
    /**
     * Created only when a list response has at least one row. The search watcher returns early
     * while this is null, so typing before the first non-empty load changes nothing.
     */
    private PLessionPlanHisAdapter mLessionPlanHisAdapter;
    /**
     * Replaced with a new empty list at the start of every list response, so rows from an earlier
     * filter run never pile up with new ones.
     */
    private ArrayList<LessonPlanDetail> mLessionplandetail;
    RelativeLayout openfiller;
    TextView search_icon, icon;
    EditText edittextsearch;
    TextView donesearch;
    private AppCompatTextView selectLeaveFilterClassSection, selectLeaveFilterEmployee, selectLeaveFilterStatus, SelectTeacher, tvDayPrinSttAttendanceFromDate, tvDayPrinSttAttendanceToDate, btnSelected;
    private LinearLayoutCompat llDayWiseLayout;

    private AppCompatImageView cancel;
    /**
     * Choice lists for the dialog's four popup menus, cleared and refilled by filtterRequest. The
     * menus read them when tapped, so a menu opened before the response lands shows what the
     * previous load left, or nothing on the very first opening.
     */
    List<DDLItemType> ClassesTypes = new ArrayList<>();
    List<DDLItem> StatusIDs = new ArrayList<>();
    List<DDLItemEmp> Subjects = new ArrayList<>();

    List<TeacherType> mTeacherTypes = new ArrayList<>();
    /**
     * The id fields on these four lines hold the picked filter ids, with "" meaning nothing
     * picked. openDialog resets them on every opening, and the confirm button turns "" or null
     * into the placeholder values sent to the server.
     */
    String selectleavid = "", slectedleavename = "";
    String leavestatusid = "", leavestatusname = "";
    String subid = "", employeetypename = "";
    String teacherid = "", teachername = "";
    LeaveStatusEditAdapter mLeaveStatusEditAdapter;
    private ArrayList<Remark> remarkArrayList;
    /**
     * One queue shared by all three requests. getRequestQueue builds it lazily, and onDestroy
     * stops and clears it.
     */
    private RequestQueue requestQueue;


    /**
     * Server dates in year/month/day form with zero-padded month and day. They are null until a
     * date is picked, and "0" once the confirm button has run with no date chosen.
     */
    String fromdateforserver, todateforserver;
    String editleavid = "", editleavename = "";
    List<DDLItem> statusTypes = new ArrayList<>();
    RecyclerView statusleave;
    String editstsuid = "", edittextremark = "";


    /**
     * Loads the unfiltered list once on creation, with every filter argument set to "0". A result
     * of 1 from the network check means utilObj found a connection. A null login token shows the
     * session-expired alert instead of loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lession_plan, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize(view);

        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                // The list request sends StudentID as EmpID. This first load sends "0" as
                // StatusID, while the filter dialog sends "100" when no status is chosen.
                fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", "0", "0", "0", "0", "0", "0");
            } else {
                utilObj.intenetAlert(getActivity());
            }

        } else {
            ApplicationUtils.alertSessionExpire(getActivity());

        }
        return view;
    }

    /**
     * Wires the search box and the filter button. Both icon views get the same font, loaded from
     * the app's assets.
     */
    public void initialize(View view) {
        prcy_lessionPlanning = view.findViewById(R.id.prcy_lessionPlanning);
        tvResult = view.findViewById(R.id.tvResult);
        openfiller = view.findViewById(R.id.csstt_add_img);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        search_icon = view.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface);
        edittextsearch = view.findViewById(R.id.edittextsearch);
        donesearch = view.findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface);
        donesearch.setVisibility(View.GONE);
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit swaps the search icon for the done button. The click listener is set
                // again on every keystroke, and each time it replaces the earlier one with the
                // same behaviour.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mLessionPlanHisAdapter != null) {
                            mLessionPlanHisAdapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        // Clearing the text fires this watcher again, which shows the done button
                        // again and filters on "". The visibility calls below come after clear()
                        // so they override that: the search icon shows, tvResult hides and the
                        // list is visible.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);

                        edittextsearch.invalidate();
                        prcy_lessionPlanning.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No list has been loaded yet, so there is nothing to filter
                if (mLessionPlanHisAdapter == null) {
                    return;
                }
                // Filters on the whole current text each time. If the adapter reports zero
                // matches, the list is hidden and the tvResult image is shown; otherwise the list
                // comes back.
                String text = edittextsearch.getText().toString();
                mLessionPlanHisAdapter.filter(text);
                if (mLessionPlanHisAdapter.get_counts() == 0) {
                    tvResult.setVisibility(View.VISIBLE);
                    prcy_lessionPlanning.setVisibility(View.GONE);
                } else {
                    tvResult.setVisibility(View.GONE);
                    prcy_lessionPlanning.setVisibility(View.VISIBLE);
                }
            }
        });


        // Each tap builds a new dialog through openDialog, which also fetches the filter lists
        // again.
        openfiller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });

    }

    /**
     * Builds a new filter dialog on every call and points the shared view fields at its views.
     * Listeners are attached before the dialog is created, and cancel and btnSelected are wired
     * after show() so they can dismiss this exact dialog instance.
     */
    public void openDialog() {
        AlertDialog.Builder addLeave = new AlertDialog.Builder(requireActivity());
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View openleavefillter = layoutInflaterAndroid.inflate(R.layout.openfillter_lessonplanhistory, null);
        cancel = openleavefillter.findViewById(R.id.cancel);
        selectLeaveFilterClassSection = openleavefillter.findViewById(R.id.selectLeaveFilterClassSection);
        selectLeaveFilterEmployee = openleavefillter.findViewById(R.id.tv_employeetype);
        selectLeaveFilterStatus = openleavefillter.findViewById(R.id.tv_leavestatus);
        SelectTeacher = openleavefillter.findViewById(R.id.tv_selectteacher);
        llDayWiseLayout = openleavefillter.findViewById(R.id.llDayWiseLayout);

        tvDayPrinSttAttendanceFromDate = openleavefillter.findViewById(R.id.tvDayPrinSttAttendanceFromDate);
        tvDayPrinSttAttendanceToDate = openleavefillter.findViewById(R.id.tvDayPrinSttAttendanceToDate);
        btnSelected = openleavefillter.findViewById(R.id.btnSelected);
        // Only the four id fields and their name fields are reset here. The two date fields are
        // not, so a date picked in an earlier dialog, or the "0" written back by a previous
        // confirm, is sent again unless a new date is chosen.
        selectleavid = "";
        slectedleavename = "";
        leavestatusid = "";
        leavestatusname = "";
        subid = "";
        employeetypename = "";
        teacherid = "";
        teachername = "";
        selectLeaveFilterClassSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu titles are DDLName values, and the map turns the tapped title back into its
                // item. If two items share a name, put keeps the last one, so either title gives
                // the later item's DDLID.
                PopupMenu popupMenu = new PopupMenu(requireActivity(), selectLeaveFilterClassSection);
                Map<String, DDLItemType> ddlItemTypeMap = new HashMap<>();
                for (DDLItemType setSemesters : ClassesTypes) {
                    popupMenu.getMenu().add(setSemesters.getDDLName());
                    ddlItemTypeMap.put(setSemesters.getDDLName(), setSemesters);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterClassSection.setText(item.getTitle());
                        DDLItemType selectedDDLItemType = ddlItemTypeMap.get(item.getTitle().toString());
                        // Starts from null so that a title missing from the map leaves no id. The
                        // confirm button then sends "0" for it.
                        selectleavid = null;
                        if (selectedDDLItemType != null) {
                            selectleavid = selectedDDLItemType.getDDLID();
                        }
                        Log.d("Selected DDLID", selectleavid);
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        // Status menu, backed by StatusIDs. Unlike the other three menus, a missing match leaves
        // leavestatusid as "" rather than null; both end up as "100" on confirm.
        selectLeaveFilterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(requireActivity(), selectLeaveFilterStatus);
                Map<String, DDLItem> ddlItemTypeMap = new HashMap<>();
                for (DDLItem setSemesters : StatusIDs) {
                    popupMenu.getMenu().add(setSemesters.getDDLName());
                    ddlItemTypeMap.put(setSemesters.getDDLName(), setSemesters);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterStatus.setText(item.getTitle());
                        DDLItem selectedDDLItemType = ddlItemTypeMap.get(item.getTitle().toString());
                        leavestatusid = "";
                        if (selectedDDLItemType != null) {
                            leavestatusid = selectedDDLItemType.getDDLID();
                        }
                        Log.d("leavestatusid", leavestatusid);
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        // This view, with id tv_employeetype, lists the Subjects entries. Its choice fills subid,
        // which is sent as SubID.
        selectLeaveFilterEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(requireActivity(), selectLeaveFilterEmployee);
                Map<String, DDLItemEmp> ddlItemTypeMap = new HashMap<>();
                for (DDLItemEmp setSemesters : Subjects) {
                    popupMenu.getMenu().add(setSemesters.getDDLName());
                    ddlItemTypeMap.put(setSemesters.getDDLName(), setSemesters);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterEmployee.setText(item.getTitle());
                        DDLItemEmp selectedDDLItemType = ddlItemTypeMap.get(item.getTitle().toString());
                        subid = null;
                        if (selectedDDLItemType != null) {
                            subid = selectedDDLItemType.getDDLID();
                        }
                        Log.d("employeetypid", subid);
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        // The teacher choice fills teacherid, which the confirm button sends as EmpUID.
        SelectTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(requireActivity(), SelectTeacher);
                Map<String, TeacherType> ddlItemTypeMap = new HashMap<>();
                for (TeacherType setSemesters : mTeacherTypes) {
                    popupMenu.getMenu().add(setSemesters.getDDLName());
                    ddlItemTypeMap.put(setSemesters.getDDLName(), setSemesters);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        SelectTeacher.setText(item.getTitle());
                        TeacherType selectedDDLItemType = ddlItemTypeMap.get(item.getTitle().toString());
                        teacherid = null;
                        if (selectedDDLItemType != null) {
                            teacherid = selectedDDLItemType.getDDLID();
                        }
                        Log.e("teacher_id", " -----------------" + teacherid);
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        tvDayPrinSttAttendanceFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date from the device calendar, not on any date
                // picked earlier.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. For day 5, monthOfYear 2 and
                        // year Y, the label shows "05-03-Y" while the server string becomes
                        // "Y/03/05".
                        String formattedDay = String.format("%02d", dayOfMonth);
                        String formattedMonth = String.format("%02d", monthOfYear + 1);
                        String formattedDate = formattedDay + "-" + formattedMonth + "-" + year;
                        Log.d("fromdate", formattedDate);
                        fromdateforserver = year + "/" + formattedMonth + "/" + formattedDay;
                        tvDayPrinSttAttendanceFromDate.setText(formattedDate);
                    }
                }, year, month, day);
                datePickerDialog.show();

            }
        });
        tvDayPrinSttAttendanceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Formats the same way as the from-date. The two dates are never compared,
                        // so a to-date earlier than the from-date is sent exactly as picked.
                        String formattedDay = String.format("%02d", dayOfMonth);
                        String formattedMonth = String.format("%02d", monthOfYear + 1);
                        String formattedDate = formattedDay + "-" + formattedMonth + "-" + year;
                        Log.d("Todate", formattedDate);
                        todateforserver = year + "/" + formattedMonth + "/" + formattedDay;
                        tvDayPrinSttAttendanceToDate.setText(formattedDate);
                    }
                }, year, month, day);
                datePickerDialog.show();

            }
        });
        // Fetches the four choice lists every time the dialog opens. The request runs while the
        // dialog is already showing, so the menus fill once the response arrives.
        filtterRequest();
        addLeave.setView(openleavefillter);
        final AlertDialog alertDialog = addLeave.create();
        alertDialog.show();
        // Cancel only closes the dialog. Picks made in it stay in the fields until the next
        // openDialog resets the ids.
        cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed whatever the network check returns. Without a connection
                // only the alert is shown and no request goes out.
                if (utilObj.checkingNetworkConncetion(requireActivity()) == 1) {
                    // Empty or null picks become "0", and a missing status becomes "100". The
                    // results are written back into the fields and stay there. For example,
                    // picking only a subject with id "7" sends ClassID "0", SubID "7", EmpUID "0",
                    // StatusID "100", and dates of "0" unless dates were picked.
                    selectleavid = selectleavid != null && !selectleavid.isEmpty() ? selectleavid : "0";
                    fromdateforserver = fromdateforserver != null && !fromdateforserver.isEmpty() ? fromdateforserver : "0";
                    todateforserver = todateforserver != null && !todateforserver.isEmpty() ? todateforserver : "0";
                    subid = subid != null && !subid.isEmpty() ? subid : "0";
                    teacherid = teacherid != null && !teacherid.isEmpty() ? teacherid : "0";
                    leavestatusid = leavestatusid != null && !leavestatusid.isEmpty() ? leavestatusid : "100";
                    // The argument order maps teacherid to EmpUID, leavestatusid to StatusID,
                    // selectleavid (the class pick) to ClassID and subid to SubID. lpId stays "0"
                    // here.
                    fatchleavedata(Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().StudentID + "", "0", teacherid, leavestatusid, selectleavid, subid, fromdateforserver, todateforserver);

                } else {
                    utilObj.intenetAlert(requireActivity());
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * Called from the list adapter with the tapped row's lpId, and inflates the history popup
     * layout. That view is passed to the history request so its response can fill the popup's
     * RecyclerView. The request is queued before the dialog is shown. The cancel view and the
     * btnSelected button both only dismiss.
     */
    public void openEditLeaveDialog(String lplanId) {
        AlertDialog.Builder addLeave = new AlertDialog.Builder(requireActivity());
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View view = layoutInflaterAndroid.inflate(R.layout.row_lplanninghistory, null);

        TextView mEditLeaveApp = view.findViewById(R.id.btnSelected);
        ImageView mCancel = view.findViewById(R.id.cancel);
        addLeave.setView(view);
        final AlertDialog alertDialog = addLeave.create();
        // Sends UID in the EmpID slot, where the list request sends StudentID. The tapped lpId
        // goes in as LPID, and every filter is "0".
        showPopuphistory(view, Singlton.getInstance().AcaStart + "", Singlton.getInstance().SchoolId + "", Singlton.getInstance().UID + "", lplanId, "0", "0", "0", "0", "0", "0");
        alertDialog.show();
        mCancel.setOnClickListener(view1 -> {
            alertDialog.dismiss();
        });

        mEditLeaveApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
    }


    /**
     * Posts the filters as one JSON object with Flag "LessonPlanDetails" and rebuilds the list
     * from the LessonPlanDetails array in the response. The progress dialog opened here is hidden
     * on success, on a JSON parse error and on any Volley error.
     */
    private void fatchleavedata(String aca, String school, String student, String lpId, String EmpuiLd, String StatusId, String Classid, String subid1, String fromdate, String todate) {
        utilObj.showProgressDialog(requireActivity(), "Please wait ...");
        JSONArray jsonArray = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            // Every value is sent as a string, including the numeric ids and the "0" placeholders.
            sharefriendJson.put("AcaStart", aca);
            sharefriendJson.put("SchoolID", school);
            sharefriendJson.put("EmpID", student);
            sharefriendJson.put("LPID", lpId);
            sharefriendJson.put("EmpUID", EmpuiLd);
            sharefriendJson.put("StatusID", StatusId);
            sharefriendJson.put("ClassID", Classid);
            sharefriendJson.put("SubID", subid1);
            sharefriendJson.put("FromDate", fromdate);
            sharefriendJson.put("ToDate", todate);
            sharefriendJson.put("Flag", "LessonPlanDetails");


            jsonArray.put(sharefriendJson);

            Log.e("TAG", "sharefriendJson: " + sharefriendJson);

        } catch (JSONException e) {
            // A failed put is only logged. The request is still built and sent with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLPlanDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("LessionPlanHistory", " ---------------------------> : " + response);
                mLessionplandetail = new ArrayList<>();

                try {
                    JSONObject object = new JSONObject(response);
                    // The progress dialog is hidden as soon as the body parses as JSON. If the
                    // LessonPlanDetails key is missing, getJSONArray throws into the catch below,
                    // which hides it again and leaves the views and adapter unchanged.
                    utilObj.hideProgressDialog();
                    JSONArray lstHisAppLv = object.getJSONArray("LessonPlanDetails");

                    Gson gson = new Gson();

                    // Gson turns each array element into a LessonPlanDetail. A null result is
                    // logged and skipped, so the list can be shorter than the array.
                    for (int j = 0; j < lstHisAppLv.length(); j++) {
                        LessonPlanDetail detail = gson.fromJson(lstHisAppLv.getJSONObject(j).toString(), LessonPlanDetail.class);
                        if (detail != null) {
                            mLessionplandetail.add(detail);
                        } else {
                            Log.e("onResponse", "lstHisAppLv is null at index: " + j);
                        }
                    }

                    // A non-empty list gets a new adapter that replaces any earlier one, so search
                    // then filters the new rows. An empty result shows tvResult and hides the
                    // list, but the previous adapter stays attached.
                    if (!mLessionplandetail.isEmpty()) {
                        prcy_lessionPlanning.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                        mLessionPlanHisAdapter = new PLessionPlanHisAdapter(requireActivity(), mLessionplandetail, new PLessionPlanHisAdapter.OnItemEditListener() {
                            @Override
                            public void onItemEdit(String lplanId) {

                                openEditLeaveDialog(lplanId);
                            }
                        });
                        prcy_lessionPlanning.setAdapter(mLessionPlanHisAdapter);
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        prcy_lessionPlanning.setVisibility(View.GONE);
                        Log.e("onResponse", "mLessionplandetail list is empty");
                    }

                    utilObj.hideProgressDialog();

                } catch (JSONException e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error only hides the progress dialog. Nothing else is shown, and
                // the list keeps its previous contents.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            // No headers are added and getBodyContentType is not overridden, so Volley's default
            // body content type applies to this JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            // getBody is overridden below, so the body is not built from these params. The empty
            // map only feeds the log line.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                Log.d("all param", map.toString());
                return map;
            }

            // The body is the JSON object captured from the enclosing method, turned into bytes
            // when Volley asks for it. The log prints the array reference, not its contents.
            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = sharefriendJson.toString();
                byte[] bytes = requestBody.getBytes();
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }


        };

        // Timeout argument 0, one retry and a backoff multiplier of 1. After the retry fails,
        // Volley calls the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));

        getRequestQueue().add(stringRequest);
    }


    /**
     * Built on first use from the application context rather than the activity, so the queue does
     * not hold the activity. After onDestroy clears the field, the next call builds a new queue.
     * requireActivity() needs the fragment to be attached at that moment.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(requireActivity().getApplicationContext());
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's dispatchers. Clearing the field makes any later
        // getRequestQueue call start a new queue instead of reusing the stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Uses the same endpoint and body shape as fatchleavedata, but with Flag "LessonPlanHis". The
     * response's LPHisRemarks array becomes Remark objects for a LessionPlanPopUpAdapter, bound
     * inside the popup view passed in.
     */
    private void showPopuphistory(View view, String aca, String school, String student, String lpId, String EmpuiLd, String StatusId, String Classid, String subid1, String fromdate, String todate) {
        utilObj.showProgressDialog(requireActivity(), "Please wait ...");
        JSONArray jsonArray = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();

        try {
            sharefriendJson.put("AcaStart", aca);
            sharefriendJson.put("SchoolID", school);
            sharefriendJson.put("EmpID", student);
            sharefriendJson.put("LPID", lpId);
            sharefriendJson.put("EmpUID", EmpuiLd);
            sharefriendJson.put("StatusID", StatusId);
            sharefriendJson.put("ClassID", Classid);
            sharefriendJson.put("SubID", subid1);
            sharefriendJson.put("FromDate", fromdate);
            sharefriendJson.put("ToDate", todate);
            sharefriendJson.put("Flag", "LessonPlanHis");

            jsonArray.put(sharefriendJson);
            Log.e("TAG", "sharefriendJson: " + sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLPlanDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("LessionPlanHistory", " ---------------------------> : " + response);
                // A new list on each response, so remarks from an earlier popup are never mixed
                // in.
                remarkArrayList = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    utilObj.hideProgressDialog();
                    JSONArray lstHisAppLv = object.getJSONArray("LPHisRemarks");

                    Gson gson = new Gson();

                    for (int j = 0; j < lstHisAppLv.length(); j++) {
                        Remark detail = gson.fromJson(lstHisAppLv.getJSONObject(j).toString(), Remark.class);
                        if (detail != null) {
                            remarkArrayList.add(detail);
                        } else {
                            Log.e("onResponse", "lstHisAppLv is null at index: " + j);
                        }
                    }

                    if (!mLessionplandetail.isEmpty()) {
                        // recy_planhistory is looked up inside the popup view passed in, not in
                        // the fragment layout, and is kept in the statusleave field.
                        statusleave = view.findViewById(R.id.recy_planhistory);
                        statusleave.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                        LessionPlanPopUpAdapter lessionPlanHisAdapter = new LessionPlanPopUpAdapter(requireActivity(), remarkArrayList);
                        statusleave.setAdapter(lessionPlanHisAdapter);
                    } else {
                        tvResult.setVisibility(View.VISIBLE);
                        statusleave.setVisibility(View.GONE);
                        Log.e("onResponse", "mLessionplandetail list is empty");
                    }

                    utilObj.hideProgressDialog();

                } catch (JSONException e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                Log.d("all param", map.toString());
                return map;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = sharefriendJson.toString();
                byte[] bytes = requestBody.getBytes();
                Log.d("TAG", "getBody: " + bytes);
                return bytes;
            }

        };

        // Same retry settings as the list request: timeout argument 0, one retry, multiplier 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));

        getRequestQueue().add(stringRequest);
    }


    /**
     * Fetches the four choice lists, with the ids in the URL path and an empty JSON body, and
     * replaces the contents of ClassesTypes, StatusIDs, Subjects and mTeacherTypes. Unlike the
     * other two requests, it shows no progress dialog and keeps Volley's default retry policy.
     */
    private void filtterRequest() {

        RequestQueue queue = getRequestQueue();

        // Path segments in order: StudentID, AcaStart, SchoolId, then the fixed "ReviewFilter".
        String filterUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLessonPlanFilters/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/ReviewFilter";
        Log.e("LeaveReviewActivity", "filterUrl ============>> :" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLessonPlanFilters/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/ReviewFilter");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, filterUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("LeaveReviewActivity", "filterUrl_Response :" + response);
                    // All four lists are cleared before parsing, so opening the dialog again does
                    // not duplicate entries. The arrays are then read in the order Classes,
                    // StatusIDs, Subjects, TeacherTypes. A missing key, or an entry without DDLID
                    // or DDLName, throws and stops parsing there, leaving the earlier lists filled
                    // and the later ones empty or partly filled.
                    ClassesTypes.clear();
                    StatusIDs.clear();
                    Subjects.clear();
                    mTeacherTypes.clear();
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray classesArray = jsonObject.getJSONArray("Classes");
                    for (int i = 0; i < classesArray.length(); i++) {
                        JSONObject classObject = classesArray.getJSONObject(i);
                        DDLItemType ddlItemType = new DDLItemType();
                        ddlItemType.setDDLID(classObject.getString("DDLID"));
                        ddlItemType.setDDLName(classObject.getString("DDLName"));
                        ClassesTypes.add(ddlItemType);
                    }
                    JSONArray statusIDsArray = jsonObject.getJSONArray("StatusIDs");
                    for (int i = 0; i < statusIDsArray.length(); i++) {
                        JSONObject statusIDObject = statusIDsArray.getJSONObject(i);
                        DDLItem ddlItem = new DDLItem();
                        ddlItem.setDDLID(statusIDObject.getString("DDLID"));
                        ddlItem.setDDLName(statusIDObject.getString("DDLName"));
                        StatusIDs.add(ddlItem);
                    }

                    JSONArray subjectsArray = jsonObject.getJSONArray("Subjects");
                    for (int i = 0; i < subjectsArray.length(); i++) {
                        JSONObject subjectObject = subjectsArray.getJSONObject(i);
                        DDLItemEmp ddlItemEmp = new DDLItemEmp();
                        ddlItemEmp.setDDLID(subjectObject.getString("DDLID"));
                        ddlItemEmp.setDDLName(subjectObject.getString("DDLName"));
                        Subjects.add(ddlItemEmp);
                    }

                    JSONArray teacherTypesArray = jsonObject.getJSONArray("TeacherTypes");
                    for (int i = 0; i < teacherTypesArray.length(); i++) {
                        JSONObject teacherTypeObject = teacherTypesArray.getJSONObject(i);
                        TeacherType teacherType = new TeacherType();
                        teacherType.setDDLID(teacherTypeObject.getString("DDLID"));
                        teacherType.setDDLName(teacherTypeObject.getString("DDLName"));
                        mTeacherTypes.add(teacherType);
                    }


                } catch (JSONException e) {
                    // A parse failure is logged like the other requests' failures.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves all four lists exactly as they were, since they are only
            // cleared in the success path.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handle Volley errors here
                Log.e("Error", error.toString());
            }
        }) {
            // Unlike the other two requests, this one sets the Content-Type header to
            // application/json explicitly.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String jsonBody = "{}"; // Empty JSON body
                // The body is encoded with an explicit UTF-8 charset, not the platform default.
                return jsonBody.getBytes(StandardCharsets.UTF_8);
            }
        };
        queue.add(stringRequest);
    }
}
