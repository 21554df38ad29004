/*
 * Shows a web page inside the app: onCreate sets up the header and the back label, turns on
 * JavaScript and DOM storage, and then loads the address from the "URL" extra.
 */
package com.alledor.entab.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alledor.entab.ui.R;

/**
 * Shows the newsletter page given in the "URL" extra (started by NewsLettersAdapters) in a
 * WebView; back closes it.
 */
public class EdWebViews extends AppCompatActivity {
	WebView mywebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webfee);
		TextView header = (TextView) findViewById(R.id.tvWelcome);
		header.setText("News Letter");
		TextView back = (TextView) findViewById(R.id.btnback);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mywebview = (WebView) findViewById(R.id.webview);
		WebSettings settings = mywebview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A plain WebViewClient makes links followed on the page open in this WebView rather than
		// being handed to another app.
		mywebview.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("URL");
		// Without the extra, nothing is loaded and the WebView stays blank.
		if (url != null) {
			mywebview.loadUrl(url);
		}
	}
}
