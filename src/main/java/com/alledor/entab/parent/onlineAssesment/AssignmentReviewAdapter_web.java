/*
 * Shows assessment entries in a RecyclerView, one card per Student_Total_Strength_Modal, with
 * title, subject, start and end dates, and an optional teacher remark and mark. Each card's upload
 * and view buttons open Edit_Details_web with extras chosen from the entry's submit URL and upload
 * flag. A third button downloads the assessment file from the base URL held in Singlton. A private
 * helper builds a remark-saving request URL and runs it on AsyncTaskFinalEditShow, which shows a
 * spinner, fetches the response on a background thread and toasts its "Response" field.
 */
package com.alledor.entab.parent.onlineAssesment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

class AssignmentReviewAdapter_web extends RecyclerView.Adapter<AssignmentReviewAdapter_web.MyViewHolder> {
    private Context mContext;
    /**
     * Backing data for the adapter; both binding and the click handlers index into this list, the
     * handlers through the holder's current adapter position.
     */
    private ArrayList<Student_Total_Strength_Modal> list;
    private UtilInterface utilHelper;
    private String class_section_ID, bitTag;

    AssignmentReviewAdapter_web(Context mContext, ArrayList<Student_Total_Strength_Modal> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public AssignmentReviewAdapter_web.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_assissment_revi, parent, false);

