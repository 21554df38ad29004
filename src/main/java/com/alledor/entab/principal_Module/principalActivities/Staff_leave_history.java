/*
 * Loads and lists the leave requests of one employee. onCreateView reads the "eid" argument, sets
 * up the RecyclerView and calls loadData, which posts "UID/AcaStart/eid" to the
 * jgetStaffApplyLeaveList service through the LeaveList task. The task fetches on a background
 * thread. Then, on the main thread, it parses the JSON array into nine parallel lists, one entry
 * per leave, and hands them to a StaffLeaveRequestDetail adapter. The status image appears when no
 * leave rows were parsed.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.new_dashboard.leave.Add_Leave;
import com.alledor.entab.new_dashboard.leave.StaffLeaveRequestDetail;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Staff_leave_history extends Fragment implements View.OnClickListener {

    String eid;
    private RecyclerView libNewArr;
    /**
     * These are parallel lists: index i in every list describes the same leave row, so they must
     * always be added to together.
     */
    private ArrayList<String> leaveType, leaveReason, leave_sectionDate, leave_NoOfLeaves, leave_Status, PRLEmployeeLeaveID,StatusColor_,IsDeleteable_
            ,FilePath_;
    SharedPreferences loginRetrieve;
    StaffLeaveRequestDetail adapter;
    String Staff_leave_ ="Staff_leave";
    protected DisplayMetrics dm;
    private ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_staff_leave_history, container, false);
        // String.valueOf turns a missing "eid" argument into the text "null", which is then sent
        // in the request path. getArguments() itself must be set.
        eid = String.valueOf(getArguments().getSerializable("eid"));
        leave_sectionDate = new ArrayList<>();
        PRLEmployeeLeaveID = new ArrayList<>();
        leave_Status = new ArrayList<>();
        leave_NoOfLeaves = new ArrayList<>();
        leaveType = new ArrayList<>();
        leaveReason = new ArrayList<>();
        inistilaize(rootView);
        loadData();
        return rootView;
    }


    private void inistilaize(View v) {
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        tvMsg=(ImageView)v. findViewById(R.id.tvStatusMsg);
        // Hidden until onPostExecute knows whether any rows arrived.
        tvMsg.setVisibility(View.GONE);
        libNewArr = (RecyclerView) v.findViewById(R.id.listNewArriawal);


        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // btnHome restarts Staff_Mainpage with NEW_TASK and CLEAR_TOP and finishes the current
        // activity. btnback only sets a transition animation. sbmt_area opens Add_Leave on top.
        switch (v.getId()) {
            case R.id.btnHome:
                Intent _intent = new Intent(getActivity(), Staff_Mainpage.class);
                _intent.addCategory(Intent.CATEGORY_HOME);
                _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(_intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnback:
                getActivity().overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.sbmt_area:
                Intent intent=new Intent(getActivity(), Add_Leave.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }


    private void loadData() {
        try {
            StringBuilder sb = new StringBuilder();
            // The post body is the path-style string UID/AcaStart/eid; for example, UID u,
            // AcaStart s and eid 42 give "u/s/42".
            sb.append(Singlton.getInstance().UID + "/");
            sb.append(Singlton.getInstance().AcaStart + "/");
            sb.append(eid);
            String postdata = sb.toString();
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStaffApplyLeaveList";
            LeaveList obj = new LeaveList(url, postdata);
            obj.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one fetch: onPreExecute shows a cancellable spinner, doInBackground posts, and
     * onPostExecute parses and binds on the main thread. Cancelling the dialog does not stop the
     * task.
     */
    public class LeaveList extends AsyncTask<Void, Void, Void> {
        String result = "";
        Connection con;
        String url;
        String postdata;
        ProgressDialog mProgressDialog;

        LeaveList(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Every list is replaced with a fresh empty one, so each LeaveList starts from zero
            // rows even though onCreateView already created lists.
            leave_NoOfLeaves = new ArrayList<>();
            leave_sectionDate = new ArrayList<>();
            PRLEmployeeLeaveID = new ArrayList<>();
            leaveReason = new ArrayList<>();
            leaveType = new ArrayList<>();
            leave_Status = new ArrayList<>();
            leave_Status = new ArrayList<>();
            IsDeleteable_ = new ArrayList<>();
            StatusColor_ = new ArrayList<>();
            FilePath_ = new ArrayList<>();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the activity context, so the fragment must be attached when
            // the task starts.
            mProgressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            mProgressDialog.setCancelable(true);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // With no connection service, result stays "" and onPostExecute skips parsing, leaving
            // only the empty-state image.
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                try {
                    JSONArray jsonarr = new JSONArray(result);

                    Log.e("StaffLeaveHistory" , " : " +result);
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jobj = (JSONObject) jsonarr.get(i);

                        // getString throws for a missing key, so these six reads come before any
                        // add. A bad row then adds to no list, and the lists stay equal in length.
                        // The catch ends the loop but keeps the earlier rows.
                        String sLeaveType = jobj.getString("Leavetype");
                        String sReason = jobj.getString("Reason");
                        String sSactionedDate = jobj.getString("SactionedDate");
                        String sNoOFLeave = jobj.getString("NoOFLeave");
                        String sStatus = jobj.getString("Status");
                        String sLeaveID = jobj.getString("PRLEmployeeLeaveID");
                        leaveType.add(sLeaveType);
                        leaveReason.add(sReason);
                        leave_sectionDate.add(sSactionedDate);
                        leave_NoOfLeaves.add(sNoOFLeave);
                        leave_Status.add(sStatus);
                        PRLEmployeeLeaveID.add(sLeaveID);
                        // optString gives "" for a missing key, so these three fields never stop
                        // the loop.
                        IsDeleteable_.add(jobj.optString("IsDeleteable"));
                        StatusColor_.add(jobj.optString("StatusColor"));
                        FilePath_.add(jobj.optString("FilePath"));

                        Log.e("Sanpath"," : "+String.valueOf(FilePath_));


                        // A new adapter is built and set after every row. The one set last, after
                        // the final row or the last good row, is the one shown.
                        adapter = new StaffLeaveRequestDetail(getActivity(), leave_sectionDate, leaveType, leaveReason,
                                leave_NoOfLeaves, leave_Status, PRLEmployeeLeaveID, IsDeleteable_,
                                StatusColor_,eid,Staff_leave_,FilePath_);
                        libNewArr.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mProgressDialog.dismiss();
            super.onPostExecute(aVoid);
            // leaveType stands for the row count because all the lists grow together. An empty or
            // failed response shows the status image.
            if(leaveType.size()==0){
                tvMsg.setVisibility(View.VISIBLE);
            }else {
                tvMsg.setVisibility(View.GONE);
            }
        }
    }
}
