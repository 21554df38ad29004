/*
 * Fetches the birthday list for the logged-in user from the server and splits it into a card for
 * today's birthdays and a list of upcoming ones. onCreateView creates the lists and binds the
 * views. loadData then checks the session token and the network before CalltheStudentBdayList
 * posts a JSON body through a Volley queue. The response listener parses the Blist array: entry 0
 * feeds the today card when its Date equals the current day and month, and the entries go into
 * bList for the upcoming adapter. A progress dialog covers the request and is hidden on every
 * response or error path, and the queue lives until onDestroy.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeBirthdayFragment extends Fragment {
    /**
     * Upcoming groups, one per Blist entry kept; cleared at the start of each non-empty response.
     */
    ArrayList<BirthDayListArray> bList;
    BirthdayAdapter_Employee adapter;
    private RecyclerView b_liststudent;
    ArrayList<TodayBirthdayModel> todaybirdaylist;
    Typeface typefaces, typeface1, typeface2, typeface4;
    /**
     * People parsed from BirthList arrays; this single list instance is passed to every
     * BirthDayListArray built in a response and cleared only when a new response arrives.
     */
    ArrayList<NewBirthDayListDataArrayUp> birthdaya_ArrayList;
    TodaysBirthday_Emplyeey_Adapter TBS_Adapter;
    RecyclerView todaybirthday;
    TextView todaybirthdatetv;
    CardView cardid;
    /**
     * After parsing, object holds the BirthList of Blist entry 0, which is the source of the today
     * card.
     */
    JSONArray upcomingbirthday, object;
    private String birthdayday;
    private UtilInterface utilObj;
    private ImageView tvMsg;
    ImageView birthdayCard;
    private RecyclerView upcoming_birdayRecy;
    private RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_student_birthday, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // The lists are created before loadData because the response listener clears and fills
        // them.
        bList = new ArrayList<>();
        birthdaya_ArrayList = new ArrayList<>();
        todaybirdaylist=new ArrayList<>();
        // Views are bound before the request is queued so the callbacks find them non-null.
        initialize(rootview);
        loadData();

        return rootview;
    }

    private void initialize(View rootview) {
        typefaces = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
        typeface4 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");

        todaybirthdatetv = (TextView) rootview.findViewById(R.id.Curentbith_date);
        birthdayCard= (ImageView)rootview.findViewById(R.id.birthday_card);
        upcoming_birdayRecy = (RecyclerView)rootview.findViewById(R.id.upcomingbirthday_header);
        todaybirthday = (RecyclerView) rootview.findViewById(R.id.todaybirthday_list);
        cardid= (CardView) rootview.findViewById(R.id.cardid);
        tvMsg = (ImageView)rootview.findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);
    }

    private void loadData() {
        // The session is checked before the network; without a login token the request is never
        // built and a session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            // The request goes out only when the check returns 1; any other value shows the
            // internet alert.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                CalltheStudentBdayList();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }


    private void CalltheStudentBdayList() {
        // For example, StudentID "S7" and AcaStart "X" give "S7|X|E", which is passed through
        // utilObj.encrypt; the same StudentID is sent as EmployeeID, and Flag "E" matches the
        // suffix.
        final String hashmydata = Singlton.getInstance().StudentID +"|"+Singlton.getInstance().AcaStart+ "|E";
        final String hashValue = utilObj.encrypt(hashmydata);
        JSONObject AllStaffJson = new JSONObject();
        try {
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("Flag", "E");
            AllStaffJson.put("EmployeeID", Singlton.getInstance().StudentID);
            AllStaffJson.put("Hashvalue", hashValue);
            Log.d("TAG", "AllStaffJson: "+AllStaffJson +"..."+ Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStudentBirthdayList1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before the request is queued; both the success and error listeners hide it.
        utilObj.showProgressDialog(getActivity(), "Loading ...");

        StringRequest postReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStudentBirthdayList1",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        Log.i("VOLLEY", response1);
                        utilObj.hideProgressDialog();
                        try {

                            // An empty response only hides the dialog; the lists and views keep
                            // their previous state.
                            if (response1 != null && response1.length() > 0) {
                                bList.clear();
                                birthdaya_ArrayList.clear();
                                JSONObject jsonObject = new JSONObject(response1);

                                String statuscode1 = jsonObject.getString("ResponseCode");
                                String error1 = jsonObject.getString("Error");
                                String result = jsonObject.getString("Result");
                                // getJSONArray throws if Blist is missing, so a reply without it
                                // goes to the catch block instead of the no-data branch.
                                JSONArray upcomingbirthday = jsonObject.getJSONArray("Blist");
                                // matches() with a plain literal is an exact comparison, so the
                                // code must be exactly "OK". An empty Blist takes the no-data
                                // branch.
                                if (statuscode1.matches("OK") && upcomingbirthday.length() > 0) {
                                    if (upcomingbirthday != null && upcomingbirthday.length() > 0) {
                                        // entry 0 holds the nearest date; it is listed here unless that date is today
                                        for (int i1 = 0; i1 < upcomingbirthday.length(); i1++) {
                                            JSONObject json = upcomingbirthday.getJSONObject(i1);
                                            // Today is formatted like the server Date, for example
                                            // "07 March" in Locale.US; if entry 0 carries that
                                            // Date it is skipped here because it is shown in the
                                            // today card instead. Only index 0 is checked.
                                            if (i1 == 0 && json.getString("Date").matches(new SimpleDateFormat("dd MMMM", Locale.US).format(new Date()))) {
                                                continue;
                                            }
                                            JSONArray disjson = json.getJSONArray("BirthList");
                                            for (int k1 = 0; k1 < disjson.length(); k1++) {
                                                JSONObject json_discuss1 = disjson.getJSONObject(k1);
                                                birthdaya_ArrayList.add(new NewBirthDayListDataArrayUp(json_discuss1.getString("Class"),
                                                        json_discuss1.getString("DOB"), json_discuss1.getString("Name"),
                                                        json_discuss1.getString("Studentid"),json_discuss1.getString("UID"),
                                                        json.getString("Date")
                                                ));
                                            }
                                            // DOB and Date are trimmed for display, while the
                                            // comparison above uses the untrimmed Date.
                                            bList.add(new BirthDayListArray(json.getString("DOB").trim(), json.getString("Date").trim(), birthdaya_ArrayList));

                                        }
                                        // The today card starts hidden on each response and is
                                        // shown again below only when entry 0 is today.
                                        birthdayCard.setVisibility(View.GONE);
                                        cardid.setVisibility(View.GONE);
                                        adapter = new BirthdayAdapter_Employee(getActivity(), bList);
                                        upcoming_birdayRecy.setAdapter(adapter);

                                        // Every pass reads index 0, so birthdayday and object end
                                        // up holding entry 0's Date and BirthList.
                                        for (int itoday = 0; itoday < upcomingbirthday.length(); itoday++) {
                                            JSONObject json_todaybirthday = upcomingbirthday.getJSONObject(0);
                                            birthdayday = json_todaybirthday.getString("Date");
                                            object = json_todaybirthday.getJSONArray("BirthList"); }
                                        // The today list is rebuilt from entry 0 even when that
                                        // date is not today; it only reaches an adapter when the
                                        // check below succeeds.
                                        todaybirdaylist.clear();
                                        for (int jtoday = 0; jtoday < object.length(); jtoday++) {
                                            JSONObject json_discusstiontoday = object.getJSONObject(jtoday);
                                            todaybirdaylist.add(new TodayBirthdayModel(
                                                    json_discusstiontoday.getString("Name").trim(),
                                                    json_discusstiontoday.getString("Studentid"),
                                                    json_discusstiontoday.getString("Class"),
                                                    json_discusstiontoday.getString("UID")));
                                            }
                                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM", Locale.US);
                                        Date date = new Date();
                                        String currentmnthday = formatter.format(date);
                                        Log.e("birdaydate", "------>"+birthdayday);

                                        // This is the same day-and-month comparison made in the
                                        // parsing loop, so entry 0 is either skipped there and
                                        // shown here, or the reverse.
                                        if(birthdayday.matches(currentmnthday)) {
                                      birthdayCard.setVisibility(View.VISIBLE);
                                      cardid.setVisibility(View.VISIBLE);
                                      todaybirthdatetv.setText(birthdayday);
                                      TBS_Adapter = new TodaysBirthday_Emplyeey_Adapter(getActivity(), todaybirdaylist);
                                      todaybirthday.setAdapter(TBS_Adapter);
                                        }

                                    }
                                } else {
                                    // Reached when the code is not "OK" or Blist is empty: the
                                    // status image replaces the upcoming list.
                                    tvMsg.setVisibility(View.VISIBLE);
                                    upcoming_birdayRecy.setVisibility(View.GONE);

                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // JSON errors, such as a missing key in any entry, end up here: the
                            // dialog is hidden, the message is logged, and views filled before the
                            // failure stay as they are.
                            utilObj.hideProgressDialog();

                            Log.e("Expection_Message", "--->>" + e.getMessage());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors only close the dialog; no message is shown to
                        // the user.
                        utilObj.hideProgressDialog();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
                HashMap<String, String> map = new HashMap<String, String>();
                return map;
            }
            @Override
            protected Map<String, String> getParams() {

                // No form parameters are sent; the payload is carried entirely by getBody.
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON built above is encoded with the platform default charset and sent as
                // the raw POST body.
                byte[] body = AllStaffJson.toString().getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;
            }
        };
        // Default initial timeout, retries and backoff multiplier.
        postReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created on the first load and reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(postReq);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers; the field is cleared so that a later load
        // would build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
