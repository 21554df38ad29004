/*
 * Lets a parent write and send an internal message, optionally with attachments. onCreate builds
 * the views in initialize, which may preset the recipient from intent extras. loadData then
 * fetches the candidate recipients in the background into static lists that the recipient picker
 * receives. Attachments from the bottom sheet, the image cropper, stored e-notes or a live audio
 * recording land in selectedImagePath and mselected_list, shown in a horizontal RecyclerView.
 * Sending posts a JSON body with Volley; only after the server answers "Saved Successfully" are
 * attachments uploaded against the returned id, and the screen then moves to the inbox.
 */
package com.alledor.entab.parent.message_parent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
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
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one switch in onClick serves the header, send, recipient
 * and mic buttons, while the attachment sheet items use their own anonymous listeners.
 */
public class ComposeEmail_parent extends Activity implements View.OnClickListener {
    private static final String TAG = "ComposeEmail";
    TextView etEMail;
    EditText etCompose;
    TextView imgSender;
    SharedPreferences loginRetrieve;
    RecyclerView mRecyclerView;
    int studentId;
    /**
     * Passed as the Attachment field in sendMsg. It starts as "0" and is reset to "0" when a file
     * is rejected or the form is cleared; it only takes a real file name inside the send success
     * callback, while attachments are being uploaded.
     */
    String filename = "0";
    /**
     * Backs the attachment RecyclerView, one bean per file holding its path and a preview bitmap.
     * Cropped images and e-notes are appended to it, while the PDF, document, video and audio
     * branches clear it first, so they leave at most one item.
     */
    ArrayList<SelectImageBean> mselected_list;
    ListView listView;
    String ClassTeacher, SubjectTeacher, uid, userid;
    String sender, subject;
    private SelectImageAdaper mImageAdaper;

    DBHelper Squlite;
    /**
     * E-notes read from DBHelper, replaced on each showEnotesList call; its positions must line up
     * with EnotetAdapter.mCheckStatesenote, which get_enotescheckedList reads by the same index.
     */
    public static List<DrawingListArray> alldata;
    private EnotetAdapter enotesUploadListAdapter;
    private ProgressBar pBar;

    /**
     * Parallel lists, static, filled by AsyncTaskHelper with one entry per recipient row in the
     * same index order and handed as extras to the recipient picker. The task constructor
     * recreates them empty, so until onPostExecute runs the picker gets empty lists.
     */
    static ArrayList<String> listSubject;
    static ArrayList<String> listUID;
    static ArrayList<String> listUserID;
    static ArrayList<String> listUserType;
    static ArrayList<String> listUsername;
    /**
     * Prefilled body taken from the "MSG" extra in onResume.
     */
    public String msgbody = "";
    /**
     * UID of the recipient, set from the intent in initialize or from the picker result; while
     * empty, sending is refused with "Please Select Recipient".
     */
    String strEMailReciver = "";
    String strEmailSubject = "";
    /**
     * Also used as the body text when only an attachment is sent and the typed text encodes to an
     * empty string.
     */
    String strEMailContent = "Attachment";
    /**
     * Path of the current attachment; empty means none. Its extension decides which upload branch
     * sendMsg takes, and getAudioFileName also sets it when a recording starts.
     */
    String selectedImagePath = "";
    String pic_directory = "/AlleDor /";
    String etEMail5;
    String Extension;
    /**
     * Request codes routed through onActivityResult (together with GETRECIVER, RQS_RECORDING,
     * REQUEST_VIDEO, REQUEST_VIDEO_GALLERY and AUDIO_REQUEST). Each must stay distinct, or one
     * picker's result would fall into another branch; the cropper returns under its own CropImage
     * code.
     */
    int PICK_IMAGE_MULTIPLE = 8;
    int SELECT_PDF_DIALOG = 2;
    int OPENDOC = 3;
    BottomSheetDialog dialog;
    BottomSheetDialog dialogBottom;
    List<String> imagesEncodedList;
    String imageEncoded;
    ImageView lets_snd;
    LinearLayout linearlayout;
    Discussion_Comments_new dComment = new Discussion_Comments_new();
    Bitmap bitmap_enote;
    /**
     * Bitmaps produced by the cropper; recreated on each new image pick and cleared after images
     * are uploaded.
     */
    ArrayList<Bitmap> btarray = new ArrayList<Bitmap>();
    byte[] byteArray;
    PopupWindow ppwndw;
    UploadAttachment objUploadAttach = new UploadAttachment();
    /**
     * Message id returned as "Value" by the send call; every attachment upload is keyed by it.
     */
    String savedValue = "";
    ImageView att_file;
    StringBuffer selectedNotes = new StringBuffer();
    private int GETRECIVER = 1234;
    ImageView mMic_img;
    private UtilInterface utilObj;
    private Chronometer mChronometer;
    private int RQS_RECORDING = 4;
    private int REQUEST_VIDEO = 5;
    private int REQUEST_VIDEO_GALLERY = 6;
    private int AUDIO_REQUEST = 7;
    /**
     * Non-null only while a recording is open; stopRecording releases it and sets it back to null,
     * so a second call does nothing.
     */
    private MediaRecorder mediaRecorder = null;
    /**
     * Created lazily on the first send and reused for later sends; onDestroy stops it.
     */
    private RequestQueue requestQueue;
    /**
     * Target of the current recording: a content URI string on Android 11 and later, an absolute
     * file path before that.
     */
    String audiofile = "";
    LinearLayout attached_img, audio_Recording, vidoRecording,attached_doc,voice_Recording, attached_pdf,attached_enotes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        // The list must exist before initialize, which builds the adapter on this same list
        // instance.
        mselected_list = new ArrayList<>();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Defaults to 0 when missing. The value is only logged in this class; the StudID sent with
        // a message comes from Singlton idpost.
        studentId = loginRetrieve.getInt("StudentID", 0);
        Log.d("studentiD", "" + studentId);

