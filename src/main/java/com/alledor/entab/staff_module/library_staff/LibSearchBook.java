/*
 * Collects library search criteria from staff and hands them to LibSearchResult. On creation the
 * screen builds its views and, when a login token is present, fetches the category list in the
 * background. AsyncTaskHelper fills two parallel lists: the names shown in the spinner and the ids
 * that the spinner's selection listener copies into categoryID. A search click turns each blank
 * field into the "0" marker. It then starts the result screen with the four criteria and the
 * e-book flag as extras, unless all four are "0".
 */
package com.alledor.entab.staff_module.library_staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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

public class LibSearchBook extends Activity implements View.OnClickListener {

	private EditText EtTitleName, etAuthorName, etPublisher;
	Spinner button;

	/**
	 * Parallel lists: position n of listEntry is the spinner label whose category id is at
	 * position n of categoryId, and both start with a placeholder whose id is "0".
	 */
	private ArrayList<String> listEntry, categoryId;
	/**
	 * Selected category id; "0" means none chosen and counts as an empty criterion in the search
	 * check.
	 */
	String categoryID = "0";
	/**
	 * Sent as the isEbook extra; being static, it is shared by every instance of this screen.
	 */
	static int isChecked;

	RelativeLayout txtLibCategory, LibCategorys;
	private ProgressBar progressBar1;
	String strTitle, strAuthor, strPublisher;

