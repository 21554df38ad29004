/*
 * Shows messages in a ListView, one row per CommunicationArray with date, subject, content, sender
 * and recipient. The shown list is the caller's own list, while a copy taken at construction
 * serves as the full set. filter and filter_empty clear the shown list, refill it from that copy,
 * then notify the view. Items added to the caller's list after construction do not come back after
 * the next filter.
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class CommunicationAdapter extends BaseAdapter {

	Context context;
	private ArrayList<CommunicationArray> list;


	// full copy of the items, used to restore the list after filtering
	private ArrayList<CommunicationArray> list_ = new ArrayList<CommunicationArray>();

	public CommunicationAdapter(Context context, ArrayList<CommunicationArray> list) {

		this.context= context;
		this.list=list;
		list_.addAll(list);

	}
	// Filter by sender, recipient or content
	public void filter(String charText) {
		// Matching is a case-insensitive substring test in the default locale, so a query "ram"
		// keeps a message from "Ramesh". An empty query restores every item.
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();
		if (charText.length() == 0) {
			list.addAll(list_);
		} else {
			for (CommunicationArray wp : list_) {
				if (wp.getFromUserName().toLowerCase(Locale.getDefault())
						.contains(charText) || wp.getToUserName().toLowerCase(Locale.getDefault()).contains(charText)||
						wp.getContents().toLowerCase(Locale.getDefault()).contains(charText)) {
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
		// Lowercasing first changes nothing here, since both tests ignore case. Any other text,
		// including the empty string, leaves the list empty.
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
		// A fresh row inflates the layout, looks up its views and loads the font once, storing
		// them in the tag; a recycled row reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();


			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.communication_adp_layout, null);
			holder.tvMsgTitle = (TextView) convertView.findViewById(R.id.tvMsgTitle);
			holder.hdr_topic_date=(TextView) convertView.findViewById(R.id.hdr_topic_date);
			holder.layout= (LinearLayout) convertView.findViewById(R.id.layout);
			holder.msg_content=(TextView) convertView.findViewById(R.id.msg_content);
			holder.From_msg = (TextView) convertView.findViewById(R.id.From_msg);
			holder.to_msg = (TextView) convertView.findViewById(R.id.to_msg);
			holder.hdr_topic = (TextView) convertView.findViewById(R.id.hdr_topic);
			holder.clndr = (TextView) convertView.findViewById(R.id.clndr);
			holder.typeface= Typeface.createFromAsset(context.getAssets(),"untitled-font-6.ttf");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.hdr_topic_date.setText(list.get(position).getDate());
		try {
			// Subject and content are re-encoded as ISO-8859-1 bytes and decoded as UTF-8, which
			// turns UTF-8 text that was read as Latin-1 back into the right characters (é arriving
			// as Ã© becomes é). The result is then parsed as HTML. A null value becomes the text
			// "null" through String.valueOf.
			holder.tvMsgTitle.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getSubject()).getBytes("ISO-8859-1"), "utf-8")));
			holder.msg_content.setText(Html.fromHtml(new String(String.valueOf(list.get(position).getContents()).getBytes("ISO-8859-1"), "utf-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		holder.clndr.setTypeface(holder.typeface);
		holder.From_msg.setText(list.get(position).getFromUserName());
		holder.to_msg.setText(list.get(position).getToUserName());
		return convertView;
	}


	private class  ViewHolder{
		TextView tvMsgTitle,hdr_topic_date,msg_content;
		LinearLayout layout;
		TextView From_msg;
		TextView to_msg;
		TextView hdr_topic;
		TextView clndr;
		Typeface typeface;

	}

}
