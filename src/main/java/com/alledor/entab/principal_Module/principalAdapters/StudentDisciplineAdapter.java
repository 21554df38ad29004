/*
 * Shows discipline records from DisciplineModel items as ListView rows, each with the action date,
 * the action area and who took the action. Rows are recycled through a ViewHolder kept as the
 * view's tag, and only three of the cached text views receive data when a row is bound.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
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

public class StudentDisciplineAdapter extends BaseAdapter {

    ArrayList<DisciplineModel> list;
    Context context;
    ListView list1;

    /**
     * The list is kept by reference, so entries the caller adds show up once the ListView redraws.
     */
    public StudentDisciplineAdapter(Context context, ArrayList<DisciplineModel> list, ListView list1) {
        this.context = context;
        this.list = list;
        this.list1 = list1;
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
        final ViewHolder holder;

        // Inflates inflate_discipline only when no recycled view is offered and caches its text
        // views in a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inflate_discipline, null);

            holder.tvdate = (TextView) convertView.findViewById(R.id.date);
            holder.tvparti = (TextView) convertView.findViewById(R.id.particular);
            holder.tvremark = (TextView) convertView.findViewById(R.id.remarks);
            holder.ttt =(TextView) convertView.findViewById(R.id.ttt);
            holder.tt =(TextView) convertView.findViewById(R.id.tt);
            holder.headname =(TextView) convertView.findViewById(R.id.headname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getActionDate1 fills the date view, getActionarea1 the particular view and
        // getActionTakenBy1 the remarks view.
        holder.tvdate.setText(list.get(position).getActionDate1());
        holder.tvparti.setText((list.get(position).getActionarea1()));
        holder.tvremark.setText((list.get(position).getActionTakenBy1()));
        return convertView;
    }

    private class ViewHolder {
        private TextView tvdate,tt,tvparti,tvremark,ttt,headname;
        private LinearLayout hide;
    }
}
