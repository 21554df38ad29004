/*
 * Shows achievement entries from AchivmntModel records in rows of the inflate_diary layout, each
 * with a reformatted date, a head name and a remark. getView inflates a row only when no recycled
 * view is offered, caches its views and asset font in a ViewHolder kept as the row's tag, and
 * hides the row's "hide" section at that point. On each bind the record's date goes through
 * getMonth, which turns "MMM dd yyyy" into "dd/MM/yyyy". When that conversion fails, the raw
 * string is shown instead.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StudentAchivementAdapter_mnt extends BaseAdapter {

    Context context;
    ArrayList<AchivmntModel> list;
    ListView list1;
    /**
     * Scratch value that each getView call writes just before showing it, so it carries nothing
     * from one row to the next.
     */
    String month;

    public StudentAchivementAdapter_mnt(Context context, ArrayList<AchivmntModel> list, ListView list1) {
        this.context = context;
        this.list = list;
        this.list1 = list1;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, and getItemId returns 0, for every position, so callers can neither fetch
        // a row's record nor tell rows apart by id through this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /********************* Create a holder Class to contain inflated xml file elements *********************/
    private class ViewHolder {
        private Typeface font_txt;
        TextView tvdate, tvparti, tvremark, tvheadname, cmmnt, rmrks, headname, idd;
        private LinearLayout hide;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.inflate_diary, null);
            holder.tvdate = (TextView) rowView.findViewById(R.id.date);
            holder.tvparti = (TextView) rowView.findViewById(R.id.particular);
            holder.tvremark = (TextView) rowView.findViewById(R.id.remarks);
            holder.cmmnt = (TextView) rowView.findViewById(R.id.cmmnt);
            holder.rmrks = (TextView) rowView.findViewById(R.id.rmrks);
            holder.headname = (TextView) rowView.findViewById(R.id.headname);
            holder.idd = (TextView) rowView.findViewById(R.id.idd);
            holder.hide = (LinearLayout) rowView.findViewById(R.id.hide);
            // Hidden only when the row is first inflated. Nothing in getView shows it again, so
            // recycled rows stay hidden too.
            holder.hide.setVisibility(View.GONE);
            holder.font_txt = Typeface.createFromAsset(context.getAssets(),
                    "pt_semibold.ttf");
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // A date that cannot be converted is logged and shown as received, and binding carries
        // on with the remaining fields.
        try {
            month = getMonth(list.get(position).getDatea());
        } catch (Exception e) {
            e.printStackTrace();
            month = list.get(position).getDatea();
        }

        // Only the date, head name and remark receive text here. The other cached labels only get
        // the font.
        holder.tvdate.setText(month);
        holder.tvparti.setText(list.get(position).getHeadname1());
        holder.tvremark.setText(list.get(position).getRemark1());
        holder.tvdate.setTypeface(holder.font_txt);
        holder.tvremark.setTypeface(holder.font_txt);
        holder.tvparti.setTypeface(holder.font_txt);
        holder.cmmnt.setTypeface(holder.font_txt);
        holder.rmrks.setTypeface(holder.font_txt);
        holder.headname.setTypeface(holder.font_txt);
        holder.idd.setTypeface(holder.font_txt);


        return rowView;
    }


    /**
     * Converts a date such as "Mar 05 2021" into "05/03/2021". The month name is parsed as
     * English. Input that does not match the pattern throws to the caller.
     */
    private static String getMonth(String datea) throws ParseException {
        // Both formatters are built anew on each call, so no SimpleDateFormat instance is shared
        // between rows or calls.
        SimpleDateFormat formatter1 =
                new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
        Date date = formatter1.parse(datea);
        SimpleDateFormat formatter2 =
                new SimpleDateFormat("dd/MM/yyyy");
        return formatter2.format(date);
    }
}
