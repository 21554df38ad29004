/*
 * Fetches a student's exam performance figures from the server and shows them both as a bar chart
 * and as a list. onCreateView first resets the data lists and sends the request through
 * Performance_Details and CallthePerformance, then finds the views in init. Volley delivers the
 * response on the main thread after onCreateView has returned, so the views exist by then. The
 * response handler fills the shared lists, rebuilds the chart through showBarEntries11 and sets a
 * StudentPerformanceAdapter on the RecyclerView. When there are no rows or parsing fails, it shows
 * the status message instead. The request queue is created lazily and stopped in onDestroyView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.principal_Module.principalAdapters.StudentPerformanceAdapter;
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
import org.json.JSONObject;

public class Student_Performance extends Fragment {

    private RecyclerView lst_vw;

    private UtilInterface utilObj;
    ImageView tvMsg;

    StudentPerformanceAdapter adapter;
    /**
     * AggregateYear holds each row's Xaxis text and StudentAggregate its Yaxis1 text, in server
     * order; both are handed to the list adapter.
     */
    ArrayList<String> AggregateYear;
    ArrayList<String> StudentAggregate;
    /* bar */
    ArrayList<Integer> barChart_Colors1;
    BarChart barChart;
    /**
     * bargroup1 and labels are index-aligned: entry j in bargroup1 is drawn under label j.
     */
    ArrayList<BarEntry> bargroup1;
    ArrayList<String> labels = new ArrayList<String>();
    ArrayList<StrengthAnalysisModel> stuAgg_bar;
    RelativeLayout lay, relativebar;
    Universal universal;

    Typeface typefaced1;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stdnt_prfrmnc_lst, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");

        // The request is started before init finds the views; this works because the response
        // callback cannot run on the main thread until this method has returned.
        Performance_Details();
        init(view);
        return view;
    }

    private void init(View view) {
        // typeface is applied to the two heading texts below, while typefaced1 is kept in a field.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
        typefaced1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        tvMsg = view.findViewById(R.id.tvStatusMsg);
        lst_vw = view.findViewById(R.id.listNewArriawal);
        barChart = view.findViewById(R.id.barchart);

        lay = view.findViewById(R.id.lay);
        relativebar = view.findViewById(R.id.relativebar);

        TextView textViewExam = view.findViewById(R.id.ggrgt_yr);
        TextView textViewggrt = view.findViewById(R.id.ggrgt);

        // A layout manager must be set before the RecyclerView can lay out the adapter's rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lst_vw.setLayoutManager(layoutManager);

        textViewggrt.setTypeface(typeface);
        textViewExam.setTypeface(typeface);
    }

    private void Performance_Details() {
        // These lists are new on every call, and labels, created once at its declaration, is
        // cleared here.
        labels.clear();
        bargroup1 = new ArrayList<>();
        stuAgg_bar = new ArrayList<>();
        StudentAggregate = new ArrayList<>();
        AggregateYear = new ArrayList<>();

        // Without a login token no request is sent and the session-expired alert appears; the
        // views keep their layout defaults.
        if (Singlton.getInstance().logintoken != null) {
            // The request is sent only when the network check returns 1.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                CallthePerformance();
            } else {
                utilObj.intenetAlert(getActivity());
            }

        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /* bar */
    public void showBarEntries11(int pos) {

        // Rebuilds the whole chart from bargroup1 and labels. It is called once per parsed row, so
        // each call redraws with the entries added so far, and the last call shows them all.
        barChart_Colors1 = new ArrayList<Integer>();
        // A single colour in the list means every bar is drawn in this green.
        barChart_Colors1.add(Color.parseColor("#1b9116"));
        BarDataSet barDataSet = new BarDataSet(bargroup1, "Active");
        barDataSet.setColors(barChart_Colors1);
        barDataSet.setValueTextColor(Color.BLACK);
        barDataSet.setValueTextSize(10f);
        barDataSet.setBarSpacePercent(10f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(barDataSet);
        BarData data = new BarData(labels, dataSets);

        data.setValueFormatter(new LargeValueFormatter());
        data.setGroupSpace(10);
        // Values above the bars are hidden, so the numbers are read from the left axis.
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


        XAxis xl = barChart.getXAxis();
        xl.setSpaceBetweenLabels(1);
        xl.setDrawGridLines(false);

        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = barChart.getAxisRight();

        rightAxis.setEnabled(false);


        YAxis left = barChart.getAxisLeft();
        left.setValueFormatter(new LargeValueFormatter());
        left.setDrawGridLines(false);
        // The left axis starts at 0 and its labels step by at least 1, so no fractional tick
        // values are drawn.
        left.setAxisMinValue(0f);
        left.setGranularity(1f);


        // Bars rise over 2000 milliseconds; since this method runs once per row, the animation
        // restarts on each call.
        barChart.animateY(2000);


    }

    /**
     * Builds the JSON request body and posts it to the exam performance chart service, with the
     * listeners below updating the UI.
     */
    private void CallthePerformance() {
        // Hash of the academic details, sent along with the request
        String toEncrypt = Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart;
        // utilObj.encrypt turns the pipe-joined text, e.g. "S1|ST7|A" for school S1, student ST7
        // and session A, into the value sent as Hashvalue.
        final String hashValue = utilObj.encrypt(toEncrypt);
        JSONObject AllperformanceJson = new JSONObject();
        try {
            AllperformanceJson.put("Acastart", Singlton.getInstance().TemAcaStart);
            AllperformanceJson.put("StudentID", Singlton.getInstance().StudentID);
            AllperformanceJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllperformanceJson.put("Hashvalue", hashValue);
            Log.d("TAG", "AllperformanceJson: " + AllperformanceJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamPerformanceChart");
        } catch (Exception e) {

        }

        // The progress dialog shown here is hidden on every response path: empty text, parse
        // failure, a parsed reply, and the error listener.
        utilObj.showProgressDialog(getActivity(), "Loading Data...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamPerformanceChart",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // A null or empty body only closes the dialog, leaving the views as
                            // laid out.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();

                                // AggregateYear is cleared again before parsing; the other lists
                                // rely on the reset done in Performance_Details.
                                AggregateYear.clear();
                                JSONObject JobjRes = new JSONObject(response);
                                // ResponseCode, Error and Result must all be present, or getString
                                // throws and the catch shows the empty state.
                                String Responsecode = JobjRes.getString("ResponseCode");
                                String Error = JobjRes.getString("Error");
                                String Result = JobjRes.getString("Result");
                                // matches needs the whole code to equal "OK" exactly,
                                // case-sensitive, since the pattern has no wildcards.
                                if (Responsecode.matches("OK")) {
                                    JSONArray lstAlluMNIstudents = JobjRes.getJSONArray("lstExamChart");
                                    Log.d("inokk", "inokkk");
                                    for (int j = 0; j < lstAlluMNIstudents.length(); j++) {


                                        JSONObject cnt_no = lstAlluMNIstudents.getJSONObject(j);
                                        StrengthAnalysisModel strengthanalysis = new StrengthAnalysisModel();
                                        strengthanalysis.setActive(cnt_no.getString("Xaxis"));
                                        strengthanalysis.setDropout(cnt_no.getString("Yaxis1"));
                                        stuAgg_bar.add(strengthanalysis);
                                        Log.d("bararrsize", "" + stuAgg_bar.size());
                                        AggregateYear.add(cnt_no.getString("Xaxis"));
                                        Log.d("AggregateYear", "" + AggregateYear.size());
                                        StudentAggregate.add(cnt_no.getString("Yaxis1"));
                                        Log.d("StudentAggregate", "" + StudentAggregate.size());
                                        // Xaxis must parse as a number: "85" gives a bar of height
                                        // 85 at position j, labelled with Yaxis1. A non-numeric
                                        // value throws, and the catch below hides the dialog and
                                        // shows the message.
                                        // get(j) lines up with j only because stuAgg_bar starts
                                        // empty on each call.
                                        bargroup1.add(new BarEntry(Float.valueOf(stuAgg_bar.get(j).getActive()), j));
                                        labels.add(stuAgg_bar.get(j).getDropout());
                                        showBarEntries11(j);
                                    }

                                    // No rows in lstExamChart hides the chart, header layout and
                                    // list and shows the status message.
                                    if (AggregateYear.size() == 0) {

                                        tvMsg.setVisibility(View.VISIBLE);
                                        lay.setVisibility(View.GONE);
                                        relativebar.setVisibility(View.GONE);
                                        lst_vw.setVisibility(View.GONE);
                                    } else {

                                        lst_vw.setVisibility(View.VISIBLE);
                                        adapter = new StudentPerformanceAdapter(getActivity(), AggregateYear, StudentAggregate);
                                        lst_vw.setAdapter(adapter);
                                        tvMsg.setVisibility(View.GONE);
                                        lay.setVisibility(View.VISIBLE);
                                        relativebar.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Any other response code shows the server's Result text in a
                                    // dialog whose OK button only closes it.
                                    final AlertDialog.Builder alertNotRegistered = new AlertDialog.Builder(getActivity());
                                    alertNotRegistered.setTitle("");
                                    alertNotRegistered.setMessage(Result);
                                    alertNotRegistered.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            });

                                    alertNotRegistered.show();
                                }

                            } else {
                                utilObj.hideProgressDialog();
                            }

                        } catch (final Exception e) {
                            // Any exception while parsing, such as a non-numeric Xaxis, lands
                            // here, possibly after some rows are already in the lists; the UI is
                            // switched to the empty state.
                            utilObj.hideProgressDialog();
                            tvMsg.setVisibility(View.VISIBLE);
                            lay.setVisibility(View.GONE);
                            relativebar.setVisibility(View.GONE);
                            lst_vw.setVisibility(View.GONE);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only close the dialog; no message is shown and the
                // views stay as they were.
                utilObj.hideProgressDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers or form parameters are sent; the body below carries all the
                // request data.
                Map<String, String> headers = new HashMap<>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();


                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON text is encoded with the platform's default charset.
                byte[] byteArray = AllperformanceJson.toString().getBytes();
                Log.d("TAG", "getBody: "+byteArray);
                return byteArray;
            }
        };
        // The library's default initial timeout is passed to the stack.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The queue is built on first use and reused for later requests while the view lives.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // One queue is kept per fragment view, built on the application context and stopped in
        // onDestroyView.
        requestQueue.add(postRequest);
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatcher threads; nulling it makes the next view
            // build a new queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
