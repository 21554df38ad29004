/*
 * Staff directory search form. On creation it styles the icon-font views, sizes the form, and then
 * starts three background POSTs for staff categories, designations and departments. Each response
 * fills a spinner's label list and a parallel ID list, both headed by a placeholder paired with
 * "0". Spinner listeners copy the ID at the chosen position into categoryID, deginationID or
 * departmentID. The search click sends those IDs and the title to StaffSearchResult. The three
 * tasks share progressBar1, and each task shows its own loading dialog.
 */
package com.alledor.entab.ui.staff;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffActivities.StaffSearchResult;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the home, search and back controls; no setOnClickListener call
 * appears here, so the wiring must come from elsewhere.
 */
public class StaffDirect extends FragmentActivity implements View.OnClickListener {

	SharedPreferences loginRetrieve;
	DisplayMetrics dm;
	LinearLayout layoutChangeWidth;
	String strTitle;
	RelativeLayout txtLibCategory, LibCategorys, txtLibCategory1,
			LibCategorys1, txtLibCategory2, LibCategorys2;
	EditText EtTitleName, etAuthorName, etPublisher;
	Spinner button, button1, button2;

	/**
	 * Parallel to listEntry: the spinner row at position i maps to categoryId.get(i), and position
	 * 0 is the placeholder "0". Both lists are replaced whenever an AsyncTaskHelper is
	 * constructed.
	 */
	private ArrayList<String> categoryId;
	/**
	 * Labels backing the category spinner's adapter. Entry 0 is the " Select Category "
	 * placeholder.
	 */
	private ArrayList<String> listEntry;
	private ProgressBar progressBar1;
	/**
	 * Department labels, kept parallel to Departmentid.
	 */
	private ArrayList<String> listentry2;
	/**
	 * Designation labels, kept parallel to deginationid.
	 */
	private ArrayList<String> listentry1;
	private ArrayList<String> deginationid;
	private ArrayList<String> Departmentid;
	private UtilInterface utilObj;
	/**
	 * "0" matches the placeholder IDs, so a filter the user never picks is sent as "0", the same
	 * as choosing the placeholder row.
	 */
	String categoryID="0";
	String deginationID = "0";
	String departmentID = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_search);
		// loadData calls checkingNetworkConncetion and intenetAlert through this object, so it
		// must be set before loadData runs.
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");

		// initialize must come first: the task constructors in loadData touch progressBar1, and
		// onPostExecute touches the spinners and layouts that initialize looks up.
		initialize();
		loadData();
	}

	private void initialize() {

		Typeface iconFont2 = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		Typeface iconFont1 = Typeface.createFromAsset(getAssets(),
				"untitled-font-1.ttf");

		Typeface iconFont6 = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");

		Typeface iconFont4 = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");

		Typeface iconFont5 = Typeface.createFromAsset(getAssets(),
				"pt_semibold.ttf");
		Typeface.createFromAsset(getAssets(),
				"pt_bold.ttf");

		loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);

		TextView tvbtnHome, textView5, textView6, textView7, tvWelcome;
		TextView btnsearch;
		TextView ibtnICard;

		tvWelcome = (TextView) findViewById(R.id.tvWelcome);
		textView5 = (TextView) findViewById(R.id.txtLibCategorys1);
		textView6 = (TextView) findViewById(R.id.txtLibCategorys);
		textView7 = (TextView) findViewById(R.id.txtLibCategorys2);

		txtLibCategory = (RelativeLayout) findViewById(R.id.txtLibCategory);
		LibCategorys = (RelativeLayout) findViewById(R.id.LibCategorys);
		LibCategorys1 = (RelativeLayout) findViewById(R.id.LibCategorys1);
		LibCategorys2 = (RelativeLayout) findViewById(R.id.LibCategorys2);
		txtLibCategory1 = (RelativeLayout) findViewById(R.id.txtLibCategory1);
		txtLibCategory2 = (RelativeLayout) findViewById(R.id.txtLibCategory2);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		EtTitleName = (EditText) findViewById(R.id.EtTitleName);
		etAuthorName = (EditText) findViewById(R.id.etAuthorName);
		etPublisher = (EditText) findViewById(R.id.etPublisher);
		tvbtnHome = (TextView) findViewById(R.id.btnHome);

		btnsearch = (TextView) findViewById(R.id.btnSearch);
		tvbtnHome.setTypeface(iconFont4);
		tvbtnHome.setTextColor(0xFFFFFFFF);
		ibtnICard = (TextView) findViewById(R.id.icon);
		ibtnICard.setTypeface(iconFont6);
		ibtnICard.setTextColor(0xFFFFFFFF);

		TextView txticat = (TextView) findViewById(R.id.txticat);
		txticat.setTypeface(iconFont6);
		TextView txticat1 = (TextView) findViewById(R.id.txticat1);
		txticat1.setTypeface(iconFont6);
		TextView txticat2 = (TextView) findViewById(R.id.txticat2);
		txticat2.setTypeface(iconFont6);

		TextView txticas = (TextView) findViewById(R.id.txticats);
		txticas.setTypeface(iconFont6);
		TextView txticas1 = (TextView) findViewById(R.id.txticats1);
		txticas1.setTypeface(iconFont6);
		TextView txticas2 = (TextView) findViewById(R.id.txticats2);
		txticas2.setTypeface(iconFont6);

		TextView btnback = (TextView) findViewById(R.id.btnback);
		btnback.setTypeface(iconFont2);
		btnback.setTextColor(0xFFFFFFFF);

		TextView btnSearch = (TextView) findViewById(R.id.search);
		btnSearch.setTypeface(iconFont1);
		btnSearch.setTextColor(0xFFFFFFFF);

		button = (Spinner) findViewById(R.id.btnLibCategory);
		button1 = (Spinner) findViewById(R.id.btnLibCategory1);
		button2 = (Spinner) findViewById(R.id.btnLibCategory2);

		// Reads the screen size in pixels so the form width can scale with the device.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
		ViewGroup.LayoutParams params = layoutChangeWidth.getLayoutParams();
		// Subtracting a negative adds, so the width is half plus a third of the screen, each part
		// divided as an integer. For 1080 px that is 540 + 360 = 900.
		params.width = ((dm.widthPixels / 2) - (-(dm.widthPixels / 3)));
		layoutChangeWidth.setLayoutParams(params);

		// setStatusBarColor exists only from Lollipop on. The bar colour shows only when system
		// bar backgrounds are drawn and the translucent status flag is cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
		}

		tvWelcome.setText("Staff Directory");
		tvWelcome.setTypeface(iconFont5);
		textView5.setTypeface(iconFont5);
		textView6.setTypeface(iconFont5);
		textView7.setTypeface(iconFont5);
		EtTitleName.setTypeface(iconFont5);
		btnsearch.setTypeface(iconFont5);

		// arg2 indexes Departmentid, which stays parallel to the listentry2 list behind this
		// spinner's adapter. Row 0 is the placeholder, so selecting it gives "0".
		button2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				departmentID = Departmentid.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Same mapping as the department spinner, reading the ID from deginationid at the chosen
		// row.
		button1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				deginationID = deginationid.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Same mapping for categories, reading the ID from categoryId at the chosen row.
		button.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				categoryID = categoryId.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Issues the same request three times against different endpoints. Each block checks the login
	 * token and then the network on its own, so a missing token or no connection can raise the
	 * same alert up to three times.
	 */
	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {

			// Body is a space, then StudentID, "/" and AcaStart. For StudentID "15" and AcaStart
			// "A1" the body is " 15/A1".
			String AcaStartDate = Singlton.getInstance().StudentID + "/"
					+ Singlton.getInstance().AcaStart;
			String Postdata = " " + AcaStartDate;
			String Test = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jpostStaffCategory";
			if (utilObj.checkingNetworkConncetion(this) == 1) {
				// The task is constructed here on the main thread, and its constructor resets the
				// category lists before execute starts the request.
				AsyncTaskHelper bservice = new AsyncTaskHelper(Test, Postdata);
				bservice.execute();
			} else {
				utilObj.intenetAlert(this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}

		if (Singlton.getInstance().logintoken != null) {

			String AcaStartDate = Singlton.getInstance().StudentID + "/"
					+ Singlton.getInstance().AcaStart;
			String Postdata = " " + AcaStartDate;
			String Test = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jpostDesignation";
			if (utilObj.checkingNetworkConncetion(this) == 1) {
				AsyncTaskHelper1 bservice = new AsyncTaskHelper1(Test, Postdata);
				bservice.execute();
			} else {
				utilObj.intenetAlert(this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}
		if (Singlton.getInstance().logintoken != null) {

			String AcaStartDate = Singlton.getInstance().StudentID + "/"
					+ Singlton.getInstance().AcaStart;
			String Postdata = " " + AcaStartDate;
			String Test = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jpostDepartment";
			if (utilObj.checkingNetworkConncetion(this) == 1) {
				AsyncTaskHelper2 bservice = new AsyncTaskHelper2(Test, Postdata);
				bservice.execute();
			} else {
				utilObj.intenetAlert(this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {

		switch (v.getId()) {

		// Opens Staff_Mainpage as the root of a new, cleared task and finishes this screen.
		case R.id.btnHome:
			Intent i = new Intent(getApplicationContext(), Staff_Mainpage.class);

			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;

		case R.id.btnSearch:
			// A blank or whitespace-only title becomes "0", the same sentinel used for unselected
			// filters.
			strTitle = EtTitleName.getText().toString().trim();

			if (strTitle.length() == 0)
				strTitle = "0";

			// Carries all four search filters as string extras. Any filter left at its default
			// arrives as "0".
			Intent searchDeatil = new Intent(getApplicationContext(),
					StaffSearchResult.class);
			searchDeatil.putExtra("Title", strTitle);
			searchDeatil.putExtra("CatgoryId", categoryID);
			searchDeatil.putExtra("DepartmentId", departmentID);
			searchDeatil.putExtra("deginationID", deginationID);

			startActivity(searchDeatil);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;

		case R.id.btnback:
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		default:
			break;
		}
	}

	/**
	 * super.onBackPressed already finishes the activity; the extra finish call is harmless, and
	 * the transition override applies the pull animation.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}

	/**
	 * Loads staff categories into the first spinner. Its constructor, onPreExecute and
	 * onPostExecute run on the main thread, and only doInBackground runs off it.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		Connection con;
		String url;
		String result = "";
		String postdata;
		ProgressDialog dialog;

		public AsyncTaskHelper(String Test, String Postdata) {
			url = Test;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
					"request");
			postdata = Postdata;
			// Recreating both lists, each with a placeholder at index 0, keeps labels and IDs the
			// same length from the start.
			listEntry = new ArrayList<String>();
			categoryId = new ArrayList<String>();

			listEntry.add(" Select Category ");
			categoryId.add("0");
			progressBar1.setVisibility(View.VISIBLE);
		}

		/**
		 * The dialog can be dismissed with back, but no cancel listener is attached, so the
		 * request keeps running after dismissal.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(StaffDirect.this,
					android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		/**
		 * If no connection object is returned, result stays "" and onPostExecute skips parsing.
		 */
		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.commonPost(url, postdata, 1);
			}
			System.out.println("time load" + result);
			return null;
		}

		/**
		 * Expects a JSON array of objects carrying StaffCategoryName and StaffCategoryID. Each
		 * name and ID is appended in step, and the adapter is rebuilt on every pass, so the last
		 * adapter holds all rows. An empty array never sets an adapter, and the placeholder layout
		 * stays visible.
		 */
		protected void onPostExecute(Void param) {

			if (result.length() != 0) {
				try {

					JSONArray resultjson = new JSONArray(result);
					for (int i = 0; i < resultjson.length(); i++) {
						JSONObject jsonobject = resultjson.getJSONObject(i);

						listEntry.add(jsonobject.getString("StaffCategoryName"));
						categoryId.add(jsonobject.getString("StaffCategoryID"));

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								getApplicationContext(), R.layout.item_texts,
								listEntry);
						adapter.setDropDownViewResource(R.layout.spinner_dropdown);
						button.setAdapter(adapter);
						// Swaps the static placeholder layout for the layout holding the real
						// spinner once at least one row exists.
						txtLibCategory.setVisibility(View.GONE);
						LibCategorys.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					// If the name was added but reading the ID threw, listEntry is one longer than
					// categoryId. For example, with two good rows and a third that lacks an ID,
					// the lists are 4 and 3 long. Trimming brings both to 3, and the error row
					// then makes them 4 and 4, paired with "0".
					while (listEntry.size() > categoryId.size())
						listEntry.remove(listEntry.size() - 1);
					listEntry.add("Could not connect to Database");
					categoryId.add("0");
					e.printStackTrace();
				}
			}
			// progressBar1 is shared by all three tasks, so the first task to finish hides it even
			// while the others are still loading.
			progressBar1.setVisibility(View.GONE);
			dialog.dismiss();
			super.onPostExecute(param);
		}
	}

	/**
	 * Same flow as AsyncTaskHelper, but for designations: it fills listentry1 and deginationid and
	 * drives button1.
	 */
	public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
		Connection con;
		String url;
		String result = "";
		String postdata;
		ProgressDialog dialog;

		public AsyncTaskHelper1(String Test, String Postdata) {
			url = Test;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
					"request");
			postdata = Postdata;
			listentry1 = new ArrayList<String>();
			listentry1.add(" Select Designation ");
			deginationid = new ArrayList<String>();
			deginationid.add("0");
			progressBar1.setVisibility(View.VISIBLE);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(StaffDirect.this,
					android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		/**
		 * Unlike the category task, this task does not log the response.
		 */
		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.commonPost(url, postdata, 1);
			}
			return null;
		}

		/**
		 * Reads DesignationName and DesignationID from each object in the array.
		 */
		protected void onPostExecute(Void param) {

			if (result.length() != 0) {
				try {

					JSONArray resultjson = new JSONArray(result);
					for (int i = 0; i < resultjson.length(); i++) {

						JSONObject jsonobject = resultjson.getJSONObject(i);
						listentry1.add(jsonobject.getString("DesignationName"));
						deginationid
								.add(jsonobject.getString("DesignationID"));
						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
								getApplicationContext(), R.layout.item_texts,
								listentry1);
						adapter1.setDropDownViewResource(R.layout.spinner_dropdown);
						button1.setAdapter(adapter1);
						txtLibCategory1.setVisibility(View.GONE);
						LibCategorys1.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					// Restores the label and ID lists to equal length before appending the error
					// row, as the category task does.
					while (listentry1.size() > deginationid.size())
						listentry1.remove(listentry1.size() - 1);
					listentry1.add("Could not connect to Database");
					deginationid.add("0");
					e.printStackTrace();
				}
			}
			progressBar1.setVisibility(View.GONE);

			dialog.dismiss();
			super.onPostExecute(param);
		}
	}

	/**
	 * Same flow for departments: it fills listentry2 and Departmentid and drives button2.
	 */
	public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
		Connection con;
		String url;
		String result = "";
		String postdata;
		ProgressDialog dialog;

		public AsyncTaskHelper2(String Test, String Postdata) {
			url = Test;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
					"request");
			postdata = Postdata;
			listentry2 = new ArrayList<String>();
			listentry2.add(" Select Department ");
			Departmentid = new ArrayList<String>();
			Departmentid.add("0");
			progressBar1.setVisibility(View.VISIBLE);

		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(StaffDirect.this,
					android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();

		}

		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.commonPost(url, postdata, 1);
			}
			return null;
		}

		/**
		 * Reads DepartmentName and DepartmentID from each object in the array. Each successful row
		 * swaps txtLibCategory2 for LibCategorys2.
		 */
		protected void onPostExecute(Void param) {

			if (result.length() != 0) {
				try {

					JSONArray resultjson = new JSONArray(result);
					for (int i = 0; i < resultjson.length(); i++) {

						JSONObject jsonobject = resultjson.getJSONObject(i);
						listentry2
								.add(jsonobject.getString("DepartmentName"));
						Departmentid.add(jsonobject.getString("DepartmentID"));
						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								getApplicationContext(), R.layout.item_texts,
								listentry2);
						adapter2.setDropDownViewResource(R.layout.spinner_dropdown);
						button2.setAdapter(adapter2);
						txtLibCategory2.setVisibility(View.GONE);
						LibCategorys2.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					// Trims the trailing unmatched label so that the error row pairs with the ID
					// "0".
					while (listentry2.size() > Departmentid.size())
						listentry2.remove(listentry2.size() - 1);
					listentry2.add("Could not connect to Database");
					Departmentid.add("0");
					e.printStackTrace();
				}
			}
			progressBar1.setVisibility(View.GONE);
			dialog.dismiss();
			super.onPostExecute(param);
		}
	}

}
