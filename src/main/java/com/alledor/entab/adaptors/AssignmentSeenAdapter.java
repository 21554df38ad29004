/*
 * Shows a list of strings as numbered rows and narrows that list by search text. entry1 is the
 * caller's list: it is displayed, and filter edits it in place. entry2 is a snapshot taken at
 * construction, so each filter starts from the full original set. Items added to the caller's list
 * later are not in the snapshot.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ListView adapter showing a numbered, filterable list of names.
 */
public class AssignmentSeenAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> entry1;
    /**
     * Snapshot of the items at construction; filter searches this copy and never changes it.
     */
    private ArrayList<String> entry2 = new ArrayList<String>();

    public AssignmentSeenAdapter(Context context, ArrayList<String> employeeList) {

        mContext = context;
        // Kept by reference, so filter's clear and refill also change the caller's list.
        this.entry1 = employeeList;
        entry2.addAll(entry1);
    }

    @Override
    public int getCount() {

        return entry1.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.listitemassignmentseen, null);

            holder.viewLeft = (TextView) convertView.findViewById(R.id.tvLeft);
            holder.ViewRight = (TextView) convertView.findViewById(R.id.tvRight);

            // The font is loaded only when a new row view is created and is kept in the holder for
            // reuse.
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ViewRight.setText(entry1.get(position));

        // The number is the 1-based index in the currently shown list, so after filtering the
        // first match reads "1.".
        int count = position+1;
        holder.viewLeft.setText(count+ ".");

        holder.viewLeft.setTypeface(holder.font_txt);
        holder.ViewRight.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {

        TextView viewLeft;
        TextView ViewRight;

        Typeface font_txt;

    }

    // Case-insensitive substring filter over the full list
    public void filter(String charText) {
        // Both sides are upper-cased with the default locale before matching. Empty text restores
        // every item in snapshot order; a null argument throws here.
        charText = charText.toUpperCase(Locale.getDefault());
        entry1.clear();
        if (charText.length() == 0) {
            entry1.addAll(entry2);

        } else {
            for (String name : entry2) {
                if (name.toUpperCase(Locale.getDefault()).contains(charText)) {
                    entry1.add(name);
                }
            }
        }
        notifyDataSetChanged();
    }
}
