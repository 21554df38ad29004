/*
 * Shows the students of one class and section in a two-column grid, lets a staff user search and
 * select them, and hands the selected ones to the mail composer. Class, section, icon, colour and
 * title come from the launching intent. Each resume clears the app cache and asks loadData to
 * fetch the list again through AsyncTaskHelper, which rebuilds modelArrayList and the
 * DetailsAdapter. Selection state lives in the adapter, and the activity mirrors it in counts
 * (selected positions) and number (the badge count). Sending copies the selected rows into the
 * shared UserType_staff.sentMailModelArrayList before ComposeMail_S starts.
 */
package com.alledor.entab.new_dashboard.myclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.RecyclerItemClickListener;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDetails extends Activity implements View.OnClickListener {
    /**
     * Null until the first reply is handled in onPostExecute, so selection clicks before then
     * throw inside their try blocks and are only printed; the search watcher checks for null
     * explicitly.
     */
    private DetailsAdapter adapter;
    private EditText edittextsearch;
    private TextView btnback, btnbak;
    private RecyclerView resultList;
    private String icon_image;
    private String colors;
    private String title;
    private UtilInterface utilObj;
    /**
     * Defaults to "0", but initializeValue overwrites both with intent extras; a missing extra
     * leaves null, which string concatenation turns into the text "null" in the request path.
     */
    private String ClassId = "0", SectionId = "0";
    /**
     * Replaced by an empty list in each AsyncTaskHelper constructor and filled in onPostExecute;
     * the positions held in counts are indexes into this list.
     */
    private ArrayList<StudentModel> modelArrayList;
    /**
     * Selected positions as returned by adapter.adds(); refreshed after every selection change and
     * read by get_checked_send.
     */
    private ArrayList<Integer> counts;
    SharedPreferences loginRetrieve;
    private TextView search_icon, donesearch;
    private RelativeLayout kkk;
    private ImageView tvMsg;
    private TextView circle_mail, num_details;
    private TextView selectall;
    boolean isDataAvailable = true;
    /**
     * Record offset sent as the second segment of the request path; only ever set to 0 here.
     */
    private int recNo = 0;
    /**
     * Badge count shown in num_details; recomputed as the size of counts on select-all and long
     * press, and decremented by one on a tap.
     */
    private int number = 0;
    /**
     * Toggle shared by selectall and btnbak: false means the next click selects every row, true
     * means it clears them.
     */
    private boolean isAllclickd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentinforesult);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        recNo = 0;
        // Intent values must be read before intialize, which writes icon_image and title into the
        // header views.
        initializeValue();
        intialize();
    }

    private void initializeValue() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        ClassId = intent.getStringExtra("ClassIdinfo");
        SectionId = intent.getStringExtra("SectionIDinfo");
        icon_image = intent.getStringExtra("ICON");
        colors = intent.getStringExtra("COLORS");
        title = intent.getStringExtra("TEXT");
    }

    /**
     * Binds the header, search bar, grid and selection controls and registers every listener; the
     * selection listeners all keep number, num_details and circle_mail in step with what the
     * adapter reports.
     */
    private void intialize() {
        Typeface font3 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface icon = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface back = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface search = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");

        donesearch = findViewById(R.id.donesearch);
        donesearch.setTypeface(icon);
        donesearch.setVisibility(View.GONE);

        search_icon = findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(search);

        LinearLayout layoutsearch = findViewById(R.id.layoutsearch);
        layoutsearch.setVisibility(View.VISIBLE);
        LinearLayout headerlay = findViewById(R.id.header_lay);
        headerlay.setVisibility(View.GONE);
        circle_mail = findViewById(R.id.circle_mail);
        circle_mail.setOnClickListener(this);
        circle_mail.setTypeface(icon);
        TextView get_icon = findViewById(R.id.icon);
        get_icon.setText(icon_image);
        get_icon.setTypeface(icon);

        selectall = findViewById(R.id.selectall);
        selectall.setText("Select All");
        selectall.setTextColor(Color.WHITE);
        num_details = findViewById(R.id.num_details);
        num_details.setVisibility(View.GONE);

        resultList = findViewById(R.id.gvfee);
        resultList.setLayoutManager(new GridLayoutManager(StudentDetails.this, 2));
        tvMsg = findViewById(R.id.tvStatusMsg);
        tvMsg.setVisibility(View.GONE);
        TextView supersubject = findViewById(R.id.tvWelcome);
        TextView serial_no = findViewById(R.id.serial_number);
        TextView name_student = findViewById(R.id.name_student);
        RelativeLayout main = findViewById(R.id.main);
        main.setBackgroundColor(Color.WHITE);
        supersubject.setText(title);
        supersubject.setTypeface(font3);
        serial_no.setTypeface(font3);
        name_student.setTypeface(font3);

        TextView homeBtn = findViewById(R.id.btnHome);
        homeBtn.setTypeface(back);
        homeBtn.setTextColor(Color.WHITE);
        btnback = findViewById(R.id.btnback);
        btnback.setVisibility(View.GONE);
        kkk = findViewById(R.id.kkk);
        kkk.setVisibility(View.VISIBLE);
        btnbak = findViewById(R.id.btnbak);
        btnbak.setVisibility(View.VISIBLE);
        btnbak.setText("\ue0e1");
        btnbak.setTypeface(icon);
        btnbak.setTextColor(Color.WHITE);
        resultList.setHasFixedSize(true);
        // The status bar colour can only be set from Lollipop on; older versions keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(StudentDetails.this, R.color.Statusbar));
        }
        edittextsearch = findViewById(R.id.edittextsearch);
        edittextsearch.addTextChangedListener(new TextWatcher() {

            // Each keystroke swaps the search icon for the clear button and registers its listener
            // again; clearing calls filter_empty, empties the field, hides the status image and
            // shows the grid again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (adapter != null) {
                            adapter.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        search_icon.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.VISIBLE);
                    }
                });
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //after the change calling the method and passing the search input
                String string = edittextsearch.getText().toString();
                // Before the first reply there is nothing to filter, so typing only toggles the
                // icons.
                if (adapter == null) {
                    return;
                }
                // Filters by the whole current text; when get_counts reports zero matches, the
                // status image replaces the grid.
                adapter.filter(string);
                if (adapter.get_counts() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    resultList.setVisibility(View.VISIBLE);
                }
            }
        });



        // The first click selects all rows and sets number to the size of counts, so 12 selected
        // rows give a badge of 12. The label flips to Unselect and isAllclickd becomes true only
        // inside the loop, so with no rows nothing changes. The second click deselects all and
        // hides the badge and mail button, leaving number at its last value.
        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!isAllclickd) {
                    try {
                        adapter.setAllSelected();
                        counts = adapter.adds();
                        if (counts != null) {
                            number = 0;
                            for (int i = 0; i < counts.size(); i++) {
                                number++;
                                num_details.setText("" + number);
                                num_details.setVisibility(View.VISIBLE);
                                circle_mail.setVisibility(View.VISIBLE);
                                isAllclickd = true;
                                selectall.setText("Unselect");
                                Log.e("TAG", "" + number);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    isAllclickd = false;
                    selectall.setText("Select All");
                    try {
                        adapter.setAllDeselected();
                        counts = adapter.adds();
                        num_details.setText("" + number);
                        num_details.setVisibility(View.GONE);
                        circle_mail.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Same toggle as selectall, reached from the header button.
        btnbak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!isAllclickd) {
                    try {
                        adapter.setAllSelected();
                        counts = adapter.adds();
                        if (counts != null) {
                            number = 0;
                            for (int i = 0; i < counts.size(); i++) {
                                number++;
                                num_details.setText("" + number);
                                num_details.setVisibility(View.VISIBLE);
                                circle_mail.setVisibility(View.VISIBLE);
                                isAllclickd = true;
                                selectall.setText("Unselect");
                                Log.d("TAG", "" + number);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    isAllclickd = false;
                    selectall.setText("Select All");
                    try {
                        adapter.setAllDeselected();
                        counts = adapter.adds();
                        num_details.setText("" + number);
                        num_details.setVisibility(View.GONE);
                        circle_mail.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(" ", "Message: " + e.getMessage());
                    }

                }
            }
        });

        resultList.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), resultList, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // A tap changes the count only when the adapter reports that the row
                            // was deselected. number then drops by one, for example from 3 to 2,
                            // and at 0 the badge and mail button are hidden.
                            if (adapter.setDeSelected(position)) {
                                counts = adapter.adds();
                                if (number != 0) {
                                    number--;
                                    num_details.setText("" + number);
                                    num_details.setVisibility(View.VISIBLE);
                                    circle_mail.setVisibility(View.VISIBLE);
                                    if (number == 0) {
                                        num_details.setVisibility(View.GONE);
                                        circle_mail.setVisibility(View.GONE);
                                    }
                                    Log.d("TAG", "" + number);
                                } else {
                                    num_details.setVisibility(View.GONE);
                                    circle_mail.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        try {
                            // A long press selects the row and recounts number from the size of
                            // counts instead of incrementing it, so the badge matches the list the
                            // adapter returns; isAllclickd is left unchanged.
                            adapter.setSelected(position);
                            counts = adapter.adds();
                            if (counts != null) {
                                number = 0;
                                for (int i = 0; i < counts.size(); i++) {
                                    number++;
                                    num_details.setText("" + number);
                                    num_details.setVisibility(View.VISIBLE);
                                    circle_mail.setVisibility(View.VISIBLE);
                                    Log.d("TAG", "" + number);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                })
        );
        homeBtn.setOnClickListener(this);
    }

    /**
     * Builds the slash-separated request path and starts AsyncTaskHelper only when a login token
     * exists and the network check returns 1; otherwise it shows the internet alert or the
     * session-expired alert.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStudentList";
            // For example, StudentID 12, recNo 0, ClassId 5, SectionId 2 and AcaStart A give
            // "12/0/5/2/A/".
            String postdata = Singlton.getInstance().StudentID + "/" + recNo + "/"
                    + ClassId + "/" + SectionId + "/"
                    + Singlton.getInstance().AcaStart + "/";
            if (utilObj.checkingNetworkConncetion(StudentDetails.this) == 1) {
                new AsyncTaskHelper(url, postdata).execute();
            } else {
                utilObj.intenetAlert(StudentDetails.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    /**
     * Handles the home button and the mail button, both registered in intialize.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHome:
                Intent bulksms = new Intent(getApplicationContext(), Staff_Mainpage.class);
                bulksms.addCategory(Intent.CATEGORY_HOME);
                // Starts the staff main page as a new task and clears the existing one, so Back
                // does not return to this screen.
                bulksms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(bulksms);
                break;
            case R.id.circle_mail:
                // Clearing first keeps recipients from an earlier send out of this one.
                UserType_staff.sentMailModelArrayList.clear();
                get_checked_send();
                break;
            default:
                break;
        }
    }

    /**
     * Matches each selected position in counts against the indexes of modelArrayList and copies
     * the UID, student ID and name of each hit into the shared recipient list; counts [0, 3] adds
     * rows 0 and 3. The composer opens only when at least one recipient was added.
     */
    public void get_checked_send() {
        for (int j = 0; j < counts.size(); j++) {
            for (int mm = 0; mm < modelArrayList.size(); mm++) {
                try {
                    if (counts.get(j) == mm) {
                        String UID = modelArrayList.get(mm).getUID();
                        String name = modelArrayList.get(mm).getName();
                        String studentid = modelArrayList.get(mm).getStudentID();
                        UserType_staff.sentMailModelArrayList.add(new SentMailModel(UID, studentid, name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

        if (UserType_staff.sentMailModelArrayList.size() != 0) {
            Intent intent = new Intent(this, ComposeMail_S.class);
            Bundle bundle = new Bundle();
            bundle.putString("listSender", "");
            bundle.putString("UID", "");
            bundle.putString("GROUPID", "0");
            bundle.putBoolean("FLAG", true);
            bundle.putString("studentdetails", "studentdetails");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Clears the cache and reloads the list. When no recipients are pending in UserType_staff, it
     * also deselects rows and empties counts. In every case it then resets the select-all toggle
     * and hides the badge and mail button.
     */
    @Override
    protected void onResume() {
        deleteCache(StudentDetails.this);
        super.onResume();
        // loadData runs the AsyncTaskHelper constructor synchronously, so modelArrayList has
        // already been replaced by the time the lines below run.
        loadData();
        if (UserType_staff.sentMailModelArrayList.size() == 0) {
            if (counts != null) {
                for (int ids = 0; ids < modelArrayList.size(); ids++) {
                    try {
                        adapter.setDeSelected(ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                counts.clear();
            }
            num_details.setText("");
            num_details.setVisibility(View.GONE);
            circle_mail.setVisibility(View.GONE);
        }
        isAllclickd = false;
        selectall.setText("Select All");
        // On the first resume no adapter exists yet, so this block throws and the exception is
        // only logged.
        try {
            adapter.setAllDeselected();
            counts = adapter.adds();
            num_details.setText("" + number);
            num_details.setVisibility(View.GONE);
            circle_mail.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(" ", "Message: " + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // The cache is cleared again when the screen is left.
        deleteCache(StudentDetails.this);
        super.onPause();
    }

    /**
     * Deletes the app cache directory tree; any exception is printed and ignored.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, children before their directory, and stops with false at the first
     * child that fails. A null path, or one that is neither a file nor a directory, returns false;
     * an empty directory is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts the request on a background thread, turns the JSON array reply into StudentModel rows
     * on the UI thread, and then installs a fresh DetailsAdapter.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        String url, postdata, result = "";
        Connection con;
        ProgressDialog dialog;
        ProgressBar progressBar1;

        /**
         * Runs on the calling UI thread: it shows the progress bar and replaces modelArrayList
         * with an empty list before the request starts.
         */
        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            progressBar1 = findViewById(R.id.pBar);
            progressBar1.setVisibility(View.VISIBLE);
            modelArrayList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A cancellable spinner dialog is shown alongside the progress bar; both are hidden in
            // onPostExecute.
            dialog = new ProgressDialog(new ContextThemeWrapper(StudentDetails.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // If no connection object is returned, result stays empty and onPostExecute shows the
            // empty state.
            if (con != null) {
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply adds no rows; a parse error or missing key stops at that element but
            // keeps the rows already added.
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        // getString throws JSONException when any of these seven keys is missing
                        // from an element.
                        StudentModel studentModel = new StudentModel(object.getString("SLNO"),
                                object.getString("Name"), object.getString("AdmissionNo"), object.getString("StudentID"),
                                object.getString("FatherName"), object.getString("UID"), object.getString("PhotoPermission"));
                        modelArrayList.add(studentModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            progressBar1.setVisibility(View.GONE);
            dialog.dismiss();
            // The adapter is rebuilt even for an empty list, so later search and selection calls
            // no longer meet a null adapter.
            adapter = new DetailsAdapter(StudentDetails.this, colors, modelArrayList);
            // A non-empty list shows the grid; otherwise the status image replaces it and
            // isDataAvailable becomes false.
            if (modelArrayList.size() != 0 && !modelArrayList.get(0).equals("Invalid Request")
                    && !modelArrayList.get(0).equals("No Record Found")) {
                isDataAvailable = true;
                resultList.setVisibility(View.VISIBLE);
                resultList.setAdapter(adapter);
                tvMsg.setVisibility(View.GONE);
                dialog.dismiss();
                super.onPostExecute(aVoid);
            } else {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }
        }
    }

}
