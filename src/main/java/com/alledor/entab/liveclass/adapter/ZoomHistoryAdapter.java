/*
 * Binds a list of scheduled live-class entries to RecyclerView rows. Each row shows class,
 * section, title, subject, display name and formatted start and end dates, plus a delete icon and
 * a Start Class action. The constructor keeps the caller's list as the displayed list and copies
 * its entries into list_inb; filter and filter_empty rebuild the displayed list from that copy,
 * and a confirmed delete removes the entry from both. onBindViewHolder shows Start Class only when
 * today and the current time of day fall inside the entry's range. Tapping it either opens the
 * entry's own conference link or opens a login URL built from stored credentials. Delete and
 * attendance calls are Volley POSTs on one static queue.
 */
package com.alledor.entab.liveclass.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.model.ZoomHistoryArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from list, the displayed list, while list_inb keeps every entry so a narrowing filter
 * can be undone.
 */
public class ZoomHistoryAdapter extends RecyclerView.Adapter<ZoomHistoryAdapter.MyViewHolder> {
    /**
     * Holds the very list object passed to the constructor, so clearing and refilling it in filter
     * also changes the caller's list.
     */
    private ArrayList<ZoomHistoryArray> list;
    private Context mContext;
    /**
     * Full set of entries taken at construction; it is the only source filter and filter_empty
     * copy from, since both clear list first.
     */
    ArrayList<ZoomHistoryArray> list_inb=new ArrayList<ZoomHistoryArray>();
    SharedPreferences login;
    ArrayList<ZoomHistoryArray> listcpy=new ArrayList<ZoomHistoryArray>();
    String pass, username;
    UtilInterface utilObj;
    /**
     * Selects the provider behaviour by comparing against "Google" and "Team" with String.matches,
     * which for these plain literals needs the whole string to equal them.
     */
    String ConferenceLink;
    /**
     * Static, so every adapter instance shares one queue; getRequestQueue creates it on first use.
     */
    private static RequestQueue requestQueue;

    public ZoomHistoryAdapter(Context context, ArrayList<ZoomHistoryArray> employeeList,String ConferenceLinkchange) {
        mContext = context;
        list = employeeList;
        ConferenceLink=ConferenceLinkchange;
        // The copy is needed because list is the same object the filters clear; without it the
        // entries would be lost on the first filter call.
        list_inb.addAll(employeeList);

        System.out.println("Curenttruesagsdg008="+employeeList.size());
    }

