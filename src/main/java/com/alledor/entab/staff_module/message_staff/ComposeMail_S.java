/*
 * A compose-message screen for staff and principal users. onCreate reads the launch extras and,
 * unless FLAG is set, clears the static recipient lists of the picker screens. initialize_view
 * then binds the views and starts background loads of groups, staff recipients and class-sections.
 * Recipients come back from UserType_staff through its static sentMailModelArrayList, which
 * onResume joins into the To field. Attachments chosen from the bottom sheet arrive in
 * onActivityResult and fill mselected_list and selectedImagePath. The send icon turns the form
 * into a JSON array through get_json_data and posts it with MailSubmitAsync, which uploads
 * attachments against the message ID the server returns.
 */
package com.alledor.entab.staff_module.message_staff;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.SelectImageAdaper;
import com.alledor.entab.commanfiles_Internalmsg.Discussion_Comments_new;
import com.alledor.entab.commanfiles_Internalmsg.EnotetAdapter;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.new_dashboard.AdminFragment;
import com.alledor.entab.new_dashboard.ClassSectionModel;
import com.alledor.entab.new_dashboard.ComposeMailAdapter;
import com.alledor.entab.new_dashboard.ComposeMailModel;
import com.alledor.entab.new_dashboard.EmployeeFragment;
import com.alledor.entab.new_dashboard.MailModel;
import com.alledor.entab.new_dashboard.StudentFragment;
import com.alledor.entab.parent.message_parent.ReceivedMsg_Fragment;
import com.alledor.entab.parent.parentActivities.ParentFragment;
import com.alledor.entab.principal_Module.principalActivities.UserTypeActivity;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.UploadAttachment;
import com.alledor.entab.staff_module.staffDashboard.StaffDashboardActivity;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the attach icon, recipient picker, home, back and mic views registered with
 * this; every other view gets its own anonymous listener.
 */
