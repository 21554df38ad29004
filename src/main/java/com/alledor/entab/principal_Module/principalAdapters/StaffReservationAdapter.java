/*
 * Feeds reservation records into a list view, one row per record showing its reservation date,
 * title and reservation-result text. Rows are inflated only when the list supplies no recycled
 * view, and the ViewHolder kept in the row's tag saves repeating the findViewById lookups. The
 * date string is reduced to its millisecond number and formatted as dd/MM/yyyy by ActualDate.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffReservationAdapter extends BaseAdapter {
	Context context, mContext;
	ListView list1;
	Typeface typefacedd;
	String ActualDate;
	ArrayList<ReservationModel> list;

	public StaffReservationAdapter(Context context, Typeface typefacedd, ArrayList<ReservationModel> list, ListView list1) {
		this.context = context;
		this.list = list;
		this.list1 = list1;
		this.typefacedd = typefacedd;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only a fresh row needs inflating; a recycled row already carries its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reservation_layout, null);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.remarks = (TextView) convertView.findViewById(R.id.remarks);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_date.setText(ActualDate(list.get(i).getReservationDate()));
		// The result text from getReservationSuccessful is shown unchanged.
		holder.remarks.setText(list.get(i).getReservationSuccessful());
		holder.tvTitle.setText(list.get(i).getTitle());
		return convertView;

	}

	private class ViewHolder {
		private TextView tv_date, remarks, tvTitle;
	}


	// Extracts the millisecond timestamp from a "/Date(...)/" value and formats it as dd/MM/yyyy
	private String ActualDate(String FromDate) {
		// For "/Date(1500000000000-0500)/" the first splits keep "1500000000000-0500", and the cut
		// at "-" leaves "1500000000000", so the offset never changes the result. A value without
		// "(" throws ArrayIndexOutOfBoundsException, and leftover non-digits throw
		// NumberFormatException.
		String lastFiveChars = FromDate.split("\\(")[1].split("\\)+")[0].split("-")[0].split("\\+")[0];
		Date myDate = new Date(Long.parseLong(lastFiveChars));
		// The date is formatted in the device's default time zone.
		SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
		ActualDate = format1.format(myDate);
		return ActualDate;
	}
}
