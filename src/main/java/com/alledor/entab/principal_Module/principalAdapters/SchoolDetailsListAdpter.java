/*
 * Lists module names in a RecyclerView, numbering each row from 1 and colouring it from a cycling
 * palette, and opens SchoolDetails for the tapped module. The name list and the id list are
 * parallel: the same position indexes both, so moduleIdList must be at least as long as
 * moduleNameList, which alone sets the row count. The ViewHolder looks up the row views and
 * applies an asset font, and onBindViewHolder fills them and attaches the click listener.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.SchoolDetails;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class SchoolDetailsListAdpter extends RecyclerView.Adapter<SchoolDetailsListAdpter.ViewHolder> {
    Context context;
    ArrayList<String> moduleNameList;
    ArrayList<String> moduleIdList;
    String Squence;


    public SchoolDetailsListAdpter(Context context, ArrayList<String> moduleNameList,  ArrayList<String> moduleIdList) {
        this.context = context;
        this.moduleNameList = moduleNameList;
        this.moduleIdList = moduleIdList;
    }


    @Override
    public int getItemCount() {
        return moduleNameList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schooldetails_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The check always passes during a bind, so position 0 is numbered "1" and position 4 is
        // numbered "5".
        if (moduleNameList.size() > 0) {
            Squence = String.valueOf(position + 1);
        }

        holder.modulename.setText(moduleNameList.get(position));

        // Colours repeat through the androidcolors array: with three colours, position 4 uses
        // index 4 % 3 = 1.
        holder.layout1.setBackgroundColor(context.getResources().getIntArray(R.array.androidcolors)[position % context.getResources().getIntArray(R.array.androidcolors).length]);
        holder.arrow_img4.setText(Squence);

        holder.mainhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The tap passes the id and name at the captured position under the keys moduleID
               // and moduleTittle, the same keys SchoolDetailsAdpter uses for its detail screen.
               Intent intent = new Intent(context, SchoolDetails.class);
               intent.putExtra("moduleID", moduleIdList.get(position));
               intent.putExtra("moduleTittle", moduleNameList.get(position));
               context.startActivity(intent);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as view type means a holder is only rebound to the row it was created
     * for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public  class ViewHolder extends RecyclerView.ViewHolder{
        private TextView modulename,arrow_img,arrow_img1,arrow_img2,arrow_img3,arrow_img4;
        RelativeLayout mainhead;
        LinearLayout layout1;

        public ViewHolder(@NonNull View view) {
            super(view);

            modulename=(TextView)view.findViewById(R.id.modulename);
            mainhead=(RelativeLayout)view.findViewById(R.id.mainhead);
            layout1=(LinearLayout)view.findViewById(R.id.layout1);
            arrow_img=(TextView)view.findViewById(R.id.arrow_img);
            arrow_img1=(TextView)view.findViewById(R.id.arrow_img1);
            arrow_img2=(TextView)view.findViewById(R.id.arrow_img2);
            arrow_img3=(TextView)view.findViewById(R.id.arrow_img3);
            arrow_img4=(TextView)view.findViewById(R.id.arrow_img4);

            // The font is loaded from assets once per holder, not shared between holders, and
            // arrow_img4 keeps the layout's font.
            Typeface myFont = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            arrow_img.setTypeface(myFont);
            arrow_img1.setTypeface(myFont);
            arrow_img2.setTypeface(myFont);
            arrow_img3.setTypeface(myFont);
        }
    }
}
