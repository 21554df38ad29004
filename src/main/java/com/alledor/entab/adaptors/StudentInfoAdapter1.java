package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.StudentInfoModel1;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Student list of the staff student-info search (jpostStudentList1 rows): serial number, name
 * and admission number. entry1 holds the rows on screen; list_inb keeps every
 * student passed in, and the filters rebuild entry1 from it.
 */
public class StudentInfoAdapter1 extends RecyclerView.Adapter<StudentInfoAdapter1.MyViewHolder> {

    private ArrayList<StudentInfoModel1> entry1;
    private ArrayList<StudentInfoModel1> list_inb = new ArrayList<>();
    private Typeface font_txt;

    public StudentInfoAdapter1(Context context, ArrayList<StudentInfoModel1> entry) {
        this.entry1 = entry;
        list_inb.addAll(entry);
        font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView serial_number, name_student, section_class;

        public MyViewHolder(View view) {
            super(view);
            serial_number = view.findViewById(R.id.serial_number);
            name_student = view.findViewById(R.id.name_student);
            section_class = view.findViewById(R.id.section_class);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_marks_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder mHolder, int position) {
        StudentInfoModel1 student = entry1.get(position);
        mHolder.serial_number.setText(String.valueOf(student.getSlno()));
        mHolder.name_student.setText(student.getName());
        mHolder.section_class.setText(student.getAdmissionNo());
        mHolder.serial_number.setTypeface(font_txt);
        mHolder.name_student.setTypeface(font_txt);
        mHolder.section_class.setTypeface(font_txt);
    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    /**
     * Keeps the students whose name or admission number contains s, ignoring case. An empty s
     * brings every student back.
     */
    public void filter(String s) {
        s = s.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (s.length() == 0) {
            entry1.addAll(list_inb);
        } else {
            for (StudentInfoModel1 student : list_inb) {
                if (String.valueOf(student.getName()).toLowerCase(Locale.getDefault()).contains(s)
                        || String.valueOf(student.getAdmissionNo()).toLowerCase(Locale.getDefault()).contains(s)) {
                    entry1.add(student);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The full list comes back for a single space or "null"; any other value empties it. */
    public void filter_empty(String s) {
        entry1.clear();
        if (s.equalsIgnoreCase(" ") || s.equalsIgnoreCase("null")) {
            entry1.addAll(list_inb);
        }
        notifyDataSetChanged();
    }

    public int get_counts() {
        return entry1.size();
    }
}
