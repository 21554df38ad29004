/*
 * Binds exam-schedule rows from a list of Student_Total_Strength_Modal objects. Each row shows the
 * subject from getSubName, a date reformatted from getYear, and a "Note : " line from getQPUrl. A
 * parallel Boolean list, Dogra_Lines, decides per row whether the title header views are shown
 * with getTitle or hidden. All text views share one typeface loaded from assets.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExamScheduleAdapter extends BaseAdapter {
    Context context;
    private ArrayList<Student_Total_Strength_Modal> list;
    /**
     * One flag per row, read by position. When it is empty, header visibility is not changed in
     * getView.
     */
    ArrayList<Boolean> Dogra_Lines;

    public ExamScheduleAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, ArrayList<Boolean> Dogra_Lines) {
        this.context = context;
        this.list = list;
        this.Dogra_Lines = Dogra_Lines;
    }



    @Override
    public int getCount() {
        // The row count comes from list only, so Dogra_Lines, when not empty, must have at least
        // as many entries.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // On inflation, views and the typeface are cached in a holder stored as the tag. Recycled
        // views get them back from getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.xaam_schedule, null);

            viewHolder.date = convertView.findViewById(R.id.date);
            viewHolder.date1 = convertView.findViewById(R.id.date1);
            viewHolder.sbjct1 = convertView.findViewById(R.id.sbjct1);
            viewHolder.sbjct= convertView.findViewById(R.id.sbjct);
            viewHolder.ttl = convertView.findViewById(R.id.ttl);
            viewHolder.note = convertView.findViewById(R.id.note);
            viewHolder.layout_id = convertView.findViewById(R.id.layout_id);
            viewHolder.hd = convertView.findViewById(R.id.hd);



            viewHolder.typeface = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // the flag list marks the rows that start a new title section
        if (Dogra_Lines.size() != 0) {


            // True shows the title, header and layout and sets the title text; false hides all
            // three. Because a recycled view keeps its earlier visibility, each branch sets every
            // one of the three views. A null flag throws when unboxed.
            if (Dogra_Lines.get(position)) {
                viewHolder.ttl.setVisibility(View.VISIBLE);
                viewHolder.hd.setVisibility(View.VISIBLE);

                viewHolder.layout_id.setVisibility(View.VISIBLE);
                viewHolder.ttl.setText(list.get(position).getTitle());

            } else if (!Dogra_Lines.get(position)) {
                viewHolder.layout_id.setVisibility(View.GONE);
                viewHolder.hd.setVisibility(View.GONE);
                viewHolder.ttl.setVisibility(View.GONE);

            }

        }

        // The date comes from getYear and the note text from getQPUrl; these are the values this
        // row layout shows.
        viewHolder.sbjct.setText(list.get(position).getSubName());
        viewHolder.date.setText(ActualDate(list.get(position).getYear()));
        viewHolder.note.setText("Note : " + list.get(position).getQPUrl());
        viewHolder.note.setTypeface(viewHolder.typeface);
        viewHolder.sbjct.setTypeface(viewHolder.typeface);
        // sbjct1 and date1 get only the typeface here; any text they show comes from the layout.
        viewHolder.sbjct1.setTypeface(viewHolder.typeface);
        viewHolder.date1.setTypeface(viewHolder.typeface);
        viewHolder.date.setTypeface(viewHolder.typeface);
        viewHolder.ttl.setTypeface(viewHolder.typeface);

        return convertView;
    }

    private class ViewHolder {
        TextView ttl,sbjct1,date1, date, sbjct, note;
        LinearLayout layout_id, hd;
        Typeface typeface;
    }


    /**
     * Parses text in the form dd-MM-yyyy HH:mm:ss and returns just day, month and year as
     * dd/MM/yyyy; the time part is dropped. If the text cannot be parsed, or is null, the
     * exception is caught and an empty string is returned, so the date view is left blank.
     */
    private String ActualDate(String Date) {
        String formattedDate = "";

        String outputPattern = "dd/MM/yyyy";
        String inputPattern = "dd-MM-yyyy HH:mm:ss";

        // New formatters are made on each call, so every row gets its own parser; nothing is
        // shared.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);


        Date date = null;
        try {
            date = inputFormat.parse(Date);
            formattedDate = outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return formattedDate;
    }

}
