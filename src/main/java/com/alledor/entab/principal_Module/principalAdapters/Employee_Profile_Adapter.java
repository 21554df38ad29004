/*
 * Shows a strip of RecyclerModel items. Each item has a name and an icon glyph chosen from its id
 * or name, and drawn with typeface6. Selection lives in each model's isSelected flag, and
 * onBindViewHolder turns that flag into highlight colors. setSelected keeps one item selected by
 * remembering the previously selected index in selected_list. It notifies both the new and the old
 * position so that both rows are redrawn.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.RecyclerModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class Employee_Profile_Adapter extends RecyclerView.Adapter<Employee_Profile_Adapter.ViewHolder> {

    Activity mContext;
    private ArrayList<RecyclerModel> hrz_lst;
    private Typeface typeface6;
    /**
     * Starts as [0], so the first setSelected on another position clears item 0. For example,
     * setSelected(3) makes the list [0, 3], clears item 0's flag, and leaves [3]. The constructor
     * does not set item 0's flag itself.
     */
    private ArrayList<Integer> selected_list;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt, txt_icon;
        private LinearLayout itemLayout;
        private View line;

        public ViewHolder(View view) {
            super(view);
            txt = (TextView) view.findViewById(R.id.txt);
            txt_icon = (TextView) view.findViewById(R.id.txt_icon);
            itemLayout = (LinearLayout) view.findViewById(R.id.layyy);
            line = view.findViewById(R.id.line);
        }
    }

    public Employee_Profile_Adapter(Activity mContext, ArrayList<RecyclerModel> hrz_lst, Typeface typeface6) {
        this.mContext = mContext;
        this.hrz_lst = hrz_lst;
        this.typeface6 = typeface6;
        selected_list = new ArrayList<>();
        selected_list.add(0);
    }

    @Override
    public Employee_Profile_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.prncpl_stfft_prfl_bttm, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Employee_Profile_Adapter.ViewHolder holder, int position) {

        holder.txt.setText(hrz_lst.get(position).getName());
        // The checks run top to bottom and the first match wins. Id "13" appears in both the first
        // and the second test, so it always gets the first glyph.
        if (hrz_lst.get(position).getId().equalsIgnoreCase("0") || hrz_lst.get(position).getId().equalsIgnoreCase("13") || hrz_lst.get(position).getName().equalsIgnoreCase("Profile")) {
            holder.txt_icon.setText("\ue11d");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("2") || hrz_lst.get(position).getId().equalsIgnoreCase("13") || hrz_lst.get(position).getName().equalsIgnoreCase("Attendance")) {
            holder.txt_icon.setText("\ue089");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("4") || hrz_lst.get(position).getId().equalsIgnoreCase("12") || hrz_lst.get(position).getName().equalsIgnoreCase("Library")) {
            holder.txt_icon.setText("\ue086");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("8") || hrz_lst.get(position).getId().equalsIgnoreCase("16") || hrz_lst.get(position).getName().equalsIgnoreCase("Fee")) {
            holder.txt_icon.setText("\ue0dd");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("1") && hrz_lst.get(position).getName().equalsIgnoreCase("Assignment")) {
            holder.txt_icon.setText("\ue03e");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("1") && hrz_lst.get(position).getName().equalsIgnoreCase("Achievements")) {
            holder.txt_icon.setText("\ue052");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("3") || hrz_lst.get(position).getName().equalsIgnoreCase("Exam")) {
            holder.txt_icon.setText("\ue102");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("4") || hrz_lst.get(position).getName().equalsIgnoreCase("Library")) {
            holder.txt_icon.setText("\ue086");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("6") || hrz_lst.get(position).getName().equalsIgnoreCase("Health")) {
            holder.txt_icon.setText("\ue0b8");
            holder.txt_icon.setTypeface(typeface6);
        } else if (hrz_lst.get(position).getId().equalsIgnoreCase("5") || hrz_lst.get(position).getName().equalsIgnoreCase("Discipline")) {
            holder.txt_icon.setText("\ue07f");
            holder.txt_icon.setTypeface(typeface6);
        } else {
            // Clears the glyph so that a recycled holder does not keep an icon from its previous
            // item. The typeface is left as it was.
            holder.txt_icon.setText("");
        }

        // Reads the flag that setSelected sets, so the selected item gets the lighter background
        // and a visible divider line.
        if (hrz_lst.get(position).isSelected()) {

            holder.itemLayout.setBackgroundColor(Color.parseColor("#0aadb2"));
            holder.txt.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_icon.setTextColor(Color.parseColor("#FFFFFF"));
            holder.line.setVisibility(View.VISIBLE);
            holder.line.setBackgroundColor(Color.parseColor("#037075"));

        } else {

            holder.itemLayout.setBackgroundColor(Color.parseColor("#038a8e"));
            holder.txt.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_icon.setTextColor(Color.parseColor("#FFFFFF"));
            // The divider gets the same color as the unselected background, so it blends in.
            holder.line.setBackgroundColor(Color.parseColor("#038a8e"));
        }
    }

    /**
     * Does nothing if the item is already selected. Errors such as an out-of-range position are
     * caught and printed rather than thrown.
     */
    public void setSelected(int position) {
        try {
            if (!hrz_lst.get(position).isSelected()) {

                hrz_lst.get(position).setSelected(true);
                notifyItemChanged(position);

                selected_list.add(position);
                if (selected_list.size() > 1) {
                    hrz_lst.get(selected_list.get(0)).setSelected(false);
                    notifyItemChanged(selected_list.get(0));
                    selected_list.remove(0);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return hrz_lst.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
