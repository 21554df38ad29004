/*
 * Shows one student's profile and lets the user replace the profile photo. onCreate binds the
 * views, then loadData builds an encrypted request URL from the Singlton session fields and runs
 * AsyncTaskHelper. That task fetches a JSON array off the UI thread, fills the labels, loads the
 * photo through Picasso and uses the response's PhotoPermission to decide whether the upload icon
 * is shown. The upload icon opens a Gallery/Camera dialog, and the picked or captured image goes
 * through the cropper. onActivityResult then posts the cropped JPEG with doUpload on a background
 * thread. The activity fields selectImageUri, selectedImagePath, filename and fileInputStream
 * carry state from one callback to the next, so those callbacks must run in that order.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alledor.entab.commanfiles_Internalmsg.FullProfileImageActivity;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.new_dashboard.RoundImageView;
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
import com.squareup.picasso.Transformation;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the profile image and the authorised-persons layout; the
 * other buttons use their own anonymous listeners.
 */
public class FragmentProfileActivity extends Activity implements View.OnClickListener {
    private UtilInterface utilObj;
    /**
     * MediaStore row created by cameraIntent; the camera writes the full-size photo here, and
     * onActivityResult reads it back for IMAGE_CAPTURE and hands it to the cropper.
     */
    Uri selectImageUri;
    private RelativeLayout mainlayout;
    LinearLayout emergencyno_layut,houseno_layout,bloodgroup_layout;
    TextView tvProAdmn,tvProRollNo,tvProClass,tvProFather,tvProHouse,tvProMother,tvProName,emcontactno_lbl,emcontactnodata,housename_lbl,housename_data;
    /**
     * Date of birth reformatted by getMonth; stays "" or its previous value when parsing fails.
     */
    String da = "";
    /**
     * Father's name from the response, passed as "username" to the full-size photo screen.
     */
    String emp_name;
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv99,tvbldgrp,tvMotherMobile,tvFatherMobile,tvDob,tvdatamp;
    private ImageView imgProfile;
    /**
     * Photo URL built after the response is parsed; it stays null until then, so a tap on the
     * photo does nothing before loading finishes.
     */
    String path;
    ImageView tvimageupload;
    /**
     * Quarter of the screen width, capped at 200 px; for example, 1080 px gives 270, which is cut
     * to 200.
     */
    int targetWidth;
    LinearLayout layout_authorise;
    String date1 = "";
    RoundImageView profile_layut;
    static String pic_directory = "/AlleDor /";
    /**
     * Request code for the camera result; it must differ from SELECT_PICTURE and from the
     * cropper's code so onActivityResult can tell the three apart.
     */
    private static final int IMAGE_CAPTURE = 111;
    /**
     * Request code for the gallery chooser result.
     */
    int SELECT_PICTURE = 1;
    /**
     * Server-side file name, "S" + idpost + ".jpg", set just before an upload and cleared to ""
     * when the picked file is rejected; doUpload opens the file only when this is non-empty.
     */
    String filename = "0";
    byte[] buffer;
    /**
     * Opened in doUpload from selectedImagePath and closed after the body is written.
     */
    FileInputStream fileInputStream;
    URL connectURLUpload;
    /**
     * userChoosenTask remembers "Gallery" or "Camera" so onRequestPermissionsResult can resume
     * that action once permission is granted; selectedImagePath holds the latest local image path,
     * replaced by the cropped file when the cropper returns.
     */
    String userChoosenTask,selectedImagePath = "";
    /**
     * Raw PhotoPermission value from the response; "Y", "N" and "" each set the upload icon
     * differently at the end of onPostExecute.
     */
    String PhotoPermission;
    SharedPreferences loginRetrieve;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // utilObj must exist before loadData, which calls encrypt and the network check on it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Views must be bound before the background task can write the response into them.
        inistilaize();
        loadData();
    }

    /**
     * Without a login token the session-expired alert is shown and no request is made. Otherwise
     * the URL ends with idpost, AcaStart and the encrypted "idpost|AcaStart". For example, idpost
     * 42 and AcaStart Y encrypt the message "42|Y". The request runs only when
     * checkingNetworkConncetion returns 1; any other value shows the internet alert.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String messagedata = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;
            String encrptmsg1 = utilObj.encrypt(messagedata);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetsiprofile/" + Singlton.getInstance().
                    idpost+"/"+Singlton.getInstance().AcaStart+"/" + encrptmsg1;
            Log.d("here url profile", url);
            if (utilObj.checkingNetworkConncetion(FragmentProfileActivity.this) == 1) {
                AsyncTaskHelper connectionHelper = new AsyncTaskHelper(url, FragmentProfileActivity.this);
                connectionHelper.execute();
            } else {
                utilObj.intenetAlert(FragmentProfileActivity.this);
            }

        } else {
            ApplicationUtils.alertSessionExpire(FragmentProfileActivity.this);
        }
    }

    /**
     * Loads fonts from assets, binds every view, colours the header, footer and status bar, and
     * wires the button listeners. It must run before any response handling touches these fields.
     */
    private void inistilaize() {
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface iconFont1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface iconFont2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface typeFacehead = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface typeFacebold = Typeface.createFromAsset(getAssets(), "pt_bold.ttf");
        RelativeLayout backgroundlayout = (RelativeLayout)findViewById(R.id.background);
        backgroundlayout.setBackgroundColor(Color.WHITE);

        emergencyno_layut=(LinearLayout)findViewById(R.id.emergencyno_layout);
        houseno_layout=(LinearLayout)findViewById(R.id.housename_layout);
        bloodgroup_layout=(LinearLayout)findViewById(R.id.bloodgroup_layout);
        emcontactno_lbl=(TextView) findViewById(R.id.emergencyno_tv);
        emcontactnodata=(TextView) findViewById(R.id.emergencyno_data);
        housename_lbl=(TextView) findViewById(R.id.housename_tv);
        housename_data=(TextView) findViewById(R.id.housename_data);
        layout_authorise = (LinearLayout) findViewById(R.id.layout_authorised);
        layout_authorise.setOnClickListener(this);
        tvProAdmn = (TextView) findViewById(R.id.tvProAdmn);
        tvdatamp = (TextView) findViewById(R.id.tv_datamp);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv99 = (TextView) findViewById(R.id.tv99);

        tvProRollNo = (TextView) findViewById(R.id.tvProRollNo);
        tvProClass = (TextView) findViewById(R.id.tvProClass);
        tvProFather = (TextView) findViewById(R.id.tvProFather);
        tvProHouse = (TextView) findViewById(R.id.tvProHouse);
        tvProMother = (TextView) findViewById(R.id.tvProMother);
        tvProName = (TextView) findViewById(R.id.tvProName);
        tvbldgrp = (TextView) findViewById(R.id.tvbldgrp);
        tvMotherMobile = (TextView) findViewById(R.id.tvMotherMobile);
        tvFatherMobile = (TextView) findViewById(R.id.tvFatherMobile);
        tvDob = (TextView) findViewById(R.id.tvDob);
        tvimageupload = (ImageView) findViewById(R.id.image_upload);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        // imgProfile and profile_layut refer to the same view id; the ImageView field receives
        // bitmaps, and the RoundImageView field carries the click listener that opens the
        // full-size photo.
        profile_layut=(RoundImageView) findViewById(R.id.imgProfile);
        profile_layut.setOnClickListener(this);
        TextView backbutton = (TextView) findViewById(R.id.btnback);
        TextView backbuttonHome = (TextView) findViewById(R.id.btnHome);
        TextView iconfont = (TextView) findViewById(R.id.icon);
        TextView txtTile = (TextView) findViewById(R.id.tvWelcome);

        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);

        tvProAdmn.setTypeface(typeFace);
        tvProRollNo.setTypeface(typeFace);
        tvProClass.setTypeface(typeFace);
        tvProFather.setTypeface(typeFace);
        tvProHouse.setTypeface(typeFace);
        tvProName.setTypeface(typeFace);
        tvbldgrp.setTypeface(typeFace);
        tvMotherMobile.setTypeface(typeFace);
        tvFatherMobile.setTypeface(typeFace);
        tvDob.setTypeface(typeFace);
        tvProMother.setTypeface(typeFace);
        tv1.setTypeface(typeFace);
        tv2.setTypeface(typeFace);
        tv3.setTypeface(typeFace);
        tv4.setTypeface(typeFace);
        tv5.setTypeface(typeFace);
        tv6.setTypeface(typeFace);
        tv7.setTypeface(typeFace);
        tv8.setTypeface(typeFace);
        tv9.setTypeface(typeFace);
        tv99.setTypeface(typeFace);

        iconfont.setTypeface(iconFont);
        backbuttonHome.setTypeface(iconFont2);
        backbutton.setTypeface(iconFont1);
        txtTile.setText("Profile");
        txtTile.setTextSize(16);
        txtTile.setTypeface(typeFacehead);

        // setStatusBarColor exists only from API 21, hence the version guard; the system-bar flag
        // must be set and translucency cleared for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,
                    R.color.stts_prnt));
        }
        RelativeLayout headerlay = (RelativeLayout) findViewById(R.id.header);
        headerlay.setBackgroundColor(Color.parseColor("#018740"));
        ImageView headerimage = (ImageView) findViewById(R.id.headerTextLogin11);
        headerimage.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView headertxt = (TextView) findViewById(R.id.headerTextLogin1);
        headertxt.setVisibility(View.GONE);
        LinearLayout reltivebottom = (LinearLayout) findViewById(R.id.relBottom);
        reltivebottom.setBackgroundColor(Color.parseColor("#018740"));
        backbuttonHome.setTextColor(Color.WHITE);
        backbutton.setTextColor(Color.WHITE);
        txtTile.setTextColor(Color.WHITE);
        iconfont.setTextColor(Color.WHITE);

        // The upload icon opens the Gallery/Camera chooser dialog; its visibility is set later
        // from PhotoPermission.
        tvimageupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowAttachment();
            }
        });
        headerimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(openUrl);
            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Home closes this activity directly instead of going through onBackPressed.
        backbuttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Empties the app cache directory; any exception is only printed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Deletes depth-first, because a directory can be removed only once it is empty. It stops and
     * returns false at the first child that fails, leaving the rest in place. A plain file is
     * deleted directly, and a null or missing path returns false.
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
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Non-static inner task, so onPostExecute can write straight into the activity's views. The
     * result string starts as "", so an unset connection or an empty reply skips parsing.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String result = "",url;
        Context ctx;
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url, Context ctx) {
            this.url = url;
            // When the factory yields no connection object, doInBackground does nothing and the
            // empty result skips parsing.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.ctx = ctx;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, but dismissing it does not stop the task; onPostExecute
            // still fills the views and dismisses it again.
            dialog = new ProgressDialog(new ContextThemeWrapper(FragmentProfileActivity.this,android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (con != null) {
                // Blocking network call, kept off the UI thread by doInBackground.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply skips parsing but still reaches the PhotoPermission checks below.
            // There PhotoPermission is still null, so none of the three branches match and the
            // upload icon keeps its layout visibility.
            if (result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Every row writes to the same views, so with several rows the last one wins.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);
                        String admNo=temp.getString("AdmNo");
                        // An AdmNo holding "^^^" carries the emergency contact and house name as
                        // extra parts besides the admission number.
                        if (admNo.contains("^^^"))
                        {
                            // StringTokenizer treats "^^^" as a set of delimiter characters, not a
                            // sequence, so any run of '^' splits once and a lone '^' inside a
                            // value also splits. AdmNo must hold at least three parts, e.g.
                            // "A1^^^Lbl&&&Val^^^Hse&&&Name" gives "A1", "Lbl&&&Val", "Hse&&&Name".
                            // Fewer parts make nextToken throw NoSuchElementException, which the
                            // handler below takes like a JSONException.
                            StringTokenizer st = new StringTokenizer(admNo, "^^^");
                            String str1 = st.nextToken();
                            String str2 = st.nextToken();
                            String str3=st.nextToken();
                            Log.e("allstring","------>>"+str1+"  :    "+str2+"  : "+str3);
                            tvProAdmn.setText(str1);
                            // The second part fills the emergency contact row and the third the
                            // house name row. Each must split on '&' into at least two tokens, or
                            // nextToken throws.
                            StringTokenizer str3value = new StringTokenizer(str2, "&&&");
                            String str3lbl=str3value.nextToken();
                            String str3data=str3value.nextToken();
                            emcontactno_lbl.setText(str3lbl);
                            emcontactnodata.setText(str3data);
                            StringTokenizer str4value = new StringTokenizer(str3, "&&&");
                            String str4lbl=str4value.nextToken();
                            String str4data=str4value.nextToken();
                            housename_lbl.setText(str4lbl);
                            housename_data.setText(str4data);
                        }
                        else {
                            // Without the marker, the whole AdmNo is the admission number and the
                            // extra rows keep their layout defaults.
                            tvProAdmn.setText(temp.getString("AdmNo"));
                        }
                        tvProRollNo.setText(temp.getString("RollNo"));
                        // Class and section are joined with a hyphen; for example, "5" and "B"
                        // show "5-B". getString throws JSONException when a key is absent, which
                        // aborts the whole parse.
                        tvProClass.setText(temp.getString("Class") + "-" + temp.getString("Section"));
                        tvProFather.setText(temp.getString("Father"));
                        // Saved so the full-size photo screen can show the father's name.
                        emp_name = temp.getString("Father");
                        tvProHouse.setText(temp.getString("House"));
                        tvProMother.setText(temp.getString("Mother"));
                        tvProName.setText(temp.getString("StName"));
                        tvFatherMobile.setText(temp.getString("FatherMobNo"));
                        tvMotherMobile.setText(temp.getString("MotherMobNo"));
                        // An empty blood group hides its whole row rather than showing a blank
                        // value.
                        if (!temp.getString("BloodGroupName").isEmpty()) {
                            tvbldgrp.setText(temp.getString("BloodGroupName"));

                        }
                        else
                        {
                            bloodgroup_layout.setVisibility(View.GONE);
                        }
                        // DateOfBirth is expected as MM-dd-yyyy and shown as dd-MM-yyyy. A parse
                        // failure is only printed, and tvDob then shows the old value of da.
                        date1 = temp.getString("DateOfBirth");
                        // optString gives "" when the key is missing, which falls into the branch
                        // that hides the upload icon.
                        PhotoPermission = temp.optString("PhotoPermission");
                        try {
                            da = getMonth(date1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvDob.setText(da);
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int width = displaymetrics.widthPixels;
                        targetWidth = width / 4;
                        if (targetWidth>200)
                            targetWidth = 200;
                        // The query string appends SplashScreen.currentDate, so the URL changes
                        // whenever that value changes.
                        path = Singlton.getInstance().BaseUrl + "studentphoto/s" + Singlton.getInstance().idpost + ".jpg?id=" + SplashScreen.currentDate;
                        // A fresh Picasso instance with a 25,000,000-byte LRU memory cache is
                        // built for each row. Indicators and logging are enabled on it.
                        com.squareup.picasso.Cache cache = new com.squareup.picasso.LruCache(25000000);
                        Picasso b = new Picasso.Builder(FragmentProfileActivity.this).memoryCache(cache).build();
                        b.setIndicatorsEnabled(true);
                        b.setLoggingEnabled(true);
                        b.getSnapshot();
                        // Both cache policies are NO_CACHE, so the photo is neither read from nor
                        // written to Picasso's memory or disk cache, and each load goes to the
                        // network. A failed load shows the drawable from
                        // ApplicationUtils.scaleImage.
                        b.load(path)
                                .fit().centerCrop().noFade().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                                .error(ApplicationUtils.scaleImage(FragmentProfileActivity.this)).transform(new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                // The bitmap is scaled to a fixed 222x222 square whatever its
                                // size, with filtering off. The source is recycled only when a new
                                // bitmap was made, because recycling the returned bitmap would
                                // break the image view.
                                int targetHeight = source.getHeight();
                                int targetWidth = source.getWidth();
                                int whh = 222;
                                Bitmap result = Bitmap.createScaledBitmap(source, whh, whh, false);
                                if (result != source) {
                                    source.recycle();
                                }
                                return result;
                            }
                            @Override
                            public String key() {
                                // A constant key, since the transformation has no parameters that
                                // change its output.
                                return "cropPosterTransformation";
                            }
                        }).into(imgProfile);

                    }
                    // The main layout is shown only when every row parsed. On a JSONException or
                    // a short AdmNo only a toast appears.
                    mainlayout.setVisibility(View.VISIBLE);
                } catch (JSONException | NoSuchElementException e) {
                    e.printStackTrace();
                    Toast.makeText(ctx, "Unable to load the profile.", Toast.LENGTH_SHORT).show();
                }
            }
            // "Y" hides the upload icon. "N" shows it, and also shows tvdatamp for UserTypeID 3
            // only. "" hides the icon.
            if ("Y".equalsIgnoreCase(PhotoPermission)) {
                tvimageupload.setVisibility(View.GONE);
            } else if ("N".equalsIgnoreCase(PhotoPermission)) {
                tvimageupload.setVisibility(View.VISIBLE);
                if(Singlton.getInstance().UserTypeID==3){
                    tvdatamp.setVisibility(View.VISIBLE);
                }else
                {
                    tvdatamp.setVisibility(View.GONE);
                }
            } else if ("".equalsIgnoreCase(PhotoPermission)) {
                tvimageupload.setVisibility(View.GONE);
            }
            // The dialog is dismissed after the permission branches, on both the parsed and the
            // failed path.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The photo opens full size only after path has been set by a loaded response; the authorised
     * layout opens the authorised-persons list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProfile:
                Log.e("Yes i m clicked", "clicked");
                if (path != null) {
                    Intent profilepic = new Intent(FragmentProfileActivity.this, FullProfileImageActivity.class);
                    profilepic.putExtra("path", path);
                    profilepic.putExtra("username",emp_name);
                    startActivity(profilepic);
                }
                break;
            case R.id.layout_authorised:
                Intent authoriseactivity = new Intent(FragmentProfileActivity.this, AuthorisedlistActivity.class);
                startActivity(authoriseactivity);
                break;
        }
    }
    /**
     * Positive button is Gallery, negative is Camera. Each checks its permission first and
     * launches only when the check returns true. Otherwise the choice saved in userChoosenTask
     * lets onRequestPermissionsResult launch it after a grant.
     */
    private void popupShowAttachment() {
        final AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FragmentProfileActivity.this);
        alertDialogBuilder
                .setTitle("Choose One")
                .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("whichone", "" + which);
                        boolean result = Utility.checkPermission(FragmentProfileActivity.this);
                        // For the positive button, which is -1 (DialogInterface.BUTTON_POSITIVE).
                        if (which == -1) {
                            userChoosenTask = "Gallery";
                            if (result)
                                galleryIntent();

                        }      }
                })
                .setNegativeButton("Camera", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        boolean result = Utility.checkPermissioncamera(FragmentProfileActivity.this);
                        // For the negative button, which is -2 (DialogInterface.BUTTON_NEGATIVE).
                        if (which == -2) {
                            userChoosenTask = "Camera";
                            if (result)
                                cameraIntent();
                        }
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only RESULT_OK results are handled. A camera or gallery result saves a compressed copy and
     * opens the cropper on the original URI. The cropper's result supplies the final path, shows
     * it, and uploads it when the name looks like a JPEG.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_CAPTURE) { //camera
                Log.d("Pathcc", selectedImagePath);
                try {
                    // Reads the full-size photo the camera wrote to selectImageUri; the cropper
                    // then works on that same URI. Any failure is only printed, and
                    // selectedImagePath keeps its previous value.
                    String mPath = Util.saveImage(this, MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectImageUri ));
                    selectedImagePath = Util.compressedImage(this, mPath);
                    CropImage.activity(selectImageUri).start(this);
                    Log.d("Pathcc", selectedImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Pathcc", selectedImagePath);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){//crop
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Log.d("uriiiii", "onActivityResult: "+resultUri);
                    // The cropped file's path replaces the compressed copy's path, so the upload
                    // below sends the cropped image.
                    selectedImagePath=getPath(resultUri);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
                // decodeFile returns null for an unreadable path, which clears the preview.
                imgProfile.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
                if (selectedImagePath != null)
                {
                    // JPEG is judged only by a substring of the path, in lower or upper case;
                    // "/x/crop.jpg" passes, while "/x/crop.png" is rejected and filename is
                    // cleared.
                    if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".JPEG") || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {
                        // Size in KiB, logged only; for example, 51200 bytes logs 50.0.
                        double length = (new File(selectedImagePath).length()) / 1024.0;
                        Log.d("dsgdgthba", "" + length);
                        // For example, idpost 42 uploads as "S42.jpg".
                        filename = "S" + Singlton.getInstance().idpost + ".jpg";
                        // The upload runs on the serial AsyncTask executor, off the UI thread.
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
                        Toast.makeText(this, "Please select only JPEG format image", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == SELECT_PICTURE) { //gallery
                // The gallery returns the chosen image's content URI in the result intent.
                Uri selectedImageUri = data.getData();
                Log.d("URI", selectedImageUri.toString());
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                            selectedImageUri);
                    String mPath = Util.saveImage(this, bitmap);
                    selectedImagePath = Util.compressedImage(this, mPath);
                    // The cropper's result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE,
                    // where the upload happens.
                    CropImage.activity(selectedImageUri).start(this);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                // Until the cropper returns, the preview shows the compressed copy.
                imgProfile.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
            }
        }
    }

    /**
     * Starts from the rounded ratio of actual to requested size on the smaller axis, then raises
     * the factor until the decoded pixel count is at most twice the requested area. For example,
     * 4000x3000 at 1000x1000 gives min(4, 3) = 3, and 12,000,000 / 9 ≈ 1,333,333 is within the
     * 2,000,000 cap, so the result is 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height/ (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);

        }
        float totalPixels = width * height;

        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Looks up the file path for a content URI string through the DATA column of the first row;
     * when the resolver returns no cursor, the URI's own path is returned.
     */
    public String getRealPathFromURI(String contentUri) {
        Uri contentUris = Uri.parse(contentUri);
        Cursor cursor = getContentResolver().query(contentUris, null, null, null, null);
        if (cursor == null) {
            return contentUris.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }
    /**
     * Creates MyFolder/Images under external storage if needed and returns a new path there, named
     * by the current time in milliseconds with ".jpg" appended.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "MyFolder/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        return uriSting;
    }

    /**
     * Reorders month-first to day-first; an unparseable string throws ParseException to the
     * caller.
     */
    private static String getMonth(String date1) throws ParseException {
        SimpleDateFormat inFmt = new SimpleDateFormat("MM-dd-yyyy");
        Date date = inFmt.parse(date1);
        SimpleDateFormat outFmt = new SimpleDateFormat("dd-MM-yyyy");
        return outFmt.format(date);
    }

    /**
     * Runs on a background thread. It opens the selected file only when filename is non-empty,
     * then POSTs it to jStudentPhotoupload with the name and its encrypted form in the path. It
     * returns the HTTP status, or 0 when an exception happens before a response arrives.
     */
    private int doUpload() {
        int responseCode = 0;
        try
        {
            String fileSrc = filename;

            if (fileSrc!= null && fileSrc.length() > 0) {
                fileInputStream = new FileInputStream(selectedImagePath);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        String urlPath = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jStudentPhotoupload";
        try {
            String enrptmsg = utilObj.encrypt(filename);
            // The URL is BaseUrl + "restserviceimpl.svc/jStudentPhotoupload/" + filename + "/" +
            // encrypt(filename).
            connectURLUpload = new URL(urlPath + "/" + filename+ "/" + enrptmsg);
            Log.d("pathinnnn", urlPath + "/" + filename);
            int bytesRead, bytesAvailable, bufferSize;
            int maxBufferSize = (1024);
            HttpURLConnection conn = (HttpURLConnection) connectURLUpload
                    .openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            String BOUNDARY = "*****";
            // The request body written below is the file's bytes exactly as read.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            Log.d("filename", "" + filename);
            // For a FileInputStream, available() gives the bytes left. Each pass reads at most
            // 1024 of them, and the loop ends when none remain, because a zero-length read returns
            // 0. For example, a 2500-byte file goes out as 1024, 1024 and 452 bytes.
            bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            // read file and write it into form...
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            fileInputStream.close();
            dos.flush();
            dos.close();
            // Response code and body from the server
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream inputStream = conn.getInputStream();
                StringBuffer sb = new StringBuffer();
                int c;
                // Each byte is appended as a char, so the reply is not decoded as UTF-8.
                while ((c = inputStream.read()) != -1) {
                    sb.append((char) c);
                }
                final String reply = "" + sb;
                // The toast must be posted to the UI thread, because this method runs on a
                // background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FragmentProfileActivity.this, reply, Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("Rspns upld ProfilePic", sb.toString());
            } else {
                // Non-200 codes are only logged; the user sees no message.
                Log.d("Rsps cd upld ProfilePic", "" + responseCode);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return responseCode;
    }


    /**
     * Same lookup as getRealPathFromURI but takes a Uri. It returns the DATA column of the first
     * row, or the URI's path when no cursor is returned.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled. The first grant result decides, and on a grant the
        // action saved in userChoosenTask is launched again.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Camera"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Gallery"))
                        galleryIntent();
                }
                break;
        }
    }

    /**
     * Opens a chooser for any image type; the pick returns to onActivityResult under
     * SELECT_PICTURE.
     */
    public void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Inserts an empty MediaStore row first so the camera has a URI to write the full-size photo
     * into through EXTRA_OUTPUT. onActivityResult then reads selectImageUri, not the result
     * intent.
     */
    public void cameraIntent() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
        selectImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
        startActivityForResult(cameraIntent, IMAGE_CAPTURE);
    }

}
