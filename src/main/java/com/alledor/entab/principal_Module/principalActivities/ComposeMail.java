/*
 * Composes and sends a message from the signed-in user to people picked on another screen, to
 * checked groups, or to a preset recipient, with an optional attachment. onCreate reads the extras
 * and clears the shared static selection lists unless FLAG is set, and initialize_view then wires
 * the views and starts the background loads of groups, recipient lists and class sections. The
 * pickers opened from the attachment sheet return through onActivityResult, which stores the
 * chosen file in selectedImagePath and its preview in mselected_list. Tapping send builds a JSON
 * array in get_json_data and posts it with MailSubmitAsync, which on an OK reply uploads the
 * attachment files using the returned Value and leaves the screen.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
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
import android.text.Spanned;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.SelectImageAdaper;
import com.alledor.entab.commanfiles_Internalmsg.EnotetAdapter;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.new_dashboard.ClassSectionModel;
import com.alledor.entab.new_dashboard.ComposeMailAdapter;
import com.alledor.entab.new_dashboard.ComposeMailModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.PrincipalUserModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.UploadAttachment;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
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
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity that is also the click listener for its own header, send, attach and mic views, so
 * every tap is routed through onClick by view id. Most of its state lives in package-private
 * fields shared by the click handler, the result handler and the inner AsyncTasks, which run their
 * onPostExecute on the main thread.
 */
public class ComposeMail extends FragmentActivity implements View.OnClickListener {

    /**
     * Replaced with a new empty list each time AsyncTaskHelperGrpToDetails is built, then filled
     * from the reply's AdmUsers array. It is public static, so it outlives this activity instance.
     */
    public static ArrayList<PrincipalUserModel> adminUserModelArrayList;
    /**
     * Filled from the reply's Management array by AsyncTaskHelperGrpToDetails, after being
     * replaced by an empty list in that task's constructor.
     */
    public static ArrayList<PrincipalUserModel> mngUserModelArrayList;
    /**
     * Filled from the reply's Employees array by AsyncTaskHelperGrpToDetails, after being replaced
     * by an empty list in that task's constructor.
     */
    public static ArrayList<PrincipalUserModel> messageUserModelArrayList;

    /**
     * Set in MailSubmitAsync from the text after the last dot of the file name, so "IMG_1.png"
     * gives ".png", and passed to each upload.
     */
    String Extension;
    /**
     * Holds the bitmap decoded from the most recently attached e-note.
     */
    Bitmap bitmap_enote;
    byte[] byteArray;
    ImageView forward_image, att_file;
    TextView cut_image, clr_image, from, imgSender, com_image, to_;

    FrameLayout group;
    ListView group_item;
    EditText subject, message;
    private SelectImageAdaper mImageAdaper;
    BottomSheetDialog dialogBottom;
    ArrayList<SelectImageBean> mselected_list;

