/*
 * Binds a list of picked files to rows that show a type icon, an upload control and a delete
 * control, and sends a chosen file's bytes in a POST to a service URL built from shared session
 * values. A click on the upload area shows a progress dialog and then queues doUpload or
 * doUploadpdf on AsyncTask's serial executor, so uploads run one after another. Each upload method
 * parses the JSON reply and, on the main looper, marks the row and its SelectImageBean with
 * "Success". onBindViewHolder reads that mark back, so the row stays green when it is rebound. The
 * upload methods share the fields fileInputStream, buffer and connectURLUpload, the counter
 * Assessmentcount and the static count.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.AfterUploding;
import com.alledor.entab.model.SelectImageBean;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.IOUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * RecyclerView adapter for the files picked for an assessment. Each row can be uploaded or
 * deleted. The upload starts one second after the click and runs on a background thread.
 */
public class AssesmentUploadedCount_Adapter extends RecyclerView.Adapter<AssesmentUploadedCount_Adapter.ViewHolder> {

    /**
     * Rows shown by the adapter. removeIteam deletes from this list, and a successful upload sets
     * its item's success text to "Success".
     */
    private ArrayList<SelectImageBean> androidVersions;
    private Context context;
    public Object ViewHolder_2;
    /**
     * Assigned in every ViewHolder constructor, so each new holder replaces it with a fresh font
     * loaded from the same asset.
     */
    Typeface typeface6;
    /**
     * Scratch fields written by whichever upload method is running. Uploads go through the serial
     * executor, so only one upload writes them at a time.
     */
    URL connectURLUpload;
    byte[] buffer;
    FileInputStream fileInputStream;
    /**
     * Raised on the main thread each time a delayed upload runnable fires, and passed as the last
     * path segment of the upload URL: the third upload started by this adapter sends 3.
     */
    public int Assessmentcount = 0;
    private UtilInterface utilObj;
    private String filename;
    /**
     * Static, so it is shared by every adapter instance; it is incremented once for each reply
     * whose ResponseCode contains "OK".
     */
    public static int count;
    public ArrayList<SelectImageBean> taking;
    
    /**
     * Overwritten on each bind, so it holds the path of the row bound most recently, not of any
     * particular row.
     */
    String assignmentId, path = "";

    private ArrayList<AfterUploding> mAfterUplodings;

    /**
     * Set true or false by the reply handlers; the shown code only logs it.
     */
    boolean flag = false;

