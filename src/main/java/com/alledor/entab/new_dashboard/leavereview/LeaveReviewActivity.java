/*
 * Loads a list of leave applications from a JLeaveApprovalDetails POST and lets the user filter
 * it, search it and change the status of an entry. onCreate loads the unfiltered history, and
 * findbyID requests the drop-down values (leave types, statuses, employee types) that later fill
 * both the filter dialog and the edit dialog. The filter dialog keeps its choices in fields and
 * then resends the history request with them. The edit dialog and approved() post to
 * JLeaveChangeStatus and, on success, reload the unfiltered history. All requests share one lazily
 * created RequestQueue that onDestroy stops, and the response callbacks run on the main thread,
 * where they update views and fields directly.
 */
package com.alledor.entab.new_dashboard.leavereview;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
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
import com.alledor.entab.new_dashboard.leavereview.adapter.LeaveReviewHistoryAdapter;
import com.alledor.entab.new_dashboard.leavereview.adapter.LeaveStatusEditAdapter;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemEmp;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.new_dashboard.leavereview.model.LeaveReviewHistoryResponse;
import com.alledor.entab.new_dashboard.leavereview.model.LstHisAppLv;
import com.alledor.entab.new_dashboard.leavereview.model.MainEntity;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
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

public class LeaveReviewActivity extends AppCompatActivity {

    private RecyclerView leaverecy;
    private LinearLayoutCompat llDayWiseLayout;
    private ArrayList<LeaveReviewHistoryResponse> mReviewHistoryResponses;

