/*
 * Builds the rows of a staff events list from five parallel string lists read at the same index:
 * title, timing, date, venue and optional details. onCreateViewHolder inflates a row whose
 * ViewHolder loads two asset fonts. onBindViewHolder turns the date into day and month through
 * getMonth, joins venue and timing on one line and hides the details line when it is empty.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Stff_Vnts_Adapter extends RecyclerView.Adapter<Stff_Vnts_Adapter.ViewHolder> {
	Context mContext;
	ArrayList<String> entry1;
	ArrayList<String> entry2;
	ArrayList<String> entry3;
	ArrayList<String> entry4;
	ArrayList<String> entry5;

	public Stff_Vnts_Adapter(Context mContext, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5) {
		this.mContext = mContext;
		this.entry1 = entry1;
		this.entry2 = entry2;
		this.entry3 = entry3;
		this.entry4 = entry4;
		this.entry5 = entry5;
	}

	/**
	 * The count comes from entry1, so the other four lists must be at least as long.
	 */
	@Override
	public int getItemCount() {
		return entry1.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
		View convertView = mInflater.inflate(R.layout.nflt_stff_vnts_, parent, false);

		ViewHolder viewHolder = new ViewHolder(convertView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		try {
			// If the date does not match "dd MMM yyyy", the exception is logged and the date
			// view is cleared.
			holder.date.setText(getMonth(entry3.get(position)));
		} catch (ParseException e) {
			e.printStackTrace();
			holder.date.setText("");
		}
		holder.title.setText(entry1.get(position));

		holder.symbol_icon.setTypeface(holder.typeface6);
		// For example, venue "Hall A" and timing "10 AM" give "@Hall A Timing : 10 AM".
		holder.venue.setText("@"+entry4.get(position)+" Timing : "+entry2.get(position));
		// Setting VISIBLE in the first branch undoes a GONE left by a previous item on a recycled
		// holder.
		if(entry5.get(position) != null && entry5.get(position).length() > 0) {
			holder.venue_details.setText("Details : "+entry5.get(position));
			holder.venue_details.setVisibility(View.VISIBLE);
		} else {
			holder.venue_details.setVisibility(View.GONE);
		}
		holder.date.setTypeface(holder.font_txt);
		holder.venue.setTypeface(holder.font_txt);
		holder.title.setTypeface(holder.font_txt);
	}
	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView tvEmpCode;
		TextView date;
		TextView venue;
		TextView venue_details;
		TextView symbol_icon;
		TextView title;
		TextView tvNoOfDays;
		private Typeface font_txt;
		private Typeface typeface6;
		public ViewHolder(View convertView) {
			super(convertView);
			tvEmpCode = (TextView) convertView.findViewById(R.id.tvEmpCode);
			date = (TextView) convertView.findViewById(R.id.date);
			venue = (TextView) convertView.findViewById(R.id.venue);
			venue_details = (TextView) convertView.findViewById(R.id.venue_details);
			symbol_icon = (TextView) convertView.findViewById(R.id.symbol_icon);
			// The title view uses an id from the androidx.media R class, so the row layout must
			// give its title view that id.
			title = (TextView) convertView.findViewById(androidx.media.R.id.title);
			// Both fonts are read from the assets for each new holder; typeface6 is used for the
			// symbol icon.
			typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
			font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");
			tvNoOfDays = (TextView) convertView.findViewById(R.id.tvNoOfDays);
		}
	}
	// Converts "dd MMM yyyy" to "dd MMM"
	private static String getMonth(String dateString) throws ParseException {
		// The month abbreviation is parsed in English, so "05 Mar 2024" parses on any device;
		// the result is formatted in the device's default language.
		SimpleDateFormat parser = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
		// parse reads from the start of the string and ignores trailing text, so "05 Mar 2024
		// 10:00" still gives "05 Mar". A null dateString throws NullPointerException, which the
		// ParseException catch does not handle.
		Date date = parser.parse(dateString);
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
		return formatter.format(date);
	}

}
