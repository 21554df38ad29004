/*
 * Fills one grid row per StrengthAnalysisModel with its group name and its TC, new and active
 * values. The adapter keeps the list it is given, so the row count follows the list's current
 * size. onCreateViewHolder inflates each row and onBindViewHolder sets the four text views.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffAnalysisCateogryAdapter extends RecyclerView.Adapter<StaffAnalysisCateogryAdapter.MyViewHolder> {
   private ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList;
    private Context context;
    public StaffAnalysisCateogryAdapter(Context context, ArrayList<StrengthAnalysisModel> strengthAnalysisModelArrayList) {
   this.strengthAnalysisModelArrayList=strengthAnalysisModelArrayList;
   this.context=context;
    }

    @Override
    public int getItemCount() {
        // This logs the size on every call, and RecyclerView calls getItemCount repeatedly during
        // layout, so the line appears many times per screen.
        Log.d("sizeeee",""+strengthAnalysisModelArrayList.size());
        return strengthAnalysisModelArrayList.size();
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {

        // The four getters feed the row's four value views directly, with no formatting or default
        // value applied.
        holder.tc_vlu.setText(strengthAnalysisModelArrayList.get(position).getTC());
        holder.nw_vlu.setText(strengthAnalysisModelArrayList.get(position).getNEW());
        holder.yrs.setText(strengthAnalysisModelArrayList.get(position).getGroupName());
        holder.actv_vlu.setText(strengthAnalysisModelArrayList.get(position).getActive());

    }

    @Override
    public StaffAnalysisCateogryAdapter.MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infalte_cateogrystaffgrid, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * The item id is simply the row position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv1,tv2,tv3;
        private TextView tc_vlu,nw_vlu,actv_vlu,yrs;
        public MyViewHolder( View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
            tc_vlu = (TextView) view.findViewById(R.id.tc_vlu);
            nw_vlu = (TextView) view.findViewById(R.id.nw_vlu);
            actv_vlu = (TextView) view.findViewById(R.id.actv_vlu);
            yrs = (TextView) view.findViewById(R.id.yrs);

        }
    }

}
