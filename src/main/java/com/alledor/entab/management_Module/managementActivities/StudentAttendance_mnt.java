/*
 * Loads one student's attendance summary for a given academic year and type from the
 * JGetAttendaceDetails service and shows it as a vertical list. onCreateView reads the TYPE and
 * YEAR arguments, sets up the RecyclerView and header fonts, then calls load_url. load_url checks
 * the login token and the network before CallTheAttendance posts a JSON body through a
 * RequestQueue held by this fragment. On an OK response each row of lstGetAttdendance becomes an
 * AttendanceModel in list, which is handed to AttendanceAdpter_mnt; other response codes and
 * request errors are shown in dialogs. onDestroyView stops and drops the queue so a later view
 * builds a new one.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.alledor.entab.management_Module.managementAdapters.AttendanceAdpter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.AttendanceModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentAttendance_mnt extends Fragment {

    /**
     * year and flag come from the YEAR and TYPE arguments and are sent both in the JSON body
     * (Acastart, Flag) and in the pipe-joined string passed to utilObj.encrypt.
     */
    String year, flag;

    Typeface typeface1;
    private UtilInterface utilObj;
    Universal universal;
    /**
     * Rows parsed from the latest response; cleared at the start of each non-empty response and
     * shared with the adapter built from it.
     */
    ArrayList<AttendanceModel> list;

    RecyclerView lst_vw;
    ImageView tvMsg;
    RecyclerView libNewArr;
    ArrayList<Sttc_Modal> arrayList;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_student_attendance_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // getArguments() must be non-null here; a fragment created without arguments fails before
        // any view work.
        flag = getArguments().getString("TYPE");
        year = getArguments().getString("YEAR");

        list = new ArrayList<>();
        // The semibold font is applied to the three column headers only; the styling of the rows
        // is left to AttendanceAdpter_mnt.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        libNewArr = view.findViewById(R.id.listNewArriawal);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        libNewArr.setLayoutManager(manager);
        tvMsg = view.findViewById(R.id.tvStatusMsg);
        TextView Acc_no = view.findViewById(R.id.tvAccountNo);
        Acc_no.setTypeface(typeface);
        TextView days = view.findViewById(R.id.tvIssuiDate);
        days.setTypeface(typeface);
        TextView status = view.findViewById(R.id.tvtc);
        status.setTypeface(typeface);

        // The request starts from onCreateView, so each new view of this fragment issues a fresh
        // request.
        load_url();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue halts its dispatchers; nulling the field makes CallTheAttendance
        // create a new queue if the view is created again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }


    private void load_url() {
        // A missing login token shows the session-expired alert and sends nothing. Only a network
        // check result of 1 goes on to the request; any other value shows the no-internet alert.
        if (Singlton.getInstance().logintoken != null) {
            int result = utilObj.checkingNetworkConncetion(getActivity());
            if (result == 1) {

                CallTheAttendance();

            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());

        }
    }

    private void CallTheAttendance() {
        // The five values are joined with "|" in the fixed order StudentID, SchoolId, year, flag,
        // UID. For example, StudentID 12, SchoolId 3, year Y, flag F and UID 7 give "12|3|Y|F|7".
        // Its encrypted form goes out as Hashvalue, so changing the order or separator changes
        // that field.
        String emptyString = Singlton.getInstance().StudentID + "|" + Singlton.getInstance().SchoolId + "|" +
                year + "|" + flag + "|" + Singlton.getInstance().UID;

        String encrypt = utilObj.encrypt(emptyString);
        final JSONObject AllStaffJson = new JSONObject();
        try {

            // With org.json, putting a null value removes the key instead of adding it, so a null
            // year or flag leaves that field out of the body that getBody sends.
            AllStaffJson.put("Acastart", year);
            AllStaffJson.put("UID", Singlton.getInstance().UID);
            AllStaffJson.put("SchoolID", Singlton.getInstance().SchoolId);
            AllStaffJson.put("Flag", flag);
            AllStaffJson.put("StudentID", Singlton.getInstance().StudentID);
            AllStaffJson.put("Hashvalue", encrypt);

            Log.d("TAG", "AllStaffJson: " + AllStaffJson + "..." + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAttendaceDetails");

        } catch (Exception e) {
        }
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetAttendaceDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("VOLLEY", response);

                if (response != null) {
                    try {

                        // Only a non-empty body is parsed; an empty one leaves list and the views
                        // as they were.
                        if (response.length() > 0) {
                            list.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws when ResponseCode, Error or Result is missing, and
                            // the catch below takes it, so such a response changes nothing on
                            // screen apart from the cleared list.
                            final String responseCode = jsonObject.getString("ResponseCode");
                            String Errorcode = jsonObject.getString("Error");
                            String result = jsonObject.getString("Result");

                            // matches treats "OK" as a regular expression over the whole string,
                            // so only a code exactly equal to OK takes this branch; "ok" or "OK "
                            // goes to the dialog.
                            if (responseCode.matches("OK")) {
                                JSONArray loginarray = jsonObject.getJSONArray("lstGetAttdendance");
                                // An OK response with an empty lstGetAttdendance leaves the
                                // visibility of the list and the message untouched.
                                if (loginarray != null && loginarray.length() > 0) {
                                    for (int i = 0; i < loginarray.length(); i++) {
                                        final JSONObject resp = (JSONObject) loginarray.get(i);
                                        // Each row must carry Group, Present, Absent, Leave and
                                        // HalfDay. A missing key ends parsing through the catch,
                                        // keeping the rows added so far in list but setting no
                                        // adapter.
                                        final AttendanceModel Obj = new AttendanceModel(
                                                resp.getString("Group"),
                                                resp.getString("Present"),
                                                resp.getString("Absent"),
                                                resp.getString("Leave"),
                                                resp.getString("HalfDay")
                                        );
                                        list.add(Obj);
                                    }

                                    if (list.size() != 0) {
                                        // A new adapter is created for each response rather than
                                        // notifying an existing one.
                                        AttendanceAdpter_mnt lstadpter = new AttendanceAdpter_mnt(getActivity(), list);
                                        libNewArr.setAdapter(lstadpter);
                                        libNewArr.setVisibility(View.VISIBLE);
                                        tvMsg.setVisibility(View.GONE);
                                    } else {
                                        libNewArr.setVisibility(View.GONE);
                                        tvMsg.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // For a non-OK code the server's Result text is the dialog
                                // message; the OK button's empty listener just lets the dialog
                                // close.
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
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error callback can arrive after the fragment is detached, when getActivity()
                // returns null and no dialog can be built.
                if (getActivity() == null) {
                    return;
                }
                // NoConnectionError gets the same no-internet alert that load_url uses; every
                // other Volley error, such as a timeout or server error, gets the generic message.
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(getActivity());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("Unable to load attendance. Please try again.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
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
                // Because getBody is overridden, this params map is not used to build the body and
                // stays empty.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = AllStaffJson.toString();
                // getBytes() encodes the JSON text with the platform default charset.
                byte[] reBody = requestBody.getBytes();
                Log.d("TAG", "getBody: " + reBody);
                return reBody;
            }

        };
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One RequestQueue is kept per view and stopped when the view is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(jsObjRequest);
    }


}
