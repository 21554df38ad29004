/*
 * Shows lesson plan records in a RecyclerView, one row per LessonPlanDetail, with the employee's
 * name, code, class, subject, chapter, topic, date range and a status badge tinted by status. The
 * adapter holds two lists: mData, the caller's own list that rows are drawn from, and list_in, a
 * copy taken at construction that the filter methods rebuild mData from. Each row loads the
 * employee photo with Picasso and, when that fails, shows the name's initial on a colour drawn
 * from a static palette that every ViewHolder constructor refills. Two icons per row either pass
 * the plan ID to the caller's OnItemEditListener or start a screen with the plan and subject IDs.
 */
package com.alledor.entab.principal_Module.lessionplan.planadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.lessionplan.LessionCreateFragment;
import com.alledor.entab.principal_Module.lessionplan.modellession.LessonPlanDetail;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class PLessionPlanHisAdapter extends RecyclerView.Adapter<PLessionPlanHisAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<LessonPlanDetail> mData;
    /**
     * Holds every record given at construction; later changes to the caller's list are not seen
     * here, because filtering always refills from this copy.
     */
    private ArrayList<LessonPlanDetail> list_in = new ArrayList<>();
    private OnItemEditListener onItemEditListener;
    String firstLetterCaps="";
    private String pickrandomcolor;
    /**
     * mData is kept by reference, so filter and filter_empty clear and refill the caller's own
     * list.
     */
    public PLessionPlanHisAdapter(Context mContext, ArrayList<LessonPlanDetail> mData, OnItemEditListener onItemEditListener) {
        this.mData = mData;
        this.list_in.addAll(mData);
        this.mContext = mContext;
        this.onItemEditListener = onItemEditListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lessionplanhistory, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {
            // Any exception below, such as a null status or name, is caught at the end, so that
            // row keeps whatever the recycled view last showed.
            final LessonPlanDetail item = mData.get(position);
            holder.musername.setText(mData.get(position).getEmpName());
            holder.lEmpid.setText(mData.get(position).getEmpCode());
            holder.lclassname.setText(mData.get(position).getClassName());
            holder.lsubjectname.setText(mData.get(position).getSubName());
            // lsubjectsirname is bound to the tvemail view but is given the chapter.
            holder.lsubjectsirname.setText(mData.get(position).getChapter());
            holder.lsubjeectdetails.setText(mData.get(position).getTopic());
            holder.ldate.setText(mData.get(position).getDateRange());
            holder.leave_satus.setText(mData.get(position).getStatus());


            // A fresh copy of the badge shape is fetched on each bind; mutate() below gives it its
            // own state so tinting one row does not tint other uses of the same resource.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.back_round);

            // Status is matched without regard to case, and a status matching none of the branches
            // leaves the badge background unchanged.
            if ( mData.get(position).getStatus().equalsIgnoreCase("Pending"))
            {
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(drawable, Color.parseColor("#6057C3"));
                }

                holder.leave_satus.setBackground(drawable);

            }
            else if ( mData.get(position).getStatus().equalsIgnoreCase("Forward")||mData.get(position).getStatus().equalsIgnoreCase("Forwarded")
                    ||mData.get(position).getStatus().equalsIgnoreCase("Recommended")||mData.get(position).getStatus().equalsIgnoreCase("Recommend")){
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(drawable, Color.parseColor("#03a9f4"));
                }

                holder.leave_satus.setBackground(drawable);

            } else if ( mData.get(position).getStatus().equalsIgnoreCase("Disapproved")) {
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(drawable, Color.parseColor("#E91E63"));
                }

                holder.leave_satus.setBackground(drawable);

            } else if ( mData.get(position).getStatus().equalsIgnoreCase("HOD-Disapproved")) {
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(drawable, Color.parseColor("#E91E63"));
                }

                holder.leave_satus.setBackground(drawable);
            } else if ( mData.get(position).getStatus().equalsIgnoreCase("Approved")) {
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(drawable, Color.parseColor("#49cc90"));
                }

                holder.leave_satus.setBackground(drawable);
            } else if ( mData.get(position).getStatus().equalsIgnoreCase("HOD-Approved")) {
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable).mutate();
                    DrawableCompat.setTint(drawable, Color.parseColor("#49cc90"));
                }

                holder.leave_satus.setBackground(drawable);
            }


           // Captures item rather than position, so a later tap reports the LPID of the record
           // bound at this time.
           holder.imginfoemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemEditListener.onItemEdit(item.getLPID());
                }
            });

            // Passes the plan ID and subject ID as the extras "LPID" and "SUBID".
            holder.history_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent lintent = new Intent(view.getContext(), LessionCreateFragment.class);
                    lintent.putExtra("LPID", item.getLPID());
                    lintent.putExtra("SUBID", item.getSubID());
                    view.getContext().startActivity(lintent);
                }
            });
            // For an EmpUID of 42 this gives BaseUrl followed by EmployeePhotos/E42.jpg.
            final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/E" + item.getEmpUID() + ".jpg";
            String frstLetter="";
            // For the name "ravi" this yields "R"; an empty name leaves the initial as an empty
            // string.
            if (!item.getEmpName().equalsIgnoreCase("")){
                char firstLetter = item.getEmpName().charAt(0);
                frstLetter = String.valueOf(firstLetter).toUpperCase();
            }
            final  String finalFrstLetter = frstLetter;
            // Without an employee photo, show the initial on a random coloured background
            Picasso.with(mContext).load(path).into(holder.image_header, new com.squareup.picasso.Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    // On a successful load the same URL is loaded a second time at 110 by 110
                    // pixels, then the photo is shown and the initial hidden.
                    Picasso.with(mContext).load(path).resize(110, 110).into(holder.image_header);
                    holder.image_header.setVisibility(View.VISIBLE);
                    holder.image_by_default.setVisibility(View.INVISIBLE);
                }
                @Override
                public void onError() {
                    // The background of image_default is cast to GradientDrawable so its fill
                    // colour can be set; each failed load may get a different palette colour.
                    GradientDrawable drawable = (GradientDrawable) holder.image_default.getBackground();
                    drawable.setColor(Color.parseColor(pickRandom()));
                    holder.image_by_default.setText(finalFrstLetter);
                    holder.image_header.setVisibility(View.INVISIBLE);
                    holder.image_by_default.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Matches the lowercased text as a substring of the name or employee code, so "ra" keeps both
     * "Ravi" and the code "RA01"; empty text restores all records.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        mData.clear();
        if (text.length() == 0) {
            mData.addAll(list_in);
        } else {
            for (LessonPlanDetail wp : list_in) {
                if (wp.getEmpName().toLowerCase(Locale.getDefault()).contains(text) || wp.getEmpCode().toLowerCase(Locale.getDefault()).contains(text)
                )
                    mData.add(wp);
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Clears the shown rows and refills them only when the text is a single space or "null" in any
     * case; any other text leaves the list empty.
     */
    public void filter_empty(String text) {
        text = text.toLowerCase(Locale.getDefault());
        mData.clear();
        if (text.equalsIgnoreCase(" ") || text.equalsIgnoreCase("null")) {
            mData.addAll(list_in);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same count as getItemCount, which after filtering is the number of matching
     * rows.
     */
    public int get_counts() {
        return mData.size();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the row's views so each is looked up once per inflated row rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView musername;
        public TextView lEmpid;
        public TextView lclassname;
        public TextView lsubjectname;
        public TextView lsubjectsirname;
        public TextView lsubjeectdetails;
        public TextView ldate;
         public TextView leave_satus;
        public ImageView history_img, imginfoemp;
        private ImageView image_header;
        TextView image_by_default, Empcategory, EmpId, empdes,empName;
        public ImageView image_default;

        public TextView tvimagebydefalut,empLeaveType;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each new holder replaces the shared static random source and palette, so the palette
            // always has these nine colours once any row exists.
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
            musername = (TextView) itemView.findViewById(R.id.empName);
            lEmpid = (TextView) itemView.findViewById(R.id.empId);
            lclassname = (TextView) itemView.findViewById(R.id.tvclass_name);
            lsubjectname = (TextView)itemView.findViewById(R.id.tvsubjectname);
            lsubjectsirname = (TextView)itemView.findViewById(R.id.tvemail);
            lsubjeectdetails = (TextView)itemView.findViewById(R.id.topicdetais);
            ldate = (TextView)itemView.findViewById(R.id.tvrange);
            leave_satus = (TextView)itemView.findViewById(R.id.leave_satus);
            history_img = (ImageView) itemView.findViewById(R.id.time_img);
            imginfoemp = (ImageView) itemView.findViewById(R.id.create_lessionplan);

            image_header = (ImageView) itemView.findViewById(R.id.image_header);

            image_by_default = (TextView) itemView.findViewById(R.id.image_by_default);

            image_default = (ImageView) itemView.findViewById(R.id.image_default);
        }
    }


    /**
     * Static and shared by every adapter instance; it stays null until the first ViewHolder is
     * built.
     */
    private static Random random;
    private static ArrayList<String> rstrings;



    /**
     * nextInt of the palette size, nine, gives an index from 0 to 8, so every colour can be
     * picked.
     */
    private String pickRandom() {
        int rnum = random.nextInt(rstrings.size());
        return rstrings.get(rnum);
    }



    /**
     * Implemented by the host to receive the LPID of the row whose create_lessionplan icon was
     * tapped.
     */
    public interface OnItemEditListener {
        void onItemEdit(String id);
    }

}
