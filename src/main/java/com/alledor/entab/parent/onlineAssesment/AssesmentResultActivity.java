/*
 * Submits a finished online assessment and shows whether the server accepted it. onCreate lays out
 * and wires the views through init, copies the question-set id, subject, answers and other values
 * from the launching Intent into fields, then calls getQuizResult. That method builds a JSON body
 * from those fields plus the shared Singlton session values and posts it with Volley; the response
 * callback switches between a success and a failure GIF and shows the server's message. The home
 * button clears the task and opens the parent dashboard, while both back buttons and the system
 * back key return to subject selection.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Intent;
import android.graphics.Color;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AssesmentResultActivity extends AppCompatActivity implements View.OnClickListener {
    TextView icon;
    TextView headerText, btnHome, btnBack;

    TextView scoreTxt;
    TextView result;
    TextView attemptedQues;
    TextView attempted;

    /**
     * Holds the Result string from the last parsed response; it stays null if no response was ever
     * valid JSON.
     */
    String Value;

    GifViewWrong gifImageViewWrong;

    GifViewRight gifImageViewRight;
    Button analyzer;

    private static final String TAG = "QuizResultActivity";

    String Qsid, SubjectId, selected_value, topicName, QuestionSize;

    /**
     * Built in getQuizResult and read again by getBody when Volley sends the request, so it must
     * be filled before the request is queued.
     */
    JSONObject jsonObject;

    /**
     * Created anew for each submission and stopped in onDestroy.
     */
    RequestQueue queue;

    String attempted_st;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assesment_result);
        init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
        // Extra keys are case-sensitive: SelectedAnswer carries the answers posted to the server,
        // and selectedAnswer is a separate extra.
        Intent intent = getIntent();
        Qsid = intent.getStringExtra("QSID");
        SubjectId = intent.getStringExtra("SubjectId");
        selected_value = intent.getStringExtra("SelectedAnswer");
        topicName = intent.getStringExtra("Topic");
        QuestionSize = intent.getStringExtra("QuestionSize");
        attempted_st = intent.getStringExtra("selectedAnswer");
        getQuizResult();
        // The response listener runs later on the main thread, after onCreate has returned, so
        // result is assigned before the callback reads it.
        result = findViewById(R.id.result);
    }

    public void getQuizResult() {

        String qustionUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSubmitTestpaper ";

        try {
            // StudentID, UID and the academic start come from the Singlton session rather than
            // from the Intent.
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("QSID", Qsid);
            jsonObject.put("Answers", selected_value);
            jsonObject.put("StudentID", Singlton.getInstance().idpost);
            jsonObject.put("SubjectID", SubjectId);
            jsonObject.put("UID", Singlton.getInstance().UID);

            Log.d("TAG", "LoadResult: " + jsonObject);
        } catch (Exception e) {

        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, qustionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VOLLEYQUESTIONRESPONSE", response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // optString yields an empty string when Result is absent, which then
                            // falls through to the failure branch below.
                            Value = jsonObject1.optString("Result");
                        } catch (Exception ignored) {
                        }
                        // Only a message containing this exact phrase counts as success; anything
                        // else, including null or empty, shows the wrong GIF and turns the text
                        // red, while the success branch keeps the layout's text colour.
                        if (Value != null && Value.contains("Exam Submitted Successfully"))//correct
                        {
                            gifImageViewRight.setVisibility(View.VISIBLE);
                            gifImageViewWrong.setVisibility(View.GONE);
                            gifImageViewRight.setGifImageResource(R.drawable.right_gif);
                            result.setText(Value);
                        } else {
                            gifImageViewRight.setVisibility(View.GONE);
                            gifImageViewWrong.setVisibility(View.VISIBLE);
                            gifImageViewWrong.setGifImageResource(R.drawable.wrong_gif);
                            result.setText(Value);
                            result.setTextColor(Color.parseColor("#CC0808"));
                        }

                        String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSubmitTestpaper";
                        Log.d("URL", URL);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (volleyError instanceof NoConnectionError) {

                }
                // Any Volley error, whatever its type, ends in the same toast and leaves both GIFs
                // as the layout set them.
                Toast.makeText(AssesmentResultActivity.this, "Submission failed. Please try again.", Toast.LENGTH_LONG).show();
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
                // Overriding getBody makes the JSON text the POST body, so the empty getParams map
                // is never encoded; getBytes uses the platform default charset.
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

        // The retry policy set above uses a zero initial timeout, one retry and a backoff
        // multiplier of 1.0. The queue is kept in a field so onDestroy can stop it.
        queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stopping the queue halts its dispatcher threads so no further queued work runs after
            // the activity is destroyed.
            queue.stop();
        }
        super.onDestroy();
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        // Fonts are loaded from the app's assets; the local Typeface named icon shadows the icon
        // field, which is why the field is written as this.icon.
        Typeface ButtonFont = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface icon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        btnHome = findViewById(R.id.btnHome);
        btnBack = findViewById(R.id.btnback);
        this.icon = findViewById(androidx.media.R.id.icon);
        gifImageViewRight = findViewById(R.id.gifright);
        gifImageViewWrong = findViewById(R.id.gifwrong);

        // button_back is a second back control, separate from btnback, and also opens subject
        // selection.
        Button buttonBack = findViewById(R.id.button_back);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssesmentResultActivity.this, SubjectSelection_assesment.class);
                startActivity(intent);
                finish();
            }
        });
        headerText = findViewById(R.id.tvWelcome);
        headerText.setText("Test Review");
        btnHome.setTypeface(ButtonFont);
        btnBack.setTypeface(font);
        this.icon.setTypeface(icon);
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handles only the two header controls registered at the end of init; button_back has its
        // own listener.
        switch (view.getId()) {
            case R.id.btnHome:
                Intent startMain = new Intent(getApplicationContext(), Parent_MainPage.class);
                startMain.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TASK together with NEW_TASK empties the existing task, so the dashboard
                // becomes the only activity and back cannot return to the test screens.
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(startMain);
                finish();
                // Called after finish so the pull animations replace the default transition.
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;
            case R.id.btnback:
                startActivity(new Intent(AssesmentResultActivity.this, SubjectSelection_assesment.class));
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens subject selection instead of the previous screen, finishing this
        // activity first.
        startActivity(new Intent(AssesmentResultActivity.this, SubjectSelection_assesment.class));

        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
}