    /**
     * The lists are stored by reference, so removeIteam and setSuccess change the caller's lists
     * as well.
     */
    public AssesmentUploadedCount_Adapter(Context contex, ArrayList<SelectImageBean> androidVersions,
                                          String AssignmentID, ArrayList<AfterUploding> upoadedfile,
                                          ArrayList<SelectImageBean> taking) {
        this.androidVersions = androidVersions;
        this.mAfterUplodings = upoadedfile;
        this.context = contex;
        this.assignmentId = AssignmentID;
        this.taking = taking;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false gives the row its layout params without
        // adding it to the parent, which RecyclerView does itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowview_selectedimage_onlineassignment, viewGroup, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        path = androidVersions.get(position).getaImageURl();

        // The bitmap is set first; for paths matching one of the file types below it is then
        // replaced by a type icon.
        if (path != null) {
            viewHolder.imageView.setImageBitmap(androidVersions.get(position).getBtMap());
            Log.i("SELECTED_PATH=====>>", path);
        }

        if (path != null) {
            // The tests are substring matches, so ".docx" also gets the doc icon, and a name such
            // as "a.pdf.jpg" gets the pdf icon.
            if (path.contains(".pdf")) {
                Drawable drawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.pdf);
                viewHolder.imageView.setImageDrawable(drawable);
            } else if (path.contains(".doc")) {
                Drawable drawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.doc);
                viewHolder.imageView.setImageDrawable(drawable);
            } else if (path.contains(".mp4")) {
                Drawable drawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.video);
                viewHolder.imageView.setImageDrawable(drawable);
            } else if (path.contains(".mp3")) {
                Drawable drawable = viewHolder.imageView.getContext().getResources().getDrawable(R.drawable.voice);
                viewHolder.imageView.setImageDrawable(drawable);
            }
        } else {
            // A null path shows this toast every time the row is bound, including on scroll and
            // after notifyItemChanged.
            Toast.makeText(context, "Please select file from other place", Toast.LENGTH_SHORT).show();
        }

        // The comparison ignores case and repeats the styling that a successful upload applies, so
        // a rebound row keeps its uploaded look.
        if (androidVersions.get(position).getSuccess().equalsIgnoreCase("Success")){
            viewHolder.layout_delte.setVisibility(View.GONE);
            viewHolder.uploadFile.setText("Success");
            viewHolder.uploadFile.setTextColor(ContextCompat.getColor(context,R.color.green_header));
            viewHolder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.green_header), PorterDuff.Mode.SRC_IN);
            viewHolder.tv_imgUploded.setTypeface(typeface6);
            viewHolder.right_check.setVisibility(View.VISIBLE);
        }


        viewHolder.upload_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A return value of 1 means a connection is available; any other value shows the
                // no-internet alert instead.
                if (utilObj.checkingNetworkConncetion(context) == 1) {

                    // The label text serves as the row's state: only a row still reading "Upload"
                    // starts an upload, and a "Success" row gets the already-uploaded toast.
                    if (viewHolder.uploadFile.getText().toString().equalsIgnoreCase("Upload")) {


                        utilObj.showProgressDialog(context, "Loading..");
                        final Handler handler = new Handler();
                        // The Handler posts to the current thread's looper, so the dialog appears
                        // first and the upload starts 1000 ms later on a background executor.
                        handler.postDelayed(new Runnable() {
                            public void run() {

                                // The counter, the name and the path are copied into finals, so
                                // the background task uses the values from the moment this
                                // runnable fired.
                                Assessmentcount = Assessmentcount + 1;
                                final int uploadCount = Assessmentcount;
                                // The name is the row's 1-based position as text; for example, the
                                // third row sends "3", which is encrypted into the last URL
                                // segment.
                                final String uploadName = String.valueOf(viewHolder.getAdapterPosition() + 1);
                                final String uploadPath = androidVersions.get(position).getaImageURl();
                                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                                    public void run() {
                                // A ".pdf" path goes to the pdf endpoint; every other type uses
                                // the general one.
                                if (uploadPath.contains(".pdf")) {
                                    doUploadpdf(uploadCount,
                                            uploadName,
                                            uploadPath,
                                            viewHolder);
                                }else {
                                    doUpload(uploadCount, uploadName,
                                            uploadPath, viewHolder);
                                }
                                // The upload methods also hide the dialog when the server answers
                                // 200. This call covers the other paths.
                                handler.post(new Runnable() {
                                    public void run() {
                                        utilObj.hideProgressDialog();
                                    }
                                });
                                    }
                                });

                            }
                        }, 1000);
                    } else {
                        Toast.makeText(view.getContext(),
                                "Selected image already uploaded", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    utilObj.intenetAlert(context);
                }
            }
        });

        // getAdapterPosition gives the row's current index, so a delete still hits the right item
        // after earlier rows have been removed.
        viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("phle ",""+flag);
                removeIteam(viewHolder.getAdapterPosition());
                Log.e("baadme ",""+flag);
            }
        });
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showuserImage(androidVersions.get(position).getBtMap());
            }
        });
    }

    @Override
    public int getItemCount() {
        return androidVersions.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an item's id changes when a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position index, never for a different slot.
        return position;
    }

    public void setTextValue(ViewHolder viewHolder) {

    }

    /**
     * An inner, non-static class, so each holder can reach the adapter's context and assign its
     * typeface6 field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, upload_img;
        ImageView imageDelete;
        public ProgressBar progressBar;
        RelativeLayout upload_layout, layout_delte,right_check;

        TextView uploadFile, tv_imgUploded;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_Image);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            upload_img = (ImageView) view.findViewById(R.id.upload_img);
            uploadFile = (TextView) view.findViewById(R.id.tv_upload);
            imageDelete = (ImageView) view.findViewById(R.id.img_delete);
            layout_delte = (RelativeLayout) view.findViewById(R.id.delete_layout);
            upload_layout = (RelativeLayout) view.findViewById(R.id.upload_layout);
            tv_imgUploded = (TextView) view.findViewById(R.id.tv_success);
            right_check = (RelativeLayout) view.findViewById(R.id.right_check);
            typeface6 = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");

        }
    }

    /**
     * Removes the item from the backing list and then rebinds the rows from that index on. This
     * lets their click listeners capture their new positions and lets row numbers used as upload
     * names shift up by one.
     */
    public void removeIteam(int position) {
        androidVersions.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, androidVersions.size());
      
    }
    /**
     * Runs on the background executor and returns the HTTP status, or 0 when any exception reaches
     * the outer catch. It differs from doUpload only in the endpoint and in some log lines.
     */
    private int doUploadpdf(int Assessmentcount, String imgName,
                         String selectedPath, final ViewHolder holder) {
        try {
            // On a missing file the stack trace is printed and the method goes on with whatever
            // fileInputStream already held. Reading from that stream then throws, and the outer
            // catch returns 0.
            fileInputStream = new FileInputStream(selectedPath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        String urlServer = Singlton.getInstance().BaseUrl
                + "restserviceimpl.svc/jOnlineAssessmentFilespdf";
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;

        // Path segments in order: assignment id, StudentID, AcaStart and the upload counter. For
        // example, ids 12, 45 and 7 with count 3 give "12/45/7/3", followed by the encrypted name.
        String Image = assignmentId + "/"
                + Singlton.getInstance().StudentID + "/"
                + Singlton.getInstance().AcaStart + "/" + Assessmentcount;

        int serverResponseCode = 0;
        try {
            String s = utilObj.encrypt(imgName);
            connectURLUpload = new URL(urlServer + "/" + Image + "/" + s);
            Log.d("hascode", urlServer + "/" + Image + "/" + s);
            conn = (HttpURLConnection) connectURLUpload
                    .openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The body written below is the file's raw bytes, sent in chunks.
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + "*****");
            dos = new DataOutputStream(
                    conn.getOutputStream());
            Log.d("filename", "" + Image);
            // Each chunk is the smaller of the remaining bytes and 1024. A 2500-byte file is sent
            // as 1024, 1024 and 452 bytes; then available() is 0, read asks for 0 bytes, returns
            // 0, and the loop ends.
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
                bytesRead = fileInputStream
                        .read(buffer, 0, bufferSize);
            }
            fileInputStream.close();
            dos.flush();
            dos.close();
            // getResponseCode completes the request and blocks until the server's status arrives.
            serverResponseCode = conn.getResponseCode();
            // Any status other than 200 is only logged; the progress dialog is hidden by the post
            // made after this method returns.
            if (serverResponseCode == 200) {
                Log.d("uploaded", "uploaded");

                is = conn.getInputStream();
                int ch;
                // Each byte becomes one char, so the reply is read as single-byte text.
                StringBuffer sb = new StringBuffer();
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);

                }
                Log.e("Responns_ok ", sb.toString());
                String responseString = sb.toString();
                JSONObject jsonRootObject = new JSONObject(responseString);
                // A reply that is not JSON or lacks "ResponseCode" throws into the outer catch,
                // which returns 0 even though the server answered 200.
                final String upload_vale = jsonRootObject.getString("ResponseCode");
                Log.e("savalue====>>", upload_vale);

                // Views and adapter notifications must be changed on the main thread, so the
                // result is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                try {
                // A case-sensitive substring test: any ResponseCode containing "OK" counts as
                // success.
                if (upload_vale.contains("OK")) {
                    flag = true;
                    Log.d("uploadedokk", "uploadedokk");
                    Log.e("flagvalueok====>>", "" + flag);
                    holder.uploadFile.setText("Success");
                    count++;
                    holder.layout_delte.setVisibility(View.GONE);
                    holder.uploadFile.setTextColor(ContextCompat.getColor(context,R.color.green_header));
                    holder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.green_header), PorterDuff.Mode.SRC_IN);
                    // If the row was removed while the upload ran, this is -1 and the list lookup
                    // below throws. The surrounding catch prints the exception, leaving the
                    // remaining UI steps undone.
                    int pos = holder.getAdapterPosition();
                    holder.tv_imgUploded.setTypeface(typeface6);
                    holder.right_check.setVisibility(View.VISIBLE);
                    androidVersions.get(pos).setSuccess("Success");
                    // Rebinding makes onBindViewHolder apply the Success styling from the bean as
                    // well.
                    notifyItemChanged(pos);
                    utilObj.hideProgressDialog();

                } else {
                    flag = false;
                    Log.e("flagvaluenotok====>>", "" + flag);
                    Log.d("uploaded11", "uploaded11");
                    Log.e("agartruenhifali ", "" + flag);

                    // The row is rebound and its label set back to "Upload", so a later click can
                    // retry.
                    notifyItemChanged(holder.getAdapterPosition());
                    holder.uploadFile.setText("Upload");
                    Toast.makeText(context, "Please Try Again Later",
                            Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();

                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                });

            } else {
                Log.e("Respons_faild", "" + serverResponseCode);
                Log.d("uploadedallout", "uploadedallout");
            }
        } catch (Exception e) {
            // Any failure, from opening the connection to parsing the reply, makes the method
            // return 0.
            serverResponseCode = 0;
            e.printStackTrace();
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
     * Same steps and result as doUploadpdf, sent to the general assessment-files endpoint; it is
     * also public, so callers outside the adapter can use it.
     */
    public int doUpload(int Assessmentcount, String imgName,
                        String selectedPath, final ViewHolder holder) {
        try {
            fileInputStream = new FileInputStream(selectedPath);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        String urlServer = Singlton.getInstance().BaseUrl
                + "restserviceimpl.svc/jOnlineAssessmentFiles";
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;

        String Image = assignmentId + "/"
                + Singlton.getInstance().StudentID + "/"
                + Singlton.getInstance().AcaStart + "/" + Assessmentcount;

        int serverResponseCode = 0;
        try {
            String s = utilObj.encrypt(imgName);
            connectURLUpload = new URL(urlServer + "/" + Image + "/" + s);
            Log.d("hascode", urlServer + "/" + Image + "/" + s);
            conn = (HttpURLConnection) connectURLUpload
                    .openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + "*****");
            dos = new DataOutputStream(
                    conn.getOutputStream());
            Log.d("filename", "" + Image);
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
                bytesRead = fileInputStream
                        .read(buffer, 0, bufferSize);
            }
            fileInputStream.close();
            dos.flush();
            dos.close();
            serverResponseCode = conn.getResponseCode();
            if (serverResponseCode == 200) {
                Log.d("uploaded", "uploaded");

                is = conn.getInputStream();
                int ch;
                StringBuffer sb = new StringBuffer();
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);

                }
                Log.e("Responns_ok ", sb.toString());
                String responseString = sb.toString();
                JSONObject jsonRootObject = new JSONObject(responseString);
                final String upload_vale = jsonRootObject.getString("ResponseCode");
                Log.e("savalue====>>", upload_vale);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                try {
                if (upload_vale.contains("OK")) {
                    flag = true;

                    holder.uploadFile.setText("Success");
                    count++;
                    holder.layout_delte.setVisibility(View.GONE);
                    holder.uploadFile.setTextColor(ContextCompat.getColor(context,R.color.green_header));
                    holder.upload_img.setColorFilter(ContextCompat.getColor(context, R.color.green_header), PorterDuff.Mode.SRC_IN);
                    int pos = holder.getAdapterPosition();
                    holder.tv_imgUploded.setTypeface(typeface6);
                    holder.right_check.setVisibility(View.VISIBLE);
                    androidVersions.get(pos).setSuccess("Success");
                    notifyItemChanged(pos);
                    utilObj.hideProgressDialog();


                } else {
                    flag = false;
                    Log.e("flagvaluenotok====>>", "" + flag);
                    Log.d("uploaded11", "uploaded11");
                    Log.e("agartruenhifali ", "" + flag);

                    notifyItemChanged(holder.getAdapterPosition());
                    holder.uploadFile.setText("Upload");
                    Toast.makeText(context, "Please Try Again Later",
                            Toast.LENGTH_SHORT).show();
                    utilObj.hideProgressDialog();

                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                });

            } else {
                Log.e("Respons_faild", "" + serverResponseCode);
                Log.d("uploadedallout", "uploadedallout");
            }
        } catch (Exception e) {
            serverResponseCode = 0;
            e.printStackTrace();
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
     * Shows the bitmap in a full-screen popup. The context passed to the adapter must be an
     * Activity, or the cast below throws ClassCastException.
     */
    public void showuserImage(Bitmap bitmap) {
        LayoutInflater popupinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewpop = popupinflater.inflate(R.layout.popup_zoom_image, null);
        ImageView img_showPopup = (ImageView) viewpop.findViewById(R.id.user_img);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final PopupWindow popupWindow = new PopupWindow(viewpop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Outside touches and focus together let a touch outside the popup or the back key dismiss
        // it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.setWindowLayoutMode(200, 200);

        popupWindow.setContentView(viewpop);
        popupWindow.showAtLocation(viewpop, Gravity.DISPLAY_CLIP_HORIZONTAL, 1, 1);

        img_showPopup.setImageBitmap(bitmap);
    }
}
