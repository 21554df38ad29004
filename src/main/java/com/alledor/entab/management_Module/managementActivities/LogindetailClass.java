/*
 * Shows one page of login details fetched from the JGetLoginDetails service, with Next and Prev
 * paging and a text filter over the rows on screen. The LOGIN extra becomes the request's Flag and
 * part of the hashed string, and the TITLE extra becomes the header text. load_url posts a JSON
 * body through a shared Volley queue. Its response callback rebuilds the list and adapter, decides
 * which paging buttons show and records loadedPage; its error callback rolls page back to that
 * value. The search listeners read the adapter field each time they fire, so they work on the
 * latest page and do nothing before the first page arrives.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.LoginDetailAdapter_mnt;
import com.alledor.entab.model.LoginDetailsArray;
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

public class LogindetailClass extends Activity implements View.OnClickListener {

    ListView lst_vw_;
    /**
     * Holds the rows of the current page only. load_url empties it before each request, and the
     * response callback refills this same list from GetDetails.
     */
    ArrayList<LoginDetailsArray> logindetailsarray;
    private UtilInterface utilObj;
    TextView btn_home, btn_bck, donesearch, search_icon, hdr_topic;
    ImageView tvMsg;
    private TextView next, prev;
    private EditText edittextsearch;
    /**
     * Zero-based index of the page requested. Next and Prev change it before they call load_url.
     */
    private int page = 0;

    /**
     * Set false when a page comes back empty, which turns Next into a no-op. Any later non-empty
     * page sets it true again.
     */
    private boolean isDataAvailable = true;
    /**
     * Last page index the server answered with ResponseCode OK. The error callback copies it back
     * into page, so a failed Next or Prev does not leave the index moved.
     */
    private int loadedPage = 0;
    /**
     * Created by the first load_url that gets past the session and network checks, then reused,
     * and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    String TITLE;
    String strAssgnType;/** Passed to the service call as Flag */
    String type;
    LinearLayout searchlayout;
    /**
     * Null until the first OK response, then replaced by a new instance for every page loaded.
     */
    LoginDetailAdapter_mnt loginadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_details);
        // Setting the status bar colour needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
        }
        // Must be set before init, because init's first page load uses it for the network check,
        // the hash and the progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Created before init so that load_url can clear it.
        logindetailsarray = new ArrayList<LoginDetailsArray>();
        init();
    }

    private void init() {
        Typeface normal_face = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface right_white_medium =
                Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface custombold = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        // getExtras() must be non-null here, so the starting Intent has to carry the LOGIN, TYPE
        // and TITLE extras.
        Bundle b = getIntent().getExtras();
        strAssgnType = b.getString("LOGIN");
        type = b.getString("TYPE");
        TITLE = b.getString("TITLE");

        // The request starts before the views below are looked up. Volley delivers its callbacks
        // later on the main thread, after init has returned, and only then do they touch lst_vw_,
        // next, prev and tvMsg.
        load_url(page);

        RelativeLayout toplayout = (RelativeLayout) findViewById(R.id.idTop);
        RelativeLayout headerlayout = (RelativeLayout) findViewById(R.id.hdr);
        RelativeLayout bottomlayout = (RelativeLayout) findViewById(R.id.relBottom);

        headerlayout.setBackgroundColor(Color.parseColor("#dfc75d"));
        bottomlayout.setBackgroundColor(Color.parseColor("#dfc75d"));

        ImageView headerTextLogin = (ImageView) findViewById(R.id.headerTextLogin11);
        headerTextLogin.setImageDrawable(getResources().getDrawable(R.drawable.logo));

        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);

        btn_home.setTextColor(Color.BLACK);
        btn_bck.setTextColor(Color.BLACK);

        // Image shown in place of the list when a page or a filter leaves no rows.
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        btn_home.setTypeface(custombold);
        btn_bck.setTypeface(right_white_medium);

        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        searchlayout = (LinearLayout) findViewById(R.id.layoutsearch);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);

        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setTextColor(Color.BLACK);

        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(custombold);

        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setTypeface(normal_face);
        search_icon.setVisibility(View.VISIBLE);

        next = (TextView) findViewById(R.id.assignmentbtnNext);
        prev = (TextView) findViewById(R.id.assignmentBtnPrev);
        next.setTextColor(Color.BLACK);
        prev.setTextColor(Color.BLACK);
        prev.setTypeface(right_white_medium);
        next.setTypeface(right_white_medium);

        next.setOnClickListener(this);
        prev.setOnClickListener(this);

        hdr_topic.setText(TITLE);
        // The cursor stays hidden until the field is tapped.
        edittextsearch.setCursorVisible(false);

        edittextsearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                edittextsearch.setCursorVisible(true);
            }
        });

        edittextsearch.addTextChangedListener(new TextWatcher() {

            // Every text change swaps the search icon for the done button and registers an
            // identical click handler on it again.
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {

                                                  @Override
                                                  public void onClick(View arg0) {
                                                      if (loginadapter != null) {
                                                          loginadapter.filter_empty(" ");
                                                      }
                                                      edittextsearch.clearComposingText();
                                                      // Clearing the text fires onTextChanged and
                                                      // afterTextChanged again, which show the done button
                                                      // and filter on the empty string. The visibility
                                                      // lines after this run later and so win, leaving the
                                                      // search icon shown and the done button hidden.
                                                      edittextsearch.getText().clear();
                                                      search_icon.setVisibility(View.VISIBLE);
                                                      donesearch.setVisibility(View.GONE);
                                                      tvMsg.setVisibility(View.GONE);
                                                      edittextsearch.invalidate();
                                                      lst_vw_.setVisibility(View.VISIBLE);
                                                  }
                                              }
                );
            }
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                // Before the first page arrives there is no adapter, so typing filters nothing.
                if (loginadapter == null) {
                    return;
                }
                String text = edittextsearch.getText().toString();
                loginadapter.filter(text);
                // get_counts is read after filtering. A filter that leaves zero rows shows tvMsg
                // and hides the list; any other count does the reverse.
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

        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btn_home:
                // Returns result code 111 to the caller before finishing. btn_bck finishes without
                // setting a result.
                setResult(111);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.assignmentbtnNext:
                // Next needs a login token, a last page that was not empty, and a connection. page
                // is incremented before the request, so on a Volley error the error callback
                // restores it from loadedPage.
                if (Singlton.getInstance().logintoken != null) {
                    if (isDataAvailable == true) {
                        if (utilObj.checkingNetworkConncetion(this.getApplication()) == 1) {
                            page = page + 1;
                            load_url(page);
                        } else {
                            utilObj.intenetAlert(this.getApplication());
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(this);
                }

                break;
            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    // Prev is ignored on page 0, so page never goes below zero.
                    if (page != 0) {
                        if (utilObj.checkingNetworkConncetion(this.getApplication()) == 1) {
                            page = page - 1;

                            load_url(page);
                        } else {
                            utilObj.intenetAlert(this.getApplication());
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(this);
                }

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 100 closes this screen as well.
        if (requestCode == 100) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applies the same pull_in and pull_out transition that the back button uses.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so that queued requests are not processed after the
            // screen closes.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void load_url(int page) {
        // Any other value from checkingNetworkConncetion counts as offline.
        int ONLINE=1;
        // Without a login token or a connection nothing is cleared or sent. The else branches show
        // a session-expired or internet alert instead.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(this.getApplication()) == ONLINE) {
                logindetailsarray.clear();
                // The hash input joins AcaStart, SchoolId, UID, the Flag and the page index with
                // '|' in that order, for example A|S|U|F|2 for page 2. The body carries the same
                // values beside it. this.page here and the page parameter in PageNo hold the same
                // value, because every caller passes the field.
                String hashcode = utilObj.encrypt(Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().UID + "|" + strAssgnType + "|" + this.page);
                JSONObject LoginJson = new JSONObject();
                try {
                    LoginJson.put("Acastart", Singlton.getInstance().AcaStart);
                    LoginJson.put("SchoolID", Singlton.getInstance().SchoolId);
                    LoginJson.put("UID", Singlton.getInstance().UID);
                    LoginJson.put("PageNo", page);
                    LoginJson.put("Flag", strAssgnType);
                    LoginJson.put("Hashcode", hashcode);
                    Log.d("TAG", "LoginJson: "+LoginJson);
                    Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLoginDetails");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                {
                    utilObj.showProgressDialog(this,"Loading Login Details...");
                }
                // The page parameter is captured by the callbacks below, so each response is tied
                // to the index it asked for.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetLoginDetails",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("VOLLEY", response);
                                try {
                                    if (response != null && response.length() > 0) {
                                        // Hidden before parsing, so the dialog is gone whichever
                                        // follows: the page, an alert or the parse-failure toast.
                                        utilObj.hideProgressDialog();
                                        final JSONObject studentinfo = new JSONObject(response);
                                        // getString throws if a key is missing; the catch then
                                        // hides the dialog and says the details did not load.
                                        String respcode = studentinfo.getString("ResponseCode");
                                        String error = studentinfo.getString("Error");
                                        String result = studentinfo.getString("Result");

                                        // matches takes a regex, here the literal OK, and needs
                                        // the whole code to equal it. Any other code shows Result
                                        // in an alert and leaves loadedPage, the adapter and the
                                        // paging buttons unchanged.
                                        if (respcode.matches("OK")) {
                                            // Only an OK answer moves loadedPage.
                                            loadedPage = page;
                                            JSONArray schoolarr = studentinfo.getJSONArray("GetDetails");
                                            if (schoolarr != null && schoolarr.length() > 0) {
                                                for (int i = 0; i < schoolarr.length(); i++) {
                                                    // Gson maps each array element field by field into a
                                                    // LoginDetailsArray.
                                                    LoginDetailsArray p = new Gson().fromJson(schoolarr.getJSONObject(i).toString(), LoginDetailsArray.class);
                                                    logindetailsarray.add(p);
                                                }
                                            }

                                            // A fresh adapter for each page. The search listeners
                                            // pick it up through the field.
                                            loginadapter = new LoginDetailAdapter_mnt(LogindetailClass.this, logindetailsarray);

                                            lst_vw_.setAdapter(loginadapter);

                                            if (logindetailsarray.size() > 0) {
                                                isDataAvailable = true;
                                                // Next shows only when the page holds exactly 30
                                                // rows, which is taken as a full page. For example,
                                                // page 0 with 30 rows hides Prev and shows Next,
                                                // page 1 with 30 rows shows both, and page 2 with 12
                                                // rows shows Prev and hides Next.
                                                next.setVisibility(View.INVISIBLE);
                                                if (page == 0) {
                                                    prev.setVisibility(View.INVISIBLE);
                                                    next.setVisibility(View.INVISIBLE);
                                                } else {
                                                    prev.setVisibility(View.VISIBLE);

                                                }
                                                if (logindetailsarray.size() == 30) {
                                                    next.setVisibility(View.VISIBLE);

                                                }
                                                tvMsg.setVisibility(View.GONE);
                                                lst_vw_.setVisibility(View.VISIBLE);
                                                lst_vw_.setAdapter(loginadapter);

                                            } else {
                                                // An empty page hides Next and sets
                                                // isDataAvailable false, so Next does nothing until
                                                // a non-empty page loads; Prev shows after the first page.
                                                isDataAvailable = false;
                                                tvMsg.setVisibility(View.VISIBLE);
                                                lst_vw_.setVisibility(View.GONE);

                                                if (page == 0) {
                                                    prev.setVisibility(View.INVISIBLE);
                                                    next.setVisibility(View.INVISIBLE);
                                                } else {
                                                    prev.setVisibility(View.VISIBLE);
                                                    next.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else {
                                            final AlertDialog.Builder alertBox = new AlertDialog.Builder(LogindetailClass.this);
                                            alertBox.setTitle("");
                                            alertBox.setMessage(result);
                                            // The OK button only dismisses the alert.
                                            alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }

                                            });
                                            alertBox.show();
                                        }
                                    } else {
                                        // An empty body only hides the dialog; page and the
                                        // adapter on screen stay as they are.
                                        utilObj.hideProgressDialog();
                                    }
                                } catch (Exception e) {
                                    // Exceptions from parsing the body or reading its fields end
                                    // up here.
                                    utilObj.hideProgressDialog();
                                    Toast.makeText(getApplicationContext(), "Unable to load login details.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Hides the dialog on every error, returns to the last loaded
                                // page index and tells the user the page did not load.
                                utilObj.hideProgressDialog();
                                LogindetailClass.this.page = loadedPage;
                                Toast.makeText(getApplicationContext(), "Unable to load login details.", Toast.LENGTH_SHORT).show();
                                if (error instanceof NoConnectionError) {

                                }
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // No extra headers are sent.
                        Map<String, String> headers = new HashMap<String, String>();

                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        // Returns no form parameters; the overridden getBody supplies the whole
                        // body instead.
                        Map<String, String> params = new HashMap<String, String>();

                        return params;
                    }

                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        // The body is the JSON text, encoded with the platform default charset by
                        // String.getBytes().
                        byte[] body = LoginJson.toString().getBytes();
                        Log.d("TAG", "getBody: "+body);
                        return body;
                    }
                };
                // Uses an initial timeout of zero milliseconds and one retry, with the default
                // backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // One request queue is created on the first page load and reused.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                // Adding the request to the queue starts it; its callbacks arrive on the main
                // thread.
                requestQueue.add(stringRequest);
            } else {
                utilObj.intenetAlert(getApplication());
            }
        }else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }
}