    /**
     * Caches the row's views from list_of_zoomhistory so binding does not search the layout again
     * for each entry.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvClass,classtext,FromDate_value,
                ToDate_value,tv_tittle,tvDisplayName,Display_text,tv_SubjectName,txtStartClass;
        private ImageView delete_icon;

        public MyViewHolder(View view) {
            super(view);
            tvClass = (TextView) view.findViewById(R.id.tvClass);
            classtext = (TextView) view.findViewById(R.id.classtext);
            tvDisplayName=(TextView)view.findViewById(R.id.tvDisplayName);
            Display_text=(TextView)view.findViewById(R.id.Display_text);
            tv_SubjectName=(TextView)view.findViewById(R.id.tv_SubjectName);
            tv_tittle=(TextView)view.findViewById(R.id.tv_tittle);
            delete_icon=(ImageView)view.findViewById(R.id.delete_icon);
            FromDate_value=(TextView)view.findViewById(R.id.FromDate_value);
            ToDate_value=(TextView)view.findViewById(R.id.ToDate_value);
            txtStartClass=(TextView)view.findViewById(R.id.tv_startClass);
        }
    }
    /**
     * Matches case-insensitively by substring against class name, section name and display name,
     * each lowercased with the default locale. For example, the query "b" keeps an entry with
     * section "B". An empty query restores every entry from list_inb.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        list.clear();
        if (charText.length() == 0) {
            list.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (ZoomHistoryArray wp : list_inb) {
                // An entry is added once even if several fields match, because the three tests are
                // joined with || inside a single if.
                if (wp.getClassName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getSectionName()
                                .toLowerCase(Locale.getDefault())
                                .contains(charText)||
                        wp.getDisplayName()
                                .toLowerCase(Locale.getDefault())
                                .contains(charText))


                {
                    list.add(wp);
                }

            }}
        notifyDataSetChanged();
    }
    /**
     * Clears the displayed list and refills it only when the lowercased text is a single space or
     * "null". "NULL" becomes "null" and restores all entries, while any other text, such as "abc",
     * leaves the list empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.equalsIgnoreCase(" ")|| charText.equalsIgnoreCase("null")){
            list.addAll(list_inb);}


        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        System.out.println("vabsdvsdv000="+list.size());
        return list.size();

    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever filter or a delete changes the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Starts as the raw server string and is replaced by the dd-MM-yyyy form once it parses.
        String FromDate=list.get(position).getFromDate();
        String FromTime="",ToTime="";
        if (FromDate != null && list.get(position).getFromDate().length()>0) {


            // Server times use HH:mm:ss.SSS and are shown in 12-hour form, for example
            // "14:30:00.000" becomes "02:30 PM". If parsing fails, FromTime stays empty and only
            // the date is shown.
            if (list.get(position).getFromTime() != null && list.get(position).getFromTime().length() > 0) {
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.US);
                try {
                    Date _24HourDt = _24HourSDF.parse(list.get(position).getFromTime());
                    FromTime=_12HourSDF.format(_24HourDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            /******************For FromDate********************/
                DateFormat serverDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
                // The server date is read with "MMM dd yyyy hh:mma" and written back as
                // day-month-year with dashes; Locale.US keeps the English month abbreviations
                // parseable on any device locale.
                DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                try {
                    FromDate= sdf.format(serverDateFormat.parse(list.get(position).getFromDate()));
                    System.out.println(FromDate);
                    // Text is set only when the date parses; on a parse failure the view keeps
                    // whatever text it already had.
                    holder.FromDate_value.setText(FromDate+" "+FromTime);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }


        String ToDate=list.get(position).getToDate();

