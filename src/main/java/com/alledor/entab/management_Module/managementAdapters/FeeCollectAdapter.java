/*
 * Lists fee collection by class and amount in a ListView. A tap on a row, or on its details icon,
 * opens FeeDetailsClassWise for that row. The row's class and section ids go in as one combined
 * string, and the installment id is passed separately. View holders keep inflation and font
 * loading to the first bind of each row.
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

import com.alledor.entab.management_Module.managementActivities.FeeDetailsClassWise;
import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeCollectAdapter extends BaseAdapter {


    Context context;
    String ActualDate;
    ArrayList<FeeCollectionModel> list;
    Context mContext;
    Typeface typeface;
    /**
     * The typeface passed in is used only for the details icon. Row text uses a font the holder
     * loads from assets.
     */
    public FeeCollectAdapter(Typeface typeface,Context context, ArrayList<FeeCollectionModel> list) {
        this.context = context;
        this.list = list;
        this.typeface = typeface;


    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class ViewHolder {
        private TextView Classes;
        private TextView Amount,tv1,tv2,moredetails,detailsicon;
        LinearLayout mainlayout;

        private Typeface font_txt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // New rows are inflated and tagged with their holder. Recycled rows reuse it through
        // getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.mnth_ws_clss_dtl, null);


            holder.Classes = (TextView) convertView.findViewById(R.id.Classes);
            holder.detailsicon = (TextView) convertView.findViewById(R.id.detailsicon);
            holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.moredetails = (TextView) convertView.findViewById(R.id.moredetails);
            holder.mainlayout=(LinearLayout)convertView.findViewById(R.id.mainlayout);

            // The text font is loaded once for each inflated row, not on each bind.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);

        } else {
            holder = (FeeCollectAdapter.ViewHolder) convertView.getTag();
        }
        holder.detailsicon.setTypeface(typeface);

        holder.Classes.setText(list.get(position).getClasses());

        holder.Amount.setText(list.get(position).getAmount());


        // The intent is built when the tap happens, from the position captured at bind time.
        // Example: class id "5" and section id "2" give "5_2" under "IDSS", and the installment id
        // goes under "ID".
        holder.detailsicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = list.get(position).getClassID() + "_" + list.get(position).getSectionID();
                String installmentId = list.get(position).getInstallmentID();
                Intent intent = new Intent(context, FeeDetailsClassWise.class);
                intent.putExtra("IDSS", str);
                intent.putExtra("ID", installmentId);
                context.startActivity(intent);
            }
        });
        // The same target is attached to the whole row, so a tap anywhere on it works as a tap on
        // the icon does. Both listeners are replaced on every bind, so a recycled row opens its
        // current item.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = list.get(position).getClassID() + "_" + list.get(position).getSectionID();
                String installmentId = list.get(position).getInstallmentID();
                Intent intent = new Intent(context, FeeDetailsClassWise.class);
                intent.putExtra("IDSS", str);
                intent.putExtra("ID", installmentId);
                context.startActivity(intent);
            }
        });

        // Fonts are applied on every bind. This costs little because the font object is cached in
        // the holder.
        holder.Amount.setTypeface(holder.font_txt);
        holder.Classes.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        holder.tv2.setTypeface(holder.font_txt);
        holder.moredetails.setTypeface(holder.font_txt);


        return convertView;
    }
}
