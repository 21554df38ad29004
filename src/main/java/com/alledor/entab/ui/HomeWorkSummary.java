/*
 * Shows a parent a paged list of homework entries fetched from a REST endpoint, 20 records per
 * page, with day-range filters, sorting, text search and a custom date range. onCreate reads the
 * assignment type and date range from the intent, then loadData builds the request URL and runs
 * AsyncTaskHelper. That task calls the connection service off the main thread, and breakJson fills
 * a full page list plus 7-day and 30-day subsets, which the spinners then choose between. Paging
 * state is shared across recNo, shownRecNo, isDataAvailable and asynccheck, which Next, Prev,
 * refresh and the custom-range popup all read and update. The popup fills its two date fields
 * through CustomCalenderActivity results before it builds a new request.
 */
package com.alledor.entab.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.alledor.entab.adaptors.Filter_Adapter;
import com.alledor.entab.adaptors.HomeWorkSummaryAdapter_;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Login;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.parent.parentModels.ParentInboxModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own paging and back buttons through onClick; onRefresh comes from the swipe-refresh
 * listener interface and only reloads data.
 */
public class HomeWorkSummary extends Activity implements
		OnClickListener, OnRefreshListener {
Calendar _calendar;
ImageView tvResult;
GridView calendarView;
TextView currentMonth;
TextView next;
TextView prev;
DisplayMetrics dm;
private int month, year;

final String dateTemplate = "MMMM yyyy";
String modulename="";
TextView tvUser;
String icond;
TextView search_icon,donesearch;
private EditText edittextsearch;
Typeface typefacedd;
Button selectedDayMonthYearButton;
Spinner filter,sorting;
ArrayList<String> list_filter=null;
ArrayList<String> list_filter_icons=null;
ArrayList<String> list_sorting=null;
ArrayList<String> list_sorting_icons=null;
/**
 * Set to 1 while a calendar pick is pending, so a second tap on either date row cannot launch
 * another calendar; onActivityResult sets it back to 0 whatever the result code.
 */
private int checkCalenderActivityCall = 0;
SharedPreferences loginRetrieve;
private TextView tvStartDate, tcLastDate;

/**
 * Holds the whole current page from the server; list_One_Month and list_Seven_Days are subsets of
 * this same page, so the day filters never see items on other pages. Each request replaces all
 * three with new lists.
 */
private ArrayList<ParentInboxModel> listAttachment;
private ArrayList<ParentInboxModel> list_One_Month;
private ArrayList<ParentInboxModel> list_Seven_Days;
/**
 * Reversed copy used only for descending order, so the source lists keep the order the server
 * sent.
 */
private ArrayList<ParentInboxModel> list_copy;
private ListView resultList;
private UtilInterface utilObj;
/**
 * Is 1 from task construction until that task's onPostExecute ends; Next and Prev do nothing while
 * it is 1, so those buttons never start a second request over a running one.
 */
private int asynccheck = 0;
/**
 * Offset of the first record requested, moved in steps of 20, the page size that the Next check in
 * onPostExecute relies on.
 */
int recNo = 0;
/**
 * Offset of the page currently shown; recNo returns to it when a request brings back nothing.
 */
int shownRecNo = 0;
/**
 * True only when the last page came back with 20 or more items; Next fetches another page only in
 * that case.
 */
boolean isDataAvailable = false;
/**
 * Request code for the start-date calendar; onActivityResult writes the picked date into
 * tvStartDate when it sees this code.
 */
int REQUEST_CODE = 1;
int REQUEST_CODESECOND=2;// for calender
// parameters
HomeWorkSummaryAdapter_ adapte;
/**
 * Query parameters shared by every request; the two dates become ddMMyyyy text after a custom
 * range, or the literal NULL after a refresh.
 */
String strAssgnType,strAssgnFromDate,strAssgnToDate;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_basefile);
	getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
			"util");
	loginRetrieve = getSharedPreferences("login",Context.MODE_PRIVATE);
	
	// Extras are optional at this point; without them the three query fields stay null and are
	// concatenated into the URL as the text null.
	Bundle _data = getIntent().getExtras();
	if(_data!=null) {
		
		strAssgnType = _data.getString("AssgnType");
		strAssgnFromDate = _data.getString("AssgnFromDate");
		strAssgnToDate = _data.getString("AssgnToDate");

		modulename=_data.getString("AssgnTypeHeader");
	}

	// loadData can run before initialize because the task's onPostExecute is posted to the main
	// thread and runs only after onCreate returns, by which time initialize has bound every view
	// it touches.
	loadData();
	initialize();
}

