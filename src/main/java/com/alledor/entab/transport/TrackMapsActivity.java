/*
 * Shows a parent the tracked path and latest position of a bus route on a Google map. onCreate
 * asks for location permission, loads the map asynchronously and requests the parent's route list.
 * notifyThechange merges duplicate routes by id and calls callAsynchronusTask, whose Timer posts
 * loadDataonMap to the main thread every 10 seconds. Each poll POSTs to jGetRoute, appends the
 * valid coordinates to the shared points list, and drawMarker redraws a polyline and a marker at
 * the last point. The static timer is cancelled before each restart, when a route is picked, when
 * the server reports no records, on back and on destroy.
 */
package com.alledor.entab.transport;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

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
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackMapsActivity extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Assigned in onMapReady and null until then; SetCurrent returns early while it is still null.
     */
    private GoogleMap mMap;
    TextView btn_bck, btn_menu, hdr_topic, icon;
    Typeface typeface6, typeface2, font_txt;
    ListView routelist;
    /**
     * Raw rows from jGetStudentListforParents, one per response element. The same route id can
     * appear more than once, and the list grows with every fetch because it is never cleared.
     */
    ArrayList<Modal_PND> list_mdl;
    /**
     * Parallel to listUniqueId: index i in both lists is the same route, and list-view positions
     * and selectedRoute index into both.
     */
    ArrayList<String> listUniqueName;
    ArrayList<String> listUniqueId;
    ArrayAdapter adapter;
    Marker currentMarker;
    String date_str;
    ArrayList<PickAndDropArray> AllWayPoints;
    /**
     * Last parsed coordinate; optDouble yields NaN for a missing or non-numeric field, which the
     * parse loop then skips.
     */
    Double latitude, longitude;
    /**
     * Route coordinates built up across polls: each response is appended, and the list is cleared
     * only when a route is picked from the list.
     */
    ArrayList<LatLng> points;
    /**
     * Last point drawn by drawMarker, used as the camera target.
     */
    LatLng Currentposition;
    private RequestQueue requestQueue;
    /**
     * Index of the route being polled; it starts at 0, so the first unique route is tracked until
     * another is picked.
     */
    private int selectedRoute;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult passes it on to
     * super.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1001;

    private UtilInterface utilObj;

    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084; //it's a unique number assign it
    /**
     * Static, so every instance of this activity shares and cancels the same polling timer.
     */
    public static Timer timerTrackactivity;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Created during construction on the main thread, so the runnables posted here run on the UI
     * thread, where map and view calls are allowed.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_maps);

        // Status bar colouring needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }
        AllWayPoints = new ArrayList<>();
        points = new ArrayList<>();

        // Runtime permission requests exist only from API 23; older versions grant location from
        // the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later on the main thread; until then mMap is null.
        mapFragment.getMapAsync(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When overlay permission is missing, the system settings screen opens; its result is
            // dropped in onActivityResult.
            if (!Settings.canDrawOverlays(this)) {
                //If the draw over permission is not available open the settings screen
                //to grant the permission.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION.trim(),
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }
        }

        // Must be set before getTherouteDetails, which calls utilObj for the network check and the
        // token.
        utilObj = (UtilInterface) InstanceFactory. getInstance().getServiceObject("util");

        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");

        list_mdl = new ArrayList<>();
        listUniqueName = new ArrayList<>();
        listUniqueId = new ArrayList<>();

        btn_bck = findViewById(R.id.btn_bck);
        btn_menu = findViewById(R.id.btn_menu);
        icon = findViewById(R.id.icon);
        icon.setTextColor(Color.WHITE);
        icon.setTypeface(typeface6);
        btn_menu.setTypeface(typeface6);
        btn_bck.setTypeface(typeface2);

        hdr_topic = findViewById(R.id.hdr_topic);
        hdr_topic.setTypeface(font_txt);
        routelist = findViewById(R.id.routelist);

        // The request runs before date_str is set below. This works because the response, and so
        // any loadDataonMap that uses date_str, can only arrive after onCreate has returned.
        getTherouteDetails();
        Date currentTime = Calendar.getInstance().getTime();
        Log.d("dateeee", currentTime.toString());

        // The date is fixed when the activity is created, so polls keep sending that day even if
        // the activity stays open past midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        date_str = formatter.format(currentTime);
        Log.d("date_strr", "" + date_str);

        btn_bck.setOnClickListener(this);
        btn_menu.setOnClickListener(this);

    }


    /**
     * Manipulates the Map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Starting camera position on a fixed coordinate until SetCurrent can move it to the
        // device location.
        LatLng delhi = new LatLng(28.7041, 77.1025);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(delhi));
        // Called here as well as from checkLocationSettings because either may finish first, and
        // SetCurrent does nothing until both the map and the permission are ready.
        SetCurrent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bck:
                // With a login token, returns to the dashboard and clears the activities above it.
                // Otherwise it opens the splash screen and leaves this activity running.
                if (Singlton.getInstance().logintoken != null) {
                    Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), SplashScreen.class));
                }
                break;
            case R.id.btn_menu:
                // The menu button toggles the route list between shown and hidden.
                if (routelist.getVisibility() == View.VISIBLE) {
                    routelist.setVisibility(View.GONE);
                } else {
                    routelist.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void getTherouteDetails() {
        // Runs only when the network check returns 1; otherwise nothing is requested and no
        // message is shown.
        if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {

            // The UID goes in the path both in plain form and encrypted as the last segment.
            String tokandSatus = utilObj.encrypt(Singlton.getInstance().UID + "");
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStudentListforParents/" + Singlton.getInstance().UID + "/" +
                    tokandSatus;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEY", response);
                    if (response != null) {
                        try {
                            try {
                                // The body must be a JSON array. A missing BusRouteName or
                                // BusRouteID makes getString throw, which ends the loop with the
                                // earlier rows already added and skips notifyThechange.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    Modal_PND mdl = new Modal_PND();
                                    mdl.setBusRouteName(obj.getString("BusRouteName"));
                                    mdl.setRouteId(obj.getString("BusRouteID"));
                                    list_mdl.add(mdl);
                                }
                                notifyThechange();
                            } catch (JSONException e) {
                                Toast.makeText(TrackMapsActivity.this.getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(TrackMapsActivity.this.getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                            ex.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    boolean status = error instanceof NoConnectionError;
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };

            // Timeout of 0 ms, one retry, backoff multiplier 1.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
            // A single queue is created lazily and shared by both kinds of request; onDestroy
            // stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(stringRequest);
        }
    }

    private void notifyThechange() {
        if (list_mdl != null && list_mdl.size() > 0) {

            // Merges routes by id, and the first name seen for an id wins. For example, rows for
            // two children on route id 7 give one list entry, and repeat fetches add nothing new.
            for (int i = 0; i < list_mdl.size(); i++) {
                if (!listUniqueId.contains(list_mdl.get(i).getRouteId())) {
                    listUniqueId.add(list_mdl.get(i).getRouteId());
                    listUniqueName.add(list_mdl.get(i).getBusRouteName());
                }
            }

            // Each run selects the current route (the first until another is picked), restarting
            // polling on it and showing its name in the header.
            if (listUniqueId != null && listUniqueId.size() > 0) {
                // Each fetch, including the one made in onPause, restarts polling on the route
                // currently selected.
                callAsynchronusTask(listUniqueId.get(selectedRoute), listUniqueName.get(selectedRoute));
                hdr_topic.setText(listUniqueName.get(selectedRoute));
            }


            Log.d("TAG", "notifyThechange: " + listUniqueName.size());
            // A new adapter is built on every call over the same listUniqueName instance.
            adapter = new ArrayAdapter<String>(this, R.layout.dropdown_item_text, listUniqueName) {
                @Override
                public View getView(int pos, View convertView, ViewGroup parent) {

                    View view = super.getView(pos, convertView, parent);

                    // alternate row backgrounds
                    if (pos % 2 == 1) {
                        view.setBackgroundColor(Color.parseColor("#eef2f1"));
                    } else {
                        view.setBackgroundColor(Color.parseColor("#e6f4fd"));
                    }

                    return view;
                }
            };

            routelist.setAdapter(adapter);

            routelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Stops polling the old route and clears its points and the map, so the old
                    // path is not joined to the new route's path.
                    if (timerTrackactivity != null) {
                        timerTrackactivity.cancel();
                    }
                    points.clear();
                    mMap.clear();
                    selectedRoute = position;
                    String id = listUniqueId.get(position);
                    hdr_topic.setText(listUniqueName.get(position));
                    callAsynchronusTask(id,listUniqueName.get(position));
                    routelist.setVisibility(View.GONE);

                }
            });

        }
    }

    public void callAsynchronusTask(String id,String name) {

        // stop a previously started polling timer before replacing it
        if (timerTrackactivity != null) {
            timerTrackactivity.cancel();
        }
        //set timer to call the runnable every 10 sec to get route
        timerTrackactivity = new Timer();
        // The TimerTask runs on the Timer's own thread, so it only posts to handler; the request
        // and all map drawing then happen on the main thread.
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // Any exception from a poll is caught and discarded so it does not
                            // escape the main-thread runnable.
                            loadDataonMap(id, name);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        };
        // A delay of 0 gives an immediate first poll, then one every 10000 ms. A cancelled Timer
        // cannot be scheduled again, which is why a new Timer is created each time.
        timerTrackactivity.schedule(doAsynchronousTask, 0, 10000);
    }

    public void loadDataonMap(String routeId, String rName) {
        AllWayPoints.clear();
        // Polling sends requests only while a login token exists.
        if (Singlton.getInstance().logintoken != null) {

            // The token encrypts UID, date_str and the route id joined with "|" (for example UID
            // 42 and route 7 give "42|" + date_str + "|7"). The same three values also appear in
            // plain form in the URL.
            String tokandSatus = utilObj.encrypt(Singlton.getInstance().UID + "|" + date_str + "|" + routeId);
            Log.d("TAG", "loadDataonMap: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetRoute/" + Singlton.getInstance().UID + "/" +
                    date_str + "/" + routeId + "/" + tokandSatus);
            if (utilObj.checkingNetworkConncetion(TrackMapsActivity.this) == 1) {
                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetRoute/" + Singlton.getInstance().UID + "/" +
                        date_str + "/" + routeId + "/" + tokandSatus;

                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("VOLLEY", "TrackMaps  >>>>> " + response);

                        if (response != null) {
                            try {
                                try {
                                    // A body that is not a JSON array throws here, so the "No
                                    // Record Found" check below is reached only when the text
                                    // parses as an array.
                                    JSONArray jsonArray = new JSONArray(response);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        JSONObject obj2 = (JSONObject) jsonArray.get(i);
                                        latitude = obj2.optDouble("Latitude");
                                        longitude = obj2.optDouble("Longitude");
                                        Log.d("latlong", latitude + " ," + longitude);
                                        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
                                            continue;
                                        }
                                        points.add(new LatLng(latitude, longitude));
                                    }
                                    // With no records, a fallback marker is shown and polling
                                    // stops. It starts again only when a route is picked or a
                                    // later route-list fetch calls notifyThechange.
                                    if (response.contains("No Record Found")) {
                                        Toast.makeText(TrackMapsActivity.this, "Route Data Is Not Available", Toast.LENGTH_SHORT).show();
                                        norecordfound();
                                        Log.e("YesIm", "in side no record found");
                                        if (timerTrackactivity != null) {
                                            timerTrackactivity.cancel();
                                        }
                                    } else {
                                        // Receives the whole list built up across polls, not just
                                        // this response's points.
                                        drawMarker(points, rName);
                                    }

                                } catch (JSONException e) {
                                    Toast.makeText(TrackMapsActivity.this.getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            } catch (Exception ex) {
                                Toast.makeText(TrackMapsActivity.this.getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        boolean status = error instanceof NoConnectionError;
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        return params;
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(this);
                }
                requestQueue.add(stringRequest);
            }
        }
    }


    /**
     * Adds a green marker, keeps it as currentMarker so drawMarker can clear it, then jumps to the
     * point and animates to zoom 15.
     */
    public void setMarker(Double lat, Double lon) {

        LatLng bus = new LatLng(lat, lon);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                .position(bus)
                .draggable(false)
                .title("Current Bus Position");
        currentMarker = mMap.addMarker(markerOptions);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(bus));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bus, 15));

    }

    @Override
    protected void onPause() {
        Log.d("TAG", "onPause: mmmPP");
        // Every pause requests the route list again; its response calls notifyThechange, which
        // restarts the timer even while paused.
        getTherouteDetails();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("TAG", "onPause: mmmRR");

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay-permission result is consumed here; every other request code goes to super.
        if (requestCode != CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is static, so it must be cancelled here or it would keep posting polls after
        // destroy. Stopping the queue halts its dispatchers.
        if (timerTrackactivity != null) {
            timerTrackactivity.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; polling is then stopped and FloatingViewService is started.
        super.onBackPressed();
        if (timerTrackactivity != null) {
            timerTrackactivity.cancel();
        }
        startService(new Intent(TrackMapsActivity.this, FloatingViewService.class));

    }

    /**
     * Returns false whenever fine location is not yet granted, after showing the rationale or
     * making the request. It returns true only when already granted, and then it also checks the
     * device location settings.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationaleDialog();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            checkLocationSettings();
            return true;
        }
    }

    /**
     * OK makes the same permission request as checkLocationPermission; Cancel only closes the
     * dialog.
     */
    private void showPermissionRationaleDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Location Permission Needed")
                .setMessage("Please enable location for this feature.")
                .setPositiveButton("OK", (dialog, which) ->
                        ActivityCompat.requestPermissions(TrackMapsActivity.this,
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION))
                .setNegativeButton("Cancel", (dialog, which) -> { })
                .show();
    }

    /**
     * Asks for high-accuracy settings. On success it centres on the device; a resolvable failure
     * opens the system dialog under REQUEST_CHECK_SETTINGS; other failures are ignored.
     */
    private void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, locationSettingsResponse -> SetCurrent());

        task.addOnFailureListener(this, e -> {
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(TrackMapsActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        });
    }

    /**
     * Needs a ready map and fine-location permission, a best enabled provider, and coarse
     * permission too. If any is missing, or there is no last known fix, the camera and map stay as
     * they are.
     */
    private void SetCurrent() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String locationProvider;

        if (mMap == null || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationProvider = lm.getBestProvider(new Criteria(), true);
        if (locationProvider == null) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Location location = lm.getLastKnownLocation(locationProvider);
            if (location != null) {
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 20 is a close street-level view.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 20));
                mMap.addMarker(new MarkerOptions().position(currentLatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));            }
        }


    }

    private void norecordfound() {
        // Fixed fallback position, shown at zoom 15 when the server has no route data.
        LatLng latlng = new LatLng(28.631741,77.220503);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
        mMap.addMarker(new MarkerOptions()
                .position(latlng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
    }

    /**
     * With no points, the map is left as it is.
     */
    private void drawMarker(ArrayList<LatLng> points, String mytitle) {
        if (points.isEmpty()) {
            return;
        }
        // The map is cleared only once currentMarker exists, so the first draw keeps the markers
        // that SetCurrent or norecordfound added.
        if (currentMarker != null) {
            currentMarker.remove();
            mMap.clear();
        }
        Log.d("TAG", "drawMarker: " + points.size());
        PolylineOptions polylineOptions = new PolylineOptions();
        MarkerOptions markerOptions = new MarkerOptions();
        polylineOptions.color(Color.BLUE);

        // The polyline gets every point, while the single MarkerOptions is moved on each pass. For
        // points A, B, C this draws the line A–B–C with one titled marker at C.
        for (int j = 0; j < points.size(); j++) {
            polylineOptions.add(points.get(j));
            markerOptions.position(points.get(j)).title(mytitle);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            Currentposition = points.get(j);
        }

        currentMarker = mMap.addMarker(markerOptions);
        mMap.addPolyline(polylineOptions);
        // Centres on the last point first, then animates in to zoom 18.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(Currentposition));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Currentposition, 18));
    }

}
