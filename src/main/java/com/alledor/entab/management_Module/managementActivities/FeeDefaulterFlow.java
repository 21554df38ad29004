/*
 * Shows head-wise fee amounts for one school in a list, after first settling which school to use.
 * init wires the header, footer and navigation, then calls schoolName, whose AsyncTaskName fetches
 * school names for Singlton's UID. A single school is loaded directly, while two or more open a
 * spinner popup through ShowSchools. Either path ends in loadData, whose AsyncTaskReturn fetches
 * the rows, stores them in FeeDetailModelArrayList and binds them to the list. Tapping a row opens
 * FeeClassWiseDetails with that row's getPay() value as the "ID" extra; the home button and a back
 * press both open a dashboard chosen by Singlton's UserTypeID.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.FeeDefaulterAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.management_Module.managementModel.FeeDetailModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDefaulterFlow extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rows from the last load that returned at least one row. The row click listener indexes this
     * list by position, and the adapter is built from the same list.
     */
    private ArrayList<FeeDetailModel> FeeDetailModelArrayList;
    /**
     * Rebuilt by each AsyncTaskName with a "-Select School-" placeholder at index 0, so its
     * indexes match the spinner positions in ShowSchools.
     */
    public ArrayList<SchoolNameModel> nameModelArrayList;
    private UtilInterface utilObj;
    Typeface chatTyepFace;
    PopupWindow popupWindow;
    public boolean userIntract = false;
    TextView chng_schl;
    /**
     * School id last chosen in the school flow and passed to loadData. It is static, so every
     * instance shares it and it can be read without an instance.
     */
    public static String callStatusId = "";
    private ListView listNewArriawal;
    private ImageView tvStatusMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_layouts);
        // setStatusBarColor exists only from API 21. It needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set and the translucent status flag cleared before the colour shows.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(),R.color.new_colorz_nv));
        }
        // Must be set before init, because init ends in schoolName, which calls utilObj for the
        // network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init();
    }

    // loading data
    @SuppressLint("NewApi")
    private void loadData(String schoollid)
    {        if (Singlton.getInstance().logintoken != null) {
        // Encrypts the same values that go into the URL path, joined by pipes; for schoollid "5"
        // the text before encryption is "5|<AcaStart>|0|0|HeadWise". The encrypted string is then
        // appended as the last path segment.
        String encrptParam = utilObj.encrypt(schoollid+ "|"+Singlton.getInstance().AcaStart+"|0|0|HeadWise");
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jFeeDefaulterDetails/"+schoollid+"/"+Singlton.getInstance().AcaStart+"/0/0/HeadWise/" + encrptParam;
        // Only a return of 1 counts as connected; any other value shows the internet alert, and no
        // request is made.
        if (utilObj.checkingNetworkConncetion(this) == 1) {
            new AsyncTaskReturn(url).execute();
        } else {
            utilObj.intenetAlert(this);
        }
    }else{
        ApplicationUtils.alertSessionExpire(this);
    }
    }

    //init fonts and objects
    private void init() {
        Typeface tf = Typeface.createFromAsset(FeeDefaulterFlow.this.getAssets(),"pt_semibold.ttf");
        Typeface tf1 = Typeface.createFromAsset(FeeDefaulterFlow.this.getAssets(), "untitled-font-4.ttf");
        Typeface tf2 = Typeface.createFromAsset(FeeDefaulterFlow.this.getAssets(), "untitled-font-2.ttf");
        chatTyepFace = Typeface.createFromAsset(FeeDefaulterFlow.this.getAssets(), "untitled-font-6.ttf");
        chng_schl=(TextView)findViewById(R.id.chng_schl);
        chng_schl.setTypeface(chatTyepFace);
        chng_schl.setOnClickListener(this);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        listNewArriawal=(ListView)findViewById(R.id.listNewArriawal);
        tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);
        header.setVisibility(View.VISIBLE);
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        footer.setVisibility(View.VISIBLE);
        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        header.setBackgroundColor(Color.parseColor("#dfc75d"));
        TextView txt = (TextView) findViewById(R.id.tvWelcome);
        txt.setTextColor(Color.BLACK);
        TextView tvmsg = (TextView) findViewById(R.id.tvIssuiDate);
        TextView tvtc = (TextView) findViewById(R.id.tvtc);
        TextView ticon = (TextView) findViewById(R.id.icon);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView btback = (TextView) findViewById(R.id.btnback);
        btnHome.setTextColor(Color.BLACK);
        btback.setTextColor(Color.BLACK);
        txt.setText("Fee Head Wise");
        txt.setTypeface(tf);
        ticon.setTypeface(chatTyepFace);
        ticon.setTextColor(Color.BLACK);
        btnHome.setTypeface(tf1);
        btback.setTypeface(tf2);
        CardView card_view = (CardView)findViewById(R.id.card_view);
        card_view.setVisibility(View.VISIBLE);
        tvmsg.setText("Head Name");
        tvtc.setText("Amount");
        txt.setTypeface(tf);
        RelativeLayout bck = (RelativeLayout) findViewById(R.id.back);
        ImageView image = (ImageView) findViewById(R.id.headerTextLogin11);
        image.setImageDrawable((getResources().getDrawable(R.drawable.logo)));
        // The on-screen back button only finishes this screen, while the hardware back press below
        // also opens a dashboard.
        btback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // UserTypeID 7 goes to PrincipalMainPage and any other value to
                // ManagementMainPage. NEW_TASK with CLEAR_TOP, followed by finish(), leaves this
                // screen off the stack.
                if (Singlton.getInstance().UserTypeID == 7) {
                    Intent i = new Intent(getApplicationContext(), PrincipalMainPage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    FeeDefaulterFlow.this.finish();

                } else {
                    Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    FeeDefaulterFlow.this.finish();
                }
            }
        });
        // Position i indexes FeeDetailModelArrayList directly. This matches the rows shown,
        // because onPostExecute builds the adapter from that same list.
        listNewArriawal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent myscreen = new Intent(FeeDefaulterFlow.this, FeeClassWiseDetails.class);
                myscreen.putExtra("ID", FeeDetailModelArrayList.get(i).getPay());
                startActivity(myscreen);
            }
        });
        // Called last, so chng_schl, the list and the status image exist before either async
        // task's onPostExecute touches them.
        schoolName();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity by default; the dashboard is then opened the
        // same way as the home button.
        super.onBackPressed();
        if (Singlton.getInstance().UserTypeID == 7) {
            Intent i = new Intent(getApplicationContext(), PrincipalMainPage.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            FeeDefaulterFlow.this.finish();

        } else {
            Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            FeeDefaulterFlow.this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Runs the whole school fetch again. On two or more schools this opens a fresh popup, and
        // on one school it reloads that school's data.
        if(view.getId()==R.id.chng_schl)
        {
            schoolName();
        }
    }

    //Async task class to get json by making HTTP call
    private class AsyncTaskReturn extends AsyncTask<Void, Void, Void> {
        Connection con;
        ProgressDialog dialog;
        String url;
        String result = "";

        /**
         * rows is fresh for each task, so one load never adds to the rows of another.
         */
        AsyncTaskReturn(String url) {
            this.url = url;
            // If no connection object comes back, doInBackground skips the request. result then
            // stays "", and onPostExecute only dismisses the dialog.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            rows = new ArrayList<FeeDetailModel>();
        }
        ArrayList<FeeDetailModel> rows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(new ContextThemeWrapper(FeeDefaulterFlow.this, android.R.style.Theme_DeviceDefault));
            this.dialog.setCancelable(true);
            this.dialog.setMessage("Loading...");
            this.dialog.setProgressStyle(0);
            this.dialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            if (this.con != null) {
                this.result = this.con.connectionResult(this.url);
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // An empty response leaves the list, the adapter and the status image as they were.
            if (this.result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(this.result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = (JSONObject)jsonArray.get(i);
                        // getLong throws when "Amount" is missing or not numeric, and the catch
                        // below ends the loop. Rows parsed before the failure are still shown; for
                        // example, if the third object lacks Amount, the first two rows appear.
                        Long amount = jsonobject.getLong("Amount");
                        FeeDetailModel FeeDetailModel = new FeeDetailModel(amount.toString(), jsonobject.optString("FeeInstallmentID"), jsonobject.optString("FeeInstallmentName"));
                        rows.add(FeeDetailModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With at least one row, this replaces the stored list and binds a new
                // FeeDefaulterAdapter with the flag "yes". With zero rows, the tvStatusMsg image
                // replaces the list.
                if (rows.size() != 0) {
                    FeeDetailModelArrayList = rows;
                    FeeDefaulterFlow.this.listNewArriawal.setVisibility(View.VISIBLE);
                    FeeDefaulterAdapter feeDetailAdapter = new FeeDefaulterAdapter(FeeDefaulterFlow.this, FeeDetailModelArrayList,"yes");
                    FeeDefaulterFlow.this.listNewArriawal.setAdapter(feeDetailAdapter);
                    FeeDefaulterFlow.this.tvStatusMsg.setVisibility(View.GONE);
                } else {
                    FeeDefaulterFlow.this.tvStatusMsg.setVisibility(View.VISIBLE);
                    FeeDefaulterFlow.this.listNewArriawal.setVisibility(View.GONE);
                }
            }
            // Reached on every path, including an empty result, so the dialog never stays open.
            this.dialog.dismiss();
            super.onPostExecute(result);
        }
    }
    /**
     * Follows the same session and network checks as loadData: a null logintoken shows the
     * session-expired alert, and a failed network check shows the internet alert.
     */
    public void schoolName() {

        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskName(url, FeeDefaulterFlow.this).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        }else{
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    //Async task class to get json by making HTTP call
    private class AsyncTaskName extends AsyncTask<Void, Void, Void>
    {
        Connection Con;
        ProgressDialog dialog;
        String url;
        String result = "";
        Context context;
        /**
         * Resets the activity's nameModelArrayList and this task's lists on each run, so repeated
         * taps on chng_schl do not stack entries. The placeholder goes into nameModelArrayList and
         * schoolNames but not schoolIds, so schoolIds index = spinner position − 1.
         */
        AsyncTaskName(String Url, Context context) {
            this.url = Url;
            Con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            nameModelArrayList = new ArrayList<SchoolNameModel>();
            nameModelArrayList.add(new SchoolNameModel("0", "-Select School-", true));
            schoolNames = new ArrayList<>();
            schoolIds = new ArrayList<>();
            schoolNames.add("-Select School-");
            this.context = context;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.show();

        }
        ArrayList<String> schoolNames, schoolIds;

        @SuppressLint("WrongConstant")
        protected Void doInBackground(Void... arg0)
        {
            if (Con != null)
            {
                result = Con.connectionResult(url);
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result)
        {

            // Name and ID are appended to all three lists in step. getString throws on a missing
            // key, which shows the toast; entries added before the failure remain.
            if (this.result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(this.result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        SchoolNameModel nameModel = new SchoolNameModel(jsonobject.getString("Name"), jsonobject.getString("ID"), false);
                        nameModelArrayList.add(nameModel);
                        schoolNames.add(jsonobject.getString("Name"));
                        schoolIds.add(jsonobject.getString("ID"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(FeeDefaulterFlow.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            dialog.dismiss();

            // The size includes the placeholder. Two schools give size 3, which shows the popup.
            // One school gives size 2, which loads schoolIds.get(0) directly. No schools leave
            // schoolIds empty, so nothing loads.
            if(nameModelArrayList.size()>2)
            {
                // chng_schl is made visible here and only here, so a second popup can be opened
                // later.
                chng_schl.setVisibility(View.VISIBLE);
                ShowSchools(schoolNames, context);
            }
            else if (!schoolIds.isEmpty())
            {
                loadData(schoolIds.get(0));
                callStatusId=schoolIds.get(0);
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Builds a full-screen popup holding a spinner of schoolnames. A selection starts loadData
     * while the popup stays open; only the swh and cross views dismiss it.
     */
    public void ShowSchools(final ArrayList<String> schoolnames, final Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.select_schoo_popl, null);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView cross = (TextView) popupView.findViewById(R.id.cross);
        TextView swh =(TextView)popupView.findViewById(R.id.shw);
        TextView   txt =(TextView)popupView.findViewById(R.id.hdr_topic);
        cross.setTextColor(Color.BLACK);
        swh.setTextColor(Color.BLACK);
        txt.setTextColor(Color.BLACK);
        TextView icons = (TextView) popupView.findViewById(R.id.txticats1);
        icons.setTypeface(chatTyepFace);
        icons.setVisibility(View.GONE);
        cross.setTypeface(chatTyepFace);
        ArrayAdapter<String> classAdapter = new ArrayAdapter<>(context, R.layout.item_text, schoolnames);
        Spinner schoolname = (Spinner) popupView.findViewById(R.id.spnnr1);
        schoolname.setAdapter(classAdapter);

        // Focusable, so the spinner and buttons get touches, and touches outside do not close it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400, 400);

        // Set content view
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        schoolname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner reports the placeholder at position 0 when first shown; returning
                // here keeps that report, and any later pick of the placeholder, from loading
                // anything.
                if (i == 0) {
                    return;
                }
                // Spinner positions equal nameModelArrayList indexes because both start with the
                // placeholder; picking position 2 loads the second fetched school.
                callStatusId = nameModelArrayList.get(i).getId();
                loadData(callStatusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        swh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