@Override
public void onRefresh() {  
	// The literal text NULL goes into both date path segments in place of real dates, so the
	// refresh asks for the type without the custom range.
	strAssgnFromDate = "NULL";
	strAssgnToDate = "NULL";
	
	loadData();
}

/**
 * Binds views, fonts and colours, then wires the spinner, search and button listeners that work on
 * the lists AsyncTaskHelper fills.
 */
private void initialize() {
	dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);

	resultList = (ListView) findViewById(R.id.gvfee);
	tvUser = (TextView) findViewById(R.id.tvWelcome);
	tvResult = (ImageView) findViewById(R.id.tvResult);
	Typeface type2 = Typeface.createFromAsset(getAssets(),
			"untitled-font-4.ttf");
	Typeface type3 = Typeface.createFromAsset(getAssets(),
			"untitled-font-2.ttf");
	typefacedd = Typeface.createFromAsset(getAssets(),
			"untitled-font-6.ttf");
	Typeface type5 = Typeface.createFromAsset(getAssets(),
			"untitled-font-1.ttf");
	RelativeLayout background=(RelativeLayout)findViewById(R.id.background);
	background.setBackgroundColor(Color.WHITE);
	
	Typeface type = Typeface.createFromAsset(getAssets(), "calibri.ttf");
	TextView btnBack =(TextView)findViewById(R.id.btnback);
	TextView btHome =(TextView)findViewById(R.id.btnHome);
	TextView icon =(TextView)findViewById(R.id.icon);
	TextView  searched =(TextView)findViewById(R.id.searched);
	next = (TextView) findViewById(R.id.assignmentbtnNext);
	prev = (TextView) findViewById(R.id.assignmentBtnPrev);
	donesearch=(TextView)findViewById(R.id.donesearch);
	donesearch.setTypeface(typefacedd);
	donesearch.setVisibility(View.GONE);
	search_icon=(TextView)findViewById(R.id.search_icon);
	search_icon.setTypeface(typefacedd);
	search_icon.setVisibility(View.VISIBLE);
	edittextsearch=(EditText)findViewById(R.id.edittextsearch);
	prev.setTypeface(type3);
	prev.setTextColor(Color.WHITE);
	next.setTypeface(type3);
	next.setTextColor(Color.WHITE);
	
	searched.setTypeface(typefacedd);
	btHome.setTypeface(type2);
	btnBack.setTypeface(type3);
	tvUser.setTypeface(type);
	


	// Reads the extras again; strAssgnType gets the same key onCreate used, and ICON supplies the
	// glyph shown in the header icon view.
	Bundle _data = getIntent().getExtras();
	strAssgnType = _data.getString("AssgnType");
	icond=_data.getString("ICON");
	tvUser.setText(modulename);
	next.setOnClickListener(this);
	prev.setOnClickListener(this);
	// Paging buttons start hidden; onPostExecute shows them once it knows recNo and the size of
	// the returned page.
	prev.setVisibility(View.GONE);
	next.setVisibility(View.GONE);
	
	icon.setText(icond);
	icon.setTypeface(typefacedd);

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
    }


	LinearLayout search=(LinearLayout)findViewById(R.id.layoutSearch);
	search.setVisibility(View.GONE);
	
	RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
	header.setBackgroundColor(Color.parseColor("#018740"));
	
	ImageView im=(ImageView)findViewById(R.id.headerTextLogin11);
	im.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
	
	// Tapping the header logo opens a web address in whatever app handles ACTION_VIEW.
	im.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
			startActivity(intent);
		}
	});
	
	RelativeLayout relbottom=(RelativeLayout)findViewById(R.id.relBottom);
	relbottom.setBackgroundColor(Color.parseColor("#018740"));
	btHome.setTextColor(Color.WHITE);
	// Returns to the parent main page and finishes this screen; unlike the back button, it neither
	// clears the task nor stops text-to-speech.
	btHome.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			Intent launchNextActivity;
			launchNextActivity = new Intent(getApplicationContext(), Parent_MainPage.class);
			launchNextActivity.addCategory(Intent.CATEGORY_HOME);
			launchNextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(launchNextActivity);
			finish();
			
		}
	});
	btnBack.setTextColor(Color.WHITE);
	btnBack.setOnClickListener(this);
	tvUser.setTextColor(Color.WHITE);
	icon.setTextColor(Color.WHITE);
	searched.setTextColor(Color.WHITE);

	tvUser.setTypeface(type);

	sorting=(Spinner)findViewById(R.id.spnnr0);
	filter=(Spinner)findViewById(R.id.spnnr);
	// Label and icon lists are parallel and Filter_Adapter receives both, so entry i of each
	// describes spinner position i: 0 label, 1 seven days, 2 thirty days, 3 custom range.
	list_filter=new ArrayList<String>(5);
	list_filter_icons=new ArrayList<String>(5);
	list_filter_icons.add("F");
	list_filter_icons.add("\ue0da");
	list_filter_icons.add("\ue0c2");
	list_filter_icons.add("X");

	list_filter.add("Filter");
	list_filter.add("7 Days");
	list_filter.add("30 Days");
	list_filter.add("Custom");

	// Sort spinner positions: 0 is the label, 1 ascending, 2 descending.
	list_sorting=new ArrayList<String>(4);
	list_sorting_icons=new ArrayList<String>(4);
	list_sorting_icons.add("S");
	list_sorting_icons.add("c");
	list_sorting_icons.add("d");
	list_sorting.add("Sort");
	list_sorting.add("Ascending Order");
	list_sorting.add("Descending Order");

	Filter_Adapter adapter0=new Filter_Adapter(this,list_sorting,list_sorting_icons);
	sorting.setAdapter(adapter0);

	Filter_Adapter adaptere = new Filter_Adapter(this,list_filter,list_filter_icons);
	filter.setAdapter(adaptere);
	// Position 0, the label, changes nothing, which keeps the reset done by the filter listener
	// from rebinding the list.
	sorting.setOnItemSelectedListener(new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View view,
				int position, long arg3) {

			// Descending copies whichever list the filter currently selects and reverses the copy;
			// server order A, B, C is shown as C, B, A.
			if(position==2){
				list_copy=new ArrayList<ParentInboxModel>();
				if(filter.getSelectedItemPosition()==1){
					list_copy.addAll(list_Seven_Days);
				}else if(filter.getSelectedItemPosition()==2){
					list_copy.addAll(list_One_Month);
				}else{
					list_copy.addAll(listAttachment);
				}
				Collections.reverse(list_copy);
				adapte=new HomeWorkSummaryAdapter_(HomeWorkSummary.this, typefacedd, list_copy,strAssgnType);
				if(list_copy.size()!=0&& ! list_copy.get(0).equals("No Record Found")){
					// Next stays keyed to the full page size rather than to the filtered list,
					// because paging always steps through the unfiltered server pages.
					isDataAvailable = (listAttachment.size() < 20) ? false : true;
					resultList.setAdapter(adapte);
					resultList.setVisibility(View.VISIBLE);
					tvResult.setVisibility(View.GONE);
				}else{
					isDataAvailable = false;
					tvResult.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
				}
			}
			else if (position == 1) {
				// Ascending means server order as loaded, so the selected list is bound directly
				// with no copy.
				if (filter.getSelectedItemPosition() == 1) {
					adapte = new HomeWorkSummaryAdapter_(HomeWorkSummary.this, typefacedd, list_Seven_Days,strAssgnType);
					if(list_Seven_Days.size()!=0&& ! list_Seven_Days.get(0).equals("No Record Found")){
						resultList.setAdapter(adapte);
						isDataAvailable = (listAttachment.size() < 20) ? false : true;
						resultList.setVisibility(View.VISIBLE);
						tvResult.setVisibility(View.GONE);
					}else{
						isDataAvailable = false;
						tvResult.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}
				} else if (filter.getSelectedItemPosition() == 2) {
					adapte = new HomeWorkSummaryAdapter_(HomeWorkSummary.this, typefacedd, list_One_Month,strAssgnType);
					if(list_One_Month.size()!=0&& ! list_One_Month.get(0).equals("No Record Found")){
						resultList.setAdapter(adapte);
						isDataAvailable = (listAttachment.size() < 20) ? false : true;
						resultList.setVisibility(View.VISIBLE);
						tvResult.setVisibility(View.GONE);
					}else{
						isDataAvailable = false;
						tvResult.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}
				} else {
					adapte = new HomeWorkSummaryAdapter_(HomeWorkSummary.this, typefacedd, listAttachment,strAssgnType);
					if(listAttachment.size()!=0&& ! listAttachment.get(0).equals("No Record Found")){
						resultList.setAdapter(adapte);
						isDataAvailable = (listAttachment.size() < 20) ? false : true;
						resultList.setVisibility(View.VISIBLE);
						tvResult.setVisibility(View.GONE);
					}else{
						isDataAvailable = false;
						tvResult.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	});

	filter.setOnItemSelectedListener(new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View view,
								   int position, long arg3) {
			// Resets sort to its label first so a reversed view is not carried over; the sort
			// listener ignores position 0.
			sorting.setSelection(0);
			// Position 0 does nothing here, so the list already bound stays on screen.
			if (position == 1) {

				adapte = new HomeWorkSummaryAdapter_(HomeWorkSummary.this, typefacedd, list_Seven_Days,strAssgnType);
				if(list_Seven_Days.size()!=0&& ! list_Seven_Days.get(0).equals("No Record Found")){
					resultList.setAdapter(adapte);
					tvResult.setVisibility(View.GONE);
					resultList.setVisibility(View.VISIBLE);
				}else{
					isDataAvailable = false;
					tvResult.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
				}
			} else if (position == 2) {
				tvResult.setVisibility(View.GONE);
				adapte = new HomeWorkSummaryAdapter_(HomeWorkSummary.this, typefacedd, list_One_Month,strAssgnType);
				if(list_One_Month.size()!=0&& ! list_One_Month.get(0).equals("No Record Found")){
					resultList.setAdapter(adapte);
					tvResult.setVisibility(View.GONE);
					resultList.setVisibility(View.VISIBLE);
				}else{
					isDataAvailable = false;
					tvResult.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
				}
			}else if(position==3) {
				// The custom range is applied later by the popup's show button, not by this
				// selection.
				showPopUp();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	});

	edittextsearch.setHint("Search by Subject Name");
	edittextsearch.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {

			// Each keystroke sets a new clear listener on donesearch; a view keeps only one click
			// listener, so only the latest is active.
			donesearch.setVisibility(View.VISIBLE);
			search_icon.setVisibility(View.GONE);

			donesearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if(adapte==null){
						tvResult.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					}else{
						adapte.filter_empty(" ");
						edittextsearch.clearComposingText();
						edittextsearch.getText().clear();
						// These visibility resets come after clearing because clearing the text
						// fires this watcher again, which turns donesearch on and search_icon off.
						donesearch.setVisibility(View.GONE);
						tvResult.setVisibility(View.GONE);
						search_icon.setVisibility(View.VISIBLE);
						edittextsearch.invalidate();
						resultList.setVisibility(View.VISIBLE);}

				}
			});

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = edittextsearch.getText().toString();
				// No adapter exists until some list has been bound, so there is nothing to filter
				// and the empty view is shown.
				if(adapte==null){
					tvResult.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
				}else{
					// The adapter receives the whole current text on every change, not only the
					// typed characters.
					adapte.filter(text);
					donesearch.setVisibility(View.VISIBLE);
					search_icon.setVisibility(View.GONE);}
		}
	});

	edittextsearch.setTypeface(type);
}

