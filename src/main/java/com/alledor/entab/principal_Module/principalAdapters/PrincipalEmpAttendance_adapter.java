/*
 * Shows employee attendance records in a RecyclerView, one row per record with name, code and
 * status, and lets the host narrow the rows by text. The adapter displays the list it was given
 * and keeps two private snapshots taken at construction. filter and filter_empty clear the
 * displayed list, refill it from those snapshots and then tell the RecyclerView to redraw. Row
 * views are looked up once per ViewHolder and filled in onBindViewHolder as rows scroll into view.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PrincipalEmpAttendance_adapter extends RecyclerView.Adapter<PrincipalEmpAttendance_adapter.ViewHolder> {

    String month ="";
   Context mContext;
    private ArrayList<AchivmntModel> principalAchievement_arraylist = new ArrayList<>();
    private final ArrayList<AchivmntModel> listcpy = new ArrayList<>();
    private final ArrayList<AchivmntModel> list_inb = new ArrayList<>();
    /**
     * The caller's list becomes the displayed list without copying, so filtering changes it in
     * place. list_inb and listcpy are filled here and do not see later changes made by the caller.
     */
    public PrincipalEmpAttendance_adapter( Context context,ArrayList<AchivmntModel> principalAchievement_arraylist) {
        this.mContext = context;
        this.principalAchievement_arraylist = principalAchievement_arraylist;
        list_inb.addAll(principalAchievement_arraylist);
        listcpy.addAll(principalAchievement_arraylist);


    }
    /**
     * Turns a month-abbreviation, day and year string into day/month/year. Month names are read in
     * the default locale, and text that does not match throws ParseException.
     */
    private static String getMonth(String inputDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
        Date date = sdf.parse(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        return outputFormat.format(date);
    }
       @Override
    public int getItemCount() {
        return principalAchievement_arraylist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.principla_empattedance, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvtitle.setText(principalAchievement_arraylist.get(position).getEmpName());
        holder.empCode.setText("Emp Code - " +  principalAchievement_arraylist.get(position).getEmpCode());
        holder.tvatt_status.setText(principalAchievement_arraylist.get(position).getStatus());
        // Status is matched ignoring case. Any value other than Present, Absent or HalfDay,
        // including an empty one, gets the holiday background.
        if (principalAchievement_arraylist.get(position).getStatus().equalsIgnoreCase("Present")){
            holder.status.setBackgroundResource(R.drawable.back_present);
        }else if (principalAchievement_arraylist.get(position).getStatus().equalsIgnoreCase("Absent")){
            holder.status.setBackgroundResource(R.drawable.back_absent);
        }else if (principalAchievement_arraylist.get(position).getStatus().equalsIgnoreCase("HalfDay")){
            holder.status.setBackgroundResource(R.drawable.back_halfday);
        }else {
            holder.status.setBackgroundResource(R.drawable.back_holiday);
        }

    }

    /**
     * Clears the displayed rows and restores the full snapshot only when the lowercased text is a
     * single space or the word null. Any other text, including an empty string, leaves the list
     * empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        if (charText.equalsIgnoreCase(" ")||charText.equalsIgnoreCase("null")) {
            principalAchievement_arraylist.addAll(listcpy);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvtitle;
        private final TextView empCode;
        RelativeLayout status;

        private final TextView tvatt_status;

        public ViewHolder(View itemView) {
            super(itemView);

            tvtitle = itemView.findViewById(R.id.emp_name);
            empCode = itemView.findViewById(R.id.emp_code);;
            tvatt_status = itemView.findViewById(R.id.att_status);
            status = itemView.findViewById(R.id.layout_satus);


        }


    }
    /**
     * Reads the number between the first '(' and the following '+' as milliseconds since the
     * epoch, e.g. 'x(60000+0)' gives 60000 ms, and formats it as day-month-year with 12-hour time
     * in the default time zone. Input with no '(' throws ArrayIndexOutOfBoundsException, and a
     * non-numeric part throws NumberFormatException.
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
    /**
     * Rebuilds the displayed rows from list_inb. An empty query restores every row. Otherwise a
     * row stays when its name or status contains the lowercased query, e.g. 'abs' keeps every
     * Absent row. Because matching always starts from the full snapshot, both narrowing and
     * widening a query work.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        principalAchievement_arraylist.clear();
        if (charText.length() == 0) {
            principalAchievement_arraylist.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (AchivmntModel users : list_inb) {
                 if (users.getEmpName().toLowerCase(Locale.getDefault()).contains(charText)
                        || users.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {

                    principalAchievement_arraylist.add(users);
                }
            }
        }
        notifyDataSetChanged();
    }

}
