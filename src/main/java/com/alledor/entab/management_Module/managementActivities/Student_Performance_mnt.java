/*
 * Fragment that fetches one student's exam performance series and lists it. onCreateView inflates
 * the layout, sets a vertical LinearLayoutManager and fonts on the two header labels, then calls
 * CallthePerformance. That method posts the school, student and academic-year fields with a hash
 * to JGetExamPerformanceChart. The listener fills two parallel lists, AggregateYear from each
 * item's Xaxis and StudentAggregate from its Yaxis1, and passes both to
 * StudentPerformanceAdapter_mnt. An empty series or a parse failure shows the tvStatusMsg image
 * instead.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.alledor.entab.management_Module.managementAdapters.StudentPerformanceAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Student_Performance_mnt extends Fragment {
    private RecyclerView lst_vw;
    /**
     * Index-aligned with StudentAggregate: entry i of each comes from item i of lstExamChart, so
     * the two lists must be filled and cleared together.
     */
    ArrayList<String> AggregateYear=null;
    private UtilInterface utilObj;
    Typeface typefaced1;
    StudentPerformanceAdapter_mnt adapter;
    Universal universal;
    /**
     * Holds the Yaxis1 values, matched to AggregateYear by position.
     */
    ArrayList<String> StudentAggregate=null;
    ImageView tvMsg;
    private RequestQueue requestQueue;
    public Student_Performance_mnt() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student__performance_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // Both lists are created here, before the request starts, because the listener clears and
        // fills them.
        StudentAggregate = new ArrayList<String>();
        AggregateYear = new ArrayList<String>();
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
        typefaced1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        lst_vw = view.findViewById(R.id.listNewArriawal);
        TextView ggrgt_yr = (TextView) view.findViewById(R.id.ggrgt_yr);
        TextView ggrgt = (TextView) view.findViewById(R.id.ggrgt);
        // A RecyclerView shows nothing until it has a layout manager, so one is set before any
        // adapter arrives.
        LinearLayoutManager libraryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lst_vw.setLayoutManager(libraryLayoutManager);
        ggrgt.setTypeface(typeFace);
        ggrgt_yr.setTypeface(typeFace);
        CallthePerformance();



        return view;
    }
    private void CallthePerformance( )
    {


        // The hash input is SchoolId, StudentID and AcaStart joined by | and then passed through
        // encrypt; reordering the fields changes the Hashvalue sent.
        String Hashkey= Singlton.getInstance().SchoolId+"|"+Singlton.getInstance().StudentID+"|"+Singlton.getInstance().AcaStart;

        Hashkey=utilObj.encrypt(Hashkey);
        JSONObject AllperformanceJson=new JSONObject();
        // A null Singlton value removes its key instead of storing null, so the body then lacks
        // that field.
        try {
            AllperformanceJson.put("Acastart",Singlton.getInstance().TemAcaStart);
            AllperformanceJson.put("StudentID",Singlton.getInstance().StudentID);
            AllperformanceJson.put("SchoolID",Singlton.getInstance().SchoolId);
            AllperformanceJson.put("Hashvalue",Hashkey);

            Log.d("TAG", "AllperformanceJson: "+AllperformanceJson+"..."+Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetExamPerformanceChart");

        } catch (Exception e) {
        }

        // The dialog is hidden again on every path of both listeners.
        utilObj.showProgressDialog(getActivity(),"Loading Data...");
        StringRequest request = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetExamPerformanceChart" , new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        // Clearing first keeps entries from an earlier response out of the
                        // parallel lists.
                        AggregateYear.clear();
                        StudentAggregate.clear();
                        JSONObject jsonObject= new JSONObject(response);

                        String ResponseCode=jsonObject.getString("ResponseCode");
                        // The value is unused, but getString still throws when Error is absent,
                        // which routes to the catch and the empty state.
                        jsonObject.getString("Error");
                        String Result=jsonObject.getString("Result");

                        // The comparison is exact and case-sensitive, since matches applies the
                        // pattern OK to the whole code.
                        if (ResponseCode.matches("OK")) {

                            // getJSONArray throws if lstExamChart is missing, which ends in the
                            // catch's empty state. An item lacking Xaxis or Yaxis1 does the same
                            // after the lists are partly filled.
                            JSONArray listExamChart= jsonObject.getJSONArray("lstExamChart");
                            Log.d("inokk", "inokkk");

                            for (int i = 0; i < listExamChart.length(); i++) {
                                JSONObject jsonObject1= listExamChart.getJSONObject(i);

                                String Xaxis=jsonObject1.getString("Xaxis");
                                AggregateYear.add(Xaxis);
                                String Yaxis1=jsonObject1.getString("Yaxis1");
                                StudentAggregate.add(Yaxis1);




                            }
                            // For example, two items give lists of size 2 and a two-row adapter,
                            // while zero items show only the status image.
                            if (AggregateYear.size() == 0) {
                                tvMsg.setVisibility(View.VISIBLE);
                                lst_vw.setVisibility(View.GONE);
                            } else {
                                lst_vw.setVisibility(View.VISIBLE);
                                adapter = new StudentPerformanceAdapter_mnt(getActivity(), AggregateYear, StudentAggregate);
                                lst_vw.setAdapter(adapter);
                                tvMsg.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            // A non-OK code shows Result in an alert whose OK button only
                            // dismisses it; list visibility is unchanged.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("");
                            builder.setMessage(Result);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int arg1) {

                                }
                            });
                            builder.show();
                        }
                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    // Any parse failure swaps the list for the status image. The error listener
                    // below, by contrast, only hides the dialog.
                    utilObj.hideProgressDialog();
                    tvMsg.setVisibility(View.VISIBLE);
                    lst_vw.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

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
                // The JSON body replaces form parameters, so the empty getParams map is never
                // consulted.
                byte[] requestBody = AllperformanceJson.toString().getBytes();
                Log.d("TAG", "getBody: "+requestBody);
                return requestBody;
            }
        };
        // Volley's default initial timeout, one retry, default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        // One queue is kept per fragment view, built on the application context and stopped in
        // onDestroyView.
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        // Nulling the field makes the next onCreateView build a fresh queue, because a stopped
        // queue is not restarted here.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

}
