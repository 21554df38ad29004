/*
 * Shows a parent the video categories for their child's class and section, with each category
 * opening its video list. onCreate builds the views, then calls loadClassSection, whose
 * AsyncTaskLoadClass stores classId and sectionId and then calls loadData. loadData's
 * AsyncTaskRoadies fetches the category names for that class and section into cateogry_name and
 * binds them to the list. A tap on a row starts YoutubeCateogrylistDetails with both IDs and the
 * tapped name. Each request first needs a login token in Singlton and a passing network check;
 * otherwise an alert is shown and nothing is requested.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.youtubecateogrylistAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeCateogryListParent extends AppCompatActivity implements View.OnClickListener {
    private UtilInterface utilObj;
    SharedPreferences login;
    /**
     * Category names in list order. Each new AsyncTaskRoadies replaces this list, and row clicks
     * index it by position, so it must stay the list the adapter was built from.
     */
    private ArrayList<String> cateogry_name;
    private ListView lst_vw_;
    String cateogryName;
    private ImageView tvStatusMsg;
    /**
     * classId and sectionId are null until AsyncTaskLoadClass parses them. They keep their old
     * values when a lookup fails.
     */
    String classId;
    String sectionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_cateogry_list_parent);
        // The "util" service supplies the encryption and network-check helpers used by both
        // loaders.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getSharedPreferences("login", Context.MODE_PRIVATE);
        // initialize must come first, because both tasks' onPostExecute use lst_vw_ and
        // tvStatusMsg, which it looks up.
        initialize();
        loadClassSection();
    }

    private void initialize() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(YoutubeCateogryListParent.this, R.color.stts_prnt));
        }

        // These assets are icon and text fonts for the back, home, menu and heading views.
        Typeface myTypeHeader = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface myTypeIcon_back = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface menu_icon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        TextView tvBack = (TextView) findViewById(R.id.btn_bck);
        TextView home = (TextView) findViewById(R.id.btn_home);
        TextView heading = (TextView) findViewById(R.id.hdr_topic);
        TextView icon1 = (TextView) findViewById(R.id.icon1);
        icon1.setTypeface(menu_icon);
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);
        tvBack.setOnClickListener(this);
        home.setOnClickListener(this);

        heading.setText("Search Video");
        heading.setTypeface(myTypeface1);
        heading.setTextColor(Color.WHITE);
        home.setTypeface(myTypeHeader);
        tvBack.setTypeface(myTypeIcon_back);
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        lst_vw_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(YoutubeCateogryListParent.this,YoutubeCateogrylistDetails.class);
                intent.putExtra("classId",classId);
                intent.putExtra("sectionId",sectionId);
                // The position maps directly into cateogry_name because the adapter is built from
                // that same list.
                intent.putExtra("cateogryName", cateogry_name.get(position));
                startActivity(intent);
            }
        });
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        final ImageView iv_logo_one1 = (ImageView) findViewById(R.id.headerTextLogin11);
        iv_logo_one1.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        iv_logo_one1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(intent);
            }
        });
    }

    /**
     * Requests categories at jGetVideoCategory/{classId}/{sectionId}. It runs only when
     * checkingNetworkConncetion returns 1; any other value shows the no-internet alert.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetVideoCategory/" + classId + "/" + sectionId ;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                YoutubeCateogryListParent.AsyncTaskRoadies task = new YoutubeCateogryListParent.AsyncTaskRoadies(url);
                task.execute();
            } else {
                utilObj.intenetAlert(YoutubeCateogryListParent.this);
            }
        }else {
            ApplicationUtils.alertSessionExpire(YoutubeCateogryListParent.this);
        }
    }
    private void loadClassSection() {

        if (Singlton.getInstance().logintoken != null) {
            // The key joins StudentID and AcaStart with a pipe: "S1" and "A1" give "S1|A1". The
            // encrypted key becomes the last path segment, after idpost and AcaStart.
            final String key1 = Singlton.getInstance().StudentID + "|" +Singlton.getInstance().AcaStart;

            final String encodedkey2 = utilObj.encrypt(key1);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetClassIDSectionID/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart+"/" + encodedkey2;

            if (utilObj.checkingNetworkConncetion(YoutubeCateogryListParent.this) == 1) {
                YoutubeCateogryListParent.AsyncTaskLoadClass asyncTaskTeacher = new YoutubeCateogryListParent.AsyncTaskLoadClass(url);
                asyncTaskTeacher.execute();
            } else {
                utilObj.intenetAlert(YoutubeCateogryListParent.this);
            }
        }else {
            ApplicationUtils.alertSessionExpire(YoutubeCateogryListParent.this);
        }
    }

    /**
     * Back only finishes this screen. Home starts Parent_MainPage with NEW_TASK and CLEAR_TASK,
     * which empties the task's back stack, then finishes. Any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_bck) {
            if (id == R.id.btn_home) {
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        } else {
            finish();
        }
    }


    /**
     * Fetches the class and section IDs and chains into loadData when done, unless the screen
     * was left meanwhile.
     */
    class AsyncTaskLoadClass extends AsyncTask<Void, Void, Void> {

        Connection con;
        String url;
        ProgressDialog dialog;
        /**
         * Stays "" if con is null; new JSONObject("") then throws, and the catch below absorbs it.
         */
        String result = "";

        public AsyncTaskLoadClass(String url) {
            this.url = url;
            // Obtained from the factory under "request". A null here skips the network call in
            // doInBackground.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Context contextThemeWrapper = new ContextThemeWrapper(YoutubeCateogryListParent.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(contextThemeWrapper);
            // Cancelling the dialog only closes it. No cancel listener is set, so the task still
            // runs to onPostExecute.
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
            dialog.dismiss();
            try {
                // Expects an object with string fields ClassID and SecID. If ClassID parses but
                // SecID is missing, classId is updated while sectionId keeps its old value.
                JSONObject jobj = new JSONObject(result);
                classId = jobj.getString("ClassID");
                sectionId = jobj.getString("SecID");

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Outside the try, so category loading runs even when the lookup failed, unless the
            // screen was left while the lookup ran.
            if (!isFinishing()) {
                loadData();
            }
            super.onPostExecute(aVoid);
        }
    }

    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        Connection con;
        ProgressDialog dialog;
        String url = "";
        String result = "";

        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Runs on the UI thread when loadData builds the task, so the old names are dropped
            // before the request starts.
            cateogry_name = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Context contextThemeWrapper = new ContextThemeWrapper(YoutubeCateogryListParent.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(contextThemeWrapper);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null) {
                result = con.connectionResult(url);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty result (no connection object or an empty response) leaves the list and the
            // status image as they were.
            if (result.length() != 0) {

                try {
                    // Expects an array of objects with a Name string. A JSONException partway
                    // through keeps the names already added: if the third element lacks Name, the
                    // first two are still shown.
                    JSONArray jarray = new JSONArray(result);

                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jsonobj = (JSONObject) jarray.get(i);
                        cateogryName = jsonobj.getString("Name");
                        cateogry_name.add(jsonobj.getString("Name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any names show the list and hide the status image. An empty array shows the
                // image instead.
                if (cateogry_name.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    youtubecateogrylistAdapter adapter = new youtubecateogrylistAdapter(YoutubeCateogryListParent.this,cateogry_name);
                    lst_vw_.setAdapter(adapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }
            }

            // Dismissed after the views are updated, in both branches and also when the result was
            // empty.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }


    }
}
