/*
 * Collects a leave request in one activity. onCreate wires the controls and starts a Volley fetch
 * of leave types; the chooser dialog and onLeaveTypeClicked turn a picked name into the stored
 * leaveTypeId, and the date pickers fill the two text fields. submit checks the fields in a fixed
 * order, converts both dates, joins everything into one slash-separated string and hands it to the
 * ApplyLeave task, which posts it off the main thread. The leaveTypes list is the state shared by
 * the fetch, the dialog and the click handler, and it stays empty until the fetch succeeds.
 */
package com.alledor.entab.new_dashboard.leave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Staff leave application: a leave type from the school's list (JGetFilterDDL "LeaveTypes"), a
 * from and a to date and a reason, posted to jpostStaffApplyLeave as
 * "UID/AcaStart/StudentID/leaveTypeId/yyyy-MM-dd/yyyy-MM-dd/reason" (the same key order as the
 * staff leave list). A reply containing "Saved Successfully" closes the screen; LeaveFragment
 * reloads its list on resume.
 */
public class Add_Leave extends Activity implements View.OnClickListener, LeaveTypeClickListener {

    private UtilInterface utilObj;
    /**
     * Filled only by the leave-type response and read by the chooser and onLeaveTypeClicked, all
     * of which run on the main thread.
     */
    private final ArrayList<StaffDatum> leaveTypes = new ArrayList<>();
    /**
     * Empty means no type has been chosen yet; submit refuses to send until a type sets it.
     */
    private String leaveTypeId = "";
    private Button leaveTypeButton;
    private TextView fromDate, toDate;
    private EditText reason;
    /**
     * Kept in a field only so onDestroy can stop the queue.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_leave);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        ((TextView) findViewById(R.id.tvWelcome)).setText("Apply Leave");
        leaveTypeButton = (Button) findViewById(R.id.leavebtntype);
        fromDate = (TextView) findViewById(R.id.leavefromdate);
        toDate = (TextView) findViewById(R.id.leavetodate);
        reason = (EditText) findViewById(R.id.leaveReason);

        findViewById(R.id.btnback).setOnClickListener(this);
        leaveTypeButton.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        findViewById(R.id.leavebtnsubmit).setOnClickListener(this);

        loadLeaveTypes();
    }

    private void loadLeaveTypes() {
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetFilterDDL/"
                + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;
        // Sent as POST with an empty JSON object body and a JSON content type, even though all the
        // parameters are in the URL path.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before parsing so a repeated response does not double the
                        // entries; if parsing fails part way, the types read before the failure
                        // stay in the list.
                        leaveTypes.clear();
                        try {
                            JSONArray types = new JSONObject(response).getJSONArray("LeaveTypes");
                            for (int i = 0; i < types.length(); i++) {
                                StaffDatum type = new StaffDatum();
                                type.setDdlid(types.getJSONObject(i).getString("DDLID"));
                                type.setDDLName(types.getJSONObject(i).getString("DDLName"));
                                type.setType("LeaveType");
                                leaveTypes.add(type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays empty, and the type button then only shows the "No
                // leave types" toast.
                Toast.makeText(Add_Leave.this, "Leave types could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() {
                return "{}".getBytes();
            }
        };
        // A new queue is created for this single request; it is the one onDestroy stops, so its
        // dispatcher threads do not outlive the screen.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onLeaveTypeClicked(String leaveTypeId) {
        // The id is stored even if no loaded type matches it; the button text only changes on a
        // match, and with duplicate ids the last match's name is shown.
        this.leaveTypeId = leaveTypeId;
        for (StaffDatum type : leaveTypes) {
            if (type.getDdlid().equals(leaveTypeId)) {
                leaveTypeButton.setText(type.getDDLName());
            }
        }
    }

    private void chooseLeaveType() {
        if (leaveTypes.isEmpty()) {
            Toast.makeText(this, "No leave types", Toast.LENGTH_SHORT).show();
            return;
        }
        // Names are built in list order, so the dialog's index maps straight back to the same
        // leaveTypes entry.
        String[] names = new String[leaveTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = leaveTypes.get(i).getDDLName();
        }
        new AlertDialog.Builder(this).setTitle("Leave Type")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLeaveTypeClicked(leaveTypes.get(which).getDdlid());
                    }
                }).show();
    }

    /**
     * Shows a date picker and writes the picked day into the field as dd-MM-yyyy.
     */
    private void pickDate(final TextView field) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months run from 0, hence month + 1, and %02d pads; picking day 5 of
                // month index 2 writes 05-03- followed by the four-digit year.
                field.setText(String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                break;
            case R.id.leavebtntype:
                chooseLeaveType();
                break;
            case R.id.leavefromdate:
                pickDate(fromDate);
                break;
            case R.id.leavetodate:
                pickDate(toDate);
                break;
            case R.id.leavebtnsubmit:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in this order and stop at the first empty field, so only one alert appears
        // per tap.
        if (leaveTypeId.length() == 0) {
            utilObj.alert(this, "Please select the Leave Type.");
            return;
        } else if (fromDate.getText().toString().trim().length() == 0) {
            utilObj.alert(this, "Please select the From Date.");
            return;
        } else if (toDate.getText().toString().trim().length() == 0) {
            utilObj.alert(this, "Please select the To Date.");
            return;
        } else if (reason.getText().toString().trim().length() == 0) {
            utilObj.alert(this, "Please provide the reason to leave.");
            return;
        }
        // A missing login token ends here with the session-expired alert, before any network
        // check.
        if (Singlton.getInstance().logintoken == null) {
            ApplicationUtils.alertSessionExpire(this);
            return;
        }
        // Both fields hold dd-MM-yyyy from pickDate; splitting on "-" gives day, month and year,
        // and these are rejoined in reverse as yyyy-MM-dd, so 05-03 with year Y becomes Y-03-05.
        String[] from = fromDate.getText().toString().trim().split("-");
        String[] to = toDate.getText().toString().trim().split("-");
        // Slashes in the reason become hyphens because the whole payload is slash-separated;
        // fever/cold is sent as fever-cold so it stays one field.
        String data = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/"
                + Singlton.getInstance().StudentID + "/" + leaveTypeId + "/"
                + from[2] + "-" + from[1] + "-" + from[0] + "/" + to[2] + "-" + to[1] + "-" + to[0] + "/"
                + reason.getText().toString().trim().replace("/", "-");
        // A result of 1 from the network check is the only case that posts.
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            new ApplyLeave(Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStaffApplyLeave", data).execute();
        } else {
            utilObj.intenetAlert(this);
        }
    }

    private class ApplyLeave extends AsyncTask<Void, Void, String> {
        private final String url, data;
        private final Connection con;

        ApplyLeave(String url, String data) {
            this.url = url;
            this.data = data;
            // The service object comes from the factory; if it is null, doInBackground returns an
            // empty string and the failure toast shows.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog opened here is hidden in onPostExecute on both outcomes.
            utilObj.showProgressDialog(Add_Leave.this, "Submitting...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            return con != null ? con.commonPost(url, data, 1) : "";
        }

        @Override
        protected void onPostExecute(String result) {
            utilObj.hideProgressDialog();
            // Success is judged only by the reply containing "Saved Successfully"; any other text,
            // or an empty or null result, gives the failure toast and keeps the form filled.
            if (result != null && result.contains("Saved Successfully")) {
                Toast.makeText(Add_Leave.this, "Leave Applied Successfully", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(Add_Leave.this, "Leave Application post failed. Please try later.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
