/*
 * Shows a list of status options, keeps at most one highlighted, and reports the chosen DDLItem to
 * an optional OnItemSelectListener. selectedPos starts at -1, so no row is highlighted at first.
 * Each bind colours its row by comparing its position with selectedPos. A click moves selectedPos,
 * asks the RecyclerView to rebind the old and new rows so their colours swap, and then notifies
 * the listener.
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

import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.ui.R;

import java.util.List;

public class LeaveStatusAdapter extends RecyclerView.Adapter<LeaveStatusAdapter.ViewHolder> {


    private List<DDLItem> mData;
    private Context mContext;
    /**
     * -1 matches no adapter position, so every row starts with black text on a transparent
     * background.
     */
    private int selectedPos = -1;

    public LeaveStatusAdapter(Context mContext, List<DDLItem> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_showleavestatus_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final DDLItem item = mData.get(position);
        holder.mTvstaus.setText(item.getDDLName());
        holder.mTvstaus.setTextColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.white) : Color.BLACK);
        holder.mTvstaus.setBackgroundColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.new_color) : Color.TRANSPARENT);

        // The click uses the position captured at this bind, which the SuppressLint annotation
        // allows.
        holder.mTvstaus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: with row 2 selected, clicking row 5 sets selectedPos to 5 and rebinds
                // rows 2 and 5. Row 2 returns to black on transparent, and row 5 turns white on
                // new_color.
                int previousItem = selectedPos;
                selectedPos = position;

                // below line is to notify our item is changed.
                // notifying our previous item using notifyItemChanged.
                notifyItemChanged(previousItem);

                // below line is to notify our item change using the position.
                notifyItemChanged(selectedPos);
                // The text turns white at once, before the queued rebind repaints the row.
                holder.mTvstaus.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                DDLItem temp = mData.get(position);
                String id = temp.getDDLID();
                String status = temp.getDDLName();
                // The listener is optional; without one, the highlight still moves.
                if (mListener != null){
                    DDLItem selectedItem = mData.get(position);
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

            mTvstaus = itemView.findViewById(R.id.tv_leavestatus);
        }
    }

    // Create an interface
    public interface OnItemSelectListener {
        void onItemSelected(DDLItem item);
    }

    // Make a private variable to hold the Listener
    private OnItemSelectListener mListener;

    // Set the Listener
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

}
