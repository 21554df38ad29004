/*
 * Binds each leave-history record to a card row showing the employee, leave dates, status,
 * approval details and an optional attachment, and lets the list be narrowed by a search string.
 * The constructor copies the passed rows into list_in as a master copy, while mData stays the live
 * list on screen; filter and filter_empty rebuild mData from that copy and then refresh the whole
 * list. In each row, a pending status shows a button that opens an approve dialog calling approved
 * on the hosting LeaveReviewActivity. The edit area reports the leave ID through
 * OnItemEditListener, and the info icon opens EmpInformationActivity. Avatars load from a URL
 * built from BaseUrl and the employee ID, and fall back to the name's initial on a randomly tinted
 * circle.
 */
package com.alledor.entab.new_dashboard.leavereview.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.alledor.entab.new_dashboard.leavereview.EmpInformationActivity;
import com.alledor.entab.new_dashboard.leavereview.LeaveReviewActivity;
import com.alledor.entab.new_dashboard.leavereview.model.LstHisAppLv;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class LeaveReviewHistoryAdapter extends RecyclerView.Adapter<LeaveReviewHistoryAdapter.ViewHolder> {


    /**
     * Live list the RecyclerView shows. It is the same list object the caller passed in, so filter
     * and filter_empty also clear and refill the caller's list.
     */
    private ArrayList<LstHisAppLv> mData;
    private Context mContext;
    private String pickrandomcolor;
    /**
     * Snapshot of the rows given at construction. The filters always read from it, so a narrow
     * search does not shrink the set that a later search can match.
     */
    private ArrayList<LstHisAppLv> list_in = new ArrayList<>();
    private OnItemEditListener onItemEditListener;

    // Define an interface with the callback method
    public interface OnItemEditListener {
        void onItemEdit(String empLeaveId);
    }

    /**
     * list_in must be filled here, before any filter call, because filter clears mData first.
     * mData and the argument are one object, so a copy taken after a clear would have no rows.
     */
    public LeaveReviewHistoryAdapter(Context mContext, ArrayList<LstHisAppLv> mData, OnItemEditListener onItemEditListener) {
        this.mData = mData;
        list_in.addAll(mData);
        this.mContext = mContext;
        this.onItemEditListener = onItemEditListener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_staff_leave_history, parent, false);
        return new ViewHolder(view);
    }

    String firstLetterCaps = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LstHisAppLv item = mData.get(position);

        holder.mleavedate.setText(mData.get(position).getLeaveDate());
        holder.mleaveStatus.setText(mData.get(position).getLeaveStatus());
        holder.tvreasion.setText(mData.get(position).getLeaveReason());
        // A fresh copy of the rounded background is fetched on each bind. Calling mutate after
        // wrap keeps the tint from spreading to other views that share the same drawable state.
        Drawable drawableuser = androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.back_round);

        String status = mData.get(position).getLeaveStatus();
        // Statuses are compared case-insensitively. A status outside the four branches leaves the
        // background as this holder had it from its previous bind.
        if (status.equalsIgnoreCase("Pending")){

            if (drawableuser != null) {
                drawableuser = DrawableCompat.wrap(drawableuser).mutate();
                DrawableCompat.setTint(drawableuser, Color.parseColor("#6057C3"));

            }
            holder.mleaveStatus.setBackground(drawableuser);

        }else if (status.equalsIgnoreCase("Forward") ||  status.equalsIgnoreCase("Forwarded") ||  status.equalsIgnoreCase("Recommended") || status.equalsIgnoreCase("Recommend")){

            if (drawableuser != null) {
                drawableuser = DrawableCompat.wrap(drawableuser).mutate();
                DrawableCompat.setTint(drawableuser, Color.parseColor("#03a9f4"));

            }
            holder.mleaveStatus.setBackground(drawableuser);

        }else if (status.equalsIgnoreCase("Disapproved")){

            if (drawableuser != null) {
                drawableuser = DrawableCompat.wrap(drawableuser).mutate();
                DrawableCompat.setTint(drawableuser, Color.parseColor("#E91E63"));

            }
            holder.mleaveStatus.setBackground(drawableuser);

        }else if (status.equalsIgnoreCase("Approved")){

            if (drawableuser != null) {
                drawableuser = DrawableCompat.wrap(drawableuser).mutate();
                DrawableCompat.setTint(drawableuser, Color.parseColor("#49cc90"));

            }
            holder.mleaveStatus.setBackground(drawableuser);

        }
        holder.apply_date.setText(mData.get(position).getLeaveAppDateTime());

        String apprvdBy = mData.get(position).getApprovedBy() ;

        // A null or empty approver hides both the approver row and its label. The else branch sets
        // VISIBLE again because a recycled holder may have been hidden by an earlier bind.
        if (apprvdBy == null || apprvdBy.isEmpty()){

            holder.approved_layout.setVisibility(View.GONE);
            holder.approved_tv.setVisibility(View.GONE);

        }else {

            holder.approvedBy.setText(mData.get(position).getApprovedBy());
            holder.approvedDate.setText("("+mData.get(position).getApprovedDate()+")");
            holder.approved_layout.setVisibility(View.VISIBLE);
            holder.approved_tv.setVisibility(View.VISIBLE);
        }

        String remarks = mData.get(position).getRemarks() ;

        // Remarks follow the same rule: the view is hidden for null or empty text and shown again
        // otherwise, so recycled rows stay correct.
        if (remarks == null || remarks.isEmpty()){

            holder.approvedRemarks.setVisibility(View.GONE);

        }else {

            holder.approvedRemarks.setVisibility(View.VISIBLE);
            holder.approvedRemarks.setText(remarks);

        }

        Log.d("mleavedate",  " ===   :  " + mData.get(position).getLeaveDate());
        holder.empName.setText(item.getEmpName());

        String firstletter =  item.getEmpName();
        holder.EmpId.setText(item.getEmpCode());
        holder.Empcategory.setText(item.getEmpCat());
        holder.empdes.setText(item.getEmpDesg());
        // Shows the leave name followed by its count in spaced parentheses. For example, name CL
        // with count 2 shows as "CL ( 2 ) ".
        holder.empLeaveType.setText(item.getLeaveName()+" ( "+item.getLeaveTypeCount()+" ) ");

        // Only pending leaves can be acted on, so the action button appears just for them.
        if (item.getLeaveStatus().equalsIgnoreCase("Pending")){
            holder.status_btn.setVisibility(View.VISIBLE);
        }
        else {
            holder.status_btn.setVisibility(View.GONE);
        }
        holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    onItemEditListener.onItemEdit(item.getEmpLeaveID());

                                                }
                                            }
        );


        // Opens a dialog with approve, disapprove and close controls. Approve hands the decision
        // to the hosting activity, so mContext must be a LeaveReviewActivity or the cast throws
        // ClassCastException.
        holder.status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog alertDialog = new Dialog(mContext);
                alertDialog.setContentView(R.layout.dialog_layout);
                alertDialog.setCancelable(true);

                final TextView approve = alertDialog.findViewById(R.id.yes_button);
                final TextView disapprove = alertDialog.findViewById(R.id.no_button);
                final ImageButton closedialog = alertDialog.findViewById(R.id.close_button);

                approve.setOnClickListener(view1 -> {

                    ((LeaveReviewActivity)mContext).approved(item.getEmpLeaveID());
                    alertDialog.dismiss();
                });

                // Disapprove only dismisses the dialog and makes no call on the activity.
                disapprove.setOnClickListener(view12 -> {

                    alertDialog.dismiss();
                });

                closedialog.setOnClickListener(view13 -> {

                    alertDialog.dismiss();
                });

                alertDialog.show();

            }
        }
        );

        holder.imginfoemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), EmpInformationActivity.class);
                // EmpInformationActivity receives the employee ID under the EmpID extra.
                intent.putExtra("EmpID", item.getEmpID());
                view.getContext().startActivity(intent);
            }
        });

        // Photo URL is BaseUrl + "EmployeePhotos/E" + employee ID + ".jpg". For example, ID 42
        // gives BaseUrl followed by EmployeePhotos/E42.jpg.
        String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + item.getEmpID() + ".jpg";

        String frstLetter = "";
        // The initial is the uppercased first character of the name. An empty name leaves it blank
        // on the fallback avatar.
        if (!item.getEmpName().equalsIgnoreCase("")) {
            frstLetter = String.valueOf(item.getEmpName().charAt(0)).toUpperCase();
        }

        // Effectively-final copy, so the anonymous Picasso callback can capture it.
        String finalFrstLetter = frstLetter;
        // The first load acts as a probe. On success, the same URL is loaded again, resized to
        // 110x110, and the photo view is shown. On error, the initial is shown instead.
        Picasso.with(mContext).load(path).into(holder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                Picasso.with(mContext).load(path)
                        .resize(110, 110)
                        .into(holder.image_header);
                holder.image_header.setVisibility(View.VISIBLE);
                holder.image_by_default.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                // The fallback picks a palette colour and tints the avatar circle, whose
                // background must be a GradientDrawable for the cast to work. It then swaps
                // visibility from the photo to the letter view.
                int color1 = Color.parseColor(pickRandom());
                GradientDrawable gradientDrawable = (GradientDrawable) holder.image_default.getBackground().mutate();

                gradientDrawable.setColor(color1);
                holder.image_by_default.setText(finalFrstLetter);
                holder.image_header.setVisibility(View.INVISIBLE);
                holder.image_by_default.setVisibility(View.VISIBLE);
            }

        });

        // Exceptions while wiring the attachment are printed and swallowed, so the rest of the row
        // still binds.
        try {

            if (item.getFilePath() == null || item.getFilePath().isEmpty()){
                holder.attachment_lay.setVisibility(View.GONE);
            }else {
                holder.attachment_lay.setVisibility(View.VISIBLE);
                holder.attachment_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // If Utility.checkPermission returns false, the click returns without
                        // downloading anything.
                        if(!Utility.checkPermission(mContext)){

                            return;
                        } else {

                            // The downloader comes from InstanceFactory by the key downloadFile,
                            // and a null result skips the download. The file URL is BaseUrl joined
                            // with the item's relative file path.
                            DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                            String downloadPath = Singlton.getInstance().BaseUrl + item.getFilePath();
                            Log.e("LeaveReview","LeaveReviewHistoryAdapter : "+downloadPath);
                            if (downloadFile != null) {
                                downloadFile.setParameters(downloadPath, mContext);
                                downloadFile.execute();
                            }



                        }

                    }
                });

            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Case-insensitive substring search over the employee name or code in list_in, lowercasing
     * both sides with the default locale. For example, "ra" matches a name containing "Ra". An
     * empty string restores every row, and notifyDataSetChanged redraws the whole list.
     */
    public void filter( String s) {

        String text = s.toLowerCase(Locale.getDefault());
        mData.clear();
        if (text.length() == 0) {
            mData.addAll(list_in);
        } else {
            for (LstHisAppLv wp : list_in) {
                if (wp.getEmpName().toLowerCase(Locale.getDefault()).contains(text) || wp.getEmpCode().toLowerCase(Locale.getDefault()).contains(text)) {
                    mData.add(wp);
                }
            }
        }

        notifyDataSetChanged();

    }

    /**
     * Restores all rows only when the input is a single space or the text "null", in any case. Any
     * other input leaves the list empty.
     */
    public void filter_empty( String s) {

        String text = s.toLowerCase(Locale.getDefault());
        mData.clear();
        if (text.equalsIgnoreCase(" ") || text.equalsIgnoreCase("null")) {
            mData.addAll(list_in);
        }

        notifyDataSetChanged();

    }

    /**
     * Returns the same value as getItemCount: the number of rows the current filter left.
     */
    public int get_counts() {
        return mData.size();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mleavedate, mleaveType, mleaveStatus, tvreasion, apply_date, applyTime, approvedBy, approvedRemarks, approvedDate;
        public ImageView imginfoemp;
        public ImageView image_default;
        public ImageView attachment_lay;

        LinearLayoutCompat approved_layout;

        TextView status_btn, approved_tv;
        TextView empName, EmpId, Empcategory, empdes, image_by_default;

        RelativeLayout leaveEdit;

        public TextView empLeaveType;
        private ImageView image_header;

        // Palette for the placeholder avatar background
        private static Random random = null;
        /**
         * These fields are shared by all holders and rebuilt each time a holder is constructed.
         * pickRandom therefore works only after at least one ViewHolder exists.
         */
        private static ArrayList<String> rstrings = null;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            random = new Random();
            rstrings = new ArrayList<String>();
            rstrings.add("#c58bc5");
            rstrings.add("#97c794");
            rstrings.add("#958abf");
            rstrings.add("#839db1");
            rstrings.add("#b7af71");
            rstrings.add("#6fb1bb");
            rstrings.add("#a97171");
            rstrings.add("#b3969e");
            rstrings.add("#73b3ad");

            mleavedate = itemView.findViewById(R.id.leavedate);
            mleaveType = itemView.findViewById(R.id.leavebtntype);
            mleaveStatus = itemView.findViewById(R.id.status);
            tvreasion = itemView.findViewById(R.id.reason);
            apply_date = itemView.findViewById(R.id.apply_date);
            applyTime = itemView.findViewById(R.id.applyTime);
            approvedBy = itemView.findViewById(R.id.approvedBy);
            approvedRemarks = itemView.findViewById(R.id.approvedRemarks);

            imginfoemp = itemView.findViewById(R.id.infoImage);
            empName = itemView.findViewById(R.id.empName);
            EmpId = itemView.findViewById(R.id.empId);
            Empcategory = itemView.findViewById(R.id.empcategory);
            empdes = itemView.findViewById(R.id.empdesignation);
            leaveEdit = itemView.findViewById(R.id.leaveEdit1);

            empLeaveType = itemView.findViewById(R.id.empLeaveType);

            image_header = itemView.findViewById(R.id.image_header);
            image_by_default = itemView.findViewById(R.id.image_by_default);
            image_default = itemView.findViewById(R.id.image_default);

            approved_layout = itemView.findViewById(R.id.approved_layout);

            status_btn = itemView.findViewById(R.id.status_btn);
            approved_tv = itemView.findViewById(R.id.approved_tv);
            approvedDate = itemView.findViewById(R.id.approvedDate);
            attachment_lay = itemView.findViewById(R.id.attachment_lay);
        }

    }

    /**
     * Returns a uniformly random palette entry. There are nine entries, so nextInt(9) picks an
     * index from 0 to 8.
     */
    private String pickRandom() {
        String ss = null;
        int size;
        size = ViewHolder.rstrings.size();
        int i = ViewHolder.random.nextInt(size);
        ss = ViewHolder.rstrings.get(i);
        return ss;
    }

}
