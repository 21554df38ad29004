/*
 * Fills a ListView with discussion posts built from Student_Total_Strength_Modal rows, reusing row
 * views through a ViewHolder stored in the view tag. getNew_Adm picks employee ("E") or student
 * ("S") handling, getBoys_count supplies the date, getSection_name the description and
 * getGirls_count the attachment file name. Picasso loads the poster's photo. On failure the row
 * shows an initial on a background colour picked at random from the palette. Tapping the
 * attachment icon downloads the file through DownloadFile, and tapping the attchmnt label opens
 * Discussion_Comments with three of the row's values.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Discussion_Adapter extends BaseAdapter {
    Context context;
    private ArrayList<Student_Total_Strength_Modal> list;
    /**
     * Nine hex colour strings used as the background for the initial when no photo can be loaded.
     */
    ArrayList<String> rstrings ;
    private Random random;
    public Discussion_Adapter(Context context, ArrayList<Student_Total_Strength_Modal> list) {
        this.context = context;
        this.list = list;
        random = new Random();
        rstrings = new ArrayList<>();

        rstrings.add("#c58bc5");
        rstrings.add("#97c794");
        rstrings.add("#958abf");
        rstrings.add("#839db1");
        rstrings.add("#b7af71");
        rstrings.add("#6fb1bb");
        rstrings.add("#a97171");
        rstrings.add("#b3969e");
        rstrings.add("#73b3ad");
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    /**
     * Returns the boxed position, not the model object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView sbjct;
        TextView date;
        TextView desc;
        TextView attchmnt;
        TextView imageview_attch;
        TextView image_by_default;
        private ImageView image_default,image_header;
        Typeface typeface,typeface6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The views and both typefaces are looked up only when a new row view is inflated. Reused
        // views get their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.activity_discussion_board, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.sbjct = (TextView) convertView.findViewById(R.id.sbjct);
            holder.attchmnt = (TextView) convertView.findViewById(R.id.attchmnt);
            holder.image_by_default = (TextView) convertView.findViewById(R.id.image_by_default);
            holder.image_default = (ImageView)convertView.findViewById(R.id.image_default);
            holder.image_header = (ImageView)convertView.findViewById(R.id.imgInboxAttachment);
            holder.imageview_attch = (TextView) convertView.findViewById(R.id.imageview_attch);
            holder.typeface = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            holder.typeface6 = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        String finalUrl ;

        // The comparison ignores case. For example, "e" with tc_count 12 gives BaseUrl +
        // "EmployeePhotos/E_12.jpg". Any other value, including "S", gives BaseUrl +
        // "StudentPhotos/S_12.jpg".
        if(list.get(position).getNew_Adm().equalsIgnoreCase("E"))
            finalUrl = Singlton.getInstance().BaseUrl+"EmployeePhotos/E_" + list.get(position).getTc_count() + ".jpg";
        else
            finalUrl = Singlton.getInstance().BaseUrl+"StudentPhotos/S_" + list.get(position).getTc_count() + ".jpg";

        // A final copy of the holder, so the Picasso callback can use it.
        final ViewHolder finalHolder = holder;
        Picasso.with(context).load(finalUrl).into(holder.image_header, new Callback.EmptyCallback() {
            @Override
            public void onError() {
                // no photo: show the first letter on a randomly coloured background
                String value_to_set = null;
                // The initial comes from getSubName for "E" and from getClass_name for "S",
                // upper-cased, so "abc" shows "A". For any other type, value_to_set stays null.
                if(list.get(position).getNew_Adm().equalsIgnoreCase("E")){
                    value_to_set = String.valueOf(list.get(position).getSubName().charAt(0)).toUpperCase();
                }
                else if(list.get(position).getNew_Adm().equalsIgnoreCase("S")){
                    value_to_set = String.valueOf(list.get(position).getClass_name().charAt(0)).toUpperCase();
                }
                finalHolder.image_by_default.setVisibility(View.VISIBLE);
                finalHolder.image_by_default.setText(value_to_set);
                // The background is cast to GradientDrawable so setColor can repaint it with a
                // colour from pickRandom.
                GradientDrawable drawable = (GradientDrawable) finalHolder.image_default.getBackground();
                Log.d("all well...", "" + finalUrl);
                drawable.setColor(Color.parseColor(pickRandom()));
            }

            @Override
            public void onSuccess() {
                // On success the same URL is loaded again, resized to 40 by 40, and the initial is
                // hidden. INVISIBLE keeps its layout space.
                Picasso.with(context).load(finalUrl).resize(40, 40).into(finalHolder.image_header);
                finalHolder.image_by_default.setVisibility(View.INVISIBLE);
            }
        });

        // The title comes from getClass_name for "S" and from getSubName for "E". For any other
        // value the title is not set.
        if(list.get(position).getNew_Adm().equalsIgnoreCase("S"))
            holder.sbjct.setText(list.get(position).getClass_name());
        else if(list.get(position).getNew_Adm().equalsIgnoreCase("E"))
            holder.sbjct.setText(list.get(position).getSubName());
        // If the date cannot be parsed, ActualDate returns an empty string, so the label shows
        // blank.
        holder.date.setText(ActualDate(list.get(position).getBoys_count()));
        holder.desc.setText(list.get(position).getSection_name());

        // The attachment icon is shown only when getGirls_count is not empty. Otherwise it stays
        // invisible but keeps its space.
        if(!list.get(position).getGirls_count().equalsIgnoreCase(""))
            holder.imageview_attch.setVisibility(View.VISIBLE);
        else
            holder.imageview_attch.setVisibility(View.INVISIBLE);

        holder.imageview_attch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utility.checkPermission(context)) {
                    String path;
                    DownloadFile object1 = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                    // The URL is BaseUrl + "Discussion/D_" + getGirls_count. For example, "x.pdf"
                    // gives BaseUrl + "Discussion/D_x.pdf".
                    path = Singlton.getInstance().BaseUrl+"Discussion/D_" + list.get(position).getGirls_count();
                    Log.d("path", path);
                    if (object1 != null) {
                        object1.setParameters(path, context);
                        object1.execute();
                    }
                }
            }});

        holder.sbjct.setTypeface(holder.typeface);
        holder.desc.setTypeface(holder.typeface);
        holder.date.setTypeface(holder.typeface);
        // The labels use a second font, untitled-font-6.ttf, while the text fields use
        // pt_semibold.
        holder.attchmnt.setTypeface(holder.typeface6);
        holder.imageview_attch.setTypeface(holder.typeface6);
        holder.attchmnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DID comes from getDropout_count, StudEmp from getTc_count and DDID from
                // getTtl_stdnt.
                Intent intent = new Intent(context, Discussion_Comments.class);
                intent.putExtra("DID", list.get(position).getDropout_count());
                intent.putExtra("StudEmp", list.get(position).getTc_count());
                intent.putExtra("DDID", list.get(position).getTtl_stdnt());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    private String pickRandom() {
        // nextInt(size) returns 0 to size − 1, which is 0 to 8 for the nine colours, each equally
        // likely.
        int index = random.nextInt(rstrings.size());
        return rstrings.get(index);
    }
    /**
     * Parses "MMM dd yyyy HH:mma" in the English locale and returns dd/MM/yyyy. Any parse failure
     * returns "", which leaves the date label blank.
     */
    private String ActualDate(String received_date) {
        // The output format uses the device's default locale, while the input parser is fixed to
        // English.
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
        String final_date="";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy HH:mma", Locale.ENGLISH);
            Date date = formatter.parse(received_date);
            final_date = df2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return final_date;
    }
}
