/*
 * Binds a list of strength-analysis records to RecyclerView rows. Each row shows dropout, TC, new,
 * class and active values as labelled text, with a background colour taken from the record. The
 * list is held by reference, so later changes to it appear only after an adapter notify call.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class Student_StrengthAnalysisAdapter extends RecyclerView.Adapter<Student_StrengthAnalysisAdapter.ViewHolder> {
    Context context;
    ArrayList<StrengthAnalysisModel> list;


    public Student_StrengthAnalysisAdapter(Context context, ArrayList<StrengthAnalysisModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.strenth_analysis_student, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each row reads the record at its position; a dropout value "3", for example, shows as
        // "Dropout - 3".
        holder.drpt_vlu.setText("Dropout - " + list.get(position).getDropout());
        holder.tc_vlu.setText("TC - " + list.get(position).getTC());
        holder.nw_vlu.setText("New - " + list.get(position).getNEW());
        holder.yrs.setText("Class - " + list.get(position).getGroupName());
        holder.actv_vlu.setText("Active - " + list.get(position).getActive());
        // getColor is passed straight to setBackgroundColor, so it must be a packed colour int,
        // not a resource id.
        holder.class_layout_l.setBackgroundColor(list.get(position).getColor());
       // The font is loaded from assets again on every bind, for each row that comes into view.
       Typeface typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
        holder.tv_drop.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        // Logs the size every time the RecyclerView asks for the count.
        Log.e("adaptersize", "   === " + list.size());
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so a record's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout class_layout,class_layout_l;
        /* Strength layout*/
        private TextView drpt_vlu, tc_vlu, nw_vlu, actv_vlu, yrs,tv1,tv2,tv3,tv4,tv_drop;
        /*ImageView*/
        ImageView boy_img;
        View divider;
        private Typeface font_txt;
        Typeface typeface1;

        /**
         * Views are looked up once per holder and reused as the holder is rebound to other
         * positions.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            class_layout = itemView.findViewById(R.id.class_layout);
            class_layout_l = itemView.findViewById(R.id.class_layout_l);

            drpt_vlu = itemView.findViewById(R.id.drpt_vlu);
            tc_vlu = itemView.findViewById(R.id.tc_vlu);
            nw_vlu = itemView.findViewById(R.id.nw_vlu);
            actv_vlu = itemView.findViewById(R.id.actv_vlu);
            yrs = itemView.findViewById(R.id.yrs);

             tv1=itemView.findViewById(R.id.tv1);
             tv2=itemView.findViewById(R.id.tv2);
             tv3=itemView.findViewById(R.id.tv3);
             tv4=itemView.findViewById(R.id.tv4);
             divider=itemView.findViewById(R.id.vwww);
             tv_drop=itemView.findViewById(R.id.dropdowntxt);
        }

    }
}
