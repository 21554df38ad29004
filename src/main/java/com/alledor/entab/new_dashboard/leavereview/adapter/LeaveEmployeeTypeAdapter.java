/*
 * Shows a list of DDLItemEmp names in which at most one row is highlighted as selected. Binding
 * colours each row from selectedPos, and a tap moves selectedPos, rebinds the old and new rows,
 * and passes the tapped item to the optional listener. selectedPos is the only state shared
 * between binding and clicks.
 */
package com.alledor.entab.new_dashboard.leavereview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leavereview.model.DDLItemEmp;
import com.alledor.entab.ui.R;

import java.util.List;

public class LeaveEmployeeTypeAdapter extends RecyclerView.Adapter<LeaveEmployeeTypeAdapter.ViewHolder> {

    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted until the first tap.
     */
    private int selectedPos = RecyclerView.NO_POSITION;

    private List<DDLItemEmp> mData;
    private Context mContext;

    /**
     * Optional. While it is null, a tap only moves the highlight.
     */
    private LeaveEmployeeTypeAdapter.OnItemSelectListener mListener;

    public LeaveEmployeeTypeAdapter(Context applyLeaveEmployee, List<DDLItemEmp> data) {
        mData = data;
        this.mContext = applyLeaveEmployee;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvstaus;

        public ViewHolder(View itemView) {

            super(itemView);
            mTvstaus = itemView.findViewById(R.id.tv_leavestatus);
        }
    }

    @Override
    public LeaveEmployeeTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_showleavestatus_item, parent, false);
        return new LeaveEmployeeTypeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LeaveEmployeeTypeAdapter.ViewHolder holder, final int position) {
        DDLItemEmp mItem = mData.get(position);
        holder.mTvstaus.setText(mItem.getDDLName());

        // Both text colour and background are set on every bind, so a recycled row that was
        // highlighted returns to black on transparent.
        holder.mTvstaus.setTextColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.white) : Color.BLACK);
        holder.mTvstaus.setBackgroundColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.new_color) : Color.TRANSPARENT);
        // A new listener is attached on each bind and captures the position this row was bound at.
        holder.mTvstaus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The old row is notified before selectedPos moves, so it rebinds as unselected.
                // With selection at 2 and a tap on 5, rows 2 and 5 rebind and only 5 is
                // highlighted. Tapping the selected row rebinds it, and it stays highlighted.
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);

                DDLItemEmp selectedItem = mData.get(position);
                selectedItem.getDDLID();
                selectedItem.getDDLName();

                // The listener fires after the highlight update and receives the item at the
                // tapped position.
                if (mListener != null) {
                    DDLItemEmp mselectedItem = mData.get(position);
                    mListener.onItemSelected(mselectedItem);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemSelectListener {
        void onItemSelected(DDLItemEmp DDLItemEmp);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setOnItemSelectListener(LeaveEmployeeTypeAdapter.OnItemSelectListener listener) {
        mListener = listener;
    }

}
