/*
 * Drives a chat-style assistant list in which each row shows a question bubble, a reply bubble or
 * a set of tappable options. Tapping a reply that carries a DDLID opens a student or employee
 * screen. Tapping a reply with a feature id, or tapping an option, first appends the tapped text
 * as a new question row. It then posts the ids to the jVoiceResponse service, appends the returned
 * answer as a reply row and reads it aloud. When the reading finishes, PrincipalMainPage's speech
 * recognizer starts again. The static Mlists, PrincipalMainPage.question_list and the outer
 * textToSpeech engine are shared by the outer adapter and its nested option adapter.
 */
package com.alledor.entab.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alledor.entab.principal_Module.principalActivities.Employee_Profile;
import com.alledor.entab.principal_Module.principalActivities.Student_Container;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantTalkListAdapter extends  RecyclerView.Adapter<AssistantTalkListAdapter.CustomVholder>{

    /**
     * Static, so every instance of this adapter shares one conversation list; each constructor
     * call replaces it, and click handlers and server replies append to its end.
     */
    private static List<AllTalkInfoArray>Mlists;
    private Activity mcontext;
    private List<String>AnswerList;
    private List<String>FeatureIDList;
    private List<String>NewMultiQuestionID;
    /**
     * The first bind creates this adapter's engine and later binds keep it. It is shut down when
     * the list drops this adapter.
     */
    public TextToSpeech textToSpeech;

    /**
     * The three string lists are kept as given and passed unchanged to every option adapter that a
     * row holder creates.
     */
    public AssistantTalkListAdapter(Activity mcontext, List<AllTalkInfoArray> lists, List<String> AnswerList, List<String> FeatureIDList, List<String>NewMultiQuestionID) {
        Mlists=lists;
        this.mcontext=mcontext;
        this.AnswerList=AnswerList;
        this.FeatureIDList=FeatureIDList;
        this.NewMultiQuestionID=NewMultiQuestionID;
    }

    @Override
    public AssistantTalkListAdapter.CustomVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_talkassistant,null);
        AssistantTalkListAdapter.CustomVholder vHolder = new AssistantTalkListAdapter.CustomVholder(view);
        return vHolder;
    }

    @Override
    public void onBindViewHolder(final CustomVholder vholder, final int position) {


        // Any exception while binding is printed and swallowed, so a failing row is left partly
        // bound rather than crashing the list.
        try {


            //TO CONVERT THE TEXT TO SPEECH
            if (textToSpeech == null) textToSpeech = new TextToSpeech(mcontext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The US locale is applied only on a successful init; on failure the engine is
                    // kept but no language is set.
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(Locale.US);

                    }
                }
            });

            // multiple answers: hide the single answer text and show the options list with its background
            if(Mlists.get(position).getAswerOfQuestions()!=null&&Mlists.get(position).getAswerOfQuestions().size()>0){
                // A row with a non-empty AswerOfQuestions list swaps the single reply text for the
                // option list, but that list is filled from the adapter-wide AnswerList, not from
                // this item's own answers.
                vholder.tAnswers.setVisibility(View.GONE);
                vholder.triangle_image.setVisibility(View.VISIBLE);
                vholder.LinearDynamic.setBackgroundResource(R.drawable.asist_answrmulti);
                vholder.multi_answer.setVisibility(View.VISIBLE);
            }

              //set the top image on the side for if the start of the talk

                if(Mlists.get(position).getAssistHeader()!=null) {
                    // A true header shows the ask image and a false one hides the reply image; a
                    // null header changes neither.
                    if (Mlists.get(position).getAssistHeader() == true) {
                        vholder.ask_image.setVisibility(View.VISIBLE);
                    } else {
                        vholder.rpy_image.setVisibility(View.GONE);
                    }
                }


            //set the question if available
            if (Mlists.get(position).getQuestions() != null && Mlists.get(position).getQuestions().length() > 0) {
                // Question text is parsed as HTML, so markup from the item is rendered rather than
                // shown as raw tags.
                vholder.tQuestions.setText(Html.fromHtml(Mlists.get(position).getQuestions()));

                vholder.rpy_layout.setVisibility(View.GONE);
                vholder.ask_layout.setVisibility(View.VISIBLE);
            } else {
                vholder.ask_layout.setVisibility(View.GONE);
            }

            //set the answers if available
            if (Mlists.get(position).getAnswers() != null && Mlists.get(position).getAnswers().length() > 0) {

                // This block runs after the question block, so an item with both a question and an
                // answer shows only the reply: for questions "Hi" and answers "Hello", ask_layout
                // is shown and then hidden here.
                vholder.rpy_layout.setVisibility(View.VISIBLE);
                vholder.ask_layout.setVisibility(View.GONE);
                vholder.tAnswers.setText(Html.fromHtml(Mlists.get(position).getAnswers()));
            } else {
                vholder.rpy_layout.setVisibility(View.GONE);
            }

            // The listener captures the bind-time position; because each position has its own view
            // type, this holder stays tied to that row.
            vholder.tAnswers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d("TAG", "onClick: "+Mlists.get(position).getAnswers() +".."+Mlists.get(position).getDDLID()+".."+Mlists.get(position).getType());
                    // A DDLID takes priority over a feature id, and "S" is tested before "E", so a
                    // type such as "SE" opens the student screen.
                    if(Mlists.get(position).getDDLID()!=null&&Mlists.get(position).getDDLID().length()>0){
                        if (Mlists.get(position).getType().contains("S")){
                            Log.d("TAG", "onItemClick: " + Mlists.get(position));
                            Intent intent = new Intent(mcontext, Student_Container.class);
                            intent.putExtra("Student_Id", Mlists.get(position).getDDLID());
                            mcontext.startActivity(intent);
                        }
                        else if(Mlists.get(position).getType().contains("E")){
                            Log.d("TAG", "onItemClick: " + Mlists.get(position));
                            Intent intent = new Intent(mcontext, Employee_Profile.class);
                            intent.putExtra("IDS", "A");
                            intent.putExtra("EMPID", Mlists.get(position).getDDLID());
                            intent.putExtra("EMPNAME", Mlists.get(position).getDDLName());
                            mcontext.startActivity(intent);
                        }

                    }else if (Mlists.get(position).getFeatureID()!=null&&Mlists.get(position).getFeatureID().length()>0){



                        // The tapped reply text is echoed back as a new question row before the
                        // server is asked, so the conversation shows what was chosen.
                        AllTalkInfoArray selectedItem= new AllTalkInfoArray();
                        selectedItem.setQuestions(Mlists.get(position).getAnswers());
                        Mlists.add(selectedItem);
                        notifyDataSetChanged();
                        // Appending at the end leaves earlier indexes unchanged, so position still
                        // names the tapped item when its feature and question ids are read here.
                        CallTheAnswersMethod(Mlists.get(position).getFeatureID(),Mlists.get(position).getNewQuestionID());
                        // Scrolls to the echoed question; the answer row arrives later and scrolls
                        // again in the response handler.
                        PrincipalMainPage.question_list.scrollToPosition(getItemCount() - 1);

                        Log.d("TAG", "MlistsMlistsMlists " + Mlists.get(position).getNewQuestionID());
                    }




                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so rows appended by any click or reply are included
        // immediately.
        return Mlists.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only this outer engine is released here; it is the one CallTheRequestedResult speaks
        // with.
        super.onDetachedFromRecyclerView(recyclerView);
        // The list now shows another adapter, so this adapter's engine is released.
        if (textToSpeech != null)
            textToSpeech.shutdown();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position, and visibilities set for one row never leak into another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class CustomVholder extends RecyclerView.ViewHolder {


        private TextView tQuestions,tAnswers;
        RelativeLayout main,ask_layout,rpy_layout;
        ImageView ask_image,rpy_image,triangle_image;
        LinearLayout LinearDynamic;
        RecyclerView multi_answer;
        RecyclerView.LayoutManager mlayoutManager;
        /**
         * Each holder builds its own option list with a vertical layout and a fresh nested
         * adapter.
         */
        public CustomVholder(View itemView) {
            super(itemView);

            tQuestions = itemView.findViewById(R.id.tQuestions);
            tAnswers = itemView.findViewById(R.id.tAnswers);
            main = itemView.findViewById(R.id.main);
            ask_layout = itemView.findViewById(R.id.ask_layout);
            rpy_layout = itemView.findViewById(R.id.rpy_layout);
            ask_image = itemView.findViewById(R.id.ask_image);
            rpy_image = itemView.findViewById(R.id.rpy_image);
            LinearDynamic = itemView.findViewById(R.id.LinearDynamic);
            triangle_image = itemView.findViewById(R.id.triangle_image);
            multi_answer = itemView.findViewById(R.id.multi_answer);

            mlayoutManager = new LinearLayoutManager(mcontext);
            multi_answer.setHasFixedSize(true);
            multi_answer.setLayoutManager(mlayoutManager);


            // Every holder's option adapter reads the same three shared lists, so all option rows
            // show the same choices.
            multipleAdapter = new AssistantMultipleAdapter(mcontext, AnswerList,FeatureIDList,NewMultiQuestionID);
            multi_answer.setAdapter(multipleAdapter);
            Log.d("TAG", "FeatureIDList1: " + FeatureIDList.size());
            Log.d("TAG", "AnswerList1: " + AnswerList.size());

        }
    }

    /**
     * Holds whichever option adapter was created last, overwritten each time a row holder is
     * built.
     */
    AssistantMultipleAdapter multipleAdapter;


  /*Inner multiple adapter */


    class AssistantMultipleAdapter extends RecyclerView.Adapter<AssistantMultipleAdapter.CustomMultiVholder> {

        /**
         * lists, FeatureIDList and newQuestionID are parallel: index i of each describes the same
         * option.
         */
        private List<String>lists;
        private List<String>FeatureIDList;
        private List<String>newQuestionID;
        private Context mcontext;
        public TextToSpeech textToSpeech;

        public AssistantMultipleAdapter(Context mcontext, List<String> lists, List<String> FeatureIDList, List<String> newQuestionID) {
            this.lists=lists;
            this.FeatureIDList=FeatureIDList;
            this.mcontext=mcontext;
            this.newQuestionID=newQuestionID;
        }

        @Override
        public AssistantMultipleAdapter.CustomMultiVholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_talkmultioption,null);
            AssistantMultipleAdapter.CustomMultiVholder vHolder = new AssistantMultipleAdapter.CustomMultiVholder(view);
            return vHolder;
        }

        @Override
        public void onBindViewHolder(final  CustomMultiVholder holder, final int position) {
            try {

                // The item count is taken from lists, so the other two lists must be at least as
                // long; a shorter one throws here, and the outer catch swallows it.
                holder.tmultioption.setText(lists.get(position));
                holder.tmultioptionId.setText(FeatureIDList.get(position));
                holder.tmultioptionQuesId.setText(newQuestionID.get(position));

                //TO CONVERT THE TEXT TO SPEECH
                if (textToSpeech == null) textToSpeech = new TextToSpeech(mcontext, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            textToSpeech.setLanguage(Locale.US);

                        }
                    }
                });

                Log.d("TAG", "FeatureIDList: " + FeatureIDList.get(position));
                Log.d("TAG", "lists: " + lists.get(position));


                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The option's text, feature id and question id are read back from its
                            // bound views, not from the lists, so the click sends exactly what the
                            // row displays.
                            Log.d("TAG", "ShowSelectedData " + holder.tmultioption.getText().toString() + "...." + holder.tmultioptionId.getText().toString());

                            AllTalkInfoArray selectedItem= new AllTalkInfoArray();
                            selectedItem.setQuestions(holder.tmultioption.getText().toString());
                            // Appends to the outer adapter's static list and notifies that outer
                            // adapter, since the question row belongs to the conversation and not
                            // to this option list.
                            Mlists.add(selectedItem);
                            AssistantTalkListAdapter.this.notifyDataSetChanged();
                            CallTheAnswersMethod(holder.tmultioptionId.getText().toString(),holder.tmultioptionQuesId.getText().toString());
                            PrincipalMainPage.question_list.scrollToPosition(AssistantTalkListAdapter.this.getItemCount() - 1);
                        } catch (IndexOutOfBoundsException e) {
                            Log.d("TAG", "e " + e);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }


        public class CustomMultiVholder extends RecyclerView.ViewHolder {


            private TextView tmultioption, tmultioptionId, tmultioptionQuesId;
            RelativeLayout main;

            public CustomMultiVholder(View itemView) {
                super(itemView);

                tmultioption = itemView.findViewById(R.id.tmultioption);
                tmultioptionId = itemView.findViewById(R.id.tmultioptionId);
                tmultioptionQuesId = itemView.findViewById(R.id.tmultioptionQuesId);

                main = itemView.findViewById(R.id.main);

            }
        }

    }


    /**
     * Sends the selected feature id and question id to the server together with the school and
     * session values held by Singlton; the reply is handed to CallTheRequestedResult.
     */
    private void CallTheAnswersMethod(final String SelcteId, final String NewQuestionID) {




        JSONObject objectJsonText = new JSONObject();

        try {
            objectJsonText.put("SelectId", SelcteId);
            objectJsonText.put("newQuestionID", NewQuestionID);
            objectJsonText.put("MultipleSchoolID", Singlton.getInstance().SchooliD);
            objectJsonText.put("SchoolID", Singlton.getInstance().SchoolId);
            objectJsonText.put("Acastart", Singlton.getInstance().AcaStart);


            Log.d("TAG", "objectJsonText: " + objectJsonText);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Log.d("TAG", "CallTheRequestedSpeakResult: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVoiceResponse");
        // The endpoint path is appended directly to BaseUrl, so BaseUrl must end with its own
        // separator.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVoiceResponse";


        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEYName", response);

                        if (response != null) {

                            try {
                                // getString throws when a key is missing, and the empty catch then
                                // drops the whole reply, so no row is added and nothing is spoken.
                                JSONObject job = new JSONObject(response);
                                String ResponseCode = job.getString("ResponseCode");
                                String Error = job.getString("Error");
                                final String Result = job.getString("Result");
                                final  String AnswerResponse = job.getString("AnswerResponse");

                                // When AnswerResponse is exactly the text null, Result is shown
                                // instead; any other value, including an empty string, is shown as
                                // it is.
                                if (AnswerResponse.matches("null")) {
                                    CallTheRequestedResult(Result);
                                }else {
                                    Log.d("TAG", "onResponse: " + AnswerResponse);
                                    CallTheRequestedResult(AnswerResponse);
                                }

                                // Runs after the answer row has been appended, so the list lands
                                // on the newest reply.
                                PrincipalMainPage.question_list.scrollToPosition(getItemCount() - 1);
                            }catch (Exception e){

                            }

                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error instanceof NoConnectionError) {

                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return new HashMap<String, String>();
            }


            @Override
            public byte[] getBody() throws AuthFailureError {
                String httpPostBody = objectJsonText.toString();
                byte[] body = new byte[0];
                body = httpPostBody.getBytes();

                Log.d("TAG", "getBody: " + body);
                return body;
            }


        };


        // Initial timeout 0 ms, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Each call builds a new request queue from the activity instead of sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(mcontext);
        requestQueue.add(postRequest);

    }

    /**
     * Appends the answer as a reply row and speaks it with the outer engine, so a bind must
     * already have created textToSpeech before a reply arrives.
     */
    public void CallTheRequestedResult(String AnswerResponse) {

        final  AllTalkInfoArray selectedItem= new AllTalkInfoArray();
        selectedItem.setAnswers(AnswerResponse);
        Mlists.add(selectedItem);
        notifyDataSetChanged();

        String toSpeak = AnswerResponse;
        HashMap<String, String> myHashAlarm = new HashMap();
        // Speech goes to the music stream; the fixed utterance id is what lets the progress
        // listener receive callbacks for this text.
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");

        // QUEUE_FLUSH drops anything still being spoken, so a new answer cuts off the previous
        // one.
        int result = textToSpeech.speak(toSpeak,TextToSpeech.QUEUE_FLUSH, myHashAlarm);


        // when the answer has been read out, start listening for the next question
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                Log.d("TTSRRDD", "reading finished");
                // Utterance callbacks do not arrive on the main thread, so the loading indicator
                // and recognizer are started through the activity's UI thread.
                mcontext.runOnUiThread(new Runnable() {
                    @Override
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

        // ERROR means the text was not queued at all; this is only logged and the reply row stays.
        if (result == TextToSpeech.ERROR)
            Log.e("TTS", "Error in converting Text to Speech!");


    }


}
