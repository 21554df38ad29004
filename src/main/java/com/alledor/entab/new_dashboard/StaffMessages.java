/*
 * Runs a staff screen for composing a template-based message to parents of chosen class sections,
 * sent as a notification or an SMS. At start it fires two GET requests to the same template URL.
 * One fills the template names and ids, and the other fills the static section_array and builds
 * the section grid adapter. Picking a template fetches its text and editable fields. The Update
 * popup edits those fields, and replaceText substitutes them into the text. Send gathers the
 * receivers, sections and send type into one slash-joined string and posts it, and a non-empty
 * reply resets the form.
 */
package com.alledor.entab.new_dashboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StaffMessageAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.SmsModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every button and checkbox registered with `this` is dispatched through the single onClick switch
 * below, by view id.
 */
public class StaffMessages extends AppCompatActivity implements View.OnClickListener {
    private TextView tempalte_text;
    private UtilInterface utilObj;
    /**
     * Template ids, kept index-aligned with smsreasonList, so the name picked at position n in the
     * dialog maps to the id at position n.
     */
    private ArrayList<String> templateId;
    /**
     * Static, so it outlives this activity instance; this class clears it before each section
     * load and then appends to it.
     */
    public static ArrayList<SmsModel> section_array = new ArrayList<>();
    private ArrayList<String> smsreasonList;
    /**
     * Field name/value pairs for the selected template, refilled by each field request and edited
     * in place by the popup adapter.
     */
    private ArrayList<SmsModel> popup_field_array;
    /**
     * Raw template text from the server. replaceText always starts from this unmodified text, so
     * repeated updates do not compound.
     */
    private String templateStatement;
    private CheckBox checkbox_all;
    private CheckBox father_check;
    private CheckBox  mother_check ;
    /**
     * Receiver code sent to the server: "F", "M", "F,M", null when no parent box is checked, or
     * the literal string "null" on the notification path.
     */
    private String selectedCheckBox;
    private String selectedTemplateId;
    private StaffMessageAdapter adapter;
    private RecyclerView recyclerView_sections;
    /**
     * Comma-joined ids of the checked sections, for example "7,9", or null when none is checked.
     */
    private String selected_sections;
    private Typeface typeface6;
    private Button reasonMesage;
    private SmsPopupAdapter smsPopupAdapter;
    /**
     * Scratch buffer that get_checked_admin rebuilds on each send; cancel and a successful send
     * also empty it.
     */
    private StringBuffer addselected = new StringBuffer();
    /**
     * The literal texts here matter: showDialogType tests for "Notification" and sendSmsToServer
     * tests for "SMS".
     */
    private  ArrayList<String> sendBy=new ArrayList<>();
    private Button message_type;
    /**
     * Current send type, seeded from the type button's text and replaced when the user picks from
     * the type dialog.
     */
    private  String selected_sendByType;
    private static final String TAG = "staff_messages";
    /**
     * Row holding the parent checkboxes; it is shown only for SMS, because notifications need no
     * receiver selection.
     */
    private LinearLayout sms_send_to_line;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_messages);

        // Must be fetched before the loads below, since both encrypt their URL token and check the
        // network through it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.stts_prnt));
        }

        // Both requests start here, but their onPostExecute callbacks run on the main thread only
        // after onCreate returns. So the views that initialize() looks up already exist when
        // results are applied.
        loadDataTemplate();
        loadData();
        initialize();


    }


    @SuppressLint("SuspiciousIndentation")
    public void initialize() {
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        final Typeface typeface8 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        TextView btnback = (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        this.sms_send_to_line=(LinearLayout) findViewById(R.id.sms_send_to_line);
        btnback.setTypeface(typeface);
        btnHome.setTypeface(typeface1);
        // Options for the send-type dialog, in display order.
        sendBy=new ArrayList<>();
        sendBy.add("Notification");
        sendBy.add("SMS");

      // Back and Home both just finish this activity.
      btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffMessages.this.finish();
            }
        });
      btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvWelcome.setText("SMS/Notification");
        reasonMesage =findViewById(R.id.reason_message);
        message_type=findViewById(R.id.reason_type);
        Button cancel =  findViewById(R.id.cancel);
        Button send =  findViewById(R.id.send);
        Button button_update =  findViewById(R.id.button_update);
        tempalte_text  =  findViewById(R.id.template_text);

        father_check =findViewById(R.id.checkBox_father);
        father_check.setOnClickListener(this);
        // Seeds the send type from the button's initial text so that checkSendByType finds a value
        // even if the type dialog is never opened.
        selected_sendByType=message_type.getText().toString();
        LinearLayout btnLogin11   = (LinearLayout) findViewById(R.id.btnLogin11);
        btnLogin11.setBackgroundColor(Color.parseColor("#35719E"));
        ImageView textView11 = (ImageView) findViewById(R.id.headerTextLogin11);
        textView11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = StaffMessages.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Runs after the status bar colour set in onCreate, so this colour is the one that
            // stays.
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }



        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example"));
                StaffMessages.this.startActivity(browserIntent);
            }
        });
        mother_check =findViewById(R.id.checkBox_mother);
       mother_check.setOnClickListener(this);

         checkbox_all =  findViewById(R.id.checkBox_all);
         TextView t1 =  findViewById(R.id.t1);
        TextView t3 =  findViewById(R.id.t3);
        TextView t4 =  findViewById(R.id.t4);
        reasonMesage.setTypeface(typeface8);
        message_type.setTypeface(typeface8);
        t1.setTypeface(typeface8);
        t3.setTypeface(typeface8);
        t4.setTypeface(typeface8);
        cancel.setTypeface(typeface8);
        send.setTypeface(typeface8);
        button_update.setTypeface(typeface8);
        tvWelcome.setTypeface(typeface8);
        father_check.setTypeface(typeface8);
        mother_check.setTypeface(typeface8);
        cancel.setOnClickListener(this);
        button_update.setOnClickListener(this);
        send.setOnClickListener(this);
        checkbox_all.setOnClickListener(this);
        reasonMesage.setOnClickListener(this);
        message_type.setOnClickListener(this);
        recyclerView_sections= findViewById(R.id.recyclerview_sections);

         // Two-column grid of section checkboxes.
         GridLayoutManager gridLayoutManager= new GridLayoutManager(this,2);
        recyclerView_sections.setLayoutManager(gridLayoutManager);
        recyclerView_sections.setHasFixedSize(true);
        // Select-all is ignored until a section adapter exists, that is, until the section request
        // has returned at least one real section.
        checkbox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(adapter==null){
                    return;
                }
                if(isChecked){
                    adapter.setAllSelected();
                }else{
                    adapter.setAllDeselected();
                }
            }
        });



    }


  /**
   * Maps the parent checkboxes to the receiver code: both give "F,M", mother only "M", father only
   * "F". With neither checked, selectedCheckBox is null.
   */
  public void getChecked(){
            if(mother_check.isChecked()&&father_check.isChecked()){
              selectedCheckBox="F,M";
               Log.d(TAG, "onClick: "+selectedCheckBox);
            } else if(mother_check.isChecked()){
                selectedCheckBox="M";
                Log.d(TAG, "onClick: "+selectedCheckBox);
            }else if(father_check.isChecked()){
              selectedCheckBox="F";
                Log.d(TAG, "onClick: "+father_check.isChecked());
            }else{
                selectedCheckBox=null;
            }


    }


    private void loadData(){
        if (Singlton.getInstance().logintoken != null) {
            // Token is the encrypted "1|<AcaStart>", added as the last path segment; the same
            // value also appears unencrypted in the path.
            String encData = "1|" + Singlton.getInstance().AcaStart;
            String encString = utilObj.encrypt(encData);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSMSTemplate/1/" + Singlton.getInstance().AcaStart + "/" + encString;

            // A status of 1 means a connection is available; anything else shows the no-internet
            // alert and sends no request.
            int resultStatus = utilObj.checkingNetworkConncetion(this);
            if (resultStatus == 1) {
                AsyncTaskHelper asyncTaskhelper  = new AsyncTaskHelper(url);
                asyncTaskhelper.execute();
            }else {
                utilObj.intenetAlert(this);
            }

        } else {
            // Handle the case where login token is null
            ApplicationUtils.alertSessionExpire(this);
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_update:
                 // Update needs a chosen template; an "@" in the template text marks placeholders,
                 // and without one there is nothing to fill, so the popup is not opened.
                 if(selectedTemplateId== null){
                     Toast.makeText(getApplicationContext(), "please select Template", Toast.LENGTH_SHORT).show();
               } else if(!templateStatement.contains("@")){
                   Toast.makeText(getApplicationContext(), "No Data to Update", Toast.LENGTH_SHORT).show();
               } else{
                   showPopUp();
                 }
                break;
            case R.id.cancel:
                // Cancel clears the text, the parent boxes and select-all, and returns the
                // template button to its prompt text.
                tempalte_text.setText("");
                father_check.setChecked(false);
                mother_check.setChecked(false);
                checkbox_all.setChecked(false);
                addselected.setLength(0);
                if(adapter!=null){
                    adapter.setChecked(0,false);
                    section_array.get(0).setFlag(false);
                }
                reasonMesage.setText("Select Template");
                break;

            case R.id.checkBox_father:
                // Each parent-box click recomputes selectedCheckBox, so it always reflects both
                // boxes together.
                getChecked();
                break;
            case R.id.checkBox_mother:
                getChecked();
                break;

            case R.id.reason_message:
                Button selectedButton = (Button) view;
                showDialog(smsreasonList,templateId,selectedButton);

                break;
            case R.id.reason_type:
                Button selecttype = (Button) view;
                showDialogType(sendBy,selecttype);
                break;
            case R.id.send:
                if(selectedTemplateId== null){
                    Toast.makeText(this, "please select template", Toast.LENGTH_SHORT).show();
                } else if(tempalte_text.getText().toString().contains("@")){
                    Toast.makeText(this, "please update the message", Toast.LENGTH_SHORT).show();
                } else {
                    // Order matters: receivers, sections and send type are all refreshed before
                    // selected_sections is tested and the request string is built.
                    getChecked();
                    get_checked_admin();
                    checkSendByType();
                    if(selected_sections==null){
                        Toast.makeText(this, "please select section", Toast.LENGTH_SHORT).show();
                    } else {
                        sendSmsToServer();
                    }
                 }
                break;

          }
    }

    private void showDialog(ArrayList<String> reasonlist, ArrayList<String> templateIdlist, Button selectedButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);

        // The index of the tapped item picks both the displayed name and the template id from the
        // parallel lists.
        builder.setItems(reasonlist.toArray(new CharSequence[reasonlist.size()]), (DialogInterface dialog, int which) -> {
            selectedButton.setText(reasonlist.get(which));
            selectedTemplateId = templateIdlist.get(which);
            Log.d(TAG, "onClick selectedTemplateId: "+selectedTemplateId);
            // Choosing a template immediately fetches its text and fields, which replace the
            // message box content.
            loadFieldUpdateData();
        });

        builder.create().show();
    }

    private void showDialogType(ArrayList<String> reasonlist,  Button selectedButton1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);

        builder.setItems(reasonlist.toArray(new CharSequence[reasonlist.size()]), (DialogInterface dialog, int which) -> {
            selectedButton1.setText(reasonlist.get(which));
            selected_sendByType=reasonlist.get(which);
            Log.d(TAG, "onClick selected_sendByType: "+selected_sendByType);

            // Choosing "Notification" hides the parent-receiver row; "SMS" fails the test and
            // makes it visible.
            if (reasonlist.get(which).contains("Notification")) {
                sms_send_to_line.setVisibility(View.GONE);
            } else if(!reasonlist.get(which).contains("Notification")) {
                sms_send_to_line.setVisibility(View.VISIBLE);
            }
        });

        builder.create().show();
    }





    public void loadFieldUpdateData(){
        if (Singlton.getInstance().logintoken != null) {
            // The token is the encrypted "<templateId>|<AcaStart>"; for template id 12 the plain
            // text is "12|" followed by the academic start value.
            String encString = selectedTemplateId + "|" + Singlton.getInstance().AcaStart;
            String encSmsTemplate =  utilObj.encrypt(encString);
            String url= Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jTemplateFieldupdate/" + selectedTemplateId + "/" + encSmsTemplate;
            int resultStatus = utilObj.checkingNetworkConncetion(this);
            if (resultStatus == 1) {
                // popup_field_array is replaced in this task's constructor, so earlier field edits
                // are dropped as soon as a new template is picked.
                AsyncTaskHelper2 asyncTaskhelper  = new StaffMessages.AsyncTaskHelper2(url);
                asyncTaskhelper.execute();
            }else {
                utilObj.intenetAlert(this);
            }

        } else {
            // Handle the case where login token is null
            ApplicationUtils.alertSessionExpire(this);
        }



    }
    public void loadDataTemplate(){
        if (Singlton.getInstance().logintoken != null) {
            String encData = "1|" + Singlton.getInstance().AcaStart;
            String encString = utilObj.encrypt(encData);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetSMSTemplate/1/" + Singlton.getInstance().AcaStart + "/" + encString;

            int resultStatus = utilObj.checkingNetworkConncetion(this);
            if (resultStatus == 1) {
                AsyncTaskHelper1 asyncTaskhelper  = new AsyncTaskHelper1(url);
                asyncTaskhelper.execute();
            }else {
                utilObj.intenetAlert(this);
            }

        } else {
            // Handle the case where login token is null
            ApplicationUtils.alertSessionExpire(this);
        }







    }

    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String result = "";
        String url;
        private ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelper1(String url) {
            this.url =url;
            con = (ConnectionImpl) InstanceFactory
                    .getInstance().getServiceObject("request");
            // Both lists are reset when the task is created, so a reload replaces the template
            // names rather than appending to them.
            smsreasonList=new ArrayList<>();
            templateId =new ArrayList<>();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(true) lets the user dismiss the spinner, but the task keeps running
            // and its result is still applied.
            dialog = new ProgressDialog(new ContextThemeWrapper(StaffMessages.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Without a connection object, result stays "" and onPostExecute skips all parsing.
            if (con != null) {
                result = con.connectionResult(url);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();


            // An empty reply only dismisses the spinner; the lists stay empty and the template
            // dialog shows no items.
            if (result.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Read as a string and parsed again, which works whether the field holds a
                    // JSON array or a JSON-encoded string of one.
                    String jgetOjbect = jsonObject.getString("SMSTemplate");

                    JSONArray jgetArrya = new JSONArray(jgetOjbect);
                    for (int i = 0; i < jgetArrya.length(); i++) {
                        JSONObject jsonObject2 = jgetArrya.getJSONObject(i);
                        String templateID=jsonObject2.getString("TemplateID");
                        templateId.add(templateID);
                        String templateName=jsonObject2.getString("TemplateName");
                        smsreasonList.add(templateName);
                    }
                } catch (JSONException e) {
                    // On a parse error, the templates added before the bad entry stay in both
                    // lists.
                    e.printStackTrace();
                }


                // A first entry named "No Record Found" marks an empty section list, so no adapter
                // is built. Whichever section-building task finishes last leaves its adapter in
                // place.
                if (section_array.size() != 0 && !section_array.get(0).getClassSection().equals("No Record Found")) {
                    adapter = new StaffMessageAdapter(StaffMessages.this, section_array);
                    recyclerView_sections.setAdapter(adapter);
                    }
            }
            super.onPostExecute(aVoid);
        }
    }

    class AsyncTaskHelper2 extends AsyncTask< Void, Void, Void> {
        String result="";
        String url;
        private ProgressDialog dialog;
        Connection con;
        public AsyncTaskHelper2(String url) {
            this.url =url;
            con = (ConnectionImpl)InstanceFactory
                    .getInstance().getServiceObject("request");
            // Fresh list for this template's fields; the popup adapter later edits this same list.
            popup_field_array=new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(StaffMessages.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(con!=null){
                result = con.connectionResult(url);

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();



            // On an empty reply, the message box and templateStatement keep their previous values.
            if(result.length()!=0){

                try {
                    JSONObject  jsonObject       = new JSONObject(result);
                    // The template text keeps its placeholders; the Update check and the Send
                    // check both look for "@" in it.
                    templateStatement   = jsonObject.getString("Template");
                    // FieldUpdate is read as a string and parsed again as an array of
                    // FieldName/FieldValue pairs.
                    String FieldUpdate   = jsonObject.getString("FieldUpdate");
                        JSONArray jgetArrya  = new JSONArray(FieldUpdate);
                    for(int i=0;i<jgetArrya.length();i++){
                        SmsModel smsModel=new SmsModel();
                        JSONObject jsonObject2  = jgetArrya.getJSONObject(i);
                        String FieldValue       = jsonObject2.getString("FieldValue");
                        smsModel.setFieldName(jsonObject2.getString("FieldName"));
                        smsModel.setFieldValue(jsonObject2.getString("FieldValue"));
                        popup_field_array.add(smsModel);
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }
               // Shown even after a parse error, in which case it is whatever templateStatement
               // held before.
               tempalte_text.setText(templateStatement);
            }
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Opens a full-screen popup listing each field of the selected template with an editable
     * value. Update writes the edited values into the template text.
     */
    private void showPopUp() {

       View popupView =((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.update_popup_layout, null);
       PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
       Button update = (Button) popupView.findViewById(R.id.update_button);
        TextView cross_icon = (TextView)popupView.findViewById(R.id.cross_icon);
        cross_icon.setTypeface(typeface6);
        listView.setItemsCanFocus(true);
        // The adapter works on popup_field_array itself, so edits persist, and reopening the popup
        // shows the last typed values.
        smsPopupAdapter = new SmsPopupAdapter(StaffMessages.this,popup_field_array);
        listView.setAdapter(smsPopupAdapter);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClickEditedList: "+smsPopupAdapter.getEditedList().toString());
                // Substitution starts from the original templateStatement each time, so a second
                // Update replaces the first result instead of editing it.
                replaceText(smsPopupAdapter.getEditedList(),templateStatement);
                popupWindow.dismiss();
            }
        });

        cross_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOutsideTouchable(false);
        // Focusable is needed for the EditTexts in the list to receive keyboard input; outside
        // touches do not dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400,400);
        popupWindow.setContentView(popupView);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 1, 1);
    }

    /**
     * List adapter that shows each field name next to an EditText and writes typed values straight
     * back into fieldData_array at the row's position.
     */
    public class SmsPopupAdapter extends BaseAdapter {


        private Context mContext;
        ArrayList<SmsModel> fieldData_array;
        SmsPopupAdapter( Context context, ArrayList<SmsModel> fieldData_array) {
            mContext=context;
            this.fieldData_array=fieldData_array;

        }

        @Override
        public int getCount() {
            return fieldData_array.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model; callers must read fieldData_array
            // for the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses a recycled row's holder when possible, then rebinds texts and listeners for the
         * current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View grid = null;
            ViewHolder mHolder;

            if (convertView == null) {
                mHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.popuplist_sms, null);
                mHolder.fieldname= grid.findViewById(R.id.content);
                mHolder.fieldvalue = grid.findViewById(R.id.update_content);
                mHolder.fnt_txt = Typeface.createFromAsset(mContext.getAssets(),"hwa_hwai_font.ttf");
                mHolder.ttf = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
                grid.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
                grid = convertView;
            }
            // The row's current position, stored as a tag, becomes the view id, so the
            // listeners below can find the row's list index with getId().
            mHolder.fieldvalue.setTag(position);
            mHolder.fieldname.setTag(position);
            int txt_tag = (int)mHolder.fieldvalue.getTag();
            int txt_tag1 = (int)mHolder.fieldname.getTag();
            mHolder.fieldvalue.setId(txt_tag);
            mHolder.fieldname.setId(txt_tag1);
            mHolder.fieldname.setText(fieldData_array.get(position).getFieldName());
            mHolder.fieldvalue.setText(fieldData_array.get(position).getFieldValue());
            ViewHolder finalMHolder = mHolder;
            // A long press replaces the field's text with the clipboard text. Returning false lets
            // the default long-press handling still run.
            mHolder.fieldvalue.setOnLongClickListener(new View.OnLongClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard;
                    clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    finalMHolder.fieldvalue.setText(clipboard.getText());
                    finalMHolder.fieldvalue.setEnabled(true);
                    return false;
                }
            });
            // On focus loss the field's text, even if empty, is saved into the model at the row
            // index held in the view id.
            mHolder.fieldvalue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    if(!hasFocus) {
                        int temp = view.getId();
                        EditText medname = (EditText) view;
                        SmsModel phone_book = fieldData_array.get(temp);
                        phone_book.setFieldValue(medname.getText().toString());
                        fieldData_array.get(temp).setFieldValue(medname.getText().toString());
                    }
                }
            });

            mHolder.fieldvalue.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int temp = finalMHolder.fieldvalue.getId();
                    EditText medname = finalMHolder.fieldvalue;

                    // While typing, only non-empty text is saved. Clearing a field therefore keeps
                    // its old value until the field loses focus, which then stores "".
                    if (medname.getText().toString().length() > 0) {
                        SmsModel phone_book = fieldData_array.get(temp);
                        phone_book.setFieldValue(medname.getText().toString());
                        fieldData_array.get(temp).setFieldValue(medname.getText().toString());
                        fieldData_array.set(temp, phone_book);
                        }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            return grid;
        }

        /**
         * Returns the live list, not a copy; it is the same list the activity holds as
         * popup_field_array.
         */
        ArrayList<SmsModel> getEditedList() {
            return fieldData_array;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        class ViewHolder {
            private TextView fieldname;
            private EditText fieldvalue;

            private Typeface fnt_txt;
            private Typeface ttf;

        }

    }


    /**
     * Loads the class sections into the static section_array and builds the selectable section
     * grid.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {


        String result="";
        String url;
        private ProgressDialog dialog;
        Connection con;


        public AsyncTaskHelper(String url) {

            this.url =url;
            // Cleared synchronously when the task is created, before the request runs, so old
            // sections never mix with new ones.
            section_array.clear();
            con = (ConnectionImpl)InstanceFactory
                    .getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(StaffMessages.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(con!=null){
                result = con.connectionResult(url);

            }


            return null;
        }  @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();



            // An empty reply leaves section_array empty and no adapter is set, so select-all stays
            // inert.
            if(result.length()!=0){

                try {
                    JSONObject jsonObject        = new JSONObject(result);
                    // Each ClsSection entry, for example {"ClsSecName":"V-A","ClsSecId":"7"},
                    // becomes a model with that name and id.
                    JSONArray clsOjbect    = jsonObject.getJSONArray("ClsSection");
                    for(int i=0;i<clsOjbect.length();i++){
                        JSONObject clsObj         = clsOjbect.getJSONObject(i);
                        SmsModel smsModel               =new SmsModel();
                        String clsd = clsObj.getString("ClsSecName");
                        smsModel.setClassSection(clsObj.getString("ClsSecName"));
                        smsModel.setClasssectionId(clsObj.getString("ClsSecId"));
                        // Every section starts unselected.
                        smsModel.setFlag(false);
                        section_array.add(smsModel);
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // Same "No Record Found" sentinel test as in the template task before the grid is
                // bound.
                if (section_array.size() != 0 && !section_array.get(0).getClassSection().equals("No Record Found")) {
                    adapter= new StaffMessageAdapter(StaffMessages.this, section_array);
                    adapter.notifyDataSetChanged();
                    recyclerView_sections.setAdapter(adapter);
                }
            }
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Builds the send request from the current form state and posts it. It stops with a toast if
     * SMS is chosen but no parent box is checked.
     */
    private void sendSmsToServer() {
        if (Singlton.getInstance().logintoken != null) {

            // The server expects a one-letter code: "S" for SMS, which needs at least one
            // receiver, otherwise "N".
            if (selected_sendByType.contains("SMS")) {
                String sendByCode="S";
                if(selectedCheckBox==null){
                    Toast.makeText(getApplicationContext(), "Please select atlest one receiver", Toast.LENGTH_SHORT).show();
                } else {
                    // Slash-joined payload, for example "7,9/12/<message text>/F,M/S/<AcaStart>",
                    // posted to jSMSSend.
                    String sendString = selected_sections + "/" + selectedTemplateId + "/" + tempalte_text.getText().toString() + "/" + selectedCheckBox + "/" + sendByCode + "/" + Singlton.getInstance().AcaStart;
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSMSSend";
                    int resultStatus = utilObj.checkingNetworkConncetion(getApplication());
                    if (resultStatus == 1) {
                        AsyncTasksendsms asyncTasksms = new AsyncTasksendsms(url, sendString);
                        asyncTasksms.execute();
                    } else {
                        utilObj.intenetAlert(getApplication());
                    }
                }
            } else {
                // For notifications the receiver segment is the literal text "null", and the send
                // type field itself becomes "N". That value stays until a successful send resets
                // it to "Notification".
                selectedCheckBox="null";
                selected_sendByType="N";
                String sendString = selected_sections + "/" + selectedTemplateId + "/" + tempalte_text.getText().toString() + "/" + selectedCheckBox + "/" + selected_sendByType + "/" + Singlton.getInstance().AcaStart;
                String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSMSSend";
                // The network check and alert use the application context here rather than the
                // activity.
                int resultStatus = utilObj.checkingNetworkConncetion(getApplication());
                if (resultStatus == 1) {
                    AsyncTasksendsms asyncTasksms = new AsyncTasksendsms(url, sendString);
                    asyncTasksms.execute();
                } else {
                    utilObj.intenetAlert(getApplication());
                }
            }
        } else {
            // Handle the case where login token is null
            ApplicationUtils.alertSessionExpire(getApplication());
        }
    }
    /**
     * Posts the send payload and, on any non-empty reply, shows that reply as a toast and resets
     * the whole form.
     */
    public class AsyncTasksendsms extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String result="";
        String url;
        String postdata;
        Connection con;


        AsyncTasksendsms(String url,String postdata){
            this.url=url;
            this.postdata=postdata;
            con= (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(StaffMessages.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(con!=null){
                // The third argument is passed through unchanged to the connection's post call.
                result=con.commonPost(url,postdata,1);
            }
            System.out.println("time load"+result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply only dismisses the spinner and leaves the form filled in, so the user
            // can retry.
            if(result.length()!=0){
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                tempalte_text.setText("");
                father_check.setChecked(false);
                mother_check.setChecked(false);
                checkbox_all.setChecked(false);
                addselected.setLength(0);
                // Reset clears the first section's check state in the adapter and its model flag.
                adapter.setChecked(0,false);
                section_array.get(0).setFlag(false);
                sms_send_to_line.setVisibility(View.GONE);
                reasonMesage.setText("Select Template");
                message_type.setText("Notification");
                // The send type returns to the same default the type button shows, and the
                // template selection is cleared so Send and Update ask for a template again.
                selected_sendByType="Notification";
                selectedTemplateId=null;
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Rebuilds selected_sections from the adapter's per-position check states. For example,
     * sections 0 and 2 checked with ids "7" and "9" give the buffer "7,9," and the result "7,9".
     */
    public void get_checked_admin() {
        addselected.setLength(0);
        selected_sections = null;
        for (int i = 0; i < section_array.size(); i++) {
            try {
                // Check states are read by list position, so they must line up with
                // section_array's order. An exception in one pass is caught and the loop moves on.
                if (StaffMessageAdapter.mCheckStates.get(i)) {
                     String selected_classids = section_array.get(i).getClasssectionId();
                     Log.d(TAG, "get_checked_admin: "+selected_classids);
                    addselected.append(selected_classids);
                    addselected.append(",");
                }
                // Runs on every pass. While nothing has been appended, substring(0, -1) throws and
                // is caught, so if no section is checked, selected_sections stays null.
                String data = addselected.substring(0, addselected.length() - 1);
                selected_sections = "" + data;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void replaceText(ArrayList<SmsModel> popup_list,String templateText){
        String modifiedString  = templateText;
        for (int i=0;i<popup_list.size();i++){
            SmsModel phbObj         =popup_list.get(i);
            String toBeReplaced     =phbObj.getFieldName();
            String replacementText  =phbObj.getFieldValue();
            // String.replace matches literally, not as a regex. A value that contains a later
            // field's name is itself replaced by that later pass.
            modifiedString          =modifiedString.replace(toBeReplaced,replacementText);
            Log.d(TAG, "onClick: "+modifiedString);

        }
        // Only the displayed text changes; templateStatement keeps the original placeholders.
        tempalte_text.setText(modifiedString);
    }

    /**
     * Falls back to the type button's text only when no send type is recorded; any existing value,
     * including "N", is kept.
     */
    public  void checkSendByType(){
        String message_Type;
        if(selected_sendByType.equals("")){
            message_Type=message_type.getText().toString();
            selected_sendByType=message_Type;
        }
    }





}
