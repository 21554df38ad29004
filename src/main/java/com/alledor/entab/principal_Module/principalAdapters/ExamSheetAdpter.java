/*
 * Shows an exam schedule: each row has a subject, a date converted by ActualDate, and a note. A
 * title header appears only on rows whose flag in Dogra_Lines is true. Dogra_Lines is a parallel
 * list indexed by the same position as list. When UserTypeID is 7, the title and note get their
 * own background colors.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExamSheetAdpter extends BaseAdapter {
    Context context;
    private ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Must be empty or at least as long as list. Each position reads its own flag.
     */
    ArrayList<Boolean> Dogra_Lines;
    /**
     * Holds the most recent formatted date and is overwritten on every conversion.
     */
    String ActualDate;
    public ExamSheetAdpter(Context context, ArrayList<Student_Total_Strength_Modal> list, ArrayList<Boolean> Dogra_Lines) {
        this.context = context;
        this.list = list;
        this.Dogra_Lines = Dogra_Lines;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.xaam_schedule, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.date1 = (TextView) convertView.findViewById(R.id.date1);
            holder.sbjct = (TextView) convertView.findViewById(R.id.sbjct);
            holder.sbjct1 = (TextView) convertView.findViewById(R.id.sbjct1);
            holder.ttl = (TextView) convertView.findViewById(R.id.ttl);
            holder.note = (TextView) convertView.findViewById(R.id.note);
            holder.layout_id = (LinearLayout)convertView.findViewById(R.id.layout_id);
            holder.hd = (LinearLayout)convertView.findViewById(R.id.hd);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty flag list, the header views keep whatever visibility the layout or a
        // recycled row left.
        if (!(Dogra_Lines.size()==0)) {
            if (Dogra_Lines.get(position)) {
                holder.ttl.setVisibility(View.VISIBLE);
                holder.hd.setVisibility(View.VISIBLE);
                holder.layout_id.setVisibility(View.VISIBLE);
                holder.ttl.setText(list.get(position).getTitle());
            } else {
                holder.layout_id.setVisibility(View.GONE);
                holder.hd.setVisibility(View.GONE);
                holder.ttl.setVisibility(View.GONE);
            }
        }
        // Only user type 7 recolors the title and note. Other user types keep the layout's colors.
        if(Singlton.getInstance().UserTypeID ==7){
            holder.ttl.setBackgroundColor(Color.parseColor("#037075"));
            holder.note.setBackgroundColor(Color.parseColor("#038a8e"));
        }
        holder.sbjct.setText(list.get(position).getSubName());
        holder.date.setText(ActualDate(list.get(position).getYear()));
        // getQPUrl supplies the note text shown after the "Note : " prefix.
        holder.note.setText("Note : "+list.get(position).getQPUrl());

        return convertView;
    }

    private class ViewHolder {
        LinearLayout hd;
        LinearLayout layout_id;
        TextView date, date1, sbjct,sbjct1,ttl,note;

    }

    // Converts a "/Date(millis+zone)/" value to dd-MM-yyyy
    private String ActualDate(String Time){

        // For "/Date(1500000000000+0530)/", splitting on "(" gives "1500000000000+0530)/" and
        // splitting on "+" leaves "1500000000000". The offset is discarded. Input without "("
        // throws ArrayIndexOutOfBoundsException, and a value with a "-" offset fails in parseLong.
        String[] parts = Time.split("\\(");
        String part1 = parts[1];
        String[] parts_m = part1.split("\\+");
        part1 = parts_m[0];
        long sno = Long.parseLong(part1);
        Date date = new Date(sno);
        // Formats in the device's default time zone and locale, not the offset carried in the
        // string.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        ActualDate = formatter.format(date);

        return ActualDate;
    }
}
