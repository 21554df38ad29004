/*
 * Binds exam results to RecyclerView rows from three parallel string lists: marks obtained,
 * maximum marks and subject names. Each position reads the same index from all three lists, so
 * they must line up entry for entry.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentExamDetailsAdapter extends RecyclerView.Adapter<StudentExamDetailsAdapter.ViewHolder> {
    private ArrayList<String> listexammarks, listmaxmarks, listsubject;
    Context context;

    public StudentExamDetailsAdapter(Context context, ArrayList<String> listexammarks, ArrayList<String> listmaxmarks, ArrayList<String> listsubject) {
        this.context = context;
        this.listexammarks = listexammarks;
        this.listmaxmarks = listmaxmarks;
        this.listsubject = listsubject;
    }

    @Override
    public int getItemCount() {
        // The item count comes from the marks list alone, so the max-marks and subject lists must
        // hold at least as many entries or binding throws IndexOutOfBoundsException.
        return listexammarks.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // parameters without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.p_exam_marks_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Marks go to R.id.section_class, max marks to R.id.name_student and the subject to
        // R.id.serial_number, through the holder's differently named fields.
        viewHolder.CalenderRemark.setText(listexammarks.get(i));
        viewHolder.CalenderDate.setText(listmaxmarks.get(i));
        viewHolder.serial_number.setText(listsubject.get(i));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView CalenderDate, CalenderRemark, serial_number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            CalenderRemark = (TextView) itemView.findViewById(R.id.section_class);
            CalenderDate = (TextView) itemView.findViewById(R.id.name_student);
            serial_number = (TextView) itemView.findViewById(R.id.serial_number);
        }
    }
}
