/*
 * Binds a list of QuizModal items to topic rows showing the term, topic name, a date range and a
 * progress bar tinted by question state. Each bind sets the bar's progress, starts a
 * ProgressBarAnim on it and makes the send icon open GolaActivity through the stored context.
 */
package com.alledor.entab.parent.QuizModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

public class TopicListAdapter extends  RecyclerView.Adapter<TopicListAdapter.MyViewHolder>{

    /**
     * The constructor keeps the caller's list itself, and both getItemCount and onBindViewHolder
     * read it directly, so later changes need a notify call to show.
     */
    private ArrayList<QuizModal> topicListArray;
    private Context context;

    public TopicListAdapter(Context context, ArrayList<QuizModal> topicListArray) {
        this.topicListArray = topicListArray;
        this.context = context;

    }

    @Override
    public TopicListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_topiclist, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TopicListAdapter.MyViewHolder holder, final int position) {

        final QuizModal quizModal = topicListArray.get(position);
        holder.termName.setText(quizModal.getTerm());
        holder.topicName.setText(quizModal.getTopicName());

        // Keeps the first nine characters of each date, and a date string shorter than nine
        // characters makes substring throw StringIndexOutOfBoundsException.
        String fromDate= (quizModal.getFromDate().substring(0, 9));
        String toDate= (quizModal.getToDate().substring(0, 9));
        holder.duration.setText(fromDate+" - "+toDate);

        holder.progressBar.setProgress(quizModal.getProgressPathPercent());
        // Red is set first on every bind, so a recycled row never keeps an earlier row's tint. The
        // states "20/100", "40/100", "60/100" and "80/100" then pick blue, red, grey or black, and
        // any other state stays red.
        holder.progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        if(quizModal.getQuestionState().equals("60/100")){
            holder.progressBar.getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        else  if(quizModal.getQuestionState().equals("20/100")){
            holder.progressBar.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
        }

        else  if(quizModal.getQuestionState().equals("40/100")){
            holder.progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }
        else  if(quizModal.getQuestionState().equals("80/100")){
            holder.progressBar.getProgressDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        }


        // The animation is given the bar, a start of 0 and getProgressPathPercentTopic, a separate
        // value from getProgressPathPercent set above, and it runs for 5000 ms.
        ProgressBarAnim anim = new ProgressBarAnim(holder.progressBar, 0, quizModal.getProgressPathPercentTopic());
        anim.setDuration(5000);
        holder.progressBar.startAnimation(anim);

        // A new listener is attached on every bind and replaces the one left from the row's
        // previous item.
        holder.send .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent  = new Intent(context, GolaActivity.class);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return topicListArray.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView topicName,duration,termName,questionState;
        public ImageView send;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            topicName = (TextView) view.findViewById(R.id.topic_name);

            duration = (TextView) view.findViewById(R.id.duration);
            termName = (TextView) view.findViewById(R.id.term_name);

            send= (ImageView) view.findViewById(R.id.send);

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        }

    }

}
