/*
 * Runs a support screen where the user fills in a locked, prefilled URL, a user ID, a 10-digit
 * mobile number and a message, asks the server for an OTP, then enters that OTP in a popup to send
 * feedback. inistilaize wires up the form and its contact shortcuts. Its submit handler checks the
 * fields, saves them in instance fields and runs AsyncTaskHelper5 against the OTP endpoint.
 * AsyncTaskHelper5 shows the server reply as a toast and acts on its text: an OTP-sent reply opens
 * Need_Help_Popup_, and a feedback-received reply closes the popup and finishes the activity. The
 * popup reads the saved fields, so submit must have run first.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.concurrent.TimeUnit;

public class NeedHelpFragment extends Fragment {
	LinearLayout parentdesk,spprt_no;
	private UtilInterface utilObj;
	private PopupWindow ppwndw;
	/**
	 * Holds at most one running countdown; each new popup cancels the previous timer before it
	 * starts its own.
	 */
	private CountDownTimer otpTimer;
	TextView email,callText;
	/**
	 * Set by the submit handler and read later by the popup to fill its prompt text and to build
	 * the resend and feedback URLs.
	 */
	String urlss,Userid,remark,mobileno,phonemodel;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		View rootView = inflater.inflate(R.layout.need_help_contact, container,false);
		utilObj =(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		// Device string of manufacturer, model and OS release joined by hyphens, with a fixed
		// suffix; it goes into the feedback request and is URL-encoded there.
		phonemodel=Build.MANUFACTURER+"-"+Build.MODEL+"-"+ Build.VERSION.RELEASE+"-11.9";
		inistilaize(rootView);
		return rootView;
	}
	public void inistilaize(View view) {
		final EditText editText = (EditText) view.findViewById(R.id.editText);
		final EditText editText2 = (EditText)view.findViewById(R.id.editText2);
		final EditText editText3= (EditText) view.findViewById(R.id.editText3);
		final EditText editText4 = (EditText)view.findViewById(R.id.editText4);
		RelativeLayout k=(RelativeLayout) view.findViewById(R.id.bbb);
		spprt_no =(LinearLayout) view.findViewById(R.id.spprt_no);
		parentdesk =(LinearLayout) view.findViewById(R.id.parentdesk);
        callText=(TextView)view.findViewById(R.id.callText);
		email=(TextView)view.findViewById(R.id.email);
		// The URL comes from the shared singleton and the field is locked, so the user can't edit
		// it; submit still rejects it when the value is empty.
		editText.setText(Singlton.getInstance().vrfd_url);
		editText.setEnabled(false);
		editText.setCursorVisible(false);
		editText.setFocusable(false);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
		TextView limit = (TextView)view.findViewById(R.id.limit);
		editText3.clearFocus();
		editText.clearFocus();
		editText2.clearFocus();
  		PackageManager pacM = getActivity().getPackageManager();
		// The green colour marks the call row as dialable; on devices without telephony the label
		// keeps its layout colour.
		if (pacM.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			callText.setTextColor(Color.parseColor("#018740"));
		}
		TextView _icn = (TextView)view.findViewById(R.id.click);
		_icn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(intent);
			}
		});
		parentdesk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the email row copies the shown address to the clipboard instead of
				// opening a mail app.
				ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("Label", email.getText().toString()));
				Toast.makeText(getActivity(), "Copy to clipboard", Toast.LENGTH_SHORT).show();
			}
		});
		spprt_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With telephony, ACTION_DIAL opens the dialer with the number filled in but does
				// not place the call; if no dialer handles it, the exception is swallowed and
				// nothing happens.
				if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
					try {
                        callText.setTextColor(Color.parseColor("#018740"));
						Intent in = new Intent(Intent.ACTION_DIAL);
						in.setData(Uri.fromParts("tel", "011-55501234", null));
						startActivity(in);
					}
                    catch (ActivityNotFoundException e){}
				}else{
					// no phone on this device: copy the number instead
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("Label",callText.getText().toString()));
					Toast.makeText(getActivity(), "Copy to clipboard", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Any touch on this layout hides the keyboard; returning true consumes the event.
		k.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText3.getWindowToken(), 0);
				return true;
			}
		});
		editText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Shows the live character count against 150, e.g. 37 typed characters give
				// "37/150".
				int length=editable.toString().length();
				limit.setText("" + length + "/" + 150);
			}
		});
		final TextView submit = (Button) view.findViewById(R.id.submit);
		final TextView ml_icn = (TextView) view.findViewById(R.id.ml_icn);
		final TextView cll_icn = (TextView) view.findViewById(R.id.cll_icn);
		final TextView wb_icn = (TextView) view.findViewById(R.id.wb_icn);
		cll_icn.setTypeface(font);
		ml_icn.setTypeface(font);
		wb_icn.setTypeface(font);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Fields are checked in a fixed order and only the first failure gets a toast; no
				// request is made until all pass. The mobile check counts raw length, spaces
				// included, before the later trim.
				if (editText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Please enter URL", Toast.LENGTH_SHORT).show();
				}
				else if (editText2.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Please enter User ID. ", Toast.LENGTH_SHORT).show();
				}
				else if (editText4.length()!=10) {
					Toast.makeText(getActivity(), "Please enter 10 Digit Mobile No. ", Toast.LENGTH_SHORT).show();
				}
				else if (editText3.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Please enter Message", Toast.LENGTH_SHORT).show();
				}
				else {
					// Trimmed values are stored so the popup's resend and feedback calls reuse
					// them without reading the form again.
					urlss = editText.getText().toString().trim();
					Userid = editText2.getText().toString().trim();
					remark = editText3.getText().toString().trim();
					mobileno = editText4.getText().toString().trim();
					String urlquri = "https://www.portal-service.example/restserviceimpl.svc/jGetOTP/" +editText4.getText().toString().trim();
					// A return value of 1 means connected; any other value shows the no-internet
					// alert and sends nothing.
					if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
						new AsyncTaskHelper5(urlquri).execute();
					} else {
						utilObj.intenetAlert(getActivity());
					}
				}
			}
		});
	}

	private void Need_Help_Popup_() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.otppop, null);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = 400;
		int height = 400;
		// The popup fills the parent in both directions and is kept in ppwndw so the reply handler
		// can dismiss it later.
		ppwndw = new PopupWindow(layout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		final EditText editText = (EditText)layout.findViewById(R.id.editText);
		final TextView timer = (TextView) layout.findViewById(R.id.timer); ;
		final TextView crosss = (TextView) layout.findViewById(R.id.crosss); ;
		final TextView textView = (TextView) layout.findViewById(R.id.textView); ;
		textView.setText("Please enter One Time Password(OTP) sent to your mobile no "+mobileno);
		crosss.setTypeface(font);
		final TextView rate = (Button) layout.findViewById(R.id.submit);
		final TextView _icn = (TextView) layout.findViewById(R.id._icn);
		TextView limit = (TextView)layout.findViewById(R.id.limit);
		// This view acts as "resend": it closes the popup, which cancels the timer through the
		// dismiss listener, and asks for a new OTP for the saved number. A success reply then
		// opens a fresh popup.
		limit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ppwndw.dismiss();
				String urlquri = "https://www.portal-service.example/restserviceimpl.svc/jGetOTP/" + mobileno;
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                    new AsyncTaskHelper5(urlquri).execute();
                } else {
                    utilObj.intenetAlert(getActivity());
                }
			}
		});
		// show the remaining time and close the popup after 15 minutes
		if (otpTimer != null) {
			otpTimer.cancel();
		}
		// 900000 ms is 15 minutes, with a tick every 1000 ms.
		otpTimer = new CountDownTimer(900000, 1000) {

			public void onTick(long millisUntilFinished) {
				// Splits the remaining time into whole minutes and leftover seconds. For example,
				// 754000 ms gives 12 minutes and 754 − 720 = 34 seconds, so "12 : 34". %d does not
				// zero-pad, so 5 seconds shows as "5".
				timer.setText(String.format("%d : %d",
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
								TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
				);
			}
			// When the time runs out the popup closes, which also fires the dismiss listener
			// below.
			public void onFinish() {
				ppwndw.dismiss();
			}
		}.start();
		// However the popup is closed (cross, resend, timeout or outside touch), the countdown
		// stops, so it no longer updates the closed view.
		ppwndw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				otpTimer.cancel();
			}
		});
		editText.clearFocus();
		_icn.setTypeface(font);
		// A focusable popup lets its EditText take keyboard input, and outside touches can dismiss
		// it.
		ppwndw.setOutsideTouchable(true);
		ppwndw.setFocusable(true);
		ppwndw.update();
		ppwndw.setWindowLayoutMode(width, height);
		ppwndw.setContentView(layout);
		ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (editText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getActivity(), "Please enter One Time Password (OTP)", Toast.LENGTH_SHORT).show();
				}
				else {
					String otp=editText.getText().toString().trim();
                    // seq is utilObj.encrypt applied to the pipe-joined values in this order: URL,
                    // user ID, two zeros, device string, remark, mobile, OTP. The URL below puts
                    // the same values in the same order as path segments and adds seq last.
                    String seq =utilObj.encrypt(urlss+"|"+Userid+"|"+0+"|"+0+"|"+phonemodel+"|"+remark+"|"+mobileno+"|"+otp);
					// Only the device string and the remark are Uri.encode'd; the other values go
					// into the path as stored.
					String urlquri = "https://www.portal-service.example/restserviceimpl.svc/JApplicationFeedback/" + urlss+"/" +Userid + "/" +0+"/"+0+"/"+Uri.encode(phonemodel)+"/"+Uri.encode(remark)+"/"+mobileno+"/"+otp+"/"+seq;
                    if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                        new AsyncTaskHelper5(urlquri).execute();
                    } else {
                        utilObj.intenetAlert(getActivity());
                    }
				}
			}
		});
		crosss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ppwndw.dismiss();
			}
		});
	}
	/**
	 * Each request makes a new instance, since an AsyncTask can run only once. The request runs
	 * off the main thread, and the reply is handled back on the main thread.
	 */
	class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String result = "", url = "";
		Connection con;

		public AsyncTaskHelper5(String url) {
			this.url = url;
			// If the factory returns no connection, doInBackground skips the call and result stays
			// empty, so onPostExecute only closes the dialog.
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Back can cancel the spinner dialog, but that only hides it; the request still runs
			// and its reply is still handled.
			dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			if (con != null) {
				// The reply is stored in the task field result, not returned, and onPostExecute
				// reads it after the background work ends.
				result = con.connectionResult(url);
			}
			System.out.println("result............." + result);
			return null;
		}

		@Override
		protected void onPostExecute(Void result2) {
			// The dialog is dismissed before the reply is handled.
			dialog.dismiss();
			// A null or empty reply does nothing except close the dialog.
			if (result!=null && result.length() != 0) {
				try {
					// Every non-empty reply is first shown raw as a long toast, whatever it
					// contains.
					Toast.makeText(getActivity(), "" + result, Toast.LENGTH_LONG).show();
					// Replies are matched by substring, so any text containing this phrase opens
					// the OTP popup.
					if (result.contains("OTP Send Successfully")) {
                        Need_Help_Popup_();
                    }
					else if (result.contains("We have received your Feedback, Our Support Team will contact you soon.")) {
					    // Feedback accepted: the popup and the hosting activity are closed.
					    ppwndw.dismiss();
					    getActivity().finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result2);
		}
	}
}
