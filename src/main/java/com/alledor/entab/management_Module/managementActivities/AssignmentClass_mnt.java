/*
 * Loads assignment summaries for the logged-in school from a web service and shows them under
 * Today, Week and Month tabs. onCreateView checks the session token and the network, queues one
 * JSON POST request, and then wires the tab listener. The response handler fills three public
 * static lists and only then adds the tabs. Adding the first tab as selected fires the listener,
 * which swaps the matching child fragment into the frame. Without a token or a connection no
 * request is sent, so the tabs are never added.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.alledor.entab.management_Module.managementModel.MonthAssignmentModel;
import com.alledor.entab.management_Module.managementModel.WeekAssignmentModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentClass_mnt extends Fragment {

    private UtilInterface utilObj;
    private RequestQueue requestQueue;

    private TabLayout allTabs;
    JSONObject jsonObject;
    TodayAssignClass_mnt todayAssignClass;
    WeekAssignClass_mnt weekAssignClass;
    MonthAssignClass_mnt monthAssignClass;

    /**
     * Rebuilt on every load and filled from the "MonthWise" array; public and static, so other
     * classes can read the latest rows without holding this fragment.
     */
    public static ArrayList<MonthAssignmentModel> staffDetailModelArrayList;
    /**
     * Holds the rows parsed from the "WeekAssignment" array.
     */
    public static ArrayList<WeekAssignmentModel> studentDetailModelArrayList;
    /**
     * Holds the rows parsed from "TodayAssignment", which carry the same fields as the week rows.
     */
    public static ArrayList<WeekAssignmentModel> todayDetailModelArrayList;
    private static final String TAG = "AssignmentClass";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.fragment_assignment_class_mnt, container, false);

        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadAssignmentValue();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }

        // Runs after the request is queued but before its response, which Volley delivers later on
        // the main thread, so allTabs and its listener exist by the time setupTabLayout runs.
        getAllWidgets(view);

        return view;
    }

    private void getAllWidgets(View rootView) {
        allTabs = (TabLayout) rootView.findViewById(R.id.tabs);
        RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.header);
        LinearLayout linn = (LinearLayout) rootView.findViewById(R.id.footer);

        // Header and footer get the same colour, although the header is hidden a few lines below.
        rel.setBackgroundColor(Color.parseColor("#dfc75d"));
        linn.setBackgroundColor(Color.parseColor("#dfc75d"));

        ImageView header_title;
        header_title = (ImageView) rootView.findViewById(R.id.headerTextLogin11);
        header_title.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        rel.setVisibility(View.GONE);
        // Set before any tab exists, so the selection made while tabs are being added is caught.
        allTabs.setOnTabSelectedListener(tab_clicked);
    }

    /**
     * Called from the response handler. Adding "Today" with selected set to true fires
     * onTabSelected at index 0, so the today fragment appears at once; each call appends three
     * more tabs.
     */
    private void setupTabLayout() {
        todayAssignClass = new TodayAssignClass_mnt();
        weekAssignClass = new WeekAssignClass_mnt();
        monthAssignClass = new MonthAssignClass_mnt();

        allTabs.addTab(allTabs.newTab().setText("Today"), true);
        allTabs.addTab(allTabs.newTab().setText("Week"));
        allTabs.addTab(allTabs.newTab().setText("Month"));
    }

    /**
     * Only a new selection acts; reselecting the current tab does not replace its fragment again.
     */
    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int index = tab.getPosition();
            setCurrentTabFragment(index);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Positions follow the order of addTab in setupTabLayout: 0 is Today, 1 is Week and 2 is
     * Month; any other index does nothing.
     */
    private void setCurrentTabFragment(int index) {
        switch (index) {
            case 0:
                replaceFragment(todayAssignClass);
                break;
            case 1:
                replaceFragment(weekAssignClass);
                break;
            case 2:
                replaceFragment(monthAssignClass);
                break;
        }
    }

    public void replaceFragment(Fragment someFragment) {
        // Skips the swap once this fragment is no longer attached, when getActivity would return
        // null.
        if (!isAdded()) {
            return;
        }
        // Uses the activity's fragment manager, so R.id.frame_containered is looked up in the
        // activity's view hierarchy.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_containered, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Allowing state loss lets a late network response still switch fragments after the
        // activity has saved its state, but that change is lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }


    private void loadAssignmentValue() {
        // The hash input joins four session fields with "|"; values S1, U7, A3 and H2 give
        // "S1|U7|A3|H2", which encrypt turns into the hashvalue sent alongside the same fields.
        String value = Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().UID + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchooliD;
        value = utilObj.encrypt(value);

        // New lists on each load, so anything still holding the previous lists keeps the old rows.
        staffDetailModelArrayList = new ArrayList<MonthAssignmentModel>();
        studentDetailModelArrayList = new ArrayList<WeekAssignmentModel>();
        todayDetailModelArrayList = new ArrayList<WeekAssignmentModel>();
        staffDetailModelArrayList.clear();
        studentDetailModelArrayList.clear();
        todayDetailModelArrayList.clear();

        // Both the success and the error callbacks hide this dialog.
        utilObj.showProgressDialog(getActivity(), "Loading ...");

        try {
            // Kept in a field because getBody reads it when Volley sends the request, not when the
            // request is built.
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("HodSchoolID", Singlton.getInstance().SchooliD);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("hashvalue", value);

            Log.d(TAG, "AssignmentValue: " + jsonObject);
        } catch (Exception e) {

        }

        // POST to the base URL plus the service path; the payload comes from getBody, not from
        // getParams.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentCircular",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY_RESPONSE", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentCircular");

                        try {
                            // An empty response skips parsing, and the tabs are still set up below
                            // with empty lists.
                            if (response.length() != 0 && response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws if any of these three keys is missing; the
                                // outer catch absorbs that, and control goes straight to
                                // setupTabLayout.
                                String reponsecode = jsonObject.getString("ResponseCode");
                                String error = jsonObject.getString("Error");
                                String result = jsonObject.getString("Result");

                                // Case-insensitive match, so "ok" also counts as success; any
                                // other code shows Result in a dialog instead.
                                if (reponsecode.equalsIgnoreCase("OK")) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        // The arrays are read in the order month, week, today; a
                                        // missing array throws into the inner catch and keeps the
                                        // lists filled so far. With no "WeekAssignment" key, for
                                        // example, the month rows stay and the week and today
                                        // lists remain empty.
                                        JSONArray array = object.getJSONArray("MonthWise");
                                        for (int i = 0; i < array.length(); i++) {

                                            JSONObject js = (JSONObject) array.get(i);
                                            // optString yields "" for an absent key, so a row with
                                            // missing fields is still added.
                                            String Count = js.optString("Count");
                                            String Month = js.optString("Month");
                                            String MonthID = js.optString("MonthID");
                                            String Usertype = js.optString("Usertype");

                                            MonthAssignmentModel staffDetailModel = new MonthAssignmentModel(Count, Month, MonthID, Usertype);
                                            staffDetailModelArrayList.add(staffDetailModel);
                                        }

                                        JSONArray array3 = object.getJSONArray("WeekAssignment");
                                        for (int i = 0; i < array3.length(); i++) {

                                            JSONObject js = (JSONObject) array3.get(i);
                                            String AcaStart = js.optString("AcaStart");
                                            String Assignment = js.optString("Assignment");
                                            String AssignmentID = js.optString("AssignmentID");
                                            String AssignmentTitle = js.optString("AssignmentTitle");
                                            String AssignmentType = js.optString("AssignmentType");

                                            String Date = js.optString("Date");
                                            String EAssignmentPath = js.optString("EAssignmentPath");
                                            String EAssignmentPath1 = js.optString("EAssignmentPath1");
                                            String EAssignmentPath2 = js.optString("EAssignmentPath2");
                                            String SchoolID = js.optString("SchoolID");
                                            String Status = js.optString("Status");
                                            String SubjectName = js.optString("SubjectName");
                                            String UserType_staff = js.optString("UserType_staff");
                                            String VideoLinkPath = js.optString("VideoLinkPath");
                                            String ClassSection = js.optString("ClassSection");
                                            String StaffName = js.optString("StaffName");
                                            String Attachments = js.optString("Attachments");

                                            // The 17 values are passed by position, so their order
                                            // must match the constructor's parameters.
                                            WeekAssignmentModel studentDetailModel = new WeekAssignmentModel(AcaStart, Assignment, AssignmentID, AssignmentTitle, AssignmentType, Date, EAssignmentPath, EAssignmentPath1, EAssignmentPath2,
                                                    SchoolID, Status, SubjectName, UserType_staff, VideoLinkPath, ClassSection, StaffName, Attachments);
                                            studentDetailModelArrayList.add(studentDetailModel);
                                        }

                                        JSONArray array2 = object.getJSONArray("TodayAssignment");
                                        for (int i = 0; i < array2.length(); i++) {

                                            // Same mapping as the week loop, but the rows go to
                                            // the today list.
                                            JSONObject js = (JSONObject) array2.get(i);
                                            String AcaStart = js.optString("AcaStart");
                                            String Assignment = js.optString("Assignment");
                                            String AssignmentID = js.optString("AssignmentID");
                                            String AssignmentTitle = js.optString("AssignmentTitle");
                                            String AssignmentType = js.optString("AssignmentType");

                                            String Date = js.optString("Date");
                                            String EAssignmentPath = js.optString("EAssignmentPath");
                                            String EAssignmentPath1 = js.optString("EAssignmentPath1");
                                            String EAssignmentPath2 = js.optString("EAssignmentPath2");
                                            String SchoolID = js.optString("SchoolID");
                                            String Status = js.optString("Status");
                                            String SubjectName = js.optString("SubjectName");
                                            String UserType_staff = js.optString("UserType_staff");
                                            String VideoLinkPath = js.optString("VideoLinkPath");
                                            String ClassSection = js.optString("ClassSection");
                                            String StaffName = js.optString("StaffName");
                                            String Attachments = js.optString("Attachments");

                                            WeekAssignmentModel todayDetailModel = new WeekAssignmentModel(AcaStart, Assignment, AssignmentID, AssignmentTitle, AssignmentType, Date, EAssignmentPath, EAssignmentPath1, EAssignmentPath2,
                                                    SchoolID, Status, SubjectName, UserType_staff, VideoLinkPath, ClassSection, StaffName, Attachments);
                                            todayDetailModelArrayList.add(todayDetailModel);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                } else {
                                    // Shows the server's Result text; the OK button only dismisses
                                    // the dialog, and the tabs are still added afterwards.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("");
                                    builder.setMessage(result);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Reached after every successful HTTP response, whatever happened during
                        // parsing.
                        utilObj.hideProgressDialog();
                        setupTabLayout();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the tabs are never added, and the screen
                        // stays without them; a short message is shown instead.
                        utilObj.hideProgressDialog();

                        if (error instanceof NoConnectionError) {

                        }
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load assignments", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Left empty because the payload is sent raw through getBody.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Serialised at send time with the platform default charset of getBytes(); the log
                // line prints the array reference, not its text.
                String requestBody = jsonObject.toString();
                byte[] body = requestBody.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The arguments are an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // The request queue is created once and reused by later loads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(postRequest);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, and nulling it makes the next load build a new
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
