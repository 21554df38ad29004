/*
 * Lists TimeTbaleSyllabusModel entries as single-line rows showing each class name. It inflates
 * item_text only when no recycled view is offered and keeps the found TextView in a ViewHolder
 * tag. Row background depends on the user type held by the Singlton instance, which is read afresh
 * on every getView call, so a change in user type shows on the next redraw.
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

import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class Assgnmnt_FltrAdapter extends BaseAdapter {

    Context mContext;
    Context context;
    ArrayList<TimeTbaleSyllabusModel> list;
    Typeface typefacedd;

    String ActualDate;


    /**
     * Keeps the caller's list by reference; it must be non-null because getCount reads its size
     * directly.
     */
    public Assgnmnt_FltrAdapter(Context ctx, ArrayList<TimeTbaleSyllabusModel> lstItem){
        this.context = ctx;
        this.list = lstItem;


    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Assgnmnt_FltrAdapter.ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_text, null);

                holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        }
        else {
            holder = (Assgnmnt_FltrAdapter.ViewHolder) convertView.getTag();
        }
        // For user type 7 the rows alternate: odd positions get #c5eded and even positions white,
        // so position 3 is tinted and position 4 is not. Any other user type gives every row
        // #C5C7C7 whatever the parity. The colour is set on each call because a recycled row keeps
        // its last background.
        if (Singlton.getInstance().UserTypeID == 7) {
            if (position % 2 == 1)
                convertView.setBackgroundColor(Color.parseColor("#c5eded"));
            else
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else {
            if (position % 2 == 1)
                convertView.setBackgroundColor(Color.parseColor("#C5C7C7"));
            else
                convertView.setBackgroundColor(Color.parseColor("#C5C7C7"));
        }

            holder.tvIssuiDate.setText(list.get(position).getClassName());

        return convertView;

    }

    private class ViewHolder {

        private TextView tvIssuiDate;

    }
    }
