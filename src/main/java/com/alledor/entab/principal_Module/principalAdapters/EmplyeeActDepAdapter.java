/*
 * Shows one row per staff group, with the class and section names and an active and/or left count
 * taken from Student_Total_Strength_Modal fields. The type string given to the constructor decides
 * which counts appear and which tap area is hidden. Tapping a count area opens Employee_Info with
 * the row's details and a marker, "A" for active or "D" for left. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementActivities.StaffDetailClass;
import com.alledor.entab.principal_Module.principalActivities.Employee_Info;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class EmplyeeActDepAdapter extends BaseAdapter {
    Context context;
    ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Expected values are "D", "A", "S", or "D_"/"A_" followed by StaffDetailClass.pp. With any
     * other value, getView sets neither count. The value is fixed for the adapter, so every row
     * uses the same mode.
     */
    String type;
    private Typeface typeface;

    public EmplyeeActDepAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, String type, Typeface typeface) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.empact_dep_layot, null);
            holder.staff_categroy = (TextView) convertView.findViewById(R.id.staff_categroy);
            holder.staff_department = (TextView) convertView.findViewById(R.id.staff_department);
            holder.left_text = (TextView) convertView.findViewById(R.id.left_text);
            holder.active_text = (TextView) convertView.findViewById(R.id.active_text);
            holder.a_layout = (RelativeLayout) convertView.findViewById(R.id.a_layout);
            holder.l_layout = (RelativeLayout) convertView.findViewById(R.id.l_layout);
            holder.left_complete = (RelativeLayout) convertView.findViewById(R.id.left_complete);
            holder.active_complete = (RelativeLayout) convertView.findViewById(R.id.active_complete);
            holder.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
            holder.bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The model's section and class name fields are reused here to hold the department and
        // category labels.
        holder.staff_department.setText(list.get(position).getSection_name());
        holder.staff_categroy.setText(list.get(position).getClass_name());
        // Listeners are replaced on every bind. The final position is captured, so a recycled view
        // opens the record it currently shows.
        holder.active_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, Employee_Info.class);
                // IDSS carries the row's details. IDS is "A" for the active side and "D" for the
                // left side.
                intent.putExtra("IDSS", list.get(position).getDetails());
                intent.putExtra("IDS", "A");
                context.startActivity(intent);
            }
        });

        holder.left_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Employee_Info.class);
                intent.putExtra("IDSS", list.get(position).getDetails());
                intent.putExtra("IDS", "D");
                context.startActivity(intent);
            }
        });
        // The "D" check is made before the "A" branch.
        // Only a type equal to "D" or "D_" + pp takes this branch.
        if (type.equals("D") || type.equals("D_" + StaffDetailClass.pp)) {
            // In "D" mode the single count comes from getGirls_count, in "A" mode from
            // getBoys_count. In "S" mode getGirls_count fills left_text.
            holder.left_text.setText(list.get(position).getGirls_count());
            // In left-only mode the active area is hidden. It is never made visible again, but
            // since the mode is the same for every row, recycled rows stay consistent.
            holder.active_complete.setVisibility(View.INVISIBLE);
        } else if (type.equalsIgnoreCase("A") || type.equalsIgnoreCase("A_" + StaffDetailClass.pp)) {
            holder.active_text.setText(list.get(position).getBoys_count());
            holder.left_complete.setVisibility(View.INVISIBLE);
        } else if (type.equalsIgnoreCase("S")) {
            holder.active_text.setText(list.get(position).getBoys_count());
            holder.left_text.setText(list.get(position).getGirls_count());
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout bottom_layout, top_layout, l_layout, a_layout;
        RelativeLayout active_complete, left_complete;
        TextView staff_categroy, staff_department, left_text, active_text;

    }
}
