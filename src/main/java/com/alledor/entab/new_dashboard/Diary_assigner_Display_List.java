/*
 * Loads one class section's diary rows for a date, head and group from the school REST service and
 * lists them in a RecyclerView, where a teacher enters remarks and can attach a file. The ids from
 * the intent extras appear in the load URL and in every posted record. The Save button posts the
 * selected rows as one JSON array. On success it opens Diary_Assigner_Fragment and finishes.
 * openDialog posts a single student's remark, and on success uploads any picked file under the
 * server-returned name, then reloads. The shared fields selectedImagePath, filename and
 * random_value carry a picked file from onActivityResult through the save response to doUpload.
 */
package com.alledor.entab.new_dashboard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.Diary_assigner_Display_List_Adapter1;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.BirthDayModel;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diary_assigner_Display_List extends Activity implements View.OnClickListener {

    /**
     * Gets a vertical layout manager in init and a newly built adapter after every load.
     */
    RecyclerView lst_vw_;
    /**
     * Row that the camera option inserts into MediaStore before the capture starts. The camera
     * writes the photo there, and onActivityResult reads the bitmap back from the same uri.
     */
    Uri selectImageUri;
    /**
     * Filled from the intent extras in onCreate. loadData joins them into the load URL, and both
     * save paths copy them into every record.
     */
    String group_id, sectionID, date, head_id, class_id, SchoolId;
    /**
     * Shared by JsonRecordsToPost and savedata_fromAdapter. Each one assigns a new object before
     * filling it, so no fields carry over between records.
     */
    JSONObject jsonObject;
    /**
     * list holds the rows of the latest load and is replaced each time a loader task is built.
     * list_final is created once in onCreate and appended to by SaveDataAsJson.
     */
    private ArrayList<BirthDayModel> list, list_final;
    ArrayList<String> remarkList;
    Diary_assigner_Display_List_Adapter1 adapter;
    TextView btn_Save, btn_Cancel, img_count;
    /**
     * Kept equal to the dialog's remark text by its TextWatcher. The dialog's save button reads
     * the EditText directly.
     */
    private String teacherRemark = "";
    UtilInterface utilObj;
    ImageView tvStatusMsg;
    /**
     * filename starts as the picked file's name and becomes random_value plus the original
     * extension after a successful save. random_value is the save response's "Value", and it names
     * the upload in doUpload's URL.
     */
    String filename = "0", random_value = "";
    /**
     * Working state for doUpload: the stream over the picked file, the chunk buffer and the built
     * upload URL.
     */
    FileInputStream fileInputStream;
    byte[] buffer;
    URL connectURLUpload;
    /**
     * Local path of the file to attach. Empty means nothing is attached. openDialog resets it, and
     * the checks after cropping empty it again for non-JPEG names or files of 5 MB or more.
     */
    String selectedImagePath = "";
    /**
     * Holds the part of the cropped file name after its first dot, for example "jpg" for
     * "IMG_7.jpg".
     */
    String path2 = "False";

    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. The
     * crop step uses the library's own CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private final int IMAGE_CAPTURE = 111;
    private int SELECT_PICTURE = 1;
    private final int SELECT_PDF_DIALOG = 5;
    LinearLayout linearlayout;
    /**
     * Value of the "UploadAtt" extra, passed unchanged to every adapter built after a load.
     */
    String isFileUploadAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_assigner);
        // Fetched by the "util" key from the service factory. It handles the network check, the
        // no-internet alert, PDF path lookup and encryption of the upload name.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


        // Every id read here is used by loadData, which runs later in this method, so all of them
        // must be assigned before that call.
        Bundle bundle = getIntent().getExtras();
        group_id = bundle.getString("GroupID");
        sectionID = bundle.getString("SectionID");
        date = bundle.getString("Date");
        head_id = bundle.getString("HeadID");
        class_id = bundle.getString("ClassID");
        SchoolId = bundle.getString("SchoolId");
        try {
            isFileUploadAllowed = bundle.getString("UploadAtt");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        linearlayout = (LinearLayout) findViewById(R.id.relative_main_layout);
        list_final = new ArrayList<>();


        // setStatusBarColor exists only from API 21. The status bar colour and the hidden keyboard
        // state are therefore set only inside this version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Diary_assigner_Display_List.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));

            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // loadData runs before init, but the loader posts its results to the main thread after
        // onCreate returns. By then init has bound lst_vw_ and tvStatusMsg, which onPostExecute
        // uses.
        loadData();
        init();
    }

    private void loadData() {
        // A null login token counts as an expired session. The code shows the session alert and
        // sends no request.
        if (Singlton.getInstance().logintoken != null) {

            // Path segments in order: class, section, head, group, date, school and academic
            // start. Each value goes in exactly as received.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetPDClassWiseDetails/" + class_id + "/" + sectionID + "/" + head_id + "/" + group_id + "/" + date + "/" + SchoolId + "/" + Singlton.getInstance().AcaStart;
            // Only a status of 1 starts the request. Any other value shows the no-internet alert
            // and leaves the list unset.
            int statusCode = utilObj.checkingNetworkConncetion(Diary_assigner_Display_List.this);  // checking network connection
            if (statusCode == 1) {
                new AsyncTaskRoadies(url).execute();
            } else {
                utilObj.intenetAlert(Diary_assigner_Display_List.this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(Diary_assigner_Display_List.this);
        }
    }

    private void init() {
        Typeface face = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        TextView btn_back = (TextView) findViewById(R.id.btnback);
        Typeface iconFont = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        btn_back.setTypeface(iconFont);
        TextView no_data = (TextView) findViewById(R.id.icon);
        btn_Save = (TextView) findViewById(R.id.btn_Save);
        btn_Cancel = (TextView) findViewById(R.id.btn_Cancel);
        no_data.setText("\uE0C3");
        no_data.setTypeface(face);
        btn_Save.setTypeface(face);
        btn_Cancel.setTypeface(face);

        RelativeLayout tppr = (RelativeLayout) findViewById(R.id.tppr);
        tppr.setVisibility(View.VISIBLE);
        Typeface custom_font1 = Typeface.createFromAsset(this.getAssets(), "calibri.ttf");
        TextView txttitle = (TextView) findViewById(R.id.tvWelcome);
        txttitle.setText("Diary Assigner List");
        txttitle.setTypeface(custom_font1);
        lst_vw_ = (RecyclerView) findViewById(R.id.lst_vw_);
        // The RecyclerView needs a layout manager before any adapter can display rows; this one
        // lays rows out vertically, top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication(), LinearLayoutManager.VERTICAL, false);
        lst_vw_.setLayoutManager(linearLayoutManager);

        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);
        btn_Cancel.setOnClickListener(this);
        btn_Save.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                onBackPressed();
                break;

            // SaveDataAsJson appends the selected rows to list_final, and JsonRecordsToPost then
            // posts all of list_final. When nothing is selected, the second call builds an empty
            // array and sends nothing.
            case R.id.btn_Save:
                SaveDataAsJson();
                JsonRecordsToPost();
                break;
            case R.id.btn_Cancel:

                onBackPressed();
                break;
        }
    }


    /**
     * Copies each selected row into list_final. The third constructor argument comes from
     * adapter.setSelectedtest(i) instead of the row, and JsonRecordsToPost posts getClassses as
     * AssignID. With rows 0 and 2 selected out of three, two entries are added.
     */
    private void SaveDataAsJson() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                list_final.add(new BirthDayModel(list.get(i).getName(), list.get(i).getUid(), adapter.setSelectedtest(i), list.get(i).getClassses(), list.get(i).getStudentid(), list.get(i).getClasssid(), ""));
            }
        }

        // Only a toast is shown here. Whether a request goes out is decided by the empty check in
        // JsonRecordsToPost.
        if (list_final.size() == 0) {
            Toast.makeText(Diary_assigner_Display_List.this, "Please Select Student and Enter Remarks", Toast.LENGTH_SHORT).show();

        }

    }

    private void JsonRecordsToPost() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list_final.size(); i++) {

            try {
                jsonObject = new JSONObject();

                // The loader's getString turns a JSON null into the text "null", so a row with no
                // assignment is posted with AssignID "0".
                if (list_final.get(i).getClassses().contains("null")) {
                    jsonObject.put("AssignID", "0");
                } else {
                    jsonObject.put("AssignID", list_final.get(i).getClassses());
                }           jsonObject.put("ClsID", class_id);
                jsonObject.put("SecID", sectionID);
                jsonObject.put("HeadID", head_id);
                jsonObject.put("GroupID", group_id);
                jsonObject.put("Date", date);
                jsonObject.put("StudentID", list_final.get(i).getStudentid());
                jsonObject.put("Remarks", list_final.get(i).getDates());
                jsonObject.put("UID", Singlton.getInstance().UID);

                array.put(jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // At least one record must be present before the array goes to jPostClassWiseAssiger.
        if (array.length() > 0) {
            System.out.println("" + array.toString());
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jPostClassWiseAssiger";
            new AsyncTaskHelperSubmit(url, array).execute();
        }
    }


    /**
     * Posts one student's remark as a JSON object behind an "Uploading ..." spinner. On a
     * confirmed save it starts the file upload, if a file is picked, and reloads the list.
     */
    public class AsyncTaskHelperSave extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        JSONObject arraySubmit;
        Connection con;
        ProgressDialog dialog;
        String fullyMessage;

        AsyncTaskHelperSave(String url, JSONObject arraySubmit, String fullyMessage) {
            this.url = url;
            this.arraySubmit = arraySubmit;
            // The "request" service object supplies the HTTP calls. If it is null, doInBackground
            // skips the request, result stays "", and the server toast appears.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.fullyMessage = fullyMessage;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Diary_assigner_Display_List.this, android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);

            dialog.setMessage("Uploading ...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.connectionResultAttendencePost11(url, arraySubmit);
            }

            Log.d("Save Result", result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty result means no reply was obtained. The only feedback is the "Server Can
            // Not Handle" toast.
            if (result.length() != 0) {
                Log.d("resultnews", result);


                try {
                    JSONObject json = new JSONObject(result);
                    String ResultMsg = json.optString("Result");
                    String ResponseCode = json.optString("ResponseCode");
                    // random_value is assigned before the success check, so a failed save also
                    // overwrites it.
                    random_value = json.optString("Value");


                    // Both conditions must hold, and Result must contain "Saved Scucessfully"
                    // spelled exactly as here. Any other reply only closes the spinner.
                    if ("OK".equals(ResponseCode) && ResultMsg.contains("Saved Scucessfully")) {
                        if (selectedImagePath != null && !selectedImagePath.isEmpty()) { // check ImageSelected

                            // Example: the path ".../IMG_12.jpg" gives filename "IMG_12.jpg" and
                            // Extension ".jpg". With Value "845" the upload is named "845.jpg".
                            filename = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                            Extension = filename.substring(filename.lastIndexOf("."));
                            filename = random_value + Extension;


                            // The upload runs on the serial AsyncTask executor, so the reload
                            // below sends its request only once the file has gone up.
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    doUpload();
                                    return null;
                                }
                            }.execute();
                        }


                        // Reloading replaces list and remarkList through the AsyncTaskRoadies
                        // constructor, so the saved remark shows up in a freshly built adapter.
                        loadData();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(Diary_assigner_Display_List.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();

            }
            // The spinner is dismissed on both the empty and non-empty paths, after any parsing
            // error has been caught.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Builds the same record fields as JsonRecordsToPost, but for one student. It sends the record
     * as a single object to JPostDiaryStudentWise, and AsyncTaskHelperSave then handles the reply.
     */
    public void savedata_fromAdapter(String assignmentid, String studentID, String txtRemark) {
        try {
            jsonObject = new JSONObject();

            if (assignmentid.contains("null")) {
                jsonObject.put("AssignID", "0");
            } else {
                jsonObject.put("AssignID", assignmentid);
            }
            jsonObject.put("ClsID", class_id);
            jsonObject.put("SecID", sectionID);
            jsonObject.put("HeadID", head_id);
            jsonObject.put("GroupID", group_id);
            jsonObject.put("Date", date);
            jsonObject.put("StudentID", studentID);
            jsonObject.put("Remarks", txtRemark);
            jsonObject.put("UID", Singlton.getInstance().UID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String fullyMessage = "Hello World";
        // Only the object's field count is checked here, so any fields put before an exception are
        // still posted.
        if (jsonObject.length() > 0) {
            Log.d("records", "");
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JPostDiaryStudentWise";
            new AsyncTaskHelperSave(url, jsonObject, fullyMessage).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture is handled without checking resultCode. The photo is read from
        // selectImageUri, saved and compressed, and then cropping starts. A failure in these steps
        // is caught, and selectedImagePath keeps its previous value.
        if (requestCode == IMAGE_CAPTURE) {
            Log.d("Pathcc", selectedImagePath);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectImageUri);
                String path = Util.saveImage(this, bitmap);
                selectedImagePath = Util.compressedImage(this, path);

                CropImage.activity(selectImageUri).start(this);

                Log.d("Pathcc", selectedImagePath);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Pathcc", selectedImagePath);
            // img_count belongs to the dialog that is open. It shows "1" while a file path is set
            // and is hidden otherwise.
            if (selectedImagePath != null && !selectedImagePath.isEmpty()) {
                img_count.setText("1");
                img_count.setVisibility(View.VISIBLE);
            } else {
                img_count.setVisibility(View.GONE);
            }
        }


        // A gallery pick goes through the same save, compress and crop steps as a capture. The
        // crop result then replaces selectedImagePath.
        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Log.d("URI", uri.toString());
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                String path = Util.saveImage(this, bitmap);
                selectedImagePath = Util.compressedImage(this, path);

                CropImage.activity(uri)
                        .start(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d("uriiiii", "onActivityResult: " + resultUri);
                // The library returns the crop result as a uri. getPath turns it into a file path
                // by querying the content resolver.
                selectedImagePath = getPath(resultUri);
                img_count.setText("1");


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
            Log.d("selectedImagePathimage", selectedImagePath);

            if (selectedImagePath != null) {
                // Only names containing a JPEG extension pass. Any other path empties both
                // selectedImagePath and filename below.
                if (selectedImagePath.contains(".jpeg") || selectedImagePath.contains(".JPEG") || selectedImagePath.contains(".jpg") || selectedImagePath.contains(".JPG")) {


                    String path = "";
                    String[] fileName;
                    File file = new File(selectedImagePath);
                    // Size is measured in KB. For example, 6,000,000 bytes is about 5859.4 KB,
                    // which is at least 5120 and is rejected, while 3,000,000 bytes is about
                    // 2929.7 KB and is kept.
                    double Imagesize = file.length() / 1024.0;
                    Log.d("dsgdgthba", "" + Imagesize);
                    path = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
                    // The name is split on every dot. "IMG_7.jpg" gives path2 "jpg", and "a.b.jpg"
                    // gives "b".
                    fileName = path.split("\\.");
                    String path1 = fileName[0];
                    path2 = fileName[1];
                    Log.d("path2", path2);
                    if (Imagesize >= 5120) {
                        Toast.makeText(this, "Maximum size of 5MB", Toast.LENGTH_LONG).show();
                        selectedImagePath = "";
                        Log.d("selectedImagePathimage", "");

                    }

                } else {

                    selectedImagePath = "";
                    filename = "";
                }
            }
        }
        // A Google Drive uri is first copied to external storage. Other uris are resolved by
        // utilObj.getPath, and only that branch sets img_count. Any exception here is caught
        // without a log.
        if (requestCode == SELECT_PDF_DIALOG && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String filePath = null;
            Log.d("pdf1", uri.toString());
            try {
                if (Util.isGoogleDrive(uri)) {
                    selectedImagePath = String.valueOf(Util.saveFileIntoExternalStorageByUri(this, uri));

                } else {
                    filePath = utilObj.getPath(this, uri);
                    selectedImagePath = filePath;
                    Log.d("pdfpath1", filePath);

                    img_count.setText("1");
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the picked file's bytes in a POST to JDairyFileUpload. The URL holds random_value,
     * filename and the encrypted "random_value|filename". It returns the HTTP status, or 0 if an
     * exception stops it before a status is read.
     */
    private int doUpload() {
        HttpURLConnection connection;
        String connectionURLUpload;
        String boundry = "*****";
        int maxBufferSize = 1 * 1024;
        int serverResponseCode = 0;
        try {
            // The file is opened only when filename is non-empty, so a non-JPEG crop, which
            // empties filename, never opens a stream here.
            if (filename != null && filename.length() > 0) {
                fileInputStream = new FileInputStream(selectedImagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        connectionURLUpload = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JDairyFileUpload";
        try {
            // Example: random_value "845" and filename "845.jpg" give the encrypted text of
            // "845|845.jpg" as the last path segment.
            String encrptedfilename = utilObj.encrypt(random_value + "|" + filename);
            connectURLUpload = new URL(connectionURLUpload + "/" + random_value + "/" + filename + "/" + encrptedfilename);
            Log.e("Diary_assigner", "UploadPath" + connectionURLUpload + "/" + random_value + "/" + filename + "/" + encrptedfilename);

            connection = (HttpURLConnection) connectURLUpload.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundry);

            DataOutputStream outputStream = new DataOutputStream(
                    connection.getOutputStream());

            Log.d("filename", "" + filename);

            int bytesAvailable;
            bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);

            // The buffer size is the smaller of the first available count and 1024. For 2500
            // bytes, reads of 1024, 1024 and 452 follow, and then a read of length 0 returns 0 and
            // ends the loop.
            int maxBufferSizes = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[maxBufferSizes];

            int bytesRead = fileInputStream.read(buffer, 0, maxBufferSizes);
            while (bytesRead > 0) {
                outputStream.write(buffer, 0, maxBufferSizes);
                bytesAvailable = fileInputStream.available();
                maxBufferSizes = Math.min(bytesAvailable, maxBufferSize);

                bytesRead = fileInputStream.read(buffer, 0, maxBufferSizes);
            }

            fileInputStream.close();
            outputStream.flush();
            outputStream.close();
            // A 200 reply body is read one char at a time. The toast goes through runOnUiThread
            // because doUpload runs on a background thread, and any other status is only logged.
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream responseStream = connection.getInputStream();
                StringBuilder stringBuilder = new StringBuilder();
                int ch;
                while ((ch = responseStream.read()) != -1) {
                    stringBuilder.append((char) ch);
                }
                String outputString = stringBuilder.toString();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Diary_assigner_Display_List.this, "File Uploaded Successfully ", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.d("Rspns upld ProfilePic", outputString);

            } else {
                Log.d("Rsps cd upld ProfilePic", "" + responseCode);
            }
            serverResponseCode = responseCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponseCode;
    }

    String Extension;

    /**
     * Returns the uri's own path when the query returns no cursor. Otherwise it returns the
     * MediaStore DATA column from the first row.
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

    /**
     * img_count is bound here, and onActivityResult writes to it. A file pick can only start from
     * this dialog, so the dialog's img_count is set before any result arrives. Each dialog starts
     * with no file picked, so a file sent with an earlier remark is not sent again.
     */
    public void openDialog(String admNo, String Name, String PRemark, String TRemark, String assignmentid, String studentID) {
        selectedImagePath = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(Diary_assigner_Display_List.this);
        final View stateDialog = LayoutInflater.from(Diary_assigner_Display_List.this).inflate(R.layout.row_diaryattachment, null);

        ImageView cancel = stateDialog.findViewById(R.id.cancel);
        img_count = stateDialog.findViewById(R.id.img_count);
        TextView tv_admno = stateDialog.findViewById(R.id.tv_admno);
        TextView tv_name = stateDialog.findViewById(R.id.tv_name);
        TextView tv_parentcomment = stateDialog.findViewById(R.id.tv_parentcomment);
        final EditText et_techerremark = stateDialog.findViewById(R.id.et_techerremark);
        RelativeLayout im_document = stateDialog.findViewById(R.id.im_document);
        TextView btnSelected = stateDialog.findViewById(R.id.btnSelected);


        tv_admno.setText(admNo);
        tv_name.setText(Name);
        // The loader stores a JSON null as "null". Such remarks are shown as empty fields instead
        // of that text.
        if (PRemark.contains("null")) {
            tv_parentcomment.setText("");
        } else {
            tv_parentcomment.setText(PRemark);
        }
        if (TRemark.contains("null")) {
            et_techerremark.setText("");
        } else {
            et_techerremark.setText(TRemark);
        }


        // Only afterTextChanged does work, copying the latest text into teacherRemark after each
        // edit.
        et_techerremark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                teacherRemark = editable.toString();
            }
        });

        builder.setView(stateDialog);

        final AlertDialog dialog = builder.create();
        dialog.show();


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Clears the counter before the chooser opens. It shows "1" again only once
        // onActivityResult accepts a file.
        im_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_count.setText("");
                showOptionsForFile();

            }
        });
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Posts the text currently in the EditText, along with the assignment and student
                // ids passed into openDialog.
                savedata_fromAdapter(assignmentid, studentID, et_techerremark.getText().toString());

                dialog.dismiss();
            }
        });

    }

    /**
     * Each button starts one picker with its own request code: gallery SELECT_PICTURE, camera
     * IMAGE_CAPTURE and PDF SELECT_PDF_DIALOG.
     */
    public void showOptionsForFile() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Choose One")
                .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { //Select Gallery
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(
                                intent, SELECT_PICTURE);
                    }
                })
                .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Nothing is launched unless the camera permission check returns true.
                        if (Utility.checkPermissioncamera(Diary_assigner_Display_List.this)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From Your Camera");
                            // An empty MediaStore row is inserted, and its uri is given as
                            // EXTRA_OUTPUT, so the camera writes the full image there rather than
                            // returning a thumbnail.
                            selectImageUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
                            startActivityForResult(intent, IMAGE_CAPTURE);
                        }
                    }
                })
                .setNeutralButton("PDF", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_GET_CONTENT limited to the PDF MIME type, shown through a chooser
                        // titled "Select PDF".
                        if (Utility.checkPermission(Diary_assigner_Display_List.this)) {

                            Intent intent = new Intent();
                            intent.setType("application/pdf");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select PDF"), SELECT_PDF_DIALOG);

                        }
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Posts the Save button's JSON array without a progress dialog. On a confirmed save it leaves
     * this screen.
     */
    class AsyncTaskHelperSubmit extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        JSONArray arraySubmit;
        Connection con;
        ProgressDialog dialog;

        AsyncTaskHelperSubmit(String url, JSONArray arraySubmit) {
            this.url = url;
            this.arraySubmit = arraySubmit;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.connectionResultAttendencePost(url, arraySubmit);
            }
            Log.d("Assigner List Result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {
                // The success check looks for "Saved Successfully". A non-empty reply without that
                // text closes nothing and shows no message.
                if (result.contains("Saved Successfully")) {
                    Toast.makeText(Diary_assigner_Display_List.this, "Saved Successfully", Toast.LENGTH_SHORT).show();

                    // Opens Diary_Assigner_Fragment with an Intent and finishes this activity, so
                    // pressing back does not come back to the saved list.
                    Intent i = new Intent(Diary_assigner_Display_List.this, Diary_Assigner_Fragment.class);
                    startActivity(i);
                    finish();

                }
            } else {
                Toast.makeText(Diary_assigner_Display_List.this, "Server Can Not Handle the Request Now", Toast.LENGTH_SHORT).show();

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches the section's rows with a GET behind a "Loading..." spinner and builds a new adapter
     * from them.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        String url = "", result = "";
        Connection con;
        ProgressDialog dialog;

        /**
         * The constructor replaces list and remarkList, not onPostExecute. Each reload therefore
         * starts from empty lists before the request is sent.
         */
        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            list = new ArrayList<>();
            remarkList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(Diary_assigner_Display_List.this, android.R.style.Theme_DeviceDefault));

            dialog.setCancelable(true);

            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                // result stays "" when the request service is missing. onPostExecute then skips
                // parsing and shows an empty list.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0) {

                try {

                    // getString throws for a missing key, and the catch stops the loop there. Rows
                    // parsed before the bad row stay in list. FilePath uses optString, so a
                    // missing key becomes "".
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        list.add(new BirthDayModel(jsonObject.getString("AdmNo"), jsonObject.getString("Name"), jsonObject.getString("Remark"), jsonObject.getString("AssignmentID"),
                                jsonObject.getString("StudentID"), jsonObject.getString("ParentRemark"), jsonObject.optString("FilePath")));
                        // remarkList keeps each row's Remark at the same index as its row in list.
                        // The adapter gets both lists together.
                        remarkList.add(jsonObject.optString("Remark"));

                    }
                } catch (JSONException e) {
                    Toast.makeText(Diary_assigner_Display_List.this, "Server unable to handle the request right now. Please try later.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            dialog.dismiss();
            // A new adapter is built on every load, even an empty or partly failed one. The rows
            // shown therefore always match list and remarkList.
            if (list != null) {
                adapter = new Diary_assigner_Display_List_Adapter1(Diary_assigner_Display_List.this, list, remarkList, isFileUploadAllowed);
                lst_vw_.setAdapter(adapter);
                tvStatusMsg.setVisibility(View.GONE);

            } else {
                tvStatusMsg.setVisibility(View.VISIBLE);
                lst_vw_.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }
    }

}
