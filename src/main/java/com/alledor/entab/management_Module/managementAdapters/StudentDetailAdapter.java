/*
 * Shows per-class student strength from StudentDetailModel records in rows of the
 * student_lay_cartwise layout: a class label plus active, new and TC counts. Tapping one of the
 * three count areas opens StudentTotalStrength_mnt for that class and category, but only when the
 * tapped count is not "0". Rows are recycled through a ViewHolder in the view's tag. The typeface
 * given to the constructor goes on the three icon views, and an asset font goes on the text.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementActivities.StudentTotalStrength_mnt;
import com.alledor.entab.management_Module.managementModel.StudentDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentDetailAdapter extends BaseAdapter {

    String ActualDate;
    Context mContext;

    ArrayList<StudentDetailModel> list;
    Context context;

    Typeface typeface;



    public StudentDetailAdapter(Context context, ArrayList<StudentDetailModel> list,Typeface typeface) {
        this.context = context;
        this.list = list;
        this.typeface=typeface;



    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, and getItemId returns the position as the id,
        // rather than anything taken from the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        View rowView;

        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.student_lay_cartwise, null);
            holder.slno = (TextView) rowView.findViewById(R.id.slno);
            holder.mainlayoout = (LinearLayout)rowView.findViewById(R.id.mainlayoout);
            holder.tc_clk = (LinearLayout) rowView.findViewById(R.id.tc_clk);
            holder.actv_clk = (LinearLayout) rowView.findViewById(R.id.actv_clk);
            holder.nw_adm_clk = (LinearLayout) rowView.findViewById(R.id.nw_adm_clk);
            // tvAccountNo, tvIssuiDate and tvtc hold the active, new and TC counts respectively,
            // as bound further down.
            holder.tvAccountNo = (TextView) rowView.findViewById(R.id.tvSumTotalDue);
            holder.tvIssuiDate = (TextView) rowView.findViewById(R.id.tvSumTotalPaid);
            holder.tvtc = (TextView) rowView.findViewById(R.id.tvSumNetBalance);
            holder.nw_adm_icn = (TextView) rowView.findViewById(R.id.nw_adm_icn);
            holder.tc_icn = (TextView) rowView.findViewById(R.id.tc_icn);
            holder.actv_icn = (TextView) rowView.findViewById(R.id.actv_icn);
            holder.tvActiveLabel = (TextView) rowView.findViewById(R.id.tvsalary1);
            holder.tvNewLabel = (TextView) rowView.findViewById(R.id.tvsalary111);
            holder.tvTcLabel = (TextView) rowView.findViewById(R.id.tvsalary11111);

            holder.font_txt = Typeface.createFromAsset(context.getAssets(),
                    "pt_semibold.ttf");
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }


        // The class name is compared with "Grand Total" ignoring case. A match makes mainlayoout
        // visible; for any other row its visibility is left as it was, recycled views included.
        if (list.get(position).getClasses().equalsIgnoreCase("Grand Total")){
            holder.mainlayoout.setVisibility(View.VISIBLE);
        }

        holder.actv_icn.setTypeface(typeface);
        holder.nw_adm_icn.setTypeface(typeface);
        holder.tc_icn.setTypeface(typeface);






        // For example, a class of "5-A" is shown as "Class : 5-A".
        holder.slno.setText("Class : "+list.get(position).getClasses());

        holder.tvAccountNo.setText(list.get(position).getActive());

        // The handler reads list.get(position) when tapped rather than at bind time, so it sees
        // the list as it is at that moment.
        holder.actv_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is compared as text, so only the exact string "0" stops the jump; any
                // other value, an empty one included, opens the screen.
                if (!list.get(position).getActive().equalsIgnoreCase("0")) {


                    String classs = StudentDetailAdapter.this.list.get(position).getClassID();
                    Intent intent = new Intent(context, StudentTotalStrength_mnt.class);
                    // AssgnType is a category letter, an underscore and the class id, so class id
                    // "12" gives "A_12". Type is "S" here, "N" for new and "T" for TC. Name is a
                    // fixed label for the category.
                    intent.putExtra("AssgnType", "A_" + classs);
                    intent.putExtra("Type", "S");
                    intent.putExtra("Name", "Active Students");
                    context.startActivity(intent);

                }
            }
        });

        holder.tvIssuiDate.setText(list.get(position).getNew());

        holder.nw_adm_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!list.get(position).getNew().equalsIgnoreCase("0")) {

                    String classs = StudentDetailAdapter.this.list.get(position).getClassID();
                    Intent intent = new Intent(context, StudentTotalStrength_mnt.class);
                    intent.putExtra("AssgnType", "N_" + classs);
                    intent.putExtra("Type", "N");
                    intent.putExtra("Name", "New Students");
                    context.startActivity(intent);

                }

            }
        });


        holder.tvtc.setText(list.get(position).getTC());
        holder.tc_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule applies for TC: class id "12" with a TC count of "3" sends
                // AssgnType "T_12" and Type "T", while a count of "0" opens nothing.
                if (!list.get(position).getTC().equalsIgnoreCase("0")) {

                    String classs = StudentDetailAdapter.this.list.get(position).getClassID();
                    Intent intent = new Intent(context, StudentTotalStrength_mnt.class);
                    intent.putExtra("AssgnType", "T_" + classs);
                    intent.putExtra("Type", "T");
                    intent.putExtra("Name", "TC/Dropout Students");
                    context.startActivity(intent);

                }
            }
        });

        holder.slno.setTypeface(holder.font_txt);
        holder.tvAccountNo.setTypeface(holder.font_txt);
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        holder.tvActiveLabel.setTypeface(holder.font_txt);
        holder.tvTcLabel.setTypeface(holder.font_txt);
        holder.tvNewLabel.setTypeface(holder.font_txt);


        return rowView;
    }

    private class ViewHolder {
        private TextView tvAccountNo, tvIssuiDate,tvActiveLabel,tvNewLabel,tvTcLabel,
                tvtc,slno,tc_icn,nw_adm_icn,actv_icn;
        LinearLayout tc_clk,actv_clk,nw_adm_clk,mainlayoout;
        private Typeface font_txt;

    }


}
