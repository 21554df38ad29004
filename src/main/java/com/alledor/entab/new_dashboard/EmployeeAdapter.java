/*
 * A RecyclerView adapter that lists MailModel users by name, each with a checkbox. It keeps the
 * caller's full list, a separate filtered list that is the one displayed, and a static set of
 * selected items. Selection is held twice, in each model's flag and in that set, and every path
 * that changes one also changes the other. filter rebuilds the displayed list, while select-all
 * and unselect-all act on the full list.
 */
package com.alledor.entab.new_dashboard;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * filter or select-all.
     */
    private List<MailModel> dataList;
    private List<MailModel> filteredList;
    /**
     * Static, so every adapter shares it, and each constructor replaces it with an empty set,
     * dropping earlier selections.
     */
    public static Set<MailModel> selectedItems; // To track selected items

    public EmployeeAdapter(List<MailModel> dataList) {
        this.dataList = dataList;
        this.filteredList = new ArrayList<>(dataList);
        selectedItems = new HashSet<>();
    }

    // Method to filter data based on search query
    public void filter(String searchQuery) {
        // Matching is a case-insensitive substring test on the user name: the query "Ra" becomes
        // "ra" and keeps "Ravi" and "Ankit Rao". An empty or null query restores the full list.
        filteredList.clear();
        if (TextUtils.isEmpty(searchQuery)) {
            filteredList.addAll(dataList);
        } else {
            String query = searchQuery.toLowerCase();
            for (MailModel data : dataList) {
                if (data.getUserName().toLowerCase().contains(query)) {
                    filteredList.add(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Works on dataList, so rows hidden by the current search are selected too.
     */
    public void eselectAll() {
        for(MailModel data: dataList){
            data.setFlag(true);
            selectedItems.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Like eselectAll, this covers hidden rows as well, clearing their flags and removing them
     * from the set.
     */
    public void eUselectAll() {
        for(MailModel datal: dataList){
            datal.setFlag(false);
            selectedItems.remove(datal);
        }
        notifyDataSetChanged();
    }


    /**
     * Returns the live shared set, not a copy; callers that keep it should copy it.
     */
    public Set<MailModel> getEmpSelect() {
        Log.e("", "selecteditems_size "+selectedItems.size());
        return selectedItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_check_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes the filtered list, not dataList.
        MailModel data = filteredList.get(position);
        holder.textView.setText(data.getUserName());
        holder.checkBox.setChecked(data.isFlag());
        // Set click listener to handle item click
        holder.itemView.setOnClickListener(v -> {
            // A row tap flips the model's flag; notifyItemChanged then rebinds the row so the
            // checkbox shows the new state.
            boolean newState = !data.isFlag();
            data.setFlag(newState); // Update the checked state
            if (newState) {
                selectedItems.add(data); // Add data to selectedItems if checked
            } else {
                selectedItems.remove(data); // Remove data from selectedItems if unchecked
            }
            notifyItemChanged(position); // Refresh the view
        });

        holder.checkBox.setOnClickListener(v -> {
            // The checkbox has already toggled itself, so its state is read directly and no rebind
            // is needed.
            boolean newState = holder.checkBox.isChecked();
            data.setFlag(newState); // Update the checked state
            if (newState) {
                selectedItems.add(data); // Add data to selectedItems if checked
            } else {
                selectedItems.remove(data); // Remove data from selectedItems if unchecked
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.checkBox1);
        }
    }
}
