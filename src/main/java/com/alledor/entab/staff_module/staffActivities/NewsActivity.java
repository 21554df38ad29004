/*
 * Runs a staff screen for posting a news item to a chosen class, with optional student targeting
 * and an optional JPEG or PDF attachment. Data loads in a chain: schoolName fetches the user's
 * schools, one school (or the popup choice) feeds uploadClassSpinner, and a class picked by the
 * user feeds getStudentList, whose rows fill a two-column checkbox grid. Save validates the form,
 * turns the ticked rows into a comma-separated ID list, and posts a JSON record through
 * AsyncTaskHelperSave. When the server reports the record saved, the attachment is uploaded by
 * doUpload under a name built from the returned Value, and the screen hands over to NewsHistory.
 * The pickers, the save reply and the upload all share state through fields, chiefly
 * selectedImagePath, filename, path2, classID and callStatusId.
 */
package com.alledor.entab.staff_module.staffActivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StaffMessageAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.model.SmsModel;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built in the student-list reply from listStudententry and left null until then, which is why
     * the select-all listener and clearForm test it before use.
     */
    public StaffMessageAdapter staffMessageAdapter;
    TextView save, clr;
    Typeface typefaced1;
    RelativeLayout LibCategorys, LibCategorys1;
    RelativeLayout txtLibCategory, txtLibCategory1;
    ArrayList<String> sectionId, classId;
    private CheckBox checkbox_all;
    TextView txt_fromdate, txt_todate;
    TextView leavefromdate_from, leavefromdate_to;
    TextView chng_schl;
    /**
     * ID of the chosen school, set from the school reply when exactly one school exists or from
     * the school popup; it is a path segment of the student-list URL.
     */
    private String callStatusId;
    /**
     * Schools shown in the popup; index 0 is always the "-Select School-" placeholder with ID "0",
     * so its positions line up with the popup spinner's name list.
     */
    public ArrayList<SchoolNameModel> nameModelArrayList;
    ProgressBar progressBar1;
    EditText title;
    EditText news;
    String news_st;
    String title_st;
    URL connectURLUpload;
    byte[] buffer;
    /**
     * Shared with doUpload, which opens it from selectedImagePath only when filename is non-empty
     * and closes it after sending.
     */
    FileInputStream fileInputStream;
    /**
     * Request body built by saveData and handed to AsyncTaskHelperSave.
     */
    JSONObject obj;
    ImageView attach_image;
    TextView attach_text;
    TextView filename_text;
    ImageView image_attached;
    LinearLayout linearlayout;
    String date, month, date1, month1;
    /**
     * Set true by onUserInteraction on any touch or key, and false again by clearForm; the class
     * spinner fetches students only while it is true, so selection events raised by setting a new
     * adapter don't start a request.
     */
    private boolean userIntract;
    private boolean check;
    TextView att_Date, cal;
    /**
     * Class names shown in the spinner; listClassDisplayEntry holds the ID at the same index, with
     * "Select Class" and "0" at index 0 in both.
     */
    ArrayList<String> listClassEntry;
    ArrayAdapter<String> adapter;
    Spinner button, button1;
    ArrayList<String> listClassDisplayEntry;
    ArrayList<String> listSectionentry;
    private ArrayList<String> studentId;
    ArrayList<String> studentUID;
    /**
     * Replaced by a new empty list whenever a student request is created; get_checked_admin reads
     * IDs from it by the same row index the adapter's check states use.
     */
    private ArrayList<SmsModel> listStudententry;
    private RecyclerView recyclerView_sections;
    public UtilInterface utilObj;
    /**
     * Is 1 while a calendar screen is open, so a second tap can't launch another; onActivityResult
     * resets it to 0 for any request that returns.
     */
    private int checkCalenderActivityCall = 0;
    /**
     * Request code for the from-date calendar; REQUEST_CODESECOND below is the to-date one.
     */
    int REQUEST_CODE = 1;
    int REQUEST_CODESECOND = 2;
    /**
     * "0" means no class chosen, and save refuses to post then; otherwise it holds the DDLID of
     * the selected spinner row.
     */
    String classID = "0";
    String SchlId;
    String strTitle;
    String sectionID = "0";
    private int recNo = 0;
    /**
     * Scratch buffer in which get_checked_admin builds the comma-separated student list.
     */
    StringBuffer addselected = new StringBuffer();
    /**
     * Sent as StudentID; keeps "0" until get_checked_admin finds at least one ticked row.
     */
    String selected_students = "0";
    String selected_date_from;
    String selected_date_to;
    int chk = 0;
    /**
     * "Gallery" or "Camera", stored before the permission check so onRequestPermissionsResult can
     * resume the right picker after a grant.
     */
    private String userChoosenTask;
    private final int IMAGE_CAPTURE = 111;
    private final int SELECT_PDF_DIALOG = 5;
    private int SELECT_PICTURE = 3;
    private final int RESULT_CROP = 2;
    private final int QR_CODE = 0;
    /**
     * Name the attachment is uploaded under; set to "E" plus the saved record's Value and an
     * extension just before doUpload, and emptied when a pick is rejected.
     */
    String filename = "0", pic_directory = "/AlleDor /";
    /**
     * MediaStore row the camera writes into; set by cameraIntent and read back when IMAGE_CAPTURE
     * returns.
     */
    Uri selectImageUri;
    /**
     * Local path of the current attachment, shared by every picker branch, the save reply and
     * doUpload; an empty string means no attachment.
     */
    String selectedImagePath = "";
    String attachement_value = "";
    LinearLayout bottomLayout;
    /**
     * Attachment extension sent as NewsFileNames; stays "False" until a JPEG or PDF pick is split
     * into name and extension.
     */
    String path2="False";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        recNo = 0;
        // utilObj must be fetched before init(), since init starts schoolName, which checks the
        // network through it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init();
        // The class lists are created after init() has started the school request; that reply is
        // delivered on the main thread only after onCreate returns, and the class request it
        // triggers reads these lists.
        listClassEntry = new ArrayList<String>();
        listClassDisplayEntry = new ArrayList<String>();
        listClassDisplayEntry.add("0");//for uploading
        listClassEntry.add("Select Class");//for showing


        classId = new ArrayList<String>();
        button.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the ID list, so the placeholder row yields "0"; classID is
                // updated even when no student fetch follows.
                classID = listClassDisplayEntry.get(position);
                Log.d("classid", classID);

                // Students are fetched only for a real class and only after the user has touched
                // the screen, so a selection raised by a freshly set adapter doesn't start a
                // request.
                if (!(classID.matches("0")) && userIntract) {
                    getStudentList(listClassDisplayEntry.get(position));
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Finds the views, applies the asset fonts and click listeners, starts the school lookup and
     * prepares the student grid; it must run after setContentView, since every lookup here depends
     * on the inflated layout.
     */
    public void init() {
        // Window.setStatusBarColor exists from API 21, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        filename_text = findViewById(R.id.filename);
        attach_text = findViewById(R.id.attach_text1);
        image_attached = findViewById(R.id.attach_image1);
        linearlayout = findViewById(R.id.layout);


        TextView tvWelcome = findViewById(R.id.tvWelcome);
        progressBar1 = findViewById(R.id.progressBar1);
        tvWelcome.setText("News");
        tvWelcome.setTypeface(typeface);

        TextView btnHome = findViewById(R.id.btnHome);
        Typeface typefaced = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        btnHome.setTypeface(typefaced);
        btnHome.setTextColor(Color.WHITE);
        TextView btnback = findViewById(R.id.btnback);
        Typeface typefaced3 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnback.setTypeface(typefaced3);
        btnback.setOnClickListener(this);
        btnback.setTextColor(Color.WHITE);

        TextView  icon= findViewById(R.id.icon);
        typefaced1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        icon.setTypeface(typefaced1);
        icon.setTextColor(Color.WHITE);

        title = findViewById(R.id.title);
        news = findViewById(R.id.news);
        txt_fromdate = findViewById(R.id.txt_fromdate);
        txt_fromdate.setTypeface(typefaced1);
        txt_todate = findViewById(R.id.txt_todate);
        txt_todate.setTypeface(typefaced1);
        txt_fromdate.setTextColor(Color.parseColor("#0A95AE"));
        txt_todate.setTextColor(Color.parseColor("#0A95AE"));
        txt_todate.setOnClickListener(this);
        txt_fromdate.setOnClickListener(this);
        leavefromdate_from = (TextView) findViewById(R.id.leavefromdate_from);
        leavefromdate_from.setOnClickListener(this);
        leavefromdate_from.setTypeface(typeface);
        leavefromdate_to = (TextView) findViewById(R.id.leavefromdate_to);
        leavefromdate_to.setOnClickListener(this);
        leavefromdate_to.setTypeface(typeface);

        title_st = title.getText().toString();
        news_st = news.getText().toString();


        attach_image = (ImageView) findViewById(R.id.attach_image);
        attach_image.setOnClickListener(this);
        // click events
        save = (TextView) findViewById(R.id.save);
        clr = (TextView) findViewById(R.id.clear);

        save.setOnClickListener(this);
        clr.setOnClickListener(this);


        button = (Spinner) findViewById(R.id.btnLibCategory);
        txtLibCategory = (RelativeLayout) findViewById(R.id.txtLibCategory);
        LibCategorys = (RelativeLayout) findViewById(R.id.LibCategorys);


        TextView th = (TextView) findViewById(R.id.txticats);
        th.setTypeface(typefaced1);

        checkbox_all = (CheckBox) findViewById(R.id.checkBox_all);
        checkbox_all.setOnClickListener(this);
        // The checkbox also has this activity as click listener, but the select-all work is done
        // here on each change of checked state.
        checkbox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheckedValue) {

                // staffMessageAdapter is null until the first student list has loaded; there is
                // nothing to tick then.
                if (staffMessageAdapter == null)
                    return;
                // Checking ticks every student row in the adapter; unchecking clears them all.
                if (isCheckedValue)
                    staffMessageAdapter.setAllSelected();
                else
                    staffMessageAdapter.setAllDeselected();
            }
        });
        // Starts the school, class and student chain; the class spinner stays empty until the
        // school reply arrives.
        schoolName();
        chng_schl = (TextView)findViewById(R.id.chng_schl);
        chng_schl.setTypeface(typefaced1);
        // Re-runs the lookup, which rebuilds the school list and shows the popup again; the link
        // is only made visible when more than one school came back.
        chng_schl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolName();
            }
        });


        recyclerView_sections = findViewById(R.id.recyclerview_sections);
        // Students are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView_sections.setLayoutManager(gridLayoutManager);
        recyclerView_sections.setHasFixedSize(true);

        // att_Date is the same view as leavefromdate_from found a second time; its text is the
        // from-date that save validates and sends.
        att_Date = (TextView) findViewById(R.id.leavefromdate_from);
        att_Date.setOnClickListener(this);
        att_Date.setTypeface(typeface);

        // cal is the same view as txt_fromdate, restyled with the same font and colour.
        cal = (TextView) findViewById(R.id.txt_fromdate);
        cal.setTypeface(typefaced1);
        cal.setTextColor(Color.parseColor("#0A95AE"));

        Calendar c = Calendar.getInstance();
        int final_date = c.get(Calendar.DATE);
        int final_month = c.get(Calendar.MONTH);
        int final_year = c.get(Calendar.YEAR);

        Log.d("final_date", att_Date.getText().toString());
        // Calendar months are zero-based, hence the +1; one-digit values get a leading zero, so
        // day 7 becomes "07".
        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        date = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

        if (month.length() == 1) {
            month = "0" + month;
        }
        if (date.length() == 1) {
            date = "0" + date;
        }
        // Holds whatever text the from-date view shows at startup; later picks only change the
        // view's text.
        selected_date_from = att_Date.getText().toString();
        Log.d("selected_date", selected_date_from);

        Calendar c1 = Calendar.getInstance();
        int final_date1 = c1.get(Calendar.DATE);
        int final_month1 = c1.get(Calendar.MONTH);
        int final_year1 = c1.get(Calendar.YEAR);

        Log.d("leavefromdate_to", leavefromdate_to.getText().toString());
        month1 = String.valueOf(c.get(Calendar.MONTH) + 1);
        date1 = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

        if (month1.length() == 1) {
            month1 = "0" + month1;
        }
        if (date1.length() == 1) {
            date1 = "0" + date1;
        }
        selected_date_to = leavefromdate_from.getText().toString();
        Log.d("selected_date_to", selected_date_to);


        attach_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowAttachment();
            }
        });

        // This listener replaces the one set on attach_image earlier, so a tap on it opens the
        // attachment popup rather than reaching onClick.
        attach_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowAttachment();

            }
        });
    }

    /**
     * Shows a centred popup with two buttons: the image button opens a Gallery/Camera dialog, the
     * PDF button opens a PDF picker whose result returns under SELECT_PDF_DIALOG.
     */
    public void popupShowAttachment() {


        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.attachment_popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A 1x1 bitmap gives the popup a background drawable, which outside-touch dismissal relies
        // on for PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);

        Button imageupload = (Button) popupView.findViewById(R.id.imageupload);
        Button pdfupload = (Button) popupView.findViewById(R.id.pdfupload);
        imageupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String IMAGES = "Gallery";
                final String CAMERA = "Camera";
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this);
                builder.setTitle("Choose One")
                        .setPositiveButton(IMAGES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("whichone", "" + which);
                                // The permission check runs before the button test, so a denied
                                // check leaves the choice stored and the picker waits for
                                // onRequestPermissionsResult.
                                boolean result = Utility.checkPermission(NewsActivity.this);
                                // -1 is DialogInterface.BUTTON_POSITIVE, the Gallery button.
                                if (which == -1) {
                                    userChoosenTask = IMAGES;
                                    if (result) {
                                        galleryIntent();
                                    }
                                }
                            }
                        })
                        .setNegativeButton(CAMERA, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                boolean result = Utility.checkPermissioncamera(NewsActivity.this);
                                // -2 is DialogInterface.BUTTON_NEGATIVE, the Camera button.
                                if (which == -2) {
                                    userChoosenTask = CAMERA;
                                    if (result) {
                                        cameraIntent();
                                    }
                                }
                            }
                        });
                builder.create().show();
                // The attachment popup closes as soon as the Gallery/Camera dialog is shown.
                popupWindow.dismiss();
            }
        });

        pdfupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean result = Utility.checkPermission(NewsActivity.this);
                // Without permission nothing is launched here and the popup stays open for another
                // try.
                if (result) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), SELECT_PDF_DIALOG);
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returning request passes through several separate ifs rather than one chain; only
        // the branch whose code matches does work, except that picture results also lead into the
        // crop branch on a later call.
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity, calendar or not, re-enables the calendar buttons.
        checkCalenderActivityCall = 0;

        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The calendar returns its pick as the "data" extra split on "-": part 0 is the
                // day, the first three characters of part 1 go to utilObj.month, and part 2 is
                // appended last; a day of "7" and a month value of 3 give "07/03/" followed by
                // part 2.
                String dat = data.getStringExtra("data");
                String[] my_date = dat.split("\\-");
                String month = "" + utilObj.month(my_date[1].substring(0, 3));
                if (my_date[0].length() == 1) {
                    my_date[0] = "0" + my_date[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }
                String from_date = my_date[0] + "/" + month + "/" + my_date[2];
                att_Date.setText(from_date);
            }
        } else if (requestCode == REQUEST_CODESECOND) {
            if (resultCode == RESULT_OK) {
                // Same conversion as the from-date branch, but the result goes into the to-date
                // view.
                String dat = data.getStringExtra("data");
                String[] my_date = dat.split("\\-");
                String month = "" + utilObj.month(my_date[1].substring(0, 3));
                if (my_date[0].length() == 1) {
                    my_date[0] = "0" + my_date[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }
                String from_date = my_date[0] + "/" + month + "/" + my_date[2];
                leavefromdate_to.setText(from_date);
            }
        }

        // Handled whatever the resultCode: the picture is read from selectImageUri, not from data,
        // because EXTRA_OUTPUT was given; a failed load, such as after a cancelled capture, is
        // caught and logged.
        if (requestCode == IMAGE_CAPTURE) {
            Log.d("Pathcc", selectedImagePath);
            try {
                Bitmap capturedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        selectImageUri);
                // The image is saved and compressed first, then cropped; the path set here is
                // replaced when the crop result comes back.
                String path = Util.saveImage(this, capturedImage);
                selectedImagePath = Util.compressedImage(this, path);
                CropImage.activity(selectImageUri)
                        .start(this);

                Log.d("Pathcc", selectedImagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Pathcc", selectedImagePath);
        }
        // picker cancelled: no data is returned
        if (requestCode == SELECT_PICTURE && data != null) {
            // A gallery pick follows the same save, compress and crop steps as a camera capture,
            // using the picked URI.
            Uri image_Uri = data.getData();
            Log.d("URI", image_Uri.toString());
            try {
                Bitmap capturedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        image_Uri);
                String path = Util.saveImage(this, capturedImage);
                selectedImagePath = Util.compressedImage(this, path);

                CropImage.activity(image_Uri)
                        .start(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d("uriiiii", "onActivityResult: " + resultUri);
                selectedImagePath = getPath(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }

            image_attached.setVisibility(View.VISIBLE);
            // BitmapFactory.decodeFile returns null when the path can't be decoded, leaving the
            // preview blank.
            Bitmap myBitmap = BitmapFactory.decodeFile(selectedImagePath);
            image_attached.setImageBitmap(myBitmap);
            Log.d("selectedImagePathimage", selectedImagePath);
            if (selectedImagePath != null) {
                // Only JPEG paths are kept; anything else clears both the path and filename, so
                // the save reply uploads nothing.
                if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".JPEG")
                        || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {
                    File imagel = new File(selectedImagePath);
                    // Size in kilobytes; 3072 KB is 3 MB, so a 4,000,000-byte file, about 3906 KB,
                    // is dropped with a toast.
                    double  fileSize = (double) imagel.length()/1024;
                    Log.d("dsgdgthba", fileSize + "");
                    // The last path segment is split on dots and part 1 becomes path2, so
                    // "IMG_1.jpg" gives "jpg".
                    String split1[]= (selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "").split("\\.");
                    String path1=split1[0];
                    path2=split1[1];
                    if(fileSize > 3072) {
                        Toast.makeText(this, "Maximum size of 3MB", Toast.LENGTH_LONG).show();
                        selectedImagePath = "";
                        Log.d("selectedImagePathimage", selectedImagePath);
                    }
                } else {
                    selectedImagePath = "";
                    filename = "";
                }
            }

        }
        // A PDF pick is resolved to a file path by utilObj.getPath, accepted only if the path ends
        // in "pdf" or "PDF", and held to the same 3 MB limit as images.
        if (requestCode == SELECT_PDF_DIALOG && data != null) {
            Uri uri = data.getData();
            Log.d("a", uri.toString());
            selectedImagePath = utilObj.getPath(this, uri);
            Log.d("selectedImagePathpdf", selectedImagePath);
            if (selectedImagePath.endsWith("pdf") || selectedImagePath.endsWith("PDF")) {

                File pdffile = new File(selectedImagePath);
                Log.d("selectedImagePathpdf", selectedImagePath);
                double fileSize = (double) pdffile.length() / 1024;
                Log.d("dsgdgthba", fileSize + "");
                String split1[]= (selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1) + "").split("\\.");
                String path1=split1[0];
                path2=split1[1];
                if (fileSize > 3072) {
                    Toast.makeText(this, "Maximum size of 3MB", Toast.LENGTH_LONG).show();
                    selectedImagePath = "";
                }
            }else{
                selectedImagePath = "";
                filename = "";
                Toast.makeText(this, "Please Select Pdf", Toast.LENGTH_LONG).show();
            }
            // The preview then switches to the PDF icon.
            image_attached.setVisibility(View.VISIBLE);
            image_attached.setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));


        }

    }

    /**
     * Empties the form and the student grid, unticks select-all, and puts a fresh adapter on the
     * class spinner built from the current class names, so the classes remain pickable after a
     * clear.
     */
    public void clearForm() {

        if (listStudententry == null) {
            // With no student list yet only the interaction flag is reset; setting it false stops
            // the new adapter's selection event from fetching students.
            userIntract = false;
        } else {
            listStudententry.clear();
            userIntract = false;
            checkbox_all.setChecked(false);
            addselected.setLength(0);
            checkbox_all.setChecked(false);
            addselected.setLength(0);
            // The list is made when its request starts, the adapter only once its reply is in.
            if (staffMessageAdapter != null)
                staffMessageAdapter.setChecked(0,false);
        }
        title.setText("");
        news.setText("");
        // Dropdown rows are striped: odd positions get one background colour, even positions
        // another.
        adapter = new ArrayAdapter<String>(NewsActivity.this, R.layout.item_texts, listClassEntry) {

            @Override
            public View getDropDownView(int position, View cv, ViewGroup parent) {
                View v = super.getDropDownView(position, cv, parent);
                if (position % 2 == 1) {
                    // Set the item background color
                    v.setBackgroundColor(Color.parseColor("#eef2f1"));
                } else {
                    // Set the alternate item background color
                    v.setBackgroundColor(Color.parseColor("#e6f4fd"));
                }
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        button.setAdapter(adapter);
        // The date texts are emptied, so save's date checks fail until both calendars are used
        // again.
        att_Date.setText("");
        leavefromdate_to.setText("");
        image_attached.setVisibility(View.GONE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], @NonNull int[] grantResults) {
        // A grant for request code 1 resumes whichever picker userChoosenTask names; a denial or
        // other code does nothing.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (userChoosenTask.equals("Camera"))
                cameraIntent();
            else if (userChoosenTask.equals("Gallery"))
                galleryIntent();
        }
    }

    /**
     * Opens a system chooser for any image type; the pick returns under SELECT_PICTURE.
     */
    public void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Inserts an empty image row to obtain a content URI and passes it as EXTRA_OUTPUT, so the
     * camera writes the full picture there for onActivityResult to read.
     */
    public void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
        selectImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
        startActivityForResult(intent, IMAGE_CAPTURE);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.clear:
                clearForm();
                break;
            case R.id.btnHome: {
                // CLEAR_TOP with NEW_TASK brings the staff main page forward and drops activities
                // stacked above it before this one finishes.
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

            }
            break;

            case R.id.btnback:
                this.finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;

            case R.id.leavefromdate_from:
                // Both from-date views open the same calendar under REQUEST_CODE; the flag blocks
                // a second launch until a result returns.
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(NewsActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;

            case R.id.leavefromdate_to:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(NewsActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODESECOND);
                }
                break;


            case R.id.save:
                // Without a login token the save tap does nothing; otherwise the checks run in
                // order (class, from-date, to-date, title, text) and the first failure shows its
                // alert and stops.
                if (Singlton.getInstance().logintoken != null) {
                    if (classID.equalsIgnoreCase("0")) {
                        utilObj.alert(NewsActivity.this, "Please select Class Type");
                    } else if (att_Date.getText().toString().length() == 0) {
                        utilObj.alert(NewsActivity.this, "please select From date");
                    } else if (leavefromdate_to.getText().toString().length() == 0) {
                        utilObj.alert(NewsActivity.this, "please select To date");
                    } else if (title.getText().toString().trim().length() == 0) {
                        utilObj.alert(NewsActivity.this, "please Enter the Title");
                    } else if (news.getText().toString().trim().length() == 0) {
                        utilObj.alert(NewsActivity.this, "please Enter the  News");
                    } else {
                        // get_checked_admin must run first, because saveData reads
                        // selected_students, which it fills.
                        get_checked_admin();
                        saveData();
                    }
                }
                break;

            case R.id.txt_fromdate:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(NewsActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;

            case R.id.txt_todate:
                if (checkCalenderActivityCall == 0) {
                    checkCalenderActivityCall = 1;
                    Intent intent = new Intent(NewsActivity.this, CustomCalenderActivity.class);
                    startActivityForResult(intent, REQUEST_CODESECOND);
                }
                break;
        }
    }

    // saved data
    public void saveData() {
        // The dates go up as the text shown in their views, trimmed; NewsFileNames carries only
        // the extension in path2, since the file itself is uploaded separately once the save
        // returns an ID.
        try {
            obj = new JSONObject();
            obj.put("MessageID", "0");
            obj.put("UID", Singlton.getInstance().UID);
            obj.put("MessageTitle", title.getText().toString());
            obj.put("Message", news.getText().toString());
            obj.put("MessageStat", "Y");
            obj.put("MessageFromDates", att_Date.getText().toString().trim());
            obj.put("MessageTillDates", leavefromdate_to.getText().toString().trim());
            obj.put("UserTypes", "S");
            obj.put("AcaStarts", Singlton.getInstance().AcaStart + "");
            obj.put("SchoolIDs", Singlton.getInstance().SchoolId + "");
            obj.put("ClassID", classID);
            obj.put("StudentID", selected_students);
            obj.put("NewsFileNames", path2);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is posted only if at least one key made it into the object.
        if (obj.length() > 0) {
            Log.d("records", "");
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jNewsDataSave";

            new AsyncTaskHelperSave(url, obj, "Hello World").execute();
        }
    }


    /**
     * Loads the classes of one school; the URL carries the academic start, the school ID and the
     * user's UID, and no request is made when offline or when the session token is gone.
     */
    public void uploadClassSpinner(String schID) {
        if (Singlton.getInstance().logintoken != null) {
            int academicstartyear = Singlton.getInstance().AcaStart;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetNewsClassList/" + Singlton.getInstance().AcaStart + "/" + schID + "/" + Singlton.getInstance().UID;
            if (utilObj.checkingNetworkConncetion(NewsActivity.this) == 1) {
                new AsyncTaskHelper(url).execute();
            } else {
                utilObj.intenetAlert(NewsActivity.this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(NewsActivity.this);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String result = "", url;
        Connection con;
        ProgressDialog dialog;
        String postdata;

        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            postdata = postdata;
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(NewsActivity.this, android.R.style.Theme_DeviceDefault));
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
        protected void onPostExecute(Void res) {
            // An empty reply leaves the lists and spinner as they were and just closes the dialog.
            if (result.length() != 0) {
                try {
                    // Both lists restart from the placeholder so each class sits at the same index
                    // in both; a reply with two rows gives three entries in each list.
                    listClassEntry.clear();
                    listClassDisplayEntry.clear();
                    listClassDisplayEntry.add("0");//for uploading
                    listClassEntry.add("Select Class");//for showing
                    JSONObject jObject = new JSONObject(result);
                    JSONArray arNames = jObject.getJSONArray("ddlClassList");
                    if (arNames.length() > 0) {
                        for (int i = 0; i < arNames.length(); i++) {
                            JSONObject jsonobj = (JSONObject) arNames.get(i);
                            Log.d("jsonobj111", "" + jsonobj);
                            listClassEntry.add(jsonobj.getString("DDLName"));
                            listClassDisplayEntry.add(jsonobj.getString("DDLID"));
                            // A new adapter is set as each row is added, so after the loop the
                            // spinner shows every class; the text layout is hidden and the spinner
                            // container shown.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listClassEntry) {

                                @Override
                                public View getDropDownView(int position, View cv, ViewGroup parent) {
                                    View v = super.getDropDownView(position, cv, parent);
                                    if (position % 2 == 1) {
                                        // Set the item background color
                                        v.setBackgroundColor(Color.parseColor("#eef2f1"));
                                    } else {
                                        // Set the alternate item background color
                                        v.setBackgroundColor(Color.parseColor("#e6f4fd"));
                                    }
                                    return v;
                                }
                            };
                            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                            button.setAdapter(adapter);
                            txtLibCategory.setVisibility(View.GONE);
                            LibCategorys.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception ex) {

                    // A parse failure appends an error entry to the shown names.
                    listClassEntry.add("Could not connect to Database");
                    ex.printStackTrace();
                }
            }
            progressBar1.setVisibility(View.GONE);
            dialog.dismiss();
            super.onPostExecute(res);
        }
    }

    /**
     * The student URL combines the academic start, callStatusId (the chosen school) and the class
     * ID; offline and expired-session cases show alerts instead.
     */
    public void getStudentList(String classID) {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetNewsStudentList/" + Singlton.getInstance().AcaStart + "/" + callStatusId + "/" + classID;
            if (utilObj.checkingNetworkConncetion(NewsActivity.this) == 1) {
                new AsyncTaskHelperStudentList(url).execute();

            } else {
                utilObj.intenetAlert(NewsActivity.this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(NewsActivity.this);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelperStudentList extends AsyncTask<Void, Void, Void> {
        String url = "";
        Connection con;
        ProgressDialog dialog;
        ProgressBar progressBar1;
        String result = "";
        String postdata;


        /**
         * The student list is replaced as soon as the task is created, before any reply, which is
         * why clearForm may find a list but no adapter.
         */
        public AsyncTaskHelperStudentList(String url) {
            this.url = url;
            listStudententry = new ArrayList<SmsModel>();

            studentId = new ArrayList<String>();
            studentId.add("0");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(NewsActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);

            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The connection service is looked up on the background thread here, unlike the other
            // tasks, which fetch it in their constructors.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {

            if (result.length() != 0 && result != null) {
                try {

                    // Each "Studentlist" row becomes an unticked SmsModel, with CheckName as its
                    // label and CheckID as the ID that get_checked_admin later sends.
                    JSONObject jobj = new JSONObject(result);
                    JSONArray array = jobj.getJSONArray("Studentlist");
                    if (array.length() > 0) {

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            SmsModel smsModel = new SmsModel();
                            smsModel.setClassSection(obj.getString("CheckName"));
                            smsModel.setClasssectionId(obj.getString("CheckID") );
                            smsModel.setFlag(false);
                            listStudententry.add(smsModel);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Student Not Available",
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                }

                    // A new adapter is set even for an empty list or a parse that failed part-way,
                    // so the grid always shows exactly the rows parsed from this reply.
                    staffMessageAdapter = new StaffMessageAdapter(NewsActivity.this, listStudententry);
                    staffMessageAdapter.notifyDataSetChanged();
                    recyclerView_sections.setAdapter(staffMessageAdapter);

            }



            dialog.dismiss();
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        String result = "", url;
        Connection con;
        ProgressDialog dialog;
        String postdata;


        public AsyncTaskHelper1(String url, String postdata) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.postdata = postdata;
            listSectionentry = new ArrayList<String>();

            listSectionentry.add(" Select Section ");
            sectionId = new ArrayList<String>();
            sectionId.add("0");
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(NewsActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);

            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.commonPost(url, postdata, 1);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            if (result.length() != 0) {
                try {
                    JSONArray jO = new JSONArray(result);
                    for (int i = 0; i < jO.length(); i++) {
                        JSONObject jsonobj = jO.getJSONObject(i);
                        listSectionentry.add(jsonobj.getString("SectionName"));
                        sectionId.add(jsonobj.getString("SectionID"));
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_texts, listSectionentry);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                        button1.setAdapter(adapter);
                        txtLibCategory1.setVisibility(View.GONE);
                        LibCategorys1.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException ex) {
                    listSectionentry.add("Could not connect to Database");
                    ex.printStackTrace();
                }
            }
            dialog.dismiss();
            progressBar1.setVisibility(View.GONE);
            super.onPostExecute(res);
        }
    }


    //for saved in database
    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskHelperSave extends AsyncTask<Void, Void, Void> {
        String result = "", url;
        Connection con;
        JSONObject arraySubmit;
        ProgressDialog dialog;
        String fullyMessage;

        /**
         * Posts one JSON record; fullyMessage is only stored, while the result text drives what
         * happens next.
         */
        AsyncTaskHelperSave(String url, JSONObject arraySubmit, String fullyMessage) {
            this.url = url;
            this.arraySubmit = arraySubmit;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.fullyMessage = fullyMessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(NewsActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);

            dialog.setMessage("Uploading News...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // The record is sent through connectionResultAttendencePost11; the reply stays ""
                // when no connection service was found.
                result = con.connectionResultAttendencePost11(url, arraySubmit);
            }
            Log.d("Save Result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            // An empty reply only shows the server toast and stays on the form.
            if (result.length() != 0) {
                Log.d("resultnews", result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    // Result is always shown as a toast; Value becomes the stem of the attachment
                    // name.
                    String Result = jObject.optString("Result");
                    Toast.makeText(getApplicationContext(), Result, Toast.LENGTH_SHORT).show();
                    String Value=jObject.optString("Value");
                    // On "Saved Successfully" the attachment is sent by type, for example Value
                    // "57" with a JPEG path gives "E57.jpg"; any other path clears the attachment.
                    if (Result.contains("Saved Successfully")){
                        if (selectedImagePath != null) {


                            if (selectedImagePath.contains(".jpeg")
                                    || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {
                                filename = "E"+Value+".jpg";
                                // The upload runs on the serial AsyncTask executor, off the
                                // main thread, where the platform refuses network I/O.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        doUpload();
                                        return null;
                                    }
                                }.execute();

                            } else if (selectedImagePath.contains(".pdf") || selectedImagePath.contains(".PDF")) {
                                filename = "E"+Value+".pdf";
                                // Sent off the main thread like the picture above.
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
                        // The history screen opens and this activity finishes right after the
                        // upload task starts, without waiting for it.
                        Intent intent = new Intent(NewsActivity.this, NewsHistory.class);
                        startActivity(intent);
                        finish();
                    }else if(Result.contains("OK")){
                        Intent intent = new Intent(NewsActivity.this, NewsHistory.class);
                        startActivity(intent);
                        finish();
                    }



                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } else {
                Toast.makeText(NewsActivity.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            super.onPostExecute(res);
        }
    }

    /**
     * Builds selected_students from the ticked rows; with rows 0 and 2 ticked and IDs 12 and 15
     * the buffer becomes "12,15," and the result "12,15".
     */
    public void get_checked_admin() {
        addselected.setLength(0);
        for (int i = 0; i < listStudententry.size(); i++) {
            try {
                // mCheckStates is static on StaffMessageAdapter and looked up by row position,
                // matching the order of listStudententry.
                if (StaffMessageAdapter.mCheckStates.get(i)) {
                    String classsectionId = listStudententry.get(i).getClasssectionId();
                    Log.d("TAG", "get_checked_admin: "+classsectionId);
                    addselected.append(classsectionId);
                    addselected.append(",");
                }
                // drop the trailing comma
                selected_students = addselected.substring(0, addselected.length() - 1);
                Log.d("selected_students", selected_students);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the schools for the user's UID; offline and expired-session cases show alerts
     * instead.
     */
    public void schoolName() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetPrincipalSchoolName/"+Singlton.getInstance().UID;
            if (utilObj.checkingNetworkConncetion(NewsActivity.this) == 1) {
                new AsyncTaskName(url, this).execute();
            } else {
                utilObj.intenetAlert(NewsActivity.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(NewsActivity.this);
        }
    }

    private class AsyncTaskName extends AsyncTask<Void, Void, Void> {
        String result = "";
        private ProgressDialog dialog;
        ArrayList<String> schoolNames;
        Connection con;
        String url;
        Context context;

        /**
         * The placeholder is added to both lists first, so the popup position and
         * nameModelArrayList index always match.
         */
        AsyncTaskName(String url, Context context) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            nameModelArrayList = new ArrayList<SchoolNameModel>();
            nameModelArrayList.add(new SchoolNameModel("-Select School-", "0", true));
            schoolNames = new ArrayList<String>();
            schoolNames.add("-Select School-");
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
        protected void onPostExecute(Void res) {
            if (result.length() != 0) {
                try {
                    // Each array entry adds its Name and ID to the model list and its Name to the
                    // popup list, in the same order.
                    JSONArray jarry = new JSONArray(result);
                    for (int i = 0; i < jarry.length(); i++) {
                        JSONObject jobj = jarry.getJSONObject(i);
                        nameModelArrayList.add(new SchoolNameModel(jobj.getString("Name"), jobj.getString("ID"), false));
                        schoolNames.add(jobj.getString("Name"));
                    }

                } catch (JSONException e) {
                    Toast.makeText(NewsActivity.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // The placeholder counts as one entry: two schools give size 3 and the popup; one
            // school gives size 2 and its classes load directly; none leaves the chain stopped
            // here.
            if (nameModelArrayList.size() > 2) {
                chng_schl.setVisibility(View.VISIBLE);
                ShowSchools(schoolNames, context);
            } else if (nameModelArrayList.size() > 1) {
                callStatusId = nameModelArrayList.get(1).getId();
                uploadClassSpinner(nameModelArrayList.get(1).getId());
            }
            super.onPostExecute(res);
        }
    }


    /**
     * Shows a full-screen popup whose spinner lists the school names; a selection applies at once,
     * and the two buttons only close the popup.
     */
    public void ShowSchools(ArrayList<String> nam, Context context1) {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = layoutInflaterAndroid.inflate(R.layout.ppp_select_school, null);
        final PopupWindow mypopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView cross;
        final Spinner spinr;
        final TextView showbtn;
        final TextView heading;
        showbtn = (TextView) mView.findViewById(R.id.shw);
        heading = (TextView) mView.findViewById(R.id.txticats1);
        heading.setTypeface(typefaced1);
        heading.setVisibility(View.GONE);
        cross = (TextView) mView.findViewById(R.id.cross);
        cross.setTypeface(typefaced1);
        spinr = (Spinner) mView.findViewById(R.id.spnnr1);
        android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(context1, R.layout.item_text, nam);
        spinr.setAdapter(adapter);
        mypopupWindow.setOutsideTouchable(false);
        mypopupWindow.setFocusable(true);
        mypopupWindow.update();
        mypopupWindow.setWindowLayoutMode(400, 400);
        mypopupWindow.setContentView(mView);
        mypopupWindow.showAtLocation(mView, Gravity.CENTER, 1, 1);
        spinr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection, the placeholder included, sets callStatusId from the same index,
                // clears the form and reloads classes for that ID.
                callStatusId = nameModelArrayList.get(position).getId();
                clearForm();
                Log.d("schoolid", callStatusId);
                uploadClassSpinner(callStatusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        showbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mypopupWindow.dismiss();
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mypopupWindow.dismiss();
            }
        });
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userIntract = true;
    }

    /**
     * Runs on a background thread; POSTs the attachment's bytes to jNewsfileupload with filename
     * and utilObj.encrypt(filename) as path segments, and returns the HTTP status, or 0 when an
     * exception is caught.
     */
    private int doUpload() {

        // The file is opened only when a name was assigned by the save reply.
        if (filename != null && filename.length() > 0) {
            try {

                fileInputStream = new FileInputStream(selectedImagePath);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String url5 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jNewsfileupload";
        Log.d("filenameinnnn", filename);
        int serverResponseCode = 0;
        String encrypted = "";
        try {
            encrypted = utilObj.encrypt(filename);
            connectURLUpload = new URL(url5 + "/" + filename + "/" + encrypted);
            Log.d("pathinnn", url5 + "/" + filename);

            HttpURLConnection connection = (HttpURLConnection) connectURLUpload.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "*****");

            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            Log.d("filename", "" + filename);

            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);

            // The file goes out in chunks of at most 1024 bytes sized by available(); a 2500-byte
            // file is sent as 1024, 1024 and 452, then a zero-length read returns 0 and ends the
            // loop.
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];

            // Read file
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
            int responseCode = connection.getResponseCode();

            // On 200 the reply is read one byte at a time into a string, which is only logged.
            if (responseCode == 200) {

                InputStream content = connection.getInputStream();

                int ch;
                StringBuffer sb = new StringBuffer();
                while ((ch = content.read()) != -1) {
                    sb.append((char) ch);


                }
                Log.d("Rspns upld ProfilePic", sb.toString());

            } else {
                Log.d("Rsps cd upld ProfilePic", "" + responseCode);
            }
            serverResponseCode = responseCode;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return serverResponseCode;
    }

    /**
     * Resolves a URI to a file path by reading the MediaStore DATA column of the first row; when
     * the resolver returns no cursor, the URI's own path is used instead.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        return path;
    }


}
