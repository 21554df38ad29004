/*
 * Shows a staff member's leave requests as RecyclerView rows and lets the user delete a request,
 * view its day-by-day details or download its attached file. Each row reads the same index from
 * several parallel lists passed in by the caller. A delete asks for confirmation, then
 * AsyncTaskHelperDelete posts the request and, on success, removes that index from every list. A
 * details tap runs AsyncTaskHelper, which fills leaveDate and leaveStatus from a JSON reply and
 * then calls showDatesChart to show them in a popup. The static entry_point flag links these
 * steps: it blocks a second details request until the popup opens.
 */
package com.alledor.entab.new_dashboard.leave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each adapter index refers to the same row in every list passed to the constructor. getItemCount
 * uses only entry1's size, so the other lists must be at least that long, and a delete must remove
 * the same index from all of them.
 */
public class StaffLeaveRequestDetail extends RecyclerView.Adapter<StaffLeaveRequestDetail.ViewHolder> {
    /**
     * entry5 supplies the status text and drives the badge colour and delete-icon fallback in
     * onBindViewHolder. entry6 is sent as the last segment of the delete and details request
     * bodies.
     */
    ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6, IsDeleteable_, StatusColor_;
    /**
     * leaveDate and leaveStatus are replaced by every request task's constructor and filled only
     * by the details task. filePath holds per-row paths that are appended to BaseUrl for download.
     */
    private ArrayList<String> leaveDate, leaveStatus, filePath;
    PopupWindow ppwndw;
    Button NO;
    Context kcontext;
    Activity mContext;
    /**
     * Static, so it is shared by all instances of this adapter. It is set true when a details
     * request starts and reset in showDatesChart, so repeated taps on any row start only one
     * request until the popup opens.
     */
    private static boolean entry_point;
    String id;
    String activity_name;

