/*
 * Shows the signed-in staff member's profile and lets them replace their photo. onCreate binds the
 * views and fonts. loadData then posts the staff ID and academic start to the profile service on
 * an AsyncTask. That task fills the text fields, loads the photo through Glide and decides whether
 * the upload icon is shown. Choosing Gallery or Camera starts an activity for a result;
 * onActivityResult saves and compresses the image, hands it to the crop screen, and on the crop
 * result checks for a JPEG path and uploads the file on a background task. The fields
 * selectImageUri2, selectedImagePath and filename carry state between these steps, so they are
 * written before the step that reads them.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.alledor.entab.commanfiles_Internalmsg.FullProfileImageActivity;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.RoundImageView;
import com.alledor.entab.service.ConnectionImpl;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener for the round profile image; onClick dispatches on
 * view ID.
 */
public class FragmentStaffProfileActivity extends Activity implements View.OnClickListener{

    private TextView tvProName, tvEmpCode, tvGender, tvMobile, tvEmailid, tvDepartment,tvDesignation, tvStaffCat,dob, tvdateofjoin;
    private TextView empadd_data,empadd_lbl;
    private ImageView imgProfile;
    ImageView image_upload;
    private RelativeLayout mainlayout;
    /**
     * Full photo URL, cache-busting query included; it stays null until a profile loads, and
     * onClick only opens the full-size viewer once it is set.
     */
    String path;
    private UtilInterface utilObj;
    int targetWidth;
    /**
     * Holds the service's PhotoPermission flag; only a value equal to "Y" (any case) shows the
     * upload icon.
     */
    String PhotoPermission;
    /**
     * Request code for the gallery picker, matched again in onActivityResult.
     */
    int SELECT_PICTURE = 1;
    URL connectURLUpload;
    FileInputStream fileInputStream;
    byte[] buffer;
    /**
     * Server-side name for the upload, set to "E" plus the staff ID plus ".jpg" just before
     * uploading; doUpload opens the local file only when this is non-empty.
     */
    String filename = "0";
    /**
     * Local path of the image to upload; each step (capture, pick, crop) overwrites it, and the
     * crop step's value is the one uploaded.
     */
    String selectedImagePath = "";
    SharedPreferences loginRetrieve;
    /**
     * Remembers "Gallery" or "Camera" so onRequestPermissionsResult can resume the same action
     * after a grant.
     */
    String userChoosenTask;
    /**
     * Content URI the camera writes into; it is kept in a field because onActivityResult reads the
     * capture from here rather than from the returned intent.
     */
    Uri selectImageUri2;
    /**
     * Request code for the camera capture result.
     */
    private static final int IMAGE_CAPTURE = 111;
    RoundImageView profile_layut;
    static String pic_directory = "/AlleDor /";
    String emp_name;

