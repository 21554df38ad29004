/*
 * Shows one message thread and lets the user reply with text and attachments. onCreate reads the
 * thread's ids from the launching Intent and starts AsyncTaskRoadies, which fetches the thread
 * from jGetInboxDetails. init then binds the views, colours the header by Singlton's UserTypeID
 * and wires the buttons. Attachments come from the bottom sheet, the audio recorder, the e-note
 * popup or the system pickers; onActivityResult or get_enotescheckedList stores each file in
 * selectedImagePath and previews it through mselected_list. Sending posts the text to jgetsendmsg1
 * first, and only once the server returns a message id are the files uploaded against that id and
 * the thread reloaded.
 */
package com.alledor.entab.commanfiles_Internalmsg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.parent.message_parent.Inbox_parent;
import com.alledor.entab.parent.message_parent.ReceivedMsg_Fragment;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalActivities.Messagedetails;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.UploadAttachment;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.staff_module.staffDashboard.StaffDashboardActivity;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the attachment icon alone; every other control gets its own
 * anonymous listener in init or poppupAttachment.
 */
public class Discussion_Comments_new extends Activity implements View.OnClickListener {

    /**
     * Shows the fetched thread. It is hidden when the thread comes back empty, and tvStatusMsg is
     * shown in its place.
     */
    private ListView msg_listview;
    String Extension;
    protected PrevousMsg_Adapter strengthAdapter;
    /**
     * Each AsyncTaskRoadies constructor replaces this with a fresh list, and its onPostExecute
     * fills it; the adapter built there holds this same list.
     */
    private ArrayList<Messagedetails> lstmessagedetails;
    Messagedetails objMsg;
    private TextView count_message;
    private UtilInterface utilObj;
    /**
     * Both come from the launching Intent. TOUID is part of the fetch URL and is also the
     * recipient of every reply.
     */
    String TOUID,StudEMP;
    ProgressDialog dialog;
    /**
     * Static flag taken from the Intent's flag extra. When it equals true, ignoring case, the
     * fetch shows a spinner; onPostExecute sets it to false, so reloads after sending run without
     * one.
     */
    public static String flagvalue;
    private ImageView tvStatusMsg;
    LinearLayout rply;
    private static final String TAG = "Discussion_Comments_new";
    ImageView snd;
    String fa;
    EditText etReply;
    /**
     * Path of the latest chosen attachment, with an empty string meaning nothing is attached. The
     * send handler and sendMsg test its extension to choose how to upload.
     */
    String selectedImagePath = "";
    UploadAttachment objUploadAttach = new UploadAttachment();
    /**
     * Sent as the Attachment field of each message. It is reset to "0" when a chosen file is over
     * its size limit, and sendMsg overwrites it with the bare name of each file it uploads.
     */
    String filename = "0";
    String audiofile = "";
    LinearLayout forward_layout;
    TextView forward_msg_txt;
    /**
     * Request codes for startActivityForResult. onActivityResult tells the pickers apart by these
     * values, so they must stay distinct from each other and from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    int SELECT_PDF_DIALOG = 2;
    int OPENDOC = 3;
    private ImageView att_file;
    private ImageView mMic_img;
    String sID;
    String savedValue = "";
    private Chronometer mChronometer;
    /**
     * Shares the value 1 with COMBINED_PERMISSIONS_REQUEST_CODE without clashing, because
     * permission results and activity results arrive through different callbacks.
     */
    int PICK_IMAGE_MULTIPLE = 1;
    /**
     * Bitmaps of picked files. It is cleared after images are uploaded and replaced when a new
     * image pick begins.
     */
    ArrayList<Bitmap> btarray = new ArrayList<Bitmap>();
    String imageEncoded;
    StringBuffer selectedNotes = new StringBuffer();
    List<String> imagesEncodedList;
    /**
     * Attachments shown in the preview strip. sendMsg walks this list to upload every image, while
     * the other file types are uploaded from selectedImagePath alone.
     */
    ArrayList<SelectImageBean> mselected_list;
    private SelectImageAdaper mImageAdaper;
    RecyclerView mRecyclerView;
    byte[] byteArray;
    public static final int COMBINED_PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Static list of stored drawings from DBHelper.getAllDraw. Its positions line up with
     * EnotetAdapter.mCheckStatesenote when checked notes are collected.
     */
    public static List<DrawingListArray> alldata;
    PopupWindow ppwndw;
    private EnotetAdapter enotesUploadListAdapter;
    String enoteslist_recognization;
    DBHelper Squlite;
    ListView listView;
    Bitmap bitmap_enote;
    String hashcode;
    String DDID;
    LinearLayout attached_pdf, attached_img, attached_doc, attached_enotes;
    LinearLayout audio_Recording, vidoRecording;
    BottomSheetDialog dialogBottom;
    LinearLayout voice_Recording;
    Typeface typeface6;
    LinearLayout parent_layout;
    RelativeLayout relative_main_layout;
    /**
     * Request codes 4 to 7 cover the audio picker, the camera, the video gallery and the sheet's
     * audio option.
     */
    private int RQS_RECORDING = 4;
    private int REQUEST_VIDEO = 5;
    private int REQUEST_VIDEO_GALLERY = 6;
    private int AUDIO_REQUEST=7;
    /**
     * Non-null only while a recording is in progress. stopRecording and onDestroy release it and
     * set it back to null.
     */
    private MediaRecorder mediaRecorder = null;
    /**
     * Created on the first send and reused for later sends; it is stopped in onDestroy.
     */
    private RequestQueue requestQueue;