        // Mirrors the FromDate handling: optional 12-hour end time, then the end date reformatted
        // to dd-MM-yyyy.
        if (ToDate != null && list.get(position).getToDate().length()>0) {
            if (list.get(position).getToTime() != null && list.get(position).getToTime().length() > 0) {
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.US);
                try {
                    Date _24HourDt = _24HourSDF.parse(list.get(position).getToTime());
                    ToTime=_12HourSDF.format(_24HourDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            /******************For ToDate****************/
            DateFormat serverDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma",Locale.US);
            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
            try {
                ToDate= sdf.format(serverDateFormat.parse(list.get(position).getToDate()));
                System.out.println(ToDate);
                holder.ToDate_value.setText(ToDate+" "+ToTime);
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        }
        // Decides Start Class visibility, first by calendar date and then by time of day.
        if (FromDate != null && list.get(position).getFromDate().length()>0) {
            // DateFormat.parse reads the leading month, day and year and ignores any text after
            // them, such as the time part of the server string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy", Locale.US);
            String FromDatehit = list.get(position).getFromDate();
            // A missing end date falls back to the start date, turning the entry into a one-day
            // range.
            String ToDatehit = list.get(position).getToDate() != null ? list.get(position).getToDate() : FromDatehit;
            Integer year = Calendar.getInstance().get(Calendar.YEAR);
            FromDatehit = FromDatehit.concat(year.toString());
            ToDatehit = ToDatehit.concat(year.toString());
            try {
                Date FromDatehit1 = dateFormat.parse(FromDatehit);
                Date ToDatehit1 = dateFormat.parse(ToDatehit);
                Date now = new Date();
                String date = dateFormat.format(now);
                dateFormat.parse(date);
                System.out.println("meetinghistory001="+date);
                Log.d("TAG", "printcurrentdate: "+date+"...."+now+"..."+FromDatehit1+".."+ToDatehit1);
                // The date counts as in range if now lies strictly between the two parsed
                // midnights, or if today's formatted date equals either bound. For an entry from
                // day 5 to day 7 of a month, day 6 passes the first test. On day 7, now is already
                // past that midnight, so only the equality test keeps it in range.
                if((now.after(FromDatehit1) && now.before(ToDatehit1)) || date.equals(dateFormat.format(FromDatehit1)) || date.equals(dateFormat.format(ToDatehit1))) {
                    System.out.println("Curent true"+date);
                     // When the start time is missing or the end time is null, this branch sets no
                     // visibility, so the view keeps its previous state.
                     if (list.get(position).getFromTime() != null && list.get(position).getFromTime().length() > 0
                             && list.get(position).getToTime() != null) {

                         // Compare only the time of day: start, end and now are all parsed on the same base date
                         try{
                             String time1 = list.get(position).getFromTime();
                             // Parsed with the default locale and time zone, so start, end and
                             // current time share the same zone.
                             Date date1 = new SimpleDateFormat("HH:mm:ss.SSS").parse(time1);
                             Calendar StartTime = Calendar.getInstance();
                             StartTime.setTime(date1);
                             // The same one-day shift is applied to start, end and current time,
                             // so their order is unchanged.
                             StartTime.add(Calendar.DATE, 1);
                             //ToTime
                             String time3 = list.get(position).getToTime();
                             Date date2 = new SimpleDateFormat("HH:mm:ss.SSS").parse(time3);
                             Calendar EndTime = Calendar.getInstance();
                             EndTime.setTime(date2);
                             EndTime.add(Calendar.DATE, 1);
                             //Current Time
                             String datetime = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date().getTime());
                             Date date3 = new SimpleDateFormat("HH:mm:ss.SSS").parse(datetime);
                             Calendar CurrentTime = Calendar.getInstance();
                             CurrentTime.setTime(date3);
                             CurrentTime.add(Calendar.DATE, 1);
                             Date d = CurrentTime.getTime();
                             // Both bounds are strict. For a 09:00–10:00 class, 09:30 shows the
                             // button, while exactly 09:00 or 10:00 hides it.
                             if (d.after(StartTime.getTime()) && d.before(EndTime.getTime())) {


                                 System.out.println(true);
                                 holder.txtStartClass.setVisibility(View.VISIBLE);

                                 }  else {
                                 holder.txtStartClass.setVisibility(View.GONE);
                             }



                         }
                         catch (ParseException e) {
                             e.printStackTrace();
                         }
                    }

                }else{
                    System.out.println("afsdfsdf001="+"Curent false");
                    // Outside the date range the button is always hidden, whatever the times are.
                    holder.txtStartClass.setVisibility(View.GONE);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Class and section are joined with a single space, for example "8 B".
        holder.tvClass.setText(list.get(position).getClassName()+" "+list.get(position).getSectionName());
        // Only the "Google" provider hides the display-name label and value; their text is still
        // set below, so only visibility differs.
        if(ConferenceLink != null && ConferenceLink.length()>0 && ConferenceLink.matches("Google"))
        {
            holder.tvDisplayName.setVisibility(View.GONE);
            holder.Display_text.setVisibility(View.GONE);
        }
        holder.tvDisplayName.setText(list.get(position).getDisplayName());
        holder.Display_text.setText("Display Name :");
        holder.tv_SubjectName.setText(list.get(position).getSubjectName());
        holder.tv_tittle.setText(list.get(position).getTitle());
        holder.txtStartClass.setText("Start Class");

        // Deletion goes through calltheDelete, and the row disappears only after the server
        // answers OK and the user taps OK in the dialog.
        holder.delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ScheduledID = list.get(position).getScheduleID();
                calltheDelete(ScheduledID,position);

            }
        });
        // The branch depends on ConferenceLink. For "Team" the entry's own link is opened; for any
        // other non-empty value a login URL is opened with any handler; with no value the same URL
        // is opened only in Chrome.
        holder.txtStartClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(ConferenceLink != null && ConferenceLink.length()>0) {
                        // Posts the attendance record first; the request runs asynchronously, so
                        // the link is opened without waiting for its answer.
                        if (ConferenceLink.matches("Team")) {

                            Log.d("Adapter", "ConferenceLink: " + list.get(position).getConferenceLink());
                            liveclassatt(list.get(position).ScheduleID);
                            try{

                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(list.get(position).getConferenceLink()));
                                mContext.startActivity(intent);
                            }catch (ActivityNotFoundException e){
                                Toast.makeText(mContext, "No application can handle this request"
                                        + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }



                        } else {
                            // Reads the saved login name and password from the "login" preferences
                            // and encrypts the password through the "util" service object. The URL
                            // is then built with academic start, idpost and the entry's ScheduleID
                            // from Singlton.
                            Log.d("TAG", "ConferenceLink: " + list.get(position).getConferenceLink());
                            login=mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                            pass = login.getString("LoginPassword", "");
                            username = login.getString("LoginUserName", "");
                            utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
                            String pass_encrypted = utilObj.encryptWithoutLoginToken(pass);
                            // Only the username goes through Uri.encode; the other values are
                            // appended as they are.
                            String UrlData = Singlton.getInstance().BaseUrl + "/Logon/VideoTPLogin?"
                                    + "UserID=" + Uri.encode(username) + "&UserPassword=" + pass_encrypted +
                                    "&AcaStart=" + Singlton
                                    .getInstance().
                                            AcaStart + "&Flag=" +
                                    "LiveClass&StudentID="
                                    + Singlton.getInstance().idpost
                                    + "&ScheduleID=" + list.get(position).getScheduleID();

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(UrlData));
                            mContext.startActivity(browserIntent);
                        }
                    }
                    else {
                        // Same URL as the non-Team branch, but it is opened only when Chrome is
                        // installed with a major version above 65; otherwise the Play Store page
                        // for Chrome is opened.
                        Log.d("TAG", "ConferenceLink: " + list.get(position).getConferenceLink());
                        login=mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                        pass = login.getString("LoginPassword", "");
                        username = login.getString("LoginUserName", "");
                        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
                        String pass_encrypted = utilObj.encryptWithoutLoginToken(pass);
                        String UrlData = Singlton.getInstance().BaseUrl + "/Logon/VideoTPLogin?"
                                + "UserID=" + Uri.encode(username) + "&UserPassword=" + pass_encrypted +
                                "&AcaStart=" + Singlton
                                .getInstance().
                                        AcaStart + "&Flag=" +
                                "LiveClass&StudentID="
                                + Singlton.getInstance().idpost
                                + "&ScheduleID=" + list.get(position).getScheduleID();
                        if(isAppExist() && isChromeInstalledAndVersionGreaterThan65()){

                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse(UrlData));
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is
                            // not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Restricting the intent to the Chrome package means no other browser
                            // can handle it, which is why both Chrome checks come first.
                            intent.setPackage("com.android.chrome");
                            mContext.startActivity(intent);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?" +
                                    "id=com.android.chrome"));
                            mContext.startActivity(i);
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }




            }
        });

    }

    /**
     * Creates the shared queue lazily from the application context, so the static field does not
     * hold an Activity. It is reached only from click and response callbacks on the main thread.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Returns true when the package manager knows the Chrome package; NameNotFoundException means
     * it is not installed.
     */
    private boolean isAppExist() {

        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    // True when Chrome is installed and its major version is above 65
    private boolean isChromeInstalledAndVersionGreaterThan65() {

        PackageInfo info=null;

        try {
            info = mContext.getPackageManager().getPackageInfo("com.android.chrome",0);

            if(info==null){
                return false;

            }

        } catch (PackageManager.NameNotFoundException e) {
            return false;

        }
        // The major version is the text before the first dot of versionName, so a name beginning
        // "66." yields 66 and passes, while "65." fails.
        int indexOfDot=info.versionName.indexOf(".");
        int mainVersion=Integer.parseInt(info.versionName.substring(0,indexOfDot));

        return mainVersion>65;

    }
    /**
     * Sends {"ScheduledID": id} as the raw POST body to JDeleteScheduled. The JSON reply must hold
     * Result and ResponseCode; on OK a dialog shows Result, and any other code is shown as the
     * message.
     */
    private void calltheDelete(String scheduledID, final int position) {
        JSONObject objectJson = new JSONObject();
        try {
            objectJson.put("ScheduledID",scheduledID);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "JDeleteScheduled: "+objectJson+".."
                +Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JDeleteScheduled");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Singlton.getInstance()
                .BaseUrl + "restserviceimpl.svc/JDeleteScheduled"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    if (response != null) {
                        JSONObject mainobj = new JSONObject(response);
                        // getString throws if either key is missing; the outer catch then prints
                        // it and no dialog appears.
                        String result = mainobj.getString("Result");
                        String ResponseCode = mainobj.getString("ResponseCode");

                        if (ResponseCode.matches("OK")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                            alertDialog.setTitle("");
                            alertDialog.setMessage(result);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // list.remove(position) returns the removed entry, which is
                                    // then removed from list_inb too, so a later filter does not
                                    // bring it back.
                                    list_inb.remove(list.remove(position));
                                    notifyItemRemoved(position);
                                    // Rebinding the rows after the removed one lets their click
                                    // listeners pick up their new positions.
                                    notifyItemRangeChanged(position, list.size());

                                }
                            });
                            alertDialog.show();

                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                            alertDialog.setTitle("");
                            alertDialog.setMessage(ResponseCode);

                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();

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
            public void onErrorResponse(VolleyError error) {
                // A missing connection gets its own message; every other Volley error gets the
                // generic retry message.
                Boolean nconnect = error instanceof NoConnectionError;
                Toast.makeText(mContext, nconnect ? "No internet connection"
                        : "Unable to delete. Please try again.", Toast.LENGTH_LONG).show();

            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = objectJson.toString().getBytes();
                Log.d("TAG", "getBody: "+body);
                return body;
            }

        };

        // Initial timeout 0 ms, one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));

        // Shares the static queue with liveclassatt.
        RequestQueue rQueue = getRequestQueue();
        rQueue.add(stringRequest);
    }



    /**
     * Records attendance by POSTing to JLiveClassAttInsert with login name, StudentID, AcaStart
     * and scheduleID as path segments and no body. The reply is only logged, and errors are
     * ignored.
     */
    private void liveclassatt(String scheduleID) {
        login=mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        Log.e("JLiveClassAttInsert", ":" + Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveClassAttInsert/"+login.getString("LoginUserName","")+"/"+Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart+"/"+scheduleID);
        StringRequest stringRequest = new StringRequest(Request.Method.POST
                ,Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JLiveClassAttInsert/"+login.getString("LoginUserName","")+"/"+Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart+"/"+scheduleID ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("JLiveClassAttInsert", "-" + response);
                            if (response != null ) {
                                JSONObject mainobj = new JSONObject(response);
                                String result = mainobj.getString("Result");
                                String ResponseCode = mainobj.getString("ResponseCode");
                                if (ResponseCode.matches("OK")){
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
            public void onErrorResponse(VolleyError error) {
                // The connection check result is unused, so attendance failures stay silent to the
                // user.
                Boolean nconnect = error instanceof NoConnectionError;


            }
        })

        {

        };
        // Same retry settings as the delete request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        RequestQueue rQueue = getRequestQueue();
        rQueue.add(stringRequest);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is passed only so layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_of_zoomhistory, parent, false);

        return new MyViewHolder(itemView);
    }
}
