/*
 * Loads a list of bus routes from a web service and shows it in a RecyclerView that can be
 * filtered by typed text. onCreate sets up the views through initialise. Then, only if a login
 * token exists and the network check returns 1, loadTransportDetails posts a JSON body built from
 * Singlton fields using Volley. The response listener parses the "Transport" array into
 * Route_Array and builds the adapter, which the search TextWatcher then filters. Until that
 * succeeds adapte stays null and the watcher does nothing. jsonObject is shared between the
 * request setup and getBody, and the request queue is stopped in onDestroy.
 */
package com.alledor.entab.principal_Module.principalActivities;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.TransportFragmentAdapter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.TransportModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransportActivityPrincipal extends AppCompatActivity implements View.OnClickListener{

	private static final String TAG = "Transport_FragmentPrinc";
	private RelativeLayout footer;
	private RecyclerView listEvent;
	/**
	 * Rebuilt empty on each loadTransportDetails call and filled from the response; the adapter is
	 * built over this list.
	 */
	private ArrayList<TransportModel> Route_Array;

	private TransportFragmentAdapter adapte;
	/**
	 * Raw JSON text of the "Transport" field from an OK response, null before one arrives;
	 * compared with "[]" to decide whether to show the empty-state image.
	 */
	private String Transport;
	/**
	 * Empty-state image, shown when a filter leaves no items or the server returns an empty array.
	 */
	private ImageView tvMsg;
	private TextView search_icon, donesearch, icon;
	private EditText edittextsearch;
	private UtilInterface utilObj;
	/**
	 * Filled in loadTransportDetails and serialized later in getBody, so it must be set before the
	 * queue sends the request.
	 */
	private JSONObject jsonObject;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport_principal);

		utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		initialise();
		// A missing token ends in the session-expired alert before any network check; a network
		// result other than 1 shows the internet alert and nothing is loaded.
		if (Singlton.getInstance().logintoken != null) {
			int response = utilObj.checkingNetworkConncetion(this);
			if (response == 1) {
				loadTransportDetails();
			} else utilObj.intenetAlert(this);
		} else ApplicationUtils.alertSessionExpire(this);

	}

	private void initialise() {
		// The status-bar colour calls need API 21, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags (WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor
					(this, R.color.principal_toolbar));
		}
		Typeface font = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		Typeface font2 = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");
		TextView btn_bck = (TextView) findViewById(R.id.btn_bck);
		TextView btn_home = (TextView) findViewById(R.id.btn_home);
		btn_home.setTypeface(font2);
		btn_bck.setTypeface(font);
		btn_bck.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		TextView hdr_topic = (TextView) findViewById(R.id.hdr_topic);
		hdr_topic.setText("Transport");
		listEvent = (RecyclerView) findViewById(R.id.listNewArriawal);
		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
		tvMsg.setVisibility(View.GONE);
		icon = (TextView) findViewById(R.id.btnHome);
		Typeface font4 =   Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
		search_icon = (TextView)findViewById(R.id.search_icon);
		search_icon.setVisibility(View.VISIBLE);
		search_icon.setTypeface(font4);
		edittextsearch = (EditText)findViewById(R.id.edittextsearch);
		donesearch = (TextView)findViewById(R.id.donesearch);
		donesearch.setTypeface(font4);
		donesearch.setVisibility(View.GONE);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		listEvent.setLayoutManager(linearLayoutManager);
		edittextsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				search_icon.setVisibility(View.GONE);
				donesearch.setVisibility(View.VISIBLE);
				// A new click listener replaces the old one on every text change, so it captures
				// the count of the latest change, which is the number of characters just inserted.
				// Typing one letter gives count 1, so tapping done clears the field. A deletion
				// gives count 0, so tapping done only restores the icons and the list without
				// clearing the text.
				donesearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (count == 0) {
							listEvent.setVisibility(View.VISIBLE);
							donesearch.setVisibility(View.GONE);
							search_icon.setVisibility(View.VISIBLE);
						} else if (count > 0) {
							if (adapte != null) {
								adapte.filter_empty(" ");
							}
							edittextsearch.clearComposingText();
							// Clearing fires the watcher again: afterTextChanged filters on the
							// empty string, and onTextChanged shows the done icon. The visibility
							// lines that follow must come after the clear to undo that change.
							edittextsearch.getText().clear();
							donesearch.setVisibility(View.GONE);
							search_icon.setVisibility(View.VISIBLE);
							tvMsg.setVisibility(View.GONE);
							edittextsearch.invalidate();
							listEvent.setVisibility(View.VISIBLE);
						} else {
							Log.d("inelse", "inelse");
						}

					}
				});
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters on the whole current text, not on the changed range. A filter that
				// matches nothing gives getItemCount 0, which hides the list and shows the image.
				String text = edittextsearch.getText().toString();
				// adapte is only built by a successful OK response in loadTransportDetails.
				if (adapte == null) return;
				adapte.filter(text);
				if (adapte.getItemCount() == 0) {
					tvMsg.setVisibility(View.VISIBLE);
					listEvent.setVisibility(View.GONE);
				} else {
					tvMsg.setVisibility(View.GONE);
					listEvent.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	private void loadTransportDetails() {

		// A fresh list on each call keeps a repeated load from appending to routes already shown.
		Route_Array = new ArrayList<TransportModel>();

		utilObj.showProgressDialog(TransportActivityPrincipal.this, "Loading Transport Details...");
		// Any JSON error here is swallowed, which leaves a partly filled body that is still sent.
		try{
			jsonObject=new JSONObject();

			jsonObject.put("Acastart" , Singlton.getInstance().AcaStart);
			jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
			jsonObject.put("UID", Singlton.getInstance().UID);
			jsonObject.put("Type", "Transport");
			Log.d(TAG, "Transport: "+jsonObject);
		} catch (Exception e){

		}

		// Volley delivers both listeners on the main thread, so they can touch views directly.
		StringRequest request=new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetTransportDetails",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						utilObj.hideProgressDialog();
						Log.d("VOLLEY_RESPONSE", response);
						Log.d("URL", Singlton.getInstance().BaseUrl+"restserviceimpl.svc/GetTransportDetails");

						try {
							// ResponseCode, Error and Result must all be present; getString throws
							// on a missing key, and the outer catch only hides the progress
							// dialog.
							if (response != null && response.length() > 0) {
								JSONObject object = new JSONObject(response);
								String responsecode = object.getString("ResponseCode");
								object.getString("Error");
								String result = object.getString("Result");

								// Only a code equal to "OK", in any letter case, builds the list;
								// any other code shows the Result text in a dialog.
								if (responsecode.equalsIgnoreCase("OK")) {
									Transport = object.optString("Transport");
									Log.d(TAG, Transport);

									try {
										// Each array entry must carry all twelve keys. One missing
										// key throws into the inner catch before the adapter is
										// built, so nothing is shown, even for entries parsed
										// earlier.
										JSONArray noticearray = new JSONArray(Transport);
										if(noticearray.length() > 0) {
											for (int j = 0; j < noticearray.length(); j++) {
												JSONObject ji = noticearray.getJSONObject(j);
												Route_Array.add(new TransportModel(
														ji.getString("BusRouteName"),
														ji.getString("BusRouteNo"),
														ji.getString("BusNo"),
														ji.getString("BusIncharge"),
														ji.getString("BusInchargeContact"),
														ji.getString("StopCount"),
														ji.getString("BusCapacity"),
														ji.getString("ID"),
														ji.getString("DriverName"),
														ji.getString("DriverContact"),
														ji.getString("HelperName"),
														ji.getString("HelperContact")
												));
											}
										}
										// Built even for an empty array, so the search watcher has
										// a non-null adapter with zero items.
										adapte = new TransportFragmentAdapter(TransportActivityPrincipal.this, Route_Array);
										listEvent.setVisibility(View.VISIBLE);
										listEvent.setAdapter(adapte);

									} catch (Exception e) {

									}

								}else {
									AlertDialog.Builder builder = new AlertDialog.Builder(TransportActivityPrincipal.this);
									builder.setTitle("");
									builder.setMessage(result).setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

										}
									});
									builder.show();
								}

							} else {
								utilObj.hideProgressDialog();
							}
						} catch (Exception e) {
							utilObj.hideProgressDialog();
						}


						// Runs after every branch above. For a Transport value of exactly "[]",
						// the array has length 0, an empty adapter is set, and the image is shown.
						if ("[]".equals(Transport)){
							tvMsg.setVisibility(View.VISIBLE);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						utilObj.hideProgressDialog();
						// Only NoConnectionError leads to the internet alert; other failures, such
						// as timeouts or server errors, get the generic dialog.
						boolean noConnection = error instanceof NoConnectionError;
						if (noConnection) {
							utilObj.intenetAlert(TransportActivityPrincipal.this);
						} else {
							new AlertDialog.Builder(TransportActivityPrincipal.this)
									.setMessage("Unable to load transport details.")
									.setPositiveButton("OK", null)
									.show();
						}
					}
				}
		)
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// An empty map adds no headers to the request.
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
				// Because getBody is overridden, the empty getParams map is not used for the body;
				// the bytes use the platform default charset.
				byte[] body = jsonObject.toString().getBytes();
				Log.d("TAG", "getBody: "+body);
				return body;

			}


		};
		// The initial timeout, retry count and backoff keep Volley's defaults.
		request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// A new queue is made per load and kept in a field so onDestroy can stop it.
		requestQueue= Volley.newRequestQueue(this);
		requestQueue.add(request);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// while click on the back arrow button
			case R.id.btn_bck:
				finish();
				overridePendingTransition(R.anim.pull_in,
						R.anim.pull_out);
				break;
			// while click on the home button
			case R.id.btn_home:
				// With NEW_TASK and CLEAR_TOP, any activities above an existing PrincipalMainPage
				// are cleared before it is shown; this screen then finishes.
				Intent ii = new Intent(
						getApplicationContext(),
						PrincipalMainPage.class);
				ii.addCategory(Intent.CATEGORY_HOME);
				ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ii);
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so pending requests are not run after the activity is
		// gone; the null check covers launches where no load was started.
		if (requestQueue != null) requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// finish and the transition run before super.onBackPressed, so the custom animation
		// replaces the default exit.
		finish();
		overridePendingTransition(R.anim.pull_in,
				R.anim.pull_out);
		super.onBackPressed();
	}

}
