/*
 * Shows the replies of one discussion and lets the user post a new reply. onCreate takes the
 * discussion id from the launching intent, starts a fetch with loadData, then binds the views in
 * init. The fetch and the reply share one background task: it downloads a JSON array, rebuilds the
 * activity's list from it and sets a fresh adapter. UserTypeID 3 selects the "S" path segment and
 * green styling; any other value selects "E" and blue. Back, home and the back button each finish
 * with result code 11111.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Discussion_Comments extends Activity {
	private ListView lst_vw_;
	private TextView count_message;
	protected Discussion_Comments_Adapter strengthAdapter;
	private ImageView tvStatusMsg;
	private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
	private UtilInterface utilObj;
	/**
	 * DID comes from the "DID" intent extra and StudEMP from "StudEmp"; both are passed unchanged
	 * to the adapter.
	 */
	String DID,DDID, StudEMP;
	EditText etReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xam_schdl);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

		Intent inn = getIntent();
		DID = inn.getStringExtra("DID");
		StudEMP = inn.getStringExtra("StudEmp");
		// Calling loadData before init works because the task's onPostExecute is posted to the
		// main thread and cannot run until onCreate returns, so the views it touches are already
		// bound.
		loadData();
		init();
	}

	@Override
	public void onBackPressed() {
		// Every exit path uses the same result code 11111 so the caller can tell this screen
		// closed.
		setResult(11111);
		finish();
		Log.e("this is onback()...", "dscssn_cmmnt");
	}

	/**
	 * Builds the fetch URL and starts the task only when a login token exists and the network
	 * check returns 1; otherwise it shows an alert and nothing is loaded.
	 */
	private void loadData() {
		String Url;

		if (Singlton.getInstance().logintoken != null) {

			// Both branches send StudentID as the last segment; only the member letter differs,
			// "S" for type 3 and "E" otherwise.
			if (Singlton.getInstance().UserTypeID == 3) {
				Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetDiscussionbyDID/" + DID
						+ "/S/" + Singlton.getInstance().StudentID;

			} else {
				Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetDiscussionbyDID/" + DID
						+ "/E/" + Singlton.getInstance().StudentID;

			}
			int s = utilObj.checkingNetworkConncetion(getApplication());
			if (s == 1) {

				AsyncTaskRoadies arr = new AsyncTaskRoadies(Url);
				arr.execute();

			} else {
				utilObj.intenetAlert(getApplication());
			}
		} else {
			ApplicationUtils.alertSessionExpire(getApplication());
		}
	}

	/**
	 * Binds views, fonts and colours and installs all click handlers. It can run more than once
	 * (see onActivityResult), and each run replaces the listeners.
	 */
	private void init() {
		Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		Typeface fontnew = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface fonthome = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		TextView tvbk = (TextView) findViewById(R.id.btnback);
		TextView tvhm = (TextView) findViewById(R.id.btnHome);
		tvhm.setTypeface(fonthome);
		tvbk.setTypeface(fontnew);
		FrameLayout fab_1 = (FrameLayout) findViewById(R.id.fab_1);
		fab_1.setVisibility(View.GONE);
		RelativeLayout relativeLayout_hd = (RelativeLayout) findViewById(R.id.tppr);
		LinearLayout llayoutBottm = (LinearLayout) findViewById(R.id.relBottom);
		TextView tvTlt = (TextView) findViewById(R.id.tvWelcome);
		count_message = (TextView) findViewById(R.id.count_message);
		lst_vw_ = (ListView) findViewById(R.id.lst_vw_);
		tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		LinearLayout rply = (LinearLayout) findViewById(R.id.rply);
		TextView snd = (TextView) findViewById(R.id.snd);
		snd.setBackgroundDrawable(getResources().getDrawable(R.drawable.dossier_crcl));
		snd.setTypeface(font);
		TextView fab_img = (TextView) findViewById(R.id.icon);
		fab_img.setTypeface(font);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.relative_main_layout);
		mainLayout.setBackgroundColor(Color.WHITE);
		relativeLayout_hd.setVisibility(View.VISIBLE);
		rply.setVisibility(View.VISIBLE);
		etReply = (EditText) findViewById(R.id.pssst);
		etReply.clearFocus();

		ImageView logo = (ImageView) findViewById(R.id.headerTextLogin11);
		RelativeLayout mainLayout1 = (RelativeLayout) findViewById(R.id.relative_main_layout);

		// Type 3 users get the green bar colour and the stts_prnt status bar colour; others get
		// blue and Statusbar. The status bar colour is only set on Lollipop and later, where
		// setStatusBarColor exists.
		if (Singlton.getInstance().UserTypeID == 3) {
			llayoutBottm.setBackgroundColor(Color.parseColor("#018754"));
			relativeLayout_hd.setBackgroundColor(Color.parseColor("#018754"));
			logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
			tvhm.setTextColor(Color.WHITE);
			tvbk.setTextColor(Color.WHITE);
			tvTlt.setTextColor(Color.WHITE);
			tvTlt.setText("Discussion Comments");
			mainLayout1.setBackgroundColor(Color.WHITE);
			fab_img.setTextColor(Color.WHITE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
			}
		} else {
			llayoutBottm.setBackgroundColor(Color.parseColor("#35719E"));
			relativeLayout_hd.setBackgroundColor(Color.parseColor("#35719E"));
			tvhm.setTextColor(Color.WHITE);
			logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
			tvbk.setTextColor(Color.WHITE);
			tvTlt.setTextColor(Color.WHITE);
			fab_img.setTextColor(Color.WHITE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
			}
		}

		// SetTouchLisner
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			// Returning false leaves the touch unconsumed, so the click listener below still
			// receives it.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				utilObj.hideKeyboard(Discussion_Comments.this);
				return false;
			}
		});
		mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				utilObj.hideKeyboard(Discussion_Comments.this);
			}
		});
		tvhm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(11111);
				finish();
			}
		});
		tvbk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(11111);
				finish();

			}
		});
		snd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String URL;

				// The text is read and trimmed before the field is reset, so the reset does not
				// affect what is sent.
				String message = etReply.getText().toString().trim();
				etReply.setText(" ");
				etReply.setHint("What next...");
				if (Singlton.getInstance().logintoken != null) {

					if (Singlton.getInstance().UserTypeID == 3) {
						// The message is Uri-encoded so that spaces or slashes in the reply cannot
						// split or shift the path segments. The student branch sends idpost where
						// the employee branch sends StudentID.
						URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jReplyDiscussion/"
								+ Uri.encode(message) + "/" + DID + "/0/S/" + Singlton.getInstance().idpost
								+ "/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().SchoolId;

					} else {
						URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jReplyDiscussion/"
								+ Uri.encode(message) + "/" + DID + "/0/E/" + Singlton.getInstance().StudentID
								+ "/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().SchoolId;

					}
					int s = utilObj.checkingNetworkConncetion(getApplication());
					if (s == 1) {
						// The reply goes through the same task as the initial load, so the
						// server's response is parsed as a comment array and replaces the list
						// shown.
						AsyncTaskRoadies arr = new AsyncTaskRoadies(URL);
						arr.execute();
					} else {
						utilObj.intenetAlert(getApplication());
					}
				} else {
					ApplicationUtils.alertSessionExpire(getApplication());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK only shows a toast. Any other result re-runs init, which restyles the views
		// and rebinds the listeners but does not fetch the data again.
		if (resultCode == Activity.RESULT_OK) {
			Toast.makeText(getApplication(), "Result_Code", Toast.LENGTH_SHORT).show();
		} else {
			init();
		}
	}

	private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
		/**
		 * result starts empty, so if no connection object is available, onPostExecute skips all
		 * parsing and only closes the dialog.
		 */
		String url, result = "";
		Connection con;
		ProgressDialog dialog;
		/**
		 * A new list is made for each task, so every response replaces the shown comments instead
		 * of adding to them.
		 */
		ArrayList<Student_Total_Strength_Modal> items;

		public AsyncTaskRoadies(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

			items = new ArrayList<Student_Total_Strength_Modal>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Context contextThemeWrapper = new ContextThemeWrapper(Discussion_Comments.this,
					android.R.style.Theme_DeviceDefault);
			dialog = new ProgressDialog(contextThemeWrapper);
			// The spinner can be cancelled by the user, but the request keeps running and still
			// updates the list.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (con != null) {
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// An empty response leaves the previous list, count and status image untouched.
			if (result.length() != 0) {
				ttl_stdnt_strngth = items;
				// If parsing fails partway through, the entries added before the failure are kept
				// and still shown.
				try {
					JSONArray jsnArray = new JSONArray(result);
					for (int i = 0; i < jsnArray.length(); i++) {
						JSONObject jsnObj = (JSONObject) jsnArray.get(i);
						// Missing keys become empty strings through optString, so a partial object
						// still yields a row.
						ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsnObj.optString("SName"),
								jsnObj.optString("reply"), jsnObj.optString("ImageUrl"), jsnObj.optString("EName"),
								jsnObj.optString("StudEmp"), jsnObj.optString("DID"), jsnObj.optString("MemberType"),
								jsnObj.optString("DDID")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The count is only updated when at least one comment was parsed; with zero, the
				// previous text and visibility remain.
				int size = ttl_stdnt_strngth.size();
				if (size > 0) {
					count_message.setVisibility(View.VISIBLE);
					count_message.setText("" + size);

				}
				// For example, a response of three objects sets the count to "3", shows the list
				// with a new adapter and hides the status image. A response of "[]" shows the
				// status image and hides the list.
				if (ttl_stdnt_strngth.size() != 0 && ttl_stdnt_strngth.get(0) != null) {
					lst_vw_.setVisibility(View.VISIBLE);
					strengthAdapter = new Discussion_Comments_Adapter(Discussion_Comments.this, ttl_stdnt_strngth,
							DID, DDID, StudEMP, lst_vw_, utilObj);
					lst_vw_.setAdapter(strengthAdapter);
					tvStatusMsg.setVisibility(View.GONE);
				} else {
					tvStatusMsg.setVisibility(View.VISIBLE);
					lst_vw_.setVisibility(View.GONE);
				}
			}
			// The dialog is dismissed on every path, including an empty or unparsable response.
			dialog.dismiss();
			super.onPostExecute(result1);
		}
	}
}
