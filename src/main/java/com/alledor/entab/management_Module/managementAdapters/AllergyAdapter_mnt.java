/*
 * Feeds a ListView with one row per AllergyModel, reusing inflated rows through a ViewHolder
 * stored as each row's tag. getView inflates the shared immunization_layout_mnt layout only when
 * no recycled view is offered. At that point it fixes the three heading labels and loads the row
 * font. Then, on every call, it writes the item's medicine, remarks and allergy name and applies
 * that font to all six text views.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.health.AllergyModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AllergyAdapter_mnt extends BaseAdapter {

    Context context;
    ArrayList<AllergyModel> list;
    ListView list1;

    Typeface typefacedd ;

    /**
     * Keeps the caller's list by reference, so rows reflect later changes once the adapter is
     * notified. The list must not be null, because getCount and getView read it directly.
     */
    public AllergyAdapter_mnt(Context ctx, Typeface typeface, ArrayList<AllergyModel> listItem,
                              ListView lvItem) {
        this.context = ctx;
        this.list = listItem;
        this.list1 = lvItem;
        this.typefacedd=typeface;


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;




        // A null convertView means no recycled row is available. The headings and the font asset
        // are set up only here because they are the same for every item, and recycled rows keep
        // them through the tag.
        if (convertView == null) {
            holder = new ViewHolder();


            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.immunization_layout_mnt, null);
            holder.tvAccountNo = (TextView) convertView.findViewById(R.id.tvAccountNo);
            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvtxt1 = (TextView) convertView.findViewById(R.id.tx1);
            holder.tvtxt2 = (TextView) convertView.findViewById(R.id.txt2);

            holder.tvtxt1.setText("Allergy");
            holder.tvtxt2.setText("Medicine");

            holder.tvremarks=(TextView) convertView.findViewById(R.id.remarks);
            holder.tvremarks.setText("Remarks");
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fields follow the layout ids, not their names: tvAccountNo shows the medicine,
        // tvIssuiDate the remarks and tvTitle the allergy name. They are rewritten on each call
        // because a recycled row still holds the previous item's text.
        holder.tvAccountNo.setText(list.get(position).getMedicne());
        holder.tvIssuiDate.setText(list.get(position).getAllergyRemarks());
        holder.tvTitle.setText(list.get(position).getAllergyName());

        holder.tvAccountNo .setTypeface(holder.font_txt);
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvTitle.setTypeface(holder.font_txt);
        holder.tvtxt1.setTypeface(holder.font_txt);
        holder.tvtxt2.setTypeface(holder.font_txt);
        holder. tvremarks.setTypeface(holder.font_txt);


        return convertView;
    }

    private class ViewHolder {
        private TextView tvAccountNo, tvIssuiDate, tvTitle, tvtxt1, tvtxt2, tvremarks;

        private Typeface font_txt;
    }

}
