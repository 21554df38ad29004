/*
 * Shows the principal's student summary: four count labels, a three-slice pie chart, and an
 * optional name search. The counts arrive as fragment arguments. initialize fills the labels and
 * passes the same list to getEntries and setPieData, which build the chart, and onClick later
 * reads that list again. Tapping a label or a pie slice opens a detail activity, passing
 * "AssgnType" N, S or T for new, active or TC/drop students. Typing three or more characters POSTs
 * the pattern to a search service, and the returned array of Student objects fills a RecyclerView
 * through PrincipalCustomsearchAdapter. The search list and its header are shown when the "ClSec"
 * preference equals YYYY in any case, hidden for other non-empty values, and left as laid out when
 * it is empty.
 */
package com.alledor.entab.principal_Module.principalDashbord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.alledor.entab.principal_Module.principalActivities.ActiveTcNewClass;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Class;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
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

public class Student_Class extends Fragment implements View.OnClickListener, OnChartValueSelectedListener {
    private static final String TAG = "Student_Class";
    TextView text_strength, text_active, text_tcdrop, text_new;
    ArrayList<Integer> pieChart_Colors;
    public ArrayList<String> studentFlag;
    /**
     * Read by position: 0 total strength, 1 active, 2 and 3 the two halves of the TC/drop label, 4
     * new admissions. It stays null when no arguments were supplied.
     */
    public ArrayList<String> studentCount;
    PieDataSet pieDataSet;
    /**
     * Rebuilt empty in each onCreateView and filled by getEntries in x-index order 0 New, 1
     * Active, 2 TC.
     */
    ArrayList pieEntries;
    PieData pieData;
    Typeface font_txt;
    PieChart pieChart;
    LinearLayout ttl_strngth, ttl_active, newadm, tcdrop;
    LinearLayout birthday, my_notification;
    private TextView icon;
    private UtilInterface utilObj;
    ArrayList<String> piechart_valuePercent;
    private PrincipalCustomsearchAdapter adapte;
    /**
     * Holds the body of the latest search. The request's getBody serialises this field rather than
     * a per-request copy.
     */
    private JSONObject jsonObject;
    private RecyclerView listEvent;
    private ArrayList<Student> Route_Array;
    private ImageView tvMsg;
    private EditText edittextsearch;
    private TextView search_icon;
    private TextView donesearch;
    RelativeLayout idTop;
    /**
     * Created on the first search and reused by later ones.
     */
    private RequestQueue requestQueue;

