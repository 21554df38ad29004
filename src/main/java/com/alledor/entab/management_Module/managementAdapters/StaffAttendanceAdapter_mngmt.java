/*
 * Shows staff attendance per month in rows from inflt_prncpl_attndnc_mngt: month name plus absent,
 * half-day and present values, all set in hwa_hwai_font.ttf. The key legend layout appears only on
 * the first row. Holders are cached in each row's tag, so the font is loaded once per inflated
 * view and reused when rows are recycled.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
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

public class StaffAttendanceAdapter_mngmt extends BaseAdapter {

	Context context;
	Context mContext;
	ArrayList<StaffAttendanceModel> list;
	ListView list1;

	public StaffAttendanceAdapter_mngmt(Context context,
			ArrayList<StaffAttendanceModel> list, ListView list1) {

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

		// Returns null, and getItemId below gives 0 for every row.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.inflt_prncpl_attndnc_mngt,
					null);
			holder.absnt = (TextView) convertView.findViewById(R.id.absnt);
			holder.mnth_name = (TextView) convertView
					.findViewById(R.id.mnth_name);
			holder.prsnt = (TextView) convertView.findViewById(R.id.prsnt);
			holder.key = (LinearLayout) convertView.findViewById(R.id.key);
			holder.hlf_dy = (TextView) convertView.findViewById(R.id.hlf_dy);

			holder.font_txt = Typeface.createFromAsset(context.getAssets(),
					"hwa_hwai_font.ttf");
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Visibility is set both ways on each bind, so a recycled view that moves away from
		// position 0 hides the key again.
		if (position == 0) {
			holder.key.setVisibility(View.VISIBLE);
		} else {
			holder.key.setVisibility(View.GONE);
		}
		// The text "null" in any letter case is shown as an empty month name; an actual null value
		// would throw here.
		if (!list.get(position).getYaxis1().equalsIgnoreCase("null")) {
			holder.mnth_name.setText(list.get(position).getYaxis1());
		} else {
			holder.mnth_name.setText("");
		}
		// The axis fields map to columns: Xaxis is absent, Yaxis2 half day and Yaxis4 present.
		holder.absnt.setText(list.get(position).getXaxis());
		holder.hlf_dy.setText(list.get(position).getYaxis2());
		holder.prsnt.setText(list.get(position).getYaxis4());

		holder.absnt.setTypeface(holder.font_txt);
		holder.prsnt.setTypeface(holder.font_txt);
		holder.hlf_dy.setTypeface(holder.font_txt);
		holder.mnth_name.setTypeface(holder.font_txt);
		return convertView;

	}

	private class ViewHolder {
		private TextView absnt;
		private TextView mnth_name;
		private TextView prsnt;
		private TextView hlf_dy;
		private LinearLayout key;
		private Typeface font_txt;
	}

}
