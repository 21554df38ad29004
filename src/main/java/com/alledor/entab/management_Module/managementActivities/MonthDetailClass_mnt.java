/*
 * Shows one month's assignments for a student or employee view. The data comes from a paged POST
 * service and can be narrowed by class and section. onCreate reads the month id, user type and
 * month name from the launching intent, wires the views in initialise and requests page 0.
 * loadMonthDetailValue fills the assignment, class and section lists, then sets the adapter and
 * the Prev/Next buttons from the response. Picking a class in one popup builds that class's
 * section list, and picking a section calls filter, which posts to a second service and swaps the
 * adapter that the search box filters. Both requests share one lazily created Volley queue, which
 * onDestroy stops.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import androidx.appcompat.app.AppCompatActivity;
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
import com.alledor.entab.management_Module.managementAdapters.WeekDetailAdapter_mnt;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.management_Module.managementModel.WeekAssignmentModel;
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
 * Implements OnClickListener so the header, paging, reset and filter buttons all go through the
 * single onClick switch on view id.
 */
public class MonthDetailClass_mnt extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout hdr, relBottom;
    TextView next, search_icon, donesearch, rfrshd_orgnl;
    EditText edittextsearch;
    RelativeLayout idTop;
    /**
     * Adapter on screen and the one the search box filters; each OK page load and each OK filter
     * replaces it.
     */
    WeekDetailAdapter_mnt adapte;
    JSONObject jsonObject;
    private ListView libNewArr;

    Typeface typefacedd;
    private Button btnLibLanguage, btnsec;
    /**
     * Classes parsed from the Class array of the last OK page response; they fill the Class popup.
     */
    public ArrayList<TimeTbaleSyllabusModel> studentDetailModelArrayListfrClss;
    /**
     * Every section from the Section array, across all classes; filter_section picks from it by
     * class id.
     */
    public ArrayList<TimeTbaleSyllabusModel> studentDetailModelArrayListfrScsn;
    /**
     * Sections of the class picked in the Class popup; filter_section rebuilds it on each class
     * pick, and the Section button checks the Class label before using it.
     */
    public ArrayList<SectionModel> rfrshd_scsn;
    /**
     * Kept as fields so the item click handlers inside the popups can dismiss them.
     */
    private PopupWindow pw, pwsec;
    /**
     * Becomes false after an OK page response with no rows; Next then does nothing until a page
     * with rows arrives.
     */
    boolean isDataAvailable = true;
    private TextView prev;
    /**
     * Number of the last page whose response came back OK; loads ask for a neighbouring page, and
     * only that page's OK response changes this value.
     */
    int page = 0;
    /**
     * Rows of the current page, and rows of the last class/section filter; the adapte field wraps
     * one of them.
     */
    public ArrayList<WeekAssignmentModel> studentDetailModelArrayList, filtered_list;
    String monthid, usertype, MONTH_NAME;
    private UtilInterface utilObj;
    LinearLayout layoutChangeWidth;
    /**
     * Service code for usertype, set to S or E before each request; any other usertype leaves the
     * previous value, which starts as null.
     */
    String type = null;
    TextView btn_bck, btn_home, hdr_topic;
    private ImageView tvMsg;
    /**
     * Created on first use by getRequestQueue.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_detail_class_mnt);
        // Fetched before loadMonthDetailValue, which uses it for the network check, the hash and
        // the progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Intent i = getIntent();
        // MONTHID must be a number from 1 to 12, because initialise parses it and uses it as a
        // month index for the header title.
        monthid = i.getStringExtra("MONTHID");
        usertype = i.getStringExtra("USERTYPE");
        MONTH_NAME = i.getStringExtra("MONTH_NAME");
        // initialise runs before the load so that tvMsg, the list and the paging buttons exist
        // when the response arrives. It also runs before donesearch below, which uses typefacedd.
        initialise();

        // Checks run in order, session token first and connectivity second; only when both pass is
        // the request for the current page sent, which is page 0 here.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(MonthDetailClass_mnt.this) == 1) {
                // The request runs asynchronously, and Volley delivers the reply on the main
                // thread after onCreate has returned, so idTop, found below, is set by then.
                loadMonthDetailValue(page);
            } else {
                utilObj.intenetAlert(MonthDetailClass_mnt.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
        }

        // Icon font for the search glyph; it is a different asset from the pt_light loaded inside
        // initialise.
        Typeface pt_light = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");

        edittextsearch = (EditText) findViewById(R.id.edittextsearch);

        donesearch = (TextView) findViewById(R.id.donesearch);
        // typefacedd was loaded in initialise, which is why initialise must run before this line.
        donesearch.setTypeface(typefacedd);
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setTypeface(pt_light);
        search_icon.setVisibility(View.VISIBLE);
        donesearch.setVisibility(View.GONE);

        idTop = (RelativeLayout) findViewById(R.id.idTop);

        edittextsearch.setHint("Search by Title or Description");
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Any edit swaps the search glyph for the done button and attaches the done
                // listener again. This includes the clear that the done button itself performs.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);

                donesearch.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (adapte != null) {
                                    // Resets the adapter to its full list before the text is
                                    // cleared; the clear then also reaches afterTextChanged with
                                    // empty text, which resets it once more.
                                    adapte.filter_empty(" ");
                                }
                                edittextsearch.clearComposingText();
                                edittextsearch.getText().clear();
                                // Hidden after the clear, because clearing fires onTextChanged,
                                // and that had made the done button visible again.
                                donesearch.setVisibility(View.GONE);
                                tvMsg.setVisibility(View.GONE);
                                search_icon.setVisibility(View.VISIBLE);
                                edittextsearch.invalidate();
                                libNewArr.setVisibility(View.VISIBLE);
                            }
                        }
                );

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // filter your list from your input
                String text = edittextsearch.getText().toString();
                // Empty text, as after deleting every character, restores the full list.
                if (text.length() != 0 && adapte != null) {
                    // Filters whichever adapter is current: the page adapter, or the filtered one
                    // after a section pick. get_counts then gives the rows left, and zero swaps
                    // the list for the status image.
                    adapte.filter(text);
                    int counts = adapte.get_counts();
                    if (counts == 0) {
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
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Next asks for page + 1 only while the last response had rows; for example, on page 0
            // with 30 rows it requests page 1.
            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {
                    if (isDataAvailable) {
                        // page is advanced when the response for the next page arrives. The response
                        // decides whether the new page had rows, and Prev can step back from an empty one.
                        if (Singlton.getInstance().logintoken != null) {
                            if (utilObj.checkingNetworkConncetion(MonthDetailClass_mnt.this) == 1) {
                                loadMonthDetailValue(page + 1);
                            } else {
                                utilObj.intenetAlert(MonthDetailClass_mnt.this);
                            }
                        } else {
                            ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
                }
                break;
            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    // Prev is ignored on page 0, so requests never ask for a page below 0; from
                    // page 2 it requests page 1.
                    if (page != 0) {
                        if (Singlton.getInstance().logintoken != null) {
                            if (utilObj.checkingNetworkConncetion(MonthDetailClass_mnt.this) == 1) {
                                loadMonthDetailValue(page - 1);
                            } else {
                                utilObj.intenetAlert(MonthDetailClass_mnt.this);
                            }
                        } else {
                            ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
                }
                break;
            case R.id.btn_home:

                // UserTypeID 7 returns to the caller with result code 111 instead of starting a
                // screen. Other users get ManagementMainPage as the root of a fresh task, with the
                // old task cleared.
                if (Singlton.getInstance().UserTypeID == 7) {
                    setResult(111);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ManagementMainPage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_bck:
                finish();
                break;
            case R.id.btnsec:
                // A label still reading Class means no class was picked, so rfrshd_scsn has not
                // been built for a class yet; an empty section list opens no popup.
                if (btnLibLanguage.getText().toString().equalsIgnoreCase("Class")) {
                    Toast.makeText(getApplication(), "Please Select class first", Toast.LENGTH_SHORT).show();
                } else {
                    if (rfrshd_scsn.size() != 0) {
                        popupShowsec(rfrshd_scsn, (Button) view);
                    }
                }
                break;

            case R.id.rfrshd_orgnl:
                // Reset acts only once both a class and a section were picked. It restores both
                // labels and reloads the current page number without filters, which also replaces
                // the filtered adapter.
                if (btnsec.getText().toString().equalsIgnoreCase("Section") || btnLibLanguage.getText().toString().equalsIgnoreCase("Class")) {
                    Toast.makeText(this, "Not Filtered Even?", Toast.LENGTH_SHORT).show();
                } else {
                    btnsec.setText("Section");
                    btnLibLanguage.setText("Class");
                    if (Singlton.getInstance().logintoken != null) {
                        if (utilObj.checkingNetworkConncetion(MonthDetailClass_mnt.this) == 1) {
                            loadMonthDetailValue(page);
                        } else {
                            utilObj.intenetAlert(MonthDetailClass_mnt.this);
                        }
                    } else {
                        ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
                    }
                }
                break;
            case R.id.btnLibLanguage:
                // Lists the classes parsed from the last OK page response.
                popupShow(studentDetailModelArrayListfrClss, (Button) view);
                break;
        }
    }

    /**
     * Shows the sections of the chosen class under the Section button, as wide as the button.
     * Picking one sets the button label and calls filter with that row's class and section ids.
     */
    private void popupShowsec(ArrayList<SectionModel> item, final Button category) {

        LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.attendance_popup, null);
        pwsec = new PopupWindow(layout, category.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        pwsec.setOutsideTouchable(true);
        pwsec.setFocusable(true);
        // A background drawable is set so the popup, with outside touch enabled, closes when the
        // user taps outside it.
        pwsec.setBackgroundDrawable(new BitmapDrawable(getApplication().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pwsec.showAsDropDown(category);

        ListView lv = (ListView) layout.findViewById(R.id.list_PopUp);
        // set our adapter and pass our pop up window contents
        lv.setAdapter(new SectionAdapter(getApplication(), item));
        // set on item selected
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int y, long id) {
                pwsec.dismiss();
                // y is the tapped row's position, which matches the index in item because the
                // adapter is built from the same list.
                String str = item.get(y).getName();
                category.setText(str);
                String class_id = item.get(y).getClassID();
                String sec_id = item.get(y).getSecID();
                filter(class_id, sec_id);
            }
        });
    }

    /**
     * Shows the classes under the Class button. Picking one resets the Section label, shows the
     * class name and rebuilds the section list for that class id. No request is made here; the
     * filter request waits for a section pick.
     */
    private void popupShow(ArrayList<TimeTbaleSyllabusModel> item, final Button category) {

        LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.attendance_popup, null);
        pw = new PopupWindow(layout, category.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(getApplication().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pw.showAsDropDown(category);

        ListView lv = (ListView) layout.findViewById(R.id.list_PopUp);
        // set our adapter and pass our pop up window contents
        lv.setAdapter(new Assgnmnt_FltrAdapter(MonthDetailClass_mnt.this, item));
        // set on item selected
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int y, long id) {
                pw.dismiss();
                btnsec.setText("Section");
                String str = item.get(y).getClassName();
                category.setText(str);
                String class_id = item.get(y).getClassID();
                filter_section(class_id);
            }
        });
    }

    /**
     * Rebuilds rfrshd_scsn from scratch with every section whose class id equals s, ignoring case.
     * For example, sections with class ids 5, 5 and 7 give two entries for s = 5; no match leaves
     * the list empty, so the Section button opens nothing.
     */
    private void filter_section(String s) {
        rfrshd_scsn = new ArrayList<SectionModel>();
        for (int i = 0; i < studentDetailModelArrayListfrScsn.size(); i++) {
            if (studentDetailModelArrayListfrScsn.get(i).getClassID().equalsIgnoreCase(s)) {
                rfrshd_scsn.add(new SectionModel(studentDetailModelArrayListfrScsn.get(i).getSecID(), studentDetailModelArrayListfrScsn.get(i).getClassID(), studentDetailModelArrayListfrScsn.get(i).getClassName()));
            }
        }
    }

    /**
     * Binds the views, fonts and listeners, colours the header and footer, and writes the header
     * title. It reads usertype and monthid, so the intent extras must be read first.
     */
    private void initialise() {
        Typeface ptSEMI = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        typefacedd = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface pt_light = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface uf_typefacedd = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        // The status bar colour can only be set from API 21, hence the version check and the
        // window flags that call needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
        }

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);

        layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);

        // Employee views hide the class/section filter row. The test uses contains, so any
        // usertype that includes Employee hides it.
        if (usertype.contains("Employee")) {
            layoutChangeWidth.setVisibility(View.GONE);
        } else {
            layoutChangeWidth.setVisibility(View.VISIBLE);
        }

        btn_home.setTypeface(uf_typefacedd);
        btn_bck.setTypeface(pt_light);

        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btnsec = (Button) findViewById(R.id.btnsec);
        btnsec.setOnClickListener(this);

        btnLibLanguage = (Button) findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setOnClickListener(this);
        btnLibLanguage.setTypeface(ptSEMI);
        btnsec.setTypeface(ptSEMI);
        hdr_topic = (TextView) findViewById(R.id.hdr_topic);
        hdr_topic.setTypeface(ptSEMI);
        hdr_topic.setTextColor(Color.BLACK);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        hdr = findViewById(R.id.hdr);
        relBottom = findViewById(R.id.relBottom);

        btn_home.setTextColor(Color.BLACK);
        btn_bck.setTextColor(Color.BLACK);

        hdr.setBackgroundColor(Color.parseColor("#dfc75d"));
        relBottom.setBackgroundColor(Color.parseColor("#dfc75d"));

        // Title example: usertype Student and monthid 3 give Student (Mar) Assignment in an
        // English locale.
        hdr_topic.setText(usertype + " (" + getMonth(Integer.parseInt(monthid)) + ") Assignment");
        libNewArr = (ListView) findViewById(R.id.listNewArriawal);

        next = (TextView) findViewById(R.id.assignmentbtnNext);
        prev = (TextView) findViewById(R.id.assignmentBtnPrev);
        rfrshd_orgnl = (TextView) findViewById(R.id.rfrshd_orgnl);
        rfrshd_orgnl.setTypeface(typefacedd);
        prev.setTypeface(pt_light);
        prev.setTextColor(Color.BLACK);
        next.setTypeface(pt_light);
        next.setTextColor(Color.BLACK);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);

        rfrshd_orgnl.setOnClickListener(this);

        ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
        headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo));

    }

    /**
     * Creates the queue once with the application context and returns the same queue on later
     * calls, so page loads and filters share it.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not
        // dispatched after the screen is gone.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Maps a 1-based month number to its short name in the default locale by indexing at month -
     * 1, so month 1 reads index 0.
     */
    private String getMonth(int month) {
        return new DateFormatSymbols().getShortMonths()[month - 1];
    }

    /**
     * Posts one page request for this month and, on an OK response, fills fresh page, class and
     * section lists and rebinds the list. The parameter page is the requested page, while the
     * field page changes only on an OK reply. A failed or rejected request therefore leaves the
     * current page number as it was.
     */
    private void loadMonthDetailValue(final int page) {

        if (Singlton.getInstance().logintoken != null) {


            if (usertype.equalsIgnoreCase("Student")) {
                type = "S";
            } else if (usertype.equalsIgnoreCase("Employee")) {
                type = "E";
            }

            // New list objects are made for each load, so the adapter already on screen keeps the
            // lists it was built with until a new adapter is set.
            studentDetailModelArrayListfrClss = new ArrayList<TimeTbaleSyllabusModel>();
            studentDetailModelArrayList = new ArrayList<WeekAssignmentModel>();
            studentDetailModelArrayListfrScsn = new ArrayList<TimeTbaleSyllabusModel>();

            studentDetailModelArrayListfrClss.clear();
            studentDetailModelArrayList.clear();
            studentDetailModelArrayListfrScsn.clear();

            String ID, UID, Acastart, SchoolID, HodSchoolID;
            // ID joins month and type; for example, monthid 3 with Student gives 3_S.
            ID = monthid + "_" + type;

            UID = String.valueOf(Singlton.getInstance().UID);
            Acastart = String.valueOf(Singlton.getInstance().AcaStart);
            SchoolID = String.valueOf(Singlton.getInstance().SchoolId);
            HodSchoolID = Singlton.getInstance().SchooliD;

            // hashvalue is utilObj.encrypt over the same values as the body fields, joined with |
            // in this order and ending with the page number. Changing a body field or its order
            // means changing this string to match.
            String response = utilObj.encrypt(ID + "|" + SchoolID + "|" + UID + "|" + Acastart + "|" + HodSchoolID + "|" + page);
            utilObj.showProgressDialog(MonthDetailClass_mnt.this, "Loading MonthDetails...");
            try {
                // Any exception while building the body is ignored, and the request is still sent
                // with whatever was put.
                jsonObject = new JSONObject();
                jsonObject.put("ID", monthid + "_" + type);
                jsonObject.put("UID", UID);
                jsonObject.put("Acastart", Acastart);
                jsonObject.put("SchoolID", SchoolID);
                jsonObject.put("HodSchoolID", HodSchoolID);
                jsonObject.put("PageNo", page);
                jsonObject.put("hashvalue", response);

                Log.d("TAG", "MonthDetailValue: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMonthAssignment");


            } catch (Exception ignored) {

            }

            // Copied to a final local so getBody sends this request's body even if a later load or
            // filter replaces the jsonObject field.
            final JSONObject requestJson = jsonObject;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMonthAssignment", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is hidden as soon as any reply arrives, and again at the end of
                    // the handler.
                    utilObj.hideProgressDialog();

                    Log.d("VOLLEY", response);

                    try {
                        if (response.length() != 0 && response != null) {

                            JSONObject jobj = new JSONObject(String.valueOf(response));

                            // getString throws if ResponseCode, Error or Result is missing; the
                            // outer catch ignores that, leaving the old list on screen.
                            String ResponseCode = jobj.getString("ResponseCode");
                            String Error = jobj.getString("Error");
                            String Result = jobj.getString("Result");
                            // Only OK moves the page and reads the arrays; any other code shows
                            // Result in a dialog and keeps the old page.
                            if (ResponseCode.equalsIgnoreCase("OK")) {
                                {
                                    // Set before parsing, so even a reply whose arrays fail to
                                    // parse counts as the new page.
                                    MonthDetailClass_mnt.this.page = page;
                                    try {
                                        JSONObject main = new JSONObject(response);
                                        JSONArray jsonArray = main.getJSONArray("Assignment");
                                        // Each row's keys are read with getString, which throws if
                                        // one is missing, except Attachments, which uses
                                        // optString. The catch below then keeps the rows read so
                                        // far and skips the Class and Section arrays.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject c = (JSONObject) jsonArray.get(i);
                                            studentDetailModelArrayList.add(new WeekAssignmentModel(c.getString("AcaStart"),
                                                    c.getString("Assignment"), c.getString("AssignmentID"), c.getString("AssignmentTitle"),
                                                    c.getString("AssignmentType"), c.getString("Date"), c.getString("EAssignmentPath"),
                                                    c.getString("EAssignmentPath1"), c.getString("EAssignmentPath2"), c.getString("SchoolID"),
                                                    c.getString("Status"), c.getString("SubjectName"), c.getString("UserType"),
                                                    c.getString("VideoLinkPath"), c.getString("ClassSection"),
                                                    c.getString("StaffName"),
                                                    c.optString("Attachments")));
                                        }
                                        JSONArray jsonArrClass = main.getJSONArray("Class");
                                        for (int i = 0; i < jsonArrClass.length(); i++) {
                                            JSONObject c = (JSONObject) jsonArrClass.get(i);
                                            studentDetailModelArrayListfrClss.add(new TimeTbaleSyllabusModel(c.getString("ID"), c.getString("Name")));
                                        }
                                        JSONArray jsonArrSec = main.getJSONArray("Section");
                                        for (int i = 0; i < jsonArrSec.length(); i++) {
                                            JSONObject c = (JSONObject) jsonArrSec.get(i);
                                            // Section rows keep class id, section id and name, so
                                            // filter_section can match them against a class id.
                                            studentDetailModelArrayListfrScsn.add(new TimeTbaleSyllabusModel(c.getString("ClsID"), c.getString("ID"), c.getString("Name")));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The adapter is built even when the page is empty, so the
                                    // search box still has an adapter to call.
                                    adapte = new WeekDetailAdapter_mnt(MonthDetailClass_mnt.this, studentDetailModelArrayList, typefacedd);
                                    if (studentDetailModelArrayList.size() != 0 && !studentDetailModelArrayList.get(0).equals("Invalid Request") && !studentDetailModelArrayList.get(0).equals("No Record Found")) {
                                        isDataAvailable = true;
                                        next.setVisibility(View.GONE);
                                        // This reads the activity's page field. The parameter
                                        // named page hides it inside loadMonthDetailValue. The two
                                        // hold the same number here because the field was set
                                        // from the parameter above.
                                        if (MonthDetailClass_mnt.this.page == 0) {
                                            prev.setVisibility(View.GONE);
                                        } else {
                                            prev.setVisibility(View.VISIBLE);
                                        }
                                        // Exactly 30 rows also shows Next, since another page may
                                        // follow: 30 rows on page 2 show Prev and Next, while 12
                                        // rows on page 2 show only Prev.
                                        if (studentDetailModelArrayList.size() == 30) {

                                            next.setVisibility(View.VISIBLE);

                                        }
                                        tvMsg.setVisibility(View.GONE);
                                        libNewArr.setVisibility(View.VISIBLE);
                                        idTop.setVisibility(View.VISIBLE);
                                        libNewArr.setAdapter(adapte);
                                    } else {
                                        // An empty page hides the list and the header row and
                                        // blocks Next. Prev stays available when this page is not
                                        // 0, so the user can step back.
                                        isDataAvailable = false;
                                        tvMsg.setVisibility(View.VISIBLE);
                                        libNewArr.setVisibility(View.GONE);
                                        idTop.setVisibility(View.GONE);
                                        if (MonthDetailClass_mnt.this.page == 0) {
                                            prev.setVisibility(View.GONE);
                                            next.setVisibility(View.GONE);
                                        } else {
                                            prev.setVisibility(View.VISIBLE);
                                            next.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // Non-OK replies keep the current list, page and buttons; only
                                // Result is shown, with an OK button that just closes the dialog.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MonthDetailClass_mnt.this);
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder.setMessage(Result);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                                alertDialogBuilder.show();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    utilObj.hideProgressDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures, and timeouts after the retries, only hide the dialog; the
                    // screen keeps what it showed.
                    utilObj.hideProgressDialog();
                    if (error instanceof NoConnectionError) {
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // No extra headers or form params are sent; the request content is the JSON
                    // from getBody.
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<String, String>();
                    return param;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Encoded with the platform default charset.
                    byte[] body = requestJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };
            // The initial timeout is 30 s, combined with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // One request queue is shared by every load of this screen.
            RequestQueue requestQueue = getRequestQueue();
            requestQueue.add(stringRequest);
        } else {
            ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
        }
    }

    /**
     * Posts the chosen class and section ids for this month to the filter service and, on OK,
     * shows the matching assignments in a new adapter. The filter result is not paged, so Prev and
     * Next stay hidden in both outcomes; Reset goes back to the paged view.
     */
    private void filter(String class_id, String sec_id) {
        // A new list for each call, filled only when the OK reply arrives.
        filtered_list = new ArrayList<WeekAssignmentModel>();
        filtered_list.clear();
        if (Singlton.getInstance().logintoken != null) {

            if (usertype.equalsIgnoreCase("Student")) {
                type = "S";
            } else if (usertype.equalsIgnoreCase("Employee")) {
                type = "E";
            }
            String ID = monthid + "_" + type, UID, Acastart, SchoolID, HodSchoolID;
            UID = String.valueOf(Singlton.getInstance().UID);
            Acastart = String.valueOf(Singlton.getInstance().AcaStart);
            SchoolID = String.valueOf(Singlton.getInstance().SchoolId);
            HodSchoolID = Singlton.getInstance().SchooliD;
            // The hash string puts class id and section id first, then the same ID, school, user,
            // session and HOD school values as the page load, with no page number.
            String response = utilObj.encrypt(class_id + "|" + sec_id + "|" + ID + "|" + SchoolID + "|" + UID + "|" + Acastart + "|" + HodSchoolID);
            utilObj.showProgressDialog(MonthDetailClass_mnt.this, "Loading Staff Directory...");
            try {
                jsonObject = new JSONObject();
                jsonObject.put("ID", monthid + "_" + type);
                jsonObject.put("ClsID", class_id);
                jsonObject.put("SecID", sec_id);
                jsonObject.put("UID", UID);
                jsonObject.put("Acastart", Acastart);
                jsonObject.put("SchoolID", SchoolID);
                jsonObject.put("HodSchoolID", HodSchoolID);
                jsonObject.put("hashvalue", response);
                Log.d("TAG", "FilterValue: " + jsonObject + ".." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetMonthAssignmentFilterClsSec");

            } catch (Exception ignored) {
            }
            final JSONObject requestJson = jsonObject;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetMonthAssignmentFilterClsSec", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    utilObj.hideProgressDialog();
                    Log.d("VOLLEY_RESPONSE", response);
                    try {
                        if (response.length() != 0 && response != null) {

                            JSONObject jobj = new JSONObject(String.valueOf(response));

                            String ResponseCode = jobj.getString("ResponseCode");
                            String Error = jobj.getString("Error");
                            String Result = jobj.getString("Result");
                            if (ResponseCode.equalsIgnoreCase("OK")) {
                                {
                                    JSONObject main = new JSONObject(response);
                                    JSONArray jsonArray = main.getJSONArray("Assignment");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject c = (JSONObject) jsonArray.get(i);
                                        // Unlike the page load, ClassSection and StaffName are
                                        // read with optString here, so rows lacking those keys
                                        // still load.
                                        filtered_list.add(new WeekAssignmentModel(c.getString("AcaStart"),
                                                c.getString("Assignment"), c.getString("AssignmentID"), c.getString("AssignmentTitle"),
                                                c.getString("AssignmentType"), c.getString("Date"), c.getString("EAssignmentPath"),
                                                c.getString("EAssignmentPath1"), c.getString("EAssignmentPath2"), c.getString("SchoolID"),
                                                c.getString("Status"), c.getString("SubjectName"), c.getString("UserType"),
                                                c.getString("VideoLinkPath"), c.optString("ClassSection"),
                                                c.optString("StaffName"),
                                                c.optString("Attachments")));
                                    }

                                    // This adapter is also kept in the adapte field, so the search
                                    // box works on the filtered list.
                                    WeekDetailAdapter_mnt adapter = new WeekDetailAdapter_mnt(MonthDetailClass_mnt.this, filtered_list, typefacedd);
                                    adapte = adapter;

                                    // Unlike the page load, neither branch changes
                                    // isDataAvailable, the page field or idTop.
                                    if (filtered_list.size() != 0 && !filtered_list.get(0).equals("Invalid Request") && !filtered_list.get(0).equals("No Record Found")) {
                                        prev.setVisibility(View.GONE);
                                        next.setVisibility(View.GONE);
                                        tvMsg.setVisibility(View.GONE);
                                        libNewArr.setVisibility(View.VISIBLE);
                                        libNewArr.setAdapter(adapter);
                                    } else {
                                        prev.setVisibility(View.GONE);
                                        tvMsg.setVisibility(View.VISIBLE);
                                        libNewArr.setVisibility(View.GONE);
                                        next.setVisibility(View.GONE);
                                    }
                                }
                            } else {


                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MonthDetailClass_mnt.this);
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder.setMessage(Result);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                                alertDialogBuilder.show();
                            }
                        }
                    } catch (Exception ignored) {
                        // A parse failure before the new adapter is assigned leaves the earlier
                        // list and adapter in place; only this toast reports it.
                        Toast.makeText(MonthDetailClass_mnt.this, "Unable to load filtered assignments", Toast.LENGTH_SHORT).show();
                    }
                    utilObj.hideProgressDialog();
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
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<String, String>();
                    return param;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    byte[] body = requestJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }
            };
            // Same timeout and retry settings as the page load: a 30 s initial timeout with
            // Volley's default retry count and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = getRequestQueue();
            requestQueue.add(stringRequest);
        } else {
            ApplicationUtils.alertSessionExpire(MonthDetailClass_mnt.this);
        }

    }

}