/**
 * Sends the request for the current type, dates and recNo, or shows an alert instead when there is
 * no login token or no network.
 */
private void loadData() {

	if (Singlton.getInstance().logintoken != null)
	{

		// Joins the same seven values as the URL path, in the same order and separated by |, then
		// passes the result through utilObj.encrypt to form the final path segment.
		String extra = Singlton.getInstance().idpost+"|"+strAssgnType+"|"+strAssgnFromDate+"|"+strAssgnToDate+"|"+Singlton.getInstance().AcaStart+"|"+recNo+"|"+Singlton.getInstance().UID;
		
		String assignMentBaseUrl = Singlton.getInstance().BaseUrl
				+ "restserviceimpl.svc/jgethomework/"
				+ Singlton.getInstance().idpost + "/" + strAssgnType
				+ "/" +strAssgnFromDate+"/"+strAssgnToDate+"/"+Singlton.getInstance().AcaStart+"/"+ recNo +"/"+Singlton.getInstance().UID+"/"+utilObj.encrypt(extra);

		// A result of 1 counts as connected; any other value shows the internet alert, makes no
		// request and leaves the lists untouched.
		if (utilObj.checkingNetworkConncetion(HomeWorkSummary.this) == 1)
			new AsyncTaskHelper(assignMentBaseUrl).execute();
		else
			utilObj.intenetAlert(HomeWorkSummary.this);
	} else {
		ApplicationUtils.alertSessionExpire(HomeWorkSummary.this);
	}

}

