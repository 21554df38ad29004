/*
 * Shows one row per employee with attendance counts (present, absent, half day, late arrival) for
 * a date range, and lets the user narrow the rows by typed text. Tapping a non-zero count posts
 * the employee id, the range and a status code to the GetAttDetailsForEmp service on a shared
 * Volley queue. The reply's AttDate values go into list_name, and a full-screen popup then lists
 * them in a PrincipalEmpAttendanceAdapter with its own search box. The four tap paths are copies
 * that differ only in status code, popup title and header colour, and they share the request body,
 * date list and popup adapter fields.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrincipalEmpAttendance_adapter_m extends RecyclerView.Adapter<PrincipalEmpAttendance_adapter_m.ViewHolder> {
    Activity mContext;
    String m="";
    /**
     * This is the same list object the caller passed in, not a copy, so filter and filter_empty
     * clear and refill the caller's list as well as the rows shown here.
     */
    private ArrayList<AchivmntModel> principalAchievement_arraylist = new ArrayList<>();
    /**
     * Snapshot of the rows at construction, used only by filter_empty to restore the full list.
     */
    private final ArrayList<AchivmntModel> listcpy = new ArrayList<>();
    /**
     * Second snapshot of the rows at construction; filter always searches this one, so earlier
     * filtering never narrows a later search.
     */
    private final ArrayList<AchivmntModel> list_inb = new ArrayList<>();
    /**
     * The range bounds are sent unchanged as FromDate and ToDate in every detail request.
     */
    String fromdate;
    String todate;

    /**
     * Both snapshots are filled from the same data before any filtering can run, so each starts
     * with every row.
     */
    public PrincipalEmpAttendance_adapter_m(Activity context, ArrayList<AchivmntModel> data, String fromdate, String todate) {
        this.mContext = context;
        this.principalAchievement_arraylist = data;
        list_inb.addAll(data);
        listcpy.addAll(data);
        this.fromdate=fromdate;
        this.todate=todate;
    }
    /**
     * Reparses a date written as month abbreviation, day and year (pattern "MMM dd yyyy") and
     * writes it again as day/month/year with slashes. Text that does not match the first pattern
     * throws ParseException to the caller.
     */
    private static String getMonth(String sDate1) throws ParseException {

        // No Locale is given, so the month abbreviation must be in the device's default language
        // to parse.
        SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd yyyy");
        Date convertedDate = formatter1.parse(sDate1);


        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        // Format the date
        String formattedDate = formatter.format(convertedDate);

        return formattedDate;
    }

    @Override
    public int getItemCount() {
        // Counts the working list, so after a filter the RecyclerView shows only the matching
        // rows.
        return principalAchievement_arraylist.size();
    }

    @Override
    public PrincipalEmpAttendance_adapter_m.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.principla_empattedance_m, parent, false);

        return new PrincipalEmpAttendance_adapter_m.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrincipalEmpAttendance_adapter_m.ViewHolder holder, int position) {

        // The four counts are shown exactly as the model's strings; the same strings decide below
        // whether a tap fetches details.
        holder.tvtitle.setText(principalAchievement_arraylist.get(position).getEmpName());
        holder.tv_p.setText(principalAchievement_arraylist.get(position).getPresent());
        holder.tv_a.setText(principalAchievement_arraylist.get(position).getAbsent());
        holder.tv_h.setText(principalAchievement_arraylist.get(position).getHalfDay());
        holder.tv_la.setText(principalAchievement_arraylist.get(position).getLatearrival());
        // Example: an employee code of 102 appears as "Emp Code -102".
        holder.tv_empcode.setText("Emp Code -"+principalAchievement_arraylist.get(position).getEmpCode());

        // Each listener reads the row at the position captured when this holder was bound, not at
        // the time of the tap.
        holder.tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A count of "0" means no days to list, so the tap does nothing; any other text,
                // even a non-number, starts a request.
                if(!principalAchievement_arraylist.get(position).getPresent().equalsIgnoreCase("0")){


                        // Status code "1" asks the service for present days; the reply opens the
                        // "Present" popup.
                        attendaceDetails(holder.utilInterface, principalAchievement_arraylist.get(position).getEmpID(),"1");



                }
            }
        });
        holder.tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!principalAchievement_arraylist.get(position).getAbsent().equalsIgnoreCase("0")){

                    // Status code "2" asks for absent days; the reply opens the "Absent" popup.
                    absentDetails(holder.utilInterface, principalAchievement_arraylist.get(position).getEmpID(),"2");
                }
            }
        });
        holder.tv_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!principalAchievement_arraylist.get(position).getHalfDay().equalsIgnoreCase("0")){
                    // Status code "3" asks for half days; the reply opens the "Half Day" popup.
                    halfdayDetails(holder.utilInterface, principalAchievement_arraylist.get(position).getEmpID(),"3");


                }
            }
        });
        holder.tv_la.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!principalAchievement_arraylist.get(position).getLatearrival().equalsIgnoreCase("0")){

                    // Status code "4" asks for late arrivals; the reply opens the "Late Arrival"
                    // popup.
                    laDetails(holder.utilInterface, principalAchievement_arraylist.get(position).getEmpID(),"4");
                }
            }
        });

    }


    /**
     * Holds the row's views so binding does not look them up again, plus the helper that shows and
     * hides the loading dialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_empcode,tvtitle, tv_p, tv_a, tv_h, tv_la;
        UtilInterface utilInterface;
        RelativeLayout status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_empcode=itemView.findViewById(R.id.emp_code);
            tvtitle=itemView.findViewById(R.id.emp_name);
            tv_p=itemView.findViewById(R.id.tv_present);
            tv_a=itemView.findViewById(R.id.tv_absent);
            tv_h=itemView.findViewById(R.id.tv_halfday);
            tv_la=itemView.findViewById(R.id.tv_la);
            status=itemView.findViewById(R.id.layout_satus);
            // The helper is looked up by the key "util" and cast, so the service registered under
            // that key must implement UtilInterface.
            utilInterface = (UtilInterface) InstanceFactory.getInstance()
                    .getServiceObject("util");
        }
    }
    /**
     * Clears the shown rows and restores all of them from listcpy only for the exact inputs " " or
     * "null" (any case); every other input leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        // Example: filter_empty("NULL") lowercases to "null" and restores every row, while
        // filter_empty("ab") leaves zero rows.
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            principalAchievement_arraylist.addAll(listcpy);
        }
        notifyDataSetChanged();
    }
    /**
     * Rebuilds the shown rows from list_inb: empty text restores all rows, otherwise a row stays
     * if its name or status contains the text, ignoring case.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        // Checked after lowercasing, so only a truly empty string restores everything; a single
        // space still runs the match loop.
        if (charText.length() == 0) {
            principalAchievement_arraylist.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (AchivmntModel wp : list_inb) {
                // Both sides are lowercased in the default locale, so "AB" becomes "ab" and
                // matches a name like "Abc" or a status containing "ab"; a null name or status
                // would throw here.
                if (wp.getEmpName().toLowerCase(Locale.getDefault()).contains(charText) || wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                    principalAchievement_arraylist.add(wp);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Adapter of the popup currently shown; each popup method replaces it, and every search box
     * filters whichever adapter this field holds when the text changes.
     */
    PrincipalEmpAttendanceAdapter assignmentSeenAdapter;
    /**
     * Dates gathered from the latest detail reply; each tap starts a new list, so an earlier popup
     * keeps its own list.
     */
    ArrayList<String> list_name;
    /**
     * Request body built when a count is tapped and read again when Volley serialises the request
     * in getBody.
     */
    JSONObject jsonObject;
    /**
     * Raw text of the last reply's Attendancedetails field; the four tap paths share it.
     */
    String Attendancedetails;
    private com.android.volley.RequestQueue detailsQueue;

    /**
     * Volley.newRequestQueue creates and starts a new queue, so the one queue is kept and reused
     * by all four request methods.
     */
    private com.android.volley.RequestQueue getDetailsQueue() {
        if (detailsQueue == null) {
            detailsQueue = Volley.newRequestQueue(mContext);
        }
        return detailsQueue;
    }

    /**
     * Fetches the present days: shows the loading dialog, builds the body, posts it, and on an OK
     * reply collects each AttDate and opens the present popup.
     */
    private void attendaceDetails(UtilInterface utilInterface, String EmployeeID, String StatusID) {
        utilInterface.showProgressDialog(mContext, "Loading ...");
        // Reset before the request so this reply's dates never mix with those of an earlier tap.
        list_name = new ArrayList<>();
        try {
            // Body keys as the service expects them; StatusID is the code passed by the tap, "1"
            // on this path.
            jsonObject = new JSONObject();
            jsonObject.put("EmployeeID", EmployeeID);
            jsonObject.put("FromDate", fromdate);
            jsonObject.put("ToDate", todate);
            jsonObject.put("StatusID", StatusID);

            Log.d("TAG", "attendanceDetails: " + jsonObject);

        } catch (Exception ex) {

        }
        // StringRequest hands the raw reply text to the listener on the main thread, where the
        // dialog and popup can be touched.
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden first, so it goes away whatever the reply turns out to be.
                utilInterface.hideProgressDialog();

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp");
                Log.d("Emp_Details_RESPONSE", response);

                try {

                    // An empty reply shows nothing further; the dialog is already hidden.
                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if ResponseCode, Error or Result is missing, which
                        // lands in the outer catch and shows nothing.
                        String resCode = jsonObject.getString("ResponseCode");
                        String resError = jsonObject.getString("Error");
                        String resResult = jsonObject.getString("Result");
                        // The code is compared ignoring case, so "ok" also counts as success.
                        if (resCode.equalsIgnoreCase("OK")) {

                            // optString yields an empty string when the field is absent; parsing
                            // that throws in the inner catch, so no popup opens.
                            Attendancedetails = jsonObject.optString("Attendancedetails");

                            try {
                                // Each element must be an object with an AttDate; one that lacks
                                // it stops the loop in the inner catch and the popup is not shown.
                                JSONArray rootarray= new JSONArray(Attendancedetails);
                                if (rootarray.length() > 0) {
                                    for (int j = 0; j < rootarray.length(); j++) {
                                        JSONObject finalobject = rootarray.getJSONObject(j);
                                        list_name.add(finalobject.getString("AttDate"));
                                    }

                                }
                                // Called after the loop even for an empty array, so the user then
                                // sees a popup with no dates.
                                present("Present");
                            }catch (Exception e){}

                        } else {
                            // Any code other than OK shows the server's Result text in a dialog
                            // whose OK button only closes it.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder
                                    .setMessage(resResult)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        }
                    } else {
                        // Hiding again here is harmless; the dialog was already hidden at the top
                        // of onResponse.
                        utilInterface.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    // A malformed reply or missing key ends here with the dialog hidden and no
                    // message shown.
                    utilInterface.hideProgressDialog();
                }

                if ("[]".equals(Attendancedetails)) {

                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network, timeout and server errors all just close the loading dialog;
                        // nothing is shown to the user.
                        utilInterface.hideProgressDialog();

                        if (error instanceof NoConnectionError) {
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent beyond those Volley adds itself.
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Empty because the body comes from getBody, which ignores form parameters.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Reads the shared field when Volley sends the request, so the body is whatever
                // the most recent tap last built; getBytes uses the platform default charset.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }

        };
        // Passes 0 as the initial timeout in milliseconds, together with Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All taps share one RequestQueue, created on first use.
        com.android.volley.RequestQueue requestQueue = getDetailsQueue();
        requestQueue.add(request);

    }

    /**
     * Same flow as attendaceDetails for absent days: status code "2", and a successful reply opens
     * the absent popup.
     */
    private void absentDetails(UtilInterface utilInterface, String EmployeeID, String StatusID) {
        utilInterface.showProgressDialog(mContext, "Loading ...");
        list_name = new ArrayList<>();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("EmployeeID", EmployeeID);
            jsonObject.put("FromDate", fromdate);
            jsonObject.put("ToDate", todate);
            jsonObject.put("StatusID", StatusID);

            // The log tag text is shared by all four request methods, so log lines do not show
            // which status was requested.
            Log.d("TAG", "attendanceDetails: " + jsonObject);

        } catch (Exception ex) {

        }
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilInterface.hideProgressDialog();

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp");
                Log.d("Emp_Details_RESPONSE", response);

                try {

                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        String resCode = jsonObject.getString("ResponseCode");
                        String resError = jsonObject.getString("Error");
                        String resResult = jsonObject.getString("Result");
                        if (resCode.equalsIgnoreCase("OK")) {

                            Attendancedetails = jsonObject.optString("Attendancedetails");

                            try {
                                JSONArray rootarray= new JSONArray(Attendancedetails);
                                if (rootarray.length() > 0) {
                                    for (int j = 0; j < rootarray.length(); j++) {
                                        JSONObject finalobject = rootarray.getJSONObject(j);
                                        list_name.add(finalobject.getString("AttDate"));
                                    }

                                }
                                // Runs even when no dates were returned, giving an empty "Absent"
                                // list.
                                absent("Absent");
                            }catch (Exception e){}

                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder
                                    .setMessage(resResult)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        }
                    } else {
                        utilInterface.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    utilInterface.hideProgressDialog();
                }

                // Attendancedetails is the shared field, so this compares the text left by the
                // latest reply of any status.
                if ("[]".equals(Attendancedetails)) {

                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the loading dialog is closed on failure, as in the other request
                        // methods.
                        utilInterface.hideProgressDialog();

                        if (error instanceof NoConnectionError) {
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Serialises the shared body field at send time, as in attendaceDetails.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }

        };
        // Same timeout and retry settings as in attendaceDetails, and the same shared queue.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        com.android.volley.RequestQueue requestQueue = getDetailsQueue();
        requestQueue.add(request);

    }

    /**
     * Same flow as attendaceDetails for half days: status code "3", and a successful reply opens
     * the half-day popup.
     */
    private void halfdayDetails(UtilInterface utilInterface, String EmployeeID, String StatusID) {
        utilInterface.showProgressDialog(mContext, "Loading ...");
        list_name = new ArrayList<>();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("EmployeeID", EmployeeID);
            jsonObject.put("FromDate", fromdate);
            jsonObject.put("ToDate", todate);
            jsonObject.put("StatusID", StatusID);

            Log.d("TAG", "attendanceDetails: " + jsonObject);

        } catch (Exception ex) {

        }
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilInterface.hideProgressDialog();

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp");
                Log.d("Emp_Details_RESPONSE", response);

                try {

                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        String resCode = jsonObject.getString("ResponseCode");
                        String resError = jsonObject.getString("Error");
                        String resResult = jsonObject.getString("Result");
                        if (resCode.equalsIgnoreCase("OK")) {

                            Attendancedetails = jsonObject.optString("Attendancedetails");

                            try {
                                JSONArray rootarray= new JSONArray(Attendancedetails);
                                if (rootarray.length() > 0) {
                                    for (int j = 0; j < rootarray.length(); j++) {
                                        JSONObject finalobject = rootarray.getJSONObject(j);
                                        list_name.add(finalobject.getString("AttDate"));
                                    }

                                }
                                // Opened for any OK reply whose details parse as an array,
                                // including an empty one.
                                halfday("Half Day");
                            }catch (Exception e){}

                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder
                                    .setMessage(resResult)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        }
                    } else {
                        utilInterface.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    utilInterface.hideProgressDialog();
                }

                if ("[]".equals(Attendancedetails)) {

                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilInterface.hideProgressDialog();

                        if (error instanceof NoConnectionError) {
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Serialises the shared body field at send time, as in attendaceDetails.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }

        };
        // Same timeout and retry settings as in attendaceDetails, and the same shared queue.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        com.android.volley.RequestQueue requestQueue = getDetailsQueue();
        requestQueue.add(request);

    }
    /**
     * Same flow as attendaceDetails for late arrivals: status code "4", and a successful reply
     * opens the late-arrival popup.
     */
    private void laDetails(UtilInterface utilInterface, String EmployeeID, String StatusID) {
        utilInterface.showProgressDialog(mContext, "Loading ...");
        list_name = new ArrayList<>();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("EmployeeID", EmployeeID);
            jsonObject.put("FromDate", fromdate);
            jsonObject.put("ToDate", todate);
            jsonObject.put("StatusID", StatusID);

            Log.d("TAG", "attendanceDetails: " + jsonObject);

        } catch (Exception ex) {

        }
        StringRequest request = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilInterface.hideProgressDialog();

                Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAttDetailsForEmp");
                Log.d("Emp_Details_RESPONSE", response);

                try {

                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        String resCode = jsonObject.getString("ResponseCode");
                        String resError = jsonObject.getString("Error");
                        String resResult = jsonObject.getString("Result");
                        if (resCode.equalsIgnoreCase("OK")) {

                            Attendancedetails = jsonObject.optString("Attendancedetails");

                            try {
                                JSONArray rootarray= new JSONArray(Attendancedetails);
                                if (rootarray.length() > 0) {
                                    for (int j = 0; j < rootarray.length(); j++) {
                                        JSONObject finalobject = rootarray.getJSONObject(j);
                                        list_name.add(finalobject.getString("AttDate"));
                                    }

                                }
                                // Opened for any OK reply whose details parse as an array,
                                // including an empty one.
                                la("Late Arrival");
                            }catch (Exception e){}

                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder
                                    .setMessage(resResult)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        }
                    } else {
                        utilInterface.hideProgressDialog();
                    }
                } catch (Exception ex) {
                    utilInterface.hideProgressDialog();
                }

                if ("[]".equals(Attendancedetails)) {

                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilInterface.hideProgressDialog();

                        if (error instanceof NoConnectionError) {
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // Serialises the shared body field at send time, as in attendaceDetails.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;

            }

        };
        // Same timeout and retry settings as in attendaceDetails, and the same shared queue.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        com.android.volley.RequestQueue requestQueue = getDetailsQueue();
        requestQueue.add(request);

    }

