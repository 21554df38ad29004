/*
 * Lets a management user compose and send an internal message to one recipient, with optional
 * attachments. The activity wires its views, then reads intent extras that may fix the recipient.
 * It also fetches the list of possible recipients in the background for the recipient picker.
 * Attachment choices open pickers, the cropper or the microphone, and their results land in
 * onActivityResult, which fills the shared selectedImagePath and mselected_list. On send, the
 * message is posted as JSON with Volley; a "Saved Successfully" reply triggers uploads keyed by
 * the returned Value, and the screen closes.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.adaptors.SelectImageAdaper;
import com.alledor.entab.commanfiles_Internalmsg.Discussion_Comments_new;
import com.alledor.entab.commanfiles_Internalmsg.EnotetAdapter;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.UploadAttachment;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ALL", "deprecation"})
public class ManagementComposeMail extends Activity implements OnClickListener {
    private static final String TAG = "ComposeEmailManagment";
    String SubjectTeacher, ClassTeacher, sender, userid, uid, subject;
    // Five parallel lists filled by AsyncTaskHelper, one entry per JSON record, so index i in each
    // list describes the same user. They are static, so every instance shares them, and they are
    // replaced whenever a new AsyncTaskHelper is constructed.
    static ArrayList<String> listUID;
    // Attachments shown in the horizontal RecyclerView, each holding a file path and a bitmap.
    // Cropped images and checked e-notes are appended to it. The document, video and audio pickers
    // clear it first and leave a single entry. sendMsg walks it to upload images.
    ArrayList<SelectImageBean> mselected_list;
    // The request code passed to requestPermissions in selectAudio.
    public static final int COMBINED_PERMISSIONS_REQUEST_CODE = 1;
    // Recipient UID sent as TOUID. It comes from the intent extras in initialize or from the
    // recipient picker's "strId" result.
    String strEMailReciver = "";
    String strEmailSubject = "";
    // Default body text; the send handler replaces it with the escaped text from the compose box,
    // and with "Attachment" again when that text is empty.
    String strEMailContent = "Attachment";
    // Request code for the recipient picker; onActivityResult checks it separately, before the
    // attachment chain.
    private int GETRECIVER = 1234;
    // Path of the latest accepted attachment, or empty when there is none. sendMsg's response
    // handler picks its upload branch from the extension found in this string. Rejections, the
    // clear button and finished sends all reset it to "".
    String selectedImagePath = "";
    // Sent as the Attachment field of the send request. It starts as "0" and is reset to "0" when
    // a file is rejected or the form is cleared. It is set to a real file name only inside the
    // send response handler, while the uploads run.
    String filename = "0";
    String pic_directory = "/AlleDor /";
    static ArrayList<String> listSubject;
    static ArrayList<String> listUserID;
    static ArrayList<String> listUserType;
    static ArrayList<String> listUsername;
    LinearLayout vidoRecording, voice_Recording, audio_Recording, attached_enotes, linearlayout;
    private Chronometer mChronometer;
    TextView from, etEMail;
    EditText etCompose;
    SharedPreferences loginRetrieve;
    String etEMail5;
    int studentId;
    ImageView mMic_img,att_file;
    ImageView lets_snd;
    // Request codes for startActivityForResult; onActivityResult routes results on them, so each
    // must differ from GETRECIVER and from the CropImage request code.
    int PICK_IMAGE_MULTIPLE = 8, SELECT_PDF_DIALOG = 2, OPENDOC = 3;
    private int RQS_RECORDING = 4, REQUEST_VIDEO = 5, REQUEST_VIDEO_GALLERY = 6, AUDIO_REQUEST = 7;
    String imageEncoded, Extension;
    List<String> imagesEncodedList;
    DBHelper Squlite;
    RecyclerView mRecyclerView;
    TextView imgSender;
    PopupWindow ppwndw;
    Bitmap bitmap_enote;
    byte[] byteArray;
    LinearLayout attached_pdf, attached_doc, attached_img;
    // E-notes read from DBHelper; showEnotesList reloads it, and position i lines up with the
    // check state at i in EnotetAdapter.mCheckStatesenote.
    public static List<DrawingListArray> alldata;
    // dialogBottom is the attachment sheet; it is built once in initialize, filled and shown by
    // poppupAttachment, and dismissed at the end of every onActivityResult.
    BottomSheetDialog dialog, dialogBottom;
    Discussion_Comments_new dComment = new Discussion_Comments_new();
    // Bitmaps of cropped images; a new multi-image pick resets it, and after a successful send its
    // size decides whether the RecyclerView stays visible.
    ArrayList<Bitmap> btarray = new ArrayList<>();
    private SelectImageAdaper mImageAdaper;
    UploadAttachment objUploadAttach = new UploadAttachment();
    // "Value" field from the send reply; every attachment upload passes it so the server can tie
    // files to the saved message.
    String savedValue = "";

    // Non-null only between startRecording and stopRecording or onDestroy; both of those release
    // it and set it back to null.
    private MediaRecorder mediaRecorder = null;

    ListView listView;
    private EnotetAdapter enotesUploadListAdapter;
    StringBuffer selectedNotes = new StringBuffer();
    private UtilInterface utilObj;
    private ProgressBar pBar;
    private String msgbody = "";
    private boolean msgLoaded = false;
    private static RequestQueue sendQueue;
    // Target of the latest recording: a content URI string from API 30 on, an absolute file path
    // below that.
    String audiofile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_managementl);
        // Must exist before initialize runs, because initialize builds the SelectImageAdaper over
        // this same list.
        mselected_list = new ArrayList<>();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//keeps the soft keyboard hidden
        // Read here with 0 as the default when absent; the send request itself takes StudentID
        // from Singlton instead.
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        studentId = loginRetrieve.getInt("StudentID", 0);
        Log.d("studentiD",""+studentId);
        // utilObj has to be set before loadData, which uses it to encrypt the request id and to
        // check the network.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize();
        ImageView attacButon = findViewById(R.id.fileattache_txt);
        // Starts the background fetch of possible recipients; the picker opened from imgSender
        // receives whatever it has stored by then.
        loadData();

        // Squlite must be ready before showEnotesList runs, and alldata must be a list so that its
        // clear() call has something to act on.
        Squlite = new DBHelper(this);
        alldata = new ArrayList();

        // Reads every stored drawing only to write its id, title and bytes to the log.
        List<DrawingListArray> notedata = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + notedata.size());
        for (DrawingListArray cn : notedata) {
            String log = "Id: " + cn.getId() + " ,values: " + cn.getTittle() + cn.getArraybite();
            Log.d("value: ", log);
        }
    }


    // Parses the string into a Uri and queries the content resolver for it. With no cursor it
    // falls back to the Uri's own path; otherwise it returns the DATA column of the first row.
    public String getRealPathFromURI(String contentUri) {
        Uri contentUri1 = Uri.parse(contentUri);
        Cursor cursor = this.getContentResolver().query(contentUri1, null, null, null, null);
        if (cursor == null) {
            return (contentUri1.getPath());
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }


    // Creates MyFolder/Images under external storage when needed and returns a new .jpg path named
    // by the current time in milliseconds, e.g. ".../MyFolder/Images/1234567890.jpg".
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One try covers every branch below: any exception shows "Something went wrong", and the
        // super call and sheet dismissal after the catch still run.
        try {
            // The picker returns both the id, kept for the request, and the display name, shown in
            // the recipient field.
            if (requestCode == GETRECIVER && resultCode == Activity.RESULT_OK) {
                strEMailReciver = data.getStringExtra("strId");
                String strName = data.getStringExtra("strName");
                etEMail.setText(strName);
            }

            // Start of the attachment chain. A new gallery pick replaces all earlier image
            // attachments, and each picked image goes to the cropper before being accepted.
            if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == RESULT_OK
                    && null != data) {
                mselected_list.clear();
                btarray = new ArrayList<>();
                String[] filePath = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();
                // A single pick arrives as getData; its DATA column gives a path, or null when the
                // provider lacks that column.
                if (data.getData() != null) {
                    Uri mImageUri = data.getData();
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePath, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePath[0]);
                    imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    // The crop result comes back later under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the image is actually
                    // added.
                    CropImage.activity(mImageUri).start(this);
                } else {
                    // A multiple pick arrives as ClipData; one crop activity is launched per item,
                    // and each crop result is handled on its own.
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            Cursor cursor = getContentResolver().query(uri,
                                    filePath, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePath[0]);
                            imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            imagesEncodedList.add(imageEncoded);
                            cursor.close();
                            CropImage.activity(uri).start(this);
                        }
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Bitmap selectedImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    btarray.add(selectedImg);
                    String filePath = Util.saveImage(ManagementComposeMail.this, selectedImg);
                    selectedImagePath = Util.compressedImage(ManagementComposeMail.this, filePath);
                    File imagefile = new File(selectedImagePath);
                    if (imagefile.exists()) {
                        // Size in whole KiB by integer division; 5120 KiB is the 5 MB limit, so a
                        // 6,000,000-byte file gives 5859 and is rejected.
                        int file_size = Integer.parseInt(String.valueOf((imagefile.length() / 1024)));
                        if (file_size >= 5120) {
                            Toast.makeText(ManagementComposeMail.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            SelectImageBean selectedImages = new SelectImageBean();
                            selectedImages.setaImageURl(selectedImagePath);
                            selectedImages.setBtMap(selectedImg);
                            // Appended rather than replacing, so several crops from one pick
                            // accumulate; the adapter is rebuilt over the full list each time.
                            mselected_list.add(selectedImages);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mImageAdaper = new SelectImageAdaper(ManagementComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((requestCode == SELECT_PDF_DIALOG || requestCode == OPENDOC) && resultCode == RESULT_OK) {
                selectedImagePath="";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (data != null) {
                    Uri uriFilePath = data.getData();
                    Bitmap selectedImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriFilePath);
                    // A URI that Util.isGoogleDrive reports is copied into external storage and
                    // that copy's path is used; any other URI is resolved by utilObj.getPath.
                    if (Util.isGoogleDrive(uriFilePath)) {
                        selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(ManagementComposeMail.this, uriFilePath));
                    } else {
                        selectedImagePath = utilObj.getPath(ManagementComposeMail.this, uriFilePath);
                    }
                    File imagefile = new File(selectedImagePath);
                    if (imagefile.exists()) {
                        int file_size = Integer.parseInt(String.valueOf((imagefile.length() / 1024)));
                        // Documents get a 10240 KiB (10 MB) limit, twice the 5 MB used for images,
                        // video and audio.
                        if (file_size >= 10240) {
                            Toast.makeText(ManagementComposeMail.this, "Maximum size of 10 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean selectedImages = new SelectImageBean();
                            selectedImages.setaImageURl(selectedImagePath);
                            selectedImages.setBtMap(selectedImg);
                            mselected_list.add(selectedImages);
                            mImageAdaper = new SelectImageAdaper(ManagementComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((requestCode == RQS_RECORDING || requestCode == REQUEST_VIDEO || requestCode == REQUEST_VIDEO_GALLERY) && resultCode == RESULT_OK) {
                selectedImagePath="";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (data != null) {
                    Uri uriFilePath = data.getData();
                    Bitmap selectedImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriFilePath);
                    selectedImagePath = utilObj.getPath(ManagementComposeMail.this, uriFilePath);
                    File imagefile = new File(selectedImagePath);
                    if (imagefile.exists()) {
                        int file_size = Integer.parseInt(String.valueOf((imagefile.length() / 1024)));
                        if (file_size >= 5120) {
                            Toast.makeText(ManagementComposeMail.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean selectedImages = new SelectImageBean();
                            selectedImages.setaImageURl(selectedImagePath);
                            selectedImages.setBtMap(selectedImg);
                            mselected_list.add(selectedImages);
                            mImageAdaper = new SelectImageAdaper(ManagementComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if (requestCode == (AUDIO_REQUEST) && resultCode == RESULT_OK) {
                selectedImagePath="";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (data != null) {
                    Uri uriFilePath = data.getData();
                    Bitmap selectedImg = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uriFilePath);
                    selectedImagePath = utilObj.getPath(ManagementComposeMail.this, uriFilePath);
                    File imagefile = new File(selectedImagePath);
                    if (imagefile.exists()) {
                        int file_size = Integer.parseInt(String.valueOf((imagefile.length() / 1024)));
                        if (file_size >= 5120) {
                            Toast.makeText(ManagementComposeMail.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean selectedImages = new SelectImageBean();
                            selectedImages.setaImageURl(selectedImagePath);
                            selectedImages.setBtMap(selectedImg);
                            mselected_list.add(selectedImages);
                            mImageAdaper = new SelectImageAdaper(ManagementComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(ManagementComposeMail.this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // These run for every result, including the recipient picker and cancelled pickers;
        // dialogBottom is never null here because initialize creates it.
        super.onActivityResult(requestCode, resultCode, data);
        dialogBottom.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen closes is released here so the recorder's
        // resources are freed.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        ReceivedFragment.comp_man = "false";
    }

    // This runs on every resume. When the intent has extras, the text box is filled from "MSG" on
    // the first resume only, so returning from a picker keeps the typed text.
    @Override
    protected void onResume() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        Log.d("sudentidd",""+loginRetrieve.getInt("StudentID", 0));
        Bundle b2 = getIntent().getExtras();
        if (b2 != null && !msgLoaded) {
            msgLoaded = true;
            msgbody = b2.getString("MSG");
            try {
                // The text is re-encoded before HTML parsing: its chars are taken as ISO-8859-1
                // bytes and read back as UTF-8. For example, "Ã©" becomes bytes C3 A9, which
                // decode to "é".
                etCompose.setText(Html.fromHtml(new String(String.valueOf(msgbody).getBytes("ISO-8859-1"), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    private void initialize() {
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mMic_img = (ImageView) findViewById(R.id.mic_img);
        mMic_img.setOnClickListener(this);
        att_file = (ImageView) findViewById(R.id.fileattache_txt);
        // Icon and text fonts are loaded from the app's assets; each is applied to the header and
        // button views below.
        Typeface obj = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface obj1 = Typeface.createFromAsset(getAssets(), "untitled-font-7.ttf");
        Typeface obj2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface obj3 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface obj4 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface obj5 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        ImageView attacButon = (ImageView) findViewById(R.id.fileattache_txt);

        etEMail = (TextView) findViewById(R.id.etEMail);
        from = (TextView) findViewById(R.id.from);
        // The sender line shows the logged-in user's name from Singlton.
        from.setText(Singlton.getInstance().UserName);
        from.setTypeface(obj4);
        etEMail5 = Singlton.getInstance().StudentName;
        etCompose = (EditText) findViewById(R.id.message);
        imgSender = (TextView) findViewById(R.id.imgSender);
        TextView btnBack_t = (TextView) findViewById(R.id.btnback);
        TextView btnBack_t1 = (TextView) findViewById(R.id.icon);
        TextView clr = (TextView) findViewById(R.id.clr);
        TextView btnBack_attch = (TextView) findViewById(R.id.btnattch);
        btnBack_attch.setOnClickListener(this);
        lets_snd = (ImageView) findViewById(R.id.lets_snd);
        TextView clk_clr = (TextView) findViewById(R.id.clk_clr);
        btnBack_attch.setTypeface(obj3);
        btnBack_attch.setTextColor(Color.WHITE);
        FrameLayout clr_bck = (FrameLayout) findViewById(R.id.clr_bck);

        imgSender.setTypeface(obj3);
        btnBack_t1.setTypeface(obj);
        btnBack_t.setTypeface(obj2);
        TextView btnBack_home = (TextView) findViewById(R.id.btnHome);
        btnBack_home.setTypeface(obj);
        // Views given this as their listener are routed by the activity's onClick, which switches
        // on their ids.
        lets_snd.setOnClickListener(this);
        btnBack_home.setOnClickListener(this);

        btnBack_t.setOnClickListener(this);
        imgSender.setOnClickListener(this);
        etEMail.setTypeface(obj4);
        etCompose.setTypeface(obj4);
        linearlayout = (LinearLayout) findViewById(R.id.layouts);
        // Status bar coloring needs API 21 (Lollipop) or later; older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
        }
        RelativeLayout accent_color;
        accent_color = (RelativeLayout) findViewById(R.id.header);
        accent_color.setBackgroundColor(Color.parseColor("#dfc75d"));
        ImageView headerText = (ImageView) findViewById(R.id.headerTextLogin11);
        headerText.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.btnLogin11);
        loginLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
        TextView buttonLogintext = (TextView) findViewById(R.id.tvWelcome);

        btnBack_home.setTextColor(Color.BLACK);
        btnBack_t.setTypeface(obj2);
        btnBack_t.setTextColor(Color.BLACK);
        buttonLogintext.setTextColor(Color.BLACK);
        btnBack_t1.setTextColor(Color.BLACK);
        buttonLogintext.setTypeface(obj5);
        buttonLogintext.setText("Compose");
        buttonLogintext.setTextColor(Color.BLACK);

        try {
            Intent intent = getIntent();
            uid = intent.getStringExtra("UID");
            // The int extras are turned into strings, with a missing extra becoming "0", so the
            // checks below compare text.
            SubjectTeacher = Integer.toString(intent.getIntExtra("SubjectTeacher", 0));
            ClassTeacher = Integer.toString(intent.getIntExtra("ClassTeacher", 0));
            sender = intent.getStringExtra("Sender");
            subject = intent.getStringExtra("Subject");
            userid = uid;
            // A UID longer than one character fixes the recipient and hides the picker. A
            // one-character UID such as "7" falls through to the teacher checks instead.
            if (uid != null && uid.length() > 1) {
                imgSender.setVisibility(View.GONE);
                strEMailReciver = uid;
                etEMail.setText(sender + "");
            } else {
                // A SubjectTeacher flag of 1 takes the subject teacher's name and UID; otherwise a
                // ClassTeacher flag of 2 takes the class teacher's. With neither, the picker stays
                // visible.
                if (SubjectTeacher.equalsIgnoreCase("1")) {
                    sender = intent.getStringExtra("SubjectTeacherName");
                    uid = intent.getStringExtra("UidSubjectTeacher");
                    etEMail.setText(sender + "");
                    strEMailReciver = uid;
                    imgSender.setVisibility(View.GONE);
                } else if (ClassTeacher.equalsIgnoreCase("2")) {
                    sender = intent.getStringExtra("ClassTeacherName");
                    uid = intent.getStringExtra("UidClassTeacher");
                    etEMail.setText(sender + "");
                    strEMailReciver = uid;
                    imgSender.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // att_file and attacButon refer to the same view id; tapping it opens the attachment
        // sheet.
        attacButon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poppupAttachment();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.selectimages_recy);
        mRecyclerView.setHasFixedSize(true);
        // Horizontal layout with reverseLayout set to true, so items are laid out from the end of
        // the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(ManagementComposeMail.this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerView.setLayoutManager(layoutManager);
        mImageAdaper = new SelectImageAdaper(this, mselected_list);
        mRecyclerView.setAdapter(mImageAdaper);
        // Created once and reused; each poppupAttachment call replaces its content view before
        // showing it.
        dialogBottom = new BottomSheetDialog(ManagementComposeMail.this);
        headerText.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        headerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(intent);
            }
        });
    }


    // Inflates a fresh sheet on each call and binds each option to its picker or dialog; every
    // option dismisses the sheet once it launches something.
    public void poppupAttachment() {

        View sheetView = View.inflate(ManagementComposeMail.this, R.layout.fragment_bottom_sheet, null);

        attached_img = (LinearLayout) sheetView.findViewById(R.id.attachment_img);
        attached_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Utility.checkPermission returns false, nothing is launched here and the
                // sheet stays open.
                if (Utility.checkPermission(ManagementComposeMail.this)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // With multiple selection allowed, the picker may answer with ClipData instead
                    // of getData, and onActivityResult handles both forms.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
                    dialogBottom.dismiss();
                }
            }
        });
        attached_pdf = (LinearLayout) sheetView.findViewById(R.id.atached_pdf);
        attached_pdf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(ManagementComposeMail.this)) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), SELECT_PDF_DIALOG);
                    dialogBottom.dismiss();
                }
            }
        });

        attached_doc = (LinearLayout) sheetView.findViewById(R.id.attached_doc);
        attached_doc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mimeTypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/msword"};
                if (Utility.checkPermission(ManagementComposeMail.this)) {
                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select document"), OPENDOC);
                    dialogBottom.dismiss();
                }
            }
        });
        voice_Recording = (LinearLayout) sheetView.findViewById(R.id.attached_voice);
        voice_Recording.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectAudio may request permissions instead of showing its dialog; the sheet
                // closes either way.
                selectAudio();
                dialogBottom.dismiss();
            }
        });

        vidoRecording = (LinearLayout) sheetView.findViewById(R.id.attachemtn_video);
        vidoRecording.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
                dialogBottom.dismiss();
            }
        });
        audio_Recording = (LinearLayout) sheetView.findViewById(R.id.attachment_audio);
        audio_Recording.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio picked here, unlike the other pickers, is launched without a storage
                // permission check, and its result arrives as AUDIO_REQUEST.
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Audio"), AUDIO_REQUEST);
                dialogBottom.dismiss();
            }
        });
        attached_enotes = (LinearLayout) sheetView.findViewById(R.id.enotes_layout);
        attached_enotes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showEnotesList();
                dialogBottom.dismiss();
            }
        });
        dialogBottom.setContentView(sheetView);
        // The behavior is looked up on the sheet's parent, which exists only after setContentView
        // has placed the sheet in the dialog.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.getPeekHeight();
        dialogBottom.show();
    }

    /**
     * Displaying popupwindow for choosing saved e-notes to attach
     */
    @SuppressLint("ResourceAsColor")
    public void showEnotesList() {

        LayoutInflater layoutInflater
                = (LayoutInflater) ManagementComposeMail.this
                .getSystemService(ManagementComposeMail.this.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_enotes_uploading_list, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup spans the screen width and wraps its height; it is focusable and closes on an
        // outside touch.
        ppwndw = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = (ListView) popupView.findViewById(R.id.showeNoteList);
        Button ok = (Button) popupView.findViewById(R.id.btn_No);
        Button cancle = (Button) popupView.findViewById(R.id.btn_Cancel);
        ok.setText("OK");
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        // The popup is shown centered over this activity's window.
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        // The old list object is emptied, then alldata is pointed at a fresh read from the
        // database; the adapter below is built over that fresh list.
        alldata.clear();
        alldata = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + alldata.size());
        // A second database read is used only for logging each note.
        List<DrawingListArray> notedata = Squlite.getAllDraw();
        for (DrawingListArray cn : notedata) {
            String log = "Id: " + cn.getId() + " ,values: " + cn.getTittle() + cn.getArraybite();
            Log.d("value: ", log);
        }
        enotesUploadListAdapter = new EnotetAdapter(this, alldata);
        listView.setAdapter(enotesUploadListAdapter);
        enotesUploadListAdapter.notifyDataSetChanged();
        // OK first reads the check states into attachments, then closes the popup; Cancel closes
        // it without touching the selection.
        ok.setOnClickListener(new OnClickListener() {
            public void onClick(View popupView) {
                get_enotescheckedList();
                ppwndw.dismiss();
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            public void onClick(View popupView) {
                ppwndw.dismiss();

            }
        });
    }

    // Each checked e-note is decoded from its stored bytes, saved and compressed to a file, then
    // appended to the current selection without clearing it. An exception on one note is reported
    // and the remaining notes are still processed.
    public void get_enotescheckedList() {

        if (alldata.size() != 0) {
            selectedNotes.setLength(0);
            for (int i = 0; i < alldata.size(); i++) {
                try {
                    // Check state i must belong to alldata position i, which holds while the
                    // adapter is built over alldata.
                    if (EnotetAdapter.mCheckStatesenote.get(i) == true) {
                        byteArray = alldata.get(i).getArraybite();
                        // Notes are stored as encoded image bytes; decoding them back into a
                        // bitmap lets them go through the same save-and-compress path as cropped
                        // images.
                        bitmap_enote = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        String filePathbit = Util.saveImage(ManagementComposeMail.this, bitmap_enote);
                        selectedImagePath = Util.compressedImage(ManagementComposeMail.this, filePathbit);
                        SelectImageBean selectedImages = new SelectImageBean();
                        selectedImages.setaImageURl(selectedImagePath);
                        selectedImages.setBtMap(bitmap_enote);
                        mselected_list.add(selectedImages);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mImageAdaper = new SelectImageAdaper(ManagementComposeMail.this, mselected_list);
                        mRecyclerView.setAdapter(mImageAdaper);
                    }
                } catch (Exception e) {
                    Toast.makeText(ManagementComposeMail.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }


        }
    }

    // Creates the recording folder on external storage if needed, and stores the returned path in
    // selectedImagePath as well. The timestamp and ".mp3" are appended directly to the folder's
    // absolute path.
    private String getAudioFileName() {

        File file = new File(Environment.getExternalStorageDirectory().getPath(), "AlleDor/Recording");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting1 = (file.getAbsolutePath() + System.currentTimeMillis() + ".mp3");
        selectedImagePath = uriSting1;
        return uriSting1;
    }

    // The fetch needs a login token. Without one, the session-expired alert is shown; with no
    // network, the internet alert is shown instead.
    @SuppressLint("WrongConstant")
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // The path carries idpost and AcaStart plus an encrypted copy of them joined by "|".
            // For idpost 12 and AcaStart 5, "12|5" is encrypted and the URL ends
            // "jgetmsguserid/12/5/<encrypted>".
            String encrptId = utilObj.encrypt(Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetmsguserid" + "/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + encrptId;
            // The request runs only when checkingNetworkConncetion returns 1; any other value
            // shows the internet alert.
            if (utilObj.checkingNetworkConncetion(ManagementComposeMail.this) == 1) {
                AsyncTaskHelper asynchtaskHelper = new AsyncTaskHelper(url);
                asynchtaskHelper.execute();

            } else {
                utilObj.intenetAlert(ManagementComposeMail.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(ManagementComposeMail.this);
        }
    }

    /**
     * AsyncTask class asynchronously execute background process (network request call).
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String result = "";
        Connection con;
        String url = "";

        /**
         * Construction runs on the UI thread and replaces all five static lists at once, so
         * earlier results are dropped even if this fetch fails.
         */
        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listSubject = new ArrayList<String>();
            listUID = new ArrayList<String>();
            listUserID = new ArrayList<String>();
            listUserType = new ArrayList<String>();
            listUsername = new ArrayList<String>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Without a connection object, result stays "" and onPostExecute leaves the lists
            // empty.
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println(result);
            return null;
        }

        @Override
        protected void onPostExecute(Void responseofcall) {
            if (result.length() == 0 || result == null) {

            } else {

                try {
                    // The reply must be a JSON array of objects with string keys Subject, UID,
                    // UserID, UserType and Username. A missing key throws, and entries parsed
                    // before it stay in the lists.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject _json = jsonArray.getJSONObject(i);
                        String Subject = _json.getString("Subject");
                        listSubject.add(Subject);
                        String UID = _json.getString("UID");
                        listUID.add(UID);
                        String UserID = _json.getString("UserID");
                        listUserID.add(UserID);
                        String UserType = _json.getString("UserType");
                        listUserType.add(UserType);
                        String Username = _json.getString("Username");
                        listUsername.add(Username);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(responseofcall);
        }
    }

    @SuppressLint({"WrongConstant", "NewApi"})
    private void sendMsg(final String AcademicYear, final String FormUid, final String ToUid, final String subject, final String content, final String Attachment, String studentID1) {
        utilObj.showProgressDialog(ManagementComposeMail.this, "");
        JSONArray sharefriendJsonArray = new JSONArray();
        final JSONObject sharefriendJson = new JSONObject();
        try {
            sharefriendJson.put("AcaStart", AcademicYear);
            sharefriendJson.put("FromUID", FormUid);
            sharefriendJson.put("TOUID", ToUid);
            sharefriendJson.put("Subject", subject);
            sharefriendJson.put("Content", content);
            sharefriendJson.put("Attachment", Attachment);
            sharefriendJson.put("StudID", studentID1);
            // The array wrapper only goes to the log; getBody sends the single sharefriendJson
            // object.
            sharefriendJsonArray.put(sharefriendJson);
            Log.d("TAG", "studentselected: " + sharefriendJsonArray );
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetsendmsg1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response for server", response);
                utilObj.hideProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.getString("Result");
                    // Both keys are read before the check, so a reply missing either one goes to
                    // the catch and shows "Message not sent".
                    savedValue = object.getString("Value");
                    // Only a "Result" of "Saved Successfully" (any case) counts as sent. Any other
                    // reply says so and leaves the screen open with its text and attachments.
                    if (result.equalsIgnoreCase("Saved Successfully")) {
                         if(selectedImagePath != null && !selectedImagePath.isEmpty()) {
                            // The upload path is chosen by substring, not by a strict extension
                            // test. Any path containing ".jpg", ".jpeg" or ".png" uploads every
                            // entry in mselected_list, passing each entry's position as the index.
                            if (selectedImagePath.contains(".jpg") || selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".png")) {
                                for (int i = 0; mselected_list.size() > i; i++) {
                                    selectedImagePath = mselected_list.get(i).getaImageURl();
                                    // For ".../IMG_1.jpg", filename becomes "IMG_1.jpg" and
                                    // Extension becomes ".jpg"; a name with no dot makes
                                    // lastIndexOf return -1 and substring throw.
                                    filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
                                    Extension = filename.substring(filename.lastIndexOf("."));
                                    objUploadAttach.UploadAttachment1(i, Extension, savedValue, selectedImagePath, "jfileuploadMessage1");
                                }
                                // btarray only grows through cropped images, so image sends with
                                // one or no cropped bitmap hide the list.
                                if (btarray.size() > 1) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                btarray.clear();
                                selectedImagePath = "";
                                mselected_list.clear();
                            } else if (selectedImagePath.contains(".pdf") || selectedImagePath.contains(".doc") || selectedImagePath.contains(".mp3")  || selectedImagePath.contains(".mp4")) {
                                filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
                                Extension = filename.substring(filename.lastIndexOf("."));
                                objUploadAttach.UploadAttachment1(0, Extension, savedValue, selectedImagePath, "jfileuploadMessage1");
                                selectedImagePath = "";
                            }
                        }
                        Toast.makeText(getApplicationContext(), "Message sent successfully", Toast.LENGTH_SHORT).show();
                        selectedImagePath = "";
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                    Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }

        }) {
            @SuppressLint("WrongConstant")
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> VolleyHeaders = new HashMap<String, String>();
                return VolleyHeaders;
            }

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                Log.d("all param", params.toString());
                return params;
            }

            // The body is the JSON text encoded with String.getBytes(), which uses the platform
            // default charset, UTF-8 on Android.
            public byte[] getBody() throws AuthFailureError {
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // An initial timeout of 0 is used. With Volley's default HTTP stack, that value goes to
        // HttpURLConnection, where 0 means no time limit.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue, bound to the application context, is shared by all sends.
        if (sendQueue == null) {
            sendQueue = Volley.newRequestQueue(getApplicationContext());
        }
        sendQueue.add(stringRequest);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // A single listener serves the send, back, recipient, home, clear and stop-recording
        // views, told apart by id.
        int id_view = view.getId();

        if (id_view == R.id.lets_snd) {
            strEmailSubject = "";
            System.out.println("msgContent==36001=    " + etCompose.getText().toString().replace("\"", "\\\""));
            // Quotes are escaped and newlines become <br> before Util.encodeDescription runs. For
            // example, Hi "all", then a newline, then Bye, becomes Hi \"all\"<br>Bye.
            strEMailContent = etCompose.getText().toString().replace("\"", "\\\"").replaceAll("\n","<br>");
            strEMailContent = Util.encodeDescription(strEMailContent);

            // The check is on the displayed recipient name, not on strEMailReciver.
            if (etEMail == null || etEMail.getText().length() == 0) {
                Toast.makeText(ManagementComposeMail.this, "Please Select  the Recipient", Toast.LENGTH_SHORT).show();
            } else {
                if ((selectedImagePath.isEmpty() && strEMailContent.isEmpty())) {
                    Toast.makeText(ManagementComposeMail.this, "Please Write Something", Toast.LENGTH_SHORT).show();

                } else if (selectedImagePath != null && (strEMailContent.isEmpty() || strEMailContent == null)) {
                    strEMailContent="Attachment";
                    // Spaces in the recipient id are sent as %20, so "12 34" becomes "12%2034".
                    // The subject is always "" from this screen.
                    sendMsg( String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID), strEMailReciver.replaceAll(" ", "%20"), strEmailSubject, strEMailContent,filename, String.valueOf(Singlton.getInstance().StudentID));
                } else if ((selectedImagePath != null || (selectedImagePath.length() != 0)) && strEMailContent != null && strEMailContent.length() != 0) {
                    sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID), strEMailReciver.replaceAll(" ", "%20"), strEmailSubject, strEMailContent,filename, String.valueOf(Singlton.getInstance().StudentID));
                } else if (strEMailContent != null && selectedImagePath.isEmpty()) {
                    sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID), strEMailReciver.replaceAll(" ", "%20"), strEmailSubject, strEMailContent,filename, String.valueOf(Singlton.getInstance().StudentID));
                }

            }
        } else if (id_view == R.id.btnback) {
            finish();
        } else if (id_view == R.id.imgSender) {
            // The picker receives the lists AsyncTaskHelper has filled so far, and the chosen id
            // and name come back under GETRECIVER.
            Intent i = new Intent(ManagementComposeMail.this, MessageUserTypeActivity.class);
            i.putExtra("listSubject", listSubject);
            i.putExtra("listUID", listUID);
            i.putExtra("listUserID", listUserID);
            i.putExtra("listUserType", listUserType);
            i.putExtra("listUsername", listUsername);
            startActivityForResult(i, GETRECIVER);
        } else if (id_view == R.id.btnHome) {
            Intent objInternalStud = new Intent(getApplicationContext(), ManagementMainPage.class);
            objInternalStud.addCategory(Intent.CATEGORY_HOME);
            // Home starts the dashboard in a new task with the back stack cleared, then finishes
            // this screen.
            objInternalStud.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(objInternalStud);
            finish();
        } else if (id_view == R.id.clk_clr) {
            etEMail.invalidate();
            etCompose.invalidate();
            selectedImagePath = "";
            // Resetting filename to "0" means the next send carries no file name.
            filename = "0";
            etCompose.setText(null);
            etCompose.setHint(" Messages");
        } else if (id_view == R.id.mic_img) {
            // Stops the recording and timer, then restores the send and attach buttons hidden when
            // recording started. The recording's path stays in selectedImagePath, so the next send
            // uploads it.
            stopRecording();
            mChronometer.stop();
            lets_snd.setVisibility(View.VISIBLE);
            att_file.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        ManagementComposeMail.this.finish();
        super.onBackPressed();
    }

    // Gathers only the permissions still missing and requests them together with
    // COMBINED_PERMISSIONS_REQUEST_CODE. The options dialog appears only when nothing is missing.
    // One storage check leads to requesting both write and read.
    public void selectAudio() {


        try {

            List<String> permissions = new ArrayList<>();

            if (!Utility.checkPermissionAudio(ManagementComposeMail.this)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!Utility.checkPermission(ManagementComposeMail.this)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(ManagementComposeMail.this, permissions.toArray(new String[0]), COMBINED_PERMISSIONS_REQUEST_CODE);
            } else {

                showAudioOptionsDialog();
            }


        } catch (Exception er) {
            er.printStackTrace();
        }

    }

    private void showAudioOptionsDialog() {
        // onClick matches on these labels, so changing a label here requires changing the matching
        // equals check below.
        final CharSequence[] items = {"Record Audio", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ManagementComposeMail.this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Record Audio")) {

                    // Recording replaces any earlier attachment. Attach and send are hidden until
                    // the mic button stops the recording, so a send cannot start mid-recording.
                    mselected_list.clear();
                    startRecording();
                    mChronometer.setVisibility(View.VISIBLE);
                    mMic_img.setVisibility(View.VISIBLE);
                    att_file.setVisibility(View.GONE);
                    lets_snd.setVisibility(View.GONE);
                    dialog.dismiss();
                } else if (items[which].equals("Choose from Gallery")) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // RQS_RECORDING sends the result to onActivityResult's video and recording
                    // branch rather than to AUDIO_REQUEST.
                    startActivityForResult(Intent.createChooser(intent, "Select Audio"), RQS_RECORDING);

                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    public void selectVideo() {
        try {
            // The dialog only appears when the camera permission check passes; otherwise nothing
            // happens.
            if (Utility.checkPermissioncamera(ManagementComposeMail.this)) {
                final CharSequence[] items = {"Record Video", "Choose Video from Gallery", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(ManagementComposeMail.this);
                builder.setTitle("Selct Option");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals("Record Video")) {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality; 0 would
                            // ask for low.
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, REQUEST_VIDEO);
                            dialog.dismiss();
                        } else if (items[which].equals("Choose Video from Gallery")) {

                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, REQUEST_VIDEO_GALLERY);
                            dialog.dismiss();
                        } else if (items[which].equals("Cancel")) {
                            // Cancel also stops any recording still running, so the recorder never
                            // stays active after the dialog closes.
                            stopRecording();
                            dialog.dismiss();
                        }
                    }
                });

                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured; it is caught so
                // that release and the reset to null still happen.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    // Records from the microphone into an MPEG-4 container with AAC audio, following
    // MediaRecorder's required order of calls. The order is source, format, output, encoder,
    // prepare, then start.
    private void startRecording() {
        try {
            if (Utility.checkPermissionAudio(ManagementComposeMail.this)) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // This is the Context overload, which also sets selectedImagePath. The string is a
                // content URI from API 30 on and a plain path below, which Uri.parse keeps as its
                // path.
                Uri uri = Uri.parse(getAudioFileName(this));
                ParcelFileDescriptor pfd = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // From API 30 the MediaStore entry is opened for writing as a file descriptor;
                    // a null descriptor is turned into an IOException, caught below.
                    pfd = getContentResolver().openFileDescriptor(uri, "w");
                    if (pfd != null) {
                        mediaRecorder.setOutputFile(pfd.getFileDescriptor());
                    } else {
                        throw new IOException("Failed to open file descriptor.");
                    }
                }else{
                    mediaRecorder.setOutputFile(uri.getPath());
                }
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.prepare();
                if (pfd != null) {
                    pfd.close();
                }

                mediaRecorder.start();
                // Resetting the base to now makes the chronometer count from zero for this
                // recording.
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.start();

                Toast.makeText(this, "Recording started...", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace(); // Log the full exception for debugging
            Log.e("Error -> 0", e.getMessage());
            // The digits 0, 1 and 2 in these messages show which catch ran: IOException,
            // IllegalStateException or any other exception.
            Toast.makeText(this, "Error starting recording:  0 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace(); // Log the full exception for debugging
            Log.e("Error -> 1 ", e.getMessage());
            Toast.makeText(this, "Error starting recording:  1 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace(); // Log the full exception for debugging
            Log.e("Error -> 2", e.getMessage());
            Toast.makeText(this, "Error starting recording:  2" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    // From API 30 this inserts a MediaStore entry in Music/AlleDor/Recording and returns its
    // content URI string, e.g. display name "Recording_123456789.mp4". Older versions return an
    // absolute path under AlleDor/Recording on external storage.
    private String getAudioFileName(Context context) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // For Android 11 (API level 30) and above, use MediaStore APIs to save in "Music/AlleDor/Recording"
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Recording_" + System.currentTimeMillis() + ".mp4");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/AlleDor/Recording");

            // Insert into MediaStore
            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // When MediaStore refuses the insert, null is returned and both audiofile and
            // selectedImagePath keep their earlier values.
            if (uri == null) return null;

            // Generate the path for saving the file for further operations
            audiofile = uri.toString();
            Log.e("AudioFile", "   -- 0 > : " + audiofile);
            // The file path read back through getPath ends in ".mp4", which lets sendMsg's
            // response handler choose the single-file upload.
            selectedImagePath = new File(getPath(uri)).toString();
            Log.e("selectedImagePath", "   -- fromfile > : " + selectedImagePath);

        } else {
            // For older Android versions (below API 30), save in external storage
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "AlleDor/Recording");
            if (!file.exists()) file.mkdirs();

            // For example, a time of 1234567890 gives "Recording_1234567890.mp4" inside the
            // recording folder; the same path becomes selectedImagePath.
            audiofile = file.getAbsolutePath() + "/Recording_" + System.currentTimeMillis() + ".mp4";
            selectedImagePath = audiofile;
            Log.e("AudioFile", "   -- 1 > : " + audiofile);
        }

        return audiofile;
    }




    // Reads the DATA column of the first row for the URI. A null cursor gives null, and a provider
    // without that column makes getColumnIndexOrThrow throw IllegalArgumentException.
    public String getPath(Uri uri) {

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }


}
