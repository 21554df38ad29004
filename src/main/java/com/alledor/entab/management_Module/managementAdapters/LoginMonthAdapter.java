/*
 * Lists login counts for a month, one row per StudentDetailModel showing its Active label and its
 * TC count. Each bind resets the row's visibility and re-attaches two click listeners, because row
 * views are recycled across positions and must not keep a previous row's state. Tapping the count
 * or the row area opens LogindetailClass with the row's MFlag under "LOGIN" and a title under
 * "TITLE". The title is chosen by which "M_" code the flag contains. The count's listener also
 * ignores taps on "Mobile" rows, and only the row area falls back to a generic title.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementActivities.LogindetailClass;
import com.alledor.entab.management_Module.managementModel.StudentDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class LoginMonthAdapter extends BaseAdapter {
    String ActualDate;
    Context context, mContext;
    Typeface typeface;
    /**
     * Rows to display. The adapter keeps the reference it was given and neither copies nor changes
     * it.
     */
    ArrayList<StudentDetailModel> list;

    public LoginMonthAdapter(Context context, ArrayList<StudentDetailModel> list,
                             Typeface typeface) {
        this.context = context;
        this.list = list;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tvIssuiDate, tvtc, tvDetails;
        private LinearLayout text_class;
        private Typeface font_txt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            final LayoutInflater finalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = finalInflater.inflate(R.layout.head_list, null);
            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
            holder.text_class = (LinearLayout) convertView.findViewById(R.id.text_class);
            holder.tvDetails = (TextView) convertView.findViewById(R.id.tviiii);
            // The semibold font is loaded from assets for each newly inflated row and kept in its
            // holder, so recycled rows reuse it.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvIssuiDate.setText(list.get(position).getActive());
        // Typeface passed in by the caller. Only the details label uses it; the date and count get
        // the asset font at the end of getView.
        holder.tvDetails.setTypeface(typeface);
        holder.tvtc.setText(list.get(position).getTC());

        // Hides the tappable area when the count is "0" or the label is "Mobile", and shows it
        // otherwise. TC and Active must not be null, or equalsIgnoreCase throws.
        holder.text_class.setVisibility(View.VISIBLE);
        if (list.get(position).getTC().equalsIgnoreCase("0")) {
            holder.text_class.setVisibility(View.GONE);
        }
        if (list.get(position).getActive().equalsIgnoreCase("Mobile")) {
            holder.text_class.setVisibility(View.GONE);
        }
        if (list.get(position).getTC().equalsIgnoreCase("0")) {
            holder.text_class.setVisibility(View.GONE);
        }
        // The listener reads list at the captured position when tapped, so it sees the row's
        // values as they are at tap time.
        holder.tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on a zero count or a "Mobile" row do nothing.
                if (list.get(position).getTC().equalsIgnoreCase("0") || list.get(position).getActive().equalsIgnoreCase("Mobile")) {

                } else {
                    String title = null;

                    // The first matching code wins, so a flag containing "M_R" gets "Month
                    // Principal Login" even if it also contains another code. If none match, title
                    // stays null and the extra is sent as null.
                    if (list.get(position).getMFlag().contains("M_R")) {
                        title = "Month Principal Login";
                    } else if (list.get(position).getMFlag().contains("M_E")) {
                        title = "Month Employee Login";
                    } else if (list.get(position).getMFlag().contains("M_S")) {
                        title = "Month Student Login";
                    } else if (list.get(position).getMFlag().contains("M_P")) {
                        title = "Month Parent Login";
                    }

                    Intent intent = new Intent(context, LogindetailClass.class);
                    intent.putExtra("LOGIN", list.get(position).getMFlag());
                    intent.putExtra("TITLE", title);
                    context.startActivity(intent);
                }
            }
        });
        holder.text_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the zero check applies here. "Mobile" rows already have this area set to
                // GONE above, and a gone view takes no taps.
                if (list.get(position).getTC().equalsIgnoreCase("0")) {

                } else {
                    String title = "";

                    if (list.get(position).getMFlag().contains("M_R")) {
                        title = "Month Principal Login";
                    } else if (list.get(position).getMFlag().contains("M_E")) {
                        title = "Month Employee Login";
                    } else if (list.get(position).getMFlag().contains("M_S")) {
                        title = "Month Student Login";
                    } else if (list.get(position).getMFlag().contains("M_P")) {
                        title = "Month Parent Login";
                    } else {
                        title = "Login Details";
                    }

                    Intent intent = new Intent(context, LogindetailClass.class);
                    intent.putExtra("LOGIN", list.get(position).getMFlag());
                    intent.putExtra("TITLE", title);
                    context.startActivity(intent);
                }

            }
        });


        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        return convertView;
    }


}
