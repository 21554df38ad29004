/*
 * Lists students with their bus route and stop from TransportModel entries, opens a details screen
 * for the tapped student, and can filter rows by student name. The list passed to the constructor
 * is the one shown, and both filters edit it in place, so the caller's list changes too. list_inb
 * and listcpy are copies taken at construction, and the filters restore rows only from those
 * copies.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.TransportFinalDetailsPrincipal;
import com.alledor.entab.principal_Module.principalModels.TransportModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class TransportFinalAdapter extends RecyclerView.Adapter<TransportFinalAdapter.ViewHolder> {

    /**
     * Shown list, read by getItemCount and onBindViewHolder. It is the caller's own list object,
     * since the constructor assigns it without copying.
     */
    private ArrayList<TransportModel> transport_arraylist = new ArrayList<>();
    /**
     * Snapshot of the models at construction, used only by filter_empty; models added to the
     * caller's list later are not in it.
     */
    private ArrayList<TransportModel> listcpy = new ArrayList<>();

    /**
     * Snapshot used by filter as the full set to search and restore from.
     */
    private ArrayList<TransportModel> list_inb = new ArrayList<>();
    Context mContext;


    public TransportFinalAdapter(Context mContext, ArrayList<TransportModel> transport_arraylist) {
        this.mContext = mContext;
        this.transport_arraylist = transport_arraylist;
        list_inb.addAll(transport_arraylist);
        listcpy.addAll(transport_arraylist);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The names differ from their contents: stopName shows the student name, pickupTime the
         * route and dropTime the stop.
         */
        private TextView stopName, pickupTime, dropTime;
        private Typeface typeface6;
        private TextView select, tv1, tv2, tv3;
        CardView card_view;

        public ViewHolder(View layout) {
            super(layout);
            tv1 = (TextView) layout.findViewById(R.id.tv1);
            tv2 = (TextView) layout.findViewById(R.id.tv2);
            tv3 = (TextView) layout.findViewById(R.id.tv3);
            stopName = (TextView) layout.findViewById(R.id.RouteName);
            pickupTime = (TextView) layout.findViewById(R.id.StopName);
            dropTime = (TextView) layout.findViewById(R.id.dropTime);
            select = (TextView) layout.findViewById(R.id.select);
            card_view = (CardView) layout.findViewById(R.id.card_view);
        }
    }

    @Override
    public int getItemCount() {
        return transport_arraylist.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_transportfragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Setting values in textview
        final TransportModel transportModel = transport_arraylist.get(position);
        holder.stopName.setText(transportModel.getStudentName_f());
        holder.pickupTime.setText(transportModel.getBusRouteName_f());
        holder.dropTime.setText(transportModel.getStopName_f());
        // The captions are fixed and set on every bind, whatever the model holds.
        holder.tv1.setText("Student Name");
        holder.tv2.setText("Route Name");
        holder.tv3.setText("Stop Name");
        // Loads the glyph font from the assets file on each bind and applies it to the select view
        // only.
        holder.typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        holder.select.setTypeface(holder.typeface6);

        // The select view and the whole card open the same details screen with the same extras:
        // StudentId, and moduleTittle carrying the route name. The model captured at bind time is
        // the one the row showed.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TransportFinalDetailsPrincipal.class);
                intent.putExtra("StudentId", transportModel.getStudentId_f());
                intent.putExtra("moduleTittle", transportModel.getBusRouteName_f());
                mContext.startActivity(intent);
            }
        });
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TransportFinalDetailsPrincipal.class);
                intent.putExtra("StudentId", transportModel.getStudentId_f());
                intent.putExtra("moduleTittle", transportModel.getBusRouteName_f());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Clears the shown list and refills it from listcpy only when the lowercased text is a single
     * space or "null". For example, "NULL" restores every row, while "abc" or "" leaves the list
     * empty.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        transport_arraylist.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            transport_arraylist.addAll(listcpy);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the shown list from list_inb. Empty text restores every model; other text keeps
     * models whose lowercased student name contains it, so "an" matches "Anita" and "Rohan".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        transport_arraylist.clear();
        if (charText.length() == 0) {
            transport_arraylist.addAll(list_inb);
            notifyDataSetChanged();
        } else {
            for (TransportModel model : list_inb) {
                // Both sides are lowercased with the default locale, which makes the match
                // case-insensitive.
                if (model.getStudentName_f().toLowerCase(Locale.getDefault()).contains(charText)) {
                    transport_arraylist.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }
}
