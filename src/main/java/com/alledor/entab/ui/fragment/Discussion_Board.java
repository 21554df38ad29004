/*
 * Shows a school discussion board: on creation it styles the screen by user type, then fetches the
 * board from a REST endpoint and lists the entries. The floating add control opens a full-screen
 * popup where the user types a message, can attach a JPEG from the gallery or camera, and posts
 * it. onActivityResult compresses the chosen image and writes its name into the popup's label, and
 * that label's text decides whether the post goes out through the image uploader or as a plain
 * request. Loading and text-only posting both run through AsyncTaskRoadies, which replaces the
 * shared entry list and rebuilds the adapter from the response. Branching throughout follows
 * Singlton's UserTypeID: 3 selects Parent_MainPage and the S URL segments, any other value selects
 * Staff_Mainpage and E.
 */
package com.alledor.entab.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.Discussion_Adapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.UploadDiscussionImage;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactories;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the board list and the posting popup live in this activity, so selected, filename and
 * selectedImagePath are shared between the popup and onActivityResult.
 */
public class Discussion_Board  extends Activity {
    /**
     * Request code for the camera capture; onActivityResult compares it, SELECT_PICTURE and
     * SELECT_PDF_DIALOG against requestCode to pick the branch that handles the returned file.
     */
    private static final int IMAGE_CAPTURE = 111;
    static String pic_directory = "/AlleDor /";
    private ListView lst_vw_;
    /**
     * Entries parsed from the latest server response; each AsyncTaskRoadies constructor replaces
     * it with a new empty list, and the adapter is built on it.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    Discussion_Adapter strengthAdapter;
    int SELECT_PICTURE=1;
    int SELECT_PDF_DIALOG = 10;

    /**
     * Label inside the currently open popup, rebound each time a popup opens. Its text doubles as
     * the attachment flag: the literal Filename means nothing is attached, any other text makes
     * posting use the image uploader.
     */
    TextView filename;
    private UtilInterface utilObj;
    String filenamePost = "0";
    // size in bytes of the last checked file
    double fileSizeInBytes;
    /**
     * Local path of the compressed image to upload; set in onActivityResult and cleared to an
     * empty string when an image is rejected or cannot be read.
     */
    String selectedImagePath = "";
    /**
     * MediaStore entry created before the camera starts; the camera writes into it, and
     * onActivityResult either reads the picture from it or deletes it on cancel.
     */
    Uri selectImageUri;


    /**
     * Checkbox state kept on the activity, so it starts true and a later popup opens with the last
     * choice. It picks 0 or the type letter for one segment of the posting URL.
     */
    private boolean selected = true;

