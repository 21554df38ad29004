/*
 * Shows teachers as rows with a name and a class-section and narrows them with text filters. The
 * constructor copies the incoming list into list_inb. filter and filter_empty then clear the
 * displayed list, refill it from that copy and call notifyDataSetChanged, so getCount and
 * get_counts follow the current filter.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Locale;

public class TeacherAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list object, so filtering also empties and refills the list the
	 * caller holds.
	 */
	private ArrayList<TeacherModel> list;
	/**
	 * Every filter rebuilds from this copy, so entries the caller adds to its list after
	 * construction are dropped on the next filter.
	 */
	private ArrayList<TeacherModel> list_inb = new ArrayList<TeacherModel>();
	Context mContext;

	public TeacherAdapter(Context c, ArrayList<TeacherModel> list_incom) {
		super();
		this.mContext = c;
		this.list = list_incom;
		list_inb.addAll(list);

	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();

		// An empty query restores every teacher. Otherwise a teacher matches when the lowercased
		// query is a substring of the name or the class-section, so "5a" matches a class "5A".
		if (charText.length() == 0) {
			list.addAll(list_inb);
		} else {
			for (TeacherModel ap : list_inb) {
				if (ap.getName().toLowerCase(Locale.getDefault())
						.contains(charText)||
				ap.getClassSec().toLowerCase(Locale.getDefault())
						.contains(charText)

						) {
					list.add(ap);
				}

			}
		}

		notifyDataSetChanged();
	}

	public int get_counts() {

		return list.size();

	}

	/**
	 * Refills the list only for " " or "null"; any other text, including "", leaves zero rows.
	 */
	public void filter_empty(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();

		if (charText.equalsIgnoreCase(" ")
				|| charText.equalsIgnoreCase("null")) {
			list.addAll(list_inb);
		} 

		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.management_class_teacher, null);

			holder.tvIssuiDate = (TextView) convertView
					.findViewById(R.id.name_student);
			holder.tvtc = (TextView) convertView
					.findViewById(R.id.section_class);
			holder.sideview = convertView
					.findViewById(R.id.sideview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvIssuiDate.setText(list.get(position).getName());
		holder.tvtc.setText(list.get(position).getClassSec());

		// The side bar is recoloured only when the user type id is 7; other types keep the
		// layout's colour.
		if (Singlton.getInstance().UserTypeID==7)
		{
			holder.sideview.setBackgroundColor(Color.parseColor("#0aadb2"));
		}

		return convertView;
	}

	private class ViewHolder {

		private TextView tvIssuiDate,tvtc;
		private View sideview;
	}

}
