/*
 * Shows an online payment page inside a WebView. onCreate styles the header and footer, sets up
 * mywebview through initComponents and addListener, then builds the payment URL from the saved
 * "login" preferences and the Singlton session fields, and loads it only when a login token
 * exists. A page that opens a new window gets a child WebView, added inside the main one by
 * _onCreateWindow. _isNewWindowCreated and _onCreatedWebView track the newest child, so Back
 * closes it before leaving the activity. When a finished page's URL contains "success", the
 * activity result is set to RESULT_OK with that URL, but the activity stays open.
 */
package com.alledor.entab.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

public class Webfee extends Activity implements View.OnClickListener
{
	private static final String TAG = "Webfee";
	String requestedURL = null;
	int PAGE_LOAD_PROGRESS = 0;
	/**
	 * Matched as a substring anywhere in a finished page's URL, so "success" in the path or in the
	 * query string both count.
	 */
	final String CALLBACK_URL = "success";
	private WebView mywebview;
	ProgressDialog progressDialog;
	UtilInterface utilObj;
	String username, pass,PayUrl;
	SharedPreferences login;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webfee);
		utilObj=(UtilInterface)InstanceFactory.getInstance().getServiceObject("util");
		// Shown before anything loads. Every branch of onCreate either dismisses it directly or
		// starts a load whose onPageFinished dismisses it.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault));
		progressDialog.setCancelable(true);
		progressDialog.setMessage(	"Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		Typeface faces = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface iconfaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

		Typeface myfaces = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		TextView teat = (TextView) findViewById(R.id.btnback);
		TextView text = (TextView) findViewById(R.id.btnHome);
		TextView tv_hearder = (TextView) findViewById(R.id.tvWelcome);
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
		LinearLayout footer=(LinearLayout)findViewById(R.id.footer);
		header.setBackgroundColor(Color.parseColor("#018740"));
		footer.setBackgroundColor(Color.parseColor("#018740"));
		ImageView Background = (ImageView) findViewById(R.id.icon);
		Background.setVisibility(View.GONE);
		TextView text1 = (TextView) findViewById(R.id.icon_text);
		// The glyph only renders as an icon once the iconfaces typeface is applied to this view a
		// few steps further down.
		text1.setText("\uE0DD");
		// setStatusBarColor needs API 21. It also takes effect only when system bar backgrounds
		// are drawn and translucent status is cleared, hence the two flag calls first.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
		text1.setTypeface(iconfaces);
		text.setTypeface(face);
		text.setTextColor(Color.WHITE);
		teat.setTypeface(faces);
		teat.setTextColor(Color.WHITE);
		
		tv_hearder.setText("Online Payment");
		tv_hearder.setTypeface(myfaces);
		tv_hearder.setTextColor(Color.WHITE);
		
		// initComponents assigns mywebview, so it must run before addListener and before loadUrl
		// below; otherwise both dereference a null field.
		initComponents();
		addListener();
		ImageView addpaper = (ImageView) findViewById(R.id.headerTextLogin11);
		addpaper.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		addpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.schoolvendor.example"));
				startActivity(intent);
			}});
		login=getSharedPreferences("login",MODE_PRIVATE);
		pass=login.getString("LoginPassword", "");
		username=login.getString("LoginUserName", "");
		PayUrl=login.getString("Pay_Url", "");
		// Computed before the PayUrl check, so it runs even when no URL is built.
		String checkpass=utilObj.encryptWithoutLoginToken(pass);
		// Rejects the literal text "null" in any case, the empty string and exactly one space. Two
		// spaces pass the check. On rejection requestedURL stays null and the else branch below
		// dismisses the dialog.
		if (!PayUrl.equalsIgnoreCase("null") && !(PayUrl.equalsIgnoreCase("")||(PayUrl.equalsIgnoreCase(" ")))){
			// Only username is passed through Uri.encode; checkpass, AcaStart and idpost are
			// appended as they are. For example, username "a b" with PayUrl "Pay.aspx" gives
			// BaseUrl + "Pay.aspx?UserID=a%20b&UserPassword=…".
			requestedURL = Singlton.getInstance().BaseUrl+PayUrl+"?UserID="+Uri.encode(username)+"&UserPassword="+checkpass+"&AcaStart="+Singlton.getInstance().AcaStart+"&Flag=MOnlinePayment&StudentID="+ Singlton.getInstance().idpost;
		}else{Toast.makeText(getApplication(), "Service Unavailable.", Toast.LENGTH_SHORT).show();}
		if (requestedURL != null)
		{
			// Logs only the base and path, without the query string.
			Log.d("url requested_5",Singlton.getInstance().BaseUrl+PayUrl);
			// A null logintoken is treated as an expired session. The dialog is dismissed before
			// the expiry alert so the two don't overlap.
			if(Singlton.getInstance().logintoken!=null) {
				mywebview.loadUrl(requestedURL);
			}else{
				progressDialog.dismiss();
				ApplicationUtils.alertSessionExpire(Webfee.this);
			}
		}
		else
		{
			Log.e(TAG, "Can not process ... URL missing.");
			progressDialog.dismiss();
		}
		text.setOnClickListener(this);
		teat.setOnClickListener(this);
	}

	/**
	 * Enables JavaScript and DOM storage. With multiple-window support on, window.open and
	 * target=_blank links reach MyWebChromeClient.onCreateWindow instead of loading in this same
	 * view.
	 */
	public void initComponents()
	{
		mywebview = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = mywebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		mywebview.getSettings().setLoadsImagesAutomatically(true);
		mywebview.getSettings().setJavaScriptEnabled(true);
		mywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		//Multi Window Support.

		final WebSettings webSettingss = mywebview.getSettings();
		webSettingss.setDomStorageEnabled(true);
		webSettingss.setSupportMultipleWindows(true);
		webSettingss.setJavaScriptCanOpenWindowsAutomatically(true);
	}
	/**
	 * Depends on mywebview already being assigned by initComponents.
	 */
	public void addListener()
	{
		mywebview.setWebViewClient(new MyWebViewClient());
		mywebview.setWebChromeClient(new MyWebChromeClient());
	}

	public class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
		/**
		 * Allows the page to open new windows.
		 */
		@Override
		public boolean onCreateWindow(WebView view,  boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// Returning true tells the WebView that a new window was supplied through resultMsg.
			return _onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}
	}

	public class MyWebViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// Query parameters are cleared before logging, so the values in the payment URL's
			// query are not written to the log.
			Log.i(TAG, "Loading url : " + Uri.parse(url).buildUpon().clearQuery().build());
			// setResult only records the result. It reaches the caller when the activity later
			// finishes through Back or the back button.
			if(url.contains(CALLBACK_URL))
			{
				Log.e(TAG, "Callback url matched... Handle result");
				Intent returnIntent = new Intent();
				returnIntent.setData(Uri.parse(url));
				setResult(Activity.RESULT_OK, returnIntent);
			}
			// onPageFinished fires for every page and redirect, so the dialog may already be gone.
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			Log.e("ErrorSSLHandler001", "GOT Page error : code : " +errorCode + " Desc : "+description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Handles the new window created.
	 */
	private boolean _onCreateWindow(final WebView view, boolean dialog, boolean userGesture, Message resultMsg)
	{
		// The child fills its parent and is added as a child view of the opener. It is handed back
		// through WebViewTransport, and sendToTarget must come after setWebView so the engine
		// receives the new view.
		final WebView newView = new WebView(Webfee.this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		newView.setLayoutParams(layoutParams);
		final WebSettings webSettings = newView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		view.addView(newView);
		WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
		webViewTransport.setWebView(newView);
		resultMsg.sendToTarget();
		newView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Log.e("printurl ", url);
				// Here view is the child itself. URLs under these two fixed prefixes open in an
				// external app and the child is closed. Every other URL gets the default handling
				// and loads inside the child.
				if(url.startsWith("https://app.zenda.com/getstarted") || url.startsWith("https://helpme.zenda.com"))
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					browserIntent.setData(Uri.parse(url));
					startActivity(browserIntent);
					_closeWebView(view);
					return true;
				}
				else
				{
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});
		// Fires when the page in the child calls window.close, so script-closed windows are
		// detached and destroyed like Back-closed ones.
		newView.setWebChromeClient(new WebChromeClient()
		{
			@Override public void onCloseWindow(WebView window)
			{
				super.onCloseWindow(window);
				_closeWebView(newView);
			}
		});
		// Only the latest child is tracked. If a second window opens, the reference moves to it
		// and the earlier child stays attached.
		_isNewWindowCreated = true;
		_onCreatedWebView = newView;
		return true;
	}
	private boolean _isNewWindowCreated = false;
	private WebView _onCreatedWebView = null;
	/**
	 * Clears and destroys a web view that was opened as a new window.
	 */
	private void _closeWebView(WebView newView)
	{
		// The flag is cleared only for the tracked child. Any other view passed in is still
		// detached and destroyed.
		if (newView == _onCreatedWebView) {
			_isNewWindowCreated = false;
		}
		// Detached from its parent before destroy, so the destroyed view is no longer laid out in
		// the hierarchy.
		if (newView.getParent() instanceof ViewGroup) {
			((ViewGroup) newView.getParent()).removeView(newView);
		}
		newView.clearCache(true);
		newView.clearHistory();
		newView.destroy();
		newView.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onBackPressed()
	{
		// Back first closes the tracked child window; only when none is open does it leave the
		// activity.
		if(_isNewWindowCreated) {
			_closeWebView(_onCreatedWebView);
			_isNewWindowCreated=false;
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnback) {
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			finish();
		} else if (id == R.id.btnHome) {
			// CLEAR_TASK with NEW_TASK drops the whole back stack, so Parent_MainPage becomes the
			// only screen and Back from it won't return here.
			Intent i = new Intent(getApplicationContext(),Parent_MainPage.class);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		}
	}
}
