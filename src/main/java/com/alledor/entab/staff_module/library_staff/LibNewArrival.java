/*
 * Shows a paged list of library new arrivals for a chosen month. onCreate builds the screen and
 * calls loadData, which checks the session token and the network before running AsyncTaskHelper to
 * fetch the month list. Its onPostExecute fills listMonth, sets strMonth and strYear to the
 * current month and starts AsyncTaskHelper2 for the first page. Each AsyncTaskHelper2 fetches one
 * page at offset recNo, fills the shared record lists and binds them to the RecyclerView through a
 * PreviousRequestDetail adapter. Next, Prev and the month picker each build a jgetlibarrival
 * request from strMonth, strYear and recNo, while the async and isDataAvailable fields gate
 * paging.
 */
package com.alledor.entab.staff_module.library_staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class LibNewArrival extends Activity implements View.OnClickListener {

    TextView btnNext,btnPrev;
    private Typeface typeface1;
    Button btnLibLanguage;
    SharedPreferences loginRetrieve;
    private UtilInterface utilObj;
    /**
     * Parallel lists holding one entry per returned record at the same index; each
     * AsyncTaskHelper2 replaces them with new empty lists in its constructor before it fills them.
     */
    private ArrayList<String> listACCNO,listRequestDate,listTitle,listAuthor,otherDetail,listLanguage, reserveStatusList;
    /**
     * Month labels offered by the month picker; null until an AsyncTaskHelper is constructed, so
     * the picker cannot open before then.
     */
    private ArrayList<String> listMonth;
    /**
     * The latest page request; a new AsyncTaskHelper2 cancels the one stored here so only the
     * newest page is bound.
     */
    private AsyncTaskHelper2 eventRequest;
    DisplayMetrics dm;
    LinearLayout layoutChangeWidth;
    private RecyclerView libNewArr;
    private ImageView tvMsg;
    /**
     * Month as two digits and year as four; joined month first, they form the period segment of
     * each page request and of its token.
     */
    private String strMonth, strYear;
    /**
     * Offset of the current page, moving in steps of 25; it is 0 on the first page, which hides
     * Prev.
     */
    private int recNo = 0;
    /**
     * Set false when a page comes back empty or with the No Record Found marker, which stops Next
     * from advancing further.
     */
    boolean isDataAvailable = true;
    /**
     * 1 while a page request is running and 0 once its results are bound; Next and Prev do nothing
     * while it is 1.
     */
    private int async = 0;
    private ProgressBar progressBar1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_arrival1);
        // utilObj must be set before loadData, which uses it to encrypt the token and to check the
        // network.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initalize();
        loadData();
    }

    /**
     * Finds the views, applies icon fonts and colours, wires Next and Prev to onClick and sizes
     * the header layout.
     */
    private void initalize(){
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        TextView tvWelcome = findViewById(R.id.tvWelcome);
        libNewArr = findViewById(R.id.listNewArriawal);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        libNewArr.setLayoutManager(llm);
        tvMsg = findViewById(R.id.tvStatusMsg);
        btnLibLanguage = findViewById(R.id.btnLibLanguage);
        Calendar c = Calendar.getInstance();
        String strMonth = String.valueOf(c.get(Calendar.MONTH) + 1),
                strDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        if((strMonth.length()<2)){
            strMonth = "0"+strMonth;
        }
        if((strDay.length()<2)){
            strDay = "0"+strDay;
        }
        // Uses the default locale, so the month button shows the abbreviated month name, a comma
        // and the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        btnLibLanguage.setText(sdf.format(c.getTime())+","+c.get(Calendar.YEAR));

        TextView btnHome = findViewById(R.id.btnHome);
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnHome.setTypeface(font);
        btnHome.setTextColor(Color.WHITE);

        TextView btnBack = findViewById(R.id.btnback);
        //set icon to button
        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnBack.setTypeface(font1);
        btnBack.setTextColor(Color.WHITE);

        tvMsg.setVisibility(View.GONE);

        TextView btnNo = findViewById(androidx.media.R.id.icon);
        typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        btnNo.setTypeface(typeface1);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setTypeface(font1);
        btnPrev.setTypeface(font1);
        btnPrev.setTextColor(Color.WHITE);
        btnNext.setTextColor(Color.WHITE);
        btnNext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutChangeWidth =  findViewById(R.id.layoutChangeWidth);
        ViewGroup.LayoutParams params = layoutChangeWidth.getLayoutParams();
        // Width is three quarters of the screen, with each part rounded down: 1080 pixels gives
        // 540 + 270 = 810.
        params.width = dm.widthPixels/2 + dm.widthPixels/4 ;
        layoutChangeWidth.setLayoutParams(params);

        progressBar1 = findViewById(R.id.progressBar1);

        tvWelcome.setText("New Arrival");
        RelativeLayout layoutBack = findViewById(R.id.back);
        layoutBack.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
    }

    /**
     * Starts the month-list request only when a login token exists and the network check returns
     * 1; otherwise it shows the no-network alert or the session-expired alert, and nothing is
     * loaded.
     */
    private void loadData(){
        if (Singlton.getInstance().logintoken != null) {
            //call async-task
            String token = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart);
            // The token encrypts the same two values that appear in the path, joined by '|'.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetattmont/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/"+token;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskHelper(url, this).execute();
            }else {
                utilObj.intenetAlert(this);
            }
        }else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Lists the month labels; on a choice it rebuilds strMonth and strYear from the label, shows
     * the label on the button and requests the first page of that month.
     */
    private void showDialog(final ArrayList<String> item, final Button category) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,5);
        builder.setTitle("Select Month");
        builder.setItems(item.toArray(new CharSequence[item.size()]),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Singlton.getInstance().logintoken != null) {
                            // The label must start with an upper-case three-letter month and end
                            // with a four-digit year: SEP ... YYYY gives strYear YYYY and, through
                            // month, strMonth 09.
                            strYear = item.get(which).substring(item.get(which).length() - 4);
                            strMonth = item.get(which).substring(0, 3);
                            int mnth = month(strMonth);
                            if (mnth < 10) {
                                strMonth = "0" + String.valueOf(mnth);
                            } else {
                                strMonth = String.valueOf(mnth);
                            }
                            category.setText(item.get(which));
                            //call async-task
                            String token = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|" + 0);
                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetlibarrival/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/" + 0 + "/" + token;
                            // Reset before the request so the new month starts at its first page
                            // and the result hides Prev.
                            recNo = 0;
                            new AsyncTaskHelper2(url, LibNewArrival.this).execute();
                        }else {
                            ApplicationUtils.alertSessionExpire(LibNewArrival.this);
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps an upper-case three-letter month to 1 through 12; any other text, including mixed case
     * such as Sep, falls through and returns 1.
     */
    private int month(String month_name) {
        int month = 1;
        switch (month_name) {
            case "JAN":
                month = 1;
                break;
            case "FEB":
                month = 2;
                break;
            case "MAR":
                month = 3;
                break;
            case "APR":
                month = 4;
                break;
            case "MAY":
                month = 5;
                break;
            case "JUN":
                month = 6;
                break;
            case "JUL":
                month = 7;
                break;
            case "AUG":
                month = 8;
                break;
            case "SEP":
                month = 9;
                break;
            case "OCT":
                month = 10;
                break;
            case "NOV":
                month = 11;
                break;
            case "DEC":
                month = 12;
                break;
        }
        return month;
    }

    /**
     * Splits on single spaces, drops empty parts caused by repeated spaces and proper-cases each
     * word: 'the  GREAT book' becomes 'The Great Book ' with a trailing space.
     */
    static String toCamelCase(String s) {
        String[] parts = s.split(" ");
        String camelCaseString = "";
        for (String part : parts) {
            // Skipping empty parts matters because toProperCase reads the first character and
            // would throw on an empty string.
            if (part.length() != 0) {
                camelCaseString = camelCaseString + toProperCase(part) + " ";
            }
        }
        return camelCaseString;
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so 'aBC' gives 'Abc'; the caller
     * must pass a non-empty string.
     */
    static String toProperCase(String s) {
        if (s.length() == 1) {
            return s.substring(0, 1).toUpperCase();
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnNext:
                if (Singlton.getInstance().logintoken != null) {
                    // Next advances only when no page request is running and the last page had
                    // data, so repeated taps cannot skip pages or run past the end.
                    if ((async == 0) && (isDataAvailable)) {
                        // The offset moves before the request: from 0, one tap asks for offset 25
                        // and a second for 50.
                        recNo = recNo + 25;
                        //call async-task
                        String token = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|" + recNo);
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetlibarrival/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/" + recNo + "/" + token;
                        new AsyncTaskHelper2(url, LibNewArrival.this).execute();
                    }
                }else {
                    ApplicationUtils.alertSessionExpire(this);
                }
                break;
            case R.id.btnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    // Prev is ignored on the first page; from 50 it requests 25, then 0.
                    if ((async == 0) && (recNo != 0)) {
                        recNo = recNo - 25;
                        //call async-task
                        String token = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|" + recNo);
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetlibarrival/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/" + recNo + "/" + token;
                        new AsyncTaskHelper2(url, LibNewArrival.this).execute();
                    }
                }else {
                    ApplicationUtils.alertSessionExpire(this);
                }
                break;
            case R.id.btnLibLanguage:
                Button btnCategory = (Button) v;
                // listMonth is null until the month request starts, so the picker does nothing
                // before then.
                if (listMonth != null) {
                    showDialog(listMonth, btnCategory);
                }
                break;
            case R.id.btnHome:
                // Returns to Staff_Mainpage, clearing the activities above it if it is already in
                // the task, and then closes this screen.
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Fetches the month list behind a cancellable spinner dialog, then chains into the first page
     * request.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        String url = "", result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelper(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Created here on the UI thread, so listMonth is non-null and empty until the response
            // is parsed; the picker shows an empty list in that window.
            listMonth = new ArrayList<>();
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(LibNewArrival.this);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object, result stays empty and onPostExecute skips parsing.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response leaves listMonth empty, but the first page is still requested.
            if (result.length() != 0 && !result.equals(null)) {
                try {
                    JSONArray ar = new JSONArray(result);
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        listMonth.add(obj.getString("MonthYear"));
                    }
                } catch (JSONException e) {
                    // On a parse failure this text is shown briefly instead of being offered in
                    // the picker.
                    Toast.makeText(LibNewArrival.this, "Could not connect to Database", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // Formats the current month as 'MM yyyy', for example '07 YYYY', where characters 0 to
            // 1 are the month and 3 to 6 the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM yyyy", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());
            strMonth = currentDateandTime.substring(0, 2);
            // skip the space between month and year
            strYear = currentDateandTime.substring(3, 7);
            progressBar1.setVisibility(View.GONE);

            if (Singlton.getInstance().logintoken != null) {
                //call async-task
                String token = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|" + 0);
                // This first page request sends month and year joined, like the other requests.
                // The token and the URL carry the same text.
                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetlibarrival/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/" + "0" + "/" + token;
                new AsyncTaskHelper2(url, LibNewArrival.this).execute();
            }else {
                ApplicationUtils.alertSessionExpire(LibNewArrival.this);
            }
            // The spinner is dismissed only after the page request has started, so it and the
            // progress bar overlap briefly.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches one page of new arrivals from the given URL and binds it to the list. It must be
     * constructed on the UI thread, because construction resets the shared lists, shows the
     * progress bar, sets async to 1 and cancels the previous page request.
     */
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {

        String url = "", result = "";
        Connection con;

        public AsyncTaskHelper2(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listACCNO = new ArrayList<>();
            listRequestDate = new ArrayList<>();
            listTitle = new ArrayList<>();
            listAuthor = new ArrayList<>();
            otherDetail = new ArrayList<>();
            listLanguage = new ArrayList<>();
            reserveStatusList = new ArrayList<>();
            progressBar1.setVisibility(View.VISIBLE);
            async = 1;
            if (eventRequest != null) {
                // A cancelled AsyncTask does not run onPostExecute, so the older request cannot
                // bind its data over the lists created just above.
                eventRequest.cancel(true);
            }
            eventRequest = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A non-JSON response is caught and logged; records added before the failing one are
            // kept.
            if (result.length() != 0 && !result.equals(null)) {
                try {
                    JSONArray ar = new JSONArray(result);
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        listACCNO.add(obj.getString("AccNo"));
                        listRequestDate.add(obj.getString("AccDate"));
                        // Titles and authors are proper-cased word by word, so each value ends
                        // with a trailing space.
                        listTitle.add(toCamelCase(obj.getString("Title")));
                        listAuthor.add(toCamelCase(obj.getString("Authors")));
                        listLanguage.add(obj.getString("LanguageName"));
                        reserveStatusList.add(obj.getString("ReserveStatus"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The adapter is bound even when the lists are empty, which clears the previous page
            // from the view.
            PreviousRequestDetail custom = new PreviousRequestDetail(typeface1, LibNewArrival.this,"#9A9A00", listTitle, listACCNO,listRequestDate,listAuthor,otherDetail,listLanguage, reserveStatusList);
            libNewArr.setAdapter(custom);
            // A first AccNo of 'No Record Found' is treated the same as an empty response.
            if ((listACCNO.size() != 0) && !(listACCNO.get(0).equals("No Record Found"))) {
                isDataAvailable = true;
                findViewById(R.id.btnNext).setVisibility(View.VISIBLE);

                // Prev is hidden at offset 0 because there is no earlier page.
                if (recNo == 0) {
                    findViewById(R.id.btnPrev).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.btnPrev).setVisibility(View.VISIBLE);
                }
                libNewArr.setVisibility(View.VISIBLE);
                libNewArr.setAdapter(custom);

                super.onPostExecute(aVoid);
                tvMsg.setVisibility(View.GONE);
            } else {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);
                Log.d("recNo", "" + recNo);
                // Past the last page Prev stays visible so the user can step back; at offset 0
                // both buttons hide and only the status image shows.
                if (recNo == 0) {
                    findViewById(R.id.btnPrev).setVisibility(View.GONE);
                    findViewById(R.id.btnNext).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.btnPrev).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnNext).setVisibility(View.GONE);
                }
            }
            progressBar1.setVisibility(View.GONE);
            // Cleared last, after the views are updated, which lets Next and Prev fire again.
            async = 0;
            super.onPostExecute(aVoid);
        }
    }

}
