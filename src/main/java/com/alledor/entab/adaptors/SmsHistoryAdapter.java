/*
 * Shows Student_Total_Strength_Modal records as SMS history rows, each with a recipient, a date
 * and a message. Each message comes from getQPUrl, is re-decoded, parsed as HTML and linkified, so
 * web addresses become tappable. Dates arrive as strings that hold a millisecond count in
 * parentheses, and ActualDate turns that count into day-month-year. Part of the setup for a new
 * row depends on the user type read from Singlton.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SmsHistoryAdapter extends BaseAdapter {
    NotifySettingAdapter adapter;
    Context context;
    private ArrayList<Student_Total_Strength_Modal> list;
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "dd/MM/yyyy  HH:mm a");

    public SmsHistoryAdapter(Context baseContext,
                             ArrayList<Student_Total_Strength_Modal> list) {
        this.context = baseContext;
        this.list = list;
    }

    @Override
    public int getCount() {

            return list.size();


    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View lookups and the typeface load happen only for new row views; reuse reads the holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sms_history_rowitem, null);

            holder.comment = (TextView) convertView
                    .findViewById(R.id.comment);
            holder.todate = (TextView) convertView.findViewById(R.id.todate);
            holder.smsto = (TextView) convertView.findViewById(R.id.tosms);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);

            holder.pt_semibold= Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            holder.view = convertView.findViewById(R.id.view);

// This runs only when a row view is first created, so the section and employee names set here come
// from the position that caused the inflation; todate is overwritten below on every bind.
if(Singlton.getInstance().UserTypeID==7) {
    holder.todate.setText(list.get(position).getSection_name());
    if (holder.tableRow111 != null) {
        holder.tableRow111.setVisibility(View.VISIBLE);
    }
    holder.name.setText(list.get(position).getEmp_name());
    holder.view.setBackgroundColor(Color.parseColor("#FFC94412"));
}else if(Singlton.getInstance().UserTypeID==4||Singlton.getInstance().UserTypeID==7){
    holder.view.setBackgroundColor(Color.parseColor("#FFC94412"));
}
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, replacing any todate text set during creation.
        holder.todate.setText(ActualDate(list.get(position).getDate()));
        holder.smsto.setText(list.get(position).getSmsto());

        try {
            // Re-decode the text's ISO-8859-1 bytes as UTF-8 before rendering the HTML
            String isoString = new String(String.valueOf(list.get(position).getQPUrl()).getBytes("ISO-8859-1"), "utf-8");
            // Only the plain text of the parsed HTML is kept, and Linkify then scans that text for
            // web URLs.
            Spanned spanned = Html.fromHtml(isoString);
            holder.comment.setText(String.valueOf(spanned));
            Linkify.addLinks(holder.comment, Linkify.WEB_URLS);
            ViewHolder mHolder = holder;
            // Tapping the message runs Linkify again on the view's current text.
            holder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linkify.addLinks(mHolder.comment, Linkify.WEB_URLS);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Both charsets are standard in Java, so this branch is not expected to run; if it
            // did, a recycled row would keep its previous message text.
            e.printStackTrace();
        }

        holder.todate.setTypeface(holder.pt_semibold);
        holder.comment.setTypeface(holder.pt_semibold);
        holder.smsto.setTypeface(holder.pt_semibold);


        return convertView;
    }

    /**
     * Expects text containing something like (1500000000000+0000). The part after the first '(' is
     * cut at the first '+', leaving 1500000000000, which is parsed as epoch milliseconds and
     * formatted in the default time zone. Input with no '(' throws an index exception. Input with
     * no '+' keeps the trailing characters after the number, and parseLong then fails.
     */
    private String ActualDate(String date) {
        String val = date.split("\\(")[1];
        String value = val.split("\\+")[0];

        Date mDate = new Date(Long.parseLong(value));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(mDate);
    }

    /**
     * Per-row cache of views and the typeface, reached through the row view's tag.
     */
    private class ViewHolder {
        LinearLayout tableRow111;
        TextView smsto;
        TextView comment;
        TextView todate;
        private Typeface pt_semibold;
        TextView name;
        TextView tv1, tv2, tv3;
        View view;
    }

}
