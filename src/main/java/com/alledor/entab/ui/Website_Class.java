/*
 * Shows the school website in a WebView. onCreate shows a loading dialog and calls loadData, which
 * checks the session and network and then runs AsyncTaskRoadies in the background. The task
 * fetches a JSON list from a REST path built from Singlton's BaseUrl, UID and AcaStart. Its
 * onPostExecute takes the Url of the entry captioned "Website" and loads it. MyWebViewClient keeps
 * every navigation inside the view, hides the view while a page loads, and finishes with RESULT_OK
 * when a URL contains "success".
 */
package com.alledor.entab.ui;

import android.annotation.SuppressLint;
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

public class Website_Class extends AppCompatActivity {

	String TAG = "Website";
	WebView mywebview;
	String requestedURL = null;
	int PAGE_LOAD_PROGRESS = 0;
	String CALLBACK_URL = "success";
	ProgressDialog progressDialog;
    UtilInterface utilObj;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webfee);
		utilObj = (UtilInterface)InstanceFactory.getInstance().getServiceObject("util");
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// loadData runs before initialize assigns mywebview. This works only because
		// onPostExecute, which uses mywebview, runs on the main thread after onCreate has
		// returned.
		loadData();
		initialize();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
	}

	private void initialize() {

		Typeface face = Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
		Typeface faces=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
		Typeface iconfaces=Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
		Typeface myfaces=Typeface.createFromAsset(getAssets(),"calibri.ttf");
		TextView text=(TextView)findViewById(R.id.btnHome);
		TextView teat=(TextView)findViewById(R.id.btnback);
		TextView tv_hearder=(TextView)findViewById(R.id.tvWelcome);
		text.setTypeface(face);
		teat.setTypeface(faces);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.background);
		relativeLayout.setBackgroundColor(Color.WHITE);
		ImageView Background = (ImageView) findViewById(R.id.icon);
		ImageView addpaper = (ImageView) findViewById(R.id.headerTextLogin11);
		Background.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_public_black_24dp));
		teat.setTextColor(Color.WHITE);
		text.setTextColor(Color.WHITE);
		tv_hearder.setTextColor(Color.WHITE);
		tv_hearder.setText("WebSite");
		tv_hearder.setTypeface(myfaces);
		teat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
		LinearLayout footer=(LinearLayout)findViewById(R.id.footer);
		footer.setBackgroundColor(Color.parseColor("#018740"));
		header.setBackgroundColor(Color.parseColor("#018740"));
		addpaper.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		TextView tvHeader1 = (TextView) findViewById(R.id.headerTextLogin1);
		tvHeader1.setVisibility(View.GONE);
		mywebview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mywebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		addListener();

		addpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.schoolvendor.example"));
				startActivity(intent);
			}});
	}
	public void addListener() {
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());
	}
	private void loadData() {
		// Without a login token no request is made; only the session-expired alert is shown.
		if(Singlton.getInstance().logintoken!=null) {
			String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JWebsiteUrl/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart;
			// Only a return of 1 counts as connected. Any other value shows the network alert and
			// dismisses the dialog.
			if (utilObj.checkingNetworkConncetion(this) == 1) {
				new AsyncTaskRoadies(url).execute();
			} else {
				utilObj.intenetAlert(this);
				progressDialog.dismiss();
			}
		}else{
			ApplicationUtils.alertSessionExpire(Website_Class.this);		}
	}
	/**
	 * Shows its own dialog on top of progressDialog. This one is dismissed in onPostExecute, while
	 * progressDialog waits for a page to finish.
	 */
	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void>{
		ProgressDialog dialog;
		Connection con;
		String url="",result="";
		public AsyncTaskRoadies(String url){
			this.url=url;
			con=(ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(Website_Class.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// If con is null, result stays "" and onPostExecute skips parsing, leaving
			// requestedURL null.
			if(con!=null){
				result=con.connectionResult(url);
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result1) {
			// Expects a JSON array of objects. Caption is compared case-insensitively, and the
			// loop doesn't stop, so the last matching entry wins. For example,
			// [{"Caption":"website","Url":" abc "}] sets requestedURL to "abc". A parse error is
			// only printed, so requestedURL keeps its earlier value.
			if (result != null && result.length() != 0) {
				try {
					JSONArray jsonArray = new JSONArray(result);

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String menuNa=jsonObject.optString("Caption");
						if (menuNa.equalsIgnoreCase("Website")) {
							requestedURL=jsonObject.optString("Url");
							requestedURL=requestedURL.trim();
						}

					}
				} catch (Exception ex) {
					ex.printStackTrace();

				}

			}
         dialog.dismiss();
			if (requestedURL != null) {
				Log.e("url requested_6",requestedURL);
				{
					// The token is checked again because it may have changed while the request
					// ran.
					if(Singlton.getInstance().logintoken!=null) {
						mywebview.loadUrl(requestedURL);
					}else{
						ApplicationUtils.alertSessionExpire(Website_Class.this);
					}
				}
			} else {
				Log.e("", "Can not process ... URL missing.");
				// On this path no page will load, so progressDialog is dismissed here rather than
				// in onPageFinished.
				progressDialog.dismiss();
			}
			super.onPostExecute(result1);
		}
	}
	public class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "Loading url111 : " + url);

			if (url.contains(CALLBACK_URL)) {
				Log.i(TAG, "Callback url matched... Handling the result");
				Intent returnIntent = new Intent();
				returnIntent.setData(Uri.parse(url));
				setResult(Activity.RESULT_OK, returnIntent);
				Website_Class.this.finish();
				return true;

			} else {

				view.loadUrl(url);
				return true;
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// Kept hidden until onPageFinished, so redirects and partly drawn pages are not shown.
			view.setVisibility(View.GONE);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.setVisibility(View.VISIBLE);
			// Runs on every finished page. Dismissing a dialog that is no longer showing has no
			// effect.
			progressDialog.dismiss();
			Log.i(TAG, "Loading url11 : " + url);
			Log.i(TAG, "Callback url matched... Handle result");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.i(TAG, "GOT Page error : code : " + errorCode + " Desc : "
					+ description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Holds the latest progress reported by the WebView, from 0 to 100.
			PAGE_LOAD_PROGRESS = newProgress;
			super.onProgressChanged(view, newProgress);
		}
	}
}
