/*
 * Lists the videos of one category for a class and section, lets the user filter them by typing,
 * and opens a player for the tapped video. initialize reads the category name, classId and
 * sectionId from the launching Intent and wires up the header, the list click and the search
 * field. loadYoutubeGalleryList then builds an encrypted request, and AsyncTaskLoadClass parses
 * the response into YoutubeModel entries in youtubedetails and creates youtubeDetailsAdapter.
 * Search text goes to that adapter's filter once it exists; the done icon clears the field and
 * restores the search icon. Loading needs a login token in Singlton and a passing network check.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.YoutubeDetailsAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.YoutubeModel;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.YoutubePlayerActivity;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeCateogrylistDetails extends AppCompatActivity implements View.OnClickListener {
    private UtilInterface utilObj;
    /**
     * Holds the video ID taken from the last parsed URL; each entry overwrites it.
     */
    String videoId;
    SharedPreferences login;
    /**
     * search_icon and donesearch swap places: one is visible while the other is gone.
     */
    TextView search_icon,donesearch;
    EditText edittextsearch;
    String cateogryName;
    String classId;
    String sectionId;
    private ImageView tvStatusMsg;
    private ListView lst_vw_;
    /**
     * Video entries in response order, replaced by each new AsyncTaskLoadClass. Row clicks read
     * from it by position.
     */
    private ArrayList<YoutubeModel> youtubedetails;
    /**
     * Null until a load returns at least one video. Both search handlers check it before use.
     */
    YoutubeDetailsAdapter youtubeDetailsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_cateogrylist_details);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getSharedPreferences("login", Context.MODE_PRIVATE);
        initialize();
        loadYoutubeGalleryList();

    }

    public void initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(YoutubeCateogrylistDetails.this, R.color.stts_prnt));
        }
        // Keeps the soft keyboard hidden when the window gains focus, even though the layout has a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Typeface myTypeHeader = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface myTypeIcon_back = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface menu_icon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        TextView tvBack = (TextView) findViewById(R.id.btn_bck);
        TextView home = (TextView) findViewById(R.id.btn_home);
        TextView heading = (TextView) findViewById(R.id.hdr_topic);
        TextView icon1 = (TextView) findViewById(R.id.icon1);
        icon1.setTypeface(menu_icon);
        tvBack.setOnClickListener(this);
        home.setOnClickListener(this);

        heading.setText("VIDEOS");
        heading.setTypeface(myTypeface1);
        heading.setTextColor(Color.WHITE);
        home.setTypeface(myTypeHeader);
        tvBack.setTypeface(myTypeIcon_back);
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_fr_emplyee);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        RelativeLayout hdr_lay = (RelativeLayout) findViewById(R.id.hdr);
        final ImageView iv_logo_one1 = (ImageView) findViewById(R.id.headerTextLogin11);
        iv_logo_one1.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        final TextView ivone = (TextView) findViewById(R.id.headerTextLogin1);
        iv_logo_one1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(intent);
            }
        });

        // All three extras are expected non-null, because each is passed as a Log.d message and
        // Log.d rejects a null message.
        Intent intent = getIntent();
        cateogryName = intent.getStringExtra("cateogryName");
        Log.d("catname", cateogryName);
        classId  = intent.getStringExtra("classId");
        Log.d("classid", classId);
        sectionId = intent.getStringExtra("sectionId");
        Log.d("secid", sectionId);
        lst_vw_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YoutubeCateogrylistDetails.this, YoutubePlayerActivity.class);
                // The "videoId" extra carries the full URL from getYoutubeUrl, not the ID
                // extracted during parsing.
                intent.putExtra("videoId", youtubedetails.get(position).getYoutubeUrl());
                startActivity(intent);
            }
        });

        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(menu_icon);
        donesearch.setVisibility(View.GONE);
        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(menu_icon);
        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        edittextsearch.setHint("Search by Title");
        edittextsearch.setTypeface(myTypeface1);
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change shows the done icon and sets its click listener again; each
                // call replaces the previous listener.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);

                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (youtubeDetailsAdapter != null) {
                            // On done, the adapter's filter_empty receives a single space.
                            youtubeDetailsAdapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        // When text was present, clearing it fires this watcher again, which shows
                        // donesearch once more. The two visibility changes must therefore come
                        // after the clear, or the done icon would stay visible.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        lst_vw_.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field's current text; this is the same content as s.
                String text = edittextsearch.getText().toString();
                // Filtering is skipped until the adapter exists, which is only after a load that
                // returned at least one video.
                if (youtubeDetailsAdapter != null) {
                    youtubeDetailsAdapter.filter(text);
                }
                // Typing always keeps the list visible, even when the filter matches nothing.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                lst_vw_.setVisibility(View.VISIBLE);

            }
        });

    }
    /**
     * The key joins classId, sectionId and cateogryName with pipes, and the URL path is
     * class/section/0/category/encrypted key. For example, C1, S2 and Maths give the key
     * "C1|S2|Maths" and the path jGetYouTubeChannel/C1/S2/0/Maths/<encrypted key>. The category
     * name is placed in the path as is.
     */
    private void loadYoutubeGalleryList() {
        if (Singlton.getInstance().logintoken != null) {
            final String key1 = classId + "|" +sectionId + "|" +  cateogryName;
            final String encodedkey2 = utilObj.encrypt(key1);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetYouTubeChannel/" + classId + "/" + sectionId+ "/0" + "/" + cateogryName+ "/" + encodedkey2;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                YoutubeCateogrylistDetails.AsyncTaskLoadClass asyncTaskTeacher = new YoutubeCateogrylistDetails.AsyncTaskLoadClass(url);
                asyncTaskTeacher.execute();
            } else {
                utilObj.intenetAlert(YoutubeCateogrylistDetails.this);
            }
        }else {
            ApplicationUtils.alertSessionExpire(YoutubeCateogrylistDetails.this);
        }
    }
    /**
     * Splits the query on "&", then each pair on "=", and returns the value of the last "v" pair,
     * or null if there is none. A query of "v=abc&t=10" gives "abc". A URL without a query, or a
     * "v" with no value, throws rather than returning null.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String id = null;
        String query = new URL(url).getQuery();
        String[] param = query.split("&");
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }
    /**
     * Back only finishes this screen. Home starts Parent_MainPage with NEW_TASK and CLEAR_TASK,
     * which empties the back stack, then finishes this screen.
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
    class AsyncTaskLoadClass extends AsyncTask<Void, Void, Void> {

        Connection con;
        String url;
        ProgressDialog dialog;
        String result = "";

        public AsyncTaskLoadClass(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Runs when loadYoutubeGalleryList builds the task, so the previous entries are
            // dropped before the request.
            youtubedetails= new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Context contextThemeWrapper = new ContextThemeWrapper(YoutubeCateogrylistDetails.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(contextThemeWrapper);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object, result stays "" and onPostExecute skips parsing.
            if (con != null) {
                result = con.connectionResult(url);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null or empty response leaves the list and status image untouched; the dialog is
            // still dismissed below.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jarray = new JSONArray(result);

                    for (int i = 0; i < jarray.length(); i++) {
                        YoutubeModel youtubeModel = new YoutubeModel();
                        JSONObject jobj = (JSONObject) jarray.get(i);
                        // Each element needs Title, VideoDesc and URL. A missing field throws,
                        // ends the loop and keeps only the entries added so far.
                        youtubeModel.setYoutubeTitle(jobj.getString("Title"));
                        youtubeModel.setYoutubeDescription(jobj.getString("VideoDesc"));
                        youtubeModel.setYoutubeUrl(jobj.getString("URL"));

                        try {
                            // The ID only feeds videoId and the log. When the URL has no "v"
                            // parameter, Log.d gets null and throws, and this catch absorbs that
                            // too.
                            videoId = extractYoutubeId(jobj.getString("URL"));
                            Log.d("videoId", videoId);
                        } catch (Exception e) {
                            // URLs without a query string are skipped
                        }
                        // Added whether or not ID extraction succeeded, since the model keeps the
                        // full URL.
                        youtubedetails.add(youtubeModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any entries create the adapter, which enables search filtering. An empty array
                // shows the status image and hides the list.
                if (youtubedetails.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    youtubeDetailsAdapter = new YoutubeDetailsAdapter(YoutubeCateogrylistDetails.this, youtubedetails);
                    lst_vw_.setAdapter(youtubeDetailsAdapter);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }
            }

            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
