/*
 * Binds each LocationAtt in the given list to a row that shows its address, status, date and time,
 * plus a status icon and an attachment button. The list is kept by reference and read by position,
 * so a caller that changes it must send the usual RecyclerView change notifications. Tapping the
 * attachment button, when Utility.checkPermission allows it, joins the shared BaseUrl to the row's
 * trimmed media file and starts the download service taken from InstanceFactory.
 */
package com.alledor.entab.new_dashboard.markatt;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.markatt.modelclass.LocationAtt;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.List;

public class AttendanceHistoryAdapter extends RecyclerView.Adapter<AttendanceHistoryAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; it must be non-null, because getItemCount calls size
     * on it directly.
     */
    private  List<LocationAtt> mData;
    private int selectedPos = -1;
    private OnItemSelectListener mListener;
    private   Context mContext;

    public AttendanceHistoryAdapter(Context context, List<LocationAtt> data) {
        mData = data;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_cs_mark_attendance_history, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {

            // An out-of-range position throws here and is caught below, which leaves the recycled
            // row showing the data of whatever it bound before.
            final LocationAtt location = mData.get(position);


            holder.tvAddress.setText(location.getAddress());
            holder.tvattstsus.setText(location.getAttStatus());
            holder.tvattdate.setText(location.getLogInDate());
            holder.tvtime.setText(location.getLogInTime());

            String Status = location.getAttStatus();

            // Only "Check In", in any letter case, gets the check-in icon. Every other status,
            // blank included, gets the check-out icon. A null status also gets the check-out
            // icon.
            if ("Check In".equalsIgnoreCase(Status)) {
                holder.imgStaffMarkAttdStatus.setBackgroundResource(R.drawable.ic_icon_prin_check_in);

            } else {
                holder.imgStaffMarkAttdStatus.setBackgroundResource(R.drawable.ic_icon_prin_check_out);

            }

            // A new listener is set on every bind, replacing the one a recycled holder kept from
            // its previous row.
            holder.imageview_attch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without permission the tap does nothing and shows no message.
                    if (Utility.checkPermission(mContext)) { // Code for permission

                        DownloadFile downloadFile = (DownloadFile) InstanceFactory
                                .getInstance()
                                .getServiceObject("downloadFile");

                        // The click reads mData at the index captured when the row was bound, so
                        // it sees whatever item sits at that index at tap time; when that item has
                        // no media file, the tap ends here.
                        if (mData.get(position).getMediaFile() == null) {
                            return;
                        }

                        // Surrounding spaces are trimmed from the file part only, so a media file
                        // of " docs/a.pdf " yields BaseUrl followed by "docs/a.pdf"; any slash
                        // between the two must already be in one of them.
                        String path = Singlton.getInstance().BaseUrl + mData.get(position).getMediaFile().trim();
                        Log.e("path",path);

                        // The service lookup can return null, in which case no download starts.
                        if (downloadFile != null) {
                            downloadFile.setParameters(path, mContext);
                            downloadFile.execute();
                        }

                    }
                }
            });


        } catch (Exception e) {
            // Any failure while binding is only printed, so the row may be left partly filled with
            // earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount () {
        return mData.size();
    }

    /**
     * Stores the listener for this adapter.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }




    /**
     * Looks up every child view once, when the row is inflated, so that each later bind only sets
     * values on views it already holds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAddress,tvattstsus,tvattdate,tvtime;
        public ImageView imgStaffMarkAttdStatus,imageview_attch;

        public ViewHolder(View v) {
            super(v);

            tvAddress =  v.findViewById(R.id.tv_address);
            tvattstsus =  v.findViewById(R.id.tvStaffMarkAttdStatus);
            tvattdate =  v.findViewById(R.id.tvStaffMarkAttdDate);
            tvtime =  v.findViewById(R.id.tvStaffMarkAttdTime);
            imgStaffMarkAttdStatus = (ImageView)v.findViewById(R.id.imgStaffMarkAttdStatus);
            imageview_attch =  v.findViewById(R.id.show_attachment);
        }
    }

    /**
     * Callback type for a selected row; it is given an android.location.Location rather than a
     * LocationAtt.
     */
    public interface OnItemSelectListener {
        void onItemSelected(Location location);

    }
}
