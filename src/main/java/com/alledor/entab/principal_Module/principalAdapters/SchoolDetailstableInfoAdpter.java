/*
 * Draws table-like rows of up to three label/value columns from SchoolDetailsInfoArray entries,
 * with alternating row shading and a header section shown only on flagged rows. headline is a
 * parallel list with one string per entry that decides whether layout1 is visible. The number of
 * columns filled is the length of keyarray, capped at three, while the column labels come from
 * DisplayKeyarray at the same indexes. Columns that hasIndex rejects keep whatever the inflated
 * layout holds.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalModels.SchoolDetailsInfoArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class SchoolDetailstableInfoAdpter extends RecyclerView.Adapter<SchoolDetailstableInfoAdpter.ViewHolder> {
    private static final String TAG = "SchoolDetailsInfoAdpter";
    Context context;
    ArrayList<SchoolDetailsInfoArray> schoolDetailsInfoArrays;
    ArrayList<String> headline;
    String keyarray[];
    String DisplayKeyarray[];



    public SchoolDetailstableInfoAdpter(Context context, ArrayList<SchoolDetailsInfoArray> schoolDetailsInfoArrays, ArrayList<String> headline, String keyarray[],  String DisplayKeyarray[]) {
        this.context = context;
        this.schoolDetailsInfoArrays = schoolDetailsInfoArrays;
        this.headline=headline;
        this.keyarray = keyarray;
        this.DisplayKeyarray=DisplayKeyarray;
    }

    @Override
    public int getItemCount() {
        return schoolDetailsInfoArrays.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schooldetails_info, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Odd positions are white and even positions light grey, so position 0 is grey and
        // position 3 is white.
        if (position % 2 == 1) {
            holder.mainhead.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else {
            holder.mainhead.setBackgroundColor(Color.parseColor("#e7e7e7"));
        }

        // Only the exact, case-sensitive string "true" shows the header; headline needs an entry
        // for every position the data list has.
        if(headline.get(position).equals("true")){
            holder.layout1.setVisibility(View.VISIBLE);
        }
        else {
            holder.layout1.setVisibility(View.GONE);
        }

        // With a two-element keyarray, columns 1 and 2 are filled and column 3 is left alone.
        // DisplayKeyarray must be at least as long as keyarray, because hasIndex checks only
        // keyarray.
        if(hasIndex(0)){
            holder.headTextValue1.setText(DisplayKeyarray[0]);
            holder.TextValue1.setText(schoolDetailsInfoArrays.get(position).getRandamString1());
        }

        if(hasIndex(1)){
            holder.headTextValue2.setText(DisplayKeyarray[1]);
            holder.TextValue2.setText(schoolDetailsInfoArrays.get(position).getRandamString2());
        }

        if(hasIndex(2)){
            holder.headTextValue3.setText(DisplayKeyarray[2]);
            holder.TextValue3.setText(schoolDetailsInfoArrays.get(position).getRandamString3());
        }

    }

    /**
     * Reports whether column index i lies within keyarray, which makes keyarray's length the
     * number of columns shown.
     */
    public boolean  hasIndex(int i) {
        return i < keyarray.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so holders are not recycled across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public  class ViewHolder extends RecyclerView.ViewHolder{
        private TextView TextValue1,TextValue2,TextValue3,headTextValue1,headTextValue2,headTextValue3;
        RelativeLayout mainhead;
        LinearLayout layout1,second_layout1,thrd_layout1,second_layout,thrd_layout,first_layout;

        public ViewHolder(@NonNull View view) {
            super(view);

            TextValue1=(TextView)view.findViewById(R.id.TextValue1);
            TextValue2=(TextView)view.findViewById(R.id.TextValue2);
            TextValue3=(TextView)view.findViewById(R.id.TextValue3);
            headTextValue1=(TextView)view.findViewById(R.id.headTextValue1);
            headTextValue2=(TextView)view.findViewById(R.id.headTextValue2);
            headTextValue3=(TextView)view.findViewById(R.id.headTextValue3);
            mainhead=(RelativeLayout)view.findViewById(R.id.mainhead);
            layout1=(LinearLayout)view.findViewById(R.id.layout1);
            second_layout1=(LinearLayout)view.findViewById(R.id.second_layout1);
            thrd_layout1=(LinearLayout)view.findViewById(R.id.thrd_layout1);
            second_layout=(LinearLayout)view.findViewById(R.id.second_layout);
            thrd_layout=(LinearLayout)view.findViewById(R.id.thrd_layout);
            first_layout=(LinearLayout)view.findViewById(R.id.first_layout);

        }
    }
}
