/*
 * Shows section names as single text rows from item_text, with a background chosen by user type.
 * The holder keeps only the one text view. The name is rebound on every call, but the background
 * is set only when a row view is first inflated.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {
	Context context;
	ArrayList<SectionModel> list;
	Context mContext;
	String ActualDate;
	Typeface typefacedd;

	public SectionAdapter(Context context, ArrayList<SectionModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public long getItemId(int position) {

		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int coulum_position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_text, null);

			holder.tvIssuiDate = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setTag(holder);
			// For user type 7 even positions get white and odd ones #c5eded, e.g. position 3 gives
			// 3 % 2 = 1 and the tinted colour; other user types get #C5C7C7 on both branches. This
			// runs only for new views, so a recycled view keeps the colour chosen for the position
			// it was created at.
			if(Singlton.getInstance().UserTypeID==7){
				if (coulum_position % 2 != 1) {

					convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
				else{
					convertView.setBackgroundColor(Color.parseColor("#c5eded"));
				}
			}
			else {
				if (coulum_position % 2 != 1) {

					convertView.setBackgroundColor(Color.parseColor("#C5C7C7"));
				}
				else
					convertView.setBackgroundColor(Color.parseColor("#C5C7C7"));
			}

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvIssuiDate.setText(list.get(coulum_position).getName());



		return convertView;

	}

	private class ViewHolder {

		TextView tvIssuiDate;
		TextView tvtc;

	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so section data is reached only through list.
		return null;
	}

}
