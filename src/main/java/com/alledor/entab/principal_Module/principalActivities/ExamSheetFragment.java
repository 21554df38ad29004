/*
 * Shows a principal's exam schedule as a list and lets the user narrow it by class and then by
 * section. On creation two POST requests run side by side: loadClassSection fills the class list
 * and the full section list from JGetExamClasses, and loadSpinnerValues calls loadTheExams with
 * "0" for both class and section. Picking a class in the first popup copies that class's sections
 * into list, and picking one of those sections reloads exams for that class and section.
 * loadTheExams fills two index-aligned lists, the exam rows and one flag per row marking where the
 * exam name changes, and hands both to ExamSheetAdpter. The refresh button clears the cached data,
 * resets both captions and repeats the first load.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.alledor.entab.management_Module.managementAdapters.MonthAdapter;
import com.alledor.entab.management_Module.managementAdapters.SectionAdapter;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.principal_Module.principalAdapters.ExamSheetAdpter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSheetFragment extends Fragment implements View.OnClickListener {


    /**
     * List view for the exam rows. It is hidden, and the status image shown, when a load returns
     * no rows.
     */
    private ListView libNewArr;
    /**
     * Classes parsed from the Classes array of JGetExamClasses as TeacherModel(DDLID, DDLName).
     * They feed the class popup.
     */
    public ArrayList<TeacherModel> ClassModelList;
    /**
     * Exam rows from the latest loadTheExams, index-aligned with Dogra_Lines. Both lists are
     * cleared together and grow by exactly one entry per parsed row.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    /**
     * One flag per exam row. It is true when the row's exam name differs, ignoring case, from the
     * row before it, so the first row is true unless its exam name is empty.
     */
    private ArrayList<Boolean> Dogra_Lines;
    /**
     * Every section of every class from SectionMaster. filter_section selects from it by class id.
     */
    public ArrayList<SectionModel> secModelArrayList;
    /**
     * Kept in fields so the item-click handlers can dismiss the popup that opened them.
     */
    private PopupWindow pwsec;
    private PopupWindow pw;
    DisplayMetrics dm;
    LinearLayout layoutChangeWidth;
    private Button btnLibLanguage,btnsection;
    private ImageView tvMsg;
    TextView icon;
    Typeface typeface;
    String date;
    SharedPreferences loginRetrieve;
    private UtilInterface utilObj;
    /**
     * Holds the exam name of the last row parsed. loadTheExams empties it, so the first row of each
     * load starts a group.
     */
    String ExamName="";
    /**
     * Sections of the class picked last, rebuilt by filter_section. It stays null until a class
     * has been picked, which is why onClick checks the class caption before reading its size.
     */
    ArrayList<SectionModel> list;
    ImageButton btnrefresh;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        View rootView = inflater.inflate(R.layout.exam_sheet_layout, container,
                false);
        // Looked up before the two loads, which use it for the network check, hashing, alerts and
        // the progress dialog.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        initialize(rootView);

        // The lists are created before the two loads because both begin by calling clear on them.
        ClassModelList = new ArrayList<>();
        secModelArrayList = new ArrayList<>();
        ttl_stdnt_strngth = new ArrayList<>();
        Dogra_Lines = new ArrayList<>();
        // Neither request waits for the other, so class data and exam rows can arrive in either
        // order.
        loadClassSection();
        loadSpinnerValues();
        return rootView;
    }

    private void initialize(View rootView)
    {
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        layoutChangeWidth = (LinearLayout) rootView.findViewById(R.id.layoutChangeWidth);
        layoutChangeWidth.setVisibility(View.VISIBLE);

        ImageView tvImgLogo = (ImageView) rootView.findViewById(R.id.headerTextLogin11);
        tvImgLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        TextView tvWelcome = (TextView) rootView.findViewById(R.id.tvWelcome);

        btnLibLanguage = (Button) rootView.findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setVisibility(View.VISIBLE);
        btnLibLanguage.setOnClickListener(this);
        btnsection = (Button) rootView.findViewById(R.id.btnsec);
        btnsection.setVisibility(View.VISIBLE);
        btnsection.setOnClickListener(this);
        TextView btnback=(TextView)rootView.findViewById(R.id.btnback);
        Typeface typefaceicon = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        btnback.setTypeface(typefaceicon);
        btnback.setTextColor(Color.WHITE);
        this.libNewArr = (ListView) rootView.findViewById(R.id.listNewArriawal);
        tvMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);
        icon = (TextView) rootView.findViewById(R.id.btnHome);
        Typeface typefaceic = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        icon.setTypeface(typefaceic);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);
        tvWelcome.setText("Event");
        btnrefresh = (ImageButton) rootView.findViewById(R.id.btnrefresh);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the cached data and resets both captions before reloading. list itself is
                // kept, but with the class caption back at "Select Class" the section popup stays
                // blocked until a class is picked again.
                ttl_stdnt_strngth.clear();
                Dogra_Lines.clear();
                ClassModelList.clear();
                secModelArrayList.clear();
                btnLibLanguage.setText("Select Class");
                btnsection.setText("Select Section");
                loadClassSection();
                loadSpinnerValues();
            }
        });
    }



    /**
     * Loads the unfiltered exam sheet. It needs a login token, otherwise a session-expired alert
     * appears, and a connection (checkingNetworkConncetion returning 1), otherwise an internet
     * alert appears.
     */
    private void loadSpinnerValues() {

        if (Singlton.getInstance().logintoken!=null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {

                loadTheExams("0", "0");
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Fetches classes and sections from JGetExamClasses into ClassModelList and secModelArrayList.
     * Unlike loadSpinnerValues, it checks only the network and not the login token.
     */
    private void loadClassSection()
    {
        ClassModelList.clear();
        secModelArrayList.clear();

        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
            // The hash input joins UID, SchoolId and AcaStart with "|", so values u, s and a give
            // "u|s|a". The same three values also travel as plain fields beside the hash.
            String values = Singlton.getInstance().UID + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart;
            String hashvalue = utilObj.encrypt(values);
            final JSONObject Examclass = new JSONObject();
            try {
                Examclass.put("Acastart", Singlton.getInstance().AcaStart);
                Examclass.put("SchoolID",Singlton.getInstance().SchoolId);
                Examclass.put("hashvalue", hashvalue);
                Examclass.put("UID", Singlton.getInstance().UID);
                Log.d("TAG", "Examclass: " +Examclass);
                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamClasses");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            StringRequest request = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetExamClasses",new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("VOLLEY", response);
                    try {
                        if (response != null) {

                            if (response.length() > 0) {
                                JSONObject jsonrootObject = new JSONObject(response);
                                // getString throws JSONException when a key is absent. The
                                // exception lands in the empty catch below, which leaves the lists
                                // as filled up to that point.
                                String ResponseCode = jsonrootObject.getString("ResponseCode");
                                String Error = jsonrootObject.getString("Error");
                                String Result = jsonrootObject.getString("Result");

                                // String.matches tests the whole string against the pattern, so
                                // only exactly "OK" passes. "ok" or "OK " fall through to the
                                // alert branch.
                                if (ResponseCode.matches("OK")) {

                                    JSONArray jsonArrayFee = jsonrootObject.getJSONArray("Classes");
                                    for (int j = 0; j < jsonArrayFee.length(); j++) {
                                        JSONObject jsonpassobj = (JSONObject) jsonArrayFee.get(j);
                                        ClassModelList.add(new TeacherModel(jsonpassobj.getString("DDLID"),jsonpassobj.getString("DDLName")));

                                    }

                                    JSONArray jsonArrayDateWise = jsonrootObject.getJSONArray("SectionMaster");
                                    for (int i = 0; i < jsonArrayDateWise.length(); i++) {
                                        JSONObject jsonpassobj = (JSONObject) jsonArrayDateWise.get(i);
                                        // SectionModel takes section id, class id and name in that
                                        // order, and filter_section groups sections through
                                        // getClassID.
                                        secModelArrayList.add(new SectionModel(jsonpassobj.getString("ID"), jsonpassobj.getString("ClassID"), jsonpassobj.getString("SectionName")));
                                    }

                                } else {
                                    // Any other response code shows the server's Result text in a
                                    // dialog whose OK button only closes it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alert = builder.show();


                                }
                            }
                        }

                    } catch (Exception e) {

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
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Headers and params are empty, so the whole request content comes from
                    // getBody.
                    Map<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // The JSON object is sent as the raw body. String.getBytes() with no charset
                    // uses the platform default, which is UTF-8 on Android.
                    byte[] bytes = Examclass.toString().getBytes();
                    Log.d("TAG", "getBody: "+bytes);
                    return bytes;

                }
            };
            // Sets an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            //Create Request Queue and Add Request
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            // Each call builds its own RequestQueue instead of sharing one.
            requestQueue.add(request);
        } else {
            utilObj.intenetAlert(getActivity());
        }
    }
    /**
     * Fetches exam rows for a class and section from jGetExamSheets and binds them to the list.
     * The lists and ExamName are reset before sending, so rows from an earlier load never mix with
     * the new ones.
     */
    private void loadTheExams(String Student_class, String spstdntID)
    {
        ttl_stdnt_strngth.clear();
        Dogra_Lines.clear();
        ExamName="";
        // Extends the class-load hash input with the class and section ids, giving "u|s|a|0|0" for
        // the unfiltered load.
        String values=Singlton.getInstance().UID + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart+"|"+Student_class+"|"+spstdntID;
        String hashvalue=utilObj.encrypt(values);
        final JSONObject ExamSheet = new JSONObject();
        try {
            ExamSheet.put("Acastart",Singlton.getInstance().AcaStart);
            ExamSheet.put("SchoolID",Singlton.getInstance().SchoolId);
            ExamSheet.put("classID", Student_class);
            ExamSheet.put("secID",spstdntID);
            ExamSheet.put("hashvalue",hashvalue);
            ExamSheet.put("UID", Singlton.getInstance().UID);
            Log.d("TAG", "ExamSheet: "+ExamSheet);
            Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetExamSheets");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is hidden on every exit: after a non-empty response, on empty text,
        // in the catch and in onErrorResponse.
        utilObj.showProgressDialog(getActivity(),"Loading Exam...");
        StringRequest request = new StringRequest(Request.Method.POST,Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetExamSheets",
                new  Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject jsonrootObject = new JSONObject(response);
                                String ResponseCode = jsonrootObject.getString("ResponseCode");
                                String Error = jsonrootObject.getString("Error");
                                String Result = jsonrootObject.getString("Result");

                                if (ResponseCode.matches("OK")) {

                                    // Each row needs EXAMDATE, NOTE, ExamName and SubjectName. A
                                    // missing key throws, jumps to the catch and skips the adapter
                                    // update, while rows added before it stay in the lists.
                                    JSONArray jsonArray = jsonrootObject.getJSONArray("ExamShetDtl");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsonObject.getString("EXAMDATE"), jsonObject.getString("NOTE"), jsonObject.getString("ExamName"),jsonObject.getString("SubjectName")));
                                        // Case-insensitive comparison with the previous row. Rows
                                        // "A", "a", "B" give true, false, true.
                                        if(!jsonObject.getString("ExamName").equalsIgnoreCase(ExamName))
                                        {
                                            Dogra_Lines.add(true);
                                            ExamName=jsonObject.getString("ExamName");
                                        }
                                        else
                                        {
                                            Dogra_Lines.add(false);
                                            ExamName=jsonObject.getString("ExamName");
                                        }


                                    }
                                    // An empty result shows the status image in place of the list,
                                    // whose adapter is left untouched.
                                    if (ttl_stdnt_strngth.size() == 0 || ttl_stdnt_strngth.get(0) == null) {
                                        tvMsg.setVisibility(View.VISIBLE);
                                        libNewArr.setVisibility(View.GONE);

                                    } else {
                                        libNewArr.setVisibility(View.VISIBLE);
                                        // A new adapter is built on each load around the same two
                                        // list objects, which keeps row i and flag i paired.
                                        ExamSheetAdpter staTtlstrength = new ExamSheetAdpter(getActivity(),ttl_stdnt_strngth,Dogra_Lines);
                                        libNewArr.setAdapter(staTtlstrength);
                                        tvMsg.setVisibility(View.GONE);
                                    }
                                }
                                else
                                {
                                    // Any response code other than OK shows the Result text. The
                                    // view keeps whatever it showed before.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alert = builder.show();


                                }

                            }
                            else {
                                utilObj.hideProgressDialog();
                            }

                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {

                utilObj.hideProgressDialog();
                if(error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] bytes = ExamSheet.toString().getBytes();
                Log.d("TAG", "getBody: "+bytes);
                return bytes;

            }
        };
        // Uses the same retry policy as the class request: 0 ms initial timeout, one retry and a
        // multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(0,1,1.0f));
        //Create Request Queue and Add Request
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }
    /**
     * Shows ClassModelList in a dropdown as wide as the class button. Picking a class resets the
     * section caption and rebuilds list but does not reload exams, which waits for a section pick.
     */
    private void popupShow(final ArrayList<TeacherModel> item, final Button category) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.attendance_popup, null);
        // The last argument makes the popup focusable, so it receives touches and the back key.
        pw = new PopupWindow(popupView, category.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw.setOutsideTouchable(true);
        pw.setFocusable(true);


        // A background drawable is set because on older Android versions PopupWindow needs one to
        // dismiss on outside touches.
        pw.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)));
        pw.showAsDropDown(category);
        ListView list_popUp = (ListView) popupView.findViewById(R.id.list_PopUp);
        MonthAdapter adapter = new MonthAdapter(getActivity(), item);
        list_popUp.setAdapter(adapter);
        list_popUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                pw.dismiss();
                btnsection.setText("Select Section");
                // getName fills the caption, and getClassSec supplies the id that filter_section
                // compares with each section's class id.
                category.setText(item.get(position).getName());
                String Student_class=   item.get(position).getClassSec();
                filter_section(Student_class);

            }

        });

    }

    /**
     * Same popup pattern for the sections in list. A pick sets the section caption and loads exams
     * using that section's class id and section id.
     */
    private void popupShowsec(final ArrayList<SectionModel> item, final Button category) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.attendance_popup, null);



        pwsec = new PopupWindow(popupView, category.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pwsec.setOutsideTouchable(true);
        pwsec.setFocusable(true);


        pwsec.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pwsec.showAsDropDown(category);
        ListView list_popUp = (ListView) popupView.findViewById(R.id.list_PopUp);

        SectionAdapter adapter = new SectionAdapter(getActivity(),
                item);

        list_popUp.setAdapter(adapter);

        list_popUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                pwsec.dismiss();
                category.setText(item.get(position).getName());
                // Both ids come from the chosen SectionModel rather than from the class popup, so
                // the request always pairs a section with its own class.
                String Student_class=   item.get(position).getClassID();
                String sec=   item.get(position).getSecID();
                filter(Student_class,sec);

            }

        });


    }
    /**
     * Collects the sections whose class id equals Studentclass, ignoring case, and copies each
     * into a new SectionModel. Sections (1, c10, A), (2, c11, A) and (3, C10, B) with class "c10"
     * give a list holding sections 1 and 3. An unknown class gives an empty list, and the section
     * button then does nothing.
     */
    private void filter_section(String Studentclass) {
        list = new ArrayList<SectionModel>();

        for (int i = 0; i < secModelArrayList.size(); i++) {
            if (secModelArrayList.get(i).getClassID().equalsIgnoreCase(Studentclass)) {
                list.add(new SectionModel(secModelArrayList.get(i).getSecID(), secModelArrayList.get(i).getClassID(), secModelArrayList.get(i).getName()));
            }
        }

    }
    /**
     * Loads exams for the chosen section after the same token and network checks as
     * loadSpinnerValues. With an empty list it only shows the status image and sends no request.
     */
    private void filter(String Student_class, String spstdntID) {
        if (list.size() == 0) {

            tvMsg.setVisibility(View.VISIBLE);
        } else {

            if (Singlton.getInstance().logintoken!=null) {
                if (utilObj.checkingNetworkConncetion(getActivity()) == 1)
                {
                    loadTheExams(Student_class, spstdntID);
                } else {
                    utilObj.intenetAlert(getActivity());
                }
            } else
                {
                ApplicationUtils.alertSessionExpire(getActivity());
            }
        }
    }
    /**
     * Handles clicks from the class, section and home views registered in initialize. The refresh
     * button has its own listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnLibLanguage:
                popupShow(ClassModelList, (Button) v);
                break;
            case R.id.btnsec:
                // The caption test must run first. Until a class is picked, list is still null,
                // and only the class popup moves the caption away from "Select Class".
                if(btnLibLanguage.getText().toString().equalsIgnoreCase("Select Class"))
                {
                    Toast.makeText(getActivity(), "Please Select class first", Toast.LENGTH_SHORT).show();
                }
                else if (list.size() != 0) {

                    // When the chosen class has no sections, the tap is ignored.
                    popupShowsec(list, (Button) v);
            }
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getActivity(), PrincipalMainPage.class);
                // Opens PrincipalMainPage, clearing any activities above it in its task.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

}
