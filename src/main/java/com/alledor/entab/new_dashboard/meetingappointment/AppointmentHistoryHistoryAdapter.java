/*
 * Shows meeting appointments in a RecyclerView, one inflated row per item, filling each row's text
 * fields and tinting the status label by its status. Each row wires three taps. The edit icon
 * passes its item to the listener given to the constructor. The delete icon, when the context is
 * MeetingAppointmentHitory, asks it to delete the item and then drops the row. The row body opens
 * MeetingAppointmentDetails with the item's fields and finishes the current activity when there is
 * one. The list passed in is held, not copied, so removals change the caller's list too.
 */
package com.alledor.entab.new_dashboard.meetingappointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.meetingappointment.appontmentmodel.AppointmentDetail;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AppointmentHistoryHistoryAdapter extends RecyclerView.Adapter<AppointmentHistoryHistoryAdapter.ViewHolder> {


    /**
     * The constructor replaces this empty list with its argument; if that argument is null,
     * getItemCount throws.
     */
    private ArrayList<AppointmentDetail> mData = new ArrayList<>();
    private Context mContext;
    String firstLetterCaps = "";
    /**
     * The constructor does not check this for null. A null listener throws when the edit icon is
     * tapped, because click handlers run outside the bind try block.
     */
    private OnItemEditListener onItemEditListener;

    public AppointmentHistoryHistoryAdapter(Context context, ArrayList<AppointmentDetail> data, OnItemEditListener onItemEditListener) {

        mData = data;
        mContext = context;
        this.onItemEditListener = onItemEditListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_mettinghistory, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder , final int position) {
        try {

            // The three click handlers below capture selectedItem, so each tap acts on the item
            // this row was last bound to.
            AppointmentDetail selectedItem = mData.get(position);

            holder.tvvisitorname.setText(selectedItem.getVisitorname());
            holder.tvleavestatus.setText(selectedItem.getStatus());
            holder.tvContavtno.setText(selectedItem.getContactno());
            // The labels are joined as plain text, so a null visitor number or person count shows
            // as the word null.
            holder.tvVisitorno.setText("Visito no " + selectedItem.getVisitorno());
            holder.tvnoofperson.setText("No Of Person " + selectedItem.getNoofpersons());
            holder.tvdate.setText(selectedItem.getVisitdate());
            holder.tvmailid.setText(selectedItem.getEmailid());
            holder.tv_contacpersonname.setText(selectedItem.getPersoncontact());
            holder.tv_perpose.setText(selectedItem.getPurpose());
            holder.timetv.setText(selectedItem.getVisittime());
            holder.approvedRemarks.setText(selectedItem.getDescription());
            holder.tvRemark.setText(selectedItem.getOpurpose());

            String remark = selectedItem.getRemarks();

            // Both branches set visibility because rows are recycled: without GONE, a row reused
            // from an item that had a remark would keep showing it.
            if (remark != null && !remark.isEmpty()) {

                holder.tv_finalremark.setVisibility(View.VISIBLE);
                holder.tv_finalremark.setText(selectedItem.getRemarks());
            } else {
                holder.tv_finalremark.setVisibility(View.GONE);
            }


            // A fresh drawable is fetched on every bind, and setBackground replaces the old one,
            // so a recycled row never keeps the previous item's tint.
            Drawable background = ContextCompat.getDrawable(mContext, R.drawable.back_round);
            // Status is matched ignoring case. A null status, or one that matches no branch,
            // gets the untinted background.
            if (mData.get(position).getStatus() == null) {
                holder.tvleavestatus.setBackground(background);
            } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {

                if (background != null) {
                    // wrap and then mutate give this drawable its own state, so tinting it does
                    // not change other drawables loaded from the same resource.
                    background = DrawableCompat.wrap(background);
                    background = background.mutate();
                    DrawableCompat.setTint(background, Color.parseColor("#6057C3"));
                }
                holder.tvleavestatus.setBackground(background);


            } else if (mData.get(position).getStatus().equalsIgnoreCase("Forward") || mData.get(position).getStatus().equalsIgnoreCase("Forwarded") ||
                    mData.get(position).getStatus().equalsIgnoreCase("Recommended") ||
                    mData.get(position).getStatus().equalsIgnoreCase("Recommend")) {

                // Any of the four spellings, such as FORWARDED or recommend, lands here because
                // each check ignores case.
                if (background != null) {
                    background = DrawableCompat.wrap(background);
                    background = background.mutate();
                    DrawableCompat.setTint(background, Color.parseColor("#03a9f4"));
                }
                holder.tvleavestatus.setBackground(background);

            } else if (mData.get(position).getStatus().equalsIgnoreCase("Disapproved")) {

                if (background != null) {
                    background = DrawableCompat.wrap(background);
                    background = background.mutate();
                    DrawableCompat.setTint(background, Color.parseColor("#E91E63"));
                }
                holder.tvleavestatus.setBackground(background);
            } else if (mData.get(position).getStatus().equalsIgnoreCase("Approved")) {

                // Example: a status of "APPROVED" fails the earlier checks and is tinted #49cc90
                // here.
                if (background != null) {
                    background = DrawableCompat.wrap(background);
                    background = background.mutate();
                    DrawableCompat.setTint(background, Color.parseColor("#49cc90"));
                }
                holder.tvleavestatus.setBackground(background);
            } else {
                holder.tvleavestatus.setBackground(background);
            }


            // This handler runs outside the try block, so an exception from the listener is not
            // caught here.
            holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle edit action here

                    onItemEditListener.onItemEdit(selectedItem);
                }
            });


            holder.img_deletet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Delete only works when the adapter was built with MeetingAppointmentHitory
                    // as its context. Otherwise the click does nothing. The row's current
                    // position is used, and a row already being removed is ignored.
                    if (mContext instanceof MeetingAppointmentHitory) {
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        ((MeetingAppointmentHitory) mContext).deleteappoint(selectedItem.getVisitorno());
                        // The adapter removes the row right after deleteappoint is called. It uses
                        // the position read at tap time rather than the bound one, because earlier
                        // removals may have shifted it.
                        removeAt(currentPosition);
                    }


                }
            });

            holder.editrelalayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every shown field plus the two ids goes in as an extra, with edit set to Y;
                    // opurpose is sent separately from remarks.
                    Intent i = new Intent(v.getContext(), MeetingAppointmentDetails.class);
                    i.putExtra("visitorName", selectedItem.getVisitorname());
                    i.putExtra("leaveStatus", selectedItem.getStatus());
                    i.putExtra("contactNo", selectedItem.getContactno());
                    i.putExtra("visitorNo", selectedItem.getVisitorno());
                    i.putExtra("noOfPersons", selectedItem.getNoofpersons());
                    i.putExtra("visitDate", selectedItem.getVisitdate());
                    i.putExtra("emailId", selectedItem.getEmailid());
                    i.putExtra("contactPersonName", selectedItem.getPersoncontact());
                    i.putExtra("purpose", selectedItem.getPurpose());
                    i.putExtra("visitTime", selectedItem.getVisittime());
                    i.putExtra("description", selectedItem.getDescription());
                    i.putExtra("remarks", selectedItem.getRemarks());
                    i.putExtra("edit", "Y");
                    i.putExtra("personcontactid", selectedItem.getPersoncontactid());
                    i.putExtra("purposeid", selectedItem.getPurposeid());


                    i.putExtra("opurpose", selectedItem.getOpurpose());

                    v.getContext().startActivity(i);
                    // Finishing the current activity after the launch means going back from the
                    // details screen does not return to this list. A non-Activity context only
                    // starts the new screen.
                    if (v.getContext() instanceof Activity) {
                        ((Activity) v.getContext()).finish();
                    }
                }
            });

        }catch (Exception e){
            // Any exception while binding is only printed, leaving the row partly filled with what
            // was set before the failure, possibly data from a recycled item.
            e.printStackTrace();
        }
    }


    public int get_counts() {

        // Gives the same count as getItemCount.
        return mData.size();
    }

    @Override

    public int getItemCount() {
        return mData.size();
    }


    public void removeAt(int position) {
        // position must lie in 0..size-1, or ArrayList.remove throws.
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows from position onward are rebound so their captured items match the shifted list.
        // For example, removing index 1 from A, B, C leaves A, C, and C, now at index 1, is
        // rebound.
        notifyItemRangeChanged(position, mData.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvvisitorname;
        public TextView tvleavestatus;
        public TextView tvContavtno;
        public TextView tvVisitorno;
        public TextView tvnoofperson;
        public TextView tvdate;
        public TextView tvmailid;
        public TextView tv_contacpersonname;
        public TextView tv_perpose;
        public TextView timetv;
        TextView image_by_default, tvimagebydefalut;
        TextView empdes;
        public ImageView leaveEdit;
        private ImageView image_header;
        public ImageView image_default,img_deletet;
        TextView approvedRemarks;
        TextView tvRemark;
        RelativeLayout editrelalayout;
        TextView tv_finalremark;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row. An id missing from
            // row_item_mettinghistory leaves its field null, and the next bind then throws into
            // the catch block.
            tvvisitorname = (TextView) itemView.findViewById(R.id.tvvisitorname);
            tvleavestatus = (TextView) itemView.findViewById(R.id.tv_leavestatus);
            tvContavtno = (TextView) itemView.findViewById(R.id.tvphoneno);
            tvVisitorno = (TextView) itemView.findViewById(R.id.tv_visitorno);
            tvnoofperson = (TextView) itemView.findViewById(R.id.tvnoofperson);
            tvdate = (TextView) itemView.findViewById(R.id.tv_date);
            tvmailid = (TextView) itemView.findViewById(R.id.tvemail);
            tv_contacpersonname = (TextView) itemView.findViewById(R.id.tvpersonnae);
            tv_perpose = (TextView) itemView.findViewById(R.id.tvperponse);
            timetv = (TextView) itemView.findViewById(R.id.tv_time);
            approvedRemarks=itemView.findViewById(R.id.approvedRemarks);
            tvRemark=itemView.findViewById(R.id.tv_remarks);
            editrelalayout=itemView.findViewById(R.id.editrelalayout);
            leaveEdit=itemView.findViewById(R.id.leaveEdit1);
            img_deletet=itemView.findViewById(R.id.img_deletet);
            tv_finalremark=itemView.findViewById(R.id.tv_finalremark);

        }
    }

    public interface OnItemEditListener {
        /**
         * Receives the item bound to the row whose edit icon was tapped.
         */
        void onItemEdit(AppointmentDetail selectedItem);
    }

}
