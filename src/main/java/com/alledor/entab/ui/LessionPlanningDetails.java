/*
 * Shows the detail rows of one lesson plan, chosen by the "COLID" extra of the starting intent.
 * onCreate colours the window for the user type and calls initialize to set up the header, footer
 * and list. It then calls lessionDeails, which posts a JSON body built from Singlton's AcaStart,
 * StudentID and UID plus the lesson id to jgetLessonDetails through Volley. The response's "Data"
 * array becomes LessionPlanninglist items shown through LessionPlanning_DetailsAdapter. The
 * request queue is kept in a field so that onDestroy can cancel any pending request before the
 * activity goes away.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.adaptors.LessionPlanning_DetailsAdapter;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.LessionPlanninglist;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessionPlanningDetails extends Activity implements View.OnClickListener{


	private RecyclerView lessionPlanning;
	private ArrayList<String> listTitle;
	DisplayMetrics dm;
	private ArrayList<String> listAuthor;
	private ArrayList<String> listACCNO;
	private ArrayList<String> listRequestDate;
	private ImageView tvResult;
	private ArrayList<String> listlanguagename;
	private ArrayList<String> listLanguage;
	private ArrayList<String> listLanguageID;
	private EditText EtTitleName,etAuthorName,etRemark;
	private UtilInterface utilObj;
	SharedPreferences loginRetrieve;
	LessionPlanning_DetailsAdapter mLessionPlanningAdapter;
	ArrayList<LessionPlanninglist> mPlanninglists;
	public String colid="";
	private RequestQueue rQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lessionplanning_details);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

		// setStatusBarColor exists only from API 21. Below that level the status bar keeps its
		// default colour, and the view/view_staff visibility swap in the else branch is skipped as
		// well.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A UserTypeID of 3 gets the stts_prnt status colour and leaves the layout's views as
			// they are. Every other type gets the Statusbar colour, hides R.id.view and shows
			// R.id.view_staff.
			if(Singlton.getInstance().UserTypeID==3)
			{
				Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(this,R.color.stts_prnt));

				RelativeLayout mrelout=(RelativeLayout)findViewById(R.id.background);
				mrelout.setBackgroundColor(Color.WHITE);
			}else{
				Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
				RelativeLayout mrelout=(RelativeLayout)findViewById(R.id.background);
				mrelout.setBackgroundColor(Color.WHITE);
				View view=findViewById(R.id.view);
				View viewstaff=findViewById(R.id.view_staff);
				view.setVisibility(View.INVISIBLE);
				viewstaff.setVisibility(View.VISIBLE);

			}
		}

		// This must run before lessionDeails, because the response listener sets its adapter on
		// the RecyclerView that initialize binds. utilObj is assigned above for the same reason,
		// since lessionDeails opens its progress dialog through it.
		initialize();
		// With no extras, colid stays "" and the request is still sent with an empty ColID.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			colid = bundle.getString("COLID");
			Log.e("colid",""+colid);
		}
		lessionDeails(colid);
	}
	private void initialize() {
		// Each typeface is loaded from the app's assets on every call. The missing-file case is
		// not handled here, so a font absent from assets would stop the screen from starting.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		Typeface font3 = Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
		Typeface font27 = Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
		TextView tvback= (TextView) findViewById(R.id.btnback);
		TextView tvhome= (TextView) findViewById(R.id.btnHome);
		tvhome.setTypeface(font3);
		tvback.setTypeface(font27);
		loginRetrieve=getSharedPreferences("login",MODE_PRIVATE);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TextView tvhead=(TextView)findViewById(R.id.tvWelcome);
		tvhead.setText("Lession Planning");
		Typeface font=Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		TextView receipt1 = (TextView) findViewById(R.id.icon);
		// The icon view shows a glyph from the untitled-font-6 asset set just below, so the text
		// only renders as intended with that typeface.
		receipt1.setText("\ue081");
		receipt1.setTypeface(font);
		lessionPlanning = (RecyclerView)findViewById(R.id.rcy_lessionPlanning);
		LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
		lessionPlanning.setLayoutManager(linearLayoutManager1);
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
		ImageView logo=(ImageView)findViewById(R.id.headerTextLogin11);
		TextView tvheader=(TextView)findViewById(R.id.headerTextLogin1);
		tvheader.setVisibility(View.GONE);
		LinearLayout lBottom=(LinearLayout)findViewById(R.id.relBottom);
		tvhead.setTypeface(typeface);
		// The header and bottom bar take a different background colour per user type, the same
		// split as in onCreate. Both branches set every text view to white and use the same logo.
		if(Singlton.getInstance().UserTypeID==3){
			header.setBackgroundColor(Color.parseColor("#018740"));
			lBottom.setBackgroundColor(Color.parseColor("#018740"));
			tvhome.setTextColor(Color.WHITE);
			tvback.setTextColor(Color.WHITE);
			tvhome.setTextColor(Color.WHITE);
			tvback.setTextColor(Color.WHITE);
			tvhead.setTextColor(Color.WHITE);
			receipt1.setTextColor(Color.WHITE);
			logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		}else {
			header.setBackgroundColor(Color.parseColor("#35719E"));
			lBottom.setBackgroundColor(Color.parseColor("#35719E"));
			logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
			tvhome.setTextColor(Color.WHITE);
			tvback.setTextColor(Color.WHITE);
			tvhome.setTextColor(Color.WHITE);
			tvback.setTextColor(Color.WHITE);
			tvhead.setTextColor(Color.WHITE);
			receipt1.setTextColor(Color.WHITE);
		}
		// Tapping the logo opens the portal site in whatever app handles ACTION_VIEW for that URI.
		logo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.schoolportal.example"));
				startActivity(i);

			}
		});
	}

/**
 * Opens the progress dialog first. Both the success and the error listener close it, so the dialog
 * lasts only as long as the request.
 */
