/*
 * Shows the class teachers for the current school and academic session in a searchable list.
 * onCreate sets up the views and the search box. load_url then checks the session token and the
 * network and starts AsyncTaskHelper1, which fetches a JSON array on a background thread and
 * builds the TeacherAdapter on the UI thread. Typing filters the adapter and switches between the
 * list and the empty-state image, and the done button clears the search. The back button and
 * system back leave with a slide animation; the home button returns to PrincipalMainPage.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.TeacherAdapter;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassTeacherList_Principal  extends AppCompatActivity implements View.OnClickListener{
    private ListView libNewArr;
    private EditText edittextsearch;
    /**
     * Null until the fetch finishes, so both search callbacks check it before use.
     */
    TeacherAdapter adapte;
    private  UtilInterface utilObj;
    /**
     * Replaced with a new list each time an AsyncTaskHelper1 is constructed, then filled in its
     * onPostExecute.
     */
    private ArrayList<TeacherModel> teacherModelArrayList;
    private ImageView tvMsg;
    TextView num_details,donesearch,search_icon,btn_bck,btn_home,hdr_topic;
    Typeface typefacedd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_teacher_list__principal);
        utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // initialise must run first, because the task started by load_url later writes to
        // libNewArr and tvMsg, which initialise looks up.
        initialise();
        load_url();


    }

    private void initialise() {

        // Status bar colouring needs API 21; older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window=this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_toolbar));
        }


        // Fonts are loaded from the app's assets, and createFromAsset throws if a file is missing,
        // which would end onCreate. Only typefacedd is kept in a field.
        Typeface title=Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        Typeface title1=Typeface.createFromAsset(getAssets(),"untitled-font-1.ttf");
        typefacedd=Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
        Typeface typeface2=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
        Typeface titillium_tab=Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");


        btn_bck=(TextView) findViewById(R.id.btnback);
        btn_home=(TextView)findViewById(R.id.btn_home);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_home.setTypeface(titillium_tab);
        btn_bck.setTypeface(typeface2);
        libNewArr=(ListView)findViewById(R.id.listNewArriawal);
        edittextsearch=(EditText)findViewById(R.id.edittextsearch);
        edittextsearch.setHint("Search by Teacher Name.");
        edittextsearch.setTypeface(title);
        donesearch=(TextView)findViewById(R.id.donesearch);
        tvMsg=(ImageView)findViewById(R.id.tvStatusMsg);
        donesearch.setTypeface(typefacedd);
        donesearch.setVisibility(View.GONE);
        search_icon=(TextView)findViewById(R.id.search_icon);
        search_icon.setTypeface(title1);
        search_icon.setVisibility(View.VISIBLE);
        ImageView img=(ImageView)findViewById(R.id.headerTextLogin11);




        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence cs, int arg1, int arg2, int arg3) {

                // Any change, including the clearing done by the done button, shows the done
                // button and hides the search icon.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);

                // A new click listener is set on every text change. Only the last one set runs.
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapte != null) {
                            adapte.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        // Clearing the text fires the watcher again: onTextChanged shows the done
                        // button, and afterTextChanged refilters with an empty string. The lines
                        // after this then hide the done button and show the list, so they must
                        // stay after the clear.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        libNewArr.setVisibility(View.VISIBLE);

                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, so typing ab filters first with a and then with
                // ab.
                String text = edittextsearch.getText().toString();

                if (adapte == null) {
                    return;
                }
                adapte.filter(text);
                // A count of zero after filtering replaces the list with the empty-state image;
                // any match brings the list back.
                if(adapte.get_counts()==0)
                {
                    tvMsg.setVisibility(View.VISIBLE);
                    libNewArr.setVisibility(View.GONE);

                }
                else{
                    tvMsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }});

    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        switch (id){
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btn_home:
                Intent intent11 = new Intent(getApplicationContext(), PrincipalMainPage.class);
                intent11.addCategory(Intent.CATEGORY_HOME);
                // CLEAR_TOP removes activities above an existing PrincipalMainPage in the task,
                // and this screen also finishes itself.
                intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |

                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent11);
                finish();
                break;
        }
    }

    /**
     * With no login token or no connection, only an alert is shown and no task starts, so the list
     * is never filled.
     */
    private void load_url() {
        if (Singlton.getInstance().logintoken != null) {

            // The hash covers SchooliD and AcaStart joined by a pipe. It is appended as the last
            // path segment after those same two values, so for values H and A the URL ends in
            // JGetClassTeacherList/H/A/ followed by the hash of H|A.
            String params =
                    Singlton.getInstance().SchooliD + "|" +
                            Singlton.getInstance().AcaStart;
            String hashvalue = utilObj.encrypt(params);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassTeacherList/" +
                    Singlton.getInstance().SchooliD + "/"+
                    Singlton.getInstance().AcaStart+"/" + hashvalue;

            if(utilObj.checkingNetworkConncetion(ClassTeacherList_Principal.this)==1){
                new AsyncTaskHelper1(url).execute();

            }else  utilObj.intenetAlert(ClassTeacherList_Principal.this);
        } else ApplicationUtils.alertSessionExpire(ClassTeacherList_Principal.this);
    }

    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        Connection con;
        ProgressDialog dialog;
        View view;
        String url = "";
        String result = "";
        /**
         * Resets the activity's list on construction, so each new task starts with no teachers.
         */
        public AsyncTaskHelper1(String url) {
            this.url = url;
            teacherModelArrayList = new ArrayList<>();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(ClassTeacherList_Principal.this, android.R.style.Theme_DeviceDefault));
            // The dialog can be cancelled, but that does not stop the task; onPostExecute still
            // runs and dismisses it.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the factory returns null, result stays empty and onPostExecute shows the empty
            // state.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {


            if (result.length() != 0 && result != null) {
                try {
                    // Expects a top-level array of objects with ID and Name. getString throws on a
                    // missing key, which ends the loop while teachers already added are kept. For
                    // example, if the third of five entries lacks Name, two teachers are shown.
                    JSONArray stResArray = new JSONArray(result);

                    for (int i = 0; i < stResArray.length(); i++) {
                        JSONObject c = (JSONObject) stResArray.get(i);

                        teacherModelArrayList.add(
                                new TeacherModel(
                                        c.getString("ID"),
                                        c.getString("Name")

                                ));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // tvMsg is hidden first and shown again below only when no teacher was added.
            tvMsg.setVisibility(View.GONE);



             // The adapter is built even when the list is empty, so the search callbacks can use
             // it once the task has finished.
             adapte = new TeacherAdapter(ClassTeacherList_Principal.this,teacherModelArrayList);
            libNewArr.setAdapter(adapte);

            if (teacherModelArrayList.size()!=0 && !teacherModelArrayList.get(0).equals("No Record Found"))
            {

                libNewArr.setVisibility(View.VISIBLE);
            }
            else
            {
                tvMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);

            }


            super.onPostExecute(unused);

        }
    }


    @Override
    public void onBackPressed() {
        // Leaves with the same pull animation as the back button.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }
}