/**
 * Turns a server timestamp into dd-MM-yyyy HH:mm:ss text in the device time zone.
 */
private String ActualDate(String date) {
	// Takes the text after the first ( up to the first +, so /Date(1500+0000)/ yields 1500 ms
	// after the epoch and the offset is dropped. Without a ( the index fails, and without a + the
	// remaining ")/" makes parseLong throw; breakJson catches both.
	String[] parts = date.split("\\(");
	String part1 = parts[1];
	String[] part3 = part1.split("\\+");
	String convertDate = part3[0];
	long time = Long.parseLong(convertDate);
	Date d = new Date(time);
	SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	return format.format(d);
}

/**
 * Formats the current time to whole seconds in the same pattern the cutoffs and ActualDate use, so
 * the values can be compared after parsing.
 */
private String CurrentTime() {
	SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	Date d = new Date();
	return format.format(d);

}

/**
 * Date and time 30 days before now
 * 
 */
@SuppressLint("SimpleDateFormat")
private String CurrentThirtyDays() throws ParseException 
{
	Calendar cal = Calendar.getInstance();
	SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	// Going through text drops the milliseconds; Calendar.add then steps back 30 days, rolling
	// into the previous month or year as needed while keeping the time of day.
	cal.setTime(format.parse(CurrentTime()));
	cal.add(Calendar.DAY_OF_YEAR, -30);
	return format.format(cal.getTime());
}

