/*
 * Shows fee heads in rows of the pfee_detail_list layout. Each row takes its title from the head's
 * name and its amount from getAmount, and the forward icon is always hidden. The constructor
 * builds the adapter's own filtered list once. getCount, getView and every position the ListView
 * uses then refer to that filtered list, not to the caller's.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alledor.entab.principal_Module.principalModels.FeeHeadArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

/**
 * Fee head rows showing the head name and amount. Any "Grand Total" entry is left out of the rows
 * listed; the caller's list keeps it.
 */
public class PFeeHeadAdapter extends BaseAdapter {

    Context mContext;
    Context context;
    ArrayList<FeeHeadArray> list;
    Typeface typefacedd;

    public PFeeHeadAdapter(Context context, ArrayList<FeeHeadArray> list, Typeface typefacedd) {
        this.context = context;
        // Building a new list keeps the filter from touching the caller's list. As a result,
        // additions or removals the caller later makes to its own list never reach this adapter,
        // and notifyDataSetChanged alone will not show them.
        this.list = new ArrayList<>();
        for (FeeHeadArray head : list) {
            // This is a case-sensitive substring test: a head named "Grand Total (All)" is
            // dropped, but "grand total" is kept. Every head needs a non-null name, or contains
            // throws.
            if (!head.getHeadName().contains("Grand Total")) {
                this.list.add(head);
            }
        }
        this.typefacedd = typefacedd;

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


        ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pfee_detail_list, null);
            holder.tvfeeTittle = (TextView) convertView.findViewById(R.id.tvfeeTittle);
            holder.tvfeeamount = (TextView) convertView.findViewById(R.id.tvfeeamount);
            holder.tvforwrdicon = (TextView) convertView.findViewById(R.id.tvforwrdicon);
            holder.card_view = (CardView) convertView.findViewById(R.id.card_view);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvfeeTittle.setText(list.get(position).getHeadName());
        holder.tvfeeamount.setText(list.get(position).getAmount());

        holder.tvforwrdicon.setTypeface(typefacedd);
        // Set on every bind, so the icon stays GONE on new and recycled rows whatever the layout
        // XML declares.
        holder.tvforwrdicon.setVisibility(View.GONE);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvfeeTittle, tvfeeamount, tvforwrdicon;
        CardView card_view;


    }
}
