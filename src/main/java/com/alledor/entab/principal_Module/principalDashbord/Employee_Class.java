/*
 * Shows the principal's staff strength (total, active and left) from counts passed in the fragment
 * arguments, draws active against left as a pie chart, and offers a live staff search.
 * onCreateView reads the argument lists, then init binds views and the search watcher,
 * initPieChart styles the chart, and schoolStrength writes the labels and builds chart data
 * through getEntries and then setPieData. Tapping a count tile or a pie slice opens
 * EmployeeStrAtcDepClass with an AssgnType of A, D or S. Typing three or more characters posts a
 * search to the JStaffSrchPrinWCF service on a lazily created Volley queue, the reply fills the
 * RecyclerView through PrincipalstaffsearchAdapter, and onDestroy stops that queue.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.EmployeeStrAtcDepClass;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Employee_Class.java: shows the staff strength on the principal dashboard and offers a staff search.
 */

@SuppressLint("StaticFieldLeak")
public class Employee_Class extends Fragment
        implements View.OnClickListener, OnChartValueSelectedListener {
    private static final String TAG = "Employee_Class";
    SharedPreferences login;
    Typeface font_txt;
    TextView strength, staff, departed;
    LinearLayout emply_actv_strngth,emply_dprtd_strnth,emply_ttl_strnth;
    RelativeLayout idTop;
    PieChart pieChart;
    PieDataSet pieDataSet;
    ArrayList<Integer> pieChart_Colors;
    /**
     * Holds chart Entry objects rebuilt by getEntries; each entry's x index (0 active, 1 left) is
     * what onValueSelected checks.
     */
    ArrayList pieEntries;
    /**
     * staffCount comes from the arguments with total, active and left at indices 0, 1 and 2;
     * staffFlag is read alongside it and piechart_valuePercent starts empty in initPieChart.
     */
    ArrayList<String> piechart_valuePercent, staffFlag, staffCount;
    private TextView search_icon, donesearch;
    private EditText edittextsearch;
    private UtilInterface utilObj;
    RecyclerView listEvent;
    /**
     * Replaced by each accepted search reply and null before the first one, which
     * clearRecyclerViewData checks for.
     */
    PrincipalstaffsearchAdapter adapte;
    private ArrayList<Stafflistmodel> mStafflist;
    /**
     * Body of the latest search; getBody of each queued request serialises this shared field when
     * Volley sends it.
     */
    JSONObject jsonObject;
    PieData pieData;
    /**
     * Created on the first search, reused afterwards, and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    private ImageView tvMsg;
    private TextView icon;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // staffCount must carry three numeric strings, since schoolStrength and getEntries index
        // and parse it.
        if (getArguments() != null) {
            staffFlag = (ArrayList<String>) getArguments().getSerializable("staffFlag");
            staffCount = (ArrayList<String>) getArguments().getSerializable("staffCount");
        }
        View view = inflater.inflate(R.layout.emplyee_clss, container, false);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login =getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);

        String schoolId = Integer.toString(Singlton.getInstance().SchoolId);
        // Order matters: init binds the labels, and initPieChart creates the chart, colours and
        // typeface that schoolStrength and setPieData then use.
        init(view);
        initPieChart(view);
        schoolStrength(schoolId);

        return view;
    }

    // ********initiation using View Layout XML
    private void init (View view) {
        strength = view.findViewById(R.id.totalValue);
        staff = view.findViewById(R.id.Active_value);
        departed = view.findViewById(R.id.Left_value);
        idTop = view.findViewById(R.id.idTop);
        emply_dprtd_strnth = view.findViewById(R.id.LeftStaff_Linear);
        emply_actv_strngth = view.findViewById(R.id.ActiveStaff_Linear);
        emply_ttl_strnth = view.findViewById(R.id.TotalStrength_Linear);
        emply_actv_strngth.setOnClickListener(this);
        emply_dprtd_strnth.setOnClickListener(this);
        emply_ttl_strnth.setOnClickListener(this);
        // Icon font loaded from assets, shared by the search glyph and the clear button.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        search_icon = view.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface);
        edittextsearch = view.findViewById(R.id.edittextsearch);
        donesearch = view.findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface);
        donesearch.setVisibility(View.GONE);
        listEvent = view.findViewById(R.id.listNewArriawal);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(linearLayoutManager1);
        // Any text change, clearing included, swaps the search icon for the clear button;
        // afterTextChanged then decides between searching and emptying the list.
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                // The listener is reset on every keystroke, each call replacing the last, so only
                // one clear action is ever attached.
                donesearch.setOnClickListener(v -> {
                    // Clearing the text fires this watcher again synchronously: onTextChanged
                    // shows the clear button and afterTextChanged empties the list, after which
                    // the two lines below hide the button and restore the icon.
                    edittextsearch.getText().clear();
                    clearRecyclerViewData();
                    donesearch.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);
                });
            }
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged (Editable s) {
                String getSearchString = s.toString();
                // Three characters is the threshold: "ab" empties the list, "abc" sends a search,
                // and each further keystroke sends another request.
                if (getSearchString.length() >= 3) {
                    // load staff list in recycler view
                    mLoadstaff(getSearchString, edittextsearch);
                }else {
                    clearRecyclerViewData();
                }
            }
        });

        // The results list and top bar depend on "ClSec" in MyPreferences: a value equal to YYYY,
        // ignoring case, shows them, any other non-empty value hides them, and an empty or missing
        // value leaves the layout defaults.
        try {
            boolean b = false;
            Context context = getActivity();
            SharedPreferences sharedPreferences =context.getSharedPreferences("MyPreferences",
                    Context.MODE_PRIVATE);
            String savedValue = sharedPreferences.getString("ClSec", "");
            if (savedValue != null && !savedValue.isEmpty()) {
                if (savedValue.equalsIgnoreCase("YYYY")) {
                    b = true;
                }
                if (b) {
                    listEvent.setVisibility(View.VISIBLE);
                    idTop.setVisibility(View.VISIBLE);
                } else {
                    listEvent.setVisibility(View.GONE);
                    idTop.setVisibility(View.GONE);
                }
            } else {
                Log.e("savedValue - > ", " savedValue : empty");

            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empties whatever the current adapter holds and redraws; does nothing before the first
     * accepted search.
     */
    public void clearRecyclerViewData() {
        // Clear the data in your RecyclerView dataset and update the RecyclerView adapter.
        if (adapte != null) {
            adapte.clearData();
            adapte.notifyDataSetChanged();
        }
    }
    // *********initialise the pie chart
    public void initPieChart (View view) {
        font_txt = Typeface.createFromAsset(getActivity().getAssets(), "calibri.ttf");
        pieChart = view.findViewById(R.id.piechart);
        pieChart_Colors = new ArrayList<>();
        piechart_valuePercent = new ArrayList<>();
        // Colours are applied by index, so slice 0 (active) is green and slice 1 (left) red; the
        // third colour is only reached by a third entry.
        pieChart_Colors.add(Color.parseColor("#1b9116"));
        pieChart_Colors.add(Color.parseColor("#fe0000"));
        pieChart_Colors.add(Color.parseColor("#ffab34"));
        pieChart.setTransparentCircleRadius(0f);
        // Zero hole and transparent-circle radii draw a solid pie rather than a ring.
        pieChart.setHoleRadius(0f);
        pieChart.setDescription(null);
        pieChart.animateXY(2000, 2000);
        pieChart.setCenterTextTypeface(font_txt);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationEnabled(false);
        // Slice taps are routed to onValueSelected below.
        pieChart.setOnChartValueSelectedListener(this);
    }

    /**
     * Labels read fixed indices: counts of "50","42","8" show "Total Strength - 50", "Active Staff
     * - 42" and "Left Staff - 8", and the pie gets slices of 42 and 8, about 84% and 16%.
     */
    private void schoolStrength (String strschoolID)
    {
        // [0] -> Total strength
        // [1] -> Active staff
        // [2] -> Left Staff
        staff.setText("Active Staff - " + staffCount.get(1));
        departed.setText("Left Staff - " + staffCount.get(2));
        strength.setText("Total Strength - " + staffCount.get(0));
        // getEntries must run before setPieData, which wraps the list it builds.
        getEntries();
        setPieData();
    }

    public void getEntries () {
        pieEntries = new ArrayList<>();
        // Float.valueOf turns "42" into 42.0 and throws NumberFormatException on a non-numeric
        // count.
        Float AtvStaff = Float.valueOf(staffCount.get(1));
        Float LftStaff = Float.valueOf(staffCount.get(2));
        pieEntries.add(new Entry(AtvStaff, 0));
        pieEntries.add(new Entry(LftStaff, 1));
    }

    @Override
    public void onValueSelected (Entry e, int dataSetIndex, Highlight h) {

        // Only x index 0 (active) and 1 (left) open the list screen, matching the tiles; request
        // code 100 returns any result to the host activity's onActivityResult.
        if (e.getXIndex() == 0) {
            Intent iActive = new Intent(getActivity(), EmployeeStrAtcDepClass.class);
            iActive.putExtra("AssgnType", "A");
            getActivity().startActivityForResult(iActive, 100);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        else if (e.getXIndex() == 1) {
            Intent iDpartd = new Intent(getActivity(), EmployeeStrAtcDepClass.class);
            iDpartd.putExtra("AssgnType", "D");
            getActivity().startActivityForResult(iDpartd, 100);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    public void onNothingSelected () {
        Log.d("nothing", "nothing");
    }

    public void setPieData () {
        // Labels pair with entries by index: "Active" with x index 0, "Left" with x index 1.
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("Active");
        xVals.add("Left");
        pieDataSet = new PieDataSet(pieEntries, "");
        PieData data = new PieData(xVals, pieDataSet);
        data.setValueTypeface(font_txt);
        pieChart.setData(data);
        pieChart.setData(pieData);
        // Slices are drawn flush, with 10-unit white value text over the green and red colours.
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(10f);
        pieDataSet.setColors(pieChart_Colors);
    }

    @Override
    public void onClick (View v) {
        // Total, active and left tiles open the same screen with AssgnType S, A and D
        // respectively.
        switch (v.getId()) {
            case R.id.ActiveStaff_Linear:
                Intent iActive = new Intent(getActivity(), EmployeeStrAtcDepClass.class);
                iActive.putExtra("AssgnType", "A");
                getActivity().startActivityForResult(iActive, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.LeftStaff_Linear:
                Intent iDpartd = new Intent(getActivity(), EmployeeStrAtcDepClass.class);
                iDpartd.putExtra("AssgnType", "D");
                getActivity().startActivityForResult(iDpartd, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.TotalStrength_Linear:
                Intent iStrength = new Intent(getActivity(), EmployeeStrAtcDepClass.class);
                iStrength.putExtra("AssgnType", "S");
                getActivity().startActivityForResult(iStrength, 100);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }

    /**
     * Builds the search body, posts it, and accepts a reply only if the search text still matches
     * the field, so replies to older prefixes are dropped: after typing "abc" then "abcd", the
     * reply for "abc" finds "abcd" in the field and is ignored.
     */
    private void mLoadstaff(String getSearchString,EditText ed) {
        //Removing old data
        mStafflist = new ArrayList<>();
        // A failure while filling the body is swallowed, and the request is still sent with
        // whatever keys were added.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("AcaStart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("SearchPattern", getSearchString);
            Log.e(TAG, "Search_from_dashboard_student: " + jsonObject);

        } catch (Exception ignored) {
        }
        @SuppressLint("SetTextI18n") StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStaffSrchPrinWCF", response -> {
            Log.e("VOLLEY_RESPONSE : - >", "VOLLEY_RESPONSE : " + response);
            if (!getSearchString.equals(ed.getText().toString())) {
                return;
            }
            try {
                // The reply must be a JSON array of staff objects, each mapped onto Stafflistmodel
                // by Gson; a parse failure leaves the previous adapter showing, while "[]"
                // installs an empty one.
                JSONArray array = new JSONArray(response);
                List<Stafflistmodel> stafflistmodel = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Stafflistmodel eventsmdl = new Gson().fromJson(object.toString(), Stafflistmodel.class);
                    stafflistmodel.add(eventsmdl);
                }
                adapte = new PrincipalstaffsearchAdapter(getActivity(), stafflistmodel, ed);
                // The list is made visible on every accepted reply, even when the ClSec preference
                // hid it in init.
                listEvent.setVisibility(View.VISIBLE);
                listEvent.setAdapter(adapte);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response.equals("[]")) {
            }
        }, error -> {
        }) {
            @Override
            public byte[] getBody () throws AuthFailureError {
                // Sends the JSON text as the raw POST body, encoded in the platform default
                // charset, which on Android is UTF-8.
                return jsonObject.toString().getBytes();
            }
        };

        int socketTimeout = 0;
        // DefaultRetryPolicy takes the initial timeout, maximum retries and backoff multiplier, so
        // a failed request is retried once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonObjectRequest.setRetryPolicy(policy);
        // The queue is built lazily on the first search and reused for every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Stopping halts dispatch of queued searches; clearing the field lets a later search build
        // a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
