/*
 * Shows an assessment's earlier uploads and its teacher review images from intent extras, and lets
 * the user pick new images or a PDF and post each file to a REST service. onCreate runs init and
 * recevedData, which decide whether the main button offers Upload or Teacher Review. Picks arrive
 * in onActivityResult: gallery and camera images pass through the crop activity, are saved and
 * compressed, and become SelectImageBean entries held in mselected_list, takingValue and
 * listforupload. A PDF pick clears the displayed list first. Upload All starts one FileUploadTask
 * per displayed entry, and each task writes its outcome back to the entry at its index and
 * refreshes the adapters.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.alledor.entab.adaptors.AssesmentUploadedCount_Adapter;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.AfterUploding;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.model.Teacherreview_model;
import com.alledor.entab.model.UploadedImage_assessmentWeb;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three selection lists receive the same SelectImageBean objects, so a status set through one
 * list is seen through the others, even after a PDF pick has cleared mselected_list.
 */
public class Edit_Details_web extends Activity implements View.OnClickListener {
    /**
     * Request codes for the camera, gallery and PDF pickers; they differ from each other and are
     * tested before CropImage's own code, so onActivityResult can tell the four results apart.
     */
    private static final int IMAGE_CAPTURE = 111;
    private OnlineAssesmentSelectImageAdaper mImageAdaper;
    private UploadedImaged_assesmentAdapter muploadedImageAdapter;
    private TeacherReview_assesmentAdapter teacherreviewAdapter;
    RecyclerView mrecyUploaded, recyTeacherReview, mRecyclerView;
    /**
     * Entries shown in the selection list and addressed by index in Upload All and FileUploadTask.
     * onCreate hands this reference to the count adapter, so later code clears it rather than
     * assigning a new list, which would leave that adapter on the old one.
     */
    ArrayList<SelectImageBean> mselected_list = new ArrayList<>();
    /**
     * Receives every picked entry and is never cleared in this class, so it keeps entries that a
     * PDF pick removes from mselected_list.
     */
    ArrayList<SelectImageBean> listforupload = new ArrayList<>();
    RelativeLayout linearlayout;
    public ArrayList<SelectImageBean> takingValue;
    /**
     * Read in init with getStringExtra, while AssignmentID is read from the same "assignmentId"
     * extra in recevedData; both hold the same value, and the adapters are given one or the other.
     */
    String assignmentId = "";
    ArrayList<UploadedImage_assessmentWeb> uploadeimage;
    ArrayList<Teacherreview_model> teacherreview_models;
    String uploadId;
    URL connectURLUpload;
    public TextView btnback, tvselect_icon, tvselct_text, selectall;
    public TextView btnbak;
    byte[] buffer;
    Button imagee, pdf, mUButton;
    ImageView imagevew1;
    ImageView image;
    StringRequest mStrRequest;
    FileInputStream fileInputStream;
    private static final int SELECT_PDF_DIALOG = 30;
    // Image Uploading fileds
    int k = 0;
    Bitmap bitmap = null;
    ArrayList<Bitmap> btarray = new ArrayList<>();
    Integer i = 0;
    private String imgSRC = "", iMageURl;
    private final int SELECT_PICTURE = 1;
    private String filename = "0";
    private ArrayList<String> listUploadedImages, listUploadedImages_Remarks;
    /**
     * Set by cameraIntent before the camera starts and read back when the capture result returns,
     * so the camera writes into a row this screen already knows.
     */
    Uri selectImageUri;
    String uploadImageRemark;
    /**
     * Path of the last compressed image or chosen PDF; a PDF pick resets it to an empty string
     * first, and a PDF over the size limit resets it again.
     */
    private String selectedImagePath = "";
    private String AssignmentID;
    private String strAssgnType;
    private RecyclerView recyclerView, imagecount_recy;
    private final int AssessmentSNo = 0;
    private ProgressBar bar;
    private ImageView tvResult;

    private Button btn_upload;
    private AssesmentUploadedCount_Adapter mCount_adapter;
    private String uploadstatus;
    /**
     * Created empty in onCreate; this class only passes it on to the adapters.
     */
    ArrayList<AfterUploding> aft;
    RelativeLayout btnDone, select_lay;
    public TextView btn_Done;

