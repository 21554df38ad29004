/*
 * Runs the bus pick-up and drop screen for one route. It loads the day's students from a REST
 * service, shows them grouped by bus stop, and posts which students were picked or dropped.
 * Tapping START turns on location updates in the bound TrackerService, loads the pick or drop list
 * according to Pick_N_Drop.pickDropMode, and texts parents a BusStart message. When a later reload
 * returns no students, the button becomes END, which sends BusStop and returns to Pick_N_Drop. Row
 * ticks live in mCheckStates, which the inner adapter writes and Pick_Students_For_Next reads;
 * each submission reloads the list, and the adapter's popup sends template or free-text SMS.
 */
package com.alledor.entab.transport;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.alledor.entab.model.PickDropModelSend;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.TrackerService;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own view clicks and receives Play services connection, connection-failure and
 * fused-location callbacks. The map-ready callback only asks for the last location.
 */
public class Pick_N_Drop_List extends Activity implements View.OnClickListener,
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Request code for QRCodeScannerActivity. onActivityResult only accepts a result that carries
     * this code together with RESULT_OK.
     */
    public int REQUEST_CODE_QR_SCANNER = 100 ;
    /**
     * date is today's date as yyyy-MM-dd and goes with every list and pick request. arylength is
     * the row count of the last parsed list, as text. pickDropFlag is the flag posted to
     * jpostPickDropDtl. priorityNo is the PriorityNo of the last row examined by
     * Pick_Students_For_Next.
     */
    public String date, arylength, pickDropFlag, priorityNo;
    /**
     * This is static, so it outlives the activity instance. It is set to "Pick" or "Drop" when
     * START is tapped.
     */
    public static String pickdrop = "";
    RelativeLayout ftrc, lyt_bg;
    FrameLayout pickedhand;
    private TextView ttl_stdnt_strnth, strt_end, pck_btn, pckd_one;
    LinearLayout pck_btn_clk;
    ListView list;
    Pick_N_Drop_Adapter addptr;
    int lengthArray;
    int ttl_pckd;
    Random random;
    ArrayList<String> rstrings ;
    Universal universal;
    /**
     * Request code used by requestPermissions. onRequestPermissionsResult starts service location
     * updates only when a grant arrives under this code.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34 ;
    String routeId;
    String strId = "", messageText , selectedMessageTemplate;
    String selectedStudents = "";
    /**
     * aCount and pCount number the bus-stop groups while a pick list or drop list is parsed.
     * OrignalCount is the total shown in the picked or dropped label. Pick_Students_For_Next
     * raises it, and nothing in this class resets it, so it keeps growing across submissions.
     */
    int aCount = 0, pCount = 0, OrignalCount = 0;
    /**
     * isStartPressed is set by the START button and cleared once the BusStart SMS goes out, so
     * only the first list load after START texts parents.
     */
    boolean isPressed = false, isStartPressed;
    Typeface typeface6;
    ArrayList<String> listId,TemplateNmae;
    ArrayList<String> listId_copy;
    SharedPreferences login;
    /**
     * BusStudentIds holds the comma-separated IDs of the list loaded after START, and END reuses
     * it to send BusStop to the same students. tempo_ and tempo_2 hold the first row's stop name
     * during parsing.
     */
    String BusStudentIds, BusStartMsg, tempo_, tempo_2;
    JSONObject obj;
    private UtilInterface utilObj;
    /**
     * Stores tick state by list position. Each new Pick_N_Drop_Adapter creates it, and
     * Pick_Students_For_Next reads it. A position with no entry reads as false.
     */
    SparseBooleanArray mCheckStates;
    /**
     * Holds the students from the last list response, in server order. Its positions line up with
     * manageLayout, Checks, Count and mCheckStates, and every reader indexes all of these lists by
     * the same position.
     */
    ArrayList<Modal_PND> list_mdl;
    /**
     * Becomes true when the location settings check succeeds. It is false while fine location is
     * missing or when the settings cannot be changed.
     */
    private boolean isLocationOk = false;
    private static final String TAG = Pick_N_Drop_List.class.getSimpleName();
    /**
     * Gives each row its bus-stop group number: the 1-based group index on the first row of a
     * stop, and 0 on the rows after it within the same stop.
     */
    ArrayList<Integer> Count;
    /**
     * This field is static, so every instance connects the client built by the most recent
     * onCreate.
     */
    private static GoogleApiClient googleApiClient;
    Marker mCurrLocationMarker;
    Location mLastLocation;
    LocationRequest mLocationRequest;

    Geocoder geocoder;
    private final static int RC_CHECK_LOCATION_SETTINGS = 0;
    private final static int RC_FINE_LOCATION_PERMISSION = 1;
    /**
     * manageLayout is true on each row whose stop differs from the previous row's, which makes
     * that row draw the stop header. Checks is true for rows whose stop differs from the first
     * row's stop, which hides their checkbox.
     */
    ArrayList<Boolean> manageLayout, Checks;
    Location location;
    Double latitude;
    Double longitude;
    /**
     * Holds the previous row's bus-stop name while a list is parsed. Each loader empties it first,
     * so grouping starts over for every response.
     */
    private String strMonth = "null";
    /**
     * This is null until onServiceConnected runs after the bind in onStart. START, END, the back
     * case and onDestroy all call into it.
     */
    private TrackerService mService = null;
    private boolean mBound = false;
    /**
     * Receives the service's location broadcasts, but only between onResume and onPause.
     */
    private MyReceiver myReceiver;
    EditText messageEdit;
    /**
     * Holds the IsQREnabled extra. A value of "Y", in any letter case, makes students start
     * unticked and shows the QR scan layout; any other value starts them ticked.
     */
    private String scanpermission="";

    private final android.location.LocationListener mLocationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Lists the category names from str. The tapped index picks both the button label from str and
     * the message text from texts, so both lists must share one order; onPostExecute adds to them
     * in pairs.
     */
    private void showDialog(ArrayList<String> str, ArrayList<String> texts, Button categories) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setItems(str.toArray(new CharSequence[str.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedCategory = str.get(which);
                // Update the button text with the selected category
                categories.setText(selectedCategory);
                // The template replaces anything already typed into the popup's message box.
                selectedMessageTemplate  = texts.get(which);
                Log.d(TAG, "onClick: "+selectedMessageTemplate);
                // messageEdit points at the EditText of the most recently opened SMS popup.
                messageEdit.setText(selectedMessageTemplate);


            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Sets up the status bar, the location permission and settings checks, the Play services
     * client and the views. No student data loads here; the list is fetched only after START is
     * tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myReceiver = new MyReceiver();
        setContentView(R.layout.pck_drp);

        // Status bar colouring exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // >=21
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        // The util service object supplies the network check, the internet alert and the progress
        // dialog that every load in this class relies on.
        utilObj = (UtilInterface) InstanceFactory
                .getInstance()
                .getServiceObject(
                        "util");

        // Asks for fine location only when Util reports that updates are being requested and the
        // permission is still missing.
        if (Util.requestingLocationUpdates(this)) {
            if (!checkPermissions()) {
                requestPermissions();
            }
        }

        //location related code
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Without fine location, the settings check is skipped and isLocationOk stays false. The
        // request uses RC_FINE_LOCATION_PERMISSION rather than the code handled in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isLocationOk = false;
            // permission is not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    RC_FINE_LOCATION_PERMISSION);
        } else {
            checkLocationSettings();
        }

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // A missing connection only shows a toast here. Each loader checks the network again
        // before it sends anything.
        if (!Util.isInternetConnected(this)) {
            Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // getCurrentLocation returns at once when neither location permission is granted.
        getCurrentLocation();
        inistilaize();
        qrScan=new IntentIntegrator(this);

    }

    private IntentIntegrator qrScan;

    /**
     * Binds the views and listeners, reads the route extras and fixes the request date. It runs
     * after utilObj is assigned, because the button handlers load through that object.
     */
    private void inistilaize() {
        Typeface cast = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface cast1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface cast2 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        list_mdl = new ArrayList<>();
        manageLayout = new ArrayList<>();
        Checks = new ArrayList<>();
        Count = new ArrayList<>();

        // routeId and IsQREnabled are read only when routeId is present. A launch without routeId
        // leaves scanpermission as an empty string, so every student starts ticked.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("routeId")) {
                routeId = intent.getStringExtra("routeId");
                scanpermission = intent.getStringExtra("IsQREnabled");
            } else {
                Log.e("Error", "Intent does not have the extra with the key 'routeId'");
            }
        } else {
            Log.e("Error", "Intent is null");
        }
        qrcode = findViewById(R.id.layout_scan_visitor);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // date is set only here, so a screen left open across midnight keeps sending the date it
        // was opened on.
        date = dateFormat.format(new Date());
        universal = new Universal();

        listId = new ArrayList<>();
        login = getSharedPreferences("login", MODE_PRIVATE);
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        list = findViewById(R.id.list_PopUp);
        list.setVisibility(View.GONE);
        lyt_bg = findViewById(R.id.lyt_bg);
        ttl_stdnt_strnth = findViewById(R.id.ttl_stdnt_strnth);
        pck_btn = findViewById(R.id.pck_btn);
        pckd_one = findViewById(R.id.pckd_one);
        ttl_stdnt_strnth.setTypeface(cast2);
        pck_btn.setTypeface(cast2);
        pckd_one.setTypeface(cast2);
        pck_btn_clk = findViewById(R.id.pck_btn_clk);
        pck_btn.setOnClickListener(this);
        pck_btn_clk.setOnClickListener(this);

        ftrc = findViewById(R.id.ftr);
        pickedhand = findViewById(R.id.pick_btn_clk_lay);

        random = new Random();
        rstrings = new ArrayList<>();
        rstrings.add("#c58bc5");
        rstrings.add("#97c794");
        rstrings.add("#958abf");
        rstrings.add("#839db1");
        rstrings.add("#b7af71");

        // Reads the mode from Pick_N_Drop.pickDropMode. "D" labels the screen for drop, and any
        // other value labels it for pick.
        pickDropFlag = Pick_N_Drop.pickDropMode;
        if (pickDropFlag.equals("D")) {
            pck_btn.setText("Drop");
            pckd_one.setText("Droped : "+ 0);
        } else {
            pck_btn.setText("Pick");
            pckd_one.setText("Picked : "+ 0);
        }
        strt_end = findViewById(R.id.strt_end);
        // One button shows START first and END after a reload comes back empty. Both texts are
        // tested in turn on every tap.
        strt_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // START shows the footer, starts service location updates and loads the list for
                // the current mode. The BusStart SMS is sent later, from the load response,
                // because it needs the IDs that response brings.
                if (strt_end.getText().equals("START")) {
                    ftrc.setVisibility(View.VISIBLE);
                    pickedhand.setVisibility(View.VISIBLE);
                    isStartPressed = true;



                    // Calls straight into mService, so the TrackerService binding from onStart
                    // must already have connected.
                    saveLatLongJSON();
                    pickDropFlag = Pick_N_Drop.pickDropMode;
                    if (pickDropFlag.equals("D")) {
                        loadData1();
                        pck_btn.setText("Drop");
                        pckd_one.setText("Droped : "+ 0);
                        pickdrop = "Drop";
                    } else {
                        loadData();
                        pck_btn.setText("Pick");
                        pckd_one.setText("Picked : "+ 0);
                        pickdrop = "Pick";
                    }
                }
                // END sends BusStop to the IDs saved after START, stops the service's location
                // updates, cancels the tracker timer and returns to Pick_N_Drop.
                if (strt_end.getText().equals("END")) {

                    ftrc.setVisibility(View.VISIBLE);
                    pickedhand.setVisibility(View.VISIBLE);

                    BusStartMsg = "BusStop";

                    String sendSms_api = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSendSMS/"+ BusStudentIds + "/"+Singlton.getInstance().UID+"/"+BusStartMsg;
                    SendSmsToParents(BusStartMsg, BusStudentIds);
                    mService.removeLocationUpdates();
                    Intent intent = new Intent(Pick_N_Drop_List.this, Pick_N_Drop.class);
                    startActivity(intent);
                    if (TrackerService.timer != null) {
                        TrackerService.timer.cancel();
                    }
                    finish();

                }

            }
        });

        TextView btnHome = findViewById(R.id.btnhome);
        TextView backTextview = findViewById(R.id.btnback);
        TextView btnVisitor = findViewById(R.id.icon);
        TextView header = findViewById(R.id.tvWelcome);
        btnVisitor.setTypeface(typeface6);
        btnHome.setTypeface(cast1);
        backTextview.setTypeface(cast);
        header.setText("Pick/Drop List");
        header.setTypeface(cast2);

        // Cancels the tracker timer before finishing, so the timer stops together with this
        // screen.
        backTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pick_N_Drop_List.this, Pick_N_Drop.class);
                startActivity(intent);
                if(TrackerService.timer != null){
                    TrackerService.timer.cancel();
                }
                finish();
            }
        });
        // Cancels only the timer before opening Staff_Mainpage. This path neither calls finish nor
        // stops the service's location updates.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TrackerService.timer != null){
                    TrackerService.timer.cancel();
                }
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                // Set the HOME category flag
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Start the activity
                startActivity(intent);
            }
        });

        TextView scanVisitor = findViewById(R.id.scan_visitor);
        scanVisitor.setVisibility(View.VISIBLE);
        scanVisitor.setTypeface(typeface6);

        // Without camera permission, a tap only requests it, and the scanner opens on a later tap.
        // A denial closes this screen in onRequestPermissionsResult.
        scanVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Pick_N_Drop_List.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted, request it
                    ActivityCompat.requestPermissions(Pick_N_Drop_List.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                } else {
                    // Permission is already granted, proceed with scanning
                    saveListToSharedPreferences(list_mdl);


                    // The current rows are saved to preferences before the scanner starts. The
                    // scanner hands its edited list back through onActivityResult.
                    startActivityForResult(new Intent(Pick_N_Drop_List.this, QRCodeScannerActivity.class), REQUEST_CODE_QR_SCANNER);
                }
            }
        });
    }

    /**
     * Serialises the rows with Gson into the MyPrefs file under list_mdl_key, replacing any list
     * saved earlier. apply writes in the background, so the call returns before the write
     * finishes.
     */
    private void saveListToSharedPreferences(List<Modal_PND> list_mdl) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list_mdl);
        editor.putString("list_mdl_key", json);
        editor.apply();
    }

    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private RequestQueue mRequestQueue;

    /**
     * Creates one Volley queue lazily and reuses it for every request this screen sends. onDestroy
     * stops the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(Pick_N_Drop_List.this);
        }
        return mRequestQueue;
    }

    /**
     * Rebinds the ListView to the scanned list, which arrives as JSON under updatedList. list_mdl
     * keeps the server rows, and the new adapter resets mCheckStates. Its getView refills
     * mCheckStates from each drawn row's selected flag, so Pick_Students_For_Next then reads the
     * scanned ticks by position. The scanned list must keep the server's order and length, because
     * manageLayout, Count and Checks still describe the old load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure here, such as a missing extra or malformed JSON, is printed and the previous
        // adapter stays in place.
        try {
            if (requestCode == REQUEST_CODE_QR_SCANNER && resultCode == RESULT_OK) {
                String updatedList = data.getStringExtra("updatedList");
                ArrayList<Modal_PND> list = new Gson().fromJson(updatedList, new TypeToken<ArrayList<Modal_PND>>() {}.getType());
                Log.e("Updatelistreceive", "  : "+ list.size());
                addptr = new Pick_N_Drop_Adapter(Pick_N_Drop_List.this, list, typeface6, arylength, manageLayout, Count, Checks);
                this.list.setAdapter(addptr);
                addptr.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Posts one JSON object to jSendSMS with studentid set to the comma-separated IDs in s,
     * Message, and iUID set to Pick_N_Drop.RouteID. A toast appears only when the reply contains
     * "Send Successfully"; errors and other replies produce nothing the user can see.
     */
    private void SendSmsToParents(String Message, String s) {
        JSONArray studentsMsg = new JSONArray();
        JSONObject sharefriendJsonMsg = new JSONObject();
        try {
            sharefriendJsonMsg.put("studentid", s);
            sharefriendJsonMsg.put("Message", Message);
            sharefriendJsonMsg.put("iUID", Pick_N_Drop.RouteID);
            studentsMsg.put(sharefriendJsonMsg);
            Log.d("TAG", "studentselectedMSG: "+ studentsMsg);
            Log.d("TAG", "sharefriendJsonMsg: "+ sharefriendJsonMsg);
            Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSendSMS");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The JSON goes as the raw request body. Headers and params stay empty, and the content
        // type is left at Volley's default.
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSendSMS", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    if (response != null && response.length() != 0) {
                        if (response.contains("Send Successfully")) {
                            Toast.makeText(Pick_N_Drop_List.this, "Message sent successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes encodes with the platform's default charset.
                byte[] body = sharefriendJsonMsg.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(sr);
    }

    /**
     * Loads the pick list only when a login token exists and the network check returns 1.
     * Otherwise it shows the internet alert or the session-expired alert, and nothing is fetched.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentListByRouteName/" + date + "/" + Singlton.getInstance().Priority + "/" + Pick_N_Drop.RouteID;
            if (this.utilObj.checkingNetworkConncetion(this) == 1) {
                GetTheStudentInRoutesForPickUp(url);
            } else {
                this.utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Drop counterpart of loadData, behind the same token check and network check.
     */
    private void loadData1() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentListForDrop/" + date + "/" + Singlton.getInstance().Priority + "/" + Pick_N_Drop.RouteID;
            if (this.utilObj.checkingNetworkConncetion(this) == 1) {
                GetTheStudentInRoutesForDrop(url);
            } else {
                this.utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Posts UDate, Priority and RouteID to JGetStudentListByRouteName, rebuilds list_mdl and its
     * three parallel lists from the JSON array, then binds a fresh adapter. After START it also
     * sends BusStart, and when the response holds no rows it turns the button into END.
     */
    private void GetTheStudentInRoutesForPickUp(String str) {
        // The old lists are cleared in place first, because the current adapter still holds them;
        // the refresh then shows no rows. Fresh lists are created afterwards for the adapter built
        // from the response.
        list_mdl.clear();
        manageLayout.clear();
        Checks.clear();
        Count.clear();
        manageLayout = new ArrayList<>();
        Checks = new ArrayList<>();
        Count = new ArrayList<>();
        if (addptr != null) {
            addptr.notifyDataSetChanged();
        }
        // Group numbering restarts from the first stop for every response.
        aCount = 0;
        strMonth = "";

        JSONArray studentselected = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("UDate", date);
            sharefriendJson.put("Priority", Singlton.getInstance().Priority);
            sharefriendJson.put("RouteID", Pick_N_Drop.RouteID);
            studentselected.put(sharefriendJson);
            Log.d("TAG", "studentselected: "+ studentselected);
            Log.d("TAG", "sharefriendJson: "+ sharefriendJson);
            Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentListByRouteName");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The dialog is hidden on every path: a filled reply, an empty reply, a parse exception
        // and a Volley error.
        utilObj.showProgressDialog(Pick_N_Drop_List.this, "Loading Students...");
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentListByRouteName", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RouteName", response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        // A reply that is not a JSON array throws and lands in the catch, which
                        // only hides the dialog.
                        JSONArray jSONArray = new JSONArray(response);
                        lengthArray = jSONArray.length();
                        arylength = Integer.toString(lengthArray);

                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            Modal_PND modal_pnd = new Modal_PND();
                            // Every key except AdmNo is required. getString throws when a key is
                            // missing, parsing stops there and no new adapter is bound. optString
                            // gives AdmNo an empty string instead.
                            modal_pnd.setBusStopName(jSONObject.getString("BusStopName"));
                            modal_pnd.setClassSection(jSONObject.getString("ClassSection"));
                            modal_pnd.setName(jSONObject.getString("Name"));
                            modal_pnd.setStudentID(jSONObject.getString("StudentID"));
                            modal_pnd.setBusRouteName(jSONObject.getString("BusRouteName"));
                            modal_pnd.setPriorityNo(jSONObject.getString("PriorityNo"));
                            modal_pnd.setBus_Time(jSONObject.getString("DateTime"));
                            modal_pnd.setAdmno(jSONObject.optString("AdmNo"));
                            // With QR enabled, every student starts unticked and must be ticked by
                            // hand or by scan; otherwise every student starts ticked. The QR
                            // layout's visibility is set on each row, and an empty list leaves it
                            // unchanged.
                            if (scanpermission!=null &&
                                    !scanpermission.isEmpty() &&
                                    scanpermission.equalsIgnoreCase("Y")) {
                                modal_pnd.setSelected(false);
                                qrcode.setVisibility(View.VISIBLE);
                            }
                            else{
                                qrcode.setVisibility(View.GONE);
                                modal_pnd.setSelected(true);
                            }

                            list_mdl.add(modal_pnd);
                            // Checks is false only for rows at the first row's stop, compared
                            // ignoring case, so only that first group gets checkboxes.
                            // manageLayout is true where the stop changes from the previous row,
                            // and Count numbers those group starts. Example, stops A, A, B: Checks
                            // false, false, true; manageLayout true, false, true; Count 1, 0, 2.
                            tempo_ = list_mdl.get(0).getBusStopName();
                            if (tempo_.equalsIgnoreCase(list_mdl.get(i).getBusStopName())) {
                                Checks.add(false);
                            } else {
                                Checks.add(true);
                            }
                            if (strMonth.equals(list_mdl.get(i).getBusStopName())) {
                                manageLayout.add(false);
                                Count.add(0);
                            } else {
                                manageLayout.add(true);
                                Count.add(++aCount);
                                strMonth = list_mdl.get(i).getBusStopName();
                            }
                        }



                        // After START, joins every loaded ID with commas; IDs 11, 12 and 13 give
                        // "11,12,13". It sends BusStart and keeps the string in BusStudentIds for
                        // END. The START button is hidden whether or not any rows came back.
                        if (isStartPressed) {
                            if(list_mdl.size() > 0){
                                BusStudentIds = list_mdl.get(0).getStudentID();
                                BusStartMsg = "BusStart";
                                for(int j = 1; j < list_mdl.size(); j++){
                                    BusStudentIds += "," + list_mdl.get(j).getStudentID();
                                }

                                String sendSms_api = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSendSMS/"+BusStudentIds + "/"+Singlton.getInstance().UID+"/"+BusStartMsg;
                                Log.e("", "send_sms_api : "+ sendSms_api);
                                SendSmsToParents(BusStartMsg, BusStudentIds);
                                isStartPressed = false;
                                strt_end.setVisibility(View.GONE);
                            }else{
                                strt_end.setVisibility(View.GONE);
                            }
                        }
                        if ((Singlton.getInstance().Priority == 0)){
                            ttl_stdnt_strnth.setText("Total : " + list_mdl.size());
                        }

                        Log.e("total_pick", "------------------------------------>>" + list_mdl.size());

                        list.invalidate();
                        list.invalidateViews();
                        ttl_stdnt_strnth.setText("Total : " + list_mdl.size());
                        // A non-empty result binds a new adapter over list_mdl and the parallel
                        // lists. An empty result hides the list and shows the button as END.
                        if (list_mdl.size() > 0) {
                            list.setVisibility(View.VISIBLE);
                            addptr = new Pick_N_Drop_Adapter(Pick_N_Drop_List.this, list_mdl, typeface6, arylength, manageLayout, Count, Checks);
                            list.setAdapter(addptr);
                            addptr.notifyDataSetChanged();
                        } else {
                            strt_end.setVisibility(View.VISIBLE);
                            strt_end.setBackgroundDrawable(getResources().getDrawable(R.drawable.voilet_circle));
                            strt_end.setText("END");
                            list.setVisibility(View.GONE);
                        }
                        addptr.notifyDataSetChanged();

                    } else {
                        utilObj.hideProgressDialog();
                        Toast.makeText(Pick_N_Drop_List.this, "No Student Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    utilObj.hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Works like the pick loader but posts to JGetStudentListForDrop and numbers groups with
     * pCount. It also cancels the tracker timer when the drop list comes back empty.
     */
    private void GetTheStudentInRoutesForDrop(String str) {
        // Clears in place before replacing, for the same reason as in the pick loader: the current
        // adapter still holds these lists.
        list_mdl.clear();

        manageLayout.clear();
        Checks.clear();
        Count.clear();
        manageLayout = new ArrayList<>();
        Checks = new ArrayList<>();
        Count = new ArrayList<>();
        if (addptr != null) {
            addptr.notifyDataSetChanged();
        }
        pCount = 0;
        strMonth = "";

        JSONArray studentselected = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("UDate", date);
            sharefriendJson.put("Priority", Singlton.getInstance().Priority);
            sharefriendJson.put("RouteID", Pick_N_Drop.RouteID);
            studentselected.put(sharefriendJson);
            Log.d("TAG", "studentselected: "+ studentselected);
            Log.d("TAG", "sharefriendJson: "+ sharefriendJson);
            Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentListForDrop");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        utilObj.showProgressDialog(Pick_N_Drop_List.this, "Loading Students...");
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStudentListForDrop", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ListForDrop", "=====>" + response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONArray jSONArray = new JSONArray(response);
                        lengthArray = jSONArray.length();
                        arylength = Integer.toString(lengthArray);

                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            Modal_PND modal_pnd = new Modal_PND();
                            modal_pnd.setBusStopName(jSONObject.getString("BusStopName"));
                            modal_pnd.setClassSection(jSONObject.getString("ClassSection"));
                            modal_pnd.setName(jSONObject.getString("Name"));
                            modal_pnd.setStudentID(jSONObject.getString("StudentID"));
                            modal_pnd.setBusRouteName(jSONObject.getString("BusRouteName"));
                            modal_pnd.setPriorityNo(jSONObject.getString("PriorityNo"));
                            modal_pnd.setBus_Time(jSONObject.getString("DateTime"));
                            modal_pnd.setAdmno(jSONObject.optString("AdmNo"));
                            // Uses the same starting rule as the pick list: with QR enabled rows
                            // start unticked, otherwise they start ticked.
                            if (scanpermission!=null &&
                                    !scanpermission.isEmpty() &&
                                    scanpermission.equalsIgnoreCase("Y")) {
                                modal_pnd.setSelected(false);
                                qrcode.setVisibility(View.VISIBLE);
                            }
                            else{
                                modal_pnd.setSelected(true);
                                qrcode.setVisibility(View.GONE);
                            }

                            list_mdl.add(modal_pnd);
                            // Groups rows the same way as the pick loader. Checks compares each
                            // stop with the first row's stop, while manageLayout and Count follow
                            // changes from the previous row.
                            tempo_2 = list_mdl.get(0).getBusStopName();
                            Log.d(TAG, "onResponse: "+ list_mdl.get(0).getBusStopName());

                            if (tempo_2.equalsIgnoreCase(list_mdl.get(i).getBusStopName())) {
                                Checks.add(false);
                            } else {
                                Checks.add(true);
                            }
                            if (strMonth.equals(list_mdl.get(i).getBusStopName())) {
                                manageLayout.add(false);
                                Count.add(0);
                            } else {
                                manageLayout.add(true);
                                Count.add(++pCount);
                                strMonth = list_mdl.get(i).getBusStopName();
                            }


                        }


                        // Sends BusStart once after START, built from every loaded ID, the same
                        // way as for pick.
                        if (isStartPressed) {
                            if(list_mdl.size() > 0){
                                BusStudentIds = list_mdl.get(0).getStudentID();
                                BusStartMsg =  "BusStart";
                                for(int j = 1; j < list_mdl.size(); j++){
                                    BusStudentIds += "," +  list_mdl.get(j).getStudentID();
                                }


                                String sendSms_api = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSendSMS/"+ BusStudentIds + "/"+Singlton.getInstance().UID+"/"+BusStartMsg;
                                SendSmsToParents(BusStartMsg, BusStudentIds);
                                isStartPressed = false;
                                strt_end.setVisibility(View.GONE);
                            }else{
                                strt_end.setVisibility(View.GONE);
                            }
                        }
                        if ((Singlton.getInstance().Priority == 0)){
                            ttl_stdnt_strnth.setText("Total : " + list_mdl.size());
                        }
                        Log.e("total pick", list_mdl.size() + "");

                        list.invalidate();
                        list.invalidateViews();
                        ttl_stdnt_strnth.setText("Total : " + list_mdl.size());
                        if (list_mdl.size() > 0) {
                            list.setVisibility(View.VISIBLE);
                            addptr = new Pick_N_Drop_Adapter(Pick_N_Drop_List.this, list_mdl, typeface6, arylength, manageLayout, Count, Checks);
                            list.setAdapter(addptr);
                            addptr.notifyDataSetChanged();

                        } else {
                            // Only the drop path cancels the tracker timer when no students
                            // remain.
                            if(TrackerService.timer != null){
                                TrackerService.timer.cancel();
                            }

                            strt_end.setVisibility(View.VISIBLE);
                            strt_end.setBackgroundDrawable(getResources().getDrawable(R.drawable.voilet_circle));
                            strt_end.setText("END");
                            list.setVisibility(View.GONE);
                        }
                        addptr.notifyDataSetChanged();

                    } else {
                        utilObj.hideProgressDialog();
                        Toast.makeText(Pick_N_Drop_List.this, "No Student Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Handles the views registered with this listener in inistilaize. Ids that have no case here
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnHome:
                if(TrackerService.timer != null){
                    TrackerService.timer.cancel();
                }
                intent = new Intent(Pick_N_Drop_List.this, Staff_Mainpage.class);
                // Set the HOME category flag
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Start the activity
                startActivity(intent);
                mService.removeLocationUpdates();
                break;
            case R.id.back:
                mService.removeLocationUpdates();
                startActivity(new Intent(Pick_N_Drop_List.this, Pick_N_Drop.class));
                if(TrackerService.timer != null){
                    TrackerService.timer.cancel();
                }
                finish();
                break;
            // Submits the current ticks only when the network check returns 1. Otherwise control
            // falls through to default and the tap does nothing.
            case R.id.pck_btn_clk:
                if (utilObj.checkingNetworkConncetion(Pick_N_Drop_List.this) == 1) {
                    Pick_Students_For_Next();
                    break;
                }
            default:
                break;

        }

    }

    /**
     * Holds the category names from the last template load, in the same order as TemplateNmae.
     */
    ArrayList<String> messageTemplate;
    /**
     * Looks only at rows whose PriorityNo equals the first row's. Each such row gets status "1" if
     * its box is ticked in mCheckStates and "0" if not, and the ticked IDs are posted through
     * PickTheStudent. Each considered row adds one to OrignalCount, whether ticked or not.
     */
    private void Pick_Students_For_Next() {
        listId = new ArrayList<>();
        ArrayList<PickDropModelSend> list = new ArrayList<>();
        listId_copy = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        list.clear();
        int fin = 0;
        String url = "";
        url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostPickDropDtl/";
        // When no rows are loaded, nothing is sent and the counters do not change.
        if(list_mdl != null && list_mdl.size() != 0)
        {
            for (int i = 0; i < list_mdl.size(); i++) {
                if (list_mdl.get(i).getPriorityNo().equalsIgnoreCase(list_mdl.get(0).getPriorityNo())) {

                    // SparseBooleanArray.get returns false for positions never stored, so rows the
                    // adapter has not drawn count as unticked.
                    if (!mCheckStates.get(i))  //is false
                    {
                        if (i == 0) {
                            OrignalCount++;
                        } else {
                            OrignalCount++;
                        }
                        strId = list_mdl.get(i).getStudentID();
                        Log.e(TAG, "Pick_Students_For_NextN: "+ stringBuilder );
                        // priorityNo ends up as the PriorityNo of the last row considered. Because
                        // of the filter above, that equals the first row's value.
                        priorityNo = list_mdl.get(i).getPriorityNo();
                        list.add(new PickDropModelSend(list_mdl.get(i).getStudentID(), "0"));
                    } else if (mCheckStates.get(i)) {
                        strId = list_mdl.get(i).getStudentID();
                        if (i == 0) {
                            stringBuilder.append(list_mdl.get(i).getStudentID());
                            OrignalCount++;
                        } else {
                            stringBuilder.append("," + list_mdl.get(i).getStudentID());
                            OrignalCount++;

                        }
                        Log.d(TAG, "Pick_Students_For_Next: "+ stringBuilder );
                        list.add(new PickDropModelSend(list_mdl.get(i).getStudentID(), "1"));

                         priorityNo = list_mdl.get(i).getPriorityNo();
                        fin++;

                    }
                }
            }
        }
        // With several rows, outList joins the ticked IDs, and every row before the last adds a
        // comma after its ID. Rows A ticked, B unticked, C ticked give "A,C". Rows A ticked, B
        // ticked, C unticked give "A,B,".
        if (list.size() > 1) {
            String outList = "";
            for (int i = 0; i < list.size(); i++) {
                PickDropModelSend send = list.get(i);
                if (i == list.size() - 1) {
                    if(send.getStatus().equalsIgnoreCase("1"))
                        outList += send.getStudentID();
                } else {
                    if(send.getStatus().equalsIgnoreCase("1"))
                        outList += send.getStudentID() + ",";
                }
            }

            // After this step fin is at least 1, so the several-row case posts the plain mode
            // flag.
            fin = fin + 1;




            if (fin != 0) {
                pickDropFlag = Pick_N_Drop.pickDropMode;
                PickTheStudent(url, outList);
            } else {
                pickDropFlag = "N" + Pick_N_Drop.pickDropMode;
                PickTheStudent(url, outList);
            }

        } else if (list.size() == 1) {
            PickDropModelSend send = list.get(0);
            if(send.getStatus().equalsIgnoreCase("1")){
                fin = fin + 1;
            }else {
                fin = 0;
            }
            String outList = send.getStudentID();

            if (fin != 0) {
                pickDropFlag = Pick_N_Drop.pickDropMode;
                PickTheStudent(url, outList);
            } else {
                pickDropFlag = "N" + Pick_N_Drop.pickDropMode;
                PickTheStudent(url, outList);
            }

        }
    }


    /**
     * Posts the IDs in str2 to jpostPickDropDtl with today's date, priorityNo, pickDropFlag, the
     * route ID and the user ID. On a recognised reply it reloads the pick list or the drop list,
     * then updates the label from OrignalCount.
     */
    private void PickTheStudent(String str, String str2) {

        JSONArray studentAbsent = new JSONArray();
        final JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("studentid", str2);
            sharefriendJson.put("Date", date);
            sharefriendJson.put("Priorityid", priorityNo);
            sharefriendJson.put("Flag", pickDropFlag);
            sharefriendJson.put("iUID", Pick_N_Drop.RouteID);
            sharefriendJson.put("UID", Singlton.getInstance().UID);
            studentAbsent.put(sharefriendJson);
            Log.e("TAG", "sharefriendJsonForPick: "+ sharefriendJson);
            Log.e("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostPickDropDtl");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        utilObj.showProgressDialog(Pick_N_Drop_List.this, "Loading...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostPickDropDtl", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEYS", response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        // Replies are matched by substring. The pick messages reload through
                        // loadData and the drop messages through loadData1. Any other reply
                        // reloads nothing but still updates the label.
                        if (response.contains("Student Pick Successfully")){
                            Toast.makeText(Pick_N_Drop_List.this, "Student has picked successfully", Toast.LENGTH_SHORT).show();
                            loadData();
                        }else if(response.contains("Student Drop Successfully")){
                            Toast.makeText(Pick_N_Drop_List.this, "Student has droped out successfully", Toast.LENGTH_SHORT).show();
                            loadData1();
                            addptr.notifyDataSetChanged();
                        }else if(response.contains("Next Pick")){
                             loadData();
                        }else if(response.contains("Next Drop")){
                            loadData1();
                            addptr.notifyDataSetChanged();
                        }
                        // The flags "ND" and "NP" match neither branch, so after such a post the
                        // label keeps its previous text.
                        if(pickDropFlag.equalsIgnoreCase("D")){
                            pckd_one.setText("Droped : "+ OrignalCount);
                        }else if(pickDropFlag.equalsIgnoreCase("P")){
                            pckd_one.setText("Picked : "+ OrignalCount);
                        }
                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    utilObj.hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(sr);
    }

    /**
     * Draws each row. A group's first row shows its bus-stop header, and only rows at the first
     * stop get a checkbox. Ticks are stored by position in the activity's mCheckStates and copied
     * into each row's selected flag. The SMS popup opens from the first stop's header.
     */
    public class Pick_N_Drop_Adapter extends BaseAdapter {

        private final Activity mActivity;
        /**
         * This is the caller's list itself, so clearing list_mdl in a loader empties this adapter
         * at once.
         */
        private final ArrayList<Modal_PND> items;
        private final Typeface typeface;
        private final ArrayList<Boolean> manageLayoutFlags;
        private ArrayList<Boolean> Checks;
        public ListViewAdapter adapter;
        /**
         * strings and random are created when the first row view is inflated, and pickRandom
         * depends on both.
         */
        private ArrayList<String> strings;
        private Random random;
        /**
         * Holds the 1-based number of the row being bound, which is shown as its serial number.
         */
        private int count;
        String arylength;
        ArrayList<Integer> Count;
        /**
         * Comma-joined ID strings that build up as rows are drawn. The popup's SMS button rebuilds
         * both from items before sending, so the drawn values never reach a request.
         */
        String Students,Students_withmark;

        /**
         * Replaces the activity's mCheckStates with an empty array, so each new adapter forgets
         * earlier ticks until getView stores them again. The flag lists and the counter list are
         * kept by reference.
         */
        Pick_N_Drop_Adapter(Activity activity, ArrayList<Modal_PND> modal_pnds, Typeface typeface, String arylength, ArrayList<Boolean> manageLayoutFlags, ArrayList<Integer> count, ArrayList<Boolean> checks) {
            mActivity = activity;
            items = modal_pnds;
            mCheckStates = new SparseBooleanArray(modal_pnds.size());
            this.typeface = typeface;
            this.arylength = arylength;
            this.manageLayoutFlags = manageLayoutFlags;
            this.Checks = checks;
            this.Count = count;
            mCheckStates.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position rather than the row model; code in this adapter reads items
         * directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Declares one view type per row, and getItemViewType returns the position, so a recycled
         * view is only reused for the same row.
         */
        @Override
        public int getViewTypeCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            count = position + 1;

            try {
                // Row views and the colour list are created only when a view is inflated. A
                // recycled view brings back its holder through the tag.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.inflate_pckndrp, null);
                    mViewHolder = new ViewHolder();
                    mViewHolder.bs_rt_no = (TextView) convertView.findViewById(R.id.bs_rt_no);
                    mViewHolder.stopage_nm = (TextView) convertView.findViewById(R.id.stopage_nm);
                    mViewHolder.mddl_lyt = (LinearLayout) convertView.findViewById(R.id.mddl_lyt);

                    mViewHolder.uppr = (LinearLayout) convertView.findViewById(R.id.uppr);
                    mViewHolder.stdnt_nm = (TextView) convertView.findViewById(R.id.stdnt_nm);
                    mViewHolder.clss = (TextView) convertView.findViewById(R.id.clss);
                    mViewHolder.s_no = (TextView) convertView.findViewById(R.id.s_no);
                    mViewHolder.stpg_cntr = (TextView) convertView.findViewById(R.id.stpg_cntr);
                    mViewHolder.checkBox1 = (CheckBox)convertView.findViewById(R.id.checkBox1);
                    mViewHolder.stopage_tm = (TextView) convertView.findViewById(R.id.stopage_tm);
                    mViewHolder.font_txt = Typeface.createFromAsset(mActivity.getAssets(), "pt_semibold.ttf");
                     random = new Random();
                    strings = new ArrayList<>();
                    strings.add("#c58bc5");
                    strings.add("#97c794");
                    strings.add("#958abf");
                    strings.add("#839db1");
                    strings.add("#b7af71");

                    convertView.setTag(mViewHolder);
                } else {
                    mViewHolder = (ViewHolder) convertView.getTag();
                }

                // For rows after a group's first, the header part is hidden and only the name,
                // class and serial number are shown.
                if (manageLayoutFlags.get(position) == false) {

                    mViewHolder.uppr.setVisibility(View.GONE);

                    mViewHolder.stdnt_nm.setText(items.get(position).getName());
                    mViewHolder.clss.setText(items.get(position).getClassSection());
                    Students = Students+","+ items.get(position).getStudentID();
                    mViewHolder.s_no.setText(count + "");

                    // The checkbox is shown only for the first stop's students. It shows the
                    // stored tick, defaulting to the row's selected flag, and mCheckStates is then
                    // set to that flag.
                    if (Checks.get(position) == false) {
                        mViewHolder.checkBox1.setVisibility(View.VISIBLE);
                        if (items.get(position).isSelected()) {
                            mViewHolder.checkBox1.setChecked(mCheckStates.get(position, true));
                            mCheckStates.put(position, true);
                            Students_withmark = Students_withmark+","+ items.get(position).getStudentID();
                        } else {
                            mViewHolder.checkBox1.setChecked(mCheckStates.get(position, false));
                            mCheckStates.put(position, false);
                            Log.e("checkbox : ", " -- satates  false1");
                        }
                    } else if (Checks.get(position) == true) {
                        mViewHolder.checkBox1.setVisibility(View.GONE);
                    }
                } else if (manageLayoutFlags.get(position) == true) {

                    // A first-stop header gets a checkbox and an enabled "SMS" label. A header for
                    // any later stop shows "B" in the icon typeface and is disabled, so the SMS
                    // popup opens only from the first stop.
                    if (Checks.get(position) == false) {
                        mViewHolder.checkBox1.setVisibility(View.VISIBLE);
                        if (items.get(position).isSelected()) {
                            mViewHolder.checkBox1.setChecked(mCheckStates.get(position, true));
                            mCheckStates.put(position, true);
                            Students_withmark =   Students_withmark+","+ items.get(position).getStudentID();
                        } else {
                            mViewHolder.checkBox1.setChecked(mCheckStates.get(position, false));
                            mCheckStates.put(position, false);
                            Log.e("checkbox", " ------->> : satates  false2");

                        }


                        Students = items.get(position).getStudentID();

                        mViewHolder.stopage_nm.setText("SMS");
                        mViewHolder.stopage_nm.setTypeface(null);
                        mViewHolder.stopage_nm.setEnabled(true);
                    } else if (Checks.get(position) == true) {
                        mViewHolder.checkBox1.setVisibility(View.GONE);
                        mViewHolder.stopage_nm.setText("B");
                        mViewHolder.stopage_nm.setTypeface(typeface);
                        mViewHolder.stopage_nm.setEnabled(false);
                        Students =  Students +","+items.get(position).getStudentID();
                    }



                    mViewHolder.uppr.setVisibility(View.VISIBLE);
                    mViewHolder.stdnt_nm.setText(items.get(position).getName());
                    mViewHolder.clss.setText(items.get(position).getClassSection());
                    mViewHolder.s_no.setText(count + "");
                    mViewHolder.bs_rt_no.setText(items.get(position).getBusStopName());
                    // The literal text "null" from the server hides the time. Any other value must
                    // be in the form ActualDate parses.
                    if (items.get(position).getBus_Time().equalsIgnoreCase("null")) {
                        mViewHolder.stopage_tm.setVisibility(View.INVISIBLE);
                    } else {
                        mViewHolder.stopage_tm.setVisibility(View.VISIBLE);
                        String dt = items.get(position).getBus_Time();
                        mViewHolder.stopage_tm.setText(ActualDate(dt));
                    }

                    mViewHolder.stpg_cntr.setText("" + String.valueOf(Count.get(position)));
                }

                // This listener is attached after the initial setChecked, so the binding above
                // does not fire it. A tick updates mCheckStates, through the position tag set at
                // the end of getView, and also the row's selected flag.
                mViewHolder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        mCheckStates.put((Integer) compoundButton.getTag(), b);
                        Log.e(TAG, "onCheckedChanged: "+ mCheckStates);
                        items.get(position).setSelected(b);
                    }
                });

                // Both labels get a random colour from the list on every bind, so a row's colours
                // change whenever it is redrawn.
                mViewHolder.stopage_nm.setBackgroundColor(Color.parseColor(pickRandom()));
                mViewHolder.stopage_tm.setBackgroundColor(Color.parseColor(pickRandom()));

                mViewHolder.stopage_nm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Edit_Popup();
                    }
                });
                mViewHolder.stopage_tm.setTypeface(mViewHolder.font_txt);
                mViewHolder.clss.setTypeface(mViewHolder.font_txt);
                mViewHolder.s_no.setTypeface(mViewHolder.font_txt);
                mViewHolder.stpg_cntr.setTypeface(mViewHolder.font_txt);

                // These tags carry the position that the checkbox listener reads back.
                mViewHolder.uppr.setTag(position);
                mViewHolder.checkBox1.setTag(position);
                mViewHolder.stpg_cntr.setTag(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Reads the stored tick, defaulting to false, and also asks the list to redraw.
         */
        public boolean isChecked(int position) {
            notifyDataSetChanged();
            return mCheckStates.get(position, false);
        }

        public void setChecked(int position, boolean isChecked) {
            mCheckStates.put(position, isChecked);
            notifyDataSetChanged();
        }

        /**
         * Reads the current tick, stores its opposite, and triggers more than one redraw along the
         * way.
         */
        public void toggle(int position) {
            setChecked(position, !isChecked(position));
            notifyDataSetChanged();
        }

        /**
         * Picks one of the colour strings with equal chance.
         */
        private String pickRandom() {
            int rnd = random.nextInt(strings.size());
            return strings.get(rnd);
        }

        /**
         * Opens a full-screen popup for a template or free-text SMS. Its EditText becomes the
         * activity's messageEdit, templates are fetched again on every open, and the dropdown
         * lists the categories once they arrive.
         */
        private void Edit_Popup() {

            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.post_cmmnt_ppp, null);

            final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Typeface custom_font = Typeface.createFromAsset(mActivity.getAssets(), "hwa_hwai_font.ttf");


            messageEdit = (EditText) layout.findViewById(R.id.pssst);
            RelativeLayout uppr = (RelativeLayout) layout.findViewById(R.id.uppr);
            final CheckBox checkBox_sections = (CheckBox)layout.findViewById(R.id.checkBox_sections);
            uppr.setVisibility(View.GONE);
            Button pst = (Button) layout.findViewById(R.id.pst);
            pst.setText("SMS");
            Button cncl = (Button) layout.findViewById(R.id.cncl);

            pst.setTypeface(custom_font);
            cncl.setTypeface(custom_font);
            messageEdit.setTypeface(custom_font);
            Button button = layout.findViewById(R.id.messgae_dropdown);
            // Starts an AsyncTask that replaces messageTemplate and TemplateNmae when it finishes.
            // Until then, the dropdown shows whatever the previous load left.
            loadDataTemplate();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(messageTemplate,TemplateNmae,(Button) v);
                }
            });


            // The popup is focusable so its EditText can take keyboard input, and touches outside
            // it do not close it.
            popup.setOutsideTouchable(false);
            popup.setFocusable(true);
            popup.update();
            popup.setWindowLayoutMode(400, 400);

            popup.setContentView(layout);
            // Show centered on screen
            popup.showAtLocation(layout, Gravity.CENTER, 1, 1);

            pst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageText=messageEdit.getText().toString().trim();
                    String students = "";
                    // With the sections box ticked, the SMS goes only to checked students;
                    // otherwise it goes to every student listed.
                    if (checkBox_sections.isChecked()) {
                        // Example: first-stop rows 5 ticked and 6 unticked, plus later-stop row 7,
                        // give "5". Rows at later stops are never included.
                        StringBuilder marked = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            if (Checks.get(i) == false && items.get(i).isSelected()) {
                                if (marked.length() > 0) {
                                    marked.append(",");
                                }
                                marked.append(items.get(i).getStudentID());
                            }
                        }
                        Students_withmark = marked.toString();
                        students = Students_withmark;


                    }else {
                        // Example: rows 5, 6 and 7 give "5,6,7", whatever their ticks or stops.
                        StringBuilder all = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            if (all.length() > 0) {
                                all.append(",");
                            }
                            all.append(items.get(i).getStudentID());
                        }
                        Students = all.toString();
                        students = Students;
                    }
                    // Without a login token, the popup stays open and the session-expired alert is
                    // shown.
                    if (Singlton.getInstance().logintoken != null) {
                        String sendSms_api = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSendSMS/";

                        SendSmsToParents(messageText, students);

                        popup.dismiss();
                    } else {

                        ApplicationUtils.alertSessionExpire(mActivity);
                    }

                }
            });

            cncl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }

        /**
         * Takes the digits between "(" and the next "+" as epoch milliseconds and formats them as
         * HH:mm in the device's time zone. "/Date(3600000+0000)/" gives 3600000 ms, which is 01:00
         * UTC. Text without "(" throws ArrayIndexOutOfBoundsException, and text without "+" keeps
         * the closing characters so parseLong throws; getView catches both.
         */
        private String ActualDate(String jsonDateString){

            String[] outputArray = jsonDateString.split("\\(");
            String getFirstString = outputArray[1];
            String[] outputArray2 = getFirstString.split("\\+");
            String getTimeStamp = outputArray2[0];
            long timeStamp = Long.parseLong(getTimeStamp);

            Date date = new Date(timeStamp);  /*should be milliseconds otherwise it shows wrong date*/
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(date);
        }

        /**
         * Holds the views of one inflated row and the font applied to its text.
         */
        private class ViewHolder {
            TextView bs_rt_no, stdnt_nm, s_no, clss, stpg_cntr, stopage_nm, stopage_tm;
            CheckBox checkBox1;
            LinearLayout mddl_lyt;
            LinearLayout uppr;
            private Typeface font_txt;

        }
    }

    /**
     * Starts the service's location updates. mService must already be bound, which can only happen
     * after onStart.
     */
    public void saveLatLongJSON() {
        Log.d(TAG, "saveLatLongJSON: ServiceSarted");
        mService.requestLocationUpdates();
    }

    /**
     * Asks the fused provider for its last location, but only when fine or coarse location is
     * granted.
     */
    private void getCurrentLocation() {


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }


    /**
     * Connects the Play services client, whose onConnected then requests updates, and binds
     * TrackerService. mService is set later, asynchronously, in onServiceConnected.
     */
    @Override
    protected void onStart() {

        googleApiClient.connect();
        super.onStart();
        Intent intent = new Intent(this, TrackerService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Keeps mService and mBound in step with the binding's state.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TrackerService.LocalBinder binder = (TrackerService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    /**
     * Unbinds only after a connection was made, and clears mBound so it cannot unbind twice.
     */
    @Override
    protected void onStop() {
        if (mBound) {
            // Unbind from the service.
            unbindService(mServiceConnection);
            mBound = false;
        }
        super.onStop();
    }

    /**
     * Asks for the last location once a map reports that it is ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
        getCurrentLocation();
    }

    /**
     * Requests fused updates every second at balanced power when fine location is granted.
     * onLocationChanged removes them after the first fix, so each connection yields one location.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
        }
        googleApiClient.connect();
        Log.d(TAG, "Google Api Client Connected");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        getCurrentLocation();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Keeps the newest fix in mLastLocation. Removing updates right after it turns the one-second
     * request into a single reading.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.mLastLocation = location;

        if (googleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient,
                    this);
        }
    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When a rationale should be shown, this only logs, and no request is made on that path.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Only this request code starts service updates. For the camera code, a denial or an
        // interrupted request closes the screen.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                mService.requestLocationUpdates();
            } else {

                Log.i(TAG, "Location permission denied. You can show a dialog or a message to the user.");
            }
        }else if(requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied, notify the user and close the screen
                Toast.makeText(this, "Camera permission is required for scanning", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }



    /**
     * Stops the Volley queue so no further requests are dispatched, then stops location updates
     * and the tracker timer. Any exception there, for example when mService was never set, is
     * ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy", "onDestroy");
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        try {
            mService.removeLocationUpdates();
            if(TrackerService.timer != null){
                TrackerService.timer.cancel();
            }
        } catch (Exception ignored) {
        }
    }



    /**
     * Fetches templates on an AsyncTask only when a login token exists and the network check
     * returns 1. It uses the same alerts as the list loads.
     */
    public void loadDataTemplate() {
        if (Singlton.getInstance().logintoken != null) {

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPickDropTmplates";


            if (this.utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskHelperMessageTemplate(url).execute();

            } else {
                this.utilObj.intenetAlert(this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }


    /**
     * Fetches the template JSON through the "request" service object off the main thread, and
     * shows a cancelable spinner meanwhile.
     */
    class AsyncTaskHelperMessageTemplate extends AsyncTask<Void, Void, Void> {

        String result = "", url;
        Connection con;
        ProgressDialog progressDialog;

        public AsyncTaskHelperMessageTemplate(String url) {
            this.url = url;
            // If the factory returns no object, no request is made and result stays empty, which
            // leaves both template lists unchanged.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ContextThemeWrapper ctw = new ContextThemeWrapper(Pick_N_Drop_List.this, android.R.style.Theme_DeviceDefault);

            progressDialog = new ProgressDialog(ctw);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressDialog.dismiss();
            // Both lists are created again and filled in pairs from each element's Category and
            // Template. A parse error stops the loop and keeps what had been read.
            if (result.length() != 0) {
                messageTemplate = new ArrayList<>();
                TemplateNmae = new ArrayList<>();
                try {
                    JSONArray e = new JSONArray(result);
                    Log.d(TAG, "onPostExecute: "+ e);
                    for(int i = 0; i < e.length(); i++) {
                        JSONObject jsonObject = e.getJSONObject(i);
                        Log.d(TAG, "onPostExecute: "+ jsonObject.getString("Template"));
                        messageTemplate.add(jsonObject.getString("Category"));
                        TemplateNmae.add(jsonObject.getString("Template"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onPostExecute(aVoid);
            }

        }

    }

    /**
     * Starts Pick_N_Drop before finishing. The tracker timer is not cancelled here, but onPause
     * cancels it as the screen leaves.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Pick_N_Drop_List.this, Pick_N_Drop.class));
        finish();

        super.onBackPressed();
    }

    private LocationManager mLocationManager;

    /**
     * Checks the device's location settings against Util.createLocationRequest. Success sets
     * isLocationOk. A resolvable failure opens the system dialog under RC_CHECK_LOCATION_SETTINGS,
     * and SETTINGS_CHANGE_UNAVAILABLE clears isLocationOk.
     */
    private void checkLocationSettings() {
        LocationRequest locationRequest = Util.createLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Check whether location settings are satisfied
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        // When the location settings are satisfied
        task.addOnSuccessListener(Pick_N_Drop_List.this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                isLocationOk = true;
                Log.e(TAG, "onSuccess: " + locationSettingsResponse.toString());
            }
        });

        // When the location settings are not satisfied
        task.addOnFailureListener(Pick_N_Drop_List.this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The cast expects an ApiException. Status codes other than the two handled leave
                // isLocationOk as it was.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed by
                        // showing the user a dialog.
                        try {
                            // show the dialog by calling startResolutionForResult() and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(Pick_N_Drop_List.this, RC_CHECK_LOCATION_SETTINGS);
                        } catch (IntentSender.SendIntentException sendEx) {
                            sendEx.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied and cannot be fixed here.
                        Log.e(TAG, "onFailure: can't change settings");
                        isLocationOk = false;
                        break;
                }
            }
        });
    }
    /**
     * Registers MyReceiver for the service's location broadcast, matched by the unregister in
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver,
                new IntentFilter("com.alledor.entab.service.broadcast"));

        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

    }

    /**
     * Also cancels the tracker timer, so the timer stops whenever this screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        Log.e("Yes", "   :  ---------------------------------------------------------------->>>>>>>>>>.  on Pause call");

        if(TrackerService.timer != null){
            TrackerService.timer.cancel();

        }
        super.onPause();
    }
    /**
     * Keeps the location extra from each broadcast in the location field.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            location = intent.getParcelableExtra("com.alledor.entab.service.location");
            if (location != null) {
            }
        }
    }

    /**
     * The file name and key read by getListFromSharedPreferences.
     */
    private static final String SHARED_PREFS_NAME = "YourPrefss";
    private static final String LIST_KEY = "updatedList";
    /**
     * Returns the Gson-decoded list stored under LIST_KEY, or a new empty list when nothing is
     * stored.
     */
    private ArrayList<Modal_PND> getListFromSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(LIST_KEY, null);

        if (json != null) {
            // Deserialize using Gson
            Gson gson = new Gson();
            Type type = new TypeToken<List<Modal_PND>>() {
            }.getType();
            return gson.fromJson(json, type);
        } else {
            return new ArrayList<>();
        }
    }


    /**
     * The scan layout. It is visible only when QR is enabled, and its state is set while a list
     * response is parsed.
     */
    private LinearLayout qrcode;
}
