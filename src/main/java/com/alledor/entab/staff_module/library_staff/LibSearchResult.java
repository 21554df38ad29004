/*
 * Shows one page of library search results and pages through them 25 records at a time. The
 * criteria arrive as intent extras from LibSearchBook. Every resume and every accepted Next or
 * Prev click posts them, with the current record offset, as one slash-separated body to the
 * jgetlibsearch service. AsyncTaskHelper replaces the thirteen column lists, fills them from the
 * JSON array and hands them to a BookSearchAdapter, while isLoading and isDataAvailable gate
 * further page clicks. An empty page, or one whose first accession number is a server message,
 * shows the status image instead of the list.
 */
package com.alledor.entab.staff_module.library_staff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibSearchResult extends Activity implements View.OnClickListener {
	/**
	 * Column lists of the current page: index n in each holds one field of the same record, in
	 * response order.
	 */
	private ArrayList<String> listTitle, listSLNO, listIssued, listAccNo,
			listAccDate, listAuthor, listPublisher, listLanguage, listIsbn,
			listCategory, listClassNo, listEbook, listReserve;
	TextView btnNext, btnPrev;

	private RecyclerView resultList;
	BookSearchAdapter adapter;
	private ImageView tvMsg;
	Typeface tyface;
	private UtilInterface utilObj;
	String Title, Author, Publisher;
	String CatgoryId = "0";
	private int isEbook = 0;
	/**
	 * Offset of the first record on the shown page, stepped by 25. It survives resumes and is only
	 * reset in onCreate, so returning to this screen reloads the same page.
	 */
	private int recNo = 0;
	SharedPreferences loginRetrieve;

	/**
	 * Set false after a page comes back empty or with a server message, which stops Next until a
	 * later load succeeds.
	 */
	boolean isDataAvailable = true;

	/**
	 * Set while a page request is running, so Next or Prev does not start another one on top of it.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_libtransaction);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		recNo = 0;
		initializeValue();
		intialize();

	}

	private void initializeValue() {
		loginRetrieve = getSharedPreferences("login",MODE_PRIVATE);
		Intent inte = getIntent();
		Title = inte.getStringExtra("Title");
		Author = inte.getStringExtra("Author");
		Publisher = inte.getStringExtra("Publisher");
		CatgoryId = inte.getStringExtra("CatgoryId");
		// The e-book flag defaults to 0 when the extra is absent; a missing string extra is null
		// and would appear as "null" in the request body.
		isEbook = inte.getIntExtra("isEbook", 0);
	}

	private void intialize() {
		tyface = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
		final Typeface fontBack = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
		final TextView back = findViewById(R.id.btnback);
		btnPrev = (TextView) findViewById(R.id.btnPrev);
		btnNext = (TextView) findViewById(R.id.btnNext);
		btnNext.setTypeface(fontBack);
		btnPrev.setTypeface(fontBack);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		btnPrev.setTextColor(Color.WHITE);
		btnNext.setTextColor(Color.WHITE);
		back.setTypeface(fontBack);
		back.setTextColor(Color.WHITE);
		resultList = (RecyclerView) findViewById(R.id.gvfee);
		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		tvMsg.setVisibility(View.GONE);

		TextView btnHome = findViewById(R.id.btnHome);
		final Typeface fonts = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");
		btnHome.setTypeface(fonts);
		btnHome.setTextColor(Color.WHITE);
		TextView icon = findViewById(R.id.icon);
		final Typeface fonts3 = Typeface.createFromAsset(this.getAssets(), "untitled-font-1.ttf");
		icon.setTypeface(fonts3);
		icon.setTextColor(Color.WHITE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,  false);
		resultList.setLayoutManager(mLayoutManager);

        RelativeLayout backLayout = findViewById(R.id.back);
		backLayout.setBackgroundColor(Color.WHITE);
        
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
		}
		
		TextView tvWelcome = findViewById(R.id.tvWelcome);
		tvWelcome.setText("Search Result");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading from onResume means the page is fetched again each time the screen returns to
		// the foreground.
		loadData();
	}

	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
		String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/" + "jgetlibsearch";
		// Body format is StudentID/AcaStart/recNo/CatgoryId/Title/Author/Publisher/isEbook/E;
		// offset 25 with only the title "Algebra" ends in 25/0/Algebra/0/0/0/E.
		String Result = Singlton.getInstance().StudentID + "/"
				+ Singlton.getInstance().AcaStart + "/" + recNo + "/" + CatgoryId
				+ "/" + Title + "/" + Author + "/" + Publisher + "/" + isEbook
				+ "/E";
		// The task starts only when the network check returns 1; otherwise the connection alert is
		// shown and nothing is fetched.
		if (utilObj.checkingNetworkConncetion(this) == 1)
			new AsyncTaskHelper(url, LibSearchResult.this, Result).execute();
		else
			utilObj.intenetAlert(this);
		}else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	/**
	 * Splits on single spaces, skips the empty pieces that runs of spaces produce, proper-cases
	 * each word and appends a space after every one. So "the GREAT  gatsby" becomes "The Great
	 * Gatsby " with one trailing space, and empty or all-space input gives an empty string.
	 */
	String toCamelCase(final String init) {
		final StringBuilder ret = new StringBuilder(init.length());

		for (final String word : init.split(" ")) {
			if (word.length() == 0)
				continue;
			ret.append(toProperCase(word));
			ret.append(" ");
		}
		return ret.toString();
	}

	/**
	 * Upper-cases the first character and lower-cases the rest; s must not be empty, which
	 * toCamelCase ensures by skipping empty words.
	 */
	String toProperCase(String s) {
		if (s.length() == 1)
			return s.substring(0, 1).toUpperCase();
		else
			return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnHome:
			Intent intent = new Intent(getApplicationContext(),
					Staff_Mainpage.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;

		case R.id.btnNext:
			if (Singlton.getInstance().logintoken != null) {
				// The offset moves before the request so the body asks for the new page; from 0, a
				// Next asks for 25. No Next is sent while a load runs or after an empty page.
				if (isDataAvailable && !isLoading) {
				recNo += 25;
				String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/" + "jgetlibsearch";
				String Result = Singlton.getInstance().StudentID + "/"
						+ Singlton.getInstance().AcaStart + "/" + recNo + "/"
						+ CatgoryId + "/" + Title + "/" + Author + "/"
						+ Publisher + "/" + isEbook + "/E";
				new AsyncTaskHelper(url, LibSearchResult.this, Result).execute();

				}
			}else {
				ApplicationUtils.alertSessionExpire(this);
			}
			break;
		case R.id.btnPrev:
			if (Singlton.getInstance().logintoken != null) {
				// Prev is ignored on the first page, and offsets only move in steps of 25, so they
				// never go below 0: 50 goes to 25, then 0, then nothing.
				if (recNo != 0 && !isLoading) {

				recNo -= 25;
				String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/"
						+ "jgetlibsearch";
				String Result = Singlton.getInstance().StudentID + "/"
				+ Singlton.getInstance().AcaStart + "/" + recNo + "/"
						+ CatgoryId + "/" + Title + "/" + Author + "/"
						+ Publisher + "/" + isEbook + "/E";
				new AsyncTaskHelper(url, LibSearchResult.this, Result).execute();

				}

			}else {
				ApplicationUtils.alertSessionExpire(this);
			}
			break;
		case R.id.btnback:
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Fetches one page. The constructor runs on the main thread before execute, sets isLoading,
	 * shows the bar and swaps in fresh empty lists so earlier pages are not mixed in.
	 * doInBackground posts the body, and onPostExecute parses the array, builds the adapter and
	 * sets list and button visibility.
	 */
	public class AsyncTaskHelper extends
			AsyncTask<Void, Void, Void> {

		ProgressBar progressBar1;
		String url = "";
		String result = "";
		Connection con;
		String postdata;

		@SuppressWarnings("deprecation")
		public AsyncTaskHelper(String url, Context context, String postData) {
			super();
			this.url = url;
			this.postdata = postData;
			progressBar1 = (ProgressBar) findViewById(R.id.pBar);
			progressBar1.setVisibility(View.VISIBLE);
			isLoading = true;

			listSLNO = new ArrayList<String>();
			listIssued = new ArrayList<String>();
			listTitle = new ArrayList<String>();
			listAccNo = new ArrayList<String>();
			listAccDate = new ArrayList<String>();
			listAuthor = new ArrayList<String>();
			listEbook = new ArrayList<String>();
			listPublisher = new ArrayList<String>();
			listLanguage = new ArrayList<String>();
			listIsbn = new ArrayList<String>();
			listCategory = new ArrayList<String>();
			listClassNo = new ArrayList<String>();
			listReserve = new ArrayList<String>();

		}

		@Override
		protected Void doInBackground(Void... params) {
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			if (con != null)
				result = con.commonPost(url, postdata, 1);

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {

			if (result != null && result.length() != 0) {
				try {
					JSONArray jsonMainNode = new JSONArray(result);

					for (int i = 0; i < jsonMainNode.length(); i++) {

						JSONObject object = jsonMainNode.getJSONObject(i);
						listSLNO.add(object.getString("SLNO"));
						listIssued.add(object.getString("Issued").trim());
						// Titles are recased word by word before display; the other fields are
						// kept as received, with only Issued trimmed.
						listTitle.add(toCamelCase(object.getString("Title")));
						listAccNo.add(object.getString("AccNo"));
						listAccDate.add(object.getString("AccDate"));
						listAuthor.add(object.getString("Author"));
						listEbook.add(object.getString("Ebook"));
						listPublisher.add(object.getString("Publisher"));
						listLanguage.add(object.getString("Language"));
						listIsbn.add(object.getString("Isbn"));
						listCategory.add(object.getString("Category"));
						listClassNo.add(object.getString("ClassNo"));
						listReserve.add(object.getString("Reserve"));

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			progressBar1.setVisibility(View.GONE);
			// Cleared on every outcome, so a failed load does not lock the paging buttons.
			isLoading = false;

			adapter = new BookSearchAdapter(tyface,
					LibSearchResult.this, listTitle, listSLNO, listIssued,
					listAccNo, listAccDate, listAuthor, listPublisher,
					listLanguage, listIsbn, listCategory, listClassNo,
					listEbook, listReserve, resultList);

			// A first AccNo reading "Invalid Request" or "No Record Found" is handled the same as
			// no rows at all.
			if (listAccNo.size() == 0 || listAccNo.get(0).equals("Invalid Request") ||
					listAccNo.get(0).equals("No Record Found")) {
				isDataAvailable = false;
				tvMsg.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
				// On the first page no paging is offered; on a later page only Prev stays, so the
				// user can step back from the empty page.
				if (recNo == 0) {
					findViewById(R.id.btnPrev).setVisibility(View.GONE);
					findViewById(R.id.btnNext).setVisibility(View.GONE);
				} else {
					findViewById(R.id.btnPrev).setVisibility(View.VISIBLE);
					findViewById(R.id.btnNext).setVisibility(View.GONE);
				}
			} else {
				isDataAvailable = true;
				// Prev is shown only past the first page; Next keeps whatever visibility it
				// already had.
				if (recNo == 0) {
					findViewById(R.id.btnPrev).setVisibility(View.GONE);
				} else
					findViewById(R.id.btnPrev).setVisibility(View.VISIBLE);

				resultList.setVisibility(View.VISIBLE);
				resultList.setAdapter(adapter);
				tvMsg.setVisibility(View.GONE);
			}

			super.onPostExecute(result1);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		finish();
	}

}
