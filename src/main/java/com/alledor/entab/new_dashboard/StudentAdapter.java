/*
 * Lists parent students as rows, each with a name, an upper-cased user ID and a checkbox, and
 * records which positions are checked. Check states live in a static SparseBooleanArray keyed by
 * list position, and each new adapter replaces it, so every instance and any outside reader sees
 * the latest adapter's states. Taps on a box reach onCheckedChanged, which writes the state under
 * the box's stored position. setChecked, toggle and the bulk select methods write the same array
 * and redraw the list.
 */
package com.alledor.entab.new_dashboard;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alledor.entab.parent.parentModels.ParentStudModel;
import com.alledor.entab.ui.R;

import java.util.List;

public class StudentAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Public and static, so every instance shares it. A position missing from it counts as
     * unchecked.
     */
    public static SparseBooleanArray mCheckStatesds;
    String[] arrtemp;
    private List<ParentStudModel> list;
    private Context context;

    public StudentAdapter(Context context, List<ParentStudModel> list) {
        mCheckStatesds = new SparseBooleanArray(list.size());
        this.list = list;
        this.context = context;
        arrtemp = new String[list.size()];
        mCheckStatesds.clear();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row view is inflated only when none is supplied for reuse, and its holder is
        // stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.par_stu_list_check, null);
            holder.box = (CheckBox) convertView
                    .findViewById(R.id.checkBox1);
            holder.tv = (TextView) convertView
                    .findViewById(R.id.tv_contact_name);
            holder.tv_uid = (TextView) convertView
                    .findViewById(R.id.tv_uid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ref = position;

        holder.tv.setText(list.get(position).getName());
        // toUpperCase needs a non-null user ID.
        holder.tv_uid.setText(list.get(position).getUserID().toUpperCase());
        if (holder.ref == position) {
            // The position is stored on the box before setChecked, so the change callback fired by
            // setChecked records the state under this row, not the row the box showed before.
            holder.box.setTag(position);
            holder.box.setChecked(mCheckStatesds.get(position, false));
        }
        holder.box.setOnCheckedChangeListener(this);
        return convertView;
    }

    public boolean isChecked(int position) {
        return mCheckStatesds.get(position, false);

    }

    public void setChecked(int position, boolean isChecked) {
        mCheckStatesds.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * Checks every row whose UID is not "0" and leaves rows with UID "0" unchanged. Any exception,
     * such as a null UID, stops the loop and is printed, and the rows checked so far stay checked.
     */
    public void setAllSelected() {
        try {

            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getUID().equalsIgnoreCase("0")) {
                    setChecked(i, true);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks each position and always returns true.
     */
    public boolean setAllDeselected() {
        for (int i = 0; i < list.size(); i++) {
            setChecked(i, false);
        }
        return true;
    }

    public void toggle(int position) {
        setChecked(position, !isChecked(position));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The tag holds the row's position as set in getView.
        mCheckStatesds.put((Integer) buttonView.getTag(), isChecked);
    }

    class ViewHolder {
        protected CheckBox box;
        protected TextView tv;
        protected int ref;
        protected TextView tv_uid;
    }
}
