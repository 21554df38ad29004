/*
 * Shows one card per class row and turns three per-row buttons into screen changes or a
 * student-list request. Row i reads element i of six parallel string lists, and entry1 sets the
 * row count. A send-to-all click writes the row's class, section and name into adapter fields and
 * then calls loadData, whose AsyncTaskHelper posts to jpostStudentList. The parsed students land
 * in the static UserType_staff.sentMailModelArrayList, and ComposeMail_S opens only when that list
 * is non-empty.
 */
package com.alledor.entab.new_dashboard.myclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.new_dashboard.assignment.Assignmenttype;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyclassAdapter extends RecyclerView.Adapter<MyclassAdapter.MyViewHolder> {

    /**
     * Name of the class whose send-to-all was tapped last; the compose screen receives it as
     * "listSender".
     */
    private String selectedClass = "";
    /**
     * Parallel lists by position: entry1 is shown as name_student and sent as SectionName, entry2
     * as section_class and ClassName, entry3 as the header, entry4 and entry5 are ids, and entry6
     * controls the send button.
     */
    private ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6;
    private Context mContext;
    /**
     * Shared across rows and written by each send-to-all click, so a request uses whichever row
     * was tapped last.
     */
    private String classid, sectionid;
    /**
     * Never changed here, so the second path segment of the post body is "0".
     */
    int recNo = 0;
    private UtilInterface utilObj;

    MyclassAdapter(Context context, ArrayList<String> firstEntries, ArrayList<String> secondEntries, ArrayList<String> thirdEntries, ArrayList<String> fourthEntries, ArrayList<String> fifthEntries, ArrayList<String> sixthEntries) {
        mContext = context;
        entry1 = firstEntries;
        entry2 = secondEntries;
        entry3 = thirdEntries;
        entry4 = fourthEntries;
        entry5 = fifthEntries;
        entry6 = sixthEntries;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }

    @Override
    public int getItemCount() {
        // Only entry1 is counted; a shorter list among the others makes bind or click throw
        // IndexOutOfBoundsException.
        return entry1.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Icon typefaces are read from assets on every bind, while the text typeface comes from
        // the holder.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-4.ttf");
        holder.section_class.setText(entry2.get(position));
        holder.name_student.setText(entry1.get(position));
        holder.tvSerialNumber.setText(entry3.get(position));
        holder.view.setBackgroundColor(Color.parseColor("#615f95"));
        // An empty flag hides the button; any non-empty value shows it, yet only "1" opens the
        // screen and only "0" shows the toast.
        if (entry6.get(position).equalsIgnoreCase("")) {

            holder.send_but.setVisibility(View.GONE);
        } else {

            holder.send_but.setVisibility(View.VISIBLE);
        }
        holder.mail.setTypeface(typeface);
        holder.student_detail.setTypeface(typeface);
        holder.sndtoallicon.setTypeface(typeface1);
        holder.send_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is final and captured when bound, so the click reads that row's
                // entries.
                if (entry6.get(position).equalsIgnoreCase("1")) {
                    Intent in = new Intent(mContext, Assignmenttype.class);
                        in.putExtra("ClassId", entry4.get(position));
                        in.putExtra("SectionID", entry5.get(position));
                    in.putExtra("ClassName", entry2.get(position));
                    in.putExtra("SectionName", entry1.get(position));
                    in.putExtra("FromMyClass","true");
                    mContext.startActivity(in);

                } else if (entry6.get(position).equalsIgnoreCase("0")) {
                    Toast.makeText(mContext, "You don't have permission to access this.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.student_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recipient list is emptied before showing details, so stale results do not
                // reach a later compose screen.
                UserType_staff.sentMailModelArrayList.clear();
                Intent in = new Intent(mContext, StudentDetails.class);
                in.putExtra("ClassIdinfo", entry4.get(position));
                in.putExtra("SectionIDinfo", entry5.get(position));
                in.putExtra("ICON", "\ue0a2");
                in.putExtra("COLORS", "#615f95");
                in.putExtra("TEXT", "My Class Students");
                mContext.startActivity(in);
            }
        });

        holder.sndtoall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing and setting fields must come before loadData, since loadData builds the
                // post body from classid and sectionid and the result handler reads selectedClass.
                UserType_staff.sentMailModelArrayList.clear();
                classid = entry4.get(position);
                sectionid = entry5.get(position);
                selectedClass = entry2.get(position);
                loadData();
            }
        });
        // Applied after the listeners, the holder's semibold typeface covers all text views, tv6
        // included.
        holder.name_student.setTypeface(holder.font_txt);
        holder.tvSerialNumber.setTypeface(holder.font_txt);
        holder.section_class.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        holder.tv2.setTypeface(holder.font_txt);
        holder.tv3.setTypeface(holder.font_txt);
        holder.tv4.setTypeface(holder.font_txt);
        holder.tv5.setTypeface(holder.font_txt);
        holder.tv6.setTypeface(holder.font_txt);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_details, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView section_class, name_student, tvSerialNumber, tv1, tv2, tv3, tv4, tv5, tv6;

        private View view;
        private LinearLayout send_but, student_but, sndtoall;
        private TextView mail;
        private TextView student_detail;
        private TextView sndtoallicon;
        /**
         * Loaded once per holder in its constructor, not on every bind.
         */
        private Typeface font_txt;

        public MyViewHolder(View view) {
            super(view);
            section_class = (TextView) view.findViewById(R.id.section_class);
            name_student = (TextView) view.findViewById(R.id.name_student);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
            tv4 = (TextView) view.findViewById(R.id.tv4);
            tv5 = (TextView) view.findViewById(R.id.tv5);
            tv6 = (TextView) view.findViewById(R.id.tv6);
            tvSerialNumber = (TextView) view.findViewById(R.id.image_header);
            this.view = view.findViewById(R.id.viewwww);
            mail = (TextView) view.findViewById(R.id.mail);
            student_detail = (TextView) view.findViewById(R.id.student_detail);
            sndtoallicon = (TextView) view.findViewById(R.id.sndddtoall);
            send_but = (LinearLayout) view.findViewById(R.id.send_but);
            student_but = (LinearLayout) view.findViewById(R.id.student_but);
            sndtoall = (LinearLayout) view.findViewById(R.id.sndtoall);
            // Reads assets through the outer adapter's mContext, which this inner class can reach
            // because it is not static.
            font_txt = Typeface.createFromAsset(mContext.getAssets(),"pt_semibold.ttf");
        }
    }

    /**
     * A null login token shows the session-expired alert without a request. Otherwise the body is
     * StudentID/recNo/classid/sectionid/AcaStart/; with "7", 0, "12", "3" and "4" it becomes
     * "7/0/12/3/4/".
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostStudentList";
            String postdata = Singlton.getInstance().StudentID + "/" + recNo + "/" + classid + "/" +
                    sectionid + "/" + Singlton.getInstance().AcaStart + "/";
            // Only a result of 1 posts; any other value shows the connection alert instead.
            if (utilObj.checkingNetworkConncetion(mContext) == 1) {
                new AsyncTaskHelper(url, postdata).execute();
            } else {
                utilObj.intenetAlert(mContext);
            }
        } else {
            ApplicationUtils.alertSessionExpire(mContext);
        }
    }

    /**
     * onPreExecute shows a cancelable spinner, doInBackground posts, and onPostExecute parses and
     * navigates on the main thread; the parameter named studId is the full post body.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        Connection con;
        ProgressDialog dialog;
        /**
         * result stays "" if no connection object is returned, and onPostExecute treats that as no
         * data.
         */
        String url = "", result = "", postdata;

        public AsyncTaskHelper(String postUrl, String studId) {
            this.url = postUrl;
            this.postdata = studId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(
                    new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                // commonPost may return null, and onPostExecute guards against that before
                // parsing.
                result = con.commonPost(url, postdata, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With a null or empty reply, parsing is skipped and the list stays empty from the
            // click, which leads to the toast.
            if (this.result != null && this.result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONArray(this.result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Entries whose UID is "0" are skipped; the rest pass UID first and
                        // StudentID second to SentMailModel.
                        if(!jsonObject.getString("UID").equalsIgnoreCase("0")) {
                            String name = jsonObject.getString("Name");
                            String StudentID = jsonObject.getString("UID");
                            String UserID = jsonObject.getString("StudentID");
                            UserType_staff.sentMailModelArrayList.add(new SentMailModel(StudentID, UserID, name));
                        }
                    }
                } catch (JSONException e) {
                    // Entries added before a parse error are dropped, so the compose screen never
                    // opens with only part of the class.
                    UserType_staff.sentMailModelArrayList.clear();
                    e.printStackTrace();
                }
            }
            // The dialog closes before either branch runs.
            dialog.dismiss();
            // The list is empty after no response, any parse failure, or only UID "0" rows.
            if (UserType_staff.sentMailModelArrayList.size() != 0) {
                // Recipients reach the compose screen through the static list; the bundle carries
                // only the class name, an empty UID, GROUPID "0" and FLAG true.
                Intent in = new Intent(mContext, ComposeMail_S.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("listSender", selectedClass);
                mBundle.putString("UID", "");
                mBundle.putString("GROUPID", "0");
                mBundle.putBoolean("FLAG", true);
                in.putExtras(mBundle);
                mContext.startActivity(in);
            } else {
                Toast.makeText(mContext, "Users does not Exit", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