    /**
     * Looked up under the name "util" in onCreate; PDF path lookup, index encryption and the
     * network check all go through it, so none of them work before onCreate.
     */
    private UtilInterface utilObj;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_details_web);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, hence the flag changes before the colour is set; the
        // keyboard is also kept hidden, but only on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Edit_Details_web.this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(Edit_Details_web.this, R.color.stts_green));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        /* initialize views*/
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // The lists are created before init and recevedData run, because recevedData adds to
        // uploadeimage straight away.
        mselected_list = new ArrayList<>();
        listforupload = new ArrayList<>();
        uploadeimage = new ArrayList<>();
        takingValue = new ArrayList<>();
        aft = new ArrayList<>();
        teacherreview_models = new ArrayList<>();
        recyTeacherReview = (RecyclerView) findViewById(R.id.recy_teacherreview);
        mrecyUploaded = (RecyclerView) findViewById(R.id.recy_uploadedImage);
        // init has to run before recevedData, which sets the text and visibility of btn_upload;
        // mrecyUploaded is looked up just above because recevedData binds an adapter to it.
        init();                       // INITIALIZE XML COMPONENTS
        recevedData();
        imagecount_recy = (RecyclerView) findViewById(R.id.recy_imagecount);
        imagecount_recy.setHasFixedSize(true);
        LinearLayoutManager mLayout = new LinearLayoutManager(Edit_Details_web.this, LinearLayoutManager.HORIZONTAL, false);
        imagecount_recy.setLayoutManager(mLayout);
        // The count adapter gets the live mselected_list and listforupload references, so entries
        // added later in onActivityResult reach it without a new adapter.
        mCount_adapter = new AssesmentUploadedCount_Adapter(Edit_Details_web.this, mselected_list, assignmentId,aft, listforupload);
        imagecount_recy.setAdapter(mCount_adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "onRestart");
    }

    /**
     * Loads the extras into fields, lists the earlier uploads from the comma-separated "Images"
     * extra, and sets up btn_upload from the "ImgSrc" and "uploadStatus" extras. Without extras,
     * only the button logic runs, on the field values already held.
     */
    private void recevedData() {
        uploadeimage.clear();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            AssignmentID = b.getString("assignmentId");
            iMageURl = b.getString("Images");
            imgSRC = b.getString("ImgSrc");
            uploadstatus = b.getString("uploadStatus");
            Log.e("uploadstatus==>>", "" + uploadstatus);
            Log.e("iMageURl==>>", "" + iMageURl);
            Log.e("imgSRC==>>", "" + imgSRC);
            Log.e("AssignmentID==>>", "" + AssignmentID);

            /* SET IMAGE AFTER UPLODEING*/
            if (iMageURl != null) {
                // For "a.jpg,b.jpg" two beans are added; the adapter is rebuilt on each pass, so
                // the last one holds every entry. The layout is reversed, so the first URL is
                // drawn at the bottom.
                String[] serverImage = iMageURl.split(",");
                for (int i = 0; i < serverImage.length; i++) {
                    UploadedImage_assessmentWeb dashBoardBeans = new UploadedImage_assessmentWeb();
                    dashBoardBeans.setaImageURl(serverImage[i]);
                    Log.e("serverImage==>>",  "" + serverImage[i]);
                    uploadeimage.add(dashBoardBeans);
                    mrecyUploaded.setHasFixedSize(true);
                    LinearLayoutManager linearManager = new
                            LinearLayoutManager(Edit_Details_web.this,
                            LinearLayoutManager.VERTICAL, true);
                    mrecyUploaded.setLayoutManager(linearManager);
                    muploadedImageAdapter = new UploadedImaged_assesmentAdapter(Edit_Details_web.this, uploadeimage, assignmentId);
                    mrecyUploaded.setAdapter(muploadedImageAdapter);
                    muploadedImageAdapter.notifyDataSetChanged();
                }

            }
        }
        /* TEACHER REVIEW*/
        if (imgSRC != null && imgSRC.length() > 0) {
            Log.e("imgSRC_value==>>", "" + imgSRC);
            btn_upload.setText("Teacher Review ");
            btn_upload.setVisibility(View.VISIBLE);
        } else {
            if (uploadstatus != null && uploadstatus.equalsIgnoreCase("1") && imgSRC != null && imgSRC.length() > 0) {
                btn_upload.setText("Teacher Review ");
                btn_upload.setVisibility(View.VISIBLE);
            }
            else if (uploadstatus.equals("0") && imgSRC.length() == 0) {// ADD IMAGE
                btn_upload.setVisibility(View.GONE);
            } else if (uploadstatus != null && uploadstatus.equalsIgnoreCase("1")) {  // both
                btn_upload.setVisibility(View.VISIBLE);
            }
            // Runs after every case of the else branch, so there the label always ends as
            // "Upload", whatever the visibility chosen above.
            btn_upload.setText("Upload");
        }
    }

    /**
     * Reached from btn_upload when its label is not "Upload", that is when imgSRC was non-empty in
     * recevedData. Each comma-separated part becomes one review entry, and the review list takes
     * the place of the uploaded list.
     */
    public void showTeacherRemarks() {
        teacherreview_models.clear();
        // Splitting a non-null string always yields at least one part, so for "x.jpg,y.jpg" two
        // models are built and the size check below passes.
        String[] imageadd = imgSRC.split(",");
        for (int i = 0; i < imageadd.length; i++) {
            Teacherreview_model dashBoardBeans = new Teacherreview_model();
            dashBoardBeans.setaImageURl(imageadd[i]);
            teacherreview_models.add(dashBoardBeans);
            Log.e("imageaddlist==>>", "" + imageadd[i]);
        }
        if (teacherreview_models.size() > 0) {
            recyTeacherReview.setVisibility(View.VISIBLE);
            mrecyUploaded.setVisibility(View.GONE);
        }
        // Reversed vertical layout as in the uploaded list, so the first review image is drawn at
        // the bottom.
        LinearLayoutManager linearManager = new LinearLayoutManager(Edit_Details_web.this, LinearLayoutManager.VERTICAL, true);
        recyTeacherReview.setLayoutManager(linearManager);
        teacherreviewAdapter = new TeacherReview_assesmentAdapter(Edit_Details_web.this, teacherreview_models, assignmentId);
        recyTeacherReview.setAdapter(teacherreviewAdapter);
        teacherreviewAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the views, applies the asset fonts and wires the click listeners. The back control,
     * the Upload All text, its icon and its layout all use this activity's onClick.
     */
    private void init() {
        linearlayout = (RelativeLayout) findViewById(R.id.layout);
        assignmentId = getIntent().getStringExtra("assignmentId");
        // custom fonts
        Typeface typeFaceLightItlaic = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        Typeface typeFaceIcon = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        tvResult = (ImageView) findViewById(R.id.tvResult);
        Typeface typeFaceNoData = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Typeface typeFacePT_semibold = Typeface.createFromAsset(this.getAssets(), "pt_semibold.ttf");
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_upload.setText("Upload");
        btnDone = (RelativeLayout) findViewById(R.id.btn_done);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText("Online Assessment");

        TextView home_icon = (TextView) findViewById(R.id.icon);
        btnHome.setTypeface(typeFaceNoData);
        home_icon.setTypeface(typeFaceIcon);
        tvWelcome.setTypeface(typeFacePT_semibold);
        tvselect_icon = (TextView) findViewById(R.id.tv_selectall_icon);
        tvselect_icon.setOnClickListener(this);
        tvselct_text = (TextView) findViewById(R.id.tv_selectall);
        tvselct_text.setOnClickListener(this);
        tvselct_text.setText("Upload All");
        select_lay = (RelativeLayout) findViewById(R.id.selectall_lay);
        select_lay.setOnClickListener(this);

        /* ONCLICK IMAGEVIEW TO ACCESS LEFT BTN*/
        btnbak = (TextView) findViewById(R.id.btnbak);
        btnbak.setOnClickListener(this);
        btnbak.setVisibility(View.VISIBLE);
        // The escaped character is drawn with the icon typeface applied on the next line, not with
        // the default font.
        btnbak.setText("\ue0e1");
        btnbak.setTypeface(typeFaceIcon);
        btnbak.setTextColor(Color.WHITE);
        selectall = (TextView) findViewById(R.id.selectall);
        selectall.setText("Done");
        // The current label picks the action: "Upload", in any case, opens the attachment popup,
        // and any other label, such as "Teacher Review ", opens the teacher remarks. Both hide the
        // uploaded list first.
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_upload.getText().toString().equalsIgnoreCase("Upload")) {
                    mrecyUploaded.setVisibility(View.GONE);
                    popupShowAttachment();
                } else {
                    mrecyUploaded.setVisibility(View.GONE);
                    showTeacherRemarks();
                }
            }
        });


        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * EXTRA_ALLOW_MULTIPLE lets the picker return either one Uri in getData or several in
     * ClipData; onActivityResult handles both shapes.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * An empty MediaStore row is inserted first and its Uri passed as EXTRA_OUTPUT, so the camera
     * writes the full-size photo there instead of returning a thumbnail in the result.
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

    /**
     * Shows a centred popup with the image and PDF choices. Each choice dismisses the popup once
     * it has gone on to the next step.
     */
    private void popupShowAttachment() {
        LayoutInflater inflater = (LayoutInflater) Edit_Details_web.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_assessment, null);
        // Initialize Popupwindow
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background drawable, here a 1x1 bitmap, lets the outside-touchable popup be
        // dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        popupWindow.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);
        imagee = (Button) popupView.findViewById(R.id.imageupload);
        pdf = (Button) popupView.findViewById(R.id.pdfupload);
        // The PDF choice is shown only when the static pdfValue of AssignmentReview_web equals
        // "PDF", ignoring case.
        if (AssignmentReview_web.pdfValue.equalsIgnoreCase("PDF")) {
            pdf.setVisibility(View.VISIBLE);
        } else {
            pdf.setVisibility(View.GONE);
        }

        imagee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery is the positive button and Camera the negative one; each asks Utility
                // for its permission and starts its picker only when the check returns true.
                AlertDialog.Builder builder = new AlertDialog.Builder(Edit_Details_web.this);

                // set title
                builder.setTitle("Choose One")
                        .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Log.d("whichone", "" + i);
                                boolean result = Utility.checkPermission(Edit_Details_web.this);
                                if (result) {
                                    galleryIntent();
                                }
                            }
                        })
                        .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                boolean result = Utility.checkPermissioncamera(Edit_Details_web.this);
                                if (result) {
                                    cameraIntent();
                                }
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The popup closes as soon as the chooser dialog is shown, whichever choice is
                // made afterwards.
                popupWindow.dismiss();


            }
        });

        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the image choice, the popup stays open when this permission check returns
                // false.
                boolean result = Utility.checkPermission(Edit_Details_web.this);
                if (result) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(
                            Intent.createChooser(intent, "Select Pdf"),
                            SELECT_PDF_DIALOG);

                    popupWindow.dismiss();


                }
            }
        });


    }

    /* ACTIVITY RESULT AFTER SELECTING IMAGE FROM GALLERY ANG CAMERA*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception thrown below, including an IOException rethrown by the crop branch, ends
        // in the generic toast, and super.onActivityResult still runs afterwards.
        try {

            Log.d("onActivity", "result");
            // A cancelled picker, camera or crop is ignored, so nothing is added to any list.
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_PICTURE) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    List<String> image_strings = new ArrayList<>();

                    // A single pick arrives in getData. Its file path is looked up through the
                    // DATA column, but only the Uri goes on to the crop activity.
                    if (data.getData() != null) { // single image
                        Uri mImageUri = data.getData();
                        Cursor cursor = getContentResolver().query(mImageUri, filePathColumn, null, null, null);
                        String picturePath = null;
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                picturePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                        List<Uri> imageUris = new ArrayList<>();
                        imageUris.add(mImageUri);
                        CropImage.activity(mImageUri)
                                .start(this);
                    } else {

                        if (data.getClipData() != null) {  // Multi images
                            ClipData mClipData = data.getClipData();
                            // More than fifteen items only shows a toast and adds nothing. With
                            // fifteen or fewer, one crop activity starts per item, and each crop
                            // that returns RESULT_OK adds its own entry, so three picks give up to
                            // three new entries.
                            if (mClipData.getItemCount() > 15) {
                                Toast.makeText(this, "Please select only Fifteen images", Toast.LENGTH_SHORT).show();
                            } else {
                                ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                                for (int i = 0; i < mClipData.getItemCount(); i++) {
                                    ClipData.Item item = mClipData.getItemAt(i);
                                    Uri uri = item.getUri();
                                    mArrayUri.add(uri);

                                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                                    if (cursor != null) {
                                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                        if (cursor.moveToFirst() && columnIndex >= 0) {
                                            String imageEncoded = cursor.getString(columnIndex);
                                            image_strings.add(imageEncoded);
                                        }
                                        cursor.close();
                                    }

                                    CropImage.activity(uri)
                                            .start(Edit_Details_web.this);
                                }

                            }


                        }
                    }


                }
                else if (requestCode == IMAGE_CAPTURE ) {
                    // Crops the photo the camera wrote into the row created in cameraIntent.
                    CropImage.activity(selectImageUri).start(this);

                }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // The inner RESULT_OK test repeats the outer one, so a crop result reaching
                    // here is always handled as a success.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();

                        try {
                            // The cropped bitmap is saved to a file and then compressed;
                            // selectedImagePath ends up as the compressed file's path. If this
                            // throws, no entry is added and the generic toast is shown.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            String path = com.alledor.entab.util.Util.saveImage(this, bitmap);
                            selectedImagePath = Util.compressedImage(this, path);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        // A new entry starts with success and takingValue both set to "Failed",
                        // which marks it as not yet uploaded; the same object then goes into all
                        // three lists.
                        SelectImageBean dashBoardBeans = new SelectImageBean();
                        dashBoardBeans.setBtMap(bitmap);
                        dashBoardBeans.setSuccess("Failed");
                        dashBoardBeans.setTakingValue("Failed");
                        dashBoardBeans.setaImageURl(selectedImagePath);
                        mselected_list.add(dashBoardBeans);
                        takingValue.add(dashBoardBeans); // HOLD THE BITMAP VALUE
                        listforupload.add(dashBoardBeans);
                        // The size check always passes after the add above, so the Done bar and
                        // Upload All row become visible with the first entry.
                        if (mselected_list.size() > 0) {
                            btnDone.setVisibility(View.VISIBLE);
                            select_lay.setVisibility(View.VISIBLE);
                        }
                        // The selection adapter is rebuilt on each new entry over the whole list,
                        // and btn_upload is hidden while picks are shown.
                        mRecyclerView = (RecyclerView) findViewById(R.id.recy_selectimage);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        btn_upload.setVisibility(View.GONE);
                        mRecyclerView.setHasFixedSize(true);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Edit_Details_web.this, LinearLayoutManager.VERTICAL, true);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mImageAdaper = new OnlineAssesmentSelectImageAdaper(Edit_Details_web.this, mselected_list, assignmentId,aft, takingValue);
                        mRecyclerView.setAdapter(mImageAdaper);

                    }
                }else if (requestCode == SELECT_PDF_DIALOG) {
                    selectedImagePath = "";
                    File file1;
                    // A PDF pick clears the displayed list, so earlier picks drop out of Upload
                    // All, yet they stay in takingValue and listforupload.
                    mselected_list.clear();
                    if (data != null) {
                        final Uri selectedImageUri = data.getData();

                        Bitmap bitmap = null;
                        try {
                            // getBitmap is attempted on the PDF Uri; after an IOException the
                            // bitmap stays null and the entry is still added with a null bitmap.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                            btarray.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A Drive Uri is copied into external storage and that copy's path used;
                        // other Uris are resolved to a path through utilObj.
                        if (com.alledor.entab.util.Util.isGoogleDrive(selectedImageUri)) {
                            try {
                                selectedImagePath = String.valueOf(com.alledor.entab.util.Util.saveFileIntoExternalStorageByUri(this, selectedImageUri));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            selectedImagePath = utilObj.getPath(this, selectedImageUri);

                        }
                        // The limit is 5 * 1024 = 5120 KB, and size is the length in bytes divided
                        // by 1024.0. A file of 5,242,880 bytes gives exactly 5120.0 and is
                        // rejected, because the test is >=; one of 5,000,000 bytes gives about
                        // 4882.8 and is accepted.
                        int file_size_limit = 5 * 1024; //Kb
                        file1 = new File(selectedImagePath);
                        double size;
                        // A path with no file behind it adds nothing and shows no toast.
                        if (file1.exists()) {
                            size = file1.length() / 1024.0;
                            if (size >= file_size_limit) {
                                Toast.makeText(this, "Maximum size of 5 MB", Toast.LENGTH_LONG).show();
                                selectedImagePath = "";
                                filename = "0";
                            } else {

                                SelectImageBean dashBoardBeans = new SelectImageBean();
                                dashBoardBeans.setBtMap(bitmap);
                                dashBoardBeans.setSuccess("Failed");
                                dashBoardBeans.setTakingValue("Failed");
                                dashBoardBeans.setaImageURl(selectedImagePath);
                                mselected_list.add(dashBoardBeans);
                                takingValue.add(dashBoardBeans); // HOLD THE BITMAP VALUE
                                listforupload.add(dashBoardBeans);
                                if (mselected_list.size() > 0) {
                                    btnDone.setVisibility(View.VISIBLE);
                                    select_lay.setVisibility(View.VISIBLE);
                                }
                                mRecyclerView = (RecyclerView) findViewById(R.id.recy_selectimage);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                btn_upload.setVisibility(View.GONE);
                                mRecyclerView.setHasFixedSize(true);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(Edit_Details_web.this, LinearLayoutManager.VERTICAL, true);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                // This branch gives the adapter AssignmentID, where the crop
                                // branch gives assignmentId; both come from the same extra.
                                mImageAdaper = new OnlineAssesmentSelectImageAdaper(Edit_Details_web.this, mselected_list, AssignmentID, aft, takingValue);
                                mRecyclerView.setAdapter(mImageAdaper);
                            }
                        }

                    }
                }


            }
        } catch (Exception e) {
            Toast.makeText(Edit_Details_web.this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * finish is called before the default back handling, so the activity closes without the
     * pending-upload prompt used by the on-screen back control.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back control and the Upload All text have cases; clicks on the other views
        // registered with this listener match no case and do nothing.
        switch (v.getId()) {
            case R.id.btnbak:
                Log.e("listsize", String.valueOf(mselected_list.size()));
                Log.e("uplodedsize", String.valueOf(OnlineAssesmentSelectImageAdaper.count));
                // The shared static count rises by one per successful upload, and this class only
                // ever increases it. With 5 entries and a count of 3, planned is 2, and the prompt
                // reads "2 Images are left for uploading".
                int planned = mselected_list.size() - OnlineAssesmentSelectImageAdaper.count;
                if (planned > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Edit_Details_web.this);

                    // set title
                    builder.setTitle(planned + " Images are left for uploading");
                    // The positive button is labelled Cancel and only closes the dialog; the
                    // negative button, Yes, closes the screen.
                    builder.setMessage("Are You Sure Want To Continue ?")
                            .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            })
                            .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    finish();
                }
                break;

            case R.id.tv_selectall:
                // Bounded by mselected_list, the list it indexes: takingValue keeps entries that a
                // PDF pick or a row delete has taken out of mselected_list.
                for (int y = 0; mselected_list.size() > y; y++) {
                    mselected_list.get(y).setStatus(true);
                    mselected_list.get(y).setChangetext("Uploading..");
                }
                mRecyclerView = (RecyclerView) findViewById(R.id.recy_selectimage);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(Edit_Details_web.this, LinearLayoutManager.VERTICAL, true);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mImageAdaper = new OnlineAssesmentSelectImageAdaper(Edit_Details_web.this, mselected_list, AssignmentID, aft, takingValue);
                mRecyclerView.setAdapter(mImageAdaper);

                // The server index is 1-based and the list index 0-based: three entries post "1",
                // "2" and "3" and report to positions 0, 1 and 2. execute() queues the tasks on
                // AsyncTask's default serial executor.
                for (int yu = 0; mselected_list.size() > yu; yu++) {
                    doUpload((yu + 1) + "", mselected_list.get(yu).getaImageURl(), yu);
                }
                break;
        }
    }

    /**
     * Builds the upload URL for one file and starts its task. A null login token shows the
     * session-expired alert, and a network check result other than 1 shows the internet alert; in
     * both cases no task starts, so that entry keeps its uploading state.
     */
    private void doUpload(String lstindex, String ImagePath, int index) {
        if (Singlton.getInstance().logintoken != null) {
            String link = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jOnlineAssessmentFiles";
            // The path segments are built from the plain index before it is encrypted. For
            // assignment A, student S, year Y and index "2" the URL is BaseUrl plus
            // "restserviceimpl.svc/jOnlineAssessmentFiles/A/S/Y/2/" followed by the encrypted "2".
            String api = AssignmentID + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + lstindex;
            lstindex = utilObj.encrypt(lstindex);
            int network = utilObj.checkingNetworkConncetion(Edit_Details_web.this);
            if (network == 1) {
                new FileUploadTask(index, link + "/" + api + "/" + lstindex, ImagePath).execute();
            } else {
                utilObj.intenetAlert(Edit_Details_web.this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(Edit_Details_web.this);
        }

    }

    /*  UPLODING THE IAMGE FROM MOBILE TO TASK*/
    private class FileUploadTask extends AsyncTask<Object, Integer, Void> {
        /**
         * Zero-based position in mselected_list that this task updates; it must still point at the
         * same entry when the task finishes.
         */
        int lstindex;
        /**
         * HTTP status of the reply; only 200 goes on to read the body.
         */
        int check;
        String uploadUrl, imagepath;
        /**
         * Set on the worker thread and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground returns.
         */
        boolean uploadFailed;

        public FileUploadTask(int lstinde, String uploadUrl, String imagepath) {
            this.uploadUrl = uploadUrl;
            this.imagepath = imagepath;
            this.lstindex = lstinde;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Posts the file's raw bytes as the request body, with no multipart wrapping, then reads
         * the reply. Success updates the entry at lstindex directly; every failure only sets
         * uploadFailed.
         */
        @Override
        protected Void doInBackground(Object... objects) {
            HttpURLConnection urlConnection = null;
            try {
                File file = new File(imagepath);
                FileInputStream fileInputStream = new FileInputStream(file);
                // The whole file is read into one array sized from its length, so the upload holds
                // the full file in memory at once.
                int total = (int) file.length();
                byte[] buffer = new byte[total];
                fileInputStream.read(buffer);
                fileInputStream.close();
                URL connectURL = new URL(uploadUrl);
                Log.e("imageUrl==>.", uploadUrl);
                urlConnection = (HttpURLConnection) connectURL.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                OutputStream os = urlConnection.getOutputStream();
                // send the file in 1 KB chunks, reporting progress
                for (int i = 0; i < total; ) {
                    // Writes at most 1024 bytes per pass. For 2500 bytes the passes write 1024,
                    // 1024 and 452 bytes and publish 0, 40 and 81 percent, then 100 follows;
                    // onProgressUpdate does nothing with these values.
                    publishProgress((int) ((i / (float) total) * 100));
                    if ((total - i) >= 1024) {
                        os.write(buffer, i, 1024);
                        i = i + 1024;
                    } else {
                        os.write(buffer, i, total - i);
                        i = i + (total - i);
                    }
                }
                publishProgress(100);
                os.close();
                os.flush();
                // getResponseCode sends the request and waits for the reply; a non-200 status
                // leads straight to the failed branch below.
                check = urlConnection.getResponseCode();
                if (check == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = urlConnection.getInputStream();
                    StringBuffer responseStreamBuffer = new StringBuffer();
                    int byteread;
                    // Each byte becomes one char, so the body is decoded one byte per character.
                    while ((byteread = responseStream.read()) != -1) {
                        responseStreamBuffer.append((char) byteread);
                    }
                    responseStream.close();
                    Log.e("Responns_ok ", "" + responseStreamBuffer.toString());
                    String respns = responseStreamBuffer.toString();

                    JSONObject jRespons = null;
                    try {
                        // A body that is not valid JSON, or one without ResponseCode, leaves
                        // respons null and so counts as a failed upload below.
                        jRespons = new JSONObject(respns);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String respons = null;
                    try {
                        if (jRespons != null) respons = jRespons.getString("ResponseCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only a ResponseCode of "ok", in any case, counts as success and raises the
                    // shared count used by the back prompt; any other reply is a failed upload.
                    if ("ok".equalsIgnoreCase(respons)) {
                        OnlineAssesmentSelectImageAdaper.count = OnlineAssesmentSelectImageAdaper.count + 1;
                        mselected_list.get(lstindex).setSuccess("Success");
                        mselected_list.get(lstindex).setaImageURl(imagepath);

                    } else {
                        mselected_list.get(lstindex).setSuccess("Failed");
                        uploadFailed = true;
                    }

                } else {
                    // A non-200 reply is a failed upload too.
                    Log.e("Respons_faild", "" + check);
                    uploadFailed = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                uploadFailed = true;
            } catch (IOException e) {
                e.printStackTrace();
                uploadFailed = true;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A failure resets the entry's status, refreshes its row and shows a toast. A success
            // refreshes the row in both the selection and the count adapters, which share
            // mselected_list.
            if (uploadFailed) {
                mselected_list.get(lstindex).setSuccess("Failed");
                mselected_list.get(lstindex).setStatus(false);
                mImageAdaper.notifyItemChanged(lstindex);
                Toast.makeText(Edit_Details_web.this, "Upload failed", Toast.LENGTH_SHORT).show();
            } else {
                mImageAdaper.notifyItemChanged(lstindex);
                mCount_adapter.notifyItemChanged(lstindex);
            }
        }
    }
}
