/*
 * Shows a list of student assignment rows in a RecyclerView, each with a read state, a remark box
 * and buttons. onBindViewHolder fills a row from its Student_Total_Strength_Modal entry, enables
 * saving only for rows that are not unread, and sets three click listeners. Two buttons open
 * AssignmentReviewMultipleImage with the row's ids and a bitTag of "1" or "2". The save button
 * passes the trimmed remark to loadData, which builds a service URL from plain and encrypted
 * parts. AsyncTaskFinalEditShow then calls that URL off the main thread and shows the reply in a
 * toast.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps the caller's list by reference, so changes to it appear only after the caller notifies the
 * adapter.
 */
class AssignmentReviewAdapter extends RecyclerView.Adapter<AssignmentReviewAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Set by an image button just before its Intent is built. All rows share this one field, so it
     * holds the value from the last tap.
     */
    private String bitTag;
    private String class_section_ID;
    /**
     * Supplies the encryption, the network check and the no-network alert used in loadData.
     */
    private UtilInterface utilHelper;

    AssignmentReviewAdapter(Context applicationContext,
                            ArrayList<Student_Total_Strength_Modal> assgn_summary,
                            String class_section_ID, UtilInterface utilHelper) {
        this.mContext = applicationContext;
        this.list = assgn_summary;
        this.class_section_ID = class_section_ID;
        this.utilHelper = utilHelper;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder mHolder, int position) {
        mHolder.adm_no.setText(list.get(position).getClass_name());
        mHolder.date.setText(list.get(position).getSection_name());
        mHolder.tvtitle.setText(list.get(position).getBoys_count());
        mHolder.stnt_nm.setText(list.get(position).getTc_count());
        // Rows are recycled, so the remark box is cleared first. Without this, a remark from a
        // previous row could stay in it.
        mHolder.et_rmrk.setText("");

        // A value of "0" (in any case) marks the row Unread and disables saving. Any other value,
        // including an empty string, marks it Reviewed and enables saving.
        if (list.get(position).getDropout_count().equalsIgnoreCase("0")) {
            mHolder.rvw_stts.setText("Unread");
            mHolder.et_rmrk.setHint("Review the Assignment before saving Remark");
            mHolder.btn_rmrk_save.setEnabled(false);
        } else {
            mHolder.btn_rmrk_save.setEnabled(true);
            // The literal text "null" means there is no stored remark, so only a hint is shown.
            // Any other value is put in the box as editable text.
            if (list.get(position).getTtl_stdnt().equalsIgnoreCase("null")) {
                mHolder.et_rmrk.setHint("Remark");
            } else {
                mHolder.et_rmrk.setText(list.get(position).getTtl_stdnt());
            }
            mHolder.rvw_stts.setText("Reviewed");
        }
        // Listeners are replaced on every bind. getAdapterPosition is read at click time, so the
        // extras come from the row's current place in the list.
        mHolder.btn_updtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitTag = "2";

                Intent push = new Intent(mContext, AssignmentReviewMultipleImage.class);
                push.putExtra("bitTag", bitTag);
                push.putExtra("class_section_ID", class_section_ID);
                // RND carries the same value that decides Unread or Reviewed in onBindViewHolder.
                push.putExtra("RND", list.get(mHolder.getAdapterPosition()).getDropout_count());
                push.putExtra("student_ID", list.get(mHolder.getAdapterPosition()).getNew_Adm());
                push.putExtra("assignmentId", list.get(mHolder.getAdapterPosition()).getGirls_count());

                mContext.startActivity(push);
            }
        });
        mHolder.btn_orgnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen with the same extras as the other button; only bitTag
                // differs, "1" here and "2" there.
                bitTag = "1";
                Intent push = new Intent(mContext, AssignmentReviewMultipleImage.class);
                push.putExtra("bitTag", bitTag);
                push.putExtra("class_section_ID", class_section_ID);
                push.putExtra("student_ID", list.get(mHolder.getAdapterPosition()).getNew_Adm());
                push.putExtra("RND", list.get(mHolder.getAdapterPosition()).getDropout_count());
                push.putExtra("assignmentId", list.get(mHolder.getAdapterPosition()).getGirls_count());

                mContext.startActivity(push);
            }
        });
        mHolder.btn_rmrk_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Spaces at either end are removed before the remark is sent, so a remark of only
                // spaces becomes empty.
                String remark = mHolder.et_rmrk.getText().toString().trim();
                loadData(position, remark);
            }
        });

        // The typeface is loaded once per holder in its constructor and is only applied here.
        mHolder.tv1.setTypeface(mHolder.font_txt);
        mHolder.tv2.setTypeface(mHolder.font_txt);
        mHolder.tv3.setTypeface(mHolder.font_txt);
        mHolder.tv4.setTypeface(mHolder.font_txt);
        mHolder.tv5.setTypeface(mHolder.font_txt);
    }

    /**
     * Sends the remark for the row at position. Without a login token, the session-expired alert
     * is shown and nothing is sent. If the network check returns anything other than 1, only the
     * internet alert appears.
     */
    private void loadData(int position, String remark) {
        String url;
        String encryptedData;
        if (Singlton.getInstance().logintoken != null) {
            // Only student, assignment, school and AcaStart are encrypted, joined by "|". The
            // remark is appended after the encrypted text as "|" plus the URL-encoded remark. For student 101,
            // assignment 7 and school 3, the plain input is "101|7|3|" followed by AcaStart.
            encryptedData = utilHelper.encrypt(list.get(position).getNew_Adm()
                    + "|" + list.get(position).getGirls_count() + "|"
                    + Singlton.getInstance().SchoolId + "|" + Singlton.getInstance().AcaStart)
                    + "|" + Uri.encode(remark);

            // The path segments are, in order: student, assignment, school, AcaStart, encoded
            // remark, then the encrypted block. For student 101, assignment 7, school 3 and remark
            // "good work", the URL reads .../jSaveAssignmentRemark/101/7/3/, then AcaStart, then
            // /good%20work/, then encryptedData.
            url = Singlton.getInstance().BaseUrl
                    + "restserviceimpl.svc/jSaveAssignmentRemark" + "/"
                    + list.get(position).getNew_Adm() + "/"
                    + list.get(position).getGirls_count() + "/"
                    + Singlton.getInstance().SchoolId + "/"
                    + Singlton.getInstance().AcaStart + "/" + Uri.encode(remark) + "/" + encryptedData;

            Log.d("here url profile", url);
            if (utilHelper.checkingNetworkConncetion(mContext) == 1) {
                new AsyncTaskFinalEditShow(url).execute();
            } else {
                utilHelper.intenetAlert(mContext);
            }
        } else {
            ApplicationUtils
                    .alertSessionExpire(mContext);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself. parent is passed only so the
        // layout params of the row take effect.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_assgnmnt_rvw, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Non-static, so it can read the adapter's mContext for the font asset. Views are looked up
     * once here, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date, adm_no, tvtitle, rvw_stts, stnt_nm;
        private EditText et_rmrk;
        private Button btn_updtd, btn_orgnl, btn_rmrk_save;
        private TextView tv1, tv2, tv3, tv4, tv5;
        private Typeface font_txt;

        public MyViewHolder(View view) {
            super(view);
            adm_no = (TextView) view.findViewById(R.id.adm_no);
            date = (TextView) view.findViewById(R.id.date);
            tvtitle = (TextView) view.findViewById(R.id.tvtitle);
            rvw_stts = (TextView) view.findViewById(R.id.rvw_stts);
            stnt_nm = (TextView) view.findViewById(R.id.stnt_nm);
            et_rmrk = (EditText) view.findViewById(R.id.et_rmrk);
            btn_updtd = (Button) view.findViewById(R.id.btn_updtd);
            btn_orgnl = (Button) view.findViewById(R.id.btn_orgnl);
            btn_rmrk_save = (Button) view.findViewById(R.id.btn_rmrk_save);

            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);

            // Each holder creates its own Typeface from the asset. The asset is therefore read
            // once for each holder created, not once for each bind.
            font_txt = Typeface.createFromAsset(mContext.getAssets(),
                    "pt_semibold.ttf");
        }
    }

    /**
     * A new instance is created for every save, because an AsyncTask can be executed only once.
     */
    private class AsyncTaskFinalEditShow extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty so that onPostExecute can treat a length of 0 as a failure when no request
         * was made.
         */
        String result = "";
        String url;
        ProgressDialog dialog;
        Connection con;

        AsyncTaskFinalEditShow(String url) {
            this.url = url;
            // If no connection object comes back, doInBackground skips the request. The result
            // then stays empty and is reported as not saved.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The themed wrapper gives the dialog the device default look whatever mContext's
            // theme is. The user can cancel it, but nothing here stops the request, so the toast
            // still appears.
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext,
                    android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs on a background thread; result is read only in onPostExecute, after this
                // returns.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An empty result (no answer, or an error status) or a parse failure is reported in a
            // toast, and the dialog is still dismissed.
            if (this.result.length() != 0) {
                try {
                    JSONObject ajson=new JSONObject(this.result);
                    // optString returns an empty string when the reply has no Response key, so the
                    // toast may be blank. A reply that is not a JSON object goes to the catch.
                    String msg=ajson.optString("Response");
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Remark could not be saved", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Remark could not be saved", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, after the toast is shown.
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }
}
