/*
 * Fills a RecyclerView with attendance summaries: each AttendanceModel in the caller's list
 * becomes one row inflated from attendance_adpter, showing a group and its present, absent, leave
 * and half-day values. The list is held by reference, so the row count and content follow the
 * caller's list.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.AttendanceModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AttendanceAdpter extends RecyclerView.Adapter<AttendanceAdpter.ViewHolder> {
    Context context;

    ArrayList<AttendanceModel> list;

    public AttendanceAdpter(Context context, ArrayList<AttendanceModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public AttendanceAdpter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendance_adpter, parent, false);
        return new AttendanceAdpter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // View ids don't follow the data: tvAccountNo shows the group, tvIssuiDate the present
        // count and tvtc the absent count; leave and half take their matching fields.
        holder.tvAccountNo.setText(list.get(position).getGroup());
        holder.tvIssuiDate.setText(list.get(position).getPresent());
        holder.tvtc.setText(list.get(position).getAbsent());
        holder.leave.setText(list.get(position).getLeave());
        holder.half.setText(list.get(position).getHalf_day());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAccountNo, tvIssuiDate, tvtc, half, leave;

        /**
         * Looks each text view up once per inflated row, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvAccountNo = (TextView) itemView.findViewById(R.id.tvAccountNo);
            tvIssuiDate = (TextView) itemView.findViewById(R.id.tvIssuiDate);
            tvtc = (TextView) itemView.findViewById(R.id.tvtc);
            leave = (TextView) itemView.findViewById(R.id.leave);
            half = (TextView) itemView.findViewById(R.id.half);

        }
    }


}
