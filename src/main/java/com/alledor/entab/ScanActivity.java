package com.alledor.entab;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Shows a full-screen scanner once camera permission is held. Each decoded code is only shown as a
 * toast, and scanning then continues.
 */
public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Stays null until camera permission is granted, because only initScannerView creates it.
     */
    private ZXingScannerView scannerView;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 101;  // Permission request code for camera

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check for camera permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request camera permission if not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            // If permission is granted, initialize scanner
            initScannerView();
        }
    }

    private void initScannerView() {
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        scannerView.setResultHandler(this);  // Set the result handler
        scannerView.startCamera();  // Start camera preview
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers resumes that happen before permission is granted or after it is
        // refused.
        if (scannerView != null) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();  // Start camera again on resume
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scannerView != null) {
            scannerView.stopCamera();  // Stop camera when paused
        }
    }

    /**
     * Decoded text never leaves this activity. The scanner stops after each result until it is
     * re-armed below.
     */
    @Override
    public void handleResult(Result result) {
        // Handle the scanned QR code result
        Toast.makeText(this, "Scanned: " + result.getText(), Toast.LENGTH_SHORT).show();

        // To resume the scanning after processing the result
        scannerView.resumeCameraPreview(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An interrupted permission request delivers an empty array, so an empty array counts
            // as denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initScannerView();  // Permission granted, initialize scanner
            } else {
                Toast.makeText(this, "Camera permission denied. Exiting.", Toast.LENGTH_SHORT).show();
                finish();  // Close the activity if permission is denied
            }
        }
    }
}
