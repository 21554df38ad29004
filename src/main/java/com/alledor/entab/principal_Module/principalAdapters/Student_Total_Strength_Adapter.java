/*
 * Displays student strength counts per class section from Student_Total_Strength_Modal rows, in
 * three row kinds chosen by section name. Names containing "TOTAL CLASS" get a pie chart row,
 * "GRAND TOTAL" gets a bar chart row, and every other section gets a plain counts row.
 * getItemViewType and onCreateViewHolder map kinds 0, 1 and 2 to layouts and holders, and
 * onBindViewHolder repeats the same name tests to cast the holder. The tests in both places must
 * stay identical, or the cast throws into the catch. Counts come from the model as strings and are
 * parsed to numbers only for the charts.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public class Student_Total_Strength_Adapter extends RecyclerView.Adapter {


    public Context context;
    /**
     * Gets a new PieDataSet on each pie bind, so no two rows' charts share a data set.
     */
    PieDataSet dataSet;
    ArrayList<Student_Total_Strength_Modal> list;


    /**
     * clrs, studentResult, resultxaxis and studentResultBar are each replaced with new lists
     * during a bind, so a chart never shares its lists with another row's chart; between binds
     * they hold the last chart's values.
     */
    ArrayList<Integer> clrs;
    ArrayList<Entry> studentResult;
    ArrayList resultxaxis;
    ArrayList<BarEntry> studentResultBar;


    public Student_Total_Strength_Adapter(Context context, ArrayList<Student_Total_Strength_Modal> list) {
        this.context = context;
        this.list = list;


    }

    /**
     * Plain section row: it shows the boys and girls counts as bare numbers and the other counts
     * with text prefixes, plus a class tag coloured per model.
     */
    public class ViewHolderMain extends RecyclerView.ViewHolder {
        TextView boys_tv, girl_tv, dropout_tv, new_tv, tc_tv, total_tv;
        TextView clss_n_scsn_nm;
        LinearLayout clss_nm_tg;

        public ViewHolderMain(View itemView) {
            super(itemView);
            boys_tv = (TextView) itemView.findViewById(R.id.boys_count_main);
            girl_tv = (TextView) itemView.findViewById(R.id.girls_count);
            dropout_tv = (TextView) itemView.findViewById(R.id.drpout_cnt);
            new_tv = (TextView) itemView.findViewById(R.id.new_adm);
            tc_tv = (TextView) itemView.findViewById(R.id.tc_cnt);
            total_tv = (TextView) itemView.findViewById(R.id.total_main);
            clss_n_scsn_nm = (TextView) itemView.findViewById(R.id.clss_n_scsn_nm);
            clss_nm_tg = (LinearLayout) itemView.findViewById(R.id.clss_nm_tg);


        }
    }

    /**
     * Pie chart row for "TOTAL CLASS" sections: the same six text fields plus a PieChart of new,
     * dropout and TC counts.
     */
    public class ViewHolderPieChart extends RecyclerView.ViewHolder {
        TextView boys_tv, girl_tv, dropout_tv, new_tv, tc_tv, total_tv;
        PieChart pieChart;

        public ViewHolderPieChart(View itemView) {
            super(itemView);
            boys_tv = (TextView) itemView.findViewById(R.id.boys_dropout_pie);
            girl_tv = (TextView) itemView.findViewById(R.id.girl_pie);
            dropout_tv = (TextView) itemView.findViewById(R.id.dropout_pie);
            new_tv = (TextView) itemView.findViewById(R.id.new_pie);
            tc_tv = (TextView) itemView.findViewById(R.id.tc_pie);
            total_tv = (TextView) itemView.findViewById(R.id.total_piechart);
            pieChart = (PieChart) itemView.findViewById(R.id.piechart);


        }
    }

    /**
     * Bar chart row for the grand total: the same six text fields plus a BarChart of new, TC and
     * dropout counts.
     */
    public class ViewHolderGraph extends RecyclerView.ViewHolder {
        TextView boys_tv, girl_tv, dropout_tv, new_tv, tc_tv, total_tv;
        BarChart barChart;

        public ViewHolderGraph(View itemView) {

            super(itemView);
            boys_tv = (TextView) itemView.findViewById(R.id.boys_graph);
            girl_tv = (TextView) itemView.findViewById(R.id.girl_graph);
            dropout_tv = (TextView) itemView.findViewById(R.id.dropout_graph);
            new_tv = (TextView) itemView.findViewById(R.id.new_graph);
            tc_tv = (TextView) itemView.findViewById(R.id.tc_graph);
            total_tv = (TextView) itemView.findViewById(R.id.total_graph);
            barChart = (BarChart) itemView.findViewById(R.id.barchart);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // contains() is case-sensitive, so "total class 5" falls to kind 2, while the grand-total
        // test ignores case. A name such as "GRAND TOTAL CLASS" becomes a pie row because this
        // test runs first.
        if (list.get(position).getSection_name().contains("TOTAL CLASS")) {
            return 0;
        } else if (list.get(position).getSection_name().equalsIgnoreCase("GRAND TOTAL")) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Kind 0 inflates the pie layout, kind 1 the graph layout, and anything else the plain
        // strength layout. The holder type returned here is the one onBindViewHolder casts to.
        if (viewType == 0) {
            v = inflater.inflate(R.layout.principal_stdnt_piechart, parent, false);
            return new ViewHolderPieChart(v);
        } else if (viewType == 1) {
            v = inflater.inflate(R.layout.principal_stdnt_graph, parent, false);
            return new ViewHolderGraph(v);
        } else {
            v = inflater.inflate(R.layout.principal_stdnt_strnth, parent, false);
            return new ViewHolderMain(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            Log.i("Student_Total", "calass ===================================");
            if (list.get(position).getSection_name().contains("TOTAL CLASS")) {
                ViewHolderPieChart viewHolderPieChart = (ViewHolderPieChart) holder;
                viewHolderPieChart.boys_tv.setText("Boys - " + list.get(position).getBoys_count());
                viewHolderPieChart.girl_tv.setText("Girls - " + list.get(position).getGirls_count());
                viewHolderPieChart.dropout_tv.setText("Dropout - " + list.get(position).getDropout_count());
                viewHolderPieChart.tc_tv.setText("TC - " + list.get(position).getTc_count());
                viewHolderPieChart.new_tv.setText("New - " + list.get(position).getNew_Adm());
                viewHolderPieChart.total_tv.setText(list.get(position).getTtl_stdnt());
                // The whole pie row takes the int colour that getClrs returns, unlike plain rows,
                // which colour only their class tag.
                viewHolderPieChart.itemView.setBackgroundColor(list.get(position).getClrs());
                // Entries sit at x indices New 0, Dropout 1, TC 2. For example, New "12", Dropout
                // "3" and TC "5" give slices of 12, 3 and 5 out of 20, which is 60%, 15% and 25%
                // of the circle.
                studentResult = new ArrayList<>();
                // Counts arrive as strings. Integer.parseInt throws NumberFormatException on empty
                // or non-numeric text, which jumps to the catch after the text views above were
                // already filled, and the catch clears the chart.
                studentResult.add(new Entry(Integer.parseInt(list.get(position).getNew_Adm()), 0));
                studentResult.add(new Entry(Integer.parseInt(list.get(position).getDropout_count()), 1));
                studentResult.add(new Entry(Integer.parseInt(list.get(position).getTc_count()), 2));


                // These labels go into PieData by index, but slice text, values and legend are all
                // switched off below, so the chart draws only coloured slices.
                resultxaxis = new ArrayList<>();
                resultxaxis.add("Dropout");
                resultxaxis.add("TC ");
                resultxaxis.add("New");

                clrs = new ArrayList<Integer>();

                // Colours apply to slices by index: the first to New, the second to Dropout, the
                // third to TC. The bar chart below gives each count the same colour, so a count
                // keeps its colour in both charts.
                clrs.add(Color.parseColor("#2f9f1f"));
                clrs.add(Color.parseColor("#b70505"));
                clrs.add(Color.parseColor("#e67004"));

                dataSet = new PieDataSet(studentResult, "");

                dataSet.setColors(clrs);
                dataSet.setValueTextSize(7f);
                dataSet.setSliceSpace(1f);
                dataSet.setValueTextColor(Color.WHITE);

                // With the hole enabled but its radius and the transparent circle radius both 0,
                // the pie draws solid.
                viewHolderPieChart.pieChart.setDrawHoleEnabled(true);
                viewHolderPieChart.pieChart.setTransparentCircleRadius(0f);
                viewHolderPieChart.pieChart.setHoleRadius(0);
                viewHolderPieChart.pieChart.setDescription(null);
                // The animation replays on every bind, including when a recycled row scrolls back
                // into view.
                viewHolderPieChart.pieChart.animateXY(2000, 2000);
                PieData finalResult = new PieData(resultxaxis, dataSet);
                // setData must come before the getData() call below, which would otherwise have no
                // data object to switch values off on.
                viewHolderPieChart.pieChart.setData(finalResult);
                viewHolderPieChart.pieChart.getLegend().setEnabled(false);
                viewHolderPieChart.pieChart.setDrawSliceText(false);
                viewHolderPieChart.pieChart.getData().setDrawValues(false);
                viewHolderPieChart.pieChart.setDrawMarkerViews(false);
                viewHolderPieChart.pieChart.setDrawingCacheEnabled(false);
                viewHolderPieChart.pieChart.setDescription(null);
                viewHolderPieChart.pieChart.setDrawMarkerViews(false);
                // Makes the chart recompute its layout from the new data before the next draw.
                viewHolderPieChart.pieChart.notifyDataSetChanged();

            } else if (list.get(position).getSection_name().equalsIgnoreCase("Grand Total")) {
                ViewHolderGraph vh2 = (ViewHolderGraph) holder;
                vh2.new_tv.setText("New - " + list.get(position).getNew_Adm());
                vh2.tc_tv.setText("TC - " + list.get(position).getTc_count());
                vh2.dropout_tv.setText("Dropout - " + list.get(position).getDropout_count());
                vh2.boys_tv.setText("Boys - " + list.get(position).getBoys_count());
                vh2.girl_tv.setText("Girls - " + list.get(position).getGirls_count());
                vh2.total_tv.setText(list.get(position).getTtl_stdnt());

                studentResultBar = new ArrayList<>();

                // The bar order is New 0, TC 1, Dropout 2, which differs from the pie order; the
                // labels and colours below follow this bar order.
                studentResultBar.add(new BarEntry(Integer.parseInt(list.get(position).getNew_Adm()), 0));
                studentResultBar.add(new BarEntry(Integer.parseInt(list.get(position).getTc_count()), 1));
                studentResultBar.add(new BarEntry(Integer.parseInt(list.get(position).getDropout_count()), 2));

                ArrayList<String> labels = new ArrayList<>();
                labels.add("New");
                labels.add("TC");
                labels.add("Droupout");


                clrs = new ArrayList<>();
                clrs.add(Color.parseColor("#2f9f1f"));
                clrs.add(Color.parseColor("#e67004"));
                clrs.add(Color.parseColor("#b70505"));



                BarDataSet barDataSet = new BarDataSet(studentResultBar, "");

                vh2.barChart.animateY(2000);
                // Labels pair with bars by index, but the x axis is disabled below, so they are
                // not drawn.
                BarData data = new BarData(labels, barDataSet);
                barDataSet.setColors(clrs);
                // Sets the space between bars to 75 percent, which keeps the three bars narrow
                // within the chart width.
                barDataSet.setBarSpacePercent(75f);
                vh2.barChart.setData(data);
                barDataSet.setValueTextColor(Color.BLACK);
                barDataSet.setValueTextSize(8f);
                vh2.barChart.setDescription(null);
                // The axis and legend calls that follow change only view settings, which are read
                // on the next draw, so calling them after this notify still takes effect.
                vh2.barChart.notifyDataSetChanged();
                vh2.barChart.getXAxis().setDrawGridLines(false);
                vh2.barChart.getAxisRight().setDrawLabels(false);
                vh2.barChart.getAxisLeft().setDrawLabels(false);
                // With the x axis and right axis disabled and left axis labels hidden, each bar
                // shows only its own value text, in black at size 8.
                vh2.barChart.getXAxis().setEnabled(false);
                vh2.barChart.getAxisRight().setEnabled(false);
                vh2.barChart.getLegend().setEnabled(false);
            } else {
                ViewHolderMain vh = (ViewHolderMain) holder;
                // Boys and girls counts go in without a prefix here, while the chart rows add
                // "Boys - " and "Girls - ".
                vh.boys_tv.setText(list.get(position).getBoys_count());
                vh.girl_tv.setText(list.get(position).getGirls_count());
                vh.dropout_tv.setText("Dropout - " + list.get(position).getDropout_count());
                vh.new_tv.setText("New - " + list.get(position).getNew_Adm());
                vh.tc_tv.setText("TC - " + list.get(position).getTc_count());
                vh.total_tv.setText(list.get(position).getTtl_stdnt());
                // For example, class "5" and section "A" give "Class - 5 A".
                vh.clss_n_scsn_nm.setText("Class - " + list.get(position).getClass_name() + " " + list.get(position).getSection_name());
                vh.clss_nm_tg.setBackgroundColor(list.get(position).getClrs());


            }
        } catch (Exception e) {

            // Clearing the chart stops a recycled holder from still showing the previous row's
            // chart after a bad count. Plain rows keep whatever text was set before the failure.
            if (holder instanceof ViewHolderPieChart) {
                ((ViewHolderPieChart) holder).pieChart.clear();
            } else if (holder instanceof ViewHolderGraph) {
                ((ViewHolderGraph) holder).barChart.clear();
            }
            e.printStackTrace();
            Log.e("Exception    ", "   ==   : " + e);
        }
    }
}
