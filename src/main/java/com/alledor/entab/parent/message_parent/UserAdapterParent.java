/*
 * Supplies checkbox rows for a list of Model contacts. The full set is copied into list_ at
 * construction. The field list is the caller's own list object; filter and filter_empty clear it
 * and refill it with the rows that should be visible. Checked state is kept in two places: the
 * static mCheckStates map, keyed by visible position, and each Model's selected flag. The row
 * checkbox listener and the select-all and deselect-all methods update both. filter rebuilds the
 * map from the flags because filtering changes the positions.
 */
package com.alledor.entab.parent.message_parent;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alledor.entab.model.Model;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserAdapterParent extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{

    private Context context;
    private List<Model> list;
    /**
     * A snapshot of every row given at construction. filter and filter_empty restore from it, so
     * it must stay unfiltered.
     */
    private List<Model> list_ = new ArrayList<>();
    /**
     * Static, so one map is shared by all instances of this adapter; each constructor replaces it,
     * which drops the checks of any earlier adapter.
     */
    public static SparseBooleanArray mCheckStates;
    String[] arrtemp;

    UserAdapterParent(Context context, List<Model> users) {
        this.list = users;
        this.list_.addAll(this.list);
        this.context = context;
        arrtemp = new String[users.size()];
        mCheckStates = new SparseBooleanArray(users.size());
        mCheckStates.clear();
    }

    @Override
    public int getCount() {

        if (list != null && list.size() != 0) {
            return list.size();
        } else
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
    /**
     * Matching is a case-insensitive substring test on the name, in the default locale. Example:
     * rows Anita (selected), Bob and Ryan (selected) filtered with "AN" become [Anita, Ryan], and
     * the map is rebuilt as {0:true, 1:true}. An empty query restores every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(list_);
        } else {
            for (Model vals : list_) {
                if (vals.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(vals);
                }
            }
        }
        mCheckStates.clear();
        for (int loop = 0; loop < list.size(); loop++) {
            if (list.get(loop).isSelected()) {
                mCheckStates.put(loop, true);
            }
        }
        notifyDataSetChanged();
    }

    public int get_counts() {
        return list.size();

    }

    /**
     * Empties the visible rows. Only a single space or the text "null" (in any case) refills them
     * from list_; any other text leaves the list empty. mCheckStates is not rebuilt here.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.equalsIgnoreCase(" ")|| charText.equalsIgnoreCase("null")) {
            list.addAll(list_);
        }
        notifyDataSetChanged();}

    /**
     * Updates only the position map, not the Model's selected flag; toggle relies on this same
     * map.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStates.put(position, isChecked);
        notifyDataSetChanged();
    }
    /**
     * Rows whose message id equals "0" are skipped. An exception, such as a null id, is caught and
     * printed, and the rows already processed stay selected.
     */
    public void setAllSelected() {
        try {
            for (int loop = 0; loop < list.size(); loop++) {
                if(!list.get(loop).getMsgID().equalsIgnoreCase("0")){
                    setChecked(loop, true);
                    list.get(loop).setSelected(true);
                    notifyDataSetChanged();}
            }}catch (Exception e){e.printStackTrace();}
    }

    /**
     * Clears the check states and each Model's selected flag.
     */
    public boolean setAllDeselected() {
        for (int loop = 0; loop < list.size(); loop++) {
            setChecked(loop, false);
            list.get(loop).setSelected(false);
            notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = view;

        final ViewHolder mHolder;

        // A row is inflated only when there is no recycled view; otherwise its ViewHolder is read
        // back from the view's tag.
        if (view == null) {

            mHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_contact_select, null);

            mHolder.box = rowView.findViewById(R.id.checkBox1);
            mHolder.btnDone = rowView.findViewById(R.id.btnDone);
            mHolder.tv = rowView.findViewById(R.id.tv_contact_name);
            rowView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        mHolder.ref = position;


        mHolder.tv.setText(list.get(position).getName().toUpperCase());
        list.get(position).isSelected();
        if (mHolder.ref == position) {
            mHolder.box.setTag(position);
            // The box shows the position map's state, not the Model flag, so both must agree for
            // the display to be right.
            mHolder.box.setChecked(mCheckStates.get(position, false));
        }
        // The second call replaces this one, so only the anonymous listener stays attached.
        // setChecked above runs while the previous binding's listener is still attached. That
        // listener writes the box's tag, which is already the new position, with the value just
        // read from the map. Its ref check then fails, so the old row's Model is left untouched.
        mHolder.box.setOnCheckedChangeListener(this);
        mHolder.box.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tag is the boxed row position set during binding.
                    mCheckStates.put((Integer) buttonView.getTag(), isChecked);
                if (mHolder.ref == position) {
                    list.get(position).setSelected(isChecked);
                }
            }
        });

        return rowView;
    }

    public void toggle(int position) {
        setChecked(position, !isChecked(position));

    }
    @Override

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the checkbox tag. A box with no tag makes the unboxing cast
        // throw a NullPointerException.
        mCheckStates.put((Integer) buttonView.getTag(), isChecked);
    }

    public boolean isChecked(int position) {
        return mCheckStates.get(position, false);
    }

    /**
     * Cached on the row view through setTag, so the findViewById lookups run once per inflated
     * row.
     */
    class ViewHolder {
        protected CheckBox box;
        protected int ref;
        protected TextView tv;
        protected FrameLayout btnDone;
    }


}
