/*
 * Lists students, each with a checkbox, and tracks the checked state in a static
 * SparseBooleanArray keyed by row position. Building a new adapter replaces that array, so the
 * state starts empty. Taps on a box write back through onCheckedChanged, which reads the position
 * from the box's tag. Bulk selection checks every entry except those whose UID is "0", and bulk
 * deselection clears all of them.
 */
package com.alledor.entab.parent.parentAdapters;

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

public class ParentAdapter extends BaseAdapter implements CheckBox.OnCheckedChangeListener{

    private List<ParentStudModel> list;
    private  Context context;
    public static SparseBooleanArray mCheckStatesd;
    String[] arrtemp;

    public ParentAdapter(Context context, List<ParentStudModel> list) {
        // The static field is reassigned, so any state held for an earlier adapter is discarded. A
        // null list throws here, before getCount's null check can apply.
        mCheckStatesd = new SparseBooleanArray(list.size());
        this.list = list;
        this.context = context;
        arrtemp = new String[list.size()];
        mCheckStatesd.clear();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list.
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
    public View getView(int ref, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.par_stu_list_check, null);
            viewHolder.box = (CheckBox) view.findViewById(R.id.checkBox1);
            viewHolder.tv = (TextView) view.findViewById(R.id.tv_contact_name);

            viewHolder.tv_uid = (TextView) view.findViewById(R.id.tv_uid);
            viewHolder.namestudent = (TextView) view.findViewById(R.id.namestudent);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.ref = ref;
        viewHolder.tv.setText(list.get(ref).getUserName());
        viewHolder.namestudent.setText(list.get(ref).getName());
        viewHolder.tv_uid.setText(list.get(ref).getUserID());

        if (viewHolder.ref == ref) {
            // The tag is set before setChecked because the listener from an earlier bind is still
            // attached to a recycled box. The callback then writes the restored value under the
            // new position instead of the old one.
            viewHolder.box.setTag(ref);
            viewHolder.box
                    .setChecked(mCheckStatesd.get(ref, false));
        }
        viewHolder.box.setOnCheckedChangeListener(this);
        return view;
    }


    public boolean isChecked(int position) {
        return mCheckStatesd.get(position, false);
    }

    public void setChecked(int position, boolean isChecked) {
        // Each call notifies the list, so bulk operations redraw once per row.
        mCheckStatesd.put(position, isChecked);
        notifyDataSetChanged();
    }

    public void setAllSelected() {
        try{
            for (int i = 0; i < list.size(); i++) {
                // Rows whose UID is "0" are never selected. A null UID throws inside the try,
                // which stops the loop and leaves the earlier rows checked.
                if(!list.get(i).getUID().equalsIgnoreCase("0")){
                    setChecked(i, true);
                    notifyDataSetChanged();}
            }
        }catch (Exception e){
            e.printStackTrace();}

    }
    /**
     * Always returns true after unchecking every position.
     */
    public boolean setAllDeselected() {
        for (int i = 0; i < list.size(); i++) {

            setChecked(i, false);
        }            return true;}
    public void toggle(int position) {
        setChecked(position, !isChecked(position));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The tag holds the row position set in getView, and it is unboxed to index the shared
        // state.
        mCheckStatesd.put((Integer) buttonView.getTag(), isChecked);

    }

    class ViewHolder{
        protected TextView tv,namestudent,tv_uid;
        protected CheckBox box;
        protected int ref;
    }

}
