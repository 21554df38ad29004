/*
 * Runs the screen that registers a new visitor. On start it loads the person-to-meet, purpose and
 * government ID type lists, plus an OTP flag, and binds them to three spinners; each list begins
 * with a placeholder whose ID is "0". Spinner listeners, radio taps and a text watcher copy the
 * user's choices into fields that the save step reads later. A search posts an admission or mobile
 * number with the Guest or Parent type and fills the form from the reply. Saving builds a
 * one-object JSON array and posts it, either directly or after an OTP popup validates, then
 * uploads the shown photo and closes.
 */
package com.alledor.entab.visitorModule;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visitor_Login_new extends AppCompatActivity {

    ImageView imgProfileVisitor;
    EditText et_eml, et_cntct, et_admno, et_city, et_state, et_pin, et_companyname, et_icardno, etbodytemp, et_fltno, et_rmrk, et_name;
    /**
     * Each pair, male/female and gust/parent, is kept exclusive by the click listeners in init,
     * which check one button and uncheck the other.
     */
    RadioButton male, female, gust, parent;
    /**
     * MediaStore entry created for the camera to write into. onActivityResult reads the captured
     * bitmap from it and hands the same URI to the cropper.
     */
    Uri selectImageUri;
    /**
     * Stays "" until Guest or Parent is tapped. The search refuses to run while it is empty, and
     * it decides which object of the search reply is read.
     */
    String selectedtype = "";
    /**
     * Chunk buffer for doUpload. It is reallocated on each upload at the size of the first chunk
     * and reused for the later, smaller reads.
     */
    byte[] buffer;
    /**
     * Request code for the camera intent. onActivityResult compares against it to pick the capture
     * branch.
     */
    private final int IMAGE_CAPTURE = 111;
    String pic_directory = "/AlleDor /";
    /**
     * Opened by doUpload from selectedImagePath only when filename is non-empty, and closed there
     * once the copy loop ends.
     */
    FileInputStream fileInputStream = null;
    private int SELECT_PICTURE = 1;
    private final int RESULT_CROP = 2;
    private final int QR_CODE = 0;
    URL connectURLUpload;
    /**
     * Starts as "0". It becomes "E" plus the StudentID after a JPEG crop, and "E" plus the save
     * reply's Result after a successful save. It is cleared to "" for a non-JPEG file, and
     * doUpload opens no file when it is empty.
     */
    String filename = "0";
    /**
     * Local path of the picked, captured or cropped photo. It is cleared to "" when the file is
     * not a JPEG, and replaced on a successful save by a fresh compressed copy of the bitmap shown
     * in imgProfileVisitor.
     */
    String selectedImagePath = "";
    /**
     * Both start at the ID of the placeholder entry, so save treats them as "nothing chosen" until
     * a spinner selection maps a real position into listPurposeID or listPurposeContactId.
     */
    String selectedPurposeID = "0", selectedPersonID = "0";
    /**
     * isotpenable comes from IsOtpEnabled in the master-list reply; "Y" (trimmed, any case) routes
     * save through the OTP popup. uMobileno follows the contact field through its text watcher,
     * which also fires when the search fills that field with setText.
     */
    String isotpenable = "", uMobileno = "";
    /**
     * Photo URL built from the search reply's VisNumber and loaded into imgProfileVisitor with
     * caching off.
     */
    String vistorurl_ = "";
    /**
     * Set in onCreate before loadData, which needs it for the URL hash and the network check. The
     * search and OTP calls also use its shared progress dialog.
     */
    private UtilInterface utilObj;
    /**
     * Parallel lists: the name at index i belongs to the ID at index i, and spnnr0's selected
     * position is used directly as the index into listPurposeContactId.
     */
    ArrayList<String> listPurposeContact, listPurposeContactId;
    Spinner spnnr0, spnnr1, govidspin;
    TextView alreadyselected;
    /**
     * Parallel lists rebuilt by AsyncTaskVisitorsNewLoginList's constructor, each with its
     * placeholder at index 0. listPurpose/listPurposeID feed spnnr1, and govidcaption/govid feed
     * govidspin, so a spinner position indexes the matching ID list.
     */
    ArrayList<String> listPurposeID, listPurpose, govid, govidcaption, govidstatus;
    String selectedGender;
    /**
     * Null until govidspin reports a selection or a search reply marks an ID type as selected. It
     * is sent as TypeID, and JSONObject.put drops the key when the value is null.
     */
    String slectGovID;
    /**
     * Shows the StudClsSec value from a search reply and is hidden when that value is empty.
     */
    TextView studentname_classsection;
    /**
     * These fields and the ones below them receive values parsed by AsyncTaskVisitorsList. They
     * are copied into the form only after that reply has been parsed without error.
     */
    String City;
    String ErrorMsg;
    String Pin;
    String emailAddress;
    String s;
    String ss;
    String vGender;
    String vAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor__login_new);

        // setStatusBarColor exists only from API 21, so the status bar colour is set only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }


        // Keeps the soft keyboard closed when the screen opens, even though the layout has many
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        // loadData only starts the task. The spinners it fills are found in init, which still runs
        // first because onPostExecute is posted to the main thread and can only run after onCreate
        // returns.
        loadData();
        init();
    }

    /**
     * Requests the master lists with a GET on jVisitor2/{AcaStart}/{hash}, where the hash is
     * utilObj.encrypt of the AcaStart text. Without a login token it shows the session-expired
     * alert and sends nothing; without a network it shows the internet alert. In both cases the
     * lists stay null and the spinners get no adapter.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {

            String hashvalue = utilObj.encrypt(Singlton.getInstance().AcaStart + "");
            String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVisitor2/" +
                    Singlton.getInstance().AcaStart + "/" + hashvalue;

            if (utilObj.checkingNetworkConncetion(Visitor_Login_new.this) == 1) {
                new AsyncTaskVisitorsNewLoginList(URL).execute();
            } else {
                utilObj.intenetAlert(Visitor_Login_new.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(Visitor_Login_new.this);
        }
    }

    /**
     * Looks up every view, applies the icon and title fonts, and registers all listeners. The
     * listeners only copy selections into fields; the network work happens in
     * saveVisitiorDetailsJSON and loadSearchData_new.
     */
    private void init() {

        Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface face_ = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface facess_ = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface title_font = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        TextView title_icon = (TextView) findViewById(R.id.title_icon);
        TextView txticats_ = (TextView) findViewById(R.id.txticats_);
        TextView govd_tv = (TextView) findViewById(R.id.gov_id_tv);
        govd_tv.setTypeface(facess_);
        TextView txticats = (TextView) findViewById(R.id.txticats);

        txticats_.setTypeface(facess_);
        txticats.setTypeface(facess_);
        title_icon.setTypeface(facess_);

        TextView btn_bck = (TextView) findViewById(R.id.btn_bck);
        TextView btn_home = (TextView) findViewById(R.id.btn_home);
        TextView tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        tv_page_title.setTypeface(title_font);
        tv_page_title.setText("New Visitor");
        studentname_classsection = (TextView) findViewById(R.id.tv_classsection);

        TextView btn_save = (TextView) findViewById(R.id.btn_save);
        btn_save.setTypeface(title_font);

        TextView btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(title_font);
        ImageView image_upload_visitor = (ImageView) findViewById(R.id.image_upload_visitor);


        ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);


        imgProfileVisitor = (ImageView) findViewById(R.id.imgProfileVisitor);
        et_admno = (EditText) findViewById(R.id.et_admno);
        et_admno.setTypeface(title_font);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setTypeface(title_font);
        et_cntct = (EditText) findViewById(R.id.et_cntct);
        et_cntct.setTypeface(title_font);
        // The only writer of uMobileno. Save checks its length, and the OTP calls send it as
        // MobileNumber, so any text put into et_cntct, typed or filled by a search, becomes the
        // number used.
        et_cntct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                uMobileno = s.toString();
            }
        });
        et_icardno = (EditText) findViewById(R.id.et_icardno);
        et_icardno.setTypeface(title_font);
        et_companyname = (EditText) findViewById(R.id.et_companyname);
        et_companyname.setTypeface(title_font);
        etbodytemp = (EditText) findViewById(R.id.et_bodytemp);
        etbodytemp.setTypeface(title_font);
        et_eml = (EditText) findViewById(R.id.et_eml);
        et_eml.setTypeface(title_font);
        et_rmrk = (EditText) findViewById(R.id.et_rmrk);
        et_rmrk.setTypeface(title_font);
        et_fltno = (EditText) findViewById(R.id.et_fltno);
        et_fltno.setTypeface(title_font);
        et_city = (EditText) findViewById(R.id.et_city);
        et_city.setTypeface(title_font);
        et_state = (EditText) findViewById(R.id.et_state);
        et_state.setTypeface(title_font);
        et_pin = (EditText) findViewById(R.id.et_pin);
        et_pin.setTypeface(title_font);
        spnnr0 = (Spinner) findViewById(R.id.spnnr0);
        govidspin = (Spinner) findViewById(R.id.spngovid);
        spnnr1 = (Spinner) findViewById(R.id.spnnr1);
        female = (RadioButton) findViewById(R.id.female);
        male = (RadioButton) findViewById(R.id.male);
        // Male is checked from the start, so a visitor saved without touching the gender buttons
        // is sent with Gender "1".
        male.setChecked(true);
        gust = (RadioButton) findViewById(R.id.gust);
        parent = (RadioButton) findViewById(R.id.parent);

        TextView search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setTypeface(facess_);
        TextView donesearch = (TextView) findViewById(R.id.donesearch);
        btn_home.setTypeface(face_);
        btn_bck.setTypeface(face);

        // The header image opens a fixed web page in the device browser through ACTION_VIEW.
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.school-portal.example"));
                startActivity(i);
            }
        });

        btn_bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and home both just finish this activity and return to whatever started it.
                finish();
            }
        });
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVisitiorDetailsJSON();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every text field and moves the purpose and person spinners to position 0.
                // Their listeners then set the IDs back to "0". Gender, visitor type, the ID type
                // spinner and the photo keep their current state.
                et_admno.setText("");
                et_city.setText("");
                et_cntct.setText("");
                et_eml.setText("");
                et_icardno.setText("");
                et_companyname.setText("");
                etbodytemp.setText("");
                et_name.setText("");
                et_fltno.setText("");
                et_state.setText("");
                et_pin.setText("");
                et_rmrk.setText("");
                spnnr0.setSelection(0);
                spnnr1.setSelection(0);
            }
        });
        spnnr0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs for the initial position 0 when the adapter is set, as well as for user
                // picks. Position 0 maps to the "0" placeholder ID that save rejects.
                selectedPersonID = listPurposeContactId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnnr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as the person spinner: for example, position 2 yields
                // listPurposeID.get(2), the ID of the second purpose from PurposeMaster, because
                // index 0 is the placeholder.
                selectedPurposeID = listPurposeID.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        govidspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the typed ID number whenever the ID type changes, so a number is never
                // carried over to another type. This includes the initial position 0 selection
                // made when the adapter is set.
                et_icardno.setText("");
                slectGovID = govid.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedGender is set only by these taps; save reads the checked button, so the
                // initial male check and a search's choice count too.
                male.setChecked(true);
                female.setChecked(false);
                selectedGender = "1";
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                female.setChecked(true);
                male.setChecked(false);
                selectedGender = "2";

            }
        });
        gust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedtype is set to the literal "Guest", which the search later compares
                // case-insensitively to choose VisSearchRecord over VisSearchStudent.
                selectedtype = "";
                gust.setChecked(true);
                parent.setChecked(false);
                selectedtype = "Guest";
            }
        });
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-Guest value makes the search read VisSearchStudent, so "Parent" selects
                // the student record.
                selectedtype = "";
                parent.setChecked(true);
                gust.setChecked(false);
                selectedtype = "Parent";
            }
        });
        et_admno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // donesearch and search_icon get their listeners only after the admission field's text
            // first changes, so until then taps on them do nothing. Each later change replaces
            // them with equivalent listeners.
            @Override
            public void afterTextChanged(Editable s) {
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in a fixed order: the value must be non-empty after trimming,
                        // then a visitor type must be chosen, and only then is the POST search
                        // sent.
                        if (et_admno.getText().toString().trim().isEmpty()) {
                            Toast.makeText(Visitor_Login_new.this, "Please enter mobileno/ adm no ", Toast.LENGTH_SHORT).show();
                        }
                        else if(selectedtype.trim().isEmpty()){
                            Toast.makeText(Visitor_Login_new.this, "Please select type Gust or Parent ", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            loadSearchData_new();
                        }
                    }
                });
                search_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting a single space fires afterTextChanged again, and because the
                        // search trims the value, a search right after this still reports the
                        // empty-value toast.
                        et_admno.setText(" ");
                        et_admno.setHint("Search by Adm No.");
                    }
                });
            }
        });

        image_upload_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsForPicture();

            }
        });
        alreadyselected = (TextView) findViewById(R.id.tv_alreadyselected);
        alreadyselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the spinner again after a search has replaced it with the selected-type
                // label. slectGovID keeps the search's ID until the user picks a different spinner
                // entry.
                govidspin.setVisibility(View.VISIBLE);
                alreadyselected.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Gallery starts the cropper's own picker with guidelines, and its result returns under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE. Camera first creates an empty MediaStore entry so the
     * full-size photo is written to selectImageUri, and its result returns under IMAGE_CAPTURE. If
     * the camera permission check returns false, this dialog does nothing more.
     */
    private void showOptionsForPicture() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Visitor_Login_new.this);
        alertDialog.setTitle("Choose One")
                .setPositiveButton("Gallery",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CropImage.activity()
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .start(Visitor_Login_new.this);

                            }
                        })
                .setNegativeButton("Camera",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (Utility.checkPermissioncamera(Visitor_Login_new.this)) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                                    values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
                                    selectImageUri = getContentResolver().insert(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
                                    startActivityForResult(intent, IMAGE_CAPTURE);
                                }

                            }
                        });
        alertDialog.create().show();
    }

    private void saveVisitiorDetailsJSON() {
        // records is built before any validation runs and is kept in a field, because the OTP path
        // posts this same array later from validateOtp, which first sets its OtpDetailID to the ID
        // of the OTP just validated.
        records = new JSONArray();

        try {
            // obj is the single record of the array. Address joins flat, city, state and pin with
            // single spaces, so flat "12B", city "Pune", empty state and pin "411001" give "12B
            // Pune  411001". Gender is "2" only when female is checked, otherwise "1". OtpDetailID
            // holds otpDetailID_, which is 0 before any OTP reply.
            obj = new JSONObject();
            obj.put("VisitorName", et_name.getText().toString().trim());
            obj.put("AcaStart", Singlton.getInstance().AcaStart + "");
            obj.put("UID", Singlton.getInstance().UID + "");
            obj.put("AdmNo", et_admno.getText().toString().trim());
            obj.put("ContactNo", et_cntct.getText().toString().trim());
            obj.put("SchoolID", Singlton.getInstance().SchoolId + "");
            obj.put("VisitorICardNo", "");
            obj.put("GovtIDNumber", et_icardno.getText().toString().trim());
            obj.put("CompanyName", et_companyname.getText().toString().trim());
            obj.put("BodyTemp", etbodytemp.getText().toString().trim());
            obj.put("TypeID", slectGovID);
            obj.put("PurposeID", selectedPurposeID);
            obj.put("Address", et_fltno.getText().toString().trim()
                    + " " + et_city.getText().toString().trim() + " " +
                    et_state.getText().toString().trim() + " " + et_pin.getText().toString().trim());
            obj.put("PersonContactID", selectedPersonID);
            obj.put("Gender", female.isChecked() ? "2" : "1");
            obj.put("EmailNo", et_eml.getText().toString().trim());
            obj.put("Remarks", et_rmrk.getText().toString().trim());
            obj.put("Edit", "");
            obj.put("OutTime", "");
            obj.put("OtpDetailID", otpDetailID_);

            records.put(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A valid number here means at least 10 characters after trimming; for example "98765" is
        // rejected. Digits and an upper length are not checked in this method.
        if (uMobileno.trim().isEmpty() || uMobileno.trim().length() < 10) {
            Toast.makeText(this, "Please enter a valid Mobile Number.", Toast.LENGTH_SHORT).show();
        } else {
            // "0" is the placeholder entry of the spinners
            if (et_name.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please Enter the Name.", Toast.LENGTH_SHORT).show();
            } else if (selectedPurposeID.trim().equals("0")) {
                Toast.makeText(this, "Please Select Purpose to visit.", Toast.LENGTH_SHORT).show();
            } else if (selectedPersonID.trim().equals("0")) {
                Toast.makeText(this, "Please Select Person to meet.", Toast.LENGTH_SHORT).show();
            }
            else if (et_icardno.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please enter a i card  number .", Toast.LENGTH_SHORT).show();
            } else if (isotpenable.trim().equalsIgnoreCase("Y")) {
                Need_Help_Popup_();
            } else {
                // Direct save: AsyncTaskHelperSave posts the array to jSaveVisitorDetails2 and, on
                // success, uploads the photo and finishes.
                if (records.length() > 0) {
                    Log.d("records", "");
                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveVisitorDetails2";
                    AsyncTaskHelperSave task = new AsyncTaskHelperSave(url, records, "Hello World");
                    task.execute();
                }
            }
        }

    }

    private boolean isValidEmailId(String email) {
        return Pattern.compile("^[A-Za-z0-9+_.-]+@(.+)$").matcher(email).matches();
    }

    /**
     * Sends the generic crop intent for the file at imagepath, asking for a 1:1 aspect, a 128 by
     * 128 output and the bitmap returned in the result data. Any exception, such as no activity
     * handling the intent, ends in a toast instead of a crash.
     */
    public void performCrop(String imagepath) {
        try {
            android.content.Intent cropIntent = new android.content.Intent("com.android.camera.action.CROP");
            File f = new File(imagepath);
            Uri contentUri = Uri.fromFile(f);
            cropIntent.setDataAndType(contentUri, "image/*");
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, RESULT_CROP);
        } catch (Exception anfe) {
            Toast.makeText(getApplicationContext(), "your device doesn't support cropping", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * GET search by admission number: the URL carries the value, the literal AdmNo and AcaStart,
     * and the hash is computed over "value|AdmNo|AcaStart". For example, value 1234 with AcaStart
     * 7 hashes "1234|AdmNo|7". AsyncTaskVisitorsList parses the reply.
     */
    private void loadSearchData() {
        if (Singlton.getInstance().logintoken != null) {
            String hashvalue = utilObj.encrypt(et_admno.getText().toString().trim() + "|AdmNo|" + Singlton.getInstance().AcaStart);
            String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetVisitorDetails2/" + et_admno.getText().toString().trim() +
                    "/" + "AdmNo/" + Singlton.getInstance().AcaStart + "/" + hashvalue;
            if (utilObj.checkingNetworkConncetion(Visitor_Login_new.this) == 1) {
                new AsyncTaskVisitorsList(URL).execute();
            } else {
                utilObj.intenetAlert(Visitor_Login_new.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(Visitor_Login_new.this);
        }
    }

    /**
     * POST search: the body is sharefriendJson itself, serialised by getBody, carrying the trimmed
     * value, the Guest or Parent type, AcaStart and an empty Hashvalue. The reply fills the form
     * only when ResponseCode is OK and Result matches the success string compared below.
     */
    private void loadSearchData_new() {

        JSONArray obj = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("Value", et_admno.getText().toString().trim());
            sharefriendJson.put("Type", selectedtype);
            sharefriendJson.put("AcaStart", Singlton.getInstance().AcaStart);
            sharefriendJson.put("Hashvalue", "");

            obj.put(sharefriendJson);
            Log.e("TAG", " send_data_for search : " + sharefriendJson);

            Log.e("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetVisitorDetails2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every path below hides this dialog: non-empty reply, empty reply, JSON exception and
        // Volley error each call hideProgressDialog.
        utilObj.showProgressDialog(Visitor_Login_new.this, "Loading...");
        StringRequest strReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetVisitorDetails2", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("VOLLEYS", " search_result : " + response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        final JSONObject object = new JSONObject(response);
                        Log.e("Print", "Vistior_result : " + object);

                        String ResponseCode = object.getString("ResponseCode");
                        final String Result = object.getString("Result");

                        JSONObject jsonObject =  null;
                        if ("OK".equals(ResponseCode) && "Sucessfull".equals(Result)) {
                            // Guest replies carry the visitor under VisSearchRecord; any other
                            // type reads VisSearchStudent.
                            if (selectedtype.equalsIgnoreCase("Guest")) {
                                jsonObject = object.getJSONObject("VisSearchRecord");
                            } else {
                                jsonObject = object.getJSONObject("VisSearchStudent");
                            }
                            // getString and getInt throw when a key is missing. The catch below
                            // then leaves the text fields unchanged, but the class label and photo
                            // set before VisitorName and IDTypes are read may already have
                            // changed.
                            final String address = jsonObject.getString("Address");
                            final String bodyTemp = jsonObject.getString("BodyTemp");
                            final String companyName = jsonObject.getString("CompanyName");
                            final String email = jsonObject.getString("Email");
                            final String mobileNumber = jsonObject.getString("MobileNumber");
                            final String remark = jsonObject.getString("Remark");
                            final int gender = jsonObject.getInt("Gender");
                            // optInt gives 0 when VisNumber is absent, so the photo URL then ends
                            // in E0.jpg. For VisNumber 42 it is BaseUrl plus
                            // VisitorPhotos/E42.jpg.
                            final int visnumber = jsonObject.optInt("VisNumber");
                            final String studentclass=jsonObject.optString("StudClsSec");
                            if(studentclass != null){
                                if(!studentclass.isEmpty()){
                                    studentname_classsection.setVisibility(View.VISIBLE);
                                    studentname_classsection.setText(studentclass);
                                }
                                else {
                                    studentname_classsection.setVisibility(View.GONE);
                                }
                            }
                            else {
                                studentname_classsection.setVisibility(View.GONE);
                            }


                            vistorurl_ = Singlton.getInstance().BaseUrl + "VisitorPhotos/E" + visnumber + ".jpg";
                            Log.e("vistorlogin", "new : " + vistorurl_);
                            // Both the memory and network caches are skipped, so a photo replaced
                            // on the server under the same name is fetched again on every search.
                            Picasso.with(Visitor_Login_new.this).load(vistorurl_).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgProfileVisitor);



                            final String visitorname = jsonObject.getString("VisitorName");
                            final String govtidnumber = jsonObject.getString("GovtIDNumber");
                            // Each entry with IsSelected true sets slectGovID and the label text
                            // and swaps the spinner for the label. When several are marked, the
                            // last one wins; when none are, the spinner stays as it was.
                            JSONArray jsonarray = jsonObject.getJSONArray("IDTypes");
                            final List<String> TypeID = new ArrayList<>();
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonObject1 = jsonarray.getJSONObject(i);
                                if (jsonObject1.getBoolean("IsSelected") == true) {
                                    slectGovID = jsonObject1.getString("ID");
                                    String namedd = jsonObject1.getString("Name");
                                    alreadyselected.setText(namedd);
                                    TypeID.add(jsonObject1.getString("ID"));
                                    alreadyselected.setVisibility(View.VISIBLE);
                                    govidspin.setVisibility(View.GONE);
                                }
                            }


                            if (Result.equalsIgnoreCase("Record NotFound")) {

                            } else {
                                // Only the flat field receives the address; city, state and pin
                                // keep whatever they held. Setting et_cntct also updates uMobileno
                                // through its watcher.
                                et_companyname.setText(companyName);
                                et_icardno.setText(govtidnumber);
                                et_eml.setText(email);
                                etbodytemp.setText(bodyTemp);
                                et_cntct.setText(mobileNumber);
                                et_name.setText(visitorname);
                                et_rmrk.setText(remark);
                                et_fltno.setText(address);
                                // Gender 2 checks female and any other value checks male. These
                                // buttons are what save reads for Gender.
                                if (gender == 2) {
                                    female.setChecked(true);
                                    male.setChecked(false);
                                } else {
                                    female.setChecked(false);
                                    male.setChecked(true);
                                }
                            }
                        }

                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                boolean connectionError = error instanceof NoConnectionError;

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String loginPostdata = sharefriendJson.toString();
                byte[] body = loginPostdata.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };


        // A timeout of 0, which the underlying HttpURLConnection treats as no limit, with one
        // retry at the default backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Each search creates a new RequestQueue, so the request does not depend on a queue shared
        // with the OTP calls.
        RequestQueue requestQueue = Volley.newRequestQueue(Visitor_Login_new.this);
        requestQueue.add(strReq);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loads the full-size capture from selectImageUri, saves and compresses a copy through
        // Util, and keeps that path. It then sends the same URI to the cropper, whose result later
        // replaces selectedImagePath in the crop branch. Any failure is only logged, and the path
        // keeps its previous value.
        if (requestCode == IMAGE_CAPTURE) {
            Log.d("Pathcc", selectedImagePath);
            try {
                String path = com.alledor.entab.util.Util.compressedImage(Visitor_Login_new.this, com.alledor.entab.util.Util.saveImage(Visitor_Login_new.this, MediaStore.Images.Media.getBitmap(getContentResolver(), selectImageUri)));
                selectedImagePath = path;
                CropImage.activity(selectImageUri)
                        .start(Visitor_Login_new.this);
                Log.d("Pathcc", selectedImagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Pathcc", selectedImagePath);
        } else if (requestCode == SELECT_PICTURE) {
            Uri selectedImageUri = data.getData();
            Log.d("URI", selectedImageUri.toString());

            try {
                String path = com.alledor.entab.util.Util.compressedImage(Visitor_Login_new.this, com.alledor.entab.util.Util.saveImage(Visitor_Login_new.this, MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri)));
                selectedImagePath = path;
                CropImage.activity(selectImageUri)
                        .start(Visitor_Login_new.this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The compressed copy is previewed at once; decodeFile returns null for a path it
            // cannot read, which leaves the image view empty.
            imgProfileVisitor.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // On success the cropper's URI is turned into a file path by getPath. On an error the
            // exception is only read, and the preview below falls back to the previous
            // selectedImagePath.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d("uriiiii", "onActivityResult: " + resultUri);
                selectedImagePath = getPath(resultUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
            imgProfileVisitor.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
            if (selectedImagePath != null) {
                // The type test is a substring match for .jpeg, .JPEG, .jpg or .JPG anywhere in
                // the path; for example, "/cache/cropped12.jpg" passes and "/cache/x.png" is
                // cleared with a toast. Clearing the path does not clear the preview already
                // shown.
                if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".JPEG")
                        || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {
                    File f = new File(selectedImagePath);
                    // The size in kilobytes is computed only for the log line.
                    double bytes = f.length();
                    double kilobytes = (bytes / 1024);
                    Log.d("dsgdgthba", kilobytes + "");
                    // This name is replaced by "E" plus the save reply's Result before any upload
                    // in AsyncTaskHelperSave.
                    filename = "E" + Singlton.getInstance().StudentID + ".jpg";
                } else {
                    selectedImagePath = "";
                    filename = "";
                    Toast.makeText(this, "Please select only JPEG format image", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Runs on a background thread and returns the HTTP status code, or 0 when any step throws. For
     * example, with filename "" no file is opened, so fileInputStream stays null, available()
     * throws, and the result is 0.
     */
    private int doUpload() {
        try {
            if (filename != null) {
                if (filename.length() > 0)
                    fileInputStream = new FileInputStream(selectedImagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVisitorPhotoupload";
        int serverResponseCode = 0;
        try {
            String encpath = utilObj.encrypt(filename);
            // The upload URL carries the file name and utilObj.encrypt of it, such as
            // .../jVisitorPhotoupload/E315.jpg/{hash}.
            connectURLUpload = new URL(URL + "/" + filename + "/" + encpath);
            Log.d("path", URL + "/" + filename);
            HttpURLConnection conn = (HttpURLConnection) connectURLUpload.openConnection();
            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Enable POST method
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The header names a multipart body, but what follows is only the file's raw bytes
            // written by the loop below.
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "*****");
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
            Log.d("filename", "" + filename);
            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);
            int maxBufferSize = 1024;
            // Chunks are at most 1024 bytes and sized by available(). A 2500-byte file goes out as
            // 1024, 1024 and 452 bytes; then available() is 0, the read of length 0 returns 0 and
            // the loop stops.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            // read file and write it into form...
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            fileInputStream.close();
            outputStream.flush();
            outputStream.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = conn.getInputStream();
                StringBuffer result = new StringBuffer();
                int b;
                // Each byte is cast to one char, so only single-byte text in the reply arrives
                // unchanged.
                while ((b = inputStream.read()) != -1) {
                    result.append((char) b);
                }
                final String resultado = result.toString();
                // doUpload is called from a background AsyncTask, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Visitor_Login_new.this, "" + resultado, Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("Rspns upld ProfilePic", resultado);
            } else {
                Log.d("Rsps cd upld ProfilePic", responseCode + "");
            }
            serverResponseCode = responseCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseCode;
    }

    /**
     * A null cursor means the resolver has no provider row for the URI, and the URI's own path is
     * returned; this is the case for the file URIs the cropper produces. Otherwise the first row's
     * MediaStore DATA column is used.
     */
    public String getPath(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        }

    }

    /**
     * Background GET for the admission-number search started by loadSearchData. The progress
     * dialog opens before the request and is dismissed at the end of onPostExecute on every path,
     * including parse errors.
     */
    private class AsyncTaskVisitorsList extends AsyncTask<Void, Void, Void> {

        String url;
        String result = "";
        ProgressDialog dialog;
        Connection con;

        AsyncTaskVisitorsList(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(Visitor_Login_new.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // result stays "" when no Connection object was obtained, and onPostExecute then skips
            // parsing.
            if (con != null)
                result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            boolean found = false;
            if (result.length() != 0) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (result != null && result.length() > 0) {

                        ErrorMsg = jsonObject.optString("ErrorMsg");
                        // matches does a full-string regex match; this literal has no special
                        // characters, so it acts as an equality test.
                        if (ErrorMsg.matches("Record Not Found")) {
                            Toast.makeText(Visitor_Login_new.this, "" + ErrorMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            // A reply without VDW throws here, and the toast then shows ErrorMsg.
                            // If the text is not JSON at all, ErrorMsg keeps its previous value,
                            // which prints as "null" on the first search because "" + null is
                            // "null".
                            JSONObject vdw = jsonObject.getJSONObject("VDW");
                            s = vdw.optString("VisitorName");
                            ss = vdw.optString("ContactNo");
                            emailAddress = vdw.optString("EmailNo");
                            vAddress = vdw.optString("Address");
                            City = vdw.optString("City");
                            Pin = vdw.optString("Pin");
                            vGender = vdw.optString("Gender");
                            found = true;
                        }
                    } else {
                        Toast.makeText(Visitor_Login_new.this, "No data", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(Visitor_Login_new.this, "" + ErrorMsg, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // The form is filled only when this reply held the VDW object; an empty or unreadable
            // reply, "Record Not Found" or a reply without VDW leaves it as it is.
            if (found) {
                et_name.setText(s);
                et_cntct.setText(ss);
                et_fltno.setText(vAddress);
                et_eml.setText(emailAddress);
                et_city.setText(City);
                et_pin.setText(Pin);

                // Gender "2" (any case) checks female; every other value, including "", checks
                // male.
                if (vGender.equalsIgnoreCase("2")) {
                    female.setChecked(true);
                    male.setChecked(false);
                } else {
                    female.setChecked(false);
                    male.setChecked(true);
                }

            }
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads the master lists for the three spinners and the OTP flag. Its constructor runs on the
     * caller's thread and rebuilds all five lists with their placeholders at index 0, so spinner
     * positions line up with ID indexes even when the request fails.
     */
    private class AsyncTaskVisitorsNewLoginList extends AsyncTask<Void, Void, Void> {

        String url;
        String result = "";
        ProgressDialog dialog;
        Connection con;

        AsyncTaskVisitorsNewLoginList(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            listPurposeID = new ArrayList<>();
            listPurposeID.add("0");
            listPurpose = new ArrayList<>();
            listPurpose.add("-Purpose to visit- *");

            listPurposeContactId = new ArrayList<>();
            listPurposeContactId.add("0");
            listPurposeContact = new ArrayList<>();
            listPurposeContact.add("-Person to meet- *");


            govid = new ArrayList<>();
            govid.add("0");
            govidcaption = new ArrayList<>();
            govidcaption.add("Govt. Id Type");
            govidstatus = new ArrayList<>();
            govidstatus.add("false");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(Visitor_Login_new.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null)
                result = con.connectionResult(url);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(result);

                    // optString gives "" when IsOtpEnabled is absent, and save then posts directly
                    // without an OTP.
                    isotpenable = obj.optString("IsOtpEnabled");
                    // The three arrays are read in order: PersonContactMaster, IDTypes,
                    // PurposeMaster. getJSONArray throws for a missing one and the rest are
                    // skipped; for example, without IDTypes the contacts are filled while ID types
                    // and purposes keep only their placeholders.
                    JSONArray jsonarray = obj.getJSONArray("PersonContactMaster");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonarray.get(i);
                        listPurposeContact.add(jsonObject.optString("Name"));
                        listPurposeContactId.add(jsonObject.optString("ID"));
                    }
                    JSONArray jsonarray1 = obj.getJSONArray("IDTypes");

                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonarray1.get(i);
                        govid.add(jsonObject.optString("ID"));
                        govidcaption.add(jsonObject.optString("Name"));
                        govidstatus.add(jsonObject.optString("IsSelected"));
                    }


                    JSONArray jsonarray2 = obj.getJSONArray("PurposeMaster");

                    for (int i = 0; i < jsonarray2.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonarray2.get(i);
                        listPurpose.add(jsonObject.optString("Name"));
                        listPurposeID.add(jsonObject.optString("ID"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Adapters are set even after an empty or failed reply, so each spinner shows at least
            // its placeholder. Setting them also fires the initial position 0 selection, which
            // sets the IDs to "0", slectGovID to "0" and clears the ID number field.
            ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listPurposeContact);
            adp1.setDropDownViewResource(R.layout.spinner_dropdown);
            spnnr0.setAdapter(adp1);

            ArrayAdapter<String> adp2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listPurpose);
            adp2.setDropDownViewResource(R.layout.spinner_dropdown);
            spnnr1.setAdapter(adp2);

            ArrayAdapter<String> adp3 = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, govidcaption);
            adp3.setDropDownViewResource(R.layout.spinner_dropdown);
            govidspin.setAdapter(adp3);

            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the records array through connectionResultAttendencePost off the main thread. On a
     * reply whose Response contains "Successfully" it uploads the shown photo and finishes; any
     * other Response is toasted and the form stays open.
     */
    public class AsyncTaskHelperSave extends AsyncTask<Void, Void, Void> {
        String url;
        String result = "";
        ProgressDialog dialog;
        Connection con;
        JSONArray arraySubmit;
        String fullyMessage;

        AsyncTaskHelperSave(String url, JSONArray arraySubmit, String fullyMessage) {
            this.url = url;
            this.arraySubmit = arraySubmit;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.fullyMessage = fullyMessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(new ContextThemeWrapper(Visitor_Login_new.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null)
                result = con.connectionResultAttendencePost(url, arraySubmit);
            Log.e("Save_Result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {

                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // A missing Response key gives "", which fails the success check and shows an
                    // empty toast.
                    String Response = jsonObject.optString("Response");
                    if (Response.contains("Successfully")) {
                        Toast.makeText(Visitor_Login_new.this, Response, Toast.LENGTH_SHORT).show();
                        Drawable mDrawable=imgProfileVisitor.getDrawable();
                        if(mDrawable!=null) {
                            if (mDrawable instanceof BitmapDrawable) {
                                Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
                                // Whatever BitmapDrawable the image view holds is saved and
                                // compressed again, so the uploaded file is the picture on screen,
                                // including one loaded by a search, not necessarily the file at
                                // the earlier selectedImagePath.
                                selectedImagePath = com.alledor.entab.util.Util.compressedImage(Visitor_Login_new.this, com.alledor.entab.util.Util.saveImage(Visitor_Login_new.this, mBitmap));
                                if (selectedImagePath != null) {
                                    if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".jpg")
                                            || selectedImagePath.contains(".JPG") || selectedImagePath.contains(".JPEG")) {
                                        String Result = jsonObject.optString("Result");
                                        // The server's Result becomes the photo name; Result "315"
                                        // gives "E315.jpg", the same E-plus-number form the search
                                        // uses to build VisitorPhotos URLs.
                                        filename = "E" + Result + ".jpg";
                                        // The upload runs on the serial AsyncTask executor, so
                                        // the list's reload after the form closes waits for it.
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                doUpload();
                                                return null;
                                            }
                                        }.execute();
                                    } else {
                                        selectedImagePath = "";
                                        filename = "";
                                    }
                                }
                            }
                        }

                        // finish is called right after the upload task starts; the upload keeps
                        // running on its background thread and reports through runOnUiThread.
                        finish();
                    } else {
                        Toast.makeText(Visitor_Login_new.this, Response, Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply, also seen when no Connection object was obtained, gets this
                // toast. The dialog is dismissed after both branches and after a caught exception.
                Toast.makeText(Visitor_Login_new.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * obj and records are shared between saveVisitiorDetailsJSON, which rebuilds them on every
     * save tap, and validateOtp, which edits records at index 0 and posts it. Locals named obj in
     * other methods shadow this field.
     */
    JSONObject obj;
    JSONArray records;
    /**
     * Asks JOTPValidation to generate an OTP for the mobile number with Flag OtpGereneration. Each
     * entry of the reply's OtpResponse overwrites otpDetailID_, so the last entry's ID is kept,
     * and an empty array leaves it unchanged. The reply's Value is toasted to the user.
     */
    private void genrateOtp(final String OtpDetailID, final String OTPNumber, final String MobileNumber) {
        utilObj.showProgressDialog(Visitor_Login_new.this, "Please wait ...");
        JSONArray obj = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("OtpDetailID", OtpDetailID);
            sharefriendJson.put("OTPNumber", OTPNumber);
            sharefriendJson.put("MobileNumber", MobileNumber);
            sharefriendJson.put("Flag", "OtpGereneration");
            obj.put(sharefriendJson);
            Log.d("TAG", "studentselected: " + obj);
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOTPValidation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response_for_server", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String Error = jObj.optString("Error");
                    String ResponseCode = jObj.optString("ResponseCode");
                    String Result = jObj.optString("Result");
                    String Value = jObj.optString("Value");

                    // getJSONArray throws when OtpResponse is missing; the catch then only logs,
                    // so hideProgressDialog after it is not reached.
                    JSONArray jsonarray = jObj.getJSONArray("OtpResponse");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.optJSONObject(i);
                        otpDetailID_ = jsonObject.getInt("OtpDetailID");
                    }
                    Log.e("otpDetailID_", "1 ===================================>> " + otpDetailID_);

                    Toast.makeText(Visitor_Login_new.this, Value, Toast.LENGTH_SHORT).show();

                    utilObj.hideProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                boolean connectionError = error instanceof NoConnectionError;

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String loginPostdata = sharefriendJson.toString();
                byte[] body = loginPostdata.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue = Volley.newRequestQueue(Visitor_Login_new.this);
        requestQueue.add(strReq);

    }

    /**
     * Same request as genrateOtp but with Flag ReSendOtp and the current otpDetailID_, so the
     * server can tie the resend to the pending OTP. The reply again overwrites otpDetailID_, and
     * nothing is toasted.
     */
    private void resendOtp(final String OtpDetailID, final String OTPNumber, final String MobileNumber) {
        utilObj.showProgressDialog(Visitor_Login_new.this, "Please wait ...");
        JSONArray obj = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("OtpDetailID", OtpDetailID);
            sharefriendJson.put("OTPNumber", OTPNumber);
            sharefriendJson.put("MobileNumber", MobileNumber);
            sharefriendJson.put("Flag", "ReSendOtp");
            obj.put(sharefriendJson);
            Log.d("TAG", "studentselected: " + obj);
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOTPValidation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response_for_server", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String Error = jObj.optString("Error");
                    String ResponseCode = jObj.optString("ResponseCode");
                    String Result = jObj.optString("Result");
                    String Value = jObj.optString("Value");

                    JSONArray jsonarray = jObj.getJSONArray("OtpResponse");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.optJSONObject(i);
                        otpDetailID_ = jsonObject.getInt("OtpDetailID");
                    }
                    Log.e("otpDetailID_", "Resend ===================================>> " + otpDetailID_);

                    utilObj.hideProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                boolean connectionError = error instanceof NoConnectionError;

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String loginPostdata = sharefriendJson.toString();
                byte[] body = loginPostdata.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue = Volley.newRequestQueue(Visitor_Login_new.this);
        requestQueue.add(strReq);

    }

    /**
     * Sends the entered code with Flag ValidateOTP. The reply's OtpDetailID updates otpDetailID_,
     * and only a Value equal, in any case, to "Validation Successfull" writes that ID into
     * records[0] and posts the visitor. Any other Value leaves the popup open with no message.
     */
    private void validateOtp(final String OtpDetailID, final String OTPNumber, final String MobileNumber) {
        utilObj.showProgressDialog(Visitor_Login_new.this, "Please wait ...");
        JSONArray obj = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("OtpDetailID", OtpDetailID);
            sharefriendJson.put("OTPNumber", OTPNumber);
            sharefriendJson.put("MobileNumber", MobileNumber);
            sharefriendJson.put("Flag", "ValidateOTP");
            obj.put(sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest strReq = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOTPValidation", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response_for_server", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String Error = jObj.optString("Error");
                    String ResponseCode = jObj.optString("ResponseCode");
                    String Result = jObj.optString("Result");
                    String Value = jObj.optString("Value");

                    JSONArray jsonarray = jObj.getJSONArray("OtpResponse");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.optJSONObject(i);
                        otpDetailID_ = jsonObject.getInt("OtpDetailID");
                    }
                    Log.e("otpDetailID_", " ===================================>> " + otpDetailID_);


                    if (Value.equalsIgnoreCase("Validation Successfull")) {

                        // The ID must be written into records after validation, because the record
                        // was built at the save tap when otpDetailID_ could still be 0 or older.
                        records.getJSONObject(0).put("OtpDetailID", otpDetailID_);
                        Log.d("records", "");
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveVisitorDetails";
                        AsyncTaskHelperSave task = new AsyncTaskHelperSave(url, records, "Hello World");
                        task.execute();
                        Toast.makeText(Visitor_Login_new.this, Value, Toast.LENGTH_SHORT).show();
                    }

                    utilObj.hideProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                boolean connectionError = error instanceof NoConnectionError;

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                String loginPostdata = sharefriendJson.toString();
                byte[] body = loginPostdata.getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue = Volley.newRequestQueue(Visitor_Login_new.this);
        requestQueue.add(strReq);

    }

    /**
     * Kept as a field so the close button's listener can dismiss the popup created in
     * Need_Help_Popup_.
     */
    private PopupWindow ppwndw;
    /**
     * An int field, so it is 0 until the first OTP reply. It is then overwritten by every
     * generate, resend and validate reply and read by save, resend and confirm.
     */
    private int otpDetailID_;

    /**
     * Builds and shows the full-screen OTP popup and immediately requests an OTP with ID "0".
     * Resend, confirm and close are wired to resendOtp, validateOtp and dismiss. Each save tap
     * with OTP enabled opens a new popup and sends a new generate request.
     */
    private void Need_Help_Popup_() {

        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.otp_layout, null);

        Typeface facess_ = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EditText enter_otp = (EditText) popupView.findViewById(R.id.txt_pin_entry);

        TextView timer = (TextView) popupView.findViewById(R.id.timer);
        TextView cros = (TextView) popupView.findViewById(R.id.crosss);
        TextView notice = (TextView) popupView.findViewById(R.id.textView);
        cros.setTypeface(facess_);
        Button confirm_otp = (Button) popupView.findViewById(R.id.submit);
        TextView underscore = (TextView) popupView.findViewById(R.id._icn);
        TextView tv_resend = (TextView) popupView.findViewById(R.id.tv_resend);

        // ID "0" marks a first request; the server's reply supplies the ID that resend and
        // validate then send back.
        genrateOtp("0", "", uMobileno);

        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOtp(otpDetailID_ + "", "", uMobileno);
            }
        });

        // Counts down 60 seconds in 1-second ticks and shows minutes and remaining seconds without
        // zero padding. For example, 60000 ms left shows "1 : 0" and 5000 ms shows "0 : 5".
        // onFinish does nothing, so resend and confirm stay usable after the timer ends.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                timer.setText(String.format("%d : %d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
            }
        }.start();
        underscore.setTypeface(facess_);
        // close the ppwndw to handle outer click
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        // Shown centred over the activity with a one-pixel offset. Because the popup is focusable,
        // its OTP field takes keyboard input.
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);

        confirm_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed check alone also covers the empty-string test; a code of only spaces
                // is rejected here.
                if (enter_otp.getText().toString().equalsIgnoreCase("") || enter_otp.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Visitor_Login_new.this, "Please enter One Time Password (OTP)", Toast.LENGTH_SHORT).show();
                } else {
                    String addressTitle = enter_otp.getText().toString().trim();
                    // The trimmed code is sent with the current otpDetailID_ and the number held
                    // in uMobileno when confirm is tapped.
                    validateOtp(otpDetailID_ + "", addressTitle, uMobileno);
                }


            }
        });
        cros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the popup. The built records stay in the field, and the next
                // save tap rebuilds them and starts a new OTP.
                ppwndw.dismiss();
            }
        });

    }
}
