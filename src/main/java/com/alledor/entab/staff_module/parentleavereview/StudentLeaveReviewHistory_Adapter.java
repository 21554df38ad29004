/*
 * Binds a list of student leave records into RecyclerView rows that show dates, status, reason,
 * approver details and either a student photo or a coloured initial. The constructor keeps two
 * lists. mData is the caller's list and is what the adapter displays; list_in is a snapshot copy
 * that filter and filter_empty use when they rebuild mData. onBindViewHolder tints the status
 * badge from the record's colour code and shows an approve button only for pending leaves. Edit
 * taps go to OnItemEditListener, and confirmed approvals go to the hosting
 * StudentLeveHistoryActivity. The colour palette for initials is static and is rebuilt by every
 * ViewHolder constructor.
 */
package com.alledor.entab.staff_module.parentleavereview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staff_module.parentleavereview.dataclasss.StudentLeave;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class StudentLeaveReviewHistory_Adapter extends RecyclerView.Adapter<StudentLeaveReviewHistory_Adapter.ViewHolder> {
    /**
     * Static, so every adapter instance shares the palette and the random generator; each new
     * ViewHolder replaces both, and pickRandom relies on at least one holder having been created.
     */
    private static ArrayList<String> rstrings;
    private static Random random;
    private Context mContext;
    private ArrayList<StudentLeave> mData;
    /**
     * Snapshot of the entries passed to the constructor; later additions to the caller's list do
     * not appear here, so filtering cannot bring them back.
     */
    private ArrayList<StudentLeave> list_in = new ArrayList<>();
    private String pickrandomcolor;
    String firstLetterCaps = "";

    /**
     * Called directly from the edit click handler with no null check, so it must be non-null when
     * rows are tapped.
     */
    private OnItemEditListener onItemEditListener;

    // Constructor to initialize data and listener
    public StudentLeaveReviewHistory_Adapter(Context mContext, ArrayList<StudentLeave> mData, OnItemEditListener onItemEditListener) {
        this.mData = mData;
        // mData is kept by reference, so clear() in the filters also empties the caller's list;
        // list_in holds its own copy of the entries so the full list can be restored.
        this.list_in.addAll(mData);
        this.mContext = mContext;
        this.onItemEditListener = onItemEditListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_parentleaveapprovel, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The whole bind sits in one try block, so any exception (for example a null student name at
     * the initial-letter step) is printed and the row keeps whatever views were already set,
     * including values left over from a recycled row.
     */
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String firstLetterCaps = "";
                try {
                    final StudentLeave item = mData.get(position);
                    // The leave date and the date-range views both show getAppliedFor.
                    holder.mleavedate.setText(mData.get(position).getAppliedFor());
                    holder.tv_daterange.setText(mData.get(position).getAppliedFor());
                    holder.mleaveStatus.setText(mData.get(position).getStatus());
                    holder.tvreasion.setText(mData.get(position).getReason());
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.back_round);
                    // Get the color from the mData list
                    String colorCode = mData.get(position).getStatusColor();
                    String StatusName = mData.get(position).getStatus();
                    Log.e("print", "colorcode: " + colorCode);
                    Log.i("print_leave", "status: " + StatusName);

                    // Holders are recycled, so the badge is first reset to the layout's original
                    // background; otherwise a row whose status is unmatched or whose colour fails
                    // to parse would keep the previous row's tint.
                    holder.mleaveStatus.setBackground(holder.defaultStatusBackground);
                    // Check if the drawable exists and the status matches one of the cases
                    if (drawable != null && StatusName != null && isStatusValid(StatusName)) {
                        // mutate() gives this badge its own drawable state, so the tint is not
                        // shared with other users of back_round.
                        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
                        try {
                            // parseColor throws IllegalArgumentException for an unknown colour
                            // string. The status then keeps its default background.
                            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(colorCode));
                            holder.mleaveStatus.setBackground(wrappedDrawable);
                        } catch (IllegalArgumentException e) {
                            Log.e("print", "Error parsing color: " + colorCode, e);
                        }
                    }
                    holder.apply_date.setText(mData.get(position).getAppliedDateTime());
                    // The approver line and blanklayout appear together, and only when approvedBy
                    // is non-empty; the approved date is shown only in that case.
                    if (mData.get(position).getApprovedBy() != null && !mData.get(position).getApprovedBy().isEmpty()) {
                        holder.approvedBy.setText(mData.get(position).getApprovedBy());
                        holder.approvedDate.setText(mData.get(position).getApprovedDate());
                        holder.approved_layout.setVisibility(View.VISIBLE);
                        holder.blanklayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.approved_layout.setVisibility(View.GONE);
                        holder.blanklayout.setVisibility(View.GONE);
                    }

                    // Remarks are hidden when null or empty, so recycled rows do not show stale
                    // text.
                    if (mData.get(position).getRemarks() != null && !mData.get(position).getRemarks().isEmpty()) {
                        holder.approvedRemarks.setVisibility(View.VISIBLE);
                        holder.approvedRemarks.setText(mData.get(position).getRemarks());
                    } else {
                        holder.approvedRemarks.setVisibility(View.GONE);
                    }

                    holder.studentName.setText(item.getStudentName());
                    String Name = item.getStudentName();
                    holder.Empcategory.setText(item.getAdmissionNo());
                    holder.empdes.setText(item.getClassName());
                    // Case-insensitive, so "pending" and "PENDING" both show the approve button.
                    if ("Pending".equalsIgnoreCase(item.getStatus())) {
                        holder.status_btn.setVisibility(View.VISIBLE);
                    } else {
                        holder.status_btn.setVisibility(View.GONE);
                    }

                    // The final item is captured, so the callback receives the leave ID of the
                    // record bound at this moment.
                    holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemEditListener.onItemEdit(item.getStudentLeaveID());
                        }
                    });
                    holder.status_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = new Dialog(mContext);
                            dialog.setContentView(R.layout.dialog_layout);
                            dialog.setCancelable(true);

                            TextView yes_button = dialog.findViewById(R.id.yes_button);
                            TextView no_button = dialog.findViewById(R.id.no_button);
                            ImageButton close_button = dialog.findViewById(R.id.close_button);

                            // Casting mContext requires the adapter to be built with a
                            // StudentLeveHistoryActivity; any other context throws
                            // ClassCastException when Yes is tapped.
                            yes_button.setOnClickListener(v1 -> {
                                ((StudentLeveHistoryActivity) mContext).approved(item.getStudentLeaveID());
                                dialog.dismiss();
                            });

                            no_button.setOnClickListener(v12 -> dialog.dismiss());

                            close_button.setOnClickListener(v13 -> dialog.dismiss());

                            dialog.show();
                        }
                    });

                    // For student ID 123 this builds BaseUrl + "studentphoto/S123.jpg".
                    String path = Singlton.getInstance().BaseUrl + "studentphoto/S" + item.getStudentID() + ".jpg";
                    // An empty name leaves the initial as ""; "ravi" gives "R".
                    if (!(item.getStudentName().equalsIgnoreCase(""))) {
                        firstLetterCaps = String.valueOf(item.getStudentName().charAt(0)).toUpperCase();
                    }
                    // Copied into an effectively final local so the anonymous callback can read
                    // it.
                    String finalFirstLetterCaps = firstLetterCaps;
                    // The first load only tests whether the photo is reachable. On success, a
                    // second request loads the same URL resized to 110x110 into the same view and
                    // hides the initial.
                    Picasso.with(mContext).load(path).into(holder.image_header, new com.squareup.picasso.Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            Picasso.with(mContext).load(path).resize(110, 110).into(holder.image_header);
                            holder.image_header.setVisibility(View.VISIBLE);
                            holder.image_by_default.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            // Assumes image_default's background is a GradientDrawable; the cast
                            // throws otherwise.
                            GradientDrawable bgShape = (GradientDrawable) holder.image_default.getBackground();
                            // A fresh random palette colour is picked on every failed load, so the
                            // same student can get different colours across binds.
                            bgShape.setColor(Color.parseColor(pickRandom()));
                            holder.image_by_default.setText(finalFirstLetterCaps);
                            holder.image_header.setVisibility(View.INVISIBLE);
                            holder.image_by_default.setVisibility(View.VISIBLE);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
    }


    /**
     * Matches case-insensitively on a substring of the student name or student ID. For example,
     * "ra" keeps "Ravi" and any ID containing "ra". Empty text restores every snapshot entry. A
     * null argument throws NullPointerException.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mData.clear();
        if (charText.length() == 0) {
            mData.addAll(list_in);
        } else {
            for (StudentLeave item : list_in) {
                if (item.getStudentName().toLowerCase(Locale.getDefault()).contains(charText) || item.getStudentID().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mData.add(item);
                }
            }
        }

        notifyDataSetChanged();

    }


    /**
     * mData is cleared and refilled only when the text is a single space or "null" in any case;
     * every other input, including "", leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mData.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            mData.addAll(list_in);
        }
        notifyDataSetChanged();

    }

    /**
     * Same as getItemCount: the size after any filtering.
     */
    public int get_counts() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mleavedate, mleaveType, mleaveStatus, tvreasion, apply_date, applyTime,approvedBy,approvedDate,approvedRemarks;
        public ImageView imginfoemp;
        TextView studentName, EmpId, Empcategory, empdes,status_btn;
        RelativeLayout leaveEdit,blanklayout;
        public TextView empLeaveType, tv_daterange;
        private ImageView image_header;
        public ImageView image_default;
        TextView image_by_default;
        LinearLayoutCompat approved_layout;
        Drawable defaultStatusBackground;
        /**
         * Rebuilds the shared static palette and random generator every time a holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            random = new Random();
            rstrings = new ArrayList<>();
            rstrings.add("#c58bc5");
            rstrings.add("#97c794");
            rstrings.add("#958abf");
            rstrings.add("#839db1");
            rstrings.add("#b7af71");
            rstrings.add("#6fb1bb");
            rstrings.add("#a97171");
            rstrings.add("#b3969e");
            rstrings.add("#73b3ad");
            mleavedate = (TextView) itemView.findViewById(R.id.leavedate);
            mleaveType = (TextView) itemView.findViewById(R.id.leavebtntype);
            mleaveStatus = (TextView) itemView.findViewById(R.id.tv_leavestatus);
            // Captured before any tint is applied, so onBindViewHolder can restore the layout's
            // own badge background.
            defaultStatusBackground = mleaveStatus.getBackground();
            tvreasion = (TextView) itemView.findViewById(R.id.reason);
            apply_date = (TextView) itemView.findViewById(R.id.apply_date);
            applyTime = (TextView) itemView.findViewById(R.id.applyTime);
            approvedBy = (TextView) itemView.findViewById(R.id.approvedBy);
            approvedRemarks = (TextView) itemView.findViewById(R.id.approvedRemarks);
            imginfoemp = (ImageView) itemView.findViewById(R.id.infoImage);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            EmpId = (TextView) itemView.findViewById(R.id.empId);
            Empcategory = (TextView) itemView.findViewById(R.id.empcategory);
            empdes = (TextView) itemView.findViewById(R.id.empdesignation);
            leaveEdit = (RelativeLayout) itemView.findViewById(R.id.leaveEdit1);
            empLeaveType = (TextView) itemView.findViewById(R.id.empLeaveType);
            tv_daterange = (TextView) itemView.findViewById(R.id.tv_daterange);
            image_header = (ImageView) itemView.findViewById(R.id.image_header);
            image_by_default = (TextView) itemView.findViewById(R.id.image_by_default);
            image_default = (ImageView) itemView.findViewById(R.id.image_default);
            approved_layout = (LinearLayoutCompat) itemView.findViewById(R.id.approvedLine);
            status_btn = (TextView) itemView.findViewById(R.id.status_btn);
            approvedDate = (TextView) itemView.findViewById(R.id.approvedDate);
            blanklayout = (RelativeLayout) itemView.findViewById(R.id.blanklayout);
        }
    }

    /**
     * Implemented by the caller and passed to the constructor; receives the studentLeaveID of the
     * tapped row.
     */
    public interface OnItemEditListener {
        void onItemEdit(String studentLeaveId);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private String pickRandom() {
        // nextInt(9) yields 0 to 8, so each of the nine colours is equally likely.
        int rnd = random.nextInt(rstrings.size());
        return rstrings.get(rnd);
    }
    private boolean isStatusValid(String status) {
        // A null status throws NullPointerException here, so onBindViewHolder checks for null
        // before calling.
        switch (status.toLowerCase()) {
            case "pending":
            case "forward":
            case "recommend":
            case "disapproved":
            case "approved":
            case "recommended":
            case "forwarded":
                return true;
            default:
                return false;
        }
    }
}
