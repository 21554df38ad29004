/*
 * Shows department-wise staff strength for the current academic year, with a totals row
 * underneath. onCreateView first runs load_url, which checks for a login token, a non-zero school
 * id and a network connection. It then calls CallAllStrengthValue, which posts a JSON body and an
 * encrypted hash of the same values to jGetAnalysisChart. The reply's AcademicAnalysis rows become
 * StrengthAnalysisModel items for the RecyclerView. Their Active, NEW and TC counts are summed
 * into the three total labels. One request queue is kept in a field, reused across calls and
 * stopped in onDestroy.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class StaffAllYearFragment extends Fragment {

    private ListView libNewArr;
    private ArrayList<StrengthAnalysisModel> list;
    RecyclerView recyclerView;
    StaffAnalysisCateogryAdapter staffAnalysisCateogryAdapter;
    LinearLayout header;
    private UtilInterface utilObj;
    RelativeLayout staffToatl;
    TextView tv_active, tv_new, tv_tc;
    Typeface typeface1;
    ImageView tvStatusMsg;
    /**
     * Created lazily by the first request and reused after that; onDestroy stops it and sets it
     * back to null.
     */
    private RequestQueue requestQueue;

    public StaffAllYearFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The helper must be set before load_url, which uses it for the network check and the
        // progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View rootView = inflater.inflate(R.layout.cateogry_staff, container, false);
        list = new ArrayList<>();
        // The request starts before initialise assigns the views. This still works because Volley
        // delivers replies on the main thread, and that delivery cannot run until onCreateView has
        // returned.
        load_url();

         initialise(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue exists only if a request was actually made, so it may still be null here.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }



    private void initialise(View rootView) {
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        recyclerView = rootView.findViewById(R.id.recyclerviewBar);

        tv_active = rootView.findViewById(R.id.actv_vlus);
        tv_new = rootView.findViewById(R.id.nw_vlus);
        tv_tc = rootView.findViewById(R.id.tc_vlus);

        // The totals bar is made visible before any data arrives, and it stays visible even if the
        // reply has no rows.
        staffToatl = rootView.findViewById(R.id.bottom_total);
        staffToatl.setVisibility(View.VISIBLE);

    }


    private void load_url() {
        // A missing login token leads to the session-expired alert. A school id of 0 makes nothing
        // happen, with no message.
        if (Singlton.getInstance().logintoken != null) {
            int schoolid = Singlton.getInstance().SchoolId;
            if (schoolid != 0) {
                int cd = utilObj.checkingNetworkConncetion(getActivity());
                // A result of 1 from the helper is taken as connected; any other value shows the
                // internet alert and sends no request.
                if (cd == 1) {
                    CallAllStrengthValue();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }

        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    private void CallAllStrengthValue() {
        // Clearing first keeps a repeat call from doubling rows. The adapter is rebuilt only when
        // a reply with rows arrives.
        list.clear();
        int SchoolId = Singlton.getInstance().SchoolId;
        if (SchoolId != 0) {
            final String serviceMethodName = "restserviceimpl.svc/jGetAnalysisChart";

            // The values are joined by pipes in a fixed order. For example, UID "u1", school 5 and
            // academic start "A" give
            // "u1|5|A|CurrentStaff,DepartedStaff,NewJoining|Department|13". The fields, group and
            // module id repeat the body values below, so a change to one must be made in both
            // places.
            String hashValue = Singlton.getInstance().UID + "|" + SchoolId + "|" + Singlton.getInstance().AcaStart + "|CurrentStaff,DepartedStaff,NewJoining|Department|13";

            String finalHashValue = utilObj.encrypt(hashValue);

            final JSONObject AllyearJson = new JSONObject();

            // A JSONException is only logged; the request is still sent with the fields added so
            // far.
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "Department");
                AllyearJson.put("Fields", "CurrentStaff,DepartedStaff,NewJoining");

                AllyearJson.put("ModuleID", "13");
                AllyearJson.put("hashvalue", finalHashValue);
                AllyearJson.put("UID", Singlton.getInstance().UID);


                Log.d("TAG", "AllyearJson: " + AllyearJson);
                Log.d("URL", Singlton.getInstance().BaseUrl + serviceMethodName);

            } catch (
                    JSONException e) {
                e.printStackTrace();
            }

            utilObj.showProgressDialog(getActivity(), "Loading...");

            StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + serviceMethodName,

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);
                            try {
                                if (response != null) {
                                    if (response.length() > 0) {
                                        utilObj.hideProgressDialog();
                                        JSONObject jsonObject = new JSONObject(response);
                                        String code = jsonObject.getString("ResponseCode");
                                        String error = jsonObject.getString("Error");
                                        String Result = jsonObject.getString("Result");

                                        // matches() needs the whole code to be "OK"; any other
                                        // value takes the alert branch.
                                        if (code.matches("OK")) {

                                            // If the key is missing, getJSONArray throws; the
                                            // catch then only hides the dialog, and no message is
                                            // shown.
                                            JSONArray tableData = jsonObject.getJSONArray("AcademicAnalysis");
                                            int i = 0;
                                            int active_sum_o = 0;
                                            int tc = 0;
                                            int new_vl = 0;


                                            // Dropout is kept on each model but left out of the
                                            // totals.
                                            for (i = 0; i < tableData.length(); i++) {

                                                JSONObject json_data = tableData.getJSONObject(i);

                                                StrengthAnalysisModel bean = new StrengthAnalysisModel();


                                                bean.setActive(json_data.getString("Active"));
                                                bean.setDropout(json_data.getString("Dropout"));
                                                bean.setGroupName(json_data.getString("GroupName"));
                                                bean.setNEW(json_data.getString("NEW"));
                                                bean.setTC(json_data.getString("TC"));



                                                // Counts must be whole-number strings. A value such
                                                // as "3.5" or "" makes parseInt throw, which skips
                                                // binding and leaves the list partly filled.
                                                // Example: Active "10" and "5", TC "1" and "0", NEW
                                                // "2" and "3" give totals 15, 1 and 5.
                                                active_sum_o = active_sum_o + Integer.parseInt(json_data.getString("Active"));

                                                tc = tc + Integer.parseInt(json_data.getString("TC"));
                                                new_vl = new_vl + Integer.parseInt(json_data.getString("NEW"));

                                                list.add(bean);


                                            }

                                            // With no rows, the RecyclerView and the total labels
                                            // keep whatever they showed before.
                                            if (list.size() != 0) {
                                                // A grid with a span count of 1 lays the rows out in
                                                // a single column.
                                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                                recyclerView.setLayoutManager(gridLayoutManager);
                                                staffAnalysisCateogryAdapter = new
                                                        StaffAnalysisCateogryAdapter(getActivity(), list);
                                                recyclerView.setAdapter(staffAnalysisCateogryAdapter);


                                                tv_active.setText(active_sum_o + "");

                                                tv_new.setText(new_vl + "");
                                                tv_tc.setText(tc + "");
                                            }


                                        } else {

                                            // For a non-OK code, the server's Result text is
                                            // shown; the OK button only closes the dialog.
                                            AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
                                            alertadd.setTitle("");
                                            alertadd.setMessage(Result);
                                            alertadd.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            alertadd.show();
                                        }
                                    } else {
                                        // A null or empty reply hides the dialog and leaves the
                                        // screen unchanged, with no message.
                                        utilObj.hideProgressDialog();
                                    }
                                } else {
                                    utilObj.hideProgressDialog();
                                }
                            } catch (Exception ex) {
                                utilObj.hideProgressDialog();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utilObj.hideProgressDialog();
                            // A lost connection shows the helper's internet alert; every other
                            // Volley error shows a generic retry message.
                            if (error instanceof NoConnectionError) {
                                utilObj.intenetAlert(getActivity());
                            } else {
                                utilObj.alert(getActivity(), "Unable to load data. Please try again.");
                            }
                        }
                    }
            ) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();


                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {


                    // The body is the raw JSON text, which is why getParams stays empty.
                    byte[] body = new byte[0];
                    body = AllyearJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);

                    return body;
                }
            };
            // Initial timeout of 0 ms, at most one retry, and a backoff multiplier of 1.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    1,
                    1));
            // Reusing the field keeps repeated calls on the same queue instead of building a new
            // one each time.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            requestQueue.add(request);
        }


    }
}
