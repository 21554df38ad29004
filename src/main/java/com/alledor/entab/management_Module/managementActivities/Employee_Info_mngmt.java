/*
 * Loads the staff list for the management side from the JGetStaffInfo service and shows it in a
 * searchable list. onCreate reads two intent extras, and init passes them to load_class_details,
 * which checks the session token and the network before CallTheStaffStrengthInfo posts a hashed
 * JSON body through Volley. The response callback fills ttl_stdnt_strngth, wraps it in
 * EmployeeDetailsAdapter_mngmt and attaches that adapter to the list. The search box filters
 * through the same adapter, and a tapped row opens Employee_Profile_mngmt for that employee.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.EmployeeDetailsAdapter_mngmt;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// displaying list of employee details
public class Employee_Info_mngmt extends Activity implements View.OnClickListener {
	
	/**
	 * Comes from InstanceFactory under "util" and is used for the network check, the hash, the
	 * progress dialog and alerts, so it must be set before init runs.
	 */
	private UtilInterface utilObj;

	/**
	 * Filled only by the JGetStaffInfo response. The item click reads rows from it by position,
	 * and the adapter is built on the same list.
	 */
	ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
	EmployeeDetailsAdapter_mngmt strengthAdapter;
	TextView btn_bck, btn_home, hdr_topic, search_icon, donesearch, num_details;
	Typeface typefaces, typeface1;
	ListView lst_vw_;
	EditText edittextsearch;
	SharedPreferences login;
	/**
	 * Taken from the "IDSS" extra. Together with Type (the "IDS" extra) it forms the request ID as
	 * "IDSS-IDS", for example "A" and "B" give "A-B".
	 */
	String strAssgnType;
	LinearLayout searchlayout,seacrhswictherLayout;
	ImageView tvMsg;
	/**
	 * Kept in a field so that onDestroy can stop the queue created for the request.
	 */
	private RequestQueue rsv;
	
	String Type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee__info_mngmt);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		
		login = getApplication().getSharedPreferences("login", MODE_PRIVATE);
		// The list has to exist before init, because init starts the request and the response
		// appends to this list.
		ttl_stdnt_strngth = new ArrayList<>();
		init();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		
			case R.id.btn_bck:
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
			case R.id.btn_home:
				// Only UserTypeID 4 restarts ManagementMainPage as a fresh task; NEW_TASK with
				// CLEAR_TASK drops every screen below it.
				if (Singlton.getInstance().UserTypeID== 4) {
					
					Intent intent_std = new Intent(getApplicationContext(), ManagementMainPage.class);
					intent_std.addCategory(Intent.CATEGORY_HOME);
					intent_std.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent_std);
					finish();

					overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				}
				else
				{
					// Other user types return result code 111 to the screen that started this one,
					// which is left to act on it.
					setResult(111);
					finish();
					overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
					
				}
				break;
			
			default:
				break;

		}

	}

	private void init() {

		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		Typeface mplusMedium = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");		
		typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
		Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface new_share = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		
		Bundle getStatusDetails = getIntent().getExtras();
		// getExtras is used without a null check, so the starting intent must carry the "IDSS" and
		// "IDS" extras.
		strAssgnType = getStatusDetails.getString("IDSS");
		Type = getStatusDetails.getString("IDS");
		
		// The request starts before the rest of the views are looked up. Volley delivers its
		// callbacks on the main thread, after init has returned, so lst_vw_ is set by the time the
		// response arrives.
		load_class_details(strAssgnType, Type);
		searchlayout = (LinearLayout) findViewById(R.id.layoutsearch);
		((RelativeLayout)findViewById(R.id.hdr)).setBackgroundColor(Color.parseColor("#dfc75d"));
		((RelativeLayout)findViewById(R.id.relBottom)).setBackgroundColor(Color.parseColor("#dfc75d"));
		((ImageView)findViewById(R.id.headerTextLogin11)).setImageDrawable(getResources().getDrawable(R.drawable.logo));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();


			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(Employee_Info_mngmt.this, R.color.new_colorz_nv));
		}
		
		edittextsearch = (EditText) findViewById(R.id.edittextsearch);
		edittextsearch.setHint("Search by Employee Name");
		edittextsearch.setTypeface(mplusMedium);

		search_icon=(TextView)findViewById(R.id.search_icon);
		search_icon.setVisibility(View.VISIBLE);
		search_icon.setTypeface(typeface1);

		// donesearch and lst_vw_ are looked up further down, after this watcher is added. The
		// callbacks only run on later edits, so those fields are set by then.
		edittextsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				search_icon.setVisibility(View.GONE);
				donesearch.setVisibility(View.VISIBLE);
				// The clear button's listener is set again on every keystroke. Each time it
				// replaces the previous one with the same behaviour.
				donesearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Clearing the text below fires afterTextChanged again with an empty
						// string, so the adapter is filtered a second time after filter_empty.
						if (strengthAdapter != null) strengthAdapter.filter_empty(" ");
						edittextsearch.clearComposingText();
						edittextsearch.getText().clear();
						donesearch.setVisibility(View.GONE);
						search_icon.setVisibility(View.VISIBLE);
						edittextsearch.invalidate();
						lst_vw_.setVisibility(View.VISIBLE);
					}
				});
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Typing before the response has built the adapter does nothing.
				if (strengthAdapter == null) return;
				String text = edittextsearch.getText().toString();
				strengthAdapter.filter(text);
					// The list is hidden when the filter leaves no rows and shown again as soon as
					// any row matches.
					if (strengthAdapter.getCount() == 0) {
						lst_vw_.setVisibility(View.GONE);
					} else {
						lst_vw_.setVisibility(View.VISIBLE);
					}
				}
		});
		seacrhswictherLayout = (LinearLayout)findViewById(R.id.seacrhswictherLayout);

		donesearch=(TextView)findViewById(R.id.donesearch);
		donesearch.setTypeface(typeface1);
		
		num_details = (TextView) findViewById(R.id.num_details);
		num_details.setVisibility(View.GONE);
		lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);

		btn_bck = (TextView) findViewById(R.id.btn_bck);
		btn_home = (TextView) findViewById(R.id.btn_home);
		btn_home.setTypeface(new_share);
		btn_bck.setTypeface(typeface2);
		btn_bck.setTextColor(Color.BLACK);
		btn_home.setTextColor(Color.BLACK);

		btn_bck.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		
		
		hdr_topic = (TextView) findViewById(R.id.hdr_topic);
		hdr_topic.setText("Employee List");
		hdr_topic.setTextColor(Color.BLACK);
		hdr_topic.setTypeface(mplusMedium);
		
		lst_vw_.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
					long l) {

				// The position i indexes ttl_stdnt_strngth directly, and the row's EmpID and Name
				// go to the profile screen.
				String emp_id = ttl_stdnt_strngth.get(i).getEmp_id();

				Intent toStudentDetails = new Intent(Employee_Info_mngmt.this,
						Employee_Profile_mngmt.class);
				toStudentDetails.putExtra("IDS", "S");
				toStudentDetails.putExtra("EMPID", emp_id);
				toStudentDetails.putExtra("EMPNAME", ttl_stdnt_strngth.get(i).getEmp_name());
				// Request code 100 is the code that a result from the profile screen comes back
				// with.
				startActivityForResult(toStudentDetails,100);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}
		});

	}

	private void load_class_details(String assign,String strId){
		
		
		// A null login token shows the session-expired alert, and no request is sent.
		if(Singlton.getInstance().logintoken != null)
		{			
			// Only a return value of 1 from the network check counts as connected. Any other value
			// shows the internet alert instead of loading.
			if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
				CallTheStaffStrengthInfo(assign,strId);
			}
			else
			{
				utilObj.intenetAlert(getApplication());
			}
		}
		else{
			ApplicationUtils.alertSessionExpire(getApplication());
		}
		
	}

	private void CallTheStaffStrengthInfo(String assign,String strId) {

		//creating the encrypted hashvalue.
		
		String strForHash = (assign+"-"+strId+"|"+Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchooliD+"|"+
				Singlton.getInstance().UID+"|"+Singlton.getInstance().SchoolId);
		// The hashed string repeats the request fields in a fixed order: ID, Acastart,
		// HodSchoolID, UID, SchoolID. Changing the order or a separator changes the Hashvalue sent
		// to the server.
		String hashValue = utilObj.encrypt(strForHash);

		//Passing values to json object.
		final JSONObject AllStaffJson = new JSONObject();
		// If a put fails, the exception is swallowed and the request still goes out with whatever
		// fields were added before the failure.
		try{
			AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
			AllStaffJson.put("UID", Singlton.getInstance().UID);
			AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
			AllStaffJson.put("ID", assign+"-"+strId);
			AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
			AllStaffJson.put("Hashvalue",hashValue);
			Log.d("TAG", "AllStaffJson: "+AllStaffJson+"..."+Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffInfo");
		}catch (Exception e){
			
		}
		
		//sending the request using volly.
		utilObj.showProgressDialog(this,"Loading Data...");
		StringRequest advance_intent = new StringRequest(Request.Method.POST,
				Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffInfo",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						
						String res = response;
						Log.i("VOLLEY", res);
						//Process os success response
						
						try{
							// An empty response only hides the dialog and shows neither the list
							// nor the status image.
							if(response!=null && response.length()>0){
								
								utilObj.hideProgressDialog();
								
								JSONObject jsonRootObject = new JSONObject(res);

								// getString throws if a key is missing. The catch below then
								// hides the dialog and shows the status image.
								String strResponseCode = jsonRootObject.getString("ResponseCode");
								String strToken = jsonRootObject.getString("Error");
								String strResult = jsonRootObject.getString("Result");
								
								// matches is a full regular-expression match, so here it is true
								// only for exactly "OK".
								if(strResponseCode.matches("OK")){

									JSONArray details = jsonRootObject.getJSONArray("lstStafflist");

									for (int j = 0; j < details.length(); j++) {

										JSONObject admission_json = (JSONObject) details
												.get(j);
										Student_Total_Strength_Modal detailsob = new Student_Total_Strength_Modal();

										// optString returns an empty string for a missing key, so
										// an entry with absent fields still becomes a row.
										detailsob.setEmp_code(admission_json.optString("EmpCode"));

										detailsob.setEmp_name(admission_json.optString("Name"));
										
										detailsob.setEmp_designation(admission_json
										.optString("DName"));
										
										detailsob.setEmp_eml_address(admission_json
												.optString("EmailID"));
										
										detailsob.setEmp_phn_no(admission_json
												.optString("MobileNo"));
										
										detailsob.setEmp_id(admission_json.optString("EmpID"));

										ttl_stdnt_strngth.add(detailsob);
									}
									// The adapter is built on the same list object that the item
									// click reads from.
									strengthAdapter = new EmployeeDetailsAdapter_mngmt(
											Employee_Info_mngmt.this,
											ttl_stdnt_strngth,typefaces);
									if (ttl_stdnt_strngth.size() == 0
											|| ttl_stdnt_strngth.get(0).equals(
													"Invalid Request")
													|| ttl_stdnt_strngth.get(0).equals(
															"No Record Found")) {
										tvMsg.setVisibility(View.VISIBLE);
										lst_vw_.setVisibility(View.GONE);
									}
									// The adapter is attached even when the list is empty. In that
									// case the status image is shown and the list view is hidden.
									lst_vw_.setAdapter(strengthAdapter);
									
								}
								else{
							
									// When ResponseCode is not "OK", the server's Result text is
									// shown in a dialog whose OK button only closes it.
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Employee_Info_mngmt.this);
									
										alertDialogBuilder.setTitle("");
										alertDialogBuilder.setMessage(strResult);
										 alertDialogBuilder.setPositiveButton("OK",
										           new DialogInterface.OnClickListener() {
										               @Override
										               public void onClick(DialogInterface arg0, int arg1) {
										            	   
										               }
										           });
										 alertDialogBuilder.show();
									
								}
							}
							else{
							 utilObj.hideProgressDialog();
							}
							
						}
						
						catch (Exception e) {
							utilObj.hideProgressDialog();
							tvMsg.setVisibility(View.VISIBLE);
						}
						
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every error path ends the same way: the dialog is hidden and the
						// status image is shown.
						utilObj.hideProgressDialog();
						tvMsg.setVisibility(View.VISIBLE);
						if (error instanceof NoConnectionError) {
							
						}
					}
				}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The request sends no extra headers and no form parameters. The body comes only
				// from getBody.
				HashMap<String, String> params = new HashMap<String, String>();
				return params;
			}
			@Override
			protected Map<String, String> getParams() {
				return new HashMap<String, String>();
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// getBody sends the JSON text built above as the POST body. getBytes uses the
				// platform default charset.
				byte[] body = AllStaffJson.toString().getBytes();
				Log.d("TAG", "getBody: "+body);
				return body;
			}
		};
		advance_intent.setRetryPolicy(new DefaultRetryPolicy(0,1,1.0f));
		// The queue is stopped when the screen is destroyed.
		rsv = Volley.newRequestQueue(this);
		rsv.add(advance_intent);

	}

	@Override
	protected void onDestroy() {
		// rsv is null if the request never started, for example when the session had expired or
		// there was no network.
		if (rsv != null) {
			rsv.stop();
		}
		super.onDestroy();
	}
	public void onBackPressed() {
		super.onBackPressed();

		
		// The same pull transition as the back button plays when the system back key closes the
		// screen.
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

	}
}
