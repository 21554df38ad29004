/*
 * Lists discipline records as rows of a ListView, showing each record's date, area and the value
 * from getActionTakenBy1. getView inflates a row only when no recycled view is supplied, stores
 * the looked-up views in a ViewHolder held in the tag, and then binds text and font for the given
 * position. The hide container is collapsed once, at inflation.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.DisciplineModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentDisciplineAdapter_mnt extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so changes to it show up after notifyDataSetChanged.
     */
    ArrayList<DisciplineModel> list;
    ListView listView;
    Context context;

    public StudentDisciplineAdapter_mnt(Context context, ArrayList<DisciplineModel> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;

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

        private Typeface font_txt;
        private TextView tvdate, tvparti, tvremark, ttt, headname, tt;
        private LinearLayout hide;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflate_discipline_mnt,
                    null);

            holder.tvdate = convertView.findViewById(R.id.date);
            holder.tvparti = convertView.findViewById(R.id.particular);
            holder.tvremark = convertView.findViewById(R.id.remarks);
            holder.ttt = convertView.findViewById(R.id.ttt);
            holder.tt = convertView.findViewById(R.id.tt);
            holder.headname = convertView.findViewById(R.id.headname);
            holder.hide = convertView.findViewById(R.id.hide);
            // The font is created once per inflated row and reused whenever that row is recycled.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

            // This is set only when the row is first inflated. Nothing later in getView changes
            // it, so the container stays gone on recycled rows as well.
            holder.hide.setVisibility(View.GONE);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvdate.setText(list.get(position).getActionDate1());
        holder.tvparti.setText(list.get(position).getActionarea1());
        // The remarks view is filled from getActionTakenBy1, not from a remarks field.
        holder.tvremark.setText(list.get(position).getActionTakenBy1());

        holder.tvdate.setTypeface(holder.font_txt);
        holder.tvparti.setTypeface(holder.font_txt);
        holder.tvremark.setTypeface(holder.font_txt);
        holder.ttt.setTypeface(holder.font_txt);
        holder.tt.setTypeface(holder.font_txt);
        holder.headname.setTypeface(holder.font_txt);


        return convertView;
    }
}
