/*
 * Shows leave types as a single-select list and reports the chosen DDLItemType to an optional
 * OnItemSelectListener. selectedPos starts at RecyclerView.NO_POSITION, so no row is highlighted
 * at first. Each bind paints its row white on new_color when it is selected and black on
 * transparent otherwise. A click moves selectedPos and rebinds the previous and new rows so the
 * highlight moves, then calls the listener.
 */
package com.alledor.entab.new_dashboard.leavereview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.ui.R;

import java.util.List;

public class LeaveTypeAdapter extends RecyclerView.Adapter<LeaveTypeAdapter.ViewHolder> {


    private final List<DDLItemType> mData;
    private Context mContext;
    /**
     * NO_POSITION equals no real index, so every row starts unhighlighted.
     */
    int selectedPos = RecyclerView.NO_POSITION;

    public LeaveTypeAdapter(Context mContext, List<DDLItemType> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leavetypeitem, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final DDLItemType item = mData.get(position);
        holder.mTvstaus.setText(item.getDDLName());
        holder.mTvstaus.setTextColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.white) : Color.BLACK);
        holder.mTvstaus.setBackgroundColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.new_color) : Color.TRANSPARENT);

        // The click uses the position captured at bind time, which the SuppressLint annotation
        // allows.
        holder.mTvstaus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: with row 1 selected, clicking row 4 sets selectedPos to 4 and rebinds
                // rows 1 and 4, swapping which of them is highlighted.
                int previousItem = selectedPos;
                selectedPos = position;

                // below line is to notify our item is changed.
                // notifying our previous item using notifyItemChanged.
                notifyItemChanged(previousItem);

                // below line is to notify our item change using the position.
                notifyItemChanged(selectedPos);
                // The text turns white at once, before the queued rebind repaints the row.
                holder.mTvstaus.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                DDLItemType temp = mData.get(position);
                String id = temp.getDDLID();
                String status = temp.getDDLName();

                // The listener is optional; without one, only the highlight changes.
                if (mListener != null) {
                    DDLItemType selectedItem = mData.get(position);
                    mListener.onItemSelected(selectedItem);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvstaus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvstaus = itemView.findViewById(R.id.tv_leavetype);
        }
    }

    // Create an interface
    public interface OnItemSelectListener {
        void onItemSelected(DDLItemType item);
    }

    // Make a private variable to hold the Listener
    private OnItemSelectListener mListener;

    // Set the Listener
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }
}
