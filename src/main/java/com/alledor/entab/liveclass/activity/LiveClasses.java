/*
 * Opens a student's live class in an external browser. onCreate styles the header by user type and
 * prepares a WebView. It then reads saved credentials from the "login" preferences, encrypts the
 * password through the UtilInterface helper and, if a pay URL is stored, builds a login URL
 * carrying the user, academic start, student and schedule IDs. With a login token present it hands
 * that URL to Chrome, or to any browser if Chrome is absent; otherwise it shows a session-expired
 * alert. The openChrome button repeats the launch, while the WebView clients log events, rerun the
 * permission helper and set a result on a matching URL.
 */
package com.alledor.entab.liveclass.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

public class LiveClasses extends Activity implements View.OnClickListener {
	/**
	 * Looked up in onCreate before encryptWithoutLoginToken is called on it; any use before that
	 * lookup would hit a null reference.
	 */
	UtilInterface utilObj;
	
	
	private WebView mywebview;

	private final static int MY_CAMERA_REQUEST_CODE = 100;
	private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 101;

	/** Tag for the {@link Log}. */
	private static final String TAG = "LiveClasses";

	/**
	 * A loaded url containing this text is returned as the activity result
	 */
	final String CALLBACK_URL = "success";

	/** Live class url opened in the browser */
	String requestedURL = null;



