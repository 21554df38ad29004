/*
 * Fills a ListView with staff rows. Each row shows a category, a department and an active or
 * departed count, plus a link that opens a detail screen. The constructor's type string picks the
 * mode. "A" shows the active count and "D" shows the departed count, each also accepted with the
 * StaffDetailClass.pp suffix. "S" shows both counts with no link logic. Because type never changes
 * after construction, every row takes the same branch. This is why visibilities set on one row
 * stay correct when its view is recycled.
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

import com.alledor.entab.management_Module.managementActivities.Employee_Info_mngmt;
import com.alledor.entab.management_Module.managementActivities.StaffDetailClass;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class EmplyeeActDepAdapter extends BaseAdapter {

    Context context;
    ArrayList<Student_Total_Strength_Modal> list;
    Typeface typeface;
    /**
     * Mode string compared case-insensitively against "A", "D" and "S", and against the "A_"/"D_"
     * forms with the StaffDetailClass.pp suffix.
     */
    String type;
    public EmplyeeActDepAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, String type,Typeface typeface) {
        this.context = context;
        this.list = list;
        this.type=type;
        this.typeface=typeface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the model object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views and its text font, so findViewById and font loading happen only
     * when a row is first inflated.
     */
    private class ViewHolder {

        TextView clss_n_scsn_nm, Installment, active_text,departed_text, active,departed,moredetails,actv_icn,dprtd_icn;

        TextView boys_count,amount;
        LinearLayout layout,active_layout,departed_layout;
        View view;

        RelativeLayout dffrnctr_ln, moreLayout;
        private Typeface font_txt;
        TextView txticon;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and tagged with its holder. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new EmplyeeActDepAdapter.ViewHolder();
            LayoutInflater mInflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout's root layout parameters are not applied
            // against the list.
            convertView = mInflater.inflate(R.layout.empact_dep_layot_mngmt, null);

            holder.boys_count = (TextView) convertView.findViewById(R.id.Balance);
            holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);

            holder.Installment = (TextView) convertView.findViewById(R.id.Installment);
            holder.clss_n_scsn_nm = (TextView) convertView.findViewById(R.id.Instal);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);

            holder.dffrnctr_ln = (RelativeLayout) convertView.findViewById(R.id.dffrnctr_ln);
            holder.txticon=(TextView)convertView.findViewById(R.id.detailsicon);

            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.moreLayout);

            holder.active_text=(TextView)convertView.findViewById(R.id.active_text);
            holder.departed_text=(TextView)convertView.findViewById(R.id.departed_text);

            holder.active_layout=(LinearLayout)convertView.findViewById(R.id.active_layout);
            holder.departed_layout=(LinearLayout)convertView.findViewById(R.id.departed_layout);
            holder.moredetails=(TextView)convertView.findViewById(R.id.moredetails);

            holder.view=convertView.findViewById(R.id.view);

            holder.actv_icn=(TextView)convertView.findViewById(R.id.actv_icn);
            holder.dprtd_icn=(TextView)convertView.findViewById(R.id.dprtd_icn);
            holder.active=(TextView)convertView.findViewById(R.id.active);
            holder.departed=(TextView)convertView.findViewById(R.id.departed);

            holder.font_txt = Typeface.createFromAsset(context.getAssets(),"pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (EmplyeeActDepAdapter.ViewHolder) convertView.getTag();
        }


        // Departed view: the count comes from getGirls_count and the active block is hidden. The
        // details link is hidden when the count string is "0" or the literal text "null".
        if (type.equalsIgnoreCase("D") || type.equalsIgnoreCase("D_" + StaffDetailClass.pp)){
            holder.departed_text.setText(list.get(position).getGirls_count());
            holder.active_layout.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
            if(list.get(position).getGirls_count().equalsIgnoreCase("null")||list.get(position).getGirls_count().equalsIgnoreCase("0")){
                holder.txticon.setVisibility(View.GONE);
                holder.moredetails.setVisibility(View.GONE);
            }else{
                holder.txticon.setVisibility(View.VISIBLE);
                holder.moredetails.setVisibility(View.VISIBLE);
            }

        }
        else if (type.equalsIgnoreCase("A") || type.equalsIgnoreCase("A_" + StaffDetailClass.pp)){
                holder.active_text.setText(list.get(position).getBoys_count());
                holder.departed_layout.setVisibility(View.GONE);
            if(list.get(position).getBoys_count().equalsIgnoreCase("null")||list.get(position).getBoys_count().equalsIgnoreCase("0")){
                holder.txticon.setVisibility(View.GONE);
                holder.moredetails.setVisibility(View.GONE);
            }else{
                holder.txticon.setVisibility(View.VISIBLE);
                holder.moredetails.setVisibility(View.VISIBLE);
            }
        }

        else if(type.equalsIgnoreCase("S")){

                holder.active_text.setText(list.get(position).getBoys_count());
                holder.departed_text.setText(list.get(position).getGirls_count());

            }

        // The row icons use the font passed to the constructor.
        holder.actv_icn.setTypeface(typeface);
        holder.dprtd_icn.setTypeface(typeface);
        // The section name goes into the view with id Balance, under the fixed "Staff Category"
        // and "Department" captions.
        holder.boys_count.setText(list.get(position).getSection_name());
        holder.Installment.setText("Staff Category");
        holder.amount.setText("Department");
        // A local typeface hides the field of the same name. It is loaded from assets on every
        // bind and used only for the details icon.
        Typeface typeface=Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
        holder.txticon.setTypeface(typeface);
        // Tapping the more-details area opens Employee_Info_mngmt with the row's details string
        // under "IDSS" and the mode under "IDS". In "A" or "D" mode the screen opens only when the
        // matching count is not exactly "0". In "S" mode a tap does nothing.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(type.equalsIgnoreCase("A")|| type.equalsIgnoreCase("A_" + StaffDetailClass.pp)){
                    if (!list.get(position).getBoys_count().equalsIgnoreCase("0")){
                        String str = list.get(position).getDetails();
                        Intent intent = new Intent(context, Employee_Info_mngmt.class);
                        intent.putExtra("IDSS", str);
                        intent.putExtra("IDS", type);
                        context.startActivity(intent);
                    }
                }else if(type.equalsIgnoreCase("D")|| type.equalsIgnoreCase("D_" + StaffDetailClass.pp)){
                    if (!list.get(position).getGirls_count().equalsIgnoreCase("0")){
                        String str = list.get(position).getDetails();
                        Intent intent = new Intent(context, Employee_Info_mngmt.class);
                        intent.putExtra("IDSS", str);
                        intent.putExtra("IDS", type);
                        context.startActivity(intent);
                    }
                }
                }
        });


        holder.clss_n_scsn_nm.setText(list.get(position).getClass_name());

        // The background is reset to white on each bind, so recycled rows never keep an earlier
        // color.
        holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));

        holder.clss_n_scsn_nm.setTypeface(holder.font_txt);
        holder.Installment.setTypeface(holder.font_txt);
        holder.amount.setTypeface(holder.font_txt);
        holder.boys_count.setTypeface(holder.font_txt);
        holder.departed_text.setTypeface(holder.font_txt);
        holder.active_text.setTypeface(holder.font_txt);
        holder.moredetails.setTypeface(holder.font_txt);
        holder.active.setTypeface(holder.font_txt);
        holder.departed.setTypeface(holder.font_txt);


        return convertView;
    }
}
