/*
 * Shows scheduled live classes in a RecyclerView, with a search filter over a snapshot of the
 * rows, formatted start and end times, and a Join button that appears only while today and the
 * current time of day fall within a row's schedule. Rows are bound from the caller's list, which
 * filter and filter_empty rebuild in place from the copy taken at construction. The Join click
 * picks a route from the conference type passed in. For "Team" it posts an attendance record
 * through a shared Volley queue and opens the row's own link. Otherwise it builds a login URL from
 * stored credentials and opens it; for an empty type only through Chrome above major version 65,
 * else sending the user to Chrome's store page.
 */
package com.alledor.entab.liveclass.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.model.ZoomHistoryArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ZoomHistoryAdapter_parent extends RecyclerView.Adapter<ZoomHistoryAdapter_parent.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's own list object, not a copy; the filters clear and refill it, so the caller's
     * list changes with them.
     */
    private ArrayList<ZoomHistoryArray> list;
    ArrayList<ZoomHistoryArray> listcpy = new ArrayList<>();
    /**
     * Conference type for the whole adapter; compared with matches, which needs the whole string
     * to match, so only exactly "Google" or "Team" take those branches.
     */
    String ConferenceLink;
    /**
     * Snapshot of all rows taken in the constructor; the filters always read from here, so
     * clearing list never loses rows.
     */
    ArrayList<ZoomHistoryArray> list_inb = new ArrayList<>();

    SharedPreferences login;
    UtilInterface utilObj;
    String username, pass;
    /**
     * Static, so one queue is created lazily on the first attendance post and reused by every
     * adapter instance afterwards.
     */
    private static RequestQueue requestQueue1;
    public ZoomHistoryAdapter_parent(Context mContext, ArrayList<ZoomHistoryArray> listArrayList, String Conference) {

        this.mContext = mContext;
        this.list = listArrayList;
        this.ConferenceLink = Conference;
        this.list_inb.addAll(listArrayList);
    }

    // filter list by class, section or display name
    public void filter(String charText) {
        // The query is lowercased once and each field is lowercased the same way, making the match
        // case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing before rebuilding means an empty query restores every snapshot row, and a query
        // that matches nothing leaves an empty list.
        list.clear();
        if (charText.length() == 0) {
            list.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (ZoomHistoryArray vc : list_inb) {

                // A row is kept when the query is a substring of any of the three fields; e.g. "b"
                // keeps a row whose class is "10B".
                if (vc.getClassName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        vc.getSectionName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        vc.getDisplayName().toLowerCase(Locale.getDefault()).contains(charText)
                ) {
                    list.add(vc);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches no rows: the full snapshot comes back only for a single space or "null" in any case,
     * and any other text, empty included, leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            list.addAll(list_inb);
        }
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClass,classtext, Display_text, tvDisplayName, tv_SubjectName, tv_tittle, FromDate_value, ToDate_value,txtStartClass;
        private ImageView delete_icon;


        public MyViewHolder(View view) {
            super(view);
            tvClass = view.findViewById(R.id.tvClass);
            Display_text = view.findViewById(R.id.Display_text);
            tvDisplayName = view.findViewById(R.id.tvDisplayName);
            tv_SubjectName = view.findViewById(R.id.tv_SubjectName);
            tv_tittle = view.findViewById(R.id.tv_tittle);
            delete_icon = view.findViewById(R.id.delete_icon);
            FromDate_value = view.findViewById(R.id.FromDate_value);
            ToDate_value = view.findViewById(R.id.ToDate_value);

            // The delete icon is hidden on every row.
            delete_icon.setVisibility(View.GONE);
            txtStartClass =  view.findViewById(R.id.tv_startClass);
            classtext =  view.findViewById(R.id.classtext);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_zoomhistory, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Ids and view types both equal the position, so every row counts as its own type and
        // holders are not handed between positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        Log.e("listSize---->>>", ":" + list.size());
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Marking the holder unrecyclable keeps views whose text or visibility is set only on some
        // paths, such as the date fields and the Join button, from showing values left by another
        // row.
        holder.setIsRecyclable(false);

        // These stay null when a time is missing or unparsable, so the date is then shown without
        // a time.
        String strFrmTime = null, strToTime = null;
        if (list.get(position).getFromDate() != null && list.get(position).getFromDate().length() > 0) {
            if (list.get(position).getFromTime() != null && list.get(position).getFromTime().length() > 0) {
                // Times arrive in 24-hour form with milliseconds and are shown in 12-hour form,
                // e.g. "14:30:00.000" becomes "02:30 PM".
                SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                Date timeStart = null;
                try {
                    timeStart = inFormat.parse(list.get(position).getFromTime());
                    strFrmTime = outFormat.format(timeStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The stored date carries its own time in "MMM dd yyyy hh:mma" form, but only the day
            // is printed, as dd-MM-yyyy, followed by the separate time if one parsed; on a parse
            // failure the field keeps its inflated text.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date date = simpledateformat.parse(list.get(position).getFromDate());
                String FromDate = formatter.format(date);
                System.out.println(FromDate);
                holder.FromDate_value.setText(FromDate + (strFrmTime != null ? " " + strFrmTime : ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same steps as the start date, applied to the end date and time.
        if (list.get(position).getToDate() != null && list.get(position).getToDate().length() > 0) {
            if (list.get(position).getToTime() != null && list.get(position).getToTime().length() > 0) {
                SimpleDateFormat inFormat1 = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                SimpleDateFormat outFormat1 = new SimpleDateFormat("hh:mm a", Locale.US);
                Date timeStart1;
                try {
                    timeStart1 = inFormat1.parse(list.get(position).getToTime());
                    strToTime = outFormat1.format(timeStart1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            try {
                Date date = simpledateformat.parse(list.get(position).getToDate());
                String ToDate = formatter.format(date);
                System.out.println(ToDate);
                holder.ToDate_value.setText(ToDate + (strToTime != null ? " " + strToTime : ""));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //--Showing Start Button--//

        if (list.get(position).getFromDate() != null && list.get(position).getFromDate().length() > 0) {
            // DateFormat.parse(String) reads from the start of the text and may leave the rest
            // unread, so with the stored time part in place, the year appended below sits in
            // trailing text and only the leading day is parsed.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy", Locale.US);

            String Frmdate = list.get(position).getFromDate();
            // A missing end date falls back to the start date, making the window a single day.
            String Todate = list.get(position).getToDate() != null ? list.get(position).getToDate() : Frmdate;
            Integer year = Calendar.getInstance().get(Calendar.YEAR);
            Frmdate =  Frmdate.concat(year.toString());
            Todate =  Todate.concat(year.toString());
            Date futureDate = null;
            Date futureDate1 = null;
            try {
                futureDate = dateFormat.parse(Frmdate);
                futureDate1 = dateFormat.parse(Todate);

                // The row counts as current when now lies strictly between the two parsed days, or
                // when today's formatted day equals either end's day, so both end days count in
                // full.
                Date Cr_Date = new Date();
                String Curent_date = dateFormat.format(Cr_Date);

                if (Cr_Date.after(futureDate) && Cr_Date.before(futureDate1)
                        || Curent_date.equals(dateFormat.format(futureDate))
                        || Curent_date.equals(dateFormat.format(futureDate1))) {
                    System.out.println("Curent true" + Curent_date);

                    // Only the time of day is compared here.
                    if (list.get(position).getFromTime() != null && list.get(position).getFromTime().length() > 0
                            && list.get(position).getToTime() != null) {
                        try {

                            // Each time is parsed alone, so it lands on the same base day, then
                            // moves one day forward; all three values get the same shift, keeping
                            // their order set by time of day. These parsers use the default
                            // locale.
                            Date fromtimeStamp = new SimpleDateFormat("HH:mm:ss.SSS").parse(list.get(position).getFromTime());
                            Calendar fromcal = Calendar.getInstance();
                            fromcal.setTime(fromtimeStamp);
                            fromcal.add(Calendar.DATE, 1);

                            Date totimeStamp = new SimpleDateFormat("HH:mm:ss.SSS").parse(list.get(position).getToTime());
                            Calendar tocal = Calendar.getInstance();
                            tocal.setTime(totimeStamp);
                            tocal.add(Calendar.DATE, 1);


                            // The current time is formatted and reparsed so it drops its date and
                            // sits on the same base day as the schedule times.
                            String ct = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date().getTime());

                            Date ctDate = new SimpleDateFormat("HH:mm:ss.SSS").parse(ct);
                            Calendar currcal = Calendar.getInstance();
                            currcal.setTime(ctDate);
                            currcal.add(Calendar.DATE, 1);
                            Date currdate = currcal.getTime();
                            Boolean FinalTime = false;

                            // Both ends are exclusive: from 09:00 to 10:00 the button shows at
                            // 09:30 but not at exactly 09:00 or 10:00, and a window like 23:00 to
                            // 01:00 never shows it.
                            if (currdate.after(fromcal.getTime()) && (currdate.before(tocal.getTime()))) {
                                FinalTime = true;
                                System.out.println(FinalTime);
                                holder.txtStartClass.setVisibility(View.VISIBLE);

                            } else {
                                holder.txtStartClass.setVisibility(View.GONE);

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    System.out.println("Curent false");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Class and section share one line, separated by a space.
        holder.tvClass.setText(list.get(position).getClassName() +" "+list.get(position).getSectionName());
        if (ConferenceLink != null && ConferenceLink.length() > 0) {
            // For a Google conference the teacher name and its label are hidden; their texts below
            // are still set.
            if (ConferenceLink.matches("Google")) {
                holder.tvDisplayName.setVisibility(View.GONE);
                holder.Display_text.setVisibility(View.GONE);
            }
        }

        holder.tvDisplayName.setText(list.get(position).getDisplayName());
        holder.Display_text.setText("Teacher Name :");
        holder.tv_SubjectName.setText(list.get(position).getSubjectName());
        holder.tv_tittle.setText(list.get(position).getTitle());
        holder.txtStartClass.setText("Join");
        // The listener reads its row through the position captured at bind time.
        holder.txtStartClass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                if (ConferenceLink != null && ConferenceLink.length() > 0) {
                    if (ConferenceLink.matches("Team")) {
                        Log.d("Adapter", "ConferenceLink: " + list.get(position).getConferenceLink());
                        // The attendance post is only queued here; the link opens without waiting
                        // for its reply, and a failed post does not stop it.
                        liveclassatt(list.get(position).getScheduleID());

                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getConferenceLink()));
                            mContext.startActivity(browserIntent);

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(mContext, "No application can handle this request Please install a webbrowser",  Toast.LENGTH_LONG).show();
                            ex.printStackTrace();
                        }
                    } else {
                        Log.d("TAG", "ConferenceLink: " + list.get(position).getConferenceLink());

                        // Credentials come from the "login" preferences with empty-string
                        // defaults; the password is sent as encrypted by the util service, the
                        // user name is URL-encoded, and the other parameters are appended as they
                        // are.
                        login = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                        pass = login.getString("LoginPassword", "");
                        username = login.getString("LoginUserName", "");

                        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
                        String encryted = utilObj.encryptWithoutLoginToken(pass);
                        String url = Singlton.getInstance().BaseUrl+"/Logon/VideoTPLogin?UserID=" + Uri.encode(username) + "&UserPassword=" + encryted + "&AcaStart=" + Singlton.getInstance().AcaStart
                                + "&Flag=LiveClass"+"&StudentID="+ Singlton.getInstance().idpost+"&ScheduleID="+list.get(position).getScheduleID();
                        // No package is set here, so any app that handles the URL may open it, and
                        // no Chrome check is made on this path.
                        Intent openIntent = new Intent(android.content.Intent.ACTION_VIEW);
                        openIntent.setData(Uri.parse(url));
                        mContext.startActivity(openIntent);



                    }
                } else {
                    Log.d("TAG", "ConferenceLink: " + list.get(position).getConferenceLink());

                    login = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                    pass = login.getString("LoginPassword", "");
                    username = login.getString("LoginUserName", "");

                    utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
                    String encryted = utilObj.encryptWithoutLoginToken(pass);
                    String url = Singlton.getInstance().BaseUrl+"/Logon/VideoTPLogin?UserID=" + Uri.encode(username) + "&UserPassword=" + encryted + "&AcaStart=" + Singlton.getInstance().AcaStart
                            + "&Flag=LiveClass"+"&StudentID="+ Singlton.getInstance().idpost+"&ScheduleID="+list.get(position).getScheduleID();
                    // the URL carries the login password, so only the schedule is logged
                    Log.i("StartClass_url2>", "ScheduleID=" + list.get(position).getScheduleID());

                    // Chrome must be installed with a major version above 65; otherwise Chrome's
                    // store page opens instead of the class.
                    if (isAppExist() && isChromeInstalledAndVersionGreaterThan65())
                    {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // NEW_TASK lets the start work from a non-activity context, and the
                            // package pin makes only Chrome handle the URL.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.android.chrome");
                            mContext.startActivity(intent);
                            Log.e("startwithapp3","ScheduleID=" + list.get(position).getScheduleID());
                        } catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(mContext, "Unable to open the class", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                        {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            myIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome"));
                            mContext.startActivity(myIntent);
                            Log.e("startwithoutapp4","ScheduleID=" + list.get(position).getScheduleID());
                    }

                }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to open the class", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Posts an attendance record for one schedule; user name, student id, academic start and
     * schedule id all travel as path segments, with no body.
     */
    private void liveclassatt(String schId) {

        login = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        Log.e("JLiveClassAttInsert", ":" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveClassAttInsert/" + login.getString("LoginUserName", "") + "/" +
                Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + schId);
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveClassAttInsert/" + login.getString("LoginUserName", "") + "/" +
                Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + schId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s1) {
                Log.e("JLiveClassAttInsert", "-" + s1);
                // Only an "OK" response code has its result logged; a reply missing either key
                // throws JSONException, caught below, and nothing is retried or shown to the user.
                try {

                    if (s1 != null) {
                        JSONObject obj = new JSONObject(s1);
                        String result = obj.getString("Result");
                        String responseCode = obj.getString("ResponseCode");
                        if (responseCode.matches("OK")) {

                            Log.e("result", ":" + result);

                        }
                    } else {
                        System.out.println("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged; the user sees no message.
                Log.e("JLiveClassAttInsert", "attendance request failed", volleyError);
                if (volleyError instanceof NoConnectionError) {
                }
            }
        }) {

        };
        // A timeout of 0 is handed to Volley's default retry policy together with its default
        // retry count and backoff multiplier.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest1.setRetryPolicy(policy);
        // Built from the context of whichever adapter posts first, then shared by all instances.
        if (requestQueue1 == null) requestQueue1 = Volley.newRequestQueue(mContext);
        requestQueue1.add(stringRequest1);
    }
    /**
     * True when the package manager finds Chrome, false on NameNotFoundException.
     */
    private boolean isAppExist() {
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo("com.android.chrome", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean isChromeInstalledAndVersionGreaterThan65() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo("com.android.chrome", 0);
            Log.e("pInfo", ":" + pInfo);
            if (pInfo != null) {
                // The major version is the text before the first dot, e.g. "66.0.3359" gives 66
                // and returns true, while "65.1" returns false.
                int dotPos = pInfo.versionName.indexOf(".");
                String majorInString = pInfo.versionName.substring(0, dotPos);
                int major = Integer.parseInt(majorInString);
                return major > 65;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