    TextView tvtittle, tv_welocme, txthome, txtIcon, txtBack;
    LinearLayout attached_img, vidoRecording, attached_pdf, audio_Recording, voice_Recording, footer, attached_doc, linearlayout, attached_enotes;
    String listSender;
    /**
     * Raw body taken from the MSG extra in onResume before it is re-decoded and rendered as HTML.
     */
    public String msgbody = "";
    /**
     * Comma-joined names of the recipients picked on the selection screen, built in onResume. Send
     * accepts it in place of a checked group as the recipient.
     */
    String sendername;
    private Chronometer mChronometer;
    ImageView mMic_img;
    /**
     * UID extra. It becomes TouID when no recipients were picked from the selection screen and no
     * group is checked.
     */
    String uid;
    String pic_directory = "/AlleDor /";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_layout);

        // Created before initialize_view because the preview adapter is built there around this
        // same list instance.
        mselected_list = new ArrayList<>();

        // Must be set before initialize_view, because load_group_to_details_url and
        // load_group_stu_par_url call utilObj.encrypt while the view is being set up.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Bundle bundel = getIntent().getExtras();
        // Without extras, listSender, uid and group_ID stay null and isFlag keeps its false
        // default; getBoolean also returns false when FLAG is absent.
        if (bundel != null) {
            listSender = bundel.getString("listSender");
            uid = bundel.getString("UID");
            group_ID = bundel.getString("GROUPID");
            isFlag = bundel.getBoolean("FLAG");
        }

        // The group-list task's constructor appends the " Select Group "/"0" placeholder, so these
        // are emptied first to keep that placeholder at index 0.
        grp_ID.clear();
        grp_name.clear();
        // When FLAG is false the screen starts empty, and the static selections left by the
        // recipient screen and its fragments are cleared. When FLAG is true they are kept and
        // shown in the To line by onResume.
        if (!isFlag) {
            UserTypeActivity.sentMailModelArrayList.clear();
            AdminFragment.mailModelArrayList.clear();
            EmployeeFragment.mailModelArrayList.clear();
            ManagementFragment.mailModelArrayList.clear();
            StudentFragment.studModelArrayList.clear();
        }
        initialize_view();
        // Database of saved drawings; showEnotesList reads it again each time the e-note list
        // opens.
        Squlite = new DBHelper(this);
        alldata = new ArrayList<>();
        Log.d("Reading: ", "Reading all data.." + Squlite.getAllDraw().size());
        // Reads every stored drawing only to log its id, title and bytes; nothing is kept from
        // this loop.
        for (DrawingListArray cn : Squlite.getAllDraw()) {
            Log.d("value: ", "Id: " + cn.getId() + " ,values: " + cn.getTittle() + cn.getArraybite());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the To line on every resume, so names picked on the recipient screen appear on
        // return. For picked names "Ann" and "Bob" the text becomes "Ann,Bob", with no comma after
        // the last name.
        if (UserTypeActivity.sentMailModelArrayList.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            List<String> stringList = new ArrayList<>();
            int ult_val = UserTypeActivity.sentMailModelArrayList.size();
            for (int i = 0; i < ult_val; i++) {
                stringList.add(UserTypeActivity.sentMailModelArrayList.get(i).getUserName());
                // stringList grows by one each pass, so get(i) is the name just added.
                stringBuffer.append(stringList.get(i));
                stringBuffer.trimToSize();
                if (i != ult_val - 1) stringBuffer.append(",");
            }
            to_.setText(stringBuffer);
            sendername = "" + stringBuffer;
        } else if (UserTypeActivity.sentMailModelArrayList.size() == 0 && listSender == null) {
            to_.setText("");
        }

        Bundle bundel = getIntent().getExtras();
        // The extra is removed once it is applied, so a later resume, such as coming back from the
        // recipient screen, does not overwrite what the user has typed since.
        if (bundel != null && bundel.getString("MSG") != null) {
            msgbody = bundel.getString("MSG");
            // Takes the characters as ISO-8859-1 bytes and decodes them as UTF-8, so text that
            // arrived as mis-decoded UTF-8 reads correctly again; "Ã©" becomes "é" before
            // Html.fromHtml turns tags such as <br> into formatting.
            String message_ = new String(String.valueOf(msgbody).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Spanned mymsg = Html.fromHtml(message_);
            message.setText(mymsg);
            getIntent().removeExtra("MSG");
        }
    }


    /**
     * Binds the views and icon fonts, sets up the group list and recipient data, and prepares the
     * horizontal attachment preview. It reads listSender and isFlag, so it must run after onCreate
     * has read the extras. Typeface.createFromAsset throws if a font asset cannot be loaded.
     */
    private void initialize_view() {
        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font_back = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        mChronometer = findViewById(R.id.chronometer);
        mMic_img = findViewById(R.id.mic_img);
        att_file = findViewById(R.id.sent_image);
        att_file.setOnClickListener(this);
        mMic_img.setOnClickListener(this);

        txthome = findViewById(R.id.tv_home);
        txtIcon = findViewById(R.id.tv_icon);
        txtBack = findViewById(R.id.tv_back);
        tv_welocme = findViewById(R.id.tvWelcome);

        tvtittle = findViewById(R.id.tvtittle);

        txtIcon.setTypeface(font);
        txthome.setTypeface(font);
        txtBack.setTypeface(font_back);

        txthome.setOnClickListener(this);
        txtBack.setOnClickListener(this);

        txthome.setTextColor(Color.WHITE);
        txtIcon.setTextColor(Color.WHITE);
        txtBack.setTextColor(Color.WHITE);
        tv_welocme.setTextColor(Color.WHITE);

        to_ = findViewById(R.id.to);
        TextView tv1 = findViewById(R.id.tv1), tv2 = findViewById(R.id.tv2);
        group = findViewById(R.id.group);
        group.setVisibility(View.GONE);
        from = findViewById(R.id.from);
        subject = findViewById(R.id.subject);
        message = findViewById(R.id.message);
        from.setText(Singlton.getInstance().UserName);
        group_item = findViewById(R.id.group_itemed);
        forward_image = findViewById(R.id.forward_image);
        forward_image.setOnClickListener(this);
        cut_image = findViewById(R.id.cut_image);
        clr_image = findViewById(R.id.clr_image);
        clr_image.setTypeface(font1);
        clr_image.setOnClickListener(this);
        cut_image.setOnClickListener(this);
        cut_image.setTypeface(font1);
        imgSender = findViewById(R.id.imgSender);
        imgSender.setTypeface(font1);
        com_image = findViewById(R.id.com_image);
        com_image.setTypeface(font1);
        // For UserTypeID 7 the header icons are drawn in black; the same ID check in
        // MailSubmitAsync decides where the screen returns after sending.
        if (Singlton.getInstance().UserTypeID == 7) {
            com_image.setTextColor(Color.BLACK);
            imgSender.setTextColor(Color.BLACK);
            cut_image.setTextColor(Color.BLACK);
            clr_image.setTextColor(Color.BLACK);
        }

        // Status bar colouring needs API 21 or later, so older devices keep the theme's default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(), R.color.principal_statusbar));
        }

        linearlayout = findViewById(R.id.layouts);
        footer = findViewById(R.id.btnLogin11);
        footer.setVisibility(View.GONE);

        if (!isFlag) {
            load_group_list_url();
        }
        if (isFlag) {
            group.setVisibility(View.GONE);
        }
        // The selected position indexes modelArrayList, which backs the adapter. In grp_ID and
        // grp_name, index 0 is the " Select Group "/"0" placeholder added when the group list loads.
        group_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                group_ID = modelArrayList.get(arg2).getUserID();
                Log.e("group_Id......", "" + group_ID);
                group_name = modelArrayList.get(arg2).getUserName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // A preset sender fills the To line and hides the button that opens the recipient screen.
        // Otherwise the recipient lists and class sections that screen needs are loaded in the
        // background.
        if (listSender != null) {
            to_.setText(listSender);
            imgSender.setVisibility(View.GONE);
        } else {
            load_group_to_details_url();
            load_group_stu_par_url();
        }

        mRecyclerView = findViewById(R.id.selectimages_recy);
        mRecyclerView.setHasFixedSize(true);
        // Horizontal and reversed, so previews are laid out starting from the end edge.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerView.setLayoutManager(llm);
        // Each later change to the previews builds a new adapter around the same mselected_list
        // instance.
        mImageAdaper = new SelectImageAdaper(this, mselected_list);
        mRecyclerView.setAdapter(mImageAdaper);
    }

    /**
     * Request code used by selectAudio when it asks for the missing recording and storage
     * permissions in one request.
     */
    public static final int COMBINED_PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Request code for an audio file chosen through the audio options dialog. onActivityResult
     * handles it with the video codes under the 5 MB limit.
     */
    private final int RQS_RECORDING = 4;

    /**
     * Non-null only from startRecording until releaseRecorder runs, which is how stopRecording
     * knows whether a recording is active.
     */
    private MediaRecorder mediaRecorder = null;
    /**
     * On Android 11 and later, holds the write descriptor of the MediaStore entry being recorded;
     * releaseRecorder closes it.
     */
    private ParcelFileDescriptor recordFileDescriptor = null;

    /**
     * Class sections for the recipient screen, with a " Select Class & Section " placeholder at
     * index 0, passed as the STUDENT extra.
     */
    ArrayList<ClassSectionModel> sectionModelArrayList = new ArrayList<>();
    /**
     * Groups from the group-list reply. It backs ComposeMailAdapter, so positions here line up
     * with ComposeMailAdapter.mCheckStates.
     */
    ArrayList<ComposeMailModel> modelArrayList = new ArrayList<>();
    private ComposeMailAdapter adapter;

    /**
     * Returns the IDs of the checked groups joined into the shared stringBuffer, which is emptied
     * first. A comma follows each ID whose index is below mCheckStates.size(). The same
     * StringBuffer object is returned every time, so a later call rebuilds the content a caller
     * holds; calling it twice in a row yields the same text. A lookup that throws for one index is
     * printed and that group is skipped.
     */
    public StringBuffer get_checked_admin() {
        stringBuffer.setLength(0);
        for (int i = 0; i < modelArrayList.size(); i++) {
            try {
                if (ComposeMailAdapter.mCheckStates.get(i) == true) {
                    String temp = modelArrayList.get(i).getUserID();
                    Log.e("print", "Uid_ : " + temp);
                    stringBuffer.append(temp);
                    if (i < ComposeMailAdapter.mCheckStates.size()) {
                        stringBuffer.append(",");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuffer;
    }

    RecyclerView mRecyclerView;

    /**
     * Location of the current voice recording, set by getAudioFileName as a content URI string on
     * Android 11 and later, or as a file path before that.
     */
    String audiofile = "";
    /**
     * Shared buffer reused by get_checked_admin on every call.
     */
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * Builds the request body for sending: one object per recipient picked on the selection
     * screen, or a single object addressed to checked groups or to uid. Each object carries the
     * academic start, the sender UID, the subject and the encoded content.
     */
    private JSONArray get_json_data() {
        JSONArray arraySubmit = new JSONArray();
        String s = message.getText().toString();
        // Quotes are escaped and newlines become <br> before encoding; He said "hi" followed by a
        // newline and bye becomes He said \"hi\"<br>bye.
        String s1 = s.replace("\"", "\\\"");
        s = s1.replaceAll("\n", "<br>");
        String txt_msg = Util.encodeDescription(s);

        // An empty body is sent as the word "Attachment", so the content field is never empty.
        if (txt_msg.length() == 0) txt_msg = "Attachment";

        // Keeps only the part after the last slash; "/storage/pics/img.jpg" gives "img.jpg". With
        // no attachment, filename keeps its earlier value.
        if (!selectedImagePath.equalsIgnoreCase("") && selectedImagePath.length() > 0) {
            filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
        }
        // One object per picked recipient, each with that person's UID and StudentID.
        if (UserTypeActivity.sentMailModelArrayList.size() != 0) {
            for (int i = 0; i < UserTypeActivity.sentMailModelArrayList.size(); i++) {
                JSONObject objSubmit = new JSONObject();
                try {
                    objSubmit.put("Acastart", Singlton.getInstance().AcaStart);
                    objSubmit.put("FromUID", Singlton.getInstance().UID);
                    objSubmit.put("TouID", UserTypeActivity.sentMailModelArrayList.get(i).getUID());
                    objSubmit.put("Subject", subject.getText().toString());
                    objSubmit.put("Content", txt_msg);
                    objSubmit.put("Studentid", UserTypeActivity.sentMailModelArrayList.get(i).getStudentID());
                    // Only the first recipient's object carries the checked group IDs, and the
                    // rest send 0, so each group appears once in the request.
                    if (i == 0) {
                        if (adapter != null) {
                            if (ComposeMailAdapter.mCheckStates.size() != 0) {
                                objSubmit.put("Groupid", get_checked_admin());
                                Log.e("id Group", get_checked_admin().toString());
                            } else if (ComposeMailAdapter.mCheckStates.size() == 0) {
                                objSubmit.put("Groupid", 0);
                            }
                        } else {
                            objSubmit.put("Groupid", 0);
                        }
                    } else {
                        objSubmit.put("Groupid", 0);
                    }
                    // In this per-recipient case Attachment is the string "0" on both branches;
                    // the file itself goes up after the send, keyed by the reply's Value.
                    if (filename.equalsIgnoreCase("")) {
                        objSubmit.put("Attachment", 0 + "");
                    } else {
                        objSubmit.put("Attachment", 0 + "");
                    }
                    arraySubmit.put(objSubmit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Nobody picked but some group checks exist: a single object with TouID and Studentid
            // 0, addressed through Groupid, and the file name as Attachment.
            if (UserTypeActivity.sentMailModelArrayList.size() == 0 && ComposeMailAdapter.mCheckStates.size() != 0) {
                JSONObject objSubmit = new JSONObject();
                try {
                    objSubmit.put("Acastart", Singlton.getInstance().AcaStart);
                    objSubmit.put("FromUID", Singlton.getInstance().UID);
                    objSubmit.put("TouID", 0);
                    objSubmit.put("Subject", subject.getText().toString());
                    objSubmit.put("Content", txt_msg);
                    objSubmit.put("Studentid", 0);
                    if (adapter != null) {
                        if (ComposeMailAdapter.mCheckStates.size() != 0) {
                            objSubmit.put("Groupid", get_checked_admin());
                            Log.e("id Group", get_checked_admin().toString());
                        } else if (ComposeMailAdapter.mCheckStates.size() == 0) {
                            objSubmit.put("Groupid", 0);
                        }
                    } else {
                        objSubmit.put("Groupid", 0);
                    }
                    objSubmit.put("Attachment", filename);
                    arraySubmit.put(objSubmit);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (UserTypeActivity.sentMailModelArrayList.size() == 0) {
                JSONObject objSubmit = new JSONObject();
                try {
                    objSubmit.put("Acastart", Singlton.getInstance().AcaStart);
                    objSubmit.put("FromUID", Singlton.getInstance().UID);
                    objSubmit.put("TouID", uid);
                    objSubmit.put("Subject", subject.getText().toString());
                    objSubmit.put("Content", txt_msg);
                    objSubmit.put("Studentid", 0);
                    if (group_ID == null || group_ID.equalsIgnoreCase("0")) {
                        objSubmit.put("Groupid", 0);
                    }
                    objSubmit.put("Attachment", filename);
                    arraySubmit.put(objSubmit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (modelArrayList.size() != 0) {
                if (UserTypeActivity.sentMailModelArrayList.size() == 0) {
                    JSONObject objSubmit = new JSONObject();
                    try {
                        objSubmit.put("Acastart", Singlton.getInstance().AcaStart);
                        objSubmit.put("FromUID", Singlton.getInstance().UID);
                        objSubmit.put("TouID", uid);
                        objSubmit.put("Subject", subject.getText().toString());
                        objSubmit.put("Content", message.getText().toString());
                        objSubmit.put("Studentid", 0);
                        if (group_ID.equalsIgnoreCase("0")) {
                            objSubmit.put("Groupid", 0);
                        }
                        objSubmit.put("Attachment", filename);
                        arraySubmit.put(objSubmit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (modelArrayList.size() == 0 && UserTypeActivity.sentMailModelArrayList.size() == 0) {
                    JSONObject objSubmit = new JSONObject();
                    try {
                        objSubmit.put("Acastart", Singlton.getInstance().AcaStart);
                        objSubmit.put("FromUID", Singlton.getInstance().UID);
                        objSubmit.put("TouID", uid);
                        objSubmit.put("Subject", subject.getText().toString());
                        objSubmit.put("Content", message.getText().toString());
                        objSubmit.put("Studentid", 0);
                        if (group_ID.equalsIgnoreCase("0")) {
                            objSubmit.put("Groupid", 0);
                        }
                        objSubmit.put("Attachment", filename);
                        arraySubmit.put(objSubmit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return arraySubmit;
    }


    /**
     * Shows the bottom sheet with the image, PDF, document, voice, video, audio and e-note
     * options. Each option starts a picker or a dialog, and its result comes back to
     * onActivityResult by request code. The sheet is kept in dialogBottom so onActivityResult can
     * dismiss it.
     */
    public void poppupAttachment() {
        dialogBottom = new BottomSheetDialog(this);
        View sheetView = View.inflate(this, R.layout.fragment_bottom_sheet, null);
        attached_img = sheetView.findViewById(R.id.attachment_img);
        attached_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the storage permission nothing is launched and the sheet stays open.
                if (Utility.checkPermission(ComposeMail.this)) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    // Several images may be chosen; each one is cropped separately before it is
                    // attached.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_MULTIPLE);
                    dialogBottom.dismiss();
                }
            }
        });

        attached_pdf = sheetView.findViewById(R.id.atached_pdf);
        attached_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.checkPermission(ComposeMail.this)) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), SELECT_PDF_DIALOG);
                    dialogBottom.dismiss();
                }
            }
        });

        attached_doc = sheetView.findViewById(R.id.attached_doc);
        attached_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the chooser show any type but filters it to .docx and .doc through
                // EXTRA_MIME_TYPES.
                String[] mimetypes = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword"};
                if (Utility.checkPermission(ComposeMail.this)) {
                    Intent intent = new Intent();
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select document"), OPENDOC);
                    dialogBottom.dismiss();
                }
            }
        });

        voice_Recording = sheetView.findViewById(R.id.attached_voice);
        voice_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for any missing permissions first, then offers recording or picking an
                // audio file.
                selectAudio();

                dialogBottom.dismiss();
            }
        });

        vidoRecording = sheetView.findViewById(R.id.attachemtn_video);
        vidoRecording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo(); // Opens the video options
                dialogBottom.dismiss();
            }
        });

        audio_Recording = sheetView.findViewById(R.id.attachment_audio);
        audio_Recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back as AUDIO_REQUEST, and onActivityResult reads the single
                // URI from getData().
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Audio"), AUDIO_REQUEST);
                dialogBottom.dismiss();
            }
        });

        attached_enotes = sheetView.findViewById(R.id.enotes_layout);
        attached_enotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup of saved drawings; those checked there are added to the previews
                // when OK is tapped.
                showEnotesList();
                dialogBottom.dismiss();
            }
        });

        dialogBottom.setContentView(sheetView);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        mBehavior.getPeekHeight();
        dialogBottom.show();
    }

    /**
     * Request codes in this class (2, 3, 4, 5, 6, 7 and 8) must stay distinct from one another and
     * from CropImage's code, because onActivityResult dispatches on them alone.
     */
    int PICK_IMAGE_MULTIPLE = 8;
    String imageEncoded;
    List<String> imagesEncodedList;
    /**
     * selectedImagePath is the file sent as attachment, with "" meaning none. filename is its last
     * path segment, set to "0" when a file is rejected as too large.
     */
    String selectedImagePath = "", filename = "";
    /**
     * Every cropped bitmap of the current pick; after a successful send the preview stays visible
     * only if more than one was collected.
     */
    ArrayList<Bitmap> btarray = new ArrayList<Bitmap>();
    DBHelper Squlite;
    /**
     * Drawings loaded from DBHelper. It is static, and EnotetAdapter's check states are read by
     * its positions.
     */
    public static List<DrawingListArray> alldata;
    /**
     * Uploads each attachment after the message itself is accepted.
     */
    UploadAttachment objUploadAttach = new UploadAttachment();

    /**
     * Request code for a PDF pick, handled together with OPENDOC under the 10 MB limit.
     */
    int SELECT_PDF_DIALOG = 2;
    private final int REQUEST_VIDEO = 5;
    private final int AUDIO_REQUEST = 7;
    private final int REQUEST_VIDEO_GALLERY = 6;
    StringBuffer selectedNotes = new StringBuffer();
    int OPENDOC = 3;
    public UtilInterface utilObj;
    /**
     * From the FLAG extra. When true, earlier selections are kept and the group list is not
     * loaded.
     */
    public boolean isFlag = false;

    /**
     * Every path catches any exception and shows a single toast. A new image, PDF or audio pick
     * replaces the preview list, while e-notes append to it; a cancelled pick keeps it.
     */
    @Override
    protected void onActivityResult(int req, int resultt, Intent imagecamera) {
        try {
            // A picked image is not attached directly; it goes to the cropper first, and the crop
            // result branch below adds it.
            if (req == PICK_IMAGE_MULTIPLE && resultt == RESULT_OK && imagecamera != null) {
                mselected_list.clear();
                btarray = new ArrayList<Bitmap>();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();

                // A single choice arrives as getData(), several as ClipData; each URI is looked up
                // for its DATA path and sent to the cropper.
                if (imagecamera.getData() != null) {

                    Uri imageUri = imagecamera.getData();

                    Cursor cursor = getContentResolver()
                            .query(imageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // Providers without a DATA column return an index of -1, so imageEncoded
                    // becomes null rather than the read failing.
                    imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    CropImage.activity(imageUri).start(ComposeMail.this);

                } else {

                    if (imagecamera.getClipData() != null) {
                        ClipData mClipData = imagecamera.getClipData();
                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            imagesEncodedList.add(imageEncoded);
                            cursor.close();
                            // One crop activity is started per chosen item, so each crop result
                            // appends one preview.
                            CropImage.activity(uri).start(ComposeMail.this);
                        }
                    }
                }
            } else if (req == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(imagecamera);
                if (resultt == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The cropped image is resized, saved and compressed, and the compressed
                    // copy's path becomes selectedImagePath, so the last crop is the one named in
                    // the request.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(ComposeMail.this.getContentResolver(), resultUri);

                    btarray.add(bitmap);
                    Bitmap yourrbitmap = Util.getResizedBitmap(bitmap, 500); // Image you want to save

                    selectedImagePath = Util.compressedImage(ComposeMail.this, Util.saveImage(ComposeMail.this, yourrbitmap));


                    File f = new File(selectedImagePath);
                    if (f.exists()) {
                        // Bytes divided by 1024 give KB, and the limit is 5 × 1024 = 5120 KB. A
                        // 6,000,000-byte file is about 5859 KB and is rejected, while 4,000,000
                        // bytes, about 3906 KB, is kept.
                        double size = f.length();
                        size /= 1024;
                        if (size >= 5 * 1024) {
                            Toast.makeText(ComposeMail.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            // A rejected file clears the path and sets filename to "0", so the
                            // send carries no upload for it.
                            selectedImagePath = "";
                            filename = "0";
                        } else {

                            SelectImageBean imageBean = new SelectImageBean();
                            imageBean.setaImageURl(selectedImagePath);
                            imageBean.setBtMap(bitmap);

                            mselected_list.add(imageBean);

                            mRecyclerView.setVisibility(View.VISIBLE);

                            // A new adapter is set on each addition instead of notifying the old
                            // one.
                            mImageAdaper = new SelectImageAdaper(ComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((req == SELECT_PDF_DIALOG || req == OPENDOC) && resultt == RESULT_OK) {
                // The previous attachment and previews are dropped first, so a document replaces
                // whatever was attached before.
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (imagecamera != null) {
                    Uri path = imagecamera.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                    // A Google Drive URI is first copied into external storage to obtain a real
                    // file path; other URIs are resolved to a path through utilObj.getPath.
                    if (Util.isGoogleDrive(path)) {
                        selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(this, path));
                    } else {
                        selectedImagePath = utilObj.getPath(this, path);
                    }

                    File f = new File(selectedImagePath);

                    if (f.exists()) {

                        double size = f.length();
                        size /= 1024;
                        // 10240 KB is 10 MB; a 12,582,912-byte file is 12288 KB and is rejected.
                        if (size >= 10240) {
                            Toast.makeText(ComposeMail.this, "Maximum size of 10 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean imageBean = new SelectImageBean();
                            imageBean.setaImageURl(selectedImagePath);
                            imageBean.setBtMap(bitmap);

                            mselected_list.add(imageBean);


                            mImageAdaper = new SelectImageAdaper(ComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if ((req == RQS_RECORDING || req == REQUEST_VIDEO || req == REQUEST_VIDEO_GALLERY) && resultt == RESULT_OK) {
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (imagecamera != null) {
                    Uri path = imagecamera.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                    selectedImagePath = utilObj.getPath(this, path);
                    File f = new File(selectedImagePath);

                    if (f.exists()) {

                        double size = f.length();
                        size /= 1024;
                        if (size >= 5 * 1024) {
                            Toast.makeText(ComposeMail.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean imageBean = new SelectImageBean();
                            imageBean.setaImageURl(selectedImagePath);
                            imageBean.setBtMap(bitmap);

                            mselected_list.add(imageBean);


                            mImageAdaper = new SelectImageAdaper(ComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            } else if (req == AUDIO_REQUEST && resultt == RESULT_OK) {
                selectedImagePath = "";
                mselected_list.clear();
                mImageAdaper.notifyDataSetChanged();
                if (imagecamera != null) {
                    Uri path = imagecamera.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);
                    selectedImagePath = utilObj.getPath(this, path);
                    File f = new File(selectedImagePath);

                    if (f.exists()) {

                        double size = f.length();
                        size /= 1024;
                        if (size >= 5 * 1024) {
                            Toast.makeText(ComposeMail.this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filename = "0";
                        } else {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            SelectImageBean imageBean = new SelectImageBean();
                            imageBean.setaImageURl(selectedImagePath);
                            imageBean.setBtMap(bitmap);

                            mselected_list.add(imageBean);


                            mImageAdaper = new SelectImageAdaper(ComposeMail.this, mselected_list);
                            mRecyclerView.setAdapter(mImageAdaper);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Toast.makeText(ComposeMail.this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // dialogBottom was set by poppupAttachment, from which every picker and the cropper here
        // are reached, so it is dismissed after each result.
        super.onActivityResult(req, resultt, imagecamera);
        dialogBottom.dismiss();
    }

    private EnotetAdapter enotesUploadListAdapter;
    ListView listView;
    PopupWindow ppwndw;

    /**
     * Shows a centred popup listing every drawing from the database with check boxes. OK attaches
     * the checked ones, and Cancel only closes the popup.
     */
    public void showEnotesList() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_enotes_uploading_list, null);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ppwndw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = view.findViewById(R.id.showeNoteList);
        Button btn_No = view.findViewById(R.id.btn_No);
        Button btn_Cancel = view.findViewById(R.id.btn_Cancel);
        // The layout's "No" button is relabelled OK and acts as the confirm action.
        btn_No.setText("OK");

        ppwndw.setOutsideTouchable(true);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(view);
        ppwndw.showAtLocation(view, Gravity.CENTER, 1, 1);

        // The old list is emptied and then replaced by a fresh database read, so positions in the
        // new adapter match alldata.
        alldata.clear();
        alldata = Squlite.getAllDraw();
        Log.d("Reading: ", "Reading all data.." + alldata.size());
        for (DrawingListArray cn : Squlite.getAllDraw()) {
            Log.d("value: ", "Id: " + cn.getId() + " ,values: " + cn.getTittle() + cn.getArraybite());
        }
        enotesUploadListAdapter = new EnotetAdapter(ComposeMail.this, alldata);
        listView.setAdapter(enotesUploadListAdapter);
        enotesUploadListAdapter.notifyDataSetChanged();

        btn_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_enotescheckedList();

                ppwndw.dismiss();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }
        });
    }

    /**
     * Each drawing checked in EnotetAdapter is decoded from its stored bytes, saved as an image
     * file and appended to the preview list. selectedImagePath ends on the last one. A drawing
     * that fails to decode or save is skipped with a message.
     */
    public void get_enotescheckedList() {
        if (alldata.size() != 0) {
            selectedNotes.setLength(0);
            for (int i = 0; i < alldata.size(); i++) {
                try {
                    // Position i in the adapter's check states corresponds to alldata.get(i).
                    if (EnotetAdapter.mCheckStatesenote.get(i)) {
                        byteArray = alldata.get(i).getArraybite();
                        bitmap_enote = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        selectedImagePath = Util.compressedImage(ComposeMail.this, Util.saveImage(ComposeMail.this, bitmap_enote));


                        SelectImageBean imageBean = new SelectImageBean();
                        imageBean.setaImageURl(selectedImagePath);
                        imageBean.setBtMap(bitmap_enote);

                        mselected_list.add(imageBean);

                        mRecyclerView.setVisibility(View.VISIBLE);


                        mImageAdaper = new SelectImageAdaper(ComposeMail.this, mselected_list);
                        mRecyclerView.setAdapter(mImageAdaper);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ComposeMail.this, "Could not attach e-note", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view registered with this listener in initialize_view; ids not
        // listed do nothing.
        switch (v.getId()) {
            // Clears the To, subject and message fields and restores their hints. Attachments and
            // the picked recipients in UserTypeActivity.sentMailModelArrayList are left as they
            // are.
            case R.id.clr_image:
                to_.invalidate();
                subject.invalidate();
                message.invalidate();
                to_.setText("");
                subject.setText("");
                message.setText("");
                subject.setHint("Subject");
                message.setHint("Message");
                break;
            case R.id.cut_image:
                finish();
                break;
            case R.id.forward_image:
                String body = message.getText().toString().trim();
                String file = selectedImagePath;
                // String copy of the checked group IDs. It is empty when no group is checked,
                // which together with no names makes the recipient check fail.
                String touid = String.valueOf(get_checked_admin());
                String grnames = sendername != null ? sendername : listSender;

                // A recipient is a name picked in the selection screen (sendername), the preset sender or at
                // least one checked group. After that, either a file or a non-blank body is
                // required.
                if ((grnames != null && !grnames.trim().isEmpty()) || (touid != null && !touid.trim().isEmpty())) {
                    if ((file != null && file.trim().length() != 0) || (body != null && body.trim().length() != 0 && !body.isEmpty())) {
                        // Both branches below post the same request; the body is built at tap
                        // time, so it reflects the current fields and attachment.
                        if ((file != null && !file.isEmpty() && file.trim().length() != 0) && (body == null && body.trim().isEmpty())) {
                            if (((file == null && file.isEmpty()) && (body != null && body.trim().length() != 0) && !body.isEmpty())) {
                                break;
                            }
                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp1";
                            MailSubmitAsync asyncHelper = new MailSubmitAsync(url, get_json_data());
                            asyncHelper.execute();
                        } else {
                            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostsendmsgEmp1";
                            MailSubmitAsync asyncHelper = new MailSubmitAsync(url, get_json_data());
                            asyncHelper.execute();
                        }
                    } else {
                        Toast.makeText(ComposeMail.this, "Please Write Something", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ComposeMail.this, "Please Select Recipient", Toast.LENGTH_SHORT).show();
                }

                break;
            // Opens the recipient screen with the class sections. Its choices come back through
            // UserTypeActivity.sentMailModelArrayList, which onResume reads.
            case R.id.imgSender:
                Intent intent = new Intent(ComposeMail.this, UserTypeActivity.class);
                intent.putExtra("STUDENT", sectionModelArrayList);
                startActivity(intent);
                break;
            case R.id.mic_img:
                // Stops the recording and brings back the send and attach icons that the audio
                // options dialog hid.
                stopRecording();
                mChronometer.stop();
                forward_image.setVisibility(View.VISIBLE);
                att_file.setVisibility(View.VISIBLE);
                break;
            // att_file is the paperclip view; it opens the attachment sheet.
            case R.id.sent_image:
                poppupAttachment();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // Clears the task and starts the principal home page as the new root, then closes this
            // screen.
            case R.id.tv_home:
                Intent home = new Intent(getApplicationContext(), PrincipalMainPage.class);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                finish();
                break;
        }
    }

    /**
     * From the GROUPID extra or from the group list's selection.
     */
    String group_ID;
    /**
     * Index 0 holds the "0" placeholder added by AsyncTaskHelpergrpList's constructor.
     */
    ArrayList<String> grp_ID = new ArrayList<>();
    ArrayList<String> grp_name = new ArrayList<>();
    String group_name;

    /**
     * Posts "AcaStart/StudentID/SchoolId" to jpostGroup; values 4, 9 and 12 give "4/9/12". The
     * reply fills modelArrayList and the group list.
     */
    public void load_group_list_url() {
        String str_data = Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId;
        String GET_FCM_URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostGroup";
        AsyncTaskHelpergrpList asyncHelper = new AsyncTaskHelpergrpList(GET_FCM_URL, str_data);
        asyncHelper.execute();
    }

    /**
     * Sends UID|SchoolId encrypted through utilObj.encrypt, appended after the plain UID and
     * SchoolId in the URL. The task fetches that URL and fills the three static user lists.
     */
    public void load_group_to_details_url() {
        Log.d("group Id......", "" + group_ID);
        String data = Singlton.getInstance().UID + "|" + Singlton.getInstance().SchoolId;
        String data1 = utilObj.encrypt(data);
        String GET_FCM_URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetMessageSendIDs/" + Singlton.getInstance().UID + "/" + Singlton.getInstance().SchoolId + "/" + data1;
        AsyncTaskHelperGrpToDetails asyncHelper = new AsyncTaskHelperGrpToDetails(GET_FCM_URL, data1);
        asyncHelper.execute();
    }

    /**
     * Requests the class and section list with the first two fields set to "0", plus SchoolId and
     * AcaStart, both plain in the path and encrypted as the last segment.
     */
    public void load_group_stu_par_url() {
        String data = "0" + "|" + "0" + "|" + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart;
        String data1 = utilObj.encrypt(data);
        String GET_FCM_URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStudentMessageList/" + "0" + "/" + "0" + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + data1;
        AsyncTaskHelperSTUPAR asyncHelper = new AsyncTaskHelperSTUPAR(GET_FCM_URL, data1);
        asyncHelper.execute();
    }

    /**
     * Closes the screen on back; finish after super is harmless if super already finished it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Stops any recording still running, so the recorder and its file descriptor are released with
     * the activity, and resets ReceivedFragment.comp_principal to "false".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecording();
        ReceivedFragment.comp_principal = "false";
    }

    /**
     * Loads the groups for the group list. The constructor runs on the calling thread and adds the
     * placeholders to grp_name and grp_ID. onPreExecute shows a non-cancelable spinner and empties
     * modelArrayList, doInBackground posts the request, and onPostExecute fills and shows the
     * list.
     */
    public class AsyncTaskHelpergrpList extends AsyncTask<Void, Void, Void> {
        String url = "", postdata, result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelpergrpList(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            grp_name.add(" Select Group ");
            grp_ID.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ComposeMail.this);
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            modelArrayList.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // con is the shared request service; when it is missing, result stays "" and the list
            // ends up hidden.
            if (con != null)
                result = con.commonPost(url, postdata, 1);
            Log.e("result_group", "response : " + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The reply is a JSON array of GroupId and GroupName objects, each added unchecked. A
            // parse error keeps the groups added before it.
            if (result.length() != 0 && result != null) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject getobj = (JSONObject) array.get(i);
                        modelArrayList.add(new ComposeMailModel(getobj.getString("GroupId"), getobj.getString("GroupName"), false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (modelArrayList.size() != 0) {
                group.setVisibility(View.VISIBLE);
                // A single "NoGroupFound" entry hides the frame, but the adapter is still set with
                // that entry.
                if (modelArrayList.get(0).getUserName().equalsIgnoreCase("NoGroupFound")) {
                    group.setVisibility(View.GONE);
                }
                adapter = new ComposeMailAdapter(ComposeMail.this, modelArrayList);
                group_item.setAdapter(adapter);
            } else if (modelArrayList.size() == 0) {
                group.setVisibility(View.GONE);
            }
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches the admin, employee and management users whose lists are kept in the class's static
     * fields. The constructor swaps in new empty lists before the request, so results never mix
     * with an earlier load.
     */
    public class AsyncTaskHelperGrpToDetails extends AsyncTask<Void, Void, Void> {
        String url = "", postdata, result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelperGrpToDetails(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            messageUserModelArrayList = new ArrayList<>();
            adminUserModelArrayList = new ArrayList<>();
            mngUserModelArrayList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ComposeMail.this);
            dialog.setCancelable(false);
            dialog.setMessage("One Moment Please...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            Log.d("result...urldata", "" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getJSONArray throws when a key is absent, so a missing AdmUsers leaves all three
            // lists empty, and a missing Management still keeps the admin and employee entries.
            if (result.length() != 0 && result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray admuser = jsonObj.getJSONArray("AdmUsers");
                    for (int i = 0; i < admuser.length(); i++) {
                        JSONObject jobj = (JSONObject) admuser.get(i);
                        adminUserModelArrayList.add(new PrincipalUserModel(jobj.getString("UID"), jobj.getString("UserID"), false, jobj.getString("Username")));
                    }
                    JSONArray employees = jsonObj.getJSONArray("Employees");
                    for (int j = 0; j < employees.length(); j++) {
                        JSONObject jobj = (JSONObject) employees.get(j);
                        messageUserModelArrayList.add(new PrincipalUserModel(jobj.getString("UID"), jobj.getString("UserID"), false, jobj.getString("Username")));
                    }
                    JSONArray mng = jsonObj.getJSONArray("Management");
                    for (int k = 0; k < mng.length(); k++) {
                        JSONObject jobj = (JSONObject) mng.get(k);
                        mngUserModelArrayList.add(new PrincipalUserModel(jobj.getString("UID"), jobj.getString("UserID"), false, jobj.getString("Username")));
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
     * Loads the class sections for the recipient screen. The constructor resets the list to just
     * the placeholder, so the real sections start at index 1.
     */
    public class AsyncTaskHelperSTUPAR extends AsyncTask<Void, Void, Void> {
        String url = "", postdata, result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelperSTUPAR(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            sectionModelArrayList.clear();
            sectionModelArrayList.add(new ClassSectionModel(" Select Class & Section ", "0", "0"));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ComposeMail.this);
            dialog.setCancelable(false);
            dialog.setMessage("Loading");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            Log.d("result...urldata", "" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Each ClsLst entry's ID and Name become a ClassSectionModel appended after the
            // placeholder.
            if (result.length() != 0 && result != null) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    JSONArray jarr = jobj.getJSONArray("ClsLst");
                    for (int k = 0; k < jarr.length(); k++) {
                        JSONObject jsonObject = (JSONObject) jarr.get(k);
                        ClassSectionModel model = new ClassSectionModel();
                        model.setClassId(jsonObject.getString("ID"));
                        model.setClasssec(jsonObject.getString("Name"));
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
     * Posts the message array, then on an OK reply uploads the attachment files and leaves the
     * screen. On any other reply it stays so the user can retry.
     */
    public class MailSubmitAsync extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        ProgressDialog dialog;
        Connection con;
        JSONArray arraySubmit;

        public MailSubmitAsync(String url, JSONArray arraySubmit) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.arraySubmit = arraySubmit;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the loading dialogs, this one can be cancelled by the user; the task keeps
            // running either way.
            dialog = new ProgressDialog(new ContextThemeWrapper(ComposeMail.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Sending...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null)
                result = con.connectionResultAttendencePost(url, arraySubmit);
            Log.d("ml submit reslut", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // An empty or non-JSON reply throws JSONException and is reported as "Message not
                // sent".
                JSONObject jsonObject = new JSONObject(result);
                String ClsLst = jsonObject.getString("ResponseCode");
                String details = jsonObject.getString("Value");
                if (ClsLst.equalsIgnoreCase("OK")) {
                    // Picked recipients are cleared once the server accepts the message, so the
                    // next compose starts empty.
                    UserTypeActivity.sentMailModelArrayList.clear();
                    // Uploads happen only when a path is still set. After a rejected oversize
                    // file, filename is "0" but the path is "", so nothing is uploaded.
                    if (!filename.equalsIgnoreCase("") && selectedImagePath != null && !selectedImagePath.isEmpty()) {
                        // For images, every preview item is uploaded with its index and its own
                        // extension; "/a/IMG_1.png" gives "IMG_1.png" and ".png". Value from the
                        // reply is passed to each upload.
                        if (selectedImagePath.contains(".jpg") || selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".png")) {
                            for (int i = 0; mselected_list.size() > i; i++) {
                                selectedImagePath = mselected_list.get(i).getaImageURl();
                                filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
                                Extension = filename.substring(filename.lastIndexOf("."));
                                objUploadAttach.UploadAttachment1(i, Extension, details, selectedImagePath, "jfileuploadMessage1");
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
                            filename = selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "";
                            Extension = filename.substring(filename.lastIndexOf("."));
                            objUploadAttach.UploadAttachment1(0, Extension, details, selectedImagePath, "jfileuploadMessage1");
                            selectedImagePath = "";
                        }
                    }
                    Toast.makeText(getApplicationContext(), "Message sent successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    selectedImagePath = "";
                    // For UserTypeID 7 the screen closes and ReceivedFragment.loadData is called;
                    // other users are sent to Inbox_staff.
                    if (Singlton.getInstance().UserTypeID == 7) {
                        PrincipalMainPage.MsgSelection = true;
                        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                        finish();
                        try {
                            ReceivedFragment.loadData();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(ComposeMail.this, Inbox_staff.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                        finish();
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Message not sent", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Collects the missing audio and storage permissions and asks for all of them in one request.
     * The options dialog is shown only when nothing was missing, so a user who has just granted
     * permissions must tap again.
     */
    public void selectAudio() {
        try {
            List<String> permissionsList = new ArrayList<>();

            if (!Utility.checkPermissionAudio(this)) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!Utility.checkPermission(this)) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]), COMBINED_PERMISSIONS_REQUEST_CODE);
            } else {
                showAudioOptionsDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers recording, choosing an audio file, or cancelling. The choice is matched by label
     * text, so renaming an item also requires changing its comparison.
     */
    private void showAudioOptionsDialog() {
        final CharSequence[] items = {"Record Audio", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Record Audio")) {
                    // While recording, the send and attach icons are hidden and the mic and timer
                    // shown; tapping the mic in onClick stops the recording and restores them.
                    startRecording();
                    mChronometer.setVisibility(View.VISIBLE);
                    mMic_img.setVisibility(View.VISIBLE);
                    att_file.setVisibility(View.GONE);
                    forward_image.setVisibility(View.GONE);
                    dialog.dismiss();
                } else if (items[item].equals("Choose from Gallery")) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Returns as RQS_RECORDING, which onActivityResult handles with the 5 MB
                    // limit.
                    startActivityForResult(Intent.createChooser(intent, "Select Audio"), RQS_RECORDING);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Offers recording a video or choosing one from the gallery. Nothing is shown unless the
     * camera permission check passes.
     */
    public void selectVideo() {
        try {
            if (Utility.checkPermissioncamera(ComposeMail.this)) {
                final CharSequence[] items = {"Record Video", "Choose Video from Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ComposeMail.this);
                builder.setTitle("Selct Option");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals("Record Video")) {
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // Quality 1 requests high-quality capture from the camera app.
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, REQUEST_VIDEO);
                            dialog.dismiss();
                        } else if (items[item].equals("Choose Video from Gallery")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            startActivityForResult(intent, REQUEST_VIDEO_GALLERY);
                            dialog.dismiss();
                        } else if (items[item].equals("Cancel")) {
                            // stopRecording does nothing when no recording is running.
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
     * Starts a microphone recording into a new MP4 file. getAudioFileName also points
     * selectedImagePath at that file, so the recording becomes the attachment. MediaRecorder
     * requires this order: source, then format, then output, then encoder, then prepare and start.
     * Any failure releases the recorder and descriptor and shows a toast.
     */
    private void startRecording() {
        try {
            if (Utility.checkPermissionAudio(this)) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                String audioFileName = getAudioFileName(ComposeMail.this);
                Uri audioFileUri = Uri.parse(audioFileName);
                // On Android 11 and later the output is a MediaStore URI opened for writing. The
                // descriptor is kept so releaseRecorder can close it after the recording.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(audioFileUri, "w");
                    recordFileDescriptor = fileDescriptor;
                    if (fileDescriptor != null) {
                        mediaRecorder.setOutputFile(fileDescriptor.getFileDescriptor());
                    } else {
                        throw new IOException("Failed to open file descriptor.");
                    }
                } else {
                    // Before Android 11 the name is a plain path, and Uri.parse followed by
                    // getPath returns that same path.
                    mediaRecorder.setOutputFile(audioFileUri.getPath()); // Legacy file path for older versions
                }
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.prepare();
                mediaRecorder.start();
                // Resetting the base to now makes the timer count from zero.
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.start();
                Toast.makeText(this, "Recording started...", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            Log.e("Error -> 0", e.getMessage());
            Toast.makeText(this, "Error starting recording:  0 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseRecorder();
            Log.e("Error -> 1 ", e.getMessage());
            Toast.makeText(this, "Error starting recording:  1 " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            Log.e("Error -> 2", e.getMessage());
            Toast.makeText(this, "Error starting recording:  2" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a content URI string on Android 11 and later, and an absolute file path before that.
     * Both name Recording_<millis>.mp4 under AlleDor/Recording, placed inside Music for
     * MediaStore. Returns null if MediaStore refuses the insert.
     */
    private String getAudioFileName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Use MediaStore on Android 11 and above
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Recording_" + System.currentTimeMillis() + ".mp4");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/AlleDor/Recording");

            Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {

                audiofile = uri.toString();
                Log.e("AudioFile", "   -- 0 > : " + audiofile);
                // Reads the DATA column for the new entry so the attachment can be referred to by
                // file path.
                selectedImagePath = new File(getPath(uri)).toString();
                Log.e("selectedImagePath", "   -- fromfile > : " + selectedImagePath);
            } else {
                return null;
            }
        } else {
            File audiopath = new File(Environment.getExternalStorageDirectory().getPath(), "AlleDor/Recording");
            if (!audiopath.exists()) {
                // Creates AlleDor/Recording on first use so the recorder can write there.
                audiopath.mkdirs();
            }
            audiofile = audiopath.getAbsolutePath() + "/" + "Recording_" + System.currentTimeMillis() + ".mp4";
            selectedImagePath = audiofile;
            Log.e("AudioFile", "   -- 1 > : " + audiofile);
        }
        return audiofile;
    }


    /**
     * Returns the DATA column of the first row for the URI, or null when the query returns no
     * cursor. getColumnIndexOrThrow throws if the provider has no such column.
     */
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

    /**
     * stop() throws a RuntimeException when no valid audio was captured, for example when stopped
     * right after starting; that is caught. The recorder is then released and nulled, so a second
     * call does nothing.
     */
    public void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Runs even when stop failed, so the recorder and descriptor are always freed.
        releaseRecorder();
    }

    /**
     * Releases the recorder, then closes the MediaStore descriptor, nulling each. Repeated calls
     * do nothing, which lets the error paths in startRecording and stopRecording both call it.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (recordFileDescriptor != null) {
            try {
                recordFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            recordFileDescriptor = null;
        }
    }
}
