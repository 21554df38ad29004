/*
 * Loads staff strength grouped by designation for the logged-in school and shows it in a vertical
 * RecyclerView with summed Active, NEW and TC totals. load_url checks the session, the school and
 * the network, then CallStaffDesignationValue posts a JSON request whose Group is Designation. The
 * response listener fills the shared list, sums the counts and shows the rows through
 * StaffAnalysisCateogryAdapter. When an OK response has no rows, an empty-state image is shown
 * instead.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.principal_Module.principalAdapters.StaffAnalysisCateogryAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffDesignationFragment extends Fragment {

    /**
     * Util service fetched from InstanceFactory; it provides the network check, alerts, progress
     * dialog and the encrypt call for the hash.
     */
    private UtilInterface utilObj;
    TextView tv_active, tv_new, tv_tc;
    ImageView tvStatusMsg;
    RelativeLayout staffToatl;
    /**
     * Cleared at the start of each request and given by reference to the adapter built from it.
     */
    private ArrayList<StrengthAnalysisModel> list;
    private RecyclerView libNewArr;
    /**
     * Built once in initialise and attached to the RecyclerView only when a non-empty response
     * arrives.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Static, so one queue is shared by every instance of this fragment and outlives any single
     * one.
     */
    private static RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        View v = inflater.inflate(R.layout.staff_analysis, container, false);
        list = new ArrayList<StrengthAnalysisModel>();
        // load_url runs before initialise. This works because Volley delivers the response through
        // the main thread after onCreateView has returned, by which time the views below are
        // bound.
        load_url();
        initialise(v);
        return v;
    }

    private void initialise(View v) {
        libNewArr = v.findViewById(R.id.listNewArriawal);
        tvStatusMsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        tv_active = (TextView) v.findViewById(R.id.actv_vlus);
        tv_new = (TextView) v.findViewById(R.id.nw_vlus);
        tv_tc = (TextView) v.findViewById(R.id.tc_vlus);
        staffToatl = (RelativeLayout) v.findViewById(R.id.bottom_total);
        // The totals bar is shown at once, with its layout defaults until a non-empty response
        // sets the numbers.
        staffToatl.setVisibility(View.VISIBLE);
    }

    private void load_url() {

        // Gates run in order. A null login token shows the session-expired alert, and a zero
        // SchoolId does nothing. A network check result other than 1 shows the internet alert.
        if (Singlton.getInstance().logintoken != null) {
            if (Singlton.getInstance().SchoolId != 0) {
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                    CallStaffDesignationValue();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }


    private void CallStaffDesignationValue() {
        // Clearing first keeps earlier rows out of this response's list.
        list.clear();

        final String AcaStart = String.valueOf(Singlton.getInstance().AcaStart);
        final int Scl = Singlton.getInstance().SchoolId;
        if(Scl!=0) {

            // Same pipe-joined layout as the body values, with the group Designation:
            // UID|Scl|AcaStart|CurrentStaff,DepartedStaff,NewJoining|Designation|13. A change to
            // any body value must be made here too for the hash to correspond.
            String one = Singlton.getInstance().UID + "|" + Scl + "|" + AcaStart + "|CurrentStaff,DepartedStaff,NewJoining|Designation|13";
            String HashKey = utilObj.encrypt(one);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart";
            JSONObject AllyearJson = new JSONObject();
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "Designation");
                AllyearJson.put("Fields", "CurrentStaff,DepartedStaff,NewJoining");
                AllyearJson.put("ModuleID", "13");
                AllyearJson.put("hashvalue", HashKey);
                AllyearJson.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "AllyearJson: " + AllyearJson);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Every response and error path below hides this dialog.
            utilObj.showProgressDialog(getActivity(), "Loading...");

            StringRequest allexam = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);
                            try {
                                // An empty body skips parsing and only hides the dialog.
                                if (response != null && response.length() > 0) {
                                    utilObj.hideProgressDialog();
                                    JSONObject json = new JSONObject(response);
                                    // getString throws if any of these keys is absent; the catch
                                    // then only hides the dialog.
                                    String responseCode = json.getString("ResponseCode");
                                    String Error = json.getString("Error");
                                    String Result = json.getString("Result");

                                    // Only an exact "OK" passes, since matches checks the whole
                                    // string; any other code shows Result in a dialog.
                                    if (responseCode.matches("OK")) {
                                        JSONArray academicAnalysis = json.getJSONArray("AcademicAnalysis");

                                        int active_total = 0;
                                        int new_total = 0;
                                        int tc_total = 0;

                                        // Each row's counts are summed as they are set; three rows
                                        // with NEW "2", "0" and "5" give new_total 7. A
                                        // non-integer count throws, and the catch leaves the
                                        // totals and the list view as they were, with only the
                                        // dialog hidden.
                                        for (int i = 0; i < academicAnalysis.length(); i++) {
                                            JSONObject c = academicAnalysis.getJSONObject(i);
                                            StrengthAnalysisModel analysis = new StrengthAnalysisModel();
                                            analysis.setActive(c.getString("Active"));
                                            active_total = active_total + Integer.parseInt(c.getString("Active"));

                                            analysis.setDropout(c.getString("Dropout"));
                                            analysis.setGroupName(c.getString("GroupName"));

                                            analysis.setNEW(c.getString("NEW"));
                                            new_total = new_total + Integer.parseInt(c.getString("NEW"));
                                            analysis.setTC(c.getString("TC"));
                                            tc_total = tc_total + Integer.parseInt(c.getString("TC"));

                                            list.add(analysis);
                                        }
                                        if (list.size() != 0) {
                                            // A fresh adapter and the layout manager are attached
                                            // on each successful response; notifyDataSetChanged
                                            // below asks the adapter to redraw from the list.
                                            StaffAnalysisCateogryAdapter adapt = new StaffAnalysisCateogryAdapter(getActivity(), list);
                                            libNewArr.setAdapter(adapt);
                                            libNewArr.setLayoutManager(layoutManager);

                                            tv_active.setText(""+active_total);
                                            tv_new.setText(""+new_total);
                                            tv_tc.setText(""+tc_total);

                                            adapt.notifyDataSetChanged();
                                            // Non-empty results hide the empty-state image and
                                            // show the list.
                                            tvStatusMsg.setVisibility(View.GONE);
                                            libNewArr.setVisibility(View.VISIBLE);
                                        } else {
                                            // An OK response with no rows shows the empty-state
                                            // image and hides the list; the totals keep their
                                            // previous text.
                                            tvStatusMsg.setVisibility(View.VISIBLE);
                                            libNewArr.setVisibility(View.GONE);
                                        }
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                getActivity());
                                        builder.setTitle("");
                                        builder.setMessage(Result);
                                        builder.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    // The OK button only closes the dialog.
                                                    public void onClick(DialogInterface arg0, int arg1) {

                                                    }
                                                });
                                        builder.show();
                                    }

                                } else {
                                    utilObj.hideProgressDialog();
                                }
                            } catch (Exception e) {
                                utilObj.hideProgressDialog();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network failure hides the progress dialog.
                    utilObj.hideProgressDialog();
                    if (error instanceof NoConnectionError) {
                    }

                }

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Headers and params are both empty; the request content comes only from
                    // getBody.
                    Map<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the JSON built above as bytes in the platform default charset; the log
                    // prints the array reference, not its content.
                    byte[] body = AllyearJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };

            // Volley's default timeout applies to connect and read.
            // The default retries still apply.
            allexam.setRetryPolicy(new DefaultRetryPolicy(
                    DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // 1f

            // A single request queue is shared across calls.
            if (requestQueue == null) {
                // getActivity() must be non-null for the request that creates the queue; later
                // calls reuse it, and the application context means the queue holds no activity
                // reference.
                requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            }
            requestQueue.add(
                    allexam);
        }

    }
}
