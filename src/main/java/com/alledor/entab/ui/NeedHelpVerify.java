/*
 * Collects a support request (site URL, user ID, 10-digit mobile number and message), verifies the
 * mobile number by OTP, then sends the feedback. A valid form submit stores the trimmed fields in
 * activity fields and runs AsyncTaskHelper5 on an OTP request URL. When the reply reports the OTP
 * as sent, its onPostExecute opens the popup built by Need_Help_Popup_. The popup's submit button
 * runs the same task on a feedback URL built from the stored fields, the OTP and an encrypted copy
 * of them, and the feedback-received reply dismisses the popup and finishes the activity. The
 * popup field ppwndw is shared by the task, the countdown timer and the popup buttons, and the
 * screen also offers dial or copy support contacts and a route back to Login.
 */
package com.alledor.entab.ui;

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
import com.alledor.entab.login.Login;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.concurrent.TimeUnit;

public class NeedHelpVerify extends Activity {
    TextView email,callText,btnback;
    LinearLayout spprt_no,parentdesk;
    /**
     * The current OTP popup; it is replaced on each Need_Help_Popup_ call and dismissed by the
     * task, the timer and the popup's own buttons.
     */
    private PopupWindow ppwndw;
    private UtilInterface utilObj;
    /**
     * Form values copied on a valid submit; the popup reads them later to build the resend and
     * feedback requests, so they must be set before Need_Help_Popup_ runs.
     */
    String phonemodel,urlss,mobileno,remark,Userid;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.need_help);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(NeedHelpVerify.this, R.color.login_green));
        }

        // Service object from the factory key "util"; it supplies the network check, the internet
        // alert and the encryption used below.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Device description joined by dashes with a fixed suffix, e.g. "Maker-Model-10-11.9"; it
        // is sent in the feedback request both as a plain path segment and inside the encrypted
        // string.
        phonemodel = Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE+"-"+ "11.9";
        init();
    }

    public void init() {

        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        final EditText url = (EditText) findViewById(R.id.editText);
        final EditText Uid = (EditText) findViewById(R.id.editText2);
        final EditText mesge = (EditText) findViewById(R.id.editText3);
        final EditText Mobile = (EditText) findViewById(R.id.editText4);
        btnback = (TextView) findViewById(R.id.btnback);
        callText = (TextView) findViewById(R.id.callText);
        email = (TextView) findViewById(R.id.email);
        spprt_no = (LinearLayout) findViewById(R.id.spprt_no);
        parentdesk = (LinearLayout) findViewById(R.id.parentdesk);
        btnback.setTypeface(tf2);

       RelativeLayout qq = (RelativeLayout) findViewById(R.id.bbb);

       // Prefills the URL field from the shared Singlton value vrfd_url.
       url.setText(Singlton.getInstance().vrfd_url);
        url.setCursorVisible(true);
        url.setFocusable(true);
        mesge.clearFocus();
        Uid.clearFocus();

        // Recolours the call text only on devices that can dial; the support-number handler below
        // makes the same check to choose between dialing and copying.
        if(this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            callText.setTextColor(Color.parseColor("#018740"));
        }

        final TextView limit = (TextView) findViewById(R.id.limit);
        final TextView click = (TextView) findViewById(R.id.click);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to a new Login activity instead of only finishing this one.
                Intent in = new Intent(NeedHelpVerify.this, Login.class);
                startActivity(in);
            }
        });

        parentdesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed support email text, not a fixed address.
                ClipData clip = ClipData.newPlainText("Label", email.getText()
                        .toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NeedHelpVerify.this, "Copy to clipboard",
                        Toast.LENGTH_SHORT).show();
            }
        });
        spprt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NeedHelpVerify.this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    try {
                        callText.setTextColor(Color.parseColor("#018740"));
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call; if no app handles it, the exception is swallowed and the
                        // tap does nothing.
                        intent.setData(Uri.fromParts("tel","000-55550100", null));
                        startActivity(intent);
                    } catch (ActivityNotFoundException activityException) {

                    }
                }
                else{
                    // No telephony: copy the support number instead of dialing
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", callText.getText()
                            .toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(NeedHelpVerify.this, "Copy to clipboard",
                            Toast.LENGTH_SHORT).show();
                }

             }
        });
        // Touching the background hides the keyboard of the message field; returning true consumes
        // the touch.
        qq.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mesge.getWindowToken(), 0);
                return true;
            }
        });
        mesge.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String counting = s.toString();
                int countLength = counting.length();
                // Shows the character count over 150, e.g. a 42-character message displays
                // "42/150".
                limit.setText(String.valueOf(countLength)+"/150");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        final Button submit = (Button) findViewById(R.id.submit);
        TextView cross = (TextView) findViewById(R.id.cross);
        TextView cll_icn =  findViewById(R.id.cll_icn);
        TextView wb_icn =  findViewById(R.id.wb_icn);
        TextView ml_icn =  findViewById(R.id.ml_icn);
        TextView icn = (TextView) findViewById(R.id._icn);

        icn.setTypeface(tf);
        cross.setTypeface(tf);
        cll_icn.setTypeface(tf);
        wb_icn.setTypeface(tf);
        ml_icn.setTypeface(tf);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Fields are checked in order and the first failing one shows its toast; the
                  // request starts only when all checks pass.
                  if (url.getText().toString().equalsIgnoreCase("")) {
                      Toast.makeText(NeedHelpVerify.this, "Please enter URL", Toast.LENGTH_SHORT).show();
                  }
                else if (Uid.getText().toString().equalsIgnoreCase("")) {
                      Toast.makeText(NeedHelpVerify.this, "Please enter User ID", Toast.LENGTH_SHORT).show();
                  }

                 else if (Mobile.length()!=10) {
                      // length() counts characters of any kind, so exactly 10 characters are
                      // required; 9 digits show this toast.
                      Toast.makeText(NeedHelpVerify.this, "Please enter 10 Digit Mobile No ", Toast.LENGTH_SHORT).show();
                  }
                  else if (mesge.getText().toString().equalsIgnoreCase("")) {
                      Toast.makeText(NeedHelpVerify.this, "Please enter Message", Toast.LENGTH_SHORT).show();
                  }

                else{
                      // Trimmed values are kept in fields because the popup needs them after this
                      // handler returns.
                      urlss = url.getText().toString().trim();
                      Userid = Uid.getText().toString().trim();
                      remark = mesge.getText().toString().trim();
                      mobileno = Mobile.getText().toString().trim();
                      // The OTP request puts the mobile number as the last path segment.
                      String otpurl = "https://www.service.example/restserviceimpl.svc/jGetOTP/" + Mobile.getText().toString().trim();
                      // A return value of 1 is taken as connected; anything else shows the
                      // internet alert and sends nothing.
                      if (utilObj.checkingNetworkConncetion(NeedHelpVerify.this) == 1)
                           new NeedHelpVerify.AsyncTaskHelper5(otpurl).execute();
                       else
                           utilObj.intenetAlert(NeedHelpVerify.this);
                  }

            }
        });
    }

    /**
     * Fetches a URL's response text on a background thread through the "request" connection, shows
     * a spinner meanwhile, and acts on the reply in onPostExecute. It serves both the OTP and the
     * feedback requests; AsyncTask runs only once per instance, so each request creates a new one.
     */
    class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url = "";
        String result = "";
        ProgressDialog dialog;

        public AsyncTaskHelper5(String urls) {
            this.url = urls;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(NeedHelpVerify.this,
                    android.R.style.Theme_DeviceDefault));
            // Back can dismiss the spinner, but the task keeps running and onPostExecute still
            // handles the reply.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Without a connection object the result stays "", so onPostExecute only dismisses the
            // dialog.
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            dialog.dismiss();
            // An empty reply skips all handling.
            if (result.length() != 0 && result != null) {
                try {
                    // Every non-empty reply is shown as a toast before it is matched.
                    Toast.makeText(NeedHelpVerify.this.getApplication(), "" + result, Toast.LENGTH_LONG).show();
                    // The reply is matched by substring: OTP sent opens a fresh popup (also after
                    // a resend), feedback received closes the popup and finishes the activity, and
                    // any other text only shows the toast; exceptions here are printed and
                    // swallowed.
                    if (result.contains("OTP Send Successfully")) {
                        Need_Help_Popup_();
                    } else if (result.contains("We have received your Feedback, Our Support Team will contact you soon.")) {
                        ppwndw.dismiss();
                        NeedHelpVerify.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            super.onPostExecute(result1);
        }

    }

    /**
     * Builds the full-screen OTP popup, which shows the stored mobile number, starts a 15-minute
     * countdown and wires resend, submit and close.
     */
    private void Need_Help_Popup_() {

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.otppop, null);
        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ppwndw = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText otp = (EditText) layout.findViewById(R.id.editText);
        final TextView timer = (TextView) layout.findViewById(R.id.timer);
        final TextView crosss = (TextView) layout.findViewById(R.id.crosss);
        TextView txt = (TextView) layout.findViewById(R.id.textView);
        txt.setText("Please enter One Time Password(OTP) sent to your mobile no " + mobileno );
        crosss.setTypeface(tf);

        final Button submit = (Button) layout.findViewById(R.id.submit);
        final TextView limit = (TextView) layout.findViewById(R.id.limit);
        TextView icn = (TextView) layout.findViewById(R.id._icn);

        // Requests a new OTP
        limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also cancels this popup's timer through the dismiss listener;
                // an OTP-sent reply then opens a new popup with a new timer.
                ppwndw.dismiss();
                // Resend uses the stored mobile number, not the form field.
                String otpurl = "https://www.service.example/restserviceimpl.svc/jGetOTP/" + mobileno;
                if (utilObj.checkingNetworkConncetion(NeedHelpVerify.this) == 1)
                    new NeedHelpVerify.AsyncTaskHelper5(otpurl).execute();
                else
                    utilObj.intenetAlert(NeedHelpVerify.this);
            }
        });

        // Shows the remaining time of 15 minutes and closes the popup when it runs out
        final CountDownTimer mCountDownTimer = new CountDownTimer(900000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Prints whole minutes and the seconds left over, e.g. 125000 ms gives 2 minutes
                // and 125 - 120 = 5 seconds, shown as "2 : 5" without zero padding.
                timer.setText("" + String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished))));
            }

            @Override
            public void onFinish() {
                ppwndw.dismiss();
            }
        };
        mCountDownTimer.start();
        // Cancelling on every dismissal (close, resend, outside touch, timeout or success) stops
        // the timer from ticking on a popup that is gone.
        ppwndw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCountDownTimer.cancel();
            }
        });
        otp.clearFocus();
        icn.setTypeface(tf);
        // An outside touch dismisses the popup, and focusability lets the OTP field take keyboard
        // input.
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(layout);
        // Centred over the screen with a 1-pixel offset on each axis.
        ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(NeedHelpVerify.this, "Please enter One Time Password (OTP)", Toast.LENGTH_SHORT).show();
                }
                else{
                    String otpp = otp.getText().toString().trim();
                    // Pipe-joined string of URL, user ID, two fixed "0" values, device
                    // description, remark, mobile number and OTP; its encrypted form is appended
                    // as the last path segment.
                    String encryt_string = urlss + "|" + Userid + "|" + "0" + "|" + "0" + "|" + phonemodel + "|" + remark  + "|" + mobileno + "|" + otpp;
                    String encry = utilObj.encrypt(encryt_string);
                    // Path segments go through Uri.encode (e.g. "hi there" becomes "hi%20there"),
                    // except urlss and the encrypted string, which are inserted as they are.
                    String url = "https://www.service.example/restserviceimpl.svc/JApplicationFeedback/" + urlss + "/" + Uri.encode(Userid) + "/" +"0"+ "/" +"0"+ "/" + Uri.encode(phonemodel) + "/" + Uri.encode(remark)+ "/" + Uri.encode(mobileno) + "/" + Uri.encode(otpp)+ "/" + encry;
                    if (utilObj.checkingNetworkConncetion(NeedHelpVerify.this) == 1)
                        new NeedHelpVerify.AsyncTaskHelper5(url).execute();
                    else
                        utilObj.intenetAlert(NeedHelpVerify.this);
                }

            }
        });

        crosss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ppwndw.dismiss();
            }
        });

    }
    /**
     * Opens Login, then the default back handling finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(NeedHelpVerify.this, Login.class);
        startActivity(in);
        super.onBackPressed();
    }
}
