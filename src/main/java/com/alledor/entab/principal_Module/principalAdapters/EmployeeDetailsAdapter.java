/*
 * Shows employee cards from a list of Student_Total_Strength_Modal records and narrows that list
 * by search text. The constructor copies the incoming list into a private master list. filter and
 * filter_empty rebuild the shown list from that copy and call notifyDataSetChanged, so getCount
 * and getView only see the current matches. getView fills one row through a cached ViewHolder: it
 * loads the employee photo with Picasso, or shows a colored initial if the load fails, and sets
 * tap actions on the photo, phone number and email. The shown list is the same object the caller
 * passed in, so every filter also changes the caller's list.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class EmployeeDetailsAdapter extends BaseAdapter {
    Context context;
    /**
     * list is the caller's list and is what the rows show. totalStrengthModalArrayList is a
     * snapshot taken once in the constructor and is the only source the filters copy back from, so
     * records added to the caller's list later are not in it.
     */
    ArrayList<Student_Total_Strength_Modal> list, totalStrengthModalArrayList = new ArrayList<>();
    Typeface typeface;

    public EmployeeDetailsAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, Typeface typeface) {
        this.context = context;
        this.list = list;
        this.typeface = typeface;
        // Copied before any filter runs, so the snapshot holds the full set, and neither filter
        // method changes it.
        this.totalStrengthModalArrayList.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record, so callers must index list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Lowercases the query with the default locale and keeps records whose code, name or
     * designation contains it. For example "ra" keeps a name "Rahul" and a designation
     * "Librarian". An empty query restores every record. charText and all three fields must be
     * non-null, or toLowerCase throws.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() != 0) {
            for (Student_Total_Strength_Modal wp : totalStrengthModalArrayList) {
                if (wp.getEmp_code().toLowerCase(Locale.getDefault()).contains(charText) || wp.getEmp_name().toLowerCase(Locale.getDefault()).contains(charText) || wp.getEmp_designation().toLowerCase(Locale.getDefault()).contains(charText)) {
                    this.list.add(wp);
                }
            }
        } else {
            list.addAll(totalStrengthModalArrayList);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list and refills it only when the lowercased text equals a single space or
     * "null". Any other text, including "", leaves the list empty. For example
     * filter_empty("NULL") shows everything, while filter_empty("ab") shows nothing.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();

        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            list.addAll(totalStrengthModalArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are looked up only when there is no recycled view. A
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.employ_details_adapter, null);

            holder.name_teacher = (TextView) convertView.findViewById(R.id.name_teacher);
            holder.name_department = (TextView) convertView.findViewById(R.id.name_department);
            holder.name_email = (TextView) convertView.findViewById(R.id.name_email);
            holder.contact = (TextView) convertView.findViewById(R.id.contact);
            holder.emp_no = (TextView) convertView.findViewById(R.id.emp_no);
            holder.backa = (ImageView) convertView.findViewById(R.id.backa);
            holder.i_contact = (ImageView) convertView.findViewById(R.id.i_contact);
            holder.i_email = (ImageView) convertView.findViewById(R.id.i_email);
            holder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
            holder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
            holder.image_header = (ImageView) convertView.findViewById(R.id.image_header);
            holder.arrow_img = (TextView) convertView.findViewById(R.id.arrow_img);
            // The font is loaded from assets for each newly inflated row and is applied only to
            // arrow_img.
            Typeface rupi = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            holder.arrow_img.setTypeface(rupi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name_department.setText(list.get(position).getEmp_designation());
        holder.emp_no.setText("Emp No " + list.get(position).getEmp_code());

        // Builds the photo URL from the employee id. Id 25 gives BaseUrl +
        // "EmployeePhotos/E25.jpg", so the ".jpg" check in the photo click listener always passes
        // for this path.
        final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/" + "E" + list.get(position).getEmp_id() + ".jpg";

        // Holds the uppercased first character of the name, or "" for an empty name. A null name
        // throws here.
        String frstLetter = "";
        if (!list.get(position).getEmp_name().equalsIgnoreCase("")) {
            frstLetter = String.valueOf(list.get(position).getEmp_name().charAt(0)).toUpperCase();
        }

        // Copied into effectively final locals so the Picasso and click callbacks below can use
        // them.
        ViewHolder mHolder = holder;
        String finalFrstLetter = frstLetter;
        // NO_CACHE skips Picasso's memory cache for both reading and writing, so the photo is
        // fetched again on each bind.
        Picasso.with(context).load(path)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(holder.image_header, new com.squareup.picasso.Callback.EmptyCallback() {
                    @Override
                    public void onError() {
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setText(finalFrstLetter);
                        GradientDrawable drawable = (GradientDrawable) mHolder.image_default.getBackground();
                        drawable.setColor(context.getResources().getIntArray(R.array.androidcolors)[position % context.getResources().getIntArray(R.array.androidcolors).length]);
                    }

                    @Override
                    public void onSuccess() {
                        // After a successful load, the same URL is requested again into the same
                        // view with the default memory policy. The initial is then hidden so that
                        // a recycled row does not keep the initial from an earlier employee.
                        Picasso.with(context).load(path).fit().into(mHolder.image_header);
                        mHolder.image_by_default.setVisibility(View.INVISIBLE);
                    }
                });

        holder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom view opens only for a non-empty path that contains ".jpg", ".JPEG" or
                // ".png".
                if (path != null && path.length() > 0) {
                    if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png")) {
                        Util.zoomthepicture(context, path);
                    }
                }
            }
        });

        // A null number becomes "", so the underline span covers zero characters instead of
        // failing.
        String phnNo = list.get(position).getEmp_phn_no() == null ? "" : list.get(position).getEmp_phn_no();
        SpannableString spanString = new SpannableString(phnNo);
        spanString.setSpan(new UnderlineSpan(), 0, phnNo.length(), 0);
        holder.contact.setText(spanString);

        // Tap actions are set only when there is a number. Devices with telephony open the dialer,
        // and other devices copy the number to the clipboard.
        if (list.get(position).getEmp_phn_no() != null && list.get(position).getEmp_phn_no().length() > 0) {
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                holder.i_contact.setVisibility(View.VISIBLE);
                holder.contact.setCompoundDrawablePadding(10);

                holder.contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. The number is read from the view at tap time. If no app
                        // handles the intent, the exception is swallowed and the tap does nothing.
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.fromParts("tel", mHolder.contact.getText().toString(), null));
                            context.startActivity(callIntent);
                        } catch (ActivityNotFoundException activityException) {

                        }
                    }
                });

            } else {

                holder.contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On devices without telephony the tap also makes the contact icon visible
                        // before copying the number.
                        mHolder.i_contact.setVisibility(View.VISIBLE);
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", mHolder.contact.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Removes any listener left on a recycled row, so a row with no number does nothing
            // when tapped.
            holder.contact.setOnClickListener(null);
            holder.contact.setClickable(false);
        }

        holder.name_email.setText(list.get(position).getEmp_eml_address());

        if (list.get(position).getEmp_eml_address() != null && list.get(position).getEmp_eml_address().length() > 0) {
            holder.name_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", mHolder.name_email.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // A name with "/" is shown as two lines, the name and then the reason. "Anil/On Leave"
        // becomes "Anil" and "On Leave". The -1 limit keeps trailing empty strings, so "Anil/"
        // still has parts[1] = "". Text after a second "/" is dropped.
        if (list.get(position).getEmp_name().contains("/")) {
            String[] parts = list.get(position).getEmp_name().split("/", -1);
            String Name = parts[0];
            String Reason = parts[1];
            Log.d("Name", Name);
            Log.d("Reason", Reason);
            holder.name_teacher.setText(Name + "\n" + Reason);
        } else {
            holder.name_teacher.setText(list.get(position).getEmp_name());
        }


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches one row's views. It is stored in the row's tag so that recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        TextView name_teacher, name_department, name_email, contact, emp_no, image_by_default, arrow_img;
        ImageView backa, i_contact, i_email, image_default, image_header;
    }

}
