/*
 * Binds each FeeDetailModel row to a ListView. The ID goes in the first column and the classes
 * value in the second. Both text fonts are loaded once for each inflated row and kept in its
 * holder. The third column's visibility comes from substring checks on the showDetails string on
 * every bind.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

/**
 * ListView adapter showing an id and a class per row. The showDetails flag controls whether the third
 * column is shown.
 */
public class FeeDefaulterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FeeDetailModel> list;
    String ActualDate;
    private String showDetails;
    /**
     * showDetails is read only by substring checks in getView.
     */
    public FeeDefaulterAdapter(Context context, ArrayList<FeeDetailModel> list, String showDetails) {
        this.context = context;
        this.list = list;
        this.showDetails=showDetails;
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

    /**
     * Holds the three column views, the text font and the icon font used by the third column.
     */
    private class ViewHolder {
        private TextView tvIssuiDate,tvtc,tvDetails;
        private Typeface font_txt,typeface6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater)context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Runs only for a new row. Recycled rows get their holder back from the tag set below.
            convertView = mInflater.inflate(R.layout.head_list, null);
            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
            holder.tvDetails = (TextView) convertView.findViewById(R.id.tviiii);

            holder.font_txt = Typeface.createFromAsset(context.getAssets(),"pt_semibold.ttf");
            holder.typeface6 = Typeface.createFromAsset(context.getAssets(),"untitled-font-6.ttf");
            convertView.setTag(holder);

        } else {
            holder = (FeeDefaulterAdapter.ViewHolder) convertView.getTag();
        }
        // A substring test, not equality, so any value containing "no" hides the column, and "no"
        // is checked before "yes". A value containing neither leaves the visibility the row
        // already had.
        if (showDetails.contains("no")){
            holder.tvDetails.setVisibility(View.GONE);
        }
        else if (showDetails.contains("yes")){
            holder.tvDetails.setVisibility(View.VISIBLE);
        }
        // The third column always uses the icon font, even when it is hidden.
        holder.tvDetails.setTypeface(holder.typeface6);
        holder.tvIssuiDate.setText(list.get(position).getID());
        // Logs each row's classes value on every bind.
        Log.d("amountttt",list.get(position).getClasses());
        holder.tvtc.setText(list.get(position).getClasses());


        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        return convertView;
    }
}
