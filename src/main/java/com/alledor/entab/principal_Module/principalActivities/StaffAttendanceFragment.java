/*
 * Shows staff attendance that is passed in through the fragment's arguments, with no network call.
 * If the list has rows, each row adds a Present bar and an Absent bar to a grouped bar chart and
 * is also listed through StaffAttendanceAdapter. An empty list shows the status image and hides
 * both the list and the chart.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StaffAttendanceAdapter;
import com.alledor.entab.principal_Module.principalModels.StaffAttendanceModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

public class StaffAttendanceFragment extends Fragment {

    ArrayList<Sttc_Modal> list;

    ArrayList<StaffAttendanceModel> arrayList;

    ArrayList<Integer> barChart_Colors1;
    ArrayList<Integer> barChart_Colors2;


    View rootView;

    StaffAttendanceAdapter adapter;

    ImageView tvMsg;

    ListView lst_vw;

    Typeface typefacedd;
    ArrayList<BarEntry> bargroup1 = new ArrayList<>();
    ArrayList<BarEntry> bargroup2 = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<String>();
    String year, type, flag;

    BarChart barChart;
    Universal universal;
    UtilInterface utilObj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a serializable list under "ATTENDANCE"; the cast to the list
        // type is unchecked.
        arrayList = (ArrayList<StaffAttendanceModel>) getArguments().getSerializable("ATTENDANCE");

        rootView = inflater.inflate(R.layout.staff_attendance, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();
        init(rootView);


        return rootView;
    }


    private void init(View rootView) {
        tvMsg = rootView.findViewById(R.id.tvStatusMsg);
        lst_vw = rootView.findViewById(R.id.lst_vw_fr_emplyee);
        barChart = rootView.findViewById(R.id.barchart);



        // When the list is empty, only the status image is shown.
        if (arrayList.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
            barChart.setVisibility(View.GONE);
        }
        else {
            lst_vw.setVisibility(View.VISIBLE);
            for (int i = 0; i < arrayList.size(); i++) {
                // Present uses getYaxis4 and Absent uses getXaxis, and both strings must parse as
                // floats. BarEntry takes the value first and the x index second.
                float yXAis = Float.parseFloat(arrayList.get(i).getYaxis4());
                bargroup1.add(new BarEntry(yXAis, i));

                float xAis = Float.parseFloat(arrayList.get(i).getXaxis());
                bargroup2.add(new BarEntry(xAis, i));

                // Label i, bargroup1[i] and bargroup2[i] all describe the same row, so the three
                // lists must grow together.
                labels.add(arrayList.get(i).getGroup());

                // The chart is rebuilt from the entries collected so far on each pass of the loop.
                // The pass after the last row is the one that remains on screen.
                showBarEntries11();

            }

            adapter = new StaffAttendanceAdapter(getActivity(), arrayList, lst_vw);
            lst_vw.setAdapter(adapter);

        }


    }


    // Display Graph Method
    public void showBarEntries11() {
        // Each data set gets a single colour, so every bar in that set shares it.
        barChart_Colors1 = new ArrayList<>();
        barChart_Colors2 = new ArrayList<>();


        barChart_Colors1.add(Color.parseColor("#049797"));
        barChart_Colors2.add(Color.parseColor("#f3113a"));

        BarDataSet bardataset1 = new BarDataSet(bargroup1, "Present");
        bardataset1.setColors(barChart_Colors1);
        bardataset1.setValueTextColor(Color.BLACK);
        bardataset1.setValueTextSize(10f);

        BarDataSet bardataset2 = new BarDataSet(bargroup2, "Absent");
        bardataset2.setColors(barChart_Colors2);
        bardataset2.setValueTextColor(Color.BLACK);
        bardataset2.setValueTextSize(10f);





        ArrayList<IBarDataSet> dataset = new ArrayList<>();
        dataset.add(bardataset1);
        dataset.add(bardataset2);

        // The labels list gives the x-axis text for each index, and the two data sets are drawn
        // side by side at that index.
        BarData data = new BarData(labels, dataset);
        barChart.setData(data); // set the data and list of labels into chart
        // The formatter is applied after setData; the chart picks it up when it redraws after
        // invalidate.
        data.setValueFormatter(new LargeValueFormatter());




        barChart.setFitsSystemWindows(true);
        barChart.invalidate();

        barChart.setDescription(null);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);

        barChart.getLegend().setEnabled(false);
        barChart.getXAxis().setSpaceBetweenLabels(1);


        barChart.setDescription(null);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setFitsSystemWindows(true);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setSpaceBetweenLabels(1);

        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        barChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);


        // The left axis starts at zero and steps by at least 1.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setGranularity(1f);


        // The 2000 ms rise animation runs again on every rebuild of the chart.
        barChart.animateY(2000);


    }
}
