/*
 * Shows a paged list of communication records fetched from a POST endpoint, with a text box that
 * filters the page already loaded. onCreate reads the intent extras and calls init, which wires
 * the views and requests page 0 through load_url. load_url posts the session values from Singlton,
 * plus a hash of them, through a Volley queue. On an "OK" reply it parses the "IM" array into
 * CommunicationArray objects, rebuilds the adapter and records the page number. The next and
 * previous buttons request page plus or minus one. The search box never contacts the server.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.alledor.entab.model.CommunicationArray;
import com.alledor.entab.principal_Module.principalAdapters.CommunicationAdapter;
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

public class CommunicationMainClass extends Activity implements OnClickListener {

	/**
	 * Holds the records of the current page only; load_url empties it before each request and
	 * refills it from the reply, and each new adapter is built over it.
	 */
	ArrayList<CommunicationArray> communicationarray;
	CommunicationAdapter communicationadapter;
	ListView lst_vw_;
	private EditText edittextsearch;

	private UtilInterface utilObj;
	TextView btn_home, hdr_topic, btn_bck, donesearch, search_icon;

	/**
	 * strAssgnType comes from the "Communication" extra; load_url sends it as "Flag" and also puts
	 * it in the hashed string.
	 */
	String strAssgnType, School_id, type, flagTittle;
	ArrayList<String> clrs;
	private TextView next, prev;
	private ImageView tvMsg;
	/**
	 * Set to false after a page comes back empty, which makes the next button do nothing until a
	 * later load returns records.
	 */
	private boolean isDataAvailable = true;

	/**
	 * Index of the last page whose reply was handled as "OK". It starts at 0 and only changes in
	 * the response handler.
	 */
	private int page = 0;
	/**
	 * Created on the first load and reused for later pages; onDestroy stops it and sets it back to
	 * null.
	 */
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_im_details);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		strAssgnType = getIntent().getStringExtra("Communication");
		
		type = getIntent().getStringExtra("TYPE");
		flagTittle = getIntent().getStringExtra("flagTittle");
		Log.d("TAG", "onCreate: "+strAssgnType);
		init();
	}

	private void init() {

		School_id = getIntent().getStringExtra("SCHOOL_ID");
		Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
		Typeface typeFacenew_check = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		Typeface typeFaceace = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface typeFace_check = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		communicationarray = new ArrayList<>();

		hdr_topic = (TextView) findViewById(R.id.hdr_topic);
		hdr_topic.setText(flagTittle);

		// The request starts before the list, buttons and status image are looked up below. This
		// works because Volley delivers the reply on the main thread after onCreate has returned,
		// and by then those fields are set.
		load_url(page);

		lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);

		btn_bck = (TextView) findViewById(R.id.btn_bck);
		btn_home = (TextView) findViewById(R.id.btn_home);
		btn_home.setTypeface(typeFace_check);
		btn_bck.setTypeface(typeFaceace);

		btn_bck.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		next = (TextView) findViewById(R.id.assignmentbtnNext);
		prev = (TextView) findViewById(R.id.assignmentBtnPrev);
		prev.setTypeface(typeFaceace);
		next.setTypeface(typeFaceace);
		next.setOnClickListener(this);
		prev.setOnClickListener(this);
		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);

		clrs = new ArrayList<String>();
		clrs.add("#ff5d0b");
		clrs.add("#3bc8d9");
		clrs.add("#89b413");
		clrs.add("#ffbe00");
		clrs.add("#e213a2");
		clrs.add("#9a20d8");
		clrs.add("#f9cf04");
		clrs.add("#0c67f1");
		clrs.add("#e42448");
		clrs.add("#b309d0");
		clrs.add("#691e03");

		donesearch = (TextView) findViewById(R.id.donesearch);
		donesearch.setTypeface(typeFacenew_check);
		donesearch.setVisibility(View.GONE);

		search_icon = (TextView) findViewById(R.id.search_icon);
		search_icon.setTypeface(typeFacenew_check);
		search_icon.setVisibility(View.VISIBLE);

		edittextsearch = (EditText) findViewById(R.id.edittextsearch);
		edittextsearch.setHint("Search by FromUser, ToUser, Title");
		// Filtering is done by the adapter on the current page only. Until the first successful
		// load the adapter is null, so typing has no effect.
		edittextsearch.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Every keystroke swaps the search icon for the done button and attaches a fresh click
			// listener to it.
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				donesearch.setVisibility(View.VISIBLE);
				search_icon.setVisibility(View.GONE);
				donesearch.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						if (communicationadapter != null) {
							// Resets the adapter's filter before the text is cleared.
							communicationadapter.filter_empty(" ");
						}
						edittextsearch.clearComposingText();
						// Clearing the text fires onTextChanged, which shows the done button
						// again, and afterTextChanged, which runs filter(""). So the done button
						// must be hidden after this line, not before it.
						edittextsearch.getText().clear();
						donesearch.setVisibility(View.GONE);
						tvMsg.setVisibility(View.GONE);
						search_icon.setVisibility(View.VISIBLE);
						edittextsearch.invalidate();
						lst_vw_.setVisibility(View.VISIBLE);

					}
				});
			}

			public void afterTextChanged(Editable s) {

				if (communicationadapter == null) {
					return;
				}
				String text = edittextsearch.getText().toString();
				communicationadapter.filter(text);

				// An empty filter result swaps the list for the status image; any match swaps them
				// back.
				if (communicationadapter.get_counts() == 0) {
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
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bck:
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		case R.id.btn_home:
			// Result code 111 tells the calling screen that home was pressed, not back.
			setResult(111);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		case R.id.assignmentbtnNext:
			if (Singlton.getInstance().logintoken != null) {
				// The request sends the next number, and the page moves only when that page loads.
				if (isDataAvailable == true) {
					if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
						load_url(page + 1);
					} else {
						utilObj.intenetAlert(this);
					}
				}
			} else {
				ApplicationUtils.alertSessionExpire(this);
			}
			break;
		case R.id.assignmentBtnPrev:
			if (Singlton.getInstance().logintoken != null) {
				// Page 0 is the first page, so previous is ignored there and no negative page
				// number is ever requested.
				if (page != 0) {
					if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
						load_url(page - 1);
					} else {
						utilObj.intenetAlert(this);
					}
				}
			} else {
				ApplicationUtils.alertSessionExpire(this);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Does nothing but show an alert when the login token is missing or the network check does not
	 * return 1. The page argument shadows the field, which is only updated once an "OK" reply
	 * arrives.
	 */
	private void load_url(final int page) {
		if (Singlton.getInstance().logintoken != null) {
			if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
				communicationarray.clear();
				// Joins AcaStart, SchoolId, UID, the flag and the page with "|" in this order, for
				// example "...|...|...|flag|2" for page 2. The hash sent as "Hashcode" is computed
				// from this string, so the order and separators must stay in step with the JSON
				// fields below.
				String concatenatedString=Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchoolId+"|"+Singlton.getInstance().UID
						+"|"+strAssgnType+"|"+page;
				String hashcode = utilObj.encrypt(concatenatedString);
				JSONObject CommJson = new JSONObject();
				// If a put fails, the stack trace is printed and the request is still sent with
				// whatever fields were added.
				try {
					CommJson.put("Acastart", Singlton.getInstance().AcaStart);
					CommJson.put("SchoolID", Singlton.getInstance().SchoolId);
					CommJson.put("UID", Singlton.getInstance().UID);
					CommJson.put("PageNo", page);
					CommJson.put("Flag", strAssgnType);
					CommJson.put("Hashcode", hashcode);
					Log.d("TAG", "CommJson: "+CommJson);
					Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetSMSDetails" );
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The dialog shown here is hidden on every path below, whether the reply succeeds,
				// is empty, fails to parse or errors out.
				utilObj.showProgressDialog(this, "Loading Details...");
				StringRequest strReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetSMSDetails",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.i("VOLLEY", response);

								try {
									// An empty reply body only hides the dialog; no message is
									// shown.
									if ((response != null) && (response.length() > 0)) {
										utilObj.hideProgressDialog();

										JSONObject jsonObj = new JSONObject(response);

										// getString throws if "ResponseCode", "Error" or "Result"
										// is missing, even on success. The catch below then
										// hides the dialog and reports the failure.
										String ResponseCode = jsonObj.getString("ResponseCode");
										jsonObj.getString("Error");
										String Result = jsonObj.getString("Result");
										// String.matches treats "OK" as a regular expression that
										// must match the whole code, so only the exact text "OK"
										// counts as success.
										if (ResponseCode.matches("OK")) {

											// getJSONArray throws when "IM" is missing, which
											// sends control to the catch block and showLoadError.
											JSONArray jsonArr = jsonObj.getJSONArray("IM");
											if (jsonArr != null && jsonArr.length() > 0) {
												for (int i = 0; i < jsonArr.length(); i++) {
													CommunicationArray objassignment = new Gson().fromJson(
															jsonArr.getJSONObject(i).toString(),
															CommunicationArray.class);

													communicationarray.add(objassignment);
												}
											}
											
												communicationadapter = new CommunicationAdapter(
														CommunicationMainClass.this, communicationarray);
												lst_vw_.setAdapter(communicationadapter);
												// The page is recorded even when it comes back
												// empty, so previous then asks for the page before
												// it.
												CommunicationMainClass.this.page = page;
												// For example, 200 records on page 0 hide previous
												// and show next. 150 records on page 2 show previous
												// and hide next.
												if (communicationarray.size() > 0) {
													isDataAvailable = true;
													// Hide next unless a full page came back
													next.setVisibility(View.GONE);
													if (page == 0) {
														prev.setVisibility(View.GONE);
													} else {
														prev.setVisibility(View.VISIBLE);
													}
													// A full page of 200 records
													// means more may follow
													if (communicationarray.size() == 200) {
														next.setVisibility(View.VISIBLE);
													}
													tvMsg.setVisibility(View.GONE);
													lst_vw_.setVisibility(View.VISIBLE);
													lst_vw_.setAdapter(communicationadapter);
												} else {
													// An empty page, for example page 3, shows the
													// status image and hides next. It leaves previous
													// visible so the user can return to page 2.
													isDataAvailable = false;
													tvMsg.setVisibility(View.VISIBLE);
													lst_vw_.setVisibility(View.GONE);
													if (page == 0) {
														prev.setVisibility(View.GONE);
														next.setVisibility(View.GONE);
													} else {
														prev.setVisibility(View.VISIBLE);
														next.setVisibility(View.GONE);
													}

												}
										} else {
											// Any code other than "OK" shows the server's "Result"
											// text in a dialog whose OK button only dismisses it.
											AlertDialog.Builder builder = new AlertDialog.Builder(
													CommunicationMainClass.this);
											builder.setTitle("");
											builder.setMessage(Result);
											builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
												}
											});
											builder.show();
										}

									} else {
										utilObj.hideProgressDialog();
									}
								} catch (Exception e) {
									utilObj.hideProgressDialog();
									showLoadError();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								utilObj.hideProgressDialog();
								// A missing connection shows the status image and the internet
								// alert. Timeouts and server errors go to showLoadError.
								if (error instanceof NoConnectionError) {
									tvMsg.setVisibility(View.VISIBLE);
									lst_vw_.setVisibility(View.GONE);
									utilObj.intenetAlert(CommunicationMainClass.this);
								} else {
									showLoadError();
								}
							}
						}) {

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {

						HashMap<String, String> headers = new HashMap<String, String>();
						return headers;
					}

					// The body is supplied by getBody, so these empty params are never encoded
					// into the request.
					@Override
					protected Map<String, String> getParams() {

						Map<String, String> params = new HashMap<String, String>();
						return params;
					}

					@Override
					public byte[] getBody() throws AuthFailureError {
						// Sends the JSON text as the raw request body, using the platform default
						// charset, which is UTF-8 on Android.
						byte[] body = CommJson.toString().getBytes();
						Log.d("TAG", "getBody: "+body);
						return body;
					}
				};

				// The default Volley timeout is used. The request is retried at most once, with a
				// backoff multiplier of 1.
				strReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1f));
				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(this);
				}
				requestQueue.add(strReq);
			} else {
				utilObj.intenetAlert(getApplication());
			}
		} else {
			ApplicationUtils.alertSessionExpire(getApplication());
		}
	}

	/**
	 * Shared by the parse failure path and non-connection Volley errors: it swaps the list for the
	 * status image and shows a message dialog.
	 */
	private void showLoadError() {
		tvMsg.setVisibility(View.VISIBLE);
		lst_vw_.setVisibility(View.GONE);
		new AlertDialog.Builder(this).setMessage("Unable to load messages.").setPositiveButton("OK", null).show();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatch threads when the screen closes and clears the field, so any
		// later load would build a new queue.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 100 closes this screen as well, whatever the result code is.
		if (requestCode == 100) {
			finish();
		}

	}
}
