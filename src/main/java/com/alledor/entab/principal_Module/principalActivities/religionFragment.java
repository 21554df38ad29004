/*
 * Requests student strength counts grouped by religion from the jGetAnalysisChart service and
 * shows them as a two-column grid of cards. onCreateView starts the request through load_url
 * before initialise finds the views. Volley delivers responses on the main thread only after
 * onCreateView has returned, so the views are assigned by the time the callbacks use them.
 * CallReligionValue posts a JSON body carrying a hash of the same fields, then parses the
 * AcademicAnalysis array into StrengthAnalysisModel items. A progress dialog covers the request,
 * and every outcome hides it again.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.alledor.entab.principal_Module.principalAdapters.StudentAnalysisReligionAdapter;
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

public class religionFragment extends Fragment {
    Typeface typeface1;
    RecyclerView recyclerView;
    private UtilInterface utilObj;
    private ImageView tvStatusMsg;
    StudentAnalysisReligionAdapter studentAnalysisReligionAdapter;
    private RequestQueue requestQueue;

    /**
     * Stopping the queue here halts dispatch of its pending requests. Setting it to null lets
     * CallReligionValue build a fresh queue if another request is made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //for link utility module Object to activity object
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        //Get Parent View

        View localView = inflater.inflate(R.layout.cateogry_staff, container, false);
        load_url();
        initialise(localView);

        return localView;
    }


    private void initialise(View localView) {

        recyclerView = (RecyclerView) localView.findViewById(R.id.recyclerviewBar);
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        tvStatusMsg=(ImageView)localView.findViewById(R.id.tvStatusMsg);
    }

    /**
     * No token shows the session-expired alert, while a token with SchoolId 0 does nothing at all,
     * with no request and no message. A network check result other than 1 shows the internet alert
     * instead of calling the service.
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {

            if (Singlton.getInstance().SchoolId != 0) {
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                        CallReligionValue();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Rebuilt empty at the start of each request, so a later response never appends to an earlier
     * one.
     */
    private ArrayList<StrengthAnalysisModel> list;

    private void CallReligionValue() {
        list = new ArrayList<>();

        int schId = Singlton.getInstance().SchoolId;
        if (schId != 0) {
            // Pipe-joined string of the same values that are also sent as separate JSON fields.
            // For UID 12 and school 5 it starts "12|5|", then AcaStart, then
            // "|Active,TC,DropOut,NewAdmission|Releigion|3".
            String userDetails = Singlton.getInstance().UID + "|" + schId + "|" + Singlton.getInstance().AcaStart + "|" +
                    "Active,TC,DropOut,NewAdmission" + "|" + "Releigion" + "|" + "3";

            // The encrypted string travels in the body as hashvalue, alongside the plain fields it
            // was built from.
            String encryptedtext11 = utilObj.encrypt(userDetails);

            final JSONObject AllyearJson = new JSONObject();
            // A JSONException here is only printed; the request still goes out with whichever
            // fields were put before the failure.
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "Releigion");
                AllyearJson.put("Fields", "Active,TC,DropOut,NewAdmission");
                AllyearJson.put("ModuleID", "3");
                AllyearJson.put("hashvalue", encryptedtext11);
                AllyearJson.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "AllyearJson: " + AllyearJson);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown before queueing, and each of the OK, non-OK, empty-response,
            // exception and network-error paths hides it.
            utilObj.showProgressDialog(getActivity(), "Loading...");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEY", response);
                    try {
                        // An empty response only hides the dialog, leaving the grid and the status
                        // image as they were.
                        if (response != null && response.length() > 0) {

                            JSONObject jobj = new JSONObject(response);
                            String ResponseCode = jobj.getString("ResponseCode");
                            // The value is discarded, but getString throws when "Error" is
                            // missing, which sends the response to the catch block and shows the
                            // status image.
                            jobj.getString("Error");
                            String Result = jobj.getString("Result");
                            // matches treats "OK" as a regular expression that must cover the
                            // whole string, so only exactly "OK" passes; "ok" or "OK " go to the
                            // dialog branch.
                            if (ResponseCode.matches("OK")) {
                                utilObj.hideProgressDialog();
                                JSONArray jsonArr = jobj.getJSONArray("AcademicAnalysis");
                                // A missing key in any element throws and abandons the rest of the
                                // loop. The partly filled list is never shown, and the catch block
                                // shows the status image instead.
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject jsonObj = jsonArr.getJSONObject(i);
                                    StrengthAnalysisModel strengthAnalysisModel = new StrengthAnalysisModel();
                                    strengthAnalysisModel.setActive(jsonObj.getString("Active"));
                                    strengthAnalysisModel.setDropout(jsonObj.getString("Dropout"));
                                    strengthAnalysisModel.setGroupName(jsonObj.getString("GroupName"));
                                    strengthAnalysisModel.setNEW(jsonObj.getString("NEW"));
                                    strengthAnalysisModel.setTC(jsonObj.getString("TC"));

                                    list.add(strengthAnalysisModel);
                                }
                                // An OK response with an empty array shows the status image
                                // instead of the grid.
                                if (list.size() != 0) {
                                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                                    recyclerView.setLayoutManager(layoutManager);
                                    studentAnalysisReligionAdapter = new StudentAnalysisReligionAdapter(getActivity(), list);
                                    recyclerView.setAdapter(studentAnalysisReligionAdapter);
                                    // A spacing of 0 makes every offset zero, so the cards sit
                                    // edge to edge.
                                    religionFragment.SpacesItemDecoration spacesItemDecoration = new religionFragment.SpacesItemDecoration(0);
                                    recyclerView.addItemDecoration(spacesItemDecoration);
                                } else {
                                    tvStatusMsg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                utilObj.hideProgressDialog();
                                AlertDialog.Builder builder;

                                builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                // The server's Result text becomes the dialog message; the OK
                                // button only dismisses it.
                                builder.setMessage(Result);
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                            }
                                        });

                                builder.show();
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
                    // Failures hide the progress dialog and show the status image.
                    utilObj.hideProgressDialog();
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    if (error instanceof NoConnectionError) {

                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();


                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    byte[] body = (AllyearJson.toString()).getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;

                }
            };
            // Volley's default initial timeout, with the default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request queue is created once per fragment and stopped in onDestroy.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Gives every grid item the same left, right and bottom inset, and a top inset only to the
     * item at adapter position 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Example with space 8: item 0 gets top 8, and item 1 in the same row of the two-column
         * grid gets top 0. Every item gets bottom 8, so rows end up 8 apart.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }
    }
}
