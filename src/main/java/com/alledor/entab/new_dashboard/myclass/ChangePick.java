/*
 * Loads the photo URL from the extras with caching off and swaps the letter placeholder for the
 * photo only when the load succeeds. The change flow runs through several callbacks. The Gallery
 * or Camera button records the choice and starts an intent when the permission check passes, or
 * onRequestPermissionsResult resumes it after a grant. The picked or captured image goes to the
 * crop screen, and the cropped file, if its path ends in .jpg or .jpeg, is previewed at once and
 * sent by the PhotoUpload task. The fields userChoosenTask and selectImageUri carry state between
 * these callbacks.
 */
package com.alledor.entab.new_dashboard.myclass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows one student's photo, opened from a photo in the class list. When no photo loads, the
 * student's first letter is shown on the list's colour. When PhotoPermission is "N" the teacher
 * can take or pick a new photo; it is cropped and uploaded as "S<student id>.jpg" to
 * jStudentPhotoupload, the same upload the student profile uses.
 */
public class ChangePick extends Activity {
    /**
     * Both codes, and the crop library's own request code, come back through onActivityResult,
     * which tells the three results apart by value.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int IMAGE_CAPTURE = 111;
    private UtilInterface utilObj;
    private ImageView imgProfile;
    private TextView imageByDefault;
    /**
     * Records the last dialog choice, "Gallery" or "Camera", so a permission grant can start the
     * matching intent; empty means nothing has been chosen.
     */
    private String studentId, userChoosenTask = "";
    /**
     * Set when the camera intent starts and read when its result returns, since the camera writes
     * into this URI rather than handing the image back in the result intent.
     */
    private Uri selectImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pick);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Bundle b = getIntent().getExtras();
        // Extras are read without a null check on the bundle, so the opener must pass them.
        studentId = b.getString("STUDENT_ID");
        String defaultColor = b.getString("DefaultColor");
        String photoPermission = b.getString("PhotoPermission");

        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        imageByDefault = (TextView) findViewById(R.id.image_by_default);
        TextView imageUpload = (TextView) findViewById(R.id.image_upload);

        imageByDefault.setText(b.getString("FirstLetter"));
        // Without a colour extra, the placeholder keeps its layout background.
        if (defaultColor != null) {
            imageByDefault.setBackgroundColor(Color.parseColor(defaultColor));
        }
        // Memory and network caching are both skipped so a photo replaced under the same URL is
        // fetched fresh; on a failed load the callback does nothing and the letter stays visible.
        Picasso.with(this).load(b.getString("DefaultPic")).memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE).into(imgProfile, new com.squareup.picasso.Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        imageByDefault.setVisibility(View.INVISIBLE);
                    }
                });

        // As on the student profile, only "N" lets the photo be changed.
        imageUpload.setVisibility("N".equalsIgnoreCase(photoPermission) ? View.VISIBLE : View.GONE);
        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowAttachment();
            }
        });
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void popupShowAttachment() {
        new AlertDialog.Builder(this)
                .setTitle("Choose One")
                .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        userChoosenTask = "Gallery";
                        // When the check returns false, nothing starts here;
                        // onRequestPermissionsResult starts the recorded choice after a grant.
                        if (Utility.checkPermission(ChangePick.this))
                            galleryIntent();
                    }
                })
                .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        userChoosenTask = "Camera";
                        if (Utility.checkPermissioncamera(ChangePick.this))
                            cameraIntent();
                    }
                }).create().show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    private void cameraIntent() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        // Inserts an empty MediaStore image entry first, so the camera has a destination URI to
        // write the full-size picture into.
        selectImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
        startActivityForResult(cameraIntent, IMAGE_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; if it is denied, nothing starts and the choice simply
        // stays recorded.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (userChoosenTask.equals("Camera"))
                cameraIntent();
            else if (userChoosenTask.equals("Gallery"))
                galleryIntent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, camera or cropper return here without changing anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_PICTURE) {
            // Both sources go through the cropper; its result comes back to this same method under
            // CropImage's request code.
            CropImage.activity(data.getData()).start(this);
        } else if (requestCode == IMAGE_CAPTURE) {
            CropImage.activity(selectImageUri).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            String path = utilObj.getPath(this, CropImage.getActivityResult(data).getUri());
            // The whole lowercased path must end in .jpg or .jpeg: /x/a.JPG passes as /x/a.jpg,
            // while /x/a.png or a null path shows the JPEG toast and uploads nothing.
            if (path == null || !path.toLowerCase().matches(".*\\.jpe?g")) {
                Toast.makeText(this, "Please select only JPEG format image", Toast.LENGTH_LONG).show();
                return;
            }
            if (Singlton.getInstance().logintoken == null) {
                ApplicationUtils.alertSessionExpire(this);
            } else if (utilObj.checkingNetworkConncetion(this) == 1) {
                // The preview is shown from the local file before the upload runs, so it does not
                // wait for the server reply.
                imgProfile.setImageBitmap(BitmapFactory.decodeFile(path));
                imageByDefault.setVisibility(View.INVISIBLE);
                // The server name is S plus the student id plus .jpg, for example S42.jpg for id
                // 42.
                new PhotoUpload(path, "S" + studentId + ".jpg").execute();
            } else {
                utilObj.intenetAlert(this);
            }
        }
    }

    /**
     * Posts the file's raw bytes to jStudentPhotoupload/<file name>/<encrypt(file name)> and
     * shows the server's reply.
     */
    private class PhotoUpload extends AsyncTask<Void, Void, String> {
        private final String path, filename;
        private ProgressDialog dialog;

        PhotoUpload(String path, String filename) {
            this.path = path;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(ChangePick.this, "", "Uploading...", true);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Both the plain file name and its encrypted form go into the URL path; the body
                // carries only the image.
                URL url = new URL(Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jStudentPhotoupload/"
                        + filename + "/" + utilObj.encrypt(filename));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                FileInputStream in = new FileInputStream(path);
                byte[] buffer = new byte[1024];
                int read;
                // The body is the file's bytes alone, copied in chunks of up to 1024 bytes until
                // read reports no more data.
                while ((read = in.read(buffer)) > 0) {
                    dos.write(buffer, 0, read);
                }
                in.close();
                dos.close();
                // Any status other than 200 is reported like a failure, with an empty result, and
                // the body is not read.
                if (conn.getResponseCode() != 200) {
                    return "";
                }
                InputStream is = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                // The reply is read one byte at a time, and each byte is appended as one char.
                while ((read = is.read()) != -1) {
                    sb.append((char) read);
                }
                is.close();
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // An empty result from any failure path shows a fixed message; otherwise the server's
            // reply text is shown as it is.
            Toast.makeText(ChangePick.this, result.length() == 0 ? "Unable to upload the photo." : result, Toast.LENGTH_SHORT).show();
        }
    }
}
