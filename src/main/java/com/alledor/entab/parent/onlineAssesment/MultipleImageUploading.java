/*
 * Collects gallery images into a list shown by SelectIamgeAssesmentAdapter and sends them one by
 * one to the server. onActivityResult turns the picker result into file paths and decoded bitmaps.
 * upload checks its preconditions, builds one URL per image from the current list order, and hands
 * URLs and paths to UploadTask. UploadTask posts each file on a background thread and counts the
 * replies that report success. The list is cleared only when every image was saved.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * iLearn: the student picks up to ten images of their work from the gallery, checks them in the
 * list (each can be enlarged or removed) and uploads them. Each image is posted as raw bytes to
 * jiLearnFileUpload/idpost/AcaStart/n/encrypt(n), n being its 1-based place in the list, the
 * same way homework answers are sent; a reply containing "Saved Successfully" counts as saved.
 */
public class MultipleImageUploading extends AppCompatActivity implements View.OnClickListener {

    private static final int SELECT_PICTURE = 1;

    private UtilInterface utilObj;
    /**
     * Shared with the adapter by reference; each change below is followed by notifyDataSetChanged.
     */
    private final ArrayList<SelectImageBean> selected = new ArrayList<>();
    private SelectIamgeAssesmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_image_uploading);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        ((TextView) findViewById(R.id.tvWelcome)).setText("iLearn");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectIamgeAssesmentAdapter(this, selected);
        list.setAdapter(adapter);

        findViewById(R.id.btnback).setOnClickListener(this);
        findViewById(R.id.imageupload).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                break;
            case R.id.imageupload:
                // The picker opens only when Utility.checkPermission returns true; otherwise this
                // tap does nothing.
                if (Utility.checkPermission(this)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
                }
                break;
            case R.id.btn_upload:
                upload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SELECT_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A multi-select result arrives as ClipData and a single pick only through getData; both
        // end up in the same uri list.
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The limit counts images already chosen plus the new batch and rejects the whole batch:
        // with 7 in the list, picking 4 gives 11, so none of the 4 is added.
        if (selected.size() + uris.size() > 10) {
            Toast.makeText(this, "Please select only Ten images", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Uri uri : uris) {
            String path = utilObj.getPath(this, uri);
            // Uris that getPath cannot turn into a file path are skipped silently, so fewer rows
            // than picked images can appear.
            if (path == null) {
                continue;
            }
            SelectImageBean bean = new SelectImageBean();
            bean.setaImageURl(path);
            bean.setBtMap(BitmapFactory.decodeFile(path));
            bean.setSuccess("Failed");
            selected.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    private void upload() {
        if (selected.isEmpty()) {
            Toast.makeText(this, "Please select images first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in order: empty list, then a missing login token shows the session-expired
        // alert, then no network (any value but 1) shows the connection alert.
        if (Singlton.getInstance().logintoken == null) {
            ApplicationUtils.alertSessionExpire(this);
            return;
        }
        if (utilObj.checkingNetworkConncetion(this) != 1) {
            utilObj.intenetAlert(this);
            return;
        }
        String base = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jiLearnFileUpload/"
                + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/";
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // Numbering follows the current list order, starting at 1. Three images give
        // .../1/encrypt("1"), .../2/encrypt("2") and .../3/encrypt("3"), so removing an image
        // before upload renumbers the ones after it.
        for (int i = 0; i < selected.size(); i++) {
            String n = String.valueOf(i + 1);
            urls.add(base + n + "/" + utilObj.encrypt(n));
            paths.add(selected.get(i).getaImageURl());
        }
        // The task gets its own lists of strings, so changes to selected during the upload do not
        // alter what is sent.
        new UploadTask(urls, paths).execute();
    }

    private class UploadTask extends AsyncTask<Void, Void, Integer> {
        private final ArrayList<String> urls, paths;

        UploadTask(ArrayList<String> urls, ArrayList<String> paths) {
            this.urls = urls;
            this.paths = paths;
        }

        @Override
        protected void onPreExecute() {
            utilObj.showProgressDialog(MultipleImageUploading.this, "Uploading..");
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Images are sent one after another on the background thread. A failure on one,
            // whether an exception or a reply without the success text, only leaves it out of the
            // count, and the loop moves on.
            int saved = 0;
            for (int i = 0; i < urls.size(); i++) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(urls.get(i)).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
                    // Both streams are closed by try-with-resources before the response code is
                    // read; the file is copied across in 1 KB chunks.
                    try (OutputStream out = conn.getOutputStream();
                         InputStream in = new java.io.FileInputStream(paths.get(i))) {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // A status other than 200 is not counted and raises nothing here. The body is
                    // read byte by byte with each byte taken as one char, which is enough to find
                    // the ASCII success text.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream response = conn.getInputStream();
                        StringBuilder text = new StringBuilder();
                        int ch;
                        while ((ch = response.read()) != -1) {
                            text.append((char) ch);
                        }
                        response.close();
                        if (text.toString().contains("Saved Successfully")) {
                            saved++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            return saved;
        }

        @Override
        protected void onPostExecute(Integer saved) {
            utilObj.hideProgressDialog();
            // Only a full success clears the list; otherwise every image stays, saved ones
            // included. The toast gives the shortfall: 5 sent and 3 saved shows "2 Images are left
            // for uploading".
            if (saved == urls.size()) {
                Toast.makeText(MultipleImageUploading.this, "Uploaded Successfully", Toast.LENGTH_SHORT).show();
                selected.clear();
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(MultipleImageUploading.this, (urls.size() - saved) + " Images are left for uploading", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
