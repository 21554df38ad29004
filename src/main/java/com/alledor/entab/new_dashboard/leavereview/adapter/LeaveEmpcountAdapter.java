/*
 * Shows one row per leave type, with its name and its granted, consumed and available counts, in
 * rows inflated from row_studentatt. Each count arrives as a string, is checked as a number, and
 * is then displayed exactly as received. The list is kept by reference, so the caller's later
 * changes appear after a notify.
 */
package com.alledor.entab.new_dashboard.leavereview.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leavereview.model.LeaveCounts;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class LeaveEmpcountAdapter extends RecyclerView.Adapter<LeaveEmpcountAdapter.ViewHolder> {
    /**
     * Held as passed and never modified by the adapter.
     */
    private final ArrayList<LeaveCounts> mData;
    private Context mContext;

    public LeaveEmpcountAdapter(Context applyLeaveEmployee, ArrayList<LeaveCounts> data) {
        mData = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_leave_name;
        public TextView tv_granted;
        public TextView tv_consumed;
        public TextView tv_available;

        public ImageView imginfoemp;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_leave_name = (TextView) itemView.findViewById(R.id.tv_leave_name);
            tv_granted = (TextView) itemView.findViewById(R.id.tv_granted);
            tv_consumed = (TextView) itemView.findViewById(R.id.tv_consumed);
            tv_available = (TextView) itemView.findViewById(R.id.tv_available);

        }
    }

    @Override
    public LeaveEmpcountAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_studentatt, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LeaveEmpcountAdapter.ViewHolder holder, int position) {

        // A failed parse stops the remaining fields. The count views are cleared first, so a bad
        // granted value leaves consumed and available blank.
        holder.tv_granted.setText("");
        holder.tv_consumed.setText("");
        holder.tv_available.setText("");
        try {
            LeaveCounts item = mData.get(position);
            // The name is set before any count is parsed, so it still shows when a count fails.
            holder.tv_leave_name.setText(item.getLeave());
            // Each count is parsed only to reject non-numeric values before display
            String granted = item.getGranted();
            // "1.5" passes and displays as "1.5", not reformatted as a double. A null value throws
            // NullPointerException, and "" or "abc" throws NumberFormatException, so that count
            // and every later count stay blank.
            Double.parseDouble(granted);
            // The string reaching here is non-null, so String.valueOf returns the same text.
            holder.tv_granted.setText(String.valueOf(granted));

            String consumed = item.getConsumed();
            Double.parseDouble(consumed);
            holder.tv_consumed.setText(String.valueOf(consumed));

            String available = item.getAvailable();
            Double.parseDouble(available);
            holder.tv_available.setText(String.valueOf(available));



        } catch (Exception e) {
            // The exception is only logged, and the row keeps the blanks set above.
            Log.e("exceptoin"," --- "+e);
            e.printStackTrace();
        }
        final LeaveCounts mItem = mData.get(position);

    }


    @Override
    public int getItemCount() {
        // Read from the live list on each call.
        return mData.size();
    }

}
