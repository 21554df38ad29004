/*
 * Shows salary rows for the month passed in the "MONTH" extra. onCreate reads that extra, then
 * init starts the download and wires the header, footer, back and home views. AsyncTaskHelper
 * fetches a JSON array from the JGetSalaryDetails service, turns each object into a
 * ManagementPayModel in ttl_stdnt_strngth and binds ManagementPayAdapter to the list when done.
 * Back finishes, home finishes with result code 111, and a returning request 100 also finishes
 * this screen.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.ManagementPayAdapter;
import com.alledor.entab.management_Module.managementModel.ManagementPayModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayrollDetail extends Activity implements View.OnClickListener{

	TextView btn_bck;
	ManagementPayAdapter strengthAdapter;
	ListView lst_vw_;
	TextView hdr_topic;
	ArrayList<ManagementPayModel> ttl_stdnt_strngth;
	TextView btn_home;
	TextView num_details;
	String strAssgnType;
	private UtilInterface utilObj;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrolldetail_layout);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		Intent intent = getIntent();
		// Must be read before init, because load_url builds both the URL and the token from it.
		strAssgnType = intent.getStringExtra("MONTH");
		init();
	}
	/**
	 * Request code 100 closes this screen whatever the result code is.
	 */
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==100) {
			finish();
		}
		}
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_bck:
					finish();
				break;
				case R.id.btn_home:
					// Result code 111 goes back to the starter of this activity in place of a
					// normal result.
					setResult(111);
					finish();
				break;
			}
		}
	private void init() {
		// Starting the request before the views are looked up works because onPostExecute runs on
		// the main thread only after onCreate returns, by which time lst_vw_ is assigned.
		load_url();

		Typeface tfFont_2 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
		Typeface tfFont_2_icons = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface tfFont_4_icons = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		num_details = (TextView) findViewById(R.id.num_details);
		num_details.setVisibility(View.GONE);

		lst_vw_=(ListView)findViewById(R.id.lst_vw_fr_emplyee);
		btn_bck=(TextView) findViewById(R.id.btn_bck);
		btn_home=(TextView) findViewById(R.id.btn_home);
		btn_home.setTypeface(tfFont_4_icons);
		btn_bck.setTypeface(tfFont_2_icons);
		btn_bck.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		hdr_topic=(TextView) findViewById(R.id.hdr_topic);
		RelativeLayout r=(RelativeLayout) findViewById(R.id.hdr);
		RelativeLayout relBottom=(RelativeLayout) findViewById(R.id.relBottom);
		r.setBackgroundColor(Color.parseColor("#dfc75d"));
		relBottom.setBackgroundColor(Color.parseColor("#dfc75d"));
		hdr_topic.setText("Salary Details");
		hdr_topic.setTypeface(tfFont_2);
		hdr_topic.setTextColor(Color.BLACK);
		btn_bck.setTextColor(Color.BLACK);
		btn_home.setTextColor(Color.BLACK);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(getApplication(),
					R.color.new_colorz_nv));
		}
		ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
		headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo));
	}

	private void load_url() {
		// With no login token the session-expired alert is shown and no request is made, so the
		// list stays without an adapter.
		if (Singlton.getInstance().logintoken != null) {
			// The token encrypts the same three path values joined by "|", e.g. month "4", school
			// id "12" and academic start "A" give the plaintext "4|12|A", which is then appended
			// as the last path segment.
			String logtoken = utilObj.encrypt(strAssgnType+"|"+Singlton.getInstance().SchooliD+"|"+Singlton.getInstance().AcaStart);
			String url= "";
			url=Singlton.getInstance().BaseUrl +"restserviceimpl.svc/"+"JGetSalaryDetails/"
					+strAssgnType+"/"  +Singlton.getInstance().SchooliD+"/"+Singlton.getInstance().AcaStart+"/"+logtoken;
			// Only a return of 1 from the network check starts the request; any other value shows
			// the no-internet alert instead.
			if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
				new AsyncTaskHelper(url).execute();
			} else {
				utilObj.intenetAlert(getApplication());
			}
		} else {
			ApplicationUtils.alertSessionExpire(getApplication());
		}
	}

	/**
	 * Downloads one salary list: shows a spinner, fetches in the background, then parses and binds
	 * on the main thread.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String result = "";
		Connection con;
		String url = "";

		public AsyncTaskHelper(String url) {
			this.url = url;
			// The shared list is replaced when the task is built, on the caller's thread, so each
			// request starts from an empty list.
			ttl_stdnt_strngth = new ArrayList<ManagementPayModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can be cancelled by the user, which hides it but does not stop the task.
			dialog = new ProgressDialog(new ContextThemeWrapper(PayrollDetail.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			// If no "request" service is returned, result stays empty and the post step binds an
			// empty list.
			if (con != null) {
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			// A null or empty response skips parsing; the dialog is still dismissed and the
			// adapter still bound.
			if (result != null && result.length() != 0) {
				try {
					JSONArray jarry = new JSONArray(result);
					for (int i = 0; i < jarry.length(); i++) {
						JSONObject jobj = (JSONObject) jarry.get(i);
						ManagementPayModel curm = new ManagementPayModel();
						curm.setEmployeeCode(jobj.getString("EmployeeCode"));
						curm.setEName(jobj.getString("EName"));
						curm.setGrossPay(jobj.getString("GrossPay"));
						curm.setNetPay(jobj.getString("NetPay"));
						curm.setTotDed(jobj.getString("TotDed"));
						ttl_stdnt_strngth.add(curm);
					}

				} catch (Exception exp) {
					// A bad response or a missing key stops the loop, and the rows parsed before
					// the failure stay in the list.
					exp.printStackTrace();

				}
			}
			dialog.dismiss();
			// The adapter is rebuilt over the new list on every completed request, even when no
			// rows were parsed.
			strengthAdapter = new ManagementPayAdapter(PayrollDetail.this,ttl_stdnt_strngth);
			lst_vw_.setAdapter(strengthAdapter);
			super.onPostExecute(res);
		}
	}


}
