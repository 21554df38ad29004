/*
 * Lists users with checkboxes for picking recipients and tracks checked rows by position in the
 * static mCheckStates. A checkbox change reaches mCheckStates through onCheckedChanged, which
 * reads the row position from the box's tag; setChecked, toggle, setAllSelected and
 * setAllDeselected write it directly and refresh. filter and filter_empty rebuild the shown list
 * from list_, the full copy taken in the constructor. Around that rebuild, keepChecks records
 * checked users by identity and moveChecks maps them to their new positions, so a check follows
 * its user rather than its row index.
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

import com.alledor.entab.principal_Module.principalModels.PrincipalUserModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MailAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so one map is shared by every MailAdapter and is readable from other classes; each
     * constructor replaces it, so the newest adapter's states are the ones seen.
     */
    public static SparseBooleanArray mCheckStates;
    private List<PrincipalUserModel> list;
    private Context context;
    String result[];


    public MailAdapter(Context context, List<PrincipalUserModel> lst) {
        super();
        mCheckStates = new SparseBooleanArray(lst.size());
        this.list = lst;
        // list_ is declared further down, but Java runs field initializers before the constructor
        // body, so it already exists here.
        list_.addAll(lst);
        this.context = context;
        result = new String[lst.size()];
        mCheckStates.clear();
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
        ViewHolder holder;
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
        // Names are shown upper-cased using the default locale; the model's value is left
        // unchanged.
        holder.tv.setText(list.get(position).getUsername().toUpperCase());

       boolean isselect= list.get(position).isSelected();
        if (holder.ref == position) {
            if (holder.ref == position) {
                // The tag is set before setChecked because the listener attached on an earlier
                // bind fires during setChecked and writes to the position stored in the tag; with
                // the tag already updated, it writes the restored value back to this row's own
                // position.
                holder.box.setTag(position);
                holder.box.setChecked(mCheckStates.get(position, false));

            }
            holder.box.setOnCheckedChangeListener(this);
        }



        holder.tv.setTypeface(holder.font_txt);
        return convertView;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be the Integer position that getView stored on the box.
        mCheckStates.put((Integer) buttonView.getTag(), isChecked);

    }

    public void toggle(int position) {
        setChecked(position, !isChecked(position));
    }

    public boolean isChecked(int position) {
        return mCheckStates.get(position, false);
    }

    private List<PrincipalUserModel> list_ = new ArrayList<>();
    /**
     * Identity-based, so two distinct user objects that compare equal are tracked separately.
     * Users hidden by a filter keep their entries, because keepChecks only updates users currently
     * shown.
     */
    private final Set<PrincipalUserModel> checkedUsers =
            Collections.newSetFromMap(new IdentityHashMap<PrincipalUserModel, Boolean>());

    /**
     * Matches on user name only. The check states are moved to the users' new positions after
     * filtering.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Must run before list.clear(), because it reads positions against the old list.
        keepChecks();
        list.clear();
        if (charText.length() == 0) {
            list.addAll(list_);
        } else {
            for (PrincipalUserModel wp : list_) {
                if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        moveChecks();
        notifyDataSetChanged();
    }

    // Remembers which users the shown positions check, before the list changes.
    private void keepChecks() {
        // Example: Asha is checked, then filter("b") hides her; she stays in checkedUsers, so
        // clearing the filter shows her checked again.
        for (int i = 0; i < list.size(); i++) {
            if (mCheckStates.get(i, false)) {
                checkedUsers.add(list.get(i));
            } else {
                checkedUsers.remove(list.get(i));
            }
        }
    }

    // Puts the checks back at the users' positions in the changed list.
    private void moveChecks() {
        // Cleared first so that indexes from the old list do not mark unrelated rows in the new
        // one.
        mCheckStates.clear();
        for (int i = 0; i < list.size(); i++) {
            if (checkedUsers.contains(list.get(i))) {
                mCheckStates.put(i, true);
            }
        }
    }

    public int get_counts() {
        return list.size();
    }

    /**
     * Same rule as the login filter: a lone space or "null" restores all users, and anything else
     * empties the list, with checks re-mapped either way.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        keepChecks();
        list.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            list.addAll(list_);
        }
        moveChecks();
        notifyDataSetChanged();
    }

    /**
     * Writes the state directly without going through a checkbox, then redraws so the boxes match.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStates.put(position, isChecked);
        notifyDataSetChanged();

    }

    /**
     * Users whose UID is "0" are never checked; a user with a null UID is checked. A failure
     * partway is only logged, and rows already checked stay checked.
     */
    public void setAllSelected() {

        try {
            for (int i = 0; i < list.size(); i++) {
                if (!"0".equalsIgnoreCase(list.get(i).getUID())) {
                    setChecked(i, true);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unchecks each shown position, redrawing once per row, and always returns true.
     */
    public boolean setAllDeselected() {
        for (int i = 0; i < list.size(); i++) {
            setChecked(i, false);
            notifyDataSetChanged();
        }

        return true;
    }

    class ViewHolder {
        protected TextView tv;
        protected CheckBox box;
        private Typeface font_txt;
        /**
         * Position this holder was last bound to.
         */
        protected int ref;

    }
}