    /**
     * Supplies no arguments, so studentCount stays null, initialize draws nothing, and the tile
     * clicks in onClick would then dereference a null list.
     */
    public static Student_Class newInstance() {
        return new Student_Class();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            // Nulling the reference lets a later search build a fresh queue instead of adding to a
            // stopped one.
            requestQueue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stdnt_clss, container, false);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // setStatusBarColor exists only from API 21. The window must draw system bar backgrounds
        // and must not have a translucent status bar for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity().getApplication(), R.color.principal_statusbar));
        }

        if (getArguments() != null) {
            studentFlag = (ArrayList) getArguments().getSerializable("studentFlag");
            studentCount = (ArrayList) getArguments().getSerializable("studentCount");
        }
        // The three colours are applied in order to the New, Active and TC slices, matching the
        // entry order in getEntries.
        pieChart_Colors = new ArrayList<>();
        piechart_valuePercent = new ArrayList<>();
        pieEntries = new ArrayList<>();
        text_strength = view.findViewById(R.id.text_strength);
        text_active = view.findViewById(R.id.text_active);
        text_tcdrop = view.findViewById(R.id.text_tcdrop);
        text_new = view.findViewById(R.id.text_new);
        idTop= view.findViewById(R.id.idTop);
        ttl_strngth = view.findViewById(R.id.ttl_strngth);
        ttl_strngth.setOnClickListener(this);
        ttl_active = view.findViewById(R.id.ttl_active);
        ttl_active.setOnClickListener(this);
        newadm = view.findViewById(R.id.newadm);
        newadm.setOnClickListener(this);
        tcdrop = view.findViewById(R.id.tcdrop);
        tcdrop.setOnClickListener(this);
        font_txt = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        pieChart = view.findViewById(R.id.piechart);
        pieChart_Colors.add(Color.parseColor("#ffab34"));
        pieChart_Colors.add(Color.parseColor("#1b9116"));
        pieChart_Colors.add(Color.parseColor("#fe0000"));

        // A zero hole and zero transparent circle give a solid pie. Rotation is disabled so a tap
        // always lands on the slice that was drawn there.
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(0f);
        pieChart.setDescription(null);
        pieChart.animateXY(2000, 2000);
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setOnChartValueSelectedListener(this);
        // This must run after the labels, the font, the colour list and the chart are set up,
        // because initialize writes to all of them.
        initialize(studentCount);

        try {
            // The "ClSec" value only decides, further down, whether the search list and its header
            // are visible; the search box works either way.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String savedValue = sharedPreferences.getString("ClSec", "");
            Log.e("savedValue", "savedValue : " + savedValue);
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
            search_icon = view.findViewById(R.id.search_icon);
            search_icon.setVisibility(View.VISIBLE);
            search_icon.setTypeface(typeface);
            edittextsearch = view.findViewById(R.id.edittextsearch);
            donesearch = view.findViewById(R.id.donesearch);
            donesearch.setTypeface(typeface);
            donesearch.setVisibility(View.GONE);
            listEvent = (RecyclerView) view.findViewById(R.id.listNewArriawal);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            listEvent.setLayoutManager(layoutManager);


            edittextsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    search_icon.setVisibility(View.GONE);
                    donesearch.setVisibility(View.VISIBLE);
                    // The click listener is re-created on every keystroke. Clearing the text
                    // re-enters this watcher: onTextChanged shows the clear button again and
                    // afterTextChanged, seeing length 0, clears the results. Only after that does
                    // this lambda hide the button and restore the search icon.
                    donesearch.setOnClickListener(v -> {
                        edittextsearch.getText().clear();
                        clearRecyclerViewData(); // Clear previous search results
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String searchPattern = s.toString();
                    // Searches start at three characters. Every later change sends a new request,
                    // and only a response whose pattern still matches the search box sets the list.
                    if (searchPattern.length() >= 3) {
                        loadTransportDetails(searchPattern, edittextsearch);
                    } else {
                        clearRecyclerViewData(); // Clear previous search results
                    }
                }
            });

            if (savedValue == null || savedValue.isEmpty()) {
               Log.e("savedValue - > "," savedValue : empty");
            } else if (savedValue.equalsIgnoreCase("YYYY")) {
                listEvent.setVisibility(View.VISIBLE);
                idTop.setVisibility(View.VISIBLE);
            } else {
                listEvent.setVisibility(View.GONE);
                idTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure anywhere in the search setup is only printed. The view is still returned,
            // with the chart already drawn.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Does nothing before the first search result has arrived, since the adapter is created only
     * in the response handler.
     */
    public void clearRecyclerViewData() {
        if (adapte != null) {
            adapte.clearData();
            adapte.notifyDataSetChanged();
        }
    }


    /**
     * Requires at least five entries when the list is non-empty; a shorter list throws
     * IndexOutOfBoundsException at the first missing index.
     */
    public void initialize(ArrayList<String> studentCount) {
        if (studentCount != null && studentCount.size() > 0) {
            text_active.setText("(" + studentCount.get(1) + ")");
            text_strength.setText("(" + studentCount.get(0) + ")");
            // Both parts are shown side by side. For example, the counts ["120","110","3","2","7"]
            // give "(3/2)" here, "(110)" for active, "(120)" for strength and "(7)" for new.
            text_tcdrop.setText("(" + studentCount.get(2) + "/" + studentCount.get(3) + ")");
            text_new.setText("(" + studentCount.get(4) + ")");
            getEntries(studentCount);

        }

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The x-index follows the entry order in getEntries: 0 is New and opens with N, 1 is
        // Active with S, and 2 is TC with T. Request code 100 is shared with the tile clicks.
        if (e.getXIndex() == 0) {
            Intent intent = new Intent(getActivity(), ActiveTcNewClass.class); // New arrivals
            intent.putExtra("AssgnType", "N");
            startActivityForResult(intent, 100);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else if (e.getXIndex() == 1) {//active

            Intent intent = new Intent(getActivity(), ActiveTcNewClass.class);
            intent.putExtra("AssgnType", "S");
            startActivityForResult(intent, 100);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else if (e.getXIndex() == 2) {
            Intent intent = new Intent(getActivity(), ActiveTcNewClass.class);//TC / drop
            intent.putExtra("AssgnType", "T");
            startActivityForResult(intent, 100);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }


    }

    @Override
    public void onNothingSelected() {
        Log.d("nothing", "nothing");
    }


    /**
     * Every count must be numeric text, because Float.valueOf and Integer.parseInt throw
     * NumberFormatException otherwise. The TC slice is the sum of entries 2 and 3, so "3" and "2"
     * give a slice of 5.
     */
    public void getEntries(ArrayList<String> studentCount) {


        Float f2Active = Float.valueOf(studentCount.get(1));////Active student
        int tvs_tc = Integer.parseInt(studentCount.get(2)) + Integer.parseInt(studentCount.get(3));
        Float f2TC = Float.valueOf(tvs_tc);
        Log.e("tc/drop : ", " Value : " + tvs_tc);
        Float f2Nw = Float.valueOf(studentCount.get(4));//New Adm student

        // Entries are appended rather than replacing earlier ones, so a second call without a new
        // pieEntries list would add three more slices.
        pieEntries.add(new Entry(f2Nw, 0));
        pieEntries.add(new Entry(f2Active, 1));
        pieEntries.add(new Entry(f2TC, 2));


        setPieData();
    }

    public void setPieData() {
        // The label positions must line up with the entry x-indices 0, 1 and 2 set in getEntries.
        ArrayList<String> theAmount = new ArrayList<>();
        theAmount.add("New");
        theAmount.add("Active");
        theAmount.add("TC");

        pieDataSet = new PieDataSet(pieEntries, "");
        PieData data = new PieData(theAmount, pieDataSet);

        data.setValueTypeface(font_txt);
        pieChart.setData(data);
        pieChart.setData(pieData);
        pieDataSet.setSliceSpace(0);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(10f);
        pieDataSet.setColors(pieChart_Colors);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ttl_strngth:
                // String.matches checks the whole string as a regex, so only the exact text "0"
                // blocks the tap; "00" would still open the screen. Every case here assumes
                // studentCount was supplied.
                if (!studentCount.get(0).matches("0")) {
                    Intent intent = new Intent(getActivity(), Student_Total_Strength_Class.class);
                    // Total strength opens a different activity from the other tiles, although it
                    // also passes S.
                    intent.putExtra("AssgnType", "S");
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
                break;

            case R.id.ttl_active:
                if (!studentCount.get(1).matches("0")) {
                    Intent intent = new Intent(getActivity(), ActiveTcNewClass.class);
                    intent.putExtra("AssgnType", "S");
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
                break;

            case R.id.newadm:
                if (!studentCount.get(4).matches("0")) {
                    Intent intent = new Intent(getActivity(), ActiveTcNewClass.class);// New  ARRIVALS
                    intent.putExtra("AssgnType", "N");
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;

            case R.id.tcdrop:
                // The TC/drop tile opens when either the TC count or the drop count is non-zero.
                // Both counts lead to the same screen with T.
                if (!studentCount.get(2).matches("0")) {
                    Intent intent = new Intent(getActivity(), ActiveTcNewClass.class);
                    intent.putExtra("AssgnType", "T");
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else if (!studentCount.get(3).matches("0")) {
                    Intent intent = new Intent(getActivity(), ActiveTcNewClass.class);
                    intent.putExtra("AssgnType", "T");
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
                break;

        }
    }

    /**
     * Posts the current academic start year, school id and search pattern from the shared
     * singleton, then shows the parsed result list. The EditText is passed on to the adapter.
     */
    private void loadTransportDetails(final String searchPattern, EditText edttext) {

        Route_Array = new ArrayList<>();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("AcaStart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("SearchPattern", searchPattern);
            Log.e(TAG, "Search_from_dashboard_student: " + jsonObject);
        } catch (Exception e) {
        }

        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JStudSrchPrinWCF", response -> {
            Log.e("VOLLEY_RESPONSE : - >", "VOLLEY_RESPONSE : " + response);
            // Drops stale responses. If the user types "ram" and then "rami", the reply for "ram"
            // arrives while the box reads "rami" and is discarded; only the "rami" reply fills the
            // list.
            if (!searchPattern.equals(edittextsearch.getText().toString())) {
                return;
            }
            try {
                // The response must be a JSON array of objects. A parse failure is printed and
                // leaves the previous adapter in place.
                JSONArray jsonArrayDetailsArray = new JSONArray(response);
                List<Student> tableDetails = new ArrayList<>();
                for (int j = 0; j < jsonArrayDetailsArray.length(); j++) {
                    JSONObject jsonobject = jsonArrayDetailsArray.getJSONObject(j);
                    Student bean = new Gson().fromJson(jsonobject.toString(), Student.class);
                    tableDetails.add(bean);
                }
                // Each accepted response installs a new adapter, which is then the one
                // clearRecyclerViewData empties.
                adapte = new PrincipalCustomsearchAdapter(getActivity(), tableDetails,edttext);
                listEvent.setVisibility(View.VISIBLE);
                listEvent.setAdapter(adapte);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response.equals("[]")) {

            } else {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() with no argument encodes with the platform's default charset.
                return jsonObject.toString().getBytes();
            }
        };
        // One retry is allowed, and the multiplier of 1.0 keeps the timeout unchanged between
        // attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // All searches share one request queue, stopped when the fragment is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(request);

    }

}