    private ImageView tvStatusMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xam_schdl);
        // utilObj must be set before loadData, which uses it for the network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize();
        loadData();
    }

    @SuppressLint("SetTextI18n")
    private void initialize() {
        // Typefaces are loaded from the app's assets each time the screen is built.
        Typeface calibri= Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface face5 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface face1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface face2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        lst_vw_ = (ListView) findViewById(R.id.lst_vw_);
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        FrameLayout fab_1 = (FrameLayout) findViewById(R.id.fab_1);
        fab_1.setVisibility(View.VISIBLE);
        TextView clk_add = (TextView) findViewById(R.id.clk_add);

        Log.e("this is init()...","dscssn_brd");
        clk_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Lets_Post_Comment();
            }
        });
        TextView home=(TextView)findViewById(R.id.btnHome);
        TextView back=(TextView)findViewById(R.id.btnback);
        TextView txtWlcm=(TextView)findViewById(R.id.icon);
        TextView tvWelcome=(TextView)findViewById(R.id.tvWelcome);
        txtWlcm.setTypeface(face5);
        home.setTypeface(face2);
        back.setTypeface(face1);
        tvWelcome.setText("Discussion Board");
        tvWelcome.setTypeface(calibri);
        RelativeLayout relStatus=(RelativeLayout)findViewById(R.id.tppr);
        ImageView title=(ImageView)findViewById(R.id.headerTextLogin11);
        // setStatusBarColor exists only from API 21, so the status bar and header colors are
        // applied only on Lollipop or later; older devices keep the layout's own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Type 3 gets its own status bar color, header and footer color and round button
            // background; every other type gets the alternative set. Text turns white in both.
            if (Singlton.getInstance().UserTypeID==3) {
                Window window = getWindow();
            // Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS are
            // both needed for the status bar color set next to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.stts_prnt));
                relStatus.setBackgroundColor(Color.parseColor("#018740"));
                title.setImageDrawable(getResources().getDrawable(
                        R.drawable.logo222));
                LinearLayout relBottom = (LinearLayout) findViewById(R.id.relBottom);
                relBottom.setBackgroundColor(Color.parseColor("#018740"));
                home.setTextColor(Color.WHITE);
                back.setTextColor(Color.WHITE);
                tvWelcome.setTextColor(Color.WHITE);
                txtWlcm.setTextColor(Color.WHITE);
                fab_1.setBackground(getDrawable(R.drawable.green_round));
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_main_layout);
                relativeLayout.setBackgroundColor(Color.WHITE);
            }
            else {
                Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.Statusbar));
                relStatus.setBackgroundColor(Color.parseColor("#35719E"));
                title.setImageDrawable(getResources().getDrawable(
                        R.drawable.logo222));
                LinearLayout relBottom = (LinearLayout) findViewById(R.id.relBottom);
                relBottom.setBackgroundColor(Color.parseColor("#35719E"));
                home.setTextColor(Color.WHITE);
                back.setTextColor(Color.WHITE);
                tvWelcome.setTextColor(Color.WHITE);
                txtWlcm.setTextColor(Color.WHITE);
                fab_1.setBackground(getDrawable(R.drawable.dossier_crcl));
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_main_layout);
                relativeLayout.setBackgroundColor(Color.WHITE);
            }
        }
        // Tapping the logo opens a fixed web address in whatever app handles ACTION_VIEW.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browse = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.school-portal.example"));
                startActivity(browse);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home target follows the user type split. CLEAR_TOP closes any activities
                // above that dashboard when it is already in the task, so home returns to it
                // rather than stacking a copy.
                if (Singlton.getInstance().UserTypeID==3) {
                    Intent intent = new Intent(getApplicationContext(),
                            Parent_MainPage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(getApplicationContext(),
                            Staff_Mainpage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Accessors for selected, used by the popup checkbox listener and the post handler.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds and shows a new posting popup on each call. Its message field, checkbox, labels and
     * buttons come from a freshly inflated layout, and filename is rebound to this popup's label,
     * so onActivityResult updates only the newest popup.
     */
    @SuppressLint("SetTextI18n")
    private void Lets_Post_Comment() {


        final LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View discussionboard_popup = inflater.inflate(R.layout.discussionboard_popup, null);
        final PopupWindow popupWindow = new PopupWindow(discussionboard_popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Typeface face = Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        Typeface face2 = Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");

        RelativeLayout uppr = (RelativeLayout)discussionboard_popup.findViewById(R.id.uppr);

        final EditText messageEdit = (EditText) discussionboard_popup.findViewById(R.id.pssst);
        TextView ttchmnt = (TextView)discussionboard_popup.findViewById(R.id.ttchmnt);

        TextView textview_marked_one = (TextView)discussionboard_popup.findViewById(R.id.textview_marked_one);
        Button messgae_dropdown = (Button)discussionboard_popup.findViewById(R.id.messgae_dropdown);
       TextView txt = (TextView)discussionboard_popup.findViewById(R.id.txt);
        // Type 3 sees Employee on the marked label and a recolored dropdown button; others see
        // Student.
        if (Singlton.getInstance().UserTypeID == 3) {
            textview_marked_one.setText("Employee");
            messgae_dropdown.setBackgroundColor(Color.parseColor("#018754"));
            messgae_dropdown.setTextColor(Color.parseColor("#ffffff"));
        }
        else{
            textview_marked_one.setText("Student");

        }
        // Only the last setChecked counts, so the box opens showing the stored selected value. The
        // listener is attached further down, so these initial calls do not write back to selected.
        final CheckBox checkBox = (CheckBox) discussionboard_popup.findViewById(R.id.checkBox);
        checkBox.setChecked(true);
        checkBox.setSelected(true);
        checkBox.setChecked(isSelected());
        // filename and txt both point to R.id.txt. Resetting it to Filename marks the new popup as
        // having no attachment, even if selectedImagePath still holds an earlier path.
        filename = (TextView) discussionboard_popup.findViewById(R.id.txt);
        filename.setText("Filename");
        ttchmnt.setTypeface(face2);
        Button pst = (Button)discussionboard_popup.findViewById(R.id.pst);
        Button cncl = (Button)discussionboard_popup.findViewById(R.id.cncl);

        ttchmnt.setTextColor(Color.WHITE);
        if (Singlton.getInstance().UserTypeID == 3) {
            textview_marked_one.setTextColor(Color.WHITE);
            filename.setTextColor(Color.WHITE);
            ttchmnt.setTextColor(Color.WHITE);
        cncl.setTextColor(Color.WHITE);
        pst.setTextColor(Color.WHITE);
            uppr.setBackgroundColor(Color.parseColor("#018754"));
            cncl.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable_parent_green));
            pst.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable_parent_green));
        }
        else {
            textview_marked_one.setTextColor(Color.WHITE);
            filename.setTextColor(Color.WHITE);
            ttchmnt.setTextColor(Color.WHITE);
            cncl.setTextColor(Color.WHITE);
            pst.setTextColor(Color.WHITE);
            uppr.setBackgroundColor(Color.parseColor("#35719E"));
            cncl.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable));
            pst.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable));
        }
        pst.setTypeface(face);
        cncl.setTypeface(face);
        messageEdit.setTypeface(face);
        messgae_dropdown.setTypeface(face);
        txt.setTypeface(face);
        textview_marked_one.setTypeface(face);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelected(buttonView.isChecked());
            }
        });

        // Focusable lets the message field take keyboard input, and outside touches do not dismiss
        // the popup, so Post and Cancel are the buttons that close it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(400, 400);
        popupWindow.setContentView(discussionboard_popup);

        popupWindow.showAtLocation(discussionboard_popup, Gravity.CENTER, 1, 1);

        ttchmnt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gallery launches a content picker limited to image MIME types and Camera
                // launches the capture intent; each starts only when Utility.checkPermission
                // returns true.
                AlertDialog.Builder builder = new AlertDialog.Builder(Discussion_Board.this);
                builder.setTitle("Choose One")
                        .setPositiveButton("Gallery",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Utility.checkPermission(Discussion_Board.this)) {
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                                }
                            }
                        }).setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Utility.checkPermission(Discussion_Board.this)) {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // An empty MediaStore image entry is inserted first and its
                                    // Uri passed as EXTRA_OUTPUT, so the camera writes the full
                                    // picture there. onActivityResult later reads it through
                                    // selectImageUri.
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                                    values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
                                    selectImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
                                    startActivityForResult(cameraIntent, IMAGE_CAPTURE);

                                }
                            }
                        });
                AlertDialog questionDialog = builder.create();
                questionDialog.show();
            }
        });

        pst.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message is trimmed and then encoded into the URL path.
                String txtpost = Uri.encode(messageEdit.getText().toString().trim());
              // The posting URL is a fixed run of path segments: poster id (idpost for type 3,
              // StudentID otherwise), SchoolId, Image or 0 for attached or not, AcaStart, the
              // encoded message, UID, then 0 if the box is ticked or the type letter if not, the
              // type letter twice and a final 0. For example a type 3 user with the box ticked and
              // no file gets
              // jPostDiscussion/{idpost}/{SchoolId}/0/{AcaStart}/{message}/{UID}/0/S/S/0.
              // Uri.encode turns a message such as a/b c into a%2Fb%20c, so it stays one segment.
              String strPostingURL="";
                if (Singlton.getInstance().UserTypeID == 3) {
                    if (isSelected()) {
                        // Attachment is decided by comparing the label with the literal Filename,
                        // not by checking selectedImagePath.
                        if (!filename.getText().equals("Filename")) {
                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().SchoolId + "/Image/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + 0 + "/S/S/0";
                        } else {

                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().SchoolId + "/0/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + 0 + "/S/S/0";
                        }
                    }
                    else{
                        if (!filename.getText().equals("Filename")) {
                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().SchoolId + "/Image/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + "S" + "/S/S/0";
                        } else {
                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().SchoolId + "/0/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + "S" + "/S/S/0";

                        }
                    }

                }
                else {
                    if (isSelected()) {
                        if (!filename.getText().equals("Filename")) {
                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId + "/Image/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + 0 + "/E/E/0";
                        } else {

                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId + "/0/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + 0 + "/E/E/0";
                        }
                    }
                    else{
                        if (!filename.getText().equals("Filename")) {
                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId + "/Image/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + "E" + "/E/E/0";
                        } else {
                            strPostingURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostDiscussion/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().SchoolId + "/0/" + Singlton.getInstance().AcaStart + "/" + txtpost + "/" + Singlton.getInstance().UID + "/" + "E" + "/E/E/0";

                        }
                    }

                }

                // Nothing is sent unless the network check returns 1; otherwise the internet alert
                // is shown and the popup stays open.
                if(utilObj.checkingNetworkConncetion(Discussion_Board.this)==1){
                    // With a photo picked, the post goes through the uploader, which also sends the photo.
                    if (!filename.getText().equals("Filename")) {
                        // The uploader comes from InstanceFactories and gets this activity, the
                        // built URL and selectedImagePath before it starts.
                        UploadDiscussionImage upload = (UploadDiscussionImage) InstanceFactories.getInstance().getServiceObject("uploadDiscussion");
                        upload.setUrlAndFile(Discussion_Board.this, strPostingURL, selectedImagePath);
                        upload.execute();
                    } else {
                        // Text-only posts reuse AsyncTaskRoadies, so their response goes through
                        // the same list parsing as a board load.
                        new AsyncTaskRoadies(strPostingURL).execute();
                    }
                    // The popup closes as soon as the request starts, not when it finishes.
                    popupWindow.dismiss();

                }
                else
                {
                    utilObj.intenetAlert(Discussion_Board.this);
                }
            }
        });
        cncl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Handles results from the gallery picker, the camera and the PDF request code. Each branch
     * either sets selectedImagePath and shows its base name in the label, or clears the path and
     * shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // cancelled picker or camera: nothing to attach
        if (responseCode != RESULT_OK) {
            if (requestCode == IMAGE_CAPTURE && selectImageUri != null) {
                getContentResolver().delete(selectImageUri, null, null);
            }
            return;
        }

        // A PDF is accepted only if its resolved path ends in pdf, the file exists and it is under
        // 20 KB. For example 15360 bytes is 15.0 KB and is shown; 20480 bytes is exactly 20.0 KB
        // and is refused. A null path from getPath shows a prompt instead.
        if (requestCode == SELECT_PDF_DIALOG) {

            Uri selectedImageUri = data.getData();
            selectedImagePath = utilObj.getPath(this,selectedImageUri);

            if (selectedImagePath != null) {
                if((selectedImagePath.endsWith("pdf"))) {
                    File file = new File(selectedImagePath);
                    if(file.exists())
                    {
                        fileSizeInBytes = file
                                .length();
                        double fileInKB=fileSizeInBytes / 1024.0;

                        if(fileInKB>=20)
                        {
                            Toast.makeText(this, "Maximum size of 20KB", Toast.LENGTH_LONG).show();
                            selectedImagePath = "";
                            filenamePost="0";
                            filename.setText("");
                        }else{

                            filename.setVisibility(View.VISIBLE);
                            filename.setText(selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1));
                        }
                    }
                } else {
                    Toast.makeText(this, "Invalid file type",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please Select Pdf",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The gallery Uri comes from data. The chosen bitmap is saved and compressed first, so the
        // extension and size checks below look at the compressed file, not the picked one.
        if (requestCode == SELECT_PICTURE) {
           Uri selectedImageUri = data.getData();
            Log.d("URI",selectedImageUri.toString());
            try {
                // The picked bitmap is saved and compressed, and the resulting path replaces the
                // selection. If the bitmap cannot be read, the IOException is logged and
                // selectedImagePath is cleared.
                selectedImagePath = Util.compressedImage(Discussion_Board.this,Util.saveImage(Discussion_Board.this, MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri)));
            } catch (IOException e) {
                e.printStackTrace();
                selectedImagePath = "";
            }
            if (selectedImagePath != null) {
                // The match uses substrings with exact case, so ".jpeg", ".jpg" and ".JPG" pass
                // and ".JPEG" does not. A rejected file resets the label back to "Filename".
                if ((selectedImagePath.contains(".jpeg")) || (selectedImagePath.contains(".jpg")) || (selectedImagePath.contains(".JPG"))) {
                    File file = new File(selectedImagePath);
                    fileSizeInBytes = file.length();
                    double fileInKB=fileSizeInBytes / 1024.0;

                    // Either size outcome shows the part of the path after the last slash, for
                    // example /storage/x/img_1.jpg shows img_1.jpg.
                    if(file.exists() && fileInKB>=1024)
                    {

                        filename.setVisibility(View.VISIBLE);
                        filename.setText(selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1));

                    }else{
                        filename.setVisibility(View.VISIBLE);
                        filename.setText(selectedImagePath.substring(selectedImagePath.lastIndexOf("/")+1));

                    }

                } else {
                    selectedImagePath = "";
                    filenamePost="0";
                    filename.setText("Filename");
                    Toast.makeText(this, "Please select only JPEG format image",
                            Toast.LENGTH_LONG).show();
                }
            } else {

                Toast.makeText(this, "Please Select Image",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == IMAGE_CAPTURE) {
            // The captured picture is read from selectImageUri, the entry the camera was told to
            // write into, rather than from data.
            Log.d("Pathcc", selectedImagePath);
            try {
                selectedImagePath = Util.compressedImage(Discussion_Board.this,Util.saveImage(Discussion_Board.this, MediaStore.Images.Media.getBitmap(getContentResolver(), selectImageUri)));
                Log.d("Pathcc", selectedImagePath);
            } catch (IOException e) {
                e.printStackTrace();
                selectedImagePath = "";
            }
            Log.d("Pathcc", selectedImagePath);

            if (selectedImagePath != null) {

                // Same extension check and label handling as the gallery branch above.
                if ((selectedImagePath.contains(".jpeg")) || (selectedImagePath.contains(".jpg")) || (selectedImagePath.contains(".JPG"))) {


                    File file = new File(selectedImagePath);
                    fileSizeInBytes = file
                            .length();
                    double fileInKB=fileSizeInBytes / 1024.0;

                    if(file.exists() && fileInKB>=1024)
                    {

                        filename.setVisibility(View.VISIBLE);
                        filename.setText(selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1));


                    }else{
                        filename.setVisibility(View.VISIBLE);
                        filename.setText(selectedImagePath.substring(selectedImagePath.lastIndexOf("/")+1));


                    }

                } else {

                    selectedImagePath = "";
                    filenamePost="0";
                    filename.setText("Filename");
                    Toast.makeText(this, "Please select only JPEG format image",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Please select only JPEG format image",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the board only when a login token exists; without one the session expired alert is
     * shown and no request is made.
     */
    private void loadData() {
        String url ;
        if(Singlton.getInstance().logintoken!=null) {


            // The list URL carries SchoolId, AcaStart and idpost for every user type and ends in S
            // for type 3 or E otherwise.
            if (Singlton.getInstance().UserTypeID == 3) {
                url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jDiscussion/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost + "/S";
            }
            else{
                url =Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jDiscussion/"+Singlton.getInstance().SchoolId+"/"+Singlton.getInstance().AcaStart+"/"+Singlton.getInstance().idpost+"/E";
            }

            if(utilObj.checkingNetworkConncetion(Discussion_Board.this)==1){
                new AsyncTaskRoadies(url).execute();
            }
            else
            {
                utilObj.intenetAlert(Discussion_Board.this);
            }
        }
        else {
            ApplicationUtils
                    .alertSessionExpire(Discussion_Board.this);
        }
    }

    /**
     * Sends one request through the request service from InstanceFactory while a spinner is shown,
     * then turns a JSON array response into list entries.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url;
        ProgressDialog dialog;
        String result="";


        public AsyncTaskRoadies(String url) {
            super();
            this.url = url;
            this.con=(ConnectionImpl) InstanceFactory
                    .getInstance().getServiceObject("request");
            // The constructor runs on the calling thread and replaces the shared list, so each
            // task, whether loading or posting, fills a new empty list.
            ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable: backing out hides the spinner, but the request keeps
            // running and onPostExecute still updates the views.
            dialog = new ProgressDialog(new ContextThemeWrapper(Discussion_Board.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }
        @Override
        protected Void doInBackground(Void... params) {
            // Without a connection object the result stays empty, and onPostExecute then only
            // dismisses the dialog.
            if (con!=null){
                result=con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Each array element must carry all nine string keys. A missing key throws
            // JSONException, which is logged and stops parsing, keeping any entries added before
            // it.
            if(result.length()!=0) { try {


                JSONArray jr=new JSONArray(result);
                for (int i = 0; i < jr.length(); i++) {

                    JSONObject jssn = (JSONObject) jr.get(i);
                    ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(
                            jssn.getString("SName"),
                            jssn.getString("Desc"),
                            jssn.getString("Edate"),
                            jssn.getString("ImageUrl"),
                            jssn.getString("StudEmp"),
                            jssn.getString("DID"),
                            jssn.getString("MemberType"),
                            jssn.getString("DDID"),
                            jssn.getString("EName")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
                // A non-empty list gets a new adapter and hides the status image. An empty one,
                // such as after a parse failure on the first element, shows the status image and
                // hides the list.
                if (ttl_stdnt_strngth.size() != 0 && !ttl_stdnt_strngth.get(0).equals("")) {

                    lst_vw_.setVisibility(View.VISIBLE);
                    strengthAdapter = new Discussion_Adapter(
                            Discussion_Board.this, ttl_stdnt_strngth);
                    lst_vw_.setAdapter(strengthAdapter);
                  tvStatusMsg.setVisibility(View.GONE);

                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }

            }
            // Runs on every outcome, after the views have been updated.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
