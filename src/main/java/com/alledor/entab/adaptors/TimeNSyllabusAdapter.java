/*
 * Feeds a ListView with timetable and syllabus entries. Each row shows a title, the day and a
 * short month name taken from the entry's date on a randomly colored label, and up to three
 * attachment links. A marker is shown when the entry's assign time, taken from entryDate at the
 * same index, is at or after the logout time stored in ParentDashboardActivity. Tapping a link
 * checks permission and, if the network is up, hands base URL plus path to DownloadFile.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.ParentDashboardActivity;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.quavevan.navigationdrawer.model.TimeNsyllabus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeNSyllabusAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Row data; getCount is its length.
     */
    private TimeNsyllabus[] timensyllabussobj;
    Typeface typefacedd;
    /**
     * Parses strings made by ActualDate with the same pattern, so the comparison is only as fine
     * as whole seconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    /**
     * Indexed in step with the array, so it needs at least as many entries as there are rows.
     */
    ArrayList<String> entryDate;
    /**
     * Both dates are overwritten on every bind.
     */
    Date Logoutdate,assigndate;
    private Random random;
    ArrayList<String> strings;
    String monthText;
    int dayOfMonth;

    public TimeNSyllabusAdapter(Context c, Typeface tface, TimeNsyllabus[] instructor, ArrayList<String> entryDate1) {
        mContext = c;
        this.timensyllabussobj = instructor;
        this.typefacedd = tface;
        this.entryDate = entryDate1;


    }

    public int getCount() {
        return timensyllabussobj.length;
    }

    /**
     * Returns the position, not the TimeNsyllabus object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so the ListView only passes back a convertView made
     * earlier for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;


        // A new row is inflated without a parent, and the font asset is loaded once per new row.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_row_timensyllabus, null);

            holder.title = (TextView) view.findViewById(R.id.list_row_timensyllabus_titlename);
            holder.tt_day = (TextView) view.findViewById(R.id.tt_day);
            holder.tt_mnth = (TextView) view.findViewById(R.id.tt_mnth);
            holder.head=(CardView)view.findViewById(R.id.card_view);
            holder.neww=(LinearLayout) view.findViewById(R.id.assigntype);
            holder.main = (LinearLayout) view.findViewById(R.id.main);
            holder.path1 = (TextView) view.findViewById(R.id.list_row_timensyllabus_path1);
            holder.path2 = (TextView) view.findViewById(R.id.list_row_timensyllabus_path2);
            holder.path3 = (TextView) view.findViewById(R.id.list_row_timensyllabus_path3);
            holder.pt_semibold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // The palette and Random are rebuilt on every getView call.
        random = new Random();
        strings = new ArrayList<>();
        strings.add("#c58bc5");
        strings.add("#97c794");
        strings.add("#958abf");
        strings.add("#839db1");
        strings.add("#b7af71");

        final TimeNsyllabus obj = timensyllabussobj[position];
        holder.title.setText(obj.getTitle());
        // The month label gets a new random color on each bind.
        holder.tt_mnth.setBackgroundColor(Color.parseColor(pickRandom()));

        // v_date is expected as "dd/MM/yyyy"; day 5 in March gives "Mar" and 5. If parsing fails,
        // the month and day are left blank.
        monthText = "";
        dayOfMonth = 0;
        try {
            monthText=getMonth(obj.getV_date()).trim().replaceAll(" ", "%20");
            dayOfMonth=getDay(obj.getV_date().trim().replaceAll(" ", "%20"));


        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tt_mnth.setText(monthText);
        // A day of 0 means the date did not parse, so the label stays blank.
        holder.tt_day.setText(dayOfMonth > 0 ? "" + dayOfMonth : "");
        Log.d("path", obj.getPath_1());
        try {

            // Both times are turned into formatted strings and then parsed back. If either step
            // throws, the exception is printed and the marker is left as it was. There is no
            // branch that hides it.
            Logoutdate=sdf.parse(ActualDate(ParentDashboardActivity.Logout));
            assigndate=sdf.parse(ActualDate(entryDate.get(position)));
            if(assigndate.after(Logoutdate) || assigndate.equals(Logoutdate))
            {
                holder.neww.setVisibility(View.VISIBLE);
                holder.neww.setBackgroundColor(Color.parseColor("#FFC94412"));
            }



        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each link is shown only when its path is non-null and not blank; a hidden link never
        // receives a tap.
        if (obj.getPath_1() != null && obj.getPath_1().trim().length() > 0) {
            holder.path1.setVisibility(View.VISIBLE);

            holder.path1.setTypeface(typefacedd);
        } else {

            holder.path1.setVisibility(View.GONE);

        }

        if (obj.getPath_2() != null && obj.getPath_2().trim().length() > 0) {
            holder.path2.setVisibility(View.VISIBLE);

            holder.path2.setTypeface(typefacedd);
        } else {
            holder.path2.setVisibility(View.GONE);

        }
        if (obj.getPath_3() != null && obj.getPath_3().trim().length() > 0) {
            holder.path3.setVisibility(View.VISIBLE);

            holder.path3.setTypeface(typefacedd);
        } else {
            holder.path3.setVisibility(View.GONE);

        }


        // The listener uses the obj captured at bind time and downloads only when
        // Utility.checkPermission returns true.
        holder.path1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.checkPermission(mContext))
                {
                    Log.d("path", "" + obj.getPath_1().trim());
                    downloadFile("" + obj.getPath_1().trim());
                }

            }
        });
        holder.path2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(mContext))
                    downloadFile("" + obj.getPath_2().trim());

            }
        });
        holder.path3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(mContext))
                    downloadFile("" + obj.getPath_3().trim());
            }
        });


        holder.tt_day.setTypeface(holder.pt_semibold);
        holder.tt_mnth.setTypeface(holder.pt_semibold);

        holder.title.setTypeface(holder.pt_semibold);


        return view;
    }

    public String pickRandom() {
        int rnum = random.nextInt(strings.size());
        return strings.get(rnum);
    }

    private class ViewHolder {
        TextView id, title, tt_day, tt_mnth, path1, path2, path3;
        private Typeface font_txt, pt_semibold;
        LinearLayout main,neww;
        CardView head;

    }

    /**
     * Parses "dd/MM/yyyy" with an English locale and formats the month as "MMM" through Android's
     * DateFormat. A parse failure throws to the caller, which leaves the label blank.
     */
    private static String getMonth(String dateText) throws ParseException{

        Date string = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dateText);
        Calendar c = Calendar.getInstance();
        c.setTime(string);
        return (String) DateFormat.format("MMM", string);
    }


    /**
     * Gives the day of month, 1 to 31, from a Calendar set to the parsed date.
     */
    private static int getDay(String dateText) throws ParseException {

        Date string = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dateText);
        Calendar c = Calendar.getInstance();
        c.setTime(string);

        return c.get(Calendar.DAY_OF_MONTH);

    }



    /**
     * Takes the digits between the first "(" and the next "+" as epoch milliseconds, so
     * "X(1000+0530)" uses 1000, and the offset after "+" is dropped. Text with no "(" or a
     * non-numeric part throws, and getView catches it.
     */
    private String ActualDate(String a)
    {
        String tr[]=a.split("\\(");
        String ts[]=tr[1].split("\\+");
        long milliseconds =Long.parseLong(ts[0]);
        Date d = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(d);

    }



    /**
     * A network check result of 1 starts the download; any other value shows the no-internet
     * alert. The path is appended to the base URL as given, and nothing happens if no DownloadFile
     * service is registered.
     */
    private void downloadFile(String url) {
        UtilInterface utilInterface = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        if (utilInterface.checkingNetworkConncetion(mContext) == 1) {


            DownloadFile downloadFile = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
            if(downloadFile!=null)
            {
                downloadFile.setParameters(Singlton.getInstance().BaseUrl+url,mContext);
                downloadFile.execute();
            }

        } else {
            utilInterface.intenetAlert(mContext);

        }
    }


}
