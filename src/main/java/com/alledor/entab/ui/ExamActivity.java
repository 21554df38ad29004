/*
 * Fetches the exam list for the current session's student and academic year from the backend, then
 * shows it in a list through ExamAdapter, or shows a status image when there are no exams.
 * onCreate loads fonts, calls initialize to bind the views and set the title, then calls loadData,
 * then styles the header and footer. loadData builds a request URL whose last segment is
 * encrypted, and starts AsyncTaskHelper only when a login token exists and the network check
 * passes. The task shows a spinner, fetches on a background thread, and on the main thread parses
 * a JSON array into the activity's parallel lists before binding them. onDestroy cancels the task
 * and closes its dialog.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.ExamAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamActivity extends Activity implements View.OnClickListener {

	/**
	 * font_txt must be loaded before initialize runs, because initialize applies it to the title
	 * text.
	 */
	Typeface	typefacedownload, font_txt;
	private ImageView tvStatusMsg;
	private ListView resultList;
	SharedPreferences loginRetrieve;
	private UtilInterface utilObj;
	private AsyncTaskHelper aTask;

	/**
	 * Parallel lists: the same index in each list describes one exam, and all five are replaced
	 * with new lists on each successful response.
	 */
	ArrayList<String> listExamID;
	ArrayList<String> isdownloadable;
	ArrayList<String> listExamName;
	ArrayList<String> listFileName;
	ArrayList<String> message;
	Typeface pt_bold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_libtransactionl);
		// The "util" service supplies the encryption and network check used by loadData, so it
		// must be set before loadData is called.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		Typeface bnt_font = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");
		Typeface btn_back = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		typefacedownload = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");

		font_txt = Typeface.createFromAsset(getAssets(),
				"calibri.ttf");
		TextView inst = (TextView) findViewById(R.id.Instal);
		TextView bal = (TextView) findViewById(R.id.Balance);

		// initialize binds resultList and tvStatusMsg, which onPostExecute later writes to, so it
		// has to run before loadData starts the task.
		initialize();
		loadData();

		inst.setTypeface(pt_bold);
		bal.setTypeface(pt_bold);

