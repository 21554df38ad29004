/*
 * Registers a new visitor from a form and posts the record to a school server. On creation, one
 * request fetches the lists of people to meet and visit purposes, plus an OTP flag, and fills two
 * spinners from them. A search by admission number can prefill the form from an earlier visit, and
 * a photo can be chosen through a crop screen. Save builds a one-element JSON array, checks the
 * fields in a fixed order, then posts it at once or, when OTP is on, only after a popup OTP
 * validates. Fields such as the selected ids, the mobile number, records, otpDetailID_,
 * selectedImagePath and filename carry data between these callbacks and background tasks.
 */
package com.alledor.entab.visitorModule;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between UI listeners, AsyncTask callbacks and Volley callbacks. All of those
 * except doUpload run on the main thread. doUpload runs on a background thread and reads filename,
 * selectedImagePath and fileInputStream.
 */
public class Visitor_Login extends AppCompatActivity {
    EditText et_admno, et_name, et_cntct, et_eml, et_icardno, et_rmrk, et_fltno, et_city, et_state, et_pin;
    Spinner spnnr0, spnnr1;
    RadioButton male, female;
    /**
     * selectedPurposeID and selectedPersonID start at "0", the id paired with each spinner's
     * placeholder entry, and save refuses to post while either is still "0". Save builds Gender
     * from the female radio's checked state, not from selectedGender.
     */
    String gender, selectedGender, selectedPurposeID = "0", selectedPersonID = "0", contactNo, emailAddress, visitorName, vAddress, City, Pin, ErrorMsg;
    /**
     * The lists are parallel: index i of listPurpose is shown in the purpose spinner and index i
     * of listPurposeID is its id, and the same holds for the two contact lists. Index 0 is always
     * the placeholder with id "0", and the spinner listeners rely on this alignment.
     */
    ArrayList<String> listPurposeID, listPurpose, listPurposeContactId, listPurposeContact;
    ImageView imgProfileVisitor;
    /**
     * Rebuilt on every Save press as an array with one visitor object. validateOtp later patches
     * index 0 with the validated OtpDetailID and posts this same array.
     */
    JSONArray records;
    String pic_directory = "/AlleDor" + " /";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They must stay
     * distinct from each other and from the cropper library's own request code, which is handled
     * in a separate branch.
     */
    private final int IMAGE_CAPTURE = 111;
    private int SELECT_PICTURE = 1;
    private final int RESULT_CROP = 2;
    private final int QR_CODE = 0;
    /**
     * Name the photo is uploaded under. It is "0" at first, becomes "E" plus a student id after a
     * JPEG crop, and becomes "E" plus the saved record's id after a successful save. An empty
     * value makes doUpload skip opening the file.
     */
    String filename = "0";
    /**
     * Local path of the chosen photo. It starts empty, so with no photo chosen the JPEG test after
     * a save fails and nothing is uploaded.
     */
    String selectedImagePath = "";
    /**
     * MediaStore entry created just before the camera opens. The camera writes the picture into
     * it, and onActivityResult reads it back and hands it to the cropper.
     */
    Uri selectImageUri;
    FileInputStream fileInputStream;
    /**
     * Built fresh by each doUpload call from the base URL, the file name and its encrypted form.
     */
    URL connectURLUpload;
    /**
     * A new popup is created on every Save press that goes through the OTP path.
     */
    private PopupWindow ppwndw;
    /**
     * isotpenable comes from IsOtpEnabled in the first load; "Y", in any case, sends Save through
     * the OTP popup. uMobileno mirrors the contact field through its watcher, and validation and
     * all three OTP calls read it instead of the field.
     */
    String isotpenable = "", uMobileno = "";
    /**
     * Looked up by the "util" key and used for encryption, the network check, alerts and the
     * shared progress dialog.
     */
    private UtilInterface utilObj;
    JSONObject obj;
    byte[] buffer;
    /**
     * Id taken from OtpResponse in the latest OTP reply. It stays 0 until a reply arrives, is sent
     * with resend and validate, and is written into the saved record.
     */
    private int otpDetailID_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // utilObj must be assigned before loadData, because loadData calls encrypt and the network
        // check on it. init runs while the load is still in flight, and the spinners get adapters
        // only when the load finishes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor__login);
        // setStatusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        // The keyboard stays closed when the screen opens, even though the form starts with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        loadData();
        init();
    }

    /**
     * Builds the load URL from the base URL and the academic start value, with the encrypted value
     * as the last segment. For example, with AcaStart 7 the path is ".../jVisitor/7/" followed by
     * encrypt("7").
     */
    private void loadData() {
        String strUrl, encrypt;
        // With no login token, only the session alert is shown, no request is made and the
        // spinners never get adapters.
        if (Singlton.getInstance().logintoken != null) {
            encrypt = utilObj.encrypt(Singlton.getInstance().AcaStart + "");
            strUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVisitor/" + Singlton.getInstance().AcaStart + "/" + encrypt;
            // The check returns 1 when a network is available; any other value shows the internet
            // alert and skips the load.
            if (utilObj.checkingNetworkConncetion(Visitor_Login.this) == 1) {
                new Visitor_Login.AsyncTaskVisitorsNewLoginList(strUrl).execute();
            } else {
                utilObj.intenetAlert(Visitor_Login.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(Visitor_Login.this);
        }
    }

    /**
     * Loads the asset fonts, binds every view to its field and attaches the listeners; it makes no
     * network call itself.
     */
    private void init() {
        Typeface fontBack, fontHeader, fontwsml, fontnew;
        fontBack = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        fontHeader = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        fontnew = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        fontwsml = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        TextView title_icon = findViewById(R.id.title_icon);
        TextView txticats_ = findViewById(R.id.txticats_);
        TextView txticats = findViewById(R.id.txticats);
        txticats_.setTypeface(fontnew);
        txticats.setTypeface(fontnew);
        title_icon.setTypeface(fontnew);
        TextView btnBack = findViewById(R.id.btn_bck);
        TextView btnHome = findViewById(R.id.btn_home);
        TextView tv_page_title = findViewById(R.id.tv_page_title);
        tv_page_title.setTypeface(fontwsml);
        tv_page_title.setText("New Visitor");
        TextView btn_save = findViewById(R.id.btn_save);
        btn_save.setTypeface(fontwsml);
        TextView btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setTypeface(fontwsml);
        ImageView image_upload_visitor = findViewById(R.id.image_upload_visitor);
        ImageView headerTextLogin11 = (ImageView)findViewById(R.id.headerTextLogin11);
        imgProfileVisitor = findViewById(R.id.imgProfileVisitor);
        et_admno = findViewById(R.id.et_admno);
        et_admno.setTypeface(fontwsml);
        et_name = findViewById(R.id.et_name);
        et_name.setTypeface(fontwsml);
        et_cntct = findViewById(R.id.et_cntct);
        et_cntct.setTypeface(fontwsml);
        // The watcher keeps uMobileno equal to the field text, including text put there by the
        // search prefill, because setText also fires watchers.
        et_cntct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit overwrites uMobileno, so clearing the field leaves it empty and the
                // 10-character check on save fails.
                uMobileno = editable.toString();

            }
        });
        et_icardno = findViewById(R.id.et_icardno);
        et_icardno.setTypeface(fontwsml);
        et_eml = findViewById(R.id.et_eml);
        et_eml.setTypeface(fontwsml);
        et_rmrk = findViewById(R.id.et_rmrk);
        et_rmrk.setTypeface(fontwsml);
        et_fltno = findViewById(R.id.et_fltno);
        et_fltno.setTypeface(fontwsml);
        et_city = findViewById(R.id.et_city);
        et_city.setTypeface(fontwsml);
        et_state = findViewById(R.id.et_state);
        et_state.setTypeface(fontwsml);
        et_pin = findViewById(R.id.et_pin);
        et_pin.setTypeface(fontwsml);
        spnnr0 = findViewById(R.id.spnnr0);
        spnnr1 = findViewById(R.id.spnnr1);
        female = findViewById(R.id.female);
        male = findViewById(R.id.male);
        // Male is checked by default, which matches the "1" that save sends whenever female is not
        // checked.
        male.setChecked(true);
        TextView search_icon = findViewById(R.id.search_icon);
        search_icon.setTypeface(fontnew);
        TextView donesearch = findViewById(R.id.donesearch);
        btnHome.setTypeface(fontHeader);
        btnBack.setTypeface(fontBack);
        headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header image opens a fixed web page in whatever app handles
                // ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-erp.example"));
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only closes this screen and sends nothing.
                finish();
            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home does the same as back.
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveVisitiorDetailsJSON();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the text fields and moves both spinners back to the placeholder.
                // It does not touch the photo path, filename, gender radios or OTP id.
                et_admno.setText("");
                et_city.setText("");
                et_cntct.setText("");
                et_eml.setText("");
                et_icardno.setText("");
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the contact id list that was built alongside the spinner's
                // adapter list, so the placeholder at 0 yields "0".
                selectedPersonID = listPurposeContactId.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnnr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same alignment for purposes: position 0 gives "0", which save rejects.
                selectedPurposeID = listPurposeID.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                male.setChecked(true);
                female.setChecked(false);
                // Each radio tap also unchecks the other one by hand, so exactly one of the two
                // stays checked.
                selectedGender = "1";
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                female.setChecked(true);
                male.setChecked(false);
                selectedGender = "2";
            }
        });
        // The done and search icons get their click listeners only inside this watcher, so they do
        // nothing until the admission field has been edited once. Each later edit replaces those
        // listeners with equivalent ones.
        et_admno.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The search reads the admission field at tap time, not the text present
                        // when the listener was attached.
                        loadSearchData();
                    }
                });
                search_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is set to a single space, which the search would trim to an
                        // empty admission number.
                        et_admno.setText(" ");
                        et_admno.setHint("Search by Adm No.");

                    }
                });
            }
        });
        image_upload_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture options dialog routes its result back through onActivityResult.
                showOptionsForPicture();
            }
        });
    }

    /**
     * Gallery opens the cropper library's own picker with guidelines shown, and its result returns
     * under CROP_IMAGE_ACTIVITY_REQUEST_CODE. Camera first creates an empty MediaStore row and
     * passes its Uri as EXTRA_OUTPUT, so the full-size photo is written there and the result
     * returns under IMAGE_CAPTURE.
     */
    private void showOptionsForPicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose One")
                .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(Visitor_Login.this);
                    }
                })
                .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // When the permission check returns false, this tap launches nothing.
                        if (Utility.checkPermissioncamera(Visitor_Login.this)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
                            selectImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
                            startActivityForResult(intent, IMAGE_CAPTURE);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * The record is built before any check, and the checks then run in a fixed order: name,
     * purpose, person, mobile, I-card, then the OTP route or a direct post. Only the first failing
     * check shows its toast.
     */
    private void saveVisitiorDetailsJSON() {
        // A fresh array on each press keeps earlier presses from adding extra objects, and
        // validateOtp depends on the visitor being at index 0.
        records = new JSONArray();
        try {
            obj = new JSONObject();
            obj.put("VisitorName", et_name.getText().toString().trim());
            obj.put("AcaStart", Singlton.getInstance().AcaStart + "");
            obj.put("UID", Singlton.getInstance().UID + "");
            obj.put("AdmNo", et_admno.getText().toString().trim());
            obj.put("ContactNo", et_cntct.getText().toString().trim());
            obj.put("SchoolID", Singlton.getInstance().SchoolId + "");
            obj.put("VisitorICardNo", et_icardno.getText().toString().trim());
            obj.put("PurposeID", selectedPurposeID);
            // The four fields are joined with single spaces and nothing is trimmed afterwards. For
            // example, flat "12", city "", state "X" and pin "" give "12  X ", with a double space
            // and a trailing space.
            obj.put("Address", et_fltno.getText().toString().trim() + " " + et_city.getText().toString().trim() + " " + et_state.getText().toString().trim() + " " + et_pin.getText().toString().trim());
            obj.put("PersonContactID", selectedPersonID);
            // Gender is "2" when female is checked and "1" otherwise.
            obj.put("Gender", female.isChecked() ? "2" : "1");
            obj.put("EmailNo", et_eml.getText().toString().trim());
            obj.put("Remarks", et_rmrk.getText().toString().trim());
            obj.put("Edit", "");
            obj.put("OutTime", "");
            // Holds 0 before any OTP reply. On the OTP path validateOtp overwrites it with the
            // validated id before posting.
            obj.put("OtpDetailID", otpDetailID_);
            records.put(obj);
        } catch (Exception e) {
            // If a put throws, records may stay empty, and the length check at the end then keeps
            // an empty array from being posted.
            e.printStackTrace();
        }

        if (et_name.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please Enter the Name.", Toast.LENGTH_SHORT).show();
        } else if (selectedPurposeID.trim().equals("0")) {
            Toast.makeText(this, "Please Select Purpose to visit.", Toast.LENGTH_SHORT).show();
        } else if (selectedPersonID.trim().equals("0")) {
            Toast.makeText(this, "Please Select Person to meet.", Toast.LENGTH_SHORT).show();
        } else if (uMobileno.trim().isEmpty() || uMobileno.trim().length() < 10) {
            Toast.makeText(this, "Please enter a valid Mobile Number.", Toast.LENGTH_SHORT).show();
        } else if (et_icardno.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter a i card  number .", Toast.LENGTH_SHORT).show();
        } else if (isotpenable.trim().equalsIgnoreCase("Y")) {
            Need_Help_Popup_();
        } else if (records.length() > 0) {
            Log.d("records", "");
            String strUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveVisitorDetails";
            // The third argument is kept in the task's fullyMessage field, which the task's own
            // code never reads.
            Visitor_Login.AsyncTaskHelperSave uu = new Visitor_Login.AsyncTaskHelperSave(strUrl, records, "Hello World");
            uu.execute();

        }
    }

    private boolean isValidEmailId(String email) {

        // The address needs one or more letters, digits or any of + _ . - before the @ and at
        // least one character after it. For example, "a.b@x" matches, while "@x" and "a b@x" do
        // not.
        return Pattern.compile("^[A-Za-z0-9+_.-]+@(.+)$").matcher(email).matches();
    }

    /**
     * Sends the system crop intent for a file path, asking for a square 128 by 128 crop returned
     * as data in the result. Any exception, such as no activity handling the action, only shows a
     * toast.
     */
    public void performCrop(String picUri) {

        try {
            //Start Crop Activity
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File f = new File(picUri);
            Uri contentUri = Uri.fromFile(f);
            cropIntent.setDataAndType(contentUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", true);
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 128);
            cropIntent.putExtra("outputY", 128);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, RESULT_CROP);
        }
        catch (Exception anfe) {
            //display an error message
            String errorMessage = "your device doesn't support cropping";
            Toast toast = Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Searches by admission number, with the encrypted string "adm|AdmNo|aca" as the last path
     * segment. For adm "A12" and AcaStart 7 the path is ".../jGetVisitorDetails/A12/AdmNo/7/"
     * followed by encrypt("A12|AdmNo|7").
     */
    private void loadSearchData() {
        if (Singlton.getInstance().logintoken != null) {
            String strUrl, encrypt;
            encrypt = utilObj.encrypt(et_admno.getText().toString().trim()+ "|AdmNo|" + Singlton.getInstance().AcaStart);
            // The admission number goes into the path as typed after trimming, so the same text is
            // used in the clear segment and the encrypted one.
            strUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetVisitorDetails/" + et_admno.getText().toString().trim() + "/AdmNo/" + Singlton.getInstance().AcaStart + "/" + encrypt;
            if (utilObj.checkingNetworkConncetion(Visitor_Login.this) == 1) {
                new AsyncTaskVisitorsList(strUrl).execute();
            } else {
                utilObj.intenetAlert(Visitor_Login.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(Visitor_Login.this);
        }
    }

    /**
     * Fetches a previous visitor's details off the main thread and fills the form with them on the
     * main thread.
     */
    private class AsyncTaskVisitorsList extends AsyncTask<Void, Void, Void> {
        String url;
        Connection con;
        ProgressDialog dialog;
        String result = "";

        AsyncTaskVisitorsList(String url) {
            this.url = url;
            // The "request" service supplies the Connection used for the GET.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so back can hide it while the request keeps running, and
            // onPostExecute still dismisses it.
            dialog = new ProgressDialog(new ContextThemeWrapper(Visitor_Login.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With no connection object, result stays "" and onPostExecute only dismisses the
            // dialog.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            boolean found = false;
            if (result.length() != 0) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if (result != null && result.length() > 0) {
                        ErrorMsg = jo.optString("ErrorMsg");
                        // matches() needs the whole string to match; this text has no special
                        // characters, so it behaves like equals.
                        if (ErrorMsg.matches("Record Not Found")) {
                            Toast.makeText(Visitor_Login.this, ErrorMsg + "", Toast.LENGTH_SHORT).show();
                        } else {
                            // A reply without VDW throws here and the catch shows ErrorMsg. If the
                            // reply is not JSON at all, the toast shows the ErrorMsg left from an
                            // earlier search, or "null" on the first one.
                            JSONObject jo1 = jo.getJSONObject("VDW");
                            visitorName = jo1.optString("VisitorName");
                            contactNo = jo1.optString("ContactNo");
                            emailAddress = jo1.optString("EmailNo");
                            vAddress = jo1.optString("Address");
                            City = jo1.optString("City");
                            Pin = jo1.optString("Pin");
                            gender = jo1.optString("Gender");
                            // The flag is set only after every value has been read, so a partial
                            // read never reaches the form.
                            found = true;
                        }
                    } else {
                        Toast.makeText(Visitor_Login.this, "No data", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(Visitor_Login.this, ErrorMsg + "", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
            // The form is filled only when this reply held the visitor object; an empty or
            // unreadable reply, "Record Not Found" or a reply without VDW leaves it as it is.
            if (found) {
                et_name.setText(visitorName);
                et_cntct.setText(contactNo);
                et_fltno.setText(vAddress);
                et_eml.setText(emailAddress);
                et_city.setText(City);
                et_pin.setText(Pin);
                // "2", in any case, checks female; any other value, including an empty one, checks
                // male.
                if (gender.equalsIgnoreCase("2")) {
                    female.setChecked(true);
                    male.setChecked(false);
                } else {
                    female.setChecked(false);
                    male.setChecked(true);
                }
            }
            // Runs on every path, including empty and failed replies, so the spinner dialog never
            // stays open.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the record array, and on a reply containing "Successfully" it may start a photo upload
     * and then closes the screen. On any other reply it shows the server's text and the form stays
     * open.
     */
    public class AsyncTaskHelperSave extends AsyncTask<Void, Void, Void> {
        String url, fullyMessage;
        Connection con;
        ProgressDialog dialog;
        JSONArray arraySubmit;
        String result = "";

        AsyncTaskHelperSave(String url, JSONArray arraySubmit, String fullyMessage) {
            this.url = url;
            this.arraySubmit = arraySubmit;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.fullyMessage = fullyMessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Visitor_Login.this,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // The Connection service posts arraySubmit to the save URL, and its reply text
                // becomes result.
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }
            Log.e("Save_Result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void util) {
            if (result.length() != 0) {
                try {
                    JSONObject jo = new JSONObject(result);
                    final String status = jo.optString("Response");
                    // Success is judged by the substring "Successfully" in the Response field, and
                    // that text is shown to the user in both cases.
                    if (status.contains("Successfully")) {
                        Toast.makeText(Visitor_Login.this, status, Toast.LENGTH_SHORT).show();
                        // contains() is used instead of an ending test, so "/a.jpg.png" passes.
                        // Accepted forms here are ".jpeg", ".jpg" and ".JPG".
                        if (selectedImagePath != null) {
                            if (selectedImagePath.contains(".jpeg")|| selectedImagePath.contains(".jpg")
                                   ||selectedImagePath.contains(".JPG"))  {
                                // The saved record's id names the upload. For example, Result
                                // "345" gives "E345.jpg", replacing the name set at crop time.
                                String resultid = jo.optString("Result");
                                filename = "E" + resultid + ".jpg";

                                    // The upload runs on the serial AsyncTask executor, so the
                                    // list's reload after the screen closes waits for it.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            doUpload();
                                            return null;
                                        }
                                    }.execute();

                            } else {
                                // A non-JPEG path is cleared so that no later upload can send it.
                                selectedImagePath = "";
                                filename = "";
                            }
                        }
                        // The screen closes while the upload goes on in the background.
                        finish();
                    } else {
                        Toast.makeText(Visitor_Login.this, status, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is only logged, and the form stays open.
                    e.printStackTrace();
                }
            } else {
                // An empty reply covers both a missing connection service and an empty server
                // answer.
                Toast.makeText(Visitor_Login.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            super.onPostExecute(util);
        }
    }

    /**
     * Handles three results: the camera, SELECT_PICTURE and the cropper. Only the cropper branch
     * both sets the final path and starts an upload.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Camera branch: decodes the captured picture from selectImageUri and stores a saved,
            // compressed copy. It then opens the cropper on the same MediaStore Uri, whose result
            // later replaces this path.
            if (requestCode == IMAGE_CAPTURE) {
                Log.d("Pathcc", selectedImagePath);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectImageUri);
                    selectedImagePath = com.alledor.entab.util.Util.saveImage(this, bitmap);
                    selectedImagePath = com.alledor.entab.util.Util.compressedImage(this, selectedImagePath);

                    // The cropper gets the original MediaStore Uri, not the compressed file, so
                    // the compressed copy is used only until the crop returns.
                    CropImage.activity(selectImageUri)
                      .start(this);
                    Log.d("Pathcc", selectedImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Pathcc", selectedImagePath);
            }
            else if(requestCode == SELECT_PICTURE) {
                    // data.getData() is read directly, so this branch needs a non-null result
                    // intent carrying a Uri.
                    Uri selectedImageUri = data.getData();
                    Log.d("URI", selectedImageUri.toString());
                    Bitmap bitmap=null;
                    try{
                        //getting the bitmap from Uri
                        bitmap= MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                        selectedImagePath=com.alledor.entab.util.Util.saveImage(this, bitmap);
                        //compress the image.
                        selectedImagePath=com.alledor.entab.util.Util.compressedImage(this, selectedImagePath);
                        // The cropper is opened on selectImageUri, the camera's MediaStore entry,
                        // not on the Uri just returned.
                        CropImage.activity(selectImageUri)
                                .start(this);
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    // The preview shows the compressed copy until a crop result replaces it.
                    imgProfileVisitor.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
                }
            else  if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // On RESULT_OK the path comes from the cropped file's Uri. On an error or a
                // cancel, selectedImagePath keeps its earlier value, and that value is previewed
                // and may be uploaded.
                final CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.d("uriiiii", "onActivityResult: " + resultUri);
                    selectedImagePath = getPath(resultUri);
                }
                else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
                // decodeFile returns null for a missing or empty path, which clears the preview.
                imgProfileVisitor.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
                if (selectedImagePath != null) {
                    // Four spellings are accepted through contains(): .jpeg, .JPEG, .jpg and .JPG.
                    if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".JPEG") || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {
                        // Logs the size in KB; for example, a 51200-byte file logs 50.0.
                        Log.d("dsgdgthba", "" + (((double) (new File(selectedImagePath).length())) / 1024));
                        // The name comes from the singleton's StudentID; for example, 42 gives
                        // "E42.jpg". A later successful save uploads again under the record's id.
                        filename = "E" + Singlton.getInstance().StudentID + ".jpg";
                        // On the serial AsyncTask executor, so a save tapped next runs after it.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                doUpload();
                                return null;
                            }
                        }.execute();
                    } else {
                        // Clearing both values keeps a non-JPEG file from being uploaded after a
                        // later save.
                        selectedImagePath = "";
                        filename = "";
                        Toast.makeText(this, "Please select only JPEG format image", Toast.LENGTH_LONG).show();
                    }
                }
            }
    }
    /**
     * Must run off the main thread, because it opens a network connection; both callers run it
     * inside an AsyncTask. It returns the HTTP status, or 0 when an exception is thrown before the
     * status is read, and the callers ignore the value.
     */
    private int doUpload() {
        try {
            if (filename != null && filename.length() > 0) {
                // When filename is empty, the stream field keeps whatever it held before. If it
                // was never opened, available() below throws, the catch logs it, and 0 is
                // returned.
                fileInputStream = new FileInputStream(selectedImagePath);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlStr = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jVisitorPhotoupload";
        int respCD = 0;
        try{
            String encrypt = utilObj.encrypt(filename);
            // For example, "E345.jpg" gives ".../jVisitorPhotoupload/E345.jpg/" followed by
            // encrypt("E345.jpg").
            connectURLUpload = new URL(urlStr + "/" + filename + "/" + encrypt);
            Log.d("path", urlStr + "/" + filename);
            HttpURLConnection conn= (HttpURLConnection) connectURLUpload.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            String token ="*****";
            // The header names a multipart boundary, but the body written below holds only the
            // file's bytes.
            conn.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary="+token);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            Log.d("filename", ""+filename);
            // The file is sent in chunks of at most 1024 bytes. A 2500-byte file reads 1024, 1024
            // and 452; then available() is 0, so a zero-length read returns 0 and the loop ends.
            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", ""+bytesAvailable);
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            fileInputStream.close();
            dos.flush();
            dos.close();
            // getResponseCode completes the request and blocks until the server answers.
            respCD = conn.getResponseCode();
            if (respCD == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = conn.getInputStream();
                int ch;
                StringBuffer buffereReponse = new StringBuffer();
                // Each byte is cast to a char, so the reply text is right only for single-byte
                // characters.
                while ((ch = responseStream.read()) != -1) {
                    buffereReponse.append((char) ch);
                }
                final String reply = buffereReponse.toString();
                // The toast must be posted to the UI thread, because this method runs on a
                // background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Visitor_Login.this, ""+reply, Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("Rspns upld ProfilePic", buffereReponse.toString());
            } else {
                Log.d("Rsps cd upld ProfilePic", "" + respCD);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return respCD;
    }

    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        }

    }
    /**
     * Asks the server to send a new OTP to the mobile number with the flag OtpGereneration. The
     * reply's Value is shown and the last OtpResponse id is stored in otpDetailID_ for resend and
     * validate.
     */
    private void genrateOtp(String otpDetailId, String oTPNumber, String mobileNumber) {
        utilObj.showProgressDialog(Visitor_Login.this,"Please wait ...");
        JSONArray array = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("OtpDetailID", otpDetailId);
            sharefriendJson.put("OTPNumber", oTPNumber);
            sharefriendJson.put("MobileNumber", mobileNumber);
            // The flag text is sent to the server exactly as spelled here.
            sharefriendJson.put("Flag", "OtpGereneration");
            array.put(sharefriendJson);
            Log.d("TAG", "studentselected: "+array);
            Log.d("TAG", "sharefriendJson: "+sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOTPValidation",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response_for_server", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String error = jsonObj.optString("Error");
                            String responseCode = jsonObj.optString("ResponseCode");
                            String result = jsonObj.optString("Result");
                            String msg = jsonObj.optString("Value");
                            // A reply without OtpResponse throws, and the hideProgressDialog call
                            // below is then skipped.
                            JSONArray jsonArray1 = jsonObj.getJSONArray("OtpResponse");

                            // Only the last element's id is kept; an empty array leaves
                            // otpDetailID_ unchanged.
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject c = jsonArray1.optJSONObject(i);
                                otpDetailID_ = c.getInt("OtpDetailID");
                            }
                            Log.e("otpDetailID_", "1 ===================================>> "+otpDetailID_);
                            Toast.makeText(Visitor_Login.this, msg, Toast.LENGTH_SHORT).show();
                            utilObj.hideProgressDialog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        // A connection error ends the same way as any other error: the dialog is
                        // hidden and nothing is shown.
                        if (error instanceof NoConnectionError) {
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra headers are sent.
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {
                // Because getBody is overridden, this empty map is not used to build the body.
                HashMap<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON object's text encoded in the platform's default charset,
                // while the array built above is only logged.
                String js = sharefriendJson.toString();
                byte[] data = js.getBytes();
                Log.d("TAG", "getBody: "+data);
                return data;
            }
        };
        // The policy sets an initial timeout of 0 ms and allows at most one retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(Visitor_Login.this);
        queue.add(postRequest);
    }
    /**
     * Asks the server to resend the OTP for the current otpDetailID_ with the flag ReSendOtp. It
     * stores the id from the reply and, unlike generation, shows no message.
     */
    private void resendOtp(String otpDetailId, String oTPNumber, String mobileNumber) {
        utilObj.showProgressDialog(Visitor_Login.this,"Please wait ...");
        JSONArray array = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("OtpDetailID", otpDetailId);
            sharefriendJson.put("OTPNumber", oTPNumber);
            sharefriendJson.put("MobileNumber", mobileNumber);
            sharefriendJson.put("Flag", "ReSendOtp");
            array.put(sharefriendJson);
            Log.d("TAG", "studentselected: "+array);
            Log.d("TAG", "sharefriendJson: "+sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOTPValidation",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response_for_server", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String error = jsonObj.optString("Error");
                            String responseCode = jsonObj.optString("ResponseCode");
                            String result = jsonObj.optString("Result");
                            String msg = jsonObj.optString("Value");
                            // As in generation, a missing OtpResponse array skips hiding the
                            // progress dialog.
                            JSONArray jsonArray1 = jsonObj.getJSONArray("OtpResponse");

                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject c = jsonArray1.optJSONObject(i);
                                otpDetailID_ = c.getInt("OtpDetailID");
                            }
                            Log.e("otpDetailID_", "Resend ===================================>> "+otpDetailID_);
                            utilObj.hideProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only hide the dialog, so the user sees no message.
                        utilObj.hideProgressDialog();
                        if (error instanceof NoConnectionError) {
                        }
                    }
                }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the object with the flag ReSendOtp and the current id.
                String js = sharefriendJson.toString();
                byte[] data = js.getBytes();
                Log.d("TAG", "getBody: "+data);
                return data;
            }
        };
        // The same policy as generation: an initial timeout of 0 ms and at most one retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(Visitor_Login.this);
        queue.add(postRequest);
    }
    /**
     * Sends the entered OTP with the flag ValidateOTP and the current id. A reply whose Value
     * matches the success text triggers the record post.
     */
    private void validateOtp(String otpDetailId, String oTPNumber, String mobileNumber) {
        utilObj.showProgressDialog(Visitor_Login.this,"Please wait ...");
        JSONArray array = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("OtpDetailID", otpDetailId);
            sharefriendJson.put("OTPNumber", oTPNumber);
            sharefriendJson.put("MobileNumber", mobileNumber);
            sharefriendJson.put("Flag", "ValidateOTP");
            array.put(sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JOTPValidation",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response_for_server", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String error = jsonObj.optString("Error");
                            String responseCode = jsonObj.optString("ResponseCode");
                            String result = jsonObj.optString("Result");
                            String msg = jsonObj.optString("Value");
                            // A missing OtpResponse throws here, so neither the save nor the
                            // hideProgressDialog call below runs.
                            JSONArray jsonArray1 = jsonObj.getJSONArray("OtpResponse");

                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject c = jsonArray1.optJSONObject(i);
                                otpDetailID_ = c.getInt("OtpDetailID");
                            }
                            Log.e("otpDetailID_", " ===================================>> "+otpDetailID_);
                            // Only this exact message, ignoring case, starts the save, so its
                            // spelling must match what the server sends. The save posts the
                            // records built on the most recent Save press, with the OtpDetailID
                            // of the OTP just validated.
                            if(msg.equalsIgnoreCase("Validation Successfull")) {
                                // If no Save press has built records yet, or it is empty,
                                // getJSONObject(0) throws and the catch only logs it.
                                records.getJSONObject(0).put("OtpDetailID", otpDetailID_);
                                Log.d("records", "");
                                String strUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jSaveVisitorDetails";
                                new Visitor_Login.AsyncTaskHelperSave(strUrl, records, "Hello World").execute();
                                Toast.makeText(Visitor_Login.this, msg, Toast.LENGTH_SHORT).show();
                            }
                            // The shared dialog is hidden even after a failed validation, while a
                            // started save shows its own dialog.
                            utilObj.hideProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();
                        // A connection error only hides the dialog.
                        if (error instanceof NoConnectionError) {
                        }
                    }
                }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<>();
            }
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The entered OTP and mobile number travel in this JSON body.
                String js = sharefriendJson.toString();
                byte[] data = js.getBytes();
                Log.d("TAG", "getBody: "+data);
                return data;
            }
        };
        // The same policy as the other OTP calls.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(Visitor_Login.this);
        queue.add(postRequest);
    }

    /**
     * Shows the full-screen OTP popup and requests a new OTP at once with id "0". It wires resend,
     * a 60-second countdown, submit and close, and the save runs only once submit leads to a
     * successful validation.
     */
    private void Need_Help_Popup_() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View _popupView = layoutInflater.inflate(R.layout.otp_layout, null);
        Typeface fontnew;
        fontnew = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ppwndw = new PopupWindow(_popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText otpEntry = _popupView.findViewById(R.id.txt_pin_entry);
        final TextView timer = _popupView.findViewById(R.id.timer);
        final TextView crosss = _popupView.findViewById(R.id.crosss);
        final TextView textView = _popupView.findViewById(R.id.textView);
        crosss.setTypeface(fontnew);
        final Button submit = _popupView.findViewById(R.id.submit);
        final TextView __icnArrowLeft = _popupView.findViewById(R.id._icn);
        final TextView __icnArrowLeft_ = _popupView.findViewById(R.id.tv_resend);
        // The request is sent before the popup appears, and otpDetailID_ is updated only when its
        // reply arrives. A submit before that sends the previous id, or 0.
        genrateOtp("0", "", uMobileno);
        __icnArrowLeft_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resend carries the current id as a string.
                resendOtp(otpDetailID_+ "", "", uMobileno);
            }
        });
        // Counts down 60 seconds, ticking once a second; the seconds are not zero-padded, so 5000
        // ms remaining shows "0 : 5". onFinish does nothing, so submit and resend stay usable
        // after zero.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText(String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }
            public void onFinish() {
            }

        }.start();

        __icnArrowLeft.setTypeface(fontnew);
        ppwndw.setOutsideTouchable(true);
        // A focusable popup can take keyboard input for the OTP field.
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(_popupView);
        ppwndw.showAtLocation(_popupView, Gravity.CENTER, 1, 1);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first test catches an exactly empty entry and the second catches an entry of
                // only spaces.
                if(otpEntry.getText().toString().equalsIgnoreCase("") || otpEntry.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Visitor_Login.this, "Please enter One Time Password (OTP)", Toast.LENGTH_SHORT).show();
                } else {
                        String otp = otpEntry.getText().toString().trim();
                        // The popup stays open during validation. On success the save runs, and a
                        // successful save finishes the activity.
                        validateOtp(otpDetailID_+"", otp, uMobileno);

                }
            }
        });
        crosss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup leaves records in place. The next Save press rebuilds them and
                // opens a new popup with a fresh OTP.
                ppwndw.dismiss();
            }
        });
    }

    /**
     * Loads the contact and purpose lists and the OTP flag, then always attaches adapters to both
     * spinners.
     */
    private class AsyncTaskVisitorsNewLoginList extends AsyncTask<Void, Void, Void> {
        String url;
        Connection con;
        ProgressDialog dialog;
        String result = "";

        AsyncTaskVisitorsNewLoginList(String url) {
            this.url = url;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            // The lists are recreated here, when the task is constructed, each seeded with a
            // placeholder and id "0". They therefore exist before the request runs, and index 0 of
            // each spinner is the placeholder.
            listPurposeID = new ArrayList<>();
            listPurposeID.add("0");
            listPurpose = new ArrayList<>();
            listPurpose.add("-Purpose to visit- *");
            listPurposeContactId = new ArrayList<>();
            listPurposeContactId.add("0");
            listPurposeContact = new ArrayList<>();
            listPurposeContact.add("-Person to meet- *");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Visitor_Login.this,
                    android.R.style.Theme_DeviceDefault));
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
            if (result.length() != 0) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // A missing IsOtpEnabled gives "", which leaves OTP off.
                    isotpenable = jo.optString("IsOtpEnabled");
                    // If PersonContactMaster is missing, nothing is added and purposes are skipped
                    // too. If only PurposeMaster is missing, contacts load and the purpose spinner
                    // shows just its placeholder.
                    JSONArray ja = jo.getJSONArray("PersonContactMaster");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo1 = (JSONObject) ja.get(i);
                        String name = jo1.optString("Name");
                        // The id is added at the same step as the name, which keeps the two lists
                        // aligned by index.
                        String id = jo1.optString("ID");
                        listPurposeContact.add(name);
                        listPurposeContactId.add(id);
                    }
                    JSONArray jaa = jo.getJSONArray("PurposeMaster");
                    for (int i = 0; i < jaa.length(); i++) {
                        JSONObject jo2 = (JSONObject) jaa.get(i);
                        String name = jo2.optString("Name");
                        String id = jo2.optString("ID");
                        listPurpose.add(name);
                        listPurposeID.add(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapters are set even after an empty or failed reply, so each spinner shows at
            // least its placeholder. The application context is used as the adapter's context.
            ArrayAdapter<String> adapterForPurposeContact = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listPurposeContact); //selected item will look like a spinner set from XML
            adapterForPurposeContact.setDropDownViewResource(R.layout.spinner_dropdown);
            spnnr0.setAdapter(adapterForPurposeContact);

            ArrayAdapter<String> adapterForgridrtn = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listPurpose); //selected item will look like a spinner set from XML
            adapterForgridrtn.setDropDownViewResource(R.layout.spinner_dropdown);
            spnnr1.setAdapter(adapterForgridrtn);
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
