/*
 * Runs a leave form that either collects a new leave application or shows an existing one
 * read-only. onCreate binds the views, reads an optional Leave extra and, if one is present, locks
 * every input and shows its status. Otherwise the user picks a leave type from a dialog and picks
 * dates in CustomCalenderActivity, launched for result. onActivityResult turns each returned date
 * into dd-MM-yyyy text and recomputes the day count. Submit checks the fields, builds a
 * slash-separated path from Singlton session values and the reordered dates, and posts it through
 * LeaveSubmitAsync, whose JSON reply decides the toast and whether the screen closes.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.fragment.LeaveFragment;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Leave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own tappable views, and onClick dispatches on the
 * view id, so any newly wired view needs a matching case there.
 */
public class LeaveSubmit extends Activity implements View.OnClickListener{
	ImageView imageView1;
	TextView imageView2,leavefromdate,leavetodate,leavetotaldays,statustext,approvedby,approveddate;
	Button leavebtnsubmit,leavebtntype;
	private Leave  intentObj;
	/**
	 * Request code for the from-date calendar; onActivityResult tells the two date pickers apart
	 * only by this value and REQUEST_CODESECOND.
	 */
	int REQUEST_CODE =1;
	Calendar calendar;
	/**
	 * Hold today's day, 1-based month and year, refilled on every from-date result so the
	 * past-date check always compares against the current day.
	 */
	int date,month,year;
	/**
	 * Filled by loadSpinnerValues; showDialog relies on this order, treating indexes 0 and 1 as
	 * single-date types and 2 as a date range.
	 */
	ArrayList<String> list;
	EditText leaveReason;
	LinearLayout statuslayout;
	RelativeLayout approvedlayout;
	private UtilInterface utilObj;
	
	LinearLayout leavetodateLayout,leavefromdateLayout;


	int REQUEST_CODESECOND =2;
	
