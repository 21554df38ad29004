/*
 * Presents a visitor-appointment form and sends it to the appointment service, prefilling it from
 * the launching intent when editing. At startup the screen binds its views and copies the intent
 * extras into them. It also asks the filter endpoint for contact-person, purpose and status
 * options, which fill three lists that the two popup menus read. Picking a contact person or
 * purpose stores that option's DDLID in a shared field, and the time and date pickers write
 * display text into the form. Saving re-reads the displayed text, converts date and time to server
 * formats, checks the required values and posts one JSON object. On a parseable reply it opens the
 * history screen and closes this one.
 */
package com.alledor.entab.new_dashboard.meetingappointment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.new_dashboard.leavereview.model.DDLItem;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemEmp;
import com.alledor.entab.new_dashboard.leavereview.model.DDLItemType;
import com.alledor.entab.new_dashboard.meetingappointment.appontmentmodel.AppointmentDetail;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the form state in fields because the anonymous listeners built in onCreate, the request
 * callbacks and the save handler all read and write the same values.
 */
public class MeetingAppointmentDetails extends AppCompatActivity {

    private AppCompatImageView cancel;

    private AppCompatTextView tvStaffMarkAttdDate, btnSelected;
    private UtilInterface utilObj;
    private AppCompatTextView selectLeaveFilterClassSection;
    private AppCompatTextView selectLeaveFilterStatus;
    private AppCompatTextView selectLeaveFilterEmployee;
    /**
     * Options for the contact-person popup, cleared and refilled from ContactTypes each time the
     * filter reply parses, and empty until then.
     */
    List<DDLItemType> appoinmentwithlsit = new ArrayList<>();
    /**
     * Options for the purpose popup, refilled from PurposeTypes in the same way.
     */
    List<DDLItem> purposelist = new ArrayList<>();
    /**
     * Filled from the StatusTypes array of the filter reply.
     */
    List<DDLItemEmp> emplyeeTypes = new ArrayList<>();
    String slectedleavename = "";
    String leavestatusname = "";
    String employeetypename = "";
    String editleavid = "";
    String editleavename = "";
    /**
     * Edit flag from the intent's "edit" extra. Save sends the real visitor number with Edit "Y"
     * only when it equals Y ignoring case; otherwise it sends visitor number "0" with Edit "N". It
     * keeps its empty default when the intent carries no extras.
     */
    String editstatus = "";
    private AppCompatTextView savedata;
    EditText noofperson, descitpeirn, etotherperpose, visitorname, emailid, vistiorno, contactno;
    private AppCompatTextView tvappdate;
    /**
     * contactperson_id and perpose_id hold the DDLIDs sent as PersonContactID and PurposeID; they
     * start from the intent extras and are replaced by popup picks. timeforserver and
     * fromdateforserver are set by the pickers, but the save handler derives its values from the
     * displayed text instead.
     */
    String formattedDatee, fromdateforserver, contactperson_id, perpose_id, timeforuser, timeforserver, todateforserver;
    RelativeLayout tymelayout, selecteddate_lay;
    RelativeLayout headerlayou, footer;
    TextView btn_clear;
    EditText otherperpose;
    ImageView tvResult;

