/*
 * Loads the signed-in user's bus routes, then fetches the students of a tapped route for today in
 * pick or drop mode, and posts the students chosen in the list back to the server. onCreate wires
 * the views in findId and then calls fatchRoutename. A tap on a route row stores its ID in
 * selected_value and calls GetTheStudentInRoutesForDrop. The switch button flips pikcupDrop and
 * flag together and refetches. Save joins the adapter's selected student IDs into selectedStudents
 * and calls savedata, which refetches the same route on success. All three requests share one
 * lazily created Volley queue that onDestroy stops.
 */
package com.alledor.entab.pickdrop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener;
import com.alledor.entab.service.TrackerService;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pick_N_Drop_N extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences sharedPreferences;

    Spinner spnnr;
    /**
     * manageLayout, Checks and Count run parallel to objlist, with one entry per student in the
     * same order, and are handed to DropList_Adapter to draw stop grouping.
     */
    ArrayList<Boolean> manageLayout;
    ArrayList<Boolean> Checks;
    ArrayList<Integer> Count;

    Typeface typeface6;
    int lengthArray;
    TextView btnhome, btncicon, btn_Cancel;
    RelativeLayout btn_Save, spnnr_lyt;
    private RecyclerView mRecyclerView;
    private DropList_Adapter mDropListAdapter;
    /**
     * Static, so every instance of this activity shares it; each student fetch assigns a new list.
     */
    private static ArrayList<DropListModel> objlist;
    private String tempo_2, currentDate = "", arylength;
    PopupWindow ppWindow;
    private RecyclerView showrouteNameRecy,showcountNameRecycle;
    private AppCompatTextView switchbtn;

    private UtilInterface utilObj;
    private ShowRouteName_Adapter mRouteName_adapter;
    private ArrayList<ShowRouteNameBean> mRouteNameBeans;
    public static String RouteID = "00";
    public static String aaa;
    int aCount = 0, pCount = 0;
    /**
     * pikcupDrop is the endpoint name appended to the base URL for the student fetch, starting in
     * pick mode; strMonth holds the bus stop name of the previous student while the grouping lists
     * are built.
     */
    private String strMonth = "null", pikcupDrop = "JGetPickListByRouteID";
    /**
     * Stays empty until a route row is tapped; the switch refetches only when it is set, and
     * savedata sends it as RouteID.
     */
    private String selected_value = "";

    public ArrayList<String> listRoutes;
    public ArrayList<String> listRoutesID;

    /**
     * Either "P" or "D"; onClick changes it together with pikcupDrop so the list shown and the
     * flag saved refer to the same mode.
     */
    private String flag = "P";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickdrop_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Activity-private preferences, passed on to every DropList_Adapter this screen builds.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        // Formatted once here, so every request from this activity instance carries the same day,
        // e.g. as UDate and Date.
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = df1.format(new Date());
        // Must exist before findId installs the route tap listener and before fatchRoutename
        // clears it.
        mRouteNameBeans = new ArrayList<>();
        findId();
        // Runs after findId because its response writes to showrouteNameRecy, which findId looks
        // up.
        fatchRoutename();

    }

    /**
     * Looks up views, sets the icon fonts, installs the home, save, switch and route-row
     * listeners, and starts the grouping lists empty.
     */
    public void findId() {
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        mRecyclerView = (RecyclerView) findViewById(R.id.recy_droplist);
        switchbtn = findViewById(R.id.switchToOffline);
        switchbtn.setOnClickListener(this);
        showrouteNameRecy = findViewById(R.id.recy_showroutename);
        showcountNameRecycle = findViewById(R.id.recy_showcountName);
        btn_Save = findViewById(R.id.btn_Save);
        btnhome = (TextView) findViewById(R.id.btnHome);
        btnhome.setTypeface(typeface4);
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands result code 11111 back to the caller before closing.
                setResult(11111);
                finish();
            }
        });
        btncicon = (TextView) findViewById(R.id.icon);
        btncicon.setTypeface(typeface6);
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no adapter yet means no route was loaded, so nothing is selected
                List<DropListModel> socialNameList = mDropListAdapter != null
                        ? mDropListAdapter.getSelectedItems() : new ArrayList<DropListModel>();

                Log.e("size_of_list", String.valueOf(socialNameList.size()));
                // Cleared on each tap so a second Save does not append to the IDs of the first;
                // selected IDs 12 and 7 give ",12,7".
                selectedStudents.setLength(0);
                for (int i = 0; i < socialNameList.size(); i++) {
                    selectedStudents.append("," + socialNameList.get(i).getStudentID());
                }
                // Checks run in order: session token, then network, then that at least one student
                // is selected.
                if (Singlton.getInstance().logintoken != null) {
                    if(utilObj.checkingNetworkConncetion(Pick_N_Drop_N.this) == 1) {
                        // The builder is empty only when the adapter reported no selected items.
                        if(selectedStudents.toString().equals("")){
                            Toast.makeText(Pick_N_Drop_N.this, "Please Select Students", Toast.LENGTH_SHORT).show();
                        }else{
                            savedata(selectedStudents,flag);
                        }
                    }else{
                        utilObj.intenetAlert(Pick_N_Drop_N.this);
                    }
                }else{
                    ApplicationUtils.alertSessionExpire(Pick_N_Drop_N.this);

                }
            }
        });
        objlist = new ArrayList<>();
        manageLayout = new ArrayList<>();
        Checks = new ArrayList<>();
        Count = new ArrayList<>();

        // position indexes mRouteNameBeans, the same list given to ShowRouteName_Adapter, so the
        // tapped row and the ID read here match.
        showrouteNameRecy.addOnItemTouchListener(
                new RecyclerItemClickListener(Pick_N_Drop_N.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Log.e("selected",mRouteNameBeans.get(position).getId());
                        selected_value = mRouteNameBeans.get(position).getId();
                        if (Singlton.getInstance().logintoken != null) {
                            if (utilObj.checkingNetworkConncetion(Pick_N_Drop_N.this) == 1) {
                                GetTheStudentInRoutesForDrop(mRouteNameBeans.get(position).getId());
                            } else {
                                utilObj.intenetAlert(Pick_N_Drop_N.this);
                            }
                        } else {
                            ApplicationUtils.alertSessionExpire(Pick_N_Drop_N.this);
                        }
                    }
                })
        );


        // Starts with the pick-mode icon, matching flag "P" and the pick endpoint.
        switchbtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online, 0, 0, 0);
    }

    /**
     * Posts to JGetRoutesByUID with the UID and its encrypted form as path segments and no body,
     * then shows the returned {ID, Name} array in showrouteNameRecy.
     */
    private void fatchRoutename() {
        mRouteNameBeans.clear();
        utilObj.showProgressDialog(Pick_N_Drop_N.this, "Loading Students...");
        String uIDen = utilObj.encrypt(Singlton.getInstance().UID + "");
        String routefatchurl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetRoutesByUID/" + Singlton.getInstance().UID + "/" + uIDen;

        StringRequest strReq = new StringRequest(Request.Method.POST,
                routefatchurl, new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e("ListForRouteName", response);
                Log.e("routefatchurl", "====  :  " + routefatchurl);
                try {

                    // The progress dialog is hidden on every path: success, empty body, parse
                    // exception and network error.
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONArray jArr = new JSONArray(response);
                        // A missing ID or Name key throws JSONException, caught below, and no
                        // adapter is set.
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject obj = jArr.getJSONObject(i);
                            ShowRouteNameBean mdata = new ShowRouteNameBean();
                            mdata.setId(obj.getString("ID"));
                            mdata.setName(obj.getString("Name"));
                            mRouteNameBeans.add(mdata);
                        }
                        // check list size
                        if (mRouteNameBeans.size() > 0) {
                            showrouteNameRecy.setVisibility(View.VISIBLE);
                            mRouteName_adapter = new ShowRouteName_Adapter(Pick_N_Drop_N.this, mRouteNameBeans);
                            showrouteNameRecy.setAdapter(mRouteName_adapter);
                            mRouteName_adapter.notifyDataSetChanged();

                        }

                    } else {
                        utilObj.hideProgressDialog();
                        Toast.makeText(Pick_N_Drop_N.this, "No Student Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ee) {

                    utilObj.hideProgressDialog();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {


        };
        int socketTimeout = 0;//0 seconds you can change it
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);
        // The same queue instance serves the route, student and save requests.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(strReq);
    }


    @Override
    public void onClick(View view) {
        // Only the switch button is handled; this activity is registered as its click listener in
        // findId.
        switch (view.getId()) {
        case R.id.switchToOffline:
            try {
                // The mode is read from the button's text, not from flag; text other than "Pick"
                // or "Drop" only logs and changes nothing.
                if (switchbtn.getText().toString().equalsIgnoreCase("Pick")) {
                    switchbtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_offline, 0, 0, 0);
                    pikcupDrop = "JGetDropListByRouteID";
                    flag = "D";
                    switchbtn.setText("Drop");
                    // Refetches only after a route has been tapped, so the list follows the new
                    // mode at once.
                    if(!selected_value.isEmpty()){
                        GetTheStudentInRoutesForDrop(selected_value);
                    }

                } else if (switchbtn.getText().toString().equalsIgnoreCase("Drop")) {
                    switchbtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_online, 0, 0, 0);
                    pikcupDrop = "JGetPickListByRouteID";
                    flag = "P";
                    switchbtn.setText("Pick");
                    if(!selected_value.isEmpty()){
                        GetTheStudentInRoutesForDrop(selected_value);
                    }

                } else {
                    Log.e(" ", "No_FragmentSelected");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(" ", ex.getMessage());
            }
            break;
        }
    }

    /**
     * Resets the per-list state, posts {"UDate", "RouteID"} as the body to the endpoint named by
     * pikcupDrop, parses each student into objlist with the matching grouping entries, and binds a
     * new DropList_Adapter.
     */
    private void GetTheStudentInRoutesForDrop(String routesId) {
        // Fresh lists each call, so an adapter built by an earlier call keeps the lists it was
        // given until it is replaced.
        objlist = new ArrayList<>();
        manageLayout = new ArrayList<>();
        Checks = new ArrayList<>();
        Count = new ArrayList<>();
        manageLayout.clear();
        Checks.clear();
        Count.clear();
        manageLayout = new ArrayList<>();
        Checks = new ArrayList<>();
        Count = new ArrayList<>();
        aCount = 0;
        // Reset to "" so the first student opens a new stop group, unless that student's stop name
        // is itself empty.
        strMonth = "";
        pCount = 0;
        JSONArray studentselected = new JSONArray();
        // final so the anonymous request's getBody can read it after this method returns.
        final JSONObject sharefriendJson = new JSONObject();
        try {
           sharefriendJson.put("UDate", currentDate);
            sharefriendJson.put("RouteID", routesId);
            studentselected.put(sharefriendJson);
            Log.d("TAG", "studentselected: " + studentselected);
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);
            Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + pikcupDrop);
        } catch (JSONException j) {
            j.printStackTrace();
        }
        // Start time for the response-time log in onResponse.
        final long mRequestStartTime = System.currentTimeMillis();
        utilObj.showProgressDialog(Pick_N_Drop_N.this, "Loading Students...");
        // pikcupDrop is read when the request is built, so a later mode switch does not change a
        // request already queued.
        StringRequest strReq = new StringRequest(Request.Method.POST,
               Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + pikcupDrop, new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                Log.e("responsetime", "     :" + (System.currentTimeMillis() - mRequestStartTime));
                Log.e("ListForDrop", response);
                try {

                   // Cleared before parsing so a repeated fetch does not append to earlier rows.
                   objlist.clear();
                    if (response != null && response.length() > 0) {
                        JSONArray jArr = new JSONArray(response);
                        // The student count, passed to the adapter as a string.
                        lengthArray = jArr.length();
                        arylength = Integer.toString(lengthArray);

                        // Each student object must carry every key read below; a missing one
                        // throws, skips the rest of the loop and lands in the catch.
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject obj = jArr.getJSONObject(i);
                            DropListModel mdata = new DropListModel();
                            mdata.setAdmNumber(obj.getString("AdmNumber"));
                            mdata.setBusRouteID(obj.getInt("BusRouteID"));
                            mdata.setBusRouteName(obj.getString("BusRouteName"));
                            mdata.setBusStopName(obj.getString("BusStopName"));
                            mdata.setBusRouteName(obj.getString("BusRouteName"));
                            mdata.setClassSection(obj.getString("ClassSection"));
                            mdata.setEarlyDeparture(obj.getString("EarlyDeparture"));
                            mdata.setLateArrival(obj.getString("LateArrival"));
                            mdata.setEarlyDeparture(obj.getString("EarlyDeparture"));
                            mdata.setName(obj.getString("Name"));
                            mdata.setPDStatus(obj.getString("PDStatus"));
                            mdata.setPriorityNo(obj.getInt("PriorityNo"));
                            mdata.setPriorityNo1(obj.getInt("PriorityNo1"));
                            mdata.setStudentID(obj.getInt("StudentID"));
                            mdata.setTime(obj.getString("Time"));
                            mdata.setSrNo(obj.getString("SrNo"));

                            //For Counting attendance
                            JSONArray jArr_countCaption = jArr.getJSONObject(0).getJSONArray("LstOfCnts");
                            ArrayList<DropPickListDetailsModel> mListItems= new ArrayList<>();
                            for (int sub = 0; sub < jArr_countCaption.length(); sub++) {
                                JSONObject obj_ = jArr_countCaption.getJSONObject(sub);
                                mListItems.add(new DropPickListDetailsModel(obj_.getString("Caption"), obj_.getString("Value")));
                            }

                            if (mListItems.size() > 0) {
                                showcountNameRecycle.setVisibility(View.VISIBLE);
                                ShowPickdropCount_Adapter showCounpcaptureNameAdapter = new ShowPickdropCount_Adapter(Pick_N_Drop_N.this, mListItems);
                                showcountNameRecycle.setAdapter(showCounpcaptureNameAdapter);
                            }else{
                                showcountNameRecycle.setVisibility(View.GONE);
                            }

                            // Added before the checks below, which read objlist.get(i) and
                            // objlist.get(0).
                            objlist.add(mdata);

                            // Checks marks a student whose stop differs from the first student's
                            // stop; stops A, A, B, A give false, false, true, false.
                            tempo_2 = objlist.get(0).getBusStopName();
                            String tempo_3 = objlist.get(i).getBusStopName();
                            if (tempo_2.equalsIgnoreCase(tempo_3)) {
                                Checks.add(false);
                            } else {
                                Checks.add(true);
                            }
                            // manageLayout is true when the stop differs from the previous
                            // student's, and Count then gets the running group number; stops A, A,
                            // B, A give true, false, true, true and 1, 0, 2, 3.
                            if (strMonth.equals(objlist.get(i).getBusStopName())) {
                                manageLayout.add(false);
                                Count.add(0);
                            } else {
                                manageLayout.add(true);
                                pCount++;
                                Count.add(pCount);
                                strMonth = objlist.get(i).getBusStopName();
                            }
                        }

                        // A new adapter is built on every fetch with the lists filled above.
                        if (objlist.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mDropListAdapter = new DropList_Adapter(Pick_N_Drop_N.this, objlist, typeface6, arylength, manageLayout, Count, Checks, sharedPreferences);
                            mRecyclerView.setAdapter(mDropListAdapter);
                            mDropListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty list drops the previous adapter and stops TrackerService's
                            // timer when one exists.
                            mRecyclerView.setVisibility(View.GONE);
                            mRecyclerView.setAdapter(null);
                            mDropListAdapter = null;
                            Toast.makeText(Pick_N_Drop_N.this, "No Student Found", Toast.LENGTH_LONG).show();
                            if (TrackerService.timer != null)
                                TrackerService.timer.cancel();
                        }
                        if (mDropListAdapter != null)
                            mDropListAdapter.notifyDataSetChanged();
                    } else {
                        utilObj.hideProgressDialog();
                        Toast.makeText(Pick_N_Drop_N.this, "No Student Found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ee) {
                    utilObj.hideProgressDialog();
                }
                // The success path relies on this call to hide the dialog; the other paths have
                // already hidden it.
                utilObj.hideProgressDialog();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {

            // Empty headers; the request content comes from getBody.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;

            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }


            // The body is the JSON text of sharefriendJson, built before the request was queued.
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        int socketTimeout = 0;//0 seconds you can change it
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(strReq);

    }

    /**
     * Shared by the Save listener, which fills it, and savedata, which clears it after a
     * successful post.
     */
    StringBuilder selectedStudents = new StringBuilder();
    /**
     * Posts StudentIDs, Date, Flag, RouteID and UID to JPostPickDropStatus; on success it shows
     * the raw reply and refetches the same route so the rows reflect the new statuses.
     */
    private void savedata(final StringBuilder selectedStudents , String flag) {

        JSONArray studentselected = new JSONArray();
        final JSONObject sharefriendJson = new JSONObject();
        try {
            // The builder object itself is stored, so its text, such as ",12,7", is read when the
            // JSON is turned into a string in getBody.
            sharefriendJson.put("StudentIDs", selectedStudents);
            sharefriendJson.put("Date", currentDate);
            sharefriendJson.put("Flag", flag);
            sharefriendJson.put("RouteID", selected_value);
            sharefriendJson.put("UID", Singlton.getInstance().idpost);
            studentselected.put(sharefriendJson);
            Log.e("TAG", "studentselected: " + studentselected);
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);
            Log.e("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostPickDropStatus");
        } catch (JSONException j) {
            j.printStackTrace();
        }
        utilObj.showProgressDialog(this,"Loading Students...");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostPickDropStatus", new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                utilObj.hideProgressDialog();
                try {
                    Log.e("Submit_Response", "---->>" + response);
                    // The server's reply text is shown to the user as it arrives.
                    Toast.makeText(Pick_N_Drop_N.this,response,Toast.LENGTH_LONG).show();
                    // after submit to empty
                    selectedStudents.delete(0,selectedStudents.length());
                    // Refetches with the current selected_value and pikcupDrop, so the list is
                    // reloaded in whichever mode is active.
                    GetTheStudentInRoutesForDrop(selected_value);
                } catch (Exception ee) {
                    Log.e("Submitres", " -- " + ee.getMessage());
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // On any network or server error the selection is kept, so the user can tap Save
                // again.
                Toast.makeText(Pick_N_Drop_N.this, "Could not save, please try again", Toast.LENGTH_LONG).show();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;

            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Same body as the JSON built above, sent with the default platform encoding of
                // String.getBytes.
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };

        int socketTimeout = 0;//0 seconds you can change it
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        strReq.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(strReq);
    }

    private RequestQueue mRequestQueue;

    /**
     * Created on first use and reused for the rest of this activity's life.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatchers, so queued requests are not processed after the
        // activity is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }


}
