/*
 * Fetches staff counts grouped by gender from the jGetAnalysisChart service and shows them as rows
 * in a RecyclerView. onCreateView creates the list, queues the request through load_url and only
 * then binds the RecyclerView. That order works because Volley hands the response to the listener
 * later, on the main thread, after initialise has run. The request body and its hash carry the
 * same school, year, field, group and module values, and each response row becomes a
 * StrengthAnalysisModel. onDestroyView stops the request queue, so a later view starts with a new
 * one.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.principal_Module.principalAdapters.StaffAnalysisGenderAdapter;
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

public class StaffGender extends Fragment {
    private UtilInterface utilObj;
    /**
     * Cleared at the start of every request and refilled from the response; the adapter is given
     * this same list.
     */
    private ArrayList<StrengthAnalysisModel> list;

    StaffAnalysisGenderAdapter staffAnalysisGenderAdapter;
    RecyclerView recyclerView;
    ImageView tvStatusMsg;
    LinearLayout header;
    private ListView libNewArr;
    Typeface typeface1;
    /**
     * Made on the first request and dropped again in onDestroyView.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.cateogry_staff, container, false);
        list = new ArrayList<StrengthAnalysisModel>();
        load_url();
        initialise(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog can be showing only if a request was queued, so it is hidden only then; stop()
        // halts the queue's dispatch threads once the view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
            // Nulled so a request from the next view builds a fresh queue.
            requestQueue = null;
            utilObj.hideProgressDialog();
        }
    }

    private void initialise(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewBar);
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

    }

    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {
            // A SchoolId of 0 skips the load without any alert and leaves the list empty.
            if (Singlton.getInstance().SchoolId != 0) {
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                    CallAllStaffGenderValue();

                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    private void CallAllStaffGenderValue() {
        list.clear();
        int showId = Singlton.getInstance().SchoolId;
        if (showId != 0) {
            // The hash input joins UID, SchoolId, AcaStart, the field list, the group Gender and
            // module 13 with '|'; the body sends the same values under its own keys.
            String Key = Singlton.getInstance().UID + "|" + showId + "|"
                    + Singlton.getInstance().AcaStart + "|" + "CurrentStaff,DepartedStaff,NewJoining" + "|" + "Gender" + "|" + "13";

            String tokens = utilObj.encrypt(Key);
            final JSONObject AllyearJson = new JSONObject();
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "Gender");
                AllyearJson.put("Fields", "CurrentStaff,DepartedStaff,NewJoining");
                AllyearJson.put("ModuleID", "13");
                AllyearJson.put("hashvalue", tokens);
                AllyearJson.put("UID", Singlton.getInstance().UID);

                Log.d("TAG", "AllyearJson: " + AllyearJson);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shown once the body is built; the empty, OK, non-OK, exception and error paths all
            // hide it.
            utilObj.showProgressDialog(getActivity(), "Loading...");


            StringRequest jsonObjRequest = new StringRequest(Request.Method.POST,
                    Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);
                            try {
                                // An empty response only hides the dialog, with no message and no
                                // rows.
                                if (response == null || response.length() <= 0) {
                                    utilObj.hideProgressDialog();
                                    return;
                                } else {
                                    utilObj.hideProgressDialog();
                                    JSONObject activitiesJson = new JSONObject(response);
                                    String responseCode = activitiesJson.getString("ResponseCode");
                                    String Error = activitiesJson.getString("Error");
                                    String Result = activitiesJson.getString("Result");
                                    // matches is a whole-string regex test, so only the exact text
                                    // OK counts as success, and ok goes to the alert branch.
                                    if (responseCode.matches("OK")) {
                                        // getJSONArray throws if AcademicAnalysis is absent. The
                                        // catch below hides the dialog and says the data did not
                                        // load.
                                        JSONArray activities = activitiesJson.getJSONArray("AcademicAnalysis");
                                        // Each row maps five string keys into one model; a missing
                                        // key throws, and the catch shows the retry alert with no
                                        // rows shown.
                                        for (int k = 0; k < activities.length(); k++) {
                                            JSONObject strObj = activities.getJSONObject(k);
                                            StrengthAnalysisModel strengthAnalysisModel = new StrengthAnalysisModel();
                                            strengthAnalysisModel.setActive(strObj.getString("Active"));
                                            strengthAnalysisModel.setDropout(strObj.getString("Dropout"));
                                            strengthAnalysisModel.setGroupName(strObj.getString("GroupName"));
                                            strengthAnalysisModel.setNEW(strObj.getString("NEW"));
                                            strengthAnalysisModel.setTC(strObj.getString("TC"));
                                            list.add(strengthAnalysisModel);
                                        }
                                        // With zero rows no layout manager or adapter is set, so
                                        // the RecyclerView stays blank.
                                        if (list.size() != 0) {
                                            RecyclerView.LayoutManager layoutManageres = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(layoutManageres);
                                            staffAnalysisGenderAdapter = new StaffAnalysisGenderAdapter(getActivity(), list);
                                            recyclerView.setAdapter(staffAnalysisGenderAdapter);

                                        }
                                    } else {
                                        // A non-OK answer shows the server's Result text in a
                                        // dialog whose OK button only closes it.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setTitle("");
                                        alertDialog.setMessage(Result);
                                        alertDialog.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                        alertDialog.show();


                                    }
                                }
                            } catch (Exception e) {
                                Log.e("StaffGender", "Failed to parse jGetAnalysisChart response", e);
                                utilObj.hideProgressDialog();
                                utilObj.alert(getActivity(), "Unable to load data. Please try again.");
                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    utilObj.hideProgressDialog();
                }

            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers or form parameters; the request content comes only from
                    // getBody.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // getBytes() encodes with the platform default charset.
                    byte[] body = AllyearJson.toString().getBytes();
                    Log.d("TAG", "getBody: "+body);
                    return body;// your JSONObject BODY
                }
            };
            // Uses Volley's default timeout so a stalled connect or read ends in an error.
            jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Reuses the queue while the view lives; onDestroyView nulls it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            requestQueue.add(jsonObjRequest);
        }

    }
}
