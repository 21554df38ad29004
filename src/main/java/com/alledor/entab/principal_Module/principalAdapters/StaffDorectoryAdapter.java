/*
 * Shows a searchable staff directory in a ListView, where each row carries a photo or, failing
 * that, a colored initial, plus name, employee code, department, phone and email. The list passed
 * in is kept by reference as the displayed list, and two copies made in the constructor are what
 * filter and filter_empty refill it from, so both methods also change the caller's list. getView
 * loads the photo with Picasso and binds the text fields. For each row it wires the phone to a
 * dial screen or the clipboard and the email to the clipboard, clearing old listeners first
 * because row views are reused.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import static android.content.pm.PackageManager.FEATURE_TELEPHONY;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.principal_Module.principalModels.StaffDirectoryModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class StaffDorectoryAdapter extends BaseAdapter {
    Context context;
    /**
     * Source for filter(), filled once in the constructor.
     */
    ArrayList<StaffDirectoryModel> list_inb = new ArrayList<StaffDirectoryModel>();

    public StaffDorectoryAdapter(Context context, ArrayList<StaffDirectoryModel> list) {
        this.context = context;
        entry1 = list;
        // Snapshots taken once here. Items the caller adds to its list later are dropped by the
        // next filter() or filter_empty() call.
        list_inb.addAll(entry1);
        listcpy.addAll(entry1);
    }

    // Keeps entries whose employee code, name or department contains the text
    public void filter(String charText) {
        // Matching is case-insensitive in the default locale, so "sci" matches a department
        // "Science". An empty string restores every entry, and any null code, name or department
        // in the source throws.
        charText = charText.toLowerCase(Locale.getDefault());
        // entry1 is the caller's own list, so clearing it empties that list too until the matches
        // are added back.
        entry1.clear();
        if (charText.length() == 0) {
            entry1.addAll(list_inb);

            notifyDataSetChanged();
        } else {
            for (StaffDirectoryModel wp : list_inb) {
                if ((wp.getEmpCode().toLowerCase(Locale.getDefault()).contains(charText))
                        || wp.getName().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getDName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    entry1.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the displayed list and refills it from the constructor copy only when the text is a
     * single space or "null" in any case; any other text, including "", leaves no rows. For
     * example, filter_empty("abc") shows nothing and filter_empty("NULL") shows everyone; a null
     * argument throws.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        entry1.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            entry1.addAll(listcpy);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return entry1.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the model, so callers that need the model must index the list
        // directly.
        return i;
    }
    /**
     * All rows share one view type, so a row view may be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {


        // The single view type is 0, within the range that getViewTypeCount allows.
        return 0;
    }

    /**
     * listcpy is the snapshot that filter_empty restores from; entry1 is the caller's list itself
     * and is what every row reads.
     */
    ArrayList<StaffDirectoryModel> listcpy = new ArrayList<StaffDirectoryModel>(), entry1;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.prin_staffdirectory_layout, null);
            viewHolder.name_teacher = (TextView) view.findViewById(R.id.name_teacher);
            viewHolder.emp_no = (TextView) view.findViewById(R.id.emp_no);
            viewHolder.name_department = (TextView) view.findViewById(R.id.name_department);
            viewHolder.contact = (TextView) view.findViewById(R.id.contact);
            viewHolder.name_email = (TextView) view.findViewById(R.id.name_email);
            viewHolder.image_header = (ImageView) view.findViewById(R.id.image_header);
            viewHolder.image_by_default = (TextView) view.findViewById(R.id.image_by_default);
            viewHolder.image_default = (ImageView) view.findViewById(R.id.image_default);
            viewHolder.arrow_img = (TextView) view.findViewById(R.id.arrow_img);
            viewHolder.send = (RelativeLayout) view.findViewById(R.id.send);
            // The send area stays hidden in every row.
            viewHolder.send.setVisibility(View.GONE);
            // The arrow text is drawn with an icon font from assets, loaded once per inflated row.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            viewHolder.arrow_img.setTypeface(typeface);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        // The photo URL is BaseUrl + "EmployeePhotos/E" + employee id + ".jpg", so an id of 42
        // gives BaseUrl + "EmployeePhotos/E42.jpg".
        final String path = Singlton.getInstance().BaseUrl + "EmployeePhotos/" + "E" + entry1.get(position).getEmployeeID() + ".jpg";
        Log.d("TAG", "getView: " + path + "...." + (entry1.get(position)).getName()+"...."+(entry1.get(position)).getEmpCode());
        // Uppercased first letter of the name, used when no photo loads. An empty name gives an
        // empty string and a null name throws.
        final String frstLetter = (!entry1.get(position).getName().equalsIgnoreCase("")) ? String.valueOf(entry1.get(position).getName().charAt(0)).toUpperCase() : "";
        // Final copy of the holder for use inside the callbacks and listeners below.
        final ViewHolder mHolder = viewHolder;
        // NO_CACHE skips Picasso's memory-cache lookup, so each bind requests the image again
        // instead of reusing a cached bitmap.
        Picasso.with(context)
                .load(path)
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(viewHolder.image_header, new Callback.EmptyCallback() {
                    @Override
                    public void onError() {

                        // On failure, the initial letter is shown over a circle whose color is
                        // picked by position from R.array.androidcolors, wrapping with the modulo:
                        // with 8 colors, position 10 takes color 2. The background must be a
                        // GradientDrawable or the cast throws.
                        mHolder.image_by_default.setVisibility(View.VISIBLE);
                        mHolder.image_by_default.setText(frstLetter);
                        ((GradientDrawable) mHolder.image_default.getBackground()).setColor(context.getResources().getIntArray(R.array.androidcolors)[position % context.getResources().getIntArray(R.array.androidcolors).length]);

                    }

                    @Override
                    public void onSuccess() {

                        // After a successful load, the image is loaded a second time with the
                        // default memory policy, and the letter is hidden while keeping its layout
                        // space.
                        Picasso.with(context)
                                .load(path)
                                .fit()
                                .into(mHolder.image_header);
                        mHolder.image_by_default.setVisibility(View.INVISIBLE);

                    }
                });


        viewHolder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL built above always ends in ".jpg", so a tap on any row's photo reaches
                // Util.zoomthepicture with that URL.
                if (path != null && path.length() > 0) {
                    if (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png")) {
                        Log.d("TAG", "getView: " + path);
                        Util.zoomthepicture(context, path);
                    }
                }
            }
        });


        viewHolder.name_teacher.setText(entry1.get(position).getName());
        // The text "null" becomes an empty department; other names are shown in lower case.
        if (!entry1.get(position).getDName().equalsIgnoreCase("null")) {
            viewHolder.name_department.setText(entry1.get(position).getDName().toLowerCase());
        } else
            viewHolder.name_department.setText("");
        viewHolder.emp_no.setText("Emp No: " + entry1.get(position).getEmpCode());
        viewHolder.name_email.setText(entry1.get(position).getEmlID());
        // A null number becomes an empty string, so the underline span can always run from 0 to
        // the text's length.
        String mobilen = entry1.get(position).getMobNo() == null ? "" : entry1.get(position).getMobNo();
        SpannableString content = new SpannableString(mobilen);
        content.setSpan(new UnderlineSpan(), 0, mobilen.length(), 0);
        viewHolder.contact.setText(content);
        // A row view is reused for any position, so a listener from an earlier row is removed.
        viewHolder.contact.setOnClickListener(null);
        viewHolder.name_email.setOnClickListener(null);


        // Only a non-empty number gets a click action, and which action depends on whether the
        // device reports telephony.
        if (entry1.get(position).getMobNo() != null && entry1.get(position).getMobNo().length() > 0) {

            if (context.getPackageManager().hasSystemFeature(FEATURE_TELEPHONY)) {
                viewHolder.contact.setText(content);
                viewHolder.contact.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in and places no
                            // call; the number is read from the text view at tap time. If no app
                            // handles the intent, the exception is caught and the tap does
                            // nothing.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.fromParts("tel", mHolder.contact.getText().toString(), null));
                            context.startActivity(callIntent);
                        } catch (ActivityNotFoundException activityException) {
                        }
                    }
                });
            } else {
                viewHolder.contact.setText(content);
                viewHolder.contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without telephony, the tap copies the number shown in the row and
                        // confirms with a toast.
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = android.content.ClipData.newPlainText("Label", mHolder.contact.getText().toString());
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();

                    }
                });
            }

        }

        // A null or empty email gets no listener, and the earlier reset keeps reused rows from
        // inheriting one.
        if (entry1.get(position).getEmlID() != null && entry1.get(position).getEmlID().length() > 0) {
            viewHolder.name_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copy txt value when click
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = android.content.ClipData.newPlainText("Label", mHolder.name_email.getText().toString());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(context, "Copy to clipboard", Toast.LENGTH_SHORT).show();

                }

            });
        }


        return view;
    }

    /**
     * Child views of one row, found once at inflation and reused through the view tag.
     */
    private class ViewHolder {
        private TextView name_teacher, emp_no, name_department, contact, name_email;
        ImageView image_header ,image_default;
        private TextView image_by_default,arrow_img;
        RelativeLayout send;

    }
}
