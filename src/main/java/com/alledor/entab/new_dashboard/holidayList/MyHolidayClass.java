/*
 * Activity that shows the holiday list. onCreate sets the layout, gets the util service and styles
 * the header: it hides the header pieces this screen does not use and colours the status bar on
 * Lollipop and later. It wires home and back to close the screen, then calls loadData. If a login
 * token exists and the network check returns 1, loadData runs AsyncTaskHelper, which posts the
 * Singlton StudentID and AcaStart values to the holiday endpoint. The task resets the two lists,
 * fetches the response in the background, and parses a JSON object with Result and HolidayList
 * fields. It then hands the lists to HolidayAdapter or shows the empty-state image.
 */
package com.alledor.entab.new_dashboard.holidayList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHolidayClass extends Activity {

    RelativeLayout header;
    private RecyclerView resultList;
    private UtilInterface utilObj;
    private ImageView tvMsg;
    ProgressBar progressBar1;

    /**
     * Dates and remarks are matched by index. Each task's constructor replaces both lists, and the
     * adapter receives them by reference.
     */
    private ArrayList<String> listCalenderDate;
    private ArrayList<String> listCalenderRemarks;
    HolidayAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holidaylist);
        // Must be set before loadData, which calls checkingNetworkConncetion on it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize();
        loadData();
    }

    private void initialize() {
        // Each typeface is read from the assets folder, and createFromAsset throws if a file is
        // missing.
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(), "pt_bold.ttf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        TextView serialNo = (TextView) findViewById(R.id.serial_number);
        TextView tvName = (TextView) findViewById(R.id.name_student);
        TextView tvSection = (TextView) findViewById(R.id.section_class);

        tvWelcome.setText("Holiday List");
        serialNo.setTypeface(font3);
        tvName.setTypeface(font3);
        tvSection.setTypeface(font3);
        tvWelcome.setTypeface(font2);
        resultList = (RecyclerView) findViewById(R.id.gvfee);
        LinearLayoutManager layoutmanger = new LinearLayoutManager(MyHolidayClass.this, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutmanger);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        // The status image stays hidden until a load produces no rows.
        tvMsg.setVisibility(View.GONE);
        TextView circle_innit = (TextView) findViewById(R.id.circle_mail);
        circle_innit.setVisibility(View.GONE);
        progressBar1 = (ProgressBar) findViewById(R.id.pBar);
        header = (RelativeLayout) findViewById(R.id.header);

        RelativeLayout headerBG = (RelativeLayout) findViewById(R.id.header);
        ImageView headerLogo = (ImageView) findViewById(R.id.headerTextLogin11);
        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        main.setBackgroundColor(Color.WHITE);
        TextView headerText = (TextView) findViewById(R.id.headerTextLogin1);
        headerText.setVisibility(View.GONE);
        RelativeLayout kkk = (RelativeLayout) findViewById(R.id.kkk);
        kkk.setVisibility(View.GONE);
        LinearLayout ll = (LinearLayout) findViewById(R.id.header_lay);
        ll.setVisibility(View.GONE);
        LinearLayout llgo = (LinearLayout) findViewById(R.id.btnLogin11);
        llgo.setBackgroundColor(Color.parseColor("#35719E"));
        TextView home = (TextView) findViewById(R.id.btnHome);
        TextView back = (TextView) findViewById(R.id.btnback);
        TextView icondown = (TextView) findViewById(R.id.icon);

        home.setTypeface(font1);
        back.setTypeface(font4);
        icondown.setTypeface(font);

        headerLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo222));
        llgo.setBackgroundColor(Color.parseColor(("#35719E")));
        home.setTextColor(Color.WHITE);
        icondown.setTextColor(Color.WHITE);

        // setStatusBarColor exists from API 21. The bar's background is only drawn when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent status flag is cleared.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            Window window = MyHolidayClass.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(MyHolidayClass.this, R.color.Statusbar));// set status background
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        back.setTextColor(Color.WHITE);
        headerBG.setBackgroundColor(Color.parseColor(("#35719E")));
        tvWelcome.setTextColor(Color.WHITE);
        // The logo opens a web address with ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app on the device can handle it.
        headerLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(i);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish so the closing uses the
                // pull_in and pull_out animations instead of the default one.
                finish();
                overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
            }

        });
    }

    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String postUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostHolidayList1";
            // Unlike the news request, this body has no leading space; for example, StudentID 42
            // and AcaStart "X" give "42/X".
            String postdata = Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;
            // Only a return value of 1 counts as connected; any other value shows the internet
            // alert.
            if (utilObj.checkingNetworkConncetion(MyHolidayClass.this) == 1) {
                new AsyncTaskHelper(postUrl, postdata).execute();
            } else {
                utilObj.intenetAlert(MyHolidayClass.this);
            }
        }else {
            ApplicationUtils.alertSessionExpire(MyHolidayClass.this);
        }
    }

    /**
     * Runs in AsyncTask order: the constructor and onPreExecute run on the UI thread,
     * doInBackground makes the post, and onPostExecute builds the adapter on the UI thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url, result = "", postdata;
        Connection con;

        public AsyncTaskHelper(String url, String postdata) {

            this.url = url;
            this.postdata = postdata;
            // The lists are replaced on the UI thread before execute, so every load starts empty.
            progressBar1.setVisibility(View.GONE);
            listCalenderDate=new ArrayList<>();
            listCalenderRemarks=new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(MyHolidayClass.this, android.R.style.Theme_DeviceDefault));
            // The user can cancel the spinner with back, but the task still finishes and updates
            // the views.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The connection is looked up on the background thread. If it is null, result stays ""
            // and onPostExecute takes the empty branch.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A non-empty response is parsed; an empty one goes straight to the empty-state branch
            // at the end.
            if (result.length() != 0) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String message = jsonObj.getString("Result");
                    // matches treats "OK" as a whole-string regex, so only the exact,
                    // case-sensitive value "OK" loads rows.
                    if (message.matches("OK")) {
                        // getJSONArray throws JSONException when HolidayList is missing, and the
                        // catch below absorbs it, leaving the lists empty.
                        JSONArray jArray = jsonObj.getJSONArray("HolidayList");
                        if (jArray != null && jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObject = jArray.getJSONObject(i);
                                // CalendarDate is kept as raw text; HolidayAdapter extracts the
                                // millis from it when binding.
                                listCalenderDate.add(jObject.getString("CalendarDate"));
                                listCalenderRemarks.add(jObject.getString("CalendarRemarks"));

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar1.setVisibility(View.GONE);
                adapter = new HolidayAdapter(MyHolidayClass.this, listCalenderDate,listCalenderRemarks);
                // The empty state is shown when nothing was parsed, or when the first date text is
                // one of these two status strings.
                if (listCalenderDate.size() == 0 || listCalenderDate.get(0).equals("Invalid Request") || listCalenderDate.get(0).equals("No Record Found")) {
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                }
                else {

                    resultList.setVisibility(View.VISIBLE);
                    resultList.setAdapter(adapter);
                    tvMsg.setVisibility(View.GONE);
                    dialog.dismiss();
                }
                dialog.dismiss();
                super.onPostExecute(aVoid);
            } else {
                dialog.dismiss();
                tvMsg.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }
        }
    }
}
