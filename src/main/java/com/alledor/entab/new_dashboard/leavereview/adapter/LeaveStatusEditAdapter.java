/*
 * Shows a list of status choices as rounded chips, keeps at most one selected, and reports the
 * chosen DDLItem to an optional OnItemSelectListener. Each bind compares the row's position with
 * selectedPos to choose white or black text and a tinted or plain background. A click stores the
 * new position, rebinds the previous and new rows so the highlight moves, and then calls the
 * listener.
 */
package com.alledor.entab.new_dashboard.leavereview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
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

public class LeaveStatusEditAdapter extends RecyclerView.Adapter<LeaveStatusEditAdapter.ViewHolder> {


    private List<DDLItem> mData;
    private Context mContext;
    /**
     * -1 matches no position, so every chip starts unselected.
     */
    private int selectedPos = -1;

    public LeaveStatusEditAdapter(Context mContext, List<DDLItem> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.root_itemleavestatus, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final DDLItem item = mData.get(position);
        holder.mTvstaus.setText(item.getDDLName());
        holder.mTvstaus.setTextColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.white) : Color.BLACK);

        // Each bind gets a new rounded_corners drawable. A selected row gets a SRC_IN filter that
        // fills the shape with new_color, and other rows clear the filter so a recycled holder
        // loses an old highlight.
        Drawable background = ContextCompat.getDrawable(mContext, R.drawable.rounded_corners);

        if (selectedPos == position) {
            // Apply tint to selected item background
            background.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.new_color), PorterDuff.Mode.SRC_IN));
        } else {
            // Clear color filter for non-selected items
            background.clearColorFilter();
        }

        // Set the background for the mTvstaus TextView
        holder.mTvstaus.setBackground(background);

        // The click uses the position captured at bind time, which the SuppressLint annotation
        // allows.
        holder.mTvstaus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: with chip 0 selected, clicking chip 3 sets selectedPos to 3 and rebinds
                // chips 0 and 3. Chip 0 returns to black text with no tint, and chip 3 gets white
                // text with the new_color fill.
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
                // The listener is optional; the visual selection changes either way.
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

            mTvstaus = itemView.findViewById(R.id.tv_leave_name);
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