    LeaveStatusEditAdapter mLeaveStatusEditAdapter;
    MainEntity mainEntity = new MainEntity();
    List<DDLItemType> leaveTypes = new ArrayList<>();
    List<DDLItem> statusTypes = new ArrayList<>();
    List<DDLItemEmp> emplyeeTypes = new ArrayList<>();
    List<MainEntity> mainEntityList = new ArrayList<>();
    private UtilInterface utilObj;
    private RequestQueue mRequestQueue;
    private ImageView opendialogfillter;
    ImageView tvResult;
    private AppCompatImageView cancel;
    private AppCompatTextView selectLeaveFilterClassSection, selectLeaveFilterEmployee,
            selectLeaveFilterStatus, tvDayPrinSttAttendanceFromDate, tvDayPrinSttAttendanceToDate, btnSelected;
    /**
     * Replaced by a new list on every history response before parsing starts, so each adapter
     * created from a response keeps its own list and never shares one with a later reload.
     */
    private ArrayList<LstHisAppLv> mLstHisAppLvs;
    private LeaveReviewHistoryAdapter mReviewHistoryAdapter;
    /**
     * Filled only by the two date pickers, in year/MM/dd form, and null until a date is picked.
     * openDialog does not clear them, so dates picked in an earlier filter dialog are sent again
     * by the next filter request.
     */
    String fromdateforserver, todateforserver;
    TextView donesearch, search_icon;
    RelativeLayout headerlayou, footer;
    EditText edittextsearch;
    /**
     * The filter choices are reset to "" each time openDialog runs. The leave and employee ids can
     * become null when a picked title has no entry in its lookup map. They are passed to
     * fatchleavedata as they are.
     */
    String selectleavid = "", slectedleavename = "";
    String leavestatusid = "", leavestatusname = "";
    String employeetypid = "", employeetypename = "";
    String editleavid = "", editleavename = "";
    /**
     * editstsuid holds the status picked in the edit dialog. It is cleared before each edit dialog
     * opens, and the submit button refuses to send while it is empty. mremark keeps the last
     * remark that was submitted.
     */
    String editstsuid = "", mremark = "";
    Typeface typefaces, typeface1;
    RecyclerView statusleave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_review);

        // The keyboard starts hidden even though the screen has a search field, so it only appears
        // when the user taps that field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");

        headerlayou = (RelativeLayout) findViewById(R.id.header_lay);
        footer = (RelativeLayout) findViewById(R.id.footer);

        // User type 7 gets the principal_ colour resources for the status bar, header and footer,
        // and the back button sends it to PrincipalMainPage. Every other type gets the Statusbar
        // and new_colors resources.
        if (Singlton.getInstance().UserTypeID == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = LeaveReviewActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(LeaveReviewActivity.this, R.color.principal_statusbar));
            }
            headerlayou.setBackgroundColor(ContextCompat.getColor(LeaveReviewActivity.this, R.color.principal_toolbar));
            footer.setBackgroundColor(ContextCompat.getColor(LeaveReviewActivity.this, R.color.principal_toolbar));

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = LeaveReviewActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(LeaveReviewActivity.this, R.color.Statusbar));
            }
            headerlayou.setBackgroundColor(ContextCompat.getColor(LeaveReviewActivity.this, R.color.new_colors));
            footer.setBackgroundColor(ContextCompat.getColor(LeaveReviewActivity.this, R.color.new_colors));

        }

        // The first load uses the default filter: EmpID and StatusID "0" and all four Param values
        // empty. The same default arguments are sent again after every successful status change.
        if (utilObj.checkingNetworkConncetion(LeaveReviewActivity.this) == 1) {
            fatchleavedata("" + Singlton.getInstance().StudentID, "0",
                    "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId, "0", "", "", "","");

        } else {
            utilObj.intenetAlert(LeaveReviewActivity.this);
        }

        // This runs after the history request has only been queued. Its response touches tvResult
        // and leaverecy, which are assigned here and just below. That works because Volley
        // delivers responses on the main thread, which stays busy until onCreate returns.
        findbyID();

        leaverecy = findViewById(R.id.leaverecyclerView);

        TextView btnBack = (TextView) findViewById(R.id.btnback);
        btnBack.setTypeface(typeface);
        btnBack.setTextColor(Color.WHITE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For user type 7 the principal page is started before this screen closes. The
                // finish call that follows still runs, and it is the only step taken for other
                // user types.
                if (Singlton.getInstance().UserTypeID == 7) {
                    Intent intent = new Intent(getBaseContext(), PrincipalMainPage.class);
                    startActivity(intent);
                    finish();
                }

                finish();
            }
        });
    }

    /**
     * The queue is created on first use and reused by every request. After onDestroy sets the
     * field to null, a later call would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the activity is gone.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    public void findbyID() {
        opendialogfillter = findViewById(R.id.imgBtnfilterPopup);
        tvResult = findViewById(R.id.tvResult);
        opendialogfillter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
            }
        });
        // The filter values are requested only when a login token exists. Without a token the
        // session-expired alert is shown, and the filter menus stay empty.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(LeaveReviewActivity.this) == 1) {
                makePostRequest(); // request for Filter Values
            } else {
                utilObj.intenetAlert(LeaveReviewActivity.this);
            }
        } else
            ApplicationUtils.alertSessionExpire(LeaveReviewActivity.this);

        donesearch = (TextView) findViewById(R.id.donesearch);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        donesearch.setTypeface(typefaces);
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface1);

        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text swaps the search icon for the done button. Each change
                // installs a new click listener, which replaces the one set before.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mReviewHistoryAdapter != null) {
                            mReviewHistoryAdapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        // Clearing the text fires onTextChanged and afterTextChanged again right
                        // away, and that makes the done button visible and re-runs the filter on
                        // an empty term. The visibility lines after this call must therefore stay
                        // after it, or the done button would remain visible and the list could
                        // stay hidden.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvResult.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        leaverecy.setVisibility(View.VISIBLE);

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

                String searchTerm = edittextsearch.getText().toString();

                // No adapter yet when the history list has not been loaded
                if (mReviewHistoryAdapter == null) {
                    return;
                }
                // The adapter narrows its rows by the term, and get_counts() then reports how many
                // remain. Zero hides the list and shows the tvResult view in its place.
                mReviewHistoryAdapter.filter(searchTerm);
                if (mReviewHistoryAdapter.get_counts() == 0) {
                    tvResult.setVisibility(View.VISIBLE);

                    leaverecy.setVisibility(View.GONE);
                } else {
                    tvResult.setVisibility(View.GONE);
                    leaverecy.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Builds one JSON object from the arguments, with Flag always set to LvAppHistory, and sends
     * it as the raw POST body. The history list and its adapter are rebuilt from the lstHisAppLv
     * array in the response. The progress dialog opened here is hidden on success, on a parse
     * failure and on a network error.
     */
    private void fatchleavedata(String selectstudent, String emp, String year, String schoolid,
                                String sataus, String param1, String param2, String param3, String param4) {
        utilObj.showProgressDialog(LeaveReviewActivity.this, "Please wait ...");
        JSONArray mainObjarray = new JSONArray();
        final JSONObject sharefriendJson = new JSONObject();
        try {
            // The argument named selectstudent is sent under ReportID. The filter dialog passes
            // the employee id as both EmpID and Param4, and passes the leave type and the two
            // dates as Param1 to Param3.
            sharefriendJson.put("ReportID", selectstudent);
            sharefriendJson.put("EmpID", emp);
            sharefriendJson.put("AcaStart", year);
            sharefriendJson.put("SchoolID", schoolid);
            sharefriendJson.put("StatusID", sataus);
            sharefriendJson.put("Param1", param1);
            sharefriendJson.put("Param2", param2);
            sharefriendJson.put("Param3", param3);
            sharefriendJson.put("Param4", param4);
            sharefriendJson.put("Flag", "LvAppHistory");
            mainObjarray.put(sharefriendJson); // here we put object into array
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl
                        + "restserviceimpl.svc/JLeaveApprovalDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("LeaveReviewHistory ", " ---------------------------> : " + Singlton.getInstance().BaseUrl
                                + "restserviceimpl.svc/JLeaveApprovalDetails");
                        Log.e("TAG", "LeaveReviewHistory_dataSent" + sharefriendJson);
                        Log.e("LeaveReviewHistory ", " ---------------------------> : " + response);

                        // If the response has no lstHisAppLv array, getJSONArray throws. The catch
                        // block then hides the progress dialog, and the adapter already attached
                        // keeps showing its earlier rows.
                        mLstHisAppLvs = new ArrayList<>();
                        try {
                            JSONObject leaveResponseObj = new JSONObject(response);
                            utilObj.hideProgressDialog();
                            JSONArray lstHisAppLv = leaveResponseObj.getJSONArray("lstHisAppLv");

                            Gson gson = new Gson();

                            // Each element is turned back into a string and mapped by Gson into an
                            // LstHisAppLv. Elements that map to null are logged and skipped, so
                            // the list can be shorter than the array.
                            for (int i = 0; i < lstHisAppLv.length(); i++) {
                                JSONObject jsonObect = lstHisAppLv.getJSONObject(i);
                                String json = jsonObect.toString();
                                LstHisAppLv empTypeObj = gson.fromJson(json, LstHisAppLv.class);

                                if (empTypeObj != null) {
                                    mLstHisAppLvs.add(empTypeObj);
                                } else {
                                    Log.e("onResponse", "lstHisAppLv is null at index: " + i);
                                }
                            }

                            // Now handle the adapter and view changes based on mLstHisAppLvs
                            if (!mLstHisAppLvs.isEmpty()) {
                                leaverecy.setVisibility(View.VISIBLE);
                                tvResult.setVisibility(View.GONE);
                                // A new adapter is built for every non-empty response. Its edit
                                // callback receives a string from the row and passes it unchanged
                                // to openEditLeaveDialog, which later sends it as the second path
                                // segment of the status-change URL.
                                mReviewHistoryAdapter = new LeaveReviewHistoryAdapter(LeaveReviewActivity.this, mLstHisAppLvs, new LeaveReviewHistoryAdapter.OnItemEditListener() {
                                    @Override
                                    public void onItemEdit(String data) {
                                        // Open the edit dialog for the clicked leave
                                        editstsuid = "";
                                        openEditLeaveDialog(data);
                                    }
                                });
                                leaverecy.setAdapter(mReviewHistoryAdapter);
                            } else {
                                // On an empty result the old adapter stays attached but the list
                                // is hidden, so the user sees only tvResult.
                                tvResult.setVisibility(View.VISIBLE);
                                leaverecy.setVisibility(View.GONE);
                                Log.e("onResponse", "mLstHisAppLvs list is empty");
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
                Toast.makeText(getApplicationContext(), "Error: " + error.toString(), Toast.LENGTH_LONG).show();
                if (error instanceof NoConnectionError) {
                    Log.e(" ", " LeaveReviewHistory show error" + error);
                }
            }


        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // Volley only uses getParams to build a form body when getBody is not overridden. Here
            // getBody is overridden, so the empty map returned below is never sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes() without a charset argument uses the platform default charset to
                // encode the JSON text.
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The initial timeout, retry count and backoff keep Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call uses the shared RequestQueue, as do the other request methods.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(postRequest);
    }

    public void openDialog() {

        // Every call inflates a new dialog view and points the shared view fields at it. Listeners
        // installed here therefore always act on the dialog that is currently open.
        final AlertDialog.Builder builder = new AlertDialog.Builder(LeaveReviewActivity.this);

        View item = getLayoutInflater().inflate(R.layout.row_classsection_status_dialog, null);

        cancel = item.findViewById(R.id.cancel);
        selectLeaveFilterClassSection = item.findViewById(R.id.selectLeaveFilterClassSection);
        selectLeaveFilterEmployee = item.findViewById(R.id.tv_employeetype);
        selectLeaveFilterStatus = item.findViewById(R.id.tv_leavestatus);
        llDayWiseLayout = item.findViewById(R.id.llDayWiseLayout);
        tvDayPrinSttAttendanceFromDate = item.findViewById(R.id.tvDayPrinSttAttendanceFromDate);
        tvDayPrinSttAttendanceToDate = item.findViewById(R.id.tvDayPrinSttAttendanceToDate);
        btnSelected = item.findViewById(R.id.btnSelected);


        selectleavid = "";
        slectedleavename = "";
        leavestatusid = "";
        leavestatusname = "";
        employeetypid = "";
        employeetypename = "";

        selectLeaveFilterClassSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(LeaveReviewActivity.this, selectLeaveFilterClassSection);
                Map<String, DDLItemType> ddlItemTypeMap = new HashMap<>(); // Map to associate title with DDLItemType object
                // The menu shows the types loaded by makePostRequest and is empty until that
                // response arrives. If two types share a name, both appear in the menu, but the
                // map keeps the later one, so picking either title selects the later id.
                for (DDLItemType ddlType : leaveTypes) {
                    popupMenu.getMenu().add(ddlType.getDDLName());
                    ddlItemTypeMap.put(ddlType.getDDLName(), ddlType);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterClassSection.setText(item.getTitle());
                        DDLItemType selectedType = ddlItemTypeMap.get(item.getTitle().toString());
                        // The id is set to null first, so a title missing from the map leaves it
                        // null instead of keeping an earlier choice.
                        selectleavid = null;
                        if (selectedType != null) {
                            selectleavid = selectedType.getDDLID();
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
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(LeaveReviewActivity.this, selectLeaveFilterStatus);
                Map<String, DDLItem> ddlItemTypeMap = new HashMap<>(); // Map to associate title with DDLItem object

                for (DDLItem ddlType2 : statusTypes) {
                    popupMenu.getMenu().add(ddlType2.getDDLName());
                    ddlItemTypeMap.put(ddlType2.getDDLName(), ddlType2);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterStatus.setText(item.getTitle());
                        DDLItem selectedItem = ddlItemTypeMap.get(item.getTitle().toString());
                        // Unlike the leave and employee pickers, an unmatched status leaves the id
                        // as "" rather than null. Duplicate status names resolve to the last one
                        // loaded, as in the leave menu.
                        leavestatusid = "";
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

        selectLeaveFilterEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(LeaveReviewActivity.this, selectLeaveFilterEmployee);
                Map<String, DDLItemEmp> ddlItemTypeMap = new HashMap<>(); // Map to associate title with DDLItemEmp object
                for (DDLItemEmp ddlType3 : emplyeeTypes) {
                    popupMenu.getMenu().add(ddlType3.getDDLName());
                    ddlItemTypeMap.put(ddlType3.getDDLName(), ddlType3);
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectLeaveFilterEmployee.setText(item.getTitle());
                        DDLItemEmp selectedTypeEmp = ddlItemTypeMap.get(item.getTitle().toString());

                        // The employee id becomes null when the title is not in the map. The
                        // submit check treats null and empty the same way.
                        employeetypid = null;
                        if (selectedTypeEmp != null) {
                            employeetypid = selectedTypeEmp.getDDLID();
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
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog datePickerDialog = new DatePickerDialog(LeaveReviewActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months count from zero, so one is added to the month. For
                        // example, dayOfMonth 5 and monthOfYear 2 become "05" and "03". The field
                        // then shows 05-03-YYYY, and the value sent to the server is YYYY/03/05.
                        String datedd = String.format("%02d", dayOfMonth);
                        String monthmm = String.format("%02d", (monthOfYear + 1));
                        String fromdate = datedd + "-" + monthmm + "-" + year;
                        Log.d("fromdate", fromdate);
                        // Only this server form reaches the request; the day-first text is just
                        // for display.
                        fromdateforserver = year + "/" + monthmm + "/" + datedd;
                        tvDayPrinSttAttendanceFromDate.setText(fromdate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        tvDayPrinSttAttendanceToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                DatePickerDialog datePickerDialog = new DatePickerDialog(LeaveReviewActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String daydd = String.format("%02d", dayOfMonth);
                        String monthmm = String.format("%02d", (monthOfYear + 1));
                        String todate = daydd + "-" + monthmm + "-" + year;
                        Log.d("Todate", todate);
                        // The to-date follows the same year/MM/dd rule as the from-date. The two
                        // dates are not compared with each other, so the server receives whatever
                        // pair was picked.
                        todateforserver = year + "/" + monthmm + "/" + daydd;
                        tvDayPrinSttAttendanceToDate.setText(todate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // ----------------------------------------------------------------------------------------------------------------------- //
        builder.setView(item);
        // The dialog must exist before the cancel and submit listeners are installed, because both
        // of them dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.show();
        cancel.setOnClickListener(view1 -> dialog.dismiss());

        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (utilObj.checkingNetworkConncetion(LeaveReviewActivity.this) == 1) {
                    // && binds tighter than ||, so this test reads as: (leave, from-date, to-date
                    // and employee all empty and status null) or status empty. Any submit with an
                    // empty status takes this branch and sends StatusID "100". The other branch
                    // makes the same call with the chosen status.
                    if ((selectleavid == null || selectleavid.isEmpty()) && (fromdateforserver == null || fromdateforserver.isEmpty())
                            && (todateforserver == null || todateforserver.isEmpty()) && (employeetypid == null || employeetypid.isEmpty())
                            && (leavestatusid == null) || (leavestatusid.isEmpty())){
                        leavestatusid = "100";
                        fatchleavedata("" + Singlton.getInstance().StudentID, employeetypid,
                                "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId, leavestatusid, selectleavid, fromdateforserver, todateforserver, employeetypid);
                    } else {
                        fatchleavedata("" + Singlton.getInstance().StudentID, employeetypid,
                                "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId, leavestatusid, selectleavid, fromdateforserver, todateforserver, employeetypid);
                    }


                } else {
                    utilObj.intenetAlert(LeaveReviewActivity.this);

                }
                // The dialog closes after every submit, including when the network check fails and
                // only the internet alert is shown.
                dialog.dismiss();

            }
        });
    }

    public void openEditLeaveDialog(String data) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(LeaveReviewActivity.this);
        View item_show = getLayoutInflater().inflate(R.layout.row_edit_dialog, null);

        EditText leaveremark = (EditText) item_show.findViewById(R.id.ed_leaveremark);
        // The status rows are the same statusTypes list that fills the filter menu, so they are
        // empty until the filter values have loaded.
        mLeaveStatusEditAdapter = new LeaveStatusEditAdapter(LeaveReviewActivity.this, statusTypes);
        RecyclerView recystatustype = item_show.findViewById(R.id.recy_statustype);
        recystatustype.setAdapter(mLeaveStatusEditAdapter);

        mLeaveStatusEditAdapter.setOnItemSelectListener(new LeaveStatusEditAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(DDLItem selectedType) {
                // The last row chosen sets editstsuid, which the submit check requires. The chosen
                // name is stored in employeetypename, the field the filter dialog also uses.
                editstsuid = selectedType.getDDLID();
                employeetypename = selectedType.getDDLName(); // Handle the selected item
                Log.e("SelectedItem", "ID: ------------------ " + employeetypid + ", Name:------------------ " + employeetypename);
            }
        });
        TextView btnSelected = item_show.findViewById(R.id.btnSelected);
        ImageView cancel = item_show.findViewById(R.id.cancel);
        // ----------------------------------------------------------------------------------------------------------------------- //
        builder.setView(item_show);
        final AlertDialog dialog = builder.create();
        dialog.show();
        cancel.setOnClickListener(view1 -> dialog.dismiss());

        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark becomes the last path segment of the status-change URL. An empty
                // remark is replaced with a fixed string so that segment is never blank.
                mremark = leaveremark.getText().toString().trim();
                if (Singlton.getInstance().logintoken != null) {
                    if (utilObj.checkingNetworkConncetion(LeaveReviewActivity.this) == 1) {
                        if ((mremark == null) || (mremark.isEmpty())) {
                            mremark = "SSSSSSSSSS";
                        }
                        // Without a chosen status, an alert with only an OK button appears and the
                        // edit dialog stays open, so the user can pick a status and submit again.
                        if ((editstsuid == null) || (editstsuid.isEmpty())) {
                            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(new ContextThemeWrapper(LeaveReviewActivity.this, android.R.style.Theme_DeviceDefault));
                            alertBuilder.setMessage("Please Select any Status").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface _dialog, int id) {
                                    // if this button is clicked, just close
                                    // the dialog box and do nothing
                                    _dialog.dismiss();
                                }
                            });
                            alertBuilder.create().show();
                        } else {
                            // The edit dialog is handed on so it closes only after the server
                            // accepts the change. On an error it stays open for another try.
                            sumiteditleave("" + Singlton.getInstance().StudentID, data, editstsuid, mremark, dialog);
                        }
                    } else {
                        utilObj.intenetAlert(LeaveReviewActivity.this);
                    }
                } else
                    ApplicationUtils.alertSessionExpire(LeaveReviewActivity.this);
            }
        });
    }
    private void makePostRequest() {
        RequestQueue requestQueue = getRequestQueue();
        // The student id and academic start are sent in the URL path. The body is an empty JSON
        // object, and the Content-Type header declares JSON.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFilterDDL/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;

        Log.e("LeaveReviewActivity", "filterUrl ============>> :" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFilterDDL/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart);

        // Create a POST request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clear previous data from the lists to avoid accumulating duplicate data
                            leaveTypes.clear();
                            statusTypes.clear();
                            emplyeeTypes.clear();

                            // The three arrays are parsed in a fixed order: leave types, then
                            // statuses, then employee types. If a key is missing or an entry lacks
                            // DDLID or DDLName, parsing stops at that point. Lists already filled
                            // stay filled, and the ones after it stay empty.
                            JSONObject jsonObject = new JSONObject(response);

                            // Parse LeaveTypes
                            JSONArray leaveTypesArray = jsonObject.getJSONArray("LeaveTypes");
                            for (int i = 0; i < leaveTypesArray.length(); i++) {
                                JSONObject leaveTypeObj = leaveTypesArray.getJSONObject(i);
                                // Populate DDLItemType
                                DDLItemType leaveType = new DDLItemType();
                                leaveType.setDDLID(leaveTypeObj.getString("DDLID"));
                                leaveType.setDDLName(leaveTypeObj.getString("DDLName"));
                                leaveTypes.add(leaveType);
                            }

                            // Parse StatusTypes
                            JSONArray statusTypesArray = jsonObject.getJSONArray("StatusTypes");
                            for (int i = 0; i < statusTypesArray.length(); i++) {
                                JSONObject statusTypeObj = statusTypesArray.getJSONObject(i);

                                DDLItem statusType = new DDLItem();
                                statusType.setDDLID(statusTypeObj.getString("DDLID"));
                                statusType.setDDLName(statusTypeObj.getString("DDLName"));
                                statusTypes.add(statusType);


                            }
                            // Parse EmployeeTypes
                            JSONArray employeeTypesArray = jsonObject.getJSONArray("EmployeeTypes");
                            for (int i = 0; i < employeeTypesArray.length(); i++) {
                                JSONObject employeeTypeObj = employeeTypesArray.getJSONObject(i);

                                DDLItemEmp empType = new DDLItemEmp();
                                empType.setDDLID(employeeTypeObj.getString("DDLID"));
                                empType.setDDLName(employeeTypeObj.getString("DDLName"));

                                emplyeeTypes.add(empType);


                            }

                        } catch (JSONException e) {
                            Log.e("exception", String.valueOf(e));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so the filter menus and the edit dialog's
                // status list remain empty until a later successful load.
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
                // Empty JSON body
                String requestBody = "{}";
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };

        // Add the request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * The path segments are, in order: the StudentID passed by the caller, the value the history
     * row gave to the edit callback, the chosen status id, and the remark.
     */
    private void sumiteditleave(String Stud_id, String Statusid, String status, String remark, AlertDialog dialog) {
        RequestQueue requestQueue = getRequestQueue();
        // The remark is user text placed in the URL path, so it is encoded
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLeaveChangeStatus/"
                + Stud_id + "/" + Statusid + "/" + status + "/" + Uri.encode(remark);
        // Create a POST request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Server_Response", " " + response);
                        Log.e("Server_url", " " + url);
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                        // The reload uses the default filter, so a filter applied earlier is
                        // dropped after a status change. The call only queues the request.
                        fatchleavedata("" + Singlton.getInstance().StudentID, "0",
                                "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId, "0", "", "", "", "");

                        // Because the reload has only been queued, this notification reaches the
                        // adapter that is still attached. The fresh list arrives later with its
                        // own adapter when the response is not empty.
                        mReviewHistoryAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            // On failure only a toast is shown and the edit dialog stays open.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Toast.makeText(getApplicationContext(), "Error: " + error.toString(), Toast.LENGTH_LONG).show();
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
                // Empty JSON body
                String requestBody = "{}";
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };

        // Add the request to the queue
        requestQueue.add(stringRequest);
    }


    /**
     * Posts a status change with the status segment fixed at "1" and the same fixed remark string
     * the edit dialog uses for an empty remark. Since every segment except emp_id is fixed or
     * comes from Singlton, no segment is URL-encoded here.
     */
    public void approved(String emp_id) {

        RequestQueue requestQueue = getRequestQueue();
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLeaveChangeStatus/"
                + Singlton.getInstance().StudentID + "/" + emp_id + "/1/SSSSSSSSSS";

        // The progress dialog shown here is hidden in both the success and the error callback.
        // After a successful change, the history reload opens its own progress dialog.
        utilObj.showProgressDialog(LeaveReviewActivity.this, "Please wait ...");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();

                        Log.e(" ", "LeaveChangeStatus_Url from adapter : " + url);
                        Log.e("Server_Response", " " + response);
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                        fatchleavedata("" + Singlton.getInstance().StudentID, "0",
                                "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId, "0", "", "", "", "");

                        mReviewHistoryAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();

                Log.e("Error", error.toString());
                Toast.makeText(getApplicationContext(), "Error: " + error.toString(), Toast.LENGTH_LONG).show();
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
                // Empty JSON body
                String requestBody = "{}";
                return requestBody.getBytes(StandardCharsets.UTF_8);
            }
        };

        // Add the request to the queue
        requestQueue.add(stringRequest);

    }
}
