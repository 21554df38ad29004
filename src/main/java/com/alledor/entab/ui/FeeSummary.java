/*
 * Shows a fee summary for the current session. onCreate fetches the util service first, then
 * styles the screen in initialize, then calls loadData, which builds a request URL from values in
 * Singlton and runs AsyncTaskHelper. On the main thread, AsyncTaskHelper.onPostExecute parses the
 * JSON array into parallel lists and writes the totals into the three summary views. It then hands
 * the lists to FeeSummaryAdapter. initialize must run before loadData because the task writes to
 * the views it finds, and the task's constructor re-creates the lists so each fetch fills empty
 * ones.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.FeeSummaryAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeSummary extends Activity implements View.OnClickListener {
	/**
	 * Font loaded from Rupee_Foradian.ttf; it is kept as a field because it styles the three
	 * currency icons and is also passed to FeeSummaryAdapter for the list rows.
	 */
	private Typeface typeface1;
	SharedPreferences loginRetrieve;
	private ListView resultList;
	private ImageView tvResult;
	private TextView tvSumTotalDue,tvSumTotalPaid,tvSumNetBalance;
	/**
	 * Parallel lists: index i of each one holds a field from the i-th JSON row, so they must grow
	 * together for the adapter to read them by position.
	 */
	private ArrayList<String> valAmt,valDueDate,valHeadName,valInstallmentID,valInstallmentName;
	/**
	 * strMonth holds the installment name of the row parsed just before, so the parser can tell
	 * when a new installment group begins.
	 */
	private String NetBalance,TotalDue,TotalPaid,strMonth = "";
	/**
	 * One flag per row: true when its installment name differs from the previous row's, false when
	 * it repeats; names Apr, Apr, May give true, false, true.
	 */
	private ArrayList<Boolean> manageLayout;
	private UtilInterface utilObj;
	TextView icon1,icon2,icon3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// utilObj is fetched before loadData because loadData uses it to encrypt the path segment
		// and to check the network.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feesummary);
		utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		initialize();
		loadData();
	}
	
	/**
	 * Looks up and styles the header, footer, labels and summary views, and stores in fields the
	 * views that the background task fills in later.
	 */
	private void initialize(){
	Typeface typeface = Typeface.createFromAsset(getAssets(), "calibri.ttf");
	loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
	TextView header = (TextView) findViewById(R.id.tvWelcome);
	TextView dueLabel = (TextView) findViewById(R.id.tvsalary1);
	TextView paidLabel = (TextView) findViewById(R.id.tvsalary11111);
	TextView balanceLabel = (TextView) findViewById(R.id.tvsalary111);
	resultList = (ListView) findViewById(R.id.gvfee);
	tvSumTotalDue = (TextView) findViewById(R.id.tvSumTotalDue);
	tvSumTotalPaid = (TextView) findViewById(R.id.tvSumTotalPaid);
	tvSumNetBalance = (TextView) findViewById(R.id.tvSumNetBalance);
	icon1  = (TextView) findViewById(R.id.tvgrossrupee);
	icon2  = (TextView) findViewById(R.id.tvdiductionrupee);
	icon3  = (TextView) findViewById(R.id.tvnetpayrupee);
	tvResult = (ImageView) findViewById(R.id.tvResult);
	typeface1 = Typeface.createFromAsset(this.getAssets(), "Rupee_Foradian.ttf");
	
	Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
	Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
	
	TextView rightArrow = (TextView) findViewById(R.id.btnback);
	TextView ho = (TextView) findViewById(R.id.btnHome);
	ho.setTypeface(font);
	rightArrow.setTypeface(font1);
	
	icon1.setTypeface(typeface1);
	icon2.setTypeface(typeface1);
	icon3.setTypeface(typeface1);
	header.setText("Fee Summary");
	header.setTypeface(typeface);
			
	dueLabel.setTypeface(typeface);
	paidLabel.setTypeface(typeface);
	balanceLabel.setTypeface(typeface);
	
	Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
	TextView ic = (TextView) findViewById(R.id.icon);
	ic.setTypeface(font2);
	
	RelativeLayout header1 = (RelativeLayout) findViewById(R.id.background);
	header1.setBackgroundColor(Color.WHITE);
	//colour the status bar
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_grrenstatusbar));
    }
	RelativeLayout ativity_header = (RelativeLayout) findViewById(R.id.header);
	ativity_header.setBackgroundColor(Color.parseColor("#018740"));
	
	
	TextView headerTextLogin1 = (TextView) findViewById(R.id.headerTextLogin1);
	headerTextLogin1.setVisibility(View.GONE);
	LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
	footer.setBackgroundColor(Color.parseColor("#018740"));
		
	ho.setTextColor(Color.WHITE);
	rightArrow.setTextColor(Color.WHITE);
	header.setTextColor(Color.WHITE);
	ic.setTextColor(Color.WHITE);
	ImageView imag =(ImageView) findViewById(R.id.headerTextLogin11);
    imag.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
    
    // Tapping the logo hands an ACTION_VIEW intent for a fixed web address to whatever app handles
    // it.
    imag.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
            myWebLink.setData(Uri.parse("http://www.school-portal.example"));
            startActivity(myWebLink);

        }
    });
	
	}
	
	/**
	 * Builds the URL only while a login token exists; otherwise a session-expired alert is shown.
	 * With idpost P and AcaStart A the path ends jfeesummary/P/A/ followed by
	 * utilObj.encrypt("P|A").
	 */
	private void loadData() {
		String url = "";
		if(Singlton.getInstance().logintoken != null){
			String encryptedData = utilObj.encrypt((Singlton.getInstance().idpost+"|"+Singlton.getInstance().AcaStart));
			url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jfeesummary/"+Singlton.getInstance().idpost+"/"+Singlton.getInstance().AcaStart+"/"+encryptedData;
			// A value of 1 from the network check means a request is sent; any other value shows
			// the internet alert, and the screen stays empty.
			if (utilObj.checkingNetworkConncetion(FeeSummary.this) == 1) {
				new AsyncTaskHelper(url).execute();
			} else {
				utilObj.intenetAlert(FeeSummary.this);
			}
		}
		else {
			ApplicationUtils.alertSessionExpire(FeeSummary.this);
		}
	}
	
	
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void>{
		ProgressDialog dialog;
		String url = "";
		Connection con;
		String result="";
		public AsyncTaskHelper(String url){
			this.url=url;
			// If the factory returns no connection object, doInBackground skips the call and
			// result stays empty, which leads to the no-result image.
			con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
			// The lists are created here, on the calling thread and before execute, so
			// onPostExecute always appends to fresh lists.
			valAmt = new ArrayList<String>();
			valDueDate = new ArrayList<String>();
			valHeadName = new ArrayList<String>();
			valInstallmentID = new ArrayList<String>();
			valInstallmentName = new ArrayList<String>();
			manageLayout = new ArrayList<Boolean>();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(FeeSummary.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			if(con!=null){
				// The blocking network call runs on the worker thread; only its string result is
				// carried over to onPostExecute.
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void output) {
			// Any non-empty response is parsed; an empty one closes the dialog and shows the
			// tvResult image instead.
			if(result.length() != 0 && result != null){
				try {
					
					
					JSONArray jarray = new JSONArray(result);
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject jobj = jarray.getJSONObject(i);
						valAmt.add(jobj.getString("Amt"));
						valDueDate.add(jobj.getString("DueDate"));
						valHeadName.add(jobj.getString("HeadName"));
						valInstallmentID.add(jobj.getString("InstallmentID"));
						valInstallmentName.add(jobj.getString("InstallmentName"));
						// Compares this row's installment name with the previous one to set its
						// manageLayout flag.
						if(strMonth.equals(valInstallmentName.get(i))){
							manageLayout.add(false);
						}else{
							manageLayout.add(true);
						}
						strMonth = valInstallmentName.get(i);
						// The totals are overwritten on every row, so the summary shows the values
						// from the last row.
						NetBalance = jobj.getString("NetBalance");
						TotalDue = jobj.getString("TotalDue");
						TotalPaid = jobj.getString("TotalPaid");
					}
					tvSumTotalDue.setText(TotalDue);
					tvSumNetBalance.setText(NetBalance);
					tvSumTotalPaid.setText(TotalPaid);
					// The adapter is attached only when at least one row was parsed.
					if (valInstallmentID.size() > 0) {
						resultList.setAdapter(new FeeSummaryAdapter(typeface1, FeeSummary.this, resultList, valAmt,valDueDate,valHeadName,valInstallmentName,manageLayout));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				// The dialog is dismissed in both branches, whether or not parsing succeeded.
				dialog.dismiss();
			}else{
				dialog.dismiss();
				tvResult .setVisibility(View.VISIBLE);
			}
			super.onPostExecute(output);
		}
		
		
	}

	
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Home starts Parent_MainPage with NEW_TASK and CLEAR_TOP, which clears the activities
		// above it, then finishes this screen. Back only finishes it. Both use the pull animation.
		switch (v.getId()) {

		case R.id.btnHome:
			Intent intent = new Intent(getApplicationContext(),Parent_MainPage.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;

		case R.id.btnback:
			finish();
			overridePendingTransition( R.anim.pull_in, R.anim.pull_out);
			break;

		default:
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Finishes with the same pull animation used by the back button.
		finish();
		overridePendingTransition( R.anim.pull_in, R.anim.pull_out);
		super.onBackPressed();

	}

}
