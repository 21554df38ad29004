/*
 * Shows a pushed message in a dialog-like activity with a transparent window that closes on an
 * outside touch or the OK button. onCreate clears Login.messages, then binds views, reads the
 * "push_msg" extra and fills the views, in that order because filling needs both the views and the
 * split parts. The extra is split on "&&&": part 0 becomes the header and part 2 the body. If util
 * returns a logo, it is shown as an 80 by 80 thumbnail.
 */
package com.alledor.entab.fcm;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Login;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class PushNotificationDialog extends Activity implements View.OnClickListener {
	ImageView img_pushnotificationdialog;
	TextView header, msg, btn_ok;
	UtilInterface util;
	String[] split;
	String fullymsg;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		setContentView(R.layout.activity_pushnotificationdialog);
		// Portrait is forced only on versions below O.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Login.messages.clear();
		initialize();
		onIntentEvent();
		initializeValues();
	}

	private void onIntentEvent() {
		try {
			fullymsg =getIntent().getStringExtra("push_msg");

			// A missing extra throws here, and the exception is caught, so split stays null.
			// initializeValues then fails inside its own catch and leaves the text views blank.
			split = fullymsg.split("&&&");


			Log.e("backup : ", "SplashScreenNotification " + fullymsg );
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void initialize() {
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");

		img_pushnotificationdialog = (ImageView) findViewById(R.id.img_pushnotificationdialog);
		header = (TextView) findViewById(R.id.txt_pushheader);
		msg = (TextView) findViewById(R.id.txt_pushevent);

		btn_ok = (TextView) findViewById(R.id.btn_pushnotification_ok);
		btn_ok.setTypeface(font2);
		
		
		util = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
				"util");

		btn_ok.setOnClickListener(this);
	}

	private void initializeValues() {
		try {
			if (util.getLogo(this) != null) {
				Bitmap mBitmap = ThumbnailUtils.extractThumbnail(
						util.getLogo(this), 80, 80);
				img_pushnotificationdialog.setImageBitmap(mBitmap);
			}

			header.setText("" + split[0]);

			// With fewer than three parts, split[2] throws, and the catch leaves only the header
			// shown.
			if (split[2] != null) {
				msg.setText("" + split[2]);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pushnotification_ok) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
