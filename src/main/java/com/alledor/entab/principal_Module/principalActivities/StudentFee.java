/*
 * Shows a student's fee rows in a list and sums them up in labels and a pie chart. onCreateView
 * reads the rows from the "Fee" argument and must call init, initPieChart and getEntries in that
 * order, because getEntries writes to the labels found in init and to the chart and font set in
 * initPieChart. The list is sized to its full content height, and the chart and labels take their
 * numbers from the row whose month name is Total.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StudentFeeAdapter;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public class StudentFee extends Fragment {
    /**
     * Hold the figures from the Total row; each stays 0 when no such row exists.
     */
    int balance = 0, paid = 0, fine = 0, baluancevalue = 0;
    Typeface font_txt, typeface1;
    TextView paidValue, fineValue, balanceValue, totalValue;
    private ListView lst_vw;
    StudentFeeAdapter adapter;
    ArrayList<Sttc_Modal> arrayList;
    UtilInterface utilObj;
    Universal universal;
    RelativeLayout relativepie;
    PieChart pieChart;
    PieDataSet pieDataSet;
    ArrayList pieEntries;
    ArrayList<Integer> pieChart_Colors;
    ArrayList<String> pieVals;
    ImageView tvMsg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arrayList = (ArrayList<Sttc_Modal>) getArguments().getSerializable("Fee");
        View rootView = inflater.inflate(R.layout.stdnt_fee, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(rootView);
        initPieChart(rootView);
        getEntries();
        return rootView;
    }

    private void init(View rootView) {
        arrayList = (ArrayList<Sttc_Modal>) getArguments().getSerializable("Fee");
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "calibri.ttf");
        paidValue = (TextView) rootView.findViewById(R.id.paid_text);
        fineValue = (TextView) rootView.findViewById(R.id.fine_text);
        balanceValue = (TextView) rootView.findViewById(R.id.balance_text);
        totalValue = (TextView) rootView.findViewById(R.id.totalValue);
        relativepie = (RelativeLayout) rootView.findViewById(R.id.relativepie);
        relativepie.setVisibility(View.VISIBLE);
        lst_vw = (ListView) rootView.findViewById(R.id.lst_vw_fr_emplyee);
        tvMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);
        // Rows are drawn by StudentFeeAdapter with the font loaded just above; a null list is
        // passed on as it is.
        adapter = new StudentFeeAdapter(getActivity(), arrayList, typeface1);
        lst_vw.setAdapter(adapter);
        // Must run after setAdapter, since the height is measured from the adapter's rows.
        setListViewHeightOnChildren(lst_vw);

    }

    /**
     * Sets the list height to fit all rows: the sum of the row heights plus the divider height
     * times (count − 1). With 4 rows of 50 px and 2 px dividers, that gives 200 + 2×3 = 206.
     */
    public static void setListViewHeightOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalWidth = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row that is used only for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // measure(0, 0) passes UNSPECIFIED for width and height, so each row reports its
            // natural height whatever the list's width.
            listItem.measure(0, 0);
            totalWidth += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider term at 0 for an empty adapter, giving a height of 0 rather
        // than minus one divider.
        params.height = totalWidth + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public void initPieChart(View view) {
        font_txt = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        pieChart = (PieChart) view.findViewById(R.id.piechart);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(70f);
        pieChart.setDescription(null);
        pieChart.animateXY(2000, 2000);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawSliceText(false);
        pieChart.setDrawMarkerViews(false);
        pieChart.setDrawCenterText(false);
        pieChart.getLegend().setEnabled(false);
    }

    public void getEntries() {

        // A null or empty list shows the status image and hides the pie area instead of drawing a
        // chart.
        if (arrayList!=null && arrayList.size() > 0) {
            pieEntries = new ArrayList<>();
            // If several rows are named Total, ignoring case, the last one wins. Each amount must
            // be a whole-number string: Integer.parseInt throws NumberFormatException on text like
            // 12.5, which aborts onCreateView.
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getMnth_name().equalsIgnoreCase("Total")) {
                    balance = Integer.parseInt(arrayList.get(i).getAmount());
                    paid = Integer.parseInt(arrayList.get(i).getPaid());
                    fine = Integer.parseInt(arrayList.get(i).getFine());
                    baluancevalue = Integer.parseInt(arrayList.get(i).getNet_blnc());
                }
            }
            // The getAmount value feeds the total label and the first slice, while the getNet_blnc
            // value goes only to the balance label.
            totalValue.setText(String.valueOf(balance));
            paidValue.setText(String.valueOf(paid));
            fineValue.setText(String.valueOf(fine));
            balanceValue.setText(String.valueOf(baluancevalue));
            // Entry x-indexes 0, 1 and 2 line up with the labels in pieVals and the colours in
            // pieChart_Colors, so the three lists must keep the same order.
            pieEntries.add(new Entry(Float.valueOf(balance), 0));
            pieEntries.add(new Entry(Float.valueOf(paid), 1));
            pieEntries.add(new Entry(Float.valueOf(fine), 2));
            pieVals = new ArrayList<>();
            pieVals.clear();
            pieChart_Colors = new ArrayList<>();
            pieVals.add("Balance");
            pieVals.add("paid");
            pieVals.add("fine");
            pieChart_Colors.add(Color.parseColor("#0E45F7"));
            pieChart_Colors.add(Color.parseColor("#1b9116"));
            pieChart_Colors.add(Color.parseColor("#fe0000"));
            // The set's styling below runs after setData on the same set object; a value text size
            // of 0 keeps slice values from showing.
            pieDataSet = new PieDataSet(pieEntries, "");
            PieData pieData = new PieData(pieVals, pieDataSet);
            pieData.setValueTypeface(font_txt);
            pieChart.setData(pieData);
            pieDataSet.setSliceSpace(1f);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(0);
            pieDataSet.setValueTypeface(typeface1);
            pieDataSet.setColors(pieChart_Colors);
        }else {
            tvMsg.setVisibility(View.VISIBLE);
            relativepie.setVisibility(View.GONE);

        }
    }
}
