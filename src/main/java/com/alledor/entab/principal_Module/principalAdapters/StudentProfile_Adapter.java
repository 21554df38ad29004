/*
 * Renders tabs from RecyclerModel entries, each with a text label and an icon glyph picked from
 * the entry's id or name and drawn in the supplied typeface. Selection lives in each model's
 * selected flag: onBindViewHolder colours a row by that flag, and setSelected moves the flag to a
 * new position while selected_list remembers which position to clear next. setSelected assumes
 * selected_list names the currently flagged position, so flags changed by other code fall out of
 * step with it.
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

public class StudentProfile_Adapter extends RecyclerView.Adapter<StudentProfile_Adapter.ViewHolder> {
    Activity mContext;
    private ArrayList<RecyclerModel> hrz_lst;
    /**
     * Holds selected positions in order: two entries at most, briefly inside setSelected, and one
     * afterwards. It is seeded with 0, but model 0's flag is not set here, so that flag comes from
     * whoever built the list.
     */
    private ArrayList<Integer> selected_list;
    private Typeface typeface6;
    public StudentProfile_Adapter(Activity mContext, ArrayList<RecyclerModel> glt,Typeface typeface6) {

        this.mContext = mContext;
        hrz_lst = glt;
        this.typeface6=typeface6;

        // first item starts out selected
        selected_list = new ArrayList<>();
        selected_list.add(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prncpl_stdnt_prfl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txt.setText(hrz_lst.get(position).getName());

            // Branches are tested top to bottom and the first match wins, so an id or name listed
            // in more than one branch gets the earlier icon. An entry matching no branch gets no
            // icon.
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
            } else if (hrz_lst.get(position).getId().equalsIgnoreCase("1") && hrz_lst.get(position).getName().equalsIgnoreCase("Achievement")) {
                holder.txt_icon.setText("\ue052");
                holder.txt_icon.setTypeface(typeface6);
            } else if (hrz_lst.get(position).getId().equalsIgnoreCase("3") || hrz_lst.get(position).getName().equalsIgnoreCase("Exam")) {
                // For example, id "3", or a name of "exam" in any letter case, lands here once
                // none of the branches above matched.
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
                // Clearing the text stops a recycled holder from keeping the icon of the row it
                // showed before; the typeface is left as it was, which does not matter for empty
                // text.
                holder.txt_icon.setText("");
            }

        // Selected rows get one background colour, and their line view is made visible in that
        // same colour. Other rows get the second colour on both background and line. Text and icon
        // are white either way, so only the colours tell the states apart.
        if(hrz_lst.get(position).isSelected()){
            holder.itemLayout.setBackgroundColor(Color.parseColor("#0aadb2"));
            holder.txt.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_icon.setTextColor(Color.parseColor("#FFFFFF"));
            holder.line.setVisibility(View.VISIBLE);
            holder.line.setBackgroundColor(Color.parseColor("#0aadb2"));
        }else{
            holder.itemLayout.setBackgroundColor(Color.parseColor("#038a8e"));
            holder.txt.setTextColor(Color.parseColor("#FFFFFF"));
            holder.txt_icon.setTextColor(Color.parseColor("#FFFFFF"));
            holder.line.setBackgroundColor(Color.parseColor("#038a8e"));

        }

    }

    /**
     * Worked example: with selected_list [0], setSelected(3) flags model 3 and redraws it, and the
     * list becomes [0, 3]. Then model 0 is unflagged, redrawn and removed, which leaves [3]. A
     * position that is already selected changes nothing. An out-of-range position fails on the
     * first get, before any state changes, and is printed and ignored.
     */
    public void setSelected(int position) {
        try {
            if (!hrz_lst.get(position).isSelected()){
                hrz_lst.get(position).setSelected(true);
                notifyItemChanged(position);
                selected_list.add(position);
                if (selected_list.size() >1 ) {
                    hrz_lst.get(selected_list.get(0)).setSelected(false);
                    notifyItemChanged(selected_list.get(0));
                    // remove(0) uses the int-index overload, so it drops the oldest position, not
                    // the value 0.
                    selected_list.remove(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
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

    /**
     * Holds the label, the icon glyph, the layyy background and the line view, all of which
     * onBindViewHolder recolours on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View line;
        private LinearLayout itemLayout;
        private TextView txt,txt_icon;

        public ViewHolder(View layout) {
            super(layout);
            txt = (TextView) layout.findViewById(R.id.txt);
            txt_icon = (TextView) layout.findViewById(R.id.txt_icon);
            itemLayout = (LinearLayout) layout.findViewById(R.id.layyy);
            line = layout.findViewById(R.id.line);
        }
    }
}
