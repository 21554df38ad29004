/*
 * Shows one row per StrengthAnalysisModel, with its active, new, TC and dropout counts and its
 * year. onCreateViewHolder inflates the row layout and MyViewHolder looks up its five text views
 * once. onBindViewHolder then copies the item's values into them by position. Every row uses the
 * same layout, and rows have no click handling.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AllYearFragmentAdapter_Student extends RecyclerView.Adapter<AllYearFragmentAdapter_Student.MyViewHolder> {


    private ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList;
    private Context context;

    public AllYearFragmentAdapter_Student(Context context, ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList) {
        this.strengthAnalysisModelArrayList = strengthAnalysisModelArrayList;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // One row for each model in the list.
        return strengthAnalysisModelArrayList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder finalView, int i) {

        // Each getter's value goes straight into setText. The adapter does no formatting or null
        // handling.
        finalView.activeTxt.setText(strengthAnalysisModelArrayList.get(i).getActive());
        finalView.newTxt.setText(strengthAnalysisModelArrayList.get(i).getNEW());
        finalView.TCtext.setText(strengthAnalysisModelArrayList.get(i).getTC());
        finalView.dropout_text.setText(strengthAnalysisModelArrayList.get(i).getDropout());
        finalView.year.setText(strengthAnalysisModelArrayList.get(i).getYear());
    }


    @Override
    public AllYearFragmentAdapter_Student.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
        // There is a single view type, so viewType is ignored and this layout is inflated for
        // every row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.infalte_allyearstaff, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the five text views so that binding does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView activeTxt, newTxt, TCtext, dropout_text, year;

        public MyViewHolder(View view) {
            super(view);
            activeTxt = (TextView) view.findViewById(R.id.active_text1);
            newTxt = (TextView) view.findViewById(R.id.new_txt);
            TCtext = (TextView) view.findViewById(R.id.tc_text);

            dropout_text = (TextView) view.findViewById(R.id.dropout_txt);
            year = (TextView) view.findViewById(R.id.year);
        }
    }

    /**
     * The position is used as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
