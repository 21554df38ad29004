/*
 * Shows one row per transaction in a RecyclerView from seven parallel string lists, where index i
 * of every list belongs to row i. The row count comes from entry1, and onBindViewHolder reads
 * entry2 to entry7 at the same position, so those lists must be at least as long as entry1. Each
 * holder loads its fonts from the app assets once, when it is created. Each bind then sets the
 * row's texts and fonts and starts a Picasso load of the row's photo into a 40 by 40 image.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ListTransectionAdapter extends RecyclerView.Adapter<ListTransectionAdapter.MyViewHolder> {
    Typeface typeface;
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;
    private ArrayList<String> entry6;
    private ArrayList<String> entry7;
    private Context mContext;


    /**
     * Stores the lists by reference, so later changes to them show up only after the adapter is
     * notified.
     */
    public ListTransectionAdapter(Context mContext, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5, ArrayList<String> entry6, ArrayList<String> entry7) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
        this.entry6 = entry6;
        this.entry7 = entry7;
    }

    @Override
    public int getItemCount() {
        // Only entry1 sets the size; if any of entry2 to entry7 is shorter, get throws
        // IndexOutOfBoundsException during binding.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tvAccountNo.setText(entry2.get(position));
        holder.tvIssuiDate.setText(entry3.get(position));
        holder.tvDueDate.setText(entry4.get(position));
        holder.tvReturnDate.setText(entry5.get(position));
        holder.tvTitle.setText(entry6.get(position));
        holder.tvTitle.setTypeface(holder.pt_bold);
        holder.tvDueDate.setTypeface(holder.pt_semibold);
        holder.tvIssuiDate.setTypeface(holder.pt_semibold);
        holder.tvAccountNo.setTypeface(holder.pt_semibold);
        // The label views acc_cd, issue_dt, duedt and rtrndt get no text here; only their font is
        // set, and it is set again on every bind.
        holder.acc_cd.setTypeface(holder.pt_semibold);
        holder.issue_dt.setTypeface(holder.pt_semibold);
        holder.duedt.setTypeface(holder.pt_semibold);
        holder.rtrndt.setTypeface(holder.pt_semibold);

          // With entry7 holding "b1.jpg" at this position, the request goes to the Singlton
          // BaseUrl followed by "AcquisitionPhotos/b1.jpg"; the base is not checked here.
          String url = Singlton.getInstance().BaseUrl +"AcquisitionPhotos/"+entry7.get(position);
       Log.d("path",url);
       // Picasso scales the download to 40 by 40 pixels before setting it, and shows the drawable
       // from ApplicationUtils.scaleImaged if the load fails.
       Picasso.with(mContext)
                .load(url)  .resize(40, 40)
                .error(ApplicationUtils.scaleImaged(mContext))
                .into(holder.imgProfile);

           }

    @NonNull
    @Override
    public ListTransectionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params and
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_lib_transection, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAccountNo, tvIssuiDate, tvDueDate, tvReturnDate;
        private TextView tvTitle;
        private ImageView imgProfile ;
        private TextView issue_dt,acc_cd, duedt,rtrndt;
        private Typeface font_txt ;
        private Typeface pt_bold, pt_regular, pt_semibold;

        public MyViewHolder(View view) {
            super(view);

            tvAccountNo = view.findViewById(R.id.tvAccountNo);
            tvIssuiDate = view.findViewById(R.id.tvIssuiDate);
            tvDueDate = view.findViewById(R.id.tvDueDate);
            tvReturnDate = view.findViewById(R.id.tvReturnDate);
            tvTitle = view.findViewById(R.id.tvTitle);
            issue_dt = view.findViewById(R.id.issue_dt);
            acc_cd = view.findViewById(R.id.acc_cd);
            duedt = view.findViewById(R.id.duedt);
            rtrndt = view.findViewById(R.id.rtrndt);
            // MyViewHolder is an inner class, so it reads mContext from its adapter; of the four
            // fonts loaded here, only pt_bold and pt_semibold are applied in onBindViewHolder.
            font_txt = Typeface.createFromAsset(mContext.getAssets(),"hwa_hwai_font.ttf");
            pt_bold = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
            pt_regular = Typeface.createFromAsset(mContext.getAssets(), "pt_regular.ttf");
            pt_semibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

            imgProfile = view.findViewById(R.id.imgProfile);
        }
    }


}
