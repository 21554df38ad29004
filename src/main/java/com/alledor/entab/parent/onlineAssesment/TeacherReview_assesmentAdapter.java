/*
 * Shows a list of files chosen for an online assessment, one row per file, each with an upload
 * control, a delete control and a preview that downloads the file when tapped. Binding picks the
 * preview by the path's extension: images load from the server, while video, audio and PDF rows
 * get fixed icons. Tapping upload waits one second on the main thread, then starts a background
 * thread that sends the file to one of two endpoints. Both upload methods share the stream, URL
 * and buffer fields and are synchronized on the adapter, so only one upload runs at a time.
 * Results go back to the main thread through a handler that updates the row and hides the progress
 * dialog.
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
import android.view.Gravity;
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
import com.alledor.entab.model.Teacherreview_model;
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
 * Each row reads its model from the list by position, and the click listeners read it again when
 * they fire.
 */
public class TeacherReview_assesmentAdapter extends RecyclerView.Adapter<TeacherReview_assesmentAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored as is, so rows removed by removeIteam are also removed from the
     * list the caller holds.
     */
    private ArrayList<Teacherreview_model> androidVersions;
    private UtilInterface utilObj;
    /**
     * Used as the first path segment of every upload URL.
     */
    private String AssignmentID;
    private String filename;
/**
 * These fields are shared by doUpload and doUploadpdf and are reassigned on each call; the
 * synchronized methods keep two uploads from using them at once.
 */
