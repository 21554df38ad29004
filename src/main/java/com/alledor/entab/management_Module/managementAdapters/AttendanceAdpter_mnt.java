/*
 * Supplies a RecyclerView with one row per AttendanceModel, showing the group followed by its
 * present, absent, leave and half-day figures. onCreateViewHolder inflates attendance_adpter_mnt,
 * and the holder's constructor finds the five text views and loads the font asset once per holder.
 * onBindViewHolder then only copies the item's strings into those views and applies that font.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.AttendanceModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AttendanceAdpter_mnt extends RecyclerView.Adapter<AttendanceAdpter_mnt.ViewHolder> {

    Context mContext;
    Context context;
    ArrayList<AttendanceModel> list;
    Typeface typefacedd ;

    public AttendanceAdpter_mnt(Context ctx, ArrayList<AttendanceModel> lstItem) {
        this.context = ctx;
        this.list = lstItem;

    }

   @NonNull
   @Override
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Inflating with the parent but attachToRoot false lets the layout's root parameters
       // resolve against the RecyclerView, while leaving the actual attaching to the RecyclerView.
       View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_adpter_mnt, parent, false);

       return new ViewHolder(v);
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
       // Every value is rewritten on each bind because RecyclerView hands back holders that still
       // show an earlier row.
       holder.tvAccountNo.setText(list.get(position).getGroup());
       holder.tvIssuiDate.setText( list.get(position).getPresent());

       holder.tvtc.setText(list.get(position).getAbsent());
       holder.leave.setText(list.get(position).getLeave());
       holder.half.setText(list.get(position).getHalf_day());

       holder.half.setTypeface(holder.font_txt);
       holder.leave.setTypeface(holder.font_txt);
       holder.tvtc.setTypeface(holder.font_txt);
       holder.tvAccountNo .setTypeface(holder.font_txt);
       holder.tvIssuiDate.setTypeface(holder.font_txt);

   }

   @Override
   public long getItemId(int position) {
       return 0;
   }

   @Override
   public int getItemCount() {
       return list.size();
   }

   /**
    * An inner, non-static class, so its constructor can read the adapter's context to load the
    * asset font. The adapter's context must therefore be set before the first holder is created.
    */
   public class ViewHolder extends RecyclerView.ViewHolder {
       private TextView tvAccountNo, tvIssuiDate,tvtc,leave,half;

       private Typeface font_txt;
       public ViewHolder(@NonNull View itemView) {
           super(itemView);

           tvAccountNo = (TextView) itemView.findViewById(R.id.tvAccountNo);
           tvIssuiDate = (TextView) itemView.findViewById(R.id.tvIssuiDate);
           tvtc = (TextView) itemView.findViewById(R.id.tvtc);
           leave = (TextView) itemView.findViewById(R.id.leave);
           half = (TextView) itemView.findViewById(R.id.half);
           font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
       }
   }


}
