/*
 * Loads staff strength per staff category for the logged-in school and shows it as a list with
 * summed totals. onCreateView inflates the layout and binds the total fields through initialise,
 * then runs load_url. load_url checks the session, the school and the network before
 * CallAllStrengthValue posts a JSON request to the analysis-chart service. The response callback
 * fills the shared list with one StrengthAnalysisModel per returned group and sums the Active, NEW
 * and TC counts. It then hands the list to a StaffAnalysisCateogryAdapter on a one-column grid.
 * The fragment owns its Volley queue, which is created on the first request and stopped in
 * onDestroy.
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

public class StaffClassWiseStrength extends Fragment {

    /**
     * Util service fetched from InstanceFactory under the "util" key; it supplies the network
     * check, the alerts, the progress dialog and the encrypt call used for the request hash.
     */
    private UtilInterface utilObj;
    Typeface typeface1;

    TextView tv_active, tv_new, tv_tc;
    ImageView tvStatusMsg;
    StaffAnalysisCateogryAdapter staffAnalysisCateogryAdapter;
    RelativeLayout staffToatl;
    /**
     * Rows from the last response; cleared at the start of every request and passed by reference
     * to the adapter, so the adapter shows whatever this list holds.
     */
    private ArrayList<StrengthAnalysisModel> list;
    private ListView libNewArr;
    RecyclerView recyclerView;
    LinearLayout header;
    /**
     * Null until the first request builds it, and set back to null in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        View v = inflater.inflate(R.layout.cateogry_staff, container, false);
        list = new ArrayList<StrengthAnalysisModel>();
        // initialise must run before load_url here so that the total TextViews are bound before
        // any response can set them.
        initialise(v);
        load_url();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // stop() halts the queue's dispatcher threads; nulling the field lets a new queue be
            // built if another request is made.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private void initialise(View v) {
        // createFromAsset throws if the font file is not in the app's assets, which would end
        // onCreateView.
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        recyclerView = v.findViewById(R.id.recyclerviewBar);
        tv_active = (TextView) v.findViewById(R.id.actv_vlus);
        tv_new = (TextView) v.findViewById(R.id.nw_vlus);
        tv_tc = (TextView) v.findViewById(R.id.tc_vlus);
        staffToatl = (RelativeLayout) v.findViewById(R.id.bottom_total);
        // The totals bar is made visible before any data arrives, so it shows its layout defaults
        // until a non-empty response fills it.
        staffToatl.setVisibility(View.VISIBLE);
    }


    private void load_url() {

        // Three gates apply in order. A null login token shows the session-expired alert, and a
        // zero SchoolId does nothing at all. A network check result other than 1 shows the
        // internet alert. The request is sent only when all three pass.
        if (Singlton.getInstance().logintoken != null) {
            if (Singlton.getInstance().SchoolId != 0) {
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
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
        // Clearing first keeps rows from an earlier call out of this response's list.
        list.clear();

        final String AcaStart = String.valueOf(Singlton.getInstance().AcaStart);
        final int Scl = Singlton.getInstance().SchoolId;
        // SchoolId is read again here, so the request is skipped if it is 0 at this point.
        if(Scl!=0) {

            // The hash input joins UID, school id, academic start, the fields, the group and
            // module 13 with pipes, as
            // UID|Scl|AcaStart|CurrentStaff,DepartedStaff,NewJoining|Staff Category|13. The same
            // values go into the JSON body, so a change on one side must be mirrored on the other.
            String one = Singlton.getInstance().UID + "|" + Scl + "|" + AcaStart + "|CurrentStaff,DepartedStaff,NewJoining|Staff Category|13";
            String HashKey = utilObj.encrypt(one);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart";

            JSONObject AllyearJson = new JSONObject();
            // A JSONException here is only printed; the request is still sent with whatever keys
            // were put before the failure.
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "Staff Category");
                AllyearJson.put("Fields", "CurrentStaff,DepartedStaff,NewJoining");
                AllyearJson.put("ModuleID", "13");
                AllyearJson.put("hashvalue", HashKey);
                AllyearJson.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "AllyearJson: " + AllyearJson);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This dialog is hidden on every path of both callbacks: a non-empty response, an
            // empty response, a thrown exception and a network error.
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
                                    // getString throws if ResponseCode, Error or Result is
                                    // missing; the catch below then only hides the dialog and
                                    // shows no message.
                                    String responseCode = json.getString("ResponseCode");
                                    String Error = json.getString("Error");
                                    String Result = json.getString("Result");

                                    // matches treats "OK" as a regex over the whole string, so
                                    // only an exact "OK" takes this path; any other code shows
                                    // Result in a dialog.
                                    if (responseCode.matches("OK")) {
                                        JSONArray academicAnalysis = json.getJSONArray("AcademicAnalysis");

                                        int active_total = 0;
                                        int new_total = 0;
                                        int tc_total = 0;

                                        // Each entry becomes one model row and adds to the three
                                        // totals; rows with Active "10" and "4" give active_total
                                        // 14. A count that is not an integer makes parseInt throw,
                                        // and the catch then stops after the rows already added,
                                        // leaving the totals unwritten.
                                        for (int i = 0; i < academicAnalysis.length(); i++) {
                                            JSONObject c = academicAnalysis.getJSONObject(i);
                                            StrengthAnalysisModel analysis = new StrengthAnalysisModel();
                                            analysis.setActive(c.getString("Active"));
                                            analysis.setDropout(c.getString("Dropout"));
                                            analysis.setGroupName(c.getString("GroupName"));
                                            analysis.setNEW(c.getString("NEW"));
                                            analysis.setTC(c.getString("TC"));

                                            active_total = active_total + Integer.parseInt(c.getString("Active"));
                                            tc_total = tc_total + Integer.parseInt(c.getString("TC"));
                                            new_total = new_total + Integer.parseInt(c.getString("NEW"));
                                            list.add(analysis);
                                        }
                                        // With no rows, the totals and the RecyclerView keep
                                        // whatever they showed before.
                                        if (list.size() != 0) {

                                            tv_active.setText("" + active_total);
                                            tv_new.setText("" + new_total);
                                            tv_tc.setText("" + tc_total);

                                            //recyclerview
                                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);

                                            // A span count of 1 makes the grid a single vertical
                                            // column; a new manager and a new adapter are set on
                                            // every successful response.
                                            recyclerView.setLayoutManager(gridLayoutManager);

                                            staffAnalysisCateogryAdapter = new StaffAnalysisCateogryAdapter(getActivity(), list);

                                            recyclerView.setAdapter(staffAnalysisCateogryAdapter);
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
                    // Every network error hides the progress dialog and says why.
                    utilObj.hideProgressDialog();
                    if (error instanceof NoConnectionError) {
                        utilObj.intenetAlert(getActivity());
                    } else {
                        utilObj.alert(getActivity(), "Unable to load data. Please try again.");
                    }

                }

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers and no form params are added; the request content comes
                    // from getBody alone.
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
                    // The body is the JSON built above, encoded with the platform default charset;
                    // the logged value is the array reference, not its text.
                    byte[] body = AllyearJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };

            // Volley's default timeout applies to connect and read. The default retry count and a
            // backoff of 1 still apply.
            allexam.setRetryPolicy(new DefaultRetryPolicy(
                    DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)); // 1f

            // One request queue is created on first use and stopped when the fragment is destroyed.
            if (requestQueue == null) {
                // Built from the hosting activity, so getActivity() must be non-null when the
                // first request is made.
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            requestQueue.add(
                    allexam);
        }
    }
}
