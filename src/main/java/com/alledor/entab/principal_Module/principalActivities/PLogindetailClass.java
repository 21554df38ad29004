/*
 * Shows a paginated list of login-detail records fetched from a JGetLoginDetails web endpoint, and
 * lets the user filter the loaded page by text. onCreate styles the status bar and calls init,
 * which reads the launch extras, requests page 0 through load_url and binds the header, search box
 * and Prev/Next controls. load_url posts a JSON body built from session values in Singlton plus a
 * hash from utilObj.encrypt. Its Volley callback turns the returned array into LoginDetailsArray
 * rows, rebuilds the adapter and sets Prev/Next visibility. The fields page, loadedPage and
 * isDataAvailable carry paging state between clicks and responses, and the search watcher works on
 * whichever adapter the last response built.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.LoginDetailsArray;
import com.alledor.entab.principal_Module.principalAdapters.LoginDetailAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back, Home, Prev and Next clicks all go through the one onClick switch on view id.
 */
public class PLogindetailClass extends Activity implements View.OnClickListener{
	TextView btn_bck;
	TextView btn_home,search_icon,donesearch;
	ListView lst_vw_;
	LoginDetailAdapter loginadapter;
	String strAssgnType,type;
	ArrayList<LoginDetailsArray> logindetailsarray;
	private EditText edittextsearch;
	private UtilInterface utilObj;
	TextView hdr_topic;
	private TextView next, prev;
	/**
	 * Page number to request; starts at 0 and is moved by Prev or Next before load_url runs.
	 */
	private int page=0;
	ImageView tvMsg;
	/**
	 * Gate for Next: a response with rows sets it true, a response with an empty page sets it
	 * false.
	 */
	private boolean isDataAvailable=true;
	/**
	 * Last page the server answered OK for; a failed request rolls page back to this value.
	 */
	private int loadedPage = 0;
	/**
	 * Created on the first request in load_url and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	LinearLayout searchlayout;
	String TITLE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_login_details);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		Window window = PLogindetailClass .this.getWindow();

			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// finally change the color
		window.setStatusBarColor(ContextCompat.getColor(PLogindetailClass .this, R.color.principal_statusbar));
	}
		// Must be set before init, because load_url checks the network and builds the hash through
		// utilObj.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		logindetailsarray=new ArrayList<>();
		init();
	}
	private void init()
	{
		
		Typeface face1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
		Typeface face2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface face3 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		// The launching Intent must carry extras: LOGIN becomes the Flag sent to the server and
		// part of the hash, and TITLE becomes the header text.
		Bundle extra=getIntent().getExtras(); 
		strAssgnType=extra.getString("LOGIN");
		type=extra.getString("TYPE");
		TITLE=extra.getString("TITLE");
		// The request is only queued here; Volley delivers its response later on the main thread,
		// after init has bound the list and the Prev/Next views that the callback touches.
		load_url(page);
    	RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.idTop);
		RelativeLayout hdr_lout=(RelativeLayout)findViewById(R.id.hdr);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.relBottom);	
		lst_vw_=(ListView)findViewById(R.id.lst_vw_fr_emplyee);
		btn_bck=(TextView)findViewById(R.id.btn_bck);
		btn_home=(TextView)findViewById(R.id.btn_home);
		tvMsg= (ImageView)findViewById(R.id.tvStatusMsg);
		btn_home.setTypeface(face3);
		btn_bck.setTypeface(face2);
		btn_bck.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		searchlayout=(LinearLayout)findViewById(R.id.layoutsearch);
		edittextsearch=(EditText)findViewById(R.id.edittextsearch);
		hdr_topic=(TextView)findViewById(R.id.hdr_topic);
		donesearch=(TextView)findViewById(R.id.donesearch);
		donesearch.setTypeface(face3);
		search_icon=(TextView)findViewById(R.id.search_icon);
		search_icon.setTypeface(face1);
		search_icon.setVisibility(TextView.VISIBLE);
		

		next = (TextView) findViewById(R.id.assignmentbtnNext);
		prev = (TextView) findViewById(R.id.assignmentBtnPrev);
		prev.setTypeface(face2);
		next.setTypeface(face2);
		next.setOnClickListener(this);
		prev.setOnClickListener(this);

		hdr_topic.setText(TITLE);
		ImageView logo=(ImageView)findViewById(R.id.headerTextLogin11);
		logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		// The cursor stays hidden until the user taps the box.
		edittextsearch.setCursorVisible(false);
		edittextsearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				edittextsearch.setCursorVisible(true);

			}
		});
		edittextsearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public  void onTextChanged(CharSequence s, int start, 
										  int before, int count) {
				// Any edit swaps the search icon for the done button, and the done listener is set
				// again on every change.
				search_icon.setVisibility(View.GONE);
				donesearch.setVisibility(View.VISIBLE);
				// the done button clears the search and restores the full list
				donesearch.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
				      if (loginadapter != null) {
				      	loginadapter.filter_empty(" ");
				      }
						edittextsearch.clearComposingText();
						// Clearing the Editable runs this watcher again synchronously, which hides
						// the search icon once more, so the two visibility calls below must come
						// after the clear for the icon to end up shown.
						edittextsearch.getText().clear();
						search_icon.setVisibility(View.VISIBLE);
						donesearch.setVisibility(View.GONE);
						tvMsg.setVisibility(View.GONE);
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
				// Before the first OK response there is no adapter, so typing does nothing.
				if (loginadapter == null) {
					return;
				}
				String text = edittextsearch.getText().toString();
				loginadapter.filter(text);
				// When the filter leaves zero rows, the status image replaces the list.
				if (loginadapter.get_counts() == 0) {

					tvMsg.setVisibility(View.VISIBLE);
					lst_vw_.setVisibility(View.GONE);
				} else {
					tvMsg.setVisibility(View.GONE);
					lst_vw_.setVisibility(View.VISIBLE);
				}

			}
		});

		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			
			case R.id.assignmentBtnPrev:

				// A missing login token ends the session instead of paging.
				if (Singlton.getInstance().logintoken != null) {

					// Prev is ignored on page 0, so page never goes below zero.
					if (page != 0) {
						if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
							page -= 1;
							load_url(page);
						} else {
							utilObj.intenetAlert(getApplication());
						}
					}
				}else {
					ApplicationUtils.alertSessionExpire(this);
				}
				break;
			case R.id.assignmentbtnNext:

				if (Singlton.getInstance().logintoken != null) {

					if (isDataAvailable) {
						if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
							// page changes before the request is made. For example, on page 2 Next
							// sets page to 3, and if that call fails onErrorResponse puts it back
							// to 2.
							page += 1;
							load_url(page);
						} else {
							utilObj.intenetAlert(getApplication());
						}
					}
				}else {
					ApplicationUtils.alertSessionExpire(this);
				}

				break;
		case R.id.btn_bck:
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		case R.id.btn_home:
			// Result code 111 lets the caller tell Home from Back, which finishes without setting
			// a result.
			setResult(111);
			finish();

			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;}
		
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a result for request code 100 arrives, this screen closes as well.
		if(requestCode==100)
			finish();

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}
	@Override
	protected void onDestroy() {
		// Stops the shared queue when the screen is destroyed; it is null if no request was ever
		// queued.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	private void load_url(int currentpage) {
		// Both the token check and the network check must pass; otherwise the session-expired
		// alert or the internet alert is shown and nothing is requested.
		if (Singlton.getInstance().logintoken != null) {
		if(utilObj.checkingNetworkConncetion(getApplication())==1)
		{
			// Emptied before each request so that the list holds only the rows the next OK
			// response adds.
			logindetailsarray.clear();
		// Pipe-joined AcaStart|SchoolId|UID|Flag|page, so for page 2 the string ends in |2. Its
		// encrypted form is sent as Hashcode next to the same values in plain fields.
		String str=Singlton.getInstance().AcaStart+ "|" + Singlton.getInstance().SchoolId + "|"+Singlton.getInstance().UID + "|" + strAssgnType+ "|" + page;
		String encryptStrIns = utilObj.encrypt(str);
	
			JSONObject LoginJson=new JSONObject();
			try {
				LoginJson.put("Acastart",Singlton.getInstance().AcaStart);
				LoginJson.put("SchoolID",Singlton.getInstance().SchoolId);
				LoginJson.put("UID",Singlton.getInstance().UID);
				LoginJson.put("PageNo",currentpage);
				LoginJson.put("Flag",strAssgnType);
				LoginJson.put("Hashcode",encryptStrIns);
				Log.d("TAG", "LoginJson: "+LoginJson);
				Log.d("URL", Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/JGetLoginDetails");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Every path through the two callbacks below hides this dialog again.
			utilObj.showProgressDialog(PLogindetailClass.this, "Loading Login Details...");
		StringRequest reqLogin= new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/JGetLoginDetails", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("VOLLEY", response);
				String responseCode = "", error = "",Result="";
				try {
					// An empty body only closes the dialog; the list and paging stay as they were.
					if (response != null && response.length() > 0) {
						utilObj.hideProgressDialog();
						JSONObject json = new JSONObject(response);
						// getString throws when ResponseCode, Error or Result is absent, which
						// lands in the catch and shows the toast.
						responseCode = json.getString("ResponseCode");
						error = json.getString("Error");

						Result = json.getString("Result");
						// matches takes a regex over the whole string, so only the exact text OK
						// counts as success; any other code shows Result in a dialog.
						if (responseCode.matches("OK")) {
							// Recorded only on success, so a later failure can return to this
							// page.
							loadedPage = currentpage;
							JSONArray misComJsonArray = json.getJSONArray("GetDetails");
							if(misComJsonArray != null && misComJsonArray.length() > 0){
								for (int i = 0; i < misComJsonArray.length(); i++) {
									// Gson turns each array element into one LoginDetailsArray,
									// appended in server order.
									Gson gson = new Gson();
									LoginDetailsArray loginArray = gson.fromJson(misComJsonArray.getJSONObject(i).toString(), LoginDetailsArray.class);
									logindetailsarray.add(loginArray);
								}
							}
							// The adapter is rebuilt for each page, and the search watcher uses
							// whichever adapter is current.
							loginadapter = new LoginDetailAdapter(PLogindetailClass.this, logindetailsarray);
							lst_vw_.setAdapter(loginadapter);
							if (logindetailsarray.size() > 0) {
								isDataAvailable = true;
								// Next starts hidden and is shown below only for a full page. For
								// example, page 0 with 30 rows leaves Prev hidden and Next shown,
								// while page 1 with 12 rows shows Prev and hides Next.
								next.setVisibility(View.INVISIBLE);
								if (currentpage == 0) {
									prev.setVisibility(View.INVISIBLE);
									next.setVisibility(View.INVISIBLE);
								} else {
									prev.setVisibility(View.VISIBLE);
								}
								// a full page of 30 entries means more may follow
								if (logindetailsarray.size() == 30) {
									next.setVisibility(View.VISIBLE);
								}
								tvMsg.setVisibility(View.GONE);
								lst_vw_.setVisibility(View.VISIBLE);
								lst_vw_.setAdapter(loginadapter);
							} else {
								// An empty page hides Next, and because isDataAvailable is false,
								// Next does nothing; Prev shows after the first page.
								isDataAvailable = false;
								tvMsg.setVisibility(View.VISIBLE);
								lst_vw_.setVisibility(View.GONE);
								if (currentpage == 0) {
									prev.setVisibility(View.INVISIBLE);
									next.setVisibility(View.INVISIBLE);
								} else {
									prev.setVisibility(View.VISIBLE);
									next.setVisibility(View.INVISIBLE);
								}
							}

						}
						else
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(PLogindetailClass.this);
							builder.setTitle("");
							builder.setMessage(Result);
							// add a button
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});

							// create and show the alert dialog
							builder.show();
						}

					}

					else
					{
						utilObj.hideProgressDialog();
					}

				} catch (Exception e) {
					utilObj.hideProgressDialog();
					Toast.makeText(getApplicationContext(), "Unable to load login details.", Toast.LENGTH_SHORT).show();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				utilObj.hideProgressDialog();
				// Undoes the page step from Prev or Next so the counter matches the page still on
				// screen.
				PLogindetailClass.this.page = loadedPage;
				Toast.makeText(getApplicationContext(), "Unable to load login details.", Toast.LENGTH_SHORT).show();
				boolean noConnection = error instanceof NoConnectionError;
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				// The body comes only from getBody, so this empty params map is never encoded.
				HashMap<String, String> params = new HashMap<String, String>();

				return params;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {

				// The JSON built above is sent as the raw POST body, encoded with the platform
				// default charset.
				byte[] body = LoginJson.toString().getBytes();

				Log.d("TAG", "getBody: "+body);
				return body;
			}
		};

		int socketTimeout = 0;
		// The 0 ms timeout is passed as is, with one retry and a backoff multiplier of 1.0, so the
		// retry uses the same timeout.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
		reqLogin.setRetryPolicy(policy);
		// One request queue is created on the first page load and reused.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		requestQueue.add(reqLogin);
		}
		else
		{
			utilObj.intenetAlert(getApplication());
		}
		}else {
			ApplicationUtils.alertSessionExpire(getApplication());
		}
	}
}
