/*
 * Lists users with checkboxes, seeding each box from the model's isSelected flag and writing every
 * change back to ManagementFragment.mailModelArrayList at the same index. Check states live in the
 * static mCheckStatess, which each constructor replaces. That write-back uses the row position as
 * its index, so list and ManagementFragment.mailModelArrayList have to hold the same users in the
 * same order.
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

import com.alledor.entab.principal_Module.principalActivities.ManagementFragment;
import com.alledor.entab.principal_Module.principalModels.PrincipalUserModel;
import com.alledor.entab.ui.R;

import java.util.List;

public class ManagementAdapter extends BaseAdapter {
 public static SparseBooleanArray mCheckStatess;


    private Context context;

    private List<PrincipalUserModel> list;

    String result[];
    public ManagementAdapter(Context context, List<PrincipalUserModel> lst) {
        super();
        // Assigns the static map through this, so it replaces the map for every instance.
        this.mCheckStatess = new SparseBooleanArray(lst.size());
        this.list = lst;

        this.context = context;
        this.result = new String[lst.size()];
        mCheckStatess.clear();
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_check, null);
            holder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");

            convertView.setTag(holder);



        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.ref = position;
        holder.tv.setText(list.get(position).getUsername());
        boolean isState=list.get(position).isSelected();
        if (holder.ref == position) {
            holder.box.setTag(position);
            // For an unselected model the stored state decides, defaulting to unchecked. For a
            // selected model a stored state still decides the box, defaulting to checked, and the
            // position is then recorded as checked.
            if(isState == false){
                holder.box.setChecked(mCheckStatess.get(position, false));
            }else if(isState == true){
                holder.box.setChecked(mCheckStatess.get(position, true));
                mCheckStatess.put(position, true);
            }
        }

        // A new listener is built on each bind and captures that bind's position.
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckStatess.put((Integer) buttonView.getTag(), isChecked);
                // When a recycled view is rebound, setChecked above fires the previous listener
                // while holder.ref already holds the new position; this check then skips the model
                // write for the stale position.
                if (holder.ref== position) {
                    ManagementFragment.mailModelArrayList.get(position).setSelected ( isChecked );
                }
            }
        });
        holder.tv.setTypeface(holder.font_txt);
        return convertView;
    }

    public boolean isChecked(int position) {
        return mCheckStatess.get(position, false);
    }

    /**
     * Changes only the stored state and redraws; the model's isSelected flag is not touched here.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStatess.put(position, isChecked);

        notifyDataSetChanged();
    }

    public void toggle(int position) {
        setChecked(position, !isChecked(position));
    }

    class ViewHolder {
        protected TextView tv;
        protected CheckBox box;
        private Typeface font_txt;
        protected int ref;
    }

}
