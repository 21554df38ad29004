/*
 * Shows one ListView row per class and section, with boys, girls and total values, and narrows the
 * rows with a text query. The constructor keeps the caller's list as the displayed list and copies
 * its items into a second list, which filter rebuilds from. Each call to filter clears and refills
 * the displayed list, then calls notifyDataSetChanged so that getView redraws. getView reuses row
 * views through a ViewHolder kept in the view's tag. When the total value is non-empty, getView
 * makes that value tappable: it opens the dialer on devices with telephony and copies the text to
 * the clipboard on others.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class StudentDetailsAdapter_mnt extends BaseAdapter {

    Context context;
    Typeface typeface;
    /**
     * This is the caller's own list object, not a copy. filter clears and refills it in place, so
     * the caller's list changes too.
     */
    ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Snapshot of the items present at construction, and the only source filter reads from. Items
     * added to the caller's list later are dropped on the next filter call.
     */
    ArrayList<Student_Total_Strength_Modal> totalStrengthModalArrayList = new ArrayList<>();

    public StudentDetailsAdapter_mnt(Context context, ArrayList<Student_Total_Strength_Modal> list, Typeface typeface) {
        this.context = context;
        this.list = list;
        // The copy is needed because filter calls list.clear(); rebuilding from list itself would
        // leave nothing to match against.
        this.totalStrengthModalArrayList.addAll(list);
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

    /**
     * Filters the list by section or class name; an empty query restores all items.
     *
     * @param charText
     */
    public void filter(String charText) {

        // Both the query and the fields are lowercased with the default locale, so matching
        // ignores case. A null query throws here, so callers must pass a non-null string.
        charText = charText.toLowerCase(Locale.getDefault());

        list.clear();

        // Only the empty string restores every item. A query of spaces is still tested as a
        // substring.
        if (charText.length() == 0) {
            list.addAll(totalStrengthModalArrayList);
        } else {

            for (Student_Total_Strength_Modal modal : totalStrengthModalArrayList) {
                // This is a plain substring test on either field, and both getters must return
                // non-null. For example, the query "1" keeps classes "1", "10" and "11", and the
                // query "b" keeps any row whose section is "B", whatever its class.
                if (modal.getSection_name().toLowerCase(Locale.getDefault()).contains(charText) || modal.getClass_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(modal);

                }
            }
        }
        // Without this call the ListView would keep its old count and rows after the list has
        // changed.
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private Typeface font_txt;

        private TextView boys_count, girls_count, ttl_actv_cnt, clss_n_scsn_nm,
                clss_nm_tg, detailsicon, tv1, frst_value, scnd_value, thrd_value,
                frth_value, ffth_value;

        LinearLayout layout;

        ColorStateList ttl_default_colors;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.student_details_adapter_mnt,
                    null);
            holder.boys_count = convertView.findViewById(R.id.tvSearchACCNO);
            holder.girls_count = convertView.findViewById(R.id.tvSearchLanguage);
            holder.ttl_actv_cnt = convertView.findViewById(R.id.tvSearchCATEGORY);
            // The layout's own text colors are saved before any red is applied, so the else branch
            // below can restore them on a recycled row.
            holder.ttl_default_colors = holder.ttl_actv_cnt.getTextColors();
            holder.clss_n_scsn_nm = convertView.findViewById(R.id.tvSearchAuthor);
            holder.clss_nm_tg = convertView.findViewById(R.id.tvSearchPublisher);
            holder.detailsicon = convertView.findViewById(R.id.detailsicon);
            holder.tv1 = convertView.findViewById(R.id.tv1);
            holder.frst_value = convertView.findViewById(R.id.frst_value);
            holder.scnd_value = convertView.findViewById(R.id.scnd_value);
            holder.thrd_value = convertView.findViewById(R.id.thrd_value);
            holder.frth_value = convertView.findViewById(R.id.frth_value);
            holder.ffth_value = convertView.findViewById(R.id.ffth_value);
            // The font is loaded from assets once per inflated row, not on each bind, because
            // recycled rows skip this branch.
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.detailsicon.setTypeface(typeface);
        holder.detailsicon.setTextColor(Color.parseColor("#FFC94412"));
        holder.tv1.setTextColor(Color.parseColor("#FFC94412"));

        holder.boys_count.setText(list.get(position).getBoys_count());
        holder.girls_count.setText(list.get(position).getGirls_count());

        holder.ttl_actv_cnt.setText(list.get(position).getTtl_stdnt());

        // A null or empty total takes the else branch, which undoes any red color and click
        // handler left over from a recycled row.
        if (list.get(position).getTtl_stdnt() != null && list.get(position).getTtl_stdnt().length() > 0)

        {
            // Dialing is offered only on devices that report telephony; other devices get
            // copy-to-clipboard instead.
            if (context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                holder.ttl_actv_cnt.setTextColor(Color.RED);
                holder.ttl_actv_cnt.setCompoundDrawablePadding(10);

                holder.ttl_actv_cnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no app handles ACTION_DIAL, the exception is caught and ignored, so
                        // the tap does nothing.
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            // The number is read from the view's text at click time, so it matches
                            // whatever item the recycled row shows now.
                            callIntent.setData(Uri.fromParts("tel", holder.ttl_actv_cnt.getText().toString(), null));
                            context.startActivity(callIntent);
                        } catch (ActivityNotFoundException activityException) {
                        }
                    }
                });
            } else {
                holder.ttl_actv_cnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", holder.ttl_actv_cnt.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Recycled rows may still carry red text and a listener from an earlier position, so
            // all three properties are reset here.
            holder.ttl_actv_cnt.setTextColor(holder.ttl_default_colors);
            holder.ttl_actv_cnt.setOnClickListener(null);
            holder.ttl_actv_cnt.setClickable(false);
        }

        holder.clss_n_scsn_nm.setText(list.get(position).getClass_name());
        holder.clss_nm_tg.setText(list.get(position).getSection_name());

        holder.boys_count.setTypeface(holder.font_txt);
        holder.clss_nm_tg.setTypeface(holder.font_txt);
        holder.girls_count.setTypeface(holder.font_txt);
        holder.ttl_actv_cnt.setTypeface(holder.font_txt);
        holder.clss_n_scsn_nm.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        holder.frst_value.setTypeface(holder.font_txt);
        holder.scnd_value.setTypeface(holder.font_txt);
        holder.thrd_value.setTypeface(holder.font_txt);
        holder.frth_value.setTypeface(holder.font_txt);
        holder.ffth_value.setTypeface(holder.font_txt);


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