	private UtilInterface utilObj;
	DisplayMetrics dm;
	LinearLayout layoutChangeWidth;
	SharedPreferences loginRetrieve;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_search);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		initialize();
		loadData();
	}

	private void initialize() {
		loginRetrieve = getSharedPreferences("login",MODE_PRIVATE);
		txtLibCategory = findViewById(R.id.txtLibCategory);
		LibCategorys = findViewById(R.id.LibCategorys);
		TextView tvWelcome = findViewById(R.id.tvWelcome);
		progressBar1 = findViewById(R.id.progressBar1);
		button = findViewById(R.id.btnLibCategory);
		EtTitleName = findViewById(R.id.EtTitleName);
		etAuthorName = (EditText) findViewById(R.id.etAuthorName);
		etPublisher = (EditText) findViewById(R.id.etPublisher);
		TextView btnHome = findViewById(R.id.btnHome);
		final Typeface fonts = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");
		btnHome.setTypeface(fonts);
		btnHome.setTextColor(Color.WHITE);
		TextView icon = findViewById(R.id.icon);
		TextView btnSearch = findViewById(R.id.search);
		final Typeface fonts3 = Typeface.createFromAsset(this.getAssets(), "untitled-font-1.ttf");
		btnSearch.setTypeface(fonts3);
		icon.setTypeface(fonts3);
		final TextView back = findViewById(R.id.btnback);
		Typeface iconfont = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
		back.setTypeface(iconfont);
		back.setTextColor(Color.WHITE);
		TextView txticat = findViewById(R.id.txticat);
		TextView txticats = findViewById(R.id.txticats);
		Typeface fontInc = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
		txticat.setTypeface(fontInc);
		txticats.setTypeface(fontInc);		

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
		ViewGroup.LayoutParams params1 = layoutChangeWidth.getLayoutParams();
		// Sets the form width to half plus a third of the screen width using integer division: on
		// a 1080-pixel screen 540 + 360 = 900 pixels.
		params1.width = dm.widthPixels / 2 + (dm.widthPixels / 3);
		layoutChangeWidth.setLayoutParams(params1);

		tvWelcome.setText("Book Search");
		// The status bar colour calls exist only from Lollipop on, so older versions keep the
		// default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
		}

		button.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Reads the id at the same index as the chosen label, which depends on both lists
				// being built in step; selections only arrive after onPostExecute sets an adapter,
				// by which time categoryId exists.
				categoryID = categoryId.get(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void loadData() {
		// With no login token the fetch is skipped and the session-expired alert is shown instead.
		if (Singlton.getInstance().logintoken != null) {
			// The id and academic-year start are joined with "|" and encrypted, and the cipher
			// text goes in the last path segment after the same values in plain form.
			String encryptCmd = Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart;
			String cipherText = utilObj.encrypt(encryptCmd);
			String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/"
					+ "jgetStafflibcategory" + "/"
					+ Singlton.getInstance().StudentID + "/"
					+ Singlton.getInstance().AcaStart + "/" + cipherText;
			// The task starts only when the network check returns 1; any other value shows the
			// connection alert and no categories are loaded.
			if (utilObj.checkingNetworkConncetion(this) == 1)
				new AsyncTaskHelper(url).execute();
			else
				utilObj.intenetAlert(this);
		}else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}



	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btnSearch:
				// Each blank field becomes "0", the marker for an unused criterion; a title of
				// "Algebra" with the rest blank sends Title "Algebra", Author "0", Publisher "0",
				// CatgoryId "0".
				strTitle = EtTitleName.getText().toString().trim();
				if (strTitle.length() == 0) {
					strTitle = "0";
				}
				strAuthor = etAuthorName.getText().toString().trim();
				if (strAuthor.length() == 0) {
					strAuthor = "0";
				}
				strPublisher = etPublisher.getText().toString().trim();
				if (strPublisher.length() == 0) {
					strPublisher = "0";
				}
				// A search needs at least one criterion; a field typed as exactly "0" counts the
				// same as a blank one here.
				if (strTitle.equals("0") && strAuthor.equals("0")
						&& strPublisher.equals("0")
						&& categoryID.equals("0")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter Search Key", Toast.LENGTH_LONG).show();

				} else {

					Intent intent = new Intent(getApplicationContext(), LibSearchResult.class);
					intent.putExtra("Title", strTitle);
					intent.putExtra("Author", strAuthor);
					intent.putExtra("Publisher", strPublisher);
					intent.putExtra("CatgoryId", categoryID);
					intent.putExtra("isEbook", isChecked);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

				}
				break;
			case R.id.btnback:
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btnHome:

				Intent intent = new Intent(getApplicationContext(),
						Staff_Mainpage.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				// CLEAR_TASK together with NEW_TASK empties the current task, so the dashboard
				// opens as the only activity and back does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

				break;
		}

	}

	/**
	 * Loads the category list. The constructor runs on the calling thread before execute, resets
	 * both lists to the placeholder entry and shows the progress bar. The request runs in
	 * doInBackground, and parsing and the spinner update run in onPostExecute on the main thread.
	 */
	public class AsyncTaskHelper extends
			AsyncTask<Void, Void, Void> {
		String url = "";
		Connection con;
		String result = "";
		ProgressDialog dialog;

		public AsyncTaskHelper(String url) {
			super();
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			listEntry = new ArrayList<String>();
			listEntry.add(" Select Collection ");
			categoryId = new ArrayList<String>();
			categoryId.add("0");  
			progressBar1.setVisibility(View.VISIBLE);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					LibSearchBook.this,android.R.style.Theme_DeviceDefault));
			// Cancelling only closes the dialog; the request keeps running and onPostExecute still
			// fills the spinner.
			dialog.setCancelable(true);

			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Without a connection object, result stays empty and onPostExecute only hides the
			// progress indicators.
			if (con != null)
				result = con.connectionResult(url);

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			if (result != null && result.length() != 0) {
				try {
					JSONArray jsonMainNode = new JSONArray(result);

					for (int i = 0; i < jsonMainNode.length(); i++) {

						JSONObject object = jsonMainNode.getJSONObject(i);
						// Name and ID are both read before either is appended, so both lists stay
						// the same length; getString throws if either key is absent, which stops
						// the loop with the rows read so far.
						String name = object.getString("Category");
						String id = object.getString("CategoryID");
						listEntry.add(name);
						categoryId.add(id);
						// A new adapter over the growing list is set for every row, so the spinner
						// ends up showing all rows read. The category views switch from the
						// placeholder to the spinner as soon as one row is parsed.
						ArrayAdapter<?> dataAdapter1 = new ArrayAdapter(
								getApplicationContext(), R.layout.item_texts,
								listEntry);
						dataAdapter1
								.setDropDownViewResource(R.layout.spinner_dropdown);
						button.setAdapter(dataAdapter1);
						txtLibCategory.setVisibility(View.GONE);
						LibCategorys.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "Could not connect to Database", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
			// Runs whether or not parsing succeeded, so the indicators never stay up after a
			// response.
			progressBar1.setVisibility(View.GONE);
			dialog.dismiss();

			super.onPostExecute(result1);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

	}

}
