/*
 * Shows a staff member's events for one month in a list, with a button to pick the month. On
 * creation the fragment sets up its views and then, if a login token exists and the network check
 * passes, fetches the months that can be picked with a GET request in AsyncTaskHelper. When that
 * finishes, it posts a request for the current month's events in AsyncTaskHelper2. That task fills
 * five parallel lists and binds them to the RecyclerView through Stff_Vnts_Adapter. Picking a
 * month in the dialog sends the same post for that month, and each step overwrites the shared list
 * fields and strDate in turn.
 */
package com.alledor.entab.new_dashboard.event_News;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.Stff_Vnts_Adapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that also handles clicks on the month button and the home icon through onClick.
 */
public class StaffEventActivity extends Fragment implements View.OnClickListener {

    private RecyclerView libNewArr;
    /**
     * Parallel lists: index i of the five event lists describes the same event, as filled by
     * AsyncTaskHelper2, while listMonth holds the labels offered by the month dialog.
     */
    private ArrayList<String> listEventDate,listEventSubject,listEventTime,listVenue,listDiscription,listMonth;
    /**
     * Month being requested, as a two-digit month followed by a four-digit year, e.g. 032024 for
     * March 2024.
     */
    private String strDate = "";
    SharedPreferences loginRetrieve;
    Button btnLibLanguage;
    /**
     * Current month and day as two-digit, zero-padded strings, set once in initialize.
     */
    String month, date;
    /**
     * Static, so the last year and month used are shared by every instance of this fragment; both
     * the default load and the month dialog overwrite them.
     */
    private static String strYear;
    private static int strMonth;

    DisplayMetrics dm;
    private ImageView tvMsg;
    TextView icon;
    RelativeLayout main,footer;
    LinearLayout layoutChangeWidth;
    private ProgressBar progressBar1;

