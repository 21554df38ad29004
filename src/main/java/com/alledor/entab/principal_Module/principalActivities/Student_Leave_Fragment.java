/*
 * Shows one student's leave records in a list, fetched from the leave-list web service on a
 * background task. onCreateView reads the student id from the fragment arguments and calls
 * loadData. loadData builds the request and starts LeaveList. Its background step fetches the
 * response and parses it into the shared Constants.leaveArray. Its post step binds that list to a
 * LeaveAdapter, or shows the empty-result image instead. The running task is kept in loadTask so
 * onDestroyView can cancel it and close its progress dialog.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.LeaveAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Leave;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Student_Leave_Fragment extends Fragment {

    private UtilInterface utilObj;
    public ListView mListIndex;
    public ArrayList<Leave> leaveList = new ArrayList<Leave>();
    public ImageView tvMsg;

    SharedPreferences loginRetrieve;
    String flag, year;
    String Student_Id;
    private LeaveList loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the container's static spinner whenever this fragment is created; this runs before
        // onCreateView, so Student_Container.spineer must already be set up.
        Student_Container.spineer.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student__leave_, container,
                false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // getArguments() must return a bundle or this throws; Student_Id is the value loadData
        // sends to the server.
        flag = this.getArguments().getString("TYPE");
        year = this.getArguments().getString("YEAR");
        Student_Id = this.getArguments().getString("Student_Id");


        tvMsg = (ImageView) view.findViewById(R.id.tvResult);

        mListIndex = (ListView) view.findViewById(R.id.mListIndex);

        // loadData runs after both views are found, because the task's post step writes to
        // mListIndex and tvMsg.
        loadData();
        return view;
    }


    public void loadData() {

        // Without a login token no request is made and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            try {
                String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/Jpostleavelist";
                // The path-style payload joins three values with slashes, so UID "A", AcaStart "B"
                // and Student_Id "C" give "A/B/C".
                String postData=Singlton.getInstance().UID+"/"+Singlton.getInstance().AcaStart+"/"+Student_Id;
                // The task starts only when the network check returns 1; any other value shows the
                // no-internet alert.
                if (utilObj.checkingNetworkConncetion(getActivity())==1){
                    loadTask=new LeaveList(url,postData);
                    loadTask.execute();
                }else{
                    utilObj.intenetAlert(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }

    }

    /**
     * One-shot fetch of the leave list: the fetched text is kept in result, then replaced by
     * "true" or "false" from jsonBreak, which onPostExecute checks.
     */
    public class LeaveList extends AsyncTask<Void, Void, Void> {
        String url = "";
        String postdata;
        Connection con;
        String result = "";
        ProgressDialog dialog;
        public LeaveList(String url, String postdata) {
            // Replaces the fragment's own leaveList field, not the list that is shown; the adapter
            // is fed from Constants.leaveArray.
            leaveList = new ArrayList<>();
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");

        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
                    android.R.style.Theme_DeviceDefault));
            // The dialog is cancelable, so the user can dismiss it while the request keeps
            // running.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            // With no connection object, result stays empty and jsonBreak fails on it, so the
            // fragment ends up showing the empty-result image.
            if (con != null)
                result = con.connectionResultForLeaveList(url, postdata);

            // The shared static list is replaced on every run, so rows do not pile up across
            // loads; it is filled here on the background thread and read in onPostExecute.
            Constants.leaveArray = new ArrayList<>();

            result = jsonBreak(result);

            return null;
        }

        protected void onPostExecute(Void result) {
            // The parameter named result shadows the field, so this.result is needed to read the
            // "true" or "false" status.
            if (this.result.equalsIgnoreCase("true")) {
                Log.d("size", "" + Constants.leaveArray.size());
                if (Constants.leaveArray.size() > 0) {
                    LeaveAdapter adapter = new LeaveAdapter(getActivity(),
                            Constants.leaveArray);
                    mListIndex.setAdapter(adapter);
                } else {
                    mListIndex.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.VISIBLE);

                }
            } else {
                mListIndex.setVisibility(View.GONE);
                tvMsg.setVisibility(View.VISIBLE);

            }
            dialog.dismiss();
            super.onPostExecute(result);

        }

        /**
         * Parses a JSON array of leave records into Constants.leaveArray, walking from the last
         * element to the first, so a server array [a, b, c] is stored as [c, b, a]. Every listed
         * key must be present. A missing key, text that is not an array, or a failing date
         * conversion throws, and the method returns "false", leaving any rows added before the
         * failure in the list.
         */
        private String jsonBreak(String json) {
            try {
                JSONArray array = new JSONArray(json);
                Leave lea = null;
                for (int i = array.length() - 1; i >= 0; i--) {
                    JSONObject obj = array.getJSONObject(i);
                    lea = new Leave();
                    lea.setId("" + obj.getString("LeaveID").trim());
                    lea.setLeave_status("" + obj.getString("Status").trim());
                    lea.setLeave_remarks("" + obj.getString("Remarks").trim());
                    lea.setLeave_approvedby("" + obj.getString("ApprovedBy").trim());
                    // Approved, from and to dates go through the util date converter; the other
                    // fields are only trimmed.
                    lea.setLeave_Approved_date("" + utilObj.dateFormatChange(obj.getString("ApprovedDate").trim()));
                    lea.setLeave_Disapproved_by("" + obj.getString("DisapprovedBy").trim());
                    lea.setLeave_Disapproved_date("" + obj.getString("DisapprovedDate").trim());
                    lea.setFrom_date("" + utilObj.dateFormatChange(obj.getString("FromDate").trim()));
                    lea.setTo_date("" + utilObj.dateFormatChange(obj.getString("ToDate").trim()));
                    lea.setLeave_reason("" + obj.getString("Reason").trim());

                    Constants.leaveArray.add(lea);
                }
                return "true";
            } catch (Exception e) {
                e.printStackTrace();
                return "false";
            }

        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // cancel(true) keeps onPostExecute from running, so the dialog it would have dismissed
            // is closed here; nulling the field releases the task.
            loadTask.cancel(true);
            if (loadTask.dialog != null && loadTask.dialog.isShowing()) {
                loadTask.dialog.dismiss();
            }
            loadTask = null;
        }
        super.onDestroyView();
    }
}
