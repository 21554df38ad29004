/*
 * Lets a staff member mark attendance with their current location and a fresh photo, and shows the
 * records already saved. On open it gets a GPS fix, reverse-geocodes it into the send_* fields and
 * loads the history list, whose last caption sets the submit button's label. A photo goes from the
 * camera into a MediaStore entry, then through save, compress and crop in onActivityResult, which
 * leaves selectedImagePath and filename set. Submitting posts a JSON record naming that filename,
 * and only after the server answers is the file itself uploaded on a background thread. All
 * network calls share one lazily created Volley queue that onDestroy stops.
 */
package com.alledor.entab.new_dashboard.markatt;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.markatt.modelclass.LocationAtt;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.GPSTracker;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkAttenance extends AppCompatActivity {

    private TextView mshowAddress;
    /**
     * Rebuilt on every doUpload call from the upload endpoint plus the file name and its encrypted
     * form.
     */
    URL connectURLUpload;
    Uri selectImageUri2;
    /**
     * Chunk buffer for the file copy in doUpload, reallocated on each call at up to 1024 bytes.
     */
    byte buffer[];
    private GPSTracker gps;
    /**
     * Filled by getCurrentAddressMethod before geocoding runs, so it keeps the last fix even when
     * the address lookup fails; stays 0.0 until a first fix and is then sent as "0.0".
     */
    private double latitudee;
    private double longitudee;
    ProgressDialog progressDialog;

    private UtilInterface utilObj;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request code for the camera result handled in onActivityResult.
     */
    private static final int IMAGE_CAPTURE = 111;
    ImageView show_attachment;
    private RecyclerView sHowattHistoryRecy;

    /**
     * Checked as the literal 1 in onRequestPermissionsResult; SELECT_PICTURE has the same value,
     * but permission and activity results arrive through different callbacks, so they do not
     * collide.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Typeface typefaced1;
    TextView refres;

    /**
     * device unique id
     */
    String device_id;

    private String fixed_address;
    private double fixed_latitudee;
    private double fixed_longitudee;
    private int distance_Cal;

    private TextView btnCSStaffMarkAttdSubmit;

    String phonemodel;

    RelativeLayout headerlayou;
    RelativeLayout footer;
    private AttendanceHistoryAdapter mHistoryAdapter;

    /**
     * Order matters here: utilObj must exist before any click can reach alert or the progress
     * dialog, and the submit button and history list are looked up before getLocationTrace, whose
     * callback writes to both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_attenance);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Icon font used for the refresh control; the same asset is loaded again as others1 for
        // the history icon.
        typefaced1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        headerlayou = findViewById(R.id.header_lay);
        footer = findViewById(R.id.footer);
        mshowAddress = findViewById(R.id.tvCSStaffMarkAttendnace);
        refres = findViewById(R.id.scan_visitor);
        refres.setTypeface(typefaced1);
        Typeface others = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface others1 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        headerlayou.setBackgroundColor(ContextCompat.getColor(this, R.color.new_colors));
        footer.setBackgroundColor(ContextCompat.getColor(MarkAttenance.this, R.color.new_colors));
        // Location is fetched once on open; the refresh control below repeats the same
        // fix-and-geocode path on demand.
        getCurrentLOcation_Method();
        refres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrentLOcation_Method();
            }
        });


        capturedImage = findViewById(R.id.imageHeader);
        TextView capturePhoto = findViewById(R.id.btn_takephot);
        capturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera opens only when this check returns true; otherwise the tap does
                // nothing further here.
                boolean result2 = Utility.checkPermissioncamera(MarkAttenance.this);
                if (result2) {
                    cameraIntent();
                }
            }
        });


        sHowattHistoryRecy = findViewById(R.id.leaverecyclerView);
        // Kept in a field, but the submit path sends Utility.getDeviceId instead.
        device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        btnCSStaffMarkAttdSubmit = findViewById(R.id.btnCSStaffMarkAttdSubmit);
        btnCSStaffMarkAttdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is cleared after every successful submit and when a crop is not JPEG,
                // so each submission needs a new photo.
                if (selectedImagePath == null || selectedImagePath.isEmpty()) {
                    utilObj.alert(MarkAttenance.this, "Please Click a Photo");
                } else {
                    String deviceid = Utility.getDeviceId(MarkAttenance.this);
                    String devicename = Utility.getDeviceName();

                    // Location fields may still be null if geocoding never succeeded;
                    // JSONObject.put with a null value drops the key, so those fields are then
                    // missing from the body rather than sent as null.
                    saveChekin_Checkout(deviceid, devicename, send_country, send_state, send_city, send_address, send_postalCode, String.valueOf(latitudee), String.valueOf(longitudee),
                            "" + Singlton.getInstance().SchoolId, "" + Singlton.getInstance().AcaStart);
                }
            }
        });


        TextView navigationIcon = (TextView) findViewById(R.id.btnback);
        //here setting the icons
        navigationIcon.setTypeface(others);
        navigationIcon.setTextColor(Color.WHITE);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView nav_history = (TextView) findViewById(R.id.icon);
        navigationIcon.setTypeface(others);
        nav_history.setTypeface(others1);
        nav_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is a separate screen; this screen only shows the list returned by
                // getLocationTrace.
                Intent i = new Intent(MarkAttenance.this, MarkAttenanceHistory.class);
                startActivity(i);
            }
        });

        getLocationTrace();
    }


    /**
     * Builds a one-button chooser whose negative button is labelled Camera.
     */
    private void popupShowAttachment() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("");
        alertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                boolean result = Utility.checkPermissioncamera(MarkAttenance.this);
                // -2 is DialogInterface.BUTTON_NEGATIVE, so this matches taps on the Camera
                // button.
                if (item == -2) {
                    userChoosenTask = "Camera";
                    if (result) {
                        cameraIntent();
                    }
                }

            }
        });
        androidx.appcompat.app.AlertDialog alert0bj = alertDialog.create();
        alert0bj.show();
    }

    String userChoosenTask;
    int SELECT_PICTURE = 1;

    /**
     * The picked image comes back under SELECT_PICTURE and is saved, compressed and sent to the
     * cropper like a camera shot.
     */
    public void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Inserting an empty MediaStore row first yields a content URI the camera app writes the
     * full-size image into; the URI is kept in selectImageUri2 because the result intent carries
     * no image when EXTRA_OUTPUT is set.
     */
    public void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
        Uri mCapturedImageURI = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        selectImageUri2 = mCapturedImageURI;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        startActivityForResult(intent, IMAGE_CAPTURE);
    }

    /**
     * image upload method
     */
    String filename = "0";
    String selectedImagePath = "";
    FileInputStream fileInputStream = null;

    /**
     * Runs off the UI thread. It returns the HTTP status code, or 0 when anything throws before a
     * response is read; the caller treats anything other than 200 as a failed upload.
     */
    private synchronized int doUpload(String selectedImagePath) {
        int serverResponseCode = 0;
        try {
            // When filename is empty the stream is not reopened, so the available() call below
            // uses whatever the field holds; if that is null the exception is caught and 0 is
            // returned.
            if (filename != null && filename.length() > 0) {
                fileInputStream = new FileInputStream(selectedImagePath);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        String upLoadServerUri = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jStaffLivePhotoupload";
        HttpURLConnection httpUrlConnection = null;
        try {
            // The URL ends in the file name, then a slash, then utilObj.encrypt of that name, e.g.
            // ".../jStaffLivePhotoupload/<UID>_<yyyyMMddHHmm>.jpg/<encrypted name>".
            String imapath = filename;

            String finImapath;
            String val = utilObj.encrypt(imapath);
            finImapath = imapath + "/" + val;

            connectURLUpload = new URL(upLoadServerUri + "/" + finImapath);
            Log.d("pathstaffprofile", upLoadServerUri + "/" + imapath);

            final String Boundary = "*****";
            httpUrlConnection = (HttpURLConnection) connectURLUpload.openConnection();
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Content-Language", "en-US");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + Boundary);
            DataOutputStream request = new DataOutputStream(httpUrlConnection.getOutputStream());

            Log.d("filename", "" + filename);
            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);
            // Copies the file in chunks of at most 1024 bytes: a 2500-byte file goes out as 1024,
            // 1024 and 452; then available() is 0, read of length 0 returns 0 and the loop ends.
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                request.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            // Closing here and again in finally is harmless for a FileInputStream; the finally
            // close covers the exception paths.
            fileInputStream.close();
            request.flush();
            request.close();
            int responseCode = httpUrlConnection.getResponseCode();

            if (responseCode == 200) {

                // The body is read byte by byte and each byte is cast to a char, so it is shown as
                // single-byte text; the toast is posted with runOnUiThread because this method
                // runs on a worker thread.
                InputStream responseStream = httpUrlConnection.getInputStream();
                int read;
                StringBuilder stringBuilder = new StringBuilder();
                while ((read = responseStream.read()) != -1) {
                    stringBuilder.append((char) read);
                }
                responseStream.close();
                runOnUiThread(() -> Toast.makeText(MarkAttenance.this, "" + stringBuilder.toString(), Toast.LENGTH_SHORT).show());
                Log.e("Rspns upld Profile Pic", stringBuilder.toString());
            } else {
                Log.e("Rsps cd upld ProfilePic", responseCode + "");
            }
            serverResponseCode = responseCode;
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }
        return serverResponseCode;
    }


    public String getPath(Uri uri) {
        // Resolves a content URI to a file path through the MediaStore DATA column; when the
        // resolver returns no cursor, as it can for a file URI from the cropper, the URI's own
        // path is used.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }


    /**
     * <--------------------------------Current Location function Start------------------------------------>
     */

    public void getCurrentLOcation_Method() {
        // The progress dialog is dismissed on every branch, including the exception path, because
        // it is not cancelable and would otherwise block the screen.
        try {
            showProgressDialog();
            // Both location permissions are needed; without them the request result comes back in
            // onRequestPermissionsResult, which repeats the fix on grant.
            if (checkPermission()) {
                gps = new GPSTracker(MarkAttenance.this);

                if (gps.canGetLocation()) {
                    getCurrentAddressMethod(gps);
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    // GPS unavailable: the dialog offers the system location settings instead of
                    // retrying.
                    showsetting();
                }
            } else {
                progressDialog.dismiss();
                requestPermission();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * <--------------------------------Get current address function------------------------------------>
     */

    private String send_country;
    private String send_state;
    private String send_city;
    private String send_address;
    private String send_postalCode;

    /**
     * Writes latitudee, longitudee and the five send_* fields that the submit button reads; a
     * failure at any step leaves the fields not yet reached holding their previous values.
     */
    private void getCurrentAddressMethod(GPSTracker gps) {
        try {
            latitudee = gps.getLatitude();
            longitudee = gps.getLongitude();
            System.out.println("ApiName001==AccessNetworkdata001==Latitude==" + latitudee);
            System.out.println("ApiName001==AccessNetworkdata001==Longitude==" + longitudee);
            //---------- get Full address----------
            Geocoder geocoder = new Geocoder(MarkAttenance.this, Locale.getDefault());
            // Asks for at most one match; an empty list makes get(0) throw, which is caught, so
            // the shown address stays unchanged.
            List<Address> addresses = geocoder.getFromLocation(latitudee, longitudee, 1);
            send_country = addresses.get(0).getCountryName();
            send_state = addresses.get(0).getAdminArea();
            send_city = addresses.get(0).getLocality();

            send_address = addresses.get(0).getAddressLine(0);
            send_postalCode = addresses.get(0).getPostalCode();
            System.out.println("ApiName001==AccessNetworkdata001==Address==" + send_address);
            mshowAddress.setText(send_address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <--------------------------------Ask permission runtime function------------------------------------>
     */
    private boolean checkPermission() {
        // Both fine and coarse access must be granted for a true result.
        int result = ContextCompat.checkSelfPermission(MarkAttenance.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(MarkAttenance.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int currentapiVersion, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(currentapiVersion, permissions, grantResults);
        System.out.println("ApiName001==AccessNetworkdata00==Check001==0");
        if (currentapiVersion == 1) {
            System.out.println("ApiName001==AccessNetworkdata00==Check001==1");
            if (grantResults.length > 0) {
                System.out.println("ApiName001==AccessNetworkdata00==Check001==2");
                boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean coarseAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (locationAccepted && coarseAccepted) {
                    System.out.println("ApiName001==AccessNetworkdata00==Check001==3");
                    // On grant this repeats the fix-and-geocode step directly, without the
                    // progress dialog used by getCurrentLOcation_Method.
                    gps = new GPSTracker(MarkAttenance.this);
                    if (gps.canGetLocation()) {
                        getCurrentAddressMethod(gps);
                    } else {
                        showsetting();
                    }
                } else {
                    System.out.println("ApiName001==AccessNetworkdata00==Check001==4");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The rationale check is true only after an earlier denial without "don't
                        // ask again"; then tapping OK asks again. Otherwise the screen just stays
                        // without a location.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            showMessageOKCancel("You need to allow access to both the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
                                            } else {
                                                System.out.println("ApiName001==AccessNetworkdata00==Check001==7");
                                            }
                                        }
                                    });
                        } else {
                            System.out.println("ApiName001==AccessNetworkdata00==Check001==6");
                        }
                    } else {
                        System.out.println("ApiName001==AccessNetworkdata00==Check001==5");
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or crop screens return a non-OK code, so the previously chosen photo
        // and filename stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_CAPTURE) {
                Log.d("Pathcc", selectedImagePath);
                try {
                    // Reads the full-size image from the MediaStore entry created in cameraIntent.
                    Bitmap photo = (Bitmap) MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectImageUri2);
                    String abcc = Util.saveImage(this, photo);

                    selectedImagePath = Util.compressedImage(this, abcc);
                    // Names the upload after the user and the minute, e.g.
                    // "<UID>_<yyyyMMddHHmm>.jpg", so two photos from one user in the same minute
                    // get the same name.
                    filename = Singlton.getInstance().UID + "_" + getCurrentDateInDesiredFormat() + ".jpg";
                    // The crop works on the original MediaStore URI, not on the compressed copy,
                    // so the path set just above is replaced once the crop returns.
                    CropImage.activity(selectImageUri2).start(this);
                    Log.d("Pathcc", selectedImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Pathcc", selectedImagePath);
            }
            // A camera result also reaches this if-else chain but matches neither branch, since
            // 111 differs from both 1 and the crop request code.
            if (requestCode == SELECT_PICTURE) {

                Uri selectedImageUri1 = data.getData();
                Log.d("URI", selectedImageUri1.toString());
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri1);
                    String abcc = Util.saveImage(MarkAttenance.this, bitmap);
                    selectedImagePath = Util.compressedImage(MarkAttenance.this, abcc);
                    CropImage.activity(selectedImageUri1).start(this);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result1 = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {

                    Uri resultUri = result1.getUri();
                    Log.d("uriiiii", "onActivityResult: " + resultUri);
                    // The cropper returns a URI; getPath turns it into a file path so the file can
                    // be decoded, measured and later streamed by doUpload.
                    selectedImagePath = getPath(resultUri);
                } else if (resultCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result1.getError();
                }


                // BitmapFactory.decodeFile returns null when the path cannot be decoded, which
                // clears the preview.
                Bitmap b = BitmapFactory.decodeFile(selectedImagePath);

                capturedImage.setImageBitmap(b);
                if (selectedImagePath != null) {
                    // Only paths containing one of these four spellings pass; for example a path
                    // containing ".png" is rejected, and clearing both path and filename makes the
                    // submit button ask for a new photo.
                    if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".JPEG") || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {
                        double fileSize = 0;

                        String filePath = selectedImagePath;
                        fileSize = new File(filePath).length();
                        // The size in KB is only logged and does not limit the upload.
                        double fileSizeKB = fileSize / 1024;
                        Log.d("dsgdgthba", "" + fileSizeKB);
                        // Regenerated here so the name matches the minute of the accepted crop.
                        filename = Singlton.getInstance().UID + "_" + getCurrentDateInDesiredFormat() + ".jpg";
                    } else {
                        selectedImagePath = "";
                        filename = "";
                        Toast.makeText(this, "Please select only JPEG format image", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Shows a message with only an OK button; the caller's listener runs on OK.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MarkAttenance.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    /**
     * <--------------------------------Show location settigs function------------------------------------>
     */

    public void showsetting() {
        // Sends the user to the system location settings. Request code 101 has no branch in
        // onActivityResult, so a new fix is taken only when the user taps refresh.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MarkAttenance.this);
            // Setting Dialog Title
            alertDialog.setTitle("Enabled GPS");
            // Setting Dialog Message
            alertDialog.setMessage("Required Your LocationAtt to serve you better");
            alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 101);
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <--------------------------------ProgresssDialog------------------------------------>
     */
    private ImageView capturedImage;

    /**
     * Creates a new non-cancelable dialog on each call and stores it in the field, so every path
     * that shows it must dismiss it in code.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(MarkAttenance.this);
        progressDialog.setMessage("Fetching location...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Make A request to Check in And Check Out The Staff Data
     *
     * @param mobileId
     * @param deviceName
     * @param country
     * @param state
     * @param city
     * @param address
     * @param postalCode
     * @param lat
     * @param lon
     * @param schoolId
     * @param acaStart
     */
    private void saveChekin_Checkout(String mobileId, String deviceName, String country, String state, String city, String address, String postalCode, String lat, String lon, String schoolId, String acaStart) {

        // Hidden again in the success callback, in the JSON parse failure path and in the error
        // listener.
        utilObj.showProgressDialog(this, "Please wait ...");
        JSONObject sharefriendJson;
        JSONArray jsonArray = new JSONArray();

        sharefriendJson = new JSONObject();

        try {
            sharefriendJson.put("MobileId", mobileId);
            sharefriendJson.put("DeviceName", deviceName);
            sharefriendJson.put("Country", country);
            sharefriendJson.put("State", state);
            sharefriendJson.put("City", city);
            sharefriendJson.put("Address", address);
            sharefriendJson.put("PostalCode", postalCode);
            sharefriendJson.put("Lat", lat);
            sharefriendJson.put("Long", lon);
            sharefriendJson.put("SchoolId", schoolId);
            sharefriendJson.put("AcaStart", acaStart);
            //upload code
            sharefriendJson.put("MediaFile", filename);
            jsonArray.put(sharefriendJson);
            Log.e("TAG", "studentselected: " + jsonArray);
            Log.e("TAG", "sharefriendJson: " + sharefriendJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts to ".../jGetLocationDetails/<UID>/PostLocationTrace", the same path as the history
        // call but with PostLocationTrace as the last segment.
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetLocationDetails/" + Singlton.getInstance().UID + "/PostLocationTrace",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            utilObj.hideProgressDialog();

                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Response ", " Response  ====== >>" + response);
                            // The response must contain StatusCode, Message and UniqueID; if any
                            // is missing, JSONException skips the photo upload and keeps the photo
                            // for another try.
                            String code = jsonObject.getString("StatusCode");
                            String resp = jsonObject.getString("Message");

                            String UniqueID = jsonObject.getString("UniqueID");
                            Toast.makeText(MarkAttenance.this, resp, Toast.LENGTH_SHORT).show();
                            // The path is copied before the field is cleared below, because the
                            // worker thread reads it only after this callback has moved on.
                            final String photo = selectedImagePath;
                            // The upload runs on its own thread because blocking network I/O on
                            // the main thread throws NetworkOnMainThreadException; the record is
                            // saved first, so a failed upload leaves a record with no photo.
                            new Thread(() -> {
                                if (doUpload(photo) != 200) {
                                    runOnUiThread(() -> Toast.makeText(MarkAttenance.this, "Photo upload failed", Toast.LENGTH_LONG).show());
                                }
                            }).start();
                            selectedImagePath = "";
                            capturedImage.setImageDrawable(null);
                            // Reloading the history makes the button take the caption of the
                            // newest record.
                            getLocationTrace();

                        } catch (JSONException e) {
                            utilObj.hideProgressDialog();
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilObj.hideProgressDialog();

                        if (error instanceof NoConnectionError) {
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();

                Log.d("all param", params.toString());
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON record encoded with the platform default charset.
                String body = sharefriendJson.toString();
                Log.d("TAG", "getBody: " +body.getBytes());
                return body.getBytes();
            }
        };
        // A timeout of 0 reaches HttpURLConnection, where 0 means no timeout. One queue is shared
        // by all calls of this screen.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue rQueue = getRequestQueue();
        rQueue.add(sr);
    }


    private ArrayList<LocationAtt> attlist;
    private RequestQueue mRequestQueue;

    /**
     * Created on first use and reused by both requests on this screen.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads, so requests still waiting are not
        // processed after the screen is destroyed.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Loads this user's saved records with an empty POST to
     * ".../jGetLocationDetails/<UID>/GetLocationTrace", shows them in the list and sets the submit
     * button's label and tint from the newest record.
     */
    private void getLocationTrace() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetLocationDetails/" + Singlton.getInstance().UID + "/GetLocationTrace",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String lastCaption = null;
                        Log.i("VOLLEYS", response);
                        Log.e("getLocationTrace", "url ====>> " + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jGetLocationDetails/" + Singlton.getInstance().UID + "/GetLocationTrace");
                        // A new list on each response, so a reload replaces the shown records
                        // instead of appending to them.
                        attlist = new ArrayList<>();
                        if (response != null) {

                            try {
                                if (!response.isEmpty()) {


                                    // Expects an object with a "Location" array; an empty response
                                    // string leaves the list and the button as they were.
                                    JSONObject jobj = new JSONObject(response);
                                    JSONArray loc = jobj.getJSONArray("Location");
                                    for (int i = 0; i < loc.length(); i++) {


                                        JSONObject array = loc.getJSONObject(i);
                                        LocationAtt attendence = new LocationAtt();
                                        attendence.setAcaStart(array.getString("AcaStart"));
                                        attendence.setAddress(array.getString("Address"));
                                        attendence.setAttStatus(array.getString("AttStatus"));
                                        attendence.setCaption(array.getString("Caption"));

                                        if (array.has("Caption")) {

                                            attendence.setCaption(array.getString("Caption"));
                                            // Only the final array entry sets lastCaption: with
                                            // captions "Check In", "Check Out", "Check In", the
                                            // button reads "Check In".
                                            if (i == loc.length() - 1) {
                                                lastCaption = array.getString("Caption");
                                            }
                                        }


                                        attendence.setCity(array.getString("City"));
                                        attendence.setClientMobileNo(array.getString("ClientMobileNo"));
                                        attendence.setClientName(array.getString("ClientName"));
                                        attendence.setCountry(array.getString("Country"));
                                        attendence.setFileNo(array.getString("FileNo"));
                                        // getInt also accepts an Id sent as a numeric string.
                                        attendence.setId(array.getInt("Id"));
                                        attendence.setLatLong(array.getString("LatLong"));
                                        attendence.setLogInDate(array.getString("LogInDate"));
                                        attendence.setLogInTime(array.getString("LogInTime"));
                                        attendence.setMediaFile(array.getString("MediaFile"));
                                        attendence.setPostalCode(array.getString("PostalCode"));

                                        attendence.setState(array.getString("State"));


                                        attlist.add(attendence);


                                    }
                                    // The adapter is replaced on each load; any parse error above
                                    // skips this, so the list keeps the previous adapter.
                                    mHistoryAdapter = new AttendanceHistoryAdapter(MarkAttenance.this, attlist);
                                    sHowattHistoryRecy.setAdapter(mHistoryAdapter);
                                    if (lastCaption != null) {
                                        // The caption is compared ignoring case: "Check In" gets
                                        // one tint, and any other caption the other.
                                        if (lastCaption.equalsIgnoreCase("Check In")) {
                                            // The same drawable resource can be shared between
                                            // uses, so the filter set here may show on other views
                                            // that use it.
                                            Drawable drawable = getResources().getDrawable(R.drawable.background_waterblue, null);
                                            drawable.setColorFilter(Color.parseColor("#018740"), PorterDuff.Mode.SRC_IN);

                                            btnCSStaffMarkAttdSubmit.setBackground(drawable);
                                            btnCSStaffMarkAttdSubmit.setText(lastCaption);
                                        } else {
                                            Drawable drawable = getResources().getDrawable(R.drawable.background_waterblue, null);
                                            drawable.setColorFilter(Color.parseColor("#FFFF0000"), PorterDuff.Mode.SRC_IN);
                                            drawable.setColorFilter(Color.parseColor("#FFC94412"), PorterDuff.Mode.SRC_IN);

                                            btnCSStaffMarkAttdSubmit.setBackground(drawable);
                                            btnCSStaffMarkAttdSubmit.setText(lastCaption);

                                        }
                                    }


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parse failure, such as a missing field in one record, drops
                                // the whole load and shows this toast.
                                Toast.makeText(MarkAttenance.this, "Unable to load location history", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error instanceof NoConnectionError) {
                        }
                    }
                });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Formats the current time as 12 digits, year to minute, in the device locale; used to build
     * upload file names.
     */
    public static String getCurrentDateInDesiredFormat() {
        String desiredDate = "yyyyMMddHHmm";
        SimpleDateFormat mdformat = new SimpleDateFormat(desiredDate, Locale.getDefault());

        return mdformat.format(new Date());
    }

    /**
     * Gives the same result as getCurrentDateInDesiredFormat, but needs an instance.
     */
    public String getcurrentdate() {
        String desiredDate = "yyyyMMddHHmm";
        SimpleDateFormat mdformat = new SimpleDateFormat(desiredDate, Locale.getDefault());

        return mdformat.format(new Date());
    }


}
