/*
 * Shows student strength per academic session as a grouped bar chart and a list. When the view is
 * created, load_url checks the session token, school ID and network, then CallAllYearValue posts a
 * JSON request with a hash of the same values to the jGetAnalysisChart endpoint. The response
 * listener turns each AcademicAnalysis row into a StrengthAnalysisModel, adds one bar entry per
 * status to four parallel groups and one x-axis label, and showBarEntries11 draws the chart from
 * those fields. The parsed rows then go to a RecyclerView adapter. The bar groups, labels and row
 * list are fields shared between the request code and the chart code, and are reset on each call.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.alledor.entab.principal_Module.principalAdapters.AllYearFragmentAdapter_Student;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllyearFragment extends Fragment {
    BarChart barChart;
    /**
     * Four parallel entry lists, one per status, in the order Active, New, TC, Dropout; entry i in
     * each list sits at x index i under labels.get(i).
     */
    ArrayList<BarEntry> bargroup1,bargroup2,bargroup3,bargroup4;
    /**
     * Each list holds a single color, which colors every bar of the matching group.
     */
    ArrayList<Integer> barChart_Colors1,barChart_Colors2,barChart_Colors3,barChart_Colors4;
    /**
     * One GroupName per response row; it is cleared and refilled on each non-empty response.
     */
    ArrayList<String> labels = new ArrayList<String>();
    AllYearFragmentAdapter_Student allYearFragmentAdapter_student;
    private ListView libNewArr;
    private UtilInterface utilObj;
    RecyclerView recyclerView;
    /**
     * Parsed rows in response order, later handed to the RecyclerView adapter.
     */
    private ArrayList<StrengthAnalysisModel>list;
    private static RequestQueue requestQueue;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View rootView = inflater.inflate(R.layout.allyear_studentfragment, container, false);
        // The request goes out before initialise looks up the views. This works because Volley
        // delivers the response later on the main thread, after this method has returned and
        // barChart and recyclerView are set.
        load_url();
        initialise(rootView);
        return rootView;
    }

    private void initialise(View rootView) {

        barChart = (BarChart) rootView.findViewById(R.id.barchart);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerviewBar);

    }

    /**
     * Sends the request only when a login token exists, the school ID is nonzero and the network
     * check returns 1. A missing token shows the session-expired alert, while a zero school ID
     * with a token does nothing, so the chart stays empty.
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {
            if (Singlton.getInstance().SchoolId != 0) {
                // Any return other than 1 counts as offline and shows the internet alert instead
                // of calling the server.
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                    CallAllYearValue();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }
    /**
     * Builds the chart from the four bar groups and labels as they stand when it is called. The
     * datasets are added in the order Active, New, TC, Dropout, so each x index shows four bars
     * side by side in that order.
     */
    public void showBarEntries11(int id) {

        barChart_Colors1=new ArrayList<>();
        barChart_Colors2=new ArrayList<>();
        barChart_Colors3=new ArrayList<>();
        barChart_Colors4=new ArrayList<>();
        barChart_Colors1.add(Color.parseColor("#1b9116"));
        barChart_Colors2.add(Color.parseColor("#ffab34"));
        barChart_Colors3.add(Color.parseColor("#FF7B33"));
        barChart_Colors4.add(Color.parseColor("#fe0000"));
        BarDataSet dataset1 = new BarDataSet(bargroup1, "Active");
        dataset1.setColors(barChart_Colors1);
        dataset1.setValueTextColor(Color.BLACK);
        dataset1.setValueTextSize(10);
        dataset1.setBarSpacePercent(10);
        BarDataSet dataset2 = new BarDataSet(bargroup2, "New");
        dataset2.setColors(barChart_Colors2);
        dataset2.setValueTextColor(Color.BLACK);
        dataset2.setValueTextSize(10);
        dataset2.setBarSpacePercent(10);
        BarDataSet dataset3 = new BarDataSet(bargroup3, "TC");
        dataset3.setColors(barChart_Colors3);
        dataset3.setValueTextColor(Color.BLACK);
        dataset3.setValueTextSize(10);
        dataset3.setBarSpacePercent(10);
        BarDataSet dataset4 = new BarDataSet(bargroup4, "Dropout");
        dataset4.setColors(barChart_Colors4);
        dataset4.setValueTextColor(Color.BLACK);
        dataset4.setValueTextSize(10);
        dataset4.setBarSpacePercent(10);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(dataset1);
        dataSets.add(dataset2);
        dataSets.add(dataset3);
        dataSets.add(dataset4);
        // This is the label-list form of BarData, where an entry's x index selects its label, so
        // entry i is drawn under labels.get(i).
        BarData data = new BarData(labels, dataSets);
        // LargeValueFormatter shortens big numbers, for example 1500 to 1.5k. Value text is turned
        // off just below, so on screen this formatter has no effect; the left axis gets its own
        // formatter further down.
        data.setValueFormatter(new LargeValueFormatter());
        data.setGroupSpace(10);
        data.setDrawValues(false);
        barChart.setData(data);
        barChart.setFitsSystemWindows(true);
        barChart.invalidate();
        barChart.setDescription(null);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getLegend().setEnabled(false);
        barChart.getXAxis().setSpaceBetweenLabels(1);
        barChart.setDescription(null);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setFitsSystemWindows(true);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis rYAxis = barChart.getAxisRight();
        rYAxis.setEnabled(false);
        YAxis lYAxis = barChart.getAxisLeft();
        lYAxis.setValueFormatter(new LargeValueFormatter());
        lYAxis.setDrawGridLines(false);
        // The axis starts at zero and steps by at least 1, so small counts don't produce
        // fractional tick labels.
        lYAxis.setAxisMinValue(0f);
        lYAxis.setGranularity(1);
        // The bars rise over 2000 ms each time the chart is rebuilt.
        barChart.animateY(2000);
    }

    /**
     * Resets the row list and the four bar groups before sending, so each call starts from empty
     * data even if no response arrives.
     */
    private void CallAllYearValue() {
        list=new ArrayList<>();
        bargroup1=new ArrayList<>();
        bargroup2=new ArrayList<>();
        bargroup3=new ArrayList<>();
        bargroup4=new ArrayList<>();

        final int SchoolId = Singlton.getInstance().SchoolId;
        // Repeats the nonzero school ID check from load_url, so nothing is sent if this method is
        // reached with no school.
        if (SchoolId != 0) {

            // Pipe-joined string of UID, school ID, session start, the field list, group name and
            // module ID, in that order. It carries the same values as the JSON body below, and its
            // encrypted form is sent as hashvalue.
            String hashval = Singlton.getInstance().UID + "|" + SchoolId + "|" + Singlton.getInstance().AcaStart + "|Active,TC,DropOut,NewAdmission|AcedemicSession|3";
            final String hashvalue = utilObj.encrypt(hashval);
            final JSONObject AllyearJson = new JSONObject();
            // A JSONException here is only printed, and the request still goes out with whatever
            // keys were added before the failure.
            try {
                AllyearJson.put("Acastart", Singlton.getInstance().AcaStart);
                AllyearJson.put("SchoolID", Singlton.getInstance().SchoolId);
                AllyearJson.put("Group", "AcedemicSession");
                AllyearJson.put("Fields", "Active,TC,DropOut,NewAdmission");
                AllyearJson.put("ModuleID", "3");
                AllyearJson.put("hashvalue", hashvalue);
                AllyearJson.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "AllyearJson: "+AllyearJson);

                Log.d("URL",Singlton.getInstance().BaseUrl+"restserviceimpl.svc/"+"jGetAnalysisChart");

            } catch (JSONException e) {
                e.printStackTrace();
            }



            // The dialog stays up until a listener path below hides it; every branch, including
            // the catch and the error listener, calls hideProgressDialog.
            utilObj.showProgressDialog(getActivity(),  "Loading...");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetAnalysisChart",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEY", response);

                            try {
                                if (response != null) {
                                    if (response.length() > 0) {
                                        // These lists are cleared here too, so a second response
                                        // on the same fragment does not append to the old bars.
                                        bargroup1.clear();
                                        bargroup2.clear();
                                        bargroup3.clear();
                                        bargroup4.clear();
                                        labels.clear();
                                        JSONObject mainObject = new JSONObject(response);
                                        // getString throws if ResponseCode, Error or Result is
                                        // absent; that lands in the catch below, which only hides
                                        // the dialog.
                                        String ResponseCode = mainObject.getString("ResponseCode");
                                        String Error = mainObject.getString("Error");
                                        String Result = mainObject.getString("Result");
                                        // matches tests the whole string as a regex, so only the
                                        // exact text OK takes this branch.
                                        if (ResponseCode.matches("OK")) {
                                            utilObj.hideProgressDialog();
                                              JSONArray jsonArray=mainObject.getJSONArray("AcademicAnalysis");
                                               // For row i, each numeric string becomes a BarEntry
                                               // at x index i. For example, Active "120" and NEW
                                               // "15" in the first row give entries (120, 0) and
                                               // (15, 0). Float.valueOf throws on a non-numeric
                                               // string, which ends parsing in the catch and leaves
                                               // the chart as last drawn.
                                               for(int i=0;i<jsonArray.length();i++){
                                                   JSONObject object_ =jsonArray.getJSONObject(i);
                                                   StrengthAnalysisModel bean=new StrengthAnalysisModel();
                                                   bean.setActive(object_.getString("Active"));
                                                   bean.setDropout(object_.getString("Dropout"));
                                                   bean.setGroupName(object_.getString("GroupName"));
                                                   bean.setNEW(object_.getString("NEW"));
                                                   bean.setTC(object_.getString("TC"));
                                                   bean.setYear(object_.getString("GroupName"));
                                                   list.add(bean);

                                                   bargroup1.add(new BarEntry(Float.valueOf(list.get(i).getActive()), i));
                                                   bargroup2.add(new BarEntry(Float.valueOf(list.get(i).getNEW()), i));
                                                   bargroup3.add(new BarEntry(Float.valueOf(list.get(i).getTC()), i));
                                                   bargroup4.add(new BarEntry(Float.valueOf(list.get(i).getDropout()), i));
                                                   labels.add(list.get(i).getGroupName());
                                                   // Runs on every pass and rebuilds the chart from the
                                                   // entries added so far, so the pass for the last row
                                                   // draws all rows.
                                                   showBarEntries11(i);
                                               }


                                                // The adapter is attached only when at least one row
                                                // arrived. With an empty array the RecyclerView gets
                                                // no adapter.
                                                if(list.size()!=0){
                                                    LinearLayoutManager layoutManager
                                                            = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                                    recyclerView.setLayoutManager(layoutManager);
                                                    allYearFragmentAdapter_student=new AllYearFragmentAdapter_Student(getActivity(),list);
                                                    recyclerView.setAdapter(allYearFragmentAdapter_student);
                                                }

                                        } else {
                                            // Any ResponseCode other than OK shows the server's
                                            // Result text in a dialog whose OK button only closes
                                            // it.
                                            utilObj.hideProgressDialog();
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
                                        utilObj.hideProgressDialog();
                                    }
                                } else {
                                    utilObj.hideProgressDialog();
                                }
                            } catch (Exception exp) {
                                utilObj.hideProgressDialog();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    utilObj.hideProgressDialog();

                    // NoConnectionError gets the internet alert. Every other Volley error, such as
                    // a timeout or a server error, gets the generic message.
                    if (error instanceof NoConnectionError) {
                        utilObj.intenetAlert(getActivity());
                    } else {
                        utilObj.alert(getActivity(), "Unable to load data. Please try again.");
                    }
                }

            }) {

                // Returns an empty map, so no extra headers are added.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                // Not used for the body, because getBody is overridden below.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameters = new HashMap<String, String>();
                    return parameters;
                }

                @Override
                public byte[] getBody() {
                    // Sends the JSON built above as the raw request body, encoded with the
                    // platform default charset.
                    byte[] body = AllyearJson.toString().getBytes();
                    Log.d("TAG", "getBody: "+body);
                    return body;
                }
            };
            int socketTimeout = 0;
            // Allows one retry with a backoff multiplier of 1.0, so the retry uses the same
            // timeout as the first attempt.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            stringRequest.setRetryPolicy(policy);
            // One RequestQueue, built on the application context, is shared by every call.
            if (requestQueue == null) {
                // The queue is built from the application context, so the static queue does not
                // hold on to the activity.
                requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            }
            requestQueue.add(stringRequest);

        }

    }

}
