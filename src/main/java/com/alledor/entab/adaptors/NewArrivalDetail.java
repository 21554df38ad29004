/*
 * Shows book entries in a RecyclerView from parallel string lists, where position i in each list
 * belongs to row i. entry1 to entry4 fill the four value TextViews in order, and each bind applies
 * one semibold font to both the value views and the label views. Each bind also hides the view
 * with id view and shows view1_staff, so every row shows the same one of the two.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class NewArrivalDetail extends RecyclerView.Adapter<NewArrivalDetail.ViewHolder>{

    private Context mContext;
    ArrayList<String> entry1;
    ArrayList<String> entry2;
    ArrayList<String> entry3;
    ArrayList<String> entry4;
    ArrayList<String> entry5;


    public NewArrivalDetail(Context mContext,  ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3,ArrayList<String> entry4, ArrayList<String> entry5) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
    }

    @Override
    public int getItemCount() {
        // The row count comes from entry1 alone, so entry2 to entry4 must hold at least as many
        // elements or binding throws IndexOutOfBoundsException.
        return entry1.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_requested_book2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvReqTitle.setText(entry1.get(position));
        holder.tvReqACCNO.setText(entry2.get(position));
        holder.tvReqAccDate.setText(entry3.get(position));
        holder.tvReqAuthor.setText(entry4.get(position));
        holder.tvReqTitle.setTypeface(holder.font_txt);
        holder.tvReqACCNO.setTypeface(holder.font_txt);
        holder.tvReqAccDate.setTypeface(holder.font_txt);
        holder.tvReqAuthor.setTypeface(holder.font_txt);
        holder.acc_n.setTypeface(holder.font_txt);
        holder.dt.setTypeface(holder.font_txt);
        holder.author.setTypeface(holder.font_txt);
        // Visibility is set on every bind, so recycled rows all end up in the same state.
        holder.view.setVisibility(View.INVISIBLE);
        holder.view_staff.setVisibility(View.VISIBLE);
   }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids cannot tell rows apart.
        return 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvReqTitle;
        private TextView tvReqACCNO;
        private TextView tvReqAccDate;
        private TextView tvReqAuthor;
        private TextView acc_n,dt,author;
         private Typeface font_txt;
        private View view, view_staff;

        public ViewHolder(View view) {
            super(view);

            tvReqTitle = view.findViewById(R.id.tvReqTitle);
            tvReqACCNO = view.findViewById(R.id.tvReqACCNO);
            tvReqAccDate = view.findViewById(R.id.tvReqAccDate);
            tvReqAuthor = view.findViewById(R.id.tvReqAuthor);
            acc_n = view.findViewById(R.id.acc_n);
            dt = view.findViewById(R.id.dt);
            author = view.findViewById(R.id.author);
            // The constructor parameter is also named view, so this.view is needed to reach the
            // field; the lookup on the next line goes through the parameter.
            this.view= view.findViewById(R.id.view);
            view_staff= view.findViewById(R.id.view1_staff);
            // ViewHolder is an inner class and reads mContext from its adapter, loading the font
            // once per holder.
            font_txt = Typeface.createFromAsset(mContext.getAssets(),"pt_semibold.ttf");

        }
    }
}
