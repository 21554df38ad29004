/*
 * A ListView adapter that shows a numbered list of dates. Each date is converted to dd-MM-yyyy
 * from a string that holds epoch milliseconds inside parentheses. filter narrows the shown list by
 * matching the raw strings against a snapshot copied in the constructor.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PrincipalEmpAttendanceAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, which filter clears and refills. entry2 is the snapshot
     * copied from it once in the constructor.
     */
    private ArrayList<String> entry1;
    private ArrayList<String> entry2 = new ArrayList<String>();
    private Context mContext;

    public PrincipalEmpAttendanceAdapter(Context mContext, ArrayList<String> entry1) {
        this.mContext = mContext;
        this.entry1 = entry1;
        entry2.addAll(entry1);
    }

    public int getCount() {
        return entry1.size();
    }

    public Object getItem(int position) {
        // Returns null for every position, so callers cannot read row data through getItem.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated only when none is passed in, and its holder rides in the view's tag.
        // The font asset is therefore loaded once per created view, not once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_* attributes on the layout's root are not applied.
            convertView = vi.inflate(R.layout.listitemassignmentseen, null);

            holder.viewLeft = convertView.findViewById(R.id.tvLeft);
            holder.ViewRight = convertView.findViewById(R.id.tvRight);
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ViewRight.setText(Dateconversion(entry1.get(position)));
        // Numbering starts at 1, so position 0 shows "1.".
        holder.viewLeft.setText((position + 1) + ".");
        holder.ViewRight.setTypeface(holder.font_txt);
        return convertView;
    }

    /**
     * Matching runs on the raw strings, not on the shown dates, both uppercased in the default
     * locale. Typing "01-03" therefore matches only if that text appears in the raw value. Empty
     * text restores every entry.
     */
    public void filter(String charText) {
        charText = charText.toUpperCase(Locale.getDefault());
        entry1.clear();
        if (charText.length() == 0) {
            entry1.addAll(entry2);
        } else {
            for (String wp : entry2) {
                if (wp.toUpperCase(Locale.getDefault()).contains(charText)) {
                    entry1.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Parses the value the same way as the achievements adapter: the text between "(" and "+" as
     * epoch milliseconds. It formats only the date, in the default time zone.
     */
    public String Dateconversion(String dateTime) {
        String[] MyDateTimeArray = dateTime.split("\\(");
        String dateTimeReg = MyDateTimeArray[1];
        String[] MyDateTimeArray1 = dateTimeReg.split("\\+");
        String dateTimeFinal = MyDateTimeArray1[0];
        Date date = new Date(Long.parseLong(dateTimeFinal));
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String finalObtainedDate = format.format(date);
        return finalObtainedDate;
    }

    private class ViewHolder {
        TextView ViewRight;
        TextView viewLeft;
        Typeface font_txt;
    }
}
