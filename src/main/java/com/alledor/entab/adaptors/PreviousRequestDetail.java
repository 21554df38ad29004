/*
 * Shows previously requested book records in a RecyclerView from five parallel string lists,
 * reading title, accession number, accession date, author and language at the same index. Row
 * count comes from the first list alone, so the others must be at least as long. Each bind sets
 * the five texts and applies a bold font to the title and a semibold font to every other text
 * view, including four more views that get no text here.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class PreviousRequestDetail extends RecyclerView.Adapter<PreviousRequestDetail.ViewHolder> {
    Context mContext;
    private ArrayList<String> entry1;
    private ArrayList<String> entry2;
    private ArrayList<String> entry3;
    private ArrayList<String> entry4;
    private ArrayList<String> entry5;

    public PreviousRequestDetail(Context mContext, ArrayList<String> entry1, ArrayList<String> entry2, ArrayList<String> entry3, ArrayList<String> entry4, ArrayList<String> entry5) {
        this.mContext = mContext;
        this.entry1 = entry1;
        this.entry2 = entry2;
        this.entry3 = entry3;
        this.entry4 = entry4;
        this.entry5 = entry5;
    }


    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public PreviousRequestDetail.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Attached by RecyclerView itself, hence false for attachToRoot.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_requested_bookl, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder ViewHolder, int i) {
        // Texts are set on every bind, so a reused holder never shows an earlier row's values.
        ViewHolder.tvReqTitle.setText(entry1.get(i));
        ViewHolder.tvReqACCNO.setText(entry2.get(i));
        ViewHolder.tvReqAccDate.setText(entry3.get(i));
        ViewHolder.tvReqAuthor.setText(entry4.get(i));
        ViewHolder.tvReqLang.setText(entry5.get(i));

        // Both typefaces are loaded from assets on every bind rather than cached in the holder.
        Typeface font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        Typeface font_header = Typeface.createFromAsset(mContext.getAssets(), "pt_bold.ttf");

        ViewHolder.tvReqTitle.setTypeface(font_header);
        ViewHolder.tvReqACCNO.setTypeface(font_txt);
        ViewHolder.tvReqAccDate.setTypeface(font_txt);
        ViewHolder.tvReqAuthor.setTypeface(font_txt);
        ViewHolder.tvReqLang.setTypeface(font_txt);
        ViewHolder.tv1.setTypeface(font_txt);
        ViewHolder.tv2.setTypeface(font_txt);
        ViewHolder.tv3.setTypeface(font_txt);
        ViewHolder.tv4.setTypeface(font_txt);

    }

    /**
     * Holds the nine text views found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvReqTitle, tvReqACCNO, tvReqAccDate, tvReqAuthor, tvReqLang,tv1,tv2,tv3,tv4;

        public ViewHolder(View itemView) {
            super(itemView);
            tvReqTitle = (TextView) itemView.findViewById(R.id.tvReqTitle);
            tvReqACCNO = (TextView) itemView.findViewById(R.id.tvReqACCNO);
            tvReqAccDate = (TextView) itemView.findViewById(R.id.tvReqAccDate);
            tvReqAuthor = (TextView) itemView.findViewById(R.id.tvReqAuthor);
            tvReqLang = (TextView) itemView.findViewById(R.id.tvReqLang);
            tv1=itemView.findViewById(R.id.tv1);
            tv2=itemView.findViewById(R.id.tv2);
            tv3=itemView.findViewById(R.id.tv3);
            tv4=itemView.findViewById(R.id.tv4);

        }

    }
}
