/*
 * Loads class-wise student counts (Active, TC, Dropout, New) for the current school and academic
 * start, shows one row per returned record in a RecyclerView and puts the four column totals in a
 * bottom bar. onCreateView binds the views and fills a pastel palette in initialise, then load_url
 * checks the session, school id and network before CallAllStrengthValue posts a JSON body to
 * jGetAnalysisChart. The response listener parses the rows, sums the totals and gives each row a
 * palette color that changes when the group name changes. Totals, the row list and the color
 * cursor are fields that are reset at the start of every request. One Volley queue per fragment
 * instance is created on first use and stopped in onDestroy.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ClasswiseStrngth extends Fragment {

    /**
     * Image shown in place of the list when the response holds no rows.
     */
    ImageView tvStatusMsg;
    private RecyclerView libNewArr;
    private LinearLayoutManager layoutManager;
    TextView tv_active, tv_tc, tv_new, tv_dropout;
    private UtilInterface utilObj;
    LinearLayout header;

    /**
     * Running sums of the Active, TC, Dropout and NEW values over all rows of the latest response.
     */
    int active;
    int tc, droup, news;
    /**
     * Backing list for the adapter; it is the same list object across requests and is cleared
     * before each one.
     */
    private ArrayList<StrengthAnalysisModel> list;
    TextView tv_cornerview;
    RelativeLayout bottomtotal;

    Typeface typeface4, typeface1;
    /**
     * Row palette indexed by p; it is filled in initialise.
     */
    ArrayList<Integer> clrs = new ArrayList<>();
    /**
     * Color-grouping cursor: asset is the group name that last changed the color, ss is the name
     * of the last row that repeated asset, and p is the palette index in use.
     */
    String asset = "";
    int p = 0;
    String ss = "";
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // utilObj must be set before initialise and load_url, since load_url calls its encrypt and
        // network check methods.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View rootView = inflater.inflate(R.layout.student_strngth_classwise, container, false);
        typeface4 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        // Created before load_url because CallAllStrengthValue clears it first thing.
        list = new ArrayList<>();

        initialise(rootView);
        load_url();

        return rootView;
    }


    private void initialise(View v) {
        header = (LinearLayout) v.findViewById(R.id.headerrr);
        // The header row is hidden and the totals bar is shown, so the totals are the only summary
        // on screen.
        header.setVisibility(View.GONE);
        tvStatusMsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        libNewArr = (RecyclerView) v.findViewById(R.id.listNewArriawal);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tv_active = (TextView) v.findViewById(R.id.actv_vlu);
        tv_new = (TextView) v.findViewById(R.id.nw_vlu);
        tv_tc = (TextView) v.findViewById(R.id.tc_vlu);
        tv_dropout = (TextView) v.findViewById(R.id.drpt_vlu);
        bottomtotal = (RelativeLayout) v.findViewById(R.id.total_bottom);
        bottomtotal.setVisibility(View.VISIBLE);
        tv_cornerview = (TextView) v.findViewById(R.id.dropdowntxt);
        tv_cornerview.setTypeface(typeface4);

        // After one initialise call the palette holds 18 colors, indexes 0 to 17.
        clrs.add(Color.parseColor("#e1dfa5"));
        clrs.add(Color.parseColor("#bed0e5"));
        clrs.add(Color.parseColor("#dcc28b"));
        clrs.add(Color.parseColor("#c8a4b1"));
        clrs.add(Color.parseColor("#d7e3b7"));
        clrs.add(Color.parseColor("#e3b8ac"));
        clrs.add(Color.parseColor("#b5bcd9"));
        clrs.add(Color.parseColor("#f1c9ae"));
        clrs.add(Color.parseColor("#e3c99b"));
        clrs.add(Color.parseColor("#c5d3c7"));
        clrs.add(Color.parseColor("#dac2c2"));
        clrs.add(Color.parseColor("#ebe1ac"));
        clrs.add(Color.parseColor("#c7d0bc"));
        clrs.add(Color.parseColor("#dcc5ac"));
        clrs.add(Color.parseColor("#cbb7cd"));
        clrs.add(Color.parseColor("#e9bd9b"));
        clrs.add(Color.parseColor("#afd3a7"));
        clrs.add(Color.parseColor("#c2dade"));
    }

    private void load_url() {
        String url = "";
        // Without a login token no request is made and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            int schoolId = Singlton.getInstance().SchoolId;
            // A school id of 0 ends the method with no request and no message.
            if (schoolId != 0) {
                String str_hashValue = ("" + schoolId + "|" + Singlton.getInstance().AcaStart +
                        "|Active,TC,DropOut,NewAdmission|Class|3");
                String hashvalue = utilObj.encrypt(str_hashValue);
                url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart/" + schoolId + "/" +
                        Singlton.getInstance().AcaStart + "/Active,TC,DropOut,NewAdmission/Class/3/" + hashvalue;
                Log.i("printurl", " ======= : " + url);
                // Only a return value of 1 from the network check sends the request; any other
                // value shows the internet alert.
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

    /* Get Values Api URL Call*/
    private void CallAllStrengthValue() {

        list.clear();
        // Totals and color grouping state are reset with it.
        active = 0;
        tc = 0;
        droup = 0;
        news = 0;
        asset = "";
        p = 0;
        ss = "";
        int schoolId = Singlton.getInstance().SchoolId;
        if (schoolId != 0) {
            // The hash input is pipe-separated and starts with UID, then school id and academic
            // start. utilObj.encrypt turns it into the hashvalue sent with the same fields in the
            // body.
            String str_hashValue = (Singlton.getInstance().UID + "|" + schoolId + "|" + Singlton.getInstance().AcaStart + "|Active,TC,DropOut,NewAdmission|Class|3");
            String hashvalue = utilObj.encrypt(str_hashValue);
            final JSONObject AllyearJson = new JSONObject();
            // A JSONException here is only logged; the request is still sent with whatever fields
            // were put before it.
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "Class");
                AllyearJson.put("Fields", "Active,TC,DropOut,NewAdmission");
                AllyearJson.put("ModuleID", "3");
                AllyearJson.put("hashvalue", hashvalue);
                AllyearJson.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "AllyearJson: " + AllyearJson);

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each listener path below hides this dialog: an empty response, any parse exception,
            // the error listener, and a non-empty response before it is parsed.
            utilObj.showProgressDialog(getActivity(), "Loading...");
            StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAnalysisChart",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);
                            try {
                                // An empty body only hides the dialog, so the list and totals keep
                                // whatever they showed before.
                                if (response != null && response.length() > 0) {

                                    utilObj.hideProgressDialog();
                                    JSONObject jsonObj = new JSONObject(response);
                                    // getString throws when a key is missing, so ResponseCode,
                                    // Error and Result must all be present even on success. A
                                    // missing key lands in the catch below and nothing new is
                                    // shown.
                                    String status = jsonObj.getString("ResponseCode");
                                    jsonObj.getString("Error");
                                    String result = jsonObj.getString("Result");
                                    // matches tests the whole string as a regex, so only a code of
                                    // exactly "OK" counts as success.
                                    if (status.matches("OK")) {
                                        JSONArray AcademicResArray = jsonObj.getJSONArray("AcademicAnalysis");

                                        // Every element becomes one model in server order. The
                                        // counts come in as strings and are parsed only for the
                                        // totals.
                                        for (int i = 0; i < AcademicResArray.length(); i++) {
                                            JSONObject oneobj = AcademicResArray.getJSONObject(i);
                                            StrengthAnalysisModel mymodel = new StrengthAnalysisModel();
                                            mymodel.setActive(oneobj.getString("Active"));
                                            // Totals are fields reset to 0 with list on each call
                                            // and add up every row. A non-numeric count makes
                                            // parseInt throw,
                                            // which goes to the outer catch, so nothing is shown.
                                            active = active + Integer.parseInt(oneobj.getString("Active"));
                                            mymodel.setDropout(oneobj.getString("Dropout"));
                                            droup = droup + Integer.parseInt(oneobj.getString("Dropout"));
                                            mymodel.setGroupName(oneobj.getString("GroupName"));
                                            mymodel.setNEW((oneobj.getString("NEW")));
                                            news = news + Integer.parseInt(oneobj.getString("NEW"));
                                            mymodel.setTC(oneobj.getString("TC"));
                                            tc = tc + Integer.parseInt(oneobj.getString("TC"));

                                            // Matching is by equality: a name equal to the
                                            // previous group's name keeps that
                                            // color. Rows "I","I","II" get colors 0, 0, 1: row 0
                                            // sets asset without stepping p, row 1 matches "I",
                                            // and row 2 moves p to 1 because "II" differs from ss
                                            // "I".
                                            if (!asset.equals(oneobj.getString("GroupName"))) {
                                                asset = oneobj.getString("GroupName");
                                                if (i > 0) {
                                                    if (!asset.equalsIgnoreCase(ss)) {
                                                        p++;
                                                    }
                                                }
                                                // Once p passes the last palette index, rows fall
                                                // back to color 0. With 18 colors, p = 18 gives
                                                // color 0.
                                                if (p < clrs.size()) {
                                                    mymodel.setColor(clrs.get(p));
                                                } else {
                                                    mymodel.setColor(clrs.get(0));
                                                }
                                            } else if (asset.equals(oneobj.getString("GroupName"))) {
                                                if (p < clrs.size()) {
                                                    mymodel.setColor(clrs.get(p));
                                                } else {
                                                    mymodel.setColor(clrs.get(0));
                                                }
                                                ss = oneobj.getString("GroupName");
                                            }
                                            list.add(mymodel);
                                        }

                                        // A response with zero rows shows the status image and
                                        // hides the list; the totals views keep their old text.
                                        if (list.size() != 0) {
                                            // A new adapter is built over the shared list on each
                                            // successful response, and the four totals are written
                                            // as plain integers.
                                            Student_StrengthAnalysisAdapter adapter = new Student_StrengthAnalysisAdapter(getActivity(), list);
                                            libNewArr.setAdapter(adapter);
                                            libNewArr.setLayoutManager(layoutManager);
                                            tv_active.setText("" + active);
                                            tv_new.setText("" + news);
                                            tv_tc.setText("" + tc);
                                            tv_dropout.setText("" + droup);
                                            adapter.notifyDataSetChanged();
                                            tvStatusMsg.setVisibility(View.GONE);
                                            libNewArr.setVisibility(View.VISIBLE);
                                        } else {
                                            tvStatusMsg.setVisibility(View.VISIBLE);
                                            libNewArr.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // On any non-OK code the server's Result text is shown in
                                        // an alert whose OK button only dismisses it.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle("");
                                        builder.setMessage(result);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing but close the dialog
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }

                                } else {
                                    utilObj.hideProgressDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                utilObj.hideProgressDialog();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            utilObj.hideProgressDialog();
                            // A missing connection shows the app's internet alert. Other errors
                            // show a toast only while the fragment is still attached, because
                            // getActivity returns null after detach.
                            if (error instanceof NoConnectionError) {
                                utilObj.intenetAlert(getActivity());
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers are added to the request.
                    HashMap<String, String> header = new HashMap<String, String>();

                    return header;
                }

                @Override
                protected Map<String, String> getParams() {
                    // Params stay empty because the overridden getBody supplies the whole payload
                    // instead of form-encoded params.
                    Map<String, String> params = new HashMap<String, String>();


                    return params;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    // The JSON is serialized when Volley asks for the body and encoded with the
                    // platform default charset.
                    String requestBody = AllyearJson.toString();
                    byte[] body = requestBody.getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };
            // Volley's default initial timeout with one retry. One request queue is kept per
            // fragment instance.
            sr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The queue is created lazily on the application context, so it does not hold on to
            // the activity.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            }
            requestQueue.add(sr);
        }
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here; data is fetched only when the view is created.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests are not sent after destroy.
        // Clearing the field lets a later call build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
