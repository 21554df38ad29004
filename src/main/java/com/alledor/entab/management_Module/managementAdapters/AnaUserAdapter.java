/*
 * Binds DataAnalysisModel items to rows of fee_detail_adapter_layout for a ListView, each row
 * showing the item's name and ID beside an icon cell. Rows are recycled through a ViewHolder kept
 * in the view tag, so the semibold font is loaded from assets once per inflated row. The typeface
 * passed to the constructor is used only for the icon glyphs. Those glyphs are picked by list
 * position rather than by item content, so reordering the list leaves the icons in place while the
 * text moves.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.DataAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class AnaUserAdapter extends BaseAdapter {

    Context mContext;
    Context context;
    ArrayList<DataAnalysisModel> list;

    Typeface typefacedd ;




    String ActualDate;


    /**
     * Holds the caller's list by reference. getCount and getView read it on every pass, so it must
     * be non-null and must not shrink without notifying the adapter.
     */
    public AnaUserAdapter(Context ctx, ArrayList<DataAnalysisModel> listItem, Typeface typefacedd){
        this.context = ctx;
        this.list = listItem;
        this.typefacedd=typefacedd;



    }


    @Override
    public int getCount() {
        return list.size();

    }

    /**
     * Both the item and its ID are just the position, so an ID follows the slot rather than the
     * entry when the list changes.
     */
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

        ViewHolder holder = null;


        // Inflate and look up views only when the ListView offers no recycled row; otherwise the
        // tag supplies the views found earlier.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fee_detail_adapter_layout, null);

            holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
            holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
            holder.txt_icn = (TextView) convertView.findViewById(R.id.txt_icn);


            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions 0 to 5 each set their own colour, glyph and typeface. From position 6 on, the
        // icon is cleared so a recycled row does not keep the icon and colour of whatever position
        // it last showed.
        if(position==0){
            holder.txt_icn.setBackgroundColor(Color.parseColor("#62cb31"));
            holder.txt_icn.setText("\uE0A8");
            holder.txt_icn.setTypeface(typefacedd);
        }
        else if(position==1){
            holder.txt_icn.setBackgroundColor(Color.parseColor("#337ab7"));
            holder.txt_icn.setText("B");
            holder.txt_icn.setTypeface(typefacedd);
        }
        else if(position==2){
            holder.txt_icn.setBackgroundColor(Color.parseColor("#d9534f"));
            holder.txt_icn.setText("\uE088");
            holder.txt_icn.setTypeface(typefacedd);
        }
        else if(position==3){
            holder.txt_icn.setBackgroundColor(Color.parseColor("#777777"));
            holder.txt_icn.setText("\uE0f2");
            holder.txt_icn.setTypeface(typefacedd);
        }
        else if(position==4){
            holder.txt_icn.setBackgroundColor(Color.parseColor("#66cb31"));
            holder.txt_icn.setText("\uE0DB");
            holder.txt_icn.setTypeface(typefacedd);
        }
        else if(position==5){
            holder.txt_icn.setBackgroundColor(Color.parseColor("#f0ad4e"));
            holder.txt_icn.setText("\uE058");
            holder.txt_icn.setTypeface(typefacedd);
        }
        else {
            holder.txt_icn.setBackgroundColor(Color.TRANSPARENT);
            holder.txt_icn.setText("");
        }

        // The name goes to tvIssuiDate and the ID to tvtc, following the layout ids rather than
        // their names. Both are rewritten every call so a recycled row drops the previous item's
        // text.
        holder.tvIssuiDate.setText(list.get(position).getName());
        holder.tvtc.setText(list.get(position).getID());

        holder.tvIssuiDate.setTypeface(holder.font_txt);
        holder.tvtc.setTypeface(holder.font_txt);

        return convertView;
    }

    private class ViewHolder {

        private Typeface font_txt;

        private TextView tvtc, tvIssuiDate;
        private TextView txt_icn;


    }
    }
