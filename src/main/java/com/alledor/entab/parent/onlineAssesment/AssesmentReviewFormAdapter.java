/*
 * Lists assignment submissions for review, one row per item of a reused strength model, and lets
 * the reviewer open the work or save a remark. Each bind shows the row as Unread or Reviewed and
 * wires up three buttons. Two of them start AssignmentReviewMultipleImage with a different bitTag.
 * The save button goes through loadData, which builds an encrypted key and a REST URL from
 * Singlton settings and the row's ids. It then runs AsyncTaskFinalEditShow, which calls the
 * service off the main thread and shows the server's Response text as a toast.
 */
package com.alledor.entab.parent.onlineAssesment;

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
import com.alledor.entab.new_dashboard.assignment.AssignmentReviewMultipleImage;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONObject;

public class AssesmentReviewFormAdapter extends RecyclerView.Adapter<AssesmentReviewFormAdapter.MyViewHolder> {
   private Context mContext;
    private ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Shared by the whole adapter. Each click writes it right before putting it into the intent,
     * so the value sent always belongs to that click.
     */
    private String bitTag;
    private String class_section_ID;
    private UtilInterface utilObj;

    /**
     * class_section_ID is passed unchanged to the review screen. utilObj supplies encryption, the
     * network check and the offline alert.
     */
    AssesmentReviewFormAdapter(Context mContext, ArrayList<Student_Total_Strength_Modal> list, String class_section_ID , UtilInterface utilObj) {
        this.mContext = mContext;
        this.list = list;
        this.class_section_ID = class_section_ID;
        this.utilObj = utilObj;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView adm_no, date;
        private TextView tv1, tv2, tv3, tv4, tv5 , tvtitle;
        private TextView rvw_stts , stnt_nm;
        private Typeface font_txt;
        private Button btn_updtd, btn_orgnl,btn_rmrk_save;
        private EditText et_rmrk;

        public MyViewHolder(View itemView) {
            super(itemView);
            adm_no = itemView.findViewById(R.id.adm_no);
            date = itemView.findViewById(R.id.date);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            rvw_stts = itemView.findViewById(R.id.rvw_stts);
            stnt_nm = itemView.findViewById(R.id.stnt_nm);
            et_rmrk = itemView.findViewById(R.id.et_rmrk);
            btn_updtd = itemView.findViewById(R.id.btn_updtd);
            btn_orgnl = itemView.findViewById(R.id.btn_orgnl);
            btn_rmrk_save = itemView.findViewById(R.id.btn_rmrk_save);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            // Loaded from assets once per holder, then applied to tv1 through tv5 on each bind.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.adm_no.setText(list.get(position).getClass_name());
        holder.date.setText(list.get(position).getSection_name());
        holder.tvtitle.setText(list.get(position).getBoys_count());
        holder.stnt_nm.setText(list.get(position).getTc_count());

        // Clears the remark first, so text from an earlier bind never stays in the field.
        holder.et_rmrk.setText("");
        // A Dropout_count of "0" marks the submission as not yet reviewed, and saving is blocked
        // until it is reviewed. Any other value enables saving and shows the stored remark.
        if (list.get(position).getDropout_count().equalsIgnoreCase("0")){
            holder.rvw_stts.setText("Unread");
            holder.et_rmrk.setHint("Review the Assignment before saving Remark");
            holder.btn_rmrk_save.setEnabled(false);
        } else {
            holder.btn_rmrk_save.setEnabled(true);
            // A stored remark of the literal text "null" is treated as no remark, so only the hint
            // is shown.
            if (list.get(position).getTtl_stdnt().equalsIgnoreCase("null")){
                holder.et_rmrk.setHint("Remark");
            } else {
                holder.et_rmrk.setText(list.get(position).getTtl_stdnt());
            }

            holder.rvw_stts.setText("Reviewed");
        }

        holder.btn_updtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" opens the updated copy and "1" opens the original. Otherwise both buttons
                // send the same extras, read at the holder's current adapter position.
                bitTag = "2";
                Intent intent = new Intent(mContext, AssignmentReviewMultipleImage.class);
                intent.putExtra("bitTag", bitTag);
                intent.putExtra("class_section_ID", class_section_ID);
                intent.putExtra("RND", list.get(holder.getAdapterPosition()).getDropout_count());
                intent.putExtra("student_ID", list.get(holder.getAdapterPosition()).getNew_Adm());
                intent.putExtra("assignmentId", list.get(holder.getAdapterPosition()).getGirls_count());
                mContext.startActivity(intent);
            }
        });

        holder.btn_orgnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitTag = "1";
                Intent intent = new Intent(mContext, AssignmentReviewMultipleImage.class);
                intent.putExtra("bitTag", bitTag);
                intent.putExtra("class_section_ID", class_section_ID);
                intent.putExtra("student_ID", list.get(holder.getAdapterPosition()).getNew_Adm());
                intent.putExtra("RND", list.get(holder.getAdapterPosition()).getDropout_count());
                intent.putExtra("assignmentId", list.get(holder.getAdapterPosition()).getGirls_count());
                mContext.startActivity(intent);
            }
        });

        holder.btn_rmrk_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is trimmed before sending, so leading and trailing spaces are
                // dropped.
                String userInput = holder.et_rmrk.getText().toString().trim();
                loadData(position,userInput);

            }

        });

        holder.tv1.setTypeface(holder.font_txt);
        holder.tv2.setTypeface(holder.font_txt);
        holder.tv3.setTypeface(holder.font_txt);
        holder.tv4.setTypeface(holder.font_txt);
        holder.tv5.setTypeface(holder.font_txt);


    }

    private void loadData(int pos, String editResult) {

        String AUTH_API = "";

        // Without a login token, nothing is sent and the session-expired alert is shown.
        if (Singlton.getInstance().logintoken != null) {

            // The key is joined with "|". For student "S1" and assignment "A7" it starts "S1|A7|",
            // followed by the school id and AcaStart, and is then encrypted by utilObj.
            String rk = list.get(pos).getNew_Adm()+"|"+(list.get(pos).getGirls_count())+"|"+Singlton.getInstance().SchoolId+"|"+Singlton.getInstance().AcaStart;
          String  remarkKey = utilObj.encrypt(rk);
            // Puts the encrypted key, "|", and the percent-encoded remark together. A remark of
            // "good work" becomes "good%20work".
            String f =remarkKey+"|"+Uri.encode(editResult);

            // Path segments in order: student, assignment, school, AcaStart, remark, then
            // key|remark. The remark goes in percent-encoded.
            AUTH_API= Singlton.getInstance().BaseUrl +"restserviceimpl.svc"+ "/" + "jSaveAssignmentRemark" + "/" + list.get(pos).getNew_Adm() + "/" + list.get(pos).getGirls_count() + "/" + Singlton.getInstance().SchoolId+"/"+Singlton.getInstance().AcaStart+"/" + Uri.encode(editResult) + "/" + f;

            Log.d("here url profile", AUTH_API);

            // The request starts only when the check returns 1. Any other value shows the
            // no-internet alert instead.
            if (utilObj.checkingNetworkConncetion(mContext) == 1) {
                new AsyncTaskFinalEditShow(AUTH_API).execute();

            } else {
                utilObj.intenetAlert(mContext);
            }
        } else {
            ApplicationUtils.alertSessionExpire(mContext);
        }

    }

    /**
     * Sends one GET-style request to the given URL and reports the server's reply. It must be
     * created and executed once per save.
     */
    private class AsyncTaskFinalEditShow extends AsyncTask<Void, Void, Void> {

        String url;
        String result = "";
        ProgressDialog dialog;
        Connection con;

        AsyncTaskFinalEditShow(String url) {
            this.url = url;
            // The connection object comes from the shared factory under the "request" key.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cancelable spinner dialog is shown for the length of the request and closed in
            // onPostExecute.
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (this.con != null) {
                // If no connection object was obtained, result stays "" and onPostExecute shows no
                // toast.
                this.result = this.con.connectionResult(this.url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // An empty reply is skipped. A reply that is not valid JSON is only logged. Otherwise
            // the Response field is toasted, or an empty toast appears if that field is missing.
            if (!(this.result.length() == 0)) {

                try {
                    JSONObject jsonObj_query = new JSONObject(result);
                    String message = jsonObj_query.optString("Response");
                   Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The dialog is dismissed on every path, including empty or unparseable replies.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }

    }


    @Override
    public AssesmentReviewFormAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same assignment-review layout, whatever viewType is.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_assgnmnt_rvw, parent, false);
        return new AssesmentReviewFormAdapter.MyViewHolder(itemView);
    }
}
