/*
 * Shows one row per monthly assignment record (user type, month and count) and opens
 * MonthDetailClass when a row's view_assign text is tapped. Colors depend on
 * Singlton.getInstance().UserTypeID; the typeface passed in styles the tap target, while a bundled
 * font styles the other texts. The click reads month ID, month name and user type from
 * AssignmentClass.staffDetailModelArrayList at the row's index rather than from list, so that
 * static list must hold the same rows in the same order.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.MonthAssignmentModel;
import com.alledor.entab.principal_Module.principalActivities.AssignmentClass;
import com.alledor.entab.principal_Module.principalActivities.MonthDetailClass;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class MonthDetailAdapter extends BaseAdapter {
    Context context;
    ArrayList<MonthAssignmentModel> list;
    String ActualDate;

    Typeface typefacedd;
Context mContext;
    /**
     * The typeface argument is applied only to view_assign on each bind.
     */
    public MonthDetailAdapter(Context context, ArrayList<MonthAssignmentModel> arrayList,Typeface typefaface) {

        this.context = context;
        this.list = arrayList;
        this.typefacedd=typefaface;




    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.mothly_assign_layout, null);


            holder.tvAccountNo = (TextView) view.findViewById(R.id.tvAccountNo);
            holder.tvIssuiDate = (TextView) view.findViewById(R.id.tvIssuiDate);
            holder.tvtc = (TextView) view.findViewById(R.id.tvtc);
            holder.view_assign = (TextView) view.findViewById(R.id.view_assign);
            holder.view_assign_clk = (FrameLayout) view.findViewById(R.id.view_assign_clk);
            holder.total_text = (TextView) view.findViewById(R.id.total_text);
            // The bundled font is loaded once per inflated row and reused when the row is
            // recycled.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        holder.tvAccountNo.setText(list.get(i).getUsertype());
        holder.tvIssuiDate.setText(list.get(i).getMonth());
        holder.tvtc.setText(list.get(i).getCount());
        holder.view_assign.setTypeface(typefacedd);
// Colors are chosen on every bind from shared singleton state, so a change to UserTypeID shows on
// the next redraw. When it equals 7, the user-type cell also gets a background color.
if(Singlton.getInstance().UserTypeID==7){
    holder.tvAccountNo.setBackgroundColor(Color.parseColor("#0AADB2"));
    holder.view_assign.setTextColor(Color.parseColor("#0AADB2"));
}else{
    holder.view_assign.setTextColor(Color.parseColor("#FFC94412"));
}




        // Rebuilt on each bind so it captures the current i, and a recycled view opens the row it
        // now shows.
        holder.view_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String month= AssignmentClass.staffDetailModelArrayList.get(i).getMonthID();
                String mo= AssignmentClass.staffDetailModelArrayList.get(i).getMonth();
                String ser= AssignmentClass.staffDetailModelArrayList.get(i).getUsertype();

                // Android throws when startActivity is called from a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK, which is not set here, so this adapter needs an Activity
                // context.
                Intent intent = new Intent(context,MonthDetailClass.class);
                intent.putExtra("MONTHID",month);
                intent.putExtra("MONTH_NAME",mo);
                intent.putExtra("USERTYPE",ser);


                context.startActivity(intent);
            }
        });








        holder.tvAccountNo.setTypeface(holder.font_txt);
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);
        holder.total_text.setTypeface(holder.font_txt);


        return view;
    }

    /**
     * Cached child views and bundled font for one inflated row, stored in the view's tag.
     */
    private class ViewHolder {
        private TextView tvAccountNo;
        private TextView tvIssuiDate;
        private TextView tvtc;
        private TextView view_assign,total_text;
        private Typeface font_txt;
        FrameLayout view_assign_clk ;
    }
}
