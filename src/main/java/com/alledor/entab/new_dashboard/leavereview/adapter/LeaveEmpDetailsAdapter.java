/*
 * Binds a list of HisAppLv leave records to rows inflated from row_itemempinfo in a RecyclerView.
 * Each row shows the leave date, reason, application date-time, leave name with its count, and a
 * status badge. The badge's rounded background is tinted according to the status text. The
 * approver and remarks views appear only when those fields hold text. The list is kept by
 * reference, so the row count and content follow the caller's list, and the caller must notify the
 * adapter after changing it.
 */
package com.alledor.entab.new_dashboard.leavereview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leavereview.model.HisAppLv;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class LeaveEmpDetailsAdapter extends RecyclerView.Adapter<LeaveEmpDetailsAdapter.ViewHolder> {
    private final ArrayList<HisAppLv> mData;
    /**
     * Used only to load the badge drawable during binding.
     */
    private Context mContext;

    public LeaveEmpDetailsAdapter(Context context, ArrayList<HisAppLv> data) {
        mData = data;
        this.mContext = context;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding can set them directly
     * instead of searching the view tree on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mleavedate;
        public TextView tvreasion;
        public TextView apply_date;
        public TextView applyTime;
        public ImageView imginfoemp;
        public TextView mleaveType;
        public TextView leaveType;
        public TextView  mleaveStatus;
        public TextView approvedBy;
        public TextView approvedRemarks;
        public TextView approvedDate;
        LinearLayoutCompat approved_layout;
        public TextView apporvedtv;


        public ViewHolder(View itemView) {
            super(itemView);
            mleavedate = (TextView) itemView.findViewById(R.id.leavedate);
            mleaveType = (TextView) itemView.findViewById(R.id.leavebtntype);
            mleaveStatus = (TextView) itemView.findViewById(R.id.status);
            tvreasion = (TextView) itemView.findViewById(R.id.reason);
            apply_date = (TextView) itemView.findViewById(R.id.apply_date);
            applyTime = (TextView) itemView.findViewById(R.id.applyTime);
            approvedBy = (TextView) itemView.findViewById(R.id.approvedBy);
            approvedRemarks = (TextView) itemView.findViewById(R.id.approvedRemarks);
            imginfoemp = (ImageView) itemView.findViewById(R.id.infoImage);
            leaveType = (TextView) itemView.findViewById(R.id.leaveType);
            approved_layout = (LinearLayoutCompat) itemView.findViewById(R.id.approved_layout);
            apporvedtv = (TextView) itemView.findViewById(R.id.apporvedtv);
            approvedDate = (TextView) itemView.findViewById(R.id.approvedDate);

        }
    }

    @Override
    public LeaveEmpDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_itemempinfo, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LeaveEmpDetailsAdapter.ViewHolder holder, int position) {
        // The whole bind sits in one try block, so an exception on any step skips the remaining
        // steps, and views not yet set in this call keep whatever they held before.
        try {
            holder.mleavedate.setText(mData.get(position).getLeaveDate());
            holder.tvreasion.setText(mData.get(position).getLeaveReason());
            holder.apply_date.setText(mData.get(position).getLeaveAppDateTime());
            // Both the date view and the time view receive the same combined date-time string.
            holder.applyTime.setText(mData.get(position).getLeaveAppDateTime());

            // A non-empty approver shows the approver block, and the approved date is wrapped in
            // parentheses, so a date D reads "(D)". A null date concatenates as "(null)".
            String approver = mData.get(position).getApprovedBy();
            if (approver != null && !approver.isEmpty()) {
                holder.approvedBy.setText(mData.get(position).getApprovedBy());
                holder.approvedDate.setText("(" + mData.get(position).getApprovedDate() + ")");
                holder.approvedDate.setVisibility(View.VISIBLE);
                holder.approved_layout.setVisibility(View.VISIBLE);
                holder.apporvedtv.setVisibility(View.VISIBLE);

            } else {
                // Visibility is set explicitly in both branches because holders are recycled, and
                // a row hidden for one item would otherwise stay hidden for the next.
                holder.approved_layout.setVisibility(View.GONE);
                holder.apporvedtv.setVisibility(View.GONE);
                holder.approvedDate.setVisibility(View.GONE);
            }
            String remark = mData.get(position).getRemarks();
            // The remarks view is shown and filled only for non-empty text; otherwise it is
            // removed from layout with GONE.
            if (remark != null && !remark.isEmpty()) {
                holder.approvedRemarks.setVisibility(View.VISIBLE);
                holder.approvedRemarks.setText(mData.get(position).getRemarks());

            } else {
                holder.approvedRemarks.setVisibility(View.GONE);
            }
            // Concatenates the name and count, so a name "Casual" with count 2 shows "Casual(2)".
            // A null part appears as "null".
            holder.leaveType.setText(mData.get(position).getLeaveName() + "(" + mData.get(position).getLeaveTypeCount() + ")");
            holder.mleaveStatus.setText(mData.get(position).getLeaveStatus());
            // The drawable is fetched on every bind. Wrapping and mutating it gives this row its
            // own state, so setting the tint does not recolour other views that use back_round.
            Drawable unwrappedDrawable = ContextCompat.getDrawable(mContext, R.drawable.back_round);
            // Status matching ignores case. A null status throws here and is caught below. A
            // status matching none of the four branches sets no background, so the badge keeps the
            // background it already had.
            if (mData.get(position).getLeaveStatus().equalsIgnoreCase("Pending")) {
                // If the drawable could not be loaded, tinting is skipped and setBackground(null)
                // clears the badge background.
                if (unwrappedDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    unwrappedDrawable = wrappedDrawable.mutate();
                    DrawableCompat.setTint(unwrappedDrawable, Color.parseColor("#6057C3"));
                }

                holder.mleaveStatus.setBackground(unwrappedDrawable);

            } else if (mData.get(position).getLeaveStatus().equalsIgnoreCase("Forward") || mData.get(position).getLeaveStatus().equalsIgnoreCase("Forwarded")
                    || mData.get(position).getLeaveStatus().equalsIgnoreCase("Recommended") || mData.get(position).getLeaveStatus().equalsIgnoreCase("Recommend")) {
                // The four spellings Forward, Forwarded, Recommended and Recommend share one tint.
                if (unwrappedDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    unwrappedDrawable = wrappedDrawable.mutate();
                    DrawableCompat.setTint(unwrappedDrawable, Color.parseColor("#03a9f4"));
                }
                holder.mleaveStatus.setBackground(unwrappedDrawable);

            } else if (mData.get(position).getLeaveStatus().equalsIgnoreCase("Disapproved")) {

                if (unwrappedDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    unwrappedDrawable = wrappedDrawable.mutate();
                    DrawableCompat.setTint(unwrappedDrawable, Color.parseColor("#E91E63"));
                }
                holder.mleaveStatus.setBackground(unwrappedDrawable);

            } else if (mData.get(position).getLeaveStatus().equalsIgnoreCase("Approved")) {
                if (unwrappedDrawable != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    unwrappedDrawable = wrappedDrawable.mutate();
                    DrawableCompat.setTint(unwrappedDrawable, Color.parseColor("#49cc90"));
                }
                holder.mleaveStatus.setBackground(unwrappedDrawable);

            }

        } catch (Exception e) {

            // The failure is only logged, and the row remains partly bound.
            Log.e("Exception", " ====   ;   " + e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // The row count is read from the live list on each call.
        return mData.size();
    }

}
