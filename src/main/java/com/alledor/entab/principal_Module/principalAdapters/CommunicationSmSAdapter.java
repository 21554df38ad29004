/*
 * Shows sent SMS messages in a ListView, one row per CommunicationArray with content and
 * recipient, plus a date and a name that depend on the signed-in user type from Singlton. It keeps
 * the caller's list as the shown list and a construction-time copy as the full set. filter narrows
 * by recipient and filter_empty restores or empties; each refills from the copy and notifies the
 * view.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.model.CommunicationArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommunicationSmSAdapter extends BaseAdapter {

	Context context;
	String ActualDate;
	LinearLayout name;
	private ArrayList<CommunicationArray> list;


	// full copy of the items, used to restore the list after filtering
	private ArrayList<CommunicationArray> list_ = new ArrayList<CommunicationArray>();

	public CommunicationSmSAdapter(Context context, ArrayList<CommunicationArray> list) {

		this.context= context;
		this.list=list;
		list_.addAll(list);

	}
	// Filter by SMS recipient
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();
		// An empty query restores every item; otherwise the test is a case-insensitive substring
		// match on the recipient in the default locale.
		if (charText.length() == 0) {
			list.addAll(list_);
		} else {
			for (CommunicationArray wp : list_) {
				if (wp.getSMSTo().toLowerCase(Locale.getDefault())
						.contains(charText) ) {
					list.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	public  int get_counts() {
		return list.size();		
	}

	// Restores all items for a blank or "null" query, otherwise empties the list
	public void filter_empty(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();
		if (charText.equalsIgnoreCase(" ")||charText.equalsIgnoreCase("null") ) {
			list.addAll(list_);
		}
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder; // to reference the child views for later actions
		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.sms_comm_layout, null);
			holder.comment=(TextView) convertView.findViewById(R.id.comment);
			holder.todate=(TextView) convertView.findViewById(R.id.todate);
			holder.smsto=(TextView) convertView.findViewById(R.id.tosms);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.clndr = (TextView) convertView.findViewById(R.id.clndr);
			holder.typeface= Typeface.createFromAsset(context.getAssets(),"untitled-font-6.ttf");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// User type 7 shows the date as received plus the name. Any type other than 1 shows the
		// date converted to dd-MM-yyyy. Type 1 sets neither view.
		if (Singlton.getInstance().UserTypeID==7) {

			holder.todate.setText(list.get(position).getDate());
			holder.name.setText(list.get(position).getName());
		}else if (Singlton.getInstance().UserTypeID!=1){
			holder.todate.setText(ActualDate(list.get(position).getDate()));
		}
		try {
			// Content is re-encoded from ISO-8859-1 bytes and decoded as UTF-8 to repair UTF-8
			// text read as Latin-1, then parsed as HTML.
			holder.comment.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getContent()).getBytes("ISO-8859-1"), "utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		holder.smsto.setText(list.get(position).getSMSTo());
		holder.clndr.setTypeface(holder.typeface);
		return convertView;
	}

	// Converts a "/Date(millis+zone)/" value to dd-MM-yyyy
	private String ActualDate(String date) {

		// Needs a "(" before the digits and a "+" after them, else the split or parseLong throws.
		// For example, "/Date(1500000000000+0530)/" splits to "1500000000000+0530)/", then to
		// 1500000000000 ms. The zone part is dropped and the date is formatted in the device's
		// default time zone; the result is also kept in the ActualDate field.
		String[] arr = date.split("\\(");
		String[] arr1 = arr[1].split("\\+");
		String newdate = arr1[0];
		long milliSeconds= Long.parseLong(newdate);
		Date d=new Date(milliSeconds);
		SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
		ActualDate = sdf.format(d);
		return ActualDate;
	}

	private class  ViewHolder{
		TextView comment,name,todate,smsto;
		TextView clndr;
		Typeface typeface;

	}

}