    private UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.staff_event, container, false);
        utilObj = (UtilInterface)InstanceFactory.getInstance().getServiceObject("util");

        // initialize must run first: loadSpinnerValues creates AsyncTaskHelper, whose constructor
        // uses progressBar1, which initialize looks up.
        initialize(view);
        loadSpinnerValues();
        return view;
    }
    private void initialize(View view) {

        // listMonth starts empty here; AsyncTaskHelper's constructor replaces it.
        listMonth = new ArrayList<>();
        listDiscription = new ArrayList<>();
        listEventDate = new ArrayList<>();
        listEventSubject = new ArrayList<>();
        listEventTime = new ArrayList<>();
        listVenue = new ArrayList<>();
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "pt_semibold.ttf");
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        layoutChangeWidth = (LinearLayout)view.findViewById(R.id.layoutChangeWidth);
        TextView title = (TextView) view.findViewById(R.id.tvWelcome);
        btnLibLanguage = (Button)view.findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setOnClickListener(this);
        btnLibLanguage.setBackground(getResources().getDrawable(
                R.drawable.assignment_border));
        btnLibLanguage.setTextColor(Color.parseColor("#0A95AE"));
        btnLibLanguage.setTypeface(tf);

        TextView back = (TextView) view.findViewById(R.id.btnback);
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-2.ttf");
        back.setTypeface(tf1);
        back.setTextColor(Color.WHITE);

        main = (RelativeLayout) view.findViewById(R.id.main);
        footer = (RelativeLayout) view.findViewById(R.id.relBottom);
        footer.setVisibility(View.GONE);


        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1; March gives 2, so month becomes "3", then
        // "03" after the padding below.
        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        date = String.valueOf(c.get(Calendar.DATE));

        if (month.length()==1)
            month = "0"+month;
        if (date.length()==1)
            date = "0"+date;

        // Abbreviated month name in the default locale, so the button reads e.g. "Mar,2024" until
        // a month is picked and the dialog replaces it with the picked label.
        String monthNo = new SimpleDateFormat("MMM").format(c.getTime());

        btnLibLanguage.setText(monthNo+","+c.get(Calendar.YEAR));


        libNewArr = (RecyclerView) view.findViewById(R.id.listNewArriawal);
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        icon = (TextView) view.findViewById(R.id.btnHome);
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-4.ttf");
        icon.setTypeface(iconFont);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(linearLayoutManager);



        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        // The status image stays hidden until an event response comes back empty.
        tvMsg.setVisibility(View.GONE);
        title.setText("Event");

        RelativeLayout mainLayout=(RelativeLayout)view.findViewById(R.id.main);
        mainLayout.setBackgroundColor(Color.WHITE);

    }
    /**
     * Requests the months that can be picked. With no login token it shows the session-expired
     * alert, and with a network check result other than 1 it shows the internet alert; in both
     * cases no request is made and listMonth stays empty.
     */
    private void loadSpinnerValues() {

        if(Singlton.getInstance().logintoken!=null) {
            // The security token is the encrypted "idpost|AcaStart" string, sent as the last path
            // segment after those same two values.
            String securityToken = utilObj.encrypt(Singlton.getInstance().idpost+"|"+Singlton.getInstance().AcaStart);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetattmont/" + Singlton.getInstance().idpost + "/" +
                    Singlton.getInstance().AcaStart + "/"+securityToken;
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                AsyncTaskHelper asyncStaffCaleender = new AsyncTaskHelper(url);
                asyncStaffCaleender.execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        }else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }



    /**
     * Shows the month labels as a list dialog; item is whatever listMonth holds when the button is
     * clicked, so before the month request returns, the dialog has no items.
     */
    private void showDialog(final ArrayList<String> item, final Button category) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Select Month");
        alert.setItems(item.toArray(new CharSequence[item.size()]),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The error label added on a parse failure is shown as an item but does
                        // nothing when picked.
                        if (item.get(which).equals("Could not connect to Database"))
                            return;
                        if(Singlton.getInstance().logintoken!=null) {
                            // Labels are read by position: the first three characters must be an
                            // upper-case month abbreviation and characters 5 to 8 the year, so a
                            // label shorter than nine characters makes substring throw. For
                            // example, "MAR, 2024" gives strYear "2024" and strMonth 3.
                            strYear = item.get(which).substring(5, 9);
                            strMonth = month(item.get(which).substring(0, 3));
                            // A month below 10 gets a leading zero, so strDate is six characters:
                            // 3 and "2024" give "032024", 11 and "2024" give "112024".
                            if (strMonth < 10)
                                strDate = "0" + String.valueOf(strMonth) + strYear;
                            else
                                strDate = String.valueOf(strMonth) + strYear;

                            // The post body is a leading space, then StudentID, the MMyyyy date
                            // and AcaStart, joined by slashes.
                            String postdata = " " + Singlton.getInstance().StudentID + "/" + strDate + "/" + Singlton.getInstance().AcaStart;

                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpEventList";
                            AsyncTaskHelper2 asyncStaffCaleender = new AsyncTaskHelper2(url, postdata);
                            asyncStaffCaleender.execute();
                            // The button shows the picked label as soon as the request starts,
                            // before its result arrives.
                            category.setText(item.get(which));
                        }else {
                            ApplicationUtils.alertSessionExpire(getActivity());
                        }
                    }

                });

        AlertDialog loadType = alert.create();
        loadType.show();
    }

    /**
     * Maps an upper-case three-letter abbreviation to 1 to 12. Matching is case-sensitive, so
     * "Mar" or any other text falls through to 1.
     */
    private int month(String month){

        switch (month){
            case "JAN":
                return 1;
            case "FEB":
                return 2;
            case "MAR":
                return 3;
            case "APR":
                return 4;
            case "MAY":
                return 5;
            case "JUN":
                return 6;
            case "JUL":
                return 7;
            case "AUG":
                return 8;
            case "SEP":
                return 9;
            case "OCT":
                return 10;
            case "NOV":
                return 11;
            case "DEC":
                return 12;
        }
        return 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnLibLanguage:
                // Passes the current listMonth reference, so the dialog sees the list created by
                // the latest AsyncTaskHelper.
                showDialog(listMonth,(Button)v);
                break;

            case R.id.btnHome:
                Intent intent1 = new Intent(getActivity(),
                        Staff_Mainpage.class);
                // Starts the staff main page with NEW_TASK and CLEAR_TOP, so activities above an
                // existing instance of it in its task are cleared.
                intent1.addCategory(Intent.CATEGORY_HOME);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
        }
    }
    /**
     * Loads the month labels with a GET request, then chains the event request for the current
     * month. It has to be created on the main thread, because its constructor changes a view.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "", result = "";
        Connection con;

        ProgressDialog dialog;
        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            // A new list for each request, so labels from an earlier load are not kept.
            listMonth = new ArrayList<>();
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable spinner dialog, dismissed at the end of onPostExecute.
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // result stays "" if no connection object was returned, and onPostExecute treats
                // that as an empty response.
                result = con.connectionResult(url);
            }
            Log.d("Planned Activity", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            if (result.length() != 0 && result != null) {

                try {

                    // Each element's MonthYear string becomes one dialog label, in the order the
                    // server sends them.
                    JSONArray jArray = new JSONArray(result); // Declaring
                    // an array to store data from json object
                    for (int i = 0; i < jArray.length(); i++) {



                        JSONObject jObject = jArray.getJSONObject(i);
                        listMonth.add(jObject.getString("MonthYear"));

                    }
                } catch (JSONException e) {
                    // On a parse error, labels read before the failure stay and the error label is
                    // appended after them.
                    listMonth.add("Could not connect to Database");
                    e.printStackTrace();
                }
            }
            // Builds the default request date from today. In March 2024, df gives "032024",
            // strMonth 3 and strYear "2024"; the padding step then rebuilds the same "032024".
            SimpleDateFormat df = new SimpleDateFormat("MMyyyy", Locale.getDefault());
            Date date = new Date();
            strDate = df.format(date);
            strMonth = Integer.parseInt(strDate.substring(0, 2));
            strYear = strDate.substring(2, 6);
            if (strMonth<10)
                strDate = "0" + String.valueOf(strMonth) + strYear;

            // Hidden here, but the AsyncTaskHelper2 constructor just below shows it again for the
            // event request.
            progressBar1.setVisibility(View.GONE);

            if(Singlton.getInstance().logintoken!=null) {

                String postdata = " " + Singlton.getInstance().StudentID + "/" + strDate + "/" + Singlton.getInstance().AcaStart;

                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpEventList";
                AsyncTaskHelper2 asyncStaffCaleender = new AsyncTaskHelper2(url, postdata);
                asyncStaffCaleender.execute();
            }else {
                ApplicationUtils.alertSessionExpire(getActivity());
            }

            // The dialog closes once the event request has started, not when it completes.
            dialog.dismiss();
            super.onPostExecute(v);
        }
    }

    // AsyncTask Class
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {

        // Defining objects and variables
        JSONObject json;

        String url = "", result = "";
        Connection con;
        String postdata;
        /**
         * Shows progressBar1 as soon as the task is created; onPostExecute hides it.
         */
        public AsyncTaskHelper2(String url, String postdata) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            this.postdata = postdata;
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Posts postdata with the fixed third argument 1; result stays "" if there is no
                // connection object.
                result = con.commonPost(url, postdata, 1);
            }
            Log.d("selection result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            // The lists are cleared here only for a non-empty response. An empty one is cleared
            // below with the empty array.
            if (result.length() != 0 && result != null) {
                // Clearing Arraylist so that there is no repetition
                // of items
                listDiscription.clear();
                listEventDate.clear();
                listEventSubject.clear();
                listEventTime.clear();
                listVenue.clear();
                // Try and Catch block for getting values
                // by parsing data
                try {

                    // Each array element supplies one event, and its five fields are appended at
                    // the same index in the five lists.
                    JSONArray jArray = new JSONArray(result); // Declaring
                    // an array to store data from json object
                    for (int i = 0; i < jArray.length(); i++) {

                        // Extracting event details data obtained from
                        // json object
                        json = jArray.getJSONObject(i);
                        listDiscription.add(json.getString("EDescription"));
                        listEventDate.add(json.getString("EventDate"));
                        listEventSubject.add(json.getString("EventSubject"));
                        listEventTime.add(json.getString("EventTime"));
                        listVenue.add(json.getString("EventVenue"));
                    }
                } catch (JSONException e) {
                    // On a parse error, events read before the failing element stay in the lists
                    // and are still shown by the adapter built below.
                    e.printStackTrace();
                }
            }

            progressBar1.setVisibility(View.GONE);
            // Only an empty response or a literal empty array shows the status image. Any other
            // text, even one that failed to parse, binds a new adapter.
            if(result.equals("[]") || result.length() == 0){
                // Clearing Arraylist so that there is no repetition
                // of items
                listDiscription.clear();
                listEventDate.clear();
                listEventSubject.clear();
                listEventTime.clear();
                listVenue.clear();
                // Shows the status image and removes the adapter, so the list shows nothing.
                tvMsg.setVisibility(View.VISIBLE);
                libNewArr.setAdapter(null);

            }
            else {
                // A new adapter is built for each non-empty response, with the lists passed in the
                // order subject, time, date, venue, description.
                Stff_Vnts_Adapter adapter = new Stff_Vnts_Adapter(getActivity(), listEventSubject, listEventTime, listEventDate, listVenue, listDiscription);
                libNewArr.setAdapter(adapter);
                tvMsg.setVisibility(View.INVISIBLE);
            }
        }
    }

}
