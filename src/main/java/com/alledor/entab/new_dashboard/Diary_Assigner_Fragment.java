/*
 * Screen that lets the user pick a school, class, section, group, head and date, then opens the
 * diary-assigner list screen with the chosen ids. On create it fetches the user's school names. If
 * there are at least two schools it shows a school picker; otherwise it goes straight to one
 * request that fills the class, group, head and section lists for the single or current school.
 * Sections and heads are filtered on each tap by the id of the chosen class or group, and every
 * dropdown is a popup list anchored under its button. Button text doubles as selection state: a
 * placeholder text means "not chosen", and choosing a parent item resets its child button's text.
 */
package com.alledor.entab.new_dashboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.model.BirthDayModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.DatePickerFragment;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diary_Assigner_Fragment extends FragmentActivity implements View.OnClickListener {
    /**
     * Utility service looked up by name from InstanceFactory, used here only for the network check
     * and the offline alert.
     */
    private UtilInterface utilObj;
    /**
     * Kept as a field because ShowSchools styles its popup with it after initialize has run.
     */
    private Typeface typeface6;
     private Button btnsec, btnLibLanguage,btn_fr_grp,btn_fr_head,btn_date;
    /**
     * listClass and listClass_S are filled in the same parse loop, so a row position in the string
     * adapter indexes the matching model entry. AsyncTaskRoadies replaces both lists with new
     * ones.
     */
    private ArrayList<BirthDayModel> listClass = new ArrayList<>();
    private ArrayList<String> listClass_S = new ArrayList<>();
     /**
      * Held in fields so each popup's item-click handler can dismiss its own window.
      */
     private PopupWindow pw,pwgroups,pwheads,pwsec ;

    /**
     * Sections or heads matching the current class or group. They are created once in initialize,
     * never replaced, and only cleared when the parent popup opens.
     */
    private ArrayList<BirthDayModel> list_Section_Refactored;
    private ArrayList<BirthDayModel> listHeadMasters_Refactored;



    /**
     * Full, unfiltered section and head lists from the data response. The paired _S string lists
     * are built per tap, not during parsing.
     */
    private ArrayList<BirthDayModel> listSection = new ArrayList<>();
    private ArrayList<String> listSection_S = new ArrayList<>();
    private ArrayList<BirthDayModel> listGroupMaster = new ArrayList<>();
    private ArrayList<String> listGroupMaster_S = new ArrayList<>();
    private ArrayList<BirthDayModel> listHeadMasters = new ArrayList<>();
    private ArrayList<String> listHeadMasters_S = new ArrayList<>();


    /**
     * Selection ids are written by the popup click handlers and the date listener, and read when
     * the display button is pressed. ref_id and group_id filter sections and heads. class_id and
     * group_id_final come from the chosen section and head entries. callStatusId holds the spinner
     * choice until it is confirmed.
     */
    private String ref_id,group_id,group_id_final,head_id,class_id,sectionID,date,isFileUploadAllowed,callStatusId,ErrorMsg;

    /**
     * Overwritten in onCreate from the singleton before any request is built.
     */
    private String SchlId = "1";
    /**
     * Index 0 is always the "-Select School-" placeholder. Each AsyncTaskName construction
     * rebuilds the list from scratch.
     */
    public ArrayList<SchoolNameModel> nameModelArrayList;
    private TextView chng_schl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // utilObj must be set before schoolName, which uses it for the network check. The school
        // task's result is delivered on the main thread only after onCreate returns, so the views
        // its handlers touch are already found by initialize.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_diary_designer);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Default school for the data request, kept when the school list does not supply exactly
        // one school.
        SchlId = String.valueOf(Singlton.getInstance().SchoolId);

        schoolName();
        initialize();
    }

    @Override
    public void onClick(View view) {
        // Every button dispatched here is registered in initialize with this activity as its
        // listener.
        switch (view.getId()) {
            case R.id.btnLibLanguage:
                // Clearing the filtered section lists here means the next section tap rebuilds
                // them for whichever class is picked now.
                listSection_S.clear();
                list_Section_Refactored.clear();
                popupShow(listClass, (Button) view);
                break;
            case R.id.btnsec:
                listSection_S.clear();
                // A class counts as chosen only once the button text no longer contains "Class",
                // the substring the placeholder and the clear action put there.
                if (btnLibLanguage.getText().toString().contains("Class")) {
                    Toast.makeText(this, "Please Select class first", Toast.LENGTH_SHORT).show();
                } else {
                    // With an empty section list, no popup and no message are shown.
                    if (listSection.size() != 0) {
                        for (int i = 0; i < listSection.size(); i++) {
                            // Keeps sections whose getUid equals the chosen class id. For example,
                            // with ref_id "7" and section entries whose getUid values are "7", "7"
                            // and "8", the popup lists two rows.
                            if (ref_id.equals(listSection.get(i).getUid())) {
                                list_Section_Refactored.add(new BirthDayModel(listSection.get(i).getUid(), listSection.get(i).getClasssid(), listSection.get(i).getClassses()));
                                listSection_S.add(listSection.get(i).getClassses());
                            }
                        }
                        // listSection_S and list_Section_Refactored are filled in the same loop,
                        // so the clicked row position indexes the right model entry.
                        popupShowsec(list_Section_Refactored, (Button) view);
                    }
                }
                break;
            case R.id.btn_fr_grp:
                // Same pattern as for classes: clearing the filtered heads makes the next head tap
                // rebuild them for the newly chosen group.
                listHeadMasters_S.clear();
                listHeadMasters_Refactored.clear();
                popupShowforGroups(listGroupMaster, (Button) view);
                break;
            case R.id.btn_fr_head:
                listHeadMasters_S.clear();
                // The group placeholder "Select Group" and the clear action both leave "Group" in
                // the text, which blocks the head list.
                if (btn_fr_grp.getText().toString().contains("Group")) {
                    Toast.makeText(this, "Please Select Group first", Toast.LENGTH_SHORT).show();
                }else {
                    if (listHeadMasters.size() != 0) {
                        for (int i = 0; i < listHeadMasters.size(); i++) {
                            // Keeps heads whose getUid equals group_id, the same filtering scheme
                            // used for sections.
                            if (group_id.equals(listHeadMasters.get(i).getUid())) {
                                listHeadMasters_Refactored.add(new BirthDayModel(listHeadMasters.get(i).getUid(), listHeadMasters.get(i).getClasssid(), listHeadMasters.get(i).getClassses()));
                                listHeadMasters_S.add(listHeadMasters.get(i).getClassses());
                            }
                        }
                        popupShowforHeads(listHeadMasters_Refactored, (Button) view);
                    }
                }
                break;
            case R.id.btn_date:

                showDatePicker();
                break;
            case R.id.btnclr:
                // Only the texts are reset. The id fields keep their old values, but the display
                // button validates by text, so each item must be picked again before launching.
                btnLibLanguage.setText("Class");
                btn_fr_grp.setText("Select Group");
                btnsec.setText("Section");
                btn_fr_head.setText("Select Head");
                btn_date.setText("Select Date");
                break;
            case R.id.btn_dsply:
                // Checks run in a fixed order: class, group, section, head, date. Only the first
                // missing item is reported.
                if (btnLibLanguage.getText().toString().contains("Class")) {
                    Toast.makeText(this, "Please Select class first", Toast.LENGTH_SHORT).show();
                } else if (btn_fr_grp.getText().toString().contains("Group")) {
                    Toast.makeText(this, "Please Select Group first", Toast.LENGTH_SHORT).show();
                } else if (btnsec.getText().toString().contains("Section")) {
                    Toast.makeText(this, "Please Select Section", Toast.LENGTH_SHORT).show();
                } else if (btn_fr_head.getText().toString().contains("Select Head")) {
                    Toast.makeText(this, "Please Select Head", Toast.LENGTH_SHORT).show();
                } else if (btn_date.getText().toString().contains("Date")) {
                    Toast.makeText(this, "Please Select Date first", Toast.LENGTH_SHORT).show();
                } else {
                    // ClassID and GroupID come from the chosen section and head entries, whose
                    // getUid matched ref_id and group_id. UploadAtt is the flag from the last
                    // parsed data response and stays null if none was parsed.
                    Intent displayIntent = new Intent(this, Diary_assigner_Display_List.class);
                    displayIntent.putExtra("ClassID",class_id);
                    displayIntent.putExtra("SectionID",sectionID);
                    displayIntent.putExtra("GroupID",group_id_final);
                    displayIntent.putExtra("HeadID", head_id);
                    displayIntent.putExtra("Date",date);
                    displayIntent.putExtra("SchoolId",SchlId);
                    displayIntent.putExtra("UploadAtt",isFileUploadAllowed);
                    startActivity(displayIntent);
                }
                break;
        }
    }

    /**
     * Receives the date picked in DatePickerFragment and writes both the button label and the
     * request date.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Log.d("Year", "" + year);
            Log.d("Month", "" + month);
            Log.d("Day", "" + day);

            // DatePicker months are zero-based, so the month gets +1, and day and month are
            // zero-padded to two digits. For example, day 5 and month index 2 become "05" and
            // "03".
            String sDay = String.valueOf(day);
            String sMonth;
            if (sDay.length() == 1) {
                sDay = "0" + sDay;
            }
            sMonth = String.valueOf(month + 1);
            if (sMonth.length() == 1) {
                sMonth = "0" + sMonth;
            }


            // The label reads day-month-year, e.g. "05-03-Y", while the stored date is
            // year-month-day, "Y-03-05", which is what is passed on as the Date extra.
            btn_date.setText(new StringBuffer().append(sDay).append("-").append(sMonth).append("-").append(String.valueOf(year)));
            date = String.valueOf(year)+"-"+sMonth+"-"+sDay;

        }
    };


    /**
     * The local variable named date shadows the date field; the field is written only by the
     * ondate listener. The dialog opens on today's date.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        // Calendar.MONTH is zero-based like DatePicker's month, so it is passed through without
        // adjustment.
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Shows heads for the chosen group. The adapter displays listHeadMasters_S, while the click
     * reads the parallel model list item, so both must share order and length.
     */
    private void popupShowforHeads(final ArrayList<BirthDayModel> item, final Button v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        // The popup is as wide as its anchor button and tall enough for its rows. Passing true
        // makes it focusable.
        pwheads = new PopupWindow(
                popupView,
                v.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        pwheads.setOutsideTouchable(true);
        pwheads.setFocusable(true);

        // On older Android versions a PopupWindow dismisses on outside touches only if it has a
        // background. The 1x1 ARGB_8888 bitmap starts fully transparent, so nothing is drawn.
        pwheads.setBackgroundDrawable(new BitmapDrawable(this.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pwheads.showAsDropDown(v);
        ListView modeList = (ListView) popupView.findViewById(R.id.list_PopUp);


        // create an array adapter and pass the required parameter
        // in our case pass the context, drop down layout , and array.
        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<String>(this, R.layout.item_text, listHeadMasters_S) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {

                View itemView = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                return itemView;
            }

        };


        // set the adapter
        modeList.setAdapter(arrayAdapter);

        // serve the click on item events
        modeList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0,
                                            View view,
                                            int position,
                                            long id) {
                        // first We hide the pop up using the dismiss
                        pwheads.dismiss();
                        // set text using the position from the array using position
                        v.setText(item.get(position).getClassses());
                        // Stores the chosen head's getClasssid as head_id and its getUid, the
                        // group it matched on, as group_id_final.
                        head_id =item.get(position).getClasssid();
                        group_id_final =item.get(position).getUid();

                    }
                });

    }
    /**
     * Shows all groups. Here the adapter's listGroupMaster_S and the model list passed in were
     * filled in the same parse loop, so positions line up.
     */
    private void popupShowforGroups(final ArrayList<BirthDayModel> item, final Button v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        pwgroups = new PopupWindow(
                popupView,
                v.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        pwgroups.setOutsideTouchable(true);
        pwgroups.setFocusable(true);

        pwgroups.setBackgroundDrawable(new BitmapDrawable(this.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pwgroups.showAsDropDown(v);
        ListView modeList = (ListView) popupView.findViewById(R.id.list_PopUp);


        // create an array adapter and pass the required parameter
        // in our case pass the context, drop down layout , and array.
        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<String>(this, R.layout.item_text, listGroupMaster_S) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {

                View itemView = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                return itemView;
            }

        };


        // set the adapter
        modeList.setAdapter(arrayAdapter);

        // serve the click on item events
        modeList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0,
                                            View view,
                                            int position,
                                            long id) {
                        // first We hide the pop up using the dismiss
                        pwgroups.dismiss();
                        // Heads depend on the group, so picking a group resets the head text and
                        // forces the head to be picked again.
                        btn_fr_head.setText("Select Head");
                        // set text using the position from the array using position
                        v.setText(item.get(position).getClassses());
                        // group_id is the key later matched against each head entry's getUid.
                        group_id =item.get(position).getClasssid();

                    }
                });

    }

    /**
     * Shows sections filtered for the chosen class; listSection_S and item were built together in
     * onClick.
     */
    private void popupShowsec(final ArrayList<BirthDayModel> item, final Button v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        pwsec = new PopupWindow(
                popupView,
                v.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        pwsec.setOutsideTouchable(true);
        pwsec.setFocusable(true);

        pwsec.setBackgroundDrawable(new BitmapDrawable(this.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pwsec.showAsDropDown(v);
        ListView modeList = (ListView) popupView.findViewById(R.id.list_PopUp);

        // create an array adapter and pass the required parameter
        // in our case pass the context, drop down layout , and array.
        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<String>(this, R.layout.item_text, listSection_S) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {

                View itemView = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                return itemView;
            }

        };


        // set the adapter
        modeList.setAdapter(arrayAdapter);

        // serve the click on item events
        modeList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0,
                                            View view,
                                            int position,
                                            long id) {
                        // first We hide the pop up using the dismiss
                        pwsec.dismiss();
                        // set text using the position from the array using position
                        v.setText(item.get(position).getClassses());
                        // sectionID is the entry's getClasssid, and class_id is its getUid, which
                        // equals the ref_id it was filtered by.
                        sectionID =item.get(position).getClasssid();
                        class_id =item.get(position).getUid();

                    }
                });

    }

    /**
     * Shows all classes from the last data response. If no response has been parsed yet, the list
     * is empty.
     */
    private void popupShow(final ArrayList<BirthDayModel> item, final Button v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        pw = new PopupWindow(
                popupView,
                v.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        pw.setBackgroundDrawable(new BitmapDrawable(this.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pw.showAsDropDown(v);
        ListView modeList = (ListView) popupView.findViewById(R.id.list_PopUp);

        // create an array adapter and pass the required parameter
        // in our case pass the context, drop down layout , and array.
        ArrayAdapter<String> arrayAdapter
                = new ArrayAdapter<String>(this, R.layout.item_text, listClass_S) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {

                View itemView = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));

                } else {
                    // SETTING BACKGROUND COLOR OF ALTERNATE POSITION
                    itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                return itemView;
            }

        };


        // set the adapter
        modeList.setAdapter(arrayAdapter);

        // serve the click on item events
        modeList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view,
                                            int position,
                                            long id) {
                        // first We hide the pop up using the dismiss
                        pw.dismiss();
                        // Sections depend on the class, so a new class resets the section text and
                        // forces the section to be picked again.
                        btnsec.setText("Section");
                        // set text using the position from the array using position
                        v.setText(item.get(position).getClassses());
                        // ref_id filters the section list on the next section tap.
                        ref_id =item.get(position).getClasssid();

                    }
                });

    }

    /**
     * Entry 0 of nameModelArrayList is the placeholder. When exactly one school came back, SchlId
     * is replaced here by the id of entry 1. Otherwise the current SchlId is kept.
     */
    private void loadData() {
        // Without a login token no request is made and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            if (nameModelArrayList.size() == 2) SchlId = nameModelArrayList.get(1).getId();

            // The request path carries the academic start, the user id and the school id, in that
            // order.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStaffDiaryAssigner/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID + "/"+SchlId;
            // Only a return of 1 starts the request; any other value shows the offline alert.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskRoadies(url).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private void initialize() {
        // Fonts are loaded from assets on every initialize. Only typeface6 outlives this method,
        // for ShowSchools.
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface5 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "pt_bold.ttf");


        Button sbm, clr;
        // These two lists exist only from here on; onClick clears them, so initialize must run
        // before any button tap.
        list_Section_Refactored = new ArrayList<>();
        listHeadMasters_Refactored = new ArrayList<>();
        sbm = (Button) findViewById(R.id.btn_dsply);
        clr = (Button) findViewById(R.id.btnclr);
        btnLibLanguage = (Button) findViewById(R.id.btnLibLanguage);
        btnsec = (Button) findViewById(R.id.btnsec);
        btn_date = (Button) findViewById(R.id.btn_date);
        chng_schl = (TextView) findViewById(R.id.chng_schl);
        chng_schl.setTypeface(typeface6);
        
        // Tapping it re-runs the whole school fetch, which rebuilds nameModelArrayList and either
        // reopens the picker or reloads data directly.
        chng_schl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schoolName();
            }
        });

        TextView home = (TextView) findViewById(R.id.btnHome);
        TextView back = (TextView) findViewById(R.id.btnback);
        TextView backHome = (TextView) findViewById(androidx.media.R.id.icon);
        TextView title = (TextView) findViewById(R.id.tvWelcome);
        

        backHome.setTypeface(typeface6);
        home.setTypeface(typeface5);
        back.setTypeface(typeface2);
        title.setText("Diary Assigner");

        title.setTypeface(typeface4);

        backHome.setTypeface(typeface5);
        backHome.setTextColor(Color.WHITE);

        // Back and home do the same thing: both just finish this activity.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Status bar colouring needs API 21. The keyboard-hidden soft input mode is applied inside
        // the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        btnLibLanguage.setTypeface(typeface4);
        btnsec.setTypeface(typeface4);
        btn_date.setTypeface(typeface4);
        btn_fr_grp= (Button)findViewById(R.id.btn_fr_grp);
        btn_fr_head= (Button)findViewById(R.id.btn_fr_head);
        btn_fr_head.setTypeface(typeface4);
        btn_fr_grp.setTypeface(typeface4);
        // Display and clear buttons route to onClick like the dropdown buttons do.
        sbm.setOnClickListener(this);
        clr.setOnClickListener(this);
        sbm.setTypeface(typeface4);
        clr.setTypeface(typeface4);
        btnLibLanguage.setOnClickListener(this);
        btnsec.setOnClickListener(this);
        btn_fr_grp.setOnClickListener(this);
        btn_fr_head.setOnClickListener(this);
        btn_date.setOnClickListener(this);
    }

    /**
     * Fetches the class, group, head and section data for one school and parses it into the list
     * fields.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result = "", url;
        Connection con;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The constructor runs on the caller's thread before the request and swaps every list
            // for an empty one, so data from a previous school never mixes in. A popup opened
            // while loading shows no rows. The two filtered lists are not replaced here.
            listClass_S = new ArrayList<>();
            listGroupMaster_S = new ArrayList<>();
            listHeadMasters_S = new ArrayList<>();
            listSection_S = new ArrayList<>();
            listClass = new ArrayList<>();
            listSection = new ArrayList<>();
            listHeadMasters = new ArrayList<>();
            listGroupMaster = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Creating a dialog object
            dialog = new ProgressDialog(new ContextThemeWrapper(Diary_Assigner_Fragment.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object, result stays "" and onPostExecute only dismisses the
            // dialog.
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {

                try {
                    JSONObject childJsonObject = new JSONObject(result);
                    // optString yields "" for a missing key, so these two reads never throw.
                    ErrorMsg = childJsonObject.optString("ErrorMsg");
                    isFileUploadAllowed = childJsonObject.optString("isFileUploadAllowed");


                    // getJSONArray throws if a key is absent. The arrays after it are then
                    // skipped, lists parsed so far are kept, and the toast shows ErrorMsg.
                    JSONArray jsonArray = childJsonObject.getJSONArray("Class");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonInside = (JSONObject) jsonArray.get(i);
                        // Class and group names are copied into their _S lists here. Head and
                        // section names are copied only when filtered in onClick.
                        listClass.add(new BirthDayModel(jsonInside.optString("DDLID"), jsonInside.optString("DDLName")));
                        listClass_S.add(jsonInside.optString("DDLName"));
                    }

                    JSONArray jsonArray10 = childJsonObject.getJSONArray("GroupMaster");
                    for (int i = 0; i < jsonArray10.length(); i++) {
                        JSONObject jsonInside = (JSONObject) jsonArray10.get(i);
                        listGroupMaster.add(new BirthDayModel(jsonInside.optString("DDLID"), jsonInside.optString("DDLName")));
                        listGroupMaster_S.add(jsonInside.optString("DDLName"));
                    }

                    JSONArray jsonArray12 = childJsonObject.getJSONArray("HeadMasters");
                    for (int i = 0; i < jsonArray12.length(); i++) {
                        JSONObject jsonInside = (JSONObject) jsonArray12.get(i);
                        // Each head entry holds its group id, head id and head name. The
                        // three-argument form is the one onClick copies back through getUid,
                        // getClasssid and getClassses.
                        listHeadMasters.add(new BirthDayModel(jsonInside.optString("GroupID"), jsonInside.optString("HeadID"), jsonInside.optString("HeadName")));

                    }

                    JSONArray jsonArray13 = childJsonObject.getJSONArray("Section");
                    for (int i = 0; i < jsonArray13.length(); i++) {
                        JSONObject jsonInside = (JSONObject) jsonArray13.get(i);
                        // Each section entry holds its class id, section id and section name, in
                        // the same three-argument form as heads.
                        listSection.add(new BirthDayModel(jsonInside.optString("ClassID"), jsonInside.optString("ID"), jsonInside.optString("SectionName")));
                    }

                } catch (JSONException e) {
                    // The toast shows the server's ErrorMsg, read before the parse failed.
                    Toast.makeText(Diary_Assigner_Fragment.this, "" + ErrorMsg, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed whether parsing succeeded, failed or was skipped.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Starts the school-name fetch. Its result decides between showing the picker and calling
     * loadData directly.
     */
    public void schoolName() {
        if (Singlton.getInstance().logintoken != null) {

            // Only the user id goes into the path; the response lists the schools tied to that
            // user.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/" + Singlton.getInstance().UID;
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                new AsyncTaskName(url, this).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    /**
     * Fetches the school list into nameModelArrayList and the parallel schoolNames list, then
     * hands control to the picker or to loadData.
     */
    private class AsyncTaskName extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        String result = "", url;
        Connection con;
        ArrayList<String> schoolNames;
        Context context;


        AsyncTaskName(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The reset happens at construction, on the main thread, so nameModelArrayList is
            // never null by the time loadData or the picker reads it.
            nameModelArrayList = new ArrayList<>();
            // The placeholder sits at index 0 of both lists, keeping spinner positions equal to
            // model positions.
            nameModelArrayList.add(new SchoolNameModel("0", "-Select School-", true));
            schoolNames = new ArrayList<>();
            schoolNames.add("-Select School-");
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Creating a dialog object
            dialog = new ProgressDialog(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault));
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
            JSONArray jsonArray;
            if (result.length() != 0) {
                try {
                    // Expects a top-level array of objects with Name and ID. getString throws on a
                    // missing key; entries added before the failure are kept.
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        nameModelArrayList.add(new SchoolNameModel(jsonObject.getString("Name"), jsonObject.getString("ID"), false));
                        schoolNames.add(jsonObject.getString("Name"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(Diary_Assigner_Fragment.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            dialog.dismiss();
            // The size counts the placeholder. Three schools give size 4 and open the picker; one
            // school gives size 2 and loadData picks it; none, or a failed parse, gives size 1 and
            // keeps the current SchlId.
            if (nameModelArrayList.size() > 2) {
                chng_schl.setVisibility(View.VISIBLE);
                ShowSchools(schoolNames, context);
            } else {
                loadData();
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Full-screen school chooser. A spinner choice is applied only when the show button is tapped.
     */
    public void ShowSchools(final ArrayList<String> list, final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.ppp_select_school, null);
        // Created match-parent in both directions, so the popup covers the screen.
        final PopupWindow ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView cross, shw, txticats1;
        cross = (TextView) popupView.findViewById(R.id.cross);
        shw = (TextView) popupView.findViewById(R.id.shw);
        txticats1 = (TextView) popupView.findViewById(R.id.txticats1);
        txticats1.setTypeface(typeface6);
        txticats1.setVisibility(View.GONE);
        cross.setTypeface(typeface6);
        // Backed by schoolNames, which lines up position-for-position with nameModelArrayList.
        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.item_text, list);
        Spinner dynamicSpinner = (Spinner) popupView.findViewById(R.id.spnnr1);
        dynamicSpinner.setAdapter(adapter);

        // Outside touches do not dismiss it; only the cross or the show button close the popup.
        ppwndw.setOutsideTouchable(false);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);


        // A Spinner normally reports its initial selection once laid out, so callStatusId gets the
        // placeholder's id even if the user never changes it.
        dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                callStatusId = nameModelArrayList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        shw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the spinner choice into SchlId and resets all five buttons, so choices
                // made for the previous school must be picked again. Because the list holds more
                // than two entries here, loadData keeps this SchlId.
                SchlId = callStatusId;
                btnLibLanguage.setText("Class");
        btn_fr_grp.setText("Select Group");
        btnsec.setText("Section");
        btn_fr_head.setText("Select Head");
        btn_date.setText("Select Date");
                loadData();
                chng_schl.setVisibility(View.VISIBLE);
               ppwndw.dismiss();

            }
        });

        // Closing without confirming loads nothing. If this is the first picker after start, the
        // class and group popups stay empty until a school is confirmed through chng_schl.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });

    }

}
