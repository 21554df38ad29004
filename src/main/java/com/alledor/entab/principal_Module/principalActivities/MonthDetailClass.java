/*
 * Shows one month's assignments for a student or employee audience, fetched page by page from the
 * JGetMonthAssignment service and listed through WeekDetailAdapter. onCreate reads the month and
 * user type from the launching intent, wires the views in initialise, then calls
 * loadMonthDetailValue for page 0. Each month response replaces the assignment, class and section
 * lists that the class and section popups read. Picking a class narrows the sections, and picking
 * a section calls filter, which asks a second service for that class and section and swaps the
 * list adapter. The search box filters whichever adapter is held in adapte, and the refresh button
 * returns to the paged month list.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.alledor.entab.management_Module.managementAdapters.Assgnmnt_FltrAdapter;
import com.alledor.entab.management_Module.managementAdapters.SectionAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.management_Module.managementModel.WeekAssignmentModel;
import com.alledor.entab.principal_Module.principalAdapters.WeekDetailAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for back, home, paging, refresh, class and section itself through onClick. Both
 * request builders, loadMonthDetailValue and filter, first check that Singlton holds a login token
 * and otherwise show the session-expired alert instead of sending anything.
 */
public class MonthDetailClass  extends Activity implements View.OnClickListener {
TextView btn_bck,btn_home;
private Button btnsec;
    private PopupWindow pwsec;
    private TextView prev;
    TextView search_icon,next;
LinearLayout layoutChangeWidth;
    private ListView libNewArr;
    /**
     * Request code, "S" for Student or "E" for Employee, joined to the month id as in "3_S" in
     * both request bodies and hashes. Any other usertype leaves the previous value in place, which
     * is null before the first assignment.
     */
    String type = null;
RelativeLayout idTop;
private Button btnLibLanguage;
private PopupWindow pw;
    Typeface typefacedd;
/**
 * Class and section ids of the entry last picked from the section popup; they are read from the
 * SectionModel and passed straight to filter.
 */
String classID,secID;
    /**
     * Body of the most recent request. Each load or filter builds a new object here, and that
     * request captures it in a final local before the field can change again.
     */
    JSONObject jsonObject;

    EditText edittextsearch;
    TextView donesearch;
String usertype;
String monthid,MONTH_NAME;

    private ImageView tvMsg;

    private static final String TAG = "MonthDetailClass";

    TextView hdr_topic;
    RelativeLayout hdr, relBottom;

    /**
     * Adapter the search box filters. It is replaced on each OK month response and on each OK
     * filter response, and is null until the first one arrives, which the search code checks
     * before using it.
     */
    WeekDetailAdapter adapte;
    private UtilInterface utilObj;
    /**
     * True when the last OK month load returned rows; the Next click does nothing while it is
     * false.
     */
    boolean isDataAvailable = true;
    /**
     * Zero-based page of the month list now shown. It changes only when an OK response arrives for
     * the requested page, not when the request is sent, so a failed request leaves it as it was.
     */
    int page = 0;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy; both the month load and
     * the filter share it.
     */
    private RequestQueue volleyQueue;

