/*
 * Feeds a ListView with one row per ImmunizationModel, using the immunization_layout row. A row is
 * inflated only when the ListView has no recycled view to offer. At that point its text views are
 * found, the remarks label is set and the holder is stored as the row's tag. Each call then writes
 * the three values for the position into the cached views.
 */
package com.alledor.entab.principal_Module.health;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class ImmunizationAdapter extends BaseAdapter {

    Context context;
    ArrayList<ImmunizationModel> list;
    ListView list1;
    Typeface typefacedd;

    public ImmunizationAdapter(Context con, Typeface typefacedd, ArrayList<ImmunizationModel> list, ListView list1) {
        this.context = con;
        this.list = list;
        this.list1 = list1;
        this.typefacedd = typefacedd;
    }

    @Override
    public int getCount() {
        // The row count comes from the list given to the constructor.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView needs a new row. Otherwise the ViewHolder saved in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.immunization_layout, null);
            holder.tvAccountNo = (TextView) convertView
                    .findViewById(R.id.tvAccountNo);
            holder.tvIssuiDate = (TextView) convertView
                    .findViewById(R.id.tvIssuiDate);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tvTitle);

            holder.tvremarks = (TextView) convertView
                    .findViewById(R.id.remarks);

            // Only the remarks label is set here. The tx1 and txt2 labels keep whatever text the
            // layout gives them.
            holder.tvremarks.setText("Remarks");

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The title goes in tvAccountNo, the remarks in tvIssuiDate and the immunization name in
        // tvTitle. They are rewritten on every call so recycled rows show the current item.
        holder.tvAccountNo.setText(list.get(position).getTitle());
        holder.tvIssuiDate.setText(list.get(position).getRemarks());
        holder.tvTitle.setText(list.get(position).getImmunName());


        return convertView;
    }

    /**
     * Caches the four text views a row needs so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView tvAccountNo;
        private TextView tvIssuiDate;
        private TextView tvTitle;
        private TextView tvremarks;
    }
}
