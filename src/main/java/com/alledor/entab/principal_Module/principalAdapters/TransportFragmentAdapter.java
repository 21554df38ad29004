/*
 * Shows one card per bus route and fills each card's text views with the route's bus, incharge,
 * driver and helper details from TransportModel objects. The adapter displays the list passed to
 * its constructor and copies that list's contents into list_inb once. filter and filter_empty
 * rebuild the displayed list from that copy and then ask the RecyclerView to redraw. Tapping the
 * card or its select view opens TransportPrincipalMid with the route's id and name as extras.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.TransportPrincipalMid;
import com.alledor.entab.principal_Module.principalModels.TransportModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Locale;

public class TransportFragmentAdapter extends RecyclerView.Adapter<TransportFragmentAdapter.ViewHolder> {
    Context mContext;
    /**
     * This is the caller's own list, not a copy, so when the filter methods clear and refill it,
     * the list the caller passed in changes too.
     */
    private ArrayList<TransportModel> transport_arraylist = new ArrayList<>();
    private ArrayList<TransportModel> listcpy = new ArrayList<>();
    /**
     * Holds every route as it was at construction and is the only source the filters read from.
     * Routes added to the caller's list later never reach it, so a filter would drop them.
     */
    private ArrayList<TransportModel> list_inb = new ArrayList<>();

    public TransportFragmentAdapter(Context context, ArrayList<TransportModel> talist) {
        mContext = context;
        this.transport_arraylist = talist;
        // The copy must be taken here, before any filter runs, because each filter clears the
        // shared displayed list first and can only restore rows from this copy.
        list_inb.addAll(transport_arraylist);
    }


    @Override
    public int getItemCount() {
        return transport_arraylist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_transportfragmentnavigation, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the displayed list, which may be filtered, so the route bound here is
        // the same one sent when this row is clicked.
        final TransportModel transportModel = transport_arraylist.get(position);
        holder.BusrouteName.setText(transportModel.getBusRouteName());
        holder.BusInchargeContact.setText(transportModel.getBusInchargeContact());
        holder.BusNo.setText(transportModel.getBusNumber());
        holder.BusRouteNo.setText(transportModel.getBusRouteNumber());
        holder.BusIncharge.setText(transportModel.getBusIncharge());
        holder.BusCapacity.setText(transportModel.getBusCapacity());
        holder.BusStopCount.setText(transportModel.getBusStopCount());
        holder.DriverName.setText(transportModel.getDriverName());
        holder.DriverContact.setText(transportModel.getDriverContact());
        holder.HelperContact.setText(transportModel.getHelperContact());
        holder.HelperName.setText(transportModel.getHelperName());
        // The select view's glyph depends on this asset font, and the Typeface is loaded from
        // assets again on every bind.
        holder.typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        holder.select.setTypeface(holder.typeface6);

        // Both listeners build the same intent, so the card and the select view open the same
        // screen. The receiving screen must read the extras with these exact key spellings,
        // including "moduleTittle".
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, TransportPrincipalMid.class);
                i.putExtra("RouteID", transportModel.getBusRouteId());
                i.putExtra("moduleTittle", transportModel.getBusRouteName());
                mContext.startActivity(i);

            }
        });
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, TransportPrincipalMid.class);
                i.putExtra("RouteID", transportModel.getBusRouteId());
                i.putExtra("moduleTittle", transportModel.getBusRouteName());
                mContext.startActivity(i);

            }
        });
    }

    /**
     * Looks up each view of the card once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView BusrouteName;
        private TextView busRouteId;
        private LinearLayout linearLayout;
        private TextView BusRouteNo;
        private TextView BusNo;
        private TextView BusIncharge;
        private TextView BusInchargeContact;
        private TextView BusCapacity;
        private TextView BusStopCount;
        private TextView DriverName;
        private TextView DriverContact;
        private TextView HelperName;
        private TextView HelperContact;
        private Typeface typeface6;
        private TextView select;
        CardView card_view;

        public ViewHolder(View view) {
            super(view);
            BusrouteName = (TextView) view.findViewById(R.id.RouteName);
            card_view = (CardView) view.findViewById(R.id.card_view);
            BusRouteNo = (TextView) view.findViewById(R.id.RouteNo);
            BusNo = (TextView) view.findViewById(R.id.BusNo);
            BusIncharge = (TextView) view.findViewById(R.id.BusIncharge);
            BusInchargeContact = (TextView) view.findViewById(R.id.BusInchargeContact);
            // The stop count is shown in the view whose id is BusStopContact, so the field name
            // and the layout id differ.
            BusStopCount = (TextView) view.findViewById(R.id.BusStopContact);
            BusCapacity = (TextView) view.findViewById(R.id.BusCapacity);
            DriverName = (TextView) view.findViewById(R.id.DriverName);
            DriverContact = (TextView) view.findViewById(R.id.DriverContact);
            HelperName = (TextView) view.findViewById(R.id.HelperName);
            HelperContact = (TextView) view.findViewById(R.id.HelperContact);
            select = (TextView) view.findViewById(R.id.select);
            linearLayout = (LinearLayout) view.findViewById(R.id.layoutGeneral3);
        }
    }

    /**
     * All routes come back only when the text is a single space or the word null in any case. Any
     * other text, including an empty string, leaves the list empty. Lowercasing first does not
     * change the outcome, because both checks ignore case.
     */
    public void filter_empty(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        transport_arraylist.clear();
        if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null")) {
            transport_arraylist.addAll(list_inb);
        }
        notifyDataSetChanged();
    }

    /**
     * Empty text restores every route. Otherwise a route stays when its name, route number or bus
     * number contains the text, with both sides lowercased in the default locale. For example, the
     * text "r-1" keeps a route numbered "R-12" and drops one numbered "R-20".
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());

        transport_arraylist.clear();
        if (text.length() == 0) {
            transport_arraylist.addAll(list_inb);

            notifyDataSetChanged();

        } else {
            for (TransportModel wp : list_inb) {
                if (wp.getBusRouteName().toLowerCase(Locale.getDefault()).contains(text) || wp.getBusRouteNumber().toLowerCase(Locale.getDefault()).contains(text) || wp.getBusNumber().toLowerCase(Locale.getDefault()).contains(text)) {
                    // Logs the name of each route that matches.
                    Log.d("Hereeeeee", wp.getBusRouteName());
                    transport_arraylist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