private void lessionDeails(String colid) {
	utilObj.showProgressDialog(LessionPlanningDetails.this,  "Please wait ...");
	// The array only holds the object for the log line. getBody sends sharefriendJson by itself,
	// not wrapped in this array.
	JSONArray jsonArray = new JSONArray();
	JSONObject sharefriendJson = new JSONObject();

	// If a put throws, the keys after it are missing and the request is still sent with the
	// partial object.
	try{
		sharefriendJson.put("AcaStart", Singlton.getInstance().AcaStart );
		sharefriendJson.put("StudentID", Singlton.getInstance().StudentID);
		sharefriendJson.put("UID", Singlton.getInstance().UID );
		sharefriendJson.put("ColID", colid );

		jsonArray.put(sharefriendJson);
		Log.d("TAG", ": "+jsonArray);
	}catch (JSONException e) {
		e.printStackTrace();
	}

	StringRequest request = new StringRequest(Request.Method.POST
			,Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jgetLessonDetails",
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response)
				{

					// A fresh list on each response, so earlier rows are never mixed in.
					mPlanninglists = new ArrayList<>();
					Log.d("lessonDetails data =>>" , response);
					Log.e("lessonDetails Url ==>" ,  Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetLessonDetails"  );
					// The dialog closes before parsing so that it also disappears when the JSON
					// turns out to be malformed.
					utilObj.hideProgressDialog();
					try {
						JSONObject jsonObjectresp = new JSONObject(response);
						// getJSONArray throws when "Data" is absent. The same happens in the loop
						// when any of the six keys is missing from a row. Either way the catch
						// below shows the error toast and no adapter is set, so rows already
						// parsed are dropped as well.
						JSONArray jsonArray = jsonObjectresp.getJSONArray("Data");
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jobject = jsonArray.getJSONObject(i);
								LessionPlanninglist list=new LessionPlanninglist();
								// The server fields go into the model through setters with other
								// names: DegreeofAcheve through setTerm, ExecDate through setUnit,
								// Strategy through setSubject, StudyMaterial through setTopic and
								// AssesmentEvaluation through setExectuionsatus. The adapter must
								// read them back through the matching getters.
								list.setSubtopic(jobject.getString("Subtopic"));
								list.setTerm(jobject.getString("DegreeofAcheve"));
								list.setUnit(jobject.getString("ExecDate"));
								list.setSubject(jobject.getString("Strategy"));
								list.setTopic(jobject.getString("StudyMaterial"));
								list.setExectuionsatus(jobject.getString("AssesmentEvaluation"));
								mPlanninglists.add(list);
							}
							mLessionPlanningAdapter = new LessionPlanning_DetailsAdapter(LessionPlanningDetails.this, mPlanninglists);
							mLessionPlanningAdapter.notifyDataSetChanged();
							lessionPlanning.setAdapter(mLessionPlanningAdapter);
						}
						else{
							Toast.makeText(LessionPlanningDetails.this,"No Record Found",Toast.LENGTH_SHORT).show();
						}
					}catch(JSONException e){
						e.printStackTrace();
						Log.e("exception",String.valueOf(e));
						Toast.makeText(LessionPlanningDetails.this,"Unable to load data. Please try again.",Toast.LENGTH_SHORT).show();
					}

				}
			}, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Every error closes the progress dialog; no connection shows the internet alert and
			// any other error a short message.
			utilObj.hideProgressDialog();
			if ( error instanceof NoConnectionError ) {
				utilObj.intenetAlert(LessionPlanningDetails.this);
			} else {
				Toast.makeText(LessionPlanningDetails.this,"Unable to load data. Please try again.",Toast.LENGTH_SHORT).show();
			}
		}
	}) {
		// Returns an empty map, so the request carries no custom headers.
		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			HashMap<String, String> header = new HashMap<String, String>();
			return header;
		}

		// Because getBody is overridden below, Volley does not encode these params into the body.
		// The map only feeds the log line.
		@Override
		protected Map<String,String> getParams(){
			Map<String, String> params = new HashMap<String, String>();
			Log.d("all param",params.toString());
			return params;
		}
		// The body is serialised when Volley sends the request, so it reflects sharefriendJson as
		// filled in at the top of lessionDeails. String.getBytes() uses the platform default
		// charset, which is UTF-8 on Android.
		@Override
		public byte[] getBody() throws AuthFailureError {
			String jsonString = sharefriendJson.toString();
			byte[] body = jsonString.getBytes();
			Log.d("TAG", "getBody: "+body);
			return body;
		}
	};
	// Volley's default timeout, so a stalled connection ends in an error instead of waiting
	// without limit.
	request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	// The queue is kept in a field and stopped in onDestroy.
	rQueue = Volley.newRequestQueue(LessionPlanningDetails.this);
	rQueue.add(request);
}
	/**
	 * The filter returns true for every request, so all pending requests are cancelled. Volley
	 * delivers no response for a cancelled request, so no listener runs against a destroyed
	 * activity. stop() then ends the queue's dispatcher threads.
	 */
	@Override
	protected void onDestroy() {
		if (rQueue != null) {
			rQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
			rQueue.stop();
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		int id=v.getId();
		switch(id){
			// Closes this screen with the pull_in/pull_out transition. onBackPressed uses the same
			// transition.
			case R.id.btnback:
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btnHome:
				// CLEAR_TASK together with NEW_TASK empties the task before Parent_MainPage
				// starts, so it becomes the only activity. finish() then ends this one as well.
				Intent intent = new Intent(getApplicationContext(),Parent_MainPage.class);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			
			default:
				break;
		}
		}
		@Override
		public void onBackPressed() {
			super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		}
		
	
}
