/*
 * Loads one student's attendance for a year from a POST endpoint and shows it as Present/Absent
 * bars plus a scrolling list. onCreateView reads the TYPE, YEAR and Student_Id arguments, finds
 * the views and calls load_url. load_url checks the login token and the network before
 * CallTheAttendance sends the request. The response handler parses rows into the shared fields
 * list, bargroup1, bargroup2 and labels, which are kept index-aligned. showBarEntries11 then draws
 * those fields and the list goes to an AttendanceAdpter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.alledor.entab.principal_Module.principalAdapters.AttendanceAdpter;
import com.alledor.entab.principal_Module.principalModels.AttendanceModel;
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

public class StudentAttendance extends Fragment {
    private UtilInterface utilObj;
    /**
     * Filled from the TYPE, YEAR and Student_Id arguments. Each value feeds both the pipe-joined
     * hash input and the JSON body.
     */
    String flag,Student_Id,year;
    RecyclerView libNewArr;
    ArrayList<AttendanceModel> list;
    ImageView tvMsg;
    BarChart barChart;
    /**
     * For row i of the response, bargroup1, bargroup2 and labels all receive their i-th element
     * together. This shared index is what lets the chart match each Present and Absent bar to its
     * group label.
     */
    ArrayList<BarEntry> bargroup1 = new ArrayList<BarEntry>();
    ArrayList<BarEntry> bargroup2 = new ArrayList<BarEntry>();
    ArrayList<String> labels = new ArrayList<String>();
    LinearLayout header;
    /**
     * Recreated on each call to showBarEntries11, with one color in each list.
     */
    ArrayList<Integer> barChart_Colors1;
    ArrayList<Integer> barChart_Colors2;
    /**
     * Created lazily on the first request of a view, and stopped and cleared in onDestroyView.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the spinner held statically by Student_Container before this fragment's view is
        // built.
        Student_Container.spineer.setVisibility(View.VISIBLE);
    }
    RelativeLayout relative_lay,relativebar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.attendance_layout_managep, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        flag = getArguments().getString("TYPE");
        year = getArguments().getString("YEAR");
        // Arguments must be set. A missing key gives null, which string concatenation turns into
        // the text "null" in the hash input.
        Student_Id = getArguments().getString("Student_Id");
        list = new ArrayList<>();
        libNewArr = (RecyclerView)view.findViewById(R.id.listNewArriawal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(layoutManager);
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        barChart = (BarChart) view.findViewById(R.id.barchart);
        header = (LinearLayout) view.findViewById(R.id.headerrr);
        relativebar = (RelativeLayout) view.findViewById(R.id.relativebar);
        relative_lay = (RelativeLayout) view.findViewById(R.id.relative_lay);
        // Called from onCreateView, so every rebuild of the view sends a new request.
        load_url();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            // Stopping the queue and setting the field to null makes the next CallTheAttendance
            // build a fresh queue for the new view.
            requestQueue.stop();
            requestQueue = null;
        }
    }
    /**
     * Needs a non-null logintoken, otherwise it shows the session-expired alert. Only a network
     * state of 1 lets the request go out; any other value shows the internet alert.
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null){
            int state = utilObj.checkingNetworkConncetion(getActivity());
            if (state == 1) {
                CallTheAttendance();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }

    }
    private void CallTheAttendance() {

        // Joins the five values with "|" in a fixed order before they are passed to encrypt. For
        // example, Student_Id "S1", SchoolId "10", year "Y", flag "F" and UID "U5" give
        // "S1|10|Y|F|U5".
        String hashing = Student_Id+"|"+  Singlton.getInstance().SchoolId +"|"+  year +"|"+  flag +"|"+ Singlton.getInstance().UID;
        // Declared final so the request built below can use it; it is sent in the body as
        // Hashvalue.
        final String encrptdata = utilObj.encrypt(hashing);
        JSONObject AllStaffJson = new JSONObject();
        try
        {
            AllStaffJson.put("Acastart", year);
            AllStaffJson.put("UID",  Singlton.getInstance().UID);
            AllStaffJson.put("SchoolID",  Singlton.getInstance().SchoolId);
            AllStaffJson.put("Flag",flag);
            AllStaffJson.put("StudentID", Student_Id);
            AllStaffJson.put("Hashvalue", encrptdata);

            Log.d("TAG", "AllStaffJson: " +AllStaffJson +"..."+ Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetAttendaceDetails");
        }
        catch(Exception e){}

        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetAttendaceDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);



                if (response == null) {
                }
                else
                {
                    try
                    {
                        if(response.length()>0)
                        {
                            // The four shared lists are emptied before parsing, so a repeated
                            // response never appends to old rows. An unparseable body still leaves
                            // them empty.
                            list.clear();
                            bargroup1.clear();
                            bargroup2.clear();
                            labels.clear();

                            JSONObject jobj = new JSONObject(response);

                            // ResponseCode, Error and Result must all be present. getString throws
                            // on a missing key, the empty catch absorbs it, and the views stay as
                            // they were. The Error value itself is read only for that check.
                            String ErrorCode = jobj.getString("ResponseCode");
                            jobj.getString("Error");
                            String Result = jobj.getString("Result");

                            // matches tests the whole string as a regular expression, so only a
                            // code of exactly "OK" takes this branch. Anything else shows Result
                            // in a dialog.
                            if(ErrorCode.matches("OK"))
                            {

                                JSONArray jnewsarray = jobj.getJSONArray("lstGetAttdendance");

                                if(jnewsarray != null && jnewsarray.length()>0)
                                {
                                    for(int i=0;i<jnewsarray.length();i++)
                                    {
                                        JSONObject values = (JSONObject) jnewsarray.get(i);
                                        // Each row must carry Group, Present, Absent, Leave and
                                        // HalfDay; a missing key throws and the rest of the rows
                                        // are skipped.
                                        list.add(new AttendanceModel(values.getString("Group"), values.getString("Present"), values.getString("Absent"), values.getString("Leave"),values.getString("HalfDay")));
                                        // Present and Absent must be numeric text. A row with
                                        // Group "A", Present "20" and Absent "2" adds
                                        // BarEntry(20f, 0) and BarEntry(2f, 0) and the label "A"
                                        // when i is 0. Non-numeric text makes Float.valueOf throw,
                                        // which the outer catch absorbs.
                                        bargroup1.add(new BarEntry( Float.valueOf(list.get(i).getPresent()), i));
                                        bargroup2.add(new BarEntry( Float.valueOf(list.get(i).getAbsent()), i));
                                        labels.add(list.get(i).getGroup());

                                    }

                                    if (bargroup1 != null && bargroup1.size() > 0) {

                                        showBarEntries11();
                                        relativebar.setVisibility(View.VISIBLE);
                                        relative_lay.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        relativebar.setVisibility(View.GONE);
                                        relative_lay.setVisibility(View.GONE);
                                    }

                                    if (bargroup2 != null && bargroup2.size() > 0) {

                                        showBarEntries11();
                                        relativebar.setVisibility(View.VISIBLE);
                                        relative_lay.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        relativebar.setVisibility(View.GONE);
                                        relative_lay.setVisibility(View.GONE);
                                    }
                                    // Reached only when the response array had rows, so after a
                                    // full loop the list holds one model per row.
                                    if(list.size()!=0)
                                    {
                                        AttendanceAdpter adpter = new AttendanceAdpter(getActivity(), list);
                                        libNewArr.setAdapter(adpter);
                                        libNewArr.setVisibility(View.VISIBLE);
                                        tvMsg.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        libNewArr.setVisibility(View.GONE);
                                        header.setVisibility(View.GONE);
                                        relativebar.setVisibility(View.GONE);
                                        relative_lay.setVisibility(View.GONE);
                                        tvMsg.setVisibility(View.VISIBLE);
                                    }
                                }
                                else
                                {
                                    // This empty-array branch is the one place in the class that
                                    // hides barChart itself, not just its surrounding layouts.
                                    libNewArr.setVisibility(View.GONE);
                                    header.setVisibility(View.GONE);
                                    relativebar.setVisibility(View.GONE);
                                    relative_lay.setVisibility(View.GONE);
                                    tvMsg.setVisibility(View.VISIBLE);
                                    barChart.setVisibility(View.GONE);
                                }

                            }
                            else
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                builder.setMessage(Result);
                                // The OK button only dismisses the dialog; nothing is reloaded.
                                builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A null activity means the fragment is no longer attached, so no dialog can be
                // built and the error is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A NoConnectionError reuses the shared internet alert. Every other Volley error
                // shows a fixed retry message.
                if( volleyError instanceof NoConnectionError) {
                    utilObj.intenetAlert(getActivity());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("Unable to load attendance. Please try again.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added, and getParams is empty because the payload goes
                // entirely through getBody.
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

                    // The body is the JSON text built above. String.getBytes with no argument
                    // encodes it in the platform's default charset.
                    String str = AllStaffJson.toString();
                    byte[] bodybyte = str.getBytes();

                    Log.d("TAG", "getBody: "+bodybyte);
                    return bodybyte;

            }
        };
        // Uses an initial timeout of 0 ms together with the library's default retry count and
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue is kept per view and stopped when the view is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(sr);

    }


    /**
     * Draws the current contents of bargroup1, bargroup2 and labels, so it must run only after the
     * response loop has filled them. It relies on the chart API in which each BarEntry carries an
     * x index and BarData takes the list of x labels. Each label therefore gets one Present bar
     * and one Absent bar at its index.
     */
    public void showBarEntries11() {

        barChart_Colors1 = new ArrayList<>();
        barChart_Colors2= new ArrayList<>();
        barChart_Colors1.add(Color.parseColor("#049797"));
        barChart_Colors2.add(Color.parseColor("#f3113a"));


        // Present bars use #049797 and Absent bars #f3113a. Each dataset has a single color, which
        // applies to all of its bars.
        BarDataSet barDataSet1 = new BarDataSet(bargroup1, "Present");
        barDataSet1.setColors(barChart_Colors1);
        barDataSet1.setValueTextColor(Color.BLACK);
        barDataSet1.setValueTextSize(10f);

        BarDataSet barDataSet2 = new BarDataSet(bargroup2, "Absent");
        barDataSet2.setColors(barChart_Colors2);
        barDataSet2.setValueTextColor(Color.BLACK);
        barDataSet2.setValueTextSize(10f);




        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        // labels supplies the x-axis text, and position i on the axis is the group of row i.
        BarData data = new BarData(labels, dataSets);

        // LargeValueFormatter is used both for the numbers drawn on the bars and for the left axis
        // labels.
        data.setValueFormatter(new LargeValueFormatter());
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

        // With the right axis turned off, only the left axis shows a scale.
        barChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);

        // The left axis starts at 0, and a granularity of 1 keeps its steps to whole numbers,
        // which suits day counts.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setGranularity(1f);

        // Animates the bars growing upward over 2000 ms each time the chart is drawn.
        barChart.animateY(2000);
    }
}
