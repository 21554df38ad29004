/*
 * Shows notification texts in a numbered list. Tapping a row stops the dashboard's shared
 * text-to-speech engine and opens a screen chosen by the type string at the same index. entry1
 * holds the texts and notificationtypeList holds a type for each text, so the two lists are read
 * by the same position. The adapter also creates its own TextToSpeech engine when it inflates its
 * first row, and onInit sets that engine to the default locale.
 */
package com.alledor.entab.parent.parentAdapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alledor.entab.parent.message_parent.Inbox_parent;
import com.alledor.entab.parent.parentDashbord.ParentDashboardActivity;
import com.alledor.entab.ui.EventActivity;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.SyllabusFragment;
import com.alledor.entab.ui.fragment.TimeTableFragment;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationListPopupAdapter extends BaseAdapter implements TextToSpeech.OnInitListener {

    private Activity mContext;
    private ArrayList<String> entry1, notificationtypeList;
    TextToSpeech textToSpeech;
    boolean isPressed = false;

    public NotificationListPopupAdapter(Activity context, ArrayList<String> entry1, ArrayList<String> notificationtypeList) {
        super();
        this.mContext = context;
        this.entry1 = entry1;
        this.notificationtypeList = notificationtypeList;
    }

    @Override
    public int getCount() {
        // The count comes from entry1 only, so notificationtypeList needs at least as many
        // entries, or a tap on a later row throws IndexOutOfBoundsException.
        return entry1.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers must index entry1 or notificationtypeList directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.listpopupnotification, null);
            holder.viewLeft = (TextView) view.findViewById(R.id.tvLeft);
            holder.ViewRight = (TextView) view.findViewById(R.id.tvRight);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
            // The first inflated row creates the engine and later rows reuse it. onInit
            // configures whichever instance the field holds when it runs.
            if (textToSpeech == null)
                textToSpeech=new TextToSpeech(mContext,this);
            // The font is loaded once for each inflated row and kept in the holder, so recycled
            // rows reuse it.
            holder.font_txt = Typeface.createFromAsset(mContext.getAssets(),
                    "pt_semibold.ttf");
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String value = entry1.get(position);
        // Appends a full stop, e.g. "Exam tomorrow" becomes "Exam tomorrow.".
        holder.ViewRight.setText((value) + ".");
        Log.d("printall", entry1.get(position));
        // Numbering is one-based: position 0 shows "1.".
        int m = position + 1;
        holder.viewLeft.setText(m + ".");

        // Set Font Family

        holder.viewLeft.setTypeface(holder.font_txt);
        holder.ViewRight.setTypeface(holder.font_txt);

        // The listener is replaced on every bind so that it captures the current position, and a
        // recycled row opens the screen for its new entry.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches() treats each literal as a regex over the whole string, so this is a
                // case-sensitive exact match. The first type that matches wins, and any unlisted
                // type, such as "Activities", does nothing on tap.
                if (notificationtypeList.get(position).matches("Activity")) {

                    // Every branch stops the dashboard's static engine first, so its speech ends
                    // before the next screen opens.
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();

                    // HomeWorkSummary gets a one-letter assignment type (A, P, H or C across the
                    // branches), an icon glyph, and the literal string "NULL" for both date
                    // extras.
                    Intent i = new Intent(mContext, HomeWorkSummary.class);
                    i.putExtra("AssgnType", "A");
                    i.putExtra("ICON", "\uE05F");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    mContext.startActivity(i);
                }
                else if (notificationtypeList.get(position).matches("Project")) {
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();

                    Intent i = new Intent(mContext, HomeWorkSummary.class);
                    i.putExtra("AssgnType", "P");
                    i.putExtra("ICON", "\uE0A7");
                    i.putExtra("AssgnFromDate", "NULL");
                    i.putExtra("AssgnToDate", "NULL");
                    mContext.startActivity(i);

                }
                else if (notificationtypeList.get(position).matches("HomeWork")) {
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();

                    Intent i=new Intent(mContext, HomeWorkSummary.class);
                    i.putExtra("AssgnType","H");
                    i.putExtra("ICON","\uE03E");
                    i.putExtra("AssgnFromDate","NULL");
                    i.putExtra("AssgnToDate","NULL");
                    mContext.startActivity(i);
                }
                else if(notificationtypeList.get(position).matches("Message")){
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();
                    // Messages open the inbox with no extras.
                    Intent i=new Intent(mContext, Inbox_parent.class);
                    mContext.startActivity(i);

                }
                else if(notificationtypeList.get(position).matches("Circular")){
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();

                    // Circulars reuse the HomeWork icon and differ only by type "C".
                    Intent i=new Intent(mContext, HomeWorkSummary.class);
                    i.putExtra("AssgnType","C");
                    i.putExtra("ICON","\uE03E");
                    i.putExtra("AssgnFromDate","NULL");
                    i.putExtra("AssgnToDate","NULL");
                    mContext.startActivity(i);

                }

                else if(notificationtypeList.get(position).matches("News")){

                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();

                    // News opens EventActivity with the ICON extra "8" as a string.
                    Intent i1 = new Intent(mContext,EventActivity.class);
                    i1.putExtra("ICON", "8");
                    mContext.startActivity(i1);
                }

                else if(notificationtypeList.get(position).matches("TimeTable")){
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();
                    // TimeTable and Syllabus are started with no extras.
                    Intent i1=new Intent(mContext, TimeTableFragment.class);
                    mContext.startActivity(i1);
                }

                else if(notificationtypeList.get(position).matches("Syllabus")){
                    if (ParentDashboardActivity.textToSpeech != null)
                        ParentDashboardActivity.textToSpeech.stop();
                    Intent i1=new Intent(mContext, SyllabusFragment.class);
                    mContext.startActivity(i1);

                }

            }
        });


        return view;
    }


    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // Only LANG_NOT_SUPPORTED is logged; other results from setLanguage pass silently.
            int result = textToSpeech.setLanguage(Locale.getDefault());
            if (result == TextToSpeech.LANG_NOT_SUPPORTED) {

                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }
    private class ViewHolder {
        TextView ViewRight, viewLeft;
        RelativeLayout mainLayout;
        Typeface font_txt;

    }

}
