/*
 * Supplies ListView rows for exam marks, each showing a subject, its maximum marks, the marks and
 * a 1-based serial number. demo_array is read only through its size. The rows at positions size-2
 * and size-1 of that array get two fixed highlight schemes, and every other row alternates between
 * two backgrounds by parity. All text and colour are set in the branch that inflates a new row.
 */
package com.alledor.entab.parent.parentAdapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentModels.ExamModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class ExamMarksAdapter extends BaseAdapter {
    ArrayList<ExamModel> exam_marks;
    private UtilInterface utilObj;
    private Context mContext;
    /**
     * Must hold at least two entries, because getView reads the entries at size-2 and size-1 for
     * every row.
     */
    ArrayList<String> demo_array;

    public ExamMarksAdapter(Context mContext, ArrayList<ExamModel> exam_marks, ArrayList<String> demo_array) {
        this.mContext = mContext;
        this.exam_marks = exam_marks;
        this.demo_array = demo_array;
    }

    @Override
    public int getCount() {

        return exam_marks.size();
    }

    /**
     * Returns the position itself, not the ExamModel.
     */
    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Rows are kept out of recycling, so a row is only ever shown at the position that built it.
     * That is why text and colours are set only when a row is first inflated.
     */
    @Override
    public int getViewTypeCount() {

        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View row = convertView;
        if (row == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.inflate_exammarks, null);
            utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
            holder.subject = (TextView) row.findViewById(R.id.subject);
            holder.maximummarks = (TextView) row.findViewById(R.id.max_marks);
            holder.marks = (TextView) row.findViewById(R.id.marks);
            holder.sno = (TextView) row.findViewById(R.id.sNo);
            holder.tableRow=(TableLayout)row.findViewById(R.id.tableRow);
            holder.linear_sno=(LinearLayout)row.findViewById(R.id.linear_sno);
            holder.subject.setText(exam_marks.get(position).getSubject());
            holder.maximummarks.setText(exam_marks.get(position).getMaximumMarks());
            holder.marks.setText(exam_marks.get(position).getMarks());
            // Numbering is 1-based, so position 0 shows "1".
            holder.sno.setText((position+ 1) + "");

            String second = demo_array.get(demo_array.size() - 2);
            String last = demo_array.get(demo_array.size() - 1);
            Log.d("second",( (demo_array.size() - 2))+ "last" + (demo_array.size() - 1));
            // With five entries in demo_array, position 3 takes the first scheme and position 4
            // the second. In both, the serial number's text colour equals its column's background,
            // so the number does not show.
            if (position == (demo_array.size() - 2)) {
                row.setBackgroundColor(Color.parseColor("#ff9999"));
                holder.linear_sno.setBackgroundColor(Color.parseColor("#d3d3d3"));
                holder.sno.setTextColor(Color.parseColor("#d3d3d3"));
            } else if(position == (demo_array.size() - 1)){
                row.setBackgroundColor(Color.parseColor("#a1dda2"));
                holder.linear_sno.setBackgroundColor(Color.parseColor("#ededed"));
                holder.sno.setTextColor(Color.parseColor("#ededed"));
            }else {

                // Odd positions get the darker grey and even positions the lighter one; for
                // example, position 0 is light and position 1 is dark.
                int row_pos = position % 2;
                if (row_pos == 1) {
                    row.setBackgroundColor(Color.parseColor("#d3d3d3"));
                } else {
                    row.setBackgroundColor(Color.parseColor("#ededed"));
                }
            }

            // The holder is stored for reuse, but the else branch sets nothing, so any recycled
            // row would keep its old text and colours.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        return row;
    }

    class ViewHolder {
        private TextView subject;
        private TextView marks;
        private TextView maximummarks;
        private TextView sno;
        private TableLayout tableRow;
        private LinearLayout linear_sno;
    }
}
