/*
 * Shows event records in a RecyclerView, one row per event with its date and time, venue, subject,
 * class and upload details, and lets the host narrow the rows by text. Dates arrive as text in two
 * forms. getMonth parses the event date from a month-day-year pattern, and Dateconversion reads
 * the upload date as a millisecond count. The displayed list is the caller's own. filter and
 * filter_empty clear it and refill it from snapshots taken in the constructor, then call
 * notifyDataSetChanged.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalModels.Staffeventmodel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PrincipalEventsAdapter extends RecyclerView.Adapter<PrincipalEventsAdapter.ViewHolder> {
    String month ="",uploadedDate="";
   Context mContext;
    private ArrayList<Staffeventmodel> principalAchievement_arraylist = new ArrayList<>();
    private ArrayList<Staffeventmodel> list_inb = new ArrayList<>();
    private ArrayList<Staffeventmodel> listcpy = new ArrayList<>();
    private UtilInterface utilObj;
    /**
     * The given list is shown directly rather than copied, so filtering clears and refills the
     * caller's list. list_inb and listcpy are the copies taken here, and filter and filter_empty
     * restore from them.
     */
    public PrincipalEventsAdapter(Context context, ArrayList<Staffeventmodel> principalAchievement_arraylist) {
        this.mContext = context;
        this.principalAchievement_arraylist = principalAchievement_arraylist;
        list_inb.addAll(principalAchievement_arraylist);
        listcpy.addAll(principalAchievement_arraylist);
        // Casts the object registered under the key util to UtilInterface. The cast throws
        // ClassCastException if a different type is registered there.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
    }
       @Override
    public int getItemCount() {
        return principalAchievement_arraylist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principal_events, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // month is a field shared by every row. When parsing fails, it is "" for this row.
        month = "";
        try {
            // A parse failure is caught and printed, so the row still binds with an empty date in
            // front of the time.
            month = getMonth(principalAchievement_arraylist.get(position).getEveDate()).trim().replaceAll(" ","%20");;
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.event_date.setText("Event Date : " +month+" "+principalAchievement_arraylist.get(position).getEventTime());
        holder.event_venu.setText(principalAchievement_arraylist.get(position).getEventvenu());
        holder.event_tittle.setText(principalAchievement_arraylist.get(position).getEvetSubject());
        holder.txt_class.setText("Class :  "+principalAchievement_arraylist.get(position).getcLass());
        // Unlike the event date, a malformed upload date is not caught here, so exceptions from
        // Dateconversion propagate out of onBindViewHolder.
        holder.uploadeby.setText("Upload Date : "+Dateconversion(principalAchievement_arraylist.get(position).getUploadedDate()));
        holder.uploadDate.setText("Upload By : "+principalAchievement_arraylist.get(position).getUploadedby());


        Log.i("date===>>",  Dateconversion( principalAchievement_arraylist.get(position).getUploadedDate()));

    }

    /**
     * Restores every event only when the lowercased text is a single space or the word null. For
     * any other text the displayed list is left empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        if (charText.equalsIgnoreCase(" ")||charText.equalsIgnoreCase("null")) {
            principalAchievement_arraylist.addAll(listcpy);
        }
        notifyDataSetChanged();
    }

    /**
     * Starts from the full list_inb snapshot each time. An empty query restores all events.
     * Otherwise an event is kept when its venue or subject contains the lowercased query, e.g.
     * 'hall' matches a venue named Main Hall.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        if (charText.length() == 0) {
            principalAchievement_arraylist.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (Staffeventmodel users : list_inb) {
                 if (users.getEventvenu().toLowerCase(Locale.getDefault()).contains(charText)
                        || users.getEvetSubject().toLowerCase(Locale.getDefault()).contains(charText)) {

                    principalAchievement_arraylist.add(users);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the adapter position, so after filtering the same id can refer to a different
        // event.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView event_venu,txt_class,event_tittle,event_date,uploadeby,uploadDate;

        public ViewHolder(View itemView) {
            super(itemView);

            event_venu =itemView.findViewById(R.id.event_venu);
            txt_class =itemView.findViewById(R.id.tv_Class);
            event_tittle =itemView.findViewById(R.id.event_tittle);
            event_date =itemView.findViewById(R.id.event_date);
            uploadeby =itemView.findViewById(R.id.uploadedby);
            uploadDate =itemView.findViewById(R.id.uploaded_date);

        }
    }
    /**
     * Turns a month-abbreviation, day and year string into day/month/year. Month names are parsed
     * in the default locale, and non-matching text throws ParseException.
     */
    private static String getMonth(String inputDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        Date date = sdf.parse(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        return outputFormat.format(date);
    }

    /**
     * Reads the digits between the first '(' and the next '+' as epoch milliseconds, e.g.
     * 'D(3600000+0)' becomes one hour after the epoch. The result is shown as day-month-year with
     * 12-hour time in the default time zone. A missing '(' throws ArrayIndexOutOfBoundsException,
     * and with no '+' the trailing text makes Long.parseLong throw NumberFormatException.
     */
    public String Dateconversion(String mdate) {

        String[] s = mdate.split("\\(");
        String q = s[1].split("\\+")[0];
        long dateInMillis = Long.parseLong(q);
        Date date = new Date(dateInMillis);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String dateString = format.format(date);
        return dateString;
    }

}
