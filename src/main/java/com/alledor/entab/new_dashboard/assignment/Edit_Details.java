/*
 * Shows the files already submitted for an assignment, lets the user add new ones (gallery or
 * camera images that are cropped and compressed, or a PDF of under 20 MB), uploads them with one
 * POST per file, and can fetch a teacher's remark and image. onCreate reads the extras, wires the
 * views in init, and then loadData fetches the submitted list; the last ID in that list decides
 * whether btn_upload reads Upload or Teacher Remark. Picked files come back through
 * onActivityResult, which wraps each one in a SelectImageBean held in mselected_list, takingValue
 * and listforupload and shows it in a second RecyclerView. Tapping the Done layout marks the beans
 * as uploading and starts one FileUploadTask per bean; each task updates its bean and the static
 * count in AssignmentSelectImageAdaper, and the back glyph compares that count with the list size
 * before leaving. Session values such as BaseUrl, idpost, SchoolId, AcaStart and logintoken are
 * read from the Singlton instance.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.AfterUploding;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.parent.onlineAssesment.AssignmentReview_web;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Edit_Details extends Activity implements View.OnClickListener {

    /**
     * Request code for the camera capture; onActivityResult matches it to crop the image written
     * to selectImageUri.
     */
    private static final int IMAGE_CAPTURE = 111;
    RelativeLayout linearlayout;
    private RecyclerView recyclerView;
    public TextView selectall;
    private UtilInterface utilObj;
    private String strAssgnType;
    public TextView tvselct_text, btnback, btn_Done;
    private ImageView tvResult;
    private String userChoosenTask;
    int k = 0;
    int J = 1;
    /**
     * Request code for the gallery picker; it must differ from IMAGE_CAPTURE, SELECT_PDF_DIALOG
     * and the cropper's own request code, or onActivityResult would take the wrong branch.
     */
    private int SELECT_PICTURE = 1;
    private String filename = "0";
    /**
     * selectedImagePath is the local file path of the most recently added pick, either a
     * compressed image or a PDF; it is reset to an empty string before each PDF pick.
     */
    private String selectedImagePath = "", uploadImageRemark, teacherRemark;


    RelativeLayout select_lay;
    /**
     * Written by both network tasks: the list task stores the ID from the JSON array, and the
     * remark task stores the Id field of the remark object.
     */
    String uploadId;
    ArrayList<Bitmap> btarray = new ArrayList<>();

    Bitmap bitmap = null;
    Uri selectImageUri;
    RecyclerView mrecyUploaded, recyTeacherReview;
    RelativeLayout btnDone;


    PopupWindow pw;

    TextView imagee;

    byte[] buffer;
    FileInputStream fileInputStream;
    java.net.URL connectURLUpload;
    private Button btn_upload;
    Button pdf;
    private static final int SELECT_PDF_DIALOG = 30;
    RelativeLayout lay_remark;

    RecyclerView mRecyclerView;
    private AssignmentSelectImageAdaper mImageAdaper;
    /**
     * Beans currently shown in the pick list; the Done tap uploads them by index, and
     * FileUploadTask writes its result back into the bean at that same index.
     */
    ArrayList<SelectImageBean> mselected_list = new ArrayList<>();
    TextView tv_remark;
    /**
     * Receives the same bean objects as mselected_list and is also passed to the pick adapter; a
     * PDF pick clears mselected_list but leaves this list alone.
     */
    public ArrayList<SelectImageBean> takingValue;
    /**
     * A third list that receives every bean added here, next to mselected_list and takingValue.
     */
    ArrayList<SelectImageBean> listforupload = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * File names of submitted items returned by the review call; each is appended to BaseUrl plus
     * AssignmentSubmit/ to load and open the image.
     */
    private ArrayList<String> listUploadedImages, listUploadedImages_Remarks;

    private Uri cameraUri;
    /**
     * Passed unchanged to every AssignmentSelectImageAdaper built here.
     */
    ArrayList<AfterUploding> aft;
    String AssignmentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_details);
        // Shared helper used for the network check, the offline alert, path lookup and encrypt.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        AssignmentID = "";

        // init reads strAssgnType through equalsIgnoreCase, so the launching intent must supply it
        // as well as AssignmentID.
        Bundle b = getIntent().getExtras();
        Bundle b1 = getIntent().getExtras();
        if (b != null) {
            AssignmentID = b.getString("AssignmentID");
            Log.e("assignmentvalue==>>", AssignmentID);
            strAssgnType = b.getString("strAssgnType");
        }

        // The lists are created before init and loadData so that later picks and uploads can add
        // to them.
        takingValue = new ArrayList<>();
        mselected_list = new ArrayList<>();
        aft = new ArrayList<>();

        // init has to run first because AsyncTaskFinalEditShow.onPostExecute writes to
        // recyclerView, btn_upload and tvResult.
        init();
        loadData();
    }

    /**
     * Requests the list of files already submitted for AssignmentID, with the assignment, user,
     * school and academic-start values as path segments.
     */
    private void loadData() {

        // A null login token shows the session-expired alert in place of any request.
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetParentuploadReview/" + AssignmentID + "/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart;
            Log.d("here url profile", url);
            // Only a check result of 1 starts the request; any other value shows the connection
            // alert.
            if ((utilObj.checkingNetworkConncetion(this) == 1)) {
                new AsyncTaskFinalEditShow(url).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    /**
     * Fetches the submitted-file list in the background and decides which view and button mode to
     * show.
     */
    private class AsyncTaskFinalEditShow extends AsyncTask<Void, Void, Void> {

        String result = "", url;
        Connection con;
        ProgressDialog dialog;

        AsyncTaskFinalEditShow(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The outer list is replaced with a new one for each run, so a reload never appends to
            // names from an earlier run.
            listUploadedImages = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Edit_Details.this, android.R.style.Theme_DeviceDefault);
            // The dialog can be cancelled by the user, but the task keeps running and still
            // dismisses it in onPostExecute.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // With no connection object, result stays an empty string and parsing is skipped,
            // which leads to the empty-list branch.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result1) {

            // Expects a JSON array of objects with ID and Name; a parse error is only printed and
            // leaves whatever names were added before it.
            if (result.length() != 0) {
                try {
                    JSONArray jarr = new JSONArray(result);

                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject jobj = jarr.getJSONObject(i);
                        uploadId = jobj.optString("ID");

                        listUploadedImages.add(jobj.optString("Name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // optString returns the text null for a JSON null, so a first Name containing null
            // counts as nothing submitted.
            if (listUploadedImages.size() != 0 && !listUploadedImages.get(0).contains("null")) {
                recyclerView.setVisibility(View.VISIBLE);
                Edit_DetailsAdapter edit_DetailsAdapter = new Edit_DetailsAdapter(Edit_Details.this, listUploadedImages);
                recyclerView.setAdapter(edit_DetailsAdapter);
                // uploadId holds the ID of the last array element; "N" switches the button to the
                // teacher-remark action, anything else keeps it as upload.
                if (uploadId.equalsIgnoreCase("N")) {
                    btn_upload.setText("Teacher Remark");
                } else {
                    btn_upload.setText("Upload");
                }
                tvResult.setVisibility(View.GONE);
            } else {

                // Nothing to show: the upload button and the placeholder image are displayed and
                // the submitted-file list is hidden.
                btn_upload.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            super.onPostExecute(result1);
        }
    }

    private void init() {

        Typeface typWeb = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface type = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        tvResult = (ImageView) findViewById(R.id.tvResult);
        btnDone = (RelativeLayout) findViewById(R.id.btn_done);
        linearlayout = (RelativeLayout) findViewById(R.id.layout);
        tv_remark = (TextView) findViewById(R.id.tv_teacherremark);
        lay_remark = (RelativeLayout) findViewById(R.id.lay_remark);
        select_lay = (RelativeLayout) findViewById(R.id.selectall_lay);
        select_lay.setOnClickListener(this);



        btnbak = (TextView) findViewById(R.id.btnbak);
        btnbak.setOnClickListener(this);
        btnbak.setVisibility(View.VISIBLE);
        // Icon glyph drawn by the icon typeface set on the next line.
        btnbak.setText("\ue0e1");

        btnbak.setTypeface(type);
        btnbak.setTextColor(Color.WHITE);

        selectall = (TextView) findViewById(R.id.selectall);
        // Label of the Done layout; its click, handled in onClick, starts the uploads.
        selectall.setText("Done");

        Typeface face1 = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Typeface Pensemibold = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        LinearLayoutManager llm = new LinearLayoutManager(getApplication(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_upload.setText("Upload");

        TextView btnChat = (TextView) findViewById(R.id.btnHome);
        TextView title = (TextView) findViewById(R.id.tvWelcome);
        TextView back = (TextView) findViewById(R.id.icon);
        btnChat.setTypeface(face1);
        back.setTypeface(type);
        title.setTypeface(Pensemibold);
        // Maps the assignment type to a title: A to Activity, P to Projects, C to Circular, and
        // any other value to Homework.
        if (strAssgnType.equalsIgnoreCase("A")) {
            title.setText("Activity");
        } else if (strAssgnType.equalsIgnoreCase("P")) {
            title.setText("Projects");
        } else if (strAssgnType.equalsIgnoreCase("C")) {
            title.setText("Circular");
        } else {
            title.setText("Homework");
        }



        // The button's own text is the mode flag: Upload opens the attachment popup, and any other
        // text, such as Teacher Remark set after loading, fetches the remark.
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_upload.getText().toString().equalsIgnoreCase("Upload")) {
                    popupShowAttachment();
                } else {
                    showTeacherRemarks();
                }
            }
        });

        // The home button closes this screen without the pending-upload check that the back glyph
        // performs.
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Shows a centred popup offering an image pick and, when AssignmentReview_web.pdfValue is PDF,
     * a PDF pick.
     */
    private void popupShowAttachment() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewd = inflater.inflate(R.layout.popup_assessment, null);

        // This local pw shadows the field of the same name; the listeners below dismiss this local
        // window.
        final PopupWindow pw = new PopupWindow(viewd, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions; a new 1x1 bitmap is transparent, so it adds no visible fill.
        Bitmap mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Drawable mDrawable = new BitmapDrawable(getResources(), mBitmap);
        pw.setBackgroundDrawable(mDrawable);
        pw.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);
        imagee = (TextView) viewd.findViewById(R.id.imageupload);
        pdf = (Button) viewd.findViewById(R.id.pdfupload);
        // The PDF button is shown only when the static pdfValue equals PDF, ignoring case.
        if (AssignmentReview_web.pdfValue.equalsIgnoreCase("PDF")) {
            pdf.setVisibility(View.VISIBLE);
        } else {
            pdf.setVisibility(View.GONE);
        }





        imagee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Edit_Details.this);
                // The positive button opens the gallery and the negative button opens the camera,
                // each only after its permission check returns true.
                alertDialog.setTitle("Choose One").setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d("whichone", which + "");
                                // When the check returns false, nothing is launched and the user
                                // has to pick again after granting the permission.
                                boolean result = Utility.checkPermission(Edit_Details.this);
                                if (result) {
                                    galleryIntent();
                                }

                            }
                        })
                        .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                boolean result = Utility.checkPermissioncamera(Edit_Details.this);
                                if (result) {
                                    cameraIntent();
                                }
                            }
                        });

                final AlertDialog alert = alertDialog.create();
                alert.show();
                // The popup closes as soon as the chooser dialog is shown, whichever option is
                // later picked.
                pw.dismiss();

            }
        });

        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the permission, nothing is launched and the popup stays open.
                boolean result = Utility.checkPermission(Edit_Details.this);
                if (result) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), SELECT_PDF_DIALOG);
                    pw.dismiss();
                }
            }
        });

    }

    /**
     * Lets the picker return several images; those come back as ClipData and a single pick comes
     * back as getData.
     */
    public void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * The camera writes its full image to a new MediaStore entry, not to the result intent, so the
     * entry's URI is kept in selectImageUri for the IMAGE_CAPTURE branch.
     */
    public void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
        // insert creates an empty image row with the given title and description and returns its
        // content URI.
        selectImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
        startActivityForResult(cameraIntent, IMAGE_CAPTURE);
    }

    /**
     * Routes picker, camera, cropper and PDF results; any exception in here, including a null data
     * intent, ends in the Something went wrong toast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.d("onActivity", "result");
            // Cancelled or failed results do nothing apart from the super call at the end.
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_PICTURE) {

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    List<String> imagesEncodedList = new ArrayList<>();
                    // A single gallery pick goes straight to the cropper; the queried file path is
                    // not used for the upload.
                    if (data.getData() != null) {
                        Uri mImageUri = data.getData();
                        Cursor cursor = getContentResolver().query(mImageUri, filePathColumn, null, null, null);
                        String imageEncoded = null;
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                imageEncoded = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                        ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                        mArrayUri.add(mImageUri);
                        CropImage.activity(mImageUri)
                                .start(Edit_Details.this);


                    } else {

                        // Multiple picks arrive as ClipData; a launch is made for each item, and
                        // every crop result is handled separately in the
                        // CROP_IMAGE_ACTIVITY_REQUEST_CODE branch.
                        if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            // More than 10 items rejects the whole selection with a toast; exactly
                            // 10 is accepted.
                            if (mClipData.getItemCount() > 10) {
                                Toast.makeText(this, "Please select only Ten images", Toast.LENGTH_SHORT).show();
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
                                            imagesEncodedList.add(imageEncoded);
                                        }
                                        cursor.close();
                                    }

                                    CropImage.activity(uri)
                                            .start(Edit_Details.this);


                                }

                            }
                        }
                    }

                } else if (requestCode == IMAGE_CAPTURE) {

                    // The photo is read from the URI created in cameraIntent, which must still be
                    // set when the result arrives.
                    CropImage.activity(selectImageUri)
                            .start(Edit_Details.this);


                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // Each cropped image is loaded, saved, compressed and added as one new bean.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        try {
                            // saveImage writes the bitmap to a file, and compressedImage replaces
                            // that path with the path of a compressed copy, which is the file that
                            // gets uploaded.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                            selectedImagePath = Util.saveImage(Edit_Details.this, bitmap);
                            selectedImagePath = Util.compressedImage(Edit_Details.this,
                                    selectedImagePath);


                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrowing sends the failure to the outer catch, so nothing is added
                            // and the user sees the generic toast.
                            throw e;
                        }

                        // A new bean starts with Failed in both fields, meaning not yet uploaded;
                        // FileUploadTask changes it to Success after the server confirms.
                        SelectImageBean value = new SelectImageBean();
                        value.setBtMap(bitmap);
                        value.setSuccess("Failed");
                        value.setTakingValue("Failed");
                        value.setaImageURl(selectedImagePath);
                        // The same bean object goes into all three lists, so a change made through
                        // one list shows in the others.
                        mselected_list.add(value);
                        takingValue.add(value);
                        listforupload.add(value);
                        if (mselected_list.size() > 0) {

                            btnDone.setVisibility(View.VISIBLE);

                            select_lay.setVisibility(View.VISIBLE);

                            tvResult.setVisibility(View.GONE);

                        }

                        mRecyclerView = (RecyclerView) findViewById(R.id.recy_selectimage);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Switches from the submitted-file view to the pick list and hides the
                        // upload button while picks are pending.
                        recyclerView.setVisibility(View.GONE);
                        btn_upload.setVisibility(View.GONE);
                        mRecyclerView.setHasFixedSize(true);
                        // reverseLayout true lays the items out from the bottom, so index 0 sits
                        // at the bottom of the list.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(Edit_Details.this,
                                LinearLayoutManager.VERTICAL, true);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        // A new adapter is built for each added image, holding the current lists.
                        mImageAdaper = new AssignmentSelectImageAdaper(Edit_Details.this, mselected_list, AssignmentID, aft, takingValue);
                        mRecyclerView.setAdapter(mImageAdaper);
                    }

                } else if (requestCode == SELECT_PDF_DIALOG) {
                    // A PDF pick clears mselected_list first, so the pick list holds this one PDF
                    // and the Done tap uploads only it.
                    selectedImagePath = "";

                    mselected_list.clear();

                    if (data != null) {

                        Uri uri = data.getData();
                        Bitmap bitmap = null;
                        try {
                            // The PDF URI is also passed to the image decoder; if that throws, the
                            // error is printed and the bean carries a null bitmap.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            btarray.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Files from Google Drive are copied to external storage to get a local
                        // path; other URIs are resolved through the helper's getPath.
                        if (Util.isGoogleDrive(uri)) {
                            try {
                                selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(this, uri));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            selectedImagePath = utilObj.getPath(this, uri);

                        }

                        File file = new File(selectedImagePath);

                        if (file.exists()) {

                            // The size is in kilobytes and the limit is 20 * 1024 = 20480 KB; for
                            // example, 25,000,000 bytes is about 24414 KB and is rejected, while
                            // 10,000,000 bytes is about 9766 KB and is accepted.
                            double size = file.length() / 1024.0;
                            if (size >= 20 * 1024) {
                                Toast.makeText(this, "Maximum size of 20 MB", Toast.LENGTH_LONG).show();
                                selectedImagePath = "";
                                filename = "0";
                            } else {
                                // An accepted PDF gets the same not-yet-uploaded bean as an image
                                // and goes into all three lists.
                                SelectImageBean value = new SelectImageBean();
                                value.setBtMap(bitmap);
                                value.setSuccess("Failed");
                                value.setTakingValue("Failed");
                                value.setaImageURl(selectedImagePath);
                                mselected_list.add(value);
                                takingValue.add(value);
                                listforupload.add(value);

                                if (mselected_list.size() > 0) {

                                    btnDone.setVisibility(View.VISIBLE);

                                    tvResult.setVisibility(View.GONE);

                                }

                                mRecyclerView = (RecyclerView) findViewById(R.id.recy_selectimage);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                btn_upload.setVisibility(View.GONE);
                                mRecyclerView.setHasFixedSize(true);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(Edit_Details.this,
                                        LinearLayoutManager.VERTICAL, true);
                                mRecyclerView.setLayoutManager(mLayoutManager);
                                mImageAdaper = new AssignmentSelectImageAdaper(Edit_Details.this, mselected_list, AssignmentID, aft, takingValue);
                                mRecyclerView.setAdapter(mImageAdaper);
                            }

                        }

                    }

                }

            }
        } catch (Exception e) {
            // Catches everything thrown above, including the IOException rethrown after a
            // crop-load failure.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // The super call runs after the handling, whether or not an exception was caught.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back glyph; its click goes to the btnbak case in onClick, which warns before leaving while
     * uploads are pending.
     */
    public TextView btnbak;
    /**
     * Lists the files already submitted, loading each image by name from the AssignmentSubmit path
     * on the server.
     */
    private class Edit_DetailsAdapter extends RecyclerView.Adapter<Edit_DetailsAdapter.MyViewHolder> {

        ArrayList<String> listUploadedImages;
        Context context;
        private String path;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;

            public MyViewHolder(final View view) {
                super(view);

                img = (ImageView) view.findViewById(R.id.img);


            }
        }

        /**
         * Receives the activity's listUploadedImages object, so the adapter reads the names
         * fetched by the latest load.
         */
        Edit_DetailsAdapter(Context context, ArrayList<String> list) {
            this.listUploadedImages = list;
            this.context = context;
        }

        @Override
        public Edit_DetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_assgnmnt_rvw_multiple_image, parent, false);

            return new Edit_DetailsAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Edit_DetailsAdapter.MyViewHolder holder, final int position) {
            // When the permission check returns false, no image is loaded, but the click to open
            // the file is still set.
            boolean result = Utility.checkPermission(Edit_Details.this);
            if (result) {
                // The random ?i= value makes each bind request a new URL; together with the
                // NO_CACHE policies, this keeps Picasso from showing a stale copy of a replaced
                // file.
                path = Singlton.getInstance().BaseUrl + "AssignmentSubmit/" + listUploadedImages.get(position) + "?i=" + pickRandom();
                Log.d("fhcgvhbj", "" + path);
                Picasso.with(context).load(path)
                        .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.img);
            }

            // position is captured when the row is bound and used when the row is tapped.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("yes i m", "clicked");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The image is opened in an external viewer with the plain file URL, without
                    // the ?i= suffix.
                    intent.setDataAndType(Uri.parse(Singlton.getInstance().BaseUrl + "AssignmentSubmit/" + listUploadedImages.get(position)), "image/*");
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listUploadedImages.size();
        }
    }

    /**
     * finish is called before super, so the activity ends either way.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * nextInt(99) gives 0 to 98, so the value ranges from 22 up to 120; for example, 0 gives 22
     * and 98 gives 120.
     */
    private String pickRandom() {
        // random cache-busting value appended to image URLs
        int random = new Random().nextInt(99) + 22;
        String random_value = String.valueOf(random);
        return random_value;
    }

    /**
     * Requests the teacher's remark and reviewed file for this assignment, with the same session
     * and network checks as loadData.
     */
    public void showTeacherRemarks() {
        if (Singlton.getInstance().logintoken != null) {

            // For example, AssignmentID 45, idpost 7 and AcaStart 18 give the string 45|7|18,
            // which is encrypted and sent as the last path segment after the same values in plain
            // form.
            String remark = AssignmentID + "|" + Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;
            remark = utilObj.encrypt(remark);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jTeacherAssignmentReviewFile/" + AssignmentID + "/" +
                    Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + remark;
            Log.d("here url profileremarkk", url);
            if ((utilObj.checkingNetworkConncetion(this) == 1)) {
                new AsyncTaskTeacherRemark(url).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }

    }

    /**
     * Fetches a single JSON object with Id, FileSrc and Remark, then shows the reviewed image in
     * tvResult.
     */
    private class AsyncTaskTeacherRemark extends AsyncTask<Void, Void, Void> {

        String result = "", url;
        Connection con;
        ProgressDialog dialog;

        AsyncTaskTeacherRemark(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The theme is applied by wrapping the context, whereas the list task passes the theme
            // to ProgressDialog directly.
            dialog = new ProgressDialog(new ContextThemeWrapper(Edit_Details.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result1) {

            if (result.length() != 0) {
                try {
                    JSONObject jobj = new JSONObject(result);
                    // Id and FileSrc are stored in fields; a missing FileSrc throws at getString
                    // and skips the remark display below.
                    uploadId = jobj.optString("Id");
                    uploadImageRemark = jobj.getString("FileSrc");
                    // The remark row is shown only when Remark is neither an empty string nor the
                    // text null, ignoring case.
                    if (!jobj.getString("Remark").equalsIgnoreCase("") && !jobj.getString("Remark").equalsIgnoreCase("null")) {
                        lay_remark.setVisibility(View.VISIBLE);
                        teacherRemark = jobj.getString("Remark");
                        tv_remark.setText("Remark:" + teacherRemark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // These run even when the request or parse failed, so tvResult always replaces the
            // submitted-file list here.
            tvResult.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            String image_url = Singlton.getInstance().BaseUrl + uploadImageRemark + "?i=" + pickRandom();
            Log.e("teacher_remark_image", image_url + "");

            Picasso.with(Edit_Details.this).load(image_url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(tvResult);
            super.onPostExecute(result1);
            // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
            btn_upload.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the Done layout, which starts uploading every pick, and the back glyph, which checks
     * for pending uploads.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.selectall_lay:

                // Marks each bean as in progress and sets its status text before the adapter is
                // rebuilt; the loop bound is takingValue's size while the items come from
                // mselected_list.
                for (int i = 0; takingValue.size() > i; i++) {
                    mselected_list.get(i).setStatus(true);
                    mselected_list.get(i).setChangetext("Uploading..");
                }


                mRecyclerView = (RecyclerView) findViewById(R.id.recy_selectimage);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(Edit_Details.this,
                        LinearLayoutManager.VERTICAL, true);
                mRecyclerView.setLayoutManager(mLayoutManager);

                // A new adapter is built so that the Uploading.. state shows before any task
                // finishes.
                mImageAdaper = new AssignmentSelectImageAdaper(Edit_Details.this, mselected_list, AssignmentID, aft, takingValue);
                mRecyclerView.setAdapter(mImageAdaper);

                // One task is started per bean; execute() runs AsyncTasks on a serial executor, so
                // the files go out one after another in list order.
                for (int i = 0; mselected_list.size() > i; i++) {
                    // The server-side number is 1-based, so the bean at index 0 is sent as 1; the
                    // index i is kept separately to update the right bean.
                    String id = (i + 1) + "";
                    doUpload(id, mselected_list.get(i).getaImageURl(), i);
                }

                break;
            case R.id.btnbak:

                    Log.e("listsize", String.valueOf(mselected_list.size()));
                    Log.e("uplodedsize", String.valueOf(AssignmentSelectImageAdaper.count));
                    // Pending is the number of picks minus the static count of saved uploads; for
                    // example, 3 picks with 1 saved gives 2 and the title reads 2 Images are left
                    // for uploading.
                    int pending = mselected_list.size() - AssignmentSelectImageAdaper.count;
                    if (pending > 0) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Edit_Details.this);

                        alertDialogBuilder.setTitle(pending + " Images are left for uploading");
                        alertDialogBuilder.setMessage("Are You Sure Want To Continue ?");

                        // The positive button is labelled Cancel and only closes the dialog; the
                        // negative button, labelled Yes, finishes the activity.
                        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();

                            }

                        });

                        alertDialogBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int which) {
                                Edit_Details.this.finish();

                            }
                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();


                    } else {
                        // With no picks pending, or when the count has reached the list size, the
                        // screen closes without asking.
                        finish();
                    }


                break;
        }
    }



    /**
     * Uploads one local file as the raw POST body to a prebuilt URL and writes the result back
     * into the bean at lstindex.
     */
    private class FileUploadTask extends AsyncTask<Object, Integer, Void> {
        String responseText;
        String uploadUrl, imagePath;
        /**
         * check holds the HTTP response code; lstindex is the bean's position in mselected_list.
         */
        int check, lstindex;
        /**
         * Set only by the exception handlers; onPostExecute reads it to mark the bean as failed.
         */
        boolean uploadFailed;

        public FileUploadTask(int index, String s, String path) {
            uploadUrl = s;
            imagePath = path;
            lstindex = index;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs on the UI thread after an exception: the bean returns to Failed with status false
         * and its row is redrawn.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (uploadFailed) {
                mselected_list.get(lstindex).setSuccess("Failed");
                mselected_list.get(lstindex).setStatus(false);
                mImageAdaper.notifyItemChanged(lstindex);
                Toast.makeText(Edit_Details.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected Void doInBackground(Object... params) {
            HttpURLConnection conn1 = null;
            FileInputStream fileInputStream = null;
            try {

                File sourceFile = new File(imagePath);
                // The length is cast to int to size the buffer, and the whole file is read in one
                // read call.
                int file_size = (int) sourceFile.length();

                fileInputStream = new FileInputStream(sourceFile);
                URL url = new URL(uploadUrl);
                Log.e("imageUrl==>.", uploadUrl);
                conn1 = (HttpURLConnection) url
                        .openConnection();
                conn1.setRequestMethod("POST");
                conn1.setDoOutput(true);
                OutputStream outputStream = conn1.getOutputStream();


                byte[] buffer1 = new byte[file_size];
                fileInputStream.read(buffer1);
                fileInputStream.close();

                // write the file in 1 KB chunks
                int byteSum = 0;
                // Writes 1024 bytes per pass and the remainder on the last pass; a 2500-byte file
                // goes out as 1024, 1024 and then 452 bytes.
                for (int i = 0; i < file_size; i += 1024) {
                    // Progress calls are made for each chunk and at the end, but onProgressUpdate
                    // does nothing with them.
                    publishProgress(0);
                    byteSum = file_size - i;
                    if (byteSum >= 1024) {
                        outputStream.write(buffer1, i, 1024);
                    } else {
                        outputStream.write(buffer1, i, byteSum);
                    }
                }
                publishProgress(100);
                outputStream.close();
                outputStream.flush();

                // Reading the response code sends the request and waits for the server's status.
                check = conn1.getResponseCode();

                if (check == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = conn1.getInputStream();
                    StringBuffer b = new StringBuffer();
                    int ch;
                    // The body is read one byte at a time and each byte is cast to a char, so only
                    // single-byte text comes through unchanged.
                    while ((ch = responseStream.read()) != -1) {
                        b.append((char) ch);
                    }
                    responseStream.close();
                    Log.e("Responns_ok ", b.toString());
                    responseText = b.toString();
                    SelectImageBean value = new SelectImageBean();
                    // Only a body containing Saved Successfully counts as a success; that bumps
                    // the static count the back glyph uses and marks the bean Success.
                    if (responseText.contains("Saved Successfully")) {
                        AssignmentSelectImageAdaper.count += 1;
                        Log.e("imagecount==>>", AssignmentSelectImageAdaper.count + "");
                        mselected_list.get(lstindex).setSuccess("Success");
                        mselected_list.get(lstindex).setaImageURl(imagePath);
                        // the list is redrawn on the UI thread, not on this upload thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mImageAdaper.notifyItemChanged(lstindex);
                            }
                        });

                    } else {
                        // A 200 reply without the success text marks the bean Failed, but no
                        // redraw is requested here.
                        mselected_list.get(lstindex).setSuccess("Failed");

                    }
                } else {
                    // A non-200 status is only logged; the bean keeps the values it had before the
                    // upload.
                    Log.e("Respons_faild", check + "");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both network and URL errors go through the same failure path in onPostExecute.
                uploadFailed = true;
            } catch (IOException e) {
                e.printStackTrace();
                uploadFailed = true;
            } finally {
                // The stream is closed again here to cover the exception paths; close errors are
                // ignored, and the connection is always disconnected.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn1 != null) {
                    conn1.disconnect();
                }
            }

            return null;

        }
    }

    /**
     * Builds the upload URL for one file and starts its task, checking the login token and network
     * first.
     */
    private void doUpload(String i, String Url, int position) {

        if (Singlton.getInstance().logintoken != null) {
            String uploadUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jParentupload";
            // For example, AssignmentID 45, idpost 7, SchoolId 3, AcaStart 18 and number 2 give
            // 45/7/3/18/2.
            String val = AssignmentID + "/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart + "/" + i;
            // The encrypted file number is appended after the plain segments as a final path
            // segment.
            String seed = utilObj.encrypt(i);

            if ((utilObj.checkingNetworkConncetion(this) == 1)) {
                // The file's list position goes to the task, which uses it to update the matching
                // bean.
                new FileUploadTask(position, uploadUrl + "/" + val + "/" + seed, Url).execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }
    }
}
