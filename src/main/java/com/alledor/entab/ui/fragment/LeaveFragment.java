/*
 * Shows the signed-in user's leave requests in a list and lets them open one or start a new one in
 * LeaveSubmit. Each resume calls loadData, which builds a request from the session values in
 * Singlton and, when the network check passes, runs the LeaveList task. That task shows a spinner,
 * fetches and parses the JSON off the UI thread, then on the UI thread stores the entries in
 * Constants.leaveArray and either binds them to the list or shows the empty-state image. The
 * static task reaches the screen only through the static fields set in onCreate, so no load may
 * start before onCreate has run.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.LeaveAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.LeaveSubmit;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Leave;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class also implements View.OnClickListener, and its onClick handles the back and home button
 * ids.
 */
public class LeaveFragment extends Activity implements View.OnClickListener {

	/**
	 * Static so the static LeaveList task can reach the list and the empty-state image; they refer
	 * to the views of the most recently created instance.
	 */
	public static ListView mListIndex;
	public static ImageView tvMsg;
	public static UtilInterface utilObj;
	private Typeface font1, font2, font3, font4;
	/**
	 * Context used by loadData and LeaveList for the dialog and alerts; it must be set before any
	 * load starts.
	 */
	public static Activity activity;
	SharedPreferences loginRetrieve;
	/**
	 * Each LeaveList constructor replaces this with a new empty list; parsed results go to
	 * Constants.leaveArray instead.
	 */
	public static ArrayList<Leave> leaveList = new ArrayList<Leave>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStatusBarColor exists only from Lollipop; the colour shows only with system-bar
		// drawing on and translucent status off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat
					.getColor(this, R.color.stts_prnt));
		}

		setContentView(R.layout.activity_leave);
		// Set before onResume runs loadData, because LeaveList builds its progress dialog on this
		// context.
		activity  = this;
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");

		// Opening LeaveSubmit with no extra starts a new request, unlike the item tap, which
		// passes the selected entry.
		findViewById(R.id.submit_areass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LeaveFragment.this, LeaveSubmit.class));
			}
		});

		// Must run in onCreate so mListIndex and tvMsg exist before onResume and the task touch
		// them.
		inistilaize();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back from LeaveSubmit refreshes the list; the result
		// arrives later in onPostExecute, after the lines below have run.
		loadData();

		LeaveAdapter	adpter = new LeaveAdapter(LeaveFragment.this,leaveList);
		adpter.notifyDataSetChanged();
		mListIndex.invalidateViews();
		// The list is shown and the empty image hidden until the task's result decides otherwise.
		mListIndex.setVisibility(View.VISIBLE);
		tvMsg.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the shared entries so they are not read after this screen is gone.
		Constants.leaveArray = null;
	}

	private void inistilaize()
	{
		loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
		font1 = Typeface.createFromAsset(this.getAssets(),
				"calibri.ttf");
		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		mListIndex = (ListView) findViewById(R.id.mListIndex);
		// A tapped leave opens read-only in LeaveSubmit.
		mListIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes Constants.leaveArray, which is the same list, in the same
				// order, that onPostExecute bound to the adapter.
				startActivity(new Intent(LeaveFragment.this, LeaveSubmit.class).putExtra("leaveobj", Constants.leaveArray.get(position)));
			}
		});

		TextView submit_areas = (TextView) findViewById(R.id.submit_areass);
		font3 = Typeface.createFromAsset(this.getAssets(),
				"untitled-font-6.ttf");
		// The text is a glyph code drawn by the icon font set next.
		submit_areas .setText("&");
		submit_areas
				.setTypeface(font3);
		submit_areas
				.setTextColor(Color.WHITE);

		font4 = Typeface.createFromAsset(this.getAssets(),
				"untitled-font-4.ttf");
		font2 = Typeface.createFromAsset(this.getAssets(),
				"untitled-font-2.ttf");

		RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
		background.setBackgroundColor(Color.WHITE);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		header.setBackgroundColor(Color.parseColor("#018740"));
		ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
		headerTextLogin11.setImageDrawable(getResources().getDrawable(
				R.drawable.logo222));
		TextView headerTextLogin = (TextView) findViewById(R.id.headerTextLogin1);
		headerTextLogin.setVisibility(View.GONE);
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		footer.setBackgroundColor(Color.parseColor("#018740"));
		TextView btnBack = (TextView) findViewById(R.id.btnback);
		TextView btnHome = (TextView) findViewById(R.id.btnHome);
		TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
		TextView icon = (TextView) findViewById(R.id.icon);

		btnHome.setTypeface(font4);
		btnHome.setTextColor(Color.WHITE);
		btnBack.setTypeface(font2);
		btnBack.setTextColor(Color.WHITE);
		tvWelcome.setTextColor(Color.WHITE);
		icon.setTextColor(Color.WHITE);

		tvWelcome.setText("Leave");
		tvWelcome.setTypeface(font1);
		icon.setText("F");
		icon.setTypeface(font3);

		headerTextLogin11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://www.entab.in"));
				startActivity(viewIntent);

			}
		});
	}

	/**
	 * Loads the leave list: spinner in onPreExecute, request and parse in doInBackground, list or
	 * empty image in onPostExecute.
	 */
	public static class LeaveList extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String url = "";
		String postdata;
		String result = "";
		Connection con;
		ArrayList<Leave> parsed;

		public LeaveList(String url, String postdata) {
			leaveList = new ArrayList<Leave>();
			this.url = url;
			this.postdata = postdata;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					activity, android.R.style.Theme_DeviceDefault));

			// Cancelling only closes the dialog; the task keeps running and still updates the
			// list.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");

			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (con != null) {
				// With no connection object, result stays empty, the parse below fails and the
				// outcome is "false".
				result = con.connectionResultForLeaveList(url, postdata);
			}
			// Filled by jsonBreak on the background thread and read only after it finishes, in
			// onPostExecute.
			parsed = new ArrayList<Leave>();
			result = jsonBreak(result);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Published even on failure; a parse that threw midway leaves the entries read before
			// the error, but the list is then hidden.
			Constants.leaveArray = parsed;
			// this.result holds the "true"/"false" string from jsonBreak; the parameter named
			// result is the Void value and is unused.
			if (this.result.equalsIgnoreCase("true")) {
				Log.d("size", "" + Constants.leaveArray.size());
				if (Constants.leaveArray.size() > 0) {
					LeaveAdapter keysListAdapter = new LeaveAdapter(activity,
							Constants.leaveArray);
					mListIndex.setAdapter(keysListAdapter);
				} else {
					mListIndex.setVisibility(View.GONE);
					tvMsg.setVisibility(View.VISIBLE);
				}
			} else {
				mListIndex.setVisibility(View.GONE);
				tvMsg.setVisibility(View.VISIBLE);
			}
			dialog.dismiss();
			super.onPostExecute(result);
		}

		// Parses the leave list (last entry first) into parsed, which onPostExecute publishes as Constants.leaveArray; returns "true" on success.
		private String jsonBreak(String result1) {
			try {
				JSONArray jArray = new JSONArray(result1);
				// Walks backwards, so a response of [A, B, C] becomes [C, B, A].
				for (int i = jArray.length() - 1; i >= 0; i--) {

					JSONObject jObject = jArray.getJSONObject(i);

					Leave leave = new Leave();
					// getString throws if a key is missing, which aborts the whole parse and
					// returns "false".
					leave.setId(""
							+ jObject.getString("LeaveID").trim());
					leave.setLeave_status(""
							+ jObject.getString("Status").trim());
					leave.setLeave_remarks(""
							+ jObject.getString("Remarks").trim());
					leave.setLeave_approvedby(""
							+ jObject.getString("ApprovedBy").trim());
					// Approved, from and to dates pass through dateFormatChange; the disapproved
					// date is stored as received.
					leave.setLeave_Approved_date(""
							+ utilObj.dateFormatChange(jObject.getString(
							"ApprovedDate").trim()));
					leave.setLeave_Disapproved_by(""
							+ jObject.getString("DisapprovedBy").trim());
					leave.setLeave_Disapproved_date(""
							+ jObject.getString("DisapprovedDate").trim());
					leave.setFrom_date(""
							+ utilObj.dateFormatChange(jObject.getString("FromDate").trim()));
					leave.setTo_date(""
							+ utilObj.dateFormatChange(jObject.getString("ToDate").trim()));
					leave.setLeave_reason(""
							+ jObject.getString("Reason").trim());

					parsed.add(leave);
				}
				return "true";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "false";
		}
	}

	/**
	 * Static so other code can trigger a reload; it depends on activity and utilObj from onCreate.
	 */
	public static void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			try {
				String url = Singlton.getInstance().BaseUrl
						+ "restserviceimpl.svc/Jpostleavelist";
				// The request body is the user ID, academic start and idpost joined by slashes.
				String postdata = Singlton.getInstance().UID + "/"
						+ Singlton.getInstance().AcaStart + "/"
						+ Singlton.getInstance().idpost;
				// Only a return of 1 starts the request; any other value shows the connection
				// alert instead.
				if (utilObj.checkingNetworkConncetion(activity) == 1) {
					new LeaveList(url, postdata).execute();
				} else {
					utilObj.intenetAlert(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With no login token no request is made and the session-expired alert is shown.
			ApplicationUtils.alertSessionExpire(activity);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Back closes this screen with the slide animation.
		case R.id.btnback:
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;

		case R.id.btnHome:
			Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
			i.addCategory(Intent.CATEGORY_HOME);
			// CLEAR_TOP with NEW_TASK brings an existing Parent_MainPage forward and removes the
			// activities above it in that task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Calling finish first lets the custom slide animation replace the default back
		// transition.
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		super.onBackPressed();
	}
}