	/**
	 * Holds the latest percentage, 0 to 100, that MyWebChromeClient reports for the WebView's
	 * current page.
	 */
	int PAGE_LOAD_PROGRESS = 0;
	/**
	 * Read from the login preferences in onCreate; each one defaults to the empty string when its
	 * key was never saved.
	 */
	String username,pass,PayUrl;
	/**
	 * Shown at the start of onCreate and dismissed at its end or in onPageFinished, whichever
	 * finds it still showing first.
	 */
	ProgressDialog progressDialog;
	/**
	 * Stays null when the launching intent carries no extras or no sID entry.
	 */
	String scheduleID;
	SharedPreferences login ;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liveclasses);
		Utility.audioCamerapermission(LiveClasses.this);


		utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");



		// Wrapping the activity in the device-default theme styles the spinner, and
		// setCancelable(true) lets the user dismiss it with back.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		Typeface font = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");

		Typeface back = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");

		Typeface logout = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");

		Typeface calibri_font = Typeface.createFromAsset(getAssets(),
				"calibri.ttf");

		((TextView) findViewById(R.id.openChrome)).setOnClickListener(this);

		TextView btnBack = (TextView) findViewById(R.id.btnback);
		TextView btnHome = (TextView) findViewById(R.id.btnHome);
		TextView tvwelcome = (TextView) findViewById(R.id.tvWelcome);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		RelativeLayout footer = (RelativeLayout) findViewById(R.id.footer);
		// UserTypeID 3 selects one colour set for the header, footer and status bar; every other
		// user type gets the second set.
		if (Singlton.getInstance().UserTypeID == 3) {
			header.setBackgroundColor(Color.parseColor("#018740"));
			footer.setBackgroundColor(Color.parseColor("#018740"));
			// setStatusBarColor exists only from Lollipop and takes effect only when system-bar
			// backgrounds are drawn and translucent status is cleared, which is why the two flag
			// calls come before it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = LiveClasses.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(LiveClasses.this, R.color.stts_prnt));
		}}
		else {
			header.setBackgroundColor(Color.parseColor("#35719E"));
			footer.setBackgroundColor(Color.parseColor("#35719E"));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = LiveClasses.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(LiveClasses.this, R.color.Statusbar));
		}}

		ImageView logoImg=(ImageView)findViewById(R.id.icon);
		logoImg.setVisibility(View.GONE);

		TextView navIcon=(TextView)findViewById(R.id.icon_text);
		navIcon.setText("\uE0DD");
		navIcon.setTypeface(logout);
		btnHome.setTypeface(font);
		btnHome.setTextColor(Color.WHITE);
		
		btnBack.setTypeface(back);
		btnBack.setTextColor(Color.WHITE);
		tvwelcome.setText("Class");
		tvwelcome.setTypeface(calibri_font);
		tvwelcome.setTextColor(Color.WHITE);
	
		// initComponents must run first, because addListener attaches its clients to the mywebview
		// field that initComponents assigns.
		initComponents();
		addListener();
		// Tapping the header logo opens a fixed website in whatever app handles ACTION_VIEW.
		ImageView leaImg=(ImageView)findViewById(R.id.headerTextLogin11);
		leaImg.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		leaImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.vendor.example"));
				startActivity(i);
			}


		});

		Bundle bundleObject = getIntent().getExtras();
		if(bundleObject != null) {
			scheduleID = bundleObject.getString("sID");
		}

		login = getSharedPreferences("login", Context.MODE_PRIVATE);
		pass=login.getString("LoginPassword", "");
		username=login.getString("LoginUserName", "");
		PayUrl =login.getString("Pay_Url", "");
		String encrypt=utilObj.encryptWithoutLoginToken(pass);
		// Pay_Url only acts as a gate here. A value that is empty, a lone space or the text null
		// in any case shows a toast and leaves requestedURL null, which skips the launch below.
		if(PayUrl.equalsIgnoreCase("null")||PayUrl.equalsIgnoreCase("")||PayUrl.equalsIgnoreCase(" ")) {
			Toast.makeText(getApplication(), "Service Unavailable.", Toast.LENGTH_SHORT).show();
		}else {
			// String concatenation turns a missing sID into the text null for ScheduleID. For
			// example, schedule 7 ends the URL with &ScheduleID=7, while no extras end it with
			// &ScheduleID=null.
			requestedURL = "https://www.schoolportal.example/" + "/Logon/VideoTPLogin?UserID=" + username + "&UserPassword=" + encrypt + "&AcaStart=" + Singlton.getInstance().AcaStart + "&Flag=LiveClass&StudentID=" + Singlton.getInstance().idpost + "&ScheduleID=" + scheduleID;
		}
		if (requestedURL != null) {
			// A null login token is treated as an expired session: the alert is shown and no
			// browser is started.
			if (Singlton.getInstance().logintoken != null) {
				Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestedURL));
				// The intent is started from the application context rather than the activity,
				// which requires FLAG_ACTIVITY_NEW_TASK.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setPackage("com.android.chrome");
				try {
					getApplication().startActivity(mIntent);
				} catch (ActivityNotFoundException ex) {
					// Chrome browser presumably not installed so allow user to choose instead
					mIntent.setPackage(null);
					// With the package cleared, any app that handles ACTION_VIEW for this URL can
					// open it.
					getApplication().startActivity(mIntent);
				}
				// When Chrome's major version is above 84, the same intent, pinned to Chrome
				// again, is started a second time after the try block.
				if (isChromeInstalledAndVersionGreaterThan65()) {
					mIntent.setPackage("com.android.chrome");
					getApplication().startActivity(mIntent);
				}

			} else {
				ApplicationUtils.alertSessionExpire(LiveClasses.this);
			}
		} else {
			/* Requested URL is null, Can not proceed further */
			Log.e(TAG, "Can not process ... URL missing.");
		}
		// The spinner covered only the launch steps above, and it is closed here before the
		// buttons get their listeners.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		btnBack.setOnClickListener(this);
		btnHome.setOnClickListener(this);
	}

	/**
	 * Initialize webview properties
	 */
	public void initComponents() {
		mywebview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mywebview.getSettings();
		// Turns on JavaScript and DOM storage, and lets media start without a user tap.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);		
		 webSettings.getAllowFileAccess(); 
		
		webSettings.setMediaPlaybackRequiresUserGesture(false);
	}

	/**
	 * Callback listeners declaration from WebViewClient and
	 * WebChromeViewClient.
	 */
	@SuppressLint("NewApi")
	public void addListener() {

		// Setting a WebViewClient keeps link navigation inside this WebView, and the chrome client
		// receives progress and permission events.
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());
	}

	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onPermissionRequest(PermissionRequest request) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				request.grant(request.getResources());			
				Utility.audioCamerapermission(LiveClasses.this);
			}
		}

		/**
		 * Handles web page progress loading.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			PAGE_LOAD_PROGRESS = newProgress;
			Utility.audioCamerapermission(LiveClasses.this);
			super.onProgressChanged(view, newProgress);
		}

	}

	public class MyWebViewClient extends WebViewClient {
		/**
		 * This method is called when web page loading starts.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Utility.audioCamerapermission(LiveClasses.this);
		}

		/**
		 * This method is called once the page loading has been finished. We can
		 * remove progress bar and let user interact with web dialog.
		 */

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			Log.i(TAG, "Loading url : " + url);

			// This is a substring match, so any URL containing success in its path or query
			// records RESULT_OK with that URL as data; the caller receives it once the activity
			// finishes.
			if (url.contains(CALLBACK_URL)) {
				Log.i(TAG, "Callback url matched... Handle result");
				Intent responseIntent = new Intent();
				responseIntent.setData(Uri.parse(url));
				setResult(RESULT_OK, responseIntent);
			}
			// The isShowing check avoids a second dismiss, since onCreate may already have closed
			// the spinner.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				Utility.audioCamerapermission(LiveClasses.this);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			/* Log error values for debug purpose */
			Log.i(TAG, "GOT Page error : code : " + errorCode + " Desc : "
					+ description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	@Override
	public void onClick(View v) {

		// Home, back and openChrome are the ids wired to this listener in onCreate; any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.btnHome:
			Intent myintent1 = new Intent(getApplicationContext(),
					Parent_MainPage.class);
			myintent1.addCategory(Intent.CATEGORY_HOME);
			// CLEAR_TASK together with NEW_TASK empties the current task, so Parent_MainPage
			// becomes its only activity; finish then closes this screen.
			myintent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			startActivity(myintent1);
			this.finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

			break;
		case R.id.btnback:
			// Here the transition is set before finish, the reverse of the order used in the home
			// case.
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			this.finish();

			break;
			case R.id.openChrome:
				// requestedURL is null only when the Pay_Url gate failed in onCreate, so the tap
				// just shows the toast.
				if (requestedURL == null) {
					Toast.makeText(getApplication(), "Service Unavailable.", Toast.LENGTH_SHORT).show();
					break;
				}
				// Same Chrome-first launch as in onCreate, but without the login-token check.
				Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestedURL));
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setPackage("com.android.chrome");
				try {
					getApplication().startActivity(mIntent);
				} catch (ActivityNotFoundException ex) {
					// Chrome browser presumably not installed so allow user to choose instead
					mIntent.setPackage(null);
					getApplication().startActivity(mIntent);
				}
				// Here the version check only writes a log entry; no second launch follows.
				if(isChromeInstalledAndVersionGreaterThan65()) {
					Log.e("Yes","chrom is installed");
				}
				break;
		default:
			break;
		}
	}

	/**
	 * Reads the installed Chrome package's versionName and returns true only when the text before
	 * its first dot parses to a number above 84. For example, a major part of 90 gives 90 > 84, so
	 * true, while 80 gives false. A missing Chrome package is caught and yields false.
	 */
	private boolean isChromeInstalledAndVersionGreaterThan65() {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("com.android.chrome", 0);
			if(info!=null) {
				int Length = info.versionName.indexOf(".");
				String majorVersion = info.versionName.substring(0,Length);
				Log.e("version ==>>", majorVersion);
				Log.e("int==>>", String.valueOf(Integer.parseInt(majorVersion) > 84));
				if (Integer.parseInt(majorVersion)>84) {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {}
		return false;
	}

}
