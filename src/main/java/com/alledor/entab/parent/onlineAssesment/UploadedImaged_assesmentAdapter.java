/*
 * Lists the attachments for one online assessment answer, one row each, with a thumbnail chosen by
 * the file path's extension, a delete control and an upload control. Tapping upload shows a
 * progress dialog. One second later a background thread streams the local file to a server
 * endpoint, using a separate endpoint for paths containing ".pdf", and posts the outcome back to
 * the main thread, where the row's label becomes "Success" or goes back to "Upload". The two
 * upload methods share the adapter's fileInputStream, buffer and connectURLUpload fields and are
 * both synchronized on the adapter, so only one upload streams at a time. Tapping a thumbnail
 * downloads the remote file, and showuserImage opens a full-screen popup of a server image.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.UploadedImage_assessmentWeb;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.IOUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows come from the list passed to the constructor, which is stored by reference, so removeIteam
 * also removes entries from the caller's list.
 */
public class UploadedImaged_assesmentAdapter extends RecyclerView.Adapter<UploadedImaged_assesmentAdapter.ViewHolder> {

    private ArrayList<UploadedImage_assessmentWeb> androidVersions;
    private Context context;
    /**
     * Overwritten on every bind and read only within that same bind; it is not tied to any
     * particular row afterwards.
     */
    String path;
    /**
     * Opened at the start of each upload and closed at its end; both upload methods are
     * synchronized, so two uploads never use this field at the same moment.
     */
    FileInputStream fileInputStream;
    byte[] buffer;
    URL connectURLUpload;
    private UtilInterface utilObj;
    private String filename;
    /**
     * Holds the outcome of the latest upload response: true when ResponseCode contained "OK",
     * false for any other ResponseCode text.
     */
    boolean flag = false;
    private String AssignmentID;
    /**
     * Incremented once per upload tap and never reset, so the attempts from one adapter are
     * numbered 1, 2, 3 and so on; the number becomes the last path segment of the upload URL.
     */
    public int Assessmentcount = 0;
    /**
     * Bound to the main looper so the background upload threads can change row views, hide the
     * dialog and show toasts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so every instance of this adapter shares it; it grows by one for each upload
     * answered with "OK".
     */
    public static int count;

    public UploadedImaged_assesmentAdapter(Context context, ArrayList<UploadedImage_assessmentWeb> android, String AssignmentID) {
        this.androidVersions = android;
        this.context = context;
        this.AssignmentID = AssignmentID;
        // The util service object supplies the progress dialog and the encryption of the question
        // number used in upload URLs.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

    }

