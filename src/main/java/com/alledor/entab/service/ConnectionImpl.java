package com.alledor.entab.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The school service client behind InstanceFactory key "request". Every call blocks, so callers
 * run it off the main thread. No call throws: a failed request returns "" (or null where a stream
 * is expected), and {@link #check} holds the HTTP status of the last request, 0 when none came.
 */
public class ConnectionImpl implements Connection {
    private static final String TAG = "ConnectionImpl";
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    /** HTTP status of the last request made through any instance. */
    public static int check;

    private final UtilInterface util = new Util();

    /** Result of one exchange: the status, or 0 when no answer came, and the body of a 2xx answer. */
    private static class Reply {
        int status;
        byte[] body = new byte[0];

        String text() {
            return status >= 200 && status < 300 ? new String(body, java.nio.charset.StandardCharsets.UTF_8) : "";
        }
    }

    private Reply send(String stringUrl, String method, byte[] body, String contentType) {
        Reply reply = new Reply();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(canonical(stringUrl.trim())).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setRequestProperty("Content-Language", "en-US");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            reply.status = conn.getResponseCode();
            InputStream in = reply.status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                reply.body = readAll(in);
            }
        } catch (Exception e) {
            Log.e(TAG, method + " " + stringUrl + " failed: " + e);
            reply.body = new byte[0];
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        check = reply.status;
        return reply;
    }

    /**
     * Percent-encodes what may not stand raw in a request line (spaces, quotes, pipes, braces,
     * non-ASCII text, a '%' that starts no escape), as Android's own HTTP stack does.
     */
    static String canonical(String url) {
        StringBuilder out = new StringBuilder();
        byte[] bytes = url.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            boolean escape = c == '%' && i + 2 < bytes.length
                    && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0 || (c == '%' && !escape)) {
                out.append('%').append(String.format("%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }

    private String postText(String stringUrl, String body) {
        return send(stringUrl, "POST", body.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "multipart/form-data;boundary=*****").text();
    }

    private String postJson(String stringUrl, String json) {
        return send(stringUrl, "POST", json.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "application/json").text();
    }

    @Override
    public String connectionResult(String data) {
        return send(data, "GET", null, null).text();
    }

    @Override
    public String connectionResultAttendencePost(String stringUrl, JSONArray jsonArray) {
        return postJson(stringUrl, String.valueOf(jsonArray));
    }

    @Override
    public String connectionResultAttendencePost11(String stringUrl, JSONObject jsonObject) {
        return postJson(stringUrl, String.valueOf(jsonObject));
    }

    @Override
    public String connectionResultForLeaveSubmit(String stringUrl, String data) {
        return commonPost(stringUrl, data, 1);
    }

    @Override
    public String connectionResultForLeaveList(String stringUrl, String data) {
        return commonPost(stringUrl, data, 1);
    }

    /**
     * The school-address check. An answer other than 2xx returns its status as text, which the
     * caller reads to retry over https (301, 303, 404); no answer at all returns "".
     */
    @Override
    public String connectionVerifiedSecond(String stringUrl, String data, String condition) {
        Reply reply = send(stringUrl, "POST", (data + "|" + condition).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "multipart/form-data;boundary=*****");
        if (reply.status == 0 || (reply.status >= 200 && reply.status < 300)) {
            return reply.text();
        }
        return String.valueOf(reply.status);
    }

    @Override
    public String connectionPaymentTokenDetail(String stringUrl, String data) {
        return commonPost(stringUrl, data, 1);
    }

    /**
     * Posts the payment form to the gateway address the school returned and hands back its answer
     * (the gateway's XML) as a stream, or null when the gateway did not answer with 2xx.
     */
    @Override
    public InputStream connectionPayment(String stringUrl, String amount, String productinfo, String firstName,
                                         String Email, String phone, String surl, String furl, String mTransactionId,
                                         String mServiceProvider, String extraParam1, String extraParam2,
                                         String extraParam3) {
        String[][] fields = {
                {"MerchantLoginID", amount}, {"MerchantPassword", productinfo}, {"prodid", firstName},
                {"amount", Email}, {"clientcode", phone}, {"TransactionID", surl},
                {"MerchantAccountNo", furl}, {"date", mTransactionId}, {"name", mServiceProvider},
                {"mobile", extraParam1}, {"email", extraParam2}, {"address", extraParam3}};
        StringBuilder form = new StringBuilder();
        try {
            for (String[] field : fields) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(field[0]).append('=').append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
            }
        } catch (IOException e) {
            return null;
        }
        Reply reply = send(stringUrl, "POST", form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded");
        if (reply.status >= 200 && reply.status < 300) {
            return new ByteArrayInputStream(reply.body);
        }
        return null;
    }

    /**
     * Body "data|hash": flag 0 hashes without the login token (before sign-in), any other flag
     * with it.
     */
    @Override
    public String commonPost(String stringUrl, String stringUrl2, int flag) {
        String hash = flag == 0 ? util.encryptWithoutLoginToken(stringUrl2) : util.encrypt(stringUrl2);
        return postText(stringUrl, stringUrl2 + "|" + hash);
    }

    /** Body "data|hash|searchText", the search text may be the text null. */
    @Override
    public String commonPost_studentifo(String stringUrl, String stringUrl2, int flag, String stID) {
        String hash = flag == 0 ? util.encryptWithoutLoginToken(stringUrl2) : util.encrypt(stringUrl2);
        return postText(stringUrl, stringUrl2 + "|" + hash + "|" + stID);
    }

    /** Sends like commonPost and returns the HTTP status, 0 when no answer came. */
    @Override
    public int connectionResultForSendMsg(String stringUrl, String data) {
        String hash = util.encrypt(data);
        return send(stringUrl, "POST", (data + "|" + hash).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "multipart/form-data;boundary=*****").status;
    }

    @Override
    public String connectionResultForSendMsg1(String stringUrl, String data) {
        return commonPost(stringUrl, data, 1);
    }

    /**
     * Fetches the school logo into the app's "imageDir" folder as Logo.png, where
     * Util.getLogo reads it. Returns "yes" when saved, "no" otherwise.
     */
    @Override
    public String connectionDownloadLogo(String stringUrl, Context context) {
        Reply reply = send(stringUrl, "GET", null, null);
        if (reply.status < 200 || reply.status >= 300 || reply.body.length == 0) {
            return "no";
        }
        Bitmap logo = BitmapFactory.decodeByteArray(reply.body, 0, reply.body.length);
        if (logo == null) {
            return "no";
        }
        File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(directory, "Logo.png"))) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "no";
        }
        return "yes";
    }
}