/**
 * Builds and shows the full-screen popup that lists list_name under the given title, with a search
 * box and a close control; it must run after list_name is filled, since the popup's adapter is
 * built from it.
 */
public void present(String title){
    // Font assets are loaded from the app's assets folder on each call; a missing file makes
    // createFromAsset throw.
    Typeface externalFont =Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
    LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    View popupView = layoutInflater.inflate(R.layout.assignmentshowpopup, null);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // The popup fills the whole window; the last argument is overridden by setFocusable just
    // below.
    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);

    popupWindow.setOutsideTouchable(true);
    // Focusable lets the search box take keyboard input inside the popup.
    popupWindow.setFocusable(true);
    // A 1×1 bitmap created transparent gives the popup a background drawable with no visible fill.
    popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

    ListView lvPopupList = (ListView) popupView.findViewById(R.id.lvFeePopup);

    EditText textedtSearch = (EditText)
            popupView.findViewById(R.id.edittextsearch);
    TextView searchicon = (TextView)
            popupView.findViewById(R.id.search_icon);
    TextView sex_status = (TextView)
            popupView.findViewById(R.id.tv1);
    // The title view and tv1 below are the same view id, so the title gets the semibold font.
    sex_status.setText(title);

   RelativeLayout lltitle = (RelativeLayout)popupView.findViewById(R.id.ll1);
    // The header colour marks the status: #00a65a here, #a94442 absent, #00c0ef half day, #8a6d3b
    // late arrival.
    lltitle.setBackgroundColor(Color.parseColor("#00a65a"));
    LinearLayout layoutsearch = (LinearLayout)
            popupView.findViewById(R.id.layoutsearch);
    searchicon.setTypeface(externalFont);
    Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
    Typeface ptsemifont = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
    TextView btndone = (TextView) popupView.findViewById(R.id.btnFeePopup);
    TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
    btndone.setTextColor(Color.WHITE);
    btndone.setTypeface(iconFont);
    tv1.setTypeface(ptsemifont);
    sex_status.setTypeface(ptsemifont);

    // Attached before the popup adapter exists; it reads assignmentSeenAdapter only when text
    // changes, by which time the adapter is set below.
    textedtSearch.addTextChangedListener(new TextWatcher() {

        @Override

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The query is uppercased before it is passed on; how it is matched is up to
            // PrincipalEmpAttendanceAdapter.filter.
            String text = textedtSearch.getText().toString().toUpperCase(Locale.getDefault());
            assignmentSeenAdapter.filter(text);

        }

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override

        public void afterTextChanged(Editable s) {

        }

    });

    textedtSearch.setTypeface(ptsemifont);

    // Closes on the first touch-down instead of waiting for a full click.
    btndone.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                popupWindow.dismiss();
            }
            // Returning false leaves the event unconsumed, so the view's other touch and click
            // handling still runs.
            return false;
        }
    });

    // Shown centred with no offset, before its list adapter is attached.
    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    // Wraps the dates of the reply that led here; the field now points at this popup's adapter.
    assignmentSeenAdapter = new PrincipalEmpAttendanceAdapter(mContext, list_name);
    lvPopupList.setAdapter(assignmentSeenAdapter);

}
    /**
     * Same popup as present, titled for absent days with header colour #a94442.
     */
    public void absent(String title){
        Typeface externalFont =Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.assignmentshowpopup, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ListView lvPopupList = (ListView) popupView.findViewById(R.id.lvFeePopup);

        EditText textedtSearch = (EditText)
                popupView.findViewById(R.id.edittextsearch);
        TextView searchicon = (TextView)
                popupView.findViewById(R.id.search_icon);
        TextView sex_status = (TextView)
                popupView.findViewById(R.id.tv1);
        // The title passed in is "Absent" from absentDetails.
        sex_status.setText(title);

        RelativeLayout lltitle = (RelativeLayout)popupView.findViewById(R.id.ll1);
        // Header colour for absent days.
        lltitle.setBackgroundColor(Color.parseColor("#a94442"));
        LinearLayout layoutsearch = (LinearLayout)
                popupView.findViewById(R.id.layoutsearch);
        searchicon.setTypeface(externalFont);
        Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface ptsemifont = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        TextView btndone = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        btndone.setTextColor(Color.WHITE);
        btndone.setTypeface(iconFont);
        tv1.setTypeface(ptsemifont);

        // Filters the adapter held in the shared field at typing time, as in present.
        textedtSearch.addTextChangedListener(new TextWatcher() {

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uppercased in the default locale before filtering, as in present.
                String text = textedtSearch.getText().toString().toUpperCase(Locale.getDefault());
                assignmentSeenAdapter.filter(text);

            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void afterTextChanged(Editable s) {

            }

        });

        textedtSearch.setTypeface(ptsemifont);

        // Dismisses on touch-down and lets the event pass on, as in present.
        btndone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Built after the popup is shown, from the dates of the absent reply.
        assignmentSeenAdapter = new PrincipalEmpAttendanceAdapter(mContext, list_name);
        lvPopupList.setAdapter(assignmentSeenAdapter);

    }
    /**
     * Same popup as present, titled for half days with header colour #00c0ef.
     */
    public void halfday(String title){
        Typeface externalFont =Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.assignmentshowpopup, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ListView lvPopupList = (ListView) popupView.findViewById(R.id.lvFeePopup);

        EditText textedtSearch = (EditText)
                popupView.findViewById(R.id.edittextsearch);
        TextView searchicon = (TextView)
                popupView.findViewById(R.id.search_icon);
        TextView sex_status = (TextView)
                popupView.findViewById(R.id.tv1);
        // The title passed in is "Half Day" from halfdayDetails.
        sex_status.setText(title);

        RelativeLayout lltitle = (RelativeLayout)popupView.findViewById(R.id.ll1);
        // Header colour for half days.
        lltitle.setBackgroundColor(Color.parseColor("#00c0ef"));
        LinearLayout layoutsearch = (LinearLayout)
                popupView.findViewById(R.id.layoutsearch);
        searchicon.setTypeface(externalFont);
        Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface ptsemifont = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        TextView btndone = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        btndone.setTextColor(Color.WHITE);
        btndone.setTypeface(iconFont);
        tv1.setTypeface(ptsemifont);

        // Filters the adapter held in the shared field at typing time, as in present.
        textedtSearch.addTextChangedListener(new TextWatcher() {

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uppercased in the default locale before filtering, as in present.
                String text = textedtSearch.getText().toString().toUpperCase(Locale.getDefault());
                assignmentSeenAdapter.filter(text);

            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void afterTextChanged(Editable s) {

            }

        });

        textedtSearch.setTypeface(ptsemifont);

        // Dismisses on touch-down and lets the event pass on, as in present.
        btndone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Built after the popup is shown, from the dates of the half-day reply.
        assignmentSeenAdapter = new PrincipalEmpAttendanceAdapter(mContext, list_name);
        lvPopupList.setAdapter(assignmentSeenAdapter);

    }

    /**
     * Same popup as present, titled for late arrivals with header colour #8a6d3b.
     */
    public void la(String title) {
        Typeface externalFont = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.assignmentshowpopup, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        ListView lvPopupList = (ListView) popupView.findViewById(R.id.lvFeePopup);

        EditText textedtSearch = (EditText)
                popupView.findViewById(R.id.edittextsearch);
        TextView searchicon = (TextView)
                popupView.findViewById(R.id.search_icon);
        TextView sex_status = (TextView)
                popupView.findViewById(R.id.tv1);
        // The title passed in is "Late Arrival" from laDetails.
        sex_status.setText(title);

        RelativeLayout lltitle = (RelativeLayout) popupView.findViewById(R.id.ll1);
        // Header colour for late arrivals.
        lltitle.setBackgroundColor(Color.parseColor("#8a6d3b"));
        LinearLayout layoutsearch = (LinearLayout)
                popupView.findViewById(R.id.layoutsearch);
        searchicon.setTypeface(externalFont);
        Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface ptsemifont = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        TextView btndone = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        btndone.setTextColor(Color.WHITE);
        btndone.setTypeface(iconFont);
        tv1.setTypeface(ptsemifont);

        // Filters the adapter held in the shared field at typing time, as in present.
        textedtSearch.addTextChangedListener(new TextWatcher() {

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uppercased in the default locale before filtering, as in present.
                String text = textedtSearch.getText().toString().toUpperCase(Locale.getDefault());
                assignmentSeenAdapter.filter(text);

            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void afterTextChanged(Editable s) {

            }

        });

        textedtSearch.setTypeface(ptsemifont);

        // Dismisses on touch-down and lets the event pass on, as in present.
        btndone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Built after the popup is shown, from the dates of the late-arrival reply.
        assignmentSeenAdapter = new PrincipalEmpAttendanceAdapter(mContext, list_name);
        lvPopupList.setAdapter(assignmentSeenAdapter);

    }




}