/**
 * Date and time 7 days before now
 * 
 */
@SuppressLint("SimpleDateFormat")
private String CurrentSevenDays() throws ParseException
{
	Calendar cal = Calendar.getInstance();
	SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	// Same steps as the 30-day cutoff with a 7-day step, giving the later of the two cutoffs.
	cal.setTime(format.parse(CurrentTime()));
	cal.add(Calendar.DAY_OF_YEAR, -7);
	return format.format(cal.getTime());
}

/**
 * Fetches one page, fills the three lists and updates the list, empty view and paging buttons; a
 * null or empty response restores the page shown before.
 */
private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
	String url;
	Connection con;
	ProgressDialog dialog;
	String result = "";
	// The lists shown before this request, put back if it returns nothing.
	ArrayList<ParentInboxModel> oldAttachment = listAttachment, oldOneMonth = list_One_Month, oldSevenDays = list_Seven_Days;

	/**
	 * Field initializers run before this body, so the old lists are captured first and only then
	 * replaced with new empty ones; with these steps reversed there would be nothing to restore.
	 */
	public AsyncTaskHelper(String url) {

		this.url = url;
		con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
				"request");
		// From here until onPostExecute, the spinners bind these empty lists if touched.
		listAttachment = new ArrayList<ParentInboxModel>();
        list_One_Month=new ArrayList<ParentInboxModel>();
        list_Seven_Days=new ArrayList<ParentInboxModel>();

		asynccheck = 1;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is cancelable, so Back hides the spinner, but the request still runs and
		// onPostExecute still applies its result.
		dialog = new ProgressDialog(new android.view.ContextThemeWrapper(
				HomeWorkSummary.this,
				android.R.style.Theme_DeviceDefault));
		dialog.setCancelable(true);
		dialog.setMessage("Loading...");
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on a background thread; any string comes back as is, and onPostExecute treats null
		// or empty as failure.
		result = con.connectionResult(url);

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if ((this.result != null) && (this.result.length() != 0)) {
			Log.d("TAG", "onPostExecute: "+this.result);
			// A non-empty response makes recNo the shown offset even when the page parses to
			// nothing.
			shownRecNo = recNo;
			breakJson(this.result);

			if (listAttachment.size() != 0
					&& !listAttachment.get(0).equals("No record found")) {
				if (listAttachment.size() != 0) {
					tvResult.setVisibility(View.GONE);
					resultList.setVisibility(View.VISIBLE);
					adapte = new HomeWorkSummaryAdapter_(HomeWorkSummary.this,
							typefacedd, listAttachment,strAssgnType);
					resultList.setAdapter(adapte);
					if (recNo == 0) {
						prev.setVisibility(View.GONE);
					} else {
						prev.setVisibility(View.VISIBLE);
					}
					// Twenty or more items means another page may exist: at recNo 40, 20 items
					// show both Prev and Next, while 7 items hide Next.
					if (listAttachment.size() >= 20) {
						isDataAvailable = true;
						next.setVisibility(View.VISIBLE);
					} else {
						isDataAvailable = false;
						next.setVisibility(View.GONE);
					}
				}
			} else {
				// Empty page: the old adapter stays bound but hidden, and the empty view is shown.
				resultList.setVisibility(View.GONE);
				tvResult.setVisibility(View.VISIBLE);
				isDataAvailable = false;
				if (recNo == 0) {
					tvResult.setVisibility(View.VISIBLE);
					prev.setVisibility(View.GONE);
					next.setVisibility(View.GONE);
				} else {
					// Prev stays visible past the first page so the user can step back from an
					// empty one.
					prev.setVisibility(View.VISIBLE);
					next.setVisibility(View.GONE);
					tvResult.setVisibility(View.VISIBLE);
				}
			}
		} else if (oldAttachment != null) {
			// Null or empty response restores the previous offset and lists, so the adapter still
			// bound to oldAttachment matches the paging fields again; if shown 20 and Next set 40,
			// recNo returns to 20. On the first load oldAttachment is null, so the empty lists
			// stay.
			recNo = shownRecNo;
			listAttachment = oldAttachment;
			list_One_Month = oldOneMonth;
			list_Seven_Days = oldSevenDays;
		}
		// Released in both branches, which re-enables Next and Prev.
		asynccheck = 0;
		dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * Parses a JSON array of assignment objects into the three lists; missing keys become empty
	 * strings through optString.
	 */
	private void breakJson(String s) {
		if (s.length() != 0) {
			try {
				JSONArray ja = new JSONArray(s);
				JSONObject jo = null;
				for (int i = 0; i < ja.length(); i++) {
					jo = ja.getJSONObject(i);
					// A row whose AssignmentDate equals the sentinel text is skipped, so a
					// no-record reply leaves the lists empty.
					if (!jo.optString("AssignmentDate").equals(
							"No Record Found")) {
						// The full list stores the Assignment field as the fourth argument, while
						// the day-filtered copies below store the upper-cased title first and the
						// title again in that slot.
						listAttachment.add(new ParentInboxModel(jo
								.optString("AssignmentTitle"), jo
								.optString("AssignmentDate"), jo
								.optString("AssignmentID"), jo
								.optString("Assignment"), jo
								.optString("EntryDate"), jo
								.optString("ReviewUpload"), jo
								.optString("SubjectName"), jo.optString("VideoLinkPath"), jo
								.optString("Attachments")));
						
						// Both cutoffs are recomputed for each item from the current time and
						// compared as parsed dates.
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					    Date	convertDate = sdf.parse(ActualDate(jo.optString("EntryDate")));
						
					    Date SevenDays_Date = sdf.parse(CurrentSevenDays());
						Date ThirtyDays_Date = sdf.parse(CurrentThirtyDays());
						
						// The 7-day cutoff is later than the 30-day one, so every item placed in
						// list_Seven_Days is also placed in list_One_Month.
						if(convertDate.after(SevenDays_Date)){
							
							list_Seven_Days.add(new ParentInboxModel(jo
									.optString("AssignmentTitle").toUpperCase(), jo
									.optString("AssignmentDate"), jo
									.optString("AssignmentID"), jo
									.optString("AssignmentTitle"), jo
									.optString("EntryDate"), jo
									.optString("ReviewUpload"), jo
									.optString("SubjectName"), jo.optString("VideoLinkPath"), jo
									.optString("Attachments")));
							
						}
						  
						if(convertDate.after(ThirtyDays_Date)){

				        list_One_Month.add(new ParentInboxModel(jo
										.optString("AssignmentTitle").toUpperCase(), jo
										.optString("AssignmentDate"), jo
										.optString("AssignmentID"), jo
										.optString("AssignmentTitle"), jo
										.optString("EntryDate"), jo
										.optString("ReviewUpload"), jo
										.optString("SubjectName"), jo.optString("VideoLinkPath"), jo
										.optString("Attachments")));
						}
					}
				}
			} catch (Exception e) {
				// Any parse or date failure ends the whole loop; items added before it stay, later
				// items are lost, and the page shows what was gathered.
				e.printStackTrace();
			}
		}
	}
}

