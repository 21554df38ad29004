/*
 * Shows one student's attendance for a month as a seven-column calendar grid, with running totals
 * of present, absent, half-day, leave and holiday days. At start-up and on each month change, the
 * month, the year and the session's academic start are put into a request path along with a token
 * from utilObj.encrypt, and an AsyncTaskHelper fetches that path off the main thread. The task
 * resets att to the seven weekday headers, appends the server's day cells, and then installs a new
 * GridCellAdapter. As it draws each cell, the adapter counts the cell's status letter into the
 * activity's total fields and labels. The graph button passes the current totals and the day count
 * to Attgraph.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.Attgraph;
import com.alledor.entab.ui.ExpandableHieghtGridView;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAttendanceRevise extends Activity implements
		View.OnClickListener {
	/**
	 * The five totals are zeroed at each month change and raised by GridCellAdapter.getView once
	 * per cell position, so they count only cells that have been drawn at least once for the
	 * current adapter.
	 */
	private int totalPresent = 0;
	private int totalAbsent = 0;
	private int totalHalfDay = 0;
	private int totalLeave = 0;
	private int totalholyday = 0;
	private int ttldays;
	private Calendar _calendar;
	/**
	 * month is 1-based (January is 1) and year has four digits. The arrows, the popups and the
	 * month dialog all change these two fields, and every request path is built from them.
	 */
	private int month, year;
	/**
	 * "MMMM" formats the full month name in the default locale, for the header text.
	 */
	private final String dateTemplate = "MMMM";
	private ExpandableHieghtGridView calendarView;
	private TextView currentMonth;
	TextView text_totalpresent, text_totalabsent, text_totalleave,
			text_totalholyday,text_totalhalfday,hdr_topic;
	/**
	 * Set to 1 when a month change starts a fetch. It goes back to 0 when the task finishes, or at
	 * once if there is no network. The arrow buttons act only while it is 0, so they can't start a
	 * second fetch during a load.
	 */
	int clickStatus = 0;
	TextView btngraph;
	String Student_Id;
	/**
	 * att holds the grid cells in row order: seven weekday headers first, then the server's
	 * strings. monthList holds the "Mmm-YYYY" labels offered by the popup dialog.
	 */
	private ArrayList<String> att,monthList;
	private UtilInterface utilObj;
	SharedPreferences loginRetrieve;
	/**
	 * Sets up the screen and loads the current month
	 * 
	 * @return Void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initialize, because initialize looks up every view by id.
		setContentView(R.layout.attendance_layout_manageprevise);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		Student_Id = getIntent().getStringExtra("Student_Id");
		// initialize has to run first, because it sets month, year and calendarView, which
		// loadData and the task's callback depend on.
		initialize();
		loadData();
	}

	/**
	 * overriding back button
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * For initialize the View
	 * 
	 * @return Void
	 */

	private void initialize() {
		Typeface font = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"hwa_hwai_font.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");
		Typeface font3 = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		Typeface pt_semibold = Typeface.createFromAsset(getAssets(),
				"pt_semibold.ttf");
		Typeface calibri = Typeface.createFromAsset(getAssets(),
				"calibri.ttf");
		RelativeLayout Background = (RelativeLayout) findViewById(R.id.background);
		Background.setBackgroundColor(Color.parseColor("#FFFFFF"));
		loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
		TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
		hdr_topic = (TextView) findViewById(R.id.hdr_topic);
		text_totalpresent = (TextView) findViewById(R.id.attcalender_totalpresent);
		text_totalleave = (TextView) findViewById(R.id.attcalender_totalpresent4);
		text_totalholyday = (TextView) findViewById(R.id.attcalender_totalpresent5);
		text_totalabsent = (TextView) findViewById(R.id.attcalender_totalabsent);
		text_totalhalfday = (TextView) findViewById(R.id.attcalendar_totalhalfday);
		TextView prsnt = (TextView) findViewById(R.id.prsnt);
		TextView hfDy = (TextView) findViewById(R.id.hf_dy);
		TextView absnt = (TextView) findViewById(R.id.absnt);
		TextView lv = (TextView) findViewById(R.id.lv);
		TextView hldy = (TextView) findViewById(R.id.hldy);
		tvWelcome.setText("Attendance");
		tvWelcome.setTypeface(calibri);
		hdr_topic.setText("Attendance");
		hdr_topic.setTypeface(calibri);
		prsnt.setTypeface(pt_semibold);
		hfDy.setTypeface(pt_semibold);
		absnt.setTypeface(pt_semibold);
		lv.setTypeface(pt_semibold);
		hldy.setTypeface(pt_semibold);
		text_totalpresent.setTypeface(pt_semibold);
		text_totalleave.setTypeface(pt_semibold);
		text_totalholyday.setTypeface(pt_semibold);
		text_totalabsent.setTypeface(pt_semibold);
		text_totalhalfday.setTypeface(pt_semibold);

		// This default status-bar colour is replaced below when the user type is 7 or 4.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = StudentAttendanceRevise.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(
					StudentAttendanceRevise.this, R.color.new_colorz));
		}
		_calendar = Calendar.getInstance(Locale.getDefault());
		CharSequence dateff = DateFormat.format("EEEE", new Date().getTime());
		// Calendar months are 0-based, so 1 is added. For example, March gives 2, which is stored
		// as 3.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);
		TextView back = (TextView) findViewById(R.id.icon);
		back.setTypeface(font);
		back.setTextColor(Color.WHITE);
		Log.d("MyCalendarActivity", "Calendar Instance:= " + "Month: " + month
				+ " " + "Year: " + year);
		currentMonth = (TextView) findViewById(R.id.currentMonth);
		currentMonth.setTypeface(pt_semibold);
		String years = Integer.toString(year);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()) + " " + years);

		calendarView = (ExpandableHieghtGridView) findViewById(R.id.GcalenderView);
		TextView nextMonth = (TextView) findViewById(R.id.nextMonth);
		TextView privousMonth = (TextView) findViewById(R.id.prevMonth);
		TextView prevMonthPopUP = (TextView) findViewById(R.id.prevMonthPopUP);
		TextView nextMonthPopup = (TextView) findViewById(R.id.nextMonthPopup);
		prevMonthPopUP.setTypeface(font);
		nextMonthPopup.setTypeface(font);
		privousMonth.setTypeface(font);
		nextMonth.setTypeface(font);
		TextView prevMonth = (TextView) findViewById(R.id.iconed);
		prevMonth.setTypeface(font);
		TextView datess = (TextView) findViewById(R.id.date_text);
		TextView dayss = (TextView) findViewById(R.id.dayss);
		TextView monthss = (TextView) findViewById(R.id.monthss);
		// Today's day number, shown in the date box next to the weekday name in dateff.
		int datess_text = _calendar.get(Calendar.DAY_OF_MONTH);
		// ttldays is set here from the month current at start-up and again on each month change.
		// It is the TotalDays value passed to the graph screen.
		ttldays = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		datess.setText("" + datess_text);
		monthss.setText(DateFormat.format(dateTemplate, _calendar.getTime())
				+ " " + years);
		dayss.setText(dateff);
		monthss.setTypeface(pt_semibold);
		dayss.setTypeface(pt_semibold);

		TextView backtext = (TextView) findViewById(R.id.btnback);
		TextView homtext = (TextView) findViewById(R.id.btnHome);
		btngraph = (TextView) findViewById(R.id.btnattch);
		btngraph.setTypeface(font);
		btngraph.setTextColor(Color.WHITE);
		homtext.setTypeface(font2);
		homtext.setTextColor(Color.WHITE);
		backtext.setTypeface(font3);
		backtext.setTextColor(Color.WHITE);
		tvWelcome.setTextColor(Color.WHITE);

		/* code for the header */
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
		headerTextLogin11.setImageDrawable(getResources().getDrawable(
				R.drawable.logo));
		TextView headerTextLogin1 = (TextView) findViewById(R.id.headerTextLogin1);
		headerTextLogin1.setVisibility(View.GONE);
		headerTextLogin11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.company.example"));
				startActivity(browserIntent);
			}
		});
		
		// User type 7 and user type 4 each get their own header, footer and status-bar colours.
		// Any other type keeps the defaults set above.
		if (Singlton.getInstance().UserTypeID == 7) {
			header.setBackgroundResource(R.drawable.header_prin_student);
			headerTextLogin11.setImageDrawable(getResources().getDrawable(
					R.drawable.logo222));
			headerTextLogin1.setVisibility(View.GONE);
			footer.setBackgroundColor(Color.parseColor("#0aadb2"));
			homtext.setTextColor(Color.WHITE);
			backtext.setTextColor(Color.WHITE);
			// For type 7 the header shows hdr_topic in place of tvWelcome, and the back icon is
			// hidden.
			hdr_topic.setVisibility(View.VISIBLE);
			tvWelcome.setVisibility(View.GONE);
			back.setVisibility(View.GONE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = StudentAttendanceRevise.this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(
						StudentAttendanceRevise.this, R.color.principal_statusbar));
			}
		}else if(Singlton.getInstance().UserTypeID == 4)
		{
			header.setBackgroundColor(Color.parseColor("#dfc75d"));
			headerTextLogin11.setImageDrawable(getResources().getDrawable(
					R.drawable.logo222));
			headerTextLogin1.setVisibility(View.GONE);
			footer.setBackgroundColor(Color.parseColor("#dfc75d"));
			homtext.setTextColor(Color.WHITE);
			backtext.setTextColor(Color.WHITE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = StudentAttendanceRevise.this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(
						StudentAttendanceRevise.this, R.color.new_colorz_nv));
			}
		}
	}

	/**
	 * For loading data from API
	 * 
	 * @return Void
	 */
	private void loadData() {
		String UserID = Student_Id;
		// The month is zero-padded to two digits, so 3 becomes "03". The path segment is then
		// month, "01" and year, for example "03012024".
		String months = String.valueOf(month);
		if (months.length() == 1) {
			months = "0" + months;
		}
		// With month 3 and year 2024 this gives "03012024|" followed by AcaStart. The token below
		// encrypts UserID + "|" + this string, so the token covers the same values that appear as
		// path segments.
		String messages = months + "01" + String.valueOf(year) + "|" + 
				Singlton.getInstance().AcaStart;
		String mainUrl = null;
		// With no login token, no request is made and a session-expired alert is shown instead.
		if (Singlton.getInstance().logintoken != null) {
			String token = utilObj.encrypt(UserID + "|" + messages);
			mainUrl = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetattcal1/" + UserID + "/"
					+ months + "01" + String.valueOf(year)+ "/" + Singlton.getInstance().AcaStart + "/" + token;
			// The task starts only when the network check returns 1. Otherwise an internet alert
			// is shown.
			if (utilObj.checkingNetworkConncetion(this) == 1) {
				new AsyncTaskHelper(mainUrl).execute();
			} else {
				utilObj.intenetAlert(this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(this);

		}

	}

	/**
	 * For setting data to adapter
	 * 
	 * @return Void
	 */
	private void setGridCellAdapterToDate(int months, int year) {
		// Totals and their labels are cleared before the fetch, so figures from the previous month
		// never appear next to the new grid.
		totalPresent = 0;
		totalHalfDay = 0;
		totalAbsent = 0;
		totalLeave = 0;
		totalholyday = 0;
		text_totalabsent.setText("0");
		text_totalhalfday.setText("0");
		text_totalpresent.setText("0");
		text_totalleave.setText("0");
		text_totalholyday.setText("0");
		clickStatus = 1;

		// Moves _calendar to the first day of the chosen month (Calendar months are 0-based), so
		// ttldays gets that month's length. For example, month 2 of 2024 gives 29.
		_calendar.set(year, months - 1, 1);
		ttldays = _calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		String dateofmonthss = "" + DateFormat.format(dateTemplate, _calendar.getTime());
		// Each branch sets the same "Month Year" text.
		if (dateofmonthss.equalsIgnoreCase("January")) {
			currentMonth.setText(dateofmonthss + " " + year);

		} else if (dateofmonthss.equalsIgnoreCase("February")) {
			currentMonth.setText(dateofmonthss + " " + year);

		} else if (dateofmonthss.equalsIgnoreCase("March")) {
			currentMonth.setText(dateofmonthss + " " + year);

		} else {
			currentMonth.setText(dateofmonthss + " " + year);

		}
		// The request is built the same way as in loadData, with the month zero-padded, for
		// example 9 becoming "09".
		String months_2 = String.valueOf(months);
		if (months_2.length() == 1) {
			months_2 = "0" + months_2;
		}
		String UserID = Student_Id;
		String messages = months_2 + "01" + String.valueOf(year) + "|" + 
				Singlton.getInstance().AcaStart;
		String mainUrl = null;
		if (Singlton.getInstance().logintoken != null) {
			String token = utilObj.encrypt(UserID + "|" + messages);
			mainUrl = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetattcal1/" + UserID + "/"
					+ months_2 + "01" + String.valueOf(year) + "/" + 
					Singlton.getInstance().AcaStart+ "/" + token;
			if (utilObj.checkingNetworkConncetion(this) == 1) {
				new AsyncTaskHelper(mainUrl).execute();
			} else {
				utilObj.intenetAlert(this);
				// No task will run to clear clickStatus, so it is cleared here to keep the arrow
				// buttons working.
				clickStatus = 0;

			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}

	}

	/**
	 * Handles the header, footer and month navigation clicks
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Back and Home both return to the dashboard for the user type. CLEAR_TOP together with
		// SINGLE_TOP reuses an existing dashboard instance instead of stacking a new one. For
		// other user types nothing is started, but the transition call still runs.
		case R.id.btnback:
		case R.id.btnHome:
			if (Singlton.getInstance().UserTypeID == 7) {
				Intent i = new Intent(getApplicationContext(),
						PrincipalMainPage.class);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}else if(Singlton.getInstance().UserTypeID == 4){

				Intent i = new Intent(getApplicationContext(),
						ManagementMainPage.class);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		case R.id.btnattch:
			// Sends the totals as counted so far, together with the length of the displayed month.
			Intent ig = new Intent(this, Attgraph.class);
			ig.putExtra("TotalPresent", totalPresent);
			ig.putExtra("TotalAbsent", totalAbsent);
			ig.putExtra("TotalHolyday", totalholyday);
			ig.putExtra("TotalLeave", totalLeave);
			ig.putExtra("TotalDays", ttldays);
			ig.putExtra("TotalHalfday", totalHalfDay);
			startActivity(ig);
			break;
		case R.id.prevMonth:
			if (clickStatus == 0) {
				// January wraps to December of the previous year. For example, 1/2024 becomes
				// 12/2023.
				if (month <= 1) {
					month = 12;
					year--;
				} else {
					month--;
				}
				// Fetches the new month and sets clickStatus to 1 until the task completes.
				setGridCellAdapterToDate(month, year);
			}
			break;
		case R.id.nextMonth:
			if (clickStatus == 0) {
				// Only December (12) is above 11, so it wraps to January of the next year. For
				// example, 12/2024 becomes 1/2025.
				if (month > 11) {
					month = 1;
					year++;
				} else {
					month++;
				}
				setGridCellAdapterToDate(month, year);
			}
			break;
		case R.id.prevMonthPopUP:
			// Steps month and year back twelve times, adding each step to the list. From Mar-2024
			// the list runs Feb-2024, Jan-2024, Dec-2023 ... Mar-2023. The fields are restored
			// afterwards, and a choice in the dialog sets them. This path does not check
			// clickStatus.
			int m = 0;
			int popMonth = month, popYear = year;
			monthList = new ArrayList<String>();

			do {
				if (month <= 1) {
					month = 12;
					year--;
					m++;
					addMonthList(month, year);

				} else {
					month--;
					m++;
					addMonthList(month, year);
				}
			} while (m < 12);
			month = popMonth;
			year = popYear;

			// The loop exits only when m reaches 12, so the dialog is shown each time.
			if (m == 12) {
				showDialog(monthList, "Select Month");

			}

			break;
		case R.id.nextMonthPopup:
			// Mirrors the backward popup by stepping forward twelve months. From Mar-2024 the list
			// runs Apr-2024 to Mar-2025. month and year are restored afterwards, and clickStatus
			// is not checked.
			int m1 = 0;
			int popMonth1 = month, popYear1 = year;

			monthList = new ArrayList<String>();

			do {

				if (month > 11) {
					month = 1;
					year++;
					m1++;
					addMonthList(month, year);
				} else {

					month++;
					m1++;
					addMonthList(month, year);

				}

			} while (m1 < 12);
			month = popMonth1;
			year = popYear1;

			if (m1 == 12) {
				showDialog(monthList, "Select Month");
			}

			break;

		}
	}
	/**
	 * Appends a label made of a three-letter English month, a dash and the year, for example
	 * "Sep-2023". showDialog depends on this fixed layout. A month outside 1 to 12 adds nothing.
	 */
	private void addMonthList(int month, int year) {
		switch (month) {
		case 1:
			monthList.add("Jan-" + String.valueOf(year));
			break;
		case 2:
			monthList.add("Feb-" + String.valueOf(year));
			break;
		case 3:
			monthList.add("Mar-" + String.valueOf(year));
			break;
		case 4:
			monthList.add("Apr-" + String.valueOf(year));
			break;
		case 5:
			monthList.add("May-" + String.valueOf(year));
			break;
		case 6:
			monthList.add("Jun-" + String.valueOf(year));
			break;
		case 7:
			monthList.add("Jul-" + String.valueOf(year));
			break;
		case 8:
			monthList.add("Aug-" + String.valueOf(year));
			break;
		case 9:
			monthList.add("Sep-" + String.valueOf(year));
			break;
		case 10:
			monthList.add("Oct-" + String.valueOf(year));
			break;
		case 11:
			monthList.add("Nov-" + String.valueOf(year));
			break;
		case 12:
			monthList.add("Dec-" + String.valueOf(year));
			break;
		}
	}

	/**
	 * To Showing the Dialog for month and year selection from popup grid view
	 * 
	 * @return void
	 */
	private void showDialog(final ArrayList<String> list,
			final String alertHeader) {
		// One list item per label. Picking an item loads that month directly, without checking
		// clickStatus.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		builder.setTitle(alertHeader);
		builder.setItems(list.toArray(new CharSequence[list.size()]),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The label is parsed by position. For "Sep-2023", characters 0 to 3 give
						// "Sep", which month() turns into 9, and characters 4 to 8 give 2023. This
						// works only for four-digit years.
						month = month(list.get(which).substring(0, 3));
						year = Integer.valueOf(list.get(which).substring(4, 8));
						setGridCellAdapterToDate(month, year);

					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Maps an exact, case-sensitive three-letter English abbreviation to 1 to 12. Any other string
	 * returns 0. A null argument throws, because Java's switch on a String dereferences it.
	 */
	private int month(String month) {

		int num = 0;
		switch (month) {

		case "Jan":
			num = 1;
			break;

		case "Feb":
			num = 2;
			break;
		case "Mar":
			num = 3;
			break;
		case "Apr":
			num = 4;
			break;
		case "May":
			num = 5;
			break;
		case "Jun":
			num = 6;
			break;
		case "Jul":
			num = 7;
			break;
		case "Aug":
			num = 8;
			break;
		case "Sep":
			num = 9;
			break;
		case "Oct":
			num = 10;
			break;
		case "Nov":
			num = 11;
			break;
		case "Dec":
			num = 12;
			break;
		}
		return num;
	}

	/**
	 * Supplies one cell per att entry, so the grid's first row holds the seven weekday headers. A
	 * new adapter is created for each completed fetch.
	 */
	private class GridCellAdapter extends BaseAdapter {

		private class ViewHolder {
			TextView gridcell;
			ImageView status;
		}

		/**
		 * Marks positions already counted, so when a cell is drawn again on scroll or relayout it
		 * repaints without adding to the totals a second time.
		 */
		private boolean[] counted;

		public GridCellAdapter() {
			super();
			// Only the holiday total is cleared here. The other totals are cleared in
			// setGridCellAdapterToDate.
			totalholyday = 0;
			// att must already be filled when the adapter is built. onPostExecute builds it only
			// after appending the server cells.
			counted = new boolean[att.size()];
		}

		public int getCount() {
			return att.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View row = convertView;
			// Recycled rows reuse their ViewHolder, but the two child views are looked up again on
			// each call below.
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.screen_gridcells, parent, false);
				row.setTag(holder);

			} else {
				holder = (ViewHolder) row.getTag();
			}

			holder.gridcell = (TextView) row
					.findViewById(R.id.calendar_day_gridcell);
			holder.status = (ImageView) row.findViewById(R.id.ivPres);

			// Positions 0, 7, 14 and so on form the first column: the "Sun" header and every cell
			// beneath it.
			if (position % 7 == 0) {
				holder.gridcell.setTextColor(Color.parseColor("#fa714c"));
			}

			// ACTUAL WORK STARTS
			boolean first = !counted[position];
			counted[position] = true;
			// The status comes from the first capital letter found, checked in the order A, O, H,
			// P, L. A value such as "12P" would show "12" with the present style. The weekday
			// headers contain none of these capitals, so they fall through to the plain branch.
			if ((att.get(position)).contains("A")) {
				if (first) totalAbsent++;

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.gridcell
						.getLayoutParams();
				// The cell is resized to 75 by 75 pixels with margins. The half-day branch below
				// keeps the layout's own size.
				layoutParams.width = 75;
				layoutParams.height = 75;
				layoutParams.setMargins(0, 5, 0, 14);

				holder.gridcell.setLayoutParams(layoutParams);

				holder.gridcell.setText(att.get(position)
						.replace("A", ""));
				holder.gridcell.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.circle_cal));
				holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
				holder.status.setImageResource(R.drawable.absent);
				// Each time a matching cell is drawn, the label is rewritten with the running
				// total.
				text_totalabsent.setText("" + totalAbsent);
			}

			else if ((att.get(position)).contains("O")) {
				if (first) totalholyday++;

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.gridcell
						.getLayoutParams();
				layoutParams.width = 75;
				layoutParams.height = 75;
				layoutParams.setMargins(0, 5, 0, 14);

				holder.gridcell.setLayoutParams(layoutParams);

				holder.gridcell.setText(att.get(position)
						.replace("O", ""));
				holder.gridcell.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.circle_holiday));
				holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
				holder.status.setImageResource(R.drawable.leavedss);

				Log.d("totalHoliday", "" + totalholyday);
				text_totalholyday.setVisibility(View.VISIBLE);
				text_totalholyday.setText("" + totalholyday);
			}

			else if ((att.get(position)).contains("H")) {
				if (first) totalHalfDay++;

				holder.gridcell.setText(att.get(position)
						.replace("H", ""));
				holder.gridcell.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.circle_halfday));
				holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
				holder.status.setImageResource(R.drawable.halfday);
				text_totalhalfday.setText("" + totalHalfDay);
			}

			else if ((att.get(position)).contains("P")) {
				if (first) totalPresent++;

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.gridcell
						.getLayoutParams();
				layoutParams.width = 75;
				layoutParams.height = 75;
				layoutParams.setMargins(0, 5, 0, 14);

				holder.gridcell.setLayoutParams(layoutParams);

				Log.d("totalPresent", "" + totalPresent);
				holder.gridcell.setText(att.get(position)
						.replace("P", ""));
				holder.gridcell.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.circle_present));
				holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
				holder.status.setImageResource(R.drawable.present);

				text_totalpresent.setVisibility(View.VISIBLE);
				text_totalpresent.setText("" + totalPresent);
			}

			else if ((att.get(position)).contains("L")) {
				if (first) totalLeave++;

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.gridcell
						.getLayoutParams();
				layoutParams.width = 75;
				layoutParams.height = 75;
				layoutParams.setMargins(0, 5, 0, 14);

				holder.gridcell.setLayoutParams(layoutParams);

				Log.d("totalPresent", "" + totalLeave);
				holder.gridcell.setText(att.get(position)
						.replace("L", ""));
				holder.gridcell.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.circle_leave));
				holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
				holder.status.setImageResource(R.drawable.leavedss);

				text_totalleave.setText("" + totalLeave);
			}

			else {
				holder.gridcell.setText(att.get(position));
			}
			// The Mon to Sat headers get a grey background. "Sun" is not in this list, so it keeps
			// the first-column colour set above.
			if ((holder.gridcell.getText().toString().equalsIgnoreCase("Mon"))
					|| (holder.gridcell.getText().toString()
							.equalsIgnoreCase("Tue"))
					|| (holder.gridcell.getText().toString()
							.equalsIgnoreCase("Wed"))
					|| (holder.gridcell.getText().toString()
							.equalsIgnoreCase("Thu"))
					|| (holder.gridcell.getText().toString()
							.equalsIgnoreCase("Fri"))
					|| (holder.gridcell.getText().toString()
							.equalsIgnoreCase("Sat"))) {
				holder.gridcell.setTextColor(Color.parseColor("#ffffff"));
				holder.gridcell.setBackgroundColor(Color.parseColor("#717171"));
			}

			return row;
		}

	}

	/**
	 * The constructor runs on the calling thread and replaces att with a fresh list of the seven
	 * weekday headers, so each fetch builds its grid from scratch.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "";
		Connection con;
		String result = "";

		public AsyncTaskHelper(String url) {
			this.url = url;
			att = new ArrayList<String>();
			att.add("Sun");
			att.add("Mon");
			att.add("Tue");
			att.add("Wed");
			att.add("Thu");
			att.add("Fri");
			att.add("Sat");
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					StudentAttendanceRevise.this, android.R.style.Theme_DeviceDefault));
			// The spinner can be cancelled by the user, but it is also dismissed in onPostExecute.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If no connection object is available, result stays empty and the grid shows only the
			// headers.
			if (con != null) {
				result = con.connectionResult(url);
			}
			Log.d("Calender result", result);

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {

			// Only a non-empty body is parsed. "Result" must be exactly "OK", because matches()
			// compares the whole string.
			if (result.length() != 0 && result != null) {
				JSONObject jObj;
				try {
					jObj = new JSONObject(result);
					String status = jObj.getString("Result");
					if (status.matches("OK")) {
						JSONArray itemArr = jObj.getJSONArray("MyAttCal");
						// Element 0 is skipped. Each later element provides one week row, Cal1 to
						// Cal7. An array of 6 elements adds 5 rows, which is 35 cells after the 7
						// headers, or 42 in total.
						for (int i = 1; i < itemArr.length(); i++) {
							JSONObject leaveObj = itemArr.getJSONObject(i);
							att.add(leaveObj.getString("Cal1"));
							att.add(leaveObj.getString("Cal2"));
							att.add(leaveObj.getString("Cal3"));
							att.add(leaveObj.getString("Cal4"));
							att.add(leaveObj.getString("Cal5"));
							att.add(leaveObj.getString("Cal6"));
							att.add(leaveObj.getString("Cal7"));
						}
					}

				} catch (JSONException e) {
					// On a parse error the grid is still built from whatever cells were added
					// before the failure.
					e.printStackTrace();
				}

			}
			dialog.dismiss();
			// The adapter is installed even when the request or parsing failed, and clickStatus is
			// reset, so the user can move to another month.
			calendarView.setAdapter(new GridCellAdapter());
			calendarView.setExpanded(true);
			clickStatus = 0;
			super.onPostExecute(result1);
		}
	}
}
