/*
 * Binds a student's aggregate results for a RecyclerView, with one row per entry pairing an
 * aggregate value with its year. The two lists are parallel. The count comes from
 * StudentAggregate, so AggregateYear must be at least as long, or binding throws
 * IndexOutOfBoundsException.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentPerformanceAdapter_mnt extends RecyclerView.Adapter<StudentPerformanceAdapter_mnt.ViewHolder> {

    Context context;

    /**
     * The two lists must stay index-aligned: the year at position i labels the aggregate at
     * position i.
     */
    private ArrayList<String> AggregateYear, StudentAggregate;


    public long getItemId(int position) {
        return 0;
    }

    public StudentPerformanceAdapter_mnt(Context context, ArrayList<String> AggregateYearList, ArrayList<String> StudentaggregateList) {
        this.context = context;
        this.AggregateYear = AggregateYearList;
        this.StudentAggregate = StudentaggregateList;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ggrgt, ggrgt_yr;

        public ViewHolder(View itemView) {
            super(itemView);
            ggrgt = itemView.findViewById(R.id.ggrgt);
            ggrgt_yr = itemView.findViewById(R.id.ggrgt_yr);

        }
    }

    @Override
    public int getItemCount() {

        // The row count follows the aggregate list only, and the year list is read at the same
        // indices.
        return StudentAggregate.size();
    }

    @Override
    public StudentPerformanceAdapter_mnt.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stdnt_prfrmnc, parent, false);
        StudentPerformanceAdapter_mnt.ViewHolder viewHolder = new StudentPerformanceAdapter_mnt.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StudentPerformanceAdapter_mnt.ViewHolder holder, final int position) {

        // The aggregate and its year are written into separate views of the same row, taken from
        // the same index of each list.
        holder.ggrgt.setText(StudentAggregate.get(position));
        holder.ggrgt_yr.setText(AggregateYear.get(position));


    }
}