    /**
     * Assignment rows of the current month page; a new list is put here at the start of every
     * month load and filled by its response.
     */
    public ArrayList<WeekAssignmentModel> studentDetailModelArrayList;
    /**
     * Classes from the last month response, offered in the class popup.
     */
    public ArrayList<TimeTbaleSyllabusModel> studentDetailModelArrayListfrClss;
    /**
     * Sections of every class from the last month response; filter_section picks out those of one
     * class.
     */
    public ArrayList<TimeTbaleSyllabusModel> studentDetailModelArrayListfrScsn;
    /**
     * Rows of the last class and section filter; a new list is made each time filter is called.
     */
    public ArrayList<WeekAssignmentModel> filtered_list;
    /**
     * Sections of the class last picked in the class popup; null until a class has been picked.
     */
    public ArrayList<SectionModel> rfrshd_scsn;
    TextView rfrshd_orgnl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assgnmnt_fltr);

        // setStatusBarColor exists from API 21; the status bar colour only shows once the window
        // draws system bar backgrounds and the translucent status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = MonthDetailClass.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(MonthDetailClass.this, R.color.principal_statusbar));
        }
        // utilObj has to be set before the network check and loadMonthDetailValue below use it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent intent = getIntent();
        // initialise parses monthid and tests usertype, so these extras are read before it runs; a
        // missing MONTHID or USERTYPE makes initialise throw.
        monthid = intent.getStringExtra("MONTHID");
        usertype = intent.getStringExtra("USERTYPE");
        MONTH_NAME = intent.getStringExtra("MONTH_NAME");
        initialise();
        // The first page is requested only with a login token and a network connection; otherwise
        // an alert is shown and the list stays empty.
        if (Singlton.getInstance().logintoken != null) {

            if (utilObj.checkingNetworkConncetion(MonthDetailClass.this) == 1) {
                loadMonthDetailValue(page);
            } else {
                utilObj.intenetAlert(MonthDetailClass.this);
            }
        }
        else
        {
            ApplicationUtils.alertSessionExpire(MonthDetailClass.this);
        }
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(typefacedd );
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setTypeface(typefacedd );
        search_icon.setVisibility(View.VISIBLE);
        donesearch.setVisibility(View.GONE);
        edittextsearch.setHint("Search by Title or Description");
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including the clear made by the done button, shows the done button and
                // hides the search icon. The done click clears the text first and then hides the
                // button again, so its own clear does not leave the button showing.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                // A new click listener is set on every keystroke and replaces the previous one, so
                // only one is ever attached.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // filter_empty(" ") brings back the full list. Clearing the text also
                        // does, through afterTextChanged with empty text.
                        if (adapte != null) {
                            adapte.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                });
            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = edittextsearch.getText().toString();
                // nothing to filter until the list has been loaded
                if (text.length() != 0 && adapte != null) {
                    // Example: typing "ma" filters the adapter and then reads get_counts(); at 0
                    // the empty-state image replaces the list, otherwise the list is shown again.
                    adapte.filter(text);
                    if (adapte.get_counts() == 0) {
                        tvMsg.setVisibility(View.VISIBLE);
                        libNewArr.setVisibility(View.GONE);
                    } else {
                        tvMsg.setVisibility(View.GONE);
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                } else if (adapte != null) {
                    adapte.filter_empty(" ");
                    tvMsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case dispatches on the id of the view that was clicked; the listeners are attached
        // in initialise.
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                break;
            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {
                    // Page advances only while the last load returned rows. The counter goes up
                    // when the response for the next page arrives.
                    if (isDataAvailable)  //Check Point Data Available Or Not If Data Available Go Further Else Don't Go Further
                    {
                        if (utilObj.checkingNetworkConncetion(MonthDetailClass.this) == 1) {
                            loadMonthDetailValue(page + 1);
                        }
                        else
                        {
                            utilObj.intenetAlert(MonthDetailClass.this);
                        }
                    }
                }
                else
                {
                    ApplicationUtils.alertSessionExpire(MonthDetailClass.this);
                }
                break;
            case R.id. btnLibLanguage:

                // The class popup lists studentDetailModelArrayListfrClss. While a month load is
                // pending this is the empty list that load created, so the popup shows nothing
                // until the response fills it.
                popupShow(studentDetailModelArrayListfrClss,(Button)v);

                break;

            case R.id.btn_home:
                // User type 7 returns to the caller with result code 111. Other users restart
                // ManagementMainPage, and CLEAR_TASK with NEW_TASK makes it the only activity in
                // its task.
                if(Singlton.getInstance().UserTypeID == 7) {

                    setResult(111);
                    finish();

                }else {
                    final Intent i5 = new Intent(getApplicationContext(), ManagementMainPage.class);
                    i5.putExtra("nullvalue", "nomessage");
                    i5.putExtra("MSG", "MSGSAVE");
                    i5.addCategory(Intent.CATEGORY_HOME);
                    i5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i5);
                    finish();
                }


                break;
            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {

                    // Prev is ignored on page 0, so a request for page -1 is never sent.
                    if (page != 0) {
                        if (utilObj.checkingNetworkConncetion(MonthDetailClass.this) == 1) {
                            loadMonthDetailValue(page - 1);
                        }
                        else
                        {
                            utilObj.intenetAlert(MonthDetailClass.this);
                        }
                    }
                }
                else
                {
                    ApplicationUtils.alertSessionExpire(MonthDetailClass.this);
                }
                break;

                    case R.id.rfrshd_orgnl:

                        // The labels "Section" and "Class" stand for nothing chosen. Refresh acts
                        // only when both a class and a section have been picked; it then resets
                        // both labels and reloads the month list, replacing the filtered rows.
                        if(btnsec.getText().toString().equalsIgnoreCase("Section") ||
                                btnLibLanguage.getText().toString().equalsIgnoreCase("Class")
                                )

                        {
                            Toast.makeText(this,"Class and Section Not Selected",Toast.LENGTH_SHORT).show();
                        }

                        else {
                            btnsec.setText("Section");
                            btnLibLanguage.setText("Class");
                            // A filter never changes page, so this reloads the same month page
                            // that was shown before filtering.
                            loadMonthDetailValue(page);
                        }
                        break;


                    case R.id.btnsec:

                        // Sections depend on the chosen class, so the section popup opens only
                        // once the class label is no longer "Class", and only when that class has
                        // at least one section.
                        if(btnLibLanguage.getText().toString().equalsIgnoreCase("Class"))
                        {
                            Toast.makeText(getApplication(),"Please Select class first",Toast.LENGTH_SHORT).show();
                        }
                        else {
                            if (rfrshd_scsn.size() != 0) {


                                popupShowsec(rfrshd_scsn, (Button) v);
                            }
                        }
                        break;
        }
    }
    /**
     * Drop-down under the section button, as wide as the button, listing the chosen class's
     * sections. Picking one dismisses it, sets the button label and starts a filter request for
     * that class and section.
     */
    private void popupShowsec(ArrayList<SectionModel> item, Button category) {
        View popUpView = ((LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.attendance_popup, null); // inflating popup layout
        pwsec = new PopupWindow(popUpView, category.getWidth(), ActionBar.LayoutParams.WRAP_CONTENT, true); //Creation of popup
        pwsec.setOutsideTouchable(true);
        pwsec.setFocusable(true);
        // A background drawable is set so that touches outside the popup dismiss it; a new
        // ARGB_8888 bitmap is fully transparent, so nothing visible is drawn.
        pwsec.setBackgroundDrawable(new BitmapDrawable(getApplication ().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pwsec.showAsDropDown(category);
        final ListView listView = (ListView) popUpView.findViewById(R.id.list_PopUp);
        listView.setAdapter(new SectionAdapter(getApplication(), item));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pwsec.dismiss();

                category.setText(item.get(position).getName());

                // classID and secID come from the picked SectionModel, not from the class button's
                // label.
                classID = item.get(position).getClassID();
                secID = item.get(position).getSecID();
                filter(classID,secID);


            }
        });
    }
    /**
     * Same drop-down for classes. Picking one resets the section label, because a section chosen
     * earlier belongs to the previous class, and rebuilds rfrshd_scsn; no request is sent until a
     * section is picked.
     */
    private void popupShow(ArrayList<TimeTbaleSyllabusModel> item, Button category) {
        View popUpView = ((LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.attendance_popup, null); // inflating popup layout
        pw = new PopupWindow(popUpView, category.getWidth(), ActionBar.LayoutParams.WRAP_CONTENT, true); //Creation of popup
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(getApplication ().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pw.showAsDropDown(category);
        final ListView listView = (ListView) popUpView.findViewById(R.id.list_PopUp);
        listView.setAdapter(new Assgnmnt_FltrAdapter(MonthDetailClass.this, item));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pw.dismiss();
                btnsec.setText("Section");
                category.setText(item.get(position).getClassName());
                String tb_clsid = item.get(position).getClassID();
                filter_section(tb_clsid);

            }
        });
    }
    /**
     * Builds rfrshd_scsn from every section whose class id matches m, ignoring case. Example:
     * sections with class ids "5", "5" and "6" and m "5" give two SectionModel entries. Each call
     * starts a new list, so sections of the previous class never carry over.
     */
    private void filter_section(String m) {

        rfrshd_scsn = new ArrayList<>();
        for (int i = 0; i < studentDetailModelArrayListfrScsn.size(); i++) {
            if (studentDetailModelArrayListfrScsn.get(i).getClassID().equalsIgnoreCase(m)) {
                rfrshd_scsn.add(new SectionModel(studentDetailModelArrayListfrScsn.get(i).getSecID(), studentDetailModelArrayListfrScsn.get(i).getClassID(), studentDetailModelArrayListfrScsn.get(i).getClassName()));
            }
        }
    }
    /**
     * Binds views, fonts and click listeners. It reads usertype and monthid, so onCreate calls it
     * only after reading the intent extras.
     */
    private void initialise() {
        typefacedd = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface tfBack = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface tx_home = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
        // contains matches any usertype holding "Employee", and those users do not see
        // layoutChangeWidth.
        if (usertype.contains("Employee")) {
            layoutChangeWidth.setVisibility(View.GONE);

        } else {
            layoutChangeWidth.setVisibility(View.VISIBLE);
        }

        btn_home.setTypeface(tx_home);
        btn_bck.setTypeface(tfBack);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btnsec = (Button) findViewById(R.id.btnsec);
        btnsec.setOnClickListener(this);

        btnLibLanguage = (Button) findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setOnClickListener(this);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        hdr = (RelativeLayout) findViewById(R.id.hdr);
        relBottom = (RelativeLayout) findViewById(R.id.relBottom);
        // The header reads like "Student (Mar) Assignment" for usertype "Student" and monthid "3"
        // in an English locale; monthid must parse to a number from 1 to 12 for getMonth.
        hdr_topic.setText(usertype + " (" + getMonth(Integer.parseInt(monthid)) + ") Assignment");
        libNewArr = (ListView) findViewById(R.id.listNewArriawal);
        idTop = (RelativeLayout) findViewById(R.id.idTop);
        next = (TextView) findViewById(R.id.assignmentbtnNext);
        prev = (TextView) findViewById(R.id. assignmentBtnPrev);
        rfrshd_orgnl = (TextView) findViewById(R.id.rfrshd_orgnl);
        rfrshd_orgnl.setTypeface(typefacedd);
        // Set font family
        prev.setTypeface(tfBack);
        next.setTypeface(tfBack);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        rfrshd_orgnl.setOnClickListener(this);
    }


    /**
     * Requests one page of the month's assignments together with the class and section lists. The
     * three lists are replaced at once, so the popups see empty lists until the response fills
     * them. On an OK response page takes pageNo and the list, paging buttons and empty-state image
     * are set from the row count; any other response code shows its Result text in an alert.
     */
    private void loadMonthDetailValue(final int pageNo) {
        if (Singlton.getInstance().logintoken != null) {
            // The type code is set again on every load from usertype, the same way filter sets it.
            if (usertype.equalsIgnoreCase("Student")) {
                type = "S";
            } else if (usertype.equalsIgnoreCase("Employee")) {
                type = "E";
            }
            studentDetailModelArrayListfrClss = new ArrayList<>();
            studentDetailModelArrayList = new ArrayList<>();
            studentDetailModelArrayListfrScsn = new ArrayList<>();

            studentDetailModelArrayListfrClss.clear();
            studentDetailModelArrayList.clear();
            studentDetailModelArrayListfrScsn.clear();


            // The hash covers the same values the body sends, in this fixed order, joined by "|".
            // With monthid "3", type "S" and page 0 it reads
            // "3_S|SchoolId|UID|AcaStart|SchooliD|0". Any change to a field or its order here
            // changes the hash. It uses pageNo, as the body does.
            String value = monthid + "_" + type + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD + "|" + pageNo;
            String hash = utilObj.encrypt(value);
            // The progress dialog is hidden in both the response and the error listener, so each
            // outcome closes it.
            utilObj.showProgressDialog(MonthDetailClass.this, "Loading MonthDetails...");

            try {
                jsonObject = new JSONObject();
                jsonObject.put("ID", monthid + "_" + type);
                jsonObject.put("UID", Singlton.getInstance().UID);
                jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
                jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
                jsonObject.put("HodSchoolID", Singlton.getInstance().SchooliD);
                // PageNo is taken from the argument, as in the hash above.
                jsonObject.put("PageNo", pageNo);
                jsonObject.put("hashvalue", hash);
                Log.d(TAG, "MonthDetailValue: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMonthAssignment");
            } catch (Exception e) {

            }
            final JSONObject requestJson = jsonObject;

            // Volley runs onResponse and onErrorResponse on the main thread, so they can change
            // views directly.
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMonthAssignment",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            utilObj.hideProgressDialog();
                            Log.d("VOLLEY_RESPONSE", response);
                            try {
                                // An empty response leaves the screen unchanged apart from the
                                // hidden progress dialog.
                                if (response.length() == 0 || response == null) {
                                } else {

                                    // ResponseCode, Error and Result must all be present;
                                    // getString throws on a missing key, and the outer catch then
                                    // leaves the screen unchanged.
                                    JSONObject obj = new JSONObject(response);
                                    String response_code = obj.getString("ResponseCode");
                                    String error = obj.getString("Error");
                                    String result = obj.getString("Result");

                                    if (response_code.equalsIgnoreCase("OK")) {
                                        // page is set before the rows are checked, so an empty
                                        // later page still becomes the current page. Example: page
                                        // 2 comes back empty, page becomes 2, Prev stays visible
                                        // and tapping it loads page 1.
                                        page = pageNo;
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            JSONArray array = object.getJSONArray("Assignment");
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject dataObj = (JSONObject) array.get(i);
                                                // Every field but Attachments is read with
                                                // getString, which throws on a missing key;
                                                // optString gives an empty string instead. A throw
                                                // ends the parsing at that row, keeping rows already
                                                // added and skipping the class and section arrays
                                                // that follow.
                                                studentDetailModelArrayList.add(new WeekAssignmentModel(dataObj.getString("AcaStart"),
                                                        dataObj.getString ("Assignment"), dataObj.getString("AssignmentID"),
                                                        dataObj.getString("AssignmentTitle"), dataObj.getString("AssignmentType"),
                                                        dataObj.getString("Date"), dataObj.getString("EAssignmentPath"),
                                                        dataObj.getString("EAssignmentPath1"), dataObj.getString("EAssignmentPath2"),
                                                        dataObj.getString("SchoolID"), dataObj.getString("Status"), dataObj.getString("SubjectName"),
                                                        dataObj.getString("UserType"), dataObj.getString("VideoLinkPath"),dataObj.getString("ClassSection"),dataObj.getString("StaffName"),dataObj. optString("Attachments")));
                                            }
                                            // Each class keeps its ID and Name for the class popup
                                            // and for matching sections in filter_section.
                                            JSONArray classArry = object.getJSONArray("Class");
                                            for (int i = 0; i < classArry.length(); i++) {
                                                JSONObject dataObj = (JSONObject) classArry.get(i);
                                                studentDetailModelArrayListfrClss.add(new TimeTbaleSyllabusModel(dataObj.getString("ID"), dataObj.getString("Name")));
                                            }


                                            // Each section keeps its ClsID, which filter_section
                                            // matches against the picked class id.
                                            JSONArray sections = object.getJSONArray("Section");
                                            for (int i = 0; i < sections.length(); i++) {
                                                JSONObject dataObj = (JSONObject) sections.get(i);
                                                studentDetailModelArrayListfrScsn.add(new TimeTbaleSyllabusModel(dataObj.getString("ClsID"), dataObj.getString("ID"), dataObj.getString("Name")));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // The adapter is made even when no rows came back, so
                                            // the search box always has one after an OK response.
                                            adapte = new WeekDetailAdapter(MonthDetailClass.this, studentDetailModelArrayList, typefacedd);
                                            if (studentDetailModelArrayList.size() == 0 ||studentDetailModelArrayList.get(0).equals("Invalid Request") || studentDetailModelArrayList.get(0).equals("No Record Found")) {
                                                // Example: page 0 with no rows hides both paging
                                                // buttons and the top bar and shows the empty-state
                                                // image; a later empty page keeps Prev so the user
                                                // can step back.
                                                isDataAvailable = false;
                                                tvMsg.setVisibility(View.VISIBLE);
                                                libNewArr.setVisibility(View.GONE);
                                                idTop.setVisibility(View.GONE);
                                                if (page == 0) {
                                                    prev.setVisibility(View.GONE);
                                                    next.setVisibility(View.GONE);
                                                } else {
                                                    prev.setVisibility(View.VISIBLE);
                                                    next.setVisibility(View.GONE);
                                                }
                                            } else {
                                                isDataAvailable = true;
                                                next.setVisibility(View.GONE);
                                                if (page == 0) {
                                                    prev.setVisibility(View.GONE);
                                                } else {
                                                    prev.setVisibility(View.VISIBLE);
                                                }

                                                // Next shows only for a full page of 30 rows.
                                                // Example: page 0 with 30 rows shows Next and hides
                                                // Prev; page 1 with 12 rows shows Prev and hides
                                                // Next.
                                                if (studentDetailModelArrayList.size() == 30) {
                                                    next.setVisibility(View.VISIBLE);
                                                }
                                                tvMsg.setVisibility(View.GONE);
                                                libNewArr.setVisibility(View.VISIBLE);
                                                idTop.setVisibility(View.VISIBLE);
                                                // The adapter is attached to the list only when
                                                // there are rows to show.
                                                libNewArr.setAdapter(adapte);

                                            }
                                        } catch (Exception ex) {

                                        }
                                    } else {

                                        // A response code other than OK leaves page unchanged and
                                        // only shows the server's Result text; the OK button just
                                        // closes the alert.
                                        final AlertDialog.Builder alertb = new AlertDialog.Builder(MonthDetailClass.this);
                                        alertb.setTitle("");
                                        alertb.setMessage(result);
                                        alertb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        alertb.show();
                                    }
                                }

                            } catch (Exception ex) {

                            }
                            utilObj.hideProgressDialog();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error only hides the dialog; page stays as it
                            // was, while the lists keep the empty ones created when this request
                            // was built.
                            utilObj.hideProgressDialog();
                            if (error instanceof NoConnectionError) {

                            }

                        }
                    }


            ) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers and no form params are added; the request carries only the
                    // JSON body returned by getBody.
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                // Volley calls this when the request is sent, not when it is built. It reads the
                // body taken from jsonObject when this request was built, so a later load or
                // filter that replaces the field does not change what a pending request sends.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = new byte[0];
                    body = requestJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };
            // The timeout is 30 s, with at most one retry and a backoff multiplier of 1.0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            RequestQueue rq = getRequestQueue();

            rq.add(stringRequest);

        }
        else
        {
            ApplicationUtils.alertSessionExpire(MonthDetailClass.this);
        }
    }

    /**
     * Asks jGetMonthAssignmentFilterClsSec for the month's assignments of one class and section
     * and shows them as one list without pages. Unlike the month load, neither the hash nor the
     * body carries a page number.
     */
    private void filter(String classID, String secID) {
        // A new list is made for each call, and the response of this call adds its rows to the
        // field.
        filtered_list=new ArrayList<>();
        filtered_list.clear();

        if (Singlton.getInstance().logintoken != null) {
            if (usertype.equalsIgnoreCase("Student")) {
                type = "S";
            } else if (usertype.equalsIgnoreCase("Employee")) {
                type = "E";
            }

            // The hash joins the ids and session values in this fixed order. Example: class "5",
            // section "2", monthid "3" and type "S" give "5|2|3_S|SchoolId|UID|AcaStart|SchooliD";
            // changing a field or its order changes the hash.
            String value = classID +"|"+ secID + "|" + monthid + "_" + type + "|" + Singlton.getInstance().SchoolId + "|"+Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart  + "|" + Singlton.getInstance().SchooliD  ;
            String hash = utilObj.encrypt(value);
            utilObj.showProgressDialog(MonthDetailClass.this, "Loading Staff Directory...");
            try {
                jsonObject = new JSONObject();
                jsonObject.put("ID", monthid + "_" + type);
                // ClsID and SecID are the values that narrow this request to one class and
                // section.
                jsonObject.put("ClsID", classID);
                jsonObject.put("SecID", secID);
                jsonObject.put("UID", Singlton.getInstance().UID);
                jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
                jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
                jsonObject.put("HodSchoolID", Singlton.getInstance().SchooliD);

                jsonObject.put("hashvalue", hash);
                Log.d("TAG", "FilterValue: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetMonthAssignmentFilterClsSec");
            } catch (Exception e) {

            }
            // Held in a final local so getBody sends the body built by this call.
            final JSONObject requestJson = jsonObject;
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetMonthAssignmentFilterClsSec",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            utilObj.hideProgressDialog();
                            Log.d("VOLLEY_RESPONSE", response);
                            try {
                                if (response.length() == 0 || response == null) {
                                } else {

                                    JSONObject obj = new JSONObject(response);
                                    String response_code = obj.getString("ResponseCode");
                                    String error = obj.getString("Error");
                                    String result = obj.getString("Result");
                                    // page and isDataAvailable are left as they were, so a later
                                    // refresh reloads the same month page.
                                    if (response_code.equalsIgnoreCase("OK") ) {
                                        JSONObject object = new JSONObject(response);
                                        JSONArray array = object.getJSONArray("Assignment");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject dataObj = (JSONObject) array.get(i);

                                            // Unlike the month load, ClassSection and StaffName
                                            // are optional here. Any other missing key throws to
                                            // the outer catch, which shows a short message.
                                            filtered_list.add(new WeekAssignmentModel(dataObj.getString("AcaStart"),
                                                    dataObj.getString ("Assignment"), dataObj.getString("AssignmentID"),
                                                    dataObj.getString("AssignmentTitle"), dataObj.getString("AssignmentType"),
                                                    dataObj.getString("Date"), dataObj.getString("EAssignmentPath"),
                                                    dataObj.getString("EAssignmentPath1"), dataObj.getString("EAssignmentPath2"),
                                                    dataObj.getString("SchoolID"), dataObj.getString("Status"), dataObj.getString("SubjectName"),
                                                    dataObj.getString("UserType"), dataObj.getString("VideoLinkPath"), dataObj.optString("ClassSection"),dataObj.optString("StaffName"),dataObj. optString("Attachments")));
                                        }

                                        try {
                                            // This adapter is also kept in adapte, so the search
                                            // box works on the filtered list.
                                            WeekDetailAdapter adapter = new WeekDetailAdapter(MonthDetailClass.this, filtered_list, typefacedd);
                                            adapte = adapter;
                                            // Prev and Next are hidden in both branches, since the
                                            // filtered list has no pages; they come back only
                                            // after a month load.
                                            if (filtered_list.size() == 0 || filtered_list.get(0).equals("Invalid Request") || filtered_list.get(0).equals("No Record Found")) {
                                                prev.setVisibility(View.GONE);
                                                tvMsg.setVisibility(View.VISIBLE);
                                                libNewArr.setVisibility(View.GONE);
                                                next.setVisibility(View.GONE);
                                            } else {
                                                prev.setVisibility(View.GONE);
                                                next.setVisibility(View.GONE);
                                                tvMsg.setVisibility(View.GONE);
                                                libNewArr.setVisibility(View.VISIBLE);
                                                libNewArr.setAdapter(adapter);

                                            }
                                        } catch (Exception ex) {

                                        }
                                    } else {
                                        // As in the month load, a response code other than OK
                                        // shows the Result text and leaves the current list in
                                        // place.
                                        final AlertDialog.Builder alertb = new AlertDialog.Builder(MonthDetailClass.this);
                                        alertb.setTitle("");
                                        alertb.setMessage(result);
                                        alertb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });

                                        alertb.show();
                                    }
                                }

                            } catch (Exception ex) {
                                Toast.makeText(MonthDetailClass.this, "Unable to load filtered assignments", Toast.LENGTH_SHORT).show();
                            }
                            utilObj.hideProgressDialog();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or server error only hides the dialog; the list shown
                            // before the filter stays on screen.
                            utilObj.hideProgressDialog();
                            if (error instanceof NoConnectionError) {

                            }

                        }
                    }


            ) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // As in the month load, no headers or params are added and the body alone
                    // carries the request.
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = new byte[0];
                    body = requestJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };
            // Same retry policy as the month load: a 30 s timeout with at most one retry.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            RequestQueue rq = getRequestQueue();
            rq.add(stringRequest);

        }  else
        {
            ApplicationUtils.alertSessionExpire(MonthDetailClass.this);
        }
    }

    /**
     * Builds the queue lazily on the application context; later calls return the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers when the activity is destroyed; a queue never
        // created is skipped.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Maps a 1-based month number to its short name in the default locale, for example 3 to "Mar"
     * in English; index month - 1 is read, so 0 or below throws.
     */
    private String getMonth(int month) {
        return new DateFormatSymbols().getShortMonths()[month - 1];
    }

}
