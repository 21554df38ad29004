/*
 * Shows a list of MailModel entries as name-plus-checkbox rows, filters them by a case-insensitive
 * name search, and tracks which entries are checked. A row's checkbox writes its state into the
 * model's flag and into selectedItems. Each checkbox change, and each call to selectAll or
 * UselectAll, serializes selectedItems with Gson as a JSON string under "mySetKey" in the private
 * "MyPrefs" preferences. Adapter positions index filteredList, while selectAll and UselectAll walk
 * the full dataList. The models themselves carry the checked state, so it survives a new search.
 */
package com.alledor.entab.new_dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MailAdapter2 extends RecyclerView.Adapter<MailAdapter2.MyViewHolder> {

    /**
     * The caller's list itself, not a copy; searches read from it and selectAll/UselectAll change
     * flags on its models.
     */
    private List<MailModel> dataList;

    /**
     * Rows actually shown; every adapter position and holder lookup indexes into this list, so any
     * change to it must be followed by a notify call.
     */
    private List<MailModel> filteredList; // Filtered list for searching

    private String searchQuery = "";

    /**
     * Checked models. MailModel declares no equals or hashCode, so membership is by object
     * identity: only the very instances held in dataList match.
     */
    public Set<MailModel> selectedItems;

    Context context;

     public MailAdapter2(Context context,List<MailModel> dataList) {
         this.dataList = dataList;
         this.filteredList = new ArrayList<>(dataList);
         this.selectedItems = new HashSet<>();
         this.context = context;
     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_check_test, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.updateCheckBox();
        MailModel model = filteredList.get(position);
        holder.bind(model);
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Rebuilds filteredList from dataList: the query is lowercased and trimmed, and a model stays
     * when its lowercased user name contains it, so "Ra" keeps both "Ravi" and "Kiran"; an empty
     * or all-space query keeps everything.
     */
    public void setSearchText(String searchText) {
        searchQuery = searchText.toLowerCase().trim();

        filteredList.clear();

        if (searchQuery.isEmpty()) {
            filteredList.addAll(dataList);
        } else {
            for (MailModel model : dataList) {
                if (model.getUserName().toLowerCase().contains(searchQuery)) {
                    filteredList.add(model);
                }
            }
        }

        // Brings selectedItems in line with the flags of the visible models only; models hidden by
        // the search keep their selection state, and preferences are not rewritten here.
        for (MailModel mod : filteredList){
            if (mod.isFlag()){
                selectedItems.add(mod);
            }
            else {
                selectedItems.remove(mod);
            }
        }
        // Whole-list refresh, because filtering can add, drop or reorder any number of rows.
        notifyDataSetChanged();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private CheckBox cbChecked;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cbChecked = itemView.findViewById(R.id.checkBox1);
            // Rewrites the stored JSON on every check and uncheck, so "mySetKey" mirrors
            // selectedItems after each tap.
            cbChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Update the model's flag based on the CheckBox state
                int position = getAdapterPosition();
                // NO_POSITION means the holder is not tied to a row right now, so there is no
                // model to update.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MailModel model = filteredList.get(position);
                model.setFlag(isChecked);
                if (isChecked){
                    selectedItems.add(model);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(selectedItems);
                    editor.putString("mySetKey", json);
                    editor.apply();
                } else {
                    selectedItems.remove(model);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(selectedItems);
                    editor.putString("mySetKey", json);
                    editor.apply();
                }
            });
        }

        void bind(MailModel model) {
            tvName.setText(model.getUserName());
            cbChecked.setChecked(model.isFlag());
        }

        void updateCheckBox() {
            // Update the CheckBox state based on the model's flag
            MailModel model = filteredList.get(getAdapterPosition());
            cbChecked.setChecked(model.isFlag());
        }
    }

    /**
     * Returns the live set held by the adapter, so changes the caller makes to it change the
     * adapter's selection too.
     */
    public Set<MailModel> getSelectedItems() {
        Log.e("adminselect"," ------  "+selectedItems.size());
        return selectedItems;
    }
    /**
     * Checks every model in dataList, including those hidden by the current search, then stores
     * the set and redraws.
     */
    public void selectAll() {
        for (MailModel model : dataList) {
            model.setFlag(true);
            selectedItems.add(model);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(selectedItems);
        editor.putString("mySetKey", json);
        editor.apply();
        notifyDataSetChanged(); // Refresh the RecyclerView
    }

    /**
     * Clears the flag and selection for every model in dataList, which empties the set when every
     * selected model came from dataList, then stores it and redraws.
     */
    public void UselectAll() {
        for (MailModel model : dataList) {
            model.setFlag(false);
            selectedItems.remove(model);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(selectedItems);
        editor.putString("mySetKey", json);
        editor.apply();
        notifyDataSetChanged(); // Refresh the RecyclerView
    }

}
