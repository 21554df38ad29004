/*
 * Loads the report groups for the current school and session and shows them in a RecyclerView.
 * onCreateView tints the status bar, sets up the list and calls calltheDetails, which posts a JSON
 * body of session start, UID and school ID to the GetReportList endpoint. The response listener
 * turns each ReportGrouping entry into an AnaliysisReportbean holding its GroupName and
 * ReportMaster array, then hands the whole list to a new AnalysisreporterAdpter. Whenever no
 * groups can be shown, the tvResult image is made visible instead.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.model.AnaliysisReportbean;
import com.alledor.entab.principal_Module.principalAdapters.AnalysisreporterAdpter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalysisReport extends Fragment {
    AnalysisreporterAdpter schoolsetailsAdpter;
    /**
     * Backing list for the adapter; it is refilled in place on each OK response.
     */
    ArrayList<AnaliysisReportbean> groupdetails = new ArrayList<>();
    private UtilInterface utilObj;
    /**
     * Hidden only when ResponseCode is OK; every failure path sets it visible again.
     */
    ImageView tvResult;
    private RecyclerView list_schooldetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_school_details_list, container, false);

        // The status bar color calls need API 21 or higher, so older devices keep the default bar.
        // requireNonNull throws at once if the fragment is not attached to an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status is cleared and system-bar background drawing is enabled so that
            // setStatusBarColor takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.principal_statusbar));
            // Keeps the soft keyboard hidden when this screen opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        tvResult = (ImageView) root.findViewById(R.id.tvResult);
        list_schooldetails = (RecyclerView) root.findViewById(R.id.list_schooldetails);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_schooldetails.setLayoutManager(layoutManager);
        calltheDetails();

        return root;
    }


    /**
     * Sends one POST per call and fills the list from the reply. It does not check the login token
     * or the network first, so an offline device reaches the error listener.
     */
    private void calltheDetails() {
        JSONObject notimodule = new JSONObject();
        // Any exception while building the body is swallowed, and the request is sent with the
        // keys added so far.
        try {
            notimodule.put("Acastart", Singlton.getInstance().AcaStart);
            notimodule.put("UID", Singlton.getInstance().UID);
            notimodule.put("SchoolID", Singlton.getInstance().SchoolId);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "GetReportList";
            Log.d("TAG", url);

        } catch (Exception e) {

        }

        // Each response or error path below hides this dialog, including the catch.
        utilObj.showProgressDialog(getActivity(), "Loading ...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" +
                "GetReportList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null) {
                                if (response.length() > 0) {

                                        // The dialog is hidden before parsing, so it is already
                                        // closed if parsing fails; the catch hides it again.
                                        utilObj.hideProgressDialog();
                                        JSONObject mainObject = new JSONObject(response);
                                        String ResponseCode = mainObject.getString("ResponseCode");
                                        String Error = mainObject.getString("Error");
                                        String Result = mainObject.getString("Result");
                                        // matches tests the whole string, so only the exact text
                                        // OK takes this branch.
                                        if (ResponseCode.matches("OK")) {
                                            tvResult.setVisibility(View.GONE);
                                            JSONArray jsonArray = mainObject.getJSONArray("ReportGrouping");
                                            // getJSONArray throws when ReportGrouping is missing,
                                            // which goes to the catch and shows tvResult. An empty
                                            // array shows tvResult directly.
                                            if (jsonArray != null && jsonArray.length() > 0) {

                                                groupdetails.clear();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject object = jsonArray.getJSONObject(i);
                                                    AnaliysisReportbean reports = new AnaliysisReportbean();
                                                    // optString gives an empty name if GroupName is
                                                    // absent, but a missing ReportMaster throws and
                                                    // aborts the whole list.
                                                    reports.setmGroupname(jsonArray.getJSONObject(i).optString("GroupName"));
                                                    reports.setReportMaster(object.getJSONArray("ReportMaster"));

                                                    // groupdetails is a field and is cleared before
                                                    // the loop, so a later response replaces the
                                                    // earlier groups.
                                                    groupdetails.add(reports);
                                                }
                                                // A new adapter is attached on each OK response
                                                // rather than updating the old one.
                                                schoolsetailsAdpter = new AnalysisreporterAdpter(getActivity(), groupdetails);
                                                list_schooldetails.setAdapter(schoolsetailsAdpter);

                                            }
                                            else {
                                                tvResult.setVisibility(View.VISIBLE);
                                            }
                                        }
                                         else {
                                            // Non-OK codes show tvResult and the server's Result
                                            // text in a dialog whose OK button only closes it.
                                            tvResult.setVisibility(View.VISIBLE);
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


                                } else {
                                    tvResult.setVisibility(View.VISIBLE);
                                    utilObj.hideProgressDialog();

                                }
                            } else {
                                tvResult.setVisibility(View.VISIBLE);
                                utilObj.hideProgressDialog();
                            }

                        } catch (Exception exp) {
                            tvResult.setVisibility(View.VISIBLE);
                            utilObj.hideProgressDialog();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure just hides the dialog and shows tvResult; no message is
                // shown.
                utilObj.hideProgressDialog();
                tvResult.setVisibility(View.VISIBLE);
                if (error instanceof NoConnectionError) {

                }

            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                return parameters;
            }

            // Declares the body as UTF-8 JSON.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Serializes the object built at the start of calltheDetails, so the body holds
                // those three keys.
                return notimodule.toString().getBytes();
            }
        };
        // The connection uses Volley's default timeout. The policy allows one
        // retry with a backoff multiplier of 1.0.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        // A new queue is created for each call, and the finished listener stops it after this
        // single request so its worker threads end.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
    }


}
