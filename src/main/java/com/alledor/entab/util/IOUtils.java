package com.alledor.entab.util;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;

/**
 * File locations shared by the download tasks and the screens that open what they saved, and
 * the closing of the upload tasks' streams.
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

    /** Closes the stream if there is one; a failure to close is only printed. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
