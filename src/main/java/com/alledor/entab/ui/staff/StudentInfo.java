/*
 * Lets the user pick a class and section loaded from the server, plus optional title text, and
 * opens StudentInfoSearchResult with those choices. onCreate runs initialize, which wires the
 * views and both spinner listeners, then loadData, which posts to jEmpClassList through
 * AsyncTaskHelper to fill the class spinner. Choosing a class posts to jEmpSectionList through
 * AsyncTaskHelper1 to fill the section spinner. Both tasks write into parallel name and id lists
 * on the activity, which the listeners index by spinner position. A class row whose ClassID is
 * -1000 does not become a class; it switches the search button into title mode.
 */
package com.alledor.entab.ui.staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

/**
 * Handles clicks for the home, back and search buttons itself; the two spinners use anonymous
 * selection listeners set up in initialize.
 */
public class StudentInfo extends Activity implements View.OnClickListener {

    SharedPreferences loginRetrieve;
    /**
     * Each pair is toggled together: the txt* layout shows while its list is empty or reset, and
     * the LibCategorys* layout holding the spinner shows once rows have loaded.
     */
    RelativeLayout txtLibCategory,LibCategorys,txtLibCategory1,LibCategorys1;
    DisplayMetrics dm;
    Spinner button, button1;
    LinearLayout layoutChangeWidth;
    private UtilInterface utilObj;

    /**
     * listClassEntry and classId are parallel: entry i is shown in the class spinner and id i is
     * what selecting position i yields. Index 0 is always a placeholder with id "0", so both lists
     * must gain rows together and in the same order.
     */
    private ArrayList<String> listClassEntry;
    private ArrayList<String> classId;
    /**
     * Same parallel layout as the class lists, for the section spinner and its ids.
     */
    private ArrayList<String> listSectionentry;
    private ArrayList<String> sectionId;
    /**
     * "0" means no real class is chosen; a normal search refuses to start while it holds this
     * value.
     */
    String classID = "0";
    String sectionID = "0";
    private ProgressBar progressBar1;

    String strTitle;
    private EditText EtTitleName;

