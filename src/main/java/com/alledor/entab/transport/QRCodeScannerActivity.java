/*
 * Scans QR codes with the camera and checks each scanned admission number against a pick/drop
 * student list read from shared preferences. setupControls wires a CameraSource to the
 * SurfaceView, plus a BarcodeDetector whose processor hands each single-code frame to
 * processScanResult on the UI thread. A matching student of the first stop is marked selected and
 * named on screen. A student found at another stop, or not found at all, is reported, and a
 * student not in the list is also looked up on the server through studentroutedetail. The close
 * button returns the list, with its selection flags, to the caller as JSON.
 */
package com.alledor.entab.transport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QRCodeScannerActivity extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the camera
     * request.
     */
    private final int requestCodeCameraPermission = 1001;
    private static final String TAG = "QRCodeScannerActivity";
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceView mSurfaceView;
    private TextView stName;
    private Button cancelButton;
    private TextView tvoutoflist;
    /**
     * Admission number from the latest scan. It is written before the UI-thread block that reads
     * it.
     */
    String admNoValue;

    /**
     * Students read from shared preferences. processScanResult marks entries selected, and the
     * close button returns them.
     */
    private List<Modal_PND> list_mdl = new ArrayList<>();

    private View mView;
    /**
     * Display value of the latest single-code detection. It is set in the detector callback and
     * read on the UI thread.
     */
    private String scannedValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanner);

        // The list is loaded before any scan can run, since setupControls is reached only later in
        // this method or after the permission answer.
        list_mdl = getListFromSharedPreferences();
        cancelButton = findViewById(R.id.closeButton);
        tvoutoflist = findViewById(R.id.tv_nofound);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The result carries the whole list as JSON under "updatedList", including the
                // selected flags set by scans. Nothing is written back to shared preferences here.
                String updatedListJson = new Gson().toJson(list_mdl);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("updatedList", updatedListJson);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        mView = findViewById(R.id.barcode_line);
        mSurfaceView = findViewById(R.id.cameraSurfaceView);
        stName = findViewById(R.id.stName);
        // Without camera permission, setup waits for onRequestPermissionsResult; with it, the
        // camera and detector are built right away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            askForCameraPermission();
        } else {
            setupControls();
        }
        // The scan-line animation starts whether or not the camera is ready.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.qr_code);
        mView.startAnimation(anim);

        boolean iscnfrmRoutemodal = stName.getText().toString().equalsIgnoreCase("Student is out of the list");

    }

    private void processScanResult(String scanResult) {

        // An empty value, meaning the code has no "AdmNo", leads only to a log line below.
        admNoValue = extractValue(scanResult, "AdmNo");

        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(admNoValue)) {

                Log.e("scan_result", "------------------------------------------------------------>> :" + scanResult);

                Log.e("AdmNo_value", "AdmNo: " + admNoValue);
                boolean stopFound = false;
                boolean studentFound = false;

                // Only students at the stop of entry 0 can match. For a list of A1 and A2 at stop
                // X and A3 at stop Y, scanning A3 passes A1 and A2, then reaches A3, whose stop
                // differs, and sets stopFound. With an empty list the loop does not run, and the
                // not-in-list branch is taken.
                for (Modal_PND modalPnd : list_mdl) {
                    Log.e("ListData", "AdmNo: " + modalPnd.getAdmno() + ", BusStopName: " + modalPnd.getBusStopName() + ", Name: " + modalPnd.getName());
                    // The scanned number is trimmed and compared ignoring case, but stop names are
                    // compared exactly.
                    if (modalPnd.getAdmno().equalsIgnoreCase(admNoValue.trim()) && modalPnd.getBusStopName().equals(list_mdl.get(0).getBusStopName())) {
                        studentFound = true;
                        stName.setText(modalPnd.getName());
                        stName.setTextColor(Color.parseColor("#018740"));
                        Log.e("Searchname : ", "----------- : "+modalPnd.getName());

                        modalPnd.setSelected(true);
                        break;
                    } else if (!modalPnd.getBusStopName().equals(list_mdl.get(0).getBusStopName())) {
                        // the first entry of another stop ends the search
                        stopFound = true;
                        break;
                    }
                }
                Log.d("FlowInfo", "outOfStop: " + stopFound + ", studentFound: " + studentFound);

                // stopFound means the search reached another stop without a match, so the whole
                // list is checked. A student listed elsewhere is reported as out of the stop. A
                // student not listed at all is looked up on the server with the current pick/drop
                // mode.
                if (stopFound) {
                    boolean Attendance = false;
                    for (Modal_PND pnd : list_mdl) {
                        if(pnd.getAdmno().equalsIgnoreCase(admNoValue.trim())){
                            Attendance = true;
                            break;
                        }
                    }
                    if (Attendance){
                        stName.setText("Student is out of the stop");
                        stName.setTextColor(Color.parseColor("#FFC94412"));
                        Log.e("sa_1"," : -----> Invalid QR code");
                    }
                    else {
                        stName.setText("Student not in the list");
                        stName.setTextColor(Color.parseColor("#FFC94412"));
                        Log.e("sa_2"," : -----> Invalid QR code");
                        studentroutedetail(admNoValue,Pick_N_Drop_List.pickdrop);
                    }

                } else if (!studentFound) {
                    stName.setText("Student not in the list");
                    stName.setTextColor(Color.parseColor("#FFC94412"));
                    Log.e("sa_3"," : -----> Invalid QR code");
                }
            } else {
                Log.e("sa_1"," : -----> Invalid QR code");
            }
        });
    }

    /**
     * Reads the list stored as JSON under list_mdl_key in MyPrefs. A missing key gives an empty
     * list, which makes every scan report the student as not listed.
     */
    private List<Modal_PND> getListFromSharedPreferences() {
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String json = preferences.getString("list_mdl_key", null);
        if (json != null) {
            return new Gson().fromJson(json, new TypeToken<List<Modal_PND>>() {
            }.getType());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Takes the text from two characters after the key up to the next comma. For example, "AdmNo:
     * 123, Name: X" gives "123". Only the first occurrence counts, and the match is
     * case-sensitive. If no comma follows, the value runs to the end of the string.
     */
    private String extractValue(String jsonString, String key) {
        String value = "";
        if (jsonString.contains(key)) {
            int startIndex = jsonString.indexOf(key);
            int endIndex = jsonString.indexOf(",", startIndex);
            if (endIndex == -1) {
                endIndex = jsonString.length();
            }
            value = jsonString.substring(startIndex + key.length() + 2, endIndex);
        }
        return value;
    }


    private void setupControls() {
        // This guard makes repeat calls, such as the one after the permission answer, return
        // without building a second detector or camera source.
        if (barcodeDetector != null) {
            return;
        }
        // ALL_FORMATS lets any barcode type through. The text is used only if it contains "AdmNo".
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setAutoFocusEnabled(true)
                .build();

        // The camera starts when the preview surface is created or changed and stops when the
        // surface is destroyed. Start failures are only printed.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    cameraSource.start(holder);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                try {
                    cameraSource.start(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                // Shown when the detector is released.
                Toast.makeText(getApplicationContext(), "Scanner has been closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodeSparseArray = detections.getDetectedItems();
                if (barcodeSparseArray.size() == 1) {
                    scannedValue = barcodeSparseArray.valueAt(0).displayValue;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.setVisibility(View.VISIBLE);
                            processScanResult(scannedValue);
                            // The existing detector and camera source keep scanning after each processed scan.
                            setupControls();
                        }
                    });
                }
            }
        });
    }

    private void askForCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCodeCameraPermission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults is ignored. A denial shows a toast and leaves the scanner without
        // a camera.
        if (requestCode == requestCodeCameraPermission && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupControls();
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the camera is never set up when permission was denied
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Joins the admission number, the academic start and the mode with "&&&" in that order, trims
     * the result, and posts it to JGetStudentRouteDetails.
     */
    private void studentroutedetail(String admnno, String pickDrop) {
        String payload ="";
        String postdata = "";

        payload = admnno+"&&&"+Singlton.getInstance().AcaStart+"&&&"+pickDrop;
        String url = Singlton.getInstance().BaseUrl
                + "restserviceimpl.svc/JGetStudentRouteDetails";
        Log.e("Payload : "," : "+payload);
        postdata = payload.trim();
        makeStringRequest(url, postdata, QRCodeScannerActivity.this);
    }

    /**
     * Posts postdata as the raw request body. On an OK ResponseCode it shows RouteDetails.Message
     * in tvoutoflist; any other code only logs the Error field, and network or parse failures are
     * only printed.
     */
    private void makeStringRequest(String url, final String postdata, final Context context) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("PrintResosne"," : "+response);
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optString("ResponseCode").equals("OK") ) {
                        JSONObject routeDetails = jsonObject.optJSONObject("RouteDetails");
                        if (routeDetails != null) {
                            // Get the "Message" value
                            String message = routeDetails.optString("Message");
                            tvoutoflist.setText(message);
                        }
                    } else {
                        String errorMessage = jsonObject.optString("Error");
                        Log.e("Show : ",": "+errorMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        }) {
            @Override
            public byte[] getBody() {
                // getBody is overridden so the payload is sent as body bytes in the platform
                // default charset instead of as form parameters.
                return postdata.getBytes();
            }
        };

        // Sets a zero initial timeout, Volley's default retry count, and a multiplier of 1 so the
        // timeout does not grow between retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        // A new request queue is created for each lookup.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);

    }

}
