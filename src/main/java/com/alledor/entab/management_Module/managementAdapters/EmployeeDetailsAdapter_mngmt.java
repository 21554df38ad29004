/*
 * Shows an employee directory in a ListView, one row per Student_Total_Strength_Modal with code,
 * name, designation, phone and email, and lets callers narrow it by search text. The constructor
 * snapshots the passed entries into totalStrengthModalArrayList, while list stays the caller's own
 * list and is the one displayed. Both filter methods clear list and refill it from the snapshot
 * before notifying the view. getView rebinds every row: the phone number becomes a dial or copy
 * action depending on whether the device has telephony, and a non-empty email becomes copyable.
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
import android.util.Log;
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

public class EmployeeDetailsAdapter_mngmt extends BaseAdapter{

    Context context;
    ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Full copy of the entries taken at construction. Filtering always rebuilds from here, so
     * entries added to list afterwards never appear in search results.
     */
    ArrayList<Student_Total_Strength_Modal> totalStrengthModalArrayList = new ArrayList<>();
    Typeface typeface;

    /**
     * addAll copies the elements as they are at this moment, whereas list keeps the caller's
     * reference, so filtering later changes the caller's list in place.
     */
    public EmployeeDetailsAdapter_mngmt(Context ctx, ArrayList<Student_Total_Strength_Modal> list, Typeface typeface){
        this.context = ctx;
        this.list = list;
        this.typeface=typeface;
        this.totalStrengthModalArrayList.addAll(list);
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
     * Matches case-insensitively in the default locale against code, name and designation, keeping
     * snapshot order. Example: "ra" keeps an entry whose designation is "Librarian", and an empty
     * string restores every entry. Each of those three getters must return non-null on every
     * snapshot entry, since toLowerCase is called on them.
     */
    public void filter(String charText) {
        String text = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (text.length() == 0) {
            list.addAll(totalStrengthModalArrayList);
        }
        else {
            for (Student_Total_Strength_Modal wp : totalStrengthModalArrayList) {
                if (wp.getEmp_code().toLowerCase(Locale.getDefault()).contains(text) || wp.getEmp_name().toLowerCase(Locale.getDefault()).contains(text)
                        || wp.getEmp_designation().toLowerCase(Locale.getDefault()).contains(text) ) {

                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Only a single space or the word null, in any case, restores the full snapshot. Any other
     * input, including an empty string, leaves the list empty. Example: "NULL" refills it, while
     * "abc" shows no rows.
     */
    public void filter_empty(String charText) {
        String text = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (text.equalsIgnoreCase(" ") || text.equalsIgnoreCase("null")) {
            list.addAll(totalStrengthModalArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.student_details_adapter_mngmt, null);
            holder.emp_desg=(TextView) convertView.findViewById(R.id.tvSearchACCNO);
            holder.emp_cntct=(TextView) convertView.findViewById(R.id.tvSearchLanguage);
            // Captures the layout's original contact colours once per inflated row. A recycled row
            // that was turned red can then be restored when its new item has no number.
            holder.cntct_colors = holder.emp_cntct.getTextColors();
            holder.emp_eml_address=(TextView) convertView.findViewById(R.id.tvSearchCATEGORY);
            holder.emp_Code=(TextView) convertView.findViewById(R.id.tvSearchAuthor);
            holder.emp_name=(TextView) convertView.findViewById(R.id.tvSearchPublisher);
            holder.detailsicon=(TextView) convertView.findViewById(R.id.detailsicon);
            holder.tv1=(TextView) convertView.findViewById(R.id.tv1);
            holder.frst_value=(TextView) convertView.findViewById(R.id.frst_value);
            holder.scnd_value=(TextView) convertView.findViewById(R.id.scnd_value);
            holder.thrd_value=(TextView) convertView.findViewById(R.id.thrd_value);
            holder.frth_value=(TextView) convertView.findViewById(R.id.frth_value);
            holder.ffth_value=(TextView) convertView.findViewById(R.id.ffth_value);

            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.frst_value.setText("Emp Code");
        holder.scnd_value.setText("Name");
        holder.thrd_value.setText("Category");
        holder.frth_value.setText("Contact");
        holder.ffth_value.setText("Email ID");


        holder.detailsicon.setTypeface(typeface);
        holder.detailsicon.setTextColor(Color.parseColor("#FFC94412"));

        holder.tv1.setTextColor(Color.parseColor("#FFC94412"));

        holder.emp_desg.setText(list.get(position).getEmp_designation());

        holder.emp_cntct.setText(list.get(position).getEmp_phn_no());
        // A number must be non-null and non-empty to become actionable. With telephony it turns
        // red and a tap opens the dialer prefilled with the shown text. Without telephony a tap
        // copies the text to the clipboard and shows a toast.
        if (list.get(position).getEmp_phn_no() != null && list.get(position).getEmp_phn_no().length() > 0) {

            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                holder.emp_cntct.setTextColor(Color.RED);
                holder.emp_cntct.setCompoundDrawablePadding(10);
                holder.emp_cntct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starting the dial intent with no app to handle it raises
                        // ActivityNotFoundException, which is caught so the tap does nothing
                        // instead of crashing.
                        try {
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                            phoneIntent.setData(Uri.fromParts("tel", holder.emp_cntct.getText().toString(), null));
                            context.startActivity(phoneIntent);
                        } catch (ActivityNotFoundException activityException) {
                        }
                    }
                });
            } else {


                holder.emp_cntct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", holder.emp_cntct.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } else {
            // Resets what a previous item may have set on this recycled view: the original
            // colours, no listener and no click handling.
            holder.emp_cntct.setTextColor(holder.cntct_colors);
            holder.emp_cntct.setOnClickListener(null);
            holder.emp_cntct.setClickable(false);
        }

        holder.emp_eml_address.setText(list.get(position).getEmp_eml_address());
        // A non-empty email becomes tap-to-copy, taking the text shown at the moment of the tap.
        if (list.get(position).getEmp_eml_address() != null && list.get(position).getEmp_eml_address().length() > 0) {
            holder.emp_eml_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", holder.emp_eml_address.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();

                }
            });
        }

        holder.emp_Code.setText(list.get(position).getEmp_code());

        // A name holding a slash is shown over two lines from its first two parts. For "A/B/C" the
        // split with limit -1 gives three parts, and the row shows "A" then "B". Because trailing
        // empty parts are kept, "A/" still yields an empty second part rather than failing.
        if (list.get(position).getEmp_name().contains("/")) {
            String[] separated = list.get(position).getEmp_name().split("/", -1);
            String name = separated[0];
            String reason = separated[1];
            Log.d("Name",name);
            Log.d("Reason",reason);
            holder.emp_name.setText(name+"\n"+reason);

        }else{
            holder.emp_name.setText(list.get(position).getEmp_name());
        }

        holder.frst_value.setTypeface(holder.font_txt);
        holder.scnd_value.setTypeface(holder.font_txt);
        holder.thrd_value.setTypeface(holder.font_txt);
        holder.frth_value.setTypeface(holder.font_txt);
        holder.ffth_value.setTypeface(holder.font_txt);
        holder.emp_desg.setTypeface(holder.font_txt);
        holder.emp_name.setTypeface(holder.font_txt);
        holder.emp_cntct.setTypeface(holder.font_txt);
        holder.emp_eml_address.setTypeface(holder.font_txt);
        holder.emp_Code.setTypeface(holder.font_txt);
        holder.tv1.setTypeface(holder.font_txt);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolder {
        LinearLayout layout;
        TextView emp_name;
        TextView emp_desg;
        TextView emp_cntct;
        ColorStateList cntct_colors;
        TextView emp_eml_address;
        TextView tv1;
        TextView detailsicon;
        TextView emp_Code,frst_value,scnd_value,thrd_value,frth_value,ffth_value;
        private Typeface font_txt;

    }



}
