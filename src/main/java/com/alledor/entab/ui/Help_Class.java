/*
 * Shows a help web page whose address comes from the server at runtime. onCreate shows a spinner,
 * starts loadData, then builds the screen and the WebView in initialize. loadData checks the
 * session and network, then runs AsyncTaskRoadies to fetch a JSON list of captioned links. Its
 * onPostExecute picks the "Help" entry and loads it into mywebview. MyWebViewClient keeps later
 * links inside the view, hides the view while a page loads, closes the spinner when loading
 * finishes, and ends the activity with a result when a link contains CALLBACK_URL.
 */
package com.alledor.entab.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import org.json.JSONArray;
import org.json.JSONObject;

public class Help_Class extends AppCompatActivity {
	/**
	 * Opened in onCreate and closed in three places: when a page finishes, when there is no
	 * network, or when no help address is found.
	 */
	ProgressDialog progressDialog;

	UtilInterface utilObj;
	final String TAG = "Help";
	WebView mywebview;
	/**
	 * Stays null unless the server list has an entry captioned "Help", so a failed or empty
	 * response ends in the missing-URL branch.
	 */
	String requestedURL = null;
	/**
	 * Holds the latest value from onProgressChanged, from 0 to 100 for the current page.
	 */
	int PAGE_LOAD_PROGRESS = 0;
	/**
	 * Matched as a substring of each navigated link, not as a whole address.
	 */
	final String CALLBACK_URL = "success";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webfee);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// Running this before initialize still works because onPostExecute is posted to the main
		// thread and cannot run until onCreate returns, so mywebview and its clients already exist
		// by then.
		loadData();
		initialize();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_grrenstatusbar));
		}
	}

	private void initialize() {
		Typeface t1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		Typeface t2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		Typeface t4 = Typeface.createFromAsset(getAssets(), "calibri.ttf");

		TextView medit = (TextView) findViewById(R.id.btnHome);
		TextView backtext = (TextView) findViewById(R.id.btnback);
		TextView titleId = (TextView) findViewById(R.id.tvWelcome);
		ImageView icon = (ImageView) findViewById(R.id.icon);

		icon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_help_outline_black_24dp));
		medit.setTypeface(t1);
		backtext.setTypeface(t2);
		backtext.setTextColor(Color.WHITE);
		medit.setTextColor(Color.WHITE);
		titleId.setTextColor(Color.WHITE);
		titleId.setText("Help");
		titleId.setTypeface(t4);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.background);
		rl.setBackgroundColor(Color.WHITE);
		backtext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Help_Class.this.finish();
			}
		});
		medit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Help_Class.this.finish();
			}
		});

		RelativeLayout headerlogin = (RelativeLayout) findViewById(R.id.header);
		LinearLayout footerlogin = (LinearLayout) findViewById(R.id.footer);
		footerlogin.setBackgroundColor(Color.parseColor("#018740"));
		headerlogin.setBackgroundColor(Color.parseColor("#018740"));
		ImageView imageheader = (ImageView) findViewById(R.id.headerTextLogin11);
		imageheader.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		TextView headertext = (TextView) findViewById(R.id.headerTextLogin1);

		headertext.setVisibility(View.GONE);
		mywebview = (WebView) findViewById(R.id.webview);
		WebSettings wbsettings = mywebview.getSettings();
		// JavaScript is switched on for every page loaded here, including links followed from the
		// help page.
		wbsettings.setJavaScriptEnabled(true);
		imageheader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gotoWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(gotoWeb);
			}
		});
		// The clients must be attached before loadUrl is called in onPostExecute, or navigation
		// and the spinner dismissal in onPageFinished would not go through MyWebViewClient.
		addListener();

	}

	public void addListener() {

		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());

	}

	private void loadData() {
		// A null token counts as a logged-out session, so the request is never sent and only the
		// expiry alert is shown.
		if (Singlton.getInstance().logintoken != null) {
			// The address ends in two path segments, UID then AcaStart, appended in that order to
			// BaseUrl.
			String URL = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/JWebsiteUrl/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart;

			// A return value of 1 means a connection is available; any other value shows the alert
			// and closes the spinner, since no page will load to close it.
			if(utilObj.checkingNetworkConncetion(this)==1)
			new AsyncTaskRoadies(URL).execute();
			else {
				utilObj.intenetAlert(this);
				progressDialog.dismiss();
			}
		}
		else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	/**
	 * Fetches the link list off the main thread and shows its own spinner, separate from
	 * progressDialog, while the request runs.
	 */
	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
		String url = "";
		String result = "";
		Connection con;
		ProgressDialog dialog;

		public AsyncTaskRoadies(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(Help_Class.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If con is null, result stays empty and onPostExecute takes the missing-URL branch.
			if (con != null)
				result = con.connectionResult(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			JSONObject jsonObject;
			JSONArray jsonArray;
			// Any parse error is caught and only printed, leaving requestedURL unchanged.
			if (result != null && result.length() != 0) {
				try {
					// Pick the URL of the entry captioned "Help"
					jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						String caption = jsonObject.optString("Caption");
						// The match ignores case and each match overwrites the last, so for
						// [{"Caption":"help","Url":" a "},{"Caption":"HELP","Url":"b"}] the page
						// loaded is "b", while a single match with " a " would load "a" after
						// trimming.
						if (caption.equalsIgnoreCase("Help")) {
							requestedURL = jsonObject.optString("Url");
							requestedURL = requestedURL.trim();
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only this task's own spinner closes here; progressDialog stays open until the page
			// finishes.
			dialog.dismiss();
			if (requestedURL != null) {
				Log.d("url requested_4", requestedURL);
				// The token is checked again because the session may have ended while the request
				// was running.
				if (Singlton.getInstance().logintoken != null) {
					mywebview.loadUrl(requestedURL);
				}
				else {
					ApplicationUtils.alertSessionExpire(Help_Class.this);
				}
			} else {
				Log.e("", "Can not process ... URL missing.");
				progressDialog.dismiss();
			}
			super.onPostExecute(unused);
		}
	}

	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only recorded; nothing in this class reads the value.
			PAGE_LOAD_PROGRESS = newProgress;
			super.onProgressChanged(view, newProgress);
		}

	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "Loading url : " + url);
			// A link such as ".../paymentsuccess?id=3" matches. The full link goes back to the
			// caller as the result data with RESULT_OK, and returning true stops the WebView from
			// opening it.
			if (url.contains(CALLBACK_URL)) {
				Log.i(TAG, "Callback url matched... Handling the result");

				Intent result = new Intent();
				result.setData(Uri.parse(url));
				setResult(RESULT_OK, result);

				finish();
				return true; // Do not continue to load the url.
			}
			// Other links are loaded into the same view, and returning true keeps the system from
			// handling them in a browser.
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The view is hidden while each page loads and shown again in onPageFinished, so
			// partly drawn pages are not seen.
			view.setVisibility(View.GONE);
		}


		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.setVisibility(View.VISIBLE);
			// Runs after every page; once the dialog is closed, later calls have no visible
			// effect.
			progressDialog.dismiss();
			Log.i(TAG, "Loading url : " + url);

			Log.i(TAG, "Callback url matched... Handle result");

		}

		@Override
		public void onReceivedError(WebView view, int errCode, String desc,
				String failingUrl) {
			Log.i(TAG, "GOT Page error : code : " + errCode + " Desc : " + desc);

			super.onReceivedError(view, errCode, desc, failingUrl);
		}

	}
	
}
