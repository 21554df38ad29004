/*
 * Shows the signed-in staff member's leave requests in a vertical list and controls access to the
 * add-leave screen. onCreate styles the status bar and header and wires the views. It then starts
 * a permission request whose IsCreateBtnShow answer shows or hides add_leave. onResume reloads the
 * list each time the screen returns to view, including on return from Add_Leave. Both requests run
 * as AsyncTasks that show a spinner, call the connection service off the main thread and update
 * views back on it. Ids, academic year and base URL come from the shared Singlton instance, and
 * each parsed row is spread across parallel string lists handed to StaffLeaveRequestDetail.
 */
package com.alledor.entab.new_dashboard.leave;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveFragment extends FragmentActivity implements View.OnClickListener {
    protected DisplayMetrics dm;
    private RecyclerView libNewArr;
    RelativeLayout submit;
    TextView submit_area;
    FrameLayout add_leave, add_leavess;
    /**
     * Used as a log prefix in hideshow and passed to the adapter as a plain string.
     */
    String LeaveFragment = "LeaveFragment";
    /**
     * Assigned in onCreate before CreateButton runs, because CreateButton needs it to encrypt the
     * permission key.
     */
    public static UtilInterface utilObj = null;
    private ImageView tvMsg;
    StaffLeaveRequestDetail adapter;
    SharedPreferences loginRetrieve;
    /**
     * These lists and those on the next line are parallel: index i in each holds one field of the
     * i-th leave record, so all nine must be appended together to stay the same length.
     */
    private ArrayList<String> leaveType, leave_NoOfLeaves, leave_sectionDate, PRLEmployeeLeaveID;
    private ArrayList<String> leaveReason, leave_Status ,IsDeleteable_,StatusColor_,FilePath_;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavefrag);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Coloured, non-translucent status bar
            Window window = this.getWindow();
            // A custom status bar colour is only drawn while the window draws system bar
            // backgrounds and the translucent flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // This order is required: inistilaize must bind add_leave before hideshow can toggle it,
        // and utilObj must be set before CreateButton encrypts with it.
        inistilaize();
        CreateButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a leave saved in Add_Leave appears on return. UID is passed as
        // the staff id, and each call rebuilds the lists from empty rather than appending to the
        // previous rows.
        loadData(Singlton.getInstance().UID, Singlton.getInstance().AcaStart, Singlton.getInstance().StudentID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void inistilaize() {
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        TextView welname = (TextView) findViewById(R.id.tvWelcome);
        welname.setText("Leaves");
        welname.setTypeface(typeFace);

        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        TextView back_btn = (TextView) findViewById(R.id.btnback);
        Typeface typeFace_mat = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        back_btn.setTypeface(typeFace_mat);
        back_btn.setTextColor(Color.WHITE);

        TextView headBtn = (TextView) findViewById(R.id.btnHome);
        headBtn.setTypeface(typeFace1);
        headBtn.setTextColor(Color.WHITE);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        libNewArr = (RecyclerView) findViewById(R.id.listNewArriawal);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LeaveFragment.this, LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(layoutManager);
        submit_area = (TextView) findViewById(R.id.submit_areass);
        submit = (RelativeLayout) findViewById(R.id.sbmt_area);
        submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.dossier_crcl));
        submit.setOnClickListener(this);


        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        submit_area.setText("\uE028");
        submit_area.setTypeface(typeface);
        submit_area.setTextColor(Color.WHITE);
        // add_leave is the view that hideshow shows or hides; add_leavess is looked up by the same
        // id.
        add_leave = (FrameLayout) findViewById(R.id.add_leavess);
        add_leave.setBackgroundDrawable(getResources().getDrawable(R.drawable.dossier_crcl));
        add_leavess = (FrameLayout) findViewById(R.id.add_leavess);

    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // sbmt_area and add_leavess both open Add_Leave with the slide animation, while btnHome
        // returns to Staff_Mainpage and closes this screen.
        switch (v.getId()) {
            case R.id.btnback:
                onBackPressed();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.sbmt_area:
                startActivity(new Intent(LeaveFragment.this, Add_Leave.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.add_leavess:
                startActivity(new Intent(LeaveFragment.this, Add_Leave.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP finishes activities above an existing Staff_Mainpage instead of
                // stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }


    }


    /**
     * Builds the path suffix StaffId/AcaId/StudentID; for example 12, 5 and 0 give "12/5/0". It is
     * sent to jgetStaffApplyLeaveList by a new LeaveList task, and any setup exception is only
     * printed.
     */
    public void loadData(int StaffId, int AcaId, int StudentID) {
        try {
            String postDAta = StaffId + "/" + AcaId + "/" + StudentID;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStaffApplyLeaveList";
            new LeaveList(url, postDAta).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LeaveList extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        String postdata;
        ProgressDialog dialog;

        /**
         * Runs on the main thread inside loadData and replaces every row list with a new empty
         * one, so each reload starts from zero rows.
         */
        LeaveList(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            leave_NoOfLeaves = new ArrayList<String>();
            leave_sectionDate = new ArrayList<String>();
            PRLEmployeeLeaveID = new ArrayList<String>();
            leaveReason = new ArrayList<String>();
            leaveType = new ArrayList<String>();
            leave_Status = new ArrayList<String>();
            IsDeleteable_ = new ArrayList<String>();
            StatusColor_ = new ArrayList<String>();
            FilePath_ = new ArrayList<String>();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(LeaveFragment.this, android.R.style.Theme_DeviceDefault));
            // Cancelling with back only hides the spinner; the request keeps running and
            // onPostExecute still fills the list.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            // With no registered connection service, result stays empty and onPostExecute shows
            // the empty-state image.
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        protected void onPostExecute(Void result1) {
            // An empty response skips parsing, so the lists stay empty and tvMsg is shown below.
            if (result.length() != 0) {
                try {
                    JSONArray jar = new JSONArray(result);
                    Log.e("StaffLeaveHistory", " : " + result);

                    for (int i = 0; i < jar.length(); i++) {

                        // The six fields read with getString must exist; a missing key throws and
                        // ends the loop, though rows already added stay. The last three use
                        // optString and default to "" when absent.
                        JSONObject job = (JSONObject) jar.get(i);
                        String sLeaveType = job.getString("Leavetype");
                        String sReason = job.getString("Reason");
                        String sSactionedDate = job.getString("SactionedDate");
                        String sNoOFLeave = job.getString("NoOFLeave");
                        String sStatus = job.getString("Status");
                        String sLeaveID = job.getString("PRLEmployeeLeaveID");
                        leaveType.add(sLeaveType);
                        leaveReason.add(sReason);
                        leave_sectionDate.add(sSactionedDate);
                        leave_NoOfLeaves.add(sNoOFLeave);
                        leave_Status.add(sStatus);
                        PRLEmployeeLeaveID.add(sLeaveID);
                        IsDeleteable_.add(job.optString("IsDeleteable"));
                        StatusColor_.add(job.optString("StatusColor"));
                        FilePath_.add(job.optString("FilePath"));
                        // A new adapter is set on every pass over the same lists, so the one left
                        // after the loop covers every parsed row.
                        adapter = new StaffLeaveRequestDetail(LeaveFragment.this, leave_sectionDate, leaveType, leaveReason, leave_NoOfLeaves, leave_Status, PRLEmployeeLeaveID, IsDeleteable_,StatusColor_, ""+Singlton.getInstance().StudentID,LeaveFragment,FilePath_);
                        libNewArr.setAdapter(adapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The spinner is dismissed whether parsing succeeded, failed or was skipped.
            dialog.dismiss();
            super.onPostExecute(result1);
            // leaveType stands for the row count, since all lists grow together.
            if (leaveType.size() == 0) {
                tvMsg.setVisibility(View.VISIBLE);
            } else {
                tvMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server whether this staff member may create leave requests and shows or hides
     * add_leave to match.
     */
    public class hideshow extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        Connection con;
        String postdata;
        ProgressDialog dialog;

        hideshow(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(LeaveFragment.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            // A request on the fully built URL with no body; all parameters are already in the
            // path.
            result = con.connectionResult(url);
            return null;
        }

        protected void onPostExecute(Void result1) {
            // The status code is read from the static ConnectionImpl.check, not from this task's
            // own fields.
            int statusCode = ConnectionImpl.check;
            if (statusCode == 200) {
                if (result.length() != 0) {
                    try {
                        JSONObject jar = new JSONObject(result);
                        Log.e("JGetPermissions", "" + LeaveFragment + result);
                        String IsButtonVisible = jar.getString("IsCreateBtnShow");
                        // Only "Y", in any letter case, shows the button; any other value hides
                        // it.
                        if (IsButtonVisible != null && IsButtonVisible.equalsIgnoreCase("Y")) {
                            add_leave.setVisibility(View.VISIBLE);
                        } else {
                            add_leave.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Any status other than 200 leaves the button visible, while a 200 with an empty
                // body leaves it as the layout set it.
                add_leave.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result1);
            dialog.dismiss();
        }
    }

    /**
     * The key's plain text is UID|leave|AcaStart|UID; for example UID 12 and year 5 give
     * "12|leave|5|12". It is encrypted by utilObj and appended as the last path segment, after the
     * same four values in the same order.
     */
    private void CreateButton() {
        try {
            // JGetPermissions/{staffId}/{moduleName}/{acaId}/{userId}/{encrypted key}
            String sModuleName = "leave";
            String encryS_ACId = Singlton.getInstance().UID + "|" + sModuleName + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UID;
            String encryKey = utilObj.encrypt(encryS_ACId);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetPermissions/" + Singlton.getInstance().UID + "/" + sModuleName + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID + "/" + encryKey;
            new hideshow(url.trim()).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