    /**
     * Empties the app cache directory; any exception is printed and swallowed so a lifecycle
     * callback never fails because of it.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first: each child is removed before its directory, and the first child that
     * cannot be deleted stops the walk and returns false, leaving the rest in place. A plain file
     * is deleted directly; null or a missing path returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facultyprofile);
        // Fetches the shared util service by its "util" key; it is used for network checks, alerts
        // and encrypting the upload name.
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // Views must be bound before loadData, because the async result writes straight into these
        // fields.
        inistilaize();
        loadData();
    }

    @Override
    public void onPause() {
        // Clears the cache each time the screen leaves the foreground, and again on return in
        // onResume.
        deleteCache(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        deleteCache(this);
        super.onResume();
    }

    /**
     * Binds every view, applies fonts and header colours, and wires the back, home, logo and
     * upload buttons; the content stays invisible until profile data arrives.
     */
    private void inistilaize() {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        Typeface font4 = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");

        // Opens the private "login" preferences file.
        loginRetrieve = getSharedPreferences("login",
                Context.MODE_PRIVATE);

        // The same view is bound a second time as imgProfile below; the two fields refer to one
        // RoundImageView.
        profile_layut = (RoundImageView) findViewById(R.id.imgProfile);
        profile_layut.setOnClickListener(this);
        empadd_lbl=(TextView)findViewById(R.id.emp_add_lal);
        empadd_data=(TextView)findViewById(R.id.emp_add_data);

        dob = (TextView) findViewById(R.id.dob);

        tvEmpCode = (TextView) findViewById(R.id.tvEmpCode);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvEmailid = (TextView) findViewById(R.id.tvEmailid);
        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        tvStaffCat = (TextView) findViewById(R.id.tvStaffCat);
        tvdateofjoin = (TextView) findViewById(R.id.tvDateofJoin);
        tvProName = (TextView) findViewById(R.id.tvProName);
        TextView tv = (TextView) findViewById(R.id.tv);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv2 = (TextView) findViewById(R.id.tv2);
        TextView tv3= (TextView) findViewById(R.id.tv3);
        TextView tv4= (TextView) findViewById(R.id.tv4);
        TextView tv5= (TextView) findViewById(R.id.tv5);
        TextView tv6= (TextView) findViewById(R.id.tv6);
        TextView tv7= (TextView) findViewById(R.id.tv7);
        tv.setTypeface(font4);
        tv1.setTypeface(font4);
        tv2.setTypeface(font4);
        tv3.setTypeface(font4);
        tv4.setTypeface(font4);
        tv5.setTypeface(font4);
        tv6.setTypeface(font4);
        tv7.setTypeface(font4);
        tvProName.setTypeface(font4);
        tvEmpCode.setTypeface(font4);
        tvGender.setTypeface(font4);
        tvMobile.setTypeface(font4);
        dob.setTypeface(font4);
        tvdateofjoin.setTypeface(font4);
        tvStaffCat.setTypeface(font4);
        tvEmailid.setTypeface(font4);
        tvDesignation.setTypeface(font4);
        tvDepartment.setTypeface(font4);

        imgProfile = (RoundImageView) findViewById(R.id.imgProfile);
        image_upload = (ImageView) findViewById(R.id.image_upload);
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        // Hidden so an empty form is not shown; onPostExecute makes it visible only after JSON has
        // parsed.
        mainlayout.setVisibility(View.INVISIBLE);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView btnBack = (TextView) findViewById(R.id.btnback);
        TextView icon = (TextView) findViewById(R.id.icon);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);

