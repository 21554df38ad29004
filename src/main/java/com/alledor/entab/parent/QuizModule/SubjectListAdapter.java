/*
 * Lists subjects from QuizModal rows built with the subject constructor. Each row shows the name
 * and icon, sets its progress bar to the stored percent, tints the bar by the attempted text, and
 * starts a ProgressBarAnim made with 0 and that percent for 5000 ms. Tapping the row's arrow
 * starts QuizAnalyzerActivity from the adapter's context.
 */
package com.alledor.entab.parent.QuizModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.ProgressBarAnim;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.MyViewHolder> {
    private ArrayList<QuizModal> subjectListArray;
    private Context context;

    @Override
    public int getItemCount() {
        // Logs the size each time RecyclerView asks for the count.
        Log.d("sizeeee", "" + subjectListArray.size());
        return subjectListArray.size();
    }

    public SubjectListAdapter(Context context, ArrayList<QuizModal> subjectListArray) {
        this.subjectListArray = subjectListArray;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final QuizModal quizModal = subjectListArray.get(position);
        holder.subjectName.setText(quizModal.getSubjectName());
        holder.subjectIcon.setImageResource(quizModal.getSubjectIcon());
        // The bar is first set to the final percent; the animation below is then built with 0 and
        // the same value.
        holder.progressBar.setProgress(quizModal.getProgressPathPercent());
        // The colour is picked by exact string match. Any other value clears the drawable's
        // filter, and a null value throws NullPointerException.
        if (quizModal.getQuestionAttempted().equals("60/100")) {
            // SRC_IN keeps the drawable's shape and paints it in the chosen colour, so "40/100"
            // gives a red bar.
            holder.progressBar.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        } else if (quizModal.getQuestionAttempted().equals("20/100")) {
            holder.progressBar.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        } else if (quizModal.getQuestionAttempted().equals("40/100")) {
            holder.progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        } else if (quizModal.getQuestionAttempted().equals("80/100")) {
            holder.progressBar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            holder.progressBar.getProgressDrawable().clearColorFilter();
        }
        // A new animation is created on every bind, so each rebind starts it again.
        ProgressBarAnim anim = new ProgressBarAnim(holder.progressBar, 0, quizModal.getProgressPathPercent());
        anim.setDuration(5000);
        holder.progressBar.startAnimation(anim);
        holder.analyzer_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the same screen; starting it
                // without FLAG_ACTIVITY_NEW_TASK needs an Activity context.
                Intent intentQuiz = new Intent(context, QuizAnalyzerActivity.class);
                context.startActivity(intentQuiz);
            }
        });

    }

    /**
     * Inflates the row layout
     *
     * @param viewGroup inflate view in particular group
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent for layout params but unattached, since RecyclerView attaches
        // the row itself.
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_subjectist, viewGroup, false);
        return new MyViewHolder(listItem);
    }

    /**
     * Looks up the name, icon, progress bar and arrow once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectName;
        public TextView questionState;
        public ImageView subjectIcon;
        public ProgressBar progressBar;
        public ImageView analyzer_arrow;

        /**
         * View holder class with particular view instance
         *
         * @param view Inflate view
         */
        public MyViewHolder(View view) {
            super(view);

            subjectName = (TextView) view.findViewById(R.id.subject_name);
            subjectIcon = (ImageView) view.findViewById(R.id.subject_icon);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            analyzer_arrow = (ImageView) view.findViewById(R.id.right_arrow);
        }
    }
}