	/**
	 * Set to 1 while a calendar activity is open so a second tap on either date layout cannot
	 * launch another picker; onActivityResult sets it back to 0.
	 */
	private int checkCalenderActivityCall = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initialize must run before componentViewSet, because it assigns the views and registers
		// the click listeners that componentViewSet later clears in read-only mode;
		// loadSpinnerValues fills the list the type dialog needs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leavesubmit);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		initialize();
		initializeValue();
		componentViewSet();
		loadSpinnerValues();
		
		
	}

	private void initialize() {
		Typeface roboto = Typeface.createFromAsset(getAssets(),
				"hwa_hwai_font.ttf");
		Typeface Rajdhani = Typeface.createFromAsset(getAssets(),
				"pt_bold.ttf");
		Typeface calibri = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		Typeface raleway = Typeface.createFromAsset(getAssets(),
				"pt_semibold.ttf");
		Typeface fontawesomefont = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");

		Typeface fonttwo = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");

		Typeface fontsix = Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");
		TextView btnback = (TextView) this.findViewById(R.id.btnback);
		TextView btnHome = (TextView) this.findViewById(R.id.btnHome);
		TextView clndr1 = (TextView) this.findViewById(R.id.clndr1);
		TextView clndr2 = (TextView) this.findViewById(R.id.clndr2);
		
		btnHome.setTypeface(fontawesomefont);
		btnHome.setTextColor(Color.WHITE);
		
		btnback.setTypeface(fonttwo);
		btnback.setTextColor(Color.WHITE);
		

		
		clndr1.setTypeface(fontsix);
		clndr1.setTextColor(Color.parseColor("#018754"));
		clndr2.setTypeface(fontsix);

		
		
		TextView icon = (TextView) this.findViewById(R.id.icon);
		icon.setText("F");
		icon.setTypeface(fontsix);
		icon.setTextColor(Color.WHITE);
		
		
		clndr2.setTextColor(Color.parseColor("#018754"));

		
		TextView header = (TextView) this.findViewById(R.id.tvWelcome);
		header.setText("Leave");
		leavefromdate=(TextView) findViewById(R.id.leavefromdate);
		statustext=(TextView) findViewById(R.id.statustext);
		leavetodate=(TextView) findViewById(R.id.leavetodate);
		leavetotaldays=(TextView) findViewById(R.id.leavetotaldays);
		approvedby=(TextView) findViewById(R.id.approvedby);
		approveddate=(TextView) findViewById(R.id.approveddate);
		imageView1=(ImageView) findViewById(R.id.imageView1);
		imageView2= (TextView) findViewById(R.id.imageView2);
		leaveReason= (EditText) findViewById(R.id.leaveReason);
		leaveReason.clearFocus();
		leavetodateLayout=(LinearLayout) findViewById(R.id.leavetodateLayout);
		leavefromdateLayout=(LinearLayout) findViewById(R.id.leavefromdateLayout);
		statuslayout=(LinearLayout) findViewById(R.id.statuslayout);
		approvedlayout=(RelativeLayout) findViewById(R.id.approvedlayout);
		leavebtnsubmit= (Button) findViewById(R.id.leavebtnsubmit);
		leavebtntype= (Button) findViewById(R.id.leavebtntype);
		RelativeLayout abc=(RelativeLayout) findViewById(R.id.background); 
		abc.setBackgroundColor(Color.WHITE);
		header.setTypeface(calibri);
		leavefromdate.setTypeface(raleway);
		statustext.setTypeface(raleway);
		leavetodate.setTypeface(raleway);
		leavetotaldays.setTypeface(raleway);
		approvedby.setTypeface(raleway);
		approveddate.setTypeface(raleway);
		leavebtnsubmit.setTypeface(raleway);
		leavebtntype.setTypeface(raleway);
		leaveReason.setTypeface(raleway);	
		
		// These listeners enable editing; componentViewSet removes all four again when an existing
		// leave is being viewed.
		leavebtntype.setOnClickListener(this);
		leavebtnsubmit.setOnClickListener(this);
		leavefromdateLayout.setOnClickListener(this);
		leavetodateLayout.setOnClickListener(this);

		
		RelativeLayout header_layout = (RelativeLayout) this
				.findViewById(R.id.header);
		
		ImageView iv = (ImageView) this.findViewById(R.id.headerTextLogin11);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		
		TextView header_text=(TextView)this.findViewById(R.id.headerTextLogin1);
		header_text.setVisibility(View.GONE);

		
		LinearLayout footer_layout = (LinearLayout) this
				.findViewById(R.id.footer);			
		
		
		header.setTextColor(Color.WHITE);
		
	}
	/**
	 * getSerializableExtra gives null when the intent has no "leaveobj" extra, and a null
	 * intentObj is what marks the screen as a new application.
	 */
	private void initializeValue() {
		try{
			intentObj = (Leave)getIntent().getSerializableExtra("leaveobj");	
		}catch(NullPointerException e){
			intentObj=null;
		}
	}
	/**
	 * Read-only mode: with a Leave supplied, the inputs stop responding, the submit button is
	 * hidden and the status section is shown instead.
	 */
	private void componentViewSet() {
		if(intentObj!=null){
			leavebtntype.setOnClickListener(null);
			leavebtnsubmit.setOnClickListener(null);
			leavefromdateLayout.setOnClickListener(null);
			leavetodateLayout.setOnClickListener(null);
			leaveReason.setEnabled(false);
			leavebtnsubmit.setVisibility(View.GONE);
			statuslayout.setVisibility(View.VISIBLE);
			// The status is compared without regard to case; only "Approved" reveals the approver
			// section and gets the first colour, and every other status uses the second.
			if(intentObj.getLeave_status().equalsIgnoreCase("Approved")){
				approvedlayout.setVisibility(View.VISIBLE);
				statustext.setTextColor(Color.parseColor("#74A732"));
			}else{
				
				statustext.setTextColor(Color.parseColor("#fa714c"));
			}
			
			statustext.setText("Status: "+intentObj.getLeave_status());
			approvedby.setText("Approved By: "+intentObj.getLeave_approvedby());
			// Only the text before the first space of the approval date is shown, so any trailing
			// part after a space is dropped; an empty date leaves the label unchanged.
			if(intentObj.getLeave_Approved_date().length()>0){
				String[] splitapprovedDate = intentObj.getLeave_Approved_date().split(" ");
				approveddate.setText("Approved Date: "+splitapprovedDate[0]);
			}
		
			
			// The stored dates are also cut at the first space before utilObj reformats them for
			// display.
			String[] fromDate = intentObj.getFrom_date().split(" ");
			leavefromdate.setText(utilObj.dateFormatChangeWithHypen(fromDate[0]));
			String[] toDate = intentObj.getTo_date().split(" ");
			leavetodate.setText(utilObj.dateFormatChangeWithHypen(toDate[0]));
			leaveReason.setText(intentObj.getLeave_reason());
		}
		
	}

	private void loadSpinnerValues() {
		list = new ArrayList<String>();
		
		list.add("Half Day");
		list.add("Full Day");
		list.add("Many Days");
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Reset for every result, including a cancelled picker, so the date layouts respond to
		// taps again.
		checkCalenderActivityCall = 0;
		
		if(requestCode == REQUEST_CODE){
			if(resultCode == RESULT_OK){
				// The returned "data" string is split on "-" as day, month name and year, and the
				// month name must have at least three letters for substring(0, 3).
				String  result= data.getStringExtra("data");
				String[] strDate=result.split("-");
				
				// Calendar.MONTH is zero-based, hence the +1 so the month matches the value
				// utilObj.month returns.
				calendar = Calendar.getInstance(Locale.getDefault());
				date =calendar.get(Calendar.DAY_OF_MONTH);
				month =calendar.get(Calendar.MONTH)+1;
				year =calendar.get(Calendar.YEAR);
				String Cdate=String.valueOf(date);
				String Cmonth=String.valueOf(month);
				String Cyear=String.valueOf(year);
				
			
					int SelectMonth = utilObj.month(strDate[1].substring(0, 3));
					
					String SelMonth = String.valueOf(SelectMonth);
					
					// Both dates are parsed with the same pattern, so the comparison is at day
					// precision; the today string has no zero padding, which SimpleDateFormat
					// still parses for numeric fields.
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					Date tDate,SelDate;
					try{
						SelDate =sdf.parse(strDate[2]+"-"+SelMonth+"-"+strDate[0]);
						tDate=sdf.parse(Cyear+"-"+Cmonth+"-"+Cdate);
						// A date before today shows an alert and leaves the from-date text
						// unchanged; the after and equal branches format the text the same way, so
						// today is accepted.
						if (SelDate.before(tDate)) {
						
							AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
							alertBuilder.setTitle("");
							alertBuilder.setMessage("Past Leave Not Allowed.");
							alertBuilder.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) 
										{
										}
									});
							alertBuilder.show();
						}else if (SelDate.after(tDate)) {
							SelMonth="";
							SelMonth=SelMonth+SelectMonth;
							// Single digits get a leading zero, so a day part of 5 with month
							// number 3 gives "05-03-" followed by the year.
							if(strDate[0].length()==1)
							{
								strDate[0]="0"+strDate[0];
							}
							if(SelMonth.length()==1){
								SelMonth="0"+SelMonth;
							}

							
							leavefromdate.setText(strDate[0]+"-"+SelMonth+"-"+strDate[2]);
						} else if(SelDate.equals(tDate)){
							SelMonth="";
							SelMonth=SelMonth+SelectMonth;
							if(strDate[0].length()==1)
							{
								strDate[0]="0"+strDate[0];
							}
							if(SelMonth.length()==1)
								SelMonth="0"+SelMonth;
							leavefromdate.setText(strDate[0]+"-"+SelMonth+"-"+strDate[2]);
						}
					} catch (ParseException e) {
							e.printStackTrace();
					}	
			}
		}else if(requestCode == REQUEST_CODESECOND){
			if(resultCode == RESULT_OK){
				String  result= data.getStringExtra("data");
				String[] strDate=result.split("-");
				
				// The to-date is not checked against today here; its only check is the ordering
				// test against the from-date below.
				String SelectMonth= ""+utilObj.month(strDate[1].substring(0, 3));
				
				if(strDate[0].length()==1)
				{
					strDate[0]="0"+strDate[0];
				}
				if(SelectMonth.length()==1){
					SelectMonth="0"+SelectMonth;
				}
				
				
				leavetodate.setText(strDate[0]+"-"+SelectMonth+"-"+strDate[2]);
			}
		}
		// Runs after either picker returns, so the count always reflects both fields as they stand
		// now; while either is empty the count is hidden.
		if(leavetodate.getText().toString().trim().length()!=0 && leavefromdate.getText().toString().trim().length()!=0){
			Date from_date = utilObj.dateParse(leavefromdate.getText().toString().trim());
			Date to_date = utilObj.dateParse(leavetodate.getText().toString().trim());
			int days=utilObj.betweenDays(from_date, to_date);
			// A negative difference means the to-date precedes the from-date, so the to-date is
			// cleared and the user alerted; otherwise the count is inclusive, so a difference of 0
			// shows 1 day and 2 shows 3.
			if(days<0){
				leavetodate.setText("") ;
				leavetotaldays.setText("");
				leavetotaldays.setVisibility(View.GONE);
				utilObj.alert(this, "Please select To_Date after the From_Date.");
			
			}else{
				leavetotaldays.setVisibility(View.VISIBLE);
				leavetotaldays.setText("Total leave days:- "+(days+1)) ;
			}
			
		}else{
			leavetotaldays.setText("");
			leavetotaldays.setVisibility(View.GONE);
		}
	}

	/**
	 * Choosing a type writes its label on the button and clears the from-date; indexes 0 and 1
	 * hide the to-date layout, which also makes submit reuse the from-date as the end date.
	 */
	private void showDialog(final ArrayList<String> item, final Button type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Type");
		builder.setItems(item.toArray(new CharSequence[item.size()]), new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		    type.setText(item.get(which));
		    if(which==0 || which==1){
		    	 leavefromdateLayout.setVisibility(View.VISIBLE);
		    	 leavetodateLayout.setVisibility(View.GONE);
		    	 leavefromdate.setHint("Tap to select the Date");
		    	 leavefromdate.setText("");
		    }else{
		    	 leavefromdateLayout.setVisibility(View.VISIBLE);
		    	 leavetodateLayout.setVisibility(View.VISIBLE);
		    	 leavefromdate.setHint("Tap to select the From Date");
		    	 leavefromdate.setText("");
		    }
		  }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows a spinner on the UI thread, posts in the background, and reads the reply back on the
	 * UI thread in onPostExecute.
	 */
	public class LeaveSubmitAsync extends AsyncTask<Void, Void, Void>{
		String url ="",result="";
		ProgressDialog dialog;
		Leave obj;
		String postdata;
		Connection con;
		public LeaveSubmitAsync(String url,String pdata){
			this.url =url;
			this.postdata=pdata;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog =  new ProgressDialog(new ContextThemeWrapper(LeaveSubmit.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Submitting...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// When no connection object is available, result stays empty, the JSONArray parse
			// throws, and the exception is caught, so the only visible effect is the spinner
			// closing.
			if(con!=null){
				result = con.connectionResultForLeaveSubmit(url, postdata);
			}
			
			Log.d("Leave submit reslut",result);
			return null;
		}
		@Override
		protected void onPostExecute(Void res) {
			// Only objects with a Remarks key count. The duplicate-leave remark and the "message"
			// remark each show a toast and keep the form open. Any other remark is treated as
			// success: it refreshes LeaveFragment through its static loadData and closes the
			// screen.
			try {
				JSONArray jsonArray = new JSONArray(result);
				if(jsonArray.length()!=0){
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsb = jsonArray.getJSONObject(i);
						if(jsb.has("Remarks")){
							if(jsb.getString("Remarks").equalsIgnoreCase("You have already applied leave in given date")){
								Toast.makeText(getApplicationContext(), jsb.getString("Remarks"), Toast.LENGTH_LONG).show();
							}else if(jsb.getString("Remarks").equalsIgnoreCase("message")){
								Toast.makeText(getApplicationContext(), jsb.getString("Status"), Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getApplicationContext(), "Leave Applied Successfully", Toast.LENGTH_LONG).show();
								LeaveFragment.loadData();
								LeaveSubmit.this.finish();
							}
							
						}
					}
					
				}else{
					Toast.makeText(getApplicationContext(), "Leave Application post failed. Please try later.", Toast.LENGTH_LONG).show();
					LeaveSubmit.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sits after the try block so the spinner is dismissed even when parsing fails or
			// finish() has already been called above.
			dialog.dismiss();
			super.onPostExecute(res);
		}
		
	}
	

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			break;
		case R.id.btnHome:
			// NEW_TASK with CLEAR_TASK starts Parent_MainPage as the root of a fresh task,
			// dropping this screen and the rest of the back stack.
			Intent homeIntent = new Intent(this.getApplicationContext(),
					Parent_MainPage.class);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			finish();
			break;
			case R.id.leavefromdateLayout:
			// The guard flag lets only one calendar activity be pending; it is cleared in
			// onActivityResult.
			if(checkCalenderActivityCall == 0){
				checkCalenderActivityCall = 1;
				Intent from = new Intent(this,CustomCalenderActivity.class);
				startActivityForResult(from, REQUEST_CODE);
			}
			break;
			case R.id.leavetodateLayout:
			if(checkCalenderActivityCall == 0){
				checkCalenderActivityCall = 1;
				Intent to = new Intent(this,CustomCalenderActivity.class);
				startActivityForResult(to, REQUEST_CODESECOND);
			}
			break;
			case R.id.leavebtntype:		
			showDialog(list,(Button)v);
			break;
			
		case R.id.leavebtnsubmit:
			// The checks run in order and stop at the first failure; the to-date is required only
			// while its layout is visible, which is the range type.
			if(leavefromdate.getText().toString().trim().length()==0){
				utilObj.alert(this, "Please select the From Date.");
				return;
			}else if(leavetodateLayout.getVisibility()==View.VISIBLE && leavetodate.getText().toString().trim().length()==0){
				utilObj.alert(this, "Please select the To Date.");
				return;
			}else if(leaveReason.getText().toString().trim().length()==0){
				utilObj.alert(this, "Please provide the reason to leave.");
				return;
			}
			try {
				if(Singlton.getInstance().logintoken!=null){
					String url= Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JpostleaveApply";
					
					// The displayed dd-MM-yyyy text is split and reversed, so the parts [dd, MM,
					// yyyy] become yyyy-MM-dd for the request.
					String[] fromDate = leavefromdate.getText().toString().trim().split("-");
					String from = fromDate[2]+"-"+fromDate[1]+"-"+fromDate[0];
					// For the single-date types the to-date layout is hidden, so the from-date is
					// sent as both start and end.
					String[] toDate = (leavetodateLayout.getVisibility()==View.VISIBLE ? leavetodate : leavefromdate).getText().toString().trim().split("-");
					String to = toDate[2]+"-"+toDate[1]+"-"+toDate[0];
					
					// Path segments: UID/AcaStart/idpost/from/to/reason ("/" in the reason is replaced)
					String data = Singlton.getInstance().UID+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().idpost+"/"+from+"/"+to
							+"/"+ leaveReason.getText().toString().trim().replace("/", "-");
					// Submission runs asynchronously; its outcome is handled only in
					// LeaveSubmitAsync.onPostExecute.
					new LeaveSubmitAsync(url,data).execute();
				}else{
					// A null login token means there is no session, so nothing is posted and the
					// session-expired alert is shown.
					ApplicationUtils.alertSessionExpire(this);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

		
	}
}
