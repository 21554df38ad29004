/*
 * Shows a list of exams, each row with the exam name and an underlined "Download Report" link,
 * taken from five parallel string lists read by row position. Tapping the link either shows the
 * row's message in a toast, when its downloadable flag is "N", or starts a PDF download built from
 * the shared base URL and the row's file name. In that same case, if a login token is present, it
 * encrypts the student, exam, academic-start and UID values and sends them to a "viewed" endpoint
 * through AsyncTaskHelperCheck. That task shows a spinner while a Connection fetches the URL off
 * the UI thread.
 */
package com.alledor.entab.adaptors;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

public class ExamAdapter extends BaseAdapter {
    private Context mContext;
    private UtilInterface utilObj;
    /**
     * These lists are parallel: each index is one row, and getCount uses listFileName's size. So
     * every other list needs at least that many entries, or get(i) throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> listExamID;
    ArrayList<String> listExamName;
    ArrayList<String> listFileName;
    ArrayList<String> isdownloadable;
    ArrayList<String> message;

    public ExamAdapter(Context context, ArrayList<String> listexamId, ArrayList<String> listExamName, ArrayList<String> listFileName, ArrayList<String> listdownloadable, ArrayList<String> listDownloadMessage) {
        mContext = context;
        this.listExamID = listexamId;
        this.listExamName = listExamName;
        this.listFileName = listFileName;
        isdownloadable = listdownloadable;
        message = listDownloadMessage;
    }


    @Override
    public int getCount() {
        // The row count comes from the file-name list only.
        return listFileName.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the row's data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Holder pattern: views and typefaces are looked up once when a row is inflated and cached
        // in the view's tag. A recycled view reuses them without calling findViewById again.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.inflate_exam, null);
            // utilObj is a shared field assigned only when a row is inflated. The click handler
            // below calls it, so it depends on an inflation having happened earlier.
            utilObj = (UtilInterface) InstanceFactory
                    .getInstance()
                    .getServiceObject("util");

            viewHolder.btPDFPath = (TextView) view.findViewById(R.id.btPDFPath);
            viewHolder.btExamName = (TextView) view.findViewById(R.id.btExamName);
            viewHolder.btndownload = (TextView) view.findViewById(R.id.ttficon);
            // Both typefaces are loaded from assets each time a row is inflated. Recycled rows
            // reuse the cached ones.
            viewHolder.fnt_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            viewHolder.ttf = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The <u> markup, passed through Html.fromHtml, makes the text show underlined like a
        // link.
        String filestr = "<u>" + "\t" + "Download Report" + "</u>";
        viewHolder.btPDFPath.setText(Html.fromHtml(filestr));
        viewHolder.btndownload.setTypeface(viewHolder.ttf);
        viewHolder.btExamName.setText(listExamName.get(i));
        // A new listener is set on every bind, so a recycled view's link always refers to the
        // final position i of its current binding.
        viewHolder.btPDFPath.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The check ignores case, so "N" and "n" both block the download. Any other value,
                // including an empty one, goes on to the download branch.
                if (isdownloadable.get(i).equalsIgnoreCase("N")) {
                    Toast.makeText(mContext, message.get(i), Toast.LENGTH_SHORT).show();
                } else {
                    // The URL is the base URL, then "ExamPDF/", then the row's file name; a file
                    // named r1.pdf gives a URL ending in ExamPDF/r1.pdf.
                    String file_url = Singlton.getInstance().BaseUrl + "ExamPDF/" + listFileName.get(i);
                    // The download starts only when both the card-state check and the permission
                    // check pass. If either fails, nothing is downloaded, but the viewed report
                    // below is still sent.
                    if (ApplicationUtils.checkCardState(mContext, true)) {
                        Log.d("Path download file..", file_url);
                        if (Utility.checkPermission(mContext)) {
                            DownloadFile downloadFileGlobal = (DownloadFile) InstanceFactory
                                    .getInstance().getServiceObject("downloadFile");
                            // The factory's result is null-checked, so a missing download service
                            // means no download and no error.
                            if (downloadFileGlobal != null) {
                                downloadFileGlobal.setParameters(file_url, mContext);
                                downloadFileGlobal.execute();
                            }
                        }
                    }

                    // report to the server that this exam was viewed
                    if (Singlton.getInstance().logintoken != null) {


                        // Four values joined with "|" make up the plain text for the token. The
                        // same four values also go into the URL path, followed by the encrypted
                        // token as the last segment.
                        String str = Singlton.getInstance().StudentID + "|" + listExamID.get(i)
                                + "|" + Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().UID;

                        String token = utilObj.encrypt(str);

                        String url1 = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetexamnameViewed/" + Singlton.getInstance().StudentID + "/" + listExamID.get(i)
                                + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().UID + "/" + token;



                        Log.e("URL", "==================================================>>: " + url1);
                        // A result of 1 means a network is available; any other value shows the
                        // internet alert and sends no request.
                        if (utilObj.checkingNetworkConncetion(mContext) == 1) {
                            AsyncTaskHelperCheck batchJobRequest = new AsyncTaskHelperCheck(url1);
                            batchJobRequest.execute();
                        } else {
                            utilObj.intenetAlert(mContext);
                        }

                    }
                }
            }
        });


        viewHolder.btExamName.setTypeface(viewHolder.fnt_txt);
        viewHolder.btPDFPath.setTypeface(viewHolder.fnt_txt);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView btExamName, btPDFPath, btndownload;
        private Typeface fnt_txt;
        private Typeface ttf;
    }


    /**
     * Shows a cancelable spinner, fetches url in the background through the Connection, keeps the
     * response in result, and dismisses the spinner on the UI thread.
     */
    public class AsyncTaskHelperCheck extends AsyncTask<Void, Void, Void> {
        String result = "";
        Connection con;
        ProgressDialog dialog;
        String url;
        String postdata;

        public AsyncTaskHelperCheck(String url) {
            this.url = url;
            // When the factory returns null, con is null and doInBackground skips the fetch, so
            // the task only shows and dismisses the dialog.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Wrapping the context in the device-default theme gives the dialog that theme
            // whatever theme mContext carries.
            ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(ctw);
            // Cancelling the dialog only hides it; the AsyncTask keeps running until the fetch
            // ends.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs on a worker thread, so a blocking network call here does not freeze the UI.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // onPostExecute runs on the UI thread after doInBackground returns, so the dialog
            // shown in onPreExecute is dismissed here.
            dialog.dismiss();


            super.onPostExecute(result1);
        }
    }


}