/**
 * Opens a full-screen popup for choosing a date range, then requests the first page for that
 * range.
 */
@SuppressLint("NewApi")
private void showPopUp() {

	LayoutInflater inflater = (LayoutInflater) HomeWorkSummary.this
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View popupView = inflater.inflate(R.layout.home_work, null);
	final PopupWindow ppWindow = new PopupWindow(popupView,
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
	TextView imageView1=(TextView)popupView.findViewById(R.id.imageView1);
	imageView1.setTypeface(Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf"));
	imageView1.setTextColor(Color.parseColor("#018754"));
	
	TextView imageView2=(TextView)popupView.findViewById(R.id.imageView2);
	Typeface type2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
	imageView2.setTypeface(type2);
	imageView2.setTextColor(Color.parseColor("#018754"));
	TextView button=(TextView)popupView.findViewById(R.id.btnFeePopup);
	button.setTextColor(Color.WHITE);
	button.setTypeface(type2);
	
	button.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			ppWindow.dismiss();
			
		}
	});
	  // when a touch even happens outside of the window make the window go away
    ppWindow.setOutsideTouchable(true);
    ppWindow.setFocusable(true);
    // A 1x1 bitmap serves as background so the outside-touch setting above has a drawable to act
    // on.
    ppWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
    		Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)));


	final String currentDate = new SimpleDateFormat("dd-MM-yyyy")
			.format(new Date());

	final LinearLayout layoutFirst=(LinearLayout) popupView.findViewById(R.id.layoutFirstdate);
	final LinearLayout layoutlast=(LinearLayout) popupView.findViewById(R.id.layoutSecondate);
	final Button btnShowHomeWOrk=(Button)popupView.findViewById(R.id.btshowHomeWOrk);
	final Button btncancel=(Button)popupView.findViewById(R.id.btCancel);
	
	tvStartDate=(TextView)popupView.findViewById(R.id.tvStartDate);
	// Defaults run from the first day of month 4 in the AcaStart year up to today, both as
	// dd-MM-yyyy text.
	tvStartDate.setText("01-04-"+Singlton.getInstance().AcaStart);
	tcLastDate=(TextView)popupView.findViewById(R.id.tcLastDate);
	tcLastDate.setText(currentDate);
	
	layoutFirst.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Launches the calendar only if no pick is pending; the flag is cleared in
			// onActivityResult.
			if (checkCalenderActivityCall == 0) {
				checkCalenderActivityCall = 1;
				Intent intent = new Intent(HomeWorkSummary.this,
						CustomCalenderActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		}
	});
	layoutlast.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (checkCalenderActivityCall == 0) {
				checkCalenderActivityCall = 1;
				Intent intent = new Intent(HomeWorkSummary.this,
						CustomCalenderActivity.class);
				// The second request code sends the picked date to tcLastDate instead of
				// tvStartDate.
				startActivityForResult(intent, REQUEST_CODESECOND);
			}
		}
	});
	
	btncancel.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			ppWindow.dismiss();
		}
	});
	btnShowHomeWOrk.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (tcLastDate.getText().toString().trim().length() == 0
					|| tvStartDate.getText().toString().trim().length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Please select the dates", Toast.LENGTH_LONG).show();
			} else {
				ppWindow.dismiss();
				if (Singlton.getInstance().logintoken != null)
				{

					// Reset before the URL is built so a new range always starts at its first
					// page.
					recNo = 0;

					// Dashes are stripped so dd-MM-yyyy becomes ddMMyyyy in both the path and the
					// encrypted segment.
					String extra = Singlton.getInstance().idpost+"|"+strAssgnType+"|"+tvStartDate.getText().toString().replaceAll("-","")+"|"+tcLastDate.getText().toString().replaceAll("-","")+"|"+Singlton.getInstance().AcaStart+"|"+recNo+"|"+Singlton.getInstance().UID;
					String assignMentBaseUrl = Singlton.getInstance().BaseUrl
							+ "restserviceimpl.svc/jgethomework/"
							+ Singlton.getInstance().idpost + "/" + strAssgnType
							+ "/" + tvStartDate.getText().toString().replaceAll("-","")+"/"+tcLastDate.getText().toString().replaceAll("-","")+"/"+Singlton.getInstance().AcaStart+"/"+ recNo +"/"+Singlton.getInstance().UID+"/"+utilObj.encrypt(extra);
					
					// Stored so later Next and Prev requests keep the custom range.
					strAssgnFromDate = tvStartDate.getText().toString().replaceAll("-","");
					strAssgnToDate = tcLastDate.getText().toString().replaceAll("-","");
					
					new AsyncTaskHelper(assignMentBaseUrl).execute();
				} else {
					ApplicationUtils.alertSessionExpire(HomeWorkSummary.this);
				}
			}
		}

		
	});
	ppWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

}

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Cleared for every result, including cancel, so the date rows work again.
	checkCalenderActivityCall = 0;
	if (requestCode == REQUEST_CODE) {
		if (resultCode == RESULT_OK) {
			// The picked text splits on - into day, month name and year; the month's first three
			// letters are passed to utilObj.month to get its number.
			String[] datesplited = data.getStringExtra("data").split("-");
			String monthno = "" + utilObj.month(datesplited[1].substring(0, 3));
			// Single digits are zero-padded, so a day of 5 and a month number of 9 give 05 and 09,
			// matching the dd-MM-yyyy defaults.
			if (datesplited[0].length() == 1) {
				datesplited[0] = "0" + datesplited[0];
			}
			if (monthno.length() == 1) {
				monthno = "0" + monthno;
			}
			tvStartDate.setText(""+datesplited[0] + "-" + monthno + "-"+ datesplited[2]);

		}
	}
	else if(requestCode==REQUEST_CODESECOND){
		if (resultCode == RESULT_OK) {
			String[] datesplited = data.getStringExtra("data").split("-");
			String monthno = "" + utilObj.month(datesplited[1].substring(0, 3));
			if (datesplited[0].length() == 1) {
				datesplited[0] = "0" + datesplited[0];
			}
			if (monthno.length() == 1) {
				monthno = "0" + monthno;
			}
			tcLastDate.setText(""+datesplited[0] + "-" + monthno + "-"+ datesplited[2]);

		}
	}
}
/**
 * Routes paging and back clicks; both paging cases need a login token and no running request.
 */
