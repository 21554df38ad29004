/*
 * Binds each strength-analysis group to a card with its name, four counts as text (active, TC,
 * new, dropout) and a donut-style pie chart of the same counts. onBindViewHolder parses the four
 * count strings into floats, rebuilds the entry, color and label lists held in instance fields,
 * and then calls setPieData, which reads those fields to build and style the chart for that
 * holder. Because the lists live in fields rather than locals, they must be filled for the current
 * row before setPieData runs.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public class StudentAnalysisReligionAdapter extends RecyclerView.Adapter<StudentAnalysisReligionAdapter.MyViewHolder> {

    private ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList;
    private Context context;
    /**
     * Rebuilt on every bind. The entries hold the four slice values at x-indexes 0 to 3.
     */
    ArrayList<Entry> ResultBar;
    /**
     * Colors apply to slices by index, so the first color goes to active, then TC, new and dropout
     * in that order.
     */
    ArrayList<Integer> barChart_Colors1;

    Typeface font_txt;
    ArrayList resultxaxisbar;

    public StudentAnalysisReligionAdapter(Context context1, ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList) {

        this.strengthAnalysisModelArrayList = strengthAnalysisModelArrayList;
        this.context = context1;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.religion_grid_student, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        holder.grpName.setText(strengthAnalysisModelArrayList.get(position).getGroupName());

        // Float.valueOf throws NumberFormatException for non-numeric text, which fails the bind,
        // so each count must be a plain number such as "12".
        Float t1 = Float.valueOf(strengthAnalysisModelArrayList.get(position).getActive());
        Float t2 = Float.valueOf(strengthAnalysisModelArrayList.get(position).getTC());
        Float t3 = Float.valueOf(strengthAnalysisModelArrayList.get(position).getNEW());
        Float t4 = Float.valueOf(strengthAnalysisModelArrayList.get(position).getDropout());

        ResultBar = new ArrayList<>();
        barChart_Colors1 = new ArrayList<>();
        barChart_Colors1.add(Color.parseColor("#1b9116"));
        barChart_Colors1.add(Color.parseColor("#FF7B33"));
        barChart_Colors1.add(Color.parseColor("#ffab34"));
        barChart_Colors1.add(Color.parseColor("#fe0000"));

        // The second Entry argument is the x-index that pairs each value with the label and color
        // at the same position.
        ResultBar.add(new Entry(t1, 0));
        ResultBar.add(new Entry(t2, 1));
        ResultBar.add(new Entry(t3, 2));
        ResultBar.add(new Entry(t4, 3));

        // Four labels, one for each entry, in the same order as the entries.
        resultxaxisbar = new ArrayList<>();
        resultxaxisbar.add("cu");
        resultxaxisbar.add("de");
        resultxaxisbar.add("nne");
        resultxaxisbar.add("drop");

        setPieData(holder);

        holder.active_text.setText(strengthAnalysisModelArrayList.get(position).getActive());
        holder.dropout_text.setText(strengthAnalysisModelArrayList.get(position).getDropout());
        holder.tc_text.setText(strengthAnalysisModelArrayList.get(position).getTC());
        holder.new_text.setText(strengthAnalysisModelArrayList.get(position).getNEW());


    }

    @Override
    public int getItemCount() {

        // Logs the count on every call, and RecyclerView calls this often.
        Log.d("sizeeee", "" + strengthAnalysisModelArrayList.size());
        return strengthAnalysisModelArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView grpName,active_text,tc_text,new_text,dropout_text;
        PieChart pieChart;

        public MyViewHolder(View view) {
            super(view);

            pieChart=(PieChart) view.findViewById(R.id.piechart_religion);
            grpName=(TextView)view.findViewById(R.id.groupName);
            active_text=(TextView)view.findViewById(R.id.active_text);
            new_text=(TextView)view.findViewById(R.id.new_text);
            tc_text=(TextView)view.findViewById(R.id.tc_text);
            dropout_text=(TextView)view.findViewById(R.id.dropout_text);

        }
    }

    public void setPieData(MyViewHolder holder) {

        // Loads the font from the app's assets again on each bind, so the file must be present
        // there.
        font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

        PieDataSet barDataSet = new PieDataSet(ResultBar, "");
        // Animates the slices over 2000 ms each time a row is bound, recycled rows included.
        holder.pieChart.animateY(2000);
        PieData barData = new PieData(resultxaxisbar, barDataSet);
        barDataSet.setColors(barChart_Colors1);
        barDataSet.setValueTextColor(Color.WHITE);
        // A value text size of 0 hides the slice numbers; the counts appear in the text views
        // instead.
        barDataSet.setValueTextSize(0f);
        barDataSet.setValueTypeface(font_txt);
        holder.pieChart.setDescription(null);
        holder.pieChart.getLegend().setEnabled(false);
        holder.pieChart.setRotationEnabled(false);
        holder.pieChart.setTransparentCircleRadius(0f);
        // A 75% hole with no transparent ring draws the chart as a thin donut.
        holder.pieChart.setHoleRadius(75f);
        holder.pieChart.setData(barData);
    }
}
