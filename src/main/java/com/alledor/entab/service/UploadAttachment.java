package com.alledor.entab.service;

import android.util.Log;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads an attachment of a saved record (a message, an assignment) after the record itself was
 * saved. The file's bytes are posted raw, its server name and the record id travel in the path
 * with their hash last, like the other uploads. Uploads run one after another off the calling
 * thread; a failure is only logged, as the callers wait for no answer.
 */
public class UploadAttachment {
    private static final String TAG = "UploadAttachment";
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private final UtilInterface util = new Util();

    /**
     * Attachment number index of record recordId, read from localPath and stored as
     * "M<recordId>[_<index>]<extension>" through method: path
     * method/recordId/name/hash(name|recordId).
     */
    public void UploadAttachment1(int index, String extension, String recordId, String localPath, String method) {
        String name = "M" + recordId + (index > 0 ? "_" + index : "") + extension;
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + method.trim() + "/" + recordId + "/" + name
                + "/" + util.encrypt(name + "|" + recordId);
        upload(url, localPath);
    }

    /**
     * File localPath of record recordId stored as name by user uid through method: path
     * method/recordId/name/uid/hash(name|recordId|uid).
     */
    public void UploadAttachment3Para(String recordId, String name, String uid, String localPath, String method) {
        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + method.trim() + "/" + recordId + "/" + name
                + "/" + uid + "/" + util.encrypt(name + "|" + recordId + "|" + uid);
        upload(url, localPath);
    }

    private void upload(final String url, final String localPath) {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try (InputStream in = new FileInputStream(localPath)) {
                    conn = (HttpURLConnection) new URL(ConnectionImpl.canonical(url)).openConnection();
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Language", "en-US");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
                    conn.setChunkedStreamingMode(8192);
                    try (OutputStream out = conn.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    Log.d(TAG, url + " -> " + conn.getResponseCode());
                } catch (Exception e) {
                    Log.e(TAG, "upload of " + localPath + " failed", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
