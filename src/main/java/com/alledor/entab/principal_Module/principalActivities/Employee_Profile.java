/*
 * Shows one employee's profile screen. It reads the employee id and name from the launching
 * intent, posts a signed request for that employee's staff details, and turns the reply into a
 * horizontal strip of module tabs plus lists of payroll, attendance and library data. The response
 * handler fills the shared ArrayList fields, builds the tab adapter and opens the first tab.
 * Tapping a tab calls setFragmentView, which packs the matching list into a Bundle and swaps the
 * fragment in the frame container through replaceFragment. onCreate allocates the lists before
 * init, and init sends the request through load_url.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.Employee_Profile_Adapter;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.RecyclerModel;
import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.principal_Module.principalModels.StaffAttendanceModel;
import com.alledor.entab.principal_Module.principalModels.StaffPayrollModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that keeps the fetched employee data in its fields and hands it to tab fragments;
 * onClick below routes back, home and title clicks by view id.
 */
public class Employee_Profile extends AppCompatActivity implements View.OnClickListener {
    DisplayMetrics dm;
    private Employee_Profile_Adapter adapter;
    TextView btn_bck,hdr_topic;
    TextView lft_arrw,rght_arrw,catogray_text,Empno;
    FrameLayout frm_Cntnr;
    RelativeLayout hdr,portfolio,profile_image;
    ImageView bchcha_pic;
    Typeface typeface6;
    /**
     * Created in init and added to the container once the response is parsed; a later Profile tab
     * tap replaces it with a new StaffProfile instead of reusing this one.
     */
    StaffProfile stdnt_prfl_frgmnt;
    private UtilInterface utilObj;
    /**
     * Created on the first request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    StudentLibrary stnt_liibrary_frmt;
    Universal universal;
    StaffAttendanceFragment mstaffAttendanec;
    /**
     * Module tabs from GetModuleList, in server order; the adapter is built from this same list,
     * so an adapter position is also an index here, which the item click listener relies on.
     */
    ArrayList<RecyclerModel> recyclerModelArrayList;
    /**
     * These lists start empty in onCreate and only the response handler adds to them; a tab can be
     * tapped only after the adapter exists, and the adapter is built after every list has been
     * filled.
     */
    ArrayList<LibHistoryModel> libHistoryModelArrayList;
    ArrayList<Requisition> requisitionArrayList;
    ArrayList<ReservationModel> reservationModelArrayList;
    ArrayList<StaffAttendanceModel> attendanceFragmentArrayList;
    ArrayList<StaffPayrollModel> payrollModelArrayList;
    int targetWidth;
    private RecyclerView hrz_vw_opsns;
    /**
     * EMPID, IDS and EMPNAME come from the intent extras; the remaining fields are filled from the
     * StaffProfile object of the response.
     */
    String EMPID,IDS,EMPNAME,MobileNo,NatureOfAppointmentName,AccountTypeName,EmpCode,NalName,MarName;
    String FName,MName,LName,RelName,EmlID,DepartmentName,BloodName,PermAddressDts,PresentAddressDts,EmergencyContactNo,DOB, DateOfAppointment,StaffCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emp_lyt);
        // Fetched before init because load_url and the request code use utilObj for the network
        // check, the hash and the progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
                "util");
        // The lists must exist before init sends the request whose handler appends to them; Volley
        // delivers that handler on the main thread, so it cannot run before onCreate returns.
        recyclerModelArrayList = new ArrayList<>();
        libHistoryModelArrayList = new ArrayList<>();
        requisitionArrayList= new ArrayList<>();
        reservationModelArrayList= new ArrayList<>();
        attendanceFragmentArrayList= new ArrayList<>();
        payrollModelArrayList= new ArrayList<>();
        init();
    }

    /**
     * Reads the extras, starts the staff-details request, then binds the views, the photo, the tab
     * strip and its two arrow buttons.
     */
    private void init() {
        Bundle bundle;
        // A missing extras Bundle throws here and is only logged, so EMPID and EMPNAME stay null;
        // the request then goes out with a null id and the header shows no name.
        try {
            bundle = getIntent().getExtras();
            EMPID = bundle.getString("EMPID");
            IDS = bundle.getString("IDS");
            EMPNAME = bundle.getString("EMPNAME");
        } catch (Exception e) {
            e.printStackTrace();
        }
        stdnt_prfl_frgmnt = new StaffProfile();
        universal= new Universal();
        // The request is sent before the views below are looked up; this works because its
        // callback is posted to the main thread and runs only after init has finished.
        load_url(EMPID);
        stnt_liibrary_frmt = new StudentLibrary();
        mstaffAttendanec = new StaffAttendanceFragment();
        // createFromAsset throws if the font file is not in assets, so both files must ship with
        // the app.
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        // Status bar colouring needs API 21; the translucent flag is cleared so that the colour
        // set here is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
        }

        lft_arrw = findViewById(R.id.lft_arrw);
        bchcha_pic = findViewById(R.id.bchcha_pic);
        frm_Cntnr = findViewById(R.id.frm_cntnr);
        portfolio = findViewById(R.id.portfolio);
        btn_bck=findViewById(R.id.btn_bck);
        btn_bck.setTypeface(typeface1);

        rght_arrw = findViewById(R.id.rght_arrw);
        lft_arrw.setTypeface(typeface6);
        rght_arrw.setTypeface(typeface6);
        hrz_vw_opsns = findViewById(R.id.opsns);
        hdr_topic = findViewById(R.id.hdr_topic);
        hdr_topic.setText(EMPNAME);
        catogray_text = findViewById(R.id.catogray_text);
        Empno= findViewById(R.id.Empno);
        hdr = findViewById(R.id.hdr);
        profile_image = findViewById(R.id.profile_image);

        // Horizontal and not reversed, so position 0 is the leftmost tab; the scroll listener and
        // both arrows depend on that direction.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hrz_vw_opsns.setLayoutManager(layoutManager);

        // For EMPID 105 this gives BaseUrl + EmployeePhotos/E105.jpg; with a null EMPID the
        // concatenation yields Enull.jpg.
        final String path =Singlton.getInstance().BaseUrl + "EmployeePhotos/" + "E" +EMPID + ".jpg";

        // The same default staff icon is used while loading and on failure, so an employee with no
        // photo file still gets an image.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.p_stafflogin)
                .error(R.mipmap.p_stafflogin);
        // Now we are loading our image via Glide library
        Glide.with(Employee_Profile.this)
                .load(path)
                .apply(requestOptions)
                .into(bchcha_pic);

        bchcha_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is built above with a .jpg suffix and is never reassigned, so both
                // checks pass and every tap opens the zoom view.
                if (path != null) {
                    if (path.length() > 0
                            && (path.contains(".jpg") || path
                            .contains(".JPEG") || path
                            .contains(".png"))) {
                        Util.zoomthepicture(Employee_Profile.this,path);
                    }
                }
            }
        });


        // The position indexes straight into recyclerModelArrayList; the tap marks that tab
        // selected in the adapter and then opens the fragment for its name.
        hrz_vw_opsns.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String name = recyclerModelArrayList.get(position).getName();
                        adapter.setSelected(position);
                        setFragmentView(name);
                    }
                })
        );

        hrz_vw_opsns.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastItem is one past the last visible position. For example, with 8 tabs, first
                // visible 4 and 4 on screen, 4 + 4 = 8 >= 8, so the strip counts as scrolled to
                // the end and the two arrow tints swap.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findFirstVisibleItemPosition() + visibleItemCount;
                if (lastItem >= totalItemCount) {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                } else {
                    lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                    rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                }
            }
        });

        lft_arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first tab and sets the tints for the start state; the scroll
                // listener recomputes them as the scroll moves.
                hrz_vw_opsns.smoothScrollToPosition(0);
                lft_arrw.setBackgroundColor(Color.parseColor("#66000000"));
                rght_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
            }
        });

        rght_arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the index just past the last tab, then sets the tints for the end state.
                hrz_vw_opsns.smoothScrollToPosition(recyclerModelArrayList.size());
                lft_arrw.setBackgroundColor(Color.parseColor("#66ffffff"));
                rght_arrw.setBackgroundColor(Color.parseColor("#66000000"));
            }
        });
    }

    /**
     * Opens the fragment for a tab name by exact, case-sensitive match, and a name outside the
     * four cases changes nothing. The three data tabs hide the portfolio block and the photo and
     * use the image toolbar background; Profile shows them again with a plain colour background.
     */
    private void setFragmentView(String fragmntName) {
        switch (fragmntName) {
            case "Payroll":
                frm_Cntnr.setVisibility(View.VISIBLE);
                Bundle payBundle = new Bundle();
                portfolio.setVisibility(View.GONE);
                profile_image.setVisibility(View.GONE);
                hdr.setBackgroundResource(R.mipmap.principal_toolbar);
                // Each data tab gets a new fragment whose arguments carry the list as the response
                // handler filled it.
                payBundle.putSerializable("PAYROLL", payrollModelArrayList);
                StaffPayrollFragment bundlePayroll = new StaffPayrollFragment();
                bundlePayroll.setArguments(payBundle);
                replaceFragment(bundlePayroll);
                break;

            case "Attendance":
                frm_Cntnr.setVisibility(View.VISIBLE);
                portfolio.setVisibility(View.GONE);
                profile_image.setVisibility(View.GONE);
                hdr.setBackgroundResource(R.mipmap.principal_toolbar);
                Bundle mBundle = new Bundle();
                // Attendance is the only tab that also gets the employee id.
                mBundle.putSerializable("EMPID", EMPID);
                mBundle.putSerializable("ATTENDANCE", attendanceFragmentArrayList);
                Emp_Attandace_Fragment attendanceFragment = new Emp_Attandace_Fragment();
                attendanceFragment.setArguments(mBundle);
                replaceFragment(attendanceFragment);
                break;

                case "Library":
                frm_Cntnr.setVisibility(View.VISIBLE);
                Bundle mBundle1 = new Bundle();
                portfolio.setVisibility(View.GONE);
                profile_image.setVisibility(View.GONE);
                hdr.setBackgroundResource(R.mipmap.principal_toolbar);
                // Three lists share one Bundle under separate keys; a key's spelling and case must
                // match what StudentLibrary reads.
                mBundle1.putSerializable("LIBHISTORY", libHistoryModelArrayList);
                mBundle1.putSerializable("Requisition", requisitionArrayList);
                mBundle1.putSerializable("Reservation", reservationModelArrayList);
                StudentLibrary libraryFragment = new StudentLibrary();
                libraryFragment.setArguments(mBundle1);
                replaceFragment(libraryFragment);
                break;

            case "Profile":
                frm_Cntnr.setVisibility(View.VISIBLE);
                // A fresh StaffProfile is used each time, not the stdnt_prfl_frgmnt field.
                replaceFragment(new StaffProfile());
                portfolio.setVisibility(View.VISIBLE);
                profile_image.setVisibility(View.VISIBLE);
                hdr.setBackgroundResource(R.color.principal_toolbar);
                break;


        }
    }

    /**
     * Replaces whatever is in frm_cntnr with an open transition, including the tagged profile
     * fragment added after the response. Commit is asynchronous, so the swap happens on a later
     * main-thread pass. Nothing is added to the back stack, so Back leaves the activity instead of
     * stepping through tabs.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Guards the request. A null login token shows the session-expired alert, and a network check
     * result other than 1 shows the internet alert; only otherwise is the staff-details call made.
     * The argument passed in is the employee id.
     */
    private void load_url(String token) {
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj
                    .checkingNetworkConncetion(getApplication()) == 1) {
                CallTheStaffProfile(token);
            } else {
                utilObj.intenetAlert(getApplication());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }

    /**
     * Builds and queues the POST for staff details. The response handler is the only place that
     * fills the screen's lists, labels, tabs and first fragment.
     */
    private void CallTheStaffProfile(String token) {
        String acadYr=String.valueOf(Singlton.getInstance().AcaStart);
        String UID=String.valueOf(Singlton.getInstance().UID);
        String SchoolId=String.valueOf(Singlton.getInstance().SchoolId);
        String StffID=token;
        String schoolDate=Singlton.getInstance().SchooliD;
        // Five fields are joined by pipes in this order. For example, employee 105, UID 42 and
        // SchoolId 3 give 105|AcaStart|42|3|SchooliD before encryption. Changing the order or the
        // separator changes the value sent as Hashvalue.
        String toEncrpt=StffID+"|"+acadYr+"|"+UID+"|"+
                SchoolId+"|"+schoolDate;
        String hashValue=utilObj.encrypt(toEncrpt);
        JSONObject AllStaffJson = new JSONObject();
        // With these string values, put can only throw for a null key, so the empty catch is never
        // reached in practice.
        try {
            AllStaffJson.put("Acastart",acadYr);
            AllStaffJson.put("UID",UID);
            AllStaffJson.put("SchoolID",SchoolId);
            AllStaffJson.put("EmployeeID",StffID);
            AllStaffJson.put("HodSchoolID",schoolDate);
            AllStaffJson.put("Hashvalue",hashValue);
            Log.d("TAG", "AllStaffJson: "+AllStaffJson+"..."+Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetStaffDetails");
        } catch (Exception e) {
        }


        // Both listeners below close this dialog on each path they take.
        utilObj.showProgressDialog(this,
                "Loading Data...");

        StringRequest sr = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetStaffDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    // An empty body only closes the dialog, leaving the screen without tabs or
                    // data.
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject mainjsonObject = new JSONObject(response);
                        // ResponseCode, Error and Result are required; getString throws if any of
                        // them is missing, and control lands in the catch.
                        String ResponseCode = mainjsonObject.getString("ResponseCode");
                        String err = mainjsonObject.getString("Error");
                        String Result = mainjsonObject.getString("Result");
                        // matches treats OK as a regex that must cover the whole string, so only
                        // exactly OK passes; ok or OK with spaces goes to the alert branch.
                        if (ResponseCode.matches("OK")) {
                            // All seven keys are read with get*, which throws when a key is
                            // missing. Any absent key drops to the catch below, so no list is
                            // shown and only a short message is shown.
                            JSONObject jsonObject1 = mainjsonObject.getJSONObject("StaffProfile");
                            JSONArray jsonArray = mainjsonObject.getJSONArray("GetModuleList");
                            JSONArray jsonArray1 = mainjsonObject.getJSONArray("LibHistory");
                            JSONArray jsonArray2 = mainjsonObject.getJSONArray("Requisition");
                            JSONArray jsonArray3 = mainjsonObject.getJSONArray("Reservation");
                            JSONArray jsonArray4 = mainjsonObject.getJSONArray("Attendance");
                            JSONArray jsonArray5 = mainjsonObject.getJSONArray("Payroll");
                            // Payroll is parsed first. If a later array has a bad entry, the lists
                            // parsed before it stay filled but no tabs are built. The lists are
                            // only appended to, so each reply adds to what is already there.
                            for(int i=0;i<jsonArray5.length();i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray5.get(i);
                                String Xaxis= jsonObject.getString("Xaxis");
                                String Yaxis1= jsonObject.getString("Yaxis1");
                                String Yaxis2= jsonObject.getString("Yaxis2");
                                String Yaxis3= jsonObject.getString("Yaxis3");
                                payrollModelArrayList.add(new StaffPayrollModel(Xaxis,Yaxis1,Yaxis2,Yaxis3));
                            }
                            // Every module becomes a tab in server order. Only a name equal to
                            // Profile, ignoring case, gets true in its model, while
                            // setFragmentView later matches names case-sensitively.
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                String Name= jsonObject.getString("Name");
                                String ID= jsonObject.getString("ID");
                                if(jsonObject.getString("Name").equalsIgnoreCase("Profile")) {
                                    recyclerModelArrayList.add(new RecyclerModel(ID,Name,true));
                                } else {
                                    recyclerModelArrayList.add(new RecyclerModel(ID,Name,false));
                                }
                                Log.d("TAG", "onPostExecute: "+jsonObject.getString("Name"));
                            }
                            // GroupName is read twice and used as both the group name and the
                            // title.
                            for(int i=0;i<jsonArray4.length();i++){
                                JSONObject jsonObject = (JSONObject)jsonArray4.get(i);
                                String absent = jsonObject.getString("Absent");
                                String groupName = jsonObject.getString("GroupName");
                                String halfDay = jsonObject.getString("HalfDay");
                                String other= jsonObject.getString("Other");
                                String present= jsonObject.getString("Present");
                                String title= jsonObject.getString("GroupName");
                                attendanceFragmentArrayList.add(new StaffAttendanceModel(absent,groupName,halfDay,
                                        other,present,title));
                            }
                            for(int i=0;i<jsonArray1.length();i++){
                                JSONObject jsonObject = (JSONObject)jsonArray1.get(i);
                                String accNo = jsonObject.getString("AccNo");
                                String duedate = jsonObject.getString("DueDate");
                                String issueDate= jsonObject.getString("IssueDate");
                                String returnDate= jsonObject.getString("ReturnDate");
                                String title= jsonObject.getString("Title");
                                libHistoryModelArrayList.add(new LibHistoryModel(accNo,duedate,issueDate,returnDate,title));
                            }
                            for (int i=0;i<jsonArray2.length();i++){
                                JSONObject jsonObject= (JSONObject) jsonArray2.get(i);
                                String author = jsonObject.getString("Author");
                                String publisher=jsonObject.getString("Publisher");
                                String title= jsonObject.getString("Title");
                                String requestDate=jsonObject.getString("RequestDate");
                                requisitionArrayList.add(new Requisition(author,publisher,title,requestDate));
                            }
                            for (int i=0;i<jsonArray3.length();i++){
                                JSONObject jsonObject= (JSONObject) jsonArray3.get(i);
                                String reservation=jsonObject.getString("ReservationSuccessful");
                                String title= jsonObject.getString("Title");
                                String reservationDate=jsonObject.getString("ReservationDate");
                                reservationModelArrayList.add(new ReservationModel(reservation,title,reservationDate));
                            }
                            // getJSONObject throws rather than returning null, so this block
                            // always runs once StaffProfile has been read. Every field uses
                            // optString, which returns an empty string when the key is absent. The
                            // exception is NalName: its getString throws and sends the whole reply
                            // to the catch.
                            if(jsonObject1!=null){
                                AccountTypeName =  jsonObject1.optString("AccountTypeName");
                                EmpCode =  jsonObject1.optString("EmpCode");
                                MobileNo =  jsonObject1.optString("MobileNo");
                                NalName =  jsonObject1.getString("NalName");
                                NatureOfAppointmentName =  jsonObject1.optString("NatureOfAppointmentName");
                                FName =  jsonObject1.optString("FName");
                                MName =  jsonObject1.optString("MName");
                                LName=  jsonObject1.optString("LName");
                                RelName =  jsonObject1.optString("RelName");
                                EmlID =  jsonObject1.optString("EmlID");
                                DepartmentName=  jsonObject1.optString("DepartmentName");
                                BloodName =  jsonObject1.optString("BloodName");
                                PermAddressDts =  jsonObject1.optString("PermAddressDts");
                                MarName =  jsonObject1.optString("MarName");
                                PresentAddressDts=  jsonObject1.optString("PresentAddressDts");
                                EmergencyContactNo =  jsonObject1.optString("EmergencyContactNo");
                                DOB =  jsonObject1.optString("DOB");
                                Log.e("dob","------------->>>"+jsonObject1.optString("DOB"));
                                DateOfAppointment =  jsonObject1.optString("DateOfAppointment");
                                StaffCategoryName= jsonObject1.optString("StaffCategoryName");
                                // The profile values are handed to Universal through static
                                // setters, one value per setter, paired as written here.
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
                                Universal. setMarName(MarName);
                            }
                            // An empty string from optString leaves these labels blank.
                            catogray_text.setText(StaffCategoryName);
                            Empno.setText(EmpCode);
                            FragmentManager manager =getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction =manager.beginTransaction();
                            // The profile fragment is added under the tag StdntFrgmntTg. If the
                            // first tab opened below goes through replaceFragment, that later
                            // commit swaps this fragment out.
                            fragmentTransaction.add(R.id.frm_cntnr,stdnt_prfl_frgmnt,"StdntFrgmntTg").commit();
                            frm_Cntnr.invalidate();
                        // With no modules, adapter stays null and setAdapter(null) leaves the
                        // strip empty, so no tab can be tapped.
                        if(recyclerModelArrayList.size()!=0){
                            adapter =new Employee_Profile_Adapter(Employee_Profile.this,recyclerModelArrayList,typeface6);
                        }
                        hrz_vw_opsns.setAdapter(adapter);

                        if(recyclerModelArrayList.size()!=0){
                            // Opens the first tab's fragment. For Profile this replaces the
                            // fragment just added with a new StaffProfile, and the visibility call
                            // below repeats what setFragmentView already did.
                            setFragmentView(recyclerModelArrayList.get(0).getName());
                           if(recyclerModelArrayList.get(0).getName().equalsIgnoreCase("Profile")){
                                frm_Cntnr.setVisibility(View.VISIBLE);
                            }
                        }
                        }
                        else {
                            // A non-OK code shows the server's Result text in an untitled dialog.
                            // The OK button only dismisses it, and the screen is left without
                            // tabs.
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Employee_Profile.this);
                            builder.setTitle("");
                            builder.setMessage(Result);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            builder.show();
                        }
                    }else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    // A parse failure closes the dialog, logs the exception and shows the same
                    // toast as a network error. Lists filled before the failure keep their
                    // entries, but no adapter or fragment is attached.
                    utilObj.hideProgressDialog();
                    Log.e("TAG", "onResponse: failed to read staff details", e);
                    Toast.makeText(Employee_Profile.this, "Unable to load data.", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error, including no connection, closes the dialog and shows a short
                // message. Nothing is retried beyond the retry policy.
                utilObj.hideProgressDialog();
                Toast.makeText(Employee_Profile.this, "Unable to load data.", Toast.LENGTH_LONG).show();
                if (error instanceof NoConnectionError) {

                }



            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // The JSON built above is sent as the raw body. Volley calls this method instead of
            // building a body from getParams, and because getBodyContentType is not overridden,
            // StringRequest's form-urlencoded content type goes with it.
            @Override


            public byte[] getBody() throws AuthFailureError {
                final String mRequestBody = AllStaffJson.toString();
                // getBytes without a charset uses the platform default, which is UTF-8 on Android.
                byte[] body = mRequestBody.getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;
            }
        };
        // Initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));

        // One queue per activity, created on first use and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Employee_Profile.this);
        }
        requestQueue.add(sr);


    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads when the activity goes away. The field is still
        // null if no request was ever sent, for example after an expired session or with no
        // network.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Back and title both finish the activity; home also returns result code 111 to the
        // caller. Back and home play the pull animations, while title uses the default exit.
        switch (view.getId()) {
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
        // The pull animation is set after super so that the finishing activity uses it.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }
}
