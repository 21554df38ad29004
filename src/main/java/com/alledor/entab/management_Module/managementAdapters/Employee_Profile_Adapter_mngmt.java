/*
 * Shows a horizontal strip of menu tabs, each with a label and an icon glyph, and highlights the
 * one tab that is selected. Each row's icon is picked from the model's id or name. Its colors come
 * from the model's selected flag. setSelected changes those flags and keeps at most one recent
 * position in selected_list, so the previous tab is cleared whenever a new one is chosen. The
 * RecyclerView then rebinds only the two rows that changed.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.RecyclerModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class Employee_Profile_Adapter_mngmt extends RecyclerView.Adapter<Employee_Profile_Adapter_mngmt.ViewHolder> {
    private ArrayList<RecyclerModel> hrz_lst;
    private Typeface typeface6;
    /**
     * Positions marked selected by setSelected, oldest first; after any call it holds at most one
     * entry.
     */
    private ArrayList<Integer> selected_list;
    Activity mContext;


    public Employee_Profile_Adapter_mngmt(Activity mContext, ArrayList<RecyclerModel> hrz_lst, Typeface typeface6) {
        this.mContext = mContext;
        this.hrz_lst = hrz_lst;
        this.typeface6 = typeface6;
        // The list starts as [0], so the first setSelected call on another position clears item 0.
        // Item 0's own flag is not set here; it comes from the model.
        selected_list =new ArrayList<>();
        selected_list.add(0);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.prncpl_stfft_prfl_bttm, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Icons are chosen by an if/else chain where the first match wins. A row matches a branch
        // by id, by a case-insensitive name, or, for Assignment and Achievements, by id "1"
        // together with that name.
        viewHolder.txt.setText(hrz_lst.get(i).getName());

        if(hrz_lst.get(i).getId().equalsIgnoreCase("0")|| hrz_lst.get(i).getId().equalsIgnoreCase("13") ||hrz_lst.get(i).getName().equalsIgnoreCase("Profile")){
            viewHolder.txt_icon.setText(""+"\ue11d");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if(hrz_lst.get(i).getId().equalsIgnoreCase("2")|| hrz_lst.get(i).getId().equalsIgnoreCase("13") ||hrz_lst.get(i).getName().equalsIgnoreCase("Attendance")){
            viewHolder.txt_icon.setText(""+"\ue089");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("4") || hrz_lst.get(i).getId().equalsIgnoreCase("12") ||hrz_lst.get(i).getName().equalsIgnoreCase("Library")){
            viewHolder.txt_icon.setText(""+"\ue086");
            viewHolder.txt_icon.setTypeface(typeface6);
        }
        else if (hrz_lst.get(i).getId().equalsIgnoreCase("8") || hrz_lst.get(i).getId().equalsIgnoreCase("16") ||hrz_lst.get(i).getName().equalsIgnoreCase("Fee")){
            viewHolder.txt_icon.setText(""+"\ue0dd");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("1") && hrz_lst.get(i).getName().equalsIgnoreCase("Assignment")){
            viewHolder.txt_icon.setText(""+"\ue03e");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("1") && hrz_lst.get(i).getName().equalsIgnoreCase("Achievements")){
            viewHolder.txt_icon.setText(""+"\ue052");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("3") || hrz_lst.get(i).getName().equalsIgnoreCase("Exam")){
            viewHolder.txt_icon.setText(""+"\ue102");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("4") || hrz_lst.get(i).getName().equalsIgnoreCase("Library")){
            viewHolder.txt_icon.setText(""+"\ue086");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("6") || hrz_lst.get(i).getName().equalsIgnoreCase("Health")){
            viewHolder.txt_icon.setText(""+"\ue0b8");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else if (hrz_lst.get(i).getId().equalsIgnoreCase("5") || hrz_lst.get(i).getName().equalsIgnoreCase("Discipline")){
            viewHolder.txt_icon.setText(""+"\ue086");
            viewHolder.txt_icon.setTypeface(typeface6);
        }else {
            // Rows that match no branch get an empty icon. The typeface is left as it was, which
            // is harmless because the text is empty.
            viewHolder.txt_icon.setText("");
        }

        // Selected rows get the highlight background and text colors and a visible underline.
        if (hrz_lst.get(i).isSelected()){
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#fbf4cc"));
            viewHolder.txt.setTextColor(Color.parseColor("#be9d11"));
            viewHolder.txt_icon.setTextColor(Color.parseColor("#be9d11"));
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.line.setBackgroundColor(Color.parseColor("#ea4335"));
        }else {
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
            viewHolder.txt.setTextColor(Color.parseColor("#000000"));
            viewHolder.txt_icon.setTextColor(Color.parseColor("#000000"));
            viewHolder.line.setBackgroundColor(Color.parseColor("#dfc75d"));
        }
        viewHolder.txt.setTypeface(viewHolder.font_txt);
        viewHolder.txt.setTypeface(viewHolder.font_txt);
        viewHolder.txt.setTypeface(viewHolder.font_txt);
        viewHolder.txt.setTypeface(viewHolder.font_txt);
        viewHolder.txt.setTypeface(viewHolder.font_txt);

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
     * Example: selected_list is [0] and setSelected(3) is called. Item 3 is marked and redrawn,
     * and the list becomes [0,3]. Because its size is over 1, item 0 is unmarked and redrawn, and
     * the list becomes [3]. Calling setSelected(3) again does nothing, because item 3 is already
     * selected.
     */
    public void setSelected(int position){
        try {
            // Only a row that is not yet selected triggers changes, so repeated taps on the
            // current tab cause no rebinds.
            if (!hrz_lst.get(position).isSelected()){
                hrz_lst.get(position).setSelected(true);
                notifyItemChanged(position);
                selected_list.add(position);

                if (selected_list.size() > 1){
                    hrz_lst.get(selected_list.get(0)).setSelected(false);
                    notifyItemChanged(selected_list.get(0));
                    selected_list.remove(0);
                }
            }
        }catch (Exception e){
            // Any failure here, such as a position outside the list, is printed and swallowed, so
            // the caller gets no error.
            e.printStackTrace();
        }
    }

    /**
     * The holder is an inner, non-static class because it reads the adapter's mContext to load the
     * label font from assets. That font is loaded once per holder, not once per bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txt;
        private TextView txt_icon;
        private LinearLayout itemLayout;
        private View line;
        private Typeface font_txt;

        public ViewHolder(@NonNull View view) {
            super(view);
            txt =(TextView) view.findViewById(R.id.txt);
            txt_icon =(TextView) view.findViewById(R.id.txt_icon);
            itemLayout =(LinearLayout) view.findViewById(R.id.layyy);
            line =view.findViewById(R.id.line);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        }
    }
}
