/*
 * Shows a staff strength breakdown by category and department, with active and departed counts,
 * for one selection passed in the launching intent. onCreate prepares the window, the util service
 * and the shared row list. init then reads the "AssgnType" extra and styles the header, and
 * load_url checks the session token and the network before CallTheStaffStrength posts a JSON body
 * with Volley. A successful response fills ttl_stdnt_strngth, which EmplyeeActDepAdapter renders
 * in the list view. The inner AsyncTask reads a bare JSON array from a URL into the same list and
 * adapter.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.EmplyeeActDepAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeStrAtcDepClass extends Activity implements View.OnClickListener {
	TextView btn_bck,btn_home,hdr_topic,num_details;
	/**
	 * Flag taken from the "AssgnType" intent extra; it picks the header text, is sent to the
	 * service as "Flag" and inside the hashed key, and is handed to the adapter.
	 */
	String strAssgnType;
	EmplyeeActDepAdapter strengthAdapter;
	ListView lst_vw_;
	Intent intent;
	Typeface typeface6;
	/**
	 * Rows shown in the list; the Volley callback appends to it, while AsyncTaskHelper's
	 * constructor replaces it with a fresh list.
	 */
	ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
	SharedPreferences login;
	private UtilInterface utilObj;
	/**
	 * Created on the first request and reused for later ones, then stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emplyee_active_strngth_mangnt);
		// setStatusBarColor exists only from API 21, and it takes effect only with
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_colorz_nv));
		}

		// Must be assigned before load_url, which calls it for the network check, encryption and
		// the progress dialog.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

		login = getApplication().getSharedPreferences("login", MODE_PRIVATE);
        ttl_stdnt_strngth = new ArrayList<>();

		// init has to run first because the request reads strAssgnType and the response handler
		// uses lst_vw_ and typeface6.
		init();
        load_url();
	}

	private void init() {
		Bundle bundle =getIntent().getExtras();
        Typeface typeface8 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
		// The launching intent must carry extras with an "AssgnType" string; the header checks
		// below call equalsIgnoreCase on it directly.
		strAssgnType = bundle.getString("AssgnType");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		lst_vw_ = findViewById(R.id.lst_vw_fr_emplyee);
		btn_bck = findViewById(R.id.btn_bck);
		btn_home = findViewById(R.id.btn_home);
		num_details = findViewById(R.id.num_details);
		num_details.setVisibility(View.GONE);
		btn_home.setTypeface(typeface2);
		btn_bck.setTextColor(Color.BLACK);
		btn_home.setTextColor(Color.BLACK);
		btn_bck.setTypeface(typeface1);
		btn_bck.setOnClickListener(this);
		ImageView headerText = findViewById(R.id.headerTextLogin11);
		headerText.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        RelativeLayout header = findViewById(R.id.hdr);
        RelativeLayout footer = findViewById(R.id.relBottom);
        header.setBackgroundColor(Color.parseColor("#dfc75d"));
        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
		btn_home.setOnClickListener(this);
		hdr_topic = findViewById(R.id.hdr_topic);
		hdr_topic.setTypeface(typeface8);
		hdr_topic.setTextColor(Color.BLACK);

		// The match ignores case, so "a" or "A_" followed by StaffDetailClass.pp both give "Active
		// Employee"; a value matching none of the three branches leaves the header text from the
		// layout.
		if(strAssgnType.equalsIgnoreCase("A")||strAssgnType.equalsIgnoreCase("A_"+StaffDetailClass.pp)){
               hdr_topic.setText("Active Employee");
		}else if(strAssgnType.equalsIgnoreCase("D")||strAssgnType.equalsIgnoreCase("D_"+StaffDetailClass.pp)){
			hdr_topic.setText("Departed Employee");
		}else if(strAssgnType.equalsIgnoreCase("S")){
			hdr_topic.setText("Total Employee");
		}
	}

	private void load_url() {

		// Without a login token the session-expired alert is shown, and only a network check
		// result of exactly 1 starts the request.
		if (Singlton.getInstance().logintoken != null) {
			if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
				CallTheStaffStrength();
			} else {
				// not connected to the internet
				utilObj.intenetAlert(getApplication());
			}

		}  else {
			ApplicationUtils.alertSessionExpire(getApplication());
		}
	}
	private void CallTheStaffStrength(){
		// Joins the five session values with "|" in a fixed order before encrypting; for example
		// values a, b, S, c, d become "a|b|S|c|d". SchoolId and SchooliD are two separate fields
		// of Singlton.
		String KeyValues = utilObj.encrypt(Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchoolId+"|"+strAssgnType+"|"
				+Singlton.getInstance().SchooliD+"|"+Singlton.getInstance().UID);

		// Declared final so the anonymous request's getBody can serialize it when Volley sends the
		// request.
		final JSONObject AllStaffJson = new JSONObject();
		try {
			AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
			AllStaffJson.put("UID", Singlton.getInstance().UID);
			AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
			AllStaffJson.put("Flag", strAssgnType);
			AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
			AllStaffJson.put("Hashvalue", KeyValues);

			Log.d("TAG", "AllStaffJson: "+AllStaffJson+"..."+ Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetStaffStrengthDetails");
		}catch (Exception e){

		}

		// Shown before the request is queued; every branch of both the success and error listeners
		// hides it again.
		utilObj.showProgressDialog(EmployeeStrAtcDepClass.this, "Loading Data...");
		final String AllStaffURl = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetStaffStrengthDetails";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,AllStaffURl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("VOLLEY", response);
				try {
					if(response!=null && response.length()>0){
						utilObj.hideProgressDialog();
						JSONObject respobj = new JSONObject(response);
						// getString throws if a key is missing, which sends control to the catch
						// block's toast; "Error" is read only so that its absence fails the same
						// way.
						String responce = respobj.getString("ResponseCode");
						respobj.getString("Error");
						String strResult = respobj.getString("Result");
						// matches treats "OK" as a whole-string, case-sensitive pattern, so only
						// the exact code "OK" counts as success.
						if (responce.matches("OK")) {
							JSONArray json_array = respobj.getJSONArray("lstStaffStrength");
							// An empty or missing-length array adds no rows, but the adapter is
							// still built below over the current list.
							if(json_array!=null && json_array.length()>0){
								for(int i=0;i<json_array.length();i++){
									JSONObject ob = json_array.getJSONObject(i);
									Student_Total_Strength_Modal staff = new Student_Total_Strength_Modal();
									// The staff fields are stored in the student model's slots:
									// category as class name, department as section name, Active
									// as boys count, Departed as girls count, and Action as
									// details.
									staff.setClass_name(ob.getString("StaffCategory"));
									staff.setSection_name(ob.getString("Department"));
									staff.setBoys_count(ob.getString("Active"));
									staff.setGirls_count(ob.getString("Departed"));
									staff.setDetails(ob.getString("Action"));
									// Rows are appended, so a second successful response in the
									// same activity would add to the earlier rows.
									ttl_stdnt_strngth.add(staff);
								}
							}
							strengthAdapter = new EmplyeeActDepAdapter(EmployeeStrAtcDepClass.this, ttl_stdnt_strngth,strAssgnType,typeface6);
							lst_vw_.setAdapter(strengthAdapter);
							strengthAdapter.notifyDataSetChanged();
						}else{
							// On any other response code the server's Result text is shown; the OK
							// button only closes the dialog.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmployeeStrAtcDepClass.this);
							alertDialog.setTitle("");
							alertDialog.setMessage(strResult);
							alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							alertDialog.show();
						}
					}else{
						utilObj.hideProgressDialog();
					}
				} catch (Exception e) {
					utilObj.hideProgressDialog();
					Log.e("TAG", "JGetStaffStrengthDetails response", e);
					Toast.makeText(EmployeeStrAtcDepClass.this, "Unable to load data.", Toast.LENGTH_LONG).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				utilObj.hideProgressDialog();
				// A NoConnectionError gets the internet alert; timeouts and server errors fall
				// through to the toast.
				if (error instanceof NoConnectionError) {
					utilObj.intenetAlert(EmployeeStrAtcDepClass.this);
				} else {
					Toast.makeText(EmployeeStrAtcDepClass.this, "Unable to load data.", Toast.LENGTH_LONG).show();
				}}



		}){

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				HashMap<String, String> params = new HashMap<String, String>();
				return params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// Because getBody is overridden, the empty getParams map is never used to build
				// the body; the JSON text goes out as bytes in the platform default charset.
				byte[] body = AllStaffJson.toString().getBytes();
				Log.d("TAG", "getBody: "+body);
				return body;
			}

		};

		// Volley passes an initial timeout of 0 to the connection, where 0 means no time limit,
		// while the retry count and backoff multiplier keep Volley's defaults.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// One queue is kept for this screen and stopped in onDestroy.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(EmployeeStrAtcDepClass.this);
		}
		requestQueue.add(stringRequest);
	}
	@Override
	protected void onDestroy() {
		// The queue is null when no request was made, for example with no token or no network.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bck:
			finish();
			break;
		case R.id.btn_home:
			Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
			i.addCategory(Intent.CATEGORY_HOME);
			// NEW_TASK with CLEAR_TASK empties the current task so the main page starts as its
			// root, and finish closes this screen as well.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * Loads the same staff rows from a URL given to the constructor, fetching in the background
	 * and building the adapter on the UI thread.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url = "";
		String result = "";
		Connection con;

		public AsyncTaskHelper(String url) {
			this.url = url;
			// Replaces the activity's row list so this task fills a fresh list rather than
			// appending to earlier results.
			ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
		}

		protected void onPreExecute() {

			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(EmployeeStrAtcDepClass.this,
					android.R.style.Theme_DeviceDefault));
			// A cancelable dialog can be closed with back while the background fetch keeps
			// running.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		protected Void doInBackground(Void... params) {
			// The "request" service object is cast to ConnectionImpl; when it is null, result
			// stays the empty string it was initialized with.
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			if (con != null)
				result = con.connectionResult(url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty result skips parsing; the dialog is still dismissed and an adapter over the
			// empty list is set below.
			if (this.result.length() == 0 || this.result == null) {
			} else {
				try {

					// Here the response is a bare JSON array, not the object with ResponseCode and
					// lstStaffStrength used by the Volley path.
					JSONArray json_array = new JSONArray(this.result);
					for (int i = 0; i < json_array.length(); i++) {
						JSONObject ob = (JSONObject) json_array.get(i);
						Student_Total_Strength_Modal staff = new Student_Total_Strength_Modal();
						staff.setClass_name(ob.getString("StaffCategory"));
						staff.setSection_name(ob
								.getString("Department"));
                        staff.setBoys_count(ob
                                .getString("Active"));
                        staff.setGirls_count(ob.getString("Departed"));
                        staff.setDetails(ob
                                .getString("Action"));
						ttl_stdnt_strngth.add(staff);
					}
				} catch (Exception e) {

					// A bad element stops the loop, but the rows added before it stay in the list
					// and are still shown.
					e.printStackTrace();
				}
			}

			dialog.dismiss();

			// The adapter is rebuilt whether or not parsing succeeded, with the same flag and
			// typeface as the Volley path.
			strengthAdapter = new 
					EmplyeeActDepAdapter(
					EmployeeStrAtcDepClass.this, 
					ttl_stdnt_strngth,strAssgnType,typeface6);
			lst_vw_.setAdapter(strengthAdapter);
			
			
			super.onPostExecute(result);
		}

	}
}
