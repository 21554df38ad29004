/*
 * Shows bus routes for the signed-in parent on a Google map. Route rows are fetched for the stored
 * UID, reduced to unique route IDs, and listed in a list that the menu button shows or hides.
 * Picking a route clears the map and fetches the current day's coordinates for that route, which
 * are drawn as green markers joined by a blue polyline. If no usable points come back, the map
 * falls back to the device's last known location. onMapReady must have set mMap before any drawing
 * runs, and points, AllWayPoints, timer and date_str are shared by the route callbacks.
 */
package com.alledor.entab.transport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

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

public class TrackedOnMap extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Request code passed with the fine-location permission request; both request branches in
     * checkLocationPermission use it.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Coordinates of the most recent row parsed in loadDataonMap; they keep their values between
     * loads and stay null until a first row is read.
     */
    Double latitude, longitude;
    /**
     * Periodic task started per selected route; a route click, an empty route result, back press
     * and onDestroy each cancel it.
     */
    Timer timer;
    /**
     * Coordinates of the selected route in response order; drawMarker joins them into the
     * polyline.
     */
    ArrayList<LatLng> points;
    /**
     * Current day in yyyy-MM-dd form, set in onCreate and placed both in the route-points URL and
     * in the encrypted text.
     */
    String date_str;
    TextView btn_bck, btn_menu, icon, hdr_topic;
    /**
     * Full rows of the last route-points response, parsed with Gson alongside the plain
     * coordinates in points.
     */
    ArrayList<PickAndDropArray> AllWayPoints;
    Typeface typeface2, typeface6, font_txt;
    private UtilInterface utilObj;
    /**
     * Every route row received so far; it is appended to on each fetch and never cleared, so
     * repeated rows are expected.
     */
    ArrayList<Modal_PND> list_mdl;
    ListView routelist;
    /**
     * Distinct route IDs in first-seen order; the index of an ID matches the index of its name in
     * listUniqueName and of its row in the list view.
     */
    ArrayList<String> listUniqueId;
    ArrayList<String> listUniqueName;
    ArrayAdapter<String> adapter;
    /**
     * Set to the last point drawn by drawMarker.
     */
    LatLng Currentposition;
    /**
     * Marker added most recently by drawMarker or setMarker; while it is non-null, the next
     * drawMarker clears the whole map first.
     */
    Marker currentMarker;
    /**
     * Request code for the overlay settings screen; onActivityResult uses it to keep that result
     * away from the superclass.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;

    private GoogleMap mMap;
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use from the application context, so it does not hold this
     * activity; onDestroy stops it and sets it to null, and a later call would build a new one.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracked_on_map);
        // Status bar colouring needs API 21 or above; on older devices the default bar is left as
        // it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(TrackedOnMap.this, R.color.stts_prnt));
        }
        AllWayPoints = new ArrayList<>();
        points = new ArrayList<LatLng>();

        // Runtime permission requests exist only from API 23; on older versions the manifest grant
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();

        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later through onMapReady, so mMap stays null until that callback
        // and nothing in onCreate may draw on it.
        mapFragment.getMapAsync(this);

        // Opens the system screen for drawing over other apps when that permission is missing; the
        // overlay service started on back press depends on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                //If the draw over permission is not available to open the settings screen
                //to grant the permission.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            }
        }

        // utilObj must be set before getTherouteDetails, which uses it for the network check and
        // the encryption.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        list_mdl=new ArrayList<>();
        listUniqueName=new ArrayList<>();
        listUniqueId=new ArrayList<>();
        btn_bck = findViewById(R.id.btn_bck);
        btn_menu = findViewById(R.id.btn_menu);
        icon = findViewById(R.id.icon);
        icon.setTextColor(Color.WHITE);
        icon.setTypeface(typeface6);
        btn_menu.setTypeface(typeface6);
        btn_bck.setTypeface(typeface2);

        hdr_topic=findViewById(R.id.hdr_topic);
        hdr_topic.setTypeface(font_txt);

        routelist=findViewById(R.id.routelist);
        // The fetch is asynchronous; the route list is filled only when its response arrives, and
        // onResume fetches again soon after.
        getTherouteDetails();
        Date currentTime = Calendar.getInstance().getTime();
        Log.d("dateeee", currentTime.toString());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // date_str is only read after a route is picked, so computing it after the route fetch
        // starts is enough.
        date_str = formatter.format(currentTime);
        Log.d("date_strr", date_str);
        btn_bck.setOnClickListener(this);
        btn_menu.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng delhi = new LatLng(28.7041, 77.1025);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(delhi));
        SetCurrent();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                // With a login token present, the dashboard opens in a cleared task and this
                // screen finishes; without one, the splash screen opens and this activity stays on
                // the stack.
                if (Singlton.getInstance().logintoken != null) {
                    Intent dasn = new Intent(getApplicationContext(), Parent_MainPage.class);
                    dasn.addCategory(Intent.CATEGORY_HOME);
                    dasn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(dasn);
                    finish();
                } else {
                    Intent dashboardIntent = new Intent(getApplicationContext(), SplashScreen.class);
                    startActivity(dashboardIntent);
                }
                break;
            case R.id.btn_menu:
                // The menu button toggles the route list between VISIBLE and GONE.
                if (routelist.getVisibility() == View.VISIBLE) {
                    routelist.setVisibility(View.GONE);
                } else {
                    routelist.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Fetches the student rows for the stored UID and adds each row's route name and ID to
     * list_mdl. It does nothing unless the network check returns 1. The UID goes in the URL path
     * both plainly and encrypted, and the request body is empty.
     */
    private void getTherouteDetails() {
        int responcedata = utilObj.checkingNetworkConncetion(getApplication());
        if (responcedata == 1) {
            String encRes = utilObj.encrypt("" + Singlton.getInstance().UID);
            StringRequest getReq2 = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetStudentListforParents/" + Singlton.getInstance().UID + "/" + encRes,
                    response -> {
                        Log.i("VOLLEY", response);
                        if (response != null) {
                            try {
                                // The response must be a JSON array; a missing BusRouteName or
                                // BusRouteID key raises JSONException, which shows the toast
                                // below, and rows added before the failure stay in list_mdl.
                                JSONArray json = new JSONArray(response);
                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject result = json.getJSONObject(i);
                                    Modal_PND data = new Modal_PND();
                                    data.setBusRouteName(result.getString("BusRouteName"));
                                    data.setRouteId(result.getString("BusRouteID"));
                                    list_mdl.add(data);
                                }

                                // Runs only after the whole array is read, so the list is rebuilt
                                // from a complete set of rows.
                                notifyThechange();
                            } catch (JSONException e) {
                                Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } catch (Exception e) {
                                // any other failure while handling the response is ignored
                            }
                        }
                    },
                    error -> {
                        if (error instanceof NoConnectionError) {
                        }
                        // Every Volley error, including a lost connection, shows the same toast.
                        Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> header1 = new HashMap<String, String>();
                    // Declares a JSON content type even though getParams adds no values; all
                    // inputs travel in the URL.
                    header1.put("Content-Type", "application/json");
                    return header1;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // Initial timeout is 0 ms, with Volley's default retry count and backoff multiplier.
            getReq2.setRetryPolicy(new DefaultRetryPolicy(
                    0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // One request queue is shared by all calls.
            RequestQueue queue2 = getRequestQueue();
            queue2.add(getReq2);
        }
    }

    /**
     * Removes duplicates from list_mdl by route ID and binds the names to the list. Example: rows
     * (R1,"A"), (R2,"B"), (R1,"A") give IDs [R1,R2] and names [A,B], and the header shows "A".
     * Because list_mdl keeps growing with each fetch, this keeps the list from repeating. A new
     * adapter is built on each call.
     */
    private void notifyThechange() {
        if (list_mdl != null && list_mdl.size() > 0) {

            for (int i = 0; i < list_mdl.size(); i++) {
                if ((listUniqueId.contains(list_mdl.get(i).getRouteId()))) {
                } else {
                    listUniqueId.add(list_mdl.get(i).getRouteId());
                    listUniqueName.add(list_mdl.get(i).getBusRouteName());
                }
            }
            // The header starts with the first unique route's name until the user picks a route.
            if (listUniqueId!=null && listUniqueId.size()>0){
                hdr_topic.setText(listUniqueName.get(0));
            }
            Log.d("TAG", "notifyThechange: "+listUniqueName.size());

         adapter = new ArrayAdapter<String>(TrackedOnMap.this, R.layout.dropdown_item_text, listUniqueName) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    // Rows alternate colours by position: position 0 gets #e6f4fd, position 1 gets
                    // #eef2f1, and so on.
                    if (position % 2 == 1) {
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The previous route's timer is cancelled before a new one is made, so only
                    // one timer runs per selection.
                    if(timer!=null){
                        timer.cancel();
                    }
                    points.clear();
                    // Clears the markers and polyline of the previous route; mMap must already
                    // have been set by onMapReady.
                    mMap.clear();

                    // The clicked position indexes listUniqueId and listUniqueName alike, since
                    // both were appended together.
                    String plista = listUniqueId.get(position);
                    hdr_topic.setText(listUniqueName.get(position));
                    callAsynchronusTask(plista,listUniqueName.get(position));
                    routelist.setVisibility(View.GONE);
                }
            });

        }
    }
    /**
     * Loads the route once, then starts a timer that fires at once and every 10000 ms. Each tick
     * posts an empty Runnable to a Handler created on the calling thread.
     */
    public void callAsynchronusTask(String route_id, String routename) {
        loadDataonMap(route_id, routename);
        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        timer.schedule(doAsynchronousTask, 0, 10000);
    }
    /**
     * Fetches the current day's points for one route, stores them in points and AllWayPoints, and
     * draws them, or falls back to the device location when none are usable. Nothing happens
     * without a login token or when the network check is not 1.
     */
    public void loadDataonMap(String route_id, String routename) {
        // Both lists are emptied before the request so a reload replaces the previous route's
        // points instead of adding to them.
        AllWayPoints.clear();
        points.clear();
        if (Singlton.getInstance().logintoken != null) {

            // The encrypted text is the UID, date and route ID joined by "|"; for UID 42 and route
            // 7 it reads 42|date|7, where date is the yyyy-MM-dd string.
            String note = Singlton.getInstance().UID + "|" + date_str + "|" + route_id;
            String enc_param_map = utilObj.encrypt(note);
            Log.d("TAG", "loadDataonMap: " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" +
                    "jGetRouteList/" + Singlton.getInstance().UID + "/" + date_str + "/" + route_id + "/" + enc_param_map);
            int responcedata = utilObj.checkingNetworkConncetion(TrackedOnMap.this);

            if (responcedata == 1) {
                StringRequest getReq2 = new StringRequest(Request.Method.POST,
                        Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" +
                                "jGetRouteList/" + Singlton.getInstance().UID + "/" + date_str + "/" + route_id + "/" + enc_param_map,
                        response -> {
                            Log.i("VOLLEY", response);
                            if (response != null) {
                                try {
                                    JSONArray json = new JSONArray(response);
                                    for (int i = 0; i < json.length(); i++) {
                                        JSONObject result = json.getJSONObject(i);
                                        JSONObject jo = (JSONObject) json.get(i);

                                        // optDouble returns NaN for a missing or non-numeric
                                        // value, so such a row still adds a point at NaN
                                        // coordinates.
                                        latitude = jo.optDouble("Latitude");
                                        longitude = jo.optDouble("Longitude");
                                        Log.d("latlong", latitude + " ," + longitude);
                                        points.add(new LatLng(latitude, longitude));
                                        PickAndDropArray data = new Gson().fromJson(json.getJSONObject(i).toString(), PickAndDropArray.class);
                                        AllWayPoints.add(data);

                                    }
                                    // points.isEmpty() is tested first, so latitude, which may
                                    // still be null, is not unboxed for an empty array. The NaN
                                    // test looks only at the last row's values.
                                    if (points.isEmpty() || (latitude.isNaN() && longitude.isNaN())) {
                                        Toast.makeText(TrackedOnMap.this, "Route Data Is Not Available", Toast.LENGTH_SHORT).show();
                                        // With no route points, the map shows the device's last
                                        // known location, and the refresh timer is cancelled.
                                        SetCurrent();
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                    } else {
                                        // The route name becomes the title of every marker.
                                        drawMarker(points,routename);
                                    }


                                } catch (JSONException e) {
                                    Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();

                                } catch (Exception e) {
                                    // any other failure while handling the response is reported
                                    Toast.makeText(getApplication(), "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        },
                        error -> {
                            if (error instanceof NoConnectionError) {
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> header1 = new HashMap<String, String>();
                        header1.put("Content-Type", "application/json");
                        return header1;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        return params;
                    }
                };

                // Same 0 ms initial timeout and default retry settings as the route-list request.
                getReq2.setRetryPolicy(new DefaultRetryPolicy(
                        0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                RequestQueue queue2 = getRequestQueue();
                queue2.add(getReq2);

            }
        }
    }

    /**
     * Adds a green, non-draggable marker at the given position, keeps it in currentMarker, then
     * centres the camera there and animates to zoom 15.
     */
    public void setMarker(Double latitude, Double longitude) {

        LatLng busPosition = new LatLng(latitude, longitude);
        currentMarker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                .position(busPosition)
                .draggable(false)
                .title("Current Bus Position"));

        mMap.moveCamera(CameraUpdateFactory.newLatLng(busPosition));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(busPosition, 15));
    }

    @Override
    protected void onPause() {
        Log.d("TAG", "onPause: mmmPP");
        // Starts another route-list fetch; new rows go into list_mdl and pass through the same
        // duplicate filter.
        getTherouteDetails();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("TAG", "onPause: mmmRR");
        getTherouteDetails();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of the overlay settings screen is consumed here; any other request code is
        // passed to the superclass.
        if (requestCode != CODE_DRAW_OVER_OTHER_APP_PERMISSION) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its background thread, and stopping the queue halts its
        // dispatch threads once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back action first; then the timer is cancelled and
        // FloatingViewService is started.
        super.onBackPressed();
        if (timer != null) {
            timer.cancel();
        }
        startService(new Intent(TrackedOnMap.this, FloatingViewService.class));
    }

    /**
     * Returns true only when fine location is already granted. Otherwise both branches make the
     * same request with code 99 and return false, and the answer arrives later through the
     * permission callback.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {


                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Centres the map at zoom 20 on the last known location of the best enabled provider and adds
     * a green marker there. It returns quietly when neither fine nor coarse location is granted,
     * when no provider is enabled, or when no last location exists.
     */
    private void SetCurrent() {

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Passing true limits the choice to enabled providers, so a null result means none is
        // available.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if ((ActivityCompat.checkSelfPermission(TrackedOnMap.this, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED && (ActivityCompat.checkSelfPermission(TrackedOnMap.this, Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        if (provider == null) {
            return;
        }
        Location loacation = locationManager.getLastKnownLocation(provider);

        if (loacation != null) {
            LatLng latLng = new LatLng(loacation.getLatitude(), loacation.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
            mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                    .defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        }
    }

    /**
     * Draws one green marker per point, each titled with the route name, and then a blue polyline
     * through all points in order. The map is cleared first only if an earlier marker exists.
     * Because the camera moves to each point in turn, it ends on the last point at zoom 18.
     */
    private void drawMarker(ArrayList<LatLng> points,String rtname) {
        if (currentMarker != null) {
            currentMarker.remove();
            mMap.clear(); //clears all Markers and Polylines
        }
        Log.d("TAG", "drawMarker: "+points.size());
        PolylineOptions polylineOptions = new PolylineOptions();

        // A single MarkerOptions is reused; each addMarker call adds a marker built from the
        // position and title set just before it.
        MarkerOptions markerOptionsarray = new MarkerOptions();
        polylineOptions.color(Color.BLUE);
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
            markerOptionsarray.position(points.get(i)).title(rtname);
            markerOptionsarray.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
            Currentposition = points.get(i);
            currentMarker = mMap.addMarker(markerOptionsarray);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(points.get(i)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(i), 18));
        }
        // The polyline is added once after the loop, so it joins all points in response order.
        mMap.addPolyline(polylineOptions);
    }


}
