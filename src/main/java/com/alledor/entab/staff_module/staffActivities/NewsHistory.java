/*
 * Staff screen that downloads the news history from the server and lists it. onCreate fetches the
 * util service and calls init to bind and style views. It then calls loadUrl, which checks the
 * session token and the network before LoadNewsHistory posts a JSON body to jGetNewsHistory
 * through a Volley queue that is created on first use. The response callback turns each
 * MessageDetails entry into a NewsModal and hands the list to NewsHistoryAdapter on the
 * RecyclerView, showing tvStatusMsg when nothing came back. onResume reloads the list each time
 * the screen returns, and onDestroy stops the queue.
 */
package com.alledor.entab.staff_module.staffActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.staff_module.staffAdapter.NewsHistoryAdapter;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.staff_module.staffModel.NewsModal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that onClick can handle the back and home ids in one switch.
 */
public class NewsHistory extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences loginRetrieve;
    private UtilInterface utilObj;
    FrameLayout add_leave;
    TextView create_news;
    RelativeLayout save_layout;
    private RecyclerView recyclerView;
    ArrayList<NewsModal> newsHistoryArrayList;
    NewsHistoryAdapter adapter;
    ImageView tvStatusMsg;
    /**
     * Shared between LoadNewsHistory, which fills it, and the request's getBody, which reads it
     * when Volley sends the request.
     */
    JSONObject jsonObject;
    String messagetitles;
    JSONArray jsonArray;
    private TextView hdr_topic;
    LinearLayout bottomLayout;
    /**
     * Created on the first load and reused by later reloads, so repeated loads share one queue.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_history);

        // The util service is needed before loadUrl, because both loadUrl and LoadNewsHistory call
        // it for network checks and alerts.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // init must come first because the response callback writes into recyclerView and
        // tvStatusMsg, which init looks up.
        init();
        loadUrl();
    }

    public void init() {
        Typeface Font1, Font2, Font4, Font6;
        Font1 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Font2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Font4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Font6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical and not reversed, so the first entry of MessageDetails appears at the top.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        hdr_topic = findViewById(R.id.tvWelcome);
        bottomLayout = findViewById(R.id.bottomLayout);

        TextView txthome = findViewById(R.id.btnHome);
        TextView txtBack = findViewById(R.id.btnback);
        TextView txtEdit = findViewById(R.id.icon);
        txtBack.setTextColor(Color.WHITE);
        txthome.setTextColor(Color.WHITE);
        txtEdit.setTextColor(Color.WHITE);

        txtEdit.setTypeface(Font6);
        txthome.setTypeface(Font4);
        txtBack.setTypeface(Font2);
        hdr_topic.setText("News");

        hdr_topic.setTypeface(Font1);
        tvStatusMsg = findViewById(R.id.tvStatusMsg);
        create_news = findViewById(R.id.create_news);
        create_news.setTypeface(Font6);
        save_layout = findViewById(R.id.save_layout);
        create_news.setTextColor(Color.WHITE);

        bottomLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);
            }
        });

        // Opens NewsActivity and finishes this screen, so going back from there does not return
        // here.
        save_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(NewsHistory.this, NewsActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Colouring the status bar needs API 21 or newer, and it only takes effect once the window
        // draws system bar backgrounds and is no longer translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(NewsHistory.this, R.color.Statusbar));
        }
    }

    public void loadUrl() {
        // A null token sends the user to the session-expiry alert instead of loading.
        if (Singlton.getInstance().logintoken != null) {
            int getStatus = utilObj.checkingNetworkConncetion(this);
            // Only a status of 1 goes on to load; any other value shows the internet alert.
            if (getStatus == 1) {
                LoadNewsHistory();

            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(NewsHistory.this);
        }
    }

    public void LoadNewsHistory() {
        // The dialog is held in a one-element final array so the anonymous response and error
        // listeners can reach it and dismiss it.
        final ProgressDialog[] progressDialog = new ProgressDialog[1];
        progressDialog[0] = new ProgressDialog(new ContextThemeWrapper(NewsHistory.this, android.R.style.Theme_DeviceDefault));

        // Cancelable, so the user can close the spinner while the request keeps running in the
        // background.
        progressDialog[0].setCancelable(true);
        progressDialog[0].setMessage("Loading...");
        progressDialog[0].setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog[0].show();

        // The token and network are checked again here because onResume calls this method
        // directly, bypassing loadUrl.
        if (Singlton.getInstance().logintoken != null) {
            int getStatus = utilObj.checkingNetworkConncetion(this);
            if (getStatus == 1) {
                try {
                    // SchoolID is always sent as "0". The other two values are turned into text
                    // with string concatenation, so a null AcaStart or UID would be sent as the
                    // text null.
                    jsonObject = new JSONObject();
                    jsonObject.put("SchoolID", "0");
                    jsonObject.put("Acastart", "" + Singlton.getInstance().AcaStart);
                    jsonObject.put("UID", "" + Singlton.getInstance().UID);

                } catch (Exception e) {
                }
                // The queue is built on the first call only, and later calls add to the same
                // queue.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(NewsHistory.this);
                }
                RequestQueue queue = requestQueue;
                StringRequest myReq = new StringRequest(Request.Method.POST,
                        Singlton.getInstance().BaseUrl + "/restserviceimpl.svc/jGetNewsHistory",
                        new Response.Listener<String>() {

                            public void onResponse(String response) {

                                Log.d("onResponse", response);
                                // The dialog is dismissed before parsing, so it closes even if the
                                // reply cannot be parsed.
                                progressDialog[0].dismiss();

                                String jsonString = response;
                                // A new list is made for every reply, so a reload replaces the
                                // shown entries instead of adding to them.
                                newsHistoryArrayList = new ArrayList<>();
                                try {
                                    JSONObject object3 = new JSONObject(jsonString);
                                    object3.optString("Result");
                                    // If MessageDetails is missing or is not an array, this
                                    // throws. The catch then leaves the list empty, and the size
                                    // check below shows tvStatusMsg.
                                    jsonArray = object3.getJSONArray("MessageDetails");

                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object2 = (JSONObject) jsonArray.get(i);
                                            messagetitles = object2.optString("MessageTitles");
                                            // Each NewsModal takes seven fields in this fixed
                                            // order; optString returns an empty string for any key
                                            // the entry lacks. For example, an entry without
                                            // NewsFileNames still becomes a NewsModal whose last
                                            // value is empty.
                                            newsHistoryArrayList.add(new NewsModal(

                                                    object2.optString("MessageTitle"),
                                                    object2.optString("ClassName"),
                                                    object2.optString("MessageFromDates"),
                                                    object2.optString("MessageTillDates"),
                                                    object2.optString("Message"),
                                                    object2.optString("MessageIDs"),
                                                    object2.optString("NewsFileNames")
                                            ));

                                        }

                                    } else {
                                        tvStatusMsg.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception e) {
                                }

                                // This decides visibility from the final list size, so it covers
                                // an empty array and a failed parse alike. Two entries hide the
                                // message; zero entries show it.
                                if (newsHistoryArrayList.size() == 0) {
                                    tvStatusMsg.setVisibility(View.VISIBLE);
                                } else {
                                    tvStatusMsg.setVisibility(View.GONE);
                                }
                                // A new adapter is created for every reply rather than updating
                                // the old one.
                                adapter = new NewsHistoryAdapter(NewsHistory.this, newsHistoryArrayList, utilObj);
                                recyclerView.setAdapter(adapter);
                            }
                        },
                        new Response.ErrorListener() {
                            public void onErrorResponse(VolleyError error) {
                                // On a network or server error, only the dialog is closed; the
                                // list and status view keep whatever they showed before.
                                progressDialog[0].dismiss();
                            }
                        }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        return headers;
                    }

                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        try {
                            return jsonObject.toString().getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            return null;
                        }
                    }

                    // Returns an empty map. The getBody override above builds the body without
                    // calling this method.
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        return params;
                    }
                };
                queue.add(myReq);
            } else {
                // The dialog is closed before the alert so the two do not overlap.
                progressDialog[0].dismiss();
                utilObj.intenetAlert(NewsHistory.this);

            }
        } else {
            // Without a token the spinner is closed and the session-expiry alert is shown; no
            // request is sent.
            progressDialog[0].dismiss();
            ApplicationUtils.alertSessionExpire(NewsHistory.this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the list reflects the server each time the
        // screen becomes active.
        LoadNewsHistory();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a load has started, hence the null check before stopping its
        // dispatchers.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes this screen and plays the pull animations.
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                Intent homescreen = new Intent(getApplicationContext(), Staff_Mainpage.class);
                homescreen.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP removes any activities above Staff_Mainpage if it is already in the
                // task. This screen is then finished as well.
                homescreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homescreen);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is finished and the pull animations are set before the default back handling
        // runs.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
}
