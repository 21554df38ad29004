/*
 * Shows a paged list of SMS records fetched from a web service and lets the user filter the loaded
 * page by mobile number. onCreate reads the flag and title from the intent, then init wires the
 * views and requests page 0 through load_url. load_url posts a JSON body with a hash of its key
 * values through Volley. On success the callback rebuilds the adapter, records the page number and
 * sets the Prev/Next buttons. The page field and isDataAvailable are written by that callback and
 * read by the Prev/Next click handlers, and the search watcher filters whichever adapter the last
 * successful load created.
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
import com.alledor.entab.principal_Module.principalAdapters.CommunicationSmSAdapter;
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

public class CommunicationSMSClass extends Activity implements View.OnClickListener {

    /**
     * strAssgnType is sent as the Flag of every request and is part of the hashed query;
     * flagTittle becomes the header text.
     */
    String School_id,type,strAssgnType,flagTittle ;
    TextView btn_bck, btn_home, hdr_topic;
    CommunicationSmSAdapter communicationadapter;
    /**
     * Holds the records of the page being shown; cleared at the start of each load and handed to a
     * new adapter when the response succeeds.
     */
    ArrayList<CommunicationArray> communicationarray;
    ListView lst_vw_;
    private EditText edittextsearch;
    private ImageView tvMsg;
    private UtilInterface utilObj;
    /**
     * Set false when a load returns no records; the Next handler checks it, so Next requests
     * nothing after an empty page.
     */
    private boolean isDataAvailable = true;
    /**
     * Index of the last page that loaded successfully, starting at 0; Prev and Next request page -
     * 1 and page + 1 from it.
     */
    private int page = 0;
    private TextView next, prev;
    /**
     * Created on the first request and reused; stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    TextView  donesearch,search_icon;


        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.sms_im_details);

            // setStatusBarColor exists only from API 21, so the status bar is tinted only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
            // utilObj must be set before init, because load_url uses it for the network check, the
            // hash and the progress dialog.
            utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
            School_id = getIntent().getStringExtra("SCHOOL_ID");
            strAssgnType = getIntent().getStringExtra("Communication");
            type = getIntent().getStringExtra("TYPE");
            flagTittle = getIntent().getStringExtra("flagTittle");
            Log.d("TAG", "onCreate: "+strAssgnType);

            init();
        }

        private void init() {
            // Icon fonts from the app's assets, applied below to the back, home, pager and search
            // glyph views.
            Typeface fontIcon = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
            Typeface fontIcon1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
            Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
            Typeface fontIcon3 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

            // The list must exist before load_url runs, since load_url clears it.
            communicationarray = new ArrayList<CommunicationArray>();

            hdr_topic = (TextView) findViewById(R.id.hdr_topic);
            hdr_topic.setText(flagTittle);
            // The load starts before the views below are looked up. The response comes back
            // through a Volley callback on the main thread, which can only run after init returns,
            // so the views are assigned by then.
            load_url(page);

            lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
            btn_bck = (TextView) findViewById(R.id.btn_bck);
            btn_home = (TextView) findViewById(R.id.btn_home);
            tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);

            btn_home.setTypeface(fontIcon1);
            btn_bck.setTypeface(fontIcon);
            btn_bck.setOnClickListener(this);
            btn_home.setOnClickListener(this);
            next = (TextView) findViewById(R.id.assignmentbtnNext);
            prev = (TextView) findViewById(R.id.assignmentBtnPrev);
            prev.setTypeface(fontIcon);
            next.setTypeface(fontIcon);
            next.setOnClickListener(this);
            prev.setOnClickListener(this);

            donesearch = (TextView)findViewById(R.id.donesearch);
            donesearch.setTypeface(fontIcon3);
            donesearch.setVisibility(View.GONE);


            search_icon = (TextView)findViewById(R.id.search_icon);
            search_icon.setTypeface(fontIcon3);
            search_icon.setVisibility(View.VISIBLE);

            edittextsearch = (EditText)findViewById(R.id.edittextsearch);
            edittextsearch.setHint("Search by Mobile No.");

            // Typing swaps the search icon for the done icon. The done icon clears the text and
            // resets the list, and each keystroke filters the current adapter.
            edittextsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    donesearch.setVisibility(View.VISIBLE);
                    search_icon.setVisibility(View.GONE);
                    // The listener is set again on every text change; each call replaces the
                    // previous one.
                    donesearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v){
                            if (communicationadapter != null) {
                                // Clearing the text below fires onTextChanged again, which shows
                                // the done icon, then afterTextChanged. The visibility lines after
                                // clear() run last, so the done icon ends hidden and the search
                                // icon shown.
                                communicationadapter.filter_empty(" ");
                            }
                            edittextsearch.clearComposingText();
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            tvMsg.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            edittextsearch.invalidate();
                            lst_vw_.setVisibility(View.VISIBLE);

                        }
                    });

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter stays null until the first successful load, so typing before
                    // then filters nothing.
                    if (communicationadapter == null) {
                        return;
                    }
                    String text = edittextsearch.getText().toString();
                    communicationadapter.filter(text);
                    // When the filter leaves no rows, the status image takes the list's place; for
                    // example, a number that matches none of the 200 loaded records shows the
                    // image.
                    if(communicationadapter.get_counts() == 0){
                        tvMsg.setVisibility(View.VISIBLE);
                        lst_vw_.setVisibility(View.GONE);
                    }else{
                        tvMsg.setVisibility(View.GONE);
                        lst_vw_.setVisibility(View.VISIBLE);
                    }

                }
            });



        }




    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                // Result code 111 is the same code onActivityResult below checks for request 100,
                // where this activity also finishes.
                setResult(111);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.assignmentBtnPrev:
                // Both pager buttons need a login token. Without one, the session-expired alert is
                // shown instead of a request.
                if (Singlton.getInstance().logintoken != null) {

                    // Prev does nothing on the first page. The page number moves only when the
                    // requested page loads.
                    if (page != 0) {
                        if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                            load_url(page - 1);
                        } else {
                            utilObj.intenetAlert(CommunicationSMSClass.this);
                        }
                    }


                } else {
                    ApplicationUtils.alertSessionExpire(CommunicationSMSClass.this);
                }
                break;

            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {

                    // isDataAvailable is false only after an empty page. Next is also shown only
                    // after a page of exactly 200 records, as the response handler sets it.
                    if (isDataAvailable) {
                        if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                            load_url(page + 1);
                        } else {
                            utilObj.intenetAlert(CommunicationSMSClass.this);
                        }
                    }


                } else {
                    ApplicationUtils.alertSessionExpire(CommunicationSMSClass.this);
                }
                break;

        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the override adds the pull
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 111) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // requestQueue is null when no request was ever made, so stop is skipped then.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows the empty-state image in place of the list and a plain OK alert; used for unparseable
     * responses and for request errors other than no connection.
     */
    private void showLoadError() {
        tvMsg.setVisibility(View.VISIBLE);
        lst_vw_.setVisibility(View.GONE);
        new AlertDialog.Builder(this).setMessage("Unable to load SMS details.").setPositiveButton("OK", null).show();
    }

    /**
     * The parameter shadows the page field; the field takes its value once that page loads. A login token and a
     * network connection are required. Otherwise the session-expired or no-internet alert is shown
     * and no request is made.
     */
    private void load_url(int page) {
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                // The list is emptied as soon as the request starts, before any response arrives.
                communicationarray.clear();

                // The hash input joins AcaStart, SchoolId, UID, the flag and the page with "|" in
                // that order; for page 2 it ends in "|" + strAssgnType + "|2". The same values
                // also go into the JSON fields below.
                String query = Singlton.getInstance().AcaStart+"|"+Singlton.getInstance().SchoolId+"|"+ Singlton.getInstance().UID+"|"+strAssgnType+"|"+page;
                String hashcode = utilObj.encrypt(query);
                JSONObject CommJson = new JSONObject();
                try {
                    CommJson.put("Acastart", Singlton.getInstance().AcaStart);
                    CommJson.put("SchoolID", Singlton.getInstance().SchoolId);
                    CommJson.put("UID", Singlton.getInstance().UID);
                    CommJson.put("PageNo", page);
                    CommJson.put("Flag", strAssgnType);
                    CommJson.put("Hashcode", hashcode);

                    Log.d("TAG", "CommJson: "+CommJson);
                    Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetSMSDetails");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Every path through both listeners below hides this dialog: an empty response, a
                // parsed response, a parse exception and a Volley error.
                utilObj.showProgressDialog(CommunicationSMSClass.this, "Loading SMS Details...");
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetSMSDetails", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject jobject = new JSONObject(response);
                                // getString throws when a key is missing. A response without
                                // ResponseCode, Error or Result therefore falls to the catch
                                // below, which closes the dialog and reports the failure.
                                String ResponseCode = jobject.getString("ResponseCode");
                                jobject.getString("Error");
                                String Result = jobject.getString("Result");
                                // String.matches compares the whole string as a regex, so only a
                                // ResponseCode of exactly OK takes this branch.
                                if (ResponseCode.matches("OK")) {

                                    // getJSONArray throws when SMS is missing, which sends the
                                    // response to the catch and to showLoadError.
                                    JSONArray jarray = jobject.getJSONArray("SMS");
                                    if (jarray != null && jarray.length() > 0) {
                                        CommunicationArray event = null;
                                        for (int i = 0; i < jarray.length(); i++) {
                                            event = new Gson().fromJson(jarray.getJSONObject(i).toString(), CommunicationArray.class);
                                            communicationarray.add(event);
                                        }
                                    }
                                    // A fresh adapter over the current page is built on every
                                    // success, so the search filter works only over the records of
                                    // that page.
                                    communicationadapter = new CommunicationSmSAdapter(CommunicationSMSClass.this, communicationarray);
                                    lst_vw_.setAdapter(communicationadapter);
                                    // The field is updated only here, after a successful parse, so
                                    // a failed or rejected Prev/Next load leaves the page number
                                    // unchanged.
                                    CommunicationSMSClass.this.page = page;

                                    // Page 0 returning 200 records hides Prev and shows Next. Page
                                    // 3 returning 150 records shows Prev and hides Next.
                                    if (communicationarray.size() > 0) {
                                        isDataAvailable = true;

                                        next.setVisibility(View.GONE);
                                        if (page == 0) {
                                            prev.setVisibility(View.GONE);
                                        } else {
                                            prev.setVisibility(View.VISIBLE);
                                        }

                                        // a full page means more records may follow
                                        if (communicationarray.size() == 200) {
                                            next.setVisibility(View.VISIBLE);
                                        }

                                        tvMsg.setVisibility(View.GONE);
                                        lst_vw_.setVisibility(View.VISIBLE);
                                        lst_vw_.setAdapter(communicationadapter);
                                    } else {
                                        // An empty page still becomes the current page at the line
                                        // above. Prev stays visible past page 0, so the user can
                                        // step back from it, while Next stays hidden.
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
                                    // A non-OK code shows the server's Result text. The adapter is
                                    // not rebuilt and the page number does not move.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CommunicationSMSClass.this);
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                @Override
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
                    public void onErrorResponse(VolleyError nclerror) {
                        // A failed request closes the progress dialog and shows an alert.
                        utilObj.hideProgressDialog();
                        // With no connection, the empty-state image and the internet alert are
                        // shown. Any other error shows the generic load-failure alert.
                        if (nclerror instanceof NoConnectionError) {
                            tvMsg.setVisibility(View.VISIBLE);
                            lst_vw_.setVisibility(View.GONE);
                            utilObj.intenetAlert(CommunicationSMSClass.this);
                        } else {
                            showLoadError();
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // No extra headers are added to the request.
                        Map<String, String> headers = new HashMap<String, String>();
                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        // Returns no form parameters; the data travels only in the body returned
                        // by getBody.
                        return new HashMap<>();
                    }

                    @Override
                    public byte[] getBody() throws AuthFailureError {

                        // The body is the JSON text encoded with the platform default charset, as
                        // String.getBytes() does.
                        byte[] body = CommJson.toString().getBytes();
                        Log.d("TAG", "getBody: "+body);
                        return body;
                    }
                };
                // The arguments are timeout in ms, retry count and backoff. The default Volley
                // timeout is used, and one retry is allowed.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // One queue is created on the first load and reused.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this);
                }
                requestQueue.add(stringRequest);

            } else {
                // Without a network, the alert is shown and the list and page are left as they
                // were.
                utilObj.intenetAlert(getApplication());
            }
        } else {

            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }
}
