/*
 * Binds a list of FeeDetailModel rows to the head_list layout for a ListView, one row per entry.
 * getView inflates a row once and caches its three TextViews and an asset font in a ViewHolder
 * stored as the view's tag. On every call, whether the row is fresh or recycled, it rewrites both
 * value texts from the model at that position. The list is kept by reference, so getCount and
 * getView read any later changes the caller makes to it.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeDetailAdapter extends BaseAdapter {
    Context context, mContext;
    ArrayList<FeeDetailModel> list;
    Typeface typeface, typefacedd;
    String ActualDate;

    public FeeDetailAdapter(Context context, ArrayList<FeeDetailModel> list,Typeface typeface) {
        this.context = context;
        this.list = list;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the model, so callers that want the row data must
        // index the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.head_list, null);
            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
            holder.tvDetails = (TextView) convertView.findViewById(R.id.tviiii);



            // The asset font is loaded once per inflated row and kept in the holder, so recycled
            // rows reuse it instead of reading the asset again.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // tvDetails uses the typeface passed to the constructor. The two value fields use the asset
        // font.
        holder.tvDetails.setTypeface(typeface);


        // Classes fills the first value field and Pay fills the second. Both are set on every
        // bind, so a recycled row never shows an earlier row's values.
        holder.tvIssuiDate.setText(list.get(position).getClasses());
        holder.tvtc.setText(list.get(position).getPay());

        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvIssuiDate,tvDetails,tvtc ;

        private Typeface font_txt;
    }
}
