/*
 * Shows one row per SchoolDetailsArray entry and starts a principal-module screen when a row is
 * tapped. Each row has a label, a count, an optional note, a cycling background colour and a
 * 1-based serial number. onCreateViewHolder inflates the row, the ViewHolder looks up its views
 * and applies an asset font, and onBindViewHolder fills the views and attaches the click listener.
 * The tap picks the target screen from the entry's key text; the moduleID and moduleDate given to
 * the constructor reach only the fallback detail screen. Rows whose count is "0" or whose key text
 * is empty do nothing when tapped.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.ClassTeacherList_Principal;
import com.alledor.entab.principal_Module.principalActivities.EmployeeStrAtcDepClass;
import com.alledor.entab.principal_Module.principalActivities.LoginDevices_Principal;
import com.alledor.entab.principal_Module.principalActivities.PFeeCollectionReport;
import com.alledor.entab.principal_Module.principalActivities.PFeeDefaulterReport;
import com.alledor.entab.principal_Module.principalActivities.Payroll_Principal;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetailsInformation;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Class;
import com.alledor.entab.principal_Module.principalActivities.TimeTableSyllabusPrincipal;
import com.alledor.entab.principal_Module.principalActivities.TransportActivityPrincipal;
import com.alledor.entab.principal_Module.principalModels.SchoolDetailsArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class SchoolDetailsAdpter extends RecyclerView.Adapter<SchoolDetailsAdpter.ViewHolder> {
    Context context;
    ArrayList<SchoolDetailsArray> schoolsetailsarray;

    /**
     * Squence is rewritten on every bind just before it is displayed, so it only carries the
     * current row's number between the two statements that use it.
     */
    String Squence,moduleID,moduleTittle,moduleDate;


    public SchoolDetailsAdpter(Context context, ArrayList<SchoolDetailsArray> schoolsetailsarray,String moduleID,String moduleTittle,String moduleDate) {
        this.context = context;
        this.schoolsetailsarray = schoolsetailsarray;
        this.moduleID = moduleID;
        this.moduleTittle = moduleTittle;
        this.moduleDate = moduleDate;
    }


    @Override
    public int getItemCount() {
        return schoolsetailsarray.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schooldetails, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The size check always passes while a row is being bound, so each row's number is its
        // position plus one: position 0 shows "1" and position 9 shows "10".
        if (schoolsetailsarray.size() > 0) {
            Squence = String.valueOf(position + 1);
        }

        holder.TextValue.setText(schoolsetailsarray.get(position).getTextValue());

        // An empty key text means the row has no destination, so the arrow is hidden; the click
        // listener below applies the same key test.
        if (schoolsetailsarray.get(position).getKeyText().equalsIgnoreCase("")) {
            holder.arrow_img.setVisibility(View.GONE);
        }

        // A count of exactly "0" hides the arrow and leaves the count view as inflated; any other
        // string is shown unchanged.
        if (schoolsetailsarray.get(position).getValueCount().equals("0")) {
            holder.arrow_img.setVisibility(View.GONE);
        }
        else {
            holder.ValueCount.setText(schoolsetailsarray.get(position).getValueCount());
        }
        // The note line is filled only for a non-null, non-empty remark, and the text gets the
        // prefix "Note: ".
        if(schoolsetailsarray.get(position).getRemarks() != null) {
            if (schoolsetailsarray.get(position).getRemarks().length() > 0) {
                holder.TextValueRemark.setText("Note: " + schoolsetailsarray.get(position).getRemarks());
            }
        }
        // The background cycles through the androidcolors array by position, so with a five-colour
        // array position 7 gets index 7 % 5 = 2; the array is read from resources twice, once for
        // the value and once for the length.
        holder.layout1.setBackgroundColor(context.getResources().getIntArray(R.array.androidcolors)[position % context.getResources().getIntArray(R.array.androidcolors).length]);
        holder.arrow_img4.setText(Squence);

        // The listener captures the bound position and reads the entry again at click time, so it
        // acts on whatever the list holds at that index when the row is tapped.
        holder.mainhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both binding guards are checked again here, so rows with a zero count or an
                // empty key do nothing; on a valid tap the count text is set again before
                // navigating.
                if (!schoolsetailsarray.get(position).getValueCount().equals("0") && !schoolsetailsarray.get(position).getKeyText().equalsIgnoreCase("")) {
                    holder.ValueCount.setText(schoolsetailsarray.get(position).getValueCount());
                    Log.d("check",schoolsetailsarray.get(position).getTextValue()+ ",,"+schoolsetailsarray.get(position).getKeyText());
                    // matches tests the whole key against a regular expression, and these patterns
                    // contain no special characters, so each branch is an exact, case-sensitive
                    // comparison; branches are tried in order and the first match wins.
                    if (schoolsetailsarray.get(position).getKeyText().matches("RouteDetails")) {
                        Intent intent=new Intent(context, TransportActivityPrincipal.class);
                        intent.putExtra("moduleTittle", schoolsetailsarray.get(position).getTextValue());
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("Collection")) {
                        Intent intent=new Intent(context,PFeeCollectionReport.class);
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("Defaulter")) {
                        Intent intent=new Intent(context,PFeeDefaulterReport.class);
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("StaffPayroll")) {
                        Intent intent=new Intent(context, Payroll_Principal.class);
                        intent.putExtra("moduleTittle", schoolsetailsarray.get(position).getTextValue());
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("TotalStrength")) {
                        // TotalStrength and StudentStrength both pass AssgnType "S" but open
                        // different screens.
                        Intent intent=new Intent(context,EmployeeStrAtcDepClass.class);
                        intent.putExtra("AssgnType", "S");
                        context.startActivity(intent);
                    }
                    else if (schoolsetailsarray.get(position).getKeyText().matches("StudentStrength")) {
                        Intent intent = new Intent(context, Student_Total_Strength_Class.class);
                        intent.putExtra("AssgnType", "S");
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("MyLogin")) {
                        Intent intent=new Intent(context,LoginDevices_Principal.class);
                        intent.putExtra("moduleTittle", schoolsetailsarray.get(position).getTextValue());
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("ClassTeacher")) {
                        Intent intent=new Intent(context, ClassTeacherList_Principal.class);
                        context.startActivity(intent);
                    }else if (schoolsetailsarray.get(position).getKeyText().matches("TimetableSyllabus")) {
                        Intent intent=new Intent(context, TimeTableSyllabusPrincipal.class);
                        context.startActivity(intent);
                    } else {
                        // Any key not listed above falls through to the generic detail screen.
                        // That screen gets the module id and date given to this adapter, plus the
                        // entry's title and key.
                        Intent intent = new Intent(context, SchoolDetailsInformation.class);
                        intent.putExtra("moduleID", moduleID);
                        intent.putExtra("moduleTittle", schoolsetailsarray.get(position).getTextValue());
                        intent.putExtra("moduleDate", moduleDate);
                        // replace removes every occurrence of the substring "null", so a key of
                        // "null" becomes "" and "Fee_null" becomes "Fee_".
                        intent.putExtra("moduleKeyText", schoolsetailsarray.get(position).getKeyText().replace("null",""));
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Item ids and view types both equal the position, and RecyclerView reuses holders only within
     * one view type, so each holder is only ever rebound to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public  class ViewHolder extends RecyclerView.ViewHolder{
        private TextView TextValue,ValueCount,arrow_img,arrow_img1,arrow_img2,arrow_img3,arrow_img4,TextValueRemark;
        RelativeLayout mainhead;
        LinearLayout layout1;

        public ViewHolder(@NonNull View view) {
            super(view);

            TextValue=(TextView)view.findViewById(R.id.TextValue);
            ValueCount=(TextView)view.findViewById(R.id.ValueCount);
            TextValueRemark=(TextView)view.findViewById(R.id.TextValueRemark);
            mainhead=(RelativeLayout)view.findViewById(R.id.mainhead);
            layout1=(LinearLayout)view.findViewById(R.id.layout1);
            arrow_img=(TextView)view.findViewById(R.id.arrow_img);
            arrow_img1=(TextView)view.findViewById(R.id.arrow_img1);
            arrow_img2=(TextView)view.findViewById(R.id.arrow_img2);
            arrow_img3=(TextView)view.findViewById(R.id.arrow_img3);
            arrow_img4=(TextView)view.findViewById(R.id.arrow_img4);

            // A new Typeface is created from the asset file for every holder; it is applied to the
            // four arrow views but not to arrow_img4, which shows the serial number.
            Typeface myFont = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            arrow_img.setTypeface(myFont);
            arrow_img1.setTypeface(myFont);
            arrow_img2.setTypeface(myFont);
            arrow_img3.setTypeface(myFont);

        }
    }
}
