/*
 * Lists student rows with name, admission number, parent names, a contact number and a photo, and
 * supports text filtering. filter rebuilds the shown list from a snapshot taken in the
 * constructor, and getView binds each row, loading the photo with Picasso and falling back to the
 * name's first letter on a coloured circle when loading fails. Tapping the contact opens the
 * dialer on devices with telephony or copies the number to the clipboard otherwise, and tapping
 * the photo opens a zoomed view.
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class StudentDetailsAdapter extends BaseAdapter {


    Context context;
    ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Snapshot of the rows present at construction; filter always rebuilds the shown list from
     * this copy, so rows filtered out can be restored.
     */
    ArrayList<Student_Total_Strength_Modal> totalStrengthModalArrayList = new ArrayList<>();
    Typeface typeface;

    public StudentDetailsAdapter(Context context, ArrayList<Student_Total_Strength_Modal> list, Typeface typeface) {
        this.context = context;
        this.list = list;
        // Copies the elements rather than keeping the reference, so clearing list in filter leaves
        // this master set intact.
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

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Lowercases the query and refills the shown list with rows whose getSection_name or
     * getClass_name contains it, using the default locale on both sides. For example "ra" keeps a
     * row whose getSection_name is "Rahul", and an empty query restores every row. Because list is
     * the same object the caller passed in, the caller sees the filtered contents too.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(totalStrengthModalArrayList);
        } else {
            for (Student_Total_Strength_Modal exam : totalStrengthModalArrayList) {
                if(exam.getSection_name().toLowerCase(Locale.getDefault()).contains(charText)||exam.getClass_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(exam);
                }
            }
        }
        // Tells the attached ListView to redraw with the new contents and count.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated only when no recycled view is offered; its child views are cached
        // in a ViewHolder kept as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.student_details_adapter, null);

            holder.name_student = (TextView) convertView.findViewById(R.id.name_student);
            holder.name_father = (TextView) convertView.findViewById(R.id.name_father);
            holder.name_mother = (TextView) convertView.findViewById(R.id.name_mother);
            holder.contact = (TextView) convertView.findViewById(R.id.contact);
            holder.adm_no = (TextView) convertView.findViewById(R.id.adm_no);
            holder.backa = (ImageView) convertView.findViewById(R.id.backa);
            holder.i_contact = (ImageView) convertView.findViewById(R.id.i_contact);
            holder.arrow_img = (TextView) convertView.findViewById(R.id.arrow_img);
            // The icon font is loaded from assets each time a row is inflated and applied to the
            // arrow text view.
            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "untitled-font-6.ttf");
            holder.arrow_img.setTypeface(font);
            holder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
            holder.image_default = (ImageView) convertView.findViewById(R.id.image_default);
            holder.image_header = (ImageView) convertView.findViewById(R.id.image_header);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getClass_name supplies the admission number, shown after an "Adm No: " prefix, and
        // getSection_name supplies the student's name.
        holder.adm_no.setText("Adm No: "+list.get(position).getClass_name());
        holder.name_student.setText(list.get(position).getSection_name());
        // The contact number is underlined across its full length to mark it as tappable.
        SpannableString content = new SpannableString(list.get(position).getTtl_stdnt());
        content.setSpan(new UnderlineSpan(), 0, list.get(position).getTtl_stdnt().length(), 0);
        holder.contact.setText(content);
        holder.name_father.setText(list.get(position).getBoys_count());
        holder.name_mother.setText(list.get(position).getGirls_count());

        // Photo URL built from the base URL and the value of getTc_count, e.g. "123" gives BaseUrl
        // + "studentphoto/s123.jpg".
        String path = Singlton.getInstance().BaseUrl + "studentphoto/s" + list.get(position).getTc_count() + ".jpg";

        final String frstLetter;
        // Uppercased first character of the name, used as the placeholder text when no photo
        // loads; an empty name gives an empty placeholder.
        if (!list.get(position).getSection_name().equalsIgnoreCase("")) {
            frstLetter = String.valueOf(list.get(position).getSection_name().charAt(0)).toUpperCase();

        } else {
            frstLetter = "";
        }
        ViewHolder mHolder = holder;

        // NO_CACHE makes Picasso skip its memory cache when reading and writing, so a changed
        // photo on the server is fetched again.
        Picasso.with(context).load(path).fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(holder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onError() {
                mHolder.image_by_default.setVisibility(View.VISIBLE);
                mHolder.image_by_default.setText(frstLetter);

                GradientDrawable bgShape = (GradientDrawable) mHolder.image_default.getBackground();
                bgShape.setColor(context.getResources().getIntArray(R.array.androidcolors)[position % context.getResources().getIntArray(R.array.androidcolors).length]);
            }

            @Override
            public void onSuccess() {
                Picasso.with(context).load(path).fit().into(mHolder.image_header);
                mHolder.image_by_default.setVisibility(View.INVISIBLE);

            }
        });

        holder.image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL built above always ends in ".jpg", so this check passes and the tap
                // opens Util.zoomthepicture with that URL.
                if (path != null && path.length() > 0 && (path.contains(".jpg") || path.contains(".JPEG") || path.contains(".png"))) {
                    Util.zoomthepicture(context, path);

                }
            }
        });

        // Contact actions are offered only when a number is present.
        if (list.get(position).getTtl_stdnt() != null && list.get(position).getTtl_stdnt().length() > 0) {
            // On devices with telephony, a tap opens the dialer prefilled with a "tel" URI built
            // from the shown number; if no activity can handle it, ActivityNotFoundException is
            // caught and nothing happens.
            if (context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_TELEPHONY)) {
                holder.i_contact.setVisibility(View.VISIBLE);
                holder.contact.setCompoundDrawablePadding(10);
                holder.contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent callIntent = null;
                        try {
                            callIntent = new Intent(
                                    Intent.ACTION_DIAL);
                            callIntent.setData(Uri
                                    .fromParts(
                                            "tel",
                                            holder.contact.getText().toString(),
                                            null));
                            context.startActivity(callIntent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }
                });
            } else {
                // Without telephony, a tap copies the number as plain text to the clipboard and
                // confirms with a short toast.
                holder.contact.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.i_contact.setVisibility(View.VISIBLE);
                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData
                                .newPlainText(
                                        "Label",
                                        holder.contact
                                                .getText()
                                                .toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context,
                                "Copy to clipboard",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Clears the listener and clickability because a recycled row could otherwise keep the
            // previous student's contact action.
            holder.i_contact.setVisibility(View.GONE);
            holder.contact.setOnClickListener(null);
            holder.contact.setClickable(false);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView name_student, name_father, name_mother, contact,adm_no;
        ImageView backa, i_contact;
        TextView arrow_img;
        @SuppressWarnings("unused")
        TextView image_by_default;
        @SuppressWarnings("unused")
        ImageView image_default, image_header;

    }


}
