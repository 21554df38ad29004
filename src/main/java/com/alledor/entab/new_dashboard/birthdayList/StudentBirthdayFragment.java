/*
 * Shows a student's birthday list. After checking the login token and the network, it posts a JSON
 * body with the academic start, flag S, the student id and a hash to the birthday service through
 * a shared Volley queue. The response's Blist holds date groups, each with a BirthList of people.
 * Every group goes to the upcoming RecyclerView except a first group dated today. The first group
 * also fills the today list, which appears on a card only when its Date equals today's "dd MMMM"
 * text. initialize must run before loadData, because the response callbacks write into the views
 * that initialize looks up.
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
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class StudentBirthdayFragment extends Fragment {
    Typeface typeface1,typeface2,typeface4,typefaces;
    /**
     * Status image, hidden at start and shown when the service returns no data or the request
     * fails.
     */
    private ImageView tvMsg;
    ImageView birthdayCard;
    CardView cardid;
    private UtilInterface utilObj;
    private RecyclerView upcoming_birdayRecy;
    BirthdayAdapter_Student adapter;
    /**
     * Upcoming date groups handed to the upcoming adapter; cleared at the start of every non-empty
     * response so repeated loads don't stack.
     */
    ArrayList<BirthDayListArray> bList;
    TextView todaybirthdatetv;
    RecyclerView todaybirthday;
    /**
     * People in the first Blist group, rebuilt on each successful response.
     */
    ArrayList<TodayBirthdayModel> todaybirdaylist = new ArrayList<>();
    /**
     * BirthList of the first Blist group, set by the response handler before the today list is
     * built from it.
     */
    JSONArray object;
    /**
     * Date text of the first Blist group, compared with today's date to decide whether the today
     * card shows.
     */
    private String birthdayday;
    JSONArray upcomingbirthday;
    TodaysBirthday_Student_Adapter TBS_Adapter;
    /**
     * Static, so one queue serves every instance of this fragment for the life of the process.
     */
    private static RequestQueue requestQueue;


    /**
     * Cleared together with bList on every non-empty response.
     */
    ArrayList<NewBirthDayListDataArrayUp> birthdaya_ArrayList =new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_student_birthday,
                container, false);
        // Asks the host activity's window to keep the keyboard hidden; this setting applies to the
        // whole activity window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // utilObj must be set before loadData, which uses it for the network check, the progress
        // dialog and the hashing.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
       bList=new ArrayList<>();


        // Views are looked up first, because the request started by loadData writes into them when
        // it answers.
        initialize(v);
        loadData();

        return v;
    }

    /**
     * @param v root view of the fragment layout
     */
    private void initialize(View v) {
        // All four faces load from the app's assets; createFromAsset throws if a file is missing,
        // which stops the view from being created.
        typefaces = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-6.ttf");
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-1.ttf");
        typeface4 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-4.ttf");
        typeface2 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-2.ttf");

        // initialize Variables
        todaybirthdatetv=(TextView) v.findViewById(R.id.Curentbith_date);
        birthdayCard=(ImageView) v.findViewById(R.id.birthday_card);
        cardid=(CardView) v.findViewById(R.id.cardid);
        todaybirthday=(RecyclerView)v.findViewById(R.id.todaybirthday_list);
        upcoming_birdayRecy =(RecyclerView) v.findViewById(R.id.upcomingbirthday_header);
        tvMsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        // Stays hidden until a response with no data or a request error.
        tvMsg.setVisibility(View.GONE);
    }

    private void loadData() {
        // The session check comes before the network check, so a missing token shows the session
        // alert even when offline.
        if (Singlton.getInstance().logintoken != null) {
            // Only a return of 1 counts as connected; any other value shows the internet alert and
            // sends nothing.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                CalltheStudentBdayList();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Call the service to get the student birthday list
     */
    private void CalltheStudentBdayList() {
        // The hash input joins the student id, the academic start and the flag with '|', so id 57
        // gives "57|<AcaStart>|S"; the same three values also go into the body.
        String EncryptionString = Singlton.getInstance().StudentID + "|"
                + Singlton.getInstance().AcaStart + "|S";
        String hashvalue = utilObj.encrypt(EncryptionString);
        final JSONObject AllStaffJson = new JSONObject();
        // A failed put is only logged, and the request is still sent with whatever fields were
        // added.
        try {
            AllStaffJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllStaffJson.put("Flag", "S");
            AllStaffJson.put("EmployeeID", Singlton.getInstance().StudentID);
            AllStaffJson.put("Hashvalue", hashvalue);
            Log.d("TAG", "AllStaffJson: " + AllStaffJson+"..." + Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jpostStudentBirthdayList1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is hidden again in both the success callback and the error callback.
        utilObj.showProgressDialog(getActivity(),
                "Loading ...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl
                        + "restserviceimpl.svc/jpostStudentBirthdayList1",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("StudentList","-------------------------------------------------->>>>>>>>>>>>>"+response);
                        utilObj.hideProgressDialog();
                        // A null or empty response leaves the previous lists and views untouched.
                        if (response != null) {
                            try {
                                if (response.length() > 0) {
                                    bList.clear();
                                    birthdaya_ArrayList.clear();

                                    // getString and getJSONArray throw when a key is missing, so a
                                    // response without ResponseCode, Error, Result or Blist falls
                                    // to the catch and leaves the screen as it was.
                                    JSONObject responseJson = new JSONObject(response);
                                    String error = responseJson.getString("ResponseCode");
                                    String error_msg = responseJson.getString("Error");
                                    String no_data = responseJson.getString("Result");
                                    JSONArray jsonArray = responseJson.getJSONArray("Blist");
                                    // ResponseCode must be exactly "OK", since matches needs a
                                    // full match. An empty Blist takes the no-data branch.
                                    if (error.matches("OK") && jsonArray.length() > 0) {
                                        if (jsonArray != null && jsonArray.length() > 0) {

                                            // the first entry is skipped when it holds today's birthdays; the rest are upcoming ones
                                            for (int i = jsonArray.getJSONObject(0).getString("Date").matches(new SimpleDateFormat("dd MMMM", Locale.US).format(new Date())) ? 1 : 0; i < jsonArray.length(); i++) {
                                                JSONObject object1 = jsonArray.getJSONObject(i);
                                                JSONArray jsonArray1=object1.getJSONArray("BirthList");
                                                for (int j = 0; j < jsonArray1.length(); j++) {
                                                    JSONObject jsonArray2 = jsonArray1.getJSONObject(j);
                                                    birthdaya_ArrayList.add(new NewBirthDayListDataArrayUp(jsonArray2.getString("Class"), jsonArray2.getString("DOB"), jsonArray2.getString("Name"), jsonArray2.getString("Studentid"), jsonArray2.getString("UID"), object1.getString("Date")));
                                                }
                                                // The group's DOB and Date are trimmed before
                                                // storing, while the people entries above keep Date
                                                // untrimmed.
                                                bList.add(new BirthDayListArray(object1.getString("DOB").trim(), object1.getString("Date").trim(),birthdaya_ArrayList));
                                            }
                                            // The today card starts hidden and only reappears
                                            // below when the first group is dated today.
                                            birthdayCard.setVisibility(View.GONE);
                                            cardid.setVisibility(View.GONE);

                                            // A new adapter is built on every response rather than
                                            // updating the old one.
                                            adapter = new BirthdayAdapter_Student(getActivity(),bList );
                                            upcoming_birdayRecy.setAdapter(adapter);

                                            // Every pass reads entry 0, so after the loop
                                            // birthdayday and object hold the first group's Date
                                            // and BirthList.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject object1 = jsonArray.getJSONObject(0);
                                                birthdayday = object1.getString("Date");
                                                object = object1.getJSONArray("BirthList");
                                            }
                                            // Cleared so that a reload doesn't append to the
                                            // previous today list.
                                            todaybirdaylist.clear();

                                            // Fills the today list from the first group even when
                                            // it isn't dated today; the list is only displayed in
                                            // that case. The model gets Name, Studentid as sUI,
                                            // Class and UID.
                                            for (int i = 0; i < object.length(); i++) {
                                                JSONObject object1 = object.getJSONObject(i);
                                                todaybirdaylist.add(new TodayBirthdayModel(
                                                        object1.getString("Name").trim(),
                                                        object1.getString("Studentid"),
                                                        object1.getString("Class"),
                                                        object1.getString("UID"))
                                                );
                                            }
                                            // Yields a two-digit day, a space and the full English
                                            // month name whatever the device language, and this
                                            // must equal the server's Date text exactly.
                                            SimpleDateFormat pdd = new SimpleDateFormat("dd MMMM", Locale.US);
                                            String date = pdd.format(new Date());

                                            // matches treats the date as a regex; these day-month
                                            // strings hold no special characters, so it acts as
                                            // exact equality.
                                            if (!(birthdayday.matches(date))) {
                                            } else {
                                                birthdayCard.setVisibility(View.VISIBLE);
                                                cardid.setVisibility(View.VISIBLE);
                                                todaybirthdatetv.setText(birthdayday);

                                                TBS_Adapter = new TodaysBirthday_Student_Adapter(getActivity(), todaybirdaylist );
                                                todaybirthday.setAdapter(TBS_Adapter);
                                            }

                                            utilObj.hideProgressDialog();
                                        }
                                    } else {
                                        // Reached when ResponseCode isn't OK or Blist is empty;
                                        // the upcoming list is hidden and the status image shown.
                                        tvMsg.setVisibility(View.VISIBLE);
                                        upcoming_birdayRecy.setVisibility(View.GONE);
                                    }
                                }

                            } catch (Exception e) {
                                // Parse failures are only logged, and the progress dialog was
                                // already hidden on entry.
                                e.printStackTrace();

                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // Every error shows the status image. Only a missing connection also shows the
                // internet alert, so timeouts and server errors show nothing more.
                tvMsg.setVisibility(View.VISIBLE);
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(getActivity());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No headers are added beyond Volley's defaults.
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The JSON text is sent as the raw body, encoded with the platform default
                // charset, which is UTF-8 on Android.
                byte[] body = AllStaffJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // Default initial timeout, one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0f));
        // The request queue is created once and shared by later calls.
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding a reference to the
            // activity.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Called when the fragment gets visible
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
