/*
 * Binds a list of TimeTbaleSyllabusModel entries to rows of the timetable_bashadh layout, one row
 * per entry. getView inflates a row once and caches its TextViews and a semibold typeface in a
 * ViewHolder. On every bind it fills the title, a day-of-month number and a month abbreviation
 * parsed from the entry's date, and shows or hides up to three attachment links. Tapping a visible
 * link builds a URL from the shared base URL and that path and hands it to a DownloadFile service
 * object. pickRandom reads the random and strings fields that getView rebuilds, so it only works
 * after a bind.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TImeTableAdapter extends BaseAdapter {
	/**
	 * Entries shown by the adapter, held by reference, so changes the caller makes to this list
	 * appear after the view refreshes.
	 */
	ArrayList<TimeTbaleSyllabusModel> list;
	 /**
	  * Typeface applied to each visible attachment link; the other row text uses the holder's
	  * semibold font instead.
	  */
	 Typeface typefacedd;
	private Context mContext;
	private Random random;
	ArrayList<String> strings;

	// Gets the context so it can be used later
	public TImeTableAdapter(Context c, Typeface typefacedd,ArrayList<TimeTbaleSyllabusModel> list) {
		mContext = c;
		this.list = list;
		this.typefacedd=typefacedd;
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
			convertView = mInflater.inflate(R.layout.timetable_bashadh, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_row_timensyllabus_titlename);
			holder.tt_day = (TextView) convertView.findViewById(R.id.tt_day);
			holder.tt_mnth = (TextView) convertView.findViewById(R.id.tt_mnth);
			holder.classsec = (TextView) convertView.findViewById(R.id.classsec);
			holder.path1 = (TextView) convertView.findViewById(R.id.list_row_timensyllabus_path1);
			holder.path2 = (TextView) convertView.findViewById(R.id.list_row_timensyllabus_path2);
			holder.path3 = (TextView) convertView.findViewById(R.id.list_row_timensyllabus_path3);
			holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The generator and five-colour palette are rebuilt on each bind, so the badge colour is
		// drawn again whenever a row is rebound, including while scrolling.
		random = new Random();
		strings = new ArrayList<>();
		strings.add("#c58bc5");
		strings.add("#97c794");
		strings.add("#958abf");
		strings.add("#839db1");
		strings.add("#b7af71");

		// The paths are copied into final locals so each click listener downloads the file of the
		// row it was bound for, not that of a later row that reuses the view.
		final String attachment11=list.get(position).getTimeTablePath();
		final String attachment12=list.get(position).getTimeTablePath2();
		final String attachment13=list.get(position).getTimeTablePath3();
		holder.title.setText("("+list.get(position).getClassName()+")"+" - "+list.get(position).getTimeTableTitle());
		holder.tt_mnth.setBackgroundColor(Color.parseColor(pickRandom()));
		// tt_mnth receives the day-of-month number and tt_day the month abbreviation, both taken
		// from the same date string.
		holder.tt_mnth.setText(ActualDate_day(list.get(position).getDate()));
		holder.tt_day.setText(ActualDate(list.get(position).getDate()));


		// A link is hidden when its path is the text "null", a single space or empty, compared
		// without case; anything else, such as two spaces, shows it. The path must be non-null
		// because equalsIgnoreCase is called on it.
		if (list.get(position).getTimeTablePath().equalsIgnoreCase("null") || list.get(position).getTimeTablePath().equalsIgnoreCase(" ") || list.get(position).getTimeTablePath().equalsIgnoreCase("")) {
			holder.path1.setVisibility(View.GONE);
		}
		else{
			holder.path1.setVisibility(View.VISIBLE);
			holder.path1.setTypeface(typefacedd);
		}

		if (list.get(position).getTimeTablePath2().equalsIgnoreCase("null") || list.get(position).getTimeTablePath2().equalsIgnoreCase(" ") || list.get(position).getTimeTablePath2().equalsIgnoreCase("")) {
			holder.path2.setVisibility(View.GONE);
		}else{
			holder.path2.setVisibility(View.VISIBLE);
			holder.path2.setTypeface(typefacedd);
		}

		if (list.get(position).getTimeTablePath3().equalsIgnoreCase("null") || list.get(position).getTimeTablePath3().equalsIgnoreCase(" ") || list.get(position).getTimeTablePath3().equalsIgnoreCase("")) {
			holder.path3.setVisibility(View.GONE);
		}else{
			holder.path3.setVisibility(View.VISIBLE);
			holder.path3.setTypeface(typefacedd);
		}
		// Listeners are set on every bind, replacing the ones a recycled view carried from an
		// earlier row.
		holder.path1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// No download starts unless Utility.checkPermission returns true for this context.
				if (Utility.checkPermission(mContext)) {
					DownloadFile downloadFile = (DownloadFile) InstanceFactory
							.getInstance().getServiceObject("downloadFile");
					// For a path "a.pdf" the URL is BaseUrl followed by "TimeTable/a.pdf"; the
					// path is appended as is.
					String encodedUrl = Singlton.getInstance().BaseUrl
							+ "TimeTable/" + attachment11;
					Log.d("path",encodedUrl);
					if (downloadFile != null) {
						downloadFile.setParameters(encodedUrl, mContext);
					}
					downloadFile.execute();
				}
			}
		});

		holder.path2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Utility.checkPermission(mContext)) {
					DownloadFile downloadFile = (DownloadFile) InstanceFactory
							.getInstance().getServiceObject("downloadFile");
					String encodedUrl = Singlton.getInstance().BaseUrl
							+ "TimeTable/" + attachment12;
					Log.d("path",encodedUrl);
					if (downloadFile != null) {
						downloadFile.setParameters(encodedUrl, mContext);
					}
					downloadFile.execute();
				}
			}
		});

		holder.path3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Utility.checkPermission(mContext)) {
					DownloadFile downloadFile = (DownloadFile) InstanceFactory
							.getInstance().getServiceObject("downloadFile");
					String encodedUrl = Singlton.getInstance().BaseUrl
							+ "TimeTable/" + attachment13;
					Log.d("path",encodedUrl);
					if (downloadFile != null) {
						downloadFile.setParameters(encodedUrl, mContext);
					}
					downloadFile.execute();
				}
			}
		});

		// The semibold font comes from the holder, so it is loaded from assets once per inflated
		// row rather than once per bind.
		holder.title.setTypeface(holder.font_txt);
		holder.tt_mnth.setTypeface(holder.font_txt);
		holder.tt_day.setTypeface(holder.font_txt);
		holder.classsec.setTypeface(holder.font_txt);
		return convertView;
	}

	/**
	 * Picks one of the five palette colours uniformly at random. random and strings stay null
	 * until getView first runs, so an earlier call throws NullPointerException.
	 */
	public String pickRandom() {
		int rnd = random.nextInt(strings.size());
		return strings.get(rnd);
	}

	private class ViewHolder {
		TextView title,tt_day,tt_mnth,classsec,path1,path2,path3;
		private Typeface font_txt;

	}

	/**
	 * Takes the digits between the first "(" and the next "+" as epoch milliseconds; for example
	 * "X(1700000000000+0530)" yields 1700000000000, which is formatted as a short month name in
	 * the default locale. Text without "(" fails on parts[1], and text without "+" keeps the
	 * trailing characters, so parseLong throws.
	 */
	private String ActualDate(String jsonDate) {
		String[] parts = jsonDate.split("\\(");
		String[] parts1 = parts[1].split("\\+");
		String milliseconds = parts1[0];
		long millis = Long.parseLong(milliseconds);
		Date date = new Date(millis);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		CharSequence MonthYear = DateFormat.format("MMM", date);
		return (String) MonthYear;
	}
	/**
	 * Parses the date the same way and returns the day of the month as text. Calendar.getInstance
	 * uses the device's default time zone, so the same instant can show a different day on devices
	 * in different zones.
	 */
	private String ActualDate_day(String jsonDate) {
		String[] parts = jsonDate.split("\\(");
		String[] parts1 = parts[1].split("\\+");
		String milliseconds = parts1[0];
		long millis = Long.parseLong(milliseconds);
		Date date = new Date(millis);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		CharSequence Days= String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		return (String) Days;
	}

}
