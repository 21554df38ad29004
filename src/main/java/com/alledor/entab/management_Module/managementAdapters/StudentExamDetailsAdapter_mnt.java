/*
 * Binds exam results for a RecyclerView from three parallel string lists, with one row per index.
 * The count comes from listexammarks, so the other two lists must be at least as long, or binding
 * throws IndexOutOfBoundsException. Each row shows the marks, the maximum marks and the subject at
 * the same position.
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

public class StudentExamDetailsAdapter_mnt extends RecyclerView.Adapter<StudentExamDetailsAdapter_mnt.ViewHolder> {
    Context context;
    /**
     * These three lists are read by position and must stay index-aligned: entry i of each belongs
     * to the same row.
     */
    private ArrayList<String> listexammarks, listmaxmarks, listsubject;

    public long getItemId(int position) {
        return position;
    }

    public StudentExamDetailsAdapter_mnt(Context context, ArrayList<String> listexammarks1, ArrayList<String> listmaxmarks1, ArrayList<String> listsubject1) {
        this.context = context;
        this.listexammarks = listexammarks1;
        this.listmaxmarks = listmaxmarks1;
        this.listsubject = listsubject1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView CalenderRemark, CalenderDate, serial_number;

        public ViewHolder(View itemView) {
            super(itemView);
            CalenderRemark = itemView.findViewById(R.id.section_class);
            CalenderDate = itemView.findViewById(R.id.name_student);
            serial_number = itemView.findViewById(R.id.serial_number);

        }
    }

    @Override
    public int getItemCount() {

        // Only the marks list sets the row count, so a shorter maximum-marks or subject list fails
        // during binding.
        return listexammarks.size();
    }

    @Override
    public StudentExamDetailsAdapter_mnt.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_exam_marks_list, parent, false);
        StudentExamDetailsAdapter_mnt.ViewHolder viewHolder = new StudentExamDetailsAdapter_mnt.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StudentExamDetailsAdapter_mnt.ViewHolder holder, final int position) {

        // The view ids do not match the data: marks go into section_class, maximum marks into
        // name_student, and the subject into serial_number.
        holder.CalenderRemark.setText(listexammarks.get(position));
        holder.CalenderDate.setText(listmaxmarks.get(position));
        holder.serial_number.setText(listsubject.get(position));


    }
}
