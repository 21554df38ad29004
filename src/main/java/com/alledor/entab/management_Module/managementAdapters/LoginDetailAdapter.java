/*
 * Lists rows of an Active label and a Classes value using the head_list layout. Tapping a row
 * opens LogindetailClass with the row's TFlag and a title chosen from it. getView sets the class
 * container's visibility from the Active and Classes values on every bind. It then attaches two
 * click listeners, on the value text and on its container, that build the same intent. Both
 * listeners read the model through the captured position, so they always act on the row currently
 * bound to the view.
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

public class LoginDetailAdapter extends BaseAdapter {
    Context context, mContext;
    ArrayList<StudentDetailModel> list;
    Typeface typeface;
    String ActualDate;

    public LoginDetailAdapter(Context context, ArrayList<StudentDetailModel> list,Typeface typeface) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.head_list, null);
            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.text_class = (LinearLayout) convertView.findViewById(R.id.text_class);
            holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
            holder.tvDetails = (TextView) convertView.findViewById(R.id.tviiii);


            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(list.get(position).getClasses().equalsIgnoreCase("0"))
        {
            holder.text_class.setVisibility(View.GONE);
        }

        // Both conditions hide text_class. The else branch is needed because a recycled row may
        // have been hidden for an earlier row. Example: Active "Mobile" with Classes "12" hides
        // it, Active "Web" with Classes "0" hides it, and Active "Web" with Classes "5" shows it.
        // All comparisons ignore case.
        if(list.get(position).getActive().equalsIgnoreCase("Mobile")||list.get(position).getClasses().equalsIgnoreCase("0"))
        {
            holder.text_class.setVisibility(View.GONE);
        }
        else
        {
            holder.text_class.setVisibility(View.VISIBLE);
        }

        holder.tvIssuiDate.setText(list.get(position).getActive());
        holder.tvtc.setText(list.get(position).getClasses());
        holder.tvDetails.setTypeface(typeface);


        // Listeners are replaced on every bind so that a recycled view's tap refers to the current
        // position rather than the row it first showed.
        holder.tvtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Title = null;
                // The same two conditions that hide text_class make this tap do nothing, so only
                // rows with a nonzero Classes value and a non-Mobile Active open the detail
                // screen.
                if(!(list.get(position).getClasses().equalsIgnoreCase("0") ||list.get(position).getActive().equalsIgnoreCase("Mobile") ))
                {
                    // Flags are tested in the order T_R, T_E, T_S, T_P by substring, so the first
                    // code found wins. A flag holding both T_R and T_E gets the principal title.
                    // If none matches, Title stays null and null is sent as the TITLE extra.
                    if(list.get(position).getTFlag().contains("T_R"))
                    {

                        Title = "Today's Principal Login";
                    }
                    else if(list.get(position).getTFlag().contains("T_E"))
                    {

                        Title = "Today's Employee Login";
                    }
                    else if(list.get(position).getTFlag().contains("T_S"))
                    {

                        Title = "Today's Student Login";
                    }
                    else if(list.get(position).getTFlag().contains("T_P"))
                    {
                        Title = "Today's Parent Login";
                    }


                    // LOGIN carries the row's raw TFlag and TITLE carries the heading picked
                    // above.
                    Intent intent = new Intent(context, LogindetailClass.class);
                    intent.putExtra("LOGIN",list.get(position).getTFlag());
                    intent.putExtra("TITLE",Title);
                    context.startActivity(intent);
                }
            }
        });
        holder.text_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Title = null;
                // This listener checks only the zero value. Rows with Active "Mobile" have
                // text_class GONE, and a GONE view receives no taps.
                if(!list.get(position).getClasses().equalsIgnoreCase("0"))
                {
                    if(list.get(position).getTFlag().contains("T_R"))
                    {

                        Title = "Today's Principal Login";
                    }
                    else if(list.get(position).getTFlag().contains("T_E"))
                    {

                        Title = "Today's Employee Login";
                    }
                    else if(list.get(position).getTFlag().contains("T_S"))
                    {

                        Title = "Today's Student Login";
                    }
                    else if(list.get(position).getTFlag().contains("T_P"))
                    {
                        Title = "Today's Parent Login";
                    }


                    Intent intent = new Intent(context, LogindetailClass.class);
                    intent.putExtra("LOGIN",list.get(position).getTFlag());
                    intent.putExtra("TITLE",Title);
                    context.startActivity(intent);
                }
            }
        });


        // The label and value take the asset font, while tvDetails keeps the caller's typeface set
        // above.
        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvIssuiDate,tvDetails,tvtc ;
        private LinearLayout text_class;

        private Typeface font_txt;
    }
}
