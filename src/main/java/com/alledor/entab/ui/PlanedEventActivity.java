/*
 * Shows one month's planned events for the logged-in user in a vertical list. On creation the
 * activity styles the screen and requests the list of available months. When that request
 * finishes, it goes straight on to request the current month's events. Choosing a month from the
 * month button's dialog requests that month's events instead. Every request reads the session
 * fields of the shared Singlton and adds an encrypted token built from them. Each event request
 * replaces the five parallel event lists, which the adapter reads index by index.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.PlanedEventsAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanedEventActivity extends Activity implements View.OnClickListener {

	/**
	 * The five event lists are parallel, so index i in each one describes the same event. Each
	 * AsyncTaskHelper2 constructor recreates them. listMonth holds the server's "MonthYear"
	 * strings and is recreated by each AsyncTaskHelper constructor.
	 */
	private ArrayList<String> listMonth, listEventSubject, listDiscription,
			listEventDate, listEventTime, listVenue;
	private RecyclerView libNewArr;
	/**
	 * These are static, so they are shared by every instance of this activity. Both the first load
	 * and a month pick overwrite them.
	 */
	private static String strYear;
	private static int strMonth;
	private ImageView tvMsg;
	/**
	 * Holds the selected month as two digits followed by the four-digit year. For example, month 7
	 * becomes "07" followed by the year.
	 */
	private String strDate = "";
	private UtilInterface utilObj;
	/**
	 * Kept so that onDestroy can cancel the month request and close its spinner.
	 */
	private AsyncTaskHelper monthRequest;
	/**
	 * Holds the latest event request, so a newly constructed one can cancel the one before it.
	 */
	private AsyncTaskHelper2 eventRequest;
	SharedPreferences loginRetrieve;


	TextView next,prev;
	 /**
	  * Today's month and day of month, each padded to two digits in initialize.
	  */
	 String date,month;


	/**
	 * utilObj must be set before loadSpinnerValues, because that method uses it for the network
	 * check and the token encryption.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_arrivall);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

		initialize();
		loadSpinnerValues();

	}

	private void initialize() {


		loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
		Typeface fontApp = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		// getExtras() must not be null, so the starting intent has to carry extras; the "ICON"
		// string is drawn with the icon font.
		String tempStr=getIntent().getExtras().getString("ICON");
		TextView tv=(TextView)findViewById(R.id.icon);
		tv.setText(tempStr);
		tv.setTypeface(fontApp);


		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1. For example, index 2 gives "3", which the
		// check below pads to "03".
		month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		date = String.valueOf(cal.get(Calendar.DATE));



		if (month.length() == 1) {
			month = "0" + month;
		}
		if (date.length() == 1) {
			date = "0" + date;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = PlanedEventActivity.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(PlanedEventActivity.this, R.color.Statusbar));
		}
		((RelativeLayout) findViewById(R.id.background))
				.setBackgroundColor(Color.WHITE);

		Button btnLanguage = (Button) findViewById(R.id.btnLibLanguage);
		btnLanguage.setOnClickListener(this);
		// The button shows the abbreviated month name in the default locale, then a comma, then
		// the year.
		SimpleDateFormat mnth = new SimpleDateFormat("MMM");
		btnLanguage.setText(mnth.format(cal.getTime())+","+cal.get(Calendar.YEAR));

		LinearLayout layoutChangeWidth     = (LinearLayout)findViewById(R.id.layoutChangeWidth);

		ViewGroup.LayoutParams params     = layoutChangeWidth.getLayoutParams();
		// Sets the layout to three quarters of the screen width using integer division. For
		// example, 1080 gives 540 + 270 = 810 pixels.
		params.width                      = (displaymetrics.widthPixels / 2) + (displaymetrics.widthPixels / 4);
		layoutChangeWidth.setLayoutParams(params);

		TextView header = (TextView) findViewById(R.id.tvWelcome);


		libNewArr = (RecyclerView) findViewById(R.id.listNewArriawal);
		LinearLayoutManager layoutManager
				= new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
		libNewArr.setLayoutManager(layoutManager);



		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		Typeface homefont = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		Typeface backfont = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface myfont = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		TextView btback = (TextView) findViewById(R.id.btnback);
		TextView btnHome = (TextView) findViewById(R.id.btnHome);

		btnHome.setTypeface(homefont);
		btnHome.setTextColor(Color.WHITE);
		btback.setTypeface(backfont);
		btback.setTextColor(Color.WHITE);

		header.setText("Planned Event");
		btnLanguage.setTypeface(myfont);

		header.setTypeface(myfont);
		next = (TextView) findViewById(R.id.assignmentbtnNext);
		prev = (TextView) findViewById(R.id.assignmentBtnPrev);
		// Both paging buttons are hidden, and nothing in this activity shows them again.
		next.setVisibility(View.GONE);
		prev.setVisibility(View.GONE);
		// This block runs after the earlier status bar block, so this colour is the one that
		// stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = PlanedEventActivity.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(PlanedEventActivity.this, R.color.stts_prnt));
		}
		((RelativeLayout) findViewById(R.id.header))
				.setBackgroundColor(Color.parseColor("#018740"));

		ImageView logo=(ImageView)findViewById(R.id.headerTextLogin11);

		logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

		((TextView) findViewById(R.id.headerTextLogin1)).setVisibility(View.GONE);

		((RelativeLayout) findViewById(R.id.relBottom))
				.setBackgroundColor(Color.parseColor("#018740"));

		btnHome.setTypeface(homefont);
		btnHome.setTextColor(Color.WHITE);
		btback.setTypeface(backfont);
		btback.setTextColor(Color.WHITE);

		header.setTextColor(Color.WHITE);
		tv.setTextColor(Color.WHITE);
		// Tapping the logo opens a web page with ACTION_VIEW.
		logo.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
				startActivity(browserIntent);
			}
		});

	}

	/**
	 * Starts the months request. The URL is BaseUrl, the service path, idpost, AcaStart and a
	 * token, where the token encrypts "idpost|AcaStart". Without a login token it shows the
	 * session-expired alert. If the network check does not return 1 it shows the internet alert.
	 * In both of those cases nothing loads.
	 */
	private void loadSpinnerValues() {


		if (Singlton.getInstance().logintoken != null) {
			String token = utilObj.encrypt(
					Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart);

			String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/"
					+ "jgetattmont/" + Singlton.getInstance().idpost + "/"
					+ Singlton.getInstance().AcaStart+ "/" + token;
			if (utilObj.checkingNetworkConncetion(this) == 1) {

				AsyncTaskHelper request = new AsyncTaskHelper(url);
				monthRequest = request;
				request.execute();
			} else {

				utilObj.intenetAlert(this);
			}

		} else {
			ApplicationUtils.alertSessionExpire(PlanedEventActivity.this);
		}

	}

	/**
	 * Cancels only the month task, and closes its progress dialog if it is still on screen.
	 */
	@Override
	protected void onDestroy() {
		if (monthRequest != null) {
			monthRequest.cancel(true);
			if (monthRequest.dialog != null && monthRequest.dialog.isShowing()) {
				monthRequest.dialog.dismiss();
			}
		}
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Plays the pull animations as the screen closes.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}

	/**
	 * Lists the month strings and builds an events request for the chosen one. Characters 0 to 2
	 * of an entry give the month abbreviation and characters 5 to 8 give the year. For example, an
	 * entry starting "AUG" gives strMonth 8 and strDate "08" followed by that year. The token
	 * encrypts "idpost|AcaStart|strDate". The button then shows the chosen entry.
	 */
	private void showDialog(final ArrayList<String> items,
			final Button button) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("Select Month");
		CharSequence[] charSequence = items.toArray(new CharSequence[items
				.size()]);
		builder.setItems(charSequence, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (Singlton.getInstance().logintoken != null) {
					// Each entry must be at least 9 characters long, or substring throws
					// StringIndexOutOfBoundsException.
					strYear = items.get(which).substring(5, 9);
					strMonth = month((items.get(which)).substring(0, 3));
					// Pads a single-digit month, so 8 becomes "08" while 11 stays "11".
					if (strMonth < 10) {
						strDate = "0" + String.valueOf(strMonth) + strYear;
					} else {
						strDate = String.valueOf(strMonth) + strYear;
					}

					String token = utilObj.encrypt(
							Singlton.getInstance().idpost + "|"
									+ Singlton.getInstance().AcaStart + "|"
									+ strDate);
					String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/"
							+ "jgetplevents/" + Singlton.getInstance().idpost
							+ "/" + Singlton.getInstance().AcaStart + "/"
							+ strDate + "/" + token;

					// Constructing the task already cancels any earlier event task and empties the
					// lists before execute runs.
					AsyncTaskHelper2 request = new AsyncTaskHelper2(url);
					request.execute();

					button.setText(items.get(which));
				} else {
					ApplicationUtils.alertSessionExpire(PlanedEventActivity.this);
				}

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}
	 // Maps a three-letter month abbreviation to its number; unknown values give 1.
	 private int month(String month) {
         int number;
         // The string switch is case-sensitive, so only uppercase abbreviations match. "Jan", for
         // example, falls to the default.
         switch (month) {
              case "JAN":
                     number = 1;
                     break;
              case "FEB":
                     number = 2;
                     break;
              case "MAR":
                     number = 3;
                     break;
              case "APR":
                     number = 4;
                     break;
              case "MAY":
                     number = 5;
                     break;
              case "JUN":
                     number = 6;
                     break;
              case "JUL":
                     number = 7;
                     break;
              case "AUG":
                     number = 8;
                     break;
              case "SEP":
                     number = 9;
                     break;
              case "OCT":
                     number = 10;
                     break;
              case "NOV":
                     number = 11;
                     break;
              case "DEC":
                     number = 12;
                     break;
              default:
                     number = 1;
                     break;
         }
  
         return number;
	 }
	/**
	 * Handles the back, home and month buttons. The month dialog opens once listMonth exists, but
	 * it can still be empty while the month request is running.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnback:
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btnHome:
				Intent in8 = new Intent(getApplicationContext(), Parent_MainPage.class);
				in8.addCategory(Intent.CATEGORY_HOME);
				// CLEAR_TOP removes the activities above Parent_MainPage when it is already in the
				// task.
				in8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in8);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;

			case R.id.btnLibLanguage:

				if (listMonth != null) {
					showDialog(listMonth, (Button) v);
				}
				break;
		}

	}

	/**
	 * Fetches a JSON array of objects, each with a "MonthYear" string, and fills listMonth. It
	 * then always chains into the event request for the current month. The constructor replaces
	 * listMonth with a new empty list.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		Connection con;
		String url = "";
		String result = "";

		public AsyncTaskHelper(String url) {
			this.url = url;
			con =(ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

			listMonth = new ArrayList<String>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(PlanedEventActivity.this,
					 android.R.style.Theme_DeviceDefault));
			// Back can dismiss the spinner, but the task keeps running.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				// Runs off the main thread. If con is null, result stays "" and onPostExecute
				// skips parsing.
				result = con.connectionResult(url);
			}

			Log.d("Planned Activity", result);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// An empty reply skips parsing, but the current month's events are still requested
			// below.
			if (this.result.length() != 0 && this.result != null) {

				try {

					JSONArray jsonArray = new JSONArray(this.result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json1 = jsonArray.getJSONObject(i);
						listMonth.add(json1.getString("MonthYear"));

					}
				} catch (JSONException e) {
					// On a parse error, months parsed before the failure stay in the list and this
					// text is shown as a message.
					Toast.makeText(PlanedEventActivity.this, "Could not connect to Database",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			// The formatted value is already zero-padded, so parsing and padding again rebuild the
			// same string. For example, "07" plus the year gives strMonth 7 and then "0" + "7" +
			// the year. For months 10 to 12 the formatted string is kept as it is.
			SimpleDateFormat datesdf = new SimpleDateFormat("MMyyyy", Locale.getDefault());
			strDate = datesdf.format(new Date());

			strMonth = Integer.parseInt((strDate.substring(0, 2)));
			strYear = strDate.substring(2, 6);
			if (strMonth < 10) {
				strDate = "0" + String.valueOf(strMonth) + strYear;
			}
			// This spinner closes before the event task opens its own.
			dialog.dismiss();

			if (Singlton.getInstance().logintoken != null) {
				String token = utilObj.encrypt(
						Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart + "|"
								+ strDate);
				String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/"
						+ "jgetplevents/" + Singlton.getInstance().idpost + "/"
						+ Singlton.getInstance().AcaStart + "/" + strDate + "/" + token;

				AsyncTaskHelper2 request = new AsyncTaskHelper2(url);
				request.execute();
			} else {
				ApplicationUtils.alertSessionExpire(PlanedEventActivity.this);
			}

			super.onPostExecute(result);

		}
	}

	/**
	 * Fetches the events of one month and shows them in the list. Cancelling the previous task
	 * means its onPostExecute never runs, so it cannot fill the lists created here. AsyncTask
	 * calls onCancelled instead of onPostExecute for a cancelled task.
	 */
	public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		Connection con;
		String url = "";
		String result = "";
		JSONObject json;

		public AsyncTaskHelper2(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			if (eventRequest != null) {
				eventRequest.cancel(true);
			}
			eventRequest = this;

			listDiscription = new ArrayList<String>();
			listEventDate = new ArrayList<String>();
			listEventSubject = new ArrayList<String>();
			listEventTime = new ArrayList<String>();
			listVenue = new ArrayList<String>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(PlanedEventActivity.this,
					 android.R.style.Theme_DeviceDefault));

			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.connectionResult(url);
			}

			Log.d("selection result", result);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (this.result.length() != 0 && this.result != null) {

				try {

					JSONArray jsonArray = new JSONArray(this.result);

					for (int i = 0; i < jsonArray.length(); i++) {
						json = jsonArray.getJSONObject(i);

						// Rows whose "Discription" is "No Record Found" are skipped. A reply made
						// only of such rows therefore ends with empty lists and the status image
						// shown.
						if (!(json.getString("Discription").equals("No Record Found"))) {
							listDiscription.add(json.getString("Discription"));
							listEventDate.add(json.getString("EventDate"));
							listEventSubject.add(json.getString("EventSubject"));
							listEventTime.add(json.getString("EventTime"));
							listVenue.add(json.getString("Venue"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
			dialog.dismiss();
			// Both branches set a fresh adapter, so a month with no events also clears the
			// previous list. Only tvMsg's visibility differs between them.
			if (listDiscription.size() == 0) {
				tvMsg.setVisibility(View.VISIBLE);

				PlanedEventsAdapter adapter =
						new PlanedEventsAdapter(PlanedEventActivity.this, listEventSubject, listEventTime,
								listEventDate, listVenue, listDiscription);

				libNewArr.setAdapter(adapter);
			} else {
				tvMsg.setVisibility(View.GONE);

				PlanedEventsAdapter adapter =
						new PlanedEventsAdapter(PlanedEventActivity.this, listEventSubject, listEventTime,
								listEventDate, listVenue, listDiscription);

				libNewArr.setAdapter(adapter);

			}

			super.onPostExecute(result);

		}
	}
}