    /**
     * Stores the caller's list objects themselves, not copies, so removals made after a successful
     * delete also change the caller's lists.
     */
    public StaffLeaveRequestDetail(Activity trainingModule, ArrayList<String> De_Appiled, ArrayList<String> remark, ArrayList<String> Mobile, ArrayList<String> Email, ArrayList<String> NoOfDays, ArrayList<String> LeaveStatus, ArrayList<String> IsDeleteable, ArrayList<String> StatusColor, String StudentID, String activityname, ArrayList<String> filepath) {
        mContext = trainingModule;
        entry1 = De_Appiled;
        entry2 = remark;
        entry3 = Mobile;
        entry4 = Email;
        entry5 = NoOfDays;
        entry6 = LeaveStatus;
        IsDeleteable_ = IsDeleteable;
        StatusColor_ = StatusColor;
        id = StudentID;
        filePath = filepath;
        activity_name = activityname;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_requested_leave_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, @SuppressLint({"RecyclerView", "UseCompatLoadingForDrawables"}) final int position) {
        // The cast requires the tvstatus background in the row layout to be a GradientDrawable;
        // setColor on it changes the badge fill while keeping its shape.
        GradientDrawable bgShape = (GradientDrawable) mHolder.tvstatus.getBackground();
        mHolder.tvEmpCode.setText(" Leave Applied on - " + entry1.get(position));
        mHolder.tvMobile.setText(entry2.get(position));
        mHolder.tvstatus.setText("" + entry5.get(position));
        // When UserTypeID is 7, the row gets a teal accent and the delete icon is hidden, but the
        // IsDeleteable check below still runs afterwards and can show the icon again.
        if (Singlton.getInstance().UserTypeID == 7) {

            mHolder.viewone.setBackgroundColor(Color.parseColor("#037075"));
            mHolder.dlt_lv.setVisibility(View.GONE);
            mHolder.moreicon.setTextColor(Color.parseColor("#037075"));
            mHolder.detailtext.setTextColor(Color.parseColor("#037075"));
        }
        // A non-empty server colour must be a string Color.parseColor accepts, such as #RRGGBB, or
        // binding throws. In the fallback branch below, a recognised status overrides this colour.
        if(!StatusColor_.get(position).isEmpty()){
            bgShape.setColor(Color.parseColor(StatusColor_.get(position)));
        }
        // IsDeleteable decides the delete icon when it is Y or N, ignoring case; any other value,
        // including empty, falls back to the status text.
        if(IsDeleteable_.get(position).equalsIgnoreCase("Y")){

           mHolder.dlt_lv.setVisibility(View.VISIBLE);
        }else if(IsDeleteable_.get(position).equalsIgnoreCase("N")){

            mHolder.dlt_lv.setVisibility(View.GONE);

        }else  {
            // Fallback by status text, ignoring case: pending or not-approved rows stay deletable
            // with an orange badge, approved or sanctioned rows get green, disapproved red-brown,
            // and empty white. For example, IsDeleteable "" with status "pending" shows the delete
            // icon on orange. An unmatched status keeps the visibility and colour already set.
            if(entry5.get(position).equalsIgnoreCase("Not Approved") || entry5.get(position).equalsIgnoreCase("Pending") || entry5.get(position).equalsIgnoreCase("NotApproved") ){
                mHolder.dlt_lv.setVisibility(View.VISIBLE);
                bgShape.setColor(Color.parseColor("#FF9800"));            }
            else if(entry5.get(position).equalsIgnoreCase("Approved") || entry5.get(position).equalsIgnoreCase("Sanctioned") ){
                mHolder.dlt_lv.setVisibility(View.GONE);
                bgShape.setColor(Color.parseColor("#10AE00"));
            }
            else if(entry5.get(position).equalsIgnoreCase("DisApproved") ){
                mHolder.dlt_lv.setVisibility(View.GONE);
                bgShape.setColor(Color.parseColor("#B54313"));
            }else if(entry5.get(position).equalsIgnoreCase("") ){
                mHolder.dlt_lv.setVisibility(View.GONE);
                bgShape.setColor(Color.WHITE);
            }
        }


        mHolder.tvEmailid.setText(entry3.get(position));
        mHolder.tvNoOfDays.setText(entry4.get(position));
        // The icon font is loaded from assets on every bind and gives moreicon its glyph.
        Typeface iconFont = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        mHolder.moreicon.setTypeface(iconFont);
        mHolder.dlt_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                // Set the message show for the Alert time
                builder.setTitle("");
                builder.setMessage("Do you want to Delete Leave");


                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The request body is built from the Singlton UID, AcaStart and
                                // StudentID plus this row's entry6 value, in the same form used by
                                // the details request.
                                String postdata = Singlton.getInstance().UID + "/ " + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + entry6.get(position);
                                String Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jDeleteStaffLeave ";
                                // getAdapterPosition is read when OK is pressed rather than the
                                // bound position, so the index passed for removal still matches
                                // the lists if earlier rows were removed after binding.
                                AsyncTaskHelperDelete task = new AsyncTaskHelperDelete(Url, postdata, mHolder.getAdapterPosition());
                                task.execute();

                            }
                        });
                // The cancel listener is empty because AlertDialog buttons dismiss the dialog on
                // their own.
                builder
                        .setNegativeButton("cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create();
                builder.show();
            }
        });
        mHolder.moredetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null logintoken leads to the session-expired alert instead of a request.
                if (Singlton.getInstance().logintoken != null) {

                    if (!entry_point) {
                        entry_point = true;
                        String postdata = Singlton.getInstance().UID + "/ " + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().StudentID + "/" + entry6.get(position);
                        String Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStaffApplyLeaveListDetails";
                        AsyncTaskHelper task = new AsyncTaskHelper(Url, postdata);
                        task.execute();
                    }

                } else {
                    ApplicationUtils.alertSessionExpire(mContext);
                }
            }
        });

        // The attachment area is shown only when the row has a non-null, non-empty file path.
        if(filePath.get(position)!=null && !filePath.get(position).isEmpty() ){
            mHolder.showfile_layout.setVisibility(View.VISIBLE);
        }else{
            mHolder.showfile_layout.setVisibility(View.GONE);
        }
        mHolder.showfile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download runs only when Utility.checkPermission returns true. The URL is
                // BaseUrl followed by the row's path, so a path uploads/a.pdf becomes BaseUrl +
                // uploads/a.pdf.
                if (Utility.checkPermission(mContext)) {
                    // The downloader is looked up in InstanceFactory under the key downloadFile
                    // and is skipped if that lookup returns null.
                    DownloadFile downloadFileService = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    if(filePath.get(position)!=null && !filePath.get(position).isEmpty() ){
                        String url= Singlton.getInstance().BaseUrl+filePath.get(position);

                        Log.e("StaffLeaveReuestDetail "," : "+url);

                        if (downloadFileService != null) {
                            downloadFileService.setParameters(url,mContext);
                            downloadFileService.execute();
                        }}
                }
            }
        });

        //font or themes
        mHolder.tvEmpCode.setTypeface(mHolder.font_txt);
        mHolder.tvMobile.setTypeface(mHolder.font_txt);
        mHolder.tvEmailid.setTypeface(mHolder.font_txt);
        mHolder.tvNoOfDays.setTypeface(mHolder.font_txt);
        mHolder.tvstatus.setTypeface(mHolder.font_txt);
        mHolder.stts.setTypeface(mHolder.font_txt);
        mHolder.lv_tp.setTypeface(mHolder.font_txt);

    }

    public long getItemId(int id) {


        return 0;

    }

    public int getItemCount() {
        return entry1.size();
    }

    /**
     * Declared as an inner, non-static class so the constructor can reach the adapter's mContext
     * to load its font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEmpCode, tvstatus, tvMobile, tvEmailid, tvNoOfDays, moreicon, detailtext, stts, lv_tp;
        private RelativeLayout moredetails, showfile_layout;
        ImageView dlt_lv;
        private Typeface font_txt;
         View viewone;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEmpCode = itemView.findViewById(R.id.tvEmpCode);

            tvMobile = itemView.findViewById(R.id.tvMobile);
            tvEmailid = itemView.findViewById(R.id.tvEmailid);
            tvstatus = itemView.findViewById(R.id.tvstatus);
            tvNoOfDays = itemView.findViewById(R.id.tvNoOfDays);
            moredetails = itemView.findViewById(R.id.moredetails);
            moreicon = itemView.findViewById(R.id.moreicon);
            detailtext = itemView.findViewById(R.id.detailtext);
            stts = itemView.findViewById(R.id.stts);
            dlt_lv = itemView.findViewById(R.id.dlt_lv);

            dlt_lv = itemView.findViewById(R.id.dlt_lv);

            lv_tp = itemView.findViewById(R.id.lv_tp);
            showfile_layout= itemView.findViewById(R.id.showfile_layout);
            viewone = itemView.findViewById(R.id.viewone);

           //font
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");

        }
    }

    /**
     * Called from AsyncTaskHelper.onPostExecute after the details request finishes. It clears
     * entry_point first so that a later details tap can start a new request.
     */
    public void showDatesChart() {
        entry_point = false;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.final_lv_stts, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The popup fills the screen, and the outsider layout covers the area around its content.
        ppwndw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView showDates = layout.findViewById(R.id.showdates);
        LinearLayout outsider = layout.findViewById(R.id.outsider);
        ListView showStatus = layout.findViewById(R.id.showserialnumbers);
        NO = layout.findViewById(R.id.btn_No);
        NO.setText("OK");
        ppwndw.setOutsideTouchable(false);
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(layout);
        ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
        // The dates and statuses list views read the lists filled by the details task, which adds
        // to both for each JSON object, so matching indexes describe the same day.
        ArrayAdapter<String> dummy = new ArrayAdapter<String>(mContext, R.layout.item_text, leaveDate);
        ArrayAdapter<String> dummy1 = new ArrayAdapter<String>(mContext, R.layout.item_text, leaveStatus);
        showDates.setAdapter(dummy);
        showStatus.setAdapter(dummy1);
        NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK empties both lists before closing. A tap outside closes the popup without
                // clearing them, but the next task constructor replaces the lists anyway.
                leaveDate.clear();;
                leaveStatus.clear();;
                ppwndw.dismiss();
            }
        });

        outsider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ppwndw.dismiss();
            }
        });

    }

    /**
     * Fetches per-day details for one leave request. onPreExecute shows a spinner, doInBackground
     * posts through ConnectionImpl.commonPost off the main thread, and onPostExecute parses the
     * reply on the main thread and opens the popup.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "", result = "", postdata;
        ConnectionImpl con;
        ProgressDialog dialog;

        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            // The connection is looked up under the key request. Fresh lists for leaveDate and
            // leaveStatus drop the values of any earlier request.
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            leaveDate = new ArrayList<>();
            leaveStatus = new ArrayList<>();

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            // A cancelable spinner can be dismissed by the user, but that does not stop the
            // background request.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            result = con.commonPost(url, postdata, 1);
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (result.length() != 0 && result != null) {
                try {
                    // Expects a JSON array of objects, each with LeaveStatus and LeaveDate
                    // strings. For example, two objects add two entries to each list. A parse
                    // error is printed, and any entries added before it are kept.
                    JSONArray jArray = new JSONArray(result);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jss = (JSONObject) jArray.get(i);
                        leaveStatus.add(jss.getString("LeaveStatus"));
                        leaveDate.add(jss.getString("LeaveDate"));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // The popup opens even when the reply is empty or cannot be parsed, and then shows
            // whatever the lists hold.
            showDatesChart();
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts a delete for one leave request and, if the reply reports success, removes that row
     * from the adapter.
     */
    class AsyncTaskHelperDelete extends AsyncTask<Void, Void, Void> {
        String url = "", result = "", postdata;
        ConnectionImpl con;
        ProgressDialog dialog;
        int position;

        public AsyncTaskHelperDelete(String url, String postdata, int position) {
            this.url = url;
            this.postdata = postdata;
            this.position = position;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Also replaces leaveDate and leaveStatus with empty lists, which this task never
            // fills.
            leaveDate = new ArrayList<>();
            leaveStatus = new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            result = con.commonPost(url, postdata, 1);
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (result.length() != 0 && result != null) {

                // Success is detected only by the phrase Delete Successfully in the reply. Any
                // other non-empty reply shows the permission toast.
                if (result.contains("Delete Successfully")) {
                    // The same index is removed from all nine row lists so that they stay aligned
                    // with entry1, which getItemCount reads.
                    entry1.remove(position);
                    entry2.remove(position);
                    entry3.remove(position);
                    entry4.remove(position);
                    entry5.remove(position);
                    entry6.remove(position);
                    // keep the per-row lists aligned with the entries
                    IsDeleteable_.remove(position);
                    StatusColor_.remove(position);
                    filePath.remove(position);

                    // notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds
                    // the following rows so that their listeners capture the shifted positions.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, entry1.size());
                    Toast.makeText(mContext, "Leave deleted Successfully", Toast.LENGTH_SHORT).show();

                    // When the adapter was created with the activity name LeaveFragment and
                    // mContext is a LeaveFragment, that screen reloads its data using the Singlton
                    // values.
                    if(activity_name.equalsIgnoreCase("LeaveFragment") && mContext instanceof LeaveFragment){
                        ((LeaveFragment)mContext).loadData(Singlton.getInstance().UID, Singlton.getInstance().AcaStart, Singlton.getInstance().StudentID);

                    }

                } else if (result.contains("You Don`t have Permission to delete")) {
                    Toast.makeText(mContext, "You Don`t have Permission to delete", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mContext, "You Don`t have Permission to delete", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(aVoid);

            }

            // The spinner is dismissed whether or not the reply was empty.
            dialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }
}
