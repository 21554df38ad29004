/*
 * Shows the school gallery web page in a WebView. onCreate shows progressDialog, then loadData
 * starts AsyncTaskRoadies, then initialize sets up the views and the WebView clients. The task's
 * onPostExecute runs on the main thread after onCreate returns, so mywebview is set by then. It
 * picks the entry captioned Gallery from the JWebsiteUrl response and loads its Url.
 * progressDialog covers the whole page load and is dismissed when a page finishes loading, when
 * there is no network, or when no URL is found. The task's own dialog covers only the request.
 */
package com.alledor.entab.ui;

import android.annotation.SuppressLint;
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

public class Gallery_Class extends AppCompatActivity {
	WebView mywebview;
	String TAG = "Gallery";
	UtilInterface utilObj;
	String requestedURL = null;
	ProgressDialog progressDialog;
	/**
	 * Latest progress value, 0 to 100, reported to MyWebChromeClient by the WebView.
	 */
	int PAGE_LOAD_PROGRESS = 0;
	/**
	 * Matched as a substring of each finished page URL; a match returns RESULT_OK with that URL as
	 * the result data.
	 */
	final String 	CALLBACK_URL = "success";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webfee);
		utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		progressDialog = new ProgressDialog(new ContextThemeWrapper(Gallery_Class.this, android.R.style.Theme_DeviceDefault));
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog is shown before loadData so it covers the request as well as the later page
		// load.
		progressDialog.show();
		loadData();
		initialize();
		// Sets the status bar colour only on Lollipop and later, where these window APIs exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
	}

	@SuppressLint("NewApi")
	private void initialize(){
		Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		Typeface font = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		TextView ho = (TextView) findViewById(R.id.btnHome);
		TextView back = (TextView) findViewById(R.id.btnback);
		back.setVisibility(View.VISIBLE);
		TextView header = (TextView) findViewById(R.id.tvWelcome);
		ho.setTypeface(font1);
		back.setTypeface(font2);

		ImageView imageView = (ImageView) findViewById(R.id.icon);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_library_black_24dp));


		RelativeLayout background=(RelativeLayout) findViewById(R.id.background);
		background.setBackgroundColor(Color.WHITE);

		back.setTextColor(Color.WHITE);
		ho.setTextColor(Color.WHITE);
		header.setTextColor(Color.WHITE);

		header.setText("Gallery");
		header.setTypeface(font);
		// Both the back and home buttons simply finish this activity.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ho.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		RelativeLayout ativity_header = (RelativeLayout) findViewById(R.id.header);
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		footer.setBackgroundColor(Color.parseColor("#018740"));
		ativity_header.setBackgroundColor(Color.parseColor("#018740"));

		ImageView imag =(ImageView) findViewById(R.id.headerTextLogin11);
		imag.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		TextView headerTextLogin1 = (TextView) findViewById(R.id.headerTextLogin1);
		headerTextLogin1.setVisibility(View.GONE);

		mywebview = (WebView) findViewById(R.id.webview);
		WebSettings settings = mywebview.getSettings();
		// JavaScript and DOM storage are turned on for the loaded gallery page.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		imag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				myWebLink.setData(Uri.parse("http://www.school-portal.example"));
				startActivity(myWebLink);

			}
		});
		addListener();
	}

	public void addListener() {
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());
	}

	public	class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int progress) {
			PAGE_LOAD_PROGRESS = progress;
			super.onProgressChanged(view, progress);
		}
	}

	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.d(TAG, "Loading url : " + url);
			// For example, a finished URL such as .../pay/success?id=7 contains the callback text,
			// so the caller receives it as the result once this activity finishes.
			if (url.contains(CALLBACK_URL)) {
				Log.d(TAG, "Callback url matched... Handle result");
				Intent resultIntent = new Intent();
				resultIntent.setData(Uri.parse(url));
				setResult(RESULT_OK, resultIntent);
			}
			// The dialog may already be closed by loadData or by the no-URL branch, and this
			// method runs for every page that finishes loading, so it is checked first.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			Log.d(TAG, "GOT Page error : code : " + errorCode + " Desc : "
					+ description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Requests the list of site URLs for the UID and academic start held in Singlton, but only
	 * while a login token exists; otherwise a session-expired alert is shown.
	 */
	private void loadData(){
		String url = "";
		if(Singlton.getInstance().logintoken != null){
			url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/JWebsiteUrl/"+Singlton.getInstance().UID+"/"+Singlton.getInstance().AcaStart;
			if (utilObj.checkingNetworkConncetion(Gallery_Class.this) == 1) {
				new AsyncTaskRoadies(url).execute();
			} else {
				utilObj.intenetAlert(Gallery_Class.this);
				// No page will load without a network, so the outer dialog is closed here.
				progressDialog.dismiss();
			}
		}else {
			ApplicationUtils.alertSessionExpire(Gallery_Class.this);
		}
		
	}



	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		/**
		 * This field hides the activity's requestedURL, so the value found here is kept only
		 * inside the task.
		 */
		String requestedURL = null;
		String url = "";
		String result = "";
		Connection con;

		AsyncTaskRoadies(String url){
			this.url=url;
			con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(Gallery_Class.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if(con!=null){
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void output) {
			if (result.length() !=  0) {
				JSONArray jarray;
				try {
					jarray = new JSONArray(result);
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jobj = jarray.getJSONObject(i);
						// optString returns an empty string for a missing key. When several
						// entries match Gallery in any letter case, the last one's Url wins.
						if (jobj.optString("Caption").equalsIgnoreCase("Gallery")) {
							requestedURL = jobj.optString("Url").trim();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dialog.dismiss();
			if (requestedURL != null) {
				// Load URL in web view
				Log.d("url requested_3", requestedURL);
				// The login token is checked again before loading, and a session alert is shown if
				// it is gone.
				if(Singlton.getInstance().logintoken != null){
					mywebview.loadUrl(requestedURL);
				}else {
					ApplicationUtils.alertSessionExpire(Gallery_Class.this);
				}
				

			} else {
				Log.e("", "Can not process ... URL missing.");
				// With no gallery URL, nothing will reach onPageFinished, so the outer dialog is
				// closed here.
				progressDialog.dismiss();
			}
			super.onPostExecute(output);
		}
	}
}
