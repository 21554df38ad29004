/*
 * Fetches a finished test's questions and options from the server and lists them. onCreate reads
 * the paper id and marks from the intent, wires the list to QuizAnalyzerAdapter over two lists it
 * owns, then starts the request. showQuestions parses the reply, refills those same lists and
 * tells the adapter. loadTestResult is static and is shared with the test paper screen, which
 * sends the same request with its own reply handler.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.QuizModule.QuestionModalClass;
import com.alledor.entab.parent.QuizModule.QuizAnalyzerAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Question-by-question analysis of a finished test: loads the paper with the student's answers
 * from JGetTestResult (extra "QSID") and lists every question with its options, marked right,
 * wrong or skipped, through QuizAnalyzerAdapter. The header shows the extras "Marks" out of
 * "Marks_total".
 */
public class AssesmentAnalyzerActivity extends AppCompatActivity {

    private UtilInterface utilObj;
    private RecyclerView recyclerView;
    /**
     * questions and options are final and handed to the adapter once; they are cleared and
     * refilled in place, never replaced, so the adapter keeps reading the current data.
     */
    private final ArrayList<QuestionModalClass> questions = new ArrayList<>();
    private final ArrayList<QuestionModalClass> options = new ArrayList<>();
    private String qsid;
    /**
     * Static, so one Volley queue, built lazily from the application context, serves every caller
     * of loadTestResult across screens.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment_analyzer);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        qsid = getIntent().getStringExtra("QSID");
        String marks = getIntent().getStringExtra("Marks");
        String total = getIntent().getStringExtra("Marks_total");

        ((TextView) findViewById(R.id.tvWelcome)).setText("Analyzer");
        ((TextView) findViewById(R.id.marks_text)).setText(marks + "/" + total);
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.subjectListSelection);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts over empty lists; rows appear once the reply arrives and
        // showQuestions notifies it.
        recyclerView.setAdapter(new QuizAnalyzerAdapter(this, questions, options));

        loadAnalysis();
    }

    private void loadAnalysis() {
        loadTestResult(this, utilObj, qsid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showQuestions(response);
            }
        });
    }

    /**
     * Posts JGetTestResult for the paper qsid of the signed-in student; the reply goes to onResult,
     * a failed request shows "No Record Found". The result screen and the exam paper both read it.
     */
    static void loadTestResult(final Activity activity, final UtilInterface utilObj, String qsid,
                               final Response.Listener<String> onResult) {
        final JSONObject body = new JSONObject();
        // A failure while filling the body is only printed; the request is still sent with
        // whatever keys were set.
        try {
            body.put("Acastart", Singlton.getInstance().AcaStart);
            body.put("QSID", qsid);
            body.put("StudentID", Singlton.getInstance().idpost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed in both the success and the error listener, so a
        // finished request ends it either way.
        utilObj.showProgressDialog(activity, "please wait...");
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetTestResult";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        onResult.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                Toast.makeText(activity, "No Record Found", Toast.LENGTH_SHORT).show();
            }
        }) {
            // The JSON text is sent as the raw request bytes in place of form parameters, encoded
            // with the platform default charset of getBytes.
            @Override
            public byte[] getBody() {
                return body.toString().getBytes();
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * One row per entry of QuestionList: the question text, its marks, image and question id, and
     * beside it the whole Options array with each option's answer flags.
     */
    private void showQuestions(String response) {
        questions.clear();
        options.clear();
        try {
            // optString accepts QuestionList whether the server sends an array or a string holding
            // one, since an array value comes back as its JSON text. A missing key gives an empty
            // string, which the JSONArray constructor rejects, so control lands in the catch and
            // the empty-list toast below.
            JSONArray list = new JSONArray(new JSONObject(response).optString("QuestionList"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject question = list.getJSONObject(i);
                questions.add(new QuestionModalClass(question.optString("Question"),
                        question.optString("Marks"), question.optString("QuestionImage"),
                        question.optString("QBID")));
                // After the question row, a second entry holding that question's Options array is
                // added to options, pairing it by index with the row just added.
                options.add(new QuestionModalClass("Answer", "CorrectAns", "QBDID", "QBID", "QBID",
                        question.getJSONArray("Options")));
            }
        } catch (Exception e) {
            Log.d("AssesmentAnalyzer", "unreadable QuestionList", e);
        }
        // Also reached after a parse failure, so an unreadable or empty reply shows the same
        // toast. The adapter is still notified, so rows from an earlier reply disappear.
        if (questions.isEmpty()) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
