/*
 * Feeds a ListView with one row per DiseaseModel, using the same immunization_layout_mnt row as
 * the allergy list but with other headings. getView inflates and tags a ViewHolder only when no
 * recycled row is offered, setting the Disease Name, Disease Year and Remarks headings and loading
 * the font asset there. Every call then writes the item's year, remarks and name and applies the
 * font to all six text views.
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

import com.alledor.entab.principal_Module.health.DiseaseModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class DiseaseAdapter_mnt extends BaseAdapter {

    Context context;
    ArrayList<DiseaseModel> list;
    ListView list1;
    Typeface typefacedd ;

    /**
     * Holds the caller's list by reference, so it must be non-null. getItem and getItemId both
     * return the position, which means IDs shift when items are inserted or removed.
     */
    public DiseaseAdapter_mnt(Context ctx, Typeface typeface, ArrayList<DiseaseModel> listItem,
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;



        // Headings are written only when a row is first inflated, because they never differ
        // between items; recycled rows reuse them from the tag.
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

            holder.tvtxt1.setText("Disease Name");
            holder.tvtxt2.setText("Disease Year");

            holder.tvremarks=(TextView) convertView.findViewById(R.id.remarks);
           holder.tvremarks.setText("Remarks");


            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields follow the ids, not their names: tvAccountNo shows the year, tvIssuiDate the
        // remarks and tvTitle the disease name. Each is rewritten per call so recycled rows show
        // the current item.
        holder.tvAccountNo.setText(list.get(position).getYear());
        holder.tvIssuiDate.setText(list.get(position).getDiseaseRemarks());
        holder.tvTitle.setText(list.get(position).getDiseaseName());

        holder.tvTitle.setTypeface(holder.font_txt);
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvAccountNo.setTypeface(holder.font_txt);
        holder. tvremarks.setTypeface(holder.font_txt);
        holder.tvtxt1.setTypeface(holder.font_txt);
        holder.tvtxt2.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {
        public TextView tvAccountNo, tvIssuiDate, tvTitle,tvremarks,tvtxt1, tvtxt2;

        private Typeface font_txt;
    }

}
