/*
 * Binds a list of LstCount items to row_attstatusshow_item rows, showing each caption and value
 * and, when a color is given, painting both the caption and the row container with it. Each holder
 * loads its own typeface from assets when created. Because getItemViewType returns the position,
 * every position is its own view type, so a holder is recycled only for the position it was made
 * for.
 */
package com.alledor.entab.staff_module.attendance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StudentAttCountShowAdapter extends RecyclerView.Adapter<StudentAttCountShowAdapter.CustomVholder> {
    private ArrayList<LstCount> lists;
    private Context mCOntex;

    public StudentAttCountShowAdapter(Context mCOntex, ArrayList<LstCount> lists) {
        this.lists = lists;
        this.mCOntex = mCOntex;
    }


    @Override
    public CustomVholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout's root layout_ attributes are not applied
        // relative to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attstatusshow_item, null);
        CustomVholder vholder = new CustomVholder(view);
        return vholder;
    }

    @Override
    public void onBindViewHolder(final CustomVholder vholder, final int position) {
        try {

            vholder.captiontv.setText(lists.get(position).getCaption());
            // An empty color leaves the existing backgrounds as they are. A null color throws
            // NullPointerException, and a string parseColor rejects throws
            // IllegalArgumentException; both land in the catch below, so that row keeps no count
            // text or typeface.
            if (!lists.get(position).getColorValue().isEmpty()) {
                int color = Color.parseColor(lists.get(position).getColorValue());
                vholder.captiontv.setBackgroundColor(color);
                vholder.showback.setBackgroundColor(color);
            }
            vholder.counttv.setText(lists.get(position).getValue());
            vholder.captiontv.setTypeface(vholder.font_txt);
            vholder.counttv.setTypeface(vholder.font_txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Requires lists to be non-null; the constructor does not check it.
        return lists.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 items RecyclerView sees 5 view types, and each holder is reused only
        // at its own position.
        return position;
    }

    public class CustomVholder extends RecyclerView.ViewHolder {
        LinearLayout showback;
        TextView captiontv, counttv;
        Typeface font_txt;

        public CustomVholder(View itemView) {
            super(itemView);
            showback = (LinearLayout) itemView.findViewById(R.id.show_background_color);
            captiontv = (TextView) itemView.findViewById(R.id.tvcaption);
            counttv = (TextView) itemView.findViewById(R.id.tv_cationvalue);
            // Loaded from assets for every holder created, which is once for each distinct
            // position shown.
            font_txt = Typeface.createFromAsset(mCOntex.getAssets(), "pt_regular.ttf");
        }
    }

}
