package com.alledor.entab.parent.onlineAssesment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.alledor.entab.parent.QuizModule.QuestionModalClass;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Review screen for a finished test. It loads the result once, fills the subject, term, class and
 * marks header, and counts correct, wrong, skipped and descriptive answers. Questions are shown in
 * a seven-column grid.
 */
public class AssesmentReviewActivity extends AppCompatActivity implements View.OnClickListener{
    TextView headerText, btnBack, btnHome, icon;
    TextView subject_name, term_name, marks_name, class_name;
    TextView correct_text, wrong_text, notattemp_text, descriptive_text;
    RecyclerView recyclerView;
    JSONObject jsonObject;
    AssesmentReviewAdapter quizAnalyzerAdapter;
    UtilInterface utilObj;
    String Qsid;
    QuestionModalClass questionModalClass;
    ArrayList<QuestionModalClass> question_array;
    ArrayList<QuestionModalClass> descript_array;
    ArrayList<QuestionModalClass> option_array;
    ArrayList<QuestionModalClass> skip_array;
    ArrayList<QuestionModalClass> correct_ans_array;
    ArrayList<QuestionModalClass> wrong_ans_array;
    ArrayList<QuestionModalClass> quizanalyzer_array;
    ArrayList<String> correct_array;
    ArrayList<String> select_array;
    ArrayList<String> quesType_array;
    ArrayList<String> student_ans;
    ArrayList<String> skip_array_final;
    ArrayList<QuestionModalClass> demo_array;
    /**
     * These int fields start at 0 and are only ever incremented. One response adds to them, and
     * the only load happens in onCreate.
     */
    int Corrert_A, Wrong_A, Skiped_A, Descript_A;
    ArrayList<String> skiplist = new ArrayList<>();
    String quesobj, sub_st, marks_st, class_st, term_st;
    String marksObtain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment_review);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        Typeface ButtonFont = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface icon1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        btnHome = findViewById(R.id.btnHome);
        btnBack = findViewById(R.id.btnback);
        icon = findViewById(androidx.media.R.id.icon);
        headerText = findViewById(R.id.tvWelcome);
        headerText.setText("Result Review");

        btnHome.setTypeface(ButtonFont);
        btnBack.setTypeface(font);
        icon.setTypeface(icon1);
        class_name = findViewById(R.id.class_text);
        subject_name = findViewById(R.id.sub_text);
        term_name = findViewById(R.id.term_text);
        marks_name = findViewById(R.id.marks_text);
        correct_text = findViewById(R.id.correct_text);
        notattemp_text = findViewById(R.id.not_attempt_text);
        wrong_text = findViewById(R.id.wrong_text);
        descriptive_text = findViewById(R.id.descriptive_text);

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

        Intent intent = getIntent();
        Qsid = intent.getStringExtra("QSID");
        marksObtain = intent.getStringExtra("Marks");
        Log.d("markss", marksObtain);

        Button button = findViewById(R.id.button_review);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssesmentReviewActivity.this, AssesmentAnalyzerActivity.class);
                intent.putExtra("QSID", Qsid);
                intent.putExtra("Marks", marksObtain);
                // marks_st stays null until the response has been parsed, so a tap before that
                // passes a null "Marks_total".
                intent.putExtra("Marks_total", marks_st);
                startActivity(intent);
            }
        });
        question_array = new ArrayList<>();
        option_array = new ArrayList<>();
        skip_array = new ArrayList<>();
        descript_array = new ArrayList<>();
        correct_ans_array = new ArrayList<>();
        wrong_ans_array = new ArrayList<>();
        correct_array = new ArrayList<>();
        select_array = new ArrayList<>();
        demo_array = new ArrayList<>();
        quesType_array = new ArrayList<>();
        skip_array_final = new ArrayList<>();
        student_ans = new ArrayList<>();

        recyclerView = findViewById(R.id.subjectListSelection);
        quizanalyzer_array = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AssesmentReviewActivity.this, 7);
       recyclerView.setLayoutManager(gridLayoutManager);
        quizAnalyzerAdapter = new AssesmentReviewAdapter(AssesmentReviewActivity.this, question_array, option_array);
        recyclerView.setAdapter(quizAnalyzerAdapter);
        quizAnalyzerAdapter.notifyDataSetChanged();

        quizAnalysis();
    }

    public void quizAnalysis() {
        utilObj.showProgressDialog(this, "please wait...");
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetTestResult";

        try {
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("QSID", Qsid);
            jsonObject.put("StudentID", Singlton.getInstance().idpost);

            Log.d("TAG", "LoadAnalysis: " + jsonObject);
        } catch (Exception e) {

        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden first, so every path through the response handler
                        // closes it.
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEYANALYSISRESPONSE", response);
                        String URL = url;
                        Log.d("URL", URL);

                        correct_array.clear();
                        select_array.clear();
                        try {
                            if (response != null) {
                                JSONObject jsonObject1 = new JSONObject(response);
                                String qlist = jsonObject1.optString("QuestionList");
                                Log.d("qlist", qlist);
                                String classdata = jsonObject1.optString("ClassData");
                                Log.d("cData", classdata);
                                quesobj = jsonObject1.optString("QuestionList");
                                Log.d("quesobj", quesobj);

                                // ClassData is expected as a JSON array. The loop keeps only the
                                // last element's values, and an empty array leaves the four fields
                                // null.
                                JSONArray jsonArray = new JSONArray(classdata);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    sub_st = jsonObject.optString("QBSubjectName");
                                    Log.d("sub_st", sub_st);

                                    marks_st = jsonObject.optString("MaxMarks");
                                    Log.d("marks_st", marks_st);

                                    class_st = jsonObject.optString("ClassName");
                                    Log.d("class_st", class_st);

                                    term_st = jsonObject.optString("TermName");
                                    Log.d("term_st", term_st);

                                }

                                // setValues runs inside the try. A "Marks" value that is not a
                                // number makes Long.valueOf throw, which skips all question
                                // parsing below.
                                setValues();

                                // QuestionList arrives as text from optString. A missing key
                                // yields "", which makes JSONArray throw into the outer catch.
                                JSONArray jsonArray1 = new JSONArray(qlist);
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObject = jsonArray1.getJSONObject(i);

                                    Log.d("quessssss", jsonObject.optString("Question"));
                                    questionModalClass = new QuestionModalClass(jsonObject.optString("Question"), "", "", "");
                                    question_array.add(questionModalClass);

                                    if (jsonObject != null) {

                                        JSONArray optionArray = jsonObject.getJSONArray("Options");
                                        Log.d("optionArray", "" + optionArray);
                                        // These lists are cleared per question so that index j in
                                        // them lines up with option j of the current question.
                                        select_array.clear();
                                        correct_array.clear();
                                        quesType_array.clear();

                                        for (int j = 0; j < optionArray.length(); j++) {
                                            JSONObject optionObject = optionArray.getJSONObject(j);

                                            try {

                                                correct_array.add(optionObject.optString("CorrectAns"));
                                                select_array.add(optionObject.optString("StudentAnwer"));
                                                quesType_array.add(optionObject.optString("QuesType"));

                                                // matches() treats StudentAnwer as a regular
                                                // expression against CorrectAns. For single letters
                                                // such as "Y" and "N" this works as equality. A
                                                // point is counted per option where the student
                                                // marked "Y" on a correct option, so a question with
                                                // two correct options chosen adds 2.
                                                if (optionObject.optString("CorrectAns").matches(optionObject.optString("StudentAnwer"))) {
                                                    if (correct_array.get(j).equalsIgnoreCase("Y")) {
                                                        if (correct_array.get(j).equalsIgnoreCase("Y")) {
                                                            Corrert_A++;
                                                        }


                                                    }
                                                }

                                                // Counted per option row, not per question, so a
                                                // descriptive question with several rows adds more
                                                // than 1.
                                                if (quesType_array.get(j).equalsIgnoreCase("D")) {
                                                    Descript_A++;

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }

                                            Log.d("answer", optionObject.optString("Answer"));
                                        }

                                        skiplist.clear();

                                        // A question counts as skipped when every non-descriptive option is unanswered
                                        {
                                            if (select_array != null) {
                                                if (select_array != null) {
                                                    for (int j = 0; j < select_array.size(); j++) {

                                                        Log.d("select_array", i + "....." + select_array.size());

                                                        if (select_array.get(j).matches("N")) {
                                                            if (!quesType_array.get(j).equalsIgnoreCase("D")) {


                                                                skiplist.add(select_array.get(j));
                                                            }
                                                        }
                                                    }

                                                    // skiplist holds only unanswered non-descriptive
                                                    // options. With 4 options all "N" the sizes are 4
                                                    // and 4, so the question is skipped. With 3 "N" and
                                                    // 1 "Y" the sizes are 3 and 4, so it is not. A
                                                    // question with any "D" option never counts, and one
                                                    // with no options (0 = 0) always does.
                                                    if (skiplist.size() == select_array.size()) {
                                                        Log.d("matched", i + ".....");
                                                        Skiped_A++;
                                                    } else {

                                                    }

                                                }

                                            }
                                        }
                                        // The first arguments are literal key names. The options
                                        // the adapter shows come from the whole Options array
                                        // passed last.
                                        QuestionModalClass questionModalClass = new QuestionModalClass("Answer", "CorrectAns", "QBDID", "QBID", "QBID", jsonObject.getJSONArray("Options"));

                                        option_array.add(questionModalClass);

                                        Log.d("correct_arrayS", "" + correct_array.size());
                                        Log.d("select_arrayS", "" + select_array.size());

                                        // The adapter is rebuilt after every question. Only the
                                        // last one, holding all questions, stays attached.
                                        quizAnalyzerAdapter = new AssesmentReviewAdapter(AssesmentReviewActivity.this, question_array, option_array);
                                        recyclerView.setAdapter(quizAnalyzerAdapter);
                                    }
                                }

                                Calltextmethod();

                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {

                            utilObj.hideProgressDialog();

                        }
                        // A QuestionList of exactly "[]" means the test has no questions. Only the
                        // toast is shown, and the counters stay at 0.
                        if (quesobj.equals("[]")) {

                            Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();

                        }

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(AssesmentReviewActivity.this, 7);
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                utilObj.hideProgressDialog();

                if (volleyError instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {

                return new HashMap<>();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = jsonObject.toString().getBytes();

                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };

        // Get a RequestQueue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                (float) 1.0));

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

    /**
     * Wrong = questions − (correct + skipped + descriptive). For example, 10 questions with 5
     * correct, 2 skipped and 1 descriptive give 2 wrong. Correct and descriptive are counted per
     * option, so the sum can exceed the question count. With 3 questions and 4 correct the result
     * is −1, which is shown as "0".
     */
    private void Calltextmethod() {

        int wrongcount = question_array.size() - (Corrert_A + Skiped_A + Descript_A);
        Log.d("correct_ans_array", Corrert_A + ",," + Skiped_A + ",," + Descript_A + ",," + wrongcount);

        correct_text.setText(String.valueOf(Corrert_A));

        if (wrongcount < 0) {
            wrong_text.setText("0");
        } else {
            wrong_text.setText(String.valueOf(wrongcount));
        }

        notattemp_text.setText(String.valueOf(Skiped_A));
        descriptive_text.setText(String.valueOf(Descript_A));

    }


    public void setValues() {
        subject_name.setText(sub_st);
        term_name.setText(term_st);
        // Marks below 10 get a leading zero: "7" with MaxMarks "20" shows "07/20", while "12"
        // shows "12/20".
        if (Long.valueOf(marksObtain) < 10) {
            marks_name.setText("0" + marksObtain + "/" + marks_st);
        } else {
            marks_name.setText(marksObtain + "/" + marks_st);
        }
        class_name.setText(class_st);

    }

    /**
     * Unlike the result screen, Back here only finishes and returns to the previous activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnHome:

                Intent startMain = new Intent(getApplicationContext(), Parent_MainPage.class);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(startMain);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }


    }
}