    @Override
    public UploadedImaged_assesmentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is not attached here because RecyclerView attaches it to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowuploadedimage_assessment, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        path = androidVersions.get(i).getaImageURl();
        if (path != null) {
            // The row's in-memory bitmap is shown at once; for .jpg and .png paths Picasso then
            // replaces it with the server copy.
            viewHolder.imageView.setImageBitmap(androidVersions.get(i).getBtMap());
            Log.i("SELECTED_PATH=====>>", path);
        }
        if (path != null) {
            // Extensions are matched with contains in a fixed order (.jpg, .png, .mp4, .mp3, .pdf,
            // .doc), so the first match wins: a path such as "a.jpg.pdf" takes the .jpg branch.
            if (path.contains(".jpg")) {
                // The remote address is BaseUrl followed by the stored path, and NO_CACHE skips
                // the memory cache, so every bind reloads the image.
                Picasso.with(context).load(Singlton.getInstance().BaseUrl + androidVersions.get(i).getaImageURl())
                        .placeholder(R.drawable.loading).memoryPolicy(MemoryPolicy.NO_CACHE).into(viewHolder.imageView);
                Log.i("setpath=====>>", androidVersions.get(i).getaImageURl());
            } else if (path.contains(".png")) {
                Picasso.with(context).load(Singlton.getInstance().BaseUrl + androidVersions.get(i).getaImageURl())
                        .placeholder(R.drawable.loading).memoryPolicy(MemoryPolicy.NO_CACHE).into(viewHolder.imageView);
                Log.i("setpathpng=====>>", androidVersions.get(i).getaImageURl());
            } else if (path.contains(".mp4")) {
                Drawable myDrawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.video);
                viewHolder.imageView.setImageDrawable(myDrawable);
            } else if (path.contains(".mp3")) {
                Drawable myDrawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.voice);
                viewHolder.imageView.setImageDrawable(myDrawable);

            } else if (path.contains(".pdf")) {
                Drawable myDrawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.pdf);
                // Unlike the image branches, the path is loaded exactly as stored, without
                // BaseUrl, and the pdf icon is the placeholder while loading.
                Picasso.with(context).load(path).placeholder(R.drawable.pdf).into(viewHolder.imageView);

            } else if (path.contains(".doc")) {
            }
        } else {
            // Shown on every bind of a row whose path is null, so scrolling back to such a row
            // shows the toast again.
            Toast.makeText(context, "Please select file from other place", Toast.LENGTH_SHORT).show();
        }


        viewHolder.upload_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is the gate for uploading: only "Upload" (matched ignoring case)
                // starts a transfer, and after a success it reads "Success", so a second tap only
                // shows the toast.
                if (viewHolder.uploadFile.getText().toString().equalsIgnoreCase("Upload")) {
                    utilObj.showProgressDialog(context, "Loading..");
                    // The upload starts one second later on a background thread; doUpload posts
                    // its changes to the holder's views to the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The counter and the question number are copied into final locals
                            // before the thread starts, so two quick taps keep their own values,
                            // for example attempts 1 and 2.
                            Assessmentcount = Assessmentcount + 1;
                            final int attempt = Assessmentcount;
                            // The question number is the row's current adapter position plus one,
                            // read after the one-second delay, so the row at position 0 uploads as
                            // question "1".
                            final String questionNo = String.valueOf(viewHolder.getAdapterPosition() + 1);
                            // The path is read from the list using the index i captured when the
                            // row was bound.
                            final String rowPath = androidVersions.get(i).getaImageURl();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                            // Paths containing ".pdf" go to the pdf endpoint, and every other path
                            // goes to doUpload.
                            if (rowPath.contains(".pdf")){
                                doUploadpdf(attempt, questionNo, rowPath, viewHolder);

                            }else {
                                doUpload(attempt, questionNo, rowPath, viewHolder);
                                Log.e("flagvalueafterupload ", "" + flag);
                            }
                                }
                            }).start();
                        }
                    }, 1000);
                } else {
                    Toast.makeText(view.getContext(), "Selected image already uploaded", Toast.LENGTH_SHORT).show();

                }
            }
        });

        viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("phle ", "" + flag);
                // The position is read at click time, so earlier removals that shifted this row
                // are already taken into account.
                removeIteam(viewHolder.getAdapterPosition());
                Log.e("baadme ", "" + flag);

            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A download starts only when Utility.checkPermission returns true; the
                // DownloadFile service is given the full server URL of the tapped row.
                if (Utility.checkPermission(context)) {
                    Log.i("UploadedImaged", androidVersions.get(viewHolder.getAdapterPosition()).getaImageURl());
                    DownloadFile dc = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    if (dc != null) {
                        dc.setParameters(Singlton.getInstance().BaseUrl + androidVersions.get(viewHolder.getAdapterPosition()).getaImageURl(), context);
                    }
                    dc.execute();
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return androidVersions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position it was created for.
        return position;
    }

    /**
     * The holder is an inner class so it can reach the adapter's context and removeIteam.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, upload_img;
        TextView uploadFile;
        ImageView imageDelete;
        RelativeLayout layout_delte,upload_layout;


        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_Image);
            upload_img = (ImageView) view.findViewById(R.id.upload_img);
            uploadFile = (TextView) view.findViewById(R.id.tv_upload);
            imageDelete = (ImageView) view.findViewById(R.id.img_delete);
            layout_delte = (RelativeLayout) view.findViewById(R.id.delete_layout);
            upload_layout = (RelativeLayout) view.findViewById(R.id.upload_layout);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            // The listener is attached once per holder and reads getAdapterPosition at click time,
            // not at creation time.
            layout_delte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeIteam(getAdapterPosition());
                }
            });
        }
    }

    //Delete Item
    public void removeIteam(int positon) {
        // The position must be a valid index: ArrayList.remove throws for anything else, including
        // -1. The range notice starts at the removed index and spans the new size, for example
        // removing index 1 of 4 rows notifies 3 rows starting at 1.
        androidVersions.remove(positon);
        notifyItemRemoved(positon);
        notifyItemRangeChanged(positon, androidVersions.size());
    }

    // Upload Data on server
    private synchronized int doUploadpdf(int AssessmentCount, String questionNo, String filePath, final ViewHolder holder) {
        try {
            // If the file cannot be opened, the dialog is hidden, the user is told and the method
            // returns 0.
            fileInputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFailed();
            return 0;
        }

        String urlstring1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jOnlineAssessmentFilespdf";

        // The request path is AssignmentID/StudentID/AcaStart/attempt, so the second attempt ends
        // in "/2"; the encrypted question number is appended after it as one more segment.
        String filename = AssignmentID + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + AssessmentCount;

        int serverResponseCode = 0;
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        InputStream is = null;
        try {
            String baseUrl = urlstring1;
            String Enc_Question = utilObj.encrypt(questionNo);
            String urlRequest = filename;
            connectURLUpload = new URL(baseUrl + "/" + urlRequest + "/" + Enc_Question);

            Log.d("hascode", baseUrl + "/" + urlRequest + "/" + Enc_Question);
            connection = (HttpURLConnection) connectURLUpload.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");

            dos = new DataOutputStream(connection.getOutputStream());

            Log.d("filename", "" + filename);

            // Chunk sizes come from available(), capped at 1024. For a 2500-byte file the chunks
            // are 1024, 1024 and 452; then available() is 0, read with length 0 returns 0, and the
            // loop ends. The buffer is sized once from the first chunk, and later chunks are never
            // larger than it.
            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            // The request body is closed before getResponseCode, which sends the request and waits
            // for the server's status line.
            fileInputStream.close();
            dos.flush();
            dos.close();
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                Log.d("uploaded", "uploaded");
                //getting  response from server..
                is = connection.getInputStream();
                int ch;
                StringBuffer b = new StringBuffer();
                // Each byte is appended as one char, so the body is taken one byte per character
                // rather than decoded as multi-byte text.
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
                Log.e("Responns_ok ", b.toString());
                String savalue = b.toString();
                // The body must be JSON with a string ResponseCode; a parse failure or a missing
                // key throws into the catch, which hides the dialog and shows the retry toast.
                final String value = new JSONObject(savalue).getString("ResponseCode");
                Log.e("savalue====>>", value);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Any ResponseCode text containing "OK" counts as success. A success hides the
                // delete layout, so the uploaded row can no longer be deleted through it.
                if (value.contains("OK")) {
                    flag = true;
                    Log.d("uploadedokk", "uploadedokk");
                    Log.e("flagvalueok====>>", "" + flag);
                    holder.uploadFile.setText("Success");
                    count++;
                    holder.layout_delte.setVisibility(View.GONE);
                    holder.uploadFile.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    holder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.blue), PorterDuff.Mode.SRC_IN);
                    notifyItemChanged(holder.getOldPosition());
                    utilObj.hideProgressDialog();
                } else {
                    flag = false;
                    Log.e("flagvaluenotok====>>", "" + flag);
                    Log.d("uploaded11", "uploaded11");
                    Log.e("agartruenhifali ", "" + flag);
                    notifyItemChanged(holder.getOldPosition());
                    // On a non-OK reply the label goes back to "Upload" so the user can tap again.
                    holder.uploadFile.setText("Upload");
                    Toast.makeText(context, "Please Try Again Later", Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();
                }
                    }
                });
            } else {
                Log.e("Respons_faild", "" + responseCode);
                Log.d("uploadedallout", "uploadedallout");
                // For a status other than 200 only the dialog is hidden: no toast is shown and the
                // row label stays as it was.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        utilObj.hideProgressDialog();
                    }
                });
            }
            serverResponseCode = responseCode;

        } catch (Exception ex) {
            ex.printStackTrace();
            showUploadFailed();
        } finally {
            // The streams are closed again here so that an exception in the middle of the transfer
            // still releases them; the connection is disconnected only if it was opened.
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(dos);
            IOUtils.closeQuietly(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return serverResponseCode;
    }
    // Upload Data on server
    private synchronized int doUpload(int AssessmentCount, String questionNo, String filePath, final ViewHolder holder) {
        try {
            fileInputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFailed();
            return 0;
        }

        String urlstring1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jOnlineAssessmentFiles";

        // With the same segments as the pdf upload, the attempt number keeps repeated uploads of
        // one question apart in the URL.
        String filename = AssignmentID + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + AssessmentCount;

        int serverResponseCode = 0;
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        InputStream is = null;
        try {
            String baseUrl = urlstring1;
            String Enc_Question = utilObj.encrypt(questionNo);
            String urlRequest = filename;
            connectURLUpload = new URL(baseUrl + "/" + urlRequest + "/" + Enc_Question);

            Log.d("hascode", baseUrl + "/" + urlRequest + "/" + Enc_Question);
            connection = (HttpURLConnection) connectURLUpload.openConnection();

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");

            dos = new DataOutputStream(connection.getOutputStream());

            Log.d("filename", "" + filename);

            int bytesAvailable = fileInputStream.available();
            Log.d("bytesAvailable", "" + bytesAvailable);
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }

            fileInputStream.close();
            dos.flush();
            dos.close();
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                Log.d("uploaded", "uploaded");
                //getting  response from server..
                is = connection.getInputStream();
                int ch;
                StringBuffer b = new StringBuffer();
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
                Log.e("Responns_ok ", b.toString());
                String savalue = b.toString();
                // A response without a string ResponseCode throws here and is handled by the catch
                // below.
                final String value = new JSONObject(savalue).getString("ResponseCode");
                Log.e("savalue====>>", value);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // As in the pdf upload, any value containing "OK" marks the row as uploaded and
                // counts toward the static total.
                if (value.contains("OK")) {
                    flag = true;
                    Log.d("uploadedokk", "uploadedokk");
                    Log.e("flagvalueok====>>", "" + flag);
                    holder.uploadFile.setText("Success");
                    count++;
                    holder.layout_delte.setVisibility(View.GONE);
                    holder.uploadFile.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    holder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.blue), PorterDuff.Mode.SRC_IN);
                    notifyItemChanged(holder.getOldPosition());
                    utilObj.hideProgressDialog();
                } else {
                    flag = false;
                    Log.e("flagvaluenotok====>>", "" + flag);
                    Log.d("uploaded11", "uploaded11");
                    Log.e("agartruenhifali ", "" + flag);
                    notifyItemChanged(holder.getOldPosition());
                    holder.uploadFile.setText("Upload");
                    Toast.makeText(context, "Please Try Again Later", Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();
                }
                    }
                });
            } else {
                Log.e("Respons_faild", "" + responseCode);
                Log.d("uploadedallout", "uploadedallout");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        utilObj.hideProgressDialog();
                    }
                });
            }
            serverResponseCode = responseCode;

        } catch (Exception ex) {
            ex.printStackTrace();
            showUploadFailed();
        } finally {
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(dos);
            IOUtils.closeQuietly(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return serverResponseCode;

    }

    /**
     * Posts to the main thread, so the upload threads can call it directly; it hides the dialog
     * and asks the user to try again.
     */
    private void showUploadFailed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                utilObj.hideProgressDialog();
                Toast.makeText(context, "Please Try Again Later", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // SHOW Image in popup
    public void showuserImage(String imageUrl) {
        // The context must be an Activity, because it is cast to Activity below to read the
        // display metrics.
        LayoutInflater ll = (LayoutInflater) context.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        final View layout_getImage = ll.inflate(R.layout.popup_zoom_image, null);
        ImageView userImageView = (ImageView) layout_getImage.findViewById(R.id.user_img);


        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The popup fills the parent window and is focusable, so it takes key input while shown.
        final PopupWindow userImage = new PopupWindow(layout_getImage,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        userImage.setOutsideTouchable(true);
        userImage.setFocusable(true);
        userImage.update();
        userImage.setWindowLayoutMode(200, 200);
        userImage.setContentView(layout_getImage);
        userImage.showAtLocation(layout_getImage, 16777216, 1, 1);

        // fit() sizes the image to the popup's ImageView, so Picasso waits until that view has
        // been measured; NO_CACHE skips the memory cache.
        Picasso.with(context).load(Singlton.getInstance().BaseUrl + imageUrl)
                .placeholder(R.drawable.loading).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(userImageView);


    }
}