        icon.setTypeface(font);
        btnHome.setTypeface(font3);
        btnBack.setTypeface(font2);
        tvWelcome.setText("Profile");
        tvWelcome.setTypeface(font4);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colour the status bar on Lollipop and later
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(ContextCompat.getColor(FragmentStaffProfileActivity.this, R.color.Statusbar));
        }

        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        RelativeLayout footer = (RelativeLayout) findViewById(R.id.footer);
        ImageView headerLogo = (ImageView) findViewById(R.id.headerTextLogin11);
        headerLogo.setImageDrawable(getResources().getDrawable(
                R.drawable.logo222));
        header.setBackgroundColor(Color.parseColor("#35719E"));
        footer.setBackgroundColor(Color.parseColor("#35719E"));
        btnHome.setTextColor(Color.WHITE);
        btnBack.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        icon.setTextColor(Color.WHITE);

        headerLogo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("http://www.schoolvendor.example"));
                startActivity(viewIntent);
            }
        });


        // Back and Home both just finish this activity, returning to whatever started it.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

            }
        });

        // The upload icon starts as shown in the layout until onPostExecute applies the
        // PhotoPermission flag.
        image_upload.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                popupShowAttachment();

            }
        });



    }

    /**
     * Without a login token no request is made and the session-expired alert appears instead.
     * Without a network (check result other than 1) an internet alert is shown.
     */
    private void loadData() {

        if (Singlton.getInstance().logintoken != null) {

            // Request body is a space, the staff ID, a slash and the academic start, e.g. ID "45"
            // and start "7" give " 45/7".
            String post = " " + Singlton.getInstance().StudentID + "/"
                    + Singlton.getInstance().AcaStart;
            // This local path is the service URL and hides the path field; the field is set later
            // from the photo URL.
            String path = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jpostEmpProfile";
            Log.d("here url profile", path);
            if (utilObj.checkingNetworkConncetion(FragmentStaffProfileActivity.this) == 1) {
                AsyncTaskHelper getProfileDetails = new AsyncTaskHelper(
                        path, FragmentStaffProfileActivity.this, post);
                getProfileDetails.execute();
            } else {
                utilObj.intenetAlert(FragmentStaffProfileActivity.this);
            }
        } else {

            ApplicationUtils.alertSessionExpire(FragmentStaffProfileActivity.this);

        }
    }

    /**
     * Posts the body to the given URL in the background and applies the JSON reply on the UI
     * thread, with a cancellable spinner shown meanwhile.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url;
        String postdate;
        String result = "";
        Connection con;
        Context ctx;
        ProgressDialog dialog;

        public AsyncTaskHelper(String path, Context ctx, String post) {
            url = path;
            // Looks up the HTTP helper by its "request" key and casts it to ConnectionImpl.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            this.ctx = ctx;
            postdate = post;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(
                    FragmentStaffProfileActivity.this, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no connection object the result stays "", so onPostExecute skips parsing and
            // only updates the icon and closes the dialog.
            if (con != null)

                result = con.commonPost(url, postdate, 1);
         return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // An empty reply leaves every field unset and the content layout hidden.
            if (result.length() != 0) {

                try {
                    JSONArray jarray = new JSONArray(result);

                    // Each array element overwrites the same views, so with several objects the
                    // last one is what remains shown.
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject catObj = jarray.getJSONObject(i);
                        tvGender.setText(catObj.optString("Gender"));
                        tvMobile.setText(catObj.optString("MMobileNo"));
                        tvEmailid.setText(catObj.optString("EmailID"));
                        tvDepartment.setText(catObj.optString("Department"));
                        tvDesignation.setText(catObj.optString("Designation"));
                        tvStaffCat.setText(catObj.optString("StaffCategory"));
                        tvdateofjoin.setText(catObj.optString("DateOfjoin"));
                        tvProName.setText(catObj.optString("Employee"));
                        emp_name=catObj.optString("Employee");
                        PhotoPermission=catObj.optString("PhotoPermission");
                        dob.setText(catObj.optString("DateOfBirth"));

                        // EmployeeCode may carry "code^^^label&&&value"
                        String emp_data=catObj.optString("EmployeeCode");
                        // Without the "^^^" marker the whole code is shown as is and the address
                        // views keep their layout text.
                        if(emp_data.contains("^^^"))
                        {
                            // Split at the first "^^^" into code and "label&&&value", then at the
                            // first "&&&" into label and value, so a single '&' in the address
                            // stays in it. A missing "&&&" or value leaves the value empty.
                            String[] stoke=emp_data.split("\\^\\^\\^", 2);
                            String emp_id=stoke[0];
                            String ardress=stoke[1];
                            // For example "E12^^^Home&&&Block A & B" shows "Emp Code : E12", label
                            // "Home" and value "Block A & B".
                            tvEmpCode.setText("Emp Code : "+emp_id);
                            String[] st=ardress.split("&&&", 2);
                            empadd_lbl.setText(st[0]);
                            empadd_data.setText(st.length > 1 ? st[1] : "");


                        }
                        else
                        {
                            // getString here throws JSONException if the key is absent, which the
                            // catch below turns into the load-failure toast.
                            tvEmpCode.setText(catObj.getString("EmployeeCode"));
                        }




                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(
                                metrics);
                        int widthPixels = metrics.widthPixels;
                        // A quarter of the screen width, capped at 200 pixels: 720 gives 180, 1080
                        // gives 270 and so becomes 200.
                        targetWidth = widthPixels / 4;
                        if (targetWidth > 200) {
                            targetWidth = 200;
                        }


                        // Photo name is "E" plus the staff ID. The query value comes from
                        // pickRandom, so reloads usually request a different URL rather than reuse
                        // a cached image.
                        path = Singlton.getInstance().BaseUrl
                                + "EmployeePhotos/E" + Singlton.getInstance().StudentID + ".jpg?id="+pickRandom();

                        Log.d("path", path);

                        // Uses the application context so the image request is not tied to this
                        // activity's window.
                        Glide.with(getApplicationContext())
                                .load(path).into(imgProfile);
                    }
                    // Shown only after the whole array has parsed; a JSONException leaves the
                    // layout hidden and shows a toast.
                    mainlayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ctx, "Unable to load the profile.",
                            Toast.LENGTH_SHORT).show();

                }

            }

            // This runs even when the reply was empty; PhotoPermission is then whatever it held
            // before, and null hides the icon.
            if("Y".equalsIgnoreCase(PhotoPermission))
            {
                image_upload.setVisibility(View.VISIBLE);
            }
            else
            {
                image_upload.setVisibility(View.GONE);
            }

            // The spinner is closed on every path, including an empty reply or a parse failure.
            dialog.dismiss();

            super.onPostExecute(result1);
        }
    }

    /**
     * nextInt(99) gives 0 to 98, so the returned number is between 22 and 120 inclusive.
     */
    private String pickRandom(){
        Random rand = new Random();
        int num = rand.nextInt(99) + 22;
        return String.valueOf(num);
    }

    ////////// for upload photo//////////////

    private void popupShowAttachment() {


        // Offers Gallery as the positive button and Camera as the negative one; each launches only
        // if its permission check passes.
        final AlertDialog.Builder alertdialog = new AlertDialog.Builder(FragmentStaffProfileActivity.this);
        alertdialog.setTitle("Choose One")
                .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {

                        Log.d("whichone",String.valueOf(which));
                        boolean result=Utility.checkPermission(FragmentStaffProfileActivity.this);
                        // -1 is DialogInterface.BUTTON_POSITIVE, the Gallery button.
                        if(which == -1){

                            userChoosenTask="Gallery";
                            // When the check returns false nothing starts here; the saved choice
                            // lets onRequestPermissionsResult launch it after a grant.
                            if(result)
                                galleryIntent();

                        }

                    }
                }).setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                boolean result=Utility.checkPermissioncamera(FragmentStaffProfileActivity.this);
                // -2 is DialogInterface.BUTTON_NEGATIVE, the Camera button.
                if(which == -2 ){

                    userChoosenTask="Camera";
                    if(result)
                        cameraIntent();

                }

            }
        }).create().show();



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results of any request are ignored.
        if (resultCode == Activity.RESULT_OK) {

            // The camera wrote into selectImageUri2, so the bitmap is read from that URI. It is
            // saved and compressed into selectedImagePath, then the same URI is sent to the crop
            // screen, whose result arrives later as a separate callback.
            if (requestCode == IMAGE_CAPTURE) {
                Log.d("Pathcc", selectedImagePath);

                try {
                    Bitmap bitmap11 = MediaStore.Images.Media.getBitmap(FragmentStaffProfileActivity.this.getContentResolver(), selectImageUri2);
                    String path11 =Util.saveImage(FragmentStaffProfileActivity.this,bitmap11);
                    selectedImagePath = Util.compressedImage(FragmentStaffProfileActivity.this, path11);
                    CropImage.activity(selectImageUri2).start(this);
                    Log.d("Pathcc", selectedImagePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("Pathcc", selectedImagePath);
            }

            if (requestCode == SELECT_PICTURE) {

                // The picker's result intent carries the chosen image as its data URI.
                Uri selectedImageUri = data.getData();
                Log.d("URI",selectedImageUri.toString());
                Bitmap bm = null;


                try {
                    bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    // Same sequence as the camera path: save a copy, compress it, then crop the
                    // original URI.
                    String path1 = Util.saveImage(FragmentStaffProfileActivity.this, bm);
                    selectedImagePath = Util.compressedImage(FragmentStaffProfileActivity.this, path1);
                    CropImage.activity(selectedImageUri).start(this);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            else if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
            {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {

                    Uri resultUri = result.getUri();
                    Log.d("uriiiii", "onActivityResult: "+resultUri);
                    // Turns the cropped file's URI into a file path through the content resolver.
                    selectedImagePath = getPath(resultUri);

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                    Exception error = result.getError();
                }


                // Shows the chosen image at once, before the format check and upload.
                imgProfile.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
                if (selectedImagePath != null) {
                    // The path must contain ".jpeg" or ".jpg" in all lower or all upper case. For
                    // example "crop.png" and "a.Jpg" are rejected, and the name and path are
                    // cleared so doUpload opens no file.
                    if (!selectedImagePath.contains(".jpeg") & !selectedImagePath.contains(".JPEG") & !selectedImagePath.contains(".jpg") & !selectedImagePath.contains(".JPG")) {
                        selectedImagePath = "";
                        filename = "";
                        Toast.makeText(FragmentStaffProfileActivity.this, "Please select only JPEG format image", Toast.LENGTH_LONG).show();
                    } else {
                        File image = new File(selectedImagePath);
                        // File size in kilobytes, e.g. 204800 bytes gives 200.0; it is only
                        // logged.
                        double lengthnew = image.length() / (double) 1024;
                        Log.d("dsgdgthba", String.valueOf(lengthnew));
                        // The upload name is fixed per staff member, so a new photo uses the same
                        // name as the one the profile loads.
                        filename = "E"+Singlton.getInstance().StudentID+".jpg";
                        // The upload runs on the serial AsyncTask executor, off the UI thread.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                doUpload();
                                return null;
                            }
                        }.execute();

                    }
                }
            }

        }
    }

    /**
     * Looks up the DATA column for a content URI string; when the resolver returns no cursor, the
     * URI's own path is used.
     */
    public String getRealPathFromURI(String contentUri) {
        Uri getpath = Uri.parse(contentUri);
        Cursor cursor = getContentResolver().query(getpath, null, null, null, null);
        if (cursor == null) {
            return getpath.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Builds a timestamped ".jpg" path under "MyFolder/Images" in external storage, creating the
     * folder when it is missing.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/"
                + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    /**
     * Sends the image bytes as the POST body and returns the HTTP status. It returns 0 when an
     * exception occurs before a status is read. It runs on a background thread, so UI feedback
     * goes through runOnUiThread.
     */
    private int doUpload()
    {
        try {

            if(filename !=null)
            {
                if (filename.length() > 0) {
                    // If opening the file fails the exception is only printed, and the write loop
                    // below then fails inside the second try.
                    fileInputStream = new FileInputStream(selectedImagePath);
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        String url= Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jStaffPhotoupload";
        int serverResponseCode = 0;
        // open a URL connection to the Servlet
        try
        {
            // The URL carries the file name twice, plain and through utilObj.encrypt, e.g.
            // ".../jStaffPhotoupload/E45.jpg/" followed by the encrypted form.
            String mydata=utilObj.encrypt(filename);


            connectURLUpload = new URL(url+"/"+filename+"/"+mydata);
            Log.d("pathstaffprofile",url+"/"+filename);
            HttpURLConnection httpURLConnectionUpload = (HttpURLConnection) connectURLUpload.openConnection();
            // Allow Inputs & Outputs
            httpURLConnectionUpload.setDoInput(true);
            httpURLConnectionUpload.setDoOutput(true);
            httpURLConnectionUpload.setUseCaches(false);
            // Enable POST method
            httpURLConnectionUpload.setRequestMethod("POST");

            httpURLConnectionUpload.setRequestProperty("Content-Language", "en-US");

            httpURLConnectionUpload.setRequestProperty("Connection", "Keep-Alive");

            httpURLConnectionUpload.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");

            DataOutputStream outputStream = new DataOutputStream(httpURLConnectionUpload.getOutputStream());
            Log.d("filename",filename);
            // create a buffer of maximum size
            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", String.valueOf(bytesAvailable));
            int maxBufferSize = 1024;
            // Chunks are sized by available(), at most 1024 bytes; for a 2500-byte file the reads
            // are 1024, 1024 and 452, and the loop stops when available() reaches 0.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];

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

            // Reading the status completes the request; only 200 has its body read and shown.
            int responseCode = httpURLConnectionUpload.getResponseCode();
            if (responseCode == 200) {
                // Read the server's reply character by character
                InputStream is = httpURLConnectionUpload.getInputStream();
                StringBuffer b = new StringBuffer();
                int ch;
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
                // Copied into a final local so the UI-thread Runnable can show it.
                final String reply = String.valueOf(b);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FragmentStaffProfileActivity.this, reply, Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("Rspns upld Profile Pic", b.toString());

            } else {
                Log.d("Rsps cd upld ProfilePic", String.valueOf(responseCode));
            }
            serverResponseCode = responseCode;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return serverResponseCode;
    }

    /**
     * Reads the MediaStore DATA column for the URI, falling back to the URI's path when the
     * resolver returns no cursor.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if(cursor == null){
            return uri.getPath();
        }
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProfile:

                // path is set only after a profile reply has been parsed, so taps before that do
                // nothing.
                if(path != null)
                {
                    Intent send = new Intent(FragmentStaffProfileActivity.this, FullProfileImageActivity.class);
                    send.putExtra("path", path);
                    send.putExtra("username",emp_name);
                    startActivity(send);
                }



                break;
        }
    }

    /**
     * Only request code 1 is handled. With permission granted, the option saved in userChoosenTask
     * is launched; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if(userChoosenTask.equals("Camera"))
                        cameraIntent();
                    else if(userChoosenTask.equals("Gallery"))
                        galleryIntent();

                }
                break;
        }
    }



    /**
     * Opens a chooser for any image type; the result comes back under SELECT_PICTURE.
     */
    public void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);

    }

    /**
     * Inserts an empty MediaStore image row to get a writable content URI and passes it as
     * EXTRA_OUTPUT, so the full-size photo is stored there and read back in onActivityResult.
     */
    public void cameraIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
        selectImageUri2 = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri2);
        startActivityForResult(intent,IMAGE_CAPTURE);

    }

}
