/*
 * Builds a test paper at run time from the server reply and turns the student's choices into an
 * answer list. showQuestions lays out the reply, fetched through the shared loadTestResult, as a
 * text view per question followed by either tick boxes or a text field. Each question's answer
 * views are kept in answerViews at the same index as the question in questions. submitAnswers
 * walks both lists together to build the answers, then opens the result screen and closes this
 * one.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes a test paper: loads the questions of the set given by the "QSID" extra from
 * JGetTestResult, shows each question with a tick box per option (or a text field for a
 * descriptive question, QuesType "D"), and on Submit hands the answers to AssesmentResultActivity,
 * which posts them. Extras "SubjectId" and "Topic" are passed on; "Topic" is the screen title.
 */
public class SetsExamDone_assesment extends AppCompatActivity {

    private UtilInterface utilObj;
    private String qsid, subjectId, topic;
    private LinearLayout questionContainer;
    /**
     * Raw question objects in reply order; submitAnswers reads their Options arrays again to pair
     * each view with its option ids.
     */
    private final ArrayList<JSONObject> questions = new ArrayList<>();
    /** Per question: its option boxes, or a one-element list holding the answer field. */
    private final ArrayList<ArrayList<View>> answerViews = new ArrayList<>();
    private final ArrayList<AssesmentModal> answerImages = new ArrayList<>();
    /**
     * Adapter over answerImages, the horizontal strip whose rows clearImageget removes.
     */
    private ShowImagesAdapter imagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sets_exam_done_assesment);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        Intent intent = getIntent();
        qsid = intent.getStringExtra("QSID");
        subjectId = intent.getStringExtra("SubjectId");
        topic = intent.getStringExtra("Topic");

        ((TextView) findViewById(R.id.tvWelcome)).setText(topic);
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        questionContainer = findViewById(R.id.container_content);
        RecyclerView imagesList = findViewById(R.id.showImages_recy);
        imagesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesAdapter = new ShowImagesAdapter(this, answerImages);
        imagesList.setAdapter(imagesAdapter);

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });

        loadQuestions();
    }

    private void loadQuestions() {
        AssesmentAnalyzerActivity.loadTestResult(this, utilObj, qsid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showQuestions(response);
            }
        });
    }

    private void showQuestions(String response) {
        questions.clear();
        answerViews.clear();
        // Clearing all three collections first keeps views and questions in step when a reply is
        // shown again.
        questionContainer.removeAllViews();
        try {
            JSONArray list = new JSONArray(new JSONObject(response).optString("QuestionList"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject question = list.getJSONObject(i);
                JSONArray options = question.optJSONArray("Options");
                // A question without an Options array is treated as having none. It gets its text
                // but no answer view, so it adds nothing to the answers and is never counted as
                // attempted.
                if (options == null) {
                    options = new JSONArray();
                }
                TextView text = new TextView(this);
                text.setPadding(0, 24, 0, 8);
                // Concatenation turns the rendered HTML into plain text, so tags are dropped and
                // no styling remains; the first question reads "Q1. " followed by its text.
                text.setText("Q" + (i + 1) + ". " + Html.fromHtml(question.optString("Question")));
                questionContainer.addView(text);

                ArrayList<View> views = new ArrayList<>();
                // Only the first option's QuesType decides the layout, compared without case, so
                // "d" also gives a single text field. Any other value, or none, gives one tick box
                // per option in option order.
                if (options.length() > 0 && options.getJSONObject(0).optString("QuesType").equalsIgnoreCase("D")) {
                    EditText answer = new EditText(this);
                    answer.setHint("Your answer");
                    questionContainer.addView(answer);
                    views.add(answer);
                } else {
                    for (int j = 0; j < options.length(); j++) {
                        CheckBox box = new CheckBox(this);
                        box.setText(Html.fromHtml(options.getJSONObject(j).optString("Answer")));
                        questionContainer.addView(box);
                        views.add(box);
                    }
                }
                // The question and its views are added together, keeping index i of both lists on
                // the same question.
                questions.add(question);
                answerViews.add(views);
            }
        } catch (Exception e) {
            // A parse failure stops the loop; questions completed before it stay in both lists.
            Log.d("SetsExamDone", "unreadable QuestionList", e);
        }
        if (questions.isEmpty()) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers go out as a JSON array with one entry per option: QBID, QBDID and Answer, where
     * Answer is "Y" or "N" for a tick box and the typed text for a descriptive question. A
     * question counts as attempted when any box is ticked or any text typed.
     */
    private void submitAnswers() {
        if (questions.isEmpty()) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray answers = new JSONArray();
        int attempted = 0;
        try {
            for (int i = 0; i < questions.size(); i++) {
                JSONObject question = questions.get(i);
                JSONArray options = question.optJSONArray("Options");
                boolean answered = false;
                // View j is paired with option j of the same question, so a descriptive question's
                // single field sends one entry carrying the first option's ids.
                for (int j = 0; j < answerViews.get(i).size(); j++) {
                    View view = answerViews.get(i).get(j);
                    JSONObject option = options.getJSONObject(j);
                    JSONObject answer = new JSONObject();
                    answer.put("QBID", option.optString("QBID", question.optString("QBID")));
                    answer.put("QBDID", option.optString("QBDID"));
                    if (view instanceof CheckBox) {
                        boolean ticked = ((CheckBox) view).isChecked();
                        // Every box is sent, ticked or not: a four-option question with only the
                        // second ticked sends N, Y, N, N and counts as attempted.
                        answer.put("Answer", ticked ? "Y" : "N");
                        answered |= ticked;
                    } else {
                        String text = ((EditText) view).getText().toString().trim();
                        answer.put("Answer", text);
                        answered |= text.length() > 0;
                    }
                    answers.put(answer);
                }
                if (answered) {
                    attempted++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, AssesmentResultActivity.class);
        intent.putExtra("QSID", qsid);
        intent.putExtra("SubjectId", subjectId);
        intent.putExtra("Topic", topic);
        // SelectedAnswer carries the JSON answers, while selectedAnswer, differing only in the
        // case of its first letter, carries the number of attempted questions. QuestionSize is the
        // total; all three are strings.
        intent.putExtra("SelectedAnswer", answers.toString());
        intent.putExtra("QuestionSize", String.valueOf(questions.size()));
        intent.putExtra("selectedAnswer", String.valueOf(attempted));
        startActivity(intent);
        // finish removes the paper from the back stack, so Back from the result screen does not
        // return to the filled-in paper.
        finish();
    }

    /**
     * Called by ShowImagesAdapter's delete button with the image's count and its row: drops that
     * answer image from the list shown.
     */
    public void clearImageget(Object imagesCount, int position) {
        // Positions outside the list are ignored, so an index no longer in the list does nothing.
        if (position >= 0 && position < answerImages.size()) {
            imagesAdapter.remove(position);
        }
    }
}
