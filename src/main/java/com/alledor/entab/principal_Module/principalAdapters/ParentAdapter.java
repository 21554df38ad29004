/*
 * Shows parent–student entries as rows with a check box, name and user ID, and records checked
 * positions in a static SparseBooleanArray keyed by position. getView tags each check box with its
 * position and registers the adapter as its listener, so a user tap writes straight into that
 * array. setChecked, toggle, setAllSelected and setAllDeselected change the array from code and
 * refresh the list. Because the array is static, all instances share it, and each new adapter
 * wipes the states kept by earlier ones.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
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

public class ParentAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{

    private List<ParentStudModel> list;

    private Context context;
    /**
     * Public and static, so other classes can read selections without holding the adapter. Its
     * positions refer to the list given to the most recently built adapter.
     */
    public static SparseBooleanArray mCheckStatesd;

    String[] arrtemp;

    public ParentAdapter(Context getapplicationcontext, List<ParentStudModel> list2) {
        mCheckStatesd = new SparseBooleanArray(list2.size());
        this.list = list2;
        this.context = getapplicationcontext;
        arrtemp = new String[list2.size()];
        mCheckStatesd.clear();

    }

    public int getCount() {
        // A null list yields zero rows instead of throwing.
        if (list == null || list.size() == 0)
            return 0;
        else
            return list.size();
    }

    public Object getItem(int position) {
        // Returns the model itself, unlike the adapters that return the position.
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.par_stu_list_check, null);
            holder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.tv_uid = (TextView) convertView.findViewById(R.id.tv_uid);
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ref = position;
        holder.tv.setText(list.get(position).getUserName());
        holder.tv_uid.setText(list.get(position).getUserID());


        if (holder.ref == position) {
            // set data to views
            holder.box.setTag(position);
            holder.box.setChecked(mCheckStatesd.get(position, false));
        }
        // Registered after setChecked, so the first bind of a new row does not fire the listener.
        // Later binds of that row do fire it, but only write back the same value.
        holder.box.setOnCheckedChangeListener(this);

        holder.tv.setTypeface(holder.font_txt);
        holder.tv_uid.setTypeface(holder.font_txt);

        return convertView;
    }
    public boolean isChecked(int position) {
        return mCheckStatesd.get(position, false);
    }

    public void setChecked(int position, boolean isChecked) {
        mCheckStatesd.put(position, isChecked);
        // Each call refreshes the whole list, so setAllSelected and setAllDeselected trigger at
        // least one refresh per entry they change.
        notifyDataSetChanged();
    }

    // Checks every entry except those whose UID is "0"
    public void setAllSelected() {

        // Entries whose UID is "0" are left unchecked. An entry with a null UID is checked.
        try {
            for (int i = 0; i < list.size(); i++) {
                if ("0".equalsIgnoreCase(list.get(i).getUID())){

                }else{
                    setChecked(i, true);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setAllDeselected()
    {
        // Only positions below the current list size are cleared, so states stored for higher
        // positions remain.
        for(int i=0;i<list.size();i++){
            setChecked(i, false);
        }
        // Always returns true.
        return true;
    }

    /* Flips the checked state of the entry at the given position */
    public void toggle(int position) {
        setChecked(position, !isChecked(position));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the Integer position set in getView, so a check box without that tag would
        // make this cast fail.
        mCheckStatesd.put((Integer) buttonView.getTag(), isChecked);
    }

    class ViewHolder {

        protected CheckBox box;
        protected TextView tv, tv_uid;
        protected int ref;
        private Typeface font_txt;

    }


}
