/*
 * Shows a list of LvStatus options as selectable chips and reports the tapped one to an optional
 * listener. selectedPos tracks the single highlighted row, with -1 meaning none. onBindViewHolder
 * paints that row with white text on a tinted background and every other row with black text on
 * the plain drawable. A click redraws the old and new positions and then calls onItemSelected.
 */
package com.alledor.entab.staff_module.parentleavereview;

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

import com.alledor.entab.staff_module.parentleavereview.dataclasss.LvStatus;
import com.alledor.entab.ui.R;

import java.util.List;

public class StudentLeaveStatusEditAdapter extends RecyclerView.Adapter<StudentLeaveStatusEditAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvstaus;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvstaus = (TextView) itemView.findViewById(R.id.tv_leave_name);
        }
    }

    private Context mContext;
    private List<LvStatus> mData;
    /**
     * Index of the highlighted row; -1 before any click, so no row starts highlighted.
     */
    private int selectedPos = -1;
    private OnItemSelectListener mListener;

    public interface OnItemSelectListener {
        public void onItemSelected(LvStatus selectedItem);
    }


    public StudentLeaveStatusEditAdapter(Context mContext, List<LvStatus> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.root_itemleavestatus, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        LvStatus leaveStatus = mData.get(position) ;
        holder.mTvstaus.setText(leaveStatus.getDDLName());
        // Text colour is set on every bind, so recycled rows lose the white selection colour.
        holder.mTvstaus.setTextColor(selectedPos ==position ? ContextCompat.getColor(mContext, R.color.white) : Color.BLACK);

        // Highlight the selected row's background
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.rounded_corners);
        if(selectedPos ==position){
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext,R.color.new_color), PorterDuff.Mode.SRC_IN));
        }else{
            drawable.clearColorFilter();
        }
        holder.mTvstaus.setBackground(drawable);

        // The handler uses the position captured at bind time.
        holder.mTvstaus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is redrawn before selectedPos moves, so it rebinds as unselected;
                // the new row is then redrawn as selected.
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);
                // Gives immediate white text before the pending rebind applies the same colour.
                holder.mTvstaus.setTextColor(ContextCompat.getColor(mContext,R.color.white));

                LvStatus selectedItem = mData.get(position);
                String status_id = selectedItem.getDDLID();
                String status_name = selectedItem.getDDLName();


                // The listener is optional: without one, clicks only move the highlight.
                if (mListener != null)
                {
                    LvStatus selectedItem2 = mData.get(position);
                    mListener.onItemSelected(selectedItem2);

                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Replaces any earlier listener; passing null stops selection callbacks.
     */
    public void setOnItemSelectListener(OnItemSelectListener mListener) {
        this.mListener = mListener;
    }

}
