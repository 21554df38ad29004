/*
 * Binds each subject to a grid cell that shows its name and an icon loaded from the base URL plus
 * its icon path. When the icon fails to load, the cell shows the subject's first letter,
 * upper-cased, on a circle tinted with a color picked at random from a fixed palette. The palette
 * and the random generator are adapter fields filled by each view holder's constructor, so they
 * exist once any holder has been created.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class SubjectSelection_assesmentAdapter extends RecyclerView.Adapter<SubjectSelection_assesmentAdapter.MyViewHolder> {
    private ArrayList<AssesmentModal> subjectListArray;
    private Context context;
    private Random random;
    private ArrayList<String> rstrings;
    private String pickrandomcolor;

    public SubjectSelection_assesmentAdapter(Context context, ArrayList<AssesmentModal> mActivityDetailList) {
        this.subjectListArray = mActivityDetailList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        Log.d("sizeeee", subjectListArray.size() + "");
        return subjectListArray.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, final int position) {


        AssesmentModal subjectList = subjectListArray.get(position);
        Log.d("subbb", subjectList.getSubjectId());
        mHolder.subjectName.setText(subjectList.getSubjectName());
        // showing first character
        final String frstLetter = (!(subjectListArray.get(mHolder.getAdapterPosition()).getSubjectName().equalsIgnoreCase("")) ? String.valueOf((subjectListArray.get(mHolder.getAdapterPosition()).getSubjectName()).charAt(0)).toUpperCase() : "");

        final String path = Singlton.getInstance().BaseUrl + subjectList.getSubjectIcon();
        // On success the fallback letter and circle are hidden, and the same URL is loaded once
        // more into the icon view.
        Picasso.with(context).load(path).fit().into(mHolder.subjectIcon, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                mHolder.image_by_default.setVisibility(View.INVISIBLE);
                mHolder.imageView.setVisibility(View.INVISIBLE);
                Picasso.with(context).load(path).fit().into(mHolder.subjectIcon);
            }

            @Override
            public void onError() {
                // On error the fallback views are shown. A new random color is picked on every
                // failed bind, so a recycled cell may change color.
                mHolder.image_by_default.setVisibility(View.VISIBLE);
                mHolder.imageView.setVisibility(View.VISIBLE);
                mHolder.image_by_default.setText(frstLetter);
                pickrandomcolor = pickRandom();
                // mutate gives this view its own drawable state, so setting the color does not
                // recolor other cells that share the same background resource.
                GradientDrawable drawable = (GradientDrawable) mHolder.imageView.getBackground().mutate();
                drawable.setColor(Color.parseColor(pickrandomcolor));
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup mParent, int viewType) {
        View holder = LayoutInflater.from(mParent.getContext()).
                inflate(R.layout.inflate_subjectist, mParent, false);
        return new MyViewHolder(holder);
    }
    /**
     * Returns one palette entry chosen uniformly. It needs rstrings to be non-empty, which each
     * holder constructor ensures with nine entries.
     */
    private String pickRandom() {
        int rnd = random.nextInt(rstrings.size());
        return rstrings.get(rnd);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectName;
        public ImageView subjectIcon;
        public ProgressBar progressBar;
        public TextView image_by_default;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            subjectName = (TextView) view.findViewById(R.id.subject_name);
            subjectIcon = (ImageView) view.findViewById(R.id.subject_icon);
            image_by_default = (TextView) view.findViewById(R.id.image_by_default);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            random = new Random();
            // Each new holder replaces the adapter's palette list and generator with fresh ones
            // that hold the same nine colors.
            rstrings = new ArrayList<String>();
            rstrings.add("#c58bc5");
            rstrings.add("#97c794");
            rstrings.add("#958abf");
            rstrings.add("#839db1");
            rstrings.add("#b7af71");
            rstrings.add("#6fb1bb");
            rstrings.add("#a97171");
            rstrings.add("#b3969e");
            rstrings.add("#73b3ad");

        }
    }


}
