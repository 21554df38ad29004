/*
 * Lets the user pick an exam from a spinner and loads that exam's subject marks from the server
 * into a list. Exam ids and names arrive in the arguments as two lists matched by index, and
 * picking a spinner entry after the first looks up the id at the same index and calls
 * CallTheStudentExam. That method posts a JSON body carrying a hash value through a Volley queue
 * held by the fragment. The response listener fills three parallel lists of max marks, subjects
 * and marks that back the adapter, and onDestroy stops the queue.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.alledor.entab.principal_Module.principalAdapters.StudentExamDetailsAdapter;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentExam extends Fragment {
    ArrayList<Sttc_Modal> list;
    StudentExamDetailsAdapter adapter;
    Spinner examtype;
    /**
     * Exam ids and names share indexes: examidd.get(i) is the id of the spinner entry
     * examname.get(i).
     */
    private ArrayList<String> examidd;
    private ArrayList<String> examname;
    /**
     * studentmarks, studentmaxmark and studentsubject are parallel: index i in each describes the
     * same subject row, so they are always cleared and appended together.
     */
    private ArrayList<String> studentmarks;
    private ArrayList<String> studentmaxmark;
    private ArrayList<String> studentsubject;
    private UtilInterface utilObj;
    Universal universal;
    private RecyclerView lst_vw;
    RelativeLayout txtLibCategory , LibCategorys;
    ImageView tvMsg;
    LinearLayout header;
    /**
     * Read from the "flag" argument and may be null; no branch of the selection handler changes
     * which request is made because of its value.
     */
    String Flag;
    /**
     * Created on first use by CallTheStudentExam, then stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        examidd = getArguments().getStringArrayList("ExamID");
        examname = getArguments().getStringArrayList("Examname");
        Flag = getArguments().getString("flag");

        View rootView = inflater.inflate(R.layout.stdnt_exam, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();

        studentmarks = new ArrayList<>();
        studentmaxmark = new ArrayList<>();
        studentsubject = new ArrayList<>();
        init(rootView);
        return rootView;
    }

    private void init(final View rootView) {

        // Both fonts come from the app's assets; a missing asset file makes createFromAsset throw,
        // so the view is never built.
        final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
        final Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        lst_vw = (RecyclerView) rootView.findViewById(R.id.listNewArriawal);
        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false);
        lst_vw.setLayoutManager(HorizontalLayout);

        txtLibCategory = (RelativeLayout) rootView.findViewById(R.id.txtLibCategory);
        header = (LinearLayout)rootView.findViewById(R.id.header_lay);
        LibCategorys = (RelativeLayout) rootView.findViewById(R.id.LibCategorys);
        TextView txtIcat = (TextView) rootView.findViewById(R.id.txticat);
        TextView txtLibCategory1 = (TextView) rootView.findViewById(R.id.txtLibCategorys);
        txtLibCategory1.setTypeface(font);
        txtIcat.setTypeface(typeface1);
        TextView txtIcats = (TextView) rootView.findViewById(R.id.txticats);


        tvMsg = (ImageView)rootView.findViewById(R.id.tvStatusMsg);
        txtIcats.setTypeface(typeface1);
        examtype = (Spinner)rootView.findViewById(R.id.btnLibCategory);
        examtype.invalidate();
        // The spinner shows examname as given, so its first entry is whatever name sits at index
        // 0, and that entry never triggers a request.
        ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.item_texts, examname);
        list_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        examtype.setAdapter(list_adapter);
        list_adapter.notifyDataSetChanged();
        txtLibCategory.setVisibility(View.GONE);
        LibCategorys.setVisibility(View.VISIBLE);

        examtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                examtype.invalidate();
                // Position 0 is skipped, so the selection the spinner reports when its adapter is
                // first set loads nothing; only a pick at position 1 or higher posts a request.
                if(position>0){
                    // Whether Flag is null, empty, contains "Y" or not, each branch takes the id
                    // at the selected position and passes it to CallTheStudentExam.
                    if (Flag != null && Flag.length() != 0) {
                        if (Flag.contains("Y")) {
                            String exam_id = examidd.get(position);
                            CallTheStudentExam(exam_id);
                        } else {
                            String exam_id = examidd.get(position);
                            CallTheStudentExam(exam_id);
                        }
                    }else {
                        String exam_id = examidd.get(position);
                        CallTheStudentExam(exam_id);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void CallTheStudentExam(final String exam_id) {
        // The hash input joins school id, exam id, student id and academic start with "|" in that
        // order; for exam id 7 it reads SchoolId|7|StudentID|AcaStart with the Singlton values
        // filled in. utilObj.encrypt turns it into the Hashvalue field, sent beside the same four
        // values.
        String ExamHash = utilObj.encrypt(Singlton.getInstance().SchoolId + "|" + exam_id + "|" +Singlton.getInstance().StudentID+ "|" + Singlton.getInstance().AcaStart);

        // Declared final so the anonymous request can read it in getBody when Volley sends the
        // request.
        final JSONObject AllExamJson = new JSONObject();
        try {
            AllExamJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllExamJson.put("StudentID",Singlton.getInstance().StudentID);
            AllExamJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllExamJson.put("ExamID", exam_id);
            AllExamJson.put("Hashvalue", ExamHash);
            Log.d("TAG", "AllExamJson: " +AllExamJson+"..."+Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jGetExamSummaryDetails");
        } catch (Exception b) {

        }
        // The progress dialog opened here is hidden on every exit: empty response, parsed
        // response, parse failure and network error.
        utilObj.showProgressDialog(getActivity(),"Loading Data...");
        final StringRequest getRequest = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetExamSummaryDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("VOLLEY", response);
                        try {
                            // A null or empty body only hides the dialog; the lists and views keep
                            // what the previous request left.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                // Clearing first keeps rows from a previous exam out of this one.
                                studentmaxmark.clear();
                                studentsubject.clear();
                                studentmarks.clear();

                                JSONObject responseJson = new JSONObject(response);
                                // getString throws if ResponseCode, Error or Result is missing.
                                // The response then ends in the catch, which shows a message.
                                String response_code = responseJson.getString("ResponseCode");
                                String Error = responseJson.getString("Error");
                                String result = responseJson.getString("Result");
                                // matches treats "OK" as a regular expression over the whole
                                // string, so only the exact code OK takes this branch.
                                if(response_code.matches("OK")){
                                    JSONArray lstExamSummary = responseJson.getJSONArray("lstExamSummary");
                                    // Each array element must carry MaxMark, Subject and Mark;
                                    // getString throws on a missing key, which drops to the catch
                                    // with the lists partly filled.
                                    for (int i = 0; i < lstExamSummary.length(); i++) {
                                        JSONObject lstExamSummaryJson = lstExamSummary.getJSONObject(i);
                                        String MaxMark = lstExamSummaryJson.getString("MaxMark");
                                        String Subject = lstExamSummaryJson.getString("Subject");
                                        String Mark = lstExamSummaryJson.getString("Mark");
                                        studentmaxmark.add(MaxMark);
                                        studentsubject.add(Subject);
                                        studentmarks.add(Mark);
                                    }
                                    // A new adapter is made for every successful response, over
                                    // the same three list objects.
                                    adapter = new StudentExamDetailsAdapter(getActivity(),studentmarks,studentmaxmark,studentsubject);
                                    // No subjects shows the status image instead of the list; at
                                    // least one subject shows the header and the list and hides
                                    // the image.
                                    if(studentsubject.size()==0){
                                        tvMsg.setVisibility(View.VISIBLE);
                                        lst_vw.setVisibility(View.GONE);
                                    }else {
                                        header.setVisibility(View.VISIBLE);
                                        lst_vw.setVisibility(View.VISIBLE);
                                        lst_vw.setAdapter(adapter);
                                        tvMsg.setVisibility(View.GONE);
                                    }
                                    lst_vw.setAdapter(adapter);
                                }
                                else {
                                    // Any other code shows the server's Result text in a dialog
                                    // whose OK button only closes it.
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                                    dialog.setTitle("");
                                    dialog.setMessage(result);
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                                    dialog.show();
                                }
                            }else {
                                utilObj.hideProgressDialog();
                            }
                        }catch (Exception e) {
                            // A parse failure switches to the empty state and, while the fragment
                            // is still attached to an activity, shows a short toast.
                            utilObj.hideProgressDialog();
                            tvMsg.setVisibility(View.VISIBLE);
                            lst_vw.setVisibility(View.GONE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Log.e("TAG", "jGetExamSummaryDetails parse failed", e);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to read exam details.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error empties the three lists, refreshes the last adapter if
                // one exists and switches to the empty state.
                utilObj.hideProgressDialog();
                studentmaxmark.clear();
                studentsubject.clear();
                studentmarks.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
                // getActivity is null once the fragment is detached, so the toast is skipped when
                // the response arrives too late.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load exam details.", Toast.LENGTH_SHORT).show();
                }
                if (error instanceof NoConnectionError) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley's default getBody builds a form body from these params; because getBody
                // is overridden below, this map is not sent.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON text is encoded with the platform default charset, since getBytes is
                // called without one.
                final byte[] body = AllExamJson.toString().getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;
            }
        };
        // The timeout is Volley's default, with at most one retry and a backoff multiplier of 1.0.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // One request queue is created on first use and reused for later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // add only queues the request; the listeners above run later on the main thread.
        requestQueue.add(getRequest);
    }

    @Override
    public void onDestroy() {
        // stop halts the queue's dispatchers, and clearing the field makes any later call build a
        // fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
