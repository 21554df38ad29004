/*
 * An Android screen that submits a video link to a server under a chosen class and section.
 * onCreate starts a class-list request, and init wires up the views. Picking a class starts a
 * section-list request that refills the section spinner. Save checks that the four text fields are
 * filled, then sends them in one request URL. Class and section names are kept in lists parallel
 * to their ID lists, indexed the same as spinner positions, and classID and sectionID hold the
 * current picks. Each request is sent only when a login token exists and the network check passes.
 */
package com.alledor.entab.new_dashboard.youtubegallery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

public class YoutubeGalleryActivity extends AppCompatActivity {

    private EditText et_title,et_dscrpsn,et_url,et_ctgry;
    private Spinner spnnr_class,spnnr_section;
    /**
     * Set only by the spinner listeners, from the ID list at the position chosen.
     */
    private String sectionID,classID;
    private TextView text_section;
    /**
     * Index 0 of each list is a placeholder entry. Its matching ID list entry is "0", so spinner
     * position n maps to ID list element n.
     */
    private ArrayList<String> listSectionentry,listClassEntry;
    private ArrayList<String> sectionId, classId;
    private UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_gallery);
        // Fetched before loadData_Classes, which calls utilObj for the network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Runs before init, yet it works: the task's constructor touches no views, and spnnr_class
        // is first used in onPostExecute, which runs only after onCreate has returned.
        loadData_Classes();
        init();
    }
    private void loadData_Classes() {
        if (Singlton.getInstance().logintoken != null) {
            // The body is a leading space, then the user ID and academic start joined by "/"; the
            // section request adds the class ID as a third segment.
            String postData = " "+Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jEmpClassList";
            // A request is started only when the check returns 1; any other value shows the
            // no-internet alert instead.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskHelperClassList(url,postData).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private void loadData(  ) {
        String title=et_title.getText().toString().trim();
        String description=et_dscrpsn.getText().toString().trim();
        String url=et_url.getText().toString().trim();
        String catgegory=et_ctgry.getText().toString().trim();
        if (Singlton.getInstance().logintoken != null) {
            // The same six values joined by '|' are passed to utilObj.encrypt, and the result
            // becomes the last path segment.
            String code = title+"|"+description+"|"+url+"|"+catgegory+"|"+classID+"|"+sectionID;
            String encdata = utilObj.encrypt(code);
            String CreateURl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostYourTubeChannel/"+Uri.encode(title)+"/"+Uri.encode(description)+"/"+Uri.encode(url)+"/"+Uri.encode(catgegory)+"/"+classID+"/"+sectionID+"/"+encdata+"";

            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskHelper(CreateURl).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private void init() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Icon glyphs come from these asset fonts, which are applied to the header TextViews
        // below.
        Typeface icomoon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        final Typeface type_back = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        final Typeface type_home = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        spnnr_class=(Spinner)findViewById(R.id.spnnr_class);
        spnnr_section=(Spinner)findViewById(R.id.spnnr_section);
        et_title=(EditText)findViewById(R.id.et_title);
        et_dscrpsn=(EditText)findViewById(R.id.et_dscrpsn);
        et_url=(EditText)findViewById(R.id.et_url);
        et_ctgry=(EditText)findViewById(R.id.et_ctgry);
        Button btnSave=(Button)findViewById(R.id.btnSave);
        TextView  txticon=(TextView)findViewById(R.id.txticats);
        text_section=(TextView)findViewById(R.id.text_section);
        txticon.setTypeface(icomoon);
        TextView titleicon=(TextView)findViewById(R.id.title_icon);
        TextView  back_icon=(TextView)findViewById(R.id.btn_home);
        back_icon.setTypeface(type_home);
        titleicon.setTypeface(icomoon);

        TextView home_icon=(TextView)findViewById(R.id.btn_bck);
        home_icon.setTypeface(type_back);
        TextView  txticon_=(TextView)findViewById(R.id.txticats_);
        txticon_.setTypeface(icomoon);
        ImageView textlogan=(ImageView) findViewById(R.id.headerTextLogin11);
        textlogan.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        // Tapping the logo opens the fixed site in whatever app handles ACTION_VIEW.
        textlogan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(browserIntent);
            }
        });
        // setStatusBarColor exists only from API 21. The status bar must stop being translucent
        // and draw its own background for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(YoutubeGalleryActivity.this, R.color.Statusbar));
        }

        spnnr_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes classId directly, so the placeholder at position 0 gives
                // "0". That placeholder still sends a section request.
                classID = classId.get(position);

                if (Singlton.getInstance().logintoken != null) {
                    String postData = " "+Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + classID;
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jEmpSectionList";

                    if (utilObj.checkingNetworkConncetion(YoutubeGalleryActivity.this) == 1) {
                        // Creating the task clears the section lists and resets spnnr_section to
                        // the placeholder before the request runs, so a section from the previous
                        // class can't stay selected.
                        new AsyncTaskHelper1(url, postData ).execute();
                    } else {
                        utilObj.intenetAlert(YoutubeGalleryActivity.this);
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(YoutubeGalleryActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnnr_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and gives sectionID "0".
                sectionID = sectionId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Both header buttons just close this screen.
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, and only the first empty one gets an error. The
                // request is sent only when all four have non-blank text.
                if (et_title.getText().toString().trim().equalsIgnoreCase("")) {
                    et_title.setError("Please enter Title");
                } else if (et_dscrpsn.getText().toString().trim().equalsIgnoreCase("")) {
                    et_dscrpsn.setError("Please enter Description");
                } else if (et_url.getText().toString().trim().equalsIgnoreCase("")) {
                    et_url.setError("Please enter URL");
                } else if (et_ctgry.getText().toString().trim().equalsIgnoreCase("")) {
                    et_ctgry.setError("Please enter a Cateogry");
                }
                else {
                    loadData();
                }
            }
        });

    }

    /**
     * Loads the sections for classID. The constructor runs on the main thread when the listener
     * creates the task, which is why it can reset the spinner right away.
     */
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        Connection con;
        String result = "";
        String url, postdata;

        public AsyncTaskHelper1(String url, String data) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            postdata = data;
            listSectionentry = new ArrayList<>();
            listSectionentry.add(" Select Section ");
            sectionId = new ArrayList<String>();
            sectionId.add("0");
            // The adapter gets a copy of the list, so the entries added to listSectionentry later
            // do not show until a new adapter is set.
            ArrayAdapter<String> placeholderAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, new ArrayList<>(listSectionentry));
            placeholderAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            spnnr_section.setAdapter(placeholderAdapter);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wrapper gives the dialog the device-default theme whatever the activity theme
            // is. Because the dialog is cancelable, Back hides it while the task keeps running.
            dialog = new ProgressDialog(new ContextThemeWrapper(YoutubeGalleryActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            if (con != null) {
                // Runs off the main thread. If no connection object was provided, result stays ""
                // and onPostExecute adds no entries.
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // The response must be a JSON array of objects that each hold SectionName and
            // SectionID.
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // A new adapter is set on each pass, so the last one shows every entry. With
                    // an empty array, the placeholder adapter stays and the section label stays
                    // visible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonResponse;
                        jsonResponse = jsonArray.getJSONObject(i);
                        listSectionentry.add(jsonResponse.getString("SectionName"));
                        sectionId.add(jsonResponse.getString("SectionID"));

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, listSectionentry);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                        spnnr_section.setAdapter(spinnerArrayAdapter);
                        text_section.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // If an object has SectionName but no SectionID, the name was already added.
                    // Say two sections loaded and the third lacks its ID: there are then 4 names
                    // and 3 IDs, so one name is removed. This keeps the lists paired before the
                    // "0" error entry goes on both.
                    while (listSectionentry.size() > sectionId.size())
                        listSectionentry.remove(listSectionentry.size() - 1);
                    listSectionentry.add("Could not connect to Database");
                    sectionId.add("0");
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed after parsing on every path, success or not.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * matches() tests the whole string against Android's WEB_URL pattern, so a valid URL inside
     * other text returns false.
     */
    public boolean isvalidUrl(String editText) {
        // lowercase so the check accepts input in either case
        String text = editText.toLowerCase();
        if (Patterns.WEB_URL.matcher(text).matches()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Sends the save request built by loadData. The server reply is shown as a toast, and only a
     * reply containing "Save Successfully" closes the screen.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        Connection con;
        String result = "";
        String url;

        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(YoutubeGalleryActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            if (con != null) {
                // The whole request, data and encrypted check value included, travels in the URL
                // itself, so no body is sent.
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before the toast and finish so the dialog never outlives the activity it
            // belongs to.
            dialog.dismiss();
            // A substring test: any reply containing the phrase counts as success. Other replies,
            // empty ones included, leave the form open for another try.
            if (result.contains("Save Successfully")) {
                Toast.makeText(YoutubeGalleryActivity.this, result, Toast.LENGTH_SHORT).show();
                finish();
            }
            else
            {
                Toast.makeText(YoutubeGalleryActivity.this, result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Loads the class list. Unlike the section task, it sets no placeholder adapter up front, so
     * the class spinner stays empty until the reply is parsed.
     */
    public class AsyncTaskHelperClassList extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        Connection con;
        String result = "";
        String url, postdata;

        AsyncTaskHelperClassList(String url, String data) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            postdata = data;
            // A new list object replaces the old one, so adapters built on earlier lists keep
            // their own entries.
            listClassEntry = new ArrayList<>();
            listClassEntry.add(" Select Class ");

            classId = new ArrayList<>();
            classId.add("0");
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(YoutubeGalleryActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... aVoid) {
            if (con != null) {
                // The request posts postdata from loadData_Classes with flag 1, the same as the
                // section request.
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                try {
                    // Each object must hold ClassName and ClassID, and they are added at matching
                    // indexes.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonResponse;
                        jsonResponse = jsonArray.getJSONObject(i);
                        listClassEntry.add(jsonResponse.getString("ClassName"));
                        classId.add(jsonResponse.getString("ClassID"));

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_texts, listClassEntry);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                        // Setting an adapter makes the spinner select a position, which runs the
                        // class listener and starts a section request. An empty array sets no
                        // adapter, so no section request follows.
                        spnnr_class.setAdapter(spinnerArrayAdapter);
                    }
                } catch (JSONException e) {
                    // Same repair as the section task: a name added without its ID is removed, so
                    // both lists stay the same length before the error entry.
                    while (listClassEntry.size() > classId.size())
                        listClassEntry.remove(listClassEntry.size() - 1);
                    listClassEntry.add("Could not connect to Database");
                    classId.add("0");
                    e.printStackTrace();
                }
            }
            // Runs whether or not parsing failed, so the dialog is always cleared at the end of
            // the request.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