    /**
     * The extras must be read before loadConversation, because the fetch URL is built from TOUID
     * and sid. init runs after the fetch has started, which still works:
     * AsyncTaskRoadies.onPostExecute is the first step that touches the list views, and it is
     * posted to the main thread, so it runs only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        relative_main_layout = findViewById(R.id.relative_main_layout);
        mselected_list = new ArrayList<>();
        // Keeps the keyboard closed when the thread opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);


        Intent intent = getIntent();
        if (intent != null) {
            StudEMP = intent.getStringExtra("StudEmp");
            TOUID=intent.getStringExtra("TOUID");
            fa = intent.getStringExtra("sender");
            flagvalue=intent.getStringExtra("flag");
            sID=intent.getStringExtra("sid");
        }

        loadConversation();
        init();
        // Opens the local drawing store that showEnotesList reads later; the loop below only logs
        // each stored drawing.
        Squlite = new DBHelper(this);
        alldata = new ArrayList<>();

        Log.d("Reading: ", "Reading all data.." + Squlite.getAllDraw().size());
        for (DrawingListArray card : Squlite.getAllDraw()) {
            Log.d("value: ", "Id: " + card.getId() + " ,values: " + card.getTittle() + card.getArraybite());
        }

    }

    /**
     * Builds the URL as BaseUrl + jGetInboxDetails/UID/TOUID/sid/hash, where the hash is
     * utilObj.encrypt applied to the three ids joined by "|". For example, UID 12, TOUID 34 and
     * sid 56 give the input "12|34|56". No request is made while logintoken is null, and without a
     * network connection only the alert appears. The method runs again after each successful send
     * to refresh the list.
     */
    private void loadConversation() {
        if (Singlton.getInstance().logintoken != null) {

            String randomNum = Singlton.getInstance().UID + "|" + TOUID + "|" + sID;
            String hashcode = utilObj.encrypt(randomNum);

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetInboxDetails/" + Singlton.getInstance().UID + "/" + TOUID + "/" + sID + "/" + hashcode;

            Log.e("show", "Discussion_Comments_new =============> " + url);

            if (utilObj.checkingNetworkConncetion(getApplication()) == 1) {
                new AsyncTaskRoadies(url).execute();
            } else {
                utilObj.intenetAlert(getApplication());
            }
        }
    }