        // Fetched before initialize and loadData, because loadData calls utilObj to encrypt and to
        // check the network.
        this.utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.background);
        rl.setBackgroundColor(Color.WHITE);
        ImageView selctimg = (ImageView) findViewById(R.id.fileattache_txt);
        // Order matters: initialize finds pBar, which the AsyncTaskHelper constructor started by
        // loadData makes visible, so loadData must come second.
        initialize();
        loadData();
        // Created here and used later by showEnotesList to read the stored drawings.
        Squlite = new DBHelper(ComposeEmail_parent.this);
        alldata = new ArrayList<DrawingListArray>();

        // Reading all Values
        Log.d("Reading: ", "Reading all data.." + Squlite.getAllDraw().size());


        // Logs every stored drawing; getAllDraw is queried again here rather than reusing the list
        // from the log line above.
        for (DrawingListArray cn : Squlite.getAllDraw()) {
            String log = "Id: " + cn.getId() + " ,values: " + cn.getTittle() + cn.getArraybite();
            Log.d("value: ", log);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception in any branch below ends in the "Something went wrong" toast; the super
        // call and the sheet dismissal after the try still run.
        try {
            // Handled on its own, outside the else-if chain below; the picker returns "strId" as
            // the recipient UID and "strName" for display.
            if (requestCode == GETRECIVER) {
                if (resultCode == RESULT_OK) {
                    strEMailReciver = data.getStringExtra("strId");
                    String strreciver = data.getStringExtra("strName");
                    etEMail.setText(strreciver);
                }
            }
            // A new image pick replaces earlier attachments. Each picked image is first sent
            // through the cropper, and the crop branch adds one bean per completed crop.
            if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == RESULT_OK && null != data) {
                mselected_list.clear();
                btarray = new ArrayList<Bitmap>();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();
                // A single pick arrives through getData, a multiple pick through ClipData; both
                // only read the DATA column path and launch the cropper, so the crop output is
                // what gets attached.
                if (data.getData() != null) {
                    Uri mImageUri = data.getData();
                    Cursor cursor = getContentResolver().query(mImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imageEncoded = cursor.getString(columnIndex);
                    cursor.close();

                    CropImage.activity(mImageUri)
                            .start(this);
                } else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();

                        // One crop screen is started per selected item; for example, three images
                        // give three crop results, each of which may add a bean.
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            Uri uri = mClipData.getItemAt(i).getUri();
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            imageEncoded = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                            imagesEncodedList.add(imageEncoded);
                            cursor.close();
                            CropImage.activity(uri)
                                    .start(this);
                        }
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // result of the crop screen
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The cropped bitmap is saved to a file and then compressed; the compressed
                    // copy's path is what gets attached and size-checked.
                    Bitmap newImage = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), resultUri);
                    btarray.add(newImage);
                    selectedImagePath = Util.saveImage(ComposeEmail_parent.this, newImage);
                    selectedImagePath = Util.compressedImage(ComposeEmail_parent.this, selectedImagePath);
                    File imgFile = new File(selectedImagePath);
                    if (imgFile.exists()) {

                        // Bytes divided by 1024 gives KB. Example: 6,291,456 bytes is 6144 KB, at
                        // least 5120, so it is rejected; 5,000,000 bytes is about 4882.8 KB and is
                        // accepted.
                        double sizeInKB = (imgFile.length()) / (1024.0);
                        if (sizeInKB >= 5 * 1024) {//we have taken less than 5mb
                            Toast.makeText(ComposeEmail_parent.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            SelectImageBean bean = new SelectImageBean();
                            bean.setaImageURl(selectedImagePath);
                            bean.setBtMap(newImage);
                            mselected_list.add(bean);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // A new adapter is set on each addition instead of notifying the
                            // existing one; both share the same mselected_list.
                            mImageAdaper = new SelectImageAdaper(ComposeEmail_parent.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((requestCode == SELECT_PDF_DIALOG || requestCode == OPENDOC) && resultCode == RESULT_OK) {
                // Picking a PDF or Word file drops any earlier attachments, because only one
                // document is sent per message.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();

                if (data != null) {
                    Uri pdfuri = data.getData();
                    Bitmap newImage = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), pdfuri);
                    // Google Drive URIs are copied into external storage by Util and the copy's
                    // path is used; other URIs are resolved to a path through utilObj.
                    if (Util.isGoogleDrive(pdfuri)) {
                        selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(ComposeEmail_parent.this, pdfuri));
                    } else {
                        selectedImagePath = utilObj.getPath(ComposeEmail_parent.this, pdfuri);
                    }

                    File imgFile = new File(selectedImagePath);
                    if (imgFile.exists()) {

                        double sizeInKB = (imgFile.length()) / (1024.0);
                        // The limit here is 10 MB, 10 × 1024 = 10240 KB, twice that of images,
                        // audio and video.
                        if (sizeInKB >= 10 * 1024) {//we have taken less than 10mb
                            Toast.makeText(ComposeEmail_parent.this, "Maximum size of 10 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean bean = new SelectImageBean();
                            bean.setaImageURl(selectedImagePath);
                            bean.setBtMap(newImage);
                            mselected_list.add(bean);
                            mImageAdaper = new SelectImageAdaper(ComposeEmail_parent.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((requestCode == RQS_RECORDING || requestCode == REQUEST_VIDEO || requestCode == REQUEST_VIDEO_GALLERY) && resultCode == RESULT_OK) {
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();

                if (data != null) {
                    Uri pdfuri = data.getData();
                    Bitmap newImage = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), pdfuri);
                    // A null path makes new File throw, which lands in the outer catch and shows
                    // the generic toast.
                    selectedImagePath = utilObj.getPath(ComposeEmail_parent.this, pdfuri);

                    File imgFile = new File(selectedImagePath);
                    if (imgFile.exists()) {

                        double sizeInKB = (imgFile.length()) / (1024.0);
                        if (sizeInKB >= 5 * 1024) {//we have taken less than 5mb
                            Toast.makeText(ComposeEmail_parent.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean bean = new SelectImageBean();
                            bean.setaImageURl(selectedImagePath);
                            bean.setBtMap(newImage);
                            mselected_list.add(bean);
                            mImageAdaper = new SelectImageAdaper(ComposeEmail_parent.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if (requestCode == AUDIO_REQUEST && resultCode == RESULT_OK) {
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();

                if (data != null) {
                    Uri pdfuri = data.getData();
                    Bitmap newImage = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), pdfuri);
                    selectedImagePath = utilObj.getPath(ComposeEmail_parent.this, pdfuri);

                    File imgFile = new File(selectedImagePath);
                    if (imgFile.exists()) {

                        double sizeInKB = (imgFile.length()) / (1024.0);
                        if (sizeInKB >= 5 * 1024) {//we have taken less than 5mb
                            Toast.makeText(ComposeEmail_parent.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean bean = new SelectImageBean();
                            bean.setaImageURl(selectedImagePath);
                            bean.setBtMap(newImage);
                            mselected_list.add(bean);
                            mImageAdaper = new SelectImageAdaper(ComposeEmail_parent.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }

                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(ComposeEmail_parent.this, "Something went wrong", Toast.LENGTH_LONG).show();
        }

        super.onActivityResult(requestCode, resultCode, data);
        // The sheet is dismissed after every result, including cancelled ones and recipient picks.
        dialogBottom.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases any recording still running, so the file is finalized before the
        // screen goes away.
        stopRecording();
        // Stopping the queue prevents queued send requests from being dispatched after the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
        // Sets the static comp_parent flag of ReceivedMsg_Fragment back to "false" when this
        // screen is destroyed.
        ReceivedMsg_Fragment.comp_parent = "false";
    }

    @Override
    protected void onResume() {
        loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
        Log.d("sudentidd", "" + loginRetrieve.getInt("StudentID", 0));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("MSG")) {
            msgbody = bundle.getString("MSG");
            // The "MSG" text is re-read as ISO-8859-1 bytes and decoded as UTF-8. This turns UTF-8
            // that was mis-decoded as Latin-1 back into real characters, for example "Ã©" becomes
            // "é". Html.fromHtml then renders any markup. The extra is then removed from the intent,
            // so later resumes keep the text the user has edited.
            etCompose.setText(Html.fromHtml(new String(String.valueOf(msgbody).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
            getIntent().removeExtra("MSG");
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {

        super.onRestart();

    }

    private void initialize() {

        // Fonts load from assets at startup; createFromAsset throws if a named file is missing,
        // which would stop the screen from opening.
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-7.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface6 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface typeface5 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mMic_img = (ImageView) findViewById(R.id.mic_img);
        mMic_img.setOnClickListener(this);
        att_file = (ImageView) findViewById(R.id.fileattache_txt);
        pBar = (ProgressBar) findViewById(R.id.progressBar1);
        etEMail = (TextView) findViewById(R.id.etEMail);
        etEMail5 = Singlton.getInstance().StudentName;

        etCompose = (EditText) findViewById(R.id.etCompose);
        imgSender = (TextView) findViewById(R.id.imgSender);
        TextView tvAdd = (TextView) findViewById(R.id.btnback);
        TextView icon = (TextView) findViewById(R.id.icon);
        TextView clr = (TextView) findViewById(R.id.clr);
        TextView btnAttch = (TextView) findViewById(R.id.btnattch);
        btnAttch.setOnClickListener(this);
        lets_snd = (ImageView) findViewById(R.id.lets_snd);
        TextView clr_on_clk = (TextView) findViewById(R.id.clk_clr);
        btnAttch.setTypeface(typeface4);
        btnAttch.setTextColor(Color.WHITE);
        FrameLayout clr_bck = (FrameLayout) findViewById(R.id.clr_bck);

        imgSender.setTypeface(typeface4);
        icon.setTypeface(typeface1);
        tvAdd.setTypeface(typeface3);
        final TextView tvHome = (TextView) findViewById(R.id.btnHome);
        tvHome.setTypeface(typeface1);

        lets_snd.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        imgSender.setOnClickListener(this);
        etEMail.setTypeface(typeface6);
        etCompose.setTypeface(typeface6);
        linearlayout = (LinearLayout) findViewById(R.id.layouts);

        // for statusbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // status bar color

            Window window = getWindow();
            // Needed for setStatusBarColor to take effect: the window must draw the system bar
            // backgrounds and not use a translucent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(ContextCompat.getColor(ComposeEmail_parent.this, R.color.stts_prnt));
        }
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.header);
        rl.setBackgroundColor(Color.parseColor("#018740"));

        TextView tvtxt = (TextView) findViewById(R.id.tvWelcome);
        tvHome.setTextColor(Color.WHITE);
        tvAdd.setTypeface(typeface3);
        tvAdd.setTextColor(Color.WHITE);
        tvtxt.setTextColor(Color.WHITE);
        icon.setTextColor(Color.WHITE);
        tvtxt.setTypeface(typeface5);
        tvtxt.setText("Compose");

        try {
            Intent intentId = getIntent();
            uid = intentId.getStringExtra("UID");
            // Missing int extras default to 0 and become "0", so the string comparisons below only
            // match when the caller passed 1 or 2.
            SubjectTeacher = Integer.toString(intentId.getIntExtra("SubjectTeacher", 0));
            ClassTeacher = Integer.toString(intentId.getIntExtra("ClassTeacher", 0));
            sender = intentId.getStringExtra("Sender");
            subject = intentId.getStringExtra("Subject");
            userid = uid;
            // A UID longer than one character counts as a preset recipient and hides the picker
            // button. Example: "U12" presets; null, "" or "5" fall through to the teacher flags.
            if (userid != null && userid.length() > 1) {
                imgSender.setVisibility(View.GONE);
                strEMailReciver = uid;
                etEMail.setText("" + sender);
            } else {
                // The subject-teacher flag is checked first, so if both flags are set the subject
                // teacher wins. If neither matches, the recipient stays empty and the picker
                // button stays visible.
                if (SubjectTeacher.equalsIgnoreCase("1")) {
                    sender = intentId.getStringExtra("SubjectTeacherName");
                    uid = intentId.getStringExtra("UidSubjectTeacher");
                    etEMail.setText("" + sender);
                    strEMailReciver = uid;
                    imgSender.setVisibility(View.GONE);
                } else if (ClassTeacher.equalsIgnoreCase("2")) {
                    sender = intentId.getStringExtra("ClassTeacherName");
                    uid = intentId.getStringExtra("UidClassTeacher");
                    etEMail.setText("" + sender);
                    strEMailReciver = uid;
                    imgSender.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        att_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poppupAttachment();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.selectimages_recy);
        mRecyclerView.setHasFixedSize(true);
        // Horizontal layout with reverseLayout true, so the first attachment sits at the end edge
        // and later ones extend toward the start.
        LinearLayoutManager llm = new LinearLayoutManager(ComposeEmail_parent.this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerView.setLayoutManager(llm);
        mImageAdaper = new SelectImageAdaper(ComposeEmail_parent.this, mselected_list);
        mRecyclerView.setAdapter(mImageAdaper);
        // Created once here; poppupAttachment puts a fresh layout into it on each call, and
        // onActivityResult dismisses it.
        dialogBottom = new BottomSheetDialog(ComposeEmail_parent.this);


    }

    /**
     * Inflates a new sheet layout on each call and wires every option to a picker or dialog whose
     * request code decides the branch taken in onActivityResult.
     */
    public void poppupAttachment() {
        View view = View.inflate(ComposeEmail_parent.this, R.layout.fragment_bottom_sheet, null);

        attached_img = (LinearLayout) view.findViewById(R.id.attachment_img);
        attached_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Utility.checkPermission returns false, nothing is launched and the sheet
                // stays open.
                if (Utility.checkPermission(ComposeEmail_parent.this)) {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // With EXTRA_ALLOW_MULTIPLE the picker may return several images as ClipData,
                    // which onActivityResult handles separately from a single getData URI.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
                    dialogBottom.dismiss();
                }
            }
        });

        attached_pdf = (LinearLayout) view.findViewById(R.id.atached_pdf);
        attached_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(ComposeEmail_parent.this)) {

                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), SELECT_PDF_DIALOG);
                    dialogBottom.dismiss();
                }
            }
        });
        attached_doc = (LinearLayout) view.findViewById(R.id.attached_doc);
        attached_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mimeTypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/msword"};
                if (Utility.checkPermission(ComposeEmail_parent.this)) {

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
        voice_Recording = (LinearLayout)view.findViewById(R.id.attached_voice);
        voice_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectAudio opens its own option dialog, and the sheet is closed either way.
                selectAudio();
                dialogBottom.dismiss();
            }
        });
        vidoRecording = (LinearLayout)view.findViewById(R.id.attachemtn_video);
        vidoRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
                dialogBottom.dismiss();
            }
        });

        audio_Recording=(LinearLayout)view.findViewById(R.id.attachment_audio);
        audio_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other options this picker is started without a permission check; its
                // result uses AUDIO_REQUEST, while selectAudio's gallery option uses
                // RQS_RECORDING, and both reach the same single-file, 5 MB handling.
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Audio"), AUDIO_REQUEST);
                dialogBottom.dismiss();
            }
        });
        // For UserTypeID 3 the e-notes row is hidden from the sheet.
        if(Singlton.getInstance().UserTypeID==3){
            attached_enotes =(LinearLayout)view.findViewById(R.id.enotes_layout);
            attached_enotes.setVisibility(View.GONE);

        }

        dialogBottom.setContentView(view);

        // view.getParent() is only set once setContentView has placed the view in the dialog, so
        // this lookup must come after it.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        int sheetHeight = mBehavior.getPeekHeight();

        dialogBottom.show();
    }

    /**
     * Shows a centred popup listing drawings stored in the local database; OK attaches the checked
     * ones through get_enotescheckedList, while Cancel only closes the popup.
     */
    public void showEnotesList() {


        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);

        final View layout = inflater.inflate(R.layout.activity_enotes_uploading_list, null);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ppwndw = new PopupWindow(layout,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        listView = (ListView) layout.findViewById(R.id.showeNoteList);

        Button btnOK = (Button) layout.findViewById(R.id.btn_No);
        Button btnCan = (Button) layout.findViewById(R.id.btn_Cancel);
        btnOK.setText("OK");
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(layout);
        ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);

        // The list is cleared and then replaced by a fresh database read, so the adapter and the
        // checked-state indices refer to the same rows.
        alldata.clear();
        alldata = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + alldata.size());

        for (DrawingListArray cn : Squlite.getAllDraw()) {
            String log = "Id: " + cn.getId() + " ,values: " + cn.getTittle() + cn.getArraybite();

            Log.d("value: ", log);
        }
        enotesUploadListAdapter = new EnotetAdapter(this, alldata);
        listView.setAdapter(enotesUploadListAdapter);
        enotesUploadListAdapter.notifyDataSetChanged();
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_enotescheckedList();
                ppwndw.dismiss();
            }
        });
        btnCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
    }

    public void get_enotescheckedList() {

        // With no stored notes nothing is attached.
        if (alldata.size() != 0) {
            selectedNotes.setLength(0);
            for (int cnt = 0; cnt < alldata.size(); cnt++) {
                try {
                    // The checked state is looked up by list position. Any failure for one note is
                    // caught inside the loop, so that note shows a toast and the loop goes on with
                    // the next one.
                    if (EnotetAdapter.mCheckStatesenote.get(cnt) == true) {
                        byteArray = alldata.get(cnt).getArraybite();
                        bitmap_enote = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        // The note's bytes are decoded to a bitmap, saved and compressed;
                        // selectedImagePath therefore ends up holding the last checked note's
                        // path. Notes are appended to the existing attachments without clearing
                        // them.
                        selectedImagePath = Util.compressedImage(ComposeEmail_parent.this, Util.saveImage(ComposeEmail_parent.this, bitmap_enote));


                        SelectImageBean bean = new SelectImageBean();
                        bean.setaImageURl(selectedImagePath);
                        bean.setBtMap(bitmap_enote);
                        mselected_list.add(bean);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mImageAdaper = new SelectImageAdaper(ComposeEmail_parent.this, mselected_list);
                        mRecyclerView.setAdapter(mImageAdaper);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Could not attach e-note", e);
                    Toast.makeText(ComposeEmail_parent.this, "Could not attach e-note", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void loadData() {
        String url;


        // Without a login token no request is made, and the session-expired alert is shown
        // instead.
        if (Singlton.getInstance().logintoken != null) {

            // The last path segment is utilObj's encryption of idpost and AcaStart joined by "|".
            // Example: idpost "12" and AcaStart "7" encrypt "12|7" and give
            // ".../jgetmsguserid/12/7/" followed by that value.
            String inputValue3 = (Singlton.getInstance().idpost) + "|" + Singlton.getInstance().AcaStart;
            String enterUserPw = utilObj.encrypt(inputValue3);
            url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jgetmsguserid/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/"
                    + enterUserPw;
            // Only a return value of 1 starts the fetch; any other value shows the internet alert.
            if (utilObj.checkingNetworkConncetion(ComposeEmail_parent.this) == 1) {

                new AsyncTaskHelper(url).execute();

            } else {
                utilObj.intenetAlert(ComposeEmail_parent.this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(ComposeEmail_parent.this);
        }

    }

    /**
     * Shows a progress dialog, builds the JSON body from the arguments and queues a POST to
     * jgetsendmsg1. The callback then uploads the attachments, returns to the inbox on success,
     * and otherwise hides the dialog.
     */
    private void sendMsg(String AcaStart,
                         String FromUID, String TOUID,
                         String Subject, String Content, String Attachment, String StudID) {
        utilObj.showProgressDialog(this, "Sending Message...");
        final JSONObject sharefriendJson = new JSONObject();

        try {
            sharefriendJson.put("AcaStart", AcaStart);
            sharefriendJson.put("FromUID", FromUID);
            sharefriendJson.put("TOUID", TOUID);
            sharefriendJson.put("Subject", Subject);
            sharefriendJson.put("Content", Content);
            sharefriendJson.put("Attachment", Attachment);
            sharefriendJson.put("StudID", StudID);

            Log.d("TAG", "sharefriendJson: " + sharefriendJson);
            Log.d("TAG", "url: Singlton.getInstance().BaseUrl\restserviceimpl.svc/jgetsendmsg1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl
                + "restserviceimpl.svc/jgetsendmsg1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response for server", response);
                        String result = "";

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws if "Result" or "Value" is missing, which ends in
                            // the catch below with the failure toast.
                            result = jsonObject.getString("Result");
                            savedValue = jsonObject.getString("Value");
                            if (result.equalsIgnoreCase("Saved Successfully")) {
                                // The branch is chosen from the last selected path: if it contains
                                // an image extension, every bean in mselected_list is uploaded;
                                // otherwise a single PDF, Word, MP3 or MP4 file is uploaded. The
                                // checks use contains, not a suffix test.
                                if (selectedImagePath != null && !selectedImagePath.isEmpty()) {

                                    if ((selectedImagePath.contains(".jpg")) || (selectedImagePath.contains(".jpeg")) || (selectedImagePath.contains(".png"))) {
                                        for (int i = 0; mselected_list.size() > i; i++ ) {
                                            selectedImagePath = mselected_list.get(i).getaImageURl();

                                            // The file name is the text after the last "/" and the
                                            // extension is taken from the last "." including the
                                            // dot. Example: "/storage/x/photo_1.jpg" gives
                                            // "photo_1.jpg" and ".jpg".
                                            filename = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                                            Extension = filename.substring(filename.lastIndexOf("."));

                                            // Each image is uploaded with its list index, its
                                            // extension, the message id from the server and its
                                            // path; the index tells the uploads of one message
                                            // apart.
                                            objUploadAttach.UploadAttachment1(i, Extension, savedValue, selectedImagePath, "jfileuploadMessage1");
                                        }
                                        btarray.clear();
                                        selectedImagePath = "";
                                        mselected_list.clear();
                                    }  else {
                                        // ".doc" also matches ".docx" paths; a single file is
                                        // uploaded with index 0.
                                        if ((selectedImagePath.contains(".pdf")) || (selectedImagePath.contains(".doc")) || (selectedImagePath.contains(".mp3"))|| (selectedImagePath.contains(".mp4"))) {
                                            filename = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                                            Extension = filename.substring(filename.lastIndexOf("."));

                                            objUploadAttach.UploadAttachment1(0, Extension, savedValue, selectedImagePath, "jfileuploadMessage1");
                                            selectedImagePath = "";
                                        }
                                    }
                                }

                                Toast.makeText(getApplicationContext(), "Message sent successfully", Toast.LENGTH_SHORT).show();
                                utilObj.hideProgressDialog();
                                selectedImagePath = "";
                                // The inbox is opened and this screen finishes right after the
                                // upload calls have been started.
                                Intent intent = new Intent(ComposeEmail_parent.this, Inbox_parent.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                                finish();
                            } else {
                                // Any other Result text keeps the user on this screen with the
                                // text and attachments in place, so the send can be tried again.
                                utilObj.hideProgressDialog();
                                Toast.makeText(getApplicationContext(), "Message could not be sent", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                            utilObj.hideProgressDialog();
                            Toast.makeText(getApplicationContext(), "Message could not be sent", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the progress dialog is hidden; no
                        // message is shown.
                        utilObj.hideProgressDialog();
                        if (error instanceof NoConnectionError) {
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                return headers;
            }

            // Volley builds the body from getParams only when getBody is not overridden; here
            // getBody sends the JSON instead, so these empty params are not part of the request.
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                Log.d("all param", params.toString());

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text encoded with the platform default charset, which is
                // UTF-8 on Android.
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        // The request uses an initial timeout of 0 ms, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHome:
                // Opens the dashboard as a fresh task, clearing the activities above it, and
                // finishes this screen.
                Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                ComposeEmail_parent.this.finish();
                break;

            case R.id.btnback:

                finish();
                break;
            case R.id.clk_clr:
                // Clearing resets the text, the path and filename, but leaves the recipient and
                // the attachment list as they are.
                etEMail.invalidate();
                etCompose.invalidate();
                selectedImagePath = "";
                filename = "0";

                etCompose.setText(null);
                etCompose.setHint(" Messages");
                break;
            case R.id.imgSender:
                // Hands the static recipient lists to the picker. If loadData never started the
                // task, for example when there was no network, these fields have not been assigned
                // in this screen.
                Intent intent = new Intent(ComposeEmail_parent.this, UserTypeActivity_.class);
                intent.putExtra("listSubject", listSubject);
                intent.putExtra("listUID", listUID);
                intent.putExtra("listUserID", listUserID);
                intent.putExtra("listUserType", listUserType);
                intent.putExtra("listUsername", listUsername);
                startActivityForResult(intent, GETRECIVER);
                break;

            case R.id.lets_snd:
                // The subject is always sent empty.
                strEmailSubject = "";

                System.out.println("msgContent==36001=    " + etCompose.getText().toString().replace("\"", "\\\""));

                // Double quotes are escaped as \" and newlines become <br> before
                // Util.encodeDescription. Example: Hi "A" followed by a newline and Bye becomes Hi
                // \"A\"<br>Bye before encoding.
                strEMailContent = Util.encodeDescription(etCompose.getText().toString().replace("\"", "\\\"").replaceAll("\n", "<br>"));
                System.out.println("msgContent===    " + strEMailContent);

                if (strEMailReciver != null && !strEMailReciver.isEmpty()) {
                    // The body counts as empty only if encodeDescription returns an empty string;
                    // with no attachment path as well, nothing is sent.
                    if (selectedImagePath.isEmpty() && strEMailContent.isEmpty()) {
                        Toast.makeText(ComposeEmail_parent.this, "Please write somthing", Toast.LENGTH_SHORT).show();


                    } else {
                        // All three branches call sendMsg with the same arguments; the only
                        // difference is that an attachment-only send replaces the empty body with
                        // "Attachment". Spaces in the recipient are sent as %20.
                        if (strEMailContent != null && selectedImagePath.isEmpty()) {
                            sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID),
                                    strEMailReciver.replaceAll(" ", "%20"), strEmailSubject, strEMailContent, filename, String.valueOf(Singlton.getInstance().idpost));
                        } else if (selectedImagePath != null && strEMailContent.isEmpty()) {
                            strEMailContent = "Attachment";
                            sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID),
                                    strEMailReciver.replaceAll(" ", "%20"), strEmailSubject, strEMailContent, filename, String.valueOf(Singlton.getInstance().idpost));


                        } else if (selectedImagePath != null && strEMailContent != null) {
                            sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID),
                                    strEMailReciver.replaceAll(" ", "%20"), strEmailSubject, strEMailContent, filename, String.valueOf(Singlton.getInstance().idpost));
                        }
                    }

                } else {
                    Toast.makeText(ComposeEmail_parent.this, "Please Select Recipient", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.mic_img:
                // Stopping finalizes the recording file, then the send and attach buttons are shown again.
                stopRecording();
                mChronometer.stop();
                lets_snd.setVisibility(View.VISIBLE);
                att_file.setVisibility(View.VISIBLE);
                break;

            default:
                break;


        }
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * Shows the dialog only when both the audio and the storage permission checks pass; otherwise
     * nothing opens.
     */
    public void selectAudio() {
        try {
            if (Utility.checkPermissionAudio(this)) {
                if (Utility.checkPermission(this)) {
                    final CharSequence[] items = {"Record Audio", "Choose from Gallery", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Select Option");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // Options are matched by their label text, so changing a label in
                            // items also requires changing the matching check here.
                            if (items[item].equals("Record Audio")) {
                                // While recording, the attach and send buttons are hidden and the
                                // mic button is shown, so a message cannot be sent until the
                                // recording is stopped with the mic button.
                                startRecording();
                                mChronometer.setVisibility(View.VISIBLE);
                                mMic_img.setVisibility(View.VISIBLE);
                                att_file.setVisibility(View.GONE);
                                lets_snd.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else if (items[item].equals("Choose from Gallery")) {

                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setType("audio/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // A gallery audio pick returns under RQS_RECORDING, which shares
                                // the video branch in onActivityResult.
                                startActivityForResult(Intent.createChooser(intent, "Select Audio"), RQS_RECORDING);
                            } else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectVideo() {
        try {
            // Only runs when the camera permission check passes.
            if (Utility.checkPermissioncamera(this)) {
                final CharSequence[] items = {"Record Video", "Choose Video from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Selct Option");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Record Video")) {
                            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality.
                            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(takeVideoIntent, REQUEST_VIDEO);
                            dialog.dismiss();
                        } else if (items[item].equals("Choose Video from Gallery")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, REQUEST_VIDEO_GALLERY);
                            dialog.dismiss();
                        } else if (items[item].equals("Cancel")) {
                            // Cancel also stops and releases any audio recording that is still
                            // open.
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

    /**
     * MediaRecorder calls must run in this order: source, output format, output file, encoder,
     * prepare, start. A different order throws IllegalStateException, which is reported here as
     * "Error starting recording: 1".
     */
    private void startRecording() {
        try {
            if (Utility.checkPermissionAudio(ComposeEmail_parent.this)) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                // getAudioFileName also sets audiofile and
                // selectedImagePath. If it returns null, Uri.parse throws, and the generic catch
                // at the end reports "Error starting recording: 2".
                Uri recordingUri = Uri.parse(getAudioFileName(ComposeEmail_parent.this));

                ParcelFileDescriptor pfd = null;
                // On Android 11 and later the recorder writes through a file descriptor opened for
                // writing on the MediaStore URI; earlier versions pass the plain path that
                // Uri.parse and getPath return unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pfd = getContentResolver().openFileDescriptor(recordingUri, "w");
                    if (pfd != null) {
                        // use mediaRecorder
                        mediaRecorder.setOutputFile(pfd.getFileDescriptor());
                    } else {
                        throw new IOException("Failed to open file descriptor.");
                    }
                } else {
                    // use mediaRecorder
                    mediaRecorder.setOutputFile(recordingUri.getPath());
                }

                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.prepare();
                // prepare hands the descriptor to the recorder, which keeps its own copy.
                if (pfd != null) {
                    pfd.close();
                }
                mediaRecorder.start();
                mChronometer.setBase(SystemClock.elapsedRealtime());  // Runs timer from now and counts up
                mChronometer.start();
                Toast.makeText(ComposeEmail_parent.this, "Recording started...", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Error -> 0", e.getMessage());
            Toast.makeText(ComposeEmail_parent.this, "Error starting recording:  0 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("Error -> 1 ", e.getMessage());
            Toast.makeText(ComposeEmail_parent.this, "Error starting recording:  1 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error -> 2", e.getMessage());
            Toast.makeText(ComposeEmail_parent.this, "Error starting recording:  2" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private String getAudioFileName(Context context) {
        // On Android 11 and later a MediaStore row is inserted under Music/AlleDor/Recording
        // and its content URI is returned. The file path for upload is read back from the row's
        // DATA column into selectedImagePath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues audioValues = new ContentValues();
            // The name uses the current time in milliseconds, so each recording gets its own file
            // name.
            audioValues.put(MediaStore.Audio.Media.DISPLAY_NAME, "Recording_" + System.currentTimeMillis() + ".mp4");
            audioValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp4");
            audioValues.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/AlleDor/Recording");

            ContentResolver resolver = context.getContentResolver();
            Uri audioUri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioValues);


            if (audioUri == null) {
                // A failed MediaStore insert returns null, which makes recording fail in
                // startRecording's generic catch.
                return null;
            }
            audiofile = audioUri.toString();
            Log.e("AudioFile", "   -- 0 > : " + audiofile);
            // If getPath returns null, new File throws, which also ends in startRecording's
            // generic catch.
            selectedImagePath = new File(getPath(audioUri)).toString();
            Log.e("selectedImagePath", "   -- fromfile > : " + selectedImagePath);

        } else {
            // Before Android 11 the folder is created under external storage and a plain absolute
            // path is returned. Example: ".../AlleDor/Recording/Recording_1700000000000.mp4".
            File mediaDir = new File(Environment.getExternalStorageDirectory().getPath(), "AlleDor/Recording");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            audiofile = mediaDir.getAbsolutePath() + "/Recording_" + System.currentTimeMillis() + ".mp4";
            selectedImagePath = audiofile;
            Log.e("AudioFile", "   -- 1 > : " + audiofile);

        }
        return audiofile;
    }

    /**
     * Reads the DATA column of the first row of the URI's query. It returns null only when the
     * query gives no cursor; with no rows, getString throws, and the caller must catch it.
     */
    public String getPath(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * stop throws a RuntimeException when nothing was recorded yet, for example right after start;
     * it is caught so that release still runs and the recorder is cleared.
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "Recording stopped before any data was written", e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * The constructor runs on the calling main thread, so it can reset the static lists and show
     * pBar. doInBackground only fetches the text, and onPostExecute parses it back on the main
     * thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        Connection con;
        String result = "";

        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listSubject = new ArrayList<>();
            listUID = new ArrayList<>();
            listUserID = new ArrayList<>();
            listUserType = new ArrayList<>();
            listUsername = new ArrayList<>();
            pBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Without a connection service the result stays empty, and nothing is parsed.
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println(result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // An empty response leaves the lists empty. A JSONException ends the loop at the
            // failing row; rows already added stay in the lists.
            if (result.length() != 0 && result != null) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    for (int j = 0; j < jArray.length(); j++) {
                        JSONObject jObject = jArray.getJSONObject(j);
                        listSubject.add(jObject.getString("Subject"));
                        listUID.add(jObject.getString("UID"));
                        listUserID.add(jObject.getString("UserID"));
                        listUserType.add(jObject.getString("UserType"));
                        listUsername.add(jObject.getString("Username"));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The progress bar is hidden on every path, whether parsing succeeded, failed or was
            // skipped.
            pBar.setVisibility(View.GONE);
            super.onPostExecute(result1);

        }


    }

}