public class ComposeMail_S extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "ComposeMail_S";
    /**
     * Static e-note list read from the local drawing database; showEnotesList replaces it, and its
     * positions line up with EnotetAdapter.mCheckStatesenote when checked notes are turned into
     * attachments.
     */
    public static List<DrawingListArray> alldata;
    /**
     * Staff recipients parsed by AsyncTaskHelperGrpToDetails; it is cleared when that task is
     * constructed and handed to UserType_staff as the "ADMIN" extra.
     */
    public static ArrayList<MailModel> mailModelist = new ArrayList<>();
    /**
     * Taken from the "FLAG" extra; when true, onCreate keeps the picker screens' shared lists, the
     * group frame starts hidden, and onResume reloads groups once picked recipients exist.
     */
    public boolean isFlag = false;
    public UtilInterface utilObj;
    /**
     * Request code passed to requestPermissions when selectAudio finds recording or storage
     * permission missing.
     */
    public static final int COMBINED_PERMISSIONS_REQUEST_CODE = 1;
    ImageView sent_image;
    ListView group_item;
    /**
     * Cleared in onCreate, then each AsyncTaskHelpergrpList constructor appends a " Select Group "
     * name and a matching "0" ID, so the two lists grow in step.
     */
    ArrayList<String> grp_ID = new ArrayList<>();
    ArrayList<String> grp_name = new ArrayList<>();
    String pic_directory = "/AlleDor /";
    TextView txthome, txtIcon, txtBack;
    EditText to_;
    EditText subject, message;
    TextView imgSender, from;
    FrameLayout group;
    /**
     * uid starts as the "UID" extra, but get_checked_admin overwrites it with each checked group's
     * UserID, so after a send tap it holds the last checked group's ID; group_ID comes from the
     * "GROUPID" extra or the group list selection.
     */
    String group_name, imageEncoded, group_ID, uid, listSender;
    /**
     * Path of the current attachment, with "" meaning none; set by picker results, e-note
     * selection and getAudioFileName, and read by MailSubmitAsync to choose how to upload.
     */
    String selectedImagePath = "";
    /**
     * Last path segment of selectedImagePath, computed in get_json_data; "0" after an oversized
     * file is rejected, and MailSubmitAsync uploads only when it is non-empty.
     */
    String filename = "";
    LinearLayout parent_layout;
    /**
     * This and the request codes declared below (2 to 8) are all distinct, so onActivityResult can
     * route each picker's result by code alone.
     */
    int PICK_IMAGE_MULTIPLE = 8;
    ImageView att_file;
    LinearLayout attached_img, attached_pdf, attached_enotes, attached_doc, voice_Recording, vidoRecording;
    String Extension;
    RecyclerView mRecyclerView;
    /**
     * File paths read from the DATA column when several images are picked at once.
     */
    List<String> imagesEncodedList;
    UploadAttachment objUploadAttach = new UploadAttachment();
    Discussion_Comments_new dComment = new Discussion_Comments_new();
    LinearLayout linearlayout, footerLayout;
    BottomSheetDialog dialogBottom;
    RelativeLayout main, headerLayout;
    ListView listView;
    ImageView forward_image;
    /**
     * Bitmaps from finished crops; restarted on each new image pick, and its size after a send
     * decides whether the thumbnail strip stays visible.
     */
    ArrayList<Bitmap> btarray = new ArrayList<>();
    int SELECT_PDF_DIALOG = 2;
    int OPENDOC = 3;
    /**
     * Reused by get_checked_admin, which returns this same object each time, so a later call also
     * changes what an earlier caller holds.
     */
    StringBuffer stringBuffer = new StringBuffer();
    /**
     * Class-sections loaded by AsyncTaskHelperSTUPAR behind a placeholder first entry; passed to
     * UserType_staff as the "STUDENT" extra.
     */
    ArrayList<ClassSectionModel> sectionModelArrayList = new ArrayList<>();
    /**
     * Groups from the jpostGroup reply; it backs ComposeMailAdapter, and its indices are the ones
     * read from ComposeMailAdapter.mCheckStates and from the group list selection.
     */
    ArrayList<ComposeMailModel> modelArrayList = new ArrayList<>();
    LinearLayout layout_from;
    StringBuffer selectedNotes = new StringBuffer();
    LinearLayout audio_Recording;
    Bitmap bitmap_enote;
    byte[] byteArray;
    DBHelper Squlite;
    String sendername;
    /**
     * Attachments shown in the thumbnail strip; for images, MailSubmitAsync uploads every entry
     * here, each with its own index.
     */
    ArrayList<SelectImageBean> mselected_list;
    /**
     * Stays null until the group list loads; get_json_data sends Groupid 0 while it is null.
     */
    private ComposeMailAdapter adapter;
    private Chronometer mChronometer;
    private SelectImageAdaper mImageAdaper;
    private EnotetAdapter enotesUploadListAdapter;
    private int RQS_RECORDING = 4;
    private int REQUEST_VIDEO = 5;
    private int REQUEST_VIDEO_GALLERY = 6;
    private int AUDIO_REQUEST = 7;
    ImageView mMic_img;
    /**
     * Non-null only between startRecording and stopRecording; stopRecording tests this before
     * stopping.
     */
    private MediaRecorder mediaRecorder = null;
    public String msgbody = "";
    PopupWindow ppwndw;
    /**
     * Holds a MediaStore content URI string on Android 11 and above, and an absolute file path
     * below that.
     */
    String audiofile = "";
    private String studentdetails = "";

    /**
     * Extras are read before initialize_view runs because that method branches on isFlag and
     * listSender to decide which lists to load and whether the recipient picker is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composemail_s_layout);
        mselected_list = new ArrayList<>();

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // The soft keyboard stays hidden when the screen opens, even though it starts on text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        main = findViewById(R.id.main);

        final Bundle extras = getIntent().getExtras();
        // Keys missing from the extras give null for the strings and false for FLAG, which routes
        // to the fresh-compose path.
        if (extras != null) {
            listSender = extras.getString("listSender");
            uid = extras.getString("UID");
            group_ID = extras.getString("GROUPID");
            isFlag = extras.getBoolean("FLAG");
            try {
                studentdetails = extras.getString("studentdetails");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        grp_ID.clear();
        grp_name.clear();

        // A fresh compose empties the recipient lists shared with the picker screens, so choices
        // from an earlier message don't reappear in To.
        if (!isFlag) {
            UserType_staff.sentMailModelArrayList.clear();
            AdminFragment.mailModelArrayList.clear();
            EmployeeFragment.mailModelArrayList.clear();
            ParentFragment.studModelArrayList.clear();
            StudentFragment.studModelArrayList.clear();
        }
        initialize_view();


        Squlite = new DBHelper(this);//For reading from SQLITE Draw pad.
        // alldata starts empty here; the drawings read below are only logged, and the list the
        // e-note popup uses is loaded in showEnotesList.
        alldata = new ArrayList<>();
        //Reading all SQLL LITE CONTENTS
        List<DrawingListArray> allnote = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + allnote.size());
        for (DrawingListArray dl : allnote) {
            String log = "Id: " + dl.getId() + " ,values: " + dl.getTittle() + dl.getArraybite();
            Log.d("value: ", log);
        }


        // This runs after initialize_view, so the Statusbar colour set here is the one left in
        // place, including for UserTypeID 7.
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flag cleared so that
        // setStatusBarColor below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));


    }

    /**
     * Builds the comma-joined UserIDs of the groups whose check state is true, walking
     * modelArrayList by index.
     */
    public StringBuffer get_checked_admin() {
        // Emptying the shared buffer first stops IDs from an earlier call from being repeated.
        stringBuffer.setLength(0);
        for (int i = 0; i < modelArrayList.size(); i++) {
            try {

                // Any exception at one index is logged and only that group is skipped; the loop
                // carries on with the next one.
                if (ComposeMailAdapter.mCheckStates.get(i)) {
                    // Assigning to the field uid is a side effect that later sends see.
                    uid = modelArrayList.get(i).getUserID();
                    stringBuffer.append(uid);
                    // While i is below the check-state count a comma follows each ID, so checked
                    // groups with IDs 11 and 13 give "11,13,".
                    if (i < ComposeMailAdapter.mCheckStates.size()) {
                        stringBuffer.append(",");
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return stringBuffer;
    }

    /**
     * Binds the compose views and fonts, wires the send and logo listeners, colours the header for
     * principals, and starts the recipient loads chosen by isFlag and listSender.
     */
    private void initialize_view() {
        mChronometer = findViewById(R.id.chronometer);
        mMic_img = (ImageView) findViewById(R.id.mic_img);
        mMic_img.setOnClickListener(this);

        // att_file and sent_image are the same view (R.id.sent_image); recording hides and shows
        // it through att_file.
        att_file = (ImageView) findViewById(R.id.sent_image);
        txthome = (TextView) findViewById(R.id.tv_home);
        txtIcon = (TextView) findViewById(R.id.tv_icon);
        txtBack = (TextView) findViewById(R.id.tv_back);

        // Typeface.createFromAsset throws if an asset font is missing, so each of these files must
        // be packaged in assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        headerLayout = findViewById(R.id.header);
        footerLayout = findViewById(R.id.btnLogin11);


        to_ = (EditText) findViewById(R.id.to);
        to_.setTypeface(font3);

        group = (FrameLayout) findViewById(R.id.group);


        from = (TextView) findViewById(R.id.from);
        subject = (EditText) findViewById(R.id.subject);


        message = (EditText) findViewById(R.id.message);
        // The From label shows the signed-in user's name from Singlton rather than an editable
        // address.
        from.setText(Singlton.getInstance().UserName);//for setting frommail id


        from.setTypeface(font3);
        subject.setTypeface(font3);
        message.setTypeface(font3);

        group_item = (ListView) findViewById(R.id.group_itemed);

        forward_image = (ImageView) findViewById(R.id.forward_image);

        imgSender = (TextView) findViewById(R.id.imgSender);
        imgSender.setTypeface(font1);
        sent_image = (ImageView) findViewById(R.id.sent_image);
        sent_image.setOnClickListener(this);
        linearlayout = (LinearLayout) findViewById(R.id.layouts);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
        txthome = (TextView) findViewById(R.id.tv_home);
        txtIcon = (TextView) findViewById(R.id.tv_icon);
        txtBack = (TextView) findViewById(R.id.tv_back);

        txtIcon.setTypeface(font);
        txthome.setTypeface(font);
        txtBack.setTypeface(font2);
        txthome.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txthome.setTextColor(Color.WHITE);
        txtIcon.setTextColor(Color.WHITE);
        txtBack.setTextColor(Color.WHITE);

        imgSender.setOnClickListener(this);
        ImageView logo = (ImageView) findViewById(R.id.headerTextLogin11);
        logo.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        // Tapping the header logo opens a web page in the device's browser through an ACTION_VIEW
        // intent.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.mail-portal.example"));
                startActivity(browserIntent);
            }
        });

        // UserTypeID 7 gets its own status bar colour and a gold header and footer; the same ID
        // routes Home and the post-send navigation to PrincipalMainPage.
        if (Singlton.getInstance().UserTypeID == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                Window window2 = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
                window2.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
                window2.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
                headerLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
                footerLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
            } else {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window22 = this.getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
                    window22.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window22.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
                    window22.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));

                }
            }
        }


        // A send needs a recipient, either typed or named in To or at least one checked group,
        // plus some content, either an attachment path or non-blank text; otherwise a toast
        // explains what is missing.
        forward_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subject.getText().toString().trim();
                String tosender = to_.getText().toString().trim();
                String msg = message.getText().toString().trim();
                String sendImg = selectedImagePath;
                // Calling get_checked_admin here also overwrites uid, which get_json_data may
                // later send as TouID.
                String str = String.valueOf(get_checked_admin());


                // Example: an empty To field and no checked group give "Please Select Recipient"
                // and nothing is sent.
                if (tosender.trim().length() == 0 && str.trim().length() == 0) {
                    Toast.makeText(ComposeMail_S.this, "Please Select Recipient", Toast.LENGTH_SHORT).show();
                } else if ((sendImg != null && sendImg.trim().length() != 0) || (msg != null && msg.trim().length() != 0 && !msg.isEmpty())) {
                    // However these nested tests fall, each send below posts get_json_data's array
                    // to the same jPostsendmsgEmp1 endpoint.
                    if ((sendImg != null && !sendImg.isEmpty() && sendImg.trim().length() != 0) && (msg == null && msg.trim().isEmpty())) {
                        if ((sendImg == null && sendImg.isEmpty())
                                && (msg != null && msg.trim().length() != 0 && !msg.isEmpty())) {
                            Log.e(TAG, "elsecall:");
                        } else {

                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/"

                                    + "jPostsendmsgEmp1";

                            // get_json_data runs on the UI thread before the task starts, so the
                            // array reflects the form as it was at the tap.
                            new MailSubmitAsync(url, get_json_data()).execute();
                        }
                    } else {
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/"

                                + "jPostsendmsgEmp1";

                        new MailSubmitAsync(url, get_json_data()).execute();
                    }
                } else {
                    Toast.makeText(ComposeMail_S.this, "Please Write Something", Toast.LENGTH_SHORT).show();
                }
            }

        });


        // With FLAG set the group list is not fetched here; onResume fetches it once picked
        // recipients exist.
        if (!isFlag)
            load_group_list_url();

        if (isFlag) {
            group.setVisibility(View.GONE);
        }
        // A ListView reports item selection for focus changes such as keyboard navigation; touch
        // taps arrive as item clicks and don't reach this listener.
        group_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes modelArrayList, which backs the adapter.
                group_ID = modelArrayList.get(position).getUserID();
                Log.d("group Id......", group_ID + "");

                group_name = modelArrayList.get(position).getUserName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A listSender extra fixes the recipient: To is filled and the picker button hidden, so no
        // recipient lists are loaded; otherwise the staff and class-section lists are fetched for
        // the picker.
        if (listSender != null) {
            to_.setText(listSender);
            imgSender.setVisibility(View.GONE);
        } else {
            load_group_to_details_url();
            load_group_stu_par_url();
        }


        mRecyclerView = (RecyclerView) findViewById(R.id.selectimages_recy);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true); //Using the third parameter as true will list your layout from right to left. If you set this as false, the list will start from left to right.
        mRecyclerView.setLayoutManager(llm);
        // The strip's adapter wraps mselected_list; later code binds a new adapter after each add
        // rather than notifying this one.
        mImageAdaper = new SelectImageAdaper(this, mselected_list);
        mRecyclerView.setAdapter(mImageAdaper);
    }

    /**
     * Runs each time the screen returns to the front, including back from UserType_staff, and
     * rebuilds the To field from the picker's shared list before filling the body from a one-time
     * MSG extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StringBuffer databuffer = new StringBuffer();
        // Names are joined with commas and none after the last, so picked names X and Y give
        // "X,Y".
        if (UserType_staff.sentMailModelArrayList.size() != 0) {
            int size;
            size = UserType_staff.sentMailModelArrayList.size();
            for (int i = 0; i < size; i++) {
                databuffer.append(UserType_staff.sentMailModelArrayList.get(i).getUserName());
                databuffer.trimToSize();
                if (i != (size - 1))    //comma only if not last element
                    databuffer.append(",");
            }
            // With FLAG set, To keeps listSender rather than the picked names, and the group frame
            // is shown and reloaded.
            if (isFlag) {
                to_.setText(listSender);
                group.setVisibility(View.VISIBLE);
                load_group_list_url();
            } else {
                to_.setText(databuffer);
            }
            // Whenever the studentdetails extra is present, To is set to the joined names again,
            // which replaces listSender in the FLAG case.
            if (studentdetails != null && studentdetails.equalsIgnoreCase(studentdetails)) {
                to_.setText(databuffer);
            }
        } else if (UserType_staff.sentMailModelArrayList.size() == 0 && listSender == null) {
            // Nothing picked and no fixed sender leaves To empty.
            to_.setText("");
        }
        // The MSG extra fills the body once and is then removed from the intent, so later resumes
        // keep the text the user has edited.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("MSG")) {
            msgbody = bundle.getString("MSG");
            getIntent().removeExtra("MSG");
            if (msgbody == null) {
                message.setText("");
            } else {
                try {
                    // The text's ISO-8859-1 bytes are read back as UTF-8, turning UTF-8 that
                    // arrived one byte per char into real characters (for example "Ã©" becomes
                    // "é"), and Html.fromHtml then renders tags such as <br> as line breaks.
                    message.setText(Html.fromHtml(new String(String.valueOf(msgbody).getBytes("ISO-8859-1"), "utf-8")));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the request body for the send: one object per picked recipient when the picker's list
     * is non-empty, otherwise a single object addressed by checked groups or by uid.
     */
    private JSONArray get_json_data() {
        // Double quotes are escaped and newlines become <br> before Util.encodeDescription runs,
        // so a body of a "b" then c on a new line becomes a \"b\"<br>c at that point.
        String message1 = message.getText().toString().replace("\"", "\\\"");
        String replaceAll = message1.replaceAll("\n", "<br>");
        String message2 = Util.encodeDescription(replaceAll);

        // An empty encoded body is replaced by "Attachment", so an attachment-only message still
        // has Content.
        if (message2.length() == 0) {
            message2 = "Attachment";
        }
        // filename is the last path segment, e.g. "/storage/x/pic_1.jpg" gives "pic_1.jpg";
        // MailSubmitAsync tests it before uploading.
        if (!selectedImagePath.equalsIgnoreCase("") && (selectedImagePath.length() > 0)) {
            filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
        }
        JSONArray array = new JSONArray();
        // Picked-recipient case: each object carries that recipient's UID as TouID and its
        // StudentID.
        if (UserType_staff.sentMailModelArrayList.size() != 0) {
            for (int i = 0; i < UserType_staff.sentMailModelArrayList.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("Acastart", Singlton.getInstance().AcaStart);
                    object.put("FromUID", Singlton.getInstance().UID);
                    object.put("TouID", UserType_staff.sentMailModelArrayList.get(i).getUID());
                    object.put("Subject", subject.getText().toString());
                    object.put("Content", message2);
                    object.put("Studentid", UserType_staff.sentMailModelArrayList.get(i).getStudentID());
                    // Only the first object carries the checked group IDs and later ones send
                    // Groupid 0, so each group appears once in the request.
                    if (i == 0) {
                        if (adapter != null) {
                            if (ComposeMailAdapter.mCheckStates.size() != 0) {
                                object.put("Groupid", get_checked_admin());
                                Log.e("id Group", (get_checked_admin().toString()));
                            } else if (ComposeMailAdapter.mCheckStates.size() == 0) {
                                object.put("Groupid", 0);
                            }
                        } else {
                            object.put("Groupid", 0);
                        }

                    } else {
                        object.put("Groupid", 0);
                    }
                    if (filename.equalsIgnoreCase("")) {
                        object.put("Attachment", "0");
                    } else {
                        object.put("Attachment", "0");
                    }
                    array.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // No picked recipients but group checks exist: one object with TouID 0 and Studentid
            // 0, leaving the groups in Groupid to name the recipients.
            if (UserType_staff.sentMailModelArrayList.size() == 0 && ComposeMailAdapter.mCheckStates.size() != 0) {
                JSONObject object = new JSONObject();
                try {
                    object.put("Acastart", Singlton.getInstance().AcaStart);
                    object.put("FromUID", Singlton.getInstance().UID);
                    object.put("TouID", 0);
                    object.put("Subject", subject.getText().toString());
                    object.put("Content", message2);
                    object.put("Studentid", 0);
                    if (adapter != null) {
                        if (ComposeMailAdapter.mCheckStates.size() != 0) {
                            object.put("Groupid", get_checked_admin());
                            Log.e("id Group", (get_checked_admin().toString()));
                        } else if (ComposeMailAdapter.mCheckStates.size() == 0) {
                            object.put("Groupid", 0);
                        }
                    } else {
                        object.put("Groupid", 0);
                    }
                    object.put("Attachment", filename);
                    array.put(object);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (UserTypeActivity.sentMailModelArrayList.size() == 0) {
                // Direct send to uid; Groupid is put only when group_ID is null or "0", and
                // otherwise the key is left out of the object.
                JSONObject object = new JSONObject();
                try {
                    object.put("Acastart", Singlton.getInstance().AcaStart);
                    object.put("FromUID", Singlton.getInstance().UID);
                    object.put("TouID", uid);
                    object.put("Subject", subject.getText().toString());
                    object.put("Content", message2);
                    object.put("Studentid", 0);
                    if (group_ID == null || group_ID.equalsIgnoreCase("0")) {
                        object.put("Groupid", 0);
                    }
                    object.put("Attachment", filename);
                    array.put(object);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (modelArrayList.size() != 0) {
                if (UserTypeActivity.sentMailModelArrayList.size() == 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Acastart", Singlton.getInstance().AcaStart);
                        object.put("FromUID", Singlton.getInstance().UID);
                        object.put("TouID", uid);
                        object.put("Subject", subject.getText().toString());
                        object.put("Content", message.getText().toString());
                        object.put("Studentid", 0);
                        if (group_ID.equalsIgnoreCase("0")) {
                            object.put("Groupid", 0);
                        }
                        object.put("Attachment", filename);
                        array.put(object);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (modelArrayList.size() == 0 && UserTypeActivity.sentMailModelArrayList.size() == 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Acastart", Singlton.getInstance().AcaStart);
                        object.put("FromUID", Singlton.getInstance().UID);
                        object.put("TouID", uid);
                        object.put("Subject", subject.getText().toString());
                        object.put("Content", message.getText().toString());
                        object.put("Studentid", 0);
                        if (group_ID.equalsIgnoreCase("0")) {
                            object.put("Groupid", 0);
                        }
                        object.put("Attachment", filename);
                        array.put(object);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // This array is the exact body MailSubmitAsync posts.
        return array;
    }

    /**
     * The recorder is stopped and released before the activity is torn down, so a recording in
     * progress does not keep the microphone.
     */
    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
        // Sets the flag ReceivedMsg_Fragment keeps for this compose screen to "false" once it is
        // destroyed.
        ReceivedMsg_Fragment.comp_staff = "false";
    }

    /**
     * Routes taps by view ID: attach opens the bottom sheet, the sender icon opens the picker,
     * Home and Back navigate, and the mic ends a recording.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_image:
                poppupAttachment();
                break;
            case R.id.imgSender:
                // The picker receives the loaded staff and class-section lists as extras; its
                // choices come back through UserType_staff's static list, which onResume reads.
                Intent intent = new Intent(ComposeMail_S.this, UserType_staff.class);
                intent.putExtra("ADMIN", mailModelist);
                intent.putExtra("STUDENT", sectionModelArrayList);
                startActivity(intent);
                break;
            // Principals (UserTypeID 7) go to PrincipalMainPage and everyone else to
            // Staff_Mainpage; this screen stays on the back stack.
            case R.id.tv_home:
                if (Singlton.getInstance().UserTypeID == 7) {
                    Intent intent1 = new Intent(ComposeMail_S.this, PrincipalMainPage.class);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(ComposeMail_S.this, Staff_Mainpage.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_back:
                finish();
                break;

            // Stopping restores the send and attach icons that showAudioOptionsDialog hid; the
            // recorded file path is already in selectedImagePath.
            case R.id.mic_img:
                stopRecording();
                mChronometer.stop();
                forward_image.setVisibility(View.VISIBLE);
                att_file.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the attachment bottom sheet; each option starts its own picker or dialog and closes
     * the sheet, and results come back through onActivityResult.
     */
    public void poppupAttachment() {
        dialogBottom = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.fragment_bottom_sheet, null);

        attached_enotes = (LinearLayout) view.findViewById(R.id.enotes_layout);
        parent_layout = (LinearLayout) view.findViewById(R.id.sd);
        // The e-notes option depends on StaffDashboardActivity.enotes_check; while that is null
        // the option keeps the visibility set in the layout.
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
        // When Utility.checkPermission returns false the picker isn't started and the sheet stays
        // open; the PDF and document options behave the same.
        attached_img = (LinearLayout) view.findViewById(R.id.attachment_img);
        attached_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkPermission(ComposeMail_S.this)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // Multiple selection is allowed, so the result arrives either as a single URI
                    // in getData or as several in ClipData.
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
            public void onClick(View view) {
                if (Utility.checkPermission(ComposeMail_S.this)) {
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
            public void onClick(View view) {
                final String[] mimeTypes =
                        {
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/msword"};
                if (Utility.checkPermission(ComposeMail_S.this)) {
                    Intent intents = new Intent();
                    intents.setType("*/*");
                    intents.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intents.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intents.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intents, "select document"), OPENDOC);
                    dialogBottom.dismiss();
                }

            }
        });
        // The voice option goes through selectAudio for permissions first; its gallery choice
        // returns under RQS_RECORDING, while the audio option below returns under AUDIO_REQUEST.
        voice_Recording = (LinearLayout) view.findViewById(R.id.attached_voice);
        voice_Recording.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectAudio();
                dialogBottom.dismiss();
            }
        });

        vidoRecording = (LinearLayout) view.findViewById(R.id.attachemtn_video);
        vidoRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectVideo();
                dialogBottom.dismiss();

            }
        });
        audio_Recording = (LinearLayout) view.findViewById(R.id.attachment_audio);
        audio_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intens = new Intent();
                intens.setType("audio/*");
                intens.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intens.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intens, "Select Audio"), AUDIO_REQUEST);
                dialogBottom.dismiss();
            }
        });
        /***************************************Enotes************************************************************/
        attached_enotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the e-note popup; checked notes are only turned into attachments when its
                // OK button is pressed.
                showEnotesList();
                dialogBottom.dismiss();
            }
        });
        dialogBottom.setContentView(view);
        // view.getParent() is set only after setContentView, so this lookup must follow it.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.getPeekHeight();
        dialogBottom.show();
    }

    public void load_group_list_url() {
        // Post data is the path-style string AcaStart/StudentID/SchoolId, e.g. values A, 15 and 3
        // give "A/15/3"; the two loaders below send the same string.
        String urldata = Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId;
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jpostGroup";
        // Each call builds a new task, and each construction appends another placeholder to
        // grp_name and grp_ID.
        new AsyncTaskHelpergrpList(url, urldata).execute();
    }

    public void load_group_to_details_url() {
        String urldata;
        Log.d("group Id", "--------------------------------->>>>" + group_ID);

        urldata = Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId;

        // Fetches the staff recipients that feed mailModelist.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jpostEmpSendMessage";
        new AsyncTaskHelperGrpToDetails(url, urldata).execute();
    }

    public void load_group_stu_par_url() {
        String urldata;

        urldata = Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId;

        // Fetches the class-sections that feed sectionModelArrayList.
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jpostClassSectionForMessage";
        new AsyncTaskHelperSTUPAR(url, urldata).execute();
    }

    /**
     * Shows a centred popup listing stored drawings with check boxes; OK turns the checked ones
     * into attachments and Cancel just closes the popup.
     */
    public void showEnotesList() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.activity_enotes_uploading_list, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ppwndw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = (ListView) customView.findViewById(R.id.showeNoteList);
        Button okBtn = (Button) customView.findViewById(R.id.btn_No);
        Button cancelBtn = (Button) customView.findViewById(R.id.btn_Cancel);
        okBtn.setText("OK");
        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(customView);
        ppwndw.showAtLocation(customView, Gravity.CENTER, 1, 1);
        // alldata is reloaded from the database just before the adapter is built from it, so
        // adapter positions and alldata indices match for get_enotescheckedList.
        alldata.clear();
        alldata = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + alldata.size());
        // This second read is used only for logging.
        List<DrawingListArray> allnote = Squlite.getAllDraw();
        for (DrawingListArray dl : allnote) {
            String log = "Id: " + dl.getId() + " ,values: " + dl.getTittle() + dl.getArraybite();
            Log.d("value: ", log);
        }
        enotesUploadListAdapter = new EnotetAdapter(ComposeMail_S.this, alldata);
        listView.setAdapter(enotesUploadListAdapter);
        enotesUploadListAdapter.notifyDataSetChanged();
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_enotescheckedList();
                ppwndw.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
    }

    /**
     * For each checked e-note, decodes its stored bytes to a bitmap, saves and compresses it, and
     * appends it to the strip; mselected_list is not cleared first, so notes add to attachments
     * already there.
     */
    public void get_enotescheckedList() {
        if (alldata.size() != 0) {
            selectedNotes.setLength(0);
            for (int i = 0; i < alldata.size(); i++) {
                try {
                    // Check states are read by alldata index; any failure for one note shows a
                    // toast and the loop moves on to the next.
                    if (EnotetAdapter.mCheckStatesenote.get(i)) {

                        byteArray = alldata.get(i).getArraybite();
                        bitmap_enote = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        String file_path = Util.saveImage(this, bitmap_enote);
                        // selectedImagePath ends as the last checked note's compressed file, which
                        // MailSubmitAsync uses to choose the image upload path.
                        selectedImagePath = Util.compressedImage(this, file_path);
                        SelectImageBean selectImageBean = new SelectImageBean();
                        selectImageBean.setaImageURl(selectedImagePath);
                        selectImageBean.setBtMap(bitmap_enote);
                        mselected_list.add(selectImageBean);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mImageAdaper = new SelectImageAdaper(ComposeMail_S.this, mselected_list);
                        mRecyclerView.setAdapter(mImageAdaper);

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Could not attach e-note", e);
                    Toast.makeText(ComposeMail_S.this, "Could not attach e-note", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Routes picker results by request code: images go through the cropper and collect several
     * entries, while PDF, document, video and audio each replace the strip with one size-checked
     * file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Any exception in the handling below becomes a "Something went wrong" toast, and the
        // super call and sheet dismissal still run afterwards.
        try {
            if (requestCode == PICK_IMAGE_MULTIPLE && resultCode == RESULT_OK && null != imageReturnedIntent) {
                // A new image pick replaces earlier attachments and restarts the bitmap list.
                mselected_list.clear();
                btarray = new ArrayList<>();
// Get the Image from data
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();
                if (imageReturnedIntent.getData() != null) {
                    Uri mImageUri = imageReturnedIntent.getData();
// Get the cursor
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
// Move to first row
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // If the provider has no DATA column the path is recorded as null.
                    imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    // Each picked URI opens its own crop screen, and each finished crop returns
                    // separately under CROP_IMAGE_ACTIVITY_REQUEST_CODE, so three picked images
                    // can give three strip entries.
                    CropImage.activity(mImageUri)
                            .start(this);
                } else {
                    if (imageReturnedIntent.getClipData() != null) {
                        ClipData mClipData = imageReturnedIntent.getClipData();
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
// Move to first row
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            imagesEncodedList.add(imageEncoded);
                            cursor.close();
                            CropImage.activity(uri)
                                    .start(this);
                        }
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);

                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The cropped image is saved to a file and compressed, and that compressed
                    // file's path becomes the attachment.
                    Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                    btarray.add(myBitmap);
                    String file_path = Util.saveImage(this, myBitmap);
                    selectedImagePath = Util.compressedImage(this, file_path);

                    File file = new File(selectedImagePath);
                    if (file.exists()) {
                        // Size is converted to KB: a 6,000,000-byte file gives 5859.375, which is
                        // at least 5120 (5 MB), so it is rejected.
                        Double file_size = Double.parseDouble(String.valueOf(file.length() / 1024.0));

                        if (file_size >= 5120.0) {
                            Toast.makeText(this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            // After a rejection the path is empty and filename is "0", and the
                            // empty path keeps MailSubmitAsync from uploading.
                            filename = "0";   //no attachment
                        } else {
                            SelectImageBean selectImageBean = new SelectImageBean();
                            selectImageBean.setaImageURl(selectedImagePath);
                            selectImageBean.setBtMap(myBitmap);
                            mselected_list.add(selectImageBean);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mImageAdaper = new SelectImageAdaper(ComposeMail_S.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((requestCode == SELECT_PDF_DIALOG || requestCode == OPENDOC) && resultCode == RESULT_OK) {
                // The strip is emptied first, so a PDF or document is the only attachment.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (null != imageReturnedIntent) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    // The bitmap is used only as the strip thumbnail for this entry.
                    Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    // Google Drive URIs are copied to local storage through
                    // Util.saveFileIntoExternalStorageByUri; other URIs are resolved to a path by
                    // utilObj.getPath.
                    if (Util.isGoogleDrive(selectedImage)) {
                        selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(this, selectedImage));
                    } else {
                        selectedImagePath = utilObj.getPath(this, selectedImage);
                    }

                    File file = new File(selectedImagePath);
                    if (file.exists()) {
                        Double file_size = Double.parseDouble(String.valueOf(file.length() / 1024.0));
                        // Documents may be up to 10 MB (10240 KB), e.g. an 8 MB file is 8192 KB
                        // and is accepted.
                        if (file_size >= 10240.0) {
                            Toast.makeText(this, "Maximum size of 10 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean selectImageBean = new SelectImageBean();
                            selectImageBean.setaImageURl(selectedImagePath);
                            selectImageBean.setBtMap(myBitmap);
                            mselected_list.add(selectImageBean);
                            mImageAdaper = new SelectImageAdaper(ComposeMail_S.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }

            } else if ((requestCode == RQS_RECORDING || requestCode == REQUEST_VIDEO || requestCode == REQUEST_VIDEO_GALLERY) && resultCode == RESULT_OK) {
                // Recorded or gallery video and gallery audio picked under RQS_RECORDING share
                // this branch and its 5 MB limit.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (null != imageReturnedIntent) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    selectedImagePath = utilObj.getPath(this, selectedImage);
                    File file = new File(selectedImagePath);
                    if (file.exists()) {
                        Double file_size = Double.parseDouble(String.valueOf(file.length() / 1024.0));
                        if (file_size >= 5120.0) {
                            Toast.makeText(this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean selectImageBean = new SelectImageBean();
                            selectImageBean.setaImageURl(selectedImagePath);
                            selectImageBean.setBtMap(myBitmap);
                            mselected_list.add(selectImageBean);
                            mImageAdaper = new SelectImageAdaper(ComposeMail_S.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);

                        }
                    }
                }

            } else if (requestCode == AUDIO_REQUEST && resultCode == RESULT_OK) {
                // Audio chosen from the sheet's audio option, with the same 5 MB limit.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (null != imageReturnedIntent) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    selectedImagePath = utilObj.getPath(this, selectedImage);
                    File file = new File(selectedImagePath);


                    if (file.exists()) {
                        Double file_size = Double.parseDouble(String.valueOf(file.length() / 1024.0));
                        if (file_size >= 5120.0) {
                            Toast.makeText(this, " Maximum size of 5 MB ", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean selectImageBean = new SelectImageBean();
                            selectImageBean.setaImageURl(selectedImagePath);
                            selectImageBean.setBtMap(myBitmap);
                            mselected_list.add(selectImageBean);
                            mImageAdaper = new SelectImageAdaper(ComposeMail_S.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }

            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Closes the attachment sheet after any result, including results that were not handled
        // above.
        dialogBottom.dismiss();

    }

    /**
     * Collects the missing permissions and requests them together; the audio options dialog
     * appears only when nothing is missing, so after granting the user must open the option again.
     */
    public void selectAudio() {
        try {
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (Utility.checkPermissionAudio(ComposeMail_S.this) == false)
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            if (Utility.checkPermission(ComposeMail_S.this) == false) {
                // Both storage permissions are requested as a pair whenever
                // Utility.checkPermission returns false.
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(ComposeMail_S.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), COMBINED_PERMISSIONS_REQUEST_CODE);
            } else {

                showAudioOptionsDialog();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAudioOptionsDialog() {

        // Choices are matched by their label text in the click handler, so a renamed label must
        // also change there.
        final CharSequence[] items = {"Record Audio", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ComposeMail_S.this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Recording swaps the attach and send icons for the mic and timer. Tapping the mic
                // stops recording and brings the send and attach icons back.
                if (items[item].equals("Record Audio")) {
                    startRecording();
                    mChronometer.setVisibility(View.VISIBLE);
                    mMic_img.setVisibility(View.VISIBLE);
                    att_file.setVisibility(View.GONE);
                    forward_image.setVisibility(View.GONE);
                    dialog.dismiss();
                } else if (items[item].equals("Choose from Gallery")) {
                    dialog.dismiss();
                    Intent intens = new Intent();
                    intens.setType("audio/*");
                    intens.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intens.setAction(Intent.ACTION_GET_CONTENT);
                    // Gallery audio returns under RQS_RECORDING and is handled with recorded
                    // video.
                    startActivityForResult(Intent.createChooser(intens, "Select Audio"), RQS_RECORDING);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void selectVideo() {
        try {
            // Nothing is shown when Utility.checkPermissioncamera returns false.
            if (Utility.checkPermissioncamera(ComposeMail_S.this)) {

                final CharSequence[] items = {"Record Video", "Choose Video from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ComposeMail_S.this);
                builder.setTitle("Selct Option");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Record Video")) {
                            Intent intenta = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // An EXTRA_VIDEO_QUALITY of 1 asks the camera app for high quality.
                            intenta.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intenta, REQUEST_VIDEO);
                            dialog.dismiss();

                        } else if (items[item].equals("Choose Video from Gallery")) {

                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, REQUEST_VIDEO_GALLERY);

                            dialog.dismiss();

                        } else if (items[item].equals("Cancel")) {

                            // stopRecording does nothing when no recorder exists, so Cancel is
                            // harmless here.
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
     * MediaRecorder needs this order: source, output format, output file and encoder, then
     * prepare, then start; calling out of order throws IllegalStateException, which the catches
     * below report.
     */
    private void startRecording() {
        try {
            if (Utility.checkPermissionAudio(ComposeMail_S.this)) {

                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // getAudioFileName also sets selectedImagePath, so the recording becomes the
                // pending attachment as soon as recording starts.
                Uri audioFileUri = Uri.parse(getAudioFileName(this));

// Handle Android 11 and above using FileDescriptor
                ParcelFileDescriptor pfd = null;
                // Android 11 and above write through a descriptor opened on the MediaStore URI;
                // below that, the URI was parsed from a plain path, so getPath gives that same
                // path back.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pfd = getContentResolver().openFileDescriptor(audioFileUri, "w");
                    if (pfd == null) throw new IOException("Failed to open file descriptor.");

                    mediaRecorder.setOutputFile(pfd.getFileDescriptor());
                } else {
// Old method for Android 10 and below
                    mediaRecorder.setOutputFile(audioFileUri.getPath());
                }

                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.prepare();
                // prepare hands the descriptor to the recorder, which keeps its own copy.
                if (pfd != null) {
                    pfd.close();
                }
                mediaRecorder.start();
                // The chronometer base is reset to now so the timer shown counts from zero.
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.start();
                Toast.makeText(this, "Recording started...", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // The 0, 1 and 2 in the logs and toasts tell apart I/O errors, illegal state and any
            // other failure.
            e.printStackTrace();
            Log.e("Error -> 0", e.getMessage());
            Toast.makeText(this, "Error starting recording:  0 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e("Error -> 1 ", e.getMessage());
            Toast.makeText(this, "Error starting recording:  1 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error -> 2", e.getMessage());
            Toast.makeText(this, "Error starting recording:  2" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes a unique "Recording_<millis>.mp4" name. On Android 11 and above it inserts an audio
     * row under Music/AlleDor/Recording and sets selectedImagePath to that row's file path for
     * upload. Below that it builds a path under external storage and sets selectedImagePath to it.
     */
    private String getAudioFileName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 and above (Scoped Storage)
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Recording_" + System.currentTimeMillis() + ".mp4");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/AlleDor/Recording");

            ContentResolver resolver = context.getContentResolver();
            // If MediaStore refuses the insert, null is returned and no path is set.
            Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            if (uri == null) {
                return null;
            }
            audiofile = uri.toString();
            Log.e("AudioFile", "   -- 0 > : " + audiofile);
            // The new row's file path comes from getPath's DATA lookup, and that path is what gets
            // uploaded.
            File filea = new File(getPath(uri));
            selectedImagePath = filea.toString();
            Log.e("selectedImagePath", "   -- fromfile > : " + selectedImagePath);
        } else {
            // The folder under external storage is created on first use.
            File audioFolder = new File(Environment.getExternalStorageDirectory().getPath(), "AlleDor/Recording");
            if (!audioFolder.exists()) {
                audioFolder.mkdirs();
            }
            audiofile = audioFolder.getAbsolutePath() + "/Recording_" + System.currentTimeMillis() + ".mp4";
            selectedImagePath = audiofile;

            Log.e("AudioFile", "   -- 1 > : " + audiofile);
        }
        return audiofile;
    }

    /**
     * Resolves a content URI to a file path through the DATA column; a null cursor gives null.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = ComposeMail_S.this.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // An empty result leaves the cursor before the first row, so getString throws rather than
        // returning null.
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no data was recorded; it is logged so
                // release still runs.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "Recording stopped before any data was written", e);
            }
            // Release and null every time, so a second stop does nothing and the next recording
            // builds a fresh recorder.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Loads the message groups: the constructor and onPreExecute run on the UI thread, the post
     * runs in the background, and onPostExecute builds the group list and sizes it.
     */
    public class AsyncTaskHelpergrpList extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        String postdata;

        Connection con;


        public AsyncTaskHelpergrpList(String urls, String postdataa) {
            url = urls;
            postdata = postdataa;
            // If the factory gives no request service, result stays "" and the group frame ends up
            // hidden.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");


            grp_name.add(" Select Group ");

            grp_ID.add("0");


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ComposeMail_S.this);
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            // Clearing here, before the post, means a reload does not add duplicate groups.
            modelArrayList.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null)
                result = con.commonPost(url, postdata, 1);

            Log.d("result...urldata", "" + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            // An empty reply skips parsing; a malformed reply keeps whatever entries parsed before
            // the error.
            if ((result.length() != 0) && (result != null)) {
                try {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);


                        ComposeMailModel model = new ComposeMailModel(jsonObject.getString("GroupId"),
                                jsonObject.getString("GroupName"), false);
                        modelArrayList.add(model);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            if (modelArrayList.size() != 0) {
                group.setVisibility(View.VISIBLE);
                // A first entry named "NoGroupFound" hides the group frame, although the adapter
                // is still bound to the list.
                if (modelArrayList.get(0).getUserName().equalsIgnoreCase("NoGroupFound")) {
                    group.setVisibility(View.GONE);
                }
                adapter = new ComposeMailAdapter(ComposeMail_S.this, modelArrayList);
                group_item.setAdapter(adapter);
                // Above five groups the list is capped at 4.5 rows, e.g. a 48 px row gives 216 px,
                // so half a row shows and hints that the list scrolls.
                if (adapter.getCount() > 5) {

                    View item = adapter.getView(0, null, group_item);
                    // measure(0, 0) passes UNSPECIFIED for both sides, giving the row's natural
                    // height.
                    item.measure(0, 0);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (item.getMeasuredHeight() * 4.5));
                    group_item.setLayoutParams(params);
                }


            } else if (modelArrayList.size() == 0) {
                group.setVisibility(View.GONE);
            }

            // The dialog is modal (not cancelable) and closes only here, after parsing.
            dialog.dismiss();


            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads staff recipients into mailModelist for the picker; unlike the group loader it changes
     * no views, only filling the list.
     */
    public class AsyncTaskHelperGrpToDetails extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        String postdata;

        Connection con;


        public AsyncTaskHelperGrpToDetails(String urls, String postdataa) {
            url = urls;
            postdata = postdataa;

            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Clearing in the constructor means the list is empty from the moment the load is
            // created until the reply is parsed.
            mailModelist.clear();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ComposeMail_S.this);
            dialog.setCancelable(false);
            dialog.setMessage("One Moment Please...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null)
                result = con.commonPost(url, postdata, 1);

            Log.d("result...urldata", "" + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if ((result.length() != 0) && (result != null)) {
                try {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        MailModel model = new MailModel();
                        model.setUID(jsonObject.getString("UID"));
                        model.setUserID(jsonObject.getString("UserID"));
                        // Names are trimmed so the joined To text has no stray spaces.
                        model.setUserName(jsonObject.getString("UserName").trim());
                        model.setUserType(jsonObject.getString("UserType"));
                        mailModelist.add(model);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            dialog.dismiss();


            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads class-sections for the picker behind a fixed placeholder entry.
     */
    public class AsyncTaskHelperSTUPAR extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        String postdata;

        Connection con;


        public AsyncTaskHelperSTUPAR(String urls, String postdataa) {
            url = urls;
            postdata = postdataa;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

            // The list is cleared and its placeholder added in the constructor, so the placeholder
            // is always entry 0.
            sectionModelArrayList.clear();

            sectionModelArrayList.add(new ClassSectionModel(" Select Class & Section ", "0", "0"));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ComposeMail_S.this);
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null)
                result = con.commonPost(url, postdata, 1);

            Log.d("result...urldata", "" + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


            if ((result.length() != 0) && (result != null)) {
                try {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);


                        ClassSectionModel model = new ClassSectionModel();
                        model.setClassId(jsonObject.getString("ClassId"));
                        model.setClasssec(jsonObject.getString("Class"));
                        model.setSectionid(jsonObject.getString("Sectionid"));
                        sectionModelArrayList.add(model);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            dialog.dismiss();


            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the message array; only a parsed "OK" reply goes on to uploads and navigation.
     */
    public class MailSubmitAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;
        JSONArray arraySubmit;

        public MailSubmitAsync(String url1, JSONArray array) {
            url = url1;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            arraySubmit = array;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The themed wrapper gives the dialog the device-default look; it can be cancelled by
            // the user, unlike the loaders' dialogs.
            dialog = new ProgressDialog(new ContextThemeWrapper(ComposeMail_S.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Sending...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no request service, result stays "" and parsing it falls into the JSONException
            // handler.
            if (con != null)
                result = con.connectionResultAttendencePost(url, arraySubmit);
            Log.d("ml submit reslut", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String ResponseCode = jsonObject.getString("ResponseCode");
                String Value = jsonObject.getString("Value");
                // Only an "OK" reply clears the recipients and uploads attachments. Value is the
                // new message ID, and uploads are tied to it. Any other code, or an unparsable
                // reply, closes the dialog and tells the user the message was not sent.
                if (ResponseCode.equalsIgnoreCase("OK")) {
                    UserType_staff.sentMailModelArrayList.clear();
                    // Uploads need both a filename and a non-empty path; a rejected oversized file
                    // leaves the path empty, so nothing is uploaded.
                    if (!filename.equalsIgnoreCase("") && selectedImagePath != null && !selectedImagePath.isEmpty()) {
                        // Image paths upload every strip entry; other types upload just the single
                        // file in selectedImagePath.
                        if (selectedImagePath.contains(".jpg") || selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".png")) {
                            for (int i = 0; mselected_list.size() > i; i++) {
                                selectedImagePath = mselected_list.get(i).getaImageURl();
                                filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
                                // Extension runs from the last dot, so "pic_1.jpg" gives ".jpg".
                                Extension = filename.substring(filename.lastIndexOf("."));
                                // Each upload carries its index, the extension, the new message ID
                                // from Value, the local path and the upload method name.
                                objUploadAttach.UploadAttachment1(i, Extension, "" + Value, selectedImagePath, "jfileuploadMessage1");
                            }
                            if (btarray.size() > 1) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                            }

                            btarray.clear();
                            selectedImagePath = "";
                            mselected_list.clear();
                        } else if (selectedImagePath.contains(".pdf") || selectedImagePath.contains(".doc") || selectedImagePath.contains(".mp3") || selectedImagePath.contains(".mp4")) {
                            // ".doc" also matches ".docx" paths, e.g. "report.docx" comes here
                            // with extension ".docx".
                            filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
                            Extension = filename.substring(filename.lastIndexOf("."));

                            objUploadAttach.UploadAttachment1(0, Extension, "" + Value, selectedImagePath, "jfileuploadMessage1");
                            selectedImagePath = "";
                        }
                    }

                    Toast.makeText(getApplicationContext(), "Message sent successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    selectedImagePath = "";

                    // Principals return to PrincipalMainPage with a "Y" extra and others to
                    // Inbox_staff; this screen finishes either way.
                    if (Singlton.getInstance().UserTypeID == 7) {
                        Intent intent = new Intent(ComposeMail_S.this, PrincipalMainPage.class);
                        intent.putExtra("Y", "y");
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                        finish();
                    } else {
                        Intent intent = new Intent(ComposeMail_S.this, Inbox_staff.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                        finish();
                    }
                } else {
                    // The form keeps its contents, so the user can try again.
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Message could not be sent", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Message could not be sent", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