RelativeLayout rl=(RelativeLayout)findViewById(R.id.header);
	rl.setBackgroundColor(Color.parseColor("#018740"));
		ImageView b22 = (ImageView) findViewById(R.id.headerTextLogin11);
		b22.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

		TextView b2 = (TextView) findViewById(R.id.headerTextLogin1);
		b2.setVisibility(View.GONE);

		LinearLayout fl=(LinearLayout)	findViewById(R.id.footer);
		fl.setBackgroundColor(Color.parseColor("#018740"));

		TextView back = (TextView) findViewById(R.id.btnback);
		TextView home = (TextView) findViewById(R.id.btnHome);
		TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
		TextView tvAchivemnt = (TextView) findViewById(R.id.icon);
		tvAchivemnt.setTypeface(typefacedownload);
		home.setTypeface(bnt_font);
		home.setTextColor(Color.WHITE);
		back.setTypeface(btn_back);
		back.setTextColor(Color.WHITE);
		tvWelcome.setTextColor(Color.WHITE);
		tvAchivemnt.setTextColor(Color.WHITE);
		RelativeLayout bg=(RelativeLayout)findViewById(R.id.background);
		bg.setBackgroundColor(Color.WHITE);

		// Tapping the header logo hands the vendor site URL to whatever app handles ACTION_VIEW,
		// usually a browser.
		b22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(in);
			}
		});
	}

	private void initialize() {

		loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);

		resultList = (ListView) findViewById(R.id.gvfee);

		tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);

		TextView txt = (TextView) findViewById(R.id.tvWelcome);
		RelativeLayout bg=(RelativeLayout)findViewById(R.id.background);
		bg.setBackgroundColor(Color.WHITE);
		// setStatusBarColor exists only from API 21, and the color shows only while the window
		// draws system bar backgrounds and the status bar is not translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
		String st = "Exam Report Card";
		txt.setText(st);
		txt.setTypeface(font_txt);
		Typeface bnt_font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
	}

	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			// The same idpost and AcaStart are sent in plain form and also encrypted together. For
			// example, idpost "42" and AcaStart "7" give encrypt("42|7") as the last URL segment,
			// after ".../jgetexamname/42/7/".
			String Parameters = utilObj.encrypt(Singlton.getInstance().idpost
					+ "|" + Singlton.getInstance().AcaStart);
			String js = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetexamname/"
					+ Singlton.getInstance().idpost
					+ "/" + Singlton.getInstance().AcaStart
					+ "/" + Parameters;
			int status = utilObj.checkingNetworkConncetion(this);
			// A status of 1 means a connection is available; otherwise only an alert is shown and
			// no task or spinner is started.
			if (status == 1) {
				aTask = new AsyncTaskHelper(js);
				aTask.execute();
			} else {
				utilObj.intenetAlert(this);
			}
		} else {
			// Without a login token no request is made and the user gets a session-expired alert
			// instead.
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	@Override
	protected void onDestroy() {
		// cancel(false) lets a running fetch finish, but AsyncTask then calls onCancelled instead
		// of onPostExecute, so the destroyed activity's views are not touched. The dialog is
		// dismissed here so its window does not outlive the activity.
		if (aTask != null) {
			aTask.cancel(false);
			if (aTask.dialog != null && aTask.dialog.isShowing()) {
				aTask.dialog.dismiss();
			}
			aTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnback:
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btnHome:
				// NEW_TASK together with CLEAR_TASK starts Parent_MainPage as the root of a fresh
				// task, dropping every activity above it; this activity is then finished as well.
				Intent in = new Intent(getApplicationContext(),
						Parent_MainPage.class);
				in.addCategory(Intent.CATEGORY_HOME);
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;

		}
	}

	@Override
	public void onBackPressed()	{
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		super.onBackPressed();
	}
	/**
	 * A one-shot AsyncTask; loadData creates a new instance for each request, because an AsyncTask
	 * can only be executed once.
	 */
	class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "";
		/**
		 * Starts as an empty string, so when no connection object is available onPostExecute sees
		 * a zero length and skips parsing.
		 */
		String result = "";
		Connection con;

		public AsyncTaskHelper(String url) {
			this.url = url;
			// The factory result is cast to ConnectionImpl, so a different implementation
			// registered under "request" would throw ClassCastException here.
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					ExamActivity.this, android.R.style.Theme_DeviceDefault));
			// A cancelable spinner can be closed by the user, but closing it does not stop the
			// request.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (con != null) {
				// Runs off the main thread and stores the response text for onPostExecute to
				// parse.
				result = con.connectionResult(url);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog.dismiss();
			// An empty response leaves the list and the status image as they were.
			if (this.result.length() != 0 && this.result != null) {

				listExamID = new ArrayList<String>();
				listExamName = new ArrayList<String>();
				listFileName = new ArrayList<String>();
				isdownloadable = new ArrayList<String>();
				message = new ArrayList<String>();
				JSONArray jarray = null;
				try {
					jarray = new JSONArray(this.result);
					for (int i = 0; i < jarray.length(); i++) {
						// getString throws JSONException when ExamID, ExamName or FileName is
						// missing, which ends the loop at that element. IsDownloadable and Message
						// fall back to "" through optString.
						JSONObject c = jarray.getJSONObject(i);

						listExamID.add(c.getString("ExamID"));
						listExamName.add(c.getString("ExamName"));
						listFileName.add(c.getString("FileName"));
						isdownloadable.add(c.optString("IsDownloadable"));
						message.add(c.optString("Message"));
					
					}
				} catch (JSONException e) {
					// After a parse failure the code still falls through to the check below, so an
					// empty result shows the status image.
					e.printStackTrace();
				}
				// The backend signals "no exams" either with an empty array or with a first record
				// named "No Record Found"; both cases show tvStatusMsg instead of setting an
				// adapter.
				if (listExamName.size() != 0
						&& !listExamName.get(0).equals("No Record Found")) {

					resultList
							.setAdapter(new ExamAdapter(ExamActivity.this,
									listExamID, listExamName, listFileName,isdownloadable,message));
				} else {

					tvStatusMsg.setVisibility(View.VISIBLE);
				}

			}
			super.onPostExecute(result);
		}
	}

}