        return new AssignmentReviewAdapter_web.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AssignmentReviewAdapter_web.MyViewHolder mHolder, final int p) {
        final int position = p;
        mHolder.txt_tittle.setText(list.get(position).getAssessmentTitle());
        mHolder.txt_subject.setText(list.get(position).getSubjectName());
        // ActualDate needs each date string to contain "(", then milliseconds, then "+", so a date
        // without that shape throws here while the row is bound.
        mHolder.txt_enddate.setText(ActualDate(list.get(position).getEndDate()));
        mHolder.txt_startDate.setText(ActualDate(list.get(position).getStartDate()));

        // These four checks decide between the upload button and the view button. An empty submit
        // URL with flag "1" shows only upload, an empty URL with flag "0" hides both, and a
        // non-blank URL shows only view whatever the flag. A URL of only spaces, or a flag other
        // than "0" or "1", matches none of them, so both views keep the visibility the holder
        // already had.
        if (list.get(position).getsUbmitUrl().equalsIgnoreCase("")
                && list.get(position).getIsuploadshow().equalsIgnoreCase("1")) {
            mHolder.btn_updtd.setVisibility(View.VISIBLE);
            mHolder.txt_teacherReview.setVisibility(View.GONE);
        }
        if (list.get(position).getsUbmitUrl().equalsIgnoreCase("")
                && list.get(position).getIsuploadshow().equalsIgnoreCase("0")) {
            mHolder.txt_teacherReview.setVisibility(View.GONE);
            mHolder.btn_updtd.setVisibility(View.GONE);
        }
        if (list.get(position).getsUbmitUrl() != null
                && !list.get(position).getsUbmitUrl().trim().isEmpty()
                && list.get(position).getIsuploadshow().equalsIgnoreCase("0")) {
            mHolder.txt_teacherReview.setVisibility(View.VISIBLE);
            mHolder.btn_updtd.setVisibility(View.GONE);
        }
        if (list.get(position).getsUbmitUrl() != null
                && !list.get(position).getsUbmitUrl().trim().isEmpty()
                && list.get(position).getIsuploadshow().equalsIgnoreCase("1")) {
            mHolder.txt_teacherReview.setVisibility(View.VISIBLE);
            mHolder.btn_updtd.setVisibility(View.GONE);
        }

        // Remark and mark sections are set both ways on every bind, so a reused holder does not
        // keep the previous item's text.
        if (list.get(position).getTeacherRemark().equalsIgnoreCase("")) {
            mHolder.teacher_remark_lay.setVisibility(View.GONE);
        } else {
            mHolder.teacher_remark_lay.setVisibility(View.VISIBLE);
            mHolder.teacherRemark_tv.setText(list.get(position).getTeacherRemark());
        }
        if (list.get(position).getMark().equalsIgnoreCase("")) {
            mHolder.mark_layout.setVisibility(View.GONE);
        } else {
            mHolder.mark_layout.setVisibility(View.VISIBLE);
            mHolder.txt_mark.setText(list.get(position).getMark());
        }

        // The row is read through getAdapterPosition at click time, not the bound position, so the
        // click still reaches the right item after rows above it are inserted or removed.
        mHolder.btn_updtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Edit_Details_web.class);
                intent.putExtra("assignmentId", list.get(mHolder.getAdapterPosition()).getAssessmentID());
                intent.putExtra("uploadStatus", list.get(mHolder.getAdapterPosition()).getIsuploadshow());
                mContext.startActivity(intent);
            }
        });

        // Passes the existing submission (the "Images" URL and image source) together with the
        // upload flag, id and PDF flag, so Edit_Details_web can show what was already sent.
        mHolder.txt_teacherReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Edit_Details_web.class);
                intent.putExtra("ImgSrc", list.get(mHolder.getAdapterPosition()).getImageSrc());
                Log.e("ImgSrc",""+list.get(mHolder.getAdapterPosition()).getImageSrc());
                intent.putExtra("Images", list.get(mHolder.getAdapterPosition()).getsUbmitUrl());
                Log.e("Images",""+list.get(mHolder.getAdapterPosition()).getsUbmitUrl());
                intent.putExtra("uploadStatus", list.get(mHolder.getAdapterPosition()).getIsuploadshow());
                intent.putExtra("assignmentId", list.get(mHolder.getAdapterPosition()).getAssessmentID());
                intent.putExtra("pdfstatus", list.get(mHolder.getAdapterPosition()).getCheckPdf());
                mContext.startActivity(intent);
            }
        });

        // Nothing happens unless Utility.checkPermission passes; the URL is BaseUrl joined
        // directly to the item's path with no separator added.
        mHolder.btn_orgnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(mContext)) {
                    Log.i("path", list.get(mHolder.getAdapterPosition()).getEAssessmentPath());
                    DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance()
                            .getServiceObject("downloadFile");
                    if (downloadFile != null) {

                        downloadFile.setParameters(Singlton.getInstance().BaseUrl
                                        + list.get(mHolder.getAdapterPosition()).getEAssessmentPath(),
                                mContext);
                    }
                    downloadFile.execute();
                }
            }
        });
    }

    /**
     * Builds the remark-save request for row flg. The new-admission value, girls count, school id
     * and academic start are joined with "|" and encrypted, the remark is appended after another
     * "|", and that whole string becomes the last path segment after the same values in plain
     * form. Without a login token the session-expired alert is shown instead.
     */
    private void loadData( int flg,String remark) {
        String url = "";
        if (Singlton.getInstance().logintoken != null) {
            String enValues = utilHelper.encrypt(list.get(flg).getNew_Adm() + "|"
                    + list.get(flg).getGirls_count() + "|"
                    + Singlton.getInstance().SchoolId + "|"
                    + Singlton.getInstance().AcaStart);
            String hrsP=enValues+ "|"+remark;
            url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jSaveAssignmentRemark/" +
                    list.get(flg).getNew_Adm() + "/" +
                    list.get(flg).getGirls_count() + "/" +
                    Singlton.getInstance().SchoolId + "/"
                    + Singlton.getInstance().AcaStart + "/"
                    + remark + "/"
                    + hrsP;

            Log.d("here url profile", url);
            // A return of 1 means a connection is available; any other value shows the internet
            // alert and sends no request.
            if (utilHelper.checkingNetworkConncetion(mContext) == 1) {
                new AssignmentReviewAdapter_web.AsyncTaskFinalEditShow(url).execute();
            } else {
                utilHelper.intenetAlert(mContext);
            }
        } else {
            ApplicationUtils.alertSessionExpire(mContext);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one card; the adapter's bind and click code reads and writes these fields
     * directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_tittle, txt_subject, txt_enddate, txt_startDate, tv1, tv2, tv3, tv4, tv5, txt_mark;
        private Button btn_updtd, btn_orgnl, txt_teacherReview;
        private Typeface font_txt;
        private EditText et_rmrk;
        private LinearLayout teacher_remark_lay,mark_layout;
        private TextView teacherRemark_tv;

        public MyViewHolder(View view) {
            super(view);

            txt_tittle = (TextView) view.findViewById(R.id.tv_title);
            txt_subject = (TextView) view.findViewById(R.id.tv_sub);
            txt_startDate = (TextView) view.findViewById(R.id.tvStartDate);
            txt_enddate = (TextView) view.findViewById(R.id.tv_endDate);
            txt_mark = (TextView) view.findViewById(R.id.tv_mark);
            et_rmrk = (EditText) view.findViewById(R.id.et_rmrk);

            btn_updtd = (Button) view.findViewById(R.id.btn_upload);
            btn_orgnl = (Button) view.findViewById(R.id.btn_orgnl);
            txt_teacherReview = (Button) view.findViewById(R.id.btn_view);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            teacher_remark_lay = view.findViewById(R.id.teacher_remark_lay);
            teacherRemark_tv = view.findViewById(R.id.teacher_remark_tv);
            mark_layout = view.findViewById(R.id.marks_layout);
        }
    }

    // Extracts the epoch milliseconds between "(" and "+" and formats them
    private String ActualDate(String dt) {
        // For "x(86400000+0530)" the text between "(" and "+" is 86400000, one day after the
        // epoch, and it is formatted in the device's default time zone; the part after "+" is
        // discarded. Input without "(" or with a non-numeric middle part throws.
        String At = dt.split("\\(")[1].split("\\+")[0];

        Date date = new Date(Long.parseLong(At));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Sends one GET-style request to the URL given at construction and reports the server's
     * "Response" text as a toast.
     */
    private class AsyncTaskFinalEditShow extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so a null connection or an empty reply makes onPostExecute skip parsing.
         */
        String result = "";
        Connection con;
        String url;
        ProgressDialog dialog;

        AsyncTaskFinalEditShow(String urls) {
            this.url = urls;
            // The connection is looked up once, when the task is created, and is used on the
            // background thread in doInBackground.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Wraps the adapter's context in the device-default theme so the progress dialog is
            // styled the same whatever the caller's theme is.
            Context context = new ContextThemeWrapper(
                    mContext, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(context);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Parse failures are caught and printed, so the dialog below is dismissed on every
            // path through this method.
            if (this.result.length() != 0) {
                try {
                    JSONObject jObj = new JSONObject(this.result);
                    String stus = jObj.optString("Response");
                    Toast.makeText(mContext, stus, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            dialog.dismiss();
            super.onPostExecute(result);
        }

    }
}
