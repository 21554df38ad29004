/*
 * Shows one student's per-subject marks for an exam picked from a spinner. Exam names and ids
 * arrive as parallel lists in the fragment arguments. Picking a position above 0 looks up the id
 * at that index and POSTs a JSON body built from Singlton fields plus a hash from utilObj.encrypt.
 * The reply's lstExamSummary entries refill three parallel field lists, which a new adapter
 * renders, and an empty array shows the status image instead. Those lists and the lazily built
 * request queue are shared by every request, and onDestroy stops the queue.
 */
package com.alledor.entab.management_Module.managementActivities;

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
import com.alledor.entab.management_Module.managementAdapters.StudentExamDetailsAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentExam_mnt  extends Fragment {
    private RecyclerView lst_vw;
    ArrayList<Sttc_Modal> list;
    /**
     * These three lists are parallel: index i in each belongs to the same subject row. Each reply
     * clears and refills them in place.
     */
    private ArrayList<String> studentsubject;
    private ArrayList<String> studentmarks;
    private ArrayList<String> studentmaxmark;
    private UtilInterface utilObj;
    ImageView tvMsg;
    StudentExamDetailsAdapter_mnt adapter;
    /**
     * examname feeds the spinner and examidd is indexed by the same spinner position, so the two
     * lists must have equal length.
     */
    private ArrayList<String> examname;
    private ArrayList<String> examidd;
    Spinner examtype;
    RelativeLayout txtLibCategory,LibCategorys;
    String Flag;
    LinearLayout header;
    Universal universal;
    /**
     * Built on the first request, then stopped and set to null in onDestroy so a later call builds
     * a fresh queue.
     */
    private RequestQueue requestQueue;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null and carry "ExamID", "Examname" and "flag" before the
        // view is built.
        examidd= (ArrayList<String>) getArguments().getStringArrayList("ExamID");
        examname=(ArrayList<String>) getArguments().getStringArrayList("Examname");
        Flag=  getArguments().getString("flag");
        View view = inflater.inflate(R.layout.fragment_student_exam_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal=new Universal();
        studentmarks=new ArrayList<>();
        studentmaxmark=new ArrayList<>();
        studentsubject=new ArrayList<>();
        init(view);
        return view;
    }

    private void init(View view) {
        Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
        Typeface typeface1=Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        lst_vw = (RecyclerView) view.findViewById(R.id.listNewArriawal);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lst_vw.setLayoutManager(mLayoutManager);
        txtLibCategory=(RelativeLayout)view.findViewById(R.id.txtLibCategory);
        header=(LinearLayout)view.findViewById(R.id.header_lay);
        LibCategorys=(RelativeLayout)view.findViewById(R.id.LibCategorys);
        TextView txticat=(TextView)view.findViewById(R.id.txticat);
        TextView txtLibCategorys=(TextView)view.findViewById(R.id.txtLibCategorys);
        txtLibCategorys.setTypeface(typeface);
        txticat.setTypeface(typeface1);
        TextView txticats=(TextView)view.findViewById(R.id.txticats);
        tvMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        txticats.setTypeface(typeface1);
         examtype=(Spinner)view.findViewById(R.id.btnLibCategory);
        //For Dropdown
        examtype.invalidate();
        // The adapter wraps examname itself, so spinner position p shows examname.get(p) and sends
        // examidd.get(p).
        ArrayAdapter arrayAdapter=new ArrayAdapter(getActivity(), R.layout.item_texts,examname);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        examtype.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();
        txtLibCategory.setVisibility(View.GONE);
        LibCategorys.setVisibility(View.VISIBLE);

        examtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                examtype.invalidate();
                // A Spinner reports its initial selection at position 0 once laid out, so no
                // request runs until the user picks another entry. For example, picking position 2
                // sends examidd.get(2).
                if(position>0){
                    if(Flag!=null&&Flag.length()!=0&&Flag.contains("Y")){
                        String examId = examidd.get(position);
                        CallTheStudentExam(examId);

                    }else {
                        String examId = examidd.get(position);
                        CallTheStudentExam(examId);

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    private void CallTheStudentExam(String examId) {
        // The hash input joins SchoolId, examId, StudentID and AcaStart with "|" in that order.
        // This differs from the key order of the JSON body below.
        String hashvalue=utilObj.encrypt(Singlton.getInstance().SchoolId+"|"+examId+"|"+Singlton.getInstance().StudentID+"|"+Singlton.getInstance().AcaStart);
        // Built once per call and captured by getBody, so a retry sends the same bytes.
        JSONObject AllExamJson = new JSONObject();
        try {
            AllExamJson.put("Acastart",Singlton.getInstance().AcaStart);
            AllExamJson.put("StudentID",Singlton.getInstance().StudentID);
            AllExamJson.put("SchoolID",Singlton.getInstance().SchoolId);
            AllExamJson.put("ExamID",examId);
            AllExamJson.put("Hashvalue",hashvalue);
            Log.d("TAG", "AllExamJson: "+AllExamJson+"..."+Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetExamSummaryDetails");
        } catch (Exception e) {
        }
        // Each path through both listeners hides this dialog: a non-empty reply, an empty reply, a
        // parse failure and a network error.
        utilObj.showProgressDialog(getActivity(), "Loading Data...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetExamSummaryDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                // The lists are cleared only once a non-empty reply arrives. An
                                // empty reply leaves the previous exam's rows in place.
                                studentmaxmark.clear();
                                studentsubject.clear();
                                studentmarks.clear();
                                JSONObject jsonObj = new JSONObject(response);
                                // getString throws if any of these keys is missing. That lands in
                                // the catch below, which hides the dialog and shows a message.
                                String ResponseCode = jsonObj.getString("ResponseCode");
                                String error = jsonObj.getString("Error");
                                String result = jsonObj.getString("Result");
                                // String.matches is a full regex match, so only the exact text OK
                                // passes. Any other code shows the Result text in a dialog.
                                if (ResponseCode.matches("OK")) {
                                    JSONArray list = jsonObj.getJSONArray("lstExamSummary");
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject jsonObjotp = list.getJSONObject(i);
                                        // Each entry must carry MaxMark, Subject and Mark.
                                        // getString returns numeric values as their text form.
                                        String Marks = jsonObjotp.getString("MaxMark");
                                        String Subject = jsonObjotp.getString("Subject");
                                        String StdMark = jsonObjotp.getString("Mark");
                                        studentmaxmark.add(Marks);
                                        studentsubject.add(Subject);
                                        studentmarks.add(StdMark);
                                    }
                                    // A new adapter is made on every successful reply, wrapping
                                    // the same three field lists.
                                    adapter = new StudentExamDetailsAdapter_mnt(getActivity(), studentmarks, studentmaxmark, studentsubject);
                                    // An empty lstExamSummary hides the list and shows the status
                                    // image. The header keeps whatever visibility it had.
                                    if (studentsubject.size() == 0) {
                                        tvMsg.setVisibility(View.VISIBLE);
                                        lst_vw.setVisibility(View.GONE);
                                    } else {
                                        header.setVisibility(View.VISIBLE);
                                        lst_vw.setVisibility(View.VISIBLE);
                                        lst_vw.setAdapter(adapter);
                                        tvMsg.setVisibility(View.GONE);
                                    }
                                    // The adapter is attached in both branches, so a hidden list
                                    // still holds the empty adapter.
                                    lst_vw.setAdapter(adapter);
                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(result);
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    alertDialog.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                            tvMsg.setVisibility(View.VISIBLE);
                            lst_vw.setVisibility(View.GONE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            Log.e("TAG", "jGetExamSummaryDetails parse failed", e);
                            // The reply arrives asynchronously, and the fragment may be detached
                            // by then, leaving getActivity() null.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to read exam details.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error empties the rows and shows the status image, whereas an empty
                // reply keeps the previous rows.
                utilObj.hideProgressDialog();
                studentmaxmark.clear();
                studentsubject.clear();
                studentmarks.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load exam details.", Toast.LENGTH_SHORT).show();
                }
                if (error instanceof NoConnectionError) {
                }

            }

        }) {


            // Both maps are empty. Because getBody is overridden, the body is the JSON object and
            // not form parameters.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
                byte[] Requestbody = null;
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                Requestbody = AllExamJson.toString().getBytes();
                Log.d("TAG", "getBody: "+Requestbody);
                return Requestbody;
            }
        };
        // Default timeout with one retry and backoff multiplier 1.0, so the retry waits the same
        // timeout again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // One request queue is created on first use and reused for later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's dispatchers when the fragment is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
