/*
 * Shows route names in a RecyclerView, one TextView per row, and highlights at most one selected
 * row. A tap on a row stores that row's position in selectedItemPosition and asks the adapter to
 * rebind both the old and the new position. onBindViewHolder then repaints each rebound row: the
 * selected one gets the dark blue background with white text, and every other row gets the gray
 * background with brown text. The selection lives only in this adapter instance and starts at -1,
 * so no row is highlighted at first.
 */
package com.alledor.entab.pickdrop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class ShowRouteName_Adapter extends RecyclerView.Adapter<ShowRouteName_Adapter.MyViewHolder> {
    private Context context;
    private ArrayList<ShowRouteNameBean> list;
    /**
     * -1 matches no real position, so until the first tap every row binds with the gray style.
     */
    private int selectedItemPosition = -1;

    ShowRouteName_Adapter(Context context, ArrayList<ShowRouteNameBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
        holder.routename.setText(list.get(position).getName());
        // Both branches set the background and the text colour because a recycled holder keeps
        // whatever style it was last given.
        if (selectedItemPosition == position) {
            holder.routename.setBackgroundResource(R.drawable.dark_blue_t);
            holder.routename.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            holder.routename.setBackgroundResource(R.drawable.dark_blue_t_gray);
            holder.routename.setTextColor(Color.parseColor("#4d2f0f"));
        }

        holder.routename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old position is kept so that row can be redrawn unselected. For example,
                // with row 2 selected, tapping row 5 stores 5 and rebinds rows 2 and 5, which
                // turns row 2 gray and row 5 blue.
                int previousItem = selectedItemPosition;
                // position is the value captured when this holder was bound, and the listener is
                // replaced on each bind, so it tracks the holder's current row.
                selectedItemPosition = position;
                notifyItemChanged(previousItem);
                notifyItemChanged(selectedItemPosition);

            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_pckndrp_new_new, parent, false);
        return new MyViewHolder(listitem);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so ids change whenever rows shift.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private Typeface font_txt;
        TextView routename;

        public MyViewHolder(View itemView) {
            super(itemView);
            routename = (TextView) itemView.findViewById(R.id.tv_routename);
            font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
        }
    }
}
