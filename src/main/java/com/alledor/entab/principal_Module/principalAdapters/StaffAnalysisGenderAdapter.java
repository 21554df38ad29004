/*
 * Binds a list of StrengthAnalysisModel rows into a RecyclerView, with one card per group showing
 * the group name, four counts as text, a gender picture and a four-slice pie chart of the same
 * counts. onBindViewHolder parses the counts into chart entries and a matching color list, stores
 * them in adapter fields, then calls setPieData, which reads those fields to build the chart for
 * that holder. The fields are shared by every row and rewritten on each bind, so setPieData must
 * run right after they are filled for the same row.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public class StaffAnalysisGenderAdapter extends RecyclerView.Adapter<StaffAnalysisGenderAdapter.MyViewHolder>
{
    /**
     * Chart entries for the row being bound; rebuilt on every bind and read by setPieData.
     */
    ArrayList ResultBar;
    ArrayList<Integer> barChart_Colors1;
    /**
     * One empty label per entry, passed to PieData alongside the entries.
     */
    ArrayList resultxaxisbar;
    private ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList;
    private Context context;
    Typeface font_txt;

    public StaffAnalysisGenderAdapter(Context context, ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList)
    {
        this.strengthAnalysisModelArrayList = strengthAnalysisModelArrayList;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        Log.d("sizeeee",""+strengthAnalysisModelArrayList.size());
        return strengthAnalysisModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i)
    {

        holder.grpName.setText(strengthAnalysisModelArrayList.get(i).getGroupName()); //GENDER NAME
        holder.new_text.setText(strengthAnalysisModelArrayList.get(i).getNEW());
        holder.current.setText(strengthAnalysisModelArrayList.get(i).getActive());
        holder.departed.setText(strengthAnalysisModelArrayList.get(i).getTC());
        holder.dropout.setText(strengthAnalysisModelArrayList.get(i).getDropout());


        // Group names are matched without regard to case. Any other name sets no image, so a
        // recycled holder keeps the picture from its earlier row, and a null name throws.
        if ((strengthAnalysisModelArrayList.get(i).getGroupName()).equalsIgnoreCase("Female")){
            holder.genderImage.setImageResource(R.mipmap.p_girl);
        }
        if ((strengthAnalysisModelArrayList.get(i).getGroupName()).equalsIgnoreCase("Male")){
            holder.genderImage.setImageResource(R.mipmap.p_boy);
        }


        // Each count is parsed from text, so a non-numeric string throws NumberFormatException and
        // a null one throws NullPointerException. For counts "10", "2", "3" and "1", the slices
        // take 10/16, 2/16, 3/16 and 1/16 of the circle.
        Float valueR = Float.valueOf(strengthAnalysisModelArrayList.get(i).getActive());
        Float valueY = Float.valueOf(strengthAnalysisModelArrayList.get(i).getTC());
        Float valueBlack = Float.valueOf(strengthAnalysisModelArrayList.get(i).getNEW());
        Float yVaue4 = Float.valueOf(strengthAnalysisModelArrayList.get(i).getDropout());

        ResultBar = new ArrayList<>();
        barChart_Colors1 = new ArrayList<>();
        // Colors are applied by position: the first color goes to the entry at index 0, and so on,
        // so this order must match the order in which entries are added below.
        barChart_Colors1.add(Color.parseColor("#1b9116"));
        barChart_Colors1.add(Color.parseColor("#FF7B33"));
        barChart_Colors1.add(Color.parseColor("#ffab34"));
        barChart_Colors1.add(Color.parseColor("#fe0000"));


        // The second argument is the entry's index, which ties it to the label and color at the
        // same position.
        ResultBar.add(new Entry(valueR, 0));//active count
        ResultBar.add(new Entry(valueY, 1));//departed count
        ResultBar.add(new Entry(valueBlack, 2));//new count
        ResultBar.add(new Entry(yVaue4, 3));//dropout count

        resultxaxisbar = new ArrayList();
        resultxaxisbar.add("");
        resultxaxisbar.add("");
        resultxaxisbar.add("");
        resultxaxisbar.add("");
        setPieData(holder);

    }

    @Override
    public StaffAnalysisGenderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_genderstaff, parent, false);
        return new StaffAnalysisGenderAdapter.MyViewHolder(view);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        PieChart pieChart;
        TextView grpName,new_text,departed,current,dropout;
        ImageView genderImage;
        public MyViewHolder(View itemView)
        {
            super(itemView);
            pieChart = (PieChart) itemView.findViewById(R.id.piechart_gender);
            grpName = (TextView)itemView.findViewById(R.id.groupName);
            new_text = (TextView)itemView.findViewById(R.id.new_text);
            departed = (TextView)itemView.findViewById(R.id.departed_text);
            current = (TextView)itemView.findViewById(R.id.current_text);
            genderImage = (ImageView)itemView.findViewById(R.id.imageGender);
            dropout = (TextView)itemView.findViewById(R.id.dropout_text);
        }
    }
    /**
     * Builds a fresh PieData from the shared fields and attaches it to this holder's chart,
     * replacing whatever chart the recycled view showed before. Value drawing and slice text are
     * off and the legend is hidden, so only colored slices remain and the row's text views carry
     * the numbers.
     */
    public void setPieData(StaffAnalysisGenderAdapter.MyViewHolder holder) {

        // The font is loaded from the app's assets on every bind.
        font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
        final PieDataSet barDataSet = new PieDataSet(ResultBar, "");
        barDataSet.setDrawValues(false);
        // Starts a vertical reveal animation lasting 2000 ms each time the row is bound.
        holder.pieChart.animateY(2000);
        PieData data = new PieData(resultxaxisbar, barDataSet);
        barDataSet.setColors(barChart_Colors1);
        barDataSet.setValueTextColor(Color.WHITE);
        barDataSet.setValueTypeface(font_txt);
        holder.pieChart.setDescription(null);
        holder.pieChart.getLegend().setEnabled(false);
        holder.pieChart.setRotationEnabled(false);
        holder.pieChart.setDrawSliceText(false);
        holder.pieChart.setData(data);

    }
    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }
}
