/*
 * Fetches the user's assignment summary from the JGetAssignmentCircular service and shows it under
 * Today, Week and Month tabs. onCreateView checks the session token and the network, starts a
 * POST, then binds the tab listener. The Volley response arrives later on the main thread. It
 * fills three public static lists and only then adds the tabs. Adding the first tab as selected
 * fires the listener, which swaps the matching child fragment into the frame container. A Volley
 * error never reaches setupTabLayout, so the tab strip stays empty.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AssignmentClass extends Fragment {
    /**
     * Request body built by loadAssignmentValue and read by getBody when Volley sends the request.
     * The local variable of the same name in onResponse does not change it.
     */
    JSONObject jsonObject;


    private UtilInterface utilObj;
    private RequestQueue requestQueue;
    /**
     * Filled from the MonthWise array of the response. All three lists are static, so every
     * instance shares them, and each load replaces them with new empty lists.
     */
    public static ArrayList<MonthAssignmentModel> staffDetailModelArrayList;
    public static ArrayList<WeekAssignmentModel> studentDetailModelArrayList;
    public static ArrayList<WeekAssignmentModel> todayDetailModelArrayList;
    /**
     * The three tab fragments are created in setupTabLayout just before the tabs are added, so
     * each is non-null by the time a tab can be selected.
     */
    WeekAssignClass weekAssignClass;
    TodayAssignClass todayAssignClass;
    MonthAssignClass monthAssignClass;
    private static final String TAG = "AssignmentClass";
    private TabLayout allTabs;

    /**
     * The load starts before getAllWidgets runs. That works because Volley delivers the response
     * on the main thread only after this method has returned and allTabs is set. With no token or
     * no connection, no request is made and no tabs are ever added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.staff_tab, container, false);

        if (Singlton.getInstance().logintoken != null) {//Checking Authentication Token

            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {//Checking Internet Connection

                loadAssignmentValue();

            } else utilObj.intenetAlert(getActivity());
        } else ApplicationUtils.alertSessionExpire(getActivity());
        getAllWidgets(view);
        return view;
    }

    //Initilizing widgets
    private void getAllWidgets(View view) {

        allTabs = (TabLayout) view.findViewById(R.id.tabs);
        // The listener is bound before any tab exists, so adding the first tab in setupTabLayout
        // already triggers a fragment swap.
        allTabs.setOnTabSelectedListener(tab_clicked);

    }


    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setCurrentTabFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Runs only from the success listener. The fragments must exist before addTab, because adding
     * Today with selected set to true calls onTabSelected at once, and that passes
     * todayAssignClass to replaceFragment.
     */
    private void setupTabLayout() {
        todayAssignClass = new TodayAssignClass();
        weekAssignClass = new WeekAssignClass();
        monthAssignClass = new MonthAssignClass();
        allTabs.addTab(allTabs.newTab().setText("Today"), true);
        allTabs.addTab(allTabs.newTab().setText("Week"));
        allTabs.addTab(allTabs.newTab().setText("Month"));

    }

    /**
     * Maps index 0, 1 and 2 to Today, Week and Month, the order in which setupTabLayout adds the
     * tabs. Any other index leaves the frame unchanged.
     */
    private void setCurrentTabFragment(int tabPosition) {


        switch (tabPosition) {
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

    /**
     * Does nothing unless the fragment is attached, since getActivity() is used for the fragment manager. The
     * new fragment replaces whatever is in R.id.frame_containered.
     */
    public void replaceFragment(Fragment mFragment) {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.frame_containered, mFragment);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, where commit would throw. The change may then be lost when the state is restored.
        trans.commitAllowingStateLoss();

    }

    /**
     * Builds the hash and the JSON body, resets the shared lists, shows the progress dialog and
     * queues a POST. All results are handled in the listeners below.
     */
    private void loadAssignmentValue() {
        // The hashed string joins SchoolId, UID, AcaStart and SchooliD with pipes in that order,
        // the same values the body carries. For example, values S, U, A and H give S|U|A|H.
        // Changing the order or the separator changes the hash sent to the server.
        String params = Singlton.getInstance().SchoolId + "|" +
                Singlton.getInstance().UID + "|" +
                Singlton.getInstance().AcaStart + "|" +
                Singlton.getInstance().SchooliD;

        String hashValue = utilObj.encrypt(params);
        // New list objects are assigned here, so any reference held to the old lists keeps the old
        // contents. The clear calls that follow act on lists that are already empty.
        staffDetailModelArrayList = new ArrayList<>();
        studentDetailModelArrayList = new ArrayList<>();
        todayDetailModelArrayList = new ArrayList<>();

        staffDetailModelArrayList.clear();
        studentDetailModelArrayList.clear();
        todayDetailModelArrayList.clear();

        utilObj.showProgressDialog(getActivity(), "Loading ...");
        // If a put fails, the exception is swallowed and the request is still sent with whatever
        // jsonObject holds.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID", Singlton.getInstance().SchoolId);
            jsonObject.put("HodSchoolID", Singlton.getInstance().SchooliD);
            jsonObject.put("UID", Singlton.getInstance().UID);
            jsonObject.put("hashvalue", hashValue);
            Log.d(TAG, "AssignmentValue: " + jsonObject);


        } catch (Exception e) {
        }

        // The endpoint path is appended to BaseUrl. The payload comes from getBody, not from
        // getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentCircular",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        utilObj.hideProgressDialog();

                        Log.d("VOLLEY_RESPONSE", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAssignmentCircular");

                        // The tabs are set up even when the response is empty, rejected or unparsable
                        parse:
                        {
                            // break parse leaves this labelled block from any point, skipping
                            // model parsing but not the lines after the block.
                            try {
                                if (response == null || response.length() == 0) {
                                    break parse;
                                }
                                JSONObject jsonObject = new JSONObject(response);
                                String responseCode = jsonObject.getString("ResponseCode");
                                // The value is discarded, but getString throws when the Error key
                                // is missing, which sends control to the catch and skips parsing.
                                jsonObject.getString("Error");
                                String result = jsonObject.getString("Result");
                                // Any code other than OK, in any letter case, shows Result as the
                                // dialog message and builds no models.
                                if (!responseCode.equalsIgnoreCase("OK")) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                    alertDialog.setTitle("");
                                    alertDialog.setMessage(result);
                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    alertDialog.show();
                                    break parse;
                                }
                            } catch (Exception e) {
                                break parse;
                            }
                            try {
                                // The response is parsed a second time here. All three arrays are
                                // required: if one is missing, getJSONArray throws and the arrays
                                // after it are skipped, while entries already added stay in their
                                // lists. For example, a response with MonthWise and WeekAssignment
                                // but no TodayAssignment fills the first two lists and leaves the
                                // today list empty.
                                JSONObject object = new JSONObject(response);

                                JSONArray monthArray = object.getJSONArray("MonthWise");
                                for (int i = 0; i < monthArray.length(); i++) {
                                    // The cast throws if an entry is not an object. optString
                                    // yields an empty string for a missing key, so absent fields
                                    // never stop parsing.
                                    JSONObject c = (JSONObject) monthArray.get(i);
                                    staffDetailModelArrayList.add(
                                            new MonthAssignmentModel(c.optString("Count"),
                                                    c.optString("Month"),
                                                    c.optString("MonthID"),
                                                    c.optString("Usertype")));
                                }


                                JSONArray weekArray = object.getJSONArray("WeekAssignment");
                                for (int i = 0; i < weekArray.length(); i++) {
                                    JSONObject c = (JSONObject) weekArray.get(i);
                                    studentDetailModelArrayList.add(
                                            new WeekAssignmentModel(c.optString("AcaStart"),
                                                    c.optString("Assignment"),
                                                    c.optString("AssignmentID"),
                                                    c.optString("AssignmentTitle"),
                                                    c.optString("AssignmentType"),
                                                    c.optString("Date"),
                                                    c.optString("EAssignmentPath"),
                                                    c.optString("EAssignmentPath1"),
                                                    c.optString("EAssignmentPath2"),
                                                    c.optString("SchoolID"),
                                                    c.optString("Status"),
                                                    c.optString("SubjectName"),
                                                    c.optString("UserType_staff"),
                                                    c.optString("VideoLinkPath"),
                                                    c.optString("ClassSection"),
                                                    c.optString("StaffName"),
                                                    c.optString("Attachments")));
                                }


                                // Today entries use the same model and the same seventeen keys as
                                // the week entries.
                                JSONArray todayArray = object.getJSONArray("TodayAssignment");
                                for (int i = 0; i < todayArray.length(); i++) {
                                    JSONObject c = (JSONObject) todayArray.get(i);
                                    todayDetailModelArrayList.add(
                                            new WeekAssignmentModel(c.optString("AcaStart"),
                                                    c.optString("Assignment"),
                                                    c.optString("AssignmentID"),
                                                    c.optString("AssignmentTitle"),
                                                    c.optString("AssignmentType"),
                                                    c.optString("Date"),
                                                    c.optString("EAssignmentPath"),
                                                    c.optString("EAssignmentPath1"),
                                                    c.optString("EAssignmentPath2"),
                                                    c.optString("SchoolID"),
                                                    c.optString("Status"),
                                                    c.optString("SubjectName"),
                                                    c.optString("UserType_staff"),
                                                    c.optString("VideoLinkPath"),
                                                    c.optString("ClassSection"),
                                                    c.optString("StaffName"),
                                                    c.optString("Attachments")));
                                }
                            } catch (Exception e) {
                                try {

                                    e.printStackTrace();
                                } catch (Exception e1) {
                                }
                            }
                        }
                        utilObj.hideProgressDialog();
                        // Reached on every path through onResponse, including after the error
                        // dialog and after a parse failure.
                        setupTabLayout();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley error setupTabLayout is not called, so no tabs appear; a short
                // message is shown instead.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {

                }
                // getActivity returns null once the fragment is detached, and the toast is skipped
                // in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load assignments", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // getBytes encodes with the platform default charset.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;


            }
        };
        // The arguments are the initial timeout in milliseconds, the maximum number of retries and
        // the backoff multiplier: here a zero initial timeout, one retry and a multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1));
        // The request queue is created once and reused by later loads.
        if (requestQueue == null) {
            // getActivity must be non-null here. loadAssignmentValue runs only from onCreateView,
            // while the fragment is attached.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


}
