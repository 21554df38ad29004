/*
 * Shows diary entries in RecyclerView rows with date, head name, remark and the parent's comment,
 * and lets the parent edit that comment in a full-screen popup. Sending from the popup updates the
 * row's model at once, then saves the comment through the jgetDiaryCommentSave REST endpoint on an
 * AsyncTask and reports the reply in a toast. Rows with an attached file path also show a button
 * that downloads the file through the DownloadFile service. The popup's text field and assignment
 * id live in adapter fields, so only the most recently opened popup is tracked.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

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

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {
    Context mContext;
    /**
     * The adapter keeps the caller's list reference, so comment edits made through setEdtd_cmmnt
     * land in that same list.
     */
    private ArrayList<Rfrsh_Strng_Mdl> entry1 = new ArrayList<>();
    /**
     * Set when the edit icon opens a popup and cleared by the next bind that reads it.
     */
    boolean edt_clkd = false;
    /**
     * Assignment id of the entry being edited, captured by showPopUp and used to build the save
     * URL.
     */
    String Assignmentid;
    /**
     * Trimmed text of the last sent comment.
     */
    public String edtd_msg;
    /**
     * Comment field of the currently open popup; replaced each time showPopUp runs.
     */
    EditText message;
    private UtilInterface utilObj;

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    public DiaryAdapter(Context context, ArrayList<Rfrsh_Strng_Mdl> arrayresponse) {
        mContext = context;
        entry1 = arrayresponse;
        // Utility service from InstanceFactory, used for encryption, the network check and the
        // offline alert.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_diary, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, final int pos) {
        mHolder.tvdate.setText(entry1.get(pos).get_date());
        mHolder.tvparti.setText(entry1.get(pos).getHeadName());
        mHolder.tvremark.setText(entry1.get(pos).get_remark());
        mHolder.tvcomment.setText(entry1.get(pos).getEdtd_cmmnt());
        // The icon font is read from assets on every bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        mHolder.tvedit.setTypeface(typeface);
        // The popup opens before edt_clkd is set, so the flag is already true when a send calls
        // notifyDataSetChanged and rows rebind.
        mHolder.tvedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopUp(pos);
                edt_clkd = true;
            }
        });
        // Only the first bind after an edit sees the flag; it sets the comment text from the model
        // again and clears it.
        if (edt_clkd == true) {
            mHolder.tvcomment.setText(entry1.get(pos).getEdtd_cmmnt());
            edt_clkd = false;
        }
        mHolder.tvparti.setTypeface(mHolder.font_txt);
        mHolder.tvdate.setTypeface(mHolder.font_txt);
        mHolder.tvremark.setTypeface(mHolder.font_txt);
        mHolder.tvcomment.setTypeface(mHolder.font_txt);
        mHolder.idd.setTypeface(mHolder.font_txt);
        mHolder.headname.setTypeface(mHolder.font_txt);
        mHolder.rmrks.setTypeface(mHolder.font_txt);
        mHolder.cmmnt.setTypeface(mHolder.font_txt);

        // The file button is shown only for a non-null path with non-whitespace text, and the else
        // branch hides it again on recycled rows; the click reads the path through
        // getAdapterPosition at tap time.
        if (entry1.get(mHolder.getAdapterPosition()).filepath != null && !entry1.get(mHolder.getAdapterPosition()).filepath.trim().isEmpty()){
            mHolder.show_file.setVisibility(View.VISIBLE);
            mHolder.show_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only if Utility.checkPermission reports access, and
                    // fetches BaseUrl followed by the model's file path.
                    if (Utility.checkPermission(mContext)) {
                        DownloadFile downloadTask = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        if (downloadTask != null)
                            downloadTask.setParameters(Singlton.getInstance().BaseUrl + entry1.get(mHolder.getAdapterPosition()).getFilepath(), mContext);
                        downloadTask.execute();
                    }
                }
            });
        }else {
            mHolder.show_file.setVisibility(View.GONE);
        }

    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0.
        return 0;
    }

    /**
     * Opens a full-screen comment editor for the entry at pos, prefilled with its current comment;
     * the close text dismisses it, and so does a send that passes validation.
     */
    private void showPopUp(final int pos) {
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = layoutInflater.inflate(R.layout.popup_diary_comment_layout, null);
        final PopupWindow ppWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        final Typeface font = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

        TextView dateTextView = (TextView) popupView.findViewById(R.id.btnFeePopup);

        TextView ttl = (TextView) popupView.findViewById(R.id.ttl);
        dateTextView.setTextColor(Color.WHITE);
        dateTextView.setTypeface(typeface);

        dateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        // A non-null background, here a 1 by 1 bitmap with no pixels set, is what lets PopupWindow
        // close on outside touches on Android versions that require one.
        ppWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        Button btnsend = (Button) popupView.findViewById(R.id.btshowHomeWOrk);
        message = (EditText) popupView.findViewById(R.id.message);
        message.setText(entry1.get(pos).getEdtd_cmmnt());
        message.setTypeface(font);
        Assignmentid = entry1.get(pos).get_assignmentid();
        btnsend.setTypeface(font);
        ttl.setTypeface(font);

        btnsend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text counts as empty if nothing remains after trimming and removing spaces, or
                // if it then reads "null" in any case; e.g. "  n u l l " becomes "null" and gets
                // the toast instead.
                if (!message.getText().toString().trim().replaceAll(" ", "").equalsIgnoreCase("") && !message.getText().toString().trim().replaceAll(" ", "").equalsIgnoreCase("null")) {
                    // A null login token skips the request and shows the session-expired alert.
                    if (Singlton.getInstance().logintoken != null) {
                        // regId is the encrypted form of assignment id, UID and the untrimmed
                        // message joined by "|", appended as the last URL segment after the same
                        // values in clear.
                        String regId = utilObj.encrypt(Assignmentid + "|" + Singlton.getInstance().UID + "|" + message.getText().toString());
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetDiaryCommentSave/" + Assignmentid + "/" + Singlton.getInstance().UID + "/" + Uri.encode(message.getText().toString()) + "/" + regId;
                        // The model takes the trimmed text and the list redraws before the request
                        // is sent, so the row shows the new comment even if the save fails or
                        // there is no network; e.g. "  Nice " is stored as "Nice" while the URL
                        // carries "%20%20Nice%20".
                        edtd_msg = message.getText().toString().trim();
                        // The field is reset to the previous comment before the model is changed.
                        message.setText(entry1.get(pos).getEdtd_cmmnt());
                        entry1.get(pos).setEdtd_cmmnt(edtd_msg);
                        notifyDataSetChanged();

                        // A return of 1 means a connection is available; any other value shows the
                        // internet alert and nothing is sent.
                        if (utilObj.checkingNetworkConncetion(mContext) == 1) {
                            new AsyncTaskHelper1(url).execute();
                        } else {
                            utilObj.intenetAlert(mContext);
                        }
                    } else {
                        ApplicationUtils.alertSessionExpire(mContext);
                    }
                    ppWindow.dismiss();
                } else {
                    Toast.makeText(mContext, "Please enter the Comment.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ppWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the save URL on a background thread and toasts the outcome on the main thread.
     */
    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        Connection con;
        String url = "", result = "";

        public AsyncTaskHelper1(String url) {
            this.url = url;
            // The connection service is looked up once per task; if it is missing no request is
            // made and result stays empty.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // An empty result gives no toast; any reply lacking "Saved Successfully" shows "Not
            // Sent.".
            if (result.length() != 0 && result != null) {
                if (result.contains("Saved Successfully")) {
                    try {
                        Toast.makeText(mContext, "Save Successfully.", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "Not Sent.", Toast.LENGTH_LONG).show();
                }
            }
            super.onPostExecute(v);
        }
    }


    /**
     * Each holder loads pt_semibold.ttf from assets once, and bind applies it to every label and
     * value view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvremark, tvdate, tvparti, tvcomment, tvedit;
        private TextView idd, cmmnt, rmrks, headname;
        private Typeface font_txt;
        RelativeLayout show_file;

        public ViewHolder(View itemView) {
            super(itemView);

            show_file = (RelativeLayout) itemView.findViewById(R.id.show_file);
            tvdate = (TextView) itemView.findViewById(R.id.date);
            tvparti = (TextView) itemView.findViewById(R.id.particular);
            tvremark = (TextView) itemView.findViewById(R.id.remarks);
            tvcomment = (TextView) itemView.findViewById(R.id.comment);
            tvedit = (TextView) itemView.findViewById(R.id.edit);
            idd = (TextView) itemView.findViewById(R.id.idd);
            cmmnt = (TextView) itemView.findViewById(R.id.cmmnt);
            rmrks = (TextView) itemView.findViewById(R.id.rmrks);
            headname = (TextView) itemView.findViewById(R.id.headname);
            font_txt = Typeface.createFromAsset(
                    mContext.getAssets(), "pt_semibold.ttf");
        }

    }
}