    /**
     * Binds the thread screen's views and decides whether replying is allowed. It also styles the
     * header for the user type, wires the home, back, send and stop-recording controls, and sets
     * up the horizontal preview strip.
     */
    private void init() {

        mChronometer = findViewById(R.id.chronometer);

        mMic_img = findViewById(R.id.mic_img);
        Typeface kaushan = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface sendFont = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");


        TextView btnBack = findViewById(R.id.btnback);
        Typeface kaushan_back = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnBack.setTypeface(kaushan_back);

        TextView btnhome = findViewById(R.id.btnHome);
        btnhome.setTypeface(kaushan);


        TextView tvWelcome = findViewById(R.id.tvWelcome);
        final TextView tvTittle = findViewById(R.id.tvtittle);

        count_message = findViewById(R.id.count_message);
        msg_listview = findViewById(R.id.lst_vw_);

        tvStatusMsg = findViewById(R.id.tvStatusMsg);
        rply = findViewById(R.id.rply);
        snd = findViewById(R.id.snd);
        final TextView tvSend = findViewById(R.id.icon);
        final RelativeLayout tppr = findViewById(R.id.tppr);

        att_file = findViewById(R.id.fileattache_txt);
        att_file.setOnClickListener(this);


        tppr.setVisibility(View.VISIBLE);

        tvSend.setTypeface(sendFont);
        etReply = findViewById(R.id.pssst);
        // Dropping focus keeps the reply box from opening the keyboard on entry, matching the
        // hidden soft-input mode set in onCreate.
        etReply.clearFocus();


        // Reply bar visibility follows the compose flags on ReceivedMsg_Fragment and
        // ReceivedFragment: N hides it, Y shows it, and null or any other value leaves the layout
        // default. The second check runs last, so compose_PM decides when both are set.
        if (ReceivedMsg_Fragment.compose_PS != null) {
            Log.d("checkstaff", ReceivedMsg_Fragment.compose_PS);
            if (ReceivedMsg_Fragment.compose_PS.equalsIgnoreCase("N")) {
                rply.setVisibility(View.GONE);
            } else if (ReceivedMsg_Fragment.compose_PS.equalsIgnoreCase("Y")) {
                rply.setVisibility(View.VISIBLE);
            }
        }


        if (ReceivedFragment.compose_PM != null) {
            if (ReceivedFragment.compose_PM.equalsIgnoreCase("N")) {
                rply.setVisibility(View.GONE);
            } else if (ReceivedFragment.compose_PM.equalsIgnoreCase("Y")) {
                rply.setVisibility(View.VISIBLE);
            }
        }

        relative_main_layout = findViewById(R.id.relative_main_layout);

        // Header and status bar colours depend on UserTypeID. Types 3, 7 and 4 each get their own
        // scheme, and every other value gets the last one. Type 7 also moves the sender name from
        // tvWelcome into tvTittle and hides the send label. The status bar colour is set only on
        // Lollipop and later, where Window.setStatusBarColor exists.
        if (Singlton.getInstance().UserTypeID == 3) {
            tppr.setBackgroundColor(Color.parseColor("#018740"));
            btnhome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.WHITE);
            tvWelcome.setText(fa);
            relative_main_layout.setBackgroundColor(Color.WHITE);
            tvSend.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            }
        } else if (Singlton.getInstance().UserTypeID == 7) {
            tppr.setBackgroundResource(R.drawable.header_prin_student);
            btnhome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.WHITE);
            tvWelcome.setText(fa);
            tvWelcome.setVisibility(View.GONE);
            tvSend.setVisibility(View.GONE);
            tvTittle.setText(fa);
            tvTittle.setVisibility(View.VISIBLE);
            tvSend.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.principal_statusbar));
            }
        } else if (Singlton.getInstance().UserTypeID == 4) {
            tppr.setBackgroundColor(Color.parseColor("#dfc75d"));
            btnhome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.WHITE);
            tvWelcome.setText(fa);
            tvSend.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
            }
        } else {
            tppr.setBackgroundColor(Color.parseColor("#35719E"));
            btnhome.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.WHITE);
            tvWelcome.setText(fa);
            tvSend.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }

        }


        // Home opens the main page for the user type. Types 3, 1 and 7 have their own pages, and
        // every other type falls to ManagementMainPage. Each branch finishes this activity, so the
        // thread is not left on the back stack.
        btnhome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Result code 11111 is set before leaving, so a caller that started this screen
                // for a result receives it.
                setResult(11111);
                if (Singlton.getInstance().UserTypeID == 3) {

                    Intent in_error = new Intent(Discussion_Comments_new.this, Parent_MainPage.class);
                    startActivity(in_error);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();
                } else if (Singlton.getInstance().UserTypeID == 1) {
                    Intent mainIntent = new Intent(Discussion_Comments_new.this, Staff_Mainpage.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();

                } else if (Singlton.getInstance().UserTypeID == 7) {
                    Intent mainIntent = new Intent(Discussion_Comments_new.this, PrincipalMainPage.class);
                    mainIntent.putExtra("Y", "y");
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();
                } else {
                    Intent mainIntent = new Intent(Discussion_Comments_new.this, ManagementMainPage.class);
                    mainIntent.putExtra("Z", "Z");
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();
                }


            }
        });

        // Back uses the same type-to-screen mapping as onBackPressed, but first sets result code
        // 11111, as the home button does.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(11111);
                if (Singlton.getInstance().UserTypeID == 3) {
                    Intent mainIntent = new Intent(Discussion_Comments_new.this, Inbox_parent.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();

                } else if (Singlton.getInstance().UserTypeID == 1) {

                    Intent mainIntent = new Intent(Discussion_Comments_new.this, Inbox_staff.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();

                } else if (Singlton.getInstance().UserTypeID == 7) {
                    Intent mainIntent = new Intent(Discussion_Comments_new.this, PrincipalMainPage.class);
                    mainIntent.putExtra("Y", "y");
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();

                } else {

                    Intent mainIntent = new Intent(Discussion_Comments_new.this, ManagementMainPage.class);
                    mainIntent.putExtra("Z", "Z");
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                    finish();
                }
            }
        });

        // The text is escaped before sending: each double quote becomes \" and each newline
        // becomes <br>, and then Util.encodeDescription is applied. For example, Hi "A", a
        // newline, then bye becomes Hi \"A\"<br>bye before encoding. Empty text with no attachment
        // only shows a toast.
        snd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Singlton.getInstance().logintoken != null) {

                    System.out.println("msgContent==36001=    " + etReply.getText().toString().replace("\"", "\\\""));
                    msg = Util.encodeDescription(etReply.getText().toString().replace("\"", "\\\"").replaceAll("\n", "<br>"));
                    // msg holds Util.encodeDescription's output, so the emptiness test applies to
                    // the encoded text.
                    if (selectedImagePath.isEmpty() && msg.isEmpty()) {
                        Toast.makeText(Discussion_Comments_new.this, "Please write somthing", Toast.LENGTH_SHORT).show();
                    } else {
                        // All three branches make the same sendMsg call; the only difference is
                        // that empty text with an attachment is sent as the word Attachment.
                        // Spaces in the recipient become %20, the subject is empty, and filename
                        // supplies the Attachment field.
                        if (selectedImagePath != null && msg.isEmpty()) {
                            msg = "Attachment";
                            sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID), TOUID.replaceAll(" ", "%20"), "", msg, filename, sID);
                        } else if (selectedImagePath.isEmpty() && msg != null) {
                            sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID), TOUID.replaceAll(" ", "%20"), "", msg, filename, sID);
                        } else if (selectedImagePath != null && msg != null) {
                            sendMsg(String.valueOf(Singlton.getInstance().AcaStart), String.valueOf(Singlton.getInstance().UID), TOUID.replaceAll(" ", "%20"), "", msg, filename, sID);
                        }
                    }

                } else {
                    ApplicationUtils.alertSessionExpire(Discussion_Comments_new.this);
                }
                // Whatever the outcome, the recording controls are reset: the attach icon returns
                // and the timer and stop icon are hidden. Only the timer stops here; stopping the
                // MediaRecorder itself is left to stopRecording.
                att_file.setVisibility(View.VISIBLE);
                mChronometer.setVisibility(View.GONE);
                mMic_img.setVisibility(View.GONE);
                mChronometer.stop();


            }

        });
        // The stop icon shown during recording ends it. The .m4a path already stored in
        // selectedImagePath is kept, and the send button hidden when recording began comes back.
        mMic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                mChronometer.stop();
                snd.setVisibility(View.VISIBLE);
            }
        });


        // Preview strip for chosen attachments. It is horizontal with reverseLayout true, so item
        // 0 sits at the end side, which is the right in a left-to-right layout.
        mRecyclerView = findViewById(R.id.selectimages_recy);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);

        mRecyclerView.setAdapter(mImageAdaper);


    }

    /**
     * Holds the last text handed to sendMsg; the send handler overwrites it on each tap.
     */
    String msg = "Attachment";
    String pic_directory = "/AlleDor /";

    /**
     * Posts one message as a JSON body to jgetsendmsg1. When the Result is Saved Successfully, it
     * uploads the chosen files against the id returned in Value. The progress dialog shown here is
     * hidden in every response path: success, a server message, a JSON parse failure and a Volley
     * error. On any other Result the server's text is shown and the selection is kept, so the user
     * can send again.
     */
    private void sendMsg(String acastart, String uid, String touid, String subject, String content, String attachment, String studid) {


        utilObj.showProgressDialog(Discussion_Comments_new.this, "Please wait ...");

        JSONArray array = new JSONArray();
        JSONObject sharefriendJson = new JSONObject();
        try {
            // The body carries the keys AcaStart, FromUID, TOUID, Subject, Content, Attachment and
            // StudID; StudID is filled from the thread's sid.
            sharefriendJson.put("AcaStart", acastart);
            sharefriendJson.put("FromUID", uid);
            sharefriendJson.put("TOUID", touid);
            sharefriendJson.put("Subject", subject);
            sharefriendJson.put("Content", content);
            sharefriendJson.put("Attachment", attachment);
            sharefriendJson.put("StudID", studid);
            array.put(sharefriendJson);
            Log.d("TAG", "studentselected: " + array);
            Log.d("TAG", "sharefriendJson: " + sharefriendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String BaseUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetsendmsg1";
        StringRequest request = new StringRequest(Request.Method.POST, BaseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String products) {

                Log.d("Response_for_server", products);

                try {
                    JSONObject jObject = new JSONObject(products);
                    // The response must be a JSON object with Result and Value. A missing key
                    // throws JSONException, and the catch below reports Message not sent.
                    final String Result = jObject.getString("Result");

                    // Value is kept in savedValue and passed to each UploadAttachment1 call, which
                    // ties the uploaded files to the saved message.
                    savedValue = jObject.getString("Value");

                    if (Result.equalsIgnoreCase("Saved Successfully")) {

                        // The upload route depends on which extension appears anywhere in
                        // selectedImagePath. With .jpg, .jpeg or .png, every item in
                        // mselected_list is uploaded. With .pdf, .doc (this also matches .docx),
                        // .mp3, .mp4 or .m4a, only that one path is uploaded, with index 0. A path
                        // containing none of these is not uploaded.
                        if (selectedImagePath != null && !selectedImagePath.isEmpty()) {
                            if (selectedImagePath.contains(".jpg") || selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".png")) {

                                for (int i = 0; mselected_list.size() > i; i++) {

                                    selectedImagePath = mselected_list.get(i).getaImageURl();
                                    // The file name is the text after the last slash, and
                                    // Extension is the text from the last dot. For example,
                                    // /storage/pics/IMG_7.jpg gives IMG_7.jpg and .jpg.
                                    filename = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                                    Extension = filename.substring(filename.lastIndexOf("."));

                                    // Each image gets its loop index as the first argument, so the
                                    // files of one message are numbered 0, 1, 2 and so on.
                                    objUploadAttach.UploadAttachment1(i, Extension, savedValue, selectedImagePath, "jfileuploadMessage1");
                                }

                                // Clearing the images and the selection here keeps the next
                                // message from sending the same pictures again.
                                btarray.clear();
                                etReply.setText("");
                                selectedImagePath = "";

                                mselected_list.clear();

                            } else if (selectedImagePath.contains(".pdf") || selectedImagePath.contains(".doc") ||
                                    selectedImagePath.contains(".mp3") ||
                                    selectedImagePath.contains(".mp4") ||
                                    selectedImagePath.contains(".m4a")) {

                                filename = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                                Extension = filename.substring(filename.lastIndexOf("."));

                                objUploadAttach.UploadAttachment1(0, Extension, savedValue, selectedImagePath, "jfileuploadMessage1");
                                selectedImagePath = "";
                                etReply.setText("");
                            }
                        }


                        // The reload replaces lstmessagedetails and builds a new adapter, so the
                        // sent message appears once the fetch completes.
                        loadConversation();
                        if (strengthAdapter != null) {
                            strengthAdapter.notifyDataSetChanged();
                        }
                        etReply.setText("");
                        Toast.makeText(getApplicationContext(), "Message sent successfully", Toast.LENGTH_SHORT).show();
                        selectedImagePath = "";
                        etReply.invalidate();
                        // Hides the preview strip. mselected_list itself is cleared only in the
                        // image branch above.
                        mRecyclerView.setVisibility(View.GONE);

                        utilObj.hideProgressDialog();
                    } else {
                        utilObj.hideProgressDialog();
                        Toast.makeText(getApplicationContext(), Result, Toast.LENGTH_SHORT).show();
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                    utilObj.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError vError) {
                utilObj.hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
                if (vError instanceof NoConnectionError) {

                }
            }
        }) {

            // Returns an empty map. The request content comes from getBody, which Volley sends in
            // place of encoded params when getBody is overridden.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            // Sends the JSON object's text as the body, encoded with the platform default charset
            // by String.getBytes().
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = sharefriendJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }

        };
        // Uses Volley's default retry count and backoff multiplier, with the initial timeout
        // argument set to 0.
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created once and reused for later sends.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);

    }


    /**
     * Replaces the default back behaviour. Type 3 goes to Inbox_parent, 1 to Inbox_staff, 7 to
     * PrincipalMainPage and every other type to ManagementMainPage, and then the activity
     * finishes. Unlike the on-screen back button, this sets no result code.
     */
    @Override
    public void onBackPressed() {
        if (Singlton.getInstance().UserTypeID == 3) {
            Intent mainIntent = new Intent(Discussion_Comments_new.this,Inbox_parent.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            finish();

        } else if (Singlton.getInstance().UserTypeID == 1) {
            Intent mainIntent = new Intent(Discussion_Comments_new.this,Inbox_staff.class);
            startActivity(mainIntent);
            overridePendingTransition(R.anim.pull_in,R.anim.pull_out);
            finish();

        } else if (Singlton.getInstance().UserTypeID == 7) {
            Intent mainIntent = new Intent(Discussion_Comments_new.this, PrincipalMainPage.class);
            mainIntent.putExtra("Y", "y");
            startActivity(mainIntent);
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            finish();

        } else {

            Intent mainIntent = new Intent(Discussion_Comments_new.this, ManagementMainPage.class);
            mainIntent.putExtra("Z", "Z");
            startActivity(mainIntent);
            overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            finish();
        }

    }

    /**
     * Fetches the thread for one URL. The constructor picks the request service and resets
     * lstmessagedetails on the main thread, doInBackground runs the blocking
     * Connection.connectionResult call, and onPostExecute parses and shows the result on the main
     * thread. A new instance is made for each load.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {

        Connection con;
        String url;
        String result = "";


        public AsyncTaskRoadies(String url) {
            this.url = url;
            // If the factory hands back null, doInBackground skips the call and result stays an
            // empty string.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            lstmessagedetails = new ArrayList<Messagedetails>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner appears only when flagvalue equals true, ignoring case.
            if (flagvalue.equalsIgnoreCase("true")){
                 dialog = new ProgressDialog(new ContextThemeWrapper(Discussion_Comments_new.this, android.R.style.Theme_DeviceDefault));
                dialog.setCancelable(true);
                dialog.setMessage("Loading...");
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {

                result = con.connectionResult(url);
            }

            // The list is cleared here as well as being fresh from the constructor, so it is empty
            // before onPostExecute fills it.
            if (lstmessagedetails != null) {

                lstmessagedetails.clear();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result1) {
            // the dialog only exists when the first load was flagged to show it
            if (dialog != null) {
                dialog.dismiss();
            }
                // Later loads, such as the refresh after sending, no longer show the spinner.
                flagvalue="false";
            // An empty response leaves the screen as it was. A non-empty one is parsed as a JSON
            // array of message objects, and each element becomes one Messagedetails.
            if (result.length() != 0) {
                try {
                    JSONArray json = new JSONArray(result);

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject message = (JSONObject) json.get(i);

                        objMsg = new Messagedetails();
                        // Date, FromUid, Content, ToUID, Sender, Subject, ImageUrl, Attachment and
                        // Status are all read, with Attachment kept as a JSONArray. A missing key
                        // throws, which ends the loop, but messages read before the error are
                        // still shown.
                        objMsg.setMsgDate(message.getString("Date"));
                        objMsg.setFromuid(message.getString("FromUid"));
                        objMsg.setMsg(message.getString("Content"));
                        objMsg.setToid(message.getString("ToUID"));
                        objMsg.setSender(message.getString("Sender"));
                        objMsg.setSubject(message.getString("Subject"));
                        objMsg.setImgurl(message.getString("ImageUrl"));
                        objMsg.setAssignmt(message.getJSONArray("Attachment"));
                        objMsg.setMsgSatus(message.getString("Status"));

                        lstmessagedetails.add(objMsg);

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                // If any message was parsed, the list is shown with a new adapter. If none was,
                // tvStatusMsg is shown instead, for example when the server returns [].
                if (lstmessagedetails != null && lstmessagedetails.size() != 0 && lstmessagedetails.get(0) != null) {
                    msg_listview.setVisibility(View.VISIBLE);
                    strengthAdapter = new PrevousMsg_Adapter(Discussion_Comments_new.this, lstmessagedetails);
                    msg_listview.setAdapter(strengthAdapter);
                    strengthAdapter.notifyDataSetChanged();
                    tvStatusMsg.setVisibility(View.GONE);

                } else {

                    tvStatusMsg.setVisibility(View.VISIBLE);

                    msg_listview.setVisibility(View.GONE);

                }
            }

            super.onPostExecute(result1);
        }
    }

    /**
     * Collects the permissions not yet held: audio recording, plus write and read storage when
     * Utility.checkPermission fails. If any is missing, it only requests them with code 1 and does
     * not open the dialog in this call. With all of them granted, it shows the record-or-pick
     * options.
     */
    public void selectAudio() {

        try {

            final List<String> permissionsList = new ArrayList<>();
            if (!Utility.checkPermissionAudio(Discussion_Comments_new.this))
                permissionsList.add(Manifest.permission.RECORD_AUDIO);

            if (!Utility.checkPermission(Discussion_Comments_new.this)) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(Discussion_Comments_new.this,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        COMBINED_PERMISSIONS_REQUEST_CODE);
            } else {
                showAudioOptionsDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Record Audio starts the recorder and swaps the attach and send buttons for the timer and the
     * stop icon. Choose from Gallery opens a single-audio picker whose result returns under
     * RQS_RECORDING.
     */
    private void showAudioOptionsDialog() {

        final CharSequence[] items = {"Record Audio", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Discussion_Comments_new.this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so renaming a label in items needs the
                // same change in these comparisons.
                if (items[item].equals("Record Audio")) {
                    startRecording();
                    mChronometer.setVisibility(View.VISIBLE);
                    mMic_img.setVisibility(View.VISIBLE);
                    att_file.setVisibility(View.GONE);
                    snd.setVisibility(View.GONE);
                    dialog.dismiss();

                } else if (items[item].equals("Choose from Gallery")) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Audio"), RQS_RECORDING);


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Offers camera recording or a gallery pick; both results return to onActivityResult under
     * REQUEST_VIDEO or REQUEST_VIDEO_GALLERY. Nothing is shown unless
     * Utility.checkPermissioncamera passes.
     */
    public void selectVideo() {
        try {
            if (Utility.checkPermissioncamera(Discussion_Comments_new.this)) {

                final CharSequence[] items = {"Record Video", "Choose Video from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Discussion_Comments_new.this);
                builder.setTitle("Selct Option");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Record Video")) {

                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // An EXTRA_VIDEO_QUALITY of 1 asks the camera app for high quality.
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, REQUEST_VIDEO);
                            dialog.dismiss();

                        } else if (items[item].equals("Choose Video from Gallery")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, REQUEST_VIDEO_GALLERY);
                            dialog.dismiss();


                        } else if (items[item].equals("Cancel")) {
                            // Cancel also stops any audio recording in progress; stopRecording
                            // does nothing when none is running.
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
     * Records microphone audio as AAC in an MPEG-4 container, writing to a new
     * Recording_<millis>.m4a file in the folder from createRecordingFolder. The path also goes
     * into selectedImagePath, so sending takes the .m4a upload branch. MediaRecorder needs its
     * source, format, output file and encoder set in this order before prepare and start. Nothing
     * happens without audio permission.
     */
    private void startRecording() {
        try {
            if (Utility.checkPermissionAudio(Discussion_Comments_new.this)) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                File file = createRecordingFolder();

                String fileName = "Recording_" + System.currentTimeMillis() + ".m4a";
                File recordingFile = new File(file, fileName);

                audiofile = recordingFile.getAbsolutePath();
                selectedImagePath = recordingFile.getAbsolutePath();
                mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.prepare();
                mediaRecorder.start();
                // The timer starts from the current moment, so it shows the length of the
                // recording.
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.start();

                // Update UI and notify user about recording
                Toast.makeText(Discussion_Comments_new.this, "Recording started...", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // The toast carries a code for each kind of failure: 0 for an IOException such as one
            // from prepare, 1 for IllegalStateException, and 2 for anything else.
            e.printStackTrace();
            Log.e("Error -> 0", e.getMessage());
            Toast.makeText(Discussion_Comments_new.this, "Error starting recording:  " + 0 + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("Error -> 1 ", e.getMessage());
            Toast.makeText(Discussion_Comments_new.this, "Error starting recording:  " + 1 + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error -> 2", e.getMessage());
            Toast.makeText(Discussion_Comments_new.this, "Error starting recording:  " + 2 + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the AudioRecording4 folder under the app-specific external Pictures directory,
     * creating it and any missing parent folders on first use.
     */
    private File createRecordingFolder() {
        // Create a directory for storing recordings
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/AudioRecording4");

        if (!file.exists()) {
            file.mkdirs();
            Log.w("DEBUG", "Created default directory.");
        }
        return file;
    }

    /**
     * Resolves a content Uri to a file path through the DATA column of the first row, and returns
     * null when the query gives no cursor. getColumnIndexOrThrow throws when the provider has no
     * such column.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }


    /**
     * MediaRecorder.stop throws a RuntimeException when it is called before any audio has been
     * captured. The exception is caught so that release still runs and mediaRecorder goes back to
     * null. Calling this with no recording in progress does nothing.
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Releases a recorder left running and stops the Volley queue before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The attachment icon is the only view registered with this listener; tapping it opens the
     * bottom sheet.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fileattache_txt) {
            poppupAttachment();
        }
    }


    /**
     * Builds a new bottom sheet on each call, with image, PDF, document, voice, video, audio and
     * e-note options. Each option launches its own picker or dialog and closes the sheet.
     */
    public void poppupAttachment() {
        dialogBottom = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.fragment_bottom_sheet, null);
        attached_img = view.findViewById(R.id.attachment_img);

        parent_layout = view.findViewById(R.id.sd);
        attached_enotes = view.findViewById(R.id.enotes_layout);

        // The e-notes option is configured only for user type 1. When
        // StaffDashboardActivity.enotes_check is the string true, the row's weight sum becomes 4
        // and the option is shown; otherwise it is hidden. For other types the layout default
        // stays.
        if (Singlton.getInstance().UserTypeID == 1) {
            if (StaffDashboardActivity.enotes_check != null) {
                if (StaffDashboardActivity.enotes_check == "true") {
                    Log.d("checkkk", "true");
                    parent_layout.setWeightSum(4);
                    attached_enotes.setVisibility(View.VISIBLE);
                } else {
                    Log.d("checkkk", "false");
                    attached_enotes.setVisibility(View.GONE);
                }

            }

        }

        attached_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(Discussion_Comments_new.this)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // Several images may be picked; onActivityResult sends each one through the
                    // crop screen.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
                    dialogBottom.dismiss();


                }
            }
        });
        attached_pdf = view.findViewById(R.id.atached_pdf);
        attached_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(Discussion_Comments_new.this)) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), SELECT_PDF_DIALOG);
                    dialogBottom.dismiss();


                }
            }
        });

        attached_doc = view.findViewById(R.id.attached_doc);
        attached_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mimeTypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"};
                if (Utility.checkPermission(Discussion_Comments_new.this)) {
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
        voice_Recording = view.findViewById(R.id.attached_voice);
        voice_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice option goes through the permission check in selectAudio, whereas the
                // audio option below opens its picker directly with AUDIO_REQUEST.
                selectAudio();
                dialogBottom.dismiss();
            }
        });
        vidoRecording = view.findViewById(R.id.attachemtn_video);
        vidoRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo();
                dialogBottom.dismiss();
            }
        });
        audio_Recording = view.findViewById(R.id.attachment_audio);
        audio_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Audio"), AUDIO_REQUEST);
                dialogBottom.dismiss();
            }
        });

        attached_enotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnotesList();
                dialogBottom.dismiss();

            }
        });

        dialogBottom.setContentView(view);
        // The behaviour is looked up from the sheet's parent view, which exists only after
        // setContentView has placed the view in the dialog.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        int mBehaviorPeekHeight = mBehavior.getPeekHeight();
        dialogBottom.show();

    }

    /**
     * Shows a centred popup that lists every drawing in the local store through EnotetAdapter. OK
     * adds the checked drawings as attachments, and Cancel just closes the popup.
     */
    public void showEnotesList() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.activity_enotes_uploading_list, null);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displaymetrics);

        ppwndw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = (ListView) popupView.findViewById(R.id.showeNoteList);
        Button btnno = (Button) popupView.findViewById(R.id.btn_No);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_Cancel);
        btnno.setText("OK");


        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);
        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        alldata.clear();

        // alldata now refers to a fresh list from the database rather than the one cleared above;
        // both the adapter and get_enotescheckedList read this list.
        alldata = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + alldata.size());
        for (DrawingListArray card : Squlite.getAllDraw()) {
            Log.d("value: ", "Id: " + card.getId() + " ,values: " + card.getTittle() + card.getArraybite());
        }
        enotesUploadListAdapter = new EnotetAdapter(Discussion_Comments_new.this, alldata);

        listView.setAdapter(enotesUploadListAdapter);
        enotesUploadListAdapter.notifyDataSetChanged();

        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                get_enotescheckedList();
                ppwndw.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });

    }

    /**
     * For each position checked in EnotetAdapter.mCheckStatesenote, decodes the stored image
     * bytes, saves and compresses them to a file, and appends the result to the preview strip.
     * Existing attachments are kept, so e-notes add to any images already chosen. Nothing happens
     * when the store had no drawings.
     */
    public void get_enotescheckedList() {

        if (alldata.size() != 0) {
            selectedNotes.setLength(0);
            for (int i = 0; i < alldata.size(); i++) {
                try {
                    if (EnotetAdapter.mCheckStatesenote.get(i)) {
                        byteArray = alldata.get(i).getArraybite();

                        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                        bitmap_enote = bmp;

                        // selectedImagePath ends up holding the last checked note's file, and that
                        // is the path sendMsg tests to choose the upload branch.
                        selectedImagePath = Util.compressedImage(this, Util.saveImage(this, bitmap_enote));
                        SelectImageBean mbeanImg = new SelectImageBean();
                        mbeanImg.setaImageURl(selectedImagePath);
                        mbeanImg.setBtMap(bitmap_enote);
                        mselected_list.add(mbeanImg);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);
                        mRecyclerView.setAdapter(mImageAdaper);


                    }

                } catch (Exception e) {
                    // A failure on one note shows a toast, and the loop moves on to the next
                    // position.
                    Log.e(TAG, "e-note not attached", e);
                    Toast.makeText(Discussion_Comments_new.this, "Could not attach e-note", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


    /**
     * Each request code stores the chosen file in selectedImagePath and, when the file is within
     * its size limit, adds a preview to mselected_list. Any exception in these branches is caught
     * and reported as Something went wrong. The attachment sheet is dismissed at the end, whatever
     * the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Image picks do not add previews directly: the single Uri, or each ClipData item, is
            // sent to the crop screen, and the crop result branch adds the previews. The selection
            // is cleared first, so a new pick replaces earlier attachments.
            if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == RESULT_OK && null != data) {
                // Get the Image from data

                mselected_list.clear();
                btarray = new ArrayList<>();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();
                if (data.getData() != null) {

                    Uri mImageUri = data.getData();

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // A negative index means the provider has no DATA column, and imageEncoded
                    // becomes null in that case.
                    imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    CropImage.activity(mImageUri)
                            .start(this);

                } else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();

                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            // Move to first row
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            imagesEncodedList.add(imageEncoded);
                            cursor.close();

                            // One crop screen is started for each picked image, and each result
                            // returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                            CropImage.activity(uri).start(this);

                        }
                    }
                }


            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                // Each cropped image is saved and compressed to a file and then size-checked.
                // Accepted crops are appended, so several picks accumulate in the strip.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);


                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    Bitmap profile_bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    // btarray receives the bitmap even when the file is later refused for size.
                    btarray.add(profile_bitmap);

                    selectedImagePath=Util.compressedImage(this,Util.saveImage(this, profile_bitmap));
                    File fileLength = new File(selectedImagePath);
                    if (fileLength.exists()) {
                        double kbSize =Double.parseDouble(String.valueOf(fileLength.length())) / 1024;
                        Log.e("kbSize===>>",String.valueOf(kbSize));
                        // The size is bytes divided by 1024. A 6,000,000-byte file gives about
                        // 5859 KB, which is at least 5 × 1024 = 5120, so it is refused and
                        // selectedImagePath and filename are reset.
                        if (kbSize >= 1024*5) {

                            Toast.makeText(Discussion_Comments_new.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();

                            selectedImagePath = "";
                            filename = "0";

                        } else {

                            SelectImageBean mbeanImg = new SelectImageBean();
                            mbeanImg.setaImageURl(selectedImagePath);
                            mbeanImg.setBtMap(profile_bitmap);
                            mselected_list.add(mbeanImg);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);

                        }
                    }
                }

            } else if ((requestCode == SELECT_PDF_DIALOG || requestCode == OPENDOC) && resultCode == RESULT_OK) {
                // A cancelled picker leaves the earlier selection as it was.
                selectedImagePath = "";
                // PDF or Word pick: the selection is replaced by this one file, with a limit of 10
                // × 1024 = 10240 KB.
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (data != null) {
                    Uri ImageUrl = data.getData();
                    Bitmap resultUri = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageUrl);
                    btarray.add(resultUri);
                    // Google Drive Uris are copied to external storage and the copy's path is
                    // used; other Uris are resolved through utilObj.getPath.
                    if (Util.isGoogleDrive(ImageUrl)) {
                        selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(this, ImageUrl));
                    } else {
                        selectedImagePath = utilObj.getPath(Discussion_Comments_new.this, ImageUrl);
                        Log.e("Filename", "onActivityResult: " + selectedImagePath);

                    }

                    // A path that does not exist is neither size-checked nor added, so
                    // selectedImagePath stays set but no preview appears.
                    File fileLength = new File(selectedImagePath);
                    if (fileLength.exists()) {
                        double kbSize = (Double.parseDouble(String.valueOf(fileLength.length())) / 1024);
                        if (kbSize >= 1024 * 10) {
                            Toast.makeText(Discussion_Comments_new.this, "Maximum size of 10 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";

                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean mbeanImg = new SelectImageBean();
                            mbeanImg.setaImageURl(selectedImagePath);
                            mbeanImg.setBtMap(resultUri);
                            mselected_list.add(mbeanImg);
                            mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }


                }
            } else if (requestCode == RQS_RECORDING && resultCode == RESULT_OK) {
                // Audio picked from the voice dialog replaces the selection, with the same 5 MB
                // limit as images.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (data != null) {
                    Uri ImageUrl = data.getData();
                    Bitmap resultUri = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageUrl);
                    selectedImagePath = utilObj.getPath(Discussion_Comments_new.this, ImageUrl);

                    File fileLength = new File(selectedImagePath);
                    if (fileLength.exists()) {
                        double kbSize = (Double.parseDouble(String.valueOf(fileLength.length())) / 1024);
                        if (kbSize >= 1024 * 5) {
                            Toast.makeText(Discussion_Comments_new.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";

                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean mbeanImg = new SelectImageBean();
                            mbeanImg.setaImageURl(selectedImagePath);
                            mbeanImg.setBtMap(resultUri);
                            mselected_list.add(mbeanImg);
                            mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }


                }
            } else if (requestCode == REQUEST_VIDEO || requestCode == REQUEST_VIDEO_GALLERY) {
                // Camera or gallery video replaces the selection with no size check. The preview
                // is a MINI_KIND thumbnail made from the file.
                if (resultCode == RESULT_OK && data != null) {
                    mselected_list.clear();
                    selectedImagePath = utilObj.getPath(Discussion_Comments_new.this, data.getData());
                    File fileLength = new File(selectedImagePath);
                    if (fileLength.exists()) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        SelectImageBean mbeanImg = new SelectImageBean();
                        mbeanImg.setaImageURl(selectedImagePath);
                        mbeanImg.setBtMap(ThumbnailUtils.createVideoThumbnail(selectedImagePath, MediaStore.Images.Thumbnails.MINI_KIND));
                        mselected_list.add(mbeanImg);
                        mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);
                        mRecyclerView.setAdapter(mImageAdaper);
                    }
                }
            }  else if (requestCode == AUDIO_REQUEST && resultCode == RESULT_OK) {
                // Audio from the sheet's audio option gets the same handling and 5 MB limit as the
                // RQS_RECORDING branch.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (data != null) {
                    Uri ImageUrl = data.getData();
                    Bitmap resultUri = MediaStore.Images.Media.getBitmap(this.getContentResolver(), ImageUrl);
                    selectedImagePath = utilObj.getPath(Discussion_Comments_new.this, ImageUrl);

                    File fileLength = new File(selectedImagePath);
                    if (fileLength.exists()) {
                        double kbSize = (Double.parseDouble(String.valueOf(fileLength.length())) / 1024);
                        if (kbSize >= 1024 * 5) {
                            Toast.makeText(Discussion_Comments_new.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";

                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean mbeanImg = new SelectImageBean();
                            mbeanImg.setaImageURl(selectedImagePath);
                            mbeanImg.setBtMap(resultUri);
                            mselected_list.add(mbeanImg);
                            mImageAdaper = new SelectImageAdaper(Discussion_Comments_new.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }


                }
            }


        } catch (Exception e) {

            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();


        }
        // super runs after the handling above, and then the attachment sheet is closed.
        super.onActivityResult(requestCode, resultCode, data);
        dialogBottom.dismiss();

    }
}
