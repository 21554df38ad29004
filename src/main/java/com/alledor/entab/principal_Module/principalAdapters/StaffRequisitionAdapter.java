/*
 * Binds a list of requisition records to rows of a list view, showing author, publisher, request
 * date and title for each row. getView inflates the row layout only when no recycled view is
 * given, keeps its text views in a ViewHolder stored in the view's tag, then fills them from the
 * record at that position. Request dates arrive as "/Date(...)/" strings, and ActualDate turns
 * them into dd/MM/yyyy text, also leaving the last result in the ActualDate field.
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

import com.alledor.entab.principal_Module.principalActivities.Requisition;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffRequisitionAdapter extends BaseAdapter {
	Context context, mContext;
	ListView list1;
	Typeface typefacedd;
	String ActualDate;
	ArrayList<Requisition> list;

	public StaffRequisitionAdapter(Context context, Typeface typefacedd, ArrayList<Requisition> list, ListView list1) {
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

		// A null convertView means the list has no recycled row to reuse, so the layout is
		// inflated and its views are looked up once here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.requisition_layout, null);
			holder.tv_auther = (TextView) convertView.findViewById(R.id.tv_auther);
			holder.tv_publisher = (TextView) convertView.findViewById(R.id.tv_publisher);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_auther.setText(list.get(i).getAuthor());
		// The literal text "null", in any letter case, is shown as an empty publisher. A real null
		// from getPublisher would throw here.
		if (!list.get(i).getPublisher().equalsIgnoreCase("null")) {
			holder.tv_publisher.setText(list.get(i).getPublisher());
		} else {
			holder.tv_publisher.setText("");
		}
		holder.tvDate.setText(ActualDate(list.get(i).getRequestDate()));
		holder.tvTitle.setText(list.get(i).getTitle());
		return convertView;

	}

	private class ViewHolder {
		private TextView tv_auther, tv_publisher, tvDate, tvTitle;
	}


	// Extracts the millisecond timestamp from a "/Date(...)/" value and formats it as dd/MM/yyyy
	private String ActualDate(String FromDate) {
		// Trace: "/Date(1500000000000+0530)/" is cut after "(" to "1500000000000+0530)/", then
		// before ")" to "1500000000000+0530", then before "+" to "1500000000000", so any zone
		// offset is dropped. Input with no "(" throws ArrayIndexOutOfBoundsException.
		String lastFiveChars = FromDate.split("\\(")[1].split("\\)+")[0].split("-")[0].split("\\+")[0];
		Date myDate = new Date(Long.parseLong(lastFiveChars));
		// Formats in the device's default time zone, so the same instant can show a different day
		// on different devices.
		SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
		ActualDate = format1.format(myDate);
		return ActualDate;
	}
}
