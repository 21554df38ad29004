/*
 * Saves an assignment with up to three attachments in two HTTP steps. setUrlAndFile queues the
 * non-empty local paths, in order, into file. doInfoUpload posts data, records Slno from the
 * reply, and collects up to three server names into filenamed. doUpload then sends each local file
 * to jfileupload under the server name at the same index. Both lists skip empty entries and are
 * matched by position, so the nth non-empty path goes with the nth non-empty name. onPostExecute
 * uses Slno and the status to choose between a dialog that finishes the Activity, an error toast
 * and an error dialog, then dismisses the progress dialog.
 */
package com.alledor.entab.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.IOUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Assigment;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploaderAssignment extends AsyncTask<Void, Void, Void> {

    URL connectURL, connectURLUpload;
    private static final String TAG = "Uploader";
    Context ctx;
    FileInputStream fileInputStream;
    /**
     * Status checked in onPostExecute; 0 when no status was obtained.
     */
    int result = 0;
    byte[] buffer;
    String selectedImagePath, selectedImagePath1, selectedImagePath2;
    ProgressDialog info;
    /**
     * filenamed holds server-assigned names and file holds local paths, paired by index in
     * doUpload.
     */
    ArrayList<String> filenamed = new ArrayList<String>();
    ArrayList<String> file = new ArrayList<String>();
    StringBuffer buff;
    Assigment obj;
    int pos = -1;
    private UtilInterface utilObj;
    String data;
    String splitss , message;
    /**
     * Taken from the reply; "1" is the only value that leads to the success dialog.
     */
    private String Slno;

    /**
     * All three paths must be non-null, since equalsIgnoreCase is called on each; empty ones are
     * skipped, so file holds from zero to three entries.
     */
    public void setUrlAndFile(Context ctx, String urlString, String selectedImagePath, String selectedImagePath1, String selectedImagePath2, ProgressDialog info, Assigment obj, int pos, String data) {
        Log.d(TAG, "StartUploader");
        this.info = info;
        this.ctx = ctx;
        this.selectedImagePath = selectedImagePath;
        this.selectedImagePath1 = selectedImagePath1;
        this.selectedImagePath2 = selectedImagePath2;
        this.obj = obj;
        this.pos = pos;
        this.data = data;
        this.message = message;
        if (!selectedImagePath.equalsIgnoreCase("")) {
            file.add(selectedImagePath);
        }
        if (!selectedImagePath1.equalsIgnoreCase("")) {
            file.add(selectedImagePath1);
        }
        if (!selectedImagePath2.equalsIgnoreCase("")) {
            file.add(selectedImagePath2);
        }

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        try {
            // A malformed urlString leaves connectURL null, which makes doInfoUpload throw into
            // its catch and report code 0.
            connectURL = new URL(urlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    synchronized String doInfoUpload() {
        String serverName = "";
        int code = 0;
        try {

            HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();
            String randomNum = "*****";
            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // Enable POST method
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" +
                    "boundary=" + randomNum);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            utilObj.encrypt(data);
            // The body is data alone; writeBytes keeps the low byte of each char.
            out.writeBytes(data);
            out.flush();
            out.close();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream resStream = conn.getInputStream();
                buff = new StringBuffer();
                int in;
                while ((in = resStream.read()) != -1) {
                    buff.append((char) in);
                }
                resStream.close();
                conn.disconnect();
                Log.d("Uplod info", buff.toString());

                // A reply that is not a JSON array throws here and skips the name lookup and the
                // code assignment, so the result is "n&&&&0" and Slno stays null.
                JSONArray jsonArray = new JSONArray(buff.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The loop overwrites Slno each time, so the last element wins; optString
                    // yields "" when the key is absent.
                    Slno = jsonObject.optString("Slno");
                }

                getFilenameToUpload(buff.toString());
                if (filenamed.size() != 0) {
                    serverName = filenamed.get(0);
                }
            }
            // Set only after parsing succeeds, so a throw above leaves code at 0.
            code = responseCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Uplod info", "" + code);
        // Every empty name becomes "n", including after a failure.
        if (serverName.length() == 0) {
            serverName = "n";
        }
        return serverName + "&&&&" + code;
    }

    /**
     * Uploads each pair in order and returns the status of the last one tried, or 0 if it threw.
     * For example, three names with two paths upload two files and return the second one's status,
     * because index 2 has no matching path.
     */
    synchronized int doUpload() {
        int responseCode = 0;

        for (int i = 0; i < filenamed.size(); i++) {

            if (file.size() != 0) {
                for (int j = 0; j < file.size(); j++) {
                    if (i == j) {
                        String filePath = file.get(j);
                        try {

                            if (filePath != null
                                    && filePath.length() > 0) {
                                // If opening fails, the field still holds the previous,
                                // already-closed stream or null, so the read below throws and this
                                // file reports 0.
                                fileInputStream = new FileInputStream(filePath);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String fileToBeUploaded = filenamed.get(i);
                        String baseURL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jfileupload";
                        try {
                            String jsonObject = utilObj.encrypt(fileToBeUploaded);
                            // Upload URL is base plus "/name/" plus the encrypted name, inserted
                            // into the path as returned.
                            connectURLUpload = new URL(baseURL + "/" + fileToBeUploaded + "/" + jsonObject);
                            Log.d("path", baseURL + "/" + fileToBeUploaded);
                            HttpURLConnection conn = (HttpURLConnection) connectURLUpload.openConnection();
                            String randomNum = "*****";
                            // Allow Inputs & Outputs
                            conn.setDoInput(true);
                            conn.setDoOutput(true);
                            conn.setUseCaches(false);

                            // Enable POST method
                            conn.setRequestMethod("POST");

                            conn.setRequestProperty("Content-Language", "en-US");
                            conn.setRequestProperty("Connection", "Keep-Alive");
                            conn.setRequestProperty("Content-Type", "multipart/form-data;" +
                                    "boundary=" + randomNum);

                            DataOutputStream out = new DataOutputStream(conn.getOutputStream());


                            if (filePath != null
                                    && filePath.length() > 0) {
                                Log.d("filename", "" + filePath);
                                int bytesAvailable = fileInputStream.available();
                                Log.d("bytesAvailable", "" + bytesAvailable);
                                int maxBufferSize = 1024;
                                // Chunks follow available(), capped at 1024; the loop stops when a
                                // read returns 0 or less.
                                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                buffer = new byte[bufferSize];
                                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                                while (bytesRead > 0) {
                                    out.write(buffer, 0, bufferSize);
                                    bytesAvailable = fileInputStream.available();
                                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                                }
                                fileInputStream.close();
                            }
                            out.flush();
                            out.close();
                            responseCode = conn.getResponseCode();
                            Log.d("check", "" + responseCode);
                            Log.d("checkmsg", "" + conn.getResponseMessage());
                            // The reply body is read but not kept; only the status is returned.
                            if (responseCode == 200) {
                                InputStream resStream = conn.getInputStream();
                                StringBuffer buff = new StringBuffer();
                                int in;
                                while ((in = resStream.read()) != -1) {
                                    buff.append((char) in);
                                }
                                resStream.close();
                            }
                            conn.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A throw reports 0 for this file, and the loop continues with the
                            // next pair.
                            responseCode = 0;
                        } finally {
                            IOUtils.closeQuietly(fileInputStream);
                        }


                    }
                }
            }

        }
        return responseCode;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        String[] spliits = doInfoUpload().split("&&&&");
        // An upload runs only when a name came back with status 200; otherwise the info status
        // becomes result.
        if (filenamed.size() != 0
                && Integer.parseInt(spliits[1]) == 200) {
            result = doUpload();

        } else {
            result = Integer.parseInt(spliits[1]);
        }

        // Kept for the "n" check in onPostExecute.
        splitss = spliits[0];
        Log.d("splitvalue", "" + splitss);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {

        // Examples: Slno "1" with result 500 and a real name shows the failure toast; Slno "1"
        // with no names gives splitss "n" and the saved dialog. Slno "0" or null shows "Error
        // While Uploading" whatever the upload result was.
        if ("1".equalsIgnoreCase(Slno)) {
            if ((result == 200) || (splitss.equalsIgnoreCase("n"))) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setTitle("");
                builder.setMessage("Assignment Saved Successfully.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Finishing happens only when OK is pressed, and it requires ctx to be an
                    // Activity.
                    public void onClick(DialogInterface dialog, int id) {
                        ((Activity) ctx).finish();
                    }
                });
                builder.show();
            } else {
                Toast.makeText(ctx, "Unable to upload Assignment. Please try later..", Toast.LENGTH_LONG).show();
            }
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle("");
            builder.setMessage("Error While Uploading");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }


        // The dialogs do not block, so the progress dialog is dismissed right after they are
        // shown.
        info.dismiss();
        super.onPostExecute(unused);
    }

    /**
     * Reads only element 0 and appends FileName, FileName1 and FileName2 in that order, each only
     * when it is present and non-empty. A throw stops the remaining keys, keeping the names
     * already added.
     */
    private void getFilenameToUpload(String result) {
        try {
            JSONArray json = new JSONArray(result);
            JSONObject js = null;
            js = json.getJSONObject(0);
            if (js.has("FileName")
                    && js.getString("FileName") != null
                    && !(js.getString("FileName").equalsIgnoreCase(""))) {
                filenamed.add(js.getString("FileName").trim());

            }

            if (js.has("FileName1")
                    && js.getString("FileName1") != null
                    && !(js.getString("FileName1").equalsIgnoreCase(""))) {
                filenamed.add(js.getString("FileName1").trim());

            }

            if (js.has("FileName2")
                    && js.getString("FileName2") != null
                    && !(js.getString("FileName2").equalsIgnoreCase(""))) {
                filenamed.add(js.getString("FileName2").trim());

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