FileInputStream fileInputStream;
   URL connectURLUpload;
   byte[] buffer;
   /**
    * Reassigned on every bind, so it holds the path of the most recently bound row; the click
    * listeners read the model instead.
    */
   String path;
    /**
     * Bound to the main looper so background upload threads can post view and dialog changes.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so successful uploads from every instance of this adapter add to the same total.
     */
    public static int count=0;
    public TeacherReview_assesmentAdapter(Context context, ArrayList<Teacherreview_model> androidVersions, String assingmentsId) {
        this.androidVersions = androidVersions;
        this.context = context;
        this.AssignmentID= assingmentsId;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

    }

    /**
     * Set by the upload result callbacks and otherwise only written to the log.
     */
    boolean flag = false;
    @Override
    public TeacherReview_assesmentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowuploadedimage_assessment, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Attempt counter used as the last segment before the hash in the upload URL; for example, the
     * third upload from this adapter sends 3.
     */
    public int Assessmentcount=0;
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so after a removal every later row takes a different id.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,final int i) {
        // A null path leaves the stored bitmap untouched and falls through to the toast below.
        if ((path = androidVersions.get(i).getaImageURl()) != null) {
            // The model's bitmap shows at once; for .jpg and .png paths Picasso then replaces it
            // with the server copy.
            viewHolder.imageView.setImageBitmap(androidVersions.get(i).getBtMap());
            Log.i("SELECTED_PATH=====>>",path);
        }
        if (path!= null) {
            // Extensions are matched with contains in this order, so a path such as "a.jpg.pdf"
            // takes the image branch. A path matching none of them, ".doc" included, keeps
            // whatever image the view already has.
            if (path.contains(".jpg")) {
                // The relative path is appended to the base URL, and NO_CACHE skips Picasso's
                // memory cache, so each bind fetches the image again.
                Picasso.with(context)
                        .load(Singlton.getInstance().BaseUrl+androidVersions.get(i).getaImageURl())
                        .placeholder(R.drawable.loading)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(viewHolder.imageView);

                Log.i("setpath=====>>", androidVersions.get(i).getaImageURl());
            }
            else
            if (path.contains(".png")) {
                        Picasso.with(context)
                                .load(Singlton.getInstance().BaseUrl+androidVersions.get(i).getaImageURl())
                                .placeholder(R.drawable.loading)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(viewHolder.imageView);
                        Log.i("setpathpng=====>>", androidVersions.get(i).getaImageURl());
                }
                        else if (path.contains(".mp4")) {
                Drawable vdo_img = viewHolder.imageView.getContext().getResources().
                        getDrawable(R.drawable.video);
                viewHolder.imageView.setImageDrawable(vdo_img);


            }
            else if (path.contains(".mp3")) {
                Drawable vdo_img = viewHolder.imageView.getContext().getResources().
                        getDrawable(R.drawable.voice);
                viewHolder.imageView.setImageDrawable(vdo_img);

            }
            else if (path.contains(".pdf")) {
                Drawable vdo_img = viewHolder.imageView.getContext().getResources().
                        getDrawable(R.drawable.pdf);
                // Unlike the image branches, the PDF path is passed to Picasso without the base
                // URL, and the PDF icon is the placeholder.
                Picasso.with(context)
                        .load(path)
                        .placeholder(R.drawable.pdf)
                        .into(viewHolder.imageView);
            }

            else if (path.contains(".doc")) {
            }
        }else{
            // Shown on every bind of a row whose path is null.
            Toast.makeText(context, "Please select file from other place", Toast.LENGTH_SHORT).show();
        }
        viewHolder.upload_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label gates uploads: once it reads "Success", further taps only show the
                // toast.
                if(viewHolder.uploadFile.getText().toString().equalsIgnoreCase("Upload")){
                    utilObj.showProgressDialog(context,"Loading..");
                    // Created on the main thread during the click, so the delayed runnable also
                    // runs there.
                    Handler handler = new Handler();
                    // The upload starts one second after the progress dialog is requested, and
                    // runs on a background thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The counter is bumped on the main thread and copied into attempt
                            // before the thread starts, so each upload keeps its own number even
                            // if another tap increments it.
                            Assessmentcount= Assessmentcount+1;
                            final int attempt = Assessmentcount;
                            // One-based row number that is encrypted into the last URL segment;
                            // the third row sends "3". If the holder is no longer bound,
                            // getAdapterPosition returns -1 and the value becomes "0".
                            final String rowPosition = String.valueOf(viewHolder.getAdapterPosition()+1);
                            // Reads the path through the index captured at bind time, not the
                            // holder's current position.
                            final String rowPath = androidVersions.get(i).getaImageURl();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                            // Paths containing ".pdf" go to the PDF endpoint; every other path
                            // uses doUpload.
                            if(rowPath.contains(".pdf")){
                              doUploadpdf(attempt, rowPosition, rowPath ,viewHolder);
                            }
                            else{
                            doUpload(attempt, rowPosition, rowPath ,viewHolder);
                            Log.e("flagvalueafterupload ", "" + flag);
                        }
                                }
                            }).start();
                        }
                    }, 1000);
                }else{
                    Toast.makeText(v.getContext(), "Selected image already uploaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
        viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("phle ", "" +flag);
                // Uses the holder's current position, so the right row is removed even after
                // earlier removals shifted the rows.
                removeIteam(viewHolder.getAdapterPosition());
                Log.e("baadme ", "" + flag);
            }
        });


        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when the permission check passes; otherwise the tap
                // does nothing.
                boolean result = Utility.checkPermission(context);
                if (result) {
                    Log.i("UploadedImaged", androidVersions.get(viewHolder.getAdapterPosition()).getaImageURl());
                DownloadFile downloadFile;
                // If the factory returns no download service, the tap has no effect.
                downloadFile= (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                if(downloadFile!= null){
                    // The download URL is the base URL plus the row's stored path, the same form
                    // the image branches use for their previews.
                    downloadFile.setParameters(Singlton.getInstance().BaseUrl+androidVersions.get(viewHolder.getAdapterPosition()).getaImageURl(),context);
                    downloadFile.execute();
                }
            }
        }
        });
    }

    @Override
    public int getItemCount() {
        return androidVersions.size();
    }

    /**
     * After removing the row, the range change rebinds the rows from that position on, so their
     * listeners capture their new indices.
     */
    public void removeIteam(int position) {
        androidVersions.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,androidVersions.size());
    }

    /**
     * Looks up the row's views once; layout_delte and upload_layout must exist in the row layout
     * or the listeners below throw.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView,upload_img;
        TextView uploadFile;
        ImageView imageDelete;
        RelativeLayout layout_delte,upload_layout;
        public ViewHolder(View view) {

            super(view);

            imageView = view.findViewById(R.id.img_Image);
            upload_img = view.findViewById(R.id.upload_img);
            uploadFile = view.findViewById(R.id.tv_upload);
            imageDelete = view.findViewById(R.id.img_delete);
            layout_delte=view.findViewById(R.id.delete_layout);
            upload_layout=view.findViewById(R.id.upload_layout);
            Typeface tfa = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            // Tapping the delete area removes the row the same way the delete icon does.
            layout_delte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeIteam(getAdapterPosition());
                }
            });

        }



    }
    /**
     * Uploads the file at filename to the PDF endpoint and returns the HTTP status, or 0 when the
     * file cannot be opened or an exception is thrown. It must run off the main thread because it
     * does network I/O.
     */
    private synchronized int doUploadpdf(int assessmentcount, String position_assesment,String filename,final ViewHolder holder) {
        String hash = null;

        try {
            // The row path is opened as a local file; if it is missing, the failure toast is
            // posted and nothing is sent.
            fileInputStream = new FileInputStream(filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFailed();
            return 0;
        }

        // open a URL connection to the Servlet
        String urlServerSticker = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jOnlineAssessmentFilespdf";
        // Builds the middle of the URL; with assignment "A1", student "S9", session "X" and
        // attempt 2, this gives "A1/S9/X/2", and the encrypted row number follows it.
        String urlforhascode = AssignmentID + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + assessmentcount;

        int serverResponseCode = 0;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        try {
             hash = utilObj.encrypt(position_assesment);
            connectURLUpload = new URL(urlServerSticker + "/" + urlforhascode+"/"+hash);
            Log.d("hascode", urlServerSticker + "/" + urlforhascode+"/"+hash);

            conn = (HttpURLConnection) connectURLUpload.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The body is the raw file bytes; no multipart part headers are written around them.
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "*****");

            dos = new DataOutputStream(conn.getOutputStream());
            Log.d("filename", "" + urlforhascode);
            // create a buffer of maximum size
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

            // close the streams
            fileInputStream.close();
            dos.flush();
            dos.close();

            int responseCode = conn.getResponseCode();

            if (responseCode == 200) {
                // read the response
                Log.d("uploaded", "uploaded");

                is = conn.getInputStream();
                int ch;
                StringBuffer b = new StringBuffer();
                // Builds the reply one byte at a time, one char per byte. A reply that is not
                // JSON, or that lacks ResponseCode, throws, and the catch below shows the failure
                // toast.
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
                Log.e("Responns_ok ",  b.toString());
                String data = b.toString();
                JSONObject json = new JSONObject(data);
                final String responseStatus = json.getString("ResponseCode");
                Log.e("savalue====>>",responseStatus);
                // The status check runs on the main thread because it changes views and the
                // dialog.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Any status containing "OK" counts as success: the row shows "Success" in blue,
                // its delete area is hidden, and the static counter goes up.
                if (responseStatus.contains("OK")){
                    flag = true;
                    Log.d("uploadedokk","uploadedokk");
                    Log.e("flagvalueok====>>", "" + flag);
                    holder.uploadFile.setText("Success");
                    count++;
                    holder.layout_delte.setVisibility(View.GONE);
                    holder.uploadFile.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    holder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.blue), PorterDuff.Mode.SRC_IN);
                    notifyItemChanged(holder.getOldPosition());
                    utilObj.hideProgressDialog();
                }
                else{
                    // A rejected upload leaves the label at "Upload", so the user can tap it
                    // again.
                    flag = false;
                    Log.e("flagvaluenotok====>>", "" + flag);
                    Log.d("uploaded11","uploaded11");
                    Log.e("agartruenhifali ", "" + flag);
                    notifyItemChanged(holder.getOldPosition());
                    holder.uploadFile.setText("Upload");
                    Toast.makeText(context, "Please Try Again Later", Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();
                }
                    }
                });

            }
            else {
                Log.e("Respons_faild", "" +responseCode);
                Log.d("uploadedallout","uploadedallout");
                // A non-200 reply only hides the dialog, with no toast, and the label still reads
                // "Upload".
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        utilObj.hideProgressDialog();
                    }
                });
            }
            serverResponseCode = responseCode;


        } catch (Exception e) {
            e.printStackTrace();
            showUploadFailed();
        } finally {
            // Runs on every path after the file opened, including success, where the streams were
            // already closed above.
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(dos);
            IOUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return serverResponseCode;

    }


    /**
     * Works exactly like doUploadpdf, except that it posts to the endpoint for non-PDF files; it
     * is used for every row whose path lacks ".pdf".
     */
    private synchronized int doUpload(int assessmentcount, String position_assesment,String filename,final ViewHolder holder) {
        String hash = null;

        try {
            fileInputStream = new FileInputStream(filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFailed();
            return 0;
        }

        // open a URL connection to the Servlet
        String urlServerSticker = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jOnlineAssessmentFiles";
        String urlforhascode = AssignmentID + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + assessmentcount;

        int serverResponseCode = 0;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        try {
             hash = utilObj.encrypt(position_assesment);
            connectURLUpload = new URL(urlServerSticker + "/" + urlforhascode+"/"+hash);
            Log.d("hascode", urlServerSticker + "/" + urlforhascode+"/"+hash);

            conn = (HttpURLConnection) connectURLUpload.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + "*****");

            dos = new DataOutputStream(conn.getOutputStream());
            Log.d("filename", "" + urlforhascode);
            // create a buffer of maximum size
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

            // close the streams
            fileInputStream.close();
            dos.flush();
            dos.close();

            // Reading the status here sends the request that the closed body completed.
            int responseCode = conn.getResponseCode();

            if (responseCode == 200) {
                // read the response
                Log.d("uploaded", "uploaded");

                is = conn.getInputStream();
                int ch;
                StringBuffer b = new StringBuffer();
                while ((ch = is.read()) != -1) {
                    b.append((char) ch);
                }
                Log.e("Responns_ok ",  b.toString());
                String data = b.toString();
                // Parses the reply read byte by byte above; a malformed body or a missing
                // ResponseCode throws, and the catch below reports the failure.
                JSONObject json = new JSONObject(data);
                final String responseStatus = json.getString("ResponseCode");
                Log.e("savalue====>>",responseStatus);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Any status containing "OK" marks the row uploaded; anything else resets the
                // label to "Upload" and shows the retry toast.
                if (responseStatus.contains("OK")){
                    flag = true;
                    Log.d("uploadedokk","uploadedokk");
                    Log.e("flagvalueok====>>", "" + flag);
                    holder.uploadFile.setText("Success");
                    count++;
                    holder.layout_delte.setVisibility(View.GONE);
                    holder.uploadFile.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    holder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.blue), PorterDuff.Mode.SRC_IN);
                    notifyItemChanged(holder.getOldPosition());
                    utilObj.hideProgressDialog();
                }
            else{
                    flag = false;
                    Log.e("flagvaluenotok====>>", "" + flag);
                    Log.d("uploaded11","uploaded11");
                    Log.e("agartruenhifali ", "" + flag);
                    notifyItemChanged(holder.getOldPosition());
                    holder.uploadFile.setText("Upload");
                    Toast.makeText(context, "Please Try Again Later", Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();
                }
                    }
                });

            }
            else {
                Log.e("Respons_faild", "" +responseCode);
                Log.d("uploadedallout","uploadedallout");
                // A non-200 status only hides the dialog, and the row stays ready for another
                // upload.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        utilObj.hideProgressDialog();
                    }
                });
            }
            serverResponseCode = responseCode;


        } catch (Exception e) {
            e.printStackTrace();
            showUploadFailed();
        } finally {
            IOUtils.closeQuietly(fileInputStream);
            IOUtils.closeQuietly(dos);
            IOUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return serverResponseCode;

    }

    /**
     * Callable from any thread: both the dialog hiding and the toast are posted to the main
     * looper.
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

    /**
     * Opens a full-screen popup that shows the server image at the base URL plus the given path,
     * scaled to fit inside the view. The context must be an Activity, because it is cast to one to
     * read the display metrics.
     */
    public void showuserImage(String strArray) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_zoom_image, null);
        ImageView user_img = (ImageView) layout.findViewById(R.id.user_img);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and touchable outside, so a tap outside the popup or the back key closes it.
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.update();
        pw.setWindowLayoutMode(200, 200);
        pw.setContentView(layout);
        pw.showAtLocation(layout, Gravity.DISPLAY_CLIP_HORIZONTAL, 1, 1);
        // NO_CACHE makes every opening fetch the image again instead of using Picasso's memory
        // copy.
        Picasso.with(context).load(Singlton.getInstance().BaseUrl + strArray)
                .placeholder(R.drawable.loading)
                .fit()
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(user_img);
    }
}
