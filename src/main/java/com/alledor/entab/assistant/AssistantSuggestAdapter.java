/*
 * Shows suggested questions with their feature IDs in a RecyclerView and answers the one the user
 * taps. Four known IDs send a fixed label straight to PrincipalMainPage's static methods. Any
 * other ID shows the question, posts the ID with school values from Singlton as JSON to the
 * jVoiceResponse service, then shows and speaks the answer or a fallback message. One TextToSpeech
 * engine, built on the first bind, and one Volley queue, built on the first request, serve every
 * row. When speech finishes, the page's loading indicator is shown and speech recognition starts
 * again, so each spoken answer hands control back to the microphone.
 */
package com.alledor.entab.assistant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantSuggestAdapter extends RecyclerView.Adapter<AssistantSuggestAdapter.CustomVholder> {
    private List<AllTalkInfoArray> lists;
    /**
     * questionslist and FeatureIDList run in parallel, so index i of each describes the same row,
     * and FeatureIDList must be at least as long as questionslist.
     */
    private List<String> questionslist;
    private List<String> FeatureIDList;
    private Activity mcontext;
    /**
     * Stays null until the first row is bound, and speaking needs it to be set.
     */
    public TextToSpeech textToSpeech;
    private RequestQueue requestQueue;

    /**
     * The lists are kept by reference, not copied, so changes the caller makes to them appear on
     * the next bind.
     */
    public AssistantSuggestAdapter(Activity context, List<AllTalkInfoArray> lists,ArrayList<String> questionslist, List<String> FeatureIDList) {
        this.lists = lists;
        this.questionslist=questionslist;
        this.FeatureIDList=FeatureIDList;
        this.mcontext = context;
    }

    @NonNull
    @Override
    public CustomVholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_talksuggest, null);
        return new CustomVholder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CustomVholder holder, final int position) {

        try {
            // If FeatureIDList is shorter, the next get throws, and the catch below only logs it,
            // so that row keeps its question text but gets no click handler.
            holder.tsuggest.setText(questionslist.get(position));
            holder.tsuggestFID.setText(FeatureIDList.get(position));
            // At click time the handler reads the ID and question from the row's own TextViews, so
            // a recycled row acts on what it currently shows.
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // matches with a plain pattern like "FD" is true only when the whole text
                    // equals it, and each of the four known codes sends the same fixed label both
                    // to be spoken and to be shown, without any server call.
                    if (holder.tsuggestFID.getText().toString().matches("FD")){
                        PrincipalMainPage.CallTheRequestedSpeakResult("Student Details");
                        PrincipalMainPage.CallTheRequestedFormAdapterResultQuestion("Student Details");
                    }else if (holder.tsuggestFID.getText().toString().matches("SD")){
                        PrincipalMainPage.CallTheRequestedSpeakResult("Fee Details");
                        PrincipalMainPage.CallTheRequestedFormAdapterResultQuestion("Fee Details");
                    }else  if (holder.tsuggestFID.getText().toString().matches("LD")){
                        PrincipalMainPage.CallTheRequestedSpeakResult("Login Details");
                        PrincipalMainPage.CallTheRequestedFormAdapterResultQuestion("Login Details");
                    }else if (holder.tsuggestFID.getText().toString().matches("STD")){
                        PrincipalMainPage.CallTheRequestedSpeakResult("Staff Details");
                        PrincipalMainPage.CallTheRequestedFormAdapterResultQuestion("Staff Details");
                    }else{
                        // For any other ID the question is added to the conversation first, and
                        // the server's answer follows later through CallTheAnswersMethod.
                        Log.d("TAG", "onBindViewHoldersss: "+questionslist.get(position));
                        PrincipalMainPage.CallTheRequestedFormAdapterResultQuestion(holder.tsuggest.getText().toString());
                        CallTheAnswersMethod(holder.tsuggestFID.getText().toString(),holder.tsuggest.getText().toString());
                    }
                }
            });

            // The engine is built on the first bind and kept in the field. CallTheRequestedResult
            // speaks through that instance.
            if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(mcontext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // onInit runs later, asynchronously, and a missing or unsupported US English
                    // voice is only logged, so the engine is kept either way.
                    if (status == TextToSpeech.SUCCESS) {
                        int result = textToSpeech.setLanguage(Locale.US);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "The Language is not supported!");
                        } else {
                            Log.i("TTS", "Language Supported.");
                        }
                        Log.i("TTS", "Initialization success.");
                    }
                }

            });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // The row count comes from questionslist alone.
        return questionslist.size();
    }

    public class CustomVholder extends RecyclerView.ViewHolder {
        private TextView tsuggest,tsuggestFID;
      RelativeLayout main;
        public CustomVholder(@NonNull View itemView) {
            super(itemView);
            tsuggest = itemView.findViewById(R.id.tsuggest);
            main = itemView.findViewById(R.id.main);
            tsuggestFID = itemView.findViewById(R.id.tsuggestFID);
        }
    }
    /**
     * Posts the tapped row's ID and school context to the voice-response service, and every
     * outcome ends in CallTheRequestedResult with an answer or a fallback message.
     */
    private void CallTheAnswersMethod(String IDs,String Question){

        JSONObject jsonObjectText = new JSONObject();
        try {
            jsonObjectText.put("SelectId", IDs);
            jsonObjectText.put("MultipleSchoolID", Singlton.getInstance().SchooliD);
            jsonObjectText.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObjectText.put("Acastart", Singlton.getInstance().AcaStart);
            Log.d("TAG", "objectJsonText: " + jsonObjectText);
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        Log.d("TAG", "CallTheRequestedSpeakResult: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVoiceResponse");
        String Urls = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVoiceResponse";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("VOLLEYName", response);
                        if (response != null) {
                            try {
                                JSONObject jsonObjectUserCredentials = new JSONObject(response);
                                // These three values are discarded, but getString throws if any
                                // key is absent. The catch below then shows and speaks the
                                // fallback answer.
                                jsonObjectUserCredentials.getString("ResponseCode");
                                jsonObjectUserCredentials.getString("Error");
                                jsonObjectUserCredentials.getString("Result");
                                String AnswerResponse = jsonObjectUserCredentials.getString("AnswerResponse");
                                // Only an answer whose text is exactly null is swapped for the
                                // fallback, and any other text, including an empty one, is spoken
                                // as it is.
                                if (AnswerResponse.matches("null")) {
                                    CallTheRequestedResult("Oops We Could not Find Anything, Please ask again.");
                                } else {
                                    Log.d("TAG", "onResponse: " + AnswerResponse);
                                    CallTheRequestedResult(AnswerResponse);
                                }
                            } catch (Exception e) {
                                CallTheRequestedResult("Oops We Could not Find Anything, Please ask again.");
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            // Every error ends here, not only NoConnectionError, and a fallback answer is shown
            // and spoken.
            @Override
            public void onErrorResponse(VolleyError error) {
                // connection errors get the same fallback answer
                if (error instanceof NoConnectionError) {
                }
                CallTheRequestedResult("Something went wrong, Please ask again.");
            }

        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds no extra headers.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Stays empty, because getBody below supplies the whole request body.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON built at the start of the method is the entire body, encoded with the
                // platform's default charset.
                byte[] body = jsonObjectText.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The default timeout bounds the wait on the server, and a timed-out request is retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on the first request, using the activity as context, and is reused
        // for every later request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mcontext);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the text on the page and then speaks it aloud, and this is the single path by which
     * answers and fallback messages reach the user.
     */
    private void CallTheRequestedResult(final String text){
        PrincipalMainPage.CallTheRequestedFormAdapterResultAnswer(text);
        HashMap<String, String> params = new HashMap<>();
        // Playing on the music stream means the media volume controls how loud it is.
        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        // The engine reports progress to the listener below only for utterances that carry an ID.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
        // QUEUE_FLUSH drops anything still queued or being spoken, so a new answer cuts off the
        // previous one.
        int speechStatus = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        // The listener is replaced on each call, so only the most recent one receives callbacks.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }
            @Override
            public void onDone(String utteranceId) {
                //use this to know when the tts engine has finished speaking the text
                Log.d("TTSRRDD", "reading finished");
                // The engine calls onDone off the main thread, so the indicator and recognizer are
                // driven from the UI thread here.
                mcontext.runOnUiThread(new Runnable() {
                    public void run() {
                        PrincipalMainPage.Av_indicatorLoading.show();
                        PrincipalMainPage.speech.startListening(PrincipalMainPage.recognizerIntent);

                    }
                });

            }

            @Override
            public void onError(String utteranceId) {

            }
        });

        // ERROR means the text could not be queued for speech, and it is only logged, since the
        // answer is already shown on the page.
        if (speechStatus == TextToSpeech.ERROR) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }
    }

}