@SuppressLint("NewApi")
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.assignmentbtnNext:
		if (Singlton.getInstance().logintoken != null)
		{
			// A tap while a page is loading is ignored rather than queued.
			if (asynccheck == 0) {
				if (isDataAvailable) {
					// Moves one page forward, for example from 20 to 40; on a failed response
					// onPostExecute puts it back.
					recNo = recNo + 20;

					String extra = Singlton.getInstance().idpost+"|"+strAssgnType+"|"+strAssgnFromDate+"|"+strAssgnToDate+"|"+Singlton.getInstance().AcaStart+"|"+recNo+"|"+Singlton.getInstance().UID;
					
					String assignMentBaseUrl = Singlton.getInstance().BaseUrl
							+ "restserviceimpl.svc/jgethomework/"
							+ Singlton.getInstance().idpost + "/" + strAssgnType
							+ "/" +strAssgnFromDate+"/"+strAssgnToDate+"/"+Singlton.getInstance().AcaStart+"/"+ recNo +"/"+Singlton.getInstance().UID+"/"+utilObj.encrypt(extra);

					new AsyncTaskHelper(assignMentBaseUrl).execute();
				}
			}
		} else {
			ApplicationUtils.alertSessionExpire(HomeWorkSummary.this);
		}

		break;
	case R.id.assignmentBtnPrev:
		if (Singlton.getInstance().logintoken != null)
		{
			if (asynccheck == 0) {
				if (recNo != 0) {
					// Moves one page back, for example from 20 to 0; the recNo != 0 check keeps
					// the offset from going negative.
					recNo = recNo - 20;

					String extra = Singlton.getInstance().idpost+"|"+strAssgnType+"|"+strAssgnFromDate+"|"+strAssgnToDate+"|"+Singlton.getInstance().AcaStart+"|"+recNo+"|"+Singlton.getInstance().UID;
					
					String assignMentBaseUrl = Singlton.getInstance().BaseUrl
							+ "restserviceimpl.svc/jgethomework/"
							+ Singlton.getInstance().idpost + "/" + strAssgnType
							+ "/" +strAssgnFromDate+"/"+strAssgnToDate+"/"+Singlton.getInstance().AcaStart+"/"+ recNo +"/"+Singlton.getInstance().UID+"/"+utilObj.encrypt(extra);

					new AsyncTaskHelper(assignMentBaseUrl).execute();
				}
			}
		} else {
			ApplicationUtils.alertSessionExpire(HomeWorkSummary.this);
		}
		break;

		case R.id.btnHome:
			Intent launchNextActivityss;
			launchNextActivityss = new Intent(getApplicationContext(), Parent_MainPage.class);
			launchNextActivityss.addCategory(Intent.CATEGORY_HOME);
			launchNextActivityss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(launchNextActivityss);
			Login.homeCount = "true";
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			// falls through to btnback

		case R.id.btnback:
		// The text-to-speech engine is a static on the adapter, so it is stopped here to keep
		// speech from running after the screen closes.
		if (HomeWorkSummaryAdapter_.textToSpeech != null) {
			HomeWorkSummaryAdapter_.textToSpeech.stop();
		}
		Intent launchNextActivity;
		launchNextActivity = new Intent(getApplicationContext(), Parent_MainPage.class);
		launchNextActivity.addCategory(Intent.CATEGORY_HOME);
		launchNextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchNextActivity);
		
		Login.homeCount = "true";
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

		break;
	default:
		break;
	}
}

@Override
public void onBackPressed() {
	// Does the same as the back button, stopping speech and starting the parent main page in a new
	// cleared task before finishing.
	if (HomeWorkSummaryAdapter_.textToSpeech != null) {
		HomeWorkSummaryAdapter_.textToSpeech.stop();
	}

	Intent launchNextActivity;
	launchNextActivity = new Intent(getApplicationContext(), Parent_MainPage.class);
	launchNextActivity.addCategory(Intent.CATEGORY_HOME);
	launchNextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(launchNextActivity);
	Login.homeCount = "true";
	finish();
	overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

	super.onBackPressed();
}

@Override
protected void onDestroy() { 
	// Stops any speech still playing when the activity is destroyed by any path, not only by the
	// back buttons.
	if (HomeWorkSummaryAdapter_.textToSpeech != null) {
		HomeWorkSummaryAdapter_.textToSpeech.stop();
	}
	super.onDestroy();
}

public static String editAssignmentID;
}
