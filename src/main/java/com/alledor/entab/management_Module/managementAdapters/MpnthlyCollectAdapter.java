/*
 * Shows monthly collection rows (month name, pay mode, amount) from monthly_detail_adapter,
 * together with a parallel list of Boolean flags that decides, row by row, whether the month name
 * is visible. The constructor logs both list sizes. getView reuses holders from the row tag,
 * applies the month-label visibility and then sets the three texts.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.MonthlyCollectModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class MpnthlyCollectAdapter extends BaseAdapter {

	ArrayList<MonthlyCollectModel> list;
	ArrayList<Boolean> Dogra_Lines;

	Context mContext;
	Typeface typefacedd;

	/**
	 * Dogra_Lines is indexed by the same position as list, so when it is non-empty it needs at
	 * least as many entries as list.
	 */
	public MpnthlyCollectAdapter(Typeface typefacedd1, Context context,
			ArrayList<MonthlyCollectModel> list,
			ArrayList<Boolean> Dogra_Lines)
	{
		this.mContext = context;
		this.list = list;
		this.typefacedd = typefacedd1;
		this.Dogra_Lines = Dogra_Lines;
		Log.e("mnthly cllcsn lst", "" + list.size());
		Log.e("mnthly cllcsn ls22t", "" + Dogra_Lines.size());
	}

	/**
	 * Gives the same row count as getCount.
	 */
	public int get_counts() {
		return list.size();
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

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.monthly_detail_adapter,
					null);
			holder.monthname = (TextView) convertView
					.findViewById(R.id.monthname);
			holder.paymode = (TextView) convertView.findViewById(R.id.paymode);
			holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty flag list skips the visibility step, so each row's month label keeps whatever
		// visibility its view already had.
		if (Dogra_Lines.size() != 0) {
			if (Dogra_Lines.get(position).equals(true)) {
				holder.monthname.setVisibility(View.VISIBLE);
			} else if (Dogra_Lines.get(position).equals(false)) {
				// INVISIBLE keeps the label's space, so pay mode and amount stay aligned with rows
				// that do show a month; e.g. flags [true, false, false] show the month once above
				// three payment rows.
				holder.monthname.setVisibility(View.INVISIBLE);
			}
		}

		holder.monthname.setText(list.get(position).getMName());
		holder.paymode.setText(list.get(position).getPayMode());
		holder.Amount.setText(list.get(position).getAmount());

		return convertView;

	}

	private class ViewHolder {
		private TextView monthname;
		private TextView paymode;
		private TextView Amount;
		private LinearLayout layout;
		private Typeface font_txt;
	}

}
