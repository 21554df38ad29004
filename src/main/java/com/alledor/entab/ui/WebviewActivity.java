package com.alledor.entab.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens a payment gateway page for a caller that waits for the result. When the gateway reaches a
 * page whose address contains "success", the screen returns RESULT_OK with that address as the
 * result data and closes. Leaving it any other way returns RESULT_CANCELED.
 */
public class WebviewActivity extends VideoLinkWebView {

	final String CALLBACK_URL = "success";

	/**
	 * Starts the gateway page url for a result under requestCode. type names what is paid, for
	 * example "fee", and becomes the screen title.
	 */
	public static void callWebview(Activity activity, String url, int requestCode, String type) {
		Intent intent = new Intent(activity, WebviewActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("TYPE", type);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected String getTitleText() {
		String type = getIntent().getStringExtra("TYPE");
		return (type == null || type.length() == 0) ? "Online Payment" : type.toUpperCase() + " PAYMENT";
	}

	@Override
	protected boolean onPageOpened(String url) {
		if (url != null && url.contains(CALLBACK_URL)) {
			Log.i(TAG, "Callback url matched... Handling the result");
			Intent returnIntent = new Intent();
			returnIntent.setData(Uri.parse(url));
			setResult(Activity.RESULT_OK, returnIntent);
			finish();
			return true;
		}
		return false;
	}
}
