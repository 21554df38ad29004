package com.alledor.entab.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File locations shared by the download tasks and the screens that open what they saved.
 */
public class IOUtils {

    /** The app's download folder, created when missing; the internal files folder without external storage. */
    public static String getDownloadFolder(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (folder == null) {
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
