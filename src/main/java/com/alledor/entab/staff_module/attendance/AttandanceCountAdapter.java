/*
 * Shows attendance counts as a list, one row per AttendanceCountModel, each with a caption and a
 * count. The constructor keeps the caller's list reference, so later changes to that list need a
 * notify call to appear. Each holder loads the regular asset font when it is created. Binding sets
 * the caption background from the model's colour string, then fills and styles both text views.
 */
package com.alledor.entab.staff_module.attendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AttandanceCountAdapter extends RecyclerView.Adapter<AttandanceCountAdapter.CustomVholder> {
     private ArrayList<AttendanceCountModel> lists;
     private Context mCOntex;


    public AttandanceCountAdapter(Context context, ArrayList<AttendanceCountModel> lists1) {
        this.lists = lists1;
        mCOntex = context;
    }


    @Override
    public AttandanceCountAdapter.CustomVholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means the parent does not apply the row root's XML layout
        // attributes.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attlayout, null);
        return new CustomVholder(root);
    }
    @Override
    public void onBindViewHolder(AttandanceCountAdapter.CustomVholder holder, int position)
     {
         try {


             // An empty colour string leaves the caption background unchanged. A malformed string
             // makes Color.parseColor throw IllegalArgumentException; the catch below logs it, and
             // the texts and fonts of that row are then not set.
             if (!lists.get(position).getColorValue().isEmpty()) {
                 int Color1 = Color.parseColor(lists.get(position).getColorValue());
                 holder.captiontv.setBackgroundColor(Color1);
             }

             holder.captiontv.setText(lists.get(position).getCaption());
             holder.counttv.setText(lists.get(position).getValue());
             holder.captiontv.setTypeface(holder.font_txt);
             holder.counttv.setTypeface(holder.font_txt);


         } catch (Exception e) {
             e.printStackTrace();
         }


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever rows shift.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position and
        // every row gets its own holder.
        return position;
    }

    public class CustomVholder extends RecyclerView.ViewHolder {
        TextView captiontv, counttv;
        Typeface font_txt;


        public CustomVholder(View view) {
            super(view);
            captiontv = view.findViewById(R.id.t1);
            counttv = view.findViewById(R.id.attcalender_totalpresent);
            // The font is loaded once per created holder, using the adapter's context.
            font_txt = Typeface.createFromAsset(mCOntex.getAssets(), "pt_regular.ttf");


        }

    }

}
