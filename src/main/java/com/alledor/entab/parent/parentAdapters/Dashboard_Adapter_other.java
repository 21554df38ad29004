/*
 * Shows dashboard tiles in a RecyclerView, each with a DashboardModal's tag1 text and an image
 * loaded through Glide. The caller's list is kept as the displayed list and is changed in place,
 * while a copy taken at construction is the source that filter and filter_empty rebuild it from.
 * Tapping a tile's image compares its tag, ignoring case, against fixed names and starts the
 * matching fee, library or HomeWorkSummary screen. A tag that matches none of the names does
 * nothing.
 */
package com.alledor.entab.parent.parentAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.parent.parentActivities.LibSearchBook;
import com.alledor.entab.ui.FeeDetails;
import com.alledor.entab.ui.FeeDueSummary;
import com.alledor.entab.ui.FeeSummary;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.LibHistroyTab;
import com.alledor.entab.ui.LibNewArrival;
import com.alledor.entab.ui.LibRequestBook;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.Webfee;

import java.util.ArrayList;
import java.util.Locale;

public class Dashboard_Adapter_other extends RecyclerView.Adapter<Dashboard_Adapter_other.MyViewHolder> {
    /**
     * The caller's own list object. The filter methods clear and refill it, so the caller sees the
     * filtered contents too.
     */
    private ArrayList<DashboardModal> list;
    /**
     * A copy of the list's contents at construction. Items the caller adds later are not in it, so
     * the next filter drops them.
     */
    private ArrayList<DashboardModal> list_;
    Context context;
    String s;


    public Dashboard_Adapter_other(Context context, ArrayList<DashboardModal> list) {
        this.list = list;
        list_ = new ArrayList<>();
        list_.addAll(list);
        this.context = context;
    }

    /**
     * Lower-cases the query with the default locale, restores every tile when it is empty, and
     * otherwise keeps tiles whose lower-cased tag1 contains it. For example, "fee" keeps a tile
     * whose tag1 is "Fee Summary".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();

        if (charText.length()==0) {
            list.addAll(list_);
        }
        else  {
            for (DashboardModal wp:list_)
            {
                if (wp.getTag1().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same value as getItemCount, so callers can check how many tiles remain after filtering.
     */
    public int get_counts() {
        return list.size();
    }

    /**
     * Only " " or "null" (any case) restores every tile. Any other text, including the empty
     * string, leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            list.addAll(list_);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_dashboard_lyt, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {


        // tag1 is the visible label and the filter key, while tag (read in the click handler)
        // picks the target screen.
        holder.tag.setText(list.get(i).getTag1());

        // The same drawable is used as placeholder and error image, so it shows while loading and
        // when the image is missing or fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.entb_lg)
                .error(R.drawable.entb_lg);
        Glide.with(context).load(list.get(i).getImg()).apply(options).into(holder.img_vw);

        // The listener is set again on every bind. It reads the position at click time, so it acts
        // on the tile now at this holder even after a filter has moved items.
        holder.img_vw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Summary")) {
                    Intent intent = new Intent(context, FeeSummary.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Online Payment")) {
                    // Only the Webfee launch is wrapped; a failure there is printed, while a
                    // failure starting any other screen propagates.
                    try {
                        Intent intent = new Intent(context, Webfee.class);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Paid Details")) {
                    Intent intent = new Intent(context, FeeDetails.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Due Details")) {
                    Intent intent = new Intent(context, FeeDueSummary.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Search Book")) {
                    Intent intent = new Intent(context, LibSearchBook.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Request Book")) {
                    Intent intent = new Intent(context, LibRequestBook.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("New Arrivals")) {
                    Intent intent = new Intent(context, LibNewArrival.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("My Transactions")) {
                    Intent intent = new Intent(context, LibHistroyTab.class);
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Circular")) {
                    // The Circular, Homework, Project, Assignment and Activity tiles all open
                    // HomeWorkSummary. They differ only in the AssgnType and ICON extras, and each
                    // passes the text "NULL" as both dates.
                    Intent intent = new Intent(context,HomeWorkSummary.class);
                    intent.putExtra("AssgnType","C");
                    intent.putExtra("ICON","\ue03e");
                    intent.putExtra("AssgnFromDate","NULL");
                    intent.putExtra("AssgnToDate","NULL");
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Homework")) {
                    Intent intent = new Intent(context,HomeWorkSummary.class);
                    intent.putExtra("AssgnType","H");
                    intent.putExtra("ICON","\ue03e");
                    intent.putExtra("AssgnFromDate","NULL");
                    intent.putExtra("AssgnToDate","NULL");
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Project")) {
                    Intent intent = new Intent(context,HomeWorkSummary.class);
                    intent.putExtra("AssgnType","P");
                    intent.putExtra("ICON","\ue0a7");
                    intent.putExtra("AssgnFromDate","NULL");
                    intent.putExtra("AssgnToDate","NULL");
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Assignment")) {
                    // Assignment also passes the tile's tag1 as a header. Its lower-case "a" type
                    // is distinct from the "A" sent for Activity.
                    Intent intent = new Intent(context,HomeWorkSummary.class);
                    intent.putExtra("AssgnTypeHeader",list.get(holder.getAdapterPosition()).getTag1());
                    intent.putExtra("AssgnType","a");
                    intent.putExtra("ICON","\ue05f");
                    intent.putExtra("AssgnFromDate","NULL");
                    intent.putExtra("AssgnToDate","NULL");
                    context.startActivity(intent);
                } else if (list.get(holder.getAdapterPosition()).getTag().equalsIgnoreCase("Activity")) {
                    Intent intent = new Intent(context,HomeWorkSummary.class);
                    intent.putExtra("AssgnType","A");
                    intent.putExtra("ICON","\ue05f");
                    intent.putExtra("AssgnFromDate","NULL");
                    intent.putExtra("AssgnToDate","NULL");
                    context.startActivity(intent);
                }
            }
        });
    }

    /************
     * View Holder Class
     ******************/


    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tag,bdg;
        ImageView img_vw;


        public MyViewHolder(View view) {
            super(view);
            img_vw = (ImageView) view.findViewById(R.id.img_vw);
            tag = (TextView) view.findViewById(R.id.tag);
            bdg = (TextView) view.findViewById(R.id.bdg);

        }
    }

    /**
     * Ids are just positions, so a tile's id changes whenever filtering moves it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
