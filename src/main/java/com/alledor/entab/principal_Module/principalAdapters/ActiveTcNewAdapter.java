/*
 * Shows class and section student counts as three kinds of rows, chosen from each item's section
 * name: a class total header, a grand total row, and plain section rows. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills in
 * text and colours, sometimes using the colour of the next item in the list. Each plain row has a
 * tappable arrow that opens StudentStrengthDetails with that row's details string, its class label
 * and the category code. Any exception while binding a row is logged, and the row is left partly
 * filled.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.StudentStrengthDetails;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

/**
 * The adapter is untyped, so each holder is cast to its own class in onBindViewHolder. The cast
 * matches because the same view type number drives both creation and binding.
 */
public class ActiveTcNewAdapter extends RecyclerView.Adapter {


    Context context;
    ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Category code from the caller. "S", "T" or "N", in any case, is forwarded as the IDS extra.
     * Any other value leaves out both IDS and CLASS.
     */
    String category;
    String asset = "";

    public ActiveTcNewAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, String category) {
        this.context = context;
        this.list = list;
        this.category = category;
    }


    /**
     * The order of the tests matters. The case-sensitive substring test for "TOTAL CLASS" runs
     * first, so a name such as "TOTAL CLASS V" gives 0. "grand total" in any case gives 1. Any
     * other name, for example "A", gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (list.get(position).getSection_name().contains("TOTAL CLASS")) {
            return 0;
        } else if (list.get(position).getSection_name().equalsIgnoreCase("GRAND TOTAL")) {
            return 1;
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // These case numbers must match the values returned by getItemViewType. The default case
        // reuses the plain row layout.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.active_tc_new_layout_new_viewone, parent, false);
                return new Viewholderheader(view);

            case 1:
                view = inflater.inflate(R.layout.active_tc_grandtotal_layout, parent, false);
                return new GrandTotal(view);

            case 2:
                view = inflater.inflate(R.layout.active_tc_new_layout, parent, false);
                return new Rowlayout(view);
            default:
                view = inflater.inflate(R.layout.active_tc_new_layout, parent, false);
                return new Rowlayout(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {

            switch (holder.getItemViewType()) {
                case 0:
                    // This repeats the name test from getItemViewType, so the header holder only
                    // gets text when the row still matches.
                    if (list.get(position).getSection_name().contains("TOTAL CLASS")) {
                        ((Viewholderheader) holder).class_name_tv.setText("Class - " + list.get(position).getClass_name());
                        ((Viewholderheader) holder).total_count.setText("Total Student : " + list.get(position).getBoys_count());
                        ((Viewholderheader) holder).class_total_layout.setBackgroundColor(list.get(position).getSubColour());
                        ((Viewholderheader) holder).secion_header.setBackgroundColor(list.get(position + 1).getClrs());
                    }
                    break;

                case 1:
                    // This equalsIgnoreCase test accepts the same names as the "GRAND TOTAL" test
                    // in getItemViewType.
                    if (list.get(position).getSection_name().equalsIgnoreCase("Grand Total")) {
                        ((GrandTotal) holder).tv_grantTotal.setText(list.get(position).getClass_name()+" "+list.get(position).getSection_name());
                        ((GrandTotal) holder).gcount.setText(list.get(position).getBoys_count());
                        ((GrandTotal) holder).itemView.setBackgroundColor(list.get(position).getSubColour());
                    }
                    break;

                case 2:

                    ((Rowlayout) holder).section.setText(list.get(position).getClass_name() + " " + list.get(position).getSection_name());
                    ((Rowlayout) holder).student_count.setText(list.get(position).getBoys_count());
                    // The font is loaded from the app's asset folder on every bind and is applied
                    // to the arrow text.
                    Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");//.ttf in asset floder
                    ((Rowlayout) holder).arrow_img.setTypeface(font);
                    // The arrow is tinted with the next item's colour. On the last row this step
                    // is skipped, so the text keeps whatever colour the view already had.
                    if (position + 1 < list.size())
                        ((Rowlayout) holder).arrow_img.setTextColor(list.get(position + 1).getClrs());

                    // getItemId returns the position, so the string is "0" only at position 0. The
                    // first row shows its section header in its own colour, and all other rows
                    // hide it. Recycled holders need the explicit GONE.
                    if (String.valueOf(getItemId(position)).equalsIgnoreCase("0"))
                    {
                        ((Rowlayout) holder).section_header.setVisibility(View.VISIBLE);
                        ((Rowlayout) holder).section_header.setBackgroundColor(list.get(position).getClrs());
                    } else
                        ((Rowlayout) holder).section_header.setVisibility(View.GONE);

                    ((Rowlayout) holder).arrow_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Writes the label into the shared field clss, which every click
                            // overwrites. The position used is the one captured when the row was
                            // bound.
                            clss = list.get(position).getClass_name() + " " + list.get(position).getSection_name();

                            // The details string goes into the IDSS extra unchanged.
                            String iss = list.get(position).getDetails();

                            Intent intent = new Intent(context, StudentStrengthDetails.class);
                            intent.putExtra("IDSS", iss);
                            if (category.equalsIgnoreCase("S")) {
                                intent.putExtra("IDS", "S");
                                intent.putExtra("CLASS", clss);
                            } else if (category.equalsIgnoreCase("T")) {
                                intent.putExtra("IDS", "T");
                                intent.putExtra("CLASS", clss);
                            } else if (category.equalsIgnoreCase("N")) {
                                intent.putExtra("IDS", "N");
                                intent.putExtra("CLASS", clss);
                            }
                            context.startActivity(intent);


                        }
                    });


                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", "" + e);
        }


    }

    @Override
    public int getItemCount() {
        // The count includes the header and grand total rows as well as the section rows.
        return list.size();
    }

    /**
     * The id is the position itself. onBindViewHolder relies on this to find the first row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * clss holds the class and section label of the last tapped row.
     */
    String clss=null,section="";


    /**
     * Holder for plain section rows. It caches the label, the count, the tappable arrow text and
     * the optional header strip.
     */
    class Rowlayout extends RecyclerView.ViewHolder {

        LinearLayout section_header;
        TextView section, student_count, arrow_img;


        public Rowlayout(@NonNull View itemView) {
            super(itemView);
            section = itemView.findViewById(R.id.section_tv);
            student_count = itemView.findViewById(R.id.student_count);
            arrow_img = itemView.findViewById(R.id.arrow_img);
            section_header = itemView.findViewById(R.id.secion_header);
        }
    }

    /**
     * Holder for class total rows: the class name, the total count, the row background and a
     * header strip.
     */
    class Viewholderheader extends RecyclerView.ViewHolder {
        TextView class_name_tv, total_count;
        LinearLayout class_total_layout,secion_header;


        public Viewholderheader(@NonNull View itemView) {
            super(itemView);
            class_name_tv = itemView.findViewById(R.id.class_name_tv);
            total_count = itemView.findViewById(R.id.total_count_tv);
            class_total_layout = itemView.findViewById(R.id.class_total_layout);
            secion_header = itemView.findViewById(R.id.secion_header);
        }
    }

    /**
     * Holder for the grand total row: its label and its count.
     */
    class GrandTotal extends RecyclerView.ViewHolder {
        TextView tv_grantTotal, gcount;


        public GrandTotal(@NonNull View itemView) {
            super(itemView);
            tv_grantTotal = itemView.findViewById(R.id.grand_tv);
            gcount = itemView.findViewById(R.id.grand_count);
        }
    }

}
