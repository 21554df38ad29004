/*
 * Shows a Utilities menu of caption and link pairs fetched from the server. On creation it checks
 * whether the user type is 3: that case gets the green styling and the parent endpoint, and every
 * other type gets the blue styling and the staff endpoint. Both endpoints are read by the same
 * AsyncTaskRoadies task, which resets modelArrayList1 when it is constructed, fetches in the
 * background and parses in onPostExecute. It skips the Facebook, Website, Gallery and Help
 * captions, then binds what is left to MoreAdapterMenu or shows the status image when nothing is
 * left. Data loads once per creation, not on resume.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.MoreAdapterMenu;
import com.alledor.entab.adaptors.Rfrsh_Strng_Mdl;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class More_Class_Menu extends Activity {

	private UtilInterface utilObj;
	/**
	 * Shared with AsyncTaskRoadies: reset in its constructor and filled in its onPostExecute.
	 */
	private ArrayList<Rfrsh_Strng_Mdl> modelArrayList1;

	private ListView lst_vw_;
	private ImageView tvStatusMsg;

	RelativeLayout header;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_bank);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");

		initialize();
	}

	private void initialize() {
		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");
		Typeface history = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		Typeface font_4 = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");

		// This local variable, not the field of the same name, is the one the branches below
		// colour.
		RelativeLayout header = (RelativeLayout) findViewById(R.id.hdr);
		ImageView imgSchool = (ImageView) findViewById(R.id.headerTextLogin11);
		TextView tvSchool = (TextView) findViewById(R.id.headerTextLogin1);
	RelativeLayout	footer = (RelativeLayout) findViewById(R.id.relBottom);

		lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
		tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		TextView btnHome = (TextView) findViewById(R.id.btn_home);
		TextView icon = (TextView) findViewById(R.id.icon);
		TextView btnBack = (TextView) findViewById(R.id.btn_bck);
		TextView hdrtxt = (TextView) findViewById(R.id.hdr_topic);

		RelativeLayout about_background = (RelativeLayout) findViewById(R.id.background);
		about_background.setBackgroundColor(Color.WHITE);

		TextView belttxt = (TextView) findViewById(R.id.icon1);
		// The second header icon is hidden but still takes up layout space.
		belttxt.setVisibility(View.INVISIBLE);
		btnHome.setTypeface(font_4);
		btnBack.setTypeface(font2);
		hdrtxt.setText("Utilities");
		hdrtxt.setTypeface(history);
		hdrtxt.setTextColor(Color.WHITE);

		// Escape for a glyph drawn by the icon font set next.
		icon.setText("\ue009");
		icon.setTypeface(font1);
		icon.setTextColor(Color.WHITE);
		icon.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Type 3 returns to the parent home screen, any other type to the staff home
				// screen; both clear the activities above it.
				if (Singlton.getInstance().UserTypeID == 3) {
					Intent i = new Intent(getApplicationContext(),
							Parent_MainPage.class);
					i.addCategory(Intent.CATEGORY_HOME);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				} else {
					Intent i = new Intent(getApplicationContext(),
							Staff_Mainpage.class);
					i.addCategory(Intent.CATEGORY_HOME);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			}
		});
		// User type 3 is the parent view; everyone else gets the staff colours and data.
		if (Singlton.getInstance().UserTypeID == 3) {

			// Status bar colour needs Lollipop or later; this branch uses the parent colour
			// resource.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat
						.getColor(this, R.color.stts_prnt));
			}
		header.setBackgroundColor(Color.parseColor("#018740"));
			imgSchool.setImageDrawable(getResources().getDrawable(
					R.drawable.logo222));
			tvSchool.setVisibility(View.GONE);

			footer.setBackgroundColor(Color.parseColor("#018740"));
			// The fetch starts here in onCreate, after the views above are found, because
			// onPostExecute writes to lst_vw_ and tvStatusMsg.
			loadData();
		} else {

			// Same status bar setup, with the staff colour resource.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat
						.getColor(this, R.color.Statusbar));
			}
			header.setBackgroundColor(Color.parseColor("#35719E"));
			imgSchool.setImageDrawable(getResources().getDrawable(
					R.drawable.logo222));
			tvSchool.setVisibility(View.GONE);

			footer.setBackgroundColor(Color.parseColor("#35719E"));
			// Same fetch flow as the parent branch, using the staff endpoint.
			loadDataForStaff();
		}
		btnHome.setTextColor(Color.WHITE);
		btnBack.setTextColor(Color.WHITE);
		imgSchool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("android.intent.action.VIEW",
						Uri.parse("http://www.entab.in"));
				startActivity(viewIntent);
			}
		});
	}

	/**
	 * The user ID and student ID are appended as path segments; only the endpoint name differs
	 * from loadData.
	 */
	private void loadDataForStaff() {
		if (Singlton.getInstance().logintoken != null) {
			String url1 = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/JWebsiteUrlStaff/"
					+ Singlton.getInstance().UID + "/"
					+ Singlton.getInstance().StudentID;
			// Only a return of 1 starts the request; anything else shows the connection alert.
			if (utilObj.checkingNetworkConncetion(More_Class_Menu.this) == 1) {
				new AsyncTaskRoadies(url1).execute();
			} else {
				utilObj.intenetAlert(More_Class_Menu.this);
			}
		} else {
			// A missing login token shows the session-expired alert and fetches nothing.
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			String url1 = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/JWebsiteUrl/"
					+ Singlton.getInstance().UID + "/"
					+ Singlton.getInstance().StudentID;
			if (utilObj.checkingNetworkConncetion(More_Class_Menu.this) == 1) {
				new AsyncTaskRoadies(url1).execute();
			} else {
				utilObj.intenetAlert(More_Class_Menu.this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	/**
	 * A non-static inner class, so it writes the activity's list field and views directly.
	 */
	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "";
		String result = "";
		Connection con;

		public AsyncTaskRoadies(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			// Resetting here means each run starts from an empty list and a repeat load cannot
			// duplicate entries.
			modelArrayList1 = new ArrayList<Rfrsh_Strng_Mdl>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					More_Class_Menu.this,
					android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				// Without a connection object result stays empty, parsing is skipped and the
				// status image is shown.
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null or empty response skips parsing, so the list stays empty.
			if (this.result != null && this.result.length() != 0) {
				try {
					JSONArray jArray = new JSONArray(this.result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObject = jArray.getJSONObject(i);

						// Facebook, Website, Gallery and Help entries are not listed here.
						if (!jObject.optString("Caption").equalsIgnoreCase(
								"Facebook")
								&& !jObject.optString("Caption")
										.equalsIgnoreCase("Website")
								&& !jObject.optString("Caption")
										.equalsIgnoreCase("Gallery")
								&& !jObject.optString("Caption")
										.equalsIgnoreCase("Help")) {
							// optString returns an empty string for a missing key, so an entry
							// with no Url is still added.
							modelArrayList1.add(new Rfrsh_Strng_Mdl(jObject
									.optString("Caption"), jObject
									.optString("Url")));

						}
					}
				} catch (Exception e) {
					// A malformed element stops the loop, but entries added before it are still
					// shown.
					e.printStackTrace();
				}
			}

			// Dismissed before binding, whatever the outcome.
			dialog.dismiss();
			// For example, a response with Facebook and Timetable captions leaves one entry, so
			// the list is shown with one row.
			if (modelArrayList1.size() != 0) {
				lst_vw_.setVisibility(View.VISIBLE);
				MoreAdapterMenu mAdapter = new MoreAdapterMenu(
						More_Class_Menu.this, modelArrayList1);
				lst_vw_.setAdapter(mAdapter);
				tvStatusMsg.setVisibility(View.GONE);

			} else {
				tvStatusMsg.setVisibility(View.VISIBLE);
				lst_vw_.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}



	@Override
	public void onBackPressed() {
		// finish comes first so the slide animation replaces the default back transition.
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		super.onBackPressed();
	}
}
