/*
 * Lists fee collection amounts per class and opens PFeeDetailsClassWise when a row's detail icon
 * or its whole layout is tapped. Both taps build the same intent: "IDSS" carries the class ID and
 * section ID joined by an underscore, and "ID" carries the installment ID. The typeface passed to
 * the constructor styles the detail icon text.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.principal_Module.principalActivities.PFeeDetailsClassWise;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class PFeeCollectAdapter extends BaseAdapter  {
    Context context;
    ArrayList<FeeCollectionModel> list;
    String ActualDate;

    Context mContext;
    Typeface typeface;

    /**
     * The typeface comes first in the argument order, ahead of the context and the rows.
     */
    public  PFeeCollectAdapter(Typeface typeface,Context context, ArrayList<FeeCollectionModel> arrayList) {
        this.context = context;
        this.list = arrayList;
        this.typeface =typeface;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // No per-row object or stable ID is exposed; taps are handled inside each row instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.p_mnth_ws_clss_dtl, null);





            holder.   Classes= (TextView) view.findViewById(R.id.Classes);
            holder.   detailsicon= (TextView) view.findViewById(R.id.detailsicon);
            holder.   Amount= (TextView) view.findViewById(R.id.Amount);
            holder.   tv1= (TextView) view.findViewById(R.id.tv1);
            holder.   tv2= (TextView) view.findViewById(R.id.tv2);
            holder.   moredetails= (TextView) view.findViewById(R.id.moredetails);
            holder.   mainlayout= (LinearLayout) view.findViewById(R.id.mainlayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
// Applied on every bind, so recycled rows keep the icon font.
holder.detailsicon.setTypeface(typeface);


        holder.Classes.setText(list.get(i).getClasses());
        holder.Amount.setText(list.get(i).getAmount());



        // Listeners are rebuilt on each bind so they capture the current i and read that row from
        // list when tapped.
        holder.detailsicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: class ID "5" and section ID "2" give "5_2".
                String classSectionID = list.get(i).getClassID() + "_" + list.get( i).getSectionID();
                String installmentID = list.get(i).getInstallmentID();

                Intent in = new Intent(context, PFeeDetailsClassWise.class);
                in.putExtra("IDSS", classSectionID);
                in.putExtra("ID", installmentID);
                // Starting from the adapter's context requires an Activity context, because
                // FLAG_ACTIVITY_NEW_TASK is not set on this intent.
                context.startActivity(in);
            }
        });



        // Same target and extras as the icon tap, so a tap anywhere on the row opens the same
        // detail screen.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String classSectionID = list.get(i).getClassID() + "_" + list.get( i).getSectionID();
                String installmentID = list.get(i).getInstallmentID();

                Intent in = new Intent(context, PFeeDetailsClassWise.class);
                in.putExtra("IDSS", classSectionID);
                in.putExtra("ID", installmentID);
                context.startActivity(in);
            }
        });

        holder.Amount.setTypeface(holder.font_txt);
        holder.Classes.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        holder.tv2.setTypeface(holder.font_txt);
        holder.moredetails.setTypeface(holder.font_txt);
        return view;

    }



    /**
     * Cached child views for one inflated row, stored in the view's tag.
     */
    private class ViewHolder {
        private TextView Classes,detailsicon,Amount,tv1,tv2,moredetails;
        private Typeface font_txt;
        LinearLayout mainlayout;
    }
}
