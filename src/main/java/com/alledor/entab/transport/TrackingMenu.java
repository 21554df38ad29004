/*
 * Shows the transport tracking menu and asks the server, once on creation, which menu the user may
 * use. getTheRouteListMenu posts to the route-menu endpoint through a Volley queue kept in a
 * field. For a Value of "1" or "2" the reply opens Pick_N_Drop_Parent at once, passing that value
 * as the Permission extra. For "3" it reveals mapMenuLayout, whose three cards open the
 * pick-and-drop, live-map and tracked-map screens. The back and home buttons close the screen, and
 * onDestroy stops the queue.
 */
package com.alledor.entab.transport;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.gms.location.FusedLocationProviderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackingMenu extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout mapMenuLayout;
    Button placeid;
    TextView hdr_topic, icon;
    LinearLayout bottomLayout;
    Typeface typeface6, font_txt, typeface2, typeface4;
    TextView btn_bck, btn_home;
    CardView card_view2, card_view3, card_view;
    private boolean mLocationPermissionGranted;

    private FusedLocationProviderClient mFusedLocationProviderClient;


    /**
     * Fetched from InstanceFactory under the key "util" in onCreate; used here only to show and
     * hide the loading dialog around the menu request.
     */
    private UtilInterface utilObj; //Util Interface object

    double SelectedLat, SelectedLong;

    //Permission
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private static final int PLACE_PICKER_REQUEST = 1000;

    ArrayList<String> RouteName, RouteNo;

    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_menu);

        // On API 21 and later the app draws the status bar in the stts_prnt colour; the
        // translucent flag has to be cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = TrackingMenu.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }


        // Must be set before getTheRouteListMenu runs, because that method calls it at once to
        // show the progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        typeface6 = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        typeface2 = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        typeface4 = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");

        font_txt = Typeface.createFromAsset(this.getAssets(), "calibri.ttf");

        placeid = (Button) findViewById(R.id.placeid);

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);

        icon = (TextView) findViewById(R.id.icon);
        icon.setTextColor(Color.WHITE);
        icon.setTypeface(typeface6);
        btn_home.setTypeface(typeface4);
        btn_bck.setTypeface(typeface2);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setTypeface(font_txt);

        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        mapMenuLayout = (RelativeLayout) findViewById(R.id.mapMenuLayout);


        bottomLayout.setBackgroundResource(R.color.green_header);

        card_view = (CardView) findViewById(R.id.card_view);
        card_view2 = (CardView) findViewById(R.id.card_view2);
        card_view3 = (CardView) findViewById(R.id.card_view3);

        RouteName = new ArrayList<String>();
        RouteNo = new ArrayList<String>();

        // Back, home and the footer strip share this activity's onClick, while each card below
        // gets its own anonymous listener.
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        // Starts the network request; only a reply Value of 3 makes mapMenuLayout visible, so
        // until then the layout file decides what shows.
        getTheRouteListMenu();

        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens pick-and-drop with Permission "3", the same value the server sends when it
                // chooses to keep the user on this menu.
                Intent intPickDrop = new Intent(TrackingMenu.this, Pick_N_Drop_Parent.class);
                intPickDrop.putExtra("Permission", "3");
                startActivity(intPickDrop);
            }
        });

        card_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent st = new Intent(TrackingMenu.this, TrackMapsActivity.class);
                startActivity(st);
            }
        });

        card_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent st = new Intent(TrackingMenu.this, TrackedOnMap.class);
                startActivity(st);
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Back and home both just finish this screen and return to whatever activity launched it;
        // the footer opens the site in an external viewer through ACTION_VIEW.
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                break;

            case R.id.btn_home:
                finish();
                break;

            case R.id.bottomLayout:
                Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://www.entab.in"));
                startActivity(i);
                break;


        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    /**
     * Posts an empty form to BaseUrl plus the route-menu path and acts on the reply's Value field.
     * The progress dialog is shown first and hidden on every reply and error path. Volley delivers
     * both callbacks on the main thread, so they can touch views and start activities directly.
     */
    private void getTheRouteListMenu() {

        utilObj.showProgressDialog(TrackingMenu.this, "Loading Menu...");


        Log.d("TAG", "LoadTrackingMenu: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetRouteMenuList");

        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetRouteMenuList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // A null or empty body only hides the dialog; a non-empty body hides
                            // it before parsing, so a parse failure below still leaves the dialog
                            // closed.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject jsonObject1 = null;
                                jsonObject1 = new JSONObject(response);
                                // getString throws JSONException if either key is absent; the
                                // catch below then logs it and shows a toast.
                                String ResponseCode = jsonObject1.getString("ResponseCode");
                                String Value = jsonObject1.getString("Value");
                                Log.d("TAG", "onResponse: " + Value);
                                // matches takes a regex that must cover the whole string, so only
                                // exactly "1", "2" or "3" selects a branch; for example " 1" or
                                // "01" falls through and nothing happens beyond hiding the dialog.
                                if (Value.matches("1")) {

                                    // Values 1 and 2 skip this menu and go straight to
                                    // pick-and-drop, passing the value on as Permission; this
                                    // screen stays beneath it on the back stack.
                                    startActivity(new Intent(TrackingMenu.this, Pick_N_Drop_Parent.class).putExtra("Permission", Value));
                                } else if (Value.matches("2")) {

                                    startActivity(new Intent(TrackingMenu.this, Pick_N_Drop_Parent.class).putExtra("Permission", Value));

                                } else if (Value.matches("3")) {
                                    // Only value 3 keeps the user here and reveals the card menu.
                                    mapMenuLayout.setVisibility(View.VISIBLE);

                                }

                            } else utilObj.hideProgressDialog();
                        } catch (Exception e) {
                            Log.e("TAG", "onResponse: could not read menu reply", e);
                            Toast.makeText(TrackingMenu.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Both branches only close the dialog, so the user sees no message for
                        // connection or server errors.
                        if (error instanceof NoConnectionError) {
                            utilObj.hideProgressDialog();
                        } else {
                            utilObj.hideProgressDialog();
                        }


                    }
                }
        ) {

            // No extra headers are added to the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerParams = new HashMap<String, String>();

                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters (none are sent)
                return params;
            }
        };

        // Sets an initial timeout of 0 ms with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is built for each call and kept in the field so that onDestroy can stop it.
        queue = Volley.newRequestQueue(TrackingMenu.this);
        queue.add(postRequest);


    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads started for the menu request; the null check covers a
        // destroy that happens before the queue was built.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
