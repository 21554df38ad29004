/*
 * Shows one name per row from a TeacherModel list in a plain text item. Row backgrounds depend on
 * Singlton's UserTypeID. For type 7, odd and even positions get different colours; otherwise both
 * get the same colour.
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

import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class MonthAdapter extends BaseAdapter {
	String ActualDate;
	Context context,mContext;
	Typeface typefacedd;
	ArrayList<TeacherModel> list;
	
	public MonthAdapter(Context context, ArrayList<TeacherModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {	
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {	
		return position;
	}

	
	private class ViewHolder {
		TextView tvIssuiDate;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			final LayoutInflater finalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = finalInflater.inflate(R.layout.item_text, null);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
				// The background is set only here, when a row view is first inflated, using the
				// position it was inflated for. A recycled view keeps that colour.
				if (Singlton.getInstance().UserTypeID == 7) {

					// position % 2 == 1 selects odd positions, such as rows 1 and 3, for the first
					// colour.
					if (position % 2 == 1) {
						convertView.setBackgroundColor(Color.parseColor("#c5eded"));
					} else {
						convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));


					}
				} else {
					if (position % 2 == 1) {
						convertView.setBackgroundColor(Color.parseColor("#C5C7C7"));
					} else {
						convertView.setBackgroundColor(Color.parseColor("#C5C7C7"));


					}
				}


		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The name is the only value bound on every call, so recycled rows always show the current
		// row's name.
		holder.tvIssuiDate.setText(list.get(position).getName());

		return convertView;
	}



}
