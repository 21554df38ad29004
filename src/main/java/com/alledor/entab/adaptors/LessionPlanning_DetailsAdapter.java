/*
 * Binds lesson-planning entries to read-only RecyclerView rows, filling text fields from each
 * entry's topic, subtopic, term, unit, subject and execution status. Unlike the list adapter, it
 * sets no click handlers. The constructor keeps the caller's list itself, so updates show only
 * after the owner calls a notify method.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.LessionPlanninglist;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class LessionPlanning_DetailsAdapter extends RecyclerView.Adapter<LessionPlanning_DetailsAdapter.MyViewHolder> {
    SharedPreferences login;
    UtilInterface utilObj;
    private Context mContext;
    private ArrayList<LessionPlanninglist> list;
    String username, pass;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic, tvsubtopic, tv_term, tv_unit, tv_suvject, tv_details, tv_exectuion;

        public MyViewHolder(View view) {
            super(view);

            tv_topic = (TextView) view.findViewById(R.id.tv_topic);
            tvsubtopic = (TextView) view.findViewById(R.id.tvsubtopic);
            tv_term = (TextView) view.findViewById(R.id.tv_term);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            tv_suvject = (TextView) view.findViewById(R.id.tv_suvject);
            tv_details = (TextView) view.findViewById(R.id.tv_details);
            // The row layout must contain the tv_exectution id; if it is missing, this field stays
            // null and the setText in onBindViewHolder throws.
            tv_exectuion = (TextView) view.findViewById(R.id.tv_exectution);

        }
    }


    public LessionPlanning_DetailsAdapter(Context mContext, ArrayList<LessionPlanninglist> list) {
        this.mContext = mContext;
        this.list = list;


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_topic.setText(list.get(position).getSubtopic());
        holder.tv_term.setText(list.get(position).getTerm());
        holder.tvsubtopic.setText(list.get(position).getTopic());
        holder.tv_unit.setText(list.get(position).getUnit());
        holder.tv_suvject.setText(list.get(position).getSubject());
        // The execution status comes from getExectuionsatus, which is the one value here that the
        // list adapter does not show.
        holder.tv_exectuion.setText(list.get(position).getExectuionsatus());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses its own row layout, separate from the list adapter's, and it must supply every id
        // that MyViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_lessionplanning_detals, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The position doubles as the item id, so ids change when entries are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

}
