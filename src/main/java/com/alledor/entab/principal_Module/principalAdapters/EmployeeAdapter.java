/*
 * Shows users as checkable rows in a ListView and tracks which ones are checked. Checks live in
 * the static empCheckStatess, keyed by row position. The checkbox listener, setChecked, toggle and
 * the select-all methods write to it, and getView reads it. Because filtering reorders rows,
 * filter and filter_empty call keepChecks before changing the list and moveChecks after, carrying
 * each check over to the user's new position through an identity set.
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

public class EmployeeAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private List<PrincipalUserModel> list;
	private List<PrincipalUserModel> list_ = new ArrayList<PrincipalUserModel>();
	/**
	 * Identity-based, so two user objects that compare equal are still tracked apart.
	 */
	private final Set<PrincipalUserModel> checkedUsers =
			Collections.newSetFromMap(new IdentityHashMap<PrincipalUserModel, Boolean>());
	private Context context;
	String []arrtemp;
	/**
	 * Static, so every instance shares it. Each new adapter replaces it, which discards earlier
	 * selections. Keys are row positions in the current list; filtering moves them with the users.
	 */
	public static SparseBooleanArray empCheckStatess;

	public EmployeeAdapter(Context context,
                           List<PrincipalUserModel> stateList) {

		empCheckStatess = new SparseBooleanArray(stateList.size());
		this.list=stateList;
		list_.addAll(stateList);
		this.context = context;
		arrtemp=new String[stateList.size()];
		empCheckStatess.clear();

	}
	// Filter by user name
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// Example: rows [A, B, C] with B checked at 1. Filtering to [C] leaves no checks, and
		// clearing the filter puts B's check back at 1.
		keepChecks();
		list.clear();
		if (charText.length() == 0) {
			list.addAll(list_);
		} else {
			for (PrincipalUserModel wp : list_) {
				if (wp.getUsername().toLowerCase(Locale.getDefault())
						.contains(charText) ) {
					list.add(wp);
				}
			}
		}
		moveChecks();
		notifyDataSetChanged();
	}

	public  int get_counts() {
		return list.size();		
	}

	// Restores all items for a blank or "null" query, otherwise empties the list
	public void filter_empty(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		keepChecks();
		list.clear();
		if (charText.equalsIgnoreCase(" ")||charText.equalsIgnoreCase("null") ) {
			list.addAll(list_);
		}
		moveChecks();
		notifyDataSetChanged();
	}

	// Remembers which users the shown positions check, before the list changes.
	private void keepChecks() {
		// Only users in the current list are written; users already filtered out keep what the set
		// held for them.
		for (int i = 0; i < list.size(); i++) {
			if (empCheckStatess.get(i, false)) {
				checkedUsers.add(list.get(i));
			} else {
				checkedUsers.remove(list.get(i));
			}
		}
	}

	// Puts the checks back at the users' positions in the changed list.
	private void moveChecks() {
		empCheckStatess.clear();
		for (int i = 0; i < list.size(); i++) {
			if (checkedUsers.contains(list.get(i))) {
				empCheckStatess.put(i, true);
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		if (list == null || list.size() == 0) {
			return 0;
		}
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
	public View getView(int ref, View view, ViewGroup viewgroup) {
		ViewHolder holder; // to reference the child views for later actions
		if (view == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.list_check, null);
			holder.box =  (CheckBox) view.findViewById(R.id.checkBox1);		
			holder.tv =  (TextView)view.findViewById(R.id.tv_contact_name);		
			holder.font_txt = Typeface.createFromAsset(context.getAssets(),
					"hwa_hwai_font.ttf");

			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}

		holder.ref = ref;
		holder.tv.setText(list.get(ref).getUsername().toUpperCase());
		list.get(ref).isSelected();
		if(holder.ref==ref) {
			if(holder.ref==ref) {
				// The tag is set before setChecked because on a recycled row the listener from its
				// last bind is still attached and fires on setChecked. With the new tag in place,
				// that callback writes the value just read to this row's own position.
				holder.box.setTag(ref);
				holder.box.setChecked(empCheckStatess.get(ref, false));

			}
			holder.box.setOnCheckedChangeListener(this);

		}
		holder.tv.setTypeface(holder.font_txt);
	
		return view;

	}

	class ViewHolder {
		protected TextView tv;
		protected CheckBox box;
		protected int ref;
		private Typeface font_txt;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// The tag holds the row's position as an Integer, set in getView.
		empCheckStatess.put((Integer) buttonView.getTag(), isChecked);
	}

	public boolean isChecked(int position) {
		return empCheckStatess.get(position, false);
	}

	public void setChecked(int position, boolean isChecked) {
		empCheckStatess.put(position, isChecked);
		// Notifying redraws the visible checkboxes from the changed state.
		notifyDataSetChanged();
	}

	public void toggle(int position) {

		setChecked(position, !isChecked(position));

	}

	public void setAllSelected() {
		try {
			for (int i = 0; i <list.size(); i++) {
				// Rows whose UID is "0" are skipped; checks that are already set stay.
				if (!"0".equalsIgnoreCase(list.get(i).getUID())){
					setChecked(i, true);
					notifyDataSetChanged();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public boolean setAllDeselected() {
		// Only clears rows in the current list; rows filtered out keep their checks.
		// Always returns true.
		for (int i = 0; i <list.size(); i++) {
			setChecked(i, false);
			notifyDataSetChanged();
		}
		return true;
	}

}
