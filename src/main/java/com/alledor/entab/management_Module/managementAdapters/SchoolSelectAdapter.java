/*
 * Lists schools with one checkbox each, keeping checked states by position in a static
 * SparseBooleanArray and copying every user change into the matching model in
 * ManagementMainPage.nameModelArrayList. Building a new adapter replaces that shared array, so
 * states from an earlier instance are lost. getView seeds each checkbox from the model's flag and
 * the stored state, and isChecked, setChecked and toggle let callers read or change a state and
 * rebind the list.
 */
package com.alledor.entab.management_Module.managementAdapters;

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

import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;

import java.util.List;

public class SchoolSelectAdapter extends BaseAdapter {

	/**
	 * Static, so other classes can read the selection as SchoolSelectAdapter.mCheckStates; keys
	 * are list positions.
	 */
	public static SparseBooleanArray mCheckStates;
	private Context context;
	private List<SchoolNameModel> list;
	private String[] arrtemp;

	public SchoolSelectAdapter(final Context context,
			final List<SchoolNameModel> list) {
		// Sized to the list; the clear below leaves it empty, so every position starts with no
		// stored state.
		mCheckStates = new SparseBooleanArray(list.size());
		this.list = list;
		this.context = context;
		this.arrtemp = new String[list.size()];
		mCheckStates.clear();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if (list != null && list.size() != 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(final int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_check, null);

			holder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.tv = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			holder.font_txt = Typeface.createFromAsset(context.getAssets(),
					"pt_semibold.ttf");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ref = position;
		holder.tv.setText((list.get(position).getName()));

		final boolean flag = list.get(position).isFlag();

		if (holder.ref == position) {

			// The position is kept as the checkbox tag so the change listener can tell which row
			// the box belongs to.
			holder.box.setTag(position);
			// With a false model flag the box shows the stored state, defaulting to unchecked;
			// with a true flag it defaults to checked and that true is written to the array, so a
			// pre-selected school counts as checked before the user touches it.
			if (!flag) {
				holder.box.setChecked(mCheckStates.get(position, false));
			} else {
				holder.box.setChecked(mCheckStates.get(position, true));
				mCheckStates.put(position, true);
			}
		}

		// With only one school there is nothing to choose, so the checkbox is hidden.
		if (list.size() == 1) {
			holder.box.setVisibility(View.GONE);
		}
		final ViewHolder mHolder = holder;
		holder.box
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// The key comes from the box's tag, and the model at the same position in
						// ManagementMainPage.nameModelArrayList is updated, so that list must line
						// up with the one given here.
						mCheckStates.put((Integer) buttonView.getTag(),
								isChecked);

						if (mHolder.ref == position) {
							ManagementMainPage.nameModelArrayList
							.get(position).setFlag(isChecked);
						}

					}
				});
		holder.tv.setTypeface(holder.font_txt);
		return convertView;
	}

	public boolean isChecked(int position) {
		return mCheckStates.get(position, false);
	}

	/**
	 * notifyDataSetChanged rebinds the visible rows so their checkboxes show the new state.
	 */
	public void setChecked(int position, boolean isChecked) {
		mCheckStates.put(position, isChecked);

		notifyDataSetChanged();
	}

	/**
	 * Flips the stored state; a position with no stored state counts as unchecked, so its first
	 * toggle checks it.
	 */
	public void toggle(int position) {
		setChecked(position, !isChecked(position));

	}

	class ViewHolder {
		protected TextView tv;
		protected CheckBox box;
		protected int ref;
		private Typeface font_txt;
	}

}
