/*
 * Binds lesson-planning entries to RecyclerView rows, showing topic, subtopic, term, unit and
 * subject. Tapping a row's details text opens LessionPlanningDetails with the entry's coid passed
 * as the "COLID" extra. The constructor keeps the caller's list itself, so changes to it appear
 * only after the owner calls a notify method.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.LessionPlanninglist;
import com.alledor.entab.ui.LessionPlanningDetails;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class LessionPlanningAdapter extends RecyclerView.Adapter<LessionPlanningAdapter.MyViewHolder> {
    SharedPreferences login;
    UtilInterface utilObj;
    private Context mContext;
    private ArrayList<LessionPlanninglist> list;
    String username, pass;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic, tvsubtopic, tv_term, tv_unit, tv_suvject, tv_details;

        public MyViewHolder(View view) {
            super(view);

            tv_topic = (TextView) view.findViewById(R.id.tv_topic);
            tvsubtopic = (TextView) view.findViewById(R.id.tvsubtopic);
            tv_term = (TextView) view.findViewById(R.id.tv_term);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_suvject = (TextView) view.findViewById(R.id.tv_suvject);
            tv_details = (TextView) view.findViewById(R.id.tv_details);

        }
    }


    public LessionPlanningAdapter(Context mContext, ArrayList<LessionPlanninglist> list) {
        this.mContext = mContext;
        this.list = list;


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_topic.setText(list.get(position).getTopic());
        holder.tvsubtopic.setText(list.get(position).getSubtopic());
        holder.tv_term.setText(list.get(position).getTerm());
        holder.tv_unit.setText(list.get(position).getUnit());
        holder.tv_suvject.setText(list.get(position).getSubject());

        // Each bind sets a new listener, which replaces the one left from the row's previous
        // position.
        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i = new Intent(mContext, LessionPlanningDetails.class);
                // The id is read from the list when the tap happens, using the position captured
                // at bind time, and is sent under the "COLID" key.
                i.putExtra("COLID", list.get(position).getCoid());
                mContext.startActivity(i);

            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false), because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_lessionplanning, parent, false);
        return new MyViewHolder(view);
    }

    public long getItemId(int position) {
        return position;
    }

}
