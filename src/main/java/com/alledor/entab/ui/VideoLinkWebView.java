/*
 * Shows one web address in a WebView under a green header and footer, and both the Home and Back
 * buttons close the screen. Subclasses change it through three hooks. getRequestedUrl picks the
 * address and getTitleText sets the header text. onPageOpened sees every link followed and every
 * page finished, and can end the screen. The WebViewClient keeps followed links inside this view
 * and asks onPageOpened first.
 */
package com.alledor.entab.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the video link of an assignment or homework in a WebView. The caller passes the full
 * address as the "URL" extra. Back and Home both close the screen.
 */
public class VideoLinkWebView extends AppCompatActivity {

	/**
	 * Log tag, which subclasses also use.
	 */
	String TAG = "VideoLinkWebView";
	WebView mywebview;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webfee);
		// Three fonts from the app's assets: the first is for Home, the second for Back and the
		// third for the header text.
		Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		Typeface faces = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface myfaces = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		TextView text = (TextView) findViewById(R.id.btnHome);
		TextView teat = (TextView) findViewById(R.id.btnback);
		TextView tv_hearder = (TextView) findViewById(R.id.tvWelcome);
		text.setTypeface(face);
		teat.setTypeface(faces);
		teat.setTextColor(Color.WHITE);
		text.setTextColor(Color.WHITE);
		tv_hearder.setTextColor(Color.WHITE);
		// The title is read through the hook. It is "Video" here, and subclasses return their own
		// text.
		tv_hearder.setText(getTitleText());
		tv_hearder.setTypeface(myfaces);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.background);
		relativeLayout.setBackgroundColor(Color.WHITE);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setVisibility(View.GONE);
		ImageView addpaper = (ImageView) findViewById(R.id.headerTextLogin11);
		addpaper.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		TextView tvHeader1 = (TextView) findViewById(R.id.headerTextLogin1);
		tvHeader1.setVisibility(View.GONE);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
		header.setBackgroundColor(Color.parseColor("#018740"));
		footer.setBackgroundColor(Color.parseColor("#018740"));
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish, so the screen closes with the pull_in and pull_out
				// animations instead of the default one.
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			}
		};
		teat.setOnClickListener(close);
		text.setOnClickListener(close);

		mywebview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mywebview.getSettings();
		// JavaScript and DOM storage are on for every page this view opens, including pages opened
		// by subclasses.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Without a WebViewClient, a followed link would be handed to another app. This client
		// keeps the link here and lets onPageOpened see it first.
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new WebChromeClient());

		String requestedURL = getRequestedUrl();
		// An absent or blank address leaves the page empty.
		if (requestedURL != null && requestedURL.trim().length() > 0) {
			Log.d(TAG, "Loading url : " + requestedURL);
			mywebview.loadUrl(requestedURL.trim());
		} else {
			Log.e(TAG, "Can not process ... URL missing.");
		}
	}

	/** The address to open, as the caller put it in the intent. */
	protected String getRequestedUrl() {
		return getIntent().getStringExtra("URL");
	}

	protected String getTitleText() {
		return "Video";
	}

	/** Called for every page the view opens; returns true when the page ends the screen. */
	protected boolean onPageOpened(String url) {
		// Returning false keeps the screen open for every page. A subclass returns true after it
		// has handled the page and closed the screen.
		return false;
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// When the hook has ended the screen, the link is not loaded.
			if (onPageOpened(url)) {
				return true;
			}
			// Loads the link in this same view. Returning true tells the WebView that the link has
			// already been handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This also reports the first page, which was loaded by loadUrl and is never passed to
			// shouldOverrideUrlLoading. The hook's return value is not used here.
			onPageOpened(url);
		}
	}
}
