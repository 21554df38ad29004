/*
 * Shows aggregate values with their years, taken from two parallel string lists that the caller
 * passes in; each row binds the entry at the same index of both lists.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentPerformanceAdapter extends RecyclerView.Adapter<StudentPerformanceAdapter.ViewHolder> {

    private ArrayList<String> AggregateYear;
    /**
     * This list sets the row count, and AggregateYear is read at the same index, so it must hold
     * at least as many entries or binding throws IndexOutOfBoundsException.
     */
    private ArrayList<String> StudentAggregate;

    Context context;

    public StudentPerformanceAdapter(Context context, ArrayList<String> aggregateYear, ArrayList<String> studentAggregate ){
        this.context=context;
        this.AggregateYear=aggregateYear;
        this.StudentAggregate=studentAggregate;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return StudentAggregate.size();
    }

    @Override
    public StudentPerformanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_stdnt_prfrmnc, parent, false);
        return new StudentPerformanceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StudentPerformanceAdapter.ViewHolder holder, final int position) {

        // The lists are kept by reference, not copied, so edits the caller makes show up only
        // after a notify call rebinds the rows.
        holder.ggrgt.setText(StudentAggregate.get(position));
        holder.ggrgt_yr.setText(AggregateYear.get(position));


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ggrgt,ggrgt_yr;

        public ViewHolder(View layout) {
            super(layout);
            ggrgt=layout.findViewById(R.id.ggrgt);
            ggrgt_yr=layout.findViewById(R.id.ggrgt_yr);

        }
    }
}
