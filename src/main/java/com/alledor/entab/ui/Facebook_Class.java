/*
 * Asks the backend for the user's website links, picks the one captioned "Facebook"
 * (case-insensitive) and opens it in a JavaScript-enabled WebView. onCreate shows an
 * activity-level spinner, then calls loadData before initialize. This order works because
 * execute() runs onPreExecute at once but posts onPostExecute to the main thread, so mywebview is
 * already bound when the result arrives. The task's own spinner closes after parsing. The activity
 * spinner closes when a page finishes loading, or earlier when there is no network or no URL.
 * MyWebViewClient keeps navigation inside the view, and finishes with the URL as the result once a
 * URL containing "success" is requested.
 */
package com.alledor.entab.ui;

import android.app.Activity;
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

public class Facebook_Class extends AppCompatActivity {

	WebView mywebview;
	UtilInterface utilObj;
	String TAG = "Facebook";
	/**
	 * Stays null unless the response contains a Facebook entry; onPostExecute uses null to mean
	 * there is nothing to load.
	 */
	String requestedURL = null;
	int PAGE_LOAD_PROGRESS = 0;
	/**
	 * Matched as a substring of any URL, not as an exact value: a URL whose path ends in
	 * "/success" or merely contains that word counts as the callback.
	 */
	String CALLBACK_URL = "success";
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webfee);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		// Shown before any request starts and kept up through the page load; onPageFinished
		// dismisses it, or loadData and onPostExecute do when there is no network or no URL.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// loadData runs before initialize; see the ordering described above for why mywebview is
		// ready when the result comes back.
		loadData();
		initialize();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
	}

	private void initialize() {
		Typeface bnt_font = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");
		Typeface btn_back = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		Typeface typefacedownlaod = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");
		 Typeface typeSOURCESANSPRO =Typeface.createFromAsset(getAssets(), "calibri.ttf");

		TextView tv = (TextView) findViewById(R.id.btnHome);
		TextView back = (TextView) findViewById(R.id.btnback);
		 ImageView iconview = (ImageView)findViewById(R.id.icon);
		 iconview.setImageDrawable(getResources().getDrawable(R.drawable.ic_public_black_24dp));
		TextView textview = (TextView) findViewById(R.id.tvWelcome);
		tv.setTypeface(bnt_font);
		back.setTypeface(btn_back);
		RelativeLayout bg=(RelativeLayout)findViewById(R.id.background);
		bg.setBackgroundColor(Color.WHITE);
		back.setTextColor(Color.WHITE);
		tv.setTextColor(Color.WHITE);
		textview.setTextColor(Color.WHITE);
		textview.setText("Facebook");
		textview.setTypeface(typeSOURCESANSPRO);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The home button here only closes this screen, the same as back.
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout hd=(RelativeLayout)findViewById(R.id.header);
		LinearLayout fl=(LinearLayout)	findViewById(R.id.footer);
		fl.setBackgroundColor(Color.parseColor("#018740"));
		hd.setBackgroundColor(Color.parseColor("#018740"));
		ImageView header = (ImageView) findViewById(R.id.headerTextLogin11);
		header.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

		TextView b2 = (TextView) findViewById(R.id.headerTextLogin1);
		b2.setVisibility(View.GONE);
		mywebview = (WebView) findViewById(R.id.webview);
		mywebview.getSettings().setJavaScriptEnabled(true);
		// Must follow the assignment of mywebview, because addListener installs the clients on
		// that field.
		addListener();
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(in);
			}
		});
	}

	public void addListener() {
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());
	}

	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			// The request URL carries only UID and AcaStart, with no encrypted segment.
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/JWebsiteUrl/"
					+ Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart;
			int status = utilObj.checkingNetworkConncetion(this);
			if (status == 1) {
				new AsyncTaskRoadies(url).execute();
			} else {
				utilObj.intenetAlert(this);
				// The activity spinner is dismissed here because no task will run to close it.
				progressDialog.dismiss();
			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String url = "";
		String result = "";
		Connection con;

		public AsyncTaskRoadies(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(Facebook_Class.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (con != null) {
				result = con.connectionResult(url);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty response skips parsing, leaving requestedURL null, so the "URL missing"
			// branch runs.
			if (this.result.length() != 0 && this.result != null) {

				try {
					JSONArray jArray = new JSONArray(this.result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						String caption = obj.optString("Caption");

						// Each entry captioned "Facebook" overwrites the previous one, so with two
						// such entries the later one's trimmed Url is loaded.
						if (caption.equalsIgnoreCase("Facebook")) {
							requestedURL = obj.optString("Url");
							requestedURL = requestedURL.trim();
						}
					}
				} catch (Exception e) {
					// Any parse error keeps whatever requestedURL was found before it, possibly
					// still null.
					e.printStackTrace();
				}
			}
			dialog.dismiss();

			if (requestedURL != null) {
				Log.d("url requested_2", requestedURL);
				// The token is checked again because the session may have ended while the request
				// was running.
				if (Singlton.getInstance().logintoken != null)
					mywebview.loadUrl(requestedURL);
				else
					ApplicationUtils.alertSessionExpire(Facebook_Class.this);
			} else {
				Log.e("", "Can not process ... URL missing.");
				// With no URL the WebView stays empty and only the activity spinner is closed.
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}

	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Stores the latest load progress reported by the WebView, from 0 to 100.
			PAGE_LOAD_PROGRESS = newProgress;
			super.onProgressChanged(view, newProgress);
		}

	}

	public class MyWebViewClient extends WebViewClient {

		/**
		 * Overriding the URL loading to determine if the url is the
		 * callback; if so, its data is handed back as the activity result,
		 * otherwise the url is loaded in this view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "Loading url : " + url);
			// Returning true in both branches means the WebView never navigates by itself.
			// Ordinary links are loaded explicitly in this same view, and callback URLs end the
			// activity with RESULT_OK and the URL as the intent data.
			if (url.contains(CALLBACK_URL)) {
				Log.i(TAG, "Callback url matched... Handling the result");
				Intent in = new Intent();
				in.setData(Uri.parse(url));
				setResult(Activity.RESULT_OK, in);
				finish();
				return true;
			} else {
				view.loadUrl(url);
				return true;
			}
		}

		/**
		 * Hides the page while it loads.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

			// Hidden so that a half-drawn page is not shown; onPageFinished makes it visible
			// again.
			view.setVisibility(View.INVISIBLE);

		}

		/**
		 * Shows the page once it has loaded.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			view.setVisibility(View.VISIBLE);
			// Runs after every page load; the first call closes the spinner opened in onCreate.
			progressDialog.dismiss();
			Log.i(TAG, "Loading url : " + url);
			Log.i(TAG, "Callback url matched... Handle result");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// Load errors are only logged; nothing is retried and no message is shown to the user.
			Log.i(TAG, "GOT Page error : code : " + errorCode + " Desc : "
					+ description);

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
}
