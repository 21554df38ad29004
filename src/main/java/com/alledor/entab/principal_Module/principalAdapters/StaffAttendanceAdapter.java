/*
 * Feeds a ListView with one row per StaffAttendanceModel, showing a month name with its absent,
 * half-day and present figures as text. getView inflates the row layout only when no view is
 * handed back for reuse, and keeps the row's child views in a ViewHolder stored as the view's tag
 * so recycled rows skip the lookups. Every field is written on each call, so nothing from a
 * recycled row's earlier position stays visible.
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

import com.alledor.entab.principal_Module.principalModels.StaffAttendanceModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffAttendanceAdapter extends BaseAdapter {
    Context context;
    ArrayList<StaffAttendanceModel> list;
    ListView list1;
    Context mContext;

    public StaffAttendanceAdapter(Context context, ArrayList<StaffAttendanceModel> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.list1 = listView;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, which is held by reference rather than copied.
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflt_prncpl_attndnc, (ViewGroup) null);
            viewHolder.absnt = (TextView) view.findViewById(R.id.absnt);
            viewHolder.mnth_name = (TextView) view.findViewById(R.id.mnth_name);
            viewHolder.prsnt = (TextView) view.findViewById(R.id.prsnt);
            viewHolder.key = (LinearLayout) view.findViewById(R.id.key);
            viewHolder.hlf_dy = (TextView) view.findViewById(R.id.hlf_dy);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the first row shows the key; every other row hides it.
        if (i == 0) {
            viewHolder.key.setVisibility(View.VISIBLE);
        } else {
            viewHolder.key.setVisibility(View.GONE);
        }
        // The text "null" is shown as a blank month name; a null value itself throws here.
        if (!this.list.get(i).getYaxis1().equalsIgnoreCase("null")) {
            viewHolder.mnth_name.setText(this.list.get(i).getYaxis1());
        } else {
            viewHolder.mnth_name.setText("");
        }
        // Columns map from the model as follows: getXaxis to absent, getYaxis2 to half day, and
        // getYaxis4 to present.
        viewHolder.absnt.setText(this.list.get(i).getXaxis());
        viewHolder.hlf_dy.setText(this.list.get(i).getYaxis2());
        viewHolder.prsnt.setText(this.list.get(i).getYaxis4());

        return view;
    }

    private class ViewHolder {
        private TextView absnt, prsnt, mnth_name, hlf_dy;
        private LinearLayout key;

        private ViewHolder() {
        }
    }
}
