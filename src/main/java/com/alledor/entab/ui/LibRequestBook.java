/*
 * Lets a user file a request for a library book and view earlier requests. onCreate styles the
 * screen by user type, binds the views in initialize, then loadData fetches the language list into
 * the spinner. Submitting runs sendRequest, which checks the form and posts it. The history button
 * fetches past requests into the RecyclerView. The language names and IDs are parallel lists that
 * share indexes. The selected ID lives in LngId. Every background task and its progress dialog is
 * recorded, so onDestroy can cancel the tasks and close the dialogs.
 */
package com.alledor.entab.ui;

import android.annotation.SuppressLint;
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
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.PreviousRequestDetail;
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

/**
 * Also acts as the click listener for its own buttons. onClick tells the buttons apart by view id.
 */
public class LibRequestBook extends Activity implements View.OnClickListener {

	/**
	 * Spinner of language names. Choosing an item copies the ID at the same index into LngId.
	 */
	Spinner button;
	/**
	 * txtLibCategory is shown until languages arrive. After at least one language row loads, it is
	 * hidden and LibCategorys is shown.
	 */
	RelativeLayout LibCategorys, txtLibCategory;
	/**
	 * Parallel lists: name i belongs to ID i. Index 0 is always the " Select Language "
	 * placeholder with ID "0". Both lists are rebuilt whenever an AsyncTaskHelper is constructed.
	 */
	private ArrayList<String> listLanguage, listLanguageID;
	private UtilInterface utilObj;
	/**
	 * Empty until a language is picked. sendRequest rejects both "" and the placeholder ID "0".
	 */
	private String LngId = "";
	private RecyclerView listBookRequest;
	/**
	 * Parallel lists, one entry per history row. AsyncTaskHelper2's constructor replaces them, and
	 * its onPostExecute fills them.
	 */
	private ArrayList<String> listACCNO, listRequestDate, listTitle, listAuthor,
			listlanguagename;
	private EditText EtTitleName, etAuthorName, etRemark;
	/**
	 * Image shown in place of the history list when there are no rows.
	 */
	private ImageView tvResult;
	SharedPreferences loginRetrieve;
	DisplayMetrics dm;
	LinearLayout layoutChangeWidth;
	/**
	 * Each task started here is added and never removed. cancel on a task that has already
	 * finished has no effect, so keeping finished tasks is harmless.
	 */
	private final ArrayList<AsyncTask<Void, Void, Void>> runningTasks = new ArrayList<AsyncTask<Void, Void, Void>>();
	/**
	 * Each task's onPreExecute adds its progress dialog here, so onDestroy can close any that are
	 * still open.
	 */
	private final ArrayList<ProgressDialog> taskDialogs = new ArrayList<ProgressDialog>();

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_forbookl);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		// setStatusBarColor needs API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			if (Singlton.getInstance().UserTypeID == 3) {
				Window window = getWindow();
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// setStatusBarColor only takes effect with system-bar backgrounds enabled and the
				// translucent flag cleared.
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// finally change the status bar color
				window.setStatusBarColor(ContextCompat.getColor(this,
						R.color.stts_prnt));

				RelativeLayout mainRelLayout = (RelativeLayout) findViewById(R.id.background);
				mainRelLayout.setBackgroundColor(Color.WHITE);

			} else {
				Window window = getWindow();
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// finally change the status bar color
				window.setStatusBarColor(ContextCompat.getColor(this,
						R.color.Statusbar));

				RelativeLayout mainRelLayout = (RelativeLayout) findViewById(R.id.background);
				mainRelLayout.setBackgroundColor(Color.WHITE);

				// Only for users who are not type 3: hide the "view" separator and show the staff
				// one.
				View mview = findViewById(R.id.view);
				View mview1 = findViewById(R.id.view_staff);
				mview.setVisibility(View.INVISIBLE);
				mview1.setVisibility(View.VISIBLE);

			}

		}

		initialize();

		loadData();

	}

	/**
	 * Builds the token by encrypting "StudentID|AcaStart" with utilObj. The URL carries the same
	 * two values plus that token. For example, StudentID 42 and AcaStart 7 give "42|7", and the
	 * URL ends ".../jgetliblanguage/42/7/<encrypted>".
	 */
	private void loadData() {

		// A null logintoken counts as an expired session, so no request is sent.
		if (Singlton.getInstance().logintoken != null) {
			String tokenGen = Singlton.getInstance().StudentID + "|"
					+ Singlton.getInstance().AcaStart;
			String logintoken = utilObj.encrypt(tokenGen);
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetliblanguage/"
					+ Singlton.getInstance().StudentID + "/"
					+ Singlton.getInstance().AcaStart + "/" + logintoken;

			// The task starts only when the check returns 1. Any other value shows the no-internet
			// alert instead.
			if (utilObj.checkingNetworkConncetion(LibRequestBook.this) == 1) {

				runningTasks.add(new AsyncTaskHelper(url).execute());

			} else {

				utilObj.intenetAlert(LibRequestBook.this);
			}
		} else {

			ApplicationUtils.alertSessionExpire(LibRequestBook.this);
		}

	}

	/**
	 * Loads fonts from assets, binds and styles the views, sizes the form panel, and attaches the
	 * logo and spinner listeners.
	 */
	private void initialize() {
		Typeface text_styles = Typeface.createFromAsset(getAssets(),
				"calibri.ttf");

		Typeface icons_nav = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");

		Typeface icons_nav_back = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");

		TextView back = (TextView) findViewById(R.id.btnback);

		TextView home = (TextView) findViewById(R.id.btnHome);
		home.setTypeface(icons_nav);
		back.setTypeface(icons_nav_back);
		loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams layoutParams = (layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth))
				.getLayoutParams();
		// Sets the width to about three quarters of the screen using integer division. For 1080 px
		// this is 540 + 270 = 810. For 1081 px it is also 540 + 270 = 810.
		layoutParams.width = dm.widthPixels / 2 + (dm.widthPixels / 4);
		layoutChangeWidth.setLayoutParams(layoutParams);

		TextView mgsname = (TextView) findViewById(R.id.tvWelcome);
		mgsname.setText("Request For Book");
		Typeface icons2 = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");

		TextView category1 = (TextView) findViewById(R.id.txticat);
		category1.setTypeface(icons2);
		TextView category2 = (TextView) findViewById(R.id.icon);
		// The character is drawn as a glyph from the icons2 font set on the next line.
		category2.setText("\ue081");
		category2.setTypeface(icons2);
		TextView category3 = (TextView) findViewById(R.id.txticats);
		category3.setTypeface(icons2);

		TextView reqIcon = (TextView) findViewById(R.id.request);
		TextView reqTxt = (TextView) findViewById(R.id.request_);
		reqTxt.setTypeface(text_styles);
		reqIcon.setTypeface(icons2);

		TextView hisIcon = (TextView) findViewById(R.id.history);
		TextView hisTxt = (TextView) findViewById(R.id.history_);
		hisTxt.setTypeface(text_styles);
		hisIcon.setTypeface(icons2);

		TextView bLangTxt = (TextView) findViewById(R.id.txtLibCategorys);
		bLangTxt.setTypeface(text_styles);

		TextView hisTxtPrev = (TextView) findViewById(R.id.history_prev);
		hisTxtPrev.setTypeface(icons2);

		txtLibCategory = (RelativeLayout) findViewById(R.id.txtLibCategory);

		LibCategorys = (RelativeLayout) findViewById(R.id.LibCategorys);

		listBookRequest = (RecyclerView) findViewById(R.id.listBookRequest);

		// Orientation 1 is LinearLayoutManager.VERTICAL, and false means items are not reversed.
		LinearLayoutManager llm = new LinearLayoutManager(
				getApplicationContext(), 1, false);
		listBookRequest.setLayoutManager(llm);

		EtTitleName = (EditText) findViewById(R.id.EtTitleName);
		etAuthorName = (EditText) findViewById(R.id.etAuthorName);
		etRemark = (EditText) findViewById(R.id.etRemark);
		tvResult = (ImageView) findViewById(R.id.tvStatusMsg);
		button = (Spinner) findViewById(R.id.btnLibLanguage);

		EtTitleName.setTypeface(text_styles);
		etAuthorName.setTypeface(text_styles);
		etRemark.setTypeface(text_styles);

		LinearLayout btnGoForSearch = (LinearLayout) findViewById(R.id.btnGoForSearch);

		RelativeLayout mrelHeaderView = (RelativeLayout) findViewById(R.id.header);

		ImageView mimgLogo = (ImageView) findViewById(R.id.headerTextLogin11);

		TextView mHeaderTitle = (TextView) findViewById(R.id.headerTextLogin1);

		mHeaderTitle.setVisibility(View.GONE);

		LinearLayout bottombar = (LinearLayout) findViewById(R.id.relBottom);

		LinearLayout btnSearch1 = (LinearLayout) findViewById(R.id.btnSearch);
		LinearLayout btnPrevSearch = (LinearLayout) findViewById(R.id.btnPrevSearch);

		mgsname.setTypeface(text_styles);

		// User type 3 gets one header and bottom-bar color and its own button drawables. Every
		// other type gets the other set. The text on both sets is white.
		if (Singlton.getInstance().UserTypeID == 3) {
			mrelHeaderView.setBackgroundColor(Color.parseColor("#018740"));
			bottombar.setBackgroundColor(Color.parseColor("#018740"));
			btnSearch1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.home_drawable_parent_green));
			btnPrevSearch.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.home_drawable_parent_green));
			home.setTextColor(Color.WHITE);
			back.setTextColor(Color.WHITE);
			home.setTextColor(Color.WHITE);
			back.setTextColor(Color.WHITE);
			mgsname.setTextColor(Color.WHITE);

			category2.setTextColor(Color.WHITE);
			reqTxt.setTextColor(Color.WHITE);
			reqIcon.setTextColor(Color.WHITE);
			hisTxt.setTextColor(Color.WHITE);
			hisIcon.setTextColor(Color.WHITE);

			btnGoForSearch.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.home_drawable_parent_green));
			mimgLogo.setImageDrawable(getResources().getDrawable(
					R.drawable.logo222));

		} else {

			mrelHeaderView.setBackgroundColor(Color.parseColor("#35719E"));
			bottombar.setBackgroundColor(Color.parseColor("#35719E"));
			mimgLogo.setImageDrawable(getResources().getDrawable(
					R.drawable.logo222));
			btnSearch1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_waterblue));
			btnPrevSearch.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.background_waterblue));
			btnGoForSearch.setBackgroundColor(Color.parseColor("#0A95AE"));
			home.setTextColor(Color.WHITE);
			back.setTextColor(Color.WHITE);
			home.setTextColor(Color.WHITE);
			back.setTextColor(Color.WHITE);
			mgsname.setTextColor(Color.WHITE);

			category2.setTextColor(Color.WHITE);
			reqTxt.setTextColor(Color.WHITE);
			reqIcon.setTextColor(Color.WHITE);
			hisTxt.setTextColor(Color.WHITE);
			hisIcon.setTextColor(Color.WHITE);
		}

		// Tapping the logo sends an ACTION_VIEW intent for a fixed web address, so a browser
		// handles it.
		mimgLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.schoolvendor.example"));
				startActivity(intent);
			}
		});

		// Turns the spinner position into an ID through listLanguageID. Position 0 gives "0",
		// which sendRequest treats as no selection.
		button.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				LngId = listLanguageID.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}






	/**
	 * Shows the names as a list dialog. The chosen index sets LngId from listLanguageID and puts
	 * the name on the button. This relies on items being parallel to listLanguageID.
	 */
	private void showDialog(final ArrayList<String> items,
			final Button category) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LibRequestBook.this);
		builder.setTitle("Select Language");
		builder.setItems(items.toArray(new CharSequence[items.size()]),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						LngId = listLanguageID.get(which);
						category.setText(items.get(which));
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Checks the fields in this order: title, language, author, remark. The first failure shows
	 * its toast and nothing is posted. Values are trimmed first, so a field holding only spaces
	 * counts as empty.
	 */
	private void sendRequest() {

		String BName = EtTitleName.getText().toString().trim();

		String AName = etAuthorName.getText().toString().trim();

		String Remark = etRemark.getText().toString().trim();

		if (BName.length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Book Title", Toast.LENGTH_SHORT).show();
		} else if (LngId.length() == 0 || LngId.equals("0")) {

			Toast.makeText(getApplicationContext(),
					"Please Select A Language", Toast.LENGTH_SHORT).show();
		} else if (AName.length() == 0) {
			Toast.makeText(getApplicationContext(),
					"Please Enter Author Name", Toast.LENGTH_SHORT).show();

		} else if (Remark.length() == 0) {

			Toast.makeText(getApplicationContext(),
					"Please Enter Remark", Toast.LENGTH_SHORT).show();
		} else {
			String posturl = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetlibsendrequest";
			// Segments are positional and slash-separated: user id, session start, language id,
			// title, author, remark. The service reads them in this order, so a "/" typed in a
			// field is sent as "-".
			String postdata = Singlton.getInstance().idpost + "/"
					+ Singlton.getInstance().AcaStart + "/" + LngId + "/"
					+ BName.replace("/", "-") + "/" + AName.replace("/", "-") + "/" + Remark.replace("/", "-");
			// Recorded so onDestroy can cancel the post if the activity is destroyed first.
			runningTasks.add(new AsyncTaskHelper3(posturl, postdata).execute());

		}

	}

	/**
	 * Posts a new request and reads back a JSON array of status objects. A "-1" status closes the
	 * screen after a success toast.
	 */
	private class AsyncTaskHelper3 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "", result = "", postdata;
		Connection con;

		public AsyncTaskHelper3(String url, String postdata) {
			this.url = url;
			this.postdata = postdata;
			// Gets the connection from the "request" service object. If it is null, doInBackground
			// skips the call and result stays "".
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					LibRequestBook.this, android.R.style.Theme_DeviceDefault));
			taskDialogs.add(dialog);
			// Cancelable, so the user can close the dialog while the request keeps running.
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

		protected void onPostExecute(Void param) {
			// A null or empty result shows nothing and only closes the dialog.
			if (result != null && result.length() != 0) {
				try {
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json = jArray.getJSONObject(i);

						// "-1" is the success code. Any other Status value shows "Invalid
						// request.". Every element of the array is checked, and finish is called
						// inside the loop.
						if (json.getString("Status").equals("-1")) {

							Toast.makeText(
									LibRequestBook.this,
									"Your book request has been posted successfully.",
									Toast.LENGTH_SHORT).show();

							finish();
						} else {

							Toast.makeText(LibRequestBook.this,
									"Invalid request.", Toast.LENGTH_SHORT)
									.show();
						}

					}

				} catch (JSONException e) {
					Toast.makeText(LibRequestBook.this, "Could not connect to Database", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			// Runs after both a parse error and a success, so the dialog is closed in every case.
			dialog.dismiss();
			super.onPostExecute(param);
		}
	}

	/**
	 * Fetches the user's earlier requests and shows them through PreviousRequestDetail. Each new
	 * instance replaces the five history lists, so one tap's rows never build up on top of an
	 * earlier tap's.
	 */
	private class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "", result = "";
		Connection con;

		public AsyncTaskHelper2(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			listACCNO = new ArrayList<String>();
			listRequestDate = new ArrayList<String>();
			listTitle = new ArrayList<String>();
			listAuthor = new ArrayList<String>();
			listlanguagename = new ArrayList<String>();
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					LibRequestBook.this, android.R.style.Theme_DeviceDefault));
			taskDialogs.add(dialog);
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.connectionResult(url);
			}

			return null;
		}

		protected void onPostExecute(Void param) {
			if (result != null && result.length() != 0) {
				try {
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json = jArray.getJSONObject(i);

						listACCNO.add(json.getString("RequestNo"));
						listRequestDate.add(json.getString("RequestDate"));
						listTitle.add(json.getString("Title"));
						listAuthor.add(json.getString("Author"));
						listlanguagename.add(json.getString("LanguageName"));

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A first title containing "No Record Found" means the service sent a placeholder row
			// instead of data. In that case, or when no rows parsed, the empty-state image is
			// shown and the current adapter is left in place.
			if (listTitle.size() > 0) {

				if (listTitle.get(0).contains("No Record Found")) {
					tvResult.setVisibility(View.VISIBLE);
				} else {
					tvResult.setVisibility(View.GONE);
					PreviousRequestDetail adp = new PreviousRequestDetail(
							LibRequestBook.this, listTitle, listACCNO,
							listRequestDate, listAuthor, listlanguagename);
					listBookRequest.setAdapter(adp);

				}

			} else {
				tvResult.setVisibility(View.VISIBLE);

			}
			dialog.dismiss();
			super.onPostExecute(param);
		}
	}

	/**
	 * Fetches the language list. The constructor resets both lists to the placeholder alone, so
	 * index 0 is always "Select Language" with ID "0".
	 */
	private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "", result = "";
		Connection con;

		public AsyncTaskHelper(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			listLanguage = new ArrayList<String>();
			listLanguageID = new ArrayList<String>();
			listLanguage.add(" Select Language ");
			listLanguageID.add("0");

		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					LibRequestBook.this, android.R.style.Theme_DeviceDefault));
			taskDialogs.add(dialog);
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		protected Void doInBackground(Void... params) {
			if (con != null) {
				result = con.connectionResult(url);
			}

			return null;
		}

		protected void onPostExecute(Void param) {
			if (result != null && result.length() != 0) {
				try {
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json = jArray.getJSONObject(i);

						String languageName = json.getString("LanguageName");
						String languageID = json.getString("LanguageID");
						listLanguage.add(languageName);
						listLanguageID.add(languageID);
						// A new adapter is built and set on each pass through the loop, so the
						// last one holds the full list. With an empty array the loop never runs
						// and the placeholder layout stays visible.
						ArrayAdapter<String> adapter = new ArrayAdapter<>(
								LibRequestBook.this.getApplicationContext(),
								R.layout.item_texts, listLanguage);
						adapter.setDropDownViewResource(R.layout.spinner_dropdown);
						button.setAdapter(adapter);
						txtLibCategory.setVisibility(View.GONE);
						LibCategorys.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					// On a parse error, rows already added stay in both lists, the message is shown
					// briefly and the dialog is still dismissed below.
					Toast.makeText(LibRequestBook.this, "Could not connect to Database", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			dialog.dismiss();
			super.onPostExecute(param);
		}
	}

	/**
	 * Splits on single spaces, skips empty parts, and proper-cases each remaining part, adding a
	 * trailing space after each. For example, "hello  WORLD" splits into "hello", "" and "WORLD",
	 * giving "Hello World " with the trailing space kept.
	 */
	static String toCamelCase(String s) {
		String[] parts = s.split(" ");
		String camelCaseString = "";
		for (String part : parts) {

			if (part.length() != 0) {

				camelCaseString = camelCaseString + toProperCase(part) + " ";
			}
		}
		return camelCaseString;
	}

	/**
	 * Upper-cases the first character and lower-cases the rest. For example, "bOOK" becomes "Book"
	 * and "a" becomes "A". It expects a non-empty string, and toCamelCase only passes it non-empty
	 * parts.
	 */
	static String toProperCase(String s) {
		if (s.length() == 1) {
			return s.substring(0, 1).toUpperCase();
		} else {
			return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase() ;
		}
	}

	@Override
	protected void onDestroy() {
		for (AsyncTask<Void, Void, Void> task : runningTasks) {
			task.cancel(false);
		}
		// Closes dialogs that are still showing so none stays attached to the destroyed window.
		for (ProgressDialog d : taskDialogs) {
			if (d.isShowing()) {
				d.dismiss();
			}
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
			// Starts Parent_MainPage in a new, cleared task and finishes this screen, so back
			// navigation does not return here.
			case R.id.btnHome:
				Intent i = new Intent(getApplicationContext(),
						Parent_MainPage.class);
				i.addCategory(Intent.CATEGORY_HOME);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btnLibLanguage:
				showDialog(listLanguage, (Button) findViewById(R.id.btnLibLanguage));
				break;
			// Switches to the new-request form by hiding the history panel.
			case R.id.btnGoForSearch:
				findViewById(R.id.bookrequestold).setVisibility(View.GONE);
				findViewById(R.id.scrollBReqNew).setVisibility(View.VISIBLE);
				break;
			case R.id.btnSearch:
				if (Singlton.getInstance().logintoken != null) {
					sendRequest();
				} else {
					ApplicationUtils.alertSessionExpire(LibRequestBook.this);
				}
				break;
			// The history URL and token use idpost, while loadData uses StudentID. The token is
			// "idpost|AcaStart", encrypted the same way as in loadData.
			case R.id.btnPrevSearch:
				if (Singlton.getInstance().logintoken != null) {
					findViewById(R.id.bookrequestold).setVisibility(View.VISIBLE);
					findViewById(R.id.scrollBReqNew).setVisibility(View.GONE);
					String tokenGen = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;
					String logintoken = utilObj.encrypt(tokenGen);
					String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetlibrequest/"
							+ Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/"
							+ logintoken;
					runningTasks.add(new AsyncTaskHelper2(url).execute());
				} else {
					ApplicationUtils.alertSessionExpire(LibRequestBook.this);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}

}
