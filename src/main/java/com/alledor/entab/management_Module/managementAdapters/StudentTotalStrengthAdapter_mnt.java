/*
 * Turns Student_Total_Strength_Modal entries into strength rows for an AdapterView, showing each
 * class with its section and student total and giving "GRAND TOTAL" rows a coloured style. The
 * caller's list is displayed in place while a snapshot taken at construction lets filter rebuild
 * it by section name or boys count. getView reuses rows through a tagged holder and decides
 * visibility from the section name, total and details fields. It attaches three click listeners,
 * on the whole row, the "more" text and the icon, and each opens StudentStrengthDetails_mnt with
 * the same three extras.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alledor.entab.management_Module.managementActivities.StudentStrengthDetails_mnt;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class StudentTotalStrengthAdapter_mnt extends BaseAdapter {

    Context context;
    /**
     * The caller's list itself, not a copy; filter clears and refills it, so the caller's contents
     * change with every filter call.
     */
    ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Source for filter. It is copied from the caller's list at construction, and filter rebuilds
     * the shown list only from this copy.
     */
    ArrayList<Student_Total_Strength_Modal> totalStrengthModalArrayList = new ArrayList<Student_Total_Strength_Modal>();
    /**
     * Passed unchanged to the details screen as the IDS extra.
     */
    String type;

    public StudentTotalStrengthAdapter_mnt(Context context, ArrayList<Student_Total_Strength_Modal> list, String type) {
        this.context = context;
        this.list = list;
        // Taken only here, so entries the caller adds to its list afterwards are lost on the next
        // filter call.
        this.totalStrengthModalArrayList.addAll(list);
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the entry stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Filter Class
    public void filter(String charText) {
        // Lower-cases query and fields with the default locale so matching ignores case; a null
        // query throws NullPointerException here.
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        // An empty query puts back every snapshot entry in its original order.
        if (charText.length() == 0) {
            list.addAll(totalStrengthModalArrayList);
        } else {
            for (Student_Total_Strength_Modal sp : totalStrengthModalArrayList) {
                // Substring match on section name or boys count; e.g. query "a" keeps sections "A"
                // and "Total Class", and query "3" keeps boys counts "3" and "13". Both getters
                // must return non-null strings.
                if (sp.getSection_name().toLowerCase(Locale.getDefault()).contains(charText) || sp.getBoys_count().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(sp);
                }
            }
        }
        // Makes the AdapterView call getCount and getView again over the rebuilt list.
        notifyDataSetChanged();
    }

    /**
     * Created once per inflated row and kept with setTag, so reused rows skip the view lookups.
     */
    private class ViewHolder {
        TextView instal, total_amm, more, txticon, balance, total;
        LinearLayout layout, second, mainlayout;
        RelativeLayout clrd_ln;
        private Typeface font_txt;
        CardView card_view;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_* attributes on the row's root in the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.strenth_layout, null);
            holder.instal = (TextView) convertView.findViewById(R.id.Instal);
            holder.total_amm = (TextView) convertView.findViewById(R.id.total_amm);
            holder.more = (TextView) convertView.findViewById(R.id.moredetails);
            holder.balance = (TextView) convertView.findViewById(R.id.Installment);
            holder.txticon = (TextView) convertView.findViewById(R.id.detailsicon);
            holder.total = (TextView) convertView.findViewById(R.id.total);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.classlaou);
            holder.second = (LinearLayout) convertView.findViewById(R.id.second);
            holder.clrd_ln = (RelativeLayout) convertView.findViewById(R.id.clrd_ln);
            holder.mainlayout = (LinearLayout) convertView.findViewById(R.id.mainlayout);
            holder.card_view = (CardView) convertView.findViewById(R.id.card_view);

            // The text font is loaded once per inflated row and reused whenever the row is
            // recycled.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Ordinary rows show "class section" as the label and the total beside it; e.g. class
        // "VI", section "B", total "40" shows "VI B" and "40".
        if (!list.get(position).getSection_name().equalsIgnoreCase("Total Class")) {
            // Set here because a reused row may have been collapsed earlier by a "Total Class"
            // entry.
            holder.mainlayout.setVisibility(View.VISIBLE);
            holder.instal.setText(list.get(position).getClass_name() + " " + list.get(position).getSection_name());
            // An empty class name hides the classlaou block.
            if (list.get(position).getClass_name().equalsIgnoreCase("")) {
                holder.layout.setVisibility(View.GONE);
            } else {
                holder.layout.setVisibility(View.VISIBLE);
            }
            holder.balance.setText("Class");
            holder.second.setVisibility(View.VISIBLE);
            holder.total_amm.setText(list.get(position).getTtl_stdnt());
            // The details check below sets these two views again, and its result is what the row
            // finally shows.
            if (list.get(position).getTtl_stdnt().equalsIgnoreCase("0")) {
                holder.more.setVisibility(View.GONE);
                holder.txticon.setVisibility(View.GONE);
            } else {
                holder.more.setVisibility(View.VISIBLE);
                holder.txticon.setVisibility(View.VISIBLE);
            }
        } else {
            if (!list.get(position).getSection_name().equalsIgnoreCase("GRAND TOTAL")) {
                // A "Total Class" row collapses its main layout.
                holder.mainlayout.setVisibility(View.GONE);
            } else {
                holder.second.setVisibility(View.GONE);
                holder.balance.setText(list.get(position).getSection_name());
                holder.instal.setText(list.get(position).getTtl_stdnt());
            }
        }
        // A "GRAND TOTAL" row reaches this point through the first branch above, so it shows
        // class-row content with this coloured styling added.
        if (list.get(position).getSection_name().equalsIgnoreCase("GRAND TOTAL")) {
            holder.mainlayout.setBackgroundColor(Color.parseColor("#1fac8a"));
            holder.clrd_ln.setBackgroundColor(Color.parseColor("#649660"));
            holder.total_amm.setTextColor(Color.WHITE);
            holder.total.setTextColor(Color.WHITE);
        } else {
            holder.mainlayout.setBackgroundColor(Color.WHITE);
            holder.total_amm.setTextColor(Color.parseColor("#666666"));
            holder.total.setTextColor(Color.parseColor("#666666"));
        }
        // This icon font is read from assets on every getView call.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
        holder.txticon.setTypeface(font);


        // The detail link shows only when details is not "0_0" and the total is not "0"; e.g.
        // total "0" hides it whatever details holds.
        if (!list.get(position).getDetails().equalsIgnoreCase("0_0") && !list.get(position).getTtl_stdnt().equalsIgnoreCase("0")) {
            holder.more.setVisibility(View.VISIBLE);
            holder.txticon.setVisibility(View.VISIBLE);
            holder.txticon.setTextColor(Color.parseColor("#FFC94412"));
            holder.more.setTextColor(Color.parseColor("#FFC94412"));
        } else {
            holder.more.setVisibility(View.GONE);
            holder.txticon.setVisibility(View.GONE);
        }
        // The whole row is clickable even where the detail link is hidden; e.g. tapping a row
        // whose details are "0_0" still opens the details screen with "0_0" as IDSS.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String classname = list.get(position).getClass_name() + " " + list.get(position).getSection_name();
                String data = list.get(position).getDetails();
                Intent sc = new Intent(context, StudentStrengthDetails_mnt.class);
                // Extras: details as IDSS, the adapter's type as IDS, and the "class section"
                // label as CLASS.
                sc.putExtra("IDSS", data);
                sc.putExtra("IDS", type);
                sc.putExtra("CLASS", classname);
                context.startActivity(sc);

            }
        });

        // Opens the same screen with the same extras as the row listener.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String classname = list.get(position).getClass_name() + " " + list.get(position).getSection_name();
                String data = list.get(position).getDetails();
                Intent sc = new Intent(context, StudentStrengthDetails_mnt.class);
                sc.putExtra("IDSS", data);
                sc.putExtra("IDS", type);
                sc.putExtra("CLASS", classname);
                context.startActivity(sc);
            }
        });

        // The icon repeats the row listener, so all three views lead to one screen for this
        // position.
        holder.txticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String classname = list.get(position).getClass_name() + " " + list.get(position).getSection_name();

                String data = list.get(position).getDetails();
                Intent sc = new Intent(context, StudentStrengthDetails_mnt.class);
                sc.putExtra("IDSS", data);
                sc.putExtra("IDS", type);
                sc.putExtra("CLASS", classname);
                context.startActivity(sc);
            }
        });

        holder.balance.setTypeface(holder.font_txt);
        holder.instal.setTypeface(holder.font_txt);
        holder.more.setTypeface(holder.font_txt);
        holder.total_amm.setTypeface(holder.font_txt);
        holder.total.setTypeface(holder.font_txt);
        return convertView;
    }
}
