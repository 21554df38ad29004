/*
 * Turns a list of SchoolDetailsInfoArray records into RecyclerView rows, each showing a variable
 * number of label/value lines followed by up to three attachment icons. The constructor takes the
 * records plus two parallel string arrays: the length of the first decides how many of the
 * seventeen possible lines are built, and the second supplies their labels. onBindViewHolder
 * clears the holder's container and rebuilds every line as a horizontal LinearLayout of two
 * TextViews, then picks an icon for each attachment from its file extension. Tapping a visible
 * icon, when Utility.checkPermission allows it, hands the server URL of that attachment to the
 * DownloadFile service obtained from InstanceFactory and starts it.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.SchoolDetailsInfoArray;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

public class SchoolDetailslistInfoAdpter extends RecyclerView.Adapter<SchoolDetailslistInfoAdpter.ViewHolder> {
    /**
     * Used to build every dynamic view, to run the permission check on click, and as the context
     * passed to the download service.
     */
    Context context;
    /**
     * Only the length of this array is read, through hasIndex; its contents are never read here,
     * so it acts purely as the count of lines to build per row.
     */
    String[] keyarray;
    /**
     * Labels for the lines, read by index 0 to 16. It must hold at least as many entries as the
     * lines hasIndex lets through, or the label lookup throws ArrayIndexOutOfBoundsException; for
     * example keyarray of length 5 needs indexes 0 to 4 here.
     */
    String[] DisplayKeyarray;
    /**
     * Scratch field reassigned for every line of every row; after a bind it refers to the last
     * label created, and it is shared by all holders, so it never identifies a particular row.
     */
    TextView randmtext;
    /**
     * Backing list held by reference, so changes the caller makes to it show up in later binds and
     * clicks; its size sets the item count and each bind and click reads the record at its
     * position.
     */
    ArrayList<SchoolDetailsInfoArray>  schoolDetailsInfoArrays;
    /**
     * Scratch field for the value TextView, reassigned for every line the same way as randmtext
     * and shared by all holders.
     */
    TextView randamtextvalue;
    private static final String TAG = "SchoolDetailslistInfoAdpter";
    /**
     * Stores the references as given; Java assignment does not copy the list or arrays, so both
     * arrays must stay consistent with each other for as long as the adapter is used.
     */
    public SchoolDetailslistInfoAdpter(Context context,
                                       ArrayList<SchoolDetailsInfoArray> schoolDetailsInfoArrays, String[] ColumsName, String[] displaycolumsName) {
        this.context = context;
        this.schoolDetailsInfoArrays = schoolDetailsInfoArrays;
        this.keyarray = ColumsName;
        DisplayKeyarray=displaycolumsName;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list throws NullPointerException here as soon as
        // RecyclerView asks for the count.
        return schoolDetailsInfoArrays.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the index, so a record's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type, so a holder created for
        // position 5 can only ever be recycled back into position 5; a list of 20 records produces
        // 20 view types.
        return position;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent because RecyclerView attaches the item view
        // itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.school_listdetails_info,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are rebound, so without clearing first the new lines would be appended under the
        // ones from the previous bind and the row would grow on every rebind.
        holder.l_Randam1.removeAllViews();
        // Column 0: label from DisplayKeyarray[0], value from getRandamString1; built whenever
        // keyarray has at least one entry.
        if (hasIndex(0)) {
            LinearLayout linearLayout = new LinearLayout(context);
            // Full width, height wrapping its two TextViews, so each line stacks vertically in the
            // container.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            // Width 0 with weights lets the weights alone split the line: the label gets 0.5 of
            // 2.0 total weight, that is 25 percent, and the value gets 1.5 of 2.0, 75 percent.
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            // setTextSize with a bare float is in scaled pixels, so 12 follows the user's font
            // scale.
            randmtext.setTextSize(12);
            // Both TextViews of every line in this row receive the adapter position as their id,
            // so ids are not unique inside the row.
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[0] + ":");
            randmtext.setTextColor(Color.BLACK);
            // Padding values are raw pixels, giving a 5 pixel gap above each line regardless of
            // screen density.
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            // Getter numbering starts at 1 while column indexes start at 0, so column i always
            // reads getRandamString(i+1).
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString1());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            // Lines are added in column order, so the row shows column 0 at the top and later
            // columns below it.
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 1, getRandamString2; needs keyarray.length of at least 2. Setting padding before
        // text size here gives the same result as the other blocks.
        if (hasIndex(1)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setPadding(0,5,0,0);
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[1] + ":");
            randmtext.setTextColor(Color.BLACK);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setPadding(0,5,0,0);
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString2());
            randamtextvalue.setTextColor(Color.BLACK);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 2, getRandamString3. With keyarray of length 3 the row ends after this line:
        // blocks 3 through 16 all fail hasIndex.
        if (hasIndex(2)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[2] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString3());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 3, label DisplayKeyarray[3], value getRandamString4; needs at least 4 keys.
        if (hasIndex(3)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[3] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString4());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 4, value getRandamString5; runs only when keyarray has 5 or more entries.
        if (hasIndex(4)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[4] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString5());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 5, value getRandamString6; needs at least 6 keys.
        if (hasIndex(5)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[5] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString6());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 6, value getRandamString7; needs at least 7 keys.
        if (hasIndex(6)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[6] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString7());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 7, value getRandamString8; needs at least 8 keys.
        if (hasIndex(7)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[7] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString8());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 8, value getRandamString9; needs at least 9 keys.
        if (hasIndex(8)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[8] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString9());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }

        // Column 9, value getRandamString10; needs at least 10 keys.
        if (hasIndex(9)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[9] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString10());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 10, value getRandamString11; needs at least 11 keys.
        if (hasIndex(10)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[10] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString11());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Column 11, value getRandamString12; needs at least 12 keys.
        if (hasIndex(11)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[11] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString12());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }

        // Column 12, value getRandamString13; needs at least 13 keys.
        if (hasIndex(12)) {

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[12] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString13());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }

        // Column 13, value getRandamString14; needs at least 14 keys.
        if (hasIndex(13)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[13] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString14());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }

        // Column 14, value getRandamString15; needs at least 15 keys.
        if (hasIndex(14)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[14] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString15());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }

        // Column 15, value getRandamString16; needs at least 16 keys.
        if (hasIndex(15)) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[15] + ":");
            randmtext.setTextColor(Color.BLACK);
            randmtext.setPadding(0,5,0,0);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString16());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }

        // Column 16, value getRandamString17, the last line this method can build; keys at index
        // 17 and beyond produce no lines, so at most seventeen lines appear whatever the key
        // count.
        if (hasIndex(16)) {

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            randmtext = new TextView(context);
            randmtext.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f));
            randmtext.setPadding(0,5,0,0);
            randmtext.setTextSize(12);
            randmtext.setId(position);
            randmtext.setText(DisplayKeyarray[16] + ":");
            randmtext.setTextColor(Color.BLACK);
            randamtextvalue = new TextView(context);
            randamtextvalue.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
            randamtextvalue.setTextSize(12);
            randamtextvalue.setId(position);
            randamtextvalue.setText(schoolDetailsInfoArrays.get(position).getRandamString17());
            randamtextvalue.setTextColor(Color.BLACK);
            randamtextvalue.setPadding(0,5,0,0);
            linearLayout.addView(randmtext);
            linearLayout.addView(randamtextvalue);
            holder.l_Randam1.addView(linearLayout);
        }
        // Logs all three raw attachment values under the literal tag "TAG" rather than the TAG
        // constant.
        Log.d("TAG", "Attachment1: "+schoolDetailsInfoArrays.get(position).getAttachment1()+"...."+schoolDetailsInfoArrays.get(position).getAttachment2()+"..."+schoolDetailsInfoArrays.get(position).getAttachment3());
        // Hidden first so a rebound holder never keeps an icon from earlier; it becomes visible
        // only when every check below passes.
        holder.Attachment1.setVisibility(View.GONE);
        // Skips both a real null and the text "null" in any letter case, such as "NULL", which is
        // treated as no attachment.
        if (schoolDetailsInfoArrays.get(position).getAttachment1() != null && !schoolDetailsInfoArrays.get(position).getAttachment1().equalsIgnoreCase("null")) {
            String path1 = schoolDetailsInfoArrays.get(position).getAttachment1();

            // This guard is required. Without a dot, lastIndexOf returns -1 and substring(-1)
            // throws StringIndexOutOfBoundsException. A path with no dot leaves the icon hidden.
            if (path1.contains(".")) {
                holder.Attachment1.setVisibility(View.VISIBLE);
                // The extension keeps its leading dot and is taken from the last dot, so
                // "uploads/report.final.pdf" yields ".pdf".
                String substring = path1.substring(path1.lastIndexOf("."));
                Log.d("TAG", "getView: " + substring);
                // matches needs the whole string to match and is case sensitive, so ".PDF" or
                // ".Jpeg" find no branch and get the generic icon; the pattern's leading dot
                // matches any character, but the extension always starts with a dot anyway.
                if (substring.matches(".pdf")) {
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_pdf_icon);
                } else if (substring.matches(".jpg")) {
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".JPG")) {
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".jpeg")) {
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".docx")) {
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_word_icon);
                } else if (substring.matches(".doc")) {
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_word_icon);
                } else {
                    // Anything unrecognized, including a dot inside a folder name such as "a.b/c"
                    // giving ".b/c", gets the generic attachment icon.
                    holder.Attachment1.setBackgroundResource(R.mipmap.p_attachment);
                }
            }
        }
        // Second attachment follows the same hide, null and "null" checks as the first.
        holder.Attachment2.setVisibility(View.GONE);
        if (schoolDetailsInfoArrays.get(position).getAttachment2() != null && !schoolDetailsInfoArrays.get(position).getAttachment2().equalsIgnoreCase("null")) {
            String path2 = schoolDetailsInfoArrays.get(position).getAttachment2();
            // Same dot guard as the first attachment: no dot leaves this icon hidden and avoids
            // substring(-1).
            if (path2.contains(".")) {
                holder.Attachment2.setVisibility(View.VISIBLE);
                // Same extension rule: the text from the last dot on, dot included.
                String substring = path2.substring(path2.lastIndexOf("."));
                Log.d("TAG", "getView: " + substring);

                if (substring.matches(".pdf")) {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_pdf_icon);
                } else if (substring.matches(".jpg")) {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".JPG")) {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".jpeg")) {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".docx")) {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_word_icon);
                } else if (substring.matches(".doc")) {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_word_icon);
                } else {
                    holder.Attachment2.setBackgroundResource(R.mipmap.p_attachment);
                }
            }
        }
        // Third attachment repeats the same checks and icon mapping.
        holder.Attachment3.setVisibility(View.GONE);
        if (schoolDetailsInfoArrays.get(position).getAttachment3() != null && !schoolDetailsInfoArrays.get(position).getAttachment3().equalsIgnoreCase("null")) {
            String path3 =schoolDetailsInfoArrays.get(position).getAttachment3();
            // No dot means the icon stays hidden.
            if (path3.contains(".")) {
                holder.Attachment3.setVisibility(View.VISIBLE);
                // Example: "files/photo.JPG" yields ".JPG", which gets the image icon.
                String substring = path3.substring(path3.lastIndexOf("."));
                Log.d("TAG", "getView: " + substring);
                if (substring.matches(".pdf")) {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_pdf_icon);
                } else if (substring.matches(".jpg")) {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".JPG")) {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".jpeg")) {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_jpg_icon);
                } else if (substring.matches(".docx")) {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_word_icon);
                } else if (substring.matches(".doc")) {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_word_icon);
                } else {
                    holder.Attachment3.setBackgroundResource(R.mipmap.p_attachment);
                }

            }
        }
        // A new listener replaces the previous one on every bind; it captures the bind-time
        // position and reads the attachment from the list only when tapped. A hidden icon receives
        // no taps.
        holder.Attachment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only when this check returns true; otherwise the tap does
                // nothing in this method.
                if (Utility.checkPermission(context)) {
                    // The service is looked up by the key "downloadFile" and cast to DownloadFile
                    // on each tap; the lookup can yield null, which is guarded below.
                    DownloadFile getEBookService = (DownloadFile) InstanceFactory.getInstance()
                            .getServiceObject("downloadFile");

                    // The URL is the base URL, a slash, then the raw attachment value; base "B"
                    // with attachment "docs/a.pdf" gives "B/docs/a.pdf".
                    String path1 = Singlton.getInstance().BaseUrl + "/" + schoolDetailsInfoArrays.get(position).getAttachment1();
                    Log.d("path", path1);

                    if (getEBookService != null) {
                        // Parameters are set before execute so the service runs with this URL and
                        // context.
                        getEBookService.setParameters(path1,context);
                        getEBookService.execute();
                    }
                }
            }
        });
        // Same flow as the first icon but reads getAttachment2 when tapped.
        holder.Attachment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(context)) {
                    DownloadFile getEBookService = (DownloadFile) InstanceFactory.getInstance()
                            .getServiceObject("downloadFile");

                    // Built from the current base URL and the second attachment value at tap time.
                    String path2 = Singlton.getInstance().BaseUrl + "/" + schoolDetailsInfoArrays.get(position).getAttachment2();
                    Log.d("path", path2);

                    if (getEBookService != null) {
                        getEBookService.setParameters(path2,context);
                        getEBookService.execute();
                    }
                }
            }
        });
        // Same flow for the third icon, reading getAttachment3.
        holder.Attachment3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkPermission(context)) {
                    DownloadFile getEBookService = (DownloadFile) InstanceFactory.getInstance()
                            .getServiceObject("downloadFile");

                    // Built from the current base URL and the third attachment value at tap time.
                    String path3 = Singlton.getInstance().BaseUrl + "/" + schoolDetailsInfoArrays.get(position).getAttachment3();
                    Log.d("path", path3);

                    if (getEBookService != null) {
                        getEBookService.setParameters(path3,context);
                        getEBookService.execute();
                    }
                }
            }
        });
        
        
    }
    /**
     * The argument is a column index, not an adapter position: it is true for 0 through
     * keyarray.length minus 1, so an empty key array gives rows with no lines, and a null one
     * throws NullPointerException on the first bind.
     */
    public boolean hasIndex(int position) {
        return position < keyarray.length;
    }
    /**
     * Looks up the three icons and the line container once, so every bind reuses them instead of
     * searching the item view again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout toplay;
         /**
          * Container that onBindViewHolder empties and fills with one horizontal line per accepted
          * column.
          */
         LinearLayout l_Randam1;
        /**
         * The three attachment icons, mapped in order to getAttachment1, getAttachment2 and
         * getAttachment3.
         */
        ImageView Attachment1, Attachment2, Attachment3;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Attachment1 = itemView.findViewById(R.id.btEAssignmentPath);
            Attachment2 = itemView.findViewById(R.id.btEAssignmentPath1);
            Attachment3 = itemView.findViewById(R.id.btEAssignmentPath2);
            toplay=itemView.findViewById(R.id.toplay);
            l_Randam1=itemView.findViewById(R.id.l_Randam1);
        }
    }
}
