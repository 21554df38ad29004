/*
 * Binds GolaItems rows into a two-tile layout, showing each item's view1 label on the left tile
 * and view2 on the right, and picks a background, a curve drawable and an emoticon for each label.
 * onBindViewHolder runs six label checks in turn. Each check tries the left tile first and tries
 * the right tile only when the left does not match, so a row normally takes its look from two
 * checks, one per side.
 */
package com.alledor.entab.parent.QuizModule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class GolaAdapter extends RecyclerView.Adapter<GolaAdapter.MyViewHolder>  {
    private Context context;
    /**
     * The caller's list itself is stored, not a copy, so items the caller adds show on the next
     * layout or notify.
     */
    private ArrayList<GolaItems> topicListArray;
    /**
     * Holds the two label tiles (gola1, gola2), the two plain views that receive curve backgrounds
     * (tv1, tv2) and the two text views that show the label texts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView gola1, gola2, textapp,textapp1;
        public View tv1, tv2;

        public MyViewHolder(View view) {
            super(view);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            gola1 = (TextView) view.findViewById(R.id.gola1);
            gola2 = (TextView) view.findViewById(R.id.gola2);
            textapp = (TextView) view.findViewById(R.id.text_app);
            textapp1 = (TextView) view.findViewById(R.id.text_app1);
        }
    }

    public GolaAdapter(Context context,ArrayList<GolaItems> horizontalList) {
        this.topicListArray = horizontalList;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return topicListArray.size();
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Label text is set first; the checks below change only backgrounds and icons.
        GolaItems items = topicListArray.get(position);
        holder.textapp.setText(items.getView1());
        holder.textapp1.setText(items.getView2());
        Log.d("dataaaa",items.getView1()+"     "+items.getView2());
        // Left-tile checks put the emoticon in gola1's right compound slot, and right-tile checks
        // put it in gola2's left slot. For the row ("Excellent", "Good"), this block styles gola1
        // green with emo1, the "Good" block then falls to its else branch and styles gola2 yellow
        // with emo2, and the other four blocks change nothing.
        if(items.getView1()=="Excellent")
        {
            holder.gola1.setBackgroundResource(R.drawable.square_curvegreen);
            holder.tv1.setBackgroundResource(R.drawable.view_curveline);
            holder.gola1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.emo1, 0);
        }
        else  if(items.getView2()=="Excellent")
        {
            // Reached only when view1 is not this label, so a row with the same label on both
            // sides styles only the left tile.
            holder.gola2.setBackgroundResource(R.drawable.square_curvegreen);
            holder.tv2.setBackgroundResource(R.drawable.view_curveline);
            holder.gola2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emo1,0,0,0);
        }
        // Each label block is independent of the one before it, so a row's left label and right
        // label are handled by different blocks.
        if(items.getView1()=="Good")
        {
            holder.gola1.setBackgroundResource(R.drawable.square_curveyellow);
            holder.tv1.setBackgroundResource(R.drawable.view_curve1);
            holder.gola1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.emo2, 0);
        }
        else  if(items.getView2()=="Good")
        {
            holder.gola2.setBackgroundResource(R.drawable.square_curveyellow);
            holder.tv2.setBackgroundResource(R.drawable.view_curve1);
            holder.gola2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emo2,0,0,0);
        }
        if(items.getView1()=="Below Average")
        {
            holder.gola1.setBackgroundResource(R.drawable.squarecurve_orange);
            holder.tv1.setBackgroundResource(R.drawable.view_curve4);
            holder.gola1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.emo3, 0);
        }
        else  if(items.getView2()=="Below Average")
        {
            holder.gola2.setBackgroundResource(R.drawable.squarecurve_orange);
            holder.tv2.setBackgroundResource(R.drawable.view_curve4);
            holder.gola2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emo3,0,0,0);
        }
        if(items.getView1()=="Weak")
        {
            holder.gola1.setBackgroundResource(R.drawable.squarecurve_brown);
            holder.tv1.setBackgroundResource(R.drawable.view_curve5);
            holder.gola1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.emo6, 0);
        }
        else  if(items.getView2()=="Weak")
        {
            holder.gola2.setBackgroundResource(R.drawable.squarecurve_brown);
            holder.tv2.setBackgroundResource(R.drawable.view_curve2);
            holder.gola2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emo6,0,0,0);
        }
        if(items.getView1()=="Above Average")
        {
            holder.gola1.setBackgroundResource(R.drawable.squarecurve_lightblue);
            holder.tv1.setBackgroundResource(R.drawable.view_curve3);
            holder.gola1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.emo5, 0);
        }
        else  if(items.getView2()=="Above Average")
        {
            holder.gola2.setBackgroundResource(R.drawable.squarecurve_lightblue);
            holder.tv2.setBackgroundResource(R.drawable.view_curve3);
            holder.gola2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emo5,0,0,0);
        }
        if(items.getView1()=="Average")
        {
            holder.gola1.setBackgroundResource(R.drawable.squarecurve_blue);
            holder.tv1.setBackgroundResource(R.drawable.view_curve4);
            holder.gola1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.emo4, 0);
        }
        else  if(items.getView2()=="Average")
        {
            holder.gola2.setBackgroundResource(R.drawable.squarecurve_blue);
            holder.tv2.setBackgroundResource(R.drawable.view_curve4);
            holder.gola2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emo4,0,0,0);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the progresspathquiz2 layout; the holder looks up its six views once here
        // rather than on each bind.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progresspathquiz2, parent, false);
        return new MyViewHolder(v);
    }

}
