/*
 * Runs the screen for requesting a new library book and viewing earlier requests. On create it
 * builds the views, then fetches the language list, putting a placeholder with ID "0" first so
 * that spinner positions line up with listLanguageID. The send button validates the form and posts
 * the fields joined by "/". The history button fetches earlier requests into a RecyclerView, or
 * shows the empty-result image. Every task started here is kept in runningTasks, and every
 * progress dialog in taskDialogs, so that onDestroy can cancel and dismiss them.
 */
package com.alledor.entab.staff_module.library_staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibRequestBook extends Activity implements View.OnClickListener {

    SharedPreferences loginRetrieve;
    private ArrayList<String> listACCNO;
    /**
     * listLanguage and listLanguageID are parallel: the index of a spinner item selects its ID.
     */
    private ArrayList<String> listLanguage;
    private ArrayList<String> listLanguageID;
    private ArrayList<String> listTitle;
    private ArrayList<String> listAuthor;
    private ArrayList<String> otherDetail;
    private ArrayList<String> listRequestDate;
    private ArrayList<String> listStatus;
    private ProgressBar progressBar1;
    private RecyclerView listBookRequest;
    private ArrayList<String> listlanguage;
    private Typeface typefaces;
    Spinner button;
    RelativeLayout LibCategorys, txtLibCategory;
    LinearLayout layoutChangeWidth;
    DisplayMetrics dm;
    /**
     * Holds the ID of the chosen language; it is empty until the spinner reports a selection, and
     * "0" while the placeholder is selected.
     */
    private String LngId = "";
    private EditText EtTitleName;
    private EditText etAuthorName;
    private EditText etRemark;
    private ImageView tvResult;
    private UtilInterface utilObj;
    /**
     * Tasks are kept here so that onDestroy can cancel them.
     */
    private final ArrayList<AsyncTask<Void, Void, Void>> runningTasks = new ArrayList<AsyncTask<Void, Void, Void>>();
    private final ArrayList<ProgressDialog> taskDialogs = new ArrayList<ProgressDialog>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only exists from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        setContentView(R.layout.activity_request_forbook);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // initialize must run before loadData, because the task's constructor shows progressBar1
        // and its onPostExecute fills the spinner, and both views are looked up in initialize.
        initialize();
        loadData();
    }

    private void loadData() {
        // Without a login token no request is made, and the session-expired alert is shown
        // instead.
        if (Singlton.getInstance().logintoken!=null) {
            // The encrypted "StudentID|AcaStart" string is sent as the last path segment, after
            // the same two values in plain form.
            String data=utilObj.encrypt(Singlton.getInstance().StudentID+"|"+Singlton.getInstance().AcaStart);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStaffliblanguage/" +
                    Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" +  data;
            // The language request starts only when the network check returns 1; any other value
            // shows the connectivity alert.
            if (utilObj.checkingNetworkConncetion(LibRequestBook.this) == 1) {
                // execute returns the task itself, which is what gets stored for cancelling later.
                runningTasks.add(new AsyncTaskHelper(url).execute());
            } else {

                utilObj.intenetAlert(LibRequestBook.this);

            }
        }else{
            ApplicationUtils.alertSessionExpire(LibRequestBook.this);
        }
    }

    private void initialize() {
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
        ViewGroup.LayoutParams params = layoutChangeWidth.getLayoutParams();
        // Each term is divided as an integer, so on a 1080-pixel-wide screen the width becomes 540
        // + 360 = 900, about five sixths of the screen.
        params.width = dm.widthPixels / 2 + dm.widthPixels / 3;
        layoutChangeWidth.setLayoutParams(params);
        txtLibCategory = (RelativeLayout) findViewById(R.id.txtLibCategory);
        LibCategorys =(RelativeLayout) findViewById(R.id.LibCategorys);
        TextView tvwelcom = (TextView) findViewById(R.id.tvWelcome);
        tvwelcom.setText("Request New Book");
        TextView btnback = (TextView) findViewById(R.id.btnHome);
        Typeface typefacebtnhome = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnback.setTypeface(typefacebtnhome);
        btnback.setTextColor(Color.WHITE);
        TextView btnprint = (TextView) findViewById(R.id.btnback);
        Typeface typefaceprinting = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnprint.setTypeface(typefaceprinting);
        btnprint.setTextColor(Color.WHITE);
        TextView icon = (TextView) findViewById(androidx.media.R.id.icon);
        typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        icon.setTypeface(typefaces);
        TextView request=(TextView) findViewById(R.id.request);
        request.setTypeface(typefaces);
        TextView history=(TextView) findViewById(R.id.history);
        history.setTypeface(typefaces);
        TextView tcats=(TextView) findViewById(R.id.txticat);
        tcats.setTypeface(typefaces);
        TextView target=(TextView) findViewById(R.id.txticats);
        target.setTypeface(typefaces);
        TextView tprey=(TextView) findViewById(R.id.history_prev);
        tprey.setTypeface(typefaces);
        button = (Spinner) findViewById(R.id.btnLibLanguage);
        progressBar1=(ProgressBar) findViewById(R.id.progressBar1);
        listBookRequest=(RecyclerView) findViewById(R.id.listBookRequest);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listBookRequest.setLayoutManager(llm);
        EtTitleName = (EditText) findViewById(R.id.EtTitleName);
        etAuthorName = (EditText) findViewById(R.id.etAuthorName);
        etRemark = (EditText) findViewById(R.id.etRemark);
        tvResult = (ImageView) findViewById(R.id.tvResult);
        button.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // The selected position indexes the parallel ID list, so picking the placeholder
                // at position 0 sets LngId to "0", which sendRequest rejects.
                LngId = listLanguageID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }
    /**
     * Fields are checked in the order title, language, author, remark; the first one that fails
     * shows its toast and stops the request.
     */
    private void sendRequest() {
       String TitleName=EtTitleName.getText().toString().trim();
       String AuthorName=etAuthorName.getText().toString().trim();
       String Remark=etRemark.getText().toString().trim();
        if(TitleName.length()==0){
            Toast.makeText(getApplicationContext(), "Please Enter Book Title", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(LngId.length()==0 || LngId.equals("0")){
            Toast.makeText(getApplicationContext(), "Please Select A Language", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(AuthorName.length()==0){
            Toast.makeText(getApplicationContext(), "Please Enter Author Name", Toast.LENGTH_SHORT).show();
            return;
        }
        else if(Remark.length()==0){
            Toast.makeText(getApplicationContext(), "Please Enter Remark", Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            // This endpoint receives the form by POST, while the two lookups put their values in
            // the URL.
            String url= Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jgetStafflibsendrequest";

            // Values are joined with "/" and the server reads each field by its position in the
            // string, so a "/" typed in a field is sent as "-".
            String postdata= Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart+
                    "/" +LngId+ "/" + TitleName.replace("/", "-") + "/" + AuthorName.replace("/", "-") +"/"+ Remark.replace("/", "-");

            // For a request with AcaStart A, language 3 and title "C/C++", the body is StudentID +
            // "/A/3/C-C++/" followed by the author and remark.
            runningTasks.add(new AsyncTaskHelper3(url, postdata).execute());
        }


    }
    /**
     * Splits on single spaces and skips the empty pieces left by repeated spaces, then
     * proper-cases each word. Each word is followed by a space, so the result keeps a trailing
     * space: "the  GREAT gatsby" becomes "The Great Gatsby ". An empty input gives "", and a null
     * input throws.
     */
    static String toCamelCase(final String init) {
        String ret = "";
        String[] wrk = init.split(" ");
        for (String aWrk : wrk) {
            if (aWrk.length() != 0)
                ret += toProperCase(aWrk) + " ";
        }
        return ret;
    }

    /**
     * An empty string would make substring(0, 1) throw; toCamelCase never passes one. A single
     * character is only uppercased, and "gREAT" becomes "Great".
     */
    static String toProperCase(String s) {
        if (s.length() == 1) {
            return s.substring(0, 1).toUpperCase();
        } else {
            return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
        }
    }
    @Override
    protected void onDestroy() {
        // cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so no view of this destroyed activity is touched.
        for (AsyncTask<Void, Void, Void> task : runningTasks) {
            task.cancel(false);
        }
        // Dialogs still showing are dismissed before the activity is destroyed, so their windows
        // are not left attached to it.
        for (ProgressDialog d : taskDialogs) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Switches from the history panel to the new-request form, and hides the empty-result
            // image left over from a history lookup.
            case R.id.btnGoForSearch:
                findViewById(R.id.bookrequestold).setVisibility(View.GONE);
                findViewById(R.id.scrollBReqNew).setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
                break;

            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Starts the staff dashboard as the root of a fresh task, clearing this screen and
                // the ones behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnSearch:
                //Button Send Request
                if(Singlton.getInstance().logintoken!=null){
                    sendRequest();
                }
                else{
                    ApplicationUtils.alertSessionExpire(LibRequestBook.this);
                }

                break;

            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            // Shows the history panel and fetches the previous requests, using the same encrypted
            // path format as loadData.
            case R.id.btnPrevSearch:
               if(Singlton.getInstance().logintoken!=null){
                   findViewById(R.id.bookrequestold).setVisibility(View.VISIBLE);
                   findViewById(R.id.scrollBReqNew).setVisibility(View.GONE);
                   String data= utilObj.encrypt(Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart);
                   String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStafflibrequest/" +
                           Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart +  "/" + data;

                   // A new history task is started on every tap; its constructor first replaces
                   // the history lists, so results do not add up across taps.
                   runningTasks.add(new AsyncTaskHelper2(url).execute());
               }
               else {
                   ApplicationUtils.alertSessionExpire(LibRequestBook.this);

               }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide animation used by the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    /**
     * Loads the language list for the spinner. The constructor runs on the caller's thread and
     * resets both language lists to just the placeholder, so spinner position 0 always maps to ID
     * "0".
     */
    private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url) {
            this.url = url;
            con=(ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listLanguage=new ArrayList<String>();
            listLanguage.add(" Select Language ");
            listLanguageID = new ArrayList<String>();
            listLanguageID.add("0");
            progressBar1.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(LibRequestBook.this,
                    android.R.style.Theme_DeviceDefault));
            // The dialog is registered so that onDestroy can dismiss it if the task is cancelled
            // before onPostExecute runs.
            taskDialogs.add(dialog);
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
        protected void onPostExecute(Void args) {
            // result starts as "" and stays so when no connection object exists, so parsing is
            // skipped and only the progress views are hidden.
            if (result.length() != 0 && result != null) {
                try {
                    JSONArray ar = new JSONArray(result);
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        String LanguageName=obj.getString("LanguageName");
                        String LanguageID=obj.getString("LanguageID");
                        listLanguage.add(LanguageName);
                        listLanguageID.add(LanguageID);
                        // A new adapter is built and set on each pass; the one set on the last
                        // pass holds all parsed languages, since each adapter wraps the same
                        // growing list.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listLanguage);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                        button.setAdapter(dataAdapter);

                        // The placeholder layout gives way to the spinner layout only after at
                        // least one language has been parsed; an empty array leaves the
                        // placeholder showing.
                        txtLibCategory.setVisibility(View.GONE);
                        LibCategorys.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    // A response that is not a valid JSON array of objects with these keys ends up
                    // here.
                    Toast.makeText(LibRequestBook.this, "Could not connect to Database", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            progressBar1.setVisibility(View.GONE);
            // The dialog is dismissed whether or not parsing succeeded.
            dialog.dismiss();
            super.onPostExecute(args);
        }

    }

    /**
     * Loads earlier book requests into seven parallel lists, creating them again in the
     * constructor before each fetch.
     */
    private class AsyncTaskHelper2 extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper2(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listACCNO = new ArrayList<String>();
            listRequestDate =new ArrayList<String>();
            listTitle = new ArrayList<String>();
            listAuthor = new ArrayList<String>();
            otherDetail = new ArrayList<String>();
            listlanguage = new ArrayList<String>();
            listStatus = new ArrayList<String>();
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (result.length() != 0 && result != null) {
                try {
                    JSONArray ar = new JSONArray(result);
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        String SLNo = obj.getString("SLNo");
                        String RequestDate=obj.getString("RequestDate");
                        String Title = obj.getString("Title");
                        String Author = obj.getString("Author");
                        String OtherDetails = obj.getString("OtherDetails");
                        String LanguageName = obj.getString("LanguageName");
                        listACCNO.add(SLNo);
                        listRequestDate.add(RequestDate);
                        listTitle.add(toCamelCase(Title));
                        listAuthor.add(Author);
                        otherDetail.add(OtherDetails);
                        listlanguage.add(LanguageName);
                        // Each row gets an empty status, so listStatus stays as long as the other
                        // lists.
                        listStatus.add("");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Titles were camel-cased, so a server row "no record found" is stored as "No Record
            // Found " and still matches the check below.
            if(listTitle.size()>0) {

                if (listTitle.get(0).contains("No Record Found")) {
                    tvResult.setVisibility(View.VISIBLE);
                } else {
                    // Argument order matters: titles come first, and the hex string is passed
                    // through as given.
                    listBookRequest.setAdapter(new PreviousRequestDetail(typefaces, LibRequestBook.this, "#20b2aa", listTitle, listACCNO, listRequestDate, listAuthor, otherDetail, listlanguage, listStatus));
                }
            }else{
                tvResult.setVisibility(View.VISIBLE);
            }

            progressBar1.setVisibility(View.GONE);
            super.onPostExecute(args);
        }

    }
    /**
     * Posts the new book request; the activity closes on success and stays open otherwise, so the
     * user can correct the form.
     */
    private class AsyncTaskHelper3 extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;
        String postdata;

        public AsyncTaskHelper3(String url, String postdata) {
            this.url = url;
            this.postdata=postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            progressBar1.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // The body is sent with commonPost, using the third argument exactly as shown.
                result = con.commonPost(url,postdata,1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (result.length() != 0 && result != null) {
                try {
                    JSONArray ar = new JSONArray(result);
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject obj = ar.getJSONObject(i);
                        String status = obj.getString("Status");
                        // A Status of "-1" is treated as success here; any other value shows the
                        // invalid-request toast, once for each element.
                        if (status.equals("-1")) {

                            Toast.makeText(LibRequestBook.this, "Your book request has been posted successfully.", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LibRequestBook.this, "Invalid request.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e1) {
                    // Bad or non-array JSON is reported with the same database message as the
                    // language load.
                    Toast.makeText(LibRequestBook.this, "Could not connect to Database", Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }

            // The progress bar is hidden after every outcome, including an empty result.
            progressBar1.setVisibility(View.GONE);
            super.onPostExecute(args);
        }

    }

}
