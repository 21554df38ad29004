/*
 * Fetches the sent SMS history for the id held in Singlton and shows it in a list that can be
 * filtered by day and shown in stored or reversed order. onCreate colours the window,
 * initialization wires the header and two spinners, and loadData starts AsyncTaskRoadies when a
 * login token and a network are present. The task fills one list with every message and two
 * day-based lists, and shows the full list. The filter spinner sets FilteredValue and shows a
 * list. The sort spinner reads FilteredValue to choose which list to show as stored or reversed.
 * The Custom filter opens a date picker whose callback builds list_Custom from the full list.
 */
package com.alledor.entab.transport;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.adaptors.SmsHistoryAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.DatePickerFragment;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMS_Detailss extends FragmentActivity {

	private SharedPreferences login;

	private UtilInterface utilObj;

	private ListView lst_vw_;

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sms_details);
		// utilObj must be set before loadData, which uses it to encrypt the id, check the network
		// and raise the network alert.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		login = getSharedPreferences("login", MODE_PRIVATE);

		// Status bar colour is only set from Lollipop up. The UserTypeID 3 branch also turns the
		// root layout white, which the other branch leaves as the layout defines it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (Singlton.getInstance().UserTypeID == 3) {
				Window window = SMS_Detailss.this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(SMS_Detailss.this, R.color.stts_prnt));

				RelativeLayout rl = (RelativeLayout) findViewById(R.id.background);
				rl.setBackgroundColor(Color.WHITE);

			} else {
				Window window = SMS_Detailss.this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(SMS_Detailss.this, R.color.Statusbar));
			}

		}
		// initialization must run first: it finds lst_vw_ and tvStatusMsg, which the task's
		// onPostExecute writes to.
		initialization();
		loadData();
	}

	/**
	 * Every message from the server, in the order the JSON array lists them; the day-based lists
	 * are built from the same JSON items.
	 */
	private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth = new ArrayList<>();
	/**
	 * Messages whose day is strictly after the day seven days before today, as tested in
	 * onPostExecute.
	 */
	private ArrayList<Student_Total_Strength_Modal> list_Seven_Days = new ArrayList<>();
	private ArrayList<Student_Total_Strength_Modal> list_Todays = new ArrayList<>();
	private SmsHistoryAdapter historyAdapter;
	private ImageView tvStatusMsg;

	/**
	 * Assigned by the sort listener; no shown code reads it.
	 */
	private String SortedValue = "Sort";
	/**
	 * Read by the sort listener to pick which list to show. Any value other than Today, 7 Days or
	 * Custom falls to the full list.
	 */
	private String FilteredValue = "Filter";
	private ArrayList<Student_Total_Strength_Modal> list_Custom = new ArrayList<>();
	/**
	 * Fresh copy built on each descending sort, so reversing it leaves the stored order of the
	 * source list unchanged.
	 */
	private ArrayList<Student_Total_Strength_Modal> list_copy;

	@SuppressLint("SimpleDateFormat")
	private void loadData() {
		// Without a token no request is made, and the session-expired alert is shown instead.
		if (Singlton.getInstance().logintoken != null) {
			String enpstudentid = utilObj.encrypt(Singlton.getInstance().idpost + "");
			// Endpoint path carries the id twice, once plain and once as encrypted by utilObj.
			String param = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetMessageDetails/" + Singlton.getInstance().idpost + "/"
					+ enpstudentid;
			// Only a result of 1 counts as connected; any other value shows the network alert and
			// the lists stay as they are.
			if (utilObj.checkingNetworkConncetion(SMS_Detailss.this) == 1) {
				new AsyncTaskRoadies(param).execute();
			} else {
				utilObj.intenetAlert(SMS_Detailss.this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(SMS_Detailss.this);
		}
	}

	@SuppressLint("NewApi")
	private void initialization() {
		Typeface face;
		face = Typeface.createFromAsset(getAssets(), "calibri.ttf");

		Typeface face1;
		face1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

		Typeface face2;
		face2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

		Typeface face3;
		face3 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

		lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
		tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);

		RelativeLayout header = (RelativeLayout) findViewById(R.id.hdr);
		header.setVisibility(View.VISIBLE);
		TextView btn_home = (TextView) findViewById(R.id.btn_home);
		TextView bck = (TextView) findViewById(R.id.btn_bck);
		TextView tl_hdr = (TextView) findViewById(R.id.hdr_topic);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.relBottom);

		ImageView imageView = (ImageView) findViewById(R.id.headerTextLogin11);
		RelativeLayout spnnr_lyt0 = (RelativeLayout) findViewById(R.id.spnnr_lyt0);
		RelativeLayout spnnr_lyt = (RelativeLayout) findViewById(R.id.spnnr_lyt);

		// UserTypeID 3 gets one header colour set. Only the else branch gives both spinner layouts
		// a border drawable.
		if (Singlton.getInstance().UserTypeID == 3) {
			header.setBackgroundColor(Color.parseColor("#018740"));
			tl_hdr.setTextColor(Color.WHITE);
			btn_home.setTextColor(Color.WHITE);
			bck.setTextColor(Color.WHITE);
			rl.setBackgroundColor(Color.parseColor("#018740"));
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		} else {

			header.setBackgroundColor(Color.parseColor("#35719E"));
			rl.setBackgroundColor(Color.parseColor("#35719E"));
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
			tl_hdr.setTextColor(Color.WHITE);
			btn_home.setTextColor(Color.WHITE);
			bck.setTextColor(Color.WHITE);
			spnnr_lyt0.setBackground(getResources().getDrawable(R.drawable.black_border));
			spnnr_lyt.setBackground(getResources().getDrawable(R.drawable.black_border));

		}

		btn_home.setTypeface(face2);
		bck.setTypeface(face1);
		tl_hdr.setText("SMS");
		tl_hdr.setTypeface(face);

		final Spinner sorting = (Spinner) findViewById(R.id.spnnr0);
		final Spinner filter = (Spinner) findViewById(R.id.spnnr);

		// Each spinner gets two parallel lists, labels and glyph strings, passed together to
		// Filter_Adapter. The listeners below test raw positions, so the order of these entries
		// must match the positions they check.
		ArrayList<String> arr0 = new ArrayList<>(5);
		ArrayList<String> arr00 = new ArrayList<>(5);
		arr00.add("F");
		arr00.add("\ue0da");
		arr00.add("\ue0c2");
		arr00.add("X");

		arr0.add("Filter");
		arr0.add("Today");
		arr0.add("7 Days");
		arr0.add("Custom");
		ArrayList<String> arr = new ArrayList<>(4);
		ArrayList<String> arr_ = new ArrayList<>(4);
		arr_.add("S");
		arr_.add("c");
		arr_.add("d");
		arr.add("Sort");
		arr.add("Ascending Order");
		arr.add("Descending Order");

		Filter_Adapter filter_adapter = new Filter_Adapter(SMS_Detailss.this, arr, arr_);

		sorting.setAdapter(filter_adapter);

		Filter_Adapter filter_adapter1 = new Filter_Adapter(SMS_Detailss.this, arr0, arr00);

		filter.setAdapter(filter_adapter1);

		TextView headerTextLogin1 = (TextView) findViewById(R.id.headerTextLogin1);
		headerTextLogin1.setVisibility(View.GONE);

		// Tapping the logo opens a web page through ACTION_VIEW.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.vendor.example"));
				startActivity(intent);
			}
		});
		bck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Position 0 (the Sort label) changes nothing. Position 1 shows the chosen list in its
		// stored order; position 2 shows a reversed copy. Order is the server's, not a sort by
		// date.
		sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Each branch below shows the list when it is non-empty and otherwise hides it and
				// shows the tvStatusMsg image.
				if (position == 2) {
					SortedValue = "Descending Order";

					list_copy = new ArrayList<>();

					switch (FilteredValue) {
						case "Today": {
							list_copy.addAll(list_Todays);
							break;
						}
						case "7 Days": {
							list_copy.addAll(list_Seven_Days);
							break;
						}
						case "Custom": {
							list_copy.addAll(list_Custom);
							break;
						}
						default: {
							list_copy.addAll(ttl_stdnt_strngth);
							break;
						}
					}

					// Reversal only: if the server sends newest first, descending here shows
					// oldest first.
					Collections.reverse(list_copy);

					historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_copy);

					if (list_copy.size() != 0 && !list_copy.get(0).equals("No Record Found")) {
						lst_vw_.setAdapter(historyAdapter);
						lst_vw_.setVisibility(View.VISIBLE);
						tvStatusMsg.setVisibility(View.GONE);
					} else {
						tvStatusMsg.setVisibility(View.VISIBLE);
						lst_vw_.setVisibility(View.GONE);
					}

				} else if (position == 1) {
					SortedValue = "Ascending Order";
					switch (FilteredValue) {
						case "Today": {
							historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_Todays);

							if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
								lst_vw_.setAdapter(historyAdapter);
								lst_vw_.setVisibility(View.VISIBLE);
								tvStatusMsg.setVisibility(View.GONE);
							} else {
								tvStatusMsg.setVisibility(View.VISIBLE);
								lst_vw_.setVisibility(View.GONE);
							}
							break;
						}
						case "7 Days": {
							historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_Seven_Days);

							if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
								lst_vw_.setAdapter(historyAdapter);
								lst_vw_.setVisibility(View.VISIBLE);
								tvStatusMsg.setVisibility(View.GONE);
							} else {
								tvStatusMsg.setVisibility(View.VISIBLE);
								lst_vw_.setVisibility(View.GONE);
							}

							break;
						}
						case "Custom": {
							historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_Custom);

							if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
								lst_vw_.setAdapter(historyAdapter);
								lst_vw_.setVisibility(View.VISIBLE);
								tvStatusMsg.setVisibility(View.GONE);
							} else {
								tvStatusMsg.setVisibility(View.VISIBLE);
								lst_vw_.setVisibility(View.GONE);
							}

							break;
						}
						default: {
							historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, ttl_stdnt_strngth);

							if (ttl_stdnt_strngth.size() != 0 && !ttl_stdnt_strngth.get(0).equals("No Record Found")) {
								lst_vw_.setAdapter(historyAdapter);
								lst_vw_.setVisibility(View.VISIBLE);
								tvStatusMsg.setVisibility(View.GONE);
							} else {
								tvStatusMsg.setVisibility(View.VISIBLE);
								lst_vw_.setVisibility(View.GONE);
							}

							break;
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Putting the sort spinner back on its label means a new filter always starts in
				// stored order. Position 0 of the filter changes no list and leaves FilteredValue
				// as it was.
				sorting.setSelection(0);

				Log.d("TAG", "onItemSelected: " + position);
				if (position == 1) {
					FilteredValue = "Today";

					historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_Todays);

					if (list_Todays.size() != 0 && !list_Todays.get(0).equals("No Record Found")) {
						lst_vw_.setAdapter(historyAdapter);
						tvStatusMsg.setVisibility(View.GONE);
						lst_vw_.setVisibility(View.VISIBLE);
					} else {
						tvStatusMsg.setVisibility(View.VISIBLE);
						lst_vw_.setVisibility(View.GONE);
					}

				} else if (position == 2) {
					FilteredValue = "7 Days";

					historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_Seven_Days);
					if (list_Seven_Days.size() != 0 && !list_Seven_Days.get(0).equals("No Record Found")) {
						lst_vw_.setAdapter(historyAdapter);
						tvStatusMsg.setVisibility(View.GONE);
						lst_vw_.setVisibility(View.VISIBLE);
					} else {
						tvStatusMsg.setVisibility(View.VISIBLE);
						lst_vw_.setVisibility(View.GONE);
					}

				} else if (position == 3) {
					// FilteredValue is set before a day is picked. If the picker is dismissed,
					// later sorts use whatever list_Custom holds, which is empty until a day has
					// been picked once.
					FilteredValue = "Custom";
					showDatePicker();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Pulls the number between the first "(" and the next "+" as epoch milliseconds and formats it
	 * as dd-MM-yyyy in the device time zone. Example: "x(1000+y" gives "1000". Without "(" the
	 * index 1 lookup throws. Without "+" the rest, such as "1000)/", fails Long.parseLong. Both
	 * failures are caught and give "".
	 */
	private String ActualDate(String date) {

		String date_ = "";
		try {
			String str = date;
			str = str.split("\\(")[1];
			str = str.split("\\+")[0];
			Date date2 = new Date(Long.parseLong(str));
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			date_ = formatter.format(date2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date_;
	}

	/**
	 * Parses and reformats with the same pattern, which normalises the text. SimpleDateFormat is
	 * lenient by default, so a day of 32 rolls into the next month. Text that does not parse gives
	 * "".
	 */
	private String SelectedDate(String date) {

		String date_ = "";
		try {

			SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
			Date date1 = formatter2.parse(date);

			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			date_ = formatter.format(date1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date_;
	}

	/**
	 * Parses today's dd-MM-yyyy string back so the time is midnight, then goes back seven days. If
	 * today is day 10 of a month this returns day 3. Since onPostExecute uses after(), days 4 to
	 * 10 count as the last seven days.
	 */
	private String CurrentSevenDays() throws ParseException {

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

		Date date = dateFormat.parse(CurrentTime());

		cal.setTime(date);

		cal.add(Calendar.DAY_OF_YEAR, -7);

		return dateFormat.format(cal.getTime());

	}

	private String CurrentTime() {

		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

		return formatter.format(new Date());
	}

	/**
	 * Passed to DatePickerFragment in showDatePicker; it runs only when the user confirms a day.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		/*******
		 * Formats the picked date as dd-MM-yyyy and shows the messages of that day
		 ******/
		public void onDateSet(DatePicker view, int year, int month,
							  int day) {

			Log.d("Year", "" + year);
			Log.d("Month", "" + month);
			Log.d("Day", "" + day);

			// Pads to two digits so the text matches dd-MM-yyyy. month is zero-based from the
			// picker, so month 2 becomes "03" and day 5 becomes "05".
			String days_ = "" + day;
			if (days_.length() == 1) {
				days_ = "0" + days_;
			}
			String month_ = "" + (month + 1);
			if (month_.length() == 1) {
				month_ = "0" + month_;
			}

			String date = days_ + "-" + month_ + "-" + year;

			// A ParseException from getCustomData is only logged; the list then keeps its previous
			// contents.
			try {
				getCustomData(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens the picker on today's day; the listener ondate receives the chosen day.
	 */
	private void showDatePicker() {
		DatePickerFragment date = new DatePickerFragment();
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		/**
		 * Set Call back to capture selected date
		 */
		date.setCallBack(ondate);
		date.show(getSupportFragmentManager(), "DatePicker");
	}

	/**
	 * Compares whole days. Both sides are parsed from dd-MM-yyyy strings, so each Date is midnight
	 * and equals() is true only for the same day. An empty full list leaves list_Custom empty and
	 * shows the status image.
	 */
	private void getCustomData(String date) throws ParseException {

		// A new list each time, so a second picked day replaces the first day's matches.
		list_Custom = new ArrayList<>();

		for (int i = 0; i < ttl_stdnt_strngth.size(); i++) {
			SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy");

			// A stored date that doesn't parse makes ActualDate return "", and that entry is
			// skipped.
			Date date1;
			try {
				date1 = formatter1.parse(ActualDate(ttl_stdnt_strngth.get(i).getDate()));
			} catch (ParseException e) {
				continue;
			}
			// Parsed again on each pass. If the picked text fails to parse, the exception leaves
			// this method and is caught in onDateSet.
			Date date3 = formatter1.parse(SelectedDate(date));

			if (date1.equals(date3)) {
				list_Custom.add(ttl_stdnt_strngth.get(i));
			}

		}

		historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, list_Custom);

		if (list_Custom.size() != 0 && !list_Custom.get(0).equals("No Record Found")) {
			lst_vw_.setAdapter(historyAdapter);
			tvStatusMsg.setVisibility(View.GONE);
			lst_vw_.setVisibility(View.VISIBLE);
		} else {
			tvStatusMsg.setVisibility(View.VISIBLE);
			lst_vw_.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs the request off the UI thread, then parses the JSON array and updates the lists and
	 * views on the UI thread in onPostExecute. Its constructor replaces the three server-backed
	 * lists, so a new task never appends to an old result.
	 */
	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

		/**
		 * Stays "" when con is null; onPostExecute then skips parsing and view changes and only
		 * closes the dialog.
		 */
		String result = "";
		String url;
		Connection con;
		ProgressDialog dialog;

		public AsyncTaskRoadies(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			// These lists are recreated here, on the UI thread. If loadData does not start the
			// task (no token or no network), they stay empty.
			ttl_stdnt_strngth = new ArrayList<>();
			list_Todays = new ArrayList<>();
			list_Seven_Days = new ArrayList<>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(SMS_Detailss.this, android.R.style.Theme_DeviceDefault));
			// Back can close the spinner dialog, but the request keeps running and onPostExecute
			// still fills the lists.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				// Blocking call on the worker thread; its text is read in onPostExecute.
				result = con.connectionResult(this.url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (result.length() != 0) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						// The cast throws a JSONException if an element is not an object. It is
						// caught below, and items already added stay.
						JSONObject object = (JSONObject) jsonArray.get(i);
						// optString gives "" for a missing key, so the item is still kept in the
						// full list even when its date is absent.
						ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(object.optString("SMSDate"),
								object.optString("Content"), object.optString("SMSTo")));

						// Date errors for one item are swallowed here. The item stays in the full
						// list but joins neither day-based list.
						try {

							SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy");

							Date date1 = formatter1.parse(ActualDate(object.optString("SMSDate")));
							Date date2 = formatter1.parse(CurrentSevenDays());
							Date date3 = formatter1.parse(CurrentTime());

							// Strictly after the day seven days back. A message dated later than
							// today also passes this test.
							if (date1.after(date2)) {

								list_Seven_Days.add(new Student_Total_Strength_Modal(object.optString("SMSDate"), object.optString("Content"),
										object.optString("SMSTo")));
							}
							if (date1.equals(date3)) {

								list_Todays.add(new Student_Total_Strength_Modal(object.optString("SMSDate"), object.optString("Content"),
										object.optString("SMSTo")));
							}

						} catch (Exception e) {

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The full list is shown on load whatever the spinners show. When the server text
				// is empty, neither view's visibility is changed.
				if (ttl_stdnt_strngth.size() != 0) {
					lst_vw_.setVisibility(View.VISIBLE);

					historyAdapter = new SmsHistoryAdapter(SMS_Detailss.this, ttl_stdnt_strngth);
					lst_vw_.setAdapter(historyAdapter);

					tvStatusMsg.setVisibility(View.GONE);
				} else {
					tvStatusMsg.setVisibility(View.VISIBLE);
					lst_vw_.setVisibility(View.GONE);
				}
			}
			// Runs in every case, including an empty result, so the dialog from onPreExecute is
			// always closed.
			dialog.dismiss();
			super.onPostExecute(aVoid);
		}
	}
}
