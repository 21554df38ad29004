package com.alledor.entab.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. Each returns whether the permissions are held; when they are not
 * and the context is an Activity, it asks the user for them.
 */
public class Utility {
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 124;
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 125;
    private static final int MY_PERMISSIONS_REQUEST_CONTACTS = 126;
    private static final int MY_PERMISSIONS_REQUEST_CALENDAR = 127;
    private static final int MY_PERMISSIONS_REQUEST_AUDIO_CAMERA = 128;

    private static boolean ensure(Context context, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        return false;
    }

    /**
     * Storage for picking, saving and downloading files. From Android 10 on, the app's own
     * folders and the system pickers need no permission.
     */
    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ensure(context, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkPermissioncamera(Activity activity) {
        return ensure(activity, MY_PERMISSIONS_REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public static boolean checkPermissionAudio(Activity activity) {
        return ensure(activity, MY_PERMISSIONS_REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkPermissioncontacts(Activity activity) {
        return ensure(activity, MY_PERMISSIONS_REQUEST_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    public static boolean calenderpermission(Activity activity) {
        return ensure(activity, MY_PERMISSIONS_REQUEST_CALENDAR,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** Camera and microphone for a live class. */
    public static void audioCamerapermission(Activity activity) {
        ensure(activity, MY_PERMISSIONS_REQUEST_AUDIO_CAMERA, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Maker and model, e.g. "Samsung SM-A515F"; the model alone when it already names the maker. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
