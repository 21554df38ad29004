/*
 * Colors one numbered round badge per assessment question so the user can see at a glance how each
 * question went. Each bind reads the JSON options stored for that question at the same index in
 * optionArray and copies their answer fields into lists the adapter shares. Those lists then
 * decide the badge background: green, red, skip or descriptive. Later checks in the loop can
 * replace a color that an earlier entry set.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.QuizModule.QuestionModalClass;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AssesmentReviewAdapter extends RecyclerView.Adapter<AssesmentReviewAdapter.MyViewHolder> {
    private Context context;
    private  ArrayList<QuestionModalClass> optionArray;
    private int selectedPosition = -1;
    /**
     * Scratch lists shared by every bind. The first four are cleared at the start of
     * onBindViewHolder, so they only ever hold the options of the row being bound. skip is cleared
     * inside the nested loop instead.
     */
    ArrayList<String> studentIdList = new ArrayList<>();
    ArrayList<String> studentAnswer = new ArrayList<>();
    ArrayList<String> correctAnswer = new ArrayList<>();
    ArrayList<String> questionType = new ArrayList<>();
    ArrayList<String> skip = new ArrayList<>();
    private ArrayList<QuestionModalClass> quizAnalyzerarray;
    /**
     * quizAnalyzerarray sets the row count. optionArray is read at the same position on each bind,
     * so it needs at least as many entries as quizAnalyzerarray.
     */
    public AssesmentReviewAdapter(Context context, ArrayList<QuestionModalClass> quizAnalyzerarray, ArrayList<QuestionModalClass> optionArray) {
        this.quizAnalyzerarray = quizAnalyzerarray;
        this.optionArray=optionArray;
        this.context = context;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout questionCountLayout;
        public TextView questionCount;

        public MyViewHolder(View view) {
            super(view);
            questionCountLayout=view.findViewById(R.id.questionCountLayout);
            questionCount=view.findViewById(R.id.questionCount);
        }




    }



    @Override
    public int getItemCount() {
        Log.d("arraysizeee",""+quizAnalyzerarray.size());
        return quizAnalyzerarray.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the same number for every position, so all rows share one view type, and
        // onCreateViewHolder ignores viewType anyway.
        return quizAnalyzerarray.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The background is only ever set here and never reset to a default. Keeping holders out
        // of reuse stops one row's color from appearing on another row.
        holder.setIsRecyclable(false);
        QuestionModalClass questionModal = quizAnalyzerarray.get(position);
        Log.d("getopppp",""+optionArray.get(position).getOption());
        studentIdList.clear();
        studentAnswer.clear();
        correctAnswer.clear();
        questionType.clear();
        if (optionArray != null) {
            // Every option entry adds one element to each list, so index i in all four lists
            // refers to the same entry.
            for (int i = 0; i < optionArray.get(position).getOption().length(); i++) {

                try {
                    JSONObject jsonObject=optionArray.get(position).getOption().getJSONObject(i);
                    Log.d("aaaaa",jsonObject.optString("Answer"));
                    Log.d("optionssssssvalueeee", String.valueOf(optionArray.get(position).getOption().getJSONObject(i)));

                    studentIdList.add(jsonObject.optString("Answer"));
                    Log.d("ans",jsonObject.optString("StudentAnwer")+",,,"+jsonObject.optString("CorrectAns"));
                    studentAnswer.add(jsonObject.optString("StudentAnwer"));
                    correctAnswer.add(jsonObject.optString("CorrectAns"));
                    questionType.add(jsonObject.optString("QuesType"));

                    // A "Y" student answer gives green when the entry's correct flag is "Y" and
                    // red when it is "N". An entry with a "Y" student answer and any other correct
                    // flag leaves the color as it was.
                    if (studentAnswer.get(i).equalsIgnoreCase("Y") &&correctAnswer.get(i).equalsIgnoreCase("Y")){
                        holder.questionCountLayout.setBackgroundResource(R.drawable.green_round_quiz);
                    }
                    if (studentAnswer.get(i).equalsIgnoreCase("Y") && correctAnswer.get(i).equalsIgnoreCase("N")){
                        holder.questionCountLayout.setBackgroundResource(R.drawable.round_fullred_background);
                    }
                    // Recounts the "N" student answers gathered so far. If all of them are "N",
                    // the badge is set to skip. With answers [N, N]: at i=0, skip holds 1 of 1 and
                    // gets skip_round; at i=1, it holds 2 of 2 and keeps it. With [Y, N] and
                    // correct [Y, N], the badge is green at i=0, and at i=1 skip reaches only 1 of
                    // 2, so it stays green.
                    for (int j=0; j<studentAnswer.size(); j++) {
                        if (studentAnswer != null) {
                            if (studentAnswer.size() > 0) {
                                skip.clear();
                                for (int a=0; a<studentAnswer.size(); a++) {
                                    Log.d("correct_array", i + "......" + studentAnswer.get(i));
                                    // matches needs an exact, case-sensitive "N", unlike the
                                    // equalsIgnoreCase checks above.
                                    if (studentAnswer.get(a).matches("N")) {
                                        skip.add(studentAnswer.get(a));
                                    }
                                    if (studentAnswer.size() == skip.size()) {
                                        holder.questionCountLayout.setBackgroundResource(R.drawable.skip_round);
                                    }
                                    // Question type "D" on the current entry overrides any color
                                    // set earlier, because this runs last for that entry.
                                    if (questionType.get(i).equalsIgnoreCase("D")) {
                                        holder.questionCountLayout.setBackgroundResource(R.drawable.descriptive_round);
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {


                }
            }
        }
        // Badges are numbered from 1: position 0 shows "1".
        String countSet=String.valueOf(position+1);
        holder.questionCount.setText(countSet);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_assesdetail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // The adapter position is used as the item id.
        return position;
    }
}
