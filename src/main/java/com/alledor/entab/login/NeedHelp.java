/*
 * Runs a help and feedback form that sends a request to a remote service in two steps, the first
 * of which is confirming the phone number by one-time password. Submitting the form checks the
 * fields, stores the trimmed values in instance fields and requests an OTP through
 * AsyncTaskHelper5. When the reply contains the OTP-sent text, Need_Help_Popup_ opens a popup, and
 * its submit button uses the same task to send the stored values, the OTP and an encrypted copy of
 * them. A reply containing the feedback-received text closes the activity. The popup reads the
 * stored fields, so it depends on a valid main-form submit having run first.
 */
package com.alledor.entab.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.concurrent.TimeUnit;

public class NeedHelp extends Activity {
	private PopupWindow ppwndw;
	/**
	 * urlss, Userid, remark and mobileno stay null until the main submit handler fills them, and
	 * the OTP popup reads them later to build its text and URLs.
	 */
	String urlss,Userid,remark,mobileno;TextView email,callText;
	LinearLayout spprt_no,parentdesk; TextView btnback;
	private UtilInterface utilObj;
	String phonemodel;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.need_help);
		// setStatusBarColor only exists from API 21. The status bar colour only takes effect when
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucency is cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.login_green));
		}
		utilObj = (UtilInterface)InstanceFactory.getInstance().getServiceObject("util");
		// Produces manufacturer-model-release-11.9, for example "M-A1-13-11.9". This string goes
		// into the feedback URL and the encrypted payload.
		phonemodel=Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE
				+"-"+"11.9";
		init();
	}

	public void init(){
		Typeface typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		Typeface typeface2=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");

		final EditText etVlink=(EditText)findViewById(R.id.editText);
		EditText etUserId=(EditText)findViewById(R.id.editText2);
		final EditText etFeedback=(EditText)findViewById(R.id.editText3);
		final EditText EDTTxtPhoneno=(EditText)findViewById(R.id.editText4);
		btnback=(TextView)findViewById(R.id.btnback);
		callText=(TextView)findViewById(R.id.callText);
		email=(TextView)findViewById(R.id.email);

		spprt_no=(LinearLayout)findViewById(R.id.spprt_no);
		parentdesk=(LinearLayout)findViewById(R.id.parentdesk);
		btnback.setTypeface(typeface2);
		RelativeLayout bbb=(RelativeLayout) findViewById(R.id.bbb);

		// The URL field comes from the shared singleton and cannot be edited, so the empty-URL
		// check on submit fails only when that singleton value is empty.
		etVlink.setText(Singlton.getInstance().vrfd_url);
		etVlink.setEnabled(false);
		etVlink.setCursorVisible(false);
		etVlink.setFocusable(false);
		final TextView limit=(TextView)findViewById(R.id.limit);
		etFeedback.clearFocus();
		etVlink.clearFocus();
		etUserId.clearFocus();
		TextView click=(TextView)findViewById(R.id.click);
		// Green call text marks devices where tapping the support number opens the dialer rather
		// than copying the number.
		if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			callText.setTextColor(Color.parseColor("#018740"));
		}
		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browseIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example"));
				startActivity(browseIntent);
			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent loginIntent=new Intent(NeedHelp.this,Login.class);
				startActivity(loginIntent);
			}
		});
		parentdesk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Label", email.getText().toString());
				clipboard.setPrimaryClip(clip);
				Toast.makeText(NeedHelp.this,"Copy to clipboard",Toast.LENGTH_SHORT).show();
			}

		});

		spprt_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// On telephony devices ACTION_DIAL opens the dialer with the number filled in but
				// does not place the call. If no dialer exists, the exception is swallowed and the
				// tap does nothing. Other devices copy the shown number to the clipboard instead.
				if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
					// deviceCalling
					try {
						callText.setTextColor(Color.parseColor("#018740"));
						Intent callIntent = new Intent(Intent.ACTION_DIAL);
						callIntent.setData(Uri.fromParts("tel","011-00000000", null));
						startActivity(callIntent);
					} catch (ActivityNotFoundException e) {
					}
				}else {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("Label", callText.getText().toString());
					clipboard.setPrimaryClip(clip);
					Toast.makeText(NeedHelp.this,"Copy to clipboard",Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Any touch on the background hides the keyboard. Returning true consumes the touch.
		bbb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etFeedback.getWindowToken(), 0);

				return true;
			}
		});

		etFeedback.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The counter shows the current message length against a fixed 150, so a
				// 42-character message displays "42/150".
				int a1 = s.toString().length();
				limit.setText(String.valueOf(a1) + "/" + 150);
			}

			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
		});

		Button submit=(Button)findViewById(R.id.submit);
		TextView cross=(TextView)findViewById(R.id.cross);
		TextView mlIcon=(TextView)findViewById(R.id.ml_icn);
		TextView cllIcon=(TextView)findViewById(R.id.cll_icn);
		TextView WbIcon=(TextView)findViewById(R.id.wb_icn);
		TextView _icon=(TextView)findViewById(R.id._icn);
		_icon.setTypeface(typefaces);
		cross.setTypeface(typefaces);
		cllIcon.setTypeface(typefaces);
		mlIcon.setTypeface(typefaces);
		WbIcon.setTypeface(typefaces);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first failure shows a toast. The phone check
				// counts raw characters, so nine digits fail, and so do ten digits with a trailing
				// space.
				if(etVlink.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(NeedHelp.this, "Please enter URL",Toast.LENGTH_SHORT).show();
				} else if(etUserId.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(NeedHelp.this, "Please enter User ID. ",Toast.LENGTH_SHORT).show();
				}else if(EDTTxtPhoneno.length() != 10){
					Toast.makeText(NeedHelp.this, "Please enter 10 Digit Mobile No. ",Toast.LENGTH_SHORT).show();
				}else if(etFeedback.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(NeedHelp.this, "Please enter Message",Toast.LENGTH_SHORT).show();
				}else{
					// These trimmed values are kept for the OTP popup, which sends them with the
					// OTP.
					urlss=etVlink.getText().toString().trim();
					Userid=etUserId.getText().toString().trim();
					remark=etFeedback.getText().toString().trim();
					mobileno=EDTTxtPhoneno.getText().toString().trim();
					// The phone number is the last path segment of the OTP request.
					String getOTP_URL="https://www.service.example/restserviceimpl.svc/jGetOTP/"+EDTTxtPhoneno.getText().toString().trim();
					// Only a return value of 1 starts the request. Any other value shows the
					// connectivity alert instead.
					if(utilObj.checkingNetworkConncetion(NeedHelp.this)==1){
						new AsyncTaskHelper5(getOTP_URL).execute();
					}else{
						utilObj.intenetAlert(NeedHelp.this);
					}
				}
			}
		});
	}

	/**
	 * Inflates the OTP layout into a full-screen popup held in ppwndw. It starts a 15-minute
	 * countdown and wires retry, submit and close actions. It is called from AsyncTaskHelper5
	 * after an OTP-sent reply.
	 */
	private void Need_Help_Popup_() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.otppop,null);
		Typeface typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Dismissing the previous popup before ppwndw is replaced means its dismiss listener
		// cancels its countdown. Without this, it would stay on screen with no reference to it.
		if (ppwndw != null && ppwndw.isShowing()) {
			ppwndw.dismiss();
		}
		ppwndw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final EditText txt=(EditText)layout.findViewById(R.id.editText);
		final TextView timer=(TextView)layout.findViewById(R.id.timer);
		TextView cross=(TextView)layout.findViewById(R.id.crosss);
		TextView textView=(TextView)layout.findViewById(R.id.textView);
		textView.setText("Please enter One Time Password(OTP) sent to your mobile no "+mobileno);
		cross.setTypeface(typefaces);
		Button submit=(Button)layout.findViewById(R.id.submit);
		TextView UsernameicnTxt=(TextView)layout.findViewById(R.id._icn);
		final TextView Retry=(TextView)layout.findViewById(R.id.limit);
		// Retry dismisses this popup, which stops its timer, and requests a new OTP for the stored
		// number. A successful reply opens a fresh popup.
		Retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ppwndw.dismiss();
				String getOTP_URL="https://www.service.example/restserviceimpl.svc/jGetOTP/"+mobileno;
				if(utilObj.checkingNetworkConncetion(NeedHelp.this)==1){

					new AsyncTaskHelper5(getOTP_URL).execute();
				}else{
					utilObj.intenetAlert(NeedHelp.this);
				}
			}
		});


		// Counts down 15 minutes, ticking once a second. For 754000 ms left, minutes = 12 and
		// seconds = 754 − 720 = 34, so the timer shows "12 : 34". %d does not pad, so 5 seconds
		// left shows "12 : 5".
		final CountDownTimer countDownTimer=new CountDownTimer(15*60*1000,1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				timer.setText(String.format("%d : %d",
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)-
								TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

			}

			@Override
			public void onFinish() {
				// When the countdown runs out, the popup closes, which also stops any further OTP
				// entry.
				ppwndw.dismiss();
			}
		};
		countDownTimer.start();
		// Cancelling the timer in the dismiss listener covers every close path: cross, retry,
		// timeout, a replacement popup and onDestroy.
		ppwndw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				countDownTimer.cancel();
			}
		});
		txt.clearFocus();
		UsernameicnTxt.setTypeface(typefaces);

		// A focusable popup can take keyboard input in its OTP field, and together with outside
		// touchability, a touch outside it closes the popup.
		ppwndw.setOutsideTouchable(true);
		ppwndw.setFocusable(true);
		ppwndw.update();
		ppwndw.setWindowLayoutMode(400, 400);
		ppwndw.setContentView(layout);
		ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty OTP only shows a toast and sends nothing.
				if(txt.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(NeedHelp.this, "Please enter One Time Password (OTP)", Toast.LENGTH_SHORT).show();

				}else{
					String otpstring=txt.getText().toString().trim();
					// the last path segment carries the encrypted form of the same fields
					String urls=utilObj.encrypt(urlss+"|"+Userid+"|"+0+"|"+0+"|"+phonemodel+"|"+remark+"|"+mobileno+"|"+otpstring);
					// Path segments are the URL, user ID, two literal zeros, device string,
					// message, phone, OTP and then the encrypted string. The user ID, device
					// string, message, phone and OTP are Uri-encoded; the URL and the encrypted
					// string are appended as they are.
					String feedback_url="https://www.service.example/restserviceimpl.svc/JApplicationFeedback/"
							+urlss+"/"+Uri.encode(Userid)+"/"+0+"/"+0+"/"+Uri.encode(phonemodel)+"/"+Uri.encode(remark)+"/"+Uri.encode(mobileno)+"/"+Uri.encode(otpstring)+"/"+urls;
					if(utilObj.checkingNetworkConncetion(NeedHelp.this)==1){
						new AsyncTaskHelper5(feedback_url).execute();
					}else{
						utilObj.intenetAlert(NeedHelp.this);
					}
				}
			}
		});
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ppwndw.dismiss();
			}
		});

	}

	/**
	 * Sends one GET-style request through the shared connection service and reacts to the reply
	 * text. The same class serves both the OTP request and the feedback submission, and the reply
	 * content alone decides what happens next.
	 */
	class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "";
		String result = "";
		Connection con;
		public AsyncTaskHelper5(String url) {
			this.url = url;
			// The connection object comes from InstanceFactory under the key "request" and is cast
			// to ConnectionImpl.
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner can be cancelled with Back, but nothing links cancelling to the task, so
			// the request still completes and onPostExecute still runs.
			dialog = new ProgressDialog(new ContextThemeWrapper(NeedHelp.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If no connection object was found, result stays "", and onPostExecute only dismisses
			// the dialog.
			if (con != null) {
				result = con.connectionResult(url);
			}
			System.out.println("result............."+result);
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			dialog.dismiss();
			// A non-empty reply is always shown as a toast word for word. Substring matches then
			// pick the next step: the OTP-sent text opens the popup and the feedback-received text
			// finishes the activity. Any other reply leaves the screen unchanged.
			if(result != null && result.length() != 0)
			{
				try {
					Toast.makeText(getApplication(),  ""+result, Toast.LENGTH_LONG).show();
					if (result.contains("OTP Send Successfully")){
						Need_Help_Popup_();

					}else if(result.contains("We have received your Feedback, Our Support Team will contact you soon.")){
						// Finishing triggers onDestroy, which closes any open OTP popup.
						finish();
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			super.onPostExecute(result1);

		}
	}
	@Override
	public void onBackPressed() {
		startActivity(new Intent(NeedHelp.this, Login.class));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup before destruction keeps its window from outliving the activity,
		// and its listener stops the countdown.
		if (ppwndw != null && ppwndw.isShowing()) {
			ppwndw.dismiss();
		}
		super.onDestroy();
	}
}
