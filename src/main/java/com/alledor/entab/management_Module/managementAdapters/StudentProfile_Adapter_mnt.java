/*
 * Binds a list of RecyclerModel entries to rows inflated from prncpl_stdnt_prfl, each showing the
 * entry's name and an icon glyph chosen by comparing its id and name strings. The adapter keeps
 * the caller's list rather than a copy, so flags it sets on entries are seen by anyone else
 * holding that list. setSelected is the only method that changes state: it flags one entry,
 * unflags the one it selected before, and asks RecyclerView to rebind both rows. onBindViewHolder
 * then reads each entry's isSelected flag to pick highlighted or plain colours, so the model flag,
 * not the holder, decides the look.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.RecyclerModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentProfile_Adapter_mnt extends RecyclerView.Adapter<StudentProfile_Adapter_mnt.ViewHolder> {
    private ArrayList<RecyclerModel> hrz_lst;
    /**
     * Positions this adapter has selected, oldest first; after any setSelected call that completes
     * and changes something, it holds exactly one position.
     */
    private ArrayList<Integer> selected_list;
    Activity mContext;
    private Typeface typeface6;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Typeface font_txt;
        private TextView txt,txt_icon;
        private LinearLayout itemLayout;
        private View line;


        public ViewHolder(View view) {
            super(view);
            this.txt = (TextView) view.findViewById(R.id.txt);
            this.txt_icon = (TextView) view.findViewById(R.id.txt_icon);
            this.itemLayout=(LinearLayout)view.findViewById(R.id.layyy);
            this.line=view.findViewById(R.id.line);

            // The font is loaded once per holder and reads mContext from the enclosing adapter, so
            // holders can only be built after the constructor has set it.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        }
    }



    public StudentProfile_Adapter_mnt(Activity mContext,ArrayList<RecyclerModel> hrz_lst,Typeface typeface6) {
        this.mContext = mContext;

        this.hrz_lst = hrz_lst;
        this.typeface6=typeface6;


        // Seeded with position 0, so the first setSelected on another position unflags and rebinds
        // entry 0 as if it were the starting selection.
        selected_list = new ArrayList();
        selected_list.add(0);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prncpl_stdnt_prfl, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind rewrites text, glyph and colours, because a recycled holder still shows
        // whatever the previous entry left on it.
        holder.txt.setText(hrz_lst.get(position).getName());

        // icon glyph chosen by the item's id or name
        if(hrz_lst.get(position).getId().equalsIgnoreCase("0")||hrz_lst.get(position).getId().equalsIgnoreCase("13")
                ||hrz_lst.get(position).getName().equalsIgnoreCase("Profile"))
        {
            // Tests run top to bottom and the first match wins; ids are compared as strings
            // ignoring case, so an entry with id "13" ends here whatever its name.
            holder.txt_icon.setText("\uE11D");
            holder.txt_icon.setTypeface(typeface6);
        }

        else if(hrz_lst.get(position).getId().equalsIgnoreCase("2")||hrz_lst.get(position).getId().equalsIgnoreCase("13")
                ||hrz_lst.get(position).getName().equalsIgnoreCase("Attendance"))
        {
            holder.txt_icon.setText("\uE089");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("4")||hrz_lst.get(position).getId().equalsIgnoreCase("12")
                ||hrz_lst.get(position).getName().equalsIgnoreCase("Library"))
        {
            holder.txt_icon.setText("\uE086");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("8")||hrz_lst.get(position).getId().equalsIgnoreCase("16")
                ||hrz_lst.get(position).getName().equalsIgnoreCase("Fee"))
        {
            holder.txt_icon.setText("\uE0DD");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("1")&&hrz_lst.get(position).getName().equalsIgnoreCase("Assignment")) {
            // Id "1" also needs the matching name, so id "1" named "Achievement" goes to the next
            // branch and id "1" with any other name falls through to the later tests.
            holder.txt_icon.setText("\uE03E");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("1")&&hrz_lst.get(position).getName().equalsIgnoreCase("Achievement")) {
            holder.txt_icon.setText("\uE052");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("3")||hrz_lst.get(position).getName().equalsIgnoreCase("Exam"))
        {
            holder.txt_icon.setText("\uE102");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("4")||hrz_lst.get(position).getName().equalsIgnoreCase("Library"))
        {
            holder.txt_icon.setText("\uE086");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("6")||hrz_lst.get(position).getName().equalsIgnoreCase("Health"))
        {
            holder.txt_icon.setText("\uE0B8");
            holder.txt_icon.setTypeface(typeface6);
        }
        else if(hrz_lst.get(position).getId().equalsIgnoreCase("5")||hrz_lst.get(position).getName().equalsIgnoreCase("Discipline"))
        {
            holder.txt_icon.setText("\uE086");
            holder.txt_icon.setTypeface(typeface6);
        }
        else
        {
            // Only the text is cleared; a recycled holder keeps the typeface an earlier bind gave
            // it.
            holder.txt_icon.setText("");
        }

        // If no icon branch matched, the icon glyph is left blank.
        if(hrz_lst.get(position).isSelected()){
            holder.itemLayout.setBackgroundColor(Color.parseColor("#fefadd"));
            holder.txt.setTextColor(Color.parseColor("#be9d11"));
            holder.txt_icon.setTextColor(Color.parseColor("#be9d11"));

            holder.line.setVisibility(View.VISIBLE);
            // The accent line is made visible only in this selected branch.
            holder.line.setBackgroundColor(Color.parseColor("#ea4335"));
        }else{
            holder.itemLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
            holder.txt.setTextColor(Color.parseColor("#000000"));
            holder.txt_icon.setTextColor(Color.parseColor("#000000"));

            // The line takes the same colour as the row background, so it blends in on plain rows.
            holder.line.setBackgroundColor(Color.parseColor("#dfc75d"));
        }

        // The name font comes from the holder, loaded when it was built, while icons use typeface6
        // passed to the constructor.
        holder.txt.setTypeface(holder.font_txt);
    }
    // selects the item and deselects the previously selected one
    public void setSelected(int position) {
        try{
            // Selecting the entry that is already flagged does nothing, so no row is rebound and
            // selected_list stays as it is.
            if(!hrz_lst.get(position).isSelected()){

                hrz_lst.get(position).setSelected(true);
                notifyItemChanged(position);
                selected_list.add(position);
                // Example: selected_list is [2] and setSelected(5) runs; entry 5 is flagged and
                // the list becomes [2, 5], so entry 2 is unflagged and rebound and the list ends
                // as [5].
                if(selected_list.size()>1){
                    hrz_lst.get(selected_list.get(0)).setSelected(false);
                    notifyItemChanged(selected_list.get(0));
                    // On an ArrayList<Integer>, remove(0) uses the index overload and drops the
                    // first element, not the value 0.
                    selected_list.remove(0);
                }
            }
        }catch (Exception e){
            // Any exception, such as an out-of-range position from hrz_lst.get, is only logged,
            // and changes made before it remain.
            e.printStackTrace();
        }

    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so entries the caller adds or removes show up once
        // the adapter is notified.
        return hrz_lst.size();
    }
}
