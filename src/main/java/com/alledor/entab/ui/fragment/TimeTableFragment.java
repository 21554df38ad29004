/*
 * Shows a school time table as a list fetched from a web service. onCreate gets the util service,
 * styles the screen in inistilaize and then calls loadData, which checks the session token and the
 * network before it starts AsyncTaskHelper. The task posts a slash-joined parameter path in the
 * background. Back on the UI thread it parses the JSON array into TimeNsyllabus objects, stored in
 * the shared static Constants.timNsyllabus with a matching entryDate list. It then binds them to a
 * TimeNSyllabusAdapter, or shows the status image when nothing can be listed. Back and home
 * navigation finish the activity with the pull animation.
 */
package com.alledor.entab.ui.fragment;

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

import com.alledor.entab.adaptors.TimeNSyllabusAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.TimeNsyllabus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableFragment extends Activity implements View.OnClickListener {
	SharedPreferences loginRetrieve;
	Typeface typefacedd;
	TextView count;
	private ListView mListIndex;
	private ImageView tvMsg;
	/**
	 * Runs parallel to Constants.timNsyllabus: index i holds the EntryDate of JSON row i, and both
	 * are handed to the adapter together.
	 */
	private ArrayList<String> entryDate;
	private UtilInterface utilObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syllbs_lyt);
		// Must be assigned before loadData, which uses it for the network check and the internet
		// alert.
		utilObj=(UtilInterface)InstanceFactory.getInstance().getServiceObject("util");

		// inistilaize must run first because onPostExecute later uses mListIndex, tvMsg and
		// typefacedd, which it sets.
		inistilaize();
		loadData();



	}

	private void inistilaize() {
		loginRetrieve = getSharedPreferences("login",
				Context.MODE_PRIVATE);





		Typeface tf = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        ImageView External= findViewById(R.id.headerTextLogin11);
		RelativeLayout relativeLayoutLogin = (RelativeLayout) findViewById(R.id.idTop);
		mListIndex = (ListView) findViewById(R.id.mListIndex);
		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		RelativeLayout main = (RelativeLayout) findViewById(R.id.main);

		typefacedd = Typeface.createFromAsset(this.getAssets(),
				"untitled-font-6.ttf");
		relativeLayoutLogin.setVisibility(View.GONE);
		TextView btnSetting = findViewById(R.id.btnHome);

		count=findViewById(R.id.num_details);
		Typeface typefacehome = Typeface.createFromAsset(this.getAssets(),
				"untitled-font-4.ttf");
		btnSetting.setTypeface(typefacehome);
		btnSetting.setTextColor(Color.WHITE);
		TextView btnback = (TextView) findViewById(R.id.btnback);

		Typeface typeface = Typeface.createFromAsset(this.getAssets(),
				"untitled-font-2.ttf");
		btnback.setTypeface(typeface);
		btnback.setTextColor(Color.WHITE);

		TextView btnWelcome = findViewById(R.id.tvWelcome);
		btnWelcome.setText("Time Table");
		btnWelcome.setTypeface(tf);



		RelativeLayout sm= (RelativeLayout) findViewById(R.id.main);
		sm.setBackgroundColor(Color.WHITE);
		TextView tv_syllabus = (TextView) findViewById(R.id.icon_syllabus);
		// The glyph only renders as intended with the typefacedd icon font assigned two lines
		// below.
		tv_syllabus.setText("\uE0F4");
		tv_syllabus.setTextColor(Color.WHITE);
		tv_syllabus.setTypeface(typefacedd);





		RelativeLayout llayHeader = (RelativeLayout) findViewById(R.id.header);
		llayHeader.setBackgroundColor(Color.parseColor("#018740"));

		ImageView imgHeaderText = (ImageView) findViewById(R.id.headerTextLogin11);
		TextView headerTextLogin1 = (TextView) findViewById(R.id.headerTextLogin1);
		headerTextLogin1.setVisibility(View.GONE);
		imgHeaderText.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

		LinearLayout llayFooter = (LinearLayout) findViewById(R.id.footer);
		llayFooter.setBackgroundColor(Color.parseColor("#018740"));

        External.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));

                startActivity(intent);
            }
        });


		btnWelcome.setTextColor(Color.WHITE);

		// Window.setStatusBarColor exists only from API 21, so older devices keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}




	}

	private void loadData() {
		// A null logintoken means the session has expired, so no request is sent and the expiry
		// alert is shown instead.
		if(Singlton.getInstance().logintoken !=null){
			// Example: UID 7, AcaStart 3 and idpost 9 give "7/3/9/T"; the trailing "T" is a fixed
			// segment.
			String postData = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost+"/"+"T";
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetsyllabustt";


			// Only a return value of 1 starts the request; any other value shows the internet
			// alert.
			if (utilObj.checkingNetworkConncetion(this.getApplication()) == 1) {

				new AsyncTaskHelper(url,postData)
						.execute();
			} else {
				utilObj.intenetAlert(this.getApplication());

			}
		}else{
			ApplicationUtils.alertSessionExpire(getApplication());
		}

	}

	@Override
	public void onBackPressed() {

		// The transition is set right after finish so that the pull animation replaces the default
		// exit animation.
		finish();
		// for back animantion
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		super.onBackPressed();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btnback:
				finish();
				// for back animantion
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btnHome:
				Intent intent = new Intent(getApplication(), Parent_MainPage.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;


		}



	}

	/**
	 * Inner class, so it reads and writes the activity's entryDate, mListIndex, tvMsg and
	 * typefacedd directly.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

		String result = "";
		ProgressDialog dialog;
		String url="";
		Connection con;
		String postdata;


		public AsyncTaskHelper(String url_syllabus,String postdata) {
			this.url=url_syllabus;
			this.postdata=postdata;
			// Each new task starts with an empty date list, so dates from an earlier run are not
			// carried over.
			entryDate = new ArrayList<String>();
			// If the factory returns null, doInBackground skips the post and result stays "", so
			// onPostExecute only dismisses the dialog.
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(TimeTableFragment.this,
					android.R.style.Theme_DeviceDefault));
			// Cancelling the dialog only closes it; the task still runs and onPostExecute still
			// calls dismiss.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			dialog.show();


		}

		@Override
		protected Void doInBackground(Void... values) {
			if(con!=null){
				// Runs off the UI thread; a null or empty reply is handled by the check in
				// onPostExecute.
				result = con.commonPost(url, postdata,1);


			}

			System.out.println("time load"+result);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

			// A null or empty reply skips parsing and leaves the list as it was.
			if (result != null && result.length() != 0) {
				try {
					JSONArray ar = new JSONArray(this.result);
					// Sized to the row count and replaces whatever the shared static field held
					// before.
					Constants.timNsyllabus = new TimeNsyllabus[ar.length()];

					for (int i = 0; i < ar.length(); i++) {
						JSONObject row = ar.getJSONObject(i);

						// optString yields "" for a missing key, so the date list gains one entry
						// per row and stays aligned with the array.
						entryDate.add(row.optString("EntryDate"));
						TimeNsyllabus obj=new TimeNsyllabus();

						// Each field falls back to "" when its key is absent, so the adapter never
						// receives a null for a missing key.
						if (row.has("ID")) {
							obj.setId("" + row.getString("ID"));
						}else {
							obj.setId("");
						}

						if (row.has("Title")) {
							obj.setTitle("" + row.getString("Title"));
						}else {
							obj.setTitle("");
						}

						if (row.has("Vdate")) {
							obj.setV_date("" + row.getString("Vdate"));
						}else {
							obj.setV_date("");
						}

						if (row.has("FilePath")) {
							obj.setPath_1("" + row.getString("FilePath"));
						}else {
							obj.setPath_1("");
						}

						if (row.has("FilePath2")) {
							obj.setPath_2("" + row.getString("FilePath2"));
						}else {
							obj.setPath_2("");
						}

						if (row.has("FilePath3")) {
							obj.setPath_3("" + row.getString("FilePath3"));
						}else {
							obj.setPath_3("");
						}
						Constants.timNsyllabus[i] = obj;
					}


					// A reply of "[]" gives length 0 and shows the status image instead of the
					// list.
					if (Constants.timNsyllabus.length > 0) {
						tvMsg.setVisibility(View.GONE);
						mListIndex
								.setAdapter(new TimeNSyllabusAdapter(TimeTableFragment.this,
										typefacedd,Constants.timNsyllabus,entryDate));
					} else {
						mListIndex.setVisibility(View.GONE);
						tvMsg.setVisibility(View.VISIBLE);
					}


				} catch (JSONException e) {
					e.printStackTrace();
					mListIndex.setVisibility(View.GONE);
					tvMsg.setVisibility(View.VISIBLE);
				}
			}
			// Reached on every path, including the empty-reply and parse-error cases.
			dialog.dismiss();
			super.onPostExecute(aVoid);
		}

	}
}
