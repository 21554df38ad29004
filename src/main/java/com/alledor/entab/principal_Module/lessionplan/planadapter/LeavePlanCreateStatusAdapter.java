/*
 * Shows DDLItem names as tappable chips and tracks one selected position: the selected chip gets
 * white text and a tinted rounded background, the others black text and an untinted one. A tap
 * moves the selection, asks RecyclerView to rebind the old and new rows, and hands the tapped item
 * to the listener if one is set. Selection is kept only as an index in selectedPos, not as an
 * item, so after the list changes it stays on the same index.
 */
package com.alledor.entab.principal_Module.lessionplan.planadapter;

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

public class LeavePlanCreateStatusAdapter extends RecyclerView.Adapter<LeavePlanCreateStatusAdapter.ViewHolder> {

    private Context mContext;
    private List<DDLItem> mData;

    /**
     * -1 means no chip is selected, so every row starts with black text and no tint.
     */
    private int selectedPos = -1;
    /**
     * Optional; taps still move the selection when this is null.
     */
    private OnItemSelectListener mListener;

    public interface OnItemSelectListener {
        void onItemSelected(DDLItem item);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to it show after a
     * notify call.
     */
    public LeavePlanCreateStatusAdapter(Context context, List<DDLItem> userCreationItemList)

    {
        this.mData = userCreationItemList;
        this.mContext = context;

    }

    @NonNull
    @Override
    public LeavePlanCreateStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.root_itemleavestatus, parent, false);
        return new LeavePlanCreateStatusAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final DDLItem dataItem = mData.get(position);

        holder.mTvstaus.setText(dataItem.getDDLName());
        // Example: with selectedPos 2, row 2 gets white text and rows 0, 1 and 3 get black.
        holder.mTvstaus.setTextColor(selectedPos == position ? ContextCompat.getColor(mContext, R.color.white) : Color.BLACK);
        Drawable roundedContainers = ContextCompat.getDrawable(mContext, R.drawable.rounded_corners);
        // Both branches are needed because holders are reused; the else branch makes an unselected
        // row show the drawable untinted.
        if (selectedPos == position) {
            roundedContainers.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.new_color), PorterDuff.Mode.SRC_IN));
        } else {
            roundedContainers.clearColorFilter();
        }
        holder.mTvstaus.setBackground(roundedContainers);

        // Set click listener
        holder.mTvstaus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update selectedPos
                notifyItemChanged(selectedPos);
                selectedPos = position;
                // Rebinds the tapped row so the binding above applies the selected colours to it.
                notifyItemChanged(selectedPos);

                // Update TextView appearance
                holder.mTvstaus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                DDLItem datas = mData.get(position);
                String value1 = datas.getDDLID();
                String value2 = datas.getDDLName();

                // The listener is optional; the selection still moves without one.
                if (mListener != null) {

                    DDLItem itemData = mData.get(position);
                    mListener.onItemSelected(itemData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the live list passed to the constructor.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvstaus;

        public ViewHolder(View itemView) {
            super(itemView);


            // The one TextView serves as both label and tap target.
            mTvstaus = itemView.findViewById(R.id.tv_leave_name);


        }
    }


}