    /**
     * classid_ holds the ClassID of the row being parsed, claidd_new becomes "-1000" once the
     * marker row is seen, and placeholder keeps that row's ClassName used as the title hint.
     */
    String classid_ = "";
    String claidd_new = "";
     String placeholder = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentinfo_search);
        // Fetched before initialize and loadData because both the initial load and the class
        // listener call its network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
                "util");
        initialize();
        loadData();

    }

    private void initialize() {
        Typeface typefaceicon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface type4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface type5 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface.createFromAsset(getAssets(), "pt_bold.ttf");
        loginRetrieve = this.getSharedPreferences("login", MODE_PRIVATE);
        TextView tv_name = (TextView) findViewById(R.id.tvWelcome);
        txtLibCategory = (RelativeLayout) findViewById(R.id.txtLibCategory);
        LibCategorys = (RelativeLayout) findViewById(R.id.LibCategorys);
        LibCategorys1 = (RelativeLayout) findViewById(R.id.LibCategorys1);
        txtLibCategory1 = (RelativeLayout) findViewById(R.id.txtLibCategory1);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        EtTitleName = (EditText) findViewById(R.id.EtTitleName);
        TextView txtLibCategorys = (TextView) findViewById(R.id.txtLibCategorys);
        TextView txtLibCategorys1 = (TextView) findViewById(R.id.txtLibCategorys1);
        TextView btnSearch1 = (TextView) findViewById(R.id.btnSearch1);
        TextView btnSearch = (TextView) findViewById(R.id.btnSearch);
        ImageView img = (ImageView) findViewById(R.id.headerTextLogin11);
        img.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(callIntent);
            }
        });

        txtLibCategorys1.setTypeface(type5);
        EtTitleName.setTypeface(type5);
        txtLibCategorys.setTypeface(type5);
        btnSearch1.setTypeface(type5);
        btnSearch.setTypeface(type5);

        TextView tv_backIcon = (TextView) findViewById(R.id.btnHome);
        tv_backIcon.setTypeface(type4);
        tv_backIcon.setTextColor(Color.WHITE);

        TextView tv_backwardpress = (TextView) findViewById(R.id.btnback);
        tv_backwardpress.setTypeface(typeface2);
        tv_backwardpress.setTextColor(Color.WHITE);

        TextView search = (TextView) findViewById(R.id.search);
        search.setTypeface(typeface1);
        search.setTextColor(Color.WHITE);
        TextView icon = (TextView) findViewById(R.id.icon);
        icon.setTypeface(typefaceicon);
        TextView search1 = (TextView) findViewById(R.id.search1);
        search1.setTypeface(typefaceicon);
        TextView txticat = (TextView) findViewById(R.id.txticat);
        txticat.setTypeface(typefaceicon);
        TextView txticat1 = (TextView) findViewById(R.id.txticat1);
        txticat1.setTypeface(typefaceicon);
        TextView txticats = (TextView) findViewById(R.id.txticats);
        txticats.setTypeface(typefaceicon);
        TextView txticats1 = (TextView) findViewById(R.id.txticats1);
        txticats1.setTypeface(typefaceicon);

        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        button = (Spinner) findViewById(R.id.btnLibCategory);
        button1 = (Spinner) findViewById(R.id.btnLibCategory1);

        layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
        ViewGroup.LayoutParams params = layoutChangeWidth.getLayoutParams();
        // Width is half plus a third of the screen with integer division; for a 1080 pixel wide
        // screen that is 540 + 360 = 900 pixels.
        params.width = (dm.widthPixels / 2) + (dm.widthPixels / 3);
        layoutChangeWidth.setLayoutParams(params);

        tv_name.setText("Student Info");
        tv_name.setTypeface(type5);
        tv_backIcon.setOnClickListener(this);
        tv_backwardpress.setOnClickListener(this);

        // Every class selection starts a fresh section load. Setting a new adapter on this spinner
        // can also fire this callback for position 0, which sends a section request with class id
        // "0".
        button.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Works only because classId stays parallel to listClassEntry, from which the
                // adapter is built.
                classID = classId.get(position);

                // A null login token is treated as an expired session, so no request is sent.
                if (Singlton.getInstance().logintoken != null) {
                    // Body is a leading space followed by slash-separated values; for StudentID 12
                    // and class 5 it reads " 12/<AcaStart>/5".
                    String postText = " " + Singlton.getInstance().StudentID
                            + "/" + Singlton.getInstance().AcaStart + "/"
                            + classID;
                    String url = Singlton.getInstance().BaseUrl
                            + "restserviceimpl.svc/jEmpSectionList";
                    // A return value of 1 means a connection is available; any other value shows
                    // the internet alert instead of loading.
                    if (utilObj.checkingNetworkConncetion(StudentInfo.this
                    ) == 1) {
                        AsyncTaskHelper1 task1 = new AsyncTaskHelper1(url, postText);
                        task1.execute();
                    } else {
                        utilObj.intenetAlert(StudentInfo.this);
                    }
                } else {
                    ApplicationUtils
                            .alertSessionExpire(StudentInfo.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        button1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the placeholder, so it sets sectionID back to "0".
                sectionID = sectionId.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Starts the class list load, guarded by the same session and network checks as the section
     * load.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String postText = " " + Singlton.getInstance().StudentID + "/"
                    + Singlton.getInstance().AcaStart;
            String url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jEmpClassList";
            if (utilObj.checkingNetworkConncetion(StudentInfo.this) == 1) {
                AsyncTaskHelper task = new AsyncTaskHelper(url, postText);
                task.execute();
            } else {
                utilObj.intenetAlert(StudentInfo.this);

            }
        } else {
            ApplicationUtils.alertSessionExpire(StudentInfo.this);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                Intent homeIntent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // Clearing the task makes Staff_Mainpage the new root, so back from there does not
                // return to this screen.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                finish();
                // Called after finish so the exit uses the pull animations instead of the default
                // transition.
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;


            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnSearch:

                // claidd_new is "-1000" only if the class response held the marker row. In that
                // mode the search opens without requiring a class, adds flag "1", and passes an
                // empty title as is.
                if (claidd_new != null && claidd_new.equalsIgnoreCase("-1000") ) {
                    strTitle = EtTitleName.getText().toString().trim();
                    Intent object3 = new Intent(
                            getApplicationContext(),
                            StudentInfoSearchResult.class);
                    object3.putExtra("Title", strTitle);
                    object3.putExtra("ClassIdinfo", classID);
                    object3.putExtra("SectionIDinfo", sectionID);
                    object3.putExtra("flag", "1");
                    startActivity(object3);
                }else {
                    strTitle = EtTitleName.getText().toString().trim();
                    // An empty title is sent as "0" in normal mode.
                    if (strTitle.length() == 0)
                        strTitle = "0";
                    // classID "0" means the placeholder is still selected, so only a toast is
                    // shown.
                    if (classID.equalsIgnoreCase("0"))
                        Toast.makeText(this, "Please Select Class",
                                Toast.LENGTH_LONG).show();

                    else {
                        Intent object = new Intent(getApplicationContext(),
                                StudentInfoSearchResult.class);
                        object.putExtra("Title", strTitle);
                        object.putExtra("ClassIdinfo", classID);
                        object.putExtra("SectionIDinfo", sectionID);
                        startActivity(object);
                    }
                }
                break;
            case R.id.btnSearch1:
                // Resets the form: clears the title and rebuilds the class adapter from the
                // existing list, which returns the spinner to its placeholder. It also hides the
                // section spinner and shows its placeholder layout, without reloading anything
                // from the server.
                EtTitleName.setText("");
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listClassEntry);
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                button.setAdapter(dataAdapter);
                LibCategorys.setVisibility(View.VISIBLE);
                txtLibCategory.setVisibility(View.GONE);
                LibCategorys1.setVisibility(View.GONE);
                txtLibCategory1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applied after the activity leaves so the back transition matches the back button's.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    /**
     * Loads the class list. The constructor runs on the UI thread when the task is created and
     * resets the shared class lists. doInBackground performs the post, and onPostExecute parses
     * the JSON array back on the UI thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url, postdata;
        String result = "";
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url, String postData) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            postdata = postData;
            // Rebuilding the lists here means each load starts over with the placeholder at index
            // 0 instead of appending to an earlier result.
            listClassEntry = new ArrayList<String>();
            listClassEntry.add(" Select Class ");
            classId = new ArrayList<String>();
            classId.add("0");
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(
                    StudentInfo.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object the result stays empty, so onPostExecute skips parsing and
            // only hides the progress views.
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response leaves the spinner unchanged, with only the placeholder rows in
            // the lists.
            if (result.length() != 0) {
                JSONObject object;
                try {
                    JSONArray jArry = new JSONArray(result);
                    for (int i = 0; i < jArry.length(); i++) {
                        object = jArry.getJSONObject(i);
                        Log.e("classid_","Classid----> : "+classid_);
                        classid_ = object.optString("ClassID");
                        // ClassID -1000 carries the hint for the title field instead of a class
                        if (classid_.matches("-1000") ) {
                            placeholder = object.optString("ClassName");
                            EtTitleName.setHint(placeholder);
                            claidd_new = object.optString("ClassID");
                        } else {
                            // getString throws before either list is changed if ClassName is
                            // missing, so a bad row never leaves the two lists with different
                            // lengths.
                            listClassEntry.add(object.getString("ClassName"));
                            classId.add(object.optString("ClassID"));
                            // The adapter is rebuilt for every row; the one set on the last pass
                            // shows every class parsed.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listClassEntry);
                            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                            button.setAdapter(dataAdapter);
                            txtLibCategory.setVisibility(View.GONE);
                            LibCategorys.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // Rows parsed before the failure remain, followed by an error row with id "0",
                    // which the search treats like the placeholder.
                    listClassEntry.add("Could not connect to Database");
                    classId.add("0");
                    e.printStackTrace();
                }
            }

            progressBar1.setVisibility(View.GONE);
            // Runs whether or not parsing happened, so the dialog never stays open after the task
            // ends.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads the sections for the chosen class, using the same pattern as AsyncTaskHelper but
     * writing into the section lists.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String url, postdata;
        String result = "";
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper1(String url, String postData) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            postdata = postData;
            listSectionentry = new ArrayList<String>();
            listSectionentry.add(" Select Section ");
            sectionId = new ArrayList<String>();
            sectionId.add("0");
            // Reset so a section picked under the previous class is not sent with the new one.
            sectionID = "0";
            // The adapter gets a copy of the list, so rows added to listSectionentry later do not
            // appear in it; until the response arrives the spinner shows only the placeholder.
            ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String>(
                    getApplicationContext(), R.layout.item_texts,
                    new ArrayList<String>(listSectionentry));
            emptyAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            button1.setAdapter(emptyAdapter);
            // Shown for the whole section load and hidden again in onPostExecute.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(
                    StudentInfo.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                JSONObject object;
                try {
                    JSONArray jArry = new JSONArray(result);
                    for (int i = 0; i < jArry.length(); i++) {
                        object = jArry.getJSONObject(i);
                        // The name is added before the id is read, so a row with SectionName but
                        // no SectionID leaves listSectionentry one longer than sectionId.
                        listSectionentry.add(object.getString("SectionName"));
                        sectionId.add(object.getString("SectionID"));

                        ArrayAdapter<String> dataAdapters = new ArrayAdapter<String>(
                                getApplicationContext(), R.layout.item_texts,
                                listSectionentry);
                        dataAdapters.setDropDownViewResource(R.layout.spinner_dropdown);
                        button1.setAdapter(dataAdapters);

                        txtLibCategory1.setVisibility(View.GONE);
                        LibCategorys1.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Drops names that have no matching id before adding the error row; with 3
                    // names and 2 ids, one name is removed so both lists hold 3 entries after the
                    // error row.
                    while (listSectionentry.size() > sectionId.size())
                        listSectionentry.remove(listSectionentry.size() - 1);
                    listSectionentry.add("Could not connect to Database");
                    sectionId.add("0");
                    e.printStackTrace();
                }
            }

            // Both progress views are cleared on every completion, including an empty response or
            // a parse failure.
            dialog.dismiss();
            progressBar1.setVisibility(View.GONE);
            super.onPostExecute(aVoid);

        }
    }

}
