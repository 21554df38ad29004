/*
 * Fetches a student strength breakdown grouped by gender (active, TC, dropout and new admission
 * counts) from the jGetAnalysisChart service and shows it in a RecyclerView. load_url checks the
 * session token, school id and network, then CallGenderValue builds a JSON body carrying an
 * encrypted hash of the same fields. It posts that body through a request queue owned by the
 * fragment and stopped in onDestroy. A ResponseCode of "OK" fills the list; any other code shows
 * the Result text in a dialog; parse failures and network errors show the status image.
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
import com.android.volley.RetryPolicy;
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

public class GenderFragment extends Fragment {
    private UtilInterface utilObj;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new list on each CallGenderValue call, so rows from an earlier response
     * never mix in.
     */
    private ArrayList<StrengthAnalysisModel> list;
    private StaffAnalysisGenderAdapter staffAnalysisGenderAdapter;
    private Typeface typeface1;
    private ImageView tvStatusMsg;
    private RequestQueue requestQueue;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps queued requests from being dispatched once the fragment is
        // gone. Nulling it lets a later call build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.cateogry_staff, container, false);
        // Running the request before initialise is fine: Volley delivers the response later on the
        // main thread, after onCreateView has returned and recyclerView and tvStatusMsg are set.
        load_url();
        initialise(view);
        return view;
    }

    private void initialise(View view) {
        recyclerView = view.findViewById(R.id.recyclerviewBar);
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        tvStatusMsg = view.findViewById(R.id.tvStatusMsg);
    }

    private void load_url() {
        // With a token present but a SchoolId of 0, nothing happens at all: no request and no
        // alert.
        if (Singlton.getInstance().logintoken != null) {
            if (Singlton.getInstance().SchoolId != 0) {
                int internet = utilObj.checkingNetworkConncetion(getActivity());
                // Only a return value of 1 sends the request; any other value shows the network
                // alert instead.
                if (internet == 1) {
                    CallGenderValue();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    private void CallGenderValue() {
        list = new ArrayList<>();
        int SchoolId = Singlton.getInstance().SchoolId;
        if (SchoolId != 0) {
            String UID = String.valueOf(Singlton.getInstance().UID);
            String AcaYear = String.valueOf(Singlton.getInstance().AcaStart);
            String Fields = "Active,TC,DropOut,NewAdmission";
            String Group = "Gender";
            String ModuleID = "3";
            // The parts are joined with '|' in a fixed order, so a UID of 5 and a SchoolId of 12
            // give an input starting "5|12|". Reordering the parts changes the hash value.
            String resultvalue = utilObj.encrypt(UID + '|' + SchoolId + '|' + AcaYear + '|' + Fields + '|' + Group + '|' + ModuleID);
            // The request's getBody reads this object later, so every put must happen before the
            // request is queued.
            JSONObject AllyearJson = new JSONObject();
            try {

                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", Group);
                AllyearJson.put("Fields", Fields);
                AllyearJson.put("ModuleID", ModuleID);
                AllyearJson.put("hashvalue", resultvalue);
                AllyearJson.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "AllyearJson: " + AllyearJson);
                // This URL is only logged; the request below builds the same address again.
                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart";
                Log.d("URL", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String progressMessage = "Loading...";
            // Every path of both listeners hides this dialog again.
            utilObj.showProgressDialog(getActivity(), progressMessage);
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.i("VOLLEY", response);
                    try {
                        if (response != null && response.length() > 0) {


                            JSONObject object = new JSONObject(response);

                            // getString throws when a key is absent. That lands in the catch
                            // below, which hides the dialog and shows the status image, so "Error" and "Result" must be
                            // present even on success.
                            String ResponseCode = object.getString("ResponseCode");
                            String ErrorMessage = object.getString("Error");
                            String ResultMessage = object.getString("Result");

                            // matches does a whole-string regex match; with no special characters
                            // in "OK" it acts like a case-sensitive equals, so "ok" goes to the
                            // else branch.
                            if (ResponseCode.matches("OK")) {
                                utilObj.hideProgressDialog();
                                // Each element needs all five keys. A missing one throws, the
                                // catch shows the status image, and the partly filled list is
                                // never attached.
                                JSONArray jsonArray = object.getJSONArray("AcademicAnalysis");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    StrengthAnalysisModel values = new StrengthAnalysisModel();
                                    values.setActive(object1.getString("Active"));
                                    values.setDropout(object1.getString("Dropout"));
                                    values.setGroupName(object1.getString("GroupName"));
                                    values.setNEW(object1.getString("NEW"));
                                    values.setTC(object1.getString("TC"));
                                    list.add(values);
                                }
                                // An "OK" response with an empty array shows the status image
                                // instead of an empty list.
                                if (list.size() != 0) {
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                    recyclerView.setLayoutManager(llm);
                                    staffAnalysisGenderAdapter = new StaffAnalysisGenderAdapter(getActivity(), list);
                                    recyclerView.setAdapter(staffAnalysisGenderAdapter);
                                } else {
                                    tvStatusMsg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                utilObj.hideProgressDialog();
                                // The OK button only closes the dialog; the list stays empty.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder.setMessage(ResultMessage);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {


                                    }
                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }

                        } else {
                            utilObj.hideProgressDialog();
                        }
                    } catch (Exception e) {
                        utilObj.hideProgressDialog();
                        tvStatusMsg.setVisibility(View.VISIBLE);
                    }

                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utilObj.hideProgressDialog();
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    if (error instanceof NoConnectionError) {

                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // An empty map, so no headers are added beyond the ones Volley sets.
                    Map<String, String> map = new HashMap<>();
                    return map;
                }

                @Override
                protected Map<String, String> getParams() {
                    // Because getBody is overridden, Volley never reads these params; the body is
                    // only the JSON object.
                    final Map<String, String> map = new HashMap<>();


                    return map;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = null;
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    body = AllyearJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };

            // The initial timeout is Volley's default. Volley's DEFAULT_MAX_RETRIES allows one retry.
            int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            // The request queue is created once per fragment and stopped in onDestroy.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            requestQueue.add(jsonObjectRequest);

        }
    }
}
