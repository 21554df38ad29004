/*
 * Lists the stops of one route and shows each stop's name with its pickup and drop times, turned
 * from "/Date(...)" values into hour-and-minute text. The route id comes from the constructor and
 * is the same for every row. The stop id, stop name and travel type come from each row's
 * TransportModel. Tapping a card or its select view sends all four to TransportPrincipalFinal. As
 * in the route list, the adapter displays the caller's list and keeps a copy from construction
 * time in list_inb, which filter and filter_empty use to rebuild it.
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

import com.alledor.entab.principal_Module.principalActivities.TransportPrincipalFinal;
import com.alledor.entab.principal_Module.principalModels.TransportModel;
import com.alledor.entab.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TransportMidAdapter extends RecyclerView.Adapter<TransportMidAdapter.ViewHolder> {
    Context mContext;
    private ArrayList<TransportModel> transport_arraylist = new ArrayList<>();
    private ArrayList<TransportModel> listcpy = new ArrayList<>();
    private ArrayList<TransportModel> list_inb = new ArrayList<>();
    /**
     * The route id every click forwards unchanged; it is not read from the stop rows.
     */
    private String RouteId;

    public TransportMidAdapter(Context context, ArrayList<TransportModel> talist, String RoutId) {
        mContext = context;
        this.transport_arraylist = talist;
        this.RouteId = RoutId;
        list_inb.addAll(transport_arraylist);
    }


    @Override
    public int getItemCount() {
        return transport_arraylist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_transportfragment, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TransportModel transportModel = transport_arraylist.get(position);
        // A time is written only when the value is present and non-empty. Otherwise the recycled
        // view keeps whatever text it already had.
        if (transport_arraylist.get(position).getPickupTime_d() != null) {
            if (transport_arraylist.get(position).getPickupTime_d().length() > 0) {
                // The conversion takes two steps. Dateconversion turns the millis into "dd-MM-yyyy
                // hh:mm a" text. Dateconversion1 then parses that text and keeps only "hh:mm a",
                // so a result ending in "08:10 AM" shows as "08:10 AM". Only the second step is
                // inside the try, so an exception from Dateconversion is not caught here. A
                // failure in the second step is ignored and the view keeps its old text.
                String datetime = Dateconversion(transport_arraylist.get(position).getPickupTime_d());
                try {
                    String pickuptime = Dateconversion1(datetime);
                    holder.pickupTime.setText(pickuptime);
                } catch (Exception e) {

                }
            }
        }

        // The drop time uses the same two-step conversion and the same failure handling as the
        // pickup time above.
        if (transport_arraylist.get(position).getDropTime_d() != null) {
            if (transport_arraylist.get(position).getDropTime_d().length() > 0) {
                String datetime = Dateconversion(transport_arraylist.get(position).getDropTime_d());
                try {
                    String DropTime = Dateconversion1(datetime);
                    holder.dropTime.setText(DropTime);
                } catch (Exception e) {

                }
            }
        }

        holder.stopName.setText(transportModel.getStopName_d());
        // The column labels are fixed strings set again on every bind.
        holder.tv1.setText("Stop Name");
        holder.tv2.setText("Pickup Time");
        holder.tv3.setText("Drop Time");

        holder.typeface6 = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");
        holder.select.setTypeface(holder.typeface6);

        // The extras must be read with these exact keys. The route id comes from the adapter, and
        // the other three come from the clicked stop.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, TransportPrincipalFinal.class);
                i.putExtra("RouteID", RouteId);
                i.putExtra("moduleTittle", transportModel.getStopName_d());
                i.putExtra("StopID", transportModel.getStopID_d());
                i.putExtra("TravelType", transportModel.getTravelType_d());

                mContext.startActivity(i);
            }
        });

        // This builds the same intent as the select view, so tapping anywhere on the card has the
        // same effect.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, TransportPrincipalFinal.class);
                i.putExtra("RouteID", RouteId);
                i.putExtra("moduleTittle", transportModel.getStopName_d());
                i.putExtra("StopID", transportModel.getStopID_d());
                i.putExtra("TravelType", transportModel.getTravelType_d());

                mContext.startActivity(i);
            }
        });

    }

    /**
     * Parses an abbreviated month name, a day and a year, then writes them as two-digit
     * day/month/year. The month name is read in the device's default locale. Input that cannot be
     * parsed throws ParseException.
     */
    private static String getMonth(String input) throws ParseException
    {

        Date dt = new SimpleDateFormat("MMM dd yyyy").parse(input);
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd/MM/yyyy");

        return (fmtOut.format(dt));
    }

    // Takes the epoch millis that follow "(" in a "/Date(...)" value
    public String Dateconversion(String datetime) {
        // For "/Date(1500000000000+0530)/", splitting on "(" and keeping the leading number gives "1500000000000".
        // The offset is dropped, and the time is formatted in the device's default zone. Input
        // without "(" throws ArrayIndexOutOfBoundsException. An offset, with "+" or "-", or none
        // at all, is dropped along with the trailing ")/".
        String datetime1 = datetime.split("\\(")[1].replaceFirst("^(-?\\d+).*$", "$1");
        // Long.parseLong throws NumberFormatException when the text after "(" does not begin with
        // an optionally signed number.
        Date date = new Date(Long.parseLong(datetime1));

        // Lowercase hh is the 12-hour clock paired with the a marker. Dateconversion1 parses this
        // exact pattern back, so the two patterns must change together.
        String datetime2 = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(date);

        return datetime2;
    }

    public String Dateconversion1(String datetime) throws ParseException{
        // Both formatters use the default locale, so the AM/PM marker written by Dateconversion on
        // a device parses back on that same device.
        Date dt = new SimpleDateFormat("dd-MM-yyyy hh:mm a").parse(datetime);
        SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm a");
        return (fmtOut.format(dt));
    }

    /**
     * Looks up each view once. The pickup time goes into the view with id StopName and the stop
     * name into the view with id RouteName, so the layout ids and field names differ.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView stopName;
        private TextView pickupTime;
        private TextView dropTime;
        private TextView select, tv1, tv2, tv3;
        private Typeface typeface6;
        CardView card_view;

        public ViewHolder(View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
            stopName = (TextView) view.findViewById(R.id.RouteName);
            pickupTime = (TextView) view.findViewById(R.id.StopName);
            dropTime = (TextView) view.findViewById(R.id.dropTime);
            select = (TextView) view.findViewById(R.id.select);
            card_view = (CardView) view.findViewById(R.id.card_view);
        }
    }

    /**
     * Follows the same rule as the route list: only a single space or "null", in any case,
     * restores all stops, and any other text leaves the list empty.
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
     * Matches on stop name only, and empty text restores the full copy. With the text "gate",
     * stops named "Main Gate" and "Gateway" both stay, because both sides are lowercased before
     * the contains check.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());

        transport_arraylist.clear();
        if (text.length() == 0) {
            transport_arraylist.addAll(list_inb);

            notifyDataSetChanged();

        } else {
            for (TransportModel wp : list_inb) {
                if (wp.getStopName_d().toLowerCase(Locale.getDefault()).contains(text)) {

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
