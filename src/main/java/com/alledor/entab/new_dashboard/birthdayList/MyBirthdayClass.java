/*
 * Shows a searchable list of student birthdays grouped by class. onCreate binds and themes the
 * views in initialize, then loadData checks the session token and the network and starts
 * AsyncTaskHelper. That task posts the student, academic-start and user ids, parses the JSON array
 * into listStdName plus a parallel list of group-start flags, and hands both to DetailsAdapter1.
 * The search box's watcher filters through that adapter, so typing before a load has finished
 * shows the status image instead. The activity fields are shared between the view setup and the
 * task's callbacks, which run on the main thread.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.BirthDayModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBirthdayClass extends AppCompatActivity {
    /**
     * Rebuilt empty by each AsyncTaskHelper constructor; entry i pairs with entry i in
     * Dogra_Lines, and the adapter receives both lists together.
     */
    ArrayList<BirthDayModel> listStdName;
    private ProgressBar progressBar1;
    LinearLayout header_lay;
    private UtilInterface utilObj;
    private ImageView tvMsg;
    /**
     * Null until the first onPostExecute runs; the search callbacks check for null before they
     * filter.
     */
    DetailsAdapter1 adapter;
    private RecyclerView b_liststudent;
    // true where a row starts a new class group
    private ArrayList<Boolean> Dogra_Lines;
    EditText edittextsearch;
    TextView donesearch;
    TextView search_icon;
    Typeface typeface1,typeface2,typeface4,typefaces;
    RelativeLayout header;
    RelativeLayout main;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens even though the search box can take
        // focus; initialize sets the same mode again in each themed branch on Lollipop and later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        setContentView(R.layout.activity_studentinforesult);
        // initialize must run before loadData, because the task's constructor and callbacks use
        // progressBar1, tvMsg and b_liststudent, which are only looked up there.
        initialize();
        loadData();

    }

    private void initialize() {
        donesearch=(TextView)findViewById(R.id.donesearch);
        LinearLayout L=(LinearLayout)findViewById(R.id.layoutsearch);
        RelativeLayout L1=(RelativeLayout)findViewById(R.id.kkk);
        // Hides the kkk block and the header_lay row and shows the search row, so the screen opens
        // in search mode.
        L1.setVisibility(View.GONE);
        L.setVisibility(View.VISIBLE);
        header_lay=(LinearLayout)findViewById(R.id.header_lay);
        header_lay.setVisibility(View.GONE);
        typefaces=  Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typeface1= Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        typeface4=Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(),"calibri.ttf");
        typeface2=Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        // UserTypeID 3 gets a white main background here; the final else branch does the same only
        // on Lollipop and later, and type 7 keeps the layout's own background.
        if (Singlton.getInstance().UserTypeID==3){
            RelativeLayout main=(RelativeLayout)findViewById(R.id.main);
            main.setBackgroundColor(Color.WHITE);
        }

        donesearch.setTypeface(typefaces);
        // The done button stays hidden and the search icon stays shown until the first text change
        // swaps them.
        donesearch.setVisibility(View.GONE);
        search_icon=(TextView)findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface1);

        TextView logout= (TextView) findViewById(R.id.btnHome);
        TextView back=(TextView)findViewById(R.id.btnback);
        TextView help=(TextView)findViewById(R.id.icon);
        logout.setTypeface(typeface1);
        back.setTypeface(typeface2);
        help.setTypeface(typefaces);
        final TextView tittle=(TextView)findViewById(R.id.tvWelcome);
        final TextView add=(TextView)findViewById(R.id.tvtittle);
        TextView noti= (TextView) findViewById(R.id.circle_mail);
        noti.setVisibility(View.GONE);
        tittle.setText("Birthday List");
        add.setText("Birthday List");
        // Rows stack vertically; the adapter is attached only after a load with rows, in
        // onPostExecute.
        b_liststudent = (RecyclerView)findViewById( R.id.gvfee);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(getApplication(),LinearLayoutManager.VERTICAL, false);
        b_liststudent.setLayoutManager(layoutManager1);
        tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);

        progressBar1 =(ProgressBar)findViewById(R.id.pBar);
        header=(RelativeLayout)findViewById(R.id.header);

        edittextsearch=(EditText)findViewById(R.id.edittextsearch);
        edittextsearch.setHint("Search by Student Name or Class");
        edittextsearch.setTypeface(typeface);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The home button closes this screen with the pull transition.
                MyBirthdayClass.this.finish();
                MyBirthdayClass.this.overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyBirthdayClass.this.onBackPressed();
                MyBirthdayClass.this.overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });
        edittextsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Each keystroke shows the done button and registers its click listener again,
                // replacing the previous identical listener.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter != null) {
                            // filter_empty runs before the text is cleared; the clear then fires
                            // afterTextChanged with an empty string, which calls adapter.filter
                            // once more.
                            adapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        // The clear above fires onTextChanged, which shows the done button again;
                        // setting visibility here, after the clear, leaves the done button hidden
                        // and the icon shown.
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();
                        b_liststudent.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Filters on the full current text after every edit; before onPostExecute has
                // created the adapter, the status image replaces the list instead.
                if(adapter != null)
                {
                    String text = edittextsearch.getText().toString();
                    adapter.filter(text);
                }
                else{
                tvMsg.setVisibility(View.VISIBLE);
                b_liststudent.setVisibility(View.GONE);
            }
            }
        });

        tittle.setTypeface(typeface);
        RelativeLayout heade= (RelativeLayout) findViewById(R.id.header);
        ImageView img=(ImageView)findViewById(R.id.headerTextLogin11);
        TextView t1=(TextView)findViewById(R.id.headerTextLogin1);
        t1.setVisibility(View.GONE);
        final LinearLayout btnCLogout=(LinearLayout)findViewById(R.id.btnLogin11);
        // The three branches theme the header, status bar and text by UserTypeID: 3 and 7 get
        // their own colors, and every other value gets the Statusbar color.
        if (Singlton.getInstance().UserTypeID==3) {
            img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo222));
            btnCLogout.setBackgroundColor(Color.parseColor("#018740"));

            logout.setTextColor(Color.WHITE);
            help.setTextColor(Color.WHITE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = MyBirthdayClass.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(MyBirthdayClass.this, R.color.stts_prnt));
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            back.setTextColor(Color.WHITE);
            heade.setBackgroundColor(Color.parseColor("#018740"));
            tittle.setTextColor(Color.WHITE);


        }
        else if (Singlton.getInstance().UserTypeID==7) {

            img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo222));
            btnCLogout.setBackgroundColor(Color.parseColor("#0aadb2"));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = MyBirthdayClass.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(MyBirthdayClass.this, R.color.principal_statusbar));
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            heade.setBackgroundResource(R.drawable.header_prin_student);
            back.setTextColor(Color.WHITE);
            logout.setTextColor(Color.WHITE);
            help.setTextColor(Color.WHITE);
            tittle.setTextColor(Color.WHITE);
            // Type 7 hides the centered title and the help icon and shows the tvtittle label
            // instead, which holds the same text.
            tittle.setVisibility(View.GONE);
            help.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);

        }
        else {
            img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo222));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = MyBirthdayClass.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(MyBirthdayClass.this, R.color.Statusbar));
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                RelativeLayout main=(RelativeLayout)findViewById(R.id.main);
                main.setBackgroundColor(Color.WHITE);
            }
        }
        // Tapping the header logo opens a fixed web address in whatever app handles ACTION_VIEW.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolsoft.example"));
                startActivity(i);
            }
        });
    }
    @Override
    public void onBackPressed() {

        // finish is called first, then super.onBackPressed, which also finishes; the pull
        // transition replaces the default exit animation.
        MyBirthdayClass.this.finish();
        MyBirthdayClass.this.overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
    private void loadData() {

        // A null login token means there is no session, so the user gets the session-expired alert
        // and nothing is requested.
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jpostStudentBirthdayList";
            // The ids go in the body as one slash-joined string; for example StudentID 101,
            // AcaStart 4 and UID 7 give "101/4/7".
            String postData = Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().UID;
            // Only a check result of 1 starts the request; any other value shows the internet
            // alert.
            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                AsyncTaskHelper helper = new AsyncTaskHelper(url, postData);
                helper.execute();
            } else
                utilObj.intenetAlert(getApplication());
        }
        else
            ApplicationUtils.alertSessionExpire(getApplication());
    }

    /**
     * Posts the request off the main thread and builds the list in onPostExecute. An AsyncTask
     * runs only once, so loadData creates a new instance for each load.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when no request service object is returned, which sends onPostExecute
         * straight to the status image.
         */
        String result = "" ;
        Connection con ;
        String url,postdata ;
        ProgressDialog dialog ;
        // class of the previous row, used to mark group starts
        String sirohi="";


        /**
         * Runs on the caller's thread and replaces both shared lists, so rows from an earlier load
         * are dropped before the new request starts.
         */
        public AsyncTaskHelper(String url, String postData) {
            this.url = url;
            this.postdata = postData;
            progressBar1.setVisibility(View.GONE);
            listStdName = new ArrayList<BirthDayModel>();
            Dogra_Lines = new ArrayList<Boolean>();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(MyBirthdayClass.this, android.R.style.Theme_DeviceDefault));
            // Cancelling the dialog only dismisses it; the task keeps running, and onPostExecute
            // still fills the list and calls dismiss again.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }
        @Override
        protected Void doInBackground(Void... params) {
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                // commonPost runs on the worker thread; its text is read only in onPostExecute,
                // after the background work has finished.
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Parses the response as a JSON array of objects with Class, Name, UID and Studentid
            // keys. Each row adds one flag, true when its class differs case-insensitively from
            // the previous row's; for example classes V, v, VI give true, false, true. Because
            // sirohi starts empty, a first row whose class is empty gets false.
            if(this.result.length()!=0){

                try {
                        JSONArray jsonarry = new JSONArray(this.result);
                        for (int i = 0; i < jsonarry.length(); i++) {
                            JSONObject obj = jsonarry.getJSONObject(i);
                            if(obj.getString("Class").contains("#")) {
                                // For a "#" value, only the text before the first "#" is stored
                                // and compared. So "V#A" and "V#B" fall into the same group. A
                                // value that ends right after "#" keeps an empty second element.
                                String splitclass[] = (obj.getString("Class")).split("\\#", -1);
                                String stdclass=splitclass[0];
                                String section=splitclass[1];
                                listStdName.add(new BirthDayModel(obj.getString("Name").trim(),obj.getString("UID"), stdclass,obj.getString("Studentid")));
                                if (!sirohi.equalsIgnoreCase(stdclass)) {
                                    Dogra_Lines.add(true);
                                    sirohi = stdclass;
                                } else if (sirohi.equalsIgnoreCase(stdclass)) {
                                    Dogra_Lines.add(false);
                                    sirohi = stdclass;
                                }
                            }
                            else {

                                String stdclass = obj.getString("Class");

                                if (!sirohi.equalsIgnoreCase(stdclass)) {
                                    Dogra_Lines.add(true);
                                    sirohi = stdclass;
                                } else if (sirohi.equalsIgnoreCase(stdclass)) {
                                    Dogra_Lines.add(false);
                                    sirohi = stdclass;
                                }
                                listStdName.add(new BirthDayModel(obj.getString("Name").trim(),obj.getString("UID"), obj.getString("Class"),obj.getString("Studentid")));
                            }
                        }

                } catch (JSONException e1) {
                    // A malformed response or a missing key stops parsing at that row; rows added
                    // before it stay in the list and are still shown.
                    e1.printStackTrace();
                }
            }
            dialog.dismiss();
            progressBar1.setVisibility(View.GONE);
            // The adapter is created even for an empty result, so later typing filters an empty
            // list while the list view stays hidden.
            adapter = new DetailsAdapter1(typeface4,MyBirthdayClass.this, listStdName,Dogra_Lines);
            // An empty list shows the status image and hides the list view.
            if(listStdName.size()!=0 && !listStdName.get(0).equals("Invalid Request") && !listStdName.get(0).equals("No Record Found")){
                b_liststudent.setVisibility(View.VISIBLE);
                b_liststudent.setAdapter(adapter);
                tvMsg.setVisibility(View.GONE);
                super.onPostExecute(result);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                b_liststudent.setVisibility(View.GONE);
            }
        }
    }




    @Override
    public void onResume() {
        super.onResume();
    }

}