    private ArrayList<AppointmentDetail> mAppointmentDetails;
    private AppointmentHistoryHistoryAdapter mHistoryAdapter;
    private RecyclerView sAppointmentHistoryRecy;
    private LinearLayoutCompat llDayWiseLayout;
    private AppCompatTextView tvDayPrinSttAttendanceFromDate, tvDayPrinSttAttendanceToDate, appointwiht;
    /**
     * Queue for save requests, created on the first save and stopped in onDestroy.
     */
    private RequestQueue requestQueue2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_appointment_details);
        // Utility service looked up by key; here it supplies the progress dialog shown around
        // saving.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        headerlayou = findViewById(R.id.header_lay);
        footer = findViewById(R.id.footer);
        tymelayout = findViewById(R.id.tymelayout);
        tvStaffMarkAttdDate = findViewById(R.id.tvStaffMarkAttdDate);
        selecteddate_lay = findViewById(R.id.selecteddate_lay);
        tvappdate = findViewById(R.id.tvappdate);
        vistiorno = findViewById(R.id.visitorno_ed);
        visitorname = findViewById(R.id.visitorname_ed);
        contactno = findViewById(R.id.contacno_ed);
        emailid = findViewById(R.id.emailid_ed);
        appointwiht = findViewById(R.id.tv_appointwith);
        noofperson = findViewById(R.id.noofperson);
        etotherperpose = findViewById(R.id.etotherperpose);
        descitpeirn = findViewById(R.id.et_des);
        btn_clear = findViewById(R.id.btn_clear);
        savedata = findViewById(R.id.btn_takephot);
        selectLeaveFilterStatus = findViewById(R.id.tv_purpose);

        // setStatusBarColor exists only from API 21 and takes effect only when the window draws
        // system bar backgrounds and the translucent status flag is off, so both flag changes come
        // before the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android L or above

            Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        headerlayou.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));
        footer.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));
        // The back control's text is drawn with a font loaded from the app assets.
        Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView back = findViewById(R.id.btnback);
        back.setTypeface(face);
        back.setTextColor(Color.WHITE);
        // Back simply finishes the screen without saving anything.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Edit entry: every extra is copied into the form, and a missing extra yields null, which
        // a TextView shows as empty text.
        if (intent != null && intent.getExtras() != null) {
            String vname = intent.getStringExtra("visitorName");
            String LeaveStatus = intent.getStringExtra("leaveStatus");
            String Contactno = intent.getStringExtra("contactNo");
            String VSNO = intent.getStringExtra("visitorNo");
            String noof_person = intent.getStringExtra("noOfPersons");
            String Date = intent.getStringExtra("visitDate");
            String emailid_his = intent.getStringExtra("emailId");
            String appointwith = intent.getStringExtra("contactPersonName");
            String purpose = intent.getStringExtra("purpose");
            String timehis = intent.getStringExtra("visitTime");
            String desc = intent.getStringExtra("description");
            String remark = intent.getStringExtra("remarks");
            editstatus = intent.getStringExtra("edit");
            contactperson_id = intent.getStringExtra("personcontactid");
            perpose_id = intent.getStringExtra("purposeid");
            Log.e("Print", " ------------------ : " + contactperson_id + "  " + perpose_id);
            String other = intent.getStringExtra("opurpose");

            vistiorno.setText(VSNO);
            // The visitor number is locked whenever extras exist, so the clear button, which only
            // empties enabled fields, keeps it.
            vistiorno.setEnabled(false);
            visitorname.setText(vname);
            contactno.setText(Contactno);
            emailid.setText(emailid_his);
            appointwiht.setText(appointwith);
            noofperson.setText(noof_person);
            descitpeirn.setText(desc);
            tvStaffMarkAttdDate.setText(timehis);
            tvappdate.setText(Date);
            // The purpose and contact titles are display text only. Save sends the IDs taken from
            // the personcontactid and purposeid extras unless a popup pick replaces them.
            selectLeaveFilterStatus.setText(purpose);
            etotherperpose.setText(other);
            savedata = findViewById(R.id.btn_takephot);
        }

      /*  ****
        Code of Purpose list and contact person list
        ****
       */
        makePostRequest();

        // Used to select time
        tymelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Opens a 12-hour picker seeded with the current time; the listener keeps both a
                // display form and a 24-hour form of the chosen time.
                TimePickerDialog timePickerDialog = new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                        String amPm;
                        // hourOfDay arrives as 0 to 23, so the AM/PM marker is decided before the
                        // hour is folded.
                        if (hourOfDay >= 12) {
                            amPm = "PM";
                        } else {
                            amPm = "AM";
                        }
                        // Folding maps 0 to 12 and 13 to 23 onto 1 to 11. For example, 0:30
                        // becomes 12:30 AM, 12:15 stays 12:15 PM, and 14:05 becomes 02:05 PM.
                        hourOfDay = hourOfDay % 12;
                        if (hourOfDay == 0) {
                            hourOfDay = 12;
                        }

                        timeforuser = String.format(Locale.getDefault(), "%02d:%02d %s", hourOfDay, minuteOfHour, amPm);
                        tvStaffMarkAttdDate.setText(timeforuser);
                        // Unfolds back to 24-hour time: 02:05 PM gives 14:05, 12:30 AM gives
                        // 00:30, and 12:15 PM stays 12:15 because the hour is not below 12.
                        timeforserver = String.format(Locale.getDefault(), "%02d:%02d", (amPm.equals("PM") && hourOfDay < 12) ? hourOfDay + 12 : (amPm.equals("AM") && hourOfDay == 12) ? 0 : hourOfDay, minuteOfHour);

                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });

        selecteddate_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Opens a picker on today's date; the chosen date is shown as dd/MM/yyyy.
                DatePickerDialog datePickerDialog = new DatePickerDialog(MeetingAppointmentDetails.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String dayText = String.format("%02d", dayOfMonth);

                        // DatePicker months are 0-based, so month index 2 becomes "03".
                        String monthText = String.format("%02d", (month + 1));

                        String dateforuser = dayText + "/" + monthText + "/" + year;
                        Log.d("fromdate", dateforuser);
                        // Server order is year/month/day, so day 5 of month index 2 gives the year
                        // followed by /03/05.
                        fromdateforserver = year + "/" + monthText + "/" + dayText;

                        tvappdate.setText(dateforuser);
                    }
                }, year, month, day);

                datePickerDialog.show();
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing leaves the contact-person and purpose titles and both stored IDs as
                // they were, so those values still pass validation afterwards.
                if (vistiorno.isEnabled()) {
                    vistiorno.setText("");
                }
                visitorname.setText("");
                contactno.setText("");
                emailid.setText("");
                noofperson.setText("");
                etotherperpose.setText("");
                descitpeirn.setText("");
                tvappdate.setText("");
                tvStaffMarkAttdDate.setText("");
            }
        });

        savedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visitor number is read here but is sent only in edit mode and is not among
                // the checked inputs.
                String voucherno = vistiorno.getText().toString().trim();
                String vname = visitorname.getText().toString().trim();
                String contactno1 = contactno.getText().toString().trim();
                String emailid1 = emailid.getText().toString().trim();
                String noofp = noofperson.getText().toString().trim();
                String othertext = etotherperpose.getText().toString().trim();
                String describ = descitpeirn.getText().toString().trim();
                // The IDs come from the fields set by the extras or the popups, not from the
                // displayed titles.
                String person_id = contactperson_id;
                String purpose_id = perpose_id;
                String t = tvStaffMarkAttdDate.getText().toString().trim();
                String d = tvappdate.getText().toString().trim();
                String formattedDate = "";
                // The shown date, from the picker or the visitDate extra, must split on slashes
                // into exactly three parts. The parts are then reordered without further checks,
                // so 05/03/Y becomes Y/03/05.
                if (!d.isEmpty()) {
                    String[] dateParts = d.split("/");
                    if (dateParts.length == 3) {
                        String day = dateParts[0];
                        String month = dateParts[1];
                        String year = dateParts[2];
                        // Format date as yyyy/MM/dd
                        formattedDate = year + "/" + month + "/" + day;
                    } else {
                        // Handle invalid date format
                        Toast.makeText(v.getContext(), "Invalid date format", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String formattedTime = "";
                // Accepts hh:mm followed by AM or PM either with a space, as the picker writes it,
                // or without one. 02:05PM drops its last two characters to get 02:05 and takes PM
                // from them.
                if (!t.isEmpty()) {
                    // Split time string to get hour, minute, and AM/PM
                    String[] timeParts = t.split(" ");
                    String[] hourMinuteParts;
                    if (timeParts.length == 2) {
                        hourMinuteParts = timeParts[0].split(":");
                    } else {
                        hourMinuteParts = t.substring(0, t.length() - 2).split(":");
                    }
                    // Both parts must be integers; the picker's 02:05 parses to hour 2 and minute
                    // 5.
                    int hour = Integer.parseInt(hourMinuteParts[0]);
                    int minute = Integer.parseInt(hourMinuteParts[1]);

                    // Determine AM or PM from the full string
                    String amPm = timeParts.length == 2 ? timeParts[1] : t.substring(t.length() - 2);

                    // Convert hour to 24-hour format if PM
                    if ("PM".equalsIgnoreCase(amPm) && hour < 12) {
                        hour += 12;
                    } else if ("AM".equalsIgnoreCase(amPm) && hour == 12) {
                        hour = 0;
                    }

                    formattedTime = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
                }


                // Required values. Time and visitor number are not listed, so an empty time goes
                // out as an empty InTime. The other-purpose and description texts must be filled.
                String[] inputs = {
                        vname,
                        contactno1,
                        emailid1,
                        noofp,
                        othertext,
                        describ,
                        person_id,
                        purpose_id,
                        d,
                };

                boolean allFieldsFilled = true;
                for (String input : inputs) {
                    // A null ID, left by a missing extra or an unmatched contact pick, counts as
                    // unfilled just like an empty string.
                    if (input == null || input.isEmpty()) {
                        allFieldsFilled = false;
                        break;
                    }
                }

                // If all fields are filled, proceed with your logic
                if (allFieldsFilled) {
                    // Both calls use the same argument order. The number of persons goes out as
                    // VisitorICardNo, the other-purpose text as Address, the description as
                    // Remarks, and Other is empty. UID, AcaStart and SchoolId are read from the
                    // app-wide singleton as strings.
                    if (editstatus.equalsIgnoreCase("Y")) {
                        saveappoinment(voucherno, "0", "Y", vname, noofp, contactno1, formattedTime, emailid1, person_id, purpose_id, formattedDate, othertext, describ, "", "" + Singlton.getInstance().UID, "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId);
                    } else {
                        String like = "0";
                        saveappoinment(like, "0", "N", vname, noofp, contactno1, formattedTime, emailid1, person_id, purpose_id, formattedDate, othertext, describ, "", "" + Singlton.getInstance().UID, "" + Singlton.getInstance().AcaStart, "" + Singlton.getInstance().SchoolId);
                    }
                } else {
                    Toast.makeText(v.getContext(), "Please fill out all the fields!", Toast.LENGTH_SHORT).show();
                }

            }
        });


//   *** Contact person
        selectLeaveFilterClassSection = findViewById(R.id.tv_appointwith);
        selectLeaveFilterClassSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Anchored to the purpose view and styled with the custom popup style. Its titles
                // come from appoinmentwithlsit, so the menu is empty until the filter reply
                // arrives.
                PopupMenu popupMenu = new PopupMenu(MeetingAppointmentDetails.this, selectLeaveFilterStatus , R.style.CustomPopupMenu );
                Map<String, DDLItemType> ddlItemTypeMap = new HashMap<>();

                for (DDLItemType ddlItemType : appoinmentwithlsit) {
                    popupMenu.getMenu().add(ddlItemType.getDDLName()); // Add item name
                    // Names key the lookup map, so when two options share a name the later one's
                    // ID is used for both menu entries.
                    ddlItemTypeMap.put(ddlItemType.getDDLName(), ddlItemType); // Store in the map with name as key
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        DDLItemType ddlItemType;
                        // selectLeaveFilterClassSection is the same tv_appointwith view bound to
                        // appointwiht, so the picked title replaces the prefilled one.
                        selectLeaveFilterClassSection.setText(menuItem.getTitle());
                        ddlItemType = ddlItemTypeMap.get(menuItem.getTitle().toString());
                         // Reset first so that a title with no map entry leaves no stale ID; save
                         // then treats the null as missing.
                         contactperson_id = null;
                        if (ddlItemType != null) {
                             contactperson_id = ddlItemType.getDDLID();
                        }

                        String ddlID = contactperson_id;
                        Log.d("Selected DDLID", ddlID);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

//        *** Purpose
        selectLeaveFilterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain popup anchored to the purpose view and listing the purposelist titles;
                // duplicate names resolve to the last option, as in the contact menu.
                PopupMenu popupMenu = new PopupMenu(MeetingAppointmentDetails.this, selectLeaveFilterStatus);
                Map<String, DDLItem> ddlItemTypeMap = new HashMap<>();


                for (DDLItem ddlItem : purposelist) {
                    popupMenu.getMenu().add(ddlItem.getDDLName()); // Add item name
                    ddlItemTypeMap.put(ddlItem.getDDLName(), ddlItem); // Store in the map with name as key
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        DDLItem ddlItemType;
                        selectLeaveFilterStatus.setText(menuItem.getTitle());
                        ddlItemType = ddlItemTypeMap.get(menuItem.getTitle().toString());
                         // Reset to empty so that an unmatched title fails the required check
                         // instead of keeping an earlier ID.
                         perpose_id = "";
                        if (ddlItemType != null) {
                            perpose_id = ddlItemType.getDDLID();
                        }
                        String ddlID = perpose_id;
                        Log.d("leavestatusid", ddlID);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /*
    Post request for Save Data
     */
    private void saveappoinment(String visitorno, String status, String edit,
                                String s, String visitoiicardno, String s1, String t, String s2,
                                String person_id, String purpose_id, String fromdate,
                                String address, String remark, String other, String uid,
                                String acastart, String schoolid) {
        // The progress dialog shown here is hidden again by both the reply callback and the error
        // callback.
        utilObj.showProgressDialog(this, "Please wait ...");

        // The object is built once and captured by the callbacks and by getBody; only this object,
        // not the wrapping array, is sent.
        JSONArray jsonArray = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("VisitorNo", visitorno);
            sharefriendJson.put("Status", status);
            sharefriendJson.put("Edit", edit);
            sharefriendJson.put("VisitorName", s);
            sharefriendJson.put("VisitorICardNo", visitoiicardno);
            sharefriendJson.put("ContactNo", s1);
            sharefriendJson.put("InTime", t);
            sharefriendJson.put("EmailNo", s2);
            sharefriendJson.put("PersonContactID", person_id);
            sharefriendJson.put("PurposeID", purpose_id);
            sharefriendJson.put("VisitDate", fromdate);
            sharefriendJson.put("Address", address);
            sharefriendJson.put("Remarks", remark);
            sharefriendJson.put("Other", other);
            sharefriendJson.put("UID", uid);
            sharefriendJson.put("AcaStart", acastart);
            sharefriendJson.put("SchoolID", schoolid);
            jsonArray.put(sharefriendJson);

            Log.d("TAG", "studentselected: " + jsonArray);

        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with whatever keys were
            // added before it.
            e.printStackTrace();
        }

        // POST to jPostAppointmentDetails under the singleton's base URL.
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostAppointmentDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("MeetingAppointment", "AppointHistory_sendata: " + sharefriendJson);
                Log.d("AppointSave", " ---------------------------> : " + response);
                utilObj.hideProgressDialog();
                mAppointmentDetails = new ArrayList<>();
                try {

                    // Success here only means the reply parses as JSON with a Response string. Its
                    // text is shown as given, then the history screen starts and this one
                    // finishes, so Back does not return to the form.
                    JSONObject jsonObject1 = new JSONObject(response);
                    Toast.makeText(MeetingAppointmentDetails.this, jsonObject1.getString("Response"), Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(MeetingAppointmentDetails.this, MeetingAppointmentHitory.class);
                    startActivity(intent1);
                    finish();

                } catch (JSONException e) {
                    // A non-JSON reply, or one without Response, lands here. The form stays open
                    // and the message points the user to the history, because the save may still
                    // have been stored.
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    utilObj.hideProgressDialog();
                    Log.e("exception", String.valueOf(e));
                    Toast.makeText(MeetingAppointmentDetails.this, "Could not confirm the save. Please check the history before trying again.", Toast.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network error the progress dialog is hidden and a message is shown. The
                // user stays on the form with the inputs intact.
                utilObj.hideProgressDialog();
                Toast.makeText(MeetingAppointmentDetails.this, "Unable to save the appointment. Please try again.", Toast.LENGTH_LONG).show();
                if (error instanceof NoConnectionError) {

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are added to the save request.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                return hashMap;
            }

            @Override
            protected Map<String, String> getParams() {
                // Empty, and not used for the body because getBody is overridden.
                Map<String, String> headers2 = new HashMap<String, String>();
                Log.d("all param", headers2.toString());
                return headers2;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text of the single object, encoded with the platform
                // default charset.
                byte[] body = sharefriendJson.toString().getBytes();
                // Concatenating a byte array logs the array reference, not its contents.
                Log.d("TAG", "getBody: " + body);
                return body;

            }
        };
        // Zero initial timeout, combined with Volley's default retry count and backoff multiplier.
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue is reused for every save on this screen.
        if (requestQueue2 == null) {
            // Created lazily so that repeated saves on this screen share one queue.
            requestQueue2 = Volley.newRequestQueue(MeetingAppointmentDetails.this);
        }
        requestQueue2.add(stringRequest2);
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers when the screen goes away; the null check covers
        // screens closed before any save.
        if (requestQueue2 != null) {
            requestQueue2.stop();
        }
        super.onDestroy();
    }


    /**
     * Loads the dropdown options. It is called once from onCreate and builds its own queue,
     * separate from the save queue.
     */
    private void makePostRequest() {
        RequestQueue queue = Volley.newRequestQueue(this);
        // StudentID and AcaStart from the singleton become path segments; the same URL is rebuilt
        // for the log line.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetAppointmentFilter/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;
        Log.e("MeetingAppointment", "filterUrl ============>> :" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetAppointmentFilter/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Handle response

                        try {
                            // Clear the existing lists
                            appoinmentwithlsit.clear();
                            purposelist.clear();
                            emplyeeTypes.clear();

                            // Parse the JSON response
                            JSONObject jsonObject = new JSONObject(response);

                            // Parse ContactTypes
                            JSONArray contactTypesArray = jsonObject.getJSONArray("ContactTypes");
                            for (int i = 0; i < contactTypesArray.length(); i++) {
                                JSONObject obj = contactTypesArray.getJSONObject(i);
                                DDLItemType contactType = new DDLItemType();
                                contactType.setDDLID(obj.getString("DDLID"));
                                contactType.setDDLName(obj.getString("DDLName"));
                                appoinmentwithlsit.add(contactType);
                            }

                            // Parse PurposeTypes
                            JSONArray purposeTypesArray = jsonObject.getJSONArray("PurposeTypes");
                            for (int i = 0; i < purposeTypesArray.length(); i++) {
                                JSONObject obj = purposeTypesArray.getJSONObject(i);
                                DDLItem purposeType = new DDLItem();
                                purposeType.setDDLID(obj.getString("DDLID"));
                                purposeType.setDDLName(obj.getString("DDLName"));
                                purposelist.add(purposeType);
                            }

                            // Parse StatusTypes
                            JSONArray statusTypesArray = jsonObject.getJSONArray("StatusTypes");
                            for (int i = 0; i < statusTypesArray.length(); i++) {
                                JSONObject obj = statusTypesArray.getJSONObject(i);
                                DDLItemEmp statusType = new DDLItemEmp();
                                statusType.setDDLID(obj.getString("DDLID"));
                                statusType.setDDLName(obj.getString("DDLName"));
                                emplyeeTypes.add(statusType);
                            }


                        } catch (JSONException e) {
                            // A malformed reply is logged and the lists keep what was parsed.
                            Log.e("MeetingAppointment", "filter parse failed", e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are only logged, and the lists keep whatever they already
                    // held, so after a first failure both popups stay empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error
                        Log.e("Error", error.toString());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Marks the fixed empty JSON body as JSON.
                headers.put("Content-Type", "application/json"); // Set content type if needed
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Return an empty JSON body
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
        };

        // This queue is not stopped in onDestroy, unlike the save queue.
        queue.add(stringRequest);
    }
}
