/*
 * Shows the time tables and syllabus entries uploaded for a school, in a list. onCreate sets up
 * the views through init and then calls schoolName. That runs AsyncTaskName, which fills
 * nameModelArrayList and either opens a school picker popup or goes straight to loadUrl with the
 * session's school id. loadUrl posts a Volley request and fills the RecyclerView from the JSON
 * array it gets back. If that response fails or cannot be parsed, loadUrl1 repeats the request
 * without a school id. callStatusId, the list fields and the lazily built requestQueue are shared
 * by these steps, and onDestroy stops the queue.
 */
package com.alledor.entab.new_dashboard.time_table;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.adaptors.TimeTableHistoryAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.model.TimeTableModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as its own click listener, handling the back and home ids in onClick.
 */
public class TimeTableHistory extends AppCompatActivity implements View.OnClickListener{
    SharedPreferences loginRetrieve;
    private RecyclerView recyclerView;
    private UtilInterface utilObj;
    Typeface typefaced1;
    TextView chng_schl,create_timetable;
    RelativeLayout add_leave;
    private TextView hdr_topic;
    TimeTableHistoryAdapter adapter;
    /**
     * Rebuilt by each AsyncTaskName constructor and index-aligned with the spinner's names, so
     * spinner position N maps to the school id at index N. Index 0 is always the "-Select School-"
     * placeholder with id "0".
     */
    public ArrayList<SchoolNameModel> nameModelArrayList;
    ArrayList<TimeTableModel> timeTableModelArrayList;
    PopupWindow popupWindow;
    /**
     * School id sent to loadUrl, set either by the spinner selection in ShowSchools or from
     * Singlton.SchoolId when no picker is shown.
     */
    String callStatusId;
    ImageView tvStatusMsg;
    /**
     * Created on first use by getRequestQueue and reused by both loaders until onDestroy stops it
     * and sets it back to null.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_history);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init();

        schoolName();

    }
    /**
     * Fetches the schools linked to the logged-in user, keyed by Singlton.UID. It runs only while
     * a login token is present, otherwise it shows the session-expired alert. A connectivity check
     * returning anything but 1 shows the internet alert instead of starting the task. It also runs
     * again when chng_schl is tapped.
     */
    public void schoolName()
    {
        if (Singlton.getInstance().logintoken != null) {
            String loadURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskName(loadURL, this).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }
    /**
     * Opens a full-screen popup with a spinner of school names taken from school_name_data1, which
     * must stay index-aligned with nameModelArrayList. Picking a school only records its id; the
     * data is loaded when the user taps shw, while cross closes the popup without loading
     * anything.
     */
    public void ShowSchools(final ArrayList<String> school_name_data1, Context con) {
        LayoutInflater layoutInflater = (LayoutInflater) con.getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.ppp_select_school, null);
        popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView cross = (TextView) customView.findViewById(R.id.cross);
        final TextView shw = (TextView) customView.findViewById(R.id.shw);
        final TextView txticats1 = (TextView) customView.findViewById(R.id.txticats1);
        txticats1.setTypeface(typefaced1);
        txticats1.setVisibility(View.GONE);
        cross.setTypeface(typefaced1);
        // This local adapter shadows the activity's adapter field; it only feeds the spinner.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(con, R.layout.item_text, school_name_data1);
        final Spinner spnnr1 = (Spinner) customView.findViewById(R.id.spnnr1);
        spnnr1.setAdapter(adapter);
        // The popup is made focusable so the spinner and buttons inside it receive touches, and
        // touches outside it do not dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400, 400);
        popupWindow.setContentView(customView);
        /*** Show popup window on specific location of screen*/
        popupWindow.showAtLocation(customView, Gravity.CENTER, 1, 1);
        spnnr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the id by position in nameModelArrayList, so if position 0 stays
                // selected, callStatusId becomes the placeholder id "0".
                callStatusId = nameModelArrayList.get(position).getId();
                Log.d("schoolid", callStatusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        shw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("ClickSelectedPop001========");
                popupWindow.dismiss();
                // Loads with whatever id was last recorded; the popup is dismissed first so it
                // does not sit over the list.
                loadUrl(callStatusId);


            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

/**
 * Fetches the school list off the UI thread through the "request" connection service and then
 * decides on the UI thread whether the user must pick a school.
 */
private class AsyncTaskName extends AsyncTask<Void, Void, Void> {
    private ProgressDialog dialog;
    Connection con;
    String url;
    String result = "";
    ArrayList<String> schoolNames;
    Context context;

    /**
     * Runs on the UI thread at construction and resets both lists, so each lookup starts with only
     * the placeholder entry and never keeps schools from an earlier call.
     */
    AsyncTaskName(String url, Context context) {
        this.url = url;
        con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        nameModelArrayList = new ArrayList<>();
        nameModelArrayList.add(new SchoolNameModel("-Select School-", "0", true));
        schoolNames = new ArrayList<>();
        schoolNames.add("-Select School-");
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    /**
     * If the connection service is unavailable, result stays empty and onPostExecute skips
     * parsing.
     */
    @Override
    protected Void doInBackground(Void... params) {
        if (con != null) {
            result = con.connectionResult(url);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // An empty result adds no schools. If a JSON error happens partway through, the schools
        // parsed before it are kept and a toast is shown.
        if (result.length() != 0) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    nameModelArrayList.add(new SchoolNameModel(jsonObject1.getString("Name"),
                            jsonObject1.getString("ID"), false));
                    schoolNames.add(jsonObject1.getString("Name"));
                }
            } catch (JSONException e) {
                Toast.makeText(context, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
        dialog.dismiss();
        // The picker opens only when, besides the placeholder, there are at least two schools. For
        // example, a response with one school gives a size of 2, so the else branch loads with
        // Singlton.SchoolId rather than that school's returned ID; an empty response gives a size
        // of 1 and also takes that branch.
        if (nameModelArrayList.size() > 2) {
            System.out.println("ClickSelectedPop001========2==");
            // The change-school button becomes visible only for users with several schools.
            chng_schl.setVisibility(View.VISIBLE);
            ShowSchools(schoolNames, context);
        } else {
            callStatusId = String.valueOf(Singlton.getInstance().SchoolId);
            System.out.println("SchoolId  ===============  " + callStatusId);
            loadUrl(callStatusId);
        }
        super.onPostExecute(aVoid);
    }
}
    /**
     * Loads the icon fonts from assets and sets up the vertical list and header. It wires
     * add_leave to open TimeTable_Syllabus and chng_schl to repeat the school lookup. typefaced1
     * is stored in a field because ShowSchools applies it to the popup's views later.
     */
    private void init() {
        Typeface semiTypeface = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface typefaceBack = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typefacehome = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typefaced = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaced1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        loginRetrieve = this.getSharedPreferences("login", Context.MODE_PRIVATE);
        hdr_topic = (TextView) findViewById(R.id.tvWelcome);
        TextView tv_home = (TextView) findViewById(R.id.btnHome);
        TextView tv_back = (TextView) findViewById(R.id.btnback);
        TextView tv_cal = (TextView) findViewById(R.id.icon);
        tv_back.setTextColor(Color.WHITE);
        tv_home.setTextColor(Color.WHITE);
        tv_cal.setTextColor(Color.WHITE);
        tv_cal.setTypeface(typefaced);
        tv_home.setTypeface(typefacehome);
        tv_back.setTypeface(typefaceBack);
        hdr_topic.setText("TT / Syllabus");
        hdr_topic.setTypeface(semiTypeface);

        add_leave = findViewById(R.id.save_layout);
        add_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TimeTableHistory.this, TimeTable_Syllabus.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        create_timetable = findViewById(R.id.create_timetable);
        create_timetable.setTypeface(typefaced);
        create_timetable.setTextColor(Color.WHITE);
        tvStatusMsg=findViewById(R.id.tvStatusMsg);
        // Colouring the status bar needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        chng_schl = findViewById(R.id.chng_schl);
        chng_schl.setTypeface(typefaced1);
        chng_schl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolName();
            }
        });

    }
    /**
     * Requests the uploaded time table entries for school id within the session's academic start.
     * The plain UID, AcaStart and id go in the path, followed by their encrypted form joined by
     * "|". For example, UID "U", AcaStart "A" and id "5" become "U|A|5" before encryption. The
     * progress dialog is shown first and dismissed on every branch, including the session-expired
     * and no-network paths.
     */
    public void loadUrl( String id ) {
        final ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        if (Singlton.getInstance().logintoken != null) {
            String Input = Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + id;
            Input = utilObj.encrypt(Input);
            String loadURL = Singlton.getInstance().BaseUrl + "/restserviceimpl.svc/GetUploadTimeTableDetails/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + id + "/" + Input;
            Log.d("URL===", loadURL);
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                RequestQueue queue = getRequestQueue();
                StringRequest sr = new StringRequest(Request.Method.POST, loadURL,new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonResult) {
                        Log.d("onResponse", jsonResult);
                        dialog.dismiss();
                        try {
                            // Any failure here, whether the body is not a JSON array or an element
                            // is not an object, falls through to loadUrl1, which repeats the
                            // request without a school id. Missing keys become empty strings
                            // through optString.
                            JSONArray js = new JSONArray(jsonResult);
                            timeTableModelArrayList = new ArrayList<>();
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject obj = (JSONObject) js.get(i);
                                timeTableModelArrayList.add(new TimeTableModel(obj.optString("TimeTableTitle"), obj.optString("ClassName"), obj.optString("Date"), obj.optString("TimeTableID"), obj.optString("Type"),obj.optString("TimeTablePath"),obj.optString("TimeTablePath2"),obj.optString("TimeTablePath3")));
                            }
                            // A new adapter replaces the old one on each successful load, so the
                            // list shows only the latest response.
                            adapter = new TimeTableHistoryAdapter(TimeTableHistory.this, timeTableModelArrayList, utilObj);
                            recyclerView.setAdapter(adapter);

                        }catch (Exception e){
                            loadUrl1();
                            return;
                        }
                        timeTableModelArrayList.size();



                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        // A network or server error also falls back to the request without a
                        // school id.
                        loadUrl1();
                    }
                });
                queue.add(sr);
            } else {
                dialog.dismiss();
                utilObj.intenetAlert(this);
            }
        } else {
            dialog.dismiss();
            ApplicationUtils.alertSessionExpire(this);
        }
    }
    /**
     * Fallback request: the same endpoint with only UID and the encrypted "UID|AcaStart" in the
     * path, with no school filter. Unlike loadUrl, its failure paths do not chain to another
     * request. A parse failure shows a toast, and a Volley error only closes the dialog, so the
     * fallback cannot loop.
     */
    public void loadUrl1() {
        final ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        if (Singlton.getInstance().logintoken != null) {
            String Input = Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart ;
            Input = utilObj.encrypt(Input);
            String loadURL = Singlton.getInstance().BaseUrl + "/restserviceimpl.svc/GetUploadTimeTableDetails/" + Singlton.getInstance().UID + "/" + Input;
            Log.d("URL1===", loadURL);
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                RequestQueue queue = getRequestQueue();
                StringRequest sr = new StringRequest(Request.Method.POST, loadURL,new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonResult) {
                        Log.d("onResponse", jsonResult);
                        dialog.dismiss();
                        try {
                            JSONArray js = new JSONArray(jsonResult);
                            // The list is rebuilt from scratch, so entries from an earlier load
                            // are dropped.
                            timeTableModelArrayList = new ArrayList<>();
                            for (int i = 0; i < js.length(); i++) {
                                JSONObject obj = (JSONObject) js.get(i);

                                timeTableModelArrayList.add(new TimeTableModel(obj.optString("TimeTableTitle"), obj.optString("ClassName"), obj.optString("Date"), obj.optString("TimeTableID"), obj.optString("Type"),obj.optString("TimeTablePath"),obj.optString("TimeTablePath2"),obj.optString("TimeTablePath3")));
                            }
                            adapter = new TimeTableHistoryAdapter(TimeTableHistory.this, timeTableModelArrayList, utilObj);
                            recyclerView.setAdapter(adapter);

                        }catch (Exception e){
                            Toast.makeText(TimeTableHistory.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        timeTableModelArrayList.size();


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();

                    }
                });
                queue.add(sr);
            } else {
                dialog.dismiss();
                utilObj.intenetAlert(this);
            }
        } else {
            dialog.dismiss();
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the queue with the application context so it does not hold on to this activity. Both
     * loaders share one queue for the activity's lifetime.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stopping the queue halts its dispatchers, so requests still queued are not processed after
     * the activity is destroyed. Setting the field to null means getRequestQueue would build a new
     * queue if it were called again.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Back closes this screen with the pull animation. Home starts Staff_Mainpage with CLEAR_TOP,
     * which removes the activities above an existing instance of that page, and then closes this
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnHome:
                Intent i1 = new Intent(getApplicationContext(), Staff_Mainpage.class);
                i1.addCategory(Intent.CATEGORY_HOME);
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }

    }

    /**
     * Finishes this screen with the pull animation instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
}
