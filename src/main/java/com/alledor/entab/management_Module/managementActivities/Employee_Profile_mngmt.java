/*
 * Shows one employee's profile screen. It reads the employee id and name from the launching
 * intent, posts an encrypted staff-details request, and fills several lists from the JSON reply.
 * The reply's module list becomes a horizontal RecyclerView of tabs. Tapping a tab calls
 * setFragmentView, which swaps a fragment into the frame container and hands it the matching list
 * through a Bundle. Profile fields go into Universal's static setters, while the payroll,
 * attendance and library lists stay in this activity's fields. Those lists start empty and are
 * filled only in the response callback, so tabs carry data only after the request succeeds.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.alledor.entab.management_Module.managementAdapters.Employee_Profile_Adapter_mngmt;
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener;
import com.alledor.entab.principal_Module.principalActivities.Requisition;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.RecyclerModel;
import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.principal_Module.principalModels.StaffAttendanceModel;
import com.alledor.entab.principal_Module.principalModels.StaffPayrollModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Employee_Profile_mngmt extends AppCompatActivity  implements View.OnClickListener {
    /**
     * Both are copied from the intent extras in init. EMPID is used as the request's employee id
     * and in the photo file name.
     */
    String EMPID,IDS;
    /**
     * Set from the StaffProfile object of the reply. Every field except NalName uses optString, so
     * a missing key leaves an empty string instead of failing.
     */
    String EMPNAME,EmpCode,MobileNo,NalName,NatureOfAppointmentName,
            FName,LName,RelName,EmlID,DepartmentName, BloodName,PermAddressDts,MarName,PresentAddressDts,EmergencyContactNo,DOB, DateOfAppointment,
            StaffCategoryName,AccountTypeName;
    FrameLayout frm_Cntnr;
    ImageView bchcha_pic;
    TextView lft_arrw, rght_arrw, hdr_topic,btn_bck, e_name;
    Universal universal;
    Typeface typeface6;
    DisplayMetrics dm;
    private RecyclerView hrz_vw_opsns;
    private UtilInterface utilObj;
    StaffProfile_mngmt stdnt_prfl_frgmnt;
    StudentLibrary_mngt stnt_liibrary_frmt;
    /**
     * Tab entries built from GetModuleList. The adapter, the item-click handlers and the
     * right-arrow scroll all read this same list, so a click position indexes straight into it.
     */
    ArrayList<RecyclerModel> recyclerModelArrayList;
    ArrayList<StaffAttendanceModel> attendanceFragmentArrayList;
    /**
     * Maximum photo width in pixels. It is computed in init and read later by the Picasso
     * transformation, which scales each loaded photo to this width.
     */
    int targetWidth;
    /**
     * Together with the requisition, reservation, attendance and payroll lists, these are filled
     * once per response and passed to the tab fragments as Serializable Bundle extras.
     */
    ArrayList<LibHistoryModel> libHistoryModelArrayList;
    ArrayList<ReservationModel> reservationModelArrayList;
    ArrayList<Requisition> requisitionArrayList;
    ArrayList<StaffPayrollModel> payrollModelArrayList;
    private Employee_Profile_Adapter_mngmt adapter;
    /**
     * Created lazily on the first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Visible only while the Profile tab is shown; every other tab hides it.
     */
    RelativeLayout portfolio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee__profile_mngmt);

        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared. The API check keeps these calls off devices older than
        // Lollipop, where they don't exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(Employee_Profile_mngmt.this, R.color.new_colorz_nv));
        }

        // utilObj must be set before init runs, because load_url inside init uses it for the
        // network check, the progress dialog and encryption.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Every list is created before init, so the response callback can always append to a
        // non-null list.
        recyclerModelArrayList = new ArrayList<>();
        libHistoryModelArrayList = new ArrayList<>();
        requisitionArrayList = new ArrayList<>();
        reservationModelArrayList = new ArrayList<>();
        attendanceFragmentArrayList = new ArrayList<>();
        payrollModelArrayList = new ArrayList<>();
        init();
    }

    /**
     * getExtras returns null when the intent has no extras, so the caller must supply EMPID, IDS
     * and EMPNAME or this method fails at once. The request starts before the views are looked up.
     * Volley delivers the response on the main thread, which is busy running onCreate, so the
     * callback cannot run before init has finished finding the views it uses.
     */
    private void init() {
        stdnt_prfl_frgmnt = new StaffProfile_mngmt();
        universal = new Universal();
        Bundle extras = getIntent().getExtras();
        EMPID = extras.getString("EMPID");
        IDS = extras.getString("IDS");
        EMPNAME = extras.getString("EMPNAME");
        load_url(EMPID);
        stnt_liibrary_frmt = new StudentLibrary_mngt();

        // Font assets loaded from the APK; typeface6 is also passed to the tab adapter.
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        lft_arrw = findViewById(R.id.lft_arrw);
        bchcha_pic = findViewById(R.id.bchcha_pic);
        frm_Cntnr = findViewById(R.id.frm_cntnr);
        portfolio = findViewById(R.id.portfolio);
        btn_bck = findViewById(R.id.btn_bck);
        btn_bck.setTextColor(Color.BLACK);
        btn_bck.setTypeface(typeface);
        rght_arrw = findViewById(R.id.rght_arrw);
        lft_arrw.setTypeface(typeface6);
        rght_arrw.setTypeface(typeface6);
        hrz_vw_opsns = findViewById(R.id.opsns);
        e_name = findViewById(R.id.e_name);
        e_name.setTextColor(Color.BLACK);
        hdr_topic = findViewById(R.id.hdr_topic);
        hdr_topic.setTextColor(Color.BLACK);
        hdr_topic.setText(EMPNAME);

        // Screen metrics are stored in dm. The photo width is read from a separate metrics object
        // further down.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hrz_vw_opsns.setLayoutManager(mLayoutManager);
        // Builds a placeholder with rounded corners from the noimage drawable. A clamped
        // BitmapShader paints the source through a round rect with 55 px corner radii onto a blank
        // bitmap of the same size. The placeholder is shown until Picasso delivers the photo or
        // its error image.
        Bitmap src = ((BitmapDrawable) getResources().getDrawable(R.drawable.noimage)).getBitmap();
        Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(rectF, 55f, 55f, paint);
        bchcha_pic.setImageBitmap(dest);

        String serverUrl = Singlton.getInstance().BaseUrl;
        // The photo address is the server base URL plus EmployeePhotos/E, the employee id and
        // .jpg. For id 42 that is EmployeePhotos/E42.jpg.
        String url = serverUrl + "EmployeePhotos/E" + EMPID + ".jpg";
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The photo takes a quarter of the screen width, capped at 200. For example, 720 px gives
        // 180 and 1080 px gives 270, which is capped to 200.
        targetWidth = displaymetrics.widthPixels / 4;
        if (targetWidth > 200) {
            targetWidth = 200;
        }
        // Picasso resizes and center-crops to 120x120 and falls back to
        // ApplicationUtils.scaleImage on failure. The custom transformation then rescales to
        // targetWidth.
        Picasso.with(this).load(url).resize(120, 120).centerCrop().error(ApplicationUtils.scaleImage(this)).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Keeps the aspect ratio at the new width. For example, a 120x240 source with
                // targetWidth 200 gives a ratio of 2.0 and a height of 400. When a new bitmap is
                // made, Picasso requires the source to be recycled.
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this key as part of its cache key, so it must stay constant for the
                // same transformation.
                return "cropPosterTransformation";
            }
        }).into(bchcha_pic);
        // On a tap, the entry at that position is marked selected in the adapter and its name
        // picks the fragment. The position comes from recyclerModelArrayList, so the adapter must
        // be built on that same list.
        hrz_vw_opsns.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String str = recyclerModelArrayList.get(position).getName();
                        adapter.setSelected(position);
                        setFragmentView(str);
                    }
                })
        );
        hrz_vw_opsns.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String str = recyclerModelArrayList.get(position).getName();
                        adapter.setSelected(position);
                        setFragmentView(str);
                    }
                })
        );
        // Shades the arrows to show the scroll position. When the first visible index plus the
        // visible count reaches the total, the list is at its end. For example, with 6 items, 4
        // visible and the first at index 2, 4 + 2 >= 6, so the left arrow gets the light tint and
        // the right arrow the dark one.
        hrz_vw_opsns.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                } else {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                }
            }
        });
        // Scrolls back to the first tab and sets the arrow tints to the start-of-list state,
        // whatever the scroll listener shows next.
        lft_arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hrz_vw_opsns.smoothScrollToPosition(0);
                lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
            }
        });
        // Scrolls toward the last tab by passing the list size as the target position, and sets
        // the tints to the end-of-list state.
        rght_arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hrz_vw_opsns.smoothScrollToPosition(recyclerModelArrayList.size());
                lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
            }
        });
    }

    /**
     * Maps a tab name from the server to a fragment. Matching is exact and case-sensitive, so a
     * name such as "profile", or any name without a case, leaves the current fragment and
     * visibility unchanged. Each call builds a new fragment instance and gives it the activity's
     * lists as they are at that moment.
     */
    private void setFragmentView(String optn_name) {
        switch (optn_name) {

            case "Profile": {
                frm_Cntnr.setVisibility(View.VISIBLE);
                // The Profile fragment gets no arguments. It is the only case that shows the
                // portfolio view.
                replaceFragment(new StaffProfile_mngmt());
                portfolio.setVisibility(View.VISIBLE);
            }
            break;
            case "Payroll": {
                frm_Cntnr.setVisibility(View.VISIBLE);
                Bundle bundlee = new Bundle();
                portfolio.setVisibility(View.GONE);
                bundlee.putSerializable("PAYROLL", payrollModelArrayList);
                StaffPayrollFragment_mnt staffPayrollFragment = new StaffPayrollFragment_mnt();
                staffPayrollFragment.setArguments(bundlee);
                replaceFragment(staffPayrollFragment);
            }
            break;
            case "Attendance": {
                frm_Cntnr.setVisibility(View.VISIBLE);
                portfolio.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                // TYPE is sent as "Student" even though the data is staff attendance. The fragment
                // receives this value as it stands.
                bundle.putString("TYPE", "Student");
                bundle.putSerializable("ATTENDANCE", attendanceFragmentArrayList);
                StaffAttendanceFragment_mngmt staffAttendanceFragment = new StaffAttendanceFragment_mngmt();
                staffAttendanceFragment.setArguments(bundle);
                replaceFragment(staffAttendanceFragment);
            }
            break;
            case "Library": {
                frm_Cntnr.setVisibility(View.VISIBLE);
                Bundle bundleee = new Bundle();
                portfolio.setVisibility(View.GONE);
                // The library fragment receives three lists under separate keys: LIBHISTORY,
                // Requisition and Reservation.
                bundleee.putSerializable("LIBHISTORY", libHistoryModelArrayList);
                bundleee.putSerializable("Requisition", requisitionArrayList);
                bundleee.putSerializable("Reservation", reservationModelArrayList);
                StudentLibrary_mngt studentLibrary = new StudentLibrary_mngt();
                studentLibrary.setArguments(bundleee);
                replaceFragment(studentLibrary);
            }
            break;
        }
    }


    /**
     * replace removes whatever fragment sits in frm_cntnr before adding trg. The commit runs
     * later, not right away, and a commit made after the activity's state has been saved throws
     * IllegalStateException.
     */
    public void replaceFragment(Fragment trg) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frm_cntnr, trg);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


    /**
     * Sends the request only when a login token exists and the network check returns 1. Otherwise
     * it shows the internet alert or the session-expired alert, and the tabs stay empty.
     */
    private void load_url(String ADMNO) {
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStaffProfile(ADMNO);
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    private void CallTheStaffProfile(String EMPID) {

        // The hash input joins employee id, academic start, UID, SchoolId and SchooliD with "|".
        // The same values go into the JSON body, so both sides have to be built from identical
        // Singlton state.
        String ICOMB = EMPID + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UID + "|" + Singlton.getInstance().SchoolId+ "|" + Singlton.getInstance().SchooliD;
        String EICOMB = utilObj.encrypt(ICOMB);
        JSONObject AllStaffJson =new JSONObject();
        // If a put throws, the exception is ignored and the request still goes out with whatever
        // keys were already set.
        try {
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("UID", Singlton.getInstance().UID);
            AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStaffJson.put("EmployeeID", EMPID);
            AllStaffJson.put("HodSchoolID", Singlton.getInstance().SchooliD);
            AllStaffJson.put("Hashvalue", EICOMB);

            Log.d("TAG", "AllStaffJson: "+AllStaffJson+"..."+Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffDetails");
        }catch (Exception e){
        }
        // Every path that follows hides this dialog: an empty response, a parsed response, a
        // parsing exception, and the error listener.
        utilObj.showProgressDialog(Employee_Profile_mngmt.this,"Loading Data...");
        final String postUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetStaffDetails";
        StringRequest postRequest = new StringRequest(Request.Method.POST, postUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {

                            // A null or empty body only hides the progress dialog. No message is
                            // shown and no tabs are built.
                            if (response != null && response.length() > 0) {

                                utilObj.hideProgressDialog();
                                JSONObject jsonObject = new JSONObject(response);
                                String ResponseCode = jsonObject.getString("ResponseCode");
                                // The value is discarded, but getString throws when "Error" is
                                // absent, so a response without that key goes to the catch and
                                // only a short message is shown.
                                jsonObject.getString("Error");
                                String Result = jsonObject.getString("Result");

                                // matches is a full regex match, so only the exact string OK takes
                                // the success path. Anything else, such as "ok", shows the
                                // server's Result text in a dialog.
                                if (ResponseCode.matches("OK")) {
                                    JSONObject StaffProfile = jsonObject.getJSONObject("StaffProfile");
                                    // getJSONArray throws if any of the six arrays is missing. The
                                    // catch block then shows the failure toast and nothing is
                                    // built, not even the tabs already parsed.
                                    JSONArray GetModuleList = jsonObject.getJSONArray("GetModuleList");

                                    JSONArray LibHistory = jsonObject.getJSONArray("LibHistory");
                                    JSONArray Requisition = jsonObject.getJSONArray("Requisition");
                                    JSONArray Reservation = jsonObject.getJSONArray("Reservation");
                                    JSONArray Attendance = jsonObject.getJSONArray("Attendance");
                                    JSONArray Payroll = jsonObject.getJSONArray("Payroll");
                                    // The parsed records are appended to the activity's lists
                                    // without clearing them first.
                                    for (int i = 0; i < Payroll.length(); i++) {
                                        JSONObject json_data = (JSONObject) Payroll.get(i);
                                        payrollModelArrayList.add(new StaffPayrollModel(json_data.getString("Xaxis"),
                                                json_data.getString("Yaxis1")
                                                , json_data.getString("Yaxis2")
                                                , json_data.getString("Yaxis3")
                                        ));
                                    }
                                    for (int i = 0; i < GetModuleList.length(); i++) {
                                        JSONObject json_data = (JSONObject) GetModuleList.get(i);

                                        // Only the module named Profile, compared ignoring case,
                                        // is created with true as its third argument; all others
                                        // get false.
                                        if (json_data.getString("Name").equalsIgnoreCase("Profile")) {
                                            recyclerModelArrayList.add(new RecyclerModel(json_data.getString("ID"),
                                                    json_data.getString("Name"), true
                                            ));
                                        } else {
                                            recyclerModelArrayList.add(new RecyclerModel(json_data.getString("ID"),
                                                    json_data.getString("Name"), false
                                            ));
                                        }

                                        Log.d("TAG", "onPostExecute: " + json_data.getString("Name"));
                                    }
                                    for (int i = 0; i < Attendance.length(); i++) {
                                        JSONObject json_data = (JSONObject) Attendance.get(i);
                                        attendanceFragmentArrayList.add(new StaffAttendanceModel(json_data.getString("Absent"),
                                                json_data.getString("GroupName")
                                                , json_data.getString("HalfDay")
                                                , json_data.getString("Other")
                                                , json_data.getString("Present")
                                                , json_data.getString("GroupName")));
                                    }
                                    for (int i = 0; i < LibHistory.length(); i++) {
                                        JSONObject json_data = (JSONObject) LibHistory.get(i);
                                        libHistoryModelArrayList.add(new LibHistoryModel(json_data.getString("AccNo"),
                                                json_data.getString("DueDate")
                                                , json_data.getString("IssueDate")
                                                , json_data.getString("ReturnDate")
                                                , json_data.getString("Title")));

                                    }
                                    for (int i = 0; i < Requisition.length(); i++) {
                                        JSONObject json_data = (JSONObject) Requisition.get(i);
                                        requisitionArrayList.add(new Requisition(json_data.getString("Author"),
                                                json_data.getString("Publisher"),
                                                json_data.getString("Title"),
                                                json_data.getString("RequestDate")));

                                    }
                                    for (int i = 0; i < Reservation.length(); i++) {
                                        JSONObject json_data = (JSONObject) Reservation.get(i);
                                        reservationModelArrayList.add(new ReservationModel(json_data.getString("ReservationSuccessful"),
                                                json_data.getString("Title")
                                                , json_data.getString("ReservationDate")));


                                    }
                                    // NalName is read with getString, so a profile without that
                                    // key throws and sends the whole response to the catch block.
                                    // Every other field falls back to an empty string.
                                    if (StaffProfile != null) {

                                        AccountTypeName = StaffProfile.optString("AccountTypeName");
                                        EmpCode = StaffProfile.optString("EmpCode");
                                        MobileNo = StaffProfile.optString("MobileNo");
                                        NalName = StaffProfile.getString("NalName");
                                        NatureOfAppointmentName = StaffProfile.optString("NatureOfAppointmentName");
                                        FName = StaffProfile.optString("FName");
                                        LName = StaffProfile.optString("LName");
                                        RelName = StaffProfile.optString("RelName");
                                        EmlID = StaffProfile.optString("EmlID");
                                        DepartmentName = StaffProfile.optString("DepartmentName");
                                        BloodName = StaffProfile.optString("BloodName");
                                        PermAddressDts = StaffProfile.optString("PermAddressDts");
                                        MarName = StaffProfile.optString("MarName");
                                        PresentAddressDts = StaffProfile.optString("PresentAddressDts");
                                        EmergencyContactNo = StaffProfile.optString("EmergencyContactNo");
                                        DOB = StaffProfile.optString("DOB");
                                        DateOfAppointment = StaffProfile.optString("DateOfAppointment");
                                        StaffCategoryName = StaffProfile.optString("StaffCategoryName");

                                        // The profile values are stored in Universal's static
                                        // setters in the pairing written here. This happens before
                                        // the profile fragment's transaction is committed.
                                        Universal.setAdmissionNo(EmpCode);
                                        Universal.setDateOfBirth(MobileNo);
                                        Universal.setDateOfJoin(NalName);
                                        Universal.setMotherName(NatureOfAppointmentName);
                                        Universal.setFFatherName(FName);
                                        Universal.setReligionName(LName);
                                        Universal.setBloodGroupName(RelName);
                                        Universal.setClassRollNo(EmlID);
                                        Universal.setDateOfAdmission(DepartmentName);
                                        Universal.setFMobileNo(BloodName);
                                        Universal.setMMobileNo(PermAddressDts);
                                        Universal.setMEmailID(PresentAddressDts);
                                        Universal.setFEmailID(EmergencyContactNo);
                                        Universal.setPermFlatNo(DOB);
                                        Universal.setPresFlatNo(DateOfAppointment);
                                        Universal.setGuardianName(StaffCategoryName);
                                        Universal.setGMobileNo(AccountTypeName);
                                        Universal.setMarName(MarName);
                                    }

                                    // Adds the StaffProfile_mngmt instance created in init with
                                    // the tag StdntFrgmntTg. The setFragmentView call just below
                                    // replaces it if the first module name matches a case.
                                    getSupportFragmentManager().beginTransaction().add(R.id.frm_cntnr, stdnt_prfl_frgmnt, "StdntFrgmntTg").commit();
                                    frm_Cntnr.invalidate();

                                    // The adapter is created only when modules exist. With an
                                    // empty list, setAdapter is given the field as it stands,
                                    // which is null on the first response.
                                    if (recyclerModelArrayList.size() != 0) {
                                        adapter = new Employee_Profile_Adapter_mngmt(Employee_Profile_mngmt.this, recyclerModelArrayList, typeface6);
                                    }
                                    hrz_vw_opsns.setAdapter(adapter);
                                    if (recyclerModelArrayList.size() != 0) {
                                        // Opens the first module's tab straight away. For example,
                                        // if the list starts with Payroll, the payroll fragment
                                        // replaces the profile fragment and the portfolio view is
                                        // hidden.
                                        setFragmentView(recyclerModelArrayList.get(0).getName());
                                        if (recyclerModelArrayList.get(0).getName().equalsIgnoreCase("Profile")) {
                                            frm_Cntnr.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Shows the server's Result text with an empty title. The OK
                                    // button's listener does nothing, so pressing it only
                                    // dismisses the dialog.
                                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Employee_Profile_mngmt.this);
                                    builder1.setTitle("");
                                    builder1.setMessage(Result);
                                    builder1.setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                    builder1.show();

                                }

                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                            Log.e("TAG", "onResponse: failed to read staff details", e);
                            Toast.makeText(Employee_Profile_mngmt.this, "Unable to load data.", Toast.LENGTH_LONG).show();
                        }

                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every network or HTTP failure hides the dialog and shows the same toast
                        // as a parsing failure.
                        utilObj.hideProgressDialog();
                        Toast.makeText(Employee_Profile_mngmt.this, "Unable to load data.", Toast.LENGTH_LONG).show();
                        if (error instanceof NoConnectionError) {
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;

            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                byte[] body = null;
                body = AllStaffJson.toString().getBytes();
                Log.d("TAG", "getBody: " +body);
                return body;
            }


        };
        // Sets an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0f));



        //make request
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the screen is destroyed. The queue is null if no
        // request was ever sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // btn_bck and btn_home both close the screen with the pull animations; btn_home also sets
        // result code 111 for the caller. title closes without a custom animation.
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                setResult(111);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.title:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the pull animations set after it replace
        // the default exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }
}
