/*
 * Shows a paged list of library new arrivals for one month, with a picker for other months.
 * onCreate styles the window and then calls initalize and loadData. loadData starts
 * AsyncTaskHelper, which fills listMonth and then chains an AsyncTaskHelper2 request for the
 * current month at offset 0. Each AsyncTaskHelper2 rebuilds five parallel lists, binds them to the
 * RecyclerView and decides whether Prev and Next are visible. The month picker and the Prev/Next
 * taps change the shared recNo, strMonth and strYear state and start a new AsyncTaskHelper2. The
 * async flag blocks paging while a page load is in flight.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.NewArrivalDetail;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibNewArrival extends Activity implements View.OnClickListener {
    /**
     * Record offset sent as the last plain path segment of each arrivals request. It moves in
     * steps of 25, one page, and a value of 0 hides Prev.
     */
    private int recNo = 0;
    /**
     * Set false when a page comes back empty or as "No Record Found". Next only advances while
     * this is true.
     */
    boolean isDataAvailable = true;
    /**
     * Becomes 1 when an AsyncTaskHelper2 is constructed and returns to 0 at the end of its
     * onPostExecute. Prev and Next ignore taps unless it is 0.
     */
    private int async = 0;
    TextView prev, next;
    private RecyclerView libNewArr;
    /**
     * Parallel lists in which index i of each describes the same book. Every AsyncTaskHelper2
     * constructor replaces all five with new lists.
     */
    private ArrayList<String> listACCNO;
    private ArrayList<String> listRequestDate;
    private ArrayList<String> listTitle;
    private ArrayList<String> listAuthor;
    private ArrayList<String> listlanguagename;
    /**
     * Month labels taken from the "MonthYear" field. showDialog reads the first three characters
     * as the month and the last four as the year.
     */
    private ArrayList<String> listMonth;
    /**
     * Month of the page on screen: strMonth holds two digits and strYear four. Concatenated, they
     * form the MMyyyy segment of every arrivals URL, so paging stays on that month.
     */
    private String strYear, strMonth;
    private ImageView tvMsg;

    DisplayMetrics dm;
    LinearLayout layoutChangeWidth;
    private UtilInterface utilObj;
    /**
     * Kept so that onDestroy can cancel the month-list request and dismiss its dialog.
     */
    private AsyncTaskHelper monthRequest;
    /**
     * Most recent arrivals task. Creating a new AsyncTaskHelper2 cancels the one stored here.
     */
    private AsyncTaskHelper2 eventRequest;
    SharedPreferences loginRetrieve;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_arrivall);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // setStatusBarColor exists only from API 21. The two branches differ only in the colour
        // resource chosen by UserTypeID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Singlton.getInstance().UserTypeID == 3) {
                Window window = LibNewArrival.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(LibNewArrival.this, R.color.stts_prnt));
                RelativeLayout backgroungColor = (RelativeLayout) findViewById(R.id.background);
                backgroungColor.setBackgroundColor(Color.WHITE);
            } else {
                Window window = LibNewArrival.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(LibNewArrival.this, R.color.Statusbar));
                RelativeLayout backgroungColor = (RelativeLayout) findViewById(R.id.background);
                backgroungColor.setBackgroundColor(Color.WHITE);
            }
        }
        // initalize must run before loadData, because the task callbacks use libNewArr, tvMsg,
        // prev and next.
        initalize();
        loadData();
    }

    private void initalize() {
        this.loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        TextView txtTitle = (TextView) findViewById(R.id.tvWelcome);
        libNewArr = (RecyclerView) findViewById(R.id.listNewArriawal);
        // A vertical, non-reversed layout lists the arrivals top to bottom.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(mLayoutManager);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
        ViewGroup.LayoutParams params = layoutChangeWidth.getLayoutParams();
        // Sets the width to three quarters of the screen using integer halves and quarters. For
        // example, 1080 px gives 540 + 270 = 810 px.
        params.width = (dm.widthPixels / 2) + (dm.widthPixels / 4);
        layoutChangeWidth.setLayoutParams(params);

        // Typefaces come from bundled assets. The glyph fonts draw the icon-style text on the
        // navigation buttons and on the header icon.
        Typeface tf = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface fonts = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        TextView btnBack = (TextView) findViewById(R.id.btnback);
        TextView home = (TextView) findViewById(R.id.btnHome);
        next = (TextView) findViewById(R.id.assignmentbtnNext);
        prev = (TextView) findViewById(R.id.assignmentBtnPrev);
        prev.setTypeface(fonts);
        txtTitle.setTypeface(tf);
        prev.setTextColor(Color.WHITE);
        next.setTypeface(fonts);
        next.setTextColor(Color.WHITE);
        home.setTypeface(font);
        home.setTextColor(Color.WHITE);
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        TextView icon = (TextView) findViewById((R.id.icon));
        icon.setText("\ue0e8");
        icon.setTypeface(font2);

        btnBack.setTypeface(fonts);
        btnBack.setTextColor(Color.WHITE);
        txtTitle.setText("New Arrivals");
        RelativeLayout relHeader = (RelativeLayout) findViewById(R.id.header);
        final ImageView logo = (ImageView) findViewById(R.id.headerTextLogin11);
        logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        final TextView searchLibrary = (TextView) findViewById(R.id.headerTextLogin1);
        searchLibrary.setVisibility(View.GONE);
        RelativeLayout relBottom = (RelativeLayout) findViewById(R.id.relBottom);

        Button lang = (Button) findViewById(R.id.btnLibLanguage);
        // UserTypeID 3 gets a different header and footer colour. Only the other branch gives the
        // month button the black_border background.
        if (Singlton.getInstance().UserTypeID == 3) {
            relHeader.setBackgroundColor(Color.parseColor("#018740"));
            relBottom.setBackgroundColor(Color.parseColor("#018740"));
            home.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            home.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            txtTitle.setTextColor(Color.WHITE);
            icon.setTextColor(Color.WHITE);
            logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        } else {
            relHeader.setBackgroundColor(Color.parseColor("#35719E"));
            relBottom.setBackgroundColor(Color.parseColor("#35719E"));
            logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            home.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            home.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            txtTitle.setTextColor(Color.WHITE);
            icon.setTextColor(Color.WHITE);
            lang.setBackground(getResources().getDrawable(R.drawable.black_border));
        }
        // Tapping the logo opens a fixed web page in whatever app handles ACTION_VIEW.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-vendor.example"));
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Without a login token, no request is made and the session-expired alert is shown
        // instead.
        if (Singlton.getInstance().logintoken != null) {
            // command to get month list
            String dataApi8 = utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart);
            String url8 = Singlton.getInstance().BaseUrl +
                    "restserviceimpl.svc/jgetattmont/" + Singlton.getInstance().StudentID + "/"
                    + Singlton.getInstance().AcaStart + "/" + dataApi8;
            // The month request starts only when the network check returns 1. Otherwise an alert
            // is shown and listMonth stays null.
            if (utilObj.checkingNetworkConncetion(LibNewArrival.this) == 1) {
                monthRequest = new LibNewArrival.AsyncTaskHelper(url8);
                monthRequest.execute();
            } else {
                utilObj.intenetAlert(LibNewArrival.this);
            }
        } else
            ApplicationUtils.alertSessionExpire(LibNewArrival.this);
    }

    private void showDialog(final ArrayList<String> item, final Button category) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setTitle("Select Month");
        // The dialog lists the labels in order, so item1 indexes straight into the same list.
        builder.setItems(item.toArray(new CharSequence[item.size()]), new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item1) {
                        if (Singlton.getInstance().logintoken != null) {
                            // Each label must be at least four characters long and start with an
                            // upper-case three-letter month. A label starting with "SEP" gives
                            // month 9, which is padded to "09" below.
                            strYear = item.get(item1).substring(item.get(item1).length() - 4);
                            strMonth = item.get(item1).substring(0, 3);
                            int m1 = month(strMonth);
                            // Pads single-digit months so the URL segment is always MMyyyy: 9
                            // becomes "09", while 11 stays "11".
                            if (m1 < 10) {
                                strMonth = "0" + String.valueOf(m1);
                            } else strMonth = String.valueOf(m1);
                            category.setText(item.get(item1));
                            // The arrivals request is keyed by idpost rather than StudentID. The
                            // offset 0 is appended both in plain form and inside the encrypted
                            // segment.
                            String d = utilObj.encrypt(Singlton.getInstance().idpost + "|"
                                    + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|0");
                            String url2 = Singlton.getInstance().BaseUrl +
                                    "restserviceimpl.svc/jgetlibarrival/" + Singlton.getInstance().idpost + "/"
                                    + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/0" + "/" + d;
                            // A new month restarts paging at the first page, so Prev is hidden
                            // when the results arrive.
                            recNo = 0;
                            new LibNewArrival.AsyncTaskHelper2(url2).execute();
                        } else {
                            ApplicationUtils.alertSessionExpire(LibNewArrival.this);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Case-sensitive lookup from a three-letter abbreviation to a month number. "JAN" and any
     * unmatched text, including lower case, fall through to 1.
     */
    private int month(String strMonth) {
        switch (strMonth) {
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
            case "MAR":
                return 3;
            case "FEB":
                return 2;
            default:
                return 1;
        }

    }

    /**
     * Loads the month list for the picker, then chains into the arrivals request for the current
     * month.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            super();
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            // listMonth becomes non-null here, so the month button can open a picker (possibly
            // empty) once this task has been created.
            listMonth = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            // Create a new progress dialog
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(LibNewArrival.this,
                            android.R.style.Theme_DeviceDefault));
            // The user can dismiss the spinner, but the request still runs and onPostExecute still
            // continues the chain.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object, result stays empty, and parsing is skipped by the length
            // check below.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null or empty response leaves listMonth empty, but the current-month arrivals
            // request is still made.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String month = (jsonobject.getString("MonthYear"));
                        listMonth.add(month);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the failure stay, and this message is shown briefly
                    // instead of being offered in the month picker.
                    Toast.makeText(LibNewArrival.this, "Could not connect to Database", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // The current month formatted as MMyyyy serves both as strMonth/strYear, which Prev
            // and Next reuse, and as the date segment of the first request.
            SimpleDateFormat m = new SimpleDateFormat("MMyyyy", Locale.getDefault());
            String date = m.format(new Date());
            // Characters 0–1 are the month and characters 2–5 the year of the six-character
            // string.
            strMonth = date.substring(0, 2);
            strYear = date.substring(2, 6);
            // This spinner is dismissed before AsyncTaskHelper2 shows its own spinner.
            dialog.dismiss();
            // The token is checked again before each request. Without it, the session-expired
            // alert replaces the arrivals load.
            if (Singlton.getInstance().logintoken != null) {
                //code to get new arrival details of the current month by default
                String d = utilObj.encrypt(Singlton.getInstance().idpost + "|"
                        + Singlton.getInstance().AcaStart + "|" + date + "|0");
                String url2 = Singlton.getInstance().BaseUrl +
                        "restserviceimpl.svc/jgetlibarrival/" + Singlton.getInstance().idpost + "/"
                        + Singlton.getInstance().AcaStart + "/" + (date) + "/0" + "/" + d;
                new LibNewArrival.AsyncTaskHelper2(url2).execute();
            } else {
                ApplicationUtils.alertSessionExpire(LibNewArrival.this);
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches one page of arrivals for the month and offset encoded in its URL, then updates the
     * list and the paging buttons.
     */
    public class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper2(String url) {
            super();
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            // The lists are reset at construction, not in onPreExecute, so the fields refer to
            // empty lists as soon as a load is requested.
            listACCNO = new ArrayList<>();
            listRequestDate = new ArrayList<>();
            listTitle = new ArrayList<>();
            listAuthor = new ArrayList<>();
            listlanguagename = new ArrayList<>();
            async = 1;
            // A cancelled AsyncTask receives onCancelled instead of onPostExecute. As a result,
            // only the newest task binds results.
            if (eventRequest != null) {
                eventRequest.cancel(true);
            }
            eventRequest = this;
        }

        @Override
        protected void onPreExecute() {
            // Create a new progress dialog
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(LibNewArrival.this,
                            android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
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
            // Every element needs all five keys. A missing key throws JSONException, which is
            // printed, and rows added before the throw stay in the lists.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String accno = (jsonobject.getString("AccNo"));
                        listACCNO.add(accno);
                        String date = (jsonobject.getString("AccDate"));
                        listRequestDate.add(date);
                        String title = jsonobject.getString("Title");
                        listTitle.add(title);
                        String author = (jsonobject.getString("Authors"));
                        listAuthor.add(author);
                        String languagename = (jsonobject.getString("LanguageName"));
                        listlanguagename.add(languagename);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            // The adapter is bound before the emptiness check, so the list always reflects this
            // response.
            dialog.dismiss();
            tvMsg.setVisibility(View.GONE);
            NewArrivalDetail adapter = new NewArrivalDetail(LibNewArrival.this, listTitle,
                    listACCNO, listRequestDate, listAuthor, listlanguagename);
            libNewArr.setAdapter(adapter);
            //code for next and prev buttons
            if (listACCNO.size() == 0
                    || listACCNO.get(0).equals("No Record Found")) {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);
                // On an empty later page, Prev stays visible so the user can go back. On the first
                // page, both buttons are hidden.
                if (recNo == 0) {
                    prev.setVisibility(View.GONE);
                    next.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                }
            } else {
                isDataAvailable = true;
                next.setVisibility(View.GONE);
                if (recNo == 0) {
                    prev.setVisibility(View.GONE);
                } else {
                    prev.setVisibility(View.VISIBLE);
                }
                // Only a full page of exactly 25 rows, the same step that onClick uses, shows
                // Next. For example, 25 rows show Next and 24 rows hide it.
                if (listACCNO.size() == 25) {
                    next.setVisibility(View.VISIBLE);
                }
                tvMsg.setVisibility(View.GONE);
                libNewArr.setVisibility(View.VISIBLE);
                libNewArr.setAdapter(adapter);
                super.onPostExecute(aVoid);
            }
            // Clearing the flag lets Prev and Next start the next request.
            async = 0;
        }
    }

    /**
     * Splits on single spaces, skips empty pieces, proper-cases each word and adds a trailing
     * space after every word. For example, "hELLO  world" becomes "Hello World ", and "" stays "".
     */
    static String toCamelCase(String s) {
        String[] parts = s.split(" ");
        String camelCaseString = "";
        for (String part : parts) {
            if (part.length() != 0) {
                camelCaseString = camelCaseString + toProperCase(part) + " ";
            }
        }
        return camelCaseString;
    }

    /**
     * Upper-cases the first character and lower-cases the rest. The input must be non-empty, and
     * toCamelCase guarantees that by skipping empty parts.
     */
    static String toProperCase(String s) {
        if (s.length() == 1) {
            return s.substring(0, 1).toUpperCase();
        } else {
            return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLibLanguage:
                // listMonth stays null until an AsyncTaskHelper is created, for example when the
                // network check failed. In that case the tap does nothing.
                if (listMonth != null) {
                    showDialog(listMonth, (Button) v);
                }
                break;
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnHome:
                // Clears the task stack and starts Parent_MainPage as a fresh task before closing
                // this screen.
                Intent intentHome = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                intentHome.addCategory(Intent.CATEGORY_HOME);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intentHome);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    if (async == 0) {
                        // Prev does nothing on the first page. Otherwise it steps back one page,
                        // for example from 50 to 25, and reloads with the same month.
                        if (recNo != 0) {
                            recNo -= 25;
                            String d = utilObj.encrypt(Singlton.getInstance().idpost + "|"
                                    + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|" + recNo);
                            String url2 = Singlton.getInstance().BaseUrl +
                                    "restserviceimpl.svc/jgetlibarrival/" + Singlton.getInstance().idpost + "/"
                                    + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/" + recNo + "/" + d;
                            AsyncTaskHelper2 asyncTaskHelper = new AsyncTaskHelper2(url2);
                            asyncTaskHelper.execute();
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(LibNewArrival.this);
                }
                break;
            case R.id.assignmentbtnNext:
                if (Singlton.getInstance().logintoken != null) {
                    // Next advances only when no load is running and the last page had data. For
                    // example, the offset goes from 0 to 25.
                    if (async == 0)
                        if (isDataAvailable) {
                            recNo = recNo + 25;

                            String d = utilObj.encrypt(Singlton.getInstance().idpost + "|"
                                    + Singlton.getInstance().AcaStart + "|" + strMonth + strYear + "|" + recNo);
                            String url2 = Singlton.getInstance().BaseUrl +
                                    "restserviceimpl.svc/jgetlibarrival/" + Singlton.getInstance().idpost + "/"
                                    + Singlton.getInstance().AcaStart + "/" + strMonth + strYear + "/" + recNo + "/" + d;
                            AsyncTaskHelper2 asyncTaskHelper = new AsyncTaskHelper2(url2);
                            asyncTaskHelper.execute();

                        }
                } else {
                    ApplicationUtils.alertSessionExpire(LibNewArrival.this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the month-list task is cancelled here. Its spinner is dismissed if still showing,
        // so no dialog outlives the activity's window.
        if (monthRequest != null) {
            monthRequest.cancel(true);
            if (monthRequest.dialog != null && monthRequest.dialog.isShowing()) {
                monthRequest.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The pull_in/pull_out transition is applied when leaving, the same as for the back
        // button.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
}
