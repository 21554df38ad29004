/*
 * Shows events as RecyclerView rows and opens a detail popup when a row's title, description or
 * icon is tapped. Rows read parallel lists by position: entry1 is a date string shown in the
 * popup, entry2 the title, entry3 the description, entry4 an attachment file name, listDate the
 * to-date and listfromdate an optional from-date. The dates arrive as MM/dd/yyyy and are shown as
 * dd/MM/yyyy. Binding marks a row as new by comparing its to-date with the last logout time held
 * by ParentDashboardActivity. A row can also share its text through a send intent, and the popup
 * can download the attachment from the server's News path.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentDashbord.ParentDashboardActivity;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {
    /**
     * All lists are indexed by row position and entry1 sets the row count. entry2 and entry3 are
     * read unguarded while binding and entry4 when the popup opens. listfromdate may be empty to
     * mean that no row has a from-date.
     */
    ArrayList<String> entry1, entry2, entry3, entry4, listfilename, listDate, listfromdate;
    private Typeface typeface;
    Activity mContext;
    private Random random;
    ArrayList<String> strings;
    Date assigndate;
    /**
     * These are adapter-wide scratch fields. Binding writes the current row's to-date and
     * from-date into m and n, and the reminder button overwrites them with the tapped row's month.
     */
    String m, n;
    Calendar alarm;
    int ddd = 0;
    /**
     * sdf reads the dd/MM/yyyy strings produced by getFullMonth, and sdf2 reads the logout time
     * produced by ActualDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    public EventListAdapter(Typeface typeface, Activity mContext, ArrayList<String> e1, ArrayList<String> e2,
                            ArrayList<String> e3, ArrayList<String> e4, ArrayList<String> fileName, ArrayList<String> date, ArrayList<String> fromdate) {
        this.mContext = mContext;
        entry1 = e1;
        entry2 = e2;
        entry3 = e3;
        entry4 = e4;
        listDate = date;
        this.typeface = typeface;
        listfromdate = fromdate;
        listfilename = fileName;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_event_items11111, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvtitle.setText(entry2.get(position).toUpperCase(Locale.ENGLISH));
        holder.tvdes.setText(entry3.get(position));
        holder.txticon.setTypeface(typeface);
        holder.txticon.setTextColor(Color.parseColor("#018754"));

        try {
            // An unparseable to-date leaves the row with an empty to-date instead of failing the
            // bind.
            m = (getFullMonth(listDate.get(position))).trim().replaceAll(" ", "%20");
        } catch (Exception t) {
            m = "";
            t.printStackTrace();
        }
        // Events dated on or after the last logout are marked as new
        try {
            // The event date parses with a midnight time, so an event dated on the same day as a
            // logout made later that day does not count as new. Any parse failure skips the badge.
            assigndate = (java.util.Date) sdf.parse((getFullMonth(listDate.get(position))).trim().replaceAll(" ", "%20"));
            Date logdate = sdf2.parse(ActualDate(ParentDashboardActivity.Logout));
            if (assigndate.after(logdate) || assigndate.equals(logdate)) {
                holder.neww.setVisibility(View.VISIBLE);
                holder.neww.setBackgroundColor(Color.parseColor("#FFC94412"));
            }
        } catch (Exception r) {
            r.printStackTrace();
        }

        try {
            // An empty list hides the from-date line for every row. Otherwise an empty string for
            // this row hides it only for this row.
            if (listfromdate.size() != 0 && !listfromdate.get(position).equalsIgnoreCase("")) {
                n = (getFullMonth(listfromdate.get(position))).trim().replaceAll(" ", "%20");
                holder.fromadate.setText(n);
                holder.fromm.setVisibility(View.VISIBLE);
            } else {
                holder.fromm.setVisibility(View.GONE);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        holder.todate.setText(m);

        // The title, description and icon each open the same detail popup for this position.
        holder.tvtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(mContext, position);
            }
        });

        holder.tvdes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(mContext, position);


            }
        });
        holder.txticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(mContext, position);


            }
        });

        holder.share_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event without a from-date is shared without that line, as its row shows none.
                // Any other failure, such as an unparseable date, abandons the share without
                // notice.
                try {

                    String txt = String.valueOf(entry3.get(position));
                    // The ISO-8859-1 round trip takes each character as one byte and decodes those
                    // bytes as UTF-8, which repairs text whose UTF-8 bytes had been read one byte
                    // per character. Html.fromHtml then turns any markup into plain text.
                    byte[] theByteArray = txt.getBytes("ISO-8859-1");
                    txt = new String(theByteArray, "utf-8");
                    String text = String.valueOf(Html.fromHtml(txt));
                    String fromDate = listfromdate.size() != 0 && !listfromdate.get(position).equalsIgnoreCase("") ? "From Date: " + (getFullMonth(listfromdate.get(position))).trim().replaceAll(" ", "%20") + "\n" : "";
                    // A row with both dates gives four lines: From Date, To Date, the upper-cased
                    // title and the description.
                    String shareBody = fromDate + "To Date: " + (getFullMonth(listDate.get(position))).trim().replaceAll(" ", "%20") + "\nTitle: " + entry2.get(position).toUpperCase(Locale.ENGLISH) + "\nDescription: " + text;
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    mContext.startActivity(sharingIntent);

                } catch (Exception e) {

                }
            }
        });

        holder.reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getMonth yields the from-date's two-digit month and getDay its day of month;
                    // both land in fields shared by all rows.
                    m = (getMonth(listfromdate.get(position))).trim().replaceAll(" ", "%20");
                    ddd = getDay(listfromdate.get(position).trim().replaceAll(" ", "%20"));
                } catch (Exception t) {
                    t.printStackTrace();
                }
                alarm = Calendar.getInstance();
                try {
                    if (listfromdate.size() != 0 || !listfromdate.get(position).equalsIgnoreCase("")) {
                        n = (getMonth(listfromdate.get(position))).trim().replaceAll(" ", "%20");
                    }
                } catch (Exception y) {
                    y.printStackTrace();
                }
            }
        });

        holder.evnt_day.setTypeface(holder.font_txt);
        holder.evnt_day1.setTypeface(holder.font_txt);
        holder.todate.setTypeface(holder.font_txt);
        holder.fromadate.setTypeface(holder.font_txt);
        holder.tvdes.setTypeface(holder.font_txt);
        holder.tvtitle.setTypeface(holder.font_txt);


    }

    /**
     * Each holder loads its font from assets and also rebuilds the adapter's random generator and
     * colour list. pickRandom therefore depends on at least one holder existing, which always
     * holds once a row has been tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvtitle, tvdes, txticon, evnt_day, evnt_day1, todate, details, fromadate, reminder;
        private RelativeLayout neww;
        private ImageView share_message;
        private LinearLayout fromm;
        private Typeface font_txt;

        public ViewHolder(View view) {
            super(view);
            tvtitle = view.findViewById(R.id.tvEventTitle);
            fromadate = view.findViewById(R.id.details1);
            todate = view.findViewById(R.id.todate);
            evnt_day = view.findViewById(R.id.evnt_day);
            evnt_day1 = view.findViewById(R.id.evnt_day1);
            txticon = view.findViewById(R.id.detailsicon);
            fromm = (LinearLayout) view.findViewById(R.id.bth_f);
            tvdes = view.findViewById(R.id.tvEventMsg);
            reminder = view.findViewById(R.id.reminder);
            neww = view.findViewById(R.id.assigntype);
            share_message = view.findViewById(R.id.share_message);
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            random = new Random();
            strings = new ArrayList<>();
            strings.add("#c58bc5");
            strings.add("#97c794");
            strings.add("#958abf");
            strings.add("#839db1");
            strings.add("#b7af71");
        }
    }

    /**
     * Picks one of the five colour strings uniformly. The popup calls this twice, so its header
     * and first line can come out the same colour.
     */
    public String pickRandom() {
        int value = random.nextInt(strings.size());
        return strings.get(value);
    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only rebinds a
     * holder to the same position, and the badge visibility set on one row is not carried to
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Converts a "/Date(millis+offset)/" value into dd-MM-yyyy HH:mm:ss
    private String ActualDate(String json) {
        // For "/Date(1000+0530)/", splitting on '(' gives "1000+0530)/" and splitting that on '+'
        // gives "1000". That number is read as milliseconds since the epoch and formatted in the
        // device's time zone. An offset written with '-' is not split off, so Long.parseLong
        // throws and the caller's catch skips the badge.
        String str = json.split("\\(")[1];
        String[] str1 = str.split("\\+");
        String str2 = str1[0];
        Date date = new Date(Long.parseLong(str2));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf.format(date);
    }

    private static String getMonth(String month) throws ParseException {
        // Parses with English rules and returns the month as two digits, so a month field of 7
        // comes back as "07".
        Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(month);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String monthString = (String) DateFormat.format("MM", date);
        return monthString;
    }

    private static String getFullMonth(String date) throws ParseException {
        // Reorders MM/dd/yyyy into dd/MM/yyyy using the default locale. Input that does not parse
        // throws ParseException, which every caller here catches.
        Date date1 = new SimpleDateFormat("MM/dd/yyyy").parse(date);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String FullDate = dateFormat.format(date1);
        return FullDate;
    }

    private static int getDay(String date) throws ParseException {
        Date date1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds a new full-screen popup on each call, coloured with random picks and filled from
     * entry2 as the title, entry1 as the date line and entry3 as the detail.
     */
    private void showPopUp(final Context context, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.news_pop_up, null);
        final PopupWindow ppwndw = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout header = (RelativeLayout) popupView.findViewById(R.id.header_popup);
        RelativeLayout footer = (RelativeLayout) popupView.findViewById(R.id.footer_popup);
        RelativeLayout fline = (RelativeLayout) popupView.findViewById(R.id.firstline);
        fline.setBackgroundColor(Color.parseColor(pickRandom()));
        header.setBackgroundColor(Color.parseColor(pickRandom()));

        TextView button_attach = (TextView) popupView.findViewById(R.id.btn_attch);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.pic);

        imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.clr_blue));

        TextView textView = (TextView) popupView.findViewById(R.id.dates_popup);
        TextView textTitle = (TextView) popupView.findViewById(R.id.tvDetSubject);
        TextView detailsLabel = (TextView) popupView.findViewById(R.id.vnt);

        textTitle.setText(entry2.get(position));
        textView.setText(entry1.get(position));

        final TextView textDetail = (TextView) popupView.findViewById(R.id.pic_desc);
        final Typeface sui = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        Typeface pt_Bold = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        final TextView textDismiss = (TextView) popupView.findViewById(R.id.btnFeePopup);
        textDismiss.setTextColor(Color.RED);
        textTitle.setTypeface(pt_Bold);
        detailsLabel.setTypeface(pt_Bold);
        textDetail.setTypeface(pt_Bold);
        textDismiss.setTypeface(sui);
        textDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppwndw.dismiss();
            }

        });
        textDetail.setText(entry3.get(position));
        ppwndw.setOutsideTouchable(true);
        ppwndw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ppwndw.setFocusable(true);
        ppwndw.update();
        ppwndw.setWindowLayoutMode(400, 400);
        ppwndw.setContentView(popupView);

        ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
        // An empty entry4 means there is no attachment, so the button is hidden and the footer
        // removed. The listener below is still attached, but an invisible view receives no clicks.
        if (entry4.get(position).equals("")) {
            button_attach.setVisibility(View.INVISIBLE);
            footer.setVisibility(View.GONE);
        } else {
            button_attach.setVisibility(View.VISIBLE);
            button_attach.setTypeface(sui);

        }

        // Only spaces in the file name are encoded as %20; other characters go into the URL
        // unchanged.
        final String path = Singlton.getInstance().BaseUrl + "News/" + entry4.get(position).trim().replaceAll(" ", "%20");
        button_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download starts only when the storage check passes, permission is held and
                // the factory returns a service object. If any of these fails, the tap does
                // nothing further here.
                if (ApplicationUtils.checkCardState(context, true)) {
                    Log.d("Path download file..", path);
                    if (Utility.checkPermission(context)) {
                        DownloadFile serObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                        if (serObject != null) {
                            serObject.setParameters(path, context);
                            serObject.execute();
                        }
                    }
                }

            }


        });

    }

}
